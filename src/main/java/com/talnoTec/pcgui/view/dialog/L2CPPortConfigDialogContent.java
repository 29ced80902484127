/*
 * Lets the user pick how L2CP frames on a port are handled: discard, peer, transparent, tunnel by
 * MAC, tunnel by tag, or tunnel by MAC and VLAN, plus the egress port or ports. getFromModel
 * copies the L2CPPortConfigDialogModel state into the controls. Each radio button's listener leads
 * to radioButtonTransActionPerformed, which clears everything and re-enables only the fields of
 * the selected behavior. performEdit writes the choice back and calls model.performEdit. When
 * CISCO_MAC_TRANSPARENCY_AUTO is supported, egress ports are a comma-separated list built with a
 * combo plus Add and Remove buttons; otherwise a single combo supplies one port.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L2CPPortConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.Tokenizer;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every method casts the inherited model field to L2CPPortConfigDialogModel, which matches the
 * class that getModelClass reports.
 */
public class L2CPPortConfigDialogContent extends DialogContent {
	private String					inputErrorMessage				= null;
	/**
	 * Filled by needWarning and returned by getWarningMessage, so needWarning must run first for
	 * the message to be current; before that it is null.
	 */
	private String					warningMessage;
	private final static int		MAX_VLAN_VALUE					= 4094;
	private final static int		MIN_TAG_VALUE					= 1536;
	private final static int		MIN_VLAN_VALUE					= 1;
	/**
	 * Limit on the number of entries in textFieldEgPort, checked by isPortPresent;
	 * SDU_MAX_EGRESS_PORTS replaces it when the product support reports isModelx300.
	 */
	private final static int		MAX_EGRESS_PORTS				= 2;
	private final static int		SDU_MAX_EGRESS_PORTS			= 5;
	/**
	 * All six behavior buttons join one EnumerationButtonGroup in jbInit; getFromModel and
	 * performEdit map each one to an L2CPHandlerType.
	 */
	private final EnumerationRadioButton	radioButtonMACTunnelVid			= new EnumerationRadioButton();
	private final EnumerationRadioButton	radioButtonMACTunnel			= new EnumerationRadioButton();
	private final EnumerationRadioButton	radioButtonTrans				= new EnumerationRadioButton();
	private final EnumerationRadioButton	radioButtonDiscard				= new EnumerationRadioButton();
	private final EnumerationRadioButton	radioButtonTAGTunnel			= new EnumerationRadioButton();
	private final EnumerationRadioButton	radioButtonPeer					= new EnumerationRadioButton();
	/**
	 * These three fields get a MACAddressDocument in the constructor, and that includes the tag
	 * field.
	 */
	private final DialogTextField	textFieldTag					= new DialogTextField();
	private final DialogTextField	textFieldMac					= new DialogTextField();
	private final DialogTextField	textFieldMacT					= new DialogTextField();
	private final DialogPlainLabel	tagVlanIdLabel					= new DialogPlainLabel();
	private final DialogPlainLabel	vlanIdLabel						= new DialogPlainLabel();
	/**
	 * Both VLAN ID fields are configured in the constructor with a maximum length of 4 and digits
	 * as the only allowed characters.
	 */
	private final DialogTextField	tagVlanIDTextField				= new DialogTextField();
	private final DialogTextField	vlanIDTextField					= new DialogTextField();
	/**
	 * The single-port selector, visible only when CISCO_MAC_TRANSPARENCY_AUTO is not supported.
	 */
	private final JLabel			egPortLabel						= new JLabel();
	private final DialogComboBox	egPortComboBox					= new DialogComboBox();
	private final SubGroupPanel		subgroupPanel					= new SubGroupPanel();
	/**
	 * The multi-port panel, visible only when CISCO_MAC_TRANSPARENCY_AUTO is supported; it
	 * occupies the same grid row as egPortLabel and egPortComboBox.
	 */
	private final SubGroupPanel		subgroupPanelPort				= new SubGroupPanel();
	private final DynamicButton		buttonAdd						= new DynamicButton();
	private final DynamicButton		buttonRemove					= new DynamicButton();
	private final DialogBoldLabel	labelMemberPorts				= new DialogBoldLabel();
	/**
	 * Holds the egress port list as comma-separated text such as P1,P2; enabledPortPanel keeps it
	 * disabled, so it changes only through Add and Remove.
	 */
	private final DialogTextField	textFieldEgPort					= new DialogTextField();
	/**
	 * Candidate port for Add and Remove; changing its selection re-runs isPortPresent.
	 */
	private final DialogComboBox	comboboxPorts					= new DialogComboBox();
	private final DialogBoldLabel	labelPorts						= new DialogBoldLabel();
	/**
	 * Note labels shown under the transparent, tagged and MAC+VID rows; getFromModel and
	 * setVersionSupport control whether they are visible.
	 */
	private final FieldLabel		node_transparent				= new FieldLabel();
	private final FieldLabel		node_tagged						= new FieldLabel();
	private final FieldLabel		node_byMAC						= new FieldLabel();
	private boolean					isInit;

