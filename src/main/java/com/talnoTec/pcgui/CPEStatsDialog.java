/*
 * Shows one shared dialog that writes the text "show\n" to a device output stream and displays
 * whatever arrives on the paired input stream in a read-only text area. showDialog either creates
 * the static instance or gives the existing one new streams, then starts the reader, clears the
 * log, sends the command and makes the dialog visible. A background thread reads the input in
 * chunks of up to 4000 bytes, appends each chunk, and scrolls to the bottom when a chunk holds the
 * prompt "CPE>". Closing sets the shared stopRead flag, which the reader checks before each read,
 * and setInputOutput clears that flag again for the next use.
 */
package com.talnoTec.pcgui;

import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * <p>
 * Title: CPEStatsDialog
 * </p>
 * <p>
 * Description: Dialog that sends a show command to the CPE and displays the
 * output read from its input stream.
 * </p>
 */

public class CPEStatsDialog extends ModalDialog {
	/**
	 * The reader thread checks this pane for null and for a showing vertical scroll bar before it
	 * scrolls.
	 */
	private final JScrollPane jScrollPane1 = EntityTable
			.createScrollPaneForEntityTable();
	private final JTextArea ta_log = new JTextArea();

	/**
	 * The constructor and setInputOutput set these streams, and the reader thread reads them again
	 * on each loop pass.
	 */
	private InputStream in;
	private OutputStream out;
	private boolean stopRead;

	/**
	 * startReadingFromInput uses this thread to decide whether a reader is still alive.
	 */
	private Thread readerThread;

	/**
	 * showDialog reuses this one dialog across calls; hideDialog disposes it but keeps the
	 * reference.
	 */
	private static CPEStatsDialog currentInstance;

	/**
	 * CTOR with normal parameters, just like Dialog CTOR
	 * 
	 * @param frame
	 *            frame
	 * @param title
	 *            title
	 * @param modal
	 *            modal
	 */
	public CPEStatsDialog(Frame frame, String title, boolean modal,
			InputStream in, OutputStream out) {
		super(GlobalResources.getComTopFrame(),
				GlobalResources.getLocalString("CPEStatsDialog.Title"));
		// A layout failure is only printed, so the dialog is still built and its streams are still
		// stored.
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.in = in;
		this.out = out;
		setLocationRelativeTo(GlobalResources.getComTopFrame());
	}

	/**
	 * CTOR with default values
	 */
	public CPEStatsDialog(InputStream in, OutputStream out) {
		this(null, "", false, in, out);
	}

	void jbInit() throws Exception {
		JPanel panel1 = new JPanel();
		JPanel button_panel = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FieldLabel fieldLabel1 = new FieldLabel();
		FieldLabel fieldLabel2 = new FieldLabel();
		DialogButton b_send = new DialogButton();
		DialogButton b_clear = new DialogButton();
		DialogButton jButton1 = new DialogButton();

		getContentPane().setBackground(
				UIResources.getColorResource("TL1Command.Window.BG"));
		setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		panel1.setLayout(gridBagLayout1);

		b_send.setText(GlobalResources.getLocalString("CPEStatsDialog.ShowButton"));
		b_send.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendCommand();
			}
		});

		b_clear.setText(GlobalResources.getLocalString("CPEStatsDialog.ClearButton"));
		b_clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear();
			}
		});

		ta_log.setEditable(false);
		// With 25 rows and 80 columns the text area has a preferred size that pack() sizes the
		// dialog to.
		ta_log.setRows(25);
		ta_log.setColumns(80);
		ta_log.setLineWrap(true);
		ta_log.setWrapStyleWord(true);

		jButton1.setText(GlobalResources.getLocalString("CPEStatsDialog.CloseButton"));
				jButton1.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						hideDialog();
					}
				});
				
				panel1.setOpaque(false);
				button_panel.setOpaque(false);
				ta_log.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
				ta_log.setForeground(UIResources.getColorResource("TL1Command.Text.FG"));
				ta_log.setFont(new Font("Courier New", Font.BOLD, 11));
				jScrollPane1.setBackground(ta_log.getBackground());
				jScrollPane1.getViewport().setBackground(ta_log.getBackground());
				getContentPane().add(panel1);
				panel1.add(fieldLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0,
						0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(3, 7, 0, 0), 0, 0));
				panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0,
						1.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(3, 7, 0, 7), 0, 0));
				jScrollPane1.getViewport().add(ta_log, null);
				panel1.add(fieldLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0,
						0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 7, 0, 0), 0, 0));
				panel1.add(button_panel, new GridBagConstraints(1, 3, 1, 1,
						0.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
				button_panel.add(b_send, null);
				button_panel.add(b_clear, null);
				button_panel.add(jButton1, null);
				
	    // Because line wrap is on, long lines wrap to the viewport width, so no horizontal scroll
	    // bar is needed.
	    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				}
	
	private void sendCommand () {
		String command = "show\n"; 
		try {
			// On an IOException nothing is reported, and the log just gets no reply.
			out.write(command.getBytes());
			out.flush();
		} catch (IOException ex) {
		}
	}

	private void clear () {
		ta_log.setText(null);
	}


	private void hideDialog () {
		// The reader sees this flag only at the top of its loop, so a read that is already blocked
		// must return first.
		stopRead = true;
		if (currentInstance != null) {
			currentInstance.dispose();
		}
	}

	public static CPEStatsDialog showDialog (InputStream in, OutputStream out) {

		if (currentInstance == null) {
			currentInstance = new CPEStatsDialog(in, out);
		} else {
			currentInstance.setInputOutput(in, out);
		}
		// The reader starts before the command is written, so a reader is running when the reply
		// comes in.
		currentInstance.startReadingFromInput();
		currentInstance.clear();
		currentInstance.sendCommand();
		currentInstance.setVisible(true);
		return currentInstance;
	}

	
	public void setInputOutput(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
		stopRead = false;
	}

	
	/**
	 * A call starts a new reader thread unless the previous one is still alive. Text is appended
	 * from this thread, not from the event dispatch thread.
	 */
	public synchronized void startReadingFromInput() {
		// A live reader is kept, and because it reads the in field on every pass it picks up
		// streams set by setInputOutput.
		if (readerThread != null && readerThread.isAlive()) {
			return;
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				// Each read fills at most 4000 bytes, and only the first byteRead bytes are turned
				// into a String with the default charset.
				final int N = 4000;
				final byte[] b = new byte[N];
				String s;
				int byteRead = 0;
				while (!stopRead && in != null) {
					try {
						byteRead = in.read(b);
					} catch (IOException ex) {
						break;
					}
					// When a read returns zero bytes, the thread waits 10 ms before trying again
					// instead of looping at once.
					if (byteRead == 0) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException ex1) {
						}
						;
						continue;
					} 
					s = new String(b, 0, byteRead);
					ta_log.append(s);
					ta_log.repaint();
					// scroll to the end when the CPE prompt arrives
					if (jScrollPane1 != null && jScrollPane1.getVerticalScrollBar().isShowing()) {
					  // Only a chunk that holds the prompt moves the view to y equal to the full
					  // text height, for example Point(0, 900) for a 900-pixel area.
					  if (s.indexOf("CPE>") != -1) {
				      int hight = (int) ta_log.getBounds().getHeight();
					    jScrollPane1.getViewport().setViewPosition(new Point(0, hight));
				    	ta_log.repaint();
					  }
					}
				}
			}
		});
		readerThread = t;
		t.start();
	}
}
