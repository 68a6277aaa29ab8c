/*
 * Application task whose only work, when perform() runs, is to release the recorder of the given
 * RecorderController.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.application.ApplicationTask;

class ReleaseTask extends ApplicationTask {
    final RecorderController recorder;

    @Override // fr.pcsoft.wdjava.core.application.ApplicationTask
    public void perform() {
        this.recorder.releaseRecorder();
    }

    ReleaseTask(RecorderController recorderController) {
        this.recorder = recorderController;
    }
}
