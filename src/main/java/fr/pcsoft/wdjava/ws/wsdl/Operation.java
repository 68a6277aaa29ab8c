package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.ws.client.model.SchemaElement;
import fr.pcsoft.wdjava.ws.client.model.Item;
import fr.pcsoft.wdjava.ws.client.model.RootNode;
import fr.pcsoft.wdjava.ws.wsdl.model.XsdTypes;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * L'opération WSDL permet de décrire une entité fonctionnelle sur un point d'accès WSDL.<br>
 * Cette classe typée par un style d'invocation permet d'identifier la méthode fonctionnelle portée par un service WSDL.
 *
 *
 */
public class Operation implements Releasable
{
	private static final String lookupMessage = decrypt(toKeyedChars(""));
	private final static String solicitResponseSuffix = decrypt(toKeyedChars(""));
	private static final String requestResponseSuffix = decrypt(toKeyedChars(""));
	private static final String requestNameSuffix = decrypt(toKeyedChars(""));


	/**
	 * Table de paramètres vide pour opérations vides (ne sera donc jamais <code>null</code>)
	 */
	private final static ParameterTable emptyParameters = new ParameterTable(0);

	/**
	 * Le type de port WSDL contenant l'opération
	 */
	private PortType portType = null;
	/**
	 * Le nom de l'opération
	 */
	private String name = "";
	/**
	 * Le style d'invocation
	 */
	private WsOperationStyle  style = WsOperationStyle.NONE;
	/**
	 * La référence à l'élément WSDL d'entrée de l'opération
	 */
	private ElementRef input = null;
	/**
	 * La référence au type WSDL de réponse à la requête d'appel de l'opération
	 */
	private TypeRef  output = null;
	/**
	 * Les erreurs (faults) déclarées pour l'opération WSDL
	 */
	private LinkedList<FaultRef>  faults = null;
	/**
	 * L'action SOAP de l'opération.
	 */
	private String  soapAction = null;
	/**
	 * Indication de l'attente d'une réponse, ou non
	 */
	private boolean oneWay = false;
	/**
	 * Les paramètres associés à l'opération WSDL.<br>
	 * Cette table est créée à la demande.
	 */
	private ParameterTable parameters = null;

	private Object cachedResult = null;

	/**
	 * le paramètrage d'entrée de l'invocation WSDL
	 *
	 * @return ParameterTable la table des paramètres pour l'opération
	 */
	public final ParameterTable getParameters()
	{
		if (parameters!=null)
		{
			return parameters;
		}
		ElementRef ref = getInput();
		if (ref!=null)
		{
			Message item = ref.getElement();
			if (item != null && item.getChildCount()>0)
			{
				// Récupération du nombre de sous-éléments
				parameters = new ParameterTable(item.getChildCount());
				int index = 0;
				Iterator<Part> children = item.getChildIterator();
				while (children.hasNext())
				{
					Part child = children.next();
					XmlQName qName = child.getQualifiedName();

					if (XsdTypes.isXsdType(qName))
					{
						parameters.names[index]=child.getName();
						parameters.values[index++] = XsdTypes.findType(qName.getLocalName());
					}
					else
					{
						Item referenced = getContext().findItem(qName);
						DebugAssert.assertNotNull(referenced,lookupMessage);
						if (referenced == null)
						{
							continue;
						}
						parameters.names[index]=referenced instanceof SchemaElement?referenced.getName():child.getName();
						parameters.values[index++] = referenced.getNode();
					}
				}
				return parameters;
			}
		}
		parameters = emptyParameters;
		return parameters;
	}

	/**
	 * le paramètrage de sortie de l'invocation WSDL
	 *
	 * @return Object le paramètre de sortie pour l'opération
	 */
	public final Object getResult()
	{
		if (cachedResult!=null)
		{
			return cachedResult;
		}
		TypeRef ref = getOutput();
		if (ref!=null)
		{
			Message item = ref.getElement();
			if (item != null)
			{
				Part child = item.getChild(0);
				if (child!=null)
				{
					XmlQName qName = child.getQualifiedName();
					if (XsdTypes.isXsdType(qName))
					{
						cachedResult = XsdTypes.findType(qName.getLocalName());
					}
					else
					{
						cachedResult = getContext().findItem(qName);
						DebugAssert.assertNotNull(cachedResult,lookupMessage);
					}
					return cachedResult;
				}
			}
		}
		cachedResult = RootNode.INSTANCE;
		return cachedResult;
	}

