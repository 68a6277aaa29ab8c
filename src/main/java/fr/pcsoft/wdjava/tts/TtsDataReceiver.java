/*
 * Receives the broadcast that WDActivite sends with an activity result and posts to the check task
 * whether the voice data check passed. A missing code counts as a failure.
 */
package fr.pcsoft.wdjava.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import fr.pcsoft.wdjava.ui.activite.WDActivite;

/**
 * Gets the result of the voice data check that the window activity hands on: whether the data
 * are installed.
 */
class TtsDataReceiver extends BroadcastReceiver
{
	private final TtsCheckTask task;

	TtsDataReceiver(TtsCheckTask task)
	{
		this.task = task;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The finally block unregisters the receiver and finishes the task even if posting the
		// result throws, so each receiver handles one result at most.
		try
		{
			int code = intent.getIntExtra(WDActivite.EXTRA_CODE_RESULTAT, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
			TtsCheckTask.postResult(task, Boolean.valueOf(code == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS));
		}
		finally
		{
			task.activity.unregisterReceiver(this);
			task.finish();
		}
	}
}
