/*
 * Recognizes experimental names and wraps the name it accepted.
 */
package fr.pcsoft.wdjava.agenda;

/**
 * An experimental value type of RFC 5545 (x-name: "X-" then a name).
 */
final class ExtendedProperties {
	final String name;

	private ExtendedProperties(String name) {
		this.name = name;
	}

	/** The type of that name if it is an experimental one, else null. */
	static ExtendedProperties get(String name) {
		// The prefix check ignores case and needs at least one character after the prefix: "x-foo"
		// passes, while "X-" and null do not.
		return name != null && name.length() > 2 && name.regionMatches(true, 0, "X-", 0, 2) ? new ExtendedProperties(name) : null;
	}
}
