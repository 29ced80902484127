/*
 * Swing dialog content for editing a VLAN on the local node and, optionally, on its peer node.
 * jbInit lays out the fields, setVersionSupport fills the port combos and shows or hides controls
 * by support level, and getFromModel copies the EditVLANDialogModel values in. Item listeners keep
 * each untagged checkbox consistent with its port combo. When "same values" is checked they also
 * attach two extra listeners that mirror local choices onto the peer controls. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same VID checks, and performEdit writes
 * the controls back to the model and returns its result.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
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
import com.talnoTec.pcgui.model.dialog.EditVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.Document;

/**
 Edit VLAN dialog content.
 */
@SuppressWarnings("serial")
@Deprecated
public class EditVLANPTPDialogContent
    extends DialogContent
{

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogSubGroupPanel jPanel2 = new DialogSubGroupPanel();
    /**
     * Peer-apply switch: its listener enables or disables the whole peer panel and attaches or
     * detaches the mirroring listeners; setVersionSupport hides it.
     */
    private MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
    /**
     * Peer panel holding the peer name, port and untagged controls; setVersionSupport hides it.
     */
    private DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
    private DialogPlainLabel l_vid = new DialogPlainLabel();
    private DialogTextField tf_vid = new DialogTextField();
    private DialogPlainLabel l_name = new DialogPlainLabel();
    private DialogTextField tf_name = new DialogTextField();
    private DialogPlainLabel l_port = new DialogPlainLabel();
    private DialogComboBox cb_port = new DialogComboBox();
    private MultiValueCheckBox ch_untagged = new MultiValueCheckBox();
    /**
     * When checked while ch_applypeer is selected, the peer port and untagged state follow the
     * local ones and the peer fields are locked.
     */
    private MultiValueCheckBox ch_samevalues = new MultiValueCheckBox();

    private DialogPlainLabel l_peername = new DialogPlainLabel();
    private DialogPlainLabel l_peerport = new DialogPlainLabel();
    private DialogTextField tf_peername = new DialogTextField();
    private DialogComboBox cb_peerport = new DialogComboBox();
    private MultiValueCheckBox ch_peeruntagged = new MultiValueCheckBox();

    private DialogNoteLabel l_note = new DialogNoteLabel();

    private DialogBoldLabel labelEvcAid = new DialogBoldLabel();
    private DialogComboBox comboEvcAid = new DialogComboBox();

    private final DialogBoldLabel labelProtectedPort = new DialogBoldLabel();
    /**
     * Holds BoolYN values; setVersionSupport shows it only when the isolated-port support level is
     * exactly 3.
     */
    private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);
    private final DialogNoteLabel noteProtectedPort = new DialogNoteLabel();
    /**
     * Renderer for the protected-port combo, installed in jbInit.
     */
    private final ListCellRenderer rendererIsolatedPortYesNo = new BoolYesNoListCellRenderer("GeneralState.AllHSL", AIDPrefix.NONE);

    /**
     * Creates a new EditVLANPTPDialogContent object.
     *
     * @param newControlDialog the parent dialog for this dialog content
     */
    public EditVLANPTPDialogContent(ControlDialog newControlDialog)
    {
        // The base class receives the parent dialog; this.model is read later through casts to
        // EditVLANDialogModel.
        super(newControlDialog);
        // Digit-only document for the VID field, built with 4 as its constructor argument.
        Document vidDocCO = new IntegerDocument(4);

        try
        {
            // Layout errors are printed rather than rethrown, so the object is still constructed
            // with whatever was added.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Installed after jbInit, so the " ---" text set there belongs to the replaced document
        // and the field shows this new document's content until getFromModel writes the VID.
        tf_vid.setDocument(vidDocCO);

        cb_port.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                // The model is read on each event rather than captured, so the listener sees a
                // model set after construction.
                EditVLANDialogModel model = (EditVLANDialogModel) EditVLANPTPDialogContent.this.model;

                // In DOT1Q mode the local untagged box is always disabled, and no other logic in
                // this listener runs.
                if (model != null && model.getVlanMode() == VlanMode.DOT1Q)
                {
                    ch_untagged.setEnabled(false);
                    return;
                }

                if (evt.getStateChange() == ItemEvent.SELECTED)
                {
                    if (evt.getItem() == null)
                    {
                        ch_untagged.setSelected(false);
                        ch_untagged.setEnabled(false);
                    }
                    else if (model != null)
                    {
                        // Untagging already used by another port of the local node: clear and disable the checkbox
                        if ((model.isUntaggedOnLocalNode((Aid) evt.getItem()) && !model.isUntagged((Aid) evt.getItem())))
                        {
                            ch_untagged.setSelected(false);
                            ch_untagged.setEnabled(false);
                        }
                        else if (evt.getItem() == model.getPort())
                        {
                            ch_untagged.setSelected(model.isUntagged((Aid) evt.getItem()));
                            ch_untagged.setEnabled(true);
                        }
                        else
                        {
                            ch_untagged.setSelected(false);
                            ch_untagged.setEnabled(true);
                        }
                    }
                }
            }
        });

        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        // If the model is already in DOT1Q mode at this point, none of the peer-side listeners
        // below are registered.
        if (model != null && model.getVlanMode() == VlanMode.DOT1Q) return;

        // Same logic as the local port listener but checked against the peer node. It is skipped
        // while ch_samevalues is selected, because the peer untagged box is then driven by
        // mirroring.
        cb_peerport.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                if (evt.getStateChange() == ItemEvent.SELECTED)
                {
                    if (evt.getItem() == null)
                    {
                        ch_peeruntagged.setSelected(false);
                        ch_peeruntagged.setEnabled(false);
                    }
                    else if (ch_samevalues.isSelected())
                    {
                        return; // nothing
                    }
                    else if (model != null)
                    {
                        EditVLANDialogModel model = (EditVLANDialogModel) EditVLANPTPDialogContent.this.model;

                        // Untagging already used by another port of the peer node: clear and disable the checkbox
                        if ((model.isUntaggedOnPeerNode((Aid) evt.getItem()) && !model.isPeerUntagged((Aid) evt.getItem())))
                        {
                            ch_peeruntagged.setSelected(false);
                            ch_peeruntagged.setEnabled(false);
                        }
                        else if (evt.getItem() == model.getPeerPort())
                        {
                            ch_peeruntagged.setSelected(model.isPeerUntagged((Aid) evt.getItem()));
                            ch_peeruntagged.setEnabled(true);
                        }
                        else
                        {
                            ch_peeruntagged.setSelected(false);
                            ch_peeruntagged.setEnabled(true);
                        }
                        
                    }
                }
            }
        });

        ch_applypeer.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                // Removing a listener that was never added is a no-op in Swing, so deselecting
                // here is harmless even if "same values" was never turned on.
                if (evt.getStateChange() == ItemEvent.DESELECTED)
                {
                    ch_untagged.removeItemListener(untaggedCheckBoxListener);
                    cb_port.removeItemListener(portComboBoxListener);
                    setComponentsEnabled(p_peer, false);
                }
                else
                {
                    setComponentsEnabled(p_peer, true);
                    // Reloads the peer name and port. The null-then-set selection in
                    // getPeerDataFromModel fires cb_peerport's listener, which decides the peer
                    // untagged box.
                    getPeerDataFromModel();
                }

            }
        });

        ch_samevalues.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                EditVLANDialogModel model = ((EditVLANDialogModel)
                    EditVLANPTPDialogContent.this.model);

                // Mirroring is active only when both the peer-apply and the same-values boxes are
                // selected.
                if (ch_applypeer.isSelected() && evt.getStateChange() == ItemEvent.SELECTED)
                {
                    // From here on, changes to the local untagged box and the local port are
                    // copied to the peer controls by the two field listeners.
                    ch_untagged.addItemListener(untaggedCheckBoxListener);
                    cb_port.addItemListener(portComboBoxListener);                    
                    Aid port = (Aid) cb_port.getSelectedItem();

                    // The peer untagged checkbox stays cleared if another peer port already uses untagging
                    boolean isAlreadyUntagged = (model.isUntaggedOnPeerNode(port) && !model.isPeerUntagged(port));
                    ch_peeruntagged.setSelected(ch_untagged.isSelected() && !isAlreadyUntagged);

                    // Copies the current local port before the peer controls are disabled; later
                    // local changes arrive through portComboBoxListener.
                    cb_peerport.setSelectedItem(cb_port.getSelectedItem());
                    cb_peerport.setEnabled(false);
                    l_peerport.setEnabled(false);
                    ch_peeruntagged.setEnabled(false);
                    tf_peername.setEnabled(false);
                    l_peername.setEnabled(false);
                }
                else
                {
                    // Stops mirroring before the peer controls are reset, so the cleared name and
                    // untagged box are not overwritten by local events.
                    ch_untagged.removeItemListener(untaggedCheckBoxListener);
                    cb_port.removeItemListener(portComboBoxListener);                    
                    tf_peername.setText("");
                    ch_peeruntagged.setSelected(false);

                    if (model.isPeerEditable() && ch_applypeer.isSelected())
                    {
                        // Reloading peer data with ch_samevalues now deselected lets cb_peerport's
                        // listener re-enable or clear ch_peeruntagged. That is why ch_peeruntagged
                        // is not enabled directly here.
                        getPeerDataFromModel();
                        cb_peerport.setEnabled(true);
                        l_peerport.setEnabled(true);
                        tf_peername.setEnabled(true);
                        l_peername.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Called with the node's support descriptor. It appends port items without clearing the combos
     * first, so each call adds one or two entries to each combo.
     */
    public void setVersionSupport(MLSupport sup)
    {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        // Eth1 is always present, so each port combo has at least one item.
        cb_port.addItem(CEthAid.Eth(1)); // item 0
        cb_peerport.addItem(CEthAid.Eth(1)); // item 0
        // Local Eth2 depends only on the managed node's own support flag.
        if (model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS_ETH2))
        {
            cb_port.addItem(CEthAid.Eth(2)); // item 1
        }

        // Eth2 on the peer side depends on the peer's support when attached, otherwise on the attached node's
        if (model.isAttached() && model.getMetaLightNE().getPair().getPeer() != null)
        {
            if (model.getMetaLightNE().getPair().getPeer().isSupported(SupportItem.ETH_PORTS_ETH2))
            {
                cb_peerport.addItem(CEthAid.Eth(2)); // item 1
            }
        }
        else
        {
            // Without an attached peer, the pair's attached entry decides whether the peer combo
            // offers Eth2.
            if (model.getMetaLightNE().getPair().getAttached().isSupported(SupportItem.ETH_PORTS_ETH2))
            {
                cb_peerport.addItem(CEthAid.Eth(2)); // item 1
            }
        }
        
        p_peer.setVisible(false);
        l_note.setText(GlobalResources.getLocalString("VLANView.RtConfigWarning"));

        ch_applypeer.setVisible(false);
        // The VID field is editable only when the support level is exactly 3; any other value
        // locks it.
        if (sup.getVidTrafficEditSupport() != 3)
            tf_vid.setEnabled(false);
        else
            tf_vid.setEnabled(true);

        // The EVC and protected-port controls are shown only at support level 3, and each also
        // receives the level through setSupport.
        labelEvcAid.setVisible(sup.getEVCSupport() == 3);
        labelEvcAid.setSupport(sup.getEVCSupport());
        comboEvcAid.setVisible(sup.getEVCSupport() == 3);
        comboEvcAid.setSupport(sup.getEVCSupport());
        
        // Protected Ports
        labelProtectedPort.setSupport(sup.getVlanIsolatedPort());
        labelProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
        
        comboProtectedPort.setSupport(sup.getVlanIsolatedPort());
        comboProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
        
        noteProtectedPort.setSupport(sup.getVlanIsolatedPort());
        noteProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);

    }

    /**
     * Does this dialog content have any input errors?
     *
     * @return true if they are errors on the dialog input, false otherwise
     */
    public boolean hasInputErrors()
    {
        // Only CO nodes that support VID editing are validated; every other case reports no error.
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;

        if (model.isCO() &&
            model.isSupported(SupportItem.VID_TRAFFIC_EDIT))
        {
            String vid_str = tf_vid.getText();
            int vid = 0;
            if (vid_str.length() == 0)
            {
                return true; // No VID
            }
            // Assumes the text is digits, as the IntegerDocument installed on tf_vid only accepts;
            // an empty field is rejected just above.
            vid = (Integer.parseInt(vid_str));

            // make sure VID is valid
            if (vid < 1 || vid > 4094)
                return true;

            // is existing VID being changed to one which is the local mgmt VID?
            if (!tf_vid.getText().equals(model.getVID().toString()) &&
                model.isSameAsMgmtVlan(new Integer(vid)))

            {
                return true;

            }
        }
        return false;

    }

    /**
     * Get the input error message for this dialog content
     *
     * @return the input error message
     */
    public String getInputErrorMessage()
    {
        // Returns the message for the first failing check in the order empty, range, management
        // VLAN; otherwise it returns the base class message.
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        String vid_str = null;

        if (model.isCO() &&
            model.isSupported(SupportItem.VID_TRAFFIC_EDIT))
        {
            vid_str = tf_vid.getText();

            int vid = 0;
            if (vid_str.length() == 0)
            {
                return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.MissingVID");
            }
            // Parsed only after the empty check, so an empty field never reaches parseInt.
            vid = (Integer.parseInt(vid_str));

            // make sure VID is valid
            if (vid < 1 || vid > 4094)
                return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.InvalidVID");

            // is the VID the local mgmt VID?
            if (model.isSameAsMgmtVlan(new Integer(vid)))
                return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.VIDExists");

        }
        return super.getInputErrorMessage();

    }

    /**
     * Set the focus to the offending field
     *
     */
    public void setFocusOnErrorField()
    {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;

        if (model.isCO() &&
            model.isSupported(SupportItem.VID_TRAFFIC_EDIT))
        {
            String vid_str = tf_vid.getText();
            int vid = 0;
            // Short-circuit order matters: parseInt runs only for non-empty text, and the
            // assignment inside the condition gives the range and management checks the parsed
            // value.
            if (vid_str.length() == 0 ||
                (vid = Integer.parseInt(vid_str)) < 1 ||
                vid > 4094 ||
                model.isSameAsMgmtVlan(new Integer(vid)))
            {
                tf_vid.requestFocus();
            }
        }
    }

    /**
     * Builds the GridBag layout. The main panel is in row 1 and the peer panel in row 3, and
     * ch_applypeer and l_note share row 4. Inside jPanel2, rows 0 to 5 hold VID, name, EVC,
     * protected port, port with untagged, and the protected-port note.
     */
    private void jbInit()
        throws Exception
    {
        this.setLayout(gridBagLayout1);
        jPanel2.setTitle(GlobalResources.getLocalString("EditVLANDialogContent.VLANParameters"));
        p_peer.setTitle(GlobalResources.getLocalString("EditVLANDialogContent.VLANDetailsForPeerNode"));
        l_vid.setText(GlobalResources.getLocalString("EditVLANDialogContent.VID"));
        l_name.setText(GlobalResources.getLocalString("EditVLANDialogContent.Name"));
        l_port.setText(GlobalResources.getLocalString("EditVLANDialogContent.ServicePort"));
        ch_untagged.setText(GlobalResources.getLocalString("EditVLANDialogContent.Untagged"));
        ch_samevalues.setText(GlobalResources.getLocalString("EditVLANDialogContent.SameValues"));
        l_peername.setText(GlobalResources.getLocalString("EditVLANDialogContent.Name"));
        l_peerport.setText(GlobalResources.getLocalString("EditVLANDialogContent.ServicePort"));
        ch_peeruntagged.setText(GlobalResources.getLocalString("EditVLANDialogContent.Untagged"));
        labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
        
        labelProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Label.IsolatedPorts"));
        noteProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Protected.Note.Mssg"));
        comboProtectedPort.setRenderer(rendererIsolatedPortYesNo);

        tf_name.setColumns(32);
        tf_peername.setColumns(32);

        tf_vid.setColumns(5);
        // Placeholder text; the constructor replaces tf_vid's document right after this method
        // returns.
        tf_vid.setText(" ---");

        this.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        jPanel2.add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(l_vid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        jPanel2.add(l_name, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        jPanel2.add(tf_name, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        jPanel2.add(labelEvcAid, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(comboEvcAid, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        
        jPanel2.add(labelProtectedPort, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(comboProtectedPort, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        jPanel2.add(l_port, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
        jPanel2.add(cb_port, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        jPanel2.add(ch_untagged, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        // The note spans both label and field columns and stretches horizontally under the port
        // row.
        jPanel2.add(noteProtectedPort, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
        
        
        
        this.add(ch_applypeer, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
        // The same-values box spans three columns at the top of the peer panel; peer rows start at
        // 2, leaving row 1 empty.
        p_peer.add(ch_samevalues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_peer.add(l_peername, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 26, 0, 0), 0, 0));
        p_peer.add(tf_peername, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_peer.add(l_peerport, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 26, 3, 0), 0, 0));
        p_peer.add(cb_peerport, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        p_peer.add(ch_peeruntagged, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(p_peer, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 3), 0, 0));
    }

    /**
     Get the setting from the model.
     */
    public void getFromModel()
    {
        // Must run after the model is set. Setting ch_applypeer's state below fires its listener
        // when the state changes, which enables or disables the peer panel.
        EditVLANDialogModel model = (EditVLANDialogModel)this.model;

        comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));  //set tooltips for Evc combo
        
        // The message gets the peer node configuration and TID when a peer is available; otherwise
        // both placeholders become empty strings.
        ch_applypeer.setText(MessageFormat.format(
            GlobalResources.getLocalString("EditVLANDialogContent.ApplyToPeer"),
            model.isPeerAvailable() ? new Object[]{model.getPeerNodeConfig(), model.getPeerTID()} : new Object[]{"", ""}));

        ch_applypeer.setSelected(model.isPeerEditable());
        ch_applypeer.setEnabled(model.isPeerEditable());

        // Overwrites the VID field text with the model's VID.
        tf_vid.setText(model.getVID().toString());

        // Local data is always loaded; peer data is loaded only when the peer is editable.
        getLocalDataFromModel();
        if (model.isPeerEditable())
        {
            getPeerDataFromModel();
        }

        if (model.getProductSupport().isSupported(SupportItem.EVC))
        {
            IAgentEntity[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEntities();

            // Rebuilt on every call. NONE is added first, so it becomes the default selection when
            // the model has no EVC.
            comboEvcAid.removeAllItems();
            comboEvcAid.addItem(AIDPrefix.NONE);

            for (int i = 0; i < allEvcs.length; i++)
            {
                comboEvcAid.addItem(((IEVC) allEvcs[i]).getEvcAid());
            }
        }

        // The model's EVC aid is compared with NONE's string form, which is what performEdit
        // stores when NONE is selected.
        if (model.getProductSupport().isSupported(SupportItem.EVC) &&
            !model.getEvcAid().equals(AIDPrefix.NONE.toString()))
        {
            comboEvcAid.setSelectedItem(model.getEvcAid());
        }

        if (model.isSupported(SupportItem.VLAN_ISOLATED_PORT)) {
            comboProtectedPort.setSelectedItem(model.getIsolatedPorts());    
        }
        
        // full name support
        if (model.isSupported(SupportItem.VLAN_NAME_SUPPORT_32))
        {
            // With 32-character names the field is drawn narrower (21 columns) than the jbInit
            // default of 32; the document argument is the length limit passed to
            // TL1StringDocument.
            tf_name.setColumns(21);
            tf_peername.setColumns(21);
            tf_name.setDocument(new TL1StringDocument(32));
            tf_peername.setDocument(new TL1StringDocument(32));
        }
        else
        {
            tf_name.setDocument(new TL1StringDocument(16));
            tf_peername.setDocument(new TL1StringDocument(16));
        }
    }


    /**
     * Selecting null first makes the following setSelectedItem a real change, so the port listener
     * fires even when the model's port was already selected, and the untagged box is
     * resynchronised.
     */
    private void getLocalDataFromModel()
    {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        cb_port.setSelectedItem(null);
        tf_name.setText(model.getName());
        cb_port.setSelectedItem(model.getPort());
    }


    /**
     * Same null-then-set pattern as the local loader, so cb_peerport's listener always fires
     * SELECTED for the model's peer port.
     */
    private void getPeerDataFromModel()
    {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        cb_peerport.setSelectedItem(null);
        tf_peername.setText(model.getPeerName());
        cb_peerport.setSelectedItem(model.getPeerPort());
    }

    /**
     * Get the class of the model associated with this dialog content.
     *
     * @return the model class
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return EditVLANDialogModel.class;
    }

    /**
     * Store the dialog values in the model and perform the edit.
     *
     * @return the result of the model's edit
     */
    public boolean performEdit()
    {
        // Writes the control values to the model and returns the model's own performEdit result.
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;

        // In the CO VID-edit case only the name and VID are sent; port and tag are set to null and
        // peer values are not written.
        if (model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT))
        {
            model.setName(tf_name.getText());
            model.setVID(Integer.valueOf(tf_vid.getText()));
            model.setPort(null);
            model.setTag(null);
        }
        else
        {
            model.setName(tf_name.getText());
            model.setPort((CEthAid) cb_port.getSelectedItem());
            model.setVID(Integer.valueOf(tf_vid.getText()));
            // The tag is the negation of the untagged box: checked untagged sends tag false.
            model.setTag(BoolYN.valueOf(!ch_untagged.isSelected()));

            // Peer values are written only when the peer-apply box is selected; otherwise the
            // model keeps its peer settings.
            if (ch_applypeer.isSelected())
            {
                model.setPeerName(tf_peername.getText());
                model.setPeerPort((CEthAid) cb_peerport.getSelectedItem());
                model.setPeerTag(BoolYN.valueOf(!ch_peeruntagged.isSelected()));
            }
        }

        if (model.getProductSupport().isSupported(SupportItem.EVC))
        {
            // Uses toString of the selected item, so NONE is stored as its string form.
            model.setEvcAid(comboEvcAid.getSelectedItem().toString());
        }

        if (model.getProductSupport().isSupported(SupportItem.VLAN_ISOLATED_PORT))
        {
            model.setIsolatedPorts((BoolYN) comboProtectedPort.getSelectedItem());
        }

        if (model.isSupported(SupportItem.ERPS_MULTI_INSTANCE))
        {
        }

        // The return value comes entirely from the model's performEdit.
        return model.performEdit();
    }

    
    //--------------------------------------------------------------------------
    // Renders EVC aids in the EVC combo box followed by their EVC id in parentheses
    class EVCComboBoxRenderer
        extends BasicComboBoxRenderer
    {
        /**
         * Used to look up the EVC id for each aid string.
         */
        EditVLANDialogModel model;

        public EVCComboBoxRenderer(EditVLANDialogModel model)
        {
            this.model = model;
        }

        /**
         * Applies selection colours, renders the NONE entry as a localized string and every other
         * entry as an aid string followed by its EVC id.
         */
        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
        {
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            if (value instanceof AIDPrefix)
            {
                // AIDPrefix entries (NONE) are shown by their localized text instead of an EVC id.
                setText((value == null) ? "" : GlobalResources.getLocalString(value));
            }
            else
            {
                String evcId = model.getEVCId((String) value);
                // Example: aid "A" with EVC id "5" renders as "A(5)", with no space before the
                // parenthesis.
                setText(value.toString() + "(" + evcId + ")");

            }
            setToolTipText(getText());
            setFont(list.getFont());
            // Copies the rendered text to the combo's own tooltip, so the closed combo shows the
            // text of the most recently rendered cell.
            comboEvcAid.setToolTipText(getToolTipText());

            return this;
        }
    }
    
    
    //--------------------------------------------------------------------------
    private ItemListener untaggedCheckBoxListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent evt)
        {
            boolean isAlreadyUntagged = false;
            if (model != null)
            {
                EditVLANDialogModel model = ((EditVLANDialogModel) EditVLANPTPDialogContent.this.model);                
                // Checks the currently selected peer port, which mirroring keeps equal to the
                // local port.
                Aid port = (Aid) cb_peerport.getSelectedItem();
                // The peer untagged checkbox stays cleared if another peer port already uses untagging
                isAlreadyUntagged = (model.isUntaggedOnPeerNode(port) && !model.isPeerUntagged(port));
            }
            // Unchecking the local box always clears the peer box; checking it sets the peer box
            // only when no other peer port already uses untagging.
            ch_peeruntagged.setSelected((evt.getStateChange() == ItemEvent.SELECTED) && !isAlreadyUntagged);
        }
    };

    /**
     * Copies the local port choice to the peer combo while mirroring. It runs for both DESELECTED
     * and SELECTED events, and because SELECTED comes last the peer combo ends on the new item.
     */
    private ItemListener portComboBoxListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent evt)
        {
            cb_peerport.setSelectedItem(evt.getItem());
        }
    };
    
    @Override
    public String[] getTl1OperationConmmands()
    {
        return new String[] { getTl1Command() };
    }

    public static String getTl1Command()
    {
        // Returns null, so getTl1OperationConmmands returns an array with one null element.
        return null;
    }


      
}
