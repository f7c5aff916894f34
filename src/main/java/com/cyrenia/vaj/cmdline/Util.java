package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.ToolData;
import com.ibm.ivj.util.base.Type;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/** This class operates with various VAJ specific data
 */
public class Util {


  /** Return path to directory where sources should be found.
   */
  public static String getWorkingDirectory(Project prj) {
    ToolData wd;
    wd = null;
    
    try {
      // Any failure is swallowed and an absent value reads as "", so callers cannot tell unset
      // from unreadable.
      if (isWorkspaceStorage(prj))
        wd = prj.getToolWorkspaceData(Constants.TJ_DIRECTORY_KEY);
      else
        wd = prj.getToolRepositoryData(Constants.TJ_DIRECTORY_KEY);
    } catch (Exception e) {
    }

    if (wd != null)
      return (String)wd.getData();
    return "";
  }



  /** Set path to directory containing sources.
   */
  public static void  setWorkingDirectory(Project prj, String dir) {
    ToolData wd = new ToolData(Constants.TJ_DIRECTORY_KEY, dir);

    try {
      if (isWorkspaceStorage(prj))
        prj.setToolWorkspaceData(wd);
      else
        prj.setToolRepositoryData(wd);
    } catch (Exception e) {
    }
  }

  /** Return true if project directory context is set.
   * Otherwise return false
   */
  public static boolean isDirectoryContext(Project prj) {
    ToolData wd;
    String context;
    wd = null;
    context = Constants.DIRECTORY_CONTEXT;

    try {
      if (isWorkspaceStorage(prj))
        wd = prj.getToolWorkspaceData(Constants.TJ_CONTEXT_KEY);
      else
        wd = prj.getToolRepositoryData(Constants.TJ_CONTEXT_KEY);
    } catch (Exception e) {
    }
    if (wd != null)
      context = (String)wd.getData();


    // The context defaults to Directory; only the exact stored value "Project" turns it off.
    return !context.equals(Constants.PROJECT_CONTEXT);
  }



  /** Set context in which tool should save sources.
   *  If directory is true then save context is directory level
   *  Otherwise it is project level
   */
  public static void setDirectoryContext(Project prj, boolean directory) {
    String context;
    ToolData wd;
    context = Constants.DIRECTORY_CONTEXT;
    if (!directory)
      context = Constants.PROJECT_CONTEXT;

    wd = new ToolData(Constants.TJ_CONTEXT_KEY, context);
      try {
        if (isWorkspaceStorage(prj))
          prj.setToolWorkspaceData(wd);
        else
          prj.setToolRepositoryData(wd);
      } catch (Exception e) {
      }
  }

  /** Return developer name.
   */
  public static String getDeveloperName(Project prj) {
    ToolData wd;
    wd = null;
    
    try {
      if (isWorkspaceStorage(prj))
        wd = prj.getToolWorkspaceData(Constants.TJ_DEVELOPERNAME);
      else
        wd = prj.getToolRepositoryData(Constants.TJ_DEVELOPERNAME);
    } catch (Exception e) {
    }

    if (wd != null)
      return (String)wd.getData();
    return "";
  }

  /** Set developer name.
   *  If 'developerName' eqauls null then clear developer name
   */
  public static void setDeveloperName(Project prj, String developerName) {
    // If clearing throws, execution falls through and stores a ToolData holding null instead.
    if (developerName == null) {
      try {
        if (isWorkspaceStorage(prj))
          prj.clearToolWorkspaceData(Constants.TJ_DEVELOPERNAME);
        else
          prj.clearToolRepositoryData(Constants.TJ_DEVELOPERNAME);
        return;
      } catch (IvjException e) {
      }
    }
    ToolData wd = new ToolData(Constants.TJ_DEVELOPERNAME, developerName);
    try {
      if (isWorkspaceStorage(prj))
        prj.setToolWorkspaceData(wd);
      else
        prj.setToolRepositoryData(wd);
    } catch (Exception e) {
    }
  }

  /**
   * set Spetial mark to Type
   */
  public static void setSpetial(Type tp) {
    ToolData td = new ToolData(Constants.TJ_ISSPECIAL_KEY, Constants.TYPE_SPECIAL);

    // Special marks and time stamps always use repository data, whatever the project's storage
    // setting.
    try {
      tp.setToolRepositoryData(td);
    } catch (Exception e) {
    }
  }


