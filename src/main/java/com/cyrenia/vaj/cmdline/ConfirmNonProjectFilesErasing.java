/*
 * Builds and shows a modal Yes/No/Yes to All/Cancel dialog asking whether a file outside the
 * project may be erased. The whole dialog is built in the constructor, and the caller reads the
 * choice from the four public flags once the constructor returns. Each press sets the flag for its
 * button and disposes of the dialog.
 */
package com.cyrenia.vaj.cmdline;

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

class ConfirmNonProjectFilesErasing implements ActionListener
//-----------------------------------------------------------
//Dialog form that asks user permission to erase an nonproject file
{
	ConfirmNonProjectFilesErasing(String fileName)
	{
		// The dialog field's initializer runs before this constructor body, so dialog is already
		// set here.
		dialog.setTitle("Confirmation Required");
		JPanel panel = SwingAccess.getJPanel();
		panel.setLayout(new BorderLayout());

		JPanel labels = SwingAccess.getJPanel();
		labels.setLayout(new GridLayout(4,1));

		JLabel label0 = SwingAccess.getJLabel(" ");
		labels.add(label0);
		label0.setForeground(Color.black);

		// The question text comes from the static field of TraversEnvironment, so subclasses that
		// set it change this prompt.
		JLabel label1 = SwingAccess.getJLabel("   " + TraversEnvironment.eraseNonProjectFileWarning + "   ");
		label1.setForeground(Color.black);
		labels.add(label1);

		JLabel label2 = SwingAccess.getJLabel("   " + fileName + "   ");
		label2.setForeground(Color.black);
		labels.add(label2);

		JLabel label3 = SwingAccess.getJLabel(" ");
		label3.setForeground(Color.black);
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
		dialog.setLocation((screen.width - dimension.width) / 2, (screen.height - dimension.height) / 2);
		dialog.setVisible(true);
		dialog.setResizable(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		// Only the flag for the pressed button is set; the others stay false.
		if (command == YES) yesCommand = true;
		if (command == NO) noCommand = true;
		if (command == YES_ALL) yesAllCommand = true;
		if (command == CANCEL) cancelCommand = true;

		dialog.dispose();
	}

	public static String YES = "Yes";
	public static String NO = "No";
	public static String YES_ALL = "Yes to All";
	public static String CANCEL = "Cancel";
	public boolean yesCommand = false;
	public boolean noCommand = false;
	public boolean yesAllCommand = false;
	public boolean cancelCommand = false;

	private JDialog dialog = SwingAccess.getJDialog();
}
