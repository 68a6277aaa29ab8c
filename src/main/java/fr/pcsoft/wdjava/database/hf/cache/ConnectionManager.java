/*
 * Keeps a process-wide registry of connections and named recordsets in static fields, plus a
 * current connection that callers act on. register assigns increasing ids and makes the new
 * connection current, and activate switches to another open one. closeCurrent closes that
 * connection's recordsets and the connection itself, then falls back to the last registered one.
 * Recordsets are keyed by lower-cased query name, so reopening a name clears and replaces the
 * earlier recordset. The static initializer also registers CloseAllListener so application events
 * close every connection.
 */
package fr.pcsoft.wdjava.database.hf.cache;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.SQLParameterParser;
import fr.pcsoft.wdjava.database.hf.requete.parsing.ParsedQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public final class ConnectionManager
{

	private static final String messages[];

	static
	{
		// Entries are read by fixed index (0 to 6) further down, so their order must be kept if
		// entries change.
		messages = new String[]
						{ xorDecode( toXorChars( "" ) ), xorDecode( toXorChars( "" ) ),
								xorDecode( toXorChars( "" ) ), xorDecode( toXorChars( "" ) ),
								xorDecode( toXorChars( "" ) ), xorDecode( toXorChars( "" ) ), // 5
								xorDecode( toXorChars( "" ) ) };
		AppContext.getInstance().addListener( new CloseAllListener() );
	}

	/**
	 * Ids start at 1 because the counter is incremented before use, and an id is not reused after
	 * its connection closes.
	 */
	private static int connectionSeq = 0;
	private static LinkedList<Connection> connections = null;
	private static Connection current = null;

	private static HashMap<String,Recordset> recordsets = null;
	private static int recordsetSeq = 0;


	/**
	 * Creates the list on first use. The new connection becomes current even if another one was
	 * active.
	 */
	public static final void register( Connection conn )
	{
		if( connections == null )
		{
			connections = new LinkedList<>();
		}
		connectionSeq++;
		conn.setId( connectionSeq );
		connections.add( conn );
		current = conn;
	}

	/**
	 * Finds the named query, collects its parameter names and substitutes each supplied value into
	 * the SQL text before opening the result as a recordset. Passing fewer values than there are
	 * parameters sets an error on the connection and returns false; extra values are ignored.
	 */
	public static final boolean executeWithParams( Connection conn,
			String sqlName, WDObjet...params )
	{

		ParsedQuery requete = WDAppelContexte.getContexte().getQuerySource()
				.getRequeteWDR( sqlName );
		if( requete == null )
		{
			WDErreurManager.raiseError( MessageBuilder.format( messages[ 3 ],
					sqlName ) );
		}

		String sql = requete.getCodeSQLOriginal();

		String nomsParam[] = SQLParameterParser.getParameterNames( sql );

		int nb = nomsParam != null ? nomsParam.length : 0;

		if( nb > 0 )
		{
			if( params == null || params.length < nb )
			{
				conn.setError( 0,
						MessageBuilder.format( messages[ 5 ] ) );
				return false;
			}
			else
			{
				// Here params.length is at least nb, so the minimum equals the name count; for
				// example 3 names and 5 values give nb = 3.
				nb = Math.min( params.length, nomsParam.length );
			}
		}

		for( int i = 0; i < nb; i++ )
		{
			if( nomsParam[ i ] != null && params != null && params[ i ] != null )
			{
				String name = nomsParam[ i ];

				// Single quotes are doubled, so O'Brien enters the SQL as O''Brien.
				String val = StringUtils.replace( params[ i ].getString(), "'", "''", 0 );
				// Placeholder forms are tried from most to least specific: prefix and suffix,
				// prefix only, suffix only, then the bare name followed by the index i (name id at
				// i 0 gives id0). The first form found in the SQL decides both the text to replace
				// and how val is wrapped.
				String s = messages[ 1 ] + name + "" + i + messages[ 0 ];
				if( sql.indexOf( s ) != -1 )
				{
					val = messages[ 2 ] + val + messages[ 4 ];
				}
				else
				{
					s = messages[ 1 ] + name + "" + i + "";
					if( sql.indexOf( s ) != -1 )
					{
						val = messages[ 2 ] + val + "";
					}
					else
					{
						s = "" + name + "" + i + messages[ 0 ];
						if( sql.indexOf( s ) != -1 )
						{
							val = "" + val + messages[ 4 ];
						}
						else
						{
							if( !params[ i ].isNumerique() )
							{
								val = "" + val + "";
							}
							s = "" + name + "" + i + "";
						}
					}
				}
				sql = StringUtils.replace( sql, s, val, 0 );
			}
		}
		return openRecordset( conn, sqlName, sql );
	}

	/**
	 * Clears the recordsets owned by the current connection before closing it, then makes the most
	 * recently registered remaining connection current, or null when none remain. Does nothing
	 * when no connection is current.
	 */
	public static final void closeCurrent()
	{
		Connection conn = getCurrent( false );
		if( conn != null )
		{
			if( recordsets != null )
			{
				// Iterate over a copy: closeRecordset removes entries from the map
				for( Recordset oneSet : new ArrayList<>( recordsets.values() ) )
				{
					if( oneSet.getConnection() == conn )
					{
						closeRecordset( oneSet.getName() );
					}
				}
			}
			conn.close();
			connections.remove( conn );
			current = connections.isEmpty() ? null : connections.getLast();
		}
	}

	/**
	 * With mustExist true, a missing current connection raises an error through WDErreurManager;
	 * otherwise null is returned.
	 */
	public static final Connection getCurrent( boolean mustExist )
	{
		if( current == null && mustExist )
		{
			WDErreurManager.raiseError( MessageBuilder.format( messages[ 6 ] ) );
		}
		return current;
	}

	/**
	 * Closes every registered connection but keeps them in the list and leaves current unchanged.
	 */
	public static final void closeAll()
	{
		if( connections != null )
		{
			for( Connection one : connections )
			{
				one.close();
			}
		}
	}

	/**
	 * Only a registered, open connection can become current. An unknown id or a closed connection
	 * leaves current as it was and returns false.
	 */
	public static final boolean activate( int connId )
	{
		Connection conn = findConnection( connId );
		if( conn != null && conn.isOpen() )
		{
			current = conn;
			return true;
		}
		return false;
	}

	/**
	 * Linear search by id; returns null when no connection matches or none were registered.
	 */
	public static final Connection findConnection( int connId )
	{
		if( connections != null )
		{
			for( Connection one : connections )
			{
				if( one.getId() == connId )
				{
					return one;
				}
			}
		}
		return null;
	}

	/**
	 * Clears any recordset already stored under this name, then stores a new one from conn.query
	 * in its place. Each recordset takes the next request id from a counter shared by all
	 * connections, and the method returns the connection's execute result.
	 */
	public static final boolean openRecordset( Connection conn,
			String sqlName, String sql )
	{
		Recordset rs = getRecordset( sqlName, false );
		if( rs != null )
		{
			rs.clear();
		}
		rs = conn.query( sqlName, sql );
		if( recordsets == null )
		{
			recordsets = new HashMap<>();
		}
		recordsets.put( sqlName.toLowerCase(), rs );
		recordsetSeq++;
		rs.setRequestId( recordsetSeq );
		return conn.execute( rs );
	}

	/**
	 * Lookup ignores case because keys are lower-cased both when stored and when read.
	 */
	public static final Recordset getRecordset( String sqlName, boolean mustExist )
	{
		Recordset rs = null;
		if( recordsets != null )
		{
			rs = recordsets.get( sqlName.toLowerCase() );
		}
		if( rs == null && mustExist )
		{
			WDErreurManager.raiseError( MessageBuilder.format( messages[ 3 ], sqlName ) );
		}
		return rs;
	}


	/**
	 * Removes the recordset from the map and clears it; unknown names are ignored.
	 */
	public static final void closeRecordset( String sqlName )
	{
		Recordset rs = null;
		if( recordsets != null )
		{
			rs = recordsets.remove( sqlName.toLowerCase() );
		}
		if( rs != null )
		{
			rs.clear();
		}
	}



	private static char[] toXorChars( String str )
	{
		char[] chars = str.toCharArray();
		if( chars.length == 1 )
		{
			chars[ 0 ] ^= 106;
		}
		return chars;
	}

	private static String xorDecode( char[] c )
	{
		for( int i = 0, len = c.length; i < len; i++ )
		{
			int r = i % 5;
			int k;
			switch( r )
			{
				case 0:
					k = 63;
					break;
				case 1:
					k = 111;
					break;
				case 2:
					k = 98;
					break;
				case 3:
					k = 105;
					break;
				default:
					k = 106;
					break;
			}
			c[ i ] = ( char )( c[ i ] ^ k );
		}
		return new String( c ).intern();
	}


}
