package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.ws.client.model.Item;
import fr.pcsoft.wdjava.ws.client.model.SchemaNode;
import fr.pcsoft.wdjava.ws.client.model.Reference;
import fr.pcsoft.wdjava.ws.client.model.SchemaContext;
import fr.pcsoft.wdjava.xml.XmlQName;

import java.util.LinkedList;

/**
 * Arbre racine propre à un ensemble de schémas, flexible quant au nombre de schémas pris en charge.
 *
 *
 */
public class OperationRoot extends NodeBase
{
	private LinkedList<SchemaContext> operations= null;

	/**
	 * Constructeur (par défaut et unique).
	 *
	 */
	public OperationRoot()
	{
		super(new XmlQName(""));
	}

	/**
	 * ajout d'un opération au sein de l'arbre du schéma
	 *
	 * @param namespace l'espace de nommage de l'opération ou de l'objet retourné par l'opération
	 *
	 * @return SchemaContext le contexte défini sur le résultat de l'opération
	 */
	public SchemaContext addOperation(String namespace)
	{
		SchemaContext context = new SchemaContext(namespace);
		context.setRoot(this);
		if (operations == null)
		{
			operations = new LinkedList<SchemaContext>();
		}
		operations.add(context);
		return context;
	}

	/**
	 * la recherche d'une opération définie dans l'arbre racine
	 *
	 * @param xmlQName le nom de l'opération
	 *
	 * @return Item la définition de l'opération, <code>null</code> si elle n'est pas rattachée à ce schéma
	 */
	public final Item findOperation(Object xmlQName)
	{
		if (operations == null)
		{
			return null;
		}
		for (SchemaContext context : operations)
		{
			Item item = context.findElement(xmlQName instanceof XmlQName?(XmlQName)xmlQName:new XmlQName(context.getPrefix(),xmlQName.toString()));
			if (item!=null)
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * la recherche d'une entité propre à une opération SOAP
	 *
	 * @param xmlQName le nom qualifié (ou le nom local) de l'entité
	 *
	 * @return SchemaNode l'entité définie dans l'arbre WSDL, <code>null</code> si elle n'est pas trouvée
	 */
	public final SchemaNode findEntry(Object xmlQName)
	{
		if (operations == null)
		{
			return null;
		}
		for (SchemaContext context : operations)
		{
			Reference item = context.findReference(xmlQName instanceof XmlQName?(XmlQName)xmlQName:new XmlQName(context.getPrefix(),xmlQName.toString()));
			if (item!=null)
			{
				return item;
			}
		}
		return null;
	}

	@Override
	public void release()
	{
		super.release();
		if (operations != null)
		{
			for (SchemaContext item : operations)
			{
				item.reset();
			}
			operations.clear();
			operations = null;
		}
	}

}
