package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSCP;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.renderer.VLANActionValueRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RuleMLNgnDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class RuleExtendedMLNgnDialogContent extends DialogContent {

	private boolean isInit = true;
	private boolean isEdit = false;
	private boolean isAdvance;

	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();
	private final DialogComboBox comboRuleId = new DialogComboBox();
	private final DialogTextField textFieldDescription = new DialogTextField();
	private final DialogPlainLabel labelPort = new DialogPlainLabel();
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboL2Template = new DialogComboBox();
	private final DialogComboBox comboL3Template = new DialogComboBox();

	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);

	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();

	private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();

	private final DialogComboBox comboIntCos = new DialogComboBox();

	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();

	private final DialogComboBox comboIpTos = new DialogComboBox();
	private final DialogComboBox comboTransport = new DialogComboBox();
	private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();
	private final DialogComboBox comboTransportMask = new DialogComboBox();

	private final DialogPlainLabel labelProtDest = new DialogPlainLabel();
	private final DialogComboBox comboProtDest = new DialogComboBox();
	private final DialogPlainLabel noteProtDest = new DialogPlainLabel();
	private final DialogPlainLabel labelProtSrc = new DialogPlainLabel();
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	private final DialogPlainLabel noteProtSrc = new DialogPlainLabel();

	private final DialogPlainLabel labelVlanModification = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedConfigDialogContent.Label.VLANModifiction"));
	private final DialogComboBox comboVlanModification = new DialogComboBox(VLANAction.class);
	private final DialogPlainLabel labelNewExtTagVid = new DialogPlainLabel();
	private final DialogComboBox comboboxNewExtTagVid = new DialogComboBox();
	private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();
	private final DialogPlainLabel labelNewIntTagCos = new DialogPlainLabel();
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();

	private final DialogPlainLabel labelExtTagDei = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.ExtTagDei") + ":");
	private final DialogComboBox comboExtTagDei = new DialogComboBox();
	private final DialogPlainLabel labelExtInitColor = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.InitColor") + ":");
	private final DialogComboBox comboExtInitColor = new DialogComboBox();

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);

		textFieldDescription.requestFocus();
		comboVlanModification.setRenderer(new VLANActionValueRenderer(model.getIProductSupport().getModel()));

		comboboxNewExtTagVid.setRenderer(new ComboExtTagRenderer());
		comboExtInitColor.setRenderer(new ColorAwareListCellRenderer());
	}

	private void initCombos(RuleMLNgnDialogModel model) {
		// Marks the dialog as initialising while combos are refilled, so listeners can tell these
		// programmatic changes apart from user edits. It is only cleared at the end of this
		// method.
		isInit = true;

		comboRuleId.removeAllItems();
		comboExtCosMask.removeAllItems();
		comboExtCos.removeAllItems();
		comboPort.removeAllItems();

		comboL2Template.removeAllItems();
		comboL3Template.removeAllItems();

		comboL2Template.addItem(L2Template.UNTAGGED);
		comboL2Template.addItem(L2Template.SINGLETAG);
		comboL2Template.addItem(L2Template.DOUBLETAG);
		if (model.isSupported(SupportItem.CES)) {
			comboL2Template.addItem(L2Template.CESOETH);
		}
		if (model.isSupported(SupportItem.PWE)) {
			// CESOPSN needs PWE support, and it is also withheld on the 6916EN and 2316 models
			// even when PWE is supported.
			if (!model.getProductSupport().isModel6916EN() && !model.getProductSupport().isModel2316()) { //Not offered on the 6916EN and 2316 models
				comboL2Template.addItem(L2Template.CESOPSN);
			}
		}
		// UNKNOWN is always added last, and new rules select it as their default.
		comboL2Template.addItem(L2Template.UNKNOWN);

		comboL3Template.addItem(L3Template.IPV4);
		comboL3Template.addItem(L3Template.IPV6);
		comboL3Template.addItem(L3Template.UNKNOWN);

		// All init data for the CoS combos
		comboExtCos.addItem(AIDPrefix.ANY);
		comboIntCos.addItem(AIDPrefix.ANY);

		for (int i = 0; i <= 7; i++) {
			comboExtCos.addItem(Integer.toString(i));
			comboIntCos.addItem(Integer.toString(i));
			comboNewIntTagCos.addItem(i);
		}

		// All init data for IP TOS
		comboIpTos.addItem(AIDPrefix.ANY);
		comboIpTos.addItem(DSCP.CS0);
		DSCP[] dscpList = DSCP.getAllAsList();
		ArrayList<Integer> tempArr = new ArrayList<Integer>();
		int dscpLength = dscpList.length;
		// Starts at 1 because element 0 is added by hand as CS0 above, and its value is not put
		// into tempArr.
		for (int z = 1; z < dscpLength; z++) {
			DSCP dcpInt = dscpList[z];
			comboIpTos.addItem(dcpInt);
			tempArr.add(Integer.parseInt(dcpInt.getTl1value()));
		}

		for (int i = 1; i <= 63; i++) {
			if (!tempArr.contains(i)) {
				// Fills the gaps between the named DSCP entries with plain numbers so the list
				// runs in numeric order. Index i + 1 works because ANY sits at 0 and CS0 at 1, so
				// value i lands at position i + 1, and each earlier value is already in place.
				// This relies on the named DSCP values being sorted ascending and all lying in
				// 1..63, since any value above 63 or out of order would shift the positions.
				comboIpTos.insertItemAt(Integer.toString(i), i + 1);
			}
		}

		// All init data for the transport
		Transport[] transportList = Transport.getAllAsList();
		for (int i = 0; i < transportList.length; i++) {
			comboTransport.addItem(transportList[i]);
		}
		// USER_DEFINITION is added by the loop and then taken out again, so the transport list
		// never offers it. ANY is then selected as the default.
		comboTransport.removeItem(Transport.USER_DEFINITION);
		comboTransport.setSelectedItem(Transport.ANY);

		// All init data for TCP DST & SRC Ports
		TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
		for (int i = 0; i < tcpList.length; i++) {
			comboProtDest.addItem(tcpList[i]);
			comboProtSrc.addItem(tcpList[i]);
		}
		// As with transport, the user-definition entry is dropped from both port lists and ANY
		// becomes the default.
		comboProtDest.removeItem(TCPProtocols.USER_DEFINITION);
		comboProtSrc.removeItem(TCPProtocols.USER_DEFINITION);
		comboProtDest.setSelectedItem(TCPProtocols.ANY);
		comboProtSrc.setSelectedItem(TCPProtocols.ANY);

		comboRuleId.addItem(model.getRuleId());

		comboExtTagDei.removeAllItems();
		comboExtTagDei.addItem(AIDPrefix.ANY);
		comboExtTagDei.addItem("0");
		comboExtTagDei.addItem("1");

		comboExtInitColor.removeAllItems();
		comboExtInitColor.addItem("G");
		comboExtInitColor.addItem("Y");

		// Set VLAN ID comboboxes from the RX port VLANs
		setRxPortAllVlans();

		// Depends on the current VLAN modification selection, so the new external VID list is
		// empty until an action other than NONE is chosen.
		setNewExtVidValues();
		// Add all event listeners
		addEventsToCompenents();
		//Build masks drop down lists for various parameter
		initComboExtCosMaskItem();
		initComboIpTosMaskItem();
		initComboExtVidMaskItem();
		initComboIntCosMaskItem();
		initComboIntVidMaskItem();
		initComboMaskFreeText(comboTransport, comboTransportMask, labelTransportMask);
		// Applies the transport-dependent state once for the default ANY selection, since no item
		// event has fired yet.
		comboTransportItemStateChanged();

		initComboProtDestMaskItem();
		initComboProtSrcMaskItem();
		isInit = false;
	}

	protected void setNewExtVidValues() {

		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;

		Object selectMod = comboVlanModification.getSelectedItem();
		comboboxNewExtTagVid.removeAllItems();
		// A null selection or NONE leaves the list empty. Otherwise, if the model has no
		// conditional stacking VLANs, a single placeholder text is shown in place of VLAN numbers.
		if (selectMod != null && !VLANAction.NONE.equals(selectMod)) {
			List<Integer> vlansCS = model.getConditionalStackingVLANs();
			if (vlansCS != null && vlansCS.size() > 0) {
				comboboxNewExtTagVid.addItems(vlansCS);
			} else {
				comboboxNewExtTagVid.addItem(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"));
			}
		}
	}

	private class ComboExtTagRenderer extends BasicComboBoxRenderer {

		/**
		 * Creates a new <code>ComboBoxRenderer</code> object.
		 */
		public ComboExtTagRenderer() {
			super();
		}

		/**
		 * Return a component that has been instantiated for use as a renderer.
		 *
		 * @param list
		 *            the list to be rendered
		 * @param value
		 *            represents state information of the component being rendered, and is either <code>List.ListCellState</code> or the value of the <code>Combo.ComboRenderState</code> property
		 * @param index
		 *            the item's index in the list box
		 * @param isSelected
		 *            the boolean value true if the specified item is selected
		 * @param cellHasFocus
		 *            the boolean value true if the specified value has keyboard focus
		 * @return The Component that will be used to draw the list's item
		 */
		public Component getListCellRendererComponent(
				JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			// This renderer extends BasicComboBoxRenderer but never calls super, so selection
			// colours are not applied. A null value keeps whatever text was set last.
			String id = "";
			if (value != null) {
				// The placeholder is recognised by comparing its localised text, so it must match
				// the string added in setNewExtVidValues. It is drawn in red with a tooltip.
				if (value.toString().equals(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan"))) { //No conditional stacking VLAN available
					setText(value.toString());
					setToolTipText(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Combobox.ToolTip.RuleCannotBeconfigure"));
					setForeground(Color.red);
				} else {
					setText(value.toString());
					setForeground(Color.BLACK);
				}
			}
			return this;
		}
	}

	public final class ColorAwareListCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Get the default JLabel from DefaultListCellRenderer
			final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value != null) {

				// Maps the stored item, such as "G" or "Y", to a localised label through a
				// resource key built from its upper-case text, for example "…renderer.G".
				label.setText(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.renderer." + value.toString().toUpperCase()));

			}
			return label;
		}
	}

	public void setVersionSupport(MLSupport sup) {

		// Set Supports at the UI elements according to operational versions
		int vlanModificationSupport = sup.getVlanModificationStackingSupport();
		labelVlanModification.setSupport(vlanModificationSupport);
		// A support level of 3 makes these fields visible; any other level hides them while still
		// passing the level on to each component.
		labelVlanModification.setVisible(vlanModificationSupport == 3);
		comboVlanModification.setSupport(vlanModificationSupport);
		comboVlanModification.setVisible(vlanModificationSupport == 3);
		labelNewExtTagVid.setSupport(vlanModificationSupport);
		labelNewExtTagVid.setVisible(vlanModificationSupport == 3);
		comboboxNewExtTagVid.setSupport(vlanModificationSupport);
		// The new external VID combo gets only its support level set here and no visibility
		// change; the visibility call on this line is for the text field.
		txtNewIntTagVid.setVisible(vlanModificationSupport == 3);
		labelNewIntTagVid.setSupport(vlanModificationSupport);
		labelNewIntTagVid.setVisible(vlanModificationSupport == 3);
		txtNewIntTagVid.setSupport(vlanModificationSupport);
		txtNewIntTagVid.setVisible(vlanModificationSupport == 3);

		labelNewIntTagCos.setSupport(vlanModificationSupport);
		labelNewIntTagCos.setVisible(vlanModificationSupport == 3);
		comboNewIntTagCos.setSupport(vlanModificationSupport);
		comboNewIntTagCos.setVisible(vlanModificationSupport == 3);

		// Color aware (DEI and initial color)
		int supportDei = sup.getColorAwareSupport();
		// The DEI and initial colour fields share the colour-aware support level.
		labelExtTagDei.setSupport(supportDei);
		labelExtTagDei.setVisible(supportDei == 3);
		comboExtTagDei.setSupport(supportDei);
		comboExtTagDei.setVisible(supportDei == 3);

		labelExtInitColor.setSupport(supportDei);
		labelExtInitColor.setVisible(supportDei == 3);
		comboExtInitColor.setSupport(supportDei);
		comboExtInitColor.setVisible(supportDei == 3);

	}

	/**
	 * Rebuilds both L4 port lists from the TCP or the UDP table, drops the user-definition entry,
	 * defaults both to ANY and enables them.
	 */
	private void initProtocolPortsCombos(boolean isTCP) {

		comboProtDest.removeAllItems();
		comboProtSrc.removeAllItems();

		if (isTCP) {
			TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
			for (int i = 0; i < tcpList.length; i++) {
				comboProtSrc.addItem(tcpList[i]);
				comboProtDest.addItem(tcpList[i]);
			}
			// Remove user definition from list.
			comboProtDest.removeItem(TCPProtocols.USER_DEFINITION);
			comboProtSrc.removeItem(TCPProtocols.USER_DEFINITION);
			comboProtSrc.setSelectedItem(TCPProtocols.ANY);
			comboProtDest.setSelectedItem(TCPProtocols.ANY);

		} else {
			UDPProtocols[] udpList = UDPProtocols.getAllAsList();

			for (int i = 0; i < udpList.length; i++) {
				comboProtSrc.addItem(udpList[i]);
				comboProtDest.addItem(udpList[i]);
			}

			// Remove user definition from list.
			comboProtDest.removeItem(UDPProtocols.USER_DEFINITION);
			comboProtSrc.removeItem(UDPProtocols.USER_DEFINITION);
			comboProtSrc.setSelectedItem(UDPProtocols.ANY);
			comboProtDest.setSelectedItem(UDPProtocols.ANY);

		}

		comboProtSrc.setEnabled(true);
		comboProtDest.setEnabled(true);

	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return RuleMLNgnDialogModel.class;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public void getFromModel() {
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;

		setInit(true);

		// The fixed L3/L4 panels and non-editable port combos apply only when editing an advanced
		// rule on TL1 8.2.0 or later.
		if (model.getProductSupport().isTl1VerSupport_8_2_0andUp() && isEdit && isAdvance) {
			initL3NewGroupPanel();
			initL4NewGroupPanel();
			comboProtDest.setEditable(false);
			comboProtSrc.setEditable(false);
			labelProtDest.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L4PortDst"));
			labelProtSrc.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.L4PortSrc"));
			noteProtDest.setVisible(false);
			noteProtSrc.setVisible(false);
		}

		// Pasted data keeps the current combo contents. Calling initCombos here would reset the
		// pasted selections.
		if (!model.isPasteData()) {
			initCombos(model);
		}

		if (!isEdit && !model.isPasteData()) { // NEW
			// CESOETH is offered only when editing an existing rule, never when creating a new
			// one.
			comboL2Template.removeItem(L2Template.CESOETH);

			comboRuleId.setEnabled(false);
			comboRuleId.setSelectedItem(model.getRuleId());

			//Set "Any" VLANs  for both External and Internal VLANs
			checkBoxIntVidAny.setSelected(true);
			checkBoxExtVidAny.setSelected(true);

			textFieldDescription.requestFocus();

			comboPassToMeter.setSelectedItem(BoolYN.YES);

			comboL2Template.setSelectedItem(L2Template.UNKNOWN);
			comboL3Template.setSelectedItem(L3Template.UNKNOWN);

			// L2Template.UNKNOWN was just selected, which decides this branch. Only the
			// non-CESOETH case enables the port and selects the L2 radio button.
			if (!isCESOETHTemplate()) {
				labelPort.setEnabled(true);
				comboPort.setEnabled(true);
				radioButtonByL2.setSelected(true);
			} else {
				radioButtonByL3.setSelected(false);
			}

			comboVlanModification.setSelectedItem(VLANAction.NONE);
			// Runs the VLAN modification handler directly so the dependent fields match the NONE
			// selection.
			comboVlanModification_ActionItem();

			// Picks the first port, which assumes comboPort has at least one item by this point.
			comboPort.setSelectedIndex(0);
		} else {
			getEditFromModel(model);
		}
		textFieldDescription.requestFocus();
	}

	@Override
	public List<Object> getCopyAids() {
		RuleMLNgnDialogModel model = (RuleMLNgnDialogModel) this.model;
		List<Object> aids = new ArrayList<Object>();
		IRule[] allRules = model.getRules();
		// The copy list holds one rule ID for each rule in the model, in the model's order.
		for (IRule iAgentEntity : allRules) {
			aids.add(iAgentEntity.getRuleId());
		}
		return aids;
	}

	@Override
	public BasicComboBoxRenderer getComboPasteRenderer() {
		return new RuleNameCellRenderer();
	}

}
