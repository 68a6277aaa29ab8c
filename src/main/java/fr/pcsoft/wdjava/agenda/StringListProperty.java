/*
 * Base for iCalendar properties whose value is a list of text items: readValue splits an object's
 * string and appends each piece, writeValue joins the stored values with SEPARATOR into the mapped
 * WinDev property, and values convert through WDICalendar.TEXT.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.utils.StringUtils;

abstract class StringListProperty extends ListProperty<String> {
	private final static String SEPARATOR=decode(prepare(""));

    @Override
    public void readValue(final WDObjet object) {
        final String string = object.getString();
        // An empty string adds nothing; values already held are kept in every case, since pieces
        // are appended rather than replacing the list.
        if (StringUtils.isEmpty(string)) {
            return;
        }
        final String[] list = StringUtils.split(string);
        if ((list != null) && (list.length > 0)) {
            for (final String s : list) {
                this.addValue(s);
            }
        }
    }

    @Override
    protected void writeValue(final WDObjet object) {
        final EWDPropriete prop = getProperty();
        // A property with no WinDev counterpart writes nothing.
        if (prop != null) {
            final StringBuilder sb = new StringBuilder();
            for (final String val : this.values) {
                // The separator goes only between items, so there is none at either end, and an
                // empty list writes an empty string.
                if (sb.length() > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(val);
            }
            object.setProp(prop, sb.toString());
        }
    }

    public StringListProperty(final String values, final PropertyMap parameters) {
        super(values, parameters);
    }

    public StringListProperty() {
        super();
    }

    @Override
    protected StringConverter<String> getValueType() {
        return WDICalendar.TEXT;
    }
    
	private static char[] prepare(String s) {
	  char[] chars = s.toCharArray();
	  if (chars.length == 1) chars[0] ^= 0x0F;
	  return chars;
	}
	
	private static String decode(char[] chars) {
	  int n = chars.length;
	  for (int i = 0; i < n; i++) {
	     chars[i] = (char)(chars[i] ^ (i % 5 == 0 ?'v':i % 5 == 1 ?'\u0018':i % 5 == 2 ?'!':i % 5 == 3 ?'g':0xF));
	  }
	  return new String(chars).intern();
	}    

}
