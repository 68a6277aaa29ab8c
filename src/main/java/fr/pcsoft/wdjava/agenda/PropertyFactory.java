package fr.pcsoft.wdjava.agenda;

/**
 * Description d'une fabrique de propri&eacute;t&eacute;s Java &agrave; partir d'un message iCalendar.
 * 
 * @param <T>
 *            la type Java de la propri&eacute;t&eacute; iCalendar
 */
interface PropertyFactory<T extends CalendarProperty> {

	/**
	 * Fabriquer la propri&eacute;t&eacute; sans param&egrave;tres suppl&eacute;mentaires.
	 * 
	 * @return l'instance de la propri&eacute;t&eacute; fabriqu&eacute;e.
	 */
	T createEmpty();
	
	/**
	 * Cr&eacute;er la propri&eacute;t&eacute; Java iCal avec ses param&egrave;tres.
	 * 
	 * @param value la valeur de la propri&eacute;t&eacute;
	 * @param properties les propri&eacutes; standards de l'ICalendar
	 * @param params les param&egrave;tres suppl&eacute;mentaires.
	 * @return l'instance de la propri&eacute;t&eacute;.
	 */
	T create(String value, StandardProperties properties, PropertyMap params);
}
