/*
 * Adapts DateTimeValue to StringConverter: parse delegates to DateTimeValue.parse, and format
 * passes the value's own isTimed result.
 */
package fr.pcsoft.wdjava.agenda;

final class DateTimeValueConverter implements StringConverter<DateTimeValue> {
	@Override
	public String format(DateTimeValue a_oElement) {
		return a_oElement.format(a_oElement.isTimed(), false);
	}

	@Override
	public DateTimeValue parse(String a_sSource) {
		return DateTimeValue.parse(a_sSource);
	}
}
