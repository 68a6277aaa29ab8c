/*
 * Checks whether speech data is available. It registers a broadcast receiver for the reply and
 * then launches a check activity from the given activity. On the success path the task is not
 * finished here: it stays open until the result is delivered from outside through postResult. If
 * no activity handles the intent, the receiver is removed and the task ends with a media error.
 */
package fr.pcsoft.wdjava.tts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;

import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.media.MediaException;

final class TtsCheckTask extends BackgroundTask
{
	/**
	 * Intent actions and a message key, looked up by index in onExecute.
	 */
	private static final String[] strings = { 
	decodeString(toCharBuffer("")), 
	decodeString(toCharBuffer("")), 
	decodeString(toCharBuffer("")) };
	final Activity activity;
	
	TtsCheckTask(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onExecute()
	{
	   Intent intent = new Intent(strings[1]);
	   TtsDataReceiver receiver = new TtsDataReceiver(this);  
	   // The receiver is registered before the activity starts, so a reply cannot arrive before
	   // anyone listens for it.
	   activity.registerReceiver(receiver, new IntentFilter(strings[0]));
	   try
	   {
	      activity.startActivityForResult(intent, 4103);
	   }
	   catch (ActivityNotFoundException e)
	   {
	      // Unregistering here keeps the receiver from outliving a task that has already failed.
	      activity.unregisterReceiver(receiver);
	      setError(new MediaException(MessageBuilder.getMessage(strings[2],new String[]{}), 3));
	      finish();
	   }
	}

	// Lets the data receiver deliver the check result through the protected setter.
	static void postResult(TtsCheckTask task, Object result)
	{
		task.setResult(result);
	}

	/**
	 * XORs each char in place with a key chosen by its position modulo 5, then interns the result.
	 */
	private static String decodeString( char[] chars)
   {
      for (int n = 0, len = chars.length; len > n; n++)
      {
         chars[n] = (char) (((int) chars[n]) ^ ((n % 5 == 0) ? 6
                  : ((n % 5 == 1) ? 29
                           : ((n % 5 == 2) ? 15 : ((n % 5 == 3) ? 28 : 24)))));
      }
      return new String(chars).intern();
   }

   private static char[] toCharBuffer(String s)
   {
      char[] chars = s.toCharArray();
      // A one-character input gets an extra XOR before decodeString.
      if (chars.length == 1)
      {
         chars[0] = (char) (((int) chars[0]) ^ 0x18);
      }
      return chars;
   }
}
