/*
 * Background task that takes one still picture with the controller's camera and saves it to
 * filePath. execute() either runs autofocus first, handing the shared picture callback to an
 * AutoFocusCallback, or takes the picture at once. The PictureCallbackHandler then writes the
 * image, reports failures through reportError and finishes the task.
 */
package fr.pcsoft.wdjava.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;

class AutoFocusCaptureTask extends BackgroundTask {
    final CameraController controller;
    final String filePath;
    final Camera.Parameters parameters;

    // Gives the picture callback access to the error reporting of the task
    static void reportError(AutoFocusCaptureTask task, Exception e) {
        task.fail(e);
    }

    @Override // fr.pcsoft.wdjava.core.utils.BackgroundTask
    public void execute() {
        PictureCallbackHandler callback = new PictureCallbackHandler(this);
        // The choice comes from shouldAutoFocus on the stored parameters, and the picture callback
        // is built before either branch so both use the same handler.
        if (CameraController.shouldAutoFocus(this.controller, this.parameters)) {
            this.controller.camera.autoFocus(new AutoFocusCallback(this, callback));
        } else {
            // Without autofocus the picture is taken at once, with only the third (JPEG) callback
            // of Camera.takePicture set.
            this.controller.camera.takePicture(null, null, callback);
        }
    }

    AutoFocusCaptureTask(CameraController controller, String filePath, Camera.Parameters parameters) {
        this.controller = controller;
        this.filePath = filePath;
        this.parameters = parameters;
    }
}
