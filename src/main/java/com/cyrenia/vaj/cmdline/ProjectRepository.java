/*
 * Builds the list of Unit objects to export from the selection held in ProjectProperties, and
 * records the names of packages whose directories must exist even if they hold no types. getUnits
 * checks the three selection flags in turn. A whole project adds all of its packages and types. A
 * package selection adds each named package with its subpackages and types. A class selection adds
 * each named type. Packages named like the temp directory are never queued. createEmptyPackages
 * only reads packagesToBeCreated, which getUnits fills, so it creates nothing unless getUnits ran
 * first.
 */
package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Type;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class implements interface Repository.
 *
 */
public class ProjectRepository implements Repository {

    ProjectProperties projProp;
    
	public ProjectRepository(ProjectProperties projProp) {
        this.projProp = projProp;
	}

    /**
     * The three branches are independent ifs, but the ProjectProperties constructors set at most
     * one selection flag, so in practice only one branch contributes units.
     */
    public Vector getUnits() {
        Vector units = new Vector();
        if (projProp.isProjectSelected()) {
            try {
                com.ibm.ivj.util.base.Package [] packagesForCreate =
                        projProp.getVajProject().getPackages();
                if (packagesForCreate != null)
                    for (int i=0; i<packagesForCreate.length; i++) {
                        // A null temp directory name means no package is filtered out; otherwise
                        // only the package whose name equals it exactly is skipped.
                        if (projProp.getTempDirectoryName() == null
                                || (!projProp.getTempDirectoryName().equals(
                                packagesForCreate[i].getName()))) {
                            packagesToBeCreated.addElement(
                                packagesForCreate[i].getName());
                        }
                }
            } catch (IvjException eIvj) {}

            // Types are read in a separate try, so failing to list packages still lets the units
            // be collected, only without empty-package directories.
            try {
                // Collect all type to be exported and create a
                // repository (Unit objects).
                Type [] types = projProp.getVajProject().getTypes();
                if (types != null) {
					for (int i=0; i<types.length; i++) {
                        Unit unit = new Unit(types[i], projProp);
                        units.addElement(unit);
					}
                }
            } catch (IvjException eIvj) {
                System.out.println("Exception on getting types from the project: " + eIvj);
                eIvj.printStackTrace();
            }
        }
        // The project's package list is fetched once and reused to find subpackages of every
        // package named on the command line.
        if (projProp.isPackageSelected()) {
            com.ibm.ivj.util.base.Package [] packagesForCreate = null;
            try {
                packagesForCreate = projProp.getVajProject().getPackages();
            } catch (IvjException eIvj) {}

            Enumeration packages = projProp.getArgumentParser().packages.elements();
            while (packages.hasMoreElements()) {
                com.ibm.ivj.util.base.Package
                        pkg = projProp.getWorkspace().loadedPackageNamed(
                            (String)packages.nextElement());
                // Adding "." to both names makes the prefix test end at a package-name boundary,
                // so a package also matches itself.
                if (packagesForCreate != null)
                    for (int i=0; i<packagesForCreate.length; i++) {
                        // Selecting "com.foo" queues "com.foo" and "com.foo.util", but not
                        // "com.foobar".
                        if (((projProp.getTempDirectoryName() == null
                                || (!projProp.getTempDirectoryName().equals(
                                packagesForCreate[i].getName())))
                                && ((packagesForCreate[i].getName() + ".").
                                startsWith(pkg.getName() + "."))))
                            packagesToBeCreated.addElement(
                                packagesForCreate[i].getName());
                }

                // Any exception while listing a package's types is swallowed, so that package just
                // adds no units.
                try {
                    // Collect all Type being exported and form repository
                    Type [] types = pkg.getTypes();
                    for (int i=0; i<types.length; i++) {
                        Unit unit = new Unit(types[i], projProp);
                        units.addElement(unit);
                    }
                } catch (Exception eIvj) {}
            }
        }
        if (projProp.isClassSelected()) {
            Enumeration classes = projProp.getArgumentParser().classes.elements();
            while (classes.hasMoreElements()) {
                Type type = projProp.getWorkspace().loadedTypeNamed(
                        (String)classes.nextElement());
                Unit unit = new Unit(type, projProp);
                units.addElement(unit);
            }
        }
        // An empty result only raises a warning; the empty Vector is still returned to the caller.
        if (units.size() == 0)
            ErrorHandler.showWarning("No classes found in selected project elements.");
        return units;
    }

    public void createEmptyPackages() {
        Enumeration packagesEnum = packagesToBeCreated.elements();
        while (packagesEnum.hasMoreElements()) {
            createPackage((String)packagesEnum.nextElement());
        }
    }

    protected void createPackage(String packageName) {
        FileEx directoryToCreate = Util.getFile(packageName,
            projProp.getWorkingDirectory());
        // Directory creation is skipped when a regular file already occupies the package's path
        // under the working directory.
        if (!directoryToCreate.isFile())
            directoryToCreate.mkdirs();
    }

    /**
     * Names of the packages whose directories are created by
     * createEmptyPackages, also when they contain no types.
     */
    Vector packagesToBeCreated = new Vector();

}
