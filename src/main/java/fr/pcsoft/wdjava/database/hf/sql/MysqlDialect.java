/*
 * Produces SQL text and runs small metadata queries over the JDBC connection inherited from
 * AbstractDialect. buildCreateTable drives the main flow: for each column it calls
 * getColumnDefinition for the column clause, collects key and index clauses in a second buffer,
 * and joins the two buffers at the end. countRows and isAutoIncrement run statements on the shared
 * connection. On SQLException they store the vendor code and message in the inherited errorCode
 * and errorMessage fields, and getErrorType later maps the stored code to the program's error
 * numbers. Fixed SQL words come from the literals table, which is filled once at class load.
 */
package fr.pcsoft.wdjava.database.hf.sql;

import fr.pcsoft.wdjava.database.hf.ColumnDef;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.TableDef;

import java.sql.Statement;
import java.util.Iterator;

public class MysqlDialect extends AbstractDialect implements DatabaseDialect {
	/**
	 * Entries are read by fixed position throughout the class. decodeChars here uses a different
	 * seed and masks from the sibling dialects, so entries cannot be moved between classes.
	 */
	private static final String[] literals = {
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) , decodeChars( toCharArray("") ) ,
			decodeChars( toCharArray("") ) };

	@Override
	public String getColumnDefinition(TableDef p_table,
			ColumnDef p_column) {
		// some column types take no default value
		boolean l_bUseDefault = true;
		final StringBuffer l_strbColumn = new StringBuffer("");
		
		// The name is fetched with arguments true and this, the same pattern every name lookup in
		// this class uses.
		l_strbColumn.append( p_column.getName( true, this ) );
		l_strbColumn.append(" ");
		// Maps the numeric type code to a type clause. A code with no case appends nothing after
		// the name and the space, but the column still reaches the default/nullable step below.
		switch (p_column.getType()) {
			case 2:
			case 39:
                // For codes 2 and 39, a size above 256 switches to a size-less type (literal 5)
                // and drops the default. Otherwise the size is written in decimal, so size 50
                // gives literal 17 followed by 50.
                int l_iSize = p_column.getSize();
                if (l_iSize > 256) {
                    l_bUseDefault = false;
                    l_strbColumn.append(literals[ 5 ]);
                } else {
                    l_strbColumn.append(literals[ 17 ]);
                    l_strbColumn.append(l_iSize);
                    l_strbColumn.append("");
                }
                break;
			case 3:
				l_strbColumn.append(literals[ 9 ]);
				break;
			case 4:
			case 37:
				l_strbColumn.append(literals[ 23 ]);
				break;
			case 5:
			case 35:
				l_strbColumn.append(literals[ 27 ]);
				break;
			case 6:
				l_strbColumn.append(literals[ 18 ]);
				break;
			case 7:
				l_strbColumn.append(literals[ 8 ]);
				break;
			case 9:
				l_strbColumn.append(literals[ 12 ]);
				break;
			case 11:
				l_strbColumn.append(literals[ 20 ]);
				break;
			case 12:
				l_strbColumn.append(literals[ 25 ]);
				break;
			case 14:
				l_strbColumn.append(literals[ 7 ]);
				break;
			case 17:
			case 41:
				l_strbColumn.append(literals[ 16 ]);
				break;
			case 24:
				l_bUseDefault = false;
				l_strbColumn.append(literals[ 10 ]);
				break;
			case 25:
				l_strbColumn.append(literals[ 26 ]);
				break;
			case 26:
				l_strbColumn.append(literals[ 14 ]);
				break;
			case 27:
				l_strbColumn.append(literals[ 21 ]);
				break;
			case 28:
				// Unlike codes 2 and 39, code 28 always writes its size and has no 256 cutoff.
				l_strbColumn.append(literals[ 17 ]);
				l_strbColumn.append(p_column.getSize());
				l_strbColumn.append("");
				break;
			case 29:
			case 40:
				l_strbColumn.append(literals[ 11 ]);
				break;
			case 30:
				l_strbColumn.append(literals[ 24 ]);
				break;
			case 34:
				l_strbColumn.append(literals[ 13 ]);
				break;
			case 36:
				l_strbColumn.append(literals[ 22 ]);
				break;
			case 38:
				l_bUseDefault = false;
				l_strbColumn.append(literals[ 15 ]);
				break;
        }
		// Writing a default and writing the nullable marker are exclusive. With a usable default
		// the method appends literal 19 and the value formatted by formatValue with third argument
		// 0. The nullable marker (literal 6) is added only when no default was written. For
		// example, a nullable code-24 column with a default gets the marker, because code 24
		// suppresses defaults.
		if (p_column.getDefaultValue()!=null && l_bUseDefault) {
			l_strbColumn.append(literals[ 19 ]);
			final String l_strValue = formatValue(p_column,
					p_column.getDefaultValue(), 0);
			l_strbColumn.append(l_strValue);
		} else if (p_column.isNullable()) {
			l_strbColumn.append(literals[ 6 ]);
		}

		return l_strbColumn.toString();
	}

	@Override
	public String buildIndexRef	(
    		final String p_idxName,
    		final String p_tableName,
    		final String p_columnName, final String p_sep,
			final int p_length) {
		final StringBuffer l_sqlBuffer = new StringBuffer("");
		l_sqlBuffer.append(literals[ 3 ]);
		l_sqlBuffer.append(p_idxName);
		l_sqlBuffer.append(literals[ 1 ]);
		l_sqlBuffer.append(p_tableName);
		l_sqlBuffer.append(p_columnName);
		l_sqlBuffer.append(p_sep);

		// Here the length is optional: only lengths of 0 or more append literal 0 and the number,
		// so -1 yields just the name, table, column and separator.
		if (p_length > -1) {
			l_sqlBuffer.append(literals[ 0 ]);
			l_sqlBuffer.append(p_length);
		}

		return l_sqlBuffer.toString();
	}

	@Override
	public String buildLimit(
    		final String p_name,
    		final String p_idxName,
    		final String p_tableName,
    		final String p_columnName,
			final long p_start,
			final long p_totalRows, final String p_filter,
			final boolean p_forward) {
		final StringBuffer l_sqlBuffer = new StringBuffer("");

		l_sqlBuffer.append(literals[ 3 ]);
		l_sqlBuffer.append(p_name);
		l_sqlBuffer.append(literals[ 1 ]);
		l_sqlBuffer.append(p_idxName);
		l_sqlBuffer.append(p_tableName);
		// A null or empty filter adds no WHERE clause.
		if (p_filter != null && p_filter.length() > 0) {
			l_sqlBuffer.append(" WHERE ");
			l_sqlBuffer.append(p_filter);
		}
		l_sqlBuffer.append(p_columnName);
		// When p_forward is false, DESC follows the column name and reverses the order.
		if (!p_forward) {
			l_sqlBuffer.append(" DESC");
		}
		// The offset comes first and then the row count, both in decimal. Start 20 and total 10
		// give literal 0, 20, literal 2, 10.
		l_sqlBuffer.append(literals[ 0 ]);
		l_sqlBuffer.append(p_start);
		l_sqlBuffer.append(literals[ 2 ]);
		l_sqlBuffer.append(p_totalRows);

		return l_sqlBuffer.toString();
	}

	@Override
	public String[] buildCreateTable(final TableDef p_table) {
		final String l_strTableName = p_table.getName(
                true, this);
		String l_strCreate;

		// Two buffers are built side by side: l_sqlBuffer holds the column clauses, each followed
		// by literal 2, and l_strbIndex holds the key clauses that are appended after them.
		final StringBuffer l_sqlBuffer = new StringBuffer(literals[ 30 ]);
		l_sqlBuffer.append(l_strTableName);
		l_sqlBuffer.append("");
		final StringBuffer l_strbIndex = new StringBuffer();
		boolean l_bKeyCreated = false;

		final Iterator<ColumnDef> l_currentColumn = p_table
				.getColumns().values().iterator();

		while (l_currentColumn.hasNext()) {
			final ColumnDef l_column = l_currentColumn.next();

			// Composite columns get no column clause; they appear only as index entries built
			// below.
			if (!l_column.isComposite()) {
				l_sqlBuffer.append(getColumnDefinition(p_table, l_column));
				l_sqlBuffer.append(literals[ 2 ]);
			}

			// The first primary-key column opens the primary clause (literal 31). Any later
			// primary-key column falls back to literal 29, so only one primary clause is ever
			// emitted.
			if (l_column.isPrimaryKey()) {
				if (!l_bKeyCreated) {
					l_strbIndex.append(literals[ 31 ]);
					l_bKeyCreated = true;
				} else {
					l_strbIndex.append(literals[ 29 ]);
				}
			} else if (!l_column.isIdentifier()) {
				// Key type 1 adds literal 29 and key type 2 adds literal 32; any other key type
				// adds no prefix.
				if (l_column.getKeyType() == 1) {
					l_strbIndex.append(literals[ 29 ]);
				} else if (l_column.getKeyType() == 2) {
					l_strbIndex.append(literals[ 32 ]);
				}
			} else {
				// An identifier column becomes the primary clause only if no primary clause exists
				// yet and the table declares no primary key of its own.
				if (!l_bKeyCreated && !p_table.hasPrimaryKey()) {
					l_strbIndex.append(literals[ 31 ]);
					l_bKeyCreated = true;
				} else {
					l_strbIndex.append(literals[ 29 ]);
				}
			}

            if (l_column.isComposite()) {
                l_strbIndex.append( l_column.getName( true, this ) );
                l_strbIndex.append("");
                // Component names are listed in key-set order, with literal 2 between them.
                final Iterator<String> l_currentSubColumn = l_column.getComponents()
                        .keySet().iterator();
                int l_SubiCpt = 0;
                while (l_currentSubColumn.hasNext()) {
                    if (l_SubiCpt > 0) {
                        l_strbIndex.append(literals[ 2 ]);
                    }
                    l_strbIndex.append(l_currentSubColumn.next());
                    l_SubiCpt++;
                }
                l_strbIndex.append("");
            }
            else if (l_column.isKey() || l_column.isPrimaryKey()) {
                l_strbIndex.append( "" );
                l_strbIndex.append( l_column.getName( true, this ));
                // Codes 2 and 39 above 256 carry their size into the index entry, matching the
                // cutoff in getColumnDefinition.
                if ((l_column.getType() == 2
                        ||
                     l_column.getType() == 39
                      )
                        && l_column.getSize() > 256) {

                    l_strbIndex.append( "" );
                    l_strbIndex.append(l_column.getSize());
                    l_strbIndex.append( literals[ 28 ] );
                } else {
                    l_strbIndex.append( "" );
                }
            }
		}

		// The text is trimmed first so that trailing whitespace cannot hide a final comma. The
		// comma is removed only when it is the very last character.
		l_strCreate = l_sqlBuffer.toString().trim();
		// Vérifier si vire la dernière virgule si il y en a une a la fin.
		if (l_strCreate.lastIndexOf(',') == l_strCreate.length() - 1) {
			l_strCreate = l_strCreate.substring(0, l_strCreate.length() - 1);
		}

		l_strCreate += l_strbIndex.toString().trim();

		// The statement is always returned as a single-element array.
		return new String[] { l_strCreate + "" };
	}

	public String getSuffix() {
		return literals[ 33 ];
	}

	@Override
	public String quoteIdentifier(final String p_identifier) {
		// Prepends literal 4 and appends nothing after the identifier.
		return literals[ 4 ] + p_identifier;
	}

	@Override
	public long countRows(TableDef p_table, final ColumnDef p_column) {
		// Returns the first column of the first row as a long. It returns 0 when no row comes back
		// and -1 on any SQLException. A failure while closing also returns -1 from the finally
		// block, replacing a count already read.
		Statement l_statement = null;
		long l_lResult = 0;
		try {
			final StringBuffer l_sqlBuffer = new StringBuffer()
					.append(literals[ 36 ])
					.append(p_column.getName(true, this))
					.append(literals[ 35 ])
					.append(p_table.getName(true, this));
			l_statement = connection.createStatement();
			// The result of executeQuery is ignored; the rows are read again through getResultSet.
			l_statement.executeQuery(l_sqlBuffer.toString());

			if (l_statement.getResultSet().next()) {
				l_lResult = l_statement.getResultSet().getLong(1);
			}
		} catch (java.sql.SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			l_lResult = -1;
		} finally {
			if (l_statement != null) {
				try {
					l_statement.close();
				} catch (java.sql.SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					return -1;
				}
			}
		}
		return l_lResult;
	}

	@Override
	public boolean isAutoIncrement(TableDef p_table,
			ColumnDef p_column) {
		// The flag comes from the result set metadata for column 1, so no row is read. On failure
		// the method returns false with errorCode set, so false does not tell "not auto-increment"
		// apart from "query failed". A failure while closing does not change the result.
		Statement l_statement = null;
		boolean l_bResult = false;
		try {
			final StringBuffer l_sqlBuffer = new StringBuffer()
					.append(literals[ 38 ])
					.append(p_column.getName(true, this))
					.append(literals[ 1 ])
					.append(p_table.getName(true, this))
					.append(literals[ 37 ]);

			l_statement = connection.createStatement();
			l_statement.executeQuery(l_sqlBuffer.toString());
			l_bResult = l_statement.getResultSet().getMetaData().isAutoIncrement(1);

		} catch (java.sql.SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
		} finally {
			if (l_statement != null) {
				try {
					l_statement.close();
				} catch (java.sql.SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
				}
			}
		}

		return l_bResult;
	}

	@Override
	public int getErrorType() {
		// Maps the stored vendor code to program numbers: 1054 gives 3, 1062 gives 1, 1146 gives
		// 70018, and any other code, including 0, gives 99.
		switch (errorCode) {
		case 1054://ER_BAD_FIELD_ERROR
			return 3;

		case 1062://ER_DUP_ENTRY
			return 1;

		case 1146://ER_NO_SUCH_TABLE
			return 70018;

		default:
			return 99;
		}
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public String getDialectName() {
		return literals[ 34 ];
	}

	@Override
	public boolean hasKeyPart(
    		final String p_strIndexName,
			final int p_iKeyPart) {
		final String l_strCompleteIndexName;
		// For a positive part, the part number is added to the index name after literal 0, so name
		// IDX with part 2 becomes IDX, literal 0, 2. A part of 0 or below keeps the name
		// unchanged. The base check still receives the original part number.
		if (p_iKeyPart > 0) {
			l_strCompleteIndexName = p_strIndexName + literals[ 0 ] + p_iKeyPart;
		} else {
			l_strCompleteIndexName = p_strIndexName;
		}
		return super.hasKeyPart(l_strCompleteIndexName, p_iKeyPart);
	}

	/**
	 * Uses the same position-modulo-5 XOR scheme as the sibling dialects, but with this class's
	 * own four masks and seed. The array is rewritten in place and the result is interned.
	 */
	private static String decodeChars(char[] chars) {
		byte seed = 0x77;
		int len = chars.length;
	      
	    for(int i = 0; len > i; i++) { 
	    	char mask;
	    	switch(i%5) {
	    		case 0:
				    mask = 0x57;
				    break;
				case 1:
				    mask = 0x44;
				    break;
				case 2:
				    mask = 0x58;
				    break;
				case 3:
				    mask = 0x57;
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
	 * Only a one-character input is pre-XORed with the seed, so its char ends up masked by both
	 * the seed and the position-0 mask.
	 */
	private static char[] toCharArray(String stringSrc) {
		char[] chars = stringSrc.toCharArray();
		if (chars.length == 1) {
			byte seed = 0x77;
			chars[0] ^= seed;
		}
		return chars;
	}

}
