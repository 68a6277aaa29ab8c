package fr.pcsoft.wdjava.database.hf;

/**
 * Marks what describes a database dialect (the SQL dialects, the context file reader); a
 * dialect names the tables and columns for its SQL (TableDef.getName, ColumnDef.getName).
 */
public interface DatabaseDialect
{
}
