/*
 * Tests the export command from start to end. setUp fills a fresh workspace project with nested
 * packages, an empty package, a default-package type and a stored design type, and sets labels, a
 * time stamp and a working directory on the project. Each test runs Export.main through
 * DialogAnswerer, giving button answers in the order the dialogs appear. The assertions then read
 * the tree written under the working directory and the recorded dialog texts, whose last entry is
 * the statistics message.
 */
package com.cyrenia.vaj.cmdline;

import static com.cyrenia.vaj.cmdline.StandIn.read;
import static com.cyrenia.vaj.cmdline.StandIn.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.Workspace;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ExportTest {
    /**
     * Source of com.acme.Account as the workspace stores it. The quoted brace inside the Javadoc
     * of post must come through unchanged. exportsTheProject expects the two fields after the
     * methods on disk, although here they come first.
     */
    static final String ACCOUNT = "import java.util.Vector;\n\n/**\n * An account.\n */\npublic class Account {\n"
            + "    private long balance;\n    private Vector postings = new Vector();\n\n"
            + "    public long getBalance() {\n        return balance;\n    }\n\n"
            + "    /** Books \"{\" an amount. */\n    public void post(long amount) {\n        balance += amount;\n    }\n}\n";
    /**
     * What the exported design file must hold: the stored type's marker-prefixed lines with the
     * markers taken off. The "{ 2" text checks that a brace in design content is kept as plain
     * text.
     */
    static final String DESIGN = "diagram line\nclass Foo { 2\n";
    /**
     * Time stamp in milliseconds given to the Account type; the exported Account.java must get it
     * as its last-modified time.
     */
    static final long STAMP = 1000000000000L;

    /**
     * Export target: a new temporary folder whose path ends with the separator, set as the
     * project's working directory in setUp.
     */
    private String directory;

    /**
     * A project with nested packages, an empty package, a type in the default package and a design
     * file that an earlier import stored as a special type, with labels from its special.ini.
     */
    @Before
    public void setUp() throws Exception {
        // In the workspace each package is a folder of the project named by its dotted name, and
        // its types are the .java files inside it.
        File project = new File(StandIn.workspace(), StandIn.PROJECT);
        write(new File(project, "com.acme/Account.java"), ACCOUNT);
        write(new File(project, "com.acme.util/TextUtil.java"), "public class TextUtil {\n    static String twice(String s) {\n        return s + s;\n    }\n}\n");
        new File(project, "com.acme.empty").mkdir();
        // A package whose name starts with com.acme, so selecting com.acme must not take it in by
        // prefix; exportsSelectedPackagesAndClasses checks this.
        new File(project, "com.acmex").mkdir();
        write(new File(project, "Default package for Demo Project/Main.java"), "public class Main {\n    public static void main(String[] args) {\n    }\n}\n");
        // The last marker line holds the path the design file returns to,
        // /com/acme/Diagram.dfClass, relative to the export directory.
        write(new File(project, "TogetherJDesignFilesDirectoryForDemo_Project/com__acme__Diagram__dfClass.java"),
                "///[TogetherJDesignFileStorage]diagram line\n///[TogetherJDesignFileStorage]class Foo { 2\n"
                + "///[TogetherJDesignFileOldPosition]/com/acme/Diagram.dfClass\nclass com__acme__Diagram__dfClass\n{\n}\n");
        Workspace workspace = StandIn.connect();
        // Marks the design type as special, so export writes it back as its original file instead
        // of as Java source.
        Util.setSpetial(workspace.loadedTypeNamed("TogetherJDesignFilesDirectoryForDemo_Project.com__acme__Diagram__dfClass"));
        Util.setTimeStamp(workspace.loadedTypeNamed("com.acme.Account"), STAMP);
        Project vajProject = StandIn.project();
        // These three labels open the lines of the begin/end block that export puts into the class
        // comment, each followed by a value.
        Util.setDeveloperName(vajProject, "Developer:");
        Util.setVersionName(vajProject, "Version:");
        Util.setOwnerName(vajProject, "Owner:");
        directory = StandIn.directory();
        Util.setWorkingDirectory(vajProject, directory);
    }

    private static List<String> export(String[] args, String... answers) {
        return DialogAnswerer.answering(() -> Export.main(args), answers);
    }

    @Test(timeout = 60000)
    public void exportsTheProject() throws Exception {
        // "No" declines cleaning the directory first, and "OK" closes the statistics message that
        // ends the run.
        List<String> dialogs = export(new String[] {"-P", "Demo Project"}, "No", "OK");

        assertTrue(dialogs.get(0).contains("Do you want to clean project directory before export?"));
        String statistics = dialogs.get(dialogs.size() - 1);
        // Four files: Account, TextUtil, Main and the design file. The empty package gives a
        // folder but is not a processed file.
        assertTrue(statistics, statistics.contains("4 processed file(s)\n      (including 1 Together special files)\n0 file(s) cannot be exported"));

        File account = new File(directory, "com/acme/Account.java");
        String text = read(account);
        String user = System.getProperty("user.name");
        // The label lines carry the user name from the system property. The version value is only
        // checked up to its opening parenthesis.
        assertTrue(text, text.startsWith("package com.acme;\nimport java.util.Vector;\n\n/**\n * @VAJ begin\nDeveloper: " + user + "\nVersion: ("));
        assertTrue(text, text.contains("\nOwner: " + user + "\n * @VAJ end\n * An account.\n */\npublic class Account {\n"));
        assertTrue(text, text.contains("    public long getBalance() {\n        return balance;\n    }\n"));
        assertTrue(text, text.contains("    /** Books \"{\" an amount. */\n    public void post(long amount) {\n        balance += amount;\n    }\n"));
        // The fields are written after the methods, just before the closing brace.
        assertTrue(text, text.endsWith("    private long balance;\n    private Vector postings = new Vector();\n}\n"));
        assertEquals(STAMP, account.lastModified());

        assertTrue(read(new File(directory, "com/acme/util/TextUtil.java")).startsWith("package com.acme.util;\n"));
        assertTrue(read(new File(directory, "Main.java")).contains("public class Main {\n    public static void main"));
        // A default-package type goes to the root of the directory and gets no package statement.
        assertFalse(read(new File(directory, "Main.java")).contains("package"));
        assertTrue(new File(directory, "com/acme/empty").isDirectory());
        assertEquals(DESIGN, read(new File(directory, "com/acme/Diagram.dfClass")));
        // The workspace's internal folders for design files and the default package must not
        // appear in the export.
        assertFalse(new File(directory, "TogetherJDesignFilesDirectoryForDemo_Project").exists());
        assertFalse(new File(directory, "Default package for Demo Project").exists());
    }

    @Test(timeout = 60000)
    public void cleansTheDirectoryWhenAsked() throws Exception {
        File account = write(new File(directory, "com/acme/Account.java"), "old");
        File notes = write(new File(directory, "notes.txt"), "notes");

        // "Yes" agrees to clean, and "No" is given to the erase question, so notes.txt survives;
        // Account.java is overwritten either way.
        export(new String[] {"-P", "Demo Project"}, "Yes", "No", "OK");
        assertTrue(read(account).startsWith("package com.acme;"));
        assertTrue(notes.exists());

        File readme = write(new File(directory, "com/acme/readme.txt"), "readme");
        // "Yes to All" at the first erase question also covers readme.txt, so the dialog appears
        // once although two files go.
        List<String> dialogs = export(new String[] {"-P", "Demo Project"}, "Yes", "Yes to All", "OK");
        assertFalse(notes.exists());
        assertFalse(readme.exists());
        assertEquals(1, dialogs.stream().filter(dialog -> dialog.contains("Do you want to erase file?")).count());
    }

    @Test(timeout = 60000)
    public void exportsSelectedPackagesAndClasses() throws Exception {
        // With -p the clean question speaks of the selected packages, not of the project.
        List<String> dialogs = export(new String[] {"-p", "com.acme"}, "No", "OK");
        assertTrue(dialogs.get(0).contains("Do you want to clean selected packages directories before export?"));
        assertTrue(new File(directory, "com/acme/Account.java").exists());
        // The sub-packages of the selected one get their folders, not their types.
        assertTrue(new File(directory, "com/acme/empty").isDirectory());
        // The folder of the package that only shares the com.acme prefix must not be created.
        assertFalse(new File(directory, "com/acmex").exists());
        assertFalse(new File(directory, "com/acme/util/TextUtil.java").exists());
        assertFalse(new File(directory, "Main.java").exists());

        String other = StandIn.directory();
        // A second, empty target keeps the single-class export apart from the files of the package
        // export above.
        Util.setWorkingDirectory(StandIn.project(), other);
        // With -c only the named type is written, with its package folders; Account is not
        // exported.
        export(new String[] {"-c", "com.acme.util.TextUtil"}, "No", "OK");
        assertTrue(new File(other, "com/acme/util/TextUtil.java").exists());
        assertFalse(new File(other, "com/acme/Account.java").exists());
    }
}
