/*
 * Builds the dialog body for editing an existing CFM domain. The domain name and level come from
 * the model and are shown read-only. A two-list panel lets the user move candidate ports between
 * an available list on the left and the domain's MIP list on the right. getFromModel fills the
 * left list through initPortsList, then moves the model's current MIPs to the right. cfmDomainMap
 * holds the right-hand choices as strings and is what validation and performEdit read.
 * cfmDomainRemoveValuesMap remembers ports taken off the right, so a rebuild of the left list
 * offers them again.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.CFMDomainsSet;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.ListsPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CFMDomainConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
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

/**
 * The panel for edition of CFM Domain.
 */
public class CFMDomainEditDialogContent extends DialogContent
{
	private static final String AT_DEMIN = "@";
	private final DialogComboBox	comboBoxDomainLevel = new DialogComboBox();
	private final DialogTextField textFieldDomainName = new DialogTextField();
	/**
	 * String forms of the MIPs currently chosen for the domain. The add paths skip strings already
	 * present, and validation and performEdit read this list rather than the right list model.
	 */
	private ArrayList<String>			cfmDomainMap = new ArrayList<String>();
	/**
	 * String forms of ports moved off the right list. It may hold repeats, and initPortsList adds
	 * each one back to the left list only if the left list does not already contain it.
	 */
	private ArrayList<String>			cfmDomainRemoveValuesMap = new ArrayList<String>();
	private ListsPanel					lists = new ListsPanel();

	/**
	 * The layout is built at once. An exception from jbInit is printed and swallowed, so the
	 * object is still created even if the layout is incomplete.
	 */
	public CFMDomainEditDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		super.setPreferredSize(new Dimension(280, 320));
		final DialogPlainLabel 	labelDomainLevel = new DialogPlainLabel();
		final DialogPlainLabel 	labelDomainName = new DialogPlainLabel();
		final DialogNoteLabel	labelNote = new DialogNoteLabel();
		final DialogNoteLabel	labelNote1 = new DialogNoteLabel();
		final DialogPlainLabel 	labelMip = new DialogPlainLabel();
		final JPanel			panelNote = new JPanel();

		setLayout(new GridBagLayout());
		lists.setScrollLeftMinimumSize(new Dimension(110, 180));
		lists.setScrollRightMinimumSize(new Dimension(110, 180));
		lists.setScrollLeftPreferredSize(new Dimension(110, 180));
		lists.setScrollRightPreferredSize(new Dimension(110, 180));
		labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.DomainLevel"));
		labelDomainName.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.DomainName"));
		labelMip.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.MIPs"));
		labelNote.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.Note"));
		labelNote1.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.Note1"));