	/**
	 * In multiple-selection mode this calls controlDialog.okPressed directly; otherwise it passes
	 * the same event to the dialog's own OK_ACTION.
	 */
	public void performOKAction(ActionEvent event) {
		L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;

		if (model.isMultipleSelectionMode())
			controlDialog.okPressed();
		else
			controlDialog.OK_ACTION.actionPerformed(event);
	}

	/*
	 * The value of OK_ACTION is overridden
	 */

	public Action[] getActions() {
		// Replaces the dialog's OK action with one that routes through performOKAction, while the
		// dialog's cancel action is reused unchanged.
		Action OK_ACTION = new AbstractAction("OK") {
			public void actionPerformed(ActionEvent event) {
				performOKAction(event);
			}
		}; // Action

		Action[] actions = new Action[] { OK_ACTION, controlDialog.CANCEL_ACTION };

		return actions;
	}

	/**
	 * jbInit runs first, so the layout exists before the documents are replaced. Any exception,
	 * including a failed TL1StringDocument cast, is printed and swallowed, which leaves the
	 * remaining filters unset while the dialog is still built.
	 */
	public L2CPPortConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		// register text filter listeners
		try {
			jbInit();
			// setDocument swaps the whole document, so the MAC input filtering applies from here
			// on; the fields are still empty at this point.
			textFieldMac.setDocument(new MACAddressDocument());
			textFieldMacT.setDocument(new MACAddressDocument());
			textFieldTag.setDocument(new MACAddressDocument());
			((TL1StringDocument) tagVlanIDTextField.getDocument()).setMaxLength(4);
			((TL1StringDocument) tagVlanIDTextField.getDocument())
					.setAllowedChars(new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' });
			((TL1StringDocument) vlanIDTextField.getDocument()).setMaxLength(4);
			((TL1StringDocument) vlanIDTextField.getDocument())
					.setAllowedChars(new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' });
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Class<? extends DialogModel> getModelClass() {
		return L2CPPortConfigDialogModel.class;
	}

	// ===========================================================================
	// GUI Method
	// ===========================================================================
	private void jbInit() throws Exception {
		isInit = false;
		EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		JPanel panelButtons = new JPanel();

		panelButtons.setOpaque(false);

		setBackground(Color.white);
		requestFocus();
		setLayout(gridBagLayout);

		subgroupPanel.setLayout(gridBagLayout1);
		subgroupPanelPort.setLayout(gridBagLayout2);
		subgroupPanelPort.setTitle(GlobalResources.getLocalString("L2CPPortConfigDialogContent.subgroupPanelPort.Title"));
		egPortComboBox.setPreferredSize(new Dimension(90, 21));
		comboboxPorts.setPreferredSize(new Dimension(90, 21));
		radioButtonMACTunnel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.MACTunnel"));
		// Discard's listener is registered a few lines later than the others; only the fact of
		// registration matters, not the order.
		radioButtonMACTunnel.addItemListener(new BehaviourRadioButtonListener(this));
		radioButtonTrans.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Transparent"));
		radioButtonTrans.addItemListener(new BehaviourRadioButtonListener(this));
		radioButtonDiscard.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Discard"));
		radioButtonMACTunnelVid.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.MACTunnelVid"));
		radioButtonMACTunnelVid.addItemListener(new BehaviourRadioButtonListener(this));
		radioButtonDiscard.addItemListener(new BehaviourRadioButtonListener(this));
		radioButtonTAGTunnel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.TagTunnel"));
		radioButtonTAGTunnel.addItemListener(new BehaviourRadioButtonListener(this));
		
		radioButtonPeer.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Peer"));
		radioButtonPeer.addItemListener(new BehaviourRadioButtonListener(this));
		tagVlanIdLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.VlanId"));
		vlanIdLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.VlanId"));
		egPortLabel.setToolTipText("");
		egPortLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.EgressPort"));
		tagVlanIDTextField.setColumns(10);
		vlanIDTextField.setColumns(10);
		buttonAdd.setText(GlobalResources.getLocalString("EthernetDialogContent.Add"));
		buttonRemove.setText(GlobalResources.getLocalString("EthernetDialogContent.Remove"));
		labelPorts.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.EgressPort"));
		labelMemberPorts.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.PortMembers"));
		textFieldEgPort.setColumns(35);

		// Add buttons to a group
		buttonGroup.add(radioButtonMACTunnel);
		buttonGroup.add(radioButtonTrans);
		buttonGroup.add(radioButtonDiscard);
		buttonGroup.add(radioButtonTAGTunnel);
		buttonGroup.add(radioButtonMACTunnelVid);
		buttonGroup.add(radioButtonPeer);
		panelButtons.add(comboboxPorts);
		panelButtons.add(buttonAdd);
		panelButtons.add(buttonRemove);
		node_transparent.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Note.Transparent"));
		node_tagged.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Note.Tagged"));
		node_byMAC.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Note.byMAC"));
		subgroupPanel.setTitle(GlobalResources.getLocalString("L2CPPortConfigDialogContent.GroupPanel.Title"));
		// In subgroupPanel, column 0 stacks the behavior buttons and notes in rows 1 to 9; columns
		// 1 to 3 hold the MAC or tag field, the VLAN ID label and the VLAN ID field of the tunnel
		// rows.
		subgroupPanel.add(radioButtonDiscard, new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(radioButtonPeer, new GridBagConstraints(0, 2, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		subgroupPanel.add(radioButtonTrans, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(node_transparent, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(radioButtonMACTunnel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// An ipadx of 83 widens the MAC field by 83 pixels beyond its preferred size; textFieldTag
		// and textFieldMacT use the same padding.
		subgroupPanel.add(textFieldMac, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 1, 6, 2), 83, 0));
		
		subgroupPanel.add(radioButtonTAGTunnel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(tagVlanIDTextField, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		subgroupPanel.add(tagVlanIdLabel, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(textFieldTag, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 83, 0));
		subgroupPanel.add(node_tagged, new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(radioButtonMACTunnelVid, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(textFieldMacT, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 1, 6, 2), 83, 0));
		subgroupPanel.add(vlanIdLabel, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(vlanIDTextField, new GridBagConstraints(3, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		subgroupPanel.add(node_byMAC, new GridBagConstraints(0, 9, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// The behavior group spans both columns of row 0 with 52 pixels of extra internal width.
		add(subgroupPanel,
				new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 52, 0));
		// The single-port label and combo share row 1 with subgroupPanelPort below; getFromModel
		// shows only one of the two sets, so they never appear together.
		add(egPortLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		add(egPortComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		add(subgroupPanelPort,
				new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		// Row counter for subgroupPanelPort: row 0 holds the label and the list field spanning
		// four columns, and row 1 holds the combo and buttons at column 4, aligned east.
		int index = 0;
		subgroupPanelPort.add(labelMemberPorts,
				new GridBagConstraints(0, index, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 0, 0), 0, 0));
		subgroupPanelPort.add(textFieldEgPort,
				new GridBagConstraints(1, index, 4,
						1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		index++;
		subgroupPanelPort.add(panelButtons,
				new GridBagConstraints(4, index, 1,
						1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		// ===========================================================================
		// Buttons Listeners
		// ===========================================================================
		comboboxPorts.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				isPortPresent();
			}
		});
		buttonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				addPortToList();
			}

		});

		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				removePort();
			}

		});
	}

	/**
	 * Adds selected port to text area
	 */
	private void addPortToList() {
		// Appends the selected port's toString to the list. For example, an empty list plus P1
		// gives P1, and P1 plus P2 gives P1,P2.
		String list = textFieldEgPort.getText();

		if (list.isEmpty())
			textFieldEgPort.setText(comboboxPorts.getSelectedItem().toString());
		else
			textFieldEgPort.setText(list + "," + comboboxPorts.getSelectedItem().toString());
		// The selected port is now in the list, so this matches what isPortPresent would set: Add
		// off, Remove on.
		buttonAdd.setEnabled(false);
		buttonRemove.setEnabled(true);
		// The tooltip shows the full list text.
		textFieldEgPort.setToolTipText(textFieldEgPort.getText());

	}

	/**
	 * Removes selected port from text area
	 */
	private void removePort() {
		// Rebuilds the list, keeping each token that differs from the selected port's string. For
		// example, P1,P2,P3 with P2 selected becomes P1,P3; every duplicate of P2 would go too.
		String list = textFieldEgPort.getText();
		String listAfterRemove = "";
		StringTokenizer st;
		if (!list.isEmpty()) {
			st = new StringTokenizer(list, ",");
			while (st.hasMoreTokens()) {
				String strToken = st.nextToken();
				if (!strToken.equals(comboboxPorts.getSelectedItem().toString())) {
					if (listAfterRemove.isEmpty())
						listAfterRemove = strToken;
					else
						listAfterRemove = listAfterRemove + "," + strToken;
				}
			}
		}
		textFieldEgPort.setText(listAfterRemove);
		// The selected port is no longer in the list, so Add is enabled and Remove disabled.
		buttonAdd.setEnabled(true);
		buttonRemove.setEnabled(false);
		textFieldEgPort.setToolTipText(textFieldEgPort.getText());
	}

	/**
	 * @return array of selected ports
	 */
	private CAid[] getEgPorts() {
		String list = textFieldEgPort.getText();
		StringTokenizer st;
		int count = 0; // Count of ports in list
		ArrayList<CAid> arrayList = new ArrayList<CAid>();

		if (!list.isEmpty()) {
			st = new StringTokenizer(list, ",");
			count = st.countTokens();
			while (st.hasMoreTokens()) // Traverse all tokens and add them to array
			{
				String strToken = st.nextToken();
				arrayList.add(CAid.valueOf(getClass().getPackage(), strToken));
			}
			CAid[] ethAid = new CAid[arrayList.size()];
			arrayList.toArray(ethAid); // Fill the array with AID's from array list
			return ethAid;
		}

		return null;
	}

	/**
	 * @return true if port already exists in the port's list. Otherwise, false.
	 */
	private boolean isPortPresent() {
		L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;

		/*
		 * Member ports are limited to MAX_EGRESS_PORTS, or SDU_MAX_EGRESS_PORTS on x300 models
		 */
		String list = textFieldEgPort.getText();
		StringTokenizer st;
		int count = 0; // Count of ports in list

		// An empty list always allows Add and disallows Remove.
		if (!list.isEmpty()) {
			st = new StringTokenizer(list, ",");
			count = st.countTokens();
			while (st.hasMoreTokens()) // Traverse all tokens and compare them to selected AID
			{
				String strToken = st.nextToken();
				// The selection is null when the combo is empty, for instance after
				// removeAllItems.
				if (comboboxPorts.getSelectedItem() != null && strToken.equals(comboboxPorts.getSelectedItem().toString())) {
					buttonAdd.setEnabled(false);
					buttonRemove.setEnabled(true);
					return true;
				}
				else
					if (model.getProductSupport().isModelx300() && count < SDU_MAX_EGRESS_PORTS || count < MAX_EGRESS_PORTS) {
						buttonAdd.setEnabled(true);
						buttonRemove.setEnabled(false);
					}
					else {
						buttonAdd.setEnabled(false);
						// Reaching here means the token already differs from the selection, so
						// Remove is turned off.
						if (comboboxPorts.getSelectedItem() == null
								|| !strToken.equals(comboboxPorts.getSelectedItem().toString()))
							buttonRemove.setEnabled(false);
					}

			}

		}
		else {
			buttonAdd.setEnabled(true);
			buttonRemove.setEnabled(false);
		}

		return false;

	}

	public String getTitleFormat() {
		return GlobalResources.getLocalString("L2CPPortConfigDialogContent.TitleFormat");
	}

	/**
	 * Maps the selected button to a handler type and copies its fields into the model. The egress
	 * port comes from the list text when CISCO_MAC_TRANSPARENCY_AUTO is supported, or NONE when
	 * that list is empty; otherwise it is the single combo selection's string. With no button
	 * selected, only model.performEdit runs. The result is always true.
	 */
	public boolean performEdit() {
		L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;

		if (radioButtonDiscard.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.DISCARD);
		}
		else if (radioButtonPeer.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.PEER);
		}
		else if (radioButtonTrans.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.TRANSP);
			if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
				// Transparent and MAC-tunnel modes pass the list on with its commas intact.
				String ports = textFieldEgPort.getText();
				if (ports.isEmpty())
					model.setEgressPort("NONE");
				else
					model.setEgressPort(ports);
			}
			else {
				model.setEgressPort(egPortComboBox.getSelectedItem().toString());
			}
		}
		else if (radioButtonMACTunnel.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.TUNNELBYMAC);
			model.setMacOutAddress(textFieldMac.getText());
			if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
				String ports = textFieldEgPort.getText();
				if (ports.isEmpty())
					model.setEgressPort("NONE");
				else
					model.setEgressPort(ports);
			}
			else {
				model.setEgressPort(egPortComboBox.getSelectedItem().toString());
			}
		}
		else if (radioButtonTAGTunnel.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.TUNNELBYTAG);
			model.setTag(textFieldTag.getText());
			model.setVlanId(tagVlanIDTextField.getText());
			if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
				String ports = textFieldEgPort.getText();
				// Tag and MAC+VID modes turn commas into ampersands, so P1,P2 is sent as P1&P2.
				ports = ports.replace(",", "&");
				if (ports.isEmpty())
					model.setEgressPort("NONE");
				else
					model.setEgressPort(ports);
			}
			else {
				model.setEgressPort(egPortComboBox.getSelectedItem().toString());
			}
		}
		else if (radioButtonMACTunnelVid.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.TUNNELBYMACANDVID);
			model.setMacOutAddress(textFieldMacT.getText());
			model.setVlanId(vlanIDTextField.getText());
			if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
				String ports = textFieldEgPort.getText();
				ports = ports.replace(",", "&");
				if (ports.isEmpty())
					model.setEgressPort("NONE");
				else
					model.setEgressPort(ports);
			}
			else {
				model.setEgressPort(egPortComboBox.getSelectedItem().toString());
			}
		}

		// Runs once after every setter, whichever branch was taken.
		model.performEdit();
		return true;
	}

