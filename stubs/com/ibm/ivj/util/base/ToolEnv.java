// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE. The
// workspace is a folder on disk named by the system property vaj.workspace.
package com.ibm.ivj.util.base;

import java.io.File;

public class ToolEnv {
    /**
     * Answers null when vaj.workspace is unset or names no folder.
     */
    public static Workspace connectToWorkspace() {
        String folder = System.getProperty("vaj.workspace");
        if (folder == null || !new File(folder).isDirectory())
            return null;
        return new Workspace(new File(folder).getAbsoluteFile());
    }
}
