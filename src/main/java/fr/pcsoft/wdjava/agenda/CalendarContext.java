/*
 * Maps each supported iCalendar format version to the text written for it.
 */
package fr.pcsoft.wdjava.agenda;

/**
 * Versions of the iCalendar format.
 */
enum CalendarContext {
	V2_0("2.0");

	private final String version;

	CalendarContext(String version) {
		this.version = version;
	}

	String getVersion() {
		return version;
	}
}
