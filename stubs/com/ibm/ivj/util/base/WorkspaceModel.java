// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: a
// project, package or type held as a folder or file of the workspace folder. Every model is an
// open edition of the user running the tool; its tool data lives in the workspace's data file.
package com.ibm.ivj.util.base;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public abstract class WorkspaceModel {
    protected final Workspace workspace;
    protected final File file;

    WorkspaceModel(Workspace workspace, File file) {
        this.workspace = workspace;
        this.file = file;
    }

    /** The name of the model's folder; a type answers it without ".java". */
    public String getName() {
        return file.getName();
    }

    public boolean isEdition() throws IvjException {
        return true;
    }

    public String getVersionName() {
        return "(" + getVersionStamp() + ")";
    }

    public String getVersionStamp() {
        return DateFormat.getDateTimeInstance().format(new Date(file.lastModified()));
    }

    public String getOwnerName() {
        return System.getProperty("user.name");
    }

    public ToolData getToolWorkspaceData(String key) throws IvjException {
        return workspace.getToolData(Workspace.WORKSPACE_LEVEL, id(), key);
    }

    public ToolData getToolRepositoryData(String key) throws IvjException {
        return workspace.getToolData(Workspace.REPOSITORY_LEVEL, id(), key);
    }

    public void setToolWorkspaceData(ToolData data) throws IvjException {
        workspace.setToolData(Workspace.WORKSPACE_LEVEL, id(), data.getKey(), data.getData());
    }

    public void setToolRepositoryData(ToolData data) throws IvjException {
        workspace.setToolData(Workspace.REPOSITORY_LEVEL, id(), data.getKey(), data.getData());
    }

    public void clearToolWorkspaceData(String key) throws IvjException {
        workspace.setToolData(Workspace.WORKSPACE_LEVEL, id(), key, null);
    }

    public void clearToolRepositoryData(String key) throws IvjException {
        workspace.setToolData(Workspace.REPOSITORY_LEVEL, id(), key, null);
    }

    /**
     * Removes the model's file or folder, and the tool data of the model and of what it holds.
     */
    public void delete() throws IvjException {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
            children[i].delete();
        if (!file.delete())
            throw new IvjException("Cannot delete " + file);
        workspace.deleteToolData(id());
    }

    /** The model's path inside the workspace folder, the key of its tool data. */
    String id() {
        return workspace.getFolder().toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }
}
