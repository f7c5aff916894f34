// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: a
// class or interface, the file <Name>.java in its package's folder, holding its source without
// the package statement.
package com.ibm.ivj.util.base;

import java.io.File;

public class Type extends WorkspaceModel {
    Type(Workspace workspace, File sourceFile) {
        super(workspace, sourceFile);
    }

    public String getName() {
        String name = file.getName();
        return name.substring(0, name.length() - ".java".length());
    }

    public String getQualifiedName() {
        return file.getParentFile().getName() + "." + getName();
    }

    public Package getPackage() {
        return new Package(workspace, file.getParentFile());
    }

    public Project getProject() throws IvjException {
        return getPackage().getProject();
    }

    public String getDeveloperName() {
        return System.getProperty("user.name");
    }

    /** The file that holds the type's source. */
    public File getSourceFile() {
        return file;
    }
}
