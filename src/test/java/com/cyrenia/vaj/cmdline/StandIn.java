package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.ToolEnv;
import com.ibm.ivj.util.base.Workspace;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Files for the tests: a stand-in workspace with the empty project "Demo Project" in a new
 * temporary folder, which the tool then connects to.
 */
class StandIn {
    static final String PROJECT = "Demo Project";

    static File workspace() throws IOException {
        File folder = folder("workspace");
        new File(folder, PROJECT).mkdir();
        System.setProperty("vaj.workspace", folder.getPath());
        return folder;
    }

    static Workspace connect() {
        return ToolEnv.connectToWorkspace();
    }

    static Project project() {
        return connect().loadedProjectNamed(PROJECT);
    }

    /** A new temporary folder, its path ending with the separator as the settings dialog gives. */
    static String directory() throws IOException {
        return folder("directory").getPath() + File.separator;
    }

    static File folder(String prefix) throws IOException {
        return Files.createTempDirectory(prefix).toFile().getAbsoluteFile();
    }

    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
