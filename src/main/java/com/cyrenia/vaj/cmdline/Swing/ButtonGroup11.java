/*
 * Binds the com.sun.java.swing button group to the ButtonGroup interface.
 */
package com.cyrenia.vaj.cmdline.Swing;

import com.sun.java.swing.AbstractButton;

/**
 * ButtonGroup backed by com.sun.java.swing
 *
 */
public class ButtonGroup11 extends com.sun.java.swing.ButtonGroup implements ButtonGroup {
    /**
     * Needs a JRadioButton11 or another com.sun.java.swing button, otherwise the cast throws
     * ClassCastException.
     */
    public void add(JRadioButton b){ super.add((AbstractButton)b); }
    
}
