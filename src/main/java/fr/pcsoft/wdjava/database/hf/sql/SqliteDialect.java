/*
 * Implements the shared dialect contract for a database reached through a JDBC URL. Column, index,
 * limit, create-table, conversion and quoting work is delegated to GenericSql, while countRows and
 * isAutoIncrement run queries on the inherited connection. Each catch here stores mapErrorCode's
 * result in errorCode. mapErrorCode classifies the error by the exception message text, not a
 * vendor code, so getErrorType can return errorCode directly. connect rewrites the server and
 * database names into a URL before handing off to the base class.
 */
package fr.pcsoft.wdjava.database.hf.sql;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.database.hf.ColumnDef;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.TableDef;
import fr.pcsoft.wdjava.database.hf.generic.GenericSql;

import java.sql.SQLException;
import java.sql.Statement;

public class SqliteDialect extends AbstractDialect implements DatabaseDialect {

	private static final String[] literals = {
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) };

	@Override
	public int getErrorType() {
		// No translation is needed here because the catches in this class already store mapped
		// numbers.
		return errorCode;
	}

	@Override
	public String getColumnDefinition(TableDef p_table,
			ColumnDef p_column) {
		return GenericSql.columnDefinition(p_table, p_column);
	}

	@Override
	public String buildIndexRef	(	
    		final String p_idxName,
    		final String p_tableName, 
    		final String p_columnName, 
    		final String p_sep,
    		final int p_length) {
		return GenericSql.indexRef(p_idxName, p_tableName, p_columnName, p_sep, p_length);
	}

	@Override
	public boolean isAutoIncrement(TableDef p_table,
			ColumnDef p_column) {
		// The flag is read from the metadata for column 1 without fetching a row. Any failure
		// leaves the result false and records the mapped code.
		Statement l_statement = null;
		boolean l_bResult = false;
		try {
			final StringBuffer l_sqlBuffer = new StringBuffer()
					.append(literals[ 5 ])
					.append(p_column.getName(true, this))
					.append(literals[ 3 ])
					.append(p_table.getName(true, this))
					.append(literals[ 4 ]);

			l_statement = connection.createStatement();
			l_statement.executeQuery(l_sqlBuffer.toString());
			l_bResult = l_statement.getResultSet().getMetaData()
					.isAutoIncrement(1);

		} catch (java.sql.SQLException e) {
			errorCode = mapErrorCode(e);
			errorMessage = e.getLocalizedMessage();
		} finally {
			if (l_statement != null) {
				try {
					l_statement.close();
				} catch (java.sql.SQLException e) {
					errorCode = mapErrorCode(e);
					errorMessage = e.getLocalizedMessage();
				}
			}
		}

		return l_bResult;
	}

	@Override
	public long countRows(TableDef p_table, final ColumnDef p_column) {
		// Returns 0 when no row comes back and -1 on any SQLException. A failure while closing
		// also returns -1, overriding a count already read.
		Statement l_statement = null;
		long l_lResult = 0;
		try {
			final StringBuffer l_sqlBuffer = new StringBuffer()
					.append(literals[ 1 ])
					.append(p_column.getName(true, this))
					.append(literals[ 2 ])
					.append(p_table.getName(true, this));
			l_statement = connection.createStatement();
			l_statement.executeQuery(l_sqlBuffer.toString());
			if (l_statement.getResultSet().next()) {
				l_lResult = l_statement.getResultSet().getLong(1);
			}
		} catch (java.sql.SQLException e) {
			errorCode = mapErrorCode(e);
			errorMessage = e.getLocalizedMessage();
			l_lResult = -1;
		} finally {
			if (l_statement != null) {
				try {
					l_statement.close();
				} catch (java.sql.SQLException e) {
					errorCode = mapErrorCode(e);
					errorMessage = e.getLocalizedMessage();
					return -1;
				}
			}
		}
		return l_lResult;
	}

	@Override
	public String buildLimit(
		final String p_name,
		final String p_idxName,
		final String p_tableName,
		final String p_columnName,
		final long p_start,
		final long p_totalRows,
		final String p_filter,
		final boolean p_forward) {
		return GenericSql.limitQuery(
			p_name,
			p_idxName,
			p_tableName,
			p_columnName,
			p_start,
			p_totalRows,
			p_filter,
			p_forward);
	}

	@Override
	public boolean connect(final String p_serverName,
			final String p_userName, final String p_passwd,
			final String p_db, final String p_jdbcFlags) {

		String l_strServerName = p_serverName;
		String l_strDatabase = p_db;
		// p_serverName and p_db must not be null, because equals is called on them directly.
		if (l_strServerName.equals("")) {
			// no server given: the URL is built from the database name
            if (l_strDatabase.equals(""))
				l_strDatabase = AppContext.getInstance()
						.getName()
						+ literals[ 7 ];

			// Literal 7 is appended only when the name has no '.' at all, so "data" receives it
			// and "my.data" is kept as given.
			if (l_strDatabase.indexOf('.') == -1) {
				l_strDatabase = l_strDatabase + literals[ 7 ];
			}

			l_strServerName = literals[ 9 ]
					+ l_strDatabase;
		} else if (!l_strServerName.toLowerCase().startsWith(
				literals[ 8 ])) {
			l_strServerName = literals[ 9 ]
					+ l_strServerName;
		}

		// The rewritten database name is forwarded, not p_db.
		return super.connect(l_strServerName, p_userName, p_passwd, l_strDatabase,
				p_jdbcFlags);
	}

	@Override
	public String[] buildCreateTable(final TableDef p_table) {
		return GenericSql.createTable(p_table);
	}

	@Override
	protected int mapErrorCode(SQLException p_sqlException) {
		// The message is lowercased, so literals 10 and 11 can only match if they are lowercase.
		// The prefix test on literal 11 is checked first and wins over the literal 10 test. A
		// message matching neither test maps to 99.
		final String l_message = p_sqlException.getMessage().toLowerCase();
		int l_iErrorCode = 99;
		if (l_message.startsWith(literals[ 11 ])) {
			l_iErrorCode = 70018;
		} else if (l_message.indexOf(literals[ 10 ]) >= 0) {
			l_iErrorCode = 1;
		}
		return l_iErrorCode;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public String getDialectName() {
		return literals[ 0 ];
	}

	@Override
	public Object convertValue(final Object p_value, final int p_type) {
		return GenericSql.convertValue(p_value, p_type);
	}

	@Override
	public String getTypeName(final int p_type) {
		// Codes 42 and 44 share the type name in literal 6; all other codes use the base mapping.
		if ((p_type == 42) || (p_type == 44)) {
			return literals[ 6 ];
		}

		return super.getTypeName(p_type);
	}

	@Override
	public String quoteIdentifier(final String p_identifier) {
		return GenericSql.quoteIdentifier(p_identifier);
	}

	@Override
	public boolean supportsSavepoints() {
		return false;
	}

	@Override
	public boolean supportsBatch() {
		return false;
	}

    /**
     * Same in-place position-modulo-5 XOR scheme as the other dialects, using this class's own
     * masks and seed.
     */
    private static String decodeChars(char[] chars) {
		byte seed = 0x3;
		int len = chars.length;
	      
	    for(int i = 0; len > i; i++) { 
	    	char mask;
	    	switch(i%5) {
	    		case 0:
				    mask = 0x4a;
				    break;
				case 1:
				    mask = 0x15;
				    break;
				case 2:
				    mask = 0x59;
				    break;
				case 3:
				    mask = 0x42;
				    break;
				default :
					mask = (char) seed;
				    break;
			}
	    	mask ^= chars[ i ];
	      chars[i] = mask;
	      
	    } 
	    return new String(chars).intern(); 
	}

	/**
	 * A one-character input is pre-XORed with the seed before decodeChars applies its position-0
	 * mask.
	 */
	private static char[] toCharArray(String stringSrc) {
		char[] chars = stringSrc.toCharArray();
		if (chars.length == 1) {
			byte seed = 0x3;
			chars[0] ^= seed;
		}
		return chars;
	}

}
