/*
 * Lets the user copy a setup file to a network element, either by pushing a local file over HTTP
 * or by handing an IP address, file name, protocol and optional FTP credentials to
 * SetupDialogModel. getFromModel fills the target combo from a map of localized labels to
 * operations, restores the last-used values from Persistency, then enables the controls. The
 * radio-button listeners call setProtocol, which enables or disables fields and swaps remembered
 * credentials and the address in and out of the text fields. hasInputErrors, getInputErrorMessage
 * and setFocusOnErrorField run the same checks in the same order, so they agree on the first
 * failing field. performEdit saves the values, then either starts an HttpDownloader thread that
 * writes a multipart POST over a raw socket or calls doCopySetup, and finally delegates to the
 * model.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.SetupCopyOperation;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPasswordField;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SetupDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Persistency;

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

// <editor-fold defaultstate="collapsed">
public class SetupCopyDialogContent extends DialogContent  {
	// <editor-fold defaultstate="collapsed">
	private static final int port_prefix = 8000;
	/**
	 * Remembered FTP user name, kept while a non-FTP protocol blanks the user field; setProtocol
	 * puts it back when FTP is selected again, and saveParameters stores it whenever FTP is not
	 * selected.
	 */
	private String ftp_user = "";
	private String ftp_pass = "";
	/**
	 * Remembered IP address, needed because setProtocol blanks tf_IPAddr while HTTP is selected
	 * and refills it from here afterwards.
	 */
	private String ip_addr ;
	
	
	/**
	 * Static, so it is shared by every instance; getFromModel sets it and the HttpDownloader
	 * thread reads it to choose the communication error text.
	 */
	private static boolean isACLSupport = false;

	private MetaLightNE metalightNe;

	public @Override int getUpdateDelay() {
		return 30000;
	} 
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Never placed in the layout; it only belongs to bg_Protocol.
	 */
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
	 * Maps each localized label shown in cb_Target to its SetupCopyOperation, so getOperation can
	 * turn the selected string back into an operation.
	 */
	private final HashMap items;
//</editor-fold>
	
	public SetupCopyDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		// <editor-fold defaultstate="collapsed">
		try {
			// Any exception from building the components is printed and construction goes on, so
			// the panel can end up only partly laid out.
			jbInit();
		} catch (Exception e) {

			e.printStackTrace();
		}
		//</editor-fold>

		// <editor-fold defaultstate="collapsed">
		items = new HashMap();

		// The fields get fresh PlainDocuments only after jbInit has sized and placed them.
		tf_Password.setDocument(new PlainDocument());
		tf_User.setDocument(new PlainDocument());
		tf_FileName.setDocument(new PlainDocument());
		tf_IPAddr.setDocument(new PlainDocument());
//</editor-fold>
	}
//----------------------------------------------------------------------------------------------

	// <editor-fold defaultstate="collapsed">

	@Override
	public Class<? extends DialogModel> getModelClass() {
		// The framework uses this class for the model, and getFromModel and performEdit cast
		// this.model to it.
		return SetupDialogModel.class;
	}
	
	
	
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Load the data from the dialog model to its content to show on the screen.
	 */
	@Override
	public void getFromModel() {
		SetupDialogModel model = (SetupDialogModel) this.model;
		// A local fixed at false, so only HOSTTOLOCAL is added below.
		boolean isPeerActive = false;

		// Kept in the static flag so the HTTP thread can later pick the ACL-specific error
		// message.
		isACLSupport = model.isSupported(SupportItem.ACL);

		this.metalightNe = model.getMetaLightNE();

		/**
		 * Fills the target/operation list.
		 */
		cb_Target.removeAllItems();
		// The map is cleared together with the combo so labels and operations stay in step when
		// getFromModel runs again.
		items.clear();
		addItem(SetupCopyOperation.HOSTTOLOCAL);
		if (isPeerActive) {
			addItem(SetupCopyOperation.HOSTTOPEER);
		}

		// loadParameters selects a radio button, but if that button was already selected no item
		// event fires; setTarget calls setProtocol directly so field enabling always matches the
		// restored protocol.
		loadParameters();
		setTarget();
	}

