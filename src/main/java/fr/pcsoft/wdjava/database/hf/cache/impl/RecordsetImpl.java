/*
 * In-memory recordset filled from a web-service response. loadFromXsd reads a header of column
 * descriptions to choose a kind per column, then reads a row count and a grid of cell values. A
 * row cursor made of rowIndex and eof is moved by first, last, next, previous and moveTo. Each
 * move publishes the counters to WDAPISQL and copies the current row into any variables bound with
 * setValues. Column titles and a title-only text form are both derived from the raw header text.
 */
package fr.pcsoft.wdjava.database.hf.cache.impl;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.collection.CollectionSource;
import fr.pcsoft.wdjava.core.types.collection.tableau.ValueList;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.cache.CacheException;
import fr.pcsoft.wdjava.database.hf.cache.Connection;
import fr.pcsoft.wdjava.database.hf.cache.Recordset;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;

import java.lang.ref.SoftReference;

public class RecordsetImpl implements Recordset
{

	/**
	 * Per-column cell kinds. TYPE_BUFFER cells are decoded into WDBuffer during loading; other
	 * cells keep the value as received.
	 */
	private static final int TYPE_EMPTY = 2;
	private static final int TYPE_BUFFER = 3;
	private static final int TYPE_TEXT = 1;
	private static final String messages[];

	static
	{
		messages =  new String[]{xorDecode( toXorChars( ""  ) ),
				 xorDecode( toXorChars( ""  )  ),
				 xorDecode( toXorChars( ""  )  ),
				 xorDecode( toXorChars( ""  )  ),
				 xorDecode( toXorChars( ""  )  ),
				 xorDecode( toXorChars( ""  )  ), // 5
				 xorDecode( toXorChars( ""  )  )};
	}

		private int requestId = 0;

	private String rawData = null;
	private int columnCount = 0;
	//#EN Number of rows
	//#FR Nombre de lignes
	private int rowCount = 0;
	//#EN Undefined
	//#FR Indéfini
	private int rowIndex = -1;

	//#EN The "cell" type
	//#FR Le type des "cellules"
	private int[] columnTypes = null;
	//#EN Content
	//#FR Contenu
	private WDObjet[][] cells = null;

	/**
	 * Bound variables are held softly so this recordset does not keep them reachable;
	 * refreshValues skips any that have been collected.
	 */
	@SuppressWarnings({ "unchecked" })
	private SoftReference<WDObjet>[] softValues = null;

	private String name;
	private String sql;
	private WSDatabaseConnection owner;
	/**
	 * Starts true so that, before any navigation, the state is reported as outside the result.
	 */
	private boolean eof = true;

