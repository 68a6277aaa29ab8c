package fr.pcsoft.wdjava.agenda;

final class PriorityFactory implements ObjectFactory<WDICalendar.Priority> {
    @Override
    public WDICalendar.Priority createEmpty() {
        return new WDICalendar.Priority();
    }

    @Override
    public WDICalendar.Priority create(final String val, final StandardProperties prop1, final PropertyMap prop_map) {
        return new WDICalendar.Priority(val, prop_map);
    }
}
