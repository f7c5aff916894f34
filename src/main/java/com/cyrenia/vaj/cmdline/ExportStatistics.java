/*
 * Counts export results and shows them in one message at the end of a run.
 */
package com.cyrenia.vaj.cmdline;

import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

public class ExportStatistics implements Statistics
{
	/**
	 * Import-related callbacks do nothing here; only four export counters are kept.
	 */
	public void addProcessedFile()
	{
	}

	public void addNotChangedSinceLastImport()
	{
	}

	public void addImportedSpecialFile()
	{
	}

	public void addExportedSpecialFile()
	{
		exportedSpecialFiles++;
	}

	public void addNotImportedSpecialFile()
	{
	}

	public void addNotExportedSpecialFile()
	{
		notExportedSpecialFiles++;
	}

	public void addImportedBecauseOlderAsOnTheMedea()
	{
	}

	public void addImportedBecauseHasNotTimestamp()
	{
	}

	public void addOpenEditionCreated()
	{
	}

	public void addCannotBeImported()
	{
	}

	public void addCannotBeExported()
	{
		cannotBeExported++;
	}

	public void addProcessedClass()
	{
		processedClasses++;
	}

	/**
	 * Shows five lines; for example 7 processed with 2 special files reads "7 processed file(s)"
	 * then "(including 2 Together special files)".
	 */
	public void display()
	{
		String[] message = new String[5];
		message[0] = "Export operation finished";
		message[1] = processedClasses + " processed file(s)";
		message[2] = "      (including " + exportedSpecialFiles + " Together special files)";
		message[3] = cannotBeExported + " file(s) cannot be exported";
		message[4] = "      (including " + notExportedSpecialFiles + " Together special files)";

		SwingAccess.getJOptionPane().showMsgDialog(null, message);
	}

	private int processedClasses = 0;
	private int exportedSpecialFiles = 0;
	private int notExportedSpecialFiles = 0;
	private int cannotBeExported = 0;
}
