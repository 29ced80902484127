/*
 * Builds and drives the Swing form used to add, edit or view a VLAN on a network element. The form
 * has a VID or VID range, a name, EVC, isolated-port, IGMP snooping and Ethernet-ring selectors,
 * and one checkbox plus membership combo row for each COLAN, Ethernet, GBE, LAG and HSL port. The
 * constructor creates every widget and the fixed layout. setModelObject then attaches the
 * AddVLANDialogModel, lays out the HSL rows and wires the row listeners, setVersionSupport hides
 * rows and fields by device counts and support levels, and getFromModel fills values inside a
 * ProcessWindow. At commit time, getInputErrorMessageIfNeeded validates the input and counts the
 * selected ports, getWarningMessageIfNeeded reuses that count, and performEdit turns the checked
 * rows into &-joined port lists stored on the model before model.performEdit runs.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.PortVlanMember;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AddVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Works in one of three modes fixed at construction: add when neither flag is set, edit, or view.
 * The flags are read during layout as well as when values load, so they must be set before jbInit
 * runs, which the constructor does.
 */
public final class VLANConfigurationDialogContent extends DialogContent {
	/**
	 * Set from the first constructor argument. The else-if there means isEdit and isView are never
	 * both true.
	 */
	private boolean isEdit = false;
	private boolean isView = false;

	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
	private final JPanel panelHsls = new JPanel();
	private final CustomScrollPane scrollPanelHsls = new CustomScrollPane();
	private final JPanel panelGeneral = new JPanel();
	private final JPanel panelPorts = new JPanel();
	private final MultiValueCheckBox checkboxApplyPeer = new MultiValueCheckBox();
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
	private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();
	/**
	 * Port row arrays have fixed maximum sizes, and array index is port number minus one, so
	 * Eth(1) is index 0. Rows beyond the element's real counts stay in the layout and are hidden
	 * by setVersionSupport.
	 */
	private final MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
	private final MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
	private final DialogComboBox comboboxColan = new DialogComboBox(PortVlanMember.class);
	private final DialogComboBox[] comboboxLag = new DialogComboBox[5];
	private final DialogComboBox[] comboboxEthPort = new DialogComboBox[10];
	/**
	 * One membership combo per possible HSL port (128). Index i stands for Hsl(i + 1) throughout,
	 * as in updateCPEUsedPort and getSelectedAids.
	 */
	private final DialogComboBox[] comboboxHsl = new DialogComboBox[128];
	
