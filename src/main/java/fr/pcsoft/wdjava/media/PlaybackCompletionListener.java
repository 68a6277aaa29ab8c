/*
 * On completion, frees the sound player only while the finished player is still its current one,
 * then closes the stream held in the first array slot.
 */
package fr.pcsoft.wdjava.media;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Frees the player of a sound played without waiting, and closes its file, once the sound is over.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final SoundPlayer soundPlayer;
	final FileInputStream[] fin;

	PlaybackCompletionListener(SoundPlayer soundPlayer, FileInputStream[] fin)
	{
		this.soundPlayer = soundPlayer;
		this.fin = fin;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// A player that was already replaced is left alone, so a newer sound keeps playing.
		if (soundPlayer.player == mp)
		{
			soundPlayer.releasePlayer();
		}
		if (fin[0] != null)
		{
			try
			{
				fin[0].close();
			}
			catch (IOException e)
			{
			}
		}
	}
}
