/*
 * Builds WDICalendar.Summary properties: create hands the raw text and parameter map to the
 * constructor, ignoring the StandardProperties argument, and createEmpty takes neither.
 */
package fr.pcsoft.wdjava.agenda;

final class SummaryFactory implements PropertyFactory<WDICalendar.Summary> {

    @Override
    public WDICalendar.Summary createEmpty() {
        return new WDICalendar.Summary();
    }

    @Override
    public WDICalendar.Summary create(final String val, final StandardProperties properties, final PropertyMap params) {
        return new WDICalendar.Summary(val, params);
    }

}
