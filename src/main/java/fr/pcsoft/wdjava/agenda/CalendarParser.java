package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * <p>
 * <b>Parseur iCalendar</b>
 * </p>
 * <p>
 * Cette classe construit les composants et les propriétés iCalendar au fur et à mesure des éléments lus.
 * Les éléments non reconnus, ainsi que leur contenu, sont ignorés.
 * </p>
 *
 */
final class CalendarParser {
    final static String []STRINGS= {decode(prepare("")), decode(prepare("")), 
    	                              decode(prepare("")), decode(prepare("")), 
    	                              decode(prepare("")), decode(prepare("")), 
    	                              decode(prepare(""))};

    private CalendarContext context = null; 

    private List<WDICalendar.ICalendar> calendars = new LinkedList<WDICalendar.ICalendar>();

    // Le calendrier courant
    private WDICalendar.ICalendar current = null;

    private Stack<CalendarComponent> componentStack = new Stack<CalendarComponent>();

    private Stack<String> skippedNames = null;
    

    /**
     * Constructeur
     */
    CalendarParser(){
        // vide
    }

    /**
     * Retourne les calendriers lus
     */
    final List<WDICalendar.ICalendar> getCalendars() {
        return calendars;
    }

    /**
     * Réagit à la fin d'un tag
     *
     * @param name
     *            : nom du tag terminé
     */
    public final void endElement(final String name) {
        final Class<?> klass = WDICalendar.getComponentClass(name);
        String key = null;
        // Comme startElement : rien avant la racine, ni un composant connu dans un composant ignoré
        if ((current == null) || ((klass != null) && isSkipping())) {
            return;
        }
        if (klass != null) {
            CalendarComponent component = null;
            do {
                component = componentStack.isEmpty() ? null : componentStack.pop();
            } while (component != null && !component.getClass().equals(klass));
            // On vérifie que le parser a bien enlevé le composant de la pile.
            DebugAssert.assertNotNull(component, STRINGS[0]);
        } else {
            if (skippedNames != null) {
                do {
                    key = skippedNames.isEmpty() ? null : skippedNames.pop(); // le nom du component est normalement en haut de la pile
                } while (key != null && !key.equalsIgnoreCase(name));
            }
            DebugAssert.assertNotNull(key, STRINGS[0]);
        }
    }

    /**
     * Ajoute une propriété au composant en cours.
     * Les paramètres sans nom sont d'abord rangés sous un nom dépendant de leur valeur.
     *
     * @param propname
     *            le nom de la propriété
     * @param propvalue
     *            la valeur de la propriété
     * @param parameters
     *            les parametres de la propriété
     */
    public final void addProperty(final String propname, final String propvalue, final PropertyMap parameters) {
        if (isSkipping()) {
            return;
        }
        final Class<?> klass = WDICalendar.getPropertyClass(propname);
        if (klass != null) {
            if (parameters != null) {
                applyParamTypes(parameters);
            }
            final StandardProperties prop = parameters != null ? parameters.getType() : null;
            CalendarComponent component = null;
            if (!componentStack.isEmpty()) {
                component = componentStack.peek();
            }
            DebugAssert.assertNotNull(component, STRINGS[6]);
            if (component != null) {
                // On crée la propriété via la factory associée à sa classe
                final PropertyFactory<?> factory = WDICalendar.getPropertyFactory(klass);
                final CalendarProperty<?> p = factory.create(propvalue, prop, parameters);
                if (p!=null){
                    component.addProperty(p);
                }
            }
        }
    }

    /**
     * Range les paramètres sans nom sous un nom dépendant de leur valeur
     *
     * @param parameters
     *            les paramètres de la propriété
     */
    private void applyParamTypes(final PropertyMap parameters) {
        final List<String> ns = parameters.getValues(null);
        if ((ns != null) && !ns.isEmpty()) {
            for (final String n : ns) {
                final StandardProperties type = StandardProperties.get(n);
                final String value;
                if (type != null) {
                    value = STRINGS[3];
                } else {
                    final ExtendedProperties eprop = ExtendedProperties.get(n);
                    if (eprop != null) {
                        value = STRINGS[2];
                    } else {
                        value = STRINGS[1];
                    }
                }
                parameters.add(value, n);
            }
        	parameters.remove(null); 
        }
    }

    /**
     * Commence un composant
     */
    public final void startElement(final String name) {
        if ((current == null) && !STRINGS[5].equalsIgnoreCase(name)) {
            return;
        }
        final Class<?> klass = WDICalendar.getComponentClass(name);
        if (klass != null) {
            if (isSkipping()) {
                return;
            }
            CalendarComponent component = null;
            if (!componentStack.isEmpty()) {
                component = componentStack.peek();
            }
            final ComponentFactory<?> factory = WDICalendar.getComponentFactory(klass);
            final CalendarComponent subcomponent = factory.create();
            componentStack.push(subcomponent);
            if (component == null) {
                DebugAssert.assertInstanceOf(subcomponent, WDICalendar.ICalendar.class, STRINGS[4]);
                current = (WDICalendar.ICalendar) subcomponent;
                calendars.add(current);
            } else {
                component.addComponent(subcomponent);
            }
        } else {
            if (skippedNames == null) {
                skippedNames = new Stack<String>();
            }
            skippedNames.push(name);
        }
    }

    /**
     * Détermine si le parser est en train de sauter des composants non reconnus
     *
     * @return vrai si au moins un composant non connu est en cours.
     */
    private boolean isSkipping() {
        return (skippedNames != null) && !skippedNames.isEmpty();
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 0x26;
        return chars;
    }

    private static String decode(char[] chars) {
        int n = chars.length;
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ?'4':i % 5 == 1 ?'\u0010':i % 5 == 2 ?'D':i % 5 == 3 ?'S':'&'));
        }
        return new String(chars).intern();
    }
}
