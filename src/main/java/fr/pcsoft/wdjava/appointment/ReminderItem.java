package fr.pcsoft.wdjava.appointment;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

public class ReminderItem extends BaseException {
	private int iReminderMinutes = 0;
	
	/**
	 * Constructeur.
	 *
	 * @param message Message de l'exception.
	 * @param message2 Second message transmis à l'exception de base.
	 */
	public ReminderItem(String message, String message2) {
		super(message,message2);
	}

	/**
	 * Constructeur.
	 *
	 * @param message Message de l'exception.
	 */
	public ReminderItem(String message) {
		super(message);
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.core.exceptions.BaseException#getPosition()
	 */
	@Override
	public int getPosition() {
		return iReminderMinutes;
	}
	
	/**
	 * Constructeur.
	 *
	 * @param msReminderMinutes Valeur retournée par getPosition().
	 * @param message Message de l'exception.
	 */
	public ReminderItem(int msReminderMinutes,String message) {
		super(message);
		iReminderMinutes=msReminderMinutes;
	}
}
