/*
 * Turns the paths given by WL code into files: backslashes become slashes, and a path still
 * relative after that is placed under the application's files directory. Every other method goes
 * through resolveFile, so copying, reading and splitting a path all see the same file. resolve,
 * toFile and the one-argument getFile return exactly what resolveFile returns.
 */
package fr.pcsoft.wdjava.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import fr.pcsoft.wdjava.core.ReadOptions;
import fr.pcsoft.wdjava.core.ValueHolder;
import fr.pcsoft.wdjava.core.application.AppContext;

/**
 * Finds the files that the WL code names. The code may write Windows paths: a backslash stands
 * for a slash. A relative path is taken from the application's files directory.
 */
public final class FileResolver
{
	private FileResolver()
	{
	}

	public static String normalize(String path)
	{
		// Every backslash is swapped and nothing else changes, so img\a.png becomes img/a.png.
		return path.replace('\\', '/');
	}

	public static File resolveFile(String path)
	{
		File file = new File(normalize(path));
		// A relative result is joined to getFilesDir, so img/a.png ends up as img/a.png inside
		// that directory.
		return file.isAbsolute() ? file : new File(AppContext.getInstance().getContext().getFilesDir(), file.getPath());
	}

	public static File resolve(String path)
	{
		return resolveFile(path);
	}

	public static File toFile(String path)
	{
		return resolveFile(path);
	}

	public static File getFile(String path)
	{
		return resolveFile(path);
	}

	/** The file of the path; with create, its directory is made when missing, to write the file. */
	public static File getFile(String path, boolean create)
	{
		File file = resolveFile(path);
		// Any missing levels of the parent are made; nothing is made without create or when the
		// file has no parent.
		if (create && file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		return file;
	}

	/**
	 * Parts of the full path, as the flags ask for them: 1 or 2 the directory (with its last
	 * separator), 4 the name without extension, 8 the extension (with its dot).
	 */
	public static String resolvePath(String path, int flags)
	{
		File file = resolveFile(path);
		String name = file.getName();
		// The tests below use dot > 0, so a name whose only dot comes first, such as .profile, has
		// no extension: flag 8 adds nothing and flag 4 keeps .profile whole.
		int dot = name.lastIndexOf('.');
		StringBuilder sb = new StringBuilder();
		if ((flags & 3) != 0 && file.getParent() != null)
		{
			// For /sdcard/doc/report.txt, flags 1 or 2 give /sdcard/doc/, 4 gives report, 8 gives
			// .txt, and 12 gives report.txt.
			sb.append(file.getParent()).append(File.separatorChar);
		}
		if ((flags & 4) != 0)
		{
			sb.append(dot > 0 ? name.substring(0, dot) : name);
		}
		if ((flags & 8) != 0 && dot > 0)
		{
			sb.append(name.substring(dot));
		}
		return sb.toString();
	}

	public static void copyFile(String source, String destination) throws FileException
	{
		try
		{
			// The destination's directory is made first and an existing destination is
			// overwritten; an IOException becomes a FileException with the source path as detail.
			Files.copy(resolveFile(source).toPath(), getFile(destination, true).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new FileException(e.getMessage(), source);
		}
	}

	/** The bytes of the file; the options may be null. */
	public static byte[] readBytes(String path, ReadOptions options) throws FileException
	{
		try
		{
			return Files.readAllBytes(resolveFile(path).toPath());
		}
		catch (IOException e)
		{
			throw new FileException(e.getMessage(), path);
		}
	}

	/**
	 * The bytes of a text file without its byte order mark; the info gets the charset that the
	 * mark names (UTF-8, UTF-16LE, UTF-16BE), and stays empty without one.
	 */
	public static byte[] readFile(String path, ValueHolder<FileInfo> info) throws FileException
	{
		byte[] bytes = readBytes(path, null);
		int[][] marks = { { 0xEF, 0xBB, 0xBF }, { 0xFF, 0xFE }, { 0xFE, 0xFF } };
		String[] charsets = { "UTF-8", "UTF-16LE", "UTF-16BE" };
		for (int m = 0; m < marks.length; m++)
		{
			int n = marks[m].length;
			// A file shorter than the mark cannot match, which keeps the reads in range; an empty
			// file comes back empty with info left unset.
			boolean found = bytes.length >= n;
			for (int i = 0; found && i < n; i++)
			{
				// Java bytes are signed, so masking with 0xFF brings them to 0..255 before
				// comparing with the table.
				found = (bytes[i] & 0xFF) == marks[m][i];
			}
			if (found)
			{
				info.set(new FileInfo(charsets[m]));
				// Example: a file starting FF FE 41 00 matches the second mark, sets UTF-16LE and
				// returns 41 00.
				return Arrays.copyOfRange(bytes, n, bytes.length);
			}
		}
		return bytes;
	}
}
