/*
 * Supplies WDICalendar.ProductId instances through the PropertyFactory contract, either empty or
 * built from a value and its parameters.
 */
package fr.pcsoft.wdjava.agenda;

/**
 * Fabrication d'un identifiant de produit.
 */
final class ProductIdFactory implements PropertyFactory<WDICalendar.ProductId> {

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.PropertyFactory#create(java.lang.String, fr.pcsoft.wdjava.agenda.StandardProperties, fr.pcsoft.wdjava.agenda.PropertyMap)
	 */
	@Override
	public WDICalendar.ProductId create(String value, StandardProperties properties, PropertyMap params) {
		// The StandardProperties argument is not used, and only value and params go to the
		// ProductId constructor.
		return new WDICalendar.ProductId(value, params);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.PropertyFactory#createEmpty()
	 */
	@Override
	public WDICalendar.ProductId createEmpty() {
		return new WDICalendar.ProductId();
	}	

}
