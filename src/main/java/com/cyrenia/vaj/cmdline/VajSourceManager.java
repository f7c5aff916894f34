/*
 * Splits the text of a Java source file around its top-level declaration and rebuilds it. The
 * constructor first records the comment ranges of the text, then finds the first brace and
 * declaration keyword outside comments, and cuts the last doc comment before the declaration into
 * a tool section between TGBEGIN and TGEND lines and an ordinary comment. Callers may then replace
 * or extend the tool section and the members inserted after the opening brace, and getFileString
 * joins the pieces back in order. When a step fails, parsed stays false and getFileString only
 * joins classDefinition, the members and classBody.
 */
package com.cyrenia.vaj.cmdline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class designed for managing vaj sources.
 * Its functionality is strictly connected with the format of vaj
 * sources.
 */
public class VajSourceManager {

  /**
   * Source manager for tg and vaj sources.
   * Make source from file given by fileText.
   * @param fileText - text of the file
   * @param typeName - name of the type
   */
  public VajSourceManager(ProjectProperties projProp, String fileText, String typeName) {
    this.projProp = projProp;

    // When comment ranges can't be collected, classDefinition stays empty, so getFileString puts
    // the inserted members in front of the unchanged text.
    if (!fillCommentedIndexes(fileText, typeName)) {
        // just put file text into classBody
        classBody = fileText;
        return;
    }

    int index = getStartIndexOfClassDeclaration(fileText);
    if (index == -1) {
      ErrorHandler.showError("Unable to find class or interface " +
                             "declaration start in " +
                             typeName + " file.\nThis file will not be changed.");
      classBody = fileText;
      return;
    }

    // classBody keeps everything after the first uncommented brace; getFileString writes that
    // brace back itself.
    classBody = fileText.substring(index + "{".length());
    // body is a prefix of fileText, so its positions still match the recorded comment ranges used
    // by the keyword search.
    String body = fileText.substring(0, index);

    // convert body to class and comment

    index = getStartIndexOfClass(body);

    if (index == -1) {
      ErrorHandler.showError("Unable to find class or interface " +
                             "declaration in " +
                             typeName + " file.\nComment of this file will not be changed.");

      // The brace is appended here because the fallback output of getFileString adds none, so the
      // members still land just inside the body.
      classDefinition = body + "{";
      return;
    }

    classDefinition = body.substring(index);
    body = body.substring(0, index);

    int indexOfCommented = body.lastIndexOf("/**");

    if (indexOfCommented == -1) {
      beforeComment = body;
      parsed = true;
      return;
    }

    beforeComment = body.substring(0, indexOfCommented);
    body = body.substring(indexOfCommented + "/**".length());
    StringReader strReader = new StringReader(body);
    BufferedReader reader = new BufferedReader(strReader);
    StringWriter tgCommentWriter = new StringWriter();
    PrintWriter tgWriter = new PrintWriter(tgCommentWriter);
    StringWriter beforeClassWriter = new StringWriter();
    PrintWriter beforeWriter = new PrintWriter(beforeClassWriter);

    try {
      String nextString = reader.readLine();
      while (nextString != null) {
        if (nextString.startsWith(TGBEGIN)) {
          nextString = reader.readLine();

          while (nextString != null &&
                 !nextString.startsWith(TGEND)) {
              tgWriter.println(nextString);
            nextString = reader.readLine();
          }

          if ((nextString != null) &&
              nextString.length() > TGEND.length()) {
            // Text after TGEND on the same line stays in the ordinary comment unless it is only
            // spaces; a TGBEGIN with no TGEND sends every remaining line to the tool section.
            String additional = nextString.substring(TGEND.length());

            if (!StringUtility.replace(additional, " ", "").equals(""))
              beforeWriter.println(nextString.substring(TGEND.length()));
          }

          nextString = reader.readLine();
          continue;
        }
        beforeWriter.println(nextString);

        nextString = reader.readLine();
      }
    } catch (IOException iOError) {
      ErrorHandler.showError("Exception during parsing the comment " +
                             "of the " +
                             typeName + " class.\nComments of this file " +
                             "will not be changed.");
      // parsed remains false here, so getFileString joins classDefinition, members and classBody
      // without reassembling the comment.
      classDefinition = beforeComment + "/**" + body + "{";
      beforeComment = "";
      return;
    }

    beforeWriter.close();
    tgWriter.close();

    tgComment = tgCommentWriter.toString();

    String str = beforeClassWriter.toString();
    int indexOfCommentEnd = str.indexOf("*/");

    if (indexOfCommentEnd == -1) {
      ErrorHandler.showError("Error during parsing the comment " +
                             "of " +
                             typeName + " class.\nComments of " +
                             "this file will not be changed.");
      classDefinition = beforeComment + "/**" + body + "{";
      beforeComment = "";
      tgComment = "";
      return;
    }

    body = beforeClassWriter.toString();

    comment = body.substring(0, indexOfCommentEnd);

    if (body.length() >= indexOfCommentEnd + "*/".length() )
      afterComment = body.substring(indexOfCommentEnd + "*/".length() );

    // in some places string starts with newLine character. It
    // should be skipped
    if (!nonVoidComments()) {
        // With a blank comment, one leading line break of either style is cut, so a comment that
        // getFileString omits leaves no empty line behind.
        if (afterComment.startsWith("\r\n")) {
            afterComment = afterComment.substring("\r\n".length());
        } else if (afterComment.startsWith("\n")) {
            afterComment = afterComment.substring("\n".length());
        }
    }

    parsed = true;
  }

