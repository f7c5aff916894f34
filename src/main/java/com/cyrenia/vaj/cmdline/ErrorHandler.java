package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.ToolEnv;
import com.ibm.ivj.util.base.Workspace;
import com.cyrenia.vaj.cmdline.Swing.JOptionPane;
import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

public class ErrorHandler
//-----------------------------------------------------------
//Utility methods for display erroinformation
{
	public static void showError(String message)
	{
		String options[] = { "OK" };
		SwingAccess.getJOptionPane().showOptionDialog(null, message, "Error", 0, 0, null, options, options[0]);
		return;
	}

	public static void showWarning(String message)
	{
		String options[] = { "OK" };
		SwingAccess.getJOptionPane().showOptionDialog(null, message, "Warning", 0, 0, null, options, options[0]);
		return;
	}

	/**
	 * Returns 0 with no prompt when the workspace cannot be reached; in that case nothing is
	 * logged.
	 */
	public static int showException(IvjException eIvj, String s)
//-----------------------------------------------------------
// Creates a message box describing an exception.
// Returns user's 'continue' answer.
//      eIvj        An IvjException that was thrown.
//      s           The message used when the exception has no errors.
// The supplied message and all errors of the exception are logged
// to the workspace log; the message box shows the first error
// (or the supplied message) and asks whether to continue.
{
	String[] aErrorMessages;
	String strMsgBoxMessage = s;

	Workspace workSpace = ToolEnv.connectToWorkspace();
	if (workSpace == null)
	{
		showError("Problem connecting to Workspace.");
		return 0;
	}

	workSpace.logMessage("\n[Error]" + s, true);
	aErrorMessages = eIvj.getErrors();
	// When the error array is null, only s is logged and shown.
	for (int x = 0; (aErrorMessages != null) && (x < aErrorMessages.length); x++)
	{
		if (x == 0)
			strMsgBoxMessage = aErrorMessages[x];
		workSpace.logMessage("\n[Error]" + aErrorMessages[x], true);
	}

	int answer;
	JOptionPane optionPane = SwingAccess.getJOptionPane();
	answer = optionPane.showOptionDialog(null, strMsgBoxMessage + "\nContinue?", "Error", JOptionPane.YES_NO_OPTION, 0, null, null, null);
	return answer;
}

}
