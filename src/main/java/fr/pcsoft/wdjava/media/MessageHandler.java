/*
 * Runs on its looper's thread and passes messages to the given DecodeThread while that thread is
 * running: what 1 decodes the attached FrameData, and what 2 stops the thread and quits the
 * looper.
 */
package fr.pcsoft.wdjava.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler
  extends Handler
{
  final DecodeThread decodeThread;
  
  /**
   * <p>
   * Analyse les messages reçus.
   * </p>
   *
   * @param pMessage le message reçu.
   */
  @Override
  public void handleMessage(Message pMessage)
  {
    // Once the thread has stopped, every later message is dropped, including repeated quit
    // requests.
    if( DecodeThread.isRunning(decodeThread) )
    {
      switch( pMessage.what )
      {
        case 1:
          DecodeThread.decode(decodeThread,(FrameData)pMessage.obj);
          break;
        case 2:
          DecodeThread.setRunning(decodeThread,false);
          Looper.myLooper().quit();
          break;
      }
    }
  }
  
  MessageHandler(DecodeThread dt)
  {
    super();
    decodeThread = dt;
  }
  
}
