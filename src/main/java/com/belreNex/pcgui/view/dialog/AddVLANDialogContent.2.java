package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CEthAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.view.DialogContent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class AddVLANDialogContent extends DialogContent {
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
	private final JPanel panelHsls = new JPanel();
	private final CustomScrollPane scrollPanelHsls = new CustomScrollPane();
	private final JPanel panelGeneral = new JPanel();
	private final JPanel panelPorts = new JPanel();
	private final DialogSubGroupPanel panelPeer = new DialogSubGroupPanel();
	private final DialogBoldLabel labelVid = new DialogBoldLabel();
	private final DialogTextField textFieldVid = new DialogTextField();
	private final DialogBoldLabel labelName = new DialogBoldLabel();
	private final DialogTextField textFieldName = new DialogTextField();

	private final DialogTextField textFieldStartVid = new DialogTextField();

	private final DialogBoldLabel labelEndVid = new DialogBoldLabel();
	private final DialogTextField textFieldEndVid = new DialogTextField();

	private final EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();
	private final EnumerationButtonGroup buttonGroupVidGroup = new EnumerationButtonGroup();

	private final DialogBoldLabel labelPortTagged = new DialogBoldLabel();
	private final DialogBoldLabel labelPortUntagged = new DialogBoldLabel();
	private final DialogBoldLabel labelPortStacked = new DialogBoldLabel();

	private final DialogBoldLabel labelLAGTagged = new DialogBoldLabel();
	private final DialogBoldLabel labelLAGUntagged = new DialogBoldLabel();
	private final DialogBoldLabel labelLAGStacked = new DialogBoldLabel();

	private final DialogBoldLabel labelGbeTagged = new DialogBoldLabel();
	private final DialogBoldLabel labelGbeUntagged = new DialogBoldLabel();
	private final DialogBoldLabel labelGbeStacked = new DialogBoldLabel();


	private final DialogBoldLabel labelHslTagged = new DialogBoldLabel();
	private final DialogBoldLabel labelHslUntagged = new DialogBoldLabel();
	private final DialogBoldLabel labelCpeStacked = new DialogBoldLabel();

	private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();

	private final EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonColanTagged = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonColanStacked = new EnumerationRadioButton();
	private final EnumerationButtonGroup colanGroup = new EnumerationButtonGroup();

	private final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
	private final MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];


	private final EnumerationRadioButton[] radioButtonPortUntagged = new EnumerationRadioButton[10];
	private final EnumerationRadioButton[] radioButtonPortTagged = new EnumerationRadioButton[10];
	private final EnumerationRadioButton[] radioButtonPortStacked = new EnumerationRadioButton[10];


	private final EnumerationRadioButton[] radioButtonLAGUntagged = new EnumerationRadioButton[5];
	private final EnumerationRadioButton[] radioButtonLAGTagged = new EnumerationRadioButton[5];
	private final EnumerationRadioButton[] radioButtonLAGStacked = new EnumerationRadioButton[5];


	private final EnumerationButtonGroup[] portGroup = new EnumerationButtonGroup[10];
	private final EnumerationButtonGroup[] lagGroup = new EnumerationButtonGroup[5];


	private final MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];
	private final EnumerationRadioButton[] radioButtonGbeUntagged = new EnumerationRadioButton[1];
	private final EnumerationRadioButton[] radioButtonGbeTagged = new EnumerationRadioButton[1];
	private final EnumerationRadioButton[] radioButtonGbeStacked = new EnumerationRadioButton[10];
	private final EnumerationButtonGroup[] GBEGroup = new EnumerationButtonGroup[1];


	private final MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
	private final MultiValueCheckBox checkboxSelectAllHSL = new MultiValueCheckBox(true);
	private final EnumerationRadioButton[] radioButtonHslUntagged = new EnumerationRadioButton[128];
	private final EnumerationRadioButton[] radioButtonHslTagged = new EnumerationRadioButton[128];
	private final EnumerationRadioButton[] radioButtonHslStacked = new EnumerationRadioButton[128];
	private final EnumerationButtonGroup[] CPEGroup = new EnumerationButtonGroup[128];

	private final MultiValueCheckBox checkboxUntagged = new MultiValueCheckBox();

	private final MultiValueCheckBox checkboxSameValues = new MultiValueCheckBox();

	// Builds the layout: general VLAN settings, port/GBE/LAG membership and the scrollable HSL rows.
	private void jbInit() throws Exception {
		// One GridBagLayout instance serves both this panel and panelGeneral. GridBagLayout stores
		// constraints per component, so sharing works as long as no component is added to both
		// containers.
		this.setLayout(gridBagLayout1);
		// panelGeneral takes the same layout object as its parent. A separate instance is only
		// needed if the two containers must ever hold the same component.
		panelGeneral.setLayout(gridBagLayout1);
		panelGeneral.setOpaque(false);
		// A default GridLayout has one row, so its children are laid out side by side in
		// equal-width columns.
		panelPorts.setLayout(new GridLayout());
		panelPorts.setOpaque(false);
		panelHsls.setLayout(gridBagLayout2);
		comboIgmpSnoop.setRenderer(igmpComboBoxRenderer);
		scrollPanelHsls.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Title", TitledBorder.DEFAULT_JUSTIFICATION,
			TitledBorder.DEFAULT_POSITION, UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
			UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
		scrollPanelHsls.setOpaque(false);
		// The viewport background is set separately because the scroll pane is non-opaque. Without
		// it, the empty area below the rows would not match the dialog background.
		scrollPanelHsls.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelHsls.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scrollPanelHsls.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		scrollPanelHsls.getCorner("UPPER_RIGHT_CORNER").setBackground(
			UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));

		panelPeer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));
		radioButtonSingleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
		radioButtonRangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
		labelVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
		labelEndVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));

		radioButtonSingleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		radioButtonRangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));

		radioButtonSingleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		radioButtonRangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));

		labelName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
		// The end VID field starts disabled because single-VID mode is selected by default below.
		textFieldEndVid.setEnabled(false);
		checkboxSelectAllHSL.setText("Select All");
		labelDstPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.DestPort"));
		checkboxUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));

		labelPortTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		labelPortUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelPortStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));

		labelGbeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		labelGbeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelGbeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));


		labelHslTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		labelHslUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelCpeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));

		labelLAGTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		labelLAGUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelLAGStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));

		labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
		labelIgmpSnoop.setText(GlobalResources.getLocalString("AddVLANDialogContent.IgmpSnoop"));
		labelProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Label.IsolatedPorts"));
		noteProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Protected.Note.Mssg"));
		comboProtectedPort.setRenderer(rendererIsolatedPortYesNo);
		// Minimum and preferred size are both pinned so the two membership columns keep a fixed
		// 640 x 505 area, whatever the window size.
		panelPorts.setMinimumSize(new Dimension(640, 505));
		panelPorts.setPreferredSize(new Dimension(640, 505));

		// Grouping the two radio buttons makes single-VID and range mode mutually exclusive.
		buttonGroupVidGroup.add(radioButtonSingleVid);
		buttonGroupVidGroup.add(radioButtonRangeVid);
		// Single VID is selected after the group is built, so the group records it as the current
		// choice.
		radioButtonSingleVid.setSelected(true);

		final CEthAid colan = CEthAid.COLAN();

		// The COLAN check box takes its text from the AID, so it reads the same as the identifier
		// shown elsewhere.
		checkboxColan.setText(colan.toString());

		// Every array element must already be created before this method runs, because each loop
		// dereferences the elements directly. Index i is labelled with the 1-based AID, so
		// checkboxPort[0] shows Eth(1).
		for (int i = 0; i < 10; i++) {
			checkboxPort[i].setText(CEthAid.Eth(i + 1).toString());
		}

		// LAG check boxes follow the same 1-based mapping: checkboxLAG[4] is Lag(5).
		for (int i = 0; i < 5; i++) {
			checkboxLAG[i].setText(CEthAid.Lag(i + 1).toString());
		}

		for (int i = 0; i < 1; i++) {
			checkboxGbe[i].setText(CEthAid.GBE(i + 1).toString());
		}

		checkboxSameValues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
		labelPeerName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
		labelPeerPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
		checkboxPeerUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelNote.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note"));

		textFieldVid.setColumns(7);
		textFieldStartVid.setColumns(7);
		textFieldEndVid.setColumns(7);

		textFieldName.setColumns(16);
		textFieldPeerName.setColumns(16);
		panelPeerContent.setLayout(gridBagLayout3);
		panelPeerContent.setOpaque(false);

		// A minimum size is set so GridBagLayout does not collapse the fields below a usable width
		// when space runs short. The column count alone only sets the preferred width.
		textFieldVid.setMinimumSize(new Dimension(80, 21));
		textFieldStartVid.setMinimumSize(new Dimension(80, 21));
		textFieldEndVid.setMinimumSize(new Dimension(80, 21));

		textFieldName.setMinimumSize(new Dimension(130, 21));

		// Pinning minimum, maximum and preferred to the same 312 x 21 keeps the EVC combo a fixed
		// size however long its entries are.
		comboEvcAid.setMinimumSize(new Dimension(312, 21));
		comboEvcAid.setMaximumSize(new Dimension(312, 21));
		comboEvcAid.setPreferredSize(new Dimension(312, 21));

		comboProtectedPort.setMinimumSize(new Dimension(100, 21));
		comboProtectedPort.setMaximumSize(new Dimension(100, 21));
		comboProtectedPort.setPreferredSize(new Dimension(100, 21));

		comboIgmpSnoop.setPreferredSize(new Dimension(100, 21));

		this.add(panelGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelPorts, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// GridLayout places children in the order they are added. panelPort becomes the left
		// column and the HSL scroll pane the right one.
		panelPorts.add(panelPort, null);
		panelPorts.add(scrollPanelHsls, null);
		// panelHsls is shown only through the viewport. Its size drives scrolling when the 128
		// rows exceed the 505-pixel height.
		scrollPanelHsls.setViewportView(panelHsls);

		panelGeneral.add(radioButtonSingleVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(labelVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(textFieldVid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		panelGeneral.add(radioButtonRangeVid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(textFieldStartVid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		// labelEndVid, textFieldEndVid and the note share grid cell (1,1) with textFieldStartVid.
		// They are kept apart only by left insets of 110, 160 and 255 pixels, so changing a field
		// width or font means re-tuning these insets.
		panelGeneral.add(labelEndVid, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 110, 0, 0), 0, 0));

		panelGeneral.add(textFieldEndVid, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 160, 0, 0), 0, 0));

		// The note spans from 255 px into the shared cell to 80 px from its right edge. HORIZONTAL
		// fill lets it use the width that is left in that band.
		panelGeneral.add(note, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(3, 255, 5, 80), 0, 0));

		panelGeneral.add(labelName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(textFieldName, new GridBagConstraints(1, 2, 7, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		panelGeneral.add(labelEvcAid, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(comboEvcAid, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		panelGeneral.add(labelProtectedPort, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGeneral.add(comboProtectedPort, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelGeneral.add(noteProtectedPort, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

		panelGeneral.add(labelIgmpSnoop, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(comboIgmpSnoop, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		panelPort.add(labelPortTagged, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
		panelPort.add(labelPortUntagged, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
		panelPort.add(labelPortStacked, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

		panelPort.add(checkboxColan, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
		panelPort.add(radioButtonColanTagged, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
		panelPort.add(radioButtonColanUntagged, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
		panelPort.add(radioButtonColanStacked, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

		// The COLAN group makes tagged, untagged and stacked mutually exclusive for that row.
		colanGroup.add(radioButtonColanTagged);
		colanGroup.add(radioButtonColanUntagged);
		colanGroup.add(radioButtonColanStacked);


		// Grid rows 0 and 1 hold the headers and the COLAN row, so port i goes to row i + 2. Eth1
		// lands on row 2 and Eth10 on row 11.
		for (int i = 0; i < 10; i++) {
			panelPort.add(checkboxPort[i], new GridBagConstraints(0, (i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
			panelPort.add(radioButtonPortTagged[i], new GridBagConstraints(1, (i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonPortUntagged[i], new GridBagConstraints(2, (i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonPortStacked[i], new GridBagConstraints(3, (i + 2), 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

			// Each port has its own group, so one mode can be chosen per port without affecting
			// other rows.
			portGroup[i].add(radioButtonPortTagged[i]);
			portGroup[i].add(radioButtonPortUntagged[i]);
			portGroup[i].add(radioButtonPortStacked[i]);
		}

		// GBE rows follow the 10 Ethernet port rows
		for (int i = 0; i < 1; i++) {
			// With one GBE entry the row is 10 + 0 + 2 = 12, directly after Eth10 on row 11.
			panelPort.add(checkboxGbe[i], new GridBagConstraints(0, (10 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
			panelPort.add(radioButtonGbeTagged[i], new GridBagConstraints(1, (10 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonGbeUntagged[i], new GridBagConstraints(2, (10 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonGbeStacked[i], new GridBagConstraints(3, (10 + i + 2), 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));
			GBEGroup[i].add(radioButtonGbeTagged[i]);
			GBEGroup[i].add(radioButtonGbeUntagged[i]);
			GBEGroup[i].add(radioButtonGbeStacked[i]);
		}

		// LAG rows follow the port and GBE rows
		for (int i = 0; i < 5; i++) {
			// LAG i goes to row 11 + i + 2, which is rows 13 through 17 for Lag1 to Lag5. That
			// offset assumes exactly 10 ports and 1 GBE above it.
			panelPort.add(checkboxLAG[i], new GridBagConstraints(0, (11 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));

			panelPort.add(radioButtonLAGTagged[i], new GridBagConstraints(1, (11 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));

			panelPort.add(radioButtonLAGUntagged[i], new GridBagConstraints(2, (11 + i + 2), 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));

			panelPort.add(radioButtonLAGStacked[i], new GridBagConstraints(3, (11 + i + 2), 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

			lagGroup[i].add(radioButtonLAGTagged[i]);
			lagGroup[i].add(radioButtonLAGUntagged[i]);
			lagGroup[i].add(radioButtonLAGStacked[i]);
		}

		// This filler sits below the last LAG row (grid row 17). Its weighty of 1.0 pushes the
		// port, GBE and LAG rows to the top of panelPort. If rows are added above it, its gridy
		// must move past them.
		panelPort.add(dummyPort, new GridBagConstraints(0, 18, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));

		panelHsls.add(checkboxSelectAllHSL, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
		panelHsls.add(labelHslTagged, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
		panelHsls.add(labelHslUntagged, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
		panelHsls.add(labelCpeStacked, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));

		// These four constraint objects are reused for all 128 HSL rows, with only gridy changed
		// before each add. This works because GridBagLayout copies the constraints when a
		// component is added, so later changes do not move rows already placed.
		GridBagConstraints cbxHslLayout = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0);
		GridBagConstraints rbHslTagLayout = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 35, 3, 0), 0, 0);
		GridBagConstraints rbUntagHslLayout = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0);
		GridBagConstraints rbStackHslLayout = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0);


		for (int i = 0; i < 128; i++) {
			// HSL rows start at grid row 1 because row 0 holds the select-all box and the column
			// headers. HSL index 0 is grid row 1 and index 127 is grid row 128.
			cbxHslLayout.gridy = (i + 1);
			panelHsls.add(checkboxHsl[i], cbxHslLayout);
			rbHslTagLayout.gridy = (i + 1);
			panelHsls.add(radioButtonHslTagged[i], rbHslTagLayout);
			rbUntagHslLayout.gridy = (i + 1);
			panelHsls.add(radioButtonHslUntagged[i], rbUntagHslLayout);
			rbStackHslLayout.gridy = (i + 1);
			panelHsls.add(radioButtonHslStacked[i], rbStackHslLayout);
			// One group per HSL row keeps exactly one of tagged, untagged or stacked selectable
			// per row.
			CPEGroup[i].add(radioButtonHslTagged[i]);
			CPEGroup[i].add(radioButtonHslUntagged[i]);
			CPEGroup[i].add(radioButtonHslStacked[i]);
		}

		// This filler has weighty 1.0 and so takes all spare vertical space in the HSL panel. That
		// keeps the checkbox rows packed at the top of the scroll view instead of spread out.
		panelHsls.add(dummyPort1, new GridBagConstraints(0, 128, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
		// Select-all applies only to HSL check boxes that are visible and enabled
		checkboxSelectAllHSL.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hidden or disabled HSL boxes are skipped, so rows not offered to the user keep
				// their current state when select-all is toggled.
				for (int i = 0; i < 128; i++) {
					if (checkboxHsl[i].isVisible() && checkboxHsl[i].isEnabled()) {
						// Each eligible box copies the select-all state, so unticking select-all
						// clears the boxes as well.
						checkboxHsl[i].setSelected(checkboxSelectAllHSL.isSelected());
					}
				}
			}
		});
	}
}
