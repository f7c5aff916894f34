package com.cyrenia.vaj.cmdline;

/**
 * Root interface for anything which can be done
 */
public interface Worker {

    /**
     * Performs this worker's action on the given unit, with the run statistics passed alongside.
     */
    void perform(Unit unit, Statistics statistics);
}
