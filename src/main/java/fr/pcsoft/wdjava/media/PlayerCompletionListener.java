package fr.pcsoft.wdjava.media;

import android.media.MediaPlayer;

/**
 * <p>
 * A listener for observing completion events on the {@link MediaPlayer}.
 * </p>
 */
class PlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final PlaybackController controller;
  
  PlayerCompletionListener(PlaybackController media)
  {
    super();
    controller = media;
  }
  
  @Override
  public void onCompletion(MediaPlayer mp)
  {
    controller.handleCompletion();
  }
}
