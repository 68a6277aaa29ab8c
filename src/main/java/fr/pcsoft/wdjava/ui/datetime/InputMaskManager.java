/*
 * Builds a formatter from the mask unless the control is a date or time, then acts as the
 * EditText's only input filter and text watcher. For a masked control, filter returns the
 * formatted replacement and notes the caret the formatter asked for. For a date or time control,
 * filter lets the raw change in and keeps the DateTimeField's text in pending, and
 * afterTextChanged then writes pending over the content. afterTextChanged sets the caret in both
 * cases. The applying flag keeps both callbacks from reacting to edits this class makes itself.
 */
package fr.pcsoft.wdjava.ui.datetime;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import fr.pcsoft.wdjava.ui.champs.EditableField;

/**
 * The input mask of an edit control. It creates the filter of the control's mask and runs it on
 * each change typed in the control's EditText (the typed text, its position, the control), then
 * puts the caret where the filter asks. The mask is "" or "0" for none, the number of a predefined
 * mask (1 to 25, in the order of PREDEFINED), or else a generic mask: 9 a digit, A a letter or
 * digit in upper case, a the same in lower case, C a digit or a space, L a letter in upper case,
 * l a letter in lower case, ? any char; other chars are literals, inserted as the user types.
 * A date or time control hands each change to its DateTimeField instead, and shows the masked text
 * that it gives.
 */
public class InputMaskManager implements InputFilter, TextWatcher
{
	/** The caret (start, end) that a filter asks for after its text is inserted; -1 for none. Both families' names are one array. */
	static final int[] cursorPosition = {-1, -1};
	static final int[] selection = cursorPosition;

	final String mask;
	final int maskLength;
	private final EditableField field;
	private final DateTimeField dateTime;
	private final EditText view;
	private final TextFormatter formatter;
	/**
	 * Caret asked for by the last filter call; afterTextChanged applies and clears it, and null
	 * leaves the caret where the view put it.
	 */
	private int[] caret = null;
	private String pending = null;
	private boolean applying = false;

	public InputMaskManager(EditableField field, String mask, DateTimeField dateTime, EditText view)
	{
		this.field = field;
		this.mask = mask;
		this.maskLength = mask.length();
		this.dateTime = dateTime;
		this.view = view;
		this.formatter = dateTime == null ? createFormatter(mask) : null;
		// setFilters replaces any filters the view already had, so this mask is the only one
		// applied.
		view.setFilters(new InputFilter[] {this});
		view.addTextChangedListener(this);
	}

	private TextFormatter createFormatter(String mask)
	{
		int predefined;
		try
		{
			// "7" gives the seventh formatter. A mask that is no number, such as 99/99, parses to
			// -1, and like 26 or -3 it reaches default, which builds a MaskFormatter whenever the
			// mask has at least one char.
			predefined = Integer.parseInt(mask);
		}
		catch (NumberFormatException e)
		{
			predefined = -1;
		}
		switch (predefined)
		{
			case 0: return null;
			case 1: return new UpperFormatter(this);
			case 2: return new UpperCaseFormatter(this);
			case 3: return new LowerCaseFormatter(this);
			case 4: return new GroupingFormatter(this);
			case 5: return new DecimalFormatter(this);
			case 6: return new DigitSuffixFormatter(this);
			case 7: return new NumberReplaceFormatter(this);
			case 8: return new PatternReplaceFormatter(this);
			case 9: return new ReplaceFormatter(this);
			case 10: return new SymbolReplaceFormatter(this);
			case 11: return new AmpersandFilter(this);
			case 12: return new CheckDigitDashFilter(this);
			case 13: return new DateSlashFilter(this);
			case 14: return new DecimalPointFilter(this);
			case 15: return new DigitPairDotFilter(this);
			case 16: return new UppercaseGroupFilter(this);
			case 17: return new UppercaseSpaceFilter(this);
			case 18: return new ForwardLabelFilter(this);
			case 19: return new ForwardReplaceFilter(this);
			case 20: return new PairReplaceFilter(this);
			case 21: return new ReverseCodeFilter(this);
			case 22: return new ReverseLabelFilter(this);
			case 23: return new ReverseReplaceFilter(this);
			case 24: return new ReverseSeparatorFilter(this);
			case 25: return new ReverseTrimFilter(this);
			default: return mask.length() > 0 ? new MaskFormatter(this) : null;
		}
	}

	/** Whether the char of a generic mask takes a typed char (else it is a literal). */
	static boolean isInputChar(InputMaskManager manager, char maskChar)
	{
		return "9AaCLl?".indexOf(maskChar) >= 0;
	}

	/** Shows a text that the program gives: a date or time control's is shown as it is, others go through the mask. */
	public void afficher(String text)
	{
		// For a date or time control, applying makes filter and afterTextChanged step aside so the
		// text shows as given; for other controls setText passes through filter like a typed
		// change.
		applying = dateTime != null;
		view.setText(text);
		applying = false;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		if (applying)
		{
			return null;
		}
		String typed = source.subSequence(start, end).toString();
		if (dateTime != null)
		{
			pending = dateTime.format(field, typed, dstart, dend, dateTime);
			return null;
		}
		// Deletions have an empty typed text and pass unchanged, as does every change when there
		// is no formatter.
		if (formatter == null || typed.length() == 0)
		{
			return null;
		}
		// cursorPosition is static and shared by all managers, so it is reset here and copied as
		// soon as format returns; a formatter that sets no caret leaves -1, and caret stays null.
		cursorPosition[0] = cursorPosition[1] = -1;
		String text = formatter.format(typed, dstart, field);
		caret = cursorPosition[0] >= 0 ? new int[] {cursorPosition[0], cursorPosition[1]} : null;
		return text;
	}

	@Override
	public void afterTextChanged(Editable text)
	{
		if (applying)
		{
			return;
		}
		// applying must be set first: text.replace below calls filter and this method again, and
		// both must return at once.
		applying = true;
		if (pending != null)
		{
			text.replace(0, text.length(), pending);
			caret = new int[] {dateTime.getSelectionStart(), dateTime.getSelectionEnd()};
			pending = null;
		}
		if (caret != null)
		{
			// The caret is clamped to the current length: a requested 12 on a 10-char text becomes
			// 10.
			Selection.setSelection(text, Math.min(caret[0], text.length()), Math.min(caret[1], text.length()));
			caret = null;
		}
		applying = false;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
	}
}
