/*
 * Plays one sound at a time for the whole process through a single shared MediaPlayer. play
 * resolves the path in order: app resource id, network URL, then local file. It stops and releases
 * any previous sound first. It then either starts playback and returns, looping or with a
 * completion listener that frees the player and closes the file, or runs a PlaybackController task
 * and waits for it before releasing everything. The constructor registers a PlayerReleaseTask with
 * AppContext.
 */
package fr.pcsoft.wdjava.media;

import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.core.application.ApplicationException;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.resources.ResourceLookup;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.file.FileResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SoundPlayer
{
	private static final String[] lookupNames = 
	{
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars(""))
	};

	private static SoundPlayer	instance	= null;

	/**
	 * Null between sounds and after releasePlayer.
	 */
	MediaPlayer			player		= null;

	public static final boolean isPlaying()
	{
		// False when no instance exists yet or no sound is loaded.
		return (instance != null) && (instance.getPlayer() != null) && instance.getPlayer().isPlaying();
	}

	public static SoundPlayer getInstance()
	{
		// Created lazily on the first call, which also registers the release task.
		if (instance == null)
			instance = new SoundPlayer();
		return instance;
	}

	private MediaPlayer getPlayer()
	{
		return player;
	}

	private SoundPlayer()
	{
		AppContext.getInstance().addListener(new PlayerReleaseTask(this));
	}

	final void releasePlayer()
	{
		if (player != null)
		{
			player.release();
			// Setting it to null makes later calls skip it, so calling again does nothing.
			player = null;
		}
	}

	public void play(final String path,final boolean waitUntilFinished,final boolean loop) throws MediaException
	{
		if (player != null)
		{
			stop();
			releasePlayer();
		}

		// A one-element array, so the completion listener and the finally block share the stream
		// that is opened later.
		final FileInputStream[] fin = new FileInputStream[1];

		final int resId = ResourceLookup.findResourceId(path);
		// A positive id means a packaged resource was found; 0 or less falls through to URL or
		// file handling.
		if (resId > 0)
		{
			// MediaPlayer.create returns a prepared player, or null on failure, in which case
			// nothing plays and no exception is thrown.
			player = MediaPlayer.create(AppContext.getInstance().getContext(),resId);
		}
		else
		{
			if (URLUtil.isNetworkUrl(path))
			{
				// Lecture d'une URL réseau
				try
				{
					// A failed network check is only reported through WDErreurManager; playback is
					// still attempted.
					AppContext.getInstance().checkNetworkAccess(lookupNames[1]);
				}
				catch (ApplicationException e)
				{
					WDErreurManager.signalError(e.getMessage());
				}
				player = MediaPlayer.create(AppContext.getInstance().getContext(),Uri.parse(path));
			}
			else
			{
				final File f = FileResolver.getFile(path);
				if (!f.exists())
				{
					// The message is formatted from lookupNames[0] with the path.
					throw new MediaException(MessageBuilder.format(lookupNames[0],path));
				}
				player = new MediaPlayer();
				try
				{
					fin[0] = new FileInputStream(f);
					// The player reads from the open descriptor, and prepare decodes synchronously
					// before play continues.
					player.setDataSource(fin[0].getFD());
					player.prepare();
				}
				catch (final Exception e)
				{
					// frees the player and closes the file, as at the end of a sound
					new PlaybackCompletionListener(this,fin).onCompletion(player);
					// Re-thrown as MediaException after cleanup, carrying only the original
					// message.
					throw new MediaException(e.getMessage());
				}
			}
		}

		// Null here when MediaPlayer.create failed.
		if (player != null)
		{
			if (!waitUntilFinished)
			{
				if (loop)
				{
					// With looping set, no completion listener is attached, so the sound runs
					// until stop or the next play.
					player.setLooping(true);
				}
				else
				{
					player.setOnCompletionListener(new PlaybackCompletionListener(this,fin));
				}

				player.start();

			}
			else
			{
				// Lecture bloquante jusqu'à la fin du son
				final BackgroundTask t = new PlaybackController(this);
				try
				{
					// Blocks the caller until the task ends; a failure is reported through
					// DebugAssert rather than thrown.
					t.runAndWait();
				}
				catch (final Exception e)
				{
					DebugAssert.fail(lookupNames[2],e);
				}
				finally
				{
					// Runs whether or not the task failed; in this mode the loop flag is ignored.
					releasePlayer();
					if (fin[0] != null)
					{
						try
						{
							fin[0].close();
						}
						catch (final IOException e3)
						{
						}
					}
				}
			}
		}
	}

	public final void stop()
	{
		// A stopped player is kept until releasePlayer or the next play.
		if ((player != null) && player.isPlaying())
		{
			player.stop();
		}
	}
	/**
	 * Same XOR decoding scheme with a different table and a one-char mask of 0x24.
	 */
	private static String decodeString(final char[] input) {
        final int TABLE_SIZE = 5;
        final int[] LOOKUP_TABLE = { 96, 73, 125, 79, 36 };

        for (int i = 0, len = input.length; i < len; ++i) {
            input[i] ^= LOOKUP_TABLE[i % TABLE_SIZE];
        }

        return new String(input).intern();
    }

    private static char[] stringToChars(final String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x24;
        }
        return chars;
    }
}
