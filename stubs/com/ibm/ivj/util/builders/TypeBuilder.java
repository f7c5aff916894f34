// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: the
// source of a type, with its methods found in the class body. A method is a member whose header
// has "(" before its body's "{"; braces in comments, strings and char literals don't count.
package com.ibm.ivj.util.builders;

import java.util.ArrayList;
import java.util.List;

public class TypeBuilder {
    private final String source;
    private final List<MethodBuilder> methods = new ArrayList<>();
    private final List<MethodBuilder> removed = new ArrayList<>();

    TypeBuilder(String source) {
        this.source = source;
        String code = withoutComments(source);
        int open = code.indexOf('{');
        if (open == -1)
            return;
        int memberStart = open + 1;
        int bodyStart = -1;
        int depth = 0;
        for (int i = open + 1; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '{') {
                if (depth++ == 0)
                    bodyStart = i;
            } else if (c == '}') {
                if (depth == 0)
                    break;
                if (--depth == 0) {
                    if (code.substring(memberStart, bodyStart).indexOf('(') != -1)
                        methods.add(new MethodBuilder(memberStart, i + 1));
                    memberStart = i + 1;
                }
            } else if (c == ';' && depth == 0) {
                memberStart = i + 1;
            }
        }
    }

    public MethodBuilder[] getExistingMethods() {
        return methods.toArray(new MethodBuilder[0]);
    }

    /** The method's text, without the line breaks that lead up to it. */
    public String getExistingMethodSource(MethodBuilder method) {
        int from = method.start;
        for (int i = method.start; i < method.end && Character.isWhitespace(source.charAt(i)); i++)
            if (source.charAt(i) == '\n')
                from = i + 1;
        return source.substring(from, method.end);
    }

    /** Drops the method from this builder only; the type keeps it. */
    public void removeMethodBuilder(MethodBuilder method) {
        methods.remove(method);
        removed.add(method);
    }

    /** The source without the methods removed so far. */
    public String getExistingSource() {
        StringBuilder text = new StringBuilder(source);
        removed.sort((a, b) -> b.start - a.start);
        for (MethodBuilder method : removed)
            text.delete(method.start, method.end);
        return text.toString();
    }

    /**
     * The source with the text of comments, strings and char literals blanked out, each offset
     * and line kept.
     */
    public static String withoutComments(String source) {
        char[] code = source.toCharArray();
        int i = 0;
        while (i < code.length) {
            if (source.startsWith("//", i)) {
                while (i < code.length && code[i] != '\n')
                    code[i++] = ' ';
            } else if (source.startsWith("/*", i)) {
                int end = source.indexOf("*/", i + 2);
                end = end == -1 ? code.length : end + 2;
                for (; i < end; i++)
                    if (code[i] != '\n')
                        code[i] = ' ';
            } else if (code[i] == '"' || code[i] == '\'') {
                char quote = code[i++];
                while (i < code.length && code[i] != quote && code[i] != '\n') {
                    if (code[i] == '\\' && i + 1 < code.length)
                        code[i++] = ' ';
                    code[i++] = ' ';
                }
                i++;
            } else {
                i++;
            }
        }
        return new String(code);
    }
}
