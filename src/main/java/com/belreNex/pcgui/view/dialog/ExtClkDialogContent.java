/*
 * Inner content for an external clock input, hosted inside a MultipleEntitiesDialogContent whose
 * label and grid it changes in getFromModel. The outer dialog passes the port's enabled state in
 * through changeEnabled. When the element supports SSM, an SSM quality-level label and combo are
 * added to the outer dialog, filled with ANSI or ETSI levels according to the system SSM standard.
 * Disabling a port the model reports as used by a clock is an input error. Disabling while clock
 * sources are selected gives a warning whose text depends on which of the two sources is set.
 * performEdit copies the chosen level into the model only with SSM support, then commits.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ExtClkDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ExtClkDialogContent extends InnerDialogContent {
	
	/**
	 * Null until changeEnabled is called; needWarning, getWarningMessage and the input-error
	 * checks unbox it, so it must be set before they run.
	 */
	private Boolean enabled;
	
	/**
	 * The SSM label and combo start hidden and are added to the outer dialog's grid, not to this
	 * panel.
	 */
	private final DialogPlainLabel labelSSMQl = new DialogPlainLabel();
	private final DialogComboBox comboboxSSMQl = new DialogComboBox();
	
	public ExtClkDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void changeEnabled(Boolean newEnabled) {
		enabled = newEnabled;
	}

	public void getFromModel() {
		MultipleEntitiesDialogContent dialog = ((MultipleEntitiesDialogContent)this.getControlDialog().getDialogContent());
		dialog.setLabelText(GlobalResources.getLocalString("ExtClkDialogContent.label.RX"));
		ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		if (model != null && model.isSupported(SupportItem.SSM)) {
			int rowCount=2;
			// Placed in row 2 of the outer dialog; the combo starts at column 1 but its left inset
			// of -63 pulls it back toward the label.
			dialog.add(labelSSMQl, new GridBagConstraints(0,rowCount,2,1,0.0D,0.0D,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 5, 0, 0),0,0));
			dialog.add(comboboxSSMQl, new GridBagConstraints(1,rowCount,2,1,0.0D,0.0D,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5, -63, 0, 0),0,0));
			comboboxSSMQl.setVisible(true);
			labelSSMQl.setVisible(true);
			boolean isAnsi = false;
			
			// Any standard other than ANSI, null included, falls through to the ETSI level list.
			if (Standard.ANSI.equals(model.getSystemSSMStandard()))  {
				ObjectEnumerationType objValues[] = SSMQLevel.getSSMQLevelExtClkDSX1ANSIStandard();
				for ( int i=0; i< objValues.length; i++ ) {
					comboboxSSMQl.addItem(objValues[i]);
				}
				isAnsi = true;
			}else {
				ObjectEnumerationType objValues[] = SSMQLevel.getSSMQLevelExtClkDSX1ETSIStandard();
				for ( int i=0; i< objValues.length; i++ ) {
					comboboxSSMQl.addItem(objValues[i]);
				}
			}
			
			// With no stored level, the combo shows the default for the chosen standard; otherwise
			// it shows the model's level.
			if (model.getSsmql() == null)
			{
				if(isAnsi) {
					comboboxSSMQl.setSelectedItem (SSMQLevel.getAnsiDsx1ExtClkDefaultValue());
				}else {
					comboboxSSMQl.setSelectedItem (SSMQLevel.getEtsiDsx1ExtClkDefaultValue());
				}
			} else {
				comboboxSSMQl.setSelectedItem (model.getSsmql());
			}
		}
	}

	public Class<? extends DialogModel> getModelClass() {
		return ExtClkDialogModel.class;
	}

	public boolean needWarning() {
		ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		CAid[] clks = model.getSelectedClockSources();
		// True only when the port is being disabled and at least one of the two selected clock
		// sources, index 0 or 1, is set.
		return (enabled.booleanValue() == Boolean.FALSE.booleanValue() && (clks[0] != null || clks[1] != null));
	}

	public String getWarningMessage() {
		ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		CAid[] clks = model.getSelectedClockSources();
		if (enabled.booleanValue() == Boolean.FALSE.booleanValue() && (clks[0] != null || clks[1] != null)) {
			// Only clks[0] set and no secondary source gives DeletePriSwitchIntClk with clks[0].
			// Only clks[0] set with a secondary source gives DeletePriSwitchSecClk with clks[0]
			// and that source. Only clks[1] set gives DeleteSecClk. Both set gives
			// DeletePriAndSecClk with both.
			if (clks[0] != null && clks[1] == null && model.getSecondarySource() == null) {
				return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchIntClk"), clks[0]);
			} else if (clks[0] != null && clks[1] == null && model.getSecondarySource() != null) {
				return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchSecClk"), clks[0], model.getSecondarySource());
			} else if (clks[0] == null && clks[1] != null) {
				return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeleteSecClk"), clks[1]);
			} else if (clks[0] != null && clks[1] != null) {
				return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriAndSecClk"), clks[0], clks[1]);
			}
		}
		
		return super.getWarningMessage();
	}
	
	public String getInputErrorMessage() {
		ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		// The same test as hasInputErrors and setFocusOnErrorField: disabling a port the model
		// reports as used by a clock.
		if(!this.enabled && model.isUsedByClock()) {
			return GlobalResources.getLocalString("ExtClkDialogContent.ErrorMsg.DisablePortWithClock");
		}else {
			return super.getInputErrorMessage();
		}
	}

	public boolean hasInputErrors() {
		ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		if(!this.enabled && model.isUsedByClock()) {
			return true;
		}else {
			return false;
		}
	}

	public void setFocusOnErrorField() {
		ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		// That error belongs to no field on this panel, so focus is left alone; other errors go to
		// the base class.
		if(!this.enabled && model.isUsedByClock()) {
			return;
		}else {
			super.setFocusOnErrorField();
		}
		
	}

	public boolean performEdit() {
		ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		// Mirrors getFromModel: the level is read from the combo only when SSM is supported, the
		// same case in which the combo was filled.
		if(model.isSupported(SupportItem.SSM)) {
			model.setSsmql((SSMQLevel) comboboxSSMQl.getSelectedItem());
		}
		return  model.performEdit();
	}

	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		// Fixes the preferred width at 230; the height of 0 leaves the vertical size to the
		// layout.
		this.setPreferredSize(new Dimension(230, 0));
		this.setMaximumSize(new Dimension(230, 0));
		this.setMaximumSize(new Dimension(230, 0));
		labelSSMQl.setText(GlobalResources.getLocalString("ExtClkDialogContent.label.SSMQl"));
		comboboxSSMQl.setVisible(false);
		labelSSMQl.setVisible(false);
		
	}

	public boolean skipEditWhenNoUserInput() {
		return true;
	}

	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}

	public static String getTl1Command() {
		// Built from verb SET and modifier CLK.
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.CLK);
	}

}
