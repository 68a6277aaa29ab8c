package fr.pcsoft.wdjava.ui.drawing.svg;

/**
 * The case numbers of the switches on Property: the table of SwitchMaps under its other name.
 */
final class PropertyMap {
    static final int[] byProperty = SwitchMaps.PROPERTY;

    private PropertyMap() {
    }
}
