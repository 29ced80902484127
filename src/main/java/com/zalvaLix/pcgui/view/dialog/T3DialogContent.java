/*
 * A Swing panel that edits the settings of a DS3 port: framing, line code, line build-out and two
 * ATM check boxes, all backed by a T3DialogModel. getFromModel prunes the framing choices by DS3
 * type and fills the controls, and performEdit writes the controls back and lets the model apply
 * them. The warning and error methods answer the hosting dialog before an edit is applied. The
 * comparing methods check this panel against a peer panel made by createPeerContent, reading the
 * peer's private fields directly.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.DS3FormatSignal;
import com.zalvaLix.mlenum.DS3LBO;
import com.zalvaLix.mlenum.DS3LineCode;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.T3DialogModel;
import com.zalvaLix.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * The Class T3DialogContent.
 */
public class T3DialogContent extends InnerDualDialogContent {
	/** The l_framing. */
	private final DialogBoldLabel l_framing = new DialogBoldLabel();

	/** The cb_framing. */
	private final DialogComboBox cb_framing = new DialogComboBox(DS3FormatSignal.class);

	/** The l_linecode. */
	private final DialogBoldLabel l_linecode = new DialogBoldLabel();

	/** The cb_linecode. */
	private final DialogComboBox cb_linecode = new DialogComboBox(DS3LineCode.class);

	/** The l_lbo. */
	private final DialogBoldLabel l_lbo = new DialogBoldLabel();

	/** The cb_lbo. */
	private final DialogComboBox cb_lbo = new DialogComboBox(DS3LBO.class);

	/** The field label4. */
	private final DialogPlainLabel fieldLabel4 = new DialogPlainLabel();

	/** The field label1. */
	private final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();

	/** The enabled. */
	private Boolean enabled;

	/** The ta_note. */
	private final DialogNoteLabel ta_note = new DialogNoteLabel();

	/** The is peer. */
	private boolean isPeer;

	/** The l_ds3mode. */
	private final DialogPlainLabel l_ds3mode = new DialogPlainLabel();

	/** The cb_atmscrambler. */
	private final MultiValueCheckBox cb_atmscrambler = new MultiValueCheckBox();

	/** The cb_atmheccoset. */
	private final MultiValueCheckBox cb_atmheccoset = new MultiValueCheckBox();

	/**
	 * Instantiates a new t3 dialog content.
	 * 
	 * @param newControlDialog
	 *            the new control dialog
	 * @param isPeer
	 *            the is peer
	 */
	public T3DialogContent(final ControlDialog newControlDialog, final boolean isPeer) {
		// Delegating first means jbInit builds the layout while isPeer is still false; the flag is
		// set only afterwards.
		this(newControlDialog);
		this.isPeer = isPeer;
	}

	/**
	 * Instantiates a new t3 dialog content.
	 * 
	 * @param newControlDialog
	 *            the new control dialog
	 */
	public T3DialogContent(final ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// Any exception from building the layout is printed and swallowed, so construction
			// finishes even if the panel is only partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public InnerDualDialogContent createPeerContent() {
		// The new panel is flagged as the peer and linked back to this one, so the comparing
		// methods on the peer read this panel's fields through peerContent.
		final T3DialogContent peerContent = new T3DialogContent(controlDialog, true);
		peerContent.peerContent = this;
		return peerContent;
	}

	@Override
	public void checkCompatibility() {
	}

	// Switch Enabled/Disabled state
	@Override
	public void changeEnabled(final Boolean enabled) {
		final T3DialogModel model = (T3DialogModel) this.model;
		final DS3Type type = model.getDS3Type();
		// The raw Boolean is kept, null included, because needWarning tests it against
		// Boolean.FALSE and the comparing methods compare it by reference with the peer's value.
		// For the widgets, null counts as disabled.
		this.enabled = enabled;
		final boolean isEnabled = enabled != null && enabled.booleanValue();
		this.setEnabled(isEnabled);
		this.l_framing.setEnabled(isEnabled);
		this.cb_framing.setEnabled(isEnabled);
		this.l_linecode.setEnabled(isEnabled);
		this.cb_linecode.setEnabled(isEnabled);
		this.l_lbo.setEnabled(isEnabled);
		this.cb_lbo.setEnabled(isEnabled);
		this.fieldLabel4.setEnabled(isEnabled);
		this.fieldLabel1.setEnabled(isEnabled);
		// The ATM boxes follow the port state only for ATM ports. For CHANN or UNCHANN they stay
		// disabled even when enabled is TRUE.
		this.cb_atmscrambler.setEnabled(type != DS3Type.ATM ? false : isEnabled);
		this.cb_atmheccoset.setEnabled(type != DS3Type.ATM ? false : isEnabled);
		this.checkCompatibility();
		// Only the peer panel triggers the other panel's check, so one call on the peer side runs
		// the check on both panels.
		if (this.isPeer) {
			peerContent.checkCompatibility();
		}
	}

