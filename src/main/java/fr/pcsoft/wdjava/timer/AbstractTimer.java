package fr.pcsoft.wdjava.timer;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.exceptions.FocusError;
import fr.pcsoft.wdjava.core.exceptions.ControlError;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;

/**
 * Représente la classe abstraite de base pour tous les types de minuteurs (timers) dans WDJAVA.
 * <p>
 * Cette classe permet de gérer le cycle de vie d’un minuteur (lancement, pause, libération),
 * et d’exécuter une fonction de rappel (callback) à intervalle régulier.
 * <p>
 * Elle constitue une base pour l’implémentation concrète des minuteurs liés à des fenêtres.
 *
 * <pre>{@code
 * AbstractTimer timer = ...;
 * timer.setFirstDelay(1000);
 * timer.start();
 * }</pre>
 */

public abstract class AbstractTimer {

	/**
	 * Valeur représentant un nombre d’appels infini.
	 */
	public static final int UNLIMITED = Integer.MAX_VALUE;
	
	/**
	 * Timer WINDEV.
	 */
	protected int timerId = 0;
	
	/**
	 * Procédure utilisateur à appeler à interval régulier.
	 */
	protected WDCallback callback = null;
	
	/**
	 * Paramètre de la procédure utilisateur.
	 */
	private WDObjet[] parameters = null;
	
	/**
	 * Nombre d'intervals.
	 */
	protected int maxRuns = UNLIMITED;

	/**
	 * Compteur d'execution du timer.
	 */
	protected int runCount = 0;
	
	/**
	 * Listener pour notifier l'état du timer.
	 */
	protected TimerListener listener = null;
	
	/**
	 * Fenetre d'appartenance du Timer.
	 */
	protected Fenetre window = null;

	/**
	 * Constructeur utilisé par les classes dérivées pour initialiser le minuteur.
	 *
	 * @param timerId identifiant WINDEV du timer
	 * @param delay délai initial en millisecondes
	 * @param callback procédure appelée à chaque exécution
	 * @param window fenêtre à laquelle est associé le timer
	 * @param maxRuns nombre maximal d'exécutions, ou {@link #UNLIMITED}
	 */
	public AbstractTimer(int timerId, int delay, WDCallback callback, Fenetre window, int maxRuns)
	{
		this.timerId = timerId;
		this.window = window;
		this.maxRuns = maxRuns;
		this.callback = callback;
	}

	/**
	 * Exécute la procédure de rappel associée au timer dans le thread courant.
	 *
	 * @param pCallback procédure à appeler
	 */
	protected void runCallback(WDCallback pCallback)
	{
		if(window != null && !window.estOuverte())
		{
			// On supprime le timer car il n'est plus utile.
			TimerRegistry.removeTimer(timerId);
		}
		else if(maxRuns != UNLIMITED && runCount >= maxRuns)
		{
			// On supprime le timer car il n'est plus utile.
			TimerRegistry.removeTimer(timerId);
		}
		else
		{
			TimerRegistry.currentId = timerId;
			try
			{				
				// Appel du callback
				if(parameters != null && parameters.length != 0)
					pCallback.execute(parameters);
				else
					pCallback.execute(1,new WDObjet[0]);	
				
				// Comptage de l'execution
				runCount++;
				
			}
			catch(ControlError e)
			{
				// Erreur ignorée.
			}
			catch(FocusError e)
			{
				e.clearControl();
			}
			finally
			{
				TimerRegistry.currentId = -1;
			}
		}			
	}
	
	/**
	 * Définit l'écouteur pour les événements liés à ce timer.
	 *
	 * @param listener écouteur à notifier
	 */
	public final void setListener(TimerListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Spécifie les paramètres à transmettre à la procédure utilisateur lors de l'exécution.
	 *
	 * @param pParameters paramètres de la procédure
	 */
	public final void setParameters(WDObjet... pParameters)
	{
		parameters = pParameters;
		if(parameters != null)
		{
			// Si des paramètres sont donnés à la procédure,
			// on prépare le non blocage.
			WDParametre.traiterParametreTraitementNonBloquant(parameters);
		}
	}

	/**
	 * Définit le délai initial avant la première exécution du timer.
	 *
	 * @param delay délai en millisecondes
	 */
	public abstract void setFirstDelay(int delay);
	
	/**
	 * Suspend l'exécution du timer.
	 */
	public abstract void pause();

	/**
	 * Démarre le timer.
	 */
	public abstract void start();

	/**
	 * Retourne la procédure utilisateur associée au timer.
	 *
	 * @return le callback
	 */
	public WDCallback getCallback()
	{
		return callback;
	}

	/**
	 * Retourne l'identifiant du timer.
	 *
	 * @return identifiant unique WINDEV
	 */
	public int getTimerId()
	{
		return timerId;
	}

	/**
	 * Supprime les ressources associées au timer.
	 */
	public void release()
	{
		if(listener != null)
		{
			listener.onReleased(timerId);
		}
		if(callback != null)
		{
			callback.release();
		}
		window = null;
		parameters = null;
		listener = null;
	}	
}
