/*
 * Shutdown hook that shuts down the shared engine and clears it, so a later ensureEngine builds a
 * new one.
 */
package fr.pcsoft.wdjava.tts;

import fr.pcsoft.wdjava.core.application.ShutdownListener;

final class TtsShutdownTask extends ShutdownListener
{

	@Override
	public void onShutdown()
	{
		if (TtsManager.engine != null)
		{
			TtsManager.engine.shutdown();
			TtsManager.engine = null;
		}
	}

}
