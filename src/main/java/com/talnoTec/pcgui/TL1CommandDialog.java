/*
 * Provides a dialog where the user types raw TL1 commands for one network element and reads a
 * running log of requests and responses. A typed Enter, a newline inside inserted text or the send
 * button all lead to sendCommand(). That method echoes the command into the log and hands its
 * execution to the element's TL1 worker, which appends the response when it arrives. While the
 * dialog exists the pair model's DBCH filter on user is switched off, and dispose() switches it
 * back on.
 */
package com.talnoTec.pcgui;

import com.dalmetro.pcgui.model.IPairModel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.util.AsciiDocument;
import com.talnoTec.util.ParseUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class TL1CommandDialog extends ModalDialog 
{
	private IPairModel model;
	/**
	 * Passed unchanged with every raw command; both entries are 30000 ms.
	 */
	private int[] TIMEOUTS = {30 * 1000, 30 * 1000};  // 30 seconds
	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FieldLabel fieldLabel1 = new FieldLabel();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	FieldLabel fieldLabel2 = new FieldLabel();
	DialogTextField tf_command = new DialogTextField();
	DialogButton b_send = new DialogButton();
	JTextArea ta_log = new JTextArea();
	DialogButton jButton1 = new DialogButton();
	VersionNetworkElement versionNetworkElement;

	/**
	 * jbInit() and pack() run before the model is fetched, so a layout failure is printed and
	 * construction still goes on with the model setup below.
	 */
	public TL1CommandDialog(VersionNetworkElement newVersionNetworkElement) {
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TL1CommandDialog.Title"), newVersionNetworkElement);

		versionNetworkElement = newVersionNetworkElement;

		this.setResizable(true);

		try {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

		model = versionNetworkElement.getPairModel();

		// Switched off here and back on only in dispose(), so closing the dialog must go through
		// dispose() to restore it.
		model.setDBCHFileterOnUserEnabled(false);
		setLocationRelativeTo(GlobalResources.getComTopFrame());
		getRootPane().setDefaultButton(jButton1);

		// Any insertion containing '?' is rejected whole with a beep. For one containing a
		// newline, only the text before the first newline is inserted and the command is sent:
		// pasting ABC\nDEF into an empty field inserts ABC, sends it and drops DEF.
		tf_command.setDocument(new AsciiDocument() {
			public void insertString(int offset, String text, AttributeSet a) throws BadLocationException {
				if (text.indexOf('?') == -1) {
					// A newline in the inserted text sends the command; the text after it is ignored
					if (text.indexOf('\n') != -1)
					{
						int indexOfNewLine = (text.indexOf('\n')<0?Integer.MAX_VALUE:text.indexOf('\n'));
						super.insertString(offset, text.substring(0,indexOfNewLine), a);
                      	sendCommand();
					}
					else
					{
					   super.insertString(offset, text, a);
					}
				}
				else {
					Toolkit.getDefaultToolkit().beep();
				}
			}
		});
		// Focus and caret are set through invokeLater so they apply after the window is shown; the
		// listener then removes itself, so this runs on the first showing only.
		addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				SwingUtilities.invokeLater(new Runnable() {
					public void run(){
						tf_command.requestFocus();
        				tf_command.setCaretPosition(0);
					}
				});
				removeComponentListener(this);
			}
		});
	}

	void jbInit() throws Exception {
		this.getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		this.setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		panel1.setLayout(gridBagLayout1);
		fieldLabel1.setText(GlobalResources.getLocalString("TL1CommandDialog.RequestRespondLogLabel"));

		fieldLabel2.setText(GlobalResources.getLocalString("TL1CommandDialog.TypeNewCommandLabel"));
		b_send.setText(GlobalResources.getLocalString("TL1CommandDialog.SendCommandButton"));
		b_send.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendCommand();
			}
		});
		// A typed Enter reaches sendCommand() through this listener, while pasted newlines reach
		// it through the document override.
		tf_command.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendCommand();
			}
		});

		ta_log.setEditable(false);
		// Rows and columns set the log's preferred size, which pack() in the constructor uses to
		// size the dialog.
		ta_log.setRows(25);
		ta_log.setColumns(50);
		ta_log.setWrapStyleWord(true);
		jButton1.setText(GlobalResources.getLocalString("TL1CommandDialog.CloseButton"));
		jButton1.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				hideDialog();
			}
				});
		panel1.setOpaque(false);

		ta_log.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		ta_log.setForeground(UIResources.getColorResource("TL1Command.Text.FG"));
		ta_log.setFont(UIResources.getFontResource("TL1Command.Text.FONT"));

		jScrollPane1.setBackground(ta_log.getBackground());
		jScrollPane1.getViewport().setBackground(ta_log.getBackground());

		getContentPane().add(panel1);
		// Rows are: log label, log (spanning both columns and the only cell with vertical weight,
		// so it takes the extra height), command label, command field with the send button beside
		// it, and close button.
		panel1.add(fieldLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 7, 0, 0), 0, 0));
		panel1.add(jScrollPane1,  new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0));
		jScrollPane1.getViewport().add(ta_log, null);
		panel1.add(fieldLabel2,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
		panel1.add(tf_command,   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 7, 0, 0), 0, 0));
		panel1.add(b_send,   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		panel1.add(jButton1,   new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
	}

	/**
	 * The command is echoed to the log on the calling thread, and the TL1 call runs on the
	 * element's TL1 worker; a null response leaves the log unchanged.
	 */
	void sendCommand() {
		// The worker task uses the command captured here, so a second send before the task runs
		// does not replace it.
		final String cmd = ParseUtil.removeSpaces(tf_command.getText(), '\"');
		tf_command.setText("");

		ta_log.append(cmd);


		versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
			public void run() {
				String resp = null;

				resp = model.getPair().executeRawTL1Command(cmd, TIMEOUTS);

				if (resp != null) {
					ta_log.append(resp);
				}
			}
		});
	}

	/**
	 * setVisible(true) is deferred to the event queue, so this method returns before the dialog
	 * appears.
	 */
	public void showDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(true);
			}
		});
	}

	public void dispose() {
		model.setDBCHFileterOnUserEnabled(true);
		super.dispose();
	}

	/**
	 * Hiding disposes the dialog, which also re-enables the filter.
	 */
	public void hideDialog() {
		dispose();
	}
}
