/*
 * Wraps a WDObjet and forwards reading, string conversion, assignment and member access to it. The
 * held object is final: assigning changes the held object's value, never which object is held.
 */
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A WL variable that holds an object (a class instance, a web-service entity): reading,
 * assigning and member access go to the object it holds.
 */
public class WDInstance extends WDObjet
{
	private final WDObjet m_objet;

	public WDInstance(WDObjet objet)
	{
		m_objet = objet;
	}

	@Override
	public WDObjet getValeur()
	{
		return m_objet;
	}

	@Override
	public String getString()
	{
		return m_objet.getString();
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		m_objet.setValeur(valeur);
	}

	@Override
	public WDObjet get(String membre)
	{
		return m_objet.get(membre);
	}
}
