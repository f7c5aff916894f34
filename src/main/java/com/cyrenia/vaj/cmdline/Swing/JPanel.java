/*
 * Panel calls the program uses; in JPanel11 and JPanel12 the Component overloads and setLayout
 * come from java.awt.Container.
 */
package com.cyrenia.vaj.cmdline.Swing;

import java.awt.Component;
import java.awt.LayoutManager;

public interface JPanel extends JComponent{

	Component add(Component component);
	public void add(Component component,Object constraints);
	public Component add(String name,JComponent component);
	public void setLayout(LayoutManager mgr);
	public void add(JComponent component,Object constraints);
	public void add(JComponent comp);
}
