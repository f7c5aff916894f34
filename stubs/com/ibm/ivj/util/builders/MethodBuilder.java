// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: one
// method of a type's source, from the end of the member before it to its closing brace.
package com.ibm.ivj.util.builders;

public class MethodBuilder {
    final int start;
    final int end;

    MethodBuilder(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
