/*
 * Swing dialog content for editing an existing CFM maintenance association (MA) across several
 * network elements, keyed by NE TID. getFromModel loads the model: the MA name (read-only), the
 * CCM interval, and the VLANs already tied to each NE, which go into the right list. It then fills
 * the NE combo box with the participating NEs. Choosing an NE fills the left list with that NE's
 * VLANs, and moving items between the lists updates cfmMAMap. That map is shared by the list
 * handlers, by validation (more than 16 entries per NE is an error) and by performEdit, which
 * pushes one edit per NE through its group NE.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.belreNex.mlenum.CCMInterval;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MultiCFMMaConfigDialogModel;
import com.belreNex.pcgui.view.MultiNeDialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Right-list items are two-element arrays {VLAN ID, NE TID}, so one list can show VLANs of several
 * NEs at once; left-list items are bare VLAN IDs of the NE currently selected.
 */
public class MultiCFMMAEditDialogContent extends MultiNeDialogContent {

    /**
     * The selected NE decides which VLANs the left list shows, and the NE under which VLANs moved
     * to the right list are stored in cfmMAMap.
     */
    private final DialogComboBox comboBoxNEs = new DialogComboBox();

    /**
     * Filled with four intervals in jbInit; its selection is never written to the model by this
     * class.
     */
    private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();
    /**
     * Read-only in edit mode; performEditPerNE parses its text with new Integer, so it must hold
     * digits whenever an edit runs.
     */
    private final DialogTextField textFieldMAName = new DialogTextField();
    /**
     * Hidden until initEditData finds product support reporting isTl1VerSupport_7_0andUp.
     */
    private final DialogPlainLabel labelMAType = new DialogPlainLabel();

    /**
     * Maps NE TID to that NE's chosen VLAN IDs as strings. It is the only source for validation
     * and for performEdit. A list may hold the AIDPrefix.NONE string as a placeholder for an NE
     * whose model value was not an Integer[], and a list left empty by removals stays in the map.
     */
    private final Map<String, ArrayList<String>> cfmMAMap =
            Collections.synchronizedMap(new HashMap<String, ArrayList<String>>());

