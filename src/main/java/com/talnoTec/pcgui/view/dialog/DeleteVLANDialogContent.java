/*
 * A Swing panel that collects which VLANs to delete and hands them to a DeleteVLANDialogModel. The
 * user deletes either the single VID shown from the model or a typed start/end range, and may tick
 * deletion from the peer; a "DELETEALL" constructor argument switches the panel into delete-all
 * mode. hasInputErrors, getInputErrorMessage and setFocusOnErrorField each re-read the fields and
 * repeat the same checks: bounds 1..4094, range order and size, CFM membership and port mirroring.
 * performEdit copies the panel state into the model and runs the model's edit, and canDeleteAll
 * screens every VLAN on the element before a delete-all.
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
import com.talnoTec.pcgui.model.dialog.DeleteVLANDialogModel;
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
 * This class represents a Delete VLAN Dialog.
 * The user can choose to delete or cancel the operation.
 */
	

public class DeleteVLANDialogContent extends DialogContent {

	/** Tick box telling that the configuration on the other side of the wire should also be deleted. */
	MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/** Single VID label */
	DialogPlainLabel tf_vid = new DialogPlainLabel();

	/** Range start VLAN text field */
	DialogBoldLabel l_startVid = new DialogBoldLabel();
	DialogTextField tf_startVid = new DialogTextField();
	
	/** Range end VLAN text field*/
	DialogBoldLabel l_endVid = new DialogBoldLabel();
	/**
	 * Enabled by rangeListener while range mode is selected and by rangeTextListener when the
	 * start field gains focus; disabled again when range mode is deselected.
	 */
	DialogTextField tf_endVid = new DialogTextField();

	/** Choose between single VID or range */
	EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
	EnumerationRadioButton ch_rangeVid = new EnumerationRadioButton();
	EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();

	/** Note showing the maximum number of VLANs in a range */
	DialogPlainLabel note = new DialogPlainLabel();
	/**
	 * Set only by the two-argument constructor; it is pushed to the model in setModelObject and
	 * performEdit, and it makes getWarningMessage return the delete-all text.
	 */
	private boolean deleteAll=false;
		
	/**
	 * Does nothing; the clean-up that follows leaving range mode is done by rangeListener on the
	 * deselection event.
	 */
	ItemListener singleListener = new ItemListener(){
		public void itemStateChanged(ItemEvent e){
		}
	};

