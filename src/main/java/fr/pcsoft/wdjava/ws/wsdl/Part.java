package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.xml.XmlQName;

/**
 * Une partie de bloc de données (élément ou type) incluse dans l'opération, identifiée par son nom.<br>
 * Le nom est accompagné de l'élément complexe, si ce dernier est rattaché à l'opération.
 *
 *
 */
public class Part implements Releasable
{
	private final static String assertMessage = decrypt(toKeyedChars(""));

	/**
	 * L'élément associé à la partie
	 */
	private Message element = null;
	/**
	 * Le nom de la partie
	 */
	private String name = "";
	/**
	 * Le nom qualifié de la partie
	 */
	private XmlQName qualifiedName = null;


	/**
	 * La partie de data défini dans l'opération
	 *
	 * @param name le nom de la partie
	 */
	public Part(String name)
	{
		this.name = name!=null?name:"";
	}


	/**
	 * l'affectation du nom final sur la partie (une seule fois)
	 *
	 * @param xmlType le nom au sens résolution de type
	 */
	final void initQualifiedName(XmlQName xmlType)
	{
		DebugAssert.assertNull(qualifiedName, assertMessage);
		if (qualifiedName == null)
		{
			qualifiedName = xmlType;
		}
	}

	/**
	 * l'élément définit dans le WSDL
	 *
	 * @return Message l'élément complexe associé
	 */
	public final Message getElement()
	{
		return element;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SchemaDocument getContext()
	{
		return element.getContext();
	}

	/**
	 * le nom qualifié de la partie
	 *
	 * @return XmlQName le nom qualifié pour la partie
	 */
	public final XmlQName getQualifiedName()
	{
		return qualifiedName;
	}

	/**
	 * le nom de la partie = le paramètre d'invocation de l'opération
	 *
	 * @return String le nom du paramètre
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Affecter l'élément résultant de la partie
	 *
	 * @param element le type retourné
	 */
	final void setElement(Message element)
	{
		this.element = element;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release()
	{
		element = null;
		name = null;
	}

	// Décodage des chaînes : decrypt(toKeyedChars(String))
	private static String decrypt(char[] _chars)
	{
		int _l = _chars.length;

		for (int _i = 0; _l > _i; _i++)
		{
			char _ch = _chars[_i];
			int _mod = _i % 5;

			switch (_mod)
			{
			case 0:
				_ch ^= 125;
				break;
			case 1:
				_ch ^= 25;
				break;

			case 2:
				_ch ^= 107;
				break;

			case 3:
				_ch ^= 41;
				break;

			default:
				_ch ^= 121;
				break;
			}
			_chars[_i] = _ch;
		}
		return new String(_chars).intern();
	}

	private static char[] toKeyedChars(String _str)
	{
		char[] _tab = _str.toCharArray();
		if (_tab.length == 1)
		{
			_tab[0] ^= 121;
		}
		return _tab;
	}

}
