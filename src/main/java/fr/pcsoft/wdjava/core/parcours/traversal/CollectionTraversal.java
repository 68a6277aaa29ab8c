/*
 * Adapts a CollectionSource to the Traversal base so that a loop can walk it. The base class is
 * given the start, end, step, reverse and wrap-around settings, while the count and item lookups
 * are forwarded to the held collection until release drops it.
 */
package fr.pcsoft.wdjava.core.parcours.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.collection.CollectionSource;

public class CollectionTraversal extends Traversal
{
   protected CollectionSource collection = null;

   @Override
   public final WDObjet getSource()
   {
      return (WDObjet)collection;
   }

   @Override
   public int getCount()
   {
      return (int)collection.getCount();
   }

   @Override
   public WDObjet getItem(int p_index)
   {
      return collection.getItem( p_index );
   }

   public CollectionTraversal( CollectionSource p_collection, WDObjet p_debut, WDObjet p_fin, WDObjet p_pas, boolean p_inverse, boolean p_boucler )
   {
      super(p_debut, p_fin, p_pas, null, p_inverse, p_boucler);
      collection= p_collection;
   }

   @Override
   public void release()
   {
      super.release();
      collection = null;
   }
}
