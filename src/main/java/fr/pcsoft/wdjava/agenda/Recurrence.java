/*
 * Holds the parts of a recurrence rule, taken field by field from a builder.
 */
package fr.pcsoft.wdjava.agenda;

import java.util.List;

/**
 * A recurrence rule (RRULE), as its builder set it.
 */
public final class Recurrence {
	final Frequency frequency;
	final Integer interval, count;
	final DateTimeValue start;
	final List<Integer> byMonth, byMinute, byHour, byWeekNo, byYearDay, byMonthDay, bySecond, byDay;
	final List<IdKindPair> byDayRules;

	/**
	 * The lists are shared, not copied: the fields are final, but a list changed in the builder
	 * after this constructor shows the change here too.
	 */
	Recurrence(RecurrenceBuilder builder) {
		frequency = builder.frequency;
		interval = builder.interval;
		count = builder.count;
		start = builder.start;
		byMonth = builder.byMonth;
		byMinute = builder.byMinute;
		byHour = builder.byHour;
		byWeekNo = builder.byWeekNo;
		byYearDay = builder.byYearDay;
		byMonthDay = builder.byMonthDay;
		bySecond = builder.bySecond;
		byDay = builder.byDay;
		byDayRules = builder.byDayRules;
	}
}
