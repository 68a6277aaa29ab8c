/*
 * Ties a share callback to a named window. Construction takes the next id, normalizes the prefix,
 * wraps the callback and registers itself on the window. When the window closes, it removes itself
 * from ShareManager's list, releases its fields and unregisters from the window; open and activate
 * events are ignored.
 */
package fr.pcsoft.wdjava.share;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.fenetre.EcouteurFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

class WindowListener implements EcouteurFenetre {
    /**
     * Ids start at 1 and only ever increase, so within a process no two listeners get the same id.
     */
    private static int nextId = 1;
    int id = 0;
    String windowName = "";
    String prefix = "";
    WDCallback callback = null;

    WindowListener(WDFenetre window, String sPrefix, WDValue funcName) {
        id = nextId++;
        windowName = window.getName();
        prefix = StringUtils.normalize(sPrefix, 0x44, 0);
        callback = WDCallback.create(funcName, -1, true);
        window.ajouterEcouteurFenetre(this);
    }

    @Override
    public void onWindowClosed(Fenetre window) {
        if (ShareManager.listeners != null) {
            ShareManager.listeners.remove(this);
            release();
        }
        window.supprimerEcouteurFenetre(this);
    }

    public void release() {
        // Once released, windowName and prefix are null, so the entry must already be out of
        // ShareManager.listeners, because notifyListeners reads both fields.
        windowName = null;
        prefix = null;
        if (callback != null) {
            callback.release();
            callback = null;
        }
    }

    @Override
    public void onWindowOpened(Fenetre window) {
    }

    @Override
    public void onWindowActivated(Fenetre window) {
    }
}
