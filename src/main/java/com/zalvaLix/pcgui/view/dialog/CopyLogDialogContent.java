/*
 * getFromModel fills the target list and sets defaults: this PC's address, a file name from the
 * log's AID, and HTTP. The protocol radios drive protocolChanged, which enables only the fields
 * that protocol uses. Before performEdit, getError checks the fields in order and leaves
 * errorField on the one that failed, for setFocusOnErrorField. performEdit then takes one of two
 * paths. HTTP downloads straight into the local file through HTTPDownloader; FTP or TFTP asks the
 * model to copy to a server. getTl1Command gives the command name without an instance.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.zalvaLix.mlenum.CopyLogOperation;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPasswordField;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CopyLogDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.HTTPDownloader;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.text.PlainDocument;

/**
 * Copies a log of the NE (or of its peer) to this PC: over HTTP straight into a local file, or by
 * FTP or TFTP to a server (COPY-LOG).
 */
public class CopyLogDialogContent extends DialogContent {

	private final DialogBoldLabel l_Target = new DialogBoldLabel();
	private final DialogComboBox cb_Target = new DialogComboBox();
	private final DialogBoldLabel l_Protocol = new DialogBoldLabel();
	private final EnumerationRadioButton r_HTTP = new EnumerationRadioButton(Protocol.HTTP);
	private final EnumerationRadioButton r_FTP = new EnumerationRadioButton(Protocol.FTP);
	private final EnumerationRadioButton r_TFTP = new EnumerationRadioButton(Protocol.TFTP);
	private final ButtonGroup bg_Protocol = new ButtonGroup();
	private final DialogBoldLabel l_FileName = new DialogBoldLabel();
	private final DialogTextField tf_FileName = new DialogTextField();
	private final DialogButton b_browse = new DialogButton();
	private final DialogBoldLabel l_IPAddr = new DialogBoldLabel();
	private final DialogTextField tf_IPAddr = new DialogTextField();
	private final DialogBoldLabel l_User = new DialogBoldLabel();
	private final DialogTextField tf_User = new DialogTextField();
	private final DialogBoldLabel l_Password = new DialogBoldLabel();
	private final DialogPasswordField tf_Password = new DialogPasswordField();

	/** The field that holds the first input error, set by getError. */
	private Component errorField;

