/*
 * com.sun.java.swing text field; columns sets its preferred width in characters, and SwingAccess
 * builds it.
 */
package com.cyrenia.vaj.cmdline.Swing;

public class JTextField11 extends com.sun.java.swing.JTextField implements JTextField{

    JTextField11(java.lang.String text, int columns){ super(text, columns); }
    
}
