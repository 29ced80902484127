/*
 * Runs the operating system's ping command against one address and streams its output into a modal
 * dialog. The constructor builds the UI and then queues sendPingCommand on the network element's
 * TL1 worker, so the ping starts as soon as the dialog exists. sendPingCommand owns the Process
 * and reads it to the end, while the Stop button, the Close button and window closing destroy that
 * same Process from the UI side. The shared isRunning flag decides whether the Send/Stop button
 * starts a new ping or stops the current one.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.BrowserControl;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PingDialog extends JDialog {
	  /**
	   * Number of echo requests passed to ping; also sets the line limit in sendPingCommand.
	   */
	  private static final int REPEAT = 5;

	  public final JTextArea textAreaPing = new JTextArea();

	  private JScrollPane jScrollPane = EntityTable
	      .createScrollPaneForEntityTable();
	  private DialogButton b_ok = new DialogButton(
	      GlobalResources.getLocalString("PingDialogContent.Close"));
	  /**
	   * Labelled Stop at first because the constructor starts a ping straight away.
	   */
	  private DialogButton b_start = new DialogButton(
	      GlobalResources.getLocalString("PingDialogContent.Stop"));

	  private JPanel buttonsPanel = new JPanel();
	  private JPanel mainPanel = new JPanel();

	  private ConfigView owner;
	  private String ip;
	  /**
	   * Shared between the worker thread that reads the output and the UI handlers that destroy
	   * the process.
	   */
	  private Process proc;
	  private boolean isRunning = false;
	  private IVersionNetworkElement versionNetworkElement;

	  public PingDialog(ConfigView owner,
	      IVersionNetworkElement versionNetworkElement, String ip) {
	    super(GlobalResources.getComTopFrame(), true);

	    this.owner = owner;
	    this.ip = ip;
	    this.versionNetworkElement = versionNetworkElement;

	    try {
	      jbInit();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }

	    setTitle(MessageFormat.format(
	        GlobalResources.getLocalString("PingDialog.Title.Ping"), ip));
	    pack();
	    setLocationRelativeTo(owner);

	    // Now send the ping command
	    versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
	      public void run() {
	        sendPingCommand();
	      }
	    });

	  }

	  /**
	   * Picks a platform-specific command line, starts it, copies its standard output into the
	   * text area one line at a time, and then kills the process and resets the button to Send.
	   * Windows takes the count from -n and Linux from -c. Any other platform gets the form "ping
	   * -s <ip> 5 5", where the count is the last argument.
	   */
	  public void sendPingCommand() {
	    try {
	      String cmd = "ping " + ip;
	      // BrowserControl class from com.dalmetro.util package
	      if (BrowserControl.isWindowsPlatform()) {
	        cmd = "ping -n " + REPEAT + " " + ip;
	      } else if (BrowserControl.isLinuxPlatform()) {
	        cmd = "ping -c " + REPEAT + " " + ip;
	      } else {
	        cmd = "ping -s " + ip + " " + REPEAT + " " + REPEAT;
	      }

	      textAreaPing.setText(textAreaPing.getText());
	      proc = Runtime.getRuntime().exec(cmd);

	      isRunning = true;
	      InputStream is = proc.getInputStream();
	      int x, lines = 0;
	      StringBuffer sb = new StringBuffer();
	      // With REPEAT = 5 the loop stops after 7 newlines, which is room for a header, five
	      // replies and one more line. The summary that ping prints afterwards is dropped. The
	      // read happens before the line check, so one extra character is consumed and thrown away
	      // once the limit is reached.
	      while ((x = is.read()) != -1 && lines < (2 + REPEAT)) {// One character
	                                                             // at a time
	        sb.append((char) x);
	        // The text area is refreshed only when a line is complete. Two spaces are appended
	        // after each newline so the next line is indented, and the first line gets its two
	        // spaces from the prefix added in setText.
	        if (x == '\n') {
	          sb.append("  ");
	          lines++;
	          // 2 spaces to match the first line
	          textAreaPing.setText("  " + sb.toString());
	        }
	      }

	      // proc may already be null if stopProcess or the close handler cleared it while this
	      // loop was running.
	      if (proc != null) {
	        proc.destroy();
	      }

	      isRunning = false;
	      b_start.setText(GlobalResources
	          .getLocalString("PingDialogContent.Send"));
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	  }

	  private void jbInit() throws Exception {
	    this.setLayout(new GridBagLayout());
	    // Preferred, minimum and maximum sizes are all 350x220, and together with
	    // setResizable(false) this fixes the window size.
	    this.setPreferredSize(new Dimension(350, 220));
	    this.setMinimumSize(new Dimension(350, 220));
	    this.setMaximumSize(new Dimension(350, 220));
	    this.setModal(true);
	    this.setResizable(false);

	    // Closing the window with the frame control follows the same path as the Close button, so
	    // a running ping process is killed either way.
	    addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	        ok_actionPerformed();
	      }
	    });

	    // create & config Text Area
	    jScrollPane.setViewportView(textAreaPing);
	    textAreaPing.setEditable(false);
	    textAreaPing.setBackground(UIResources
	        .getColorResource("TL1Command.Text.BG"));
	    textAreaPing.setFont(UIResources
	        .getFontResource("Dialog.PlainLabel.FONT"));
	    jScrollPane.setBackground(textAreaPing.getBackground());
	    jScrollPane.getViewport().setBackground(textAreaPing.getBackground());
	    textAreaPing.setText(" ");

	    // add component to main Panel
	    mainPanel.setLayout(new GridBagLayout());
	    mainPanel.add(jScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0,
	            0, 0), 0, 0));

	    // create Buttons
	    b_ok.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        ok_actionPerformed();
	      }
	    });

	    b_start.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {

	        // isRunning only becomes true once exec has returned on the worker thread. A click
	        // before that point takes the start branch.
	        if (!isRunning) {
	          b_start.setText(GlobalResources
	              .getLocalString("PingDialogContent.Stop"));
	          textAreaPing.setText("");
	          versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
	            public void run() {
	              sendPingCommand();
	            }
	          });

	        } else {
	          b_start.setText(GlobalResources
	              .getLocalString("PingDialogContent.Send"));
	          stopProcess();
	        }

	      }
	    });

	    // add components to buttons panel
	    buttonsPanel.setLayout(new GridBagLayout());
	    // The 200-pixel left inset pushes the Send/Stop button toward the right, next to Close.
	    buttonsPanel.add(b_start, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
	        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5,
	            200, 5, 5), 0, 0));
	    buttonsPanel.add(b_ok, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
	        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5,
	            5, 5, 5), 0, 0));

	    // add components to window
	    this.setLocationRelativeTo(owner);
	    mainPanel.setOpaque(false);
	    buttonsPanel.setOpaque(false);
	    // Replaces the GridBagLayout set at the top of jbInit. The panels below are added with
	    // BorderLayout constraint strings.
	    this.setLayout(new BorderLayout());
	    getContentPane().add(mainPanel, "Center");
	    getContentPane().add(buttonsPanel, "South");
	    getContentPane().setBackground(
	        UIResources.getColorResource("Dialog.Window.BG"));

	  }

	  /**
	   * Destroying the process ends the worker's read loop, which then finds proc null and skips
	   * its own destroy.
	   */
	  private void stopProcess() {
	    if (proc != null) {
	      proc.destroy();
	      proc = null;
	    }
	    isRunning = false;
	    b_start.setText(GlobalResources.getLocalString("PingDialogContent.Send"));
	  }

	  /**
	   * Kills any running ping. It only disposes the dialog through the owner's destroyPingDialog
	   * when the owner is a DetectedML42CPEListView; for other owners nothing else is done here.
	   */
	  private void ok_actionPerformed() {
	    if (proc != null) {
	      proc.destroy();
	      proc = null;
	    }

	    if (owner instanceof DetectedML42CPEListView) {
	      ((DetectedML42CPEListView) owner).destroyPingDialog();
	    }
	  }
}
