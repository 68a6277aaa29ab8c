/*
 * Drives CollectionTraversal over a small CollectionSource that builds each item as a WDChaine
 * from a string array. browse calls suivant until it returns false and concatenates the loop
 * variable after each step. This shows both the element order and that the traversal writes each
 * element into the variable it was given. The second test counts validateType calls to check that
 * the type is validated once, at the first step.
 */
package fr.pcsoft.wdjava.core.parcours.traversal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.collection.CollectionSource;
import org.junit.Test;

/** FOR EACH over a collection: each element in turn in the loop variable. */
public class CollectionTraversalTest
{
	private static final class Source extends WDObjet implements CollectionSource
	{
		final String[] items;

		Source(String... items)
		{
			this.items = items;
		}

		@Override
		public long getCount()
		{
			return items.length;
		}

		@Override
		public WDObjet getItem(long index)
		{
			// A new WDChaine is built on every call, so the test can only see the value through
			// the loop variable.
			return new WDChaine(items[(int) index]);
		}
	}

	private static String browse(CollectionTraversal traversal, WDObjet variable)
	{
		StringBuilder sb = new StringBuilder();
		while (traversal.suivant())
		{
			sb.append(variable.getString());
		}
		return sb.toString();
	}

	@Test
	public void browsesTheElementsInOrderThenInReverse()
	{
		Source source = new Source("a", "b", "c");
		WDChaine variable = new WDChaine();
		CollectionTraversal traversal = new CollectionTraversal(source, variable, null, null, false, false);
		assertSame(source, traversal.getSource());
		assertEquals(3, traversal.getCount());
		assertEquals("abc", browse(traversal, variable));
		// Once the traversal is exhausted, further calls keep returning false.
		assertFalse(traversal.suivant());

		// Passing true as the fifth argument walks from the last element to the first.
		assertEquals("cba", browse(new CollectionTraversal(source, variable, null, null, true, false), variable));
	}

	@Test
	public void checksTheLoopVariableOnceBeforeTheFirstElement()
	{
		final int[] checks = { 0 };
		WDChaine variable = new WDChaine();
		CollectionTraversal traversal = new CollectionTraversal(new Source("x", "y"), variable, null, null, false, false)
		{
			@Override
			protected void validateType()
			{
				super.validateType();
				checks[0]++;
			}
		};
		assertTrue(traversal.suivant());
		assertTrue(traversal.suivant());
		// Two steps trigger only one check.
		assertEquals(1, checks[0]);
		// An empty source counts 0 elements.
		assertEquals(0, new CollectionTraversal(new Source(), variable, null, null, false, false).getCount());
	}
}
