/*
 * Each constant carries its Android API level, given to the constructor and read through
 * getNumero().
 */
package fr.pcsoft.wdjava.core.platform;

/**
 * Android versions the runtime tests for, with their API level.
 */
public enum AndroidVersion
{
	FROYO(8),
	GINGERBREAD(9),
	MARSHMALLOW(23);

	private final int numero;

	AndroidVersion(int numero)
	{
		this.numero = numero;
	}

	public int getNumero()
	{
		return numero;
	}
}
