/*
 * Represents one item of a traversal by pairing a workspace type with two files: a source file
 * under the working directory and a special file holding its workspace-side form. For special
 * units the special file wraps a non-Java file as a Java class. convertSourceToSpecial prefixes
 * every line with a storage marker and appends the original relative path and a stub package and
 * class, and convertSpecialToSource strips these back out. One constructor starts from a workspace
 * type and derives both files. The other starts from a file on disk, derives the type name and
 * looks up a matching project type. When either constructor cannot set up its files, it shows a
 * message and asks the project properties to cancel the traversal.
 */
package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Type;
import com.ibm.ivj.util.builders.BuilderFactory;
import com.ibm.ivj.util.builders.TypeBuilder;
import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;

public class Unit
{
	
	/**
	 * Create new Unit for gived IVJ type.
	 * @param unitType  IVJ type.
	 */
	public Unit(Type unitType, ProjectProperties projectProperties)
	{
		
		// On null the constructor returns with projProp, typeName and both files left null;
		// requesting the cancel is its only effect.
		if(unitType == null)
		{
			SwingAccess.getJOptionPane().showMsgDialog(null, "Unable to get next type. \nScript should be canceled." );
			projectProperties.doCancelTravers();
			return;
		}
		
		
		projProp = projectProperties;
		
		type = unitType;
		
		typeName = type.getQualifiedName();
		
		isSpecial = Util.isSpetial(type);
					
		// Types in the temporary package are treated as special even when Util does not flag them.
		// The package is either the project-specific one, with spaces in the project name turned
		// to underscores as init does, or the generic one.
		if(!isSpecial)
		{
			if(type.getQualifiedName().startsWith("TogetherJDesignFilesDirectoryFor" + projProp.getVajProject().getName().replace(' ', '_') + ".")
			|| type.getQualifiedName().startsWith("TogetherJDesignFilesDirectory" + "."))
				isSpecial = true;
		}
		
		
		// Default-package types sit under a package named after the project, and this prefix is
		// stripped below to recover the file name.
		if (type.getQualifiedName().startsWith("Default package for " + projProp.getVajProject().getName() + "."))
			isInDefaultPackage = true;
		
		specialFile = Util.getFile(type, projectProperties.getWorkingDirectory());
		// Ordinary types use one file for both roles.
		if(!isSpecial && !isInDefaultPackage)
			sourceFile = specialFile;
		else
		if (isInDefaultPackage)
		{
			//File is in default package. Construct source file;
			String tmpFileName = type.getQualifiedName();
			// E.g. for project "Demo", the type "Default package for Demo.Foo" gives "Foo.java"
			// directly in the working directory.
			tmpFileName = tmpFileName.substring(("Default package for " + projProp.getVajProject().getName() + ".").length()) + ".java";
			sourceFile = new FileEx(projProp.getWorkingDirectory(), tmpFileName);
		}
		else
		{
			//set sourceFile.	
			BuilderFactory buildFactory = projProp.getWorkspace().createBuilderFactory();
			java.lang.String sourceFileName = "";
			try
			{
				TypeBuilder typeBuilder = buildFactory.createTypeBuilder(type);
				// The workspace source of a special type stores the original relative path after
				// the old-position marker, and readFileName returns the rest of that line.
				String typeText = typeBuilder.getExistingSource();
				sourceFileName = readFileName(typeText);												
			}
			catch(IvjException e)
			{
				// The failure is reported but not fatal: sourceFileName stays empty, and the
				// fallback below builds the name from the special file instead.
				ErrorHandler.showError("Unable to create builder factorty for "+ typeName
									  +" type.\n" +
									  "Corrsponding source file name will be constructed using type name.");
			}
			
			if(sourceFileName.equals(""))
			{
				// construct source file name using special file name (This will be
				// used for non-existing types) 
				String shortName = specialFile.getShortName();
				// Undoes the flattening done by the file constructor: the last "__" marks the
				// extension and the earlier ones become separators. E.g. on a "/" system,
				// "docs__model__dfPackage" gives "docs/model.dfPackage".
				int dotPos = shortName.lastIndexOf("__");
				
				// With no "__" there is no extension to recover, so sourceFile stays null and the
				// check at the end cancels.
				if(dotPos == -1)
					sourceFile = null;
				else
				{
					String newShortName = StringUtility.replace(shortName.substring(0, dotPos), "__", File.separator);
					sourceFile = new FileEx(projProp.getWorkingDirectory(), 
										newShortName+"."+shortName.substring(dotPos+2));									
				}																	
			}
			else
			{
							
				// The stored path is relative, so it is appended directly to the working directory
				// name.
				sourceFile = new FileEx(projProp.getWorkingDirectory() + sourceFileName);
			}
		}
	
		// A missing file from any branch above cancels the traversal, while the fields already set
		// remain.
		if(sourceFile == null || specialFile == null)
		{
			SwingAccess.getJOptionPane().showMsgDialog(null, "Unable to set special or source files for " 
											   + type.getQualifiedName() + " type. \nScript should be canceled.");	
			projProp.doCancelTravers();
		}												   
		
	}	
	
