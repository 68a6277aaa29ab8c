/*
 * Builds a window's view tree, records which windows are open, and looks up the window's controls
 * and global variables by WL name. A static list holds the open windows in opening order: ouvrir
 * appends to it, fermetureFenetre removes from it, and isOuverte and getFenetreCourante read it.
 * construire clears the name maps and creates the root FrameLayout before the generated
 * creerChamps hook fills it through ajouter, so the view has to exist first. Each window keeps its
 * own listeners and tells them when it closes.
 */
package fr.pcsoft.wdjava.ui.champs.fenetre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ElementProjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.Cadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.WDGroupe;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

/**
 * A WL window, shown by its activity: its root view holds the views of its controls. Opening it
 * runs creerChamps, initialiserObjet, declarerGlobale and init in this order.
 */
public class WDFenetre extends WDChamp implements Fenetre, ElementProjet
{
	/**
	 * Shared by every window of the process; the last element is the most recently opened window
	 * that is still open.
	 */
	private static final List<WDFenetre> ms_ouvertes = new ArrayList<WDFenetre>();

	protected Activity activite;
	/**
	 * -1 means no background colour was set; terminerInitialisation applies only values of 0 or
	 * more.
	 */
	private int couleurFond = -1;
	/**
	 * Keyed by WDProjet.cle of the WL name, both when ajouter stores a control and when getElement
	 * reads one.
	 */
	private final Map<String, WDObjet> elements = new HashMap<String, WDObjet>();
	private final Map<String, WDObjet> variables = new HashMap<String, WDObjet>();
	/**
	 * Names of the local procedures being run, with the innermost on top.
	 */
	private final Deque<String> procedures = new ArrayDeque<String>();
	private WDObjet[] parametres;
	private final List<EcouteurFenetre> ecouteurs = new ArrayList<EcouteurFenetre>();

	/** Builds the window inside its activity and runs its opening code. */
	public void ouvrir(Activity activite)
	{
		this.activite = activite;
		construire(activite);
		// The window joins the list before declarerGlobale and init, so isOuverte and
		// checkOuverture already succeed while the opening code runs.
		ms_ouvertes.add(this);
		// Must come after construire, which creates vue.
		activite.setContentView(vue);
		declarerGlobale(null);
		init();
	}

	/** Creates the root view and the controls. */
	protected void construire(Context contexte)
	{
		// Clearing both maps lets a window be built again without keeping the controls or
		// variables of an earlier build.
		elements.clear();
		variables.clear();
		// The root view has to exist before creerChamps, because ajouter adds each control's view
		// to it.
		vue = new FrameLayout(contexte);
		creerChamps();
		initialiserObjet();
	}

