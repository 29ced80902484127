/*
 * Shows a modal dialog, opened from a DSSProfileDialog, that loads a command file in either custom
 * mode or RDSS mode, depending on the constructor flag. The flag chooses the dialog title, the
 * browse title and the Persistency key suffix. When setModelObject runs, the flag is also passed
 * to the model as setIsRdss(!isCustomMode). Load runs in a ProcessWindow: it checks that the file
 * exists, reads every non-empty line, hands the list to the model, sends it, then saves the path.
 * getCommandFromFile reports failure through commandReadFailed instead of throwing. Cancel, window
 * closing and a finished load all end in closeActionPerformed, which leaves disposal to the parent
 * dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SModeLoadDialogModel;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * GUI Handling for S Mod and RDss Profile
 *
 */
public final class SModeRDssLoadDialog extends JDialog
{
    /**
     * Stays null until setModelObject receives a non-null model. performEdit dereferences it
     * straight away, so a model must be set before Load is pressed.
     */
    private SModeLoadDialogModel myModel = null;
	/**
	 * The two suffixes keep the custom-mode path and the RDSS path apart under the same prefix. A
	 * prefix "X" gives "X.smodeLode.FileName" or "X.rdssLode.FileName". The custom-mode suffix is
	 * the same string SModeLoadDialogContent uses, so both classes share one remembered path per
	 * prefix.
	 */
	private static final String PERSISTENSY_CUSTOM_MODE_FILE_NAME = ".smodeLode.FileName";
	private static final String PERSISTENSY_RDSS_CUSTOM_FILE_NAME = ".rdssLode.FileName";
	private final transient DialogTextField fieldFile = new DialogTextField();
	private transient ArrayList<String> commandToSend = new ArrayList<String>();
	/**
	 * Reset and then set by getCommandFromFile when the file can't be opened or read. performEdit
	 * checks it instead of catching an exception.
	 */
	private transient boolean commandReadFailed = false;

	private DSSProfileDialog parentDssProfileDialog;
	/**
	 * true selects custom mode and false selects RDSS. The value is fixed once the constructor
	 * runs.
	 */
	private boolean isCustomMode = true;

	public SModeRDssLoadDialog(DSSProfileDialog dssProfileDialog,boolean isCustomMode) 
    {
        // The title is chosen from the parameter, because the superclass constructor runs before
        // the fields are assigned. Any exception raised during setup is printed and swallowed.
        super(GlobalResources.getComTopFrame(), 
                (isCustomMode?
                    GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.SModeLoadDialogContent.CustomMode.TitleFormat")//"Load File to NE from PC"
                    :GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.SModeLoadDialogContent.RDSS.TitleFormat")//"Load RDSS File to NE from file"
                ),true);

		try {
			this.isCustomMode = isCustomMode;
			this.parentDssProfileDialog = dssProfileDialog;
            jbInit();
            setLocationRelativeTo(GlobalResources.getComTopFrame());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the fields row (label, stretching text field, Browse) above a right-aligned row of
     * Load and Cancel. Load is made the default button, so pressing Enter triggers it.
     */
    private void jbInit() throws Exception 
    {
        /** Panels */
        JPanel panelMain = new JPanel();
        JPanel panelFields = new JPanel();
        JPanel buttonsPanel = new JPanel();

        /** Labels */
        DialogBoldLabel labelFile = 
            new DialogBoldLabel(GlobalResources.getLocalString("SModeLoadDialogContent.Label.File"));//"File Name:"));

        /** Buttons */
        DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Browse"));
            
        /** Set the layout of the dialog */
        this.getContentPane().setLayout(new BorderLayout());
        
        /** Main buttons */
		DialogButton cancelButton = new DialogButton();
		DialogButton okButton = new DialogButton();
		

        /** Add ActionListener to button */
        buttonBrowse.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            		buttonBrowseActionPerformed();

            }
        });
        
