package fr.pcsoft.wdjava.core.context;

import java.util.List;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

/**
 * The context in which WL code runs.
 */
public class WDContexte
{
	/**
	 * The internal window of the given name that an open window shows, the current window's
	 * first; null when none shows it.
	 */
	public static WDFenetreInterne getFenetreInterne(String nom)
	{
		List<WDFenetre> ouvertes = WDFenetre.getFenetresOuvertes();
		for (int i = ouvertes.size() - 1; i >= 0; i--)
		{
			WDFenetreInterne fenetreInterne = ouvertes.get(i).getFenetreInterne(nom);
			if (fenetreInterne != null)
			{
				return fenetreInterne;
			}
		}
		return null;
	}
}
