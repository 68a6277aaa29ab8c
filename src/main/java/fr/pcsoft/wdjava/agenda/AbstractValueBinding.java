/*
 * Keeps one typed value for a calendar property. It routes the generic read, write, emptiness and
 * formatting calls to the hooks each subclass supplies: a converter, a default, and the exchange
 * with a WL object.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An iCalendar property with a single value, read from and written to a WL property.
 */
abstract class AbstractValueBinding<T> extends CalendarProperty<T> {
	private T value;

	protected AbstractValueBinding() {
		// getDefaultValue runs here, inside the superclass constructor, before any subclass field
		// is set, so an override must not depend on those fields.
		value = getDefaultValue();
	}

	AbstractValueBinding(String value, PropertyMap parameters) {
		this.value = getConverter().parse(value);
		this.parameters = parameters;
	}

	protected abstract void writeToObject(WDObjet object);

	public abstract void readFromObject(WDObjet object);

	public abstract boolean hasValue();

	protected abstract StringConverter<T> getConverter();

	protected abstract T getDefaultValue();

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	@Override
	protected String getName() {
		return WDICalendar.getPropertyName(getClass());
	}

	@Override
	protected EWDPropriete getProperty() {
		return null;
	}

	@Override
	protected StringConverter<T> getValueType() {
		return getConverter();
	}

	@Override
	public void readValue(WDObjet object) {
		readFromObject(object);
	}

	@Override
	protected void writeValue(WDObjet object) {
		writeToObject(object);
	}

	@Override
	public boolean isEmpty() {
		return !hasValue();
	}

	@Override
	public String toICalString() {
		// A null value gives null rather than formatted text.
		return value == null ? null : getConverter().format(value);
	}
}