	/**
	 * The GBE arrays have a single entry, so every GBE loop in this class runs once, for GBE(1).
	 */
	private final DialogComboBox[] comboboxGBE = new DialogComboBox[1];
	private final MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];
	
	private final MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
	/**
	 * Its action listener, added in jbInit, copies its state only to HSL checkboxes that are both
	 * visible and enabled, so hidden rows and LAG-member rows are left alone.
	 */
	private final MultiValueCheckBox checkboxSelectAllHSL = new MultiValueCheckBox(true);
	/**
	 * The selected item becomes the model's source AID in addVlan. setVersionSupport may drop
	 * Eth(2) from this list when the model is attached.
	 */
	private final DialogComboBox comboboxPort = new DialogComboBox(CEthAid.getEthPorts());
	private final MultiValueCheckBox checkboxUntagged = new MultiValueCheckBox();
	private final MultiValueCheckBox checkboxSameValues = new MultiValueCheckBox();
	private final DialogPlainLabel labelPeerName = new DialogPlainLabel();
	private final DialogPlainLabel labelPeerPort = new DialogPlainLabel();
	private final DialogTextField textFieldPeerName = new DialogTextField();
	/**
	 * Peer-side port list. setVersionSupport removes Eth(2) from it when the model is not
	 * attached, and portComboBoxListener copies the local port choice into it.
	 */
	private final DialogComboBox checkboxPeerPort = new DialogComboBox(CEthAid.getEthPorts());
	private final MultiValueCheckBox checkboxPeerUntagged = new MultiValueCheckBox();
	private final DialogNoteLabel labelNote = new DialogNoteLabel();
	private final JPanel panelPeerContent = new JPanel();
	private final JLabel dummyPort = new JLabel();
	private final JLabel dummyPort1 = new JLabel();
	private final DialogPlainLabel note = new DialogPlainLabel();
	private final GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Built from CEthAid.getAllEthPorts(), unlike the source list above. Its selection becomes the
	 * model's destination AID in addVlan.
	 */
	private final DialogComboBox comboboxDstPort = new DialogComboBox(CEthAid.getAllEthPorts());

	private final DialogPlainLabel labelDstPort = new DialogPlainLabel();
	private final DialogBoldLabel labelEvcAid = new DialogBoldLabel();
	private final DialogComboBox comboEvcAid = new DialogComboBox();
	private final DialogBoldLabel labelIgmpSnoop = new DialogBoldLabel();
	private final DialogComboBox comboIgmpSnoop = new DialogComboBox(BoolYN.class);

	private final DialogBoldLabel labelProtectedPort = new DialogBoldLabel();
	private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);
	private final DialogNoteLabel noteProtectedPort = new DialogNoteLabel();
	
	private final JPanel panelInnerTags  = new JPanel(new GridBagLayout());
    private final DialogPlainLabel labelInnerTagVid = new DialogPlainLabel();
    private final DialogPlainLabel labelInnerTagCos = new DialogPlainLabel();
	/**
	 * Inner-tag VID per HSL row, used only when that row's membership is DOUBLE_STACK. The combo
	 * listener in setModelObject enables a field only for that choice, and addVlan reads it only
	 * for double-stacked rows.
	 */
	private final DialogTextField[]           textFieldInnerVid         = new DialogTextField[128];
	/**
	 * When ticked, the apply-to-all button also copies txtVidAll into the inner VID of checked
	 * double-stacked rows. Its text doubles as the inner-VID column header and as the field name
	 * in inner-VID error messages.
	 */
	private final MultiValueCheckBox          cbxVidApplyToAll          = new MultiValueCheckBox(GlobalResources.getLocalString("VLANConfigurationDialogContent.Cbx.VidApplyToAll"),true);
	/**
	 * Only enables or disables comboVlanMemeberAll. The apply-to-all button applies that combo's
	 * item whether or not this box is ticked.
	 */
	private final MultiValueCheckBox          cbxVMemberApplyToAll      = new MultiValueCheckBox(GlobalResources.getLocalString("VLANConfigurationDialogContent.Cbx.VMemberApplyToAll"),true);
	private final DynamicButton               buttonApplyToAll          = new DynamicButton(GlobalResources.getLocalString("Button.SetToAll"));
    private final DialogTextField             txtVidAll                 = new DialogTextField();
    private final DialogComboBox              comboVlanMemeberAll       = new DialogComboBox(PortVlanMember.class);
	
	private final DialogBoldLabel  labelEringAid = new DialogBoldLabel();
	private final DialogComboBox   comboEringAid = new DialogComboBox();
	private final DialogBoldLabel  eringNote = new DialogBoldLabel();

	/**
	 * Renders the BoolYN choices of comboProtectedPort; it is installed in jbInit.
	 */
	private final ListCellRenderer rendererIsolatedPortYesNo = new BoolYesNoListCellRenderer("GeneralState.AllHSL", AIDPrefix.NONE);

	/**
	 * Passing null arguments puts the content in add mode.
	 */
	public VLANConfigurationDialogContent(ControlDialog newControlDialog) {
		this(newControlDialog, null);
	}

	/**
	 * The first argument, compared case-insensitively, selects the mode: "EDIT" gives edit, "VIEW"
	 * gives view, and anything else, including null or an empty array, gives add.
	 */
	public VLANConfigurationDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
			isEdit = true;
		else if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("VIEW"))
			isView = true;
		// The arrays must be filled before jbInit, because createPortPanel adds their elements to
		// the layout and would hit null entries otherwise.
		for (int i = 0; i < 10; i++) {
			checkboxPort[i] = new MultiValueCheckBox();
 			comboboxEthPort[i] = new DialogComboBox(PortVlanMember.class);
       }
		for (int i = 0; i < 5; i++) {
			checkboxLAG[i] = new MultiValueCheckBox();
			comboboxLag[i] = new DialogComboBox(PortVlanMember.class);
			// LAG rows cannot offer CONDITIONAL_STACK or DOUBLE_STACK, so addVlan never places a
			// LAG in the double-stacked list.
			comboboxLag[i].removeItem(PortVlanMember.CONDITIONAL_STACK);
			comboboxLag[i].removeItem(PortVlanMember.DOUBLE_STACK);
		}
		for (int i = 0; i < 1; i++) {
			checkboxGbe[i] = new MultiValueCheckBox();
			comboboxGBE[i] = new DialogComboBox(PortVlanMember.class);
		}
		for (int i = 0; i < 128; i++) {
			checkboxHsl[i] = new MultiValueCheckBox();
			comboboxHsl[i] = new DialogComboBox(PortVlanMember.class);
			textFieldInnerVid[i] =new DialogTextField();
		}
		// A layout failure is only printed. The object is still built, and the VID documents below
		// are still installed.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The VID fields get IntegerDocument(4) documents. getInputErrorMessageIfNeeded later
		// parses their text with Integer.parseInt and checks it against 1 to 4094.
		textFieldVid.setDocument(new IntegerDocument(4));
		textFieldStartVid.setDocument(new IntegerDocument(4));
		textFieldEndVid.setDocument(new IntegerDocument(4));
	}

	/**
	 * Shows or hides rows and fields by the element's port counts and by feature support levels,
	 * where a level of 3 is the one that makes a feature visible. It reads this.model, so
	 * setModelObject must have run first. It also controls the row visibility that
	 * calculatePanelPortSize counts.
	 */
	public void setVersionSupport(MLSupport sup) {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		// With Eth2 support level 1, Eth(2) is dropped from the source-port list when the model is
		// attached, or from the peer-port list otherwise.
		if (sup.getEth2Support() == 1) {
			if (model.isAttached())
				comboboxPort.removeItem(CEthAid.Eth(2));
			else
				checkboxPeerPort.removeItem(CEthAid.Eth(2));
		}

		// All HSL rows are hidden first, and then only indexes from firstHsl to maxCpes - 1 are
		// shown. For example, a first HSL index of 1 and an HSL count of 8 show indexes 0 to 7,
		// labelled HSL 1 to 8. The i == maxCpes pass matches no branch.
		for (int i = 0; i < 128; i++) {
			checkboxHsl[i].setVisible(false);
			comboboxHsl[i].setVisible(false);
			textFieldInnerVid[i].setVisible(false);
		}

		int doubleStackingSupport = sup.getDoubleStackingVlanSupport();
		
		int maxCpes = model.getMetaLightNE().getHSLCount();
		int firstHsl = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
		for (int i = firstHsl; i <= maxCpes; i++) {
			if (i < maxCpes) {
				checkboxHsl[i].setVisible(true);
				comboboxHsl[i].setVisible(true);
				// The inner VID field of a shown row is visible only at double-stacking level 3.
				// Its enabled state is handled separately by the combo listener.
				textFieldInnerVid[i].setVisible(doubleStackingSupport == 3);
			}
		}

		for (int i = 0; i < 10; i++) {
			checkboxPort[i].setVisible(false);
			comboboxEthPort[i].setVisible(false);
		}

		for (int i = 0; i < 5; i++) {
			checkboxLAG[i].setVisible(false);
			comboboxLag[i].setVisible(false);
		}

		// Shows the first maxPorts Ethernet rows. Any count above 10 is capped by the loop bound.
		int maxPorts = model.getMetaLightNE().getEthPortCount();

		for (int i = 0; i < 10; i++) {
			if (i < maxPorts) {
				checkboxPort[i].setVisible(true);
				comboboxEthPort[i].setVisible(true);
			}
		}

		// LAG rows stay hidden from the loop above unless LAG support is level 3. When it is, the
		// first getLAGCount() rows, at most 5, are shown.
		if (sup.getLAGSupport()==3) {
			int maxLAGs = model.getMetaLightNE().getLAGCount();

			for (int i = 0; i < 5; i++) {
				if (i < maxLAGs) {
					checkboxLAG[i].setVisible(true);
					comboboxLag[i].setVisible(true);
				}
			}
		}
		// GBE support level 1 hides the single GBE row. Other levels leave the row's visibility
		// unchanged.
		if (sup.getGbeSupport()==1) {
			for (int i = 0; i < 1; i++) {
				checkboxGbe[i].setVisible(false);
				comboboxGBE[i].setVisible(false);
			}
			
		}

		// The EVC label and combo both receive the support level and are visible only at level 3.
		// The same pattern follows for isolated ports and IGMP snooping.
		labelEvcAid.setVisible(sup.getEVCSupport() == 3);
		labelEvcAid.setSupport(sup.getEVCSupport());
		comboEvcAid.setVisible(sup.getEVCSupport() == 3);
		comboEvcAid.setSupport(sup.getEVCSupport());
		
		labelProtectedPort.setSupport(sup.getVlanIsolatedPort());
		labelProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
		comboProtectedPort.setSupport(sup.getVlanIsolatedPort());
		comboProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
		noteProtectedPort.setSupport(sup.getVlanIsolatedPort());
		noteProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
		
		labelIgmpSnoop.setVisible(sup.getIGMPSupport() == 3);
		comboIgmpSnoop.setVisible(sup.getIGMPSupport() == 3);
		
		// The bulk-apply controls and inner-tag headers follow the double-stacking level, matching
		// the inner VID fields above.
		cbxVidApplyToAll.setVisible(doubleStackingSupport==3);
		buttonApplyToAll.setVisible(doubleStackingSupport==3);
		txtVidAll.setVisible(doubleStackingSupport==3);
		labelInnerTagVid.setVisible(doubleStackingSupport==3);
		labelInnerTagCos.setVisible(doubleStackingSupport==3);
		panelInnerTags.setVisible(doubleStackingSupport==3);
		 comboVlanMemeberAll.setVisible(doubleStackingSupport==3);
		 cbxVMemberApplyToAll.setVisible(doubleStackingSupport==3);

		 
		 
		cbxVidApplyToAll.setSupport(doubleStackingSupport);
		buttonApplyToAll.setSupport(doubleStackingSupport);
		txtVidAll.setSupport(doubleStackingSupport);
		labelInnerTagVid.setSupport(doubleStackingSupport);
		labelInnerTagCos.setSupport(doubleStackingSupport);
		comboVlanMemeberAll.setSupport(doubleStackingSupport);
		cbxVMemberApplyToAll.setSupport(doubleStackingSupport);
		
		// Ethernet-ring visibility here follows the TL1 version. getFromModel sets the same
		// widgets again from ERPS_MULTI_INSTANCE, so whichever of the two runs later decides.
		if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) {
			labelEringAid.setVisible(true);
			comboEringAid.setVisible(true);
			comboEringAid.setVisible(true);
		} else {
			labelEringAid.setVisible(false);
			comboEringAid.setVisible(false);
			comboEringAid.setVisible(false);
		}
	}

	/**
	 * Layout for panelPeerContent, which jbInit sets up.
	 */
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	 * Builds the fixed part of the layout. Row 0 holds the general fields, row 1 holds the CO port
	 * panel on the left and the scrollable HSL panel on the right, and row 2 holds the LAG note.
	 * HSL rows are not added here: createHslPanel adds them once the model shows whether double
	 * stacking is supported.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		panelGeneral.setLayout(gridBagLayout1);
		panelGeneral.setOpaque(false);
        panelPorts.setLayout(new GridBagLayout());
        panelPorts.setOpaque(false);
        panelHsls.setLayout(gridBagLayout2);
        comboIgmpSnoop.setRenderer(igmpComboBoxRenderer);
        scrollPanelHsls.setBorder(new TitledBorder(
               BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Title",
               TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
               UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
               UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
        scrollPanelHsls.setOpaque(false);
        scrollPanelHsls.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelHsls.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scrollPanelHsls.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		scrollPanelHsls.getCorner(CustomScrollPane.UPPER_RIGHT_CORNER).setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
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
		textFieldEndVid.setEnabled(false);
		checkboxSelectAllHSL.setText("Select All");
		labelDstPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.DestPort"));
		checkboxUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
		labelIgmpSnoop.setText(GlobalResources.getLocalString("AddVLANDialogContent.IgmpSnoop"));
		labelEringAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EthernetRing"));
		labelProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Label.IsolatedPorts"));
		noteProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Protected.Note.Mssg"));
		comboProtectedPort.setRenderer(rendererIsolatedPortYesNo);
		panelPorts.setMinimumSize(new Dimension(640, 505));
		panelPorts.setPreferredSize(new Dimension(640, 505));
		// Grouping makes the two VID modes exclusive. Starting with single VID selected matches
		// the end-VID field being disabled a few lines above.
		buttonGroupVidGroup.add(radioButtonSingleVid);
		buttonGroupVidGroup.add(radioButtonRangeVid);
		radioButtonSingleVid.setSelected(true);
		// The GBE label is fixed here. The COLAN, Ethernet, LAG and HSL labels are set in
		// getFromModel, because they may carry the VLAN-translation suffix.
		for (int i = 0; i < 1; i++) {
			checkboxGbe[i].setText(CEthAid.GBE(i+1).toString());
	       }
		checkboxSameValues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
		labelPeerName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
		labelPeerPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
		checkboxPeerUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelNote.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note.PortsDisable.LAG"));
		eringNote.setText(GlobalResources.getLocalString("VLANConfigurationDialogContent.eprsNote"));
		textFieldVid.setColumns(7);
		textFieldStartVid.setColumns(7);
		textFieldEndVid.setColumns(7);
		panelPeerContent.setLayout(gridBagLayout3);
		panelPeerContent.setOpaque(false);
		textFieldVid.setMinimumSize(new Dimension(80, 21));
		textFieldStartVid.setMinimumSize(new Dimension(80, 21));
		textFieldEndVid.setMinimumSize(new Dimension(80, 21));
		textFieldName.setMinimumSize(new Dimension(130, 21));
		comboEvcAid.setMinimumSize(new Dimension(312, 21));
		comboEvcAid.setMaximumSize(new Dimension(312, 21));
		comboEvcAid.setPreferredSize(new Dimension(312, 21));
		comboProtectedPort.setMinimumSize(new Dimension(100, 21));
		comboProtectedPort.setMaximumSize(new Dimension(100, 21));
		comboProtectedPort.setPreferredSize(new Dimension(100, 21));
		comboIgmpSnoop.setPreferredSize(new Dimension(100, 21));
		this.add(panelGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelPorts, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(labelNote, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		panelPorts.add(panelPort, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(3, 5, 3, 0), 0, 0));
		panelPorts.add(scrollPanelHsls, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 5, 3, 0), 0, 0));

		// createGeneralPanel reads isEdit to choose insets, which works only because the
		// constructor sets the mode flags before calling jbInit.
		scrollPanelHsls.setViewportView(panelHsls);
		createGeneralPanel();
		createPortPanel();
		// Select All changes only rows a user could click. For example, with HSL rows 0 to 7 shown
		// and row 2 disabled as a LAG member, ticking it selects rows 0, 1 and 3 to 7.
		checkboxSelectAllHSL.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < 128; i++) {
					if(checkboxHsl[i].isVisible() && checkboxHsl[i].isEnabled())
						checkboxHsl[i].setSelected(checkboxSelectAllHSL.isSelected());
				}
			}
		});
	}

	/**
	 * Lays out the HSL rows in one of two forms, chosen by DOUBLE_STACKING_VLAN support, and must
	 * run after the model is set. With double stacking, row 0 holds Select All, row 1 holds the
	 * bulk-apply strip, row 2 holds the inner VID header, and HSL i goes on row i + 3 with
	 * checkbox, combo and inner VID field. Without it, HSL i goes on row i + 1 with checkbox and
	 * combo only.
	 */
	protected void createHslPanel() {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		boolean supportDoubleStack = model.isSupported(SupportItem.DOUBLE_STACKING_VLAN);

		if(supportDoubleStack) {
			txtVidAll.setDocument(new IntegerDocument(4));
			labelInnerTagVid.setText(cbxVidApplyToAll.getText());
			txtVidAll.setEnabled(false);
			comboVlanMemeberAll.setEnabled(false);
			txtVidAll.setColumns(4);
			// txtVidAll and comboVlanMemeberAll start disabled, and these listeners enable each
			// only while its apply-to-all box is ticked.
			cbxVidApplyToAll.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					txtVidAll.setEnabled(cbxVidApplyToAll.isSelected());
				}
			});
			
			cbxVMemberApplyToAll.addItemListener(new ItemListener()
			{
			     public void itemStateChanged(ItemEvent ev)
			        {
			            comboVlanMemeberAll.setEnabled(cbxVMemberApplyToAll.isSelected());	
			        }
			});
	
			//line 1
			panelInnerTags.setOpaque(false);
			// A fill value of 0 equals GridBagConstraints.NONE. Later rows reuse this same
			// constraints object, so every field changed below carries over to each following add
			// until it is reset.
			GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1,1, GridBagConstraints.WEST,0,
				new Insets(3, 5, 3, 0), 0, 0);
			
			panelInnerTags.add(cbxVMemberApplyToAll, grids);
			grids.gridx++;
			panelInnerTags.add(comboVlanMemeberAll, grids);
			grids.gridx++;
			panelInnerTags.add(cbxVidApplyToAll, grids);
			grids.gridx++;
			panelInnerTags.add(txtVidAll, grids);
			grids.gridx++;
			panelInnerTags.add(buttonApplyToAll, grids);
			
			//line2
			grids.gridx = 0;
			panelHsls.add(checkboxSelectAllHSL, grids);
			
			//line3
			grids.gridy++;
			grids.weightx=1;
			// The bulk-apply strip spans six columns and fills its row. gridwidth and fill are
			// reset right after, so the HSL rows get single cells again.
			grids.gridwidth = 6;	
			grids.fill = GridBagConstraints.BOTH;
			grids.anchor = GridBagConstraints.WEST;
			grids.insets = new Insets(3, 0, 3, 0);
			panelHsls.add(panelInnerTags, grids);
			
			grids.gridwidth = 1;
			grids.fill = GridBagConstraints.NONE;
			grids.anchor = GridBagConstraints.WEST;
			
			//line 4
			grids.gridy++;
			grids.gridx = 2;
			// The negative left inset pulls the header 45 pixels left, toward the combo column.
			// The HSL combos and inner VID fields below use the same offset so the columns line
			// up.
			grids.insets = new Insets(3, -45, 3, 0);
			grids.weightx=1;
			panelHsls.add(labelInnerTagVid, grids);
			grids.gridx++;
			grids.insets = new Insets(3, 5, 3, 0);
			grids.anchor = GridBagConstraints.WEST;
			

			for(int i = 0; i < 128; i++) {
				textFieldInnerVid[i].setDocument(new IntegerDocument(4));
				textFieldInnerVid[i].setColumns(4);
				grids.gridy++;

				grids.gridx = 0;
				grids.insets = new Insets(3, 5, 3, 0);
				panelHsls.add(checkboxHsl[i], grids);

				grids.gridx++;
				grids.insets = new Insets(3, -45, 3, 0);
				panelHsls.add(comboboxHsl[i], grids);
		
				grids.gridx++;
				grids.insets = new Insets(3, -45, 3, 0);
				panelHsls.add(textFieldInnerVid[i], grids);
			}
			grids.gridy++;
			grids.weighty = 1.0;
			grids.insets = new Insets(3, 5, 3, 0);
			// Applies the bulk member to every checked HSL row, including rows that are hidden or
			// disabled. The inner VID is copied only when the row's combo ends up on DOUBLE_STACK
			// and the VID apply-to-all box is ticked. For example, with member DOUBLE_STACK, VID
			// 200 and rows 0 and 4 checked, both rows get DOUBLE_STACK and 200.
			buttonApplyToAll.addActionListener( new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
		            boolean applyVid = cbxVidApplyToAll.isSelected();
					for(int i =0; i < textFieldInnerVid.length; i++) {
						if (checkboxHsl[i].isSelected()) {
							comboboxHsl[i].setSelectedItem(comboVlanMemeberAll.getSelectedItem());
							if (PortVlanMember.DOUBLE_STACK.equals(comboboxHsl[i].getSelectedItem())){
								if (applyVid)
						    	   textFieldInnerVid[i].setText(txtVidAll.getText());
							}
						}
					}
				}
			});
		}
		else {
			// Rows without double stacking start at gridy 1 under Select All. The invisible
			// dummyPort1 placed after the last row takes the spare height because its weighty is
			// 1.
			GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,0,
					new Insets(3, 5, 3, 0), 0, 0);
				panelHsls.add(checkboxSelectAllHSL, grids);
			for (int i = 0; i < 128; i++) {
				grids.gridy++;

				grids.gridx = 0;
				grids.insets = new Insets(3, 5, 3, 0);
				panelHsls.add(checkboxHsl[i], grids);

				grids.gridx++;
				grids.insets = new Insets(3, 25, 3, 0);
				panelHsls.add(comboboxHsl[i], grids);
			}
			grids.gridy++;
			grids.weighty = 1.0;
			grids.insets = new Insets(3, 5, 3, 0);
			panelHsls.add(dummyPort1, grids);
		}

	}

	/**
	 * Places COLAN on grid row 1, Ethernet rows 0 to 9 on rows 2 to 11, GBE on row 12 and LAG rows
	 * 0 to 4 on rows 13 to 17. A dummy label on row 18 with weighty 1 soaks up leftover height so
	 * the rows stay packed at the top. Combos get a 25-pixel left inset.
	 */
	protected void createPortPanel() {
		GridBagConstraints grids = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.WEST,	GridBagConstraints.NONE,
				new Insets(3, 5, 3, 0), 0, 0);
			panelPort.add(checkboxColan, grids);

			grids.gridx++;
			grids.insets = new Insets(3, 25, 3, 0);
			panelPort.add(comboboxColan, grids);


		for(int i = 0; i < 10; i++) {
			grids.gridy++ ;

			grids.gridx=0;
			grids.insets = new Insets(3, 5, 3, 0);
			panelPort.add(checkboxPort[i], grids);

			grids.gridx++;
			grids.insets = new Insets(3, 25, 3, 0);
			panelPort.add(comboboxEthPort[i], grids);
		}
		
		for (int i = 0; i < 1; i++) {
			grids.gridy++;

			grids.gridx = 0;
			grids.insets = new Insets(3, 5, 3, 0);
			panelPort.add(checkboxGbe[i], grids);

			grids.gridx++;
			grids.insets = new Insets(3, 25, 3, 0);
			panelPort.add(comboboxGBE[i], grids);
		}

		for(int i = 0; i < 5; i++) {
				grids.gridy++;

				grids.gridx = 0;
				grids.insets = new Insets(3, 5, 3, 0);
				panelPort.add(checkboxLAG[i], grids);

				grids.gridx++;
				grids.insets = new Insets(3, 25, 3, 0);
				panelPort.add(comboboxLag[i], grids);
		}
		grids.gridy++;
		grids.gridx = 0;
		grids.weighty = 1.0;
		panelPort.add(dummyPort, grids);

	}

	/**
	 * Several widgets share grid cells and are told apart only by their left insets or by
	 * visibility. The single-VID radio and labelVid share cell (0,0), and getFromModel shows
	 * labelVid only in edit mode. The end-VID label, end-VID field and range note all sit in cell
	 * (1,1), at insets 110, 160 and 255.
	 */
	protected void createGeneralPanel() {
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, 0, new Insets(0, 5, 0, 0), 0, 0);
		
		panelGeneral.add(radioButtonSingleVid, grids);
		panelGeneral.add(labelVid, grids);
		grids.gridx++;
		panelGeneral.add(textFieldVid, grids);
		grids.gridx = 0;
		grids.gridy++;
		panelGeneral.add(radioButtonRangeVid, grids);
		grids.gridx++;
		panelGeneral.add(textFieldStartVid, grids);
		
		grids.insets = new Insets(0, 110, 0, 0);
		grids.weightx = 1.0;
		panelGeneral.add(labelEndVid, grids);
		grids.insets = new Insets(0, 160, 0, 0);
		panelGeneral.add(textFieldEndVid, grids);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = new Insets(3, 255, 5, 80);
 		panelGeneral.add(note, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.weightx=0.0;
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = new Insets(0, 5, 0, 0);
		panelGeneral.add(labelName, grids);
		// gridwidth 7 is never reset, so every later row in this panel, including the EVC, IGMP
		// and ring rows, also spans seven columns.
		grids.gridwidth = 7;
		grids.gridx++;
		grids.weightx=1.0;
		panelGeneral.add(textFieldName, grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.weightx = 0.0;
		panelGeneral.add(labelEvcAid, grids);
		grids.gridx++;
		grids.weightx=1.0;
		panelGeneral.add(comboEvcAid, grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.weightx=0.0;
		grids.insets = new Insets(2, 5, 0, 0);
		// The isolated-port combo stays at gridx 0, in the label's cell, and is pushed right by a
		// 92-pixel inset instead of taking the next column.
		panelGeneral.add(labelProtectedPort, grids);
		grids.weightx = 1.0;
		grids.insets = new Insets(0, 92, 0, 0);
		panelGeneral.add(comboProtectedPort, grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.weightx= 1.0;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = new Insets(2, 5, 0, 0);
		panelGeneral.add(noteProtectedPort, grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.weightx=0.0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(0, 5, 0, 0);
		panelGeneral.add(labelIgmpSnoop, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		// The IGMP and ring combos shift by 55 pixels in edit mode and by 15 otherwise. The ring
		// note then moves to 150 or 110 to match.
		if (isEdit)
			grids.insets = new Insets(0, 55, 0, 0);
		else
			grids.insets = new Insets(0, 15, 0, 0);
		panelGeneral.add(comboIgmpSnoop, grids);
	
		grids.gridy++;
		grids.gridx = 0;
		grids.weightx=0.0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = new Insets(0, 5, 0, 0);
		panelGeneral.add(labelEringAid, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		if(isEdit)
			grids.insets = new Insets(0, 55, 0, 0);
		else
			grids.insets = new Insets(0, 15, 0, 0);
		panelGeneral.add(comboEringAid, grids); 
		if(isEdit) {
			grids.insets = new Insets(0, 150, 0, 0);
        } else {
			grids.insets = new Insets(0, 110, 0, 0);
        }
		grids.weightx = 1.0;
		grids.fill = GridBagConstraints.NONE;
		panelGeneral.add(eringNote, grids);
		
		comboEringAid.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				comboEringAid_actionPerformed(e);
			}
		});
	}
	
	/**
	 * Looks for the ring among ERING 1 to 10 whose text equals the selected string, ignoring case,
	 * and shows the note only when that ring's ERPS is not enabled. A NONE or null selection
	 * matches nothing, so the note keeps its last state. The cast relies on getFromModel adding
	 * ring items as Strings.
	 */
	void comboEringAid_actionPerformed(ActionEvent e) {
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		for(int i=0;i<10 ; i++ ) {
			if( EringAid.ERING(i+1).toString().equalsIgnoreCase((String)this.comboEringAid.getSelectedItem())) {
				if (model.getMetaLightNE().getERPS(EringAid.ERING(i+1)).isEnabled()) {
					eringNote.setVisible(false);
				} else {
					eringNote.setVisible(true);
				}
				break;
			}
		}
         
	}


	@Override
	public void getFromModel() {
		final AddVLANDialogModel myModel = (AddVLANDialogModel) model;
		setInit(true);
		myModel.setIsEdit(isEdit);
		comboEvcAid.setRenderer(new EVCComboBoxRenderer(myModel));

		// The bulk member combo loses the stacking choices the device lacks, so the apply-to-all
		// button cannot set them.
		if (!model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK))
			comboVlanMemeberAll.removeItem(PortVlanMember.CONDITIONAL_STACK);

		if (!model.isSupported(SupportItem.DOUBLE_STACKING_VLAN))
			comboVlanMemeberAll.removeItem(PortVlanMember.DOUBLE_STACK);
		
		// calculatePanelPortSize counts visible rows, so its result depends on what
		// setVersionSupport hid before this call.
		int length = calculatePanelPortSize();
		// For products flagged by isMLNotSupportL1, the HSL scroll pane is taken out entirely and
		// the port area narrows from 640 to 296 pixels.
		if(myModel.getProductSupport().isMLNotSupportL1()){
			panelPorts.remove(scrollPanelHsls);
			panelPorts.setMaximumSize(new Dimension(296, length));
			panelPorts.setPreferredSize(new Dimension(296, length));
		} else {
			panelPorts.setMaximumSize(new Dimension(640, length));
			panelPorts.setPreferredSize(new Dimension(640, length));
			scrollPanelHsls.setPreferredSize(new Dimension(340, length));
			scrollPanelHsls.setMinimumSize(new Dimension(340, length));
		}
		
        // double stacking stays available only on the HSL ports of new or traffic VLANs

		if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN) && (!myModel.isEdit() || myModel.isTypeTraffic())) {
    		if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
				comboboxColan.removeItem(PortVlanMember.DOUBLE_STACK);
				for (int i = 0; i < 10; i++)
					comboboxEthPort[i].removeItem(PortVlanMember.DOUBLE_STACK);
				for (int i = 0; i < 1; i++)
					comboboxGBE[i].removeItem(PortVlanMember.DOUBLE_STACK);
    		}
		} else {
			// In this branch DOUBLE_STACK is also removed from HSL rows firstHsl to CPECount - 1,
			// so no row offers it. HSL indexes outside that span keep the item but are hidden.
			comboboxColan.removeItem(PortVlanMember.DOUBLE_STACK);
			
			int hslCount = model.getMetaLightNE().getCPECount();
			int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
			for(int i = hslFirst; i < hslCount; i++)
				comboboxHsl[i].removeItem(PortVlanMember.DOUBLE_STACK);
			for (int i = 0; i < 10; i++)
				comboboxEthPort[i].removeItem(PortVlanMember.DOUBLE_STACK);
			for (int i = 0; i < 1; i++)
				comboboxGBE[i].removeItem(PortVlanMember.DOUBLE_STACK);
		}
		
		
		boolean isSupportCS = model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK);
		myModel.isEdit();
		boolean isTraffic = myModel.isTypeTraffic();
		boolean isMGMT = myModel.isTypeMGMT();
		NEModel nemodel = model.getMetaLightNE().getModel();
		boolean isModelNgn = nemodel.isModelNgn(nemodel);
		
		// Editing a non-traffic VLAN removes STACKED. CONDITIONAL_STACK is removed when the device
		// lacks it, or for a management VLAN on an NGN model. The same two rules repeat below for
		// HSL, Ethernet and GBE rows, but LAG rows are not touched here.
		if(isEdit && !isTraffic)
			comboboxColan.removeItem(PortVlanMember.STACKED);
		if(!isSupportCS || (isMGMT && isModelNgn))
			comboboxColan.removeItem(PortVlanMember.CONDITIONAL_STACK);

		 	int hslCount = model.getMetaLightNE().getCPECount();
			int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
			for(int i = hslFirst; i < hslCount; i++) {
				if (isEdit && !isTraffic)
					comboboxHsl[i].removeItem(PortVlanMember.STACKED);
				if (!isSupportCS || (isMGMT && isModelNgn))
					comboboxHsl[i].removeItem(PortVlanMember.CONDITIONAL_STACK);
			}

		for (int i = 0; i < 10; i++) {
			if( isEdit && !isTraffic )
				comboboxEthPort[i].removeItem(PortVlanMember.STACKED);
			if(!isSupportCS || (isMGMT && isModelNgn))
				comboboxEthPort[i].removeItem(PortVlanMember.CONDITIONAL_STACK);			
		}

		for (int i = 0; i < 1; i++) {
			if( isEdit && !isTraffic )
				comboboxGBE[i].removeItem(PortVlanMember.STACKED);
			if(!isSupportCS || (isMGMT && isModelNgn))
				comboboxGBE[i].removeItem(PortVlanMember.CONDITIONAL_STACK);			
		}
		// The name fields hold 32 or 16 characters depending on VLAN_NAME_SUPPORT_32, and the
		// column width follows: 21 or 16.
		if (model.isSupported(SupportItem.VLAN_NAME_SUPPORT_32)){
			textFieldName.setColumns(21);
			textFieldPeerName.setColumns(21);
			textFieldName.setDocument(new TL1StringDocument(32));
			textFieldPeerName.setDocument(new TL1StringDocument(32));
		} else {
			textFieldName.setColumns(16);
			textFieldPeerName.setColumns(16);
			textFieldName.setDocument(new TL1StringDocument(16));
			textFieldPeerName.setDocument(new TL1StringDocument(16));
		}
		
		if( myModel.isSupported(SupportItem.ERPS_MULTI_INSTANCE))
		{
			labelEringAid.setVisible(true);
			comboEringAid.setVisible(true);
			eringNote.setVisible(true);

		}
		else
		{
			labelEringAid.setVisible(false);
			comboEringAid.setVisible(false);
			eringNote.setVisible(false);
		}
		// The Runnable fills the form in the order written. Labels come first, then edit-mode
		// values, then resetting all combos to TAGGED, then loading the existing port membership,
		// and finally the view-mode lock, which must stay last so that it wins.
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				controlDialog.setResizable(false);

				// In edit mode the VID shows as a plain label and field. The range controls and
				// range note appear only when adding.
				labelVid.setVisible(isEdit);
				labelEndVid.setVisible(!isEdit);
				textFieldStartVid.setVisible(!isEdit);
				textFieldEndVid.setVisible(!isEdit);
				radioButtonRangeVid.setVisible(!isEdit);
				radioButtonSingleVid.setVisible(!isEdit);
				note.setVisible(!isEdit);
				// Each port label is its AID text plus " (VLAN Translation in use)" when
				// translation is active. getPortName strips exactly this suffix before the label
				// goes into the port lists, so the two strings must stay identical.
				boolean isVlanTranslated = myModel.isPortVlanTranslationEnable(CEthAid.COLAN());
				StringBuilder builder = new StringBuilder();
				builder.append(CEthAid.COLAN().toString());
				if (isVlanTranslated)
					builder.append(" (VLAN Translation in use)");
				checkboxColan.setText(builder.toString());
				for (int i = 0; i < 5; i++) {
					CEthAid ethAid = CEthAid.Lag(i + 1);
					isVlanTranslated = myModel.isPortVlanTranslationEnable(ethAid);
					builder = new StringBuilder();
					builder.append(ethAid.toString());
					if (isVlanTranslated)
						builder.append(" (VLAN Translation in use)");
					checkboxLAG[i].setText(builder.toString());
				}
				for (int i = 0; i < 10; i++) {
					CEthAid ethAid = CEthAid.Eth(i + 1);
					isVlanTranslated = myModel.isPortVlanTranslationEnable(ethAid);
					builder = new StringBuilder();
					builder.append(ethAid.toString());
					if (isVlanTranslated)
						builder.append(" (VLAN Translation in use)");
					checkboxPort[i].setText(builder.toString());
				}
				// Labels start at the first HSL index. With a first index of 1, checkboxHsl[0]
				// becomes Hsl(1) and checkboxHsl[127] becomes Hsl(128), so the label is always
				// array index plus one.
				int count = model.getMetaLightNE().getFirstIndexOfHSL();
				for (int i = count-1; i < 128; i++) {
					CEthAid ethAid = CEthAid.Hsl(count);
					isVlanTranslated = myModel.isPortVlanTranslationEnable(ethAid);
					builder = new StringBuilder();
					builder.append(ethAid.toString());
					if (isVlanTranslated)
						builder.append(" (VLAN Translation in use)");
					checkboxHsl[i].setText(builder.toString());
					count++;
				}
				// The EVC list is rebuilt with NONE first, followed by each EVC's AID.
				// EVCComboBoxRenderer shows the NONE entry localized and each AID with its EVC id.
				if (model.getProductSupport().isSupported(SupportItem.EVC)) {
					IAgentEntity[] allEvcs;
					allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEntities();
					comboEvcAid.removeAllItems();
					comboEvcAid.addItem(AIDPrefix.NONE);
					for (int i = 0; i < allEvcs.length; i++)
						comboEvcAid.addItem(((IEVC) allEvcs[i]).getEvcAid());
				}
				// Ring entries are added as Strings, ERING 1 to 10 followed by NONE.
				// comboEringAid_actionPerformed casts the selection back to String.
				if(myModel.isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
					for (int i = 0; i < 10; i++) {
						comboEringAid.addItem(EringAid.ERING(i+1).toString());
					}
					comboEringAid.addItem(AIDPrefix.NONE.toString());
				}
				// Without COLAN-on-traffic support, the COLAN checkbox is disabled when adding, or
				// when editing a TRFC VLAN.
				if (myModel.isSupportColanOnTraffic()==false) {
					if(!isEdit || ((isEdit && (myModel.getType()==VLANType.TRFC)))) {
						checkboxColan.setEnabled(false);

					}
				}
				// Edit mode preloads the stored values. The EVC is selected only when it is not
				// NONE, the isolated-port setting defaults to NO and IGMP snooping defaults to YES
				// when the model holds null.
				if (isEdit == true) {
					textFieldName.setText(myModel.getName() != null ? myModel.getName() : "");
					if (model.getProductSupport().isSupported(SupportItem.EVC) && !myModel.getEvcAid().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
						comboEvcAid.setSelectedItem(myModel.getEvcAid());
					}
					if(myModel.isSupported(SupportItem.ERPS_MULTI_INSTANCE)){
						comboEringAid.setSelectedItem(myModel.getErpsAid());
					}
					if (model.isSupported(SupportItem.VLAN_ISOLATED_PORT)){
						if(myModel.getIsolatedPorts() != null)
							comboProtectedPort.setSelectedItem(myModel.getIsolatedPorts());
						else
							comboProtectedPort.setSelectedItem(BoolYN.NO);
					}
					if (model.isSupported(SupportItem.IGMP)){
						if(myModel.getIgmpSnoop() != null)
							comboIgmpSnoop.setSelectedItem(myModel.getIgmpSnoop());
						else
							comboIgmpSnoop.setSelectedItem(BoolYN.YES);
					}
				}
                else
				{
					textFieldName.setText("");
					if (model.isSupported(SupportItem.VLAN_ISOLATED_PORT))
						comboProtectedPort.setSelectedItem(BoolYN.NO);
				}


                // Every combo is disabled and reset to TAGGED first. The checkbox listeners from
                // setModelObject enable a combo only when its row gets checked, and
                // enablePortsComponents then restores the stored membership. GBE combos are reset
                // but their enabled state is not changed here.
                comboboxColan.setEnabled(false);
				comboboxColan.setSelectedItem(PortVlanMember.TAGGED);
				for (int i = 0; i < 10; i++) {
					comboboxEthPort[i].setEnabled(false);
					comboboxEthPort[i].setSelectedItem(PortVlanMember.TAGGED);
				}

				for (int i = 0; i < 1; i++) {
					comboboxGBE[i].setSelectedItem(PortVlanMember.TAGGED);
				}

				for (int i = 0; i < 128; i++) {
					comboboxHsl[i].setEnabled(false);
					comboboxHsl[i].setSelectedItem(PortVlanMember.TAGGED);
				}
				for (int i = 0; i < 5; i++) {
					comboboxLag[i].setEnabled(false);
					comboboxLag[i].setSelectedItem(PortVlanMember.TAGGED);
				}

				// Edit and view check permission for the ED VLAN MGMT and PWE commands. The VID
				// stays editable only for management or PWE VLANs with that permission, while the
				// range fields are always disabled.
				if (isEdit || isView) {
					boolean isCommandPermmited = model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED,
							CommandModifier.VLAN, CommandModifier.MGMT), Tl1CommandBuilder.getCommand(CommandVerb.ED,
							CommandModifier.VLAN, CommandModifier.PWE));

					textFieldVid.setText(myModel.getVID().toString());
					textFieldVid.setEnabled(myModel.isTypeMGMTorPWE() && isCommandPermmited);
					textFieldStartVid.setEnabled(false);
					textFieldEndVid.setEnabled(false);
					textFieldName.setEnabled(isCommandPermmited);
					comboEvcAid.setEnabled(isCommandPermmited);
					comboIgmpSnoop.setEnabled(isCommandPermmited);
					comboProtectedPort.setEnabled(isCommandPermmited);
					// Calling setSelected on the member rows triggers the checkbox listeners,
					// which enable the combos. The setEnabled(toEnable) calls inside
					// enablePortsComponents then apply the permission result.
					enablePortsComponents(isCommandPermmited);
					radioButtonSingleVid.setEnabled(isCommandPermmited);
					radioButtonRangeVid.setEnabled(isCommandPermmited);
					setVisibleHslPortsAccordingType(myModel.isTypeMGMT());
				}

				// An Ethernet or HSL port that belongs to a LAG gets its checkbox disabled.
				// Disabled rows are skipped by addVlan, by validation and by getSelectedAids.
				if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
					for (int i = 0; i < 10; i++) {
						if (checkboxPort[i].isEnabled()) {
							if (myModel.isPortLAGmember(CEthAid.Eth(i + 1))) {
								checkboxPort[i].setEnabled(false);
							}
						}
					}
				}
				if (model.isSupported(SupportItem.LAG_HSL_PORT)) {
					for (int i = 0; i < 128; i++) {
						if (checkboxHsl[i].isEnabled()) {
							if (myModel.isPortLAGmember(CEthAid.Hsl(i + 1))) {
								checkboxHsl[i].setEnabled(false);
							}
						}
					}
				}

				// The update*UsedPort calls adjust each combo from the model's port sets after the
				// stored membership is loaded, so their choices win over it.
				updateColanUsedPort();
				
				for (int i = 0; i < 10; i++) {
					updateEthUsedPort(i);
				}
				for (int i = 0; i < 1; i++) {
					updateGBEUsedPort(i);
				}
				for(int i =0; i<128; i++) {
		 			updateCPEUsedPort(i);
				}
				
				// Must run after the membership combos are set, because it picks the rows whose
				// combo already shows DOUBLE_STACK.
				setHslDoubleStackData();
								
				for (int i = 0; i<5;i++){
					updateLAGUsedPort(i);
			    }

				// The range note shows the model's maximum range. The same limit is enforced in
				// getInputErrorMessageIfNeeded.
				note.setText(
				MessageFormat.format(GlobalResources
						.getLocalString("AddVLANDialogContent.RangeLimitNote"), new Integer(myModel.getMaxRange())));
				// setEnabledAll covers only the port rows. In view mode, the general fields are
				// already limited by the permission check above.
				if (isView) {
					setEnabledAll(false);
				}
			    
				// On ML50 cards, a new VLAN starts with the first HSL row checked, if that row is
				// enabled.
				if(myModel.isSupported(SupportItem.ML50_CARD)) {
					if(!isEdit) {
						if(checkboxHsl[0].isEnabled())
							checkboxHsl[0].setSelected(true);
					}
				}
				
				// For an edited non-traffic VLAN, IGMP snooping is forced to NO and locked,
				// overriding the value loaded above.
				if(isEdit && !myModel.isTypeTraffic()) {
					labelIgmpSnoop.setEnabled(false);
					comboIgmpSnoop.setEnabled(false);
					comboIgmpSnoop.setSelectedItem(BoolYN.NO);
				}
	}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);
	}
    
	
	/**
	 * Pairs the model's inner-tag VID list with the checked DOUBLE_STACK HSL rows in ascending
	 * index order. For example, rows 2 and 6 with values "100" and "200" give field 2 the value
	 * 100 and field 6 the value 200. Parsing drops leading zeros, so "0100" becomes "100". A
	 * non-numeric entry throws NumberFormatException, and fewer entries than rows throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void setHslDoubleStackData() {
		String[] innerTagVid = ((AddVLANDialogModel) model).getDoubleStackedInnerTagVIDs();
		List<Integer> selectedHslList = new ArrayList<Integer>();
		for(int j=0; j<checkboxHsl.length; j++) {
			if (checkboxHsl[j].isSelected() && PortVlanMember.DOUBLE_STACK.equals(comboboxHsl[j].getSelectedItem())) 
				selectedHslList.add(j);
		}
		for(int j=0; j<selectedHslList.size(); j++) {
			int selectedHsl = selectedHslList.get(j);
			textFieldInnerVid[selectedHsl].setEnabled(true);
			textFieldInnerVid[selectedHsl].setText(Integer.parseInt(innerTagVid[j]) + "");
		}
	}

	/**
	 * Returns the port panel height. It is 505 by default, or 40 plus 21 pixels per counted port
	 * row when the port count exceeds the HSL count. For example, 12 port rows against 8 HSL rows
	 * give 40 + 12 × 21 = 292.
	 */
	private int calculatePanelPortSize() {
		int i = 0, numOfPorts = 0, numOfHsl = 0, length = 505/*DEFAULT_HEIGHT*/;
			for(i = 0; i < checkboxPort.length; i++) {
				if(checkboxPort[i].isVisible())
					numOfPorts++;
				else
					break;
			}
			// the index keeps running from the previous loop
			for(; i < checkboxLAG.length; i++) {
				if(!checkboxLAG[i].isVisible())
					break;
			}
			numOfPorts += i + 1;
			
			for(; i < checkboxHsl.length; i++) {
				if(!checkboxHsl[i].isVisible())
					break;
			}
			numOfHsl = i;
			if(numOfPorts > numOfHsl){
				length = 40/*Y_SEPERATOR*/;
				length +=numOfPorts*21/*Y_COMPONENT_LEN*/;
			}
		return length;
	}
	
	/**
	 * Loads the stored VLAN into the rows in five passes: all members, then untagged, stacked,
	 * double-stacked (HSL only) and conditional-stacked. A later pass overwrites an earlier one,
	 * so a port ends on the last list that contains it. The row index is the AID's first index
	 * minus one, COLAN uses no index, and null entries are skipped.
	 */
	private void enablePortsComponents(boolean toEnable){
		AddVLANDialogModel myModel = (AddVLANDialogModel)model;
		CAid[] ports = myModel.getPorts();
		int index = 0, size = ports.length;
		for(int i = 0; i < size; i++) {
			if(ports[i] != null){
			if (ports[i].getPrefix() == AIDPrefix.COLAN) {
				checkboxColan.setSelected(true);
				checkboxColan.setEnabled(toEnable);
				comboboxColan.setEnabled(toEnable);
			} else if (ports[i].getPrefix() == AIDPrefix.ETH) {
				checkboxPort[ports[i].getIndexes()[0] - 1].setSelected(true);
				checkboxPort[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
				comboboxEthPort[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
			} else if (ports[i].getPrefix() == AIDPrefix.GBE) {
					checkboxGbe[ports[i].getIndexes()[0] - 1].setSelected(true);
					checkboxGbe[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
					comboboxGBE[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
			} else if (ports[i].getPrefix() == AIDPrefix.LAG) {
					checkboxLAG[ports[i].getIndexes()[0] - 1].setSelected(true);
					checkboxLAG[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
					comboboxLag[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
				} else if (ports[i].getPrefix() == AIDPrefix.HSL) {
					checkboxHsl[ports[i].getIndexes()[0] - 1].setSelected(true);
					checkboxHsl[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
					comboboxHsl[ports[i].getIndexes()[0] - 1].setEnabled(toEnable);
					// An HSL row already on DOUBLE_STACK gets its inner VID field enabled here.
					// Rows switched to DOUBLE_STACK by the dsports pass below get it from the
					// combo listener added in setModelObject.
					if (PortVlanMember.DOUBLE_STACK.equals(comboboxHsl[ports[i].getIndexes()[0] - 1].getSelectedItem())){
						textFieldInnerVid[ports[i].getIndexes()[0] - 1].setEnabled(true);
					}
				}
			}
		}
		CAid[] uports = myModel.getUports();
		size = uports.length;
		for(int i = 0; i < size; i++) {
			if(uports[i] != null){
				index = 0;
				if(uports[i].getPrefix() != AIDPrefix.COLAN)
					index = uports[i].getIndexes()[0] - 1; 
				if (uports[i].getPrefix() == AIDPrefix.COLAN) {
					comboboxColan.setSelectedItem(PortVlanMember.UNTAGGED);
				} else if (uports[i].getPrefix() == AIDPrefix.ETH) {
					comboboxEthPort[index].setSelectedItem(PortVlanMember.UNTAGGED);
				} else if (uports[i].getPrefix() == AIDPrefix.GBE) {
					comboboxGBE[index].setSelectedItem(PortVlanMember.UNTAGGED);
				} else if (uports[i].getPrefix() == AIDPrefix.HSL) {
					comboboxHsl[index].setSelectedItem(PortVlanMember.UNTAGGED);
				}
				else if (uports[i].getPrefix() == AIDPrefix.LAG) {
					comboboxLag[index].setSelectedItem(PortVlanMember.UNTAGGED);
				}
			}
		}
		CAid[] sports = myModel.getSports();
		size = sports.length;
		for(int i = 0; i < size; i++) {
			if(sports[i] != null){
				index = 0;
				if(sports[i].getPrefix() != AIDPrefix.COLAN)
					index = sports[i].getIndexes()[0] - 1; 
				if (sports[i].getPrefix() == AIDPrefix.COLAN) {
					comboboxColan.setSelectedItem(PortVlanMember.STACKED);
				} else if (sports[i].getPrefix() == AIDPrefix.ETH) {
					comboboxEthPort[index].setSelectedItem(PortVlanMember.STACKED);
				} else if (sports[i].getPrefix() == AIDPrefix.GBE) {
					comboboxGBE[index].setSelectedItem(PortVlanMember.STACKED);
				} else if (sports[i].getPrefix() == AIDPrefix.HSL) {
					comboboxHsl[index].setSelectedItem(PortVlanMember.STACKED);
				}
				else if (sports[i].getPrefix() == AIDPrefix.LAG) {
					comboboxLag[index].setSelectedItem(PortVlanMember.STACKED);
				}
			}
		}
		

		CAid[] dsports = myModel.getDSports();
		size = dsports.length;
		for(int i = 0; i < size; i++) {
			if(dsports[i] != null){
				index = 0;
				if (dsports[i].getPrefix() != AIDPrefix.COLAN)
					index = dsports[i].getIndexes()[0] - 1;

				final AIDPrefix prefix = dsports[i].getPrefix();
				if (prefix == AIDPrefix.HSL)
					comboboxHsl[index].setSelectedItem(PortVlanMember.DOUBLE_STACK);
			}
		}
		
		CAid[] csports = myModel.getCSports();
		size = csports.length;
		for(int i = 0; i < size; i++) {
			if(csports[i] != null){
				index = 0;
				if(csports[i].getPrefix() != AIDPrefix.COLAN)
					index = csports[i].getIndexes()[0] - 1; 
				final AIDPrefix prefix = csports[i].getPrefix();
				if (prefix == AIDPrefix.COLAN) {
					comboboxColan.setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
				} else if (prefix == AIDPrefix.ETH) {
					comboboxEthPort[index].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
				} else if (prefix == AIDPrefix.GBE) {
					comboboxGBE[index].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
				} else if (prefix == AIDPrefix.HSL) {
					comboboxHsl[index].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
				}
				else if (prefix == AIDPrefix.LAG) {
					comboboxLag[index].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
				}
			}
		}
	}
	
	/**
	 * Removes HSL membership choices by VLAN type. Management VLANs lose DOUBLE_STACK when it is
	 * supported, and lose CONDITIONAL_STACK, which is also removed when the device does not
	 * support it. Only rows firstHsl to CPECount - 1 change, and a null model makes it a no-op.
	 */
	private void setVisibleHslPortsAccordingType(boolean isMgmt) {
		int i, hslCount, hslFirst;
		AddVLANDialogModel myModel = (AddVLANDialogModel)model;
		if (myModel == null)
			return;
		if (isMgmt && myModel.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
			hslCount = model.getMetaLightNE().getCPECount(); 
			hslFirst = model.getMetaLightNE().getFirstIndexOfHSL()-1; 
			for(i = hslFirst; i < hslCount; i++) {	
				comboboxHsl[i].removeItem(PortVlanMember.DOUBLE_STACK);
			}
		}
		if (isMgmt || !myModel.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
			hslCount = model.getMetaLightNE().getCPECount(); 
			hslFirst = model.getMetaLightNE().getFirstIndexOfHSL()-1; 
			for(i = hslFirst; i < hslCount; i++) {	
				comboboxHsl[i].removeItem(PortVlanMember.CONDITIONAL_STACK);
			}
			
		}

	}

	/**
	 * Covers all 145 port rows (COLAN, 10 Ethernet, 1 GBE, 128 HSL, 5 LAG), including hidden ones.
	 */
	private void setEnabledAll(boolean isEnabled) {
		checkboxColan.setEnabled(isEnabled);
		comboboxColan.setEnabled(isEnabled);
		for (int i = 0; i < 10; i++) {
			checkboxPort[i].setEnabled(isEnabled);
			comboboxEthPort[i].setEnabled(isEnabled);
		}
		for (int i = 0; i < 1; i++) {
			checkboxGbe[i].setEnabled(isEnabled);
			comboboxGBE[i].setEnabled(isEnabled);
		}
		for (int i = 0; i < 128; i++) {
			checkboxHsl[i].setEnabled(isEnabled);
			comboboxHsl[i].setEnabled(isEnabled);
		}
		for (int i = 0; i < 5; i++) {
			checkboxLAG[i].setEnabled(isEnabled);
			comboboxLag[i].setEnabled(isEnabled);
		}

	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return AddVLANDialogModel.class;
	}

	/**
	 * The range flag is true only while the range addVlan runs. The finally block resets it even
	 * if addVlan throws, so the model never stays in range mode. Empty VID text makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	@Override
	public boolean performEdit() {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		setInit(false);
		Integer startVid = new Integer(0);
		Integer endVid = new Integer(0);

		if (radioButtonSingleVid.isSelected()) {
			startVid = Integer.valueOf(textFieldVid.getText());
			model.setIsRange(false);
			addVlan(startVid, false);
		} else // if range
		{
			startVid = Integer.valueOf(textFieldStartVid.getText());
			endVid = Integer.valueOf(textFieldEndVid.getText());
			model.setIsRange(true);
			try {
				addVlan(startVid, endVid);
			} finally {
				model.setIsRange(false);
			}
		}
		return (true);
	}

	/**
	 * Stores the end VID on the model, then runs the single-VID path with forceEnter false, using
	 * the start VID.
	 */
	private boolean addVlan(Integer startVid, Integer endVid) {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		model.setEndVID(endVid);
		return (addVlan(startVid, false));
	}

	/**
	 * Undoes the label suffix added in getFromModel, so the port lists contain plain AID text.
	 */
	private String getPortName(String portName) {
		return portName.replace(" (VLAN Translation in use)", "");
	}

	/**
	 * Walks COLAN, Ethernet, GBE, HSL and LAG rows in that order, using only rows that are checked
	 * and enabled. Each port goes into ports and into at most one membership list chosen by its
	 * combo, while TAGGED ports appear only in ports. For example, COLAN untagged, Ethernet row 2
	 * tagged and HSL row 3 double-stacked with inner VID 100 give three labels joined by & in
	 * ports, the COLAN label in uports, the HSL label in dsports and "100" in dsInnerTagVid.
	 */
	private boolean addVlan(Integer vid, boolean forceEnter) {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		try {
			String ports = "";
			String uports = "";
			String sports = "";
			String dsports = "";
			String dsInnerTagVid = "";
			String csports = "";

			if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
				if (ports.equals(""))
					ports = ports + getPortName(checkboxColan.getText());
				else
					ports = ports + "&" + getPortName(checkboxColan.getText());
				if (PortVlanMember.UNTAGGED.equals(comboboxColan.getSelectedItem())) {
					if (checkboxColan.isEnabled())
					{
					if (uports.equals(""))
						uports = uports + getPortName(checkboxColan.getText());
					else
						uports = uports + "&" + getPortName(checkboxColan.getText());
				}
				} else if (PortVlanMember.STACKED.equals(comboboxColan.getSelectedItem())) {
					if (checkboxColan.isEnabled())
					{
					if (sports.equals(""))
						sports = sports + getPortName(checkboxColan.getText());
					else
						sports = sports + "&" + getPortName(checkboxColan.getText());
				}
				} else if (PortVlanMember.CONDITIONAL_STACK.equals(comboboxColan.getSelectedItem())) {
					if (checkboxColan.isEnabled())
					{
					if (csports.equals(""))
						csports = csports + getPortName(checkboxColan.getText());
					else
						csports = csports + "&" + getPortName(checkboxColan.getText());
				}
				}
					
			}
			for (int i = 0; i < 10; i++) {
				if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
					if (ports.equals(""))
						ports = ports + getPortName(checkboxPort[i].getText());
					else
						ports = ports + "&" + getPortName(checkboxPort[i].getText());

					if (PortVlanMember.UNTAGGED.equals(comboboxEthPort[i].getSelectedItem())) {
						if (checkboxPort[i].isEnabled()) {
							if (uports.equals(""))
								uports = uports + getPortName(checkboxPort[i].getText());
							else
								uports = uports + "&" + getPortName(checkboxPort[i].getText());
						}
					} else if (PortVlanMember.STACKED.equals(comboboxEthPort[i].getSelectedItem())) {
						if (checkboxPort[i].isEnabled()) {
							if (sports.equals(""))
								sports = sports + getPortName(checkboxPort[i].getText());
							else
								sports = sports + "&" + getPortName(checkboxPort[i].getText());
						}
					} else if (PortVlanMember.CONDITIONAL_STACK.equals(comboboxEthPort[i].getSelectedItem())) {
						if (checkboxPort[i].isEnabled()) {
							if (csports.equals(""))
								csports = csports + getPortName(checkboxPort[i].getText());
							else
								csports = csports + "&" + getPortName(checkboxPort[i].getText());
						}
					}
				}
			}
			for (int i = 0; i < 1; i++) {
				if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
					if (ports.equals(""))
						ports = ports + getPortName(checkboxGbe[i].getText());
					else
						ports = ports + "&" + getPortName(checkboxGbe[i].getText());

					if (PortVlanMember.UNTAGGED.equals(comboboxGBE[i].getSelectedItem())) {
						if (checkboxGbe[i].isEnabled()) {
							if (uports.equals(""))
								uports = uports + getPortName(checkboxGbe[i].getText());
							else
								uports = uports + "&" + getPortName(checkboxGbe[i].getText());
						}
					} else if (PortVlanMember.STACKED.equals(comboboxGBE[i].getSelectedItem())) {
						if (checkboxGbe[i].isEnabled()) {
							if (sports.equals(""))
								sports = sports + getPortName(checkboxGbe[i].getText());
							else
								sports = sports + "&" + getPortName(checkboxGbe[i].getText());
						}
					} else if (PortVlanMember.CONDITIONAL_STACK.equals(comboboxGBE[i].getSelectedItem())) {
						if (checkboxGbe[i].isEnabled()) {
							if (csports.equals(""))
								csports = csports + getPortName(checkboxGbe[i].getText());
							else
								csports = csports + "&" + getPortName(checkboxGbe[i].getText());
						}
					}
				}
			}
			for (int i = 0; i < 128; i++) {
				if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
					if (ports.equals(""))
						ports = ports + getPortName(checkboxHsl[i].getText());
					else
						ports = ports + "&" + getPortName(checkboxHsl[i].getText());

					if (PortVlanMember.UNTAGGED.equals(comboboxHsl[i].getSelectedItem())) {
						if (checkboxHsl[i].isEnabled()) {
							if (uports.equals(""))
								uports = uports + getPortName(checkboxHsl[i].getText());
							else
								uports = uports + "&" + getPortName(checkboxHsl[i].getText());
						}
					} else if (PortVlanMember.STACKED.equals(comboboxHsl[i].getSelectedItem())) {
						if (checkboxHsl[i].isEnabled()) {
							if (sports.equals(""))
								sports = sports + getPortName(checkboxHsl[i].getText());
							else
								sports = sports + "&" + getPortName(checkboxHsl[i].getText());
						}
					} else if (PortVlanMember.DOUBLE_STACK.equals(comboboxHsl[i].getSelectedItem())) {
						if (checkboxHsl[i].isEnabled()) {
							if (dsports.equals(""))
								dsports = dsports + getPortName(checkboxHsl[i].getText());
							else
								dsports = dsports + "&" + getPortName(checkboxHsl[i].getText());
							// Inner VIDs are appended in the same order as dsports, so the n-th
							// VID belongs to the n-th double-stacked port. This is the same
							// pairing setHslDoubleStackData uses when reading them back.
							if(dsInnerTagVid.equals(""))
								dsInnerTagVid = dsInnerTagVid + textFieldInnerVid[i].getText();
							else
								dsInnerTagVid = dsInnerTagVid + "&" + textFieldInnerVid[i].getText();
						}
					} else if (PortVlanMember.CONDITIONAL_STACK.equals(comboboxHsl[i].getSelectedItem())) {
						if (checkboxHsl[i].isEnabled()) {
							if (csports.equals(""))
								csports = csports + getPortName(checkboxHsl[i].getText());
							else
								csports = csports + "&" + getPortName(checkboxHsl[i].getText());
						}
					}
				}
			}
			for (int i = 0; i < 5; i++) {
				if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
					if (ports.equals(""))
						ports = ports + getPortName(checkboxLAG[i].getText());
					else
						ports = ports + "&" + getPortName(checkboxLAG[i].getText());

					if (PortVlanMember.UNTAGGED.equals(comboboxLag[i].getSelectedItem())) {
						if (checkboxLAG[i].isEnabled()) {
							if (uports.equals(""))
								uports = uports + getPortName(checkboxLAG[i].getText());
							else
								uports = uports + "&" + getPortName(checkboxLAG[i].getText());
						}
					} else if (PortVlanMember.STACKED.equals(comboboxLag[i].getSelectedItem())) {
						if (checkboxLAG[i].isEnabled()) {
							if (sports.equals(""))
								sports = sports + getPortName(checkboxLAG[i].getText());
							else
								sports = sports + "&" + getPortName(checkboxLAG[i].getText());
						}
					} 
					else if (PortVlanMember.CONDITIONAL_STACK.equals(comboboxLag[i].getSelectedItem())) {
						if (checkboxLAG[i].isEnabled()) {
							if (csports.equals(""))
								csports = csports + getPortName(checkboxLAG[i].getText());
							else
								csports = csports + "&" + getPortName(checkboxLAG[i].getText());
						}
					} 
				}
			}

			// Values are copied to the model only after all lists are built. Any exception while
			// collecting prints and returns false without calling model.performEdit.
			model.setVID(vid);
			model.setName(textFieldName.getText());
			model.setIsEdit(isEdit);
			model.setSrcAid((CEthAid) comboboxPort.getSelectedItem());
			model.setDstAid((CEthAid) comboboxDstPort.getSelectedItem());
			// The source tag is the inverse of the untagged checkbox: unchecked gives true.
			model.setSrcTag(BoolYN.valueOf(checkboxUntagged.isSelected() == false));
			model.setPorts(ports);
			model.setUports(uports);
			// PWE VLANs never get a stacked list. Empty double-stack lists are sent as the NONE
			// text rather than as an empty string.
			if(!model.getType().equals(VLANType.PWE))
				model.setSports(sports);
			if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
				model.setDSports(dsports.isEmpty()?AIDPrefix.NONE.toString(): dsports);
				model.setDsInnerTagVid(dsInnerTagVid.isEmpty()?AIDPrefix.NONE.toString():dsInnerTagVid);
            }
			
			if(model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
				model.setCSports(csports);
			}
			model.setForceEnter(forceEnter);
			if (model.getProductSupport().isSupported(SupportItem.EVC))
				model.setEvcAid(comboEvcAid.getSelectedItem().toString());

			// When isolated ports are unsupported, the model value is cleared to null instead of
			// being left as it was.
			if (model.getProductSupport().isSupported(SupportItem.VLAN_ISOLATED_PORT))
				model.setIsolatedPorts((BoolYN) comboProtectedPort.getSelectedItem());
			else
				model.setIsolatedPorts(null);

			if (model.isSupported(SupportItem.IGMP))
				model.setIgmpSnoop((BoolYN) comboIgmpSnoop.getSelectedItem());

			if(model.isSupported(SupportItem.ERPS_MULTI_INSTANCE))
				model.setEringAid(comboEringAid.getSelectedItem().toString());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return model.performEdit();
	}

	/**
	 * Validates the VID and counts the selected ports, leaving the count in
	 * countSelectedPortsForWarnErr for getWarningMessageIfNeeded. VID checks run when adding, or
	 * when editing a management or PWE VLAN, and are skipped for PWE on MLE16E cards. Each VID
	 * error puts focus on the end-VID field.
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		boolean isRangeSelected = radioButtonRangeVid.isSelected();
		countSelectedPortsForWarnErr = 0;
		model.setIsEdit(isEdit);
		final String vidStart_str;
		if (isRangeSelected)
			vidStart_str = textFieldStartVid.getText();
		else
		{
			vidStart_str = textFieldVid.getText();
		}
		final String vidEnd_str = textFieldEndVid.getText();
		if ((!isEdit || (isEdit && model.getType() != null && model.isTypeMGMTorPWE())) && !(model.isTypePWE() && model.isSupported(SupportItem.MLE16E_CARD))) {
			// Syntax validation: Check VID range.
			// Check if VID start value is specified.
			if (vidStart_str.length() == 0) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID"));
				errMsg.setFocusComp(textFieldEndVid);
				return (errMsg);
			}

			final int startVid = Integer.parseInt(vidStart_str);
			// Start and end VIDs must lie in 1 to 4094. In range mode the start must not exceed
			// the end, and the count endVid - startVid + 1 must not exceed getMaxRange(). For
			// example, 100 to 163 is 64 VLANs, and 100 to 165 is 66 VLANs, which fails with a
			// maximum of 64.
			if (startVid < 1 || startVid > 4094) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(
								4094)));
				errMsg.setFocusComp(textFieldEndVid);
				return (errMsg);
			}
			int endVid;

			// Check if VID end value is specified.
			if (isRangeSelected == true && vidEnd_str.length() == 0) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID"));
				errMsg.setFocusComp(textFieldEndVid);
				return (errMsg);
			}

			// Else parse end VID value.
			else if (isRangeSelected == true) {
				endVid = Integer.parseInt(vidEnd_str);
				if (endVid < 1 || endVid > 4094) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(
									4094)));
					errMsg.setFocusComp(textFieldEndVid);
					return (errMsg);
				}
				if (startVid > endVid) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(GlobalResources
							.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID"));
					errMsg.setFocusComp(textFieldEndVid);
					return (errMsg);
				}
				if ((endVid - startVid + 1) > model.getMaxRange()) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"), new Integer(
									model.getMaxRange())));
					errMsg.setFocusComp(textFieldEndVid);
					return (errMsg);
				}
			}
			// Only a single VID is checked against VLANs that already exist on the local node;
			// ranges are not.
			if (isRangeSelected == false && model.existsOnLocalNode(new Integer(startVid))) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists"));
				errMsg.setFocusComp(textFieldEndVid);
				return (errMsg);
			}
		}
		
		// COLAN, Ethernet, GBE and HSL rows each count as one port. A checked LAG adds its member
		// port count from getEthPortsCount, so a LAG with 2 members counts as 2.
		if (checkboxColan.isSelected() && checkboxColan.isEnabled())
			countSelectedPortsForWarnErr++;
		for (int i = 0; i < 10; i++) {
			if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
				countSelectedPortsForWarnErr++;
			}
		}
		for (int i = 0; i < 1; i++) {
			if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
				countSelectedPortsForWarnErr++;
			}
		}
		
		for (int i = 0; i < 128; i++) {
			if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
				countSelectedPortsForWarnErr++;
				// A checked, double-stacked HSL row needs an inner VID from 0 to 4095. The first
				// bad row returns at once, which leaves the count unfinished.
				if( model.isSupported(SupportItem.DOUBLE_STACKING_VLAN) && 
					comboboxHsl[i].getSelectedItem().equals(PortVlanMember.DOUBLE_STACK)) {
					if (textFieldInnerVid[i].getText().isEmpty()) {
						InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(
								GlobalResources.getLocalString("ErrorMsg.EmptyString"), cbxVidApplyToAll.getText(), 0, 4095));
						errMsg.setFocusComp(textFieldInnerVid[i]);
						return errMsg;
					}
					if (textFieldInnerVid[i].isInvalidRange(0, 4095)){
						InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"), cbxVidApplyToAll.getText(), 0, 4095));
						errMsg.setFocusComp(textFieldInnerVid[i]);
						return errMsg;
					}
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
				countSelectedPortsForWarnErr = countSelectedPortsForWarnErr + model.getEthPortsCount(i + 1);
			}
		}
		// Check that at least one port is selected, otherwise report an error.
		if (countSelectedPortsForWarnErr == 0) {
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected"));
			return (errMsg);
		} else {
			return (null);
		}
	}

	/**
	 * Gives the same selection as addVlan, as CEthAid objects in the same row order. A
	 * RuntimeException is passed to ExcHandler and null is returned.
	 */
	private CAid[] getSelectedAids() {
		try {
			ArrayList<CAid> selectedPorts = new ArrayList<CAid>();
			if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
				selectedPorts.add(CEthAid.COLAN());
			}
			for (int i = 0; i < 10; i++) {
				if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
					selectedPorts.add(CEthAid.Eth(i + 1));
				}
			}
			for (int i = 0; i < 1; i++) {
				if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
					selectedPorts.add(CEthAid.GBE(i + 1));
				}
			}
			for (int i = 0; i < 128; i++) {
				if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
					selectedPorts.add(CEthAid.Hsl(i + 1));
				}
			}
			for (int i = 0; i < 5; i++) {
				if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
					selectedPorts.add(CEthAid.Lag(i + 1));
				}
			}
			final CAid[] selectedAids = new CAid[selectedPorts.size()];
			selectedPorts.toArray(selectedAids);
			return selectedAids;
		} catch (RuntimeException e) {
			new ExcHandler().handle(e);
			return null;
		}
	}

	/**
	 * Written by getInputErrorMessageIfNeeded and read by getWarningMessageIfNeeded, so validation
	 * must run before the warning check for the count to be current.
	 */
	int countSelectedPortsForWarnErr = 0;

	/**
	 * Gives at most one warning, checked in order. First, the VID exists on the peer node. Then,
	 * when editing on a MITOP_SFP device: a changed management VID flagged by the model, or a port
	 * of a management VLAN with this VID that is no longer selected and is assigned to a MiTOP
	 * SFP. Last, only one port is selected.
	 */
	@Override
	public WarningMessage getWarningMessageIfNeeded() {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		// Warn if VID exists in peer node.
		if (checkboxApplyPeer.isSelected() && model.existsOnPeerNode(new Integer(textFieldVid.getText()))) {
			WarningMessage warnMsg = new WarningMessage();
			warnMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer"));
			return (warnMsg);
		} else if (isEdit && model.isSupported(SupportItem.MITOP_SFP)) {
			if (VLANType.MGMT.getValue().equals((model.getType().getValue()))) {
				if (!model.getVlan().getVID().toString().equals(textFieldVid.getText().trim())) {
					boolean isMitop = model.isMitopSFPVidChanged();
					if (isMitop) {
						WarningMessage warnMsg = new WarningMessage();
						warnMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ChangedMitopSfpMgmtVID"));
						return (warnMsg);
					}
				}
			}
			IVLAN[] vlans = model.getVlans();
			for (int i = 0; i < vlans.length; i++) {
				IVLAN vlan = vlans[i];

				// For each port of a matching management VLAN, the current selection is searched.
				// A port that is missing triggers the warning only if it is an ETH-type AID with
				// ETH or COLAN prefix and the model reports it assigned to a MiTOP SFP.
				if (textFieldVid.getText().equals(vlan.getVID().toString())) {
					if (VLANType.MGMT.getValue().equals((vlan.getType().getValue()))) {
						CAid[] mgmtVlanAids = vlan.getAllPorts();
						for (int j = 0; j < mgmtVlanAids.length; j++) {
							boolean found = false;
							CAid[] selectedAids = getSelectedAids();
							for (int l = 0; l < selectedAids.length && !found; l++) {
								if (selectedAids[l].equals(mgmtVlanAids[j]))
									found = true;
							}
							if (!found) {
								CAid missingAid = mgmtVlanAids[j];
								if (missingAid != null
										&& missingAid.getAIDType() == AIDType.ETH
										&& (missingAid.getPrefix().equals(AIDPrefix.ETH) || missingAid.getPrefix()
												.equals(AIDPrefix.COLAN))
										&& model.isVLANMGMTAssignedToMitopSFP(missingAid)) {
									WarningMessage warnMsg = new WarningMessage();
									warnMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.MgmtVIDAssignedToMiTOP"), missingAid.toString()));
									return (warnMsg);
								}
							}
						}
					}

				}
			}
		}
		// No alert displayed for one port being selected when editing
		// a management or PWE VLAN.
		if (countSelectedPortsForWarnErr == 1 && (!isEdit || !model.isTypeMGMTorPWE())) {
			WarningMessage warnMsg = new WarningMessage();
			warnMsg.setMessage(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.OnePortSelected"));
			return (warnMsg);
		} else
			return (null);
	}
	
 /**
  * Blanks the first title parameter that is a String equal to the TID, ignoring case. For example,
  * the parameters {"NE1", "VLAN 5"} with TID "NE1" become {"", "VLAN 5"} before they are formatted
  * into getTitleFormat().
  */
 public String getTitle() {
	Object[] newTitle = model.getTitleParams();


	for(int i= 0;i<newTitle.length;i++) {
	  if(newTitle[i] instanceof String && ((String)(newTitle[i])).equalsIgnoreCase(model.getTID())) {
					     newTitle[i]="";
					     break;
					 }
	}
   return MessageFormat.format(getTitleFormat(), newTitle);
 }

 /**
  * Chooses a view title when none of the listed ED and ENT VLAN commands is permitted. Otherwise
  * it chooses an add title when not editing, or an edit title. Both view and edit titles pick the
  * management, PWE or general variant by VLAN type. A null model skips the permission branch.
  */
 public String getTitleFormat() {
	if( (model != null) && (!model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.ED,
			CommandModifier.VLAN, CommandModifier.MGMT), Tl1CommandBuilder.getCommand(CommandVerb.ED,
					CommandModifier.VLAN, CommandModifier.PWE),
			Tl1CommandBuilder.getCommand(CommandVerb.ENT,CommandModifier.VLAN, CommandModifier.MGMT), Tl1CommandBuilder.getCommand(CommandVerb.ENT,
			CommandModifier.VLAN, CommandModifier.PWE),
			Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN),Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.VLAN)))) {
		if (((AddVLANDialogModel) model).getType().equals(VLANType.MGMT))
 		return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
		else if (((AddVLANDialogModel) model).getType().equals(VLANType.PWE))
       	return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewPWEVLANDialogContent.TitleFormat");
		return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewVLANDialogContent.TitleFormat");
	} else {
		if (!isEdit)
			return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.AddVLANDialogContent.TitleFormat");
		  if( model != null && ((AddVLANDialogModel)model).getType().equals(VLANType.MGMT))
			 return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditMgmtVLANDialogContent.TitleFormat");
		 else if((model != null &&  ((AddVLANDialogModel)model).getType().equals(VLANType.PWE)))
	  	return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditPWEVLANDialogContent.TitleFormat");
	return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditVLANDialogContent.TitleFormat");
	}
}

	/**
	 * Attaches the model and completes the setup that needs it: it lays out the HSL rows, waits
	 * for any refresh, installs the VID-mode listeners, sets panel titles by card type and wires
	 * the row listeners. getFromModel relies on these listeners to enable combos when it checks
	 * rows.
	 */
	public void setModelObject(DialogModel newModel) {
		super.setModelObject(newModel);
		createHslPanel();
		final AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				// While the model is refreshing, the content stays hidden and the state is polled
				// every 100 ms. An interrupt is only printed and polling goes on.
				while (model.isRefreshInProgress()) {
					setVisible(false);
					try {
						Thread.sleep(100);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				setVisible(true);
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);
		radioButtonSingleVid.addItemListener(singleListener);
		radioButtonRangeVid.addItemListener(rangeListener);
		textFieldStartVid.addFocusListener(rangeTextListener);
		textFieldVid.addFocusListener(singleTextListener);
		if (model.isSupported(SupportItem.MLxx_CARD)) {
			panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
			((TitledBorder) scrollPanelHsls.getBorder())
					.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
		} else {
			panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
			((TitledBorder) scrollPanelHsls.getBorder())
					.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
		}
		// The COLAN combo is enabled only while its checkbox is checked. updateColanUsedPort then
		// adjusts the selection from the model's port sets.
		checkboxColan.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange()==ItemEvent.SELECTED)
						comboboxColan.setEnabled(true);
				else
					comboboxColan.setEnabled(false);
					updateColanUsedPort();
			}
		});
		for (int i = 0; i < 10; i++) {
			final int j = i;
			checkboxPort[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						comboboxEthPort[j].setEnabled(true);
					else
						comboboxEthPort[j].setEnabled(false);
						updateEthUsedPort(j);
				}
			});
		}
		for (int i = 0; i < 1; i++) {
			final int j = i;
			checkboxGbe[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						comboboxGBE[j].setEnabled(true);
					else
						comboboxGBE[j].setEnabled(false);
					updateGBEUsedPort(j);
				}
			});
		}

		// The inner VID fields start disabled. The HSL listener changes combo enablement only when
		// the checkbox itself is enabled, so rows disabled for LAG membership or view mode keep
		// their state. It always re-runs updateCPEUsedPort.
		for (int i = 0; i < 128; i++) {
			 textFieldInnerVid[i].setEnabled(false);
			final int j = i;
			final MultiValueCheckBox cbx = checkboxHsl[i];
			cbx.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						if (cbx.isEnabled()) {
							comboboxHsl[j].setEnabled(true);
						}
					} else {
						if (cbx.isEnabled()) {
							comboboxHsl[j].setEnabled(false);
						}
					}
                    updateCPEUsedPort(j);
				}
			});
			// The inner VID field is enabled only while the row's combo shows DOUBLE_STACK and its
			// checkbox is enabled, and it is disabled otherwise.
			if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
				comboboxHsl[j].addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						if (PortVlanMember.DOUBLE_STACK.equals(comboboxHsl[j].getSelectedItem()) && cbx.isEnabled()) {
							textFieldInnerVid[j].setEnabled(true);
						} else {
							textFieldInnerVid[j].setEnabled(false);
						}
					}
				});
				
			}
		}
		// Fills the inner VIDs now for rows already on DOUBLE_STACK. getFromModel fills them again
		// after loading membership.
		if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN))
			setHslDoubleStackData();
		
		for (int i = 0; i < 5; i++) {
			final int j = i;
			checkboxLAG[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						comboboxLag[j].setEnabled(true);
					else
						comboboxLag[j].setEnabled(false);
						updateLAGUsedPort(j);
				}
			});

		}
		
	}

	/**
	 * Shows the NONE prefix as localized text and any other item as AID(id), with the id taken
	 * from model.getEVCId. Each render also copies the cell text to the combo's tooltip, so the
	 * tooltip follows the most recently rendered cell.
	 */
	class EVCComboBoxRenderer extends BasicComboBoxRenderer {
		AddVLANDialogModel model;

		public EVCComboBoxRenderer(AddVLANDialogModel model) {
			this.model = model;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the text.
			if (value == null)
				setText("");
			else if (value instanceof AIDPrefix) {
				setText(value == null ? "" : GlobalResources.getLocalString(value));
			} else {
				String evcId = model.getEVCId((String) value);
				setText(value.toString() + "(" + evcId + ")");
			}

			setFont(list.getFont());
			setToolTipText(getText());
			setFont(list.getFont());

			comboEvcAid.setToolTipText(getToolTipText());

			return (this);
		}
	}
	
	/**
	 * YES renders as the localized Enabled text, and any other value, including NO or null, as
	 * Disabled.
	 */
	ListCellRenderer igmpComboBoxRenderer = new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
	               boolean cellHasFocus) {
			JLabel label =(JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            
            label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("GeneralState.Enabled") :
				GlobalResources.getLocalString("GeneralState.Disabled"));
            return label;
		}
	};

	/**
	 * Copies the chosen local port into the peer port list, so both sides show the same port.
	 */
	ItemListener portComboBoxListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			checkboxPeerPort.setSelectedItem(e.getItem()); // makes the selected port be displayed in the peer
															// node
		}
	};
	
	/**
	 * Ticks peer untagged only when the local untagged box was just selected and the peer port is
	 * not already untagged on the peer node. A null model counts as not untagged.
	 */
	ItemListener untaggedCheckBoxListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			boolean isAlreadyUntagged = false;
			if (model != null)
				isAlreadyUntagged = ((AddVLANDialogModel)model).isUntaggedOnPeerNode((CAid)checkboxPeerPort.getSelectedItem());
			checkboxPeerUntagged.setSelected(e.getStateChange() == ItemEvent.SELECTED && !isAlreadyUntagged);
		}
	};

	ItemListener singleListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			// clear the single VID field unless single VID was selected while adding
			if (e.getStateChange() != ItemEvent.SELECTED || isEdit)
				textFieldVid.setText("");
		}
	};

	/**
	 * Enables the end-VID field only when range mode is selected while adding. Otherwise it
	 * disables it and clears both range fields, which also happens when the range radio is
	 * deselected.
	 */
	ItemListener rangeListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED && !isEdit) { // if mult vid selected
				textFieldEndVid.setEnabled(true);
			} else
				// clear the range textfields and disable them
			{
				textFieldEndVid.setEnabled(false);
				textFieldStartVid.setText("");
				textFieldEndVid.setText("");
			}
		}
	};

	/**
	 * Focusing the single VID field selects the single radio. That deselects the range radio,
	 * whose listener then clears the range fields.
	 */
	FocusListener singleTextListener = new FocusListener() {
		public void focusGained(FocusEvent focusEvent) {
			radioButtonSingleVid.setSelected(true);
		}

		public void focusLost(FocusEvent focusEvent) {
		}
	};

	/**
	 * Enables the end field directly as well as selecting range mode, because rangeListener would
	 * leave it disabled in edit mode.
	 */
	FocusListener rangeTextListener = new FocusListener() {
		public void focusGained(FocusEvent focusEvent) {
			radioButtonRangeVid.setSelected(true);
			textFieldEndVid.setEnabled(true);
		}

		public void focusLost(FocusEvent focusEvent) {
		}
	};
	
	/**
	 * Adjusts HSL row i, meaning Hsl(i + 1), from the model's port sets in the precedence
	 * untagged, stacked, double-stacked and then conditional. Only the first set containing the
	 * port applies. With VLAN_SPECIAL_STACK, the untagged case disables the combo. The stacked
	 * case, unless VLAN_TRAFFIC_STACK_UNTAGGED is supported or an edited management or PWE VLAN is
	 * open, forces TAGGED and disables both combo and checkbox.
	 */
	public void updateCPEUsedPort(int i){
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		CEthAid ethAid  = CEthAid.Hsl(i+1);
		if (model.isSupported(SupportItem.VLAN_SPECIAL_STACK)){
			if (model.isContainsUport(ethAid)){
				if ((isEdit && !model.isUntagged(ethAid)) || !isEdit)
					comboboxHsl[i].setEnabled(false);
			}
			else if (model.isContainsSport(ethAid)){
				if (!model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED))
				if ((isEdit && !model.isStacked(ethAid)) || !isEdit)
					if (!isEdit || (isEdit && !model.isTypeMGMTorPWE())){
						comboboxHsl[i].setEnabled(false);
						comboboxHsl[i].setSelectedItem(PortVlanMember.TAGGED);
						checkboxHsl[i].setEnabled(false);
					}					
			} else if (model.isContainsDSport(ethAid)) {
				if (((isEdit && !model.isDoubleStacked(ethAid)) || !isEdit))
					comboboxHsl[i].setSelectedItem(PortVlanMember.DOUBLE_STACK);		
			}				
		}
		else{
			if (model.isContainsUport(ethAid)){
				if ((isEdit && !model.isUntagged(ethAid)) || !isEdit)
					comboboxHsl[i].setSelectedItem(PortVlanMember.TAGGED);
			}
			else if (model.isContainsSport(ethAid)){
				if (((isEdit && !model.isStacked(ethAid)) || !isEdit))
					comboboxHsl[i].setSelectedItem(PortVlanMember.STACKED);		
			}
				else if (model.isContainsDSport(ethAid)){
					if (((isEdit && !model.isDoubleStacked(ethAid)) || !isEdit))
						comboboxHsl[i].setSelectedItem(PortVlanMember.DOUBLE_STACK);		
				}
			else if (model.isContainsConditionalSport(ethAid)){
				if (((isEdit && !model.isConditionalStacked(ethAid)) || !isEdit))
					comboboxHsl[i].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);		
			}
		}
	}
	/**
	 * Adjusts Ethernet row i, meaning Eth(i + 1), with the same precedence as the HSL rows. Unlike
	 * the HSL and LAG versions, it does not look at the edit mode.
	 */
	public void updateEthUsedPort(int i){
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		CEthAid ethAid  = CEthAid.Eth(i+1);
		boolean isPortAsStack = model.isContainsSport(ethAid);
		
		if (model.isContainsUport(ethAid)){
			if (!model.isUntagged(ethAid))
				comboboxEthPort[i].setSelectedItem(PortVlanMember.TAGGED);
		}
		else if (isPortAsStack){
			if (!model.isStacked(ethAid))
				comboboxEthPort[i].setSelectedItem(PortVlanMember.STACKED);		
		} else {
			if (model.isContainsConditionalSport(ethAid)) {
				if (!model.isConditionalStacked(ethAid))
					comboboxEthPort[i].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
			}
		}
	}
	/**
	 * Adjusts LAG row i, meaning Lag(i + 1), in the order untagged, stacked, conditional. The
	 * conditional case is gated by isStacked, as written.
	 */
	public void updateLAGUsedPort(int i){
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		CEthAid ethAid  = CEthAid.Lag(i+1);
		if (model.isContainsUport(ethAid)){
			if ((isEdit && !model.isUntagged(ethAid)) || !isEdit)
				comboboxLag[i].setSelectedItem(PortVlanMember.TAGGED);
		}
		else if (model.isContainsSport(ethAid)) {
			if ((isEdit && !model.isStacked(ethAid)) || !isEdit)
				comboboxLag[i].setSelectedItem(PortVlanMember.STACKED);
			} else {
				if (model.isContainsConditionalSport(ethAid)) {
					if ((isEdit && !model.isStacked(ethAid)) || !isEdit)
						comboboxLag[i].setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
			}
		}
	}
	/**
	 * Adjusts the COLAN combo in the order untagged, stacked, conditional, with no edit-mode
	 * check.
	 */
	public void updateColanUsedPort() {
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		CEthAid ethAid = CEthAid.COLAN();
		boolean isPortAsStack = model.isContainsSport(ethAid);
		if (model.isContainsUport(ethAid)) {
			if (!model.isUntagged(ethAid))
				comboboxColan.setSelectedItem(PortVlanMember.TAGGED);
			} else {
				if (isPortAsStack) {
					if (!model.isStacked(ethAid))
						comboboxColan.setSelectedItem(PortVlanMember.STACKED);
				} else {
					if (model.isContainsConditionalSport(ethAid)) {
						if (!model.isConditionalStacked(ethAid))
							comboboxColan.setSelectedItem(PortVlanMember.CONDITIONAL_STACK);
					}
		}
	}
	}
	/**
	 * Each call first resets the GBE combo to TAGGED and switches it to STACKED only for a stacked
	 * port. Toggling the GBE checkbox, which calls this method, therefore drops any earlier
	 * membership choice.
	 */
	public void updateGBEUsedPort(int i){
		AddVLANDialogModel model = (AddVLANDialogModel) this.model;
		CEthAid ethAid  = CEthAid.GBE(i+1);
		boolean isPortAsStack = model.isContainsSport(ethAid);
				comboboxGBE[i].setSelectedItem(PortVlanMember.TAGGED);
  		if (isPortAsStack){
			if (((isEdit && !model.isStacked(ethAid)) || !isEdit))
				comboboxGBE[i].setSelectedItem(PortVlanMember.STACKED);		
		}
	}
	
	@Override
	public boolean skipEditWhenNoUserInput() {
		return true;
	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	/**
	 * Static, so the two VLAN command names, ENT VLAN and ED VLAN, can be read without an
	 * instance. The instance method getTl1OperationConmmands returns the same array.
	 */
	public static String[] getTl1Command() {
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN) };
	}
}
