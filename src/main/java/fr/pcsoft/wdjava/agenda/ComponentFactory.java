package fr.pcsoft.wdjava.agenda;

/**
 * Interface permettant de définir une usine de CalendarComponent
 *
 */
interface ComponentFactory<T extends CalendarComponent> {

    public T create();

    public T createEmpty();
}