	/**
	 * Blanks and disables every input and empties both combos, leaving the radio buttons alone, so
	 * that a behavior switch starts from a clean state.
	 */
	private void resetControls() {
		textFieldTag.setText("");
		textFieldTag.setEnabled(false);
		textFieldMac.setText("");
		textFieldMac.setEnabled(false);
		textFieldMacT.setText("");
		textFieldMacT.setEnabled(false);
		tagVlanIDTextField.setText("");
		tagVlanIDTextField.setEnabled(false);
		tagVlanIDTextField.setText("");
		tagVlanIDTextField.setEnabled(false);
		egPortComboBox.removeAllItems();
		egPortComboBox.setEnabled(false);
		egPortLabel.setEnabled(false);
		
		
		subgroupPanelPort.setEnabled(false);
		labelMemberPorts.setEnabled(false);
		textFieldEgPort.setText("");
		textFieldEgPort.setEnabled(false);
		// Add and Remove are disabled after the combo is emptied, so any state its item listener
		// sets while items are removed is overridden.
		comboboxPorts.removeAllItems();
		buttonAdd.setEnabled(false);
		buttonRemove.setEnabled(false);
		comboboxPorts.setEnabled(false);
		vlanIDTextField.setEnabled(false);
		vlanIDTextField.setText("");
			}

