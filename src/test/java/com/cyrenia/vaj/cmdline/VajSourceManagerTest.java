/*
 * Tests how VajSourceManager rewrites a type's source. getFileString(true) keeps the "@VAJ
 * begin"…"@VAJ end" block of the class comment, with the lines from addTgComment added, while
 * getFileString(false) drops the block. addClassMember puts members right after the class's
 * opening brace, in call order. A source it cannot parse comes back unchanged, with a dialog
 * naming the type.
 */
package com.cyrenia.vaj.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class VajSourceManagerTest {
    /**
     * Builds a manager for the source under the name a.A, passing null as the first argument, and
     * answers the rewritten text.
     */
    private static String rewrite(String source, boolean withLabels) {
        return new VajSourceManager(null, source, "a.A").getFileString(withLabels);
    }

    @Test(timeout = 30000)
    public void dropsOrKeepsTheVajBlockOfTheClassComment() {
        String source = "package a;\n/**\n * @VAJ begin\nDeveloper: x\n * @VAJ end\n * Doc.\n */\npublic class A {\n}\n";
        // Only the block lines go; the rest of the doc comment stays.
        assertEquals("package a;\n/**\n * Doc.\n */\npublic class A {\n}\n", rewrite(source, false));

        VajSourceManager manager = new VajSourceManager(null, source, "a.A");
        manager.addTgComment("Owner: y");
        // The added line goes after the existing block lines, just before the end marker.
        assertEquals("package a;\n/**\n * @VAJ begin\nDeveloper: x\nOwner: y\n * @VAJ end\n * Doc.\n */\npublic class A {\n}\n",
                manager.getFileString(true));
    }

    @Test(timeout = 30000)
    public void addsTheBlockAndTheMembersToAClassWithoutComment() {
        VajSourceManager manager = new VajSourceManager(null, "public class B {\n    int x;\n}\n", "B");
        manager.addClassMember("    void m() {\n    }");
        manager.addClassMember("    void n() {\n    }");
        manager.addTgComment("Developer: y");
        assertEquals("/**\n * @VAJ begin\nDeveloper: y\n * @VAJ end*/\npublic class B {\n    void m() {\n    }\n    void n() {\n    }\n    int x;\n}\n",
                manager.getFileString(true));
        assertEquals("public class B {\n    void m() {\n    }\n    void n() {\n    }\n    int x;\n}\n", manager.getFileString(false));
    }

    @Test(timeout = 30000)
    public void skipsBracesAndClassWordsInComments() {
        // The answering helper collects the dialogs shown, so the empty list checked below proves
        // none appeared.
        List<String> dialogs = DialogAnswerer.answering(() -> {
            // The "{" inside the line comment must not be taken as the start of the class body.
            VajSourceManager manager = new VajSourceManager(null, "// uses { here\npublic class C {\n}\n", "C");
            manager.addClassMember("void m() {}");
            assertEquals("// uses { here\npublic class C {\nvoid m() {}\n}\n", manager.getFileString(false));

            // "class Fake {" inside a block comment must be skipped. With no VAJ block, the source
            // comes back as it was.
            String source = "/* not the class Fake { */\n/**\n * The class D.\n */\nclass D {\n}\n";
            assertEquals(source, rewrite(source, false));
        });
        assertEquals(List.of(), dialogs);
    }

    @Test(timeout = 30000)
    public void leavesASourceItCannotParseAsItWas() {
        // Each case answers "OK" to one error dialog; the dialogs are checked in order.
        List<String> dialogs = DialogAnswerer.answering(() -> {
            String unclosed = "/* never closed\nclass E {\n}\n";
            assertEquals(unclosed, rewrite(unclosed, true));
            assertEquals("int x;\n", rewrite("int x;\n", true));
        }, "OK", "OK");
        assertTrue(dialogs.get(0), dialogs.get(0).contains("Unable to find end of the comment inside a.A."));
        assertTrue(dialogs.get(1), dialogs.get(1).contains("Unable to find class or interface declaration start in a.A file."));
    }
}
