/*
 * Tests the settings dialog and the error messages around it. Each test drives
 * SettingsDialog.main, or a command that opens the dialog, through DialogAnswerer and then reads
 * the settings stored on the project. The last test checks that the confirm dialog returns the
 * option of the button pressed.
 */
package com.cyrenia.vaj.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrenia.vaj.cmdline.Swing.JOptionPane;
import com.cyrenia.vaj.cmdline.Swing.SwingAccess;
import com.ibm.ivj.util.base.Project;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SettingsDialogTest {
    private File workspace;

    @Before
    public void setUp() throws Exception {
        workspace = StandIn.workspace();
    }

    private static List<String> settings(String[] args, String... answers) {
        return DialogAnswerer.answering(() -> SettingsDialog.main(args), answers);
    }

    @Test(timeout = 60000)
    public void storesTheChosenSettings() throws Exception {
        String directory = StandIn.directory();
        // "Browse..." and the path choose the directory, "Project" and "Repository" pick the two
        // options, and "Ok" stores them.
        List<String> dialogs = settings(new String[] {"-P", "Demo Project"}, "Browse...", directory, "Project", "Repository", "Ok");

        // The label shows no directory yet when the dialog opens.
        assertTrue(dialogs.get(0).startsWith("Together/J Project Directory|Project directory: \n"));
        Project project = StandIn.project();
        assertEquals(directory, Util.getWorkingDirectory(project));
        // Choosing "Project" turns the directory context off, and choosing "Repository" turns
        // workspace storage off.
        assertFalse(Util.isDirectoryContext(project));
        assertFalse(Util.isWorkspaceStorage(project));
    }

    @Test(timeout = 60000)
    public void cancelStoresNothingAndEndsTheRunWithoutTraversal() throws Exception {
        settings(new String[] {"-P", "Demo Project"}, "Browse...", StandIn.directory(), "Project", "Cancel");
        // After Cancel the working directory stays empty and the directory context keeps its
        // default, on.
        assertEquals("", Util.getWorkingDirectory(StandIn.project()));
        assertTrue(Util.isDirectoryContext(StandIn.project()));

        // With no working directory stored, export opens the settings dialog first. Cancel there
        // ends the run, so no other dialog follows.
        List<String> dialogs = DialogAnswerer.answering(() -> Export.main(new String[] {"-P", "Demo Project"}), "Cancel");
        assertEquals(1, dialogs.size());
        assertTrue(dialogs.get(0).startsWith("Together/J Project Directory|"));
    }

    @Test(timeout = 60000)
    public void reportsWhatStopsIt() {
        assertEquals("Error|Not enough arguments. Check default.ini\n", settings(new String[] {"-P"}, "OK").get(0).replace("null\n", ""));
        assertEquals("Error|Workspace cannot locate a project\n", settings(new String[] {"-P", "Nobody"}, "OK").get(0).replace("null\n", ""));
        // File.delete removes only empty folders, so the project folder goes first and then the
        // workspace folder, which makes connecting fail.
        new File(workspace, "Demo Project").delete();
        workspace.delete();
        assertEquals("Error|Problem connecting to Workspace.\n", settings(new String[] {"-P", "Demo Project"}, "OK").get(0).replace("null\n", ""));
    }

    @Test(timeout = 60000)
    public void confirmsWithTheSwingOptions() {
        JOptionPane pane = SwingAccess.getJOptionPane();
        int[] result = new int[1];
        // The returned value is the option of the pressed button: Cancel gives CANCEL_OPTION, and
        // No gives NO_OPTION in the next call.
        DialogAnswerer.answering(() -> result[0] = pane.showCfrmDialog(null, "Go on?", "", JOptionPane.YES_NO_CANCEL_OPTION), "Cancel");
        assertEquals(JOptionPane.CANCEL_OPTION, result[0]);
        DialogAnswerer.answering(() -> result[0] = pane.showCfrmDialog(null, "Go on?", "", JOptionPane.YES_NO_OPTION), "No");
        assertEquals(JOptionPane.NO_OPTION, result[0]);
    }
}
