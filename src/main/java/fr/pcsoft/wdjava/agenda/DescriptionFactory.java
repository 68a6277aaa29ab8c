package fr.pcsoft.wdjava.agenda;

final class DescriptionFactory implements ObjectFactory<WDICalendar.Description> {

    @Override
    public WDICalendar.Description createEmpty() {
        return new WDICalendar.Description();
    }

    @Override
    public WDICalendar.Description create(final String val, final StandardProperties prop1, final PropertyMap prop_map) {
        return new WDICalendar.Description(val, prop_map);
    }
}
