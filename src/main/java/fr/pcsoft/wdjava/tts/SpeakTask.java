/*
 * Runs one speech request as a background task. It queues the text on the shared engine. When
 * queuing succeeds, it registers itself under its utterance id so completion can finish it later.
 */
package fr.pcsoft.wdjava.tts;

import android.speech.tts.TextToSpeech;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;

import java.util.HashMap;

final class SpeakTask extends BackgroundTask
{

	private final TextToSpeech tts;
	private final String text;
	private final HashMap params;
	private final int id;

	SpeakTask(TextToSpeech tts, final String text, final HashMap params, int id)
	{
		this.tts = tts;
		this.text = text;
		this.params = params;
		this.id = id;
	}

	@Override
	protected void onExecute()
	{
		int result = tts.speak(text, TextToSpeech.QUEUE_ADD, params);
		// Any code other than SUCCESS ends the task at once, so a caller waiting on it does not
		// stay blocked.
		if (result != TextToSpeech.SUCCESS)
		{
			finish();
		}
		else
		{
			// The task is finished later, when the utterance completes.
			TtsManager.pendingUtterances.put(String.valueOf(id), this);
		}
		setResult(Integer.valueOf(result));
	}

}
