/*
 * Walks a cursor-backed collection like CollectionTraversal, and also checks during type
 * validation that the loop variable's type matches the collection's element type, raising an error
 * that names both types when they differ.
 */
package fr.pcsoft.wdjava.core.poo.collection;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.traversal.CollectionTraversal;
import fr.pcsoft.wdjava.core.types.collection.CollectionSource;

class TypedTraversal extends CollectionTraversal {
	/**
	 * Kept apart from the CollectionSource passed to the base class, because getElementType is
	 * called on this reference for the type check.
	 */
	final CursorCollection cursorCollection;



	// XOR-decodes the characters with a repeating five-value key.
	private static String decode(char[] chars) {
		int i = 0, j = chars.length;
		while (j > i) {
			chars[i] = (char) (chars[i] ^ (((i % 5 != 0) ? ((i % 5 != 1) ? ((i % 5 != 2) ? ((i % 5 != 3) ? 4 : 103) : 112) : 117)
					: 22)));
			++i;
		}
      return new String(chars).intern();
	}

	private static char[] toCharArrayPadded(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 4);
		}
		return chars;
	}

	/**
	 * Formatted with the loop variable's type name and the collection's element type name when
	 * they do not match.
	 */
	private final static String messageKey = decode(
			toCharArrayPadded(""));


   TypedTraversal(CursorCollection p_cursorCollection, CollectionSource p_collection , WDObjet p_debut, WDObjet p_fin, WDObjet p_pas, boolean p_inverse, boolean p_boucler )
   {
      super(p_collection, p_debut, p_fin, p_pas, p_inverse, p_boucler);
      cursorCollection = p_cursorCollection;
   }

   @Override
   protected void validateType()
   {
      // The base validation runs first; only then is the variable's type code compared with the
      // collection's element type.
      super.validateType();
      if( element.getTypeVar() != cursorCollection.getElementType())
      {
         WDErreurManager.raiseError(MessageBuilder.format(messageKey,element.getNomType(), ConversionUtils.getTypeName(cursorCollection.getElementType())));
      }
   }
}
