/*
 * Modal dialog that lets the user start, stop and watch an upgrade of the selected target through
 * a Retriever it creates and keeps. Showing the dialog hands the top frame's upgrade agent and
 * host IP to the retriever, fills the info labels and picks the intermediate file path; hiding it
 * stops any work and clears the labels. Start checks that an agent exists and that the needed
 * files are set, then calls retriever.startWorking and locks the controls. The controls stay
 * locked until processStopped, errorInProcess or finished is called back. Which buttons are
 * enabled follows retriever.canStartDownload and isDownloadInProgress.
 */
package com.dalmetro.upgrade.ui;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.BrowseDownloadDialog;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.DialogPlainLabel;
import com.dalmetro.pcgui.comp.DialogSubGroupPanel;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.upgrade.client.Retriever;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.interfaces.ITopFrameUpgrader;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.upgrade.utils.UpgradeConstants;
import com.dalmetro.util.DebugUtil;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <p>Title: Gateway Manager GUI</p>
 * Dialog view per selected target
 */
public class UpgradeDialog extends JDialog
{
    /**
     * Owner frame; it also supplies the upgrade agent, the host IP and the isSsh flag, which are
     * read each time the dialog is shown.
     */
    private final transient ITopFrameUpgrader topFrame;
    //downloader
    protected transient Retriever retriever;
    /**
     * Path of the intermediate file for a 3.00/205 target. It is assigned only in dialogShown,
     * from the isSsh flag, and is read by filesOk and buttonStartActionPerformed.
     */
    private transient String ver423File;

