package fr.pcsoft.wdjava.compat;

public class LegacyObject
    extends fr.pcsoft.wdjava.core.exceptions.BaseException
{

    public LegacyObject( String message )
    {
        super( message );
    }
}
