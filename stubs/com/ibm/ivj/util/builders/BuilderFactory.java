// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: makes
// the builders that read a type's source.
package com.ibm.ivj.util.builders;

import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Type;

import java.io.IOException;
import java.nio.file.Files;

public class BuilderFactory {
    public TypeBuilder createTypeBuilder(Type type) throws IvjException {
        try {
            return new TypeBuilder(new String(Files.readAllBytes(type.getSourceFile().toPath())));
        } catch (IOException e) {
            throw new IvjException("Cannot read the source of " + type.getQualifiedName() + ": " + e.getMessage());
        }
    }
}
