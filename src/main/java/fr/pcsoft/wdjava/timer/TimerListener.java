package fr.pcsoft.wdjava.timer;

/**
 * Interface représentant un écouteur d'événements pour les changements d'état des minuteurs (timers) dans WDJAVA.
 * <p>
 * Cette interface permet de réagir aux événements de démarrage, interruption ou suppression d'un minuteur.
 * </p>
 */

public interface TimerListener
{
	/**
	 * Appelé lorsque le minuteur est suspendu.
	 *
	 * @param timerId l'identifiant du minuteur suspendu
	 */
	public abstract void onPaused(int timerId);

	/**
	 * Appelé lorsque le minuteur est démarré.
	 *
	 * @param timerId l'identifiant du minuteur démarré
	 */
	public abstract void onStarted(int timerId);

	/**
	 * Appelé lorsque le minuteur est libéré.
	 *
	 * @param timerId l'identifiant du minuteur libéré
	 */
	public abstract void onReleased(int timerId);
}
