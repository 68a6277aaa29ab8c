/*
 * Builds DateStart properties for the PropertyFactory interface, either blank or from a raw value
 * string together with its parameter map.
 */
package fr.pcsoft.wdjava.agenda;

final class DateStartFactory implements PropertyFactory<WDICalendar.DateStart> {
	@Override
	public WDICalendar.DateStart createEmpty() {
		return new WDICalendar.DateStart();
	}

	@Override
	public WDICalendar.DateStart create(String a_sValue, StandardProperties a_eProp, PropertyMap a_oParams) {
		return new WDICalendar.DateStart(a_sValue, a_oParams);
	}
}
