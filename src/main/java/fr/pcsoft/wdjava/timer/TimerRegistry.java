package fr.pcsoft.wdjava.timer;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Gère l'enregistrement et la manipulation des minuteurs (timers) WINDEV dans WDJAVA.
 * <p>
 * Cette classe permet de créer, démarrer, suspendre ou libérer des minuteurs attachés à une fenêtre.
 * <p>
 * Elle fournit les méthodes nécessaires pour accéder à l’identifiant du minuteur en cours.
 *
 * <pre>{@code
 * TimerRegistry.scheduleTimer(callback, 1000, TimerRegistry.nextId(), true, AbstractTimer.UNLIMITED);
 * int id = TimerRegistry.getCurrentId();
 * }</pre>
 */

public class TimerRegistry
{
	static long maxId = 0;
	static ArrayList timers = null;
	static long currentId = -1;

	/**
	 * Retourne l'identifiant du timer en cours d'exécution.
	 *
	 * @return l'identifiant WINDEV du timer en cours ou -1 si aucun timer n'est en exécution
	 */
	public static final int getCurrentId()
	{
		return (int)currentId;
	}

	/**
	 * Crée un minuteur (timer) et le programme selon les paramètres donnés.
	 *
	 * @param procedure valeur à partir de laquelle la procédure à appeler est créée
	 * @param delay délai avant exécution (en millisecondes)
	 * @param timerId identifiant unique du timer
	 * @param startNow true pour démarrer immédiatement, false sinon
	 * @param limitRepeat nombre maximal d'exécutions
	 * @return le timer créé
	 */
	public static final HandlerTimer createTimer(WDValue procedure,int delay,long timerId,boolean startNow, int limitRepeat)
	{
		WDCallback callback = WDCallback.create(procedure,0,true);
		return scheduleTimer(callback,delay,timerId,startNow,limitRepeat);
	}

	/**
	 * Supprime un minuteur spécifié via son identifiant.
	 *
	 * @param timerId identifiant unique du timer à supprimer
	 * @return le timer supprimé ou null s’il n’existe pas
	 */
	public static final synchronized HandlerTimer removeTimer(int timerId)
	{
		if(timers != null)
		{	
			HandlerTimer oTimer = null;
			int iTimer = 0;
			Iterator it = timers.iterator();
			while (it.hasNext())
			{
				oTimer = (HandlerTimer) it.next();
				if(oTimer.getTimerId() == timerId)
				{
					// On met en pause le timer
					oTimer.pause();
					
					// On le supprime de la liste des timers.
					timers.remove(iTimer);
					
					// On appelle la méthode de suppression pour libérer les
					// références aux objets utilisés: fenêtre, paramètres et écouteur.
					oTimer.release();
					return oTimer;
				}
				iTimer++;
			}	
		}		
		return null;
	}

	/**
	 * Programme un minuteur (timer) avec les paramètres spécifiés.
	 *
	 * @param pCallback procédure de l'utilisateur à appeler
	 * @param delay délai avant la première exécution (en millisecondes)
	 * @param timerId identifiant unique du timer
	 * @param startNow true pour démarrer immédiatement, false sinon
	 * @param limitRepeat nombre maximal d'exécutions
	 * @param params paramètres à transmettre à pCallback
	 * @return le timer programmé
	 */
	public static final synchronized HandlerTimer scheduleTimer(WDCallback pCallback,int delay,long timerId,boolean startNow, int limitRepeat, WDObjet ...params)
	{
		if(timers == null)
		{
			timers = new ArrayList();
		}

		// On recherche d'abord un éventuel timer avec cet id.
		int iTimer = 0;
		HandlerTimer oTimer = null;
		Iterator it = timers.iterator();
		while (it.hasNext())
		{
			oTimer = (HandlerTimer) it.next();
			if(oTimer.getTimerId() == timerId)
			{												
				// On met en pause le timer existant, que le nouveau remplace.
				oTimer.pause();
				it.remove();
				oTimer.release();
				break;									
			}
			iTimer++;
		}	

		Fenetre window = (Fenetre)WDAppelContexte.getContexte().getFenetreCourante();
		HandlerTimer newTimer = new HandlerTimer((int)timerId,delay,pCallback, window, limitRepeat);

		// On defini les parametres du callback.
		newTimer.setParameters(params);
		
		// On ajoute le nouveau timer.
		timers.add(iTimer,newTimer);

		// On definit le max entre l'id du timer
		maxId = Math.max(maxId,timerId);
		
		// Démarrage après l'ajout dans la liste.
		if(startNow)
		{
			newTimer.start();
		}
		return newTimer;
	}

	/**
	 * Génère l'identifiant suivant pour un minuteur.
	 *
	 * @return un nouvel identifiant unique
	 */
	public static final synchronized long nextId()
	{
		return ++maxId;
	}
}
