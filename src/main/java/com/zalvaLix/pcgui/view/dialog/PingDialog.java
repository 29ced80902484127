/*
 * Modal dialog that runs the system ping command against one IP address and shows the first lines
 * of its output in a read-only text area. The constructor builds the layout and queues
 * sendPingCommand on the network element's TL1 worker, so the command runs on that worker. The
 * worker and the Swing handlers share proc and isRunning. The Send/Stop button either queues a new
 * ping or kills the running process. Closing the window kills the process and asks a
 * DetectedML42CPEListView owner to drop the dialog.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.BrowserControl;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.zalvaLix.pcgui.view.ConfigView;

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

public class PingDialog extends JDialog{
    /** 
     * Main text area.
     */
    public final JTextArea textAreaPing = new JTextArea();
    
    /*
     * Main scroll pane.
     */
    private JScrollPane jScrollPane =
                             EntityTable.createScrollPaneForEntityTable();
    /*
     * Close button for the dialog.
     */
    private DialogButton b_ok = 
                      new DialogButton(GlobalResources.getLocalString("PingDialogContent.Close"));// NOI18N
    
    /*
     * Send/stop button for the dialog.
     */
    private DialogButton b_start = 
    new DialogButton(GlobalResources.getLocalString("PingDialogContent.Stop"));// NOI18N
    /*
     * Panel with buttons.
     */
    private JPanel buttonsPanel = new JPanel();
    /*
     * Main panel for the dialog.
     */
    private JPanel mainPanel = new JPanel();
    
    private ConfigView owner;
    
    private String ip;
    /**
     * Current ping process; it is null before the first run and after stopProcess or close.
     * isRunning decides what the Send/Stop button does.
     */
    private Process proc;
    private boolean isRunning = false;
    private IVersionNetworkElement versionNetworkElement;
    /**
     * The title is the localized ping pattern with ip as argument 0. The dialog is packed and
     * positioned before the ping is queued.
     */
    public PingDialog  (ConfigView owner, IVersionNetworkElement versionNetworkElement, String ip)
    {
         super(GlobalResources.getComTopFrame(), true);
         this.owner = owner;
         this.ip = ip;
         this.versionNetworkElement = versionNetworkElement;
         try {
             jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
         setTitle(MessageFormat.format(GlobalResources.getLocalString
                                                      ("PingDialog.Title.Ping"), ip));// NOI18N
        pack();
        setLocationRelativeTo(owner);      
        versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
            public void run() {
                sendPingCommand();           
            }
        });    
        
    }
    
    /**
     * Both platforms send five echo requests: -n 5 on Windows and -c 5 elsewhere. Output is read
     * byte by byte, each byte becoming one char, and the area is redrawn only after a newline, so
     * partial lines are never shown.
     */
    public void sendPingCommand(){
        try{
            String cmd = "ping "+ip;
            if( BrowserControl.isWindowsPlatform() )
               cmd = "ping -n 5 "+ip;
            else 
               cmd = "ping -c 5 "+ip;
            textAreaPing.setText(textAreaPing.getText());
            proc = Runtime.getRuntime().exec(cmd);
            isRunning = true;
            InputStream is = proc.getInputStream();
            int x;
            int lines = 0;
            StringBuffer sb = new StringBuffer();
            // show at most seven lines of the ping output
            while((x=is.read()) != -1 && lines < 7){
                sb.append((char)x);
                if(x == '\n'){
                   // The leading two spaces and the two after each newline indent every line. For
                   // output "a\nb\n" the area shows "  a", "  b" and a final line of two spaces.
                   sb.append("  ");
                   lines++; 
                   textAreaPing.setText("  " + sb.toString());
                }
            }
            // proc can already be null here if stopProcess or the close handler ran on the Swing
            // thread during the read.
            if(proc != null)
               proc.destroy();
            isRunning = false;
            b_start.setText(GlobalResources.getLocalString("PingDialogContent.Send"));
        }catch(IOException e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Fixed 350 by 220 size, modal and not resizable. Closing the window goes to
     * ok_actionPerformed, the same as the Close button.
     */
    private void jbInit() throws Exception {
            this.setLayout(new GridBagLayout());
            this.setPreferredSize(new Dimension(350, 220));
            this.setMinimumSize( new Dimension(350, 220));
            this.setMaximumSize( new Dimension(350, 220));
            this.setModal(true);
            this.setResizable(false);
            addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                ok_actionPerformed();
            }
        });
            jScrollPane.setViewportView(textAreaPing);
            textAreaPing.setEditable(false);
            textAreaPing.setBackground(UIResources.getColorResource                                                               ("TL1Command.Text.BG"));// NOI18N
            textAreaPing.setFont(UIResources.getFontResource                                                              ("Dialog.PlainLabel.FONT"));// NOI18N
            jScrollPane.setBackground(textAreaPing.getBackground());
            jScrollPane.getViewport().setBackground(textAreaPing.getBackground());
            textAreaPing.setText(" ");
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(jScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0,
                                                  1.0, GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(0, 0, 0, 0), 0, 0));
             b_ok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ok_actionPerformed();
            }
        });
            
            // When idle, the label turns to Stop, the area is cleared and a new ping is queued on
            // the TL1 worker. While running, stopProcess kills the process and resets the label.
            b_start.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if(!isRunning){
                    b_start.setText(GlobalResources.getLocalString
                                              ("PingDialogContent.Stop"));// NOI18N
                    textAreaPing.setText("");
                    versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                           sendPingCommand(); 
                        }
                    });
                }
                else{
                    b_start.setText(GlobalResources.getLocalString
                                              ("PingDialogContent.Send"));// NOI18N
                    stopProcess();
                }          
            }
        });
        buttonsPanel.setLayout(new GridBagLayout());
        // The left inset of 200 pushes this button right, next to Close in column 1.
        buttonsPanel.add(b_start, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                    , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 200, 5, 5), 0, 0));
        buttonsPanel.add(b_ok, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        setLocationRelativeTo(owner);
        mainPanel.setOpaque(false);
        buttonsPanel.setOpaque(false);
        // The content pane ends up with BorderLayout: output panel in the center, button row along
        // the bottom.
        this.setLayout(new BorderLayout());
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
        this.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        this.getContentPane().setBackground(UIResources.getColorResource
                                                              ("Dialog.Window.BG"));// NOI18N

    }
    
    /**
     * Clears proc so that a running read loop sees a null process. With no process, this only
     * resets the flag and the label.
     */
    private void stopProcess(){
           if(proc != null){
               proc.destroy();
               proc = null;
           }
           isRunning = false;
           b_start.setText(GlobalResources.getLocalString("PingDialogContent.Send"));
    }
    
    /**
     * Ends any running ping; only an owner that is a DetectedML42CPEListView is also asked,
     * through destroyPingDialog, to release the dialog.
     */
    private void ok_actionPerformed() {
            if(proc != null){
               proc.destroy();
               proc = null;
           }
        if(owner instanceof DetectedML42CPEListView){
           DetectedML42CPEListView detectedMe = (DetectedML42CPEListView)owner;
           detectedMe.destroyPingDialog();
       }
    }

  
}
