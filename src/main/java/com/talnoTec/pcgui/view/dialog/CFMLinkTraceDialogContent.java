/*
 * Swing dialog content that sends a CFM link trace request and shows the replies. The user picks a
 * destination: a typed MAC address, a remote MEP id resolved to its MAC, or a remote MEP MAC from
 * a list. The user also sets TTL and timeout, and performEdit passes these to the model and calls
 * updateAgent. The OK button label doubles as the dialog state. While it reads Stop, a polling
 * thread (run) refreshes status and report text every five seconds and a second thread counts the
 * timeout down. start, stop and stopTimer coordinate both threads through shared flags and thread
 * references.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.ICFMLinkTraceEntry;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.CFMMepRemote;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.CFMRemoteListModel;
import com.talnoTec.pcgui.model.dialog.CFMLinkTraceDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This dialog is for generating of the CFM Link Trace messages.
 * The user may choose the target MEP to send a CFM Link Trace message to.
 *
 */
public class CFMLinkTraceDialogContent extends DialogContent implements Runnable {
    /**
     * The smallest allowed message count.
     */
    public static final Integer MIN_MSG_COUNT = Integer.valueOf(1);

    /**
     * The largest allowed message count.
     */
    public static final Integer MAX_MSG_COUNT = Integer.valueOf(1024);

    /**
     * The smallest allowed TTL length.
     */
    public static final Integer MIN_TTL_LENGTH = Integer.valueOf(1);

    /**
     * The largest allowed TTL length.
     */
    public static final Integer MAX_TTL_LENGTH = Integer.valueOf(255);

    /**
     * The smallest allowed sequence ID.
     */
    public static final Integer MIN_SEQ_ID = Integer.valueOf(1);

    /**
     * The largest allowed sequence ID.
     */
    public static final Integer MAX_SEQ_ID = Integer.valueOf(Integer.MAX_VALUE);

    /**
     * Extension offered as the only file filter in the Save As browse dialog opened by doBrowse.
     */
    private final static String FILE_TYPE = ".txt";

    /**
     * True while the response area holds no entry yet; setReports and performEdit check it to
     * decide whether to prefix a line break, and setReports and the clear action reset it.
     */
    private transient boolean        isFirstLine      = true;
    /**
     * The polling thread; run loops only while this still refers to the running thread, so stop
     * setting it to null ends the loop after the current sleep. It is volatile so that change is
     * seen by the polling thread.
     */
    private transient volatile Thread thread;
    /**
     * Polling loop flag: set by start, cleared by stop; run exits once it is false.
     */
    private transient boolean        killThread       = true;
    /**
     * Countdown flag: set by start and performEdit, cleared by stopTimer, stop and by
     * refreshComponenets once the status is no longer in progress.
     */
    private transient boolean        killThread2      = true;
    /** The countdown thread started last by setTimer; an older one ends when it is replaced. */
    private transient volatile Thread timerThread;

    /**
     * Passed to Thread.sleep in run, so it is milliseconds: polls are 5000 ms, i.e. five seconds,
     * apart.
     */
    public static final int SECONDS             = 5000;

    /**
     * Read-only area that setReports rebuilds on each poll with one formatted line per report
     * entry; Save As writes its whole text to a file.
     */
    private final transient JTextArea   textAreaResponce        = new JTextArea();
    /**
     * Scroll pane from EntityTable; jbInit sets the response text area as its view and gives it
     * the text area's background.
     */
    private final transient JScrollPane jScrollPane             = EntityTable.createScrollPaneForEntityTable();

    /**
     * The three destination radio buttons share one ButtonGroup in jbInit, so one is selected at a
     * time and that choice decides which destination performEdit sends.
     */
    private final transient EnumerationRadioButton radioButton_RemoteMAC  = new EnumerationRadioButton();
    private final transient EnumerationRadioButton radioButton_RemoteMEP  = new EnumerationRadioButton();
    private final transient EnumerationRadioButton radioButton_RemoteMEPMAC  = new EnumerationRadioButton(GlobalResources.getLocalString("CFMLpbkDialogContent.RadioButton.RMEPMAC"));

    /**
     * Destination MAC typed by the user; read only when radioButton_RemoteMAC is selected and
     * checked by hasInputErrors before sending.
     */
    private final transient DialogTextField    valueMACAddress     = new DialogTextField();
    /**
     * Remote MAC addresses of the MEP as delimited strings, filled in setModelObject in the same
     * order as comboBoxRemoteMEP.
     */
    private final transient DialogComboBox     comboBoxRemoteMEPMAC= new DialogComboBox();
    /**
     * Remote MEP ids as Integer items; performEdit casts the selected item back to Integer and
     * looks up its MAC in mapRmepIdToMac.
     */
    private final transient DialogComboBox     comboBoxRemoteMEP   = new DialogComboBox();

    /**
     * Link trace timeout in seconds; defaults to 15, is range checked before sending and also
     * seeds the countdown.
     */
    private final transient DialogTextField    valueTimeout             = new DialogTextField();
    /**
     * TTL for the request; defaults to 64 and must lie in MIN_TTL_LENGTH..MAX_TTL_LENGTH (1 to
     * 255) when not empty.
     */
    private final transient DialogTextField    valueTTL                 = new DialogTextField();
    /**
     * The error count and its label are shown or hidden together by setVersionSupport.
     */
    private final transient ValueLabel    valueErrCount               = new ValueLabel();
    private final DialogPlainLabel labelErrCount = new DialogPlainLabel();
    private final transient ValueLabel    valueStatus               = new ValueLabel();
    private final transient ValueLabel    valueTimer               = new ValueLabel();
    /**
     * Seconds left on the countdown; performEdit seeds it from the timeout and the setTimer thread
     * lowers it by one each second until it drops below zero.
     */
    private transient int count = 0;
    /**
     * Remote MEP id to MAC string, filled alongside the combo boxes; a duplicate id keeps the last
     * MAC, and an id not in the map yields a null destination.
     */
    private Map<Integer, String> mapRmepIdToMac = new HashMap<Integer,String>();

