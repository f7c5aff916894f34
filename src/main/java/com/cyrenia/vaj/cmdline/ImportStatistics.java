package com.cyrenia.vaj.cmdline;

import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

/**
 * Collects and displays statistics of the import.
 */
public class ImportStatistics implements Statistics
{
	/**
	 * Counters start at zero and only grow; display() reports them all at once after the
	 * traversal.
	 */
	private int processedFiles;
	private int notChangedSinceLastImport;
	private int specialFiles;
	private int importedBecauseOlderAsOnTheMedea;
	private int importedBecauseHasNotTimestamp;
	private int openEditionCreated;
	private int cannotBeImported;
	private int notImportedSpecialFile;
	
	/**
	 * display statistic    
	 */
	public void display()
	{
		// Special files are not a separate category here; they are already part of the two
		// imported counts above.
		String message [] = new String [] { "Import operation finished",
							 				String.valueOf(processedFiles) + "  Processed file(s)",
							 				"Imported:",
							 				"      " + String.valueOf(importedBecauseOlderAsOnTheMedea) + 
							 				"  older as on the media",
							 				"      " + String.valueOf(importedBecauseHasNotTimestamp) + 
							 				"  no timestamp",
							 				"      (including " + String.valueOf(specialFiles) + "  Together special files)",
							 				"Not imported:",
							 				"      " + String.valueOf(notChangedSinceLastImport) + "  remained unchanged",
							 				"      " + String.valueOf(cannotBeImported) + " unable to import",
							 				"      (including " + String.valueOf(notImportedSpecialFile) + "  Together special files)",
							 				String.valueOf(openEditionCreated) + " Open edition(s) created"
						   };
						   		    						   	
		// All lines go into a single message dialog.
		SwingAccess.getJOptionPane().showMsgDialog( null, message);
	}

	/**
	 * increment number of processed files
	 */
	public void addProcessedFile()
	{
		++processedFiles;
	}

	/**
	 * increment number of files that are "not changed since last import"
	 */
	public void addNotChangedSinceLastImport()
	{
		++notChangedSinceLastImport;
	}

	/**
	 * increment number of imported special files
	 */
	public void addImportedSpecialFile()
	{
		// Called in addition to one of the two imported counters, never instead of it.
		++specialFiles;
	}

	/**
	 * not counted during import
	 */
	public void addExportedSpecialFile()
	{}

	/**
	 * increment number of not imported special files
	 */
	public void addNotImportedSpecialFile()
	{
		++notImportedSpecialFile;
	}

	/**
	 * not counted during import
	 */
	public void addNotExportedSpecialFile()
	{}

	/**
	 * increment number of files whose VAJ timestamp is older than the file on the media
	 */
	public void addImportedBecauseOlderAsOnTheMedea()
	{
		// Used when the type already had a positive VAJ timestamp before the import.
		++importedBecauseOlderAsOnTheMedea;
	}

	/**
	 * increment number of files that has no timestamp 
	 */
	public void addImportedBecauseHasNotTimestamp()
	{
		++importedBecauseHasNotTimestamp;
	}

	/**
	 * increment number of created open editions
	 */
	public void addOpenEditionCreated()
	{
		++openEditionCreated;
	}

	/**
	 * increment number of files that cannot be imported
	 */
	public void addCannotBeImported()
	{
		++cannotBeImported;
	}

	/**
	 * not counted during import
	 */
	public void addCannotBeExported()
	{}

	/**
	 * not counted during import
	 */
	public void addProcessedClass()
	{}

}
