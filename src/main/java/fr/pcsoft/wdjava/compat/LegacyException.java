/*
 * A BaseException that carries only a message.
 */
package fr.pcsoft.wdjava.compat;

public class LegacyException
    extends fr.pcsoft.wdjava.core.exceptions.BaseException
{

    public LegacyException( String message )
    {
        super( message );
    }
}
