/*
 * Static helper that turns a null value into an empty string and trims any other value.
 */
package fr.pcsoft.wdjava.agenda;

/**
 * Reads the calendar address of an ORGANIZER value.
 */
final class ContactParser {
	private ContactParser() {
	}

	static String parse(String value) {
		return value == null ? "" : value.trim();
	}
}
