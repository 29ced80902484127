package com.talnoTec.pcgui;

import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.pcgui.view.config.SFTPServerView;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.SFTPPublicKeyFile;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog that lets the user choose a file name and generates an SFTP public
 * key file under that name.
 */
public class GenerateSftpKeyFileDialog extends ModalDialog {
	private static GenerateSftpKeyFileDialog currentInstance;
	PairModel model;

	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel p_buttons = new JPanel();
	DialogButton b_ok = new DialogButton();
	DialogButton b_cancel = new DialogButton();
	GridLayout gridLayout1 = new GridLayout();
	JPanel p_peer = new JPanel();
	JPanel p_button = new JPanel();
	DialogBoldLabel l_fileName = new DialogBoldLabel();
	DialogTextField pf_fileName = new DialogTextField();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	DialogButton b_browse = new DialogButton();
	Properties defaults;
	boolean result;
	private static SFTPServerView sftpView;

	/**
	 * Constructor
	 */
	public GenerateSftpKeyFileDialog(SFTPServerView sftpView) {
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("GenerateSftpKeyFileDialog.Title"));
		// sftpView is static, so each new dialog replaces the view that cancel notifies for all
		// instances.
		this.sftpView = sftpView;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		getRootPane().setDefaultButton(b_ok);

		pack();
		setLocationRelativeTo(GlobalResources.getComTopFrame());

