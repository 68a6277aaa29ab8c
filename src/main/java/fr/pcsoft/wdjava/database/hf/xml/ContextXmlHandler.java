/*
 * Reads an XML document through SAX callbacks and fills a WDHF_Contexte with WDHF_Connexion and
 * TableDef objects, each TableDef holding ColumnDef entries. startElement opens blocks by setting
 * the boolean flags, creates the pending object and records currentElement. characters then routes
 * each trimmed text chunk to a setter chosen by that element name. endElement closes the block and
 * hands the finished connection or table to the context. Nothing is read until the rootTag element
 * opens, and that element's level attribute sets encodingLevel, which decides whether user names
 * are decrypted.
 */
package fr.pcsoft.wdjava.database.hf.xml;

import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.PlatformUtils;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.TableDef;
import fr.pcsoft.wdjava.database.hf.ColumnDef;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Tracks the current position in the document with one flag per block plus at most one pending
 * connection, table and column.
 */
public class ContextXmlHandler extends DefaultHandler implements DatabaseDialect {

	private String currentElement = "";

	private boolean inRootBlock = false;
	private boolean inItemBlock = false;
	private boolean inEntryBlock = false;
	private boolean inConnectionBlock = false;
	private boolean inFlagBlock = false;
	private boolean inValueBlock = false;

	private WDHF_Connexion connection = null;
	private TableDef item = null;
	private ColumnDef entry = null;

	private WDHF_Contexte context = null;
	/**
	 * Stays 1 unless the root element carries levelAttribute; characters decrypts user names only
	 * when it is 2 or more.
	 */
	private int encodingLevel = 1;
	private String name = "";

	public ContextXmlHandler(final WDHF_Contexte pContext) {
		context = pContext;
	}

