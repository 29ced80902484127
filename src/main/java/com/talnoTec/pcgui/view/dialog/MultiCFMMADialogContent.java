/*
 * Builds and runs a Swing dialog that adds or edits a CFM maintenance association (MA) on several
 * network elements. The constructor fixes add or edit mode in isAdd. getFromModel fills a two-list
 * panel from the model: available NEs on the left and participating NEs on the right. The
 * validation methods check the numeric MA name and the right list, in add mode only. performEdit
 * walks the right list and creates the MA where it is absent; in edit mode it then deletes the MA
 * from left-list NEs that still carry it.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.utils.groupOperations.GroupException;
import com.dalmetro.utils.groupOperations.IGroupVersionNetworkElement;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MultiCFMMaConfigDialogModel;
import com.talnoTec.pcgui.view.MultiNeDialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 *
 * add && edit action
 */
public class MultiCFMMADialogContent extends MultiNeDialogContent {
    /**
     * Upper bound for the numeric MA name, checked together with a lower bound of 1; the error
     * messages pass "4094" separately as text.
     */
    private static final int MAX_VLAN = 4094;

    /**
     * Filled with four intervals in jbInit, and disabled in edit mode so the stored interval is
     * only displayed.
     */
    private final DialogComboBox comboBoxCCMInterval = new DialogComboBox();
    /**
     * Its text is parsed with Integer.parseInt for validation, and again as the MA name in
     * performEdit; edit mode disables it after loading the model's name.
     */
    private final DialogTextField textFieldMAName = new DialogTextField();
    /**
     * Stays hidden unless the model's product support reports TL1 7.0 and up.
     */
    private final DialogPlainLabel labelMAType = new DialogPlainLabel();
    /**
     * Stays false unless the constructor's first argument is "ADD", ignoring case; a null, empty
     * or other argument means edit mode.
     */
    private boolean isAdd = false;

