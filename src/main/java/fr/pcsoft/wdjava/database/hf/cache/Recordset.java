/*
 * Cursor-like view over one named query result. It offers row navigation, the current row's value
 * per column, column titles, and variables bound through setValues that refreshValues keeps in
 * step with the current row.
 */
package fr.pcsoft.wdjava.database.hf.cache;

import fr.pcsoft.wdjava.core.WDObjet;

public interface Recordset
{
	void setValues( WDObjet...values );

	String getText( boolean raw );

	String getSql();

	boolean moveTo( int index );

	Connection getConnection();

	void clear();

	boolean first();

	String getName();

	boolean next();

	void setRow( int index, String csv );

	boolean last();

	WDObjet getValue( int index );

	boolean previous();

	int getRequestId();

	boolean tryNext();

	void fillColumnTitles();

	void refreshValues();

	void setRequestId(int requestId);
}
