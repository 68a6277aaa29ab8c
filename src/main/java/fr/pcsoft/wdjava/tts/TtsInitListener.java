/*
 * Receives the engine's init callback. It records an error on the init task for any non-success
 * status, then always finishes that task to release its waiter.
 */
package fr.pcsoft.wdjava.tts;

import android.speech.tts.TextToSpeech;

class TtsInitListener implements TextToSpeech.OnInitListener
{
	final TtsInitTask task;
	
	TtsInitListener( TtsInitTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onInit( int status)
   {
		if(status!=TextToSpeech.SUCCESS)
		{
			TtsInitTask.postError(task, new RuntimeException());
		}
		task.finish();
	}

}
