/*
 * Builds a Swing form for adding or editing a MEG: a level, AID, domain name type and name, MEG
 * name type and name, a pair of VLAN lists, a CCM interval and a seqnum/count choice. The
 * constructor reads ADD or EDIT into isAdd, jbInit lays out widgets and wires listeners, and
 * getFromModel fills version-dependent choices before loading either edit data or add defaults.
 * The strings in cfmMAList mirror the right-hand VLAN list and are shared by validation, left-list
 * filtering and the final submit. getInputErrorMessageIfNeeded checks the name and VLAN count, and
 * performEdit then copies every field into MEGDialogModel, creating a domain first when none
 * matches the level and domain name.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CFMDomainsSet;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.ListsPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MEGDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.AsciiDocument;
import com.talnoTec.version.MLSupport;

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
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Widgets are created once as fields so jbInit can lay them out and getFromModel, validation and
 * performEdit can later read or refill the same instances.
 */
public class MEGDialogContent extends DialogContent {
	/**
	 * Length limit for the MEG name field when the MEG name type is not "String"; validation also
	 * uses it as the limit for the "ICCMEGID " branch.
	 */
	private final static int MAX_MANAME_LEN_WITH_AID = 13;
	/**
	 * Highest selectable level; addItemsToCombox adds 0 through 7 inclusive, eight entries in all.
	 */
	private final static int MAX_LEVELS = 7;
	/**
	 * MEG name limit for a "String" name when the domain name type is the NONE entry.
	 */
	private final static int MAX_MA_NAME_LEN = 45;
	/**
	 * MEG name limit when a domain name is present; validation subtracts the existing domain
	 * name's length from it.
	 */
	private final static int MAX_MANAME_LEN_WITH_DOMNAME = 43;
	/**
	 * Document limit applied to the domain name field only in add mode, by initData.
	 */
	private final static int DOMAIN_NAME_LENGTH = 31;
	final private DialogPlainLabel labelMAAId = new DialogPlainLabel();
	final private DialogComboBox comboBoxAId = new DialogComboBox();
	final private DialogPlainLabel labelMAName = new DialogPlainLabel();
	final private DialogTextField textFieldMegName = new DialogTextField();
	final private DialogPlainLabel labelDomainName = new DialogPlainLabel();
	final private DialogTextField textFieldDomainName = new DialogTextField();
	final private DialogComboBox comboBoxMegLevel = new DialogComboBox();
	final private DialogPlainLabel labelDomainNameType = new DialogPlainLabel();
	final private DialogComboBox comboBoxDomainNameType = new DialogComboBox();
	final private DialogPlainLabel labelMegNameType = new DialogPlainLabel();
	final private DialogComboBox comboBoxMegNameType = new DialogComboBox();
	/**
	 * String forms of the VLAN ids in the right-hand list; more than 16 fails validation, and
	 * performEdit joins them into one value with CFMDomainsSet.convertArrayToList.
	 */
	final private ArrayList<String> cfmMAList = new ArrayList<String>();
	final private DialogPlainLabel labelCCMInterval= new DialogPlainLabel(GlobalResources.getLocalString("CFMMepDialogContent.CCInterval"));
	final private DialogComboBox comboBoxCCMInterval = new DialogComboBox();
	private ListsPanel lists = new ListsPanel();
	final private DialogComboBox comboBoxMegCCMSeqnum = new DialogComboBox(
			BoolYN.class);
	final private ListCellRenderer rendererYesNo = new BoolYesNoListCellRenderer(
			"MEGView.CCM.Yes", "MEGView.CCM.No");
	/**
	 * Stays false unless the first constructor argument is "ADD", so a null, empty or unrecognised
	 * argument opens the dialog in edit mode.
	 */
	private boolean isAdd = false;

	final DialogPlainLabel labelMEGCCMSeqnum = new DialogPlainLabel();

