/*
 * Shows the output of an operating-system ping against one address in a fixed-size modal dialog.
 * The constructor builds the UI and queues sendPingCommand on the network element's TL1 worker.
 * That run starts the ping process, streams up to seven lines into the text area, destroys the
 * process and relabels the start button. The start button either queues another run or stops the
 * current one, through the shared proc and isRunning fields. Closing the dialog, by button or by
 * window close, destroys any process and lets a DetectedML42CPEListView owner destroy the dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.BrowserControl;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.talnoTec.pcgui.view.ConfigView;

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

/**
 * Ping dialog constructor to send Linux or Windows PING command to a CPE.
 */
public class PingDialog extends JDialog {
    
    /**
     * Holds the ping output. The start button clears it before a new run, and sendPingCommand
     * rewrites it with the text gathered so far after each newline.
     */
    public final JTextArea textAreaPing = new JTextArea();
    /**
     * Number of packets to be sent.     
     */
    private static final int REPEAT = 5;
    private JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
    private DialogButton b_ok = new DialogButton(GlobalResources.getLocalString("PingDialogContent.Close"));
    /**
     * Starts with the Stop label because the constructor already queues a run; sendPingCommand and
     * stopProcess switch it back to Send.
     */
    private DialogButton b_start = new DialogButton(GlobalResources.getLocalString("PingDialogContent.Stop"));
    private JPanel buttonsPanel = new JPanel();
    private JPanel mainPanel = new JPanel();
    private ConfigView owner;
    private String ip;
    /**
     * Set by sendPingCommand. stopProcess and ok_actionPerformed destroy it and null it, while the
     * normal end of sendPingCommand destroys it but keeps the reference.
     */
    private Process proc;
    /**
     * Flag to indicate if the PING process is running.     
     */
    private boolean isRunning = false;

    /**
     * Supplies the TL1 worker on which each ping run is queued, so the blocking read of the
     * process output happens there rather than in the constructor or the button handler.
     */
    private IVersionNetworkElement versionNetworkElement;

    //Construct the dialog
    public PingDialog(ConfigView owner,IVersionNetworkElement versionNetworkElement,String ip) {
        super(GlobalResources.getComTopFrame(), true);
        
        this.owner = owner;
        this.ip = ip;
        this.versionNetworkElement=versionNetworkElement;
        try {
            // A failure in jbInit is only printed; the dialog is still titled, packed and
            // positioned.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(MessageFormat.format(GlobalResources.getLocalString("PingDialog.Title.Ping"), ip));
        pack();
        setLocationRelativeTo(owner);
        // The first run starts automatically, and because it is queued, the constructor returns
        // before the ping process is read.
        versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
            public void run() {
                sendPingCommand();
            }
        });
    }

    /**
     * Send PING command .
     */
    public void sendPingCommand() {
        try {

            String[] cmd = {"ping", ip};

            // Windows takes the packet count after -n and Linux after -c. Any other platform gets
            // the address followed by REPEAT twice.
            if (BrowserControl.isWindowsPlatform()) {
                cmd = new String[]{"ping", "-n", String.valueOf(REPEAT), ip};
            } else if (BrowserControl.isLinuxPlatform()) {
                cmd = new String[]{"ping", "-c", String.valueOf(REPEAT), ip};
            } else {
                cmd = new String[]{"ping", "-s", ip, String.valueOf(REPEAT), String.valueOf(REPEAT)};
            }
            textAreaPing.setText(textAreaPing.getText());
            // exec starts the process without waiting for it. isRunning becomes true only after a
            // successful start; an IOException skips straight to the catch and leaves it
            // unchanged.
            proc = Runtime.getRuntime().exec(cmd);
            isRunning = true;

            InputStream is = proc.getInputStream();

            // Show the output as it arrives, at most 7 lines.
            int x;
            int lines = 0;
            StringBuffer sb = new StringBuffer();
            // Reads one byte at a time until end of stream or until seven newlines are seen. Each
            // byte is cast straight to char. The area is refreshed only at a newline, with two
            // spaces added after each newline and in front of the text, so every shown line is
            // indented.
            while ((x = is.read()) != -1 && lines < 7) {
                    sb.append((char) x);
                if (x == '\n') {
                    sb.append("  ");
                    lines++;
                    textAreaPing.setText("  " + sb.toString());
                }
            }
            // Ends the process if the loop stopped at seven lines while ping was still writing.
            if (proc != null) {
                proc.destroy();
            }
            isRunning = false;
            b_start.setText(GlobalResources.getLocalString("PingDialogContent.Send"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //UI Init
    private void jbInit() throws Exception {

        this.setLayout(new GridBagLayout());
        // Preferred, minimum and maximum are all 350x220, and resizing is turned off below, so the
        // size stays fixed.
        this.setPreferredSize(new Dimension(350, 220));     
        this.setMinimumSize(new Dimension(350, 220));     
        this.setMaximumSize(new Dimension(350, 220));
        setModal(true);
        setResizable(false);

        // Closing the window takes the same path as the Close button, so the process is destroyed
        // either way.
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                ok_actionPerformed();
            }
        });

        jScrollPane.setViewportView(textAreaPing);
        textAreaPing.setEditable(false);
        textAreaPing.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
        textAreaPing.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));

        jScrollPane.setBackground(textAreaPing.getBackground());
        jScrollPane.getViewport().setBackground(textAreaPing.getBackground());


        textAreaPing.setText(" ");

        mainPanel.setLayout(new GridBagLayout());
        mainPanel.add(jScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        b_ok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ok_actionPerformed();
            }
        });
        b_start.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // isRunning picks the action. When it is false, the button is relabeled Stop, the
                // output is cleared and a new run is queued; when it is true, the current process
                // is stopped.
                if (!isRunning) {
                    b_start.setText(GlobalResources.getLocalString("PingDialogContent.Stop"));
                    textAreaPing.setText("");
                    versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                            sendPingCommand();
                        }
                    });
                } else {
                    b_start.setText(GlobalResources.getLocalString("PingDialogContent.Send"));
                    stopProcess();
                }
            }
        });
        //Disply button to send ping command to the selected IP in the list.
        buttonsPanel.setLayout(new GridBagLayout());
        // The 200-pixel left inset pushes both buttons toward the right edge.
        buttonsPanel.add(b_start, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 200, 5, 5), 0, 0));
        buttonsPanel.add(b_ok, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        setLocationRelativeTo(owner);
        mainPanel.setOpaque(false);
        buttonsPanel.setOpaque(false);
        // Replaces the GridBagLayout set at the top of jbInit, so the content pane ends up with
        // the output in the centre and the buttons along the south edge.
        setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    }

    /**
     * Do stop the PING process.     
     */
    private void stopProcess() {
        if (proc != null) {
            proc.destroy();
            proc = null;
        }
        isRunning = false;
        b_start.setText(GlobalResources.getLocalString("PingDialogContent.Send"));
    }

    //User clicked close.
    private void ok_actionPerformed() {
        // Unlike stopProcess, this leaves isRunning and the button label as they are. Disposal is
        // left to a DetectedML42CPEListView owner; for other owners nothing more happens here.
        if (proc != null) {
            proc.destroy();
            proc = null;
        }
        if (owner instanceof DetectedML42CPEListView) {
            ((DetectedML42CPEListView) owner).destroyPingDialog();
        }
    }
}
