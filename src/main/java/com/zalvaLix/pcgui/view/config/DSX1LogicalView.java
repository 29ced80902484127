/*
 * Drives a two-sided Swing form for a DSX1 connection between two network elements, laid out by a
 * Logical2NEViewPanel. Both NE combo boxes are filled with the TIDs of attached elements that
 * support CES. Picking an NE fills that side's port combos with its DSx1 port AIDs and its first
 * HSL, then hands off to abstract setNE1Values/setNE2Values in subclasses. Login and logout events
 * from ConnectionStatusListener add or remove TIDs while the view is visible. The fields isInit,
 * isNewNELoggedIn and neKey are shared state between the constructor, refreshFromModel,
 * addNesElementsToCombo and connectionStatusChanged.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.VLANType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.Logical2NEViewPanel;
import com.zalvaLix.pcgui.comp.NeViewPanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.zalvaLix.pcgui.model.config.LogicalResource;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public abstract  class DSX1LogicalView extends ConfigView implements ConnectionStatusListener {

    /**
     * Builds the panel through jbInit, then sets isInit so that the first refreshFromModel also
     * calls refresh(false). After that it installs the VLAN renderer on both sides and hides the
     * note label, auto check box and EVC combo. Any exception is printed and swallowed, so the
     * view can come up only partly set up.
     */
    public DSX1LogicalView(ConfigViewTypeSpecifier aType) {
        super(aType);
        try {
            jbInit();
            isInit = true;
            logicalViewPanel.getPanelNe1().setComboxVLANRenderer(new VLANsValueListCellRenderer());
            logicalViewPanel.getPanelNe2().setComboxVLANRenderer(new VLANsValueListCellRenderer());
            logicalViewPanel.setLabelNoteVisible(false);
            logicalViewPanel.setAutoCheckBoxVisible(false);
            logicalViewPanel.setComboBoxEvcVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Layout that jbInit installs on this view.
     */
    public GridBagLayout gridBagLayout1 = new GridBagLayout();
    public static final int DEVICES_COUNT = 2;
    /**
     * Set by getSelectedNEFromTree: true when the NE selected in the tree has the same key as
     * GlobalResources' first element.
     */
    public boolean isSelectedVerIsCO = false;
    protected Logical2NEViewPanel logicalViewPanel = new Logical2NEViewPanel();
    /**
     * True only from construction until the end of the first refreshFromModel; it gates the
     * one-time call to refresh(false).
     */
    private boolean isInit = false;
    /**
     * Read by addNesElementsToCombo to choose between a full rebuild (true) and handling the
     * element named by neKey (false); connectionStatusChanged sets it and resets it to true.
     */
    protected boolean isNewNELoggedIn = true;
    /**
     * Key of the NE in the connection event being handled; it is reset to "" once the event is
     * done.
     */
    protected String neKey = "";

    /**
     * component initialization
     *
     * @throws Exception
     */
    public void jbInit() throws Exception {
        // Must run before any combo is used, because it attaches the six action listeners that
        // drive the rest of the view.
        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG")); //  NOI18N
        logicalViewPanel.getPanelNe1().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));
        logicalViewPanel.getPanelNe2().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));
        // Each combo's action event is routed to a protected handler so subclasses can override
        // it. The two NE combos rebuild the port lists, and the port combos forward to the
        // abstract port-value hooks.
        logicalViewPanel.getPanelNe1().getComboBoxNE().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE1_actionPerformed();
            }
        });

        logicalViewPanel.getPanelNe2().getComboBoxNE().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2_actionPerformed();
            }
        });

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
    }

    public Logical2NEViewPanel getLogicalViewPanel() {
        return logicalViewPanel;
    }

    public NeViewPanel getPanelNe1() {
        return logicalViewPanel.getPanelNe1();
    }

    public NeViewPanel getPanelNe2() {
        return logicalViewPanel.getPanelNe2();
    }

    /**
     * Each call appends the fixed "4092 - reserved for DSX1" entry to both VLAN combos and
     * disables them, so the VLAN is shown but can't be changed. Afterwards isInit is cleared, so
     * the LogicalResource preselection in refresh(false) happens only on the first call after
     * construction.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        if (!isInit) {
            refresh(false);
        }
        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().addItem("4092 - reserved for DSX1");
        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
        // With an NE2 selection, panel enabling runs only if that TID resolves to a model NE that
        // has a MetaLight NE. With no NE2 selection it always runs. In both cases isBPL32Port
        // checks the model's own MetaLight NE, not the NE2 one fetched here.
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null) {
            if (model.getNE(((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem())) != null) {
                IMetaLightNE ne = model.getNE(((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()))
                        .getMetaLightNE();
                if (ne != null) {
                    logicalViewPanel.setComponentsEnable(isBPL32Port());
                }
            }
        } else {
            logicalViewPanel.setComponentsEnable(isBPL32Port());
        }

        setEnableComponents();
        isInit = false;
    }

    /**
     * Preselects only one side: NE1 with the left TID when LogicalResource has one, otherwise NE2
     * with the right TID. Nothing happens while the view has no model.
     */
    public void refresh(boolean onlyNe2) {
        if (getModel() != null) {
            if (LogicalResource.getInstance().getLeftTID() == null) {
                logicalViewPanel.getPanelNe2().setSelectedNE(LogicalResource.getInstance().getRightTID());
            } else {
                logicalViewPanel.getPanelNe1().setSelectedNE(LogicalResource.getInstance().getLeftTID());
            }
        }
    }

    /**
     * Adds a newly logged-in element's TID, without duplicates, to both NE lists. The element must
     * be attached, have a MetaLight NE and support CES. For NE2, the first NE1 entry is also put
     * at index 0 if missing. For example, if both lists hold [A] and B logs in, both become [A,
     * B].
     */
    public void addNeToCombobox(String key) {
        IVersionNetworkElement verElement = GlobalResources.getNE(key);
        String tempNe2 = null;
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null)
            tempNe2 = (String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();
        //add key for combobox
        if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null &&
                !logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID())
                && verElement.getMetaLightNE().isSupported(SupportItem.CES))
            logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(),
                    logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount());
        // An attached element without CES adds no TID, but it still disables the NE2 combo.
        if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null) {
            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
            if (!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0)) && verElement.getMetaLightNE().isSupported(SupportItem.CES))
                logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0) , 0);
            if (!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID())
                    && verElement.getMetaLightNE().isSupported(SupportItem.CES))
                logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(),
                        logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount());

            if (!verElement.getMetaLightNE().isSupported(SupportItem.CES)) {
                logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);
            }
        }
        // Default selections for a side that has none: NE1 takes index 0. NE2 takes index 1 when
        // it has two or more entries, else index 0, so NE2 starts on a different NE than NE1's
        // first entry whenever it can.
        if (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() == null &&
                logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0)
            logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null) {
            if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1)
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(1);
            else if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0)
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
        }
    }

    /**
     * Removes the element's TID from both NE lists; the key is converted to a TID first because
     * the combos hold TIDs, not keys.
     */
    public void removeNeFromCombobox(String key) {
        String tid = GlobalResources.convertNeKeyToTid(key);
        logicalViewPanel.getPanelNe1().getComboBoxNE().removeItem(tid);
        logicalViewPanel.getPanelNe2().getComboBoxNE().removeItem(tid);
    }

    /**
     * Rebuilds both NE lists from scratch. The panel shows the PROGRESS item while this runs and
     * NO_SELECTION afterwards. The NE1 selection is saved before clearing so it can be restored
     * after a full rebuild.
     */
    public void addNesElementsToCombo() {
        logicalViewPanel.setItemSelected(Logical2NEViewPanel.PROGRESS);
        Object tempKey = logicalViewPanel.getPanelNe1().getSelectedNE();
        logicalViewPanel.getPanelNe1().getComboBoxNE().removeAllItems();
        logicalViewPanel.getPanelNe2().getComboBoxNE().removeAllItems();
        if (isNewNELoggedIn) {
            IVersionNetworkElement verElements[] = GlobalResources.getAllElementsOnTree();
            if (verElements != null) {
                int count = 0;
                int countNe2 = 0;
                // Both conditions are the same, and count and countNe2 grow together, so both
                // lists end up with the same TIDs in tree order. For example, tree elements A
                // (CES), B (no CES) and C (CES) give [A, C] on both sides. The NE2 combo is
                // enabled only once an entry is added.
                for (int i = 0; i < verElements.length; i++) {
                    IVersionNetworkElement verElement = verElements[i];
                    if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null &&
                            verElement.getMetaLightNE().isSupported(SupportItem.CES)) {
                        logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), count);
                        count++;
                    }
                    if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null &&
                            verElement.getMetaLightNE().isSupported(SupportItem.CES)) {
                        logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
                        logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), countNe2);
                        countNe2++;
                    }
                }
            }
            // The saved NE1 TID is selected again. If nothing was selected before, the first entry
            // is chosen when there is one.
            if (tempKey != null)
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(tempKey.toString());
            else if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0)
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
        } else {
            // This branch works from the TID of neKey rather than rebuilding from the tree.
            int ne = logicalViewPanel.getPanelNe1().getComboBoxNE().indexOf(GlobalResources.convertNeKeyToTid(neKey));
            if (logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(ne))
                logicalViewPanel.getPanelNe1().getComboBoxNE().removeItemAt(ne);
            if (logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(ne))
                logicalViewPanel.getPanelNe2().getComboBoxNE().removeItemAt(ne);

            // With no NE1 entries left, the top frame switches to the physical tab and tab 1 is
            // disabled.
            if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0) {
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
            } else {
                GlobalResources.getComTopFrame().selectPhysicalTab();
                GlobalResources.getComTopFrame().setTabEnabled(1, false);
            }
        }
        logicalViewPanel.setItemSelected(Logical2NEViewPanel.NO_SELECTION);
        // An empty NE2 list leaves its combo disabled; otherwise NE2's selection follows the NE
        // chosen in the tree.
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0)
            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);
        else {
            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
            // An empty string means either no tree selection or the first element (the CO)
            // selected. In that case index 1 is chosen, or index 0 when only one NE is listed.
            if (getSelectedNEFromTree().equals("")) {
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(
                        logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1 ? 1 : 0);
            } else
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem( getSelectedNEFromTree());
        }
        // Same enabling rule as in refreshFromModel, applied after the lists change.
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null) {
            if (model.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()) != null) {
                IMetaLightNE ne = model.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem())
                        .getMetaLightNE();
                if (ne != null) {
                    logicalViewPanel.setComponentsEnable(isBPL32Port());
                }
            }
        } else {
            logicalViewPanel.setComponentsEnable(isBPL32Port());
        }
        // With no NE2 selection, the NE2 panel is greyed out with all three flags false and the
        // subclass clears its NE2 (table 2) values.
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null) {
            logicalViewPanel.setPanelN2GreyOut(false , false , false);
            clearValues(2);
        }
        setEnableComponents();
    }


    /**
     * Returns the TID of the NE selected in the tree. It returns "" when nothing is selected, when
     * the selection has no version element, or when the selection is the first element.
     * isSelectedVerIsCO is updated only when a selection with a version element exists; otherwise
     * it keeps its old value.
     */
    private String getSelectedNEFromTree() {
        NetworkElement selectedNE = com.dalmetro.pcgui.GlobalResources.getSelectedNetworkElement();
        if (selectedNE != null && selectedNE.getVerNetworkElement()!=null ) {
            String key = selectedNE.getVerNetworkElement().getKey() ;
            isSelectedVerIsCO  = GlobalResources.getFirstElemntkey().equals(key);
            if(!isSelectedVerIsCO) {
                return GlobalResources.convertNeKeyToTid(key)  ;
            }
            return "";
        }
        return "";
    }

    /**
     * A null model is passed to the superclass and then ignored. Any other model triggers a full
     * rebuild of both NE lists.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model == null)
            return;
        addNesElementsToCombo();
        setEnableComponents();

    }

    /**
     * The NE2 panel's first grey-out flag is true only when NE2 lists two or more NEs. The VLAN
     * combos and the combos that hold the single HSL (NE1 internal, NE2 external) are always
     * disabled, so only the DSx1 port combos stay under panel control.
     */
    public void setEnableComponents() {
        logicalViewPanel.setPanelN2GreyOut(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1,false,false);
        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
    }

    /**
     * Does nothing in this class.
     */
    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * Needs a non-null model.
     */
    public IMetaLightNE getMetaLightNE() {
        return model.getMetaLightNE();
    }

    /**
     * Returns the selected TID, or null when the NE1 list is empty.
     */
    public Object getSelectedNE1() {
        return logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
    }

    /**
     * Returns the selected TID, or null when the NE2 list is empty.
     */
    public Object getSelectedNE2() {
        return logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();
    }

    /**
     * Looks up, in the element's own VLAN set, the VLAN with the same VID as the given one. The
     * element must have a MetaLight NE.
     */
    public IVLAN getSelectedVLAN(IVersionNetworkElement verElement, IVLAN vlan) {
        return verElement.getMetaLightNE().getIVLANSet().getVLAN(vlan.getVID());
    }

    // table 1 is NE1, any other value NE2; locate 0 is the external port, 1 the internal port
    public CAid getSelectedPort(int table, int locate) {

        if (table == 1)
            switch (locate) {
                case 0:
                    if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem() != null)
                        return (CAid) logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem();
                    else
                        return null;
                case 1:
                    if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem() != null)
                        return (CAid) logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem();
                    else
                        return null;
            }
        else
            switch (locate) {
                case 0:
                    if (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem() != null)
                        return (CAid) logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem();
                    else
                        return null;
                case 1:
                    if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getSelectedItem() != null)
                        return (CAid) logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getSelectedItem();
                    else
                        return null;
            }
        // Reached only when locate is neither 0 nor 1. For any table, it returns NE1's internal
        // port selection, or null.
        if (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem() != null)
            return (CAid) logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem();
        else
            return null;
    }

    /**
     * Subclasses reset the values shown for one port of a side; table uses the same numbering as
     * getSelectedPort.
     */
    protected abstract void clearValues(int table, int locate);

    /**
     * Subclasses reset all values of one side; addNesElementsToCombo passes 2 to clear NE2.
     */
    protected abstract void clearValues(int table);

    /**
     * Counts NE1 entries; after a full rebuild this equals the number of attached CES elements.
     */
    protected int getNEsCount() {
        return logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount();
    }

    /**
     * Any exception, such as one from a null model or missing BPL inventory, also yields false.
     * Otherwise the result is true. The value feeds setComponentsEnable and setIconModel.
     */
    private boolean isBPL32Port() {
        try {
            // The result is false when MLxx_CARD is supported, or when the card inventory is one of
            // the listed chassis types.
            if(model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) || model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19) || model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19MT) ||
                    model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS2000_19))
                return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Takes colors and selection look from a DefaultListCellRenderer and replaces only the text.
     */
    class VLANsValueListCellRenderer implements ListCellRenderer {

        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {

            String theText = null;
            JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(
                    list,
                    value,
                    index,
                    isSelected,
                    cellHasFocus);

            // An IVLAN whose type value matches MGMT or M is shown as its VID with that type value
            // in parentheses. For example, VID 100 of type MGMT shows as "100 (" + MGMT's value +
            // ")". Other VLANs and non-VLAN values use toString. A null value gives null text.
            if (value != null) {
                if (value instanceof IVLAN) {
                    if (((IVLAN) value).getType() != null && ((IVLAN) value).getType().getValue() != null) {
                        if (!((IVLAN) value).getType().getValue().equals(VLANType.MGMT.getValue()) && !((IVLAN) value).getType().getValue().equals(VLANType.M.getValue())
                                && !((IVLAN) value).getType().getValue().equals(VLANType.MGMT.getValue()))
                            theText = ((IVLAN) value).toString();
                        else
                            theText = ((IVLAN) value).getVID() + " (" + ((IVLAN) value).getType().getValue() + ")";

                    } else
                        theText = ((IVLAN) value).toString();
                } else {
                    theText = value.toString();
                }
            }

            renderer.setText(theText);

            return renderer;
        }
    }

    /**
     * Colors each row from the list's selection or normal colors.
     */
    class MyComboBoxRenderer extends BasicComboBoxRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // Index -1 is the combo's own closed display, so the tooltip is set only for a
                // selected row in the open list.
                if (-1 < index) {
                    list.setToolTipText(value.toString());
                }
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // AIDPrefix values are shown through GlobalResources.getLocalString; any other value
            // is shown with toString.
            if (value instanceof AIDPrefix) {
                setText((value == null) ? "" : GlobalResources.getLocalString(value));
            } else {
                setText((value == null) ? "" : value.toString());
            }
            setFont(list.getFont());

            return this;
        }
    }

    /**
     * Empty here; subclasses may override. jbInit attaches no listener to the VLAN combos.
     */
    protected void comboBoxNE1VLAN_actionPerformed() {

    }

    protected void comboBoxNE2VLAN_actionPerformed() {
    }

    /**
     * Empty here; NE1's internal combo only ever holds the single HSL entry, added in
     * comboBoxNE1_actionPerformed.
     */
    protected void comboBoxNE1IntPort_actionPerformed() {
    }

    /**
     * With no DSx1 entries the combo is disabled and setNE2IntPortValues is skipped, so the
     * subclass only sees a non-empty NE2 port list.
     */
    protected void comboBoxNE2IntPort_actionPerformed() {
        if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() == 0) {
            logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
            return;
        }
        setNE2IntPortValues();
    }


    /**
     * Same guard as on NE2: an empty DSx1 list disables the combo instead of calling
     * setNE1ExtPortValues.
     */
    protected void comboBoxNE1ExtPort_actionPerformed(ActionEvent e) {
        if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() == 0) {
            logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
            return;
        }
        setNE1ExtPortValues();
    }


    /**
     * Empty; NE2's external combo only ever holds the HSL entry, added in
     * comboBoxNE2_actionPerformed.
     */
    protected void comboBoxNE2ExtPort_actionPerformed() {}

    // NE1: DSx1 ports go to the external port combo, the HSL to the internal one
    protected void comboBoxNE1_actionPerformed() {
        // Both port lists are cleared first so ports of the previously chosen NE don't remain. The
        // model is cast to MultiNeDSx1ConnectionTreeModel, so any other model type throws
        // ClassCastException here.
        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
        if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() != 0 && this.model != null) {
            MultiNeDSx1ConnectionTreeModel treeModel = (MultiNeDSx1ConnectionTreeModel) this.model;
            if (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() != null) {
                String neTid = logicalViewPanel.getPanelNe1().getSelectedNE().toString();
                // A TID the tree model doesn't know stops the method before setNE1Values and
                // setEnableComponents run.
                if (!treeModel.isKeyExist(neTid))
                    return;
                IMetaLightNE ne = treeModel.getNE(neTid).getMetaLightNE();
                if (ne != null) {
                    if (ne.isSupported(SupportItem.CES)) {
                        // One AID per DSx1 port of each CES port, in order (1,1)..(1,n), then
                        // (2,1)... For example, 2 CES ports with 4 DSx1 ports each give 8 entries,
                        // and the first one is selected.
                        for (int i = 1; i <= ne.getCESPortCount(); i++) {
                            for (int j = 1; j <= ne.getDSx1PortCount(); j++) {
                                logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(ne.getIDSx1Port(i, j).getAid());
                            }
                        }
                        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
                    }
                    logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addItem(ne.getIHSL(1).getAid());
                    logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
                    logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
                }
                // The icon is set from the NE model, the BPL flag of the model's own NE and
                // LogicalView's CO/CPE classification of this NE.
                logicalViewPanel.getPanelNe1().setIconModel(treeModel.getNEModel(neTid), isBPL32Port(),
                        LogicalView.isNeCO(ne), LogicalView.isNeCPE(ne));
            }
            // Runs whenever the NE1 list is non-empty and a model exists, even if no NE is
            // selected.
            setNE1Values();
            setEnableComponents();
        }
    }

    // NE2: DSx1 ports go to the internal port combo, the HSL to the external one
    protected void comboBoxNE2_actionPerformed() {
        // Mirrors comboBoxNE1_actionPerformed with the combos swapped: DSx1 AIDs fill NE2's
        // internal combo and the HSL fills its external one, which is then disabled. Here the
        // selection is checked through getSelectedNE() rather than the combo's selected item.
        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() != 0 && this.model != null) {
            MultiNeDSx1ConnectionTreeModel treeModel = (MultiNeDSx1ConnectionTreeModel) this.model;
            if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
                String neTid = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
                if (!treeModel.isKeyExist(neTid))
                    return;
                IMetaLightNE ne = treeModel.getNE(neTid).getMetaLightNE();
                if (ne != null) {
                    if (ne.isSupported(SupportItem.CES)) {
                        for (int i = 1; i <= ne.getCESPortCount(); i++) {
                            for (int j = 1; j <= ne.getDSx1PortCount(); j++) {
                                logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addItem(ne.getIDSx1Port(i, j).getAid());
                            }
                        }
                        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
                    }
                    logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addItem(ne.getIHSL(1).getAid());
                    logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);
                    logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
                }
                logicalViewPanel.getPanelNe2().setIconModel(treeModel.getNEModel(neTid), isBPL32Port(),
                        LogicalView.isNeCO(ne), LogicalView.isNeCPE(ne));
            }
            setNE2Values();
            setEnableComponents();
        }
    }

    /**
     * Subclass hooks. setNE1Values and setNE2Values run after an NE choice; setNE1ExtPortValues
     * and setNE2IntPortValues run after a DSx1 port choice.
     */
    protected abstract void setNE1Values();

    protected abstract void setNE2Values();

    protected abstract void setNE1VLANValues();

    protected abstract void setNE1ExtPortValues();

    protected abstract void setNE1IntPortValues();

    protected abstract void setNE2VLANValues();

    protected abstract void setNE2ExtPortValues();

    protected abstract void setNE2IntPortValues();

    protected abstract int getSelectedTab();

    /**
     * Logs every event. A hidden view ignores the change. A transition into LOGGED_IN adds the
     * TID, and a transition out of LOGGED_IN removes it. Transitions that involve LOGGED_IN on
     * neither side are ignored.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        DebugUtil.println("DSX1LogicalView ----------- connectionStatusChanged: " + event.getNetworkElement().getKey() + " " + event.toString());

        if(isVisible()) {
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN ) {
                isNewNELoggedIn = true;
                neKey = event.getNetworkElement().getKey();
                addNeToCombobox(event.getNetworkElement().getKey());
            } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                isNewNELoggedIn = false;
                neKey = event.getNetworkElement().getKey();
                removeNeFromCombobox(event.getNetworkElement().getKey());
                // The disconnect notice, with the NE key filled into the localized message, is
                // shown only while the logical tab is displayed.
                if (GlobalResources.getComTopFrame().isLogicalTabShown())
                    MessageDialog.showNotificationDialog(this , MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected")
                            , new Object[]{neKey}));

            }
        }
        // Reset after every event, visible or not, so later calls to addNesElementsToCombo do a
        // full rebuild and see no pending key.
        isNewNELoggedIn = true;
        neKey = "";
    }

}
