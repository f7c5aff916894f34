package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.IvjException;
import com.cyrenia.vaj.cmdline.Swing.JOptionPane;
import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Sets up and removes the temporary directory around a traversal, and cleans the project directory
 * with per-file confirmation.
 */
public abstract class TraversEnvironment 
{
	
	/**
	* Reference to the project preroperties for this script.
	*/
	protected ProjectProperties projProp;
	
	
	/**
	* Inizialize environement.
	*/
	public void init()
	{
	
		//Set directory name for temporary files.
		String projectName = projProp.getVajProject().getName();
		// Spaces become underscores so the name matches the package prefix that Unit checks and
		// writes. Project "My App" gives "TogetherJDesignFilesDirectoryForMy_App".
		if(projectName != null)
			projProp.setTempDirectoryName("TogetherJDesignFilesDirectoryFor" + projectName.replace(' ', '_'));
		else
			projProp.setTempDirectoryName("TogetherJDesignFilesDirectoryFor");
		
		//Set directory for temporary file
		projProp.setTempDirectory(new FileEx(projProp.getWorkingDirectory() + projProp.getTempDirectoryName() + File.separator));
		// An existing directory is left alone and both temp fields are nulled. Special units built
		// from files are then marked invalid.
		if(projProp.getTempDirectory().exists())
		{
			projProp.getWorkspace().logMessage("\n[Warning] There is directory " 
											  + projProp.getTempDirectory().getAbsolutePath()
											  + " that used as temporary by script", true);
			projProp.getWorkspace().logMessage("\nTogether/J diagram and project files cannot be imported", true);
			
			projProp.setTempDirectory(null);
			projProp.setTempDirectoryName(null);
		}
		else
		{
			projProp.getTempDirectory().mkdirs();
			projProp.getWorkspace().logMessage("\n[Information] Temporary directory " 
											  + projProp.getTempDirectory().getAbsolutePath()
											  + " created for import Together/J diagram files", true); 
			   
			//Set file for marking 
			FileEx tmpFile = new FileEx(projProp.getTempDirectory(), "TogetherSpecialFile.tmp");
			// The marker file is recorded only when it is absent. afterTravers deletes the marker
			// separately only if it was recorded.
			if(tmpFile.exists())
				return;
			else    //remember the marking file if it does not exist yet
				projProp.setTmpFile(tmpFile);
				
				   
		}
	}
	