	/**
	 * Builds a unit from a file found on disk; isSpecial says whether it is a non-Java file to be
	 * wrapped as a copy in the temporary directory.
	 */
	public Unit(FileEx file, ProjectProperties projectProperties, boolean isSpecial)
	{
		sourceFile = file;
	
		// On null the constructor returns with projProp, specialFile and typeName unset.
		if(sourceFile == null)
		{
			SwingAccess.getJOptionPane().showMsgDialog(null, "Unable to get next source file. \nScript should be canceled." );
			projectProperties.doCancelTravers();
			return ;
		}
			
		projProp = projectProperties;
		
		this.isSpecial = isSpecial;
		
		int lengthOfWorkingDir = projProp.getWorkingDirectory().length();
		
		if(this.isSpecial)
		{
			if(projProp.getTempDirectory() == null)
			{
				    //TempDirectory is null when the temporary directory could not be used,
					// therefore this unit is not valid;
					valid = false;
					// Returning here leaves specialFile, typeName and type null, so isValid is the
					// only signal.
					return;
			}
			// Flattens the path below the working directory into one name: separators and dots
			// become "__" and spaces become "_". E.g. "docs\model.dfPackage" becomes
			// "docs__model__dfPackage", which the type constructor splits back at the last "__".
			String tmpName = sourceFile.getAbsolutePath().substring(lengthOfWorkingDir);
			tmpName = StringUtility.replace(tmpName, "\\", "__");            
			tmpName = StringUtility.replace(tmpName, "/",  "__");
			tmpName = StringUtility.replace(tmpName, ".",  "__");
			tmpName = StringUtility.replace(tmpName, " ",  "_");
			
			// A working directory without a trailing separator leaves a leading "__", which is
			// dropped here.
			while(tmpName.startsWith("__"))
				tmpName = tmpName.substring(2);

			specialFile = new FileEx(projProp.getTempDirectory(), tmpName);
			specialFile = specialFile.replaceExtension("java");

		}
		else
			specialFile = sourceFile; 
		
		if(specialFile != null)
		{
				
			typeName = specialFile.getAbsolutePath().substring(lengthOfWorkingDir);
			// A working directory without its trailing separator leaves one in front.
			if(typeName.startsWith(File.separator))
				typeName = typeName.substring(1);
		
			// A file directly in the working directory belongs to the default package and gets the
			// prefix that the type constructor strips; e.g. "Foo.java" in project "Demo" ends as
			// "Default package for Demo.Foo". A special file's path runs through the temporary
			// directory, which init places under the working directory, so its name starts with
			// the temporary package that the type constructor flags as special.
			if(typeName.indexOf(File.separatorChar) == -1 && !isSpecial)
				typeName = "Default package for " + projProp.getVajProject().getName() + "." + typeName;
			else
				 typeName = typeName.replace(File.separatorChar, '.');
			// Removes a trailing five characters, the length of ".java".
			typeName = typeName.substring(0, typeName.length()-".java".length());
			
			while (typeName.startsWith("."))
				typeName = typeName.substring(1);
			//Set type if exists
			try
			{
				// Linear search over the project types: on the first match, type is set and the
				// constructor returns; otherwise type stays null.
				Type typesOfTheProject[] = projProp.getVajProject().getTypes();
				if(typesOfTheProject != null)
				{
					for(int i = 0; i < typesOfTheProject.length; i++)
					{
						if( typeName.equals(typesOfTheProject[i].getQualifiedName()) )
						{
							type = typesOfTheProject[i];
							return;
						}
					}
				}
			}
			catch (IvjException e)
			{
				// Reported, and the unit continues without a type.
				SwingAccess.getJOptionPane().showMsgDialog(null, "Exception appear on getting type for " 
											   + specialFile.getAbsolutePath() + " file. \nPress OK to continue script.");
				type = null;
			}
		}
		else
		{
			SwingAccess.getJOptionPane().showMsgDialog(null, "Unable to set special file for " 
											   + sourceFile.getAbsolutePath() + " source file. \nScript should be canceled.");	
			projProp.doCancelTravers();
		}												   
		
	}
	
	
	public Type getType()
	{
		return type;
	}
	
