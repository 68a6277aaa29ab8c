/*
 * Holds the single running project, which its constructor registers in a static field, and drives
 * its start: lancer closes the windows, calls the hooks declarerRessources, initCollections and
 * trtInitProjet in that order, then starts the first window. Subclasses fill the registries from
 * those hooks through the protected ajouter methods. Windows, internal windows and global
 * variables are keyed by cle; associated files are keyed by cleFichier. The termine flag, set once
 * by terminer, stops the first window from opening when the start ends the program, and makes
 * terminer run only once.
 */
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * The WL project: the application's single description, created by its launcher. It holds its
 * languages, windows, internal windows and global variables, and runs the start
 * (declarerRessources, initCollections, trtInitProjet, then the first window).
 * Associated files: each path that the project's code names (a Windows path or a URL) is bound
 * to the Android resource that ships the file, and is found again by that path, case aside.
 */
public abstract class WDProjet implements IWDEnsembleElement
{
	/**
	 * Static, so getInstance answers from construction on, before lancer runs; a second
	 * construction replaces it.
	 */
	private static WDProjet ms_projet = null;

	/**
	 * Null until lancer runs; getActiviteCourante falls back to it.
	 */
	private Activity lanceur;
	/**
	 * Language codes in project order, where a code's index is its rank; empty until
	 * setLangueProjet runs.
	 */
	private int[] langues = new int[0];
	private boolean termine = false;
	/**
	 * Linked, so iteration keeps registration order, which getPremiereFenetre relies on;
	 * registering a key again replaces the window but keeps its first place.
	 */
	private final Map<String, WDFenetre> fenetres = new LinkedHashMap<String, WDFenetre>();
	private final Map<String, Class<?>> fenetresInternes = new HashMap<String, Class<?>>();
	private final Map<String, WDObjet> variablesGlobales = new HashMap<String, WDObjet>();
	/**
	 * Keys are paths upper-cased by cleFichier; values are Android resource ids.
	 */
	private final Map<String, Integer> m_fichiersAssocies = new HashMap<String, Integer>();
	private final List<Object> collectionsProcedures = new ArrayList<Object>();

	public WDProjet()
	{
		ms_projet = this;
	}

	/** The project that runs (the last one created). */
	public static WDProjet getInstance()
	{
		return ms_projet;
	}

	/**
	 * Runs the project's start from the launcher, then opens its first window unless the start
	 * has ended the program.
	 */
	public void lancer(Activity lanceur)
	{
		this.lanceur = lanceur;
		WDFenetre.fermerTout();
		// The hooks run in this order: resources, then collections, then the project's init code.
		declarerRessources();
		initCollections();
		trtInitProjet();
		WDFenetre premiere = getPremiereFenetre();
		// trtInitProjet may call terminer, and then no window opens.
		if (!termine && premiere != null)
		{
			premiere.demarrer(lanceur);
		}
	}

	/** The activity of the current window; the launcher's while none is open. */
	public Activity getActiviteCourante()
	{
		WDFenetre fenetre = WDFenetre.getFenetreCourante();
		return fenetre != null ? fenetre.getActivite() : lanceur;
	}

	/** The first registered window that has an activity to show it. */
	public WDFenetre getPremiereFenetre()
	{
		for (WDFenetre fenetre : fenetres.values())
		{
			// Windows without an activity class are skipped.
			if (fenetre.getClasseActivite() != null)
			{
				return fenetre;
			}
		}
		return null;
	}

	/** Ends the program: closes its windows and runs the collections' termination. */
	public void terminer()
	{
		// The flag makes a second call do nothing, so the windows close and terminaisonCollections
		// runs only once.
		if (!termine)
		{
			termine = true;
			WDFenetre.fermerTout();
			terminaisonCollections();
		}
	}

	public boolean isTermine()
	{
		return termine;
	}

	// Languages

	protected void setLangueProjet(int[] langues, int[] alphabets, int langueDefaut, boolean unicode)
	{
		this.langues = langues;
		// The default language's rank becomes the current one; an unknown default gives rank 0.
		WDChaineMultilangue.setLangueCourante(getRangLangue(langueDefaut));
	}

	/** The 0-based rank of a language among the project's languages; 0 (the first) when absent. */
	public int getRangLangue(int langue)
	{
		// Example: with langues {5, 7}, code 7 gives 1, and code 9 gives 0, the same as code 5.
		for (int i = 0; i < langues.length; i++)
		{
			if (langues[i] == langue)
			{
				return i;
			}
		}
		return 0;
	}

	/** A language option of the project: 0 its date input mask, 1 its time input mask; its languages share them. */
	public Object getOptionLinguistique(int option, int langue)
	{
		return option == 0 ? "JJ/MM/AAAA" : "HH:MM";
	}

