package com.cyrenia.vaj.cmdline.Swing;

/**
 * Interface for a ButtonGroup
 *
 */
public interface ButtonGroup {

    /**
     * Implementations cast b to their own AbstractButton, so b must come from the matching Swing
     * family.
     */
    public void add(JRadioButton b);
}
