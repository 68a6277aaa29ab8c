/*
 * Callback that MonthGrid calls after its displayed month or year changes.
 */
package fr.pcsoft.wdjava.ui.champs.time.calendar;

interface  MonthChangeListener {
    void onChangementMois();
}
