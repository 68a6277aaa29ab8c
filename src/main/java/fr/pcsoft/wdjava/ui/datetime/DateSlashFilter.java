/*
 * Appends a check character after the 8th and 13th typed digits, computed by
 * StringUtils.computeCheckDigit over the displayed text plus the new digit. It then sets the
 * shared cursorPosition pair so that the appended character is selected. Any other input is
 * returned unchanged.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * After the 8th and the 13th digit, appends the computed check character
 * and selects it.
 */
class DateSlashFilter implements  TextFormatter {

	final InputMaskManager owner;

	@Override
	public String format(String typed, int nCarac, EditableField inputField) {
    if (typed.length() != 1)
  	    return typed;

  	  char c = typed.charAt(0);
  	  if (!Character.isDigit(c))
  	    return typed;

  	  String input = inputField.getTexteAffiche();
  	  // The range 0x30 to 0x39 is ASCII 0 to 9; with seven characters shown, the typed digit is
  	  // the eighth and the check character lands at index 8.
  	  if (input.length() == 7 && c > 0x2F && c < 0x3A)
  	  {
  	    input = input + typed;
  	    typed = typed + StringUtils.computeCheckDigit(input);
  	    // Start 8 and end 9 span exactly the appended check character.
  	    InputMaskManager.cursorPosition[0]= 8;
		InputMaskManager.cursorPosition[1]= 9;
  	  }
  	  else if (input.length() == 12 && c > 0x2F && c < 0x3A)
  	  {
  	    input = input + typed;
  	    typed = typed + StringUtils.computeCheckDigit(input);
		InputMaskManager.cursorPosition[0]= 13;
		InputMaskManager.cursorPosition[1]= 14;
  	  }
		return typed;
	}
	
	DateSlashFilter(InputMaskManager owner){
		this.owner=owner;
	}

}
