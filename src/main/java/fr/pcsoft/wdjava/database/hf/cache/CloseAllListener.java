/*
 * Application listener whose event closes every connection registered with ConnectionManager.
 */
package fr.pcsoft.wdjava.database.hf.cache;

final class CloseAllListener extends fr.pcsoft.wdjava.core.application.ApplicationListener
{
	@Override
	public void onEvent()
	{
		ConnectionManager.closeAll();
	}

}
