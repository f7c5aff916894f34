/*
 * Shared string keys and values for the tool's stored settings, plus two lists of file-name
 * endings.
 */
package com.cyrenia.vaj.cmdline;

public interface Constants
{
	/**
	 * Fields of an interface are implicitly static and final, so these keys cannot be reassigned,
	 * though the array contents below can still be changed.
	 */
	public static String TJ_DIRECTORY_KEY = "TJDirectory";

	public static String TJ_CONTEXT_KEY = "TJContext";

	public static String TJ_STORAGE_KEY = "TJStorage";

	public static String TJ_ISSPECIAL_KEY = "TJSpecial";

	public static String TJ_TIMESTAMP = "TJTimestamp";

	public static String TJ_DEVELOPERNAME = "TJDeveloperName";

	public static String TJ_VERSIONNAME = "TJVersionName";

	public static String TJ_VERSIONSTAMP = "TJVersionStamp";

	public static String TJ_OWNERNAME = "TJOwnerName";

	/**
	 * The next four are values paired with the keys above: a context is Directory or Project, a
	 * storage is Workspace or Repository.
	 */
	public static String DIRECTORY_CONTEXT = "Directory";

	public static String PROJECT_CONTEXT = "Project";

	public static String WORKSPACE_STORAGE = "Workspace";

	public static String REPOSITORY_STORAGE = "Repository";

	public static String TYPE_SPECIAL = "Special";
	/**
	 * Endings are written with their leading dot, for matching the end of a file name.
	 */
	public static String[] specExtensions = {
	   ".vfSequence",
	   ".vfPackage",
	   ".vfClass",
	   ".vfUseCase",
	   ".vfState",
	   ".dfSequence",
	   ".dfComponent",
	   ".dfActivity",
	   ".dfUseCase",
	   ".dfDeployment",
	   ".dfER",
	   ".dfBusinessProcess",
	   ".dfState",
	   ".dfPackage",
	   ".dfClass",
	   ".dfEJBAssembly",
	   ".dfRealTime",
	   ".dfSample",
	   ".tws",
	   ".tpr",
	   ".ini"
   };


	public static String[] skipExtensions = {
	   ".wmf",
	   ".log"
   };
}
