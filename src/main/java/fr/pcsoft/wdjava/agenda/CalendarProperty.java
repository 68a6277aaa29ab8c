package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Classe représentant une propriété iCalendar.
 *
 */
abstract class CalendarProperty<T> {

    /*
     * liste des paramètres de la propriété
     */
    protected PropertyMap parameters = null;

    /*
     * composant de la propriété
     */
    private CalendarComponent component;

    /**
     * Retourne le nom de la propriété iCalendar
     *
     * @return le nom
     */
    protected abstract String getName();

    /**
     * Retourne le type de la valeur
     *
     * @return le type
     */
    protected abstract StringConverter<T> getValueType();

    /**
     * Retourne la propriété WinDev qui doit être modifiée quand la propriété iCalendar change.
     *
     * @return la propriété, ou null si aucune
     */
    protected abstract EWDPropriete getProperty();

    /**
     * Récupère la valeur contenue dans l'objet et met à jour la propriété iCalendar sous-jacente.
     *
     * @param object
     *            l'objet contenant la propriété.
     */
    public abstract void readValue(final WDObjet object);

    /**
     * Modifie la propriété d'un objet WinDev d'après la valeur actuelle de la propriété iCalendar sous-jacente.
     *
     * @param object
     *            l'objet contenant la propriété.
     */
    protected abstract void writeValue(final WDObjet object);

    /**
     * Retourne vrai si la propriété n'a pas de valeur
     *
     * @return vrai ou faux
     */
    public abstract boolean isEmpty();

    /**
     * Retourne la représentation de la propriété sous une forme typique d'un fichier iCalendar
     *
     * @return une représentation de la propriété
     */
    public abstract String toICalString();

    protected CalendarProperty() {
        // vide
    }

    /**
     * Ajoute un paramètre sur la propriété iCalendar
     *
     * @param key
     *            le nom du paramètre
     * @param value
     *            la valeur du paramètre
     */
    public final void addParameter(final String key, final String value) {
        if (parameters == null) {
            parameters = new PropertyMap();
        }
        parameters.add(key, value);
    }

    /**
     * Retourne les paramètres existants sur la propriété iCalendar
     *
     * @return les paramètres ou null
     */
    public PropertyMap getParameters(final TimeZoneHolder context) {
        return parameters;
    }

    /**
     * Retourne le composant iCal qui contient la propriété.
     *
     * @return le composant qui contient la propriété, ou null si la propriété n'a pas de composant
     */
    public CalendarComponent getComponent() {
        return component;
    }

    public void setComponent(final CalendarComponent component) {
        this.component = component;
    }
}
