/*
 * Builds and drives the editing panel for one aggregated Ethernet group: load balancing, port
 * mode, LLCF, priority or QoS class, WRED, MAC learning, alias, PVID COS, Q-cluster profile, outer
 * and inner tag types, VLAN map and DEI colour marking. The constructor lays out the widgets
 * through jbInit and createPhysicalPanel. setModelObject prunes combo options by card and port
 * type, setVersionSupport shows or hides rows by support level, getFromModel selects stored values
 * or defaults, and changeEnabled toggles widgets from the enabled flag and port assignment.
 * getInputErrorMessageIfNeeded validates the choices, and performEdit copies them back into the
 * LAGDialogModel before calling its performEdit. All model-dependent methods read the inherited
 * model field, cast to LAGDialogModel.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.LAGDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.logic.RedRenderer;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Content panel whose widgets map one-to-one onto LAGDialogModel properties; the priority combo
 * mixes EthPriority and QoSType items, and the tag-type combos hold "key (name)" strings, so both
 * need decoding when values are written back.
 */
public class LAGDialogContent extends InnerDialogContent {
	/**
	 * Last value passed to changeEnabled. setAllFiledEnabled reapplies it and validation tests it
	 * against Boolean.TRUE and Boolean.FALSE; a null value matches neither test, so none of the
	 * enabled or disabled checks fire.
	 */
	private Boolean enabled = Boolean.FALSE;

	private final DialogPlainLabel labelBalance = new DialogPlainLabel();
	/**
	 * Holds BalanceType values; setModelObject removes the IP- and MAC-based entries on some
	 * cards.
	 */
	private final DialogComboBox comboboxBalance = new DialogComboBox(BalanceType.class);
	private final DialogPlainLabel labelMode = new DialogPlainLabel();
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
	private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
	private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelPriority = new DialogPlainLabel();
	/**
	 * Starts with EthPriority values. getFromModel may remove EthPriority.OFF and append
	 * QoSType.L2 or L3, so an item can be of either type, and performEdit tells them apart with
	 * instanceof.
	 */
	private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
	private final DialogPlainLabel labelWred = new DialogPlainLabel();
	/**
	 * The constructor replaces its items with exactly NO and YES, in that order.
	 */
	private final DialogComboBox comboboxWred = new DialogComboBox(BoolYN.class);
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DialogPlainLabel labelPorts = new DialogPlainLabel();
	private final DialogComboBox comboboxPorts = new DialogComboBox();
	/**
	 * Comma-separated list of member ports, edited only through addPortToList and removePort.
	 */
	private final DialogTextField textFieldPortMembers = new DialogTextField();
	private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
	/**
	 * getFromModel hides this panel in every case.
	 */
	private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();
	private final DialogPlainLabel labelIfalias = new DialogPlainLabel();
	private final DialogTextField textFielIfalias = new DialogTextField();
	private final DialogPlainLabel labelPvidCOS = new DialogPlainLabel();
	/**
	 * Filled in the constructor with Integer values 0 to 7.
	 */
	private final DialogComboBox comboboxPvidCOS = new DialogComboBox();
	private final DialogPlainLabel labelNotePriority = new DialogPlainLabel();
	private final DialogNoteLabel labelNoteGrayOut = new DialogNoteLabel(GlobalResources.getLocalString("LAGDialogContent.Note.GrayOut"));
	/** QClusterProfile */
	protected final DialogPlainLabel labelQClusterProfile = new DialogPlainLabel(GlobalResources.getLocalString("DMTProfileDialogContent.Label.ProfileAid")); //$NON-NLS-1$
	/**
	 * Filled in getFromModel with the profile entities of the model and drawn by
	 * ProfileNameCellRenderer.
	 */
	protected final DialogComboBox comboboxQClusterProfile = new DialogComboBox();
	private DialogPlainLabel labelVlanMap = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap")); //$NON-NLS-1$
	private DialogComboBox comboboxVlanMap = new DialogComboBox(BoolYN.class);
	private DialogPlainLabel labelOuterTagTagType = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.OuterTagTagType"));
	/**
	 * Items are strings of the form "key (name)" built from the model tag-type map; getTagTypeKey
	 * turns a selection back into the key.
	 */
	private DialogComboBox comboboxOuterTagTagTypeValue = new DialogComboBox();

	private DialogPlainLabel labelInnerTagTagType = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.InnerTagTagType"));
	/**
	 * Filled and selected the same way as the outer tag combo, from the same map.
	 */
	private DialogComboBox comboboxInnerTagTagTypeValue = new DialogComboBox();

	private DialogPlainLabel labelCmByDei = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.CmByDei"));
	private DialogComboBox comboboxCmByDei = new DialogComboBox(BoolYN.class);

	/**
	 * Holds the priority, priority note and WRED rows; getFromModel hides it on SDU4xx cards and
	 * NGN models.
	 */
	final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();

	private static final String COMMA = ","; //$NON-NLS-1$
	private static final String EMPTY = ""; //$NON-NLS-1$

	/**
	 * Shared by the VLAN map and DEI marking combos, whose renderers are set in jbInit.
	 */
	private final ListCellRenderer rendererApplynot = new BoolYesNoListCellRenderer("Button.Apply", "Button.NotApply");

