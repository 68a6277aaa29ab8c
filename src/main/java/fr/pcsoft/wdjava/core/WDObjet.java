/*
 * Gives every WL value its default behaviour through a few overridable hooks. Conversions all
 * start from getString: numbers are parsed from the text and booleans from the number or from the
 * words vrai or true. Comparison and arithmetic operators work on the unwrapped value from
 * getValeur and choose between number and string rules using isNumerique. By default every
 * assignment, property write and element or member access throws, so a subclass overrides only
 * what its value supports.
 */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDEntier8;

/**
 * Base of every WL value: scalars, instances, controls and windows.
 * The conversions and the operators work on the value that getString, getLong and isNumerique
 * give; a type that holds a value overrides those and the setValeur family.
 */
public abstract class WDObjet implements Cloneable, WDValue
{
	// Conversions

	public String getString()
	{
		return "";
	}

	public long getLong()
	{
		return (long) getDouble();
	}

	public int getInt()
	{
		return (int) getLong();
	}

	public double getDouble()
	{
		// A text that is not wholly a number reads as 0: "12,5" gives 12.5, "12abc" gives 0.
		Double d = parseNombre(getString());
		return d != null ? d : 0;
	}

	public boolean getBoolean()
	{
		// A numeric value is true when it is not zero ("0,0" is false, "2" is true); otherwise
		// only "vrai" or "true", in any case and after trimming, is true, so "oui" is false.
		if (isNumerique() || parseNombre(getString()) != null)
		{
			return getDouble() != 0;
		}
		String s = getString().trim();
		return s.equalsIgnoreCase("vrai") || s.equalsIgnoreCase("true");
	}

	/** True for a value of a numeric type (an integer, a boolean). */
	public boolean isNumerique()
	{
		return false;
	}

	/** The plain value of a wrapper; a value is its own. */
	public WDObjet getValeur()
	{
		return this;
	}

	@Override
	public String toString()
	{
		return getString();
	}

	// Assignment: a type that holds no value refuses it.

	public void setValeur(int valeur)
	{
		// Routed to the long form, so a subclass only has to override setValeur(long) to take
		// integers.
		setValeur((long) valeur);
	}

	public void setValeur(long valeur)
	{
		erreurValeur();
	}

	public void setValeur(double valeur)
	{
		erreurValeur();
	}

	public void setValeur(boolean valeur)
	{
		erreurValeur();
	}

	public void setValeur(String valeur)
	{
		erreurValeur();
	}

	public void setValeur(WDObjet valeur)
	{
		erreurValeur();
	}

	protected WDObjet erreurValeur()
	{
		throw new IllegalStateException("Affectation impossible sur " + getNomType());
	}

	// Comparison operators

	public boolean opEgal(WDObjet o)
	{
		return comparer(o) == 0;
	}

	public boolean opEgal(String s)
	{
		return comparer(new WDChaine(s)) == 0;
	}

	public boolean opEgal(int n)
	{
		return opEgal((long) n);
	}

	public boolean opEgal(long n)
	{
		return comparer(new WDEntier8(n)) == 0;
	}

	public boolean opEgal(boolean b)
	{
		return getBoolean() == b;
	}

	public boolean opDiff(WDObjet o)
	{
		return !opEgal(o);
	}

	public boolean opDiff(String s)
	{
		return !opEgal(s);
	}

	public boolean opDiff(int n)
	{
		return !opEgal(n);
	}

	public boolean opDiff(long n)
	{
		return !opEgal(n);
	}

	public boolean opDiff(boolean b)
	{
		return !opEgal(b);
	}

	public boolean opInf(WDObjet o)
	{
		return comparer(o) < 0;
	}

	public boolean opInfEgal(WDObjet o)
	{
		return comparer(o) <= 0;
	}

	public boolean opInfEgal(int n)
	{
		return comparer(new WDEntier8(n)) <= 0;
	}

	public boolean opSup(WDObjet o)
	{
		return comparer(o) > 0;
	}

	public boolean opSupEgal(WDObjet o)
	{
		return comparer(o) >= 0;
	}

	/**
	 * Compares as numbers when one side is of a numeric type and the other reads as a number,
	 * else as strings.
	 */
	protected int comparer(WDObjet o)
	{
		// Both sides are unwrapped first, so a wrapper compares by the value it holds.
		WDObjet a = getValeur();
		WDObjet b = o.getValeur();
		// Numbers are compared only when one side has a numeric type and both read as numbers:
		// WDEntier4 10 against the string "9" gives 10 > 9, while two strings "10" and "9" compare
		// as text, and "10" sorts first because '1' < '9'.
		if ((a.isNumerique() || b.isNumerique())
			&& (a.isNumerique() || parseNombre(a.getString()) != null)
			&& (b.isNumerique() || parseNombre(b.getString()) != null))
		{
			return Double.compare(a.getDouble(), b.getDouble());
		}
		return a.getString().compareTo(b.getString());
	}

