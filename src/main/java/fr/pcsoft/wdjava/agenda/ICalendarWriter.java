package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.FoldingWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * <p> 
 * Ecriture de l'ICalendar dans un flux, en lignes pliées.
 * </p>
 */
final class ICalendarWriter extends FoldingWriter {

	private static final String[] labels = {
		applyXorMask(toCharArrayMasked("")),
		applyXorMask(toCharArrayMasked("")),
		applyXorMask(toCharArrayMasked("")),
		applyXorMask(toCharArrayMasked("")),
		applyXorMask(toCharArrayMasked(""))
	};
	
	private static final Pattern QUOTING_PATTERN = Pattern.compile(
		applyXorMask(toCharArrayMasked("")));
	
	private static final Pattern NEWLINE_PATTERN = Pattern.compile(
		applyXorMask(toCharArrayMasked("")));
	
	/**
	 * Caractères de contrôle retirés des valeurs de paramètres.
	 */
	private static final BitSet UNSAFE_CHARS = new BitSet(128);
	static {
		final BitSet unsafeChars = new BitSet(128);
		unsafeChars.set(0x00, 0x20); // Generic control characters
		unsafeChars.set(0x7F); // Control character 0x7F

	    // Allow Horizontal Tab, line feed/new line, carriage return
	    unsafeChars.set('\t', false);
	    unsafeChars.set('\n', false);
	    unsafeChars.set('\r', false);
	    
	    UNSAFE_CHARS.or(unsafeChars);
	}
	
	/**
	 * <p>
	 * Créer l'ICalendar dans un tampon d'écriture
	 * </p>
	 * 
	 * @param outputWriter le flux de sortie
	 */
	public ICalendarWriter(Writer outputWriter) {
		super(outputWriter, 75);
	}

	/**
	 * Ecriture de la version du format d'écriture.
	 * 
	 * @throws IOException 
	 */
	private void writeVersion() throws IOException {
		writeLine(labels[1], 
			CalendarContext.V2_0.getVersion());
	}	
	
	/**
	 * Ecriture de la ligne dans le format iCalendar.
	 * 
	 * @param name l'identifiant de la propriété
	 * @param params les paramètres associés
	 * @param value la valeur de la propriété
	 * @throws IOException 
	 */
	private void writeContentLine(
		String name,
		PropertyMap params,
		String value) throws IOException {
		final String safeValue = escapeNullable(value);
		// Write name
		append(name);
		
		if (params != null) {
			for (Map.Entry<String, List<String>> param : params) {
				final String paramName = param.getKey();
				final List<String> values = param.getValue();
	
				if (values.isEmpty()) {
					continue;
				}

				append(';').append(paramName).append('=');

				// Separate by commas if multiple values exist
				boolean first = true;
				for (String v : values) {
					if (!first) {
						append(',');
					}
					final String safeV = sanitizeParam(v);
					// Quote the value when it matches the quoting pattern
					if (QUOTING_PATTERN.matcher(safeV).matches()) {
						append('"').append(safeV).append('"');
					} else {
						append(safeV);
					}
					first = false;
				}
			}
		}
		
		// Write separator
		append(':');
		
		append(safeValue);
		
		append(labels[3]);
	}
	
	/**
	 * Valider les paramètres
	 * 
	 * @param param la valeur du paramètre
	 * @return la valeur nettoyée
	 */
	private String sanitizeParam(String param) {
		return NEWLINE_PATTERN.matcher(removeControlChars(param)
			.replace('"', '\'')).replaceAll(" ");
	}
	