	/**
	 * Do action before traversering and add it to cancel process, if necesssarry.
	 */
	public void beforeTravers(Vector units)
	{
	}
	
	
	/*
	* Erase all temporary files if they exists;
	*/
	public void afterTravers(Vector units)
	{		
		
		// Delete special files and files for default package.
		Enumeration unitsEnum = units.elements();
		while (unitsEnum.hasMoreElements())
		{
			Unit nextUnit = (Unit) (unitsEnum.nextElement());
			// Only special and default-package units have their special file deleted here.
			if( nextUnit.isSpecial || nextUnit.isInDefaultPackage)
			{
				if(nextUnit.getSpecialFile() != null)
				{
					nextUnit.getSpecialFile().delete();
					
				}
				else
					System.out.println("Unable to get special file for " 
								  + nextUnit.getTypeName() 
								  +" type!");
			}
		}
		
		// Delete directory that created for temporary;
		if(projProp.getTempDirectory()!= null)
		{
			if(projProp.getTmpFile() != null)
				projProp.getTmpFile().delete();
			// File.list() is null when the path is not a readable directory. Each file inside
			// still goes through confirmDialog unless Yes to All was chosen.
			if(projProp.getTempDirectory().list() != null)		
				deleteFile(projProp.getTempDirectory(), true, true);
			else
				projProp.getTempDirectory().delete();
			
		}
		
		//Delete directory for default package;
		FileEx defaultDirectory = Util.getFile("Default package for " + projProp.getVajProject().getName(), projProp.getWorkingDirectory());
		if(defaultDirectory != null)
		{
			if(defaultDirectory.list() != null)
				deleteFile(defaultDirectory, true, false);			
			else
				defaultDirectory.delete();
		}
	}
	
	
	/**
	 * Deletes the source files of typed units and prunes the directories this leaves empty,
	 * deepest first. It then offers to erase the remaining files. It does nothing for a null or
	 * empty vector.
	 */
	public void cleanProjectDirectory(Vector units)
	{
		if(units == null || units.size() == 0)
			return;
		
		JOptionPane jOptionPane = SwingAccess.getJOptionPane();
		int result = jOptionPane.showCfrmDialog(null , eraseProjectWarning,"Confirmation Required",JOptionPane.YES_NO_OPTION);
		// Only No aborts; any other answer proceeds.
		if(result == JOptionPane.NO_OPTION)
			return;
	
		Vector packagesForErase = new Vector();
		
		String workDirName = projProp.getWorkingDirectory();
		if(!workDirName.endsWith(File.separator))
			workDirName += File.separator;	
		workDirName = FileEx.convertToComparison(workDirName);
			
		Enumeration unitsEnum = units.elements();
		while(unitsEnum.hasMoreElements())
		{
			Unit nextUnit = (Unit)(unitsEnum.nextElement());
			// Only units bound to a type whose source exists are deleted. Their parent directory
			// becomes a pruning candidate.
			if((nextUnit.getType() != null) && (nextUnit.getSourceFile().exists()))
			{
				FileEx parent = new FileEx(nextUnit.getSourceFile().getParent());
				nextUnit.getSourceFile().delete();
				String parentName = parent.getAbsolutePath();
				if(!parentName.endsWith(File.separator))
					parentName += File.separator;
				parentName = FileEx.convertToComparison(parentName);
				packagesForErase.addElement(parentName);
			}
		}
		
		if(projProp.isProjectSelected())
			addEmptyPackages(packagesForErase);
		
		// Sort packagesForErase by path lavels;
		packagesForErase = sortByPathLevels(packagesForErase);
		
		for(int i = 0; i < packagesForErase.size(); i++)
		{
			FileEx dir = new FileEx((String)(packagesForErase.elementAt(i)));
			String[] list = dir.list();
			// A null listing is treated like an empty directory.
			if(list == null || list.length == 0)
				dir.delete();
		}
		
		//Erase all files and directories which are not in the project
		if(projProp.isProjectSelected())
		{
			FileEx workDir = new FileEx(projProp.getWorkingDirectory());					
			if(workDir.list() != null)
				deleteFile(workDir, false, false);
		}
		//Erase all files and directories which are not in the packages
		else if(projProp.isPackageSelected())
		{					
			Enumeration packages = projProp.getArgumentParser().packages.elements();
			while(packages.hasMoreElements())
			{
				String packageName = (String)(packages.nextElement());
				FileEx directoryToErase = Util.getFile(packageName, projProp.getWorkingDirectory());
				if(directoryToErase != null)
					deleteFile(directoryToErase, false, false);					
			}
				
		}
	}
	
	/**
	* Add names of the directories for empty packages to the packagesForErase vector
	*/
	private void addEmptyPackages(Vector packages)
	{
		// On IvjException, empty packages are simply not pruned.
		try
		{
			com.ibm.ivj.util.base.Package[] projectPackages = projProp.getVajProject().getPackages();				
			
			if(projectPackages != null)
			{
				for(int i=0; i<projectPackages.length; i++)
				{
					if((projectPackages[i].getTypes()==null) ||(projectPackages[i].getTypes().length==0))
					{
						// Package "com.x" gives the working directory plus "com/x", with no
						// trailing separator.
						packages.addElement(projProp.getWorkingDirectory() + projectPackages[i].getName().replace('.', File.separatorChar));
					}
				}						
			}
		}
		catch(IvjException e){}
	}
	