  protected int getStartIndexOfClass(String str) {
    // Returns the smallest position of the three keywords found outside comments, or -1 if none is
    // found; for "final class A extends B" it is the position of "class ".
    int indexPublic = getNotCommentedIndexOf(str, "public ");
    int indexInterface = getNotCommentedIndexOf(str, "interface ");
    int index = getNotCommentedIndexOf(str, "class ");

    if (((indexPublic > indexInterface) && (indexInterface != -1))
            || (indexPublic == -1)) {
      indexPublic = indexInterface;
    }
    if (((indexPublic > index) && (index != -1)) || (indexPublic == -1)) {
      indexPublic = index;
    }

    return indexPublic;
  }

  protected int getStartIndexOfClassDeclaration(String str) {
    return getNotCommentedIndexOf(str, "{");
  }

  /**
   * Example: with the range recorded for "// class x\nclass A", the first "class " (at 3) is
   * commented, so it is removed, ignoredChars becomes 6, the next match at 5 maps to 11, and 11 is
   * returned.
   */
  protected int getNotCommentedIndexOf(String strBase, String strToFind) {
    String strCopy = strBase;
    // after cutting str the position of clipped signs are needed.
    // to do this ignoredChars should be used during the search for
    // next strToFind.
    int indexInCommented = -2;
    int ignoredChars = 0;

    int index = strCopy.indexOf(strToFind);
    while ((indexInCommented == -2) && (index != -1)) {
      // Adding ignoredChars maps a match back to its position in the full text, since every
      // removed occurrence lay before it.
      indexInCommented = checkCommented(index + ignoredChars);
      if (indexInCommented == -2) {
        ignoredChars += strToFind.length();

        // An occurrence ending at or one character before the end is removed together with
        // everything after it.
        if (index + strToFind.length() + 1 >= strCopy.length()) {
          strCopy = strCopy.substring(0, index);
        } else {
          strCopy = strCopy.substring(0, index) +
                    strCopy.substring(index + strToFind.length());
        }
        index = strCopy.indexOf(strToFind);
      }
    }

    // -2 marks a commented match inside this method only; callers see a position or -1.
    if (indexInCommented == -2) {
        indexInCommented = -1;
    }
    return indexInCommented;
  }

  /**
   * Returns -2 when any recorded range claims the index, otherwise the index unchanged;
   * containment is decided by IsIndexInComment.
   */
  protected int checkCommented(int index) {
    Enumeration enumeration = commentedIndexes.elements();
    while (enumeration.hasMoreElements()) {
      IsIndexInComment nextIsIndex =
        (IsIndexInComment) enumeration.nextElement();
      if (nextIsIndex.isCommented(index)) {
          return -2;
      }
    }
    return index;
  }

  /**
   * @param includetgComment if true, the generated text includes tg-comment
   */
  public String getFileString(boolean includetgComment) {

    if (!parsed) {
      // if parsing is not possible, simply return text of the file
      return classDefinition + vajClassMembers + classBody;
    }

    StringWriter strWriter = new StringWriter();

    // A doc comment is written only when there is tool text to include or the ordinary comment has
    // a non-blank line, so a blank one is dropped from the output.
    if ((!tgComment.equals("") && includetgComment) ||
        (nonVoidComments())) {

      PrintWriter pr = new PrintWriter(strWriter);

      pr.write("/**");

      if (!tgComment.equals("") && includetgComment) {
        pr.println();
        pr.println(TGBEGIN);
        // tgComment should end in a line break, as parsed text and addTgComment do, so that TGEND
        // starts its own line.
        pr.write(tgComment);
        pr.write(TGEND);
      }

      if (nonVoidComments()) {
        pr.println();

        StringReader strReader = new StringReader(comment);
        BufferedReader reader = new BufferedReader(strReader);

        String newLine;
        boolean first = true;

        try {
          newLine = reader.readLine();
          while (newLine != null) {
            if (!StringUtility.replace(newLine, " ", "").equals("") ||
                !first) {
              if (first) {
                pr.write(newLine);
                first = false;
              } else {
                pr.println();
                pr.write(newLine);
            }
          }
            newLine = reader.readLine();
          }
        } catch (IOException e) {
        }
      }

      pr.write("*/");

      if ((comment.equals("")) && (afterComment.equals("")))
        pr.println();

      pr.close();
    }

    // Pieces are joined in their original order, with the brace restored before the inserted
    // members.
    return beforeComment + strWriter.toString() + afterComment +
           classDefinition + "{" + vajClassMembers + classBody;
  }

