/*
 * When run, calls appelPCode with 124 and then 120, in that order.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

class PCodeRunnable implements Runnable {
    final WDCalendrier calendar;

    PCodeRunnable(WDCalendrier calendar) {
        this.calendar = calendar;
    }

    public void run() {
        this.calendar.appelPCode(124);
        this.calendar.appelPCode(120);
    }
}
