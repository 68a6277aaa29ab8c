/*
 * MediaRecorder error listener that stops the failing recorder through the controller, passing the
 * surface holder given at construction; the what and extra codes are not used.
 */
package fr.pcsoft.wdjava.media;

import android.media.MediaRecorder;
import android.view.SurfaceHolder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final CameraController controller;
    final SurfaceHolder holder;

    @Override // android.media.MediaRecorder.OnErrorListener
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        this.controller.stopRecorder(mediaRecorder, this.holder);
    }

    RecorderErrorListener(CameraController cameraController, SurfaceHolder surfaceHolder) {
        this.controller = cameraController;
        this.holder = surfaceHolder;
    }
}
