package com.fendenex.atc_connect.wdgen;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Window "FEN_NousContacter". Its definition is not part of this copy of the project: it is the plain
 * window that the project constructs and registers.
 */
public class GWDFFEN_NousContacter extends WDFenetre
{
}
