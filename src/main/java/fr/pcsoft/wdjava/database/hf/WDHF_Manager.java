package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.jni.WDJNIException;

/**
 * Hands the errors of the database engine on to the WL code.
 */
public final class WDHF_Manager
{
	private WDHF_Manager()
	{
	}

	/** An error of the engine on a connection: a non-fatal WL error, that the code can test. */
	public static void handleError(WDJNIException erreur, DataSource.Connexion connexion)
	{
		WDErreurManager.signalError(erreur.getMessage());
	}
}