	public MEGDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// Both keywords are matched case-insensitively.
		if ((arg != null) && (arg.length > 0) && (arg[0].equalsIgnoreCase("EDIT"))) {
			isAdd = false;
		} else if ((arg != null) && (arg.length > 0) && (arg[0].equalsIgnoreCase("ADD"))) {
			isAdd = true;
		}
		try {
			jbInit();
			getActions()[0].isEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isOperationAvailable() {
		return true;
	}

	private void jbInit() throws Exception {
		// Edit-mode size; initData enlarges the panel to 480x430 for add mode.
		super.setPreferredSize(new Dimension(260, 380));

		final DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
		final DialogPlainLabel labelMAVlans = new DialogPlainLabel();

		final Dimension dime = new Dimension(200, 180);
		lists.setScrollLeftMinimumSize(dime);
		lists.setScrollRightMinimumSize(dime);
		lists.setScrollLeftPreferredSize(dime);
		lists.setScrollRightPreferredSize(dime);

		labelMAAId.setText(GlobalResources.getLocalString("CFMMADialogContent.MAAID"));
		labelMAName.setText(GlobalResources.getLocalString("MEGDialogContent.label.MEGName"));
		labelDomainName.setText(GlobalResources.getLocalString("MEGDialogContent.label.DomainName"));
		labelDomainNameType.setText(GlobalResources.getLocalString("MEGDialogContent.label.DomainNameType"));
		labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainLevel"));
		labelMegNameType.setText(GlobalResources.getLocalString("MEGDialogContent.label.MEGNameType"));

		labelMEGCCMSeqnum.setText(GlobalResources.getLocalString("MEGDialogContent.label.MEGCCMSeqnum"));
		labelMAVlans.setText(GlobalResources.getLocalString("CFMDomainDialogContent.VLANs"));

		// The domain name stays disabled until the domain name type listener sees "String"
		// selected.
		labelDomainName.setEnabled(false);
		textFieldDomainName.setEnabled(false);
		textFieldDomainName.setEditable(false);
		comboBoxMegLevel.setMinimumSize(new java.awt.Dimension(80, 21));
		comboBoxMegLevel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onLevelChange();
			}
		});
		comboBoxDomainNameType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Leaving the "String" type clears the text, so a name typed earlier is not
				// submitted with the NONE type.
				if (comboBoxDomainNameType.getSelectedItem().equals("String")) {
					setDomainNameEnable(true);
				} else {
					setDomainNameEnable(false);
					textFieldDomainName.setText("");
				}
			}
		});

		// Starts disabled to match the first domain name type entry, which is the NONE string
		// added in addItemsToCombox.
		setDomainNameEnable(false);
		comboBoxMegNameType.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The allowed MEG name length depends on the MEG name type.
				setMegNameLength();
			}
		});
		// A second listener on the same combo; both run on each change, and this one recomputes
		// the MEG name limit because it also depends on the domain name type.
		comboBoxDomainNameType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setMegNameLength();

			}
		});

		// set layout
		this.setLayout(new GridBagLayout());
		lists.setRightLabelText(GlobalResources.getLocalString("CFMMADialogContent.SelectedVlans"));
		lists.setLeftLabelText(GlobalResources.getLocalString("CFMMADialogContent.Vlans"));
		lists.getButtonLeft().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				buttonLeftActionPerformed();
			}
		});
		lists.getButtonRight().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				buttonRightActionPerformed();
			}
		});
		// A double click on the left list acts like the move-right button.
		lists.getLeftList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonRightActionPerformed();
				}
			}
		});
		// A double click on the right list acts like the move-left button, including its check for
		// VLANs used in a MEP.
		lists.getRightList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent mev) {
				if (mev.getClickCount() == 2) {
					buttonLeftActionPerformed();
				}
			}
		});

		// Default for edit mode; initData replaces this combo's items with FlCount values in add
		// mode.
		comboBoxMegCCMSeqnum.setSelectedItem(BoolYN.NO);

		final JPanel panelName = new JPanel();
		final JPanel paneBottom = new JPanel();

		panelName.setLayout(new GridBagLayout());
		panelName.setOpaque(false);
		paneBottom.setLayout(new GridBagLayout());
		paneBottom.setOpaque(false);

		// The outer grid puts the name panel in row 0, the VLAN label in row 3, the lists in rows
		// 4-5 and the bottom panel in rows 6-7.
		add(panelName, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
		add(labelMAVlans, new GridBagConstraints(0, 3, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		add(lists, new GridBagConstraints(0, 4, 3, 2, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
		add(paneBottom, new GridBagConstraints(0, 6, 3, 2, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));

		// labelsConstraints
		final GridBagConstraints labelsConstraints = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0);
		final GridBagConstraints valuesConstraints = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0);
		panelName.add(labelDomainLevel, labelsConstraints);
		panelName.add(comboBoxMegLevel, valuesConstraints);

		// Reusing one constraints object is possible because GridBagLayout copies the constraints
		// when a component is added, so later changes to gridy only affect later rows.
		labelsConstraints.gridy++;
		valuesConstraints.gridy++;

		panelName.add(labelMAAId, labelsConstraints);
		panelName.add(comboBoxAId, valuesConstraints);

		labelsConstraints.gridy++;
		valuesConstraints.gridy++;

		panelName.add(labelDomainNameType, labelsConstraints);
		panelName.add(comboBoxDomainNameType, valuesConstraints);

		labelsConstraints.gridy++;
		valuesConstraints.gridy++;

		panelName.add(labelDomainName, labelsConstraints);
		panelName.add(textFieldDomainName, valuesConstraints);

		labelsConstraints.gridy++;
		valuesConstraints.gridy++;

		panelName.add(labelMegNameType, labelsConstraints);
		panelName.add(comboBoxMegNameType, valuesConstraints);

		labelsConstraints.gridy++;
		valuesConstraints.gridy++;

		// The last row gets vertical weight so it takes the spare height and the earlier rows stay
		// packed at the top.
		labelsConstraints.weighty = 1;
		valuesConstraints.weighty = 1;

		panelName.add(labelMAName, labelsConstraints);
		panelName.add(textFieldMegName, valuesConstraints);
		
		// Rows restart at 0 for the bottom panel, with weight cleared so only its last row
		// stretches.
		labelsConstraints.gridy = 0;
		valuesConstraints.gridy = 0;

		labelsConstraints.weighty = 0;
		valuesConstraints.weighty = 0;
		
		paneBottom.add(labelCCMInterval, labelsConstraints);
		paneBottom.add(comboBoxCCMInterval, valuesConstraints);

		labelsConstraints.gridy++;
		valuesConstraints.gridy++;
		
		labelsConstraints.weighty = 1;
		valuesConstraints.weighty = 1;
		paneBottom.add(labelMEGCCMSeqnum, labelsConstraints);
		paneBottom.add(comboBoxMegCCMSeqnum, valuesConstraints);

		// Items are added after the listeners are attached; the domain name type entries are added
		// before the MEG name type entry, so the domain combo already has a selection when
		// setMegNameLength runs from the MEG name type listener.
		addItemsToCombox();

	}

	/**
	 * Picks the limit: "String" MEG type with the NONE domain type gives 45, "String" with a
	 * "String" domain type gives 43, and any other MEG type gives 13. A new AsciiDocument replaces
	 * the field's content, so the current text is saved first and set back afterwards.
	 */
	private void setMegNameLength() {
		final String temp = textFieldMegName.getText();
		if ("String".equals(comboBoxMegNameType.getSelectedItem())) {
			if (GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(comboBoxDomainNameType.getSelectedItem().toString())) {
				textFieldMegName.setDocument(new AsciiDocument(MAX_MA_NAME_LEN));
			} else {
				textFieldMegName.setDocument(new AsciiDocument(MAX_MANAME_LEN_WITH_DOMNAME));
			}
		} else {
			textFieldMegName.setDocument(new AsciiDocument(MAX_MANAME_LEN_WITH_AID));
		}
		textFieldMegName.setText(temp);

	}

	private void addItemsToCombox() {
		// Levels are boxed Integers, which onLevelChange, validation and performEdit cast back
		// from the selection.
		for (int i = 0; i <= MAX_LEVELS; i++) {
			comboBoxMegLevel.addItem(new Integer(i));
		}
		comboBoxDomainNameType.addItem(GlobalResources.getLocalString(AIDPrefix.NONE));
		comboBoxDomainNameType.addItem("String");
		// The trailing space is part of the value, and validation compares against the same string
		// with the space.
		comboBoxMegNameType.addItem("ICCMEGID ");
	}

	private void setDomainNameEnable(Boolean enable) {
		labelDomainName.setEnabled(enable);
		textFieldDomainName.setEnabled(enable);
		textFieldDomainName.setEditable(enable);
	}

	// set data to the view
	@Override
	public void getFromModel() {
		final MEGDialogModel thisModel = (MEGDialogModel) model;
		// Before TL1 7.3 the seqnum combo shows its BoolYN values through the yes/no renderer;
		// from 7.3 the "String" MEG name type becomes available.
		if (!(model.getProductSupport().isTl1VerSupport_7_3_0andUp()))
			comboBoxMegCCMSeqnum.setRenderer(rendererYesNo);

		if (model.getProductSupport().isTl1VerSupport_7_3_0andUp())
			comboBoxMegNameType.addItem("String");

		// From 8.0 two interval choices exist; on older versions the combo stays empty and
		// performEdit sends a null interval.
		if (thisModel.getProductSupport().isTl1VerSupport_8_0andUp()) {
			comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
			comboBoxCCMInterval.addItem(CCMInterval.SEC_10);
			labelCCMInterval.setText(GlobalResources.getLocalString("CFMMepDialogContent.Label.CCMInterval"));
		}

		if (!isAdd) {
			initEditData(thisModel);
		} else {
			initData(thisModel);
		}
		// Runs after edit data has filled cfmMAList, so VLANs already assigned are left out of the
		// left list.
		addVLANsToLeftList();

	}

	/**
	 * Only before TL1 7.3 is the AID combo refilled, with the one free AID the model reports for
	 * the selected level; the null check covers calls made before a model is attached.
	 */
	private void onLevelChange() {
		if (model != null && !model.getProductSupport().isTl1VerSupport_7_3_0andUp()) {

			final MEGDialogModel thisModel = (MEGDialogModel) model;
			comboBoxAId.removeAllItems();
			comboBoxAId.addItem(thisModel.getFreeMEGAid((Integer) comboBoxMegLevel.getSelectedItem()));

		}
	}

	/**
	 * Shows the existing MEG name read-only and moves its associated VLANs to the right list.
	 */
	private void initEditData(final MEGDialogModel model) {
		try {
			textFieldMegName.setText(model.getCfmMAName().toString());
			textFieldMegName.setEnabled(false);

			final Integer[] vlansMap = model.getAssociatedVlan();
			// With no associated VLANs the method stops here, so the domain name type and CCM
			// interval keep their defaults.
			if (vlansMap == null)
				return;
			addVLANsToRightList(vlansMap);

			final String typeName = model.getCfmMAType();
			if ("String".equalsIgnoreCase(typeName)) {
				comboBoxDomainNameType.setSelectedItem("String");
			}

			// The selection only changes if the model's interval equals one of the combo's items.
			comboBoxCCMInterval.setSelectedItem(model.getCfmMaCCMInterval());
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Add-mode setup: limits the domain name, widens the panel, swaps the seqnum choices for
	 * FlCount options and hides the AID selector.
	 */
	private void initData(final MEGDialogModel model) {

		if (model == null)
			return;

		textFieldDomainName.setDocument(new AsciiDocument(DOMAIN_NAME_LENGTH));
		textFieldDomainName.setColumns(8); 

		super.setPreferredSize(new Dimension(480, 430));

		labelMEGCCMSeqnum.setText(GlobalResources.getLocalString("MEGDialogContent.label.MEGFlCount"));
		comboBoxMegCCMSeqnum.removeAllItems();
		comboBoxMegCCMSeqnum.addItem(FlCount.BYCCMNOSEQ);
		comboBoxMegCCMSeqnum.addItem(FlCount.BYCCMSEQ);

		// Each extra counting method appears only when the model reports support for its counters.
		if (model.isSupported(SupportItem.CFM_SLM_R_COUNTERS)) {
			comboBoxMegCCMSeqnum.addItem(FlCount.BYSLMSLR);
		}

		if (model.isSupported(SupportItem.CFM_LLM_R_COUNTERS)) {
			comboBoxMegCCMSeqnum.addItem(FlCount.BYLMMLMR);
		}

		comboBoxAId.setVisible(false);
		labelMAAId.setVisible(false);
		comboBoxAId.setEnabled(false);
		// The int 0 is boxed to Integer 0, which equals the first level entry, so level 0 is
		// selected; onLevelChange is then called directly.
		comboBoxMegLevel.setSelectedItem(0);
		onLevelChange();

	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return MEGDialogModel.class;
	}

	@Override
	public String getOptionMessage() {
		return null;
	}

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		// Checks run in order: empty name, then name length for TL1 7.3 and later, then VLAN
		// count; the first failure is returned with the field to focus.
		final MEGDialogModel model = (MEGDialogModel) this.model;

		// Names are trimmed before checking, so a name of only spaces counts as empty.
		final String name = textFieldMegName.getText().trim();
		final String domainName = textFieldDomainName.getText().trim();

		final InputErrorMessage errorMsg = new InputErrorMessage();
		if (name.length() == 0) // empty name
		{
			errorMsg.setFocusComp(textFieldMegName);
			errorMsg.setMessage(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.MissingName"));
			return errorMsg;
		}
		if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
			final String nameType = (String) comboBoxDomainNameType.getSelectedItem();
			final int level = ((Integer) comboBoxMegLevel.getSelectedItem()).intValue();
			if ("ICCMEGID ".equalsIgnoreCase(nameType)) {
				if (name.length() > MAX_MANAME_LEN_WITH_AID) {
					errorMsg.setFocusComp(textFieldMegName);
					errorMsg.setMessage(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.InvalidName"));
					return errorMsg;
				}
			} else if (model.haveNameOnDomain(level)) {
				int length = MAX_MA_NAME_LEN;
				// The limit is 43 minus the length of the name of the domain already at this
				// level. For example, a 10-character domain name leaves 33.
				length = MAX_MANAME_LEN_WITH_DOMNAME - model.getCfmDomainByLevel(level).getCFMDomainName().length();
				if (name.length() > length) {
					errorMsg.setFocusComp(textFieldMegName);
					errorMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.InvalidMEGName"), MAX_MANAME_LEN_WITH_DOMNAME));
					return errorMsg;
				}
			} else if (name.length() > MAX_MA_NAME_LEN) {
				errorMsg.setFocusComp(textFieldMegName);
				errorMsg.setMessage(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.InvalidName"));
				return errorMsg;
			}
		}

		// Up to 16 VLANs pass; a 17th fails and focuses the lists panel.
		if (cfmMAList.size() > 16) {
			errorMsg.setFocusComp(lists);
			errorMsg.setMessage(GlobalResources.getLocalString("MEGDialogContent.ErrorMsg.TooManyVlans"));
			return errorMsg;
		}
		return null;
	}

	/**
	 * Add the VLANs to the left list, according to the VLANs in the network,
	 * but not included in the VLANs Association to the CFM MA array. If VLANs
	 * array equals null, all the VLANs will be added.
	 */
	protected void addVLANsToLeftList() {
		final MEGDialogModel model = (MEGDialogModel) this.model;

		// The left list is only rebuilt when the bridge is in DOT1Q mode; in any other mode it is
		// left as it was.
		if (model.getMetaLightNE().getIBridge().getVlanMode().toString().equals(VlanMode.DOT1Q.toString())) {
			final IVLAN[] vlans = model.getMetaLightNE().getIVLANSet().getVLANs();
			lists.getLeftListModel().removeAllElements();
			final ArrayList<String> vlansList = cfmMAList;
			// Walks the VLANs from last to first, so the left list is filled in reverse order of
			// the set.
			for (int i = (vlans.length - 1); i >= 0; i--) {
				if (vlans[i].getVID() != null) {
					if (vlansList != null) { // add only the VLANs that is not
												// included in the VLANs list
						if ((lists.getLeftListModel().indexOf(vlans[i].getVID()) == -1) && (!vlansList.contains(vlans[i].getVID().toString()))) {
							lists.getLeftListModel().addElement(vlans[i].getVID());
						}
					} else { // add all the VLANs that not exist in the left
								// list currently
						if (lists.getLeftListModel().indexOf(vlans[i].getVID()) == -1) {
							lists.getLeftListModel().addElement(vlans[i].getVID());
						}
					}
				}
			}
			lists.setLeftModelInList(true);
		}
	}

	/**
	 * Keeps cfmMAList in step with the right list when a VLAN moves back to the left.
	 */
	private void removeVlanFromList(String value) {
		if (cfmMAList != null) {
			cfmMAList.remove(value);
		}
	}

	/**
	 * Moves the selected right-hand VLANs back to the left list one by one. If one is used in a
	 * MEP a notice is shown and the loop stops, so items before it stay moved, later ones stay
	 * selected on the right, and the list refresh calls at the end are skipped.
	 */
	public void buttonLeftActionPerformed() {

		final MEGDialogModel model = (MEGDialogModel) this.model;
		final List<?> selectedObjects = lists.getRightListSelectedItems();
		Object selectedItem;
		for (int i = 0, size = selectedObjects.size(); i < size; i++) {
			selectedItem = selectedObjects.get(i);
			if (model.isVlanUsedInMEP((Integer) selectedItem)) {
				MessageDialog.showNotificationDialog(MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.CanotRemoveVLANFromMA"), selectedItem));
				return;
			}
			lists.getLeftListModel().addElement(selectedItem);
			lists.getRightListModel().removeElement(selectedItem);
			removeVlanFromList(selectedItem.toString());
		}

		lists.setLeftModelInList(true);
		lists.setRightModelInList(false);
	}

	/**
	 * Moves the given VLANs to the right list and records each string form once in cfmMAList. Once
	 * the list holds more than one entry the AIDPrefix.NONE string is dropped, for example [NONE,
	 * 5] becomes [5].
	 */
	private void addVLANsToRightList(Object[] values) {

		for (int j = 0; j < values.length; j++) {
			lists.getLeftListModel().removeElement(values[j]);
			lists.getRightListModel().addElement(values[j]);
			if (!cfmMAList.contains(values[j].toString())) {
				cfmMAList.add(values[j].toString());
			}
		}

		if (cfmMAList.size() > 1) {
			if (cfmMAList.contains(AIDPrefix.NONE.toString())) {
				cfmMAList.remove(AIDPrefix.NONE.toString());
			}
		}
		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);
	}

	/**
	 * Same move as the array version, used for the user's selection in the left list.
	 */
	private void addVLANsToRightList(List<?> values) {
		Object obj;
		for (int j = 0, size = values.size(); j < size; j++) {
			obj = values.get(j);
			lists.getLeftListModel().removeElement(obj);
			lists.getRightListModel().addElement(obj);
			if (!cfmMAList.contains(obj.toString())) {
				cfmMAList.add(obj.toString());
			}
		}

		if (cfmMAList.size() > 1) {
			if (cfmMAList.contains(AIDPrefix.NONE.toString())) {
				cfmMAList.remove(AIDPrefix.NONE.toString());
			}
		}
		lists.setLeftModelInList(false);
		lists.setRightModelInList(false);
	}

	public void buttonRightActionPerformed() {

		// get the selected values in the left list
		final List<?> selectedObjects = lists.getLeftListSelectedItems();
		addVLANsToRightList(selectedObjects);
	}

	/**
	 * Acts only in add mode, and returns true in either mode. If isDomainExist finds no domain for
	 * the level and domain name, a domain AID is allocated, the MA AID is derived from it and
	 * createDomain runs; otherwise a free MA AID is taken under the found domain. When a domain
	 * exists or was created, all fields are copied to the model and its performEdit is called.
	 */
	@Override
	public boolean performEdit() {
		final MEGDialogModel thisModel = (MEGDialogModel) model;
		CAid aidTemp = null;

		boolean exist = true;
		String listAsString = "";
		// An empty VLAN list is sent as null rather than as an empty string.
		if (cfmMAList != null && !cfmMAList.isEmpty()) {
			listAsString = CFMDomainsSet.convertArrayToList(cfmMAList);
		} else
			listAsString = null;

		if (isAdd) {// ADD
			CAid aid = (CAid) comboBoxAId.getSelectedItem();

			final String domainName = textFieldDomainName.getText();
			aidTemp = thisModel.isDomainExist((Integer) comboBoxMegLevel.getSelectedItem(), domainName);

			if (aidTemp == null) { // domain don't exist
				thisModel.setCFMDomainNameType((String) comboBoxDomainNameType.getSelectedItem()); // type
				thisModel.setCFMDomainName(textFieldDomainName.getText()); // name
																			// string
				thisModel.setCfmAId(aid = thisModel.getFreeCFMDomainAid());
				// add MA
				aid = thisModel.getMaAId(aid);
				// add domain first
				thisModel.setCfmDomainLevel((Integer) comboBoxMegLevel.getSelectedItem());// &DomainLevel
				thisModel.setCfmMAVlans(listAsString);
				if (thisModel.createDomain()) {
					// If createDomain fails, nothing below runs and the MA is not submitted.
					exist = true;
				} else
					exist = false;
			} else {
				thisModel.setCFMDomainNameType((String) comboBoxDomainNameType.getSelectedItem()); // type
				thisModel.setCFMDomainName(textFieldDomainName.getText()); // name
																			// string
				aid = thisModel.getFreeCFMMaAid(aidTemp);
				exist = true;
			}

			if (exist) {
				final CAid cfmmaAid = aid;
				// A null AID leaves whatever MA AID the model already holds.
				if (cfmmaAid != null) {
					thisModel.setCfmMAAID(cfmmaAid);
				}
				if (model.getProductSupport().isTl1VerSupport_8_0andUp())
					thisModel.setCfmMACCMInterval((CCMInterval) comboBoxCCMInterval.getSelectedItem());
				else thisModel.setCfmMACCMInterval(null);
				thisModel.setCfmMAVlans(listAsString);
				thisModel.setCFMDomainNameType((String) comboBoxDomainNameType.getSelectedItem()); // type
				thisModel.setCFMDomainName(textFieldDomainName.getText()); // name
				thisModel.setCfmMAType((String) comboBoxMegNameType.getSelectedItem());
				thisModel.setStrCfmMAName(textFieldMegName.getText());
				thisModel.setCfmMAFlCount((FlCount) comboBoxMegCCMSeqnum.getSelectedItem());
				// Marks the request as an add before handing it to the model.
				thisModel.setIsEdit(false);
				thisModel.performEdit();
			}
		}
		return true;
	}

	@Override
	public void setVersionSupport(final MLSupport ver) {
		// Only the value 3 makes the CCM interval label and combo visible; the same number is
		// passed to both widgets' setSupport.
		int isSupportEditCCIInterval = ver.getVerSupport_8_0_0AndUpSupport();
		comboBoxCCMInterval.setVisible(isSupportEditCCIInterval == 3);
		comboBoxCCMInterval.setSupport(isSupportEditCCIInterval);
		labelCCMInterval.setVisible(isSupportEditCCIInterval == 3);
		labelCCMInterval.setSupport(isSupportEditCCIInterval);

	}

	@Override
	public String getTitle() {
		// In edit mode the current MA name is inserted into the edit title format.
		if (!isAdd) {
			final MEGDialogModel model = (MEGDialogModel) this.model;
			final Object[] newTitle = { model.getCfmMAName() };
			return MessageFormat.format(getTitleFormat(), newTitle);
		}
		return getTitleFormat();
	}

	@Override
	public String getTitleFormat() {
		if (!isAdd) {
			return GlobalResources.getLocalString("MEGDialogContent.Edit.TitleFormat");
		}
		return GlobalResources.getLocalString("MEGDialogContent.Add.TitleFormat");
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		// The edit is performed even when the user changed nothing.
		return false;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Static so the three TL1 commands (ENT CFM, ENT CFMMA, ED CFMMA) can be read without a dialog
	 * instance; getTl1OperationConmmands returns the same array contents.
	 */
	public static String[] getTl1Command() {
		String[] domains = new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.CFM), Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.CFMMA),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CFMMA) };
		return domains;
	}
}
