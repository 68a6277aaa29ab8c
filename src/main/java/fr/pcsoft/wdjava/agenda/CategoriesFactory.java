/*
 * Builds Categories properties for the PropertyFactory interface, either blank or from a raw value
 * string together with its parameter map.
 */
package fr.pcsoft.wdjava.agenda;

final class CategoriesFactory implements PropertyFactory<WDICalendar.Categories> {
	@Override
	public WDICalendar.Categories createEmpty() {
		return new WDICalendar.Categories();
	}

	@Override
	public WDICalendar.Categories create(String a_sValue, StandardProperties a_eProp, PropertyMap a_oParams) {
		return new WDICalendar.Categories(a_sValue, a_oParams);
	}
}
