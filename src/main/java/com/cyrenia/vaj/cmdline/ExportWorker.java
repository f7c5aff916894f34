/*
 * Exports one workspace type per call to a file on disk. It gets a builder for the unit's type,
 * reads each method's source off the builder and removes the method, then writes the remaining
 * class shell and the methods back out. Non-special units go through VajSourceManager, which also
 * adds tag comments; special units have the methods spliced around a bracket of the shell. Every
 * failure counts the unit as not exported and asks the user whether to continue; a No calls
 * doCancelTravers on the shared ProjectProperties. After a successful write the unit's files are
 * converted and the source file's time is set from the type.
 */
package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.builders.BuilderFactory;
import com.ibm.ivj.util.builders.MethodBuilder;
import com.ibm.ivj.util.builders.TypeBuilder;
import com.cyrenia.vaj.cmdline.Swing.JOptionPane;
import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Worker for export phase.
 */
public class ExportWorker implements Worker
{
	protected ProjectProperties projProp;
	
	public ExportWorker(ProjectProperties prop)
	{
		this.projProp = prop;
	}

	/**
	 * Implements the export.
	 */
	public void perform(Unit unit, Statistics statistics)
	{
		statistics.addProcessedClass();

		// Special units with no temp directory are only counted; nothing is read or written for
		// them.
		if ( projProp.getTempDirectory() == null && unit.isSpecial )
		{
			// if cannot sync -> not exported
			statistics.addNotExportedSpecialFile();
		}
		else
		{
			// Get VAJ source
			BuilderFactory builderFactory = projProp.getWorkspace().createBuilderFactory();

			try 
			{				
				// createTypeBuilder can throw IvjException, which the outer catch handles; a null
				// result reaches the error dialog near the end.
				TypeBuilder typeBuilder = builderFactory.createTypeBuilder(unit.getType());
				
				if( typeBuilder != null )
				{
					// first remove methods from type in order to substract them from source.					
					MethodBuilder[] methodBuilders = typeBuilder.getExistingMethods();
					
					// Method sources are collected in builder order before removal, so
					// getExistingSource later returns only the class shell without them.
					Vector methods = new Vector();
					
					if (methodBuilders != null)
					{
						for(int i = 0; i < methodBuilders.length; i++)
						{
							methods.addElement(typeBuilder.getExistingMethodSource(methodBuilders[i]));
							// The source has to be read before the builder is removed; removing
							// each builder is what strips its method from the source read later.
							typeBuilder.removeMethodBuilder(methodBuilders[i]);
						}
					}
					
					// If the parent directories cannot be created, nothing is written and the user
					// is asked whether to continue.
					if (Util.createFilePath(unit.getSpecialFile()))
					{
						// Declared outside the try so the finally block can close it when opening
						// the file or a write throws.
						BufferedWriter sourceWriter = null;
						try
						{
							FileWriter fw = new FileWriter(unit.getSpecialFile());
							sourceWriter = new BufferedWriter(fw);
							
							// enumerate the collected method sources
							Enumeration mEnum = methods.elements(); 

							// Stays empty for default-package types; otherwise it holds the
							// package statement, which is prepended to the shell source in both
							// branches.
							String additionalSource = ""; // for package statement
							
							// If class in default package then there is no package statement in source file.
							if (!unit.isInDefaultPackage)
								additionalSource = Util.getPackageStatement(unit.getType());
							
							if (!unit.isSpecial)
							{							
								// Built from the package statement plus the method-less shell; the
								// collected methods and tag comments are then added to it one at a
								// time.
								VajSourceManager edit = new VajSourceManager(projProp,
																  		 additionalSource + typeBuilder.getExistingSource(), 
																  		 unit.getTypeName());
																	
								// add the methods back to the source (without methods) 
								// and special comments
								while (mEnum.hasMoreElements())
									edit.addClassMember((String) mEnum.nextElement());									

								// add additional developer/version/owner comments if exist							
								if (Util.getDeveloperName(projProp.getVajProject()) != "")
									edit.addTgComment(Util.getDeveloperName(projProp.getVajProject()) + " " 
													  + unit.getType().getDeveloperName());
													  
								// Version name, version stamp and owner follow the same pattern as
								// the developer name: the project's label from Util, a space, then
								// the type's own value.
								if (Util.getVersionName(projProp.getVajProject()) != "")
									edit.addTgComment(Util.getVersionName(projProp.getVajProject()) + " " 
													  + unit.getType().getVersionName());

								if (Util.getVersionStamp(projProp.getVajProject()) != "")
									edit.addTgComment(Util.getVersionStamp(projProp.getVajProject()) + " " 
													  + unit.getType().getVersionStamp());

								if (Util.getOwnerName(projProp.getVajProject()) != "")
									edit.addTgComment(Util.getOwnerName(projProp.getVajProject()) + " " 
													  + unit.getType().getOwnerName());		
							
								// write the class source with methods to source file.
								sourceWriter.write(edit.getFileString(true));						
							}
							else
							{
								// Special units bypass VajSourceManager and get no tag comments.
								// Each method is printed on its own line, and the methods are
								// placed between the text before and after a bracket of the shell
								// source, with a "{" inserted between them.
								StringWriter methodsPart = new StringWriter();
								PrintWriter pWriter = new PrintWriter(methodsPart);
								while (mEnum.hasMoreElements())
									pWriter.println((String) mEnum.nextElement());									
								pWriter.close();
								
								sourceWriter.write(additionalSource + 
												   StringUtility.getStringBeforeBracket(typeBuilder.getExistingSource()) +
												   "{" +
												   methodsPart.toString() +
												   StringUtility.getStringAfterBracket(typeBuilder.getExistingSource())
												  );
							}								
							// Closed here so the file is complete before its time is set below;
							// the close in the finally block then runs a second time.
							sourceWriter.close();										
						
							// The files are converted only after a successful write. A unit can be
							// both special and in the default package, in which case both
							// conversions run in this order.
							if (unit.isSpecial)
							{
								unit.convertSpecialToSource();							
								statistics.addExportedSpecialFile();							
							}
							if (unit.isInDefaultPackage)
							{
								unit.convertDefaultPackageSpecialToSource();
							}
						
							// A stamp of zero or less means the type has none, and the file keeps
							// its write time.
							long sourceTime = Util.getTimeStamp(unit.getType());
							if (sourceTime > 0)
							{
								try
								{
									// If the runtime has no File.setLastModified, the error is
									// swallowed and the file keeps its write time.
									unit.getSourceFile().setLastModified(sourceTime);
								}
								catch (NoSuchMethodError e)
								{
								}
							}
						}
						catch( IOException e )
						{
							// ask the user whether to continue or terminate
							statistics.addCannotBeExported();
							// The unit is counted as not exported; it is not converted and no time
							// is set.
							JOptionPane jop = SwingAccess.getJOptionPane();
							int res = jop.showCfrmDialog(  null, "Exception appear during output to a file. \n" +
																 "Do you whant to continue export?", 
																 "", 
																 JOptionPane.YES_NO_OPTION);
							// A No cancels the whole traversal; any other answer moves
							// on to the next unit.
							if( res == JOptionPane.NO_OPTION )
								projProp.doCancelTravers();								
						}					
						finally
						{
							// Also releases the file when a write or reading the type's source fails.
							if (sourceWriter != null)
								try { sourceWriter.close(); } catch (IOException e) {}
						}
					}
					else // unable to create path to file
					{
						statistics.addCannotBeExported();
						JOptionPane jop = SwingAccess.getJOptionPane();
						int res = jop.showCfrmDialog(  null, "Unable to create parent path for " + unit.getTypeName() + " type" +
						                                     ". Do you whant to continue export? ", 
															 "Get TypeBuilder error.", 
															 JOptionPane.YES_NO_OPTION);
						if( res == JOptionPane.NO_OPTION )
							projProp.doCancelTravers();								
					}
				}
				else
				{
					// A null TypeBuilder is counted as not exported and gets the same
					// continue-or-cancel prompt.
					statistics.addCannotBeExported();
					JOptionPane jop = SwingAccess.getJOptionPane();
					int res = jop.showCfrmDialog(  null, "Unable to get TypeBuilder for " + unit.getTypeName() + " type" +
					                                     ". Do you whant to continue export? ", 
														 "Get TypeBuilder error.", 
														 JOptionPane.YES_NO_OPTION);
					if( res == JOptionPane.NO_OPTION )
						projProp.doCancelTravers();
				}
			}
			catch (IvjException e)
			{
				statistics.addCannotBeExported();
				// The answer from ErrorHandler.showException is treated like the dialog answers:
				// NO_OPTION cancels the traversal.
				int res = ErrorHandler.showException(e,"Cannot export type " + unit.getTypeName()+ " " + 
											   		   e + " " + e.getMessage());
				if( res == JOptionPane.NO_OPTION )
					projProp.doCancelTravers();
			}
		}
	}
}
