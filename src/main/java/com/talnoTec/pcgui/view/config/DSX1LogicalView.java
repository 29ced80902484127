/*
 * Abstract Swing configuration view that pairs two network-element panels for a DSx1 logical
 * connection and keeps their combo boxes in step with the elements that are logged in. The NE
 * lists hold TIDs of elements that are attached, have a MetaLight NE, and support CES or
 * EXTCLOCK_SDU or are a 69xxES model. Picking an NE refills that panel's port lists and then hands
 * off to the subclass through setNE1Values or setNE2Values. Connection status events add or remove
 * TIDs and briefly set the isNewNELoggedIn and neKey fields. The constructor wires the listeners
 * through jbInit, and setModelObject must then be called before the lists are filled.
 */
package com.talnoTec.pcgui.view.config;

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
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.Logical2NEViewPanel;
import com.talnoTec.pcgui.comp.NeViewPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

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

/**
 * Subclasses supply the value handling (setNE1Values, clearValues, the port and VLAN setters),
 * while this class owns the combo box wiring, NE list upkeep and enable rules.
 */
public abstract class DSX1LogicalView extends ConfigView implements ConnectionStatusListener {
    public static final int DEVICES_COUNT = 2;
    public GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Becomes true only when jbInit and the panel setup in the constructor finish without an
     * exception.
     */
    protected boolean isInit = false;

