/*
 * Modal dialog that collects a key file name, a passphrase entered twice, a key size and a fixed
 * key type, and then generates a key pair with GenerateKeyPair. OK validates the input, strips a
 * trailing ".pub" from the name and fills a Properties map with the generation settings. It then
 * closes the dialog and runs generation as a ProcessWindow task after a 200 ms pause. The task
 * stores its outcome in result, which is read right after processWindow.start returns to decide
 * whether to persist the file name under login.privatekey. Browse opens a chooser with a .pub
 * filter. showDialog keeps the latest instance in a static field so hideDialog can dispose of it.
 */
package com.talnoTec.pcgui;

import com.talnoTec.mlenum.KeyType;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.PairModel;
import com.dalmetro.util.GenerateKeyPair;
import com.talnoTec.util.Persistency;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class GenerateClientKeyDialog extends ModalDialog
{
	/**
	 * Holds the most recent instance created by showDialog; hideDialog disposes only this one.
	 */
	private static GenerateClientKeyDialog currentInstance;

	PairModel model;

	JPanel jPanel1 = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	MultiValueCheckBox ch_saveParms = new MultiValueCheckBox();
	
	JPanel p_buttons = new JPanel();

	DialogButton b_ok = new DialogButton();
	
	DialogButton b_cancel = new DialogButton();

	GridLayout gridLayout1 = new GridLayout();

	JPanel p_peer = new JPanel();

	DialogBoldLabel l_fileName = new DialogBoldLabel();

	DialogBoldLabel l_passphrase = new DialogBoldLabel();

	DialogTextField pf_fileName = new DialogTextField();

	DialogBoldLabel l_confirmPassphrase = new DialogBoldLabel();

	DialogPasswordField pf_passphrase = new DialogPasswordField();

	DialogPasswordField pf_confirmPassphrase = new DialogPasswordField();

	DialogBoldLabel l_bitNum = new DialogBoldLabel();

	DialogComboBox pf_bitNum = new DialogComboBox();

	DialogBoldLabel l_keyType = new DialogBoldLabel();
	
	DialogComboBox pf_keyType = new DialogComboBox(KeyType.class);

	DialogBoldLabel l_bits = new DialogBoldLabel();

	GridBagLayout gridBagLayout3 = new GridBagLayout();

	DialogButton b_browse = new DialogButton();
	
	/**
	 * Built by the OK handler just before the task is created, and read by the task on its own
	 * thread.
	 */
	Properties defaults;
	/**
	 * Written by the generation task; stays false until generate reports success.
	 */
	boolean result;
	
	public GenerateClientKeyDialog()
	{
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("GenerateClientKeyDialog.Title"));
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Makes Enter trigger OK, so validation runs on Enter too.
		this.getRootPane().setDefaultButton(b_ok);
		
		pack();
		setLocationRelativeTo(GlobalResources.getComTopFrame());

		b_browse.addActionListener(new ActionListener()
		{
	
			public void actionPerformed(ActionEvent e)
			{
				b_browse_actionPerformed(e);
			}
		});
		
		// The chosen size is passed to generation as the string value of "bits"; 1024 is
		// preselected.
		pf_bitNum.addItem("512");
		pf_bitNum.addItem("768");
		pf_bitNum.addItem("1024");
		pf_bitNum.setSelectedItem("1024");
		
	}

	private void jbInit() throws Exception
	{
		
		jPanel1.setLayout(gridBagLayout1);
		// The key type combo is disabled and fixed to DSA, so the algorithm sent to generation is
		// always that entry's text.
		pf_keyType.setEnabled(false);
		pf_keyType.setSelectedItem(KeyType.DSA);
		
		// Private Key
		ch_saveParms.setText(GlobalResources
				.getLocalString("GenerateClientKeyDialog.SaveForNextLogin"));
		
		l_fileName.setText(GlobalResources
				.getLocalString("GenerateClientKeyDialog.FileName"));
		// Prefills the name that the OK handler saves when the save-for-next-login box is checked.
		String fileName = Persistency
				.getProperty("login.privatekey");
		if (fileName != null)
			pf_fileName.setText(fileName);
		
		l_passphrase.setText(GlobalResources
				.getLocalString("GenerateClientKeyDialog.Passphrase"));
		
		l_confirmPassphrase.setText(GlobalResources
				.getLocalString("GenerateClientKeyDialog.ConfirmPassphrase"));
		
		l_bitNum.setText(GlobalResources
				.getLocalString("GenerateClientKeyDialog.NumOfBits"));
		
		l_bits.setText(GlobalResources
				.getLocalString("GenerateClientKeyDialog.Bits"));
		
		l_keyType.setText(GlobalResources
				.getLocalString("GenerateClientKeyDialog.KeyType"));
		
		b_browse.setText(GlobalResources.getLocalString("LoginDialog.Browse"));
		
		// Buttons
		p_buttons.setLayout(gridLayout1);
		
		b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
		b_ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				b_ok_actionPerformed(e);
			}
		});
		
		b_cancel.setText(GlobalResources
				.getLocalString("EditPasswordDialog.CancelButton"));
		b_cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				b_cancel_actionPerformed(e);
			}
		});
				
		p_buttons.setOpaque(false);
		gridLayout1.setHgap(5);

		p_peer.setLayout(gridBagLayout3);

		p_peer.setOpaque(false);
			
		
		// Panel
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		
		jPanel1.add(p_peer, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		
		p_peer.add(l_fileName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_fileName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 5), 0, 0));
		p_peer.add(b_browse, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 5), 0, 0));
		
		p_peer.add(l_passphrase, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						22, 0, 0), 0, 0));
		p_peer.add(pf_passphrase, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		
		p_peer.add(l_confirmPassphrase, new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_confirmPassphrase, new GridBagConstraints(1, 2, 1, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		
		p_peer.add(l_keyType, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 22, 0, 0), 0, 0));
		p_peer.add(pf_keyType, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 5), 0, 0));
		
		p_peer.add(l_bitNum, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						22, 0, 0), 0, 0));
		// The combo and l_bits share cell (1,4). The label is anchored EAST with a 70-pixel right
		// inset, so it sits beside the combo rather than in a new column.
		p_peer.add(pf_bitNum, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 5), 0, 0));
		
		p_peer.add(l_bits, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 70), 0, 0));

		
		// Row 1 holds the save checkbox in column 0 and the OK/Cancel pair in columns 1-2,
		// right-aligned.
		jPanel1.add(p_buttons, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						10, 0, 5, 5), 0, 0));
		p_buttons.add(b_ok);
		p_buttons.add(b_cancel);
		jPanel1.add(ch_saveParms, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 15), 0, 0));
		
	}

	// ///////////////////////////////////////////////////////////////
	private void b_cancel_actionPerformed(ActionEvent evt)
	{
		dispose();
	}

	// ///////////////////////////////////////////////////////////////
	private void b_ok_actionPerformed(ActionEvent evt)
	{
		// On invalid input the dialog stays open, because checkInputValidity has already shown the
		// reason.
		if (!checkInputValidity())
			return;
		
		String localhost = null;
		try
		{
			// The local host address becomes the key comment; "Unknown" is used when it cannot be
			// resolved.
			localhost = InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException ex)
		{
			localhost = "Unknown";
		}

		String fileName = pf_fileName.getText();
		int index = fileName.lastIndexOf('.');
		
		// The test is case-sensitive, and index > 0 keeps a bare ".pub". For example,
		// "keys/id_dsa.pub" becomes "keys/id_dsa", while "id.PUB" is passed unchanged.
		if (index > 0 && fileName.substring(index, fileName.length())
				.equals(".pub"))
			fileName = fileName.substring(0, index);
		
		defaults = new Properties();
		defaults.put("format", "openssh");
		defaults.put("algorithm", pf_keyType.getSelectedItem().toString());
		defaults.put("bits", (String) pf_bitNum.getSelectedItem());
		defaults.put("keyfile", fileName);
		// The char array from the password field is turned into a String for the properties map.
		defaults.put("password", String.valueOf(pf_passphrase.getPassword()));
		defaults.put("subject", "ssh");
		defaults.put("comment", localhost);
		
		// The dialog closes before generation starts, so no field is read after this point except
		// pf_fileName and ch_saveParms.
		dispose();
		
		Runnable task = new Runnable()
		{
			public void run()
			{
				try
				{
					// Pauses 200 ms before generating; an interrupt is ignored and generation
					// still runs.
					Thread.sleep(200);
				}
				catch (InterruptedException ex)
				{
				}
				GenerateKeyPair g = new GenerateKeyPair();
				result = g.generate(defaults);
			}
		};
		
		ProcessWindow processWindow = new ProcessWindow(null);
		processWindow.start(task, GlobalResources
				.getLocalString("ProcessWindow.MSG.Editing"));
		
		// Persists only when generation reported success and the checkbox is selected.
		if (result && ch_saveParms.getSelected())
		{
			// Set the new private key file name
			String saveFileName = pf_fileName.getText().trim();
			// Unlike the keyfile value, this strip is case-insensitive and works on trimmed text,
			// so "id.PUB " is saved as "id".
			if (saveFileName.toLowerCase().endsWith(".pub"))
			{
				int indexPub = saveFileName.lastIndexOf(".pub");
				saveFileName = saveFileName.substring(0, indexPub);
			}
			Persistency.setProperty("login.privatekey",
					saveFileName);
			Persistency.save();
		}
	}

	private boolean checkInputValidity()
	{
		if (pf_fileName.getText().trim().length() == 0)
		{
			MessageDialog
					.showErrorDialog(GlobalResources
							.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing"));
			return false;
		}
		File file = new File(pf_fileName.getText().trim());
		
		// A bare name such as "id_dsa" has no parent and passes. "nodir/id_dsa" fails when nodir
		// does not exist, as does a name that is an existing directory.
		if ((file.getParentFile() != null && !file.getParentFile().exists()) ||
				file.isDirectory())
		{
			MessageDialog
					.showErrorDialog(GlobalResources
							.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat"));
			return false;
		}
		
		// An empty passphrase is not rejected outright: the warning dialog's boolean is returned
		// directly, skipping the confirmation checks.
		if (String.valueOf(pf_passphrase.getPassword()).length() == 0)
		{
			return MessageDialog
					.showWarningDialog(GlobalResources
									.getLocalString("GenerateClientKeyDialog.ErrorMsg.MissingPassphrase"));
		}
		
		if(String.valueOf(pf_passphrase.getPassword()).length()!=0 &&
				String.valueOf(pf_confirmPassphrase.getPassword()).length() == 0)
		{
			MessageDialog
			.showErrorDialog(GlobalResources
							.getLocalString("GenerateClientKeyDialog.ErrorMsg.MissingConfirmationPassphrase"));
			return false;
		}
		
		// Both passphrases are compared as Strings; a mismatch keeps the dialog open.
		if (!String.valueOf(pf_passphrase.getPassword()).equals(String.valueOf(pf_confirmPassphrase.getPassword())))
		{
			MessageDialog
					.showErrorDialog(GlobalResources
					.getLocalString("GenerateClientKeyDialog.ErrorMsg.PasswordConfirmationDoesNotMatch"));
			return false;
		}

		return true;
	}
	
	// ///////////////////////////////////////////////////////////////
	public static void showDialog()
	{
		// Each call builds a new dialog and replaces the static reference; it is made visible
		// later on the event thread.
		currentInstance = new GenerateClientKeyDialog();

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				currentInstance.setVisible(true);
			}
		});
	}

	public static void hideDialog()
	{
		if (currentInstance != null)
			currentInstance.dispose();
	}

	void b_browse_actionPerformed(ActionEvent e) {
		String lastFileName = Persistency
				.getProperty("login.privatekey");
		File lastFile;
		// The chooser starts at the last saved key file, or at the current directory if none was
		// saved.
		if (lastFileName == null)
		{
			lastFile = new File(".");
		}
		else
		{
			lastFile = new File(lastFileName);
		}
		BrowseDialog browse = new BrowseDialog(lastFile);
		int returnVal = browse.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File selected = browse.getSelectedFile();
			
			String fname = browse.getSelectedFile().getName();
			int sufixIndex = fname.lastIndexOf(".");
			
			boolean wrongSufix = sufixIndex >= 0 &&
					!fname.substring(sufixIndex).equalsIgnoreCase(".pub");
			boolean hasSufix = sufixIndex >= 0;
			
			/*
			 * If the .pub filter is active and the user forgot to enter the sufix OR
			 * entered a sufix other than .pub, append .pub to
			 * the entered file name
			 */
			if ( browse.getFileFilter().getDescription().equals(
					GlobalResources.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter")) 
				&& (wrongSufix || !hasSufix))
			{
				pf_fileName.setText(selected.getAbsolutePath() + ".pub");
			}
			else
			{
				pf_fileName.setText(selected.getAbsolutePath());
			}
		}
	}
	
	private static class BrowseDialog extends JFileChooser
	{
		private static final String uiClassID = "PCGUIFileChooserUI";
		private static final String pubsuffix = ".pub";

		BrowseDialog(File lastFile)
		{
			super(lastFile);
			setDialogType(JFileChooser.OPEN_DIALOG);
			setDialogTitle(GlobalResources
					.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setSelectedFile(lastFile);
			// Accepts names ending in .pub, in any letter case, and directories, so the user can
			// still browse into folders.
			addChoosableFileFilter(new FileFilter()
			{
				public boolean accept(File f)
				{
					String fname = f.getName();

					int sufixIndex = f.getName().lastIndexOf(".");
					return (sufixIndex >= 0 && fname.substring(sufixIndex)
							.equalsIgnoreCase(pubsuffix))
							|| f.isDirectory();
				}

				public String getDescription()
				{
					return GlobalResources
					.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter");
				}
			});
		}

		/**
		 * Once added to its dialog, finds the enclosing JDialog to make it non-resizable and give
		 * it the window background. This requires the chooser to be shown inside a JDialog,
		 * because the lookup result is used without a null check.
		 */
		public void addNotify()
		{
			super.addNotify();
			JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(
					JDialog.class, this);
			d.setResizable(false);
			d.getContentPane().setBackground(
					UIResources.getColorResource("Dialog.Window.BG"));

		}

		/**
		 * Swing's UIManager looks up the UI delegate by this ID, so the chooser uses whatever UI
		 * is registered under "PCGUIFileChooserUI".
		 */
		public String getUIClassID()
		{
			return uiClassID;
		}
	}
}
