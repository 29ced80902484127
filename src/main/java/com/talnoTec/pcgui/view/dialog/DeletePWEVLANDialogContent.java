/*
 * Builds the panel for deleting a PWE VLAN: one VID shown from the model, a typed start/end range,
 * or every VLAN when the constructor gets a "DELETEALL" argument. Radio buttons and focus
 * listeners keep the range fields in step with the chosen mode. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField each re-read the fields and repeat the same
 * checks, in the same order: VID bounds 1..4094, the model's maximum range, CFM
 * maintenance-association use and mirror destination ports. The delete-all flag reaches the model
 * both in setModelObject and again in performEdit, which then runs the model's edit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.IGMPMcastForwardDB;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DeletePWEVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * Dialog content for deleting a PWE VLAN, a range of VLANs or all VLANs.
 */
public class DeletePWEVLANDialogContent extends DialogContent {
    private static final long serialVersionUID = 1L;
    /**
     * Delete-from-peer option; its selection is copied to the model in performEdit, and
     * getFromModel hides it when the element lacks ERPS_MULTI_INSTANCE support.
     */
    MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * A read-only label, not an input field: getFromModel fills it with the model's VID, so single
     * mode deletes the model's own VID rather than anything typed.
     */
    DialogPlainLabel tf_vid = new DialogPlainLabel();
    DialogBoldLabel l_startVid = new DialogBoldLabel();
    DialogTextField tf_startVid = new DialogTextField();
    DialogBoldLabel l_endVid = new DialogBoldLabel();
    DialogTextField tf_endVid = new DialogTextField();
    EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
    EnumerationRadioButton ch_rangeVid = new EnumerationRadioButton();
    /**
     * Grouping the two radio buttons makes single and range mode mutually exclusive, which the
     * validators rely on when they test only ch_rangeVid.
     */
    EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
    DialogPlainLabel note = new DialogPlainLabel();
    /**
     * Set only from the constructor argument; it selects the delete-all warning text and is pushed
     * to the model by setModelObject and performEdit.
     */
    private boolean deleteAll = false;
    
