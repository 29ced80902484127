package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import java.awt.Dimension;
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
 * This is the Ethernet port dialog content. It groups the physical, LLCF trigger, EFM OAM and QoS
 * settings into titled subpanels stacked in one column.
 */
public class EthernetDialogContent extends InnerDialogContent {
    private final DialogPlainLabel labelPinout = new DialogPlainLabel();
    private final DialogPlainLabel labelMode = new DialogPlainLabel();
    private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
    private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
    private final DialogPlainLabel labelPriority = new DialogPlainLabel();
    private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
    private final DialogPlainLabel labelFlowControl = new DialogPlainLabel();
    private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
    private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
    private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelSchedule = new DialogPlainLabel();
    private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
    private final DialogNoteLabel note = new DialogNoteLabel();
    private final DialogBoldLabel labelEgressLimitSize = new DialogBoldLabel();
    private final DialogBoldLabel labelIngresLimitSize = new DialogBoldLabel();
    private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
    private final DialogPlainLabel labelIngressLimitType = new DialogPlainLabel();
    private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);
    private final DialogPlainLabel labelLowBwSize = new DialogPlainLabel();
    private final DialogPlainLabel labelKbps1 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbps2 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbps3 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbps4 = new DialogPlainLabel();
    private final DialogPlainLabel labelRole = new DialogPlainLabel();
    private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);
    private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineIngress = new DialogTextField();
    private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineEgress = new DialogTextField();
    private final DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelEfm = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();
    private final JPanel panelLlcfMepTrigger = new JPanel();
    private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
    private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
    private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
    private final DialogSubGroupPanel jPanelOamTimeout = new DialogSubGroupPanel();
    private final DialogPlainLabel labelMin = new DialogPlainLabel();
    private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
    private final DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
    private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
    private final DialogPlainLabel labelRed = new DialogPlainLabel();
    private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();
    private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
    /**
     * This renderer shows the protected-ports Yes/No values using the given resource keys, in
     * place of the plain BoolYN text.
     */
    private ListCellRenderer rendererProtected = new BoolYesNoListCellRenderer("EthernetPortView.ProtectedPorts.Y",
	    "EthernetPortView.ProtectedPorts.N");
    private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
    private final DialogComboBox comboboxLAGs = new DialogComboBox();
    private final DynamicButton buttonAdd = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DialogPlainLabel labelPorts = new DialogPlainLabel();
    private final DialogComboBox comboboxPorts = new DialogComboBox();
    private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();

    /**
     * This builds the whole dialog. It sets sizes first, then localized texts, then listeners,
     * then the grid layout of each subpanel, and finally places the subpanels in the main grid.
     * Because the listeners are attached here, any later change made in code to these controls
     * fires them as well.
     */
    private void jbInit() throws Exception {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	labelDescL2InOutInst.setPreferredSize(new Dimension(160, 22));
	((TL1StringDocument) textFielIfalias.getDocument()).setMaxLength(32);
	l_noteMacFilter.setEnabled(true);
	l_noteMacFilter.setMinimumSize(new Dimension(195, 21));
	l_noteMacFilter.setPreferredSize(new Dimension(195, 21));
	labelL2Priority.setText("");
	labelL2Priority.setPreferredSize(new Dimension(170, 20));
	labelL2Priority.setMinimumSize(new Dimension(170, 20));
	labelL2Priority.setMaximumSize(new Dimension(170, 20));
	comboboxIIngressLimitType.setPreferredSize(new Dimension(150, 21));
	comboboxIIngressLimitType.setMinimumSize(new Dimension(150, 21));
	// This one Dimension instance is passed to every combo below. Swing keeps the reference, so
	// changing dimeCombo after this point would resize all of them at once.
	Dimension dimeCombo = new Dimension(90, 21);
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
	comboPvidCOS.setPreferredSize(new Dimension(80, 21));
	comboPvidCOS.setMinimumSize(new Dimension(80, 21));
	comboboxOamEfmMode.setPreferredSize(new Dimension(80, 21));
	comboboxOamEfmMode.setMaximumSize(new Dimension(80, 21));
	jComboBoxOamTimeout.setPreferredSize(new Dimension(45, 21));
	jComboBoxOamTimeout.setMinimumSize(new Dimension(45, 21));
	// All visible texts come from GlobalResources by key. Labels that share a key, like the four
	// Kbps labels, always show the same text.
	labelFlowControl.setText(GlobalResources.getLocalString("EthernetDialogContent.FlowControl"));
	labelLlcf.setText(GlobalResources.getLocalString("EthernetDialogContent.LLCF"));
	labelMode.setText(GlobalResources.getLocalString("EthernetDialogContent.ModeLabel"));
	labelPinout.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI"));
	// Each container gets its own GridBagLayout. A GridBagLayout stores the constraints of the
	// components added through it, so the physical, QoS, MEP and timeout panels each keep a
	// separate one.
	setLayout(gridBagLayout1);
	panelPhysical.setLayout(gridBagLayout2);
	panelEfm.setLayout(gridBagLayout4);
	panelLlcfTrigger.setLayout(gridBagLayout4);
	// The MEP subpanel is a plain JPanel, not a titled subgroup. Making it transparent keeps it
	// looking like part of the LLCF trigger panel.
	panelLlcfMepTrigger.setLayout(new GridBagLayout());
	panelLlcfMepTrigger.setOpaque(false);
	panelQos.setLayout(new GridBagLayout());
	labelPriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority"));
	labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.Learn"));
	labelSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));
	checkBoxEfm.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfm"));
	labelEgressLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.OutLimitSize"));
	labelKbps1.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
	labelKbps2.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
	labelKbps3.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
	labelKbps4.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
	labelIngresLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitSize"));
	labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitType"));
	labelLowBwSize.setText(GlobalResources.getLocalString("EthernetDialogContent.LowBwSize"));
	labelRole.setText(GlobalResources.getLocalString("EthernetDialogContent.GPI"));
	labelLAGs.setText(GlobalResources.getLocalString("EthernetDialogContent.LAG"));
	labelL2InOutInst.setText(GlobalResources.getLocalString("EthernetDialogContent.L2InOutInst"));
	labelPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.Ports"));
	labelMeps.setText(GlobalResources.getLocalString("EthernetDialogContent.Meps"));
	labelMemberPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.MemberPorts"));
	labelMemberMeps.setText(GlobalResources.getLocalString("EthernetDialogContent.MemberMeps"));
	radioButtonCoarseEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse"));
	radioButtonFineEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine"));
	radioButtonCoarseIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse"));
	radioButtonFineIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine"));
	// The coarse and fine radio buttons forward their actions to this dialog through separate
	// adapters, one per button, for both egress and ingress.
	radioButtonCoarseEgress.addActionListener(new EthernetDialogContent_rb_coarseOut_actionAdapter(this));
	radioButtonFineEgress.addActionListener(new EthernetDialogContent_rb_fineOut_actionAdapter(this));
	panelPhysical.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Standart.Title"));
	panelLlcfTrigger.setTitle(GlobalResources.getLocalString("EthernetDialogContent.LlcfTrigger.Title"));
	panelEfm.setTitle(GlobalResources.getLocalString("EthernetDialogContent.EFM.Title"));
	panelQos.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Enhance.Title"));
	radioButtonCoarseIngress.addActionListener(new EthernetDialogContent_rb_coarseIn_actionAdapter(this));
	radioButtonFineIngress.addActionListener(new EthernetDialogContent_rb_fineIn_actionAdapter(this));
	// "comboBoxChanged" is the default action command of a JComboBox. Setting it here keeps any
	// listener that compares the command working.
	comboboxSchedule.setActionCommand("comboBoxChanged");
	note.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.ETHCPE1COnfigETHCPE2"));
	labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmMode"));
	labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmTimeout"));
	jcheckBoxOamTimeout.setText(GlobalResources.getLocalString("EthernetDialogContent.EnabelOamTimeout"));
	labelMin.setText(GlobalResources.getLocalString("EthernetDialogContent.min"));
	buttonAdd.setText(GlobalResources.getLocalString("EthernetDialogContent.Add"));
	buttonRemove.setText(GlobalResources.getLocalString("EthernetDialogContent.Remove"));
	buttonAddMep.setText(GlobalResources.getLocalString("EthernetDialogContent.AddMep"));
	buttonRemoveMep.setText(GlobalResources.getLocalString("EthernetDialogContent.RemoveMep"));
	labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifalias"));
	labelPvidCOS.setText(GlobalResources.getLocalString("EthernetDialogContent.PvidCOS"));
	labelnotePVIDcos.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.PvidCOSDefault"));
	textFieldFineEgress.setColumns(7);
	// The column count and the IntegerDocument length are kept equal (7 for egress, 6 for
	// ingress), so the field is as wide as the longest number it accepts. setDocument replaces the
	// field's existing document, so any text entered before this point is lost.
	textFieldFineEgress.setDocument(new IntegerDocument(7));
	textFieldFineIngress.setColumns(6);
	textFieldFineIngress.setDocument(new IntegerDocument(6));
	comboboxRole.addActionListener(new EthernetDialogContent_cb_gpi_actionAdapter(this));
	labelRed.setText(GlobalResources.getLocalString("EthernetDialogContent.Red"));
	labelEthLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.EthLeraning"));
	labelProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected"));
	comboboxProtected.setRenderer(rendererProtected);
	labelNote.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note"));
	labelNoteProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note.Mssg"));
	l_note.setText(GlobalResources.getLocalString("EthernetDialogContent.L3Priority.Note"));
	// The timeout subpanel has no border and takes no focus. It only lays out the timeout label,
	// combo and unit inside the EFM panel.
	jPanelOamTimeout.setBorder(null);
	jPanelOamTimeout.setRequestFocusEnabled(false);
	jPanelOamTimeout.setVerifyInputWhenFocusTarget(false);
	jPanelOamTimeout.setLayout(gridBagLayout3);
	checkBoxEfm.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		// The new state comes from the event instead of checkBoxEfm.isSelected(). ItemListener
		// fires for both SELECTED and DESELECTED, and this keeps each call consistent with the
		// change that caused it.
		boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
		efmEnabled(isSelected);
	    }
	});
	jcheckBoxOamTimeout.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		boolean isSelected = (evt.getStateChange() == ItemEvent.SELECTED);
		// The timeout combo, its label and the unit label are enabled or disabled together with
		// the checkbox.
		jComboBoxOamTimeout.setEnabled(isSelected);
		labelMin.setEnabled(isSelected);
		labelOamEfmTimeOut.setEnabled(isSelected);
		// Unchecking the timeout resets the combo to its first entry. The item count guard is
		// needed because setSelectedIndex(0) on an empty JComboBox throws
		// IllegalArgumentException, and the timeout combo gets no model here.
		if (!isSelected && jComboBoxOamTimeout.getItemCount() > 0) {
		    jComboBoxOamTimeout.setSelectedIndex(0);
		}
	    }
	});
	// An item listener fires twice for a single selection change, once for the deselected item and
	// once for the selected one. ethMacLearningNote therefore runs twice and must give the same
	// result both times.
	comboboxEthLearning.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		ethMacLearningNote();
	    }
	});
	buttonAdd.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addPortToList();
	    }
	});
	buttonRemove.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		removePort();
	    }
	});
	buttonAddMep.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addMepToList();
	    }
	});
	buttonRemoveMep.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		removeMep();
	    }
	});
	comboboxL2InOutInst.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		cbL2InOutItemStateChanged(evt);
	    }
	});
	// An action listener also fires when the selection is set in code, not only by the user.
	// Loading values into comboboxPriority therefore runs cbPriorityActionPreformed as well.
	comboboxPriority.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent evt) {
		cbPriorityActionPreformed();
	    }
	});
	// Labels get no top gap, while values get 2 px on top, so value controls line up vertically
	// with the text of their labels.
	Insets insetsLabels = new Insets(0, 5, 0, 0);
	Insets insetsValues = new Insets(2, 5, 0, 0);
	// rowCount tracks the current grid row of the physical panel. A new row needs only its
	// label/value pair followed by an increment, and the rows below move down automatically.
	int rowCount = 0;
	// physical panel
	panelPhysical.add(labelRole, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelPhysical.add(comboboxRole, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelIfalias, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelPhysical.add(textFielIfalias, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.BOTH, insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelMode, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	// The mode combo's weightx of 1.0 lets column 1 take the panel's spare width. Because fill is
	// NONE, the combo itself keeps its 90 px size.
	panelPhysical.add(comboboxMode, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelPinout, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelPhysical.add(comboboxPinout, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelFlowControl,
		new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsLabels, 0, 0));
	panelPhysical.add(comboboxFlowControl,
		new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelLlcf, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelPhysical.add(comboboxLlcf, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelBridgeLearning,
		new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsLabels, 0, 0));
	panelPhysical.add(comboboxBridgeLearning,
		new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelSchedule, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelPhysical.add(comboboxSchedule,
		new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelLAGs, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	// From the LAG row down, the value cells have weighty 1.0. Extra vertical space in the
	// physical panel is shared among these rows instead of sitting above or below the grid.
	panelPhysical.add(comboboxLAGs, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelProtected, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelPhysical.add(comboboxProtected, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValues, 0, 0));
	rowCount++;
	panelPhysical.add(labelEthLearning, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelPhysical.add(comboboxEthLearning, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValues, 0, 0));
	// The MAC filter note shares column 1 with the learning combo. Its left inset of
	// dimeCombo.width + 10 (90 + 10 = 100 px) pushes it just past the combo, so changing
	// dimeCombo's width also moves this note.
	panelPhysical.add(l_noteMacFilter, new GridBagConstraints(1, rowCount, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(2, dimeCombo.width + 10, 0, 0), 0, 0));
	rowCount++;
	panelPhysical.add(labelNote, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 5, -5, 0), 0, 0));
	// The negative left inset (-35) pulls the protected-ports message back toward the label
	// column. The -5 bottom inset on labelNote above lets the two lines sit tight together.
	panelPhysical.add(labelNoteProtected, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, new Insets(2, -35, 0, 0), 0, 0));
	// LLCF trigger panel
	panelLlcfTrigger.add(labelMemberPorts, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.BOTH, insetsValues, 0, 0));
	panelLlcfTrigger.add(textFieldPortMembers, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.BOTH, new Insets(2, 5, 0, 10), 0, 0));
	panelLlcfTrigger.add(buttonAdd,
		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsValues, 0, 0));
	panelLlcfTrigger.add(buttonRemove,
		new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsValues, 0, 0));
	panelLlcfTrigger.add(labelPorts,
		new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsLabels, 0, 0));
	panelLlcfTrigger.add(comboboxPorts,
		new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 5, 0, 10), 0, 0));
	// The MEP subpanel spans all four columns and two rows of the LLCF trigger panel, so its own
	// four-column grid lines up under the ports row above. It is set non-opaque earlier, so the
	// parent panel's background shows through it.
	panelLlcfTrigger.add(panelLlcfMepTrigger,
		new GridBagConstraints(0, 2, 4, 2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(5, 0, 0, 0), 0, 0));
	// LLCF meps mini panel
	panelLlcfMepTrigger.add(labelMemberMeps, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.BOTH, insetsValues, 0, 0));
	// The MEP members field has a 5 px top inset, not 2, which separates the MEP block from the
	// ports row above it.
	panelLlcfMepTrigger.add(textFieldMepMembers,
		new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(5, 5, 0, 10), 0, 0));
	panelLlcfMepTrigger.add(buttonAddMep,
		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsValues, 0, 0));
	panelLlcfMepTrigger.add(buttonRemoveMep,
		new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsValues, 0, 0));
	panelLlcfMepTrigger.add(labelMeps,
		new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insetsLabels, 0, 0));
	panelLlcfMepTrigger.add(comboboxMeps,
		new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 5, 0, 10), 0, 0));
	// EFM DIALOG
	panelEfm.add(checkBoxEfm, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelEfm.add(labelOamEfmMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
	// The OAM mode combo fills horizontally with 20 px on the left and 10 px on the right, so it
	// stretches with the EFM panel within those margins.
	panelEfm.add(comboboxOamEfmMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 10), 0, 0));
	panelEfm.add(jcheckBoxOamTimeout, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
	panelEfm.add(jPanelOamTimeout, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.BOTH, insetsLabels, 0, 0));
	// QOS DIALOG
	rowCount = 0;
	panelQos.add(labelPvidCOS, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	panelQos.add(comboPvidCOS, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	// The PVID COS note sits in the same cell as comboPvidCOS and spans 2 columns and 2 rows. Its
	// left inset of 95 moves it past the 80 px combo, plus a 15 px gap, so resizing the combo
	// means changing this inset too.
	panelQos.add(labelnotePVIDcos, new GridBagConstraints(1, rowCount, 2, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.BOTH, new Insets(0, 95, 25, 0), 0, 0));
	rowCount++;
	panelQos.add(labelPriority, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelQos.add(comboboxPriority, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
	panelQos.add(labelL2Priority, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	rowCount++;
	panelQos.add(l_note, new GridBagConstraints(0, rowCount, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
	rowCount++;
	panelQos.add(labelRed, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelQos.add(comboboxRed, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
	rowCount++;
	panelQos.add(labelIngressLimitType, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	panelQos.add(comboboxIIngressLimitType, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
	rowCount++;
	panelQos.add(labelIngresLimitSize, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsLabels, 0, 0));
	rowCount++;
	// Ingress limit size is set either by the coarse combo or by the fine text field. Each choice
	// has its own row with a Kbps unit label in column 2.
	panelQos.add(radioButtonCoarseIngress, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValues, 0, 0));
	panelQos.add(comboboxIngressLimitSize,
		new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
	// The unit labels carry weightx 1.0 so that spare width goes to the right of the units and the
	// values stay next to their buttons.
	panelQos.add(labelKbps2, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	rowCount++;
	panelQos.add(radioButtonFineIngress, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	panelQos.add(textFieldFineIngress, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	panelQos.add(labelKbps1, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));
	// OAM TIMEOUT
	jPanelOamTimeout.add(labelOamEfmTimeOut, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
	// The left inset of 73 px on the timeout combo sets its horizontal position inside the
	// subpanel. Changing the label text length may need a matching change here.
	jPanelOamTimeout.add(jComboBoxOamTimeout, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(2, 73, 0, 0), 0, 0));
	// The unit label has weightx 1.0, so it absorbs the row's spare width and the label and combo
	// stay on the left.
	jPanelOamTimeout.add(labelMin, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, insetsValues, 0, 0));

	// MAIN DIALOG
	add(panelLlcfTrigger, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	add(panelPhysical, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	add(panelEfm, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));
	add(note, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(3, 0, 0, 0), 0, 0));
	add(panelQos, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));
    }
}
