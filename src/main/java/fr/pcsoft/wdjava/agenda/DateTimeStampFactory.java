/*
 * Builds WDICalendar.DateTimeStamp properties through the PropertyFactory contract, either as an
 * empty stamp or from a raw value and its parameter map.
 */
package fr.pcsoft.wdjava.agenda;

/**
 * Fabrique d'horodate.
 */
final class DateTimeStampFactory implements PropertyFactory<WDICalendar.DateTimeStamp> {
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.PropertyFactory#createEmpty()
	 */
	@Override
	public WDICalendar.DateTimeStamp createEmpty() {
		return new WDICalendar.DateTimeStamp();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.PropertyFactory#create(java.lang.String, fr.pcsoft.wdjava.agenda.StandardProperties, fr.pcsoft.wdjava.agenda.PropertyMap)
	 */
	@Override
	public WDICalendar.DateTimeStamp create(String value, StandardProperties properties, PropertyMap params) {
		// The StandardProperties argument is ignored, and only the value and params reach the
		// constructor.
		return new WDICalendar.DateTimeStamp(value, params);
	}
}