    ItemListener singleListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
        }
    };
    /**
     * Deselecting range disables the end field and empties both range fields, so a later switch
     * back to range starts from blank input.
     */
    ItemListener rangeListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if(e.getStateChange() == ItemEvent.SELECTED) {
                tf_endVid.setEnabled(true);
            }
            else {
                tf_endVid.setEnabled(false);
                tf_startVid.setText("");
                tf_endVid.setText("");
            }
        }
    };
    /**
     * Focusing the VID label switches to single mode without a click on the radio button.
     */
    FocusListener singleTextListener = new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
            ch_singleVid.setSelected(true);
        }
        public void focusLost(FocusEvent focusEvent) {
        }
    };
    /**
     * Focusing the start field switches to range mode and enables the end field, so typing a start
     * VID is enough to choose a range.
     */
    FocusListener rangeTextListener = new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
            ch_rangeVid.setSelected(true);
            tf_endVid.setEnabled(true);
        }
        public void focusLost(FocusEvent focusEvent) {
        }
    };
    /**
     * Passes null arguments, which leaves deleteAll false.
     */
    public DeletePWEVLANDialogContent(ControlDialog newControlDialog) {
		this(newControlDialog, null);
	}
    /**
     * Creates the DeletePWEVLANDialogContent component with a control dialog parameter which defines this dialog properties.
     * 
     * @param newControlDialog ControlDialog.
     * @param arg String array
     */
    public DeletePWEVLANDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
		// Only the first argument is read, compared case-insensitively; a null or empty array
		// keeps the single/range behaviour.
		if(arg != null && arg.length > 0) {
			if(arg[0].equalsIgnoreCase("DELETEALL"))
				deleteAll = true;
		}
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        tf_startVid.setDocument(new IntegerDocument(4));
        tf_endVid.setDocument(new IntegerDocument(4));
    }
    private void jbInit() throws Exception {
        // Single mode is the default selection.
        ch_singleVid.setSelected(true);
        jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
        ch_singleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
        ch_rangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
        l_endVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
        ch_singleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        ch_rangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        ch_singleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        ch_rangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        ch_singleVid.addItemListener(singleListener);
        ch_rangeVid.addItemListener(rangeListener);
        tf_startVid.addFocusListener(rangeTextListener);
        tf_vid.addFocusListener(singleTextListener);
        tf_startVid.setColumns(7);
        tf_endVid.setColumns(7);
        tf_vid.setMinimumSize(new Dimension(80,21));
        tf_startVid.setMinimumSize(new Dimension(80,21));
        tf_endVid.setMinimumSize(new Dimension(80,21));
        ch_vidGroup.add(ch_singleVid);
        ch_vidGroup.add(ch_rangeVid);

        this.setLayout(gridBagLayout1);
        // Row 0 holds the single button and VID label; row 1 holds the range button, start field,
        // end label and end field at columns 0, 1, 3 and 4, with the note starting at column 5 and
        // spanning four columns.
        add(ch_singleVid, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,5,0),0,0));
        add(tf_vid, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,5,0),0,0));
        add(ch_rangeVid, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0));
        add(tf_startVid, new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0));
        add(l_endVid, new GridBagConstraints(3,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0));
        add(tf_endVid, new GridBagConstraints(4,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,0,0),0,0));
        add(note, new GridBagConstraints(5,1,4,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(3,5,5,0),0,0));
    }
    /**
     * The edit is performed even when the user gave no input.
     * 
     * @return <code>false</code>.
     */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
    /**
     * Checks every VLAN on the element before a delete-all. The first conflict shows an error
     * dialog and returns false, and the checks run in this order: CFM association, mirror
     * destination port, IGMP static forwarding entries.
     */
    public boolean canDeleteAll() {
    	DeletePWEVLANDialogModel model = (DeletePWEVLANDialogModel)this.model;
    	IVLAN[] allVlans = model.getMetaLightNE().getVLANSet().getVLANs();	
    	if(model.isSupported(SupportItem.CFM)) {
            for (int id = 0; id < allVlans.length; id++) {
                if(model.isMAContainsVLAN(allVlans[id].getVID())) {
            		MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DltAllAssocaiteCFM"));
            		return false;
                }
			}
			
    	}
		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {
            for (int id = 0; id < allVlans.length; id++) {
            	CAid port = model.isAssignedAsDstMirrorPort(allVlans[id].getVID());
                if(port != null) {
					MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"), port));
            		return false;
                }
			}
		}
		if (model.isSupported(SupportItem.IGMP)) {
			IGMPMcastForwardDB igmpMcastFRWDB = model.getMetaLightNE().getIGMPMcastForwardDB();
			if(igmpMcastFRWDB != null) {
		    	// Each static IGMP forwarding entry's VID is tested against the whole VLAN list,
		    	// so a single VLAN in use by IGMP blocks the delete-all.
		    	IGMPMcastForwardDB.IGMPForwardEntry[] staticMcastFRDBEntries = igmpMcastFRWDB.getStaticMonitorForwardEntries();
	            for (int i = 0; i < staticMcastFRDBEntries.length; i++) {
					if (model.isVlanUsedForIGMP(allVlans, staticMcastFRDBEntries[i].getVID())) {
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlansIdUsedForIGMP"));
	            		return false;
	        		}
				}
			}
		}
		return true;
    }
    /**
     * Returns true whatever the model's performEdit reports.
     */
    public boolean performEdit() {
    	DeletePWEVLANDialogModel model = (DeletePWEVLANDialogModel)this.model;
        // edit the checkbox value
        boolean dFromPeer = jCheckBox1.isSelected();
        model.setDeleteFromPeer(dFromPeer);
        model.setDeleteAll(deleteAll);
		// Single mode sets no VID, so the model deletes the VID it already holds, the one shown in
		// tf_vid.
		if (ch_singleVid.isSelected()) {
			model.setIsRange(false);
			model.performEdit();
		} 
		else {
			// Expects input that has already passed validation: empty or non-numeric text here
			// makes Integer.valueOf throw NumberFormatException.
			Integer startVid = Integer.valueOf(tf_startVid.getText());
			Integer endVid = Integer.valueOf(tf_endVid.getText());
			model.setIsRange(true);
			model.setVID(startVid);
			model.setEndVID(endVid);
			// The finally block puts the model back into single mode even when the edit throws, so
			// the range flag does not carry over to a later use of the model.
			try {model.performEdit();}
			finally {model.setIsRange(false);}
		}
        return true;
    }
    public Class<? extends DialogModel> getModelClass() {
        return DeletePWEVLANDialogModel.class;
    }
    public void getFromModel() {
    	DeletePWEVLANDialogModel model = (DeletePWEVLANDialogModel)this.model;
        // The peer checkbox text is formatted with the peer node configuration and peer TID,
        // replacing the plain text set in jbInit.
        String checkBoxMsg = MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"), model.getPeerNodeConfig(), model.getPeerTID());
        jCheckBox1.setText(checkBoxMsg);
        tf_vid.setText(model.getVid().toString());
        if (!model.getMetaLightNE().isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
	        jCheckBox1.setVisible(false);
	        l_startVid.setVisible(false);
	        tf_startVid.setVisible(false);
	        l_endVid.setVisible(false);
	        tf_endVid.setVisible(false);
	        note.setVisible(false);
        }
        // The note shows the model's maximum range size next to the range fields.
        note.setText(MessageFormat.format(GlobalResources.getLocalString("VLANPWEDialogContent.RangeLimitNote"),
        							new Integer(model.getMaxRange())));
    }
	/**
	 * Verify if warning message should be shown.
	 * 
	 * @return <code>true</code> if warning should be shown.
	 */
	public boolean needWarning() {
		return true;
	}
	/**
	 * Get the warning message for the dialog.
	 * @return warning message for the dialog.
	 */
	public String getWarningMessage() {
		// Parses the fields even in delete-all mode, so the fields must hold numbers in that case
		// too. Delete-all wins; otherwise the range text is used only when end exceeds start. For
		// example, 10..20 gives the range message, while 10..10 falls through to the single-VID
		// message for 10.
		Integer startVid, endVid = null;
		if(ch_rangeVid.isSelected()) {
			endVid = Integer.valueOf(tf_endVid.getText());
			startVid = Integer.valueOf(tf_startVid.getText());
		}
		else {
			startVid = Integer.valueOf(tf_vid.getText());
		}
		if (deleteAll)
			return	GlobalResources.getLocalString("DeleteAllVLANDialogContent.WarnMsg");
		else
			if (endVid != null && endVid.intValue()-startVid.intValue()>0) {
				return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANRangeDialogContent.WarnMsg"),
											startVid, endVid);
			}
			else
				return	MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"), startVid);
	}
    /**
     * Checks whether an user did some input errors.
     * 
     * @return <code>true</code> if errors exist, <code>false</code> if input is correct.
     */
    public boolean hasInputErrors() {
    	// Returns true at the first failed rule and checks nothing after it; the message and focus
    	// methods must test the same rules in the same order so that all three agree.
    	DeletePWEVLANDialogModel model = (DeletePWEVLANDialogModel)this.model;
    	boolean isRangeSelected = ch_rangeVid.isSelected();
		String vidStart_str;
		if(isRangeSelected)	vidStart_str = tf_startVid.getText();
		else vidStart_str = tf_vid.getText();
		String vidEnd_str = tf_endVid.getText();
		int startVid=0, endVid=0;

		// The parse is assigned inside the condition, so an empty field short-circuits before
		// parsing; non-numeric text would still throw from parseInt.
		if (vidStart_str.length() == 0 || (startVid = Integer.parseInt(vidStart_str)) < 1 || startVid > 4094) 
			return true;
		// Range size counts both ends: with a maximum of 64, start 100 and end 163 gives 64 VLANs
		// and passes, while end 164 gives 65 and fails.
		if(isRangeSelected && (vidEnd_str.length() == 0 || (endVid = Integer.parseInt(vidEnd_str)) < 1
														|| endVid > 4094 || endVid < startVid
														|| (endVid - startVid + 1 > model.getMaxRange()) ))
				return true;
    	// Here the CFM check is gated by SupportItem.CFM, and in range mode each VID from start to
    	// end inclusive is checked.
    	if (model.getMetaLightNE().isSupported(SupportItem.CFM) ) {
			if(isRangeSelected) {
				for (int id = startVid; id <= endVid; id++) {
               		if(model.isMAContainsVLAN(id)) {
               			return true;
	    			}
				}
			}
			else {
               	if(model.isMAContainsVLAN(startVid))	
	    			return true;
			}
		}
		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {
			if(isRangeSelected) {
				for (int i = startVid; i <= endVid; i++) {
	            	CAid port = model.isAssignedAsDstMirrorPort(i);
	                if(port != null)
	            		return true;
				}
			}
			else {
	            CAid port = model.isAssignedAsDstMirrorPort(startVid);
	                if(port != null)
	            		return true;
			}
		}
		return false;
    }
    /**
     * Get a text message displayed in the input error dialog.
     * 
     * @return input error error message.
     */
    public String getInputErrorMessage() {
    	// Builds the text for the first rule that fails, following hasInputErrors: missing VID,
    	// out-of-bounds VID, missing or invalid end, reversed range, oversized range, CFM
    	// association, then mirror port.
    	DeletePWEVLANDialogModel model = (DeletePWEVLANDialogModel)this.model;
    	boolean isRangeSelected = ch_rangeVid.isSelected();
		String vidStart_str;
		if(isRangeSelected) vidStart_str = tf_startVid.getText();
		else vidStart_str = tf_vid.getText();
		String vidEnd_str = tf_endVid.getText();
        
		if (vidStart_str.length() == 0) 
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
		int startVid = Integer.parseInt(vidStart_str);		
		if (startVid < 1 || startVid > 4094) 
			return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094));

		if(isRangeSelected && vidEnd_str.length() == 0) 
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
		if(isRangeSelected) {
			int endVid = Integer.parseInt(vidEnd_str);
			if (endVid < 1 || endVid > 4094) 
				return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(4094));
	        if (startVid > endVid)
		        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");
			if((endVid - startVid + 1) > model.getMaxRange()) {
				return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"), new Integer(model.getMaxRange()));
			}
	    	// Here the CFM check is gated by TL1 5.2-and-up support, not by the CFM support item,
	    	// and the message names the first VID in the range that belongs to a maintenance
	    	// association.
	    	if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()) {
				for (int id = startVid; id <= endVid; id++) {
               		if(model.isMAContainsVLAN(id)) {
               			return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"), new Integer(id));
	    			}
             	}
			}
		}
		else {
           	if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp() && model.isMAContainsVLAN(startVid)) {
               	return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"), new Integer(startVid));
			}
		}
		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {
			if(isRangeSelected) {
	            // Parses the end field again because the earlier endVid is scoped to the range
	            // branch above.
	            int endVid = Integer.valueOf(tf_endVid.getText());
				for (int i = startVid; i <= endVid; i++) {
	            	CAid port = model.isAssignedAsDstMirrorPort(i);
	                if(port != null)
						return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"), port);
				}
			}
			else {
	            CAid port = model.isAssignedAsDstMirrorPort(startVid);
	                if(port != null)
						return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"), port);
			}
		}
		// When no specific rule fails, the superclass supplies the message.
		return super.getInputErrorMessage();
    }

    /**
     * Set the focus on the field with an input error.
     */
    public void setFocusOnErrorField() {
    	// Moves the keyboard focus to the field behind the first failed rule: the VID or start
    	// field for start-value problems, the end field for end and range-size problems.
    	DeletePWEVLANDialogModel model = (DeletePWEVLANDialogModel)this.model;
    	boolean isRangeSelected = ch_rangeVid.isSelected();
		String vidStart_str;
		if(isRangeSelected) vidStart_str = tf_startVid.getText();
		else vidStart_str = tf_vid.getText();
		String vidEnd_str = tf_endVid.getText();
		int vidStart = 0;
		int vidEnd = 0;

		if (vidStart_str.length() == 0 || (vidStart = Integer.parseInt(vidStart_str)) < 1
				|| vidStart > 4094) {
			if(isRangeSelected)	tf_startVid.requestFocus();
			else tf_vid.requestFocus();
			return;
		}
		// The range-size clause sits outside the isRangeSelected group, but in single mode vidEnd
		// stays 0, so with vidStart 5 the size is 0-5+1 = -4 and never exceeds the maximum.
		if (isRangeSelected &&(vidEnd_str.length() == 0 || (vidEnd = Integer.parseInt(vidEnd_str)) < 1
											|| vidEnd > 4094 || vidStart > vidEnd)
				|| (vidEnd - vidStart + 1) > model.getMaxRange()) {
			tf_endVid.requestFocus();
			return;
		}
    	// CFM conflicts move focus to the start field; single mode tests the model's VID, while
    	// range mode scans every VLAN on the element, not just the typed range.
    	if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()) {
	    	if(!isRangeSelected) {
	           	if(model.isMAContainsVLAN(model.getVid())) {
	    			tf_startVid.requestFocus();
	    			return;
	           	}
	    	}
	    	else {
	            IVLAN[] allVlans = model.getMetaLightNE().getVLANSet().getVLANs();	
	            for (int id = 0; id < allVlans.length; id++) {
	                if(model.isMAContainsVLAN(allVlans[id].getVID())) {
	                	tf_startVid.requestFocus();
	    		        return;
	                }
				}
	    	}
    	}	
    	// A mirror-port conflict returns without moving focus.
    	if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {
			if(isRangeSelected) {
	            int endVid = Integer.valueOf(tf_endVid.getText());
				for (int i = vidStart; i <= endVid; i++) {
	            	CAid port = model.isAssignedAsDstMirrorPort(i);
	                if(port != null)
	               		return;
				}
			}
			else {
	            CAid port = model.isAssignedAsDstMirrorPort(vidStart);
	                if(port != null)
	               		return;
			}
    	}
		// Falls back to the superclass when none of the rules above matched.
		super.setFocusOnErrorField();
    }
    /**
     * Sets the model and passes the delete-all mode to it.
     */
    public void setModelObject(DialogModel model) {
		// The delete-all flag reaches the model as soon as the model is attached, before any
		// warning or edit call.
		super.setModelObject(model);
		((DeletePWEVLANDialogModel)model).setDeleteAll(deleteAll);
	}	
    /**
     * Left empty, so no field receives focus when the dialog opens.
     */
    public void setDefaultFocus() {}
    
    @Override
    public String[] getTl1OperationConmmands() {
    	return new String[]{getTl1Command()}; 
    }

    /**
     * Builds the TL1 delete command with the VLAN and PWE modifiers; it is static so it can be
     * called without a dialog instance, and getTl1OperationConmmands wraps it in a one-element
     * array.
     */
    public static String getTl1Command() {
    	return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.PWE);
    }
}
