/*
 * Receives the broadcast that reports a share's outcome and turns its status extra into the
 * ChooserTask's result or error. On success it copies a string-list extra into an array, notifies
 * ShareManager's listeners and sets the result to the items joined with a separator. A cancel sets
 * an empty string, and the listed error statuses set a MediaException. The finally block
 * unregisters the receiver and finishes the task on every path, which releases the thread waiting
 * in share.
 */
package fr.pcsoft.wdjava.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.media.MediaException;

import java.util.ArrayList;

class ShareResultReceiver extends BroadcastReceiver {
    private static final String[] encoded = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    final ChooserTask chooserTask;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing status defaults to 0, which equals Activity.RESULT_CANCELED, so it is
            // treated as a cancel.
            int status = intent.getIntExtra(encoded[4], 0);
            switch (status) {
                case Activity.RESULT_OK: {
                    String[] sharedItems = null;
                    ArrayList<String> filesFound = intent.getStringArrayListExtra(encoded[2]);
                    // A null or empty list leaves sharedItems null, so notifyListeners returns
                    // without calling anything.
                    if (filesFound != null && !filesFound.isEmpty()) {
                        sharedItems = new String[filesFound.size()];
                        filesFound.toArray(sharedItems);
                    }
                    ShareManager.notifyListeners(sharedItems);
                    chooserTask.deliverResult(StringUtils.join(sharedItems, encoded[1]));
                    break;
                }
                case Activity.RESULT_CANCELED:
                    chooserTask.deliverResult("");
                    break;
                // RESULT_FIRST_USER is 1; this status maps to a fixed message with no argument.
                case Activity.RESULT_FIRST_USER:
                    chooserTask.deliverError(new MediaException(MessageBuilder.build(encoded[3], new String[]{})));
                    break;
                // Statuses 2 through 5 pass the status both as the message argument and as the
                // exception code. Any other status, such as 6, matches no case and sets neither a
                // result nor an error, although the task is still finished.
                case Activity.RESULT_FIRST_USER + 1:
                case Activity.RESULT_FIRST_USER + 2:
                case Activity.RESULT_FIRST_USER + 3:
                case Activity.RESULT_FIRST_USER + 4:
                    chooserTask.deliverError(new MediaException(MessageBuilder.build(encoded[0], String.valueOf(status)), status));
                    break;
            }
        } finally {
            // Runs in finally so the receiver is removed even if a listener callback throws.
            chooserTask.activiteEnCours.unregisterReceiver(this);
            chooserTask.finish();
        }
    }

    ShareResultReceiver(ChooserTask task) {
        chooserTask = task;
    }

    // ############ significant section ###########################
    private static String decode(char[] chars) {
        int xorIdx;
        for (int i = 0, len = chars.length; len > i; i++) {
            switch (i % 5) {
                case 0:
                    xorIdx = 36;
                    break;
                case 1:
                    xorIdx = 69;
                    break;
                case 2:
                    xorIdx = 96;
                    break;
                case 3:
                    xorIdx = 58;
                    break;
                default:
                    xorIdx = 38;
            }
            chars[i] ^= xorIdx;
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) chars[0] ^= 38;
        return chars;
    }
}
