/*
 * Builds the Swing panel of a dialog that sends CFM loopback requests from one MEP and lists the
 * responses as they arrive. The user picks a destination (a typed MAC, a remote MEP id, or a
 * remote MEP's MAC), a message count, a data length, a priority and a starting sequence id.
 * performEdit copies these into the CFMLoopbackDialogModel and pushes them with updateAgent, and
 * the same button then acts as Stop. Each agentChanged callback appends one line per new sequence
 * id and ends the run when enough responses have arrived or the reported oper status leaves
 * INPROGRESS. The OK button's label ("Send" or "Stop") is the only run state, and performEdit,
 * hasInputErrors, agentChanged and dispose all branch on it.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.talnoTec.metalight.CFMMepRemote;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.CFMRemoteListModel;
import com.talnoTec.pcgui.model.dialog.CFMLoopbackDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class CFMLpbkDialogContent extends DialogContent {

	/**
	 * Inclusive bounds for the three numeric fields, checked by hasInputErrors,
	 * setFocusOnErrorField and getInputErrorMessage, and passed as the two arguments of the range
	 * error messages.
	 */
	public static final  Integer MIN_MSG_COUNT  = new Integer(1);
	public static final  Integer MAX_MSG_COUNT  = new Integer(1024);
	public static final  Integer MIN_DATA_LENGTH  = new Integer(64);
	public static final  Integer MAX_DATA_LENGTH  =new Integer(1480);
	public static final  Integer MIN_SEQ_ID  = new Integer(1);
	public static final  Integer MAX_SEQ_ID  = new Integer(Integer.MAX_VALUE);


	
	/**
	 * True until the first run writes to the text area; later runs are preceded by a blank line.
	 * Clear sets it back to true.
	 */
	private boolean isFirstLine=true;

	
	/**
	 * Oper status text that means a loopback run is still going. It decides whether Stop or
	 * dispose sends a cancel, and any other non-null status ends the run in agentChanged.
	 */
	private static final String OPER_STATUS_PROGRESS = "INPROGRESS"; //$NON-NLS-1$
	

	/**
	 * Sequence ids already shown in the current run. agentChanged checks and adds to it under the
	 * list's own lock. The run-end check, Stop and dispose all clear it.
	 */
	private List<Integer> listSequanceId = Collections
			.synchronizedList(new ArrayList<Integer>());	
	
	/**
	 * Second dialog button: empties the response area and restores the no-separator state, so the
	 * next run starts at the top without a blank line.
	 */
	private Action clear = new AbstractAction(GlobalResources
			.getLocalString("CFMLpbkDialogContent.clear")) { //$NON-NLS-1$

		@Override
		public void actionPerformed(ActionEvent e) {
			
			jTextPane1.setText("");
			isFirstLine=true;

		}
	};

	/**
	 * Button order is OK (Send/Stop), Clear, Cancel (Close). controlDialog is read here, and
	 * instance initializers run only after the superclass constructor returns.
	 */
	private Action [] action={ controlDialog.OK_ACTION,clear, controlDialog.CANCEL_ACTION};
	
	
	public static final int SEVEN_SECOND=7000; //7 seconds

	
	private GridBagLayout	gridBagLayout1 = new GridBagLayout();
	
	private JTextArea jTextPane1 = new JTextArea();
	
	/**
	 * The scroll pane comes from the EntityTable factory; jbInit puts the read-only response text
	 * area inside it.
	 */
	private JScrollPane 	 jScrollPane = EntityTable
	.createScrollPaneForEntityTable();
	
	private DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
	
	private DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
    

	private ButtonGroup buttonGroup1 = new ButtonGroup();
	
	private EnumerationRadioButton radioButton_RemoteMAC = new EnumerationRadioButton();

	
	private EnumerationRadioButton radioButton_RemoteMEP = new EnumerationRadioButton();

	/**
	 * Unlike the other two radio buttons, this one gets its label here, not in jbInit.
	 */
	private EnumerationRadioButton radioButton_RemoteMEPMAC = new EnumerationRadioButton(
            GlobalResources.getLocalString("CFMLpbkDialogContent.RadioButton.RMEPMAC"));  //$NON-NLS-1$
	
	
	private DialogTextField valueMACAddress = new DialogTextField();
	
    private DialogComboBox comboBoxRemoteMEP = new DialogComboBox();

    private DialogComboBox comboBoxRemoteMEPMAC = new DialogComboBox();
    

	/**
	 * Labels the buttons "Send" and "Close". Builds the layout, restricts the numeric and MAC
	 * fields, fills the priority combo and sets the defaults. A failure in jbInit is only printed,
	 * so the constructor still finishes.
	 */
	public CFMLpbkDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

    	
	        setCancelButtonLabel(GlobalResources.getLocalString(
	                "CFMLpbkDialogContent.Close")); //$NON-NLS-1$
	        setOKButtonLabel(GlobalResources.getLocalString(
	                "CFMLpbkDialogContent.Send")); //$NON-NLS-1$
	        
			try {
				jbInit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The documents are installed after jbInit and before setDefaultValue, so the default
			// texts pass through the restricting documents.
			valueDataTLV.setDocument(new IntegerDocument(4));	
			valueMsgCount.setDocument(new IntegerDocument(4));
			valueSequenceId.setDocument(new IntegerDocument(10));
			valueMACAddress.setDocument(new MACAddressDocument());
			
			addElementsToCombos();
			setDefaultValue();
			
	}

	/**
	 * Defaults: data length 64 (equal to MIN_DATA_LENGTH), 3 messages, and sequence id 1 (equal to
	 * MIN_SEQ_ID), so a new dialog passes the range checks.
	 */
	private void setDefaultValue(){
		valueDataTLV.setText("64"); //$NON-NLS-1$
		valueMsgCount.setText("3");//$NON-NLS-1$
		valueSequenceId.setText("1"); //$NON-NLS-1$
	}
	
	@Override
	public String getTitleFormat() {
		return GlobalResources
				.getLocalString("CFMLoopbakekDialogContent.TitleFormat"); //$NON-NLS-1$

	}
	
	/**
	 * Fills the title pattern with the local MEP id as argument {0} and the CFM AID as {1}. This
	 * needs a model whose CFM MEP is already set.
	 */
	@Override
	public String getTitle() {

		CFMLoopbackDialogModel model = (CFMLoopbackDialogModel) this.model;
		Object[] newTitle={model.getCfmMEP().getMEPId().toString(),model.getCfmAID()};
		return MessageFormat.format(getTitleFormat(), 
				newTitle);
	}
	
	
	/**
	 * Lays out, top to bottom: response header, response area, request header, three destination
	 * rows, then count, data length, priority and sequence id rows. One GridBagConstraints object
	 * is reused and its fields are reset row by row.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jScrollPane.setPreferredSize(new Dimension(470,300));
		 jScrollPane.setViewportView(jTextPane1);

		jTextPane1.setEditable(false);
		
		
		jTextPane1.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		jTextPane1.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
	    jScrollPane.setBackground(jTextPane1.getBackground());
	    jScrollPane.getViewport().setBackground(jTextPane1.getBackground());
	    
	    dialogBoldLabel1.setToolTipText("");
		
		dialogBoldLabel1.setText(GlobalResources
				.getLocalString("CFMLpbkDialogContent.LoopbackResponse")); //$NON-NLS-1$
		
		dialogBoldLabel2.setText(GlobalResources
				.getLocalString("CFMLpbkDialogContent.LoopbackRequest")); //$NON-NLS-1$
		
		labelMsgCount.setText(GlobalResources
				.getLocalString("CFMLpbkDialogContent.NumMsgToSend")); //$NON-NLS-1$
		
		labelDataTLV.setText(GlobalResources
				.getLocalString("CFMLpbkDialogContent.DataIncludedInTLV")); //$NON-NLS-1$
		
		labelPriority.setText(GlobalResources
				.getLocalString("CFMLpbkDialogContent.Priority")); //$NON-NLS-1$
		
		labelSequenceId.setText(GlobalResources
				.getLocalString("CFMLpbkDialogContent.SequenceId")); //$NON-NLS-1$
		
		
		radioButton_RemoteMAC.setText(GlobalResources
     			               .getLocalString("CFMLpbkDialogContent.RMACAddress")); //$NON-NLS-1$
		
		
		radioButton_RemoteMEP.setText(GlobalResources
     	               .getLocalString("CFMLpbkDialogContent.RMEP")); //$NON-NLS-1$
		

		// ItemListener fires on both selection and deselection. Each handler enables its own input
		// when its button is selected and disables it otherwise, so exactly one destination input
		// is active at a time.
		radioButton_RemoteMAC.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				radioButton_RemoteMAC_itemStateChange();
			}

		});
		
		radioButton_RemoteMEP.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				radioButton_RemoteMEP_itemStateChange();

			}

		});
		
		// The MEP-MAC combo is enabled only when it has entries. A selected button with an empty
		// combo would otherwise show a usable but empty list.
		radioButton_RemoteMEPMAC.addItemListener(new ItemListener() {

		    public void itemStateChanged(ItemEvent e) {
		        if(radioButton_RemoteMEPMAC.isSelected()) {
		            comboBoxRemoteMEP.setEnabled(false);
		            if(comboBoxRemoteMEPMAC.getItemCount()==0){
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
		
		
		// Grouping makes the three destination choices mutually exclusive. The typed-MAC choice is
		// selected by default, which fires its listener and enables the MAC field.
		buttonGroup1.add(radioButton_RemoteMAC);
		buttonGroup1.add(radioButton_RemoteMEP);
		buttonGroup1.add(radioButton_RemoteMEPMAC);
		radioButton_RemoteMAC.setSelected(true);
		
		
		// Row 0: the response header spans both columns (gridwidth 2).
		GridBagConstraints grids = new GridBagConstraints(
				0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
		
		add(dialogBoldLabel1, grids);

		// Row 1: the only component with weighty 1.0, so the response area takes all extra height
		// when the dialog is resized.
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.gridy++;
		grids.insets = new Insets(5, 0, 0, 0);
		grids.weightx=1.0;
		grids.weighty=1.0;
		add(jScrollPane, grids);
		
		grids.gridy++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = new Insets(7, 0, 0, 0);
		grids.weightx=0.0;
		grids.weighty=0.0;
		add(dialogBoldLabel2, grids);
		
		// From here on, each row puts a control in column 0 and its input in column 1. Only the
		// input column is filled horizontally.
		grids.gridy++;
		grids.gridwidth = 1;
		grids.insets = new Insets(5, 5, 0, 0);
		add(radioButton_RemoteMAC, grids);
		
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx=1.0;
		grids.insets = new Insets(5, 5, 0, 5);
		add(valueMACAddress, grids);
		
		grids.gridy++;
		grids.gridx=0;
		grids.gridwidth = 1;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.fill = GridBagConstraints.NONE;
		add(radioButton_RemoteMEP, grids);
		
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx=1.0;
		grids.insets = new Insets(5, 5, 0, 5);
		add(comboBoxRemoteMEP, grids);
		
		grids.gridy++;
		grids.gridx=0;
        grids.gridwidth = 1;
        grids.insets = new Insets(5, 5, 0, 0);
        grids.fill = GridBagConstraints.NONE;
        add(radioButton_RemoteMEPMAC, grids);
     
        grids.gridx++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.weightx=1.0;
        grids.insets = new Insets(5, 5, 0, 5);
        add(comboBoxRemoteMEPMAC, grids);
		
		grids.gridy++;
		grids.gridx=0;
	    grids.gridwidth = 1;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.fill = GridBagConstraints.NONE;
		add(labelMsgCount, grids);
		
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx=1.0;
		grids.insets = new Insets(5, 5, 0, 5);
		add(valueMsgCount, grids);
		
		grids.gridy++;
		grids.gridx=0;
	    grids.gridwidth = 1;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.fill = GridBagConstraints.NONE;
		add(labelDataTLV, grids);
		
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx=1.0;
		grids.insets = new Insets(5, 5, 0, 5);
		add(valueDataTLV, grids);
		

		grids.gridy++;
		grids.gridx=0;
	    grids.gridwidth = 1;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.fill = GridBagConstraints.NONE;
		add(labelPriority, grids);
		
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx=1.0;
		grids.insets = new Insets(5, 5, 0, 5);
		add(comboBoxPriority, grids);
		
		grids.gridy++;
		grids.gridx=0;
	    grids.gridwidth = 1;
		grids.insets = new Insets(5, 5, 0,0);
		grids.fill = GridBagConstraints.NONE;
		add(labelSequenceId, grids);
		
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.weightx=1.0;
		grids.insets = new Insets(5, 5, 0, 5);
		add(valueSequenceId, grids);
		
	
		
	}
	
	@Override
    public void getFromModel() {
    }
	
	 /**
	  * Removing before adding keeps this panel registered only once, even when the model is set
	  * again. agentChanged depends on that registration.
	  */
	 @Override
	    public void setModelObject(DialogModel model) { 
	         
	          
	        super.setModelObject(model);
	
	        if (model != null) {
	             
	          // Remove listener and add it back to avoid being added twice
	            model.removeAgentListener(this);
	            model.addAgentListener(this);
	        }

           // The cast assumes the model is a CFMLoopbackDialogModel, as getModelClass declares. If
           // a null model was passed, this.model is whatever the superclass stored.
           final CFMLoopbackDialogModel thisModel = (CFMLoopbackDialogModel) this.model;

            final CFMRemoteListModel cfmRemoteListModel = thisModel.createCFMRemoteModel();
            
            
            // Refreshes the remote-MEP list model under a progress window tied to the network
            // element before the remote list is read.
            ProcessWindow processWindow = new ProcessWindow(thisModel
                    .getIMetaLightNE().getPair().getNetworkElement());
            processWindow.start(new Runnable() {
                public void run() {
                    cfmRemoteListModel.refresh();
                }
            }, GlobalResources
                    .getLocalString("ProcessWindow.MSG.Editing"), GlobalResources //$NON-NLS-1$
                    .getComTopFrame());

            // Each remote MEP adds its delimited MAC to the MEP-MAC combo, adds its id to the MEP
            // combo, and records id to raw MAC in mapRmepIdToMac. performEdit uses that map to
            // resolve a chosen id. Entries are appended, not replaced.
            ICFMMepRemote[] mepRemote=thisModel.getCfmMEP().getCFMRemote();
            
            
            for (int i = 0; i < mepRemote.length;i++){
         	      
            	comboBoxRemoteMEPMAC.addItem(MACAddress.toStringWithDelim(mepRemote[i].getRemoteMACAddress()));
            	Integer mepId=((CFMMepRemote)mepRemote[i]).getRemoteId();
            	comboBoxRemoteMEP.addItem(mepId);
            	mapRmepIdToMac.put(mepId, mepRemote[i].getRemoteMACAddress());
            	      	  
            }
            // A destination choice with no entries is disabled. For example, a MEP with zero
            // remotes leaves only the typed-MAC choice usable.
            if(comboBoxRemoteMEP.getItemCount()==0){
            	radioButton_RemoteMEP.setEnabled(false);
            }
            else {
            	radioButton_RemoteMEP.setEnabled(true);
            }
            
            if(comboBoxRemoteMEPMAC.getItemCount()==0){
                radioButton_RemoteMEPMAC.setEnabled(false);
            }
            else {
                radioButton_RemoteMEPMAC.setEnabled(true);
            }
        
	    }

	/**
	 * Handles the remote-MEP choice. When selected, its combo is enabled only if it has items and
	 * the MEP-MAC combo is disabled. When deselected, its combo is disabled.
	 */
	public void radioButton_RemoteMEP_itemStateChange() {
		
		if(radioButton_RemoteMEP.isSelected()){

			if(comboBoxRemoteMEP.getItemCount()==0){
			comboBoxRemoteMEP.setEnabled(false);
		}
		else {
			comboBoxRemoteMEP.setEnabled(true);
			radioButton_RemoteMEP.setEnabled(true);

		}
			comboBoxRemoteMEPMAC.setEnabled(false);
		}
		else {

			comboBoxRemoteMEP.setEnabled(false);
		}
	}

	/**
	 * Handles the typed-MAC choice. When selected, the MAC field is enabled and both combos are
	 * disabled. When deselected, only the MAC field is disabled.
	 */
	public void radioButton_RemoteMAC_itemStateChange() {
		if(radioButton_RemoteMAC.isSelected()){
			valueMACAddress.setEnabled(true);
			comboBoxRemoteMEP.setEnabled(false);
			comboBoxRemoteMEPMAC.setEnabled(false);
		}
		else valueMACAddress.setEnabled(false);
	}

	
    	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CFMLoopbackDialogModel.class;
	}

    /**{@inheritDoc} */
	@Override
	public boolean performEdit() {		

		// The "Send" label starts a run and any other label stops it. The status getter is called
		// before and after, and its return value is discarded. The method returns true, and
		// disposeAfterEdit returns false, so the dialog stays open to collect responses.
		CFMLoopbackDialogModel   thisModel=(CFMLoopbackDialogModel )model;
	
		thisModel.getCfmLpbkStatus();
		
		if(this.getOKButtonLabel().equals(GlobalResources.getLocalString ("CFMLpbkDialogContent.Send")))//$NON-NLS-1$
		{

			// The label switches to "Stop" before the request is sent, so agentChanged callbacks
			// that arrive during the run see a running state.
			this.setOKButtonLabel(GlobalResources.getLocalString ("CFMLpbkDialogContent.Stop"));//$NON-NLS-1$

			if(!isFirstLine){
				jTextPane1.append("\n\n"); //$NON-NLS-1$
			} 
			else isFirstLine=false;

			// Sets the destination MAC from whichever choice is selected. A typed MAC or a combo
			// MAC is parsed and stripped of delimiters. A remote MEP id is looked up in
			// mapRmepIdToMac.
			if(radioButton_RemoteMAC.isSelected()){
				MACAddress macAddress = new MACAddress(valueMACAddress.getText().trim());
				thisModel.setCfmLpbkMacDa(MACAddress
						.getStripMAC(macAddress));
			}
			else if(radioButton_RemoteMEP.isSelected()){
				Integer rmepId = (Integer) comboBoxRemoteMEP.getSelectedItem();
				thisModel.setCfmLpbkMacDa(mapRmepIdToMac.get(rmepId));
			}
			else if(radioButton_RemoteMEPMAC.isSelected()){
			    String rmepMac = comboBoxRemoteMEPMAC.getSelectedItem().toString();
			    MACAddress macAddress = new MACAddress(rmepMac.trim());
                thisModel.setCfmLpbkMacDa(MACAddress.getStripMAC(macAddress));
			}


			// Priority 0 to 7 from the combo. Each numeric field is written only when it is
			// non-empty, so an empty field leaves the model's previous value.
			thisModel.setCfmLpbkCosPrio((Integer) comboBoxPriority.getSelectedItem());

			if(valueDataTLV.getText().length()>0)	thisModel.setCfmLpbkDataLength(new Integer (valueDataTLV.getText()));
			if(valueMsgCount.getText().length()>0)	thisModel.setCfmLpbkLpbkCount(new Integer (valueMsgCount.getText()));
			if(valueSequenceId.getText().length()>0)	thisModel.setCfmLpbkSeqId(new Integer (valueSequenceId.getText()));
			// updateAgent pushes the request. On a TL1 error the dialog reports it and the label
			// goes back to "Send", so no run is left marked as active.
			try {

				thisModel.updateAgent();
				
			}catch (TL1ErrorException e) {
				super.getControlDialog().handleTL1Error(e);
				this.setOKButtonLabel(GlobalResources.getLocalString ("CFMLpbkDialogContent.Send"));//$NON-NLS-1$

				
			}
			
		
		}
		else {
			this.setOKButtonLabel(GlobalResources.getLocalString ("CFMLpbkDialogContent.Send"));//$NON-NLS-1$
   			// The cancel command goes out only when the reported oper status is absent or is
   			// "INPROGRESS". The button returns to "Send" and the
   			// seen-sequence list is cleared either way.
   			if(thisModel.getCfmOperLpbkStatus()!=null){
				if(thisModel.getCfmOperLpbkStatus().equals(CFMLpbkDialogContent.OPER_STATUS_PROGRESS)){
					thisModel.cancel();


				}
			}else thisModel.cancel();
			listSequanceId.clear();

		}
		// After either branch, the status is read again.
		thisModel.getCfmLpbkStatus();

		return true;
	}

	@Override
	public Action[] getActions() {
		return action;
	}

    /** {@inheritDoc} */
	public void agentChanged(AgentChangeEvent evt) {
		// Runs for each model change. Nothing is appended until a destination MAC is set, but the
		// scroll and run-end checks below still run.
		CFMLoopbackDialogModel model = (CFMLoopbackDialogModel) this.model;
		if (model.getCfmLpbkMacDa() != null) {
			synchronized (listSequanceId) {

			// Message arguments: {0} destination MAC with delimiters, {1} sequence id, {2} status,
			// {3} size, {4} time.
			Object[] args={MACAddress
					.toStringWithDelim(model.getCfmLpbkMacDa()),
				model.getCfmLpbkSeqId(),
				model.getCfmLpbkStatus(),
				model.getCfmLpbkSize(),
				model.getCfmLpbkTime()
				};
			
			String pattern=null;
			
			pattern = GlobalResources
					.getLocalString("CFMLpbkDialogContent.Response.Format");	
		
			Integer seqId = model.getCfmLpbkSeqId();
            if (!listSequanceId.contains(seqId)) {           // show each sequence id's response only once
                jTextPane1.append("\n"); //$NON-NLS-1$
                jTextPane1.append(" " //$NON-NLS-1$
                        + MessageFormat.format(pattern, args));
                listSequanceId.add(seqId);
            }
			}
            	 // The scroll to the bottom is queued on the event thread so it runs after the
            	 // appended text has been laid out and the scroll bar maximum has grown.
            	 SwingUtilities.invokeLater(new Runnable() { 
                     
                     public void run() 
                     { 
                               jScrollPane.getVerticalScrollBar().setValue(jScrollPane.getVerticalScrollBar().getMaximum()); 
                     } 
                   }); 

                    
              // Once as many distinct responses have arrived as the message count asks for, the
              // run is over and the button returns to "Send". For example, with a count of 3, the
              // third new sequence id ends the run. This parses the count field again, so an
              // empty field is skipped.
              if (valueMsgCount.getText().length() != 0
                      && listSequanceId.size() >= Integer.parseInt(valueMsgCount.getText())) {                                         
                listSequanceId.clear();
                this.setOKButtonLabel(GlobalResources
                        .getLocalString("CFMLpbkDialogContent.Send")); //$NON-NLS-1$      
            }
           
            // A status that is present and not INPROGRESS means the run ended on the device. The
            // seen list is cleared and the button returns to "Send", even if fewer responses came
            // in.
            if (((CFMLoopbackDialogModel) this.model).getCfmOperLpbkStatus() != null) {
              if (!((CFMLoopbackDialogModel) this.model).getCfmOperLpbkStatus().equals(
               CFMLpbkDialogContent.OPER_STATUS_PROGRESS)) {                      
                listSequanceId.clear();
                this.setOKButtonLabel(GlobalResources
                        .getLocalString("CFMLpbkDialogContent.Send")); //$NON-NLS-1$      
              }
              
            }
	   }
	}
		

	@Override
	public boolean disposeAfterEdit() {

		// Keeps the dialog open after Send or Stop, so later responses and a Stop can still be
		// handled.
		return false;
	}

	/** {@inheritDoc} */
    public boolean isOKEnabled() { 
        return true;
    }

    /** 
     * Block the OK method while the dialog has input errors.
     * {@inheritDoc} 
     */
	public boolean hasInputErrors() {
        	
    		// Inputs are checked only while the label is "Send". In the Stop state this returns
    		// false, so Stop is never blocked by field contents.
    		if(this.getOKButtonLabel().equals(GlobalResources.getLocalString ("CFMLpbkDialogContent.Send"))){

            // A typed MAC is rejected when it is empty, fails to parse (IllegalArgumentException),
            // is all zeroes, or is multicast or broadcast. Only a unicast destination passes.
            if(radioButton_RemoteMAC.isSelected()){
          
            	if (valueMACAddress.getText().length()==0) return true;
            try{
         	  MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(),true);
         	  
         	  if( MACAddress.isMACAllZeroes(addrDestMac.toString())) return true;
         	  
         	  if(MACAddress.isMulticast(addrDestMac.toString())||MACAddress.isBraodcastMAC(addrDestMac.toString())) return true;
           	  
            }
            catch (IllegalArgumentException exc) {
          	  return true;
            }
            }
            // Each numeric field is range-checked only when non-empty. For example, a message
            // count of 0 is below MIN_MSG_COUNT (1), so the method returns true.
            if(valueMsgCount.getText().length()!=0){
            	int countMsg =   Integer.parseInt(valueMsgCount.getText());
            	if((countMsg<MIN_MSG_COUNT)||(countMsg>MAX_MSG_COUNT)) return true;
            }
            if(valueDataTLV.getText().length()!=0){
            	int dataLength =Integer.parseInt(valueDataTLV.getText());
            	if((dataLength<MIN_DATA_LENGTH)||(dataLength >MAX_DATA_LENGTH)) return true;
            }
            if(valueSequenceId.getText().length()!=0){
            	// The sequence id is parsed as a long so that 10-digit input above
            	// Integer.MAX_VALUE is compared instead of overflowing. For example, 9999999999 >
            	// 2147483647, so it is an error.
            	long seqId =Long.parseLong(valueSequenceId.getText());
            	if((seqId<MIN_SEQ_ID)||(seqId>MAX_SEQ_ID)) return true;
            }
    		}
            return false;

    }

    /** {@inheritDoc} */
    public void setFocusOnErrorField() {
            // Repeats the hasInputErrors checks in the same order, but without the label check.
            // Each failing field requests focus in turn.
            if(radioButton_RemoteMAC.isSelected()){
                
            	if (valueMACAddress.getText().length()==0) valueMACAddress.requestFocus();
            	else {
            try{
            	  MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(),true);
            	  
            	  if( MACAddress.isMACAllZeroes(addrDestMac.toString())) valueMACAddress.requestFocus();
            	  if(MACAddress.isMulticast(addrDestMac.toString())||MACAddress.isBraodcastMAC(addrDestMac.toString())) valueMACAddress.requestFocus();
             	  
              }
              catch (IllegalArgumentException exc) {
            	  valueMACAddress.requestFocus();
              }}
              }
              if(valueMsgCount.getText().length()!=0){
              	int countMsg =   Integer.parseInt(valueMsgCount.getText());
              	if((countMsg<MIN_MSG_COUNT)||(countMsg>MAX_MSG_COUNT)) valueMsgCount.requestFocus(); 
              }

              if(valueDataTLV.getText().length()!=0){
              	int dataLength =Integer.parseInt(valueDataTLV.getText());
              	if((dataLength<MIN_DATA_LENGTH)||(dataLength >MAX_DATA_LENGTH)) valueDataTLV.requestFocus(); 
              }
              if(valueSequenceId.getText().length()!=0){
              	long seqId =Long.parseLong(valueSequenceId.getText());
              	if((seqId<MIN_SEQ_ID)||(seqId>MAX_SEQ_ID)) valueSequenceId.requestFocus(); 
              }
    }
    

	public String getInputErrorMessage() {
		// Returns the message for the first failing check in hasInputErrors order. A bad or
		// all-zero MAC uses the invalid-MAC text, multicast or broadcast uses the unicast text,
		// and range errors include the bounds.
		if(radioButton_RemoteMAC.isSelected()){
	          
        	if (valueMACAddress.getText().length()==0) 	return (GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.MissingMACAddress"));//$NON-NLS-1$
        	else {
        try{
     	  MACAddress addrDestMac = new MACAddress(valueMACAddress.getText(),true);
     	  
     	  if( MACAddress.isMACAllZeroes(addrDestMac.toString())) 
    	  return (MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.InvalidMACAddress"),valueMACAddress.getText()));	
     	  if(MACAddress.isMulticast(addrDestMac.toString())||MACAddress.isBraodcastMAC(addrDestMac.toString())) 
    	  return (MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.InvalidMACAddressUniCast"),valueMACAddress.getText()));	
       	  
          }
          catch (IllegalArgumentException exc) {
        	  return (MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.InvalidMACAddress"),valueMACAddress.getText()));
          }}
          }
          if(valueMsgCount.getText().length()!=0){
          	int countMsg =   Integer.parseInt(valueMsgCount.getText());
          	if((countMsg<MIN_MSG_COUNT)||(countMsg>MAX_MSG_COUNT)) 
          		return (MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.MsgCountRange"),MIN_MSG_COUNT,MAX_MSG_COUNT)); 
          }

          if(valueDataTLV.getText().length()!=0){
          	int dataLength =Integer.parseInt(valueDataTLV.getText());
          	if((dataLength<MIN_DATA_LENGTH)||(dataLength >MAX_DATA_LENGTH)) 
          return (MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.DataLengthCountRange"),MIN_DATA_LENGTH,MAX_DATA_LENGTH)); 
          }
          if(valueSequenceId.getText().length()!=0){
          	long seqId =Long.parseLong(valueSequenceId.getText());
          	if((seqId<MIN_SEQ_ID)||(seqId>MAX_SEQ_ID)) 
          		return (MessageFormat.format(GlobalResources.getLocalString("CFMLpbkDialogContent.ErrorMsg.SeqIdCountRange"),MIN_SEQ_ID,MAX_SEQ_ID));}
          	
          // With no local error found, the superclass's message is returned.
          return super.getInputErrorMessage();
    }

	@Override
	public void dispose() {
		// If a run is active (label "Stop"), cancel is sent under the same status rule as Stop in
		// performEdit. Then the response text and seen list are cleared before the superclass
		// disposes.
		CFMLoopbackDialogModel   thisModel=(CFMLoopbackDialogModel )model;
		// stop a loopback that is still running before closing
		if(this.getOKButtonLabel().equals(GlobalResources.getLocalString ("CFMLpbkDialogContent.Stop"))){//$NON-NLS-1$
			if(thisModel.getCfmOperLpbkStatus()!=null){
				if(thisModel.getCfmOperLpbkStatus().equals(CFMLpbkDialogContent.OPER_STATUS_PROGRESS)){
					thisModel.cancel();
				}
			}else thisModel.cancel();
		}
		jTextPane1.setText("");
		listSequanceId.clear();
		super.dispose();
	}

    /**
     * Remote MEP id to that remote's MAC exactly as getRemoteMACAddress returned it. Filled in
     * setModelObject and read in performEdit for the remote-MEP choice.
     */
    private Map<Integer,String> mapRmepIdToMac= new HashMap<Integer,String>();

    	 
    
    /**
     * Renders a CFMMepRemote as its remote id, and any other value, or a null id, as blank text.
     * The tooltip repeats the shown text.
     */
    class RMEPIDComboBoxRenderer extends BasicComboBoxRenderer {
        
        /**
         * Class constructor.
         */
        public RMEPIDComboBoxRenderer() {
            super();
        }
        
        /**
         * {@inheritDoc}
         * 
         * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
         *      java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            
            // Selected cells take the list's selection colours. The list tooltip is set only for
            // popup rows, because index -1 is the combo's own display area.
            if(isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if(-1 < index)
                    list.setToolTipText(value.toString());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }        
            if (value instanceof CFMMepRemote) {                     
            	Integer rmepId = ((CFMMepRemote)value).getRemoteId();
                if(rmepId != null)
                    setText(rmepId.toString());
                else
                    setText("");
            }
            else {
                setText("");
            }
            setToolTipText(getText());            
            setFont(list.getFont());
            return this;
        }
        
    }
    
    /**
     * Runs the key handling later on the event thread, after the key has changed the field's text.
     * The catch only covers scheduling the Runnable.
     */
    void checkKey(java.awt.event.KeyEvent evt) {
  	  final JTextField jtf =  (JTextField)evt.getSource();
  	  
  	 try {
  		SwingUtilities.invokeLater(new Runnable() {

  			public void run() {

      	 
  	  // Digits, backspace, clear and delete keep the text, unless it is now longer than 3
  	  // characters, in which case the last character is dropped (at most 4 remain). The kept text
  	  // is also offered as the remote-MEP combo's selection. For example, typing "7" into "12"
  	  // gives "127", which stays and is selected.
  	  if ((evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9')
  			  ||(evt.getKeyCode() == KeyEvent.VK_BACK_SPACE)
  			||(evt.getKeyCode() == KeyEvent.VK_CLEAR)
  			||(evt.getKeyCode() == KeyEvent.VK_DELETE)){
  		  
  		  if(jtf.getText().length()>3){
  			  Integer.parseInt(evt.getKeyChar()+"");
   		  jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1)); //$NON-NLS-1$
  		  }
  		  else {
  		  String text = jtf.getText();
  		  jtf.setText(text);
   			 comboBoxRemoteMEP.setSelectedItem(text);
  		  }
  	  }
  	  
  	  else {
  	  // Any other key drops the last character of non-empty text, undoing the typed character.
  	  if (jtf.getText().length() > 0)
   		  jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
  	 }
  			}});}

  	 catch(Exception e){
  	Toolkit.getDefaultToolkit().beep();
	   
  	 }
  	}
    
    /**
     * Text field used as a combo editor that routes key presses to checkKey. selectAll and
     * addActionListener do nothing, so the combo gets no action events from this editor.
     */
    class KeyComboBoxEditor extends JTextField implements ComboBoxEditor 
    {
    	public KeyComboBoxEditor(final DialogComboBox combo)
    	{
    		super( "" ); //$NON-NLS-1$
    		this.setEditable( true );
    		this.setBorder( null );
    		this.addKeyListener( new KeyAdapter(){
    			
    			public void keyPressed(KeyEvent e) {
    			        combo.getEditor().getEditorComponent();
    			        
    					checkKey(e);

    			}						
			}
    		 );
    		
    		
    	}
    	public Component getEditorComponent(){		return this;		}

    	public void setItem(Object object){
    		// A null item leaves the current text unchanged.
    		if (object == null)
    			return;
    		// If toString throws MissingResourceException, the item is cast to String and used
    		// directly.
    		try {
    			setText(object.toString());
    		} catch (MissingResourceException e) {
    			setText((String) object);
    		}						
    	}

    	public void selectAll(){		}
    	public void addActionListener( ActionListener actionListener ) 	{    	}

    	/**
    	 * The edited value handed back to the combo is the trimmed text.
    	 */
    	public Object getItem()	{		return getText().trim();    	}
    	}
    
    
  

	/** {@inheritDoc} */
    @Override
    public int getUpdateDelay() {
        // Fixed update delay value of 4000 reported for this dialog.
        return 4000;
    }

	@Override
	public String[] getTl1OperationConmmands() {
		// The dialog's only operation command is the loopback command.
		return new String[] { getTl1Command() };
	}

	/**
	 * Builds the OPR CFMLPBK TL1 command. It is static, so the command can be built without an
	 * instance.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.OPR,
                 CommandModifier.CFMLPBK );
	}
	/**
	 * Fills priorities 0 through 7. setSelectedItem receives the int 7 (count 8 minus 1),
	 * autoboxed to an Integer equal to the last item, so priority 7 is the default.
	 */
	private void addElementsToCombos() {
        comboBoxPriority.removeAllItems();
        for (int i = 0; i < 8; i++) {
            comboBoxPriority.addItem(new Integer(i));
        }

        comboBoxPriority.setSelectedItem(comboBoxPriority.getItemCount() - 1);
	}

	private DialogPlainLabel labelMsgCount = new DialogPlainLabel();

	private DialogPlainLabel labelDataTLV = new DialogPlainLabel();

	private DialogPlainLabel labelPriority = new DialogPlainLabel();

	private DialogPlainLabel labelSequenceId = new DialogPlainLabel();

	private DialogTextField valueMsgCount = new DialogTextField();

	private DialogTextField valueDataTLV = new DialogTextField();

	private DialogComboBox comboBoxPriority = new DialogComboBox();

	private DialogTextField valueSequenceId = new DialogTextField();

	

}
