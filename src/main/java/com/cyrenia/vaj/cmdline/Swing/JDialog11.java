package com.cyrenia.vaj.cmdline.Swing;

import java.awt.Container;
import java.awt.Frame;

public class JDialog11 extends com.sun.java.swing.JDialog implements JDialog{

    /**
     * Creates an empty JDialog with no title and without a Frame owner.
     */
    public JDialog11(){}

    /**
     * Creates an empty JDialog with the specified owner Frame and no title.
     */
    public JDialog11 (Frame owner){
        super (owner);
    }


    /**
     * JPanel11 and JPanel12 are both Containers, but any other JPanel implementation throws
     * ClassCastException here.
     */
    public void setContentPane(JPanel o){ super.setContentPane( (Container)o); }

}
