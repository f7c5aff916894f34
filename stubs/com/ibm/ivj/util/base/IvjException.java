// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: the
// IDE's checked exception, carrying the error messages of a failed workspace operation.
package com.ibm.ivj.util.base;

public class IvjException extends Exception {
    private final String[] errors;

    public IvjException(String error) {
        super(error);
        errors = new String[] { error };
    }

    public String[] getErrors() {
        return errors;
    }
}
