/*
 * com.sun.java.swing label whose constructor is package-private, so SwingAccess.getJLabel builds
 * it.
 */
package com.cyrenia.vaj.cmdline.Swing;

public class JLabel11 extends com.sun.java.swing.JLabel implements JLabel{

    JLabel11(String s){ super(s); }

}
