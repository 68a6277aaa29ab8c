package com.fendenex.atc_connect.wdgen;

import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

/**
 * Internal window "FI_AProposDeNous". Its definition is not part of this copy of the project: it is the
 * plain internal window that the project constructs.
 */
public class GWDFIFI_AProposDeNous extends WDFenetreInterne
{
}