    /**
     * Exceptions from building the UI are printed and not rethrown, so a failure leaves the dialog
     * only partly built.
     */
    public MultiCFMMAEditDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try
        {

            jbInit();
            this.getListsPanel().setRightListCellRenderer(new VLANsNEValueListCellRenderer());
            this.getListsPanel().setLeftListCellRenderer(new VLANsValueListCellRenderer());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fixed layout and wires the list buttons, the double-clicks and the NE combo box
     * to the handlers below; getFromModel later fills in the data.
     */
    private void jbInit() throws Exception {
        super.setPreferredSize(new Dimension(300, 340));
        final DialogPlainLabel labelNEs = new DialogPlainLabel();
        final DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
        final DialogPlainLabel labelMAName = new DialogPlainLabel();
        final DialogPlainLabel labelMANameRange = new DialogPlainLabel();
        final DialogPlainLabel labelMAVlans = new DialogPlainLabel();

        this.getListsPanel().setScrollLeftMinimumSize(new Dimension(110, 180));
        this.getListsPanel().setScrollRightMinimumSize(new Dimension(110, 180));

        this.getListsPanel().setScrollLeftPreferredSize(new Dimension(110, 180));
        this.getListsPanel().setScrollRightPreferredSize(new Dimension(110, 180));

        comboBoxNEs.setMinimumSize(new Dimension(180, 21));
        comboBoxNEs.setPreferredSize(new Dimension(180, 21));
        labelCCMInterval.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.CCMInterval"));
        labelNEs.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.NEs"));
        labelMAName.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MAName"));
        labelMAVlans.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.VLANs"));
        labelMANameRange.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MANameRange"));
        labelMAType.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MAType"));
        textFieldMAName.setColumns(4);
        // The IntegerDocument of size 4 backs the four-column field.
        textFieldMAName.setDocument(new IntegerDocument(4));
        labelMAType.setVisible(false);
        this.getListsPanel().setRightLabelText(GlobalResources.getLocalString("MultiCFMMADialogContent.SelectedVlans"));
        this.getListsPanel().setLeftLabelText(GlobalResources.getLocalString("MultiCFMMADialogContent.Vlans"));

        this.getListsPanel().getButtonLeft().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonLeftActionPerformed();
            }
        });
        this.getListsPanel().getButtonRight().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonRightActionPerformed();
            }
        });

        // A double-click on the left list does the same as the right-arrow button, and a
        // double-click on the right list the same as the left-arrow button.
        this.getListsPanel().getLeftList().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mev) {
                if (mev.getClickCount() == 2)
                    buttonRightActionPerformed();
            }
        });

        this.getListsPanel().getRightList().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mev) {
                if (mev.getClickCount() == 2)
                    buttonLeftActionPerformed();
            }
        });

        // Every selection change refills the left list for the newly selected NE.
        comboBoxNEs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboBoxNEsActionPerformed();
            }
        });

        super.setComponenetsOnGeneralPanel(labelMAName, 0, 0, 1, 0);
        super.setComponenetsOnGeneralPanel(textFieldMAName, 1, 0, 1, 2);
        super.setComponenetsOnGeneralPanel(labelMANameRange, 2, 0, 1, 0);

        super.setComponenetsOnGeneralPanel(labelMAType, 0, 2, 1, 0);

        super.setComponenetsOnGeneralPanel(labelNEs, 0, 1, 1, 0);
        super.setComponenetsOnGeneralPanel(comboBoxNEs, 1, 1, 1, 2);
        super.setComponenetsOnGeneralPanel(labelMAVlans, 0, 3, 1, 0);

        super.setComponenetsOnBottomPanel(labelCCMInterval, 0, 0, 1, 0);
        super.setComponenetsOnBottomPanel(comboBoxCCMInterval, 1, 0, 1, 0);

        // Only these four intervals are offered; initEditData may replace the default selection
        // with the model's interval.
        comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
        comboBoxCCMInterval.addItem(CCMInterval.SEC_10);
        comboBoxCCMInterval.addItem(CCMInterval.MIN_1);
        comboBoxCCMInterval.addItem(CCMInterval.MIN_10);
        comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());
    }

    /**
     * Order matters: initEditData clears the combo box and loads the VLANs first, then the combo
     * box is refilled. Only participating NEs for which isMAReachLimitPerNE returns false are
     * added. Example: participating {A, B, C} with B at its limit gives a combo box holding A and
     * C. An exception partway keeps the NEs added so far.
     */
    @Override
    public void getFromModel() {
        MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) this.model;
        initEditData(thisModel);
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        String[] particepateNes = thisModel.getCFMMAParticepateNEs();
        try
        {
            comboBoxNEs.removeAllItems();
            for (int i = 0; i < particepateNes.length; i++)
            {
                if (!cfm.isMAReachLimitPerNE(particepateNes[i], thisModel.getCFMDomain()))
                    comboBoxNEs.addItem(particepateNes[i]);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The CCM interval is matched by the string form of the model's value. If the model has no
     * associated-VLAN map, the method returns before disabling the interval combo box, so the
     * combo box then stays enabled.
     */
    private void initEditData(MultiCFMMaConfigDialogModel model) {
        try
        {
            comboBoxNEs.removeAllItems();
            if (model.getCfmMaCCMInterval() != null)
                comboBoxCCMInterval.setSelectedItem(CCMInterval.valueOf(model.getCfmMaCCMInterval().toString()));
            textFieldMAName.setText(model.getCfmMAName() != null ? model.getCfmMAName().toString() : "");
            textFieldMAName.setEnabled(false);
            if (model.getProductSupport().isTl1VerSupport_7_0andUp())
                labelMAType.setVisible(true);
            // The map goes from NE TID to either an Integer[] of VLAN IDs or some other value,
            // which addVLANsToRightList turns into a NONE placeholder.
            Map vlansMap = model.getAssociatedVlanToNE();
            if (vlansMap == null)
                return;
            addVLANsToRightList(vlansMap);
            comboBoxCCMInterval.setEnabled(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Get the object model class of this dialog content
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MultiCFMMaConfigDialogModel.class;
    }

    /**
     * No warning step and no optional step: needWarning is false, getOptionMessage is null and
     * performOptionalEdit does nothing.
     */
    @Override
    public boolean needWarning() {
        return false;
    }

    @Override
    public String getWarningMessage() {
        return super.getWarningMessage();
    }

    @Override
    public String getOptionMessage() {
        return null;
    }

    @Override
    public void performOptionalEdit() {
    }

    /**
     * True as soon as any NE's list holds more than 16 entries, placeholders included. Example: 17
     * VLANs chosen for one NE returns true, while 16 on each of several NEs returns false.
     */
    @Override
    public boolean hasInputErrors() {
        final Iterator<String> keys = cfmMAMap.keySet().iterator();
        while (keys.hasNext())
        {
            final String key = keys.next();
            final ArrayList<String> vlans = cfmMAMap.get(key);
            if (vlans.size() > 16)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Must use the same limit of 16 as hasInputErrors so that the message matches the check; when
     * no NE is over the limit, the parent's message is returned.
     */
    @Override
    public String getInputErrorMessage() {
        final Iterator<String> keys = cfmMAMap.keySet().iterator();
        while (keys.hasNext())
        {
            final String key = keys.next();
            final ArrayList<String> vlans = cfmMAMap.get(key);
            if (vlans.size() > 16)
            {
                return GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.TooManyVlans");
            }
        }
        return super.getInputErrorMessage();
    }

    /**
     * Focuses the right list, where the over-limit VLANs are shown, for each NE that exceeds 16
     * entries.
     */
    @Override
    public void setFocusOnErrorField() {
        final Iterator<String> keys = cfmMAMap.keySet().iterator();
        while (keys.hasNext())
        {
            final String key = keys.next();
            final ArrayList<String> vlans = cfmMAMap.get(key);
            if (vlans.size() > 16)
            {
                getListsPanel().getRightList().requestFocus();
            }
        }
    }

    /**
     * For each NE, looks up the MA with this name on the model's domain; NEs without that MA are
     * skipped. The single shared model is overwritten for every NE just before its
     * performEditIMetalight call, so each NE's values must be set immediately before that call.
     * The method returns true even when some NEs fail or are skipped.
     */
    private boolean performEditPerNE(String[] keys) {
        MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) this.model;
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        ICFMDomain tempDomain = thisModel.getCFMDomain();
        for (int i = 0; i < keys.length; i++)
        {
            String neKey = keys[i];
            ArrayList<String> vlans = cfmMAMap.get(neKey);
            String listAsString = "";
            // An NE with no list, or an emptied list, sends null rather than an empty VLAN string.
            if (vlans != null && !vlans.isEmpty())
            {
                listAsString = CFMMultiAgent.convertArrayToList(vlans);
            }
            else
                listAsString = null;
            ICFMMA configureMA = cfm.getCFMMAExistOnDomain(neKey, tempDomain,
                    new Integer(textFieldMAName.getText()));
            if (configureMA != null)
            {
                CFMAid aid = (CFMAid) (configureMA.getCfmMAAid());
                thisModel.setCfmMAId(aid);
                thisModel.setCfmMAVlans(listAsString);
                // The CCM interval is always sent as null; only the VLANs, the MA id and the name
                // are set per NE.
                thisModel.setCfmMACCMInterval(null);
                thisModel.setCfmMAName(new Integer(textFieldMAName.getText()));
                thisModel.setIsEdit(true);

                IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(neKey);
                IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);

                // Both lookups by TID must succeed; otherwise the NE is passed over with no
                // message.
                if (verElement != null && verNetworkElement != null)
                {
                    try
                    {
                        thisModel.setNETid(neKey);
                        verNetworkElement.performEditIMetalight(verElement.getMetaLightNE(), thisModel);
                    }
                    catch (GroupException gex)
                    {
                        // Example message: "NE7: <localized group error> - <exception text>",
                        // appended to the shared error dialog so that failures on several NEs
                        // collect in one place.
                        StringBuffer errorMessage = new StringBuffer("");
                        errorMessage.append(neKey);
                        errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException." +
                                "Message"));
                        if (gex.getMessage() != null)
                        {
                            errorMessage.append(" - ");
                            errorMessage.append(gex.getMessage());
                        }
                        MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(),
                                errorMessage.toString());
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Performs the edit operation for each NE
     */
    @Override
    public boolean performEdit() {
        // When no NE has VLAN entries, the edit still runs once, for the NE selected in the combo
        // box, or for the participating NEs when the combo box has no selection.
        if (!cfmMAMap.isEmpty())
        {
            // The key set is copied into an array so that performEditPerNE iterates a fixed
            // snapshot of the NEs that have entries.
            String[] keys = new String[cfmMAMap.keySet().size()];
            cfmMAMap.keySet().toArray(keys);
            return performEditPerNE(keys);
        }
        else if (comboBoxNEs.getSelectedItem() == null)
        {
            return performEditPerNE(((MultiCFMMaConfigDialogModel) this.model).getCFMMAParticepateNEs());
        }
        else
        {
            return performEditPerNE(new String[]{comboBoxNEs.getSelectedItem().toString()});
        }
    }

    /**
     * Multi-edit and version support do nothing here; all edits go through performEdit.
     */
    @Override
    public void performMultiEdit() {

    }

    @Override
    public void setVersionSupport(MLSupport sup) {

    }

    /**
     * The MA name fills placeholder {0} of the localized format; a null name is formatted by
     * MessageFormat as the text "null".
     */
    @Override
    public String getTitle() {
        Object[] newTitle = new Object[1];
        MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
        newTitle[0] = model.getCfmMAName();
        return MessageFormat.format(getTitleFormat(), newTitle);

    }

    @Override
    public String getTitleFormat() {
        return GlobalResources.getLocalString("MultiCFMMADialogContent.Edit.TitleFormat");
    }

    /**
     * Set the model to this MultiNeDialogContent
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        ProcessWindow processWindow =
                new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
        processWindow.start(new Runnable() {
            @Override
            public void run() {

                try
                { // wait 3 seconds
                    Thread.sleep(3000);
                }
                catch (InterruptedException ex)
                {
                }

            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());
    }

    /**
     * The left list is cleared only when an NE is selected. It is refilled only if the NE resolves
     * by TID, has a pair model with a pair and a MetaLight NE, and its bridge VLAN mode string
     * equals DOT1Q. Otherwise the list stays empty.
     */
    protected void comboBoxNEsActionPerformed() {
        if (comboBoxNEs.getItemCount() == 0)
            return;
        String neKey = (String) comboBoxNEs.getSelectedItem();
        if (comboBoxNEs.getSelectedItem() != null)
        {
            getListsPanel().getLeftListModel().removeAllElements();
            IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);
            if (verElement == null || verElement.getPairModel() == null || verElement.getPairModel().getPair() == null)
                return;
            if (verElement.getMetaLightNE() == null)
                return;
            if (verElement.getMetaLightNE().getIBridge().getVlanMode().toString().equals(VlanMode.DOT1Q.toString()))
            {
                IVLAN[] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
                ArrayList<String> vlansList = cfmMAMap.get(neKey);
                // Walks the VLANs from last to first and skips IDs already listed or already
                // chosen for this NE. The chosen IDs are compared as strings because cfmMAMap
                // stores strings. Example: VLANs 10, 20, 30 with "20" chosen adds 30, then 10.
                for (int i = vlans.length - 1; i >= 0; i--)
                {
                    if (vlansList != null)
                    {

                        if (getListsPanel().getLeftListModel().indexOf(vlans[i].getVID()) == -1 &&
                                !vlansList.contains(vlans[i].getVID().toString()))
                            getListsPanel().getLeftListModel().addElement(vlans[i].getVID());
                    }
                    else
                    {
                        if (getListsPanel().getLeftListModel().indexOf(vlans[i].getVID()) == -1)
                            getListsPanel().getLeftListModel().addElement(vlans[i].getVID());
                    }
                }
                getListsPanel().setLeftModelInList(true);
            }
        }
    }

    /**
     * The list is removed and put back under the same key, so an NE whose last VLAN is removed
     * keeps an empty list, which performEditPerNE sends as null.
     */
    private void removeVlanFromList(String key, String value) {
        ArrayList<String> mips = cfmMAMap.get(key);
        cfmMAMap.remove(key);
        if (mips != null)
            mips.remove(value);
        cfmMAMap.put(key, mips);
    }

    /**
     * This method place the selected members in the right list back to the left
     * list
     */
    public void buttonLeftActionPerformed() {
        MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        final Object[] selectedObjects = getListsPanel().getRightListSelectedItems();
        for (int i = 0; i < selectedObjects.length; i++)
        {
            if (selectedObjects instanceof Object[])
            {
                // Each {VLAN, NE} item goes back to the left list only if its NE is the one now
                // selected, since the left list shows that NE alone. The item always leaves the
                // right list and that NE's cfmMAMap entry. Example: with NE1 selected, {20, "NE2"}
                // is dropped from the right list and from NE2's list, but not added to the left
                // list.
                if (selectedObjects[i] instanceof Object[])
                {
                    Object[] selectedItem = (Object[]) selectedObjects[i];
                    // Requires an NE to be selected in the combo box when a paired item is moved
                    // back.
                    if (selectedItem[1].toString().equals(comboBoxNEs.getSelectedItem().toString()))
                    {
                        cfm.getCfmMAPerNE(comboBoxNEs.getSelectedItem().toString(),
                                model.getCFMDomain(), model.getCFMMA());
                        getListsPanel().getLeftListModel().addElement(selectedItem[0]);
                    }
                    getListsPanel().getRightListModel().removeElement(selectedObjects[i]);
                    removeVlanFromList(selectedItem[1].toString(), selectedItem[0].toString());
                }
                else
                {
                    // Items that are not pairs move across without touching cfmMAMap.
                    getListsPanel().getLeftListModel().addElement(selectedObjects[i]);
                    getListsPanel().getRightListModel().removeElement(selectedObjects[i]);
                }
            }
            else
            {
                getListsPanel().getLeftListModel().addElement(selectedObjects[i]);
                getListsPanel().getRightListModel().removeElement(selectedObjects[i]);
            }
        }
        getListsPanel().setLeftModelInList(true);
        getListsPanel().setRightModelInList(false);
    }

    /**
     * Loads the model's initial data. Each VLAN in an Integer[] leaves the left list, enters the
     * right list as {VLAN, NE} and is added once to that NE's string list. Any other value, null
     * included, makes the NE's list a single NONE placeholder. Example: {"NE1": [10, 20], "NE2":
     * null} shows 10@NE1 and 20@NE1 and maps NE1 to ["10", "20"] and NE2 to [NONE].
     */
    private void addVLANsToRightList(Map<String, Object> mapVlans) {
        final Iterator<String> keys = mapVlans.keySet().iterator();
        while (keys.hasNext())
        {
            final String key = keys.next();
            if (mapVlans.get(key) instanceof Integer[])
            {
                Integer[] vlansINT = (Integer[]) mapVlans.get(key);
                ArrayList<String> vlansList = cfmMAMap.get(key);
                if (vlansList == null)
                    vlansList = new ArrayList<String>();
                for (int j = 0; j < vlansINT.length; j++)
                {
                    getListsPanel().getLeftListModel().removeElement(vlansINT[j]);
                    getListsPanel().getRightListModel().addElement(new Object[]{vlansINT[j], key});
                    if (!vlansList.contains(vlansINT[j].toString()))
                        vlansList.add(vlansINT[j].toString());
                }
                cfmMAMap.put(key, vlansList);
            }
            else
            {
                ArrayList<String> tempList = new ArrayList<String>();
                tempList.add(AIDPrefix.NONE.toString());
                cfmMAMap.put(key, tempList);
            }
        }
        getListsPanel().setLeftModelInList(false);
        getListsPanel().setRightModelInList(false);
    }

    /**
     * Handles button moves. Each selected value leaves the left list and enters the right list
     * paired with the key, and duplicates are not added to the string list. The resulting list is
     * stored under the selected NE, which is the only key buttonRightActionPerformed passes.
     */
    private void addVLANsToRightList(String[] keys, Object[] values) {
        for (int i = 0; i < keys.length; i++)
        {
            ArrayList<String> vlansList = cfmMAMap.get(keys[i]);
            if (vlansList == null)
                vlansList = new ArrayList<String>();
            for (int j = 0; j < values.length; j++)
            {
                getListsPanel().getLeftListModel().removeElement(values[j]);
                getListsPanel().getRightListModel().addElement(new Object[]{values[j], keys[i]});
                if (!vlansList.contains(values[j].toString()))
                    vlansList.add(values[j].toString());
            }
            // The NONE placeholder is dropped once a real VLAN joins it. Example: [NONE] plus 30
            // gives [NONE, "30"], size 2, then ["30"].
            if (vlansList.size() > 1 && vlansList.contains(AIDPrefix.NONE.toString()))
                vlansList.remove(AIDPrefix.NONE.toString());
            cfmMAMap.put(comboBoxNEs.getSelectedItem().toString(), vlansList);
        }
        getListsPanel().setLeftModelInList(false);
        getListsPanel().setRightModelInList(false);
    }

    /**
     * This method adds the selected members in the left list to the right list
     */
    public void buttonRightActionPerformed() {
        final Object[] selectedObjects = getListsPanel().getLeftListSelectedItems();
        if (comboBoxNEs.getSelectedItem() != null)
            addVLANsToRightList(new String[]{comboBoxNEs.getSelectedItem().toString()}, selectedObjects);
    }

    /**
     * Shows a {VLAN, NE} pair as "VLAN@NE", for example "30@NE1"; any other value gets null text.
     */
    class VLANsNEValueListCellRenderer implements ListCellRenderer {
        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            String theText = null;
            JLabel renderer =
                    (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected,
                            cellHasFocus);
            if (value instanceof Object[])
            {
                Object[] values = (Object[]) value;
                theText = values[0].toString() + "@" + values[1];
            }
            renderer.setText(theText);
            return renderer;
        }

    }

    /**
     * Shows the VLAN part only: the first element of a pair, the text before the first "@" of a
     * string (so "10@NE1" shows "10"), or an Integer's digits; other values get null text.
     */
    class VLANsValueListCellRenderer implements ListCellRenderer {
        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            String theText = null;
            JLabel renderer =
                    (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected,
                            cellHasFocus);
            if (value instanceof Object[])
            {
                Object[] values = (Object[]) value;
                theText = values[0].toString();
            }
            else if (value instanceof String)
            {
                StringTokenizer stToken = new StringTokenizer(value.toString(), "@");
                theText = stToken.nextToken();
            }
            else if (value instanceof Integer)
            {
                theText = ((Integer) value).toString();
            }
            renderer.setText(theText);
            return renderer;
        }

    }

    /**
     * Reports a fixed update delay of 4000, whatever the number of NEs edited.
     */
    @Override
    public int getUpdateDelay() {
        return 4000;
    }
}
