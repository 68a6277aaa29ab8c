package fr.pcsoft.wdjava.agenda;

/**
 * Interface décrivant l'idée de convertir un élément de l'ICalendar vers une chaine de caractères et inversement.
 * 
 * @param <T> le type de l'élément à convertir 
 */
interface StringConverter<T> {

	/**
	 * D&eacute;code le valeur de cha&icirc;ne de caract&egrave;res vers un type d'objet utilisable en WLangage.
	 * 
	 * @param input la cha&icirc;ne de caract&egrave;res &agrave; convertir.
	 * @return le r&eacute;sultat de la conversion.
	 */
	T parse(String input);
	
	/** 
	 * Formate un objet WLangage en une cha&icirc;ne de caract&egrave;res.
	 * 
	 * @param object l'objet &agrave; convertir en cha&icirc;ne de caract&egrave;res
	 * @return le r&eacute;sultat de la conversion.
	 */
	String format(T object);
}
