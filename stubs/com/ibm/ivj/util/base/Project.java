// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: a
// loaded project, a sub-folder of the workspace folder whose sub-folders are its packages.
package com.ibm.ivj.util.base;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Project extends WorkspaceModel {
    Project(Workspace workspace, File folder) {
        super(workspace, folder);
    }

    public Package[] getPackages() throws IvjException {
        File[] folders = file.listFiles(File::isDirectory);
        if (folders == null)
            throw new IvjException("Cannot read project " + getName());
        Arrays.sort(folders);
        Package[] packages = new Package[folders.length];
        for (int i = 0; i < folders.length; i++)
            packages[i] = new Package(workspace, folders[i]);
        return packages;
    }

    public Type[] getTypes() throws IvjException {
        List<Type> types = new ArrayList<>();
        Package[] packages = getPackages();
        for (int i = 0; i < packages.length; i++) {
            Type[] inPackage = packages[i].getTypes();
            if (inPackage != null)
                types.addAll(Arrays.asList(inPackage));
        }
        return types.toArray(new Type[0]);
    }

    public Package createPackage(String name, boolean createIfMissing) throws IvjException {
        File folder = new File(file, name);
        if (!folder.isDirectory() && !(createIfMissing && folder.mkdir()))
            throw new IvjException("Cannot create package " + name + " in " + getName());
        return new Package(workspace, folder);
    }
}
