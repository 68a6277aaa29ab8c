/*
 * Tests the shared CameraController on Robolectric's camera shadows, with a back camera mounted at
 * 90° as id 0 and a front one at 270° as id 1. Each test starts with cameraId reset to -1. Each
 * ends by stopping any recording, releasing the camera and resetting parameters, so the
 * singleton's state does not reach the next test. Private constants and fields are read by
 * reflection through MediaTestSupport.field, and MediaTestSupport.holder gives surfaces of a
 * chosen size for preview and recording.
 */
package fr.pcsoft.wdjava.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The camera: preview and photo, parameters, video, and a capture through the camera app. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest
{
	private CameraController camera;

	@Before
	public void cameras()
	{
		// Clearing first makes the shadow list hold exactly these two cameras, which is why
		// getCameraCount gives 2.
		ShadowCamera.clearCameraInfo();
		ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
		ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
		camera = CameraController.getInstance();
		camera.cameraId = -1;
	}

	@After
	public void release()
	{
		camera.stopRecordingAndRelease();
		camera.resetParameters();
	}

	private static Camera.CameraInfo info(int facing, int orientation)
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		return info;
	}

	private static String message(int index) throws Exception
	{
		// Reads the static MESSAGES array by reflection, with a null instance. The tests use
		// entries 24, 11, 12 and 13 as keys and permission names.
		return ((String[]) MediaTestSupport.field(CameraController.class, null, "MESSAGES"))[index];
	}

	@Test
	public void previewThenPhotoWrittenToItsFile() throws Exception
	{
		SurfaceHolder holder = MediaTestSupport.holder(480, 640);
		// Starting preview with no camera chosen opens camera 0, the back one.
		camera.restartPreviewWithSurface(holder);
		assertTrue(camera.isPreviewing());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// back camera mounted at 90°, screen not turned
		assertEquals(90, shadowOf(camera.getCamera()).getDisplayOrientation());

		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photos/photo.jpg");
		// capturePicture writes the photo to the given path inside a subdirectory, and preview is
		// running again afterwards.
		camera.capturePicture(holder, photo.getPath());
		assertTrue(photo.exists());
		assertTrue(shadowOf(camera.getCamera()).isPreviewing());

		// Releasing the camera also ends preview.
		camera.releaseCamera();
		assertFalse(camera.isPreviewing());
	}

	@Test
	public void focusModeThatNeedsAnAutofocusFocusesBeforeThePicture() throws Exception
	{
		camera.ensureCameraOpen();
		Camera.Parameters params = camera.getCameraParameters();
		// the focus-mode key and value are hidden names: the test sets the ones the code reads
		params.set((String) MediaTestSupport.field(CameraController.class, null, "FOCUS_MODE_KEY"),
			(String) MediaTestSupport.field(CameraController.class, null, "AUTO_FOCUS_VALUE"));
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "focus.jpg");
		// With this focus mode, the task requests autofocus and no picture is written yet. The
		// photo appears only once the shadow fires the autofocus callback by hand.
		AutoFocusCaptureTask task = new AutoFocusCaptureTask(camera, photo.getPath(), params);
		task.runAndWait();
		assertTrue(shadowOf(camera.getCamera()).hasRequestedAutoFocus());
		assertFalse(photo.exists());
		shadowOf(camera.getCamera()).invokeAutoFocusCallback(true, camera.getCamera());
		assertTrue(photo.exists());
	}

	@Test
	public void previewSizeIsTheNearestSupportedOne() throws Exception
	{
		// the supported sizes are read under a hidden key: the test puts them under that key
		camera.getCameraParameters().set(message(24), "176x144,640x480,1280x720");
		// A 500 by 700 surface matches none of the listed sizes exactly, and 640x480 is the one
		// chosen as nearest.
		camera.restartPreviewWithSurface(MediaTestSupport.holder(500, 700));
		Camera.Size size = camera.getCamera().getParameters().getPreviewSize();
		assertEquals(640, size.width);
		assertEquals(480, size.height);
		// an exact size, the surface in portrait
		camera.restartPreviewWithSurface(MediaTestSupport.holder(720, 1280));
		assertEquals(1280, camera.getPreviewSize().getWidth());
		assertEquals(720, camera.getPreviewSize().getHeight());

		// picture sizes ("W\tH") are listed from the smallest area up
		String[] sizes = { "1280\t720", "176\t144", "640\t480" };
		// TabPairComparator orders "W\tH" strings by area: 176*144 = 25344, 640*480 = 307200 and
		// 1280*720 = 921600.
		Arrays.sort(sizes, new TabPairComparator(camera));
		assertEquals(List.of("176\t144", "640\t480", "1280\t720"), List.of(sizes));
	}

	@Test
	public void pictureRotationFollowsTheDeviceAndTheCamera()
	{
		CameraController base = new CameraController();
		// Each pair is a device angle and its expected rotation on a new controller. For example,
		// 100 gives 180 and 170 gives 270, while 240, 300 and -1 all give 0.
		int[][] snaps = { { 0, 90 }, { 100, 180 }, { 170, 270 }, { 240, 0 }, { 300, 0 }, { -1, 0 } };
		for (int[] snap : snaps)
		{
			base.deviceOrientation = snap[0];
			assertEquals("device at " + snap[0], snap[1], base.computeCameraRotation());
		}
		camera.cameraId = 0;
		camera.deviceOrientation = 80;
		// The back camera at 90° with the device at 80 gives 180. The front camera at 270° with
		// the device at 100 also gives 180, because its turn runs the other way. At -1, the front
		// camera gives its own mounting angle, 270.
		assertEquals(180, camera.computeCameraRotation());
		camera.cameraId = 1;
		camera.deviceOrientation = 100;
		assertEquals(180, camera.computeCameraRotation());
		camera.deviceOrientation = -1;
		assertEquals(270, camera.computeCameraRotation());
	}

	@Test
	public void cameraChoiceAndParameters() throws Exception
	{
		assertEquals(2, camera.getCameraCount());
		camera.ensureCameraOpen();
		List<String> changes = new ArrayList<>();
		Controllable listener = new Controllable()
		{
			public void start()
			{
				changes.add("stopped");
			}

			public void stop()
			{
			}

			public void onCameraChanged()
			{
				changes.add("changed");
			}
		};
		camera.addCallback(listener);
		// the camera choice is a hidden parameter name, empty in this copy: it is the empty name here
		camera.setParameter("", new WDEntier4(2));
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(2, camera.getParameterValue("").getInt());
		assertEquals(List.of("stopped", "changed"), changes);
		camera.removeCallback(listener);
		try
		{
			// After removeCallback, the refused value 3 throws a MediaException and the choice
			// stays at 2.
			camera.setParameter("", new WDEntier4(3));
			fail();
		}
		catch (MediaException e)
		{
			assertEquals(2, camera.getParameterValue("").getInt());
		}

		// any other parameter is checked against the values that the camera lists for it
		Camera.Parameters params = camera.getCameraParameters();
		params.set("effect", "none,mono,sepia");
		// The value is matched against the camera's comma-separated list without regard to case,
		// and applied as "mono".
		camera.setParameter("effect", new WDChaine("MONO"));
		assertEquals("mono", camera.getCamera().getParameters().get("effect"));
		assertEquals("mono", camera.getParameterValue("effect").getString());
		try
		{
			camera.setParameter("effect", new WDChaine("negative"));
			fail();
		}
		catch (MediaException e)
		{
			// not a listed value
		}
		try
		{
			// A key the camera does not list is refused with a MediaException.
			camera.getParameterValue("unknown-key");
			fail();
		}
		catch (MediaException e)
		{
			// no such parameter
		}
	}

	@Test
	public void videoRecordingStopsAtItsLimitAndTakesSoundOnlyWhenAsked() throws Exception
	{
		SurfaceHolder holder = MediaTestSupport.holder(480, 640);
		File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "video.mp4");
		// 10 becomes a maximum duration of 10000 ms and 30 the frame rate, and true takes sound
		// from the microphone. The recorder works on the controller's own camera.
		camera.startRecording(holder, video.getPath(), 10, 30, true);
		assertTrue(camera.isRecording());
		MediaRecorder recorder = (MediaRecorder) MediaTestSupport.field(CameraController.class, camera, "recorder");
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		assertEquals(video.getPath(), shadow.getOutputPath());
		assertEquals(10000, shadow.getMaxDuration());
		assertEquals(30, shadow.getVideoFrameRate());
		assertEquals(MediaRecorder.VideoSource.CAMERA, shadow.getVideoSource());
		assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
		assertEquals(camera.getCamera(), shadow.getCamera());

		// Reporting the maximum duration ends the recording and releases the recorder, while
		// preview keeps running.
		shadow.getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		assertFalse(camera.isRecording());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
		assertTrue(camera.isPreviewing());

		// a video without sound takes nothing from the microphone
		camera.startRecording(holder, video.getPath(), 10, 0, false);
		shadow = shadowOf((MediaRecorder) MediaTestSupport.field(CameraController.class, camera, "recorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		assertEquals(MediaRecorder.AudioSource.DEFAULT, shadow.getAudioSource());
		assertEquals(MediaRecorder.AudioEncoder.DEFAULT, shadow.getAudioEncoder());
	}

	/** The media store: the newest entry (its number in a hidden column) and the file of an entry. */
	public static class Medias extends ContentProvider
	{
		/**
		 * Static so the test can set it before Robolectric builds the provider. query gives a
		 * one-column cursor holding Long.MAX_VALUE for the images URI and this path for any other
		 * URI.
		 */
		static String fichier;

		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order)
		{
			MatrixCursor c = new MatrixCursor(new String[] { "" });
			c.addRow(new Object[] { uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? Long.MAX_VALUE : fichier });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Test
	public void capturedFileReplacedByTheTemporaryOneOnlyWhenItIsCopied() throws Exception
	{
		Robolectric.setupContentProvider(Medias.class, "media");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File pris = new File(dir, "pris.jpg");
		Files.write(pris.toPath(), new byte[] { 1 });
		Medias.fichier = pris.getPath();
		File temp = new File(dir, "temp.jpg");
		// On the first pass temp.jpg is missing, so pris.jpg keeps its byte 1. The test then
		// writes byte 2 to temp.jpg, and the second pass copies it over pris.jpg. The session's
		// result is the path of pris.jpg both times.
		for (int i = 0; i < 2; i++)
		{
			// first the temporary file is missing, then it is there
			ExternalCaptureTask session = new ExternalCaptureTask(camera, null, 2, activity, 0);
			CaptureResultReceiver receiver = new CaptureResultReceiver(session, Uri.parse("content://media/sortie"), temp.getPath());
			activity.registerReceiver(receiver, new IntentFilter("capture"));
			// the result code's extra has a hidden name, empty in this copy
			receiver.onReceive(activity, new Intent().putExtra("", Activity.RESULT_OK));
			assertEquals(pris.getPath(), session.getResult());
			assertArrayEquals(new byte[] { (byte) (i + 1) }, Files.readAllBytes(pris.toPath()));
			Files.write(temp.toPath(), new byte[] { 2 });
		}
	}

	@Test
	public void captureThroughTheCameraAppReturnsByTheActivityResult() throws Exception
	{
		AppContext.getInstance();
		// the permissions asked for are hidden names: the test grants those names
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(message(11), message(12), message(13));
		MediaTestSupport.Activite activity = Robolectric.buildActivity(MediaTestSupport.Activite.class).setup().get();

		// With a procedure name, takePicture returns "" at once. Once the looper is idled, it
		// starts the camera app with an output URI.
		assertEquals("", camera.takePicture(2, new WDChaine("Photo")));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
		Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(output);

		// the camera app is left without a picture: the new media entry goes, the callback gets ""
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.fenetre.recu);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getDeletedUris().contains(output));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}
}
