package fr.pcsoft.wdjava.ui.champs.time.calendar;

class PCodeRunnable implements Runnable {
    final CalendarBase calendar;

    PCodeRunnable(CalendarBase calendar) {
        this.calendar = calendar;
    }

    public void run() {
        this.calendar.appelPCode(124);
        this.calendar.appelPCode(120);
    }
}
