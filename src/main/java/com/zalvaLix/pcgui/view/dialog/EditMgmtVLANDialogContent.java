/*
 * Builds and drives the Swing content of a dialog for editing a management VLAN: VID, name, a
 * service port with an untagged flag, a COLAN untagged flag, and a membership grid of 10 Eth rows,
 * 1 GBE row and 128 CPE (Hsl) rows, each with a tagged/untagged radio pair. The constructor
 * creates the widgets and jbInit lays them out. setModelObject attaches an
 * EditMgmtVLANDialogModel, waits for its refresh, sets the panel titles and adds row listeners.
 * setVersionSupport hides rows beyond the element's counts, and getFromModel loads values. The
 * validation methods check the VID fields in one fixed order, and performEdit writes the fields
 * back, joining the selected row labels into "&"-separated port strings. Slot i of every row array
 * stands for the port with index i + 1.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Every model access casts the inherited model to EditMgmtVLANDialogModel, which getModelClass
 * names as the required model type.
 */
public class EditMgmtVLANDialogContent extends DialogContent {

	/**
	 * Marks "no service port" in the port combo. Code compares it by identity (==), so the same
	 * constant must be used wherever it is placed in or compared against the selection;
	 * performEdit turns it back into a null port.
	 */
	private static final String NULL_SELECTION_OBJECT = " "; //$NON-NLS-1$

	private final DialogTextField tf_vidCO = new DialogTextField();
	private final DialogTextField tf_vidRT = new DialogTextField();
	private final DialogTextField tf_nameCO = new DialogTextField();
	/**
	 * The items from CEthAid.getEthPorts() are later extended by the constructor with NONE at the
	 * front and ALL at the end.
	 */
	private final DialogComboBox cb_portCO = new DialogComboBox(CEthAid.getEthPorts());
	private final MultiValueCheckBox ch_portUntaggedCO = new MultiValueCheckBox();
	private final DialogTextField tf_nameRT = new DialogTextField();
	private final MultiValueCheckBox ch_colanUntaggedCO = new MultiValueCheckBox();
	private final MultiValueCheckBox ch_colanUntaggedRT = new MultiValueCheckBox();
	/**
	 * Decides whether performEdit and the validators also cover the other side's VID, and whether
	 * the two VID fields must be equal.
	 */
	private final MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
	private final DialogSubGroupPanel p_port = new DialogSubGroupPanel();
	private final JPanel p_cpe = new JPanel();
	private final JPanel p_ports = new JPanel();
	/**
	 * The four Eth arrays are parallel: slot i holds the checkbox, the two radios and the group
	 * for CEthAid.Eth(i + 1).
	 */
	private final MultiValueCheckBox ch_port[] = new MultiValueCheckBox[10];
	private final EnumerationRadioButton ch_port_untagged[] = new EnumerationRadioButton[10];
	private final EnumerationRadioButton ch_port_tagged[] = new EnumerationRadioButton[10];
	private final EnumerationButtonGroup portGroup[] = new EnumerationButtonGroup[10];

	/**
	 * One GBE slot, for CEthAid.GBE(1); its row sits directly below the ten Eth rows.
	 */
	private final MultiValueCheckBox ch_gbe[] = new MultiValueCheckBox[1];
	private final EnumerationRadioButton ch_gbe_untagged[] = new EnumerationRadioButton[1];
	private final EnumerationRadioButton ch_gbe_tagged[] = new EnumerationRadioButton[1];
	private final EnumerationButtonGroup GBEGroup[] = new EnumerationButtonGroup[1];

	/**
	 * The CPE arrays are parallel as well: slot i is CEthAid.Hsl(i + 1), and setVersionSupport
	 * shows only the first getCPECount() slots.
	 */
	private final MultiValueCheckBox ch_cpe[] = new MultiValueCheckBox[128];
	private final EnumerationRadioButton ch_cpe_tagged[] = new EnumerationRadioButton[128];
	private final EnumerationRadioButton ch_cpe_untagged[] = new EnumerationRadioButton[128];
	private final EnumerationButtonGroup CPEGroup[] = new EnumerationButtonGroup[128];

	/**
	 * These are fields rather than jbInit locals because setVersionSupport hides them when GBE
	 * support reports 1.
	 */
	private final DialogBoldLabel l_gbeTagged = new DialogBoldLabel();
	private final DialogBoldLabel l_gbeUntagged = new DialogBoldLabel();

	/**
	 * The 128 CPE rows go in p_cpe inside this scroll pane. Its titled border is retitled in
	 * setModelObject.
	 */
	private final CustomScrollPane scroll = new CustomScrollPane();

	/**
	 * Array slots are filled before jbInit runs, because jbInit adds every slot to a panel and a
	 * button group. The documents and combo items are set after the layout is built.
	 */
	public EditMgmtVLANDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Four digits cover the 1 to 4094 VID range that the validators enforce.
		Document vidDocCO = new IntegerDocument(4);
		// Only the RT VID field gets the recolouring document, so the red/black check runs when
		// that field is edited and not when the CO field is.
		Document vidDocRT = new RedToBlackDocument(4);
		Document nameDocCO = new TL1StringDocument(16);
		Document nameDocRT = new TL1StringDocument(16);

