package fr.pcsoft.wdjava.database.hf.cache;

public interface Connection {
    void close();
    void release();
    void reset();

    boolean isOpen();
    boolean execute( Recordset recordset );

    String getName();
    String getVersion();
    String getInfo( boolean raw, boolean flag );
    String readValue( String key, boolean fallback );

    int getId();

    void setIndex( int index );
    void setProperty( int index, String value );

    Recordset query( String name, String sql );
}
