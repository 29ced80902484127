package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.PoEMode;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The PoE Config dialog Content
 */
public class EthernetPoEDialogContent extends DialogContent {

	/** PoE Mode selection. */
	private final DialogComboBox cb_PoEMode = new DialogComboBox(PoEMode.class);
	/** Label of the PoE Mode. */
	private final DialogBoldLabel l_PoEMode = new DialogBoldLabel();
	/** A label that holds a note about the role */
	private final ValueLabel noteEnableRole = new ValueLabel();


	/**
	 * Creates a new dialog content for Ethernet PoE Dialog.
	 *
	 * @param newControlDialog The controlling dialog
	 */
	public EthernetPoEDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		
		this.setLayout(new GridBagLayout());
		

		// PoE Mode - Combobox
		l_PoEMode.setText(GlobalResources.getLocalString("EthernetPoEDialogContent.PoE.Mode"));
		// Components are placed before the listener is attached, so adding them fires no
		// description update.
		addComponentsToGrid();

		//when combobox changes show the role in a different label
		cb_PoEMode.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				//getting the value from cb_PoEMode (PoEMode)
				noteEnableRole.setText(((PoEMode)cb_PoEMode.getSelectedItem()).getDesc());
			}
			
		});
	}

	/**
	 * add components of addComponentsToGrid To Gridbag Layout, various labels.
	 */
	private void addComponentsToGrid() {
	
		//properties of layouts
		GridBagConstraints gridLabel = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		GridBagConstraints gridValue = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
		// The note goes on row 1 across both columns, under the label and combo.
		GridBagConstraints gridBagNote = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
		
		add(l_PoEMode,gridLabel);
		add(cb_PoEMode,gridValue);
		add(noteEnableRole,gridBagNote);
	}


	/**
	 * Return Ethernet Dialog Model Class.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EthernetDialogModel.class;
	}
	/**
	 * When reading PoE Dialog configuration from Model, reads Data to this UI.
	 */
	@Override
	public void getFromModel() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
	       //remove the none option from the dropdown menu
			cb_PoEMode.removeItem(PoEMode.Mode_None);
			// The mode is selected before its description is set, and the description is then
			// written directly, so both agree even if selection fires no event. A null mode from
			// the model would throw on getDesc.
			cb_PoEMode.setSelectedItem(myModel.getPseMode());
			//show the description of the current mode
			noteEnableRole.setText(myModel.getPseMode().getDesc());
			
	}

	/**
	 * Reads UI Data to Model and perform edit ethernet conf dialog to meta agent.
	 */
	@Override
	public boolean performEdit() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		// Enabled is always forced on, because a PoE mode is only saved together with an enabled
		// port.
		model.setEnabled(true);
		// Mode_None was removed from the combo, so None can never be saved from here.
		model.setPseMode((PoEMode)cb_PoEMode.getSelectedItem());
		return model.performEdit();
	}

	/**
	 * Change of the enabled state; nothing is done with it.
	 *
	 * @param enabled - the new enabled state.
	 */
	public void changeEnabled(Boolean enabled) {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
	}


	/**
	 * @return true - always can delete..
	 */
	protected boolean canDelete() {
		return true;
	}

	public boolean isSupportEnabledCheckBox() {
		return true;
	}

	public boolean skipEditWhenNoUserInput() {
		// Returning true means the edit is skipped when the user gave no input.
		return true;
	}

	
	/**
	 * Nothing is applied to the peer.
	 */
	public void updateApplyToPeer() {
				
	}

	public String[] getTl1OperationConmmands() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH) };
	}
	
	/**
	 * Same ED ETH command as getTl1OperationConmmands, but reachable without an instance.
	 */
	public static String[] getTl1Command(){
		 
		return new String [] {Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH)};

	}
}
