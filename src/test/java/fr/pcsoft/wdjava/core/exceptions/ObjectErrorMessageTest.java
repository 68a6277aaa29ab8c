/*
 * Checks how ObjectErrorMessage.describe builds its text from the object and the code. A control
 * gives its name and any other value gives its type name. The code is added after a space, except
 * for 1005, where it is left out.
 */
package fr.pcsoft.wdjava.core.exceptions;

import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message of an error on an object names the control, or the type and the code. */
@RunWith(RobolectricTestRunner.class)
public class ObjectErrorMessageTest
{
	@Test
	public void describeNamesTheControlOrTheTypeAndCode()
	{
		WDLibelle libelle = new WDLibelle();
		libelle.setNom("LIB_Nom");
		assertEquals("LIB_Nom", new ObjectErrorMessage(libelle).describe(1005));
		assertEquals("LIB_Nom 1003", new ObjectErrorMessage(libelle).describe(1003));
		WDChaine chaine = new WDChaine("x");
		assertEquals(chaine.getNomType(), new ObjectErrorMessage(chaine).describe(1005));
		assertEquals(chaine.getNomType() + " 42", new ObjectErrorMessage(chaine).describe(42));
	}
}
