/*
 * Forwards any recorder error to the controller, which stops and releases the current recording;
 * the error codes and the recorder passed in are not looked at.
 */
package fr.pcsoft.wdjava.media;

import android.media.MediaRecorder;

/**
 * <p>
 * Une interception des erreurs possibles sur un enregistreur. Transmet
 * l'erreur au contrôleur lorsqu'elle survient.
 * </p>
 */
class RecorderControllerErrorListener
  implements MediaRecorder.OnErrorListener
{
  final RecorderController controller;
  
  RecorderControllerErrorListener(RecorderController controller)
  {
    super();
    this.controller = controller;
  }
  
  
  @Override
  public void onError(MediaRecorder pRecorder, int pWhat, int pExtra)
  {
    controller.onRecorderError();
  }
  
}
