/*
 * Holds a prefix and a URI as plain strings and writes them to a DOM element only when declareOn
 * or removeFrom is called. Changing the fields later does not touch an element that already
 * carries the declaration. Assignment copies both strings from another namespace, and the WL
 * properties read and write them through the shared switch map.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;

import javax.xml.XMLConstants;

import org.w3c.dom.Element;

/**
 * The WL xmlNamespace: a prefix (its name) bound to a URI, declared on a node.
 */
public class WDXMLNamespace extends WDObjet
{
	private String nom = "";
	private String uri = "";

	public WDXMLNamespace()
	{
	}

	public WDXMLNamespace(String nom, String uri)
	{
		this.nom = nom;
		this.uri = uri;
	}

	/** Declares this namespace on the element (an xmlns attribute). */
	void declareOn(Element element)
	{
		element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, getNomAttribut(), uri);
	}

	/** Removes this namespace's declaration from the element. */
	void removeFrom(Element element)
	{
		// The attribute is found by its qualified name, so if the name changed since declareOn the
		// old declaration stays on the element.
		element.removeAttribute(getNomAttribut());
	}

	private String getNomAttribut()
	{
		// An empty name gives the default declaration xmlns; a name p gives xmlns:p.
		return nom.isEmpty() ? XMLConstants.XMLNS_ATTRIBUTE : XMLConstants.XMLNS_ATTRIBUTE + ":" + nom;
	}

	@Override
	public String getString()
	{
		return uri;
	}

	/** Assigned a namespace, this one takes its name and URI. */
	@Override
	public void setValeur(WDObjet valeur)
	{
		// Anything that is not a namespace is a value error, and both fields stay unchanged.
		WDXMLNamespace namespace = valeur.checkType(WDXMLNamespace.class);
		if (namespace == null)
		{
			erreurValeur();
			return;
		}
		nom = namespace.nom;
		uri = namespace.uri;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// Case 1 reads the URI and case 2 the name; every other property goes to WDObjet.
		switch (NamespaceProprieteSwitchMap.$SwitchMap$fr$pcsoft$wdjava$core$EWDPropriete[propriete.ordinal()])
		{
		case 1:
			return new WDChaine(uri);
		case 2:
			return new WDChaine(nom);
		default:
			return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		// Mirrors getProp: case 1 sets the URI, case 2 the name, from the value's string.
		switch (NamespaceProprieteSwitchMap.$SwitchMap$fr$pcsoft$wdjava$core$EWDPropriete[propriete.ordinal()])
		{
		case 1:
			uri = valeur.getString();
			break;
		case 2:
			nom = valeur.getString();
			break;
		default:
			super.setProp(propriete, valeur);
		}
	}

	@Override
	public int getTypeVar()
	{
		return 2006;
	}
}
