/*
 * Edits the L2CP handling of the model's ingress ports. Peer, Discard and Tunnel map to handler
 * types, and Tunnel has three sub-modes: transparent, by tag, and by MAC with a VLAN ID. Each
 * sub-mode enables its own fields and an egress-port list. getFromModel fills the MAC option combo
 * and selects the radio buttons that match the model's handler type. Those selections fire item
 * listeners that reset, enable or prefill fields, so stored text is written after each selection.
 * Which fields are enabled is shared state: the two validation methods read it to pick their
 * checks, and performEdit reads the same widgets to copy the choice into the model before calling
 * model.performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L2CPPort;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L2CPMefPortConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * The widgets are the only state between the listeners, validation and performEdit. Changing how a
 * handler enables or clears a field also changes which checks run and what is written to the
 * model.
 */
public class L2CPMefPortConfigDialogContent extends DialogContent {
	/**
	 * Egress-port limit that isPortPresent applies unless the product is an x300 model. Once the
	 * list already holds this many ports, Add is disabled for any port not yet in it.
	 */
	private static final int MAX_EGRESS_PORTS = 2;
	/**
	 * Egress-port limit that isPortPresent applies when model.getProductSupport().isModelx300() is
	 * true.
	 */
	private static final int SDU_MAX_EGRESS_PORTS = 5;
	/**
	 * Peer, Discard and Tunnel go into one button group. Transparent, by-tag and by-MAC go into a
	 * second group, so the tunnel sub-mode is chosen separately. The sub-mode buttons are enabled
	 * only while Tunnel is selected.
	 */
	private final EnumerationRadioButton radioButtonMACTunnelVid = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonTrans = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonDiscard = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonTAGTunnel = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonPeer = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonTunnel = new EnumerationRadioButton();

	/**
	 * textFieldTag takes at most 4 characters from 0-9 and a-f. The MAC fields use
	 * MACAddressDocument and the VLAN fields use IntegerDocument(4); the documents are set in the
	 * constructor. textFieldMacT and textFieldVlanID live in panelByMac, and the offset pair lives
	 * in panelOffset.
	 */
	private final DialogTextField textFieldTag = new DialogTextField();
	private final DialogTextField textFieldMacT = new DialogTextField();
	private final DialogTextField textFieldMacOffset = new DialogTextField();
	private final DialogTextField textFieldTagVlanID = new DialogTextField();
	private final DialogTextField textFieldVlanID = new DialogTextField();
	private final DialogTextField textFieldVlanIDOffset = new DialogTextField();

	/**
	 * subgroupPanelPort holds the egress-port editor. textFieldEgPort carries a comma-separated
	 * port list that only Add and Remove change, because enabledPortPanel keeps the field itself
	 * disabled.
	 */
	private final SubGroupPanel subgroupPanel = new SubGroupPanel();
	private final SubGroupPanel subgroupPanelPort = new SubGroupPanel();
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonViewMac = new DynamicButton();
	private final DialogTextField textFieldEgPort = new DialogTextField();
	/**
	 * Filled from model.getEgressPorts() by initializeEgPortCombo. Its selection drives the Add
	 * and Remove buttons through isPortPresent.
	 */
	private final DialogComboBox comboboxPorts = new DialogComboBox();

	/**
	 * Holds three kinds of items: the itemSelectedMacs string, L2CPOption constants, and
	 * custom-group names, which are also Strings. performEdit and setComboOptionSelection tell
	 * them apart with instanceof String.
	 */
	private final DialogComboBox comboboxMacOption = new DialogComboBox();
	private final DialogPlainLabel labelTagVlanId = new DialogPlainLabel();
	private final DialogPlainLabel labelTagType = new DialogPlainLabel();
	private final DialogPlainLabel labelTagTypeExample = new DialogPlainLabel();
	private final DialogPlainLabel labelMacT = new DialogPlainLabel();
	private final DialogPlainLabel labelVlanId = new DialogPlainLabel();

	private final DialogPlainLabel labelVlanIdOffset = new DialogPlainLabel();
	private final DialogPlainLabel labelVlanIdTagRange = new DialogPlainLabel();
	private final DialogPlainLabel labelVlanIdMacRange = new DialogPlainLabel();
	private final DialogPlainLabel labelVlanIdOffsetRange = new DialogPlainLabel();

	private final DialogPlainLabel labelMacOption = new DialogPlainLabel();
	private final DialogPlainLabel labelMacOffset = new DialogPlainLabel();
	private final DialogPlainLabel labelSingleOutCiscoEg = new DialogPlainLabel();
	private final DialogBoldLabel labelMemberPorts = new DialogBoldLabel();
	private final DialogBoldLabel labelPorts = new DialogBoldLabel();
	private final DialogPlainLabel labelIngressPort = new DialogPlainLabel();
	private final DialogPlainLabel labelIngressPortValue = new DialogPlainLabel();

