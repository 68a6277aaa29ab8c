/*
 * Builds a table indexed by EWDPropriete ordinal that holds 1 for PROP_URI, 2 for PROP_NOM and 0
 * for every other property. Each entry is set in its own try, so a constant missing at run time
 * leaves only that entry at 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps EWDPropriete ordinals to switch case indexes.
class NamespaceProprieteSwitchMap  {
   static final int[] $SwitchMap$fr$pcsoft$wdjava$core$EWDPropriete;
   static {
      
        $SwitchMap$fr$pcsoft$wdjava$core$EWDPropriete = new int[EWDPropriete.values().length];
        try {
            $SwitchMap$fr$pcsoft$wdjava$core$EWDPropriete[EWDPropriete.PROP_URI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$fr$pcsoft$wdjava$core$EWDPropriete[EWDPropriete.PROP_NOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