	/**
	 * Builds the widgets and layout. If jbInit throws, the trace is printed and construction
	 * continues, so the combos still get their renderers and items.
	 */
	public LAGDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		ListCellRenderer rendererPriority;
		MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];

		ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("SystemConfigDialogContent.On", "SystemConfigDialogContent.Off");

		// shows -1 as empty and 0 as unlimited; not attached to any combo box
		rendererPriority = new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index,
			        boolean isSelected, boolean cellHasFocus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				Integer num = (Integer) value;

				if (num == -1)
				{
					label.setText(EMPTY);
				} else
				{
					if (num == 0)
					{
						label.setText(GlobalResources.getLocalString("LAGDialogContent.Unlimited"));
					} else
					{
						label.setText(num.toString());
					}

				}

				return label;
			}
		};

		for (int i = 0; i < 10; i++) {
			checkboxPort[i] = new MultiValueCheckBox();
		}
		try {
			jbInit();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// The LLCF combo shows its BoolYN values with on and off texts.
		comboboxLlcf.setRenderer(rendererOnOff);
		// Clearing first puts NO ahead of YES, whatever order the enum gives.
		comboboxWred.removeAllItems();
		comboboxWred.addItem(BoolYN.NO);
		comboboxWred.addItem(BoolYN.YES);
		comboboxWred.setRenderer(RedRenderer.getRedRenderer());
		// Adds eight COS values, 0 through 7 inclusive.
		for (int i = 0; i <= 7; i++)
		{
			comboboxPvidCOS.addItem(new Integer(i));
		}

	}

	@Override
	public void changeEnabled(Boolean enabled) {
		LAGDialogModel myModel = (LAGDialogModel) model;

		this.enabled = enabled;

		boolean isEnabled = false;
		if (enabled != null) {
			isEnabled = enabled;
		}
		boolean isEthPortAssign = myModel.isPortAssign();
		boolean isSDU4xxCard = myModel.getMetaLightNE().getProductSupport().isSDU4xx();
		boolean isLagHslSupport = myModel.isHslPortAssignOnly();

		// Also toggles the container itself, not only its children.
		this.setEnabled(isEnabled);

		labelBalance.setEnabled(isEnabled && (!isSDU4xxCard));
		comboboxBalance.setEnabled(isEnabled && (!isSDU4xxCard));
		labelMode.setEnabled(isEnabled && isEthPortAssign && (!isLagHslSupport));
		comboboxMode.setEnabled(isEnabled && isEthPortAssign && (!isLagHslSupport));
		// LLCF is shown only when LLCF is supported and the trigger variant is not; the trigger
		// variant uses the port list controls instead.
		labelLlcf.setEnabled(isEnabled && isEthPortAssign && isLLCFSupported() && (!isLlcfTriggerSupported()));
		comboboxLlcf.setEnabled(isEnabled && isEthPortAssign && isLLCFSupported() && (!isLlcfTriggerSupported()));
		labelLlcf.setVisible(isLLCFSupported() && (!isLlcfTriggerSupported()));
		comboboxLlcf.setVisible(isLLCFSupported() && (!isLlcfTriggerSupported()));
		labelPriority.setEnabled(isEnabled && isEthPortAssign && (!isSDU4xxCard));
		comboboxPriority.setEnabled(isEnabled && isEthPortAssign && (!isSDU4xxCard));
		labelWred.setEnabled(isEnabled && isEthPortAssign && isWredSupported() && (!isSDU4xxCard));
		comboboxWred.setEnabled(isEnabled && isEthPortAssign && isWredSupported() && (!isSDU4xxCard));
		// The port list and its Add and Remove buttons depend on trigger support, not on plain
		// LLCF support.
		labelPorts.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
		comboboxPorts.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
		buttonAdd.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
		buttonRemove.setEnabled(isEnabled && isEthPortAssign && isLlcfTriggerSupported());
		labelEthLearning.setEnabled(isEnabled && isEthPortAssign && isEthLearningSupported() && (!isSDU4xxCard));
		comboboxEthLearning.setEnabled(isEnabled && isEthPortAssign && isEthLearningSupported() && (!isSDU4xxCard));
		labelIfalias.setEnabled(isEnabled);
		textFielIfalias.setEnabled(isEnabled);
		// Reads the enabled state set on the priority combo above, so this line must stay after
		// it.
		labelNotePriority.setEnabled(isEnabled && comboboxPriority.isEnabled());
		comboboxPvidCOS.setEnabled(isEnabled && isEthPortAssign);
		labelPvidCOS.setEnabled(isEnabled && isEthPortAssign);
		labelVlanMap.setEnabled(isEnabled && isEthPortAssign);
		comboboxVlanMap.setEnabled(isEnabled && isEthPortAssign);

		labelOuterTagTagType.setEnabled(isEnabled && isEthPortAssign);
		comboboxOuterTagTagTypeValue.setEnabled(isEnabled && isEthPortAssign);

		labelInnerTagTagType.setEnabled(isEnabled && isEthPortAssign);
		comboboxInnerTagTagTypeValue.setEnabled(isEnabled && isEthPortAssign);

		labelQClusterProfile.setEnabled(isEnabled && isEthPortAssign);
		comboboxQClusterProfile.setEnabled(isEnabled && isEthPortAssign);

		labelCmByDei.setEnabled(isEnabled && isEthPortAssign);
		comboboxCmByDei.setEnabled(isEnabled && isEthPortAssign);
	}

	@Override
	public void getFromModel(){
		LAGDialogModel myModel = (LAGDialogModel) model;

		boolean isSDU4xxCard = myModel.getMetaLightNE().getProductSupport().isSDU4xx();
		boolean isModelNGN = myModel.getMetaLightNE().getProductSupport().isModelNgn();

		if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
			// With L2 priority support, OFF is not offered. It is represented by choosing a QoS
			// class, and performEdit writes OFF whenever a QoSType is selected.
			comboboxPriority.removeItem(EthPriority.OFF);

			// Removing before adding keeps a single L2 entry, placed at the end of the list.
			comboboxPriority.removeItem(QoSType.L2);
			comboboxPriority.addItem(QoSType.L2);
			comboboxPriority.removeItem(QoSType.L3);
			if (myModel.isPortSupportL3()) {
				comboboxPriority.addItem(QoSType.L3);
			}
		}
		// Bridge PPP mode drops L2, and also drops L3 when L3 priority is unavailable or the
		// product is a model 60 without feature M97.
		if (myModel.isBridgePppMode()) {
			comboboxPriority.removeItem(QoSType.L2);
			if (!myModel.isL3PriorityAvailable())
				comboboxPriority.removeItem(QoSType.L3);
			if (myModel.getMetaLightNE().getProductSupport().isModel60()
			        && !model.getProductSupport().isFeatureSupported(Feature.M97))
				comboboxPriority.removeItem(QoSType.L3);
		}
		if (myModel.isRemoveL3fromPort())
			comboboxPriority.removeItem(QoSType.L3);
		// Point-to-point models keep only the priority levels not removed here.
		if (model.getMetaLightNE().getProductSupport().isModelP2P())
		{
			comboboxPriority.removeItem(EthPriority.HHH);
			comboboxPriority.removeItem(EthPriority.H);
			comboboxPriority.removeItem(EthPriority.ML);
			comboboxPriority.removeItem(EthPriority.LL);
		}

		EthMode mode = (EthMode) myModel.getEnumerationValue("Mode"); //$NON-NLS-1$
		// HSL-assign-only groups show no mode, matching changeEnabled, which disables the mode
		// row, and performEdit, which writes a null mode.
		if (myModel.isHslPortAssignOnly()) {
			comboboxMode.setSelectedItem(null);
		} else {
			comboboxMode.setSelectedItem((mode != null) ? mode : myModel.getDefaultMode());
		}

		Object balance = myModel.getEnumObjectValue("Balance"); //$NON-NLS-1$
		comboboxBalance.setSelectedItem((balance != null) ? balance : myModel.getDefaultBalance());

		BoolYN llcf = (BoolYN) myModel.getEnumerationValue("LLCF"); //$NON-NLS-1$
		comboboxLlcf.setSelectedItem((llcf != null) ? llcf : myModel.getDefaultLLCF());

		BoolYN wred = (BoolYN) myModel.getEnumerationValue("Wred"); //$NON-NLS-1$
		comboboxWred.setSelectedItem((wred != null) ? wred : myModel.getDefaultWred());

		EthPriority ethPriority = (EthPriority) myModel.getEnumerationValue("Priority");
		QoSType qos = (QoSType) myModel.getEnumerationValue("Qos");
		// Example: stored Priority OFF with Qos L3 selects the L3 entry, stored Priority null
		// selects the model default, and any other priority is selected as it is.
		if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
			if (ethPriority == null) {
				comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
			} else if (ethPriority.equals(EthPriority.OFF)) {
				comboboxPriority.setSelectedItem(qos);
			} else {
				comboboxPriority.setSelectedItem(ethPriority);
			}
		} else {
			comboboxPriority.setSelectedItem((ethPriority != null) ? ethPriority : myModel.getDefaultPrority());
		}
		if (model.getIProductSupport().isModelNgn()) {
			// NGN models do not offer the FILTER learning type.
			comboboxEthLearning.removeItem(EthLearningType.FILTER);
		}
		if (isEthLearningSupported()) {
			comboboxEthLearning.setSelectedItem(myModel.getEthLearning());
		}

		labelBalance.setEnabled(myModel.isEnabled() && (!isSDU4xxCard) && (!isModelNGN));
		comboboxBalance.setEnabled(myModel.isEnabled() && (!isSDU4xxCard) && (!isModelNGN));
		// On SDU4xx cards and NGN models the balance and priority rows are hidden, not only
		// disabled.
		labelBalance.setVisible((!isSDU4xxCard) && (!isModelNGN));
		comboboxBalance.setVisible((!isSDU4xxCard) && (!isModelNGN));

		labelMode.setEnabled(myModel.isEnabled());
		comboboxMode.setEnabled(myModel.isEnabled());

		labelWred.setVisible(isWredSupported() && (!isSDU4xxCard));
		comboboxWred.setVisible(isWredSupported() && (!isSDU4xxCard));
		labelWred.setEnabled(myModel.isEnabled() && isWredSupported() && (!isSDU4xxCard));
		comboboxWred.setEnabled(myModel.isEnabled() && isWredSupported() && (!isSDU4xxCard));
		labelPriority.setEnabled(myModel.isEnabled() && (!isSDU4xxCard) && (!isModelNGN));
		comboboxPriority.setEnabled(myModel.isEnabled() && (!isSDU4xxCard) && (!isModelNGN));
		labelPriority.setVisible((!isSDU4xxCard) && (!isModelNGN));
		comboboxPriority.setVisible((!isSDU4xxCard) && (!isModelNGN));

		labelEthLearning.setEnabled(myModel.isEnabled() && isEthLearningSupported() && (!isSDU4xxCard));
		comboboxEthLearning.setEnabled(myModel.isEnabled() && isEthLearningSupported() && (!isSDU4xxCard));
		labelEthLearning.setVisible(isEthLearningSupported() && (!isSDU4xxCard));
		comboboxEthLearning.setVisible(isEthLearningSupported() && (!isSDU4xxCard));
		panelQos.setVisible((!isSDU4xxCard) && (!isModelNGN));

		// With trigger support the LLCF row is also hidden while the model is disabled; without
		// it, visibility depends only on LLCF support.
		if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			labelLlcf.setVisible(myModel.isEnabled() && isLLCFSupported());
			comboboxLlcf.setVisible(myModel.isEnabled() && isLLCFSupported());
			labelLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
			comboboxLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
		} else {
			labelLlcf.setVisible(isLLCFSupported());
			comboboxLlcf.setVisible(isLLCFSupported());
			labelLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());
			comboboxLlcf.setEnabled(myModel.isEnabled() && isLLCFSupported());

			if (isSDU4xxCard) {
				labelLlcf.setVisible(isLLCFSupported());
				comboboxLlcf.setVisible(isLLCFSupported());
			}

			// Without trigger support the port chooser is hidden.
			labelPorts.setVisible(false);
			comboboxPorts.setVisible(false);
		}
		panelLlcfTrigger.setVisible(false);

		// A null alias leaves the text field as it is.
		if (myModel.getIfalias() != null) {
			textFielIfalias.setText(myModel.getIfalias());
		}

		if (myModel.getPvidCOS() != null) {
			comboboxPvidCOS.setSelectedItem(myModel.getPvidCOS());
		}
		// The profile, VLAN map and tag combos are filled and selected only when Q-cluster
		// profiles are supported; otherwise they keep their earlier contents. A profile matches
		// when the stored name equals its aid.
		if (myModel.isSupported(SupportItem.QCLUSTERPROFILES)) {
			IAgentEntity[] clusterProfiles = myModel.getQClusterProfiles();
			String clusterProfile = myModel.getQClusterProfile();
			Object selectObj = null;
			for (IAgentEntity cl : clusterProfiles) {
				comboboxQClusterProfile.addItem(cl);
				if ((clusterProfile != null) && (clusterProfile.equals(((QClusterProfileEntity) cl).getqClusterProfileAid()))) {
					selectObj = cl;
				}
			}
			if (selectObj == null && comboboxQClusterProfile.getItemCount() > 0) {
				// When no profile matches the stored name, the first profile is selected, if the
				// profile list is not empty.
				comboboxQClusterProfile.setSelectedIndex(0);
			} else {
				comboboxQClusterProfile.setSelectedItem(selectObj);
			}

			// On these four model families the VLAN map has no selection; the same check later
			// hides the row, and performEdit writes null for it.
			if (myModel.getProductSupport().isModel69xxES() || myModel.getProductSupport().isModel69xxE() ||
			        myModel.getProductSupport().isModel540E() || myModel.getProductSupport().isModel530E()) {
				comboboxVlanMap.setSelectedItem(null);
			} else {
				comboboxVlanMap.setSelectedItem(myModel.getVlanMap());
			}

			// Entries are added in the iteration order of the map's key set.
			Map<Integer, String> mapTagType = myModel.getTagTypeMap();
			Set<Integer> keySet = mapTagType.keySet();
			// Each map entry with a non-empty name becomes one label such as "2 (name)" in both
			// tag combos. Entries with a null or empty name are skipped.
			for (Integer key : keySet) {
				String tagType = mapTagType.get(key);
				if (tagType != null && !"".equals(tagType)) {
					comboboxOuterTagTagTypeValue.addItem(key + " (" + tagType + ")");
					comboboxInnerTagTagTypeValue.addItem(key + " (" + tagType + ")");
				}
			}

			Integer innerTagId = myModel.getInnerTagId();
			if (innerTagId != null) {
				// Stored tag ids are keys of the tag-type map, so the entry labelled with that key
				// is selected.
				comboboxInnerTagTagTypeValue.setSelectedItem(innerTagId + " (" + mapTagType.get(innerTagId) + ")");
			}
			// The selection string is built the same way as the items, so it matches the entry
			// created for that key.
			Integer outerTagId = myModel.getOuterTagId();
			if (outerTagId != null) {
				comboboxOuterTagTagTypeValue.setSelectedItem(outerTagId + " (" + mapTagType.get(outerTagId) + ")");
			}

		}

		// The DEI marking value is loaded only when colour awareness is supported.
		if (myModel.isSupported(SupportItem.COLOR_AWARE))
		{
			BoolYN dei = myModel.getCmByDei();
			comboboxCmByDei.setSelectedItem(dei);
		}
		// This hiding runs after setVersionSupport may have shown the row, so on these models it
		// wins.
		if (myModel.getProductSupport().isModel69xxES() || myModel.getProductSupport().isModel69xxE() ||
		        myModel.getProductSupport().isModel540E() || myModel.getProductSupport().isModel530E()) {
			labelVlanMap.setVisible(false);
			comboboxVlanMap.setVisible(false);
		}
	}

	/**
	 * Each of these four helpers returns false while no model is set, so changeEnabled can call
	 * them before a model exists.
	 */
	private boolean isLLCFSupported() {
		LAGDialogModel model = (LAGDialogModel) this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.ETH_LLCF) ? true : false;
	}

	private boolean isLlcfTriggerSupported() {
		LAGDialogModel model = (LAGDialogModel) this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.ETH_LLCF_TRIGGER) ? true : false;
	}

	private boolean isWredSupported() {
		LAGDialogModel model = (LAGDialogModel) this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.ETH_RED) ? true : false;
	}

	private boolean isEthLearningSupported() {
		LAGDialogModel model = (LAGDialogModel) this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.FRWDB_MACLIMIT) ? true : false;
	}

	/**
	 * The tag-type map key of a tag combo entry such as "2 (name)"; 0 for no selection.
	 */
	static int getTagTypeKey(Object item) {
		if (item == null) {
			return 0;
		}
		String text = item.toString();
		// Items built in getFromModel always have the key before " (", so the text before the
		// first space parses back to the key; for example "12 (name)" gives 12.
		return Integer.parseInt(text.substring(0, text.indexOf(' ')));
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return LAGDialogModel.class;
	}

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {

		LAGDialogModel model = (LAGDialogModel) this.model;

		// For example, enabling the group with an empty mode combo fails here unless the group is
		// HSL-assign-only, where mode is meant to stay empty.
		if ((enabled == Boolean.TRUE) && (comboboxMode.getSelectedItem() == null) && !model.isHslPortAssignOnly()) {
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.ModeFieldEmpty"));
			errMsg.setFocusComp(comboboxMode);
			return errMsg;
		} else if ((enabled == Boolean.FALSE) && model.isPortAssign()) {
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.PortAssignetToLAG"));
			return errMsg;
		}
		else if (model.isSupported(SupportItem.FRWDB_MACLIMIT) && (enabled == Boolean.TRUE)) {
			if ((comboboxEthLearning.getSelectedItem() != null) && comboboxEthLearning.getSelectedItem().equals(EthLearningType.LIMIT)
			        && (model.getVLANsCount() >= model.getMaxVLAN())) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.MaxVLAN"));
				errMsg.setFocusComp(comboboxEthLearning);
				return errMsg;
			} else if (!EthLearningType.AUTO.equals(comboboxEthLearning.getSelectedItem()) && model.isBridgeDOT1DMode()) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.VlanMode"));
				errMsg.setFocusComp(comboboxEthLearning);
				return errMsg;
			}
		}
		// a disabled LAG must not be used as an APS trigger
		else if ((Boolean.FALSE.equals(enabled) && (model.getMetaLightNE().getSystemParams().getApsTriggerAny() != null) && model.getMetaLightNE().getSystemParams().getApsTriggerAny()
		        .contains(model.getEntities()[0].getAid().toString()))
		        || (Boolean.FALSE.equals(enabled) && (model.getMetaLightNE().getSystemParams().getApsTriggerAll() != null) && model.getMetaLightNE().getSystemParams().getApsTriggerAll()
		                .contains(model.getEntities()[0].getAid().toString()))) {
			// Reached only when the group is disabled with no ports assigned, because a disabled
			// group with ports has already returned above. The aid of the first entity is looked
			// up in both APS trigger settings.
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.LAGInAPS"));
			return errMsg;
		}
		return null;
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		labelIfalias.setSupport(ver.getIfaliasSupport());
		labelIfalias.setVisible(ver.getIfaliasSupport() == 3);
		textFielIfalias.setSupport(ver.getIfaliasSupport());
		textFielIfalias.setVisible(ver.getIfaliasSupport() == 3);

		comboboxPvidCOS.setSupport(ver.getMgmtCOSSupport());
		comboboxPvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);
		labelPvidCOS.setSupport(ver.getMgmtCOSSupport());
		labelPvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);

		int isSupportCluster = ver.getQClusterProfileSupport();
		labelVlanMap.setVisible(isSupportCluster == 3);
		labelVlanMap.setSupport(isSupportCluster);
		comboboxVlanMap.setVisible(isSupportCluster == 3);
		comboboxVlanMap.setSupport(isSupportCluster);

		labelOuterTagTagType.setVisible(isSupportCluster == 3);
		labelOuterTagTagType.setSupport(isSupportCluster);
		comboboxOuterTagTagTypeValue.setVisible(isSupportCluster == 3);
		comboboxOuterTagTagTypeValue.setSupport(isSupportCluster);

		labelInnerTagTagType.setVisible(isSupportCluster == 3);
		labelInnerTagTagType.setSupport(isSupportCluster);
		comboboxInnerTagTagTypeValue.setVisible(isSupportCluster == 3);
		comboboxInnerTagTagTypeValue.setSupport(isSupportCluster);

		labelQClusterProfile.setVisible(isSupportCluster == 3);
		comboboxQClusterProfile.setVisible(isSupportCluster == 3);

		labelQClusterProfile.setSupport(isSupportCluster);
		comboboxQClusterProfile.setSupport(isSupportCluster);

		int colorAwareSupport = ver.getColorAwareSupport();
		labelCmByDei.setSupport(colorAwareSupport);
		comboboxCmByDei.setSupport(colorAwareSupport);
		labelCmByDei.setVisible(colorAwareSupport == 3);
		comboboxCmByDei.setVisible(colorAwareSupport == 3);
	}

	@Override
	public boolean performEdit() {

		LAGDialogModel myModel = (LAGDialogModel) model;

		// Balance is written only where the row is shown; on SDU4xx cards and NGN models it is
		// cleared.
		if (!myModel.getMetaLightNE().getProductSupport().isSDU4xx() && !myModel.getMetaLightNE().getProductSupport().isModelNgn())
		{
			myModel.setBalance((BalanceType) comboboxBalance.getSelectedItem());
		}
		else
		{
			myModel.setBalance(null);
		}
		// Without port assignment every port-level setting is cleared, whatever the widgets show.
		if (!myModel.isPortAssign())
		{
			myModel.setMode(null);
			myModel.setPriority(null);
			myModel.setQos(null);
			myModel.setLLCF(null);
			myModel.setWred(null);
			myModel.setLlcfTrigger(null);
			myModel.setEthLearning(null);
			myModel.setCmByDei(null);
		} else
		{
			if (myModel.isHslPortAssignOnly()) {
				myModel.setMode(null);
			} else {
				myModel.setMode((EthMode) comboboxMode.getEnumValue());
			}
			// A hidden WRED row writes null. A visible row writes only when WRED is supported, and
			// otherwise the model value is left unchanged.
			if (!comboboxWred.isVisible())
			{
				myModel.setWred(null);
			}
			else if (isWredSupported())
			{
				myModel.setWred((BoolYN) comboboxWred.getEnumValue());
			}
			// Example: selecting QoSType.L3 writes Priority OFF and Qos L3. Selecting an
			// EthPriority writes that priority and leaves Qos as the model holds it.
			if (!comboboxPriority.isVisible())
			{
				myModel.setPriority(null);
			}
			else if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
				myModel.setPriority((EthPriority) comboboxPriority.getSelectedItem());
			} else {
				myModel.setPriority(EthPriority.OFF);
			}
			if (!comboboxPriority.isVisible())
			{
				myModel.setQos(null);
			}
			else if (myModel.isSupported(SupportItem.L2PRIO)) {
				if (comboboxPriority.getSelectedItem() instanceof QoSType) {
					myModel.setQos((QoSType) comboboxPriority.getSelectedItem());
				}
			}

			// LLCF is written only in the plain LLCF variant, the same case in which changeEnabled
			// enables the combo.
			if (!myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER) && myModel.isSupported(SupportItem.ETH_LLCF)) {
				myModel.setLLCF((BoolYN) comboboxLlcf.getEnumValue());
			}

			// SDU4xx cards always clear the learning type; other products write it only with
			// MAC-limit support.
			if (myModel.getMetaLightNE().getProductSupport().isSDU4xx())
			{
				myModel.setEthLearning(null);
			}
			else if (myModel.isSupported(SupportItem.FRWDB_MACLIMIT)) {
				myModel.setEthLearning((EthLearningType) comboboxEthLearning.getEnumValue());
			}
			if (myModel.isSupported(SupportItem.MGMTCOS))
				myModel.setPvidCOS((Integer) comboboxPvidCOS.getSelectedItem());
		}

		// The field text is stored as typed, and an empty field is stored as the empty string.
		if (myModel.isSupported(SupportItem.ETH_IFALIAS)) {
			if (!textFielIfalias.getText().equals("")) {
				myModel.setIfalias(textFielIfalias.getText());
			} else {
				myModel.setIfalias("");
			}
		}

		if (model.isSupported(SupportItem.QCLUSTERPROFILES)) {
			// Uses the same model check as getFromModel. For other models a disabled combo leaves
			// the stored VLAN map unchanged.
			if (myModel.getProductSupport().isModel69xxES() || myModel.getProductSupport().isModel69xxE() ||
			        myModel.getProductSupport().isModel540E() || myModel.getProductSupport().isModel530E()) {
				myModel.setVlanMap(null);
			} else if (comboboxVlanMap.isEnabled()) {
				myModel.setVlanMap((BoolYN) comboboxVlanMap.getSelectedItem());
			}

			// A disabled profile combo leaves the stored profile unchanged.
			if (comboboxQClusterProfile.isEnabled() && comboboxQClusterProfile.getSelectedItem() != null) {
				// The combo holds QClusterProfileEntity items; with no profile there is no selection
				// and nothing to write.
				myModel.setQClusterProfile(((QClusterProfileEntity) comboboxQClusterProfile.getSelectedItem()).getqClusterProfileAid());
			}
			if (comboboxInnerTagTagTypeValue.isEnabled())
			{
				// Writes back the tag-type map key of the selected entry, mirroring getFromModel.
				// With no selection the stored id becomes 0.
				myModel.setInnerTagTypeId(getTagTypeKey(comboboxInnerTagTagTypeValue.getSelectedItem()));
			}
			if (comboboxOuterTagTagTypeValue.isEnabled())
			{
				// Same rule as the inner tag: writes the map key, or 0 when nothing is selected.
				myModel.setOuterTagTypeId(getTagTypeKey(comboboxOuterTagTagTypeValue.getSelectedItem()));
			}

		}
		if (myModel.isSupported(SupportItem.COLOR_AWARE))
		{
			myModel.setCmByDei((BoolYN) comboboxCmByDei.getSelectedItem());
		}
		// The model decides the final outcome; this panel only fills it.
		return myModel.performEdit();
	}

	/**
	 * Sets the label texts, the layouts and the listeners, then stacks four rows on the main
	 * panel: the physical settings, QoS, the LLCF trigger panel and the gray-out note.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		GridBagLayout gridBagLayout4 = new GridBagLayout();

		DialogBoldLabel labelMemberPorts = new DialogBoldLabel();
		DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();

		{
			((TL1StringDocument) textFielIfalias.getDocument()).setMaxLength(32);
		}

		labelLlcf.setText(GlobalResources.getLocalString("LAGDialogContent.LLCF"));
		labelWred.setText(GlobalResources.getLocalString("LAGDialogContent.Wred"));

		labelBalance.setText(GlobalResources.getLocalString("LAGDialogContent.Balance"));
		labelMode.setText(GlobalResources.getLocalString("LAGDialogContent.ModeLabel"));
		this.setLayout(gridBagLayout1);

		panelPhysical.setLayout(gridBagLayout2);
		labelPriority.setText(GlobalResources.getLocalString("LAGDialogContent.Priority"));
		panelPhysical.setTitle(GlobalResources.getLocalString("LAGDialogContent.Standart.Title"));
		panelQos.setLayout(gridBagLayout3);

		panelQos.setTitle(GlobalResources.getLocalString("LAGDialogContent.Enhance.Title"));
		panelLlcfTrigger.setLayout(gridBagLayout4);
		panelLlcfTrigger.setTitle(GlobalResources.getLocalString("LAGDialogContent.LlcfTrigger.Title"));
		buttonAdd.setText(GlobalResources.getLocalString("LAGDialogContent.Add"));
		buttonRemove.setText(GlobalResources.getLocalString("LAGDialogContent.Remove"));
		labelPorts.setText(GlobalResources.getLocalString("LAGDialogContent.Ports"));
		labelMemberPorts.setText(GlobalResources.getLocalString("LAGDialogContent.MemberPorts"));
		labelEthLearning.setText(GlobalResources.getLocalString("LAGDialogContent.EthLearning"));
		labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifaliasHsl"));
		labelPvidCOS.setText(GlobalResources.getLocalString("EthernetDialogContent.PvidCOS"));
		comboboxVlanMap.setRenderer(rendererApplynot);

		// Each change of the priority selection refreshes the note text beside the combo.
		comboboxPriority.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				comboboxPriorityActionPreformed();
			}
		});

		comboboxCmByDei.setRenderer(rendererApplynot);

		// Fills the physical-settings panel before it is added to this panel.
		createPhysicalPanel(panelPhysical);
		//------------------- QoS ---------------------------------------
		panelQos.add(labelPriority, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(comboboxPriority, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(labelNotePriority, new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(labelWred, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelQos.add(comboboxWred, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		//------------------- LLCF Trigger-------------------------------
		panelLlcfTrigger.add(labelMemberPorts, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelLlcfTrigger.add(textFieldPortMembers, new GridBagConstraints(1, 0, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		panelLlcfTrigger.add(buttonAdd, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelLlcfTrigger.add(buttonRemove, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelLlcfTrigger.add(labelPorts, new GridBagConstraints(2, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelLlcfTrigger.add(comboboxPorts, new GridBagConstraints(3, 1, 1, 2, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 5, 0, 0), 0, 0));
		//------------------- Main Panel Settings -----------------------
		this.add(panelPhysical, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelQos, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelLlcfTrigger, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The note spans two grid rows below the three panels.
		this.add(labelNoteGrayOut, new GridBagConstraints(0, 3, 1, 2, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

		//------------------- Action Performed---------------------------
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

		comboboxQClusterProfile.setRenderer(new ProfileNameCellRenderer());

	}

	protected void createPhysicalPanel(DialogSubGroupPanel panelPhysical)
	{
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0);
		panelPhysical.add(labelIfalias, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(textFielIfalias, grids);
		// Moving to the next row resets to the label column and its insets and weight.
		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelBalance, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxBalance, grids);
		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelMode, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxMode, grids);
		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelLlcf, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxLlcf, grids);
		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelEthLearning, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxEthLearning, grids);
		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelPvidCOS, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxPvidCOS, grids);
		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelCmByDei, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxCmByDei, grids);
		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelOuterTagTagType, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxOuterTagTagTypeValue, grids);
		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelInnerTagTagType, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxInnerTagTagTypeValue, grids);

		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelVlanMap, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxVlanMap, grids);

		++grids.gridy;
		grids.gridx = 0;
		grids.insets = new Insets(0, 5, 0, 0);
		grids.weightx = 0;
		panelPhysical.add(labelQClusterProfile, grids);
		++grids.gridx;
		grids.insets = new Insets(5, 5, 0, 0);
		grids.weightx = 1;
		panelPhysical.add(comboboxQClusterProfile, grids);
	}

	void comboboxPriorityActionPreformed()
	{
		labelNotePriority.setEnabled(comboboxPriority.isEnabled());
		Object selected = comboboxPriority.getSelectedItem();
		if (selected != null && selected.toString().equals(QoSType.L2.toString()))
		{
			labelNotePriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L2"));
		}
		else if (selected != null && selected.toString().equals(QoSType.L3.toString()))
		{
			labelNotePriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L3"));
		}
		else
		{
			labelNotePriority.setText(EMPTY);
		}
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);

		// On ML60, ML70 and ML500 cards the IP- and MAC-based balance types are removed, and four
		// priority levels are removed unless the product is a model 640 or 740.
		if (model.isSupported(SupportItem.ML60_CARD) || model.isSupported(SupportItem.ML70_CARD) || model.isSupported(SupportItem.ML500_CARD)) {
			comboboxBalance.removeItem(BalanceType.BYIPDST);
			comboboxBalance.removeItem(BalanceType.BYIPSRC);
			comboboxBalance.removeItem(BalanceType.BYIPSRCDST);
			comboboxBalance.removeItem(BalanceType.BYMACDST);
			comboboxBalance.removeItem(BalanceType.BYMACSRC);
			if (!model.getMetaLightNE().getProductSupport().isModel640()
			        && !model.getMetaLightNE().getProductSupport().isModel740()) {
				comboboxPriority.removeItem(EthPriority.HHH);
				comboboxPriority.removeItem(EthPriority.H);
				comboboxPriority.removeItem(EthPriority.ML);
				comboboxPriority.removeItem(EthPriority.LL);
			}
		}

		// These four priority values are removed for every product.
		comboboxPriority.removeItem(EthPriority.HIGHEST);
		comboboxPriority.removeItem(EthPriority.HIGH);
		comboboxPriority.removeItem(EthPriority.MEDIUM);
		comboboxPriority.removeItem(EthPriority.LOW);

		// Auto and the half-duplex modes are never offered; FULL_2500 remains only on SDU450G.
		comboboxMode.removeItem(EthMode.AUTO);
		comboboxMode.removeItem(EthMode.HALF_10);
		comboboxMode.removeItem(EthMode.HALF_100);
		comboboxMode.removeItem(EthMode.HALF_1000);
		if (!model.getProductSupport().isSDU450G()) {
			comboboxMode.removeItem(EthMode.FULL_2500);
		}
		// Removals build up across the assigned ports, so a mode disappears if any single port
		// rules it out. For example, a gigabit optic port plus a non-gigabit port at index 5 on a
		// card outside SDU4xx and NGN removes both FULL_10 and FULL_1000.
		CEthAid[] portsAid = ((LAGDialogModel) model).getAssignEthPortAids();
		if (portsAid != null) {
			for (int i = 0; i < portsAid.length; i++) {
				if (((LAGDialogModel) model).isPortGigaOptic(portsAid[i])) {
					comboboxMode.removeItem(EthMode.FULL_10);
					// On ML60 cards an optic port loses FULL_100 when it supports only 1000;
					// otherwise it loses FULL_1000 unless it supports both 100 and 1000.
					if (model.isSupported(SupportItem.ML60_CARD)) {
						if (((LAGDialogModel) model).isPortSupportOnly1000()) {
							comboboxMode.removeItem(EthMode.FULL_100);
						} else if (!((LAGDialogModel) model).isPortSupport100and1000()) {
							comboboxMode.removeItem(EthMode.FULL_1000);
						}
					}
				} else if (!((LAGDialogModel) model).isPortGigaCopper(portsAid[i])) {
					// ports 3 and 4 may run 1000M full where the card supports it
					if (!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) ||
					        (portsAid[i].getIndexes()[0] != 3 && portsAid[i].getIndexes()[0] != 4)) {
						// Even when the port index check does not exempt it, FULL_1000 is kept on
						// SDU4xx cards and NGN models.
						if (!model.getProductSupport().isSDU4xx() && !model.getProductSupport().isModelNgn()) {
							comboboxMode.removeItem(EthMode.FULL_1000);
						}
					}
				}
			}
		}
	}

	void rbCoarseInActionPerformed(ActionEvent event) {
	}

	void rbFineInActionPerformed(ActionEvent event) {
	}

	void rbCoarseOutactionPerformed(ActionEvent event) {
	}

	void rbFineOutActionPerformed(ActionEvent event) {
	}

	@SuppressWarnings("unused")
	private boolean isComboboxContain(DialogComboBox combobox, Object obj) {
		int itemsCount = combobox.getItemCount();
		for (int i = 0; i < itemsCount; i++) {
			if (combobox.getItemAt(i).equals(obj)) {
				return true;
			}
		}
		return false;
	}

	void cbGpiActionPerformed(ActionEvent event) {
		// Passing true makes setAllFiledEnabled reapply the stored enabled state through
		// changeEnabled.
		setAllFiledEnabled(true);
	}

	/**
	 * false disables the listed rows directly; true defers to changeEnabled, which recomputes
	 * every row from the stored state.
	 */
	private void setAllFiledEnabled(boolean enabled) {
		if (!enabled) {
			labelBalance.setEnabled(false);
			comboboxBalance.setEnabled(false);
			labelMode.setEnabled(false);
			comboboxMode.setEnabled(false);
			labelLlcf.setEnabled(false);
			comboboxLlcf.setEnabled(false);
			labelPriority.setEnabled(false);
			comboboxPriority.setEnabled(false);
			labelPorts.setEnabled(false);
			comboboxPorts.setEnabled(false);
			buttonAdd.setEnabled(false);
			buttonRemove.setEnabled(false);
			labelEthLearning.setEnabled(false);
			comboboxEthLearning.setEnabled(false);
			comboboxPvidCOS.setEnabled(false);
			labelPvidCOS.setEnabled(false);
			labelCmByDei.setEnabled(false);
			comboboxCmByDei.setEnabled(false);
		} else {
			changeEnabled(this.enabled);
		}
	}

	/**
	 * add the port to members list
	 */
	private void addPortToList() {
		// A port must be selected, because its text is read through toString. Example: with "1-1"
		// already listed and "1-2" selected, the list becomes "1-1,1-2".
		String list = textFieldPortMembers.getText();
		if (list.equals(EMPTY)) {
			textFieldPortMembers.setText(comboboxPorts.getSelectedItem().toString());
		} else {
			textFieldPortMembers.setText(list + COMMA + comboboxPorts.getSelectedItem().toString());
		}
		// The buttons flip so that the port just added can only be removed next.
		buttonAdd.setEnabled(false);
		buttonRemove.setEnabled(true);
		// The tooltip mirrors the full list, which can be longer than the field.
		textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
	}

	private void removePort() {
		// Rebuilds the list without every token equal to the selected port. Example: "1-1,1-2,1-3"
		// with "1-2" selected becomes "1-1,1-3". The tokenizer skips empty tokens, so ",,"
		// sequences disappear from the result.
		String list = textFieldPortMembers.getText();
		String listAfterRemove = EMPTY;
		String strToken;
		if (!list.equals(EMPTY)) {
			StringTokenizer st = new StringTokenizer(list, COMMA);
			while (st.hasMoreTokens()) {
				strToken = st.nextToken();
				if (!strToken.equals(comboboxPorts.getSelectedItem().toString())) {
					if (listAfterRemove.equalsIgnoreCase(EMPTY)) {
						listAfterRemove = strToken;
					} else {
						listAfterRemove += COMMA + strToken;
					}
				}
			}
		}
		textFieldPortMembers.setText(listAfterRemove);
		// The buttons flip back so that the removed port can be added again.
		buttonAdd.setEnabled(true);
		buttonRemove.setEnabled(false);
		textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
	}

	@SuppressWarnings("unused")
	private boolean isPortPresent() {
		String list = textFieldPortMembers.getText();
		String strToken;
		if (!list.equals(EMPTY)) {
			StringTokenizer st = new StringTokenizer(list, COMMA);
			while (st.hasMoreTokens()) {
				strToken = st.nextToken();
				if (strToken.equals(comboboxPorts.getSelectedItem().toString())) {
					buttonAdd.setEnabled(false);
					buttonRemove.setEnabled(true);
					return true;
				}
				buttonAdd.setEnabled(true);
				buttonRemove.setEnabled(false);
			}
		} else {
			buttonRemove.setEnabled(false);
		}
		return false;
	}

	@Override
	public int getUpdateDelay() {
		return 1000;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Static, so callers can read the command list without an instance; it gives the enter, edit
	 * and delete commands for the LAG modifier, in that order.
	 */
	public static String[] getTl1Command() {
		return (new String[] {
		        Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.LAG),
		        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.LAG),
		        Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.LAG)
		});
	}
	//===================================================================================================
	class ProfileNameCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
		        boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			String text = EMPTY;

			if (value != null) {
				if (GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(value.toString())) {
					text = value.toString();
				} else if (value instanceof QClusterProfileEntity) {
					QClusterProfileEntity profile = (QClusterProfileEntity) value;

					if (profile != null) {
						String descr = profile.getDescription();
						if ((descr == null) || descr.isEmpty()) {
							text = profile.getqClusterProfileAid();
						} else {
							text = profile.getqClusterProfileAid() + " (" + descr + ")";
						}
					} else {
						text = value.toString();
					}
				}

			} else {
				text = EMPTY;
			}

			label.setText(text);
			label.setToolTipText(text);

			return label;
		}
	}
}
