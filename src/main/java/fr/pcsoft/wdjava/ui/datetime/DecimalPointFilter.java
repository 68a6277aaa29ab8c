/*
 * Puts a dot after each pair of digits typed at the end of the text. A digit typed right after a
 * digit at the caret gets a dot appended, and the caret moves past both.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * Appends a dot after each pair of digits typed at the end of the text,
 * up to 13 characters.
 */
class DecimalPointFilter implements  TextFormatter {
	final InputMaskManager owner;

	@Override
	public String format(String typed, int nCarac, EditableField inputField) {
		  if (typed.length() != 1)
		    return typed;

		  String input = inputField.getTexteAffiche();
		  // Only applies with no selection, so a replaced range is never followed by a dot.
		  if (inputField.getDebutSelection() == inputField.getFinSelection())
		  {
			  // The caret must be at the end and follow a digit; after a dot, the next digit
			  // starts a new pair. Example: typing 1, 2, 3, 4 gives 12.34.
			  if (nCarac >= 1 && nCarac == input.length() && Character.isDigit(input.charAt(nCarac - 1)))
			    {
			      // The text after insertion must stay under 14 characters, so a dot is added only
			      // while it has at most 13.
			      if (Character.isDigit(typed.charAt(0)) && input.length() + 1 <14)
			      {
			        typed = typed + ".";
					InputMaskManager.cursorPosition[0]=inputField.getDebutSelection()+2;
					InputMaskManager.cursorPosition[1]=inputField.getDebutSelection()+2;
			      }
			    }
		  }
		  return typed;

	}
	
	DecimalPointFilter(InputMaskManager owner){
		this.owner = owner;
	}

}
