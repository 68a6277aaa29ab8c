/*
 * Holds one operation of a SOAP binding: its name, address, input, output and fault references,
 * and its own style, linked to the owning SoapBinding and to the port type Operation. The setters
 * are package-private and filled while the document is read; SoapBinding.createOperation sets the
 * binding first. getStyle falls back on the binding's style, so the binding must be set before
 * getStyle when no style text was given. release drops the operation, name and references,
 * releasing each reference, and leaves binding, address and style in place.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugAssert;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Représentation d'une opération de liaison WSDL, valable pour la liaison entre un service Web (point d'accès réseau) et le comportement défini dans une interface WSDL.<br>
 *
 *
 */
public class BindingOperation implements Releasable
{
	/**
	 * Three texts built once at class load through toKeyedChars and decrypt; setStyleText compares
	 * the style text with entries 2 and 0 and uses entry 1 as the assertion message.
	 */
	private final static String[] assertMessages = {decrypt(toKeyedChars("")),
			decrypt(toKeyedChars("")),
			decrypt(toKeyedChars(""))};

	/**
	 * L'opération associée à cette liaison
	 */
	private Operation operation = null;
	/**
	 * La liaison WSDL contenant cette opération de liaison
	 */
	private SoapBinding binding = null;
	/**
	 * Le nom de l'opération de liaison WSDL
	 */
	private String name = "";
	/**
	 * L'adresse statique associée à la liaison WSDL
	 */
	private String address = null;
	/**
	 * La référence à l'entrée (input) de l'opération de liaison
	 */
	private BindingInputRef input = null;
	/**
	 * La référence à la sortie (output) de l'opération de liaison
	 */
	private BindingOutputRef output = null;
	/**
	 * La liste des erreurs WSDL (selon usage SOAP/XML) associées à la liaison
	 */
	private LinkedList<BindingFaultRef> faults = null;
	/**
	 * Le style d'appel des opérations sur cette liaison (normalement cohérent avec le style des opérations liées)
	 */
	private WsOperationStyle style = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release()
	{
		// After release getName returns null and getContext returns null, since name and operation
		// are cleared.
		operation = null;
		name = null;
		if (input!=null)
		{
			// Each reference is released before its field is cleared, and each fault before the
			// list is emptied.
			input.release();
			input = null;
		}
		if (output!=null)
		{
			output.release();
			output = null;
		}
		if (faults!=null)
		{
			for (BindingFaultRef item : faults)
			{
				item.release();
			}
			faults.clear();
			faults = null;
		}
	}