		cancelButton.setText(GlobalResources.getLocalString("Button.Cancel"));
		cancelButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				closeActionPerformed();
			}
		});

		okButton.setText(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Load"));
		okButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				// Load calls performEdit directly; nothing in this class calls the three
				// input-error methods.
				performEdit();
			}
		});

		/** Add window listener */                   
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing the window takes the same path as Cancel.
				closeActionPerformed();
			}
		});

        /** Set dialog background color */
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));        
		
		/** Set panels layout */
		panelMain.setLayout(new GridBagLayout());
		panelFields.setLayout(new GridBagLayout());
		
		/** Set components transparency */
		panelMain.setOpaque(false);
		panelFields.setOpaque(false);
		buttonsPanel.setOpaque(false);
		
		/** Add components to sub panels */
		buttonsPanel.add(okButton, null);
		buttonsPanel.add(cancelButton, null);

		/** Add components to fields panel */
			panelFields.add(labelFile,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			panelFields.add(fieldFile,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
			panelFields.add(buttonBrowse,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		/** Add sub panels to main panel */
		panelMain.add(panelFields,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 5, 5, 5), 0, 0));
		panelMain.add(buttonsPanel,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 5, 5, 0), 0, 0));

		this.getContentPane().add(panelMain);

        ((JPanel)this.getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));

		this.getRootPane().setDefaultButton(okButton);
        
        /** Set the dialog as not resizable */
        this.setResizable(false);
    }

    public void setModelObject(DialogModel newModel)
	{
		this.myModel = (SModeLoadDialogModel) newModel;
		// A null model skips both setting the RDSS flag and restoring the saved path.
		if(myModel != null)
		{
			myModel.setIsRdss(!isCustomMode);	
			loadParameters(myModel);
		}
	}
	
	private void closeActionPerformed() 
	{
			// This dialog does not dispose itself here; the parent's disposeCustomMode handles
			// closing.
			parentDssProfileDialog.disposeCustomMode();
	}

	private void loadParameters(SModeLoadDialogModel model)
	{
		String version = model.getFileNameAccordignModel();	
		String file="";
		if (isCustomMode)
			file = Persistency.getProperty(version + PERSISTENSY_CUSTOM_MODE_FILE_NAME);		
		else
			file = Persistency.getProperty(version + PERSISTENSY_RDSS_CUSTOM_FILE_NAME);		

		fieldFile.setText(file == null ? "" : file);
		// Reads the file immediately. A missing or unreadable file only logs a message and sets
		// commandReadFailed.
		getCommandFromFile();
	}
	
	public boolean hasInputErrors()
	{
			// Uses the same null-or-empty test as the message and focus methods, whose
			// precondition it defines.
			return fieldFile.getText() == null || fieldFile.getText().equals("");
	}
	
	public String getInputErrorMessage()
	{
		// Missing file
		if (fieldFile.getText() == null || fieldFile.getText().equals(""))
		{
			return GlobalResources.getLocalString("SModeLoadDialogContent.ErrorMsg.MissingFile");
		}
		else
		{
			throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
		}
	}
	
	
	public void setFocusOnErrorField()
	{
		/** Set the focus on the error field */
		if (fieldFile.getText() == null || fieldFile.getText().equals(""))
		{
			fieldFile.requestFocus();
		}
		else
		{
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
		}
	}
	
	public void performEdit()
	{
		// The progress window is tied to the network element reached through the model's
		// getMetaLightNE().getPair() chain.
		ProcessWindow processWindow = new ProcessWindow(this.myModel.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable()
		{
			public void run()
			{
				try
				{	
						File tempFile = new File(fieldFile.getText().trim());
						// Checking existence first gives the user "File not found" rather than the
						// generic read-failure message.
						if (!tempFile.exists()) {
								MessageDialog.showErrorDialog("File not found");
								return;
						}
						// The prefix is fetched before sending, so saveParameters stores the path
						// under the same key that was used when loading it.
						String version = myModel.getFileNameAccordignModel();
						getCommandFromFile();
						// A read error stops the load before anything is sent. The return also
						// skips closeActionPerformed, so the dialog stays open.
						if (commandReadFailed) {
								MessageDialog.showErrorDialog("Failed to read file");
								return;
						}
						myModel.setCommandsToSend(commandToSend);
						myModel.performEdit();
						// The path is saved only when the send succeeded.
						saveParameters(version);
					
				}
				catch (TL1ErrorException e)
				{
					// After a TL1 error the path is not saved, but control still reaches
					// closeActionPerformed and the dialog closes.
					MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
					
				}
				closeActionPerformed();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}
	
	private void saveParameters(String version)
	{
		// The mode picks which suffix, and therefore which remembered path, gets overwritten.
		if (isCustomMode)
			Persistency.setProperty(version + PERSISTENSY_CUSTOM_MODE_FILE_NAME, fieldFile.getText().trim());
		else
			Persistency.setProperty(version + PERSISTENSY_RDSS_CUSTOM_FILE_NAME, fieldFile.getText().trim());
		Persistency.save();
	}
	
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}

public void buttonBrowseActionPerformed()
{
		BrowseDialog browseDialog = null;
		if (isCustomMode)
			browseDialog = new BrowseDialog(GlobalResources.getLocalString("SModeLoadDialogContent.TitleBrowseDialog"));
		else
			browseDialog = new BrowseDialog(GlobalResources.getLocalString("SModeLoadDialogContent.TitleBrowseDialog.DSS"));
		
		/** Set open dialog current directory */
		browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
		
		/** Set to select only files (not directories) */
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);

		/** Set dialog type to Open */
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		
		int returnVal = browseDialog.showOpenDialog(this);
		
		/** Chek if Open pressed */
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			fieldFile.setText((browseDialog.getSelectedFile()).getAbsolutePath());
		}

		// Rereads the file even when the chooser was cancelled, so the command list matches the
		// path currently in the field.
		getCommandFromFile();
}

	/** Reads every non-empty line of the selected file as a command to send */
	private void getCommandFromFile() 
	{
        BufferedReader in = null;
		String inputLine;
		// Resetting both the list and the flag makes each read stand alone.
		commandToSend.clear();
		commandReadFailed = false;
		try {
			in = new BufferedReader(new FileReader(fieldFile.getText().trim()));
			// Reads to end of file and skips only exactly empty lines. For lines "A", "", " ", "B"
			// the list becomes [A, " ", B], because a line holding only a space is kept.
			while ((inputLine = in.readLine()) != null) {
				if (inputLine != null && !"".equals(inputLine))
					commandToSend.add(inputLine);
			}
		} catch (FileNotFoundException ex) {
			commandReadFailed = true;
			DebugUtil.println("SMode - File not found in load parameters! " + fieldFile.getText() + "<");
		} catch (IOException ex) {
			commandReadFailed = true;
			DebugUtil.println("SMode - IO problem in load parameters! " + fieldFile.getText() + "<");
		} finally {
			// Runs whether or not reading succeeded, so the reader is closed once it was opened.
			// Close errors are only printed.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
