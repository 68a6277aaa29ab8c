/*
 * Turns a Java value into a WL value by type code. Only the date-time code is handled, by building
 * a WDDateHeure from the value's toString.
 */
package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDDateHeure;

/**
 * Creates a WL value of a given type code from a Java value.
 */
public final class AllocationHelper
{
	/** WL type code of a date-time. */
	public static final int TYPE_DATEHEURE = 26;

	public static WDObjet allocate(int type, Object valeur)
	{
		if (type == TYPE_DATEHEURE)
		{
			return new WDDateHeure(valeur.toString());
		}
		// Any other code throws, so every new type needs its own branch above.
		throw new IllegalArgumentException("Type WL " + type + " non géré");
	}

	private AllocationHelper()
	{
	}
}
