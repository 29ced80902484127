package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Ethernet port dialog body. jbInit sets texts, sizes and listeners, builds the sub-panels, then
 * lays them out in two columns with a note underneath.
 */
@SuppressWarnings("serial")
public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges{
	private final DialogPlainLabel labelPinout				= new DialogPlainLabel();
	private final DialogPlainLabel labelCascademaster		= new DialogPlainLabel();
	private final DialogComboBox comboboxCascademaster		= new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelMode				= new DialogPlainLabel();
	private final DialogComboBox comboboxMode				= new DialogComboBox(EthMode.class);
	private final DialogComboBox comboboxPinout				= new DialogComboBox(MDIType.class);
	private final DialogPlainLabel labelPriority			= new DialogPlainLabel();
	private final DialogComboBox comboboxPriority			= new DialogComboBox(EthPriority.class);
	private final DialogPlainLabel labelFlowControl			= new DialogPlainLabel();
	private final DialogComboBox comboboxFlowControl		= new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelLlcf				= new DialogPlainLabel();
	private final DialogComboBox comboboxLlcf				= new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelBridgeLearning		= new DialogPlainLabel();
	private final DialogComboBox comboboxBridgeLearning		= new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelSchedule			= new DialogPlainLabel();
	private final DialogComboBox comboboxSchedule			= new DialogComboBox(SchedulerType.class);
	private final DialogNoteLabel note						= new DialogNoteLabel();
	private final DialogPlainLabel labelEgressLimitSize		= new DialogPlainLabel();
	private final DialogPlainLabel labelIngresLimitSize		= new DialogPlainLabel();
	private final DialogPlainLabel labelIngressLimitType	= new DialogPlainLabel();
	private final DialogComboBox comboboxIIngressLimitType	= new DialogComboBox(EthInLimitType.class);
	private final DialogPlainLabel labelLowBwSize			= new DialogPlainLabel();
	private final DialogPlainLabel labelKbpsIngress1		= new DialogPlainLabel();
	private final DialogPlainLabel labelKbpsCoarseIngress2	= new DialogPlainLabel();
	private final DialogPlainLabel labelKbpsCoarseEgress3	= new DialogPlainLabel();
	private final DialogPlainLabel labelKbpsEgress4			= new DialogPlainLabel();
	private final DialogPlainLabel labelRole				= new DialogPlainLabel();
	private final DialogComboBox comboboxRole				= new DialogComboBox(BoolYN.class);
	private final EnumerationRadioButton radioButtonCoarseIngress	= new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonFineIngress		= new EnumerationRadioButton();
	private final DialogTextField textFieldFineIngress 		= new DialogTextField();				// text field fine ingress
	private final EnumerationRadioButton radioButtonCoarseEgress	= new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonFineEgress		= new EnumerationRadioButton();
	private final DialogTextField textFieldFineEgress		= new DialogTextField();				// text field fine egress
	private final DialogSubGroupPanel panelPhysical			= new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelQos				= new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelEfm				= new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelLlcfTrigger		= new DialogSubGroupPanel();
	private final JPanel panelLlcfMepTrigger				= new JPanel();
	private final DialogSubGroupPanel panelMacSec			= new DialogSubGroupPanel();
	private final MultiValueCheckBox checkBoxEfm			= new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmMode			= new DialogPlainLabel();
	private final DialogComboBox comboboxOamEfmMode			= new DialogComboBox(OamEfmMode.class);
	private final DialogSubGroupPanel jPanelOamTimeout		= new DialogSubGroupPanel();
	private final DialogPlainLabel labelMin					= new DialogPlainLabel();
	private final MultiValueCheckBox jcheckBoxOamTimeout	= new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmTimeOut		= new DialogPlainLabel();
	/**
	 * Built without an enum class, unlike the other combos, so it may have no items. The timeout
	 * checkbox handler checks for that before selecting index 0.
	 */
	private final DialogComboBox jComboBoxOamTimeout		= new DialogComboBox();
	private final DialogPlainLabel labelRed					= new DialogPlainLabel();
	private final DialogPlainLabel labelEthLearning			= new DialogPlainLabel();
	private final DialogComboBox comboboxEthLearning		= new DialogComboBox(EthLearningType.class);
	/**
	 * Shows BoolYN values as On/Off. The LLDP state and cascade master combos share this one
	 * instance.
	 */
	private final ListCellRenderer rendererOnOff			= new BoolYesNoListCellRenderer("SystemConfigDialogContent.On",
			"SystemConfigDialogContent.Off");
	private ListCellRenderer rendererProtected				= new BoolYesNoListCellRenderer("EthernetPortView.ProtectedPorts.Y",
			"EthernetPortView.ProtectedPorts.N");
	/**
	 * Shows BoolYN values as Apply/Not apply. The VLAN map and CM-by-DEI combos share it.
	 */
	private final ListCellRenderer rendererApplynot			= new BoolYesNoListCellRenderer("Button.Apply", "Button.NotApply");
	private final DynamicButton buttonAdd					= new DynamicButton();

	/**
	 * Order matters. Texts, sizes and listeners are set first, then the sub-panels are built, and
	 * only then are they placed into this container.
	 */
	private void jbInit() throws Exception{
		GridBagConstraints grids;
		Insets insetsLabels;
		Insets insetsValues;
		// Width 170 is for the wider ingress limit type combo. Width 110 is the shared size for
		// most value combos, so their column lines up.
		final Dimension dimeMain 	= new Dimension(170, 21);
		final Dimension dimeCombo 	= new Dimension(110, 21);
		
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final GridBagLayout gridBagLayout2 = new GridBagLayout();
		final GridBagLayout gridBagLayout3 = new GridBagLayout();
		final GridBagLayout gridBagLayout4 = new GridBagLayout();

		labelDescL2InOutInst.setPreferredSize(new Dimension(160, 22));
		// Set restrictions on the text field.
		((TL1StringDocument)textFielIfalias.getDocument()).setMaxLength(32);

		textFielIfalias.setName("ALIAS");

		// Disabled, two rows with word wrap, so it reads as a multi-line note rather than an
		// input.
		l_noteMacFilter.setEnabled(false);
		l_noteMacFilter.setRows(2);
		l_noteMacFilter.setColumns(2);
		l_noteMacFilter.setPreferredSize(new Dimension(195, 21));
		l_noteMacFilter.setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD)); //$NON-NLS-1$
		l_noteMacFilter.setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG")); //$NON-NLS-1$
		l_noteMacFilter.setLineWrap(true);
		l_noteMacFilter.setWrapStyleWord(true);
								
		// Text is empty, but preferred, minimum and maximum are all pinned to 170x20. This keeps
		// the slot's width even with no text.
		labelL2Priority.setText("");
		labelL2Priority.setPreferredSize(new Dimension(170, 20));
		labelL2Priority.setMinimumSize(new Dimension(170, 20));
		labelL2Priority.setMaximumSize(new Dimension(170, 20));
		comboboxIIngressLimitType.setPreferredSize(dimeMain);
		comboboxIIngressLimitType.setMinimumSize(dimeMain);

		// Fixed at 240x21 so setting or clearing the warning text does not resize the row.
		labelLAGsWarning.setPreferredSize(new Dimension(240, 21));
		labelLAGsWarning.setMinimumSize(new Dimension(240, 21));

		comboboxMode.setPreferredSize(dimeCombo);
		comboboxMode.setMinimumSize(dimeCombo);
		comboboxPinout.setPreferredSize(dimeCombo);
		comboboxPinout.setMinimumSize(dimeCombo);
		comboboxFlowControl.setPreferredSize(dimeCombo);
		comboboxFlowControl.setMinimumSize(dimeCombo);
		comboboxLlcf.setPreferredSize(dimeCombo);
		comboboxLlcf.setMinimumSize(dimeCombo);
		comboboxBridgeLearning.setPreferredSize(dimeCombo);
		comboboxBridgeLearning.setMinimumSize(dimeCombo);
		comboboxSchedule.setPreferredSize(dimeCombo);
		comboboxSchedule.setMinimumSize(dimeCombo);
		comboboxLAGs.setPreferredSize(dimeCombo);
		comboboxLAGs.setMinimumSize(dimeCombo);
		comboboxProtected.setPreferredSize(dimeCombo);
		comboboxProtected.setMinimumSize(dimeCombo);
		comboboxEthLearning.setPreferredSize(dimeCombo);
		comboboxEthLearning.setMinimumSize(dimeCombo);
		comboboxLldpState.setPreferredSize(dimeCombo);
		comboboxLldpState.setMinimumSize(dimeCombo);
		comboboxCascademaster.setPreferredSize(dimeCombo);
		comboboxCascademaster.setMinimumSize(dimeCombo);

		comboPvidCOS.setPreferredSize(new Dimension(80, 21));
		comboPvidCOS.setMinimumSize(new Dimension(80, 21));
		// Only preferred and maximum are set here, not minimum as for the other combos.
		comboboxOamEfmMode.setPreferredSize(new Dimension(80, 21));
		comboboxOamEfmMode.setMaximumSize(new Dimension(80, 21));
		jComboBoxOamTimeout.setPreferredSize(new Dimension(45, 21));
		jComboBoxOamTimeout.setMinimumSize(new Dimension(45, 21));

		labelFlowControl.setText(GlobalResources.getLocalString("EthernetDialogContent.FlowControl")); //$NON-NLS-1$
		labelLlcf.setText(GlobalResources.getLocalString("EthernetDialogContent.LLCF")); //$NON-NLS-1$
		labelMode.setText(GlobalResources.getLocalString("EthernetDialogContent.ModeLabel")); //$NON-NLS-1$
		labelPinout.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI")); //$NON-NLS-1$

		setLayout(gridBagLayout1);																		// set layout

		panelPhysical.setLayout(gridBagLayout2);
		panelEfm	.setLayout(gridBagLayout4);
		panelLlcfTrigger.setLayout(gridBagLayout4);
		panelLlcfMepTrigger.setLayout(new GridBagLayout());
		panelLlcfMepTrigger.setOpaque(false);
		panelQos.setLayout(new GridBagLayout());

		labelPriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority")); //$NON-NLS-1$

		labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.Learn")); //$NON-NLS-1$

		labelSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler")); //$NON-NLS-1$

		checkBoxEfm.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfm")); //$NON-NLS-1$

		checkBoxMacSec.setText(GlobalResources.getLocalString("EthernetDialogContent.MacSec")); //$NON-NLS-1$

		labelEgressLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.OutLimitSize")); //$NON-NLS-1$


		labelKbpsIngress1.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps")); //$NON-NLS-1$

		labelKbpsCoarseIngress2.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps")); //$NON-NLS-1$

		labelKbpsCoarseEgress3.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps")); //$NON-NLS-1$

		labelKbpsEgress4.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps")); //$NON-NLS-1$

		labelIngresLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitSize")); //$NON-NLS-1$

		labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitType")); //$NON-NLS-1$

		labelLowBwSize.setText(GlobalResources.getLocalString("EthernetDialogContent.LowBwSize")); //$NON-NLS-1$

		labelRole.setText(GlobalResources.getLocalString("EthernetDialogContent.GPI")); //$NON-NLS-1$

		labelLAGs.setText(GlobalResources.getLocalString("EthernetDialogContent.LAG")); //$NON-NLS-1$
		
		labelL2InOutInst.setText(GlobalResources.getLocalString("EthernetDialogContent.L2InOutInst")); //$NON-NLS-1$
		labelPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.Ports")); //$NON-NLS-1$
		labelMeps.setText(GlobalResources.getLocalString("EthernetDialogContent.Meps")); //$NON-NLS-1$
		labelMemberPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.MemberPorts")); //$NON-NLS-1$
		labelMemberMeps.setText(GlobalResources.getLocalString("EthernetDialogContent.MemberMeps")); //$NON-NLS-1$
	

		radioButtonCoarseEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse")); //$NON-NLS-1$

		radioButtonFineEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine")); //$NON-NLS-1$

		radioButtonCoarseIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse")); //$NON-NLS-1$

		radioButtonFineIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine")); //$NON-NLS-1$
		// Egress coarse/fine radio buttons get their own action adapters. Ingress ones are wired
		// further down.
		radioButtonCoarseEgress	.addActionListener(new EthernetDialogContent_rb_coarseOut_actionAdapter(this));
		radioButtonFineEgress	.addActionListener(new EthernetDialogContent_rb_fineOut_actionAdapter(this));
		

		panelPhysical.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Standart.Title")); //$NON-NLS-1$

		panelLlcfTrigger.setTitle(GlobalResources.getLocalString("EthernetDialogContent.LlcfTrigger.Title")); //$NON-NLS-1$
		
		panelEfm.setTitle(GlobalResources.getLocalString("EthernetDialogContent.EFM.Title")); //$NON-NLS-1$

		panelQos.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Enhance.Title")); //$NON-NLS-1$
		
		panelMacSec.setTitle(GlobalResources.getLocalString("EthernetDialogContent.MACsec.Title")); //$NON-NLS-1$

		radioButtonCoarseIngress.addActionListener(new EthernetDialogContent_rb_coarseIn_actionAdapter(this));
		radioButtonFineIngress.addActionListener(new EthernetDialogContent_rb_fineIn_actionAdapter(this));

		// "comboBoxChanged" is the default JComboBox action command. Setting it keeps listeners
		// that compare against it matching.
		comboboxSchedule.setActionCommand("comboBoxChanged"); //$NON-NLS-1$

		note.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.ETHCPE1COnfigETHCPE2")); //$NON-NLS-1$

		labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmMode")); //$NON-NLS-1$

		labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmTimeout")); //$NON-NLS-1$

		jcheckBoxOamTimeout.setText(GlobalResources.getLocalString("EthernetDialogContent.EnabelOamTimeout")); //$NON-NLS-1$

		labelMin.setText(GlobalResources.getLocalString("EthernetDialogContent.min")); //$NON-NLS-1$

		buttonAdd.setText(GlobalResources.getLocalString("EthernetDialogContent.Add")); //$NON-NLS-1$
		
		buttonRemove.setText(GlobalResources.getLocalString("EthernetDialogContent.Remove")); //$NON-NLS-1$
		
		buttonAddMep.setText(GlobalResources.getLocalString("EthernetDialogContent.AddMep")); //$NON-NLS-1$
		
		buttonRemoveMep.setText(GlobalResources.getLocalString("EthernetDialogContent.RemoveMep")); //$NON-NLS-1$
		
		labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifalias")); //$NON-NLS-1$
		labelPvidCOS.setText(GlobalResources.getLocalString("EthernetDialogContent.PvidCOS")); //$NON-NLS-1$
		labelnotePVIDcos.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.PvidCOSDefault")); //$NON-NLS-1$
		labelCascademaster.setText(GlobalResources.getLocalString("EthernetDialogContent.Cascademaster")); //$NON-NLS-1$

		// Both fields show 7 columns, but the IntegerDocument argument differs: 7 for egress, 6
		// for ingress. setDocument replaces any document set before it.
		textFieldFineEgress.setColumns(7);
		textFieldFineEgress.setDocument(new IntegerDocument(7));
		
		textFieldFineIngress.setColumns(7);
		textFieldFineIngress.setDocument(new IntegerDocument(6));
		// Preferred, minimum and maximum share one 40x21 size so GridBagLayout neither grows nor
		// shrinks these fields.
		final Dimension dime = new Dimension(40, 21);
		textFieldFineEgress.setPreferredSize(dime);
		textFieldFineEgress.setMinimumSize(dime);
		textFieldFineEgress.setMaximumSize(dime);
		textFieldFineIngress.setPreferredSize(dime);
		textFieldFineIngress.setMinimumSize(dime);
		textFieldFineIngress.setMaximumSize(dime);
		
		// see EthernetDialogContent_cb_gpi_actionAdapter
		comboboxRole.addActionListener(new EthernetDialogContent_cb_gpi_actionAdapter(this));
		labelRed.setText(GlobalResources.getLocalString("EthernetDialogContent.Red")); //$NON-NLS-1$

		labelEthLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.EthLeraning")); //$NON-NLS-1$
		labelProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected")); //$NON-NLS-1$
		comboboxProtected.setRenderer(rendererProtected);
		labelLldpState.setText(GlobalResources.getLocalString("EthernetDialogContent.Label.LldpState"));  //$NON-NLS-1$
		comboboxLldpState.setRenderer(rendererOnOff);
		comboboxCascademaster.setRenderer(rendererOnOff);
		comboboxVlanMap.setRenderer(rendererApplynot);
		comboboxProbeVid.setRenderer(probeVidRenderer);
		comboboxCmByDei.setRenderer(rendererApplynot);
		labelNote.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note")); //$NON-NLS-1$
		labelNoteProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note.Mssg"));		 //$NON-NLS-1$
		l_note.setText(GlobalResources.getLocalString("EthernetDialogContent.L3Priority.Note")); //$NON-NLS-1$

		// Both profile radio buttons go in one group, so selecting one clears the other.
		buttonGroupProfiles.add(rbQCLusterProfile);
		buttonGroupProfiles.add(rbQCSetProfile);
		// Selected before the item listeners are added further down, so this default does not run
		// rbClustersItemChanged.
		rbQCLusterProfile.setSelected(true);
		comboQclusterProfileAid.setPreferredSize(new Dimension(200, 21));
		comboQCSetProfileAid.setPreferredSize(new Dimension(200, 21));
		jPanelOamTimeout.setBorder(null);
		jPanelOamTimeout.setRequestFocusEnabled(false);
		jPanelOamTimeout.setVerifyInputWhenFocusTarget(false);
		jPanelOamTimeout.setLayout(gridBagLayout3);
		// Runs only on real state changes. Setting the same state again fires nothing.
		checkBoxEfm.addItemListener(new ItemListener(){

			@Override
			public void itemStateChanged(final ItemEvent evt) {
				boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
				efmEnabled(isSelected);
			}
			
		});

		checkBoxMacSec.addItemListener(new ItemListener(){

			@Override
			public void itemStateChanged(final ItemEvent evt) {
				boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
				macSecEnabled(isSelected);
			}
			
		});
		// Enables the timeout combo and its labels only while checked. Unchecking also resets the
		// combo to its first entry.
		jcheckBoxOamTimeout.addItemListener(new ItemListener(){

			@Override
			public void itemStateChanged(final ItemEvent evt) {
				boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
				jComboBoxOamTimeout.setEnabled(isSelected);
				labelMin.setEnabled(isSelected);
				labelOamEfmTimeOut.setEnabled(isSelected);
				if (!isSelected) {
					// Guard needed because setSelectedIndex(0) on an empty combo throws
					// IllegalArgumentException.
					if (jComboBoxOamTimeout.getItemCount() > 0)
						jComboBoxOamTimeout.setSelectedIndex(0);
				}	
			}
		});
		// A JComboBox fires two item events per selection change (DESELECTED for the old item,
		// SELECTED for the new one). So the note refresh runs twice per change.
		comboboxEthLearning.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(final ItemEvent evt) {
				ethMacLearningNote();
			}
			
		});

		// Any action on the LAG combo clears the warning. Its fixed size keeps the layout steady.
		comboboxLAGs.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e) {
				labelLAGsWarning.setText("");				
			}
		});
		
		buttonAdd.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt)
			{
				addPortToList();				
			}
		});
		buttonRemove.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt) {
				removePort();				
			}
		});
		buttonAddMep.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt)
			{
				addMepToList();				
			}
		});
		buttonRemoveMep.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt) {
				removeMep();				
			}
		});
		// Receives both the DESELECTED and SELECTED event of each change. The handler gets the
		// event to tell them apart.
		comboboxL2InOutInst.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent evt) {
				cbL2InOutItemStateChanged(evt);
			}
		});

		comboboxPriority.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt)
			{
				cbPriorityActionPreformed();
			}
		});
		// Both radio buttons call the same handler. One switch fires a deselect on one button and
		// a select on the other, so the handler runs twice.
		rbQCSetProfile.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				rbClustersItemChanged();
			}
		});
		rbQCLusterProfile.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				rbClustersItemChanged();
			}
		});
		// Labels get no top gap, values a 2-pixel top gap.
		insetsLabels = new Insets(0, 5, 0, 0);
		insetsValues = new Insets(2, 5, 0, 0);
		createPanelPhysical(dimeCombo);
		createPanelLLCF();
		createEfmOamPanel(insetsLabels, insetsValues);
		createPanelMacSec();
		
		
		createPanelQos();
		final JPanel panelLeft = new JPanel(new GridBagLayout());
		final JPanel panelRight = new JPanel(new GridBagLayout());
		panelRight.setOpaque(false);
		panelLeft.setOpaque(false);
		// Starting constraints for stacking: column 0, first row 1, full vertical weight, anchored
		// top-left, stretched horizontally. The add calls copy the constraints, so mutating grids
		// afterwards does not affect components already added.
		grids = new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, //row=1
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		// Left column, top to bottom: physical, LLCF trigger, EFM, MACsec, at rows 1 to 4.
		panelLeft.add(panelPhysical , grids );
		grids.gridy++;
		panelLeft.add(panelLlcfTrigger , grids);
		grids.gridy++;
		panelLeft.add(panelEfm , grids);
		grids.gridy++;
		panelLeft.add(panelMacSec , grids);
		// gridy is already 4 here, but GridBagLayout gives rows with no components zero height.
		// Only order counts, so QoS is at the top of the right column with probe IP below it.
		panelRight.add(panelQos, grids);
		grids.gridy++;
		panelRight.add(panelProbeIp, grids);
		// Outer layout: left column at (0,0), right column at (1,0).
		grids.gridx = 0;
		grids.gridy = 0;
		add(panelLeft, grids);
		grids.gridx++;
		add(panelRight, grids);
		// gridx stays 1, so the note goes at (1,1), under the right column. It is the only cell
		// with horizontal weight.
		grids.gridy++;
		grids.weightx = 1.0; 
		grids.insets = new Insets(1, 0, 0, 0); // top padding
		
		add(note,grids);
	}
}
