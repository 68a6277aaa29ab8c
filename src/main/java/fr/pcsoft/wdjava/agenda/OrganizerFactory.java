/*
 * Builds WDICalendar.Organizer properties: the raw value goes through ContactParser.parse, and one
 * parameter, read from the map under PARAMETER_KEY, is passed alongside it.
 */
package fr.pcsoft.wdjava.agenda;

final class OrganizerFactory implements PropertyFactory<WDICalendar.Organizer> {
	private final static String PARAMETER_KEY=decode(prepare(""));

    @Override
    public WDICalendar.Organizer create(final String val, final StandardProperties properties, final PropertyMap params) {
        // With no parameter map, the first argument falls back to an empty string rather than
        // null; the StandardProperties argument is not used.
        return new WDICalendar.Organizer(params != null ? params.getValue(PARAMETER_KEY):"", ContactParser.parse(val));
    }

    @Override
    public WDICalendar.Organizer createEmpty() {
        return new WDICalendar.Organizer();
    }

    
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 0x71;
        return chars;
    }

    /**
     * Each character is XORed with one of five key characters picked by its index modulo 5, and
     * the resulting string is interned.
     */
    private static String decode(char[] chars) {
        int n = chars.length;
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ?'.':i % 5 == 1 ?'g':i % 5 == 2 ?'H':i % 5 == 3 ?'Y':'q'));
        }
        return new String(chars).intern();
    }
    
}
