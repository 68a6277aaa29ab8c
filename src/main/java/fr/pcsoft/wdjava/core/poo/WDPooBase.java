package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base of the instances of the WL classes of the runtime.
 */
public abstract class WDPooBase extends WDObjet
{
}
