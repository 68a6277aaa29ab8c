/*
 * Camera picture callback for AutoFocusCaptureTask: writes the received image bytes to the task's
 * file and tells DrawableFactory the file changed. Any failure is reported to the task, and the
 * task is finished in every case.
 */
package fr.pcsoft.wdjava.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.file.FileResolver;
import fr.pcsoft.wdjava.ui.drawing.DrawableFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PictureCallbackHandler implements Camera.PictureCallback {
    final AutoFocusCaptureTask task;

    PictureCallbackHandler(AutoFocusCaptureTask autoFocusCaptureTask) {
        this.task = autoFocusCaptureTask;
    }

    @Override // android.hardware.Camera.PictureCallback
    public void onPictureTaken(byte[] data, Camera camera) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            try {
                // Any exception from here on, such as an unwritable path, goes to the task's error
                // reporting instead of leaving the callback.
                File file = FileResolver.getFile(this.task.filePath, true);
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                bufferedOutputStream.write(data);
                bufferedOutputStream.flush();
                if (file.exists()) {
                    // The change is announced only when the file exists after the flush.
                    DrawableFactory.getInstance().notifyFileChanged(this.task.filePath, 1, 0);
                }
            } catch (Exception e) {
                AutoFocusCaptureTask.reportError(this.task, e);
            }
        } finally {
            // Close failures are ignored, and finish() runs once per callback whether the write
            // succeeded or failed.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException unused) {
                }
            }
            this.task.finish();
        }
    }
}
