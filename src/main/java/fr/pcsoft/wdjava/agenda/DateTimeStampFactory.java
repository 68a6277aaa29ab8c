package fr.pcsoft.wdjava.agenda;

/**
 * Fabrique d'horodate.
 */
final class DateTimeStampFactory implements ObjectFactory<WDICalendar.DateTimeStamp> {
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.ObjectFactory#createEmpty()
	 */
	@Override
	public WDICalendar.DateTimeStamp createEmpty() {
		return new WDICalendar.DateTimeStamp();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.ObjectFactory#create(java.lang.String, fr.pcsoft.wdjava.agenda.StandardProperties, fr.pcsoft.wdjava.agenda.PropertyMap)
	 */
	@Override
	public WDICalendar.DateTimeStamp create(String value, StandardProperties properties, PropertyMap params) {
		return new WDICalendar.DateTimeStamp(value, params);
	}
}
