package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe représentant les définitions WSDL rattachées à un namespace : l'arbre racine des schémas ainsi que les tables
 * des messages, des types de port, des liaisons et des services, indexées par leur nom qualifié.<br>
 * Le schéma contextuel est représenté par un objet {@link SchemaDocument}.
 *
 *
 */
public class Definitions implements Releasable
{
	// Les messages d'erreur
	private final static String[] assertMessages = {decrypt(toKeyedChars("")),
			decrypt(toKeyedChars(""))
			};


	private SchemaDocument context = null;


	private String namespace = "";
	private SchemaList root = null;
	private Map<XmlQName, Message> elements = null;
	private Map<XmlQName, PortType> portTypes = null;
	private Map<XmlQName, SoapBinding> bindings = null;
	private Map<XmlQName, Service> services = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release()
	{
		context = null;
		namespace = null;
		if (root != null)
		{
			root.release();
			root = null;
		}
		if (elements != null)
		{
			for (Message item : elements.values())
			{
				item.release();
			}
			elements.clear();
			elements = null;
		}
		if (portTypes != null)
		{
			for (PortType item : portTypes.values())
			{
				item.release();
			}
			portTypes.clear();
			portTypes = null;
		}
		if (bindings != null)
		{
			for (SoapBinding item : bindings.values())
			{
				item.release();
			}
			bindings.clear();
			bindings = null;
		}
		if (services != null)
		{
			for (Service item : services.values())
			{
				item.release();
			}
			services.clear();
			services = null;
		}
	}

	/**
	 * Attache l'arbre WSDL racine aux définitions.<br>
	 * L'arbre racine n'est affecté qu'une seule fois.
	 *
	 * @param root l'arbre racine WSDL
	 */
	private final void attachRoot(SchemaList root)
	{
		DebugAssert.assertNull(this.root,assertMessages[0]);
		if (this.root == null)
		{
			this.root = root;
		}
	}

	/**
	 * Récupérer la racine WSDL des schémas contenus dans les définitions
	 *
	 * @return SchemaList l'arbre racine WSDL
	 */
	public final SchemaList getRoot()
	{
		return root;
	}

	/**
	 * le schéma {@inheritDoc}
	 */
	@Override
	public final SchemaDocument getContext()
	{
		return context;
	}

	/**
	 * la création d'un type de port WSDL.<br>
	 * Le type de port créé remplace un éventuel type de port de même nom.
	 *
	 * @param xmlQName le nom du type de port WSDL
	 * @return PortType le type de port WSDL
	 */
	final PortType createPortType(XmlQName xmlQName)
	{
		PortType portType = new PortType(xmlQName);
		portType.setOwner(this);
		registerPortType(portType);
		return portType;
	}

	/**
	 * affecter le schéma contextuel pour les définitions
	 *
	 * @param context le schéma contextuel
	 */
	final void setContext(SchemaDocument context)
	{
		DebugAssert.assertNull(this.context, assertMessages[1]);
		this.context = context;
	}

	/**
	 * la recherche d'un point d'accès WSDL.<br>
	 * Dans le cas où un point d'accès identique existe, il est retourné.
	 *
	 * @param xmlQName le nom du point d'accès
	 * @return Service le point d'accès WSDL, <code>null</code> s'il n'existe pas
	 */
	final Service findService(XmlQName xmlQName)
	{
		return services==null?null:services.get(xmlQName);
	}

	/**
	 * la création d'un point d'accès WSDL.<br>
	 *
	 * @param name le nom du point d'accès
	 * @return Service le point d'accès WSDL
	 */
	final Service createService(String name)
	{
		Service service = new Service(new XmlQName(namespace,name));
		service.setOwner(this);
		registerService(service);
		return service;
	}

	/**
	 * la création d'une liaison WSDL.<br>
	 *
	 * @param name le nom de la liaison
	 * @return SoapBinding la liaison WSDL
	 */
	final SoapBinding createBinding(String name)
	{
		return createBinding(new XmlQName(namespace,name));
	}

	/**
	 * la création d'un élément WSDL.<br>
	 *
	 * @param name le nom de l'élément
	 * @return Message l'élément WSDL
	 */
	final Message createElement(String name)
	{
		return addElement(new XmlQName(namespace,name!=null?name:""));
	}

