/*
 * Shows, without editing anything, where a CFM MEP sits in a link between two network elements,
 * using two side-by-side NE panels that each hold an NE, VLAN, internal-port and external-port
 * combo box plus MEP and domain labels. getFromModel fills both NE combos with the TIDs of tree
 * elements that support CFM. It then asks the LogicalResource singleton to work out a link, and
 * setComponents copies that result into the combos. After that, combo listeners cascade: an NE
 * change refills its VLAN or port combos, a VLAN change refills ports through setPortsInCombo, and
 * a port change marks the port as MEP, MIP or DROP, sets its direction arrow and refreshes the MEP
 * label. The panel's item-selected state (PROGRESS, NO_SELECTION, NE1_VLAN_SELECTION,
 * NE2_VLAN_SELECTION) and the isInit and mgmtVLAN flags are shared by all handlers; they keep the
 * selections this code makes itself from starting a new link computation or replacing a note.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.VLAN;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.Logical2NEViewPanel;
import com.zalvaLix.pcgui.comp.NeViewPanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.pcgui.model.dialog.CFMMepConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.config.LogicalView;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Dialog content that reads everything from a CFMMepConfigDialogModel and writes only to its own
 * widgets and the LogicalResource note. jbInit hides the OK button and performEdit returns true
 * without touching the model, so the dialog is for viewing only and closes through the relabelled
 * cancel button.
 */
public class CFMMepTopologyDialogContent extends DialogContent {

    /**
     * Holds both NE panels, the automatic-link check box, the note area and the item-selected
     * state that every handler reads before deciding whether to recompute the link or only refresh
     * the display.
     */
    protected Logical2NEViewPanel logicalViewPanel = new Logical2NEViewPanel();

    /** Instance of the first domain MEP CFM dialog header label */
    private DialogPlainLabel lblNe1DomainName = new DialogPlainLabel();

    /** Instance of the second domain MEP CFM dialog header label */
    private DialogPlainLabel lblNe2DomainName = new DialogPlainLabel();

    /** Instance of the first MEP CFM dialog header label */
    private DialogPlainLabel lblNe1MEPName = new DialogPlainLabel();

    /** Instance of the second MEP CFM dialog header label */
    private DialogPlainLabel lblNe2MEPName = new DialogPlainLabel();

    /**
     * Set in getFromModel to true when the model's NE key equals
     * GlobalResources.getFirstElemntkey(). It is passed on as isSelectedCo, which decides whether
     * the model's NE is placed in the NE1 panel or the NE2 panel.
     */
    public boolean isSelectedVerIsCO = false;

    /**
     * True from construction until the first link computation ends; setLogicalLinksBetweenNes,
     * setLogicalByAID, setLogicalByAIDAndVLAN and setInitFromNE clear it. While it is true, the
     * VLAN handlers do not record a user selection and the port handlers do not start an automatic
     * link computation.
     */
    private boolean isInit = false;
    /**
     * Reset to false at the start of every link computation and set to true by selectStackedVLAN
     * or selectMGMTVLAN when a fallback VLAN is chosen. While it is true, setComponents skips its
     * "no port/HSL on VLAN" notes, so the NoMatchVLAN note set by the fallback is the one that
     * stays.
     */
    private boolean mgmtVLAN = false;

