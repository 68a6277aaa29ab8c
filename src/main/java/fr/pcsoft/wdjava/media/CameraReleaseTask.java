/*
 * An application task holding one camera controller; when the task is performed, that controller's
 * releaseCamera is called.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.application.ApplicationTask;

class CameraReleaseTask extends ApplicationTask {
    final CameraController controller;

    CameraReleaseTask(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override // fr.pcsoft.wdjava.core.application.ApplicationTask
    public void perform() {
        this.controller.releaseCamera();
    }
}
