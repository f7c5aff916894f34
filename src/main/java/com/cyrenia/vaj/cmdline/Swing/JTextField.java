/*
 * Text field calls the program uses; JTextField11 and JTextField12 inherit all of them from Swing.
 */
package com.cyrenia.vaj.cmdline.Swing;

import java.awt.Color;

public interface JTextField extends JComponent{

	public void setText(String text);
	public void setEnabled(boolean enabled);
	public void setBackground(Color bg);
	public String getText();
	public void repaint();
}
