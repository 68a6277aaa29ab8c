package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.TimeUtils;
import java.util.TimeZone;

/**
 * <p>
 * Utilisé pour accompagner un message de l'arbre d'analyse des valeurs ICal avec la 
 * timezone de l'ICalendar.
 * </p>
 */
final class TimeZoneHolder {
	private TimeZone timeZone = TimeZone.getDefault();
	
	/**
	 * @param timeZone l'identifiant de la timezone
	 */
	public final void setTimeZoneId(String timeZone) {
		this.timeZone = TimeUtils.fromId(timeZone);
	}
	
	/**
	 * Recupère l'objet Java {@link TimeZone}.
	 * 
	 * @return l'instance contenant la timeZone
	 */
	public final TimeZone getTimeZone() {
		return timeZone;
	}
	
	/** 
	 * @param timeZone la timezone &agrave; utiliser
	 */
	public final void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}	
	
	/**
	 * Constructeur par défaut de la classe.
	 */
	TimeZoneHolder() {
		super();
	}

}
