package fr.pcsoft.wdjava.database.hf;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.database.hf.sql.AbstractDialect;

/**
 * The description of a table (a data file): its columns in their order, and what a context
 * file says of it.
 */
public class TableDef
{
	private final String name;
	private final Map<String, ColumnDef> columns = new LinkedHashMap<String, ColumnDef>();
	private String label = "";
	private String type = null;
	private boolean empty = false;
	private String option = null;

	public TableDef(String name)
	{
		this.name = name;
	}

	/** The name, quoted by the dialect when asked. */
	public String getName(boolean quoted, DatabaseDialect dialect)
	{
		return quoted && dialect instanceof AbstractDialect ? ((AbstractDialect) dialect).quoteIdentifier(name) : name;
	}

	public String getNom(boolean quoted, DatabaseDialect dialect)
	{
		return getName(quoted, dialect);
	}

	/** The columns by name, in the order they were added. */
	public Map<String, ColumnDef> getColumns()
	{
		return columns;
	}

	public Map<String, ColumnDef> getColonnes()
	{
		return columns;
	}

	public boolean hasPrimaryKey()
	{
		for (ColumnDef column : columns.values())
		{
			if (column.isPrimaryKey())
			{
				return true;
			}
		}
		return false;
	}

	public void addColumn(ColumnDef column)
	{
		columns.put(column.getName(false, null), column);
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setEmpty(boolean empty)
	{
		this.empty = empty;
	}

	public void setOption(String option)
	{
		this.option = option;
	}
}
