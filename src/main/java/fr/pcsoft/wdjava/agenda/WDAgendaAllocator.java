package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;

/**
 * <p>
 * Allocateur des instances de {@link WDAgenda}.
 * </p>
 */
public class WDAgendaAllocator implements IWDAllocateur {

	/**
	 * Constructeur par défaut de la classe
	 */
	public WDAgendaAllocator() {
		super();
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.core.allocation.IWDAllocateur#creerInstance()
	 */
	@Override
	public WDObjet creerInstance() {
		return new WDAgenda();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.core.allocation.IWDAllocateur#getClasseWD()
	 */
	@Override
	public Class getClasseWD() {
		return WDAgenda.class;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.core.allocation.IWDAllocateur#getTypeWL()
	 */
	@Override
	public int getTypeWL() {
		return 111;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.core.allocation.IWDAllocateur#isDynamique()
	 */
	@Override
	public boolean isDynamique() {
		return false;
	}
}
