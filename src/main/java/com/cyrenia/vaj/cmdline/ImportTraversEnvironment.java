/*
 * Traversal environment for imports. It picks a cleanup question that matches the selection scope,
 * and after the base class's finishing step it cleans the project directory for the processed
 * units.
 */
package com.cyrenia.vaj.cmdline;

import java.util.Vector;

/**
 * Traverse environment for the import; cleans up the imported files afterwards.
 */
public class ImportTraversEnvironment extends TraversEnvironment
{

	/**
	 * constructor with specified parameter     
	 */
	public ImportTraversEnvironment( ProjectProperties projProp )
	{
		this.projProp = projProp;
		// Checked in order: project, then package, then class. If none is selected, no warning is
		// assigned here.
		if( projProp.isProjectSelected() )	 
			eraseProjectWarning = "Do you want to clean project directory after import?";
        else
        if( projProp.isPackageSelected() )
        {
        	eraseProjectWarning = "Do you want to clean imported directories?";
        }   	
	    else
	    if( projProp.isClassSelected() )
	    {
	    	eraseProjectWarning = "Do you want to delete imported files?";
	    }
    }
    
	public void afterTravers(Vector unitVector)
	{
		super.afterTravers(unitVector);
		// Runs after the base afterTravers, so the cleanup sees the units once that step is done.
		cleanProjectDirectory(unitVector);
	}		   	
}
