/*
 * Provides the form for adding or editing an ERPS ring, backed by an ErpsRingDialogModel held in
 * the inherited model field. jbInit lays out the widgets and wires their listeners: choosing a VID
 * refills the east and west link lists with that VLAN's ports, the owner check box turns the RPL
 * port and WTR controls on or off, and the guard and hold-off fields recolor their error labels
 * when they lose focus. getFromModel fills the lists through initComponents and then copies the
 * model's values in. hasInputErrors, getInputErrorMessage and setFocusOnErrorField apply the same
 * three checks in the same order, so they agree on which error comes first. performEdit writes the
 * widget values back into the model and runs the model's own performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.ERPSRole;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ErpsRingDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ErpsRingDialogContent extends DialogContent {
	public ErpsRingDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel mainGroupPanel = new JPanel();
	private DialogBoldLabel labelErpsId = new DialogBoldLabel();
	/**
	 * Lists the selectable ring ids: every free id from the model in add mode, or only the ring's
	 * own id in edit mode.
	 */
	private DialogComboBox comboBoxErpsId = new DialogComboBox();
	private DialogBoldLabel labelVid = new DialogBoldLabel();
	private DialogComboBox comboBoxVid = new DialogComboBox();
	private DialogBoldLabel labelMel = new DialogBoldLabel();
	private DialogComboBox comboBoxMel = new DialogComboBox();
	private DialogBoldLabel labelEastLink = new DialogBoldLabel();
	private DialogComboBox comboBoxEastLink = new DialogComboBox();
	private DialogBoldLabel labelWestLink = new DialogBoldLabel();
	private DialogComboBox comboBoxWestLink = new DialogComboBox();
	private DialogBoldLabel labelHoldOff = new DialogBoldLabel();
	/**
	 * Receives the ring's hold-off value; its numeric limits are checked in hasInputErrors and not
	 * by the field.
	 */
	private DialogTextFieldDecimal textFieldHoldOff = new DialogTextFieldDecimal(2, 0.001, 1);
	private DialogPlainLabel labelHoldOffError = new DialogPlainLabel();
	private DialogBoldLabel labelGuard = new DialogBoldLabel();
	private DialogTextFieldDecimal textFieldGuard = new DialogTextFieldDecimal(1, 0.001, 2);
	private DialogPlainLabel labelGuardError = new DialogPlainLabel();
	private DialogBoldLabel labelWtr = new DialogBoldLabel();
	private DialogComboBox comboBoxWtr = new DialogComboBox();
	private DialogBoldLabel labelRplPort = new DialogBoldLabel();
	private DialogComboBox comboBoxRplPort = new DialogComboBox();
	/**
	 * When checked, the ring is saved with role OWNER and the RPL port and WTR are sent; when
	 * unchecked, the role is NONE and both are sent as null.
	 */
	private MultiValueCheckBox ch_erpsOwner = new MultiValueCheckBox(true);
	/**
	 * Set once in the constructor and never changed afterwards; it selects the title, whether the
	 * ring id can be chosen and whether an unchanged dialog skips the edit.
	 */
	private boolean isEdit = false;

	public ErpsRingDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// A first argument of "EDIT" in any letter case selects edit mode; a null or empty array,
		// or any other text, gives add mode.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")) {
			isEdit = true;
		} else {
			isEdit = false;
		}
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}// constructor

	private void jbInit() throws Exception {

		comboBoxErpsId.setMinimumSize(new Dimension(155, 21));
		labelErpsId.setText(GlobalResources.getLocalString("ErpsRingTable.ErpsRingId") + ":");
		labelVid.setText(GlobalResources.getLocalString("ErpsRingTable.Vid") + ":");
		labelMel.setText(GlobalResources.getLocalString("ErpsRingTable.Mel") + ":");
		labelEastLink.setText(GlobalResources.getLocalString("ErpsRingTable.EastLink") + ":");
		labelWestLink.setText(GlobalResources.getLocalString("ErpsRingTable.WestLink") + ":");
		labelHoldOff.setText(GlobalResources.getLocalString("ErpsRingTable.HoldOff") + ":");
		labelGuard.setText(GlobalResources.getLocalString("ErpsRingTable.Guard") + ":");
		labelWtr.setText(GlobalResources.getLocalString("ErpsRingTable.Wtr"));
		ch_erpsOwner.setText(GlobalResources.getLocalString("ErpsRing.CheckBox.ErpsOwner"));
		labelRplPort.setText(GlobalResources.getLocalString("ErpsRingTable.RplPort") + ":");
		mainGroupPanel.setOpaque(false);
		mainGroupPanel.setLayout(new GridBagLayout());

		// the east/west link choices follow the ports of the selected VLAN
		comboBoxVid.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The VID list holds Integer VIDs added by initComponents, so the selected item is
				// cast and unboxed here.
				int vid = (Integer) comboBoxVid.getSelectedItem();
				if (model != null) {
					IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(vid);
					if (vlan != null) {
						CAid[] vlanPorts = vlan.getPorts();
						if (vlanPorts != null) {
							// Both link lists get the same port array, so the user picks the east
							// and west ends from one set of ports.
							comboBoxEastLink.setItems(vlanPorts);
							comboBoxWestLink.setItems(vlanPorts);
						}
					}
				}
			}
		});

		this.setLayout(gridBagLayout1);
		// One constraints object is reused for every cell; GridBagLayout copies the constraints
		// when each component is added, so changing gridx and gridy afterwards moves only the next
		// component.
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0);

		// The owner check box spans both columns of row 0, so the label and input rows begin at
		// gridy 1.
		mainGroupPanel.add(ch_erpsOwner, new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 2, 5, 0), 0, 0));
		gridBag.gridy++;
		mainGroupPanel.add(labelErpsId, gridBag);

		gridBag.gridx++;
		mainGroupPanel.add(comboBoxErpsId, gridBag);

		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelVid, gridBag);

		gridBag.gridx++;
		mainGroupPanel.add(comboBoxVid, gridBag);

		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelMel, gridBag);

		gridBag.gridx++;
		mainGroupPanel.add(comboBoxMel, gridBag);

		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelEastLink, gridBag);

		gridBag.gridx++;
		mainGroupPanel.add(comboBoxEastLink, gridBag);

		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelWestLink, gridBag);

		gridBag.gridx++;
		mainGroupPanel.add(comboBoxWestLink, gridBag);

		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelRplPort, gridBag);

		gridBag.gridx++;
		mainGroupPanel.add(comboBoxRplPort, gridBag);

		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelWtr, gridBag);

		gridBag.gridx++;
		mainGroupPanel.add(comboBoxWtr, gridBag);

		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelGuard, gridBag);

		gridBag.gridx++;
		mainGroupPanel.add(textFieldGuard, gridBag);

		gridBag.gridx++;
		// The error label takes the third column and spans two cells so its message can sit beside
		// the guard field without widening the input column.
		gridBag.fill = GridBagConstraints.BOTH;
		gridBag.gridwidth = 2;
		mainGroupPanel.add(labelGuardError, gridBag);

		// Width and fill are put back here, otherwise the hold-off row would inherit the two-cell,
		// both-way layout of the error label.
		gridBag.gridwidth = 1;
		gridBag.fill = GridBagConstraints.HORIZONTAL;

		gridBag.gridx = 0;
		gridBag.gridy++;
		mainGroupPanel.add(labelHoldOff, gridBag);

		gridBag.gridx++;
		mainGroupPanel.add(textFieldHoldOff, gridBag);

		gridBag.gridx++;
		gridBag.fill = GridBagConstraints.BOTH;
		gridBag.gridwidth = 2;
		mainGroupPanel.add(labelHoldOffError, gridBag);
		this.add(
				mainGroupPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		labelGuardError.setText(GlobalResources.getLocalString("ErpsRingTable.labelGuardError"));

		textFieldGuard.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					// If the model's check returns true, the label keeps the normal label color;
					// otherwise focus goes back to the field and the label turns red.
					if (ErpsRingDialogModel.guardIsInvalid(textFieldGuard.getValue())) {
						labelGuardError.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
					} else {
						textFieldGuard.requestFocus();
						labelGuardError.setForeground(Color.red);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		labelHoldOffError.setText(GlobalResources.getLocalString("ErpsRingTable.labelHoldOffError"));

		textFieldHoldOff.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					if (ErpsRingDialogModel.holdOffIsInvalid(textFieldHoldOff.getValue())) {
						labelHoldOffError.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
					} else {
						textFieldHoldOff.requestFocus();
						labelHoldOffError.setForeground(Color.red);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		// RPL port and WTR only apply to the ring owner
		ch_erpsOwner.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				if (ch_erpsOwner.isSelected()) {
					comboBoxRplPort.setEnabled(true);
					labelRplPort.setEnabled(true);
					comboBoxWtr.setEnabled(true);
					labelWtr.setEnabled(true);
					// Checking the box selects a WTR of 5, which matches the Integer items in the
					// list, and makes the current east link the RPL port.
					comboBoxWtr.setSelectedItem(5);
					comboBoxRplPort.setSelectedItem(comboBoxEastLink.getSelectedItem());
				} else {
					comboBoxRplPort.setEnabled(false);
					labelRplPort.setEnabled(false);
					comboBoxWtr.setEnabled(false);
					labelWtr.setEnabled(false);
					// Clearing the selections means that nothing stale is left in these lists
					// while the ring is not the owner.
					comboBoxWtr.setSelectedItem(null);
					comboBoxRplPort.setSelectedItem(null);
				}
			}
		});

	}// jbInit

	public void getFromModel() {
		ErpsRingDialogModel thisModel = (ErpsRingDialogModel) model;
		// The lists must be filled before anything is selected, because setSelectedItem can only
		// pick an item the list already holds.
		initComponents();
		comboBoxErpsId.setSelectedItem(thisModel.getErpsRingId());
		// The ring id can be chosen only in add mode; in edit mode it is shown but not editable.
		comboBoxErpsId.setEnabled(!isEdit);
		if (thisModel.getErpsRingVid() != null) {
			// The VID is selected before the east and west links because selecting it refills both
			// link lists, which would replace any link chosen earlier.
			comboBoxVid.setSelectedItem(thisModel.getErpsRingVid());
		}
		comboBoxMel.setSelectedItem(thisModel.getErpsRingMel());
		if (thisModel.getErpsRingEastLink() != null) {
			comboBoxEastLink.setSelectedItem(thisModel.getErpsRingEastLink());
		}
		if (thisModel.getErpsRingWestLink() != null) {
			comboBoxWestLink.setSelectedItem(thisModel.getErpsRingWestLink());
		}
		textFieldHoldOff.setValue(thisModel.getErpsRingHoldOff());
		textFieldGuard.setValue(thisModel.getErpsRingGuard());

		// Changing the check box state can run its item listener, which selects a WTR of 5 and the
		// east link as RPL port; the model's stored RPL port and WTR are applied after this step,
		// so they win when present.
		if (ERPSRole.OWNER.equals(thisModel.getErpsRingRplRole())) {
			ch_erpsOwner.setSelected(true);

		} else {
			ch_erpsOwner.setSelected(false);
		}

		if (thisModel.getErpsRingRplPort() != null) {
			comboBoxRplPort.setSelectedItem(thisModel.getErpsRingRplPort());
		}
		Integer erpsRingWtr = thisModel.getErpsRingWtr();
		if (erpsRingWtr != null) {
			comboBoxWtr.setSelectedItem(erpsRingWtr);
		}
	}// getFromModel

	/**
	 * Fills every list from the model, and is called by getFromModel before any value is selected.
	 * Apart from the ring id list, which depends on the mode, the lists get items appended on each
	 * call.
	 */
	private void initComponents() {
		ErpsRingDialogModel thisModel = (ErpsRingDialogModel) model;
		// The RPL port list offers every Ethernet port and LAG from the model, not only the ports
		// of the selected VLAN.
		for (EthernetPort item : thisModel.getEthernetPortAndLagList()) {
			comboBoxRplPort.addItem(item.getAid());
		}
		model.setIsEdit(this.isEdit);
		// The WTR list holds one Integer for each whole value from WTR_MIN to WTR_MAX, both bounds
		// included.
		for (int i = ErpsRingDialogModel.getWTR_MIN(); i <= ErpsRingDialogModel.getWTR_MAX(); i++) {
			comboBoxWtr.addItem(Integer.valueOf(i));
		}
		for (IVLAN vlan : thisModel.getERPSVlans()) {
			// Only VLANs the model returns from getERPSVlans are offered as ring VIDs.
			comboBoxVid.addItem(((VLAN) vlan).getVID());
		}
		if (!isEdit) {
			for (String id : (thisModel).getErpsIdList()) {
				comboBoxErpsId.addItem(id);
			}

			// In add mode the west link starts at the second port so it differs from the first.
			// This relies on the west link list already holding at least two ports, and the WTR
			// list at least six values.
			comboBoxWestLink.setSelectedIndex(1);
			comboBoxWtr.setSelectedIndex(5);
		} else {
			// In edit mode the existing ring id is the only entry, so the ring being edited cannot
			// be swapped for another.
			comboBoxErpsId.setEnabled(false);
			comboBoxErpsId.addItem(thisModel.getErpsRingId());
		}

		for (int i = ErpsRingDialogModel.getMEL_MIN(); i <= ErpsRingDialogModel.getMEL_MAX(); i++) {
			comboBoxMel.addItem(Integer.valueOf(i));
		}
	}

	public Class<? extends DialogModel> getModelClass() {
		return ErpsRingDialogModel.class;
	}

	/**
	 * Returns true at the first failing check, in this order: the RPL port is not one of the two
	 * ring links (checked only while the RPL port list is enabled, that is for an owner), then the
	 * guard, then the hold-off.
	 */
	public boolean hasInputErrors() {
		if (comboBoxRplPort.isEnabled()) {
			if (comboBoxRplPort.getSelectedItem() != comboBoxEastLink.getSelectedItem()
					&& comboBoxRplPort.getSelectedItem() != comboBoxWestLink.getSelectedItem()) {
				return true;
			}
		}
		// The guard must be between 1 and 2000 after intValue drops the fraction; for example 0.5
		// becomes 0 and fails, while 2000.9 becomes 2000 and passes.
		if (textFieldGuard.getValue() == null || textFieldGuard.getValue().intValue() < 1
				|| textFieldGuard.getValue().intValue() > 2000) {
			return true;
		}
		// The hold-off must be between 0 and 10000 after the same truncation, so an empty field
		// fails but 0 passes.
		if (textFieldHoldOff.getValue() == null || textFieldHoldOff.getValue().intValue() < 0
				|| textFieldHoldOff.getValue().intValue() > 10000) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the localized message for the same check that hasInputErrors finds first, and falls
	 * back to the base message when no check fails.
	 */
	public String getInputErrorMessage() {
		if (!isEdit) {
		}
		if (comboBoxRplPort.isEnabled()) {
			if (comboBoxRplPort.getSelectedItem() != comboBoxEastLink.getSelectedItem()
					&& comboBoxRplPort.getSelectedItem() != comboBoxWestLink.getSelectedItem()) {
				return GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.rplIncorrectlySpecified");
			}
		}

		if (textFieldGuard.getValue() == null || textFieldGuard.getValue().intValue() < 1
				|| textFieldGuard.getValue().intValue() > 2000) {
			return GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.guardField");
		}

		if (textFieldHoldOff.getValue() == null || textFieldHoldOff.getValue().intValue() < 0
				|| textFieldHoldOff.getValue().intValue() > 10000) {
			return GlobalResources.getLocalString("ErpsRingDialogContent.errorMessage.holdOffField");
		}

		return super.getInputErrorMessage();
	}

	/**
	 * Moves focus to the field behind the first failing check, in the same order as
	 * hasInputErrors, and does nothing when all checks pass.
	 */
	public void setFocusOnErrorField() {
		if (comboBoxRplPort.isEnabled()) {
			if (comboBoxRplPort.getSelectedItem() != comboBoxEastLink.getSelectedItem()
					&& comboBoxRplPort.getSelectedItem() != comboBoxWestLink.getSelectedItem()) {
				comboBoxRplPort.requestFocus();
				return;
			}
		}
		if (textFieldGuard.getValue() == null || textFieldGuard.getValue().intValue() < 1
				|| textFieldGuard.getValue().intValue() > 2000) {
			textFieldGuard.requestFocus();
			return;
		}
		if (textFieldHoldOff.getValue() == null || textFieldHoldOff.getValue().intValue() < 0
				|| textFieldHoldOff.getValue().intValue() > 10000) {

			textFieldHoldOff.requestFocus();
			return;
		}

	}

	/**
	 * Copies the dialog into the model in field order. The role, RPL port and WTR all follow the
	 * owner check box, and then the model's performEdit is called.
	 */
	public boolean performEdit() {
		ErpsRingDialogModel thisModel = (ErpsRingDialogModel) model;
		try {
			thisModel.setIsEdit(this.isEdit);
			thisModel.setErpsId(comboBoxErpsId.getSelectedItem().toString());
			thisModel.setVid((Integer) comboBoxVid.getSelectedItem());
			thisModel.setMel((Integer) comboBoxMel.getSelectedItem());
			thisModel.setEastLink((CAid) comboBoxEastLink.getSelectedItem());
			thisModel.setWestLink((CAid) comboBoxWestLink.getSelectedItem());
			thisModel.setHoldOff(textFieldHoldOff.getValue());
			thisModel.setGuard(textFieldGuard.getValue());

			if (ch_erpsOwner.isSelected()) {
				thisModel.setRplRole(com.belreNex.mlenum.ERPSRole.OWNER);
			} else {
				thisModel.setRplRole(com.belreNex.mlenum.ERPSRole.NONE);
			}

			if (ch_erpsOwner.isSelected()) {
				thisModel.setRplPort((CAid) comboBoxRplPort.getSelectedItem());
				thisModel.setWtr((Integer) comboBoxWtr.getSelectedItem());
			} else {
				thisModel.setRplPort(null);
				thisModel.setWtr(null);
			}
			thisModel.performEdit();
		} catch (TL1ErrorException exc) {
			MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
		}
		return true;
	}

	public void setVersionSupport(MLSupport sup) {

	}

	/**
	 * In edit mode the localized title pattern is filled with the model's title parameters through
	 * MessageFormat; in add mode the pattern is returned as it stands.
	 */
	public String getTitle() {
		if (isEdit) {
			ErpsRingDialogModel model = (ErpsRingDialogModel) this.model;
			return MessageFormat.format(getTitleFormat(), model.getTitleParams());
		}
		return getTitleFormat();
	}

	public String getTitleFormat() {
		if (isEdit) {
			return GlobalResources.getLocalString("ErpsRingView.Edit.TitleFormat");
		}
		return GlobalResources.getLocalString("ErpsRingView.Add.TitleFormat");

	}

	/**
	 * Only in edit mode can a dialog the user did not change skip the edit; an add always runs.
	 */
	public boolean skipEditWhenNoUserInput() {
		return isEdit;
	}

	protected class PortComboBoxRenderer extends BasicComboBoxRenderer {
		private ErpsRingDialogModel model;

		public PortComboBoxRenderer(ErpsRingDialogModel model) {
			this.model = model;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				if (-1 < index) {
					Object selectedValue = list.getSelectedValue();
					if (selectedValue != null && selectedValue instanceof CAid) {
						CAid port = (CAid) value;
						if (!model.isPortEnable(port)) {
							setForeground(Color.gray);
							setBackground(list.getBackground());
						} else {
							setForeground(list.getForeground());
							setBackground(list.getBackground());
						}
					} else {
						setForeground(Color.gray);
						setBackground(list.getBackground());
					}
				}
			} else {
				if (value != null && value instanceof CAid) {
					CAid port = (CAid) value;
					if (!model.isPortEnable(port)) {
						setForeground(Color.gray);
						setBackground(list.getBackground());
					} else {
						setForeground(list.getForeground());
						setBackground(list.getBackground());
					}
				} else {
					setForeground(Color.gray);
					setBackground(list.getBackground());
				}
			}
			setText(value == null ? "" : value.toString());
			return this;
		}
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Returns two commands: ED with the ERPS modifier first, then ENT with the ERPS modifier.
	 * Being static, the list can be read without a dialog instance.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ERPS),
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ERPS) };
	}
}
