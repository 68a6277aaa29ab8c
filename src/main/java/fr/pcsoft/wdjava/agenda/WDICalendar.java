/*
 * Maps iCalendar component and property names to their Java classes and factories through two
 * lookup tables, and defines those classes. The parser asks for a class by name and then for that
 * class's factory, while properties ask for their own name by class. Components also take their
 * names from the table, so a class and its name come from the same row. Split and join helpers
 * turn a separated list into parsed values and back through a converter.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The iCalendar model (RFC 5545): its components, its properties, and the factories that the parser
 * finds by name.
 */
final class WDICalendar {
	/**
	 * STRING_CONVERTER is the same converter object as TEXT.
	 */
	static final StringConverter<String> TEXT = new IdentityConverter(null);

	static final StringConverter<String> STRING_CONVERTER = TEXT;

	static final StringConverter<DateTimeValue> DATE_TIME = new DateTimeValueConverter();

	// name, class, factory
	private static final Object[][] COMPONENTS = {
		{ CalendarParser.STRINGS[5], ICalendar.class, new CalendarFactory() },
		{ "VEVENT", Event.class, new EventFactory() } };

	/**
	 * find reads rows by column position, so every row must keep the layout of the component
	 * table. A class listed twice would resolve to its first row.
	 */
	private static final Object[][] PROPERTIES = {
		{ "CATEGORIES", Categories.class, new CategoriesFactory() },
		{ "COMMENT", Comment.class, new CommentFactory() },
		{ "DESCRIPTION", Description.class, new DescriptionFactory() },
		{ "DTEND", DateEnd.class, new DateEndFactory() },
		{ "DTSTAMP", DateTimeStamp.class, new DateTimeStampFactory() },
		{ "DTSTART", DateStart.class, new DateStartFactory() },
		{ "LOCATION", Location.class, new LocationFactory() },
		{ "ORGANIZER", Organizer.class, new OrganizerFactory() },
		{ "PRIORITY", Priority.class, new PriorityFactory() },
		{ "PRODID", ProductId.class, new ProductIdFactory() },
		{ "RRULE", RecurrenceRule.class, new RecurrenceRuleFactory() },
		{ "SUMMARY", Summary.class, new SummaryFactory() },
		{ "UID", Uid.class, new UidFactory() } };

	private WDICalendar() {
	}

	/**
	 * Scans the rows in order and returns the requested column of the first match. Column 0
	 * compares names ignoring case, and other columns compare by identity, which suits class
	 * objects. No match gives null, so an unknown name or class reaches the callers as null.
	 */
	private static Object find(Object[][] table, int column, Object key, int result) {
		for (Object[] row : table) {
			if (column == 0 ? ((String) row[0]).equalsIgnoreCase((String) key) : row[column] == key) {
				return row[result];
			}
		}
		return null;
	}

	static Class<?> getComponentClass(String name) {
		return (Class<?>) find(COMPONENTS, 0, name, 1);
	}

	static Class<?> getPropertyClass(String name) {
		return (Class<?>) find(PROPERTIES, 0, name, 1);
	}

	static PropertyFactory<?> getPropertyFactory(Class<?> klass) {
		return (PropertyFactory<?>) find(PROPERTIES, 1, klass, 2);
	}

	static ComponentFactory<?> getComponentFactory(Class<?> klass) {
		return (ComponentFactory<?>) find(COMPONENTS, 1, klass, 2);
	}

	/**
	 * A class that has no row in the table gets null as its name.
	 */
	static String getPropertyName(Class<?> klass) {
		return (String) find(PROPERTIES, 1, klass, 0);
	}

