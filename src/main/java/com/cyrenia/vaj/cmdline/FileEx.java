package com.cyrenia.vaj.cmdline;

import java.io.File;
import java.io.IOException;

/**
 * A File that also keeps its short name and extension, split once in every constructor.
 */
public class FileEx extends File
{
	private String name;
	private String extension;

	public FileEx(String pathname)
	{
		super(pathname);

		init();
	}

	public FileEx(String parent, String child)
	{
		super(parent, child);

		init();
	}

	public FileEx(File parent, String child)
	{
		super(parent, child);

		init();
	}

	/**
	 * Splits the file name into short name and extension.
	 */
	private void init()
	{
		// '/' is turned into the platform separator before the name is split.
		File tmpFile = new File(getPath().replace('/', separatorChar));

		if (tmpFile.isDirectory())
		{
			name = "";
			extension = "";
		}
		else
		{
			int extIndex = tmpFile.getName().lastIndexOf('.');

			// A name with no dot or a trailing dot keeps the whole name and gets an empty
			// extension. For example, "a.b.java" gives "a.b" and "java", and "README." gives
			// "README." and "".
			if (extIndex == -1 || extIndex == tmpFile.getName().length() - 1)
			{
				name = tmpFile.getName();
				extension = "";
			}
			else
			{
				name = tmpFile.getName().substring(0, extIndex);
				extension = tmpFile.getName().substring(extIndex + 1, getName().length());
			}
		}
	}

	public String getComparisonPath()
	{
		return getComparisonPath(this);
	}

	public static String getComparisonPath(File inputFile)
	{
		return convertToComparison(inputFile.getPath());
	}

	/**
	 * Normalizes separators to '/' and lowercases the path on Windows and OS/2.
	 */
	public static String convertToComparison(String input)
	{
		String result = input.replace(File.separatorChar, '/');

		if (isOSCaseSensitive())
		{
			result = result.toLowerCase();
		}

		return result;
	}

	/**
	 * True on Windows and OS/2, the only systems where convertToComparison lowercases paths.
	 */
	public static boolean isOSCaseSensitive()
	{
		return isWindows || isOS2;
	}

	/**
	 * Returns this path relative to the given base, or the absolute path if it is not under the base.
	 */
	public FileEx toRelative(String baseName) throws IOException
	{
		if (! isAbsolute())
		{
			return this;
		}

		// One trailing separator is dropped, so the result keeps its leading separator. For
		// example, base "C:\src\" and path "C:\src\a\B.java" give "\a\B.java".
		if (baseName.endsWith(File.separator) || baseName.endsWith("/"))
		{
			baseName = baseName.substring(0, baseName.length() - 1);
		}

		int baseNameLen = baseName.length();

		String comparisonPath = getComparisonPath();
		String comparisonBase = convertToComparison(baseName);

		// A sibling such as "C:\src2" only begins with the base's text and is not under it.
		if (! comparisonPath.startsWith(comparisonBase) || (comparisonPath.length() > comparisonBase.length()
			&& comparisonPath.charAt(comparisonBase.length()) != '/'))
		{
			return new FileEx(getAbsolutePath());
		}

		String resultName;

		// A path equal to the base gives an empty relative name.
		if (comparisonPath.length() == comparisonBase.length())
		{
			resultName = "";
		}
		else
		{
			resultName = getAbsolutePath().substring(baseNameLen);
		}

		return new FileEx(resultName);
	}

	public FileEx replaceExtension(String newExt)
	{
		// Keeps the parent directory, if any, and short name; a null or empty newExt leaves the
		// name with no extension.
		String newName = name;

		if (newExt != null && ! newExt.equals(""))
		{
			newName += "." + newExt;
		}

		return new FileEx(getParent(), newName);
	}

	public String getShortName()
	{
		return name;
	}

	public static boolean isOS2 = System.getProperty("os.name").toLowerCase().startsWith("os/2") ||
					  System.getProperty("os.name").toLowerCase().startsWith("os2");
	public static boolean isWindows = System.getProperty("os.name").toLowerCase().startsWith("windows");
}
