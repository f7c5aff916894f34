/*
 * String helpers: a literal, non-regex replace-all that does not rescan inserted text, and two
 * splits of a string around its first opening brace.
 */
package com.cyrenia.vaj.cmdline;

public class StringUtility 
{

	/**
	* Replace all occurrences of searchFor in source with replaceWith.
	*/
	public static String replace(String source, String searchFor, String replaceWith)
	{
		if (searchFor == null || searchFor.length() == 0)
			throw new IllegalArgumentException("Pattern to find is null");
			
		String result = source;
		
		int i = 0;
		int localIndex = -1;
		while( (localIndex = result.substring(i).indexOf(searchFor)) != -1)
		{
			result = result.substring(0, i+localIndex) + replaceWith + result.substring(i+localIndex + searchFor.length());
			// Resume searching just past the inserted text, so a replacement that contains
			// searchFor is not matched again; e.g. replace("aa", "a", "aa") gives "aaa" then
			// "aaaa", after which i is 4 and the loop stops.
			i = i + localIndex + replaceWith.length();
		}		
		
		return result;
	}
	
	public static String getStringBeforeBracket(String string)
	{
		int lastIndex = string.indexOf("{");
		if (lastIndex > -1)
			return string.substring(0, lastIndex);
		else
			return string;
	}
	
	public static String getStringAfterBracket(String string)
	{
		int firstIndex = string.indexOf("{");
		if(firstIndex > -1)
		{
			// A brace in the last position returns an empty string, the same as no brace.
			if(firstIndex+1 < string.length())
				return string.substring(firstIndex+1);
			else
				return "";
		}
		else
			return "";
	}

}
