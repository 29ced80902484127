/*
 * Swing form for entering a new CFM MEP or editing an existing one, backed by a
 * CFMMepConfigDialogModel. The constructor chooses add or edit mode from its argument and builds
 * the fixed layout. getFromModel later fills the combos from the model; in edit mode it loads the
 * stored MEP through initEditData and locks the MEP's identity fields. Listeners chain the
 * choices: picking a VLAN lists its ports (add mode only), picking a port removes it from the CSF
 * trigger port lists, and picking a direction swaps the trigger panels for the upstream
 * checkboxes. getInputErrorMessageIfNeeded validates the input, and performEdit copies the widgets
 * into the model and runs its edit, whose TL1 commands are ENT and ED on CFMMEP.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.PanelAddRemoveObjects;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.mlenum.ColorAware;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.mlenum.SLMDDMFrequancy;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CFMMepConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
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

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

@SuppressWarnings("javadoc")
public class CFMMepDialogContent extends DialogContent {

	/**
	 * Upper bound of the accepted MEP id. The lower bound 1 and the text "8191" used in the error
	 * messages are written inline in getInputErrorMessageIfNeeded.
	 */
	private static final int	MAX_IDS	= 8191;
	/**
	 * Highest COS value. It is passed, together with the selected "from" value, to the model's
	 * getCalculateCombo whenever the yellow-by-COS "to" list is rebuilt.
	 */
	private static final int	MAX_COS	= 7;

	private final GridBagLayout	gridBagLayout1				= new GridBagLayout();
	private final JPanel		mainGroupPanel				= new JPanel();
	/**
	 * Titled panels for CCM settings, PM monitors and frequencies, and CSF messages. jbInit stacks
	 * them below mainGroupPanel in a single column.
	 */
	private final DialogSubGroupPanel	ccmGroupPanel			= new DialogSubGroupPanel();
	private final DialogSubGroupPanel	pmGroupPanel			= new DialogSubGroupPanel();

	private final DialogSubGroupPanel	csfGroupPanel			= new DialogSubGroupPanel();
	private final DialogPlainLabel	labelAId					= new DialogPlainLabel();
	private final DialogComboBox	comboBoxAId					= new DialogComboBox();
	private final DialogPlainLabel	labelId						= new DialogPlainLabel();
	private final DialogTextField	textFieldId					= new DialogTextField();
	private final DialogPlainLabel	labelIdRange				= new DialogPlainLabel();
	private final DialogPlainLabel	labelMAVlan					= new DialogPlainLabel();
	private final DialogComboBox	comboBoxVlan				= new DialogComboBox();
	private final DialogPlainLabel	labelPort					= new DialogPlainLabel();
	private final DialogComboBox	comboBoxPort				= new DialogComboBox();
	private final DialogPlainLabel	labelDirection				= new DialogPlainLabel();
	private final DialogComboBox	comboBoxDirection			= new DialogComboBox();
	private final DialogPlainLabel	labelCCInterval				= new DialogPlainLabel();
	private final DialogComboBox	comboBoxCCInterval			= new DialogComboBox();
	private final DialogPlainLabel	labelCOSPrio				= new DialogPlainLabel();
	private final DialogComboBox	comboBoxCOSPrio				= new DialogComboBox();
	private final DialogPlainLabel	labelSNMPAlarmLevel			= new DialogPlainLabel();
	private final DialogComboBox	comboSNMPAlarmLevel			= new DialogComboBox(CCFMLowestAlarm.class);
	private final DialogPlainLabel	labelLowestPrio				= new DialogPlainLabel();

	private final DialogPlainLabel	labelFDMonitor				= new DialogPlainLabel();
	private final DialogComboBox	comboBoxFDMonitor			= new DialogComboBox(BoolYN.class);

	private final DialogPlainLabel	labelFLMonitor				= new DialogPlainLabel();
	private final DialogComboBox	comboBoxFLMonitor			= new DialogComboBox(BoolYN.class);

	/**
	 * Checkbox for receiving CSF messages. performEdit writes it to the model as YES or NO for
	 * every Y.1731 MEP, in both add and edit mode.
	 */
	private final MultiValueCheckBox	cbx_rxOn			= new MultiValueCheckBox();
	/**
	 * Checkbox used as the title of panelTxPanel. Its state enables the any and all trigger port
	 * panels, and while it is cleared performEdit sends NONE for both trigger lists.
	 */
	private final MultiValueCheckBox	cbx_txOn			= new MultiValueCheckBox();
	/**
	 * Shown in place of the trigger panels when the direction is UP. These flags are read and
	 * written only on model-700 units with TL1 8.1.4 and up, or on any unit with TL1 8.2.0 and up.
	 */
	private final MultiValueCheckBox	cbx_uptxOn			= new MultiValueCheckBox();
	private final MultiValueCheckBox	cbx_llcf_trigon		= new MultiValueCheckBox();

	/**
	 * Container for the any and all trigger port panels, titled by cbx_txOn. It shares a grid cell
	 * with cbx_llcf_trigon, and setComboBoxDirection leaves exactly one of the two visible.
	 */
	final DialogSubGroupPanel			panelTxPanel		= new DialogSubGroupPanel();
	/**
	 * Port pickers for CSF triggers. setComboTriggerPorts supplies their choices, and performEdit
	 * reads their selections back as strings.
	 */
	private final PanelAddRemoveObjects	panelAllTriggerPorts	= new PanelAddRemoveObjects();
	private final PanelAddRemoveObjects	panelAnyTriggerPorts	= new PanelAddRemoveObjects();

	private final DialogPlainLabel	labelCSFByCCM				= new DialogPlainLabel();
	private final DialogComboBox	comboBoxCSFByCCM			= new DialogComboBox(BoolYN.class);
	/**
	 * Enabled state of continuity check messages. It is ticked by default for a new MEP and taken
	 * from the model's CCI state when editing.
	 */
	private MultiValueCheckBox	cbxCCMState	= new MultiValueCheckBox();
	private final DialogNoteLabel	noteLabel					= new DialogNoteLabel();

	// frequencies
	private final DialogPlainLabel	labelSlmFrequancy			= new DialogPlainLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.SlmFrequancy"));
	private final DialogComboBox	comboBoxSlmFrequancy		= new DialogComboBox(SLMDDMFrequancy.class);
	private final DialogPlainLabel	labelDdmFrequancy			= new DialogPlainLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.DdmFrequancy"));
	private final DialogComboBox	comboBoxDdmFrequancy		= new DialogComboBox(SLMDDMFrequancy.class);
	// need to enable monitors
	private final DialogNoteLabel	noteEnableMonitors			= new DialogNoteLabel(GlobalResources.getLocalString("CFMMepDialogContent.Note.FlFdMonitor"));

	// fields that present only if what ever supported
	// cos id
	private final DialogPlainLabel	labelCosId					= new DialogPlainLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.CosId"));
	/**
	 * setComboBoxElements fills this combo with NONE followed by 0 to 7, so index 0 always means
	 * NONE.
	 */
	private final DialogComboBox	comboBoxCosId				= new DialogComboBox();
	// LMM Freq
	private final DialogPlainLabel	labelLmmFreq				= new DialogPlainLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.LmmFreq"));
	/**
	 * Receives only the one-second frequency, and only when CFM_LLM_R_COUNTERS is supported.
	 */
	private final DialogComboBox	comboBoxLmmFreq				= new DialogComboBox();
	// color In
	private final DialogPlainLabel	labelColorInd				= new DialogPlainLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.ColorInd"));
	private final DialogComboBox	comboBoxColorInd			= new DialogComboBox(ColorAware.class);
	// yellow by cos from to
	private final DialogPlainLabel	labelYellowByCosFrom		= new DialogPlainLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.YellowByCos.From"));
	private final DialogPlainLabel	labelYellowByCosTo			= new DialogPlainLabel(GlobalResources.getLocalString("CFMMepDialogContent.Label.YellowByCos.To"));
	/**
	 * Filled with NONE and 0 to 7 under the same support item. The "to" list is rebuilt by
	 * initComboYellowCosFromItem whenever "from" changes.
	 */
	private final DialogComboBox	comboBoxYellowByCosFrom		= new DialogComboBox();
	private final DialogComboBox	comboBoxYellowByCosTo		= new DialogComboBox();

	// the renderers are only for the rendering of a special field
	private ListCellRenderer		rendererCCIStateYesNo		= new BoolYesNoListCellRenderer("GeneralState.Enabled", "GeneralState.Disabled");
	/**
	 * Shows BoolYN items as On/Off text. The constructor applies it to the FD and FL monitor
	 * combos.
	 */
	private final ListCellRenderer	rendererOnOff				= new BoolYesNoListCellRenderer("CFMMepDialogContent.On", "CFMMepDialogContent.Off");
	/**
	 * Applied by the constructor to the CSF-by-CCM combo, labelling its two BoolYN choices with
	 * the ETHCC and ETHCSF resource texts.
	 */
	private ListCellRenderer		rendererCsfByCcmYesNo		= new BoolYesNoListCellRenderer("CFMMepDialogContent.renderer.ETHCC", "CFMMepDialogContent.renderer.ETHCSF");

	/**
	 * Set only in the constructor. It selects between the add and edit branches in getFromModel,
	 * validation, performEdit and the title.
	 */
	private boolean					isEdit						= false;

	private ControlDialog			controlDialog;

	/**
	 * Builds the whole layout immediately; the model is not read until getFromModel is called.
	 */
	public CFMMepDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		controlDialog = newControlDialog;
		// Only a first argument equal to EDIT, ignoring case, puts the dialog in edit mode. A null
		// or empty array means add mode.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
		{
			isEdit = true;
		} else {
			isEdit = false;
		}
		// Any exception raised while building the layout is printed and swallowed, so construction
		// still completes with whatever components were already laid out.
		try {
			jbInit();
			comboBoxFDMonitor.setRenderer(rendererOnOff);
			comboBoxFLMonitor.setRenderer(rendererOnOff);
			comboBoxCSFByCCM.setRenderer(rendererCsfByCcmYesNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies an existing MEP from the model into the widgets, and is called by getFromModel only
	 * in edit mode, after the choice combos are built. The AID, VLAN and port combos each receive
	 * only the model's single current value and are locked, along with the id and direction. As a
	 * result the VLAN combo holds the bare primary VID rather than a VLAN object.
	 */
	private void initEditData() {

		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel) this.model;

		//Normal MA Setting
		textFieldId.setText((model.getMEPId() != null) ? model.getMEPId().toString() : "");
		comboBoxAId.addItem(model.getMEPAId());

		comboBoxVlan.addItem(model.getMEPPrimaryVID());
		comboBoxPort.addItem(model.getMEPPort());
		Integer cciInterval = (model.getMEPCCInterval());
		// Turns the stored interval into a CCMInterval constant by its string form. The model's
		// interval must not be null, because toString is called on it.
		comboBoxCCInterval.addItem(ParseUtil.valueOfEnum(CCMInterval.class, cciInterval.toString()));
		comboBoxCCInterval.setSelectedIndex(0);

		labelCCInterval.setText(GlobalResources.getLocalString("CFMMepDialogContent.Label.CCMInterval"));
		comboBoxDirection.setSelectedItem(model.getMEPDirection());
		comboSNMPAlarmLevel.setSelectedItem(model.getMEPLowestAlarm());

		comboBoxFDMonitor.setSelectedItem(model.getMEPFDMonitor());
		comboBoxFLMonitor.setSelectedItem(model.getMEPFLMonitor());

		BoolYN ccmState = model.getMEPCCIState();
		if (ccmState != null) {
			cbxCCMState.setSelected(ccmState.booleanValue());
		} else {
			cbxCCMState.setEnabled(true);
		}
		comboBoxCOSPrio.setSelectedItem(model.getMEPCosPrio());

		// if we are in edit mode, no change of vlan and port are allowed
		comboBoxPort.setEnabled(false);
		comboBoxVlan.setEnabled(false);
		comboBoxAId.setEnabled(false);
		textFieldId.setEnabled(false);
		comboBoxDirection.setEnabled(false);

		// COS Id
		if (!isEdit) {
			// only enable for add
			comboBoxCosId.setEnabled(true);
		} else {
			// no change is allowed in edit
			comboBoxCosId.setEnabled(false);
		}

		//Y.1731
		BoolYN triggerRxOn = model.getCfmTriggerRxOn();
		if (triggerRxOn == null) {
			cbx_rxOn.setSelected(false);
		} else {
			cbx_rxOn.setSelected(BoolYN.YES.equals(triggerRxOn));
		}
        // The upstream CSF transmit and LLCF trigger flags are loaded only on model-700 units with
        // TL1 8.1.4 and up, or on any unit with TL1 8.2.0 and up. The same test guards writing
        // them in performEdit, and a null flag shows as unticked.
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_8_1_4andUp() && model.getMetaLightNE().getProductSupport().isModel700()
         || model.getMetaLightNE().getProductSupport().isTl1VerSupport_8_2_0andUp() ) {

            BoolYN csfTxOn = model.getCsfTxOn();
            if (csfTxOn == null) {
                cbx_uptxOn.setSelected(false);
            } else {
                cbx_uptxOn.setSelected(BoolYN.YES.equals(csfTxOn));
            }
            BoolYN llcftriggerOn = model.getLlcsTriggerOn();
            if (llcftriggerOn == null) {
                cbx_llcf_trigon.setSelected(false);
            } else {
                cbx_llcf_trigon.setSelected(BoolYN.YES.equals(llcftriggerOn));
            }
        }
		String portsAll = model.getCSFTriggerAllPorts();
		String portsAny = model.getCSFTriggerAnyPorts();
		// Transmit counts as off only when both lists are NONE (in any case) or empty. For
		// example, all = NONE and any = one port gives isNone false, which ticks cbx_txOn and
		// enables both panels. A null string matches neither test, so it counts as set.
		boolean isNone =
			(AIDPrefix.NONE.toString().equalsIgnoreCase(portsAll) || "".equals(portsAll))
			&& (AIDPrefix.NONE.toString().equalsIgnoreCase(portsAny) || "".equals(portsAny));
		cbx_txOn.setSelected(!isNone);
		panelAllTriggerPorts.setEnableAllComponents(cbx_txOn.isSelected());
		panelAnyTriggerPorts.setEnableAllComponents(cbx_txOn.isSelected());
		// A stored NONE is shown as an empty member list rather than as the literal word.
		if (AIDPrefix.NONE.toString().equalsIgnoreCase(portsAll)) {
			panelAllTriggerPorts.setTextMembersObj("");
		} else {
			panelAllTriggerPorts.setTextMembersObj(portsAll);
		}
		if (AIDPrefix.NONE.toString().equalsIgnoreCase(portsAny)) {
			panelAnyTriggerPorts.setTextMembersObj("");
		} else {
			panelAnyTriggerPorts.setTextMembersObj(portsAny);
		}

		// CSF by ccm
		BoolYN csfByCCM = model.getCsfByCCM();
		if (csfByCCM != null) {
			comboBoxCSFByCCM.setSelectedItem(csfByCCM);
		} else {
			// false for not supported fw
			comboBoxCSFByCCM.setSelectedItem(BoolYN.NO);
		}

		// fields that present only if what ever supported
		Object obj = model.getSlmFreq();
		if (obj != null) {
			comboBoxSlmFrequancy.setSelectedItem(obj);
		}

		obj = model.getDdmFreq();
		if (obj != null) {
			comboBoxDdmFrequancy.setSelectedItem(obj);
		}

		// COS ID
		obj = model.getCosId();
		// A COS id of NONE, or text that is not a number, selects index 0, which is NONE. A number
		// such as "3" selects Integer 3 from the 0 to 7 entries.
		if (obj != null) {
			if (AIDPrefix.NONE.toString().equalsIgnoreCase(obj.toString())) {
				comboBoxCosId.setSelectedIndex(0);
			} else {
				try {
					comboBoxCosId.setSelectedItem(Integer.parseInt(obj.toString()));
				} catch (NumberFormatException e) {
					comboBoxCosId.setSelectedIndex(0);
				}
			}
		}

		// Color Ind
		obj = model.getColorInd();
		if (obj != null) {
			comboBoxColorInd.setSelectedItem(obj);
		}

		// Lmm Freq
		obj = model.getLmmFreq();
		if (obj != null) {
			comboBoxLmmFreq.setSelectedItem(obj);
		}

		// yellow by cos
		obj = model.getYellowByCos();
		// Yellow-by-COS is stored in one of three forms: NONE; a single COS such as "4", meaning
		// from 4 to 4; or a range joined by "&&" such as "2&&5", giving from 2 and to 5.
		// performEdit writes the same three forms.
		if (obj != null) {
			if (AIDPrefix.NONE.toString().equalsIgnoreCase(obj.toString())) {
				comboBoxYellowByCosFrom.setSelectedItem(AIDPrefix.NONE);
			} else {
				String[] cosSplit = obj.toString().split("&&");
				try {
					if (cosSplit.length > 1) {
						comboBoxYellowByCosFrom.setSelectedItem(Integer.parseInt(cosSplit[0]));
						comboBoxYellowByCosTo.setSelectedItem(Integer.parseInt(cosSplit[1]));
					} else {
						// equals
						comboBoxYellowByCosFrom.setSelectedItem(Integer.parseInt(obj.toString()));
						comboBoxYellowByCosTo.setSelectedItem(Integer.parseInt(obj.toString()));
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sets every label's localised text and builds the static layout: the main panel, the CCM
	 * group, the PM group (via createPmPanel) and the CSF group (via initTriggerPanel), stacked in
	 * one column of this content. It also wires the listeners that link VLAN to port, port to
	 * trigger lists, direction to the CSF panel, and colour indicator to the yellow-by-COS combos.
	 * Nothing in this method reads the model.
	 */
	private void jbInit() throws Exception {
		ccmGroupPanel.setTitle(GlobalResources.getLocalString("CFMMepDialogContent.groupCCM.Title"));
		pmGroupPanel.setTitle(GlobalResources.getLocalString("CFMMepDialogContent.groupPM.Title"));
		csfGroupPanel.setTitle(GlobalResources.getLocalString("CFMMepDialogContent.CSFMessage.Title"));
		labelPort.setText(GlobalResources.getLocalString("CFMMepDialogContent.Port"));
		labelAId.setText(GlobalResources.getLocalString("CFMMepDialogContent.AID"));
		labelId.setText(GlobalResources.getLocalString("CFMMepDialogContent.ID"));
		labelIdRange.setText(GlobalResources.getLocalString("CFMMepDialogContent.MEPNameRange"));
		labelMAVlan.setText(GlobalResources.getLocalString("CFMMepDialogContent.VLAN"));
		labelDirection.setText(GlobalResources.getLocalString("CFMMepDialogContent.Direction"));
		labelCCInterval.setText(GlobalResources.getLocalString("CFMMepDialogContent.CCInterval"));
		labelCOSPrio.setText(GlobalResources.getLocalString("CFMMepDialogContent.COSPrio"));
		labelSNMPAlarmLevel.setText(GlobalResources.getLocalString("CFMMepDialogContent.SNMPAlarmlevel"));
		labelLowestPrio.setText(GlobalResources.getLocalString("CFMMepDialogContent.LowestAlarm"));
		labelFDMonitor.setText(GlobalResources.getLocalString("CFMMepDialogContent.FDMonitor"));
		labelFLMonitor.setText(GlobalResources.getLocalString("CFMMepDialogContent.FLMonitor"));
		cbx_rxOn.setText(GlobalResources.getLocalString("CFMMepDialogContent.Cbx.EnableCSFRx"));
		cbx_txOn.setText(GlobalResources.getLocalString("CFMMepDialogContent.Cbx.EnableCSFTx"));

        // The upstream transmit checkbox reuses cbx_txOn's caption. setComboBoxDirection always
        // shows one of the two and hides the other.
        cbx_uptxOn.setText(GlobalResources.getLocalString("CFMMepDialogContent.Cbx.EnableCSFTx"));
        cbx_llcf_trigon.setText(GlobalResources.getLocalString("CFMMepDialogContent.Cbx.EnableLlcfTrgOn"));

        noteLabel.setText(GlobalResources.getLocalString("CFMMepDialogContent.Note"));
		labelCSFByCCM.setText(GlobalResources.getLocalString("CFMMepDialogContent.Label.DetectInMsg"));
		cbxCCMState.setText(GlobalResources.getLocalString("GeneralState.Enabled"));

		mainGroupPanel.setOpaque(false);
		textFieldId.setColumns(4);
		textFieldId.setDocument(new IntegerDocument(4));
		mainGroupPanel.setLayout(new GridBagLayout());
		ccmGroupPanel.setLayout(new GridBagLayout());
		pmGroupPanel.setLayout(new GridBagLayout());
		csfGroupPanel.setLayout(new GridBagLayout());
		// The CC interval combo is always read-only; it only ever holds the single interval taken
		// from the model.
		comboBoxCCInterval.setEnabled(false);

		// Choosing a VLAN rebuilds the port list, choosing a port refreshes the trigger port lists
		// so they exclude that port, and choosing a direction switches between the down-MEP
		// trigger panels and the upstream checkboxes.
		comboBoxVlan.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxVlan_actionPerformed();
			}
		});
		comboBoxPort.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxPort_actionPerformed();
			}
		});
		comboBoxDirection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboBoxDirection_actionPerformed();
			}
		});

		// Ticking or clearing transmit enables or disables both trigger port panels. performEdit
		// also ignores their contents while transmit is cleared.
		cbx_txOn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				panelAllTriggerPorts.setEnableAllComponents(cbx_txOn.isSelected());
				panelAnyTriggerPorts.setEnableAllComponents(cbx_txOn.isSelected());
			}
		});

		// Yellow by cos from
		comboBoxYellowByCosFrom.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				initComboYellowCosFromItem();
			}
		});

		// Any colour indicator other than COS locks both yellow-by-COS combos and resets them to
		// NONE, which performEdit then stores as NONE.
		comboBoxColorInd.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent evt) {
				// We enable the yellow cos fields only if colorInd is set to
				// COS.
				if (ColorAware.COS.equals(comboBoxColorInd.getSelectedItem())) {
					comboBoxYellowByCosFrom.setEnabled(true);
					comboBoxYellowByCosTo.setEnabled(true);
				} else {
					comboBoxYellowByCosFrom.setEnabled(false);
					comboBoxYellowByCosTo.setEnabled(false);
					comboBoxYellowByCosFrom.setSelectedItem(AIDPrefix.NONE);
					comboBoxYellowByCosTo.setSelectedItem(AIDPrefix.NONE);
				}
			}
		});

		this.setLayout(gridBagLayout1);

		// Right inset, in pixels, placed after the value combos in the CCM and PM groups.
		int length = 30;

		// ----------------------------------------------------------- CCM
		// group panel initialize.. .. .
		ccmGroupPanel.add(cbxCCMState, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
		ccmGroupPanel.add(labelCCInterval, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
		ccmGroupPanel.add(comboBoxCCInterval, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 18, 2, new Insets(3, 5, 0, length), 0, 0));

		createPmPanel(length);

		// ----------------------------------------------------------- main
		// groupd panel initialize... .
		Insets insetsLabel = new Insets(0, 5, 0, 0);
		Insets insetsValue = new Insets(3, 5, 0, 0);

		// One constraints object is mutated row by row, so a fill or insets value set for one cell
		// carries into the next cell until it is changed. From the COS id row onwards, the (3, 5,
		// 2, 0) insets apply to labels and values alike.
		GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabel, 0, 0);

		// Row 0
		mainGroupPanel.add(labelAId, grid);
		grid.gridx++;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValue;
		mainGroupPanel.add(comboBoxAId, grid);
		//Row 1
		grid.gridx = 0;
		grid.gridy++;
		grid.fill = GridBagConstraints.NONE;
		grid.insets = insetsLabel;
		mainGroupPanel.add(labelId, grid);
		grid.gridx++;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValue;
		mainGroupPanel.add(textFieldId, grid);
		grid.gridx++;
		// The id range hint sits in a third column beside the id field.
		mainGroupPanel.add(labelIdRange, grid);

		// Row 2
		grid.gridx = 0;
		grid.gridy++;
		grid.fill = GridBagConstraints.NONE;
		grid.insets = insetsValue;
		mainGroupPanel.add(labelMAVlan, grid);
		grid.gridx++;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.insets = insetsValue;
		mainGroupPanel.add(comboBoxVlan, grid);
		grid.gridy++;

		//CosId ..
		grid.gridx = 0;
		// The COS id row sits between VLAN and port. setVersionSupport shows it only at support
		// level 3, and getFromModel hides it for non-Y.1731 MEPs.
		mainGroupPanel.add(labelCosId, grid);
		grid.gridx++;
		grid.insets = new Insets(3, 5, 2, 0);
		mainGroupPanel.add(comboBoxCosId, grid);
		grid.gridx = 0;

		// Row 3
		grid.gridy++;
		mainGroupPanel.add(labelPort, grid);
		grid.gridx++;
		mainGroupPanel.add(comboBoxPort, grid);
		grid.gridy++;

		// Row 4
		grid.gridx = 0;
		mainGroupPanel.add(labelDirection, grid);
		grid.gridx++;
		mainGroupPanel.add(comboBoxDirection, grid);
		grid.gridy++;

		// Row 6
		grid.gridx = 0;
		mainGroupPanel.add(labelSNMPAlarmLevel, grid);
		grid.gridx++;
		mainGroupPanel.add(comboSNMPAlarmLevel, grid);
		grid.gridx++;
		// The lowest-alarm label sits in a third column beside the alarm combo.
		mainGroupPanel.add(labelLowestPrio, grid);
		grid.gridy++;

		// Row 5
		grid.gridx = 0;
		mainGroupPanel.add(labelCOSPrio, grid);
		grid.gridx++;
		grid.insets = new Insets(3, 5, 2, 0);
		mainGroupPanel.add(comboBoxCOSPrio, grid);

		// ----------------------------------------------------------- (Y.1731)
		// CSF Messages
		initTriggerPanel();
		// Transmit starts cleared. getFromModel clears it again, and initEditData later sets it
		// from the stored trigger lists.
		cbx_txOn.setSelected(false);

		// -----------------------------------------------------------

		// adding all the panels to the main dialog
		this.add(mainGroupPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 18, 2, new Insets(0, 0, 3, 0), 0, 0));
		this.add(ccmGroupPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 18, 2, new Insets(7, 0, 5, 0), 0, 0));
		this.add(pmGroupPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 18, 2, new Insets(2, 0, 5, 0), 0, 0));
		this.add(csfGroupPanel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, 18, 2, new Insets(2, 0, 0, 0), 0, 0));
		this.add(noteLabel, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, 18, 2, new Insets(2, 0, 6, 0), 0, 0));
	}

	/**
	 * Lays out the PM group as label and combo pairs, one per row: FL monitor, FD monitor, a
	 * three-column note, SLM frequency, DDM frequency, LMM frequency, colour indicator, and the
	 * yellow-by-COS "from" and "to" pair. Each value combo gets the given right inset, length.
	 */
	protected void createPmPanel(int length) {
		GridBagConstraints grids;

		grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 17, 0, new Insets(3, 5, 0, 0), 0, 0);
		pmGroupPanel.add(labelFLMonitor, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, length);
		grids.gridwidth = 1;
		pmGroupPanel.add(comboBoxFLMonitor, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.gridwidth = 1;
		pmGroupPanel.add(labelFDMonitor, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, length);
		grids.gridwidth = 1;
		pmGroupPanel.add(comboBoxFDMonitor, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.fill = GridBagConstraints.BOTH;
		grids.insets = new Insets(3, 5, 0, length);
		grids.gridwidth = 3;
		pmGroupPanel.add(noteEnableMonitors, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.gridwidth = 1;
		pmGroupPanel.add(labelSlmFrequancy, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, length);
		grids.gridwidth = 1;
		pmGroupPanel.add(comboBoxSlmFrequancy, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.gridwidth = 1;
		pmGroupPanel.add(labelDdmFrequancy, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, length);
		grids.gridwidth = 1;
		pmGroupPanel.add(comboBoxDdmFrequancy, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.gridwidth = 1;
		pmGroupPanel.add(labelLmmFreq, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, length);
		grids.gridwidth = 1;
		pmGroupPanel.add(comboBoxLmmFreq, grids);

		// color indicator
		grids.gridx = 0;
		grids.gridy++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.gridwidth = 1;
		pmGroupPanel.add(labelColorInd, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, length);
		grids.gridwidth = 1;
		pmGroupPanel.add(comboBoxColorInd, grids);

		// Yellow by cos from - to
		grids.gridx = 0;
		grids.gridy++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, 0);
		grids.gridwidth = 1;
		pmGroupPanel.add(labelYellowByCosFrom, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, 5, 0, length);
		grids.gridwidth = 1;
		pmGroupPanel.add(comboBoxYellowByCosFrom, grids);

		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		// The negative left insets of -30 and -25 pull the "to" label and combo back toward the
		// "from" combo, so the pair reads as one range on a single row.
		grids.insets = new Insets(3, -30, 0, length);
		grids.gridwidth = 1;
		pmGroupPanel.add(labelYellowByCosTo, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(3, -25, 0, length);
		grids.gridwidth = 1;
		pmGroupPanel.add(comboBoxYellowByCosTo, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.fill = GridBagConstraints.BOTH;
		grids.insets = new Insets(3, 5, 0, length);
		grids.gridwidth = 3;

	}

	/**
	 * Builds the CSF group: the CSF-by-CCM label and combo, then the receive, upstream transmit
	 * and LLCF checkboxes, then the transmit panel holding the any-ports and all-ports panels.
	 */
	private void initTriggerPanel() {
		panelAllTriggerPorts.setTextLabelMembersObj(GlobalResources.getLocalString("PanelAddRemoveObjects.AllPorts"));
		panelAnyTriggerPorts.setTextLabelMembersObj(GlobalResources.getLocalString("PanelAddRemoveObjects.AnyPorts"));

		panelTxPanel.setOpaque(false);
		panelTxPanel.setLayout(new GridBagLayout());
		panelTxPanel.setComponentTitle(cbx_txOn);
		// Both the preferred and minimum sizes are fixed at 100 by 21 pixels, so the layout gives
		// the combo that width.
		comboBoxCSFByCCM.setPreferredSize(new Dimension(100, 21));
		comboBoxCSFByCCM.setMinimumSize(new Dimension(100, 21));

		JPanel panelTrigger = new JPanel();
		panelTrigger.setLayout(new GridBagLayout());

		// A gridwidth of 0 is GridBagConstraints.RELATIVE. It applies only to the first label and
		// is set to 1 before the combo is added.
		GridBagConstraints grid = new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0);


		csfGroupPanel.add(labelCSFByCCM, grid);
		grid.gridx++;
		grid.gridwidth = 1;
		grid.weightx = 0;
		csfGroupPanel.add(comboBoxCSFByCCM, grid);
		
		grid.gridy++;
		grid.gridx= 0;
		csfGroupPanel.add(cbx_rxOn, grid);
		
		grid.gridy++;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 2;
		csfGroupPanel.add(cbx_uptxOn, grid);

		grid.gridy++;
		grid.fill = GridBagConstraints.BOTH;
		grid.gridwidth = 2;
		// cbx_llcf_trigon and panelTxPanel are added with the same constraints, so both occupy one
		// cell. setComboBoxDirection keeps only one of them visible.
		csfGroupPanel.add(cbx_llcf_trigon, grid);

		csfGroupPanel.add(panelTxPanel, grid);
		// The same constraints object is reused inside panelTxPanel, stacking the any-ports panel
		// at row 0 and the all-ports panel at row 1, with fill BOTH and width 2.
		grid.gridy = 0;
		panelTxPanel.add(panelAnyTriggerPorts, grid);
		grid.gridy++;
		panelTxPanel.add(panelAllTriggerPorts, grid);

	}

	/**
	 * Refills the combos whose choices depend on the unit and the MA type. Direction starts as a
	 * single disabled TOWARDS entry. On model-700 units with TL1 8.1.4 and up, or on any unit with
	 * 8.2.0 and up, it becomes DOWN, plus UP for Y.1731, and is enabled. COS priority gets 0 to 7,
	 * and COS id gets NONE followed by 0 to 7.
	 */
	private void setComboBoxElements() {
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

		comboBoxDirection.removeAllItems();
		comboBoxCOSPrio.removeAllItems();
		comboBoxCosId.removeAllItems();
		comboBoxDirection.addItem(CCFMDirection.TOWARDS);
		comboBoxDirection.setEnabled(false);

        if (model.getIProductSupport().isTl1VerSupport_8_1_4andUp() && model.getIProductSupport().isModel700()) {
		    comboBoxDirection.removeAllItems();
		    comboBoxDirection.addItem(CCFMDirection.DOWN);
		    if (thisModel.isY1731()) {
		        comboBoxDirection.addItem(CCFMDirection.UP);
		    }
		    comboBoxDirection.setEnabled(true);
		}

        if (model.getIProductSupport().isTl1VerSupport_8_2_0andUp() ) {
            comboBoxDirection.removeAllItems();
            comboBoxDirection.addItem(CCFMDirection.DOWN);
            if (thisModel.isY1731()) {
                comboBoxDirection.addItem(CCFMDirection.UP);
            }
            comboBoxDirection.setEnabled(true);
		}

		// we need to add this.
		comboBoxCosId.addItem(AIDPrefix.NONE);
		for (int i = 0; i < 8; i++) {
			comboBoxCOSPrio.addItem(new Integer(i));
			comboBoxCosId.addItem(new Integer(i));
		}

		// With CFM_LLM_R_COUNTERS support, LMM frequency offers only one second, and both
		// yellow-by-COS combos get NONE followed by 0 to 7.
		if (model.isSupported(SupportItem.CFM_LLM_R_COUNTERS)) {
			comboBoxLmmFreq.addItem(SLMDDMFrequancy.SEC_1);
			comboBoxYellowByCosFrom.addItem(AIDPrefix.NONE);
			comboBoxYellowByCosTo.addItem(AIDPrefix.NONE);
			for (int i = 0; i < 8; i++) {
				comboBoxYellowByCosFrom.addItem(new Integer(i));
				comboBoxYellowByCosTo.addItem(new Integer(i));
			}
		}

		// This selects by value, not by index. With eight priorities, the count minus one
		// autoboxes to Integer 7, which matches the last entry added above.
		comboBoxCOSPrio.setSelectedItem(comboBoxCOSPrio.getItemCount() - 1);
		comboSNMPAlarmLevel.setSelectedItem(CCFMLowestAlarm.getDefaultValue());

		// Filters the trigger lists using whichever port is selected at this point.
		setComboTriggerPorts();

		// The 100 ms choice is always removed from DDM frequency. It is removed from SLM frequency
		// too, unless the unit is an NGN model.
		comboBoxDdmFrequancy.removeItem(SLMDDMFrequancy.MS_100);
		if (!model.getIProductSupport().isModelNgn()) {
			comboBoxSlmFrequancy.removeItem(SLMDDMFrequancy.MS_100);
		}

	}

	/**
	 * Fills both trigger port panels with the model's Ethernet ports minus the port currently
	 * selected for the MEP, so the MEP's own port is not offered as a trigger. It runs on every
	 * port selection. The removal is made on the list the model returns.
	 */
	private void setComboTriggerPorts() {
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;
		List<String> listEth = thisModel.getEthernetPorts();
		String selectedPort = (String) comboBoxPort.getSelectedItem();
		if (listEth.contains(selectedPort)) {
			listEth.remove(selectedPort);
		}
		panelAllTriggerPorts.setItemsToCombobox(listEth);
		panelAnyTriggerPorts.setItemsToCombobox(listEth);
	}
	
	/**
	 * For UP, hides the transmit panel, both port panels and cbx_txOn, and shows the upstream
	 * transmit and LLCF checkboxes. For DOWN, TOWARDS or no selection, it does the reverse.
	 */
	private void setComboBoxDirection() {
		CCFMDirection direction = (CCFMDirection)comboBoxDirection.getSelectedItem();
		if (direction != null && direction.equals(CCFMDirection.UP)) {
			panelTxPanel.setVisible(false);
			panelAllTriggerPorts.setVisible(false);
			panelAnyTriggerPorts.setVisible(false);
			cbx_txOn.setVisible(false);
			cbx_uptxOn.setVisible(true);
			cbx_llcf_trigon.setVisible(true);

		} else {
			panelTxPanel.setVisible(true);
			panelAllTriggerPorts.setVisible(true);
			panelAnyTriggerPorts.setVisible(true);
			cbx_txOn.setVisible(true);
			cbx_uptxOn.setVisible(false);
			cbx_llcf_trigon.setVisible(false);
		}
	}

	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	/**
	 * Fills the form from the model in a fixed order. The CSF group is shown only for Y.1731,
	 * transmit is cleared and VLANs are loaded, then the choice combos are built. Only after that
	 * are initEditData or the add defaults applied, because both select items that must already
	 * exist. Finally it sets visibility of the LMM colour fields and hides the CCM interval and PM
	 * fields for non-Y.1731 MEPs.
	 */
	public void getFromModel() {
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

		csfGroupPanel.setVisible(thisModel.isY1731());
		cbx_txOn.setSelected(false);
		panelAllTriggerPorts.setEnableAllComponents(cbx_txOn.isSelected());
		panelAnyTriggerPorts.setEnableAllComponents(cbx_txOn.isSelected());
		fillItemsOnVlanComboBox();
		setComboBoxElements();
		// An UP direction selected at load time hides the port panels straight away.
		if (comboBoxDirection.getSelectedItem().equals(CCFMDirection.UP)) {
			panelAllTriggerPorts.setVisible(false);
			panelAnyTriggerPorts.setVisible(false);
		}
		if (isEdit) {
			initEditData();		
		} else {
			
			// A new MEP chooses from the AIDs the model reports as free, with CCM enabled by
			// default.
			comboBoxAId.setItems(thisModel.getAllFreeCFMMepAid());
			// set cciState
			cbxCCMState.setSelected(true);

			// Even when adding, the interval comes from the model and is shown as the combo's only
			// entry.
			Integer cciInterval = (thisModel.getMEPCCInterval());
			// if product supports TL1 higher than 8 we need to change the
			// parameters. have only 1 value
			if (!model.getProductSupport().isTl1VerSupport_8_0andUp()) {
				comboBoxCCInterval.addItem(ParseUtil.valueOfEnum(CCMInterval.class, cciInterval.toString()));
				comboBoxCCInterval.setSelectedItem(cciInterval);
			} else {
				comboBoxCCInterval.addItem(ParseUtil.valueOfEnum(CCMInterval.class, cciInterval.toString()));
				comboBoxCCInterval.setSelectedIndex(0);
			}
			labelCCInterval.setText(GlobalResources.getLocalString("CFMMepDialogContent.Label.CCMInterval"));

			// When the model's interval is 10, both the FD and FL monitors default to NO.
			if (cciInterval.intValue() == 10) {
				comboBoxFDMonitor.setSelectedItem(BoolYN.NO);
				comboBoxFLMonitor.setSelectedItem(BoolYN.NO);
			}

			// New MEPs default to NO for CSF by CCM and, just below, to one-second DDM and SLM
			// frequencies.
			comboBoxCSFByCCM.setSelectedItem(BoolYN.NO);

			// init defaults
			comboBoxDdmFrequancy.setSelectedItem(SLMDDMFrequancy.SEC_1);
			comboBoxSlmFrequancy.setSelectedItem(SLMDDMFrequancy.SEC_1);
		}

		// we need to disable or enable the appropriate fields based on the
		// color indicator value
		if (model.isSupported(SupportItem.CFM_LLM_R_COUNTERS)) {
			FlCount flCount = thisModel.getCfmMAFlCount();
			boolean isMaByLmm = FlCount.BYLMMLMR.equals(flCount);

			// Disable the color ind combo if we don't use the lmm-lmr
			comboBoxColorInd.setEnabled(isMaByLmm);
			if(isMaByLmm) {
				labelColorInd.setVisible(true);
				comboBoxColorInd.setVisible(true);
				labelYellowByCosFrom.setVisible(true);
				labelYellowByCosTo.setVisible(true);
				comboBoxYellowByCosFrom.setVisible(true);
				comboBoxYellowByCosTo.setVisible(true);
			} else {
				labelColorInd.setVisible(false);
				comboBoxColorInd.setVisible(false);
				labelYellowByCosFrom.setVisible(false);
				labelYellowByCosTo.setVisible(false);
				comboBoxYellowByCosFrom.setVisible(false);
				comboBoxYellowByCosTo.setVisible(false);			
			}

			
			// We enable the yellow cos fields only if colorInd is set to COS.
			if (ColorAware.COS.equals(comboBoxColorInd.getSelectedItem()) && isMaByLmm) {
				comboBoxYellowByCosFrom.setEnabled(true);
				comboBoxYellowByCosTo.setEnabled(true);
			} else {
				comboBoxYellowByCosFrom.setEnabled(false);
				comboBoxYellowByCosTo.setEnabled(false);
			}
		}

		// Not supported
		if (thisModel.isY1731()) {
			// Y.1731 MEPs relabel COS priority with the COSCSFPrio resource text.
			labelCOSPrio.setText(GlobalResources.getLocalString("CFMMepDialogContent.COSCSFPrio"));
		} else {
			// For non-Y.1731 MEPs, this hides the CCM interval, the whole PM group with each of
			// its fields, and the COS id row.
			labelCCInterval.setVisible(false);
			pmGroupPanel.setVisible(false);

			labelFDMonitor.setVisible(false);
			labelFLMonitor.setVisible(false);
			comboBoxCCInterval.setVisible(false);
			comboBoxFDMonitor.setVisible(false);
			comboBoxFLMonitor.setVisible(false);
			comboBoxSlmFrequancy.setVisible(false);
			labelSlmFrequancy.setVisible(false);
			comboBoxDdmFrequancy.setVisible(false);
			labelDdmFrequancy.setVisible(false);
			labelCosId.setVisible(false);
			comboBoxCosId.setVisible(false);
			labelLmmFreq.setVisible(false);
			comboBoxLmmFreq.setVisible(false);
			labelColorInd.setVisible(false);
			comboBoxColorInd.setVisible(false);
			labelYellowByCosFrom.setVisible(false);
			comboBoxYellowByCosFrom.setVisible(false);
			comboBoxYellowByCosTo.setVisible(false);
			labelYellowByCosTo.setVisible(false);			
		}
	}

	@Override
    public Class<? extends DialogModel> getModelClass() {
		return CFMMepConfigDialogModel.class;
	}

	/**
	 * Returns the first failed check as a message with a focus component, or null when the input
	 * can be accepted. In add mode the checks run in this order: a VLAN is chosen; the id is
	 * present, numeric and within 1 to 8191; the VLAN has ports; the id is unused; the 64-MA
	 * one-second CCM limit; canAddMEP; and COS id against COS priority. The port-mirror
	 * destination check runs in both modes.
	 */
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		//We do not need to validate this data, if we are in edit mode.
		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel) this.model;
		
		if (!isEdit) {
			InputErrorMessage errMsg = new InputErrorMessage();
			IVLAN vlan = (IVLAN) comboBoxVlan.getSelectedItem();
			errMsg.setFocusComp(comboBoxVlan);
			// An empty VLAN combo yields a message worded for a MEG when Y.1731 and for an MA
			// otherwise.
			if (vlan == null) {
				if (model.isY1731()) {
					errMsg.setMessage(GlobalResources.getLocalString("CFMMepDialogContent.noVlansOnMEG.WarnMsg"));
					return errMsg;
				}  else {
					errMsg.setMessage(GlobalResources.getLocalString("CFMMepDialogContent.noVlansOnMA.WarnMsg"));
					return errMsg;						
				}
			}
			vlan.toString();
			// no ID is selected
			String strId = textFieldId.getText();
			if (strId == null) {
				errMsg.setMessage(GlobalResources.getLocalString("CFMMADialogContent.WarnMsg.NoSelectedIDS"));
				return errMsg;
			} else {
				if (strId.length() == 0) {
					errMsg.setMessage(GlobalResources.getLocalString("CFMMADialogContent.WarnMsg.NoSelectedIDS"));
					return errMsg;
				}
			}

			// check if the mep id is in the range [1..MAX_IDS]
			int intId = 1;
			try {
				intId = Integer.parseInt(strId);
			} catch (NumberFormatException e) {
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.IdInvalid"), new Integer(1), "8191"));
				return errMsg;
			}
			// For example, "0" and "9000" fail, while "1" and "8191" pass.
			if ((intId < 1) || (intId > MAX_IDS)) {
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrorMsg.IdInvalid"), Integer.valueOf(1), "8191"));
				return errMsg;
			}

			// check if we have ports on the selected vlan, otherwise we can't
			// add MEPs
			if (comboBoxPort.getItemCount() == 0) {
				errMsg.setMessage(GlobalResources.getLocalString("CFMMepDialogContent.noPorts.WarnMsg"));
				errMsg.setFocusComp(comboBoxPort);
				return errMsg;
			}

			// check if the MEP id is already in use
			if (model.isMEPIdExist(new Integer(textFieldId.getText()))) {
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.MEPNameExist"), Integer.valueOf(1), "8191"));
				errMsg.setFocusComp(textFieldId);
				return errMsg;
			}
			//Do not set 1 Sec. if exist more then 64 MEPs
			if (model.isExist64MAsAs1SecCCM()) {
				errMsg.setMessage(GlobalResources.getLocalString("CFMMADialogContent.WarnMsg.CCMInterval641Sec"));
				return errMsg;
			}

			if(!model.canAddMEP()) {
				errMsg.setMessage(GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist"));
				return errMsg;
			}

			
			// When COS id is supported, a numeric COS id must equal COS priority: COS id 3 with
			// priority 5 fails, while COS id NONE, or 3 with priority 3, passes. The label texts
			// lose their colons before being put into the message.
			if (model.isSupported(SupportItem.CFMMEP_COSID)) {
				// All local cos operations require the CosPrio to be equal to the CosId
				Object cosId = comboBoxCosId.getSelectedItem();
				Object cosPrio = comboBoxCOSPrio.getSelectedItem();
				String lblCosid = labelCosId.getText().replace(":", "");
				String lblCosprio = labelCOSPrio.getText().replace(":", "");

				if (!(AIDPrefix.NONE.equals(cosId)) && (!cosId.equals(cosPrio))) {
					errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("CFMMepDialogContent.ErrMsg.CosPrioAsCosId"), lblCosprio, lblCosid, lblCosid));
					errMsg.setFocusComp(comboBoxCOSPrio);
					return errMsg;
				}
			}

		}

		// check if selected port of MEP is in port mirror, if in port mirror display a warning message
		Integer vid = null;
		if(isEdit) {
			vid = (Integer) comboBoxVlan.getSelectedItem();
		} else {
			vid = ((VLAN)comboBoxVlan.getSelectedItem()).getVID();

		}


		// With either port-mirror support item, a MEP port that is a mirror destination is
		// refused. The port's text is parsed as an Ethernet AID for this check.
		if ((model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))) {
			CEthAid ethAid = (CEthAid) CEthAid.valueOf(CFMMepDialogContent.class.getPackage(), comboBoxPort.getSelectedItem().toString());

			if (model.isAssignedAsDstMirrorPort(ethAid)) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setFocusComp(textFieldId);
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("CFMMADialogContent.ErrMsg.PortMirrorDst"),comboBoxPort.getSelectedItem().toString()));
				return errMsg;
			}
		}

		return null;
	}

	/**
	 * Copies the widget values into the model and calls the model's performEdit. Adding writes
	 * every identity and setting field; editing writes only the CCI state, COS priority, lowest
	 * alarm and, when shown, the monitors. Y.1731 fields follow in both modes. A TL1ErrorException
	 * is shown as an error dialog, and the method returns true whether or not the command failed.
	 */
	@Override
    public boolean performEdit() {
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;
		try {
			thisModel.setIsEdit(isEdit);
			if (!isEdit) {
				CAid cfmMepAid = (CAid) comboBoxAId.getSelectedItem();
				if (cfmMepAid != null) {
					thisModel.setCFMMEPAid(cfmMepAid);
				}
				thisModel.setCfmMEPCCIState(BoolYN.valueOf(cbxCCMState.isSelected()));
				thisModel.setCfmMEPCosPrio((Integer) comboBoxCOSPrio.getSelectedItem());
				thisModel.setCfmMEPDirection((CCFMDirection) comboBoxDirection.getSelectedItem());
				thisModel.setCfmMEPLowestAlarm((CCFMLowestAlarm) comboSNMPAlarmLevel.getSelectedItem());
				thisModel.setCfmMEPPort((String) comboBoxPort.getSelectedItem());
				thisModel.setCfmMEPPrimaryVID(((IVLAN) comboBoxVlan.getSelectedItem()).getVID());

				thisModel.setCfmMEPId(new Integer(textFieldId.getText()));
				// Monitors are sent only for Y.1731 MEPs whose monitor combos are visible, which
				// setVersionSupport and getFromModel decide.
				if (thisModel.isY1731() && comboBoxFDMonitor.isVisible()) {
					thisModel.setCfmFDMonitor((BoolYN) comboBoxFDMonitor.getSelectedItem());
					thisModel.setCfmFLMonitor((BoolYN) comboBoxFLMonitor.getSelectedItem());
				}

				if (thisModel.isY1731() && comboBoxCosId.isVisible()) {
					// The COS id is sent as text, so NONE goes as "NONE" and 3 goes as "3".
					thisModel.setCosId(comboBoxCosId.getSelectedItem().toString());
				}

			} else {
					//is edit 
					thisModel.setCFMMEPAid(thisModel.getCFMMepAid());
					thisModel.setCfmMEPCCIState(BoolYN.valueOf(cbxCCMState.isSelected()));
					thisModel.setCfmMEPCosPrio((Integer) comboBoxCOSPrio.getSelectedItem());
					thisModel.setCfmMEPLowestAlarm((CCFMLowestAlarm) comboSNMPAlarmLevel.getSelectedItem());
					if (thisModel.isY1731() && comboBoxFDMonitor.isVisible()) {
						thisModel.setCfmFDMonitor((BoolYN) comboBoxFDMonitor.getSelectedItem());
						thisModel.setCfmFLMonitor((BoolYN) comboBoxFLMonitor.getSelectedItem());
					}
			}

			// An empty trigger list, or a cleared transmit checkbox, sends NONE for that list.
			if (thisModel.isY1731()) {
				String cfmAlltrigger = panelAllTriggerPorts.getSelectedObjects();
				if (!cfmAlltrigger.isEmpty() && cbx_txOn.getSelected()) {
					thisModel.setCfmAlltrigger(cfmAlltrigger);
				} else {
					thisModel.setCfmAlltrigger("NONE");
				}

				String cfmAnyTrigger = panelAnyTriggerPorts.getSelectedObjects();
				if (!cfmAnyTrigger.isEmpty() && cbx_txOn.getSelected()) {
					thisModel.setCfmAnyTrigger(cfmAnyTrigger);
				} else {
					thisModel.setCfmAnyTrigger("NONE");
				}

                thisModel.setCfmTriggerRxOn(cbx_rxOn.getSelected().booleanValue() ? BoolYN.YES : BoolYN.NO);

                thisModel.setCsfByCCM((BoolYN) comboBoxCSFByCCM.getSelectedItem());

                if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_8_1_4andUp() && thisModel.getMetaLightNE().getProductSupport().isModel700() 
                        || thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_8_2_0andUp() ) {
                    thisModel.setCsfTxOn(cbx_uptxOn.getSelected().booleanValue() ? BoolYN.YES : BoolYN.NO);
                    thisModel.setLlcfTriggerOn(cbx_llcf_trigon.getSelected().booleanValue() ? BoolYN.YES : BoolYN.NO);
                }
				// SLM and DDM frequencies are sent only with the SLM_DDM_FREQ support item.
				if (model.isSupported(SupportItem.SLM_DDM_FREQ)) {
					thisModel.setSlmFreq((SLMDDMFrequancy) comboBoxSlmFrequancy.getSelectedItem());
					thisModel.setDdmFreq((SLMDDMFrequancy) comboBoxDdmFrequancy.getSelectedItem());
				}

				if (model.isSupported(SupportItem.CFM_LLM_R_COUNTERS)) {
					thisModel.setLmmFreq((SLMDDMFrequancy) comboBoxLmmFreq.getSelectedItem());
					if (comboBoxColorInd.isEnabled()) {
						thisModel.setColorInd((ColorAware) comboBoxColorInd.getSelectedItem());
					}

					// Yellow-by-COS encoding: a disabled combo or a "from" of NONE gives NONE;
					// from 4 with to 4, or with to NONE, gives "4"; from 2 to 5 gives "2&&5", the
					// form initEditData splits back.
					if (!comboBoxYellowByCosFrom.isEnabled()) {
						thisModel.setYellowByCos(AIDPrefix.NONE.toString());
					} else {
						Object cosFrom = comboBoxYellowByCosFrom.getSelectedItem();
						Object cosTo = comboBoxYellowByCosTo.getSelectedItem();
						if (AIDPrefix.NONE.equals(cosFrom)) {
							thisModel.setYellowByCos(AIDPrefix.NONE.toString());
						} else {
							if (cosFrom.equals(cosTo)) {
								thisModel.setYellowByCos(cosFrom.toString());
							} else {
								if (AIDPrefix.NONE.equals(cosTo)) {
									thisModel.setYellowByCos(cosFrom.toString());
								} else {
									StringBuilder builder = new StringBuilder();
									builder.append(cosFrom).append("&&").append(cosTo);
									thisModel.setYellowByCos(builder.toString());
								}
							}
						}
					}
				}
			}

			thisModel.performEdit();

		} catch (TL1ErrorException exc) {
			MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
		}

		return true;
	}

	/**
	 * Rebuilds the yellow-by-COS "to" combo according to the selected "from" value.
	 */
	public void initComboYellowCosFromItem() {
		// Runs on each item event of the "from" combo. With a number chosen, the "to" list becomes
		// NONE followed by the values the model computes from that number and MAX_COS. If more
		// than one value is computed, the first one is selected: [5, 6, 7] gives NONE, 5, 6, 7
		// with 5 selected, while [7] leaves NONE selected. Choosing NONE reduces "to" to NONE
		// alone and disables it.
		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;
		if (!(AIDPrefix.NONE.equals(comboBoxYellowByCosFrom.getSelectedItem()))) {
			comboBoxYellowByCosTo.setEnabled(true);
			// A "from" value whose text contains five asterisks leaves the "to" list unchanged.
			// Any other value that is not NONE is cast to Integer.
			if (!comboBoxYellowByCosFrom.getSelectedItem().toString().contains("*****")) {
				ArrayList<Integer> listTo = new ArrayList<Integer>(thisModel.getCalculateCombo(((Integer) comboBoxYellowByCosFrom.getSelectedItem()).intValue(), MAX_COS));
				comboBoxYellowByCosTo.removeAllItems();
				comboBoxYellowByCosTo.addItem(AIDPrefix.NONE);

				for (int i = 0; i < listTo.size(); i++) {
					comboBoxYellowByCosTo.addItem(listTo.get(i));
				}

				if (listTo.size() > 1) {
					comboBoxYellowByCosTo.setSelectedIndex(1);
				} else {
					comboBoxYellowByCosTo.setSelectedIndex(0);
				}
			}
		} else {
			comboBoxYellowByCosTo.removeAllItems();
			comboBoxYellowByCosTo.addItem(AIDPrefix.NONE);
			comboBoxYellowByCosTo.setEnabled(false);
		}
	}

	/**
	 * Applies the unit's support levels to field visibility. A level of 3 shows the SLM/DDM
	 * frequency, COS id and LMM fields, and each level is passed on to its components. The FL/FD
	 * monitors work the other way round: 3 hides them and gives them level 1, while any other
	 * value shows them with level 3. The PM group stays visible if either the monitors or the
	 * frequencies are shown.
	 */
	public void setVersionSupport(MLSupport sup) {
		int rmepFLFDSupport = sup.getRmepFLFDSupport();
		labelFDMonitor.setSupport(rmepFLFDSupport == 3 ? 1 : 3);
		labelFLMonitor.setSupport(rmepFLFDSupport == 3 ? 1 : 3);
		comboBoxFDMonitor.setSupport(rmepFLFDSupport == 3 ? 1 : 3);
		comboBoxFLMonitor.setSupport(rmepFLFDSupport == 3 ? 1 : 3);
		labelFDMonitor.setVisible(rmepFLFDSupport != 3);
		labelFLMonitor.setVisible(rmepFLFDSupport != 3);
		comboBoxFDMonitor.setVisible(rmepFLFDSupport != 3);
		comboBoxFLMonitor.setVisible(rmepFLFDSupport != 3);

		int slmDdmSupport = sup.getSlmDdmFrequancySupport();
		comboBoxDdmFrequancy.setSupport(slmDdmSupport);
		comboBoxDdmFrequancy.setVisible(slmDdmSupport == 3);

		comboBoxSlmFrequancy.setSupport(slmDdmSupport);
		comboBoxSlmFrequancy.setVisible(slmDdmSupport == 3);

		labelSlmFrequancy.setVisible(slmDdmSupport == 3);
		labelDdmFrequancy.setVisible(slmDdmSupport == 3);
		labelSlmFrequancy.setSupport(slmDdmSupport);
		labelDdmFrequancy.setSupport(slmDdmSupport);
		pmGroupPanel.setVisible((rmepFLFDSupport != 3) || (slmDdmSupport == 3));
		noteEnableMonitors.setSupport(slmDdmSupport);
		noteEnableMonitors.setVisible(slmDdmSupport == 3);

		int cosidSupport = sup.getCfmMepCosIdSupport();
		labelCosId.setSupport(cosidSupport);
		labelCosId.setVisible(cosidSupport == 3);
		comboBoxCosId.setSupport(cosidSupport);
		comboBoxCosId.setVisible(cosidSupport == 3);

		int llmFreqSupport = sup.getLmmFreqSupport();
		labelLmmFreq.setSupport(llmFreqSupport);
		labelLmmFreq.setVisible(llmFreqSupport == 3);
		comboBoxLmmFreq.setSupport(llmFreqSupport);
		comboBoxLmmFreq.setVisible(llmFreqSupport == 3);
		labelColorInd.setSupport(llmFreqSupport);
		labelColorInd.setVisible(llmFreqSupport == 3);
		comboBoxColorInd.setSupport(llmFreqSupport);
		comboBoxColorInd.setVisible(llmFreqSupport == 3);

		// yellow by cos from and to
		labelYellowByCosFrom.setSupport(llmFreqSupport);
		labelYellowByCosFrom.setVisible(llmFreqSupport == 3);
		comboBoxYellowByCosFrom.setSupport(llmFreqSupport);
		comboBoxYellowByCosFrom.setVisible(llmFreqSupport == 3);
		labelYellowByCosTo.setSupport(llmFreqSupport);
		labelYellowByCosTo.setVisible(llmFreqSupport == 3);
		comboBoxYellowByCosTo.setSupport(llmFreqSupport);
		comboBoxYellowByCosTo.setVisible(llmFreqSupport == 3);

	}

	/**
	 * Edit titles are formatted with the model's title parameters; add titles use the format
	 * string as it is.
	 */
	public String getTitle() {
		if (isEdit) {
			CFMMepConfigDialogModel model = (CFMMepConfigDialogModel) this.model;
			return MessageFormat.format(getTitleFormat(), model.getTitleParams());
		} else {
			return getTitleFormat();
		}
	}

	public String getTitleFormat() {
		if (isEdit) {
			return GlobalResources.getLocalString("CFMMepDialogContent.Edit.TitleFormat");
		} else {
			return GlobalResources.getLocalString("CFMMepDialogContent.Add.TitleFormat");
		}
	}

	/**
	 * fill the combo box with the vlans that are tagged on the MA vlans.
	 */
	protected void fillItemsOnVlanComboBox() {
		// In edit mode the combo is left empty here; initEditData adds the single stored VID. For
		// adding, NE VLANs are walked from last to first. A VLAN is kept when its VID is one of
		// the parent MA's VLANs and at least one of its tagged ports is not a MIP in the parent
		// domain. containsValue keeps each VLAN only once.
		comboBoxVlan.removeAllItems();
		if (isEdit) {
			return;
		}

		CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;
		IVLAN[] vlans = (thisModel.getMetaLightNE().getIVLANSet().getVLANs());
		// If the NE has no VLANs, a notification is shown and the combo stays empty, which
		// disables both the VLAN and port combos below.
		if (vlans != null && vlans.length > 0) {
			for (int i = vlans.length - 1; i >= 0; i--) {
				Integer[] allVlans = thisModel.getCFMMAParent().getCFMMaVlansListArray();
				for (int x = 0; x < allVlans.length; x++) {
					// check vid
					if (allVlans[x].intValue() == vlans[i].getVID().intValue()) {
						// vlan with vid as MEP exist.... check ports
						CAid[] vlanPorts = vlans[i].getPorts();
						if (vlanPorts != null) {
							for (int z = 0; z < vlanPorts.length; z++) {
								if (vlans[i].isTagged(vlanPorts[z])) {

									boolean isPortMip = false;
									isPortMip = thisModel.isPortMip(vlanPorts[z].toString(), thisModel.getParentDomain().getDomainPackage());

									// add it to the combobox only if the port
									// is tagged, not mip and the vlan wasn't
									// added before.

									if (!isPortMip) {
										if (!comboBoxVlan.containsValue(vlans[i])) {
											comboBoxVlan.addItem(vlans[i]);
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CFMMepDialogContent.needToInit.WarnMsg"));
		}

		// we need to disable the combo if no items for selection.
		if (comboBoxVlan.getItemCount() == 0) {
			comboBoxVlan.setEnabled(false);
			comboBoxPort.setEnabled(false);
		} else {
			comboBoxVlan.setEnabled(true);
		}
	}

	/**
	 * Rebuilds the port list for the chosen VLAN, keeping ports that are neither LAGs nor MIPs in
	 * the parent domain; unlike the VLAN filter, tagging is not checked here. In edit mode, or
	 * with an empty VLAN combo, it returns without change, so the stored port stays.
	 */
	protected void comboBoxVlan_actionPerformed() {
		CFMMepConfigDialogModel model = (CFMMepConfigDialogModel) this.model;
		if (comboBoxVlan.getItemCount() == 0 || isEdit) {
			return;
		}
		comboBoxPort.removeAllItems();
		IVLAN vlan = (IVLAN) comboBoxVlan.getSelectedItem();

		CAid[] vlanPorts = vlan.getPorts();
		if (vlanPorts != null) {
			for (int i = 0; i < vlanPorts.length; i++) {

				if (!vlanPorts[i].getPrefix().equals(AIDPrefix.LAG)) {

					boolean isPortMip = false;
					isPortMip = model.isPortMip(vlanPorts[i].toString(), model.getParentDomain().getDomainPackage());

					if (!isPortMip) {
						comboBoxPort.addItem(vlanPorts[i].toString());
					}
				}
			}
		}

		// With no usable ports the port combo is disabled, and validation later reports that the
		// VLAN has no ports.
		if (comboBoxPort.getItemCount() == 0) {
			comboBoxPort.setEnabled(false);
		} else {
			if (!isEdit) {
				comboBoxPort.setEnabled(true);
			} else {
				comboBoxPort.setSelectedItem(model.getMEPPort());
			}
		}
	}

	private void comboBoxPort_actionPerformed() {
		setComboTriggerPorts();
	}

	private void comboBoxDirection_actionPerformed() {
		setComboBoxDirection();
	}

	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Returns the enter and edit TL1 commands for CFM MEPs, ENT first and ED second.
	 * getTl1OperationConmmands returns the same array.
	 */
	static public String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.CFMMEP), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CFMMEP) };
	}
	
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
}