		b_browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_browse_actionPerformed(e);
			}
		});
	}

	/**
	 * Component initialization.
	 * 
	 * @throws java.lang.Exception Java Bean exception
	 */
	private void jbInit() throws Exception {
		// set panel
		jPanel1.setLayout(gridBagLayout1);

		l_fileName.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.FileName"));

		String fileName = Persistency.getProperty("sftp.publickey");
		if (fileName != null) {
			pf_fileName.setText(fileName);
			pf_fileName.setToolTipText(fileName);
		}

		// Browse button
		b_browse.setText(GlobalResources.getLocalString("LoginDialog.Browse"));

		p_buttons.setLayout(gridLayout1);
		b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
		b_ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_ok_actionPerformed(e);
			}
		});
		b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
		b_cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_cancel_actionPerformed(e);
			}
		});

		p_buttons.setOpaque(false);
		gridLayout1.setHgap(5);

		// Peer panel
		p_peer.setLayout(gridBagLayout3);
		p_peer.setOpaque(false);

		// Contents:
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		jPanel1.add(p_peer,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 0, 0), 0, 0));
		p_peer.add(l_fileName,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_fileName,
				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(b_browse,
				new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 0, 5), 0, 0));

		jPanel1.add(p_buttons,
				new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 5, 5), 0, 0));
		p_buttons.add(b_ok);
		p_buttons.add(b_cancel);
	}

	/**
	 * Cancel the dialog and exit this dialog without an action.
	 * 
	 * @param evt Event that caused this action.
	 *            <p>
	 *            This dialog is disposed and the SFTP view is told to dispose
	 *            its dialog.
	 */
	private void b_cancel_actionPerformed(ActionEvent evt) {
		this.dispose();
		sftpView.disposeDialog();
	}

	/**
	 * OK button press action. Closes the dialog, generates the public key file
	 * and, on success, stores the chosen file name.
	 * 
	 * @param evt Event that caused this action.
	 */
	private void b_ok_actionPerformed(ActionEvent evt) {
		if (!checkInputValidity())
			return;

		String localhost;
		try {
			localhost = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException ex) {
			// Without a resolvable local address the key comment becomes the literal "Unknown";
			// generation still proceeds.
			localhost = "Unknown";
		}

		String fileName = pf_fileName.getText();
		// A trailing ".pub" (exact lowercase) is stripped so "keyfile" names the key without
		// suffix; "id.pub" becomes "id", while "id.PUB" or ".pub" alone (index 0) is kept as is.
		int index = fileName.lastIndexOf('.');
		if ((index > 0) && (fileName.substring(index, fileName.length()).equals(".pub")))
			fileName = fileName.substring(0, index);
		defaults = new Properties();
		defaults.put("format", "openssh");
		defaults.put("keyfile", fileName);
		defaults.put("subject", "ssh");
		defaults.put("comment", localhost);
		// The dialog is disposed before generation, so a generation failure leaves no dialog to
		// correct the name in.
		this.dispose();

		Runnable task = new Runnable() {
			public void run() {

				try {
					// The short pause before generating lets the disposed dialog finish closing
					// before the work starts.
					Thread.sleep(200);
				} catch (InterruptedException e) {}
				;
				// generate the public key
				SFTPPublicKeyFile keyFile = new SFTPPublicKeyFile();
				try {
					keyFile.readFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The generator receives the full trimmed field text, including any ".pub" suffix,
				// not the stripped name placed in defaults.
				result = keyFile.generate(pf_fileName.getText().trim());
			}
		};

		ProcessWindow processWindow = new ProcessWindow(null);
		processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));

		// save property
		if (result) {
			String saveFileName = pf_fileName.getText().trim();
			// Unlike the earlier strip, this match ignores case, so "key.PUB" is saved as "key"
			// and the field is shown again without suffix next time.
			if (saveFileName.toLowerCase().endsWith(".pub")) {
				int indexPub = saveFileName.lastIndexOf(".pub");
				saveFileName = saveFileName.substring(0, indexPub);
			}
			Persistency.setProperty("sftp.publickey", saveFileName);
			Persistency.save();
		}

	}

	/**
	 * Checks the file name field before allowing an OK action: it must not be
	 * empty, its parent directory must exist and it must not be a directory.
	 * 
	 * @return <b>true</b> if the file name is valid,
	 *         <p>
	 *         <b>false</b> otherwise
	 */
	private boolean checkInputValidity() {
		// A name of only spaces counts as empty, since every later use trims the text first.
		if (pf_fileName.getText().trim().length() == 0) {
			MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing"));
			return false;
		}
		File file = new File(pf_fileName.getText().trim());
		// A bare name such as "key" has no parent file and passes; only a named parent directory
		// must already exist.
		if ((file.getParentFile() != null && !file.getParentFile().exists()) || file.isDirectory()) {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat"));
			return false;
		}
		return true;
	}

	/**
	 * Activate the window.
	 * 
	 * Creates a new instance and shows it later on the event dispatch thread.
	 */
	public static void showDialog() {
		// Reuses the static sftpView from the last constructed dialog; before any construction it
		// is null and cancel would fail on it.
		currentInstance = new GenerateSftpKeyFileDialog(sftpView);
		// Showing is deferred to the event dispatch thread; a modal setVisible blocks, so the
		// caller returns at once.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				currentInstance.setVisible(true);
			}
		});

	}

	/**
	 * Disposes the currently active dialog, if any.
	 */
	public static void hideDialog() {
		// Only the instance made by showDialog is tracked; dialogs built directly with the
		// constructor are not disposed here.
		if (currentInstance != null)
			currentInstance.dispose();
	}

	/**
	 * Browse for Public Key file button action.
	 * 
	 * @param e Event that initiated this action.
	 *          <p>
	 *          Lets the user select the key file; when the .pub filter is active
	 *          and the name lacks that suffix, ".pub" is appended.
	 */
	void b_browse_actionPerformed(ActionEvent e) {
		File lastFile;
		String lastFileName = "";
		// lastFileName is always "" here, so the chooser always starts from new File("").
		if (lastFileName == null)
			lastFile = new File(".");
		else
			lastFile = new File(lastFileName);
		BrowseDialog browse = new BrowseDialog(lastFile);

		int result = browse.showSaveDialog(this);
		if (result == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			String fname = browse.getSelectedFile().getName();
			int sufixIndex = fname.lastIndexOf(".");
			boolean wrongSufix = (sufixIndex >= 0 && !fname.substring(sufixIndex).equalsIgnoreCase(".pub"));
			boolean hasSufix = (sufixIndex >= 0);

			// The filter is identified by its localized description, so both places must use the
			// same resource key.
			if ((browse.getFileFilter().getDescription()
					.equals(GlobalResources.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter")))
					&& ((wrongSufix) || (!hasSufix)))
				pf_fileName.setText(selected.getAbsolutePath() + ".pub");
			else
				pf_fileName.setText(selected.getAbsolutePath());
		}

	}

	private static class BrowseDialog extends JFileChooser {
		private static final String uiClassID = "PCGUIFileChooserUI";
		private static final String pubsuffix = ".pub";

		BrowseDialog(File lastFile) {
			super(lastFile);
			// The chooser is opened with showSaveDialog, which sets the dialog type to save; this
			// OPEN_DIALOG setting does not persist.
			setDialogType(OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setSelectedFile(lastFile);
			final String suffix = pubsuffix;
			addChoosableFileFilter(new FileFilter() {
				public boolean accept(File f) {
					String fname = f.getName();
					int sufixIndex = f.getName().lastIndexOf(".");
					// Directories are accepted so the user can still navigate while the .pub
					// filter is active.
					return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(suffix)) || f.isDirectory();
				}

				public String getDescription() {
					return GlobalResources.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter");
				}
			});
		}

		public void addNotify() {
			super.addNotify();
			// Assumes the chooser is always hosted in a JDialog, as showSaveDialog does; another
			// container makes d null.
			JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
			d.setResizable(false);
			d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		}

		/**
		 * A custom UI class ID requires a matching UI delegate registered with the UIManager, or
		 * the chooser cannot be built.
		 */
		public String getUIClassID() {
			return uiClassID;
		}
	}

}
