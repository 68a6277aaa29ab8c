/*
 * A background task that starts the player and finishes when handleCompletion is called.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;

/**
 * Plays the sound of the player to its end: the task finishes when the sound is over.
 */
class PlaybackController extends BackgroundTask
{
	final SoundPlayer soundPlayer;

	PlaybackController(SoundPlayer soundPlayer)
	{
		this.soundPlayer = soundPlayer;
	}

	@Override
	public void execute()
	{
		// The listener is set before start so that the end of playback cannot be missed.
		soundPlayer.player.setOnCompletionListener(new PlayerCompletionListener(this));
		soundPlayer.player.start();
	}

	void handleCompletion()
	{
		finish();
	}
}
