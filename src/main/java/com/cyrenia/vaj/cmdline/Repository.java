package com.cyrenia.vaj.cmdline;

import java.util.Vector;

/**
 * Source of the units to be exported.
 *
 */
public interface Repository {
    /**
     * Returns the units to export. createEmptyPackages relies on this call.
     */
    public Vector getUnits();
    public void createEmptyPackages();
}
