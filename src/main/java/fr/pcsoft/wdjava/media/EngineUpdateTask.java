package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.application.ApplicationTask;

class EngineUpdateTask extends ApplicationTask {
    final CameraController controller;

    EngineUpdateTask(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override // fr.pcsoft.wdjava.core.application.ApplicationTask
    public void perform() {
        this.controller.releaseCamera();
    }
}
