package fr.pcsoft.wdjava.database.hf;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.database.hf.sql.AbstractDialect;

/**
 * The description of a column (an item of a data file): what the dialects read to write their
 * SQL, and what a context file says of it.
 */
public class ColumnDef
{
	private final String name;
	private int type = 0;
	private int size = 0;
	private Object defaultValue = null;
	private boolean nullable = true;
	private int keyType = 0;
	private final Map<String, ColumnDef> components = new LinkedHashMap<String, ColumnDef>();

	private boolean emptyFlag = false;
	private String value = null;
	private boolean passwordFlag = false;
	private int level = 0;
	private final Map<String, Boolean> flags = new LinkedHashMap<String, Boolean>();
	private int intValue = 0;
	private int secondIntValue = 0;
	private boolean booleanValue = false;
	private int intOption = 0;

	public ColumnDef(String name)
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

	public int getType()
	{
		return type;
	}

	public int getTypeNatif()
	{
		return type;
	}

	public int getSize()
	{
		return size;
	}

	public int getTaille()
	{
		return size;
	}

	public Object getDefaultValue()
	{
		return defaultValue;
	}

	public Object getValeurParDefaut()
	{
		return defaultValue;
	}

	public boolean isValeurDefautIgnoree()
	{
		return false;
	}

	public boolean isNullable()
	{
		return nullable;
	}

	public boolean isNonNullIgnore()
	{
		return false;
	}

	/** A composite key is made of other columns and is no column of the table. */
	public boolean isComposite()
	{
		return !components.isEmpty();
	}

	public boolean isVirtuelle()
	{
		return isComposite();
	}

	public Map<String, ColumnDef> getComponents()
	{
		return components;
	}

	public int getKeyType()
	{
		return keyType;
	}

	public boolean isKey()
	{
		return keyType != 0;
	}

	public boolean isPrimaryKey()
	{
		return keyType == 3;
	}

	public boolean isIdentifier()
	{
		return keyType == 4;
	}

	public void setEmptyFlag(boolean emptyFlag)
	{
		this.emptyFlag = emptyFlag;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public void setPasswordFlag(boolean passwordFlag)
	{
		this.passwordFlag = passwordFlag;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public void setFlag(String name, boolean value)
	{
		flags.put(name, value);
	}

	public void setIntValue(int intValue)
	{
		this.intValue = intValue;
	}

	public void setSecondIntValue(int secondIntValue)
	{
		this.secondIntValue = secondIntValue;
	}

	public void setBooleanValue(boolean booleanValue)
	{
		this.booleanValue = booleanValue;
	}

	public void setIntOption(int intOption)
	{
		this.intOption = intOption;
	}
}
