package fr.pcsoft.wdjava.ui.champs;

/**
 * A part of a control that another control can show.
 */
public interface FieldComponent
{
}
