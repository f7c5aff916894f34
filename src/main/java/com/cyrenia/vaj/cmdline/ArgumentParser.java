/*
 * Sorts command-line values into project, package and class lists, based on the flag that last
 * came before them.
 */
package com.cyrenia.vaj.cmdline;

import java.util.Vector;

public class ArgumentParser
//-----------------------------------------------------------
//Parses command line arguments
{
	public ArgumentParser(String args [])
	{
		String arg;

		for (int i = 0; i < args.length; i++)
		{
			arg = args[i];

			try
			{
				// An empty argument throws here and is skipped.
				if (arg.charAt(0) == '-')
				{
					// Only -P, -p and -c are recognised; any other flag drops the values that
					// follow until a recognised flag. So "x -P A -q B -c C" gives projects [A] and
					// classes [C].
					if (arg.length() != 2)
						state = UNKN;
					else
						switch (arg.charAt(1))
						{
							case 'P':
								state = PROJ;
								break;
							case 'p':
								state = PACK;
								break;
							case 'c':
								state = CLAS;
								break;
							default:
								state = UNKN;
								break;
						}
					continue;
				}
			} catch (StringIndexOutOfBoundsException e)
			{
				continue;
			}

			switch (state)
			{
				case PROJ:
					projects.addElement(arg);
					break;
				case PACK:
					packages.addElement(arg);
					break;
				case CLAS:
					classes.addElement(arg);
					break;
			}
		}
	}

	public Vector projects = new Vector();
	public Vector packages = new Vector();
	public Vector classes = new Vector();

	//----------------------- Privates --------------------	

	private static final int UNKN = 0;
	private static final int PROJ = 1;
	private static final int PACK = 2;
	private static final int CLAS = 3;
	private int state = UNKN;

}