	/**
	 * Each header line describes one column. Kinds 4, 5 and 6 in the third field make it a buffer;
	 * otherwise the second field decides between TYPE_EMPTY and TYPE_TEXT. A line with fewer than
	 * three fields still counts as a column but keeps type 0.
	 */
	void loadFromXsd( WDWSEntiteXSD response )
		throws CacheException
	{
		rawData = owner.getText( response, messages[6] );
		if( !StringUtils.isEmpty( rawData ) )
		{
			String lines[] = StringUtils.splitLines( rawData );

			columnCount = lines.length;
			//On remplit les types
			columnTypes = new int[columnCount];
			int numCol = 0;
			for( String line : lines )
			{
				String[] info = StringUtils.splitFields( line );
				//info[0] is the title
				if( info.length >= 3 )
				{
					int kind = ConversionUtils.toInt( info[2] );
					if( kind != 4 && kind != 5 && kind != 6 )
					{
						if( info[1].equals( "" ) )
						{
							columnTypes[numCol] = TYPE_EMPTY;
						}
						else
						{
							columnTypes[numCol] = TYPE_TEXT;
						}
					}
					else
					{
						columnTypes[numCol] = TYPE_BUFFER;
					}
				}
				numCol++;
			}
		}

		// The row block's text gives rowCount, and cells is sized rowCount by columnCount; a
		// 3-line header with a count of 10 gives a 10 x 3 grid. If the header was empty,
		// columnCount stays 0 and the rows hold no cells.
		WDWSEntiteXSD oneNode = response.getEntite( messages[5] );
		if( oneNode != null )
		{
			rowCount = ConversionUtils.toInt( owner.getText( oneNode, "" ) );
			cells = new WDObjet[rowCount][columnCount];
			oneNode = oneNode.getEntite( "" );
			if( oneNode != null )
			{
				if( oneNode instanceof CollectionSource )
				{
					CollectionSource lines = ( CollectionSource )oneNode;
					DebugAssert.assertEqual( rowCount, lines
							.size(), messages[4] );
					for( int il = 0; il < rowCount; il++ )
					{
						oneNode = ( WDWSEntiteXSD )lines
								.getElement( il );
						// A missing row node or cell value leaves its cells null, and getValue
						// later returns that null.
						if( oneNode == null )
						{
							continue;
						}
						oneNode = oneNode
								.getEntite( "" );
						if( oneNode != null
								&& oneNode instanceof CollectionSource )
						{
							CollectionSource descCol = ( CollectionSource )oneNode;
							DebugAssert.assertEqual( columnCount, descCol
									.size(), messages[3] );

							for( int ic = 0; ic < columnCount; ic++ )
							{
								WDObjet val = descCol.getElement( ic );
								if( val == null )
								{
									cells[il][ic] = null;
									continue;
								}
								// On positionne la valeur correspondant à
								// la description
								if( columnTypes[ic] == TYPE_BUFFER )
								{
									// The value's string form is decoded and converted to bytes.
									// Non-buffer columns store val.getValeur() instead.
									cells[il][ic] = new WDBuffer(
											StringUtils.toByteArray(
													ConversionUtils.decode(val.getString(),
															messages[2] ) ) );
									continue;
								}
								cells[il][ic] = val.getValeur();
							}
						}
					}
				}
			}
		}
	}	@Override
	public final void fillColumnTitles()
	{
		// Rebuilds WDAPISQL.TitreCol from the header. The text before the first tab on each line
		// becomes a title at a 1-based position, so the third header line fills entry 3.
		updateApiVars();
		ValueList liste = WDAPISQL.TitreCol;
		liste.clear();
		if( rawData != null )
		{
			String[] lines = StringUtils.splitLines( rawData );
			int numCol = 1;
			for( String line : lines )
			{
				int index;
				if( ( index = line.indexOf( "\t" ) ) >= 0 )
				{
					line = line.substring( 0, index );
				}
				liste.get( numCol++ ).setValeur( line );
			}
		}
		owner.updateApiVars();
	}	@Override
	public final void setRequestId( int requestId )
	{
		this.requestId = requestId;
	}

	@Override
	public final String getText( boolean formatHf )
	{
		// With formatHf true, the raw header text is returned unchanged. Otherwise only the text
		// before the first tab on each line is kept, with messages[1] inserted between lines.
		String res = rawData != null ? rawData : "";

		if( formatHf )
		{
			return res;
		}

		// Keep only the first field of each line
		StringBuilder sb = new StringBuilder();
		String[] lines = StringUtils.splitLines( res );

		int i = 0;
		for( String line : lines )
		{
			if( i > 0 )
			{
				sb.append( messages[1] );
			}
			int index;
			if( ( index = line.indexOf( "\t" ) ) >= 0 )
			{
				line = line.substring( 0, index );
			}
			sb.append( line );
			i++;
		}

		return sb.toString();

	}	@Override
	public void refreshValues()
	{
		// Runs only while a row is selected. Each still-reachable bound variable receives the
		// current cell, or is reset when that cell is null; at most columnCount variables exist,
		// because setValues caps them.
		if( rowIndex >= 0 && rowIndex < rowCount )
		{
			if( softValues != null )
			{
				int columnMax = softValues.length;
				for( int i =0; i < columnMax; i++)
				{
					WDObjet oneValue = softValues[i].get();
					if (oneValue!=null && getValue( i ) != null) {
					oneValue.setValeur( getValue( i ) );
					} else if (oneValue!=null) {
					oneValue.razVariable();
					}
				}
			}
		}
	}	@Override
	public boolean first()
	{
		// Always returns true; the outcome is reported through eof and WDAPISQL.EnDehors. On an
		// empty result, rowIndex is left as it was.
		if( rowCount > 0 )
		{
			rowIndex = 0;
			eof = false;
		}
		else
		{
			eof = true;
		}
		updateApiVars();
		refreshValues();
		return true;

	}	@Override
	public void clear()
	{
		// Drops the data, name, SQL and owner. rowCount, columnCount, rowIndex, eof and requestId
		// keep their values.
		name = null;
		owner = null;
		sql = null;
		rawData = null;
		columnTypes = null;
		cells = null;
		softValues = null;
	}	public RecordsetImpl( String sqlName, WSDatabaseConnection conn,
			String reqSql )
	{
		// Only stores identity and owner; rows and columns arrive later through loadFromXsd.
		this.name = sqlName;
		this.owner = conn;
		this.sql = reqSql;
	}	@Override
	public boolean last()
	{
		if( rowCount > 0 )
		{
			rowIndex = rowCount - 1;
			eof = false;
		}
		else
		{
			eof = true;
		}

		updateApiVars();
		refreshValues();
		return true;
	}	@Override
	public boolean next()
	{
		// On the last row, next sets eof and leaves rowIndex in place; with 5 rows, index 4 stays
		// 4 with eof true.
		if( rowIndex < rowCount - 1 )
		{
			rowIndex++;
			eof = false;
		}
		else
		{
			eof = true;
		}

		updateApiVars();
		refreshValues();
		return true;
	}

