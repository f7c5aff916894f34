package com.cyrenia.vaj.cmdline;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Runs one pass over the repository. It sets up the environment, then hands each unit to the
 * worker, and checks the cancel flag after every stage that can set it.
 */
public class SourceTraverser 
{
	
	/**
	* ProjectProperties object for this SourceTraverser.
	*/
	private ProjectProperties projectProp = null;
	
	
	/**
	* Works for traverser.
	*/
	private Worker worker;
	
	
	/**
	* Repository the traverser will work on.
	*/
	private Repository repository;
	
	/**
	* TraversEnvironment for traverser.
	*/
	private TraversEnvironment traversEnvironment;
	
	
	/**
	* Statistics for traverser.
	*/
	private Statistics statistics;
	
	/**
	* Create an instance of SourceTraverser with specified
	* worker, repository and statistics.
	*/
	public SourceTraverser(ProjectProperties projectProperties, Worker wk, Repository repos, TraversEnvironment traversEnv, Statistics stat)
	{
		projectProp = projectProperties;
		worker = wk;
		repository = repos;
		traversEnvironment = traversEnv;
		statistics = stat;
		// Constructing a traverser installs a ReadSpecialIni on the shared project properties, so
		// it changes them as a side effect.
		projectProp.setSpecialReader(new ReadSpecialIni(projectProp));
	}
	
	
	/**
	* Traverse the repository.
	*/
	public void travers()
	{
		
		//Initialize environment
		traversEnvironment.init();
		
	
		Vector units = repository.getUnits();
		// A cancelled run returns before afterTravers, so temporary and special files are left in
		// place.
		if(projectProp.cancelTravers)
			return ;
		traversEnvironment.beforeTravers(units);
		if(projectProp.cancelTravers)
			return ;
		
		//Create package's structure
		repository.createEmptyPackages();
		
		Enumeration unitsEnum = units.elements();
		while(unitsEnum.hasMoreElements())
		{
			Unit nextUnit = (Unit) (unitsEnum.nextElement());
			worker.perform(nextUnit, statistics);
			if(projectProp.cancelTravers)
				return ;
		}
		// Cleanup is reached only when every unit was performed without a cancel.
		traversEnvironment.afterTravers(units);
	}	
	
}
