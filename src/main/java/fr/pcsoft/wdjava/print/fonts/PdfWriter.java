/*
 * Writes a PDF document to a stream as it is built: the private constructor sets an A4 page with
 * default margins, writes a header line and opens a first page, and createFile and openFile are
 * the only ways to get an instance. Every object goes through writeEntry, which records the
 * stream's byte count in offsets before the object writes itself, so an object's number is its
 * position in that list. Starting a new page writes out the previous page's content, and
 * close(true) writes the remaining objects followed by the cross-reference table and trailer built
 * from offsets. Once closed, the CLOSED_FLAG bit in state makes checkOpen reject further writes.
 */
package fr.pcsoft.wdjava.print.fonts;

import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.IntList;
import fr.pcsoft.wdjava.file.FileResolver;
import fr.pcsoft.wdjava.print.PaperFormat;
import fr.pcsoft.wdjava.print.PrintUnits;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * PdfWriter.
 *
 */
public class PdfWriter
{
	private PsOutputStream output = null;
	private ResourceList resources = null;
	private PageList pages = null;
	/**
	 * Byte offset of each written object, in write order; entry i belongs to object number i+1.
	 */
	private IntList offsets = new IntList(10);
	/**
	 * Built lazily by getCatalog, then kept on the current page by setCurrentPage.
	 */
	private PdfCatalog catalog = null;
		
	/**
	 * Marge par défaut : 1.69, convertie en unités PDF.
	 */
	private static final double DEFAULT_MARGIN = PrintUnits.toPdfUnits(1.69);	

	// Marges du document courant.
	private double marginRight = DEFAULT_MARGIN;
	private double marginLeft = DEFAULT_MARGIN;
	private double marginBottom = DEFAULT_MARGIN;
	private double marginTop = DEFAULT_MARGIN;
	
	//Taille du document courant.
	private double width;
	/**
	 * Page size in PDF units; setPortrait swaps the two values, and isPortrait derives orientation
	 * from them.
	 */
	private double height;
	
	/**
	 * Page courante du document
	 */
	private PageObject currentPage = null;
	/**
	 * Fichier PDF courant.
	 */
	private String filePath = null;
	
	/**
	 * Bit field in which only CLOSED_FLAG is used; close sets it in a finally block, so even a
	 * failed close leaves the writer closed.
	 */
	private int state = 0;
	private static final int CLOSED_FLAG = 1;
	
	public final ResourceSection findResource(String pSearchName)
	{
		return resources == null ? null : resources.findByName(pSearchName);
	}
	
	/**
	 * resources and pages must exist before addPage, which appends to pages, and the header goes
	 * out first so that every recorded offset lies after it.
	 */
	private PdfWriter(OutputStream out) throws PrintDocumentException
	{
		try
		{
			this.setPageSize(PaperFormat.A4);

			marginRight = DEFAULT_MARGIN;
			marginLeft = DEFAULT_MARGIN;
			marginBottom = DEFAULT_MARGIN;
			marginTop = DEFAULT_MARGIN;

			resources = new ResourceList();
			pages = new PageList();

			output = new PsOutputStream(out);
			output.writeLine(encodedStrings[0]);
			this.addPage();
		}
		catch(IOException e)
		{
			// The writer is never returned on failure, so the caller's stream is closed here; a
			// close error is swallowed so that the first error is the one reported.
			try
			{
				out.close();
			}
			catch(IOException ignored)
			{}
			throw new PrintDocumentException(MessageBuilder.getMessage(encodedStrings[1], new String[0]),e.getMessage());
		}	
	}

	private void writeXref() throws IOException
	{
		this.checkOpen();

		int size = offsets.size();
		output.writeLine(encodedStrings[5]);
		// Declares one more entry than the number of recorded offsets.
		output.writeLines(encodedStrings[3], String.valueOf(size+1));
		output.writeLine(encodedStrings[6]);

		StringBuilder builder = new StringBuilder(size*19);
		String text;
		for(int i = 0; i < size; i++)
		{
			text = String.valueOf(offsets.get(i));
			// Left-pads each offset with zeros to ten digits, e.g. 1234 becomes 0000001234; an
			// offset that already has ten or more digits is written as is.
			for(int j = 0; j < 10-text.length(); j++)
			{
				builder.append('0');
			}
			builder.append(text);
			builder.append(encodedStrings[4]);
		}
		output.writeString(builder.toString());
	}
		

	public final void close(boolean writeXRef) throws PrintDocumentException
	{
		try
		{
			// With false, the stream is only closed, and no page, resource, xref or trailer is
			// written.
			if(writeXRef)
			{
				this.writeFile();
			}
			if(output != null)
			{
				output.close();
			}
		}
		catch(IOException e)
		{
			throw new PrintDocumentException(MessageBuilder.getMessage(encodedStrings[1], new String[0]),e.getMessage());			
		}
		finally
		{
			state |= CLOSED_FLAG;			
		}
	}
	
