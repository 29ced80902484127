/*
 * Dialog content that adds a CFM domain to several network elements, or changes which elements
 * belong to an existing one. A constructor argument of "EDIT" sets the isEdit flag. That flag
 * switches the title, locks the name and level fields, and changes the validation checks and what
 * performEdit does. getFromModel fills the available list with elements that can hold a new
 * domain. In edit mode it also moves the current members to the participating list and shows the
 * domain's name and level. performEdit creates the domain on each participating element that lacks
 * it. In edit mode it then deletes the domain from elements left on the available list.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField repeat the same checks in the same
 * order.
 */
package com.zalvaLix.pcgui.view.dialog;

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
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MultiCFMDomainConfigDialogModel;
import com.zalvaLix.pcgui.view.MultiNeDialogContent;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;

public class MultiCFMDomainDialogContent extends MultiNeDialogContent 
{
	/**
	 * The level combo gets every value from 0 to this bound inclusive, so it holds eight entries.
	 */
	private static final int                 MAX_LEVELS                      = 7;
	/**
	 * Used both as the field's column width and as the document's maximum length, so typing stops
	 * at 31 characters.
	 */
	private static final int                 NAME_LENGTH                     = 31;
	private final DialogComboBox 			 comboBoxDomainLevel             = new DialogComboBox();
	private final DialogTextField            textFieldDomainName             = new DialogTextField();
	/**
	 * Set once in the constructor and read by nearly every later method to choose between add and
	 * edit behaviour.
	 */
	private boolean isEdit=false;
	public MultiCFMDomainDialogContent(ControlDialog newControlDialog, String[] arg)
	{
		super(newControlDialog);
		 // Only the first argument is checked, ignoring case; a null or empty array gives add
		 // mode.
		 if (arg != null && arg.length > 0 &&(arg[0].equalsIgnoreCase("EDIT")))
				 isEdit=true;
			else isEdit=false;
		 try
		 {
			 jbInit();
			 getActions()[0].isEnabled();
			 ((TL1StringDocument)textFieldDomainName.getDocument()).setMaxLength(NAME_LENGTH);
		 }
		 catch (Exception e)
		 {
			 // Any setup failure is only printed, so the dialog is still built, possibly with part
			 // of its layout missing.
			 e.printStackTrace();
		 }
	}
	
	/**
	 * Initialize the component
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		super.setPreferredSize(new Dimension(330,260));
		DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
    	DialogPlainLabel labelDomainName = new DialogPlainLabel();
    	DialogPlainLabel labelNE= new DialogPlainLabel();
		// Both list scroll panes get the same minimum and preferred size, 110 by 180, so the two
		// lists stay equally wide.
		getListsPanel().setScrollLeftMinimumSize(new Dimension(110,180));
		getListsPanel().setScrollRightMinimumSize(new Dimension(110,180));
		getListsPanel().setScrollLeftPreferredSize(new Dimension(110,180));
		getListsPanel().setScrollRightPreferredSize(new Dimension(110,180));
  	  labelDomainLevel.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.DomainLevel"));
  	  labelDomainName.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.DomainName"));
  	  labelNE.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.NEs"));
  	  textFieldDomainName.setColumns(NAME_LENGTH);
    	textFieldDomainName.setMinimumSize(new Dimension(225, 21));
    	comboBoxDomainLevel.setMinimumSize(new Dimension(80, 21));  	  
    	super.setComponenetsOnGeneralPanel(labelDomainName,0,0,1,0);
    	super.setComponenetsOnGeneralPanel(textFieldDomainName, 1, 0,2,1);
    	super.setComponenetsOnGeneralPanel(labelDomainLevel,0,1,1,0);
    	super.setComponenetsOnGeneralPanel(comboBoxDomainLevel, 1, 1,1,2);
    	// The combo must be filled before getFromModel runs, or the edit-mode setSelectedItem
    	// would find no matching level.
    	addItemsToCombox();
	}

	/**
	 * Add items to comboBoxDomainLevel
	 */
	private void addItemsToCombox()
	{
		// Integer objects are stored, so the casts of getSelectedItem to Integer elsewhere hold
		// and the model's level can be matched by equals.
		for(int i=0;i<=MAX_LEVELS;i++)
			comboBoxDomainLevel.addItem(new Integer(i));
	}
	@Override
	public void getFromModel() 
	{
		// The cast relies on the model being the class returned by getModelClass.
		MultiCFMDomainConfigDialogModel thisModel=(MultiCFMDomainConfigDialogModel)model;
		initListData(thisModel);
		
	}
	
