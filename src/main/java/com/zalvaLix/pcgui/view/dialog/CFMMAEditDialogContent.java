/*
 * Builds the edit form for an existing CFM MA: a read-only MA name, a two-list panel that moves
 * VLAN IDs between available (left) and selected (right), and a CCM interval combo. getFromModel
 * first loads the name, the interval and the already associated VLANs into the right list, then
 * fills the left list with bridge VLANs that are not selected. The string list cfmMAMap mirrors
 * the selected VLANs; input validation checks its size, and performEdit joins it into one string.
 * performEdit passes that string, the name and the MA's existing aid to the model.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.VlanMode;
import com.zalvaLix.metalight.CFMDomainsSet;
import com.zalvaLix.mlenum.CCMInterval;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.ListsPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CFMMaConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

public class CFMMAEditDialogContent extends DialogContent {
	private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();
	private final DialogTextField textFieldMAName = new DialogTextField();
	private final DialogPlainLabel labelMAType = new DialogPlainLabel();
	/**
	 * String forms of the VIDs in the right list. addVLANsToRightList adds to it,
	 * removeVlanFromList removes from it, and the 16-entry limit and performEdit both read it.
	 */
	private final ArrayList<String> cfmMAMap = new ArrayList<String>();
	private ListsPanel lists                           = new ListsPanel();

	/**
	 * creates a new CFMMAEditDialog
	 * @param newControlDialog 
	 */
	public CFMMAEditDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private void jbInit() throws Exception {	

		
		this.setLayout(new GridBagLayout());
		
		super.setPreferredSize(new Dimension(240,300));

		DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
		DialogPlainLabel labelMAName = new DialogPlainLabel();
		DialogPlainLabel labelMANameRange = new DialogPlainLabel();
		DialogPlainLabel labelMAVlans = new DialogPlainLabel();		
		
		lists.setScrollLeftMinimumSize(new Dimension(110,180));	
		lists.setScrollRightMinimumSize(new Dimension(110,180));		
		lists.setScrollLeftPreferredSize(new Dimension(110,180));		
		lists.setScrollRightPreferredSize(new Dimension(110,180));	

		labelCCMInterval.setText(GlobalResources.getLocalString("CFMMADialogContent.CCMInterval"));
		labelMAName.setText(GlobalResources.getLocalString("CFMMADialogContent.MAName"));
		labelMAVlans.setText(GlobalResources.getLocalString("CFMDomainDialogContent.VLANs"));
		labelMANameRange.setText(GlobalResources.getLocalString("CFMMADialogContent.MANameRange"));
		labelMAType.setText(GlobalResources.getLocalString("CFMMADialogContent.MAType"));
		textFieldMAName.setColumns(4);
		textFieldMAName.setDocument(new IntegerDocument(4));
		labelMAType.setVisible(false);
		
		lists.setRightLabelText(GlobalResources.getLocalString("CFMMADialogContent.SelectedVlans"));
		lists.setLeftLabelText(GlobalResources.getLocalString("CFMMADialogContent.Vlans"));
		// The left button moves selected items from the right list back to the left, which removes
		// them from the MA; the right button below adds them.
		lists.getButtonLeft().addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt ) {
				buttonLeftActionPerformed();
			}
		});
		lists.getButtonRight().addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt ) {
				buttonRightActionPerformed();
			}
		});
		
		// A double-click does the same as the arrow buttons: on the left list it adds the VLAN, on
		// the right list it removes it.
		lists.getLeftList().addMouseListener( new MouseAdapter() {
			public void mouseClicked( MouseEvent mev ) {
				if ( mev.getClickCount() == 2 ) buttonRightActionPerformed();
			}
		});
		
		lists.getRightList().addMouseListener( new MouseAdapter() {
			public void mouseClicked( MouseEvent mev ) {
				if ( mev.getClickCount() == 2 ) buttonLeftActionPerformed();
			}
		});

        this.add(labelMAName, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        this.add(textFieldMAName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(labelMANameRange, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		
		this.add(labelMAVlans, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		
		this.add(lists, new GridBagConstraints(0, 4, 3, 2, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
		
		/*
		 * the bottom part of the dialog
		 */
		JPanel paneBottom = new JPanel();
		paneBottom.setLayout(new GridBagLayout());
		paneBottom.setOpaque(false);
        paneBottom.add(labelCCMInterval, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        paneBottom.add(comboBoxCCMInterval, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        
		// The interval row sits in its own panel at grid row 6, below the lists that occupy rows 4
		// and 5.
		this.add(paneBottom, new GridBagConstraints(0,6, 3,2, 0.0,0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));

		comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
		comboBoxCCMInterval.addItem(CCMInterval.SEC_10);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_1);	
		comboBoxCCMInterval.addItem(CCMInterval.MIN_10);
		
		
		// This default stays selected unless initEditData finds an interval in the model.
		comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());
	}
	
	/**
	 * gets the data in this dialog from the model
	 */
	public void getFromModel() {
		CFMMaConfigDialogModel thisModel = (CFMMaConfigDialogModel) model;
		// This must run before addVLANsToLeftList, because the left list skips VIDs that cfmMAMap
		// already holds. Reversing the order would show associated VLANs in both lists.
		initEditData(thisModel);
		
		addVLANsToLeftList();
	}
	
	private void initEditData(CFMMaConfigDialogModel model){
		try{
			// Any exception from the interval lookup is caught and printed, and the default
			// selection is kept.
			if(model.getCfmMaCCMInterval() !=null)
				comboBoxCCMInterval.setSelectedItem(CCMInterval.valueOf(
					model.getCfmMaCCMInterval().toString()));
		} catch (Exception e){
			e.printStackTrace();
		}
		// Each step has its own try block, so a failure in one step does not skip the steps after
		// it.
		try{
			textFieldMAName.setText(
					model.getCfmMAName()!=null ?
							model.getCfmMAName().toString():"");
			
			// The name field is disabled, so in this dialog it only shows the MA's existing name.
			textFieldMAName.setEnabled(false);
			
			if(model.getProductSupport().isTl1VerSupport_7_0andUp()){
				labelMAType.setVisible(true);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		try{
			Integer[] vlansMap = model.getAssociatedVlan();
			// With no associated VLANs the method returns here, and the interval combo stays
			// enabled.
			if(vlansMap==null) return;
			addVLANsToRightList(vlansMap);
			
			
			// The combo is locked only after the associated VLANs have been loaded without error.
			comboBoxCCMInterval.setEnabled(false);
			
		
		} catch (Exception e){
			e.printStackTrace();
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
	 * a dialog will notify user about operation about to perform
	 * @return always false, no such notification is required.
	 */
	public boolean needWarning() {
		return false;
	}

	/**
	 * @return the message about to perform operation.
	 */
	public String getWarningMessage() {
        return super.getWarningMessage();
	}

	/**
	 * in case that an optional response for the user is required,
	 * this method needs to return a valid string.
	 * @return null because no such option is needed.
	 */
	public String getOptionMessage() {
		return null; // no such option is needed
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
		// More than 16 selected VLANs counts as an input error. For example, 17 entries fail and
		// 16 pass. getInputErrorMessage and setFocusOnErrorField apply the same test.
		if(cfmMAMap.size()> 16){
			return true;
		}
		return false;
	}

/**
 * gets the message for the input error.
 * @return message according to correct errorMsg to the given error.
 */
	public String getInputErrorMessage() {
		if(cfmMAMap.size()> 16){
			return GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.TooManyVlans");
		}
		return super.getInputErrorMessage();
	}

	/**
	 * sets focus on the erroneous field in case an inputError was detected.
	 */
	public void setFocusOnErrorField() {
		if(cfmMAMap.size() > 16){
			lists.getRightList().requestFocus();
		}
	}

	/**
	 * Tries to do the preformed edit in the model.
	 * @return true if the process succeeded.
	 */
	public boolean performEdit() {
		CFMMaConfigDialogModel thisModel = (CFMMaConfigDialogModel) model;
		
		String listAsString = "";
		// cfmMAMap is final and starts out set, so in practice this branch is taken only when it
		// is empty. The model then receives null instead of an empty joined string.
		if(cfmMAMap == null || cfmMAMap.isEmpty())
		{
			listAsString = null;
		} else
		{
            listAsString = CFMDomainsSet.convertArrayToList(cfmMAMap);
		}
		
		// The aid comes from the MA already held by the model, not from the user's input, so the
		// edit targets that same MA.
		CFMAid aid = (CFMAid)thisModel.getCFMMA().getCfmMAAid();
		thisModel.setCfmMAId(aid);
		thisModel.setCfmMAVlans(listAsString);
		thisModel.setCfmMAName(new Integer(textFieldMAName.getText()));
		thisModel.setIsEdit(true);
		// Unlike a fixed true, the model's own result decides whether the dialog reports success.
		return thisModel.performEdit();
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
		CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;
		// The MA name fills the first placeholder of the localized title format.
		Object[] newTitle = { model.getCfmMAName() };
		return MessageFormat.format( getTitleFormat(), newTitle );
	}
	
	public String getTitleFormat() {
		return GlobalResources.getLocalString( "CFMMADialogContent.Edit.TitleFormat" );

	}

	protected void addVLANsToLeftList()
	{
		CFMMaConfigDialogModel model = (CFMMaConfigDialogModel)this.model;
		// The left list is filled only when the bridge runs in 802.1Q mode. In any other mode the
		// method returns before the list is cleared, so its contents stay as they were.
		if(!model.getMetaLightNE().getIBridge().getVlanMode().
        		toString().equals(VlanMode.DOT1Q.toString()))
			return;
		
		IVLAN[] vlans = model.getMetaLightNE().getIVLANSet().getVLANs();
		lists.getLeftListModel().removeAllElements();
    	
    	ArrayList<String> vlansList = cfmMAMap;
    	
    	
    	// The loop walks the VLANs from last to first, so the left list shows them in reverse
    	// order. It skips a VID already in the left list, and also one whose string form is in
    	// cfmMAMap, because that VID is already selected.
    	for ( int j = vlans.length -1; j >= 0 ; j--) {
    		// vlansList is the same object as cfmMAMap, so the else branch only runs if that field
    		// is null.
    		if ( vlansList != null ) {
				if (lists.getLeftListModel().indexOf(vlans[j].getVID())== -1
    					&&
    				!vlansList.contains(vlans[j].getVID().toString()))
				{
    				lists.getLeftListModel().addElement(vlans[j].getVID());
				}
			} 
    		else {
    			if(lists.getLeftListModel().indexOf(vlans[j].getVID())== -1)
    			{
    				lists.getLeftListModel().addElement(vlans[j].getVID());
    			}
    		}
    	}
    	lists.setLeftModelInList(true);
	}
	

	
	private void removeVlanFromList(String value)
	{
		if(cfmMAMap != null)
			cfmMAMap.remove(value);
	}
	
	public void buttonLeftActionPerformed() 
	{
		CFMMaConfigDialogModel model = (CFMMaConfigDialogModel)this.model;
		
		Object[] selectedObjects = lists.getRightListSelectedItems();
		
		for (int i = 0; i < selectedObjects.length; i++)
		{
			Object selectedItem = selectedObjects[i];
			// A VLAN that a MEP uses cannot be removed. On the first such item the dialog shows a
			// notice and stops. Items before it stay moved, and items after it stay untouched. For
			// example, if 10, 20 and 30 are selected and 20 is in use, only 10 moves back.
			if(model.isVlanUsedInMEP((Integer)selectedItem))
			{
				MessageDialog.showNotificationDialog(
						MessageFormat.format(
								GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.CanotRemoveVLANFromMA"), 
								selectedItem));
				return ;
			}
			lists.getLeftListModel().addElement(selectedItem);
			lists.getRightListModel().removeElement(selectedItem);	
			// Keeps cfmMAMap in step with the right list, so the size check and performEdit see
			// the removal.
			removeVlanFromList(selectedItem.toString());
		}
		
		lists.setLeftModelInList(true);
		lists.setRightModelInList(false);
	}
	
	
	private void addVLANsToRightList(Object[] values)
	{
		for (int j = 0; j < values.length; j++) 
		{
    		// Each value leaves the left list and joins the right list. cfmMAMap adds its string
    		// form only once, even if the same value arrives twice.
    		lists.getLeftListModel().removeElement(values[j]);  
    		lists.getRightListModel().addElement(values[j]);
    		if(!cfmMAMap.contains(values[j].toString())){
    			cfmMAMap.add(values[j].toString());
    		}
    		
    	}
	 	// Once another entry exists, the AIDPrefix.NONE string is dropped from cfmMAMap. For
	 	// example, [NONE, 100] becomes [100]. Only the map changes, not the right list.
	 	if(cfmMAMap.size() > 1 && cfmMAMap.contains(AIDPrefix.NONE.toString())){
    		cfmMAMap.remove(AIDPrefix.NONE.toString());
    	}
    	lists.setLeftModelInList(false);
    	lists.setRightModelInList(false);
	}
	
	/**
	 * Moves the current left-list selection into the right list through addVLANsToRightList.
	 */
	public void buttonRightActionPerformed() {
		
		Object[] selectedObjects = lists.getLeftListSelectedItems();
		addVLANsToRightList(selectedObjects);	
	}
}
