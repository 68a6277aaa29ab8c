package fr.pcsoft.wdjava.core;

/**
 * The WL properties (..Visible, ..X, ..Occurrence, ...) that the code reads and writes with
 * getProp and setProp.
 */
public enum EWDPropriete
{
	PROP_ADRESSE,
	PROP_CONTENU,
	PROP_LARGEUR,
	PROP_NAMESPACE,
	PROP_NOM,
	PROP_OCCURRENCE,
	PROP_OPTIONS,
	PROP_TYPECODEBARRES,
	PROP_TYPECONTENU,
	PROP_URI,
	PROP_VALEURAFFICHEE,
	PROP_VALEURBRUTE,
	PROP_VISIBLE,
	PROP_X
}
