/*
 * Builds WDICalendar.Comment properties: create hands the raw text and parameter map to the
 * constructor, ignoring the StandardProperties argument, and createEmpty takes neither.
 */
package fr.pcsoft.wdjava.agenda;

final class CommentFactory implements PropertyFactory<WDICalendar.Comment> {

    @Override
    public WDICalendar.Comment create(final String val, final StandardProperties properties, final PropertyMap params) {
        return new WDICalendar.Comment(val, params);
    }

    @Override
    public WDICalendar.Comment createEmpty() {
        return new WDICalendar.Comment();
    }
}
