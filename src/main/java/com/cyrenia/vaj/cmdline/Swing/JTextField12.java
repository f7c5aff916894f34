/*
 * javax.swing text field; columns sets its preferred width in characters, and SwingAccess builds
 * it.
 */
package com.cyrenia.vaj.cmdline.Swing;

public class JTextField12 extends javax.swing.JTextField implements JTextField{

    JTextField12(java.lang.String text, int columns){ super(text, columns); }
    
}
