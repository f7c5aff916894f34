/*
 * javax.swing panel that adds the JComponent overloads, each casting to java.awt.Component and
 * delegating to Container.add.
 */
package com.cyrenia.vaj.cmdline.Swing;

import java.awt.Component;

public class JPanel12 extends javax.swing.JPanel implements JPanel{
    
    /**
     * A JComponent that is not an AWT component makes the cast throw ClassCastException.
     */
    public void add(JComponent c) {
        super.add((Component)c);
    }
    
    public void add(JComponent c, java.lang.Object constraints) {
        super.add((Component)c, constraints);
    }
    
    public java.awt.Component add(java.lang.String name, JComponent c) {
        return super.add(name, (Component)c);
    }
}
