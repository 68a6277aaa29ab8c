/*
 * Delivers one proximity alert to a user callback. Each receiver takes the next serial from
 * LocationTracker and builds a broadcast action from a fixed prefix plus that serial. It wraps
 * that action in the PendingIntent that LocationTracker.addProximityAlert hands to
 * LocationManager. When the broadcast arrives, onReceive passes the entering flag and the serial
 * to the callback; if the callback answers false, the receiver unregisters itself from the
 * manager, the context and the tracker's list.
 */
package fr.pcsoft.wdjava.geo.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVoid;

class ProximityReceiver extends BroadcastReceiver{
	
	private static final String EXTRA_KEY = decode(toKeyedChars(""));
	private static final String ACTION_PREFIX = decode(toKeyedChars(""));
	
	PendingIntent pendingIntent = null;
	final LocationTracker tracker;
	private WDCallback callback = null;
	private int serial = 0;
	
	public int getSerial() {
		return serial;
	}
	
	/**
	 * The alert is removed from the manager only when both the intent and the manager exist, so it
	 * is skipped after release has cleared tracker.locationManager; the receiver is always
	 * unregistered from the context.
	 */
	void unregister(Context _context, LocationManager _locationManager){
		if (pendingIntent!=null && _locationManager!=null){
			_locationManager.removeProximityAlert(pendingIntent);
		}
		_context.unregisterReceiver(this);
		if (tracker.proximityReceivers!=null){
			tracker.proximityReceivers.remove(this);
		}
	}

	@Override
	public void onReceive(Context _context, Intent _intent) {
		if (callback!=null){
			boolean entering = _intent.getExtras().getBoolean(EXTRA_KEY);
			WDObjet[] parameters = new WDObjet[callback.getParameterCount()];
			if (parameters.length>=1){
				parameters[0] = WDCallback.wrap(entering);
			}
			if (parameters.length>=2){
				parameters[1] = WDCallback.wrap(serial);
			}
			WDObjet res = callback.execute(parameters);
			// A null or void result keeps the alert active; only an explicit false ends it.
			if (res!=null && !(res instanceof WDVoid)){
				if (!res.getBoolean()){
					unregister(_context, tracker.locationManager);
				}
			}
		}
	}


	public ProximityReceiver(LocationTracker _tracker,Context _context, WDCallback _callback) {
		super();
		tracker = _tracker;
		// The serial comes from the tracker's shared counter, so each receiver gets a distinct
		// action name.
		serial = LocationTracker.nextReceiverId++;
		// Because the action includes the serial, alerts that share request code 0 still get
		// separate pending intents; FLAG_UPDATE_CURRENT refreshes the extras of a matching intent.
		pendingIntent = PendingIntent.getBroadcast(_context, 0, new Intent(buildAction()), PendingIntent.FLAG_UPDATE_CURRENT);
		callback = _callback;
	}

	private final String buildAction(){
		return ACTION_PREFIX+serial;
	}
	
	IntentFilter buildFilter(){
		return new IntentFilter(buildAction());
	}
	
	// Decodes a string obfuscated with a five-character rotating XOR key
	private static String decode(char[] tab){
		char[] c = tab;
		for(int i=0,n=c.length;i<n;i++){
			switch(i%5){
				case 0: c[i] = (char) (c[i] ^ 0x78); break;
				case 1: c[i] = (char) (c[i] ^ 0x43); break;
				case 2: c[i] = (char) (c[i] ^ 0x0d); break;
				case 3: c[i] = (char) (c[i] ^ 0x07); break;
				case 4: c[i] = (char) (c[i] ^ 0x7b); break;
				default : c[i] = (char) (c[i] ^ 0x7b);
			}
		}
		return new String(tab).intern();
	}
	
	private static char[] toKeyedChars(String str){
		char[] kchars = str.toCharArray();
		if (kchars.length== 1){
			kchars[0] = (char) (kchars[0] ^ 0x7b);
		}
		return kchars;
	}
}
