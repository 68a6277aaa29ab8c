/*
 * Small mutable holder for a field: path, position and length start empty or zero, and state
 * starts as messageDefault. The shared message constants are built once at class load by
 * xorDecode, which XORs each char with a key picked by its position modulo 5.
 */
package fr.pcsoft.wdjava.database.hf.cache.impl;

final class FieldMarker
{
	String path = "";
	int position = 0;
	int length = 0;
	String state = messageDefault;

	final static String messageHeader = xorDecode( toXorChars( "" ) );
	final static String messageEmpty = xorDecode( toXorChars( "" ) );
	final static String messageDefault = xorDecode( toXorChars( "" ) );
	final static String messageBlank = xorDecode( toXorChars( "" ) );
	final static String messageIndex = xorDecode( toXorChars( "" ) );

	private static String xorDecode( char[] c )
	{
		for( int i = 0, len = c.length; i < len; i++ )
		{
			int r = i % 5;
			int k;
			switch( r )
			{
				case 0:
					k = 45;
					break;
				case 1:
					k = 40;
					break;
				case 2:
					k = 31;
					break;
				case 3:
					k = 93;
					break;
				default:
					k = 54;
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
			chars[ 0 ] ^= 54;
		}
		return chars;
	}



}
