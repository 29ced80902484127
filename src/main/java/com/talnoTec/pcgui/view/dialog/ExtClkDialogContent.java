/*
 * Provides the Swing panel that edits an external clock input: SSM quality level, clock format,
 * receive-on flag, line code, line mode, LBO and framing. setModelObject places each label/combo
 * pair on the enclosing dialog's grid, registers the combo listeners through setCombobox, then
 * hands the model to the superclass. getFromModel fills and selects the combos according to the
 * model's SSM standard and support items, and changeEnabled plus the two action handlers keep LBO,
 * line code and line mode enablement consistent with the chosen clock format. performEdit copies
 * the selections back into ExtClkDialogModel and the warning and error methods read the shared
 * enabled field.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ExtClkDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

@SuppressWarnings("serial")
public class ExtClkDialogContent extends InnerDialogContent
{
	/**
	 * Null until changeEnabled runs; the warning and input-error methods unbox it, so
	 * changeEnabled must have been called before any of them.
	 */
	private Boolean enabled ;
	private final DialogBoldLabel labelSSMQl = new DialogBoldLabel();
	private final DialogComboBox comboboxSSMQl = new DialogComboBox();
	private final DialogBoldLabel l_clkForm = new DialogBoldLabel();
	private final DialogComboBox cb_clkForm = new DialogComboBox();
	private final DialogBoldLabel l_rxOn = new DialogBoldLabel();
	private final DialogComboBox cb_rxOn =new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel l_framing = new DialogBoldLabel();
	private final DialogComboBox cb_framing = new DialogComboBox();
	private final DialogBoldLabel l_linecode = new DialogBoldLabel();
	private final DialogComboBox cb_linecode = new DialogComboBox();
	private final DialogBoldLabel l_LBO = new DialogBoldLabel();
	private final DialogComboBox cb_LBO = new DialogComboBox();
	private final DialogBoldLabel l_lineMode = new DialogBoldLabel();
	private final DialogComboBox cb_lineMode = new DialogComboBox(DSx1LineMode.class);
	/**
	 * Placed in the column to the right of the LBO combo by setModelObject.
	 */
	final DialogBoldLabel l_Feet = new DialogBoldLabel();
	
	public ExtClkDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Exceptions from jbInit are printed and swallowed, so construction always completes,
		// possibly with some label texts unset.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void changeEnabled(Boolean enabled) {
		// Format 2 MHz turns off LBO, line code and line mode. Example with enabled true and model
		// mode SHORT: T1UNF enables all three; E1UNF enables line code and line mode but not LBO.
		final DSx1FormatSignal  selectedObj=(DSx1FormatSignal) cb_clkForm.getSelectedItem();
		final boolean isLboSupport = !DSx1FormatSignal._2MHZ.equals(selectedObj); 
		this.enabled=enabled;
		comboboxSSMQl.setEnabled(enabled);
		cb_clkForm.setEnabled(enabled);
		cb_framing.setEnabled(enabled);
		ExtClkDialogModel model=(ExtClkDialogModel)this.model;
		// LBO enablement follows the model's stored line mode, not the combo's selection; with no
		// model it is left as it was.
		if (model!=null){
			DSx1LineMode mode = model.getLineMode();
			if (DSx1LineMode.SHORT.equals(mode)){
				cb_LBO.setEnabled(enabled && isLboSupport && DSx1FormatSignal.T1UNF.equals(selectedObj));
			} else {
				cb_LBO.setEnabled(false);
			}
		}
		cb_linecode.setEnabled(enabled && isLboSupport);
		cb_lineMode.setEnabled(enabled && isLboSupport);
		cb_rxOn.setEnabled(enabled);
	}
	
	@Override
	public void getFromModel() {
		ExtClkDialogModel model=(ExtClkDialogModel)this.model;
		if (model!=null){
			// The SSM quality list is the ANSI set when the system standard is ANSI and the ETSI
			// set for any other value, and the matching default is chosen when the model holds no
			// level.
			if (model.isSupported(SupportItem.SSM)){
				boolean isAnsi = false;
				if (Standard.ANSI.equals(model.getSystemSSMStandard())){
					final ObjectEnumerationType[] objValues=SSMQLevel.getSSMQLevelExtClkDSX1ANSIStandard();
					for (int i = 0; i < objValues.length; i++) {
						comboboxSSMQl.addItem(objValues[i]);
					}
					isAnsi = true;
				} else {
					final ObjectEnumerationType[] objValues=SSMQLevel.getSSMQLevelExtClkDSX1ETSIStandard();
					for (int i = 0; i < objValues.length; i++) {
						comboboxSSMQl.addItem(objValues[i]);
					}
				}
				if (model.getSsmql()==null){
					if (isAnsi ){
						comboboxSSMQl.setSelectedItem(SSMQLevel.getAnsiDsx1ExtClkDefaultValue());
					} else {
						comboboxSSMQl.setSelectedItem(SSMQLevel.getEtsiDsx1ExtClkDefaultValue());
					}
				} else {
					comboboxSSMQl.setSelectedItem(model.getSsmql());
				}
			}
			// The clock format list is always 2 MHz first, then T1UNF under ANSI or E1UNF
			// otherwise, so index 0 defaults a null format to 2 MHz.
			if (model.isSupported(SupportItem.EXTCLOCK_SDU)) {
				boolean isT1 = Standard.ANSI.equals(model.getSystemSSMStandard());
				cb_clkForm.addItem(DSx1FormatSignal._2MHZ);
				if (isT1){
					cb_clkForm.addItem(DSx1FormatSignal.T1UNF);
				} else {
					cb_clkForm.addItem(DSx1FormatSignal.E1UNF);
				}
				
				// ANSI gives AMI and B3ZS; ETSI gives HDB3, preceded by AMI unless the MLE16E card
				// item is supported; any other standard leaves the list empty.
				if (Standard.ANSI.equals(model.getSystemSSMStandard())){
					cb_linecode.addItem(DSx1LineCode.AMI);
					cb_linecode.addItem(DSx1LineCode.B3ZS);
				} else if  (Standard.ETSI.equals(model.getSystemSSMStandard())) {
					if (!model.isSupported(SupportItem.MLE16E_CARD)){
						cb_linecode.addItem(DSx1LineCode.AMI);
					}
					cb_linecode.addItem(DSx1LineCode.HDB3);
				}
				
				DSx1FormatSignal clkForm = model.getClkForm();
				if(clkForm == null) {
					cb_clkForm.setSelectedIndex(0);
				} else {
					cb_clkForm.setSelectedItem(clkForm);
				}
				DSx1FormatSignal frame = model.getFmt();
				// The framing combo holds only NONE, added in setCombobox, so index 0 selects
				// NONE.
				if(frame == null) {
					cb_framing.setSelectedIndex(0);
				} else {
					cb_framing.setSelectedItem(frame);
				}
				DSx1LineMode mode = model.getLineMode(); 
				if(mode == null) {
					cb_lineMode.setSelectedIndex(0);
				} else {
					cb_lineMode.setSelectedItem(mode);
				}
				DSx1LineCode lineCode = model.getLineCode();
				if(lineCode == null) {
					cb_linecode.setSelectedIndex(0);
				} else {
					cb_linecode.setSelectedItem(lineCode);
				}
				// For the MLE16E card the LONG line mode is removed and receive-on is fixed to YES
				// by removing NO; the removal runs after the line mode selection above.
				if (model.isSupported(SupportItem.MLE16E_CARD)) {
					cb_lineMode.removeItem(DSx1LineMode.LONG);
					cb_rxOn.removeItem(BoolYN.NO);
					cb_rxOn.setSelectedItem(BoolYN.YES);
					cb_rxOn.setEditable(false);
				} else {
					// A null receive-on value in the model is shown as YES.
					cb_rxOn.setSelectedItem(model.getRxOn()==null?BoolYN.YES:model.getRxOn());
				}
			}
		}
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ExtClkDialogModel.class;
	}
	
	@Override
	public WarningMessage getWarningMessageIfNeeded() {
		final ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		// Index 0 and index 1 of the selected clock sources are tested separately, so the array
		// needs at least two entries.
		final CAid[] clks = model.getSelectedClockSources();
		// The four branches below only apply when the port is being disabled while at least one
		// clock source is selected; each returns a localized message filled with the affected
		// sources. Example: sources {A, null} with no secondary source uses the first key with
		// argument A.
		if (this.enabled.booleanValue() == Boolean.FALSE.booleanValue() && (clks[0] != null || clks[1] != null)) {
			if (clks[0] != null && clks[1] == null && model.getSecondarySource() == null) {
				final WarningMessage warn = new WarningMessage();
				warn.setMessage(MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchIntClk"), //$NON-NLS-1$
								clks[0]));
				return warn;
			}
			if (clks[0] != null && clks[1] == null && model.getSecondarySource() != null) {
				final WarningMessage warn = new WarningMessage();
				warn.setMessage(MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchSecClk"), //$NON-NLS-1$
								clks[0], model.getSecondarySource()));
				return warn;
			}
			if (clks[0] == null && clks[1] != null) {
				final WarningMessage warn = new WarningMessage();
				warn.setMessage(MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeleteSecClk"), //$NON-NLS-1$
								clks[1]));
				return warn;
			}
			if (clks[0] != null && clks[1] != null) {
				final WarningMessage warn = new WarningMessage();
				warn.setMessage(MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriAndSecClk"), //$NON-NLS-1$
								clks[0], clks[1]));
				return warn;
			}
		}
		// While enabled, a newly chosen SSM quality of PROV or SMC that differs from the model's
		// value gives a warning. The combo must have a selection here, since the selected item is
		// dereferenced.
		if (model.isSupported(SupportItem.EXTCLOCK_SDU)
				&& this.enabled.booleanValue() == Boolean.TRUE.booleanValue()) {
			final SSMQLevel ssmQlLevelModel = model.getSsmql();
			final SSMQLevel selectedObj = (SSMQLevel) comboboxSSMQl.getSelectedItem();
			if (!selectedObj.equals(ssmQlLevelModel)
					&& (SSMQLevel.PROV.equals(selectedObj) || SSMQLevel.SMC.equals(selectedObj))){
				final WarningMessage warn = new WarningMessage();
				warn.setMessage(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.SSMQLBelowSys")); //$NON-NLS-1$
				return warn;
			}
		}		
		return null;
	}	
	
	@Override
	public String getWarningMessage() {
		final ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		// Uses the same four clock-source cases as getWarningMessageIfNeeded but returns only the
		// text, falling back to the superclass message otherwise.
		final CAid[] clks = model.getSelectedClockSources();
		if (this.enabled.booleanValue() == Boolean.FALSE.booleanValue() && (clks[0] != null || clks[1] != null)) {
			if (clks[0] != null && clks[1] == null && model.getSecondarySource() == null) {				
				return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchIntClk"), //$NON-NLS-1$
								clks[0]);
				
			}
			if (clks[0] != null && clks[1] == null && model.getSecondarySource() != null) {
				return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchSecClk"), //$NON-NLS-1$
								clks[0], model.getSecondarySource());
			}
			if (clks[0] == null && clks[1] != null) {
				return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeleteSecClk"), //$NON-NLS-1$
								clks[1]);
			}
			if (clks[0] != null && clks[1] != null) {
				return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriAndSecClk"), //$NON-NLS-1$
								clks[0], clks[1]);
			}
		}
		return super.getWarningMessage();
	}
	
	@Override
	public String getInputErrorMessage() {
		final ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		// Disabling a port that the model reports as used by a clock is an input error with its
		// own message.
		if (!this.enabled && model.isUsedByClock()) {
			return GlobalResources.getLocalString("ExtClkDialogContent.ErrorMsg.DisablePortWithClock"); //$NON-NLS-1$
		}
		return super.getInputErrorMessage();
	}
	
	@Override
	public boolean hasInputErrors() {
		// Only this one condition is checked; the superclass error check is not consulted.
		final ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		if (!this.enabled && model.isUsedByClock()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void setFocusOnErrorField() {
		final ExtClkDialogModel model = (ExtClkDialogModel) this.model;
		// The error concerns the enable state rather than a field in this panel, so no focus is
		// moved.
		if (!this.enabled && model.isUsedByClock()) {
			return;
		}
		super.setFocusOnErrorField();
	}
	
	@Override
	public boolean performEdit() {
		final ExtClkDialogModel model=(ExtClkDialogModel)this.model;
		if (model.isSupported(SupportItem.SSM)) {
			// The SSM level is saved only when SSM is supported, matching getFromModel, which
			// fills that combo only in the same case.
			model.setSsmql((SSMQLevel) comboboxSSMQl.getSelectedItem());
		}
		if (model.isSupported(SupportItem.EXTCLOCK_SDU)){
			model.setClkForm((DSx1FormatSignal) cb_clkForm.getSelectedItem());
			// Line mode and LBO are saved only when the line mode combo is visible (SDU support
			// level 3 in setVersionSupport) and enabled (clock format not 2 MHz); otherwise the
			// long LBO and line mode are cleared to null.
			if ( cb_lineMode.isVisible() && cb_lineMode.isEnabled()) {
				if (cb_LBO.isEnabled()){
					// The LBO cast follows the chosen mode: SHORT expects the DSx11LBO values that
					// setLineBO(true) puts in the combo, any other mode a DSx1LBOLong value.
					if (DSx1LineMode.SHORT.equals(cb_lineMode.getSelectedItem())) {
						model.setLboShort((DSx11LBO) cb_LBO.getSelectedItem());
					} else {
						model.setLboLong((DSx1LBOLong) cb_LBO.getSelectedItem());
					}
				}
				model.setLineMode((DSx1LineMode) cb_lineMode.getSelectedItem());
			} else {
				model.setLboLong(null);
				model.setLineMode(null);
			}
			// A disabled line code combo leaves the model's line code unchanged rather than
			// clearing it.
			if (cb_linecode.isEnabled()){
				model.setLineCode((DSx1LineCode) cb_linecode.getSelectedItem());
			}
			
			model.setRxOn((BoolYN)cb_rxOn.getSelectedItem());
		}
		// The model's own performEdit decides the result returned to the dialog.
		return model.performEdit();
	}
	
	private void jbInit() throws Exception
	{
		this.setLayout(new GridBagLayout());
		// Width is fixed at 230 pixels with a zero height.
		this.setPreferredSize(new Dimension(230, 0));
		this.setMaximumSize(new Dimension(230, 0));
		this.setMaximumSize(new Dimension(230, 0));
		
		
		this.labelSSMQl.setText(GlobalResources.getLocalString("ExtClkDialogContent.label.SSMQl")); //$NON-NLS-1$
		
		
		// Several label texts reuse resource keys from other DSx1 and T1 dialog contents.
		this.l_framing.setText(GlobalResources.getLocalString("DSx1DialogContent.Framing")); //$NON-NLS-1$
		this.l_linecode.setText(GlobalResources.getLocalString("T1DialogContent.LineCodeLabel")); //$NON-NLS-1$
		this.l_LBO.setText(GlobalResources.getLocalString("DSx1DialogContent.LBOLabel")); //$NON-NLS-1$
		this.l_lineMode.setText(GlobalResources.getLocalString("DSx1DialogContent.label.LineMode")); //$NON-NLS-1$
		this.l_Feet.setText(GlobalResources.getLocalString("DSx1DialogContent.label.Feet")); //$NON-NLS-1$
		this.l_clkForm.setText(GlobalResources.getLocalString("ExtClkDialogContent.label.clkForm")); //$NON-NLS-1$
		this.l_rxOn.setText(GlobalResources.getLocalString("ExtClkDialogContent.label.rxOn")); //$NON-NLS-1$
	}
	
	private void setCombobox() {
		
		// Clears the three lists that getFromModel and this method fill, then gives framing its
		// only entry, NONE, and keeps it disabled.
		this.cb_framing.removeAllItems();
		this.cb_linecode.removeAllItems();
		this.cb_clkForm.removeAllItems();
		
		this.cb_framing.setEnabled(false);
		this.cb_framing.addItem(DSx1FormatSignal.NONE);
		
		
		// Changing the clock format or line mode reruns the enablement logic in the two action
		// handlers below.
		this.cb_clkForm.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				cb_clkForm_actionPreformed();
				
			}
		});
		this.cb_lineMode.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				cb_lineMode_actionPreformed();
				
			}
		});
	}
	@Override
	public void setModelObject(DialogModel model) {
		// Components are added to the enclosing dialog content, not to this panel, and that
		// content is cast to MultipleEntitiesDialogContent to set its label.
		DialogContent dialog = this.getControlDialog().getDialogContent();
		((MultipleEntitiesDialogContent)dialog).setLabelText(GlobalResources.getLocalString("ExtClkDialogContent.label.RX"));
		// Rows start at gridy 2 and each pair advances one row: clock format 2, receive-on 3, SSM
		// 4, line code 5, line mode 6, LBO with the feet label 7, framing 8.
		int rowCount = 2;
		GridBagConstraints grids = new GridBagConstraints(0, rowCount, 1, 1, 1.0d,
				1.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		dialog.add(this.l_clkForm,  grids);

		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		dialog.add(this.cb_clkForm,  grids);

		grids.gridx = 0; 
		grids.gridy++;
		grids.insets = new Insets(7, 5, 0, 0);
		grids.gridwidth = 1;

		dialog.add(this.l_rxOn,  grids);
		
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);	
		dialog.add(this.cb_rxOn,  grids);
		
		grids.gridx = 0; 
		grids.gridy++;
		grids.insets = new Insets(7, 5, 0, 0);
		grids.gridwidth = 1;
		
		dialog.add(this.labelSSMQl,  grids);
		
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);	
		dialog.add(this.comboboxSSMQl,  grids);

		grids.gridx = 0; 
		grids.gridy++;
		grids.insets = new Insets(7, 5, 0, 0);
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		dialog.add(this.l_linecode,  grids);
		
		++grids.gridx;
		grids.fill = GridBagConstraints.HORIZONTAL;
		dialog.add(this.cb_linecode,  grids);

		grids.gridx = 0; 
		grids.gridy++;
		grids.insets = new Insets(7, 5, 0, 0);
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		dialog.add(this.l_lineMode,  grids);
		
		++grids.gridx;
		grids.fill = GridBagConstraints.HORIZONTAL;
		dialog.add(this.cb_lineMode,  grids);

		grids.gridx = 0; 
		grids.gridy++;
		grids.insets = new Insets(7, 5, 0, 0);
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		dialog.add(this.l_LBO,  grids);
		
		++grids.gridx;
		grids.fill = GridBagConstraints.HORIZONTAL;
		dialog.add(this.cb_LBO,  grids);
		
		++grids.gridx;
		grids.fill = GridBagConstraints.HORIZONTAL;
		dialog.add(this.l_Feet,  grids);
		
		grids.gridx = 0; 
		grids.gridy++;
		grids.insets = new Insets(7, 5, 0, 0);
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		grids.weighty = 1.0;
		dialog.add(this.l_framing,  grids);

		++grids.gridx;
		grids.fill = GridBagConstraints.HORIZONTAL;
		dialog.add(this.cb_framing,  grids);

		// Runs after all components are placed and before the superclass receives the model.
		setCombobox();
		
		super.setModelObject(model);
	}
	/**
	 * @param isShort True for short line and false for long line
	 */
	private void setLineBO(boolean isShort) {
		this.cb_LBO.removeAllItems();
		if (isShort){
			this.cb_LBO.addItem(DSx11LBO.MAX133);
			this.cb_LBO.addItem(DSx11LBO.MAX266);
			this.cb_LBO.addItem(DSx11LBO.MAX399);
			this.cb_LBO.addItem(DSx11LBO.MAX533);
			this.cb_LBO.addItem(DSx11LBO.MAX655);
		} else {
			this.cb_LBO.addItem(DSx1LBOLong.LBO_NEG225DB);
			this.cb_LBO.addItem(DSx1LBOLong.LBO_NEG15DB);
			this.cb_LBO.addItem(DSx1LBOLong.LBO_NEG75DB);
			this.cb_LBO.addItem(DSx1LBOLong.LBO_0DB);
			this.cb_LBO.setSelectedItem(DSx1LBOLong.LBO_0DB);
		}
	}
	
	/**
	 * 2 MHz disables LBO, line code and line mode; E1UNF enables line code and line mode only;
	 * T1UNF enables all three. The line mode handler then runs so LBO also reflects the current
	 * mode.
	 */
	public void cb_clkForm_actionPreformed() {
		final DSx1FormatSignal  selectedObj=(DSx1FormatSignal) cb_clkForm.getSelectedItem();
		final boolean isLboSupport = !DSx1FormatSignal._2MHZ.equals(selectedObj); 
		cb_LBO.setEnabled(isLboSupport && DSx1FormatSignal.T1UNF.equals(selectedObj) );
		cb_linecode.setEnabled(isLboSupport);
		cb_lineMode.setEnabled(isLboSupport);
		cb_lineMode_actionPreformed();		
	}

	public void cb_lineMode_actionPreformed() {
		final DSx1FormatSignal  selectedObj=(DSx1FormatSignal) cb_clkForm.getSelectedItem();
		// LBO can be enabled only for T1UNF; with no line mode selected nothing changes.
		final boolean isLboSupport = DSx1FormatSignal.T1UNF.equals(selectedObj);
		if ( cb_lineMode.getSelectedItem() != null) {
			cb_LBO.setEnabled(isLboSupport && DSx1FormatSignal.T1UNF.equals(selectedObj) );
			// SHORT refills the LBO list with the short values; any other mode disables the LBO
			// combo.
			if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
				setLineBO(true);
				cb_LBO.setSelectedItem(DSx1LBOLong.LBO_0DB);
			} else {
				cb_LBO.setEnabled(false);
			}
		}	
	}
	
	@Override
	public boolean skipEditWhenNoUserInput() {
		// The edit is performed even when the user changed nothing.
		return false;
	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		// One TL1 command is issued, built from the SET verb and the CLK modifier.
		return new String[]{ getTl1Command() };
	}
	
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.CLK);	
	}

	@Override
	public 	void setVersionSupport(final MLSupport ver) {
		// A support level of 3 makes a control visible, and each label and combo also receives the
		// raw level through setSupport. SSM controls follow the SSM level and the SDU controls
		// follow the SDU external clock level.
		this.comboboxSSMQl.setVisible(ver.getSSMSupport()==3);
		this.labelSSMQl.setVisible(ver.getSSMSupport()==3);
		this.comboboxSSMQl.setSupport(ver.getSSMSupport());
		this.labelSSMQl.setSupport(ver.getSSMSupport());
		// Framing is always hidden and given support level 1.
		this.l_framing.setVisible(false);
		this.cb_framing.setVisible(false);
		this.cb_framing.setSupport(1);
		this.l_framing.setSupport(1);
		this.l_linecode.setVisible(ver.getSDUExtClockSupport()==3);
		this.cb_linecode.setVisible(ver.getSDUExtClockSupport()==3);
		this.l_linecode.setSupport(ver.getSDUExtClockSupport());
		this.cb_linecode.setSupport(ver.getSDUExtClockSupport());
		this.l_LBO.setVisible(ver.getSDUExtClockSupport()==3);
		this.cb_LBO.setVisible(ver.getSDUExtClockSupport()==3);
		this.cb_LBO.setSupport(ver.getSDUExtClockSupport());
		this.l_LBO.setSupport(ver.getSDUExtClockSupport());
		this.l_lineMode.setVisible(ver.getSDUExtClockSupport()==3);
		this.cb_lineMode.setVisible(ver.getSDUExtClockSupport()==3);
		this.l_lineMode.setSupport(ver.getSDUExtClockSupport());
		this.cb_lineMode.setSupport(ver.getSDUExtClockSupport());
		this.l_clkForm.setVisible(ver.getSDUExtClockSupport()==3);
		this.cb_clkForm.setVisible(ver.getSDUExtClockSupport()==3);
		this.l_rxOn.setVisible(ver.getSDUExtClockSupport()==3);
		this.cb_rxOn.setVisible(ver.getSDUExtClockSupport()==3);
		this.l_clkForm.setSupport(ver.getSDUExtClockSupport());
		this.cb_clkForm.setSupport(ver.getSDUExtClockSupport());
		this.l_rxOn.setSupport(ver.getSDUExtClockSupport());
		this.cb_rxOn.setSupport(ver.getSDUExtClockSupport());
	}	

}
