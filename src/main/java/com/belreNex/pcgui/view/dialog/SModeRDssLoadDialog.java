/*
 * Modal dialog that lets the user choose a text file, reads each non-empty line as a command and
 * hands the list to an SModeLoadDialogModel, which sends it to the network element. The
 * isCustomMode flag picks the window title, the browse title and the persisted key for the last
 * file; false marks the model as RDSS. setModelObject must run before performEdit, because
 * performEdit uses myModel; it also restores the saved path and reads that file in advance. The
 * command list and the failure flag are shared state, rebuilt by each getCommandFromFile call.
 * Cancel, window close and the end of a load all go through the parent DSSProfileDialog's
 * disposeCustomMode.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SModeLoadDialogModel;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;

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

public final class SModeRDssLoadDialog extends JDialog {

	private SModeLoadDialogModel myModel = null;
	/**
	 * Key suffixes are appended to the model's getFileNameAccordignModel result, so each of those
	 * names keeps its own last-used file for each mode.
	 */
	private static final String PERSISTENSY_CUSTOM_MODE_FILE_NAME = ".smodeLode.FileName";
	private static final String PERSISTENSY_RDSS_CUSTOM_FILE_NAME = ".rdssLode.FileName";
	private final transient DialogTextField fieldFile = new DialogTextField();
	/**
	 * Cleared and refilled by getCommandFromFile, and passed to the model as the same list
	 * instance.
	 */
	private transient ArrayList<String> commandToSend = new ArrayList<String>();
	/**
	 * Set by getCommandFromFile when the file could not be opened or read; performEdit checks it
	 * before sending.
	 */
	private transient boolean commandReadFailed = false;
	private DSSProfileDialog parentDssProfileDialog;
	private boolean isCustomMode = true;

	/**
	 * Constructs an instance of this class.
	 */
	public SModeRDssLoadDialog(DSSProfileDialog dssProfileDialog , boolean isCustomMode) {
		// The title must be chosen from the constructor argument, because super must run before
		// any field is assigned.
		super(GlobalResources.getComTopFrame(), isCustomMode ? GlobalResources.getLocalString(
				"com.belreNex.pcgui.view.dialog.SModeLoadDialogContent.CustomMode.TitleFormat") : GlobalResources
				.getLocalString("com.belreNex.pcgui.view.dialog.SModeLoadDialogContent.RDSS.TitleFormat"), true);

		// Any exception from jbInit is only printed, so the dialog can open with an incomplete
		// layout.
		try {
			this.isCustomMode = isCustomMode;
			this.parentDssProfileDialog = dssProfileDialog;
			jbInit();
			setLocationRelativeTo(GlobalResources.getComTopFrame());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Component initialization
	private void jbInit() throws Exception {
		JPanel panelMain = new JPanel();
		JPanel panelFields = new JPanel();
		JPanel buttonsPanel = new JPanel();

		DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("SModeLoadDialogContent.Label.File"));
		DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Browse"));

		this.setLayout(new BorderLayout());
		DialogButton cancelButton = new DialogButton();
		DialogButton okButton = new DialogButton();

		buttonBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonBrowseActionPerformed();
			}
		});

		cancelButton.setText(GlobalResources.getLocalString("Button.Cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeActionPerformed();
			}
		});

		okButton.setText(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Load"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				performEdit();
			}
		});
		// The window close box takes the same path as Cancel, so the parent always handles
		// disposal.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeActionPerformed();
			}
		});

		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelMain.setLayout(new GridBagLayout());
		panelFields.setLayout(new GridBagLayout());
		panelMain.setOpaque(false);
		panelFields.setOpaque(false);
		buttonsPanel.setOpaque(false);
		buttonsPanel.add(okButton, null);
		buttonsPanel.add(cancelButton, null);

		panelFields.add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelFields.add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		panelFields.add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		panelMain.add(panelFields, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(8, 5, 5, 5), 0, 0));
		panelMain.add(buttonsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(8, 5, 5, 0), 0, 0));
		getContentPane().add(panelMain);
		((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("Dialog.Border.COLOR"), 1));

		// Pressing Enter triggers Load.
		getRootPane().setDefaultButton(okButton);
		setResizable(false);
	}

	/**
	 * The model must be an SModeLoadDialogModel or the cast throws; a null model is accepted, but
	 * myModel stays null and performEdit will then fail.
	 */
	public void setModelObject(DialogModel newModel) {
		myModel = (SModeLoadDialogModel) newModel;
		if (myModel != null) {
			myModel.setIsRdss(!isCustomMode);
			loadParameters(myModel);
		}
	}

	/**
	 * The dialog never disposes itself; the parent DSSProfileDialog does it through
	 * disposeCustomMode.
	 */
	private void closeActionPerformed() {
		parentDssProfileDialog.disposeCustomMode();
	}

	/**
	 * If nothing is saved for this key, the field is left empty; the file is read straight away,
	 * so a path that cannot be opened sets commandReadFailed.
	 */
	private void loadParameters(SModeLoadDialogModel model) {
		String version = model.getFileNameAccordignModel();
		String file = "";
		if(isCustomMode){
			file = Persistency.getProperty(version + PERSISTENSY_CUSTOM_MODE_FILE_NAME);
		}
		else{
			file = Persistency.getProperty(version + PERSISTENSY_RDSS_CUSTOM_FILE_NAME);
		}
		fieldFile.setText(file == null ? "" : file);
		getCommandFromFile();
	}

	/**
	 * Only an empty field counts as an error; a path of spaces passes here, then trims to "" in
	 * performEdit and is reported as "File not found".
	 */
	public boolean hasInputErrors() {

		if ((fieldFile.getText() == null) || (fieldFile.getText().equals(""))) {
			return true;
		}
		return false;
	}

	/**
	 * Call only after hasInputErrors has returned true; otherwise this throws
	 * InternalSoftwareException.
	 */
	public String getInputErrorMessage() {
		if ((fieldFile.getText() == null) || (fieldFile.getText().equals("")))
			return GlobalResources.getLocalString("SModeLoadDialogContent.ErrorMsg.MissingFile");
		else
			throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
	}

	/**
	 * Call only after hasInputErrors has returned true; otherwise this throws
	 * InternalSoftwareException.
	 */
	public void setFocusOnErrorField() {
		if ((fieldFile.getText() == null) || (fieldFile.getText().equals("")))
			fieldFile.requestFocus();
		else
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
	}

	/**
	 * The file is read and sent inside the ProcessWindow task. The dialog closes after the task
	 * whether the load worked or the device returned a TL1 error, but not when the file is
	 * missing or cannot be read.
	 */
	public void performEdit() {
		// The progress window is tied to the network element of the model's selected pair.
		ProcessWindow processWindow = new ProcessWindow(myModel.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {

			public void run() {
				try {
					// The path is trimmed here, as it is when it is read and when it is saved.
					File tempFile = new File(fieldFile.getText().trim());
					if (!tempFile.exists()) {
						MessageDialog.showErrorDialog("File not found");
						return;
					}
					String version = myModel.getFileNameAccordignModel();
					// The file is read again at send time, so a path typed after Browse or after
					// loading is the one used.
					getCommandFromFile();
					if (commandReadFailed) {
						MessageDialog.showErrorDialog("Failed to read file");
						return;
					}
					myModel.setCommandsToSend(commandToSend);
					myModel.performEdit();
					// The path is saved only after model.performEdit succeeds; a TL1 error skips
					// saving.
					saveParameters(version);
					
				} catch (TL1ErrorException e) {
					MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
				}
				closeActionPerformed();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}

	private void saveParameters(String version) {
		if(isCustomMode){
			Persistency.setProperty(version + PERSISTENSY_CUSTOM_MODE_FILE_NAME, fieldFile.getText().trim());
		}
		else{
			Persistency.setProperty(version + PERSISTENSY_RDSS_CUSTOM_FILE_NAME, fieldFile.getText().trim());
		}
		// The property is written to Persistency and then stored with save.
		Persistency.save();
	}

	/**
	 * Always false, so an edit is not skipped when the user has entered nothing.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	public void buttonBrowseActionPerformed() {
		BrowseDialog browseDialog = null;
		if(isCustomMode){
			browseDialog = new BrowseDialog(GlobalResources.getLocalString("SModeLoadDialogContent.TitleBrowseDialog"));
		}
		else{
			browseDialog = new BrowseDialog(GlobalResources.getLocalString("SModeLoadDialogContent.TitleBrowseDialog.DSS"));
		}
		
		// The file chooser always opens in the process working directory, not in the folder of the
		// saved file.
		browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);

		int returnVal = browseDialog.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
		}
		// Runs even when the chooser was cancelled, so the command list again matches whatever
		// path the field now holds.
		getCommandFromFile();
	}

	/**
	 * The list and the flag are reset first so no earlier result survives. Only lines exactly
	 * equal to "" are skipped; lines of spaces are kept. A file of "A", "", "B" gives [A, B]. An
	 * IOException part way through sets the flag but keeps the lines read before it.
	 */
	private void getCommandFromFile() {
		BufferedReader in = null;
		commandToSend.clear();
		commandReadFailed = false;
		try {

			in = new BufferedReader(new FileReader(fieldFile.getText().trim()));
			String inputLine;

			while ((inputLine = in.readLine()) != null) {
				if (inputLine != null && !"".equals(inputLine)) {
					commandToSend.add(inputLine);
				}
			}
		} catch (FileNotFoundException e) {
			commandReadFailed = true;
			DebugUtil.println("SMode - File not found in load parameters! " + fieldFile.getText() + "<");

		} catch (IOException e) {
			commandReadFailed = true;
			DebugUtil.println("SMode - IO problem in load parameters! " + fieldFile.getText() + "<");
		} finally {
			// The reader is closed in finally whether or not reading failed; an error while
			// closing is only printed.
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