	public void setType(Type _type)
	{
		type = _type;
	}
	
	
	public String getTypeName()
	{
		return typeName;
	}
	
	
	public FileEx getSourceFile()
	{
		return sourceFile;
	}
	
	public void setSourceFile(FileEx file)
	{
		sourceFile = file;
	}
	
	
	public FileEx getSpecialFile()
	{
		return specialFile;
	}
	
	public void setSpecialFile(FileEx file)
	{
		specialFile = file;
	}
	
	
	public void syncronizeSpecial()
	{
		// Only special units that have a type are flagged back through Util.
		if(type != null && isSpecial)
			Util.setSpetial(type);
	}
	
	public void convertDefaultPackageSourceToSpecial()
	{
		// The source file is used directly as the special file, and clearing the flag means
		// afterTravers, which deletes special files of default-package or special units, no longer
		// deletes it here.
		specialFile = sourceFile;
		isInDefaultPackage = false;
	}
	
	
	
	public void convertSourceToSpecial()
	{
		projProp.getWorkspace().logMessage("\n[Information] Converting Together/J diagram file " + sourceFile.getAbsolutePath(), true);        
		BufferedReader reader = null;
		PrintWriter writer = null;
	
		try
		{
			// If opening either file fails, the failure is only printed; the first use of the null
			// stream then lands in the outer catch, which logs the error.
			try
			{
				reader = new BufferedReader(new FileReader(sourceFile));
			}
			catch(Exception readerException)
			{
				System.out.println("Cannot create reader for " + sourceFile.getAbsolutePath());
			}
            
			try
			{
				writer = new PrintWriter(new FileWriter(specialFile));
			}
			catch(Exception writerException)
			{
				System.out.println("Cannot create writer for " + specialFile.getAbsolutePath());
			}
            
			//Go through all source file lines;
            boolean more = true;
            while( more )
			{
				// Each stored line begins with "///", so the whole content becomes Java line
				// comments inside the generated class.
				String line = reader.readLine();
				if(line == null)
					more = false; //End of file
				else
					writer.println("///[TogetherJDesignFileStorage]" + line);
				
				}
                                
			// The old-position line ends the stored content: convertSpecialToSource stops there,
			// and readFileName reads the path after it.
			writer.println("///[TogetherJDesignFileOldPosition]" + sourceFile.toRelative(projProp.getWorkingDirectory()));
            // The package name matches the temporary directory name set by init, so the type
            // constructor flags the imported type as special.
            writer.println("package " + "TogetherJDesignFilesDirectoryFor" + projProp.getVajProject().getName().replace(' ', '_') + ";");            
			writer.println("class " + specialFile.getShortName());
			writer.println("{"); 
			writer.println("}");
            
			
            reader.close();			
			writer.close();
			
		}
		catch(Exception e)
		{
			projProp.getWorkspace().logMessage("\n[Error] Cannot convert" + sourceFile.getAbsolutePath(), true);
		}
		finally
		{
			closeCopy(reader, writer);
		}
	}
	
	
	/**
	 * Copies line by line from the special file back to the source path, and println writes the
	 * platform's line separator.
	 */
	public void convertDefaultPackageSpecialToSource()
	{
		BufferedReader reader = null;
		PrintWriter writer = null;
		try
		{
			reader = new BufferedReader(new FileReader(specialFile));
			writer = new PrintWriter(new FileWriter(sourceFile));
			
			//Copy file;
			String line = reader.readLine();
			while(line != null)
			{
				writer.println(line);
				line = reader.readLine();
			}
			
			reader.close();
			writer.close();
		}
		catch(Exception e)
		{
			projProp.getWorkspace().logMessage("\n[Error] Cannot create " + sourceFile.getAbsolutePath(), true);
		}
		finally
		{
			closeCopy(reader, writer);
		}
	}
	
	
	
