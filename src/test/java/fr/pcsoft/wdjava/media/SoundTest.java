/*
 * Checks SoundPlayer's play, stop and isPlaying against Robolectric's MediaPlayer shadow, where
 * every source is made to last 1000 ms and time moves only when the main looper is idled. The
 * setup writes a three-byte file that the shadow accepts as a sound. Each test then advances the
 * clock step by step and reads the player's player field to see its state. The last test fires the
 * recorder shadow's info and error listeners by hand and reads RecorderController's private
 * recorder.
 */
package fr.pcsoft.wdjava.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Sound played from a file, with and without waiting, and sound recorded. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
	private File son;

	@Before
	public void sound() throws Exception
	{
		// every sound lasts one second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Written afresh before every test in the application's files directory, so each test
		// plays a file that exists.
		son = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bip.wav");
		try (FileOutputStream out = new FileOutputStream(son))
		{
			out.write(new byte[] { 1, 2, 3 });
		}
	}

	private static void idle(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void playsWithoutWaitingUntilTheEnd() throws Exception
	{
		SoundPlayer player = SoundPlayer.getInstance();
		player.play(son.getPath(), false, false);
		assertTrue(SoundPlayer.isPlaying());
		// 1100 ms is past the 1000 ms length, so the completion has run: playing has stopped and
		// player is cleared back to null.
		idle(1100);
		assertFalse(SoundPlayer.isPlaying());
		assertNull(player.player);

		// With the third argument true, the sound is still playing after 3000 ms, three times its
		// length, and only stop() ends it.
		player.play(son.getPath(), false, true);
		idle(3000);
		assertTrue(SoundPlayer.isPlaying());
		player.stop();
		assertFalse(SoundPlayer.isPlaying());

		try
		{
			// A path with no file behind it must throw MediaException; fail() is reached only if
			// play returns normally.
			player.play(new File(son.getParentFile(), "none.wav").getPath(), false, false);
			fail();
		}
		catch (MediaException e)
		{
			// no such file
		}
	}

	@Test
	public void waitsForTheEndOfTheSound() throws Exception
	{
		SoundPlayer player = SoundPlayer.getInstance();
		// Playing with the second argument true blocks its caller until the sound ends, so it runs
		// on its own thread while this thread idles the main looper.
		Thread wl = new Thread(() -> {
			try
			{
				player.play(son.getPath(), true, false);
			}
			catch (MediaException e)
			{
				throw new IllegalStateException(e);
			}
		});
		wl.start();
		long start = System.currentTimeMillis();
		// Polls for at most 10 s until playback has started, idling the main looper on each turn
		// so work posted to it can run.
		while (!SoundPlayer.isPlaying() && System.currentTimeMillis() - start < 10000)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		idle(500);
		wl.join(200);
		// Only 500 ms of the 1000 ms sound have passed, so the playing thread must still be
		// blocked.
		assertTrue(wl.isAlive());
		// 500 + 600 = 1100 ms passes the end, so the completion fires and play returns on the
		// other thread.
		idle(600);
		wl.join(5000);
		assertFalse(wl.isAlive());
		assertNull(player.player);
	}

	@Test
	public void recorderStopsAtItsLimit() throws Exception
	{
		RecorderController controller = RecorderController.getInstance();
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sons/note.m4a");
		controller.startRecording(file.getPath(), 5);
		MediaRecorder recorder = (MediaRecorder) MediaTestSupport.field(RecorderController.class, controller, "recorder");
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
		assertEquals(file.getPath(), shadow.getOutputPath());
		// The limit of 5 given to startRecording reaches the recorder as 5000 ms of maximum
		// duration.
		assertEquals(5000, shadow.getMaxDuration());

		// Reaching the maximum duration must stop recording and release the recorder.
		shadow.getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		assertFalse(controller.isRecording());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());

		// A fresh recorder is made for each start, so the field is read again before the error
		// listener is fired.
		controller.startRecording(file.getPath(), 0);
		recorder = (MediaRecorder) MediaTestSupport.field(RecorderController.class, controller, "recorder");
		shadowOf(recorder).getErrorListener().onError(recorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
		assertFalse(controller.isRecording());
	}
}
