package fr.pcsoft.wdjava.agenda;

final class CommentFactory implements ObjectFactory<WDICalendar.Comment> {

    @Override
    public WDICalendar.Comment create(final String val, final StandardProperties prop1, final PropertyMap prop_map) {
        return new WDICalendar.Comment(val, prop_map);
    }

    @Override
    public WDICalendar.Comment createEmpty() {
        return new WDICalendar.Comment();
    }
}