		for (int i = 0; i < 10; i++) {
			ch_port[i] = new MultiValueCheckBox();
			ch_port_untagged[i] = new EnumerationRadioButton();
			ch_port_tagged[i] = new EnumerationRadioButton();
			portGroup[i] = new EnumerationButtonGroup();
		}

		for (int i = 0; i < 1; i++) {
			ch_gbe[i] = new MultiValueCheckBox();
			ch_gbe_untagged[i] = new EnumerationRadioButton();
			ch_gbe_tagged[i] = new EnumerationRadioButton();
			GBEGroup[i] = new EnumerationButtonGroup();
		}
		for (int i = 0; i < 128; i++) {
			ch_cpe[i] = new MultiValueCheckBox();
			ch_cpe_tagged[i] = new EnumerationRadioButton();
			ch_cpe_untagged[i] = new EnumerationRadioButton();
			CPEGroup[i] = new EnumerationButtonGroup();
		}

		// A layout failure is only printed; construction continues with whatever jbInit managed to
		// build.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With addItem appending and insertItemAt(…, 0) prepending, the list reads NONE, the Eth
		// ports, then ALL.
		cb_portCO.addItem(CEthAid.ALL());
		cb_portCO.insertItemAt(CEthAid.NONE(), 0);
		tf_nameCO.setDocument(nameDocCO);
		tf_nameRT.setDocument(nameDocRT);
		tf_vidCO.setDocument(vidDocCO);
		tf_vidRT.setDocument(vidDocRT);

