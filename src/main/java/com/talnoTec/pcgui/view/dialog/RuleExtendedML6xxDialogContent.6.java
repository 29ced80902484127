package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSCP;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

@SuppressWarnings({ "serial", "java:S110"})
public class RuleExtendedML6xxDialogContent extends DialogContent  {
	private boolean isInit = true;
	private boolean isEdit = false;

	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();

	private final DialogComboBox comboRuleId = new DialogComboBox();

	private final DialogTextField textFieldDescription = new DialogTextField();
	
	private final DialogPlainLabel labelPort = new DialogPlainLabel();

	private final DialogComboBox comboPort = new DialogComboBox();

	private final DialogComboBox comboServiceId = new DialogComboBox();

	private final DialogComboBox comboL2Template = new DialogComboBox();

	private final DialogComboBox comboL3Template = new DialogComboBox();

	private final DialogComboBox comboEncaptemplate = new DialogComboBox();

	private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);

	private final DialogComboBox comboMarking = new DialogComboBox();;

	private final DialogComboBox comboExtCos = new DialogComboBox();

	private final DialogComboBox comboExtCosMask = new DialogComboBox();

	private final DialogComboBox comboExtVid = new DialogComboBox();

	private final DialogTextField textFieldExtTagType = new DialogTextField();
	private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();

	private final DialogComboBox comboIpTos = new DialogComboBox();

	private final DialogComboBox comboTransport = new DialogComboBox();

	private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();

	private final DialogComboBox comboTransportMask = new DialogComboBox();
	private final DialogComboBox comboProtDest = new DialogComboBox();
	private final DialogComboBox comboProtSrc = new DialogComboBox();
	private final DialogPlainLabel labelECId = new DialogPlainLabel();
	private final DialogComboBox comboECId = new DialogComboBox();

	private final DialogRadioButton rbNoModificationVlan = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExt = new DialogRadioButton();
	private final DialogRadioButton rbOverwriteExtAndInt = new DialogRadioButton();

	private final DialogPlainLabel labelNewExtTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewExtTagVid = new DialogTextField();

	private final DialogPlainLabel labelNewIntTagVid = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagVid = new DialogTextField();

	private final DialogPlainLabel labelNewIntTagType = new DialogPlainLabel();
	private final DialogTextField txtNewIntTagType = new DialogTextField();

	private final DialogPlainLabel labelNewIntTagCos = new DialogPlainLabel();
	private final DialogComboBox comboNewIntTagCos = new DialogComboBox();

	final DialogPlainLabel labelExtVidHex = new DialogPlainLabel();

	private boolean isAdvance = false;


	@SuppressWarnings("rawtypes")
	private class ComboPWECIDRenderer extends BasicComboBoxRenderer {

		final RuleML6xxDialogModel model;

		public ComboPWECIDRenderer(RuleML6xxDialogModel model) {
			this.model = model;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Component getListCellRendererComponent(final JList list, Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			String id="";
			if(value!=null) {
				if(value instanceof Integer) {
					CAid aid = model.getDsx1AidOfECID((Integer)value);
					if(aid!=null) {
						id = value + " (" + aid + ")";
					} else {
						id = value + "";
					}
				}
				setText(id);
			} else {
				setText(GlobalResources.getLocalString("Rule.NA"));
			}
			return this;
		}
	};



	@Override //Make the Description text field get focus
	public void setModelObject(final DialogModel model) {
		super.setModelObject(model);
		textFieldDescription.requestFocus();
	}


	private void initCombos (final RuleML6xxDialogModel model){

		// Keeps isInit true until the end of the method, so selection and item events fired while
		// the combos are being refilled can tell this is setup and not user input. The reset to
		// false at the end is skipped if anything here throws.
		isInit = true;
		// Clears the combos that are rebuilt from the model each time. comboIntCos, comboIpTos,
		// comboNewIntTagCos, comboTransport and the protocol combos are not cleared here, so
		// calling this twice adds their items again.
		comboRuleId.removeAllItems();
		comboExtCosMask.removeAllItems();
		comboServiceId.removeAllItems();
		comboExtCos.removeAllItems();
		comboPort.removeAllItems();
		comboL2Template.removeAllItems();
		comboL3Template.removeAllItems();
		comboEncaptemplate.removeAllItems();
		comboMarking.removeAllItems();
		comboECId.removeAllItems();
		comboExtVid.removeAllItems();

		IAgentEntity[] allServices = model.getServiceSet().getEntities();
		// NONE stays at index 0, so "no service" is always offered, even when the service set is
		// empty.
		comboServiceId.addItem(AIDPrefix.NONE);

		for (int i=0; i<allServices.length; i++){
			comboServiceId.addItem(((IService)allServices[i]).getServiceId());
		}

		comboL2Template.addItem(L2Template.UNTAGGED);
		comboL2Template.addItem(L2Template.SINGLETAG);
		comboL2Template.addItem(L2Template.DOUBLETAG);


		// The CES and PWE templates are offered only when the NE supports them. UNKNOWN is added
		// last either way, so it always ends the list.
		if(model.isSupported(SupportItem.CES)) {
			comboL2Template.addItem(L2Template.CESOETH);
		}

		if(model.isSupported(SupportItem.PWE)) {
			comboL2Template.addItem(L2Template.CESOPSN);
		}

		comboL2Template.addItem(L2Template.UNKNOWN);

		comboL3Template.addItem(L3Template.IPV4);
		comboL3Template.addItem(L3Template.IPV6);
		comboL3Template.addItem(L3Template.UNKNOWN);

		comboEncaptemplate.addItem(EncapTemplate.NONE);
		comboEncaptemplate.addItem(EncapTemplate.PPPOE);
		comboEncaptemplate.addItem(EncapTemplate.UNKNOWN);

		comboMarking.addItem(Marking.NONE);
		comboMarking.addItem(Marking.CLASS_TO_COS);
		comboMarking.addItem(Marking.COS_TO_COS);

		comboExtCos.addItem(AIDPrefix.ANY);
		comboIntCos.addItem(AIDPrefix.ANY);

		// CoS values run 0..7. The match combos take strings next to ANY, while the new internal
		// CoS combo takes Integer values.
		for (int i=0; i<=7; i++) {
			comboExtCos.addItem(Integer.toString(i));
			comboIntCos.addItem(Integer.toString(i));
			comboNewIntTagCos.addItem(i);
		}

		comboIpTos.addItem(AIDPrefix.ANY);
		comboIpTos.addItem(DSCP.CS0);

		final DSCP[] dscpList = DSCP.getAllAsList();
		final List<Integer> tempArr = new ArrayList<Integer>();
		// the first entry is already added above
		for (int z=1; z<dscpList.length; z++) {
			final DSCP dcpInt = dscpList[z];
			comboIpTos.addItem(dcpInt);
			tempArr.add(Integer.parseInt(dcpInt.getTl1value()));
		}
		
		// Fills the gaps between the named DSCP codes with plain numbers, so the list runs 0..63
		// in order. Index i+1 works because ANY sits at 0 and CS0 at 1: before each insert, values
		// 1..i-1 are already in place at indexes 2..i. Example: if 1 is not named, "1" goes to
		// index 2, right after CS0.
		for (int i=1; i<=63; i++)	{
			if(!(tempArr.contains(i))){
				comboIpTos.insertItemAt(Integer.toString(i), i+1);
			}
		}

		if (model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED))
			comboPort.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));

		// Lists at most 10 Ethernet ports, named Eth(1)..Eth(n), even if the NE reports more.
		for (int i=0; i<10 && i<model.getMetaLightNE().getEthPortCount(); i++)
			comboPort.addItem(CEthAid.Eth(i+1).toString());


		final Transport[] transportList = Transport.getAllAsList();
		for (int i=0; i<transportList.length; i++)
			comboTransport.addItem(transportList[i]);

		// USER_DEFINITION is dropped from the transport and protocol lists, so only the listed
		// values can be picked here.
		comboTransport.removeItem(Transport.USER_DEFINITION);
		comboTransport.setSelectedItem(Transport.ANY);
		final TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
		for (int i=0; i<tcpList.length; i++){
			comboProtDest.addItem(tcpList[i]);
			comboProtSrc.addItem(tcpList[i]);
		}

		comboProtDest.removeItem(TCPProtocols.USER_DEFINITION);
		comboProtSrc.removeItem(TCPProtocols.USER_DEFINITION);

		comboProtDest.setSelectedItem(TCPProtocols.ANY);
		comboProtSrc.setSelectedItem(TCPProtocols.ANY);


		comboRuleId.addItem(model.getRuleId());

		// With PWE the EC id combo holds only the model's CES EC id, and ComboPWECIDRenderer
		// labels it. With CES alone it offers the fixed ids 1..4.
		if (model.isSupported(SupportItem.PWE)) {
			comboECId.addItem(model.getCESECId());
		} else if (model.isSupported(SupportItem.CES)) {
			for (int i=1; i<=4 ; i++) {
				comboECId.addItem(new Integer(i));
			}
		}

		final IVLAN[] vlans = model.getVlans();
		final Integer[] vlanId = new Integer[vlans.length];
		for (int i=0;i <vlans.length; i++) {
			vlanId[i] = vlans[i].getVID();
		}
		// VIDs are sorted so the list is in numeric order. ANY is added first, so it stays at
		// index 0 above them.
		Arrays.sort(vlanId);
		comboExtVid.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		for (int i=0;i <vlanId.length; i++) {
			comboExtVid.addItem(vlanId[i]);
		}

		// The listeners and mask combos are set up only after every item list is filled, while
		// isInit is still true.
		addEventsToCompenents();
		initComboExtCosMaskItem();
		initComboIpTosMaskItem();
		initComboExtVidMaskItem();
		initComboIntCosMaskItem();
		initComboIntVidMaskItem();
		initComboMaskFreeText(comboTransport, comboTransportMask, labelTransportMask);
		comboTransportItemStateChanged();
		initComboProtDestMaskItem();
		initComboProtSrcMaskItem();

		isInit = false;
	}

	// Each control tied to a feature is shown only when its support level is 3. At any other level
	// it stays hidden, though setSupport still gets the real level.
	@Override
	public void  setVersionSupport(final MLSupport sup){
		labelECId.setSupport(sup.getCESSupport());
		comboECId.setSupport(sup.getCESSupport());
		labelECId.setVisible(sup.getCESSupport()==3);
		comboECId.setVisible(sup.getCESSupport()==3);
		final int vlanModificationSupport = sup.getVlanModificationStackingSupport();
		rbNoModificationVlan.setSupport(vlanModificationSupport);
		rbNoModificationVlan.setVisible(vlanModificationSupport==3);
		rbOverwriteExt.setSupport(vlanModificationSupport);
		rbOverwriteExt.setVisible(vlanModificationSupport==3);
		rbOverwriteExtAndInt.setSupport(vlanModificationSupport);
		rbOverwriteExtAndInt.setVisible(vlanModificationSupport==3);
		labelNewExtTagVid.setSupport(vlanModificationSupport);
		labelNewExtTagVid.setVisible(vlanModificationSupport==3);
		txtNewExtTagVid.setSupport(vlanModificationSupport);
		txtNewExtTagVid.setVisible(vlanModificationSupport==3);
		labelNewIntTagVid.setSupport(vlanModificationSupport);
		labelNewIntTagVid.setVisible(vlanModificationSupport==3);
		txtNewIntTagVid.setSupport(vlanModificationSupport);
		txtNewIntTagVid.setVisible(vlanModificationSupport==3);

		labelNewIntTagType.setSupport(vlanModificationSupport);
		labelNewIntTagType.setVisible(vlanModificationSupport==3);
		txtNewIntTagType.setSupport(vlanModificationSupport);
		txtNewIntTagType.setVisible(vlanModificationSupport==3);

		labelNewIntTagCos.setSupport(vlanModificationSupport);
		labelNewIntTagCos.setVisible(vlanModificationSupport==3);
		comboNewIntTagCos.setSupport(vlanModificationSupport);
		comboNewIntTagCos.setVisible(vlanModificationSupport==3);
	}

	
	// Rebuilds both port combos from the TCP or UDP list, removes USER_DEFINITION, selects ANY and
	// enables both combos.
	private void initProtocolPortsCombos(final boolean isTCP){
		comboProtDest.removeAllItems();
		comboProtSrc.removeAllItems();

		if (isTCP)	{
			final TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
			for (int i=0; i<tcpList.length; i++){
				comboProtSrc.addItem(tcpList[i]);
				comboProtDest.addItem(tcpList[i]);
			}
			comboProtDest.removeItem(TCPProtocols.USER_DEFINITION);
			comboProtSrc.removeItem(TCPProtocols.USER_DEFINITION);
			comboProtSrc.setSelectedItem(TCPProtocols.ANY);
			comboProtDest.setSelectedItem(TCPProtocols.ANY);
		}	else {
			final UDPProtocols[] udpList = UDPProtocols.getAllAsList();
			for (int i=0; i<udpList.length; i++) {
				comboProtSrc.addItem(udpList[i]);
				comboProtDest.addItem(udpList[i]);
			}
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
		return RuleML6xxDialogModel.class;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public void getFromModel() {
		RuleML6xxDialogModel model = (RuleML6xxDialogModel)this.model;
		setInit(true);

		// The L3 group panel is set up only when editing in advanced mode on TL1 8.2.0 and up.
		if (model.getProductSupport().isTl1VerSupport_8_2_0andUp() && isEdit && isAdvance)
			initL3NewGroupPanel();
		// Pasted data keeps the combos as they are. Only a new or edit load rebuilds them.
		if (!model.isPasteData()) {
			initCombos(model);
		}

		if (isEdit || model.isPasteData()) {
			getEditFromModel(model);
			// The CES widgets are set up only after the edit values are loaded, because the
			// template check reads the loaded selection.
			if(isCESOETHTemplate())
				setCesTemplateComponents(labelExtVidHex);
			else if(isCESPSNTemplate())
				setCesOpsnTemplateComponent(labelExtVidHex);
		} else {
			
			// For a new rule that is not a CES rule, the CES templates are removed from the
			// choices. With CES support on TL1 7.0.5 and up, only CESOETH is removed.
			if(model.isSupported(SupportItem.PWE) && !model.isCesRule()) {
				comboL2Template.removeItem(L2Template.CESOETH);
				comboL2Template.removeItem(L2Template.CESOPSN);
			}
			if(model.isSupported(SupportItem.CES) && !model.isCesRule() && model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
				comboL2Template.removeItem(L2Template.CESOETH);
			}
			comboRuleId.setEnabled(false);
			comboRuleId.setSelectedItem(model.getRuleId());

			checkBoxIntVidAny.setSelected(true);

			textFieldDescription.requestFocus();


			comboPassToMeter.setSelectedItem(BoolYN.YES);
			comboEncaptemplate.setSelectedItem(EncapTemplate.NONE);

			comboL2Template.setSelectedItem(L2Template.SINGLETAG);


			comboL3Template.setSelectedItem(L3Template.UNKNOWN);


			// The service combo always has at least NONE after initCombos, so on this path it
			// always ends up enabled.
			if (comboServiceId.getItemCount() > 0)
				comboServiceId.setEnabled(true);
			else
				comboServiceId.setEnabled(false);
			if (!isCESOETHTemplate()){
				labelPort.setEnabled(true);
				comboPort.setEnabled(true);
				radioButtonByL2.setSelected(true);
			} else {
				radioButtonByL3.setSelected(false);
			}

			textFieldExtTagType.setText(model.getBridgeTagType());
			checkBoxExtTagTypeAny.setSelected(true);

			rbNoModificationVlan.setSelected(true);
		}

		// With PWE, the combo gets a fixed width of 125 so the longer "id (aid)" labels fit.
		if (model.isSupported(SupportItem.PWE)) {
			comboECId.setRenderer(new ComboPWECIDRenderer(model));
			comboECId.setPreferredSize(new Dimension(125, 20));
			comboECId.setMinimumSize(new Dimension(125, 20));
		}
		if (model.isSupported(SupportItem.CES) && model.getCESECId()!=null) {
			comboECId.setSelectedItem(model.getCESECId());
		}
		textFieldDescription.requestFocus();
	}

	@Override
	public List<Object> getCopyAids(){
		RuleML6xxDialogModel model = (RuleML6xxDialogModel)this.model;
		List<Object> aids = new ArrayList<Object>();
		IRule[] allRules = model.getRules();
		for(IRule iAgentEntity:allRules) {
			aids.add(iAgentEntity.getRuleId());
		}
		return aids;
	}

	// Paste-list renderer. It shows "ruleId, description", or just the id when there is no
	// description. A value that matches no rule shows as blank. The tooltip repeats the text, so
	// long entries can still be read.
	class RuleNameCellRenderer extends BasicComboBoxRenderer {
		@SuppressWarnings("rawtypes")
		@Override
		public Component getListCellRendererComponent(final JList list, Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			final JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if(value!=null) {
				final IRule rule = ((RuleML6xxDialogModel)model).getRuleByAid(value.toString().trim());
				if(rule!=null) {
					final String descr = rule.getDescription();
					if(descr!=null) {
						label.setText(rule.getRuleId()+", "+descr);
					} else {
						label.setText(rule.getRuleId());
					}
				} else {
					label.setText("");
				}
			} else {
				label.setText("");
			}
			label.setToolTipText(label.getText());
			return label;
		}
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public BasicComboBoxRenderer getComboPasteRenderer() {
		return new RuleNameCellRenderer();
	}
}
