/*
 * Tests Util against a workspace holding one type, com.acme.A, in the project "Demo Project". Util
 * maps type and package names to files under a root folder and builds the package statement. It
 * also reads and writes per-project settings and labels. setUp writes the type's source before
 * fetching the project. Settings are often read back through a project fetched anew, so each check
 * rests on what was stored and not on the object that set it.
 */
package com.cyrenia.vaj.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.Type;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class UtilTest {
    private Project project;

    @Before
    public void setUp() throws Exception {
        File workspace = StandIn.workspace();
        StandIn.write(new File(workspace, "Demo Project/com.acme/A.java"), "class A {\n}\n");
        project = StandIn.project();
    }

    @Test
    public void namesTheFileAndPackageOfAType() {
        Type type = StandIn.connect().loadedTypeNamed("com.acme.A");
        String sep = File.separator;
        // The root "/w" is joined with the package folders and "A.java".
        assertEquals(sep + "w" + sep + "com" + sep + "acme" + sep + "A.java", Util.getFile(type, sep + "w").getPath());
        // A root that already ends with the separator gives the same path, so getFile must not
        // double the separator.
        assertEquals(sep + "w" + sep + "com" + sep + "acme" + sep + "A.java", Util.getFile(type, sep + "w" + sep).getPath());
        // A package name alone maps to its folder.
        assertEquals(sep + "w" + sep + "com" + sep + "acme", Util.getFile("com.acme", sep + "w" + sep).getPath());
        // The statement ends with the platform's line separator, not a bare "\n".
        assertEquals("package com.acme;" + System.lineSeparator(), Util.getPackageStatement(type));
    }

    @Test
    public void answersDefaultsWithNothingStored() {
        // With nothing stored, text settings answer "", both flags answer true, and the time stamp
        // answers 0.
        assertEquals("", Util.getWorkingDirectory(project));
        assertTrue(Util.isDirectoryContext(project));
        assertTrue(Util.isWorkspaceStorage(project));
        assertEquals("", Util.getDeveloperName(project));
        assertEquals(0, Util.getTimeStamp(StandIn.connect().loadedTypeNamed("com.acme.A")));
    }

    @Test
    public void keepsTheSettingsAtTheChosenStorage() {
        // With workspace storage off, the next settings go to the other storage, and the choice of
        // storage itself stays readable from a new project.
        Util.setWorkspaceStorage(project, false);
        assertFalse(Util.isWorkspaceStorage(project));
        Util.setDirectoryContext(project, false);
        Util.setWorkingDirectory(project, "/repository/");
        assertFalse(Util.isDirectoryContext(StandIn.project()));

        // Turning workspace storage back on shows that storage's defaults, so each storage keeps
        // its own values.
        Util.setWorkspaceStorage(project, true);
        assertTrue(Util.isWorkspaceStorage(project));
        assertEquals("", Util.getWorkingDirectory(project));
        assertTrue(Util.isDirectoryContext(project));

        Util.setWorkspaceStorage(project, false);
        // The directory written while storage was off is still there once storage is off again.
        assertEquals("/repository/", Util.getWorkingDirectory(StandIn.project()));
    }

    @Test
    public void setsAndClearsTheLabels() {
        Util.setDeveloperName(project, "Developer:");
        Util.setVersionName(project, "Version:");
        Util.setVersionStamp(project, "Stamp:");
        Util.setOwnerName(project, "Owner:");
        Project again = StandIn.project();
        assertEquals("Developer:", Util.getDeveloperName(again));
        assertEquals("Version:", Util.getVersionName(again));
        assertEquals("Stamp:", Util.getVersionStamp(again));
        assertEquals("Owner:", Util.getOwnerName(again));

        // Setting null clears a label, and reading it then answers "" as if it had never been set.
        Util.setDeveloperName(project, null);
        Util.setVersionName(project, null);
        Util.setVersionStamp(project, null);
        Util.setOwnerName(project, null);
        assertEquals("", Util.getDeveloperName(again));
        assertEquals("", Util.getVersionName(again));
        assertEquals("", Util.getVersionStamp(again));
        assertEquals("", Util.getOwnerName(again));
    }
}
