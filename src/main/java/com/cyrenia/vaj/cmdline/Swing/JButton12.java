/*
 * javax.swing button whose constructor is package-private, so outside code builds it through
 * SwingAccess.
 */
package com.cyrenia.vaj.cmdline.Swing;

public class JButton12 extends javax.swing.JButton implements JButton{
    JButton12(String s){ super(s); }
}
