/*
 * Builds a few SQL fragments from a static table of strings, while its other dialect hooks answer
 * with fixed values and never touch the table definition or a connection. The literals array is
 * filled once at class load. Each entry goes through toCharArray and then decodeChars, giving an
 * interned string. buildIndexRef, getDialectName and getSuffix only read that array at fixed
 * positions. buildKeyList walks the column map's keys in the order the map yields them.
 */
package fr.pcsoft.wdjava.database.hf.sql;

import fr.pcsoft.wdjava.database.hf.ColumnDef;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.TableDef;

public class BasicMysqlDialect extends AbstractDialect implements
		DatabaseDialect {

	/**
	 * The array is filled during static initialisation, before any method can read it. Entries are
	 * read by fixed position, so reordering them changes every fragment that uses them.
	 */
	private static final String[] literals = {
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) };

	@Override
	public String getColumnDefinition(TableDef p_table,
			ColumnDef p_column) {
		return null;
	}

	@Override
	public String buildIndexRef	(String p_idxName, String p_tableName, String p_columnName, String p_sep,
			int p_length) {
		// Appends, in this fixed order: literal 3, the index name, literal 0, the table name, the
		// column name, the separator, literal 2, the length and literal 1. A null String argument
		// is appended by StringBuffer as the text "null".
		final StringBuffer l_sqlBuffer = new StringBuffer("");
		l_sqlBuffer.append(literals[ 3 ]);
		l_sqlBuffer.append(p_idxName);
		l_sqlBuffer.append(literals[ 0 ]);
		l_sqlBuffer.append(p_tableName);
		l_sqlBuffer.append(p_columnName);
		l_sqlBuffer.append(p_sep);
		l_sqlBuffer.append(literals[ 2 ]);
		
		// The int overload writes the length in decimal, so 255 becomes the characters 2, 5, 5,
		// and a negative length keeps its minus sign.
		l_sqlBuffer.append(p_length);
		l_sqlBuffer.append(literals[ 1 ]);
		
		return l_sqlBuffer.toString();
	}

	@Override
	public long countRows(TableDef p_table,
			final ColumnDef p_column) {
		return 0;
	}

	@Override
	public String[] buildCreateTable(TableDef p_table) {
		return null;
	}

	@Override
	public boolean isAutoIncrement(TableDef p_table, ColumnDef p_column) {
		return false;
	}

	@Override
	public String buildLimit(final String p_name,
			final String p_idxName,
			final String p_tableName,
			final String p_columnName,
			final long p_start,
			final long p_totalRows,
			final String p_filter,
			final boolean p_forward) {
		return null;
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public int getErrorType() {
		return 0;
	}

	@Override
	public String quoteIdentifier(String p_identifier) {
		return null;
	}

	@Override
	public String getDialectName() {
		return literals[ 4 ];
	}

	public String getSuffix() {
		return literals[ 5 ];
	}

	@Override
	public String buildKeyList(final TableDef p_table) {
		// With an empty column map no key is appended and the result is the single space the
		// buffer starts with.
		final StringBuffer l_sqlBuffer = new StringBuffer(" ");
		int l_iCpt = 0;
		for (final String l_strKey : p_table.getColumns().keySet()) {
			// l_iCpt is zero only for the first key, so this branch runs before every key except
			// the first.
			if (l_iCpt > 0) {
				l_sqlBuffer.append("");
			}
			l_sqlBuffer.append("");
			l_sqlBuffer.append(l_strKey);
			l_sqlBuffer.append("");
			l_iCpt++;
		}
		return l_sqlBuffer.toString();
	}

	/**
	 * XORs each char in place with a mask chosen by its position modulo 5: a fixed mask for
	 * positions 0 to 3 and the seed for position 4, so position 7 uses the same mask as position
	 * 2. The caller's array is overwritten, and interning lets equal results share one instance.
	 */
	private static String decodeChars(char[] chars) {
		byte seed = 100;
		int len = chars.length;
	      
	    for(int i = 0; len > i; i++) { 
	    	char mask;
	    	switch(i%5) {
	    		case 0:
				    mask = 0x4d;
				    break;
				case 1:
				    mask = 0x0f;
				    break;
				case 2:
				    mask = 0x24;
				    break;
				case 3:
				    mask = 0x09;
				    break;
				default :
					mask = (char) seed;
				    break;
			}
	    	// Applying the same pass twice restores the input, since each position always gets the
	    	// same mask.
	    	mask ^= chars[ i ];
	      chars[i] = mask;
	      
	    } 
	    return new String(chars).intern(); 
	}

	/**
	 * Only a one-character input is XORed with the seed first, so its single char is masked twice:
	 * by the seed here and then by the position-0 mask in decodeChars. Empty or longer inputs pass
	 * through unchanged.
	 */
	private static char[] toCharArray(String stringSrc) {
		char[] chars = stringSrc.toCharArray();
		if (chars.length == 1) {
			byte seed = 100;
			chars[0] ^= seed;
		}
		return chars;
	}
}
