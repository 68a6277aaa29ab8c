/*
 * Tracks the context of the running WL code: one pending non-fatal error, a query source, and
 * lookups that go to the open windows and to the application context. WDErreurManager writes the
 * error through setErreurNonFatale, and WL code reads it with isErreur or getErreurNonFatale. Only
 * one error is kept, so a new one replaces the pending one.
 */
package fr.pcsoft.wdjava.core.context;

import java.util.List;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.execution.ExecutionContext;
import fr.pcsoft.wdjava.database.hf.requete.WDSourceRequetes;
import fr.pcsoft.wdjava.ui.ControlBase;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

/**
 * The context in which WL code runs: the current window and the last non-fatal error.
 */
public class WDContexte implements ExecutionContext
{
	/**
	 * Null while no error is pending.
	 */
	private WDErreurNonFatale erreurNonFatale = null;
	/**
	 * Created with the context, so all code that shares this context shares one query source.
	 */
	private final WDSourceRequetes sourceRequetes = new WDSourceRequetes();

	/**
	 * The internal window of the given name that an open window shows, the current window's
	 * first; null when none shows it.
	 */
	public static WDFenetreInterne getFenetreInterne(String nom)
	{
		List<WDFenetre> ouvertes = WDFenetre.getFenetresOuvertes();
		// Walking from the end searches the last listed window first, and the first match wins.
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

	/** The window in front, or null. */
	public WDFenetre getCurrentWindow()
	{
		return WDFenetre.getFenetreCourante();
	}

	public WDFenetre getFenetreCourante()
	{
		return getCurrentWindow();
	}

	/**
	 * Whether the WL code runs in the given state for the control (16: inside one of its focus
	 * events, where the focus can only move afterwards). This runtime runs no focus event, so the
	 * code is never in such a state.
	 */
	public boolean isInState(int etat, ControlBase champ)
	{
		return false;
	}

	public WDProjet getProjet()
	{
		return AppContext.getInstance().getProject();
	}

	/** Whether a non-fatal error is pending; raz clears it. */
	public boolean isErreur(boolean raz)
	{
		// The flag is read before clearing, so a call with raz true still reports the error it
		// clears.
		boolean erreur = erreurNonFatale != null;
		if (raz)
		{
			erreurNonFatale = null;
		}
		return erreur;
	}

	/** The queries of the project. */
	public WDSourceRequetes getQuerySource()
	{
		return sourceRequetes;
	}

	public WDErreurNonFatale getErreurNonFatale()
	{
		return erreurNonFatale;
	}

	public void setErreurNonFatale(WDErreurNonFatale erreur)
	{
		erreurNonFatale = erreur;
	}
}
