package fr.pcsoft.wdjava.agenda;

/**
 * Converti la valeur en la valeur renvoyé.
 */
class IdentityConverter implements StringConverter {

	/**
	 * La règle de récurrence
	 */
	final RecurrenceCodec owner;

	/**
	 * @param owner la règle de récurrence
	 */
	IdentityConverter(RecurrenceCodec owner) {
		this.owner = owner;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.StringConverter#parse(java.lang.String)
	 */
	@Override
	public String parse(String input) {
		return input;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see fr.pcsoft.wdjava.agenda.StringConverter#format(java.lang.Object)
	 */
	@Override
	public String format(Object object) {
		return identity((String) object);
	}
	
	/**
	 * Fonction d'identité, renvoie la valeur fournie en parametre.
	 * 
	 * @param input la valeur à renvoyer.
	 * @return la valeur fournie en paramètre.
	 */
	public String identity(String input) {
		return input;
	}
}
