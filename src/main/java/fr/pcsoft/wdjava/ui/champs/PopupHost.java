package fr.pcsoft.wdjava.ui.champs;

/**
 * A control that shows another control's part in a popup.
 */
public interface PopupHost
{
}
