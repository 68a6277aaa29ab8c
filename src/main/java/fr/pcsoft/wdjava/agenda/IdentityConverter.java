package fr.pcsoft.wdjava.agenda;

/**
 * Converti la valeur en la valeur renvoy√©.
 */
class IdentityConverter implements StringConverter {

	/**
	 * La r√®gle de r√©currence
	 */
	final RecurrenceCodec owner;

	/**
	 * @param owner la r√®gle de r√©currence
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
	 * Fonction d'identit√©, renvoie la valeur fournie en parametre.
	 * 
	 * @param input la valeur √† renvoyer.
	 * @return la valeur fournie en param√®tre.
	 */
	public String identity(String input) {
		return input;
	}
}
