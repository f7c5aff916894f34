package com.cyrenia.vaj.cmdline;

/**
 * Index range covered by a comment.
 */
class IsIndexInComment
{
	int startIndex, endIndex;
	
	/**
	 * constructor with specified parameters    
	 */
	IsIndexInComment(int vStart, int vEnd)
	{
		startIndex = vStart;
		endIndex = vEnd;
	}
	
	/**
	 * return true if the specified index lies within the range.
	 */
	boolean isCommented(int index)
	{
		// Both ends are inclusive; for example, range 5..9 covers both 5 and 9.
		if (startIndex <= index && index <= endIndex)
			return true;
		else
			return false;
	}
}
