package fr.pcsoft.wdjava.agenda;

import java.util.Locale;

/**
 * Prend la repr&eacute;sentation d'une fr&eacute;quence ({@link Frequency}) d&eacute;crite en cha&icirc;ne de caract&egrave;res, pour la &laquo; 
 * parser &raquo; en une fr&eacute;quence Java.
 */
class FrequencyConverter implements StringConverter<Frequency> {

	/**
	 * La règle de récurrence
	 */
	final RecurrenceCodec owner;

	/**
	 * @param owner la règle de récurrence
	 */
	FrequencyConverter(RecurrenceCodec owner) {
		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.StringConverter#parse(java.lang.String)
	 */
	@Override
	public Frequency parse(String input) {
		try {
			return Frequency.valueOf(input.toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.StringConverter#format(java.lang.Object)
	 */
	@Override
	public String format(Frequency object) {
		return object.toString();
	}
}