	// Registries

	protected void ajouterCollectionProcedures(Object collection)
	{
		collectionsProcedures.add(collection);
	}

	public List<Object> getCollectionsProcedures()
	{
		return collectionsProcedures;
	}

	/** A window without a name of its own takes the name it is registered under. */
	protected void ajouterFenetre(String nom, WDFenetre fenetre)
	{
		if (fenetre.getNom().isEmpty())
		{
			fenetre.setNom(nom);
		}
		// The window keeps its own name; only the key is normalized.
		fenetres.put(cle(nom), fenetre);
	}

	public WDFenetre getFenetre(String nom)
	{
		return fenetres.get(cle(nom));
	}

	/** Registers an internal window by name: its class is GWDFI + name, beside the project's class. */
	protected void ajouterFenetreInterne(String nom)
	{
		try
		{
			// The class name uses nom as given, while the key is normalized: with nom "Menu" the
			// class is the project package plus ".GWDFIMenu". A missing class fails here, at
			// registration.
			fenetresInternes.put(cle(nom), Class.forName(getClass().getPackage().getName() + ".GWDFI" + nom));
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException("Fenêtre interne " + nom + " introuvable", e);
		}
	}

	public Class<?> getClasseFenetreInterne(String nom)
	{
		return fenetresInternes.get(cle(nom));
	}

	public void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		variablesGlobales.put(cle(nom), variable);
	}

	public WDObjet getVariableGlobale(String nom)
	{
		return variablesGlobales.get(cle(nom));
	}

	protected void ajouterFichierAssocie(String chemin, int idRessource, String options)
	{
		m_fichiersAssocies.put(cleFichier(chemin), idRessource);
	}

	/** The resource bound to the path, 0 when the path is no associated file. */
	public int getIdFichierAssocie(String chemin)
	{
		// A null path gives 0 without a lookup.
		Integer id = chemin != null ? m_fichiersAssocies.get(cleFichier(chemin)) : null;
		return id != null ? id : 0;
	}

	private static String cleFichier(String chemin)
	{
		// Only case is folded here; unlike cle, accents stay, so "é" and "e" give different paths.
		return chemin.toUpperCase(Locale.ROOT);
	}

	/** Names are found case and accents aside, as WL finds them. */
	public static String cle(String nom)
	{
		// Example: "Élève" decomposes É into E plus a combining accent, the marks are removed, and
		// upper-casing gives "ELEVE".
		return Normalizer.normalize(nom, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
	}

	// The project's dialogs: the project gives those it defines; any other id is a WL error.

	public WDObjet afficherDialogue(int id, String... parametrage)
	{
		// raise always throws a WDException, so the null return is never reached; a subclass
		// overrides this method to show its own dialogs.
		WDErreurManager.raise("Le dialogue " + id + " n'existe pas dans le projet.");
		return null;
	}

	public WDObjet afficherSaisie(int id, WDObjet valeur, String... parametrage)
	{
		WDErreurManager.raise("La saisie " + id + " n'existe pas dans le projet.");
		return null;
	}

	// Hooks of the start and the end

	protected void declarerRessources()
	{
	}

	public void initCollections()
	{
	}

	public void trtInitProjet()
	{
	}

	public void terminaisonCollections()
	{
	}

	/** The colour palette of the project's template: the project declares none. */
	public int[] getPaletteCouleurGabarit()
	{
		// Returns a new empty array on each call.
		return new int[0];
	}

	public int getInfoPlateforme(EWDInfoPlateforme info)
	{
		// Every platform figure is 0 unless a subclass overrides this method.
		return 0;
	}

	// The project's description

	public abstract String getAdresseEmail();

	public abstract String getFichierWDM();

	public abstract int getIdIconeApplication();

	public abstract int getIdNomApplication();

	public abstract String getMotDePasseAnalyse();

	public abstract String getNomAPK();

	public abstract String getNomAnalyse();

	public abstract String getNomConfiguration();

	public abstract String getNomProjet();

	public abstract String getNomSociete();

	public abstract String getPackageRacine();

	public abstract String getVersionApplication();

	public abstract boolean isActiveThemeMaterialDesign();

	public abstract boolean isAffectationTableauParCopie();

	public abstract boolean isAssistanceAutoHFActive();

	public abstract boolean isCreationAutoFichierDonnees();

	public abstract boolean isIgnoreErreurCertificatHTTPS();

	public abstract boolean isModeAnsi();

	public abstract boolean isModeGestionFichierMultiUtilisateur();

	public abstract boolean isUniteAffichageLogique();
}
