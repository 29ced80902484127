/*
 * Edits the framing and line code of an E1 port, shown as one side of a pair of
 * InnerDualDialogContent panels. createPeerContent builds the second panel and attaches one shared
 * listener to the combos on both sides, so any change calls checkCompatibility. The tri-state
 * enabled value set by changeEnabled drives the warnings and errors. Warnings are raised when
 * disabling a CO port that has clock sources or connections, when disabling a non-CO port with
 * active connections, or when the model reports that a line code or framing change will affect it.
 * The two sides are compared on enabled state and framing only, and performEdit writes both combo
 * values to E1DialogModel.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.E1FormatSignal;
import com.zalvaLix.mlenum.E1LineCode;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.E1DialogModel;
import com.zalvaLix.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

@SuppressWarnings("serial")
public class E1DialogContent extends InnerDualDialogContent {
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private DialogBoldLabel l_framing = new DialogBoldLabel();
	private DialogComboBox cb_framing = new DialogComboBox(E1FormatSignal.class);
	private DialogBoldLabel l_linecode = new DialogBoldLabel();
	private DialogComboBox cb_linecode = new DialogComboBox(E1LineCode.class);
	private DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
	/**
	 * Stays null until changeEnabled is called. Tests use == Boolean.TRUE or == Boolean.FALSE, so
	 * null matches neither and triggers no state-based warning or error.
	 */
	private Boolean enabled;

	public E1DialogContent(ControlDialog controlDialog) {
		super(controlDialog);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public InnerDualDialogContent createPeerContent() {
		// The peer shares this dialog's controlDialog.
		E1DialogContent peerContent = new E1DialogContent(controlDialog);

		// Re-check compatibility whenever a combo box changes on either side.
		ItemListener itemListener = new BoxListener();
		this.cb_framing.addItemListener(itemListener);
		peerContent.cb_framing.addItemListener(itemListener);
		this.cb_linecode.addItemListener(itemListener);
		peerContent.cb_linecode.addItemListener(itemListener);

		// This links the peer back to this instance; the comparing methods on either side cast
		// peerContent to E1DialogContent.
		peerContent.peerContent = this;
		return peerContent;
	}

	@Override
	public void checkCompatibility() {

	}

	private class BoxListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent evt) {
			checkCompatibility();
		}
	}

	@Override
	public void changeEnabled(Boolean enabled) {
		this.enabled = enabled;
		// Null is treated as disabled for the widgets but stored as null. Example:
		// changeEnabled(null) greys out the combos, yet needWarning skips the disable warnings.
		boolean isEnabled = enabled != null && enabled;

		setEnabled(isEnabled);
		l_framing.setEnabled(isEnabled);
		cb_framing.setEnabled(isEnabled);

		l_linecode.setEnabled(isEnabled);
		cb_linecode.setEnabled(isEnabled);

		// Enabling or disabling one side can change how it compares with the peer, so
		// compatibility is re-checked.
		checkCompatibility();
	}

	@Override
	public void getFromModel() {
		E1DialogModel model = (E1DialogModel) this.model;

		// Values are read by the keys "FTM" and "LineCode" and cast to each combo's enum type.
		E1FormatSignal framing = (E1FormatSignal) model
				.getEnumerationValue("FTM");
		cb_framing.setSelectedItem(framing);

		E1LineCode code = (E1LineCode) model.getEnumerationValue("LineCode");
		cb_linecode.setSelectedItem(code);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return E1DialogModel.class;
	}

	@Override
	public boolean needWarning() {
		E1DialogModel model = (E1DialogModel) this.model;

		// The messages report index 0 as the primary and index 1 as the secondary clock source, so
		// this code expects at least two entries.
		CAid[] clks = model.getSelectedClockSources();

		// The first three cases apply only when the port is explicitly disabled. The line code and
		// framing checks apply in any state and use each combo's enum value.
		return (enabled == Boolean.FALSE
				&& model.isCO() && (clks[0]!=null || clks[1]!=null))

				|| (enabled == Boolean.FALSE
						&& model.isCO() && model.hasConnections())

				|| (enabled == Boolean.FALSE
						&& !model.isCO() && model.hasActiveConnections())

				|| model.willAffectByLineCodeChange((E1LineCode) cb_linecode
						.getEnumValue())

				|| model.willAffectByFramingChange((E1FormatSignal) cb_framing
						.getEnumValue());
	}

	@Override
	public String getWarningMessage() {
		E1DialogModel model = (E1DialogModel) this.model;

		CAid[] clks = model.getSelectedClockSources();

		// The order here differs from needWarning: clock sources, then non-CO active connections,
		// then line code, then framing, then CO connections. Example: disabling a CO port that has
		// both a clock source and connections reports only the clock message.
		if (enabled == Boolean.FALSE
				&& model.isCO() && (clks[0]!=null || clks[1]!=null)) {

			// With only the primary source selected, the message depends on whether the clock
			// already has a secondary source; if it does, that source is included in the message.
			if (clks[0] != null
					&& clks[1] == null
					&& model.getClock().getSecondarySource() == null)

				return MessageFormat
						.format(
								GlobalResources
										.getLocalString("E1DialogContent.WarnMsg.DeletePriSwitchIntClk"),
										new Object[] { clks[0] });
			if (clks[0] != null
					&& clks[1] == null
					&& model.getClock().getSecondarySource() != null)

				return MessageFormat
						.format(
								GlobalResources
										.getLocalString("E1DialogContent.WarnMsg.DeletePriSwitchSecClk"),
										new Object[] {
											clks[0],
											model.getClock().getSecondarySource()});

			else if (clks[0] == null && clks[1] != null)
				return MessageFormat
						.format(
								GlobalResources
										.getLocalString("E1DialogContent.WarnMsg.DeleteSecClk"),
										new Object[] { clks[1] });

			else if (clks[0] != null && clks[1] != null)
				return MessageFormat
						.format(
								GlobalResources
										.getLocalString("E1DialogContent.WarnMsg.DeletePriAndSecClk"),
										new Object[] { clks[0], clks[1] });

		} else if (enabled == Boolean.FALSE
				&& !model.isCO() && model.hasActiveConnections())
			return GlobalResources
					.getLocalString("E1DialogContent.WarnMsg.HasActiveConnections");

		else if (((E1DialogModel) this.model)
				.willAffectByLineCodeChange((E1LineCode) cb_linecode.getEnumValue()))
			return GlobalResources
					.getLocalString("E1DialogContent.WarnMsg.LineCodeChanged");

		else if (((E1DialogModel) this.model)
				.willAffectByFramingChange((E1FormatSignal) cb_framing.getEnumValue()))
			return GlobalResources
					.getLocalString("E1DialogContent.WarnMsg.FramingChanged");

		else if (enabled == Boolean.FALSE
				&& model.isCO() && model.hasConnections() )
			return GlobalResources
					.getLocalString("E1DialogContent.WarnMsg.WillDeleteConnections");

		// This is reached when no case above matches.
		return super.getWarningMessage();
	}

	@Override
	public boolean hasInputErrors() {
		// Empty combos count as an error only when the port is explicitly enabled.
		return (enabled == Boolean.TRUE && cb_framing.getSelectedItem() == null)
				|| (enabled == Boolean.TRUE && cb_linecode.getSelectedItem() == null);
	}

	@Override
	public String getInputErrorMessage() {
		// Framing is checked before line code, in the same order setFocusOnErrorField uses.
		if (cb_framing.getSelectedItem() == null)
			return GlobalResources
					.getLocalString("E1DialogContent.ErrorMsg.FramingFieldEmpty");
		else if (cb_linecode.getSelectedItem() == null)
			return GlobalResources
					.getLocalString("E1DialogContent.ErrorMsg.LineCodeFieldEmpty");
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		if (cb_framing.getSelectedItem() == null)
			cb_framing.requestFocus();
		else if (cb_linecode.getSelectedItem() == null)
			cb_linecode.requestFocus();
		else
			super.setFocusOnErrorField();
	}

	@Override
	public boolean performEdit() {
		E1DialogModel model = ((E1DialogModel) this.model);
		// Values are read with getEnumValue, the same accessor the warning checks use.
		model.setFMT((E1FormatSignal) cb_framing.getEnumValue());
		model.setLineCode((E1LineCode) cb_linecode.getEnumValue());

		return model.performEdit();
	}

	@Override
	public boolean hasComparingWarnings() {
		// Only enabled state and framing are compared, so the two sides may differ in line code
		// without a warning.
		return enabled != ((E1DialogContent) peerContent).enabled
				|| cb_framing.getSelectedItem() != ((E1DialogContent) peerContent).cb_framing
						.getSelectedItem();
	}

	@Override
	public boolean hasComparingErrors() {
		// Differences between the two sides are only ever reported as warnings, never as errors.
		return false;
	}

	@Override
	public String getComparingWarningMessage() {
		// A difference in enabled state takes precedence over a difference in framing.
		if (enabled != ((E1DialogContent) peerContent).enabled)
			return GlobalResources
					.getLocalString("E1DialogContent.ErrorMsg.StateIncompatible");
		else if (cb_framing.getSelectedItem() != ((E1DialogContent) peerContent).cb_framing
				.getSelectedItem())
			return GlobalResources
					.getLocalString("E1DialogContent.ErrorMsg.FramingIncompatible");
		return super.getComparingWarningMessage();
	}

	/**
	 * Row 0 holds the section heading, and rows 1 and 2 hold the framing and line code pairs,
	 * indented 19 pixels beneath it.
	 */
	private void jbInit() throws Exception {
		l_framing.setText(GlobalResources
				.getLocalString("E1DialogContent.FramingLabel"));
		this.setLayout(gridBagLayout1);
		l_linecode.setText(GlobalResources
				.getLocalString("E1DialogContent.LineCodeLabel"));
		fieldLabel1.setText(GlobalResources
				.getLocalString("E1DialogContent.PortParametersLabel"));
		this.add(l_framing, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						19, 0, 0), 0, 0));
		this.add(cb_framing, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_linecode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						19, 0, 0), 0, 0));
		this.add(cb_linecode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

	}
}