	/** Opens this window in a new activity started from the given context. */
	public void demarrer(Context depuis)
	{
		Intent intent = new Intent(depuis, getClasseActivite());
		// Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
		// an activity, such as the application context.
		if (!(depuis instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		depuis.startActivity(intent);
	}

	/** The activity class declared inside this window's class, or null for a window without one. */
	public Class<?> getClasseActivite()
	{
		// The first nested class that extends WDActivite is returned; getDeclaredClasses has no
		// specified order, so when there are several such classes, which one is returned is not
		// fixed.
		for (Class<?> classe : getClass().getDeclaredClasses())
		{
			if (WDActivite.class.isAssignableFrom(classe))
			{
				return classe;
			}
		}
		return null;
	}

	public Activity getActivite()
	{
		return activite;
	}

	public boolean isOuverte()
	{
		// True from the moment ouvrir adds the window until fermetureFenetre removes it.
		return ms_ouvertes.contains(this);
	}

	public boolean estOuverte()
	{
		return isOuverte();
	}

	/** The open windows, the current one last. */
	public static List<WDFenetre> getFenetresOuvertes()
	{
		// Returns the live list, not a copy, so callers see later openings and closings.
		return ms_ouvertes;
	}

	public static WDFenetre getFenetreCourante()
	{
		// null when no window is open.
		return ms_ouvertes.isEmpty() ? null : ms_ouvertes.get(ms_ouvertes.size() - 1);
	}

	/** Closes every open window. */
	public static void fermerTout()
	{
		// The loop runs over a copy because fermetureFenetre removes each window from ms_ouvertes
		// during the loop, which would break an iterator over the list itself.
		for (WDFenetre fenetre : new ArrayList<WDFenetre>(ms_ouvertes))
		{
			fenetre.activite.finish();
			fenetre.fermetureFenetre();
		}
	}

	// The generated code's hooks

	protected void creerChamps()
	{
	}

	public void declarerGlobale(WDObjet[] parametres)
	{
	}

	protected void declarerGlobale(WDObjet[] parametres, int nbObligatoires, int nbOptionnels)
	{
		// Keeps the array given to the window; the two counts are not stored.
		this.parametres = parametres;
	}

	public void init()
	{
	}

	/** Runs when the window closes; its listeners are told. */
	public void fermetureFenetre()
	{
		// The window is removed before the listeners run, so a listener that calls isOuverte
		// already gets false.
		ms_ouvertes.remove(this);
		// The loop runs over a copy, so a listener can call supprimerEcouteurFenetre on itself
		// from onWindowClosed.
		for (EcouteurFenetre ecouteur : new ArrayList<EcouteurFenetre>(ecouteurs))
		{
			ecouteur.onWindowClosed(this);
		}
	}

	public void ajouterEcouteurFenetre(EcouteurFenetre ecouteur)
	{
		// There is no duplicate check: a listener added twice is told twice, and one call to
		// supprimerEcouteurFenetre removes only one of its entries.
		ecouteurs.add(ecouteur);
	}

	@Override
	public void supprimerEcouteurFenetre(EcouteurFenetre ecouteur)
	{
		ecouteurs.remove(ecouteur);
	}

	public String getName()
	{
		return getNom();
	}

	/**
	 * For an internal window, isOuverte follows the host window, so this check passes while the
	 * host is open.
	 */
	public void checkOuverture()
	{
		if (!isOuverte())
		{
			WDErreurManager.raise("La fenêtre " + nom + " n'est pas ouverte.");
		}
	}

	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	public WDProjet getProjet()
	{
		return WDProjet.getInstance();
	}

	public IWDEnsembleElement getEnsemble()
	{
		return getProjet();
	}

	protected void initExecProcLocale(String nomProcedure)
	{
		// Each push must be matched by a call to finExecProcLocale; ArrayDeque.pop throws
		// NoSuchElementException when there are more ends than starts.
		procedures.push(nomProcedure);
	}

	protected void finExecProcLocale()
	{
		procedures.pop();
	}

	public void ajouterVariableGlobale(String nomVariable, WDObjet variable)
	{
		// Uses the same key function as getVariableGlobale; a second add under the same key
		// replaces the first variable.
		variables.put(WDProjet.cle(nomVariable), variable);
	}

	public WDObjet getVariableGlobale(String nomVariable)
	{
		// null when no variable of that name was added.
		return variables.get(WDProjet.cle(nomVariable));
	}

	// Elements

	protected void ajouter(String nomElement, WDGroupe groupe)
	{
		elements.put(WDProjet.cle(nomElement), groupe);
	}

	protected void ajouter(String nomElement, WDChamp champ)
	{
		// vue is cast to ViewGroup, so this works only after construire has created the
		// FrameLayout; the group overload adds no view.
		elements.put(WDProjet.cle(nomElement), champ);
		((ViewGroup) vue).addView(champ.getVue());
	}

	/** A control or group by its WL name, case and accents aside. */
	public WDObjet getElement(String nomElement)
	{
		return elements.get(WDProjet.cle(nomElement));
	}

	/** The internal window of the given name shown in one of this window's controls. */
	public WDFenetreInterne getFenetreInterne(String nomFenetreInterne)
	{
		// Only controls already added through ajouter are searched, in HashMap order, so when two
		// internal windows match, either one may be returned.
		for (WDObjet element : elements.values())
		{
			if (element instanceof WDChampFenetreInterne)
			{
				// null until the control's terminerInitialisation has created its internal window.
				WDFenetreInterne fi = ((WDChampFenetreInterne) element).getFenetreInterne();
				// Names are compared with equalsIgnoreCase, not through WDProjet.cle.
				if (fi != null && fi.getNom().equalsIgnoreCase(nomFenetreInterne))
				{
					return fi;
				}
			}
		}
		return null;
	}

	// Description of the window

	@Override
	protected View creerVue(Context contexte)
	{
		// Returns the FrameLayout that construire created, which is the view the controls were
		// added to.
		return vue;
	}

	@Override
	public void terminerInitialisation()
	{
		// Skipped while couleurFond is negative, which includes the unset value -1.
		if (couleurFond >= 0)
		{
			vue.setBackgroundColor(Cadre.versCouleurAndroid(couleurFond));
		}
	}

	@Override
	protected void majVue()
	{
	}

	public void setCouleurFond(int couleur)
	{
		couleurFond = couleur;
	}

	public void setCouleur(int couleur)
	{
	}

	public void setTitre(String titre)
	{
	}

	public void setPositionFenetre(int position)
	{
	}

	public void setPersistant(boolean persistant)
	{
	}

	public void setGFI(boolean gfi)
	{
	}

	public void setAnimationFenetre(int animation)
	{
	}

	public void setImageFond(String image, int mode, int x, int y)
	{
	}

	public void setCouleurTexteAutomatique(int couleur)
	{
	}

	public void setCouleurBarreSysteme(int couleur)
	{
	}

	public int getModeContexteHF()
	{
		return 0;
	}

	public int getModeActionBar()
	{
		return 0;
	}

	public boolean isThemeDark()
	{
		return false;
	}

	public boolean isUniteAffichageLogique()
	{
		return false;
	}

	public int getModeBarreSysteme()
	{
		return 0;
	}

	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	public String getNomGabarit()
	{
		return "";
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public boolean isMaximisee()
	{
		return false;
	}

	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}
}
