/*
 * Provides the Swing form for editing a management VLAN across the CO and RT ends of a
 * point-to-point link, reading from and writing back to an EditMgmtVLANDialogModel. The
 * constructor builds a fixed layout for a CO node, installs four text documents and wires
 * listeners for the port combo and the apply-peer and same-values checkboxes. getFromModel then
 * swaps the CO and RT panels when the local node is not CO and fills the fields. The dialog is
 * expected to call hasInputErrors, needWarning and performEdit after that, with
 * setFocusOnErrorField and getInputErrorMessage following the same rule order as hasInputErrors.
 * The VID documents recolour the peer VID field whenever the two VID texts differ.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IEVC;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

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
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * The local side is CO when model.isCO() is true and RT otherwise, and the other side is the peer.
 * Most methods pick which fields to read or write from that flag combined with the apply-peer
 * checkbox.
 */
public class EditMgmtVLANPTPDialogContent extends DialogContent
{
    /**
     * This is the blank first entry of the port combo meaning "no port". Every check compares
     * against it with != and ==, so only this exact String instance counts as the blank choice.
     */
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
    private JPanel p_paramsRT = new JPanel();
    private JPanel p_paramsCO = new JPanel();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();


    /**
     * The documents are kept in fields rather than only inside the text fields. That way the
     * listeners can hand the same document to both a CO and an RT field, and later give each field
     * its own document back.
     */
    private final Document nameDocCO = new TL1StringDocument(16);
    private final Document nameDocRT = new TL1StringDocument(16);
    /**
     * Both VID fields use a RedToBlackDocument, so any edit in either field recolours the pair.
     * Four digits are enough for the accepted range of 1 to 4094.
     */
    private final Document vidDocCO = new RedToBlackDocument(4);
    private final Document vidDocRT = new RedToBlackDocument(4);

    public EditMgmtVLANPTPDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            // A failure while building the layout is only printed, and construction goes on with
            // whatever components were added.
            jbInit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        // The documents are installed after jbInit, so anything the layout code did to the fields'
        // default documents is replaced here.
        tf_nameCO.setDocument(nameDocCO);
        tf_nameRT.setDocument(nameDocRT);
        tf_vidCO.setDocument(vidDocCO);
        tf_vidRT.setDocument(vidDocRT);

