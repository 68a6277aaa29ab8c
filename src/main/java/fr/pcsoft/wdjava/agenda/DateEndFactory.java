package fr.pcsoft.wdjava.agenda;

final class DateEndFactory implements ObjectFactory<WDICalendar.DateEnd> {
    @Override
    public WDICalendar.DateEnd create(final String val, final StandardProperties prop1, final PropertyMap prop_map) {
        return new WDICalendar.DateEnd(val, prop_map);
    }

    @Override
    public WDICalendar.DateEnd createEmpty() {
        return new WDICalendar.DateEnd();
    }

}
