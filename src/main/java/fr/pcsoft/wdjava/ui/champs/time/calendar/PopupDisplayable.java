package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.ui.champs.FieldComponent;
import fr.pcsoft.wdjava.ui.champs.PopupHost;

public interface PopupDisplayable extends FieldComponent {

	/**
	 * Affiche le composant dans une popup
	 */
	public void afficherDansPopup(PopupHost host);

}
