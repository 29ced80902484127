/*
 * Swing dialog content that copies a setup file to a network element, either by HTTP upload of a
 * local file or by FTP or TFTP from a server address. It runs in single mode, or in dual mode with
 * an optional second file when constructed with the SDU3xxToSDU4xx argument. The constructor fixes
 * the mode and builds the layout; getFromModel then fills the target list and restores saved input
 * from Persistency. The protocol radio buttons drive setProtocol, which enables and blanks fields
 * and stashes their values. The framework checks hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField, then performEdit saves input and either hands the copy to the
 * SetupDialogModel or starts HttpDownloader threads, which write a multipart POST by hand over a
 * socket.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.SetupCopyOperation;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPasswordField;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SetupDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

public class SetupCopyDialogContent extends DialogContent {

	/**
	 * Base added to the number taken from the network element key when the HTTP target port is
	 * derived; see translateHSLnumberTOport.
	 */
	private static final int port_prefix = 8000;

	/**
	 * Last FTP user name, kept while the user field is blanked for HTTP or TFTP, so setProtocol
	 * can put it back and saveParameters can still persist it.
	 */
	private String ftp_user = "";

	/**
	 * Last FTP password, kept and restored in the same way as ftp_user.
	 */
	private String ftp_pass = "";

	/**
	 * Last IP address typed, kept while the address field is blanked in HTTP mode.
	 */
	private String ip_addr;

	/**
	 * Static, so it is shared by all instances; getFromModel sets it and HttpDownloader reads it
	 * to choose which communication error text to show.
	 */
	private static boolean isACLSupport = false;

	/**
	 * Network element from the model, used by HttpDownloader when it has to derive host and port
	 * itself.
	 */
	private MetaLightNE metalightNe;

	private final GridBagLayout gridBagLayout1 = new GridBagLayout();


	private final EnumerationRadioButton r_PROTOCOL_NONE = new EnumerationRadioButton();

	private final DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();

	private final DialogBoldLabel l_Target = new DialogBoldLabel();

	private final DialogComboBox cb_Target = new DialogComboBox();

	private final DialogBoldLabel l_User = new DialogBoldLabel();

	private final DialogTextField tf_User = new DialogTextField();

	private final DialogBoldLabel l_Password = new DialogBoldLabel();

	private final DialogPasswordField tf_Password = new DialogPasswordField();

	private final DialogBoldLabel l_FileName = new DialogBoldLabel();

	private final DialogTextField tf_FileName = new DialogTextField();

	private final DialogBoldLabel l_IPAddr = new DialogBoldLabel();

	private final DialogTextField tf_IPAddr = new DialogTextField();

	private final DialogBoldLabel l_Protocol = new DialogBoldLabel();

	private final ButtonGroup bg_Protocol = new ButtonGroup();

	private final EnumerationRadioButton r_TFTP = new EnumerationRadioButton();

	private final EnumerationRadioButton r_FTP = new EnumerationRadioButton();

	private final EnumerationRadioButton r_HTTP = new EnumerationRadioButton();

	private final DialogNoteLabel ta_Note = new DialogNoteLabel();

	private final DialogButton b_browse = new DialogButton();

	private final JPanel jPanel1 = new JPanel();

	private final FlowLayout flowLayout1 = new FlowLayout();
	
	/**
	 * Holds the file-name rows; its contents depend on isDualSetup, so jbInit builds it once and
	 * it does not switch modes later.
	 */
	private final JPanel p_file = new JPanel();
	
	private final DialogBoldLabel l_FileName2 = new DialogBoldLabel();
	
	private final DialogTextField tf_FileName2 = new DialogTextField();
	
	private final DialogButton b_browse2 = new DialogButton();
	
	/**
	 * Dual mode only: when checked, a second setup file is copied too; it enables the second file
	 * row and is persisted as copysetup.isFile2.
	 */
	private final MultiValueCheckBox ch_SDU2 = new MultiValueCheckBox();
	
	/**
	 * Set by the constructor before jbInit runs; decides the layout, which protocols are offered,
	 * and whether performEdit calls doCopySetup or doCopySetupDualSDU.
	 */
	private boolean isDualSetup = false;


	/**
	 * Maps the combo box text of each operation back to its SetupCopyOperation, because the combo
	 * box holds only strings.
	 */
	private final HashMap<String, SetupCopyOperation> items;
	
	/**
	 * Single-mode dialog, the same as passing no arguments.
	 */
	public SetupCopyDialogContent(ControlDialog newControlDialog) {
		this(newControlDialog, null);
	}
	
	public SetupCopyDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);

		// Only a first argument equal, ignoring case, to SDU3xxToSDU4xx turns on dual mode; null,
		// an empty array or any other value leaves single mode. This must happen before jbInit,
		// which lays out the panel according to the flag.
		if(arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("SDU3xxToSDU4xx"))
		{
			isDualSetup = true;
		}
		// A failure in jbInit is only printed, so construction goes on with whatever part of the
		// layout was built.
		try {
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		items = new HashMap<String, SetupCopyOperation>();
		// Each text field gets a fresh PlainDocument; any text in the old document is dropped,
		// which does not matter here because loadParameters fills the fields later.
		tf_Password.setDocument(new PlainDocument());
		tf_User.setDocument(new PlainDocument());
		tf_FileName.setDocument(new PlainDocument());
		tf_IPAddr.setDocument(new PlainDocument());
		tf_FileName2.setDocument(new PlainDocument());
	}

	public Class<? extends DialogModel> getModelClass() {
		return SetupDialogModel.class;
	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Rebuilds the target list, restores persisted input, then calls setTarget. setTarget runs
	 * setProtocol explicitly, which is needed when loadParameters selects a radio button that was
	 * already selected and so fires no event.
	 */
	public void getFromModel() {
		SetupDialogModel model = (SetupDialogModel)this.model;
		boolean isPeerActive = false;
		// Stored in a static field so the download thread can read it later.
		isACLSupport = model.isSupported(SupportItem.ACL);
		metalightNe = model.getMetaLightNE();
		// Clearing both the combo box and the map keeps them in step when the dialog is filled
		// again.
		cb_Target.removeAllItems();
		items.clear();
		addItem(SetupCopyOperation.HOSTTOLOCAL);
		if (isPeerActive) {
			addItem(SetupCopyOperation.HOSTTOPEER);
		}
		loadParameters();
		setTarget();
	}

	/**
	 * Uses the operation's toString both as the displayed text and as the map key, so two
	 * operations with the same text would share one entry in items.
	 */
	private void addItem(SetupCopyOperation operation) {
		String text = operation.toString();
		items.put(text,operation);
		cb_Target.addItem(text);
	}

	/**
	 * Looks up the selected text; returns null if nothing is selected or the text is not in items.
	 */
	private SetupCopyOperation getOperation() {
		return items.get(cb_Target.getSelectedItem());
	}

	/**
	 * Checks HTTP, FTP and TFTP in that order and falls back to FTP when no protocol button is
	 * selected.
	 */
	private Protocol getProtocol() {
		if (this.isHTTPSelected())
			return Protocol.HTTP;
		if (this.isFTPSelected())
			return Protocol.FTP;
		if (this.isTFTPSelected())
			return Protocol.TFTP;
		return Protocol.FTP; // this should never happen
	}

	/**
	 * Persists the input first, so it is saved even if the copy fails, then copies along one of
	 * three paths: dual with a second file, dual with one file, or single. HTTP copies run on
	 * HttpDownloader threads that are not waited for; the other protocols go through the model.
	 * User and password go to the model only for FTP, null otherwise, and the model's performEdit
	 * result is returned in every case.
	 */
	public boolean performEdit() {
		saveParameters();
		SetupDialogModel model = (SetupDialogModel) this.model;
		if(isDualSetup)
		{
			model.setDualSetup(true);
			if(ch_SDU2.isSelected())
			{
				model.setSingleSetup(false);
				if(this.isHTTPSelected()) {
					// Both uploads use the host, user and password from the model, not from the
					// dialog fields.
					HttpDownloader httpDownloader = new HttpDownloader(this.getOperation(),
							model.getHostIpAddr(), new File( tf_FileName.getText().trim()),
							model.getUser(), model.getPasswd());
					
					HttpDownloader httpDownloader2 = new HttpDownloader(this.getOperation(),
							model.getHostIpAddr(), new File( tf_FileName2.getText().trim()),
							model.getUser(), model.getPasswd());
					
					httpDownloader.start();
					
					// The second upload starts about five seconds after the first; the sleep
					// blocks the calling thread, and an interrupt just ends the wait early.
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
					httpDownloader2.start();
					
				} 
				else {
					// The model gets both file names untrimmed, while the IP address is built from
					// trimmed text.
					model.doCopySetupDualSDU(this.getOperation(), new IPAddress(tf_IPAddr.getText().trim()),
							tf_FileName.getText(),  tf_FileName2.getText() ,this.getProtocol(), this.isFTPSelected() ? tf_User.getText() : null,
							this.isFTPSelected() ? new String(tf_Password.getPassword()) : null);
				}
				
			}
			else
			{
				if (this.isHTTPSelected()) {
					HttpDownloader httpDownloader = new HttpDownloader(this.getOperation(), model.getHostIpAddr(), new File(tf_FileName.getText().trim()), model.getUser(),
							model.getPasswd());
						httpDownloader.start();
					} else {
						// With the second file unchecked, null is passed in place of the second
						// file name.
						model.doCopySetupDualSDU(this.getOperation(), new IPAddress(tf_IPAddr.getText().trim()), tf_FileName.getText(),null,
								this.getProtocol(), this.isFTPSelected() ? tf_User.getText() : null,
										this.isFTPSelected() ? new String(tf_Password.getPassword()) : null);
					}
			}
		}
		else
		{
			// Single mode clears the dual flag and sets the single flag before the copy is issued.
			model.setDualSetup(false);
			model.setSingleSetup(true);
			if (this.isHTTPSelected()) {
				HttpDownloader httpDownloader = new HttpDownloader(this.getOperation(), model.getHostIpAddr(), new File(tf_FileName.getText().trim()), model.getUser(),
						model.getPasswd());
					httpDownloader.start();
			} else {
				// Single copy through the model with the selected protocol; credentials only for
				// FTP.
				model.doCopySetup(this.getOperation(), new IPAddress(tf_IPAddr.getText().trim()), tf_FileName.getText(),
						this.getProtocol(), this.isFTPSelected() ? tf_User.getText() : null,
								this.isFTPSelected() ? new String(tf_Password.getPassword()) : null);
			}
		}
		
		return model.performEdit();
	}

	private boolean isHTTPSelected() {
		return this.r_HTTP.isSelected();
	}

	private boolean isFTPSelected() {
		return this.r_FTP.isSelected();
	}

	private boolean isTFTPSelected() {
		return this.r_TFTP.isSelected();
	}

	/**
	 * HTTP needs only an existing local file, because the host comes from the model. The other
	 * protocols need a parseable IP, a file name, a second file name when the dual checkbox is on,
	 * and for FTP a non-blank user and a non-empty password. getInputErrorMessage and
	 * setFocusOnErrorField repeat these checks in the same order, so a change here must be made in
	 * all three.
	 */
	public boolean hasInputErrors() {
		if (this.isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0)
				return true;
			if (!new File(tf_FileName.getText().trim()).exists())
				return true;
		} else {
			try {
				// Any exception from parsing counts as an invalid address; the untrimmed text is
				// parsed here, while performEdit builds the address from trimmed text.
				IPAddress.valueOf(tf_IPAddr.getText());
			} catch (Exception exc) {
				return true;
			}
			if (tf_FileName.getText().trim().length() == 0)
				return true;
			if (isDualSetup && ch_SDU2.isSelected() && tf_FileName2.getText().trim().length() == 0)
				return true;
			if (this.isFTPSelected()) {
				if (tf_User.getText().trim().length() == 0)
					return true;
				// The password is checked for length only, so a password of spaces passes, while
				// the user name is trimmed first.
				if (tf_Password.getPassword().length == 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns the message for the first failing check; the invalid-address message ends with the
	 * text as typed.
	 */
	public String getInputErrorMessage() {
		if (this.isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0)
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
			if (!new File(tf_FileName.getText().trim()).exists())
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.DiskFileNotExist");
		} else {
			try {
				IPAddress.valueOf(tf_IPAddr.getText());
			} catch (Exception exc) {
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP") + tf_IPAddr.getText();
			}
			if (tf_FileName.getText().trim().length() == 0)
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
			if (isDualSetup && ch_SDU2.isSelected() && tf_FileName2.getText().trim().length() == 0)
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
			if (this.isFTPSelected()) {
				if (tf_User.getText().trim().length() == 0)
					return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
				if (tf_Password.getPassword().length == 0)
					return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
			}
		}

		// Reached only when no check fails, so callers must call this only after hasInputErrors
		// returned true.
		throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
	}

	/**
	 * Moves focus to the field of the first failing check. In HTTP mode it returns quietly even
	 * when nothing fails, while the other modes throw.
	 */
	public void setFocusOnErrorField() {
		if (this.isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0) {
				tf_FileName.requestFocus();
				return;
			}
			if (!new File(tf_FileName.getText().trim()).exists()) {
				tf_FileName.requestFocus();
				return;
			}
			return;
		} else {
			try {
				IPAddress.valueOf(tf_IPAddr.getText());
			} catch (Exception exc) {
				tf_IPAddr.requestFocus();
				return;
			}
			if (tf_FileName.getText().trim().length() == 0) {
				tf_FileName.requestFocus();
				return;
			}
			if (isDualSetup && ch_SDU2.isSelected() && tf_FileName2.getText().trim().length() == 0) {
				tf_FileName2.requestFocus();
				return;
			}
			if (this.isFTPSelected()) {
				if (tf_User.getText().trim().length() == 0) {
					tf_User.requestFocus();
					return;
				}
				if (tf_Password.getPassword().length == 0) {
					tf_Password.requestFocus();
					return;
				}
			}
		}

		throw new InternalSoftwareException("setFocusOnErrorField called while no erro encountered");
	}

	/**
	 * Builds the layout once. The main grid uses row 0 for target, 1 for protocol, 3 for the file
	 * panel, 4 for the address, 5 for the user, 6 for the password and 7 for the note; row 2 holds
	 * nothing, and GridBagLayout gives it no height.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		// p_file shares the same GridBagLayout; GridBagLayout keeps its constraints per component,
		// so one instance can lay out both containers.
		this.p_file.setLayout(gridBagLayout1);
		p_file.setOpaque(false);
		l_Target.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Target"));
		b_browse.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Browse"));
		l_Password.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Password"));
		l_Protocol.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Protocol"));
		l_User.setText(GlobalResources.getLocalString("SetupCopyDialogContent.UserName"));
		l_IPAddr.setText(GlobalResources.getLocalString("SetupCopyDialogContent.IPAddress"));
		b_browse2.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Browse"));
		// Starts checked, so in dual mode the second file is included until loadParameters
		// restores the saved state.
		ch_SDU2.setSelected(true);
		ch_SDU2.setText(GlobalResources.getLocalString("SetupCopyDialogContent.checkBox"));

		// Single mode shows one file row with the plain label and note. Dual mode puts the
		// checkbox on row 0 across two columns, indents both file rows by 11 pixels, and uses the
		// numbered labels and the dual note.
		if(!isDualSetup)
		{
			l_FileName.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FileName"));
			p_file.add(l_FileName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			p_file.add(tf_FileName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 5, 0), 0, 0));
			p_file.add(b_browse, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			ta_Note.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Note"));
		}
		else
		{
			p_file.add(ch_SDU2, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));
			p_file.add(l_FileName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
			p_file.add(tf_FileName, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 5, 0), 0, 0));
			p_file.add(b_browse, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			
			p_file.add(l_FileName2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
			p_file.add(tf_FileName2, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 5, 0), 0, 0));
			p_file.add(b_browse2, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			
			l_FileName.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FileName1"));
			l_FileName2.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FileName2"));
			ta_Note.setText(GlobalResources.getLocalString("SetupCopyDialogContent.NoteSDU3xx"));
			
		}
		
		r_TFTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.TFTP"));
		// Each protocol button reacts only to becoming selected, so a switch runs setProtocol once
		// rather than also for the button being deselected.
		r_TFTP.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				rTFTPItemStateChanged(evt);
			}
		});
		r_FTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FTP"));
		r_FTP.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				rFTPItemStateChanged(evt);
			}
		});
		r_HTTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.HTTP"));
		r_HTTP.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				rHTTPItemStateChanged(evt);
			}
		});

		b_browse.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Browse"));
		// Both browse buttons share doBrowse; the flag picks which field receives the chosen path
		// and which persisted path the chooser opens at.
		b_browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				SetupCopyDialogContent.this.doBrowse(evt, false);
			}
		});
		b_browse2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				SetupCopyDialogContent.this.doBrowse(evt, true);
			}
		});
		ch_SDU2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				ch_sdu_ItemStateChanged(evt);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setHgap(4);
		flowLayout1.setVgap(0);
		jPanel1.setOpaque(false);
		// Minimum and maximum size are both 352 by 21, so the file fields keep that width under
		// GridBagLayout with no fill.
		tf_FileName.setMaximumSize(new Dimension(352, 21));
		tf_FileName.setMinimumSize(new Dimension(352, 21));
		tf_FileName.setColumns(32);
		tf_FileName2.setMaximumSize(new Dimension(352, 21));
		tf_FileName2.setMinimumSize(new Dimension(352, 21));
		tf_FileName2.setColumns(32);
		this.add(l_Target, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(cb_Target, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		this.add(p_file, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(l_IPAddr, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(tf_IPAddr, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_User, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(tf_User, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_Password, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(tf_Password, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_Protocol, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		this.add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
		jPanel1.add(r_HTTP, null);
		jPanel1.add(r_FTP, null);
		jPanel1.add(r_TFTP, null);
		ta_Note.setRows(2);
		this.add(ta_Note, new GridBagConstraints(0, 7, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 11, 0, 0), 0, 0));
		// The group makes the protocol buttons mutually exclusive, which getProtocol and
		// setProtocol rely on.
		bg_Protocol.add(r_FTP);
		bg_Protocol.add(r_TFTP);
		bg_Protocol.add(r_PROTOCOL_NONE);
		bg_Protocol.add(r_TFTP);
		bg_Protocol.add(r_FTP);
		bg_Protocol.add(r_HTTP);
	}

	/**
	 * Writes the protocol flags, address, file and credentials under copysetup keys and saves
	 * them. For a non-FTP protocol the stashed ftp_user and ftp_pass are written, since the fields
	 * are blank then, so the credentials survive a protocol switch. The second-file keys are
	 * written only in dual mode.
	 */
	private void saveParameters() {
		Persistency.setProperty("copysetup.ftp", this.isFTPSelected());
		Persistency.setProperty("copysetup.tftp", this.isTFTPSelected());
		Persistency.setProperty("copysetup.http", this.isHTTPSelected());
		Persistency.setProperty("copysetup.address", tf_IPAddr.getText());
		Persistency.setProperty("copysetup.file", tf_FileName.getText());
		Persistency.setProperty("copysetup.ftpuser", this.isFTPSelected() ? tf_User.getText() : this.ftp_user);
		Persistency.setProperty("copysetup.ftppasswd", this.isFTPSelected() ? new String(tf_Password.getPassword()) : this.ftp_pass);
		if(isDualSetup)
		{
			Persistency.setProperty("copysetup.file2", tf_FileName2.getText());
			Persistency.setProperty("copysetup.isFile2", ch_SDU2.isSelected());
		}
		Persistency.save();
	}

	/**
	 * Fills the fields from saved properties, treating missing values as empty, and then picks the
	 * protocol.
	 */
	private void loadParameters() {
		Boolean ftp = Persistency.getBooleanProperty("copysetup.ftp");
		Boolean tftp = Persistency.getBooleanProperty("copysetup.tftp");
		Boolean http = Persistency.getBooleanProperty("copysetup.http");
		String addr = Persistency.getProperty("copysetup.address");
		Persistency.getProperty("copysetup.source");
		String file = Persistency.getProperty("copysetup.file");
		String user = Persistency.getProperty("copysetup.ftpuser");
		String pass = Persistency.getProperty("copysetup.ftppasswd");
		String isDual;
		// A missing copysetup.isFile2 value, or any value other than true ignoring case, leaves
		// the second file unchecked.
		if (isDualSetup) {
			isDual = Persistency.getProperty("copysetup.isFile2");
			if(isDual!=null && isDual.equalsIgnoreCase("true")){
				ch_SDU2.setSelected(true);
			}
			else{
				ch_SDU2.setSelected(false);
			}
			
			String file2 = Persistency.getProperty("copysetup.file2");
			tf_FileName2.setText(file2 == null ? ""  : file2);
		}

		// The texts and their stashed copies are set before a protocol button is selected, because
		// selecting a button fires setProtocol, which reads and overwrites these fields.
		tf_IPAddr.setText(ip_addr = (addr == null ? "" : addr));
		tf_FileName.setText(file == null ? "" : file);
		tf_User.setText(ftp_user = (user == null ? "" : user));
		tf_Password.setText(ftp_pass = (pass == null ? "" : pass));

		// Saved TFTP wins, then HTTP in single mode only, then FTP; with nothing saved, single
		// mode defaults to HTTP and dual mode to FTP. Example: in dual mode with only
		// copysetup.http true saved, no branch matches until the last one, so FTP is chosen.
		if (tftp != null && tftp.equals(Boolean.TRUE)) {
			this.r_TFTP.setSelected(true);
		} else if (http != null && http.equals(Boolean.TRUE) && !isDualSetup) {
			this.r_HTTP.setSelected(true);
		} else if (ftp != null && ftp.equals(Boolean.TRUE)) {
			this.r_FTP.setSelected(true);
		} else {
			if (!isDualSetup) {
				this.r_HTTP.setSelected(true);
			} else {
				this.r_FTP.setSelected(true);
			}
		}
	}

	private void rHTTPItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED)
			this.setProtocol();
	}

	private void rTFTPItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED)
			this.setProtocol();
	}

	private void rFTPItemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED)
			this.setProtocol();
	}

	/**
	 * Re-enables the protocol and file controls. HTTP is disabled in dual mode, matching
	 * loadParameters, which never selects HTTP there.
	 */
	private void setTarget() {
		l_Protocol.setEnabled(true);
		r_FTP.setEnabled(true);
		r_TFTP.setEnabled(true);
		l_FileName.setEnabled(true);
		tf_FileName.setEnabled(true);
		if(isDualSetup)
			r_HTTP.setEnabled(false);
		else
			r_HTTP.setEnabled(true);
		this.setProtocol();
	}

	/**
	 * Makes the input fields match the selected protocol: the address is enabled unless HTTP is
	 * selected, user and password only for FTP, and the browse buttons only for HTTP. Blanked
	 * values are remembered first and refilled on return. Example: with a user name typed under
	 * FTP, switching to TFTP stores it in ftp_user and blanks the field; switching back to FTP
	 * writes it again.
	 */
	private void setProtocol() {
		boolean ftp = this.isFTPSelected();
		boolean http = this.isHTTPSelected();
		l_IPAddr.setEnabled(!http);
		tf_IPAddr.setEnabled(!http);
		l_Password.setEnabled(ftp);
		tf_Password.setEnabled(ftp);
		l_User.setEnabled(ftp);
		tf_User.setEnabled(ftp);
		this.b_browse.setEnabled(http);
		this.b_browse2.setEnabled(http && this.ch_SDU2.isSelected());

		// Stashing only when the user field is non-blank keeps a blank field, left by an earlier
		// switch, from wiping the stored value.
		if (!ftp && tf_User.getText().trim().length() != 0) {
			ftp_user = tf_User.getText();
			ftp_pass = new String(tf_Password.getPassword());
		}
		// The same rule for the address: a blank field, as left by HTTP mode, does not overwrite
		// the stored address.
		if (tf_IPAddr.getText().trim().length() != 0)
			ip_addr = tf_IPAddr.getText();
		tf_User.setText(ftp ? ftp_user : "");
		tf_Password.setText(ftp ? ftp_pass : "");
		tf_IPAddr.setText(!http ? ip_addr : "");
	}

	/**
	 * Uploads one setup file as a multipart form POST over a plain socket on its own thread;
	 * errors are shown in a message dialog rather than returned.
	 */
	private class HttpDownloader extends Thread {

		private final String host;

		private final int port;

		private final File setupFile;

		private final String user;

		private final String passwd;

		private final String httpOperation;

		HttpDownloader(SetupCopyOperation operation, String host, File setupFile,String user,String passwd) {
			
			// no host address given: take host and port from the network element
			if(host.equals("0.0.0.0"))
			{
				IVersionNetworkElement ne = metalightNe.getMetaLightPair().getNetworkElement();
				String key = ne.getKey();
				IMetaLightNE co = ne.getCO();
				port = translateHSLnumberTOport(key);
				if (co!=null) {
					this.host = co.getICommunication().getIPAddr().toString();
				} 
				else {
					this.host = ne.getCommonConnectionParameters().getIp_address();
				}
				
			}
			else
			{
				port = 80;
				this.host = host;	
			}
			this.setupFile = setupFile;
			this.user = user;
			this.passwd = passwd;
			// HOSTTOLOCAL maps to host2local, and every other operation to host2peer.
			this.httpOperation = (operation == SetupCopyOperation.HOSTTOLOCAL) ? "host2local" : "host2peer";
		}

		/**
		 * Builds the form fields in a StringWriter first so their byte length is known for
		 * Content-Length. It then writes the request line and headers, then the form fields, and
		 * finally the raw file bytes in 1024-byte chunks.
		 */
		public void run() {
			Socket sock = null;
			try {
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);
				// Each part starts with two dashes followed by the boundary declared in the
				// Content-Type header, which is why these lines carry two more dashes than that
				// header value.
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(this.user);
				cout.print("\n");

				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(this.passwd);
				cout.print("\n");

				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print(this.httpOperation);
				cout.print("\n");

				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
				// The filename sent is the absolute local path.
				cout.print(this.setupFile.getAbsoluteFile());
				cout.print("\"\n");
				cout.print("Content-Type: application/octet-stream\n");
				cout.print("\n");
				cout.flush();
				String content = strw.toString();

				sock = new Socket(host, port);
				OutputStream out = sock.getOutputStream();
				PrintWriter sout = new PrintWriter(out);

				sout.print("POST /copyfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(this.host);
				sout.print(":80\n");
				sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				sout.print("Content-Length: ");
				// Content-Length is the byte count of the form fields plus the file size. Example:
				// 420 bytes of fields and a 10000-byte file give 10420. getBytes uses the platform
				// default charset both here and when writing, so the count matches the bytes sent.
				sout.print(String.valueOf(content.getBytes().length + this.setupFile.length()));
				sout.print("\n");
				sout.print("\n");
				sout.flush();

				// The header writer is flushed before the fields go straight to the socket stream,
				// so the two writers' output stays in order.
				out.write(content.getBytes());
				sout.flush();

				byte[] buffer = new byte[1024];
				FileInputStream fis = new FileInputStream(this.setupFile);
				// read returns -1 at end of file, which ends the loop.
				while (true) {
					int read = fis.read(buffer);
					if (read < 0)
						break;
					out.write(buffer, 0, read);
				}
				out.flush();
				fis.close();
			} catch (SocketException exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(isACLSupport ?
						GlobalResources.getLocalString("SetupCopyDialogContent.ErrorCommDialogWithACL") :
						GlobalResources.getLocalString("SetupCopyDialogContent.ErrorCommDialog"));

			} catch (Exception exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorDiskDialog"));
			} finally {
				try {
					sock.close();
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		}
		
		/**
		 * Keeps the key from the fifth character on, since length minus (length minus 4) is 4,
		 * parses it as a decimal and adds port_prefix. Example: key abcd042 gives 042, then 42,
		 * then port 8042. A key of four characters or fewer, or with a non-digit tail, throws;
		 * since this runs in the constructor, the exception reaches performEdit.
		 */
		private int translateHSLnumberTOport(String hslNumber)
		{
				String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());
				int portNumber = Integer.parseInt(portStr);
				return (port_prefix + portNumber);
		}
	}

	/**
	 * Opens the chooser at the path saved by the last saveParameters for that row, not at the text
	 * now in the field, or at the working directory when none is saved. The chosen absolute path
	 * is written to the field only on approval.
	 */
	void doBrowse(ActionEvent evt, boolean isSdu2) {
		
		String lastFileName;
		File lastFile;
		if(!isSdu2)
		{
			lastFileName = Persistency.getProperty("copysetup.file");
		}
		else
		{
			lastFileName = Persistency.getProperty("copysetup.file2");
		}
		 
		if (lastFileName == null)
			lastFile = new File(".");
		else
			lastFile = new File(lastFileName);
		// The .txt filter is offered only when the product supports SETUPASCIIFORM.
		boolean txtfiles = model.getIProductSupport().
				isSupported(SupportItem.SETUPASCIIFORM);
		BrowseDialog browse = new BrowseDialog(lastFile,txtfiles);
		int returnVal = browse.showOpenDialog(this);
		if (returnVal == BrowseDialog.APPROVE_OPTION  && isSdu2) {
			File selected = browse.getSelectedFile();
			tf_FileName2.setText(selected.getAbsolutePath());
		} 
		else if (returnVal == BrowseDialog.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			tf_FileName.setText(selected.getAbsolutePath());
		}
	}

	/**
	 * Single-file open chooser filtered to setup file suffixes.
	 */
	private static class BrowseDialog extends JFileChooser {

		private static final String uiClassID = "PCGUIFileChooserUI";
		private static final String datsuffix = ".dat";
		private static final String txtsuffix = ".txt";

		BrowseDialog(File lastFile,boolean supportTxt) {
			super(lastFile);
			this.setDialogType(OPEN_DIALOG);
			this.setDialogTitle(GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.Title"));
			this.setMultiSelectionEnabled(false);
			this.setFileSelectionMode(FILES_ONLY);
			this.setSelectedFile(lastFile);
			this.setOpaque(false);
			if(supportTxt){
				this.addChoosableFileFilter(new FileFilter() {
					public boolean accept(File file) {
						String fname = file.getName();
						int sufixIndex = file.getName().lastIndexOf(".");
						// Matches on the suffix after the last dot, ignoring case, and always
						// accepts directories so the user can navigate. Example: Setup.TXT passes,
						// while setup.txt.bak and a name without a dot do not.
						return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix)) || file.isDirectory();
					}
					public String getDescription() {
						return GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.txtFileFilter");
					}
				});
			}

			// Added last, the .dat filter becomes the active one, since addChoosableFileFilter
			// also makes the added filter current.
			this.addChoosableFileFilter(new FileFilter() {
				public boolean accept(File file) {
					String fname = file.getName();
					int sufixIndex = file.getName().lastIndexOf(".");
					return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(datsuffix)) || file.isDirectory();
				}
				public String getDescription() {
					return GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.datFileFilter");
				}
			});
			
		}

		/**
		 * Runs once the chooser is placed in its dialog, the earliest point at which the enclosing
		 * JDialog can be found; it then makes the dialog non-resizable and colours its content
		 * pane.
		 */
		public void addNotify() {
			super.addNotify();
			JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(
					JDialog.class, this);
			dialog.setResizable(false);
			dialog.getContentPane().setBackground(
					UIResources.getColorResource("Dialog.Window.BG"));
		}

		
	}

	/**
	 * Returns the main window update delay (in milliseconds) to use during the copy.
	 */
	public int getUpdateDelay() {
		return 30000;
	}

	/**
	 * Enables the second file row when the checkbox becomes checked. Its browse button also needs
	 * HTTP selected, the same rule setProtocol applies.
	 */
	private void ch_sdu_ItemStateChanged(ItemEvent evt) {
		b_browse2.setEnabled(evt.getStateChange() == ItemEvent.SELECTED && this.isHTTPSelected());
		l_FileName2.setEnabled(evt.getStateChange() == ItemEvent.SELECTED );
		tf_FileName2.setEnabled(evt.getStateChange() == ItemEvent.SELECTED );
	}

	@Override
	public String getTitleFormat()
	{
		// Dual mode gets its own title format.
		if(isDualSetup)
			return GlobalResources.getLocalString("SetupCopyDialogContent.TitleFormatDualSetup");
		
		return GlobalResources.getLocalString("SetupCopyDialogContent.TitleFormat");
	}

	/**
	 * Returns the TL1 operations to perform.
	 */
	public String[] getTl1OperationConmmands() {
		// Exactly one command, the one built by getTl1Command.
		String cmd= getTl1Command();
		return (new String[] {cmd});
	}

	/**
	 * Returns the TL1 operation string.
	 */
	public static String getTl1Command() {
		return (Tl1CommandBuilder.getCommand(CommandVerb.COPY, CommandModifier.DSETUP));
	}


}