	/**
	 * jbInit runs first, and then each of the four fields gets a fresh PlainDocument, replacing
	 * any document its class installed, so they accept any text.
	 */
	public CopyLogDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		jbInit();
		tf_FileName.setDocument(new PlainDocument());
		tf_IPAddr.setDocument(new PlainDocument());
		tf_User.setDocument(new PlainDocument());
		tf_Password.setDocument(new PlainDocument());
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CopyLogDialogModel.class;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public void getFromModel() {
		// The list is emptied first, so reopening the dialog does not add the targets twice.
		cb_Target.removeAllItems();
		cb_Target.addItem(CopyLogOperation.LOCALTOHOST);
		// The peer target is offered only while the model reports a peer.
		if (model.isPeerAvailable()) {
			cb_Target.addItem(CopyLogOperation.PEERTOHOST);
		}
		// The server address defaults to this PC's address. If that cannot be resolved the field
		// is left empty, which fails the IP check for FTP and TFTP.
		try {
			tf_IPAddr.setText(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			tf_IPAddr.setText("");
		}
		// The default name is the log AID's text in lower case plus ".log".
		tf_FileName.setText(((CopyLogDialogModel) model).getLogAID().toString().toLowerCase() + ".log");
		r_HTTP.setSelected(true);
		// Called explicitly because selecting an already selected radio fires no item event, and
		// the enabling must still match HTTP.
		protocolChanged();
	}

	private Protocol getProtocol() {
		// TFTP is tested before FTP; whatever is neither HTTP nor TFTP counts as FTP.
		return r_HTTP.isSelected() ? Protocol.HTTP : r_TFTP.isSelected() ? Protocol.TFTP : Protocol.FTP;
	}

	/** Over HTTP the log goes to a local file; otherwise it goes to a server, FTP with a login. */
	private void protocolChanged() {
		boolean http = r_HTTP.isSelected();
		// The server address serves only FTP and TFTP, Browse only HTTP's local file, and the
		// login only FTP.
		l_IPAddr.setEnabled(!http);
		tf_IPAddr.setEnabled(!http);
		b_browse.setEnabled(http);
		l_User.setEnabled(r_FTP.isSelected());
		tf_User.setEnabled(r_FTP.isSelected());
		l_Password.setEnabled(r_FTP.isSelected());
		tf_Password.setEnabled(r_FTP.isSelected());
	}

	@Override
	public boolean performEdit() {
		CopyLogDialogModel model = (CopyLogDialogModel) this.model;
		CopyLogOperation operation = (CopyLogOperation) cb_Target.getSelectedItem();
		if (r_HTTP.isSelected()) {
			// On the HTTP path host, user and password come from the model, not from the fields,
			// which protocolChanged has disabled.
			new HTTPDownloader(getNetworkElement(), false).run(operation, model.getHost(), model.getLogAID(),
					model.getUser(), model.getPasswd(), tf_FileName.getText().trim(),
					model.getMetaLightNE().getSystemParams().getModel(), model.isSiteCO(model.getMetaLightNE()
							.getFirstIndexOfHSL()), false);
		} else {
			// The server address comes from the field; user and password are passed only for FTP,
			// otherwise null.
			model.doCopyLog(operation, new IPAddress(tf_IPAddr.getText().trim()), tf_FileName.getText().trim(),
					getProtocol(), r_FTP.isSelected() ? tf_User.getText().trim() : null,
					r_FTP.isSelected() ? new String(tf_Password.getPassword()) : null);
		}
		// The model's performEdit runs after either path.
		return model.performEdit();
	}

	@Override
	public boolean hasInputErrors() {
		return getError() != null;
	}

	@Override
	public String getInputErrorMessage() {
		String message = getError();
		if (message == null) {
			throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
		}
		return message;
	}

	@Override
	public void setFocusOnErrorField() {
		if (getError() == null) {
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
		}
		errorField.requestFocus();
	}

	/** The message of the first input error, or null; errorField is set to its field. */
	private String getError() {
		// errorField is reset on every call and moved ahead of each later check, so when a message
		// is returned it points at the field that failed.
		errorField = tf_FileName;
		String file = tf_FileName.getText().trim();
		if (file.length() == 0) {
			return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
		}
		if (r_HTTP.isSelected()) {
			// The file is resolved against the working directory. Its parent must be an existing
			// directory and the file itself must not be one; "logs/x.log" fails if "logs" does not
			// exist.
			File parent = new File(file).getAbsoluteFile().getParentFile();
			if (parent == null || !parent.isDirectory() || new File(file).isDirectory()) {
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat");
			}
			// HTTP needs no server address or login, so the checks end here.
			return null;
		}
		errorField = tf_IPAddr;
		try {
			// A RuntimeException from IPAddress.valueOf counts as an invalid address, and the
			// untrimmed field text is appended to the message.
			IPAddress.valueOf(tf_IPAddr.getText().trim());
		} catch (RuntimeException e) {
			return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP") + tf_IPAddr.getText();
		}
		if (r_FTP.isSelected()) {
			errorField = tf_User;
			if (tf_User.getText().trim().length() == 0) {
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
			}
			errorField = tf_Password;
			// The password is not trimmed, so spaces alone pass this check, unlike the user name.
			if (tf_Password.getPassword().length == 0) {
				return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
			}
		}
		return null;
	}

	private void jbInit() {
		setLayout(new GridBagLayout());
		l_Target.setText(GlobalResources.getLocalString("CopyLogDialogContent.Target"));
		l_Protocol.setText(GlobalResources.getLocalString("CopyLogDialogContent.Protocol"));
		l_FileName.setText(GlobalResources.getLocalString("CopyLogDialogContent.FileName"));
		l_IPAddr.setText(GlobalResources.getLocalString("CopyLogDialogContent.IPAddr"));
		l_User.setText(GlobalResources.getLocalString("CopyLogDialogContent.User"));
		l_Password.setText(GlobalResources.getLocalString("CopyLogDialogContent.Password"));
		b_browse.setText(GlobalResources.getLocalString("CopyLogDialogContent.Browse"));
		r_HTTP.setText(Protocol.HTTP.toString());
		r_FTP.setText(Protocol.FTP.toString());
		r_TFTP.setText(Protocol.TFTP.toString());
		tf_FileName.setColumns(25);
		tf_IPAddr.setColumns(15);
		tf_User.setColumns(15);
		tf_Password.setColumns(15);
		bg_Protocol.add(r_HTTP);
		bg_Protocol.add(r_FTP);
		bg_Protocol.add(r_TFTP);
		ItemListener protocolListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				protocolChanged();
			}
		};
		r_HTTP.addItemListener(protocolListener);
		r_FTP.addItemListener(protocolListener);
		r_TFTP.addItemListener(protocolListener);
		b_browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				// The chooser opens on the current file name; only an approved choice replaces the
				// field, with an absolute path.
				chooser.setSelectedFile(new File(tf_FileName.getText().trim()));
				if (chooser.showSaveDialog(CopyLogDialogContent.this) == JFileChooser.APPROVE_OPTION) {
					tf_FileName.setText(chooser.getSelectedFile().getAbsolutePath());
				}
			}
		});
		JPanel protocols = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		protocols.setOpaque(false);
		protocols.add(r_HTTP);
		protocols.add(r_FTP);
		protocols.add(r_TFTP);
		JPanel file = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		file.setOpaque(false);
		file.add(tf_FileName);
		file.add(b_browse);
		// Each row is a label in column 0 with no weight and a field in column 1 that takes the
		// spare width; only the first row has no top gap.
		Component[][] rows = { {l_Target, cb_Target}, {l_Protocol, protocols}, {l_FileName, file},
				{l_IPAddr, tf_IPAddr}, {l_User, tf_User}, {l_Password, tf_Password} };
		for (int row = 0; row < rows.length; row++) {
			add(rows[row][0], new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 5, 0, 0, 0), 0, 0));
			add(rows[row][1], new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 5, 5, 0, 0), 0, 0));
		}
	}

	public static String getTl1Command() {
		// Built from the COPY verb and the LOG modifier.
		return Tl1CommandBuilder.getCommand(CommandVerb.COPY, CommandModifier.LOG);
	}
}