		panelNote.setLayout(new GridBagLayout());
		panelNote.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		lists.setRightLabelText(GlobalResources.getLocalString("CFMDomainEditDialogContent.SelectedMIPList"));
		// The left-arrow button moves the right-list selection back to the available list, and the
		// right-arrow button moves the left-list selection into the MIP list.
		lists.getButtonLeft().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonLeftActionPerformed();
			}
		});
		lists.getButtonRight().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonRightActionPerformed();
			}
		});
		// A double-click on an available port behaves like the right-arrow button.
		lists.getLeftList().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent mev)
			{
				if(mev.getClickCount() == 2)
					buttonRightActionPerformed();
			}
		});
		// A double-click on a chosen MIP behaves like the left-arrow button.
		lists.getRightList().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent mev)
			{
				if(mev.getClickCount() == 2)
					buttonLeftActionPerformed();
			}
		});
		textFieldDomainName.setColumns(31);
		comboBoxDomainLevel.setMinimumSize(new Dimension(80, 21));
		panelNote.add(labelNote, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		this.add(labelDomainName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		this.add(textFieldDomainName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));		
		this.add(labelDomainLevel, new    GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		this.add(comboBoxDomainLevel,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));		
		// GridBagLayout places components by gridy, not by insertion order. The note panel at row
		// 6 therefore sits below the lists, which span rows 4 and 5 across both columns.
		this.add(panelNote, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		this.add(lists, new GridBagConstraints(0, 4, 2, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));

	}

	@Override
	public void getFromModel()
	{
		// The level combo gets the model's level as its only item and is disabled together with
		// the name field, so neither value can change during an edit; performEdit later reads both
		// back from these controls.
		final CFMDomainConfigDialogModel	thisModel = (CFMDomainConfigDialogModel)model;
		
		comboBoxDomainLevel.addItem(thisModel.getCFMDomainLevel());
		comboBoxDomainLevel.setSelectedItem(thisModel.getCFMDomainLevel());
		textFieldDomainName.setText(thisModel.getCFMDomainName());
		textFieldDomainName.setEnabled(false);
		comboBoxDomainLevel.setEnabled(false);
		// The left list is built before the right list is cleared, so isRightListContainPort
		// checks against the previous right-list contents. addExistMIpToRightList then pulls each
		// existing MIP out of the left list and onto the right.
		initPortsList();
		lists.getRightListModel().removeAllElements();
		addExistMIpToRightList(thisModel.getAssociatedMIps());
	}

	private void addExistMIpToRightList(String[] mapMips)
	{
        String[]	mipsStr = mapMips;

		if (cfmDomainMap == null){
			if(mipsStr != null && mipsStr.length > 0){
					cfmDomainMap = new ArrayList<String>();
					for(int i = 0; i < mipsStr.length; i++)
					{
						cfmDomainMap.add(mipsStr[i]);
					}
			 }
			else
			{
				cfmDomainMap = new ArrayList<String>();
			 }
				
		}
		// Each existing MIP string is dropped from the left model if present, appended to the
		// right model, and added to cfmDomainMap unless already there. A null array moves nothing.
		if(mipsStr != null)
		{
			for (int j = 0; j < mipsStr.length; j++) {
				lists.getLeftListModel().removeElement(mipsStr[j]);
				lists.getRightListModel().addElement(mipsStr[j]);
				if(cfmDomainMap != null && !cfmDomainMap.contains(mipsStr[j].toString()))
					cfmDomainMap.add(mipsStr[j].toString());
			}
		}
		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);
	}
	
	/**
	 * Tells the dialog framework which model type to attach; every cast of model in this class
	 * depends on it.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return CFMDomainConfigDialogModel.class;
	}

	/**
	 * No confirmation warning is requested for this edit.
	 */
	@Override
	public boolean needWarning()
	{
		return false;
	}
	
	@Override
	public String	getWarningMessage()
	{
		return super.getWarningMessage();
	}

	@Override
	public boolean hasInputErrors()
	{
		final CFMDomainConfigDialogModel	thisModel = (CFMDomainConfigDialogModel)model;

		// A missing MIP list is an error only when the right list is empty and the model also has
		// no associated MIPs. An empty right list while the model still holds MIPs passes this
		// check.
		if(lists.getRightListElements().length == 0){
			if(thisModel.getAssociatedMIps() == null || thisModel.getAssociatedMIps().length == 0)
				return true;
		}
			
			
		ArrayList<String> mipList = cfmDomainMap;
		
		// A chosen port is rejected when the NE supports either port-mirror mode and the port is
		// already a mirror destination. CAid.valueOf parses each string against the package of the
		// NE's class.
		if (mipList != null && !mipList.isEmpty()) {
			for (int i = 0; i < mipList.size(); i++) {
				CAid aid = CAid.valueOf(thisModel.getMetaLightNE().getClass().getPackage(), mipList.get(i));
				if((thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)
						|| thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
						&& thisModel.isPortAssignedToMirror(aid, EthernetPortStatus.MIRRORDST))
					return true;
			}
		}
		
		//Need to check if MEP Exist in Level
		if(!thisModel.getMetaLightNE().getCFMDomainSet().canAddMIP((Integer)comboBoxDomainLevel.getSelectedItem()))
    		return true;
		
		// Reached only when no check above failed.
		return false;
	}
	
	@Override
	public String	getInputErrorMessage()
	{
		// Runs the same checks in the same order as hasInputErrors, so the message matches the
		// first failing condition. The mirror message receives the offending aid as argument {0}.
		final CFMDomainConfigDialogModel	thisModel = (CFMDomainConfigDialogModel)model;

		if(lists.getRightListElements().length == 0){
			if(thisModel.getAssociatedMIps() == null || thisModel.getAssociatedMIps().length == 0)
				return GlobalResources.getLocalString("CFMDomainEditDialogContent.ErrorMsg.MissingMIPs");
		}
		ArrayList<String> mipList = cfmDomainMap;
		
		if (mipList != null && !mipList.isEmpty()) {
			for (int i = 0; i < mipList.size(); i++) {
				CAid aid = CAid.valueOf(thisModel.getMetaLightNE().getClass().getPackage(), mipList.get(i));
				if((thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)
						|| thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
						&& thisModel.isPortAssignedToMirror(aid, EthernetPortStatus.MIRRORDST))
					return MessageFormat.format(GlobalResources.getLocalString("CFMDomainEditDialogContent.ErrorMsg.MirrorPortDst"),aid);
			}
		}
		
		//Need to check if MEP Exist in Level
		if(!thisModel.getMetaLightNE().getCFMDomainSet().canAddMIP((Integer)comboBoxDomainLevel.getSelectedItem()))
    		return GlobalResources.getLocalString("CFMDomainEditDialogContent.ErrMsg.MEPExistOnNE");
		// None of this dialog's own checks failed, so the base message is returned.
		return super.getInputErrorMessage();
	}
	
	@Override
	public void setFocusOnErrorField()
	{
		// Both the empty-list case and the level case put focus on the left list, where ports are
		// picked. The mirror-destination case sets no focus here.
		final CFMDomainConfigDialogModel	thisModel = (CFMDomainConfigDialogModel)model;
		
		if(lists.getRightListElements().length == 0){
			lists.getLeftList().requestFocus();
		}
		if(!thisModel.getMetaLightNE().getCFMDomainSet().canAddMIP((Integer)comboBoxDomainLevel.getSelectedItem()))
			lists.getLeftList().requestFocus();
	}

	@Override
	public boolean performEdit()
	{
		final CFMDomainConfigDialogModel	thisModel = (CFMDomainConfigDialogModel)model;
		// The MIP list comes from cfmDomainMap, not from the right list model, and is joined into
		// one string by CFMDomainsSet.
		ArrayList<String>					mipList = cfmDomainMap;
		String 								listAsString = CFMDomainsSet.convertArrayToList(mipList);
		
		// The aid is taken from the model's existing domain, so the edit applies to the same
		// domain that was loaded.
		final CFMAid						aid = (CFMAid)thisModel.getCFMDomain().getCfmDomainAid();
		
		thisModel.setCFMDomainAid(aid);
		thisModel.setCFMDomainName(textFieldDomainName.getText());
		thisModel.setCFMDomainLevel((Integer)comboBoxDomainLevel.getSelectedItem());
		// An empty joined list is sent as the NONE prefix text instead of an empty string.
		if(listAsString.equals(""))
        {
        	thisModel.setCFMDomainMipList(AIDPrefix.NONE.toString());
        }
        else
        {
        	thisModel.setCFMDomainMipList(listAsString);
        }
		// The name type is cleared and the edit flag set before the model itself performs the edit
		// and returns its result.
		thisModel.setCFMDomainNameType(null);
		thisModel.setIsEdit(true);
		return thisModel.performEdit();
	}
	
	/**
	 * Does nothing; only single-domain editing is handled by this content.
	 */
	public void	performMultiEdit()
	{
	}

	@Override
	public void setVersionSupport(MLSupport sup)
	{
		// have nothing to do
	}

	@Override
	public String getTitle()
	{
		// Fills the localized title pattern with the domain name as argument {0}.
		final CFMDomainConfigDialogModel model = (CFMDomainConfigDialogModel)this.model;
		Object[] newTitle = new Object[]{model.getCFMDomainName()};
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	@Override
	public String getTitleFormat()
	{
		return GlobalResources.getLocalString("CFMDomainEditDialogContent.Edit.TitleFormat");
	}

	/**
	 * Rebuilds the left list from scratch in the order COLAN, Ethernet, HSL, GBE. A port is
	 * offered only if the NE has it, it is not a MEP on this NE's TID, the model does not report
	 * it as a MIP, and it is not on the right list.
	 */
	protected void initPortsList()
	{
		final CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
		lists.setLeftLabelText(GlobalResources.getLocalString("CFMDomainEditDialogContent.MIPList"));
		lists.getLeftListModel().removeAllElements();
		CEthAid colanAid = CEthAid.COLAN();
		if(thisModel.getMetaLightNE().getIEthernetPort(colanAid) != null
				&& !thisModel.isPortUsedAsMEP(colanAid,thisModel.getMetaLightNE().getTID())
				&& !isPortUsedAsMIP(colanAid)
				&& !isRightListContainPort(colanAid))
			lists.getLeftListModel().addElement(colanAid.toString());
		
		// Ethernet indices are 1-based: a count of 4 yields Eth(1) through Eth(4).
		for(int i = 0; i < thisModel.getMetaLightNE().getEthPortCount(); i++)
		{
			CEthAid portAid = CEthAid.Eth(i+1);
			if(thisModel.getMetaLightNE().getIEthernetPort(portAid)!= null
					&& !thisModel.isPortUsedAsMEP(portAid,thisModel.getMetaLightNE().getTID())
					&& !isPortUsedAsMIP(portAid)
					&& !isRightListContainPort(portAid))
					lists.getLeftListModel().addElement(portAid.toString());
		}
		// The HSL loop runs from the NE's first HSL index up to and including the HSL count. For
		// example, a first index of 1 and a count of 2 give Hsl(1) and Hsl(2).
		for(int i = thisModel.getMetaLightNE().getFirstIndexOfHSL(); i <= thisModel.getMetaLightNE().getHSLCount(); i++)
		{
			CEthAid portAid = CEthAid.Hsl(i);
			if(thisModel.getMetaLightNE().getIEthernetPort(portAid)!= null
					&& !thisModel.isPortUsedAsMEP(portAid,thisModel.getMetaLightNE().getTID())
					&& !isPortUsedAsMIP(portAid)
					&& !isRightListContainPort(portAid))
					lists.getLeftListModel().addElement(portAid.toString());
		}
		// GBE ports are 1-based like Ethernet: a count of 2 yields GBE(1) and GBE(2).
		for(int i = 0; i < thisModel.getMetaLightNE().getGBEPortCount(); i++)
		{
			CEthAid portAid = CEthAid.GBE(i+1);
			if(thisModel.getMetaLightNE().getIEthernetPort(portAid)!= null
					&& !thisModel.isPortUsedAsMEP(portAid,thisModel.getMetaLightNE().getTID())
					&& !isPortUsedAsMIP(portAid)
					&& !isRightListContainPort(portAid))
					lists.getLeftListModel().addElement(portAid.toString());
		}
		// Ports removed from the right list during this dialog are offered again even if the
		// checks above excluded them. The contains test keeps them from appearing twice.
		ArrayList<String> tempMips = cfmDomainRemoveValuesMap;
		if(tempMips != null)
		{
			for(int i = 0; i < tempMips.size(); i++)
			{
				if(!lists.getLeftListModel().contains(tempMips.get(i)))
				{
					lists.getLeftListModel().addElement(tempMips.get(i).toString());
				}
					
			}	
		}
		
		lists.setLeftModelInList(false);
	}
	
	private boolean isPortUsedAsMIP(CEthAid aid)
	{
		final CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
		if(thisModel.isPortMip(aid.toString()))
			return true;
		return false;
	}

	/**
	 * Only right-list entries that are Object arrays are compared, using their first element
	 * against the string form of obj. Any other entry never matches.
	 */
	public boolean isRightListContainPort(Object obj)
	{
		Object[] selectedObjects = lists.getRightListElements();    
		for(int i = 0; i < selectedObjects.length; i ++)
		{
			// obj can be also Ethernet (for example colan) of the NE
			if(selectedObjects[i] instanceof Object[])
			{
				final Object[] selectedItem = (Object[])selectedObjects[i];
				if(selectedItem[0].equals(obj.toString()))
					return true;	
			}
		}
		return false;
	}
	
	/**
	 * Moves each selected right-list item back to the left, drops it from cfmDomainMap and records
	 * it in the removed list.
	 */
	public void buttonLeftActionPerformed()
	{
		Object[] selectedObjects = lists.getRightListSelectedItems();               
		for(int i = 0; i < selectedObjects.length; i ++)
		{
			if(selectedObjects[i] instanceof Object)
			{
				lists.getLeftListModel().addElement(selectedObjects[i]);
				lists.getRightListModel().removeElement(selectedObjects[i]);
				removePortsFromMipList(selectedObjects[i].toString());
			}
			else
			{
				lists.getLeftListModel().addElement(selectedObjects[i]);
				lists.getRightListModel().removeElement(selectedObjects[i]);
			}
		}
		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);
	}
	
	  /**
	   * The value is recorded as removed even when cfmDomainMap did not contain it.
	   */
	  private void removePortsFromMipList(String value)
	  {
		  if(cfmDomainMap != null)
			  cfmDomainMap.remove(value);
		  cfmDomainRemoveValuesMap.add(value); 
	  }

	  /**
	   * Left-list entries are removed by their string form, while the right list receives the
	   * original object. cfmDomainMap gets the string only if it is absent, so the same port
	   * picked twice appears once in the saved list.
	   */
	  private void addMIpToRightList(Object[] values)
	  {
		  for (int j = 0; j < values.length; j++) {
			  if(values[j] instanceof CEthAid)
		  			lists.getLeftListModel().removeElement(((CEthAid)values[j]).toString());
			  else
		  			lists.getLeftListModel().removeElement(values[j].toString());
			  lists.getRightListModel().addElement(values[j]);
			if(!cfmDomainMap.contains(values[j].toString()))
				cfmDomainMap.add(values[j].toString());
		  }
		  lists.setLeftModelInList(false);
		  lists.setRightModelInList(false);
	  }
	  
	  /**
	   * Wired to the right-arrow button and to a double-click on the left list; moves the current
	   * left-list selection to the MIP list.
	   */
	  public void buttonRightActionPerformed()
	  {
		  Object[] selectedObjects = lists.getLeftListSelectedItems();               
		  addMIpToRightList(selectedObjects);
	  }
}
