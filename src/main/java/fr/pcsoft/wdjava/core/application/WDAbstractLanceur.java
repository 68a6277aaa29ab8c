/*
 * Entry activity: onCreate builds the project by reflection from getClasseProjet(), calls its
 * lancer with itself, then finishes at once, so only the windows that lancer starts stay on
 * screen.
 */
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: creates the project, runs its start, which opens the first window, and
 * ends.
 */
public abstract class WDAbstractLanceur extends Activity
{
	public abstract Class<? extends WDProjet> getClasseProjet();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The application's context follows the activities from the first one on.
		AppContext.getInstance();
		super.onCreate(savedInstanceState);
		WDProjet projet;
		try
		{
			// The project class needs a public no-argument constructor; any reflective failure
			// becomes an IllegalStateException.
			projet = getClasseProjet().getConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		projet.lancer(this);
		finish();
	}
}
