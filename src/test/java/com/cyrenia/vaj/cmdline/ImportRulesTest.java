/*
 * Tests, without dialogs, the rules the import depends on. They cover which file names a
 * special.ini marks as special or skipped and which labels it sets, and the type names and paths
 * Unit gives to design files and default-package files. They also check how ArgumentParser sorts
 * command-line values under -P, -c and -p.
 */
package com.cyrenia.vaj.cmdline;

import static com.cyrenia.vaj.cmdline.StandIn.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/** ReadSpecialIni, the names Unit gives to files and types, and ArgumentParser. */
public class ImportRulesTest {
    @Test
    public void readsExtensionsAndLabelsFromEverySpecialIni() throws Exception {
        String directory = StandIn.directory();
        // Patterns use * as a wildcard. An unknown key such as note is ignored, and the label keys
        // give the values checked below.
        write(new File(directory, "special.ini"), "ext=*.dfClass\nskip=*.bak\ndeveloper=Developer:\nowner=Owner:\nnote=ignored\n");
        // The special.ini in a subfolder is read as well and adds its patterns. Here ? matches
        // exactly one character, so diagram.tf matches and diagram.ttf does not.
        write(new File(directory, "sub/special.ini"), "ext=diagram.?f\nversionName=Version:\nversionStamp=Stamp:\n");
        ReadSpecialIni reader = new ReadSpecialIni(new ProjectProperties(directory));

        // The pattern is matched against the file name even when the path has folders before it.
        assertTrue(reader.isSpecial("com" + File.separator + "Diagram.dfClass"));
        assertTrue(reader.isSpecial("diagram.tf"));
        assertFalse(reader.isSpecial("diagram.ttf"));
        // Once any special.ini exists, the default list is not applied: vfClass files, special by
        // default, are not special here.
        assertFalse(reader.isSpecial("Use.vfClass"));
        // special.ini itself is neither a special file nor a skipped one.
        assertFalse(reader.isSpecial("special.ini"));
        assertTrue(reader.isSkipped("old.bak"));
        assertFalse(reader.isSkipped("build.log"));
        assertTrue(reader.isTgPropertiesPresent());
        assertEquals("Developer:", reader.getDeveloperName());
        assertEquals("Version:", reader.getVersionName());
        assertEquals("Stamp:", reader.getVersionStamp());
        assertEquals("Owner:", reader.getOwnerName());
    }

    @Test
    public void takesTheDefaultListsWithoutSpecialIni() throws Exception {
        // An empty folder has no special.ini, so the default special and skip lists apply and no
        // labels are set.
        ReadSpecialIni reader = new ReadSpecialIni(new ProjectProperties(StandIn.directory()));
        assertTrue(reader.isSpecial("Use.vfClass"));
        assertTrue(reader.isSpecial("project.tpr"));
        assertFalse(reader.isSpecial("A.java"));
        assertTrue(reader.isSkipped("build.log"));
        assertTrue(reader.isSkipped("logo.wmf"));
        assertFalse(reader.isTgPropertiesPresent());
        assertNull(reader.getDeveloperName());
    }

    @Test
    public void namesDesignAndDefaultPackageFilesAndTypes() throws Exception {
        File workspace = StandIn.workspace();
        String directory = StandIn.directory();
        Util.setWorkingDirectory(StandIn.project(), directory);
        ProjectProperties properties = new ProjectProperties(new String[] {"-P", "Demo Project"});
        FileEx temporary = new FileEx(directory + "TogetherJDesignFilesDirectoryForDemo_Project" + File.separator);
        properties.setTempDirectory(temporary);

        // For a design file, each separator and the dot of its relative path become "__", and the
        // name of the temporary design folder becomes the package: com/acme/Diagram.dfClass gives
        // com__acme__Diagram__dfClass.
        Unit design = new Unit(new FileEx(directory + "com/acme/Diagram.dfClass"), properties, true);
        assertEquals("TogetherJDesignFilesDirectoryForDemo_Project.com__acme__Diagram__dfClass", design.getTypeName());
        assertEquals(new File(temporary, "com__acme__Diagram__dfClass.java"), design.getSpecialFile());
        // A .java file at the root of the directory is named in the project's default package.
        Unit main = new Unit(new FileEx(directory + "Main.java"), properties, false);
        assertEquals("Default package for Demo Project.Main", main.getTypeName());
        // A working directory given without the trailing separator must lead to the same type
        // name; the next line puts it back.
        properties.setWorkingDirectory(directory.substring(0, directory.length() - 1));
        assertEquals(main.getTypeName(), new Unit(new FileEx(directory + "Main.java"), properties, false).getTypeName());
        properties.setWorkingDirectory(directory);

        write(new File(workspace, "Demo Project/Default package for Demo Project/Main.java"), "class Main {\n}\n");
        write(new File(workspace, "Demo Project/TogetherJDesignFilesDirectoryForDemo_Project/com__acme__Diagram__dfClass.java"),
                "///[TogetherJDesignFileOldPosition]/com/acme/Diagram.dfClass\nclass com__acme__Diagram__dfClass\n{\n}\n");
        // Built from a loaded type rather than a file, Unit maps the default-package type back to
        // Main.java at the root.
        Unit mainType = new Unit(StandIn.connect().loadedTypeNamed("Default package for Demo Project.Main"), properties);
        assertTrue(mainType.isInDefaultPackage);
        assertEquals(new File(directory, "Main.java"), mainType.getSourceFile());
        Unit designType = new Unit(StandIn.connect().loadedTypeNamed(design.getTypeName()), properties);
        assertTrue(designType.isSpecial);
        // The old-position marker in the stored source takes the design type back to its original
        // file.
        assertEquals(new File(directory, "com/acme/Diagram.dfClass"), designType.getSourceFile());
    }

    @Test
    public void parsesTheSwitches() {
        // The values after a switch are collected until the next switch, and the empty string is
        // dropped: -p gets x and z.
        ArgumentParser arguments = new ArgumentParser(new String[] {"-P", "A", "B", "-c", "x.Y", "-p", "x", "", "z"});
        assertEquals(Arrays.asList("A", "B"), arguments.projects);
        assertEquals(Arrays.asList("x.Y"), arguments.classes);
        assertEquals(Arrays.asList("x", "z"), arguments.packages);

        // A value before any switch is dropped. So are the values after an unknown switch such as
        // -x, and -Px counts as unknown, so C goes too.
        arguments = new ArgumentParser(new String[] {"dropped", "-P", "A", "-x", "B", "-Px", "C", "-p", "d"});
        assertEquals(Arrays.asList("A"), arguments.projects);
        assertEquals(Arrays.asList("d"), arguments.packages);
        assertTrue(arguments.classes.isEmpty());
    }
}