    //info Group
    private final transient DialogSubGroupPanel infoSubGroup = new DialogSubGroupPanel(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Information.PanelGroup"));
    private final transient GridBagLayout infoLayout = new GridBagLayout();
    private final transient DialogPlainLabel currentVersionLabel = new DialogPlainLabel(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Information.Label.CurrentVersion"));
    private final transient DialogPlainLabel downloadStateLabel = new DialogPlainLabel(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Information.Label.DownloadState"));
    private final transient DialogPlainLabel progressStatusLabel = new DialogPlainLabel(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Information.Label.ProgressStatus"));
    /**
     * Value labels filled by setResponseInfo and setProgressInfo and cleared when the dialog is
     * hidden; filesOk reads currentVersionField to decide whether the intermediate file is needed.
     */
    private final transient DialogPlainLabel currentVersionField = new DialogPlainLabel();
    private final transient DialogPlainLabel downloadStatusField = new DialogPlainLabel();
    private final transient DialogPlainLabel progressStatusField = new DialogPlainLabel();

    //files group
    private final transient DialogSubGroupPanel filesSubGroup = new DialogSubGroupPanel(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Files.PanelTitle")) {
        // Enabling or disabling the group also toggles its label, text field and browse button, so
        // one call locks or unlocks the whole file choice.
        @Override public void setEnabled(boolean enabled)
        {
            super.setEnabled(enabled);
            filesLabel.setEnabled(enabled);
            filesField.setEnabled(enabled);
            filesButton.setEnabled(enabled);
        }
    };

    private final transient GridBagLayout filesLayout = new GridBagLayout();
    private final transient DialogPlainLabel filesLabel = new DialogPlainLabel(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Files.Label.FileName"));
    private final transient DialogTextField filesField = new DialogTextField();
    private final transient DialogButton filesButton = new DialogButton(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Files.Button.Browse"));

    //buttons
    private final transient JPanel panelButtons = new JPanel();
    /**
     * Keeps the Start, Stop and Close buttons right-aligned in the bottom row.
     */
    private final transient FlowLayout buttonsLayout = new FlowLayout(FlowLayout.RIGHT);
    private final transient DialogButton buttonStart = new DialogButton(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Button.Start"));
    private final transient DialogButton buttonStop = new DialogButton(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Button.Stop"));
    private final transient DialogButton buttonClose = new DialogButton(
            GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Button.Close"));

    //the layout
    private final transient GridBagLayout mainLayout = new GridBagLayout();

    /**
     * Upgrade dialog
     * @param theTopFrame
     */
    public UpgradeDialog(ITopFrameUpgrader theTopFrame)
    {
        // The top frame is cast to JFrame for the owner, so the object passed in must be a JFrame;
        // true makes the dialog modal.
        super((JFrame) theTopFrame
                , GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Title")
                , true);

        topFrame = theTopFrame;

        //Downloader
        retriever = new Retriever(this);
        jbInit();
    }

    /**
     * Component initialization.
     */
    private void jbInit()
    {
        //select grid bag layout
        getContentPane().setLayout(mainLayout);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        //build layout
        setInfoGroup();
        setFilesGroup();
        setButtonsGroup();

        // Show and hide events drive the link to the retriever: dialogShown refreshes agent and
        // button state on every open, and dialogHidden stops work and clears the fields.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e)
            {
                UpgradeDialog.this.dialogHidden();
            }

            @Override
            public void componentShown(ComponentEvent e)
            {
                UpgradeDialog.this.dialogShown();
            }
        });

        //Add the sub groups
        getContentPane().add(panelButtons
                , new GridBagConstraints(0
                        , 2
                        , 1
                        , 1
                        , 0.0
                        , 0.0
                        , GridBagConstraints.CENTER
                        , GridBagConstraints.BOTH
                        , new Insets(0
                                , 0
                                , 0
                                , 0)
                        , 0
                        , 0));


        // The content pane stacks three rows in column 0: info at row 0, files at row 1 and
        // buttons at row 2, each filling its cell.
        getContentPane().add(filesSubGroup
                , new GridBagConstraints(0
                        , 1
                        , 1
                        , 1
                        , 0.0
                        , 0.0
                        , GridBagConstraints.CENTER
                        , GridBagConstraints.BOTH
                        , new Insets(0
                                , 0
                                , 5
                                , 0)
                        , 0
                        , 0));

        // Weight 1.0 lets the info row take any extra width; the 10-pixel bottom inset separates
        // it from the files row.
        getContentPane().add(infoSubGroup
                , new GridBagConstraints(0
                        , 0
                        , 1
                        , 1
                        , 1.0
                        , 0.0
                        , GridBagConstraints.CENTER
                        , GridBagConstraints.BOTH
                        , new Insets(0
                                , 0
                                , 10
                                , 0)
                        , 0
                        , 0));

        // The size is fixed at 400 by 215 and resizing is turned off below, so adding rows means
        // raising this size.
        setSize(400
                , 215);
                
        // Centers over the owner frame; it runs after setSize so the centering uses the final
        // size.
        setLocationRelativeTo((JFrame) topFrame);
        
        setResizable(false);
    }

    //Init buttons group - build layout and require listeners
    private void setButtonsGroup()
    {
        panelButtons.setLayout(buttonsLayout);
        panelButtons.setOpaque(false);
        // Starting state, before any retriever status is known: Start and Close enabled, Stop
        // disabled. dialogShown corrects these from the retriever.
        buttonStart.setEnabled(true);
        buttonClose.setEnabled(true);
        buttonStop.setEnabled(false);
        // The listeners delegate to private handlers so those handlers can also be called
        // directly, as dialogHidden does with the stop handler.
        buttonStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                UpgradeDialog.this.buttonStartActionPerformed();
            }
        });

        buttonStop.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                UpgradeDialog.this.buttonStopActionPerformed();
            }
        });

        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                UpgradeDialog.this.buttonCloseActionPerformed();
            }
        });

        // Added in this order, so Start, Stop and Close appear left to right at the right edge.
        panelButtons.add(buttonStart);
        panelButtons.add(buttonStop);
        panelButtons.add(buttonClose);
    }

    //Set file downloader
    private void setFilesGroup()
    {
        filesSubGroup.setLayout(filesLayout);
        // 32 columns sets the field's preferred width; its weight of 1.0 below also lets it take
        // spare width.
        filesField.setColumns(32);

        // Label, path field and browse button sit in one row, at columns 0, 1 and 2.
        filesSubGroup.add(filesLabel
                , new GridBagConstraints(0
                        , 0
                        , 1
                        , 1
                        , 0.0
                        , 0.0
                        , GridBagConstraints.WEST
                        , GridBagConstraints.NONE
                        , new Insets(0
                                , 9
                                , 0
                                , 0)
                        , 0
                        , 0));

        filesSubGroup.add(filesField
                , new GridBagConstraints(1
                        , 0
                        , 1
                        , 1
                        , 1.0
                        , 0.0
                        , GridBagConstraints.WEST
                        , GridBagConstraints.HORIZONTAL
                        , new Insets(0
                                , 3
                                , 0
                                , 0)
                        , 0
                        , 0));

        filesSubGroup.add(filesButton
                , new GridBagConstraints(2
                        , 0
                        , 1
                        , 1
                        , 0.0
                        , 0.0
                        , GridBagConstraints.WEST
                        , GridBagConstraints.NONE
                        , new Insets(0
                                , 3
                                , 0
                                , 0)
                        , 0
                        , 0));

        // Browse replaces the path field text with the file chosen in the chooser.
        filesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                UpgradeDialog.this.filesButtonActionPerformed();
            }
        });
    }

    //Set info layout
    private void setInfoGroup()
    {
        // Two-column grid: captions in column 0 and values in column 1, with one row each for
        // current version, download state and progress.
        infoSubGroup.setLayout(infoLayout);

        infoSubGroup.add(currentVersionLabel
                , new GridBagConstraints(0
                        , 0
                        , 1
                        , 1
                        , 0.0
                        , 0.0
                        , GridBagConstraints.WEST
                        , GridBagConstraints.NONE
                        , new Insets(0
                                , 9
                                , 3
                                , 0)
                        , 0
                        , 0));

        infoSubGroup.add(currentVersionField
                , new GridBagConstraints(1
                        , 0
                        , 1
                        , 1
                        , 1.0
                        , 0.0
                        , GridBagConstraints.WEST
                        , GridBagConstraints.NONE
                        , new Insets(0
                                , 5
                                , 3
                                , 0)
                        , 0
                        , 0));

        infoSubGroup.add(downloadStateLabel
                , new GridBagConstraints(0
                        , 1
                        , 1
                        , 1
                        , 0.0
                        , 0.0
                        , GridBagConstraints.WEST
                        , GridBagConstraints.NONE
                        , new Insets(0
                                , 9
                                , 3
                                , 0)
                        , 0
                        , 0));

        infoSubGroup.add(downloadStatusField
                , new GridBagConstraints(1
                        , 1
                        , 1
                        , 1
                        , 1.0
                        , 0.0
                        , GridBagConstraints.WEST
                        , GridBagConstraints.NONE
                        , new Insets(0
                                , 5
                                , 3
                                , 0)
                        , 0
                        , 0));

        infoSubGroup.add(progressStatusLabel
                , new GridBagConstraints(0
                        , 2
                        , 1
                        , 1
                        , 0.0
                        , 0.0
                        , GridBagConstraints.WEST
                        , GridBagConstraints.NONE
                        , new Insets(0
                                , 9
                                , 3
                                , 0)
                        , 0
                        , 0));

        infoSubGroup.add(progressStatusField
                , new GridBagConstraints(1
                        , 2
                        , 1
                        , 1
                        , 1.0
                        , 0.0
                        , GridBagConstraints.WEST
                        , GridBagConstraints.NONE
                        , new Insets(0
                                , 5
                                , 3
                                , 0)
                        , 0
                        , 0));
    }

    //Start downlod
    private void buttonStartActionPerformed()
    {
    	//do we have the upgrade agent?
        if(topFrame.getUpgradeAgent() == null)
        {
    		// Without an upgrade agent nothing can start, so the user is told to wait for logon
    		// and all controls stay as they were.
    		MessageDialog.showErrorDialog(this
                    , GlobalResources.getLocalString("AutomaticUpgrade.Dialog.Message.WaitLogon"));
            return;
        }

        //chack file parths
        String errorMessageCheck = filesOk();
        // filesOk returns an empty string when everything needed is present; any other text is the
        // error message to show.
        if("".equals(errorMessageCheck))
        {
            // Passes the intermediate path and the trimmed user path. For a target not on
            // 3.00/205, the intermediate path is still passed but its existence was not checked.
            retriever.startWorking(ver423File
                    , filesField.getText().trim());
            // Locks the dialog while working so only Stop is usable; processStopped,
            // errorInProcess or finished re-enables the rest.
            buttonStart.setEnabled(false);
            buttonClose.setEnabled(false);
            buttonStop.setEnabled(true);
            filesSubGroup.setEnabled(false);
        }
        else
        {
            //error message
            MessageDialog.showErrorDialog(this
                    , errorMessageCheck);
        }
    }

    //Check if the files are ok
    private String filesOk()
    {
        // Collects a message listing each missing file; it stays empty when nothing is missing.
        StringBuffer strBuffer = new StringBuffer("");
        boolean missingVer5_0 = false;
        boolean missingVer3_423 = false;

        // The user path is required for every current version; whitespace alone counts as missing.
        if(filesField.getText().trim().equals(""))
        {
            missingVer5_0 = true;
        }
        // The intermediate file is required only when the current version label reads exactly
        // 3.00/205; a target showing 3.00/423, for example, skips this check.
        if(
                ("3.00/205".equals(currentVersionField.getText().trim())) && (!new File(ver423File).exists()))
        {
            missingVer3_423 = true;
        }

        if(missingVer5_0 || missingVer3_423)
        {
            // Header first, then one line per missing item; with both missing, the 3.00/205 line
            // comes before the 5.00 line.
            strBuffer.append(GlobalResources.getLocalString(
                "AutomaticUpgrade.Dialog.Message.MissingFiles.Header"));

            if(missingVer3_423)
            {
                strBuffer.append("\n");

                strBuffer.append(GlobalResources.getLocalString(
                    "AutomaticUpgrade.Dialog.Message.MissingFiles.ForVersion"));

                strBuffer.append(" ");

                strBuffer.append("3.00/205");
            }

            if(missingVer5_0)
            {
                strBuffer.append("\n");

                strBuffer.append(GlobalResources.getLocalString(
                    "AutomaticUpgrade.Dialog.Message.MissingFiles.ForVersion"));

                strBuffer.append(" ");

                strBuffer.append("5.00");
            }
        }

        return strBuffer.toString();
    }

    //Stop downlod
    private void buttonStopActionPerformed()
    {
        // Also called from dialogHidden, so hiding the dialog sends the same forced-stop message
        // key as pressing Stop.
        if(retriever != null)
        {
            //stop forced - chosen by the user!
              retriever.stopProgress(
                      "AutomaticUpgrade.Information.ForcedStop");
        }
    }

    //Close the dialog
    private void buttonCloseActionPerformed()
    {
        // Hiding fires componentHidden, which runs dialogHidden and so also stops any running
        // process and clears the labels.
        setVisible(false);
    }

    /**
     * Process already stopped. only to this UI - by the download object
     * Used as callback for the application itself and by the downloader difinitely
     */
    public void processStopped()
    {
        //set components
        buttonStart.setEnabled(retriever.canStartDownload());
        // Close is always restored and Stop disabled; Start and the file group follow
        // canStartDownload, so a state that forbids a new download keeps them locked.
        buttonClose.setEnabled(true);
        buttonStop.setEnabled(false);
        //subgroup forced
        filesSubGroup.setEnabled(retriever.canStartDownload());
    }

    /**
     * Component callback
     * error in process. the buttons to be reset also
     * This should be from outside callback
     */
    public void errorInProcess()
    {
     //set components
        processStopped();
    }

    /** change progress info */
    public void setProgressInfo(String newInfo)
    {
        progressStatusField.setText(newInfo);
    }

    /**
     * Returns the progress text as currently shown.
     */
    public String getCurrentInfo()
    {
        return progressStatusField.getText();
    }

    /**
     * Forwards the agent to the retriever; does nothing when there is no retriever.
     */
    public void setUpgradeAgent(IUpgradeAgent iUpgradeAgent)
    {
        if(retriever != null)
        {
            retriever.setUpgradeAgent(iUpgradeAgent);
        }
    }

    /**
     * Empty string when there is no retriever, otherwise the retriever's host IP.
     */
    public final String getHostIp()
    {
        return retriever == null
        ? ""
        : retriever.getHostIp();
    }

    /**
     * dialog shown callback
     */
    public final void dialogShown()
    {
        DebugUtil.println("Upgrade dialog opened !!");
        // The retriever gets the current agent and host IP first, and only then is it queried for
        // the button states below.
        retriever.shown(topFrame.getUpgradeAgent(), topFrame.getHostIp());
        buttonStop.setEnabled(retriever.isDownloadInProgress());
        buttonStart.setEnabled(retriever.canStartDownload());
        filesSubGroup.setEnabled(retriever.canStartDownload());
        // The info fields are filled only when an upgrade agent exists; before logon it is null.
        IUpgradeAgent agent = topFrame.getUpgradeAgent();
        if(agent != null)
        {
            setResponseInfo(agent.getResponseData());
        }
        // Picks one of two file names in the files folder according to the isSsh flag; filesOk and
        // Start use the resulting path.
        if(topFrame.isSsh())
        {
            ver423File = UpgradeConstants.FILES_FOLDER
                    + File.separator + "ml50-R300-423-ssh.mft";
        }
        else
        {
            ver423File = UpgradeConstants.FILES_FOLDER
                    + File.separator + "ml50-R300-423.mft";
        }
    }

    /**
     * Set response info
     * @param responseData
     */
    public final void setResponseInfo(ResponseData responseData)
    {
        // The version is shown as received, while the download state is used as a resource key and
        // shown through its localized text.
        currentVersionField.setText(responseData.getCurrentSoftware());
        downloadStatusField.setText(
                GlobalResources.getLocalString(responseData.getDownloadState()));
    }

    /**
     * browse for path of GW
     */
    private void filesButtonActionPerformed()
    {
        // If the chooser is not approved, the field keeps its old text.
        filesField.setText(getAbsolutBrowsePath(filesField.getText()));
    }

    /**
     * Format the path name and show the constant
     * @return
     */
    private String getAbsolutBrowsePath(String lastPath)
    {
        File lastFile;

        // An empty path opens the chooser at the working directory.
        if("".equals(lastPath))
        {
            lastFile = new File(".");
        }
        else
        {
            lastFile = new File(lastPath);
        }

        BrowseDownloadDialog browse = new BrowseDownloadDialog(lastFile,
                BrowseDownloadDialog.FilterEnum.MFT);

        int returnVal = browse.showOpenDialog(this);

        //0 - file approved
        if(returnVal == 0)
        {
            // On approval the chosen file's absolute path is returned, otherwise the previous text
            // unchanged.
            return browse.getSelectedFile().getAbsolutePath();
        }
        else
        {
            return lastPath;
        }
    }

    /**
     * Dialog callback when hidden
     */
    public final void dialogHidden()
    {
        //stop download
        buttonStopActionPerformed();

        //clean texts
        currentVersionField.setText("");
        // Cleared so stale values are not shown on the next open; if no agent exists then,
        // dialogShown leaves them empty.
        downloadStatusField.setText("");
        progressStatusField.setText("");
    }

    /**
     * Finish with no error
     */
    public final void finished()
    {
        // Unlike processStopped, Start stays disabled after a successful finish; the file group
        // keeps whatever state it had, which is disabled after Start.
        buttonClose.setEnabled(true);
        buttonStop.setEnabled(false);
        buttonStart.setEnabled(false);
    }

    /**
     * No need to do it now for starting download .
     * DIfferent GW versions may choose to present it 
     * */
    public final void newVersion()
    {
	// Tell the upgrade module to transfer to upgrade swreal.
	topFrame.navigateToSwRealease();
    }
    
}
