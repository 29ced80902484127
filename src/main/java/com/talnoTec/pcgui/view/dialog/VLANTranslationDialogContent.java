/*
 * Builds the panel for adding or editing a VLAN translation, which maps a VID seen on the wire to
 * a VLAN ID and, on some products, to a port. A constructor argument of "EDIT" in any case selects
 * edit mode, which changes the title and how getFromModel fills the fields. getFromModel loads the
 * sorted VLAN IDs, and every change of the VID selection refills the port list from that VLAN's
 * ports on the network element. getInputErrorMessageIfNeeded checks the on-wire VID before
 * performEdit parses it and writes everything to the VLANTranslationDialogModel, and
 * setVersionSupport decides whether the port row is shown and therefore whether performEdit sets
 * the port.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.VLANTranslationDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

public class VLANTranslationDialogContent extends DialogContent
{
	private final DialogTextField		textFieldVIDOnWire			= new DialogTextField();
	private final DialogComboBox 		comboBoxVID					= new DialogComboBox();
	private final DialogComboBox 		comboBoxPortAid				= new DialogComboBox();
	final DialogPlainLabel 				labelPortAId				= new DialogPlainLabel();
	
	/**
	 * Set only in the constructor; it chooses both the dialog title and how getFromModel fills the
	 * fields.
	 */
	private boolean isEdit = false;

	/**
	 * constructor
	 * 
	 * @param newControlDialog
	 *            - Reference to the parent dialog
	 */
	public VLANTranslationDialogContent(ControlDialog newControlDialog, String[] arg)
	{
		super(newControlDialog);
		// A null or empty argument array, or a first element other than EDIT, leaves the dialog in
		// add mode.
		if (arg != null && arg.length > 0)
		{
			if (arg[0].equalsIgnoreCase("EDIT"))
			{
				isEdit = true;
			}
		}
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * UI initialization
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		DialogPlainLabel labelVIdOnWire	= new DialogPlainLabel();
		DialogPlainLabel labelVIdOnWireRange = new DialogPlainLabel();
		DialogPlainLabel labelVID	= new DialogPlainLabel();

		// configure
		labelVIdOnWire.setText(GlobalResources.getLocalString("VLANTranslationDialogContent.Label.VIDOnWire"));
		labelVIdOnWireRange.setText(GlobalResources.getLocalString("VLANTranslationDialogContent.Label.Range.VIDOnWire"));
		labelVID.setText	      (GlobalResources.getLocalString("VLANTranslationDialogContent.Label.VID"));
		labelPortAId.setText	      (GlobalResources.getLocalString("VLANTranslationDialogContent.Label.Port"));
		textFieldVIDOnWire.setColumns(4);
		textFieldVIDOnWire.setDocument(new IntegerDocument(4));

		// define layout
		this.setLayout(new GridBagLayout());
		// The two constraint objects are reused for every row; GridBagLayout keeps its own copy on
		// each add, so changing gridx or gridy afterwards does not move components already added.
		GridBagConstraints labelsConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
		GridBagConstraints valuesConstraints = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0);

		// add dialog content
		
		add(labelVIdOnWire, labelsConstraints);
		add(textFieldVIDOnWire, valuesConstraints);
		labelsConstraints.gridx++;
		add(labelVIdOnWireRange, valuesConstraints);
		labelsConstraints.gridy++;
		valuesConstraints.gridy++;
		// Restores column 0 after the column change made at the range label, so the remaining
		// labels line up under the first one.
		labelsConstraints.gridx = 0;
		add(labelVID, labelsConstraints);
		add(comboBoxVID, valuesConstraints);
		labelsConstraints.gridy++;
		valuesConstraints.gridy++;
		add(labelPortAId, labelsConstraints);
		add(comboBoxPortAid, valuesConstraints);
		labelsConstraints.gridy++;
		valuesConstraints.gridy++;

		// The listener runs on every selection change, including the selections made in
		// getFromModel, which is how the port list gets filled before a stored port is selected.
		comboBoxVID.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				comboBoxVlan_actionPerformed();
			}
		});

	}
	
	/**
	 * Refills the port list with the ports of the selected VLAN.
	 */
	private void comboBoxVlan_actionPerformed()
	{
		// Clearing first drops the ports of the previously selected VLAN; an unknown VLAN or one
		// without ports leaves the list empty.
		comboBoxPortAid.removeAllItems();
		Integer vid = (Integer)comboBoxVID.getSelectedItem();
		IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(vid);
		if(vlan != null)
		{
			CAid[] vlanPorts = vlan.getPorts();
			if(vlanPorts != null)
			{
				for(CAid port : vlanPorts)
				{
					comboBoxPortAid.addItem(port);
				}
			}
		}
	}
	
	/**
	 * Loads the VLAN list and, when editing, the current mapping from the model.
	 */
	@Override
	public void getFromModel()
	{
		VLANTranslationDialogModel thisModel = (VLANTranslationDialogModel)model;
		// The model receives the edit flag before initRecordId runs, and the VID list is read only
		// after both calls.
		thisModel.setIsEdit(isEdit);
		// Fill data
		thisModel.initRecordId();
	
		ArrayList<Integer> vidList = thisModel.getVIDsVLANs();
		// Sorted ascending so the combo lists VLAN IDs in numeric order.
		Collections.sort(vidList);
		comboBoxVID.setItems(vidList);
		
		if(isEdit)
		{
			textFieldVIDOnWire.setText(thisModel.getVIDOnWire().toString());
			// Selecting the stored VID fires the listener, which fills the port list for that VLAN
			// before the stored port is selected below.
			comboBoxVID.setSelectedItem(thisModel.getVID());
			
			// The combo is editable only while the stored port is set, so the selection is
			// accepted even if that port is not among the listed ones, and it is locked again
			// right after.
			comboBoxPortAid.setEditable(true);
			comboBoxPortAid.setSelectedItem(thisModel.getPortAid());
			comboBoxPortAid.setEditable(false);
		}else ////ADD
		{
			// Add mode preselects the first VID, which also fills the port list; an empty VID list
			// makes this call throw.
			comboBoxVID.setSelectedIndex(0);
		}
	}
	
	/**
	 * @return class model
	 */
    @Override
    public Class<? extends DialogModel> getModelClass(){
    	return VLANTranslationDialogModel.class;
    }
		
	/**
	 * perform all action to save all data.
	 * @return true if edit performed without errors.
	 */
	@Override
	public boolean performEdit()
	{
		VLANTranslationDialogModel thisModel = (VLANTranslationDialogModel)model;		
		
		// Relies on getInputErrorMessageIfNeeded having accepted the text; empty text would make
		// parseInt throw here.
		thisModel.setVIDOnWire(Integer.parseInt(textFieldVIDOnWire.getText()));
		thisModel.setVID((Integer)comboBoxVID.getSelectedItem());
		
		// The port is written only when setVersionSupport has shown the port row; otherwise the
		// model keeps whatever port it had.
		if (comboBoxPortAid.isVisible())
		{
			thisModel.setPortAid((CAid)comboBoxPortAid.getSelectedItem());
		}
		thisModel.performEdit();
 
		// Reports success whatever the model's save did.
		return true;
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getTitleFormat()
	 */
	@Override
	public String getTitleFormat()
	{
		if (isEdit)
		{
			return GlobalResources.getLocalString("VLANTranslationDialogContent.Edit.TitleFormat");
		}
		else
			return GlobalResources.getLocalString("VLANTranslationDialogContent.Add.TitleFormat");
	}

	/**
	 * @return an error message for invalid input, or null if the input is valid
	 * @see com.talnoTec.pcgui.view.DialogContent#getInputErrorMessageIfNeeded()
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		VLANTranslationDialogModel model  = (VLANTranslationDialogModel) this.model;
		
		String str_vidOnWire = textFieldVIDOnWire.getText();
		Integer vid = (Integer) comboBoxVID.getSelectedItem();
		
		InputErrorMessage inputErrorMessage = new InputErrorMessage();
		// Checks run in order and the first failure is returned, with focus on the on-wire VID
		// field.
		if (str_vidOnWire.length() == 0)   
		{
			inputErrorMessage.setMessage(GlobalResources.getLocalString("VLANTranslationDialogContent.ErrorMsg.MissingVID"));
			inputErrorMessage.setFocusComp(textFieldVIDOnWire);
			return inputErrorMessage;
		}
		
		int vidOnWire = Integer.parseInt(str_vidOnWire);  
		
		// Accepts 1 through 4094; for example 0 or 4095 is rejected, and 4094 is put into the
		// message as the upper limit.
		if (vidOnWire < 1 || vidOnWire > 4094)
		{
			inputErrorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("VLANTranslationDialogContent.ErrorMsg.InvalidVID"), 4094));
			inputErrorMessage.setFocusComp(textFieldVIDOnWire);
			return inputErrorMessage;
		}
					
		// The Integer VID is unboxed for the comparison; for example, VID 100 with on-wire VID 100
		// is rejected because the mapping would not change anything.
		if (vid == vidOnWire)
		{
			inputErrorMessage.setMessage(GlobalResources.getLocalString("VLANTranslationDialogContent.ErrorMsg.VIDSameOfVIDOnWire"));
			inputErrorMessage.setFocusComp(textFieldVIDOnWire);
			return inputErrorMessage;
		}
		
		// A null result means the input passed every check.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#getTl1OperationConmmands()
	 */
	@Override
	public String[] getTl1OperationConmmands(){
		return getTl1Command();
	}
	/**
	 * @return possible TL1 commands for this dialog
	 */
	public static String[] getTl1Command(){
		// Only the create and edit commands for the VLAN mapping modifier are listed.
		return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLANMAP), 
							Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLANMAP) };
	}
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#setVersionSupport(com.talnoTec.version.MLSupport)
	 */
	@Override
	public void setVersionSupport(MLSupport ver ) {
		VLANTranslationDialogModel thisModel = (VLANTranslationDialogModel)model;
		// The stack-VLAN support level of the version decides the port row only for products
		// outside the list checked next.
		int csVlan =ver.getConditionalStackVlanSupport();
		// The listed product models always show the port row with support level 3, whatever the
		// version reports.
		if (thisModel.getProductSupport().isModel68xxES() || thisModel.getProductSupport().isModel69xxES() ||thisModel.getProductSupport().isModel69xxE()  || thisModel.getProductSupport().isModel540E() || thisModel.getProductSupport().isModel530E() ||thisModel.getProductSupport().isModel2316() || thisModel.getProductSupport().isModel6916EN()) {
			comboBoxPortAid.setVisible(true);
			comboBoxPortAid.setSupport(3);
			labelPortAId.setVisible(true);
			labelPortAId.setSupport(3);
		}
		else {
			// Otherwise a support value of 3 hides the port row and sets its support to 1, and any
			// other value shows it with support 3.
			comboBoxPortAid.setVisible(csVlan!=3);
			comboBoxPortAid.setSupport(csVlan==3? 1:3);
			labelPortAId.setVisible(csVlan!=3);
			labelPortAId.setSupport(csVlan==3? 1:3);
		}			

	}
}