	// Arithmetic operators: + concatenates when either side is a string.

	public WDObjet opPlus(WDObjet o)
	{
		// Any non-numeric side makes + a concatenation: integer 1 plus the string "2" gives "12".
		// Numeric sides are added as longs, so fractions are truncated.
		if (!getValeur().isNumerique() || !o.getValeur().isNumerique())
		{
			return new WDChaine(getString() + o.getString());
		}
		return entier(getLong() + o.getLong());
	}

	public WDObjet opPlus(String s)
	{
		return new WDChaine(getString() + s);
	}

	public WDObjet opPlus(int n)
	{
		return opPlus(new WDEntier8(n));
	}

	public WDObjet opMoins(WDObjet o)
	{
		// No type check here: both sides go through getLong, so a text that is not a number counts
		// as 0.
		return entier(getLong() - o.getLong());
	}

	public WDObjet opMoins(int n)
	{
		return entier(getLong() - n);
	}

	public void opInc()
	{
		// Relies on setValeur(long), so the base class throws unless the subclass holds a value.
		setValeur(getLong() + 1);
	}

	public void opDec()
	{
		setValeur(getLong() - 1);
	}

	private static WDObjet entier(long n)
	{
		// The result stays a 4-byte integer when it fits: 2147483647 + 1 gives 2147483648, whose
		// int cast wraps to -2147483648, so a WDEntier8 is made.
		return n == (int) n ? new WDEntier4((int) n) : new WDEntier8(n);
	}

	// Properties, members and elements

	public WDObjet getProp(EWDPropriete propriete)
	{
		// Occurrence is the only property every value answers; a subclass that overrides getProp
		// should fall back to this for the rest.
		if (propriete == EWDPropriete.PROP_OCCURRENCE)
		{
			return getOccurrence();
		}
		throw new IllegalStateException("Propriété " + propriete + " non disponible sur " + getNomType());
	}

	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		throw new IllegalStateException("Propriété " + propriete + " non modifiable sur " + getNomType());
	}

	public void setProp(EWDPropriete propriete, boolean valeur)
	{
		setProp(propriete, new WDBooleen(valeur));
	}

	public void setProp(EWDPropriete propriete, int valeur)
	{
		setProp(propriete, new WDEntier4(valeur));
	}

	public void setProp(EWDPropriete propriete, String valeur)
	{
		setProp(propriete, new WDChaine(valeur));
	}

	/** Number of elements: 1 for a single value. */
	public WDEntier4 getOccurrence()
	{
		return new WDEntier4(1);
	}

	/** Element by 1-based index. */
	public WDObjet get(int indice)
	{
		throw new IllegalStateException(getNomType() + " n'est pas un tableau");
	}

	public WDObjet get(WDObjet indice)
	{
		// The index value is converted with getInt, so a string index "2" reads element 2.
		return get(indice.getInt());
	}

	/** Member by name. */
	public WDObjet get(String membre)
	{
		throw new IllegalStateException("Membre " + membre + " inconnu sur " + getNomType());
	}

	// Life of the object

	public WDObjet getClone()
	{
		try
		{
			// Object.clone copies the fields one for one, so objects that fields point to are
			// shared between the two copies unless a subclass copies them, as WDRendezVous does.
			// WDObjet is Cloneable, so the catch only meets the checked exception that clone
			// declares.
			return (WDObjet) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Frees what the object holds. */
	public void release()
	{
	}

	/** Gives the variable back its initial value. */
	public void razVariable()
	{
	}

	/** Whether the object can be used (an allocated value). */
	public boolean isAvailable()
	{
		return true;
	}

	/** This object as the given type, or null when it is not one. */
	public <T> T checkType(Class<T> type)
	{
		WDObjet valeur = getValeur();
		// The test is made on the unwrapped value, so a wrapper whose held value has the type
		// passes and that held value is returned.
		return type.isInstance(valeur) ? type.cast(valeur) : null;
	}

	/** The WL name of the type, for messages. */
	public String getNomType()
	{
		return getClass().getSimpleName();
	}

	/** The WL type code of the variable (0 when it has none). */
	public int getTypeVar()
	{
		return 0;
	}

	/** The WL type code of the variable as a FOR EACH checks it. */
	public int getTypeVarExt()
	{
		return getTypeVar();
	}

	/** The WL type code of the object. */
	public int getTypeCode()
	{
		return getTypeVar();
	}

	/** True for the objects that the project declares in its code (controls, windows). */
	public boolean isObjetAPCode()
	{
		return false;
	}

	protected static Double parseNombre(String s)
	{
		s = s.trim();
		return s.matches("[-+]?\\d+([.,]\\d*)?|[-+]?[.,]\\d+") ? Double.valueOf(s.replace(',', '.')) : null;
	}
}
