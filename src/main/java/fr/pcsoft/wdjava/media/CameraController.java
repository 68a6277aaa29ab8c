/*
 * Wraps the legacy android.hardware.Camera API in one shared controller that opens the device
 * lazily, caches its parameters, runs and restarts the preview on a surface, records video with
 * MediaRecorder, and takes still pictures through an autofocus capture task or an external capture
 * task. Most public operations pass through ensureCameraOpen, which opens the device, reapplies
 * the cached parameters and enables the orientation listener. Every setting is read and written as
 * a string key/value pair on the single cached Camera.Parameters object, which is then pushed back
 * with setParameters. The static initializer fills the key and message constants and then creates
 * the one instance. Protected hooks such as openCameraDevice, selectCamera and
 * supportsCameraRecording hold single-camera defaults for a subclass to override.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.application.ApplicationException;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.platform.AndroidVersion;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.core.utils.DeviceModel;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.SystemInfo;
import fr.pcsoft.wdjava.core.utils.ThreadUtils;
import fr.pcsoft.wdjava.file.FileResolver;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.project.config.ProjectConfig;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.drawing.DrawableFactory;
import fr.pcsoft.wdjava.ui.utils.ScreenSize;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public class CameraController
{
	private static final int ZERO_VALUE = 0;

	private static final String QUALITY_KEY;

	private static final String PARAM_KEY_D2;

	private static final String PARAM_KEY_X;

	private static final String PARAM_KEY_GB;

	private static final String PARAM_KEY_J;

	private static final String PARAM_KEY_WB;

	private static final String AUTO_FOCUS_VALUE;

	private static final String GPS_LONGITUDE_KEY;

	private static final String COLOR_EFFECT_KEY;

	private static final String PARAM_KEY_FB;

	private static final String PARAM_KEY_N;

	private static final String PARAM_KEY_S;

	private static final String PARAM_KEY_IB;

	private static final String PARAM_KEY_HB;

	protected static final String NONE_VALUE;

	private static final String PARAM_KEY_H;

	private static final String PARAM_KEY_F;

	public static final String PARAM_KEY_T;

	private static final String ZOOM_INDEX_KEY;

	private static final String PARAM_KEY_I;

	private static final String PARAM_KEY_E2;

	private static final String PARAM_KEY_N2;

	private static final String PARAM_KEY_AB;

	private static final String PARAM_KEY_GB2;

	private static final String PARAM_KEY_NB;

	private static final String PARAM_KEY_W;

	private static final String PARAM_KEY_J2;

	private static final String PARAM_KEY_Z2;

	private static final String PARAM_KEY_B;

	private static final String PARAM_KEY_XB;

	private static final String PARAM_KEY_M;

	private static final String PARAM_KEY_I2;

	private static final String PARAM_KEY_W2;

	private static final String PARAM_KEY_K;

	private static final String AUTO_ROTATE_KEY;

	private static final String PARAM_KEY_RB;

	private static final String PARAM_KEY_R;

	private static final String PARAM_KEY_X2;

	private static final String ZOOM_SUPPORTED_KEY;

	private static final String PICTURE_SIZE_KEY;

	private static final String PARAM_KEY_U;

	private static final String PARAM_KEY_VB;

	private static final String VALUES_SUFFIX;

	private static final String CURRENT_SUFFIX;

	private static final String PARAM_KEY_T2;

	public static final String FOCUS_MODE_KEY;

	private static final String PARAM_KEY_AB2;

	private static final String PARAM_KEY_G;

	private static final String ROTATION_KEY;

	private static final String GPS_LATITUDE_KEY;

	private static final String PARAM_KEY_ZB;

	public static final String PARAM_KEY_G2;

	private static final String PARAM_KEY_O2;

	private static final String COLOR_EFFECT_NONE;

	private static final String PARAM_KEY_MB;

	private static final String PARAM_KEY_B2;

	private static final String PARAM_KEY_DB;

	private static final String PARAM_KEY_OB;

	private static final String GPS_KEY;

	protected static final String EMPTY_VALUE;

	private static final String PARAM_KEY_F2;

	private static final String PARAM_KEY_Y;

	private static final String PARAM_KEY_A;

	private static final String ZOOM_RATIOS_KEY;

	private static final String PARAM_KEY_D;

	private static final String PARAM_KEY_P;

	protected static final String CAMERA_KEY;

	private static final String PARAM_KEY_M2;

	private static final String GPS_TIMESTAMP_KEY;

	private static final String GPS_ALTITUDE_KEY;

	private static final String PARAM_KEY_L;

	private static final String PARAM_KEY_DB2;

	private static final String[] MESSAGES;

	/**
	 * Assigned once, at the end of the static initializer; getInstance returns it.
	 */
	private static CameraController INSTANCE = null;

	/**
	 * Null while the device is closed; ensureCameraOpen sets it and releaseCamera clears it.
	 */
	protected Camera camera = null;

	/**
	 * Non-null exactly while isRecording reports true; stopRecorder and the failure path of
	 * startRecording set it back to null.
	 */
	private MediaRecorder recorder = null;

	private boolean previewing = false;

	private OrientationEventListener orientationListener = null;

	/**
	 * While this stays ORIENTATION_UNKNOWN, computeCameraRotation yields 0.
	 */
	protected int deviceOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

	/**
	 * Survives releaseCamera and is reapplied when the device is reopened; only resetParameters
	 * drops it, which forces a fresh read from the device.
	 */
	private Camera.Parameters cachedParameters = null;

	private boolean autoRotate = true;

	/**
	 * -1 until openCameraDevice or selectCamera sets it; getParameterValue reports it 1-based, so
	 * -1 shows as 0.
	 */
	protected int cameraId = -1;

	/**
	 * Created on the first addCallback; stopPreview calls start on each entry.
	 */
	protected LinkedList<Controllable> callbacks = null;

	/**
	 * When true, restartPreviewWithSurface calls onPreviewStarted after parameters are applied and
	 * before the preview starts.
	 */
	private boolean restartPreview = false;

	/**
	 * Written by applyDisplayOrientation and handed to MediaRecorder by startRecording only when
	 * it is positive.
	 */
	protected int orientationHint = ZERO_VALUE;

	/**
	 * Synchronized, so a concurrent preview restart or release cannot interleave; any recording is
	 * stopped first, without restarting a preview, and then the device is closed.
	 */
	final synchronized void stopRecordingAndRelease()
	{
		if( recorder != null )
		{
			stopRecorder( recorder , null );
		}
		releaseCamera();
	}

	/**
	 * Stops any recording, makes sure a preview is running, applies the rotation when auto-rotate
	 * is on, then blocks on an AutoFocusCaptureTask that writes the picture to filePath.
	 */
	public void capturePicture( SurfaceHolder holder, String filePath ) throws MediaException
	{
		// Stop recording?
		if( recorder != null )
		{
			stopRecorder( recorder , holder );
		}

		// Check if we need to restart the preview
		ensureCameraOpen();
		// The capture task is given the preview's parameters, so the preview must be started
		// before them.
		if( !isPreviewing() )
		{
			restartPreviewWithSurface( holder );
		}

		// Set parameters
		Camera.Parameters params = getCameraParameters();
		//  - Auto rotate picture
		if( autoRotate )
		{
			try
			{
				// The value is snapped to 0, 90, 180 or 270 by computeCameraRotation.
				params.set( ROTATION_KEY ,computeCameraRotation() );
				camera.setParameters( params );
			}
			catch( Exception e )
			{
				// A rejected rotation is only logged; the picture is still taken without it.
				DebugAssert.logError( MESSAGES[1] , e );
			}
		}
		ThreadUtils.checkThread();

		// Run the capture task and wait for it
		BackgroundTask backgroundTask = new AutoFocusCaptureTask( this , filePath , params );
		try
		{
			// Blocks the caller until the task ends; any failure inside it surfaces here and is
			// rethrown as a MediaException.
			backgroundTask.runAndWait();
		}
		catch( Exception e )
		{
			throw new MediaException( MessageBuilder.format( MESSAGES[2] ) , e.getMessage() );
		}
		finally
		{
			// Runs on success and on failure, so a supplied surface always gets its preview back.
			if( holder != null )
				restartPreviewWithSurface( holder );
		}
	}

	/**
	 * Hands the capture to an ExternalCaptureTask after freeing the device. With no callback it
	 * blocks and returns the task's result; with a callback it runs asynchronously and returns ""
	 * at once.
	 */
	public String takePicture( int type, WDValue captureCallback ) throws MediaException
	{
		if( SystemInfo.isAtLeast( AndroidVersion.MARSHMALLOW ) )
		{
			try
			{
				AppContext.getInstance().requestPermissions( MESSAGES[12] , MESSAGES[11] , MESSAGES[13] );
			}
			catch( ApplicationException e )
			{
				// A refused permission request becomes a MediaException carrying the fixed code
				// 101795.
				throw new MediaException( e.getMessage() , 101795 );
			}
		}

		WDCallback callback = null;
		// A null value or one whose text is empty means synchronous mode.
		if( captureCallback != null && !StringUtils.isEmpty( captureCallback.toString() ) )
		{
			callback = WDCallback.create( captureCallback , -1 , true );
		}
		Activity activity = ActivityTracker.getCurrentActivity();
		// Seconds since the epoch, not milliseconds.
		long timestamp = System.currentTimeMillis() / 1000;

		BackgroundTask backgroundTask = new ExternalCaptureTask( this , callback , type , activity , timestamp );

		// Remembers whether a preview was running, so the finally block can reopen the device
		// afterwards.
		boolean paused = camera != null && isPreviewing();
		try
		{
			// The device is closed before the external task runs, so that task does not contend
			// with this controller for it.
			releaseCamera();

			if( callback == null )
			{
				backgroundTask.runAndWait();
				String result = (String) backgroundTask.getResult();
				if( result != null )
				{
					if( result.equals( "" ) )
						return "";

					// For type 2 the resulting path is also loaded through DrawableFactory before
					// it is returned.
					if( type == 2 )
					{
						DrawableFactory.getInstance().load( result , 1 , 0 );
					}
					return result;
				}
				return "";
			}
			else
			{
				backgroundTask.executeAsync();
			}

			return "";
		}
		catch( Exception e )
		{
			// Type 2 failures use the picture message, every other type the video message.
			throw new MediaException( MessageBuilder.format( type == 2 ? MESSAGES[2] : MESSAGES[10] ) , e.getMessage() );
		}
		finally
		{
			// Only the device and orientation listener come back; the preview itself is not
			// restarted here.
			if( paused )
				ensureCameraOpen();
		}
	}

	public final void removeCallback( Controllable controllable )
	{
		if( callbacks != null )
		{
			callbacks.remove( controllable );
		}
	}

	/**
	 * Picks the supported preview size nearest the surface by the sum of absolute width and height
	 * differences, swapping axes when the candidate's orientation differs from the surface's.
	 * Example: a 480x800 surface is portrait and an 800x480 candidate is landscape, so diff =
	 * |800-800| + |480-480| = 0 and 800x480 is returned at once. With no list, or no parsable
	 * entry, the requested size comes back unchanged.
	 */
	private ScreenSize findBestPreviewSize( int width, int height )
	{
		ScreenSize screenSize = new ScreenSize( width , height );
		boolean portrait = width < height;

		Camera.Parameters params = getCameraParameters();
		String supportedPreview = params.get( MESSAGES[24] );

		// Falls back to a second parameter key when the first is absent.
		if( supportedPreview == null )
			supportedPreview = params.get( MESSAGES[23] );

		if( supportedPreview != null )
		{
			int minDifference = Integer.MAX_VALUE;
			String[] previewSizes = supportedPreview.split( "," );
			for( int v = 0 ; v < previewSizes.length ; v++ )
			{
				String preview = previewSizes[v].trim();
				int needle = preview.indexOf( 'x' );
				// Entries without an 'x' separator are skipped.
				if( needle >= 0 )
				{
					int sizeWidth = -1;
					int sizeHeight = -1;
					boolean supportPortrait = false;
					try
					{
						sizeWidth = Integer.parseInt( preview.substring( 0 , needle ) );
						sizeHeight = Integer.parseInt( preview.substring( needle + 1 ) );
						supportPortrait = sizeHeight > sizeWidth;
					}
					catch( NumberFormatException nfe )
					{
						// On ne fait rien
						continue;
					}

					int diff;
					if( portrait != supportPortrait )
						diff = Math.abs( sizeWidth - height ) + Math.abs( sizeHeight - width );
					else
						diff = Math.abs( sizeWidth - width ) + Math.abs( sizeHeight - height );
					// An exact match ends the search; otherwise the smallest difference seen so
					// far is kept.
					if( diff == 0 )
					{
						screenSize.width = portrait ? height : width;
						screenSize.height = !portrait ? height : width;
						return screenSize;
					}
					else if( diff < minDifference )
					{
						screenSize.width = sizeWidth;
						screenSize.height = sizeHeight;
						minDifference = diff;
					}
				}
			}
		}
		return screenSize;
	}

	/**
	 * Opening errors are swallowed, so when no device can be opened this does nothing. The zoom is
	 * reset to 0 and the colour effect to none before the preview starts, and both are put back
	 * once it runs.
	 */
	public final synchronized void restartPreviewWithSurface( SurfaceHolder holder )
	{
		try
		{
			ensureCameraOpen();
		}
		catch( MediaException e1 )
		{
		}
		if( camera != null )
		{
			Rect surfaceFrame = holder.getSurfaceFrame();
			// A surface that is not laid out yet (zero width or height) is left alone and
			// previewing stays unchanged.
			if( surfaceFrame.width() != 0 && surfaceFrame.height() != 0 )
			{
				Camera.Parameters params = getCameraParameters();
				ScreenSize bestSize = findBestPreviewSize( surfaceFrame.width() , surfaceFrame.height() );

				if( previewing )
				{
					// The preview size cannot be changed while a preview is running, so it is
					// stopped first; stopPreview also calls start on every registered
					// Controllable.
					stopPreview();
				}
				// On GALAXY_S4 devices the preview size is left at the device's own value.
				if( !SystemInfo.isDevice( DeviceModel.GALAXY_S4 ) )
				{
					params.setPreviewSize( bestSize.getWidth() , bestSize.getHeight() );
				}
				params.setPictureFormat( PixelFormat.JPEG );

				int zoomIndex = 0;
				if( isZoomSupported( params ) )
				{
					// on retire le zoom ...
					String zoom = params.get( ZOOM_INDEX_KEY );
					// Remembered so the user's zoom can be restored after startPreview.
					zoomIndex = ConversionUtils.toInt( zoom != null ? zoom : "" );
					if( zoomIndex > 0 )
					{
						params.set( ZOOM_INDEX_KEY , 0 );
					}
				}
				String effet = params.get( COLOR_EFFECT_KEY );
				if( effet != null && !effet.equals( COLOR_EFFECT_NONE ) )
				{
					params.set( COLOR_EFFECT_KEY , COLOR_EFFECT_NONE );
				}
				camera.setParameters( params );
				if( restartPreview )
				{
					onPreviewStarted();
				}
				applyDisplayOrientation();
				try
				{
					camera.setPreviewDisplay( holder );
				}
				catch( IOException ioExc )
				{
					DebugAssert.logError( ioExc.getMessage() , ioExc );
				}

				try
				{
					camera.startPreview();
				}
				catch( Exception runExc )
				{
					DebugAssert.logError( MESSAGES[16] , runExc );
					// A failed start is logged and previewing stays false, so a later call tries
					// again.
					return;
				}

				// A second setParameters call is made only when something was actually temporarily
				// reset.
				boolean settingChanged = false;
				if( zoomIndex != 0 )
				{
					// On le ramene
					params.set( ZOOM_INDEX_KEY , zoomIndex );
					settingChanged = true;
				}
				if( effet != null && !effet.equals( COLOR_EFFECT_NONE ) )
				{
					params.set( COLOR_EFFECT_KEY , effet );
					settingChanged = true;
				}

				// Set camera parameters
				if( settingChanged )
				{
					camera.setParameters( params );
				}
				// Set only after the preview really started.
				previewing = true;
			}
		}
	}

	/**
	 * Safe to call repeatedly: the device is opened only when closed, while the listener is
	 * created once and re-enabled on every call, because releaseCamera disables it.
	 */
	public final synchronized void ensureCameraOpen() throws MediaException
	{
		// Etape 1 : Ouverture de la camera
		//           ---------------------
		if( camera == null )
		{
			try
			{
				camera = openCameraDevice();
				if( cachedParameters != null )
				{
					// Reapplies settings made before the last release, so they survive a close and
					// reopen.
					camera.setParameters( cachedParameters );
				}
			}
			catch( Exception e )
			{
				// Any opening failure, including a null device from openCameraDevice, is reported
				// with one generic message.
				throw new MediaException( MessageBuilder.format( MESSAGES[19] ) );
			}
		}

		// Etape 2 : Ecoute de la rotation de l'appareil
		//           ----------------------------------
		if( orientationListener == null )
		{
			orientationListener = new OrientationListener( this , AppContext.getInstance().getContext() );
		}
		orientationListener.enable();
	}

	/**
	 * Looks up expectedValue, ignoring case, in the comma-separated list that getRawParameter
	 * returns, and gives back the device's spelling of it, or null when absent. For the zoom key
	 * the position is returned instead: with ratios "100,150,200" and expected "150" the result is
	 * "1", which is the zoom index the device expects.
	 */
	private final String findMatchingValue( String paramKey, String expectedValue, Camera.Parameters params ) throws MediaException
	{
		String paramValues = getRawParameter( paramKey , params );
		if( !paramValues.equals( "" ) )
		{
			String[] validValues = paramValues.split( "," );
			int vlen = validValues.length;
			for( int i = 0 ; i < vlen ; i++ )
			{
				if( validValues[i].equalsIgnoreCase( expectedValue ) )
				{
					// Hack du zoom
					if( paramKey.equals( ZOOM_INDEX_KEY ) )
					{
						return Integer.toString( i );
					}
					return validValues[i];
				}
			}
		}
		return null;
	}

	/**
	 * Reads the parameters from the device once and then serves the cached object; if the device
	 * cannot be opened it logs and returns null, leaving the cache empty for a later retry.
	 */
	public final Camera.Parameters getCameraParameters()
	{
		if( cachedParameters == null )
		{
			try
			{
				ensureCameraOpen();
				cachedParameters = camera.getParameters();
			}
			catch( MediaException e )
			{
				DebugAssert.logError( MESSAGES[0] , e );
			}
		}
		return cachedParameters;
	}

	public void stopPreview()
	{
		if( camera != null )
		{
			// The preview callback is removed before stopping so no frame is delivered after the
			// stop.
			camera.setPreviewCallback( null );
			camera.stopPreview();
			previewing = false;
			if( callbacks != null && !callbacks.isEmpty() )
			{
				Iterator<Controllable> ite = callbacks.iterator();
				while( ite.hasNext() )
				{
					ite.next().start();
				}
			}
		}
	}

	/**
	 * For the zoom key returns the zoom ratio list, or "" when zoom is unsupported; for any other
	 * key tries the current-value key and then the supported-values key. Throws a MediaException
	 * when neither exists.
	 */
	private final String getRawParameter( String name, Camera.Parameters params ) throws MediaException
	{
		String value;
		if( name.equals( ZOOM_INDEX_KEY ) )
		{
			if( isZoomSupported( params ) )
			{
				value = params.get( ZOOM_RATIOS_KEY );
			}
			else
			{
				value = "";
			}
		}
		else
		{
			value = params.get( name + CURRENT_SUFFIX );
			if( value == null )
			{
				value = params.get( name + VALUES_SUFFIX );
			}
		}
		if( value != null )
		{
			return value != null ? value : "";
		}
		throw new MediaException( MessageBuilder.format( MESSAGES[15] , name ) );
	}

	/**
	 * A null recorder means the current one. Whatever stop() does, the recorder is always reset
	 * and released, and the field is cleared only when the stopped recorder is the current one, so
	 * stopping another instance leaves the active recording recorded.
	 */
	public void stopRecorder( MediaRecorder recorder, SurfaceHolder holder )
	{
		if( recorder == null )
		{
			recorder = this.recorder;
		}
		if( recorder != null )
		{
			try
			{
				recorder.stop();
			}
			catch( IllegalStateException ise )
			{
				// stop() throws IllegalStateException when the recorder was never started; it is
				// logged and cleanup continues.
				DebugAssert.logError( MESSAGES[17] , ise );
			}
			catch( RuntimeException re )
			{
				// on ne fait rien => pas de message à afficher
				DebugAssert.logError( MESSAGES[18] , re );
			}
			finally
			{
				recorder.reset();
				recorder.release();
				if( holder != null )
					restartPreviewWithSurface( holder );
				if( recorder == this.recorder )
					this.recorder = null;
			}
		}
	}

	/**
	 * Stops the preview first (firing the Controllable callbacks) and closes the device; the
	 * cached parameters are kept and the listener is only disabled, so ensureCameraOpen can
	 * restore both.
	 */
	public final synchronized void releaseCamera()
	{
		stopPreview();
		// On release la camera
		if( camera != null )
		{
			camera.release();
			camera = null;
		}
		if( orientationListener != null )
		{
			orientationListener.disable();
		}
	}

	private final boolean isZoomSupported( Camera.Parameters params )
	{
		String zoomValue = params.get( ZOOM_SUPPORTED_KEY );
		// Only the exact lowercase "true" counts; a missing key means no zoom.
		return zoomValue != null ? zoomValue.equals( Boolean.TRUE.toString() ) : false;
	}

	/**
	 * Validates value for the named setting, stores it in the cached parameters and pushes them to
	 * the device; returns true or throws a MediaException. The camera and auto-rotate keys never
	 * touch the device parameters, and the camera key does not even open the device.
	 */
	public boolean setParameter( String name, WDObjet value ) throws MediaException
	{
		if( name.equals( CAMERA_KEY ) )
		{
			// Values that are neither empty nor the none value are taken as a 1-based camera
			// number, so 1 selects index 0.
			if( !value.opEgal( EMPTY_VALUE ) && !value.opEgal( NONE_VALUE ) )
			{
				int cameraIndex = value.getInt() - 1;
				selectCamera( cameraIndex );
				return true;
			}
			String stringValue = value.getString();
			int cameraIndex = resolveCameraId( stringValue );
			selectCamera( cameraIndex );
			return true;
		}

		ensureCameraOpen();
		Camera.Parameters cameraParameters = getCameraParameters();
		boolean valueIsValid;
		if( name.equals( QUALITY_KEY ) )
		{
			int quality = value.getInt();
			// Quality must lie in 1..100; 0 or 101 fall through to the invalid-value error.
			valueIsValid = quality >= 1 && quality <= 100;
			if( valueIsValid )
			{
				cameraParameters.set( QUALITY_KEY , quality );
			}
		}
		else if( name.equals( GPS_KEY ) )
		{
			// A value that is not a geo-position leaves valueIsValid false and reaches the generic
			// invalid-value error, while an invalid position gets its own message.
			WDGeoPosition geoPosition = value.checkType( WDGeoPosition.class );
			valueIsValid = false;
			if( geoPosition != null )
			{
				if( geoPosition.isValid() )
				{
					cameraParameters.set( GPS_LATITUDE_KEY , geoPosition.getLatitude().toString() );
					cameraParameters.set( GPS_LONGITUDE_KEY , geoPosition.getLongitude().toString() );
					cameraParameters.set( GPS_ALTITUDE_KEY , geoPosition.getAltitude().toString() );
					cameraParameters.set( GPS_TIMESTAMP_KEY , Long.toString( geoPosition.getDate().getTime() ) );
					valueIsValid = true;
				}
				else
				{
					throw new MediaException( MessageBuilder.format( MESSAGES[6] ) );
				}
			}
		}
		else if( name.equals( AUTO_ROTATE_KEY ) )
		{
			autoRotate = value.getBoolean();
			return true;
		}
		else
		{
			String stringValue = value.getString();
			if( name.equals( ZOOM_INDEX_KEY ) && stringValue.equals( "" ) )
			{
				// An empty zoom value is replaced before matching against the supported list.
				stringValue = MESSAGES[8];
			}
			else if( name.equals( PICTURE_SIZE_KEY ) && useFallbackMode() )
			{
				// In fallback mode a picture size is accepted without being validated or applied.
				return true;
			}

			if( name.equals( PICTURE_SIZE_KEY ) )
			{
				stringValue = StringUtils.replace( stringValue , "\t" , "" );
			}
			// The value is stored only in the device's own spelling, or, for zoom, as the index in
			// the ratio list.
			String normalizedValue = findMatchingValue( name , stringValue , cameraParameters );
			valueIsValid = normalizedValue != null;
			if( valueIsValid )
			{
				cameraParameters.set( name , normalizedValue );
			}
		}
		if( valueIsValid )
		{
			try
			{
				// The cached object already holds the new value at this point, even when the
				// device rejects it here.
				camera.setParameters( cameraParameters );
			}
			catch( RuntimeException e )
			{
				throw new MediaException( MessageBuilder.format( MESSAGES[7] , name ) );
			}
		}
		else
		{
			throw new MediaException( MessageBuilder.format( MESSAGES[5] , value.getString() , name ) );
		}
		return true;
	}

	/**
	 * The next getCameraParameters call rereads the device's parameters, and auto-rotate returns
	 * to its default.
	 */
	protected void resetParameters()
	{
		cachedParameters = null;
		autoRotate = true;
	}

	protected Camera openCameraDevice()
	{
		// Debug-only check that the single-camera base is opening index 0; the id is then forced
		// to 0 and the default camera opened.
		DebugAssert.assertEquals( cameraId , 0L , MESSAGES[9] );
		cameraId = 0;
		return Camera.open();
	}

	/**
	 * With the base value false, startRecording closes the device and lets MediaRecorder open the
	 * camera itself.
	 */
	protected boolean supportsCameraRecording( Camera camera )
	{
		return false;
	}

	/**
	 * When true, picture-size settings are ignored and ProjectConfig is told to configure the
	 * recorder in fallback mode.
	 */
	protected boolean useFallbackMode()
	{
		return false;
	}

	protected int resolveCameraId( String value )
	{
		// Only the none value maps to 0; anything else gives -1, which the base selectCamera
		// rejects.
		return value.equals( NONE_VALUE ) ? ZERO_VALUE : -1;
	}

	/**
	 * Duplicates are kept, and removeCallback removes only one occurrence per call.
	 */
	public final void addCallback( Controllable controllable )
	{
		if( callbacks == null )
		{
			callbacks = new LinkedList<Controllable>();
		}
		callbacks.add( controllable );
	}

	public int getCameraCount()
	{
		return 1;
	}

	protected boolean supportsCameraPreview( Camera camera )
	{
		return false;
	}
	
	/**
	 * Empty by default; called only while restartPreview is set.
	 */
	protected void onPreviewStarted()
	{
		
	}


	/**
	 * Only the static initializer and subclasses create instances; each one registers a
	 * CameraReleaseTask with the application context.
	 */
	protected CameraController()
	{
		AppContext.getInstance().addListener( new CameraReleaseTask( this ) );
	}

	public final ScreenSize getPreviewSize()
	{
		Camera.Parameters cameraParameters = getCameraParameters();
		// Null when the parameters could not be read.
		Camera.Size previewSize = cameraParameters != null ? cameraParameters.getPreviewSize() : null;
		return previewSize != null ? new ScreenSize( previewSize.width , previewSize.height ) : null;
	}

	public final static CameraController getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Converts the named setting into a WDObjet: the camera number 1-based, zoom as a percentage,
	 * GPS as a geo-position, picture size as width tab height, quality as an integer, auto-rotate
	 * as a boolean, anything else as its raw string. Unknown keys throw a MediaException.
	 */
	public final WDObjet getParameterValue( String paramName ) throws MediaException
	{
		if( paramName.equals( CAMERA_KEY ) )
		{
			return new WDEntier4( cameraId + 1 );
		}

		ensureCameraOpen();
		Camera.Parameters cameraParameters = getCameraParameters();
		if( paramName.equals( ZOOM_INDEX_KEY ) )
		{
			if( isZoomSupported( cameraParameters ) )
			{
				int zoomIndex = cameraParameters.getInt( ZOOM_INDEX_KEY );
				int zoomLevel = 0;
				// Index 0 is reported as 100, an unzoomed ratio. A positive index reads the ratio
				// list: with "100,150,200", index 2 gives 200. An out-of-range index leaves 0.
				if( zoomIndex == 0 )
				{
					zoomLevel = 100;
				}
				else if( zoomIndex > 0 )
				{
					String ratios = getRawParameter( ZOOM_INDEX_KEY , cameraParameters );
					String[] ratioList = ratios.split( "," );
					DebugAssert.assertLessThan( zoomIndex , ratioList.length , MESSAGES[14] );
					if( zoomIndex < ratioList.length )
					{
						zoomLevel = ConversionUtils.toInt( ratioList[zoomIndex] );
					}
				}
				else
				{
					// Index negatif => on laisse les caliboter !
					zoomLevel = zoomIndex;
				}
				// A level of 0 or below, including negative indexes, is returned as an empty
				// string.
				return zoomLevel > 0 ? new WDEntier4( zoomLevel ) : new WDChaine();
			}
			return new WDChaine();
		}
		if( paramName.equals( GPS_KEY ) )
		{
			WDGeoPosition geoPosition = new WDGeoPosition();
			String stringValue = cameraParameters.get( GPS_LATITUDE_KEY );
			// Missing coordinates become 0, while a missing timestamp leaves the date unset.
			geoPosition.setLatitude( stringValue != null ? ConversionUtils.toDouble( stringValue ) : 0 );
			stringValue = cameraParameters.get( GPS_LONGITUDE_KEY );
			geoPosition.setLongitude( stringValue != null ? ConversionUtils.toDouble( stringValue ) : 0 );
			stringValue = cameraParameters.get( GPS_ALTITUDE_KEY );
			geoPosition.setAltitude( stringValue != null ? ConversionUtils.toDouble( stringValue ) : 0 );
			stringValue = cameraParameters.get( GPS_TIMESTAMP_KEY );
			if( stringValue != null )
			{
				geoPosition.setDate( stringValue );
			}
			return geoPosition;
		}
		if( paramName.equals( PICTURE_SIZE_KEY ) )
		{
			Camera.Size size = cameraParameters.getPictureSize();
			return new WDChaine( size.width + "\t" + size.height );
		}
		if( paramName.equals( QUALITY_KEY ) )
		{
			String quality = cameraParameters.get( QUALITY_KEY );
			// An absent quality is returned as an empty string.
			return quality != null ? new WDEntier4( quality ) : new WDChaine();
		}
		if( paramName.equals( AUTO_ROTATE_KEY ) )
		{
			return new WDBooleen( autoRotate );
		}

		String stringValue = cameraParameters.get( paramName );
		if( stringValue != null )
		{
			return new WDChaine( stringValue == null ? "" : stringValue );
		}
		throw new MediaException( MessageBuilder.format( MESSAGES[15] , paramName ) );
	}

	/**
	 * Returns the set of allowed values for a setting as one string; for the camera key the result
	 * is a fixed message and the device is not opened.
	 */
	public String getParameterAsString( String paramName ) throws MediaException
	{
		if( paramName.equals( CAMERA_KEY ) )
		{
			return MESSAGES[3];
		}

		ensureCameraOpen();
		String paramValue = getRawParameter( paramName , getCameraParameters() );
		if( paramName.equals( PICTURE_SIZE_KEY ) )
		{
			paramValue = StringUtils.replace( paramValue , "" , "\t" );
			String[] tmpArray = paramValue.split( "," );
			// The picture sizes are sorted with TabPairComparator and rejoined with the message
			// separator.
			Arrays.sort( tmpArray , new TabPairComparator( this ) );
			StringBuffer stringBuffer = new StringBuffer( paramValue.length() );
			for( int i = 0 ; i < tmpArray.length ; i++ )
			{
				if( i > 0 )
				{
					stringBuffer.append( MESSAGES[4] );
				}
				stringBuffer.append( tmpArray[i] );
			}
			return stringBuffer.toString();
		}
		return paramValue != null ? StringUtils.replace( paramValue , "" , MESSAGES[4] ) : "";
	}

	public boolean isPreviewing()
	{
		return previewing;
	}

	/**
	 * Refuses while the application is suspended, stops any earlier recording, makes sure a
	 * preview is running, then builds and starts a MediaRecorder on the surface. MediaRecorder
	 * needs its sources set before the output format and encoders, and prepare before start, so
	 * the steps below keep that order.
	 */
	public void startRecording( SurfaceHolder holder, final String recordFilePath, int duration, int frameRate, boolean withAudio )	throws MediaException
	{
		if( AppContext.getInstance().isSuspended() )
		{
			throw new MediaException( MessageBuilder.format( MESSAGES[19] ) );
		}
		// Stop previous recorder
		if( recorder != null )
		{
			stopRecorder( recorder , null );
		}

		// Check if we need to start preview
		if( !isPreviewing() )
		{
			restartPreviewWithSurface( holder );
		}

		ThreadUtils.checkThread();

		// Try to start recording
		boolean error = false;
		try
		{
			Camera currentCamera = getCamera();
			// A device that the subclass says cannot record is closed so MediaRecorder can open
			// the camera on its own.
			if( currentCamera != null && !supportsCameraRecording( currentCamera ) )
			{
				releaseCamera();
				currentCamera = null;
			}
			File file = FileResolver.getFile( recordFilePath , true );
			recorder = new MediaRecorder();
			if( currentCamera != null )
			{
				// setCamera must come before the video source is set.
				recorder.setCamera( currentCamera );
			}
			recorder.setVideoSource( MediaRecorder.VideoSource.CAMERA );
			if( withAudio )
			{
				recorder.setAudioSource( MediaRecorder.AudioSource.MIC );
			}
			// Called after the sources are set, as MediaRecorder requires before any output format
			// or encoder setting.
			ProjectConfig.getInstance().configureRecorder( recorder , useFallbackMode() , withAudio );

			if( frameRate > 0 )
			{
				recorder.setVideoFrameRate( frameRate );
			}
			// duration is in seconds; 0 gives setMaxDuration(0), which MediaRecorder treats as no
			// limit.
			recorder.setMaxDuration( duration * 1000 );
			recorder.setOutputFile( file.getPath() );
			recorder.setPreviewDisplay( holder.getSurface() );
			if( orientationHint > 0 )
			{
				recorder.setOrientationHint( orientationHint );
			}
			recorder.prepare();
			// Info and error listeners get the holder so they can bring the preview back when
			// recording ends.
			recorder.setOnInfoListener( new RecorderSurfaceListener( this , holder ) );
			recorder.setOnErrorListener( new RecorderErrorListener( this , holder ) );
			recorder.start();
		}
		catch( Exception e )
		{
			error = true;
			// A half-built recorder is reset and released and the field cleared, so isRecording
			// turns false again.
			if( recorder != null )
			{
				recorder.reset();
				recorder.release();
				recorder = null;
			}
			throw new MediaException( MessageBuilder.format( MESSAGES[10] ) , e.getMessage() );
		}
		finally
		{
			if( error && holder != null )
			{
				restartPreviewWithSurface( holder );
			}
		}
	}

	/**
	 * Adds 90 to the device orientation and snaps the sum to the nearest quarter turn. Example:
	 * orientation 200 gives 290, which is below 315, so 270; orientation 300 gives 390 % 360 = 30,
	 * below 45, so 0. An unknown orientation gives 0.
	 */
	protected int computeCameraRotation()
	{
		int rotation = 0;
		int factor = 90;
		if( deviceOrientation != OrientationEventListener.ORIENTATION_UNKNOWN )
		{
			rotation = deviceOrientation + factor;
		}
		rotation = rotation % 360;
		if( rotation >= 45 )
		{
			if( rotation < 135 )
			{
				rotation = factor;
			}
			else
			{
				if( rotation < 225 )
				{
					rotation = 180;
				}
				else
				{
					if( rotation < 315 )
					{
						rotation = 270;
					}
					else
					{
						rotation = 0;
					}
				}
			}
		}
		else
		{
			rotation = 0;
		}
		return rotation;
	}

	protected void applyDisplayOrientation()
	{
		// Nothing is applied below FROYO or while the device is closed.
		if( SystemInfo.getSdkVersion() < AndroidVersion.FROYO.getNumero() )
			return;
		if( camera == null )
			return;

		try
		{
			// The Camera method is looked up by name through reflection, taking one int argument.
			Method method = Camera.class.getMethod( MESSAGES[21] , int.class );
			int rotation = UiMetrics.getDisplayRotation( ActivityTracker.getCurrentActivity() );
			// Worked example: a display rotation value of 0 gives (90 - 0 + 360) % 360 = 90; a
			// value of 270 gives 180. The result is also kept for startRecording.
			orientationHint = ( 90 - rotation + 360 ) % 360;
			method.invoke( camera , orientationHint );
		}
		catch( Exception e1 )
		{
			// Failures are only logged; orientationHint may already hold the new value.
			DebugAssert.logError( MESSAGES[20] , e1 );
		}
	}

	public boolean isRecording()
	{
		return recorder != null;
	}

	public final Camera getCamera()
	{
		return camera;
	}

	protected void selectCamera( int cameraIndex ) throws MediaException
	{
		// The base class knows one camera, so only index 0 is accepted; any other index throws.
		if( cameraIndex == 0 )
		{
			cameraId = cameraIndex;
		}
		else
		{
			throw new MediaException( MessageBuilder.format( MESSAGES[22] ) );
		}
	}

	public final void setRestartPreview( boolean restartPreview )
	{
		this.restartPreview = restartPreview;
	}

	// Gives the capture task the focus-mode check: an autofocus is run before the picture
	static boolean shouldAutoFocus( CameraController controller, Camera.Parameters cameraParameters )
	{
		return controller.isAutoFocusMode( cameraParameters );
	}

	private final boolean isAutoFocusMode( Camera.Parameters cameraParameters )
	{
		// Only an exact match with the autofocus value counts; a missing focus mode means no
		// autofocus.
		String paramValue = cameraParameters.get( FOCUS_MODE_KEY );
		return paramValue != null ? paramValue.equals( AUTO_FOCUS_VALUE ) : false;
	}

	/**
	 * Assigns every key and message constant, then creates INSTANCE last, so all constants are set
	 * before any constructor runs.
	 */
	static
	{
		QUALITY_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_D2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_X = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_GB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_J = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_WB = decodeString( toDecodeBuffer( "" ) );
		AUTO_FOCUS_VALUE = decodeString( toDecodeBuffer( "" ) );
		GPS_LONGITUDE_KEY = decodeString( toDecodeBuffer( "" ) );
		COLOR_EFFECT_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_FB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_N = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_S = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_IB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_HB = decodeString( toDecodeBuffer( "" ) );
		NONE_VALUE = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_H = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_F = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_T = decodeString( toDecodeBuffer( "" ) );
		ZOOM_INDEX_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_I = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_E2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_N2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_AB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_GB2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_NB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_W = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_J2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_Z2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_B = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_XB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_M = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_I2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_W2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_K = decodeString( toDecodeBuffer( "" ) );
		AUTO_ROTATE_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_RB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_R = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_X2 = decodeString( toDecodeBuffer( "" ) );
		ZOOM_SUPPORTED_KEY = decodeString( toDecodeBuffer( "" ) );
		PICTURE_SIZE_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_U = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_VB = decodeString( toDecodeBuffer( "" ) );
		VALUES_SUFFIX = decodeString( toDecodeBuffer( "" ) );
		CURRENT_SUFFIX = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_T2 = decodeString( toDecodeBuffer( "" ) );
		FOCUS_MODE_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_AB2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_G = decodeString( toDecodeBuffer( "" ) );
		ROTATION_KEY = decodeString( toDecodeBuffer( "" ) );
		GPS_LATITUDE_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_ZB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_G2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_O2 = decodeString( toDecodeBuffer( "" ) );
		COLOR_EFFECT_NONE = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_MB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_B2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_DB = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_OB = decodeString( toDecodeBuffer( "" ) );
		GPS_KEY = decodeString( toDecodeBuffer( "" ) );
		EMPTY_VALUE = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_F2 = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_Y = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_A = decodeString( toDecodeBuffer( "" ) );
		ZOOM_RATIOS_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_D = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_P = decodeString( toDecodeBuffer( "" ) );
		CAMERA_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_M2 = decodeString( toDecodeBuffer( "" ) );
		GPS_TIMESTAMP_KEY = decodeString( toDecodeBuffer( "" ) );
		GPS_ALTITUDE_KEY = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_L = decodeString( toDecodeBuffer( "" ) );
		PARAM_KEY_DB2 = decodeString( toDecodeBuffer( "" ) );

		String[] messages = new String[25];
		messages[0] = decodeString( toDecodeBuffer( "" ) );
		messages[1] = decodeString( toDecodeBuffer( "" ) );
		messages[2] = decodeString( toDecodeBuffer( "" ) );
		messages[3] = decodeString( toDecodeBuffer( "" ) );
		messages[4] = decodeString( toDecodeBuffer( "" ) );
		messages[5] = decodeString( toDecodeBuffer( "" ) );
		messages[6] = decodeString( toDecodeBuffer( "" ) );
		messages[7] = decodeString( toDecodeBuffer( "" ) );
		messages[8] = decodeString( toDecodeBuffer( "" ) );
		messages[9] = decodeString( toDecodeBuffer( "" ) );
		messages[10] = decodeString( toDecodeBuffer( "" ) );
		messages[11] = decodeString( toDecodeBuffer( "" ) );
		messages[12] = decodeString( toDecodeBuffer( "" ) );
		messages[13] = decodeString( toDecodeBuffer( "" ) );
		messages[14] = decodeString( toDecodeBuffer( "" ) );
		messages[15] = decodeString( toDecodeBuffer( "" ) );
		messages[16] = decodeString( toDecodeBuffer( "" ) );
		messages[17] = decodeString( toDecodeBuffer( "" ) );
		messages[18] = decodeString( toDecodeBuffer( "" ) );
		messages[19] = decodeString( toDecodeBuffer( "" ) );
		messages[20] = decodeString( toDecodeBuffer( "" ) );
		messages[21] = decodeString( toDecodeBuffer( "" ) );
		messages[22] = decodeString( toDecodeBuffer( "" ) );
		messages[23] = decodeString( toDecodeBuffer( "" ) );
		messages[24] = decodeString( toDecodeBuffer( "" ) );
		MESSAGES = messages;

		// Selon la version !
		if( SystemInfo.getSdkVersion() >= AndroidVersion.GINGERBREAD.getNumero() )
		{
			INSTANCE = new CameraCapture();
		}
		else
		{
			INSTANCE = new CameraController();
		}
	}

	/**
	 * Transforms the buffer in place, XOR-ing each char with a mask that repeats every five
	 * positions, and returns the interned string, so equal results share one instance.
	 */
	private static String decodeString( final char[] value )
	{
		final int xOrSize = value.length;
		for( int i = 0 ; xOrSize > i ; i++ )
		{
			int mask;
			switch( i % 5 )
			{
				case 0:
					mask = 9;
					break;
				case 1:
					mask = 88;
					break;
				case 2:
					mask = 104;
					break;
				case 3:
					mask = 101;
					break;
				default :
					mask = 73;
					break;
			}

			char c = value[i];
			value[i] = (char) ( c ^ mask );
		}
		return ( new String( value ) ).intern();
	}

	/**
	 * Copies the string into a new char array for decodeString; a one-char input gets an extra XOR
	 * on its only char first.
	 */
	private static char[] toDecodeBuffer( String key )
	{
		char[] chars = key.toCharArray();
		int l = chars.length;
		if( l == 1 )
			chars[0] ^= (char) 73;

		return chars;
	}
}
