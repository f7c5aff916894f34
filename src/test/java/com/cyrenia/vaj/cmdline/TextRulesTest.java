/*
 * Checks the text helpers on plain strings and paths: StringUtility's replace and its split at the
 * first brace, and FileEx's relative paths and extension changes. No workspace or dialog is
 * needed.
 */
package com.cyrenia.vaj.cmdline;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/** StringUtility and the path rules of FileEx. */
public class TextRulesTest {
    @Test
    public void replacesWithoutRescanningTheReplacement() {
        // The scan goes on after each inserted replacement, so "_" becomes "__" once per match and
        // the new text is not scanned again.
        assertEquals("a__b__c", StringUtility.replace("a_b_c", "_", "__"));
        assertEquals("com.acme.Diagram.dfClass", StringUtility.replace("com__acme__Diagram__dfClass", "__", "."));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnEmptyPattern() {
        // An empty pattern would match everywhere, and replace refuses it with an
        // IllegalArgumentException.
        StringUtility.replace("abc", "", "x");
    }

    @Test
    public void splitsAtTheFirstBracket() {
        // Only the first brace counts, and it is in neither part.
        assertEquals("class A ", StringUtility.getStringBeforeBracket("class A { int x { }"));
        assertEquals(" int x { }", StringUtility.getStringAfterBracket("class A { int x { }"));
        assertEquals("class A", StringUtility.getStringBeforeBracket("class A"));
        // Without a brace the whole text is the part before it. A brace at the end leaves an empty
        // part after it.
        assertEquals("", StringUtility.getStringAfterBracket("class A"));
        assertEquals("", StringUtility.getStringAfterBracket("class A {"));
    }

    @Test
    public void makesPathsRelativeToTheBase() throws Exception {
        String base = File.separator + "src";
        FileEx file = new FileEx(base + File.separator + "a" + File.separator + "B.java");
        String relative = File.separator + "a" + File.separator + "B.java";
        assertEquals(relative, file.toRelative(base + File.separator).getPath());
        assertEquals(relative, file.toRelative(base).getPath());
        // A base the path doesn't start with leaves the path unchanged.
        assertEquals(file.getPath(), file.toRelative(File.separator + "other").getPath());
        // "/sr" is a prefix of the text but does not end at a separator, so the path is not cut.
        assertEquals(file.getPath(), file.toRelative(base.substring(0, base.length() - 1)).getPath());
        assertEquals("", new FileEx(base).toRelative(base).getPath());
        // A relative path is returned as it is.
        assertEquals("B.java", new FileEx("B.java").toRelative(base).getPath());
    }

    @Test
    public void replacesTheExtension() {
        String folder = File.separator + "x" + File.separator;
        assertEquals(folder + "Diagram.java", new FileEx(folder + "Diagram.dfClass").replaceExtension("java").getPath());
        // A name without an extension gets the new one added. A null extension drops the last one:
        // a.b.java becomes a.b.
        assertEquals(folder + "com__acme__Diagram__dfClass.java", new FileEx(folder + "com__acme__Diagram__dfClass").replaceExtension("java").getPath());
        assertEquals(folder + "a.b", new FileEx(folder + "a.b.java").replaceExtension(null).getPath());
    }
}
