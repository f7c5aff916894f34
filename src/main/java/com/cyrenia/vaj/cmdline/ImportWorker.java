/*
 * Imports one source file into the workspace per call. The unit's files are converted first. The
 * type's stored time is then compared with the file's modification time to decide whether an
 * import is needed. For non-special units with a temp file, the source is passed through
 * VajSourceManager and that temp copy is what gets imported. On success the type receives the
 * file's time and the statistics record why it was imported. syncronizeSpecial runs at the end,
 * except when opening, reading or writing the temp copy fails.
 */
package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.ImportCodeSpec;
import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Type;
import com.cyrenia.vaj.cmdline.Swing.JOptionPane;
import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Worker for import phase.
 */
public class ImportWorker implements Worker
{
	protected ProjectProperties projProp;
	
	/**
	 * constructor with specified parameter    
	 */
	public ImportWorker(ProjectProperties prop)
	{
		this.projProp = prop;
	}

	/**
	 * Implements the import.
	 */
	public void  perform (Unit unit, Statistics statistics)
	{
		statistics.addProcessedFile();

		// With no temp directory, special units are only counted, but syncronizeSpecial at the end
		// still runs for them.
		if (projProp.getTempDirectory() == null && unit.isSpecial)
		{
			// if cannot sync -> not imported
			statistics.addNotImportedSpecialFile();
		}
		else
		{
			if (unit.isSpecial)
			{
				unit.convertSourceToSpecial();
			}
			if (unit.isInDefaultPackage)
			{
				unit.convertDefaultPackageSourceToSpecial();
			}
			
			// Units without a separate special file import straight from their source file.
			if(unit.getSpecialFile() == null)
				unit.setSpecialFile(unit.getSourceFile());

			boolean importRequare = true;
			boolean haveTimeStamp = false;
			
			if( unit.getType() != null )
			{
				if( Util.getTimeStamp(unit.getType()) > 0 )
					haveTimeStamp = true;
					
				// An import happens only when the stored time is strictly less than the file's,
				// e.g. stored 5000 and file 5000 counts as unchanged. A type with no stamp is
				// imported whenever the file's time is greater than its stamp.
				if( Util.getTimeStamp(unit.getType()) < unit.getSourceFile().lastModified() )
				{
					projProp.getWorkspace().logMessage("\n[Information]" + 
					                                   unit.getTypeName() + 
					                                   " is older as on the media -> to be imported", 
											   		   true);
				}
				else
				{
					projProp.getWorkspace().logMessage("\n[Information]"+
													   unit.getTypeName() + 
													   " not changed since the last import", 
													   true);
					statistics.addNotChangedSinceLastImport();									
					importRequare = false;
				}
			}
			else
			{
				// A type not yet in the workspace is always imported.
				projProp.getWorkspace().logMessage("\n[Information]" + unit.getTypeName() + 
												   " (" + unit.getSpecialFile().getAbsolutePath() + ")" + 
												   " not found in Workspace -> to be imported", true);
			}
			
			if( importRequare )
			{
				Type resultType = null;
				ImportCodeSpec importSpec = new ImportCodeSpec();
				importSpec.setDefaultProject( projProp.getVajProject() );
				// importData takes an array, but only one file is ever passed.
				String fileNameArr [] = new String[1];
				// Failing to open the file, read it or create the temp file ends the whole
				// traversal without a prompt and returns before syncronizeSpecial.
				if( projProp.getTmpFile() != null && !unit.isSpecial )
				{
				    FileReader fileReader;
					try 
					{
						fileReader = new FileReader(unit.getSpecialFile());
					}
					catch(IOException ioe)
					{
						ioe.printStackTrace();
						ErrorHandler.showError("Exception on opening source file for " + 
											   unit.getTypeName() + ". Import will be terminated.");
						projProp.doCancelTravers();
						return;
					}

				    BufferedReader reader = new BufferedReader( fileReader );
				    StringWriter fileContents = new StringWriter();
				    PrintWriter buffWriter = new PrintWriter(fileContents);					
					try
					{
				    	// Each line is written back with println, so line endings in the temp copy
				    	// become the platform's separator.
				    	for (String nextString = reader.readLine(); nextString != null; nextString = reader.readLine())
						{
							buffWriter.println(nextString);
						}
   		    	        reader.close();
   		    	        buffWriter.close();
					}
					catch (IOException ioe)
					{
						ioe.printStackTrace();
						// The file is released before the import ends.
						try { reader.close(); } catch (IOException closeException) {}
						ErrorHandler.showError("Exception on reading from the source file of " + 
											   unit.getTypeName() + ". Import will be terminated.");
						projProp.doCancelTravers();
						return;
					}
					
					VajSourceManager comments = new VajSourceManager(projProp,
																	fileContents.toString(), 
																	unit.getTypeName());
					
					FileWriter tmpFileWriter;
					try
					{
						// The temp file is overwritten for each unit, so it holds only the current
						// one.
						tmpFileWriter = new FileWriter(projProp.getTmpFile());
					}
					catch (IOException ioe)
					{
						ioe.printStackTrace();
						ErrorHandler.showError("Unable to create filewriter for tmpFile. " + 
											   "Import will be terminated.");
						projProp.doCancelTravers();
						return;
					}					
					PrintWriter wr = new PrintWriter(tmpFileWriter);

					wr.write(comments.getFileString(false));
				    wr.close();
				    fileNameArr[0] =  projProp.getTmpFile().getAbsolutePath();
				}
				else if (!unit.isSpecial)
				{
					// Without a temp file the non-special file is imported as it is, and this
					// error is shown for each such unit.
					ErrorHandler.showError("Unable to create temporary file. " + 
										   "All the classes will be imported with special VAJ comments."); 
					fileNameArr[0] =  unit.getSpecialFile().getAbsolutePath();
				}
				else
					fileNameArr[0] =  unit.getSpecialFile().getAbsolutePath();
				
				importSpec.setJavaFiles( fileNameArr );
	
				try
				{
					// Only the first returned type is used; a null array leaves resultType null
					// and leads to the not-found branch.
					Type tmpArr[] = projProp.getWorkspace().importData(importSpec);					
					if(tmpArr != null)
						resultType = tmpArr[0];
				}
				catch( IvjException ivje )
				{
					// resultType is still null after this, so the not-found branch below also
					// runs, counts the failure and prompts a second time.
					int res = ErrorHandler.showException(ivje, "Cannot import " + 
																unit.getSpecialFile().getAbsolutePath());

					if( res == JOptionPane.NO_OPTION )
						projProp.doCancelTravers();				
				}
				if( resultType != null )
				{
					unit.setType(resultType);
					if(unit.getType() != null)
					{
						// set time stamp to VAJ class.
						Util.setTimeStamp(unit.getType(),unit.getSourceFile().lastModified());
				
						if( unit.isSpecial )
						{
							Util.setSpetial(unit.getType());
							statistics.addImportedSpecialFile();
						}							

						// Exactly one reason is counted: older-than-file when a stamp existed
						// before, otherwise no-timestamp, which includes types new to the
						// workspace.
						if( haveTimeStamp )
							statistics.addImportedBecauseOlderAsOnTheMedea();
						else
							statistics.addImportedBecauseHasNotTimestamp();
					
						try
						{
							// If the edition check fails, the user is asked whether to continue,
							// and the counts already made stay as they are.
							if( unit.getType().isEdition() )
								statistics.addOpenEditionCreated();
						}
						catch( IvjException ivje )
						{
							int res = ErrorHandler.showException(ivje, 
											"Cannot determine is this type an edition or not. " + 
											unit.getSpecialFile().getAbsolutePath());
							if( res == JOptionPane.NO_OPTION )
								projProp.doCancelTravers();
						}
					}
				}
				else
				{
					projProp.getWorkspace().logMessage("\n[Error]VERY bad " + unit.getTypeName() + 
													   " not found after import", true); 
					statistics.addCannotBeImported();
					JOptionPane jop = SwingAccess.getJOptionPane();
					int res = jop.showCfrmDialog(  null, 
											  	"Error. Type " + unit.getTypeName() + 
											  	" not found after importing. \n" +
											  	"Do you wish to continue import?",
											  	"Imported type not found",
											  	JOptionPane.YES_NO_OPTION
											  );
					// A No cancels the traversal; any other answer continues.
					if( res == JOptionPane.NO_OPTION )
					{
						projProp.doCancelTravers();
					}					
				}
			}
		}
		// Runs for skipped, imported and failed units alike, but not after the early returns
		// above.
		unit.syncronizeSpecial();			   						
	}
}
