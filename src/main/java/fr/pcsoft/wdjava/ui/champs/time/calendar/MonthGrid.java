/*
 * Holds the six-by-seven grid of dates shown for one month, indexed cells[row][column].
 * setMonthYear refills the grid through fillGrid only when the month or year differs, then
 * notifies the listener. previousMonth and nextMonth step one month, stopping at January of year 1
 * and December of 9999. The first cell always falls on the caller's first day of the week,
 * strictly before the 1st of the month.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.core.CalendarProvider;
import fr.pcsoft.wdjava.core.utils.SimpleDate;
import fr.pcsoft.wdjava.core.utils.TimeUtils;

import java.util.GregorianCalendar;

class MonthGrid {
    /**
     * -1 until the first setMonthYear call, so any real month causes a fill.
     */
    protected int year = -1;
    protected int month = -1;
    protected SimpleDate[][] cells = new SimpleDate[6][7];
    private MonthChangeListener listener = null;

    /**
     * Checks only the first and last cells; false until the grid has been filled, and dates
     * outside the 42 shown days are rejected.
     */
    public boolean isInGrid(SimpleDate day) {
        SimpleDate left_top = this.cells[0][0];
        SimpleDate right_bottom = this.cells[5][6];
        return left_top != null && !left_top.isAfter(day) && right_bottom != null && !day.isAfter(right_bottom);
    }

    public final MonthGrid copyFrom(MonthGrid src) {
        this.year = src.year;
        this.month = src.month;
        int y;
        for(y = 0; y < this.cells.length; ++y) {
            int x;
            for(x = 0; x < this.cells[y].length; ++x) {
                this.cells[y][x] = src.cells[y][x];
            }
        }

        return this;
    }

    /**
     * Teardown only: cells is left null, so nothing that reads the grid can run afterwards.
     */
    public final void clearCells() {
        if(this.cells != null) {
            int y;
            for(y = 0; y < this.cells.length; ++y) {
                int x;
                for(x = 0; x < this.cells[y].length; ++x) {
                    this.cells[y][x] = null;
                }
            }

            this.cells = null;
        }
    }

    protected void setMonthYear(int month, int year, int first_day_of_week) {
        if(month != this.month || this.year != year) {
            this.month = month;
            this.year = year;
            this.fillGrid(first_day_of_week);
            if(this.listener != null) {
                this.listener.onChangementMois();
            }
        }
    }

    public final void fillGrid(int first_day_of_week) {
        GregorianCalendar calendar = CalendarProvider.newCalendar();
        // The month is stored 1-based and converted to the calendar's own month numbering.
        calendar.set(this.year, TimeUtils.toCalendarMonth(this.month), 1);
        // Calendar field 7 is DAY_OF_WEEK, mapped into the same numbering as first_day_of_week.
        int real_first_day_of_week = TimeUtils.fromCalendarDayOfWeek(calendar.get(7));
        // The grid starts on the first day of the week before the 1st; a whole previous week is shown
        // when the month begins on that day.
        if(real_first_day_of_week != first_day_of_week) {
            // Example: if the 1st falls on day 3 and weeks start on day 1, cur is -2 and the grid
            // opens two days earlier; if the 1st falls on 1 and weeks start on 3, cur is 2 and 2 -
            // 7 = -5 steps back.
            int cur = first_day_of_week - real_first_day_of_week;
            if(real_first_day_of_week < first_day_of_week) {
                // Field 6 is DAY_OF_YEAR; adding to it rolls over into the previous month or year
                // as needed.
                calendar.add(6, cur - 7);
            }
            else {
                calendar.add(6, cur);
            }
        }
        else {
            calendar.add(6, -7);
        }

        int y;
        // Fills 42 consecutive days row by row; each cell gets a new SimpleDate taken from the
        // calendar before it advances one day.
        for(y = 0; y < 6; ++y) {
            for(int x = 0; x < 7; ++x) {
                this.cells[y][x] = new SimpleDate(calendar);
                calendar.add(6, 1);
            }
        }

    }

    MonthGrid(MonthChangeListener listener) {
        this.listener = listener;
    }

    final int getMonth() {
        return this.month;
    }

    final int getYear() {
        return this.year;
    }

    protected void previousMonth(int first_day_of_week) {
        int month = this.month;
        int year = this.year;
        if(month != 1) {
            month -= 1;
        }
        else {
            // January of year 1 is the lower bound; stepping back from it does nothing.
            if(year <= 1) {
                return;
            }

            month = 12;
            year -= 1;
        }

        this.setMonthYear(month, year, first_day_of_week);
    }

    protected void nextMonth(int first_day_of_week) {
        int month = this.month;
        int year = this.year;
        if(month != 12) {
            month += 1;
        }
        else {
            // December of 9999 is the upper bound; stepping forward from it does nothing.
            if(year >= 9999) {
                return;
            }

            month = 1;
            year += 1;
        }

        this.setMonthYear(month, year, first_day_of_week);
    }

    public final void setListener(MonthChangeListener listener) {
        this.listener = listener;
    }

    final SimpleDate getCell(int x, int y) {
        // Here x is the row and y the column; out-of-range indexes give null instead of throwing.
        return x >= 0 && x < this.cells.length && y >= 0 && y < this.cells[x].length ? this.cells[x][y] : null;
    }
}