  protected boolean nonVoidComments() {
    StringReader strReader = new StringReader(comment);
    BufferedReader reader = new BufferedReader(strReader);

    String newLine;

    try {
      newLine = reader.readLine();
      while (newLine != null) {
        // Only spaces are stripped, so a line such as " *" or one holding a tab counts as content.
        if (!StringUtility.replace(newLine, " ", "").equals("")) {
          return true;
        }
        newLine = reader.readLine();
      }
    } catch (IOException e) {
      ErrorHandler.showError("Exception during readint comment.");
      // A read failure counts as content, so the comment is kept.
      return true;
    }

    return false;
  }

  public void setTgComment(String comment) {
    tgComment = comment;
  }

  /**
   * Each added piece ends with a platform line separator, keeping the layout getFileString expects
   * before TGEND.
   */
  public void addTgComment(String comment) {
    StringWriter strWriter = new StringWriter();
    PrintWriter pr = new PrintWriter(strWriter);

    pr.write(tgComment);
    pr.println(comment);

    pr.close();
    tgComment = strWriter.toString();
  }

  public void setClassMember(String member) {
    vajClassMembers = member;
  }

  /**
   * A line break goes before each member, so the first one starts on the line after the opening
   * brace.
   */
  public void addClassMember(String member) {
    StringWriter strWriter = new StringWriter();
    PrintWriter pr = new PrintWriter(strWriter);

    pr.write(vajClassMembers);
    pr.println();
    pr.write(member);

    pr.close();

    vajClassMembers = strWriter.toString();
  }

  /** @return true if all indexes are found. False otherwise
   */
  public boolean fillCommentedIndexes(String fileText, String typeName) {
    String str = fileText;

    // after cutting str it is necessary to add nextIgnored to all
    // found indexes.
    int nextIgnored = 0;
    int indexBegin;
    int indexEnd;

    do {
      int lineCommentBegin = str.indexOf("//");
      if (lineCommentBegin == -1) lineCommentBegin = str.length();
      int blockCommentBegin = str.indexOf("/*");

      boolean isLine;

      // With no block comment left, a line comment still comes first.
      if (lineCommentBegin < blockCommentBegin || (blockCommentBegin == -1 && lineCommentBegin < str.length())) {
        indexBegin = lineCommentBegin;
        isLine = true;
      } else {
        indexBegin = blockCommentBegin;
        isLine = false;
      }

      if (indexBegin != -1) {
        String subStr;
        if (isLine) {
          subStr = str.substring(indexBegin + "//".length());
          StringReader strReader = new StringReader(subStr);
          BufferedReader reader = new BufferedReader(strReader);

          try {
            // A line comment's range ends at the end of its line, without the line break.
            indexEnd = reader.readLine().length();
          } catch (IOException e) {
            ErrorHandler.showError("Exception during reading from the" +
            " string from " +
                                   typeName + " type.\nComments of this" +
                                   " file will not be changed.");
            return false;
          }
        } else {
          subStr = str.substring(indexBegin + "/*".length());
          indexEnd = subStr.indexOf("*/");
        }

        if (indexEnd == -1) {
          ErrorHandler.showError("Unable to find end of the comment" +
                 " inside " +
                 typeName + ".\nComments of" +
                 " this file will not be changed.");
          return false;
        }

        if (isLine) {
          indexEnd = indexEnd + indexBegin + "//".length();
        } else {
          indexEnd = indexEnd + indexBegin + "/*".length() + "*/".length();
        }
        commentedIndexes.addElement(new IsIndexInComment(indexBegin +
                                                         nextIgnored,
                                                         indexEnd +
                                                         nextIgnored));

        // it is necessary to add nextIgnored because last
        // strings were skipped by IsIndexInComment from calculating indexes.
        if (indexEnd >= str.length()) {
          // Comments are removed from the front, so a later match in str sits exactly nextIgnored
          // characters before its place in fileText.
          nextIgnored = nextIgnored + str.length() - indexBegin;
          str = str.substring(0, indexBegin);
        } else {
          nextIgnored = nextIgnored + indexEnd - indexBegin;
          str = str.substring(0, indexBegin) +
      str.substring(indexEnd);
        }
      }
    } while (indexBegin != -1);
    return true;
  }

  /**
   * Output order is beforeComment, the rebuilt doc comment, afterComment, classDefinition, "{",
   * vajClassMembers, classBody.
   */
  protected String beforeComment = "";
  protected String tgComment = "";
  protected String comment = "";
  protected String afterComment = "";
  protected String classDefinition = "";
  protected String vajClassMembers = "";
  protected String classBody = "";
  /**
   * if vaj sources not parsed, they will be added to classBody. Otherwise
   * the content of the above variables are treated as usual.
   */
  protected boolean parsed = false;

  /**
   * Markers are matched with startsWith against whole lines, including the leading space and star.
   */
  protected String TGBEGIN = " * @VAJ begin";
  protected String TGEND = " * @VAJ end";

  /**
   * Ranges are in positions of the text given to the constructor and are added only by
   * fillCommentedIndexes.
   */
  protected Vector commentedIndexes = new Vector();
  protected ProjectProperties projProp;
}
