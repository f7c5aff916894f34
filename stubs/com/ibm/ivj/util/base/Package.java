// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: a
// package, a sub-folder of its project's folder named as the package (com.acme.util); each
// <Name>.java file in it is a type.
package com.ibm.ivj.util.base;

import java.io.File;
import java.util.Arrays;

public class Package extends WorkspaceModel {
    Package(Workspace workspace, File folder) {
        super(workspace, folder);
    }

    public Project getProject() throws IvjException {
        return new Project(workspace, file.getParentFile());
    }

    /**
     * Answers null when the package holds no type.
     */
    public Type[] getTypes() throws IvjException {
        File[] files = file.listFiles((folder, name) -> name.endsWith(".java"));
        if (files == null)
            throw new IvjException("Cannot read package " + getName());
        if (files.length == 0)
            return null;
        Arrays.sort(files);
        Type[] types = new Type[files.length];
        for (int i = 0; i < files.length; i++)
            types[i] = new Type(workspace, files[i]);
        return types;
    }
}
