/*
 * Lets the user choose the system's Ethernet OAM mode from the EthOAM values. getFromModel selects
 * the current mode. A change of mode while CFM domains exist raises a warning whose text depends
 * on the target mode, and a MEP assigned to the port blocks the edit as an input error.
 * performEdit deletes the CFM entities when the mode changes, then sets the mode and sends the
 * edit through the model, reporting TL1 errors in a dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EthernetServiceOAMConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class EthernetServiceOAMConfigDialogContent extends DialogContent {

	// Components
	private final DialogBoldLabel l_ethOam = new DialogBoldLabel();
	private final DialogComboBox cb_ethOam = new DialogComboBox(EthOAM.class);

	// Constructors
	public EthernetServiceOAMConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Shows each EthOAM value by its localized string rather than its toString.
		ListCellRenderer ethOam_renderer = new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				label.setText(GlobalResources.getLocalString(value));
				return label;
			}
		};

		cb_ethOam.setRenderer(ethOam_renderer);
	}
	
	@Override
	public boolean needWarning() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		boolean isEthOamChange = model.isEthOamChange((EthOAM) cb_ethOam.getSelectedItem());
		// A warning needs both a mode change and at least one CFM domain; with zero domains a
		// change goes through silently.
		if (isEthOamChange && model.getMetaLightNE().getCFMDomainSet().getAllCfmDomainCount() > 0)
			return true;
		
		return false;
	}
	
	@Override
	public String getWarningMessage() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		
		boolean isEthOamChange = model.isEthOamChange((EthOAM) cb_ethOam.getSelectedItem());
		if (isEthOamChange && model.getMetaLightNE().getCFMDomainSet().getAllCfmDomainCount() > 0) { 
			// to Y1731
			if (EthOAM.Y1731.getValue() == ((EthOAM) cb_ethOam.getSelectedItem()).getValue()) {
				return GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.WarnMsg.EthOamChangeY1731");
			} else {	// to 802.1AG
				return GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.WarnMsg.EthOamChangeCFM");
			}
		}
		return super.getWarningMessage();
	}
	
	@Override
	public boolean hasInputErrors() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		// Depends only on model state, not on the selection, so it blocks the edit even when the
		// mode is unchanged.
		if (model.ifHasMepAssignedToPort()) {
			return true;
		}
		return false;
	}
	
	@Override
	public String getInputErrorMessage() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		if (model.ifHasMepAssignedToPort()) {
			return GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.ErrorMsg.MEPAssignedToPort");
		}
		return super.getInputErrorMessage();
	}
	
	@Override
	public void setFocusOnErrorField() {
	}

	@Override
	public boolean performEdit() {
		// CFM entities are deleted before the new mode is set, and only when the mode changes. A
		// TL1 failure shows the trimmed TL1 description and the localized mode name in an error
		// dialog, and other exceptions are printed. The method returns true in every case.
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		EthOAM selectedEthOam = (EthOAM)cb_ethOam.getSelectedItem();
		try {
			boolean isEthOamChange = model.isEthOamChange(selectedEthOam);
			if (isEthOamChange) {								// Delete all previous entities 
				model.deleteAllCFMEntitiesIfNeeded();			// and set the EthOAM
			}
			model.setEthOam(selectedEthOam);
			model.performEdit();
		} catch (TL1ErrorException exc) {
			exc.printStackTrace();
			String tl1Error = exc.getTL1Error().getErrorDescription().trim();
			String selectedEthOamStr = GlobalResources.getLocalString(selectedEthOam);
			Object[] params = {tl1Error, selectedEthOamStr};
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.ErrorMsg.CannotChangeMode"), params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EthernetServiceOAMConfigDialogModel.class;
	}

	@Override
	public void getFromModel() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		cb_ethOam.setSelectedItem(model.getEthOam());
	}

	// Initiates display & fields
	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());
		l_ethOam.setText(GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.Label.EthOam"));
		
		addComponentsToGrid();
	}

	@Override
	public void setSize(Dimension size) {
		// Setting minimum, maximum and preferred size to the same value keeps layout managers from
		// resizing the content.
		super.setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}

	/**
	 * Adds the label and the combo box to the grid
	 */
	private void addComponentsToGrid() {
		// Both cells sit in row 0 with weightx 1.0, so extra width is split evenly; only the combo
		// stretches to fill its cell.
		int row = 0;
		add(l_ethOam, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(20, 25, 25, 0), 0, 0));
		add(cb_ethOam, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(20, 10, 25, 30), 0, 0));

	}

	@Override
	public String[] getTl1OperationConmmands() {
		// Wraps the single ED command with the SYS modifier in an array.
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS);
	}
}
