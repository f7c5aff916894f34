/*
 * Shows a modal dialog where the user sets a project's working directory, its context (directory
 * or project) and where its properties are stored (workspace or repository). The constructor
 * builds, centres and shows the dialog, with the controls preset from the Util getters.
 * actionPerformed writes all three values back through the Util setters only on OK; Cancel just
 * disposes the dialog. ProjectProperties constructs this dialog when no working directory is set
 * and then reads the directory again. main lets the dialog run on its own for a single project
 * named in the arguments.
 */
package com.cyrenia.vaj.cmdline;

import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.ToolEnv;
import com.ibm.ivj.util.base.Workspace;
import com.cyrenia.vaj.cmdline.Swing.ButtonGroup;
import com.cyrenia.vaj.cmdline.Swing.JButton;
import com.cyrenia.vaj.cmdline.Swing.JDialog;
import com.cyrenia.vaj.cmdline.Swing.JLabel;
import com.cyrenia.vaj.cmdline.Swing.JPanel;
import com.cyrenia.vaj.cmdline.Swing.JRadioButton;
import com.cyrenia.vaj.cmdline.Swing.JTextField;
import com.cyrenia.vaj.cmdline.Swing.SwingAccess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class SettingsDialog implements ActionListener {

    private Project vajProject;
    
    private Workspace workSpace;
    
    /**
     * The field is disabled, so the Browse button is the only way to change it; its text is what
     * OK saves as the working directory.
     */
    private JTextField txtWorkDirectory;

    /**
     * Both context buttons share one ButtonGroup, so at most one is selected; OK stores only
     * whether the directory button is selected.
     */
    private JRadioButton radioDirectoryContext;

    private JRadioButton radioProjectContext;

    /**
     * As with context, OK stores only whether the workspace button is selected; the repository
     * choice is its negation.
     */
    private JRadioButton radioWorkspaceStorage;

    private JRadioButton radioRepositoryStorage;

    private JDialog dialog;
        

    public SettingsDialog(Workspace _ws, Project _vajProject) {
        workSpace = _ws;
        vajProject = _vajProject;

        // The action command is the same string as the label, and actionPerformed tells OK from
        // Cancel only by this command.
        JButton buttonOK = SwingAccess.getJButton(OK);
        buttonOK.setActionCommand(OK);
        buttonOK.addActionListener(this);
        buttonOK.setMnemonic('o');

        JButton buttonCancel = SwingAccess.getJButton(CANCEL);
        buttonCancel.setActionCommand(CANCEL);
        buttonCancel.addActionListener(this);
        buttonCancel.setMnemonic('c');

        JPanel jpanelButtons = SwingAccess.getJPanel();
        jpanelButtons.add(buttonOK, "Left");
        jpanelButtons.add(buttonCancel, "Right");

        JLabel workDirLabel = SwingAccess.getJLabel("Project directory: ");
        workDirLabel.setForeground(Color.black);

		// The field starts from the project's stored directory, which may be empty; it is
		// disabled, and the white background keeps it looking like an input.
		txtWorkDirectory = SwingAccess.getJTextField(
            Util.getWorkingDirectory(vajProject), 20);
        txtWorkDirectory.setEnabled(false);
        txtWorkDirectory.setBackground(Color.white);

        JButton jbuttonBrowse = SwingAccess.getJButton(BROWS);
        jbuttonBrowse.setMnemonic('w');
        // Browse has its own listener instead of going through actionPerformed, so its events
        // never touch the OK/Cancel handling.
        jbuttonBrowse.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    chooseDirectory();
                }
            }
        );

 		JPanel jpanelWork = SwingAccess.getJPanel();
        jpanelWork.setLayout(new BorderLayout());

        jpanelWork.add("West", workDirLabel);
        jpanelWork.add("Center", txtWorkDirectory);
        jpanelWork.add("East", jbuttonBrowse);

        //
        // Context Panels
        //
        JPanel contextPanel = SwingAccess.getJPanel();
        // Three rows: the label and the two radio buttons.
        contextPanel.setLayout(new GridLayout(3, 1));

        JLabel contextLabel = SwingAccess.getJLabel("Context: ");
        contextLabel.setForeground(Color.black);
        contextPanel.add(contextLabel);

        ButtonGroup contextGroup = SwingAccess.getButtonGroup();

        radioDirectoryContext = SwingAccess.getJRadioButton("Directory");
        // Both buttons take the same Util value, one negated, so exactly one context choice starts
        // selected.
        radioDirectoryContext.setSelected(
            Util.isDirectoryContext(vajProject));
        radioDirectoryContext.addActionListener(this);
        radioDirectoryContext.setMnemonic('d');
        contextPanel.add(radioDirectoryContext);
        contextGroup.add(radioDirectoryContext);

        radioProjectContext = SwingAccess.getJRadioButton("Project");
        radioProjectContext.setSelected(
            !Util.isDirectoryContext(vajProject));
        radioProjectContext.addActionListener(this);
        radioProjectContext.setMnemonic('p');
        contextPanel.add(radioProjectContext);
        contextGroup.add(radioProjectContext);
        
        //
        // Properties Panel
        //
        JPanel storagePanel = SwingAccess.getJPanel();
        storagePanel.setLayout(new GridLayout(3, 1));
  
        ButtonGroup storageGroup = SwingAccess.getButtonGroup();
  
        JLabel storageLabel = SwingAccess.getJLabel("Store project properties in: ");
        storageLabel.setForeground(Color.black);
        storagePanel.add(storageLabel);
  
        radioWorkspaceStorage = SwingAccess.getJRadioButton("Workspace");
        radioWorkspaceStorage.addActionListener(this);
        radioWorkspaceStorage.setSelected(
		    Util.isWorkspaceStorage(vajProject));
        radioWorkspaceStorage.setMnemonic('k');
        storagePanel.add(radioWorkspaceStorage);
        storageGroup.add(radioWorkspaceStorage);

        radioRepositoryStorage = SwingAccess.getJRadioButton("Repository");
        radioRepositoryStorage.addActionListener(this);
        radioRepositoryStorage.setSelected(
            !Util.isWorkspaceStorage(vajProject));
        radioRepositoryStorage.setMnemonic('r');
        // Repository storage can't be chosen unless the project is an edition; if isEdition
        // throws, the button stays enabled.
        try {
            if (!vajProject.isEdition())
	        radioRepositoryStorage.setEnabled(false);
        } catch (Exception e) {}
		storagePanel.add(radioRepositoryStorage);
        storageGroup.add(radioRepositoryStorage);

        JPanel propertiesPanel = SwingAccess.getJPanel();
        propertiesPanel.setLayout(new GridLayout(1, 2));

        propertiesPanel.add(contextPanel);
        propertiesPanel.add(storagePanel);

        //
        // Main Dialog
        //
		dialog = SwingAccess.getJDialog();
        Container mainPanel = dialog.getContentPane();
        mainPanel.add((Component) jpanelWork, BorderLayout.NORTH);
        mainPanel.add((Component) jpanelButtons, BorderLayout.SOUTH);
        mainPanel.add((Component) propertiesPanel);

        dialog.setTitle("Together/J Project Directory");
        dialog.setModal(true);

        // Closing the window ends the whole process with status 0, unlike Cancel, which only
        // disposes the dialog and returns to the caller.
        WindowAdapter windowadapter = new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                System.exit(0);
            }
        };
        dialog.addWindowListener(windowadapter);

		dialog.pack();

        // Centres the packed dialog; for example, a 1024x768 screen and a 400x200 dialog give
        // location (312, 284).
        Dimension dimension = dialog.getSize();
        Dimension screen = dialog.getToolkit().getScreenSize();

        dialog.setLocation(
            (screen.width - dimension.width) / 2,
            (screen.height - dimension.height) / 2
        );
        
		dialog.setVisible(true);
    }

    /**
     * The radio buttons are registered with this listener too, but only the OK and Cancel commands
     * are acted on, so choices take effect only on OK.
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
     	if ( OK.equals(command) ) {
            // All three settings are written together, including an empty directory if none was
            // chosen.
            Util.setWorkspaceStorage(
                vajProject, radioWorkspaceStorage.isSelected());
            Util.setDirectoryContext(
                vajProject, radioDirectoryContext.isSelected());
            Util.setWorkingDirectory(
                vajProject, txtWorkDirectory.getText());
	     	dialog.dispose();
		}
		if ( CANCEL.equals(command) ) {
		 	dialog.dispose();
		}
    }

    /**
     * Runs the dialog on its own; it needs exactly two arguments and only a single selected
     * project.
     */
    public static void main(String[] args) {
        if (args.length!=2) {
            ErrorHandler.showError("Not enough arguments. Check default.ini");
            return;
        } else {
            Workspace ws = ToolEnv.connectToWorkspace();
            if (ws == null) {
                ErrorHandler.showError("Problem connecting to Workspace.");
                return;
            } else {
                // parcing arguments
                ArgumentParser arguments = new ArgumentParser(args);
                Vector projects = arguments.projects;
                if (projects != null && projects.size() == 1) {
                    // we have project for exporting
                    String strProject = (String)projects.elementAt(0);
                    Project vajProject = ws.loadedProjectNamed(strProject);
                    if (vajProject == null) {
                        ErrorHandler.showError(
                            "Workspace cannot locate a project");
                        return;
                    } else {
                        // now for a given VAJ Project we have to
                        // display a dialog that will provide
                        // project properties to be set to it.
                        new SettingsDialog(ws, vajProject);
                        return;
                    }
                }
            }
        }
        // Reached when the arguments name no project or more than one.
        ErrorHandler.showError("Please select a project");
    }
    
	/**
	 * With an empty field the prompt starts at "C:"; a null answer, such as a cancelled prompt,
	 * leaves the field unchanged.
	 */
	final void chooseDirectory() {
        String directory = txtWorkDirectory.getText();
        if(directory.equals(""))
            directory = "C:";
        directory = workSpace.promptForDirectoryName("Select a directory", directory);
        if(directory != null)
            txtWorkDirectory.setText(directory);
    }

    /**
     * These strings serve as both the button labels and their action commands, so changing one
     * changes both.
     */
    protected String OK = "Ok";
    protected String CANCEL = "Cancel";
	protected String BROWS = "Browse...";
}
