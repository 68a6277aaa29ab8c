/*
 * Static entry point for text-to-speech: it lazily creates one shared engine, sets rate and
 * language, and speaks text or file contents. ensureEngine runs first in every configuring or
 * speaking call. It checks speech data, builds the engine by blocking on an init task, applies the
 * saved rate and locale, and registers shutdown and utterance-completion hooks. Utterance ids come
 * from a counter, and pendingUtterances maps each queued id to the task waiting on it, or to null
 * when nobody waits. engine and pendingUtterances are shared with the package's other classes.
 */
package fr.pcsoft.wdjava.tts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.ValueHolder;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.core.utils.LanguageUtils;
import fr.pcsoft.wdjava.file.FileInfo;
import fr.pcsoft.wdjava.file.FileResolver;
import fr.pcsoft.wdjava.media.MediaException;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.dialogue.DialogHelper;

import java.util.HashMap;
import java.util.Locale;

public class TtsManager
{
	/**
	 * Message keys, labels, an intent action and parameter names, looked up by index below.
	 */
	private static final String[] strings = { 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")) 
	};
	private static final int ERROR_LANGUAGE_UNAVAILABLE = 1;
	private static final int ERROR_NO_LOCALE = 2;
	private static final int ERROR_ENGINE_MISSING = 3;

	/**
	 * Null until ensureEngine builds it and again after TtsShutdownTask runs; TtsInitTask assigns
	 * it.
	 */
	static TextToSpeech engine = null;

	/**
	 * Language the engine had when created, used by chooseLocale as its last fallback.
	 */
	private static Locale currentLanguage = null;
	/**
	 * Locale set by configureVoice, possibly replaced by a fallback, and reapplied to a newly
	 * built engine.
	 */
	private static Locale selectedLocale = null;

	/**
	 * Kept here so a rebuilt engine gets the last configured rate.
	 */
	private static float speechRate = 1.0f;

	/**
	 * Pre-incremented in speak, so the first utterance id is 1.
	 */
	private static int utteranceCounter = 0;

	static HashMap<String, BackgroundTask> pendingUtterances = new HashMap<String, BackgroundTask>();

	private static final TextToSpeech ensureEngine() throws MediaException
	{
		if (engine == null)
		{
			checkInstalled();
			BackgroundTask init = new TtsInitTask();
			try
			{
				// Blocks until TtsInitListener finishes the task, whatever the init status.
				init.runAndWait();
				if (engine != null)
				{
					currentLanguage = engine.getLanguage();
					engine.setSpeechRate(speechRate);
					// A locale set earlier wins. Otherwise chooseLocale picks one, and if it
					// throws, the catch below shuts the engine down.
					engine.setLanguage((selectedLocale != null) ? selectedLocale : chooseLocale(engine));
					AppContext.getInstance().addShutdownListener(new TtsShutdownTask());
					engine.setOnUtteranceCompletedListener(new UtteranceListener());
				}
			}
			catch (Exception e)
			{
				// Drops a half-built engine so the next call retries from scratch instead of
				// reusing it.
				new TtsShutdownTask().onShutdown();
				throw new MediaException(MessageBuilder.getMessage(strings[8], new String[]{}), e.getMessage());
			}
		}
		return engine;
	}

	public static final void configureVoice(int locale, int speed) throws MediaException
	{
		// 0 selects the application's language
		if (locale == 0)
		{
			locale = LanguageUtils.getLanguageCode(AppContext.getInstance().getLanguage());
		}

		TextToSpeech tts = ensureEngine();
		// Rate is speed/5 clamped to 0.1–2.0. For example, 5 gives 1.0 and 10 gives 2.0, while 0
		// or any negative value gives 0.1.
		speechRate = Math.max(0.1f, Math.min(2.0f, speed * 2.0f / 10.0f));
		tts.setSpeechRate(speechRate);

		Locale currentLocale = LanguageUtils.getLocale(locale, 0);
		int err = TextToSpeech.SUCCESS;
		// Only a changed locale is checked and applied. Asking again for the same locale leaves
		// err at SUCCESS, so nothing is thrown.
		if (selectedLocale == null || !currentLocale.equals(selectedLocale))
		{
			selectedLocale = currentLocale;
			err = tts.isLanguageAvailable(selectedLocale);
			if (err < TextToSpeech.SUCCESS)
			{
				// The fallback is applied, but the exception below is still thrown to report that
				// the requested locale was refused.
				selectedLocale = chooseLocale(tts);
			}
			tts.setLanguage(selectedLocale);
		}
		if (err < TextToSpeech.SUCCESS)
		{
			throw new MediaException(MessageBuilder.getMessage(strings[0], LanguageUtils.getLanguageName(locale, 0)), ERROR_LANGUAGE_UNAVAILABLE);
		}
	}

