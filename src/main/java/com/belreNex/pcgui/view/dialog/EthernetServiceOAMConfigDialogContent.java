/*
 * Lets the user pick an Ethernet OAM mode for the network element and applies it through
 * EthernetServiceOAMConfigDialogModel. getFromModel loads the current mode into the combo box. The
 * validation methods decide what the user sees before committing: hasInputErrors and
 * getInputErrorMessage block the edit while the model reports a MEP assigned to a port.
 * needWarning and getWarningMessage flag a mode change while CFM domains exist. performEdit then
 * clears CFM entities if the mode changes, stores the new mode and commits; a TL1 failure is shown
 * in an error dialog naming the requested mode.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EthernetServiceOAMConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;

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
	
	private final DialogBoldLabel l_ethOam = new DialogBoldLabel();
	/**
	 * Built from EthOAM.class, so every item is an EthOAM value; the casts in the methods below
	 * depend on that.
	 */
	private final DialogComboBox cb_ethOam = new DialogComboBox(EthOAM.class);
	
	public EthernetServiceOAMConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			this.jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// Shows each enum value by its localized name while the selected item stays the EthOAM
		// value itself.
		ListCellRenderer ethOam_renderer = new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				label.setText(GlobalResources.getLocalString(value));
				return label;
			}
		};
		cb_ethOam.setRenderer(ethOam_renderer);
		
	}

	/**
	 * Warns only when the selection counts as a change and at least one CFM domain exists on the
	 * element; getWarningMessage repeats this test so the flag and the text agree.
	 */
	public boolean needWarning() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		boolean isEthOamChange = model.isEthOamChange((EthOAM) cb_ethOam.getSelectedItem());
		if(isEthOamChange && model.getMetaLightNE().getCFMDomainSet().getAllCfmDomainCount() >0) {
			return true;
		}
		return false;
	}

	public String getWarningMessage() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		boolean isEthOamChange = model.isEthOamChange((EthOAM) cb_ethOam.getSelectedItem());
		if(isEthOamChange && model.getMetaLightNE().getCFMDomainSet().getAllCfmDomainCount() >0) {
			// Compares by getValue rather than by identity to choose the text: a switch to Y1731
			// while, say, 2 domains exist gives EthOamChangeY1731, and any other target gives
			// EthOamChangeCFM.
			if(EthOAM.Y1731.getValue() == ((EthOAM) cb_ethOam.getSelectedItem()).getValue()) {
				return GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.WarnMsg.EthOamChangeY1731");
			}else {
				return GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.WarnMsg.EthOamChangeCFM");
			}
		}
		// No change or no CFM domains, so the base class message is used.
		return super.getWarningMessage();
	}
	
	@Override
	public boolean hasInputErrors() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		// Depends only on model state, not on the combo selection, so an assigned MEP blocks the
		// edit whatever mode is chosen; getInputErrorMessage must keep the same test.
		if(model.ifHasMepAssignedToPort()){
			return true;
		}
		return false;
	}
	
	public String getInputErrorMessage() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		if(model.ifHasMepAssignedToPort()){
			return GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.ErrorMsg.MEPAssignedToPort");
		}
		return super.getInputErrorMessage();
	}
	
	/**
	 * Left empty: the only input error checked comes from model state, not from a field on this
	 * panel.
	 */
	public void setFocusOnErrorField() {
		
	}

	public boolean performEdit() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		EthOAM selectedEthOam = (EthOAM) cb_ethOam.getSelectedItem();
		try {
			// The change test runs before setEthOam, so it sees the model as it was before this
			// edit; the CFM entities are deleted before the new mode is stored and committed.
			boolean isEthOamChange = model.isEthOamChange(selectedEthOam);
			if(isEthOamChange) {
				model.deleteAllCFMEntitiesIfNeeded();
			}
			model.setEthOam(selectedEthOam);
			model.performEdit();
		} catch (TL1ErrorException exc) {
			exc.printStackTrace();
			// The trimmed TL1 error text fills {0} and the localized requested mode fills {1} in
			// the CannotChangeMode template.
			String tl1Error = exc.getTL1Error().getErrorDescription().trim();
			String selectedEthOamStr = GlobalResources.getLocalString(selectedEthOam);
			Object[] params = {tl1Error, selectedEthOamStr};
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.ErrorMsg.CannotChangeMode"), params));
		}catch(Exception e) {
			e.printStackTrace();
		}
		// Returns true on every path; a failure is reported only through the error dialog or the
		// stack trace.
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {
		return EthernetServiceOAMConfigDialogModel.class;
	}

	public void getFromModel() {
		EthernetServiceOAMConfigDialogModel model = (EthernetServiceOAMConfigDialogModel) this.model;
		cb_ethOam.setSelectedItem(model.getEthOam());

	}

	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		
		l_ethOam.setText(GlobalResources.getLocalString("EthernetServiceOAMConfigDialogContent.Label.EthOam"));
		
		this.addComponentsToGrid();
	}

	/**
	 * Pins the minimum, maximum and preferred size to the given size so a layout manager keeps the
	 * panel at exactly that size.
	 */
	public void setSize(Dimension size) {
		super.setSize(size);
		this.setMaximumSize(size);
		this.setMinimumSize(size);
		this.setPreferredSize(size);
	}
	
	private void addComponentsToGrid() {
		int row = 0;
		// A single row: the label sits in column 0 without fill and the combo in column 1 fills
		// horizontally; both columns have weightx 1.0, so extra width is split between them.
		this.add(l_ethOam, new GridBagConstraints(0, row, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 25, 25, 0), 0, 0));
		this.add(cb_ethOam, new GridBagConstraints(1, row, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 25, 30), 0, 0));
	}

	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	
	public static String getTl1Command() {
		// The one command this dialog issues, built from verb ED and modifier SYS.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS);
	}
}
