package com.cyrenia.vaj.cmdline.Swing;

/**
 * Marker interface for a component
 *
 */
public interface JComponent{

}
