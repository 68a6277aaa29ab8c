package fr.pcsoft.wdjava.agenda;

final class LocationFactory implements ObjectFactory<WDICalendar.Location> {

    @Override
    public WDICalendar.Location createEmpty() {
        return new WDICalendar.Location();
    }

    @Override
    public WDICalendar.Location create(final String val, final StandardProperties prop1, final PropertyMap prop_map) {
        return new WDICalendar.Location(val, prop_map);
    }

}
