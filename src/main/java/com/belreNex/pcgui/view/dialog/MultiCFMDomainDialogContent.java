/*
 * Collects a CFM domain name, a level from 0 to 7 and a set of participating network elements,
 * then creates the domain on each chosen element and, in edit mode, deletes it from elements moved
 * back to the available list. The constructor argument "EDIT" selects edit mode, which locks the
 * name and level fields and splits the elements between the two lists from the model. getFromModel
 * fills the available list from the tree, hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField test the same conditions in the same order, and performEdit sends each
 * per-element operation through IGroupVersionNetworkElement. GroupException failures are collected
 * into a shared error dialog, so one element failing does not stop the rest.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MultiCFMDomainConfigDialogModel;
import com.belreNex.pcgui.view.MultiNeDialogContent;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;

/**
 * 
 *        The dialog allows to specify parameters for a CFM domain.
 *        The main methods that defines functionality is: hasInputErrors() 
 *        and performEdit().
 */
public class MultiCFMDomainDialogContent extends MultiNeDialogContent {

//	Max domain levels is 7 and the minimum is 0 
	private static final int MAX_LEVELS 		= 7;
//  The maximum length of the domain name is 31
	private static final int NAME_LENGTH   		= 31;
	
	/**
	 * Filled with Integer values 0 to 7 by addItemsToCombox; the selected Integer is the domain
	 * level used in checks and in the model.
	 */
	private final DialogComboBox comboBoxDomainLevel  = new DialogComboBox();
	/**
	 * The constructor caps its TL1StringDocument at NAME_LENGTH characters.
	 */
	private final DialogTextField textFieldDomainName = new DialogTextField();
	/**
	 * Decides between add and edit behaviour in validation, list setup, field enabling, title and
	 * performEdit.
	 */
	private boolean isEdit = false;

	public MultiCFMDomainDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		
		// "edit" in any case gives edit mode; a null, empty or other argument gives add mode.
		if ((arg != null) && (arg.length > 0) && (arg[0].equalsIgnoreCase("EDIT")))
			isEdit = true;
		else 
			isEdit = false;
		try
		{
			jbInit();
			getActions()[0].isEnabled();
			((TL1StringDocument)(textFieldDomainName.getDocument())).setMaxLength(NAME_LENGTH);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Layout the dialog content
	 */
	private void jbInit() throws Exception
	{		
		super.setPreferredSize(new Dimension(330, 260));

		DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
		DialogPlainLabel labelDomainName = new DialogPlainLabel();
		DialogPlainLabel labelNE = new DialogPlainLabel();
		
		getListsPanel().setScrollLeftMinimumSize(new Dimension(110,180));
		getListsPanel().setScrollRightMinimumSize(new Dimension(110,180));
		getListsPanel().setScrollLeftPreferredSize(new Dimension(110,180));
		getListsPanel().setScrollRightPreferredSize(new Dimension(110,180));
		
		labelDomainLevel.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.DomainLevel"));
		labelDomainName.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.DomainName"));
		labelNE.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.NEs"));
		
		textFieldDomainName.setColumns(31);
		textFieldDomainName.setMinimumSize(new Dimension(225, 21));
		comboBoxDomainLevel.setMinimumSize(new Dimension(80, 21));
		
		super.setComponenetsOnGeneralPanel(labelDomainName, 0, 0, 1, 0);
		super.setComponenetsOnGeneralPanel(textFieldDomainName, 1, 0, 2, 1);
		
		super.setComponenetsOnGeneralPanel(labelDomainLevel, 0, 1, 1, 0);		
		super.setComponenetsOnGeneralPanel(comboBoxDomainLevel, 1, 1, 1, 2);
		
		addItemsToCombox();
	}
	
	/**
	 * Function adds items to Domain Level combox.
	 *
	 */
	private void addItemsToCombox()
	{
		// The inclusive bound yields eight items, 0 through 7.
		for (int i = 0; i <= MAX_LEVELS; ++i)
		{
			comboBoxDomainLevel.addItem(new Integer(i));				
		}
	}
	
	
  
	/* Method implemantation */
	
	/**
	 * Initializes the dialog from the MultiCFMDomainConfigDialogModel
	 */
	public void getFromModel(){
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel)model;
		initListData(thisModel);
	}