	/**
	* Sort vector with files paths by paths levels;
	*/
	private Vector sortByPathLevels(Vector input)
	{
		Vector result = new Vector();
		
		// This is a selection sort by separator count, descending, and ties keep the earliest
		// entry. Each pass removes one element, because any count beats -1, so the loop ends.
		while(input.size() > 0)
		{
			int maxSlashPos = -1;
			int maxSlashVal = -1;
			for(int i = 0; i < input.size(); i++)
			{
				String nextPath = (String)(input.elementAt(i));
				if(slashCounter(nextPath) > maxSlashVal)
				{
					maxSlashVal = slashCounter(nextPath);
					maxSlashPos = i;
				}
			}
			if(maxSlashPos > -1)
			{
				result.addElement(input.elementAt(maxSlashPos));
				input.removeElementAt(maxSlashPos);
			}
		}
		return result;
	} 
	
	/**
	* Get count of slashes in file path;
	*/
	private int slashCounter(String path)
	{
		int i = 0;
		// The last character is skipped, so a trailing separator is not counted. "/a/b/" gives 2.
		for(int j = 0; j + 1 < path.length(); j++)
		{
			if(path.substring(j).startsWith(File.separator))
				i++;
		}
		return i;
	}
	
	
	/**
	* Delete file or directory and all it's content;
	* @param file file for erasing;
	* @param deleteDir true - delete directory itself, false - content only;
	* @param deleteTempDir true - delete temporary directory;
	*/
	public void deleteFile(FileEx file, boolean deleteDir, boolean deleteTempDir)
	{
		
		if(file == null) 
			return;
		
		if(!file.exists()) 
			return;
		
		
		if( file.isFile()) 
		{
			try
			{
				boolean eraseIt = true;
				if(!yesAll)
					eraseIt = confirmDialog(file.getAbsolutePath());
										
				// cancel is only ever set to true, so after a Cancel this instance deletes nothing
				// more, including in later calls.
				if(eraseIt && !cancel)
					file.delete();
			}
			catch(Exception e){}
		}
		else if(file.isDirectory())
		{ 
			boolean continueErasing = true;
			// Check if it's not tech directory of program;
			if( !deleteTempDir && projProp.getTempDirectory() != null)
			{
				String dirName = file.getAbsolutePath();
				if(!dirName.endsWith(File.separator))
					dirName += File.separator;
				String tempDirName = projProp.getTempDirectory().getAbsolutePath();
				if(!tempDirName.endsWith(File.separator))
					tempDirName += File.separator;
				continueErasing = !dirName.equals(tempDirName);
			}
			if(continueErasing)
			{
				String[] childrens = file.list();
				if(childrens != null)
				{
					for(int i = 0; i < childrens.length; i++)
					{				
						deleteFile(new FileEx(file, childrens[i]), deleteDir, deleteTempDir);
						if(cancel)
						{
							break; 
						}
					}
				}
				
				//Delete directory itself
				if(deleteDir && !cancel)
				{
					try { file.delete(); } catch(Exception e){}
				}
			}
		}
	}
	
	
	/**
	* Ask the user whether the file should be erased.
	*/
	public boolean confirmDialog(String fileName)
	{
		ConfirmNonProjectFilesErasing cfmDialog = new ConfirmNonProjectFilesErasing(fileName);
		
		// The flags are tested in this order. If none is set, the answer counts as No.
		if(cfmDialog.yesCommand)
			return true;
		if(cfmDialog.noCommand)
			return false;
		if(cfmDialog.cancelCommand)
		{
		 	cancel = true;
			return false;
		}
		if(cfmDialog.yesAllCommand)
		{
			yesAll = true;
			return true;
		}
		return false;
	}
	
	
	private boolean cancel = false;
	
	private boolean yesAll = false;

	protected static String eraseNonProjectFileWarning = "Do you want to erase file?";
	
	protected String eraseProjectWarning = "Do you want to clean project directory?";
	
}
