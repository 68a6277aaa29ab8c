/*
 * Shares text and dispatches shared items to per-window callbacks. share checks that some activity
 * resolves the intent, runs a ChooserTask and blocks until its receiver supplies a result, turning
 * any failure into a MediaException. addListener and removeListener maintain a static, lazily
 * created list of WindowListener entries, each tied to the window that was current when it
 * registered. After a successful share, ShareResultReceiver calls notifyListeners, which runs the
 * first matching callback.
 */
package fr.pcsoft.wdjava.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.media.MediaException;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareManager {
    /**
     * Index 1 is the intent action; indexes 0, 2 and 3 are message keys for the errors thrown
     * below.
     */
    private static final String[] encoded = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
    /**
     * Stays null until the first addListener. WindowListener also removes entries from it when its
     * window closes.
     */
    static ArrayList<WindowListener> listeners = null;

    static void notifyListeners(String[] urisUsed) {
        if (urisUsed != null && listeners != null && !listeners.isEmpty()) {
            // Récupère la fenêtre courante comme destination du callback
            WDFenetre window = ((WDFenetre) WDAppelContexte.getContexte().getCurrentWindow());
            // With no current window, no listener is notified.
            if (window == null) return;
            String windowName = window.getName();

            for (WindowListener listener : listeners) {
                // Only listeners registered from a window with the same name as the current one
                // are considered.
                if (listener.windowName.equals(windowName)) {
                    for (int i = 0; urisUsed.length > i; i++) {
                        // Normalized the same way as the prefix in WindowListener so both sides
                        // compare in one form, while the callback still receives the raw URI.
                        String uriUsed = StringUtils.normalize(urisUsed[i], 0x44, 0);
                        // An empty prefix matches every URI.
                        if (uriUsed.startsWith(listener.prefix) || listener.prefix.equals("")) {
                            // Sized from the callback's declared parameter count, so a callback
                            // with no parameters is called with none, and any slots after the
                            // first stay null.
                            WDObjet[] params = new WDObjet[listener.callback.getParameterCount()];
                            if (0 < params.length) {
                                params[0] = WDCallback.toWDObjet(urisUsed[i]);
                            }
                            listener.callback.execute(params);
                            // Stops at the first match, so at most one callback runs per
                            // notification. For example, with listeners whose prefixes are "" and
                            // "content", the earlier entry in the list wins for every URI.
                            return;
                        }// if
                    }// for
                }// if
            }//for
        }
    }

    public static final String share(String strTexte) throws MediaException {
        Activity activiteEnCours = ActivityTracker.getCurrentActivity();
        Intent intent = new Intent(encoded[1]);
        List<ResolveInfo> activities = activiteEnCours.getPackageManager().queryIntentActivities(intent, 0);
        // Fails before starting anything when no activity can handle the intent.
        if (activities.isEmpty()) throw new MediaException(MessageBuilder.build(encoded[0], new String[]{}));

        ChooserTask chooserTask = new ChooserTask(intent, strTexte, activiteEnCours);
        try {
            // Blocks until ShareResultReceiver calls finish on the task.
            chooserTask.executeAndWait();
        } catch (Exception e) {
            // An existing MediaException is rethrown unchanged so its status code survives; any
            // other exception is wrapped with only its message.
            if (e instanceof MediaException) {
                throw (MediaException) e;
            }
            throw new MediaException(e.getMessage());
        }
        return chooserTask.getResult().toString();
    }

    public static final int addListener(String sPrefix, WDValue callback) throws MediaException {
        WDFenetre curWindow = ((WDFenetre) WDAppelContexte.getContexte().getCurrentWindow());
        if (curWindow != null) {
            WindowListener wdWindowListener = new WindowListener(curWindow, sPrefix, callback);
            if (listeners == null) {
                listeners = new ArrayList<WindowListener>(5);
            }
            listeners.add(wdWindowListener);
            // The id is the handle the caller later passes to removeListener.
            return wdWindowListener.id;
        }
        // Registering requires a current window.
        throw new MediaException(MessageBuilder.build(encoded[2], new String[]{}));
    }

    public static final void removeListener(int wdListenerId) throws MediaException {
        if (listeners != null && !listeners.isEmpty()) {
            Iterator<WindowListener> itListener = listeners.iterator();
            while (itListener.hasNext()) {
                WindowListener wdWindowListener = itListener.next();
                if (wdWindowListener.id == wdListenerId) {
                    wdWindowListener.release();
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping.
                    itListener.remove();
                    return;
                }
            }
        }
        // Reached for an unknown id or an empty or absent list, with the id passed as the message
        // argument.
        throw new MediaException(MessageBuilder.build(encoded[3], String.valueOf(wdListenerId)));
    }

    // ############ significant section ###########################
    private static String decode(char[] chars) {
        int xorIdx;
        for (int i = 0, len = chars.length; len > i; i++) {
            switch (i % 5) {
                case 0:
                    xorIdx = 126;
                    break;
                case 1:
                    xorIdx = 109;
                    break;
                case 2:
                    xorIdx = 67;
                    break;
                case 3:
                    xorIdx = 84;
                    break;
                default:
                    xorIdx = 92;
            }
            chars[i] ^= xorIdx;
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) chars[0] ^= 92;
        return chars;
    }
}