	/**
	 * le nom de l'opération de liaison WSDL
	 *
	 * @param name le nom de l'opération de liaison
	 */
	public BindingOperation(String name)
	{
		// A null name becomes empty, so getName returns null only after release.
		this.name = name!=null?name:"";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SchemaDocument getContext()
	{
		// The schema document comes from the linked Operation; before setOperation or after
		// release there is none.
		return operation!=null?operation.getContext():null;
	}

	/**
	 * la liste des erreurs SOAP/XML sur l'invocation d'une opération
	 *
	 * @param faults la liste des exceptions à lever sur la cible
	 */
	final void setFaults(Collection<BindingFaultRef> faults)
	{
		// The collection is copied into a fresh list, so later changes to the caller's collection
		// don't reach this operation; a null collection throws NullPointerException.
		this.faults = new LinkedList<BindingFaultRef>(faults);
	}


	/**
	 * le nom de l'opération de liaison WSDL
	 *
	 * @return String le nom de l'opération de liaison
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * affecter le point d'accès
	 *
	 * @param address le point d'accès
	 */
	final void setAddress(String address)
	{
		this.address = address;
	}

	/**
	 * affecter le style décrit dans l'opération
	 *
	 * @param styleText le style de type rpc/document
	 */
	final void setStyleText(String styleText)
	{
		// A null style text leaves style null, so getStyle then defers to the binding.
		if (styleText!=null)
		{
			// Case is ignored: a text equal to the third entry gives DOCUMENT, any other text
			// gives RPC, with a debug assertion that it equals the first entry.
			if (styleText!=null && styleText.equalsIgnoreCase(assertMessages[2]))
			{
				style = WsOperationStyle.DOCUMENT;
			}
			else
			{
				DebugAssert.assertTrue(styleText.equalsIgnoreCase(assertMessages[0]), assertMessages[1]);
				style = WsOperationStyle.RPC;
			}
		}
	}

	/**
	 * la référence à l'entrée de l'opération de liaison
	 *
	 * @return BindingInputRef la référence d'entrée
	 */
	public final BindingInputRef getInput()
	{
		return input;
	}

	/**
	 * le style d'appel (valable pour l'ensemble des opérations). Dans le cas où le style n'est pas renseigné dans l'opération de liaison, c'est le style du services Web (porté par la liaison WSDL) qui est retourné.
	 *
	 * @return BindingStyle le style (rpc/document) du service, quand l'opération suit cette même définition
	 */
	public WsOperationStyle getStyle()
	{
		// Without a style of its own, the binding's style is returned; with no binding set this
		// throws NullPointerException.
		return style!=null?style:binding.getStyle();
	}

	/**
	 * affecter la référence à la sortie de l'opération de liaison
	 *
	 * @param output la référence de sortie
	 */
	final void setOutput(BindingOutputRef output)
	{
		this.output = output;
	}

	/**
	 * la référence à la sortie de l'opération de liaison
	 *
	 * @return BindingOutputRef la référence de sortie
	 */
	public final BindingOutputRef getOutput()
	{
		return output;
	}

	/**
	 * affecter la référence à l'entrée de l'opération de liaison
	 *
	 * @param input la référence d'entrée
	 */
	final void setInput(BindingInputRef input)
	{
		this.input = input;
	}

	/**
	 * Récupérer l'opération WSDL associée à la liaison
	 *
	 * @return Operation l'opération WSDL correspondant au binding SOAP
	 */
	public final Operation getOperation()
	{
		return operation;
	}

	/**
	 * l'adresse statique associée à la liaison
	 *
	 * @return String le point d'accès opérationnel en SOAP
	 */
	public final String getAddress()
	{
		return address;
	}

	/**
	 * affecter la liaison WSDL contenant l'opération
	 *
	 * @param binding la liaison WSDL associée
	 */
	final void setBinding(SoapBinding binding)
	{
		this.binding = binding;
	}

	/**
	 * la liaison WSDL
	 *
	 * @return SoapBinding la liaison WSDL
	 */
	public final SoapBinding getBinding()
	{
		return binding;
	}

	/**
	 * affecter l'entité fonctionnelle à la liaison
	 *
	 * @param operation l'opération fonctionnelle
	 */
	final void setOperation(Operation operation)
	{
		this.operation = operation;
	}


	// Décodage des chaînes : decrypt(toKeyedChars(String))
	private static String decrypt(char[] _chars)
	{
		// Works in place on the given array: each character is XORed with a key picked by its
		// index modulo 5, in order 86, 35, 107, 27, then 102, so index 7 uses 107.
		int _l = _chars.length;

		for (int _i = 0; _l > _i; _i++)
		{
			char _ch = _chars[_i];
			int _mod = _i % 5;

			switch (_mod)
			{
			case 0:
				_ch ^= 86;
				break;
			case 1:
				_ch ^= 35;
				break;

			case 2:
				_ch ^= 107;
				break;

			case 3:
				_ch ^= 27;
				break;

			default:
				_ch ^= 102;
				break;
			}
			_chars[_i] = _ch;
		}
		// The result is interned, so equal decoded texts share one String instance.
		return new String(_chars).intern();
	}

	private static char[] toKeyedChars(String _str)
	{
		char[] _tab = _str.toCharArray();
		// A one-character text is XORed with 102 here and then with 86 in decrypt, so its single
		// character gets both keys.
		if (_tab.length == 1)
		{
			_tab[0] ^= 102;
		}
		return _tab;
	}

}