	public static final int speak(String texte, boolean bAttendre) throws MediaException
	{
		TextToSpeech engine = ensureEngine();
		// The id's string form is both a params value and the pendingUtterances key.
		int id = ++utteranceCounter;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(strings[10], String.valueOf(AudioManager.STREAM_MUSIC));
		params.put(strings[9], String.valueOf(id));

		int res;
		if (bAttendre)
		{
			BackgroundTask speak = new SpeakTask(engine, texte, params, id);
			try
			{
				speak.setOption(1);
				speak.runAndWait();
			}
			catch (Exception e)
			{
				// The error is only reported; the result stored by the task is still read next.
				WDErreurManager.signalException(e);
			}
			res = ((Integer)speak.getResult()).intValue();
		}
		else
		{
			res = engine.speak(texte, TextToSpeech.QUEUE_ADD, params);
			if (res == TextToSpeech.SUCCESS)
			{
				// A null entry marks an utterance queued with no task waiting on it.
				pendingUtterances.put(String.valueOf(id), null);
			}
		}

		// Both modes share this check, so a refused queue ends in the same exception either way.
		if (res == TextToSpeech.SUCCESS)
		{
			return id;
		}
		else
		{
			throw new MediaException(MessageBuilder.getMessage(strings[11], new String[]{}));
		}
	}

	private static final void checkInstalled() throws MediaException
	{
		Activity currentActivity = ActivityTracker.getCurrentActivity();
		BackgroundTask checker = new TtsCheckTask(currentActivity);

		try
		{
			checker.runAndWait();
		}
		catch (Exception e)
		{
			// Only media errors propagate. Others go to the error manager, and the result read
			// below is still used.
			if (e instanceof MediaException)
			{
				throw (MediaException) e;
			}
			WDErreurManager.handleException(e);
		}
		boolean bInstalled = ((Boolean)checker.getResult()).booleanValue();
		if (!bInstalled)
		{
			// Offer to install the voice data before failing
			int choix = DialogHelper.getInstance().showDialog(
							MessageBuilder.getLabel(strings[3],new String[]{}),
							null,
							new String[] { 
								MessageBuilder.getLabel(strings[2],new String[]{}),
							   MessageBuilder.getLabel(strings[5],new String[]{}) }, 
							new int[] { 1, 0 },
							0, 1, 1, "", 0, 0);

			// Choice 1 opens the install screen. Either way the call then fails, so speaking must
			// be retried after installation.
			if (choix == 1)
			{
				Intent intent = new Intent(strings[4]);
				try
				{
	            currentActivity.startActivity(intent);
				}
				catch (ActivityNotFoundException ex)
				{
		         // A missing install activity is only asserted; the engine-missing error below is
		         // still thrown.
		         DebugAssert.fail(strings[7], ex);
				}
			}
			throw new MediaException(MessageBuilder.getMessage(strings[6],new String[]{}), ERROR_ENGINE_MISSING);
		}
	}

	@SuppressWarnings("deprecation")
	public static final int speakFile( String nom, boolean bAttendre) throws MediaException
	{
		try
		{
			ValueHolder<FileInfo> desc = new ValueHolder<FileInfo>();
			byte[] donnees = FileResolver.readFile(nom, desc);
			String charset;
			// Uses the charset from the file description when the resolver fills it, otherwise a
			// default charset.
			if (desc.get() != null)
			{
				charset = desc.get().getCharset();
			}
			else
			{
				charset = LanguageUtils.getCharset(0);
			}
			return speak(ConversionUtils.bytesToString(donnees, charset), bAttendre);
		}
		catch (Exception e)
		{
			// Media errors pass through unchanged; any other failure is wrapped with its message.
			if (e instanceof MediaException)
			{
				throw (MediaException) e;
			}
			throw new MediaException(e.getMessage());
		}
	}

	private static final Locale chooseLocale(TextToSpeech tts) throws MediaException
	{
		// Tries in order the application's language, the device default, UK English, then the
		// engine's original language. With none available and no captured language, it throws with
		// ERROR_NO_LOCALE.
		Locale locale = LanguageUtils.getLocale(LanguageUtils.getLanguageCode(AppContext.getInstance().getLanguage()), 0);
		if (tts.isLanguageAvailable(locale) < TextToSpeech.SUCCESS)
		{
			locale = Locale.getDefault();
			if (tts.isLanguageAvailable(locale) < TextToSpeech.SUCCESS)
			{
				locale = Locale.UK;
				if (tts.isLanguageAvailable(locale) < TextToSpeech.SUCCESS)
				{
					if (currentLanguage == null)
					{
						throw new MediaException(MessageBuilder.getMessage(strings[1],new String[]{}), ERROR_NO_LOCALE);
					}
					locale = currentLanguage;
				}
			}
		}
		return locale;
	}

	public static final void stop()
	{
		// Does nothing when no engine exists, so it never builds one just to stop it.
		if(engine!=null)
		{
			engine.stop();
		}
	}

	public static final boolean isSpeaking()
	{
		// Reports false before the engine is built or after shutdown.
		return (engine != null) ? engine.isSpeaking() : false;
	}
	
	private static String decodeString( char[] chars)
   {
      for (int n = 0, len = chars.length; len > n; n++)
      {
         // XORs each char in place with a key picked by its position modulo 5; these keys differ
         // from those in TtsCheckTask.
         chars[n] = (char) (((int) chars[n]) ^ ((n % 5 == 0) ? 30
                  : ((n % 5 == 1) ? 125
                           : ((n % 5 == 2) ? 68 : ((n % 5 == 3) ? 84 : 50)))));
      }
      return new String(chars).intern();
   }

   private static char[] toCharBuffer(String s)
   {
      char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         // A one-character input gets an extra XOR before decodeString.
         chars[0] = (char) (((int) chars[0]) ^ 0x32);
      }
      return chars;
   }
}
