/*
 * An exception of the appointment functions that can carry a position, returned by getPosition.
 * The two message-only constructors leave the position at 0. The third sets it from its argument.
 */
package fr.pcsoft.wdjava.appointment;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

public class AppointmentException extends BaseException {
	/**
	 * Stays 0 unless the position constructor sets it.
	 */
	private int iPosition = 0;
	
	/**
	 * Constructeur.
	 *
	 * @param message Message de l'exception.
	 * @param message2 Second message transmis à l'exception de base.
	 */
	public AppointmentException(String message, String message2) {
		super(message,message2);
	}

	/**
	 * Constructeur.
	 *
	 * @param message Message de l'exception.
	 */
	public AppointmentException(String message) {
		super(message);
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.core.exceptions.BaseException#getPosition()
	 */
	@Override
	public int getPosition() {
		return iPosition;
	}
	
	/**
	 * Constructeur.
	 *
	 * @param iPosition Valeur retournée par getPosition().
	 * @param message Message de l'exception.
	 */
	public AppointmentException(int iPosition,String message) {
		super(message);
		this.iPosition=iPosition;
	}
}