	@Override
	public void setModelObject(DialogModel model) 
	{
		super.setModelObject(model);
		// The progress window only waits three seconds in its runnable. An interrupt ends the wait
		// early without any message.
		ProcessWindow processWindow = new ProcessWindow(
				LogicalTreeManager.getInstance()
						.getVersionNetworkElement());
		
		// show the editing progress window for three seconds
		processWindow.start(new Runnable() {
		      public void run()
		      {
		    	  try
				  {
		    		  Thread.sleep(3000);
				  }
				  catch (InterruptedException ex)
				  {
				  } 
		      }
		   }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}
	/**
	 * Init list (availableList & participateList)
	 */
	private void initListData(MultiCFMDomainConfigDialogModel model)
	{
		IVersionNetworkElement[] verElements=GlobalResources.getAllElementsOnTree();
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent(); //get the cfm agent

		// The agent is fetched before the null check, so it is looked up even when there are no
		// elements.
		if(verElements==null) return;
		for (int z=0; z<verElements.length;z++)
		{
			IVersionNetworkElement element=verElements[z];
			// The && chain short-circuits, so each null check guards the calls after it. An
			// element is offered only if it supports CFM, is below the agent's per-element domain
			// limit and its bridge runs in 802.1Q VLAN mode. The list holds TIDs, not element
			// objects.
			if(element!=null&&
					element.getPairModel().getPair()!=null&&
					element.getMetaLightNE()!=null&&
					element.getMetaLightNE().isSupported(SupportItem.CFM)&&
							(!cfm.isDomainReachLimitPerNE(element.getMetaLightNE().getTID()))&&
								element.getMetaLightNE().getIBridge().getVlanMode().equals(VlanMode.DOT1Q) ) 
				
				getListsPanel().getLeftListModel().addElement(element.getMetaLightNE().getTID());
		}
		if(isEdit)
		{
			//get particepate list from the model
			String[] particepateNes=model.getCFMDomainParticepateNEs();
			// The right list is cleared first so that reloading never duplicates participants.
			getListsPanel().getRightListModel().removeAllElements(); //make sure the right list is empty
			if(particepateNes!=null)
			{
				for(int i=0;i<particepateNes.length;i++)
				{
					// Each member is moved from left to right. A member the filter kept off the
					// left list, for example one at its domain limit, is still added on the right.
					getListsPanel().getLeftListModel().removeElement(particepateNes[i]);
					getListsPanel().getRightListModel().addElement(particepateNes[i]);
				}
			}
			// Selection works only if the model's level equals one of the Integers 0 to 7 placed
			// in the combo.
			comboBoxDomainLevel.setSelectedItem(model.getCFMDomainLevel());
			textFieldDomainName.setText(model.getCFMDomainName());
		}
		// Both lists are handed their models only after filling is complete.
		getListsPanel().setLeftModelInList(true);
		getListsPanel().setRightModelInList(true);
	}
	
	
	
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return MultiCFMDomainConfigDialogModel.class;
	}
	@Override
	public boolean needWarning()
	{
		// In edit mode an empty participating list means performEdit will delete the domain from
		// every available element that holds it, so the user is warned first.
		if (isEdit&&getListsPanel().getRightListElements().length==0)
				 return true;
			 return false;
	}

	
	@Override
	public String getWarningMessage() 
	{
		MultiCFMDomainConfigDialogModel thisModel=(MultiCFMDomainConfigDialogModel)model;
		if(isEdit&&getListsPanel().getRightListElements().length==0) 
			return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.DeleteNe");
		return super.getWarningMessage();
	}

	
	@Override
	public boolean hasInputErrors()
	{
		// Checks run in a fixed order: empty name first, then, in add mode only, an empty
		// participant list, then an existing name and level. The existence check uses only the
		// name and level, not the loop index, so every pass gives the same answer. It is reached
		// only when the list is non-empty.
		if(textFieldDomainName.getText().equals("")) return true;
		if(!isEdit)
		{
			if(getListsPanel().getRightListElements().length==0) return true;
			CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent(); //get the cfm agent
			for(int i=0;i<getListsPanel().getRightListElements().length;i++)
			{
				if(cfm.isCFMDomainExist(textFieldDomainName.getText(),(Integer)comboBoxDomainLevel.getSelectedItem())) return true;
			}
		}
		return false;
	}

	