	/**
	 * Enables the button for each type in model.getEnabledHandlerTypes. Buttons for types not in
	 * that list keep their current state, apart from the explicit overrides below.
	 */
	private void resetRadioButtons() {
		L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
		L2CPHandlerType[] enabledTypes = model.getEnabledHandlerTypes();

		for (int i = 0; i < enabledTypes.length; i++) {
			if (enabledTypes[i].equals(L2CPHandlerType.DISCARD)) {
				radioButtonDiscard.setEnabled(true);
			} else
				if (enabledTypes[i].equals(L2CPHandlerType.PEER)) {
					// Peer stays disabled when the model's MAC address equals this literal and the
					// port AID string contains the HSL prefix.
					if(model.getMacAddress().equals("01-80-C2-00-00-0E") && model.getPortAidString().contains(AIDPrefix.HSL.toString())){
					radioButtonPeer.setEnabled(false);
					}else{
						radioButtonPeer.setEnabled(true);}
				}
				else
					if (enabledTypes[i].equals(L2CPHandlerType.TRANSP)) {
						radioButtonTrans.setEnabled(true);
					}
					else
						if (enabledTypes[i].equals(L2CPHandlerType.TUNNELBYTAG)) {
							// Tag tunnelling is offered only for a single selection.
							if (!(model.isMultipleSelectionMode())) {
								radioButtonTAGTunnel.setEnabled(true);
								tagVlanIdLabel.setEnabled(true);
							}
						}
						else
							if (enabledTypes[i].equals(L2CPHandlerType.TUNNELBYMACANDVID)
									|| enabledTypes[i].equals(L2CPHandlerType.TUNNELBYMACANDCS)) {
								if (model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)) {

									if (!model.isMultipleSelectionMode() && model.isVlanModeDOT1Q()) {
										isInit = true;
										radioButtonMACTunnelVid.setEnabled(true);
										vlanIdLabel.setEnabled(true);
									}
									else {
										radioButtonMACTunnelVid.setEnabled(false);
										vlanIdLabel.setEnabled(false);
									}
								}
							}
		}
		
