/*
 * Creates ICalendar components: create returns a bare one, while createEmpty also adds a default
 * ProductId property.
 */
package fr.pcsoft.wdjava.agenda;

final class CalendarFactory implements ComponentFactory<WDICalendar.ICalendar> {
	@Override
	public WDICalendar.ICalendar create() {
		return new WDICalendar.ICalendar();
	}

	@Override
	public WDICalendar.ICalendar createEmpty() {
		WDICalendar.ICalendar oICal = new WDICalendar.ICalendar();
		oICal.addProperty(WDICalendar.ProductId.createDefault());
		return oICal;
	}
}