	public final PageObject addPage() throws PrintDocumentException
	{		
		try
		{
			this.checkOpen();
		
			PageObject pageObject = new PageObject(this);
			// Only the previous page's content is written when a new page starts; the
			// constructor's first call finds the list empty and writes nothing.
			if(pages.size()>0)
			{
				this.writeEntry(pages.last().getContent());				
			}
			pages.add(pageObject);
			
			this.setCurrentPage(pageObject);
			return pageObject;
		}
		catch(IOException e)
		{
			throw new PrintDocumentException(MessageBuilder.getMessage(encodedStrings[1], new String[0]),e.getMessage());			
		}	
	}
		
	public final void setPortrait(boolean pPortrait)
	{
		// Swaps only when the orientation differs; a square page already counts as portrait, so
		// setPortrait(true) leaves it unchanged.
		if(pPortrait != isPortrait())
		{
			double temp = height;
			height = width;
			width = temp;
		}
	}
	
	private final void writeFile() throws IOException
	{
		this.checkOpen();

		// The last page is written here because addPage writes a page's content only when a later
		// page follows it. This call order fixes the object numbers: last content, resources,
		// date, page list, each page, then the info section.
		writeEntry(pages.last().getContent());	
		writeEntry(resources);
		CreationDateSection dateCreation = new CreationDateSection(this);
		writeEntry(dateCreation);
		writeEntry(pages);

		Iterator<PageObject> iter = pages.iterator();
		if(iter != null)
		{
			while(iter.hasNext())
			{
				writeEntry(iter.next());
			}
		}
		
		writeEntry(new PageInfoSection(this));

		// Byte position where the xref table starts, written near the end of the file after
		// encodedStrings[14].
		int startxref=output.getBytesWritten();

		writeXref();

		output.writeLine(encodedStrings[9]);

		output.beginDictionary();
		output.writeLines(encodedStrings[8],String.valueOf(offsets.size()+1));
		// PageInfoSection is the last entry written, so its object number equals offsets.size().
		output.writeLines(encodedStrings[11],String.valueOf(offsets.size()),encodedStrings[13]);
		output.writeLines(encodedStrings[10],String.valueOf(dateCreation.getObjectId()),encodedStrings[13]);

		output.endDictionary();
		output.writeLine(encodedStrings[14]);
		output.writeLine(String.valueOf(startxref));
		output.writeLine(encodedStrings[12]);

		output.flush();
	}		
	 
	public final void addResource(StreamSection pResource) throws PrintDocumentException
	{
		try
		{
			this.checkOpen();
			//Write resource
			if(resources.addStream(pResource))
			{
				this.writeEntry(pResource);
			}
		}
		catch(IOException e)
		{
			throw new PrintDocumentException(MessageBuilder.getMessage(encodedStrings[1], new String[0]),e.getMessage());	
		}
		//Si pas écrit, alors la ressource est déjà présente
		//dans le document.
	}
	
	public final void addFont(PrintFont pFont) throws PrintDocumentException
	{
		try
		{
			this.checkOpen();
			// Fonts are keyed by name, so a font used on many pages becomes a single resource
			// object.
			if(resources == null || resources.findByName(pFont.getName()) ==null)
			{
				String rid = pFont.getName();
				ResourceSection font = new ResourceSection(rid, pFont.getMetrics().getEncoding());
				if(resources.addEntry(font))
				{
					//Write font resource
					this.writeEntry(font);
				}
			}
		}
		catch(IOException e)
		{
			throw new PrintDocumentException(MessageBuilder.getMessage(encodedStrings[1], new String[0]),e.getMessage());	
		}		
	}

	/**
	 * Libère les ressources utilisées par cet objet.
	 */
	public void dispose()
	{
		// Closes the stream only if close has not already done so, ignoring errors. The lists and
		// fields are then nulled, so the writer must not be used after dispose.
		if(output != null)
		{
			// Fermeture du flux s'il n'est pas déjà fermé, sans échouer.
			if((state&CLOSED_FLAG) == 0)
			{				
				try
				{
					output.close();
				}
				catch(IOException e)
				{}
			}
			output.dispose();
		}

		if(pages != null)
		{
			pages.clear();
			pages=null;
		}

		if(resources != null)
		{
			resources.clear();
			resources=null;
		}

		offsets=null;			
		
		if(catalog != null)
		{
			catalog.dispose();
			catalog = null;
		}
		
		currentPage = null;
	}	
		
