/*
 * Runnable holding one authentication result. run fills only as many parameters as the callback
 * declares, status first and info second, so a one-parameter callback gets the status alone.
 */
package fr.pcsoft.wdjava.sensor;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Calls the callback of a fingerprint authentication with its status and its information, then
 * releases it.
 */
final class ResultNotifier implements Runnable
{
	private final FingerprintAuthenticator owner;
	private final WDCallback callback;
	private final int status;
	private final String info;

	ResultNotifier(FingerprintAuthenticator owner, WDCallback callback, int status, String info)
	{
		this.owner = owner;
		this.callback = callback;
		this.status = status;
		this.info = info;
	}

	@Override
	public void run()
	{
		WDObjet[] p = new WDObjet[callback.getParameterCount()];
		if (p.length >= 1)
		{
			p[0] = WDCallback.wrap(status);
		}
		if (p.length >= 2)
		{
			p[1] = WDCallback.toWDObjet(info);
		}
		callback.execute(p);
		// There is no finally, so release runs only when execute returns normally.
		callback.release();
	}
}
