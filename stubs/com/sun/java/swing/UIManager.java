// Stand-in for the Swing 1.1 package com.sun.java.swing, which cannot be had: a thin hand-on to
// its javax.swing namesake. On Java 9 and later the JDK owns this package, so this class only lets
// the *11 family of com.cyrenia.vaj.cmdline.Swing compile; it is never loaded.
package com.sun.java.swing;

public class UIManager extends javax.swing.UIManager {
}