	/**
	 * Set the ModelObject
	 * @param model The model
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		// The Runnable only sleeps three seconds, so the progress window stays up for about that
		// long; an interrupt ends the wait early and is ignored.
		final ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
    	processWindow.start(new Runnable(){
			public void run() {
				try {
	            	Thread.sleep(3*1000);
				}catch (InterruptedException ex){}
    		}
    	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame());
	}
	
	/**
	 * Function Initializes the ListModel with the elements on the tree
	 */
	private void initListData(MultiCFMDomainConfigDialogModel model)
	{
		IVersionNetworkElement[] verElements = GlobalResources.getAllElementsOnTree();
        
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
		// Returning here also skips the setLeftModelInList and setRightModelInList calls at the
		// end, so both lists stay as they were.
		if ((verElements == null) || (cfm == null))
			return; // tree is empty
        
        //adds Ne's to the Ne list according to the conditions-
        for (int z = 0; z < verElements.length; ++z){
			// An element is offered only if it is non-null, has a pair, has a MetaLightNE
			// supporting CFM, has not reached the per-element domain limit and its bridge VLAN
			// mode matches DOT1Q; the lists hold TID strings.
			IVersionNetworkElement element = verElements[z]; 
				//--supported CFM - check what functionality is supported 
			if ((element !=null) &&
                    (element.getPairModel().getPair() != null) &&
                    (element.getMetaLightNE() != null) &&
                    (element.getMetaLightNE().isSupported(SupportItem.CFM))){
                if(!cfm.isDomainReachLimitPerNE(element.getMetaLightNE().getTID()))
                    if(element.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
                        getListsPanel().getLeftListModel().addElement(element.getMetaLightNE().getTID());
            }
		}
		
		// The right list is cleared first, then each participating TID is moved from left to
		// right; a participant missing from the left list is still added to the right.
		if (isEdit)
		{	
			// during Edit of the CFM domain, distributes NE's between Left and Right list 
			String[] particepateNes = model.getCFMDomainParticepateNEs();
			getListsPanel().getRightListModel().removeAllElements();
					
			if (particepateNes != null)
			{				
				for (int i = 0; i < particepateNes.length; ++i){
					getListsPanel().getLeftListModel().removeElement(particepateNes[i]);
					getListsPanel().getRightListModel().addElement(particepateNes[i]);
				}
			}
			// sets domain Level and domain Name in the dialog according model
			comboBoxDomainLevel.setSelectedItem(model.getCFMDomainLevel());
			textFieldDomainName.setText(model.getCFMDomainName());
			
		}			
		// applies the list models to the lists
		getListsPanel().setLeftModelInList(true);
		getListsPanel().setRightModelInList(true);
	}
	
	/**
	 * Returns the class of the model this dialog can work on
	 * 
	 * @return Class of the dialog model
	 */
	public Class<? extends DialogModel> getModelClass(){
		return MultiCFMDomainConfigDialogModel.class;
	} 
	
	/**
	 * Function returns true when edit operation involves deletion of all the domain's ne's. 
	 */
	public boolean needWarning()
	{
		// True only when editing and every element has been moved off the right list, meaning
		// saving removes the domain from all its former participants; getWarningMessage tests the
		// same condition.
		if (isEdit && getListsPanel().getRightListElements().length == 0)
		{
			return true;
		}
		return false;
	}
	
	public String getWarningMessage() {
         MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel)model;
         if (isEdit && getListsPanel().getRightListElements().length == 0)
            return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.DeleteNe");
         
         return super.getWarningMessage();
	}
	
