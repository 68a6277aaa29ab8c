/*
 * Receives the broadcast that ends an external capture started by ExternalCaptureTask and turns it
 * into a captured file path. On success it takes the result URI from the intent, or else looks up
 * a MediaStore image or video entry not older than the session's start time. It then drops the
 * outputUri entry if a different one was used, resolves the entry to a file and passes its path to
 * the session. On every exit the receiver unregisters itself and the session finishes.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileResolver;

import java.io.File;

class CaptureResultReceiver extends BroadcastReceiver {

    /**
     * Owner of the capture: supplies the activity, the capture type and the start time, and
     * receives the resulting path.
     */
    final ExternalCaptureTask session;
    final Uri outputUri;
    /**
     * When non-null, this file is copied over the captured one before the path is reported.
     */
    final String tempFilePath;
    private static final String[] STRINGS;

    CaptureResultReceiver(ExternalCaptureTask session, Uri outputUri, String tempFilePath) {
        this.session = session;
        this.outputUri = outputUri;
        this.tempFilePath = tempFilePath;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The result code defaults to 0 when the extra is absent, so a missing code takes the
            // failure branch.
            if (Activity.RESULT_OK == intent.getIntExtra(STRINGS[6], 0)) {
                Uri resultUri = (Uri) intent.getParcelableExtra(STRINGS[4]);
                if (resultUri == null) {
                    // Capture type 2 searches images; any other value searches videos.
                    Uri contentUri = this.session.nTypeCapture == 2 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    // Filtered with the session's start time as the single selection argument and
                    // sorted by STRINGS[7], so moveToFirst reads the row that order puts first.
                    Cursor query = this.session.activiteEnCours.getContentResolver().query(contentUri, new String[]{STRINGS[3], STRINGS[0]}, STRINGS[2], new String[]{String.valueOf(this.session.lDateCourante)}, STRINGS[7]);
                    if (query != null) {
                        try {
                            // The first row's timestamp column is checked again against the start
                            // time; an older row leaves resultUri null and nothing is reported.
                            if (query.moveToFirst() && query.getLong(query.getColumnIndex(STRINGS[0])) >= this.session.lDateCourante) {
                                resultUri = Uri.withAppendedPath(contentUri, query.getString(query.getColumnIndex(STRINGS[3])));
                            }
                        } finally {
                            if (query != null) {
                                query.close();
                            }
                        }
                    }
                }
                if (resultUri != null) {
                    // When the medium was stored at another URI, the unused outputUri entry is
                    // deleted.
                    if (!this.outputUri.equals(resultUri)) {
                        this.session.activiteEnCours.getContentResolver().delete(this.outputUri, null, null);
                    }
                    Cursor cursor = null;
                    try {
                        // The chosen entry is read for its file path column; the file must exist
                        // on disk for the capture to be reported.
                        cursor = this.session.activiteEnCours.getContentResolver().query(resultUri, new String[]{STRINGS[5], STRINGS[3]}, null, null, null);
                        int columnIndex = cursor.getColumnIndex(STRINGS[5]);
                        if (cursor.moveToFirst()) {
                            File file = new File(cursor.getString(columnIndex));
                            if (file.exists()) {
                                String path = file.getPath();
                                // the copy replaces the captured file; it stays when the copy fails
                                if (this.tempFilePath != null) {
                                    try {
                                        FileResolver.copyFile(this.tempFilePath, path);
                                    } catch (FileException e) {
                                        DebugAssert.error(STRINGS[1], e);
                                    }
                                }
                                // The reported path is the MediaStore file, even when its content
                                // was replaced from tempFilePath.
                                ExternalCaptureTask.onFileCaptured(this.session, path);
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            } else if (this.outputUri != null) {
                // On a cancelled or failed capture the outputUri entry is removed.
                AppContext.getInstance().getContentResolver().delete(this.outputUri, null, null);
            }
        } finally {
            // Runs on every exit, including exceptions, so the receiver does not stay registered
            // and the session is always finished.
            this.session.activiteEnCours.unregisterReceiver(this);
            this.session.finishCapture();
        }
    }

    /**
     * XORs each char with a key chosen by its position modulo 5 ('s', 'E', 'a', '#', '$' for
     * remainders 0 to 4), then interns the result.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int position = i % 5;
            chars[i] = (char) (c ^ (position != 0 ? position != 1 ? position != 2 ? position != 3 ? '$' : '#' : 'a' : 'E' : 's'));
        }
        return new String(chars).intern();
    }

    private static char[] toDecodeBuffer(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            // One-char arrays get an extra XOR with '$'; empty or longer arrays are unchanged.
            charArray[0] = (char) (charArray[0] ^ '$');
        }
        return charArray;
    }

    static {
        // Fills the eight STRINGS slots once at class load; the class reads them by fixed index.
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
