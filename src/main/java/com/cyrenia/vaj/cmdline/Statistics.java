/*
 * Declares the counters handed by SourceTraverser to the worker for each unit: one no-argument add
 * method per counted outcome of processing, and display to show the totals.
 */
package com.cyrenia.vaj.cmdline;

public interface Statistics 
{
	public void addProcessedFile();
	public void addNotChangedSinceLastImport();
	public void addImportedSpecialFile();
	public void addExportedSpecialFile();
	public void addNotImportedSpecialFile();
	public void addNotExportedSpecialFile();
	public void addImportedBecauseOlderAsOnTheMedea();
	public void addImportedBecauseHasNotTimestamp();
	public void addOpenEditionCreated();
	public void addCannotBeImported();
	public void addCannotBeExported();
	public void addProcessedClass();
	
	public void display();
}
