/*
 * Binds the javax.swing button group to the ButtonGroup interface.
 */
package com.cyrenia.vaj.cmdline.Swing;

import javax.swing.AbstractButton;

/**
 * ButtonGroup backed by javax.swing
 *
 */
public class ButtonGroup12 extends javax.swing.ButtonGroup implements ButtonGroup {
    /**
     * Needs a JRadioButton12 or another javax.swing button, otherwise the cast throws
     * ClassCastException.
     */
    public void add(JRadioButton b){ super.add((AbstractButton)b); }
    
}
