package fr.pcsoft.wdjava.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.StreamOpener;
import fr.pcsoft.wdjava.file.FileResolver;
import fr.pcsoft.wdjava.ui.image.ImageUtils;

public class ThumbnailGenerator
{

  /**
   * Taille de la vignette par défaut.
   */
  private static final int THUMB_SIZE = 96;

/**
   * Crée une vignette d'image à partir d'un fichier et l'enregistre sur le disque.
   *
   * @param pFichImageSrcEnreg
   *          Nom du fichier image à charger
   * @param pFichImageCacheEnreg
   *          Nom du fichier vignette où écrire la vignette générée, ou <code>null</code>/vide pour le chemin par défaut.
   *          Si la vignette existe déjà elle est écrasée.
   * @param pLargeurVignette
   *          la taille de la vignette en largeur (en pixels).
   * @param pHauteurVignette
   *          la taille de la vignette en hauteur (en pixels). Si la largeur ou la hauteur vaut <b>0</b> ou moins,
   *          la vignette respecte le format de l'image avec une hauteur par défaut.
   * @throws MediaException
   */
  public static final void writeThumbnail( String pFichImageSrcEnreg,
                                           String pFichImageCacheEnreg,
                                           int pLargeurVignette,
                                           int pHauteurVignette )
    throws MediaException
  {
    if( pFichImageCacheEnreg == null || pFichImageCacheEnreg.equals("") ) //$NON-NLS-1$
    {
      pFichImageCacheEnreg = thumbnailPath(pFichImageSrcEnreg);
    }
    
    InputStream pStreamIn = null;
    FileOutputStream pFileOut = null;
    Bitmap pBmpVignette = null;
    Bitmap pBmpImage = null;
    try
    {
      pStreamIn = StreamOpener.openStream(pFichImageSrcEnreg,null);
      pBmpImage = BitmapFactory.decodeStream(pStreamIn);
      if( pBmpImage == null )
      {
        // Ce n'est pas une image, peut-être une vidéo ?
        pBmpVignette = ThumbnailUtils.createVideoThumbnail(FileResolver.resolveFile(pFichImageSrcEnreg).getPath(),MediaStore.Video.Thumbnails.MICRO_KIND);
        if( pBmpVignette == null )
        {
          throw new MediaException(MessageBuilder.getMessage(lookupNames[0],new String[0]));
        }
      }
      else
      {
        if( pLargeurVignette <= 0 || pHauteurVignette <= 0 )
        {
          // Conserver les proportions
          pLargeurVignette =
              (int)((float)THUMB_SIZE * Float.valueOf(
                  ((float)pBmpImage.getWidth()) / ((float)pBmpImage.getHeight())));
          pHauteurVignette = THUMB_SIZE;
        }
        pBmpVignette = ThumbnailUtils.extractThumbnail(pBmpImage,pLargeurVignette,pHauteurVignette,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
      }
      
      if( pBmpVignette != null )
      {
        // Applique à la vignette l'orientation de l'image source.
        pBmpVignette = ImageUtils.applyOrientation(pBmpVignette,ImageUtils.readOrientation(pFichImageSrcEnreg));
        pFileOut = new FileOutputStream(pFichImageCacheEnreg);
        pBmpVignette.compress(Bitmap.CompressFormat.JPEG,100,pFileOut);
        pFileOut.flush();
      }
    }
    catch( final Exception e )
    {
      throw new MediaException(MessageBuilder.getMessage(lookupNames[1],new String[0]),e.getMessage());
    }
    finally
    {
      if( pStreamIn != null )
      {
        try
        {
          pStreamIn.close();
        }
        catch( final IOException e )
        {
        }
      }
      if( pFileOut != null )
      {
        try
        {
          pFileOut.close();
        }
        catch( final IOException e )
        {
        }
      }
      if( pBmpImage != null && !pBmpImage.isRecycled() )
      {
        pBmpImage.recycle();
      }
      if( pBmpVignette != null && !pBmpVignette.isRecycled() )
      {
        pBmpVignette.recycle();
      }
    }
  }

  /**
   * Retourne le chemin par défaut de la vignette d'une image.
   */
  private static final String thumbnailPath( String pFichImageSrcEnreg )
  {
    return FileResolver.resolvePath(pFichImageSrcEnreg,7) + lookupNames[2];
  }

  // Décode une chaîne chiffrée par XOR avec une clé cyclique.
  private static String decodeString(char[] arr)
  {
    int len = arr.length;
    for( int i = 0; len > i; i++ )
    {
      char c = arr[i];
      int keyIndex = i % 5;
      arr[i] = (char)(c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 53 : 20 : 109 : 43 : 61));
    }
    return new String(arr).intern();
  }

  private static char[] stringToChars(String s)
  {
    char[] chars = s.toCharArray();
    if( chars.length == 1 )
    {
      chars[0] ^= 0x35;
    }
    return chars;
  }

  private static final String[] lookupNames = {decodeString(stringToChars("")),decodeString(stringToChars("")),decodeString(stringToChars("")),};
}
