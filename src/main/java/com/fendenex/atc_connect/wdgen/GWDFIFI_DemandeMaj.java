package com.fendenex.atc_connect.wdgen;

import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

/**
 * Internal window "FI_DemandeMaj". Its definition is not part of this copy of the project: it is the
 * plain internal window that the project constructs.
 */
public class GWDFIFI_DemandeMaj extends WDFenetreInterne
{
}
