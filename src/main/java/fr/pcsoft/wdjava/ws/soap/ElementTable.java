/*
 * Holds the ordered children of a complex value, and each child points back to its table as
 * parent. Children can be added, inserted, removed by name, counted and searched. copyFrom
 * replaces them with duplicates of another table's children.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.ws.client.model.ComplexType;

import java.util.ArrayList;

/**
 * A node of the value tree with named children: the value of a complex type. A repeated element
 * is held as several children of the same name.
 */
public class ElementTable extends ElementTree
{
	private final ArrayList<ElementTree> children;
	private ComplexType owner = null;
	private boolean nested = false;

	public ElementTable(int capacity)
	{
		// The capacity is at least 1, so a type with no children still gets a usable list.
		children = new ArrayList<>(Math.max(capacity, 1));
	}

	public void setOwner(ComplexType owner)
	{
		this.owner = owner;
	}

	public ComplexType getOwner()
	{
		return owner;
	}

	public void setNested(boolean nested)
	{
		this.nested = nested;
	}

	public boolean isNested()
	{
		return nested;
	}

	public void addElement(ElementTree child)
	{
		addChild(child);
	}

	public void addChild(ElementTree child)
	{
		insertChild(child, children.size());
	}

	public void insertChild(ElementTree child, int position)
	{
		// Detaching first takes the child out of any other table, so a tree belongs to one parent
		// at a time.
		child.detach();
		child.parent = this;
		children.add(position, child);
	}

	void removeChild(ElementTree child)
	{
		children.remove(child);
		child.parent = null;
	}

	/** Removes every child of that name. */
	public void removeAll(String name)
	{
		// Walking backward keeps the indices of the children not yet visited valid while removing.
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (children.get(i).getName().equals(name))
			{
				children.remove(i).parent = null;
			}
		}
	}

	public int getChildCount()
	{
		return children.size();
	}

	public ElementTree getChild(int position)
	{
		return children.get(position);
	}

	/** Position of the first child of that name from position from, or -1. */
	public int indexOf(String name, int from, boolean skipEmpty)
	{
		// A negative from starts at 0. With skipEmpty, empty children of that name are passed
		// over.
		for (int i = Math.max(from, 0); i < children.size(); i++)
		{
			ElementTree child = children.get(i);
			if (child.getName().equals(name) && !(skipEmpty && child.isEmpty()))
			{
				return i;
			}
		}
		return -1;
	}

	public ElementTree findChild(String name, boolean skipEmpty)
	{
		int position = indexOf(name, 0, skipEmpty);
		return position >= 0 ? children.get(position) : null;
	}

	/** Number of children of that name. */
	public long count(String name, boolean skipEmpty)
	{
		long count = 0;
		// Each search resumes just after the last hit: children a, b, a give positions 0 then 2,
		// so count(a) is 2.
		for (int position = indexOf(name, 0, skipEmpty); position >= 0; position = indexOf(name, position + 1, skipEmpty))
		{
			count++;
		}
		return count;
	}

	/** A fresh copy of this template. */
	public ElementTree createReference()
	{
		return duplicate();
	}

	@Override
	public boolean isEmpty()
	{
		// A table is empty when no child holds a value, so a table with no children is empty too.
		for (ElementTree child : children)
		{
			if (!child.isEmpty())
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public void copyFrom(ElementTree source)
	{
		super.copyFrom(source);
		// Its own children are detached before the source's are duplicated in, so the copy shares
		// no subtree with the source.
		while (!children.isEmpty())
		{
			children.remove(children.size() - 1).parent = null;
		}
		if (source instanceof ElementTable)
		{
			owner = ((ElementTable) source).owner;
			for (ElementTree child : ((ElementTable) source).children)
			{
				addChild(child.duplicate());
			}
		}
	}

	@Override
	protected ElementTree newInstance()
	{
		return new ElementTable(children.size());
	}
}