		// Keeps the untagged checkbox in step with the chosen service port. A blank or null choice
		// clears and disables it. A port the model reports as untagged on the CO side, but not as
		// the selected port's untagged, is locked off. The model's current port shows its stored
		// flag. Any other port starts unchecked but editable.
		cb_portCO.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
					// Identity checks against the shared constant and null; a deselect event skips
					// this block entirely.
					if (evt.getItem() == NULL_SELECTION_OBJECT || evt.getItem() == null) {
						ch_portUntaggedCO.setSelected(false);
						ch_portUntaggedCO.setEnabled(false);
					} else if (model != null) {
						EditMgmtVLANDialogModel model =
								(EditMgmtVLANDialogModel) EditMgmtVLANDialogContent.this.model;
						// For example, if isUntaggedCO(p) is true and isSelectedPortUntaggedCO(p)
						// is false, the checkbox is forced off and disabled so the port cannot be
						// made untagged here.
						if (model.isSelectedPortUntaggedCO((Aid) evt.getItem()) == false
								&& model.isUntaggedCO((Aid) evt.getItem())) {
							ch_portUntaggedCO.setSelected(false);
							ch_portUntaggedCO.setEnabled(false);
						} else {
							// Identity comparison with the model's port: only that exact object
							// restores the saved untagged state.
							if (evt.getItem() == model.getPortCO()) {
								ch_portUntaggedCO
										.setSelected(model.isSelectedPortUntaggedCO((Aid) evt.getItem()));
								ch_portUntaggedCO.setEnabled(true);
							} else {
								ch_portUntaggedCO.setSelected(false);
								ch_portUntaggedCO.setEnabled(true);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Needs the model already attached, since it casts this.model and reads the element's counts.
	 * It hides every CPE and Eth row and then shows the first N. For example, a CPE count of 24
	 * shows slots 0 to 23 (Hsl1 to Hsl24). A count of 0 or below hides them all, and one above the
	 * array length shows them all.
	 */
	public void setVersionSupport(MLSupport sup) {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
		// With Eth2 support reported as 1 on the CO side, Eth(2) is removed from the service port
		// choices.
		if (sup.getEth2Support() == 1) {
			if (model.isCO()) {
				cb_portCO.removeItem(CEthAid.Eth(2));
			}
		}

		for (int i = 0; i < 128; i++) {
			ch_cpe[i].setVisible(false);
			ch_cpe_tagged[i].setVisible(false);
			ch_cpe_untagged[i].setVisible(false);
		}
		int maxCpes = model.getMetaLightNE().getCPECount();
		for (int i = 0; i < 128; i++) {
			if (i < maxCpes) {
				ch_cpe[i].setVisible(true);
				ch_cpe_tagged[i].setVisible(true);
				ch_cpe_untagged[i].setVisible(true);

			}
		}

		for (int i = 0; i < 10; i++) {
			ch_port[i].setVisible(false);
			ch_port_tagged[i].setVisible(false);
			ch_port_untagged[i].setVisible(false);
		}
		int maxPorts = model.getMetaLightNE().getEthPortCount();
		for (int i = 0; i < 10; i++) {
			if (i < maxPorts) {
				ch_port[i].setVisible(true);
				ch_port_tagged[i].setVisible(true);
				ch_port_untagged[i].setVisible(true);
			}
		}
		// A GBE support value of 1 hides the GBE row and its two column headings.
		if (sup.getGbeSupport() == 1) {
			for (int i = 0; i < 1; i++) {
				ch_gbe[i].setVisible(false);
				ch_gbe_untagged[i].setVisible(false);
				ch_gbe_tagged[i].setVisible(false);
			}
			l_gbeTagged.setVisible(false);
			l_gbeUntagged.setVisible(false);
		}

		// The two panels are added to p_ports only here, so the port area stays empty until this
		// method runs. The default GridLayout places them side by side in equal widths.
		p_cpe.setVisible(true);
		p_ports.add(p_port, null);
		p_ports.add(scroll, null);
	}

	/**
	 * Builds the layout. p_general holds the VID, name and COLAN rows. p_port holds a heading row,
	 * the Eth rows, the GBE row and a filler. p_cpe holds a heading row, the CPE rows and a
	 * filler. Each filler has weighty 1.0, so spare height collects below the last row instead of
	 * spreading the rows apart.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel jPanel1 = new JPanel();
		DialogSubGroupPanel p_local = new DialogSubGroupPanel();
		DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout5 = new GridBagLayout();
		DialogBoldLabel l_vidCO = new DialogBoldLabel();
		DialogPlainLabel l_vidRT = new DialogPlainLabel();
		DialogBoldLabel l_nameCO = new DialogBoldLabel();
		DialogPlainLabel l_portCO = new DialogPlainLabel();
		MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
		DialogPlainLabel l_nameRT = new DialogPlainLabel();
		DialogPlainLabel sameVLANServiceLabel = new DialogPlainLabel();

		MultiValueCheckBox ch_dummy = new MultiValueCheckBox();
		DialogBoldLabel l_colanCO = new DialogBoldLabel();
		DialogPlainLabel l_colanRT = new DialogPlainLabel();
		DialogNoteLabel l_note = new DialogNoteLabel();
		DialogPlainLabel v_colanCO = new DialogPlainLabel();
		DialogPlainLabel v_colanRT = new DialogPlainLabel();
		JPanel p_paramsRT = new JPanel();
		JPanel p_paramsCO = new JPanel();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		JPanel p_general = new JPanel();
		JLabel dummyPort = new JLabel();
		JLabel dummyPort1 = new JLabel();
		DialogBoldLabel l_portTagged = new DialogBoldLabel();
		DialogBoldLabel l_portUntagged = new DialogBoldLabel();
		DialogBoldLabel l_cpeTagged = new DialogBoldLabel();
		DialogBoldLabel l_cpeUntagged = new DialogBoldLabel();

		this.setLayout(gridBagLayout1);
		this.setMinimumSize(new Dimension(630, 480));
		this.setPreferredSize(new Dimension(630, 480));
		p_cpe.setLayout(gridBagLayout5);
		// "Title" is replaced in setModelObject, which casts this border back to TitledBorder, so
		// the border must stay a TitledBorder.
		scroll.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
				"Title", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				UIResources.getFontResource("Dialog.SubGroupTitle.FONT"), //$NON-NLS-1$
				UIResources.getColorResource("Dialog.SubGroupTitle.FG"))); //$NON-NLS-1$
		scroll.setOpaque(false);
		scroll.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$
		p_cpe.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //$NON-NLS-1$

		scroll.setScrollArrowButtonsColor(UIResources
				.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR")); //$NON-NLS-1$

		scroll.getCorner(JScrollPane.UPPER_RIGHT_CORNER).setBackground(UIResources
				.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR")); //$NON-NLS-1$
		scroll.setViewportView(p_cpe);
		p_general.setLayout(gridBagLayout1);
		p_general.setOpaque(false);
		p_ports.setLayout(new GridLayout());
		p_ports.setOpaque(false);
		p_peer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode")); //$NON-NLS-1$
		jPanel1.setOpaque(false);
		p_local.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.LocalParams")); //$NON-NLS-1$
		p_peer.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.PeerParams")); //$NON-NLS-1$
		jPanel1.setLayout(gridBagLayout2);
		l_vidCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID")); //$NON-NLS-1$
		l_vidRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID")); //$NON-NLS-1$
		l_nameCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name")); //$NON-NLS-1$
		l_portCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort")); //$NON-NLS-1$
		ch_portUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged")); //$NON-NLS-1$
		ch_sameValues.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.SameValues")); //$NON-NLS-1$
		l_nameRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name")); //$NON-NLS-1$
		sameVLANServiceLabel.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort")); //$NON-NLS-1$
		ch_dummy.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged")); //$NON-NLS-1$
		l_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort")); //$NON-NLS-1$
		ch_colanUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged")); //$NON-NLS-1$
		l_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort")); //$NON-NLS-1$
		ch_colanUntaggedRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged")); //$NON-NLS-1$
		l_note.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Note")); //$NON-NLS-1$
		v_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN")); //$NON-NLS-1$
		v_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN")); //$NON-NLS-1$
		tf_nameCO.setColumns(32);
		tf_nameRT.setColumns(32);
		tf_vidCO.setColumns(5);
		tf_vidRT.setColumns(5);
		p_paramsRT.setOpaque(false);
		p_paramsRT.setLayout(gridBagLayout3);
		p_paramsCO.setOpaque(false);
		p_paramsCO.setLayout(gridBagLayout4);

		ch_applyPeer.setText("Apply to peer");
		l_portTagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Tagged"));
		l_portUntagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));

		l_gbeTagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Tagged"));
		l_gbeUntagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));

		l_cpeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		l_cpeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));

		// The checkbox text is also the port name that performEdit sends to the model, so changing
		// these labels changes what is written.
		for (int i = 0; i < 10; i++) {
			ch_port[i].setText(CEthAid.Eth(i + 1).toString());
		}

		for (int i = 0; i < 1; i++) {
			ch_gbe[i].setText(CEthAid.GBE(i + 1).toString());
		}

		// p_general gets no vertical weight, so p_ports, with weighty 1.0, takes all extra height.
		this.add(p_general, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_ports, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		p_general.add(l_vidCO, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_general.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(l_nameCO, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_general.add(tf_nameCO, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_general.add(l_colanCO, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_general.add(ch_colanUntaggedCO, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		p_general.add(v_colanCO, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_port.add(l_portTagged, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		p_port.add(l_portUntagged, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));

		for (int i = 0; i < 10; i++) {
			p_port.add(ch_port[i], new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			p_port.add(ch_port_tagged[i], new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_port.add(ch_port_untagged[i], new GridBagConstraints(2, i + 1, 1, 1, 1.0,
					0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10),
					0, 0));
			// Each tagged/untagged pair shares its own group, so the pairs of different rows are
			// independent.
			portGroup[i].add(ch_port_tagged[i]);
			portGroup[i].add(ch_port_untagged[i]);
		}

		// gridy is 10 + i + 1, so the GBE row lands right after Eth rows 1 to 10.
		for (int i = 0; i < 1; i++) {
			p_port.add(ch_gbe[i],
					new GridBagConstraints(0, i + 10 + 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			p_port.add(ch_gbe_tagged[i],
					new GridBagConstraints(1, 10 + i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_port.add(ch_gbe_untagged[i],
					new GridBagConstraints(2, 10 + i + 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			GBEGroup[i].add(ch_gbe_tagged[i]);
			GBEGroup[i].add(ch_gbe_untagged[i]);
		}

		p_port.add(dummyPort, new GridBagConstraints(0, 12, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		p_cpe.add(l_cpeTagged, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		p_cpe.add(l_cpeUntagged, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));

		for (int i = 0; i < 128; i++) {
			p_cpe.add(ch_cpe[i], new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			p_cpe.add(ch_cpe_tagged[i], new GridBagConstraints(1, i + 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			p_cpe.add(ch_cpe_untagged[i], new GridBagConstraints(2, i + 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			CPEGroup[i].add(ch_cpe_tagged[i]);
			CPEGroup[i].add(ch_cpe_untagged[i]);
		}

		p_cpe.add(dummyPort1, new GridBagConstraints(0, 128, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0,
				0));

	}

	/**
	 * Order matters here. Every row is first reset to tagged and locked. Rows listed by getPorts
	 * are then enabled and rows from getUports marked untagged. Rows whose port is untagged
	 * elsewhere, or used as a service port, are locked again. A read-only session disables
	 * everything. The CPE labels are set, and the CO fields are loaded last.
	 */
	public void getFromModel() {
		controlDialog.setResizable(true);
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
		for (int i = 0; i < 10; i++) {
			ch_port_untagged[i].setEnabled(false);
			ch_port_tagged[i].setEnabled(false);
			ch_port_tagged[i].setSelected(true);
		}

		for (int i = 0; i < 1; i++) {
			ch_gbe_untagged[i].setEnabled(false);
			ch_gbe_tagged[i].setEnabled(false);
			ch_gbe_tagged[i].setSelected(true);
		}

		for (int i = 0; i < 128; i++) {
			ch_cpe[i].setEnabled(true);
			ch_cpe_tagged[i].setSelected(true);
			ch_cpe_untagged[i].setEnabled(false);
			ch_cpe_tagged[i].setEnabled(false);
		}

		tf_vidCO.setText(model.getVIDCO().toString());
		ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
		getRTDataFromModel();

		// The AID index is 1-based: an ETH AID with getIndexes()[0] of 3 fills slot 2. Indexes
		// must lie within 1 to the array length, or the array access throws
		// ArrayIndexOutOfBoundsException.
		int size = model.getPorts().length;
		// The cast needs getPorts to return an array whose runtime type is Aid[]; getUports below
		// has the same requirement.
		Aid[] ports = (Aid[]) model.getPorts();
		for (int i = 0; i < size; i++) {
			if (ports[i].getPrefix() == AIDPrefix.ETH) {
				ch_port[ports[i].getIndexes()[0] - 1].setSelected(true);
				ch_port_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
				ch_port_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
			} else if (ports[i].getPrefix() == AIDPrefix.GBE) {
				ch_gbe[ports[i].getIndexes()[0] - 1].setSelected(true);
				ch_gbe_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
				ch_gbe_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
			} else if (ports[i].getPrefix() == AIDPrefix.HSL) {
				// HSL rows are indexed here by the AID's own index, matching the labels set
				// further down in this method.
				ch_cpe[ports[i].getIndexes()[0] - 1].setSelected(true);
				ch_cpe_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
				ch_cpe_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
			}
		}

		// Untagged members only select the untagged radio. Membership and enabling were already
		// set from getPorts.
		size = model.getUports().length;
		Aid[] uports = (Aid[]) model.getUports();
		for (int i = 0; i < size; i++) {
			if (uports[i].getPrefix() == AIDPrefix.ETH) {
				ch_port_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
			} else if (uports[i].getPrefix() == AIDPrefix.GBE) {
				ch_gbe_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
			} else if (uports[i].getPrefix() == AIDPrefix.HSL) {
				ch_cpe_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
			}
		}

		// A port that isContainsUport reports but isUntagged does not may not be untagged in this
		// VLAN, so its untagged radio is cleared and locked.
		for (int i = 0; i < 10; i++) {
			if (model.isContainsUport(CEthAid.Eth(i + 1)) && !model.isUntagged(CEthAid.Eth(i + 1))) {
				ch_port_untagged[i].setSelected(false);
				ch_port_untagged[i].setEnabled(false);
			}
		}

		for (int i = 0; i < 1; i++) {
			if (model.isContainsUport(CEthAid.GBE(i + 1)) && !model.isUntagged(CEthAid.GBE(i + 1))) {
				ch_gbe_untagged[i].setSelected(false);
				ch_gbe_untagged[i].setEnabled(false);
			}
		}

		// CPE rows reported by isContainsSport get their checkbox disabled. performEdit only
		// collects enabled checkboxes, so such a row never appears in the written port strings.
		for (int i = 0; i < 128; i++) {
			if (model.isContainsUport(CEthAid.Hsl(i + 1)) && !model.isUntagged(CEthAid.Hsl(i + 1))) {
				ch_cpe_untagged[i].setEnabled(false);
				ch_cpe_tagged[i].setSelected(true);
			}
			if (model.isContainsSport(CEthAid.Hsl(i + 1))) {
				ch_cpe_tagged[i].setSelected(true);
				ch_cpe[i].setEnabled(false);
			}
		}

		// Read-only users (privilege R) see the same values with every row control, the CO VID and
		// the COLAN checkbox disabled.
		if (model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R) {
			for (int i = 0; i < 10; i++) {
				ch_port[i].setEnabled(false);
				ch_port_untagged[i].setEnabled(false);
				ch_port_tagged[i].setEnabled(false);
			}
			for (int i = 0; i < 1; i++) {
				ch_gbe[i].setEnabled(false);
				ch_gbe_untagged[i].setEnabled(false);
				ch_gbe_tagged[i].setEnabled(false);
			}
			for (int i = 0; i < 128; i++) {
				ch_cpe[i].setEnabled(false);
				ch_cpe_untagged[i].setEnabled(false);
				ch_cpe_tagged[i].setEnabled(false);
			}
			tf_vidCO.setEnabled(false);
			ch_colanUntaggedCO.setEnabled(false);
		}

		// The CPE labels are set here rather than in jbInit, so performEdit reads Hsl names from
		// them only after getFromModel has run. count always equals i - 1.
		int count = 0;
		for (int i = 1; i <= 128; i++) {
			ch_cpe[count].setText(CEthAid.Hsl(i).toString());
			count++;
		}
		// When the model has a CO VLAN, this rewrites the CO VID, name, service port and COLAN
		// flag, overriding the earlier values.
		getCODataFromModel();
	}

	public java.lang.Class<? extends DialogModel> getModelClass() {
		return EditMgmtVLANDialogModel.class;
	}

	private void getCODataFromModel() {
		// Clearing first makes the following setSelectedItem a real change, so the combo fires
		// SELECTED and the listener sets the untagged checkbox even when the same port is chosen
		// again.
		cb_portCO.setSelectedItem(null);

		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
		if (model.getVlanCo() != null) {
			tf_vidCO.setText(model.getVIDCO().toString());
			tf_nameCO.setText(model.getNameCO());
			CAid port = model.getPortCO();
			// A null model port is shown as the blank constant, which the listener treats as "no
			// port".
			cb_portCO.setSelectedItem(port == null ? NULL_SELECTION_OBJECT : port);
			ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
		}
	}

	private void getRTDataFromModel() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
		// Without an RT VLAN in the model, the RT fields keep their current contents.
		if (model.getVlanRt() != null) {
			tf_vidRT.setText(model.getVIDRT().toString());
			tf_nameRT.setText(model.getNameRT());
			ch_colanUntaggedRT.setSelected(model.isCOLANUntaggedRT());
		}
	}

	/**
	 * The CO values are written when the dialog is on the CO side or applyPeer is set. The RT
	 * values are written when it is on the RT side or applyPeer is set. With applyPeer both are
	 * written, otherwise only the local side.
	 */
	public boolean performEdit() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;

		if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected())) {
			// The text is parsed without checks here, so it needs a non-empty numeric value such
			// as the one hasInputErrors demands; empty text throws NumberFormatException.
			model.setVIDCO(new Integer(tf_vidCO.getText()));
			model.setNameCO(tf_nameCO.getText());

			model.setPortCO((cb_portCO.getSelectedItem() == NULL_SELECTION_OBJECT || cb_portCO
					.getSelectedItem() == null) ? null : (Aid) cb_portCO.getSelectedItem());

			// Identity check against NONE(). Otherwise the untagged checkbox maps inversely to the
			// tag flag: checked gives BoolYN.NO, unchecked gives BoolYN.YES.
			if (cb_portCO.getSelectedItem() != CEthAid.NONE())
				model.setTagCO(ch_portUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);
			else
				model.setTagCO(null);

			// Same inversion for COLAN: an untagged checkbox means tag NO.
			model.setCOLANTagCO(ch_colanUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);

		}