	/**
	 * Checks whether on dialog there is missing information
	 * 
	 * @return - true when dialog has input errors or false if no errors found
	 */
	public boolean hasInputErrors()
	{
		// Checks in order: empty name, then in add mode no participants, then an existing domain
		// with the same name and level; the existence query uses only name and level.
		if (textFieldDomainName.getText().equals(""))
		{
			return true;
		}
		if (!isEdit)
		{			
			// if no NE's selected to participate in new Domain functions returns true
			if (getListsPanel().getRightListElements().length == 0)
			{
				return true;
			}
			CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
			for(int i = 0; i < getListsPanel().getRightListElements().length; ++i)
			{
				if (cfm.isCFMDomainExist(textFieldDomainName.getText(), (Integer)comboBoxDomainLevel.getSelectedItem()))
					return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Returns the message for the first condition hasInputErrors would fail on, in the same order,
	 * and falls back to the superclass otherwise.
	 */
	public String getInputErrorMessage()
	{
		if (textFieldDomainName.getText().equals(""))
		{
			return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.MissingName");
		}
		if (!isEdit)
		{
			if (getListsPanel().getRightListElements().length == 0)
			{
				return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.MissingNEs");
			}
		
			CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
			for(int i = 0; i < getListsPanel().getRightListElements().length; ++i)
			{
				if (cfm.isCFMDomainExist(textFieldDomainName.getText(), (Integer)comboBoxDomainLevel.getSelectedItem()))
					return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.CFMDomainExist");
			}
		}
		
		return super.getInputErrorMessage();
	}
	
	/**
	 * Unlike the other two checks this one does not stop at the first match, so an empty name with
	 * no participants ends with focus on the lists panel.
	 */
	public void setFocusOnErrorField()
	{
		if (textFieldDomainName.getText().equals(""))
		{
			textFieldDomainName.requestFocus();
		}		
			
		if (!isEdit)
		{			
			// if no NE's selected to participate in new Domain, focuses the lists panel
			if (getListsPanel().getRightListElements().length == 0)
			{
			   getListsPanel().requestFocus();
			}
			CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
			for(int i = 0; i < getListsPanel().getRightListElements().length; ++i)
			{
				if (cfm.isCFMDomainExist(textFieldDomainName.getText(), (Integer)comboBoxDomainLevel.getSelectedItem()))
					
			   		getListsPanel().requestFocus();
			}
		}		
	}
	
	/**
	 * Sends command to create a new domain
	 * In case domain was editted sends command delete per element removed from the domain 
	 */	
	public boolean performEdit(){

		// The same model object is reused for every element, so every field it needs is set again
		// before each call.
		MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel)model;
		CFMMultiAgent  cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();	
		// The refresh count is the number of participants; the edit pass below resets it to the
		// size of the available list.
		cfm.setNeToRefresh(getListsPanel().getRightListElements().length);

		// creates new domain in case the element doesn't contain the same domain
		for (int i = 0; i < getListsPanel().getRightListElements().length; i++)
		{
			String key = getListsPanel().getRightListElements()[i].toString();				
			// Skips elements that already hold this name and level, or whose TID does not resolve
			// to both a version element and a group element.
			if ((cfm.isCFMDomainExist(key, textFieldDomainName.getText(), (Integer)comboBoxDomainLevel.getSelectedItem()) == false)
					&& (GlobalResources.getNEByTID(key) != null)
					&& (GlobalResources.getNEByTID(key) instanceof IVersionNetworkElement)
					&& (GlobalResources.getGroupNEByTID(key) instanceof IGroupVersionNetworkElement))
			{
				IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(key);
				IVersionNetworkElement verElement = GlobalResources.getNEByTID(key);
				
				if ( (verNetworkElement != null) && (verElement.getMetaLightNE() != null))
				{
					try{
						// Each element gets a free domain AID from the agent, so AIDs can differ
						// between elements for the same domain.
						thisModel.setCFMDomainAid(cfm.getFreeCFMDomainAid(key));
						// With no selection the level keeps whatever value the model held before.
						if (comboBoxDomainLevel.getSelectedItem() != null)
							thisModel.setCFMDomainLevel((Integer)comboBoxDomainLevel.getSelectedItem());
						
						thisModel.setCFMDomainNameType("String");
						thisModel.setCFMDomainName(textFieldDomainName.getText());
						thisModel.setCFMDomainMipList(null); // user can't set up mip tid list now
						thisModel.setIsEdit(false);		
						thisModel.setNEKey(verElement.getKey());
						verNetworkElement.performEditIMetalight(verElement.getMetaLightNE(), thisModel);
					}
					catch(GroupException gex){
                		// Message shape is "TID: localized text - detail", with the detail left
                		// out when the exception has no message.
                		StringBuffer errorMessage = new StringBuffer("");
						errorMessage.append(key);
						errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
						if (gex.getMessage() != null){
							errorMessage.append(" - ");
							errorMessage.append(gex.getMessage());
						}
						
						MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame() , errorMessage.toString());
                    }
					catch(Exception ex) {
						// Other exceptions are only printed, so that element is skipped silently
						// as far as the user sees.
						ex.printStackTrace();						
					}					
				}				
			}
		}
		// loops through the list and deletes the domain from each element which is no more in the Right List 
		if (isEdit && thisModel.getCFMDomain() != null)
		{
			 cfm.setNeToRefresh(getListsPanel().getLeftListElements().length);
			for (int i = 0; i < getListsPanel().getLeftListElements().length; i++)
			{
								
				String key = (String)getListsPanel().getLeftListElements()[i];
				if (cfm.isCFMDomainExist(key, textFieldDomainName.getText(), (Integer)comboBoxDomainLevel.getSelectedItem()))
				{
					
							NetworkElement ne = NeMng.getInstance().getNe(GlobalResources.convertNeTidToVerKey(key));
							IGroupVersionNetworkElement verNetworkElement = ne.getGroupVerNetworkElement();
							IVersionNetworkElement verElement = ne.getVerNetworkElement();
							if ( (verElement instanceof IVersionNetworkElement) && (verNetworkElement instanceof IGroupVersionNetworkElement)
									&& (verNetworkElement != null) && (verElement.getMetaLightNE() != null) )
							{
								try{
									verNetworkElement.delete(verElement.getMetaLightNE(), thisModel);
								}
								catch(GroupException gex){
			                		StringBuffer errorMessage = new StringBuffer("");
									errorMessage.append(key);
									errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
									if (gex.getMessage() != null){
										errorMessage.append(" - ");
										errorMessage.append(gex.getMessage());
									}
									
									MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame() , errorMessage.toString());
			                    }
							}
						}
					}
				}
		// Per-element failures appear in the error dialog, not in this return value.
		return true;
	}
	
	/**
	 * All work is done in performEdit.
	 */
	public void performMultiEdit() {
		return;
	}
	
	public void setVersionSupport(MLSupport sup){
		getListsPanel().addButtonLeftActionPerformed(true);
		getListsPanel().addButtonRightActionPerformed(true);
		
		super.setLeftLabelText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.AvailableNEs"));
		super.setRightLabelText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.ParticipatingNEs"));
		
		// In edit mode name and level are locked, keeping them equal to the values performEdit
		// uses to find the domain on each element.
		comboBoxDomainLevel.setEnabled(isEdit == false);
		textFieldDomainName.setEnabled(isEdit == false);
	}
	
	public String getTitleFormat()
	{
		if (isEdit)
			return GlobalResources.getLocalString("MultiCFMDomainDialogContent.Edit.TitleFormat");
		else
			return GlobalResources.getLocalString("MultiCFMDomainDialogContent.Add.TitleFormat");
	}
	
    public int getUpdateDelay(){
    	return 3000;
    }
	
}
