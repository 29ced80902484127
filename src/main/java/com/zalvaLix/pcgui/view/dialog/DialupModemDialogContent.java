/*
 * Edits a node's dial-up modem settings in one of two layouts, chosen by whether the model
 * supports SupportItem.MODEM_ROLE. When it does, a modem role combo is shown and the craft rate
 * combo is enabled only for the CRAFT role. When it does not, a single on/off state checkbox is
 * shown instead. getFromModel hides the unused widgets, and performEdit writes only the matching
 * values while clearing the other set. On dual-SDU NEs it adds an SDU checkbox to the control
 * dialog, and on a non-master it shows a note that turns red when the model role differs from the
 * detected SDU's role. setVersionSupport removes or restores the two highest craft rates.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.ModemRoleType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.DialupModemDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

@SuppressWarnings("serial")
public class DialupModemDialogContent extends DialogContent {

	/**
	 * Used only when modem role is not supported; it is hidden in the role layout.
	 */
	private final MultiValueCheckBox cb_state = new MultiValueCheckBox();
	private final DialogBoldLabel l_modemRole = new DialogBoldLabel();
	private final DialogComboBox cb_modemRole = new DialogComboBox(ModemRoleType.class);
	private final DialogBoldLabel l_rate = new DialogBoldLabel();
	private final DialogComboBox cb_rate = new DialogComboBox(CraftRate.class);
	private final DialogPlainLabel l_bps = new DialogPlainLabel();
	/**
	 * Visible only on a non-master NE that is in dual-SDU mode.
	 */
	private final DialogPlainLabel l_noteDualSDU = new DialogPlainLabel();

	public DialupModemDialogContent(ControlDialog controlDialog) {
		super(controlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DialupModemDialogModel.class;

	}

	@Override
	public boolean performEdit() {
		DialupModemDialogModel model = ((DialupModemDialogModel) this.model);
		// The SDU peer flag comes from the control dialog's checkbox, which getFromModel adds only
		// for dual-SDU NEs.
		model.setSDUPeer(getControlDialog().isCbxSduSelected());

		if (model.isSupported(SupportItem.MODEM_ROLE)) {
			model.setModemRole((ModemRoleType) cb_modemRole.getSelectedItem());
			// A rate is sent only for the CRAFT role; any other role sets the rate to null.
			if (cb_modemRole.getSelectedItem().equals(ModemRoleType.CRAFT)) {
				model.setCraft2Rate((CraftRate) cb_rate.getSelectedItem());
			} else {
				model.setCraft2Rate(null);
			}
		} else {
			// The legacy layout sends only the on/off status and clears the role, so the two
			// settings are never sent together.
			model.setDialupModemStatus(BoolYN
					.valueOf(cb_state.isSelected()));
			model.setModemRole(null);
		}
		// When an SDU is detected, setProperyNull runs after every setter above and before the
		// model performs the edit.
		if (model.getMetaLightNE().getDetectedSDU() != null) {
			model.setProperyNull();
		}
		return model.performEdit();
	}

	@Override
	public void getFromModel() {
		DialupModemDialogModel model = ((DialupModemDialogModel) this.model);

		if (model.isSupported(SupportItem.MODEM_ROLE)) {
			// If the model has no role, the default role is selected, and that selection decides
			// the enabling below.
			cb_modemRole
					.setSelectedItem(model.getModelRole() != null ? model
							.getModelRole() : model.getDefaultModelRole());

			// This applies the same enabling rule as cbModemRoleState. The rate is loaded only for
			// CRAFT; for other roles the combo keeps its current selection but is disabled.
			if (cb_modemRole.getSelectedItem().equals(ModemRoleType.CRAFT)) {
				l_rate.setEnabled(true);
				cb_rate.setEnabled(true);
				l_bps.setEnabled(true);
				cb_rate.setSelectedItem(model.getCraft2Rate() != null ? model
						.getCraft2Rate() : model.getDefaultCraft2Rate());
			} else {
				l_rate.setEnabled(false);
				cb_rate.setEnabled(false);
				l_bps.setEnabled(false);
			}

			// Each role change re-runs cbModemRoleState, so the rate widgets follow the role the
			// user picks.
			cb_modemRole.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent evt) {
					cbModemRoleState();
				}
			});
			cb_state.setVisible(false);
		} else {
			// The checkbox is ticked only for BoolYN.YES; any other value leaves it clear.
			cb_state.setSelected(model.getDialupModemStatus() == BoolYN.YES);
			l_modemRole.setVisible(false);
			cb_modemRole.setVisible(false);
			l_rate.setVisible(false);
			cb_rate.setVisible(false);
			l_bps.setVisible(false);
		}

		if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU()
				&& model.getMetaLightNE().getSystemParams().isDualSDU()
						.booleanValue()) {
			// Stays false when no SDU is detected, so the added checkbox starts clear.
			boolean sduActive = false;
			if (model.getMetaLightNE().getDetectedSDU() != null)
				sduActive = model.getMetaLightNE().getDetectedSDU()
						.isSDULogInActive();
			getControlDialog().addCheckboxToDialog(sduActive);

			if (!model.getMetaLightNE().getSystemParams().isMaster()) {
				l_noteDualSDU.setVisible(true);
				l_noteDualSDU.setSupport(3);
				// The note turns red when the model's role and the detected SDU's role differ;
				// otherwise it uses the dialog's plain label colour.
				if (model.getModelRole() != model.getDetectedSDUModemRole())
					l_noteDualSDU.setForeground(Color.red);
				else
					l_noteDualSDU
							.setForeground(UIResources
									.getColorResource("Dialog.PlainLabel.FG"));
			} else {
				l_noteDualSDU.setVisible(false);
				l_noteDualSDU.setSupport(1);
			}
		} else {
			l_noteDualSDU.setVisible(false);
			l_noteDualSDU.setSupport(1);
		}
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// Any support level other than 3 drops both high rates. At level 3, the indexOf check
		// restores them only if they are missing, so repeated calls never add duplicates. Example:
		// at level 3 after an earlier removal, 57600 and then 115200 are appended to the end of
		// the list.
		if (ver.getCraftHighRateSupport() != 3) {
			cb_rate.removeItem(CraftRate.BitPS_115200);
			cb_rate.removeItem(CraftRate.BitPS_57600);

		} else if (cb_rate.indexOf(CraftRate.BitPS_57600) == -1) {
			// re-add the high rates in ascending order
			cb_rate.addItem(CraftRate.BitPS_57600);
			cb_rate.addItem(CraftRate.BitPS_115200);
		}
	}

	@Override
	public boolean hasInputErrors() {
		DialupModemDialogModel model = ((DialupModemDialogModel) this.model);
		// An enabled PFU blocks the edit. getInputErrorMessage and setFocusOnErrorField repeat
		// this same test.
		if (model.isPFUEnable())
			return true;

		return false;
	}

	@Override
	public String getInputErrorMessage() {
		DialupModemDialogModel model = ((DialupModemDialogModel) this.model);
		if (model.isPFUEnable())
			return GlobalResources
					.getLocalString("DialupModemDialogContent.PFUEnable");
		return super.getInputErrorMessage();
	}
	
	@Override
	public void setFocusOnErrorField() {
		DialupModemDialogModel model = ((DialupModemDialogModel) this.model);
		// No field caused this error, so focus is left where it is.
		if (model.isPFUEnable())
			return;
		super.setFocusOnErrorField();
	}


	@Override
	public boolean needWarning() {
		boolean needSDUWarning = false;
		// No warning is ever requested, so getWarningMessage only falls back to the base message.
		return false;
	}

	@Override
	public String getWarningMessage() {
		return super.getWarningMessage();
	}

	/**
	 * Grid rows: 1 holds the state checkbox, 2 the role, 3 the rate and the bps unit, and 4 the
	 * dual-SDU note. The textless jLabel2 spans four columns of row 2 with a 350-pixel right
	 * inset, which reserves width in the grid.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JLabel jLabel2 = new JLabel();
		this.setLayout(gridBagLayout1);
		cb_state
				.setText(GlobalResources
						.getLocalString("DialupModemDialogContent.ModemStateCheckBox"));
		l_modemRole.setText(GlobalResources
				.getLocalString("DialupModemDialogContent.ModemRole"));
		l_rate.setText(GlobalResources
				.getLocalString("NetworkConfigDialogContent.BaudRate"));
		l_bps.setText(GlobalResources
				.getLocalString("NetworkConfigDialogContent.BpsLabel"));
		l_noteDualSDU
				.setText(GlobalResources
						.getLocalString("DetectedSDU.WarningMSG.CommonResources"));

		this.add(cb_state, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		this.add(l_modemRole, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		this.add(cb_modemRole, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		// Its weightx of 1.0 gives the bps label all spare width, which keeps the combos packed to
		// the left.
		this.add(l_bps, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						3, 0, 0), 0, 0));
		this.add(l_rate, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		this.add(cb_rate, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		this.add(jLabel2, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 0, 0, 350), 0, 0));

		this.add(l_noteDualSDU, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 5, 0, 0), 0, 0));

	}

	/**
	 * Public so that the anonymous listener added in getFromModel can call it.
	 */
	public void cbModemRoleState() {
		if (cb_modemRole.getSelectedItem().equals(ModemRoleType.CRAFT)) {
			l_rate.setEnabled(true);
			cb_rate.setEnabled(true);
			l_bps.setEnabled(true);
		} else {
			l_rate.setEnabled(false);
			cb_rate.setEnabled(false);
			l_bps.setEnabled(false);
		}
	}

}
