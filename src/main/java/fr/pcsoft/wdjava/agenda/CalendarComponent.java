/*
 * Base for calendar components, keeping properties and child components keyed by their own names.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.StringMap;

/**
 * An iCalendar component (BEGIN:name ... END:name): its properties and its child components, by name.
 */
abstract class CalendarComponent {
	final StringMap<String, CalendarProperty> properties = new StringMap<String, CalendarProperty>(0);

	final StringMap<String, CalendarComponent> children = new StringMap<String, CalendarComponent>(0);

	abstract String getName();

	void addProperty(CalendarProperty property) {
		properties.add(property.getName(), property);
		// The property gets a back reference to this component, which addComponent does not give
		// to a child.
		property.setComponent(this);
	}

	void addComponent(CalendarComponent component) {
		children.add(component.getName(), component);
	}
}
