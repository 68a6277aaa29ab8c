/*
 * Runnable that holds an appointment, a watched object and the string that object had earlier;
 * when run, it calls the appointment's property listener with the stored property and origin flag
 * only if the current string differs.
 */
package fr.pcsoft.wdjava.appointment;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

class DateChangeNotifier implements Runnable {
	WDRendezVous rendezVous  = null;
	String oldDate;
	WDObjet date  = null;
	EWDPropriete propriete;
	boolean fromWLangage;
	@Override
	public void run() {
		// oldDate must be non-null, otherwise run throws; equal strings mean no change and no
		// callback.
		if(!oldDate.equals(date.getString())) {
			rendezVous.propertyListener.onPropertyChanged(rendezVous,propriete,fromWLangage);
		}
	}

	DateChangeNotifier(final WDRendezVous rendezvous, final String oldDate,final WDObjet changedObject,final EWDPropriete propriete, final boolean fromWLangage) {
		rendezVous = rendezvous;
		this.oldDate = oldDate;
		this.date = changedObject;
		this.propriete = propriete;
		this.fromWLangage = fromWLangage;
	}
}
