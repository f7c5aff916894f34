/*
 * com.sun.java.swing radio button; its constructor is package-private, so SwingAccess builds it.
 */
package com.cyrenia.vaj.cmdline.Swing;

public class JRadioButton11 extends com.sun.java.swing.JRadioButton implements JRadioButton{
    
    JRadioButton11(java.lang.String text) {
        super(text);
    }
}
