package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.VLANTranslationDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;
import com.belreNex.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Dialog that maps a VID seen on the wire to an existing VLAN on one of that VLAN's ports.
 */
public class VLANTranslationDialogContent extends DialogContent {
	
	private final DialogTextField textFieldVIDOnWire = new DialogTextField();
	private final DialogComboBox comboBoxVID = new DialogComboBox();
	private final DialogComboBox comboBoxPortAid = new DialogComboBox();

	private boolean isEdit = false;

	public VLANTranslationDialogContent(ControlDialog newControlDialog,
			String[] arg) {
		super(newControlDialog);
		// Only "EDIT", case-insensitive, as the first argument selects edit; anything else is add.
		if ( arg != null && arg.length>0 && arg[0].equalsIgnoreCase("EDIT") )
			isEdit = true;
		
		try{
			jbInit();
		}
		catch (Exception e){
			e.printStackTrace();
		}
			
	}

	private void jbInit() throws Exception{
		DialogPlainLabel labelVIdOnWire = new DialogPlainLabel();
		DialogPlainLabel labelVIdOnWireRange = new DialogPlainLabel();
		DialogPlainLabel labelVID = new DialogPlainLabel();
		DialogPlainLabel labelPortAId = new DialogPlainLabel();
	
		labelVIdOnWire.setText(GlobalResources.getLocalString("VLANTranslationDialogContent.Label.VIDOnWire"));
		labelVIdOnWireRange.setText(GlobalResources.getLocalString("VLANTranslationDialogContent.Label.Range.VIDOnWire"));
		labelVID.setText(GlobalResources.getLocalString("VLANTranslationDialogContent.Label.VID"));
		labelPortAId.setText(GlobalResources.getLocalString("VLANTranslationDialogContent.Label.Port"));
	
		textFieldVIDOnWire.setColumns(4);
		// Limits the on-wire VID to at most 4 digits; the range 1 to 4094 is checked in
		// getInputErrorMessageIfNeeded.
		textFieldVIDOnWire.setDocument(new IntegerDocument(4));
		
		setLayout(new GridBagLayout());
	
		GridBagConstraints labelsConstraints = 
			new GridBagConstraints(0, 0, 1, 1, 0, 0, 
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 0, 0, 0), 0, 0);
		
		
		GridBagConstraints valuesConstraints = 
			new GridBagConstraints(1, 0, 1, 1, 1, 0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 5, 0, 5), 0, 0);
		
		
		add(labelVIdOnWire,labelsConstraints);
		add(textFieldVIDOnWire,valuesConstraints);
		
		// The range hint shares valuesConstraints with the text field, so both sit in the same
		// cell.
		labelsConstraints.gridx = 1;
		add(labelVIdOnWireRange,valuesConstraints);

		labelsConstraints.gridy++;
		valuesConstraints.gridy++;
		labelsConstraints.gridx = 0;
		add(labelVID,labelsConstraints);
		add(comboBoxVID,valuesConstraints);

		labelsConstraints.gridy++;
		valuesConstraints.gridy++;
		add(labelPortAId,labelsConstraints);
		add(comboBoxPortAid,valuesConstraints);

		labelsConstraints.gridy++;
		valuesConstraints.gridy++;
		
		// Choosing a VLAN refills the port list with that VLAN's ports, so only member ports can
		// be picked.
		comboBoxVID.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				comboBoxVlan_actionPerformed();
			}
	   });
	
	}
	
	public void getFromModel(){
		VLANTranslationDialogModel thisModel = (VLANTranslationDialogModel) model;//retrieve model
		
		// Mode and record id go to the model before reading VLAN lists from it.
		thisModel.setIsEdit(isEdit);
		thisModel.initRecordId();	
		ArrayList<Integer> vidList = thisModel.getVIDsVLANs();
		// VIDs are sorted ascending so the combo box lists them in order.
		Collections.sort(vidList);
		
		comboBoxVID.setItems(vidList);
		
		if(isEdit){
			textFieldVIDOnWire.setText(thisModel.getVIDOnWire().toString());
			// VID is selected first because its listener rebuilds the port list; selecting the
			// port before it would be lost.
			comboBoxVID.setSelectedItem(thisModel.getVID());
			comboBoxPortAid.setSelectedItem(thisModel.getPortAid());
		}else{
			// Selecting the first VID fills the port list for add mode; this needs at least one
			// VLAN in the list.
			comboBoxVID.setSelectedIndex(0);
		}
	}
	
	private void comboBoxVlan_actionPerformed()
	{
		// Old ports are cleared even when the chosen VLAN is missing or has no ports, leaving the
		// list empty.
		comboBoxPortAid.removeAllItems();
		Integer vid = (Integer) comboBoxVID.getSelectedItem();
		IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(vid);
        if (vlan != null)
		{
			CAid[] vlanPorts = vlan.getPorts();
			if(vlanPorts != null)
				for(CAid port: vlanPorts)
					comboBoxPortAid.addItem(port);
		}
	}
	
	public Class<? extends DialogModel> getModelClass(){
		return VLANTranslationDialogModel.class;
	}
	
	public InputErrorMessage getInputErrorMessageIfNeeded(){
		VLANTranslationDialogModel model = (VLANTranslationDialogModel) this.model;
		
		// Checks in order: missing value, range 1 to 4094, then equality with the chosen VID; the
		// first failure focuses the on-wire field.
		String str_vidOnWire = textFieldVIDOnWire.getText();
		Integer vid = (Integer) comboBoxVID.getSelectedItem();
		InputErrorMessage inputErrorMessage = new InputErrorMessage();
		
		if (str_vidOnWire.length() == 0){
			inputErrorMessage.setMessage(GlobalResources.getLocalString("VLANTranslationDialogContent.ErrorMsg.MissingVID"));
			inputErrorMessage.setFocusComp(textFieldVIDOnWire);
			
			return inputErrorMessage;
		}
		
		int vidOnWire = Integer.parseInt(str_vidOnWire);
		if(	vidOnWire < 1 || vidOnWire > 4094 ){
			inputErrorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("VLANTranslationDialogContent.ErrorMsg.InvalidVID"),4094));
			inputErrorMessage.setFocusComp(textFieldVIDOnWire);
			
			return inputErrorMessage;
		}
		
		// Mapping a VID to itself is rejected.
		if(vid.intValue() == vidOnWire){
			inputErrorMessage.setMessage(GlobalResources.getLocalString("VLANTranslationDialogContent.ErrorMsg.VIDSameOfVIDOnWire"));
			inputErrorMessage.setFocusComp(textFieldVIDOnWire);
			
			return inputErrorMessage;
		}
		
		// Null means no input error.
		return null;
	}
	
	/**
	 * Calls the model to perform it's editing. It is called when the dialog user has pressed
	 * the Ok button or in case of no user input when skipEditWhenNoUserInput returns true.
	 * <P>If a dialog need a confirm dialog before edit, it can be done here before the modle is to be
	 * called to perform it's edit. In this case it dialog is responsible to create and display it self.
	 * @return true if edit was performed successfully, return false otherwise.
	 */
	public boolean performEdit(){
		VLANTranslationDialogModel thisModel = (VLANTranslationDialogModel) model;
		
		if (comboBoxPortAid.getSelectedItem() == null)
			return false;
		thisModel.setVIDOnWire(Integer.parseInt(textFieldVIDOnWire.getText()));
		thisModel.setVID((Integer) comboBoxVID.getSelectedItem());
		thisModel.setPortAid((CAid) comboBoxPortAid.getSelectedItem());
		
		// Always reports success, whatever the model's edit does.
		thisModel.performEdit();
		
		return true;	
	}
	
	/**
	  * Returns the formatted title to display from the dialog, null to do nothing
	  * @return the title format that will be used for the title.
	  */
	 public String getTitleFormat(){
	 	String formatOut;
	 	
	 	if(isEdit)
	 		formatOut = GlobalResources.getLocalString("VLANTranslationDialogContent.Edit.TitleFormat" );
	 	else
	 		formatOut = GlobalResources.getLocalString("VLANTranslationDialogContent.Add.TitleFormat" );
	  return (formatOut);
	 }
	 
	  /**
	   * Returns the array of TL1 commands whose execution is associated with performing edit operation.<P>
	   * If there is no permission granted to execute ANY of these commands, then the dialog Ok button disabled.<BR>
	   * If a dialog is assiciated with more than one command with different permission levels, it should override
	   * this mehtod. Example:<BR>
	   * <BLOCKQUOTE><PRE>
	   *	String[] getTl1OperationConmmands(){
	   *		return new String[]{"DLT-VLAN", "DLT-VLANPORT"};
	   *	}
	   * </PRE></BLOCKQUOTE>
	   * @return array of TL1 commands.
	   */
	  public String[] getTl1OperationConmmands(){
		  return getTl1Command();
	  }
	  
	  /**
	   * Covers both add and edit of the VLAN map.
	   */
	  public static String[] getTl1Command(){
		  return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLANMAP),
				  			  Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLANMAP)};  
	  }

}
