/*
 * Keeps raw bytes and converts them with ISO-8859-1, where each byte 0..255 maps to the char with
 * the same code and back, so byte strings round-trip. The constructor keeps the given array
 * itself, or an empty one for null.
 */
package fr.pcsoft.wdjava.core.types;

import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A WL buffer: bytes, read as a string of one char a byte.
 */
public class WDBuffer extends WDObjet
{
	private byte[] valeur;

	public WDBuffer(byte[] valeur)
	{
		this.valeur = valeur != null ? valeur : new byte[0];
	}

	@Override
	public String getString()
	{
		return new String(valeur, StandardCharsets.ISO_8859_1);
	}

	@Override
	public void setValeur(String s)
	{
		// Chars above 255 have no byte in ISO-8859-1 and become '?'.
		valeur = s != null ? s.getBytes(StandardCharsets.ISO_8859_1) : new byte[0];
	}

	@Override
	public void setValeur(WDObjet o)
	{
		// Another buffer's bytes are cloned, so the two buffers never share an array.
		valeur = o instanceof WDBuffer ? ((WDBuffer) o).valeur.clone() : o.getString().getBytes(StandardCharsets.ISO_8859_1);
	}
}
