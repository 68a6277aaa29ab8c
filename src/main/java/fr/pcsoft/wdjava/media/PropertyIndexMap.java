/*
 * Maps EWDPropriete ordinals to local case numbers 1 to 5 through PROP_INDEX_MAP[prop.ordinal()];
 * every other constant maps to 0.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.EWDPropriete;

class PropertyIndexMap {
    /**
     * Sized from the enum at class load, so every ordinal has a slot.
     */
    static final int[] PROP_INDEX_MAP = new int[fr.pcsoft.wdjava.core.EWDPropriete.values().length];
    static {
        try {
            PROP_INDEX_MAP[EWDPropriete.PROP_TYPECONTENU.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            PROP_INDEX_MAP[EWDPropriete.PROP_TYPECODEBARRES.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            PROP_INDEX_MAP[EWDPropriete.PROP_CONTENU.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            PROP_INDEX_MAP[EWDPropriete.PROP_VALEURBRUTE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            PROP_INDEX_MAP[EWDPropriete.PROP_OPTIONS.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
    }
}
