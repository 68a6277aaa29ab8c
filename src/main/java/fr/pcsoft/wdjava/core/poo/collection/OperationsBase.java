/*
 * Keeps a lazily created list of ContentProviderOperation objects that collections queue changes
 * into. release, razVariable and clearPending all drop the list, and a clone gets its own copy of
 * it, so later additions to one object do not appear in the other. Subclasses define reset.
 */
package fr.pcsoft.wdjava.core.poo.collection;

import android.content.ContentProviderOperation;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDPooBase;

import java.util.ArrayList;

public abstract class OperationsBase extends WDPooBase
{
   private ArrayList<ContentProviderOperation> pendingOperations = null;

   @Override
   public void release()
   {
      if (pendingOperations != null)
      {
         pendingOperations.clear();
         pendingOperations = null;
      }
   }

   protected abstract void reset();

   protected final void clearPending()
   {
      if( pendingOperations!=null )
      {
         pendingOperations.clear();
         pendingOperations = null;
      }
   }

   public ArrayList<ContentProviderOperation> getOperations()
   {
      // The list is created on first request, so callers can always add to the result; after it is
      // cleared, the next call returns a new empty list.
      if (pendingOperations == null)
      {
         pendingOperations = new ArrayList<ContentProviderOperation>();
      }
      return pendingOperations;
   }

   @Override
   public WDObjet getClone()
   {
      OperationsBase l_op = (OperationsBase)super.getClone();
      if (pendingOperations != null)
      {
         // The copy constructor gives the clone a separate list, but the operation objects in it
         // are shared with the original.
         l_op.pendingOperations = new ArrayList<ContentProviderOperation>(pendingOperations);
      }
      return l_op;
   }

   @Override
   public void razVariable()
   {
      clearPending();
   }
}