    /**
     * isInit is raised before jbInit registers the listeners, so the events fired while
     * getFromModel fills the combos are treated as setup and not as user choices. Any exception is
     * printed and construction goes on, which leaves a partly built panel.
     */
    public CFMMepTopologyDialogContent(ControlDialog newControlDialog) {

        super(newControlDialog);
        try {
            isInit = true;
            jbInit();
            // The cancel button is the only exit because jbInit hides the OK button, so it is
            // labelled as a close action.
            setCancelButtonLabel(GlobalResources.getLocalString("CFMLpbkDialogContent.Close"));

            logicalViewPanel.setArrowIconVisible(false);
            // Both VLAN combos use VLANsValueListCellRenderer, so management VLANs show their type
            // next to the VID. Every item put in these combos must therefore be an IVLAN.
            logicalViewPanel.getPanelNe1().setComboxVLANRenderer(new VLANsValueListCellRenderer());
            logicalViewPanel.getPanelNe2().setComboxVLANRenderer(new VLANsValueListCellRenderer());

            // Under each NE panel, the MEP label goes in row 0 and the domain label in row 1. The
            // bottom inset is 1 and then 2, which leaves a small gap below the last label.
            logicalViewPanel.addNe1ComponentToBottom(lblNe1MEPName, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 1, 0), 0, 0));
            logicalViewPanel.addNe1ComponentToBottom(lblNe1DomainName, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 2, 0), 0, 0));
            logicalViewPanel.addNe2ComponentToBottom(lblNe2MEPName, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 1, 0), 0, 0));
            logicalViewPanel.addNe2ComponentToBottom(lblNe2DomainName, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 2, 0), 0, 0));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the content and wires each combo of both NE panels to its handler. Order matters
     * only in that the listeners exist before getFromModel fills the combos, so that fill already
     * drives the cascade of handlers.
     */
    private void jbInit() throws Exception {

        // The two NE panels are 240 pixels wide each, 480 together, which fits inside the
        // 520-pixel width with the 5-pixel left insets. Their 280-pixel height leaves room in the
        // 320-pixel height for the check box row.
        this.setPreferredSize(new Dimension(520, 320));

        // Nothing here is applied to the model, so only the close button is offered.
        setOkButtonVisible(false);

        // Minimum sizes equal the preferred sizes, so GridBag layout cannot shrink either NE panel
        // below 240 by 280.
        logicalViewPanel.setNe1PanelPrefferedSize(new Dimension(240, 280));
        logicalViewPanel.setNe1PanelMinimumSize(new Dimension(240, 280));
        logicalViewPanel.setNe2PanelPrefferedSize(new Dimension(240, 280));
        logicalViewPanel.setNe2PanelMinimumSize(new Dimension(240, 280));

        setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // The automatic panel is taken out of the view panel; its check box is placed directly on
        // this content in row 0 at the end of jbInit.
        logicalViewPanel.remove(logicalViewPanel.panelAutomatic);

        // A JComboBox fires these action events for programmatic selections as well as user ones.
        // Every setSelectedItem or setSelectedIndex made elsewhere in this class therefore
        // re-enters these handlers, and the item-selected state and isInit are what stop those
        // re-entries from recomputing the link.
        logicalViewPanel.getPanelNe1().comboBoxNE.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    comboBoxNE1_actionPerformed();

                }
            });

        logicalViewPanel.getPanelNe2().comboBoxNE.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    comboBoxNE2_actionPerformed();

                }
            });

        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    comboBoxNE1VLAN_actionPerformed();

                }
            });

        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    comboBoxNE2VLAN_actionPerformed();

                }
            });

        // External-port listener for NE1. Unlike the other port listeners, it forwards the event
        // object to its handler.
        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    comboBoxNE1ExtPort_actionPerformed(e);
                }
            });

        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    comboBoxNE1IntPort_actionPerformed();

                }
            });

        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    comboBoxNE2IntPort_actionPerformed();

                }
            });

        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    comboBoxNE2ExtPort_actionPerformed();
                }
            });

        // The check box takes row 0 with no fill. The view panel takes row 1, spans two columns
        // and fills both ways, so the panels grow with the dialog.
        add(logicalViewPanel.checkBoxLinkAutomatic, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(logicalViewPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
    }

    /**
     * Sets the domain parent name for the first MEP attached to the selected
     * structure
     */
    private void setLabelNE1DomainName() {

        // The dialog only works with a CFMMepConfigDialogModel, the class named by getModelClass,
        // so the cast fails for any other model.
        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        String message = "CFMDomainView.CFMAID.TreeLabelFormat";

        // The lookup key is the TID shown in the NE1 combo plus the VID of its selected VLAN, so a
        // new NE or a new VLAN gives a different domain.
        String key = (String) getSelectedNE1();
        IVLAN vlan = (IVLAN) logicalViewPanel.getSelectedNE1VLAN();

        String domainName = thisModel.getCFMDomainParentName(key, vlan.getVID());
        Integer domainLevel = thisModel.getCFMDomainParentLevel(key, vlan.getVID());

        // Text is shown only when the model returns a non-empty name and a level. Otherwise the
        // label is cleared, so the domain of a previously selected VLAN never stays on screen.
        if ((!("".equals(domainName))) && (domainLevel != null)) {
            // MessageFormat receives the domain name as argument 0 and the level as argument 1.
            // For example, name "MD1" with level 5 fills {0} with MD1 and {1} with 5.
            lblNe1DomainName.setText(MessageFormat.format(GlobalResources.getLocalString(message), domainName, domainLevel));
        } else {
            lblNe1DomainName.setText("");
        }

    }

    /**
     * Sets the domain parent name for the second MEP attached to the selected
     * structure
     */
    private void setLabelNE2DomainName() {

        // Same steps as setLabelNE1DomainName, but the key and VLAN come from the NE2 panel and
        // the result goes to the NE2 domain label.
        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        String message = "CFMDomainView.CFMAID.TreeLabelFormat";

        String key = (String) getSelectedNE2();
        IVLAN vlan = (IVLAN) logicalViewPanel.getSelectedNE2VLAN();

        String domainName = thisModel.getCFMDomainParentName(key, vlan.getVID());
        Integer domainLevel = thisModel.getCFMDomainParentLevel(key, vlan.getVID());

        // Cleared when the name is empty or the level is null, as for NE1.
        if ((!("".equals(domainName))) && (domainLevel != null)) {
            lblNe2DomainName.setText(MessageFormat.format(GlobalResources.getLocalString(message), domainName, domainLevel));
        } else {
            lblNe2DomainName.setText("");
        }

    }

    /** Sets the MEP name for the first MEP attached to the selected structure */
    private void setLabelNE1MepName() {

        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        String message = "CFMMepTopologyDialogContent.Title.MEP";

        String key = (String) getSelectedNE1();
        IVLAN vlan = (IVLAN) logicalViewPanel.getSelectedNE1VLAN();
        // Both port selections are part of the MEP lookup. A change in either the internal or the
        // external combo can therefore change the label, which is why both port handlers of a
        // panel end by calling this method.
        CAid selectIntPort = (CAid) logicalViewPanel.getPanelNe1().getSelectedIntPort();
        CAid selectExtPort = (CAid) logicalViewPanel.getPanelNe1().getSelectedExtPort();

        // With no VLAN selected, neither model lookup is made; both results stay null and the
        // label is cleared.
        Integer mepName = (vlan == null) ? null : thisModel.getCFMMEPName(key, vlan.getVID(), selectIntPort, selectExtPort);
        CAid mepCaid = (vlan == null) ? null : thisModel.getCFMMEPAID(key, vlan.getVID(), selectIntPort, selectExtPort);

        // The MEP id is argument 0 and the MEP AID argument 1. Both are needed: if either lookup
        // returns null, the label is emptied.
        if ((mepName != null) && (mepCaid != null)) {
            lblNe1MEPName.setText(MessageFormat.format(GlobalResources.getLocalString(message), mepName, mepCaid));
        } else {
            lblNe1MEPName.setText("");
        }

    }

    /** Sets the MEP name for the second MEP attached to the selected structure */
    private void setLabelNE2MepName() {

        // NE2 counterpart of setLabelNE1MepName; it reads the NE2 panel and writes lblNe2MEPName.
        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        String message = "CFMMepTopologyDialogContent.Title.MEP";

        String key = (String) getSelectedNE2();
        IVLAN vlan = (IVLAN) logicalViewPanel.getSelectedNE2VLAN();
        CAid selectIntPort = (CAid) logicalViewPanel.getPanelNe2().getSelectedIntPort();
        CAid selectExtPort = (CAid) logicalViewPanel.getPanelNe2().getSelectedExtPort();

        // Guarded for a null VLAN in the same way as the NE1 version.
        Integer mepName = (vlan == null) ? null : thisModel.getCFMMEPName(key, vlan.getVID(), selectIntPort, selectExtPort);
        CAid mepCaid = (vlan == null) ? null : thisModel.getCFMMEPAID(key, vlan.getVID(), selectIntPort, selectExtPort);

        if ((mepName != null) && (mepCaid != null)) {
            lblNe2MEPName.setText(MessageFormat.format(GlobalResources.getLocalString(message), mepName, mepCaid));
        } else {
            lblNe2MEPName.setText("");
        }

    }

    /**
     * Entry point that loads the dialog from the model. It rebuilds both NE lists, chooses a
     * default NE2, then lets the model's AID decide which LogicalResource computation places the
     * MEP. Last, it sets component enabling and the NE2 grey-out.
     */
    @Override
    public void getFromModel() {

        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        ConfigScreenModel selectedTreeNode = null;
        if (model != null) {

            // Both NE combos are emptied first, so a repeated call does not add the same TIDs
            // twice. The resulting events reach the NE handlers, which return early while the
            // combos are empty or have no selection.
            logicalViewPanel.getPanelNe1().comboBoxNE.removeAllItems();
            logicalViewPanel.getPanelNe2().comboBoxNE.removeAllItems();

            IVersionNetworkElement[] verEelemtns = GlobalResources.getAllElementsOnTree();

            List<String> ne1List = new ArrayList<String>();
            List<String> ne2List = new ArrayList<String>();

            if (verEelemtns != null) {
                for (int i = 0; i < verEelemtns.length; i++) {

                    IVersionNetworkElement verElement = verEelemtns[i];

                    // An element qualifies when it has a pair, a MetaLightNE and CFM support. The
                    // NE1 and NE2 tests are the same, so both lists receive the same TIDs in tree
                    // order.
                    if ((verElement != null) && (verElement.getPairModel().getPair()) != null && (verElement.getMetaLightNE() != null) && (verElement.getMetaLightNE().isSupported(SupportItem.CFM))) {
                        ne1List.add(verElement.getMetaLightNE().getTID());
                    }

                    if ((verElement != null) && (verElement.getPairModel().getPair()) != null && (verElement.getMetaLightNE() != null) && (verElement.getMetaLightNE().isSupported(SupportItem.CFM))) {
                        logicalViewPanel.getPanelNe2().comboBoxNE.setEnabled(true);
                        ne2List.add(verElement.getMetaLightNE().getTID());
                    }

                    // These calls run once per tree element, so the combos are rebuilt from the
                    // growing lists on each pass. The last pass, with the full lists, decides the
                    // final contents and NE2's default selection.
                    logicalViewPanel.getPanelNe1().comboBoxNE.setItems(ne1List);
                    logicalViewPanel.getPanelNe2().comboBoxNE.setItems(ne2List);
                    if (logicalViewPanel.getPanelNe2().comboBoxNE.getItemCount() == 0) {
                        logicalViewPanel.getPanelNe2().comboBoxNE.setEnabled(false);
                    } else {
                        logicalViewPanel.getPanelNe2().comboBoxNE.setEnabled(true);
                        // With more than one entry, NE2 defaults to the last TID unless that TID
                        // is already NE1's choice; then it uses the second-to-last, but only when
                        // there are more than two entries. Examples: [A,B,C] with NE1=C selects B;
                        // [A,B] with NE1=A selects B; [A,B] with NE1=B makes no change.
                        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1) {
                            if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() - 1).equals(logicalViewPanel.getPanelNe1().getSelectedNE())) {
                                if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 2) {
                                    logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()
                                            - 2);
                                }
                            } else {
                                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount()
                                        - 1);
                            }
                        }
                    }
                }
            }

            // NE2's port and VLAN combos follow the enabled state of the NE2 combo, so they cannot
            // be used when no second NE exists.
            logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(logicalViewPanel.getPanelNe2().comboBoxNE.isEnabled());
            logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(logicalViewPanel.getPanelNe2().comboBoxNE.isEnabled());
            logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(logicalViewPanel.getPanelNe2().comboBoxNE.isEnabled());

            // A null AID means the model names no specific port or VLAN, so the general NE-to-NE
            // link is computed.
            Object selectedAid = ((CFMMepConfigDialogModel) model).getCFMMepAid();

            // The NE counts as CO when its key equals the key of the first element on the tree.
            // This value decides which panel the model's NE goes into.
            isSelectedVerIsCO = GlobalResources.getFirstElemntkey().equals(((CFMMepConfigDialogModel) model).getIMetaLightNE().getNEKey());

            if (model instanceof CFMMepConfigDialogModel) {
                if (selectedAid == null) {
                    // locate_comp -1 tells LogicalResource that no port combo started the
                    // computation, unlike the 1 or 3 passed by the port handlers.
                    setLogicalLinksBetweenNes(((CFMMepConfigDialogModel) model).getNETID(), isSelectedVerIsCO, selectedAid, -1);
                } else {
                    // With an AID, setLogicalByAID chooses the computation from the AID's type:
                    // HSL, ETH, CFM MEP, VLAN object or VLAN id.
                    setLogicalByAID(((CFMMepConfigDialogModel) model).getNETID(), isSelectedVerIsCO, selectedAid, -1);
                }
            } else {
                setLogicalLinksBetweenNes(((CFMMepConfigDialogModel) model).getMetaLightNE().getNEKey(), isSelectedVerIsCO, selectedAid, -1);
            }

        }
        // isBPL32Port is false for MLxx-capable NEs and for the three listed chassis types, and
        // the panel's components are enabled from that result.
        logicalViewPanel.setComponentsEnable(isBPL32Port());

        // The first argument is false when the tree is missing or has only one element, so NE2 is
        // shown greyed out when there is no second NE to show.
        if (GlobalResources.getAllElementsOnTree() == null) {
            logicalViewPanel.setPanelN2GreyOut(false, true, false);
        } else {
            logicalViewPanel.setPanelN2GreyOut((GlobalResources.getVersionNetworkElementCount() > 1), true, true);
        }

    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        // Every cast of model in this class depends on the framework creating a model of this
        // class.
        return CFMMepConfigDialogModel.class;
    }

    public Object getSelectedNE1() {

        // Returns the TID string in the NE1 combo, because getFromModel fills the combo with TIDs.
        // Returns null when nothing is selected.
        return logicalViewPanel.getPanelNe1().getSelectedNE();
    }

    public Object getSelectedNE2() {

        // NE2 counterpart of getSelectedNE1; it is null when the NE2 combo is empty.
        return logicalViewPanel.getPanelNe2().getSelectedNE();
    }

    /**
     * Runs on every NE1 selection, whether made by the user or by code. It refreshes the NE icon,
     * then either refills the VLAN combo (DOT1Q bridge) or lists the enabled ports directly (any
     * other VLAN mode). It then enables the port combos by content and moves the border to the
     * panel showing the MEP's NE.
     */
    protected void comboBoxNE1_actionPerformed() {

        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        // Events fired while the combo is being emptied must not touch the model.
        if (logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount() == 0) {
            return;
        }

        if (logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem() != null) {

            IVersionNetworkElement verElement = GlobalResources.getNEByTID((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem());

            // When the TID cannot be resolved, or the element has no pair, the icon is reset with
            // a null model and the method stops before any combo is changed.
            if ((verElement == null) || (verElement.getPairModel() == null) ||
                    verElement.getPairModel().getPair() == null) {
                logicalViewPanel.getPanelNe1().setIconModel(null, isBPL32Port(),
                        LogicalView.isNeCO(verElement == null ? null : verElement.getMetaLightNE()),
                        LogicalView.isNeCPE(verElement == null ? null : verElement.getMetaLightNE()));

                return;
            }

            if (verElement.getMetaLightNE() == null) {
                logicalViewPanel.getPanelNe1().setIconModel(null, isBPL32Port(), LogicalView.isNeCO(verElement.getMetaLightNE()),
                        LogicalView.isNeCPE(verElement.getMetaLightNE()));
                return;
            }

            // The icon reflects the NE model, the BPL 32-port check and whether the NE is a CO or
            // a CPE.
            logicalViewPanel.getPanelNe1().setIconModel(verElement.getMetaLightNE().getModel(), isBPL32Port(), LogicalView.isNeCO(verElement.getMetaLightNE()),
                    LogicalView.isNeCPE(verElement.getMetaLightNE()));

            if (verElement.getMetaLightNE().getIBridge().getVlanMode().equals(VlanMode.DOT1Q)) {

                IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
                logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();

                int count = 0;
                // Inserting from the last VLAN down while count rises from 0 reverses the set's
                // order. For example, VLANs [10, 20, 30] end up in the combo as [30, 20, 10].
                for (int i = (vlans.length - 1); i >= 0; i--) {
                    logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().insertItemAt(vlans[i], count);
                    count++;
                }

                logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(true);
                // Index 0 is selected by default, which after the reversal is the last VLAN of the
                // set.
                if (logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount() > 0) {
                    logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedIndex(0);
                }

                // Only when no link computation or user VLAN choice is under way is the default
                // replaced: the first non-management VLAN is chosen, or index 0 if every VLAN is a
                // management VLAN.
                if (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION) {
                    if (getTrafficVLAN(logicalViewPanel.getPanelNe1().getSelectedNE().toString()) == null) {
                        if (logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount() > 0) {
                            logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedIndex(0);

                        }
                    } else {
                        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(getTrafficVLAN(logicalViewPanel.getPanelNe1().getSelectedNE().toString()));
                    }
                }

            } else {
                // Without DOT1Q there are no VLANs to choose, so the VLAN combo is disabled and
                // both port combos are rebuilt from scratch.
                logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
                logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().removeAllItems();
                logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();

                List<CEthAid> ethList1 = new ArrayList();
                // Ethernet ports are numbered from 1, so i = 0 to count - 1 maps to Eth(1) to
                // Eth(count). Only ports that exist and are enabled are kept; for example, with a
                // count of 4 where Eth(3) is disabled, the list becomes Eth(1), Eth(2), Eth(4).
                for (int i = 0; i < verElement.getMetaLightNE().getEthPortCount(); i++) {
                    if ((verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1)) != null) && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1))
                            .isEnabled()) {
                        ethList1.add(CEthAid.Eth(i + 1));
                    }
                }
                // HSL indexes run from getFirstIndexOfHSL to getHSLCount inclusive, and only
                // enabled HSLs are added after the Ethernet ports.
                for (int i = verElement.getMetaLightNE().getFirstIndexOfHSL(); i <= verElement.getMetaLightNE().getHSLCount(); i++) {
                    if ((verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)) != null) && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).isEnabled()) {
                        ethList1.add(CEthAid.Hsl(i));
                    }

                }
                // For NE1 the port list goes into the internal combo, so the external combo stays
                // empty and is disabled just below.
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setItems(ethList1);
            }
        }

        // Each port combo is enabled only when it has entries. This also runs when no NE is
        // selected.
        if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() != 0) {
            logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
        } else {
            logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
        }

        if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0) {
            logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
        } else {
            logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
        }

        if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0) {
            logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);
        } else {
            logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
        }

        // The border marks the panel that shows the MEP's own NE: 1 for NE1, 2 for NE2. NE1 is
        // tested first, so if both panels show that TID, NE1 is marked.
        if (getSelectedNE1().equals((thisModel.getCFMMep().getNETid()))) {
            logicalViewPanel.setBorder(1);
        } else if ((getSelectedNE2() != null) && getSelectedNE2().equals((thisModel.getCFMMep().getNETid()))) {
            logicalViewPanel.setBorder(2);
        }

    }

    /**
     * Returns true only when the model's NE neither supports MLxx cards nor has a CHS1000_19,
     * CHS1000_19MT or CHS2000_19 backplane inventory type. Any exception thrown while reading
     * these values gives false.
     */
    private boolean isBPL32Port() {

        try {
            return !(model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) ||
                    model.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19) ||
                    model.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19MT) ||
                    model.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS2000_19));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * NE2 counterpart of comboBoxNE1_actionPerformed, with these differences: an unresolved NE
     * returns without resetting the icon, the non-DOT1Q port list fills the external combo, and a
     * null selection greys out the NE2 panel instead of refreshing it.
     */
    protected void comboBoxNE2_actionPerformed() {

        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        if (logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem() != null) {

            IVersionNetworkElement verElement = GlobalResources.getNEByTID((String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem());

            if ((verElement == null) || (verElement.getPairModel() == null) ||
                    verElement.getPairModel().getPair() == null) {

                // Unlike NE1, an element that cannot be resolved or has no pair leaves the
                // previous icon and combos as they were.
                return;
            }

            if (verElement.getMetaLightNE() == null) {

                return;
            }

            logicalViewPanel.getPanelNe2().setIconModel(verElement.getMetaLightNE().getModel(), isBPL32Port(), LogicalView.isNeCO(verElement.getMetaLightNE()),
                    LogicalView.isNeCPE(verElement.getMetaLightNE()));

            if (verElement.getMetaLightNE().getIBridge().getVlanMode().equals(VlanMode.DOT1Q)) {

                IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(true);
                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();

                int count = 0;
                // Same reversed fill as for NE1: the last VLAN of the set becomes index 0.
                for (int i = (vlans.length - 1); i >= 0; i--) {
                    logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().insertItemAt(vlans[i], count);
                    count++;
                }

                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(true);
                if (logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount() > 0) {
                    logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedIndex(0);
                }
                // The default VLAN moves to the first non-management VLAN only when no computation
                // or user VLAN choice is under way.
                if (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION) {
                    if (getTrafficVLAN(logicalViewPanel.getPanelNe2().getSelectedNE().toString()) == null) {
                        if (logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount() > 0) {
                            logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedIndex(0);
                        }
                    } else {
                        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(getTrafficVLAN(logicalViewPanel.getPanelNe2().getSelectedNE().toString()));
                    }
                }

            } else {
                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
                logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().removeAllItems();
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();
                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();

                // Enabled Eth(1) to Eth(count) and then enabled HSLs from the first HSL index to
                // the HSL count, as for NE1, but placed in NE2's external combo.
                List<CEthAid> eth2List = new ArrayList();
                for (int i = 0; i < verElement.getMetaLightNE().getEthPortCount(); i++) {
                    if ((verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1)) != null) && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1))
                            .isEnabled()) {
                        eth2List.add(CEthAid.Eth(i + 1));
                    }
                }
                for (int i = verElement.getMetaLightNE().getFirstIndexOfHSL(); i <= verElement.getMetaLightNE().getHSLCount(); i++) {
                    if ((verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)) != null) && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).isEnabled()) {
                        eth2List.add(CEthAid.Hsl(i));
                    }
                }
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setItems(eth2List);

            }

            // Each port combo is enabled only when it has entries.
            if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() != 0) {
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);
            } else {
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
            }

            if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() != 0) {
                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
            } else {
                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
            }

            if (getSelectedNE1().equals((thisModel.getCFMMep().getNETid()))) {
                logicalViewPanel.setBorder(1);
            } else if ((getSelectedNE2() != null) && getSelectedNE2().equals((thisModel.getCFMMep().getNETid()))) {
                logicalViewPanel.setBorder(2);
            }

        } else {
            // With no NE selected in NE2, for example while its combo is being emptied, the NE2
            // panel is greyed out and only the NE1 border can be set.
            logicalViewPanel.setPanelN2GreyOut(false, false, false);

            if (getSelectedNE1().equals((thisModel.getCFMMep().getNETid()))) {
                logicalViewPanel.setBorder(1);
            }

        }

    }

    /**
     * Recomputes the link between the NEs currently selected in the two panels. keyNe1 is used
     * only to resolve an element and to decide, through isSiteCo, whether the NE1 side is treated
     * as CO; nothing happens if that element has no pair or no MetaLightNE.
     */
    public void setInitFromNE(String keyNe1, String neKey2) {

        IVersionNetworkElement verElement = GlobalResources.getNEByTID(keyNe1);

        if ((verElement == null) || (verElement.getPairModel() == null) ||
                verElement.getPairModel().getPair() == null) {

            return;
        }

        if (verElement.getMetaLightNE() == null) {

            return;
        }

        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;
        boolean isSelectedCo = isSiteCo(verElement.getMetaLightNE());
        // The link is computed from the panels' current TIDs, NE1 first, and setComponents then
        // copies the result back into the combos.
        LogicalResource.getInstance().initLogicalLinkNEs((String) logicalViewPanel.getPanelNe1().getSelectedNE(), (String) logicalViewPanel.getPanelNe2().getSelectedNE());
        setComponents((String) logicalViewPanel.getPanelNe1().getSelectedNE(), isSelectedCo);
        // Clearing isInit here means later port changes can start automatic link computation.
        isInit = false;
        logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);

        if (getSelectedNE1().equals((thisModel.getCFMMep().getNETid()))) {
            logicalViewPanel.setBorder(1);
        } else if ((getSelectedNE2() != null) && getSelectedNE2().equals((thisModel.getCFMMep().getNETid()))) {
            logicalViewPanel.setBorder(2);
        }

    }

    /**
     * This overload changes no state; the model is set through setModelObject(DialogModel).
     */
    public void setModelObject(ConfigScreenModel model) {

        ConfigScreenModel selectedTreeNode = null;

    }

    /**
     * Returns true when any HSL from getFirstIndexOfHSL to getHSLCount inclusive has site STU_C,
     * and false for a null NE or when no HSL matches. Each HSL is cast to COHSL, so any other HSL
     * type throws ClassCastException.
     */
    public boolean isSiteCo(IMetaLightNE ne) {

        if (ne != null) {
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                if ((((COHSL) ne.getIHSL(i)).getSite() != null) && ((COHSL) ne.getIHSL(i)).getSite().equals(Site.STU_C)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Link computation started from a port combo on a DOT1Q NE, using both the port and the VLAN.
     * It needs at least one NE2 entry; with only one NE there is no link and it returns at once.
     */
    private void setLogicalByAIDAndVLAN(String key, boolean isSelectedCo, IVLAN vlan, Object selectedAid, int locate_comp) {

        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
            return;
        }

        // PROGRESS makes the VLAN and port handlers fired by setComponents only refresh the
        // display, without starting another computation.
        logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
        mgmtVLAN = false;

        // LogicalResource keeps the result; setComponents and setMessages read it back from the
        // same singleton, so this call must come first.
        LogicalResource.getInstance().initLogicalByPortAndVLAN(key, isSelectedCo, selectedAid, vlan, locate_comp);
        setComponents(key, isSelectedCo);
        setMessages();

        // The state goes back to NO_SELECTION only after all combos are set, and the computed note
        // is shown last.
        isInit = false;
        logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
        logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
    }

    /**
     * Computes the general link for NE TID key when no AID is known. It returns at once when NE2
     * has no entries, because a link needs two NEs.
     */
    public void setLogicalLinksBetweenNes(String key, boolean isSelectedCo, Object selectedAid, int locate_comp) {

        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
            return;
        }

        logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
        mgmtVLAN = false;

        // A CO key goes into NE1. Otherwise the key goes into NE2 and NE1 gets the first element's
        // TID, so the first tree element is always on the left in that case.
        if (isSelectedCo) {

            logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(key);
        } else {
            logicalViewPanel.getPanelNe2().comboBoxNE.setSelectedItem(key);
            logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(GlobalResources.getFirstElementTid());
        }

        // The first argument is always the panel that now holds key: NE1 when CO, NE2 otherwise.
        if (isSelectedCo) {

            LogicalResource.getInstance().initLogicalLinkNEs((String) logicalViewPanel.getPanelNe1().getSelectedNE(), (String) logicalViewPanel.getPanelNe2().getSelectedNE());
        } else {
            LogicalResource.getInstance().initLogicalLinkNEs((String) logicalViewPanel.getPanelNe2().getSelectedNE(), (String) logicalViewPanel.getPanelNe1().getSelectedNE());
        }

        setComponents(key, isSelectedCo);

        isInit = false;
        logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);

    }

    /**
     * Chooses the LogicalResource computation from the type of the selected AID. Whatever it
     * chooses, setComponents then reloads the combos from the singleton's current result.
     */
    private void setLogicalByAID(String key, boolean isSelectedCo, Object selectedAid, int locate_comp) {

        logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
        mgmtVLAN = false;

        // An Ethernet AID with an HSL prefix uses the HSL link search; any other Ethernet AID uses
        // the ETH search.
        if (selectedAid instanceof CEthAid) {
            if (((CEthAid) selectedAid).isPrefixHSL()) {
                LogicalResource.getInstance().initLogicalHSLLinkNEs(key, isSelectedCo, selectedAid, locate_comp);
            } else {
                LogicalResource.getInstance().initLogicalETHLinkNEs(key, isSelectedCo, selectedAid, locate_comp);
            }
        } else if (selectedAid instanceof CAid) {

            // For a plain CAid, an HSL prefix starts the HSL search and a CFM_MEP prefix places
            // key in NE1 before the NE-to-NE search. Any other prefix computes nothing new.
            if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.HSL)) {
                LogicalResource.getInstance().initLogicalHSLLinkNEs(key, isSelectedCo, selectedAid, locate_comp);
            }

            if (((CAid) selectedAid).getPrefix().equals(AIDPrefix.CFM_MEP)) {
                // In the CO case, NE1's VLAN is moved off a management VLAN to the first traffic
                // VLAN. Otherwise NE2 is set to the first tree element.
                if (isSelectedCo) {
                    logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(key);
                    selectTrafficVLAN((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), false);
                } else {
                    logicalViewPanel.getPanelNe1().comboBoxNE.setSelectedItem(key);
                    logicalViewPanel.getPanelNe2().comboBoxNE.setSelectedItem(GlobalResources.getFirstElementTid());
                }
                LogicalResource.getInstance().initLogicalLinkNEs((String) logicalViewPanel.getPanelNe1().comboBoxNE.getSelectedItem(), (String) logicalViewPanel.getPanelNe2().comboBoxNE.getSelectedItem());

            }

        } else {
            // A VLAN object is passed directly to the VLAN search.
            if (selectedAid instanceof VLAN) {
                LogicalResource.getInstance().initLogicalVLANsLinkNEs(key, isSelectedCo, selectedAid, locate_comp);

            } else {

                // An Integer is taken as a VID and turned into this NE's VLAN first, but only when
                // LogicalResource knows the key. Otherwise nothing new is computed.
                if ((selectedAid instanceof Integer) && LogicalResource.getInstance().isKeyExist(key)) {

                    IVLAN vlan = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN((Integer) selectedAid);
                    LogicalResource.getInstance().initLogicalVLANsLinkNEs(key, isSelectedCo, vlan, locate_comp);

                }
            }
        }

        setComponents(key, isSelectedCo);
        isInit = false;
        logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
        logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());

    }

    /**
     * Copies LogicalResource's last result into both panels. The NE, VLAN and port selections are
     * set here in this order because each selection fires the handlers that refill the next
     * combos. PROGRESS is held for the whole method.
     */
    private void setComponents(String key, boolean isSelectedCo) {

        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);

        // The ne1 and ne2 values are the two ends of the computed link. In the CO layout they go
        // to NE1 and NE2; in the other layout the HSLs and Ethernet ports are swapped between the
        // panels.
        IVLAN ne1VlanHsl = LogicalResource.getInstance().getNE1VLANOfHSL();
        IVLAN ne2VlanHsl = LogicalResource.getInstance().getNE2VLANOfHSL();

        CAid ne1Port = LogicalResource.getInstance().getNE1Eth();
        CAid ne2Port = LogicalResource.getInstance().getNE2Eth();

        CAid ne1Hsl = LogicalResource.getInstance().getNE1HSL();
        CAid ne2Hsl = LogicalResource.getInstance().getNE2HSL();

        // neEntity is the TID of the NE found at the other end of the link, or null when none was
        // found.
        String neEntity = LogicalResource.getInstance().getNeEntityTid();
        // The note is cleared first, so any message left at the end comes from this run.
        LogicalResource.getInstance().setNoteMessage("");

        if (isSelectedCo) {

            logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
            // With no linked NE found, NE2 avoids showing the same TID as NE1: if entry 0 equals
            // key, index 1 is used when it exists, else index 0. For example, NE2 entries [K, X]
            // with key K select X.
            if (neEntity != null) {
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(neEntity);
            } else if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemAt(0).toString().equals(key)) {
                if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1) {
                    logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(1);
                } else {
                    if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0) {
                        logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
                    }
                }
            } else {
                if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0) {
                    logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
                }
            }
            // The computed VLANs are looked up by VID in each NE's own VLAN set, so the object
            // handed to the combo belongs to that NE. ne2VlanTemp stays null when no linked NE was
            // found.
            IVLAN ne1VlanTemp = null;
            IVLAN ne2VlanTemp = null;

            if (ne1VlanHsl != null) {
                ne1VlanTemp = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
            }
            if (ne2VlanHsl != null && neEntity != null) {
                ne2VlanTemp = LogicalResource.getInstance().getNE(neEntity).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
            }

            // NE1 uses the computed VLAN when it exists. Otherwise it tries a VLAN stacked on
            // ne1Hsl, and if there is none, the management VLAN.
            if (ne1VlanTemp != null) {
                logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(ne1VlanTemp);
            } else {
                if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), ne1Hsl)) {
                    selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), true);
                }
            }

            // When both ends have VLANs but the VIDs differ and no EVC is selected, NE2 falls back
            // to a stacked or management VLAN. With equal VIDs or with an EVC selected, NE2 shows
            // its computed VLAN.
            if ((ne2VlanTemp != null) && (ne1VlanTemp != null) && (ne2VlanTemp.getVID() != null)) {

                if (!ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID()) && logicalViewPanel.getSelectedEVC().equals(AIDPrefix.NONE.toString())) {

                    if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), ne2Hsl)) {
                        selectMGMTVLAN((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), false);
                    }

                } else {
                    logicalViewPanel.getPanelNe2().comboBoxNEVLAN.setSelectedItem(ne2VlanTemp);
                }

            } else if (ne2VlanTemp == null) {
                if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), ne2Hsl)) {
                    selectMGMTVLAN((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), false);
                }
            }

            // In the CO layout the HSLs go to NE1's internal combo and NE2's external combo. A
            // port the combo does not contain, or no port at all, falls back to index 0 when the
            // combo has entries.
            if (ne1Hsl != null) {
                if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(ne1Hsl)) {
                    logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedItem(ne1Hsl);
                } else {
                    if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0) {
                        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
                    }
                }
            } else {
                if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0) {
                    logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
                }
            }

            if (ne2Hsl != null) {
                if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(ne2Hsl)) {
                    logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedItem(ne2Hsl);
                } else {
                    if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() > 0) {
                        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
                    }
                }
            } else {
                if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() != 0) {
                    logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
                }
            }

            // setNoteMessage overwrites, so among the four empty-combo checks (NE2 internal, NE2
            // external, NE1 external, NE1 internal) the last one that applies decides the note.
            // While mgmtVLAN is true, none of them replaces the fallback note.
            if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() == 0) {
                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
                if (!mgmtVLAN) {
                    if (logicalViewPanel.getSelectedNE2() != null) {

                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"),
                                ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
                    } else {
                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"),
                                ne2VlanTemp));
                    }
                }
            } else {
                // The Ethernet ports of the CO layout go to NE2's internal combo and NE1's
                // external combo, using the same fallback to index 0.
                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
                if (ne2Port != null) {
                    if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(ne2Port)) {
                        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedItem(ne2Port);
                    } else {
                        if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() > 0) {
                            logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
                        }
                    }
                } else {
                    if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() != 0) {
                        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
                    }
                }

            }

            if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() == 0) {
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
                if (!mgmtVLAN) {
                    if (logicalViewPanel.getSelectedNE2() != null) {

                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"),
                                ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
                    } else {
                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"),
                                ne2VlanTemp));
                    }
                }
            } else {
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);

            }

            if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() == 0) {
                logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);

                if (!mgmtVLAN) {
                    if (logicalViewPanel.getSelectedNE1() != null) {

                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"),
                                ne1VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
                    } else {
                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"),
                                ne1VlanTemp));
                    }
                }
            } else {

                logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
                if (ne1Port != null) {
                    if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(ne1Port)) {
                        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedItem(ne1Port);
                    } else {
                        if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() > 0) {
                            logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
                        }
                    }
                } else {
                    if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() != 0) {
                        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
                    }
                }

            }

            if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() == 0) {

                if (!mgmtVLAN) {
                    if (logicalViewPanel.getSelectedNE1() != null) {

                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"),
                                ne1VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
                    } else {
                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"),
                                ne1VlanTemp));
                    }
                }
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
            } else {
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);

            }

        } else { // IsSelectedCo = false

            if (neEntity == null) {
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(key);
            } else {
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(key);
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(neEntity);

            }

            IVLAN ne1VlanTemp = null;
            // Here NE1's VLAN comes from the linked NE's set and NE2's from key's set, which is
            // the reverse of the CO layout.
            if ((ne1VlanHsl != null) && (neEntity != null) && (LogicalResource.getInstance().getNE(neEntity).getMetaLightNE() != null)) {

                ne1VlanTemp = LogicalResource.getInstance().getNE(neEntity).getMetaLightNE().getIVLANSet().getVLAN(ne1VlanHsl.getVID());
            }

            IVLAN ne2VlanTemp = null;
            if (ne2VlanHsl != null) {
                ne2VlanTemp = LogicalResource.getInstance().getNE(key).getMetaLightNE().getIVLANSet().getVLAN(ne2VlanHsl.getVID());
            }

            // When the VIDs match, or NE1's computed VLAN is stacked, NE1 shows its computed VLAN.
            if ((ne2VlanTemp != null) && (ne1VlanTemp != null)) {
                if (!ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID()) && !ne1VlanTemp.isStacked()) {
                    if (ne1VlanTemp == null) {

                        if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), ne1Hsl)) {
                            selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), false);
                        }

                    }
                } else {
                    logicalViewPanel.getPanelNe1().comboBoxNEVLAN.setSelectedItem(ne1VlanTemp);
                }
            }

            // When the VIDs differ on an unstacked VLAN, NE2 tries a VLAN stacked on ne2Hsl; if
            // there is none, NE2 shows its computed VLAN and NE1 falls back to the management
            // VLAN. If either computed VLAN is missing, NE1 copies NE2's current VLAN or, when NE2
            // has none, falls back to a stacked or management VLAN.
            if ((ne2VlanTemp != null) && (ne1VlanTemp != null)) {

                if (!ne2VlanTemp.getVID().equals(ne1VlanTemp.getVID()) && !ne1VlanTemp.isStacked()) {

                    if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe2().getSelectedNE(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), ne2Hsl)) {
                        logicalViewPanel.getPanelNe2().comboBoxNEVLAN.setSelectedItem(ne2VlanTemp);
                        selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), false);
                    }

                } else {
                    logicalViewPanel.getPanelNe2().comboBoxNEVLAN.setSelectedItem(ne2VlanTemp);
                }
            } else {

                ne2VlanTemp = (IVLAN) logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
                if (ne2VlanTemp != null) {
                    logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(ne2VlanTemp);
                } else {
                    if (!selectStackedVLAN((String) logicalViewPanel.getPanelNe1().getSelectedNE(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), ne2Hsl)) {
                        selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), false);
                    }
                }
            }

            // Non-CO placement: ne1Hsl goes to NE2's external combo, ne2Hsl to NE1's internal
            // combo, ne1Port to NE2's internal combo and ne2Port to NE1's external combo. Each
            // falls back to index 0.
            if (ne1Hsl != null) {
                if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().containsValue(ne1Hsl)) {
                    logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedItem(ne1Hsl);
                } else {
                    if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() != 0) {
                        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
                    }
                }
            } else {
                if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() != 0) {
                    logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
                }
            }

            if (ne2Hsl != null) {
                if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().containsValue(ne2Hsl)) {
                    logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedItem(ne2Hsl);
                } else {
                    if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0) {
                        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
                    }
                }
            } else {
                if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() != 0) {
                    logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
                }
            }

            // As in the CO branch, each empty combo is disabled and the last applicable check
            // decides the note; here the order is NE2 external, NE2 internal, NE1 internal, NE1
            // external.
            if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() == 0) {
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
                if (!mgmtVLAN) {
                    if (logicalViewPanel.getSelectedNE1() != null) {

                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"),
                                ne1VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
                    } else {
                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"),
                                ne1VlanTemp));
                    }
                }
            } else {
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(true);

            }

            if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() == 0) {
                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
                if (!mgmtVLAN) {
                    if (logicalViewPanel.getSelectedNE2() != null) {

                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"),
                                ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
                    } else {
                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"),
                                ne2VlanTemp));
                    }
                }
            } else {
                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
                if (ne1Port != null) {
                    if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().containsValue(ne1Port)) {
                        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedItem(ne1Port);
                    } else {
                        if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() > 0) {
                            logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
                        }
                    }
                } else {
                    if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() != 0) {
                        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
                    }
                }

            }

            if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() == 0) {
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);

                if (!mgmtVLAN) {
                    if (logicalViewPanel.getSelectedNE2() != null) {

                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLANInNE"),
                                ne2VlanTemp, logicalViewPanel.getSelectedNE2().toString()));
                    } else {
                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoHSLOnVLAN"),
                                ne2VlanTemp));
                    }
                }
            } else {
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(true);

            }

            if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() == 0) {

                if (!mgmtVLAN) {
                    if (logicalViewPanel.getSelectedNE1() != null) {

                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLANInNE"),
                                ne2VlanTemp, logicalViewPanel.getSelectedNE1().toString()));
                    } else {
                        LogicalResource.getInstance().setNoteMessage(MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoPortOnVLAN"),
                                ne2VlanTemp));
                    }
                }

                logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
            } else {
                logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
                if (ne2Port != null) {
                    if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().containsValue(ne2Port)) {
                        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedItem(ne2Port);
                    } else {
                        if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() > 0) {
                            logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
                        }
                    }
                } else {
                    if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() != 0) {
                        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
                    }
                }
            }

        }

        // After either layout, any non-empty external combo left without a selection gets index 0,
        // so the external port handlers always have a port to classify.
        if ((logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem() == null) && (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() > 0)) {
            logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
        }

        if ((logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem() == null) && (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() > 0)) {
            logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
        }

        // The border is set again because NE selections may have changed above.
        if (getSelectedNE1().equals((thisModel.getCFMMep().getNETid()))) {
            logicalViewPanel.setBorder(1);
        } else if ((getSelectedNE2() != null) && getSelectedNE2().equals((thisModel.getCFMMep().getNETid()))) {
            logicalViewPanel.setBorder(2);
        }

        // setMessages may replace the note with NoConnection or OnlyOneNe. The note is shown and
        // NO_SELECTION ends the PROGRESS state set at the start.
        setMessages();
        logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
        logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);

    }

    /**
     * Sets the summary note. Missing HSL connectivity gives NoConnection; an empty NE2 list then
     * overrides it with OnlyOneNe, because the later call wins.
     */
    private void setMessages() {

        CFMMepConfigDialogModel model = (CFMMepConfigDialogModel) this.model;

        logicalViewPanel.getSelectedNE1().toString();

        if (!LogicalResource.getInstance().isFoundHslConnectivity()) {
            LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoConnection"));
        }
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
            LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.OnlyOneNe"));
        }

    }

    /**
     * CO selections go to NE1's VLAN combo, all others to NE2's; aid must be an item the combo can
     * show.
     */
    public void setCombosVlanSelection(boolean isCO, int locate, Object aid) {

        if (isCO) {
            logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setSelectedItem(aid);
        } else {
            logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setSelectedItem(aid);
        }

    }

    /**
     * Returns the <code>MetaLightNE</code> of the model
     */
    public MetaLightNE getMetaLightNE() {

        return model.getMetaLightNE();
    }

    /**
     * Returns the VLAN with the same VID from this NE's VLAN set, or whatever the set returns when
     * the VID is absent. vlan must not be null because its VID is read directly.
     */
    public IVLAN getSelectedVLAN(IVersionNetworkElement verElement, IVLAN vlan) {

        return (verElement.getMetaLightNE().getIVLANSet().getVLAN(vlan.getVID()));

    }

    /**
     * table 1 means the NE1 panel and any other value NE2; locate 0 means the external port and 1
     * the internal port. Any other locate falls through to NE1's internal port, whatever table is;
     * for example, (2, 5) returns NE1's internal port.
     */
    public CAid getSelectedPort(int table, int locate) {
        if (table == 1) {
            switch (locate) {
                case 0:
                    return (CAid) logicalViewPanel.getPanelNe1().getSelectedExtPort();
                case 1:
                    return (CAid) logicalViewPanel.getPanelNe1().getSelectedIntPort();
                default:
                    break;
            }
        } else {
            switch (locate) {
                case 0:
                    return (CAid) logicalViewPanel.getPanelNe2().getSelectedExtPort();
                case 1:
                    return (CAid) logicalViewPanel.getPanelNe2().getSelectedIntPort();
                default:
                    break;
            }
        }
        return (CAid) logicalViewPanel.getPanelNe1().getSelectedIntPort();

    }

    /**
     * Counts NE1's entries; getFromModel puts the same TIDs into both lists.
     */
    protected int getNEsCount() {

        return logicalViewPanel.getPanelNe1().comboBoxNE.getItemCount();
    }

    /**
     * Refills comboBox with the enabled ports of vlan on NE neKey. Callers use locate_comp 0 for
     * NE1 external, 1 for NE1 internal, 2 for NE2 internal and 3 for NE2 external. Codes 0 and 2
     * favour ETH, COLAN and LAG ports; codes 1 and 3 favour HSLs; any other code leaves the combo
     * empty.
     */
    public void setPortsInCombo(String neKey, IVLAN vlan, DialogComboBox comboBox, int locate_comp) {

        IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
        // An unknown NE leaves the combo untouched. A DOT1Q VLAN without a port list returns after
        // clearing, and this skips the enable and selection step at the end.
        if (verElement == null) {
            return;
        }
        comboBox.removeAllItems();

        // DOT1Q is recognised by comparing TL1 value strings. In that mode the ports come from the
        // VLAN; in any other mode they come from the NE's Ethernet ports.
        if (verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
            if (vlan.getPorts() == null) {
                return;
            }
            // count is the next insertion index, so entries keep the order in which the ports are
            // visited.
            int count = 0;
            for (int i = 0; i < vlan.getPorts().length; i++) {
                if (LogicalResource.getInstance().isPortEnable(neKey, vlan.getPorts()[i])) {
                    switch (locate_comp) {

                        case 0:
                        case 2:
                            if (vlan.getPorts()[i].getPrefix().equals(AIDPrefix.ETH)) {
                                comboBox.insertItemAt(vlan.getPorts()[i], count);
                                count++;
                            }
                            if (vlan.getPorts()[i].getPrefix().equals(AIDPrefix.COLAN)) {
                                comboBox.insertItemAt(vlan.getPorts()[i], count);
                                count++;
                            }
                            // With automatic linking on, HSLs are left out of the ETH-side combos,
                            // so a user cannot pick an HSL where the link search expects an
                            // Ethernet port.
                            if (!logicalViewPanel.isCheckBoxLinkAutomaticSelected()) {
                                if (vlan.getPorts()[i].getPrefix().equals(AIDPrefix.HSL)) {
                                    comboBox.insertItemAt(vlan.getPorts()[i], count);
                                    count++;
                                }
                            }
                            // A LAG member of the VLAN is expanded only when the NE supports
                            // LAG_ETH_PORTS. Its ETH member ports are listed first and then the
                            // LAG AID itself; for example, a LAG with members Eth 1 and Eth 2 adds
                            // Eth 1, Eth 2 and then the LAG.
                            if (vlan.getPorts()[i].getPrefix().equals(AIDPrefix.LAG)
                                    && verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)) {
                                ILAG lagPort = verElement.getMetaLightNE().getILAG(((CEthAid) vlan.getPorts()[i]).getIndexes()[0]);
                                CAid[] portList = lagPort.getAssignEthPortAids();
                                for (int j = 0; j < portList.length; j++) {

                                    if (portList[j].getPrefix().equals(AIDPrefix.ETH)) {
                                        comboBox.insertItemAt(portList[j], count);
                                        count++;
                                    }
                                }
                                comboBox.insertItemAt(lagPort.getAid(), count);
                                count++;
                            }

                            break;
                        case 1:
                        case 3:

                            if (vlan.getPorts()[i].getPrefix().equals(AIDPrefix.HSL)) {
                                comboBox.insertItemAt(vlan.getPorts()[i], count);
                                count++;
                            }
                            // On the HSL-side combos, Ethernet ports appear only when automatic
                            // linking is off.
                            if (!logicalViewPanel.isCheckBoxLinkAutomaticSelected()) {
                                if (vlan.getPorts()[i].getPrefix().equals(AIDPrefix.ETH)) {
                                    comboBox.insertItemAt(vlan.getPorts()[i], count);
                                    count++;
                                }
                            }
                            // On the HSL side a LAG adds only its HSL members, never the LAG AID.
                            if (vlan.getPorts()[i].getPrefix().equals(AIDPrefix.LAG)
                                    && verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS)) {
                                ILAG lagPort = verElement.getMetaLightNE().getILAG(((CEthAid) vlan.getPorts()[i]).getIndexes()[0]);
                                CAid[] portList = lagPort.getAssignEthPortAids();
                                for (int j = 0; j < portList.length; j++) {
                                    if (portList[j].getPrefix().equals(AIDPrefix.HSL)) {
                                        comboBox.insertItemAt(portList[j], count);
                                        count++;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        } else {

            int count = 0;
            // Without DOT1Q, each enabled Eth(1) to Eth(count) is tested against the same prefix
            // rules as the DOT1Q branch.
            for (int i = 0; i < verElement.getMetaLightNE().getEthPortCount(); i++) {
                if ((verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1)) != null) && verElement.getMetaLightNE().getIEthernetPort(CEthAid.Eth(i + 1))
                        .isEnabled()) {
                    switch (locate_comp) {

                        case 0:
                        case 2:

                            if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.ETH)) {
                                comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
                                count++;
                            }
                            if (!logicalViewPanel.isCheckBoxLinkAutomaticSelected()) {
                                if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.HSL)) {
                                    comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
                                    count++;
                                }
                            }
                            if (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS) &&
                                    CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.LAG)) {
                                comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
                                count++;
                            }

                            if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.COLAN)) {
                                comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
                                count++;
                            }
                            break;
                        case 1:
                        case 3:

                            if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.HSL)) {
                                comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
                                count++;
                            }
                            if (!logicalViewPanel.isCheckBoxLinkAutomaticSelected()) {
                                if (CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.ETH)) {
                                    comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
                                    count++;
                                }
                            }
                            if (verElement.getMetaLightNE().getIProductSupport().isSupported(SupportItem.LAG_ETH_PORTS) &&
                                    CEthAid.Eth(i + 1).getPrefix().equals(AIDPrefix.LAG)) {
                                comboBox.insertItemAt(CEthAid.Eth(i + 1), count);
                                count++;
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        }
        // An empty combo is disabled. With automatic linking on, only the HSL-side combos (codes 1
        // and 3) get index 0, so the ETH side keeps what the link computation selects; with it
        // off, every filled combo selects index 0.
        if (comboBox.getItemCount() == 0) {
            comboBox.setEnabled(false);
        } else {
            comboBox.setEnabled(true);
            if (logicalViewPanel.checkBoxLinkAutomatic.isSelected()) {
                if ((locate_comp == 1) || (locate_comp == 3)) {
                    comboBox.setSelectedIndex(0);
                }
            } else {
                comboBox.setSelectedIndex(0);
            }
        }

    }

    /**
     * Rebuilds NE1's port combos for the chosen VLAN and records that the user changed NE1's VLAN.
     * It ends by refreshing NE1's domain label.
     */
    protected void comboBoxNE1VLAN_actionPerformed() {

        if (logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getItemCount() == 0) {
            return;
        }

        // The internal combo is cleared before any early return. On a DOT1D NE, or an NE that
        // cannot be resolved, it therefore stays empty.
        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();

        IVersionNetworkElement verElement = GlobalResources.getNEByTID((String) logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem());

        if ((verElement == null) || (verElement.getPairModel() == null) || (verElement.getMetaLightNE() == null)) {

            return;
        }

        if (verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value())) {
            return;
        }

        // The combo's VLAN is mapped to this NE's own VLAN by VID, so the port list comes from
        // this NE.
        IVLAN vlan = getSelectedVLAN(verElement, (IVLAN) logicalViewPanel.getPanelNe1().getSelectedVlan());

        // Outside setup and outside a computation, this marks NE1 as the side the user is
        // changing, unless NE2 was already marked.
        if (!isInit && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS) && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE2_VLAN_SELECTION)) {
            logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE1_VLAN_SELECTION);

        }
        if (vlan != null && vlan.getPorts() != null) {
            if (vlan.getPorts().length == 1) {
                // A port list whose only entry is null, seen while NE1 leads, means the VLAN
                // definitions do not match: NE2 falls back to its management VLAN, the mismatch
                // note is shown, and the state returns to NO_SELECTION.
                if (vlan.getPorts()[0] == null && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION)) {
                    selectMGMTVLAN((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe2().getComboBoxNEVLAN(), false);

                    LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
                    logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());

                    logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
                    setLabelNE1DomainName();
                    return;
                }

            }
            // Normally both NE1 combos are refilled, internal with code 1 and external with code
            // 0. This is skipped while NE2 leads, so NE2's choice is not overridden.
            if (vlan.getPorts().length >= 1 && logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE2_VLAN_SELECTION) {
                setPortsInCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(), 1);
                setPortsInCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(), 0);
                setLabelNE1DomainName();
                return;
            }

            // When NE2 leads, or the VLAN lists no ports, NE1's combos are refilled only with
            // automatic linking off.
            if (!logicalViewPanel.checkBoxLinkAutomatic.isSelected()) {
                setPortsInCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe1().getComboBoxNEIntPort(), 1);
                setPortsInCombo(logicalViewPanel.getPanelNe1().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe1().getComboBoxNEExtPort(), 0);
            }

        }
        setLabelNE1DomainName();

    }

    /**
     * NE2 counterpart of comboBoxNE1VLAN_actionPerformed. It uses codes 2 and 3 and also sets the
     * MEP, MIP or DROP text of NE2's internal port.
     */
    protected void comboBoxNE2VLAN_actionPerformed() {

        if (logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getItemCount() == 0) {
            return;
        }

        // The state is marked before the port combo is cleared, so events from the clearing
        // already see NE2_VLAN_SELECTION.
        if (!isInit && ((logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS) && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE1_VLAN_SELECTION))) {
            logicalViewPanel.setItemSelected(Logical2NEViewPanel.NE2_VLAN_SELECTION);
        }
        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();

        IVersionNetworkElement verElement = GlobalResources.getNEByTID((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem());

        if ((verElement == null) || (verElement.getPairModel() == null) ||
                verElement.getPairModel().getPair() == null) {

            return;
        }
        if (verElement.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1D.getTl1value())) {
            return;
        }
        IVLAN vlan = getSelectedVLAN(verElement, (IVLAN) logicalViewPanel.getPanelNe2().getSelectedVlan());
        if (vlan.getPorts() != null) {
            // A null-only port list while NE2 leads means the definitions do not match: NE1 falls
            // back to its management VLAN and the mismatch note is shown.
            if (vlan.getPorts().length == 1 && vlan.getPorts()[0] == null && (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION)) {
                selectMGMTVLAN((String) logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem(), logicalViewPanel.getPanelNe1().getComboBoxNEVLAN(), true);
                LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.VLANDefinitionsDoNotMatch"));
                logicalViewPanel.setNoteMessage(LogicalResource.getInstance().getNoteMessage());
                logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
            } else if ((vlan.getPorts().length >= 1) && (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.NE1_VLAN_SELECTION)) {
                setPortsInCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe2().getComboBoxNEIntPort(), 2);
                setPortsInCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(), 3);
            } else if (!logicalViewPanel.checkBoxLinkAutomatic.isSelected()) {
                setPortsInCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe2().getComboBoxNEIntPort(), 2);
                setPortsInCombo(logicalViewPanel.getPanelNe2().getSelectedNE().toString(), vlan, logicalViewPanel.getPanelNe2().getComboBoxNEExtPort(), 3);
            }

        }
        // Index 1 of directionPanel_NE is the internal-port indicator and index 0 the external
        // one, as in the port handlers.
        if (model != null && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
            CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;
            String key = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
            ICFMMA cfmMA = thisModel.getCFMMepParentMA(key);

            if (cfmMA != null && logicalViewPanel.getPanelNe2().getSelectedIntPort() != null) {
                // The port is a MEP when the model finds one for this NE's parent MA, VID and
                // port, and a MIP when one exists under the MA's domain parent. Anything else,
                // including no parent MA or no internal port, shows DROP.
                if (thisModel.isPortMEP(key, cfmMA, vlan.getVID(), logicalViewPanel.getPanelNe2().getSelectedIntPort().toString())) {
                    logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MEP);
                } else if (logicalViewPanel.getPanelNe2().getSelectedIntPort() != null) {
                    if (thisModel.isPortMIP(key, cfmMA.getDomainParent(), vlan.getVID(), logicalViewPanel.getPanelNe2().getSelectedIntPort().toString())) {
                        logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MIP);
                    } else {
                        logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
                    }
                } else {
                    logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
                }
            } else {
                logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
            }
        }

        setLabelNE2DomainName();

    }

    /**
     * Handles a change of NE1's internal port. With automatic linking it may recompute the whole
     * link from this port, then it classifies the port, sets its arrow and refreshes the MEP
     * label.
     */
    protected void comboBoxNE1IntPort_actionPerformed() {

        if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getItemCount() == 0) {
            return;
        }

        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        // A recompute starts only with automatic linking on, outside setup and outside a
        // computation, and while no side or NE1 leads. The selections made by setComponents
        // therefore cannot start it again.
        if (logicalViewPanel.checkBoxLinkAutomatic.isSelected() && ((logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS) &&
                !isInit) && ((logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION) || (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE1_VLAN_SELECTION))) {

            // NE1 is passed as the CO side with locate 1. DOT1Q NEs use both the VLAN and the
            // port; other NEs use the port alone.
            if (thisModel.getVlanMode((String) getSelectedNE1()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {

                String selectedNE1 = (String) getSelectedNE1();
                IVLAN selectedItem = (IVLAN) logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem();
                Object selectedItem1 = logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem();

                setLogicalByAIDAndVLAN(selectedNE1, true, selectedItem, selectedItem1, 1);

            } else {
                String selectedNE1 = (String) getSelectedNE1();
                Object selectedItem = logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem();

                setLogicalByAID(selectedNE1, true, selectedItem, 1);

            }

        }
        if (model != null && logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
            CFMMepConfigDialogModel thisModel1 = (CFMMepConfigDialogModel) model;
            String key = logicalViewPanel.getPanelNe1().getSelectedNE().toString();
            ICFMMA cfmMA = thisModel1.getCFMMepParentMA(key);
            IVLAN vlan = (IVLAN) logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem();
            String tid = (String) getSelectedNE1();
            CAid selectedPort = null;
            if (logicalViewPanel.getPanelNe1().getSelectedIntPort() != null) {
                selectedPort = (CAid) logicalViewPanel.getPanelNe1().getSelectedIntPort();
            }

            // Classification needs a parent MA, a VLAN and a selected port; without any of these
            // the port shows DROP.
            if (cfmMA != null && vlan != null && logicalViewPanel.getPanelNe1().getSelectedIntPort() != null) {
                if (thisModel1.isPortMEP(tid, cfmMA, vlan.getVID(), selectedPort.toString())) {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.MEP);
                } else if (thisModel1.isPortMIP(tid, cfmMA.getDomainParent(), vlan.getVID(), selectedPort.toString())) {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.MIP);
                } else {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
                }
            } else {
                logicalViewPanel.getPanelNe1().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
            }

            // TOWARDS selects arrow image 10 and INWARDS image 11; no direction removes the arrow.
            // Any other direction value leaves the previous arrow in place.
            StringEnumeration direction = (vlan == null) ? null : thisModel1.getMEPDirection(tid, cfmMA, vlan.getVID(), selectedPort);
            if (direction != null) {
                if (direction.getValue().equals(CCFMDirection.TOWARDS.getValue())) {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[1].setArrowImage(10);
                } else if (direction.getValue().equals(CCFMDirection.INWARDS.getValue())) {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[1].setArrowImage(11);

                }

            } else {

                logicalViewPanel.getPanelNe1().directionPanel_NE[1].setNoArrowImage();
            }
        }
        setLabelNE1MepName();
    }

    /**
     * Handles a change of NE1's external port. It only classifies the port and sets its arrow in
     * indicator 0; it never recomputes the link.
     */
    protected void comboBoxNE1ExtPort_actionPerformed(ActionEvent e) {

        if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() == 0) {
            return;
        }

        if (model != null && logicalViewPanel.getPanelNe1().getSelectedNE() != null) {
            CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;
            String selectedNE = (String) getSelectedNE1();
            ICFMMA cfmMA = thisModel.getCFMMepParentMA(selectedNE);
            CAid selectedPort = null;

            IVLAN vlan = (IVLAN) logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().getSelectedItem();
            if (logicalViewPanel.getPanelNe1().getSelectedExtPort() != null) {
                selectedPort = (CAid) logicalViewPanel.getPanelNe1().getSelectedExtPort();
            }
            if (cfmMA != null && vlan != null && logicalViewPanel.getPanelNe1().getSelectedExtPort() != null) {
                if (thisModel.isPortMEP(selectedNE, cfmMA, vlan.getVID(), selectedPort.toString())) {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.MEP);
                } else if (thisModel.isPortMIP(selectedNE, cfmMA.getDomainParent(), vlan.getVID(), selectedPort.toString())) {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.MIP);
                } else {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
                }
            } else {
                logicalViewPanel.getPanelNe1().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
            }
            // Same arrow mapping as the internal port: TOWARDS gives 10, INWARDS 11, null gives no
            // arrow.
            StringEnumeration direction = (vlan == null) ? null : thisModel.getMEPDirection(selectedNE, cfmMA, vlan.getVID(), selectedPort);
            if (direction != null) {
                if (direction.getValue().equals(CCFMDirection.TOWARDS.getValue())) {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[0].setArrowImage(10);
                } else if (direction.getValue().equals(CCFMDirection.INWARDS.getValue())) {
                    logicalViewPanel.getPanelNe1().directionPanel_NE[0].setArrowImage(11);
                }
            } else {
                logicalViewPanel.getPanelNe1().directionPanel_NE[0].setNoArrowImage();
            }
        }
        setLabelNE1MepName();
    }

    /**
     * Handles a change of NE2's internal port. It classifies the port into indicator 1 and sets
     * its arrow, without recomputing the link.
     */
    protected void comboBoxNE2IntPort_actionPerformed() {

        if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() == 0) {

            return;
        }

        if (model != null && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
            CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;
            String selectedNE = (String) getSelectedNE2();
            ICFMMA cfmMA = thisModel.getCFMMepParentMA(selectedNE);
            CAid selectedPort = null;

            IVLAN vlan = (IVLAN) logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
            if (logicalViewPanel.getPanelNe2().getSelectedIntPort() != null) {
                selectedPort = (CAid) logicalViewPanel.getPanelNe2().getSelectedIntPort();
            }
            if (cfmMA != null && vlan != null && logicalViewPanel.getPanelNe2().getSelectedIntPort() != null) {
                if (thisModel.isPortMEP((String) getSelectedNE2(), cfmMA, vlan.getVID(), selectedPort.toString())) {
                    logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MEP);
                } else if (thisModel.isPortMIP((String) getSelectedNE2(), cfmMA.getDomainParent(), vlan.getVID(), selectedPort.toString())) {
                    logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.MIP);
                } else {
                    logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
                }
            } else {
                logicalViewPanel.getPanelNe2().directionPanel_NE[1].setDirectionText(NeViewPanel.DROP);
            }
            // Same arrow mapping: TOWARDS gives 10, INWARDS 11, null gives no arrow.
            StringEnumeration direction = (vlan == null) ? null : thisModel.getMEPDirection(selectedNE, cfmMA, vlan.getVID(), selectedPort);
            if (direction != null) {
                if (direction.getValue().equals(CCFMDirection.TOWARDS.getValue())) {
                    logicalViewPanel.getPanelNe2().directionPanel_NE[1].setArrowImage(10);
                } else if (direction.getValue().equals(CCFMDirection.INWARDS.getValue())) {
                    logicalViewPanel.getPanelNe2().directionPanel_NE[1].setArrowImage(11);
                }
            } else {
                logicalViewPanel.getPanelNe2().directionPanel_NE[1].setNoArrowImage();

            }

        }
        setLabelNE2MepName();
    }

    /**
     * Handles a change of NE2's external port. It does anything beyond refreshing the MEP label
     * only with automatic linking on and outside a computation; with linking off, the indicator is
     * not updated.
     */
    protected void comboBoxNE2ExtPort_actionPerformed() {

        if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getItemCount() == 0) {
            return;
        }
        CFMMepConfigDialogModel model = (CFMMepConfigDialogModel) this.model;

        if (logicalViewPanel.checkBoxLinkAutomatic.isSelected()) {

            if (logicalViewPanel.getItemSelected() != Logical2NEViewPanel.PROGRESS) {

                // A recompute starts only outside setup and while no side or NE2 leads. NE2 is
                // passed as the non-CO side with locate 3.
                if (!isInit && ((logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NO_SELECTION) || (logicalViewPanel.getItemSelected() == Logical2NEViewPanel.NE2_VLAN_SELECTION))) {

                    // DOT1Q NEs recompute from both the VLAN and the port unless the selection
                    // state equals 4; otherwise the port alone is used.
                    if (model.getVlanMode((String) getSelectedNE2()).getTl1value().equals(VlanMode.DOT1Q.getTl1value())
                            && logicalViewPanel.getItemSelected() != 4) {

                        String selectedNE2 = (String) getSelectedNE2();
                        IVLAN selectedItem = (IVLAN) logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
                        Object selectedItem1 = logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem();

                        setLogicalByAIDAndVLAN(selectedNE2, false, selectedItem, selectedItem1, 3);
                    } else {
                        String selectedNE2 = (String) getSelectedNE2();
                        Object selectedItem = logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem();

                        setLogicalByAID(selectedNE2, false, selectedItem, 3);

                    }
                }

                if (model != null && logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
                    CFMMepConfigDialogModel thisModel = model;
                    String selectedNE = (String) getSelectedNE2();
                    ICFMMA cfmMA = thisModel.getCFMMepParentMA(selectedNE);
                    IVLAN vlan = (IVLAN) logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().getSelectedItem();
                    CAid selectedPort = null;
                    // An empty string stands for "no port", so the MEP and MIP checks below still
                    // get a non-null port text.
                    String selectedPortStr = "";

                    if (logicalViewPanel.getPanelNe2().getSelectedExtPort() != null) {
                        selectedPort = (CAid) logicalViewPanel.getPanelNe2().getSelectedExtPort();
                        selectedPortStr = selectedPort.toString();
                    }
                    // With no parent MA or no VLAN there is nothing to classify, so the port shows DROP. The
                    // method returns here and skips the direction arrow and the MEP label refresh
                    // below.
                    if (cfmMA == null || vlan == null) {
                        logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
                        return;
                    }
                    if (thisModel.isPortMEP(selectedNE, cfmMA, vlan.getVID(), selectedPortStr)) {
                        logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.MEP);
                    } else if (thisModel.isPortMIP(selectedNE, cfmMA.getDomainParent(), vlan.getVID(), selectedPortStr)) {
                        logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.MIP);
                    } else {
                        logicalViewPanel.getPanelNe2().directionPanel_NE[0].setDirectionText(NeViewPanel.DROP);
                    }

                    // TOWARDS selects arrow 10 and INWARDS arrow 11; a null direction removes the
                    // arrow.
                    StringEnumeration direction = thisModel.getMEPDirection(selectedNE, cfmMA, vlan.getVID(), selectedPort);
                    if (direction != null) {
                        if (direction.getValue().equals(CCFMDirection.TOWARDS.getValue())) {
                            logicalViewPanel.getPanelNe2().directionPanel_NE[0].setArrowImage(10);
                        } else if (direction.getValue().equals(CCFMDirection.INWARDS.getValue())) {
                            logicalViewPanel.getPanelNe2().directionPanel_NE[0].setArrowImage(11);
                        }
                    } else {
                        logicalViewPanel.getPanelNe2().directionPanel_NE[0].setNoArrowImage();

                    }

                }
            }

        }
        setLabelNE2MepName();
    }

    /**
     * Returns the first VLAN, in set order, whose type is not MGMT. For example, a set [MGMT 1,
     * 100, 200] gives 100. Returns null when the NE cannot be resolved, has no pair, or has only
     * management VLANs.
     */
    private IVLAN getTrafficVLAN(String key) {

        IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
        if ((verElement == null) || (verElement.getPairModel() == null) ||
                verElement.getPairModel().getPair() == null) {
            return null;
        }

        IVLAN[] vlans;
        vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
        for (int i = 0; i < vlans.length; i++) {
            if (vlans[i].getType() != VLANType.MGMT) {
                return vlans[i];
            }
        }
        return null;
    }

    /**
     * If the combo currently shows a management VLAN of this NE, it moves to the first
     * non-management VLAN. Any other selection, an empty selection or an unresolved NE leaves the
     * combo as it is.
     */
    public void selectTrafficVLAN(String key, JComboBox combo, boolean ne1) {

        IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
        if ((verElement == null) || (verElement.getPairModel() == null) ||
                verElement.getPairModel().getPair() == null) {
            return;
        }

        IVLAN vlan = null;

        if (combo.getSelectedItem() != null) {
            vlan = getSelectedVLAN(verElement, (IVLAN) combo.getSelectedItem());

            if (vlan != null && vlan.getType() == VLANType.MGMT) {
                IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
                for (int i = 0; i < vlans.length; i++) {
                    if (vlans[i].getType() != VLANType.MGMT) {
                        combo.setSelectedItem(vlans[i]);
                        return;
                    }
                }

            }
        }
    }

    /**
     * Tries to select a VLAN stacked on ethAid and returns true when one is selected. Once the NE
     * resolves, mgmtVLAN and the NoMatchVLAN note are set before the search, even when it finds
     * nothing; callers then fall back to selectMGMTVLAN.
     */
    public boolean selectStackedVLAN(String key, JComboBox combo, CAid ethAid) {

        IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
        if ((verElement == null) || (verElement.getPairModel() == null) ||
                verElement.getPairModel().getPair() == null) {
            return false;
        }
        mgmtVLAN = true;

        LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
        // An empty combo cannot take a selection, so it returns false without searching.
        if (combo.getItemCount() != 0) {

            IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
            for (int i = 0; i < vlans.length; i++) {
                if (vlans[i].isStacked(ethAid)) {
                    combo.setSelectedItem(vlans[i]);
                    return true;
                }
            }

        }
        return false;

    }

    /**
     * Selects the first VLAN of type MGMT. As in selectStackedVLAN, once the NE resolves, the flag
     * and the note are set whether or not such a VLAN exists; with none, the combo keeps its
     * current selection.
     */
    public void selectMGMTVLAN(String key, JComboBox combo, boolean ne1) {

        IVersionNetworkElement verElement = GlobalResources.getNeAccordingTID(key);
        if ((verElement == null) || (verElement.getPairModel() == null) ||
                verElement.getPairModel().getPair() == null) {
            return;
        }
        mgmtVLAN = true;

        LogicalResource.getInstance().setNoteMessage(GlobalResources.getLocalString("LogicalConnectionView.NoteMessage.NoMatchVLAN"));
        if (combo.getItemCount() != 0) {

            IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
            for (int i = 0; i < vlans.length; i++) {
                if (vlans[i].getType() == VLANType.MGMT) {
                    combo.setSelectedItem(vlans[i]);
                    return;
                }
            }

        }

    }

    /**
     * Returns true if the user input requires a warning to be displayed before
     * it is applied.
     *
     * @return    true only when the user should be warned of the effect of this
     * dialog's input
     */
    public boolean needWarning() {

        return false;
    }

    /**
     * Returns the warning message to be displayed. If the needWarning method
     * returns false, the warning message will not be displayed.
     *
     * @return the warning message of the super class.
     */
    public String getWarningMessage() {

        return super.getWarningMessage();
    }

    /**
     * Returns an optional message that can be use to get confirmation on this
     * dialog.
     *
     * @return null, no optional actions are available.
     */
    public String getOptionMessage() {

        return null;
    }

    /**
     * Performs this dialog's editing operation as an optional task. Does
     * nothing here.
     */
    public void performOptionalEdit() {
    }

    /**
     * Returns true if the user input has errors that should be corrected before
     * it is applied.
     *
     * @return    true only when the user has input errors
     */
    public boolean hasInputErrors() {

        return false;
    }

    /**
     * Returns the error message to be displayed. If the hasInputErrors method
     * returns false, the error message will not be displayed.
     *
     * @return the error message of the super class.
     */
    public String getInputErrorMessage() {

        return super.getInputErrorMessage();
    }
    /**
     * Sets the focus on whatever input field is in error. Does nothing here.
     */
    public void setFocusOnErrorField() {
    }

    /**
     * Nothing is edited by this dialog.
     *
     * @return    always true
     */
    public boolean performEdit() {

        // The cast still needs a CFMMepConfigDialogModel; the method then reports success without
        // changing anything.
        CFMMepConfigDialogModel thisModel = (CFMMepConfigDialogModel) model;

        return true;

    }

    /**
     * Sets the version support object for this instance. Does nothing here.
     *
     * @param sup the MLSupport object, can be null.
     */
    public void setVersionSupport(MLSupport sup) {
    }

    /**
     * The title is the localized format with the MEP id from the model as argument 0.
     */
    public String getTitle() {

        CFMMepConfigDialogModel model = (CFMMepConfigDialogModel) this.model;

        Object[] newTitle = new Object[] { model.getMEPId() };

        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    public String getTitleFormat() {

        return GlobalResources.getLocalString("CFMMepTopologyDialogContent.TitleFormat");
    }

    /**
     * Sets the model object for this dialog content.
     *
     * @param model Model object for this dialog content
     */
    public void setModelObject(DialogModel model) {

        super.setModelObject(model);
    }

    /**
     * Renders the VLAN id, with its type for management VLANs.
     */
    class VLANsValueListCellRenderer implements ListCellRenderer {

        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        /**
         * Lets DefaultListCellRenderer supply colours, font and border, then replaces only the
         * text. Every value must be an IVLAN; a null value, such as the display of an empty combo,
         * gets null text.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            String theText = null;
            JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (value != null) {

                // Management types, tested against VLANType.MGMT and VLANType.M, show the VID
                // followed by the type value in parentheses. For example, VID 1 shows as "1 ("
                // plus that value plus ")". Other VLANs show the VID alone.
                if (((IVLAN) value).getType().getValue().equals(VLANType.MGMT) || ((IVLAN) value).getType().getValue().equals(VLANType.M) || ((IVLAN) value).getType()
                        .getValue().equals(VLANType.MGMT)) {
                    theText = ((IVLAN) value).getVID() + " " + "(" + ((IVLAN) value).getType().getValue() + ")";

                } else {
                    theText = ((IVLAN) value).getVID() + "";
                }

            }
            renderer.setText(theText);

            return renderer;
        }
    }

}
