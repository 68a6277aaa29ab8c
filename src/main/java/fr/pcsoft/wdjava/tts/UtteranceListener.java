/*
 * Ends the speak task that is waiting for a completed utterance, on the main thread.
 */
package fr.pcsoft.wdjava.tts;

import android.speech.tts.TextToSpeech;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Ends, on the main thread, the speak task that waits for the utterance just completed.
 */
class UtteranceListener implements TextToSpeech.OnUtteranceCompletedListener
{
	@Override
	public void onUtteranceCompleted(String utteranceId)
	{
		// Removing the entry means each task is ended at most once; an id with no waiting task is
		// ignored.
		BackgroundTask task = TtsManager.pendingUtterances.remove(utteranceId);
		if (task != null)
		{
			// Posting moves the end of the task off the thread that calls this listener and onto
			// the main thread.
			MainThreadHandler.post(new TaskRunner(this, task));
		}
	}
}
