/*
 * Edits a bridge's ageing time, scheduler, VLAN mode and WRED setting in one half of a paired
 * local and peer dialog. createPeerContent builds a second instance, links it back to this one and
 * registers one listener on both VLAN combo boxes. That listener runs checkCompatibility, which
 * shows a red note whenever the peer is accessible and the two selected VLAN modes differ.
 * getFromModel removes unsupported VLAN modes before filling the controls, and performEdit writes
 * every control back to the BridgeConfigDialogModel. Validation covers only the ageing field,
 * while VLAN changes produce warnings through the comparing and needWarning checks.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BridgeConfigDialogModel;
import com.belreNex.pcgui.view.InnerDualDialogContent;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class BridgeConfigDialogContent extends InnerDualDialogContent {
	/**
	 * Both ageing bounds are inclusive: 10 and 3600 are accepted, while 9 and 3601 are rejected.
	 */
	private static final int MAX_AGEING_TIME = 3600;
	private static final int MIN_AGEING_TIME = 10;

	/**
	 * As an inner class, BoxListener always calls checkCompatibility on the instance that created
	 * it, whichever combo box fires the event.
	 */
	private class BoxListener implements ItemListener {

		@Override
        public void itemStateChanged(ItemEvent e) {
			checkCompatibility();
		}

	}

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	DialogTextField tf_aging = new DialogTextField();

	DialogPlainLabel l_sec = new DialogPlainLabel();

	MultiValueCheckBox ch_aging = new MultiValueCheckBox();

	/**
	 * Blank label fixed at 250 pixels wide, used only to reserve width in the grid.
	 */
	JLabel jLabel1 = new JLabel();

	DialogBoldLabel scheduleLabel = new DialogBoldLabel();

	DialogComboBox cb_schedule = new DialogComboBox(SchedulerType.class);

	DialogBoldLabel vlanModeLabel = new DialogBoldLabel();

	DialogComboBox cb_vlanMode = new DialogComboBox(VlanMode.class);

	DialogBoldLabel wredLabel = new DialogBoldLabel();

	DialogComboBox cb_wred = new DialogComboBox(BoolYN.class);

	/**
	 * Red note that shows the VLAN mismatch text and is set to "" when there is no mismatch.
	 */
	DialogNoteLabel warningDialogNoteLabel = new DialogNoteLabel();

	public BridgeConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after jbInit, so it replaces the field's document that existed during layout.
		tf_aging.setDocument(new IntegerDocument(7));
		// Field initializers such as onoff_renderer have already run when the constructor body
		// starts, so the renderer is not null here.
		cb_wred.setRenderer(onoff_renderer);
	}

	@Override
    public InnerDualDialogContent createPeerContent() {
		BridgeConfigDialogContent peerContent = new BridgeConfigDialogContent(
				controlDialog);
		ItemListener itemListener = new BoxListener();
		// Both combo boxes share this instance's listener, so a change on either side updates this
		// instance's warning note.
		cb_vlanMode.addItemListener(itemListener);
		peerContent.cb_vlanMode.addItemListener(itemListener);
		// Gives the peer a reference back to this instance, so the peer's own checks can read this
		// instance's VLAN combo box.
		peerContent.peerContent = this;
		return peerContent;
	}

	@Override
    public void checkCompatibility() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		// The selected items are compared with !=, that is by identity rather than by equals.
		if (model.isPeerAccessible()
				&& cb_vlanMode.getSelectedItem() != ((BridgeConfigDialogContent) peerContent).cb_vlanMode.getSelectedItem())
			warningDialogNoteLabel
					.setText(GlobalResources.getLocalString("BridgeView.VlanMisWarning"));
		else
			warningDialogNoteLabel.setText("");
	}

	@Override
    public boolean hasInputErrors() {
		if (ch_aging.isSelected()) {
			String time_str = tf_aging.getText();
			// An empty field is an error only while the ageing checkbox is selected; an unchecked
			// box means ageing is off and is always valid.
			if (time_str.length() == 0)
				return true;
			int time = Integer.parseInt(time_str);
			if (time < MIN_AGEING_TIME || time > MAX_AGEING_TIME)
				return true;
		}
		return false;
	}

	@Override
    public String getInputErrorMessage() {
		if (ch_aging.isSelected()) {
			String time_str = tf_aging.getText().trim();
			if (time_str.length() == 0)
				return GlobalResources
						.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing");
			int time = Integer.parseInt(time_str);
			if (time < MIN_AGEING_TIME || time > MAX_AGEING_TIME)
				return GlobalResources
						.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue");
		}
		return super.getInputErrorMessage();
	}

	@Override
    public boolean hasComparingErrors() {
		// A VLAN difference never blocks the edit; it is only reported through the comparing
		// warning below.
		return false;
	}

	@Override
    public boolean hasComparingWarnings() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		// Same test as checkCompatibility: the peer must be accessible and the two selected modes
		// must differ.
		if (model.isPeerAccessible()
				&& cb_vlanMode.getSelectedItem() != ((BridgeConfigDialogContent) peerContent).cb_vlanMode.getSelectedItem())
			return true;
		return false;
	}

	@Override
    public String getComparingWarningMessage() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		if (model.isPeerAccessible()
				&& cb_vlanMode.getSelectedItem() != ((BridgeConfigDialogContent) peerContent).cb_vlanMode.getSelectedItem())
			return GlobalResources
					.getLocalString("BridgeConfigDialogContent.WarnMsg.PeerVlanMis");
		else
			return null;
	}

	@Override
    public boolean needWarning() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		// First case: the unit supports VLAN_MODE_UREST and the user switches to DOT1Q from
		// another mode. For example, a stored mode of DOT1D with DOT1Q selected matches this case.
		if (model.isSupported(SupportItem.VLAN_MODE_UREST)
				&& !cb_vlanMode.getSelectedItem().equals(model.getVlanMode())
				&& cb_vlanMode.getSelectedItem().equals(VlanMode.DOT1Q))
			return true;
		// Second case: the peer cannot be reached and the selected mode differs from the stored
		// one, so the peer cannot be checked.
		if (!model.isPeerAccessible()
				&& cb_vlanMode.getSelectedItem() != model.getVlanMode())
			return true;
		return false;
	}

	@Override
    public String getWarningMessage() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		// Tests the same two cases in the same order as needWarning, so the message returned
		// matches the case that raised the warning.
		if (model.isSupported(SupportItem.VLAN_MODE_UREST)
				&& !cb_vlanMode.getSelectedItem().equals(model.getVlanMode())
				&& cb_vlanMode.getSelectedItem().equals(VlanMode.DOT1Q))
			return GlobalResources
					.getLocalString("BridgeConfigSingleDialogContent.Warnning.ColanLoss");
		else if (!model.isPeerAccessible()
				&& cb_vlanMode.getSelectedItem() != model.getVlanMode())
			return GlobalResources
					.getLocalString("BridgeConfigDialogContent.WarnMsg.NoPeerVlanMis");
		else
			return null;
	}

	@Override
    public void setFocusOnErrorField() {
		// The ageing field is the only field validated here, so it takes focus whenever its
		// checkbox is selected.
		if (ch_aging.isSelected())
			tf_aging.requestFocus();
		else
			super.setFocusOnErrorField();
	}

	@Override
    public boolean performEdit() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		// Disabled ageing is stored as 0, which getFromModel reads back as an unchecked box with
		// an empty field.
		if (ch_aging.isSelected())
			model.setAgeingTime(Integer.parseInt(tf_aging.getText()));
		else
			model.setAgeingTime(0);
		model.setSchedule((SchedulerType) cb_schedule.getSelectedItem());

		model.setVlanMode((VlanMode) cb_vlanMode.getSelectedItem());

		model.setWred((BoolYN) cb_wred.getSelectedItem());
		model.performEdit();
		return true;
	}

	@Override
    public Class<? extends DialogModel> getModelClass() {
		return BridgeConfigDialogModel.class;
	}

	@Override
    public void getFromModel() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		// Unsupported modes are removed before the model's mode is selected, so the combo box
		// offers only the allowed choices.
		if (!model.isSupported(SupportItem.VLAN_MODE_UREST))
			cb_vlanMode.removeItem(VlanMode.DOT1Q);
		if (!model.isSupported(SupportItem.VLAN_MODE_USER))
			cb_vlanMode.removeItem(VlanMode.DOT1Q);
		if (!model.isSupported(SupportItem.VLAN_MODE_DTAG))
			cb_vlanMode.removeItem(VlanMode.DOT1Q);
		if (!model.isSupported(SupportItem.VLAN_MODE_HUB))
			cb_vlanMode.removeItem(VlanMode.DOT1D);

		// An ageing time of 0 means ageing is off.
		ch_aging.setSelected(model.getAgeingTime() != 0);
		tf_aging.setText(model.getAgeingTime() == 0 ? "" : String
				.valueOf(model.getAgeingTime()));
		cb_schedule.setSelectedItem(model.getSchedule());
		cb_vlanMode.setSelectedItem(model.getVlanMode());
		cb_wred.setSelectedItem(model.getWred());

		// The initial note compares the model's stored local and peer modes, because the peer's
		// combo box may not be filled yet.
		if (model.isPeerAccessible()
				&& model.getVlanMode() != model.getPeerVlanMode())
			warningDialogNoteLabel
					.setText(GlobalResources.getLocalString("BridgeView.VlanMisWarning"));
		else
			warningDialogNoteLabel.setText("");
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_sec.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.seconds"));
		ch_aging.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.Aging"));
		// The box is selected before its listener is added, so this initial selection does not
		// trigger ch_aging_itemStateChanged.
		ch_aging.setSelected(Boolean.TRUE);
		ch_aging.addItemListener(new java.awt.event.ItemListener() {
			@Override
            public void itemStateChanged(ItemEvent e) {
				ch_aging_itemStateChanged(e);
			}
		});
		tf_aging.setMaximumSize(new Dimension(88, 21));
		tf_aging.setMinimumSize(new Dimension(88, 21));
		tf_aging.setColumns(8);
		jLabel1.setMaximumSize(new Dimension(250, 0));
		jLabel1.setMinimumSize(new Dimension(250, 0));
		jLabel1.setPreferredSize(new Dimension(250, 0));
		scheduleLabel.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.Scheduler"));
		warningDialogNoteLabel.setText("");
		warningDialogNoteLabel.setForeground(UIResources
				.getColorResource("ObjectArea.NoteRedLabel.FG"));
		// Grid rows: 0 holds the checkbox, field and seconds label; 1 the VLAN mode; 2 the
		// scheduler; 3 WRED; 4 the warning note spanning three columns.
		this.add(tf_aging, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, 0, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_sec, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, 0, new Insets(0, 5, 0, 0), 0, 0));
		this.add(ch_aging, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 0, 0));
		// Shares cell (1,2) with cb_schedule and spans three columns, so its 250-pixel width sets
		// a minimum width for that row.
		this.add(jLabel1, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, 0, new Insets(0, 0, 0, 0), 0, 0));
		this.add(scheduleLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, 0, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_schedule, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, 0, new Insets(5, 5, 0, 0), 0, 0));
		vlanModeLabel.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.VlanMode"));
		this.add(vlanModeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, 0, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_vlanMode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, 0, new Insets(5, 5, 0, 0), 0, 0));
		wredLabel.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.Wred"));
		// A vertical weight of 1.0 on row 3 gives the WRED row the extra height and keeps the rows
		// above it packed at the top.
		this.add(wredLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, 0, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_wred, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, 0, new Insets(5, 5, 0, 0), 0, 0));
		this.add(warningDialogNoteLabel, new GridBagConstraints(0, 4, 3, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(7, 0, 0, 0), 0, 0));
	}

	/**
	 * Checking the box fills the field with the stored ageing time, or with the model's default
	 * when the stored time is 0; unchecking it clears the field. For example, a stored 300 shows
	 * "300".
	 */
	void ch_aging_itemStateChanged(ItemEvent e) {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		tf_aging.setEnabled(ch_aging.isSelected());
		tf_aging
				.setText(tf_aging.isEnabled() ? model.getAgeingTime() == 0 ? model
						.getDefaultAgeing().toString() : model.getAgeingTime()
						.toString() : "");
		l_sec.setEnabled(ch_aging.isSelected());
	}

	/**
	 * Shows the On text for BoolYN.YES and the Off text for every other value, including null.
	 */
	ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
		@Override
        public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);
			label
					.setText(value == BoolYN.YES ? GlobalResources
							.getLocalString("SystemConfigDialogContent.On")
							: GlobalResources
									.getLocalString("SystemConfigDialogContent.Off"));
			return label;
		}
	};

	@Override
    public void changeEnabled(Boolean enabled) {
		// do nothing

	}

	/**
	 * This content has no enabled checkbox, which is why changeEnabled has nothing to toggle.
	 */
	@Override
    public boolean isSupportEnabledCheckBox() {
		return false;
	}

	@Override
	public int getUpdateDelay() {
		return 2000;
	}

	
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	
	public static String getTl1Command(){
		// The one operation this dialog reports, built with the ED verb and the BRIGDE modifier.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.BRIGDE);
	}
	
}
