/*
 * Builds a dialog that adds a CFM domain, given by name and level, to several network elements, or
 * in edit mode changes which elements take part in an existing domain. The constructor reads the
 * mode from the first argument and builds the name field and level combo. getFromModel then fills
 * the left list with eligible elements and, when editing, moves current participants to the right
 * list. The three validation methods repeat the same checks in the same order, so the message and
 * focus match the error found. performEdit creates the domain on right-list elements that lack it,
 * and when editing removes it from left-list elements that still have it.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MultiCFMDomainConfigDialogModel;
import com.talnoTec.pcgui.view.MultiNeDialogContent;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;

public class MultiCFMDomainDialogContent extends MultiNeDialogContent {

    /**
     * The combo loop uses <=, so levels 0 through 7 give eight entries.
     */
    private static final int          MAX_LEVELS  = 7;
    /**
     * Used both as the document's maximum length and as the field's column count, so the field is
     * wide enough for the longest allowed name.
     */
    private static final int          NAME_LENGTH = 31;
    
    private final DialogComboBox   comboBoxDomainLevel      = new DialogComboBox();
    private final DialogTextField  textFieldDomainName      = new DialogTextField();

    /**
     * Set only in the constructor; it selects edit or add behaviour in validation, enabling, title
     * and performEdit.
     */
    private boolean                isEdit        = false;

    public MultiCFMDomainDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        // The match on "EDIT" ignores case; a null or empty argument array means add mode.
        if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")) {
            isEdit = true;
        } else {
            isEdit = false;
        }
        try {
            // Any exception from building the layout or from casting the field's document is
            // caught below and printed, leaving the dialog partly built.
            jbInit();
            getActions()[0].isEnabled();
            ((TL1StringDocument) textFieldDomainName.getDocument()).setMaxLength(NAME_LENGTH);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Width 330 and height 260 set the dialog's preferred size; the list scroll panes below
        // get 110 by 180 each.
        super.setPreferredSize(new Dimension(330, 260));
        DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
        DialogPlainLabel labelDomainName = new DialogPlainLabel();
        DialogPlainLabel labelNE = new DialogPlainLabel();

        // Set Minimum Sizes to the lists
        getListsPanel().setScrollLeftMinimumSize(new Dimension(110, 180));
        getListsPanel().setScrollRightMinimumSize(new Dimension(110, 180));

        // Set Preferred Sizes to the lists
        getListsPanel().setScrollLeftPreferredSize(new Dimension(110, 180));
        getListsPanel().setScrollRightPreferredSize(new Dimension(110, 180));

        // --------- General Panel ---------- //
        // General Labels
        labelDomainLevel.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.DomainLevel"));
        labelDomainName.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.DomainName"));
        labelNE.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.NEs"));
    
        // Columns sized to NAME_LENGTH (31) to match the document's maximum length.
        textFieldDomainName.setColumns(NAME_LENGTH);
        textFieldDomainName.setMinimumSize(new Dimension(225, 21));
        comboBoxDomainLevel.setMinimumSize(new Dimension(80, 21));

        
        // Set Domain Name
        super.setComponenetsOnGeneralPanel(labelDomainName, 0, 0, 1, 0);
        super.setComponenetsOnGeneralPanel(textFieldDomainName, 1, 0, 2, 1);

        // Set Domain level
        super.setComponenetsOnGeneralPanel(labelDomainLevel, 0, 1, 1, 0);
        super.setComponenetsOnGeneralPanel(comboBoxDomainLevel, 1, 1, 1, 2);
        
        // The combo is filled last, after both rows have been placed on the general panel.
        addItemsToCombox();


    }

    private void addItemsToCombox() {
        // Items are Integer objects (0 to 7), so the Integer casts in validation and performEdit
        // succeed, and setSelectedItem with the model's level matches an item by equals.
        for (int i = 0; i <= MAX_LEVELS; i++) {
            comboBoxDomainLevel.addItem(new Integer(i));
        }
    }

    @Override
    public void getFromModel() {
        // The cast relies on the model being of the class returned by getModelClass.
        MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;
        initListData(thisModel);

    }

    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        // The task below only sleeps 3000 ms, the same value getUpdateDelay returns; an interrupt
        // just ends the sleep early.
        ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
        // Start process window
        processWindow.start(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ex) {
                }

            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }
    
    private void initListData(MultiCFMDomainConfigDialogModel model) {

        // If either the tree elements or the CFM agent is null, neither list is filled or attached
        // to its view.
        IVersionNetworkElement[] verElements = GlobalResources.getAllElementsOnTree();
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        if (verElements != null && cfm != null) {
            for (int z = 0; z < verElements.length; z++) {
                // An element is listed only if it has a pair, a MetaLight NE that supports CFM,
                // has not reached its domain limit, and uses dot1q VLAN mode (compared by TL1
                // value). Lists hold TID strings.
                IVersionNetworkElement element = verElements[z];
                //*********************** Insert NEs that support CFM To Left List *******************//
                if (element != null && element.getPairModel().getPair() != null && element.getMetaLightNE() != null && element.getMetaLightNE().isSupported(SupportItem.CFM) &&
                        !cfm.isDomainReachLimitPerNE(element.getMetaLightNE().getTID())  &&
                        element.getMetaLightNE().getIBridge().getVlanMode().getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {

                    getListsPanel().getLeftListModel().addElement(element.getMetaLightNE().getTID());

                }
            }
            // When editing, the right list is cleared first so it holds only the domain's current
            // participants, each removed from the left list.
            if(isEdit){
                String[] particepateNes = model.getCFMDomainParticepateNEs();
                getListsPanel().getRightListModel().removeAllElements();
                if(particepateNes != null){
                for(int i=0;i<particepateNes.length;i++ ){
                    getListsPanel().getLeftListModel().removeElement(particepateNes[i]);
                    getListsPanel().getRightListModel().addElement(particepateNes[i]);
                }
                }
                
                
                // Restores the level and name of the domain being edited; both fields are disabled
                // in edit mode by setVersionSupport.
                comboBoxDomainLevel.setSelectedItem(model.getCFMDomainLevel());
                textFieldDomainName.setText(model.getCFMDomainName());
            }
            // The list models are attached to their lists only after filling.
            getListsPanel().setLeftModelInList(true);
            getListsPanel().setRightModelInList(true);
            
        }

    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MultiCFMDomainConfigDialogModel.class;
    }

    @Override
    public boolean needWarning() {
        // A warning is raised only when editing leaves no participating elements, which would
        // remove the domain from every element listed on the left.
        if(isEdit){
            if(getListsPanel().getRightListElements().length == 0){
                return true;
            }
        }
        
        return false;
    }

    @Override
    public String getWarningMessage() {
        MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;
        if(isEdit){
            if(getListsPanel().getRightListElements().length == 0){
                return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.DeleteNe");
            }
        }
        return super.getWarningMessage();
    }
    
    @Override
    public boolean hasInputErrors() {
        // Checks run in this order: empty name, then in add mode no selected elements, then a
        // domain with this name and level already known to the agent. The two-argument existence
        // call takes no TID.
        if(textFieldDomainName.getText().equals("")){
            return true;
        }
        if(!isEdit){
            if(getListsPanel().getRightListElements().length == 0){
                return true;
            }
            CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
            for(int i=0;i<getListsPanel().getRightListElements().length;i++){
                // The selected item is cast to Integer; the combo holds only Integer levels.
                if(cfm.isCFMDomainExist(textFieldDomainName.getText(), (Integer)comboBoxDomainLevel.getSelectedItem())){
                    return true;
                }
            }
        }
       
        return false;
    }
    
    @Override
    public String getInputErrorMessage() {
        // Mirrors hasInputErrors check for check, so the first failing condition picks the
        // message.
        if(textFieldDomainName.getText().equals("")){
            return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.MissingName");
        }
        if(!isEdit){
            if(getListsPanel().getRightListElements().length == 0){
                return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.MissingNEs");
            }
            CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
            for(int i=0;i<getListsPanel().getRightListElements().length;i++){
                if(cfm.isCFMDomainExist(textFieldDomainName.getText(), (Integer)comboBoxDomainLevel.getSelectedItem())){
                    return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.CFMDomainExist");
                }
            }
        }
        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField() {
        // The checks do not return early, so if several fail, the last requestFocus call runs
        // after the earlier ones.
        if(textFieldDomainName.getText().equals("")){
            textFieldDomainName.requestFocus();
        }
        if(!isEdit){
            if(getListsPanel().getRightListElements().length == 0){
                getListsPanel().requestFocus();
            }
            CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
            for(int i=0;i<getListsPanel().getRightListElements().length;i++){
                if(cfm.isCFMDomainExist(textFieldDomainName.getText(), (Integer)comboBoxDomainLevel.getSelectedItem())){
                    getListsPanel().requestFocus();
                }
            }
        }
    }
    
    

    @Override
    public boolean performEdit() {
        MultiCFMDomainConfigDialogModel thisModel = (MultiCFMDomainConfigDialogModel) model;
        /******************* - Adding Domain - *********************/
        CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
        // The agent is given the count of right-list entries before any per-element call.
        cfm.setNeToRefresh(getListsPanel().getRightListElements().length);
        for(int i = 0; i< getListsPanel().getRightListElements().length ; i++){
            String key = getListsPanel().getRightListElements()[i].toString();
            
            // Skips an element that already has this name and level (three-argument, per-TID
            // check) or whose TID does not resolve to both a version and a group element. When
            // editing, existing participants are skipped this way, so only newly moved elements
            // get the domain.
            if(!cfm.isCFMDomainExist(key,textFieldDomainName.getText(),(Integer)comboBoxDomainLevel.getSelectedItem()) && GlobalResources.getNEByTID(key) != null && 
                    GlobalResources.getNEByTID(key) instanceof IVersionNetworkElement && GlobalResources.getGroupNEByTID(key) instanceof IGroupVersionNetworkElement ) {
                IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(key);
                IVersionNetworkElement verElement = GlobalResources.getNEByTID(key);
                if (verNetworkElement != null && verElement.getMetaLightNE() != null) {
                    try {

                        // One model object is reused for every element: a free AID is fetched per
                        // TID and the NE key is reset each pass, overwriting the previous
                        // element's values.
                        thisModel.setCFMDomainAid(cfm.getFreeCFMDomainAid(key));
                        // The level is written only when a selection exists; otherwise the model
                        // keeps its previous level.
                        if(comboBoxDomainLevel.getSelectedItem() != null){
                            thisModel.setCFMDomainLevel((Integer)comboBoxDomainLevel.getSelectedItem());
                        }
                        thisModel.setCFMDomainNameType("String");
                        thisModel.setCFMDomainName(textFieldDomainName.getText());
                        thisModel.setCFMDomainMipList(null);
                        
                        // Each creation is sent as an add even in edit mode, because these
                        // elements do not yet have the domain.
                        thisModel.setIsEdit(false);
                        thisModel.setNEKey(verElement.getKey());
                        verNetworkElement.performEditIMetalight(verElement.getMetaLightNE(), thisModel);
                    } catch (GroupException gex) {
                        // Builds "TID: localized message - exception text" (the dash part only
                        // when the exception has a message) and appends it to the shared error
                        // dialog; the loop then goes on to the next element.
                        StringBuffer errorMessage = new StringBuffer("");
                        errorMessage.append(key);
                        errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
                        if (gex.getMessage() != null) {
                            errorMessage.append(" - ");
                            errorMessage.append(gex.getMessage());
                        }
                        MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(), errorMessage.toString());
                    } catch (Exception ex) {
                        // Any other exception is printed and the loop continues with the next
                        // element.
                        ex.printStackTrace();
                    }
                }
            }
        }
        
        // The removal pass runs only when editing and the model holds a domain. The left list now
        // holds elements that are not participating, and each that still has the domain gets it
        // deleted.
        if(isEdit && thisModel.getCFMDomain() != null){
            
            // The agent's count is reset to the number of left-list entries for this pass.
            cfm.setNeToRefresh(getListsPanel().getLeftListElements().length);
            for(int i = 0; i< getListsPanel().getLeftListElements().length ; i++){
            // The cast holds because initListData adds only TID strings.
            String key = (String) getListsPanel().getLeftListElements()[i];
                
                if(cfm.isCFMDomainExist(key, textFieldDomainName.getText(),(Integer)comboBoxDomainLevel.getSelectedItem())){
                    
                    // The TID is converted to a version key to find the element in NeMng.
                    NetworkElement ne = NeMng.getInstance().getNe(GlobalResources.convertNeTidToVerKey(key));
                    IGroupVersionNetworkElement verNetworkElement = ne.getGroupVerNetworkElement();
                    IVersionNetworkElement verElement = ne.getVerNetworkElement();
                    if(verElement instanceof IVersionNetworkElement && verNetworkElement instanceof IGroupVersionNetworkElement && verNetworkElement != null && verElement.getMetaLightNE() != null){
                        try {
                            // Only GroupException is caught here; any other exception leaves
                            // performEdit for the caller.
                            verNetworkElement.delete(verElement.getMetaLightNE(), thisModel);
                        }catch(GroupException gex) {
                            StringBuffer errorMessage = new StringBuffer("");
                            errorMessage.append(key);
                            errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
                            if (gex.getMessage() != null) {
                                errorMessage.append(" - ");
                                errorMessage.append(gex.getMessage());
                            }
                            MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(), errorMessage.toString());
                        }
                    }
                    
                
                }
                
            }
        }
        
        // Returns true whatever happened per element; failures reach the user only through the
        // error dialog.
        return true;
    }

    @Override
    public void performMultiEdit() {

    }

    @Override
    public void setVersionSupport(MLSupport sup) {
        // Name and level are disabled in edit mode, so the name and level used by the existence
        // checks and deletions stay those loaded from the model.
        getListsPanel().addButtonLeftActionPerformed(true);
        getListsPanel().addButtonRightActionPerformed(true);
        super.setLeftLabelText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.AvailableNEs"));
        super.setRightLabelText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.ParticipatingNEs"));
        comboBoxDomainLevel.setEnabled(!isEdit);
        textFieldDomainName.setEnabled(!isEdit);
    }

    @Override
    public String getTitleFormat() {
        // The title format depends only on the mode chosen in the constructor.
        if(isEdit) {
            return GlobalResources.getLocalString("MultiCFMDomainDialogContent.Edit.TitleFormat");
        } else {
            return GlobalResources.getLocalString("MultiCFMDomainDialogContent.Add.TitleFormat");
        }
    }

    @Override
    public int getUpdateDelay() {
        // 3000 ms, the same length as the sleep started in setModelObject.
        return 3000;
    }
    
}
