/*
 * Builds the calendar's context menu of eleven period choices and forwards a chosen entry to the
 * calendar. Each label is a message key, decoded once when the class loads by passing it through
 * prepareKey and then decrypt. At menu creation each key is resolved through MessageBuilder with
 * no arguments. Every item shares this object as its click listener, and a click hands the item's
 * displayed title to the owner's onSelectPeriode.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;

/**
 * Context menu of the calendar listing periods to select.
 */
public class ContextMenuHandler implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
	/**
	 * Filled once during class initialisation; the index order here is not the order in which
	 * items appear in the menu.
	 */
	private static final String[] menuLabels = new String[]{
			decrypt(prepareKey("")),
			decrypt(prepareKey("")),
			decrypt(prepareKey("")),
			decrypt(prepareKey("")),
			decrypt(prepareKey("")),
			decrypt(prepareKey("")),
			decrypt(prepareKey("")),
			decrypt(prepareKey("")),
			decrypt(prepareKey("")),
			decrypt(prepareKey("")),
			decrypt(prepareKey(""))
	};

	final WDCalendrier owner;

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The owner is given the item's displayed, resolved title rather than an index or item id.
		this.owner.onSelectPeriode(item.getTitle().toString());
		// Returning true marks the click as consumed.
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Items are added in the index order 4, 8, 7, 5, 2, 9, 1, 10, 3, 6, 0, so all eleven
		// entries are used exactly once.
		menu.add(MessageBuilder.getMessage(menuLabels[4], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[8], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[7], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[5], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[2], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[9], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[1], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[10], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[3], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[6], new String[0])).setOnMenuItemClickListener(this);
		menu.add(MessageBuilder.getMessage(menuLabels[0], new String[0])).setOnMenuItemClickListener(this);
	}

	/**
	 * Constructor
	 * @param wdCalendrier
	 * 		The calendar
	 */
	public ContextMenuHandler(WDCalendrier wdCalendrier) {
		this.owner = wdCalendrier;
	}

	/**
	 * Decrypt char[] to string.
	 * @param data Data to decrypt.
	 * @return Decrypted data.
	 */
	private static String decrypt(char[] data) {
		// Each character is xored in place with a value picked by its position modulo 5, so the
		// key repeats every five characters and the array passed in is modified.
		for (int i = 0, length = data.length; length > i; i++) {
			int position = i % 5;
			data[i] ^= position != 0 ? position != 1 ? position != 2 ? position != 3 ? 111 : 80 : 58 : 92 : 71;
		}
		// intern() returns the shared pooled instance of the resulting string.
		return new String(data).intern();
	}

	/**
	 * Converts the string to characters, xoring the first one when the string is shorter than two characters.
	 * @param seed The string to convert.
	 * @return The characters.
	 */
	private static char[] prepareKey(String seed) {
		char[] data = seed.toCharArray();
		if (data.length == 1) {
			// Only a one-character array gets this extra xor; empty and longer arrays are returned
			// unchanged.
			data[0] ^= 0x6f;
		}
		return data;
	}
}
