/*
 * Command-line entry point that wires the export worker, project repository, export environment
 * and statistics into one SourceTraverser run.
 */
package com.cyrenia.vaj.cmdline;

/**
 * Exports files from VAJ project to disk directory
 */
public class Export
//-----------------------------------------------------------
{
	public static void main(String args[])
	{
		ProjectProperties properties = new ProjectProperties(args);
		
		// Returns without a run or a summary when the properties failed to set up.
		if (!properties.isInitializes())
			return;
			
		Worker worker = new ExportWorker(properties);
		Repository repository = new ProjectRepository(properties);
		TraversEnvironment travEn = new ExportTraversEnvironment(properties);
		Statistics statistic = new ExportStatistics();
		SourceTraverser traverser = new SourceTraverser(properties, worker, repository, travEn, statistic);

		traverser.travers();
		statistic.display();
	}
}
