package fr.pcsoft.wdjava.agenda;

import java.util.LinkedList;
import java.util.List;

abstract class ListProperty<T> extends CalendarProperty<T> {
    private static final char SEPARATOR= ',';

    /*
     * liste de valeurs de la propriété
     */
    protected List<T> values = new LinkedList<T>();

    /**
     * Constructeur
     */
    public ListProperty(){
        // RAS
    }

    /**
     * Constructeur
     *
     * @param filtered_values
     *            les valeurs, séparées par des virgules
     * @param parameters
     *            les paramètres de la propriété
     */
    public ListProperty(final String filtered_values, final PropertyMap parameters) {
        this();
        this.parameters = parameters;
        for (final Object val : WDICalendar.splitValues(filtered_values, SEPARATOR, this.getValueType())) {
            this.values.add((T) val);
        }
    }

    public List<T> getValues() {
        return this.values;
    }

    /**
     * Vérifie si la liste est vide
     *
     * @return vrai ou faux
     */
    @Override
    public boolean isEmpty() {
        return (this.values.isEmpty());
    }

    /**
     * Ajoute une valeur à la liste.
     *
     * @param val
     *            la valeur
     */
    public void addValue(final T val) {
        if (val == null) {
            return;
        }
        this.values.add(val);
    }

    @Override
    public String toICalString() {
        return WDICalendar.joinValues(this.values, SEPARATOR, this.getValueType());
    }
}