	public void convertSpecialToSource()
	{			
		if(sourceFile != null)		
			Util.createFilePath(sourceFile);
		
		BufferedReader reader = null;
		PrintWriter writer = null;
		try
		{
			reader = new BufferedReader(new FileReader(specialFile));
			writer = new PrintWriter(new FileWriter(sourceFile));
			
			// The first loop skips any lines before the first stored line, leaving line on that
			// line, or null if there is none.
			boolean more = true;
			String line = null;
			//Set line to the beginning of the source info
			while(more)
			{
				line = reader.readLine();
				if( line != null && !line.startsWith("///[TogetherJDesignFileStorage]") )
					continue;
				else										
					more = false;
			}
			
			more = true;
			while(more)
			{				
				if( line != null && !line.startsWith("///[TogetherJDesignFileOldPosition]") )
				{
					// Cuts the fixed prefix length; e.g. "///[TogetherJDesignFileStorage]<x/>"
					// writes "<x/>".
					String strippedLine = line.substring("///[TogetherJDesignFileStorage]".length());
					writer.println(strippedLine);			
				}
				else										
					more = false;
				line = reader.readLine();				
				
			}			
			
			reader.close();
			writer.close();
		}
		catch(Exception e)
		{
			projProp.getWorkspace().logMessage("\n[Error] Cannot create " + sourceFile.getAbsolutePath(), true);
		}
		finally
		{
			closeCopy(reader, writer);
		}
		
	}
	
	
	/**
	 * Releases the files of a copy, whichever were opened, also when opening or copying failed.
	 */
	private static void closeCopy(BufferedReader reader, PrintWriter writer)
	{
		// The reader may already be closed after a normal copy, and closing it again does nothing.
		try { if (reader != null) reader.close(); } catch (IOException e) {}
		// PrintWriter.close throws no checked exception, so only the reader needs a catch.
		if (writer != null) writer.close();
	}
	
	
	/**
	 * Returns the rest of the line after the old-position marker; e.g.
	 * "...OldPosition]docs\model.dfPackage" gives "docs\model.dfPackage". An IOException leaves
	 * the empty string, which the caller treats as no stored name.
	 */
	protected String readFileName(String fileText)
	{
		String fileName = "";
		//set filename.
		int nameIndex = fileText.indexOf("///[TogetherJDesignFileOldPosition]");
		StringReader strReader = new StringReader(fileText.substring(nameIndex+"///[TogetherJDesignFileOldPosition]".length()));
		BufferedReader reader = new BufferedReader(strReader);
		
		try{
			fileName = reader.readLine(); 
		}
		catch(IOException e)
		{}
		return fileName;			
	}
	
	
	/**
	 * Is this unit valid ?;
	 */
	public boolean isValid()
	{
		// False only when the file constructor found no usable temporary directory for a special
		// file.
		return valid;
	}
	
	protected Type type = null;
	protected String typeName = null;
	
	/**
	 * Public and read directly by afterTravers, which deletes specialFile when this flag or
	 * isInDefaultPackage is set.
	 */
	public boolean isSpecial = false;
	
	public boolean isInDefaultPackage = false; 
	
	/**
	 * The source file is where the item lives under the working directory. The special file is its
	 * workspace-side form: a wrapped temporary copy for special units, and the same file as the
	 * source for ordinary ones.
	 */
	protected FileEx sourceFile;
	protected FileEx specialFile;
	
	protected ProjectProperties projProp;
	
	private boolean valid = true;
}