	/**
	 * Fixe la taille des marges du document.
	 * 
	 * @param left la marge gauche
	 * @param top la marge haute
	 * @param right la marge droite
	 * @param bottom la marge basse
	 */	
	public final void setMargins(double left,double top,double right,double bottom)
	{
		marginLeft=left;
		marginTop=top;
		marginRight=right;
		marginBottom=bottom;
	}

	public final double getMarginLeft()
	{
		return marginLeft;
	}

	public final double getMarginTop()
	{
		return marginTop;
	}
	
	public final PdfCatalog getCatalog()
	{
		// The catalog is created on whichever page is current at first use.
		if(catalog == null)
		{
			catalog = new PdfCatalog(getCurrentPage());
		}
		return catalog;
	}

	/**
	 * Modifie la taille de la page.
	 * 
	 * @param pTaille la taille de la page
	 */	
	public final void setPageSize(PaperFormat pTaille)
	{
		// Resets the orientation to that of the format and leaves the margins unchanged.
		width = PrintUnits.toPdfUnits(pTaille.getWith());
		height = PrintUnits.toPdfUnits(pTaille.getHeight());
	}
	
	public final double getWidth()
	{
		return width;
	}

	private final void setCurrentPage(PageObject pPage)
	{
		// The catalog is updated only when the page actually changes.
		if(pPage != currentPage)
		{
			currentPage = pPage;
			if(catalog != null)
			{
				catalog.setPage(pPage);
			}
		}
	}
	
	/**
	 * Crée un PdfWriter écrivant dans le fichier donné, créé s'il n'existe pas.
	 */
	public static PdfWriter createFile(File pFile) throws PrintDocumentException 
	{		
		try
		{
			if(!pFile.exists())
			{
				pFile.createNewFile();
			}
			
			// FileOutputStream truncates an existing file, so the document replaces its previous
			// content.
			PdfWriter writer = new PdfWriter(new FileOutputStream(pFile));
			writer.filePath = pFile.getPath();
			return writer;
		}		
		catch(IOException e)
		{
			throw new PrintDocumentException(MessageBuilder.getMessage(encodedStrings[2], new String[0]),e.getMessage());	
		}		
	}

	public final PageList getPages()
	{
		return pages;
	}

	final void writeEntry(PsSection obj) throws IOException
	{
		// The offset is taken before the object writes itself, so it points at the object's first
		// byte; the number passed is the new list size, which makes numbering start at 1.
		offsets.add(output.getBytesWritten());
		obj.writeObject(offsets.size(), this);
	}
		
	public static PdfWriter openFile(String pFileName) throws PrintDocumentException 
	{		
		// The name is resolved to a File, then created or truncated exactly as in createFile.
		return createFile(FileResolver.resolve(pFileName));
	}
	
	/**
	 * Renvoie le chemin du fichier PDF courant.
	 */
	public final String getFilePath()
	{
		return filePath;
	}

	public final PageObject getCurrentPage()
	{
		return currentPage;
	}

	public final boolean isPortrait()
	{
		// Height equal to width counts as portrait.
		return height >= width;
	}

	public final double getMarginRight()
	{
		return marginRight;
	}
	
	/**
	 * Decoded once when the class loads and shared by every writer, then looked up by index.
	 */
	private static final String[] encodedStrings = new String[]{decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey("")),decode(prepareKey(""))};
	
	private final void checkOpen() throws IOException
	{
		if((state&CLOSED_FLAG) == CLOSED_FLAG)
		{
			// Raised as IOException so that each public caller wraps it in its
			// PrintDocumentException.
			throw new IOException(encodedStrings[7]);
		}
	}

	public final ResourceList getResources()
	{
		return resources;
	}

	public final double getMarginBottom()
	{
		return marginBottom;
	}

	public final PsOutputStream getOutput()
	{
		return output;
	}

	public final double getHeight()
	{
		return height;
	}

	// Déchiffrement XOR des chaînes encodées.
	private static String decode(char[] chars)
	{
		// XORs each char in place with a key picked by index modulo 5 from five fixed values, then
		// interns the resulting string.
		int length = chars.length;
		int index = 0;
		while (true)
		{
			if (length <= index) break;
			char current = chars[index];
			int key;
			switch (index % 5)
			{
				case 0:
					key = 113;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 20;
					break;
				default:
					key = 101;
					break;
			}
			chars[index] = (char) (current ^ key);
			index = index + 1;
		}
		return new String(chars).intern();
	}

	private static char[] prepareKey(String value)
	{
		char[] chars = value.toCharArray();
		// Only a one-char value gets an extra XOR with 101 before decode.
		if (chars.length == 1)
		{
			chars[0] ^= 101;
		}
		return chars;
	}
}
