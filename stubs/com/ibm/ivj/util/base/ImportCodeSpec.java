// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: what
// Workspace.importData reads, and the project that takes the types.
package com.ibm.ivj.util.base;

public class ImportCodeSpec {
    private Project defaultProject;
    private String[] javaFiles = new String[0];

    public void setDefaultProject(Project project) {
        defaultProject = project;
    }

    public Project getDefaultProject() {
        return defaultProject;
    }

    public void setJavaFiles(String[] files) {
        javaFiles = files;
    }

    public String[] getJavaFiles() {
        return javaFiles;
    }
}
