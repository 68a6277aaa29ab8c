/*
 * Builds WDICalendar.Location properties: create passes the raw value and parameter map to the
 * constructor, ignoring the StandardProperties argument, and createEmpty passes nothing.
 */
package fr.pcsoft.wdjava.agenda;

final class LocationFactory implements PropertyFactory<WDICalendar.Location> {

    @Override
    public WDICalendar.Location createEmpty() {
        return new WDICalendar.Location();
    }

    @Override
    public WDICalendar.Location create(final String val, final StandardProperties properties, final PropertyMap params) {
        return new WDICalendar.Location(val, params);
    }

}