  /**
   * Return true if type is spetial
   * Otherwise return false
   */
  public static boolean isSpetial(Type tp) {
    try {
      // A missing entry makes td null; the exception this raises is caught and the method returns
      // false.
      ToolData td = tp.getToolRepositoryData(Constants.TJ_ISSPECIAL_KEY);
      // the type is spetial if its TJSpecial tool data holds "Special"
      if (((String)td.getData()).equals(Constants.TYPE_SPECIAL))
        return true;
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * return time stamp
   */
  public static long getTimeStamp(Type tp) {
    // Returns 0 when no stamp is stored, the data is not a Long, or the lookup fails.
    try {
      ToolData td = tp.getToolRepositoryData(Constants.TJ_TIMESTAMP);
      if (td != null) {
        return ((Long)td.getData()).longValue();
      }
    } catch (Exception e) {
    }
    return 0;
  }

  /** store time stamp in tp */
  public static void setTimeStamp(Type tp, long l) {
    ToolData td = new ToolData(Constants.TJ_TIMESTAMP, new Long(l));
    try {
      tp.setToolRepositoryData(td);
    } catch (Exception e) {
    }
  }


  /**
   * Return version name of project which will be placed in a
   * generated file
   */
  public static String getVersionName(Project prj) {
    ToolData wd;
    wd = null;

    try {
      if (isWorkspaceStorage(prj))
        wd = prj.getToolWorkspaceData(Constants.TJ_VERSIONNAME);
      else
        wd = prj.getToolRepositoryData(Constants.TJ_VERSIONNAME);
    } catch (Exception e) {
    }
    if (wd != null)
      return (String)wd.getData();

    return "";
  }


  /** Set version name of project
   * It will be generated in a file
   */
  public static void setVersionName(Project prj, String projectVersion) {
    if (projectVersion == null) {
      try {
      if (isWorkspaceStorage(prj))
        prj.clearToolWorkspaceData(Constants.TJ_VERSIONNAME);
      else
        prj.clearToolRepositoryData(Constants.TJ_VERSIONNAME);
      return;
      } catch (IvjException e) {
      }
    }
    ToolData wd = new ToolData(Constants.TJ_VERSIONNAME, projectVersion);
    try {
      if (isWorkspaceStorage(prj))
        prj.setToolWorkspaceData(wd);
      else
        prj.setToolRepositoryData(wd);
    } catch (Exception e) {
    }
  }


  /**
   * Return version stamp of project which will be placed in a
   * generated file
   */
  public static String getVersionStamp(Project prj) {
    ToolData wd;
    wd = null;

    try {
      if (isWorkspaceStorage(prj))
        wd = prj.getToolWorkspaceData(Constants.TJ_VERSIONSTAMP);
      else
        wd = prj.getToolRepositoryData(Constants.TJ_VERSIONSTAMP);
    } catch (Exception e) {
    }

    if (wd != null)
      return (String)wd.getData();

    return "";
  }


  /** Set version stamp of project
   * that will be generated in a file
   */
  public static void setVersionStamp(Project prj, String projectVersion) {
    if (projectVersion == null) {
      try {
      if (isWorkspaceStorage(prj))
        prj.clearToolWorkspaceData(Constants.TJ_VERSIONSTAMP);
      else
        prj.clearToolRepositoryData(Constants.TJ_VERSIONSTAMP);
      return;
      } catch (IvjException e) {
      }
    }
    ToolData wd = new ToolData(Constants.TJ_VERSIONSTAMP, projectVersion);
    try {
      if (isWorkspaceStorage(prj))
        prj.setToolWorkspaceData(wd);
      else
        prj.setToolRepositoryData(wd);
    } catch (Exception e) {
    }
  }


  /**
   * Return owner name of project which will be placed in a
   * generated file
   */
  public static String getOwnerName(Project prj) {
    ToolData wd;
    wd = null;

    try {
      if (isWorkspaceStorage(prj))
        wd = prj.getToolWorkspaceData(Constants.TJ_OWNERNAME);
      else
        wd = prj.getToolRepositoryData(Constants.TJ_OWNERNAME);
    } catch (Exception e) {
    }

    if (wd != null)
      return (String)wd.getData();

    return "";
  }


  /** Set owner name of project
   * that will be generated in a file
   */
  public static void setOwnerName(Project prj, String projectVersion) {
    if (projectVersion == null) {
      try {
      if (isWorkspaceStorage(prj))
        prj.clearToolWorkspaceData(Constants.TJ_OWNERNAME);
      else
        prj.clearToolRepositoryData(Constants.TJ_OWNERNAME);
      return;
      } catch (IvjException e) {
      }
    }
    ToolData wd = new ToolData(Constants.TJ_OWNERNAME, projectVersion);
    try {
      if (isWorkspaceStorage(prj))
        prj.setToolWorkspaceData(wd);
      else
        prj.setToolRepositoryData(wd);
    } catch (Exception e) {
    }
  }

  /** Return true if project uses Workspace as storage
   * of intermidiate information.
   * Otherwise return false.
   */
  public static boolean isWorkspaceStorage(Project prj) {
    // Non-edition projects always count as Workspace storage; if isEdition throws, the stored
    // TJStorage setting decides instead.
    try {
      if (!prj.isEdition())
        return true;
    } catch (Exception e) {
    }
    ToolData td;
    String storage;
    
    td = null;
    storage = Constants.WORKSPACE_STORAGE;

    try {
      td = prj.getToolWorkspaceData(Constants.TJ_STORAGE_KEY);
    } catch (Exception e) {
    }

    if (td != null)
      storage = (String)td.getData();

    // A workspace value other than "Workspace" falls back to the repository value, including the
    // "" written by setWorkspaceStorage(false). Example: workspace "" and repository "Repository"
    // gives false; nothing stored at either level gives true.
    if (!Constants.WORKSPACE_STORAGE.equals(storage)) {
      try {
        td = prj.getToolRepositoryData(Constants.TJ_STORAGE_KEY);
      } catch (Exception e) {
      }
      if (td != null)
        storage = (String)td.getData();
    }
    // Only the exact value "Repository" selects repository storage.
    return !storage.equals(Constants.REPOSITORY_STORAGE);
  }

  /** Set stogare type.
   * If workspace is true then set storage type as Workspace
   * Otherwise set storage type as Repository
   */
  public static void setWorkspaceStorage(Project prj, boolean workspace) {
    if (!workspace) {
      ToolData td = new ToolData(Constants.TJ_STORAGE_KEY, Constants.REPOSITORY_STORAGE);

      // Blanking the workspace value makes isWorkspaceStorage read the repository setting. If the
      // repository write throws, the workspace value is left as it was.
      try {
        prj.setToolRepositoryData(td);
        td = new ToolData(Constants.TJ_STORAGE_KEY, "");
        prj.setToolWorkspaceData(td);
      } catch (Exception e) {
      }
    } else {
      // Only the workspace value is written. A stored "Workspace" there is decided before any
      // older repository value is read.
      ToolData td = new ToolData(Constants.TJ_STORAGE_KEY, Constants.WORKSPACE_STORAGE);
      try {
        prj.setToolWorkspaceData(td);
      } catch (Exception e) {
      }
    }
  }

  /** Transform type name to file name. This file is used for storing
   * generated source file
   * @param tp good Vaj type
   * @param workDir absolute path of directory where sources should be put
   * @return file named in the following format <package name>\<class name>.java
   */
  public static FileEx getFile(Type tp, String workDir) {
    String bfName = tp.getQualifiedName();
    // Example: "a.b.Foo" with workDir "/src" on a '/' platform gives "/src/a/b/Foo.java".
    bfName = bfName.replace('.', File.separatorChar);

    // Leading separators are stripped so the join below never doubles the separator.
    while (bfName.startsWith(File.separator)) {
        bfName = bfName.substring(1);
    }

    // A separator is added only when workDir does not already end with one.
    if (workDir.endsWith(File.separator))
        bfName = workDir + bfName + ".java";
    else
       bfName = workDir + File.separator + bfName + ".java";
    return new FileEx(bfName);
  }

  /** Transform package name to file name
   * Work just like getFile(), but not use Type as parameter
   */
  public static FileEx getFile(String packageName, String workDir) {
    // Unlike the Type overload, no ".java" is appended, so the result names the package directory.
    String tmpName;
    tmpName = packageName.replace('.', File.separatorChar);
    while (tmpName.startsWith(File.separator)) {
        tmpName = tmpName.substring(1);
    }
    if (workDir.endsWith(File.separator))
      tmpName = workDir + tmpName;
    else
      tmpName = workDir + File.separator + tmpName;
    return new FileEx(tmpName);
  }

  /**
   * Create package directory if it do not exist.
   * The directory is the parent of the given file.
   */
  public static boolean createFilePath(File file) {
      File f = new File(file.getParent());
      // mkdirs returns false if the directories could not be created.
      if (!f.exists()) {
          return f.mkdirs();
      } else if (f.isDirectory()) {
          return true;
      }
      // The parent exists but is not a directory.
      return false;
  }

  /** Return string with package statement
   *  describing type given as the parameter.
   *  @param tp - Vaj type
   */
  public static String getPackageStatement(Type tp) {
    int index = tp.getQualifiedName().lastIndexOf(".");
    StringWriter sw = new StringWriter();
    PrintWriter pr = new PrintWriter(sw);

    // A type in the default package yields an empty string. Example: "a.b.Foo" gives "package
    // a.b;" followed by the line separator.
    if (index != -1)
      pr.println("package " + tp.getQualifiedName().substring(0, index) + ";");

    pr.close();
    return sw.toString();
  }


}
