/*
 * javax.swing radio button; its constructor is package-private, so SwingAccess builds it.
 */
package com.cyrenia.vaj.cmdline.Swing;

public class JRadioButton12 extends javax.swing.JRadioButton implements JRadioButton{
    
    JRadioButton12(java.lang.String text) {
        super(text);
    }
}