	@Override
	public void getFromModel() {
		final T3DialogModel model = (T3DialogModel) this.model;
		final DS3Type type = model.getDS3Type();
		// The framing list is trimmed by type. ATM drops both UNFR and M13. CHANN defaults to M13
		// and drops UNFR. UNCHANN defaults to UNFR and drops M13. Any other type leaves the list
		// and default as built.
		if (type == DS3Type.ATM) {
			this.cb_framing.removeItem(DS3FormatSignal.UNFR);
			this.cb_framing.removeItem(DS3FormatSignal.M13);
		} else if (type == DS3Type.CHANN) {
			this.cb_framing.setDefaultValue(DS3FormatSignal.M13);
			this.cb_framing.removeItem(DS3FormatSignal.UNFR);
		} else if (type == DS3Type.UNCHANN) {
			this.cb_framing.setDefaultValue(DS3FormatSignal.UNFR);
			this.cb_framing.removeItem(DS3FormatSignal.M13);
		}
		// Non-ATM ports force the ATM boxes off. ATM ports only load their values here, and
		// changeEnabled decides whether they are enabled.
		if (type != DS3Type.ATM) {
			this.cb_atmscrambler.setEnabled(false);
			this.cb_atmheccoset.setEnabled(false);
		} else {
			this.cb_atmscrambler.setSelected(model.getATMScrambler());
			this.cb_atmheccoset.setSelected(model.getATMHECCOSet());
		}
		this.l_ds3mode.setText(GlobalResources.getLocalString(type));
		// An enabled port shows the model's stored values under the keys FTM, LineCode and LBOSet.
		// A disabled port shows each combo's default instead; for example, a disabled UNCHANN port
		// shows UNFR framing.
		if (model.getEnabled()) {
			final DS3FormatSignal framing = (DS3FormatSignal) model.getEnumerationValue("FTM");
			this.cb_framing.setSelectedItem(framing);
			final DS3LineCode code = (DS3LineCode) model.getEnumerationValue("LineCode");
			this.cb_linecode.setSelectedItem(code);
			final DS3LBO lbo = (DS3LBO) model.getEnumerationValue("LBOSet");
			this.cb_lbo.setSelectedItem(lbo);
		} else {
			this.cb_framing.setDefaultValueSelected();
			this.cb_linecode.setDefaultValueSelected();
			this.cb_lbo.setDefaultValueSelected();
		}
		// The note appears only on the non-peer side, and only when a peer exists whose DS3 type
		// differs from this one, for example ATM here and CHANN on the peer.
		if (!this.isPeer && this.getModelObject().isPeerAvailable() && model.getDS3Type() != model.getPeerDS3Type()) {
			this.ta_note.setText(GlobalResources.getLocalString("T3DialogContent.DS3IncompatibilityNote"));
			this.ta_note.setVisible(true);
		} else {
			this.ta_note.setVisible(false);
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return T3DialogModel.class;
	}

	@Override
	public boolean needWarning() {
		final T3DialogModel model = (T3DialogModel) this.model;
		final CAid[] clks = model.getSelectedClockSources();
		// True if any one holds: disabling a CO port that has a primary (clks[0]) or secondary
		// (clks[1]) clock source selected; disabling a CO port with connections; disabling a
		// non-CO port with active connections; or the model reports that the chosen line code or
		// framing would affect it. The disable cases need enabled to be exactly FALSE, so null
		// never triggers them. The array must hold at least two entries.
		return this.enabled == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null)
				|| this.enabled == Boolean.FALSE && model.isCO() && model.hasConnections()
				|| this.enabled == Boolean.FALSE && !model.isCO() && model.hasActiveConnections()
				|| model.willAffectByLineCodeChange((DS3LineCode) this.cb_linecode.getEnumValue())
				|| model.willAffectByFramingChange((DS3FormatSignal) this.cb_framing.getEnumValue());
	}