	/**
	 * Null or empty input gives an empty list. The separator is quoted, so a regex character such
	 * as '.' splits literally, and the limit -1 keeps trailing empty parts: "A,B," with ',' gives
	 * the parsed "A", "B" and "".
	 */
	static <T> Iterable<?> splitValues(String values, char separator, StringConverter<T> converter) {
		List<T> list = new ArrayList<T>();
		if (values != null && values.length() > 0) {
			for (String value : values.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1)) {
				list.add(converter.parse(value));
			}
		}
		return list;
	}

	static <T> String joinValues(List<T> values, char separator, StringConverter<T> converter) {
		StringBuilder sb = new StringBuilder();
		for (T value : values) {
			// A separator is added only once the builder already holds text: ["A","B"] with ','
			// gives "A,B", and an empty list gives "".
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(converter.format(value));
		}
		return sb.toString();
	}

	/** The root component, VCALENDAR. */
	static final class ICalendar extends CalendarComponent {
		@Override
		String getName() {
			// The name is read from the component table, so it stays the string the lookups use.
			return (String) COMPONENTS[0][0];
		}
	}

	static final class Event extends CalendarComponent {
		@Override
		String getName() {
			return (String) COMPONENTS[1][0];
		}
	}

	/** A property whose value is text. */
	abstract static class Text extends StringPropertyBinding {
		Text() {
		}

		Text(String value, PropertyMap parameters) {
			super(value, parameters);
		}
	}

	static final class Comment extends Text {
		Comment() {
		}

		Comment(String value, PropertyMap parameters) {
			super(value, parameters);
		}
	}

	static final class Description extends Text {
		Description() {
		}

		Description(String value, PropertyMap parameters) {
			super(value, parameters);
		}
	}

	static final class Location extends Text {
		Location() {
		}

		Location(String value, PropertyMap parameters) {
			super(value, parameters);
		}
	}

	static final class Priority extends Text {
		Priority() {
		}

		Priority(String value, PropertyMap parameters) {
			super(value, parameters);
		}
	}

	static final class ProductId extends Text {
		ProductId() {
		}

		ProductId(String value, PropertyMap parameters) {
			super(value, parameters);
		}

		static ProductId createDefault() {
			// Each call gives a new property holding the same fixed identifier and no parameters.
			return new ProductId("-//ATC_Connect//Agenda//FR", null);
		}
	}

	static final class RecurrenceRule extends Text {
		RecurrenceRule() {
		}

		RecurrenceRule(String value, PropertyMap parameters) {
			super(value, parameters);
		}
	}

	static final class Summary extends Text {
		Summary() {
		}

		Summary(String value, PropertyMap parameters) {
			super(value, parameters);
		}
	}

	static final class Uid extends Text {
		Uid() {
		}

		Uid(String value, PropertyMap parameters) {
			super(value, parameters);
		}

		static Uid createDefault() {
			// Each call gives a fresh random UUID in its standard string form, with no parameters.
			return new Uid(UUID.randomUUID().toString(), null);
		}
	}

	/** The organizer: its calendar address, and the name given beside it. */
	static final class Organizer extends Text {
		final String commonName;

		Organizer() {
			// An organizer made without arguments has an empty common name.
			commonName = "";
		}

		Organizer(String commonName, String address) {
			// The address becomes the text value, and no parameters are kept.
			super(address, null);
			this.commonName = commonName;
		}
	}

	static final class Categories extends StringListProperty {
		Categories() {
		}

		Categories(String values, PropertyMap parameters) {
			super(values, parameters);
		}

		/**
		 * Takes its name from the property table by class, as the single-value properties do.
		 */
		@Override
		protected String getName() {
			return getPropertyName(getClass());
		}

		@Override
		protected fr.pcsoft.wdjava.core.EWDPropriete getProperty() {
			return null;
		}
	}

	/** A property whose value is a date, with or without its time. */
	abstract static class DateProperty extends AbstractValueBinding<DateTimeValue> {
		DateProperty() {
		}

		DateProperty(String value, PropertyMap parameters) {
			super(value, parameters);
		}

		@Override
		protected void writeToObject(WDObjet object) {
			// Writes only when getProperty names a WL property; the date is converted in the
			// device's default time zone.
			if (getProperty() != null) {
				object.setProp(getProperty(), getValue().toDateHeure(TimeZone.getDefault()));
			}
		}

		@Override
		public void readFromObject(WDObjet object) {
			// Replaces the value with the object's date, read through ConversionUtils.
			setValue(new DateTimeValue(ConversionUtils.toDateHeure(object, true, true)));
		}

		@Override
		public boolean hasValue() {
			return getValue() != null;
		}

		@Override
		protected StringConverter<DateTimeValue> getConverter() {
			return DATE_TIME;
		}

		/**
		 * With no default, a date made without a value stays empty until it is read or parsed, and
		 * hasValue stays false.
		 */
		@Override
		protected DateTimeValue getDefaultValue() {
			return null;
		}
	}

	static final class DateStart extends DateProperty {
		DateStart() {
		}

		DateStart(String value, PropertyMap parameters) {
			super(value, parameters);
		}
	}

	static final class DateEnd extends DateProperty {
		DateEnd() {
		}

		DateEnd(String value, PropertyMap parameters) {
			super(value, parameters);
		}
	}

	/** The time the object was made: now by default. */
	static final class DateTimeStamp extends DateProperty {
		DateTimeStamp() {
		}

		DateTimeStamp(String value, PropertyMap parameters) {
			super(value, parameters);
		}

		@Override
		protected DateTimeValue getDefaultValue() {
			// Called from the superclass constructor, so the stamp is the moment the property is
			// created.
			return new DateTimeValue(new Date());
		}
	}
}
