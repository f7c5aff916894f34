/*
 * Tests the import command from start to end. setUp writes a directory with a package type, a root
 * type, a design file, a skipped log file, an empty folder and a special.ini, and points the
 * workspace at a fresh folder. Each test runs Import.main through DialogAnswerer, giving answers
 * in the order the dialogs appear. It then checks the types stored in the workspace, their time
 * stamps and the statistics text, which is the last dialog recorded. Several tests import once to
 * record time stamps before importing again.
 */
package com.cyrenia.vaj.cmdline;

import static com.cyrenia.vaj.cmdline.StandIn.read;
import static com.cyrenia.vaj.cmdline.StandIn.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ivj.util.base.Type;
import com.ibm.ivj.util.base.Workspace;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ImportTest {
    /**
     * The name import gives the design file's type: the design folder name, a dot, then the file's
     * relative path with "__" for each separator and dot.
     */
    private static final String DESIGN_TYPE = "TogetherJDesignFilesDirectoryForDemo_Project.com__acme__Diagram__dfClass";

    private File workspace;
    private String directory;
    private File account;
    private File main;

    /**
     * A directory with .java files in a package and at its root, a design file, a log file, an
     * empty folder and a special.ini.
     */
    @Before
    public void setUp() throws Exception {
        workspace = StandIn.workspace();
        directory = StandIn.directory();
        // The package line and the begin/end block must be stripped on import: importsTheDirectory
        // expects the stored source to start with the remaining comment.
        account = write(new File(directory, "com/acme/Account.java"), "package com.acme;\n\n/**\n * @VAJ begin\nDeveloper: someone\n * @VAJ end\n"
                + " * An account.\n */\npublic class Account {\n    private long balance;\n\n    public long getBalance() {\n        return balance;\n    }\n}\n");
        // No package statement puts Main in the default package. The brace in the leading comment
        // must not be taken for the class body.
        main = write(new File(directory, "Main.java"), "// starts { the demo\npublic class Main {\n}\n");
        // Matches the ext=*.df?lass pattern below, so it is imported as a special type.
        write(new File(directory, "com/acme/Diagram.dfClass"), "diagram\n");
        // Matches skip=*.log, so it is neither imported nor counted.
        write(new File(directory, "build.log"), "log\n");
        // The empty folder still gives a package named empty.
        new File(directory, "empty").mkdir();
        write(new File(directory, "special.ini"), "ext=*.df?lass\nskip=*.log\ndeveloper=Developer:\nversionName=Version:\nowner=Owner:\n");
    }

    private static List<String> importing(String[] args, String... answers) {
        return DialogAnswerer.answering(() -> Import.main(args), answers);
    }

    private static String statistics(List<String> dialogs) {
        // The statistics message closes each run, so it is the last text DialogAnswerer recorded.
        return dialogs.get(dialogs.size() - 1);
    }

    private void importProject(String... answers) {
        importing(new String[] {"-P", "Demo Project"}, answers);
    }

    @Test(timeout = 60000)
    public void importsTheDirectory() throws Exception {
        // No working directory is stored yet, so the directory dialog comes first. "Browse..."
        // opens the chooser, the absolute path picks the directory, "Ok" confirms, "No" declines
        // cleaning and "OK" closes the statistics.
        List<String> dialogs = importing(new String[] {"-P", "Demo Project"}, "Browse...", directory, "Ok", "No", "OK");

        assertTrue(dialogs.get(0).startsWith("Together/J Project Directory|"));
        // Three files are processed: Account, Main and the design file; build.log is skipped. None
        // of their types existed, so all three count as having no time stamp.
        assertTrue(statistics(dialogs), statistics(dialogs).contains("3  Processed file(s)\nImported:\n      0  older as on the media\n      3  no timestamp\n      (including 1  Together special files)"));
        Workspace vaj = StandIn.connect();
        Type accountType = vaj.loadedTypeNamed("com.acme.Account");
        String source = read(new File(workspace, "Demo Project/com.acme/Account.java"));
        assertTrue(source, source.startsWith("\n/**\n * An account.\n */\npublic class Account {"));
        // The stored time stamp of an imported type is the last-modified time of its file.
        assertEquals(account.lastModified(), Util.getTimeStamp(accountType));
        assertEquals(main.lastModified(), Util.getTimeStamp(vaj.loadedTypeNamed("Default package for Demo Project.Main")));
        Type design = vaj.loadedTypeNamed(DESIGN_TYPE);
        assertTrue(Util.isSpetial(design));
        // The design content is kept in comment lines behind the storage marker, followed by the
        // old-position marker, so export can rebuild the file.
        assertTrue(read(new File(workspace, "Demo Project/TogetherJDesignFilesDirectoryForDemo_Project/com__acme__Diagram__dfClass.java"))
                .startsWith("///[TogetherJDesignFileStorage]diagram\n///[TogetherJDesignFileOldPosition]/com/acme/Diagram.dfClass\n"));
        assertEquals(3, StandIn.project().getTypes().length);
        assertNotNull(vaj.loadedPackageNamed("empty"));
        assertEquals("Developer:", Util.getDeveloperName(StandIn.project()));
        assertEquals("Owner:", Util.getOwnerName(StandIn.project()));
        // The temporary design folder is gone after the run, and the files stay because cleaning
        // was declined.
        assertFalse(new File(directory, "TogetherJDesignFilesDirectoryForDemo_Project").exists());
        assertTrue(account.exists());
    }

    @Test(timeout = 60000)
    public void importsAgainOnlyTheFilesChangedSince() throws Exception {
        Util.setWorkingDirectory(StandIn.project(), directory);
        importProject("No", "OK");

        // Nothing changed since the first import, so no file is imported and all three are counted
        // as unchanged.
        List<String> dialogs = importing(new String[] {"-P", "Demo Project"}, "No", "OK");
        assertTrue(statistics(dialogs), statistics(dialogs).contains("      0  older as on the media\n      0  no timestamp\n      (including 0  Together special files)\nNot imported:\n      3  remained unchanged"));

        // Two seconds later than the stored stamp makes Account the one file newer than its type,
        // so it alone is imported.
        account.setLastModified(account.lastModified() + 2000);
        dialogs = importing(new String[] {"-P", "Demo Project"}, "No", "OK");
        assertTrue(statistics(dialogs), statistics(dialogs).contains("      1  older as on the media\n      0  no timestamp\n      (including 0  Together special files)\nNot imported:\n      2  remained unchanged"));
        // Reimporting updates the type's stamp to the file's new time.
        assertEquals(account.lastModified(), Util.getTimeStamp(StandIn.connect().loadedTypeNamed("com.acme.Account")));
    }

    @Test(timeout = 60000)
    public void offersToDeleteTypesAbsentOnDiskAndCleansTheDirectory() throws Exception {
        Util.setWorkingDirectory(StandIn.project(), directory);
        importProject("No", "OK");
        main.delete();

        // The first question lists Main, missing from disk, for deletion. The answers are Yes to
        // deleting it, Yes to cleaning the directory, Yes to All for the erase questions, and OK.
        List<String> dialogs = importing(new String[] {"-P", "Demo Project"}, "Yes", "Yes", "Yes to All", "OK");
        assertTrue(dialogs.get(0).contains("Default package for Demo Project.Main"));
        assertNull(StandIn.connect().loadedTypeNamed("Default package for Demo Project.Main"));
        // Deleting the last type of the default package removes that package as well.
        assertNull(StandIn.connect().loadedPackageNamed("Default package for Demo Project"));
        assertFalse(account.exists());
        assertFalse(new File(directory, "com/acme/Diagram.dfClass").exists());
        assertFalse(new File(directory, "special.ini").exists());
        // Cleaning erases every file in the directory, including special.ini and the skipped log
        // file.
        assertFalse(new File(directory, "build.log").exists());
    }

    @Test(timeout = 60000)
    public void importsADirectoryThatHoldsOnlyFolders() throws Exception {
        String folders = StandIn.directory();
        // The root holds no file, only the package folders, and the type inside them must still be
        // found.
        write(new File(folders, "com/acme/Account.java"), "package com.acme;\npublic class Account {\n}\n");
        Util.setWorkingDirectory(StandIn.project(), folders);
        importProject("No", "OK");
        assertNotNull(StandIn.connect().loadedTypeNamed("com.acme.Account"));
    }

    @Test(timeout = 60000)
    public void importsSelectedPackagesAndClasses() throws Exception {
        Util.setWorkingDirectory(StandIn.project(), directory);
        StandIn.project().createPackage("com.acme", true);
        // A type in a package that only shares the prefix com.acme; selecting com.acme must leave
        // it in place.
        write(new File(workspace, "Demo Project/com.acmex/Other.java"), "public class Other {\n}\n");
        List<String> dialogs = importing(new String[] {"-p", "com.acme"}, "No", "OK");
        assertTrue(dialogs.get(0).contains("Do you want to clean imported directories?"));
        assertNotNull(StandIn.connect().loadedTypeNamed("com.acme.Account"));
        assertNotNull(StandIn.connect().loadedTypeNamed("com.acmex.Other"));
        assertNull(StandIn.connect().loadedTypeNamed("Default package for Demo Project.Main"));

        account.setLastModified(account.lastModified() + 2000);
        // With -c the clean question becomes one about deleting the imported files, and only the
        // named class is processed.
        dialogs = importing(new String[] {"-c", "com.acme.Account"}, "No", "OK");
        assertTrue(dialogs.get(0).contains("Do you want to delete imported files?"));
        assertTrue(statistics(dialogs), statistics(dialogs).contains("1  Processed file(s)\nImported:\n      1  older as on the media"));

        dialogs = importing(new String[] {"-c", "com.acme.Nothing"}, "OK");
        // A JLabel with no text is recorded as "null\n" by DialogAnswerer, so those lines are
        // removed before comparing.
        assertEquals("Error|Workspace cannot locate a project\n", dialogs.get(0).replace("null\n", ""));
    }

    @Test(timeout = 60000)
    public void rereadsTheProjectsOwnTypesInProjectContext() throws Exception {
        Util.setWorkingDirectory(StandIn.project(), directory);
        importProject("No", "OK");
        // With the directory context off, the import rereads only the types the project already
        // has, so New.java is not taken in.
        Util.setDirectoryContext(StandIn.project(), false);
        write(account, "package com.acme;\npublic class Account {\n    public void changed() {\n    }\n}\n");
        account.setLastModified(account.lastModified() + 2000);
        write(new File(directory, "com/acme/New.java"), "package com.acme;\npublic class New {\n}\n");

        List<String> dialogs = importing(new String[] {"-P", "Demo Project"}, "No", "OK");
        // The three known types are processed and only the changed Account is imported.
        assertTrue(statistics(dialogs), statistics(dialogs).contains("3  Processed file(s)\nImported:\n      1  older as on the media"));
        assertTrue(read(new File(workspace, "Demo Project/com.acme/Account.java")).contains("changed()"));
        assertNull(StandIn.connect().loadedTypeNamed("com.acme.New"));
    }

    @Test(timeout = 60000)
    public void findsEveryFileUnchangedAfterAnExportIntoTheSameDirectory() throws Exception {
        Util.setWorkingDirectory(StandIn.project(), directory);
        importProject("No", "OK");
        // Export stamps each written file with its type's time stamp, so the next import finds all
        // three files unchanged.
        DialogAnswerer.answering(() -> Export.main(new String[] {"-P", "Demo Project"}), "No", "OK");

        List<String> dialogs = importing(new String[] {"-P", "Demo Project"}, "No", "OK");
        assertTrue(statistics(dialogs), statistics(dialogs).contains("3  remained unchanged"));
    }
}
