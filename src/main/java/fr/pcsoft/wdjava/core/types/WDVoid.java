package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * What a procedure that returns nothing gives back.
 */
public class WDVoid extends WDObjet
{
}