		// Applied after the loop, so a non-DOT1Q VLAN mode disables MAC+VID whatever the enabled
		// types say.
		if(model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) && !model.isVlanModeDOT1Q()){
			radioButtonMACTunnelVid.setEnabled(false);
			vlanIdLabel.setEnabled(false);
			textFieldMacT.setEnabled(false);
		}
		// Runs last, so it overrides the loop for this MAC address on SSM-capable models. An
		// unknown protocol gives Peer off and the tunnel and transparent buttons on. Otherwise
		// those buttons go off, and Peer is switched on only for a SynchE port; if not, Peer keeps
		// the state the loop gave it. Discard is never touched here.
		if (model.isModelSupportSSM() && model.getMacAddress().equals("01-80-C2-00-00-02")) {
			if (model.isUnknownProtocl()) {
				radioButtonPeer.setEnabled(false);
				radioButtonMACTunnel.setEnabled(true);
				radioButtonMACTunnelVid.setEnabled(true);
				radioButtonTrans.setEnabled(true);
				radioButtonTAGTunnel.setEnabled(true);
			}
			else {
				if (model.isPortSynchE())
					radioButtonPeer.setEnabled(true);
				radioButtonMACTunnel.setEnabled(false);
				radioButtonMACTunnelVid.setEnabled(false);
				radioButtonTrans.setEnabled(false);
				radioButtonTAGTunnel.setEnabled(false);
			}
		}
	}

	/**
	 * Refills the combo from model.getEgressPorts and selects the entry whose toString equals
	 * selectedPort. For example, with ports A, B, C and selectedPort B, index 1 is selected. If
	 * several entries match, the last one wins.
	 */
	private void initializeEgPortCombo(JComboBox combo, String selectedPort) {
		L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;

		    // Both port labels are enabled whichever combo is passed in.
		    labelMemberPorts.setEnabled(true);
			egPortLabel.setEnabled(true);
			combo.setEnabled(true);
			combo.removeAllItems();
			boolean selected = false;
			CAid[] ports = model.getEgressPorts();
			for (int i = 0; i < ports.length; i++) {
				combo.addItem(ports[i]);
				if (selectedPort != null) {
					if (ports[i] != null && ports[i].toString().equals(selectedPort)) {
						combo.setSelectedIndex(i);
						selected = true;
					}
				}
			}

			// Select first item by default
			if (!selected && combo.getItemCount() > 0) {
				combo.setSelectedIndex(0);
			}
	}

	// ===========================================================================
	// Init information from the model
	// ===========================================================================
	public void getFromModel() {
		
		L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
		L2CPHandlerType currType = model.getBehaviorType();

		// The single-port pair is shown exactly when the port-list panel and the transparent and
		// tagged notes are hidden.
		egPortLabel.setVisible(!model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
		egPortComboBox.setVisible(!model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
		subgroupPanelPort.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
		node_transparent.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
		node_tagged.setVisible(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
		
		if (currType == L2CPHandlerType.DISCARD) {
			radioButtonDiscard.setSelected(true);
		}
		else if (currType == L2CPHandlerType.PEER) {
			radioButtonPeer.setSelected(true);
		}
		else if (currType == L2CPHandlerType.TRANSP) {
			radioButtonTrans.setSelected(true);
			
			if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
				String ports = model.getEgressPort();
				textFieldEgPort.setText(ports);
				textFieldEgPort.setToolTipText(ports);
				// The stored list string is also passed as the combo selection; a multi-port value
				// matches no entry, so the first port ends up selected.
				this.initializeEgPortCombo(comboboxPorts, model.getEgressPort());
				this.enabledPortPanel();
			}
			else {
				this.initializeEgPortCombo(egPortComboBox, model.getEgressPort());
			}
		}
		else if (currType == L2CPHandlerType.TUNNELBYMAC) {
			radioButtonMACTunnel.setSelected(true);
			textFieldMac.setEnabled(true);
			textFieldMac.setText(model.getMacOutAddress());
			
			this.initializeEgPortCombo(egPortComboBox, model.getEgressPort());
		}
		else if (currType == L2CPHandlerType.TUNNELBYTAG) {
			radioButtonTAGTunnel.setSelected(true);
			tagVlanIdLabel.setEnabled(true);
			textFieldTag.setEnabled(true);
			textFieldTag.setText(model.getTag());
			tagVlanIDTextField.setEnabled(true);
			tagVlanIDTextField.setText(model.getVlanId());
			if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
				String ports = model.getEgressPort();
				textFieldEgPort.setText(ports);
				textFieldEgPort.setToolTipText(ports);
				this.initializeEgPortCombo(comboboxPorts, model.getEgressPort());
				this.enabledPortPanel();
			}
			else {
				this.initializeEgPortCombo(egPortComboBox, model.getEgressPort());
			}
		}
		else if (currType == L2CPHandlerType.TUNNELBYMACANDVID || currType == L2CPHandlerType.TUNNELBYMACANDCS) {
			// Outside DOT1Q mode no button is selected for a MAC+VID behavior, and its fields stay
			// disabled.
			if(model.isVlanModeDOT1Q()){
				radioButtonMACTunnelVid.setSelected(true);
				vlanIdLabel.setEnabled(true);
				textFieldMacT.setEnabled(true);
				vlanIDTextField.setEnabled(true);
				textFieldMacT.setEnabled(true);
				textFieldMacT.setText(model.getMacOutAddress());
				vlanIDTextField.setText(model.getVlanId());
				if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
					String ports = model.getEgressPort();
					textFieldEgPort.setText(ports);
					textFieldEgPort.setToolTipText(ports);
					this.initializeEgPortCombo(comboboxPorts, model.getEgressPort());
					this.enabledPortPanel();
				}
				else {
					this.initializeEgPortCombo(egPortComboBox, model.getEgressPort());
				}
			}else{
				vlanIdLabel.setEnabled(false);
				textFieldMacT.setEnabled(false);
				vlanIDTextField.setEnabled(false);
				textFieldMacT.setEnabled(false);
			}
		}

		// Rewrites the list field for every behavior when supported, so Discard and Peer also show
		// the stored egress list.
		if (model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
			String ports = model.getEgressPort();
			textFieldEgPort.setText(ports);
			textFieldEgPort.setToolTipText(ports);
		}
	}

	public void setModelObject(DialogModel model) {
		super.setModelObject(model);

		
	}

	// ===========================================================================
	// Validation Methods
	// ===========================================================================
	public boolean hasInputErrors() {
		return false;
	}

	// ===========================================================================
	// Error Message for input errors
	// ===========================================================================
	public String getInputErrorMessage() {
		return "";
	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Warns only when Peer is not selected and STP is enabled on the model, storing the localized
	 * message for getWarningMessage.
	 */
	public boolean needWarning() {
		L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
		if (!radioButtonPeer.isSelected()) {// No STP warning when Peer is selected
			if (model.isStpEnabled()) {
				warningMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.WarningMessage.Stp");
				return true;
			}
			else
				return false;
		}
		else
			return false;

	}

	public String getWarningMessage() {
		return warningMessage;
	}

	public void setFocusOnErrorField() {
	}

	/**
	 * Reads the model's stored behavior before resetControls, then re-enables the controls of
	 * whichever button is now selected. Stored values are restored only when the stored behavior
	 * equals the new selection; otherwise initEgPort is null, so the list field is cleared and the
	 * combo falls back to its first port.
	 */
	public void radioButtonTransActionPerformed(ItemEvent event) {
		  L2CPPortConfigDialogModel model = (L2CPPortConfigDialogModel) this.model;
		  L2CPHandlerType currType = model.getBehaviorType();
		 
		 
		  resetControls();
		  
		  // Discard and Peer have no fields, so after the reset they only reassert their
		  // selection.
		  if (radioButtonDiscard.isSelected()) {
			 radioButtonDiscard.setSelected(true);
		  }
		  else if (radioButtonPeer.isSelected()) {
				 radioButtonPeer.setSelected(true);
			  }
		  
		  else if (radioButtonTrans.isSelected())
		  {
			  radioButtonTrans.setSelected(true);
			  String initEgPort;
			  if (currType == L2CPHandlerType.TRANSP) {//Restore the model's egress port when the current behaviour is selected again
				  initEgPort = model.getEgressPort();
			  }else{
				 initEgPort = null;
			  }
			  
			 if(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
				 textFieldEgPort.setText(initEgPort);
				 textFieldEgPort.setToolTipText(initEgPort);
				 this.initializeEgPortCombo(comboboxPorts, initEgPort);
			 }
			 else
				 this.initializeEgPortCombo(egPortComboBox, initEgPort);
			
		  }
		  else if (radioButtonMACTunnel.isSelected())
		  {
			  radioButtonMACTunnel.setSelected(true);
			  textFieldMac.setEnabled(true);
			  
			  String initEgPort;
			 
			  if (currType == L2CPHandlerType.TUNNELBYMAC) {
				  initEgPort = model.getEgressPort();
				  textFieldMac.setText(model.getMacOutAddress());
			  }
			  else{
				  initEgPort = null;
				  
			  }
			  if(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO))
					 this.initializeEgPortCombo(comboboxPorts, initEgPort);
			  else 
				  this.initializeEgPortCombo(egPortComboBox, initEgPort);
		  }
		  else if (radioButtonTAGTunnel.isSelected())
		  {
			  radioButtonTAGTunnel.setSelected(true);
			  textFieldTag.setEnabled(true);
			  tagVlanIdLabel.setEnabled(true);
			  String initEgPort; 
			  if (currType == L2CPHandlerType.TUNNELBYTAG) {
				  initEgPort = model.getEgressPort(); 
				  tagVlanIDTextField.setText(model.getVlanId());
				  textFieldTag.setText(model.getTag());
			  }else{
				  initEgPort = null;
			  }
			  
			  if(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)) {
				  textFieldEgPort.setText(initEgPort);
				  textFieldEgPort.setToolTipText(initEgPort);
				  this.initializeEgPortCombo(comboboxPorts, initEgPort);
			  }
			  else 
				  this.initializeEgPortCombo(egPortComboBox, initEgPort);
			  // The tag tunnel's VLAN ID field is enabled only after the egress controls are set
			  // up.
			  tagVlanIDTextField.setEnabled(true);
		  } 
		 else if (model.getMetaLightNE().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) && radioButtonMACTunnelVid.isSelected())
		  {
			  radioButtonMACTunnelVid.setSelected(true);
			  textFieldMacT.setEnabled(true);
			  vlanIdLabel.setEnabled(true);
			  vlanIDTextField.setEnabled(true);
			  String initEgPort;
			  
			  if (currType == L2CPHandlerType.TUNNELBYMACANDVID) {
				  initEgPort = model.getEgressPort();
				  textFieldMacT.setText(model.getMacOutAddress());
				  vlanIDTextField.setText(model.getVlanId());
			  }
			  else if (currType == L2CPHandlerType.TUNNELBYMACANDCS) {//Keep the MAC address but leave the VLAN ID empty
				  initEgPort = model.getEgressPort();
				  textFieldMacT.setText(model.getMacOutAddress());
				  vlanIDTextField.setText("");
				  
			  }else{
				  initEgPort = null;
				  
			  }
			  
			  if(model.isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO)){
				  textFieldEgPort.setText(initEgPort);
				  textFieldEgPort.setToolTipText(initEgPort);
				  this.initializeEgPortCombo(comboboxPorts, initEgPort);
				  enabledPortPanel();
			  }
			  else 
				  this.initializeEgPortCombo(egPortComboBox, initEgPort);
		  }
 
	}

	/**
	 * Enables the port panel but keeps textFieldEgPort disabled, so the list can change only
	 * through Add and Remove.
	 */
	private void enabledPortPanel(){
		subgroupPanelPort.setEnabled(true);
	    labelMemberPorts.setEnabled(true);
		textFieldEgPort.setEnabled(false);
		labelPorts.setEnabled(true);
		comboboxPorts.setEnabled(true);
	}
	
	
	/**
	 * The plain MAC tunnel button and its field are always hidden with support 1. The MAC+VID
	 * controls take the L2CPTunnelByMAC support code from MLSupport.
	 */
	public void setVersionSupport(MLSupport support) {

		textFieldMac.setVisible(false);
		radioButtonMACTunnel.setVisible(false);
		
		textFieldMac.setSupport(1);
		radioButtonMACTunnel.setSupport(1);
		radioButtonMACTunnelVid.setSupport(support.getL2CPTunnelByMAC());
		textFieldMacT.setSupport(support.getL2CPTunnelByMAC());
		// The tunnel-by-MAC fields are shown only for support code 3
		textFieldMacT.setVisible(support.getL2CPTunnelByMAC()==3);
		node_byMAC.setSupport(support.getL2CPTunnelByMAC());
		vlanIDTextField.setSupport(support.getL2CPTunnelByMAC());
		radioButtonMACTunnelVid.setVisible(support.getL2CPTunnelByMAC()==3);
		node_byMAC.setVisible(support.getL2CPTunnelByMAC()==3);
		vlanIDTextField.setVisible(support.getL2CPTunnelByMAC()==3);
		vlanIdLabel.setVisible(support.getL2CPTunnelByMAC()==3);
	}
	
	/**
	 * Sizes the array by countTokens and fills it from the last index down to 0, with index i
	 * receiving getTokenAt(i).
	 */
	private String[] getPortsList() {
		String list = textFieldEgPort.getText();
		Tokenizer t = new Tokenizer(list, ",");
		int i;
		String[] ports = new String[t.countTokens()];

	i = t.countTokens();
		while (i-- > 0)
			ports[i] = t.getTokenAt(i);

		return ports;
	}

	/**
	 * @return the TL1 commands of this dialog
	 */
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Static, so the command is the same for every instance: the ED verb with the L2CP modifier,
	 * built by Tl1CommandBuilder.
	 */
	public static String getTl1Command() {

		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.L2CP);
	}
}
