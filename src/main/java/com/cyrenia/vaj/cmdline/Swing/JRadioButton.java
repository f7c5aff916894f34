/*
 * Radio button calls the program uses, inherited by JRadioButton11 and JRadioButton12; each goes
 * into a ButtonGroup of the same Swing package.
 */
package com.cyrenia.vaj.cmdline.Swing;

import java.awt.event.ActionListener;

public interface JRadioButton extends JComponent{
    public void setSelected(boolean b);
    public boolean isSelected();
	public void addActionListener(ActionListener a);
	public void setMnemonic(char mnemonic);
	public void setEnabled(boolean b);
}