    /**
     * Forwards only SELECTED events, not deselection, to setSelctedDestnation.
     */
    ItemListener       listener = new ItemListener() {
        public void itemStateChanged(ItemEvent event) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
                 setSelctedDestnation();
            }
        }
    };
    
    /**
     * Localized labels that setReports puts in place of raw chassis id type and port id type
     * values.
     */
    private final String chIdTypeUnknown = GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.Unknown");
    
    private final String chIdTypeEntphName = GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.ENTPHNAME");
    
    private final String portIdTypeIfAlias = GlobalResources.getLocalString("CFMLinkTraceDialogContent.EgrIngrPortIdTypeIfAlias");

    private final String portIdTypeLocal = GlobalResources.getLocalString("CFMLinkTraceDialogContent.EgrIngrPortIdTypeLocalId");

    /**
     * Creates an instance of this class
     * @param newControlDialog this dialog content's <code>ControlDialog</code>
     */
    public CFMLinkTraceDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        setCancelButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Close"));

        // A failure while building the layout is only printed, so construction goes on with a
        // partly built dialog.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The OK label starts as Send; performEdit, hasInputErrors and dispose compare the label
        // against this localized text to tell idle from running.
        setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"));
        // Documents are installed before setDefaultValue, because setDocument replaces the field
        // content and would drop text set earlier.
        valueTTL.setDocument(new IntegerDocument(3));
        valueTimeout.setDocument(new IntegerDocument(4));
        valueMACAddress.setDocument(new MACAddressDocument());
        setDefaultValue();
    }

    //setting the default value of two text filed.
    private void setDefaultValue() {
        // Same fallbacks as setComponentsValues uses when the model has no TTL or timeout.
        valueTTL.setText("64");
        valueTimeout.setText("15");
    }


    /** 
     * Get the title string.
     * @return the <i>CFMLinkTraceDialogContent.TitleFormat</i> local string.
     */
    public String getTitleFormat() {
        return GlobalResources.getLocalString("CFMLinkTraceDialogContent.TitleFormat");
    }

    /**
     * Gets the dialog title, built from caption and model's entity name.
     * @see DialogContent#getTitle()
     */
    public String getTitle() {
        // Format arguments are {0} the MEP id as text and {1} the CFM AID; the model must already
        // hold a MEP.
        CFMLinkTraceDialogModel model = (CFMLinkTraceDialogModel) this.model;
        Object[] newTitle = {
                model.getCfmMEP().getMEPId().toString(),
                model.getCfmAID()
            };
        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    /**
     * Builds the dialog main content: the state panel, the response panel
     * with its <i>Save As</i> button, and the request panel.
     * @throws Exception if can't initialize dialog's content
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogSubGroupPanel panelGroupState = new DialogSubGroupPanel();
        DialogSubGroupPanel panelGroupResponse    = new DialogSubGroupPanel();
        DialogSubGroupPanel panelGroupRequest       = new DialogSubGroupPanel();
        DialogBoldLabel     dialogBoldLabel1        = new DialogBoldLabel();
        DialogBoldLabel     dialogBoldLabel2       = new DialogBoldLabel();
        ButtonGroup                     buttonGroup1    = new ButtonGroup();
        DialogButton    buttonSaveAs  = new DialogButton();
        JPanel                          panelButtons            = new JPanel();
        DialogPlainLabel labelTimeout = new DialogPlainLabel();
        DialogPlainLabel labelTTL  = new DialogPlainLabel();
        DialogPlainLabel labelStatus = new DialogPlainLabel();
        DialogPlainLabel labelTimer = new DialogPlainLabel();
        Action clear;
        // Save As runs doBrowse, which writes the current response text to a chosen file.
        Action save = new AbstractAction(GlobalResources.getLocalString("CFMLinkTraceDialogContent.SaveAs")) {
            public void actionPerformed(ActionEvent event) {
                doBrowse();
            }
        };

        // Clearing also resets isFirstLine, so the next entry appended to the empty area gets no
        // leading line break.
        clear = new AbstractAction(GlobalResources.getLocalString("CFMLinkTraceDialogContent.clear")) {
            public void actionPerformed(ActionEvent event) {
                textAreaResponce.setText("");
                clearStatusPane();
                isFirstLine = true;
            }
        };

        this.setLayout(gridBagLayout1);
        panelButtons.setLayout(new FlowLayout());
        panelGroupState.setLayout(new GridBagLayout());
        panelGroupState.setOpaque(false);
        panelGroupResponse.setLayout(new GridBagLayout());
        panelGroupResponse.setOpaque(false);
        panelGroupRequest.setLayout(new GridBagLayout());
        panelGroupRequest.setOpaque(false);
        jScrollPane.setPreferredSize(new Dimension(440, 250));
        jScrollPane.setMinimumSize(new Dimension(440, 250));
        panelGroupState.setPreferredSize(new Dimension(440, 50));
        panelGroupState.setMinimumSize(new Dimension(440, 50));
        jScrollPane.setViewportView(textAreaResponce);
        panelGroupState.setTitle(GlobalResources.getLocalString("CFMLinkTraceDialogContent.TitleGroup"));
        panelGroupResponse.setTitle(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceResponse"));
        panelGroupRequest.setTitle(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceRequest"));

        comboBoxRemoteMEPMAC.setPreferredSize(new Dimension(170, 21));

        textAreaResponce.setEditable(false);
        textAreaResponce.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
        textAreaResponce.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
        panelButtons.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        jScrollPane.setBackground(textAreaResponce.getBackground());
        jScrollPane.getViewport().setBackground(textAreaResponce.getBackground());
        dialogBoldLabel1.setToolTipText("");
        dialogBoldLabel1.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceResponse"));
        dialogBoldLabel2.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LinkTraceRequest"));

        labelTTL.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.TTL"));
        labelTimeout.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Timeout"));
        labelErrCount.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrCount"));
        labelStatus.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Status"));
        radioButton_RemoteMAC.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.RMACAddress"));
        radioButton_RemoteMEP.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.RMEP"));
        labelTimer.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Timer"));
        buttonSaveAs.setText(GlobalResources.getLocalString("CFMLinkTraceDialogContent.SaveAs"));
        buttonSaveAs.setAction(save);
        // Each radio button listener enables the input that belongs to it and disables the others'
        // inputs.
        radioButton_RemoteMAC.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                radioButton_RemoteMAC_itemStateChange();
            }
        });
        radioButton_RemoteMEP.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                radioButton_RemoteMEP_itemStateChange();
            }
        });
        // When selected, the MEP id combo is disabled and the MAC combo is enabled only if it has
        // items; on deselection the MAC combo is disabled.
        radioButton_RemoteMEPMAC.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
              if(radioButton_RemoteMEPMAC.isSelected()){
                    comboBoxRemoteMEP.setEnabled(false);
                    if(comboBoxRemoteMEPMAC.getItemCount() == 0 ) {
                        comboBoxRemoteMEPMAC.setEnabled(false);
                    }
                    else {
                        comboBoxRemoteMEPMAC.setEnabled(true);
                    }
              }
              else {
                  comboBoxRemoteMEPMAC.setEnabled(false);
              }
            }
        });

        buttonGroup1.add(radioButton_RemoteMAC);
        buttonGroup1.add(radioButton_RemoteMEP);
        buttonGroup1.add(radioButton_RemoteMEPMAC);
        // The listeners are already attached, so this selection fires
        // radioButton_RemoteMAC_itemStateChange, which enables the MAC field and disables both
        // combo boxes.
        radioButton_RemoteMAC.setSelected(true);

        panelButtons.add(buttonSaveAs, null);

        // One constraints object is reused for every add; GridBagLayout copies the constraints on
        // add, so later changes here do not move components already placed.
        GridBagConstraints grids      = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                            new Insets(0, 5, 2, 0), 0, 0);
        //Separate state panel
        panelGroupState.add(labelStatus, grids);
        // Status row: label and value pairs sit in columns 0 to 5 of row 0; only the value cells
        // stretch horizontally.
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        panelGroupState.add(valueStatus, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.NONE;
        panelGroupState.add(labelErrCount, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        panelGroupState.add(valueErrCount, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.NONE;
        panelGroupState.add(labelTimer, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        panelGroupState.add(valueTimer, grids);
        //Response panel
        grids.gridx = 0;        //panelGroupResponse
        // The response scroll pane spans four columns on row 0, and the Save As button panel sits
        // under it in column 3, anchored east.
        grids.gridy = 0;
        grids.fill = GridBagConstraints.BOTH;
        grids.anchor = GridBagConstraints.CENTER;
        grids.insets = new Insets(3, 5, 0, 5);
        grids.gridwidth = 4;
        panelGroupResponse.add(jScrollPane, grids);

        grids.gridx = 3;
        grids.fill = GridBagConstraints.NONE;
        grids.gridy++;
        grids.anchor = GridBagConstraints.EAST;
        grids.insets = new Insets(0, 0, 0, 0);
        panelGroupResponse.add(panelButtons, grids);
        //Request
        Insets labelInsets = new Insets(4, 5, 0, 0);
        // Each request row has its radio button or label in column 0 and its input in column 1,
        // pushed right by the 65 pixel left inset.
        Insets valueInsets = new Insets(4, 65, 0, 5);
        grids.gridx = 0;        //panelGroupRequest
        grids.fill = GridBagConstraints.NONE;
        grids.gridy = 0;
        grids.anchor = GridBagConstraints.WEST;
        grids.insets = new Insets(0, 0, 0, 0);
        grids.weightx = 0;
        grids.weighty = 0;
        grids.insets = new Insets(2, 1, 0, 0);
        panelGroupRequest.add(radioButton_RemoteMAC, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.gridy = 0;
        grids.anchor = GridBagConstraints.WEST;
        grids.weightx = 1;
        grids.insets = valueInsets;
        grids.gridwidth = 1;
        panelGroupRequest.add(valueMACAddress, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = new Insets(2, 1, 0, 0);
        grids.gridwidth = 1;
        grids.fill = GridBagConstraints.NONE;
        panelGroupRequest.add(radioButton_RemoteMEP, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.anchor = GridBagConstraints.WEST;
        grids.weightx = 1;
        grids.insets = valueInsets;
        grids.gridwidth = 2;
        panelGroupRequest.add(comboBoxRemoteMEP, grids);
 

        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = new Insets(2, 1, 0, 0);
        grids.gridwidth = 1;
        grids.fill = GridBagConstraints.NONE;
        panelGroupRequest.add(radioButton_RemoteMEPMAC, grids);
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.anchor = GridBagConstraints.WEST;
        grids.weightx = 1;
        grids.insets = valueInsets;
        grids.gridwidth = 2;
        panelGroupRequest.add(comboBoxRemoteMEPMAC, grids);
        
        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = labelInsets;
        grids.gridwidth = 1;
        grids.fill = GridBagConstraints.NONE;
        panelGroupRequest.add(labelTimeout, grids);
        grids.gridx++;
        grids.weightx = 1;
        grids.insets = valueInsets;
        grids.fill = GridBagConstraints.HORIZONTAL;
        panelGroupRequest.add(valueTimeout, grids);

        grids.gridx = 0;
        grids.gridy++;
        grids.weightx = 0;
        grids.insets = labelInsets;
        grids.gridwidth = 1;
        grids.fill = GridBagConstraints.NONE;
        panelGroupRequest.add(labelTTL, grids);
        grids.gridx++;
        grids.weightx = 1;
        grids.insets = valueInsets;
        grids.fill = GridBagConstraints.HORIZONTAL;
        panelGroupRequest.add(valueTTL, grids);


        //Main layout
        grids.gridx = 0;
        // gridy is not reset here and still holds 4 from the TTL row, so the state, response and
        // request groups land on rows 4, 5 and 6. GridBagLayout uses only their relative order, so
        // they stack top to bottom.
        grids.weightx = 1.0;
        grids.weighty = 1.0;
        grids.insets = valueInsets;
        grids.gridwidth = 4;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.anchor = GridBagConstraints.WEST;
        grids.insets = new Insets(2, 0, 2, 0);
        add(panelGroupState, grids);
        grids.gridy++;
        add(panelGroupResponse, grids);
        grids.gridy++;
        add(panelGroupRequest, grids);
    }


    /**
     * Does nothing.
     */
    public void getFromModel() {
    }

    /**
     * Sets the model, loads the remote MEP data and fills the destination combo boxes.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        if (model != null) {
            // Removing first leaves a single registration of this content when the same model is
            // set again.
            model.removeAgentListener(this); // prevent duplicates
            model.addAgentListener(this);
        }

        // Casts this.model as set by super.setModelObject, so a model of any other class fails
        // here.
        final CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel) this.model;
        final CFMRemoteListModel cfmRemoteListModel = thisModel.createCFMRemoteModel();

        ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());

        // The remote list refresh and the first load of link trace data and reports run through
        // ProcessWindow with the editing message. setReports at the end fills the response area
        // from what was just fetched.
        processWindow.start(new Runnable() {
			public void run() {
            	cfmRemoteListModel.refresh();
                thisModel.getLinkTraceData();
                thisModel.getLinkTraceReportData();
                setReports();
			}
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

        // Each remote adds its MAC to one combo, its id to the other and the pair to the map, so
        // index i of both combo boxes refers to the same remote.
        ICFMMepRemote[] mepRemote = thisModel.getCfmMEP().getCFMRemote();
        for(int i =0; i< mepRemote.length; i++){
            comboBoxRemoteMEPMAC.addItem(MACAddress.toStringWithDelim(mepRemote[i].getRemoteMACAddress()));
            // Requires each remote to be a CFMMepRemote to read its id; any other implementation
            // throws ClassCastException.
            Integer mepId = ((CFMMepRemote)mepRemote[i]).getRemoteId();
            comboBoxRemoteMEP.addItem(mepId);
            mapRmepIdToMac.put(mepId,mepRemote[i].getRemoteMACAddress());
        }

        // The list-based destinations are disabled when the MEP has no remotes, so the user cannot
        // select an empty list.
        if(comboBoxRemoteMEP.getItemCount() == 0)
            radioButton_RemoteMEP.setEnabled(false);
        else
           radioButton_RemoteMEP.setEnabled(true);

        if(comboBoxRemoteMEPMAC.getItemCount() == 0)
            radioButton_RemoteMEPMAC.setEnabled(false);
        else
           radioButton_RemoteMEPMAC.setEnabled(true);

           // Runs after the combo boxes are filled and replaces the constructor defaults with any
           // TTL, timeout and error count held by the model.
           setComponentsValues(thisModel);
     }

    
    /**
     * Called when the 'Remote MEP' radio button is selected/deselected.
     * Enables the remote MEP combo box only while it is selected.
     */
    public void radioButton_RemoteMEP_itemStateChange() {
             // When selected and the MAC list has items, the MEP id combo and the remote MEP MAC
             // radio are enabled; whenever selected, the MAC combo ends disabled. Both lists are
             // filled together in setModelObject, so an empty MAC list means this radio button was
             // disabled there.
             if(radioButton_RemoteMEP.isSelected()){
                
                  if(comboBoxRemoteMEPMAC.getItemCount() == 0 ) {
                      comboBoxRemoteMEPMAC.setEnabled(false);
                  }
                  else{
                      comboBoxRemoteMEP.setEnabled(true);
                      radioButton_RemoteMEPMAC.setEnabled(true);
                  }
                    comboBoxRemoteMEPMAC.setEnabled(false);
             }
             else {
                  comboBoxRemoteMEP.setEnabled(false);
             }
    }
   
    /**
    * Set the timer of the running CFM-LT.
    */
    public void setTimer(final CFMLinkTraceDialogModel thisModel) {
        // A new countdown thread replaces timerThread; an older countdown stops at its next check
        // because it no longer matches the field.
        timerThread = new Thread(new Runnable() {
            public void run() {
                   // Shows count, then lowers it once a second: a count of 15 shows 15 down to 0,
                   // 16 updates over about 16 seconds, then ends at -1. An interrupt is ignored
                   // and the loop goes on.
                   while ( count >= 0 && killThread2 && Thread.currentThread() == timerThread) {
                     valueTimer.setText(count+" " +GlobalResources.getLocalString("CFMLinkTraceDialogContent.Sec") );
                     count--;
					 try {
					   Thread.sleep(1000L);
				     }
				     catch (InterruptedException ex)	{
				     }
                   }
              }
        });
    timerThread.start();
    }
    
    public void stopTimer() {
        // Only clears the flag; the countdown thread sees it at its next check, up to a second
        // later, and the label keeps its last text unless a caller clears it.
        killThread2 = false;
    }

    
    /**
     * Refresh the Components in the CFM-LT Dialog
     */
    public void refreshComponenets(){
        // Runs on the polling thread after each data fetch, so it shows the status the model has
        // just read.
        CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel)model;
        if(thisModel.getCfmLTraceErrCount() != null)
            valueErrCount.setText(thisModel.getCfmLTraceErrCount()+"");

        LinkTraceStatus status = thisModel.getCfmLTraceStatus();
        if(status != null){
           valueStatus.setText(status);
           // Compared by string form. Any status other than in progress turns the button back to
           // Send and ends the countdown, but only stop ends polling.
           if(!LinkTraceStatus.INPROGRESS.toString().equals(status.toString())){
              setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"));
              killThread2 = false;
           }
        }
        else {
             // With no status, both loops are stopped. run still finishes its current pass (report
             // fetch, setReports, sleep) before it sees the cleared thread reference.
             stopTimer();
             stop();
             valueStatus.setText(LinkTraceStatus.IDLE);
             setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"));
        }
    }
    
    /**
     * Set the Values of Cfm-LT Fields.
     */
    public void setComponentsValues(CFMLinkTraceDialogModel thisModel){
        // A null model leaves every field unchanged. Null TTL or timeout falls back to 64 and 15,
        // and a null error count leaves its label as is.
        if(thisModel != null){
            if(thisModel.getCfmLTraceTTL() != null)
               valueTTL.setText(thisModel.getCfmLTraceTTL()+"");
            else 
               valueTTL.setText("64");
           if(thisModel.getCfmLTraceLTraceTimeout() != null)
               valueTimeout.setText(thisModel.getCfmLTraceLTraceTimeout()+"");
            else 
               valueTimeout.setText("15");
           if(thisModel.getCfmLTraceErrCount() != null)
             valueErrCount.setText(thisModel.getCfmLTraceErrCount()+"");
           // A known status clears the status text instead of showing it; the status is shown
           // later by refreshComponenets.
           if(thisModel.getCfmLTraceStatus() != null)
              valueStatus.setText("");
        }
    }
    
    /**
     * Clear the Status Panel.
     */
    private void clearStatusPane(){
            // Called before each Send and by the clear action, so a new trace starts with empty
            // status, error count and timer.
            valueErrCount.setText("");
            valueStatus.setText("");
            valueTimer.setText("");
    }

   /**
    * Polls the link trace data and reports every 5 seconds while the loop is running.
    */
    public void run() {
        // Each pass reads link trace data, updates status, reads report data, rebuilds the
        // response text, then sleeps SECONDS ms.
        CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel)model;
        // The loop ends when killThread is false or this thread is no longer the referenced one;
        // an interrupted sleep is printed and the loop goes on.
        while (killThread && thread == Thread.currentThread()) {
        thisModel.getLinkTraceData();
        refreshComponenets();
        thisModel.getLinkTraceReportData();
           setReports();
        try {
           Thread.sleep(SECONDS);
           } catch (InterruptedException ex) {
               ex.printStackTrace();
           }
        }                 
    }
    
   /**
    * Starts execution of the polling loop.
    */
    public synchronized void start() {
        killThread = true;
        killThread2 = true;
        // A new thread is created only when none is referenced. stop() clears the reference, so
        // the next start() creates a fresh thread. The previous thread may still finish its
        // current sleep before it sees that it is no longer the referenced thread.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }
    
   /**
    * Stops execution of the polling loop and the timer.
    */
    public synchronized void stop() {
        // Neither thread is interrupted; the polling loop ends after its current sleep of up to
        // five seconds, and the countdown ends within a second.
        killThread = false;
        killThread2 = false;
        thread = null;
    }

    /**
     * The radio button 'MAC Address' was selected/deselected. If
     * the state is 'selected', the textfield is editable, otherwise
     * it will be disabled for editing.
     */
    public void radioButton_RemoteMAC_itemStateChange() {
        // Only the MAC field is toggled on deselection; the combo boxes are enabled by the
        // listeners of the newly selected button.
        if (radioButton_RemoteMAC.isSelected()) {
            valueMACAddress.setEnabled(true);
            comboBoxRemoteMEP.setEnabled(false);
            comboBoxRemoteMEPMAC.setEnabled(false);
        } else {
            valueMACAddress.setEnabled(false);
        }
    }

    /**
     * @see DialogContent#getModelClass()
     */
    public Class<? extends DialogModel> getModelClass() {
        return CFMLinkTraceDialogModel.class;
    }

    /**
    * Sends a link trace request to the selected destination, or cancels the running one.
    */
    public boolean performEdit() {
        CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel) this.model;

        // The OK label selects the branch: Send starts a new trace, Stop cancels the one that is
        // running.
        if (getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"))) {
            clearStatusPane();
            
            // The label turns to Stop before the request goes out, so the next OK click takes the
            // stop branch.
            setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Stop"));
            // Re-arms the countdown flag, which a previous stop or a finished trace cleared.
            killThread2 = true;
            if(!isFirstLine)
               textAreaResponce.append("\n\n");
            else
                isFirstLine = false;
            // The destination comes from the selected radio button. A typed or listed MAC is
            // parsed and stripped by MACAddress, and a MEP id is resolved through mapRmepIdToMac.
            if (radioButton_RemoteMAC.isSelected()) {
                MACAddress macAddress = new MACAddress(valueMACAddress.getText().trim());
                thisModel.setCfmLTraceDest(MACAddress.getStripMAC(macAddress));
            } else {
                if(radioButton_RemoteMEPMAC.isSelected()) {
                    MACAddress macAddress = new MACAddress(comboBoxRemoteMEPMAC.getSelectedItem().toString().trim());
                    thisModel.setCfmLTraceDest(MACAddress.getStripMAC(macAddress));
                }
                 else if(radioButton_RemoteMEP.isSelected()) {
                    Integer rmepId = (Integer)comboBoxRemoteMEP.getSelectedItem();
                    thisModel.setCfmLTraceDest(mapRmepIdToMac.get(rmepId));
                 }
        }
            // An empty TTL or timeout field leaves the model's earlier value in place.
            if (valueTTL.getText().length() > 0) {
                thisModel.setCfmLTraceLTraceTTL(new Integer(valueTTL.getText()));
            }
            if (valueTimeout.getText().length() > 0) {
                thisModel.setCfmLTraceTimeOut(new Integer(valueTimeout.getText()));
            }
            // The request is sent first, then polling starts so the first poll sees the new trace.
            thisModel.updateAgent();
            
            start();
            // The countdown uses the model's timeout when known, otherwise the field; a timeout of
            // 15 gives count 15. With neither, count keeps its last value.
            if (thisModel.getCfmLTraceLTraceTimeout() != null)
                count = thisModel.getCfmLTraceLTraceTimeout() ;
             else if(valueTimeout.getText().length() != 0)
                  count = Integer.parseInt(valueTimeout.getText());
            setTimer(thisModel);
        }
        else {  //Stop  
                    // Cancel is sent only when a status is known and it is not idle; the threads
                    // and the display are reset in every case.
                    if(thisModel.getCfmLTraceStatus() != null && !thisModel.getCfmLTraceStatus().equals(LinkTraceStatus.IDLE))
                      thisModel.cancel();
                     stopTimer();
                     stop();
                     setOKButtonLabel(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"));
                     valueStatus.setText(LinkTraceStatus.IDLE);
                     valueTimer.setText("");
            }

        return true;
    }


    /**
     * @see DialogContent#getActions()
     */
    public Action[] getActions() {
        // Only OK and Cancel, which this content labels Send/Stop and Close.
        Action[] action = {
            controlDialog.OK_ACTION,
            controlDialog.CANCEL_ACTION
        };

        return action;
    }

    public void setReports() {
        CFMLinkTraceDialogModel model = (CFMLinkTraceDialogModel) this.model;
        // The pattern takes 21 arguments, {0} to {20}, in the order of args below.
        String pattern = null;

            pattern = GlobalResources.getLocalString("CFMLinkTraceDialogContent.Response.Format");
        // Each call rebuilds the text from scratch, so a poll replaces the previous report instead
        // of appending to it; with null reports the area stays empty.
        textAreaResponce.setText("");
        isFirstLine = true;
        ICFMLinkTraceEntry[] reports = model.getLinkTraceReportEntry();

        if (reports != null) {
            String chsidTypeStr = "";
            String egrIdTypeStr = "";
            String ingrIdTypeStr = "";

            for (int line = 0; line < reports.length; line++) {
                String terminalMep;
                 
               // Reset per entry so type texts from an earlier entry do not carry over to one
               // whose values are null.
               chsidTypeStr = ""; egrIdTypeStr = ""; ingrIdTypeStr = "";
               // The chassis id type text is set only for a non-null value. A value of 1 maps to
               // the entity physical name label, any other value to the unknown label.
               Integer chsIdType = model.getLRepTraceChsIdType(line);
               if(chsIdType != null) {
                   if (chsIdType.intValue() == 1)
                      chsidTypeStr = chIdTypeEntphName;
                   else
                      chsidTypeStr = chIdTypeUnknown;
                              
               }
               // The terminal MEP flag is shown with the Yes and No button texts; a null flag
               // counts as No.
               BoolYN temMep = model.getLRepTraceTerminalMep(line);
               terminalMep = GlobalResources.getLocalString("MessageDialog.NoButton");
               if(temMep != null && temMep.booleanValue())
                  terminalMep = GlobalResources.getLocalString("MessageDialog.YesButton");
              
               // Egress port id types equal to the ifAlias text (ignoring case) or starting with
               // the local id text are shown as those labels; anything else is shown as received,
               // and null shows empty text.
               String egrPortIdType = model.getLRepTraceEgrPortIdType(line);
                if(egrPortIdType != null) {
                  // Egress port id types that match the ifAlias text (ignoring case) or start with
                  // the local id text are shown as those labels. Anything else is shown as
                  // received. A null value shows an empty text.
                  if(egrPortIdType.equalsIgnoreCase(portIdTypeIfAlias))
                	  egrIdTypeStr = portIdTypeIfAlias;
                  else if(egrPortIdType.startsWith(portIdTypeLocal))
                	  egrIdTypeStr = portIdTypeLocal;
                  else
                      egrIdTypeStr = model.getLRepTraceEgrPortIdType(line);
                }
                
                // Ingress port id types are mapped the same way as egress ones.
                String ingPortIdType = model.getLRepTraceIngPortIdType(line);
                 if(ingPortIdType != null) {
                   if(model.getLRepTraceIngPortIdType(line).equalsIgnoreCase(portIdTypeIfAlias))
                	   ingrIdTypeStr = portIdTypeIfAlias;
                   else if(model.getLRepTraceIngPortIdType(line).startsWith(portIdTypeLocal))
                	   ingrIdTypeStr = portIdTypeLocal;
                   else
                       ingrIdTypeStr = model.getLRepTraceIngPortIdType(line);
                 }

                // Relay, ingress and egress action values are used as resource keys and translated
                // through getLocalString; the other values are passed to the format as read.
                Object[] args = {model.getLRepTraceLineIndex(line), model.getLRepTraceSeqId(line), model.getLRepTraceTTL(line),
                                 model.getLRepTraceRxFlag(line),terminalMep,
                                 model.getLRepTraceEgrId(line),model.getLRepTraceNextEgrId(line),
                                 GlobalResources.getLocalString(model.getLRepTraceRelay(line)),chsidTypeStr,
                                 model.getLRepTraceChsId(line),model.getLRepTraceManAdd(line),model.getLRepTraceAddType(line),
                                 GlobalResources.getLocalString(model.getLRepTraceIngress(line)),model.getLRepTraceIngrMac(line),
                                 model.getLRepTraceIngPortId(line), ingrIdTypeStr,
                                 GlobalResources.getLocalString(model.getLRepTraceEgr(line)),model.getLRepTraceEgrMac(line),
                                 model.getLRepTraceEgrPortId(line),egrIdTypeStr,
                                 model.getLRepTraceOrgTlv(line)
                };
                // Entries are separated by one line break with none before the first, and each
                // line starts with a space.
                if(!isFirstLine)
                      textAreaResponce.append("\n");
                 else
                     isFirstLine = false;

                textAreaResponce.append(" "+MessageFormat.format(pattern, args));
            }
            // Unless the status is insufficient (compared by TL1 value), report data is read
            // again; that data is not drawn in this call and shows on the next setReports.
            if (model.getCfmLTraceStatus() != null && !LinkTraceStatus.INSUFFICIENT.getTl1value().equals(model.getCfmLTraceStatus().getTl1value())) 
               model.getLinkTraceReportData();
        }
    }

    public boolean disposeAfterEdit() {
        return false;
    }

    public boolean isOKEnabled() {
        // OK is enabled only when the model permits the same OPR CFMLTRACE TL1 command that
        // getTl1Command builds.
        if (!model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.CFMLTRACE))) {
            return false;
        }

        return true;
    }

    /**
     * Checks the input fields for errors before a link trace is sent.
     *
     * @return <code>true</code>if any errors are present.
     */
    public boolean hasInputErrors() {
        // Checks run only while the label is Send, so a Stop click is never blocked by field
        // contents.
        if (getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Send"))) {
            // A typed MAC fails when empty, unparsable (IllegalArgumentException), all zeros,
            // multicast or broadcast.
            if (radioButton_RemoteMAC.isSelected()) {
                if (valueMACAddress.getText().length() == 0) {
                    return true;
                }

                try {
                    MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);

                    if (MACAddress.isMACAllZeroes(addrDestMac.toString())) {
                        return true;
                    } else if (MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString())) {
                        return true;
                    }
                } catch (IllegalArgumentException exc) {
                    return true;
                }
            }

            // An empty timeout or TTL passes. Otherwise the timeout must lie in 1..1024 and the
            // TTL in 1..255, so a timeout of 2000 or a TTL of 0 is an error.
            if (valueTimeout.getText().length() != 0) {
                int time  = Integer.parseInt(valueTimeout.getText());

                if (time < MIN_MSG_COUNT.intValue() || time > MAX_MSG_COUNT.intValue()) {
                    return true;
                }
            }
            if (valueTTL.getText().length() != 0) {
                int dataLength = Integer.parseInt(valueTTL.getText());

                if (dataLength < MIN_TTL_LENGTH.intValue() || dataLength > MAX_TTL_LENGTH.intValue()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Customize this method in order to set focus according to your edit conditions
     */
    public void setFocusOnErrorField() {
        // Repeats the hasInputErrors checks in the same order: MAC field, then timeout, then TTL.
        // Each failing field requests focus.
        if (radioButton_RemoteMAC.isSelected()) {
            if (valueMACAddress.getText().length() == 0) {
                valueMACAddress.requestFocus();
            } else {
                try {
                    MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);

                    if (MACAddress.isMACAllZeroes(addrDestMac.toString())) {
                        valueMACAddress.requestFocus();
                    }
                    if (MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString())) {
                        valueMACAddress.requestFocus();
                    }
                } catch (IllegalArgumentException exc) {
                    valueMACAddress.requestFocus();
                }
            }
        }

        
        if (valueTimeout.getText().length() != 0) {
            int countMsg = Integer.parseInt(valueTimeout.getText());

            if (countMsg < MIN_MSG_COUNT.intValue() || countMsg > MAX_MSG_COUNT.intValue()) {
                valueTimeout.requestFocus();
            }
        }
        if (valueTTL.getText().length() != 0) {
            int dataLength = Integer.parseInt(valueTTL.getText());

            if (dataLength < MIN_TTL_LENGTH.intValue() || dataLength > MAX_TTL_LENGTH.intValue()) {
                valueTTL.requestFocus();
            }
        }
    }

    /**
     * Customize this method in order to set ErrMsg according to your edit conditions
     */
    public String getInputErrorMessage() {
        // Returns the message for the first failing check, in the order MAC, timeout, TTL; range
        // messages get the minimum and maximum as {0} and {1}, and with no failure the super class
        // message is returned.
        if (radioButton_RemoteMAC.isSelected()) {
            if (valueMACAddress.getText().length() == 0) {
                return GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.MissingMACAddress");
            } else {
                try {
                    MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(), true);

                    if (MACAddress.isMACAllZeroes(addrDestMac.toString())) {
                        return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.InvalidMACAddress"),
                                                    valueMACAddress.getText());
                    }
                    if (MACAddress.isMulticast(addrDestMac.toString()) || MACAddress.isBraodcastMAC(addrDestMac.toString())) {
                        return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.InvalidMACAddressUniCast"),
                                                    valueMACAddress.getText());
                    }
                } catch (IllegalArgumentException exc) {
                    return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.InvalidMACAddress"),
                                                valueMACAddress.getText());
                }
            }
        }

            if (valueTimeout.getText().length() != 0) {
                int countMsg = Integer.parseInt(valueTimeout.getText());

                if (countMsg < MIN_MSG_COUNT.intValue() || countMsg > MAX_MSG_COUNT.intValue()) {
                    return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.MsgCountRange"),
                                                new Integer(MIN_MSG_COUNT.intValue()), new Integer(MAX_MSG_COUNT.intValue()));
                }
            }

            if (valueTTL.getText().length() != 0) {
                int dataLength = Integer.parseInt(valueTTL.getText());

                if (dataLength < MIN_TTL_LENGTH.intValue() || dataLength > MAX_TTL_LENGTH.intValue()) {
                    return MessageFormat.format(GlobalResources.getLocalString("CFMLinkTraceDialogContent.ErrorMsg.TTLCountRange"),
                                                new Integer(MIN_TTL_LENGTH.intValue()), new Integer(MAX_TTL_LENGTH.intValue()));
                }
            }

        return super.getInputErrorMessage();
    }

    /**
     * Cancels a running link trace, stops the polling threads and calls <code>dispose</code>
     * of super class
     * @see DialogContent#dispose
     */
    public void dispose() {
    // While a trace is running (label Stop), cancel is sent only for an in-progress status;
    // otherwise it is sent for any known status that is not idle.
    CFMLinkTraceDialogModel thisModel = (CFMLinkTraceDialogModel)model;
        
        if (getOKButtonLabel().equals(GlobalResources.getLocalString("CFMLinkTraceDialogContent.Stop"))) {
            if(thisModel.getCfmLTraceStatus() != null && LinkTraceStatus.INPROGRESS.getTl1value().equals(thisModel.getCfmLTraceStatus().getTl1value()))
              thisModel.cancel();
         } else {     
           if(thisModel.getCfmLTraceStatus() != null && !thisModel.getCfmLTraceStatus().equals(LinkTraceStatus.IDLE))
              thisModel.cancel();
        }
            
        // Both loops are told to end before super.dispose, so they stop after their current sleep.
        stopTimer();
        stop();
        super.dispose();
    }
    
    /**
     * Target of the item listener's SELECTED events; its body is empty.
     */
    public void setSelctedDestnation(){
    }
    
    //------------------  persistency -----------------------------------------------------------
    public String getAddressValue(){
        // Reads the stored address and returns an empty string for both a missing and an empty
        // value.
        String addr = Persistency.getProperty("ping.dialog.address");
        if(addr == null || addr.equals(""))
            return "";
        return addr;         
    }

    /**
     * Loads the values of various fields with the information
     * salved into the persistency.
     */
    public void loadProperties() {
        String address = Persistency.getProperty("ping.dialog.address");
        String count = Persistency.getProperty("ping.dialog.count");
        Boolean localhost = Persistency.getBooleanProperty("ping.dialog.localhost");
       
        // Only the stored boolean changes the dialog: true selects the remote MEP MAC radio
        // button, which fires its listener.
        radioButton_RemoteMEPMAC.setSelected(localhost == Boolean.TRUE);

        if (address == null || address.equals("")) {
            address = "";
            count = Bridge.Ping.DEFAULT_COUNT.toString();
        }
    }

    /**
     * Saves the values of various fields to the persistency
     */
    public void saveProperties() {
        // Stores whether the remote MEP MAC radio button is selected, then writes the property
        // store.
        Persistency.setProperty("ping.dialog.localhost", radioButton_RemoteMEPMAC.isSelected());

        Persistency.save();
    }


    public int getUpdateDelay() {
        return 4000;
    }


    /**
     * Saves custom dialog parameters
     */
    private void saveParameters() {
        Persistency.save();
    }

    /**
     * Handles browse event: opens a file browse dialog
     * and saves values to the selected file.
     */
    private void doBrowse() {
        // Writes the whole response text to the file picked in a save dialog filtered to
        // FILE_TYPE.
        BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.Title"));
        browseDialog.setDialogType(1);
        browseDialog.addFileFilter(FILE_TYPE, GlobalResources.getLocalString("CFMLinkTraceDialogContent.LoadDialog.FileFilter"));

        int returnVal = browseDialog.showSaveDialog(this);

        if (returnVal == 0) {
            File selectedFile = browseDialog.getSelectedFile();
            BufferedWriter writer = null;
            try {
                // FileWriter replaces any existing content of the chosen file. Failures are only
                // printed, and the writer is flushed and closed in finally whenever it was opened.
                writer = new BufferedWriter(new FileWriter(selectedFile));
                writer.write(textAreaResponce.getText());
            } catch (Exception exc) {
                DebugUtil.printStackTrace(exc, 2);
            } finally {
                try {
                    if (writer != null) {
                        writer.flush();
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
    
    public void setVersionSupport(MLSupport ver){
        // A reported value of 3 gives the error count label and value support 1, any other value
        // gives 3; both are visible only when the reported value is 1.
        valueErrCount.setSupport(ver.getCFMT1731Support() == 3 ? 1 : 3);
        labelErrCount.setSupport(ver.getCFMT1731Support() == 3 ? 1 : 3);
        valueErrCount.setVisible(ver.getCFMT1731Support() == 1);
        labelErrCount.setVisible(ver.getCFMT1731Support() == 1);
    }
    
    
    @Override
	public String[] getTl1OperationConmmands() {
		// The single TL1 operation of this dialog, the same command isOKEnabled checks permission
		// for.
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		// Static so the command can be built without an instance of the dialog.
		return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.CFMLTRACE);
	}
}