	/**
	 * Ecrire un composant/bloc de l'ICalendar
	 * 
	 * @param component Le composant d'ICalendar
	 * 
	 * @throws IOException 
	 */
	private void writeComponent(CalendarComponent component,
		TimeZoneHolder timezoneHolder) throws IOException {
		writeBegin(component.getName());
		// Le composant racine d'iCalendar
		if (component instanceof WDICalendar.ICalendar) {
			writeVersion();
		}
		
		Iterator properties = component.properties.iterator();
		while (properties.hasNext()) {
			for (CalendarProperty prop : (List<CalendarProperty>) ((Map.Entry) properties.next()).getValue()) {
				writeProperty(prop, timezoneHolder);
			}
		}
		
		Iterator children = component.children.iterator();
		while (children.hasNext()) {
			for (CalendarComponent comp : (List<CalendarComponent>) ((Map.Entry) children.next()).getValue()) {
				writeComponent(comp, timezoneHolder);
			}
		}

		// Ecrire la fin du bloc
		writeEnd(component.getName());
	}

	/**
	 * Ecriture du noeud de l'arbre iCal
	 * 
	 * @param property Une propriété iCalendar
	 */
	private void writeProperty(CalendarProperty property,
		TimeZoneHolder timezoneHolder) throws IOException {
		writeContentLine(property.getName(), property.getParameters(
			timezoneHolder), property.toICalString());
	}

	/**
	 * Erire la fin d'un bloc
	 * 
	 * @param name le nom du bloc
	 * 
	 * @throws IOException 
	 */
	private void writeEnd(String name) throws IOException {
		writeLine(labels[0], name);
	}

	/**
	 * Échapper la valeur, une valeur nulle donnant une chaîne vide.
	 * 
	 * @param value Chaîne de caractères à vérifier
	 */
	private String escapeNullable(String value) {
		if (value == null) {
			return "";
		}
		return escape(value);
	}

	/**
	 * Échapper la valeur si nécessaire.
	 * 
	 * @param value Chaîne de caractères à vérifier
	 */
	private String escape(String value) {
		return NEWLINE_PATTERN.matcher(value).replaceAll(labels[2]);
	}

	/**
	 * Ecrire le début d'un bloc d'ICalendar&trade;.
	 * 
	 * @param name le nom du bloc
	 * @throws IOException 
	 */
	private void writeBegin(String name) throws IOException {
		writeLine(labels[4], name);
	}

	/**
	 * Écrire le contenu d'une ligne
	 * 
	 * @param name l'identifiant de la ligne
	 * @param value la valeur de la ligne
	 * @throws IOException 
	 */
	private void writeLine(String name, String value) throws IOException {
		writeContentLine(name, null, value);
	}
	
	/**
	 * Ecrit l'ICalendar.
	 * 
	 * @param input le modèle d'ICalendar.
	 * @throws il est possible de générer l'exception en cas d'écriture
	 * 	dans le flux de sortie.
	 */
	public final void write(WDICalendar.ICalendar input) throws IOException {
		writeComponent(input, new TimeZoneHolder());
	}
	
	/**
	 * Supprime les caractères de controle de la chaîne de caractères d'entrée.
	 * 
	 * @param input la chaîne d'entrée
	 * 
	 * @return la chaîne sans caractères de contrôle
	 */
	private String removeControlChars(String input) {
		final int sz = input.length();
	    StringBuilder rc = null;
	    
	    for (int i = 0; i < sz; i++) {
	    	final char c = input.charAt(i);
	        if (UNSAFE_CHARS.get(c)) {
	            if (rc == null) {
	                rc = new StringBuilder(input.length());
	                rc.append(input.substring(0, i));
	            }
	        } else {
	            if (rc != null) {
	                rc.append(c);
	            }
	        }
	    }
	    
	    return rc != null ? rc.toString() : input;
	}

	/**
	 * Applique le masque XOR sur le tableau de caractères fournis.
	 * 
	 * @param chars un tableau de caractères
	 * @return une chaîne de caractères après passage par le codage et décodage
	 */
	private static String applyXorMask(char[] chars) {
		for (int i = 0, sz = chars.length; i < sz; i++) {
			switch(i % 5) {
				case 0: chars[i] ^= 34; break;
				case 1: chars[i] ^= 6; break;
				case 2: chars[i] ^= 16; break;
				case 3: chars[i] ^= 46; break;
				default: chars[i] ^= 59;
			}
		}

		return new String(chars).intern();
	}
	
	private static char[] toCharArrayMasked(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 59; 
		}
		return chars;
	}	  
}