    /**
     * jbInit must run before the renderer and visibility calls below. Any exception is printed and
     * construction still completes, but isInit stays false and the remaining setup steps are
     * skipped.
     */
    public DSX1LogicalView(ConfigViewTypeSpecifier type) {
        super(type);
        try {
            jbInit();
            isInit = true;
            // Each panel gets its own renderer instance, so VLAN entries in both panels show the
            // VID with the type tag for the recognised VLAN types.
            logicalViewPanel.getPanelNe1().setComboxVLANRenderer(new VLANsValueListCellRenderer());
            logicalViewPanel.getPanelNe2().setComboxVLANRenderer(new VLANsValueListCellRenderer());
            logicalViewPanel.setLabelNoteVisible(false);
            logicalViewPanel.setAutoCheckBoxVisible(false);
            logicalViewPanel.setComboBoxEvcVisible(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers six action listeners, one per NE combo and one per port combo, and each forwards
     * to a protected handler that subclasses may override. Calling jbInit a second time would
     * register every listener again, so each handler would then run twice per event.
     */
    public void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        logicalViewPanel.getPanelNe1().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));
        logicalViewPanel.getPanelNe2().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));
        // Programmatic selection changes such as setSelectedIndex or setSelectedItem fire this
        // listener as well, so rebuilding the NE list also re-runs the NE1 port refresh.
        logicalViewPanel.getPanelNe1().getComboBoxNE().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE1_actionPerformed();
            }
        });
        logicalViewPanel.getPanelNe2().getComboBoxNE().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2_actionPerformed();
            }
        });
        // add an action listener to the comboBox
        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE1ExtPort_actionPerformed(e);
            }
        });
        // add an action listener to the comboBox
        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE1IntPort_actionPerformed();
            }
        });
        // add an action listener to the comboBox
        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2IntPort_actionPerformed();
            }
        });
        // add an action listener to the comboBox
        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxNE2ExtPort_actionPerformed();
            }
        });
    }//jbInit

    /**
     * Field initializers run before the constructor body, so this panel already exists when the
     * constructor calls jbInit, even though it is declared further down.
     */
    protected Logical2NEViewPanel logicalViewPanel = new Logical2NEViewPanel();
    /**
     * Written as a side effect of getSelectedNEFromTree: true when the tree selection is the first
     * element on the tree.
     */
    public boolean isSelectedVerIsCO = false;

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
     * With no model the method returns before super.refreshFromModel, so nothing is refreshed.
     */
    public void refreshFromModel() {
        if(model == null)
            return;
        super.refreshFromModel();
        if (!isInit) {
            this.refresh(false);
        }
    }


    /**
     * Sets only one panel: the left TID goes into NE1 when it is set, and otherwise the right TID
     * goes into NE2.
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
     * Adds a newly logged-in element to the lists. Example: NE1 holds [A] and B qualifies, so NE1
     * becomes [A, B]. NE2 first gets A at index 0 if A is missing, then B is appended, giving [A,
     * B]. If NE2 had no selection, it then selects index 1, which is B.
     */
    public void addNeToCombobox(String key) {
        // When the key is unknown, verElement is null, both add blocks are skipped and only the
        // default selections below run.
        IVersionNetworkElement verElement = GlobalResources.getNE(key);
        String tempNe2 = null;
        if(logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()!=null)
            tempNe2=(String)logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();
        // The qualifying test (attached, has a MetaLight NE, and supports CES or EXTCLOCK_SDU or
        // is a 69xxES model) matches the one addNesElementsToCombo uses. containsValue keeps
        // duplicates out.
        if(verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null &&
                (!logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID()) &&
                        (verElement.getMetaLightNE().isSupported(SupportItem.CES) || verElement.getMetaLightNE().isSupported(SupportItem.EXTCLOCK_SDU) ||  verElement.getMetaLightNE().getIProductSupport().isModel69xxES())))
            logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount());

        if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null) {
            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
                // Makes sure NE2's list starts with NE1's first entry, so NE1's first TID is
                // always available on the NE2 side.
                if(!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0)) &&
                       (verElement.getMetaLightNE().isSupported(SupportItem.CES) || verElement.getMetaLightNE().isSupported(SupportItem.EXTCLOCK_SDU) ||  verElement.getMetaLightNE().getIProductSupport().isModel69xxES()))
                logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0), 0);
                if(!logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID()) &&
                        (verElement.getMetaLightNE().isSupported(SupportItem.CES) || verElement.getMetaLightNE().isSupported(SupportItem.EXTCLOCK_SDU) ||  verElement.getMetaLightNE().getIProductSupport().isModel69xxES()))
                logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount());
                // An element that qualifies for none of the three features disables the whole NE2
                // combo, even when NE2 already lists other elements.
                if(!verElement.getMetaLightNE().isSupported(SupportItem.CES) && !verElement.getMetaLightNE().isSupported(SupportItem.EXTCLOCK_SDU) &&  !verElement.getMetaLightNE().getIProductSupport().isModel69xxES())
                logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);

        }
        // Only an empty selection is defaulted, so selections the user already made survive a
        // login.
        if (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() == null && logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0)
            logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
        if( logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null){
            // NE2 prefers index 1 so that it differs from NE1's default of index 0, and falls back
            // to index 0 when only one TID is listed.
            if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1)
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(1);
            else if(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0)
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
        }
    }

    /**
     * The key is converted to the TID form the lists store. JComboBox.removeItem ignores an item
     * that is not present, so removing from both lists is harmless when only one holds it.
     */
    public void removeNeFromCombobox(String key) {
        String tid = GlobalResources.convertNeKeyToTid(key);
        logicalViewPanel.getPanelNe1().getComboBoxNE().removeItem(tid);
        logicalViewPanel.getPanelNe2().getComboBoxNE().removeItem(tid);
    }


    /**
     * Chooses between a full rebuild (true) and the removal branch (false) in
     * addNesElementsToCombo. connectionStatusChanged sets it and always resets it to true
     * afterwards.
     */
    protected boolean isNewNELoggedIn = true;
    /**
     * Key of the element from the status event being handled; it is reset to the empty string once
     * the event is done.
     */
    protected String neKey = "";

    /**
     * The in-progress flag is set for the rebuild and cleared before the NE2 selection and enable
     * logic run. NE1's selection is saved before both lists are cleared, so it can be restored by
     * its string value afterwards.
     */
    public void addNesElementsToCombo() {
        logicalViewPanel.setIsInProgress(true);
        Object tempKey = logicalViewPanel.getPanelNe1().getSelectedNE();
        logicalViewPanel.getPanelNe1().getComboBoxNE().removeAllItems();
        logicalViewPanel.getPanelNe2().getComboBoxNE().removeAllItems();
        if (isNewNELoggedIn) {
            // Both lists receive the same qualifying TIDs in tree order. count and countNe2
            // advance under the same condition, so they stay equal.
            IVersionNetworkElement[] verEelemtns = GlobalResources.getAllElementsOnTree();
            if (verEelemtns != null) {
                int count = 0, countNe2 = 0;
                for (int i = 0; i < verEelemtns.length; i++) {
                    IVersionNetworkElement verElement = verEelemtns[i];
                    if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null &&
                            ( verElement.getMetaLightNE().isSupported(SupportItem.CES) || verElement.getMetaLightNE().isSupported(SupportItem.EXTCLOCK_SDU) ||  verElement.getMetaLightNE().getIProductSupport().isModel69xxES())) {
                        logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), count);
                        count++;
                    }
                    if (verElement != null && verElement.getAttached() != null && verElement.getMetaLightNE() != null &&
                            (verElement.getMetaLightNE().isSupported(SupportItem.CES) || verElement.getMetaLightNE().isSupported(SupportItem.EXTCLOCK_SDU) ||  verElement.getMetaLightNE().getIProductSupport().isModel69xxES())) {
                        logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
                        logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), countNe2);
                        countNe2++;
                    }
                }
            }
            // The saved NE1 choice wins. Otherwise the first entry is chosen, which fires the NE1
            // handler and loads its ports.
            if (tempKey != null)
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(tempKey.toString());
            else if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0)
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
        } else {
            // Removal path: finds the disconnected element's TID position by converting neKey to a
            // TID.
            int ne = logicalViewPanel.getPanelNe1().getComboBoxNE().indexOf(GlobalResources.convertNeKeyToTid(neKey));
            if (logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(ne))
                logicalViewPanel.getPanelNe1().getComboBoxNE().removeItemAt(ne);
            if (logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(ne))
                logicalViewPanel.getPanelNe2().getComboBoxNE().removeItemAt(ne);
            // When NE1 is left with no entries, the top frame switches to the physical tab and
            // disables tabs 1 and 2 through setTabEnabled(false, 1, 2).
            if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0)
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
            else {
                GlobalResources.getComTopFrame().selectPhysicalTab();
                GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);
            }
        }
        logicalViewPanel.setIsInProgress(false);
        // NE2 is disabled when it lists nothing, so it is enabled only while at least one TID is
        // present.
        if ( logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) {
            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);
        }
        else{
            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
            // An empty string means the tree selection is missing or is the first element, so NE 2
            // uses the second list entry, or the first when only one is listed. Otherwise it
            // follows the NE chosen in the tree.
            if(getSelectedNEFromTree().equals(""))
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(
                        logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1 ? 1 : 0);
            else
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(getSelectedNEFromTree());
        }

        // When NE2 has a selection, panel components are enabled from isBPL32Port only if the
        // model knows that TID and it has a MetaLight NE; otherwise this step is skipped. With no
        // NE2 selection, they are enabled from isBPL32Port directly.
        if(logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null){
           if(model.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()) != null){
               IMetaLightNE ne = model.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()).getMetaLightNE();
               if(ne != null){
                    logicalViewPanel.setComponentsEnable(isBPL32Port());
               }
           }
        }
        else
            logicalViewPanel.setComponentsEnable(isBPL32Port());


        // With nothing selected in NE2, its panel is greyed out and the subclass clears NE 2's
        // values through clearValues(2).
        if( logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null){
             logicalViewPanel.setPanelN2GreyOut(false, false, false);
             clearValues(2);
        }
        // Runs last so that its fixed disabling of the VLAN and single-entry port combos overrides
        // any enabling done above.
        setEnableComponents();
    }

    /**
     * Returns the TID of the element selected in the tree. It returns an empty string when there
     * is no selection or when the selection is the first tree element, and in that case it sets
     * isSelectedVerIsCO to true. The selection comes from the dalmetro GlobalResources, and the
     * first element key comes from the talnoTec one.
     */
    private String getSelectedNEFromTree() {
        NetworkElement selectedNE = com.dalmetro.pcgui.GlobalResources.getSelectedNetworkElement();
        if (selectedNE != null && selectedNE.getVerNetworkElement() != null) {
            String key = selectedNE.getVerNetworkElement().getKey();
            isSelectedVerIsCO = GlobalResources.getFirstElemntkey().equals(key);
            if (!isSelectedVerIsCO)
                return GlobalResources.convertNeKeyToTid(key);
            else
                return "";
        }
        else
            return "";
    }

    /**
     * super runs first so that model is set before addNesElementsToCombo reads it. A null model
     * leaves the combo boxes as they are.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if(model == null)
            return;
        this.addNesElementsToCombo();
        this.setEnableComponents();
    }

    /**
     * The NE2 panel's grey-out flag is true only when NE2 lists more than one TID. The VLAN
     * combos, NE1's internal port and NE2's external port are always disabled, because the NE
     * handlers put only the single HSL 1 entry in those port lists.
     */
    public void setEnableComponents() {
        logicalViewPanel.setPanelN2GreyOut(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1, false, false);
        logicalViewPanel.getPanelNe1().setComboVlanEnable(false);
        logicalViewPanel.getPanelNe1().setEnabledComboIntPort(false);
        logicalViewPanel.getPanelNe2().setComboVlanEnable(false);
        logicalViewPanel.getPanelNe2().setEnabledComboExtPort(false);
    }



    public IMetaLightNE getMetaLightNE() {
        return model.getMetaLightNE();
    }

    /**
     * Returns the element's own VLAN object that has the same VID as the passed VLAN, looked up in
     * that element's VLAN set.
     */
    public IVLAN getSelectedVLAN(IVersionNetworkElement verElement, IVLAN vlan) {
        return verElement.getMetaLightNE().getIVLANSet().getVLAN(vlan.getVID());
    }

    // table 1 is the first NE; locate 0 is the external port, 1 the internal port
    public CAid getSelectedPort(int table, int locate) {
        // Any table value other than 1 selects NE2's panel.
        if (table == 1) {
            switch (locate) {
                case 0:
                    Object selectedObj = logicalViewPanel.getPanelNe1().getSelectedExtPort();
                    if (selectedObj != null)
                        return (CAid) selectedObj;
                    return null;
                case 1:
                    Object selectedIntObj = logicalViewPanel.getPanelNe1().getSelectedIntPort();
                    if (selectedIntObj != null)
                        return (CAid) selectedIntObj;
                    return null;
                default:
                    break;
            }
        } else {
            switch (locate) {
                case 0:
                    Object selectedObj = logicalViewPanel.getPanelNe2().getSelectedExtPort();
                    if (selectedObj != null)
                        return (CAid) selectedObj;
                    return null;
                case 1:
                    Object selectedIntObj = logicalViewPanel.getPanelNe2().getSelectedIntPort();
                    if (selectedIntObj != null)
                        return (CAid) selectedIntObj;
                    return null;
                default:
                    break;
            }
        }
        // A locate value other than 0 or 1 falls through to here for either table and returns
        // NE1's internal port.
        Object selected = logicalViewPanel.getPanelNe1().getSelectedIntPort();
        if (selected != null)
            return (CAid) selected;
        return null;
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
    }

    /**
     * Returns the raw selected item, which is the TID string inserted into the list, or null.
     */
    public Object getSelectedNE1() {
        return logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
    }

    public Object getSelectedNE2() {
        return logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();
    }

    /**
     * Both port lists are cleared before the early returns, so ports from the previously chosen NE
     * never remain. Those early returns also skip setNE1Values.
     */
    protected void comboBoxNE1_actionPerformed() {
        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
        if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() == 0 || model == null)
            return;

        // This local shadows the field and needs the model to be a MultiNeDSx1ConnectionTreeModel,
        // otherwise the cast throws.
        MultiNeDSx1ConnectionTreeModel model = ((MultiNeDSx1ConnectionTreeModel) this.model);
        if (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() != null) {
            String neTid = logicalViewPanel.getPanelNe1().getSelectedNE().toString();
            if(!model.isKeyExist(neTid))
                return;
            IMetaLightNE ne = model.getNE(neTid).getMetaLightNE();
            if (ne != null) {
                // External ports are listed CES port by DSx1 port. Example: 2 CES ports with 4
                // DSx1 ports each give 8 AIDs, ordered (1,1), (1,2), and so on up to (2,4).
                if(ne.isSupported(SupportItem.CES)){
                    for(int i =1;i<=ne.getCESPortCount();i++)
                        for(int j =1;j<=ne.getDSx1PortCount();j++)
                            logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(ne.getIDSx1Port(i, j).getAid());
                    logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
                }
                // For a 69xxES model, Ethernet port AIDs are appended after any DSx1 entries, and
                // index 0 is selected again.
                if(ne.getIProductSupport().isModel69xxES()){
                    for(int i =1;i<=ne.getEthPortCount();i++)
                        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(ne.getIEthernetPort(i).getAid());
                    logicalViewPanel.getPanelNe1().setSelectedExtPortIndex(0);
                }
                // The internal side always holds only HSL 1, and the combo is then disabled
                // because there is nothing to choose.
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addItem(ne.getIHSL(1).getAid());
                logicalViewPanel.getPanelNe1().setSelectedIntPortIndex(0);
                logicalViewPanel.getPanelNe1().setEnabledComboIntPort(false);
            }
            // The icon is updated even when ne is null, in which case null is passed to the
            // LogicalView NE type checks.
            logicalViewPanel.getPanelNe1().setIconModel(model.getNEModel(neTid),isBPL32Port(),LogicalView.isNeCO(ne), LogicalView.isNeCPE(ne));
        }
        this.setNE1Values();
        this.setEnableComponents();
    }

    /**
     * Mirrors the NE1 handler with the sides swapped: DSx1 AIDs go into NE2's internal list and
     * HSL 1 into its external list. Ethernet ports are not added here.
     */
    protected void comboBoxNE2_actionPerformed() {
        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();
        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0 || model == null)
            return;
        MultiNeDSx1ConnectionTreeModel model = ((MultiNeDSx1ConnectionTreeModel) this.model);
        if (logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
            String neTid = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
            if (!model.isKeyExist(neTid))
                return;
            IMetaLightNE ne = model.getNE(neTid).getMetaLightNE();
            if (ne != null) {
                if (ne.isSupported(SupportItem.CES)) {
                    for (int i = 1; i <= ne.getCESPortCount(); i++)
                        for (int j = 1; j <= ne.getDSx1PortCount(); j++)
                            logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addItem(ne.getIDSx1Port(i, j).getAid());
                    logicalViewPanel.getPanelNe2().setSelectedIntPortIndex(0);
                }
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addItem(ne.getIHSL(1).getAid());
                logicalViewPanel.getPanelNe2().setSelectedExtPortIndex(0);
                logicalViewPanel.getPanelNe2().setEnabledComboIntPort(false);
            }
            logicalViewPanel.getPanelNe2().setIconModel(model.getNEModel(neTid), isBPL32Port(), LogicalView.isNeCO(ne), LogicalView.isNeCPE(ne));
        }

        this.setNE2Values();
        this.setEnableComponents();
    }

    protected abstract int getSelectedTab();

    /**
     * Counts only NE1's list. Both lists are filled from the same elements during a full rebuild.
     */
    protected int getNEsCount() {
        return logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount();
    }

    /**
     * Returns false when the model's NE supports MLxx_CARD or its BPL card type is CHS1000_19,
     * CHS1000_19MT or CHS2000_19, and true for any other card. Any exception, such as a missing
     * model or BPL, also gives false.
     */
    protected boolean isBPL32Port() {
        try {
            if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) ||
                    model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19) || model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19MT) || model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS2000_19))
                return false;
            else
                return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Called with 2 to reset NE 2's values when NE2 has no selection.
     */
    protected abstract void clearValues(int ne);

    protected abstract void setNE1Values();

    protected void comboBoxNE1VLAN_actionPerformed(){
    }

    protected abstract void setNE1VLANValues();

    /**
     * An empty list disables the combo and skips the subclass setter. This happens right after the
     * NE1 handler clears the list, and adding ports re-enables it.
     */
    protected void comboBoxNE1ExtPort_actionPerformed(ActionEvent e) {
        if(logicalViewPanel.getPanelNe1().getComboExtPortItemCount() == 0) {
            logicalViewPanel.getPanelNe1().setEnabledComboExtPort(false);
            return;
        }
        logicalViewPanel.getPanelNe1().setEnabledComboExtPort(true);

        setNE1ExtPortValues();
    }

    protected abstract void setNE1ExtPortValues();

    /**
     * No action is taken; NE1's internal list holds only the fixed HSL entry and is kept disabled.
     */
    protected void comboBoxNE1IntPort_actionPerformed() {
    }

    protected abstract void setNE1IntPortValues();

    protected abstract void clearValues(int ne, int port);

    protected abstract void setNE2Values();

    protected void comboBoxNE2VLAN_actionPerformed(){
    }

    protected abstract void setNE2VLANValues();

    /**
     * The NE2 counterpart of the NE1 external-port handler, because NE2's DSx1 ports sit in its
     * internal list.
     */
    protected void comboBoxNE2IntPort_actionPerformed(){
        if (logicalViewPanel.getPanelNe2().getComboIntPortItemCount() == 0) {
            logicalViewPanel.getPanelNe2().setEnabledComboIntPort(false);
            return;
        }
        logicalViewPanel.getPanelNe2().setEnabledComboIntPort(true);
        setNE2IntPortValues();
    }
    protected  abstract void setNE2IntPortValues();
    /**
     * No action is taken; NE2's external list holds only the fixed HSL entry.
     */
    protected void comboBoxNE2ExtPort_actionPerformed(){}

    protected abstract void setNE2ExtPortValues();

    /**
     * This method is called when the state of the connection changes.
     * The event object specifies the changed connection.
     *
     * @param event The event object
     */
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        DebugUtil.println("DSX1LogicalView ----------- connectionStatusChanged: "+event.getNetworkElement().getKey()+" "+event.toString());
        // Events change the lists only while the view is visible. A change to LOGGED_IN adds the
        // element, and a change away from LOGGED_IN removes it. A change between two other
        // statuses does nothing.
        if(isVisible()){
        if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
            isNewNELoggedIn = true;
            neKey = event.getNetworkElement().getKey();
            addNeToCombobox(event.getNetworkElement().getKey());

        } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
            isNewNELoggedIn = false;
            neKey = event.getNetworkElement().getKey();
            removeNeFromCombobox(event.getNetworkElement().getKey());
            // The disconnect notice is shown only when the logical tab is displayed, and the
            // localized pattern is formatted with neKey as its argument.
            if(GlobalResources.getComTopFrame().isLogicalTabShown())
                MessageDialog.showNotificationDialog(this, MessageFormat.format(GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"), neKey));
        }
      }
        // Runs whether or not the view is visible, so the login flag and key describe an event
        // only while it is being handled.
        isNewNELoggedIn = true;
        neKey = "";
    }



    ////////////////////////////INNER CLASS//////////////////////////////


    class VLANsValueListCellRenderer implements ListCellRenderer {
        /**
         * Provides the standard colors and border for each cell; its text is then replaced below.
         */
        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        /**
         * A VLAN whose type value equals that of MGMT, M, PWE or P shows its VID followed by the
         * type value in parentheses. Other VLAN types, or a missing type, use the VLAN's toString,
         * and non-VLAN values use their own toString. A null value leaves the text null.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String theText = null;
            JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value,
                    index, isSelected, cellHasFocus);
            if (value != null) {
                if (value instanceof IVLAN) {
                    if (((IVLAN) value).getType() != null && ((IVLAN) value).getType().getValue() != null){
                        if (((IVLAN) value).getType().getValue().equals(VLANType.MGMT.getValue()) || ((IVLAN) value).getType().getValue().equals(VLANType.M.getValue()))
                            theText = ((IVLAN) value).getVID() + " (" + ((IVLAN) value).getType().getValue() + ")";
                        else if (((IVLAN) value).getType().getValue().equals(VLANType.PWE.getValue()) || ((IVLAN) value).getType().getValue().equals(VLANType.P.getValue()))
                                theText = ((IVLAN) value).getVID() + " (" + ((IVLAN) value).getType().getValue() + ")";
                    else
                    theText = ((IVLAN) value).toString();
                    }
                    else
                        theText = ((IVLAN) value).toString();
                }
                else
                    theText = value.toString();
            }
            renderer.setText(theText);
            return renderer;
        }
    }

    /**
     * Paints the list's selection colors and puts the selected row's text into the list tooltip;
     * an index of -1 (the combo's display area) sets no tooltip.
     */
    class MyComboBoxRenderer extends BasicComboBoxRenderer {

        public MyComboBoxRenderer() {
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (-1 < index)
                    list.setToolTipText(value.toString());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // AIDPrefix values are shown through their localized string. Because instanceof is
            // false for null, a null value reaches the else branch and shows empty text.
            if (value instanceof AIDPrefix) {
                setText((value == null) ? "" : GlobalResources.getLocalString(value));
            }
            else
                setText((value == null) ? "" : value.toString());

            setFont(list.getFont());
            return this;
        }
    }
}
