/*
 * Builds the Swing form for editing a management VLAN on a linked pair of nodes. It has a local
 * parameter panel and a peer panel, and their roles swap according to the model's isCO flag. The
 * constructor lays out components and wires listeners; setVersionSupport adds ports and shows or
 * hides optional controls; getFromModel rearranges the panels and loads the model's values.
 * Validation and warning checks read the fields directly, and performEdit copies them into the
 * EditMgmtVLANDialogModel before delegating the edit to it. The two VID fields share state through
 * their documents, which recolor the fields and can be swapped between them.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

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
 * PTP Create/Edit management VLAN dialog content.
 *
 * @deprecated
 */

@Deprecated
public class EditMgmtVLANPTPDialogContent extends DialogContent
{

    /**
     * Placeholder item meaning "no service port", kept at index 0 of cb_portCO. Every check
     * compares it by reference (!=), so the combo must hold this very instance. The literal " "
     * inserted in the constructor qualifies, because equal string literals and compile-time
     * constants are the same interned String in Java.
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
    /**
     * Its enabled and selected state is driven by the port listener. performEdit inverts it into
     * the tag value: ticked means BoolYN.NO.
     */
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
    /**
     * Decides which sides performEdit writes and which VID fields the validation methods check.
     * Its listener enables or disables the whole peer panel.
     */
    private MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
    private JLabel jLabel1 = new JLabel();
    private DialogBoldLabel labelEvcAid = new DialogBoldLabel();
    /**
     * Filled by getCODataFromModel with AIDPrefix.NONE first and then one AID per EVC of the NE.
     * Its cells are drawn by EVCComboBoxRenderer.
     */
    private DialogComboBox comboEvcAid = new DialogComboBox();
    private final DialogBoldLabel labelProtectedPort = new DialogBoldLabel();
    /**
     * Holds BoolYN values. It is loaded only when the model supports VLAN_ISOLATED_PORT, and read
     * back in performEdit under the same condition.
     */
    private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);
    private final DialogNoteLabel noteProtectedPort = new DialogNoteLabel();
    private JPanel p_paramsRT = new JPanel();
    private JPanel p_paramsCO = new JPanel();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    
    /**
     * Each VID field owns one of these two documents, limited to 4 digits. The same-values
     * listener can point the other side's field at the local side's document so that both show one
     * text. Every edit recolors the fields, as RedToBlackDocument describes.
     */
    private final Document vidDocCO = new RedToBlackDocument(4);
    private final Document vidDocRT = new RedToBlackDocument(4);
    /**
     * Installed on comboProtectedPort in jbInit to draw its BoolYN items.
     */
    private final ListCellRenderer rendererIsolatedPortYesNo = new BoolYesNoListCellRenderer("GeneralState.AllHSL", AIDPrefix.NONE);

    
    /**
     * Builds the layout first, then attaches the VID documents, adds the port placeholder and
     * registers the three listeners. An exception from jbInit is only printed, so construction
     * goes on with whatever part of the layout was built.
     */
    public EditMgmtVLANPTPDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
       
        
        // The VID documents are attached only here. getFromModel later replaces the name documents
        // but leaves these in place.
        tf_vidCO.setDocument(vidDocCO);
        tf_vidRT.setDocument(vidDocRT);
       
        // Inserted before setVersionSupport appends the Ethernet ports, so the placeholder stays
        // first in the list.
        cb_portCO.insertItemAt(" ", 0);
        // Keeps the untagged box consistent with the chosen port. Only SELECTED events are
        // handled, so the deselection half of a change does nothing.
        cb_portCO.addItemListener(
            new ItemListener()
            {

                @Override
                public void itemStateChanged(ItemEvent evt)
                {
                    if (evt.getStateChange() == ItemEvent.SELECTED)
                    {
                        // A placeholder or null selection goes to the else branch, which clears
                        // and locks the untagged box. Without a model the box is left as it was.
                        if ((evt.getItem() != NULL_SELECTION_OBJECT) && (evt.getItem() != null))
                        {
                            if (model!=null) 
                            {
                                EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;
                                // When the model reports the port as untagged but not as this
                                // VLAN's selected untagged port, the box is forced off and
                                // disabled.
                                if (!model.isSelectedPortUntaggedCO((Aid) evt.getItem()) && model.isUntaggedCO((Aid) evt.getItem()))
                                {
                                    ch_portUntaggedCO.setSelected(false);
                                    ch_portUntaggedCO.setEnabled(false);
                                }
                                else
                                {
                                    // show different states only if entry is fetched from the model (EditMgmtVLANDialogModel)
                                    // otherwise just ch_portUntaggedCO.setEnabled(true)!
                                    if (evt.getItem() == model.getPortCO())
                                    {
                                        // For the port the model already holds, the box shows the
                                        // model's stored untagged state.
                                        ch_portUntaggedCO.setSelected(model.isSelectedPortUntaggedCO((Aid) evt.getItem()));
                                        ch_portUntaggedCO.setEnabled(true);
                                    }
                                    else
                                    {
                                        // Any other port starts unticked but can be ticked.
                                        ch_portUntaggedCO.setSelected(false);
                                        ch_portUntaggedCO.setEnabled(true);
                                    }
                                }
                            }
                        }
                        else
                        {
                            ch_portUntaggedCO.setSelected(false);
                            ch_portUntaggedCO.setEnabled(false);
                        }
                    }
                }
            }
        );

        // Deselecting the box restores each field's own VID document and locks the peer panel.
        // Selecting it unlocks the panel and reloads whichever side is the peer.
        ch_applyPeer.addItemListener(
                new ItemListener()
                {

                    @Override
                    public void itemStateChanged(ItemEvent evt)
                    {
                        // When user deselects the "Apply to Peer" CheckBox then all the controls
                        // on the "Peer" panel are disabled (not editable).
                        if (evt.getStateChange() == ItemEvent.DESELECTED)
                        {
                            // Give each VID field its own document again
                            tf_vidCO.setDocument(vidDocCO);
                            tf_vidRT.setDocument(vidDocRT);
                            
                            setComponentsEnabled(p_peer,false);
                        }
                        else
                        { 
                            setComponentsEnabled(p_peer,true);
                            
                            // getCODataFromModel also clears the port selection and rebuilds the
                            // EVC list before it refills the CO fields.
                            if (model!=null)
                            {
                                if (model.isCO())
                                {
                                    getRTDataFromModel();
                                }
                                else
                                {
                                    getCODataFromModel();
                                }
                            }
                        }
                    }
                }
        );
        
        // Reads model without a null check, so it relies on the model being set before the user
        // toggles the box. It only shares documents while "Apply to peer" is ticked.
        ch_sameValues.addItemListener(new ItemListener()
          {

            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                // When user selects the "Same values" CheckBox (with "Apply to Peer" selected),
                // the peer VID field shares the local VID document and the peer
                // VID and name controls are disabled (not editable).
                if (ch_applyPeer.isSelected() && (evt.getStateChange() == ItemEvent.SELECTED))
                {
                    // Let the peer VID field show the local VID document
                    if (model.isCO())
                    {
                        // With both fields on one document, typing in the local VID also changes
                        // the peer field. This keeps the equal-VID check in hasInputErrors
                        // satisfied.
                        tf_vidRT.setDocument(vidDocCO);
                        tf_vidRT.setEnabled(false);
                        l_vidRT.setEnabled(false);
                        tf_nameRT.setEnabled(false);
                        l_nameRT.setEnabled(false);
                    }
                    else
                    {
                        tf_vidCO.setDocument(vidDocRT);
                        tf_vidCO.setEnabled(false);
                        l_vidCO.setEnabled(false);
                        tf_nameCO.setEnabled(false);
                        l_nameCO.setEnabled(false);
                    }
                }
                else
                {
                    // Each field shows its own document again. Text typed while the documents were
                    // shared stays only in the local document.
                    tf_vidCO.setDocument(vidDocCO);
                    tf_vidRT.setDocument(vidDocRT);
                                   
                    // Overwrites the peer VID and name with the model's values and unlocks them.
                    // Any earlier peer edits are lost.
                    if ((model.isPeerEditable()) && (ch_applyPeer.isSelected()))
                    { 
                        
                        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) EditMgmtVLANPTPDialogContent.this.model;
                        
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
                  
        });
    }

    /**
     * Appends the service ports after the placeholder and sets optional controls from the support
     * levels. Eth 2 is offered only when getEth2Support returns 3. The EVC and isolated-port
     * controls are shown only for the same value 3, and each control also receives the raw level
     * through setSupport.
     */
    @Override
    public void setVersionSupport(MLSupport sup)
    {
        cb_portCO.addItem(CEthAid.Eth(1));
        if (sup.getEth2Support()==3)
            cb_portCO.addItem(CEthAid.Eth(2));

        // In this version of the dialog the peer panel and "Apply to peer" box are always hidden
        // and unchecked.
        p_peer.setVisible(false);
        // Replaces the note text set in jbInit.
        l_note.setText(GlobalResources.getLocalString("VLANView.RtConfigWarning"));
        
        ch_applyPeer.setVisible(false); 
        ch_applyPeer.setSelected(false); 
                    
        labelEvcAid.setVisible(sup.getEVCSupport()==3);
        labelEvcAid.setSupport(sup.getEVCSupport());
        comboEvcAid.setVisible(sup.getEVCSupport()==3);
        comboEvcAid.setSupport(sup.getEVCSupport());           
        
        labelProtectedPort.setSupport(sup.getVlanIsolatedPort());
        labelProtectedPort.setVisible(sup.getVlanIsolatedPort()==3);
        comboProtectedPort.setSupport(sup.getVlanIsolatedPort());
        comboProtectedPort.setVisible(sup.getVlanIsolatedPort()==3);
        noteProtectedPort.setSupport(sup.getVlanIsolatedPort());
        noteProtectedPort.setVisible(sup.getVlanIsolatedPort()==3);
    }

    /**
     * Lays out the form: jPanel1 in row 0, p_local in row 1, ch_applyPeer in row 2, p_peer in row
     * 3 and l_note in row 4. p_paramsCO sits in p_local. p_paramsRT sits in p_peer below
     * ch_sameValues. Label texts come from GlobalResources keys.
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
        labelProtectedPort.setText( GlobalResources.getLocalString("AddVLANDialogContent.Label.IsolatedPorts") );
        noteProtectedPort.setText( GlobalResources.getLocalString("AddVLANDialogContent.Protected.Note.Mssg") );
        comboProtectedPort.setRenderer( rendererIsolatedPortYesNo );
        
        // These are display widths only. The name length limits come from the documents set in
        // getFromModel, which narrows both name fields to 21 columns when 32-character names are
        // supported.
        tf_nameCO.setColumns(32);
        tf_nameRT.setColumns(32);
        tf_vidCO.setColumns(5);
        tf_vidRT.setColumns(5);
        p_paramsRT.setOpaque(false);
        p_paramsRT.setLayout(gridBagLayout3);
        p_paramsCO.setOpaque(false);
        p_paramsCO.setLayout(gridBagLayout4);
        // Placeholder text; getFromModel replaces it with the formatted resource string.
        ch_applyPeer.setText("Apply to peer");

        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 10, 0, 3), 0, 0));
        // jLabel1 has no text. With weightx 1.0 it takes the spare width of jPanel1.
        jPanel1.add(jLabel1, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_local, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_local.add(p_paramsCO, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        // CO grid: VID in row 0, name in row 1, EVC in row 2, isolated ports in row 3, COLAN in
        // row 4 and service port in row 5.
        p_paramsCO.add(l_vidCO, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        p_paramsCO.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_paramsCO.add(l_nameCO, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_paramsCO.add(tf_nameCO, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        
        p_paramsCO.add( labelEvcAid, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        p_paramsCO.add( comboEvcAid, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        
        p_paramsCO.add( labelProtectedPort, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0) );
        p_paramsCO.add( comboProtectedPort, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The service port row uses its own grid row 5, apart from the EVC label and combo in row 2.
        p_paramsCO.add(l_portCO, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_paramsCO.add(cb_portCO, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_paramsCO.add(ch_portUntaggedCO, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_paramsCO.add(l_colanCO, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
        p_paramsCO.add(ch_colanUntaggedCO, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_paramsCO.add(v_colanCO, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_paramsCO.add( noteProtectedPort, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
       
        // The peer panel sits below ch_applyPeer, which is in row 2, so the box appears between
        // the local and peer panels.
        this.add(p_peer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(ch_applyPeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
        p_peer.add(ch_sameValues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        p_peer.add(p_paramsRT, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        // The RT fields get larger left insets here than when getFromModel moves them into the
        // local panel.
        p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
        p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        p_paramsRT.add(l_colanRT, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
        p_paramsRT.add(ch_colanUntaggedRT, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_paramsRT.add(v_colanRT, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * Arranges the panels for the node's side, sets the name limits, loads the data and resets the
     * peer check boxes. The model must already be set, because it is cast and used at once.
     */
    @Override
    public void getFromModel()
    {
        
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
        // On an RT node the panels swap places: p_paramsRT moves into p_local and p_paramsCO into
        // p_peer. Swing removes a component from its old parent when it is added elsewhere, and
        // re-adding a child to the same container gives it the new constraints.
        if (!model.isCO())
        { 
            p_local.add(p_paramsRT, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
            p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
            p_peer.add(p_paramsCO, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
            p_paramsCO.add(l_vidCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
            p_paramsCO.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
            p_paramsCO.add(l_nameCO, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
            p_paramsCO.add(tf_nameCO, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                    , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 3), 0, 0));
        }
        // A new renderer is created on each call and bound to the current model.
        comboEvcAid.setRenderer( new EVCComboBoxRenderer(model) );
        if (model.isSupported(SupportItem.VLAN_ISOLATED_PORT))
        {
            comboProtectedPort.setSelectedItem(model.getIsolatedPorts());
        }
        // Replacing the name documents drops any text already in them, so this must stay before
        // getCODataFromModel if the loaded names are to be limited to 16 or 32 characters.
        if (model.isSupported(SupportItem.VLAN_NAME_SUPPORT_32))
        {
            tf_nameCO.setColumns(21);
            tf_nameRT.setColumns(21);
            tf_nameCO.setDocument(new TL1StringDocument(32));
            tf_nameRT.setDocument(new TL1StringDocument(32));
        }
        else
        {
            tf_nameCO.setDocument(new TL1StringDocument(16));
            tf_nameRT.setDocument(new TL1StringDocument(16));
        }
        // CO data is always loaded because it also rebuilds the EVC list. On a CO node the RT
        // fields are filled only when "Apply to peer" is selected.
        getCODataFromModel();
        if (!model.isCO())
            getRTDataFromModel();
        
        // The resource pattern receives two arguments, the peer node config and the peer TID.
        // Empty strings are used when no peer is available.
        ch_applyPeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ApplyToPeer"),
                                                                 model.isPeerAvailable()?new Object[]{model.getPeerNodeConfig(), model.getPeerTID()}:new Object[]{"",""}));
        ch_applyPeer.setEnabled(model.isPeerEditable());
        // Clearing the boxes fires their deselect handling only if they were ticked. In that case
        // the shared VID documents are undone and the peer panel is locked again.
        ch_applyPeer.setSelected(false);
        ch_sameValues.setSelected(false);
        if (model.isPeerEditable())
        {  
            // Marks the peer VID red when the loaded peer VID differs from the local one. For
            // example, CO VID 10 and RT VID 20 on a CO node paint the RT field red.
            if (model.isCO() && !model.getVIDCO().equals(model.getVIDRT()))
            {
                tf_vidRT.setForeground(Color.red);
            }
            else if (!model.isCO() && !model.getVIDRT().equals(model.getVIDCO()))
            {
                tf_vidCO.setForeground(Color.red);
            }
       }
    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return EditMgmtVLANDialogModel.class;
    }

    /**
     * Rebuilds the EVC choices and fills the CO fields. It clears the port selection first, so the
     * later setSelectedItem call always fires a SELECTED event that updates the untagged box.
     */
    private void getCODataFromModel()
    {
        cb_portCO.setSelectedItem(null);
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;

        if(model.getProductSupport().isSupported(SupportItem.EVC))
        { 
            // list all EVCs of the NE
            IAgentEntity[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEntities();
            // Items are replaced, not added to, so repeated calls from the apply-peer listener do
            // not pile up entries.
            comboEvcAid.removeAllItems();
            comboEvcAid.addItem(AIDPrefix.NONE); 
            for (int i = 0; i < allEvcs.length; i++)
            {
                comboEvcAid.addItem(((IEVC) allEvcs[i]).getEvcAid());
            }
        }
                
        // With no CO VLAN in the model the fields keep their current text, and the port combo
        // stays with nothing selected.
        if (model.getVlanCo() != null)
        {
            tf_vidCO.setText(model.getVIDCO().toString());
            tf_nameCO.setText(model.getNameCO());
            CAid port = model.getPortCO();
            // A missing port selects the placeholder, and the listener then clears and disables
            // the untagged box.
            cb_portCO.setSelectedItem(port == null ? NULL_SELECTION_OBJECT : port);
            ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
            // An EVC is preselected only when EVC is supported and the model names one.
            if (model.getProductSupport().isSupported(SupportItem.EVC) && model.getEvcAid()!=null)
                comboEvcAid.setSelectedItem(model.getEvcAid());
        }
    }

    /**
     * The RT side has only VID, name and COLAN controls; port and EVC exist only on the CO side.
     */
    private void getRTDataFromModel()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;

        if (model.getVlanRt() != null)
        {
            tf_vidRT.setText(model.getVIDRT().toString());
            tf_nameRT.setText(model.getNameRT());
            ch_colanUntaggedRT.setSelected(model.isCOLANUntaggedRT());
        }
    }

    /**
     * Writes the CO values when the node is CO or the peer is applied, and the RT values when the
     * node is RT or the peer is applied. With the peer applied, both sides are written. new
     * Integer throws on empty or non-numeric text, so hasInputErrors is expected to pass first.
     */
    @Override
    public boolean performEdit()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
                
        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            model.setVIDCO(new Integer(tf_vidCO.getText()));
            model.setNameCO(tf_nameCO.getText());
            // The placeholder and null both map to a null port in the model.
            model.setPortCO((cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT)
                            && (cb_portCO.getSelectedItem() != null) ?
                            ((Aid) cb_portCO.getSelectedItem()) : null);
            if ((cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT) && (cb_portCO.getSelectedItem() != null))
            {
                // Untagged ticked means tag NO, and unticked means YES. With no port the tag is
                // null.
                model.setTagCO(ch_portUntaggedCO.isSelected()?BoolYN.NO:BoolYN.YES);
            }
            else
            {
                model.setTagCO(null);
            }
            // Same inversion for the COLAN port: ticked untagged gives BoolYN.NO.
            model.setCOLANTagCO(ch_colanUntaggedCO.isSelected()?BoolYN.NO:BoolYN.YES);
            
            if (model.getProductSupport().isSupported(SupportItem.EVC))
            {
                // Stores the selected item's toString, so the AIDPrefix.NONE entry is stored as
                // its own string form.
                model.setEvcAid(comboEvcAid.getSelectedItem().toString());
            }
            if ( model.getProductSupport().isSupported(SupportItem.VLAN_ISOLATED_PORT ))
            {
                model.setIsolatedPorts((BoolYN) comboProtectedPort.getSelectedItem());
            }
        }
        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            model.setVIDRT(new Integer(tf_vidRT.getText()));
            model.setNameRT(tf_nameRT.getText());
            model.setCOLANTagRT(ch_colanUntaggedRT.isSelected()?BoolYN.NO:BoolYN.YES);
        }

        return model.performEdit();
    }

    /**
     * Returns true when a COLAN untagged box differs from the model for the side that is written,
     * or when any of the final three conditions holds.
     */
    @Override
    public boolean needWarning()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
        // The CO COLAN comparison applies when the node is attached and CO, or when it is neither
        // attached nor CO but the peer is applied.
        if ((model.isAttached() && model.isCO())
            || (!model.isAttached() && !model.isCO() && ch_applyPeer.isSelected()))
        {
            if (ch_colanUntaggedCO.isSelected() != model.isCOLANUntaggedCO())
                return true;
        }

        // The RT COLAN comparison applies when the node is attached and RT, or when it is not
        // attached, is CO and the peer is applied.
        if ((model.isAttached() && !model.isCO())
            || (!model.isAttached() && model.isCO() && ch_applyPeer.isSelected()))
        {
            if (ch_colanUntaggedRT.isSelected() != model.isCOLANUntaggedRT())
            {
                return true;
            }
        }

        // getLocalVID gives the trimmed text of this node's own VID field, which is compared with
        // the model's CO VID.
        Integer currVID = new Integer(getLocalVID());
        if ((!model.getVIDCO().equals(currVID)) //Local VID changed
             && ((cb_portCO.getSelectedItem() != null) && (cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT)) // Local Port isn't null
             && (!ch_portUntaggedCO.isSelected())) //Local Port ISN'T untagged
        {
            return true;
        }
        else if (!ch_colanUntaggedCO.isSelected()) //Local COLAN isn't untagged
        {
            return true;
        }
        else if (ch_applyPeer.isSelected()) // Peer is edited too
        {
            if (!ch_colanUntaggedRT.isSelected()) //Peer COLAN isn't untagged
                return true;
        }

        return false;
    }

    /**
     * Repeats the last three needWarning conditions to choose the message. A warning raised only
     * by a changed COLAN box falls through to the LocalCOLANTag text.
     */
    @Override
    public String getWarningMessage()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
        Integer currVID = new Integer(getLocalVID());
        if (((!model.getVIDCO().equals(currVID))  //Local VID changed
             && ((cb_portCO.getSelectedItem() != null) && (cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT)) // Local Port isn't null
             && (!ch_portUntaggedCO.isSelected())) //Local Port ISN'T untagged
            || (!ch_colanUntaggedCO.isSelected()) //Local COLAN isn't untagged
            || (ch_applyPeer.isSelected() && !ch_colanUntaggedRT.isSelected())) //Peer edited and its COLAN isn't untagged
        {
            return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.VidChangedAndPortTag");
        }
        return  GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag");
    }

    /**
     * Flags an empty VID, a VID outside 1..4094, a VID that already exists on the written side, or
     * differing VID texts when the peer is applied. Examples: "0" and "4095" fail the range check,
     * while "100" fails only if existsInCO or existsInRT reports it.
     */
    @Override
    public boolean hasInputErrors()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
        boolean ret = false;
        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            String vid_str = tf_vidCO.getText();
            int vid = 0;
            // parseInt runs only for non-empty text, and vid is assigned inside the condition
            // before the range checks read it.
            ret = (vid_str.length() == 0) || ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094) || model.existsInCO(new Integer(vid));
        }
        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            String vid_str = tf_vidRT.getText();
            int vid = 0;
            // Because of ret ||, the RT checks are skipped once the CO side has already failed.
            ret = ret || (vid_str.length() == 0) || ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094) || model.existsInRT(new Integer(vid));
        }
        // The comparison is on raw text, so "010" and "10" count as different VIDs.
        if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
            ret = true;

        return ret;
    }

    /**
     * Uses the same checks in the same order as hasInputErrors. It focuses the first failing field
     * and stops there.
     */
    @Override
    public void setFocusOnErrorField()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            String vid_str = tf_vidCO.getText();
            int vid = 0;
            if ((vid_str.length() == 0) //check if empty
                 || ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094) // out of range
                 || model.existsInCO(new Integer(vid)))//The VID is already in the CO VLANs
            {
                tf_vidCO.requestFocus();
                return;
            }
        }
        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            String vid_str = tf_vidRT.getText();
            int vid = 0;
            if ((vid_str.length() == 0) || ((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094)
                 || model.existsInRT(new Integer(vid)))
            {
                tf_vidRT.requestFocus();
                return;
            }
        }
        // A VID mismatch marks the peer field, which is the RT field on a CO node and the CO field
        // otherwise.
        if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
        {
            // Paint the peer VID red and focus it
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
     * Returns the message for the first failing check, in the order of hasInputErrors. If nothing
     * fails it falls back to the superclass message.
     */
    @Override
    public String getInputErrorMessage()
    {
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel) this.model;
        String vid_str = null;

        if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidCO.getText();
            if (vid_str.length() == 0)
            {
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
            }

            int vid = Integer.parseInt(vid_str);
            if ((vid < 1) || (vid > 4094))
            {
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
            }

            if (model.existsInCO(new Integer(vid)))
            {
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
            }
        }

        if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()))
        {
            vid_str = tf_vidRT.getText();
            if (vid_str.length() == 0)
            {
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
            }

            int vid = Integer.parseInt(vid_str);
            if ((vid < 1) || (vid > 4094))
            {
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
            }

            if (model.existsInRT(new Integer(vid)))
            {
                return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
            }
        }

        if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
        {
            return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.DifferentVIDs");
        }

        return super.getInputErrorMessage();
    }
    
    /**
     * Compares the CO VID with the RT VID after each change and sets the
     * foreground color of the peer VID field accordingly (red if they differ,
     * black for both fields otherwise).
     */
    private class RedToBlackDocument extends IntegerDocument
    {

        /**
         * digits is passed straight to IntegerDocument. Both VID documents use 4.
         */
        RedToBlackDocument(int digits)
        {
            super(digits);
        }

        @Override
        public void insertString(int offset, String str, AttributeSet attributeSet) throws BadLocationException
        {
            // Compares the field texts after the insert has been applied. When the two fields
            // share one document their texts are always equal, so both turn black.
            super.insertString(offset, str, attributeSet);
            if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
            {
                // Both documents use the enclosing model, so any edit after construction expects
                // the model to be set. setText from the loaders runs this with the model present.
                if (model.isCO())
                {
                    tf_vidRT.setForeground(Color.red);
                }
                else
                {
                    tf_vidCO.setForeground(Color.red);
                }
            }
            else
            {
                tf_vidCO.setForeground(Color.black);
                tf_vidRT.setForeground(Color.black);
            }
        }

        @Override
        public void remove(int offs, int len) throws BadLocationException
        {
            // setText first removes the old text and then inserts the new text, so the color
            // passes through the empty-text state and settles after the insert. Example: CO "10"
            // and RT "1" make the peer field red; typing "0" into RT makes both fields black.
            super.remove(offs, len);
            if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
            {
                if (model.isCO())
                {
                    tf_vidRT.setForeground(Color.red);
                }
                else
                {
                    tf_vidCO.setForeground(Color.red);
                }
            }
            else
            {
                tf_vidCO.setForeground(Color.black);
                tf_vidRT.setForeground(Color.black);
            }
        }
    }

    /**
     * Chooses the VID field of this node's own side and trims it.
     */
    private String getLocalVID()
    {
        return (model.isCO()) ? tf_vidCO.getText().trim() : tf_vidRT.getText().trim();
    }

    /**
     * Draws EVC combo items. AIDPrefix values such as the NONE entry are shown as localized
     * strings, and other items are shown as their text followed by the model's EVC id in
     * parentheses. Example: item "X" with id "5" shows as "X(5)".
     */
    class EVCComboBoxRenderer extends BasicComboBoxRenderer 
    {
        /**
         * Set by the constructor. It hides the outer model field inside this class.
         */
        EditMgmtVLANDialogModel model;
        
        public EVCComboBoxRenderer( EditMgmtVLANDialogModel model)
        {
            super();
            this.model = model;
        }
        @Override
        public Component getListCellRendererComponent( JList list, Object value, int index,
                                                       boolean isSelected, boolean cellHasFocus )
        {
            if (isSelected)
            {
                setBackground( list.getSelectionBackground() );
                setForeground( list.getSelectionForeground() );
            }
            else
            {
                setBackground( list.getBackground() );
                setForeground( list.getForeground() );
            }

            if( value instanceof AIDPrefix )
            {
                setText( value == null ? "" : GlobalResources.getLocalString( value ) );
            }
            else
            {
                // Show the EVC AID followed by its EVC id
                String evcId = model.getEVCId((String)value);
                setText( value.toString() + "(" + evcId+")");
            }
            // Also copies the text onto the combo's tooltip, so that tooltip follows the last cell
            // rendered.
            setToolTipText( getText() );
            setFont( list.getFont() );
            comboEvcAid.setToolTipText( getToolTipText() );
         
            return this;
        }
    }

    /**
     * Wraps the result of getTl1Command in a one-element array.
     */
    @Override
    public String[] getTl1OperationConmmands()
    {
        return new String[]{ getTl1Command()};
    }

    /**
     * Always returns null here.
     */
    public static String getTl1Command()
    {
        return null;
    }
}
