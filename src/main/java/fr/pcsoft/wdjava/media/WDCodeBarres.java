/*
 * Holds a barcode for WL code and exposes its fields as properties. getProp and setProp map the
 * property through PropertyOrdinalMap.ordinals to cases 1 to 5 and leave every other property to
 * WDObjet.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * The WL type barCode: the type of the code (the codes of DecodeThread), the type of its
 * content, its options, its content and its raw value.
 */
public class WDCodeBarres extends WDObjet
{
	private int typeCodeBarres = 0;
	private int typeContenu = 0;
	private int options = 0;
	private String contenu = "";
	private String valeurBrute = "";

	public WDCodeBarres()
	{
	}

	public WDCodeBarres(int typeCodeBarres, String contenu)
	{
		this.typeCodeBarres = typeCodeBarres;
		// A null content becomes the empty string, and the raw value starts as a copy of the
		// content.
		this.contenu = contenu != null ? contenu : "";
		this.valeurBrute = this.contenu;
	}

	@Override
	public String getString()
	{
		return contenu;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		switch (PropertyOrdinalMap.ordinals[propriete.ordinal()])
		{
			case 1:
				return new WDEntier4(typeCodeBarres);
			case 2:
				return new WDEntier4(typeContenu);
			case 3:
				return new WDEntier4(options);
			case 4:
				return new WDChaine(contenu);
			case 5:
				return new WDChaine(valeurBrute);
			default:
				return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		switch (PropertyOrdinalMap.ordinals[propriete.ordinal()])
		{
			case 1:
				typeCodeBarres = valeur.getInt();
				break;
			case 2:
				typeContenu = valeur.getInt();
				break;
			case 3:
				options = valeur.getInt();
				break;
			case 4:
				contenu = valeur.getString();
				// Setting the content overwrites the raw value with it, while setting the raw
				// value leaves the content alone; set the content first when both are wanted.
				valeurBrute = contenu;
				break;
			case 5:
				valeurBrute = valeur.getString();
				break;
			default:
				super.setProp(propriete, valeur);
		}
	}
}