//----------------------------------------------------------------------------------------------

	/**
	 * Adds a target to the items list, corresponding to a target string.
	 * @param operation -  the operation to add to the list of selections
	 */
	private void addItem(SetupCopyOperation operation) {
		// The localized text is both the combo entry and the map key; two operations with the same
		// text would share one key, and the later one would win.
		String text = GlobalResources.getLocalString(operation);
		items.put(text, operation);
		cb_Target.addItem(text);
	}
//----------------------------------------------------------------------------------------------

	/**
	 * Gets the operation that should be performed, corresponding to the selected target.
	 * @return the selected operation
	 */
	private SetupCopyOperation getOperation() {
		// Yields null if nothing is selected or the label is not in the map.
		return (SetupCopyOperation) items.get(cb_Target.getSelectedItem());
	}

//----------------------------------------------------------------------------------------------

	/**
	 * Gets the selected protocol.
	 * @return - the selected protocol
	 */
	private Protocol getProtocol() {
		// HTTP is checked first, then FTP, then TFTP; if none of the three is selected, FTP is
		// returned.
		if (isHTTPSelected())
			return Protocol.HTTP;
		if (isFTPSelected())
			return Protocol.FTP;
		if (isTFTPSelected())
			return Protocol.TFTP;
		return Protocol.FTP;
	}
//----------------------------------------------------------------------------------------------

	/**
	 * Perform the copy operation.
	 */
	@Override
	public boolean performEdit() {

		// Values are stored before the copy starts, so they are kept even if the copy then fails.
		saveParameters();
		SetupDialogModel model = (SetupDialogModel) this.model;

		/**
		 * If HTTP then start a thread that uploads the file.
		 */
		if (isHTTPSelected()) {
			// HTTP path: the host, user and password come from the model, not from the fields,
			// which setProtocol disables under HTTP. The thread runs on its own and this method
			// does not wait for it.
			HttpDownloader httpDownloader = new HttpDownloader(getOperation(), model.getHostIpAddr(), new File(tf_FileName.getText().trim()), model.getUser(), model.getPasswd());
			httpDownloader.start();
		} /* But when the other file transfers selected create a task for it */ else {
			// Other path: the address is parsed from the trimmed field; user and password are
			// passed only for FTP and are null for TFTP.
			model.doCopySetup(getOperation(), new IPAddress(tf_IPAddr.getText().trim()), tf_FileName.getText(), getProtocol(), isFTPSelected() ? tf_User.getText() : null, isFTPSelected() ? new String(tf_Password.getPassword()) : null);
		}
		// Both paths return the model's own performEdit result.
		return model.performEdit();
	}
//----------------------------------------------------------------------------------------------

	private boolean isHTTPSelected() {
		return r_HTTP.isSelected();
	}
//----------------------------------------------------------------------------------------------

	private boolean isFTPSelected() {
		return r_FTP.isSelected();
	}
//----------------------------------------------------------------------------------------------

	private boolean isTFTPSelected() {
		return r_TFTP.isSelected();
	}
//----------------------------------------------------------------------------------------------

	@Override
	public boolean hasInputErrors() {
		// HTTP needs a non-empty name of an existing local file; other protocols need a parsable
		// IP address, a file name and, for FTP, a user and a password. This order must match
		// getInputErrorMessage and setFocusOnErrorField.
		if (isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0)
				return true;
			if (!new File(tf_FileName.getText().trim()).exists())
				return true;
		} else {
			try {
				// Parsed only as a check; any exception counts as an input error.
				IPAddress.valueOf(tf_IPAddr.getText());
			} catch (Exception exc) {
				return true;
			}

			if (tf_FileName.getText().trim().length() == 0) {
				return true;
			}
			if (isFTPSelected()) {
				if (tf_User.getText().trim().length() == 0) {
					return true;
				}
				// The password length is tested without trimming, so a password of spaces passes.
				if (tf_Password.getPassword().length == 0) {
					return true;
				}
			}
		}

		return false;
	}
