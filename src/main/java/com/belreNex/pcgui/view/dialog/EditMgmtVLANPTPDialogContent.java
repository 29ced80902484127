/*
 * Edits a management VLAN on the local node and, through a hidden peer section, its peer, with one
 * block of fields for the CO side and one for the RT side. Whether CO or RT is local depends on
 * model.isCO(). When the local node is RT, getFromModel moves the two parameter panels so RT sits
 * in the local group. Item listeners on the port combo and the apply-peer and same-values
 * checkboxes change which fields are enabled and can make two fields share one text document. The
 * VID checks in hasInputErrors, setFocusOnErrorField and getInputErrorMessage run in the same
 * order, so the error message and the focused field point at the same problem; performEdit then
 * writes the fields into the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Dialog used to edit params of any VLAN of type management.
 */
@Deprecated
public class EditMgmtVLANPTPDialogContent extends DialogContent {

	// placeholder for "null" item in port combo-box
	private static final String NULL_SELECTION_OBJECT = " ";

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel jPanel1 = new JPanel();
	private DialogSubGroupPanel p_local = new DialogSubGroupPanel();
	private DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private DialogPlainLabel l_vidCO = new DialogPlainLabel();
	private DialogTextField tf_vidCO = new DialogTextField();
	private DialogPlainLabel l_vidRT = new DialogPlainLabel();
	private DialogTextField tf_vidRT = new DialogTextField();
	private DialogPlainLabel l_nameCO = new DialogPlainLabel();
	private DialogTextField tf_nameCO = new DialogTextField();
	private DialogPlainLabel l_portCO = new DialogPlainLabel();
	private DialogComboBox cb_portCO = new DialogComboBox();
	private MultiValueCheckBox ch_portUntaggedCO = new MultiValueCheckBox();
	private MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
	private DialogPlainLabel l_nameRT = new DialogPlainLabel();
	private DialogPlainLabel sameVLANServiceLabel = new DialogPlainLabel();
	private DialogTextField tf_nameRT = new DialogTextField();
	private MultiValueCheckBox ch_dummy = new MultiValueCheckBox();
	private DialogPlainLabel l_colanCO = new DialogPlainLabel();
	private MultiValueCheckBox ch_colanUntaggedCO = new MultiValueCheckBox();
	private DialogPlainLabel l_colanRT = new DialogPlainLabel();
	private MultiValueCheckBox ch_colanUntaggedRT = new MultiValueCheckBox();
	private DialogNoteLabel l_note = new DialogNoteLabel();
	private DialogPlainLabel v_colanCO = new DialogPlainLabel();
	private DialogPlainLabel v_colanRT = new DialogPlainLabel();
	private MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
	private JLabel jLabel1 = new JLabel();
	private DialogBoldLabel labelEvcAid = new DialogBoldLabel();
	private DialogComboBox comboEvcAid = new DialogComboBox();
	private final DialogBoldLabel labelProtectedPort = new DialogBoldLabel();
	private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);
	private final DialogNoteLabel noteProtectedPort = new DialogNoteLabel();
	private JPanel p_paramsRT = new JPanel();
	private JPanel p_paramsCO = new JPanel();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	 * Each side keeps its own name and VID documents in these fields, so the listeners can point a
	 * text field back at its own document after the same-values listener made it show the other
	 * side's document.
	 */
	private final Document nameDocCO = new TL1StringDocument(16);
	private final Document nameDocRT = new TL1StringDocument(16);
	/**
	 * Both VID documents are RedToBlackDocument, so typing in either VID field recolours the pair.
	 * A limit of 4 digits is enough for the largest accepted VID, 4094.
	 */
	private final Document vidDocCO = new RedToBlackDocument(4);
	private final Document vidDocRT = new RedToBlackDocument(4);

	/**
	 * Renderer for the isolated-port combo, whose items are BoolYN values; it is installed in
	 * jbInit.
	 */
	private final ListCellRenderer rendererIsolatedPortYesNo =
			new BoolYesNoListCellRenderer("GeneralState.AllHSL", AIDPrefix.NONE);

	/**
	 * An exception from jbInit is only printed, and construction carries on with whatever layout
	 * was built. The documents are installed after jbInit and before the listeners are registered.
	 */
	public EditMgmtVLANPTPDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		tf_nameCO.setDocument(nameDocCO);
		tf_nameRT.setDocument(nameDocRT);
		tf_vidCO.setDocument(vidDocCO);
		tf_vidRT.setDocument(vidDocRT);

		// The sentinel at index 0 lets the user choose no service port. Elsewhere it is matched
		// with ==, not equals, so only this exact constant counts as "no port".
		cb_portCO.insertItemAt(NULL_SELECTION_OBJECT, 0);
		// Only SELECTED events are handled, so the DESELECTED event for the previous item leaves
		// the untagged checkbox alone. Choosing the sentinel or null always clears and disables
		// the untagged checkbox.
		cb_portCO.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) {
					// if "null" item is selected
					if (evt.getItem() == NULL_SELECTION_OBJECT || evt.getItem() == null) {
						ch_portUntaggedCO.setSelected(false);
						ch_portUntaggedCO.setEnabled(false);
					}
					// otherwise
					else {
						// Until a model is attached, choosing a real port leaves the untagged
						// checkbox unchanged.
						if (model != null) {
							EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;
							// if selected port is already untagged in another VLAN
							if (!model.isSelectedPortUntaggedCO((Aid) evt.getItem())
									&& model.isUntaggedCO((Aid) evt.getItem())) {
								ch_portUntaggedCO.setSelected(false);
								ch_portUntaggedCO.setEnabled(false);
							}
							// if selected port is the current port of this VLAN
							else if (evt.getItem() == model.getPortCO()) {
								ch_portUntaggedCO.setSelected(model.isSelectedPortUntaggedCO((Aid) evt.getItem()));
								ch_portUntaggedCO.setEnabled(true);
							}
							// any other port
							else {
								ch_portUntaggedCO.setSelected(false);
								ch_portUntaggedCO.setEnabled(true);
							}
						}
					}
				}
			}
		});

		// Turning apply-peer off points every field back at its own document and greys out the
		// peer panel. Turning it on enables the panel and reloads the peer side from the model:
		// the RT data when the local node is CO, otherwise the CO data.
		ch_applyPeer.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// if peer parameters are not applied to the peer
				if (evt.getStateChange() == ItemEvent.DESELECTED) {
					tf_nameCO.setDocument(nameDocCO);
					tf_nameRT.setDocument(nameDocRT);
					tf_vidCO.setDocument(vidDocCO);
					tf_vidRT.setDocument(vidDocRT);

					setComponentsEnabled(p_peer, false);
				}
				// if peer parameters are to be applied to the peer
				else {
					setComponentsEnabled(p_peer, true);

					// The reload needs a model, so it is skipped when apply-peer changes before
					// one is attached.
					if (model != null) {
						if (model.isCO())
							getRTDataFromModel();
						else
							getCODataFromModel();
					}
				}
			}
		});
		// Values are shared only while apply-peer is also selected. The peer field is given the
		// local document, so text typed in the local VID or name field also appears in the
		// disabled peer field. For example, on a CO node tf_vidRT shows vidDocCO.
		ch_sameValues.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// if both peers have the same VLAN parameters
				if (ch_applyPeer.isSelected() && evt.getStateChange() == ItemEvent.SELECTED) {
					// if the user is browsing the CO peer properties
					if (model.isCO()) {
						// share the VID and name fields between CO and RT and
						// disable them for the RT peer
						tf_vidRT.setDocument(vidDocCO);
						tf_nameRT.setDocument(nameDocCO);
						tf_vidRT.setEnabled(false);
						l_vidRT.setEnabled(false);
						tf_nameRT.setEnabled(false);
						l_nameRT.setEnabled(false);
					}
					// if the user is browsing the RT peer properties
					else {
						// share the VID and name fields between CO and RT and
						// disable them for the CO peer
						tf_vidCO.setDocument(vidDocRT);
						tf_nameCO.setDocument(nameDocRT);
						tf_vidCO.setEnabled(false);
						l_vidCO.setEnabled(false);
						tf_nameCO.setEnabled(false);
						l_nameCO.setEnabled(false);
					}
				} else {
					// Every other case, including the peer side being switched off, first gives
					// each field its own document back. The peer fields then show their own
					// earlier document contents until they are refilled below.
					tf_nameCO.setDocument(nameDocCO);
					tf_nameRT.setDocument(nameDocRT);
					tf_vidCO.setDocument(vidDocCO);
					tf_vidRT.setDocument(vidDocRT);

					// The peer fields are re-enabled and reset to the model's stored values only
					// when the peer can be edited and apply-peer is on. Any text typed into the
					// peer document earlier is overwritten by setText.
					if ((model.isPeerEditable()) && (ch_applyPeer.isSelected())) {
						EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

						if (model.isCO()) {
							tf_vidRT.setEnabled(true);
							l_vidRT.setEnabled(true);
							tf_vidRT.setText(model.getVIDRT().toString());

							tf_nameRT.setEnabled(true);
							l_nameRT.setEnabled(true);
							tf_nameRT.setText(model.getNameRT());
						}
						else {
							tf_vidCO.setEnabled(true);
							l_vidCO.setEnabled(true);
							tf_vidCO.setText(model.getVIDCO().toString());

							tf_nameCO.setEnabled(true);
							l_nameCO.setEnabled(true);
							tf_nameCO.setText(model.getNameCO());
						}
					}
				}
			}
		});
	}

	/**
	 * Eth(1) is always added to the port combo after the sentinel, and Eth(2) only when
	 * getEth2Support() returns 3. The peer group is hidden, the note text is replaced, and
	 * apply-peer is hidden and cleared, so the peer branches of the listeners and of validation
	 * stay off.
	 */
	public void setVersionSupport(MLSupport sup) {

		// add support for a second port (up to one service port is considered
		// by default)
		cb_portCO.addItem(CEthAid.Eth(1));
		if (sup.getEth2Support() == 3) {
			cb_portCO.addItem(CEthAid.Eth(2));
		}

		p_peer.setVisible(false);

		l_note.setText(GlobalResources.getLocalString("VLANView.RtConfigWarning"));
		ch_applyPeer.setVisible(false);
		ch_applyPeer.setSelected(false);

		// The EVC label and combo are shown only when the EVC support value is 3, and both also
		// receive that value through setSupport.
		labelEvcAid.setVisible(sup.getEVCSupport() == 3);
		labelEvcAid.setSupport(sup.getEVCSupport());

		comboEvcAid.setVisible(sup.getEVCSupport() == 3);
		comboEvcAid.setSupport(sup.getEVCSupport());

		// The isolated-port label, combo and note follow the same rule, driven by
		// getVlanIsolatedPort(): visible only when it returns 3.
		labelProtectedPort.setSupport(sup.getVlanIsolatedPort());
		labelProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
		comboProtectedPort.setSupport(sup.getVlanIsolatedPort());
		comboProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);

		noteProtectedPort.setSupport(sup.getVlanIsolatedPort());
		noteProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
	}

	/**
	 * Builds the static layout with GridBagConstraints. The content has five rows: the filler
	 * jPanel1, which alone takes vertical weight, then the local group, apply-peer, the peer group
	 * and the note. Inside p_paramsCO, rows 0 to 5 hold VID, name, EVC, isolated port, COLAN and
	 * the service port.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jPanel1.setOpaque(false);
		p_local.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.LocalParams"));
		p_peer.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.PeerParams"));
		jPanel1.setLayout(gridBagLayout2);
		l_vidCO.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.VID"));
		l_vidRT.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.VID"));
		l_nameCO.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.Name"));
		l_portCO.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.ServicePort"));
		ch_portUntaggedCO.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.Untagged"));
		ch_sameValues.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.SameValues"));
		l_nameRT.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.Name"));
		sameVLANServiceLabel.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.ServicePort"));
		ch_dummy.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.Untagged"));
		l_colanCO.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.COLANPort"));
		ch_colanUntaggedCO.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.Untagged"));
		l_colanRT.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.COLANPort"));
		ch_colanUntaggedRT.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.Untagged"));
		l_note.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.Note"));
		v_colanCO.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.COLAN"));
		v_colanRT.setText(GlobalResources.getLocalString(
				"EditMgmtVLANDialogContent.COLAN"));
		labelEvcAid.setText(GlobalResources.getLocalString(
				"AddVLANDialogContent.Evc"));
		labelProtectedPort.setText(GlobalResources.getLocalString(
				"AddVLANDialogContent.Label.IsolatedPorts"));
		noteProtectedPort.setText(GlobalResources.getLocalString(
				"AddVLANDialogContent.Protected.Note.Mssg"));
		comboProtectedPort.setRenderer(rendererIsolatedPortYesNo);
		tf_nameCO.setColumns(32);
		tf_nameRT.setColumns(32);
		tf_vidCO.setColumns(5);
		tf_vidRT.setColumns(5);
		p_paramsRT.setOpaque(false);
		p_paramsRT.setLayout(gridBagLayout3);
		p_paramsCO.setOpaque(false);
		p_paramsCO.setLayout(gridBagLayout4);
		// This literal is a placeholder; getFromModel replaces it with the localized text that
		// names the peer.
		ch_applyPeer.setText("Apply to peer");
		this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 10, 0, 3), 0, 0));
		jPanel1.add(jLabel1, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_local, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// p_paramsCO starts in the local group and p_paramsRT in the peer group, which fits a CO
		// node. For an RT node getFromModel moves them.
		p_local.add(p_paramsCO, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		p_paramsCO.add(l_vidCO, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_paramsCO.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_paramsCO.add(l_nameCO, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_paramsCO.add(tf_nameCO, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_paramsCO.add(labelEvcAid, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		p_paramsCO.add(comboEvcAid, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_paramsCO.add(labelProtectedPort, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_paramsCO.add(comboProtectedPort, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		// The service port row uses its own grid row 5 in p_paramsCO, apart from the EVC label and
		// combo in row 2.
		p_paramsCO.add(l_portCO, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_paramsCO.add(cb_portCO, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_paramsCO.add(ch_portUntaggedCO, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_paramsCO.add(l_colanCO, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
		p_paramsCO.add(ch_colanUntaggedCO, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		p_paramsCO.add(v_colanCO, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		// The isolated-port note spans columns 0 to 1 of row 4, the same grid row that the COLAN
		// label and value use.
		p_paramsCO.add(noteProtectedPort, new GridBagConstraints(0, 4, 2, 1
				, 1.0, 0.0, GridBagConstraints.WEST
				, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

		this.add(p_peer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(ch_applyPeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
		p_peer.add(ch_sameValues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		p_peer.add(p_paramsRT, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
		// The RT rows get larger left insets (16 and 20) while they sit in the peer group.
		// getFromModel re-adds them with 0 and 5 when RT becomes local.
		p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
		p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
		p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
		p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
		p_paramsRT.add(l_colanRT, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
		p_paramsRT.add(ch_colanUntaggedRT, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		p_paramsRT.add(v_colanRT, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		this.add(l_note, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

	}

	/**
	 * Retrieves infos from the VLAN being edited.
	 */
	public void getFromModel() {
		// The model must already be attached and be an EditMgmtVLANDialogModel; every reading
		// method in this class casts it the same way.
		EditMgmtVLANDialogModel model =
				(EditMgmtVLANDialogModel) this.model;
		// Adding a component to a container in Swing removes it from its old parent. These add
		// calls therefore move p_paramsRT into the local group and p_paramsCO into the peer group,
		// and re-adding the labels and fields only changes their constraints.
		if (!model.isCO()) {
			p_local.add(p_paramsRT, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
			p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
			p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

			p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
			p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
			p_peer.add(p_paramsCO, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
			p_paramsCO.add(l_vidCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
			p_paramsCO.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
			p_paramsCO.add(l_nameCO, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
			p_paramsCO.add(tf_nameCO, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 3), 0, 0));
		}

		// The renderer is built around this model so it can look up the EVC id of each entry in
		// the combo.
		comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));

		if (model.isSupported(SupportItem.VLAN_ISOLATED_PORT))
			comboProtectedPort.setSelectedItem(model.getIsolatedPorts());

		// CO fields are filled only when the model allows CO editing; RT fields are filled here on
		// an RT node, and otherwise by the apply-peer listener when that checkbox turns on.
		if (model.isCOEditable())
			getCODataFromModel();
		if (!model.isCO())
			getRTDataFromModel();

		// The localized pattern gets the peer node config as argument 0 and the peer TID as
		// argument 1. When no peer is available, both are empty strings.
		ch_applyPeer.setText(MessageFormat.format(
				GlobalResources.getLocalString("EditMgmtVLANDialogContent.ApplyToPeer"),
				model.isPeerAvailable() ?
						new Object[]{model.getPeerNodeConfig(), model.getPeerTID()}
						: new Object[]{"", ""}));
		ch_applyPeer.setEnabled(model.isPeerEditable());
		// The peer panel and this checkbox are hidden, so the peer is never edited from here.
		ch_applyPeer.setSelected(false);

		// Same-values starts off on every load. Because apply-peer is also off, its listener takes
		// the branch that restores separate documents.
		ch_sameValues.setSelected(false);
		// The peer VID is shown in red when the two stored VIDs differ. For example, on a CO node
		// with CO VID 100 and RT VID 200, tf_vidRT turns red.
		if (model.isPeerEditable()) {
			// if the user is browsing the CO peer properties and the VID of the VLAN is
			// not the same ad the one of the RT peer
			if (model.isCO() && !model.getVIDCO().equals(model.getVIDRT()))
				tf_vidRT.setForeground(Color.red);
			// if the user is browsing the RT peer properties and the VID of the VLAN is
			// not the same ad the one of the CO peer
			else if (!model.isCO() && !model.getVIDRT().equals(model.getVIDCO()))
				tf_vidCO.setForeground(Color.red);
		}
	}

	/**
	 * Every cast of this.model in this class relies on the model being of this class.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return EditMgmtVLANDialogModel.class;
	}

	/**
	 * The port selection is cleared first, so a VLAN with no CO data leaves the combo with no item
	 * selected. When EVC is supported, the EVC list is rebuilt on every call with AIDPrefix.NONE
	 * first, followed by one AID for each EVC on the network element.
	 */
	private void getCODataFromModel() {
		cb_portCO.setSelectedItem(null);

		EditMgmtVLANDialogModel model =
				(EditMgmtVLANDialogModel) this.model;

		if (model.getProductSupport().isSupported(SupportItem.EVC)) {
			IAgentEntity[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEntities();
			comboEvcAid.removeAllItems();
			comboEvcAid.addItem(AIDPrefix.NONE);
			for (int i = 0; i < allEvcs.length; i++)
				comboEvcAid.addItem(((IEVC) (allEvcs[i])).getEvcAid());
		}

		// The fields are filled only when a CO VLAN exists. A null port selects the sentinel,
		// which also makes the port listener clear and lock the untagged checkbox.
		if (model.getVlanCo() != null) {
			tf_vidCO.setText(model.getVIDCO().toString());
			tf_nameCO.setText(model.getNameCO());

			CAid port = model.getPortCO();
			cb_portCO.setSelectedItem(port == null ? NULL_SELECTION_OBJECT : port);

			ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());

			// A stored EVC AID is selected only when it is non-null; otherwise the combo keeps
			// whatever selection the rebuild above left.
			if (model.getProductSupport().isSupported(SupportItem.EVC))
				if (model.getEvcAid() != null)
					comboEvcAid.setSelectedItem(model.getEvcAid());
		}
	}

	/**
	 * Only the RT VID, name and COLAN checkbox are loaded, and only when an RT VLAN exists. The RT
	 * side has no port, EVC or isolated-port fields here.
	 */
	private void getRTDataFromModel() {
		EditMgmtVLANDialogModel model =
				(EditMgmtVLANDialogModel) this.model;

		if (model.getVlanRt() != null) {
			tf_vidRT.setText(model.getVIDRT().toString());
			tf_nameRT.setText(model.getNameRT());
			ch_colanUntaggedRT.setSelected(model.isCOLANUntaggedRT());
		}
	}

	/**
	 * The CO side is written when CO is local or apply-peer is on, and the RT side is written
	 * under the mirror condition. The VID text is parsed with new Integer, so it must already have
	 * passed hasInputErrors; an empty field would throw NumberFormatException.
	 */
	public boolean performEdit() {
		EditMgmtVLANDialogModel model =
				(EditMgmtVLANDialogModel) this.model;

		if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected())) {
			model.setVIDCO(new Integer(tf_vidCO.getText()));
			model.setNameCO(tf_nameCO.getText());
			// The sentinel and null both become a null port, and in that case the tag is also set
			// to null.
			model.setPortCO(cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT
					&& cb_portCO.getSelectedItem() != null ?
					(Aid) cb_portCO.getSelectedItem() : null);

			// Checkbox to tag is inverted: a checked untagged box sends BoolYN.NO and an unchecked
			// one sends BoolYN.YES. COLAN uses the same mapping.
			if (cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT
					&& cb_portCO.getSelectedItem() != null)
				model.setTagCO(ch_portUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);
			else
				model.setTagCO(null);
			model.setCOLANTagCO(ch_colanUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);

			// The EVC is stored as the toString of the selected item, so choosing AIDPrefix.NONE
			// sends that enum's string form.
			if (model.getProductSupport().isSupported(SupportItem.EVC))
				model.setEvcAid(comboEvcAid.getSelectedItem().toString());
			if (model.getProductSupport().isSupported(SupportItem.VLAN_ISOLATED_PORT))
				model.setIsolatedPorts((BoolYN) comboProtectedPort.getSelectedItem());
		}
		if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected())) {
			model.setVIDRT(new Integer(tf_vidRT.getText()));
			model.setNameRT(tf_nameRT.getText());
			model.setCOLANTagRT(ch_colanUntaggedRT.isSelected() ? BoolYN.NO : BoolYN.YES);
		}
		return model.performEdit();
	}

	/**
	 * The first two tests report a change in the COLAN untagged flag on the side being written,
	 * chosen by isAttached, isCO and apply-peer. The last test matches getWarningMessage's first
	 * message. For example, on a CO node, changing the VID from 10 to 20 with Eth(1) selected and
	 * untagged unchecked returns true.
	 */
	public boolean needWarning() {
		EditMgmtVLANDialogModel model =
				(EditMgmtVLANDialogModel) this.model;

		if ((model.isAttached() && model.isCO())
				|| (!model.isAttached() && !model.isCO() && ch_applyPeer.isSelected()))
			if (ch_colanUntaggedCO.isSelected() != model.isCOLANUntaggedCO())
				return true;
		if ((model.isAttached() && !model.isCO())
				|| (!model.isAttached() && model.isCO() && ch_applyPeer.isSelected()))
			if (ch_colanUntaggedRT.isSelected() != model.isCOLANUntaggedRT())
				return true;

		// getLocalVID reads the local side's field, but the comparison below is always against the
		// model's CO VID. A non-numeric local VID makes new Integer throw.
		Integer currVID = new Integer(getLocalVID());
		if ((!model.getVIDCO().equals(currVID)
				&& cb_portCO.getSelectedItem() != null
				&& cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT
				&& !ch_portUntaggedCO.isSelected())
				|| !ch_colanUntaggedCO.isSelected()
				|| ((ch_applyPeer.isSelected()) && !ch_colanUntaggedRT.isSelected()))
			return true;

		return false;
	}

	/**
	 * This repeats needWarning's last condition. When it holds, the VID and port-tag message is
	 * returned. Otherwise the warning can only have come from a changed COLAN flag, so the local
	 * COLAN tag message is used.
	 */
	public String getWarningMessage() {
		EditMgmtVLANDialogModel model =
				(EditMgmtVLANDialogModel) this.model;
		Integer currVID = new Integer(getLocalVID());
		if ((!model.getVIDCO().equals(currVID)
				&& cb_portCO.getSelectedItem() != null
				&& cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT
				&& !ch_portUntaggedCO.isSelected())
				|| !ch_colanUntaggedCO.isSelected()
				|| ((ch_applyPeer.isSelected()) && !ch_colanUntaggedRT.isSelected()))
			return GlobalResources.getLocalString(
					"EditMgmtVLANDialogContent.WarnMsg.VidChangedAndPortTag");
		else
			return GlobalResources.getLocalString(
					"EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag");
	}

	/**
	 * For each side being written, the VID is rejected when it is empty, outside 1 to 4094, or
	 * already present on that side. Thanks to short-circuiting, parseInt runs only on non-empty
	 * text, and the assignment inside the condition supplies vid to the range and existence
	 * checks. For example, "0" and "4095" fail the range check, and "4094" goes on to the
	 * existence check.
	 */
	public boolean hasInputErrors() {
		EditMgmtVLANDialogModel model =
				(EditMgmtVLANDialogModel) this.model;
		boolean ret = false;

		if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected())) {
			String vid_str = tf_vidCO.getText();
			int vid = 0;
			ret = vid_str.length() == 0
					||
					(((vid = Integer.parseInt(vid_str)) < 1) || vid > 4094)
					|| (model.existsInCO(new Integer(vid)));
		}
		if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected())) {
			String vid_str = tf_vidRT.getText();
			int vid = 0;
			ret = ret
					|| vid_str.length() == 0
					||
					(((vid = Integer.parseInt(vid_str)) < 1) || vid > 4094)
					|| (model.existsInRT(new Integer(vid)));
		}

		// With apply-peer on, both VIDs must match as raw text; no parsing is done for this check.
		if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
			ret = true;

		return ret;
	}

	/**
	 * Runs the same checks in the same order as hasInputErrors and focuses the first failing
	 * field. For the mismatch case, the peer-side field is turned red and focused.
	 */
	public void setFocusOnErrorField() {
		EditMgmtVLANDialogModel model =
				(EditMgmtVLANDialogModel) this.model;

		if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected())) {
			String vid_str = tf_vidCO.getText();
			int vid = 0;
			if (vid_str.length() == 0
					||
					(((vid = Integer.parseInt(vid_str)) < 1) || vid > 4094)
					|| (model.existsInCO(new Integer(vid)))) {
				tf_vidCO.requestFocus();
				return;
			}
		}
		if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected())) {
			String vid_str = tf_vidRT.getText();
			int vid = 0;
			if (vid_str.length() == 0
					||
					(((vid = Integer.parseInt(vid_str)) < 1) || vid > 4094)
					|| (model.existsInRT(new Integer(vid)))) {
				tf_vidRT.requestFocus();
				return;
			}
		}

		if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText())) {
			if (model.isCO()) {
				tf_vidRT.setForeground(Color.red);
				tf_vidRT.requestFocus();
			}
			else {
				tf_vidCO.setForeground(Color.red);
				tf_vidCO.requestFocus();
			}
		}
	}

	/**
	 * Returns the message for the first failing check, in the same order as hasInputErrors. When
	 * every check passes, it falls back to the base class message.
	 */
	public String getInputErrorMessage() {
		EditMgmtVLANDialogModel model =
				(EditMgmtVLANDialogModel) this.model;

		String vid_str = null;
		if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected())) {
			vid_str = tf_vidCO.getText();

			if (vid_str.length() == 0)
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
			int vid = Integer.parseInt(vid_str);
			if (vid < 1 || vid > 4094)
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
			if (model.existsInCO(new Integer(vid)))
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
		}
		if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected())) {
			vid_str = tf_vidRT.getText();

			if (vid_str.length() == 0)
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
			int vid = Integer.parseInt(vid_str);
			if (vid < 1 || vid > 4094)
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
			if (model.existsInRT(new Integer(vid)))
				return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
		}

		if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
			return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.DifferentVIDs");

		return super.getInputErrorMessage();
	}

	/**
	 * After every insert or remove in either VID field, the document compares the two field texts.
	 * If they differ, the non-local field is coloured red (RT on a CO node, CO otherwise); if they
	 * match, both go black. For example, on a CO node with "100" and "10", the RT field is red
	 * until a "0" is typed into it.
	 */
	private class RedToBlackDocument extends IntegerDocument {
		RedToBlackDocument(int digits) {
			super(digits);
		}

		public void insertString(int offset, String str
				, AttributeSet attributeSet) throws BadLocationException {
			super.insertString(offset, str, attributeSet);

			if (!tf_vidCO.getText().equals(tf_vidRT.getText())) {
				if (model.isCO())
					tf_vidRT.setForeground(Color.red);
				else
					tf_vidCO.setForeground(Color.red);
			} else {
				tf_vidCO.setForeground(Color.black);
				tf_vidRT.setForeground(Color.black);
			}
		}

		public void remove(int offs, int len) throws BadLocationException {
			super.remove(offs, len);

			if (!tf_vidCO.getText().equals(tf_vidRT.getText())) {
				if (model.isCO())
					tf_vidRT.setForeground(Color.red);
				else
					tf_vidCO.setForeground(Color.red);
			} else {
				tf_vidCO.setForeground(Color.black);
				tf_vidRT.setForeground(Color.black);
			}
		}
	}

	/**
	 * Returns the trimmed text of the local node's VID field, the CO field on a CO node and the RT
	 * field otherwise.
	 */
	private String getLocalVID() {
		if (model.isCO())
			return tf_vidCO.getText().trim();
		else
			return tf_vidRT.getText().trim();
	}

	/**
	 * Renders EVC combo entries. AIDPrefix items are shown with their localized text. Any other
	 * value is cast to String and shown with its EVC id from the model in parentheses, so AID A
	 * with id N appears as "A(N)".
	 */
	class EVCComboBoxRenderer extends BasicComboBoxRenderer {
		EditMgmtVLANDialogModel model;

		public EVCComboBoxRenderer(EditMgmtVLANDialogModel model) {
			this.model = model;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// Index -1 is the closed combo's display cell, so only rows in the open list set
				// the tooltip, which shows the raw value.
				if (-1 < index) {
					list.setToolTipText(value.toString());
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			if (value instanceof AIDPrefix)
				setText((value == null) ? "" : GlobalResources.getLocalString(value));
			else {
				String evcId = model.getEVCId((String) value);
				setText(value.toString() + "(" + evcId + ")");
			}

			setFont(list.getFont());
			return this;
		}
	}

	/**
	 * Returns the TL1 commands performed by this dialog.
	 * @return an array holding the single TL1 command, which is null.
	 */
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}

	public static String getTl1Command() {
		return null;
	}
}