    /**
     * Only arg[0] is read, and "EDIT" and "ADD" are matched ignoring case. An exception from
     * jbInit is printed and swallowed, so the object can exist with a partly built layout.
     */
    public MultiCFMMADialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")) {
            isAdd = false;
        } else if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("ADD")) {
            isAdd = true;
        }

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always true, whatever the mode or input.
     */
    @Override
    public boolean isOperationAvailable() {
        return true;
    }

    /**
     * Component initialization.
     *
     * @throws java.lang.Exception Signals problems in creation
     */
    private void jbInit() throws Exception {
//    ---------ControlDialog---------------
        super.setPreferredSize(new Dimension(300, 280));
//    ---------Components---------------
        DialogPlainLabel labelCCMInterval = new DialogPlainLabel();
        // These labels are locals; after layout they are never read again, unlike labelMAType,
        // which getFromModel must reach later.
        DialogPlainLabel labelMAName = new DialogPlainLabel();
        DialogPlainLabel labelMANameRange = new DialogPlainLabel();
        DialogPlainLabel labelMAVlans = new DialogPlainLabel();

//    ---------general settings------------------
        getListsPanel().setScrollLeftMinimumSize(new Dimension(110, 180));
        getListsPanel().setScrollRightMinimumSize(new Dimension(110, 180));
        getListsPanel().setScrollLeftPreferredSize(new Dimension(110, 180));
        getListsPanel().setScrollRightPreferredSize(new Dimension(110, 180));

        labelCCMInterval.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.CCMInterval"));

        labelMAName.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MAName"));

        labelMAVlans.setText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.VLANs"));

        labelMANameRange.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MANameRange"));
        
        labelMAType.setText(GlobalResources.getLocalString("MultiCFMMADialogContent.MAType"));

        // Four columns matches the largest name of four digits, 4094.
        textFieldMAName.setColumns(4);
        textFieldMAName.setDocument(new IntegerDocument(4));


        // Hidden here so getFromModel can show it only for products supporting TL1 7.0 and up.
        labelMAType.setVisible(false);

        getListsPanel().addButtonLeftActionPerformed(true);
        getListsPanel().addButtonRightActionPerformed(true);

//    ---------Add to panel & set constraints---------------
        getListsPanel().setRightLabelText(GlobalResources.getLocalString("MultiCFMDomainDialogContent.ParticipatingNEs"));
        getListsPanel().setLeftLabelText(GlobalResources.getLocalString("MultiCFMDomainEditDialogContent.AvailableNEs"));
        getListsPanel().addButtonLeftActionPerformed(true);
        getListsPanel().addButtonRightActionPerformed(true);

        super.setComponenetsOnGeneralPanel(labelMAName, 0, 0, 1, 0);
        super.setComponenetsOnGeneralPanel(textFieldMAName, 1, 0, 1, 2);

        super.setComponenetsOnGeneralPanel(labelMAType, 0, 2, 1, 0);

        super.setComponenetsOnGeneralPanel(labelMANameRange, 3, 0, 1, 0);



        super.setComponenetsOnBottomPanel(labelCCMInterval, 0, 0, 1, 0);
        super.setComponenetsOnBottomPanel(comboBoxCCMInterval, 1, 0, 1, 0);

        // Exactly these four intervals can be chosen; performEdit casts the selected item back to
        // CCMInterval.
        comboBoxCCMInterval.addItem(CCMInterval.SEC_1);
        comboBoxCCMInterval.addItem(CCMInterval.SEC_10 );
        comboBoxCCMInterval.addItem(CCMInterval.MIN_1);
        comboBoxCCMInterval.addItem(CCMInterval.MIN_10);
        // Add mode keeps this default, while initEditData overwrites it with the model's stored
        // interval.
        comboBoxCCMInterval.setSelectedItem(CCMInterval.getDefaultValue());

        
    }

    /**
     * Picks the loader by isAdd, so the constructor's mode decides whether the model's existing MA
     * data is shown. The model must be a MultiCFMMaConfigDialogModel, or the cast throws.
     */
    @Override
    public void getFromModel() {
        MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) model;
        if (!isAdd) {
            //EDIT
           
            initEditData(thisModel);
        } else {
            //ADD
            initData(thisModel);
            
            
        }
        
               // Applies in both modes, so the label also appears for add dialogs on newer
               // products.
               if (model.getProductSupport().isTl1VerSupport_7_0andUp()) {
            labelMAType.setVisible(true);
        }
    }

    /**
     * Shows the stored MA read-only and splits the domain's NEs between the lists. The interval is
     * found with CCMInterval.valueOf on the model value's text, so text that names no constant
     * throws. Any exception is printed and the rest of the setup is skipped, which can leave the
     * lists half filled.
     */
    private void initEditData(MultiCFMMaConfigDialogModel model) {
        String[] particepateNes;
        String[] particepateNesInMA;
        try {
            comboBoxCCMInterval.setSelectedItem(CCMInterval.valueOf(model.getCfmMaCCMInterval().toString()));
            textFieldMAName.setText(model.getCfmMAName().toString());
            // no update from user
            textFieldMAName.setEnabled(false);
            // no update from user
            comboBoxCCMInterval.setEnabled(false);

            if (model.getProductSupport().isTl1VerSupport_7_0andUp()) {
                labelMAType.setVisible(true);
            }

            // Both lists are cleared first, so reloading the model does not duplicate entries.
            getListsPanel().getRightListModel().removeAllElements();
            getListsPanel().getLeftListModel().removeAllElements();

            particepateNes = model.getCfmDomainParticepateNes();
            particepateNesInMA = model.getCFMMAParticepateNEs();
            if (particepateNes != null) {
                for (int i = 0; i < particepateNes.length; ++i) {
                    getListsPanel().getLeftListModel().addElement(particepateNes[i]);
                }
            }

            // Each MA member moves from left to right. Example: domain {A,B,C} with MA {B} gives
            // left {A,C} and right {B}; a member that is not in the domain only gets added on the
            // right.
            if (particepateNesInMA != null) {
                for (int i = 0; i < particepateNesInMA.length; ++i) {
                    getListsPanel().getRightListModel().addElement(particepateNesInMA[i]);
                    getListsPanel().getLeftListModel().removeElement(particepateNesInMA[i]);
                }
            }
            getListsPanel().setLeftModelInList(true);
            getListsPanel().setRightModelInList(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add-mode loader: every domain NE starts as available. A null model returns at once; a null
     * NE array throws inside the try, and the exception is printed.
     */
    private void initData(MultiCFMMaConfigDialogModel model) {
        if (model == null) {
            return;
        }
        try {
            String[] particepateNes = model.getCfmDomainParticepateNes();
            
            getListsPanel().getLeftListModel().removeAllElements();
            for (int i = 0; i < particepateNes.length; ++i) {
                getListsPanel().getLeftListModel().addElement(particepateNes[i]);
                // Removing each NE from the right list keeps an NE from appearing in both lists.
                getListsPanel().getRightListModel().removeElement(particepateNes[i]);
            }
            getListsPanel().setLeftModelInList(true);
            getListsPanel().setRightModelInList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every cast of model in this class relies on the model being of this type.
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MultiCFMMaConfigDialogModel.class;
    }

    /**
     * Warns only in edit mode with an empty right list, because performEdit would then delete the
     * MA from every left-list NE that still has it.
     */
    @Override
  public boolean needWarning() {
    if(!isAdd&&((getListsPanel().getRightListElements().length==0))) {
      return true;
    }
    return false;
  }

  /**
   * Uses the same condition as needWarning, so the warning and its text agree; otherwise the
   * superclass message is returned.
   */
  @Override
  public String getWarningMessage() {
    if(!isAdd&&((getListsPanel().getRightListElements().length==0)))  {
      return GlobalResources.getLocalString("MultiCFMDomainDialogContent.WarnMsg.DeleteNe");
    } else {
      return super.getWarningMessage();
    }
  }

    @Override
    public String getOptionMessage() {
        // No option message is offered.
        return null;
    }

    @Override
    public void performOptionalEdit() {
    }
  
    /**
     * Runs checks only in add mode, so an edit never reports input errors. The name must be
     * non-empty, parse as an integer and lie in 1..4094, and at least one NE must be on the right.
     * Example: "0" and "4095" fail, "12" passes if an NE is selected.
     */
    @Override
    public boolean hasInputErrors() {
        MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        if (isAdd) {
            String strVid = textFieldMAName.getText();
            
            if (strVid == null) { // Should not happen
                return true;
            }
            if (strVid.length() == 0) {
                return true;
            }

            int intVid = 1;
            try {
                intVid = Integer.parseInt(strVid);
            } catch (NumberFormatException e) {
                return true;
            }
            if (intVid < 1 || intVid > MAX_VLAN) {
                return true;
            }

            if(getListsPanel().getRightListElements().length == 0) {
                return true;
            }

        }
        return false;
    }

    /**
     * Repeats hasInputErrors' checks in the same order, so the message matches the first failing
     * check. Each VidInvalid message is formatted with 1 and "4094" as its range arguments.
     */
    @Override
    public String getInputErrorMessage() {
        MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        if (isAdd) {
            String strVid = textFieldMAName.getText();
            // A null text uses a different resource key than the other name checks.
            if (strVid == null) { // Should not happen
              return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.WarnMsg.NoSelectedVLANS"), 1, "4094");
            }
            int intVid = 1;
            if (strVid.length() == 0) {
                return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.VidInvalid"), 1, "4094");
            }

            try {
                intVid = Integer.parseInt(strVid);
            } catch (NumberFormatException e) {
                return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.VidInvalid"), 1, "4094");
            }
            if (intVid < 1 || intVid > MAX_VLAN) {
                return MessageFormat.format(GlobalResources.getLocalString("MultiCFMMADialogContent.ErrorMsg.VidInvalid"), 1, "4094");
            }

            for(int j=0; j<getListsPanel().getRightListElements().length; ++j) {
            }

            if (getListsPanel().getRightListElements().length == 0) {
                return GlobalResources.getLocalString("MultiCFMMADialogContent.WarnMsg.MissingNEs");
            }

        }
        // In edit mode, or when every add check passes, the superclass message is returned.
        return super.getInputErrorMessage();
    }

    /**
     * Sets focus for each failing add-mode check without returning early. An empty text fails both
     * the emptiness test and parseInt, so focus can be requested twice on the name field. An empty
     * right list moves focus to the left list, where NEs are picked.
     */
    @Override
    public void setFocusOnErrorField() {
        MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();

        if (isAdd) {
            String strVid = textFieldMAName.getText();
            if (strVid == null || strVid.length() == 0) {
                textFieldMAName.requestFocus();
            }

            int intVid = 1;
            try {
                // Integer.parseInt throws NumberFormatException for null as well, so a null text
                // also lands in this catch.
                intVid = Integer.parseInt(strVid);
            } catch (NumberFormatException e) {
                textFieldMAName.requestFocus();
            }
            if (intVid < 1 || intVid > MAX_VLAN) {
                textFieldMAName.requestFocus();
            }

            if(isAdd) {
                for(int j=0; j<getListsPanel().getRightListElements().length; ++j) {
                }

                if(getListsPanel().getRightListElements().length == 0) {
                    getListsPanel().getLeftList().requestFocus();
                }
            }
        }
    }

    /**
     * Applies the dialog to every NE and always returns true. Failures do not stop the loop:
     * GroupExceptions are added to the shared error dialog and other exceptions are printed. The
     * one model object is changed again for each NE, so each call sees the values set just before
     * it.
     */
    @Override
    public boolean performEdit() {

        
        
        MultiCFMMaConfigDialogModel thisModel = (MultiCFMMaConfigDialogModel) model;
        // setNeToRefresh gets the number of NEs to process before each loop.
        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
        String neKey;
        boolean exist = false;

        //--- add
        cfm.setNeToRefresh(getListsPanel().getRightListElements().length);
            for(int i=0; i<getListsPanel().getRightListElements().length; ++i) {
                neKey = (String)getListsPanel().getRightListElements()[i];
                
                // The MA is identified by domain and numeric name. An NE that already has it is
                // skipped, so in edit mode members that stay on the right receive no calls.
                if(cfm.isCFMMAExistOnDomain(neKey, thisModel.getCFMDomain(), new Integer(textFieldMAName.getText()))) {
                    exist = true;
                } else {
                    exist = false;
                     // get id
                    CAid cfmmaAid = cfm.getFreeCFMMaAid(neKey, thisModel.getCFMDomain());
                    
                    // The model's MA id is replaced only when a free AID is returned.
                    if(cfmmaAid != null) {
                        thisModel.setCfmMAId(cfmmaAid);
                    }
                    
                    thisModel.setCfmMACCMInterval((CCMInterval)comboBoxCCMInterval.getSelectedItem());
                    thisModel.setCfmMAName(new Integer(textFieldMAName.getText()));
                    thisModel.setCfmMAVlans(null);
                    // Always false here, because this branch runs only when the MA does not exist
                    // on the NE.
                    thisModel.setIsEdit(exist);
                    
                    // Both the group element and the version element are looked up by the same
                    // key. The NE is skipped without a message if either lookup returns null.
                    IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(neKey);
                    IVersionNetworkElement verElement = GlobalResources.getNEByTID(neKey);

                    if ((verElement != null) && (verNetworkElement != null)) {
                        try {
                            thisModel.setNETid(neKey);
                            verNetworkElement.performEditIMetalight(verElement.getMetaLightNE(), thisModel);
                        } catch (GroupException gex) {
                            // Builds "<NE>: <localized text>" and adds " - <exception message>"
                            // only when that message is non-null.
                            StringBuffer errorMessage = new StringBuffer("");
                            errorMessage.append(neKey);
                            errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
                            if (gex.getMessage() != null) {
                                errorMessage.append(" - ");
                                errorMessage.append(gex.getMessage());
                            }
                            MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(), errorMessage.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

        // Only edit mode deletes: NEs moved back to the left list lose the MA, but only where it
        // still exists, so untouched domain NEs produce no delete call.
        if(!isAdd) {
                
            cfm.setNeToRefresh(getListsPanel().getLeftListElements().length);
            for(int i=0; i<getListsPanel().getLeftListElements().length; ++i) {
                // remove the MA from NEs that are no longer participating
                String key = (String)getListsPanel().getLeftListElements()[i];
                    
                
                if(cfm.isCFMMAExistOnDomain(key, thisModel.getCFMDomain(), new Integer(textFieldMAName.getText()))) {

                    
                IGroupVersionNetworkElement verNetworkElement = GlobalResources.getGroupNEByTID(key);
                    IVersionNetworkElement verElement = GlobalResources.getNEByTID(key);

                    if ((verElement != null) && (verNetworkElement != null)) {
                        try {
                           
                            // Unlike the create path, setNETid is not called before delete; the
                            // model goes as it was last set.
                            verNetworkElement.delete(verElement.getMetaLightNE(), thisModel);
                        } catch (GroupException gex) {
                            // Same error text format as the create path, keyed by the left-list
                            // NE.
                            StringBuffer errorMessage = new StringBuffer("");
                            errorMessage.append(key);
                            errorMessage.append(": " + GlobalResources.getLocalString("MultiOperation.GroupException.Message"));
                            if (gex.getMessage() != null) {
                                errorMessage.append(" - ");
                                errorMessage.append(gex.getMessage());
                            }
                            MessageDialog.appendMessageToErrorDialog(GlobalResources.getComTopFrame(), errorMessage.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    
                }
                } 
            }    

        return true;
    }

    @Override
    public void performMultiEdit() {
    }

    @Override
    public void setVersionSupport(MLSupport sup) {
    }

    /**
     * In edit mode the model's MA name fills the format's placeholder, so "Edit MA {0}" with name
     * 12 gives "Edit MA 12". Add mode returns the add format unchanged.
     */
    @Override
    public String getTitle() {
        if (!isAdd) {
            MultiCFMMaConfigDialogModel model = (MultiCFMMaConfigDialogModel) this.model;
            Object[] newTitle = {model.getCfmMAName()};
            return MessageFormat.format(getTitleFormat(), newTitle);
        }
        return getTitleFormat();
    }

    @Override
    public String getTitleFormat() {
        // The mode decides which resource key supplies the title pattern.
        if (!isAdd) {
            return GlobalResources.getLocalString("MultiCFMMADialogContent.Edit.TitleFormat");
        }
        return GlobalResources.getLocalString("MultiCFMMADialogContent.Add.TitleFormat");
    }

    /**
     * After the superclass stores the model, a ProcessWindow shows the "Preparing" message while a
     * task sleeps for 3000 ms. An interrupt ends the sleep early and is ignored.
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ex) {
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());

    }
    
    public void buttonRight_actionPerformed() {

        Object[] selectedNes = getListsPanel().getLeftListSelectedItems().toArray();

    }
    
        /**
         * Renders an Object[] value as first element, "@", second element; example {"NE1", 5}
         * gives "NE1@5". Any other value leaves the label text null.
         */
        class VLANsNEValueListCellRenderer implements ListCellRenderer {

        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        @Override
        public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            String theText = null;
            JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof Object[]) {
                Object[] values = (Object[]) value;
                theText = values[0].toString() + "@" + values[1];
            }
            renderer.setText(theText);
            return renderer;
        }

    }

    /*
     * ListCellRenderer for the vlan JList
     */
    class VLANsValueListCellRenderer implements ListCellRenderer {

        /**
         * Each renderer owns its own default renderer and only changes the label text that
         * renderer returns.
         */
        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        @Override
        public Component getListCellRendererComponent(JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            String theText = null;
            JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // An Object[] shows its first element. A String shows the text before its first "@",
            // so "NE1@5" gives "NE1"; an empty string, or one made only of "@", throws
            // NoSuchElementException. An Integer shows its decimal form, and other types leave the
            // text null.
            if (value instanceof Object[]) {
                Object[] values = (Object[]) value;
                theText = values[0].toString();

            } else if (value instanceof String) {
                StringTokenizer stToken = new StringTokenizer(value.toString(), "@");
                theText = stToken.nextToken();
            } else if (value instanceof Integer) {
                theText = ((Integer) value).toString();
            }
            renderer.setText(theText);
            return renderer;
        }

    }
    
    
    @Override
    public int getUpdateDelay() {
        // Fixed at 4000 in both modes.
        return 4000;
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        // Returns false in both modes.
        return false;
    }

}