	/**
	 * XOR-decodes the buffer in place with a key cycling over five positions.
	 */
	private static String decodeString(final char[] buffer) {
		int max = buffer.length;
		char val = 0;
		for (int i = 0; max > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 89;
					break;
				case 2:
					key = 29;
					break;
				case 3:
					key = 69;
					break;
				default:
					key = 1;
					break;
			}
			val = (char) (buffer[i] ^ key);
			buffer[i] = val;
		}
		return new String(buffer).intern();
	}

	/**
	 * Flips the low bit of the only character when the string has length 1; other lengths pass
	 * through unchanged.
	 */
	private static char[] toCharBuffer(final String pValeur) {
		char[] valeurBuffer = pValeur.toCharArray();
		if (valeurBuffer.length == 1) {
			valeurBuffer[0] = (char) (valeurBuffer[0] ^ 1);
		}
		return valeurBuffer;
	}

	/**
	 * Each tag and attribute name is built once at class load by toCharBuffer then decodeString;
	 * the handlers compare element names against these with equals.
	 */
	private static final String cryptKey = decodeString(toCharBuffer(""));
	private static final String labelAttribute = decodeString(toCharBuffer(""));
	private static final String emptyFlagAttribute = decodeString(toCharBuffer(""));
	private static final String hostTag = decodeString(toCharBuffer(""));
	private static final String itemTag = decodeString(toCharBuffer(""));
	private static final String levelOneTag = decodeString(toCharBuffer(""));
	private static final String levelAttribute = decodeString(toCharBuffer(""));
	private static final String rootTag = decodeString(toCharBuffer(""));
	private static final String trueValue = decodeString(toCharBuffer(""));
	private static final String hostNameTag = decodeString(toCharBuffer(""));
	private static final String portTag = decodeString(toCharBuffer(""));
	private static final String userTag = decodeString(toCharBuffer(""));
	private static final String nameAttribute = decodeString(toCharBuffer(""));
	private static final String entryBlockTag = decodeString(toCharBuffer(""));
	private static final String intOptionTag = decodeString(toCharBuffer(""));
	private static final String flagTag = decodeString(toCharBuffer(""));
	private static final String typeAttribute = decodeString(toCharBuffer(""));
	private static final String valueTag = decodeString(toCharBuffer(""));
	private static final String emptyAttribute = decodeString(toCharBuffer(""));
	private static final String entryTag = decodeString(toCharBuffer(""));
	private static final String intTagOne = decodeString(toCharBuffer(""));
	private static final String portAttribute = decodeString(toCharBuffer(""));
	private static final String passwordAttribute = decodeString(toCharBuffer(""));
	private static final String intTagTwo = decodeString(toCharBuffer(""));
	private static final String connectionTag = decodeString(toCharBuffer(""));
	private static final String userNameTag = decodeString(toCharBuffer(""));
	private static final String contextAttribute = decodeString(toCharBuffer(""));
	private static final String valueAttribute = decodeString(toCharBuffer(""));
	private static final String optionAttribute = decodeString(toCharBuffer(""));
	private static final String levelTwoTag = decodeString(toCharBuffer(""));

	@Override
	public void startElement(final String namespaceURI, String localName, String name, final Attributes atts) throws SAXException {

		// Outside Android the qualified name is used as the element name
		if(PlatformUtils.getPlatform()!=Platform.ANDROID) {
			localName = name;
		}

		// Before the root opens, every element except rootTag is ignored.
		if(!inRootBlock) {
			if(localName.equals(rootTag)) {
				inRootBlock = true;
				String level = atts.getValue(levelAttribute);
				if(level != null) {
					encodingLevel = ConversionUtils.toInt(level);
				}
				String pContexte = atts.getValue(contextAttribute);
				if(pContexte != null) {
					context.setContextName(pContexte);
				}
			}
		}
		else if(!inConnectionBlock && !inEntryBlock) {
			// A connection is created only when none is pending; Integer.parseInt throws
			// NumberFormatException if portAttribute is missing or not numeric.
			if(localName.equals(connectionTag)) {
				if(connection == null) {
					connection = new WDHF_Connexion(atts.getValue(nameAttribute), Integer.parseInt(atts.getValue(portAttribute)));
				}
				inConnectionBlock = true;
			}
			else if(localName.equals(itemTag)) {
				inItemBlock = true;
				if(item == null) {
					item = new TableDef(atts.getValue(nameAttribute));
					// Label defaults to "" when the attribute is absent, while the type is stored
					// as given and may be null.
					if(atts.getValue(labelAttribute) == null) {
						item.setLabel("");
					}
					else {
						item.setLabel(atts.getValue(labelAttribute));
					}
					item.setType(atts.getValue(typeAttribute));
					if(atts.getValue(emptyAttribute) != null) {
						// The empty flag becomes true only when the attribute value is exactly the
						// empty string.
						item.setEmpty(atts.getValue(emptyAttribute).equals(""));
					}
					if(atts.getValue(optionAttribute) != null) {
						item.setOption(atts.getValue(optionAttribute));
					}
				}
			}
			else if(localName.equals(entryTag)) {
				inEntryBlock = true;
				if(entry == null) {
					entry = new ColumnDef(atts.getValue(nameAttribute));
				}
			}
		}
		else {
			// Inside a connection or entry block, the element name is remembered so characters
			// knows which field the next text belongs to.
			currentElement = localName;
			if(inEntryBlock) {
				if(localName.equals(entryBlockTag)) {
					// Elements named entryBlockTag must carry emptyFlagAttribute, and in the else
					// branch passwordAttribute too, because both values are dereferenced directly.
					if(!atts.getValue(emptyFlagAttribute).equals("")) {
						entry.setEmptyFlag(true);
					}
					else {
						entry.setValue(atts.getValue(valueAttribute));
						entry.setPasswordFlag(atts.getValue(passwordAttribute).equals(""));
					}
				}
				else if(localName.equals(flagTag)) {
					inFlagBlock = true;
				}
				else if(localName.equals(valueTag)) {
					inValueBlock = true;
					// Only the first value element's name is kept until endElement clears it;
					// characters uses it as the key for setFlag.
					if(this.name.equals("")) {
						this.name = atts.getValue(nameAttribute);
					}
				}
				else if(currentElement.equals(levelOneTag)) {
					entry.setLevel(1);
				}
				else if(currentElement.equals(levelTwoTag)) {
					entry.setLevel(2);
				}
			}
		}
	}

	@Override
	public void endElement(final String namespaceURI, String localName, String name) throws SAXException {

		// Outside Android the qualified name is used as the element name
		if(PlatformUtils.getPlatform()!=Platform.ANDROID) {
			localName = name;
		}

		if(localName.equals(rootTag)) {
			inRootBlock = false;
		}
		else if(localName.equals(connectionTag)) {
			inConnectionBlock = false;
			// Handing the connection over and nulling it lets the next connection tag create a
			// fresh object.
			if(connection != null) {
				context.addConnection(connection);
				connection = null;
			}
		}
		else if(localName.equals(itemTag)) {
			inItemBlock = false;
			if(item != null) {
				context.addTable(item);
				item = null;
			}

		}
		else if(localName.equals(entryTag)) {
			inEntryBlock = false;
			// An entry is attached only when a table is pending, and it is cleared in both cases.
			if(item != null) {
				item.addColumn(entry);
			}
			entry = null;
		}
		else if(localName.equals(flagTag)) {
			inFlagBlock = false;
		}
		else if(localName.equals(valueTag)) {
			inValueBlock = false;
			// Clearing the name lets the next value element capture its own name.
			this.name = "";
		}
	}

	@Override
	public void characters(final char[] ch, final int start, final int length) throws SAXException {
		// Whitespace-only chunks are skipped, and each chunk SAX delivers is handled on its own.
		String dataString = new String(ch, start, length).trim();
		if(dataString.equals("")) {
			return;
		}
		if(!inRootBlock) {
			return;
		}
		// Connection text is routed by currentElement, and the return keeps it away from the entry
		// logic below.
		if(inConnectionBlock) {
			if(connection != null) {
				if(currentElement.equals(hostNameTag)) {
					connection.setHostName(dataString);
				}
				else if(currentElement.equals(hostTag)) {
					connection.setHost(dataString);
				}
				else if(currentElement.equals(userNameTag)) {
					// From encoding level 2 on, the value is stored encrypted
					if(encodingLevel >= 2) {
						dataString = ConversionUtils.toText(StringUtils.decode(ConversionUtils.decrypt(dataString, cryptKey)));
					}
					connection.setUserName(dataString);
				}
				else if(currentElement.equals(portTag)) {
					connection.setPort(dataString);
				}
			}
			return;
		}
		// Column data is applied only inside both an item block and an entry block.
		if(!inItemBlock) {
			return;
		}
		if(!inEntryBlock) {
			return;
		}
		// Inside a flag value, text under trueValue is parsed as a boolean and stored under the
		// captured name; currentElement is then cleared so no later chunk is applied again.
		if(inFlagBlock && inValueBlock) {
			if(currentElement.equals(trueValue)) {
				entry.setFlag(name, Boolean.parseBoolean(dataString));
				currentElement = "";
			}
		}
		else if(currentElement.equals(intTagOne)) {
			// Integer.parseInt throws NumberFormatException if the text is not a whole number,
			// which ends parsing.
			entry.setIntValue(Integer.parseInt(dataString));
		}
		else if(currentElement.equals(intTagTwo)) {
			entry.setSecondIntValue(Integer.parseInt(dataString));
		}
		else if(currentElement.equals(trueValue)) {
			entry.setBooleanValue(Boolean.parseBoolean(dataString));
		}
		else if(currentElement.equals(intOptionTag)) {
			entry.setIntOption(Integer.parseInt(dataString));
		}
	}

	/**
	 * Drops the pending objects, the name and the context reference, but leaves the block flags
	 * and encodingLevel unchanged.
	 */
	public void reset() {
		currentElement = null;
		connection = null;
		item = null;
		entry = null;
		name = null;
		context = null;
	}
}
