/*
 * Provides a Swing configuration view that pairs two network elements, NE1 and NE2, for a DSx1
 * connection, with one pane per element taken from a shared Logical2NEViewPanel. Both NE combo
 * boxes list the TIDs of attached elements that support CES. Picking an element refills that
 * pane's port combo boxes from its MetaLight data and then calls the abstract setNE1Values or
 * setNE2Values hook, which subclasses implement. Connection status events add an element's TID
 * when it logs in and remove it when it leaves the logged-in state, but only while the view is
 * visible. The isNewNELoggedIn and neKey fields hold the current event's state while
 * connectionStatusChanged runs, and are set back to true and an empty string when it returns.
 */
package com.belreNex.pcgui.view.config;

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
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.Logical2NEViewPanel;
import com.belreNex.pcgui.comp.NeViewPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.belreNex.pcgui.model.config.LogicalResource;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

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
 *   Logical view of a DSx1 connection between two network elements.
 */
public abstract class DSX1LogicalView extends ConfigView implements ConnectionStatusListener {
    public static final int DEVICES_COUNT=2;
    
    /** The grid bag layout1. */
    public GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    /** The logical view panel. */
    protected Logical2NEViewPanel logicalViewPanel = new Logical2NEViewPanel();
    
    /** The is selected ver is co. */
    public boolean  isSelectedVerIsCO = false;
    
    /** The is init. */
    protected boolean isInit = false;
    
    /** The is new ne logged in. */
    protected boolean isNewNELoggedIn = true;
    
    /** The ne key. */
    protected String neKey="";

    /**
     * Instantiates a new Logical DSx1 view.
     *
     * @param type the view type 
     */
    public DSX1LogicalView(ConfigViewTypeSpecifier type) {
        // The ConfigView superclass is built first, so the model and view type exist before any
        // panel wiring runs.
        super(type);
        try {
            // jbInit runs before isInit is set, so isInit stays false only if jbInit throws;
            // refreshFromModel relies on that flag.
            jbInit();
            isInit = true;
            // Both panes get the same VLAN renderer, so VLAN entries show their VID with a type
            // suffix instead of the raw toString text.
            logicalViewPanel.getPanelNe1().setComboxVLANRenderer(new VLANsValueListCellRenderer());
            logicalViewPanel.getPanelNe2().setComboxVLANRenderer(new VLANsValueListCellRenderer());
            // The shared two-NE panel also has a note label, an auto check box and an EVC combo
            // box; this view hides all three.
            logicalViewPanel.setLabelNoteVisible(false);
            logicalViewPanel.setAutoCheckBoxVisible(false);
            logicalViewPanel.setComboBoxEvcVisible(false);
        } catch (Exception e) {
            // A failure is only printed, so construction still completes and the view can be left
            // partly wired.
            e.printStackTrace();
        }
    }

