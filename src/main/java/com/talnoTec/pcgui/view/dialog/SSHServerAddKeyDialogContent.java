/*
 * Builds the panel for entering an SSH authorized key, by name, on one network element or on all
 * selected elements. The user types a key name and either pastes the key or uses Browse, which
 * loads the first line of a chosen file into the key field. hasInputErrors, getInputErrorMessage
 * and setFocusOnErrorField test the same conditions in the same order, so the message and the
 * focused field match the first failing check. performEdit passes the trimmed values to
 * SSHServerAddKeyDialogModel. It then edits one element through the model, or all selected ones
 * through the network element, and wraps TL1 errors and timeouts in an OperationFailedException.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SSHServerAddKeyDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.AsciiDocument;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;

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

public class SSHServerAddKeyDialogContent
    extends DialogContent
    implements IMultiDialog
{
	/**
	 * Suffix the browse filter matches, compared ignoring case.
	 */
	private static final String PUB_TYPE = ".pub";
	
    /**
     * Key name and key text; the model receives both trimmed.
     */
    DialogTextField tf_keyName = new DialogTextField();
    DialogTextField tf_authKey = new DialogTextField();

	public SSHServerAddKeyDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns true or throws: the try block can raise at most one of the two caught exceptions, so
	 * the list given to OperationFailedException holds exactly one entry whenever it is thrown.
	 */
	public boolean performEdit()
	{
		SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
        LinkedList<RuntimeException> excList = null;
		model.setKeyParameters(tf_keyName.getText().trim(),
							   tf_authKey.getText().trim());
		try
		{
			if(isSingleSelection())
			{
				model.performEdit();
			}
			else
			{

				performMultiEdit();
			}
		}
		catch (TL1ErrorException e)
        {
			if (excList == null)
            {
				excList = new LinkedList<RuntimeException>();
            }
			excList.addLast(e);
		}
		catch (TimeoutException e)
        {
			if (excList == null)
            {
				excList = new LinkedList<RuntimeException>();
            }
			excList.addLast(e);
		}
		if (excList != null)
        {
			throw new OperationFailedException(excList,
											   "A failure occured during this operation");
        }
		return true;
	}

	/**
	 * Leaves both fields as they are; nothing is read from the model.
	 */
	public void getFromModel()
	{
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return SSHServerAddKeyDialogModel.class;
	}

    /**
     * Returns true if the key name is missing or already exists (single
     * selection only), or if the public key is missing.
     */
    public boolean hasInputErrors()
    {
        SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
        // The checks run in this order: empty name, name already present (checked only for a
        // single selection), then empty key. For example, a name that already exists together with
        // an empty key reports the duplicate name first.
        if (tf_keyName.getText().trim().length() == 0)
            return true;
        else if( isSingleSelection() && 
                model.isAlreadyExists(tf_keyName.getText().trim()))
        {
            return true;
        }
        else if (tf_authKey.getText().trim().length() == 0)
            return true;
        else
            return false;
    
    }

    /**
     * Call this only after hasInputErrors has returned true; it repeats the same checks and throws
     * InternalSoftwareException when none of them fails.
     */
    public String getInputErrorMessage()
    {
        SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
       if (tf_keyName.getText().trim().length() == 0)
            return GlobalResources.getLocalString("SSHServerAddKeyDialogContent" +
                                                  ".ErrorMsg.MissingName");
        else if( isSingleSelection() && 
                model.isAlreadyExists(tf_keyName.getText().trim()))
        {
            return MessageFormat.format(
                        GlobalResources.getLocalString("SSHServerAddKeyDialogContent" +
                        ".ErrorMsg.KeyAlreadyExists"),tf_keyName.getText());
        }
        else if (tf_authKey.getText().trim().length() == 0)
            return GlobalResources.getLocalString("SSHServerAddKeyDialogContent" +
                                                  ".ErrorMsg.MissingKey");
        else
            throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
    
    }

    /**
     * Moves focus to the field behind the first failing check, which is the name field for both
     * name errors; like getInputErrorMessage, it throws if no check fails.
     */
    public void setFocusOnErrorField()
    {
        SSHServerAddKeyDialogModel model = (SSHServerAddKeyDialogModel) this.model;
        if (tf_keyName.getText().trim().length() == 0)
            tf_keyName.requestFocus();
        else if( isSingleSelection() && 
                model.isAlreadyExists(tf_keyName.getText().trim()))
        {
            tf_keyName.requestFocus();
        }
        else if (tf_authKey.getText().trim().length() == 0)
            tf_authKey.requestFocus();
        else
            throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
    }

    /**
     * Warning shown to the user before the key is added, naming the key.
     */
    public String getWarningMessage()
    {
        // Inserts the trimmed key name into the localized warning pattern.
        return MessageFormat.format(
                        GlobalResources.getLocalString("SSHServerAddKeyDialogContent" +
                        ".WarnMsg.ExistsOnPeer"),tf_keyName.getText().trim());
    }
    
    
    /**
     * Only the two text fields are kept as members; the layout, labels and Browse button are
     * locals, reachable afterward only through the panel's component tree.
     */
    private void jbInit() throws Exception
	{
		Document docKeyName = new AsciiDocument(20);
		Document docAuthKey = new AsciiDocument(609);
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel l_keyName = new DialogBoldLabel();
        DialogBoldLabel l_authKey = new DialogBoldLabel();
        DialogButton b_browse = new DialogButton();

        this.setLayout(gridBagLayout1);
        l_keyName.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.KeyName"));
        l_authKey.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.PublicKey"));

        tf_keyName.setDocument(docKeyName);
        tf_keyName.setColumns(20);
        tf_authKey.setDocument(docAuthKey);
        tf_authKey.setColumns(40);

        this.add(l_keyName,
				 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        										GridBagConstraints.WEST,
												GridBagConstraints.NONE,
												new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_keyName,
				 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        										GridBagConstraints.WEST,
												GridBagConstraints.NONE,
												new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_authKey,
				 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        										GridBagConstraints.WEST,
												GridBagConstraints.NONE,
												new Insets(5, 0, 0, 0), 0, 0));
		// Row 1 holds the label, the key field and the Browse button in columns 0 to 2; unlike the
		// name field, the key field gets no horizontal weight.
		this.add(tf_authKey,
				 new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        										GridBagConstraints.WEST,
												GridBagConstraints.NONE,
												new Insets(5, 5, 0, 0), 0, 0));
		this.add(b_browse,
				 new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
        										GridBagConstraints.WEST,
												GridBagConstraints.NONE,
												new Insets(5, 5, 0, 3), 0, 0));

        b_browse.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.Button.Browse"));
        b_browse.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doBrowse(e);
            }
        });

	}

	/**
	 * Starts the chooser at the path saved under "getkey.file", or at the current directory when
	 * none is saved. On approval only the first line of the file is read, so the key must sit on
	 * one line. An empty file clears the field, and a read error is only logged, leaving the field
	 * unchanged.
	 */
	private void doBrowse(ActionEvent e)
	{
		String lastFileName = Persistency.getProperty("getkey.file");
		File lastFile;
		if(lastFileName == null)
		{
			lastFile = new File(".");
		}
		else
		{
			lastFile = new File(lastFileName);
		}
		BrowseDialog browse = new BrowseDialog(lastFile);
		int returnVal = browse.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			File selected = browse.getSelectedFile();
			// try-with-resources closes the reader even when reading fails.
			try (BufferedReader d = new BufferedReader(new FileReader(selected)))
			{
				String key = d.readLine();
				tf_authKey.setText(key != null ? key : "");

			}
			catch (Exception exc)
			{
				DebugUtil.printStackTrace(exc, 2);
			}
		}

	}
    
    /**
     * A dialog used to browse for a public key file, starting at the
     * given file.
     */
    private static class BrowseDialog
            extends JFileChooser
	{
		private static final String uiClassID = "PCGUIFileChooserUI";

		/**
		 * Opens at the given file, allows a single file to be selected and
		 * offers a filter for ".pub" files.
		 */
		BrowseDialog(File lastFile)
		{
			super(lastFile);
			this.setDialogType(JFileChooser.OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("SSHServerAddKeyDialogContent" +
														  ".LoadDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			// For a saved file path, this opens the chooser in that file's folder with the file
			// preselected.
			setSelectedFile(lastFile);
			addChoosableFileFilter(new FileFilter()
			{
				// Directories are accepted so the user can navigate into them. Files are accepted
				// when the text from their last dot onward is ".pub" in any case: "id_rsa.PUB"
				// passes, while "key.pub.bak" and "key" do not.
				public boolean accept(File f)
				{
					String fname = f.getName();
					int sufixIndex = f.getName().lastIndexOf(".");
					return ((sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(PUB_TYPE)) || f.
								   isDirectory());
				}

				public String getDescription()
				{
					 return GlobalResources.getLocalString("SSHServerAddKeyDialogContent" +
														   ".LoadDialog.pubFileFilter");
				}
			});
		}

		//  make the dialog non resizable
		public void addNotify()
		{
			// super.addNotify runs first, so the chooser is already inside its dialog and the
			// ancestor lookup finds the JDialog to lock and recolor.
			super.addNotify();
			JDialog d =
					(JDialog) SwingUtilities.
					getAncestorOfClass(
						JDialog.class,
						this
					);
			d.setResizable(false);
            d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		}
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }
    
    public void performMultiEdit()
    {
        // The model must implement IMultiDialogModel for this cast; the network element then
        // applies it to every selected element.
        getNetworkElement().editAllSelected((IMultiDialogModel) this.model);
    }
    
    public String[] getTl1OperationConmmands()
    {
        return new String[] { getTl1Command() };
    }
    
    public static String getTl1Command()
    {
        // Built from the ENT verb with the SSH and AUTHKEY modifiers.
        return Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.SSH, 
                                            CommandModifier.AUTHKEY);
    }
}