	@Override
	public String getInputErrorMessage()
	{
		// This order must stay the same as in hasInputErrors so the message describes the check
		// that failed.
		if(textFieldDomainName.getText().equals(""))
			return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.MissingName");
		if(!isEdit)
		{
			if(getListsPanel().getRightListElements().length==0)
				return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.MissingNEs");
			CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent(); //get the cfm agent
			for(int i=0;i<getListsPanel().getRightListElements().length;i++)
			{
				if(cfm.isCFMDomainExist(textFieldDomainName.getText(),(Integer)comboBoxDomainLevel.getSelectedItem()))
					return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.CFMDomainExist");
			}
		}
		return super.getInputErrorMessage(); 

	}
	@Override
	public void setFocusOnErrorField()
	{
		// These checks are not chained with else, so one call can issue several focus requests.
		if(textFieldDomainName.getText().equals("")) 
			textFieldDomainName.requestFocus();
		if(!isEdit)
		{
			if(getListsPanel().getRightListElements().length==0)
				getListsPanel().requestFocus();
			CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent(); //get the cfm agent
			for(int i=0;i<getListsPanel().getRightListElements().length;i++)
			{
				if(cfm.isCFMDomainExist(textFieldDomainName.getText(),(Integer)comboBoxDomainLevel.getSelectedItem()))
					getListsPanel().requestFocus();
			}
		}
	}