//----------------------------------------------------------------------------------------------

	@Override
	public String getInputErrorMessage() {
		// Follows the same order as hasInputErrors and returns the localized message of the first
		// failing check.
		if (isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0)
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
			if (!new File(tf_FileName.getText().trim()).exists())
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.DiskFileNotExist");
		} else {
			try {
				IPAddress.valueOf(tf_IPAddr.getText());
			} catch (Exception exc) {
				// The rejected text is appended to the message.
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP") + tf_IPAddr.getText();
			}
			if (tf_FileName.getText().trim().length() == 0) {
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
			}
			if (isFTPSelected()) {
				if (tf_User.getText().trim().length() == 0) {
					return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
				}
				if (tf_Password.getPassword().length == 0) {
					return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
				}
			}

		}
		// Reached only when every check passed, so callers must call this only after
		// hasInputErrors returned true.
		throw new  InternalSoftwareException("getInputErrorMessage called while no erro encountered");
	}
//----------------------------------------------------------------------------------------------

	@Override
	public void setFocusOnErrorField() {
		// Moves focus to the first failing field, in the same order as hasInputErrors.
		if (isHTTPSelected()) {
			if (tf_FileName.getText().trim().length() == 0) {
				tf_FileName.requestFocus();
				return;
			}
			if (!new File(tf_FileName.getText().trim()).exists()) {
				tf_FileName.requestFocus();
				return;
			}
			// The HTTP path returns quietly when nothing failed; only the non-HTTP path falls
			// through to the exception below.
			return;
		} else { // FTP or TFTP selected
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
			if (isFTPSelected()) {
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
//----------------------------------------------------------------------------------------------

	private void jbInit() throws Exception {
		// Grid rows: 0 target, 1 protocol radios, 2 IP address, 3 file name with browse button, 4
		// user, 5 password, 6 note spanning two columns.
		this.setLayout(gridBagLayout1);
		l_Target.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Target"));
		b_browse.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Browse"));
		l_Password.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Password"));
		l_Protocol.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Protocol"));
		l_FileName.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FileName"));
		l_User.setText(GlobalResources.getLocalString("SetupCopyDialogContent.UserName"));
		l_IPAddr.setText(GlobalResources.getLocalString("SetupCopyDialogContent.IPAddress"));
		ta_Note.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Note"));
		r_TFTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.TFTP"));
		// Each radio listener acts only on SELECTED, so the deselection event of the previous
		// button is ignored and setProtocol runs once per change.
		r_TFTP.addItemListener(
				new ItemListener() {
					public void itemStateChanged(ItemEvent evt) {
						rTFTPItemStateChanged(evt);
					}
				});
		r_FTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.FTP"));
		r_FTP.addItemListener(
				new ItemListener() {
					public void itemStateChanged(ItemEvent evt) {
						rFTPItemStateChanged(evt);
					}
				});
		r_HTTP.setText(GlobalResources.getLocalString("SetupCopyDialogContent.HTTP"));
		r_HTTP.addItemListener(
				new ItemListener() {
					public void itemStateChanged(ItemEvent evt) {
						rHTTPItemStateChanged(evt);
					}
				});
		b_browse.setText(GlobalResources.getLocalString("SetupCopyDialogContent.Browse"));
		b_browse.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						doBrowse(evt);
					}
				});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setHgap(4);
		flowLayout1.setVgap(0);
		jPanel1.setOpaque(false);
		// The file name field is held at 352 by 21 pixels with 32 columns, so long paths scroll
		// inside it rather than widening the grid.
		tf_FileName.setMaximumSize(new Dimension(352, 21));
		tf_FileName.setMinimumSize(new Dimension(352, 21));
		tf_FileName.setColumns(32);
		this.add(
				l_Target, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(
				cb_Target, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		this.add(
				l_Password, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(
				tf_Password, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(
				l_FileName, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(
				l_User, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(
				l_IPAddr, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(
				tf_User, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(
				tf_FileName, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(
				tf_IPAddr, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(
				l_Protocol, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		// The browse button in column 2 has weightx 1.0, so it takes up extra width and keeps
		// columns 0 and 1 packed to the left.
		this.add(
				b_browse, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(
				jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
		jPanel1.add(r_HTTP, null);
		jPanel1.add(r_FTP, null);
		jPanel1.add(r_TFTP, null);
		ta_Note.setRows(2);
		this.add(
				ta_Note, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// The group makes the radios mutually exclusive; r_PROTOCOL_NONE is a member although it
		// is never shown.
		bg_Protocol.add(r_FTP);
		bg_Protocol.add(r_TFTP);
		bg_Protocol.add(r_PROTOCOL_NONE);
		bg_Protocol.add(r_TFTP);
		bg_Protocol.add(r_FTP);
		bg_Protocol.add(r_HTTP);
	}
//----------------------------------------------------------------------------------------------

	private void saveParameters() {
		// The three flags are stored separately; loadParameters gives TFTP precedence, then HTTP,
		// then FTP.
		Persistency.setProperty("copysetup.ftp", isFTPSelected());
		Persistency.setProperty("copysetup.tftp", isTFTPSelected());
		Persistency.setProperty("copysetup.http", isHTTPSelected());
		Persistency.setProperty("copysetup.address", tf_IPAddr.getText());

		Persistency.setProperty("copysetup.file", tf_FileName.getText());
		// When FTP is not selected the fields are blank, so the remembered values are stored
		// instead and earlier credentials survive.
		Persistency.setProperty("copysetup.ftpuser", isFTPSelected() ? tf_User.getText() : ftp_user);
		Persistency.setProperty("copysetup.ftppasswd", isFTPSelected() ? new String(tf_Password.getPassword()) : ftp_pass);

		Persistency.save();
	}
//----------------------------------------------------------------------------------------------

	private void loadParameters() {
		// A null result compares unequal to Boolean.TRUE below, so it counts as not selected.
		Boolean ftp = Persistency.getBooleanProperty("copysetup.ftp");
		Boolean tftp = Persistency.getBooleanProperty("copysetup.tftp");
		Boolean http = Persistency.getBooleanProperty("copysetup.http");

		String addr = Persistency.getProperty("copysetup.address");
		String source = Persistency.getProperty("copysetup.source");
		String file = Persistency.getProperty("copysetup.file");
		String user = Persistency.getProperty("copysetup.ftpuser");
		String pass = Persistency.getProperty("copysetup.ftppasswd");

		// The last selected target is not restored
		tf_IPAddr.setText(ip_addr = addr == null ? "" : addr);
		
		String file_name;
		tf_FileName.setText(file_name = file == null ? "" : file);
		tf_User.setText(ftp_user = user == null ? "" : user);
		tf_Password.setText(ftp_pass = pass == null ? "" : pass);

		// Example: on a first run all three flags are null, so HTTP is selected and the address,
		// user and password fields get disabled.
		if (tftp == Boolean.TRUE) {
			r_TFTP.setSelected(true);
		} else {
			if (http == Boolean.TRUE) {
				r_HTTP.setSelected(true);
			} else {
				if (ftp == Boolean.TRUE) {
					r_FTP.setSelected(true);
				} else {
					r_HTTP.setSelected(true);
				}
			}
		}
	}
//----------------------------------------------------------------------------------------------

	private void rHTTPItemStateChanged(ItemEvent evt) {
		// Any SELECTED change reruns setProtocol so enabling and field contents follow the new
		// protocol.
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			setProtocol();
		}
	}
//----------------------------------------------------------------------------------------------

	private void rTFTPItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			setProtocol();
		}
	}
//----------------------------------------------------------------------------------------------

	private void rFTPItemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			setProtocol();
		}
	}
//----------------------------------------------------------------------------------------------

	/**
	 * Enables the controls shared by all targets and applies the selected protocol.
	 */
	private void setTarget() {
		// Enables the protocol choice and the file name on every call, then applies the current
		// protocol.
		l_Protocol.setEnabled(true);
		r_FTP.setEnabled(true);
		r_TFTP.setEnabled(true);
		r_HTTP.setEnabled(true);
		l_FileName.setEnabled(true);
		tf_FileName.setEnabled(true);
		setProtocol();
	}
//----------------------------------------------------------------------------------------------

	private void setProtocol() {
		// Only FTP uses the user and password, only HTTP uses the browse button, and every
		// protocol except HTTP uses the address.
		boolean ftp = isFTPSelected();
		boolean http = isHTTPSelected();
		l_IPAddr.setEnabled(!http);
		tf_IPAddr.setEnabled(!http);
		l_Password.setEnabled(ftp);
		tf_Password.setEnabled(ftp);
		l_User.setEnabled(ftp);
		tf_User.setEnabled(ftp);
		b_browse.setEnabled(http);
		// When the selection has moved away from FTP while the user field still holds text, user
		// and password are captured before being blanked below. Example: FTP with user "a", switch
		// to TFTP: ftp_user becomes "a" and the fields clear; switching back to FTP refills "a".
		if (!ftp && tf_User.getText().trim().length() != 0) {
			ftp_user = tf_User.getText();
			ftp_pass = new String(tf_Password.getPassword());
		}
		// Captured only if non-empty, so the blank field left by HTTP never overwrites the last
		// real address.
		if (tf_IPAddr.getText().trim().length() != 0) {
			ip_addr = tf_IPAddr.getText();
		}
		tf_User.setText(ftp ? ftp_user : "");
		tf_Password.setText(ftp ? ftp_pass : "");
		// HTTP blanks the address; every other protocol restores the last non-empty one.
		tf_IPAddr.setText(!http ? ip_addr : "");
	}
//----------------------------------------------------------------------------------------------

	/**
	 * A thread that performs an HTTP command to transfer the setup file to the requested ip address
	 */
	private class HttpDownloader extends Thread {
		private final String host;
		private final int port;
		private final File setupFile;
		private final String user;
		private final String passwd;
		private final String httpOperation;

		// <editor-fold defaultstate="collapsed">
		HttpDownloader(SetupCopyOperation operation, String host, File setupFile, String user, String passwd) {
			if (host.equals("0.0.0.0")) {
				IVersionNetworkElement networkElement = metalightNe.getMetaLightPair().getNetworkElement();
				String key = networkElement.getKey();
				IMetaLightNE metalightCO = networkElement.getCO();
				port = translateHSLnumberTOport(key);
				if (metalightCO != null) {
					this.host = metalightCO.getICommunication().getIPAddr().toString();
				} else {
					this.host = networkElement.getCommonConnectionParameters().getIp_address();
				}
			} else {
				port = 80;
				this.host = host;
			}
			this.setupFile = setupFile;
			this.user = user;
			this.passwd = passwd;

			// Any operation other than HOSTTOLOCAL maps to "host2peer".
			httpOperation = operation == SetupCopyOperation.HOSTTOLOCAL ? "host2local" : "host2peer";
		}
//</editor-fold>

		public void run() {
			// <editor-fold defaultstate="collapsed">
			Socket sock = null;
			// The multipart preamble is built in memory first so its byte count is known for
			// Content-Length before anything is sent.
			try {
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);
				// Each part begins with the header's boundary string prefixed by two extra dashes,
				// as multipart form data requires.
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print(httpOperation);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
				// The part's file name is the local file's absolute path.
				cout.print(setupFile.getAbsoluteFile());
				cout.print("\"\n");
				cout.print("Content-Type: application/octet-stream\n");
				cout.print("\n");
				cout.flush();
				String content = strw.toString();
				// Encoded in the platform default charset; Content-Length counts these bytes, not
				// characters.
				byte[] contentBytes = content.getBytes();
				sock = new Socket(host, port);
				OutputStream out = sock.getOutputStream();
				PrintWriter sout = new PrintWriter(out);
				sout.print("POST /copyfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(host);
				sout.print(":80\n");
				sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				sout.print("Content-Length: ");
				// Example: a 300-byte preamble and a 1024-byte file give 1324, which is exactly
				// what is written after the blank line.
				sout.print(String.valueOf(contentBytes.length + setupFile.length()));
				sout.print("\n");
				sout.print("\n");
				sout.flush();
				// The PrintWriter is flushed first so the headers reach the stream before the raw
				// bytes written directly to the same stream.
				out.write(contentBytes);
				sout.flush();
				byte[] buffer = new byte[1024];
				FileInputStream fis = new FileInputStream(setupFile);
				// Copies the file in 1024-byte chunks until read returns -1.
				while (true) {
					int read = fis.read(buffer);
					if (read < 0) {
						break;
					}
					out.write(buffer, 0, read);
				}
				out.flush();
				fis.close();
			} catch (SocketException exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("SetupCopyDialogContent.ErrorCommDialogWithACL") : GlobalResources.getLocalString("SetupCopyDialogContent.ErrorCommDialog"));
			} catch (Exception exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorDiskDialog"));
			} finally {
				try {
					// If connecting failed, sock is still null; the resulting exception is
					// swallowed here along with any close error.
					sock.close();
				} catch (Exception exc) {

				}
			}
//</editor-fold>
		}

		/**
		 * Keeps the characters from index 4 to the end, since length - (length - 4) is 4, and adds
		 * 8000. Example: key "HSL0012" gives "012", 12, port 8012. A key shorter than 4 characters
		 * or with a non-numeric tail throws from the constructor.
		 */
		private int translateHSLnumberTOport(String hslNumber) {
			// <editor-fold defaultstate="collapsed">
			String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4), hslNumber.length());

			int portNumber = Integer.parseInt(portStr);

			int port = port_prefix + portNumber;

			return port;
//</editor-fold>
		}
	}
//----------------------------------------------------------------------------------------------

	void doBrowse(ActionEvent evt) {
		// <editor-fold defaultstate="collapsed">
		String lastFileName = Persistency.getProperty("copysetup.file");

		// The chooser starts from the last persisted file, not the current field text, or from the
		// working directory if none was saved.
		File lastFile;
		if (lastFileName == null) {
			lastFile = new File(".");
		} else {
			lastFile = new File(lastFileName);
		}


		BrowseDialog browse = new BrowseDialog(lastFile);
		// Only an approved choice replaces the field text; cancel leaves it unchanged.
		int returnVal = browse.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			tf_FileName.setText(selected.getAbsolutePath());
		}
//</editor-fold>
	}

	/**
	 * A single-file open chooser that offers a .dat filter and restyles the dialog that wraps it.
	 */
	private static class BrowseDialog extends JFileChooser {
		private static final String uiClassID = "PCGUIFileChooserUI";

		BrowseDialog(File lastFile) {
			super(lastFile);
			setDialogType(OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setSelectedFile(lastFile);
			setOpaque(false);
			addChoosableFileFilter(
					new FileFilter() {
						private static final String datsuffix = ".dat";

						// Accepts names whose last suffix is .dat in any case, plus directories so
						// the user can navigate. Example: "SETUP.DAT" is accepted and
						// "setup.dat.bak" is rejected.
						public boolean accept(File file) {
							String fname = file.getName();
							int sufixIndex = file.getName().lastIndexOf(".");
							return ((sufixIndex >= 0
									? fname.substring(sufixIndex).equalsIgnoreCase(datsuffix)
									: false) || file.isDirectory());
						}

						public String getDescription() {
							return (GlobalResources.getLocalString("SetupCopyDialogContent.OpenDialog.datFileFilter"));
						}
					});
		}

		public void addNotify() {
			super.addNotify();
			// addNotify runs once the chooser is placed in its dialog, the first point where the
			// ancestor JDialog can be found to make it non-resizable and color its background.
			JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
			dialog.setResizable(false);
			dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		}
	}
//</editor-fold>

}
//</editor-fold>