	@Override
	public String getWarningMessage() {
		final T3DialogModel model = (T3DialogModel) this.model;
		final CAid[] clks = model.getSelectedClockSources();
		// The first matching case wins. This order differs from needWarning: the line-code and
		// framing cases come before the CO-connections case. If primary and connections both
		// apply, the clock message is shown.
		if (this.enabled == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null)) {
			// Clock cases: only a primary selected and no secondary source on the clock gives
			// DeletePriSwitchIntClk. Only a primary with a secondary source configured gives
			// DeletePriSwitchSecClk, naming both. Only a secondary gives DeleteSecClk, and both
			// give DeletePriAndSecClk.
			if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() == null) {
				return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeletePriSwitchIntClk"), clks[0]);
			} else if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() != null) {
				return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeletePriSwitchSecClk"), clks[0], model.getClock().getSecondarySource());
			} else if (clks[0] == null && clks[1] != null) {
				return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeleteSecClk"), clks[1]);
			} else if (clks[0] != null && clks[1] != null) {
				return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeletePriAndSecClk"), clks[0], clks[1]);
			}
		} else if (this.enabled == Boolean.FALSE && !model.isCO() && model.hasActiveConnections()) {
			return GlobalResources.getLocalString("T3DialogContent.WarnMsg.HasActiveConnections");
		} else if (((T3DialogModel) this.model).willAffectByLineCodeChange((DS3LineCode) this.cb_linecode.getEnumValue())) {
			return GlobalResources.getLocalString("T3DialogContent.WarnMsg.LineCodeChanged");
		} else if (((T3DialogModel) this.model).willAffectByFramingChange((DS3FormatSignal) this.cb_framing.getEnumValue())) {
			return GlobalResources.getLocalString("T3DialogContent.WarnMsg.FramingChanged");
		} else if (this.enabled == Boolean.FALSE && model.isCO() && model.hasConnections()) {
			// Channelized ports get their own wording for the connections that would be deleted.
			return model.getDS3Type() == DS3Type.CHANN ? GlobalResources.getLocalString("T3DialogContent.WarnMsg.WillDeleteConnection.Channelized") : GlobalResources.getLocalString("T3DialogContent.WarnMsg.WillDeleteConnection");
		}
		return super.getWarningMessage();
	}

	@Override
	public boolean hasInputErrors() {
		// An empty selection in any of the three combos blocks the edit.
		return this.cb_lbo.getSelectedItem() == null || this.cb_framing.getSelectedItem() == null || this.cb_linecode.getSelectedItem() == null;
	}

	@Override
	public String getInputErrorMessage() {
		// Checks run in the order framing, line code, LBO, the same order setFocusOnErrorField
		// uses, so the message names the field that receives focus.
		if (this.cb_framing.getSelectedItem() == null) {
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.FramingFieldEmpty");
		} else if (this.cb_linecode.getSelectedItem() == null) {
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.LineCodeFieldEmpty");
		} else if (this.cb_lbo.getSelectedItem() == null) {
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.LBOFieldEmpty");
		}
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		if (this.cb_framing.getSelectedItem() == null) {
			this.cb_framing.requestFocus();
		} else if (this.cb_linecode.getSelectedItem() == null) {
			this.cb_linecode.requestFocus();
		} else if (this.cb_lbo.getSelectedItem() == null) {
			this.cb_lbo.requestFocus();
		} else {
			super.setFocusOnErrorField();
		}
	}

	@Override
	public boolean performEdit() {
		final T3DialogModel model = (T3DialogModel) this.model;
		// The three enum values are always written. The ATM flags are written only for ATM ports,
		// so other types leave the model's ATM values untouched. The result of the model's own
		// performEdit is returned.
		model.setFMT((DS3FormatSignal) this.cb_framing.getEnumValue());
		model.setLineCode((DS3LineCode) this.cb_linecode.getEnumValue());
		model.setLBO((DS3LBO) this.cb_lbo.getEnumValue());
		if (model.getDS3Type() == DS3Type.ATM) {
			model.setATMScrambler(this.cb_atmscrambler.getSelected());
			model.setATMHECCOSet(this.cb_atmheccoset.getSelected());
		}
		return model.performEdit();
	}

	@Override
	public boolean hasComparingWarnings() {
		// Warns when the peer differs in enabled state (compared by reference), DS3 type, or
		// selected framing item (compared by identity). The HEC coset setting is compared only
		// when both panels show that box. The scrambler is never compared.
		return this.enabled != ((T3DialogContent) this.peerContent).enabled || ((T3DialogModel) this.model).getDS3Type() != ((T3DialogModel) this.peerContent.getModelObject()).getDS3Type() || this.cb_framing.getSelectedItem() != ((T3DialogContent) this.peerContent).cb_framing.getSelectedItem()
				|| (this.cb_atmheccoset.isVisible() && ((T3DialogContent) this.peerContent).cb_atmheccoset.isVisible() && this.cb_atmheccoset.getSelected() != ((T3DialogContent) this.peerContent).cb_atmheccoset.getSelected());
	}

	@Override
	public boolean hasComparingErrors() {
		// Differences between the panels are reported only as warnings, never as errors.
		return false;
	}

	@Override
	public String getComparingWarningMessage() {
		// Order of messages: state, then DS3 type, then framing and HEC coset both differing
		// (combined message), then framing alone, then HEC coset alone.
		if (this.enabled != ((T3DialogContent) this.peerContent).enabled) {
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.StateIncompatible");
		} else if (((T3DialogModel) this.model).getDS3Type() != ((T3DialogModel) this.peerContent.getModelObject()).getDS3Type()) {
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.ConfigIncompatible");
		} else if (this.cb_framing.getSelectedItem() != ((T3DialogContent) this.peerContent).cb_framing.getSelectedItem() && this.cb_atmheccoset.isVisible() && ((T3DialogContent) this.peerContent).cb_atmheccoset.isVisible() && this.cb_atmheccoset.getSelected() != ((T3DialogContent) this.peerContent).cb_atmheccoset.getSelected()) {
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.FramingAndATMIncompatible");
		} else if (this.cb_framing.getSelectedItem() != ((T3DialogContent) this.peerContent).cb_framing.getSelectedItem()) {
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.FramingIncompatible");
		} else if (this.cb_atmheccoset.isVisible() && ((T3DialogContent) this.peerContent).cb_atmheccoset.isVisible() && this.cb_atmheccoset.getSelected() != ((T3DialogContent) this.peerContent).cb_atmheccoset.getSelected()) {
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.ATMHECCOSETIncompatible");
		}
		return super.getComparingWarningMessage();
	}

	@Override
	public String getComparingErrorMessage() {
		// Nothing is added here; the base class supplies the message.
		return super.getComparingErrorMessage();
	}

	/**
	 * Jb init.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void jbInit() throws Exception {
		// Grid rows: 0 holds the DS3 mode caption and its value, which spans two columns. Row 1
		// holds the port-parameters header, and rows 2 to 4 hold the label and combo pairs,
		// indented 19 pixels. Rows 5 and 6 hold the ATM boxes, and row 7 holds the note across
		// three columns.
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final DialogBoldLabel dialogBoldLabel3 = new DialogBoldLabel();
		this.l_framing.setText(GlobalResources.getLocalString("T3DialogContent.FramingLabel"));
		this.setLayout(gridBagLayout1);
		this.l_linecode.setText(GlobalResources.getLocalString("T3DialogContent.LineCodeLabel"));
		this.l_lbo.setText(GlobalResources.getLocalString("T3DialogContent.LBOLabel"));
		this.fieldLabel4.setText(GlobalResources.getLocalString("LineBuildOut.Feet"));
		this.fieldLabel1.setText(GlobalResources.getLocalString("T3DialogContent.PortParametersLabel"));
		this.ta_note.setRows(3);
		dialogBoldLabel3.setText(GlobalResources.getLocalString("T3DialogContent.DS3Mode"));
		// The value is a placeholder until getFromModel replaces it with the localized DS3 type.
		this.l_ds3mode.setText("---");
		this.cb_atmscrambler.setText(GlobalResources.getLocalString("T3DialogContent.ATMScrambler"));
		this.cb_atmheccoset.setText(GlobalResources.getLocalString("T3DialogContent.ATMHECCoset"));
		this.add(this.l_framing, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		this.add(this.cb_framing, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(this.l_linecode, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		this.add(this.cb_linecode, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(this.l_lbo, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		this.add(this.cb_lbo, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		// The feet unit sits beside the LBO combo. Its weightx of 1 takes up the extra width, so
		// the combos stay at their preferred width on the left.
		this.add(this.fieldLabel4, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(this.fieldLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		this.add(dialogBoldLabel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(this.l_ds3mode, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// A weighty of 1 on this row takes up the extra height, keeping the rows above packed at
		// the top.
		this.add(this.cb_atmheccoset, new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		this.add(this.cb_atmscrambler, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		this.add(this.ta_note, new GridBagConstraints(0, 7, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Item listener that re-checks compatibility when an item state changes.
	 */
	private class BoxListener implements java.awt.event.ItemListener {

		@Override
		public void itemStateChanged(final ItemEvent evt) {
			// Each selection change re-runs the compatibility check on the enclosing panel.
			T3DialogContent.this.checkCompatibility();
		}
	}
}
