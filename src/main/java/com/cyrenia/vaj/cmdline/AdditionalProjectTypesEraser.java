/*
 * Finds the project types that have no matching unit on disk and asks, one modal dialog per type,
 * whether to delete each from the project. The constructor first strips from projectTypes every
 * type whose qualified name matches a unit's type, then walks what remains, storing the current
 * type in a field for showDialog and checkCommand. Button presses come back through
 * actionPerformed into checkCommand, which deletes the type and records "Yes to All" or Cancel in
 * flags. Callers read wasCancel after construction.
 */
package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Type;
import com.cyrenia.vaj.cmdline.Swing.JButton;
import com.cyrenia.vaj.cmdline.Swing.JDialog;
import com.cyrenia.vaj.cmdline.Swing.JLabel;
import com.cyrenia.vaj.cmdline.Swing.JPanel;
import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

public class AdditionalProjectTypesEraser implements ActionListener
//-----------------------------------------------------------
//VAJ/TJD Class, that erases project types that not match them on disk
{
	public AdditionalProjectTypesEraser(Vector units, Vector projectTypes)
	{
		Enumeration diskEnum = units.elements();

		while (diskEnum.hasMoreElements())
		{
			Type type = ((Unit) diskEnum.nextElement()).getType();

			// Units without a type are skipped; each unit removes at most one entry, the first one
			// with the same qualified name.
			if (type != null)
				for (int i = 0; i < projectTypes.size(); i++)
					if (type.getQualifiedName().equals(((Type) projectTypes.elementAt(i)).getQualifiedName()))
					{
						projectTypes.removeElementAt(i);
						break;
					}
		}

		// With nothing left, no dialog is ever built.
		if (projectTypes.size() == 0) return;

		Enumeration enumeration = projectTypes.elements();

		while (enumeration.hasMoreElements())
		{
			type = (Type) enumeration.nextElement();

			showDialog();

			// The flag is read after each dialog, so Cancel stops before the next remaining type
			// is offered.
			if (cancelCommand) break;
		}
	}

	protected void showDialog()
	{
		// After "Yes to All" the dialog is not built again, and each later type is deleted as if
		// Yes had been pressed.
		if (yesAllCommand)
		{
			checkCommand(YES);
			return;
		}

		dialog = SwingAccess.getJDialog();
		dialog.setTitle("Confirmation Required");
		JPanel panel = SwingAccess.getJPanel();
		panel.setLayout(new BorderLayout());

		JPanel labels = SwingAccess.getJPanel();
		labels.setLayout(new GridLayout(4,1));

		JLabel label0 = SwingAccess.getJLabel(" ");
		label0.setForeground(Color.black);
		labels.add(label0);

		JLabel label1 = SwingAccess.getJLabel("   The following class absent on disk do you want to erase it from project?   ");
		label1.setForeground(Color.black);
		labels.add(label1);

		JLabel label2 = SwingAccess.getJLabel("   " + type.getQualifiedName() + "   ");
		label2.setForeground(Color.black);
		labels.add(label2);

		JLabel label3 = SwingAccess.getJLabel(" ");
		labels.add(label3);

		JButton yesButton = SwingAccess.getJButton(YES);
		JPanel buttons = SwingAccess.getJPanel();
		yesButton.addActionListener(this);
		yesButton.setMnemonic('y');
		buttons.add(yesButton);

		JButton noButton = SwingAccess.getJButton(NO);
		noButton.addActionListener(this);
		noButton.setMnemonic('n');
		buttons.add(noButton);

		JButton yesAllButton = SwingAccess.getJButton(YES_ALL);
		yesAllButton.addActionListener(this);
		yesAllButton.setMnemonic('a');
		buttons.add(yesAllButton);

		JButton cancelButton = SwingAccess.getJButton(CANCEL);
		cancelButton.addActionListener(this);
		cancelButton.setMnemonic('c');
		buttons.add(cancelButton);

		panel.add("South", buttons);
		panel.add("Center", labels);

		dialog.setContentPane(panel);
		dialog.pack();
		dialog.setModal(true);

		Dimension dimension = dialog.getSize();
		Dimension screen = dialog.getToolkit().getScreenSize();
		// Centers the packed dialog: a 400x100 dialog on a 1024x768 screen goes to (312, 334).
		dialog.setLocation((screen.width - dimension.width) / 2, (screen.height - dimension.height) / 2);
		dialog.setVisible(true);
		dialog.setResizable(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		checkCommand(command);
	}

	public boolean wasCancel()
	{
		return cancelCommand;
	}

	private void checkCommand(String command)
	{
		// Only Yes and "Yes to All" delete; No and Cancel just close the dialog.
		if (command == YES || command == YES_ALL)
		{
			try
			{
				com.ibm.ivj.util.base.Package parent = type.getPackage();
				type.delete();
				// When the package is left with no types after the deletion, the package itself is
				// deleted; a failure while deleting is ignored and the dialog still closes.
				Type[] types = parent.getTypes();
				if (types == null) parent.delete();
			} catch (IvjException e)
			{
			}
		}

		if (command == YES_ALL) yesAllCommand = true;
		if (command == CANCEL) cancelCommand = true;

		dialog.dispose();
	}

	private static String YES = "Yes";
	private static String NO = "No";
	private static String YES_ALL = "Yes to All";
	private static String CANCEL = "Cancel";
	private boolean yesAllCommand = false;
	private boolean cancelCommand = false;
	private JDialog dialog;
	private Type type;
}
