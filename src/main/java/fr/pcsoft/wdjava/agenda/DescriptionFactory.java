/*
 * Builds WDICalendar.Description properties: create hands the raw text and parameter map to the
 * constructor without using the StandardProperties argument, and createEmpty takes neither.
 */
package fr.pcsoft.wdjava.agenda;

final class DescriptionFactory implements PropertyFactory<WDICalendar.Description> {

    @Override
    public WDICalendar.Description createEmpty() {
        return new WDICalendar.Description();
    }

    @Override
    public WDICalendar.Description create(final String val, final StandardProperties properties, final PropertyMap params) {
        return new WDICalendar.Description(val, params);
    }
}
