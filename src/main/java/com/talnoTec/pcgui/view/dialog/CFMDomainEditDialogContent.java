/*
 * Provides the body of a dialog that edits an existing CFM domain, where only the set of MIP ports
 * can change; the domain level and name are shown but disabled. getFromModel fills the left list
 * with ports eligible as MIPs and the right list with the domain's current MIPs, and the move
 * buttons and double-clicks shift ports between the two lists. cfmDomainMap tracks the selected
 * MIP names and cfmDomainRemoveValuesMap the ones moved out. Validation and performEdit read
 * cfmDomainMap, not the right list widget. performEdit copies the values into
 * CFMDomainConfigDialogModel and lets the model run the edit, and the TL1 command listed for the
 * operation is built from CommandVerb.ED and CommandModifier.CFM.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CFMDomainsSet;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.ListsPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CFMDomainConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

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
import java.util.List;

import javax.swing.JPanel;

public class CFMDomainEditDialogContent extends DialogContent {

	private final DialogPlainLabel labelDomainName = new DialogPlainLabel();
	private final DialogTextField textFieldDomainName = new DialogTextField();
	
	private final DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
	private final DialogComboBox comboBoxDomainLevel = new DialogComboBox();

	/**
	 * Names of the ports currently chosen as MIPs, kept in step with the right list by
	 * addExistMIpToRightList, addMIpToRightList and removePortsFromMipList; hasInputErrors,
	 * getInputErrorMessage and performEdit read this list rather than the widget.
	 */
	private ArrayList<String> cfmDomainMap = new ArrayList<String>();
	/**
	 * Names of ports moved out of the selection; initPortsList adds them back to the left list
	 * even when its eligibility checks would skip them. Entries are only ever appended, so a port
	 * moved out twice is recorded twice.
	 */
	private ArrayList<String> cfmDomainRemoveValuesMap = new ArrayList<String>();
	private ListsPanel lists = new ListsPanel();

	/**
	 * Errors from jbInit are printed and swallowed, so the content is still constructed even if
	 * the layout was only partly built.
	 */
	public CFMDomainEditDialogContent(ControlDialog newControlDialog){
		super(newControlDialog);
		try{
			jbInit();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception{		
		super.setPreferredSize(new Dimension(280, 320));
		DialogNoteLabel labelNote = new DialogNoteLabel();
		DialogNoteLabel labelNote1 = new DialogNoteLabel();
		DialogPlainLabel labelMip = new DialogPlainLabel();
		JPanel panelNote = new JPanel();

		this.setLayout(new GridBagLayout());
		
		// Both scroll panes get the same minimum and preferred size so the two lists stay the same
		// width.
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
		
		// The left button moves selected right-list entries back to the available list; the right
		// button below does the opposite.
		lists.getButtonLeft().addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt){
				buttonLeftActionPerformed();
			}
		});

		lists.getButtonRight().addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt){
				buttonRightActionPerformed();
			}
		});

		// A double-click moves the clicked entry to the other list, the same as pressing the
		// matching button; single clicks only select.
		lists.getLeftList().addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent mev){
            	if (mev.getClickCount() == 2)
            		buttonRightActionPerformed();
            }
        });

		lists.getRightList().addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent mev){
            	if (mev.getClickCount() == 2)
            		buttonLeftActionPerformed();
            }
        });

		textFieldDomainName.setColumns(31);
		comboBoxDomainLevel.setMinimumSize(new Dimension(80, 21));
		panelNote.add(labelNote, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		
		int row=0;		
		// labelDomainName is added again on row 1; adding a component that is already in a
		// container moves it, so it ends beside the name field while labelDomainLevel takes row 0
		// beside the level combo.
		this.add(labelDomainName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));                	
		this.add(comboBoxDomainLevel, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		this.add(labelDomainLevel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));		
		row++;
		this.add(labelDomainName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));		
		this.add(textFieldDomainName, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));		
		row = 3;                
                // The lists panel spans both columns from grid row 4, and the note panel sits at
                // row 6 below it.
                this.add(lists, new GridBagConstraints(0, 4, 2, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
        row = 2;                
        this.add(panelNote, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));          		
	}
	
	@Override
	public void getFromModel(){
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;

		// The combo holds only the current level and is disabled below, so the level cannot
		// change; performEdit casts the selection back to Integer, which must match the type of
		// the value added here.
		this.comboBoxDomainLevel.addItem(thisModel.getCFMDomainLevel());
		this.comboBoxDomainLevel.setSelectedItem(thisModel.getCFMDomainLevel());
		this.textFieldDomainName.setVisible(true);
		this.labelDomainName.setVisible(true);
		// "".endsWith(s) is true only for an empty s, so the name row stays visible only for a
		// non-null, non-empty name; otherwise both name widgets are hidden.
		if(thisModel.getCFMDomainName() != null && !"".endsWith(thisModel.getCFMDomainName()))
			this.textFieldDomainName.setText(thisModel.getCFMDomainName());
		else {
			this.textFieldDomainName.setVisible(false);
			this.labelDomainName.setVisible(false);
		}
		this.textFieldDomainName.setEnabled(false);
		this.comboBoxDomainLevel.setEnabled(false);
		// The left list is built while the right list still holds its previous entries, so
		// isRightListContainPort checks against those; the right list is then cleared and refilled
		// from the model, which also takes those ports out of the left list.
		initPortsList();
		lists.getRightListModel().removeAllElements();
		this.addExistMIpToRightList(thisModel.getAssociatedMIps());
	}

	/**
	 * Moves each of the model's MIP names from the left list into the right one and records it
	 * once in cfmDomainMap; a null array adds nothing. The first branch only builds cfmDomainMap
	 * when the field is null, and the field starts as an empty list.
	 */
	private void addExistMIpToRightList(String []mapMips){
		String []mipsStr = mapMips;

		if(this.cfmDomainMap == null){
			if(mipsStr != null && mipsStr.length >0){
				cfmDomainMap = new ArrayList<String>();
				for(int i=0; i< mipsStr.length; i++)
					cfmDomainMap.add(mipsStr[i]);
			} else {
				cfmDomainMap = new ArrayList<String>();
			}
		}

		if(mipsStr != null && cfmDomainMap != null){			
			for(int j=0; j < mipsStr.length; j++){
				lists.getLeftListModel().removeElement(mipsStr[j]);
				lists.getRightListModel().addElement(mipsStr[j]);
				String str = mipsStr[j];
				if(str != null && !cfmDomainMap.contains(str))
					cfmDomainMap.add(str);
			}
		}
		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass(){
		return CFMDomainConfigDialogModel.class;
	}
	
	@Override
	public boolean needWarning(){
		return false;
	}

	@Override
	public String getWarningMessage(){
		return super.getWarningMessage();
	}

	@Override
	public boolean hasInputErrors() {
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
		// An empty right list is an error only when the model also has no associated MIPs; if the
		// domain already had MIPs, clearing the list passes this check and the edit goes ahead
		// with an empty cfmDomainMap.
		if (lists.getRightListElements().length == 0 && (thisModel.getAssociatedMIps() == null || thisModel.getAssociatedMIps().length == 0))
			return true;

		ArrayList<String> mipList = this.cfmDomainMap;
		if (mipList != null && !mipList.isEmpty()){
			for (int i = 0; i < mipList.size(); i++){
				CAid aid = CAid.valueOf(thisModel.getMetaLightNE().getClass().getPackage(), mipList.get(i));
				// A port fails when the NE supports either port-mirror mode and the model reports
				// it as a mirror destination; the first such port ends the check.
				// getInputErrorMessage repeats these checks in the same order, so both must change
				// together.
				if((thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || (thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))) && thisModel.isPortAssignedToMirror(aid, EthernetPortStatus.MIRRORDST))
					return true;
			}
		}
		return false;
	}
	@Override
	public String getInputErrorMessage()	{
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
		if (lists.getRightListElements().length == 0 && (thisModel.getAssociatedMIps() == null || thisModel.getAssociatedMIps().length == 0))
			return GlobalResources.getLocalString("CFMDomainEditDialogContent.ErrorMsg.MissingMIPs");

				ArrayList<String> mipList = this.cfmDomainMap;
				if (mipList != null && !mipList.isEmpty()){
					for (int i = 0; i < mipList.size(); i++){
						CAid aid = CAid.valueOf(thisModel.getMetaLightNE().getClass().getPackage(), mipList.get(i));
						if((thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) || (thisModel.getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))) && thisModel.isPortAssignedToMirror(aid, EthernetPortStatus.MIRRORDST))
							return MessageFormat.format(GlobalResources.getLocalString("CFMDomainEditDialogContent.ErrorMsg.MirrorPortDst"), aid);
					}
				}
				return super.getInputErrorMessage();
			}

	@Override
	public void setFocusOnErrorField() {
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
		if(lists.getRightListElements().length==0){
			lists.getLeftList().requestFocus();
		}
	}
	
	@Override
	public boolean performEdit(){
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;

		ArrayList<String> mipList = this.cfmDomainMap;
		// The selection comes from cfmDomainMap, so the list handlers must keep it in step with
		// the right list widget.
		String listAsString = CFMDomainsSet.convertArrayToList(mipList);

		// The domain keeps its existing AID; name and level are read from disabled widgets, so
		// they pass back the values loaded in getFromModel.
		CFMAid aid=(CFMAid) thisModel.getCFMDomain().getCfmDomainAid();
		thisModel.setCFMDomainAid(aid);

		thisModel.setCFMDomainName(this.textFieldDomainName.getText());
		thisModel.setCFMDomainLevel((Integer)this.comboBoxDomainLevel.getSelectedItem());

		// An empty conversion result is sent as the NONE prefix string so the domain ends up with
		// no MIPs.
		if(listAsString.equals(""))
			thisModel.setCFMDomainMipList(AIDPrefix.NONE.toString());
		else
			thisModel.setCFMDomainMipList(listAsString);
		// The name type is cleared and the edit flag set before the model runs the edit; its
		// result is returned unchanged.
		thisModel.setCFMDomainNameType(null);
		thisModel.setIsEdit(true);

		return thisModel.performEdit();
	}

	/**
	 * Does nothing; this content handles a single domain.
	 */
	public void performMultiEdit() {};

	@Override
	public void setVersionSupport(MLSupport sup){
	}

	@Override
	public String getTitle(){
		// Fills the model's title format with its single title argument as {0}.
		CFMDomainConfigDialogModel model = (CFMDomainConfigDialogModel) this.model;
        Object newTitle[] = {model.getTitleArg()};
        return MessageFormat.format(model.getTitleFormat(), newTitle);
	}

	/**
	 * Rebuilds the left list from the NE's ports in this order: COLAN, Eth 1 to getEthPortCount,
	 * HSL from getFirstIndexOfHSL up to getHSLCount, then GBE 1 to getGBEPortCount. A port is
	 * offered only if the NE has it, it is not a MEP on this NE's TID, the model does not report
	 * it as a MIP and it is not already in the right list. With two Eth ports, i=0 gives Eth(1)
	 * and i=1 gives Eth(2).
	 */
	protected void initPortsList(){
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
		lists.setLeftLabelText(GlobalResources.getLocalString("CFMDomainEditDialogContent.MIPList"));
    	lists.getLeftListModel().removeAllElements();
    	// add all COLAN
		CEthAid colanAid = CEthAid.COLAN();
		if(thisModel.getMetaLightNE().getIEthernetPort(colanAid)!=null && !thisModel.isPortUsedAsMEP(colanAid,thisModel.getMetaLightNE().getTID()) && !isPortUsedAsMIP(colanAid) &&
				!isRightListContainPort(colanAid)  )
			lists.getLeftListModel().addElement(colanAid.toString());
		
		// add all Eth ports
		for(int i =0; i < thisModel.getMetaLightNE().getEthPortCount(); i++){
			CEthAid portAid = CEthAid.Eth(i+1);
			if(thisModel.getMetaLightNE().getIEthernetPort(portAid)!=null && !thisModel.isPortUsedAsMEP(portAid,thisModel.getMetaLightNE().getTID()) && !isPortUsedAsMIP(portAid) &&
				!isRightListContainPort(portAid))
				lists.getLeftListModel().addElement(portAid.toString());
		}

		// add all HSL ports
		for(int i = thisModel.getMetaLightNE().getFirstIndexOfHSL(); i <= thisModel.getMetaLightNE().getHSLCount(); i++){
			CEthAid portAid = CEthAid.Hsl(i);
			if(thisModel.getMetaLightNE().getIEthernetPort(portAid)!=null && !thisModel.isPortUsedAsMEP(portAid,thisModel.getMetaLightNE().getTID()) && !isPortUsedAsMIP(portAid) &&
				!isRightListContainPort(portAid))
				lists.getLeftListModel().addElement(portAid.toString());
		}
		// add all GBE ports
		for(int i =0; i < thisModel.getMetaLightNE().getGBEPortCount(); i++){
			CEthAid portAid = CEthAid.GBE(i+1);
			if(thisModel.getMetaLightNE().getIEthernetPort(portAid)!=null && !thisModel.isPortUsedAsMEP(portAid,thisModel.getMetaLightNE().getTID()) && !isPortUsedAsMIP(portAid) &&
				!isRightListContainPort(portAid))
				lists.getLeftListModel().addElement(portAid.toString());
		}
		
		// add back elements removed from the selected list
		ArrayList<String> tempMips = this.cfmDomainRemoveValuesMap;
		if(tempMips != null){
			for(int i=0; i< tempMips.size();i++){
				if(!lists.getLeftListModel().contains(tempMips.get(i)))
					lists.getLeftListModel().addElement(tempMips.get(i).toString());
			}
		}
		lists.setLeftModelInList(false);
	}
	
	/**
	 * Asks the model about the port by the AID's string form.
	 */
	private boolean isPortUsedAsMIP(CEthAid aid){
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
		if(thisModel.isPortMip(aid.toString())){
			return true;
		}
		return false;
	}

	/**
	 * Matches only right-list entries that are Object[] arrays, comparing their first element with
	 * obj's string form; entries of any other type never match, so those ports are not excluded by
	 * this check.
	 */
	public boolean isRightListContainPort(Object obj){
		Object[] selectedObjects = lists.getRightListElements();
        for(int i = 0; i < selectedObjects.length; i++){
            if(selectedObjects[i] instanceof Object[]){
                    Object[] selectedItem = (Object[])selectedObjects[i];
                    if(selectedItem[0].equals(obj.toString()))
                            return true;
            }
        }
		return false;
	}

	/**
	 * Moves each selected right-list entry to the left list and drops its name from cfmDomainMap
	 * through removePortsFromMipList, which also records it for initPortsList.
	 */
	public void buttonLeftActionPerformed(){
        List<?> selectedObjects = lists.getRightListSelectedItems();
        for(int i = 0; i < selectedObjects.size(); i++){
            Object selObj = selectedObjects.get(i);            
            if(selObj instanceof Object){
                lists.getLeftListModel().addElement(selObj);
                lists.getRightListModel().removeElement(selObj);
                removePortsFromMipList(selObj.toString());
            } else {
            	lists.getLeftListModel().addElement(selObj);
                lists.getRightListModel().removeElement(selObj);
            }
        }
        lists.setLeftModelInList(false);
        lists.setRightModelInList(false);
	}
	
	/**
	 * ArrayList.remove drops only the first equal name; the name is recorded as removed even when
	 * cfmDomainMap is null.
	 */
	private void removePortsFromMipList(String value){
		if(cfmDomainMap != null)
			cfmDomainMap.remove(value);
                cfmDomainRemoveValuesMap.add(value);
	}


	/**
	 * The left list holds strings, so each value is removed from it by its string form; the right
	 * list gets the value as given, and cfmDomainMap stores its string form once.
	 * cfmDomainRemoveValuesMap is not updated here, so a port moved out and back stays recorded
	 * there.
	 */
	private void addMIpToRightList(List<?> values){
		for (int j = 0, length = values.size(); j < length; ++j) {
			Object value = values.get(j);
			if(value instanceof CEthAid)
				lists.getLeftListModel().removeElement(((CEthAid)value).toString());
			else
				lists.getLeftListModel().removeElement(value.toString());
			lists.getRightListModel().addElement(value);
			if(!cfmDomainMap.contains(value.toString()))
				cfmDomainMap.add(value.toString());
		}
		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);
	}
	
	/**
	 * Moves the ports selected in the left list into the selection.
	 */
	public void buttonRightActionPerformed(){
		List<?> selectedObjects = lists.getLeftListSelectedItems();
		addMIpToRightList(selectedObjects);
    }

	@Override
	public void setModelObject(DialogModel model){
		super.setModelObject(model);
		// On a Y.1731 NE the name row is hidden and the level label is reworded as the MEG level;
		// getFromModel later sets the name row's visibility again from the model's name.
		if (model.getMetaLightNE().isY1731()){
			this.labelDomainName.setVisible(false);
			this.textFieldDomainName.setVisible(false);
			this.labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainEditDialogContent.MEGLevel"));
			super.setPreferredSize(new Dimension(280, 320));
		}

	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	
	/**
	 * Static, so the command does not depend on any dialog state; Tl1CommandBuilder combines the
	 * ED verb with the CFM modifier.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CFM);
	}

}