    /**
     * Component initialization.
     *
     * @throws Exception the exception
     */
    public void jbInit() throws Exception {
        // Sets the layout and the background colour from the dialog window resource before the
        // pane labels and listeners are added.
        this.setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        logicalViewPanel.getPanelNe1().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));
        logicalViewPanel.getPanelNe2().setLabelNEText(GlobalResources.getLocalString("LogicalConnectionView.label.TID"));
        // Each NE combo box drives a rebuild of its own pane's port lists; NE1 uses the handler
        // below and NE2 uses comboBoxNE2_actionPerformed.
        logicalViewPanel.getPanelNe1().getComboBoxNE().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        comboBoxNE1_actionPerformed();
                    }
                }
        );
        logicalViewPanel.getPanelNe2().getComboBoxNE().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        comboBoxNE2_actionPerformed();
                    }
                }
        );
        // Of the four port listeners, only NE1's external-port handler and NE2's internal-port
        // handler do any work here; they watch the DSx1 port lists, because the sides are swapped
        // between the panes.
        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        comboBoxNE1ExtPort_actionPerformed(e);
                    }
                }
        );
        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        comboBoxNE1IntPort_actionPerformed();
                    }
                }
        );
        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        comboBoxNE2IntPort_actionPerformed();
                    }
                }
        );
        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        comboBoxNE2ExtPort_actionPerformed();
                    }
                }
        );    
    }
    
    /**
     * Subclass hooks: clearValues(2) runs when NE2 has no selection, the setNE1Values and
     * setNE2Values hooks run after a pane's port lists are rebuilt, and the port hooks run when
     * the DSx1 port combo of a pane changes.
     */
    protected abstract void clearValues(int ne);
    protected abstract void clearValues(int ne, int vlan);
    protected abstract int getSelectedTab();
    protected abstract void setNE1Values();
    protected abstract void setNE1VLANValues();
    protected abstract void setNE1ExtPortValues();
    protected abstract void setNE1IntPortValues();

    /**
     * Mirror of the NE1 hooks for the second pane; the VLAN, NE1 internal-port and NE2
     * external-port hooks are not called from this class.
     */
    protected abstract void setNE2Values();
    protected abstract void setNE2VLANValues();
    protected abstract void setNE2ExtPortValues();
    protected abstract void setNE2IntPortValues();
    
    /**
     * Gets the logical view panel.
     *
     * @return the logical view panel
     */
    public Logical2NEViewPanel getLogicalViewPanel() {
        return logicalViewPanel;
    }

    /**
     * Gets the panel ne1.
     *
     * @return the panel ne1
     */
    public NeViewPanel getPanelNe1() {
        return logicalViewPanel.getPanelNe1();
    }

    /**
     * Gets the panel ne2.
     *
     * @return the panel ne2
     */
    public NeViewPanel getPanelNe2() {
        return logicalViewPanel.getPanelNe2();
    }
    
    /**
     * Refresh from model.
     */
    public void refreshFromModel() {
        // After a successful constructor, isInit is true, so the call below is skipped and only
        // the superclass refresh happens.
        super.refreshFromModel();
        if (!isInit) {
            refresh(false);
        }
    }

    /**
     * Refresh.
     *
     * @param onlyNe2 the only ne2
     */
    public void refresh(boolean onlyNe2) {
        // Restores one pane from LogicalResource: the left TID goes into NE1 when one is stored,
        // otherwise the right TID goes into NE2; nothing happens without a model.
        if (getModel() != null ) {
            if (LogicalResource.getInstance().getLeftTID() == null){
                logicalViewPanel.getPanelNe2().setSelectedNE(LogicalResource.getInstance().getRightTID());
            }else{
                logicalViewPanel.getPanelNe1().setSelectedNE(LogicalResource.getInstance().getLeftTID());
            }
        }
    }
        
    /**
     * Add ne to combobox.
     *
     * @param key the key
     */
    public void addNeToCombobox(String key) {
        // The key is resolved through GlobalResources; a null result skips both insert blocks, and
        // the method only re-applies default selections.
        IVersionNetworkElement verElement = GlobalResources.getNE(key);
        String tempNe2 = null;
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() !=null){
            tempNe2 = (String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();
        }
        // NE1 gets the TID appended only when the element is attached, has a MetaLight NE,
        // supports CES and is not listed yet, so repeated login events add no duplicates.
        if ( (verElement != null) && (verElement.getAttached() != null) && 
                (verElement.getMetaLightNE() != null) && 
                (!(logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID()))) && 
                (verElement.getMetaLightNE().isSupported(SupportItem.CES)) ) {
            logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(),
                    logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount());            
        }
        // NE2 is enabled for any attached element with a MetaLight NE, even before the CES check
        // below.
        if ( (verElement != null) && (verElement.getAttached() != null) && (verElement.getMetaLightNE() != null)) {
            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
            
            // Keeps NE1's first entry at index 0 of NE2 as well, so both lists start with the same
            // element.
            if ( (!(logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0)))) &&
                    (verElement.getMetaLightNE().isSupported(SupportItem.CES))) {
                logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(logicalViewPanel.getPanelNe1().getComboBoxNE().getItemAt(0), 0);
            }
            
            // Appends the new TID to NE2 under the same duplicate and CES rules as NE1.
            if ( (!(logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(verElement.getMetaLightNE().getTID() ) )) && 
                (verElement.getMetaLightNE().isSupported(SupportItem.CES)) ) {
                logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(),
                        logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount());            
            }
            // An element without CES support disables the whole NE2 combo box, even when earlier
            // CES elements are already listed there.
            if (!verElement.getMetaLightNE().isSupported(SupportItem.CES)) {
                logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);
            }
        }
        // NE1 defaults to its first entry only when nothing is selected, so an existing choice
        // survives a login event.
        if ( (logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() == null) && (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0) ) {            
            logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
        }
        // NE2 defaults to index 1 so it differs from NE1's index-0 entry; for example, with NE2 =
        // [A, B] and no selection, B is chosen, and with only [A], A is chosen.
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null ) {
            if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1) {
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(1);
            } else if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 0) {
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(0);
            }
        }        
    }
    
    
    /**
     * Removes the ne from combobox.
     *
     * @param key the key
     */
    public void removeNeFromCombobox(String key) {
        // The combo boxes hold TIDs, not keys, so the key is converted first; removeItem is called
        // on both lists.
        String tid = GlobalResources.convertNeKeyToTid(key);
        logicalViewPanel.getPanelNe1().getComboBoxNE().removeItem(tid);      
        logicalViewPanel.getPanelNe2().getComboBoxNE().removeItem(tid);      
    }
    
    /**
     * Adds the nes elements to combo.
     */
    public void addNesElementsToCombo()
    {    
        // The panel's item-selected marker is held at -2 for the rebuild and set to -1 once the
        // lists are refilled.
        logicalViewPanel.setItemSelected(-2);
        // NE1's current choice is saved before the lists are cleared, so it can be selected again
        // after the rebuild.
        Object tempKey = logicalViewPanel.getPanelNe1().getSelectedNE();
        logicalViewPanel.getPanelNe1().getComboBoxNE().removeAllItems();
        logicalViewPanel.getPanelNe2().getComboBoxNE().removeAllItems();
        if (isNewNELoggedIn) {
            IVersionNetworkElement[] verEelemtns = GlobalResources.getAllElementsOnTree();
            if (verEelemtns != null) {
                int count = 0;
                int countNe2=0;
                // Both lists are filled with the same filtered TIDs in tree order; count and
                // countNe2 always equal the current list size, so each insert appends.
                for (int i=0; i < verEelemtns.length; i++) {
                    IVersionNetworkElement verElement = verEelemtns[i];                    
                    
                    if ((verElement != null) && (verElement.getAttached() != null) && 
                            (verElement.getMetaLightNE() !=null) &&  (verElement.getMetaLightNE().isSupported(SupportItem.CES))) {
                        logicalViewPanel.getPanelNe1().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), count);
                        count++;
                    }
                    if ((verElement != null) && (verElement.getAttached() != null) && 
                            (verElement.getMetaLightNE() !=null) &&  (verElement.getMetaLightNE().isSupported(SupportItem.CES))) {
                            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
                            logicalViewPanel.getPanelNe2().getComboBoxNE().insertItemAt(verElement.getMetaLightNE().getTID(), countNe2);
                            countNe2++;
                    }
                }
            }
            // The saved NE1 choice is restored by its text. Without one, the first entry is used.
            if (tempKey != null) {
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedItem(tempKey.toString());
            } else if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0) {
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);                
            }
        }else{            
            // Reached when isNewNELoggedIn is false, that is, a rebuild during a logout; both
            // lists were just emptied above and nothing is added back.
            int ne = logicalViewPanel.getPanelNe1().getComboBoxNE().indexOf(GlobalResources.convertNeKeyToTid(neKey));
            if (logicalViewPanel.getPanelNe1().getComboBoxNE().containsValue(ne)) {                
                logicalViewPanel.getPanelNe1().getComboBoxNE().removeItemAt(ne);
            }
            if (logicalViewPanel.getPanelNe2().getComboBoxNE().containsValue(ne)) {                
                logicalViewPanel.getPanelNe2().getComboBoxNE().removeItemAt(ne);
            }
            // When NE1 has no entries left, the top frame switches to the physical tab and
            // setTabEnabled(false, 1, 2) is called instead of selecting an element.
            if (logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() > 0) {                
                logicalViewPanel.getPanelNe1().getComboBoxNE().setSelectedIndex(0);
            } else {
                GlobalResources.getComTopFrame().selectPhysicalTab();
                GlobalResources.getComTopFrame().setTabEnabled(false, 1, 2);
            }
        }
        logicalViewPanel.setItemSelected(-1);

        // An empty NE2 list is disabled. Otherwise it is enabled and a selection is chosen below.
        if (logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) {            
            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(false);                
        } else {
            logicalViewPanel.getPanelNe2().getComboBoxNE().setEnabled(true);
            // An empty string means either that nothing is selected in the tree or that the tree
            // selection is the first element (the CO). In both cases NE2 falls back to index 1,
            // the second NE in the list, or to index 0 when only one NE is listed.
            if (getSelectedNEFromTree().equals("")) {
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedIndex(
                        logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1 ? 1 : 0);                
            } else {
                // Otherwise NE2 selects the TID of the element chosen in the tree, as returned by
                // getSelectedNEFromTree.
                logicalViewPanel.getPanelNe2().getComboBoxNE().setSelectedItem(getSelectedNEFromTree());                
            }
        }
        if(logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() != null) {           
            // Both branches pass isBPL32Port(), which reads the model's own NE and not the NE2
            // selection. The call is skipped when the NE2 TID has no model entry or no MetaLight
            // NE.
            if(model.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()) != null) {
                    IMetaLightNE ne = model.getNE((String) logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem()).getMetaLightNE();
                    if (ne != null) {
                        if (GlobalResources.getFirstElemntkey().equals(ne.getNEKey())) {
                            logicalViewPanel.setComponentsEnable(isBPL32Port() );
                        } else {
                            logicalViewPanel.setComponentsEnable(isBPL32Port());
                        }
                    }
            }
        } else {
            logicalViewPanel.setComponentsEnable( isBPL32Port());
        }
        // With nothing selected in NE2, pane 2 is greyed out through setPanelN2GreyOut(false,
        // false, false) and its values are cleared through the subclass hook.
        if(logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem() == null) {
            logicalViewPanel.setPanelN2GreyOut(false, false, false);
            clearValues(2);
        }
        // This runs last, so its enable and grey-out settings override those made earlier in the
        // rebuild.
        setEnableComponents();
    } 
    
    /**
     * Gets the selected ne from tree.
     *
     * @return the selected ne from tree
     */
    private String getSelectedNEFromTree() {
         // Reads the tree selection from the com.dalmetro GlobalResources class, not the imported
         // belreNex one. As a side effect it updates isSelectedVerIsCO.
         NetworkElement selectedNE = com.dalmetro.pcgui.GlobalResources.getSelectedNetworkElement();
         if ((selectedNE != null) && (selectedNE.getVerNetworkElement() != null)) {
             String key = selectedNE.getVerNetworkElement().getKey();
             // The element is treated as the CO when its key equals the first element key; in that
             // case an empty string is returned, the same as when nothing is selected.
             isSelectedVerIsCO = GlobalResources.getFirstElemntkey().equals(key);
             if (!isSelectedVerIsCO) {
                 return GlobalResources.convertNeKeyToTid(key);
             } else {
                 return "";
             }
         } else {
             return "";
         }         
    }

    /**
     * Sets the model object.
     *
     * @param model the new model object
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model stops here, after the superclass has stored it, because the rebuild below
        // looks up NEs in the model.
        if (model == null) return;
        addNesElementsToCombo();
        setEnableComponents();
    }

    /**
     * Sets the enable components.
     */
    public void setEnableComponents() {
        // The first grey-out flag is true only when NE2 lists two or more entries; one entry gives
        // false.
        logicalViewPanel.setPanelN2GreyOut(logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1 , false, false);
        // Both VLAN combos are locked, together with the single-HSL side of each pane: NE1's
        // internal port and NE2's external port. Only the DSx1 port lists stay selectable.
        logicalViewPanel.getPanelNe1().getComboBoxNEVLAN().setEnabled(false);
        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
        logicalViewPanel.getPanelNe2().getComboBoxNEVLAN().setEnabled(false);
        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
    }
    
    /**
     * Gets the meta light ne.
     *
     * @return the meta light ne
     */
    public IMetaLightNE getMetaLightNE() {
        return model.getMetaLightNE();
    }

    /**
     * Gets the selected vlan.
     *
     * @param verElement the ver element
     * @param vlan the vlan
     * @return the selected vlan
     */
    public IVLAN getSelectedVLAN(IVersionNetworkElement verElement, IVLAN vlan) {
        // Looks up the same VID in the given element's own VLAN set, so the returned object
        // belongs to that element. verElement must have a MetaLight NE.
        return verElement.getMetaLightNE().getIVLANSet().getVLAN(vlan.getVID());
    }

    /**
     * Gets the selected port.
     *
     * @param part the part
     * @param side the side
     * @return the selected port
     */
    public CAid getSelectedPort(int part, int side) {
        // A part of 1 selects NE1 and any other part selects NE2; side 0 is the external port and
        // side 1 the internal port.
        if(part == 1){
            switch (side){
                case 0:
                    return (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem() != null) ? 
                    (CAid) logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getSelectedItem() : null;
                case 1:
                    return (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem() != null) ?
                    (CAid) logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem() : null;
            }
        } else{
            switch (side){
                case 0:
                    return (logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem() != null) ?
                     (CAid) logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().getSelectedItem() : null;
                case 1:
                    return (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getSelectedItem() != null) ?
                     (CAid) logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getSelectedItem() :null;
            }
        }
        // Any side other than 0 or 1 falls through to NE1's internal port; for example,
        // getSelectedPort(2, 5) returns NE1's internal-port selection.
        return (logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem() != null) ?
                (CAid) logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().getSelectedItem() :null;   
    }
    
    /**
     * Sets the version support.
     *
     * @param ver the new version support
     */
    public void setVersionSupport(MLSupport ver) {        
    }

    /**
     * Gets the selected ne1.
     *
     * @return the selected ne1
     */
    public Object getSelectedNE1() {
        return logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem();
    }

    /**
     * Gets the selected ne2.
     *
     * @return the selected ne2
     */
    public Object getSelectedNE2() {
        return logicalViewPanel.getPanelNe2().getComboBoxNE().getSelectedItem();
    }
    
    /**
     * Re set ne1 combox box values
     */
    protected void comboBoxNE1_actionPerformed() 
    {
        // Both port lists are cleared before the early returns, so ports of a previously selected
        // element never remain.
        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().removeAllItems();
        logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().removeAllItems();
        if ((logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount() == 0) || this.model == null) {
            return;
        }
        // The cast requires the view's model to be a MultiNeDSx1ConnectionTreeModel; any other
        // model type throws ClassCastException here.
        MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) this.model;
                
        if(logicalViewPanel.getPanelNe1().getComboBoxNE().getSelectedItem() != null) {
            String neTid = logicalViewPanel.getPanelNe1().getSelectedNE().toString();
            // A TID unknown to the model returns without calling setNE1Values or
            // setEnableComponents.
            if(!model.isKeyExist(neTid)) return;
            IMetaLightNE ne = model.getNE(neTid).getMetaLightNE();
            if(ne != null) {
                if(ne.isSupported(SupportItem.CES))
                {
                    // Lists every DSx1 port on every CES port, with 1-based numbering; for
                    // example, 2 CES ports with 4 DSx1 ports each give 8 entries, ordered (1,1) to
                    // (1,4), then (2,1) to (2,4).
                    for(int i=1; i<= ne.getCESPortCount() ; i++)
                    {
                        for(int j = 1; j <= ne.getDSx1PortCount(); j++)
                        {
                            logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().addItem(ne.getIDSx1Port(i, j).getAid());
                        }
                    }            
                    logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setSelectedIndex(0);
                }

                // NE1's internal side always holds HSL 1 and is locked, so only the external DSx1
                // port can be chosen.
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().addItem(ne.getIHSL(1).getAid());                    
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setSelectedIndex(0);
                logicalViewPanel.getPanelNe1().getComboBoxNEIntPort().setEnabled(false);
            }
            logicalViewPanel.getPanelNe1().setIconModel(model.getNEModel(neTid),isBPL32Port(), LogicalView.isNeCO(ne),LogicalView.isNeCPE(ne));
        }
        // The subclass hook runs after the port lists are filled, then the enable state is applied
        // again.
        setNE1Values();
        setEnableComponents();
    }
    
    /**
     * Re set ne2 combox box values
     */
    protected void comboBoxNE2_actionPerformed() 
    {
        
        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().removeAllItems();        
        logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().removeAllItems();        
        if ((logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() == 0) || this.model == null) {
            return;
        }
        
        MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) this.model;
                    
        if(logicalViewPanel.getPanelNe2().getSelectedNE() != null) {
            String neTid = logicalViewPanel.getPanelNe2().getSelectedNE().toString();
            if(!model.isKeyExist(neTid)) return;
            IMetaLightNE ne = model.getNE(neTid).getMetaLightNE();
            if(ne != null){
                if(ne.isSupported(SupportItem.CES))
                {
                    for(int i=1; i<= ne.getCESPortCount(); i++)
                    {
                        for(int j=1; j<=ne.getDSx1PortCount(); j++)
                        {
                            // The sides are swapped relative to NE1: NE2's DSx1 ports go into the
                            // internal-port list and its HSL goes into the external-port list.
                            logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().addItem(ne.getIDSx1Port(i, j).getAid());
                        }
                    }
                    logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setSelectedIndex(0);
                }       
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().addItem(ne.getIHSL(1).getAid());                    
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setSelectedIndex(0);

                // NE2's external side is locked to HSL 1, just as NE1's internal side is.
                logicalViewPanel.getPanelNe2().getComboBoxNEExtPort().setEnabled(false);
            }
            logicalViewPanel.getPanelNe2().setIconModel(model.getNEModel(neTid),isBPL32Port(), LogicalView.isNeCO(ne),LogicalView.isNeCPE(ne));
        }        
        setNE2Values();
        setEnableComponents();
    }        
    
    /**
     * Re set ne1 vlan combobox
     */
    protected void comboBoxNE1VLAN_actionPerformed() 
    {   
    }

    /**
     * Re set ne2 vlan combobox
     */
    protected void comboBoxNE2VLAN_actionPerformed() 
    {        
    }

    /**
     * Gets the nEs count.
     *
     * @return the nEs count
     */
    protected int getNEsCount() {
        // Counts NE1's entries only; because both lists are filled with the same filter, this is
        // usually NE2's count as well.
        return logicalViewPanel.getPanelNe1().getComboBoxNE().getItemCount();
    }
    
    /**
     * Re set ne1 IntPort combos
     */
    protected void comboBoxNE1IntPort_actionPerformed()
    {        
    }
    
    /**
     * Re set ne1 ExtPort combobox
     */
    protected void comboBoxNE1ExtPort_actionPerformed(ActionEvent e) 
    {        
        // An empty NE1 external-port list is disabled and the subclass hook is skipped. Otherwise
        // the list is enabled before setNE1ExtPortValues runs.
        if (logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().getItemCount() == 0) {
            logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(false);
            return;
        }
        logicalViewPanel.getPanelNe1().getComboBoxNEExtPort().setEnabled(true);
        setNE1ExtPortValues();


    }
    
    /**
     * Re set ne2 IntPort combobox
     */
    protected void comboBoxNE2IntPort_actionPerformed()
    {        
        // Same rule for NE2's DSx1 list, which is its internal-port combo box.
        if (logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().getItemCount() == 0) {
            logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(false);
            return;
        }
        logicalViewPanel.getPanelNe2().getComboBoxNEIntPort().setEnabled(true);
        setNE2IntPortValues();
    }
    
    /**
     * Re set ne2 ExtPort combobox
     */
    protected void comboBoxNE2ExtPort_actionPerformed() 
    {
    }
    

    /**
     * Checks if is BP l32 port.
     *
     * @return true, if is BP l32 port
     */
    protected boolean isBPL32Port(){
        try {
            // Returns false when the model's NE supports MLxx_CARD or its BPL inventory is
            // CHS1000_19, CHS1000_19MT or CHS2000_19, and true for any other card. The MLxx_CARD
            // check short-circuits the BPL lookups.
            if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) || ((model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19)) || (model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS1000_19MT)) || (model.getMetaLightNE().getIBPL().getCTypeInventory().equals(CardType.CHS2000_19)) ) ) {
                return false;
            } else {
                return true;
            }    
        } catch(Exception e) {
            // Any exception, for example a null model or missing BPL data, is reported as false.
            return false;
        }
        
    }

    
    
    /**
     * The Class VLANsValueListCellRenderer.
     */
    class VLANsValueListCellRenderer implements ListCellRenderer {
    
        /** The default renderer. */
        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
        
        /**
         * Lets DefaultListCellRenderer set colours, borders and focus, then replaces only the
         * label text.
         */
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
         {
            String theText = null;
            JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value != null) {
                if (value instanceof IVLAN) {
                    if (((IVLAN)value).getType() != null && ((IVLAN)value).getType().getValue() != null) {
                        // MGMT, M, PWE and P VLAN types are shown as VID plus type value; for
                        // example, VID 100 with type value X renders as "100 (X)".
                        if (((IVLAN) value).getType().getValue().equals(VLANType.MGMT.getValue()) || 
                                ((IVLAN) value).getType().getValue().equals(VLANType.M.getValue())  ) {
                            theText = ((IVLAN) value).getVID()+" ("+((IVLAN) value).getType().getValue()+")";
                        } else if (((IVLAN) value).getType().getValue().equals(VLANType.PWE.getValue()) ||  
                                ((IVLAN) value).getType().getValue().equals(VLANType.P.getValue())) {
                            theText = ((IVLAN) value).getVID()+" ("+((IVLAN) value).getType().getValue()+")";
                        } else {
                            // Other VLAN types, and VLANs with no type or type value, fall back to
                            // the VLAN's own toString.
                            theText = ((IVLAN) value).toString();                        
                        }
                    } else {
                        theText = ((IVLAN) value).toString();
                    }
                } else {
                    theText = value.toString();
                }
            }
            // A null value leaves theText null, so the cell shows no text.
            renderer.setText(theText);
            return renderer;
        }
    }
    
    /**
     * The Class MyComboBoxRenderer.
     */
    class MyComboBoxRenderer extends BasicComboBoxRenderer {
        
        /**
         * Returns this one reused label for every row, setting its colours, text and font from the
         * list on each call.
         */
        public Component getListCellRendererComponent(
        		JList list, Object value, int index,
        		boolean isSelected, boolean cellHasFocus) {
        	if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                    // Swing passes index -1 for the combo's display area, so only rows in the
                    // popup set the list's tooltip.
                    if (-1 < index) {
                        list.setToolTipText(value.toString());
                    }
        	} else {
        		setBackground(list.getBackground());
        		setForeground(list.getForeground());
        	}
            // AIDPrefix values are shown as localized strings. Any other value uses its toString.
            if (value instanceof AIDPrefix) {
        		setText((value == null) ? "" : GlobalResources.getLocalString(value));
        	} else {
        		setText((value == null) ? "" : value.toString());
        	}
        	setFont(list.getFont());
        	return this;
    	}
    }   

    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        // The event is logged before the visibility check, so events that arrive while the view is
        // hidden are logged too.
        DebugUtil.println("DSX1LogicalView ----------- connectionStatusChanged: "+ event.getNetworkElement().getKey() + " "+event.toString());
        if (isVisible()) {
            // A new LOGGED_IN status adds the element. A move away from LOGGED_IN removes it; any
            // other transition changes nothing.
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                isNewNELoggedIn = true;
                neKey = event.getNetworkElement().getKey();
                addNeToCombobox(event.getNetworkElement().getKey());
            } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                isNewNELoggedIn = false;
                neKey = event.getNetworkElement().getKey();
                removeNeFromCombobox(event.getNetworkElement().getKey());                
                // The disconnect notice is shown only when the logical tab is displayed, and its
                // message is formatted with the element's key.
                if (GlobalResources.getComTopFrame().isLogicalTabShown() ) {
                    MessageDialog.showNotificationDialog(this, MessageFormat.format(
                            GlobalResources.getLocalString("LogicalConnectionView.Notification.NeDisconnected"), neKey));                    
                }
            }
        }
        // Reset after every event, including events ignored while hidden, so later rebuilds take
        // the login path with an empty key.
        isNewNELoggedIn = true;
        neKey = "";
    }
}
