/*
 * Builds WDICalendar.DateEnd properties: create passes the raw value and parameter map to the
 * constructor, ignoring the StandardProperties argument, and createEmpty passes nothing.
 */
package fr.pcsoft.wdjava.agenda;

final class DateEndFactory implements PropertyFactory<WDICalendar.DateEnd> {
    @Override
    public WDICalendar.DateEnd create(final String val, final StandardProperties properties, final PropertyMap params) {
        return new WDICalendar.DateEnd(val, params);
    }

    @Override
    public WDICalendar.DateEnd createEmpty() {
        return new WDICalendar.DateEnd();
    }

}
