package com.cyrenia.vaj.cmdline;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * Purpose of this class is to read special.ini files and get a list
 * of extensions.
 * Also it checks if some file is a special file.
 */
public class ReadSpecialIni {

    /**
     * Scans the whole working directory tree once, at construction. Every special.ini found adds
     * to the same lists and fields.
     */
    public ReadSpecialIni(ProjectProperties projProp) {
        this.projProp = projProp;
        FileEx workingDirectory = new FileEx(projProp.getWorkingDirectory());
        findSpecialFile(workingDirectory);
    }

    /**
     * Searches the given file or directory tree for special.ini files
     * and parses each one found.
     *
     * @param file file or directory where i am looking
     */
    protected void findSpecialFile(FileEx file) {
        // The name must equal "special.ini" exactly, including case.
        if (file.isFile() && file.getName().equals("special.ini")) {
            // we found the file we are looking for.
            // will parse it.
            parse(file);
        } else if (file.isDirectory()) {
            String[] list = file.list();
            // list() returns null for an unreadable directory. That branch is skipped without
            // error.
            if (list == null || list.length == 0)
                return;
            for (int i=0, len = list.length; i<len; i++) {
                FileEx fileNew = new FileEx(file, list[i]);
                findSpecialFile(fileNew);
            }
        }
    }

    /**
     * This method do the parsing of one line of the special.ini file.
     * It parses "ext", "skip", "developer", "versionName",
     * "versionStamp" and "owner" expressions.
     */
    protected void parseString(String str) {
        // Prefixes are case sensitive and must start the line. Other lines are ignored. ext and
        // skip entries accumulate across all files, while developer, versionName, versionStamp and
        // owner keep the last value read.
        if (str.startsWith("ext=")) {
            str = str.substring("ext=".length());
            specialExtensions.addElement(str);
        } else if (str.startsWith("skip=")){
            str = str.substring("skip=".length());
            skipExtensions.addElement(str);
        } else if (str.startsWith("developer=")){
            str = str.substring("developer=".length());
            tgDeveloperName = str;
            tgPropertiesPresent = true;
        } else if (str.startsWith("versionName=")){
            str = str.substring("versionName=".length());
            tgVersionName = str;
            tgPropertiesPresent = true;
        } else if (str.startsWith("versionStamp=")){
            str = str.substring("versionStamp=".length());
            tgVersionStamp = str;
            tgPropertiesPresent = true;
        } else if (str.startsWith("owner=")){
            str = str.substring("owner=".length());
            tgOwnerName = str;
            tgPropertiesPresent = true;
        }
    }