        // The blank entry goes in at index 0 before setVersionSupport appends the Ethernet ports,
        // so it stays first in the list.
        cb_portCO.insertItemAt(NULL_SELECTION_OBJECT, 0);
        cb_portCO.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                // Only SELECTED events are handled. A port change also fires DESELECTED for the
                // old item, and reacting to both would run the untagged logic twice.
                if (evt.getStateChange() == ItemEvent.SELECTED)
                {
                    if (evt.getItem() != NULL_SELECTION_OBJECT &&
                            evt.getItem() != null)
                    {
                        if (model != null)
                        {
                            EditMgmtVLANDialogModel model
                                    = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

                            // This case is a port the model reports as untagged on CO while the
                            // model's selected-port check returns false for it. The untagged box
                            // is cleared and locked so the user cannot mark that port untagged
                            // from here.
                            if ((!model.isSelectedPortUntaggedCO((Aid) evt.getItem()))
                                    && model.isUntaggedCO((Aid)
                                    evt.getItem()))
                            {
                                ch_portUntaggedCO.setSelected(false);
                                ch_portUntaggedCO.setEnabled(false);
                            }
                            else if (evt.getItem()
                                    == model.getPortCO())
                            {
                                ch_portUntaggedCO.setSelected(
                                        model.isSelectedPortUntaggedCO(
                                        (Aid) evt.getItem()));
                                ch_portUntaggedCO.setEnabled(true);
                            }
                            else
                            {
                                // Any other real port starts as tagged but can be switched to
                                // untagged.
                                ch_portUntaggedCO.setSelected(false);
                                ch_portUntaggedCO.setEnabled(true);
                            }
                        }
                    }
                    else
                    {
                        // With the blank entry or no selection there is no port to tag, so the
                        // untagged box is cleared and disabled.
                        ch_portUntaggedCO.setSelected(false);
                        ch_portUntaggedCO.setEnabled(false);
                    }
                }
            }
        });


        // Unchecking gives every field its own document back, which undoes any sharing set up by
        // the same-values box. It also disables the peer panel. Checking enables the panel and
        // loads the peer side from the model: RT data on a CO node, CO data otherwise.
        ch_applyPeer.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                if (evt.getStateChange() == ItemEvent.DESELECTED)
                {
                    tf_nameCO.setDocument(nameDocCO);
                    tf_nameRT.setDocument(nameDocRT);
                    tf_vidCO.setDocument(vidDocCO);
                    tf_vidRT.setDocument(vidDocRT);
                    setComponentsEnabled(p_peer, false);
                }
                else
                {
                    setComponentsEnabled(p_peer, true);
                    if (model != null)
                    {
                        if (EditMgmtVLANPTPDialogContent.this.model.isCO())
                            getRTDataFromModel();
                        else
                            getCODataFromModel();
                    }
                }
            }
        });

        ch_sameValues.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                // Same-values only takes effect while apply-peer is checked. A SELECTED event with
                // apply-peer unchecked falls through to the restore branch.
                if (ch_applyPeer.isSelected()
                        && evt.getStateChange() == ItemEvent.SELECTED)
                {
                    if (model.isCO())
                    {
                        // On a CO node the RT fields are given the CO documents, so whatever is
                        // typed locally shows in the peer fields too. The peer fields are then
                        // disabled because they only mirror the local values.
                        tf_vidRT.setDocument(vidDocCO);
                        tf_nameRT.setDocument(nameDocCO);
                        tf_vidRT.setEnabled(false);
                        l_vidRT.setEnabled(false);
                        tf_nameRT.setEnabled(false);
                        l_nameRT.setEnabled(false);
                    }
                    else
                    {
                        tf_vidCO.setDocument(vidDocRT);
                        tf_nameCO.setDocument(nameDocRT);
                        tf_vidCO.setEnabled(false);
                        l_vidCO.setEnabled(false);
                        tf_nameCO.setEnabled(false);
                        l_nameCO.setEnabled(false);
                    }
                }
                else
                {
                    // All four fields get their own documents back. Each peer document still holds
                    // the text it had before sharing began.
                    tf_nameCO.setDocument(nameDocCO);
                    tf_nameRT.setDocument(nameDocRT);
                    tf_vidCO.setDocument(vidDocCO);
                    tf_vidRT.setDocument(vidDocRT);

                    // When the peer is editable and apply-peer is checked, the peer fields are
                    // re-enabled and overwritten with the model's stored peer VID and name. Edits
                    // made while sharing are therefore dropped from the peer side.
                    if (model.isPeerEditable())
                    {
                        if (ch_applyPeer.isSelected())
                        {
                            EditMgmtVLANDialogModel model
                                    = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;
                            if (model.isCO())
                            {
                                tf_vidRT.setEnabled(true);
                                l_vidRT.setEnabled(true);
                                tf_vidRT.setText(model.getVIDRT().toString());
                                tf_nameRT.setEnabled(true);
                                l_nameRT.setEnabled(true);
                                tf_nameRT.setText(model.getNameRT());
                            }
                            else
                            {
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
            }
        });
    }

    /**
     * Port 1 is always offered and port 2 only when getEth2Support() equals 3. This method also
     * hides the peer panel and the apply-peer box, forces apply-peer off and swaps in a different
     * note. The EVC label and combo are shown only when EVC support equals 3.
     */
    public void setVersionSupport(MLSupport sup)
    {
        cb_portCO.addItem(CEthAid.Eth(1));

        if (sup.getEth2Support() == 3)
            cb_portCO.addItem(CEthAid.Eth(2));

        p_peer.setVisible(false);
        l_note.setText(GlobalResources.getLocalString(
                "VLANView.RtConfigWarning"));
        ch_applyPeer.setVisible(false);
        // Forcing the hidden box off keeps performEdit and the validation methods to the local
        // side only.
        ch_applyPeer.setSelected(false);

        labelEvcAid.setVisible(sup.getEVCSupport()
                == 3);
        labelEvcAid.setSupport(sup.getEVCSupport());
        comboEvcAid.setVisible(sup.getEVCSupport()
                == 3);
        comboEvcAid.setSupport(sup.getEVCSupport());
    }

    /**
     * The top level has five rows: the spacer panel, the local group, the apply-peer box, the peer
     * group and the note. The local group holds the CO parameters and the peer group holds the
     * same-values box above the RT parameters. This is the CO-node arrangement, which getFromModel
     * rearranges for an RT node.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        jPanel1.setOpaque(false);
        p_local.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.LocalParams"));
        p_peer.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.PeerParams"));
        jPanel1.setLayout(gridBagLayout2);
        l_vidCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
        l_vidRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
        l_nameCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));
        l_portCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
        ch_portUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        ch_sameValues.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.SameValues"));
        l_nameRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));
        sameVLANServiceLabel.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
        ch_dummy.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
        ch_colanUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
        ch_colanUntaggedRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
        l_note.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Note"));
        v_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
        v_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
        labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
        tf_nameCO.setColumns(32);
        tf_nameRT.setColumns(32);
        tf_vidCO.setColumns(5);
        tf_vidRT.setColumns(5);
        p_paramsRT.setOpaque(false);
        p_paramsRT.setLayout(gridBagLayout3);
        p_paramsCO.setOpaque(false);
        p_paramsCO.setLayout(gridBagLayout4);
        // This literal is replaced in getFromModel by localized text that names the peer.
        ch_applyPeer.setText("Apply to peer");
        // The spacer panel is the only child with vertical weight, so it takes any extra height
        // and the groups below keep their preferred size.
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 10, 0, 3), 0, 0));
        jPanel1.add(jLabel1, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_local, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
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
        // labelEvcAid and comboEvcAid are placed in row 2 of p_paramsCO; the service port row uses
        // its own row 4.
        p_paramsCO.add(labelEvcAid, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        p_paramsCO.add(comboEvcAid, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_paramsCO.add(l_portCO, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_paramsCO.add(cb_portCO, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_paramsCO.add(ch_portUntaggedCO, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The COLAN row uses row 3, so it is shown between the EVC row and the service-port row
        // even though it is added after the port row.
        p_paramsCO.add(l_colanCO, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
        p_paramsCO.add(ch_colanUntaggedCO, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_paramsCO.add(v_colanCO, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        this.add(p_peer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(ch_applyPeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
        p_peer.add(ch_sameValues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        p_peer.add(p_paramsRT, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        p_paramsRT.add(l_colanRT, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
        p_paramsRT.add(ch_colanUntaggedRT, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_paramsRT.add(v_colanRT, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * This must run after the model is set, because it casts the model and reads it straight away.
     * On an RT node the RT parameters move into the local group and the CO parameters into the
     * peer group, since adding a component to another container takes it out of its old one. The
     * labels and fields are then re-added with new insets so the indents match their new group.
     */
    public void getFromModel()
    {
        EditMgmtVLANDialogModel model
                = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

        if (!model.isCO())
        {
            p_local.add(p_paramsRT, new GridBagConstraints(0, 0, 2, 1,
                    1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 10, 0, 0), 0, 0));

            p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));

            p_peer.add(p_paramsCO, new GridBagConstraints(0, 1, 3, 1,
                    1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 10, 0, 0), 0, 0));

            p_paramsCO.add(l_vidCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
            p_paramsCO.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
            p_paramsCO.add(l_nameCO, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
            p_paramsCO.add(tf_nameCO, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 3), 0, 0));
        }

        // The renderer keeps the model so it can look up an EVC id for each EVC AID shown in the
        // combo.
        comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));

        // CO data is loaded only when the CO side is editable. RT data is loaded here on an RT
        // node, and otherwise when apply-peer is checked.
        if (model.isCOEditable())
            getCODataFromModel();
        if (!model.isCO())
            getRTDataFromModel();

        // The localized pattern is filled with the peer's node config and TID. When no peer is
        // available, two empty strings are passed so no placeholders are left in the text.
        ch_applyPeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ApplyToPeer"),
                model.isPeerAvailable()
                ? new Object[]
                        {
                            model.getPeerNodeConfig(), model.getPeerTID()
                        }
                        : new Object[]
                        {
                            "", ""
                        }));

        ch_applyPeer.setEnabled(model.isPeerEditable());
        // Apply-peer and same-values are reset on every load. If apply-peer was checked,
        // unchecking it fires the listener, which restores the documents and disables the peer
        // panel.
        ch_applyPeer.setSelected(false);
        ch_sameValues.setSelected(false);

        // The peer VID field starts red when the stored CO and RT VIDs differ. From then on
        // RedToBlackDocument keeps the colour in step with edits.
        if (model.isPeerEditable())
        {
            if (model.isCO() && !model.getVIDCO().equals(model.getVIDRT()))
                tf_vidRT.setForeground(Color.red);
            else if (!model.isCO() && !model.getVIDRT().equals(model.getVIDCO()))
                tf_vidCO.setForeground(Color.red);
        }
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return EditMgmtVLANDialogModel.class;
    }

    private void getCODataFromModel()
    {
        // The port selection is cleared first, so when there is no CO VLAN no port from an earlier
        // load stays selected.
        cb_portCO.setSelectedItem(null);

        EditMgmtVLANDialogModel model
                = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

        if (model.getProductSupport().isSupported(SupportItem.EVC))
        {
            IEVC[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEVCs();
            // The EVC list is rebuilt on every call, so loading more than once does not add
            // duplicates. The list is AIDPrefix.NONE first, then each EVC AID from the network
            // element.
            comboEvcAid.removeAllItems();
            comboEvcAid.addItem(AIDPrefix.NONE);

            for (int i = 0; i < allEvcs.length; i++)
                comboEvcAid.addItem(allEvcs[i].getEvcAid());
        }

        if (model.getVlanCo() != null)
        {
            tf_vidCO.setText(model.getVIDCO().toString());
            tf_nameCO.setText(model.getNameCO());

            CAid port = model.getPortCO();
            // Selecting the stored port fires the port listener. Because this is the same port
            // object as getPortCO(), the listener sets the untagged box from the model. A missing
            // port selects the blank entry, which disables the box.
            cb_portCO.setSelectedItem(port == null ? NULL_SELECTION_OBJECT : port);
            ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());

            if (model.getProductSupport().isSupported(SupportItem.EVC)
                    && model.getEvcAid() != null)
            {
                // The stored EVC AID is only preselected when it is non-null. Otherwise the combo
                // keeps its first entry after the rebuild.
                comboEvcAid.setSelectedItem(model.getEvcAid());
            }
        }
    }

    /**
     * This fills the RT VID, name and COLAN untagged state, and leaves the fields unchanged when
     * the model has no RT VLAN.
     */
    private void getRTDataFromModel()
    {
        EditMgmtVLANDialogModel model
                = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

        if (model.getVlanRt() != null)
        {
            tf_vidRT.setText(model.getVIDRT().toString());
            tf_nameRT.setText(model.getNameRT());
            ch_colanUntaggedRT.setSelected(model.isCOLANUntaggedRT());

        }
    }

    /**
     * The CO side is written when the local node is CO, or when an RT node applies to the peer;
     * the RT side follows the mirror rule. The VID text is turned into an Integer with no check,
     * so this relies on hasInputErrors having returned false. The model's own performEdit gives
     * the result.
     */
    public boolean performEdit()
    {
        EditMgmtVLANDialogModel model
                = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            model.setVIDCO(new Integer(tf_vidCO.getText()));
            model.setNameCO(tf_nameCO.getText());
            // Example: choosing port 1 with Untagged checked stores that port with tag NO.
            // Choosing the blank entry stores a null port and a null tag.
            model.setPortCO(cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT && cb_portCO.getSelectedItem() != null
                    ? (Aid) cb_portCO.getSelectedItem() : null);

            if (cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT && cb_portCO.getSelectedItem() != null)
                model.setTagCO(ch_portUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);
            else
                model.setTagCO(null);

            // The checkboxes mean "untagged", so checked maps to tag NO and unchecked maps to YES.
            model.setCOLANTagCO(ch_colanUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);

            if (model.getProductSupport().isSupported(SupportItem.EVC))
                model.setEvcAid(comboEvcAid.getSelectedItem().toString());
        }

        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            model.setVIDRT(new Integer(tf_vidRT.getText()));
            model.setNameRT(tf_nameRT.getText());
            model.setCOLANTagRT(ch_colanUntaggedRT.isSelected() ? BoolYN.NO : BoolYN.YES);
        }

        return model.performEdit();
    }

    public boolean needWarning()
    {
        // The checks run in order and the first match returns true, so the result only says that
        // some warning applies. getWarningMessage decides which text to show.
        EditMgmtVLANDialogModel model
                = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

        // CO COLAN tagging changed: local CO while attached, or local RT applying to peer while not attached
        if (((model.isAttached() && model.isCO())
                || (!model.isAttached() && !model.isCO() && ch_applyPeer.isSelected()))
                && ch_colanUntaggedCO.isSelected() != model.isCOLANUntaggedCO())
        {
            return true;
        }

        // RT COLAN tagging changed: local RT while attached, or local CO applying to peer while not attached
        if (((model.isAttached() && !model.isCO())
                || (!model.isAttached() && model.isCO() && ch_applyPeer.isSelected()))
                && ch_colanUntaggedRT.isSelected() != model.isCOLANUntaggedRT())
        {
            return true;
        }

        // tagged CO service port and the VID is going to be changed
        Integer currVID = new Integer(getLocalVID());
        if (!model.getVIDCO().equals(currVID)
                && cb_portCO.getSelectedItem() != null
                && cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT
                && !ch_portUntaggedCO.isSelected())
        {
            return true;
        }

        // tagged CO COLAN, or tagged RT COLAN when applying to peer
        if (!ch_colanUntaggedCO.isSelected() || (ch_applyPeer.isSelected() && !ch_colanUntaggedRT.isSelected()))
        {
            return true;
        }


        return false;
    }

    /**
     * && binds tighter than ||. The condition therefore reads as: VID changed on a tagged service
     * port, or CO COLAN tagged, or apply-peer with RT COLAN tagged. These are the last two checks
     * in needWarning, and every other warning case falls to the COLAN-change message.
     */
    public String getWarningMessage()
    {
        EditMgmtVLANDialogModel model
                = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

        Integer currVID = new Integer(getLocalVID());
        if (!model.getVIDCO().equals(currVID)
                && cb_portCO.getSelectedItem() != null
                && cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT
                && !ch_portUntaggedCO.isSelected()
                || !ch_colanUntaggedCO.isSelected()
                || ch_applyPeer.isSelected()
                && !ch_colanUntaggedRT.isSelected())
        {
            return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.VidChangedAndPortTag");
        }
        else
            return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag");
    }

    /**
     * Each side is checked under the same conditions performEdit uses for writing it. A VID must
     * be non-empty, between 1 and 4094, and not already used on that side. Example: "0" fails the
     * lower bound and "4095" fails the upper bound. The parse happens inside the condition, so it
     * only runs once the text is known to be non-empty.
     */
    public boolean hasInputErrors()
    {
        EditMgmtVLANDialogModel model
                = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

        boolean ret = false;

        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            String vid_str = tf_vidCO.getText();
            int vid = 0;
            ret = (vid_str.length() == 0
                    || (vid = Integer.parseInt(vid_str)) < 1
                    || vid > 4094
                    || model.existsInCO(new Integer(vid)));
        }

        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            String vid_str = tf_vidRT.getText();
            int vid = 0;
            // Through the short-circuit ||, the RT text is not parsed once the CO side has already
            // failed.
            ret = ret || ((vid_str.length() == 0)
                    || (vid = Integer.parseInt(vid_str)) < 1
                    || vid > 4094
                    || model.existsInRT(new Integer(vid)));
        }

        // With apply-peer checked, both VIDs must match as raw strings, not as numbers.
        if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
        {
            ret = true;
        }

        return ret;
    }

    /**
     * The checks follow the order in hasInputErrors, so focus goes to the first field that failed.
     * For a VID mismatch, the peer's field (RT on a CO node, CO on an RT node) is turned red and
     * focused.
     */
    public void setFocusOnErrorField()
    {
        EditMgmtVLANDialogModel model
                = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            String vid_str = tf_vidCO.getText();
            int vid = 0;
            if (vid_str.length() == 0
                    || (vid = Integer.parseInt(vid_str)) < 1
                    || vid > 4094
                    || model.existsInCO(new Integer(vid)))
            {
                tf_vidCO.requestFocus();
                return;
            }
        }

        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            String vid_str = tf_vidRT.getText();
            int vid = 0;
            if (vid_str.length() == 0
                    || (vid = Integer.parseInt(vid_str)) < 1
                    || vid > 4094
                    || model.existsInRT(new Integer(vid)))
            {
                tf_vidRT.requestFocus();
                return;
            }
        }
        if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
        {
            if (model.isCO())
            {
                tf_vidRT.setForeground(Color.red);
                tf_vidRT.requestFocus();
            }
            else
            {
                tf_vidCO.setForeground(Color.red);
                tf_vidCO.requestFocus();
            }
        }
    }

    /**
     * The rules run in the same order as hasInputErrors, and each returns its own message. The RT
     * side is checked only when the CO side passed or was skipped. If nothing fails, the
     * superclass message is returned.
     */
    public String getInputErrorMessage()
    {
        EditMgmtVLANDialogModel model
                = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;

        String vid_str = null;
        int vid = 0;

        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidCO.getText();
            if (vid_str.length() == 0)
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");

            vid = Integer.parseInt(vid_str);
            if (vid < 1 || vid > 4094)
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");

            if (model.existsInCO(new Integer(vid)))
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
        }

        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidRT.getText();
            if (vid_str.length() == 0)
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");

            vid = Integer.parseInt(vid_str);
            if (vid < 1 || vid > 4094)
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");

            if (model.existsInRT(new Integer(vid)))
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
        }
        if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
        {
            return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.DifferentVIDs");
        }

        return super.getInputErrorMessage();
    }

    /**
     * After every insert or remove, this compares the full text of both VID fields. It turns the
     * peer's VID field red when they differ and both fields black when they match. While
     * same-values shares one document between both fields, the texts are always equal, so both
     * stay black.
     */
    private class RedToBlackDocument extends IntegerDocument
    {
        RedToBlackDocument(int digits)
        {
            super(digits);
        }

        public void insertString(int offset, String str,
                AttributeSet attributeSet) throws
                BadLocationException
        {
            super.insertString(offset, str, attributeSet);
            // Example on a CO node: CO "100" and RT "10" turns RT red. Typing "0" into RT gives
            // "100", so both go black.
            if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
            {
                if (model.isCO())
                    tf_vidRT.setForeground(Color.red);
                else
                    tf_vidCO.setForeground(Color.red);
            }
            else
            {
                tf_vidCO.setForeground(Color.black);
                tf_vidRT.setForeground(Color.black);
            }
        }

        public void remove(int offs, int len) throws BadLocationException
        {
            super.remove(offs, len);
            if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
            {
                if (model.isCO())
                    tf_vidRT.setForeground(Color.red);
                else
                    tf_vidCO.setForeground(Color.red);
            }
            else
            {
                tf_vidCO.setForeground(Color.black);
                tf_vidRT.setForeground(Color.black);
            }
        }
    }

    /**
     * The VID of the local side is trimmed so surrounding spaces do not affect the comparison in
     * the warning checks.
     */
    private String getLocalVID()
    {
        if (model.isCO())
            return tf_vidCO.getText().trim();
        else
            return tf_vidRT.getText().trim();
    }

    /**
     * The renderer reuses a single label for every cell, so each call resets colours, text and
     * font. Values left over from the previous cell would otherwise show.
     */
    class EVCComboBoxRenderer extends BasicComboBoxRenderer
    {
        EditMgmtVLANDialogModel model;

        public EVCComboBoxRenderer(EditMgmtVLANDialogModel model)
        {
            super();
            this.model = model;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus)
        {
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // The tooltip is only set for rows in the open list. Index -1 is the closed
                // combo's own display.
                if (-1 < index)
                    list.setToolTipText(value.toString());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // AID prefixes are shown localized, EVC AIDs with their EVC id appended
            if (value == null || value instanceof AIDPrefix)
            {
                setText((value == null) ? "" : GlobalResources.getLocalString(value));
            }
            else
            {
                // Any value that is not an AIDPrefix is cast to String as an EVC AID, and the
                // model maps it to the EVC id shown in parentheses after it.
                String evcId = model.getEVCId((String) value);  
                setText(value.toString() + "(" + evcId + ")");
            }
            
            setFont(list.getFont());
            return this;
        }
    }
}
