/*
 * javax.swing label whose constructor is package-private, so SwingAccess.getJLabel builds it.
 */
package com.cyrenia.vaj.cmdline.Swing;

public class JLabel12 extends javax.swing.JLabel implements JLabel{

    JLabel12(String s){ super(s); }

}
