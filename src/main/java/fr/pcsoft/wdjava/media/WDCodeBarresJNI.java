/*
 * Adds a handle given at construction to WDCodeBarres, which keeps every value; the handle is
 * final and the no-argument constructor passes 0.
 */
package fr.pcsoft.wdjava.media;

/**
 * Stand-in: the barCode type over a native peer, built from the handle of that peer. No library
 * in this project provides the peer (the code loads none and declares no native method), so this
 * class only keeps the handle and holds its values as WDCodeBarres does.
 */
public class WDCodeBarresJNI extends WDCodeBarres
{
	private final long handle;

	public WDCodeBarresJNI()
	{
		this(0);
	}

	public WDCodeBarresJNI(long handle)
	{
		this.handle = handle;
	}
}
