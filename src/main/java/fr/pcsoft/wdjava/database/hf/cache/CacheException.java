/*
 * Exception for the cache layer, carrying a message and optionally a detail string, both handed to
 * BaseException.
 */
package fr.pcsoft.wdjava.database.hf.cache;

import fr.pcsoft.wdjava.core.exceptions.BaseException;

public class CacheException
    extends BaseException
{

    public CacheException( String message, String detail )
    {
        super( message, detail );
    }


    public CacheException( String message )
    {
        super( message );
    }
}
