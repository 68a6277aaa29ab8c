/*
 * Reports whether the device has a connected network, asking the system connectivity service
 * through the application context and wrapping the answer as a WL boolean.
 */
package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.types.WDBooleen;

/**
 * WL network functions.
 */
public final class WDAPINet
{
	private WDAPINet()
	{
	}

	/** True when the device has a connected network (Wi-Fi or mobile data). */
	public static WDObjet internetConnecte()
	{
		ConnectivityManager connectivite = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, so the null check
		// makes that case false instead of failing.
		NetworkInfo reseau = connectivite.getActiveNetworkInfo();
		return new WDBooleen(reseau != null && reseau.isConnected());
	}
}
