/*
 * Builds and drives a Swing form for adding or editing an ERPS ring. The form has combo boxes for
 * ring ID, VID, MEL, east and west links, RPL port and WTR, decimal fields for guard and hold-off,
 * and an owner check box. The constructor argument sets the mode, and "EDIT" locks the ring ID to
 * the model's single value. getFromModel fills the choice lists from ErpsRingDialogModel, then
 * selects the model's current values; listeners tie the link lists to the chosen VID and tie the
 * RPL port and WTR to the owner box. hasInputErrors, getInputErrorMessage and setFocusOnErrorField
 * apply the same three checks in the same order, and performEdit copies every field back to the
 * model and has it send the change.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.ERPSRole;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ErpsRingDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

@SuppressWarnings("serial")
public class ErpsRingDialogContent extends DialogContent{
	
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final JPanel mainGroupPanel = new JPanel();
	private final DialogBoldLabel labelErpsId = new DialogBoldLabel();
	private final DialogComboBox comboBoxErpsId = new DialogComboBox();
	private final DialogBoldLabel labelVid = new DialogBoldLabel();
	private final DialogComboBox comboBoxVid = new DialogComboBox();
	private final DialogBoldLabel labelMel = new DialogBoldLabel();
	private final DialogComboBox comboBoxMel = new DialogComboBox();
	private final DialogBoldLabel labelEastLink = new DialogBoldLabel();
	private final DialogComboBox comboBoxEastLink = new DialogComboBox();
	private final DialogBoldLabel labelWestLink = new DialogBoldLabel();
	private final DialogComboBox comboBoxWestLink = new DialogComboBox();
	private final DialogBoldLabel labelHoldOff = new DialogBoldLabel();
	private final DialogTextFieldDecimal textFieldHoldOff = new DialogTextFieldDecimal(2, 0.001, 1);
	/**
	 * Shows fixed hint text; only its color changes, turning red when the hold-off focus check
	 * fails.
	 */
	private final DialogPlainLabel labelHoldOffError = new DialogPlainLabel();
	private final DialogBoldLabel labelGuard = new DialogBoldLabel();
	private final DialogTextFieldDecimal textFieldGuard = new DialogTextFieldDecimal(1, 0.001, 2);
	private final DialogPlainLabel labelGuardError = new DialogPlainLabel();
	private final DialogBoldLabel labelWtr = new DialogBoldLabel();
	private final DialogComboBox comboBoxWtr = new DialogComboBox();
	private final DialogBoldLabel labelRplPort = new DialogBoldLabel();
	private final DialogComboBox comboBoxRplPort = new DialogComboBox();
	/**
	 * When checked, the ring takes the OWNER role, which enables the RPL port and WTR controls;
	 * when unchecked, those two are disabled and cleared.
	 */
	private final MultiValueCheckBox ch_erpsOwner = new MultiValueCheckBox(true);

	/**
	 * Set only by the two-argument constructor. When true, the ring ID is locked, the title is
	 * formatted with model parameters and skipEditWhenNoUserInput returns true.
	 */
	private boolean isEdit = false;
	
	/**
	 * Unlike the two-argument constructor, this one does not call jbInit, so isEdit stays false
	 * and no layout or listeners are set up.
	 */
	public ErpsRingDialogContent(ControlDialog newControlDialog){
		super(newControlDialog);
	}
	
	public ErpsRingDialogContent(ControlDialog newControlDialog, String[] arguments){
		super(newControlDialog);
		// Only the first argument is read and compared ignoring case, so "edit" also selects edit
		// mode; null or empty arguments mean add mode.
		if((arguments != null) && (arguments.length > 0)){
			String Size = arguments[0] ;
			if (Size.equalsIgnoreCase("EDIT")) isEdit = true;
			else isEdit = false;
		}else{
			isEdit = false;
		}
		// Failures while building the panel are printed and swallowed, so the dialog can still
		// open partly built.
		try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	}
	

	/**
	 * Sets label texts from localized resources, lays out the rows and attaches the VID, guard,
	 * hold-off and owner listeners; no choice lists are filled here, that happens later in
	 * initComponents.
	 */
	private void jbInit() throws Exception
	{
		comboBoxErpsId.setMinimumSize(new Dimension(155, 21));
		labelErpsId.setText(GlobalResources.getLocalString("ErpsRingTable.ErpsRingId") + ":");
		labelVid.setText(GlobalResources.getLocalString("ErpsRingTable.Vid") + ":");
		labelMel.setText(GlobalResources.getLocalString("ErpsRingTable.Mel") + ":");
		labelEastLink.setText(GlobalResources.getLocalString("ErpsRingTable.EastLink") + ":");
		labelWestLink.setText(GlobalResources.getLocalString("ErpsRingTable.WestLink") + ":");
		labelHoldOff.setText(GlobalResources.getLocalString("ErpsRingTable.HoldOff") + ":");
		labelGuard.setText(GlobalResources.getLocalString("ErpsRingTable.Guard") + ":");
		labelWtr.setText(GlobalResources.getLocalString("ErpsRingTable.Wtr"));
		ch_erpsOwner.setText(GlobalResources.getLocalString("ErpsRing.CheckBox.ErpsOwner"));
		labelRplPort.setText(GlobalResources.getLocalString("ErpsRingTable.RplPort") + ":");
		
		mainGroupPanel.setOpaque(false);
		mainGroupPanel.setLayout(new GridBagLayout());
		// Refills both link lists with the ports of the VLAN whose ID is now selected, so east and
		// west choices belong to the chosen VID. Nothing changes when there is no model yet, no
		// such VLAN, or the VLAN has no port array.
		comboBoxVid.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent e) {
				int vid = ((Integer )comboBoxVid.getSelectedItem()).intValue();
				if(model != null){
					IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(vid);
					if(vlan != null){
						CAid[] vlanPorts = vlan.getPorts();
						if(vlanPorts != null){
							comboBoxEastLink.setItems(vlanPorts);
							comboBoxWestLink.setItems(vlanPorts);
						}
					}
				}
			}
			
		});
		this.setLayout(gridBagLayout1);
		
		// One constraints object is reused for every label/control row: gridx returns to 0 and
		// gridy advances once per row, so column 0 holds the label and column 1 the control.
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0);
		// The owner check box gets its own constraints so it sits alone in row 0, spanning both
		// columns above the first label.
		mainGroupPanel.add(ch_erpsOwner, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 2, 5, 0), 0, 0));
		gridBag.gridy++;
		mainGroupPanel.add(labelErpsId, gridBag);
		gridBag.gridx++;
		mainGroupPanel.add(comboBoxErpsId, gridBag);
		gridBag.gridx = 0;
		
		gridBag.gridy++;
		mainGroupPanel.add(labelVid, gridBag);
		gridBag.gridx++;
		mainGroupPanel.add(comboBoxVid, gridBag);
		
		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelMel, gridBag);
		gridBag.gridx++;
		mainGroupPanel.add(comboBoxMel, gridBag);
		
		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelEastLink, gridBag);
		gridBag.gridx++;
		mainGroupPanel.add(comboBoxEastLink, gridBag);
		
		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelWestLink, gridBag);
		gridBag.gridx++;
		mainGroupPanel.add(comboBoxWestLink, gridBag);
		
		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelRplPort, gridBag);
		gridBag.gridx++;
		mainGroupPanel.add(comboBoxRplPort, gridBag);
		
		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelWtr, gridBag);
		gridBag.gridx++;
		mainGroupPanel.add(comboBoxWtr, gridBag);
		
		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelGuard, gridBag);
		gridBag.gridx++;
		mainGroupPanel.add(textFieldGuard, gridBag);
		// The guard hint label goes in column 2, spanning two columns with BOTH fill; width and
		// fill are reset afterwards because the same constraints object is reused for the hold-off
		// row.
		gridBag.gridx++;
		gridBag.fill = GridBagConstraints.BOTH;
		gridBag.gridwidth = 2;
		mainGroupPanel.add(labelGuardError, gridBag);
		gridBag.gridwidth = 1;
		gridBag.fill = GridBagConstraints.HORIZONTAL;
		
		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelHoldOff, gridBag);
		gridBag.gridx++;
		mainGroupPanel.add(textFieldHoldOff, gridBag);
		gridBag.gridx++;
		gridBag.fill = GridBagConstraints.BOTH;
		gridBag.gridwidth = 2;
		mainGroupPanel.add(labelHoldOffError, gridBag);
		// The whole field group is anchored to the top-left of this content with a 5-pixel margin
		// on every side.
		this.add(mainGroupPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		labelGuardError.setText(GlobalResources.getLocalString("ErpsRingTable.labelGuardError"));
		// On leaving the guard field, the value is passed to ErpsRingDialogModel.guardIsInvalid.
		// When that returns false, focus is requested back and the hint turns red; when it returns
		// true, the hint goes back to the plain label color. Exceptions are only printed.
		textFieldGuard.addFocusListener(new FocusAdapter(){
			@Override
			public void focusLost(FocusEvent e) {
				try {
					if ( ! ErpsRingDialogModel.guardIsInvalid(textFieldGuard.getValue())){
						textFieldGuard.requestFocus();
						labelGuardError.setForeground(Color.red);
					} else labelGuardError.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			}
		});

		labelHoldOffError.setText(GlobalResources.getLocalString("ErpsRingTable.labelHoldOffError"));
		// Same focus pattern as the guard field, using holdOffIsInvalid and the hold-off hint
		// label.
		textFieldHoldOff.addFocusListener(new FocusAdapter(){
			@Override
			public void focusLost(FocusEvent e) {
				try {
					if ( ! ErpsRingDialogModel.holdOffIsInvalid(textFieldHoldOff.getValue())){
						textFieldHoldOff.requestFocus();
						labelHoldOffError.setForeground(Color.red);
					} else labelHoldOffError.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		ch_erpsOwner.addItemListener(new ItemListener(){

			@Override
			public void itemStateChanged(ItemEvent e) {
				if(ch_erpsOwner.isSelected()){
					comboBoxRplPort.setEnabled(true);
					labelRplPort.setEnabled(true);
					comboBoxWtr.setEnabled((true));
					labelWtr.setEnabled(true);
					// Checking the box preselects WTR 5 and copies the east link as the RPL port,
					// so a newly enabled owner starts with an RPL port that passes the input
					// check.
					comboBoxWtr.setSelectedItem((5));
					comboBoxRplPort.setSelectedItem(comboBoxEastLink.getSelectedItem());
				}else{
					comboBoxRplPort.setEnabled(false);
					labelRplPort.setEnabled(false);
					comboBoxWtr.setEnabled((false));
					labelWtr.setEnabled(false);
					// Clearing both selections means performEdit never sees leftover RPL or WTR
					// values for a non-owner ring.
					comboBoxWtr.setSelectedItem(null);
					comboBoxRplPort.setSelectedItem(null);
				}
			}
			
		});
	}
	 
	 /**
	  * Fills the lists first through initComponents, because selecting a value that is not yet in
	  * a combo box would have no effect. Then it applies the model's values, skipping null VID,
	  * links and RPL port so list defaults survive.
	  */
	 public void getFromModel() {
		 ErpsRingDialogModel thisModel = (ErpsRingDialogModel)model;
		 initComponents();
		 
		 comboBoxErpsId.setSelectedItem(thisModel.getErpsRingId());
		 comboBoxErpsId.setEnabled(!isEdit);
		 // VID is applied before the links because the VID action refills the east and west lists,
		 // which would otherwise replace their selections.
		 if(thisModel.getErpsRingVid() != null)
			 comboBoxVid.setSelectedItem(thisModel.getErpsRingVid());
		 comboBoxMel.setSelectedItem(thisModel.getErpsRingMel());
		 if(thisModel.getErpsRingEastLink() != null)
			 comboBoxEastLink.setSelectedItem(thisModel.getErpsRingEastLink());
		 if(thisModel.getErpsRingWestLink() != null)
			 comboBoxWestLink.setSelectedItem(thisModel.getErpsRingWestLink());
		 textFieldHoldOff.setValue(thisModel.getErpsRingHoldOff());
		 textFieldGuard.setValue(thisModel.getErpsRingGuard());
		 
		 // Changing the owner box can fire its item listener, which sets WTR to 5 and the RPL port
		 // to the east link; the model's RPL port and WTR are applied after this so they take
		 // precedence.
		 if (ERPSRole.OWNER.equals(thisModel.getErpsRingRplRole())) ch_erpsOwner.setSelected(true); else ch_erpsOwner.setSelected(false);
		         
         if(thisModel.getErpsRingRplPort() != null)
        	 comboBoxRplPort.setSelectedItem(thisModel.getErpsRingRplPort());
         
         Integer erpsRingWtr = thisModel.getErpsRingWtr(); 
         if (erpsRingWtr != null) {
        	 comboBoxWtr.setSelectedItem(erpsRingWtr);
         }
	 }
	 
	 /**
	  * Draws port entries in gray when the model reports the port as not enabled, and draws
	  * non-port or null entries in gray as well.
	  */
	 protected class PortComboBoxRenderer extends BasicComboBoxRenderer {
			private ErpsRingDialogModel model;
			public PortComboBoxRenderer(ErpsRingDialogModel model){
				this.model = model;
			}
			public Component getListCellRendererComponent(
					JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus){
				if (isSelected){
					 setBackground(list.getSelectionBackground());
					 setForeground(list.getSelectionForeground());
					 // Index -1 is the closed combo's display area, which keeps the selection
					 // colors; a selected row inside the open list is drawn on the plain list
					 // background instead.
					 if (-1 < index){
						 Object selectedValue = list.getSelectedValue();
						 // The branch depends on the list's selected value being a CAid, but
						 // enablement is looked up for the value being rendered.
						 if((selectedValue != null) && (selectedValue instanceof CAid)){
							 if ( ! model.isPortEnable((CAid)value)){
								 setForeground(Color.gray);
								 setBackground(list.getBackground());
							 }else{
								 setForeground(list.getForeground());
								 setBackground(list.getBackground());
							 }
						 }else{
							 setForeground(Color.gray);
							 setBackground(list.getBackground());
						 }
					 }
				 }
				 else{
					 if((value != null) && (value instanceof CAid)){
						 if ( ! model.isPortEnable((CAid)value)){
							 setForeground(Color.gray);
							 setBackground(list.getBackground());
						 }else{
							 setForeground(list.getForeground());
							 setBackground(list.getBackground());
						 }
					 }else{
						 setForeground(Color.gray);
						 setBackground(list.getBackground());
					 }
				 }
				 // A null entry, such as a cleared RPL port, renders as empty text.
				 setText(value != null ? value.toString() : "");
				 return this;
				
			}
	}
	 	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ErpsRingDialogModel.class;
	}
	
	/**
	 * Adds items without clearing the lists first. Ring IDs come from the model's free-ID list in
	 * add mode, or from the single current ID in edit mode; RPL port choices come from every
	 * Ethernet port and LAG.
	 */
	private void initComponents() {
		ErpsRingDialogModel thisModel = (ErpsRingDialogModel)model;
		 for(EthernetPort item: thisModel.getEthernetPortAndLagList()) {
			 comboBoxRplPort.addItem(item.getAid());
		 }
		 model.setIsEdit(isEdit);
		 // WTR and MEL ranges are inclusive of both bounds, so MIN 1 and MAX 12 give 12 entries.
		 for (int i = ErpsRingDialogModel.getWTR_MIN(); i <= ErpsRingDialogModel.getWTR_MAX();i++)
			comboBoxWtr.addItem(new Integer(i));
		 for(IVLAN vlan: thisModel.getERPSVlans()){
			 comboBoxVid.addItem(((VLAN)vlan).getVID());
		 }
		 if(!isEdit){
			 for (String id:thisModel.getErpsIdList()) {
				 comboBoxErpsId.addItem(id);
			 }
			 // The west link defaults to the second entry, and WTR to index 5, which is the value
			 // WTR_MIN + 5.
			 comboBoxWestLink.setSelectedIndex(1);
			 comboBoxWtr.setSelectedIndex(5);
		 }else{ // only one item for selection
			 comboBoxErpsId.setEnabled(false);
			 comboBoxErpsId.addItem(thisModel.getErpsRingId());
		 }
		 for (int i = ErpsRingDialogModel.getMEL_MIN(); i <= ErpsRingDialogModel.getMEL_MAX();i++) comboBoxMel.addItem(new Integer(i));
	}
		
	
	/**
	 * Returns true at the first failing check. Check 1: while the RPL combo is enabled, its item
	 * is not the same object as the selected east or west link. Check 2: guard outside 1..2000.
	 * Check 3: hold-off outside 0..10000. intValue truncates, so a guard of 0.5 becomes 0 and
	 * fails, while 2000.9 becomes 2000 and passes.
	 */
	public boolean hasInputErrors() {
		if(comboBoxRplPort.isEnabled()){
			if((comboBoxRplPort.getSelectedItem() != comboBoxEastLink.getSelectedItem()) &&
					(comboBoxRplPort.getSelectedItem() != comboBoxWestLink.getSelectedItem())) return true;
		}
		if ((textFieldGuard.getValue() == null) || (textFieldGuard.getValue().intValue() < 1) || (textFieldGuard.getValue().intValue() > 2000)){
			return true;
		}
		if ((textFieldHoldOff.getValue() == null) || (textFieldHoldOff.getValue().intValue() < 0) || (textFieldHoldOff.getValue().intValue() > 10000)){
			return true;
		}
		if( !isEdit){
		}
		return false;
	}

	/**
	 * Returns the localized message for the first failing check, in the same order as
	 * hasInputErrors; when all checks pass, it falls back to the superclass message.
	 */
	public String getInputErrorMessage() {
		String errorMessage = "";
		
		if( !isEdit){
			
		}
		if(comboBoxRplPort.isEnabled()){
			if((comboBoxRplPort.getSelectedItem() != comboBoxEastLink.getSelectedItem()) &&
					(comboBoxRplPort.getSelectedItem() != comboBoxWestLink.getSelectedItem())){
				errorMessage = GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.rplIncorrectlySpecified");
				return(errorMessage);
			}
		}
		if ((textFieldGuard.getValue() == null) || (textFieldGuard.getValue().intValue() < 1) || (textFieldGuard.getValue().intValue() > 2000)){
			errorMessage =  GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.guardField");
			return(errorMessage);
		}

		if ((textFieldHoldOff.getValue() == null) || (textFieldHoldOff.getValue().intValue() < 0) || (textFieldHoldOff.getValue().intValue() > 10000)){
			errorMessage = GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.holdOffField");
			return(errorMessage);
		}
		
		return(super.getInputErrorMessage());
	}

	/**
	 * Moves focus to the control of the first failing check; its conditions must stay in step with
	 * hasInputErrors so that focus lands on the reported field.
	 */
	public void setFocusOnErrorField() {
		if(comboBoxRplPort.isEnabled()){
			if((comboBoxRplPort.getSelectedItem() != comboBoxEastLink.getSelectedItem()) &&
					(comboBoxRplPort.getSelectedItem() != comboBoxWestLink.getSelectedItem())){
				comboBoxRplPort.requestFocus();
				return;
			}
		}
		if ((textFieldGuard.getValue() == null) || (textFieldGuard.getValue().intValue() < 1) || (textFieldGuard.getValue().intValue() > 2000)){
			textFieldGuard.requestFocus();
			return;
		}
		if ((textFieldHoldOff.getValue() == null) || (textFieldHoldOff.getValue().intValue() < 0) || (textFieldHoldOff.getValue().intValue() > 10000)){
			textFieldHoldOff.requestFocus();
			return;
		}
	}
	
	/**
	 * Copies every control into the model and asks it to perform the edit. A TL1ErrorException is
	 * shown as an error dialog, and true is returned whether or not the command succeeded.
	 */
	public boolean performEdit() {
        ErpsRingDialogModel thisModel = (ErpsRingDialogModel)model;
        try{
        	thisModel.setIsEdit(isEdit);
        	thisModel.setErpsId(comboBoxErpsId.getSelectedItem().toString());
            thisModel.setVid((Integer)comboBoxVid.getSelectedItem());
            thisModel.setMel((Integer)comboBoxMel.getSelectedItem());
            thisModel.setEastLink((CAid)comboBoxEastLink.getSelectedItem());
            thisModel.setWestLink((CAid)comboBoxWestLink.getSelectedItem());
            thisModel.setHoldOff(textFieldHoldOff.getValue());
            thisModel.setGuard(textFieldGuard.getValue());
            // The owner box maps to ERPSRole.OWNER, otherwise NONE; RPL port and WTR are sent only
            // for an owner and are null otherwise.
            if (ch_erpsOwner.isSelected()) 
            	thisModel.setRplRole(ERPSRole.OWNER); 
            else 
            	thisModel.setRplRole(ERPSRole.NONE); 
            
            if (ch_erpsOwner.isSelected()) { 
            	thisModel.setRplPort((CAid)comboBoxRplPort.getSelectedItem());
            	thisModel.setWtr((Integer)comboBoxWtr.getSelectedItem());            
            }else {
            	thisModel.setRplPort(null);
            	thisModel.setWtr(null);            
            }

            
            thisModel.performEdit();
        }catch(TL1ErrorException exc){
        	MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
        }
        return true;
	}

	/**
	 * Edit mode fills the format's placeholders with the model's title parameters; add mode
	 * returns the format unchanged.
	 */
	@Override
	public String getTitle(){
		if (isEdit){
			ErpsRingDialogModel model = (ErpsRingDialogModel)this.model;
			return MessageFormat.format(getTitleFormat(), model.getTitleParams());
		}
		else return getTitleFormat();
	}

	@Override
	public String getTitleFormat(){
		if (isEdit) {
			return GlobalResources.getLocalString("ErpsRingView.Edit.TitleFormat");
		}
		return GlobalResources.getLocalString("ErpsRingView.Add.TitleFormat");
	}
	/**
	 * Returns true only in edit mode.
	 */
	public boolean skipEditWhenNoUserInput() {
		return isEdit;
	}
	
	public String[] getTl1OperationConmmands(){
		return (getTl1Command());
	}

	/**
	 * Builds a new two-element array each call: the edit command at index 0 and the add command at
	 * index 1.
	 */
	public static String[] getTl1Command(){
		String [] tl1CommandBuf = new String[2];
		
		tl1CommandBuf[0] = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ERPS); // edit
		tl1CommandBuf[1] = Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ERPS); // add
		return (tl1CommandBuf);
		
	}
}
