/*
 * A Swing dialog page that saves a network element's setup to a file, either over HTTP straight
 * into a local file or by asking the model to push it to a host over FTP or TFTP. getFromModel
 * fills the source list, reloads the last-used settings from Persistency and sets which fields are
 * enabled. The three validation methods share one check order. performEdit stores the settings
 * again and then either starts an uploader thread or calls the model. The protocol radio buttons
 * drive setProtocol, which enables fields and swaps stored FTP credentials and the host address in
 * and out of the text fields.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.ASCIISetupForm;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.SetupCopyOperation;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPasswordField;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SetupDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

public class SetupSaveDialogContent extends DialogContent {

	private static final String DAT_TYPE = ".dat";
	private static final String TXT_TYPE = ".txt";

	/**
	 * Base added to the number parsed from the network element key in translateHSLnumberTOport, so
	 * the secure HTTP port is always 8000 plus that number.
	 */
	private static final int port_prefix = 8000;

	/**
	 * Holds the FTP user while another protocol is selected, so setProtocol can put it back when
	 * FTP is chosen again; also written to Persistency in that case.
	 */
	private String ftp_user = "";

	private String ftp_pass = "";

	/**
	 * Last non-blank host address, shown again whenever a protocol other than HTTP is selected.
	 */
	private String ip_addr;

	/**
	 * Static, so it is shared by every instance and readable from the static HttpUploader; set by
	 * getFromModel and used to pick the communication error text.
	 */
	private static boolean isACLSupport = false;

	private MetaLightNE metalightNe;

	private final GridBagLayout gridBagLayout1 = new GridBagLayout();

	private final DialogBoldLabel l_Source = new DialogBoldLabel();

	private final DialogComboBox cb_source = new DialogComboBox();

	private final DialogBoldLabel l_IPAddr = new DialogBoldLabel();

	private final DialogTextField tf_IPAddr = new DialogTextField();

	private final DialogBoldLabel l_FileName = new DialogBoldLabel();

	private final DialogTextField tf_FileName = new DialogTextField();

	private final DialogBoldLabel l_Protocol = new DialogBoldLabel();

	private final ButtonGroup bg_Protocol = new ButtonGroup();

	private final EnumerationRadioButton r_FTP = new EnumerationRadioButton(
			Protocol.FTP);

	private final EnumerationRadioButton r_TFTP = new EnumerationRadioButton(
			Protocol.TFTP);

	private final EnumerationRadioButton r_HTTP = new EnumerationRadioButton(
			Protocol.HTTP);

	private final DialogBoldLabel l_User = new DialogBoldLabel();

	private final DialogTextField tf_User = new DialogTextField();

	private final DialogBoldLabel l_Setupform = new DialogBoldLabel();

	private final ButtonGroup bg_Setupform = new ButtonGroup();

	private final EnumerationRadioButton r_ASCII = new EnumerationRadioButton(
			ASCIISetupForm.ASCII);

	private final EnumerationRadioButton r_BINARY = new EnumerationRadioButton(
			ASCIISetupForm.BINARY);

	private final DialogPasswordField tf_Password = new DialogPasswordField();

	private final DialogBoldLabel l_Password = new DialogBoldLabel();

	private final JLabel jLabel1 = new JLabel();

	private final JPanel jPanel1 = new JPanel();

	private final JLabel jLabelSetupForm = new JLabel();

	private final JPanel jPanelSetupForm = new JPanel();

	private final FlowLayout flowLayout1 = new FlowLayout();

	private final DialogButton b_browse = new DialogButton();

	/**
	 * Maps the text shown in cb_source back to its SetupCopyOperation, since the combo box holds
	 * only strings.
	 */
	private HashMap items;

	/**
	 * Construct the panel
	 */
	public SetupSaveDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// Any failure while building the components is only printed, so the panel can still be
			// shown without some parts.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		items = new HashMap();

		// Each text field gets a fresh PlainDocument after jbInit, replacing whatever document the
		// Dialog field classes set up.
		tf_Password.setDocument(new PlainDocument());
		tf_User.setDocument(new PlainDocument());
		tf_FileName.setDocument(new PlainDocument());
		tf_IPAddr.setDocument(new PlainDocument());
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SetupDialogModel.class;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Get values from model
	 */
	@Override
	public void getFromModel() {
		SetupDialogModel model = (SetupDialogModel) this.model;
		boolean isPeerActive = false;

		// Cached in the static field for later error messages in the uploader threads.
		isACLSupport = model.isSupported(com.dalmetro.version.SupportItem.ACL);
		metalightNe = model.getMetaLightNE();

		// Both the combo and the map are cleared first, so repeated calls do not add the same
		// operation twice.
		cb_source.removeAllItems();
		items.clear();

		addItem(SetupCopyOperation.LOCALTOHOST);
		if (isPeerActive)
			addItem(SetupCopyOperation.PEERTOHOST);

		// Without ASCII setup form support the form row is hidden and neither radio is selected,
		// so getSetupForm returns null.
		if (!model.getIProductSupport().isSupported(com.dalmetro.version.SupportItem.SETUPASCIIFORM)) {
			l_Setupform.setVisible(false);
			r_BINARY.setVisible(false);
			r_ASCII.setVisible(false);
		}

		// loadParameters must come before setSource, since setProtocol reads the radio buttons and
		// text fields that loadParameters fills.
		loadParameters();
		setSource();
	}

	private void addItem(SetupCopyOperation operation) {
		String text = operation.toString();
		items.put(text, operation);
		cb_source.addItem(text);
	}

	/**
	 * Returns null when neither radio is selected; SecuHttpUploader treats null the same as
	 * BINARY.
	 */
	private ASCIISetupForm getSetupForm() {
		if (isBINARYSelected())
			return ASCIISetupForm.BINARY;
		else if (isASCIISelected())
			return ASCIISetupForm.ASCII;
		else
			return null;
	}

	private SetupCopyOperation getOperation() {
		// Looks up the operation by the selected combo text; null if nothing is selected.
		return (SetupCopyOperation) items.get(cb_source.getSelectedItem());
	}

	private Protocol getProtocol() {
		// FTP is the fallback when no protocol radio is selected.
		if (isHTTPSelected())
			return Protocol.HTTP;
		else if (isFTPSelected())
			return Protocol.FTP;
		else if (isTFTPSelected())
			return Protocol.TFTP;
		else
			return Protocol.FTP;
	}

	@Override
	public boolean performEdit() {
		// Settings are stored before the copy starts, so they are kept even if the transfer later
		// fails.
		saveParameters();

		SetupDialogModel model = (SetupDialogModel) this.model;
		String endFile = tf_FileName.getText();
		// HTTP transfers run on their own thread and report failures in a MessageDialog; the host,
		// user and password come from the model, not from the dialog fields. Other protocols go
		// through the model, with user and password passed as null unless FTP is selected.
		if (isHTTPSelected()) {
			if (model.isSupported(com.dalmetro.version.SupportItem.SECURITY))
				new SecuHttpUploader(getSetupForm(), getOperation(), model.getHostIpAddr(), model.getUser(),
						model.getPasswd(), new File(endFile)).start();
			else
				new HttpUploader(getSetupForm(), getOperation(), model.getHostIpAddr(), new File(endFile)).start();
		} else
			model.doCopySetup(getSetupForm(), getOperation(), new IPAddress(tf_IPAddr.getText().trim()), endFile,
					getProtocol(), isFTPSelected() ? tf_User.getText() : null,
					isFTPSelected() ? new String(tf_Password.getPassword()) : null);
		// Returns whatever the model returns; the HTTP thread may still be running at this point.
		return model.performEdit();
	}

	private boolean isHTTPSelected() {
		return r_HTTP.isSelected();
	}

	private boolean isFTPSelected() {
		return r_FTP.isSelected();
	}

	private boolean isTFTPSelected() {
		return r_TFTP.isSelected();
	}

	private boolean isBINARYSelected() {
		return r_BINARY.isSelected();
	}

	private boolean isASCIISelected() {
		return r_ASCII.isSelected();
	}

	/**
	 * Checks must stay in the same order as in getInputErrorMessage and setFocusOnErrorField,
	 * because those two throw when they find no error. HTTP needs only a file name. Otherwise a
	 * parseable IP address and a file name are needed, plus a non-blank user and a non-empty
	 * password for FTP.
	 */
	@Override
	public boolean hasInputErrors() {
		if (isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0)
				return true;
		} else {
			try { // validate IP address
				// Any exception from parsing counts as an invalid address; only the side effect of
				// parsing is used.
				IPAddress.valueOf(tf_IPAddr.getText());
			} catch (Exception exc) {
				return true;
			}
			if (tf_FileName.getText().trim().length() == 0)
				return true;

			if (isFTPSelected()) {
				if (tf_User.getText().trim().length() == 0)
					return true;

				if (tf_Password.getPassword().length == 0)
					return true;
			}
		}

		return false;
	}

	@Override
	public String getInputErrorMessage() {
		if (isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0)
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
		} else {
			try { // validate IP address
				IPAddress.valueOf(tf_IPAddr.getText());
			} catch (Exception exc) {
				// The raw field text is appended to the message so the user sees the value that
				// was rejected.
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP")
						+ tf_IPAddr.getText();
			}

			if (tf_FileName.getText().trim().length() == 0)
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");

			if (isFTPSelected()) {
				if (tf_User.getText().trim().length() == 0)
					return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");

				if (tf_Password.getPassword().length == 0)
					return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
			}
		}
		// Reached only when every check passes, which means the caller did not check
		// hasInputErrors first.
		throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
	}

	@Override
	public void setFocusOnErrorField() {
		if (isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0) {
				tf_FileName.requestFocus();
				return;
			}
		} else {
			try { // validate IP address
				IPAddress.valueOf(tf_IPAddr.getText());
			} catch (Exception exc) {
				tf_IPAddr.requestFocus();
				return;
			}
			if (tf_FileName.getText().trim().length() == 0) {
				tf_FileName.requestFocus();
				return;
			}

			if (isFTPSelected()) {
				if (tf_User.getText().trim().length() == 0) {
					// A blank user moves focus to the FTP radio button rather than to the user
					// field.
					r_FTP.requestFocus();
					return;
				}

				if (tf_Password.getPassword().length == 0) {
					tf_Password.requestFocus();
					return;
				}
			}
		}
		throw new InternalSoftwareException(
				"setFocusOnErrorField called while no error encountered");
	}

	/**
	 * Builds the components and the layout
	 */
	private void jbInit() throws Exception // NOPMD
	{
		l_Source.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.Source"));
		// Grid rows: 0 source, 1 protocol radios, 2 host address, 3 user, 4 password, 5 setup
		// form, 6 file name with browse button, 7 empty spacer label.
		this.setLayout(gridBagLayout1);
		l_IPAddr.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.HostTarget"));
		l_Protocol.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.Protocol"));
		r_FTP.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.FTP"));
		// Each protocol radio refreshes the field states only on its SELECTED event, so one change
		// triggers setProtocol once instead of once per radio.
		r_FTP.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				rFTPItemStateChanged(evt);
			}
		});
		r_TFTP.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.TFTP"));
		r_TFTP.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				rTFTPItemStateChanged(evt);
			}
		});
		l_User.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.UserName"));

		l_Password.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.Password"));

		r_HTTP.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.HTTP"));
		r_HTTP.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				rHTTPItemStateChanged(evt);
			}
		});

		l_Setupform.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.Setupform"));

		r_BINARY.setText(ASCIISetupForm.BINARY.toString());
		r_ASCII.setText(ASCIISetupForm.ASCII.toString());

		b_browse.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.Button.Browse"));
		b_browse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				doBrowse(evt);
			}
		});

		// Both radio panels share one FlowLayout instance, so its gaps apply to both.
		jPanel1.setLayout(flowLayout1);
		jPanelSetupForm.setLayout(flowLayout1);
		flowLayout1.setHgap(4);
		flowLayout1.setVgap(0);
		jPanel1.setOpaque(false);
		jPanelSetupForm.setOpaque(false);
		l_FileName.setText(GlobalResources
				.getLocalString("SetupSaveDialogContent.FileName"));

		this.add(l_Source, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 0), 0, 0));
		this.add(l_IPAddr, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
		this.add(tf_IPAddr, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_Password, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
		this.add(tf_Password, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_Setupform, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
		this.add(jPanelSetupForm, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						1, 0, 0), 0, 0));
		jPanelSetupForm.add(r_BINARY, null);
		jPanelSetupForm.add(r_ASCII, null);
		this.add(l_FileName, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
		this.add(tf_FileName, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(b_browse, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 3), 0, 0));
		this.add(l_User, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
		this.add(tf_User, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		// The spacer label spans three columns with a right inset of 380, which gives the panel a
		// minimum width.
		this.add(jLabel1, new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 380), 0, 0));
		this.add(l_Protocol, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		this.add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						1, 0, 0), 0, 0));
		jPanel1.add(r_HTTP, null);
		jPanel1.add(r_FTP, null);
		jPanel1.add(r_TFTP, null);
		this.add(cb_source, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 5, 0), 0, 0));
		// The ButtonGroups make the protocol radios and the form radios each mutually exclusive.
		bg_Protocol.add(r_FTP);
		bg_Protocol.add(r_TFTP);
		bg_Protocol.add(r_HTTP);
		bg_Setupform.add(r_BINARY);
		bg_Setupform.add(r_ASCII);
	}

	/**
	 * Keys are "savesetup." plus a suffix and must match those read in loadParameters and
	 * doBrowse.
	 */
	private void saveParameters() {
		Persistency.setProperty("savesetup." + "ftp", (isFTPSelected()));
		Persistency.setProperty("savesetup." + "tftp", (isTFTPSelected()));
		Persistency.setProperty("savesetup." + "http", (isHTTPSelected()));
		Persistency.setProperty("savesetup." + "ascii", (isASCIISelected()));
		Persistency.setProperty("savesetup." + "address", tf_IPAddr.getText());
		Persistency.setProperty("savesetup." + "file", tf_FileName.getText());
		// When FTP is not selected the fields are blank, so the stashed credentials are stored
		// instead and are not lost.
		Persistency.setProperty("savesetup." + "ftpuser", (isFTPSelected() ? tf_User
				.getText() : ftp_user));
		Persistency.setProperty("savesetup." + "ftppasswd",
				(isFTPSelected() ? new String(tf_Password.getPassword())
						: ftp_pass));
		// Persistency.save writes the properties out; setProperty calls alone would not keep them
		// across runs.
		Persistency.save();
	}

	private void loadParameters() {
		Boolean ftp = Persistency.getBooleanProperty("savesetup." + "ftp");
		Boolean tftp = Persistency.getBooleanProperty("savesetup." + "tftp");
		Boolean http = Persistency.getBooleanProperty("savesetup." + "http");
		Boolean ascii = Persistency.getBooleanProperty("savesetup." + "ascii");
		String addr = Persistency.getProperty("savesetup." + "address");
		String file = Persistency.getProperty("savesetup." + "file");
		String user = Persistency.getProperty("savesetup." + "ftpuser");
		String pass = Persistency.getProperty("savesetup." + "ftppasswd");
		// The loaded address and credentials also seed the stash fields used by setProtocol.
		tf_IPAddr.setText(ip_addr = (addr == null ? "" : addr));
		tf_FileName.setText((file == null ? "" : file));
		tf_User.setText(ftp_user = (user == null ? "" : user));
		tf_Password.setText(ftp_pass = (pass == null ? "" : pass));
		// Priority is TFTP, then HTTP, then FTP; with no stored choice, HTTP is selected.
		if ((tftp != null) && (tftp.booleanValue() == Boolean.TRUE))
			r_TFTP.setSelected(true);
		else if ((http != null) && (http.booleanValue() == Boolean.TRUE))
			r_HTTP.setSelected(true);
		else if ((ftp != null) && (ftp.booleanValue() == Boolean.TRUE))
			r_FTP.setSelected(true);
		else
			r_HTTP.setSelected(true);
		// The form radios are set only when the product supports ASCII forms, matching the hiding
		// done in getFromModel.
		if (model.getIProductSupport().isSupported(
				com.dalmetro.version.SupportItem.SETUPASCIIFORM)) {
			if ((ascii != null) && (ascii.booleanValue() == Boolean.TRUE))
				r_ASCII.setSelected(true);
			else
				r_BINARY.setSelected(true);
		}
	}

	private void doBrowse(ActionEvent evt) {
		// Starts the chooser at the last saved file name, or at the working directory if none is
		// stored.
		String lastFileName = Persistency.getProperty("savesetup." + "file");
		File lastFile;

		if (lastFileName == null)
			lastFile = new File(".");
		else
			lastFile = new File(lastFileName);

		BrowseDialog browse = new BrowseDialog(lastFile);

		String sufix;
		// ASCII form with support gives a .txt filter; every other case, including no support,
		// gives .dat.
		if (model.getIProductSupport().isSupported(
				com.dalmetro.version.SupportItem.SETUPASCIIFORM)
				&& !r_BINARY.isSelected()) {
			sufix = TXT_TYPE;
			browse.addChoosableFileFilter(new FileFilter() {
				@Override
				public boolean accept(File file) {
					String fname = file.getName();
					// The extension is everything from the last dot; directories always pass so
					// the user can navigate.
					int sufixIndex = file.getName().lastIndexOf(".");
					return (sufixIndex >= 0 && fname.substring(sufixIndex)
							.equalsIgnoreCase(TXT_TYPE))
							|| file.isDirectory();
				}

				@Override
				public String getDescription() {
					return GlobalResources
							.getLocalString("SetupSaveDialogContent.SaveDialog.txtFileFilter");
				}
			});
		} else {
			sufix = DAT_TYPE;
			browse.addChoosableFileFilter(new FileFilter() {
				@Override
				public boolean accept(File file) {
					String fname = file.getName();
					int sufixIndex = file.getName().lastIndexOf(".");
					return (sufixIndex >= 0 && fname.substring(sufixIndex)
							.equalsIgnoreCase(DAT_TYPE))
							|| file.isDirectory();
				}

				@Override
				public String getDescription() {
					return GlobalResources
							.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter");
				}
			});
		}

		// showSaveDialog switches the chooser to a save dialog, whatever type the constructor set.
		int returnVal = browse.showSaveDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			String fname = browse.getSelectedFile().getName();
			int sufixIndex = fname.lastIndexOf(".");

			boolean wrongSufix = sufixIndex >= 0
					&& !fname.substring(sufixIndex).equalsIgnoreCase(sufix);
			boolean hasSufix = sufixIndex >= 0;
			// Detects whether one of the custom filters, not the all-files filter, was active by
			// comparing the filter's description text.
			boolean flterUsed = browse
					.getFileFilter()
					.getDescription()
					.equals(GlobalResources
							.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter"))
					|| browse.getFileFilter()
							.getDescription()
							.equals(GlobalResources
									.getLocalString("SetupSaveDialogContent.SaveDialog.txtFileFilter"));

			// With the .dat filter, "backup" becomes "backup.dat" and "backup.txt" becomes
			// "backup.txt.dat"; with the all-files filter the name is kept as typed.
			if (flterUsed && (wrongSufix || !hasSufix))
				tf_FileName.setText(selected.getAbsolutePath() + sufix);
			else
				tf_FileName.setText(selected.getAbsolutePath());

		}
	}

	void rHTTPItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED)
			setProtocol();
	}

	void rTFTPItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED)
			setProtocol();
	}

	void rFTPItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED)
			setProtocol();
	}

	/**
	 * The block always enables the remote source controls, then lets setProtocol set the rest.
	 */
	private void setSource() {
		{ // remote source (normal source)
			l_Protocol.setEnabled(true);
			r_FTP.setEnabled(true);
			r_TFTP.setEnabled(true);
			r_HTTP.setEnabled(true);
			l_FileName.setEnabled(true);
			tf_FileName.setEnabled(true);
		}

		setProtocol();
	}

	/**
	 * Called on each protocol change. HTTP disables the host field, FTP enables user and password,
	 * and the browse button is enabled only for HTTP.
	 */
	private void setProtocol() {
		boolean ftp = isFTPSelected();
		boolean http = isHTTPSelected();
		l_IPAddr.setEnabled(!http);
		tf_IPAddr.setEnabled(!http);
		l_Password.setEnabled(ftp);
		tf_Password.setEnabled(ftp);
		l_User.setEnabled(ftp);
		tf_User.setEnabled(ftp);
		b_browse.setEnabled(http);
		// Leaving FTP with a non-blank user stashes the typed user and password. Example: user
		// "ops" typed, TFTP chosen, so ftp_user becomes "ops" and the field is cleared; choosing
		// FTP again puts "ops" back.
		if (!ftp && tf_User.getText().trim().length() != 0) {
			ftp_user = tf_User.getText();
			ftp_pass = new String(tf_Password.getPassword());
		}
		// A blank host field does not overwrite ip_addr, so switching to HTTP and back restores
		// the address.
		if (tf_IPAddr.getText().trim().length() != 0)
			ip_addr = tf_IPAddr.getText();
		tf_User.setText((ftp ? ftp_user : ""));
		tf_Password.setText((ftp ? ftp_pass : ""));
		tf_IPAddr.setText((!http ? ip_addr : ""));
	}

	// ----------------------------------------------------------------------------------
	private static class HttpUploader extends Thread {

		/**
		 * Background HTTP download without credentials. It sends a bare GET line to port 80, skips
		 * the response header and writes the rest of the stream into the target file.
		 */
		private final String host;

		private final File target;

		private final SetupCopyOperation operation;

		HttpUploader(ASCIISetupForm setupForm, SetupCopyOperation operation,
				String host, File target) {
			this.operation = operation;
			this.host = host;
			this.target = target;
		}

		@Override
		public void run() {
			// PEERTOHOST asks for the peer's setup under a "peer/" path; any other operation asks
			// for the local one.
			String path = (operation == SetupCopyOperation.PEERTOHOST ? "peer/"
					: "");
			String command = "GET /copy-setup/" + path + "setup.dat\n";

			Socket sock = null;
			FileOutputStream file = null;
			try {
				sock = new Socket(host, 80);

				sock.getOutputStream().write(command.getBytes());
				sock.getOutputStream().flush();

				BufferedInputStream input = new BufferedInputStream(sock
						.getInputStream());
				byte[] buffer = new byte[1024];
				file = new FileOutputStream(target);

				// cut HTTP header
				int read = 0;
				// Each clause reads one more byte only if the bytes before it matched, so the loop
				// ends after CR LF CR LF or at end of stream; any mismatch starts matching again
				// from the next byte.
				while ((read != -1)
						&& ((read = input.read()) != 0x0D || (read = input
								.read()) != 0x0A || (read = input.read()) != 0x0D || (read = input
								.read()) != 0x0A)) {
					// do nothing here
				}

				// Everything after the header is copied in 1024-byte chunks until the server
				// closes the connection.
				while ((read = input.read(buffer)) != -1)
					file.write(buffer, 0, read);
			} catch (SocketException exc) {
				// SocketException gets a fixed communication message, with a different text when
				// ACL is supported; other exceptions show their own message.
				ProcessWindow.reset();
				MessageDialog
						.showErrorDialog(isACLSupport ? GlobalResources
								.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL")
								: GlobalResources
										.getLocalString("SetupSaveDialogContent.ErrorCommDialog"));
			} catch (Exception exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(exc.getMessage());
			} finally {
				// The socket and file are closed even on failure; a close error is only printed.
				try {
					if (sock != null)
						sock.close();
					if (file != null)
						file.close();
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		}
	}

	// ----------------------------------------------------------------------------------
	private class SecuHttpUploader extends Thread {

		/**
		 * Credentialed HTTP download. It posts the user, password and requested operation as
		 * multipart form data, checks the status line, skips the header and saves the body. It is
		 * an inner class so it can read metalightNe.
		 */
		private final String host;

		private final int port;

		private final File target;

		private final ASCIISetupForm setupForm;

		private final SetupCopyOperation operation;

		private final String user;

		private final String passwd;

		SecuHttpUploader(ASCIISetupForm setupForm,
				SetupCopyOperation operation, String host, String user,
				String passwd, File target) {
			if (host.equals("0.0.0.0")) {
				IVersionNetworkElement networkElement = metalightNe
						.getMetaLightPair().getNetworkElement();
				String key = networkElement.getKey();
				IMetaLightNE metalightCO = networkElement.getCO();
				port = translateHSLnumberTOport(key);
				if (metalightCO != null)
					this.host = metalightCO.getICommunication().getIPAddr()
							.toString();
				else
					this.host = networkElement.getCommonConnectionParameters()
							.getIp_address();
			} else {
				port = 80;
				this.host = host;
			}

			this.setupForm = setupForm;
			this.operation = operation;
			this.target = target;
			this.user = user;
			this.passwd = passwd;
		}

		@Override
		public void run() {
			// PEERTOHOST gives "peersetup"; otherwise null or BINARY form gives "localsetup" and
			// ASCII gives "localasciisetup".
			String httpOp = (operation == SetupCopyOperation.PEERTOHOST ? "peersetup"
					: (setupForm == null || setupForm == ASCIISetupForm.BINARY ? "localsetup"
							: "localasciisetup"));

			java.net.Socket sock = null;
			FileOutputStream file = null;
			try {
				// multipart body with the credentials and the requested operation
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);
				// Each part begins with "--" followed by the boundary declared in the Content-Type
				// header below, and the final delimiter ends with "--", as multipart form data
				// requires, so the two strings must change together.
				cout.print("-----------------------------27702494331522\n");
				cout
						.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);

				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout
						.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);

				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout
						.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print(httpOp);

				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout
						.print("Content-Disposition: form-data; name=\"getfile\"\n");
				cout.print("\n");
				cout.print("Get");

				cout.print("\n");
				cout.print("-----------------------------27702494331522--\n");

				cout.flush();

				String content = strw.toString();
				content.length();

				// Connects to the port chosen in the constructor, although the Host header always
				// names port 80.
				sock = new java.net.Socket(host, port);

				OutputStream out = sock.getOutputStream();
				PrintWriter sout = new PrintWriter(out);

				// The header is flushed through the PrintWriter before the body bytes are written
				// straight to the socket stream, so the header comes first on the wire.
				sout.print("POST /getfile HTTP/1.1\n");
				sout.print("Host: " + host + ":80\n");
				sout
						.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				sout.print("\n");

				sout.flush();

				out.write(content.getBytes());

				sout.flush();

				InputStream input = sock.getInputStream();

				byte[] buffer = new byte[1024];
				int read = 0;
				StringBuilder status = new StringBuilder();
				// Reads the status line up to LF. Example: "HTTP/1.1 200 OK" splits into three
				// tokens and "200" starts with 2, so it passes; "HTTP/1.1 401 Unauthorized"
				// throws, and its text appears in the error dialog.
				while ((read = input.read()) != -1 && read != 0x0A)
					status.append((char) read);
				String[] statusParts = status.toString().trim().split(" ");
				if (statusParts.length < 2 || !statusParts[1].startsWith("2"))
					throw new java.io.IOException(status.toString().trim());
				// The target file is created only after a success status, so a rejected request
				// leaves no file. The status line's LF is already consumed, and the header-skip
				// loop then finds the blank line that ends the headers.
				file = new FileOutputStream(target);

				// cut HTTP header
				while ((read != -1)
						&& ((read = input.read()) != 0x0D || (read = input
								.read()) != 0x0A || (read = input.read()) != 0x0D || (read = input
								.read()) != 0x0A)) {
					// do nothing here
				}
				// Copies the response body into the file until the server closes the connection.
				while ((read = input.read(buffer)) != -1)
					file.write(buffer, 0, read);
			} catch (SocketException exc) {
				ProcessWindow.reset();
				MessageDialog
						.showErrorDialog(isACLSupport ? GlobalResources
								.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL")
								: GlobalResources
										.getLocalString("SetupSaveDialogContent.ErrorCommDialog"));
			} catch (Exception exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(exc.getMessage());
			} finally {
				try {
					if (sock != null)
						sock.close();
					if (file != null)
						file.close();
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		}

		private int translateHSLnumberTOport(String hslNumber) {
			// The start index works out to 4, so the port number is every character after the
			// first four. Example: key "ABCD012" gives "012", then 12, then port 8012. A key of
			// four or fewer characters, or a non-numeric remainder, throws.
			String portStr = hslNumber.substring(hslNumber.length()
					- (hslNumber.length() - 4), hslNumber.length());
			int portNumber = Integer.parseInt(portStr);
			return port_prefix + portNumber;
		}
	}

	// ----------------------------------------------------------------------------------
	private static class BrowseDialog extends JFileChooser {

		/**
		 * File chooser that opens at the last file, allows one file only and gets the dialog
		 * background colour once it is shown.
		 */
		BrowseDialog(File lastFile) {
			super(lastFile);
			setDialogType(JFileChooser.OPEN_DIALOG);
			setDialogTitle(GlobalResources
					.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setSelectedFile(lastFile);
			setOpaque(false);
		}

		@Override
		public void addNotify() {
			super.addNotify();
			// Assumes the chooser sits inside a JDialog, which showSaveDialog provides; the cast
			// would fail for any other ancestor.
			JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(
					JDialog.class, this);
			dialog.setResizable(false);
			dialog.getContentPane().setBackground(
					UIResources.getColorResource("Dialog.Window.BG"));
		}
	}

	@Override
	public int getUpdateDelay() {
		return 30000;
	}

	public static void main(String args[]) {
		// Stand-alone entry point that starts a plain HTTP download of the local setup into
		// setup444.dat in the working directory.
		HttpUploader loader = new HttpUploader(ASCIISetupForm.BINARY,
				SetupCopyOperation.LOCALTOHOST, "10.2.9.60",
				new File("setup444.dat"));
		loader.start();
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// The dialog maps to a single TL1 operation, the one getTl1Command builds.
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		// Static, so the command can be built without creating a dialog.
		return Tl1CommandBuilder.getCommand(CommandVerb.COPY, CommandModifier.SETUP);
	}
}
