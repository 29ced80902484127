/*
 * Builds and runs a form for adding or editing a CFM MEP: AID, ID, VLAN, port, direction, CCI
 * state, COS priority and lowest alarm. It reads from and writes to a CFMMepConfigDialogModel. The
 * constructor's first argument picks edit or add mode, and the isEdit flag then steers every
 * method. The constructor lays out the widgets, and getFromModel must run next to fill them: VLANs
 * first, then the fixed lists, then either the existing MEP's values or the free AIDs.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField repeat the same chain of checks.
 * performEdit copies the widget values into the model and asks the model to apply them.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CFMMepConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class CFMMepDialogContent extends DialogContent {
    /**
     * Highest MEP ID the validation accepts; with the lower bound 1 it is also passed as the range
     * arguments of the error messages, so 0 and 8192 are both rejected.
     */
    private static final int MAX_IDS = 8191;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JPanel mainGroupPanel = new JPanel();

    private DialogSubGroupPanel ccmGroupPanel = new DialogSubGroupPanel();

    private final DialogPlainLabel labelAId = new DialogPlainLabel();
    private final DialogComboBox comboBoxAId = new DialogComboBox();
    private DialogPlainLabel labelPort = new DialogPlainLabel();
    private DialogComboBox comboBoxPort = new DialogComboBox();
    private DialogPlainLabel labelId = new DialogPlainLabel();
    private DialogTextField textFieldId = new DialogTextField();
    private DialogPlainLabel labelIdRange = new DialogPlainLabel();
    private DialogPlainLabel labelMAVlan = new DialogPlainLabel();
    private DialogComboBox comboBoxVlan = new DialogComboBox();
    private DialogPlainLabel labelDirection = new DialogPlainLabel();
    private DialogComboBox comboBoxDirection = new DialogComboBox();
    private DialogPlainLabel labelCCIState = new DialogPlainLabel();
    /**
     * Built with BoolYN so that getEnumValue yields a BoolYN for the model; the constructor swaps
     * in a renderer that shows the Active and Passive texts.
     */
    private DialogComboBox comboBoxCCIState = new DialogComboBox(BoolYN.class);
    private DialogPlainLabel labelCOSPrio = new DialogPlainLabel();
    private DialogComboBox comboBoxCOSPrio = new DialogComboBox();
    private DialogPlainLabel labelLowestPrio = new DialogPlainLabel();
    private DialogComboBox comboBoxLowestPrio = 
		new DialogComboBox(CCFMLowestAlarm.class);
    private final DialogPlainLabel labelLowPrioNote = new DialogPlainLabel();

    /**
     * Shows the two localized strings for the yes and no values instead of the enum names.
     */
    private ListCellRenderer rendererCCIStateYesNo = new BoolYesNoListCellRenderer(
        "CFMMepDialogContent.Active",
        "CFMMepDialogContent.Passive");
    
    /**
     * Set once in the constructor; in edit mode the VLAN list holds a plain Integer VID, in add
     * mode it holds VLAN objects, and several casts depend on that.
     */
    private boolean isEdit = false;

    private ControlDialog controlDialog;
    
    public CFMMepDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        controlDialog = newControlDialog;
        // Only a first argument equal to EDIT, in any case, selects edit mode; a null or empty
        // array means add mode.
        if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")){
            isEdit = true;    
        }
        else{
            isEdit = false;
        }
        // Any exception from building the layout is printed and swallowed, so the dialog can still
        // open with a partly built form.
        try {
            jbInit();
            comboBoxCCIState.setRenderer(rendererCCIStateYesNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the existing MEP in edit mode; AID, VID and port are added as the only item of their
     * lists, because the VLAN fill and the port refill both return early in edit mode.
     */
    private void initEditData() {
		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel) this.model;
		// COS items already exist here because getFromModel calls setComboBoxElements before this
		// method; run the other way round, this selection would be wiped.
		comboBoxCOSPrio.setSelectedItem(model.getMEPCosPrio());
		/*Add the relevant items for edit*/
		comboBoxAId.addItem(model.getMEPAId());
		comboBoxVlan.addItem(model.getMEPPrimaryVID());
		comboBoxPort.addItem(model.getMEPPort());
			
		if (model.getMEPId() != null)
		{textFieldId.setText(model.getMEPId().toString());}
			
		comboBoxDirection.setSelectedItem(model.getMEPDirection());
			
		comboBoxLowestPrio.setSelectedItem(model.getMEPLowestAlarm());
		comboBoxCCIState.setSelectedItem(model.getMEPCCIState());
			
		/*Disable all other fields*/
		comboBoxAId.setEnabled(false);
		comboBoxPort.setEnabled(false);
		comboBoxVlan.setEnabled(false);
		textFieldId.setEnabled(false);
		comboBoxDirection.setEnabled(false);
    }

    private void jbInit() throws Exception {
        setPreferredSize(new Dimension(380, 230));
		
        ccmGroupPanel.setTitle(GlobalResources.getLocalString(
            "CFMMepDialogContent.groupCCM.Title"));

        labelAId.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.AID"));        
        labelPort.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.Port"));
        labelId.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.ID"));
        labelIdRange.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.MEPNameRange"));
        labelMAVlan.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.VLAN"));
        labelDirection.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.Direction"));
        labelCCIState.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.CCIState"));
        labelCOSPrio.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.COSPrio"));
        labelLowestPrio.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.SNMPAlarmlevel"));
        labelLowPrioNote.setText(GlobalResources.getLocalString(
            "CFMMepDialogContent.LowestAlarm"));

        mainGroupPanel.setOpaque(false);
        // Four columns fit the largest accepted ID, 8191.
        textFieldId.setColumns(4);
        textFieldId.setDocument(new IntegerDocument(4));
        mainGroupPanel.setLayout(new GridBagLayout());
        ccmGroupPanel.setLayout(new GridBagLayout());

        // A VLAN selection event refills the port list, so the ports always belong to the selected
        // VLAN in add mode.
        comboBoxVlan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxVlan_actionPerformed();
            }
        });

        this.setLayout(gridBagLayout1);
        // The CCM group holds CCI state and COS priority; the main panel uses rows 0, 1 and 4 to
        // 7, with the ID range hint and the lowest alarm note in a third column.
        ccmGroupPanel.add(labelCCIState, new GridBagConstraints(0, 0, 1, 1,
            1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0, 0));
        ccmGroupPanel.add(comboBoxCCIState, new GridBagConstraints(1, 0, 1, 1,
            1.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        ccmGroupPanel.add(labelCOSPrio, new GridBagConstraints(0, 1, 1, 1,
            1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0, 0));
        ccmGroupPanel.add(comboBoxCOSPrio, new GridBagConstraints(1, 1, 1, 1,
            1.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 0), 0, 0));
        mainGroupPanel.add(labelAId, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0, 0));
            
        mainGroupPanel.add(comboBoxAId, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(labelId, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0, 0));
        mainGroupPanel.add(textFieldId, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(labelIdRange, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(labelMAVlan, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(comboBoxVlan, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(labelPort, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(comboBoxPort, new GridBagConstraints(1, 5, 1, 1, 1.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(labelDirection, new GridBagConstraints(0, 6, 1, 1, 1.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(comboBoxDirection, new GridBagConstraints(1, 6, 1, 1,
            1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(labelLowestPrio, new GridBagConstraints(0, 7, 1, 1,
            1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(comboBoxLowestPrio, new GridBagConstraints(1, 7, 1, 1,
            1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));
        mainGroupPanel.add(labelLowPrioNote, new GridBagConstraints(2, 7, 1, 1,
            1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 0, 0), 0, 0));

        // Main fields above, CCM group below, each stretched across the width.
        this.add(mainGroupPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));

        this.add(ccmGroupPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Resets the fixed lists: direction offers TOWARDS as its only choice and is disabled, so
     * every MEP added here gets that direction, and COS priority offers 0 to 7.
     */
    private void setComboBoxElements(){
       CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)model;
       
       // direction - entry port
       comboBoxDirection.removeAllItems();
       comboBoxCOSPrio.removeAllItems();
           comboBoxDirection.addItem(CCFMDirection.TOWARDS);
           comboBoxDirection.setEnabled(false);

       
       for (int i = 0; i < 8; i++){
          comboBoxCOSPrio.addItem(new Integer(i));
       }   
        
       // The last index, 7, is autoboxed to Integer 7 and so selects priority 7 by value; in edit
       // mode initEditData replaces it afterward.
       comboBoxCOSPrio.setSelectedItem(comboBoxCOSPrio.getItemCount()-1);
            // set lowest alarm to its default value
            
		    comboBoxLowestPrio.setSelectedItem(CCFMLowestAlarm.getDefaultValue());
    }

    /**
     * The order matters: the fixed lists must be reset before the edit data is applied, or the
     * stored COS priority and alarm level would be overwritten.
     */
    public void getFromModel() {
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)model;
		fillItemsOnVlanComboBox();
		setComboBoxElements();
		if (isEdit){
			initEditData();            
		}
		else{
			// In add mode the AID can be any AID the model reports as free.
			comboBoxAId.setItems(thisModel.getAllFreeCFMMepAid());
		}
    }

    public Class<? extends DialogModel> getModelClass() {
        return CFMMepConfigDialogModel.class;
    }

    /**
     * This dialog asks for no warning and offers no optional step, so the related hooks return
     * false or null, or do nothing.
     */
    public boolean needWarning(){
        return false;
    }

    public String getWarningMessage(){
        return super.getWarningMessage();
    }

    public String getOptionMessage(){
        return null;
    }

    public void performOptionalEdit(){
    }

    /**
     * In add mode the checks run in this order: a VLAN is selected, the ID is a whole number from
     * 1 to 8191, the chosen VLAN has at least one port, the ID is not taken, isExist64MAsAs1SecCCM
     * is false and canAddMEP is true. In both modes it then rejects a MEP matching an existing one
     * and a port that is a mirror destination. getInputErrorMessage follows the same order, so
     * change both together.
     */
    public boolean hasInputErrors(){        
		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
        
        if (!isEdit){
            VLAN vlan = (VLAN)comboBoxVlan.getSelectedItem();
            if (vlan == null){
                return true;        
            }
        
            String strVid = vlan.toString();
            if (strVid == null || strVid.length() == 0){
                return true;    
            }
            
            String strId = textFieldId.getText();
            if (strId == null){
                return true;    
            }

            if (strId.length() == 0){
                return true;    
            }
            
            // For example, "0" parses to 0 and fails the range check, and "12a" throws and is
            // reported as an error before the range check runs.
            int intId = 1;                
            try{
                intId = Integer.parseInt(strId);            
            } 
            catch(NumberFormatException e){
                return true;    
            }
            
            if (intId < 1 || intId > MAX_IDS){
                return true;    
            }
            
            if (comboBoxPort.getItemCount() == 0){
                return true;    
            }
            // Parsing cannot fail here, because the same text passed the parse above.
            if (model.isMEPIdExist(new Integer(textFieldId.getText()))){
                return true;    
            }
            
            if (model.isExist64MAsAs1SecCCM()){
                return true;    
            }
            
            if (!model.canAddMEP()){
                return true;
            }
            
        }       
    
        // The VID comes from the VLAN object in add mode and is the stored Integer in edit mode,
        // where the list holds only that value.
        Integer vid = null;        
        if (isEdit){
            vid = (Integer)comboBoxVlan.getSelectedItem();    
        }
        else{
            vid = ((VLAN)comboBoxVlan.getSelectedItem()).getVID();    
        }
		
		// Compares all attributes against the existing MEPs; in edit mode the port and VID are the
		// original ones, so this catches an edit that leaves every value unchanged or matches
		// another MEP.
		if (model.isMEPSameValuesExist((String)comboBoxPort.getSelectedItem(), 
				vid, (CCFMDirection)comboBoxDirection.getSelectedItem() , 
                (CCFMLowestAlarm)comboBoxLowestPrio.getSelectedItem(), 
                (Integer)comboBoxCOSPrio.getSelectedItem(), 
                (BoolYN)comboBoxCCIState.getEnumValue() 
		)){
			return true;
        }
        
        // a port assigned as port mirror destination cannot hold a MEP
       if ((model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
            model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) && 
            model.isAssignedAsDstMirrorPort(CEthAid.valueOf(CFMMepDialogContent.class.getPackage(), 
                comboBoxPort.getSelectedItem().toString())))
        {
		  return true;
        }

        return false;
    }

    /**
     * Returns the message for the first check that fails, in the same order as hasInputErrors, and
     * falls back to the parent's message when none fails. Most messages receive 1 and MAX_IDS as
     * format arguments.
     */
    public String getInputErrorMessage(){
		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
		if (!isEdit){        
			VLAN vlan = (VLAN)comboBoxVlan.getSelectedItem();
			if (vlan == null){
				// A missing VLAN reuses the same message as a missing ID text.
				return MessageFormat.format(GlobalResources.getLocalString(
					"CFMMADialogContent.WarnMsg.NoSelectedIDS"), 
						new Object[]{new Integer(1), "" + MAX_IDS});
			}

			String strVid = vlan.toString();

			String strId = textFieldId.getText();
			if (strId == null){
				return MessageFormat.format(GlobalResources.getLocalString(
					"CFMMADialogContent.WarnMsg.NoSelectedIDS"), 
						new Object[]{new Integer(1), "" + MAX_IDS});        
			}

			if (strId.length() == 0){
				return MessageFormat.format(GlobalResources.getLocalString(
					"CFMMADialogContent.ErrorMsg.IdInvalid"), 
						new Object[]{new Integer(1), "" + MAX_IDS});        
			}

			int intId = 1;                
			try{
				intId = Integer.parseInt(strId);            
			} 
			catch(NumberFormatException e){
				return MessageFormat.format(GlobalResources.getLocalString(
					"CFMMADialogContent.ErrorMsg.IdInvalid"), 
						new Object[]{new Integer(1), "" + MAX_IDS});        
			}

			if (intId < 1 || intId > MAX_IDS){
				return MessageFormat.format(GlobalResources.getLocalString(
					"CFMMADialogContent.ErrorMsg.IdInvalid"), 
						new Object[]{new Integer(1), "" + MAX_IDS});        
			}

			if (comboBoxPort.getItemCount() == 0){
				return GlobalResources.getLocalString(
					"CFMMADialogContent.WarnMsg.NoSelectedPort");        
			}

			// The parse above has already succeeded, so this conversion gets a valid number.
			if (model.isMEPIdExist(new Integer(textFieldId.getText()))){
				return MessageFormat.format(GlobalResources.getLocalString(
					"CFMMADialogContent.ErrMsg.MEPNameExist"), 
						new Object[]{new Integer(1), "" + MAX_IDS});        
			}

			if (model.isExist64MAsAs1SecCCM()){
				return GlobalResources.getLocalString(
					"CFMMADialogContent.WarnMsg.CCMInterval641Sec");
			}

			if (!model.canAddMEP()){
				return GlobalResources.getLocalString(
					"CFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist");
			}
        }       
    
        Integer vid = null;        
        if (isEdit){
            vid = (Integer)comboBoxVlan.getSelectedItem();    
        }
        else{
            vid = ((VLAN)comboBoxVlan.getSelectedItem()).getVID();    
        }
		
		if (model.isMEPSameValuesExist((String)comboBoxPort.getSelectedItem(), 
				vid, (CCFMDirection)comboBoxDirection.getSelectedItem() , 
                (CCFMLowestAlarm)comboBoxLowestPrio.getSelectedItem(), 
                (Integer)comboBoxCOSPrio.getSelectedItem(), 
                (BoolYN)comboBoxCCIState.getEnumValue() 
		)){
			return MessageFormat.format(GlobalResources.getLocalString(
                "CFMMADialogContent.ErrorMsg.MepExist"),
                    new Object[]{new Integer(1), "" + MAX_IDS});
        }
        
       if ((model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
            model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) && 
            model.isAssignedAsDstMirrorPort(CEthAid.valueOf(CFMMepDialogContent.class.getPackage(), 
                comboBoxPort.getSelectedItem().toString())))
        {
            // This message gets the port name as its argument instead of the ID range.
            return MessageFormat.format(GlobalResources.getLocalString(
                "CFMMADialogContent.ErrMsg.PortMirrorDst"), comboBoxPort.getSelectedItem().toString());
        }

        return super.getInputErrorMessage();
    }

    /**
     * Unlike the other two checks, this does not stop at the first failure: each failing check
     * requests focus, and it runs the ID checks in edit mode too.
     */
    public void setFocusOnErrorField(){
        
		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
        
        
        String strId = textFieldId.getText();
        if (strId == null){
            textFieldId.requestFocus();
        }
        
        if (strId != null && strId.length() == 0){
            textFieldId.requestFocus();
        }
        
        int intId = 1;                
        try{
            // Integer.parseInt throws NumberFormatException on null or non-numeric text; intId
            // then stays 1, so the range check below passes and focus is requested only once for
            // that case.
            intId = Integer.parseInt(strId);            
        }
        catch(NumberFormatException e){
            textFieldId.requestFocus();
        }
        
        if (intId < 1 || intId > MAX_IDS){
            textFieldId.requestFocus();
        }
        
        if (comboBoxPort.getItemCount() == 0){
            comboBoxPort.requestFocus();
        }

        // Empty text is handled here before any conversion, and focus goes to the ID field.
        if (!textFieldId.getText().equals(""))
        {
            if (model.isMEPIdExist(new Integer(textFieldId.getText()))){
                textFieldId.requestFocus();
            }            
        }
        else{
            textFieldId.requestFocus();
        }
        
        // In this case no field is to blame, so the method returns without changing focus.
        if (model.isExist64MAsAs1SecCCM()){                
            return;
        }
        
        if (!isEdit){
            if (!model.canAddMEP()){
                textFieldId.requestFocus();
            }
             
        }       
    }

    /**
     * In add mode it copies every field into the model. In edit mode it copies only the three
     * editable values, keeps the model's own AID and sends null for port, VID, ID and direction. A
     * TL1 error is shown to the user, but true is still returned.
     */
    public boolean performEdit() {
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)model;
		try{
	    	thisModel.setIsEdit(isEdit);
			if (!isEdit)
			{
				CAid cfmMepAid = (CAid)comboBoxAId.getSelectedItem();
				// With no AID selected, the model keeps whatever AID it already had.
				if (cfmMepAid != null)
				{
					thisModel.setCFMMEPAid(cfmMepAid);
				}
				thisModel.setCfmMEPCCIState((BoolYN)comboBoxCCIState.getEnumValue());
				thisModel.setCfmMEPCosPrio((Integer)comboBoxCOSPrio.getSelectedItem());
                thisModel.setCfmMEPDirection((CCFMDirection)comboBoxDirection.getSelectedItem());
				thisModel.setCfmMEPLowestAlarm((CCFMLowestAlarm)comboBoxLowestPrio.getSelectedItem());
				
				thisModel.setCfmMEPPort(((String)comboBoxPort.getSelectedItem()));
				// The cast to VLAN holds only in add mode, where the VLAN list was filled with
				// VLAN objects.
				thisModel.setCfmMEPPrimaryVID(((VLAN)comboBoxVlan.getSelectedItem()).getVID());
				thisModel.setCfmMEPId(new Integer(textFieldId.getText()));
			}
			else
			{
				thisModel.setCFMMEPAid(thisModel.getCFMMepAid());
				thisModel.setCfmMEPCCIState((BoolYN)comboBoxCCIState.getEnumValue());
				thisModel.setCfmMEPCosPrio((Integer)comboBoxCOSPrio.getSelectedItem());
				thisModel.setCfmMEPLowestAlarm((CCFMLowestAlarm)comboBoxLowestPrio.getSelectedItem());
				thisModel.setCfmMEPPort(null);
				thisModel.setCfmMEPPrimaryVID(null);
				thisModel.setCfmMEPId(null);
				thisModel.setCfmMEPDirection(null);
			}
				thisModel.performEdit();
		}
		catch (TL1ErrorException exc){
			MessageDialog.showErrorDialog(
			exc.getTL1Error().getErrorDescription());
		}
        return true;
    }

    public void setVersionSupport(MLSupport sup){
        
    }

    /**
     * In edit mode the MEP ID fills placeholder {0} of the edit title format; in add mode the
     * format is returned unformatted.
     */
    public String getTitle(){
        if (isEdit){
			CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
            Object[] newTitle = new Object[] {model.getMEPId()};
            return MessageFormat.format(getTitleFormat(), newTitle);
        }
        else{
            return getTitleFormat();
        }
    }

    public String getTitleFormat(){
        if (isEdit){
            return GlobalResources.getLocalString(
                 "CFMMepDialogContent.Edit.TitleFormat");
        }
        else
        {
            return GlobalResources.getLocalString(
                 "CFMMepDialogContent.Add.TitleFormat");
        }
    }

    /**
     * Lists, in add mode, each VLAN of the network element that is also in the parent MA's VLAN
     * list and has at least one tagged port that is not a MIP in the parent domain's package. The
     * VLAN and port lists are disabled when nothing qualifies.
     */
    protected void fillItemsOnVlanComboBox(){
		// The list is cleared in both modes, so in edit mode it starts empty and initEditData adds
		// the stored VID as its only item.
		comboBoxVlan.removeAllItems();
        
        if (isEdit){
            return;    
        }
        
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel)model;
		IVLAN[] vlans = thisModel.getMetaLightNE().getIVLANSet().getVLANs();

		if (vlans != null && vlans.length > 0)
		{
			// Walking from the last element to the first adds the VLANs in the reverse of the
			// network element's order.
			for (int i = vlans.length-1; i >= 0; i--)
			{
				Integer[] allVlans = thisModel. getCFMMAParent().getCFMMaVlansListArray();
				for (int x = 0; x < allVlans.length; x++)
				{
					if (allVlans[x].intValue() == vlans[i].getVID().intValue())
					{
						for (int z = 0; vlans[i].getPorts() != null && z < vlans[i].getPorts().length  ; z++)
						{
							if (vlans[i].isTagged(vlans[i].getPorts()[z]))
							{
								boolean isPortMip = thisModel.isPortMip(vlans[i].getPorts()[z].toString(), thisModel.getParentDomain().getDomainPackage()); 
								// Several qualifying ports can belong to one VLAN, so
								// containsValue keeps each VLAN in the list once.
								if (! isPortMip && !comboBoxVlan.containsValue(vlans[i]))
								{
									comboBoxVlan.addItem(vlans[i]);
								}
							}
						}
					}
				}
			}
		}
		else
		{
			// An empty or null VLAN set from the network element leaves the list empty and only
			// shows a notification.
			MessageDialog.showNotificationDialog(GlobalResources.getLocalString(
				"CFMMepDialogContent.needToInit.WarnMsg"));
		}

		if (comboBoxVlan.getItemCount() == 0)
		{
			comboBoxVlan.setEnabled(false);
			comboBoxPort.setEnabled(false);
		}
		else
		{
			comboBoxVlan.setEnabled(true);
		}

    }

    /**
     * Rebuilds the port list for the selected VLAN in add mode from its tagged ports, skipping LAG
     * ports and ports that are MIPs in the parent domain's package. It returns early when the VLAN
     * list is empty, since clearing it can fire this listener with nothing selected.
     */
    protected void comboBoxVlan_actionPerformed(){

		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel)this.model;
		
		if(comboBoxVlan.getItemCount() == 0 )
		{
			return;
		}
        
        if (isEdit){
            return;          
        }
        
		comboBoxPort.removeAllItems();
		VLAN vlan = (VLAN)comboBoxVlan.getSelectedItem();
		for (int i = 0; vlan.getPorts() != null && i < vlan.getPorts().length; i++)
		{
			// The VLAN fill does not skip LAG ports, so a VLAN whose only qualifying ports are
			// LAGs still shows up but gives an empty, disabled port list, which the validation
			// then reports as having no port.
			if (vlan.isTagged(vlan.getPorts()[i]) && !vlan.getPorts()[i].getPrefix().equals(AIDPrefix.LAG))
			{
				// ports that are MIPs cannot hold a MEP
				boolean isPortMip = model.isPortMip(vlan.getPorts()[i].toString(), model.getParentDomain().getDomainPackage());
				if (!isPortMip)
				{
					comboBoxPort.addItem(vlan.getPorts()[i].toString());
				}
			}
		}

		if (comboBoxPort.getItemCount() == 0)
		{
			comboBoxPort.setEnabled(false);
		}
		else
		{
            if (!isEdit){
			  comboBoxPort.setEnabled(true);
            }
		    else{
                comboBoxPort.setSelectedItem(model.getMEPPort());                
		    }
        }
    }
}
