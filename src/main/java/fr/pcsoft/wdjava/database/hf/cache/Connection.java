/*
 * Contract that a cache connection fulfils for ConnectionManager: an id assigned on registration,
 * an open state, error reporting, and creating then executing named Recordset objects.
 */
package fr.pcsoft.wdjava.database.hf.cache;

public interface Connection {
    void close();
    void updateApiVars();
    void reset();

    boolean isOpen();
    boolean execute( Recordset recordset );

    String getName();
    String getVersion();
    String getInfo( boolean raw, boolean flag );
    String readValue( String key, boolean fallback );

    int getId();

    void setId( int id );
    void setError( int code, String message );

    Recordset query( String name, String sql );
}
