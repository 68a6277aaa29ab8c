/*
 * Walks a NamespaceCollection using the shared CollectionTraversal machinery. After the base
 * initialization, it requires the loop variable's extended type to be 2006 and otherwise raises an
 * error naming the actual and expected types. It also keeps a typed reference to the collection
 * that created it.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.ConversionUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.parcours.traversal.CollectionTraversal;
import fr.pcsoft.wdjava.core.types.collection.CollectionSource;

class NamespaceParcours
  extends CollectionTraversal
{
  /**
   * The collection that created this traversal; from createParcours it is the same object as the
   * source passed to the base class.
   */
  final NamespaceCollection namespaceCollection;
  /**
   * Template for the error raised when the loop variable has the wrong type.
   */
  private static final String MESSAGE = decode(toChars(""));
  
  NamespaceParcours(NamespaceCollection parent, CollectionSource source, WDObjet ix, WDObjet fin, WDObjet pas, boolean actionsOptimisees, boolean forceReadOnly)
  {
    super(source, ix, fin, pas, actionsOptimisees, forceReadOnly);
    this.namespaceCollection = parent;
  }
  
  @Override
  protected void initialize()
  {
    // The base initialization runs before this.variable is read for the type check.
    super.initialize();
    if (this.variable.getTypeVarExt() != 2006) {
      // The first argument is the variable's type name; the second is the expected type name
      // resolved from code 2006.
      WDErreurManager.raise(MessageBuilder.format(MESSAGE, this.variable.getNomType(), ConversionUtils.getTypeName(2006)));
    }
  }
  
  // XOR-decodes an obfuscated string constant.
  private static String decode(char[] chars)
  {
    int length = chars.length;
    for (int j = 0; length > j; j++)
    {
      char c = chars[j];
      int key;
      switch (j % 5)
      {
      case 0:
        key = 126;
        break;
      case 1:
        key = 50;
        break;
      case 2:
        key = 108;
        break;
      case 3:
        key = 86;
        break;
      default:
        key = 26;
      }
      chars[j] = (char)(c ^ key);
    }
    return new String(chars).intern();
  }
  
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x1A));
    }
    return chars;
  }
}
