package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Type;
import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
  * DiskRepository agregates VAJTool representation of project (types) 
  * with disk representation (files agregated by Unit directory items).
  * It contains information about all project unnits and provides operations:
  * <li> calculate the list of Units (getUnits)
*/
public class DiskRepository implements Repository
//-----------------------------------------------------------
//Imports files (or types) from disk to project
{
	public DiskRepository(ProjectProperties projectProp)
	{
		super();
		projProp = projectProp;
	}

	/**
	* Calculate the list of disk Unit from working directory (corresponds with specified package/class/project)
	* Units are not supplied with information about VAJ project types 
	*/
	public Vector getUnits()
	{
		Vector units = new Vector();
		Vector typesInProject = new Vector();

		// The developer, version, stamp and owner names are copied onto the VAJ project before
		// anything is collected.
		Util.setDeveloperName(projProp.getVajProject(), projProp.getSpecialReader().getDeveloperName());
		Util.setVersionName(projProp.getVajProject(), projProp.getSpecialReader().getVersionName());
		Util.setVersionStamp(projProp.getVajProject(), projProp.getSpecialReader().getVersionStamp());
		Util.setOwnerName(projProp.getVajProject(), projProp.getSpecialReader().getOwnerName());

		if (projProp.isProjectSelected())
		{
			FileEx workDirectoryFile = new FileEx(projProp.getWorkingDirectory());

			// Returns before the eraser runs, so nothing is deleted when the working directory is
			// not a directory.
			if (!workDirectoryFile.isDirectory())
			{
				SwingAccess.getJOptionPane().showMsgDialog(null, "Working wirectory specified for " + projProp.getVajProject().getName() + " project is not a directory. \nScript should be canceled.");
				projProp.doCancelTravers();
				return units;
			}

			fillUnitNames(units, workDirectoryFile);

			try
			{
				Type [] projectTypes = projProp.getVajProject().getTypes();

				// A null array counts as no types. If getTypes throws, this branch adds no types,
				// so none of them is offered for deletion.
				if (projectTypes != null)
					for (int i = 0; i < projectTypes.length; i++)
						typesInProject.addElement(projectTypes[i]);
			} catch (IvjException e)
			{
			}
		}

		if (projProp.isPackageSelected())
		{
			Enumeration packages = projProp.getArgumentParser().packages.elements();
			FileEx dir;

			while (packages.hasMoreElements())
			{
				String nextPackage = (String) packages.nextElement();

				// The pseudo-name "Default package for <project>" maps to the working directory
				// root and takes every project type.
				if (nextPackage.equals("Default package for " + projProp.getVajProject().getName()))
				{
					dir = Util.getFile("", projProp.getWorkingDirectory());
				} else
				{
					dir = Util.getFile(nextPackage, projProp.getWorkingDirectory());
				}

				fillUnitNames(units, dir);

				try
				{
					Type [] projectTypes = projProp.getVajProject().getTypes();

					if (projectTypes != null)
						for (int i = 0; i < projectTypes.length; i++)
						{
							Type type = projectTypes[i];
							String tmpName = type.getQualifiedName();

							// Package "com.a" takes the types of "com.a" and of its sub-packages, which
							// lie in the folder read above, but not those of "com.ab".
							if ((nextPackage.equals("Default package for " + projProp.getVajProject().getName())) || (tmpName.startsWith(nextPackage + ".")))
							{
								typesInProject.addElement(type);
							} else if (tmpName.startsWith("TogetherJDesignFilesDirectoryFor" + projProp.getVajProject().getName().replace(' ', '_')))
							{
								// Design files are kept in an internal package; map its name back to the original package
								tmpName = tmpName.substring(("TogetherJDesignFilesDirectoryFor" + projProp.getVajProject().getName().replace(' ', '_') + ".").length());
								// Example: with project "My Proj",
								// "TogetherJDesignFilesDirectoryForMy_Proj.com__acme.Diagram"
								// becomes "com.acme.Diagram".
								tmpName = StringUtility.replace(tmpName, "__", ".");

								if (tmpName.startsWith(nextPackage + "."))
								{
									typesInProject.addElement(type);
								}
							}
						}
				} catch (IvjException e)
				{
				}
			}
		}

		if (projProp.isClassSelected())
		{
			Enumeration classes = projProp.getArgumentParser().classes.elements();

			while (classes.hasMoreElements())
			{
				// Classes are taken from the types loaded in the workspace, not from files on
				// disk.
				Type type = projProp.getWorkspace().loadedTypeNamed((String) classes.nextElement());
				Unit unit = new Unit(type, projProp);
				units.addElement(unit);
			}
		}

		// This is only a warning. The eraser still runs, and with no units every collected type is
		// offered for deletion.
		if (units.size() == 0)
			ErrorHandler.showWarning("No files found in specified project directory.");

		// The eraser does its work inside its constructor, so workspace types may already be
		// deleted when this line returns.
		AdditionalProjectTypesEraser eraser = new AdditionalProjectTypesEraser(units, typesInProject);
		if (eraser.wasCancel()) projProp.doCancelTravers();

		return units;
	}

	/**
	* Creates new Unit class. The parameters of new Unit depend on actual value of special exteionsions
	* @param file File item that corresponds to new Unit
	*/
	protected Unit createUnit(FileEx file)
	{
		String sourceFileName = file.getAbsolutePath();
		boolean isSpecial = false;

		if (projProp.getSpecialReader().isSkipped(sourceFileName))
			return null;

		isSpecial = projProp.getSpecialReader().isSpecial(sourceFileName);

		if (!isSpecial)
		{
			if (!sourceFileName.endsWith(".java"))
				return null;
		}

		Unit newUnit = new Unit(file, projProp, isSpecial);

		if (newUnit.isValid())
			return newUnit;

		return null;
	}

	/**
	* Recurcively fill the Unit list from diretory
	* @param units Unit list (vector) that will be filled
	* @param directory Directory from which Unit list will be filled
	*/
	protected void fillUnitNames(Vector units, FileEx directory)
	{
		String prefix = directory.getAbsolutePath();

		// The trailing separator lets prefix + name form a path and lets the comparison with
		// temporaryDir, which also ends in a separator, match exactly.
		if (!prefix.endsWith(File.separator))
			prefix = prefix + File.separator;

		String temporaryDir = null;

		if (projProp.getTempDirectory() != null)
		{
			if (projProp.getTempDirectory().getAbsolutePath().endsWith(File.separator))
			{
				temporaryDir = FileEx.convertToComparison(projProp.getTempDirectory().getAbsolutePath());
			} else
			{
				temporaryDir = FileEx.convertToComparison(projProp.getTempDirectory().getAbsolutePath() + File.separator);
			}
		}

		if ((directory.isDirectory()) && (temporaryDir != null) && (FileEx.convertToComparison(prefix).equals(temporaryDir)))
			return;

		String[] list = directory.list();
		if ((list == null) || (list.length == 0))
		{
			// A null list (not a directory, or unreadable) is recorded here as well.
			packagesToBeCreated.addElement(directory.getAbsolutePath());
			return;
		}

		int len = list.length;
		boolean directoriesOnly = true;

		for (int i = 0; i < len; i++)
		{
			String fileName = list[i];
			String strFile = prefix + fileName;
			FileEx file = new FileEx(strFile);

			if (file.isDirectory())
			{
				fillUnitNames(units, file);
			} else
			{
				directoriesOnly = false;
				Unit nextUnit = createUnit(file);
				if (nextUnit != null)
					units.addElement(nextUnit);
			}
		}

		if (directoriesOnly && (list.length != 0))
			packagesToBeCreated.addElement(directory.getAbsolutePath());
	}

	/**
	* Calculates the empty packages aqrupted in previous Unit list and creates them in
	* the project. Use this method after the Types was created (imported).
	*/
	public void createEmptyPackages()
	{
		Enumeration packagesEnum = packagesToBeCreated.elements();

		while (packagesEnum.hasMoreElements())
		{
			createEmptyPackage((String) packagesEnum.nextElement());
		}
	}

	/**
	* Creates empty pakage in the VAJ project
	* @param packageName disk name of package
	*/
	protected void createEmptyPackage(String packageName)
	{
		int lengthOfWorkingDir = projProp.getWorkingDirectory().length();

		// The working directory itself comes without its trailing separator and gives "".
		packageName = packageName.substring(Math.min(lengthOfWorkingDir, packageName.length()));
		packageName = packageName.replace(File.separatorChar, '.');

		while (packageName.startsWith("."))
			packageName = packageName.substring(1);

		// An empty name is the working directory itself, and no package is created for it.
		if ((packageName != null) && !packageName.equals(""))
		{
			try
			{
				projProp.getVajProject().createPackage(packageName, true);
			} catch (IvjException e)
			{
			}
		}
	}

	//----------------------- Privates --------------------	

	protected String[] specialExtentions = null;
	protected ProjectProperties projProp;
	protected Vector packagesToBeCreated = new Vector();
}
