/*
 * Implements the CameraController hooks on the Android Camera API: opening a device, orienting
 * preview and pictures, listing and selecting cameras, and locking the camera around recording.
 * cameraId is the shared state; -1 means not chosen yet, and openCameraDevice resolves it to the
 * first back-facing camera. Preview start tries one camera parameter and falls back to an
 * AutoFocusRepeater, which stopPreview and a later restart cancel. Labels and message keys come
 * from STRINGS, filled once in the static initializer and read by fixed index.
 */
package fr.pcsoft.wdjava.media;

import android.hardware.Camera;
import android.view.OrientationEventListener;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

import java.util.Iterator;

public class CameraCapture extends CameraController {

    /**
     * Filled by the static initializer with eight entries; every use reads a fixed index, so those
     * indexes must stay in step with that block.
     */
    private static final String[] STRINGS;
    /**
     * Set only when the parameter in onPreviewStarted cannot be applied; null otherwise and again
     * after stopPreview.
     */
    protected AutoFocusRepeater autoFocusRepeater = null;

    @Override
    protected Camera openCameraDevice() {
        int id = this.cameraId;
        // Searches for the first back-facing camera; index becomes -1 when the loop runs past the
        // last camera without a match.
        if (id == -1) {
            int limit;
            int count = limit = getCameraCount();
            int index = 0;
            while (true) {
                if( index < limit) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(index, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break;
                    }
                    index++;
                    limit = count;
                } else {
                    index = -1;
                    break;
                }
            }
            // Example: camera 0 front and camera 1 back give id 1; a single front camera gives id
            // 0 because count is 1; with no cameras id stays -1.
            if (index != -1) {
                id = index;
            } else if (count > 0) {
                id = 0;
            }
            // Stored so later orientation and facing lookups query the same device that is opened.
            this.cameraId = id;
        }
        return Camera.open(this.cameraId);
    }

    @Override
    protected void onPreviewStarted()  {
        try {
            // If the camera rejects this parameter, the MediaException sends control to the
            // repeater fallback below.
            setParameter(STRINGS[1], new WDChaine(STRINGS[0]));
        } catch (MediaException e) {
            // Any earlier repeater is cancelled first so two never run against the same camera.
            if (this.autoFocusRepeater != null) {
                this.autoFocusRepeater.cancel();
                this.autoFocusRepeater = null;
            }
            this.autoFocusRepeater = new AutoFocusRepeater(this.camera);
            AutoFocusRepeater.start(this.autoFocusRepeater);
        }
    }

    private int getCameraFacing(int id) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(id, cameraInfo);
        return cameraInfo.facing;
    }

    @Override
    protected void applyDisplayOrientation() {
        if (this.camera != null) {
            int rotation = UiMetrics.getDisplayRotation(ActivityTracker.getCurrentActivity());
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(this.cameraId, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front cameras are mirrored, so the sum is subtracted from 360, and the extra
                // +360 and %360 keep the result in 0 to 359; example: orientation 270 with a
                // rotation of 90 gives (360 - 0 + 360) % 360 = 0.
                this.orientationHint = ((360 - ((cameraInfo.orientation + rotation) % 360)) + 360) % 360;
            } else {
                // Back camera example: orientation 90 with rotation 0 gives 90; orientation 90
                // with rotation 180 gives (90 - 180 + 360) % 360 = 270.
                this.orientationHint = ((cameraInfo.orientation - rotation) + 360) % 360;
            }
            this.camera.setDisplayOrientation(this.orientationHint);
        }
    }

    @Override
    public String getParameterAsString(String paramName) throws MediaException {
        // Only one parameter name is answered here; every other name is passed to the superclass
        // unchanged.
        if (!paramName.equals(STRINGS[4])) {
            return super.getParameterAsString(paramName);
        }
        // Builds one entry per camera: the 1-based index, a tab and a facing label, with entries
        // joined by the STRINGS[3] separator; a back camera then a front camera give "1", tab,
        // back label, separator, "2", tab, front label.
        StringBuilder sb = new StringBuilder();
        int cameraCount = getCameraCount();
        for (int i = 0; i < cameraCount; i++) {
            if (i > 0) {
                sb.append(STRINGS[3]);
            }
            int cameraFacing = getCameraFacing(i);
            sb.append(i + 1);
            sb.append("\t");
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                sb.append(STRINGS[2]);
            } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                sb.append(STRINGS[5]);
            } else {
                // A facing that is neither back nor front is reported through DebugAssert, and
                // that entry keeps only its index and tab.
                DebugAssert.fail(STRINGS[6] + cameraFacing);
            }
        }
        return sb.toString();
    }

    @Override
    protected void selectCamera(int cameraIndex) throws MediaException {
        // Valid indexes run from 0 to getCameraCount() - 1; anything else raises a MediaException
        // with the message built from STRINGS[7].
        if (cameraIndex >= 0 && cameraIndex < getCameraCount()) {
            // Switching an open camera to another device: the old one is released and its
            // parameters reset before the new one opens, then each registered Controllable is told
            // through onCameraChanged.
            if (this.camera != null && this.cameraId != cameraIndex) {
                releaseCamera();
                resetParameters();
                this.cameraId = cameraIndex;
                ensureCameraOpen();
                if (this.callbacks == null || this.callbacks.isEmpty()) {
                    return;
                }
                Iterator<Controllable> it = this.callbacks.iterator();
                while (it.hasNext()) {
                    it.next().onCameraChanged();
                }
                return;
            }
            // With no open camera, or the same index, only the id is stored; openCameraDevice uses
            // it on the next open.
            this.cameraId = cameraIndex;
            return;
        }
        throw new MediaException(MessageBuilder.getMessage(STRINGS[7], new String[0]));
    }

    @Override
    public void stopPreview() {
        // The repeater is cancelled before the superclass stops the preview so it no longer drives
        // the camera once preview ends.
        AutoFocusRepeater repeater = this.autoFocusRepeater;
        if (repeater != null) {
            repeater.cancel();
            this.autoFocusRepeater = null;
        }
        super.stopPreview();
    }

    @Override
    protected int computeCameraRotation() {
        int orientation = this.deviceOrientation;
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            this.deviceOrientation = 0;
        }
        // Rounds the reading to the nearest multiple of 90 by integer division: 130 gives 175 / 90
        // * 90 = 90, and 350 gives 360.
        this.deviceOrientation = (orientation + 45) / 90 * 90;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, cameraInfo);
        // Front example: orientation 270 with device orientation 90 gives (270 - 90 + 360) % 360 =
        // 180; back example: orientation 90 with 90 gives 180.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return ((cameraInfo.orientation - this.deviceOrientation) + 360) % 360;
        }
        return (cameraInfo.orientation + this.deviceOrientation) % 360;
    }

    @Override
    protected final int resolveCameraId(String value) {
        int cameraCount = getCameraCount();
        for (int i = 0; i < cameraCount; i++) {
            int cameraFacing = getCameraFacing(i);
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (value.equals(STRINGS[2])) {
                    return i;
                }
            } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && value.equals(STRINGS[5])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected boolean useFallbackMode() {
        // True only when the current cameraId faces the front.
        return getCameraFacing(this.cameraId) == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    protected boolean supportsCameraRecording(Camera camera) {
        // Camera.unlock hands the device over to a MediaRecorder; support is always reported once
        // it is unlocked.
        camera.unlock();
        return true;
    }

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    protected boolean supportsCameraPreview(Camera camera) {
        // Camera.lock takes the device back from the recorder before preview goes on; support is
        // always reported.
        camera.lock();
        return true;
    }

    /**
     * XORs each char with a key picked by its position modulo 5, so position 6 uses the
     * remainder-1 key, 29; the result is interned.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int position = i % 5;
            int key = 4;
            if (position == 1) {
                key = 29;
            } else if (position == 3) {
                key = 93;
            } else if (position == 4) {
                key = 51;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] toDecodeBuffer(String str) {
        char[] charArray = str.toCharArray();
        // Only one-char arrays get this extra XOR with 0x33 before decodeString; arrays of any
        // other length pass through unchanged.
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 0x33);
        }
        return charArray;
    }

    static {
        // Runs once at class load, before any method can read STRINGS, and fills all eight slots
        // in order.
        String[] strArr = new String[8];
        strArr[0] = decodeString(toDecodeBuffer(""));
        strArr[1] = decodeString(toDecodeBuffer(""));
        strArr[2] = decodeString(toDecodeBuffer(""));
        strArr[3] = decodeString(toDecodeBuffer(""));
        strArr[4] = decodeString(toDecodeBuffer(""));
        strArr[5] = decodeString(toDecodeBuffer(""));
        strArr[6] = decodeString(toDecodeBuffer(""));
        strArr[7] = decodeString(toDecodeBuffer(""));
        STRINGS = strArr;
    }
}
