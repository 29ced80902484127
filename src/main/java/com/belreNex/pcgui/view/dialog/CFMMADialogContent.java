/*
 * Builds the Swing dialog content for adding or editing a CFM maintenance association: an AID
 * picker, a name field, a CCM interval, an optional MA type and a two-list VLAN picker. The
 * constructor argument fixes add or edit mode, and getFromModel fills the widgets from a
 * CFMMaConfigDialogModel. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the
 * same add-mode checks in the same order, and performEdit copies the widget values back into the
 * model before calling its performEdit. cfmMAList holds the right-hand VLAN list as strings and is
 * shared by the list buttons, the validation and performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.CFMDomainsSet;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.CCMInterval;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.ListsPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CFMMaConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.AsciiDocument;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

public class CFMMADialogContent extends DialogContent {
	/**
	 * Upper bound for a numeric MA name in the add-mode checks, also passed as the upper value of
	 * the error message.
	 */
	private static final int MAX_VLAN = 4094;
	/**
	 * Name length limit for String-type names when the domain has no name; see maTypeChanged.
	 */
	private static final int MAX_MA_NAME_LEN = 45;
	/**
	 * With a domain name, the String-type limit becomes this minus the domain name length; for
	 * example, a 3-character domain name leaves 40 characters.
	 */
	private static final int MAX_MANAME_LEN_WITH_DOMNAME = 43;

	private final DialogComboBox comboBoxAId = new DialogComboBox();
	private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();
	private final DialogTextField textFieldMAName = new DialogTextField();
	private final DialogPlainLabel labelMAType = new DialogPlainLabel();
	private final DialogComboBox comboBoxMAType = new DialogComboBox();
	private final DialogPlainLabel labelMANameRange = new DialogPlainLabel();
	/**
	 * String form of every VID in the right-hand list; these VIDs are kept out of the left list,
	 * and performEdit converts them for the model.
	 */
	private final ArrayList<String> cfmMAList = new ArrayList<String>();
	private ListsPanel listsPanel = new ListsPanel();
	final DialogPlainLabel labelMAVlans = new DialogPlainLabel();

	/**
	 * Stays false unless the first argument is "ADD" (any case), so a null, empty or unrecognised
	 * argument gives edit mode.
	 */
	private boolean isAdd = false;

	public CFMMADialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);

		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")) {
			isAdd = false;
		} else if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("ADD")) {
			isAdd = true;
		}

		// A failure while building the layout is printed and swallowed, so construction still
		// completes.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isOperationAvailable() {
		return true;
	}

	private void jbInit() throws Exception {
		final DialogPlainLabel labelAId = new DialogPlainLabel();
		final DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
		final DialogPlainLabel labelMAName = new DialogPlainLabel();

		labelAId.setText(GlobalResources.getLocalString("CFMMADialogContent.MAAID"));
		labelCCMInterval.setText(GlobalResources.getLocalString("CFMMADialogContent.CCMInterval"));
		labelMAName.setText(GlobalResources.getLocalString("CFMMADialogContent.MAName"));
		labelMAVlans.setText(GlobalResources.getLocalString("CFMDomainDialogContent.VLANs"));
		labelMANameRange.setText(GlobalResources.getLocalString("CFMMADialogContent.MANameRange"));
		labelMAType.setText(GlobalResources.getLocalString("CFMMADialogContent.MAType"));
		// Starts as a 4-digit numeric field; maTypeChanged swaps the document when the MA type
		// selection changes.
		textFieldMAName.setColumns(4);
		// Limit up to 4 digits
		textFieldMAName.setDocument(new IntegerDocument(4));

		// hide type of MA name
		labelMAType.setVisible(false);
		// Hidden until getFromModel or initEditData shows them for TL1 7.1.0 and up.
		comboBoxMAType.setVisible(false);

		this.setLayout(new GridBagLayout());

		listsPanel.setScrollLeftMinimumSize(new Dimension(110, 180));
		listsPanel.setScrollRightMinimumSize(new Dimension(110, 180));
		listsPanel.setScrollLeftPreferredSize(new Dimension(110, 180));
		listsPanel.setScrollRightPreferredSize(new Dimension(110, 180));
		listsPanel.setRightLabelText(GlobalResources.getLocalString("CFMMADialogContent.SelectedVlans"));
		listsPanel.setLeftLabelText(GlobalResources.getLocalString("CFMMADialogContent.Vlans"));
		listsPanel.getButtonLeft().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				buttonLeftActionPerformed();
			}
		});

		listsPanel.getButtonRight().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				buttonRightActionPerformed();
			}
		});

		// A double-click on either list moves the clicked selection across, the same as the arrow
		// buttons.
		listsPanel.getLeftList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonRightActionPerformed();
				}
			}
		});

		listsPanel.getRightList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonLeftActionPerformed();
				}
			}
		});

		// The default interval is selected only after all four choices are added, because it must
		// already be among the items.
		comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
		comboBoxCCMInterval.addItem(CCMInterval.SEC_10);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_1);
		comboBoxCCMInterval.addItem(CCMInterval.MIN_10);
		comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());

		// These two literal strings are compared in maTypeChanged, the validation methods and
		// performEdit, so they must change together.
		comboBoxMAType.addItem("String");
		comboBoxMAType.addItem("PVID");

		// Fires on programmatic selection too, so the setSelectedItem calls in getFromModel and
		// initEditData also rebuild the name field's document.
		comboBoxMAType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				maTypeChanged();
			}
		});

		// Layout rows: 0 AID, 1 MA type, 2 name plus range hint, 3 CCM interval, 4 VLAN label, 5
		// the list panel spanning three columns.
		this.add(labelAId, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0));
		this.add(comboBoxAId, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));
		this.add(labelMAType, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0));
		this.add(comboBoxMAType, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));
		this.add(labelMAName, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0));
		this.add(textFieldMAName, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));
		this.add(labelMANameRange, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));
		this.add(labelCCMInterval, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0));
		this.add(comboBoxCCMInterval, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));
		this.add(labelMAVlans, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		this.add(listsPanel, new GridBagConstraints(0, 5, 3, 2, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
	}

	/**
	 * Switches the name field between a length-limited ASCII document for "String" and a 4-digit
	 * integer document for any other type, updating the range hint to match.
	 */
	public void maTypeChanged() {
		final CFMMaConfigDialogModel thisModel = (CFMMaConfigDialogModel) model;

		if (comboBoxMAType.getSelectedItem().equals("String")) {
			// The numeric range hint does not apply to string names, so it is blanked.
			labelMANameRange.setText("                ");

			// maximum MA name length is reduced by the domain name length
			int length = MAX_MA_NAME_LEN;
			if (thisModel.getCFMDomain().getCFMDomainName() != null) {
				length = MAX_MANAME_LEN_WITH_DOMNAME - thisModel.getCFMDomain().getCFMDomainName().length();
			}

			textFieldMAName.setDocument(new AsciiDocument(length));
			textFieldMAName.setColumns(8);

		} else {
			textFieldMAName.setDocument(new IntegerDocument(4));
			textFieldMAName.setColumns(4);
			labelMANameRange.setText(GlobalResources.getLocalString("CFMMADialogContent.MANameRange"));
		}
	}

	@Override
	public void getFromModel() {
		final CFMMaConfigDialogModel thisModel = (CFMMaConfigDialogModel) model;

		// Edit mode loads the existing MA; add mode goes through initData, which sets nothing.
		if (!isAdd) {
			initEditData(thisModel);
		} else {
			initData(thisModel);
		}

		// Runs after initEditData has filled cfmMAList, so VLANs already assigned are left out of
		// the left list.
		addVLANsToLeftList();

		// In add mode, selecting "String" fires maTypeChanged, which sets the name document to the
		// ASCII limit.
		if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			comboBoxMAType.setEnabled(true);
			if (isAdd) {
				comboBoxMAType.setSelectedItem("String");
			}
			labelMAType.setVisible(true);
			comboBoxMAType.setVisible(true);
		}
		// Filled last, with the AIDs the model reports as free.
		comboBoxAId.setItems(thisModel.getAllFreeCFMMAAids());
	}

	/**
	 * Edit mode locks the name and CCM interval; only the MA type and the VLAN lists stay
	 * editable.
	 */
	private void initEditData(final CFMMaConfigDialogModel model) {
		try {
			// The interval is converted through its string name, so a value that no CCMInterval
			// constant matches throws, and the catch below then skips the rest of the setup.
			comboBoxCCMInterval.setSelectedItem(CCMInterval.valueOf(model.getCfmMaCCMInterval().toString()));
			textFieldMAName.setText(model.getCfmMAName().toString());
			textFieldMAName.setEnabled(false);
			comboBoxCCMInterval.setEnabled(false);

			if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
				labelMAType.setVisible(true);
				comboBoxMAType.setVisible(true);
				comboBoxMAType.setEnabled(true);
				// This selection fires maTypeChanged, which replaces the name field's document, so
				// the name is set again on the next line.
				comboBoxMAType.setSelectedItem(model.getCfmMAType());
				textFieldMAName.setText(model.getCfmMAName().toString());
			}

			final Integer[] vlansMap = model.getAssociatedVlan();

			// Null means no VLANs are associated; the right list stays empty.
			if (vlansMap == null) {
				return;
			}

			addVLANsToRightList(vlansMap);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add mode leaves the widgets at their jbInit defaults.
	 */
	private void initData(CFMMaConfigDialogModel model) {
		if (model == null) {
			return;
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return com.belreNex.pcgui.model.dialog.CFMMaConfigDialogModel.class;
	}

	@Override
	public String getOptionMessage() {
		return null;
	}

	@Override
	public boolean hasInputErrors() {
		final CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;

		// Only add mode is validated; in edit mode this returns false.
		if (isAdd) {
			final String strName = textFieldMAName.getText();

			if (strName.length() == 0) {
				return true;
			}

			// Starts at 1 so a String-type name passes the range check; the name is parsed only
			// for PVID or for TL1 versions below 7.1.0.
			int intVid = 1;
			try {
				if ("PVID".equals(comboBoxMAType.getSelectedItem())
						|| !model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
					intVid = Integer.parseInt(strName);
				}
			} catch (final NumberFormatException e) {
				return true;
			}
			// For example "0" or "4095" fails, while "100" passes.
			if ((intVid < 1) || (intVid > MAX_VLAN)) {
				return true;
			}
			if (model.isMaNameExist(strName)) {
				return true;
			}
			// More than 16 selected VLANs fails, so 16 is the largest count accepted.
			if (cfmMAList.size() > 16) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the same check order as hasInputErrors so the message describes the first check that
	 * fails.
	 */
	@Override
	public String getInputErrorMessage() {
		final CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;

		if (isAdd) {
			final String strName = textFieldMAName.getText();
			int intVid = 1;

			if (strName.length() == 0) {
				return GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.MissingName");
			}

			try {
				if ("PVID".equals(comboBoxMAType.getSelectedItem())
						|| !model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
					intVid = Integer.parseInt(strName);
				}
			} catch (final NumberFormatException e) {
				// The format receives 1 and MAX_VLAN as the bounds of the valid range.
				return MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.VidInvalid"),
						new Integer(1), "" + MAX_VLAN);
			}
			if ((intVid < 1) || (intVid > MAX_VLAN)) {
				return MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.VidInvalid"),
						new Integer(1), "" + MAX_VLAN);
			}

			if (model.isMaNameExist(strName)) {
				return MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.VIDNameExist"),
						new Integer(1), "" + MAX_VLAN);
			}
			if (cfmMAList.size() > 16) {
				return GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.TooManyVlans");
			}
		}
		// With no add-mode error, or in edit mode, the superclass message is used.
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		// Unlike the other checks, these do not stop at the first failure; each failing check
		// requests focus in turn.
		final CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;

		if (isAdd) {
			final String strVid = textFieldMAName.getText();

			if (strVid == null || strVid.length() == 0) {
				textFieldMAName.requestFocus();
			}
			int intVid = 1;
			try {
				if ("PVID".equals(comboBoxMAType.getSelectedItem())
						|| !model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
					// An empty name makes parseInt throw, which the catch turns into another focus
					// request.
					intVid = Integer.parseInt(strVid);
				}
			} catch (final NumberFormatException e) {
				textFieldMAName.requestFocus();
			}
			if ((intVid < 1) || (intVid > MAX_VLAN)) {
				textFieldMAName.requestFocus();
			}
			if (isAdd && model.isMaNameExist(strVid)) {
				textFieldMAName.requestFocus();
			}
			if (cfmMAList.size() > 16) {
				listsPanel.requestFocus();
			}
		}
	}

	@Override
	public boolean performEdit() {
		final CFMMaConfigDialogModel thisModel = (CFMMaConfigDialogModel) model;
		String type = "";

		if (thisModel.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			type = comboBoxMAType.getSelectedItem().toString();
		}

		// In add mode nothing is sent when the name already exists on the domain. The method
		// returns true either way.
		if (!isAdd || !thisModel.isCFMMAExistOnDomain(textFieldMAName.getText())) {
			// create new MA entity
			final CAid cfmmaAid = (CAid) comboBoxAId.getSelectedItem();

			// In edit mode, or with no free AID selected, the model keeps whatever AID it already had.
			if (isAdd && cfmmaAid != null) {
				thisModel.setCfmMAId(cfmmaAid);
			}

			thisModel.setCfmMACCMInterval((CCMInterval) comboBoxCCMInterval.getSelectedItem());
			// Cleared first so that below TL1 7.1.0 the model gets null; for 7.1.0 and up it is
			// replaced below.
			thisModel.setCfmMAVlans(null);

			if (thisModel.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
				if (comboBoxMAType.isVisible()) {
					thisModel.setCfmMAType(comboBoxMAType.getSelectedItem().toString());
				}
				String listAsString = "";
				if (cfmMAList != null && !cfmMAList.isEmpty()) {
					listAsString = CFMDomainsSet.convertArrayToList(cfmMAList);
				} else {
					// No selected VLANs are sent as null rather than as an empty string.
					listAsString = null;
				}
				thisModel.setCfmMAVlans(listAsString);

			}
			thisModel.setCfmMAName(textFieldMAName.getText());
			// In edit mode the model edits the selected MA; in add mode it receives false.
			thisModel.setIsEdit(!isAdd);

			thisModel.performEdit();
		}
		return true;
	}

	@Override
	public void setVersionSupport(final MLSupport sup) {

		// The VLAN picker is shown only when the T1731 support level is exactly 3.
		labelMAVlans.setVisible(sup.getCFMT1731Support() == 3);
		listsPanel.setVisible(sup.getCFMT1731Support() == 3);
	}

	@Override
	public String getTitle() {
		if (!isAdd) {
			final CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;
			// The edit title is filled with the model's title parameters; the add title is used as
			// the raw format string.
			return MessageFormat.format(getTitleFormat(), model.getTitleParams());
		} else {
			return getTitleFormat();
		}
	}

	@Override
	public String getTitleFormat() {
		if (!isAdd) {
			return GlobalResources.getLocalString("CFMMADialogContent.Edit.TitleFormat");
		} else {
			return GlobalResources.getLocalString("CFMMADialogContent.Add.TitleFormat");
		}
	}

	/**
	 * Rebuilds the left list only when the bridge is in DOT1Q mode; otherwise the list is left as
	 * it is.
	 */
	protected void addVLANsToLeftList() {
		final CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;

		if (model.getMetaLightNE().getIBridge().getVlanMode().toString().equals(VlanMode.DOT1Q.toString())) {
			final IVLAN[] vlans = model.getMetaLightNE().getIVLANSet().getVLANs();
			listsPanel.getLeftListModel().removeAllElements();
			final ArrayList<String> vlansList = cfmMAList;

			// Walks the VLAN set from last to first, so the left list shows it in reverse order,
			// skipping ERPS VLANs, VIDs already listed and VIDs in cfmMAList.
			for (int i = vlans.length - 1; i >= 0; i--) {
				final VLAN vlan = (VLAN) vlans[i];
				if (vlan.isTypeERPS()) {
					continue;
				}
				if (vlansList != null) {
					if (listsPanel.getLeftListModel().indexOf(vlans[i].getVID()) == -1
							&& !vlansList.contains(vlans[i].getVID().toString())) {
						listsPanel.getLeftListModel().addElement(vlans[i].getVID());
					}
				} else {
					if (listsPanel.getLeftListModel().indexOf(vlans[i].getVID()) == -1) {
						listsPanel.getLeftListModel().addElement(vlans[i].getVID());
					}
				}
			}
			listsPanel.setLeftModelInList(true);
		}

	}

	private void removeVlanFromList(String value) {
		if (cfmMAList != null) {
			cfmMAList.remove(value);
		}
	}

	/**
	 * Moves the selected right-hand VIDs back to the left list and removes them from cfmMAList.
	 */
	public void buttonLeftActionPerformed() {
		final CFMMaConfigDialogModel model = (CFMMaConfigDialogModel) this.model;
		final Object[] selectedObjects = listsPanel.getRightListSelectedItems();

		for (int i = 0; i < selectedObjects.length; i++) {
			final Object selectedItem = selectedObjects[i];

			// The first VID still used by a MEP stops the loop after a notification; VIDs moved
			// before it stay moved, and the list calls after the loop are skipped.
			if (model.isVlanUsedInMEP((Integer) selectedItem)) {
				MessageDialog.showNotificationDialog(MessageFormat.format(
						GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.CanotRemoveVLANFromMA"),
						selectedItem));
				return;
			}

			listsPanel.getLeftListModel().addElement(selectedItem);
			listsPanel.getRightListModel().removeElement(selectedItem);
			removeVlanFromList(selectedItem.toString());
		}

		listsPanel.setLeftModelInList(true);
		listsPanel.setRightModelInList(false);
	}

	/**
	 * Shared by edit-mode setup and the right-arrow button; the contains check keeps cfmMAList
	 * free of duplicate strings.
	 */
	private void addVLANsToRightList(Object[] values) {
		for (int j = 0; j < values.length; j++) {
			listsPanel.getLeftListModel().removeElement(values[j]);
			listsPanel.getRightListModel().addElement(values[j]);
			if (!cfmMAList.contains(values[j].toString())) {
				cfmMAList.add(values[j].toString());
			}
		}

		// Drops the NONE placeholder once a real VID is present, so for example [NONE, 100]
		// becomes [100]; NONE on its own is kept.
		if ((cfmMAList.size() > 1) && (cfmMAList.contains(AIDPrefix.NONE.toString()))) {
			cfmMAList.remove(AIDPrefix.NONE.toString());
		}

		listsPanel.setLeftModelInList(false);
		listsPanel.setRightModelInList(false);
	}

	public void buttonRightActionPerformed() {
		final Object[] selectedObjects = listsPanel.getLeftListSelectedItems();

		addVLANsToRightList(selectedObjects);
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;

	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Returns the two TL1 commands for this dialog, ENT and ED with the CFMMA modifier;
	 * getTl1OperationConmmands returns the same pair.
	 */
	public static String[] getTl1Command() {
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.CFMMA),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CFMMA)
		};
	}

}
