/*
 * A component that can be started and stopped and that must react when the active camera changes.
 */
package fr.pcsoft.wdjava.media;

public interface Controllable
{
	void start();

	void stop();

	void onCameraChanged();
}
