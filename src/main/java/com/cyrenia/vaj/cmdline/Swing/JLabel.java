/*
 * Label calls the program uses, for font and text colour; JLabel11 and JLabel12 inherit them.
 */
package com.cyrenia.vaj.cmdline.Swing;

import java.awt.Color;
import java.awt.Font;

public interface JLabel extends JComponent{

    void setFont(Font f);
    void setForeground(Color c);

}
