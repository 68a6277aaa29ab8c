/*
 * The WL repetition type of an appointment, with no state or behaviour of its own beyond WDObjet.
 */
package fr.pcsoft.wdjava.appointment;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * The repetition of an appointment (WL type Répétition).
 */
public class WDRepetition extends WDObjet {
	public WDRepetition() {
	}
}
