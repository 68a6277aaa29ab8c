/*
 * Tracks the selected days in an insertion-ordered set, under a mode of none, single or multiple.
 * addSelection replaces the selection unless multi is requested and the mode is not NONE.
 * selectRange fills a contiguous span of days, and getSelectedDay gives 1-based access in
 * insertion order or in date order.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.core.CalendarProvider;
import fr.pcsoft.wdjava.core.utils.SimpleDate;
import fr.pcsoft.wdjava.core.utils.TimeUtils;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;

class SelectionModel {
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    final WDCalendrier calendar;
    /**
     * Insertion order matters: getFirstSelected and unsorted getSelectedDay depend on it. Adding a
     * day already present changes nothing.
     */
    private LinkedHashSet selected;
    private int mode;

    public void setMode(int new_mode) {
        this.mode = new_mode;
    }

    public void removeInvalid() {
        Iterator iter = this.selected.iterator();

        while(iter.hasNext()) {
            SimpleDate cur = (SimpleDate)iter.next();
            // verifBorneJour returning the same instance marks a day within bounds; any other
            // result counts as out of range, and the day is dropped.
            if(cur != this.calendar.verifBorneJour(cur)) {
                iter.remove();
            }
        }

    }

    public void selectRange(SimpleDate from, SimpleDate to) {
        this.selected.clear();
        // Adds from, then each next day toward to, including to itself; from the 3rd to the 1st
        // adds the 3rd, 2nd and 1st. In MODE_NONE each add clears the set, so only to remains.
        boolean backward = from.isAfter(to);
        GregorianCalendar cal = CalendarProvider.newCalendar();
        for(this.addSelection(from, true);!from.isSameDay(to); this.addSelection(from, true)) {
            cal.set(from.getYear(), TimeUtils.toCalendarMonth(from.getMonth()), from.getDay());
            cal.add(6, backward ? -1 : 1);
            from = new SimpleDate(cal);
        }

    }

    public SimpleDate getFirstSelected() {
        return this.selected.size() > 0 ? (SimpleDate)this.selected.iterator().next() : null;
    }

    public SimpleDate getSelectedDay(int index, boolean sort) {
        SimpleDate ret = null;
        int count = this.getSelectionCount();
        // index is 1-based; 0 or anything past the count gives null, and a single entry skips the
        // array copy.
        if(index > 0 && index <= count) {
            if(count == 1) {
                ret = this.getFirstSelected();
            }
            else {
                SimpleDate[] arr = new SimpleDate[count];
                this.selected.toArray(arr);
                if(sort) {
                    Arrays.sort(arr);
                }

                ret = arr[index - 1];
            }
        }

        return ret;
    }

    public void addSelection(SimpleDate day, boolean multi) {
        if(this.mode == SelectionModel.MODE_NONE || !multi) {
            this.selected.clear();
        }

        this.selected.add(day);
    }

    public boolean isSelected(SimpleDate day) {
        return this.selected.contains(day);
    }

    public int getMode() {
        return this.mode;
    }

    public void clearSelection() {
        this.selected.clear();
    }

    public void releaseSelection() {
        if(this.selected != null) {
            this.selected.clear();
            this.selected = null;
        }

    }

    public boolean removeSelection(SimpleDate day) {
        return this.selected.remove(day);
    }

    public int getSelectionCount() {
        return this.selected.size();
    }

    SelectionModel(WDCalendrier calendar) {
        this.calendar = calendar;
        this.selected = new LinkedHashSet();
        // New models start in single selection.
        this.mode = MODE_SINGLE;
    }
}
