/*
 * Picks the clean-up question by what was selected, checking project first, then package, then
 * class.
 */
package com.cyrenia.vaj.cmdline;

import java.util.Vector;

public class ExportTraversEnvironment extends TraversEnvironment
{
	public ExportTraversEnvironment(ProjectProperties projProp)
	{
		super();
		this.projProp = projProp;
		
		if (projProp.isProjectSelected())
			eraseProjectWarning = "Do you want to clean project directory before export?";
		else if (projProp.isPackageSelected())
			eraseProjectWarning = "Do you want to clean selected packages directories before export?";
		else if (projProp.isClassSelected())
			eraseProjectWarning = "Do you want to delete from disk classes that will be exported?";
	}

	/**
	 * Cleans the disk target for the given units before any unit is exported.
	 */
	public void beforeTravers(Vector units)
	{
		cleanProjectDirectory(units);
	}
}
