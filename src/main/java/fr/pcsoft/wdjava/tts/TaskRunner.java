/*
 * Runnable that finishes the wrapped background task when run, so a caller blocked on that task
 * resumes.
 */
package fr.pcsoft.wdjava.tts;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;

class TaskRunner implements Runnable
{
	final UtteranceListener listener;
	final BackgroundTask task;
	
	TaskRunner(UtteranceListener listener, BackgroundTask task)
	{
		this.listener = listener;
		this.task = task;
	}

	@Override
	public void run()
   {
      task.finish();
   }

}
