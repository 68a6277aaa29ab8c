/*
 * Checked sensor error; both constructors pass the message, and optionally a detail, unchanged to
 * BaseException.
 */
package fr.pcsoft.wdjava.sensor;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

/**
 * A sensor that the device lacks or that could not be read.
 */
public class SensorException extends BaseException
{
	public SensorException(String message)
	{
		super(message);
	}

	public SensorException(String message, String detail)
	{
		super(message, detail);
	}
}
