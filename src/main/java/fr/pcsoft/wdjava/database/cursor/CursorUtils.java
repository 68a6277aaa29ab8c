/*
 * Reads typed column values from an Android Cursor by column name. When the name is not in the
 * cursor, each reader raises a debug assertion tagged with debugTag and falls back to a neutral
 * value: 0, false or an empty string. A close helper that tolerates null completes the set.
 */
package fr.pcsoft.wdjava.database.cursor;

import android.database.Cursor;
import fr.pcsoft.wdjava.core.debug.DebugAssert;

public class CursorUtils
{

	private static final String debugTag = xorDecode( toXorChars( "" ) );

	/**
	 * getColumnIndex returns -1 for an unknown name. The assertion reports that in debug builds,
	 * and the early return keeps getInt from being called with an invalid index.
	 */
	public static final int getIntColumn( Cursor cursorInfos, String columnName) 
	{
        int index = cursorInfos.getColumnIndex( columnName );
        DebugAssert.assertGreaterOrEqual( index, 0L, debugTag );
        if (index < 0) {
          return 0;
        }
        return cursorInfos.getInt(index);	   
	}
	
	public static final long getLongColumn( Cursor cursorInfos, String columnName) 
	{
        int index = cursorInfos.getColumnIndex( columnName );
        DebugAssert.assertGreaterOrEqual( index, 0L, debugTag );
        if (index < 0) {
          return 0;
        }
        return cursorInfos.getLong(index);		
	}
	
	/**
	 * The flag is stored as an integer, so any non-zero value reads as true, for example both 2
	 * and -1.
	 */
	public static final boolean getBooleanColumn( Cursor cursorInfos, String columnName) 
	{
        int index = cursorInfos.getColumnIndex( columnName );
        DebugAssert.assertGreaterOrEqual( index, 0L, CursorUtils.debugTag );
        if (index < 0) {
          return false;
        }
        return cursorInfos.getInt(index) != 0;		
	}	
	
	public static final String getStringColumn( Cursor cursorInfos, String columnName) 
	{
        int index = cursorInfos.getColumnIndex( columnName );
        DebugAssert.assertGreaterOrEqual( index, 0L, debugTag );
        if (index < 0)
        {
          return "";//$NON-NLS-1$
        }
        return cursorInfos.getString(index);
	}	
	
    /**
     * Accepts null and already-closed cursors, so it can be called unconditionally in cleanup
     * paths.
     */
    public static final void close( Cursor c)
    {
        if (c != null && !c.isClosed()) {
        	c.close();
        }
    }

    private static char[] toXorChars(String str)
    {
       	char[] chars = str.toCharArray();
        if (chars.length == 1) {
        	chars[ 0 ] ^= 50;
		}
		return chars;
    }


	/**
	 * XORs each char in place with a key picked by its position modulo 5, then interns the
	 * resulting string.
	 */
	private static String xorDecode( char[] c )
	{
		for( int i = 0, len = c.length; i < len; i++ )
		{
			int r = i % 5;
			int k;
			switch( r )
			{
				case 0:
					k = 116;
					break;
				case 1:
					k = 66;
					break;
				case 2:
					k = 54;
					break;
				case 3:
					k = 48;
					break;
				default:
					k = 50;
					break;
			}
			c[ i ] = ( char )( c[ i ] ^ k );
		}
		return new String( c ).intern();
	}
}
