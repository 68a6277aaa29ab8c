/*
 * Deferred selection of one day: when run, it calls the grid owner's onSelectJour with the
 * calendar's current multiselection flag.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

import fr.pcsoft.wdjava.core.utils.SimpleDate;

class SelectJourTask implements Runnable {
    final DayGridView dayGrid;
    final SimpleDate jour;

    public void run() {
        this.dayGrid.owner.onSelectJour(this.jour, false, false, this.dayGrid.owner.isMultiselection());
    }

    SelectJourTask(DayGridView grid, SimpleDate jour) {
        this.dayGrid = grid;
        this.jour = jour;
    }
}