	ItemListener rangeListener = new ItemListener(){
		public void itemStateChanged(ItemEvent e){
			// Only the end field is toggled, so the start field stays usable and focusing it
			// switches back to range mode.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				// Enable range text fields
				tf_endVid.setEnabled(true);
			}
			else {
				// Disable range text fields
				tf_endVid.setEnabled(false);
				// Clearing both fields on deselection means a later return to range mode starts
				// empty, and hasInputErrors reports an empty start as an error.
				tf_startVid.setText("");
				tf_endVid.setText("");
			}
		
		}
	};

	FocusListener singleTextListener = new FocusListener(){
		public void focusGained(FocusEvent focusEvent){
			// Focus on the single VID label selects single mode.
			ch_singleVid.setSelected(true);
		}
		public void focusLost(FocusEvent focusEvent){
		}
	};
	
	FocusListener rangeTextListener = new FocusListener(){
		public void focusGained(FocusEvent focusEvent){
			// The end field is enabled here directly as well as through rangeListener.
			ch_rangeVid.setSelected(true);
			tf_endVid.setEnabled(true);
		}
		public void focusLost(FocusEvent focusEvent){
		}
	};

	public DeleteVLANDialogContent(ControlDialog newControlDialog)
	{
		// Passing null leaves deleteAll false.
		this(newControlDialog,null);
	}

	public DeleteVLANDialogContent(ControlDialog newControlDialog, String[] arg){
		super(newControlDialog);
	// Only the first element is tested, ignoring case: {"deleteall"} sets deleteAll, while null,
	// an empty array or any other first value leaves it false.
	if(arg != null && arg.length>0 && arg[0].equalsIgnoreCase("DELETEALL")) deleteAll=true;
		try {
			// A failure during layout is printed and swallowed, so construction still completes
			// and the integer documents below are still installed.
			jbInit();		
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		tf_startVid.setDocument(new IntegerDocument(4));
		tf_endVid.setDocument(new IntegerDocument(4));
	}

	private void jbInit() throws Exception {
		DeleteVLANDialogModel model=(DeleteVLANDialogModel)this.model;

		// Single mode is the default, so the range end field starts with no enabling from
		// rangeListener.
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

		tf_vid.setMinimumSize(new Dimension(80, 21));
		tf_startVid.setMinimumSize(new Dimension(80, 21));
		tf_endVid.setMinimumSize(new Dimension(80, 21));

		ch_vidGroup.add(ch_singleVid);
		ch_vidGroup.add(ch_rangeVid);

		setLayout(gridBagLayout1);

		// Row 0 holds the single radio button and the VID label. Row 1 holds the range radio
		// button and start field, then the end label in column 3, the end field in column 4 and
		// the note from column 5; no component occupies column 2.
		add(ch_singleVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,5,0), 0, 0));

		add(ch_rangeVid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(tf_startVid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(l_endVid, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(tf_endVid, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		// Weight 1.0 with horizontal fill gives this note the row's spare width.
		add(note, new GridBagConstraints(5, 1, 4, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 5, 0), 0, 0));

		
	}

	/** Skip the Edit and execute only the warning msg in the case the event
	    was invoked from the button bar */
	public boolean skipEditWhenNoUserInput(){
		return false;
	}


	/**
	 * Runs three checks in turn (CFM, port mirroring, IGMP), each only when the element supports
	 * that feature. The first VLAN that fails shows a single error dialog and returns false; true
	 * means no check found a conflict.
	 */
	public boolean canDeleteAll(){
		DeleteVLANDialogModel model=(DeleteVLANDialogModel)this.model;
		// check all VLANs for CFM associations
		IVLAN [] allVlans =model.getMetaLightNE().getVLANSet().getVLANs();
		if (model.isSupported(SupportItem.CFM)){
			for (int id=0; id<allVlans.length; id++)
			{
				// Any VLAN on the element that is in a CFM maintenance association blocks the
				// whole delete-all.
				if(model.isMAContainsVLAN(allVlans[id].getVID())){
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DltAllAssocaiteCFM"));
					return false;
				}
			}
		}
		
		// check Port Mirroring
		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)||
				model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
			for (int id=0; id<allVlans.length; id++)
			{
				// A non-null CAid is a port that blocks the delete; it is formatted into the error
				// text.
				CAid port = model.isAssignedAsDstMirrorPort(allVlans[id].getVID());
				if(port != null){
					MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring")
							, port));
					return false;
				}
			}
		}
		
		if (model.isSupported(SupportItem.IGMP)){
			IGMPMcastForwardDB igmpMcastFRWDB = model.getMetaLightNE().getIGMPMcastForwardDB();
			// If the element has no IGMP forwarding database, the IGMP check is skipped.
			if (igmpMcastFRWDB!=null){
				IGMPMcastForwardDB.IGMPForwardEntry[] staticMcastFRDBEntries = igmpMcastFRWDB.getStaticMonitorForwardEntries();
			for (int i=0; i<staticMcastFRDBEntries.length; i++){
				// Each static forwarding entry's VID is tested against the full VLAN list through
				// the model.
				if (model.isVlanUsedForIGMP(allVlans,staticMcastFRDBEntries[i].getVID() )){
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlansIdUsedForIGMP"));
					return false;
				}
			}
		}
		}		
	
		return true;
	}

    /** Carry out the actual edit */

    public boolean performEdit(){
		DeleteVLANDialogModel model=(DeleteVLANDialogModel)this.model;
		// The checkbox state and deleteAll are copied on every call, so the model always reflects
		// the panel at the moment of the edit.
		model.setDeleteFromPeer(jCheckBox1.isSelected());
		model.setDeleteAll(deleteAll);
		// In single mode no VID is set here; the model deletes the VID it already holds, which
		// getFromModel showed in tf_vid.
		if (ch_singleVid.isSelected()){
			model.setIsRange(false);
			model.performEdit();
		} 
		else {
			// An empty or non-numeric field would make Integer.valueOf throw
			// NumberFormatException; hasInputErrors rejects an empty or out-of-range field.
			Integer startVid = Integer.valueOf(tf_startVid.getText());
			Integer endVid = Integer.valueOf(tf_endVid.getText());
			model.setIsRange(true);
			model.setVID(startVid);
			model.setEndVID(endVid);
			try{
				model.performEdit();
			} finally{
				// The finally block returns the model to single mode even if the edit throws; the
				// model's VID stays overwritten by startVid.
				model.setIsRange(false);
			}
		}
		return true;
    }

    /** Return the class of the corresponding Model to earch Dialog Content
     */
    public Class<? extends DialogModel> getModelClass(){
		return DeleteVLANDialogModel.class;
    }

 	/** Get data from model */
	public void getFromModel() {
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;

		// The peer node configuration and peer TID fill the placeholders of the localized checkbox
		// text.
		jCheckBox1.setText(
			MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"),
			model.getPeerNodeConfig(), model.getPeerTID()));

		tf_vid.setText(model.getVid().toString());

		// Shows the largest allowed range count from the model, the same limit the validators
		// apply.
		note.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"), 
		new Integer(model.getMaxRange())));

	}

    /** Check if a warning message need to be posted
     *  @return <code>true</code> if need to issue is and <code>false</code> otherwise.
     */
    public boolean needWarning() {
		return true;
    }

    /** @return a suitable warning message */
    public String getWarningMessage() {
		// Picks the warning text. In range mode, 10..20 gives the range message with 10 and 20;
		// 15..15 gives a difference of 0, so the single message with 15.
		DeleteVLANDialogModel model=(DeleteVLANDialogModel)this.model;
		Integer startVid;
		Integer endVid= null;
		if (ch_rangeVid.isSelected()){
			// The fields are parsed even in delete-all mode, because the deleteAll test comes
			// after parsing.
			endVid = Integer.valueOf(tf_endVid.getText());
			startVid = Integer.valueOf(tf_startVid.getText());
		} else {
			startVid = Integer.valueOf(tf_vid.getText());
		}
		if(deleteAll){
			return (GlobalResources.getLocalString("DeleteAllVLANDialogContent.WarnMsg"));
		}
		if (endVid != null && endVid.intValue()-startVid.intValue()>0){
		return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANRangeDialogContent.WarnMsg")
			,startVid ,  endVid);
		} else {
			return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg")
			,startVid);
		}
    }

    /** Check if there are any input errors and return
     *  <code>true</code> if there are and <code> false </code> otherwise.
     */
    public boolean hasInputErrors() {
		// Returns true on the first failed rule and gives no message; getInputErrorMessage applies
		// the same rules to produce the text.
		DeleteVLANDialogModel model=(DeleteVLANDialogModel)this.model;
		boolean isRangeSelected;
		String vidStart_str;
		isRangeSelected = ch_rangeVid.isSelected();
		if (isRangeSelected){
		vidStart_str =  tf_startVid.getText();
		} else {
			vidStart_str =  tf_vid.getText();
		}
		String vidEnd_str =  tf_endVid.getText();
		int vidStart=0;
		int vidEnd=0;

		// The assignment inside the condition runs only for non-empty text, because of
		// short-circuiting; vidStart keeps the parsed value for the checks below.
		if ((vidStart_str.length() == 0)|| ((vidStart = Integer.parseInt(vidStart_str)) < 1)||vidStart>4094){
			return true;
		}
		if (isRangeSelected){
			// Range count is end - start + 1. With a maximum of 64, 100..163 gives 64 and passes,
			// while 100..164 gives 65 and fails.
			if ((vidEnd_str.length() == 0)|| ((vidEnd = Integer.parseInt(vidEnd_str)) < 1)||vidEnd>4094
			|| vidEnd<vidStart || ((vidEnd-vidStart+1)>model.getMaxRange())){
				return true;
			}
		}
		// This CFM check is gated by the element's CFM support, whereas getInputErrorMessage gates
		// its CFM check on the TL1 version.
		if (model.getMetaLightNE().isSupported(SupportItem.CFM)){
			if(isRangeSelected){
				// Every VID in the range is probed, so a wide range makes up to getMaxRange model
				// calls.
				for(int id=vidStart;id<=vidEnd; id++)
				{
					if(model.isMAContainsVLAN(id) )
						return true;
				}
			}else{
				if (model.isMAContainsVLAN(vidStart) )
					return true;
			}
		}
			
		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)||
			model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
			if(isRangeSelected){
					for(int i=vidStart;i<=vidEnd; i++)
					{
						CAid port = model.isAssignedAsDstMirrorPort(i);
						if(port != null){
							return true;
						}
					}
				}else{
					CAid port = model.isAssignedAsDstMirrorPort(vidStart);
					if(port != null){
						return true;
					}
				}
			}
		return false;
    }

    /** Return a suitable error message if there are input errors. */
    public String getInputErrorMessage() {

		// Returns the first problem in this order: missing start, invalid start, missing end,
		// invalid end, end below start, too many VLANs, CFM association, port mirroring. Without a
		// problem it falls back to the superclass message.
		DeleteVLANDialogModel model=(DeleteVLANDialogModel)this.model;
		boolean isRangeSelected;
		String vidStart_str;
		isRangeSelected = ch_rangeVid.isSelected();
		if (isRangeSelected){
		vidStart_str =  tf_startVid.getText();
		} else {
			vidStart_str =  tf_vid.getText();
		}
		String vidEnd_str =  tf_endVid.getText();
		int vidStart=0;
		int vidEnd=0;

		if (vidStart_str.length() == 0){
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
		}else {
			vidStart = Integer.parseInt(vidStart_str);
			if(vidStart < 1 || vidStart > 4094){
				// The upper bound 4094 is passed as the placeholder value of the invalid-VID text.
				return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
											new Integer(4094));
			}
		}
		if (isRangeSelected){
			if (vidEnd_str.length() == 0){
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
			}else {
				vidEnd = Integer.parseInt(vidEnd_str);
				if(vidEnd < 1 || vidEnd > 4094){
					return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
												new Integer(4094) );
				}
				if (vidStart>vidEnd){
					return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");
				}
				// Same count as in hasInputErrors: 1..65 gives 65, which with a maximum of 64
				// returns the too-many message carrying 64.
				if(((vidEnd-vidStart+1)>model.getMaxRange()))
					return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"),
					new Integer(model.getMaxRange()));
					// The first VID in the range that is in a maintenance association is reported:
					// for 10..12 with only 11 associated, the message carries 11.
					if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()){
						// Check if there is any MA associated with this range of VLANS
						for(int id=vidStart;id<=vidEnd; id++) {
						if (model.isMAContainsVLAN(id)){
							//TL1 version no supported delete VLAN assigned to CFM MePoints
							return (MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM")
							, new Integer(id)));
						}	
						}
					}
			}
		}
		else {
			if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()){
				if (model.isMAContainsVLAN(vidStart)){
					return (MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM")
						, new Integer(vidStart)));
				}	
			}
		}
		
		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)||
				model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
			if(isRangeSelected){
				// The end field is parsed again here because this branch declares its own endVid
				// rather than reusing vidEnd.
				int endVid = Integer.valueOf(tf_endVid.getText());
					for(int i=vidStart;i<=endVid; i++)
					{
						CAid port = model.isAssignedAsDstMirrorPort(i);
						if(port != null){
							return  (MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring")
									, port));
						}
					}
				}else{
					CAid port = model.isAssignedAsDstMirrorPort(vidStart);
					if(port != null){
						return (MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring")
								, port));
					}
				}
			}
	
		return super.getInputErrorMessage();
    }

    /** Cursor at the field with input errors if there are any. */
    public void setFocusOnErrorField() {
		// Moves focus to the field behind the first failed rule, following the same order as the
		// validators.
		DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
		boolean isRangeSelected;
		String vidStart_str;
		isRangeSelected = ch_rangeVid.isSelected();
		if (isRangeSelected){
		vidStart_str =  tf_startVid.getText();
		} else {
			vidStart_str =  tf_vid.getText();
		}
		String vidEnd_str =  tf_endVid.getText();
		int vidStart=0;
		int vidEnd=0;

		if ((vidStart_str.length() == 0)|| ((vidStart = Integer.parseInt(vidStart_str)) < 1)||vidStart>4094){
			if (isRangeSelected){
				tf_startVid.requestFocus();
			} else {
				tf_vid.requestFocus();
			}
		return;
		}
		// In single mode vidEnd stays 0, so the count becomes 1 - vidStart, at most 0, and this
		// branch is never taken for a valid single VID.
		if ((isRangeSelected && ((vidEnd_str.length() == 0)|| ((vidEnd = Integer.parseInt(vidEnd_str)) < 1)||vidEnd>4094
			|| vidStart>vidEnd)) || ((vidEnd-vidStart+1)>model.getMaxRange())){
			tf_endVid.requestFocus();
			return;
		}
		
			// The single case tests the model's VID rather than the typed value; the range case
			// scans every VLAN on the element, not just the range. Either hit puts focus on the
			// start field.
			if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()){
				if (!isRangeSelected) {
					if (model.isMAContainsVLAN(model.getVid())) {
						tf_startVid.requestFocus();	
					return;
					}
				} else {
					IVLAN [] allVlans =model.getMetaLightNE().getVLANSet().getVLANs();	
					for (int id=0; id<allVlans.length; id++){
						if(model.isMAContainsVLAN(allVlans[id].getVID())){
							tf_startVid.requestFocus();	
							return;
						}	
				}
			}
			}
		// A port-mirroring hit returns without moving focus, which also skips the superclass
		// default.
		if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)||
			model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)){
			if(isRangeSelected){
				int endVid = Integer.valueOf(tf_endVid.getText());
					for(int i=vidStart;i<=endVid; i++)
					{
						CAid port = model.isAssignedAsDstMirrorPort(i);
						if(port != null){
							return;
						}
					}
				}else{
					CAid port = model.isAssignedAsDstMirrorPort(vidStart);
					if(port != null){
						return;
					}
				}
			}
		
		super.setFocusOnErrorField();
    }


    /** Set the model object that underlies the view. */
    public void setModelObject(DialogModel model) {
		// After the superclass stores the model, deleteAll is pushed to it so the model knows the
		// mode before any edit.
		super.setModelObject(model);
		((DeleteVLANDialogModel)model).setDeleteAll(deleteAll);
    }
    
    /** Set up the default component/field this Dialog should put focus on */
    public void setDefaultFocus() {
    // No default focus.
    }

    /** Gets an array of the various TL1 commands used by the Operational Panel to
     * operate the operational buttons in that panel
     * @return an TL! command array */
     public String[] getTl1OperationConmmands() {
    	 // A one-element array holding the DLT VLAN command from getTl1Command.
    	 return new String[] {getTl1Command()};
     }

	/**
	 * Gets the TL1 command used by this Dialog
	 * @return the TL1 command used by this Dialog as a complete string
	 */
	public static String getTl1Command() {
    	// The command string is built from the DLT verb and the VLAN modifier.
    	return Tl1CommandBuilder.getCommand(
				CommandVerb.DLT, CommandModifier.VLAN);		
	}
	
	
}
