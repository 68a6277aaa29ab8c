/*
 * Maps selected EWDPropriete constants to the small codes 1 to 5 in an array indexed by ordinal;
 * every other entry stays 0. For example, ordinals[PROP_CONTENU.ordinal()] is 4. Each assignment
 * has its own try, so a constant missing at runtime (NoSuchFieldError) leaves only that entry at
 * 0.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.EWDPropriete;

class PropertyOrdinalMap
{
	static final int[]	ordinals	= new int[EWDPropriete.values().length];

	static
	{
		try
		{
			ordinals[EWDPropriete.PROP_TYPECODEBARRES.ordinal()] = 1;
		}
		catch (final NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[EWDPropriete.PROP_TYPECONTENU.ordinal()] = 2;
		}
		catch (final NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[EWDPropriete.PROP_OPTIONS.ordinal()] = 3;
		}
		catch (final NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[EWDPropriete.PROP_CONTENU.ordinal()] = 4;
		}
		catch (final NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[EWDPropriete.PROP_VALEURBRUTE.ordinal()] = 5;
		}
		catch (final NoSuchFieldError e)
		{
		}
	}
}
