package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.DialogContent;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;

/**
 * Dialog content for an extended rule. The IP ToS label, combo, mask and DSCP/ToS note are shared
 * Swing components that only one panel can hold at a time, so the init methods move them between
 * the basic external group and the L3 group.
 */
public class RuleExtendedMLNgnDialogContent extends DialogContent {
	// Categories panels

	private final DialogSubGroupPanel panelGroupExternalComplex = new DialogSubGroupPanel();
	private final JPanel panelGroupExternalBasic = new JPanel();
	private final DialogSubGroupPanel panelGroupInternal = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL2 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3 = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelGroupL3new = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelComplexFilters = new DialogSubGroupPanel();

	// External basic
	private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();

	private final DialogPlainLabel labelPort = new DialogPlainLabel();
	private final DialogComboBox comboPort = new DialogComboBox();

	private final DialogPlainLabel labelExtCos = new DialogPlainLabel();
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();

	private final DialogPlainLabel labelExtVid = new DialogPlainLabel();
	private final DialogTextField textFieldExtVid = new DialogTextField();
	private final DialogComboBox comboExtVidMask = new DialogComboBox();
	private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();

	// Internal
	private final DialogPlainLabel labelIntCos = new DialogPlainLabel();
	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();

	private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
	private final DialogComboBox comboIntVidMask = new DialogComboBox();
	private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
	private final DialogTextField textFieldIntVid = new DialogTextField();
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();

	// L2
	private final DialogPlainLabel labelDestMac = new DialogPlainLabel();
	private final DialogTextField textFieldDestMac = new DialogTextField();
	private final DialogPlainLabel labelDestMacMask = new DialogPlainLabel();
	private final DialogTextField textFieldDestMacMask = new DialogTextField();

	private final DialogPlainLabel labelSrcMac = new DialogPlainLabel();
	private final DialogTextField textFieldSrcMac = new DialogTextField();
	private final DialogPlainLabel labelSrcMacMask = new DialogPlainLabel();
	private final DialogTextField textFieldSrcMacMask = new DialogTextField();

	// L3
	private final DialogPlainLabel labelIpTos = new DialogPlainLabel();
	private final DialogComboBox comboIpTos = new DialogComboBox();
	private final DialogPlainLabel labelIpTosMask = new DialogPlainLabel();
	private final DialogComboBox comboIpTosMask = new DialogComboBox();

	private final DialogPlainLabel labelIpDest = new DialogPlainLabel();
	private final DialogTextField textFieldIpDest = new DialogTextField();
	private final DialogPlainLabel labelIpDestMask = new DialogPlainLabel();
	private final DialogTextField textFieldIpDestMask = new DialogTextField();

	private final DialogPlainLabel labelIpSrc = new DialogPlainLabel();
	private final DialogTextField textFieldIpSrc = new DialogTextField();
	private final DialogPlainLabel labelIpSrcMask = new DialogPlainLabel();
	private final DialogTextField textFieldIpSrcMask = new DialogTextField();

	private final DialogPlainLabel labelTransport = new DialogPlainLabel();
	private final DialogComboBox comboTransport = new DialogComboBox();
	private final DialogPlainLabel noteTransport = new DialogPlainLabel();

	private final DialogComboBox comboTransportMask = new DialogComboBox();

