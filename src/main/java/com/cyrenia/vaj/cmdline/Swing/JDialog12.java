/*
 * javax.swing dialog reached through the JDialog interface, built with or without an owner frame.
 */
package com.cyrenia.vaj.cmdline.Swing;

import java.awt.Container;
import java.awt.Frame;

public class JDialog12 extends javax.swing.JDialog implements JDialog{

    public JDialog12(){ super(); }
    public JDialog12(Frame frame){ super(frame); }

    public void setContentPane(JPanel o){ super.setContentPane( (Container)o); }
}
