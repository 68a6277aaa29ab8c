package fr.pcsoft.wdjava.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.types.WDDateHeure;

import org.junit.Test;

import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ICalendarTest {
	@Test
	public void writerFoldsAt75AndCleansTheParameters() throws Exception {
		WDICalendar.ICalendar calendar = new CalendarFactory().createEmpty();
		WDICalendar.Event event = new WDICalendar.Event();
		calendar.addComponent(event);
		String title = "Réunion de chantier, bâtiment B, avec le bureau d'études et le maître d'ouvrage";
		PropertyMap params = new PropertyMap();
		params.add("X-ROLE", "a\u0001\u001f\"b");
		params.add("X-ROLE", "c");
		event.addProperty(new WDICalendar.Summary(title, params));
		StringWriter out = new StringWriter();
		new ICalendarWriter(out).write(calendar);

		String text = out.toString();
		for (String line : text.split("\r\n")) {
			assertTrue(line.length() <= 75);
		}
		String unfolded = text.replace("\r\n ", "");
		assertTrue(unfolded.contains(":" + title));
		assertTrue(unfolded.contains(CalendarContext.V2_0.getVersion()));
		assertTrue(unfolded.indexOf("PRODID") < unfolded.indexOf("SUMMARY;X-ROLE="));
		String param = unfolded.substring(unfolded.indexOf("X-ROLE="), unfolded.indexOf(":" + title));
		assertFalse(param.contains("\u0001"));
		assertFalse(param.contains("\u001f"));
		assertFalse(param.contains("\""));
		assertTrue(param.contains("'") && param.contains(","));
	}

	@Test
	public void parserBuildsTheModelAndSkipsUnknownComponents() {
		String root = new WDICalendar.ICalendar().getName();
		CalendarParser parser = new CalendarParser();
		parser.startElement("VEVENT"); // before the root: ignored
		parser.endElement("VEVENT");
		parser.startElement(root);
		parser.startElement("VEVENT");
		parser.addProperty("SUMMARY", "Réunion", null);
		PropertyMap params = new PropertyMap();
		params.add(null, "TEXT");
		parser.addProperty("CATEGORIES", "travail,chantier", params);
		parser.startElement("VALARM"); // unknown: it and its content are skipped
		parser.addProperty("DESCRIPTION", "ignorée", null);
		parser.startElement("VEVENT");
		parser.endElement("VEVENT");
		parser.endElement("VALARM");
		parser.addProperty("LOCATION", "Lyon", null);
		parser.endElement("VEVENT");
		parser.endElement(root);

		List<WDICalendar.ICalendar> calendars = parser.getCalendars();
		assertEquals(1, calendars.size());
		List<CalendarComponent> events = calendars.get(0).children.getValues("VEVENT");
		assertEquals(1, events.size());
		CalendarComponent event = events.get(0);
		assertEquals("Réunion", ((WDICalendar.Summary) event.properties.getValue("SUMMARY")).getValue());
		assertEquals(List.of("travail", "chantier"), ((WDICalendar.Categories) event.properties.getValue("CATEGORIES")).getValues());
		assertNull(params.getValues(null));
		assertNull(event.properties.getValues("DESCRIPTION"));
		assertEquals("Lyon", ((WDICalendar.Location) event.properties.getValue("LOCATION")).getValue());
	}

	@Test
	public void recurrenceBuilderKeepsItsDefaultsAndRules() {
		Recurrence rule = new RecurrenceBuilder().build();
		assertEquals(Frequency.DAILY, rule.frequency);
		assertEquals(Integer.valueOf(1), rule.interval);
		assertNull(rule.count);
		assertNull(rule.start);

		rule = new RecurrenceBuilder().setFrequency(Frequency.WEEKLY).setCount(4).setStart(new DateTimeValue(2024, 3, 5))
			.byDay(new ArrayList<Integer>()).byMonth(1, 6).bySetPos(SetPosRule.MO).byDayRule(-1, SetPosRule.FR)
			.byDayRule(2, null).build();
		assertEquals(Integer.valueOf(4), rule.count);
		assertTrue(rule.start.isTimed());
		assertNull(rule.byDay);
		assertEquals(List.of(1, 6), rule.byMonth);
		assertEquals("[MO, -1FR]", rule.byDayRules.toString());
	}

	@Test
	public void dateTimeValueWithAndWithoutTimeAndUtc() {
		DateTimeValue date = new DateTimeValue(2024, 3, 5);
		assertFalse(date.isTimed());
		assertEquals(utc(2024, 3, 4, 23, 0, 0), date.toDate(TimeZone.getTimeZone("Europe/Paris")).getTime());

		DateTimeValue inUtc = new DateTimeValue(2024, 7, 1, 10, 20, 30, true);
		assertTrue(inUtc.isTimed());
		assertEquals(utc(2024, 7, 1, 10, 20, 30), inUtc.toDefaultDate().getTime());

		DateTimeValue local = new DateTimeValue(2024, 7, 1, 10, 20, 30, false);
		assertEquals(local.toDate(TimeZone.getDefault()), local.toDefaultDate());
		WDDateHeure dateHeure = local.toDateHeure(TimeZone.getDefault());
		assertEquals("20240701102030000", dateHeure.getString());
		assertEquals(30, new DateTimeValue(dateHeure).getSecond());
	}

	private static long utc(int year, int month, int day, int hour, int minute, int second) {
		return LocalDateTime.of(year, month, day, hour, minute, second).toInstant(ZoneOffset.UTC).toEpochMilli();
	}
}