	/**
	 * la création d'un arbre racine pour l'ensemble des schémas contenus dans les définitions.<br>
	 *
	 * @return SchemaList la racine WSDL
	 */
	final SchemaList createRoot()
	{
		SchemaList root = new SchemaList();
		root.setOwner(this);
		attachRoot(root);
		return root;
	}


	/**
	 * la recherche d'un type de port WSDL.<br>
	 * Dans le cas où un type de port identique existe, ce dernier est retourné.
	 *
	 * @param xmlQName le nom du type de port
	 * @return PortType le type de port WSDL
	 */
	final PortType findPortType(XmlQName xmlQName)
	{
		return portTypes == null?null:portTypes.get(xmlQName);
	}

	/**
	 * la création d'un type de port WSDL.<br>
	 *
	 * @param name le nom du type de port
	 * @return PortType le type de port WSDL
	 */
	final PortType createPortType(String name)
	{
		return createPortType(new XmlQName(namespace,name));
	}

	/**
	 * la recherche d'un élément complexe WSDL.<br>
	 *
	 * @param xmlQName le nom de l'élément complexe
	 * @return Message l'élément complexe WSDL
	 */
	final Message findElement(XmlQName xmlQName)
	{
		return elements == null?null:elements.get(xmlQName);
	}

	/**
	 * Le namespace de référence pour ces définitions
	 *
	 * @return String le namespace auquel les définitions sont rattachées
	 */
	public String getNamespace()
	{
		return namespace;
	}

	/**
	 * Affecter le namespace pour ces définitions
	 *
	 * @param namespace le namespace de référence
	 */
	final void setNamespace(String namespace)
	{
		this.namespace = namespace == null?"":namespace;
	}

	/**
	 * la déclaration d'un nouvel élément complexe WSDL.<br>
	 *
	 * @param xmlQName le nom de l'élément
	 * @return Message l'élément complexe
	 */
	final Message addElement(XmlQName xmlQName)
	{
		Message element = new Message(xmlQName);
		element.setOwner(this);
		registerElement(element);
		return element;
	}

	/**
	 * la recherche d'une liaison WSDL.<br>
	 *
	 * @param xmlQName le nom de la liaison
	 * @return SoapBinding la liaison WSDL
	 */
	final SoapBinding findBinding(XmlQName xmlQName)
	{
		return bindings==null?null:bindings.get(xmlQName);
	}

	/**
	 * la création d'une liaison WSDL.<br>
	 *
	 * @param xmlQName le nom de la liaison
	 * @return SoapBinding la liaison WSDL
	 */
	final SoapBinding createBinding(XmlQName xmlQName)
	{
		SoapBinding binding = new SoapBinding(xmlQName);
		binding.setOwner(this);
		registerBinding(binding);
		return binding;
	}

	/**
	 * enregistrer une nouvelle liaison
	 *
	 * @param binding la liaison à rajouter
	 */
	private final void registerBinding(SoapBinding binding)
	{
		if (bindings == null)
		{
			bindings = new HashMap<XmlQName, SoapBinding>();
		}
		bindings.put(binding.getQualifiedName(), binding);
	}

	/**
	 * enregistrer une nouvel élément
	 *
	 * @param element l'élément à rajouter
	 */
	private final void registerElement(Message element)
	{
		if (elements == null)
		{
			elements = new HashMap<XmlQName, Message>();
		}
		elements.put(element.getQualifiedName(), element);
	}

	/**
	 * enregistrer un nouveau type de port
	 *
	 * @param portType le type de port à rajouter
	 */
	private final void registerPortType(PortType portType)
	{
		if (portTypes == null)
		{
			portTypes = new HashMap<XmlQName, PortType>();
		}
		portTypes.put(portType.getQualifiedName(), portType);
	}

	/**
	 * enregistrer un nouveau point d'accès
	 *
	 * @param service le point d'accès à rajouter
	 */
	private final void registerService(Service service)
	{
		if (services == null)
		{
			services = new HashMap<XmlQName, Service>();
		}
		services.put(service.getQualifiedName(), service);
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
				_ch ^= 114;
				break;
			case 1:
				_ch ^= 92;
				break;

			case 2:
				_ch ^= 16;
				break;

			case 3:
				_ch ^= 82;
				break;

			default:
				_ch ^= 97;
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
			_tab[0] ^= 97;
		}
		return _tab;
	}

}