	/**
	 * When checked, both VLAN ID fields of the MAC mode are disabled and performEdit writes
	 * TUNNELBYMACANDCS instead of TUNNELBYMACANDVID.
	 */
	private final MultiValueCheckBox checkBoxUseConditionalStackVid = new MultiValueCheckBox(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Cbx.MACByCS"));
	/**
	 * Shows the conditional-stack member ports that getFromModel joins from
	 * model.getCSPortsFromVlans(). setVersionSupport decides whether the label and its value are
	 * visible.
	 */
	private final DialogPlainLabel labelCsMembers = new DialogPlainLabel(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.CSVlanMembers"));
	private final DialogPlainLabel labelCsMembersvalue = new DialogPlainLabel();

	/**
	 * Read-only display of model.getSelectedMACs(), with a tooltip that wraps four entries per
	 * line.
	 */
	private final DialogPlainLabel labelSelectedMacs = new DialogPlainLabel();
	private final DialogPlainLabel labelSelectedMacsValue = new DialogPlainLabel();

	/**
	 * Explanatory notes. note_egPort gets its text in getFromModel from the model's maximum
	 * egress-port count, and the transparent and tagged notes share the port panel's support flag.
	 */
	private final NoteLabel note_transparent = new NoteLabel();
	private final NoteLabel note_tagged = new NoteLabel();
	private final NoteLabel note_byMAC = new NoteLabel();
	private final NoteLabel note_egPort = new NoteLabel();

	/**
	 * Each panel is enabled or disabled as a whole through SwingUtil.changeAllComponentState,
	 * which also reaches the VLAN fields inside it. The checkbox listener therefore runs again
	 * after each such call.
	 */
	private final JPanel panelByMac = new JPanel();
	private final JPanel panelOffset = new JPanel();
	JPanel panelByTag = new JPanel();
	JPanel panelOptions = new JPanel();
	/**
	 * Localized text of the first combo entry. It is compared with equals against the combo
	 * selection, so a custom group whose name equals this text would be handled as this entry.
	 */
	public static String itemSelectedMacs = GlobalResources.getLocalString("L2CPByPassDialogContent.comboItem.SelectedMacs");
	/**
	 * Custom MAC groups keyed by display name. getFromModel loads them only for the 500, 60 and
	 * 700 models, so the field stays null on other models. The keys become combo items, and the
	 * values go to model.setCustomGroups and to the renderer's tooltips.
	 */
	Map<String, ArrayList<Object>> customGroups;

	/**
	 * In multiple-selection mode this calls controlDialog.okPressed directly. Otherwise it runs
	 * the dialog's own OK_ACTION with the same event.
	 */
	public void performOKAction(ActionEvent event) {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);
		if (model.isMultipleSelectionMode()) {
			controlDialog.okPressed();
		} else {
			controlDialog.OK_ACTION.actionPerformed(event);
		}
	}

	/**
	 * A new OK action is built on each call and routes to performOKAction. The cancel action is
	 * the dialog's shared CANCEL_ACTION.
	 */
	@Override
	public Action[] getActions() {
		Action OK_ACTION = new AbstractAction("OK") {

			@Override
			public void actionPerformed(ActionEvent event) {
				performOKAction(event);
			}
		};

		Action[] actions = { OK_ACTION, controlDialog.CANCEL_ACTION };
		return actions;

	}

	/**
	 * jbInit builds the layout first, and only then are the documents and column counts set. Any
	 * exception is printed and the constructor returns with the dialog partly initialized.
	 */
	public L2CPMefPortConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
			textFieldMacT.setDocument(new MACAddressDocument());
			textFieldMacOffset.setDocument(new MACAddressDocument());
			textFieldMacT.setColumns(17);
			textFieldMacOffset.setColumns(17);

			// The three VLAN ID fields take IntegerDocument(4). The 1 to model.getMaxVid() range
			// is enforced only in getInputErrorMessageIfNeeded.
			textFieldTagVlanID.setDocument(new IntegerDocument(4));
			textFieldVlanID.setDocument(new IntegerDocument(4));
			textFieldVlanIDOffset.setDocument(new IntegerDocument(4));

			// These casts assume the tag field's default document is a TL1StringDocument; a
			// different type would throw ClassCastException into the catch below.
			textFieldTag.setColumns(4);
			((TL1StringDocument) textFieldTag.getDocument()).setMaxLength(4);
			((TL1StringDocument) textFieldTag.getDocument()).setAllowedChars(new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return (L2CPMefPortConfigDialogModel.class);
	}

	/**
	 * Creates and lays out all widgets and wires their listeners. Nothing is read from the model
	 * here, so the fields stay empty until getFromModel runs.
	 */
	private void jbInit() throws Exception {
		EnumerationButtonGroup buttonGroupMain = new EnumerationButtonGroup();
		EnumerationButtonGroup buttonGroupTunnel = new EnumerationButtonGroup();
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		JPanel panelButtons = new JPanel();
		panelButtons.setOpaque(false);

		setBackground(Color.white);

		// The radio-button listeners below act only when getStateChange() is 1, which is
		// ItemEvent.SELECTED. The DESELECTED event of the button losing the selection is ignored,
		// so each switch runs one handler.
		requestFocus();
		setLayout(gridBagLayout);
		subgroupPanel.setLayout(gridBagLayout1);
		subgroupPanelPort.setLayout(gridBagLayout2);
		subgroupPanelPort.setTitle(GlobalResources.getLocalString("L2CPPortConfigDialogContent.subgroupPanelPort.Title"));

		labelIngressPort.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.IngPort"));
		labelSelectedMacs.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.SelectedMacs"));
		comboboxPorts.setPreferredSize(new Dimension(90, 21));
		comboboxMacOption.setPreferredSize(new Dimension(450, 21));
		comboboxMacOption.setMinimumSize(new Dimension(450, 21));
		Dimension dime = new Dimension(200, 21);
		labelSelectedMacsValue.setPreferredSize(dime);
		labelSelectedMacsValue.setMinimumSize(dime);
		labelIngressPortValue.setPreferredSize(dime);
		labelIngressPortValue.setMinimumSize(dime);

		labelCsMembersvalue.setPreferredSize(dime);
		labelCsMembersvalue.setMinimumSize(dime);

		dime = new Dimension(80, 21);
		textFieldMacOffset.setPreferredSize(dime);
		textFieldMacOffset.setMinimumSize(dime);
		textFieldMacOffset.setMaximumSize(dime);

		textFieldMacT.setPreferredSize(dime);
		textFieldMacT.setMinimumSize(dime);
		textFieldMacT.setMaximumSize(dime);

		radioButtonTrans.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.RadioButton.Transparent"));

		// Transparent only resets the fields and opens the egress-port panel.
		radioButtonTrans.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (1 == e.getStateChange()) {
					radioButtonTransItemChange();
				}
			}
		});

		radioButtonDiscard.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Discard"));
		radioButtonMACTunnelVid.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.RadioButton.MACTunnelVid"));

		radioButtonMACTunnelVid.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (1 == e.getStateChange()) {
					radioButtonMACTunnelVidItemChange();
				}
			}
		});
		// Discard runs the tunnel handler first, and Tunnel is now unselected, so it disables the
		// sub-mode buttons and the MAC option combo. resetControls then clears and disables every
		// field. Peer below uses the same two steps in the same order.
		radioButtonDiscard.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (1 == e.getStateChange()) {
					radioButtonTunnelItemChange();
					radioButtonPeerDiscardItemChange();
				}
			}
		});

		radioButtonTAGTunnel.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.RadioButton.TagTunnel"));

		radioButtonTAGTunnel.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (1 == e.getStateChange()) {
					radioButtonTAGTunnelItemChange();
				}
			}
		});

		radioButtonPeer.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Peer"));

		radioButtonPeer.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (1 == e.getStateChange()) {
					radioButtonTunnelItemChange();
					radioButtonPeerDiscardItemChange();
				}
			}
		});

		radioButtonTunnel.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.RadioButton.Tunnel"));

		// Tunnel re-enables the sub-mode buttons and preselects the by-MAC mode when that button
		// is visible.
		radioButtonTunnel.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (1 == e.getStateChange()) {
					radioButtonTunnelItemChange();
				}
			}
		});

		// No state filter here, so the VLAN fields follow the checkbox on both check and uncheck.
		checkBoxUseConditionalStackVid.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				checkBoxUseConditionalStackVid_ItemListener();

			}
		});

		labelTagType.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.OutTagType"));
		labelTagTypeExample.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.OutTagType.Example"));
		labelMacT.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.OutMacType") + "   ");
		labelMacOption.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.MACOption"));
		labelMacOffset.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.MACOffset") + "  ");

		labelTagVlanId.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.VlanId"));
		labelVlanId.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.VlanId"));
		labelVlanIdOffset.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.VlanId"));

		textFieldTagVlanID.setColumns(4);
		textFieldVlanID.setColumns(4);
		textFieldVlanIDOffset.setColumns(4);

		buttonAdd.setText(GlobalResources.getLocalString("EthernetDialogContent.Add"));
		buttonRemove.setText(GlobalResources.getLocalString("EthernetDialogContent.Remove"));
		buttonViewMac.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Button.ViewMAC"));
		buttonViewMac.setToolTipText("L2CPMefPortConfigDialogContent.Button.ViewMAC.ToolTip");

		labelPorts.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.EgressPort"));
		labelMemberPorts.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.PortMembers"));
		textFieldEgPort.setColumns(35);

		// Two groups keep the sub-mode selection independent of the Peer, Discard and Tunnel
		// choice.
		buttonGroupTunnel.add(radioButtonTrans);
		buttonGroupTunnel.add(radioButtonTAGTunnel);
		buttonGroupTunnel.add(radioButtonMACTunnelVid);
		buttonGroupMain.add(radioButtonPeer);
		buttonGroupMain.add(radioButtonDiscard);
		buttonGroupMain.add(radioButtonTunnel);

		panelButtons.setLayout(new FlowLayout());
		panelButtons.add(comboboxPorts);
		panelButtons.add(buttonAdd);
		panelButtons.add(buttonRemove);

		note_transparent.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Note.Transparent"));
		note_tagged.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Note.Tagged"));
		note_byMAC.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Note.byMAC"));
		subgroupPanel.setTitle(GlobalResources.getLocalString("L2CPPortConfigDialogContent.GroupPanel.Title"));
		labelSingleOutCiscoEg.setText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.SingleOutCISCOExample"));
		labelSingleOutCiscoEg.setOpaque(false);

		// One constraints object is reused for every cell. GridBagLayout copies the constraints on
		// add, so each later change affects only cells added after it.
		GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

		subgroupPanelPort.add(labelMemberPorts, grid);
		grid.gridx++;
		grid.weightx = 1;
		grid.weighty = 1;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.gridwidth = 2;
		subgroupPanelPort.add(textFieldEgPort, grid);

		grid.gridx = 1;
		grid.gridy++;
		grid.weightx = 0;
		grid.weighty = 0;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.insets = new Insets(5, 0, 0, 0);
		grid.gridwidth = 2;
		grid.anchor = GridBagConstraints.EAST;
		subgroupPanelPort.add(panelButtons, grid);

		grid.gridy++;
		grid.gridx = 0;
		grid.weightx = 1;
		grid.weighty = 1;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 3;
		grid.anchor = GridBagConstraints.WEST;
		grid.insets = new Insets(5, 5, 0, 0);
		subgroupPanelPort.add(note_egPort, grid);

		// Must run before subgroupPanel is added, because it fills subgroupPanel and the three
		// option panels that the listeners below toggle.
		createSubGroupPanel();
		// ipadx 52 widens the main group panel beyond its preferred width.
		grid = new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 52, 0);

		add(subgroupPanel, grid);

		// Also fires when code calls setSelectedItem, as getFromModel does. The enabled panels and
		// prefilled fields are then recomputed from the model each time.
		comboboxMacOption.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setComboOptionSelection();
			}
		});

		// Fires on every selection change, including the item events from removeAllItems and
		// addItem in resetControls and initializeEgPortCombo. The boolean result is not used here.
		comboboxPorts.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				isPortPresent();
			}
		});
		buttonAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				addPortToList();
			}
		});

		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				removePort();
			}
		});

		// Opens the MAC offset dialog and passes this content as the second argument.
		buttonViewMac.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doInvokeDialog(new String[] { L2CPMefMACOffsetDialogContent.class.getName() }, L2CPMefPortConfigDialogContent.this);

			}
		});

	}

	/**
	 * Stacks the main rows in subgroupPanel from top to bottom: the Peer/Discard/Tunnel buttons,
	 * the selected-values block, the egress-port panel, then each tunnel sub-mode with its note
	 * and panels. The order is by-MAC, then by-tag, then transparent.
	 */
	private void createSubGroupPanel() {

		// gridb is shared by all four option panels, so insets and fill set in one cell carry into
		// later cells until changed. For example, labelMacOffset keeps the left inset of 3 set for
		// the example label in panelByMac.
		GridBagConstraints gridb = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		panelByTag.setOpaque(false);
		panelByTag.setLayout(new GridBagLayout());
		panelByTag.add(labelTagType, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.HORIZONTAL;
		panelByTag.add(textFieldTag, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		panelByTag.add(labelTagTypeExample, gridb);

		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		panelByTag.add(labelTagVlanId, gridb);

		gridb.gridx++;
		gridb.fill = GridBagConstraints.HORIZONTAL;
		panelByTag.add(textFieldTagVlanID, gridb);

		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		panelByTag.add(labelVlanIdTagRange, gridb);

		panelOptions.setOpaque(false);
		panelOptions.setLayout(new GridBagLayout());

		gridb.gridx = 0;
		gridb.fill = GridBagConstraints.NONE;
		panelOptions.add(labelMacOption, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.BOTH;
		gridb.gridwidth = 1;
		panelOptions.add(comboboxMacOption, gridb);

		panelByMac.setOpaque(false);
		panelByMac.setLayout(new GridBagLayout());
		gridb.gridx = 0;
		gridb.fill = GridBagConstraints.NONE;
		panelByMac.add(labelMacT, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		gridb.insets = new Insets(5, 0, 0, 0);
		panelByMac.add(textFieldMacT, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		gridb.insets = new Insets(5, 3, 0, 0);
		panelByMac.add(labelSingleOutCiscoEg, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		panelByMac.add(labelVlanId, gridb);

		gridb.gridx++;
		gridb.fill = GridBagConstraints.HORIZONTAL;
		panelByMac.add(textFieldVlanID, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		panelByMac.add(labelVlanIdMacRange, gridb);

		panelOffset.setOpaque(false);
		panelOffset.setLayout(new GridBagLayout());
		gridb.gridx = 0;
		gridb.fill = GridBagConstraints.NONE;
		panelOffset.add(labelMacOffset, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.HORIZONTAL;
		gridb.insets = new Insets(5, 0, 0, 0);
		panelOffset.add(textFieldMacOffset, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		gridb.insets = new Insets(5, 5, 0, 0);
		panelOffset.add(labelVlanIdOffset, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.HORIZONTAL;
		panelOffset.add(textFieldVlanIDOffset, gridb);
		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		panelOffset.add(labelVlanIdOffsetRange, gridb);

		gridb.gridx++;
		gridb.fill = GridBagConstraints.NONE;
		panelOffset.add(buttonViewMac, gridb);

		// Three rows, each a label plus a value label that takes the spare width: selected MACs,
		// ingress ports, and conditional-stack members.
		JPanel panelSelectedValues = new JPanel();
		panelSelectedValues.setLayout(new GridBagLayout());
		panelSelectedValues.setOpaque(false);
		GridBagConstraints gridO = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

		panelSelectedValues.add(labelSelectedMacs, gridO);
		gridO.gridx++;
		gridO.fill = GridBagConstraints.BOTH;
		gridO.gridwidth = 2;
		gridO.weightx = 1;
		panelSelectedValues.add(labelSelectedMacsValue, gridO);

		gridO.gridy++;
		gridO.gridx = 0;
		gridO.fill = GridBagConstraints.NONE;
		gridO.gridwidth = 1;
		gridO.weightx = 0;
		panelSelectedValues.add(labelIngressPort, gridO);
		gridO.gridx++;
		gridO.fill = GridBagConstraints.BOTH;
		gridO.gridwidth = 2;
		gridO.weightx = 1;
		panelSelectedValues.add(labelIngressPortValue, gridO);

		gridO.gridy++;
		gridO.gridx = 0;
		gridO.fill = GridBagConstraints.NONE;
		gridO.gridwidth = 1;
		gridO.weightx = 0;
		panelSelectedValues.add(labelCsMembers, gridO);
		gridO.gridx++;
		gridO.fill = GridBagConstraints.BOTH;
		gridO.gridwidth = 2;
		gridO.weightx = 1;
		panelSelectedValues.add(labelCsMembersvalue, gridO);

		// Panel with the Peer, Discard and Tunnel radio buttons
		JPanel panelMainRB = new JPanel(new FlowLayout());
		panelMainRB.setOpaque(false);
		panelMainRB.add(radioButtonPeer);
		panelMainRB.add(radioButtonDiscard);
		panelMainRB.add(radioButtonTunnel);

		// gridy is advanced once per row below, so the vertical order of the add calls sets the
		// on-screen order.
		GridBagConstraints grid = new GridBagConstraints(0, 0, 5, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
		subgroupPanel.add(panelMainRB, grid);
		grid.gridwidth = 2;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.gridy++;
		grid.gridx = 0;
		subgroupPanel.add(panelSelectedValues, grid);

		grid.gridy++;
		grid.gridx = 0;
		grid.gridwidth = 1;
		grid.insets = new Insets(0, 0, 0, 0);
		grid.anchor = GridBagConstraints.WEST;
		grid.weightx = 1;
		grid.fill = GridBagConstraints.NONE;
		subgroupPanel.add(subgroupPanelPort, grid);

		grid.gridy++;
		grid.gridx = 0;
		grid.insets = new Insets(5, 10, 5, 5);
		grid.gridwidth = 2;
		grid.fill = GridBagConstraints.HORIZONTAL;
		subgroupPanel.add(radioButtonMACTunnelVid, grid);

		grid.gridy++;
		grid.gridx = 0;
		grid.insets = new Insets(5, 5, 5, 5);
		grid.gridwidth = 5;
		grid.weightx = 0;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 1;
		subgroupPanel.add(note_byMAC, grid);

		grid.gridy++;
		grid.gridx = 0;
		grid.insets = new Insets(5, 10, 5, 5);
		grid.gridwidth = 2;
		grid.fill = GridBagConstraints.HORIZONTAL;
		subgroupPanel.add(checkBoxUseConditionalStackVid, grid);

		grid.gridy++;
		grid.insets = new Insets(5, 5, 0, 5);
		grid.ipadx = 0;
		grid.weightx = 0;
		grid.fill = GridBagConstraints.NONE;
		grid.gridx = 0;
		grid.gridwidth = 1;
		subgroupPanel.add(panelOptions, grid);

		grid.gridy++;
		grid.insets = new Insets(5, 5, 0, 5);
		grid.ipadx = 0;
		grid.weightx = 0;
		grid.fill = GridBagConstraints.NONE;
		grid.gridx = 0;
		grid.gridwidth = 1;
		subgroupPanel.add(panelByMac, grid);

		grid.gridy++;
		grid.insets = new Insets(5, 5, 0, 0);
		grid.weightx = 0;
		grid.fill = GridBagConstraints.NONE;
		grid.gridx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.WEST;
		subgroupPanel.add(panelOffset, grid);

		grid.gridwidth = 1;
		grid.fill = GridBagConstraints.NONE;
		grid.gridy++;
		grid.insets = new Insets(5, 5, 0, 5);
		grid.ipadx = 0;
		grid.gridx = 0;
		subgroupPanel.add(radioButtonTAGTunnel, grid);

		grid.gridy++;
		grid.gridx = 0;
		grid.insets = new Insets(5, 5, 0, 5);
		grid.gridwidth = 5;
		grid.weightx = 0;
		grid.fill = GridBagConstraints.HORIZONTAL;
		subgroupPanel.add(note_tagged, grid);

		grid.gridy++;
		grid.insets = new Insets(5, 5, 0, 5);
		grid.ipadx = 0;
		grid.weightx = 0;
		grid.fill = GridBagConstraints.NONE;
		grid.gridx = 0;
		grid.gridwidth = 1;
		subgroupPanel.add(panelByTag, grid);

		grid.gridy++;
		grid.gridwidth = 3;
		grid.fill = GridBagConstraints.HORIZONTAL;
		subgroupPanel.add(radioButtonTrans, grid);

		grid.gridy++;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.gridwidth = 5;
		subgroupPanel.add(note_transparent, grid);

		grid.gridwidth = 1;
		grid.fill = GridBagConstraints.NONE;

	}

	/**
	 * Appends the selected port to the comma list, for example "A" plus B gives "A,B". The
	 * selected port is now in the list, so the button state matches what isPortPresent gives for a
	 * listed port: Add off, Remove on.
	 */
	private void addPortToList() {

		String list = textFieldEgPort.getText();
		if (list.isEmpty()) {
			textFieldEgPort.setText(comboboxPorts.getSelectedItem().toString());
		} else {
			textFieldEgPort.setText(list + "," + comboboxPorts.getSelectedItem().toString());
		}
		buttonAdd.setEnabled(false);
		buttonRemove.setEnabled(true);
		textFieldEgPort.setToolTipText(textFieldEgPort.getText());
	}

	/**
	 * Rebuilds the list without every token equal to the selected port, so duplicates go too:
	 * "A,B,A" with A selected gives "B". The selected port is no longer listed, so Add is enabled
	 * and Remove disabled.
	 */
	private void removePort() {
		String list = textFieldEgPort.getText();
		String listAfterRemove = "";
		if (!list.isEmpty()) {
			StringTokenizer st = new StringTokenizer(list, ",");
			while (st.hasMoreTokens()) {
				String strToken = st.nextToken();
				if (!strToken.equals(comboboxPorts.getSelectedItem().toString())) {
					if (listAfterRemove.isEmpty()) {
						listAfterRemove = strToken;
					} else {
						listAfterRemove = listAfterRemove + "," + strToken;
					}
				}
			}
		}
		textFieldEgPort.setText(listAfterRemove);
		buttonAdd.setEnabled(true);
		buttonRemove.setEnabled(false);
		textFieldEgPort.setToolTipText(textFieldEgPort.getText());

	}

	/**
	 * Returns true and enables only Remove when the selected port is already in the list.
	 * Otherwise Add is enabled only while the list is below the limit. With limit 2 and list
	 * "A,B", selecting C leaves both buttons disabled. With list "A", selecting B enables Add. An
	 * empty list always enables Add. A null selection returns false and leaves the buttons
	 * unchanged.
	 */
	private boolean isPortPresent() {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);
		if (comboboxPorts.getSelectedItem() == null) {
			return false;
		}
		String list = textFieldEgPort.getText();
		int count = 0;
		if (!list.isEmpty()) {
			StringTokenizer st = new StringTokenizer(list, ",");

			// Counted before tokens are consumed, so the limit check uses the full list length.
			count = st.countTokens();

			while (st.hasMoreTokens()) {
				String strToken = st.nextToken();
				if ((comboboxPorts.getSelectedItem() != null) && comboboxPorts.getSelectedItem().toString().equals(strToken)) {
					buttonAdd.setEnabled(false);
					buttonRemove.setEnabled(true);
					return true;
				} else {
					if (model.getProductSupport().isModelx300()) {
						if (count < SDU_MAX_EGRESS_PORTS) {
							buttonAdd.setEnabled(true);
							buttonRemove.setEnabled(false);
						} else {
							buttonAdd.setEnabled(false);
							if (!comboboxPorts.getSelectedItem().toString().equals(strToken)) {
								buttonRemove.setEnabled(false);
							}
						}
					} else {
						if (count < MAX_EGRESS_PORTS) {
							buttonAdd.setEnabled(true);
							buttonRemove.setEnabled(false);
						} else {
							buttonAdd.setEnabled(false);
							if (!comboboxPorts.getSelectedItem().toString().equals(strToken)) {
								buttonRemove.setEnabled(false);
							}
						}
					}
				}
			}
		} else {
			buttonAdd.setEnabled(true);
			buttonRemove.setEnabled(false);
		}
		return false;
	}

	@Override
	public String getTitleFormat() {
		return (GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TitleFormat"));
	}

	/**
	 * Maps the selected radio button to a handler type, and for tunnel modes also to the egress
	 * ports and mode values. If Tunnel is selected with no sub-mode, no type is set, but
	 * model.performEdit still runs.
	 */
	@Override
	public boolean performEdit() {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);

		if (radioButtonDiscard.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.DISCARD);
		} else if (radioButtonPeer.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.PEER);
		} else if (radioButtonTrans.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.TRANSP);
			// Transparent keeps the list comma-separated, while tag and MAC tunnelling turn "A,B"
			// into "A&B". An empty list is written as "NONE" in all three modes.
			String ports = textFieldEgPort.getText();
			if (ports.isEmpty()) {
				model.setEgressPort("NONE");
			} else {
				model.setEgressPort(ports);
			}
		} else if (radioButtonTAGTunnel.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.TUNNELBYTAG);
			model.setTag(textFieldTag.getText());
			model.setVlanId(textFieldTagVlanID.getText());
			String ports = textFieldEgPort.getText();
			ports = ports.replace(",", "&");
			if (ports.isEmpty()) {
				model.setEgressPort("NONE");
			} else {
				model.setEgressPort(ports);
			}
		} else if (radioButtonMACTunnelVid.isSelected()) {
			if (checkBoxUseConditionalStackVid.isSelected()) {
				model.setBehaviorType(L2CPHandlerType.TUNNELBYMACANDCS);
			} else {
				model.setBehaviorType(L2CPHandlerType.TUNNELBYMACANDVID);
			}

			// Cleared first so values from an earlier mode do not remain. Each field is then
			// written only when its text is non-empty. When both the out MAC and the offset are
			// filled, the VLAN ID from textFieldVlanID wins because it is set last.
			model.setMacOffset(null);
			model.setVlanId(null);
			model.setMacOutAddress(null);
			Object selection = comboboxMacOption.getSelectedItem();
			// A String here is either the itemSelectedMacs entry or a custom-group name, and
			// neither one sets an L2CPOption.
			if (selection instanceof String) {
				model.setL2cpOption(null);
				if (itemSelectedMacs.equals(selection)) {
					if (model.getSelectedL2CPMacLength() == 1) {
						if (!"".equals(textFieldMacOffset.getText())) {
							model.setMacOffset(textFieldMacOffset.getText().replaceAll("-", ""));
							model.setVlanId(textFieldVlanIDOffset.getText());
						}
						if (!"".equals(textFieldMacT.getText())) {
							model.setMacOutAddress(textFieldMacT.getText().replaceAll("-", ""));
							model.setVlanId(textFieldVlanID.getText());
						}
					} else {
						if (!"".equals(textFieldMacOffset.getText())) {
							model.setMacOffset(textFieldMacOffset.getText().replaceAll("-", ""));
							model.setVlanId(textFieldVlanIDOffset.getText());
						}
						if (!"".equals(textFieldMacT.getText())) {
							model.setMacOutAddress(textFieldMacT.getText().replaceAll("-", ""));
							model.setVlanId(textFieldVlanID.getText());
						}
					}

				} else {
					// Passes the MAC list stored under the selected group name.
					model.setCustomGroups(customGroups.get(selection));
					if (!"".equals(textFieldMacOffset.getText())) {
						model.setMacOffset(textFieldMacOffset.getText().replaceAll("-", ""));
						model.setVlanId(textFieldVlanIDOffset.getText());
					}
					if (!"".equals(textFieldMacT.getText())) {
						model.setMacOutAddress(textFieldMacT.getText().replaceAll("-", ""));
						model.setVlanId(textFieldVlanID.getText());
					}
				}
			} else {
				// Any non-String item is one of the L2CPOption constants that getFromModel added.
				model.setL2cpOption((L2CPOption) selection);
				if (!"".equals(textFieldMacOffset.getText())) {
					model.setMacOffset(textFieldMacOffset.getText().replaceAll("-", ""));
					model.setVlanId(textFieldVlanIDOffset.getText());
				}
				if (!"".equals(textFieldMacT.getText())) {
					model.setMacOutAddress(textFieldMacT.getText().replaceAll("-", ""));
					model.setVlanId(textFieldVlanID.getText());
				}
			}

			// The egress list is processed the same way as in tag mode; the ingress reduction
			// below runs only when this list is non-empty.
			String ports = textFieldEgPort.getText();
			ports = ports.replace(",", "&");
			if (ports.isEmpty()) {
				model.setEgressPort("NONE");
			} else {
				model.setEgressPort(ports);

				// Tunnelling by an explicit MAC keeps only the first ingress port
				if (radioButtonTunnel.isSelected() && radioButtonMACTunnelVid.isSelected() && ((textFieldMacT.isEnabled() && !textFieldMacT.getText().isEmpty()) || (textFieldMacOffset.isEnabled() && !textFieldMacOffset.getText().isEmpty()))) {
					// Same condition that makes getWarningMessageIfNeeded warn about several
					// ingress ports. After that warning is accepted, the handlers are replaced by
					// an array holding only the first ingress port.
					if (model.getIngressPortsSize() > 1) {
						model.setHandlers(new L2CPPort[] { model.getIngressPorts()[0] });
					}
				}
			}

		}

		// Reached for every radio choice, and the method always reports success.
		model.performEdit();
		return true;
	}

	/**
	 * Clears and disables every input, empties the port combo and disables both port buttons and
	 * all four option panels. Each mode handler then re-enables what it needs. The egress list
	 * text survives while Tunnel is selected, so switching between tunnel sub-modes keeps the
	 * chosen ports.
	 */
	private void resetControls() {

		textFieldTag.setText("");
		textFieldTag.setEnabled(false);

		textFieldMacT.setText("");
		textFieldMacT.setEnabled(false);

		textFieldTagVlanID.setText("");
		textFieldTagVlanID.setEnabled(false);
		textFieldTagVlanID.setText("");
		textFieldTagVlanID.setEnabled(false);

		textFieldMacOffset.setEnabled(false);
		textFieldMacOffset.setText("");

		textFieldVlanIDOffset.setEnabled(false);
		textFieldVlanIDOffset.setText("");

		subgroupPanelPort.setEnabled(false);
		labelMemberPorts.setEnabled(false);

		if (!radioButtonTunnel.isSelected()) {
			textFieldEgPort.setText("");
		}
		textFieldEgPort.setEnabled(false);

		comboboxPorts.removeAllItems();
		buttonAdd.setEnabled(false);
		buttonRemove.setEnabled(false);
		comboboxPorts.setEnabled(false);
		textFieldVlanID.setEnabled(false);
		textFieldVlanID.setText("");

		comboboxMacOption.setEnabled(false);

		SwingUtil.changeAllComponentState(panelByMac, false);
		SwingUtil.changeAllComponentState(panelOffset, false);
		SwingUtil.changeAllComponentState(panelByTag, false);
		SwingUtil.changeAllComponentState(panelOptions, false);
	}

	/**
	 * Repopulates the combo from model.getEgressPorts() and selects the entry whose text equals
	 * selectedPort, or else the first entry. Callers pass model.getEgressPort(), so only a single
	 * stored port is matched; "A" selects A, while "A,B" matches nothing and falls back to index
	 * 0.
	 */
	private void initializeEgPortCombo(JComboBox combo, String selectedPort) {
		L2CPMefPortConfigDialogModel model = (L2CPMefPortConfigDialogModel) this.model;
		labelMemberPorts.setEnabled(true);
		combo.setEnabled(true);
		combo.removeAllItems();
		boolean selected = false;
		CAid[] ports = model.getEgressPorts();
		for (int i = 0; i < ports.length; i++) {
			combo.addItem(ports[i]);

			if ((selectedPort != null) && (ports[i] != null) && ports[i].toString().equals(selectedPort)) {
				combo.setSelectedIndex(i);
				selected = true;
			}
		}
		// With no match and an empty port array, nothing is selected, and isPortPresent then
		// returns false without touching the buttons.
		if (!selected && (combo.getItemCount() > 0)) {
			combo.setSelectedIndex(0);
		}
	}

	/**
	 * Items are appended to whatever the combo already holds. Radio buttons are then selected in
	 * the order Tunnel, then sub-mode, so each listener's reset runs before this method writes the
	 * stored values into the fields.
	 */
	@Override
	public void getFromModel() {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);

		// The renderer needs the product model to look up the MACs behind each L2CPOption for
		// tooltips.
		comboboxMacOption.setRenderer(new MACOPtionCellRenderer(model.getProductSupport().getModel()));
		comboboxMacOption.addItem(itemSelectedMacs);
		comboboxMacOption.addItem(L2CPOption.EPL1);
		comboboxMacOption.addItem(L2CPOption.EPL1PLUSCISCO);
		// Options are added conditionally on isTl1VerSupport_7_4_5andUp() and isModelNgn(), and
		// the order here is the order shown in the combo.
		if (model.getIProductSupport().isTl1VerSupport_7_4_5andUp()) {
			comboboxMacOption.addItem(L2CPOption.EPL1LMTPLUSCISCO);
		}
		comboboxMacOption.addItem(L2CPOption.EPL2);
		comboboxMacOption.addItem(L2CPOption.EPL2PLUSCISCO);

		if (model.getIProductSupport().isModelNgn()) {
			comboboxMacOption.addItem(L2CPOption.EPL1LMT);
			comboboxMacOption.addItem(L2CPOption.EPL2LMT);
			comboboxMacOption.addItem(L2CPOption.EPL2LMTPLUSCISCO);

		}
		if (model.getIProductSupport().isTl1VerSupport_7_4_5andUp()) {
			comboboxMacOption.addItem(L2CPOption.CISCO);
		}

		// Only the 500, 60 and 700 models show the by-MAC tunnel UI, and only they load
		// customGroups. On every other model the MAC radio is hidden, so
		// radioButtonTunnelItemChange leaves it unselected.
		if (!model.getProductSupport().isModel500() && !model.getProductSupport().isModel60() && !model.getProductSupport().isModel700()) {
			panelByMac.setVisible(false);
			panelOffset.setVisible(false);
			panelOptions.setVisible(false);
			radioButtonMACTunnelVid.setVisible(false);
			note_byMAC.setVisible(false);

		} else {
			customGroups = getMACsFromFile();
			for (String key : customGroups.keySet()) {
				comboboxMacOption.addItem(key);
			}
			note_byMAC.setVisible(true);
		}

		if (!model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
			checkBoxUseConditionalStackVid.setVisible(false);
		}

		// The message pattern receives model.getMaxEgressPorts() as its first argument.
		note_egPort.setText(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Note.EgPortMoreThan"), model.getMaxEgressPorts()));

		L2CPHandlerType currType = model.getBehaviorType();
		// All three range labels show 1 to model.getMaxVid(), the same bounds the validation uses.
		labelVlanIdTagRange.setText(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.VlanRange"), "1", model.getMaxVid()));
		labelVlanIdMacRange.setText(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.VlanRange"), "1", model.getMaxVid()));
		labelVlanIdOffsetRange.setText(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.Label.VlanRange"), "1", model.getMaxVid()));

		// One support item controls the egress-port panel and both notes that refer to it.
		subgroupPanelPort.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
		note_transparent.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
		note_tagged.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
		String ingPort = model.getIngressPortsAsString();
		String selectedMacs = model.getSelectedMACs();
		labelIngressPortValue.setText(ingPort);
		labelIngressPortValue.setToolTipText(getIngressToolTipString(ingPort));
		labelSelectedMacsValue.setText(selectedMacs);
		labelSelectedMacsValue.setToolTipText(getMacToolTipString(selectedMacs, ""));

		if (model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
			List<CAid> csPortsList = model.getCSPortsFromVlans();
			if (csPortsList.isEmpty()) {
				labelCsMembersvalue.setText("");
			} else {
				// Joins the ports with a trailing comma and then drops the last character, so [A,
				// B] gives "A,B".
				StringBuilder builder = new StringBuilder();
				for (CAid aid : csPortsList) {
					builder.append(aid.toString());
					builder.append(",");
				}
				if (builder.length() > 0) {
					labelCsMembersvalue.setText(builder.toString().substring(0, builder.toString().length() - 1));
				}

				labelCsMembersvalue.setToolTipText(getIngressToolTipString(csPortsList));
			}
		} else {
			labelCsMembersvalue.setText("");

		}
		// A handler type not listed below leaves every radio button unselected.
		if (currType == L2CPHandlerType.DISCARD) {
			radioButtonDiscard.setSelected(true);
		} else if (currType == L2CPHandlerType.PEER) {
			radioButtonPeer.setSelected(true);
		} else if (currType == L2CPHandlerType.TRANSP) {
			// Selecting Tunnel first lets its listener enable the sub-mode buttons. Selecting
			// Transparent then fires its own reset before the ports are filled in below.
			radioButtonTunnel.setSelected(true);
			radioButtonTrans.setSelected(true);
			String ports = model.getEgressPort();
			textFieldEgPort.setText(ports);
			textFieldEgPort.setToolTipText(ports);
			initializeEgPortCombo(comboboxPorts, model.getEgressPort());
			enabledPortPanel();
		} else if (currType == L2CPHandlerType.TUNNELBYTAG) {
			radioButtonTunnel.setSelected(true);
			radioButtonTAGTunnel.setSelected(true);
			labelTagVlanId.setEnabled(true);
			textFieldTag.setEnabled(true);
			textFieldTag.setText(model.getTag());
			textFieldTagVlanID.setEnabled(true);
			textFieldTagVlanID.setText(model.getVlanId());
			String ports = model.getEgressPort();
			textFieldEgPort.setText(ports);
			textFieldEgPort.setToolTipText(ports);
			initializeEgPortCombo(comboboxPorts, model.getEgressPort());
			enabledPortPanel();
		} else if ((currType == L2CPHandlerType.TUNNELBYMACANDVID) || (currType == L2CPHandlerType.TUNNELBYMACANDCS)) {
			radioButtonTunnel.setSelected(true);

			model.getIProductSupport().isTl1VerSupport_7_4_5andUp();

			// Only in DOT1Q VLAN mode are the by-MAC values restored. Otherwise the MAC and VLAN
			// fields are just disabled.
			if (model.isVlanModeDOT1Q()) {
				radioButtonMACTunnelVid.setSelected(true);
				if (currType == L2CPHandlerType.TUNNELBYMACANDCS) {
					checkBoxUseConditionalStackVid.setSelected(true);
				} else {
					checkBoxUseConditionalStackVid.setSelected(false);
				}
				// Called directly because setSelected does not fire an item event when the
				// checkbox state is unchanged, which leaves the VLAN fields out of step.
				checkBoxUseConditionalStackVid_ItemListener();
				L2CPOption option = model.getL2cpOption();
				String mac = model.getMacOutAddress();
				String macOffset = model.getMacOffset();
				String vlan = model.getVlanId();

				// With no stored option and exactly one selected MAC, the values go to the out-MAC
				// fields. Otherwise they go to the offset fields, and model.getDefaultMacOffset()
				// is used when no offset is stored.
				if ((option == null) && (model.getSelectedL2CPMacLength() == 1)) {
					comboboxMacOption.setSelectedItem(itemSelectedMacs);
					textFieldMacT.setText(mac);
					textFieldVlanID.setText(vlan);
					textFieldMacOffset.setText("");
					textFieldVlanIDOffset.setText("");
				} else {
					if (option == null) {
						comboboxMacOption.setSelectedItem(itemSelectedMacs);
					} else {
						comboboxMacOption.setSelectedItem(option);
					}

					textFieldMacT.setText("");
					textFieldVlanID.setText("");

					if (macOffset != null) {
						textFieldMacOffset.setText(macOffset);
					} else {
						textFieldMacOffset.setText(model.getDefaultMacOffset());
					}
					textFieldVlanIDOffset.setText(vlan);
				}
				textFieldMacOffset.requestFocus();

				String ports = model.getEgressPort();
				textFieldEgPort.setText(ports);
				textFieldEgPort.setToolTipText(ports);
				initializeEgPortCombo(comboboxPorts, model.getEgressPort());
				enabledPortPanel();
			} else {
				labelVlanId.setEnabled(false);
				textFieldMacT.setEnabled(false);
				textFieldVlanID.setEnabled(false);
				textFieldMacT.setEnabled(false);
				textFieldMacOffset.setEnabled(false);
				textFieldVlanIDOffset.setEnabled(false);
			}
		}

		// Runs for every handler type, including Peer and Discard, so the egress text is
		// overwritten with the model's stored value whenever the port panel is supported.
		if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
			String ports = model.getEgressPort();
			textFieldEgPort.setText(ports);
			textFieldEgPort.setToolTipText(ports);
		}
	}

	/**
	 * Delegates to the model; getFromModel calls it only for the models that show MAC tunnelling.
	 */
	public Map<String, ArrayList<Object>> getMACsFromFile() {
		L2CPMefPortConfigDialogModel model = (L2CPMefPortConfigDialogModel) this.model;
		return model.getMACsFromFile();
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Checks run in order and only the first match is returned. STP is reported for any choice
	 * other than Peer. The second check is the explicit MAC or offset tunnel with more than one
	 * ingress port, the case where performEdit keeps only the first port.
	 */
	@Override
	public WarningMessage getWarningMessageIfNeeded() {
		L2CPMefPortConfigDialogModel model = (L2CPMefPortConfigDialogModel) this.model;
		if (!radioButtonPeer.isSelected() && model.isStpEnabled()) {
			WarningMessage warnMessage = new WarningMessage();
			warnMessage.setMessage(GlobalResources.getLocalString("L2CPPortConfigDialogContent.WarningMessage.Stp"));
			return warnMessage;
		}

		if (radioButtonTunnel.isSelected() && radioButtonMACTunnelVid.isSelected() //
				&& ((textFieldMacT.isEnabled() && !textFieldMacT.getText().isEmpty()) || (textFieldMacOffset.isEnabled() && !textFieldMacOffset.getText().isEmpty()))) {
			if (model.getIngressPortsSize() > 1) {
				WarningMessage warnMessage = new WarningMessage();
				warnMessage.setMessage(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.WarnMessage.NoMultipleIngressPortTunnel"));
				return warnMessage;
			}
		}

		return null;
	}

	/**
	 * Checks run in a fixed order, and the first failure returns a message and the component to
	 * focus. Which checks apply depends on which fields are enabled and on the combo selection at
	 * the moment OK is pressed.
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		L2CPMefPortConfigDialogModel model = (L2CPMefPortConfigDialogModel) this.model;

		InputErrorMessage inputErr = new InputErrorMessage();
		// Every tunnel sub-mode needs at least one egress port.
		if (radioButtonTunnel.isSelected()) {
			if (textFieldEgPort.getText().isEmpty()) {
				inputErr.setFocusComp(textFieldEgPort);
				inputErr.setMessage(GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed"));
				return inputErr;
			}
		}
		Object selectedItem = comboboxMacOption.getSelectedItem();

		// True for the seven options listed below, and for the selected-MACs entry when
		// isTl1VerSupport_7_4_5andUp() holds. Those choices allow an out MAC or an offset, each
		// paired with a VLAN. Every other choice falls through to the one-panel checks further
		// down.
		boolean support2MacsOptions = false;
		if (radioButtonMACTunnelVid.isSelected()) {

			// Without isTl1VerSupport_7_4_5andUp(), an explicit out MAC cannot be used for more
			// than one selected MAC.
			if (itemSelectedMacs.equals(selectedItem) && !model.getIProductSupport().isTl1VerSupport_7_4_5andUp()) {
				if (model.getSelectedL2CPMacLength() > 1) {
					if (textFieldMacT.isEnabled()) {
						inputErr.setFocusComp(comboboxMacOption);
						inputErr.setMessage(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.MultiplepleMACs"));
						return inputErr;
					}

				}
			} else if (L2CPOption.CISCO.equals(selectedItem) || L2CPOption.EPL1LMTPLUSCISCO.equals(selectedItem) || L2CPOption.EPL1LMT.equals(selectedItem) || L2CPOption.EPL2.equals(selectedItem) || L2CPOption.EPL2LMT.equals(selectedItem) || L2CPOption.EPL2PLUSCISCO.equals(selectedItem) || L2CPOption.EPL2LMTPLUSCISCO.equals(selectedItem)
					|| (itemSelectedMacs.equals(selectedItem) && model.getIProductSupport().isTl1VerSupport_7_4_5andUp())) {

				support2MacsOptions = true;

				// Rejects filling both the out and offset MAC fields, or both VLAN fields, since
				// only one of the pairs may be used.
				if ((!"".equals(textFieldMacT.getText()) && !"".equals(textFieldMacOffset.getText())) || (!"".equals(textFieldVlanID.getText()) && !"".equals(textFieldVlanIDOffset.getText()))) {
					inputErr.setFocusComp(textFieldMacT);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.MACOutAndOffsetBoth"), selectedItem));
					return inputErr;
				}

				// With the conditional-stack box checked the VLAN fields are disabled, so the MAC
				// and VLAN pairing rules are skipped. For example, an out MAC with an empty VLAN
				// fails only when the box is clear.
				if (!checkBoxUseConditionalStackVid.isSelected()) {

					if ((textFieldMacT.getText().isEmpty() && !textFieldVlanID.getText().isEmpty()) || (!textFieldMacT.getText().isEmpty() && textFieldVlanID.getText().isEmpty())) {
						inputErr.setFocusComp(textFieldMacT);
						inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.MACOUTMIssing"), selectedItem));
						return inputErr;
					}

					if ((textFieldVlanIDOffset.getText().isEmpty() && !textFieldMacOffset.getText().isEmpty()) || (!textFieldVlanIDOffset.getText().isEmpty() && textFieldMacOffset.getText().isEmpty())) {
						inputErr.setFocusComp(textFieldMacOffset);
						inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.MACOffMissing"), selectedItem));
						return inputErr;
					}
				}

				// Both panels enabled but both MAC fields empty means neither pair was given.
				if (textFieldMacOffset.getText().isEmpty() && textFieldMacOffset.isEnabled() && textFieldMacT.isEnabled() && textFieldMacT.getText().isEmpty()) {
					inputErr.setFocusComp(textFieldMacOffset);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.MACIsMissing"), selectedItem));
					return inputErr;
				}

				// An empty VLAN is allowed here because the pairing checks above already handled
				// it; only a filled value is range-checked.
				if (textFieldVlanID.isEnabled() && !textFieldVlanID.getText().isEmpty() && textFieldVlanID.isInvalidRange(1, model.getMaxVid())) {
					inputErr.setFocusComp(textFieldVlanID);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.VlanOutOfRange"), labelVlanId.getText().replace(":", ""), "1", model.getMaxVid()));
					return inputErr;
				}

				if (textFieldVlanIDOffset.isEnabled() && !textFieldVlanIDOffset.getText().isEmpty() && textFieldVlanIDOffset.isInvalidRange(1, model.getMaxVid())) {
					inputErr.setFocusComp(textFieldVlanIDOffset);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.VlanOutOfRange"), labelVlanIdOffset.getText().replace(":", ""), "1", model.getMaxVid()));
					return inputErr;
				}
			}
		}

		// The tag is enabled only in by-tag mode, so this check applies only there.
		if (textFieldTag.isEnabled()) {
			if (textFieldTag.getText().isEmpty()) {
				inputErr.setFocusComp(textFieldTag);
				inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.MACMissed"), labelTagType.getText().replace(":", "")));
				return inputErr;
			}

		}

		// For the remaining options, custom groups, and the selected-MACs entry without
		// isTl1VerSupport_7_4_5andUp(), setComboOptionSelection enables only one of the two
		// panels. Whichever one is enabled alone must have its MAC and its VLAN filled.
		if (!support2MacsOptions) {
			if (textFieldMacT.isEnabled() && !textFieldMacOffset.isEnabled()) {
				if (textFieldMacT.getText().isEmpty()) {
					inputErr.setFocusComp(textFieldMacT);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.MACMissed"), labelMacT.getText().replace(":", "")));
					return inputErr;
				}
			}

			if (textFieldMacOffset.isEnabled() && !textFieldMacT.isEnabled()) {
				if (textFieldMacOffset.getText().isEmpty()) {
					inputErr.setFocusComp(textFieldMacOffset);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.MACMissed"), labelMacOffset.getText().replace(":", "")));
					return inputErr;
				}
			}

			// The VLAN ID is checked only when the offset panel is disabled, which ties it to the
			// out-MAC panel being the active one.
			if (textFieldVlanID.isEnabled() && !textFieldMacOffset.isEnabled()) {
				if (textFieldVlanID.getText().isEmpty()) {
					inputErr.setFocusComp(textFieldVlanID);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.VlanMissed"), labelVlanId.getText().replace(":", ""), "1", model.getMaxVid()));
					return inputErr;
				} else if (textFieldVlanID.isInvalidRange(1, model.getMaxVid())) {
					inputErr.setFocusComp(textFieldVlanID);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.VlanOutOfRange"), labelVlanId.getText().replace(":", ""), "1", model.getMaxVid()));
					return inputErr;
				}
			}

			if (textFieldVlanIDOffset.isEnabled() && !textFieldMacT.isEnabled()) {
				if (textFieldVlanIDOffset.getText().isEmpty()) {
					inputErr.setFocusComp(textFieldVlanIDOffset);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.VlanMissed"), labelVlanIdOffset.getText().replace(":", ""), "1", model.getMaxVid()));
					return inputErr;
				} else if (textFieldVlanIDOffset.isInvalidRange(1, model.getMaxVid())) {
					inputErr.setFocusComp(textFieldVlanIDOffset);
					inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.VlanOutOfRange"), labelVlanIdOffset.getText().replace(":", ""), "1", model.getMaxVid()));
					return inputErr;
				}
			}
		}

		// Enabled only by radioButtonTAGTunnelItemChange or getFromModel in by-tag mode; the value
		// must be filled and lie between 1 and model.getMaxVid().
		if (textFieldTagVlanID.isEnabled()) {
			if (textFieldTagVlanID.getText().isEmpty()) {
				inputErr.setFocusComp(textFieldTagVlanID);
				inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.VlanMissed"), labelTagVlanId.getText().replace(":", ""), "1", model.getMaxVid()));
				return inputErr;
			} else if (textFieldTagVlanID.isInvalidRange(1, model.getMaxVid())) {
				inputErr.setFocusComp(textFieldTagVlanID);
				inputErr.setMessage(MessageFormat.format(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.ErrorMessage.VlanOutOfRange"), labelTagVlanId.getText().replace(":", ""), "1", model.getMaxVid()));
				return inputErr;
			}
		}

		return null;
	}

	/**
	 * Gives the raw combo item: the itemSelectedMacs string, a custom-group name, or an
	 * L2CPOption.
	 */
	public Object getSelectedMACOption() {
		return comboboxMacOption.getSelectedItem();
	}

	/**
	 * Returns the text as typed, still with the dashes that performEdit strips before writing to
	 * the model.
	 */
	public String getMACOffset() {
		return textFieldMacOffset.getText();
	}

	public String[] getSelectedL2cpMacsAddress() {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);
		return model.getSelectedL2cpMacsAddress();
	}

	/**
	 * Peer and Discard need no fields, so everything is cleared and disabled.
	 */
	public void radioButtonPeerDiscardItemChange() {
		resetControls();
	}

	public void radioButtonTransItemChange() {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);
		checkBoxUseConditionalStackVid.setEnabled(false);
		// Read before resetControls so the saved egress port is offered only when the model is
		// already transparent. Otherwise the combo starts at its first port.
		L2CPHandlerType currType = model.getBehaviorType();
		resetControls();
		String initEgPort;
		if (currType == L2CPHandlerType.TRANSP) {
			initEgPort = model.getEgressPort();
		} else {
			initEgPort = null;
		}
		enabledPortPanel();
		initializeEgPortCombo(comboboxPorts, initEgPort);
	}

	/**
	 * Enables the offset and option panels and disables the by-MAC and by-tag panels.
	 * setComboOptionSelection then decides which MAC panels stay enabled. When the MAC button is
	 * not selected, only the combo and checkbox are disabled.
	 */
	public void radioButtonMACTunnelVidItemChange() {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);
		if (radioButtonMACTunnelVid.isSelected()) {
			SwingUtil.changeAllComponentState(panelOffset, true);
			SwingUtil.changeAllComponentState(panelOptions, true);
			SwingUtil.changeAllComponentState(panelByMac, false);
			SwingUtil.changeAllComponentState(panelByTag, false);
			comboboxMacOption.setEnabled(true);
			checkBoxUseConditionalStackVid.setEnabled(true);

			setComboOptionSelection();

			enabledPortPanel();
			initializeEgPortCombo(comboboxPorts, model.getEgressPort());
		} else {
			comboboxMacOption.setEnabled(false);
			checkBoxUseConditionalStackVid.setEnabled(false);
		}
	}

	public void radioButtonTAGTunnelItemChange() {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);
		SwingUtil.changeAllComponentState(panelByTag, true);

		SwingUtil.changeAllComponentState(panelByMac, false);
		SwingUtil.changeAllComponentState(panelOffset, false);
		SwingUtil.changeAllComponentState(panelOptions, false);
		checkBoxUseConditionalStackVid.setEnabled(false);
		// Stored tag, VLAN and egress port are restored only when the model is already in by-tag
		// mode, so switching in from another mode starts empty.
		L2CPHandlerType currType = model.getBehaviorType();

		radioButtonTAGTunnel.setSelected(true);
		textFieldTag.setEnabled(true);
		labelTagVlanId.setEnabled(true);
		String initEgPort;
		if (currType == L2CPHandlerType.TUNNELBYTAG) {
			initEgPort = model.getEgressPort();

			textFieldTagVlanID.setText(model.getVlanId());
			textFieldTag.setText(model.getTag());
		} else {
			initEgPort = null;
		}
		initializeEgPortCombo(comboboxPorts, initEgPort);
		textFieldTagVlanID.setEnabled(true);
	}

	/**
	 * Sets the sub-mode state from the Tunnel button. Selecting the MAC button here may fire its
	 * listener, and radioButtonMACTunnelVidItemChange is also called directly, so it can run
	 * twice. Its no-selection branch disables the option combo and checkbox when Tunnel is off.
	 */
	private void radioButtonTunnelItemChange() {
		boolean isTunnel = radioButtonTunnel.isSelected();
		radioButtonMACTunnelVid.setEnabled(isTunnel);
		radioButtonTAGTunnel.setEnabled(isTunnel);
		radioButtonTrans.setEnabled(isTunnel);
		radioButtonTAGTunnel.setSelected(false);
		radioButtonTrans.setSelected(false);
		radioButtonMACTunnelVid.setSelected(isTunnel && radioButtonMACTunnelVid.isVisible());
		radioButtonMACTunnelVidItemChange();
	}

	/**
	 * Runs after every panel enable, because changeAllComponentState also re-enables the VLAN
	 * fields inside the panels.
	 */
	protected void checkBoxUseConditionalStackVid_ItemListener() {
		boolean isSelected = checkBoxUseConditionalStackVid.isSelected();
		textFieldVlanIDOffset.setEnabled(!isSelected);

		textFieldVlanID.setEnabled(!isSelected);
	}

	/**
	 * Picks which MAC panels are enabled from the combo selection and prefills them from the
	 * model. When no out MAC is stored, the offset fields are filled; otherwise the out fields
	 * are. Tooltips are cleared first so only the branches that set them show any.
	 */
	private void setComboOptionSelection() {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);
		Object selection = comboboxMacOption.getSelectedItem();
		String empty = "";
		textFieldMacT.setToolTipText(empty);
		textFieldMacOffset.setToolTipText(empty);
		textFieldVlanIDOffset.setToolTipText(empty);
		textFieldVlanID.setToolTipText(empty);

		if (selection instanceof String) {
			if (itemSelectedMacs.equals(selection)) {
				// Without isTl1VerSupport_7_4_5andUp(), one selected MAC allows only the out-MAC
				// panel and several allow only the offset panel.
				if (!model.getIProductSupport().isTl1VerSupport_7_4_5andUp()) {
					if (model.getSelectedL2CPMacLength() == 1) {
						enablePanelByMacOrOffset(true);
					} else {
						enablePanelByMacOrOffset(false);
					}
				} else {

					SwingUtil.changeAllComponentState(panelByMac, true);
					SwingUtil.changeAllComponentState(panelOffset, true);
					String macOut = model.getMacOutAddress();
					if ((macOut == null) || "".equals(macOut)) {
						textFieldMacOffset.setText(model.getMacOffset());
						textFieldVlanIDOffset.setText(model.getVlanId());
					} else {
						textFieldMacT.setText(macOut);
						textFieldVlanID.setText(model.getVlanId());
					}
					textFieldMacT.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OutVID.Tooltip"));
					textFieldMacOffset.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OffsetMAC.Tooltip"));
					textFieldVlanIDOffset.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OffsetVID.Tooltip"));
					textFieldVlanID.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OutVID.Tooltip"));
				}
			} else {
				// Any other String is a custom-group name, and both panels are opened as for the
				// listed options.
				SwingUtil.changeAllComponentState(panelByMac, true);
				SwingUtil.changeAllComponentState(panelOffset, true);
				String macOut = model.getMacOutAddress();
				if ((macOut == null) || "".equals(macOut)) {
					textFieldMacOffset.setText(model.getMacOffset());
					textFieldVlanIDOffset.setText(model.getVlanId());
				} else {
					textFieldMacT.setText(macOut);
					textFieldVlanID.setText(model.getVlanId());
				}
				textFieldMacT.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OutVID.Tooltip"));
				textFieldMacOffset.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OffsetMAC.Tooltip"));
				textFieldVlanIDOffset.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OffsetVID.Tooltip"));
				textFieldVlanID.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OutVID.Tooltip"));
			}
		} else if (L2CPOption.CISCO.equals(selection) || L2CPOption.EPL1LMTPLUSCISCO.equals(selection) || L2CPOption.EPL1LMT.equals(selection) || L2CPOption.EPL2.equals(selection) || L2CPOption.EPL2LMT.equals(selection) || L2CPOption.EPL2LMTPLUSCISCO.equals(selection) || L2CPOption.EPL2PLUSCISCO.equals(selection) ||
				(itemSelectedMacs.equals(selection) && model.getIProductSupport().isTl1VerSupport_7_4_5andUp())) {
			SwingUtil.changeAllComponentState(panelByMac, true);
			SwingUtil.changeAllComponentState(panelOffset, true);
			String macOut = model.getMacOutAddress();
			if ((macOut == null) || "".equals(macOut)) {
				textFieldMacOffset.setText(model.getMacOffset());
				textFieldVlanIDOffset.setText(model.getVlanId());
			} else {
				textFieldMacT.setText(macOut);
				textFieldVlanID.setText(model.getVlanId());
			}
			textFieldMacT.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OutVID.Tooltip"));
			textFieldMacOffset.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OffsetMAC.Tooltip"));
			textFieldVlanIDOffset.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OffsetVID.Tooltip"));
			textFieldVlanID.setToolTipText(GlobalResources.getLocalString("L2CPMefPortConfigDialogContent.TextFeild.OutVID.Tooltip"));
		} else {
			// Any remaining option, or no selection, opens only the offset panel.
			enablePanelByMacOrOffset(false);
		}
		checkBoxUseConditionalStackVid_ItemListener();
	}

	/**
	 * Opens one panel and closes the other, and clears the closed panel's fields so validation and
	 * performEdit see them as empty. The offset falls back to model.getDefaultMacOffset() when
	 * none is stored.
	 */
	private void enablePanelByMacOrOffset(boolean byMac) {
		L2CPMefPortConfigDialogModel model = ((L2CPMefPortConfigDialogModel) this.model);
		if (byMac) {
			SwingUtil.changeAllComponentState(panelByMac, true);

			SwingUtil.changeAllComponentState(panelOffset, false);

			textFieldMacT.setText(model.getMacOutAddress());
			textFieldVlanID.setText(model.getVlanId());

			textFieldMacOffset.setText("");
			textFieldVlanIDOffset.setText("");
		} else {
			SwingUtil.changeAllComponentState(panelByMac, false);
			SwingUtil.changeAllComponentState(panelOffset, true);
			textFieldMacT.setText("");
			textFieldVlanID.setText("");

			textFieldMacOffset.setText(model.getMacOffset() == null ? model.getDefaultMacOffset() : model.getMacOffset());
			textFieldVlanIDOffset.setText(model.getVlanId());
		}
		checkBoxUseConditionalStackVid_ItemListener();
	}

	/**
	 * textFieldEgPort stays disabled so the list changes only through Add and Remove. The combo is
	 * enabled because it drives those buttons.
	 */
	private void enabledPortPanel() {
		subgroupPanelPort.setEnabled(true);
		labelMemberPorts.setEnabled(true);
		textFieldEgPort.setEnabled(false);
		labelPorts.setEnabled(true);
		comboboxPorts.setEnabled(true);
	}

	/**
	 * Builds an HTML tooltip from a comma-separated value, breaking the line after every tenth
	 * entry. With 12 entries the break comes just before the 11th, because the break is added when
	 * i is 10. A null value gives an empty string.
	 */
	private String getIngressToolTipString(Object value) {
		String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
		if (value != null) {
			String[] temp = value.toString().split(",");
			for (int i = 0; i < temp.length; i++) {
				if (i > 0) {
					tooltip += ",";
					if (i % 10 == 0) {
						tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
					}
				}
				tooltip += temp[i].toString();
			}
			return tooltip += "</FONT></BODY></HTML>";
		}
		return "";
	}

	/**
	 * Like the ingress tooltip, but it wraps every four entries and accepts a String, a List or a
	 * String array. A non-empty name is written as a header line for the List and array forms. Any
	 * other non-null type produces only the HTML wrapper.
	 */
	private String getMacToolTipString(Object value, String name) {
		StringBuilder builder = new StringBuilder();
		builder.append("<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;");
		if (value != null) {
			if (value instanceof String) {
				String[] temp = value.toString().split(",");
				for (int i = 0; i < temp.length; i++) {
					if (i > 0) {
						builder.append(",");
						if (i % 4 == 0) {
							builder.append("&nbsp;&nbsp;<BR>&nbsp;");
						}
					}
					builder.append(temp[i].toString());
				}
			} else if (value instanceof java.util.List) {
				if (!name.isEmpty()) {
					builder.append(name);
					builder.append("&nbsp;:<BR>");
				}
				List<Object> temp = (ArrayList<Object>) value;
				for (int i = 0; i < temp.size(); i++) {
					if (i > 0) {
						builder.append(",");
						if (i % 4 == 0) {
							builder.append("&nbsp;&nbsp;<BR>&nbsp;");
						}
					}
					builder.append(temp.get(i).toString());
				}
			} else if (value instanceof String[]) {
				if (!name.isEmpty()) {
					builder.append(name);
					builder.append("&nbsp;:<BR>");
				}
				String[] temp = (String[]) value;
				for (int i = 0; i < temp.length; i++) {
					if (i > 0) {
						builder.append(",");
						if (i % 4 == 0) {
							builder.append("&nbsp;&nbsp;<BR>&nbsp;");
						}
					}
					builder.append(temp[i].toString());
				}
			}
			return builder.append("</FONT></BODY></HTML>").toString();
		}
		return "";
	}

	/**
	 * Shows each option's localized name, and uses a tooltip listing the MACs behind an option or
	 * custom group.
	 */
	class MACOPtionCellRenderer extends BasicComboBoxRenderer {

		final NEModel model;

		public MACOPtionCellRenderer(NEModel model) {
			super();
			this.model = model;
		}

		/**
		 * The combo's own tooltip is copied from the last rendered cell, so the closed combo shows
		 * the tooltip of whichever item was drawn last.
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if ((value != null) && (value instanceof L2CPOption)) {
				// The resource key is the enum's class name, the constant name and ".Tunneled".
				String name = GlobalResources.getLocalString(value.getClass().getName() + "." + ((L2CPOption) value).name() + ".Tunneled");
				setText(name);

				String[] macs = L2CPOption.getL2CPOptionMacs(((L2CPOption) value), this.model);
				setToolTipText(getMacToolTipString(macs, name));
			} else if (value != null) {

				if (value.toString().equals(itemSelectedMacs)) {
					setText(value.toString());
					setToolTipText(value.toString());
				} else {
					// Relies on customGroups being loaded; getFromModel loads it only on the
					// models where this combo is visible.
					ArrayList<Object> listMacs = customGroups.get(value);
					setText(value.toString());
					setToolTipText(getMacToolTipString(listMacs, value.toString()));
				}
			} else {
				setText("");
				setToolTipText("");
			}
			comboboxMacOption.setToolTipText(getToolTipText());
			return this;
		}
	}

	/**
	 * Passes the model's conditional-stack support value to both labels, and shows them only when
	 * that value equals 3.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
		int condStackSupport = ver.getConditionalStackVlanSupport();
		labelCsMembersvalue.setSupport(condStackSupport);
		labelCsMembersvalue.setVisible(condStackSupport == 3);

		labelCsMembers.setSupport(condStackSupport);
		labelCsMembers.setVisible(condStackSupport == 3);
	}

	/**
	 * Returns the same map that performEdit and the renderer read, or null when getFromModel did
	 * not load it.
	 */
	public Map<String, ArrayList<Object>> getCustomGroups() {
		return this.customGroups;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Static, so the ED L2CP command text is available without an instance;
	 * getTl1OperationConmmands returns it as the only entry.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L2CP);
	}

}
