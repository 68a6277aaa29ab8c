/*
 * Groups the schemas of a WSDL document under one root and looks items and references up across
 * them in the order the schemas were added. addSchema creates each SchemaContext with this list as
 * its root; findItem and findEntry ask the contexts in turn and stop at the first hit. release
 * resets every context and forgets them, after which both lookups return null.
 */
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
public class SchemaList extends NodeBase
{
	private LinkedList<SchemaContext> schemas= null;

	/**
	 * Constructeur (par défaut et unique).
	 *
	 */
	public SchemaList()
	{
		super(new XmlQName(""));
	}

	/**
	 * ajout d'un schéma au sein de l'arbre
	 *
	 * @param namespace l'emplacement ou l'espace de nommage du schéma
	 *
	 * @return SchemaContext le contexte du schéma ajouté
	 */
	public SchemaContext addSchema(String namespace)
	{
		// Each call adds a new context, even for a namespace already added; the earlier context is
		// then searched first.
		SchemaContext context = new SchemaContext(namespace);
		context.setRoot(this);
		if (schemas == null)
		{
			schemas = new LinkedList<SchemaContext>();
		}
		schemas.add(context);
		return context;
	}

	/**
	 * la recherche d'un élément (ou d'un type) défini dans les schémas
	 *
	 * @param xmlQName le nom qualifié (ou le nom local) de l'élément
	 *
	 * @return Item la définition de l'élément, <code>null</code> si elle n'est pas rattachée à ce schéma
	 */
	public final Item findItem(Object xmlQName)
	{
		if (schemas == null)
		{
			return null;
		}
		for (SchemaContext context : schemas)
		{
			// An XmlQName is used as is; any other object is taken by its toString as a local name
			// in each schema's own target namespace, so Order is looked up as {ns1}Order in the
			// first schema, then as {ns2}Order in the next.
			Item item = context.findElement(xmlQName instanceof XmlQName?(XmlQName)xmlQName:new XmlQName(context.getTargetNamespace(),xmlQName.toString()));
			if (item!=null)
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * la recherche d'une référence définie dans les schémas
	 *
	 * @param xmlQName le nom qualifié (ou le nom local) de l'entité
	 *
	 * @return SchemaNode l'entité définie dans l'arbre WSDL, <code>null</code> si elle n'est pas trouvée
	 */
	public final SchemaNode findEntry(Object xmlQName)
	{
		if (schemas == null)
		{
			return null;
		}
		for (SchemaContext context : schemas)
		{
			// Same name rule as findItem, but through each context's references; the Reference
			// found is returned as a SchemaNode.
			Reference item = context.findReference(xmlQName instanceof XmlQName?(XmlQName)xmlQName:new XmlQName(context.getTargetNamespace(),xmlQName.toString()));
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
		if (schemas != null)
		{
			for (SchemaContext item : schemas)
			{
				// Contexts are reset rather than released before the list is dropped.
				item.reset();
			}
			schemas.clear();
			schemas = null;
		}
	}

}
