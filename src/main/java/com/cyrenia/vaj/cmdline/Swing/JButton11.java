/*
 * com.sun.java.swing button whose constructor is package-private, so outside code builds it
 * through SwingAccess.
 */
package com.cyrenia.vaj.cmdline.Swing;

public class JButton11 extends com.sun.java.swing.JButton implements JButton{
    JButton11(String s){ super(s); }
}