	private final void updateApiVars()
	{
		WDAPISQL.EnDehors.setValeur( eof );
		// EnCours receives the row converted by ConversionUtils.convertIndex, or 0 when no row is
		// selected.
		WDAPISQL.EnCours.setValeur( rowIndex >= 0 ? ConversionUtils.convertIndex( rowIndex ) : 0 );
		WDAPISQL.EnDehors.setValeur( eof );
		WDAPISQL.NbCol.setValeur( columnCount );
		WDAPISQL.NbLig.setValeur( rowCount );
		WDAPISQL.Requete.setValeur( getRequestId() );
	}

	@Override
	public Connection getConnection()
	{
		return owner;
	}	@Override
	public final int getRequestId()
	{
		return requestId;
	}	@Override
	public boolean moveTo( int index )
	{
		// An out-of-range index sets eof but keeps the previous row; moveTo(5) on 5 rows (valid 0
		// to 4) leaves rowIndex unchanged.
		if( index < 0 || index > ( rowCount - 1 ) )
		{
			eof = true;
		}
		else
		{
			rowIndex = index;
			eof = false;
		}

		updateApiVars();
		refreshValues();

		return true;

	}	@Override
	public boolean previous()
	{
		// On the first row, or before any row is selected, previous sets eof and does not move.
		if( rowIndex > 0 )
		{
			rowIndex--;
			eof = false;
		}
		else
		{
			eof = true;
		}

		updateApiVars();
		refreshValues();
		return true;
	}	@Override
	@SuppressWarnings({ "unchecked" })
	public void setValues( WDObjet...values )
	{
		// Null unbinds every variable. Otherwise at most columnCount values are bound, so 5 values
		// on a 3-column result bind only the first three.
		if( values == null )
		{
			softValues = null;
		}
		else
		{
			int count = Math.min( values.length, columnCount );

			softValues = new SoftReference[count];

			for( int i = 0; i < count; i++ )
			{
				softValues[i] = new SoftReference<WDObjet>( values[i] );
			}
		}
	}	@Override
	public void setRow( int lineNumber, String csv )
	{
		// Splits the text into fields and writes them into the row's first min(columnCount, field
		// count) cells, creating WDChaine cells where none exist. An out-of-range row number
		// raises an error naming the row, the recordset and rowCount.
		if( lineNumber >= 0 && lineNumber < rowCount )
		{
			String[] params = StringUtils.splitFields( csv );
			int nb = Math.min( columnCount, params.length );
			for( int i = 0; i < nb; i++ )
			{
				if( cells[lineNumber][i] == null )
				{
					cells[lineNumber][i] = new WDChaine();
				}
				cells[lineNumber][i].setValeur( params[i] );
			}
		}
		else
		{
			WDErreurManager.raiseError(
					MessageBuilder.format( messages[0],
							String.valueOf( lineNumber ), name,
							"", String.valueOf( rowCount ) ) );
		}
	}	@Override
	public boolean tryNext()
	{
		// Unlike next, this advances quietly: it changes neither eof nor WDAPISQL nor bound
		// variables, and returns false at the end.
		if( rowCount > 0 && rowIndex < rowCount - 1 )
		{
			rowIndex++;
			return true;
		}
		return false;
	}	@Override
	public String getName()
	{
		return name;
	}	@Override
	public WDObjet getValue( int columnIndex )
	{
		// Returns null for an invalid column, when no row is selected, or for a cell left null
		// during loading.
		if( columnIndex < 0 || columnIndex >= columnCount || rowIndex < 0
				|| rowIndex >= rowCount )
		{
			return null;
		}
		return cells[rowIndex][columnIndex];
	}

	@Override
	public final String getSql()
	{
		return sql;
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
					k = 4;
					break;
				case 1:
					k = 65;
					break;
				case 2:
					k = 78;
					break;
				case 3:
					k = 16;
					break;
				default:
					k = 16;
					break;
			}
			c[ i ] = ( char )( c[ i ] ^ k );
		}
		return new String( c ).intern();
	}

	private static char[] toXorChars( String str )
	{
		char[] chars = str.toCharArray();
		if( chars.length == 1 )
		{
			chars[ 0 ] ^= 16;
		}
		return chars;
	}



}
