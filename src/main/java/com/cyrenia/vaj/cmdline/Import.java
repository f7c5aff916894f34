package com.cyrenia.vaj.cmdline;

/**
 * Import class. The main class for doing import in VAJ command line interface.
 */
public class Import 
{
	/**
	 * Main function of import utility.
	 */
	public static void main(String[] args)
	{
		ProjectProperties projProp = new ProjectProperties(args);

		// Stops silently when the properties could not be set up from args.
		if( !projProp.isInitializes() )
			return;

		Worker worker = new ImportWorker(projProp);
		Repository repository;
		
		// A directory context reads units from disk; otherwise they come from the VAJ project.
		if( Util.isDirectoryContext(projProp.getVajProject()) )
			repository = new DiskRepository(projProp);
		else
			repository = new ProjectRepository(projProp);
			
		TraversEnvironment travEn = new ImportTraversEnvironment(projProp);
		Statistics st = new ImportStatistics();
		
		SourceTraverser travers = new SourceTraverser(projProp, worker, repository, travEn, st);
		travers.travers();
		st.display();
	}
}
