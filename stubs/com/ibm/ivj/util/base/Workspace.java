// Stand-in for the VisualAge for Java IDE's tool API, which cannot be had outside the IDE: the
// workspace, a folder whose sub-folders are the loaded projects. Tool data of every model is kept
// at the workspace and the repository level in the file tooldata.properties of that folder,
// written on every change, so it outlives the run.
package com.ibm.ivj.util.base;

import com.ibm.ivj.util.builders.BuilderFactory;
import com.ibm.ivj.util.builders.TypeBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;

public class Workspace {
    static final String WORKSPACE_LEVEL = "workspace";
    static final String REPOSITORY_LEVEL = "repository";

    private static final Pattern PACKAGE_STATEMENT = Pattern.compile("\\bpackage\\s+([\\w.]+)\\s*;(\\r?\\n)?");
    private static final Pattern TYPE_DECLARATION = Pattern.compile("\\b(class|interface)\\s+(\\w+)");

    private final File folder;

    Workspace(File folder) {
        this.folder = folder;
    }

    File getFolder() {
        return folder;
    }

    public Project loadedProjectNamed(String name) {
        File projectFolder = new File(folder, name);
        if (name.indexOf(File.separatorChar) != -1 || !projectFolder.isDirectory())
            return null;
        return new Project(this, projectFolder);
    }

    public Package loadedPackageNamed(String name) {
        Project[] projects = getProjects();
        for (int i = 0; i < projects.length; i++) {
            File packageFolder = new File(projects[i].file, name);
            if (name.indexOf(File.separatorChar) == -1 && packageFolder.isDirectory())
                return new Package(this, packageFolder);
        }
        return null;
    }

    public Type loadedTypeNamed(String qualifiedName) {
        int dot = qualifiedName.lastIndexOf('.');
        if (dot == -1)
            return null;
        Package pkg = loadedPackageNamed(qualifiedName.substring(0, dot));
        if (pkg == null)
            return null;
        File typeFile = new File(pkg.file, qualifiedName.substring(dot + 1) + ".java");
        return typeFile.isFile() ? new Type(this, typeFile) : null;
    }

    /** Writes to standard output, which stands for the IDE's log. */
    public void logMessage(String message, boolean timestamp) {
        System.out.println(message);
    }

    public BuilderFactory createBuilderFactory() {
        return new BuilderFactory();
    }

    /**
     * Shows a chooser of directories; answers the chosen path ending with the file separator, or
     * null on cancel.
     */
    public String promptForDirectoryName(String prompt, String start) {
        JFileChooser chooser = new JFileChooser(start);
        chooser.setDialogTitle(prompt);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
            return null;
        return chooser.getSelectedFile().getAbsolutePath() + File.separator;
    }

    /**
     * Reads each file as the source of one type and stores the type in the spec's project, in the
     * package of its package statement (none: the project's default package), which is created
     * when it is missing.
     */
    public Type[] importData(ImportCodeSpec spec) throws IvjException {
        Project project = spec.getDefaultProject();
        String[] files = spec.getJavaFiles();
        Type[] types = new Type[files.length];
        for (int i = 0; i < files.length; i++) {
            String source;
            try {
                source = new String(Files.readAllBytes(Paths.get(files[i])));
            } catch (IOException e) {
                throw new IvjException("Cannot read " + files[i] + ": " + e.getMessage());
            }
            String code = TypeBuilder.withoutComments(source);
            Matcher declaration = TYPE_DECLARATION.matcher(code);
            if (!declaration.find())
                throw new IvjException("No class or interface declaration in " + files[i]);
            String packageName = "Default package for " + project.getName();
            Matcher statement = PACKAGE_STATEMENT.matcher(code);
            if (statement.find() && statement.start() < declaration.start()) {
                packageName = statement.group(1);
                source = source.substring(0, statement.start()) + source.substring(statement.end());
            }
            Package pkg = project.createPackage(packageName, true);
            File typeFile = new File(pkg.file, declaration.group(2) + ".java");
            try {
                Files.write(typeFile.toPath(), source.getBytes());
            } catch (IOException e) {
                throw new IvjException("Cannot write " + typeFile + ": " + e.getMessage());
            }
            types[i] = new Type(this, typeFile);
        }
        return types;
    }

    private Project[] getProjects() {
        File[] folders = folder.listFiles(File::isDirectory);
        if (folders == null)
            return new Project[0];
        Arrays.sort(folders);
        Project[] projects = new Project[folders.length];
        for (int i = 0; i < folders.length; i++)
            projects[i] = new Project(this, folders[i]);
        return projects;
    }

    ToolData getToolData(String level, String model, String key) throws IvjException {
        String value = load().getProperty(dataKey(level, model, key));
        if (value == null)
            return null;
        Object data = value.startsWith("L") ? (Object) Long.valueOf(value.substring(1)) : value.substring(1);
        return new ToolData(key, data);
    }

    /** Stores a String or a Long; null clears the value. */
    void setToolData(String level, String model, String key, Object data) throws IvjException {
        Properties values = load();
        if (data == null)
            values.remove(dataKey(level, model, key));
        else
            values.setProperty(dataKey(level, model, key), (data instanceof Long ? "L" : "S") + data);
        store(values);
    }

    /** The key of a value in the data file: level|model|key. */
    private static String dataKey(String level, String model, String key) {
        return level + "|" + model + "|" + key;
    }

    /** Clears the tool data, at both levels, of the model and of the models inside it. */
    void deleteToolData(String model) throws IvjException {
        Properties values = load();
        for (Iterator<Object> keys = values.keySet().iterator(); keys.hasNext();) {
            String key = (String) keys.next();
            String owner = key.substring(key.indexOf('|') + 1, key.lastIndexOf('|'));
            if (owner.equals(model) || owner.startsWith(model + "/"))
                keys.remove();
        }
        store(values);
    }

    private File dataFile() {
        return new File(folder, "tooldata.properties");
    }

    private Properties load() throws IvjException {
        Properties values = new Properties();
        if (dataFile().isFile()) {
            try (InputStream in = new FileInputStream(dataFile())) {
                values.load(in);
            } catch (IOException e) {
                throw new IvjException("Cannot read " + dataFile() + ": " + e.getMessage());
            }
        }
        return values;
    }

    private void store(Properties values) throws IvjException {
        try (OutputStream out = new FileOutputStream(dataFile())) {
            values.store(out, "Tool data of the workspace");
        } catch (IOException e) {
            throw new IvjException("Cannot write " + dataFile() + ": " + e.getMessage());
        }
    }
}
