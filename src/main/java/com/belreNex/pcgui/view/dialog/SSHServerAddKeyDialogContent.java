/*
 * Collects a key name and a public key for an SSH server, checks them, and passes them to the
 * dialog model. The model then runs the edit on one element, or, when several are selected, the
 * network element edits all of them. The three validation methods repeat the same checks in the
 * same order: the framework can ask whether there is an error, then fetch its message and focus
 * its field, so any new check must be added to all three. The browse button opens a file chooser
 * filtered to .pub files and copies the first line of the chosen file into the key field. The TL1
 * command is available both from a static method and per instance.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SSHServerAddKeyDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.AsciiDocument;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

public class SSHServerAddKeyDialogContent extends DialogContent implements IMultiDialog {

	/**
	 * Suffix compared by the file filter, dot included and ignoring case.
	 */
	private static final String PUB_TYPE = ".pub";

	public SSHServerAddKeyDialogContent(ControlDialog  newControlDialog) {
		super(newControlDialog);
		try {
			// Builds the components; a failure here is only printed, and the panel keeps whatever
			// was added before it.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the key parameters on the model and performs the edit.
	 * @return True,   if everything was ok.
	 * @throws OperationFailedException with the failed commands as the Context
	 */
	public boolean performEdit() {
		SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
		LinkedList<RuntimeException> excList = null;

		// The model gets trimmed values before either edit path runs, so single and multiple edits
		// send the same text.
		model.setKeyParameters(tf_keyName.getText().trim(),
							tf_authKey.getText().trim());

		// A single call is made, so at most one exception is caught and the list never holds more
		// than one entry; it is rethrown inside an unchecked OperationFailedException.
		try {
			if (isSingleSelection()) model.performEdit();
			else                     performMultiEdit();
		} catch (TL1ErrorException e) {
			if (excList == null) excList = new LinkedList<RuntimeException>();
			excList.addLast(e);
		} catch (TimeoutException e) {
			if (excList == null) excList = new LinkedList<RuntimeException>();
			excList.addLast(e);
		} 
		
		if (excList != null) {
			throw new OperationFailedException(excList,
					"A failure occured during this operation");
		}
		else return true;
	}


	/**
	 * Nothing is loaded, so a new key starts from empty fields.
	 */
	public    void                getFromModel() {}
	public  Class<? extends DialogModel> getModelClass() { return SSHServerAddKeyDialogModel.class; }
    public  boolean             hasInputErrors() {
		SSHServerAddKeyDialogModel  model = (SSHServerAddKeyDialogModel) this.model;

		// A blank name is an error: for example "   " trims to length 0.
		if (tf_keyName.getText().trim().length() == 0) return true;

		// The duplicate-name check runs only for single selection; with several elements selected
		// an existing name is not reported here.
		if (isSingleSelection() && model.isAlreadyExists(tf_keyName.getText().trim())) {
			return true;
		}

		if (tf_authKey.getText().trim().length() == 0) return true;

		return false;
	}

    public  String              getInputErrorMessage() {
		SSHServerAddKeyDialogModel  model = (SSHServerAddKeyDialogModel) this.model;

		if (tf_keyName.getText().trim().length() == 0) {
			return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.MissingName");
		}

		if (isSingleSelection() && model.isAlreadyExists(tf_keyName.getText().trim())) {
			return MessageFormat.format(
					GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.KeyAlreadyExists"),
					tf_keyName.getText());
		}

		if (tf_authKey.getText().trim().length() == 0) {
			return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.MissingKey");
		}

		// Reached only when every check above passes, so callers must first get true from
		// hasInputErrors.
		throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
	}

    /**
     * Focuses the field whose check fails first in hasInputErrors, and throws when every check
     * passes.
     */
    public  void                setFocusOnErrorField() {
		SSHServerAddKeyDialogModel  model = (SSHServerAddKeyDialogModel) this.model;

		if (tf_keyName.getText().trim().length() == 0) {
			tf_keyName.requestFocus(); return;
		}

		if (isSingleSelection() && model.isAlreadyExists(tf_keyName.getText().trim())) {
			tf_keyName.requestFocus(); return;
		}

		if (tf_authKey.getText().trim().length() == 0) {
			tf_authKey.requestFocus(); return;
		}
		
		throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
	}

    /**
     * Inserts the trimmed key name into the localized warning text.
     */
    public  String              getWarningMessage() {
		return MessageFormat.format(
			GlobalResources.getLocalString("SSHServerAddKeyDialogContent.WarnMsg.ExistsOnPeer"),
			tf_keyName.getText().trim());
	}

	/**
	 * Package-visible, so the edit-key subclass reads and fills these same fields.
	 */
	DialogTextField tf_keyName = new DialogTextField();
	DialogTextField tf_authKey = new DialogTextField();

	private void jbInit() throws Exception {
		Document docKeyName = new AsciiDocument(20);
		Document docAuthKey = new AsciiDocument(609);
		
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel l_keyName   = new DialogBoldLabel();
		DialogBoldLabel l_authKey   = new DialogBoldLabel();
		DialogButton b_browse = new DialogButton();

		this.setLayout(gridBagLayout1);
		
		l_keyName.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.KeyName"));
		l_authKey.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.PublicKey"));

		tf_keyName.setDocument(docKeyName);
		tf_keyName.setColumns(20);

		tf_authKey.setDocument(docAuthKey);
		tf_authKey.setColumns(40);
		
		this.add(l_keyName,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Only this cell has horizontal weight 1.0, so column 1 takes any extra width, but with
		// fill NONE both fields keep their preferred size.
		this.add(tf_keyName,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_authKey,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_authKey,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(b_browse,   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
		b_browse.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.Button.Browse"));
		// Each click builds a new chooser in doBrowse.
		b_browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { doBrowse(e); }});

	}

	private void doBrowse(ActionEvent e) {
		String lastFileName;
		File   lastFile;
		
		// Starts the chooser at the persisted "getkey.file" path, or at the current directory when
		// that property is unset.
		lastFileName = Persistency.getProperty("getkey.file");
		if (lastFileName == null) lastFile = new File(".");
		else                      lastFile = new File(lastFileName);
		
		BrowseDialog browse = new BrowseDialog(lastFile);
		int returnVal = browse.showOpenDialog(this);

	    if(returnVal == JFileChooser.APPROVE_OPTION) {
	    	File selected = browse.getSelectedFile();
	    	// the public key is expected on the first line of the file
	    	try (BufferedReader reader = new BufferedReader(new FileReader(selected))) {
				// Only the first line is read; an empty file makes readLine return null, which
				// clears the field, and a read error is logged and leaves the field unchanged.
				String key = reader.readLine();
				tf_authKey.setText((key == null)?"":key);
			} catch (Exception exc) {
				DebugUtil.printStackTrace(exc, 2);
			}
	    }
	}
	
	private static class BrowseDialog extends JFileChooser {
		BrowseDialog(File lastFile) {
			// The starting location is set both as the current directory and as the selected file.
			super(lastFile);
			setDialogType(JFileChooser.OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setSelectedFile(lastFile);

			addChoosableFileFilter(new FileFilter() {
				public boolean accept (File f) {
					String fname = f.getName();
					int sufixIndex = f.getName().lastIndexOf(".");
					// The suffix is taken from the last dot, so "id.PUB" passes, "key.pub.bak"
					// fails on ".bak", and "id" with no dot fails. Directories always pass so the
					// user can move between folders.
					return ((sufixIndex>=0 && fname.substring(sufixIndex).equalsIgnoreCase(PUB_TYPE)) || 
							f.isDirectory());
				}
				
				public String getDescription() { 
					return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.pubFileFilter"); 
				}
			});
		}

		private static final String uiClassID = "PCGUIFileChooserUI";
		
		public void addNotify() {
			super.addNotify();

			// get the reference of the parent dialog and set its properties
			JDialog dialog = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
			dialog.setResizable(false);
			dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		}
	}

	/**
	 * Reports false even when the user changed nothing.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	public void performMultiEdit() {
		// Casts the model to IMultiDialogModel, so the model class must implement that interface
		// or the cast fails.
		getNetworkElement().editAllSelected((IMultiDialogModel) model);		
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// A one-element array holding the command that getTl1Command builds from ENT, SSH and
		// AUTHKEY.
		return new String[] { getTl1Command() };
	}
	
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.SSH,CommandModifier.AUTHKEY);
	}
}
