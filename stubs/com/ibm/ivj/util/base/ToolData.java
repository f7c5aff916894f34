// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: one
// value that a tool keeps on a model under a key.
package com.ibm.ivj.util.base;

public class ToolData {
    private final String key;
    private final Object data;

    public ToolData(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }
}
