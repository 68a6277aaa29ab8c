/*
 * Repeating task that moves the calendar one month forward or back on each run, for as long as it
 * keeps running. Only the first run passes true to the calendar, and the period shortens as runs
 * accumulate.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.core.utils.RepeatingTask;

class MonthRepeatTask extends RepeatingTask {
    final WDCalendrier calendar;
    final boolean nextMonth;
    int count = 0;

    public void execute() {
        if(this.nextMonth) {
            this.calendar.afficherMoisSuivant(this.count == 0);
        }
        else {
            this.calendar.afficherMoisPrecedent(this.count == 0);
        }

        ++this.count;
        // Speeds up the repetition the longer it runs.
        int new_delay = this.getPeriod();
        // Example: a period of 400 becomes 200 after the first run, 100 after the second, 50 after
        // the sixth, and a fixed 20 from the twelfth.
        switch(this.count) {
            case 1: {
                new_delay /= 2;
                break;
            }
            case 2: {
                new_delay /= 2;
                break;
            }
            case 6: {
                new_delay /= 2;
                break;
            }
            case 12: {
                new_delay = 20;
            }
        }

        if(new_delay != this.getPeriod()) {
            this.setPeriod(new_delay);
        }
    }

    MonthRepeatTask(WDCalendrier calendar, int period, boolean nextMonth) {
        super(period);
        this.calendar = calendar;
        this.nextMonth = nextMonth;
    }
}
