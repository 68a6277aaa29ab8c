package fr.pcsoft.wdjava.agenda;

/**
 * Fabrique d'instances de propri&eacute;t&eacute; iCalendar {@link WDICalendar.Uid}.
 * 
 * @see WDICalendar.Uid
 */
final class UidFactory implements PropertyFactory<WDICalendar.Uid> {

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.PropertyFactory#create(java.lang.String, fr.pcsoft.wdjava.agenda.StandardProperties, 
			fr.pcsoft.wdjava.agenda.PropertyMap)
	 */
	@Override
	public WDICalendar.Uid create(String value, StandardProperties properties, PropertyMap params) {
		return new WDICalendar.Uid(value, params);
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.PropertyFactory#createEmpty()
	 */
	@Override
	public WDICalendar.Uid createEmpty() {
		return new WDICalendar.Uid();
	}	
}
