/*
 * Creates Event components; createEmpty seeds the event with a default Uid and a new
 * DateTimeStamp, while create adds nothing.
 */
package fr.pcsoft.wdjava.agenda;

final class EventFactory implements ComponentFactory<WDICalendar.Event> {
	@Override
	public WDICalendar.Event create() {
		return new WDICalendar.Event();
	}

	@Override
	public WDICalendar.Event createEmpty() {
		WDICalendar.Event oEvent = new WDICalendar.Event();
		oEvent.addProperty(WDICalendar.Uid.createDefault());
		oEvent.addProperty(new WDICalendar.DateTimeStamp());
		return oEvent;
	}
}
