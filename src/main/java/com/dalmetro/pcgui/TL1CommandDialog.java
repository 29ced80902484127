package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.FieldLabel;
import com.dalmetro.pcgui.comp.ObjectTable;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.util.AsciiDocument;
import com.dalmetro.util.ParseUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Sends raw TL1 commands typed by the user to the selected network element and logs each
 * command with its response (Tools > TL1 Command).
 */
public class TL1CommandDialog extends ModalDialog {

	/**
	 * Holds the most recently shown dialog only, so hideDialog disposes that one.
	 */
	private static TL1CommandDialog currentInstance;

	/** Passed to executeRawTL1Command: 30 seconds each. */
	private static final int[] TIMEOUTS = {30 * 1000, 30 * 1000};

	private IVersionNetworkElement versionNetworkElement;
	private IPairModel model;
	private JPanel panel1 = new JPanel();
	private FieldLabel fieldLabel1 = new FieldLabel();
	private JScrollPane jScrollPane1 = ObjectTable.createScrollPaneForEntityTable();
	private FieldLabel fieldLabel2 = new FieldLabel();
	private DialogTextField tf_command = new DialogTextField();
	private DialogButton b_send = new DialogButton();
	private JTextArea ta_log = new JTextArea();
	private DialogButton b_close = new DialogButton();

	private TL1CommandDialog(IVersionNetworkElement versionNetworkElement) {
		super(GlobalResources.getTopFrame(), GlobalResources.getLocalString("TL1CommandDialog.Title"));
		this.versionNetworkElement = versionNetworkElement;
		// Never null here, because showDialog only builds the dialog after checking the pair
		// model.
		this.model = versionNetworkElement.getPairModel();
		setResizable(true);
		// A failure while building the layout is only printed, and construction carries on.
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Database change notifications caused by the user's own commands are not filtered while
		// the dialog is open; dispose() turns the filter back on.
		model.setDBCHFileterOnUserEnabled(false);
		setLocationRelativeTo(GlobalResources.getTopFrame());
		// Enter in the command field presses Send.
		getRootPane().setDefaultButton(b_send);

		// A '?' is refused with a beep; a newline (from a paste) ends the command and sends it.
		tf_command.setDocument(new AsciiDocument() {
			public void insertString(int offset, String text, AttributeSet a) throws BadLocationException {
				// A paste that contains a '?' anywhere is refused as a whole, not just the '?'.
				if (text.indexOf('?') != -1) {
					Toolkit.getDefaultToolkit().beep();
				} else if (text.indexOf('\n') != -1) {
					// Only the text before the first newline is kept. For example, pasting
					// "A;\nB;" inserts "A;" and sends it, and "B;" is dropped.
					super.insertString(offset, text.substring(0, text.indexOf('\n')), a);
					// super.insertString has already run, so sendCommand reads the field with the
					// pasted text in it.
					sendCommand();
				} else {
					super.insertString(offset, text, a);
				}
			}
		});
	}

	private void jbInit() throws Exception {
		getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		panel1.setLayout(new GridBagLayout());
		panel1.setOpaque(false);
		fieldLabel1.setText(GlobalResources.getLocalString("TL1CommandDialog.RequestRespondLogLabel"));
		fieldLabel2.setText(GlobalResources.getLocalString("TL1CommandDialog.TypeNewCommandLabel"));
		b_send.setText(GlobalResources.getLocalString("TL1CommandDialog.SendCommandButton"));
		b_send.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendCommand();
			}
		});
		b_close.setText(GlobalResources.getLocalString("TL1CommandDialog.CloseButton"));
		b_close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		ta_log.setEditable(false);
		ta_log.setRows(25);
		ta_log.setColumns(50);
		ta_log.setWrapStyleWord(true);
		ta_log.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		ta_log.setForeground(UIResources.getColorResource("TL1Command.Text.FG"));
		ta_log.setFont(UIResources.getFontResource("TL1Command.Text.FONT"));
		jScrollPane1.setBackground(ta_log.getBackground());
		jScrollPane1.getViewport().setBackground(ta_log.getBackground());
		jScrollPane1.getViewport().add(ta_log, null);

		getContentPane().add(panel1);
		panel1.add(fieldLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 7, 0, 0), 0, 0));
		panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0));
		panel1.add(fieldLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
		panel1.add(tf_command, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 7, 0, 0), 0, 0));
		panel1.add(b_send, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		panel1.add(b_close, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
	}

	/**
	 * Echoes the command (spaces outside quotes removed) to the log and runs it on the element's
	 * TL1 worker, so the event thread does not wait for the response.
	 */
	private void sendCommand() {
		final String cmd = ParseUtil.removeSpaces(tf_command.getText(), '"');
		tf_command.setText("");
		// Runs on the event thread (a button action or a document insert), so the log is appended
		// in send order.
		ta_log.append(cmd);
		versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
			public void run() {
				// Blocks the TL1 worker, not the event thread, until the response arrives or the
				// timeouts run out. A null response adds nothing to the log.
				final String resp = model.getPair().executeRawTL1Command(cmd, TIMEOUTS);
				if (resp != null) {
					// The text area is only changed on the event thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							ta_log.append(resp);
						}
					});
				}
			}
		});
	}

	public void dispose() {
		// Undoes the constructor's setDBCHFileterOnUserEnabled(false). The close button and
		// hideDialog both come through here.
		model.setDBCHFileterOnUserEnabled(true);
		super.dispose();
	}

	/**
	 * Opens the dialog for the selected network element; without a logged-in element selected
	 * there is nothing to send to and nothing is shown.
	 */
	public static void showDialog() {
		NetworkElement ne = GlobalResources.getSelectedNetworkElement();
		if (ne == null || ne.getVerNetworkElement() == null || ne.getVerNetworkElement().getPairModel() == null)
			return;
		// Any earlier dialog is disposed first, so at most one stays open and its filter is turned
		// back on.
		hideDialog();
		final TL1CommandDialog dialog = new TL1CommandDialog(ne.getVerNetworkElement());
		currentInstance = dialog;
		// requestFocusInWindow only takes effect once the window is showing, so it waits for
		// windowOpened.
		dialog.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				dialog.tf_command.requestFocusInWindow();
			}
		});
		// Shown from a later event, so showDialog returns at once with currentInstance already
		// set.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.setVisible(true);
			}
		});
	}

	public static void hideDialog() {
		if (currentInstance != null) {
			currentInstance.dispose();
			currentInstance = null;
		}
	}
}
