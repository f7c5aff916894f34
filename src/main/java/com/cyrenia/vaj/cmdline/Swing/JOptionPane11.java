/*
 * Shows modal option, confirm and message dialogs through com.sun.java.swing.JOptionPane. Each
 * show method first switches the application-wide look and feel to the platform one, then calls
 * the matching static Swing method, which builds its own pane, so the instance these run on only
 * routes the calls. The interface's Object icon is narrowed to a Swing Icon here.
 */
package com.cyrenia.vaj.cmdline.Swing;

import com.sun.java.swing.Icon;
import com.sun.java.swing.UIManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

public class JOptionPane11 extends com.sun.java.swing.JOptionPane implements JOptionPane{

   /**
    * The same values as the interface's fields, which these hide.
    */
   public static int YES_OPTION = 0;
   public static int YES_NO_OPTION = 0;
   public static int OK_OPTION = 0;
   public static int OK_CANCEL_OPTION = 2;
   public static int CANCEL_OPTION = 2;
   public static int NO_OPTION = 1;
   public static int YES_NO_CANCEL_OPTION = 1;

   public int showOptionDialog(Component parentComponent, 
                                Object message, 
                                String title, 
                                int optionType, 
                                int messageType, 
                                Object icon, 
                                Object [] options, 
                                Object initialValue) {
        // Look and feel is global UIManager state, so this also restyles components created
        // afterwards; any failure is ignored and the current look and feel stays.
        try{
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {}
        super.setForeground(Color.black);
        // The icon must be null or a com.sun.java.swing.Icon, otherwise ClassCastException. The
        // result is the index of the chosen entry when options is given, a result constant when it
        // is null, or CLOSED_OPTION when the dialog is closed without a choice.
        return com.sun.java.swing.JOptionPane.showOptionDialog( parentComponent,
                                        message,
                                        title,
                                        optionType,
                                        messageType,
                                        (Icon)icon,
                                        options,
                                        initialValue);
   }
   
   public int showCfrmDialog(Component parentComponent, 
                              Object message, 
                              String title, 
                              int optionType){
        try{
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {}
        super.setForeground(Color.black);
        return com.sun.java.swing.JOptionPane.showConfirmDialog( parentComponent,
                                    message,
                                    title,
                                    optionType);

    }
    
    public void showMsgDialog(Component parentComponent, 
                              Object message){
        try{
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {}
        super.setForeground(Color.black);
        com.sun.java.swing.JOptionPane.showMessageDialog(parentComponent, message);
    }

    public Frame getRtFrame(){ return com.sun.java.swing.JOptionPane.getRootFrame();}
}
