/*
 * Lets a WL array create its elements as new, empty WDRendezVous appointments; the element class
 * it reports is WDRendezVous.
 */
package fr.pcsoft.wdjava.appointment;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

/**
 * Allocator of the WDRendezVous elements of an array.
 */
public class RendezVousElementType implements IWDAllocateur {
	public RendezVousElementType() {
	}

	@Override
	public WDObjet creerInstance() {
		return new WDRendezVous();
	}

	@Override
	public Class getClasseWD() {
		return WDRendezVous.class;
	}

	@Override
	public int getTypeWL() {
		return 0;
	}

	@Override
	public boolean isDynamique() {
		return false;
	}
}