	// Port 802.1Q VLAN Translation
	private final DialogPlainLabel labelVlanTranslationPort = new DialogPlainLabel(
			GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
	private final DialogPlainLabel labelVlanTranslationPortStatus = new DialogPlainLabel();

	// Stacked VLAN
	private final DialogPlainLabel labelStackedVlan = new DialogPlainLabel(
			GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.StackedVlan"));
	private final DialogPlainLabel labelStackedVlanValue = new DialogPlainLabel();

	private DialogNoteLabel labelDscpTosNote = new DialogNoteLabel();

	// Auxiliary

	private void initExtBasicPanelGroup() {
		panelGroupExternalComplex.remove(labelExtCos);
		panelGroupExternalComplex.remove(comboExtCos);
		panelGroupExternalComplex.remove(labelExtCosBitsMask);
		panelGroupExternalComplex.remove(comboExtCosMask);
		panelGroupExternalComplex.remove(checkBoxExtVidAny);
		panelGroupExternalComplex.remove(labelExtVid);
		panelGroupExternalComplex.remove(textFieldExtVid);
		panelGroupExternalComplex.remove(labelExtVidBitsMask);
		panelGroupExternalComplex.remove(comboExtVidMask);

		panelComplexFilters.remove(labelPort);
		panelComplexFilters.remove(comboPort);
		panelComplexFilters.remove(labelVlanTranslationPort);
		panelComplexFilters.remove(labelVlanTranslationPortStatus);
		panelComplexFilters.remove(labelStackedVlan);
		panelComplexFilters.remove(labelStackedVlanValue);

		panelGroupL3.remove(labelIpTos);
		panelGroupL3.remove(comboIpTos);
		panelGroupL3.remove(labelIpTosMask);
		panelGroupL3.remove(comboIpTosMask);
		// The note is removed from both L3 panels here, so it ends up placed once, in the basic
		// group, at the end of this method.
		panelGroupL3.remove(labelDscpTosNote);

		panelGroupL3new.remove(labelIpTos);
		panelGroupL3new.remove(comboIpTos);
		panelGroupL3new.remove(labelIpTosMask);
		panelGroupL3new.remove(comboIpTosMask);
		panelGroupL3new.remove(labelDscpTosNote);

		// The same labels get different text depending on which layout holds them. The basic group
		// uses the "FromBasic" wording, and initL3GroupPanel sets the plain wording again.
		labelExtCos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.ExtCosFromBasic"));
		labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTosFromBasic"));

		Insets insetsLabels = new Insets(2, 5, 0, 0);
		Insets insetsValues = new Insets(2, 5, 0, 5);

		// One constraints object is reused for every add. GridBagLayout copies the constraints on
		// each add, so each field changed later in this method only affects components added after
		// that change. Anything not reset here carries over from the previous component.
		GridBagConstraints grids = new GridBagConstraints(0, 0, 8, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insetsLabels, 0, 0);

		JPanel panelPort = new JPanel(new GridBagLayout());
		JPanel panelVlan = new JPanel(new GridBagLayout());
		panelPort.setOpaque(false);
		panelVlan.setOpaque(false);

		// noteVidRx is a field declared after the constructors and field initialisers above it.
		// Field initialisers run in textual order before any method call, so it is already set
		// when this method runs.
		panelPort.add(noteVidRx, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = insetsLabels;
		grids.weightx = 0.0;
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 1;
		panelPort.add(labelPort, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelPort.add(comboPort, grids);
		// gridx is advanced twice so column 3 of the port row stays empty as a spacer between the
		// port combo and the VLAN translation labels.
		grids.gridx++;
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		panelPort.add(labelVlanTranslationPort, grids);
		grids.gridx++;
		panelPort.add(labelVlanTranslationPortStatus, grids);
		grids.gridx++;
		panelPort.add(labelStackedVlan, grids);
		grids.gridx++;
		panelPort.add(labelStackedVlanValue, grids);

		grids.gridx = 0;
		grids.gridy = 0;
		// The negative left inset pulls the VLAN label left, making up for the inset of the
		// surrounding basic panel so it lines up with the port label above it.
		grids.insets = new Insets(5, -20, 0, 0);
		grids.weightx = 0.0;
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 1;
		panelVlan.add(labelExtVid, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelVlan.add(checkBoxExtVidAny, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelVlan.add(textFieldExtVid, grids);
		grids.gridx++;
		grids.insets = insetsLabels;
		panelVlan.add(labelExtVidBitsMask, grids);
		grids.gridx++;
		grids.insets = insetsLabels;
		panelVlan.add(comboExtVidMask, grids);

		// gridx, gridy, fill and gridwidth are reset before placing the nested panels in the outer
		// group, because the values from panelVlan would otherwise carry over. The port row spans
		// 8 columns; the VLAN row spans 5.
		grids.gridx = 0;
		grids.gridy = 0;
		grids.gridwidth = 8;
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelGroupExternalBasic.add(panelPort, grids);
		grids.gridy++;
		grids.gridwidth = 5;
		panelGroupExternalBasic.add(panelVlan, grids);
		grids.gridy++;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsLabels;
		panelGroupExternalBasic.add(radioButtonByL2, grids);
		// Each radio button takes columns 0 to 1, so its label and combos start at column 2 and
		// line up in both the L2 and L3 rows.
		grids.gridx += 2;
		grids.insets = insetsLabels;
		grids.gridwidth = 1;
		panelGroupExternalBasic.add(labelExtCos, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelGroupExternalBasic.add(comboExtCos, grids);
		grids.gridx++;
		grids.insets = insetsLabels;
		panelGroupExternalBasic.add(labelExtCosBitsMask, grids);
		grids.gridx++;
		panelGroupExternalBasic.add(comboExtCosMask, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.gridwidth = 2;
		panelGroupExternalBasic.add(radioButtonByL3, grids);
		grids.gridx += 2;
		grids.gridwidth = 1;
		panelGroupExternalBasic.add(labelIpTos, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelGroupExternalBasic.add(comboIpTos, grids);
		grids.gridx++;
		grids.insets = insetsLabels;
		// weightx becomes 1.0 only from the ToS mask onward. The extra horizontal space therefore
		// goes to the right-hand columns, not between the radio button and its label.
		grids.weightx = 1.0;
		panelGroupExternalBasic.add(labelIpTosMask, grids);
		grids.gridx++;
		panelGroupExternalBasic.add(comboIpTosMask, grids);
		// Skipping one column puts the note at column 7. Its gridheight of 2 and fill BOTH let it
		// sit beside the final row. No add comes after it, so the changed anchor and height go no
		// further.
		grids.gridx += 2;
		grids.insets = new Insets(0, 10, 0, 0);
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.CENTER;
		grids.gridheight = 2;
		panelGroupExternalBasic.add(labelDscpTosNote, grids);
	}

	/**
	 * Lays out the internal CoS and VID controls in one row of nine columns, from column 0 to
	 * column 8. All of them share weightx 1.0, so the spare width is spread across every column.
	 */
	private void initInternalGroupPanel() {
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0);
		// panelInt is set up but never added to anything. The controls go straight into
		// panelGroupInternal.
		JPanel panelInt = new JPanel();
		panelInt.setOpaque(false);
		panelInt.setLayout(new GridBagLayout());

		panelGroupInternal.add(labelIntCos, grids);
		grids.gridx++;
		panelGroupInternal.add(comboIntCos, grids);
		grids.gridx++;
		panelGroupInternal.add(labelIntCosMask, grids);
		grids.gridx++;
		panelGroupInternal.add(comboIntCosMask, grids);
		grids.gridx++;
		panelGroupInternal.add(labelIntVid, grids);
		grids.gridx++;
		panelGroupInternal.add(checkBoxIntVidAny, grids);
		grids.gridx++;
		panelGroupInternal.add(textFieldIntVid, grids);
		grids.gridx++;
		panelGroupInternal.add(labelIntVidMask, grids);
		grids.gridx++;
		panelGroupInternal.add(comboIntVidMask, grids);

	}

	/**
	 * Two rows for destination and source MAC, each with its mask. Only the value columns (1 and
	 * 3) have weight, so the labels keep their natural width.
	 */
	private void initL2GroupPanel() {
		int rowCount = 0;
		panelGroupL2.add(labelDestMac, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(textFieldDestMac, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(labelDestMacMask, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(textFieldDestMacMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

		rowCount++;
		panelGroupL2.add(labelSrcMac, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(textFieldSrcMac, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(labelSrcMacMask, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGroupL2.add(textFieldSrcMacMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	}

	/**
	 * Puts the IP ToS controls into the L3 group. They are first taken out of the basic external
	 * group, because initExtBasicPanelGroup may have placed them there and a component can only
	 * have one parent.
	 */
	private void initL3GroupPanel() {
		panelGroupExternalBasic.remove(labelIpTos);
		panelGroupExternalBasic.remove(comboIpTos);
		panelGroupExternalBasic.remove(labelIpTosMask);
		panelGroupExternalBasic.remove(comboIpTosMask);
		panelGroupExternalBasic.remove(labelDscpTosNote);

		// Brings back the plain ToS wording in place of the "FromBasic" text set by the basic
		// layout.
		labelIpTos.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.IpTos"));

		// The ToS row starts at row 1. Row 0 is left for the DSCP/ToS note, which starts at row 0
		// and spans rows 0 and 1.
		int rowCount = 1;
		panelGroupL3.add(labelIpTos, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboIpTos, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpTosMask, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboIpTosMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 3, 0, 0), 0, 0));
		// The note fills columns 4 to 6 across rows 0 and 1. That is the same width as the IP mask
		// columns below it (4, and 5 to 6), so the right edge lines up.
		panelGroupL3.add(labelDscpTosNote, new GridBagConstraints(4, 0, 3, 2, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

		rowCount++;
		panelGroupL3.add(labelIpDest, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		// Address fields span columns 1 to 3 and fill horizontally, so their width matches the ToS
		// combo plus mask columns in the row above.
		panelGroupL3.add(textFieldIpDest, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpDestMask, new GridBagConstraints(4, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 6, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpDestMask, new GridBagConstraints(5, rowCount, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 3), 0, 0));

		rowCount++;
		panelGroupL3.add(labelIpSrc, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpSrc, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelIpSrcMask, new GridBagConstraints(4, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 6, 0, 0), 0, 0));
		panelGroupL3.add(textFieldIpSrcMask, new GridBagConstraints(5, rowCount, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 3), 0, 0));

		rowCount++;
		panelGroupL3.add(labelTransport, new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboTransport, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(labelTransportMask, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0));
		panelGroupL3.add(comboTransportMask, new GridBagConstraints(3, rowCount, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 3, 0, 0), 0, 0));
		// The transport note spans two rows from the transport row and fills its cell. No
		// component is placed in the row after it.
		panelGroupL3.add(noteTransport, new GridBagConstraints(4, rowCount, 3, 2, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 6, 0, 0), 0, 0));

		// Only one L3 layout is shown at a time. This method fills panelGroupL3, so
		// panelGroupL3new is hidden.
		panelGroupL3new.setVisible(false);
		panelGroupL3.setVisible(true);
	}

	/**
	 * Declared last but used by initExtBasicPanelGroup. As an instance field initialiser it is
	 * already assigned before any method of this class runs.
	 */
	private DialogNoteLabel noteVidRx = new DialogNoteLabel(
			GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Note.VidRxPortFilter"));

}
