/*
 * Button calls the program uses; JButton11 and JButton12 inherit all of them from their Swing
 * superclass.
 */
package com.cyrenia.vaj.cmdline.Swing;

import java.awt.event.ActionListener;

public interface JButton extends JComponent{
    void setActionCommand(String s);
    void addActionListener(ActionListener a);
    void setMnemonic(char mnemonic);
}