		if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected())) {
			// Only the VID and COLAN tag are written for the RT side; its name and port are left
			// unchanged.
			model.setVIDRT(new Integer(tf_vidRT.getText()));
			model.setCOLANTagRT(ch_colanUntaggedRT.isSelected() ? BoolYN.NO : BoolYN.YES);
		}

		// Rows are visited Eth first, then GBE, then CPE, so names appear in that order. A row
		// counts only if its checkbox is both selected and enabled. uports is the subset whose
		// untagged radio is selected. For example, Eth2 untagged plus Hsl5 tagged gives uports
		// with just the Eth2 label.
		String ports = "";
		String uports = "";
		for (int i = 0; i < 10; i++) {
			if (ch_port[i].isSelected() && ch_port[i].isEnabled()) {
				if (ports.equals("")) {
					ports = ports + ch_port[i].getText();
				} else {
					// Port names are joined with "&" and use the checkbox label text. Example:
					// Eth1, Eth3 and the first CPE give "ETH-1&ETH-3&HSL-1" in the form of
					// whatever CEthAid.toString returns. When nothing is selected the string stays
					// empty.
					ports = ports + "&" + ch_port[i].getText();
				}
				if (ch_port_untagged[i].isSelected() && ch_port[i].isEnabled()) {

					if (uports.equals("")) {
						uports = uports + ch_port[i].getText();
					} else {
						uports = uports + "&" + ch_port[i].getText();
					}
				}
			}
		}

		for (int i = 0; i < 1; i++) {
			if (ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()) {
				if (ports.equals("")) {
					ports = ports + ch_gbe[i].getText();
				} else {
					ports = ports + "&" + ch_gbe[i].getText();
				}
				if (ch_gbe_untagged[i].isSelected() && ch_gbe[i].isEnabled()) {

					if (uports.equals("")) {
						uports = uports + ch_gbe[i].getText();
					} else {
						uports = uports + "&" + ch_gbe[i].getText();
					}
				}
			}
		}

		for (int i = 0; i < 128; i++) {
			if (ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()) {
				if (ports.equals("")) {
					ports = ports + ch_cpe[i].getText();
				} else {
					ports = ports + "&" + ch_cpe[i].getText();
				}
				if (ch_cpe_untagged[i].isSelected() && ch_cpe[i].isEnabled()) {

					if (uports.equals("")) {
						uports = uports + ch_cpe[i].getText();
					} else {
						uports = uports + "&" + ch_cpe[i].getText();
					}

				}
			}
		}

		model.setPorts(ports);
		model.setUports(uports);

		// The content only assembles values; the edit result is whatever the model's performEdit
		// returns.
		return model.performEdit();
	}

	/**
	 * Warns when the COLAN untagged state being written differs from the model. The CO checkbox is
	 * compared when the dialog is attached on the CO side, or unattached on the RT side with
	 * applyPeer. The RT checkbox is compared when attached on the RT side, or unattached on the CO
	 * side with applyPeer. For example, attached CO with a stored untagged flag and a cleared box
	 * returns true.
	 */
	public boolean needWarning() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
		if ((model.isAttached() && model.isCO())
				|| (!model.isAttached() && !model.isCO() && ch_applyPeer.isSelected()))
			return ((ch_colanUntaggedCO.isSelected() != model.isCOLANUntaggedCO()));
		if ((model.isAttached() && !model.isCO())
				|| (!model.isAttached() && model.isCO() && ch_applyPeer.isSelected()))
			return ((ch_colanUntaggedRT.isSelected() != model.isCOLANUntaggedRT()));
		return false;
	}

	/**
	 * One message serves both sides, whichever comparison needWarning made.
	 */
	public String getWarningMessage() {
		return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag"); //$NON-NLS-1$
	}

	/**
	 * Uses the same side rules as performEdit. A VID is rejected when empty, below 1, above 4094,
	 * or already present on that side. Examples: "0" and "4095" fail on range, while "100" fails
	 * only if existsInCO/existsInRT reports it. parseInt and the existence check run only when the
	 * earlier tests pass, thanks to short-circuit evaluation. With applyPeer, unequal VID texts
	 * are also an error.
	 */
	public boolean hasInputErrors() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
		boolean ret = false;
		int vid;
		String vid_str;

		if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected())) {
			vid_str = tf_vidCO.getText();
			vid = 0;
			ret = ((vid_str.length() == 0)
					|| (vid = Integer.parseInt(vid_str)) < 1
					|| vid > 4094 || model.existsInCO(new Integer(vid)));
		}

		if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected())) {
			vid_str = tf_vidRT.getText();
			vid = 0;
			// If the CO check already failed, || skips the RT parse and lookup.
			ret = ret || ((vid_str.length() == 0) || (vid = Integer.parseInt(vid_str)) < 1
					|| vid > 4094 || model.existsInRT(new Integer(vid)));
		}

		if (ch_applyPeer.isSelected()) {
			if (!tf_vidCO.getText().equals(tf_vidRT.getText())) {
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * Repeats the order of hasInputErrors so focus lands on the first field that failed. A
	 * mismatch between the sides focuses, and paints red, the field of the side opposite the
	 * dialog's own.
	 */
	public void setFocusOnErrorField() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
		int vid;
		String vid_str;

		if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected())) {
			vid_str = tf_vidCO.getText();
			vid = 0;
			if ((vid_str.length() == 0) || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094
					|| model.existsInCO(new Integer(vid))) {
				tf_vidCO.requestFocus();
				return;
			}
		}

		if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected())) {
			vid_str = tf_vidRT.getText();
			vid = 0;
			if ((vid_str.length() == 0) || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094
					|| model.existsInRT(new Integer(vid))) {
				tf_vidRT.requestFocus();
				return;
			}
		}

		if (ch_applyPeer.isSelected()) {
			if (!tf_vidCO.getText().equals(tf_vidRT.getText())) {
				if (model.isCO()) {
					tf_vidRT.setForeground(Color.red);
					tf_vidRT.requestFocus();
				} else {
					tf_vidCO.setForeground(Color.red);
					tf_vidCO.requestFocus();
				}
				return;
			}
		}
	}

	/**
	 * Returns the message for the first failing check in the same order as hasInputErrors. When
	 * none fails, it falls back to the inherited message.
	 */
	public String getInputErrorMessage() {
		EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
		int vid;
		String vid_str = null;

		if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected())) {
			vid_str = tf_vidCO.getText();
			if (vid_str.length() == 0) {
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID"); //$NON-NLS-1$
			} else {
				vid = Integer.parseInt(vid_str);
				if (vid < 1 || vid > 4094) {
					return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID"); //$NON-NLS-1$
				} else if (model.existsInCO(new Integer(vid))) {
					return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists"); //$NON-NLS-1$
				}
			}
		}

		if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected())) {
			vid_str = tf_vidRT.getText();
			if (vid_str.length() == 0) {
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID"); //$NON-NLS-1$
			} else {
				vid = Integer.parseInt(vid_str);
				if (vid < 1 || vid > 4094) {
					return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID"); //$NON-NLS-1$
				} else if (model.existsInRT(new Integer(vid))) {
					return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists"); //$NON-NLS-1$
				}
			}
		}

		if (ch_applyPeer.isSelected()) {
			if (!tf_vidCO.getText().equals(tf_vidRT.getText())) {
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.DifferentVIDs"); //$NON-NLS-1$
			}
		}

		return super.getInputErrorMessage();
	}

	// Integer document that marks the VID field red while the local and peer VIDs differ
	private class RedToBlackDocument extends IntegerDocument {
		/**
		 * digits is passed through unchanged to IntegerDocument.
		 */
		RedToBlackDocument(int digits) {
			super(digits);
		}

		/**
		 * After the text changes, the two VID texts are compared. If they differ, the other side's
		 * field turns red (the RT field when on the CO side); if equal, both turn black. For
		 * example, CO "100" with RT typed "10" marks red, and typing another "0" restores black.
		 */
		public void insertString(int offset, String str, AttributeSet attributeSet)
				throws BadLocationException {
			super.insertString(offset, str, attributeSet);
			if (!tf_vidCO.getText().equals(tf_vidRT.getText())) {
				if (model.isCO()) {
					tf_vidRT.setForeground(Color.red);
				} else {
					tf_vidCO.setForeground(Color.red);
				}
			} else {
				tf_vidCO.setForeground(Color.black);
				tf_vidRT.setForeground(Color.black);
			}
		}

		/**
		 * Deletions run the same comparison, so shortening a field back to a match also clears the
		 * red.
		 */
		public void remove(int offs, int len) throws BadLocationException {
			super.remove(offs, len);
			if (!tf_vidCO.getText().equals(tf_vidRT.getText())) {
				if (model.isCO()) {
					tf_vidRT.setForeground(Color.red);
				} else {
					tf_vidCO.setForeground(Color.red);
				}
			} else {
				tf_vidCO.setForeground(Color.black);
				tf_vidRT.setForeground(Color.black);
			}
		}
	}

	/**
	 * super runs first so this.model is set before the cast. The process window polls every 100 ms
	 * while the model refresh runs and shows the content when it ends. Titles then depend on
	 * MLxx_CARD support. One listener is added per row: checking a row enables its radios,
	 * clearing disables them, and the model's uport and sport rules re-lock rows after each
	 * change.
	 */
	public void setModelObject(DialogModel newModel) {
		super.setModelObject(newModel);
		final EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;

		ProcessWindow processWindow =
				new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		// Keep the content hidden until the model has finished refreshing
		processWindow.start(new Runnable() {
			public void run() {
				while (model.isRefreshInProgress()) {
					EditMgmtVLANDialogContent.this.setVisible(false);
					try {
						Thread.sleep(100);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				EditMgmtVLANDialogContent.this.setVisible(true);
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);

		// Both titles switch together; the scroll border title is set by casting to the
		// TitledBorder built in jbInit.
		if (model.isSupported(SupportItem.MLxx_CARD)) {
			p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
			((TitledBorder) scroll.getBorder())
					.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
		} else {
			p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
			((TitledBorder) scroll.getBorder())
					.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
		}

		for (int i = 0; i < 10; i++) {
			// j is a final copy of i, so each listener keeps its own row index.
			final int j = i;
			ch_port[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent evt) {
					if (evt.getStateChange() == ItemEvent.SELECTED) {
						ch_port_untagged[j].setEnabled(true);
						ch_port_tagged[j].setEnabled(true);
					} else {
						ch_port_untagged[j].setEnabled(false);
						ch_port_tagged[j].setEnabled(false);
					}
					if (model.isContainsUport(CEthAid.Eth(j + 1))
							&& !model.isUntagged(CEthAid.Eth(j + 1))) {
						ch_port_tagged[j].setSelected(true);
						ch_port_untagged[j].setEnabled(false);
					}
					// A port the model reports as a service port is forced tagged, and its
					// checkbox is disabled, which also drops it from performEdit.
					if (model.isContainsSport(CEthAid.Eth(j + 1))) {
						ch_port_tagged[j].setSelected(true);
						ch_port[j].setEnabled(false);
					}
				}
			});
		}

		// CPE radios change only while the checkbox itself is enabled, so events on a locked row
		// leave its radios as they are.
		for (int i = 0; i < 128; i++) {
			final int j = i;
			ch_cpe[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent evt) {
					if (evt.getStateChange() == ItemEvent.SELECTED) {
						if (ch_cpe[j].isEnabled() == true) {
							ch_cpe_untagged[j].setEnabled(true);
							ch_cpe_tagged[j].setEnabled(true);
						}
					} else {
						if (ch_cpe[j].isEnabled() == true) {
							ch_cpe_untagged[j].setEnabled(false);
							ch_cpe_tagged[j].setEnabled(false);
						}
					}
					if (model.isContainsUport(CEthAid.Hsl(j + 1))
							&& !model.isUntagged(CEthAid.Hsl(j + 1))) {
						ch_cpe_tagged[j].setSelected(true);
						ch_cpe_untagged[j].setEnabled(false);
					}
					if (model.isContainsSport(CEthAid.Hsl(j + 1))) {
						ch_cpe_tagged[j].setSelected(true);
						ch_cpe[j].setEnabled(false);
					}
				}
			});
		}

		// The GBE listener applies only the uport lock; it has no service port check.
		for (int i = 0; i < 1; i++) {
			final int j = i;
			ch_gbe[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent evt) {
					if (evt.getStateChange() == ItemEvent.SELECTED) {
						ch_gbe_untagged[j].setEnabled(true);
						ch_gbe_tagged[j].setEnabled(true);
					} else {
						ch_gbe_untagged[j].setEnabled(false);
						ch_gbe_tagged[j].setEnabled(false);
					}
					if (model.isContainsUport(CEthAid.GBE(j + 1))
							&& !model.isUntagged(CEthAid.GBE(j + 1))) {
						ch_gbe_tagged[j].setSelected(true);
						ch_gbe_untagged[j].setEnabled(false);
					}
				}
			});
		}
	}

	/**
	 * Read-only users get the view title format key; all others get the inherited format.
	 */
	public java.lang.String getTitleFormat() {
		if (model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R) {
			return GlobalResources.getLocalString("com.zalvaLix.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
		}

		return super.getTitleFormat();
	}
}