	@Override
	public boolean performEdit() 
	{
		MultiCFMDomainConfigDialogModel thisModel=(MultiCFMDomainConfigDialogModel)model;
		
		CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent(); //get the cfm agent
		// The agent is told how many elements will be refreshed, which is the number of
		// participants.
		cfm.setNeToRefresh(getListsPanel().getRightListElements().length);
		for(int i=0;i<getListsPanel().getRightListElements().length;i++)
		{
			String key=(String)getListsPanel().getRightListElements()[i];
			// Elements that already hold a domain with this name and level are skipped. In edit
			// mode only newly moved elements are therefore touched.
			if(!cfm.isCFMDomainExist(key,textFieldDomainName.getText(),(Integer)comboBoxDomainLevel.getSelectedItem()))
			{
				// The TID must resolve to both a version element and a group element before
				// anything is sent.
				if(GlobalResources.getNEByTID(key)!=null&&GlobalResources.getNEByTID(key) instanceof IVersionNetworkElement&&
						GlobalResources.getGroupNEByTID(key) instanceof IGroupVersionNetworkElement)
				{
					IGroupVersionNetworkElement verNetworkElement=GlobalResources.getGroupNEByTID(key);
					IVersionNetworkElement verElement=GlobalResources.getNEByTID(key);
					if(verNetworkElement!=null&&verElement.getMetaLightNE()!=null)
					{
						try
						{
							// Each element gets its own free AID. The single model is overwritten
							// on every pass, so every field, including the element key, is set
							// again before each performEdit call.
							thisModel.setCFMDomainAid(cfm.getFreeCFMDomainAid(key));
							if(comboBoxDomainLevel.getSelectedItem()!=null)
								thisModel.setCFMDomainLevel((Integer)comboBoxDomainLevel.getSelectedItem());
							thisModel.setCFMDomainNameType("String");
							thisModel.setCFMDomainName(textFieldDomainName.getText());
							thisModel.setCFMDomainMipList(null);
							// The flag is false even in edit mode because each call creates the
							// domain on an element that does not yet hold it.
							thisModel.setIsEdit(false);
							thisModel.setNEKey(verElement.getKey());
							verNetworkElement.performEdit(verElement.getMetaLightNE(), thisModel);
						}
						catch(GroupException gex)
						{
							// A group failure is added to the shared error dialog as "<TID>:
							// <localized text> - <exception message>", and the loop goes on to the
							// next element.
							StringBuffer errorMessage = new StringBuffer("");
			                errorMessage.append(key);
			                errorMessage.append(": "+GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
			                if (gex.getMessage()!=null)
			                {
			                  errorMessage.append(" - ");
			                  errorMessage.append(gex.getMessage());
			                }
			                MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(),errorMessage.toString());
						}
						catch(Exception ex)
						{
							// Other failures are only printed, and the loop continues.
							ex.printStackTrace();
						}
					}
				}
			}
		}
		// Removal runs only in edit mode with an existing domain in the model. Any available-list
		// element still holding this name and level has the domain deleted.
		if(isEdit&&thisModel.getCFMDomain()!=null)
		{
			for(int i=0;i<getListsPanel().getLeftListElements().length;i++)
			{
				String key=(String)getListsPanel().getLeftListElements()[i];
				if(cfm.isCFMDomainExist(key, textFieldDomainName.getText(),(Integer)comboBoxDomainLevel.getSelectedItem()))
				{
					NetworkElement ne=NeMng.getInstance().getNe(GlobalResources.convertNeTidToVerKey(key));
					IGroupVersionNetworkElement verNetworkElement=ne.getGroupVerNetworkElement();
					IVersionNetworkElement verElement=ne.getVerNetworkElement();
					// The instanceof tests already exclude null, so the later verNetworkElement
					// null test never changes the result.
					if(verElement instanceof IVersionNetworkElement&&verNetworkElement instanceof IGroupVersionNetworkElement&&
							verNetworkElement!=null&&verElement.getMetaLightNE()!=null)
						try
						{
							verNetworkElement.delete(verElement.getMetaLightNE(), thisModel);
						}
						catch(GroupException gex)
						{
							StringBuffer errorMessage = new StringBuffer("");
			                errorMessage.append(key);
			                errorMessage.append(": "+GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
			                if (gex.getMessage()!=null)
			                {
			                  errorMessage.append(" - ");
			                  errorMessage.append(gex.getMessage());
			                }
			                MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(),errorMessage.toString());
						}
				}
			}
		}
		// Returns true even when some elements failed; those failures appear only in the error
		// dialog.
		return true;
	}

	@Override
	public void performMultiEdit()
	{
	}
	@Override
	public void setVersionSupport(MLSupport sup) 
	{
		// Both move buttons are enabled, so elements can be moved in either direction in add and
		// edit mode.
		getListsPanel().addButtonLeftActionPerformed(true);
		getListsPanel().addButtonRightActionPerformed(true);
		super.setLeftLabelText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.AvailableNEs"));
		super.setRightLabelText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.ParticipatingNEs"));
		// In edit mode the name and level cannot change, so only the set of member elements can be
		// edited.
		comboBoxDomainLevel.setEnabled(!isEdit);
		textFieldDomainName.setEnabled(!isEdit);
	
	}
	@Override
	public String getTitleFormat()
	{
		if(isEdit)
		  return GlobalResources.getLocalString("MultiCFMDomainDialogContent.Edit.TitleFormat");
		return GlobalResources.getLocalString("MultiCFMDomainDialogContent.Add.TitleFormat");
	}
	@Override
       public int getUpdateDelay() 
       {
           // Three thousand milliseconds, the same length as the wait shown by the progress window
           // in setModelObject.
           return 3000;
       }
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}


}
