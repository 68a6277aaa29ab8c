/*
 * Builds WDICalendar.Priority properties: create passes the raw value and parameter map to the
 * constructor, ignoring the StandardProperties argument, and createEmpty passes nothing.
 */
package fr.pcsoft.wdjava.agenda;

final class PriorityFactory implements PropertyFactory<WDICalendar.Priority> {
    @Override
    public WDICalendar.Priority createEmpty() {
        return new WDICalendar.Priority();
    }

    @Override
    public WDICalendar.Priority create(final String val, final StandardProperties properties, final PropertyMap params) {
        return new WDICalendar.Priority(val, params);
    }
}
