/*
 * A paint attribute identified only by its index within a PdfCatalog. Selecting it asks the owning
 * catalog to select the item at that index. Alpha is fixed at fully opaque, and setAlpha and
 * release do nothing.
 */
package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.debug.DebugAssert;
import fr.pcsoft.wdjava.ui.dessin.peintre.IndexedPaintAttribute;
import fr.pcsoft.wdjava.ui.dessin.peintre.PaintAttribute;

/**
 * <p><b>Description : </b>
 * <br>
 * Element repere par son index dans son proprietaire.
 * </p>
 *
 */
class PageItem implements IndexedPaintAttribute {
    
    /**
     * Proprietaire de l'element.
     */
    final PdfCatalog	owner;
    
    /**
     * Index de l'element.
     */
    int index;
    

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public boolean hasAlpha() {
        return false;
    }

    @Override
    public int getAlpha() {
        // 0xff is 255, full opacity, which agrees with hasAlpha returning false.
        return 0xff;
    }

    @Override
    public PaintAttribute copy() {
        try {
            // If cloning fails, the exception is reported and the same instance is returned, so a
            // caller may get a shared object rather than a copy.
            return (PaintAttribute)super.clone();
        }
        catch(CloneNotSupportedException e_c){
            DebugAssert.reportException(e_c);
        }
        return this;
    }

    @Override
    public void select() {
        // Delegates to the owner stored by the constructor, which does not check it, so a null
        // owner makes select throw.
        owner.selectItem(index, true);
    }

    @Override
    public void release() {

    }

    @Override
    public int getIndex() {
        return index;
    }
    
    public PageItem(PdfCatalog	param_owner, int param_pageIndex){
        owner = param_owner;
        index = param_pageIndex;
    }
    
 
}
