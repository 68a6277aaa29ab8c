/*
 * Holds the WL SQL.* variables as shared static values. Query and connection code writes into them
 * and WL code reads them. The references are final, but each value is a mutable WL object, so
 * every caller shares one state that the last query leaves behind.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.ValueList;

/**
 * The WL SQL.* variables: the state of the last SQL query and of its connection, which the
 * recordsets and the connections publish.
 */
public final class WDAPISQL
{
	public static final ValueList TitreCol = new ValueList();
	/**
	 * Starts true, so before any query has run the state reads as out of the result.
	 */
	public static final WDBooleen EnDehors = new WDBooleen(true);
	public static final WDEntier4 EnCours = new WDEntier4();
	public static final WDEntier4 NbCol = new WDEntier4();
	public static final WDEntier4 NbLig = new WDEntier4();
	public static final WDEntier4 Requete = new WDEntier4();
	public static final WDEntier4 Connexion = new WDEntier4();
	public static final WDChaine MesErreur = new WDChaine();
	public static final WDChaine Erreur = new WDChaine();
	public static final WDChaine Base = new WDChaine();

	private WDAPISQL()
	{
	}
}
