package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.InnerDialogContent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges {

	private final DialogPlainLabel labelPinout = new DialogPlainLabel();
	private final DialogPlainLabel labelCascademaster = new DialogPlainLabel();
	private final DialogComboBox comboboxCascademaster = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelMode = new DialogPlainLabel();
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class); 
	private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class); 
	private final DialogPlainLabel labelFlowControl = new DialogPlainLabel();
	private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class); 
	private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
	private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class); 
	private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
	private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class); 
	private final DialogPlainLabel labelSchedule = new DialogPlainLabel();
	private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
	private final DialogPlainLabel labelRole = new DialogPlainLabel();
	private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);
	private final DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelEfm = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();
	private final JPanel panelLlcfMepTrigger = new JPanel();

	private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
	private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
	private final DialogPlainLabel labelMin = new DialogPlainLabel();

	private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
	private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();

	private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class); 

	private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
	private final DialogComboBox comboboxLAGs = new DialogComboBox();
	private final DialogPlainLabel labelLAGsWarning = new DialogPlainLabel();

	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DialogPlainLabel labelPorts = new DialogPlainLabel();
	private final DialogComboBox comboboxPorts = new DialogComboBox();
	private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
	private final DialogTextField textFieldPortMembers = new DialogTextField();
	
	private final DynamicButton buttonAddMep = new DynamicButton();
	private final DynamicButton buttonRemoveMep = new DynamicButton();
	private final DialogPlainLabel labelMeps = new DialogPlainLabel();
	private final DialogComboBox comboboxMeps = new DialogComboBox();
	private final DialogPlainLabel labelMemberMeps = new DialogPlainLabel();
	private final DialogTextField textFieldMepMembers = new DialogTextField();

	private final DialogPlainLabel labelIfalias = new DialogPlainLabel();
	private final DialogTextField textFielIfalias = new DialogTextField();
	private DialogPlainLabel labelProtected = new DialogPlainLabel();
	private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);

	private final DialogBoldLabel labelNote = new DialogBoldLabel();
	private DialogPlainLabel labelNoteProtected = new DialogPlainLabel();
	
	private final JTextArea l_noteMacFilter = new JTextArea();
	
	private DialogPlainLabel labelLldpState = new DialogPlainLabel();
	private DialogComboBox comboboxLldpState = new DialogComboBox(BoolYN.class);
	
	/**
	 * These three labels read their localized text during construction, so GlobalResources must be
	 * able to serve these keys before an instance is created.
	 */
	private DialogPlainLabel labelVlanMap = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
	private DialogComboBox comboboxVlanMap = new DialogComboBox(BoolYN.class);
	
	private DialogPlainLabel labelOuterTagTagType = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.OuterTagTagType"));
	private DialogComboBox comboboxOuterTagTagTypeValue = new DialogComboBox();
	private DialogPlainLabel labelInnerTagTagType = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.InnerTagTagType"));
	private DialogComboBox comboboxInnerTagTagTypeValue = new DialogComboBox();
	
	/**
	 * Row 0 holds the EFM check box alone. Row 1 holds the mode label and combo, then the timeout
	 * check box, its combo and labelMin. Columns 1 and 4 carry weightx 1 and so split any extra
	 * width. insetsLabels is used only for the check box; the mode label has a fixed 10-pixel
	 * indent under it.
	 */
	protected void createEfmOamPanel(Insets insetsLabels, Insets insetsValues) {		
		this.panelEfm.add(this.checkBoxEfm, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));	
		this.panelEfm.add(this.labelOamEfmMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));	
		this.panelEfm.add(this.comboboxOamEfmMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 10), 0, 0));	

		this.panelEfm.add(this.jcheckBoxOamTimeout, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0));	
		this.panelEfm.add(this.jComboBoxOamTimeout, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0));		
		this.panelEfm.add(this.labelMin, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0));		
	}

	private void createPanelPhysical(Dimension dimeCombo) {
		Insets insetsLabels = new Insets(0, 5, 2, 0);
		Insets insetsValues = new Insets(2, 5, 2, 0);
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

		// One mutable constraints object is reused for every cell. GridBagLayout copies it on each
		// add, so later edits do not move cells already placed. Any field set for one cell, such
		// as gridwidth or the weights, stays in force for all later cells until it is reset.
		grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0);
		//Role
		panelPhysical.add(labelRole, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxRole, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Alias
		panelPhysical.add(labelIfalias, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(textFielIfalias, grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Mode
		panelPhysical.add(labelMode, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxMode, grids);
		// There is no gridx step here, so the warning shares the Mode combo's cell. The 120-pixel
		// left inset pushes its text to the right of the combo. Spanning 3 columns lets it run
		// over the columns that hold Cascade master on the next row.
		grids.insets = new Insets(0, 120, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 3;
		panelPhysical.add(labelLAGsWarning, grids);
		// Reset so the rows below occupy single columns again.
		grids.gridwidth = 1;
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Pin out
		panelPhysical.add(labelPinout, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxPinout, grids);
		// Pin out and Cascade master share one row, in columns 0-1 and 2-3.
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Cascade master
		panelPhysical.add(labelCascademaster, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxCascademaster, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Flow control
		panelPhysical.add(labelFlowControl, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxFlowControl, grids);		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//LLCF
		panelPhysical.add(labelLlcf, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxLlcf, grids);		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Bridge learning
		panelPhysical.add(labelBridgeLearning, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxBridgeLearning, grids);		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//LLDP state
		panelPhysical.add(labelLldpState, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxLldpState, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Scheduler
		panelPhysical.add(labelSchedule, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxSchedule, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		// From the LAGs row on, labels take weight 0 and value widgets weight 1 on both axes.
		// Extra width therefore goes to the value column, and extra height is shared among these
		// rows.
		grids.weightx = 0;
		grids.weighty = 0;
		//LAGs
		panelPhysical.add(labelLAGs, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;		
		grids.weightx = 1;
		grids.weighty = 1;	
		panelPhysical.add(comboboxLAGs, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		grids.weightx = 0;
		grids.weighty = 0;
		//Protected
		panelPhysical.add(labelProtected, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;		
		grids.weightx = 1;
		grids.weighty = 1;	
		panelPhysical.add(comboboxProtected, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		grids.weightx = 0;
		grids.weighty = 0;
		//Eth learning
		panelPhysical.add(labelEthLearning, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;		
		grids.weightx = 1;
		grids.weighty = 1;	
		panelPhysical.add(comboboxEthLearning, grids);
		
        // The note stays in the Eth learning combo's cell, with a left inset of the combo width
        // plus 10. For a 100-pixel combo the note starts 110 pixels in, just past the combo.
        // RELATIVE width makes it run to the next-to-last column.
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.anchor = GridBagConstraints.WEST;
        grids.insets = new Insets(2, dimeCombo.width + 10, 0, 0);
        grids.weightx = 0;
        grids.weighty = 1;
        grids.gridwidth = GridBagConstraints.RELATIVE;
		panelPhysical.add(l_noteMacFilter, grids);
		// gridwidth is still RELATIVE and weighty still 1 from the note, so both tag-type rows
		// inherit them until the reset below.
		grids.gridy++;
		grids.gridx = 0;
		grids.insets = insetsLabels;
		grids.fill = GridBagConstraints.NONE;
		this.panelPhysical.add (labelOuterTagTagType, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		this.panelPhysical.add (this.comboboxOuterTagTagTypeValue, grids);		
		
		grids.gridy++;
		grids.gridx = 0;
		grids.insets = insetsLabels;
		this.panelPhysical.add (labelInnerTagTagType, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		this.panelPhysical.add (this.comboboxInnerTagTagTypeValue, grids);
		
		// Back to single-column cells for the VLAN map row and the note row.
		grids.gridwidth = 1;
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		grids.weightx = 0;
		grids.weighty = 0;
		panelPhysical.add(labelVlanMap, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;		
		grids.weightx = 1;
		grids.weighty = 1;	
		panelPhysical.add(comboboxVlanMap, grids);
		
		grids.gridwidth = 1;
		grids.gridx = 0;
		grids.gridy++;				
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.weightx = 0;
		grids.weighty = 0;
		// The -5 bottom inset on the bold label and the -35 left inset on the second label draw
		// the two notes together. The second label starts 35 pixels left of column 1's start,
		// toward the bold label.
		grids.insets = new Insets(0, 5, -5, 0);
		panelPhysical.add(labelNote, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.weightx = 1;
		grids.weighty = 1;	
		grids.insets = new Insets(2, -35, 0, 0);
		panelPhysical.add(labelNoteProtected, grids);
	}

	/**
	 * Port trigger rows go in panelLlcfTrigger. The MEP rows go in panelLlcfMepTrigger, which is
	 * itself placed as a single cell of the outer panel.
	 */
	private void createPanelLLCF () {
		Insets insetsLabels = new Insets(0, 5, 0, 0);
		Insets insetsValues = new Insets(2, 5, 0, 0);
		GridBagConstraints grids = new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insetsValues, 0, 0);
		//Members
		this.panelLlcfTrigger.add(labelMemberPorts, grids);
		grids.gridx++;
		grids.gridwidth = 3;
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = new Insets(2, 5, 0, 10);
		this.panelLlcfTrigger.add(this.textFieldPortMembers, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = insetsValues;
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfTrigger.add(this.buttonAdd, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfTrigger.add(this.buttonRemove, grids);
		grids.gridx++;
		grids.insets = insetsLabels;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfTrigger.add(this.labelPorts, grids);
		grids.gridx++;
		grids.insets = new Insets(2, 5, 0, 10);
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		// Only the last column takes extra width, which keeps the buttons and label at their
		// preferred size.
		grids.weightx = 1;
		this.panelLlcfTrigger.add(this.comboboxPorts, grids);

		// weightx 1 from the Ports combo still applies here. The MEP panel spans all 4 columns and
		// 2 rows and fills them.
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = new Insets(5, 0, 0, 0);
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 4;
		grids.gridheight = 2;
		this.panelLlcfTrigger.add(this.panelLlcfMepTrigger, grids);
		
		// Fresh constraints for the inner panel, so the span, height and weight left over from the
		// outer grid do not carry into it.
		grids = new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insetsValues, 0, 0);
		//Meps
		this.panelLlcfMepTrigger.add(labelMemberMeps, grids);
		grids.gridx++;
		grids.gridwidth = 3;
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.WEST;
		// The MEP members field is indented 20 pixels, further than the port members field.
		grids.insets = new Insets(5, 20, 0, 10);
		this.panelLlcfMepTrigger.add(this.textFieldMepMembers, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = insetsValues;
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfMepTrigger.add(this.buttonAddMep, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfMepTrigger.add(this.buttonRemoveMep, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfMepTrigger.add(this.labelMeps, grids);
		grids.gridx++;
		grids.insets = new Insets(2, 5, 0, 10);
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.weightx = 1;
		this.panelLlcfMepTrigger.add(this.comboboxMeps, grids);
	}
	
	private void createPanelQos() {
		Insets insetsLabels = new Insets(0, 5, 0, 0);
		Insets insetsValues = new Insets(2, 5, 0, 0);
		// Weights start at 1 on both axes, so every cell shares extra space unless this is
		// changed.
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0);

		//pvid
		this.panelQos.add(this.labelPvidCOS,grids);
		grids.gridx++;
		this.panelQos.add(this.comboPvidCOS,grids);

		// Still at gridx 1, row 0, so the note shares the PVID combo's cell and starts 95 pixels
		// in to clear it. It spans 2 columns and 2 rows, and the 25-pixel bottom inset keeps space
		// below it.
		grids.insets = new Insets(0, 95, 25, 0);
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.gridwidth = 2;
		grids.gridheight = 2;
		this.panelQos.add(this.labelnotePVIDcos,grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.insets = insetsLabels;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		// Reset so the DEI row does not inherit the note's span.
		grids.gridwidth = 1;
		grids.gridheight = 1;
		grids.weightx = 1;
		panelQos.add(labelCmByDei, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsValues;
		panelQos.add(comboboxCmByDei, grids);
		
		
		
		grids.gridy++;
		grids.gridx = 0;
		grids.insets = insetsLabels;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 1;
		grids.gridheight = 1;
		grids.weightx = 1;
		panelQos.add(labelPriority, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsValues;
		panelQos.add(comboboxPriority, grids);
		// labelL2Priority sits in column 2, beside the priority combo.
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		panelQos.add(labelL2Priority, grids);
		grids.gridy++;
		grids.gridx = 0;
		// l_note spans all 3 columns. That width is not reset before the Red label and combo, so
		// it still applies to them.
		grids.gridwidth = 3;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = insetsValues;
		panelQos.add(l_note, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsLabels;
		panelQos.add(labelRed, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		panelQos.add(comboboxRed, grids);

		//Rate limit
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = insetsLabels;
		grids.anchor = GridBagConstraints.WEST;
		panelQos.add(labelIngressLimitType, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		// gridx stays 0, so the combo goes into the label's own cell. A 125-pixel left inset
		// starts it past the label text, and it spans 2 columns.
		grids.insets = new Insets(2, 125, 0, 0);
		grids.gridwidth = 2;
		this.panelQos.add(comboboxIIngressLimitType, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.BOTH;
		grids.insets = insetsLabels;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 2;
		panelQos.add(this.noteIngressRateLimitType, grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsLabels;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 1;
		// The size label gets its own row. The coarse and fine radio buttons follow on separate
		// rows, each with its value widget in column 1.
		this.panelQos.add(labelIngresLimitSize,grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsValues;
		grids.anchor = GridBagConstraints.WEST;
		this.panelQos.add(this.radioButtonCoarseIngress,grids);		
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		this.panelQos.add(this.comboboxIngressLimitSize, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		// The unit label shares the size combo's cell, offset 80 pixels to its right.
		grids.insets = new Insets(5, 80, 0, 0);
		this.panelQos.add(labelKbpsCoarseIngress2, grids);

		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsValues;
		grids.anchor = GridBagConstraints.NORTHWEST;
		this.panelQos.add(this.radioButtonFineIngress, grids);		
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		this.panelQos.add(this.textFieldFineIngress, grids);		
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		// Likewise for the fine text field, with a 95-pixel offset.
		grids.insets = new Insets(5, 95, 0, 0);
		grids.weightx = 1;
		this.panelQos.add(this.labelKbpsIngress1, grids);

	}

}
