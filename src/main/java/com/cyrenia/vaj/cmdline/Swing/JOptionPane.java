/*
 * Dialog entry points the program calls without knowing the Swing package; JOptionPane11 and
 * JOptionPane12 forward each one to their package's static JOptionPane methods.
 */
package com.cyrenia.vaj.cmdline.Swing;

import java.awt.Component;
import java.awt.Frame;

/**
 * Interface for a JOptionPane
 *
 */
public interface JOptionPane {
    /**
     * The Swing values. The implementations declare static fields of the same names and values
     * that hide these.
     */
    public int	YES_OPTION = 0;
    /**
     * Option types passed in and results returned share one number range, so YES_OPTION,
     * YES_NO_OPTION and OK_OPTION are all 0; compare a result only against the result names.
     */
    public int	YES_NO_OPTION = 0;
    public int	OK_OPTION = 0;
    public int	OK_CANCEL_OPTION = 2;
    public int	CANCEL_OPTION = 2;
    public int	NO_OPTION = 1;
    public int	YES_NO_CANCEL_OPTION = 1;

   public int showOptionDialog(Component parentComponent, 
                                Object message, 
                                String title, 
                                int optionType, 
                                int messageType, 
                                Object icon, 
                                Object [] options, 
                                Object initialValue);
    
    
    public int showCfrmDialog(Component parentComponent, 
                              Object message, 
                              String title, 
                              int optionType);
    
    public void showMsgDialog(Component parentComponent, 
                              Object message);

    /**
     * Returns the frame Swing uses as the dialog owner when no parent component is given.
     */
    Frame getRtFrame();

}
