package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.CCMInterval;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CFMMaConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Dialog content for a CFM MA: the ADD mode creates a new MA from a free AID, a name in 1..4094
 * and a CCM interval; any other mode shows an existing one.
 */
public class CFMMADialogContent extends DialogContent {
	private final DialogComboBox comboBoxAId = new DialogComboBox();
	private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();
	private final DialogTextField textFieldMAName = new DialogTextField();
	private final DialogPlainLabel labelMAType = new DialogPlainLabel();
	private static final int MAX_VLAN = 4094;
	/**
	 * Stays false unless the first argument is "ADD" (case ignored), so a null, empty or unknown
	 * argument opens the dialog in edit mode.
	 */
	private boolean isAdd = false;
	
	/**
	 * creates a new CFMMADialog
	 * @param newControlDialog 
	 */
	public CFMMADialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		if(arg!= null && arg.length>0 && arg[0].equalsIgnoreCase("EDIT")){
			isAdd = false;
		} else if(arg!=null && arg.length > 0 && arg[0].equalsIgnoreCase("ADD")){
			isAdd = true;
		}
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isOperationAvailable() {
		return true;
	}
	
	private void jbInit() throws Exception {
		DialogPlainLabel labelAId = new DialogPlainLabel();
		DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
		DialogPlainLabel labelMAName = new DialogPlainLabel();
		DialogPlainLabel labelMANameRange = new DialogPlainLabel();
		DialogPlainLabel labelMAVlans = new DialogPlainLabel();
		
		labelAId.setText(GlobalResources.getLocalString("CFMMADialogContent.MAAID"));
		labelCCMInterval.setText(GlobalResources.getLocalString("CFMMADialogContent.CCMInterval"));
		labelMAName.setText(GlobalResources.getLocalString("CFMMADialogContent.MAName"));
		labelMAVlans.setText(GlobalResources.getLocalString("CFMMADialogContent.Vlans"));
		labelMANameRange.setText(GlobalResources.getLocalString("CFMMADialogContent.MANameRange"));
		labelMAType.setText(GlobalResources.getLocalString("CFMMADialogContent.MAType"));
		textFieldMAName.setColumns(4);
		// Limits typing to at most four digits, so the name is never longer than "4094", though
		// values such as 0 or 9999 still need the range check.
		textFieldMAName.setDocument(new IntegerDocument(4));
		// Hidden until getFromModel finds TL1 version 7.0 or newer on the product.
		labelMAType.setVisible(false);
        
		this.setLayout(new GridBagLayout());		
		this.add(labelAId, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0));
		this.add(comboBoxAId, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));
		this.add(labelMAName, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0));
		this.add(textFieldMAName, new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));
		this.add(labelMANameRange, new GridBagConstraints(3, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));
		this.add(labelCCMInterval, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0));
		this.add(comboBoxCCMInterval, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));

		comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
		comboBoxCCMInterval.addItem(CCMInterval.SEC_10);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_1);	
		comboBoxCCMInterval.addItem(CCMInterval.MIN_10);
		
		
		// Preselects the default interval; in edit mode initEditData then replaces it with the
		// model's value.
		comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());
	}
	
	/**
	 * gets the data in this dialog from the model
	 */
	public void getFromModel() {
		CFMMaConfigDialogModel thisModel = (CFMMaConfigDialogModel) model;
		if(!isAdd){
			initEditData(thisModel);
		} else {
			initData(thisModel);
		}
		
		/*
		 * If the NE type is 7.0 and above the MAType will be visible
		 */
		if(model.getProductSupport().isTl1VerSupport_7_0andUp()){
			labelMAType.setVisible(true);
		}
		
		/*
		 * set the DialogCombo data
		 */
		comboBoxAId.setItems(thisModel.getAllFreeCFMMAAids())	;
	}
	
	/**
	 * Loads an existing MA and locks name and interval so they are only shown, not changed. Any
	 * exception, such as a null name or an interval text that no constant matches, is printed and
	 * leaves the fields as they were.
	 */
	private void initEditData(CFMMaConfigDialogModel model){
		try{
			// Converts through the text form so the model's value maps onto the CCMInterval
			// constant held by the combo box.
			comboBoxCCMInterval.setSelectedItem(CCMInterval.valueOf(
					model.getCfmMaCCMInterval().toString()));
			textFieldMAName.setText(model.getCfmMAName().toString());
			
			textFieldMAName.setEnabled(false);
			comboBoxCCMInterval.setEnabled(false);
			
			if(model.getProductSupport().isTl1VerSupport_7_0andUp()){
				//TODO update the MA type
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	private void initData(CFMMaConfigDialogModel model){
		if(model == null){
			return;
		}
	}
	
	/**
	 * gets the model class for this dialog
	 * also see getModel()
	 * @return CFMMaConfigDialogModel.class
	 */
	public Class<? extends DialogModel> getModelClass() {
		return CFMMaConfigDialogModel.class;
	}
	
	/**
	 * in case that an optional response for the user is required,
	 * this method needs to return a valid string.
	 * @return null because no such option is needed.
	 */
	public String getOptionMessage() {
		return null;
	}

	/**
	 * no optional edit is performed by this dialog
	 */
	public void performOptionalEdit() {
		// unused
	}

	/**
	 * tells whether the user has made UI-Input-errors
	 * @return boolean
	 */
	public boolean hasInputErrors() {
		// In edit mode nothing is checked, since the name field is disabled there. The checks run
		// in a fixed order: empty, not numeric, outside 1..MAX_VLAN, and already used.
		CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;
		if(isAdd){
			String strVid = textFieldMAName.getText();
			
			if (strVid.length() == 0) {
				return true;
			}
			
			// Only a placeholder; it is overwritten by the parse before the range check reads it.
			int intVid = 1;
			
			try {
				intVid = Integer.parseInt(strVid);
			} catch (NumberFormatException e) {
				return true;
			}
			
			if (intVid < 1 || intVid > MAX_VLAN) {
				return true;
			} 
			if (model.isMaNameExist(strVid)) {
				return true;
			}
		}
		return false;
	}

/**
 * gets the message for the input error.
 * @return message according to correct errorMsg to the given error.
 */
	public String getInputErrorMessage() {
		// Must test the same conditions in the same order as hasInputErrors, so that the message
		// matches the failure that was found.
		CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;
		if(isAdd){
			String strVid = textFieldMAName.getText();
			int intVid = 1;
			if (strVid.length() == 0) {
				return GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.MissingName");
			}
			try {
				intVid = Integer.parseInt(strVid);
			} catch (NumberFormatException e) {
				// Both range messages fill in the bounds 1 and "4094"; these must be kept in step
				// with MAX_VLAN by hand.
				return MessageFormat.format(
						GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.VidInvalid"),
						new Integer(1), "4094");
			}
			if (intVid < 1 || intVid > MAX_VLAN) {
				return MessageFormat.format(
						GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.VidInvalid"),
						new Integer(1), "4094");
			} 
			if(model.isMaNameExist(strVid)){
				return MessageFormat.format(
						GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.VIDNameExist"),
						new Integer(1), "4094");
			}
		}
		return super.getInputErrorMessage();
	}

	/**
	 * sets focus on the erroneous field in case an inputError was detected.
	 */
	public void setFocusOnErrorField() {
		CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;
		if(isAdd){
			String strVid = textFieldMAName.getText();
			// Later checks run even after an earlier one has matched, so focus may be requested on
			// the same field more than once.
			if (strVid==null || strVid.length() == 0) 
			{
				textFieldMAName.requestFocus();
			}
			int intVid = 1;
			try 
			{
				intVid = Integer.parseInt(strVid);
			} catch (NumberFormatException e) 
			{
				textFieldMAName.requestFocus();
			}
			if (intVid < 1 || intVid > MAX_VLAN)
			{
				textFieldMAName.requestFocus();
			}
			if(isAdd && 
					model.isMaNameExist(strVid))
			{
				textFieldMAName.requestFocus();
			}
		}
	}

	/**
	 * Tries to do the preformed edit in the model.
	 * @return true if the process succeeded.
	 */
	public boolean performEdit() {
		// Parses the name without any guard, so this relies on hasInputErrors having already
		// rejected empty or non-numeric text.
		CFMMaConfigDialogModel thisModel = (CFMMaConfigDialogModel) model;
		
		/*
		 * we do not allow two identical names on the same domain 
		 */
		boolean exist = false;
		if(thisModel.getMetaLightNE().getCFMDomainSet().
				isCFMMAExistOnDomain(thisModel.getCFMDomain()	, 
						new Integer(textFieldMAName.getText())))
		{
			exist=true;
		}
	
		/*
		 * in case of Add
		 */
		if(!exist){
			CAid cfmmaAid= (CAid)comboBoxAId.getSelectedItem();
			// With no free AID selected, the model keeps whatever AID it already had.
			if(cfmmaAid!=null){
				thisModel.setCfmMAId(cfmmaAid);
			}
			thisModel.setCfmMACCMInterval((CCMInterval) comboBoxCCMInterval.getSelectedItem());
			thisModel.setCfmMAName(new Integer(textFieldMAName.getText()));
			thisModel.setCfmMAVlans(null);
			// The value is always false here, because this branch only runs when exist is false.
			thisModel.setIsEdit(exist);
			thisModel.performEdit();
		}
		return true;
	}
	
	/**
	 *  performs edit of multiple entries simultaneously.
	 *  unused
	 */
	public void performMultiEdit() {
		// unused
	}

	/**
	 * if the new mlObject's versionsupport has changed,
	 * this dialog's versionsupport must be updated.
	 * @param sup is the readied versionsupport of the model's mlObject.
	 */
	public void setVersionSupport(MLSupport sup) {
		//TODO check if there is a version change
	}
	
	/**
	 * @return the title of the dialog
	 */
	public String getTitle() {
		// In edit mode the MA name is placed into the title format; ADD shows its title format
		// unfilled.
		if(!isAdd){
			CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;
			Object[] newTitle = { model.getCfmMAName() };
			return MessageFormat.format( getTitleFormat(), newTitle );
		}
		return getTitleFormat();
	}
	
	public String getTitleFormat() {
		if(!isAdd){
			return GlobalResources.getLocalString( "CFMMADialogContent.Edit.TitleFormat" );
		}
		return GlobalResources.getLocalString( "CFMMADialogContent.Add.TitleFormat" );

	}

	public boolean skipEditWhenNoUserInput()
	{
		return false; 
	}
	
}
