package fr.pcsoft.wdjava.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.thread.MainThreadHandler;

/**
 * Re-runs auto-focus periodically. This class is a {@link Runnable} which runs itself.
 */
final class AutoFocusRepeater
  implements Camera.AutoFocusCallback, Runnable
{
  /** The internal <code>Camera</code> instance we use to perform auto-focus. */
  private final Camera     camera;
  
  /** A flag which indicates if auto-focus is still running. */
  private boolean          active;

  /** The delay between two calls to the auto-focus method, in milliseconds. */
  private static final long RETRY_DELAY_MS = 2000L;
  
  /**
   * <p>
   * Creates a new repeater instance using the camera, and schedules the first
   * auto-focus process.
   * </p>
   *
   * @param pCamera  The camera to perform auto-focus on.
   */
  public AutoFocusRepeater( Camera pCamera )
  {
    camera = pCamera;
    active = true;
    scheduleFocus();
  }
  
  /**
   * <p>
   * Receives <code>onAutoFocus</code> events.
   * </p>
   *
   * @param pSuccess Whether auto-focus finished successfully.
   * @param pCamera  The camera where the auto-focus event came from.
   */
  @Override
  public synchronized void onAutoFocus(boolean pSuccess, Camera pCamera)
  {
    scheduleFocus();
  }
  
  /**
   * <p>
   * Applies a new auto-focus to the camera after the defined
   * <code>RETRY_DELAY_MS</code> value.
   * </p>
   */
  private final void scheduleFocus()
  {
    if( active )
    {
      MainThreadHandler.getHandler().postDelayed(this,RETRY_DELAY_MS);
    }
  }
  
  /** Focuses now rather than after the first delay. */
  static void start(AutoFocusRepeater repeater)
  {
    MainThreadHandler.getHandler().removeCallbacks(repeater);
    repeater.run();
  }

  synchronized void cancel()
  {
    try
    {
      camera.cancelAutoFocus();
    }
    catch( RuntimeException re )
    {
      DebugAssert.logException(lookupNames[1],re);
    }
    MainThreadHandler.getHandler().removeCallbacks(this);
    active = false;
  }
  
  /**
   * <p>
   * Requests auto-focus from the camera.
   * </p>
   */
  @Override
  public void run()
  {
    if( active )
    {
      try
      {
        camera.autoFocus(this);
      }
      catch( RuntimeException re )
      {
        DebugAssert.logException(lookupNames[0],re);
      }
    }
  }

  // Decodes a string with a cyclic XOR key.
  private static String decodeString(char[] arr)
  {
    int len = arr.length;
    for( int i = 0; len > i; i++ )
    {
      char c = arr[i];
      int keyIndex = i % 5;
      arr[i] = (char)(c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 13 : 18 : 105 : 66 : 93));
    }
    return new String(arr).intern();
  }

  private static char[] stringToChars(String s)
  {
    char[] chars = s.toCharArray();
    if( chars.length == 1 )
    {
      chars[0] ^= 0xd;
    }
    return chars;
  }

  private static final String[] lookupNames = {decodeString(stringToChars("")),decodeString(stringToChars("")),};
}