	/**
	 * Récupérer le nom effectif pour l'opération WSDL
	 *
	 * @return String le nom à utiliser dans une requête WSDL
	 */
	final String getRequestName()
	{
		switch (style)
		{
		case SOLICIT_RESPONSE:
		case REQUEST_RESPONSE:
			return name+requestNameSuffix;
		default :
			return name;
		}

	}

	/**
	 * La sortie WSDL pour l'opération
	 *
	 * @return TypeRef le type défini pour le résultat de l'opération
	 */
	public final TypeRef getOutput()
	{
		return output;
	}

	/**
	 * l'attachement d'un style propre à cette opération
	 *
	 * @param style le style d'invocation
	 */
	final void setStyle(WsOperationStyle style)
	{
		this.style = style;
	}

	/**
	 * la création d'une opération WSDL isolée
	 *
	 * @param name le nom de l'opération
	 */
	public Operation(String name)
	{
		this.name = name!=null?name:"";
	}

	/**
	 * le type de port contenant l'opération
	 *
	 * @return PortType le type de port
	 */
	public final PortType getPortType()
	{
		return portType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release()
	{
		portType = null;
		name = null;
		if (input!=null)
		{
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
			for (FaultRef item : faults)
			{
				item.release();
			}
			faults.clear();
			faults = null;
		}
	}

	/**
	 * Récupérer le nom effectif pour l'opération WSDL
	 *
	 * @return String le nom à utiliser dans une requête WSDL
	 */
	final String getCallName()
	{
		switch (style)
		{
		case REQUEST_RESPONSE:
			return name+requestResponseSuffix;
		case SOLICIT_RESPONSE:
			return name+solicitResponseSuffix;
		default :
			return name;
		}
	}

	/**
	 * le style d'invocation de l'opération
	 *
	 * @return WsOperationStyle le style déclaré pour cette entité fonctionnelle
	 */
	public final WsOperationStyle getStyle()
	{
		return style;
	}

	/**
	 * le nom de l'opération
	 *
	 * @return String le nom de l'opération
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * l'affectation de l'entrée de l'opération WSDL
	 *
	 * @param input l'élément d'entrée
	 */
	final void setInput(ElementRef input)
	{
		this.input = input;
	}

	/**
	 * l'affectation de la sortie de l'opération WSDL
	 *
	 * @param output l'élément de sortie
	 */
	final void setOutput(TypeRef output)
	{
		this.output = output;
	}


	/**
	 * Indication de comportement unilatéral de l'opération.
	 * @return boolean <code>true</code> si l'opération ne retourne aucun résultat
	 */
	public final boolean isOneWay()
	{
		return oneWay;
	}

	/**
	 * Récupérer l'entrée de requête pour l'invocation de l'opération
	 *
	 * @return ElementRef le paramètre de l'opération
	 */
	public final ElementRef getInput()
	{
		return input;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SchemaDocument getContext()
	{
		return portType!=null?portType.getContext():null;
	}

	/**
	 * affecter l'action à appeler pour cette opération
	 *
	 * @param soapAction l'action SOAP à invoquer
	 */
	final void setSoapAction(String soapAction)
	{
		this.soapAction = soapAction;
	}

	/**
	 * affecter le type de port contenant l'opération
	 *
	 * @param portType le type de port
	 */
	final void setPortType(PortType portType)
	{
		this.portType = portType;
	}

	/**
	 * affecter les erreurs déclarées pour l'opération
	 *
	 * @param faults les erreurs à copier
	 */
	final void setFaults(Collection<FaultRef> faults)
	{
		this.faults = new LinkedList<FaultRef>(faults);
	}

	/**
	 * affecter le comportement unilatéral de l'opération
	 *
	 * @param oneWay nouvelle valeur (vrai/faux)
	 */
	final void setOneWay(boolean oneWay)
	{
		this.oneWay = oneWay;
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
				_ch ^= 105;
				break;
			case 1:
				_ch ^= 38;
				break;

			case 2:
				_ch ^= 86;
				break;

			case 3:
				_ch ^= 106;
				break;

			default:
				_ch ^= 61;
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
			_tab[0] ^= 61;
		}
		return _tab;
	}

}
