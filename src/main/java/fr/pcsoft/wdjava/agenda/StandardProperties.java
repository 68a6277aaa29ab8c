/*
 * Lists the value types and finds the one that a parameter's name gives.
 */
package fr.pcsoft.wdjava.agenda;

/**
 * The value types of RFC 5545 (3.3), which a VALUE parameter names.
 */
enum StandardProperties {
	BINARY, BOOLEAN, CAL_ADDRESS, DATE, DATE_TIME, DURATION, FLOAT, INTEGER, PERIOD, RECUR, TEXT, TIME, URI, UTC_OFFSET;

	/** The type of that name, case aside, or null. */
	static StandardProperties get(String name) {
		for (StandardProperties type : values()) {
			// Underscores become hyphens before the case-blind compare, so "date-time" gives
			// DATE_TIME, and null matches nothing.
			if (type.name().replace('_', '-').equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
