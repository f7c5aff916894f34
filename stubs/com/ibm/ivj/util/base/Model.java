// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: what a
// project, package or type tells of itself as an edition.
package com.ibm.ivj.util.base;

public interface Model {
    String getName();

    boolean isEdition() throws IvjException;

    String getVersionName();

    String getVersionStamp();

    String getOwnerName();
}
