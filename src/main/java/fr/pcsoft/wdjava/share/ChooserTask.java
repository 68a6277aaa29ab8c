/*
 * Runs a share intent as a background task by adding two extras to the given intent, starting the
 * activity for a result and registering a ShareResultReceiver on a broadcast action. That receiver
 * later calls deliverResult or deliverError, which pass values into the task's protected setters,
 * and then finishes the task.
 */
package fr.pcsoft.wdjava.share;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import fr.pcsoft.wdjava.core.utils.BackgroundTask;

final class ChooserTask extends BackgroundTask {
    /**
     * Built once at class load by passing each literal through toChars and then decode. Indexes 1
     * and 0 are an extra's key and value, 3 is the key for the text, and 2 is the broadcast
     * action.
     */
    private static final String[] encoded = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    final Intent intent;
    final String strTexte;
    final Activity activiteEnCours;

    @Override
    protected void executeTask() {
        intent.putExtra(encoded[1], encoded[0]);
        intent.putExtra(encoded[3], strTexte);
        ShareResultReceiver receiver = new ShareResultReceiver(this);
        activiteEnCours.startActivityForResult(intent, 0x1006);
        // The receiver is created per call and unregisters itself in onReceive, so each share
        // registers exactly one receiver.
        activiteEnCours.registerReceiver(receiver, new IntentFilter(encoded[2]));
    }

    ChooserTask(Intent intent, String strTexte, Activity activiteEnCours) {
        this.intent = intent;
        this.strTexte = strTexte;
        this.activiteEnCours = activiteEnCours;
    }

    // Give the receiver access to the protected result setters
    void deliverResult(Object result) {
        setResult(result);
    }

    void deliverError(Exception e) {
        setError(e);
    }

    // ############ significant section ###########################
    private static String decode(char[] chars) {
        int xorIdx;
        for (int i = 0, len = chars.length; len > i; i++) {
            switch (i % 5) {
                case 0:
                    xorIdx = 91;
                    break;
                case 1:
                    xorIdx = 37;
                    break;
                case 2:
                    xorIdx = 125;
                    break;
                case 3:
                case 4:
                default:
                    xorIdx = 16;
                    break;
            }
            chars[i] ^= xorIdx;
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        // A one-char array gets an extra XOR with 16, so its net key is 16 ^ 91 = 75.
        if (chars.length == 1) chars[0] ^= 16;
        return chars;
    }
}
