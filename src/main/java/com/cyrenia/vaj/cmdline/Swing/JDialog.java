/*
 * Dialog calls the program needs, shared by the javax.swing and com.sun.java.swing dialogs;
 * JDialog11 and JDialog12 inherit every method except setContentPane from Swing.
 */
package com.cyrenia.vaj.cmdline.Swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowListener;

/**
 * Interface for a JDialog
 *
 */
public interface JDialog{

    public Container getContentPane();
    public void setTitle(String s);
    public void setModal(boolean modal);
    public void addWindowListener(WindowListener w);
    public void pack();
    public Dimension getSize();
    public Toolkit getToolkit();
    public void setLocation(int x, int y);
    public void setVisible(boolean a);
    
    /**
     * Implementations cast the panel to java.awt.Container, so it must be an AWT container such as
     * JPanel11 or JPanel12.
     */
    public void setContentPane(JPanel o);
    public void dispose();
    public void setResizable(boolean a);
}
