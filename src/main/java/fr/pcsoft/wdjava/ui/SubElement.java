/*
 * Maps the WL font, colour and tooltip properties of an indexed part of a control onto abstract
 * accessors. getProp returns the getter's WL value, and setProp converts the incoming WDObjet to
 * int, String or boolean before calling the matching setter. Any other property falls through to
 * WDObjet, so a subclass only implements the accessors and inherits the dispatch.
 */
package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * A part of a control that the WL code reaches by an index (CALENDRIER[date]): its properties go
 * through getProp and setProp to the accessors that the part gives. Colours are WL colours.
 */
public abstract class SubElement extends WDObjet
{
	public abstract WDEntier4 getCouleur();

	public abstract void setCouleur(int couleur);

	public abstract WDEntier4 getCouleurFond();

	public abstract void setCouleurFond(int couleur);

	public abstract WDChaine getBulle();

	public abstract void setBulle(String bulle);

	public abstract WDChaine getPoliceNom();

	public abstract void setPoliceNom(String nom);

	public abstract WDEntier4 getPoliceTaille();

	public abstract void setPoliceTaille(int taille);

	public abstract WDBooleen getPoliceGras();

	public abstract void setPoliceGras(boolean gras);

	public abstract WDBooleen getPoliceItalique();

	public abstract void setPoliceItalique(boolean italique);

	public abstract WDBooleen getPoliceSoulignee();

	public abstract void setPoliceSoulignee(boolean soulignee);

	public abstract WDBooleen getPoliceBarree();

	public abstract void setPoliceBarree(boolean barree);

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		// Each case returns the part's own wrapper object; nothing is cached here, so each read
		// asks the subclass again.
		switch (propriete)
		{
			case PROP_COULEUR:
				return getCouleur();
			case PROP_COULEURFOND:
				return getCouleurFond();
			case PROP_BULLE:
				return getBulle();
			case PROP_POLICENOM:
				return getPoliceNom();
			case PROP_POLICETAILLE:
				return getPoliceTaille();
			case PROP_POLICEGRAS:
				return getPoliceGras();
			case PROP_POLICEITALIQUE:
				return getPoliceItalique();
			case PROP_POLICESOULIGNEE:
				return getPoliceSoulignee();
			case PROP_POLICEBARREE:
				return getPoliceBarree();
			default:
				// Properties a part does not handle go to WDObjet's default handling.
				return super.getProp(propriete);
		}
	}

	@Override
	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		// The value is converted according to the property: colours and font size through getInt,
		// the tooltip and font name through getString, and the font styles through getBoolean.
		switch (propriete)
		{
			case PROP_COULEUR:
				// A WL colour arrives as an int in the WL format and is stored by the subclass as
				// given.
				setCouleur(valeur.getInt());
				break;
			case PROP_COULEURFOND:
				setCouleurFond(valeur.getInt());
				break;
			case PROP_BULLE:
				setBulle(valeur.getString());
				break;
			case PROP_POLICENOM:
				setPoliceNom(valeur.getString());
				break;
			case PROP_POLICETAILLE:
				setPoliceTaille(valeur.getInt());
				break;
			case PROP_POLICEGRAS:
				setPoliceGras(valeur.getBoolean());
				break;
			case PROP_POLICEITALIQUE:
				setPoliceItalique(valeur.getBoolean());
				break;
			case PROP_POLICESOULIGNEE:
				setPoliceSoulignee(valeur.getBoolean());
				break;
			case PROP_POLICEBARREE:
				setPoliceBarree(valeur.getBoolean());
				break;
			default:
				// No break is needed after the default branch because it is the last one.
				super.setProp(propriete, valeur);
		}
	}
}
