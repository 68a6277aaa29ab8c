package fr.pcsoft.wdjava.tts;

import android.speech.tts.TextToSpeech;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;

final class TtsInitTask extends BackgroundTask
{

	// Lets the init listener report a failure through the protected setter.
	static void postError(TtsInitTask task, Exception error)
	{
		task.setError(error);
	}

	@Override
	protected void onExecute()
	{
		TtsManager.engine = new TextToSpeech(ActivityTracker.getCurrentActivity(), new TtsInitListener(this));
	}
}