    /**
     * Reads content of special.ini file given as an argument of method
     * and parses it. Creates a list of extensions.
     */
    protected void parse(FileEx file) {
        if (file == null)
            return;
        // Any exception, including read errors, is logged as "File Not Found". Lines parsed before
        // the failure are kept.
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            boolean more = true;
            String str = null;
            while (more) {
                str = reader.readLine();
                if (str != null) {
                    parseString(str);
                } else {
                    more = false;
                }
            }
            reader.close();
        } catch (Exception e) {
            projProp.getWorkspace().logMessage(
                "\n[Error] File Not Found " + file.getAbsolutePath(), true);
        }
    }

    /**
     * Checks for some file, given as argument, if the file name
     * (without its path) matches the list of "special" extensions
     * (.ini, .gif etc. or others in some projects).
     *
     * @param fileName a file name/path that should be checked
     */
    public boolean isSpecial(String fileName) {
        // The defaults from Constants are used only when no ext= line was read. A single ext=
        // entry replaces them all. They are filled lazily on the first call.
        if (specialExtensions.size() == 0) {
            for (int i=0; i< Constants.specExtensions.length; i++) {
                specialExtensions.addElement(Constants.specExtensions[i]);
            }
        }
        // Only the last path segment is matched, so "src/logo.gif" is checked as "logo.gif".
        int fileSeparatorIndex = fileName.lastIndexOf(File.separator);
        String nameForCheck = fileSeparatorIndex != -1
            ? fileName.substring(fileSeparatorIndex + File.separator.length())
            : fileName;
        for (int i = 0; i < specialExtensions.size(); i++) {
            String nextExtension = (String) specialExtensions.elementAt(i);
            if (checkFileExt(nameForCheck, nextExtension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For the given ext. parses the string using wildcards "?" and "*".
     * For each parsed String checks if some given as 
     * first argument file is corresponds to this parsed String or 
     * doesn't. Return true if the parsed String and file corresponds
     *
     * @param fileName the file name
     * @param extension the extension to be checked
     */
    private boolean checkFileExt(String fileName, String extension) {
        // Matching runs right to left. The text after the last wildcard must be a suffix, and the
        // rest is matched recursively against beforeWild. Example: "*.gif" on "logo.gif" strips
        // ".gif" to "logo", and then "*" with an empty beforeWild gives true. Without wildcards
        // this is a plain suffix test, so "gif" also matches "ogif".
        ExtensionParser extPars = new ExtensionParser(extension);
        String afterWild = extPars.getAfterWild();

        if (!fileName.endsWith(afterWild) && !afterWild.equals(""))
            return false;

        if (!afterWild.equals("")) {
            // reduce now fileName to not contain the part that
            // matches afterWild endings
            if (fileName.length() > afterWild.length())
                fileName = fileName.substring(0,
                        fileName.length() - afterWild.length());
            else
                fileName = "";
        }

        String wild = extPars.getWild();

        if (wild.equals(""))
            // we have checked already that it ends with this
            return true;

        String beforeWild = extPars.getBeforeWild();

        // "?" consumes exactly one character. Example: "a?.txt" on "ab.txt" leaves "ab", drops
        // "b", and then matches "a" against "a".
        if (wild.equals("?")) {
            if (fileName.length() > 1)
                return checkFileExt(fileName.substring(0, fileName.length()-1),
                        beforeWild);
            else if (fileName.length() == 1 && beforeWild.equals(""))
                return true;
            else
                return false;
        }

        // here we have a "*" wildcard

        if (beforeWild.equals(""))
            return true;

        // Tries every prefix from the longest down to length 1, then the empty string below, so
        // "*" matches zero or more characters.
        for (int i=fileName.length(); i>0; i--) {
            if (i < fileName.length() &&
                    checkFileExt(fileName.substring(0, i), beforeWild))
                return true;
            else if (i == fileName.length() &&
                    checkFileExt(fileName, beforeWild))
                    return true;
        }

        return checkFileExt("", beforeWild);
    }

    /**
     * This class parses extension given as a String and finds wild cards in it.
     */
    class ExtensionParser {

        private String extension = "";

        private String wild = "";
        private String beforeWild = "";
        private String afterWild = "";

        /**
         * Splits at whichever wildcard comes last. Example: "a*b?c" gives wild "?", beforeWild
         * "a*b" and afterWild "c".
         */
        ExtensionParser(String str) {
            int indexOfStar = str.lastIndexOf("*");
            int indexOfQuest = str.lastIndexOf("?");

            int indexOfWild = -1;

            // With no wildcard both indexes are -1, so this else branch runs and the check below
            // resets wild to "".
            if (indexOfStar > indexOfQuest) {
                indexOfWild = indexOfStar;
                wild = "*";
            } else {
                indexOfWild = indexOfQuest;
                wild = "?";
            }
            // in case when we have no wildcards - only some extension
            if (indexOfWild == -1) {
                wild = "";
                afterWild = str;
                return;
            } else {
                if (indexOfWild + 1 < str.length())
                    afterWild = str.substring(indexOfWild + 1);
                if (indexOfWild > 0)
                    beforeWild = str.substring(0, indexOfWild);
            }
        }

        public String getBeforeWild() {
            return this.beforeWild;
        }

        /**
         * This is the wild symbol that can be "?" or "*"
         * or it could be ""
         */
        public String getWild() {
            return this.wild;
        }

        public String getAfterWild() {
            return this.afterWild;
        }

    }

    /**
     * @see isSpecial()
     *
     * @param fileName a file name/path that should be checked
     */
    public boolean isSkipped(String fileName) {
        // Same matching as isSpecial, but against the skip= entries or Constants.skipExtensions.
        if (skipExtensions.size() == 0) {
            for (int i=0; i< Constants.skipExtensions.length; i++) {
                skipExtensions.addElement(Constants.skipExtensions[i]);
            }
        }
        int fileSeparatorIndex = fileName.lastIndexOf(File.separator);
        String nameForCheck = fileSeparatorIndex != -1
            ? fileName.substring(fileSeparatorIndex + File.separator.length())
            : fileName;
        for (int i = 0; i < skipExtensions.size(); i++) {
            String nextExtension = (String) skipExtensions.elementAt(i);
            if (checkFileExt(nameForCheck, nextExtension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if any developer, version or owner information
     *        was read from special.ini files
     */
    public boolean isTgPropertiesPresent() {
        return tgPropertiesPresent;
    }

    /**
     * This method returns project developer name that was read
     * from one of special.ini files.
     *
     * @return null if name was not found in special.ini files
     */
    public String getDeveloperName() {
        return tgDeveloperName;
    }

    /**
     * This method returns name of check out version name of the project
     * that was read from one of special.ini files.
     *
     * @return null if name was not found in special.ini files
     */
    public String getVersionName() {
        return tgVersionName;
    }

    /**
     * This method returns name of check in ID of the project
     * that was read from one of special.ini files.
     *
     * @return null if name was not found in special.ini files
     */
    public String getVersionStamp() {
        return tgVersionStamp;
    }

    /**
     * This method returns name of owner of the project.
     * that was read from one of special.ini files.
     *
     * @return null if name was not found in special.ini files
     */
    public String getOwnerName() {
        return tgOwnerName;
    }

    protected Vector specialExtensions = new Vector();
    protected Vector skipExtensions = new Vector();

    protected String tgDeveloperName = null;
    protected String tgVersionName = null;
    protected String tgVersionStamp = null;
    protected String tgOwnerName = null;

    protected boolean tgPropertiesPresent = false;

    protected String extensionPrefix;
    protected String skipExtensionPrefix;
    protected String developerPrefix;
    protected String versionNamePrefix;
    protected String versionStampPrefix;
    protected String ownerPrefix;

    protected ProjectProperties projProp;
}
