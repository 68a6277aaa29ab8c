/*
 * Mutable holder for one name and its string value; both can be replaced after construction, and
 * neither is checked for null.
 */
package fr.pcsoft.wdjava.agenda;

final class NameValuePair {
	private String name;
	private String value;

	public NameValuePair(String a_sName, String a_sValue) {
		name = a_sName;
		value = a_sValue;
	}

	public final void setName(String a_sName) {
		name = a_sName;
	}

	public final String getName() {
		return name;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String a_sValue) {
		value = a_sValue;
	}
}
