/*
 * Keeps one process-wide tracker over the Android LocationManager that answers one-off position
 * requests, runs continuous location and provider-status callbacks, and manages proximity alerts.
 * Most public calls first check the location permissions. They then resolve a provider name,
 * cached in providerName and chosen from criteria or a fallback, and the lazily fetched
 * LocationManager; the variant of that lookup that checks enablement throws GeoException when the
 * provider is off. The tracker registers itself as the single LocationListener for both location
 * and status callbacks, so each stop method removes that registration only once the other callback
 * is also cleared. release() undoes the registrations and resets the cached provider and manager.
 */
package fr.pcsoft.wdjava.geo.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationException;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.WDValue;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.ThreadUtils;
import fr.pcsoft.wdjava.core.utils.BackgroundTask;
import fr.pcsoft.wdjava.geo.GeoException;
import fr.pcsoft.wdjava.geo.WDGeoPosition;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LocationTracker implements LocationListener {
	
	/**
	 * State codes passed to the status callback; onStatusChanged also sends 3, 4 and 5 as
	 * literals.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_UNAVAILABLE = 3;
	private static final int STATE_DISABLED = 2;
	private static final int STATE_ENABLED = 1;

	/**
	 * Strings read by position throughout the class: entries 0 and 1 serve as provider names, 6 as
	 * the system service name, 9 and 10 as the permissions checked together, and the rest as
	 * messages.
	 */
	private static final String[] texts =  { 
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars("")),
	 							decode(toKeyedChars(""))
	 				};
	
	/**
	 * Singleton created lazily by getInstance; the constructor is private.
	 */
	static LocationTracker instance = null;
	/**
	 * Shared counter read and incremented by each ProximityReceiver constructor, so alert serials
	 * start at 1 and are not reused within the process.
	 */
	static int nextReceiverId = 1;
	
	private String providerName = "";
	LocationManager locationManager = null;
	private WDCallback locationCallback = null;
	private WDCallback statusCallback = null;
	/**
	 * Created on the first proximity alert; holds the receivers that release and
	 * removeProximityAlert unregister.
	 */
	LinkedList<ProximityReceiver> proximityReceivers = null;
	
	/**
	 * Extra listeners whose updates release removes from the manager before clearing the list.
	 */
	List<LocationListener> listeners = new LinkedList<LocationListener>();
	
	/**
	 * Returns the position synchronously, or returns null when a non-empty callback is given and
	 * the result goes to that callback instead.
	 */
	public synchronized Location getCurrentPosition(int _iTimeout, String _waitMessage, WDValue _xwdCallback) throws GeoException {
		if (_iTimeout<=0){
			WDErreurManager.raiseError(MessageBuilder.getMessage(texts[3],new String[0]));
		}
		WDCallback callback = null;
		// A callback whose text is empty counts as absent, which selects the blocking path.
		if (_xwdCallback!=null){
			final String s = _xwdCallback.toString();
			boolean empty = StringUtils.isEmpty(s);
			if (!empty){
				callback = WDCallback.create(_xwdCallback, -1, true);
			}
		}
		// With a callback, failures are reported through it rather than thrown: an empty position
		// with code 1 for a permission failure, and code 2 below for a disabled provider.
		try{
			checkPermissions();
		}catch(GeoException e){
			if (callback==null){
				throw e;
			} else {
				callback.execute(new WDObjet[]{new WDGeoPosition(),new WDEntier4(1)});
				return null;
			}
		}

		LocationManager lm = null;
		try{
			lm = getLocationManager(true);
		}catch(GeoException e){
			if (callback==null){
				throw e;
			} else {
				callback.execute(new WDObjet[]{new WDGeoPosition(),new WDEntier4(2)});
				return null;
			}
		}

		ThreadUtils.prepareThread();
		
		BackgroundTask<Location> runnable = new LocationTask(this, lm);
		if (callback!=null){
			// The timeout is scaled by 10 before reaching the task, so 300 becomes 3000.
			runnable.setTimeout(_iTimeout*10);
			runnable.startAsync(callback);
			return null;
		}
		try{
			// Blocking path: runs the task with a wait message and rethrows any task exception as
			// GeoException.
			runnable.setMode(1);
			runnable.setMessage(_waitMessage);
			runnable.setTimeout(_iTimeout * 10);
			runnable.start();
		}catch(Exception e){
			throw new GeoException(e.getMessage());
		}
		Location loc = runnable.getResult();
		// A task that ends without a fix falls back to the provider's last known location; the
		// call fails only when that is also null.
		if (loc==null){
			loc = lm.getLastKnownLocation(getProviderName());
			if (loc==null){
				throw new GeoException(MessageBuilder.getMessage(texts[4],new String[0]));
			}
		}
		return loc;
	}
	
	/**
	 * Location and status callbacks share one listener registration, so updates are removed only
	 * when no status callback remains.
	 */
	public synchronized void stopLocationUpdates() throws GeoException{
		locationCallback= null;
		if (statusCallback==null){
			getLocationManager(false).removeUpdates(this);
		}
	}
	
	/**
	 * Resolves the provider name on first use and caches it. Mode 4 with mask 33 (coarse accuracy
	 * bit 1 plus low-power bit 0x20) picks the best enabled provider. If none matches, texts[0] is
	 * used when it is enabled, and texts[1] otherwise.
	 */
	public synchronized String getProviderName() {
		try{
			if (providerName==null || providerName.equals("")){
				setCriteria(4,33);
				if (StringUtils.isEmpty(providerName)){
					if (getLocationManager(false).isProviderEnabled(texts[0])){
						providerName = texts[0];
					} else {
						providerName = texts[1];
					}
				}
			}
			return providerName;
		}catch(GeoException e){
			DebugAssert.fail(texts[2],e);
			return texts[0];
		}
	}
	
	public boolean isSpeedSupported() throws GeoException {
		LocationProvider p = getLocationProvider();
		if (p==null){
			return false;
		}
		return p.supportsSpeed();
	}
	
	/**
	 * Throws GeoException when permissions are missing or the resolved provider is disabled; may
	 * return null if the manager knows no provider by that name.
	 */
	public LocationProvider getLocationProvider() throws GeoException{
		checkPermissions();
		LocationManager lm = getLocationManager(true);
		return lm.getProvider(getProviderName());
	}
	
	/**
	 * Mode 2 forces texts[1], mode 4 builds Criteria from the bit mask, and any other mode forces
	 * texts[0]. Mask bits: 2 fine or 1 coarse accuracy (fine wins), 0x80/0x40/0x20 high/medium/low
	 * power (highest wins), 8 altitude, 4 speed, 0x10 bearing. For example, 0x8A requests fine
	 * accuracy, high power and altitude.
	 */
	public synchronized void setCriteria(int _iCriteria, int _iCritere) throws GeoException {
		checkPermissions();
		switch(_iCriteria) {
		case 2:
			providerName = texts[1];
			break;
		case 4:
			Criteria c = new Criteria();
			if ((_iCritere & 2) == 2) {
				c.setAccuracy(Criteria.ACCURACY_FINE);
			} else if ((_iCritere & 1) == 1) {
				c.setAccuracy(Criteria.ACCURACY_COARSE);
			}
			if ((_iCritere & 0x80) == 0x80) {
				c.setPowerRequirement(Criteria.POWER_HIGH);
			} else if ((_iCritere & 0x40) == 0x40) {
				c.setPowerRequirement(Criteria.POWER_MEDIUM);
			} else if ((_iCritere & 0x20) == 0x20) {
				c.setPowerRequirement(Criteria.POWER_LOW);
			}
			c.setAltitudeRequired((_iCritere & 8) == 8);
			c.setSpeedRequired((_iCritere & 4) == 4);
			c.setBearingRequired((_iCritere & 0x10) == 0x10);
			
			// getBestProvider with enabledOnly true can return null when no enabled provider
			// matches the criteria.
			providerName = getLocationManager(false).getBestProvider(c,true);
			break;
		default:
			providerName = texts[0];
		}
	}
	
	/**
	 * Returns 1 when the resolved provider is texts[0] and 2 for any other provider.
	 */
	public int getProviderType(){
		return getProviderName().equals(texts[0])?1:2;
	}
	
	/**
	 * Both stop calls are needed: the second one sees both callbacks cleared and removes this
	 * listener's updates.
	 */
	public synchronized void release() throws GeoException {
		stopStatusUpdates();
		stopLocationUpdates();
		for(LocationListener l : listeners){
			getLocationManager(false).removeUpdates(l);
		}
		listeners.clear();
		if (proximityReceivers!=null){
			Context context = AppContext.getInstance().getContext();
			LocationManager lm = getLocationManager(false);
			// Each receiver is removed through the iterator before unregister runs. unregister
			// also removes the receiver from this list, so removing it through the iterator first
			// keeps the loop from hitting a concurrent modification.
			Iterator<ProximityReceiver> it = proximityReceivers.iterator();
			while(it.hasNext()){
				ProximityReceiver pr = it.next();
				it.remove();
				pr.unregister(context, lm);
			}
 		}
		// Clearing these makes the next call resolve the provider and fetch the manager again.
		providerName="";
		locationManager = null;
	}

	/**
	 * Fetches the system service once and caches it; with _checkEnabled it also resolves the
	 * provider name and rejects a disabled provider with GeoException.
	 */
	private LocationManager getLocationManager(boolean _checkEnabled) throws GeoException {
		if (locationManager==null){
			locationManager = (LocationManager)AppContext.getInstance().getSystemService(texts[6]);
		}
		if (_checkEnabled){
			String provider = getProviderName();
			if (!locationManager.isProviderEnabled(provider)){
				throw new GeoException(MessageBuilder.getMessage(texts[5],provider) );		
			}
		}
		return locationManager;
	}
	
	public synchronized Location getLastKnownLocation() throws GeoException{
		checkPermissions();
		LocationManager manager = getLocationManager(true);
		Location location = null;
		// providerName is already resolved here because getLocationManager(true) called
		// getProviderName.
		if (!StringUtils.isEmpty(providerName)){
			location = manager.getLastKnownLocation(providerName);
		}
		if (location==null){
			// Falls back to the enabled provider whose fix has the smallest accuracy radius; for
			// example, fixes of 50 m and 12 m give the 12 m one.
			List<String> l= manager.getProviders(true);
			Location best = null;
			for (String prd : l) {
				Location loc = manager.getLastKnownLocation(prd);
				if (loc==null){
					continue;
				}
				if (best==null || loc.getAccuracy()<best.getAccuracy()){
					best = loc;
				}
			}	
			location = best;
		}
		if (location!=null){
			return location;
		}
		throw new GeoException(MessageBuilder.getMessage(texts[12],new String[0]));
	}

	/**
	 * Unknown serials, and a tracker with no alerts, are ignored.
	 */
	public synchronized void removeProximityAlert(int _iSerial) {
		if (proximityReceivers==null){
			return;
		}
		Iterator<ProximityReceiver> it = proximityReceivers.iterator();
		ProximityReceiver receiver = null;
		ProximityReceiver inner;
		while(it.hasNext()){
			inner = it.next();
			if (inner==null){
				continue;
			}
			if (inner.getSerial()==_iSerial){
				receiver = inner;
				break;
			}
		}
		if (receiver!=null){
			// A GeoException here is ignored, and the receiver is dropped from the list either
			// way.
			try{
				receiver.unregister(AppContext.getInstance().getContext(), getLocationManager(false));
			}catch(GeoException e){
			}
			proximityReceivers.remove(receiver);
		}
	}

	private LocationTracker() {
		super();
	}

	@Override
	public synchronized void onLocationChanged(Location _location) {
		if (locationCallback!=null){
			WDObjet[] parameters = new WDObjet[locationCallback.getParameterCount()];
			if (parameters.length>=1){
				WDGeoPosition geo = new WDGeoPosition(_location);
				geo.setValid(true);
				parameters[0] = geo;
			}
			locationCallback.execute(parameters);
		}
	}
	/**
	 * Both permissions are checked in one call; a refusal becomes GeoException code 690010.
	 */
	private final void checkPermissions() throws GeoException {
		try{
			AppContext.getInstance().checkPermissions(new String[]{texts[9], texts[10]});	
		}catch(ApplicationException e){
			throw new GeoException(690010,e.getMessage());
		}
	}
	
	public int getAccuracy() throws GeoException {
		LocationProvider p = getLocationProvider();
		if (p==null){
			return 0;
		}
		// Reports 2 for fine accuracy and 1 otherwise, matching the accuracy bits that setCriteria
		// reads.
		return p.getAccuracy()==Criteria.ACCURACY_FINE?2:1;	
	}
	
	/**
	 * Returns the new alert's serial, which removeProximityAlert and the receiver's callback use
	 * to identify the alert.
	 */
	public synchronized int addProximityAlert(WDValue _xwdCallback, double _dblLatitude,double _dblLongitude, double _dblDistance, int _iTimeout) throws GeoException {
		if (_dblDistance<0){
			WDErreurManager.raiseError(MessageBuilder.getMessage(texts[11],new String[0]));
		}
		checkPermissions();
		WDCallback callback = WDCallback.create(_xwdCallback, -1, true);
		Context context = AppContext.getInstance().getContext();
		ProximityReceiver receiver = new ProximityReceiver(this,context,callback);
		// The timeout is scaled by 10 and any negative result is clamped to -1, which
		// LocationManager treats as no expiry; so -5 gives -1, while 0 stays 0.
		getLocationManager(false).addProximityAlert(_dblLatitude, _dblLongitude, (float)_dblDistance, Math.max(-1, _iTimeout*10),receiver.pendingIntent);		
		// The receiver listens on an action unique to its serial, the same action its pending
		// intent carries.
		context.registerReceiver(receiver, receiver.buildFilter());
		if (proximityReceivers==null){
			proximityReceivers = new LinkedList<ProximityReceiver>();
		}
		proximityReceivers.add(receiver);
		return receiver.getSerial();
	}
	
	public synchronized void stopStatusUpdates()throws GeoException{
		statusCallback= null;
		if (locationCallback==null){
			getLocationManager(false).removeUpdates(this);
		}
	}
	
	/**
	 * Maps the provider's power requirement back to the mask bits setCriteria reads: 128 for high,
	 * 64 for medium, 32 for low. An unrecognised value also gives 64, and a missing provider gives
	 * 0.
	 */
	public int getPowerRequirement() throws GeoException{
		LocationProvider p = getLocationProvider();
		if (p==null){
			return 0;
		}
		switch (p.getPowerRequirement()) {
		case Criteria.POWER_HIGH: return 128;
		case Criteria.POWER_LOW: return 32; 
		case Criteria.POWER_MEDIUM: return 64; 
		}
		
		return 64;
	}
	
	/**
	 * Creates the singleton on the first call and returns the same object afterwards.
	 */
	public static LocationTracker getInstance(){
		if (!hasInstance()){
			instance = new LocationTracker();
		}
		return instance;
	}
	
	/**
	 * Replaces any earlier location callback. After scaling by 10, the timeout becomes the minimum
	 * update interval in milliseconds (100 gives 1000), and the distance becomes the minimum
	 * movement in metres.
	 */
	public synchronized void startLocationUpdates(WDValue _xwdCallback, int _iTimeout, double _dblDistance) throws GeoException {
		if (_iTimeout<=0){
			WDErreurManager.raiseError(MessageBuilder.getMessage(texts[7],new String[0]));
		}
		if (_dblDistance<=0){
			WDErreurManager.raiseError(MessageBuilder.getMessage(texts[8],new String[0]));
		}
		checkPermissions();
		locationCallback = WDCallback.create(_xwdCallback, -1, true);
		ThreadUtils.prepareThread();
		getLocationManager(false).requestLocationUpdates(getProviderName(),_iTimeout*10,(float)_dblDistance,this);
	}
	
	@Override
	public synchronized void onProviderEnabled(String provider) {
		notifyStatus(STATE_ENABLED);
	}
	
	@Override
	public synchronized void onStatusChanged(String provider, int status, Bundle extras) {
		int state = 5;
		switch(status){
			case LocationProvider.OUT_OF_SERVICE: state = 3; break; 
			case LocationProvider.TEMPORARILY_UNAVAILABLE: state = 4; break;
		}
		notifyStatus(state);
	}
	
	@Override
	public synchronized void onProviderDisabled(String provider) {
		notifyStatus(STATE_DISABLED);
	}
	
	/**
	 * Registers this same listener with a 60000 ms interval and a 100 m distance, so status events
	 * arrive even without a location callback.
	 */
	public synchronized void startStatusUpdates(WDValue _xwdCallback) throws GeoException {
		statusCallback = WDCallback.create(_xwdCallback, -1, true);
		ThreadUtils.prepareThread();
		checkPermissions();
		getLocationManager(false).requestLocationUpdates(getProviderName(), 60*1000,100, this);
	}

	/**
	 * The callback's first parameter, if it declares one, receives the state code; with no status
	 * callback the event is dropped.
	 */
	private void notifyStatus(int state) {
		if (statusCallback!=null){
			WDObjet[] parameters = new WDObjet[statusCallback.getParameterCount()];
			if (parameters.length>=1){
				parameters[0] = WDCallback.wrap(state);
			}
			statusCallback.execute(parameters);
		}
	}
	
	public static final boolean hasInstance(){
		return instance!=null;
	}
	
	public boolean isAltitudeSupported() throws GeoException {
		LocationProvider p = getLocationProvider();
		if (p==null){
			return false;
		}
		return p.supportsAltitude();
	}
	
	public boolean isBearingSupported() throws GeoException {
		LocationProvider p = getLocationProvider();
		if (p==null){
			return false;
		}
		return p.supportsBearing();	
	}
	
	/**
	 * Reports only enabled (1) or disabled (2); the finer states arrive through the status
	 * callback.
	 */
	public synchronized int getProviderStatus() throws GeoException {
		return getLocationManager(false).isProviderEnabled(getProviderName())?STATE_ENABLED:STATE_DISABLED;
	}

	
	static{
		// Runs once at class load and registers an application listener before any instance
		// exists.
		AppContext.getInstance().addListener(new LocationAppListener()); 
	}
	
	// Decodes a string obfuscated with a five-character rotating XOR key
	private static String decode(char[] tab){
		char[] c = tab;
		for(int i=0,n=c.length;i<n;i++){
			switch(i%5){
				case 0: c[i] = (char) (c[i] ^ 0x71); break;
				case 1: c[i] = (char) (c[i] ^ 0x47); break;
				case 2: c[i] = (char) (c[i] ^ 0x02); break;
				case 3: c[i] = (char) (c[i] ^ 0x3c); break;
				case 4: c[i] = (char) (c[i] ^ 0x51); break;
				default : c[i] = (char) (c[i] ^ 0x51);
			}
		}
		return new String(tab).intern();
	}

	/**
	 * A one-character string gets an extra XOR with the index-4 value before decode; empty and
	 * longer strings are only converted to an array.
	 */
	private static char[] toKeyedChars(String str){
		char[] kchars = str.toCharArray();
		if (kchars.length== 1){
			kchars[0] = (char) (kchars[0] ^ 0x51);
		}
		return kchars;
	}
}
