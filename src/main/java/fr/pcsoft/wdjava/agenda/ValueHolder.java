package fr.pcsoft.wdjava.agenda;

/**
 * Propos&eacute;s d'une valeur d'entr&eacute;e.
 */
final class ValueHolder {
	/** Le nom de la propri&eacute;t&eacute; */
	public String name = null;
	
	/** La valeur de la propri&eacute;t&eacute; */
	public String value = null;
	
	/** Les param&egrave;tres associ&eacute;s */
	public PropertyMap parameters = null;
	
	/**
	 * Constructeur par défaut
	 */
	ValueHolder() {
		super();
	}

	/**
	 * Remettre tout les champs &agrave; z&eacute;ro
	 */
	public final void reset() {
		name = null;
		value = null;
		parameters = null;
	}	

}
