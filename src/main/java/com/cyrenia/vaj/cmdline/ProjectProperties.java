package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.ToolEnv;
import com.ibm.ivj.util.base.Type;
import com.ibm.ivj.util.base.Workspace;

import java.util.Vector;

/**
 * This class knows anything about project.
 *
 */
public class ProjectProperties {

    /**
     * Used when the working directory is already known. No workspace is connected, so
     * getWorkspace, getVajProject and getArgumentParser return null on this path.
     */
    public ProjectProperties(String workingDirectory) {
        this.workingDirectory = workingDirectory;
        projectSelected = true;
        initialized = true;
	}

    /**
     * The project is found in this order: a single named project, else the first listed class,
     * else the first listed package. Any failure returns early and leaves initialized false.
     */
    public ProjectProperties(String[] args) {
		workspace = ToolEnv.connectToWorkspace();
        if (workspace == null) {
            ErrorHandler.showError(
                "Problem connecting to Workspace.");
            return;
        }

        // parcing arguments
        argumentParser = new ArgumentParser(args);

        Vector projects = argumentParser.projects;
        // Only exactly one project name counts. With none or several, the class and package
        // lookups below decide.
        if (projects != null && projects.size() == 1) {
            // we have project for exporting
            String strProject = (String)projects.elementAt(0);
            // projectSelected is set even if this lookup returns null, so the class and package
            // branches must clear it.
            vajProject = workspace.loadedProjectNamed(strProject);
            // This flag is required because we can select project & package
			projectSelected = true;
        }

        // check if classes are selected
        if (vajProject == null) {
            // we don't have project exporting yet
            Vector classes = argumentParser.classes;
            if (classes != null && !classes.isEmpty()) {
                // Only the first listed class picks the project. The other classes are not looked
                // up here.
                String strClass = (String)classes.elementAt(0);
                try {
                    Type type = workspace.loadedTypeNamed(strClass);
                    if (type != null) {
                        // get project of class
                        vajProject = type.getProject();
                        // Needed because projectSelected may already be true from a project name
                        // that failed to load.
                        projectSelected = false;
                        classSelected = true;
                    }
                } catch (IvjException eIvj) {
			        ErrorHandler.showException(eIvj,
                            "Cannot export type " + strClass
					        + " " + eIvj + " " + eIvj.getMessage());
                }
            }
        }

        // check if packages are selected
        if (vajProject == null) {
            // we don't have project exporting yet
            Vector packages = argumentParser.packages;
            if (packages != null && !packages.isEmpty()) {
                String strPackage = (String)packages.elementAt(0);
                try {
                    com.ibm.ivj.util.base.Package pack =
                            workspace.loadedPackageNamed(strPackage);
                    if (pack != null) {
                        // get project of package
                        vajProject = pack.getProject();
                        // Clears both earlier flags, so exactly one selection flag is true once a
                        // project is found.
                        projectSelected = false;
                        classSelected = false;
                        packageSelected = true;
                    }
                } catch (IvjException eIvj) {
			        ErrorHandler.showException(eIvj,
                            "Cannot export type " + strPackage
					        + " " + eIvj + " " + eIvj.getMessage());
                }
            }
        }

        if (vajProject == null) {
            ErrorHandler.showError("Workspace cannot locate a project");
            return;
        }

        // No working directory is set for the project yet:
        // ask the user for it with a dialog.
        if (Util.getWorkingDirectory(vajProject).equals(""))
             new SettingsDialog(workspace, vajProject);
        // After Dialog working directory might be changed, that is why
        // we have to retrive it again.
        workingDirectory = Util.getWorkingDirectory(vajProject);

        // The directory is still empty, for example after Cancel in the dialog. The traversal is
        // marked cancelled and initialized stays false.
        if (workingDirectory.equals("")) {
            // there is no sence to continue java project creation
            // not having where to export it
            cancelTravers = true;
            return;
        }

        initialized = true;
	}

    // This object represents currently selected project
    public Project getVajProject() {
        return this.vajProject;
    }

    // Workspace for the same operations.
    public Workspace getWorkspace() {
        return workspace;
    }

    public void setWorkingDirectory(String directory) {
        workingDirectory = directory;
    }

    /**
     * Current project working directory.
     */
    public String getWorkingDirectory() {
        return workingDirectory;
    }

    // Temp directory is used to store temporary special files
    public FileEx getTempDirectory() {
        return tempDirectory;
    }

    public void setTempDirectory(FileEx tempDirectory) {
        this.tempDirectory = tempDirectory;
    }

    // Name of the temporary directory; a package with this name
    // is not created as an empty package.
    public String getTempDirectoryName() {
        return tempDirectoryName;
    }

    public void setTempDirectoryName(String tempDirectoryName) {
        this.tempDirectoryName = tempDirectoryName;
    }

    public ArgumentParser getArgumentParser() {
        return argumentParser;
    }

    /**
     * True only when a constructor ran to the end, with a workspace, a project and a non-empty
     * working directory.
     */
    public boolean isInitializes() {
        return initialized;
    }

    public boolean isProjectSelected() {
        return projectSelected;
    }

    public boolean isPackageSelected() {
        return packageSelected;
    }

    public boolean isClassSelected() {
        return classSelected;
    }

    // this method is used to cancel the traversal
    public void doCancelTravers() {
        cancelTravers = true;
    }

    // Reader of the special.ini settings.
    public ReadSpecialIni getSpecialReader() {
        return specialReader;
    }

    public void setSpecialReader(ReadSpecialIni reader) {
        specialReader = reader;
    }

    public void setTmpFile(FileEx tmpFile) {
        this.tmpFile = tmpFile;
    }

    public FileEx getTmpFile() {
        return tmpFile ;
    }

    private Workspace workspace = null;
    private ArgumentParser argumentParser = null;
    private Project vajProject = null;

    private String workingDirectory = null;
    private FileEx tempDirectory = null;
    private FileEx tmpFile = null;
    private String tempDirectoryName = null;

    private ReadSpecialIni specialReader = null;

    /**
     * Public, so the traversal can read it directly. doCancelTravers and an empty working
     * directory set it.
     */
    public boolean cancelTravers = false;
    
    private boolean initialized = false;
    private boolean projectSelected = false;
    private boolean packageSelected = false;
    private boolean classSelected = false;

}
