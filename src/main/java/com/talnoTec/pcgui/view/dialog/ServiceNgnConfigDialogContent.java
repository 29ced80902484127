/*
 * Swing dialog content for adding or editing a service, set up for edit mode when the first
 * constructor argument is "EDIT". jbInit builds the whole layout and wires its listeners once from
 * the constructor. getFromModel then fills the combos and the two rule lists from a
 * ServiceNgnConfigDialogModel, and performEdit copies the widget values back into that model and
 * calls its performEdit. Rules move between an available (left) and an assigned (right) list
 * through arrow buttons or double clicks, and getInputErrorMessageIfNeeded checks the assigned
 * list before an edit. Changing the selected bandwidth profile rebuilds a rate summary label, and
 * setVersionSupport shows or hides the queue-L0, Ethernet-queue and colour-by-CoS controls.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.Rule;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.ListsPanel;
import com.talnoTec.pcgui.comp.MLTableHeaderRenderer;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceNgnConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Every method here casts the inherited model field to ServiceNgnConfigDialogModel, the type
 * reported by getModelClass, so a model of any other type would fail at the first cast.
 */
public class ServiceNgnConfigDialogContent extends DialogContent
{


    // Fields declaration
    private static final int DESCRIPTION_LENGTH = 32;
    /**
     * Set only by the constructor. It selects between the add and edit paths in getFromModel,
     * initCombos, getTitle and getTitleFormat.
     */
    private boolean isEdit = false;
    /**
     * In add mode this offers the service ids "SERV-1" up to the model's maximum, minus those
     * already in use. In edit mode it holds only the current id and is disabled.
     */
    private final DialogComboBox comboServiceId = new DialogComboBox();
    /**
     * Always starts with AIDPrefix.NONE, followed by the EVC AIDs from the model's EVC set.
     * EVCComboBoxRenderer draws the entries.
     */
    private final DialogComboBox comboEvcAid = new DialogComboBox();
    private final DialogTextField textFiledDescr = new DialogTextField();
    /**
     * Holds profile ids from the model's bandwidth profile set. Every item event on this combo
     * rebuilds labelBwProfileData.
     */
    private final DialogComboBox comboBWprofileId = new DialogComboBox();
    private final DialogBoldLabel labelCosMarking = new DialogBoldLabel();
    /**
     * Filled by setComboValues with AIDPrefix.NONE followed by the Integers 0 to 7. performEdit
     * reads an Integer selection as CoS marking on with that value, and anything else as marking
     * off.
     */
    private final DialogComboBox comboCosMarking = new DialogComboBox();
    private final DialogBoldLabel labelQueueNum = new DialogBoldLabel();
    /**
     * Gets the Integers 1 to 8 in getFromModel. performEdit casts the selection straight to
     * Integer.
     */
    private final DialogComboBox comboQueueNum = new DialogComboBox();
    private final DialogBoldLabel labelExtTagCos = new DialogBoldLabel();
    private final DialogComboBox comboExtTagCos = new DialogComboBox();
    /**
     * Shows the CIR/CBS/EIR/EBS summary text that getBwProfileData builds for the selected
     * profile.
     */
    private DialogPlainLabel labelBwProfileData = new DialogPlainLabel();
    /**
     * The label and combo for queue number L0 are visible only when setVersionSupport receives QC
     * set profile support level 3.
     */
    private DialogBoldLabel labelQueueL0Num = new DialogBoldLabel(GlobalResources.getLocalString("ServiceTable.QueueNumL0")+":");
    private DialogComboBox comboQueueL0Num = new DialogComboBox();
    /**
     * The label and combo for colour by CoS are visible only when setVersionSupport receives
     * colour-aware support level 3.
     */
    private DialogBoldLabel labelColorByCosOut = new DialogBoldLabel(GlobalResources.getLocalString("ServiceTable.cmByCos")+":");
    private DialogComboBox comboColorByCosOut = new DialogComboBox();

    /**
     * Both queue-number notes follow the colour-aware support level in setVersionSupport, not the
     * QC set profile level.
     */
    private DialogNoteLabel noteOfQueueNumber0 = new DialogNoteLabel(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Note.QueueNumber0"));
    private DialogNoteLabel noteOfQueueNumber1 = new DialogNoteLabel(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Note.QueueNumber1"));
    /**
     * Titled panel that holds the rule lists and the note saying grey rules are not editable.
     * jbInit adds it as the bottom row of the dialog.
     */
    final SubGroupPanel subgroupPanelRules = new SubGroupPanel();
    /**
     * Rate or size value that getBwProfileData displays as the localized "Unlimited" text. It is
     * compared with equals after autoboxing to Integer.
     */
    private static final int UNLIMITED = 999999;

    

    private JPanel comboPanel = new JPanel();
    /**
     * The left list holds the available rule AIDs as strings and the right list holds the assigned
     * rules. performEdit reads the right list and getInputErrorMessageIfNeeded validates it.
     */
    private ListsPanel listsRules = new ListsPanel();

    /**
     * Opens the Ethernet queue cluster dialog through loadEthQueuesDialog. Its visibility follows
     * the QC set profile support level.
     */
    private DynamicButton buttonEthQueues = new DynamicButton(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Button.ViewQueuesOnPort"));

    /**
     * Any argument other than a first element equal to "EDIT" (ignoring case), including null or
     * an empty array, gives add mode.
     */
    public ServiceNgnConfigDialogContent(ControlDialog newControlDialog, String[] arg)
    {
        super(newControlDialog);

        if(arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
        {
            isEdit = true;
        }

        // An exception in jbInit is only printed, so construction continues with whatever layout
        // was built before the failure.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();

        headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
        headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
        headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
        headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
        headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");

        ((TL1StringDocument)textFiledDescr.getDocument()).setMaxLength(DESCRIPTION_LENGTH);

    }
    

    
    /**
     * Runs the checks in order and returns the first failure. An empty assigned-rule list comes
     * first, then assigned rules the model reports as already in use. Only when both pass is the
     * base class check used. It reads the selected service id with toString, so a service id must
     * be selected.
     */
    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded()
    {
        ServiceNgnConfigDialogModel model = (ServiceNgnConfigDialogModel) this.model;
        
        Object[] rules = listsRules.getRightListElements();
        int lengthRules = rules.length;

        // The length can never be negative, so this branch is taken exactly when no rule has been
        // assigned.
        if (lengthRules <= 0) {
            InputErrorMessage errMsg = new InputErrorMessage();
            errMsg.setMessage(GlobalResources.getLocalString("ServiceConfigDialogContent.Error.RuleAid"));
            return errMsg;
        }
        
        // The assigned rule strings and the chosen service id go to the model. An empty result
        // means no conflict; otherwise the returned text is formatted into the error message.
        String rulesInUse = model.isRuleUsed(Arrays.asList(rules), comboServiceId.getSelectedItem().toString());
        
        if (!rulesInUse.isEmpty()) {
            InputErrorMessage errMsg = new InputErrorMessage();
            errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Error.RuleUsed"), rulesInUse));
            return errMsg;
        }
        
        return super.getInputErrorMessageIfNeeded();
    }
    
    

    /**
     * Writes every widget value into the model and then calls model.performEdit, which carries out
     * the change. A TL1 error is shown in a dialog instead of being thrown. The method returns
     * true on both the success and the error path, so callers cannot detect a failure from the
     * result.
     */
    public boolean performEdit()
    {
        ServiceNgnConfigDialogModel model = (ServiceNgnConfigDialogModel) this.model;

        try
        {
            model.setServiceId(comboServiceId.getSelectedItem().toString());
            // When no EVC is chosen, the AIDPrefix.NONE entry is passed in its toString form.
            model.setEvcAid(comboEvcAid.getSelectedItem().toString());
            model.setDescription(textFiledDescr.getText());

            // With no profile selected, setBwProfileId is not called and the model keeps whatever
            // profile id it already held.
            if (comboBWprofileId.getSelectedItem() != null)
            {
                model.setBwProfileId(comboBWprofileId.getSelectedItem().toString());
            }

            // The combo holds AIDPrefix.NONE or Integers. For example, a selection of 5 sets
            // marking YES with ext tag CoS 5, while NONE sets marking NO with a null ext tag.
            Object selectedCosMaring = comboCosMarking.getSelectedItem();
            
            if (selectedCosMaring instanceof Integer) {//number
                model.setCosMarking(BoolYN.YES);
                model.setExtTagCosOut((Integer)selectedCosMaring);
            } else {
                model.setCosMarking(BoolYN.NO);
                model.setExtTagCosOut(null);
            }
            
            model.setQueueNum((Integer) comboQueueNum.getSelectedItem());

            // Each assigned rule string goes through RuleAid.valueOf and is appended in its string
            // form, joined with "&". Two assigned rules A and B give "A&B".
            StringBuffer buff = new StringBuffer();

            Object[] ruleRight = listsRules.getRightListElements();

            // With an empty right list, setRules is skipped. getInputErrorMessageIfNeeded rejects
            // that case before an edit.
            if (ruleRight.length > 0)
            {

                for (int i = 0; i < ruleRight.length; i++)
                {
                    if (buff.length() != 0)
                    {
                        buff.append("&");
                    }

                    buff.append((RuleAid) RuleAid.valueOf(this.getClass().getPackage(), ruleRight[i].toString()));

                }

                model.setRules(buff.toString() );
            }

            // Queue number L0 is sent only when the model reports QC set profile support.
            // Otherwise the model value is left untouched.
            if (model.isSupported(SupportItem.QCSETPROFILE)) {
                model.setQueueNumL0((Integer) comboQueueL0Num.getSelectedItem());
            }

            // This relies on the colour combo being filled, which getFromModel does only for
            // products supporting TL1 8.1.0 and up. The value sent is the NONE entry or one of the
            // strings "0" to "7".
            if (model.isSupported(SupportItem.COLOR_AWARE)) {
                model.setColorByCos(comboColorByCosOut.getSelectedItem().toString());
            }
                        
            model.performEdit();
        }
        catch(TL1ErrorException exc)
        {
            // The device error description is shown with "Meter OH" replaced by "BW Discount"
            // wherever it appears.
            String descr = exc.getTL1Error().getDescription();

            MessageDialog.showErrorDialog(descr.replace("Meter OH", "BW Discount"));
        }

        return true;
    }

    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
    }

    /**
     * Clears and refills the service, EVC and profile combos, but not the queue or colour combos,
     * and installs the EVC renderer. In add mode it builds the list of free service ids. For
     * example, a maximum of 4 with SERV-2 and SERV-4 already present leaves SERV-1 and SERV-3.
     */
    private void initCombos(ServiceNgnConfigDialogModel model)
    {
        comboServiceId.removeAllItems();
        comboEvcAid.removeAllItems();
        comboBWprofileId.removeAllItems();
        comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));

        IAgentEntity[] allBwProfiles = model.getBWProfileSet().getEntities();

        for(int i = 0; i < allBwProfiles.length; i++)
        {
            comboBWprofileId.addItem(((BWProfile) allBwProfiles[i]).getProfileId());
        }

        // AIDPrefix.NONE is added before the EVC AIDs, so the EVC combo is never empty after this
        // method runs.
        comboEvcAid.addItem(AIDPrefix.NONE);

        IAgentEntity[] allEvcs = model.getEVCSet().getEntities();

        for(int i = 0; i < allEvcs.length; i++)
        {
            comboEvcAid.addItem(((IEVC) allEvcs[i]).getEvcAid());
        }

        if(isEdit)
        {
            comboServiceId.addItem(model.getServiceId());

            // A null EVC AID changes no selection, while an empty string selects NONE.
            if(model.getEvcAid() != null)
                if(model.getEvcAid().equals(""))
                {
                    comboEvcAid.setSelectedItem(AIDPrefix.NONE);
                }
                else
                {
                    comboEvcAid.setSelectedItem(model.getEvcAid());
                }

            comboBWprofileId.setSelectedItem(model.getBWProfileId());
            comboQueueNum.setSelectedItem(model.getQueueNum());
            
            
            Object extTagCos = model.getExtTagCosOut();
            BoolYN cosMarking = model.getCosMarking();
            // A stored marking of NO selects NONE. Any other marking selects the stored ext tag
            // value.
            if (BoolYN.NO.equals(cosMarking))
                comboCosMarking.setSelectedItem(AIDPrefix.NONE);
            else
                comboCosMarking.setSelectedItem(extTagCos);

            if (model.getIProductSupport().isTl1VerSupport_8_1_0andUp()) {
                comboQueueL0Num.setSelectedItem(model.getQueueNumL0());
                
                Object obj = model.getColorByCos();
                
                // A null colour value, or one whose text matches NONE ignoring case, selects index
                // 0. That index is the NONE entry getFromModel adds first.
                if (obj == null || AIDPrefix.NONE.toString().equalsIgnoreCase(obj.toString())) {
                    comboColorByCosOut.setSelectedIndex(0);
                } else {
                    comboColorByCosOut.setSelectedItem(obj);
                }
            }
            
        }
        else
        {
            IAgentEntity[] allServices = model.getService();

            int maxService = model.getMaxService();
            for (int i = 1; i <= maxService; i++)
            {
                comboServiceId.addItem("SERV-" + i);
            }
            // The match ignores case, so an existing service named "serv-2" also removes "SERV-2".
            // Null entries in the service array are skipped.
            for (int i = 1; i <= maxService; i++) {
                for (int j = 0; j < allServices.length; j++) {
                    String strServiceId = "SERV-" + i;
                    if (allServices[j] != null) {
                        if (((IService) allServices[j]).getServiceId().equalsIgnoreCase(strServiceId)) {
                            comboServiceId.removeItem(strServiceId);
                        }
                    }
                }
            }
            
            comboCosMarking.setSelectedItem(BoolYN.NO);
            comboQueueNum.setSelectedItem(0);
            comboQueueL0Num.setSelectedItem(0);
        }
    }

    /**
     * Reports the model type this content works with. Every cast of this.model in this class
     * assumes it.
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return ServiceNgnConfigDialogModel.class;
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    DialogComboBox combo = new DialogComboBox();

    /**
     * Does nothing without a model. The order is: pass the edit flag to the model, fill the queue
     * and colour combos, fill the rule lists, run initCombos, apply edit-mode selections or
     * add-mode enabling, and finally build the profile summary. Items are appended to the queue
     * and colour combos on every call.
     */
    public void getFromModel()
    {
        ServiceNgnConfigDialogModel model = (ServiceNgnConfigDialogModel) this.model;

        if(model == null)
        {
            return;
        }

        model.setIsEdit(isEdit);

        RuleAid[] rulesAid = null;

        // Both queue combos get the Integers 1 to 8. QueueNumberCellRenderer shows each one
        // through a localized "Q" key.
        for (int i =1; i <=8; i++)
        {
            comboQueueNum.addItem(i);

            comboQueueL0Num.addItem(i);

        }

        comboQueueNum.setRenderer(new QueueNumberCellRenderer());
        comboQueueL0Num.setRenderer(new QueueNumberCellRenderer());

        // Unlike the CoS marking combo, this combo holds NONE followed by the strings "0" to "7".
        // performEdit uses toString, so either form is sent the same way.
        if(model.getIProductSupport().isTl1VerSupport_8_1_0andUp()) {
            comboColorByCosOut.addItem(AIDPrefix.NONE);

            
            for (int i =0; i < 8; i++) {
                comboColorByCosOut.addItem(i+"");
            }
        }
        
        // In edit mode, all rules from getARulesAid go into the left list first and the assigned
        // ones are then moved right. Add mode lists only the rules the model reports as not
        // assigned.
        if(isEdit)
        {
            rulesAid = model.getARulesAid();
        }
        else
        {
            rulesAid = model.getNotAssignedRulesAid();
        }

        // The left list is filled with the string forms of the rule AIDs. addRulesToRightList
        // removes entries by string, so these strings must match the model's getRules values for a
        // rule to leave the left list.
        Object[] values = new Object[rulesAid.length];

        for(int i = 0; i < rulesAid.length; i++)
        {
            values[i] = rulesAid[i].toString();
        }

        addRulesToLeftList(values);

        if(isEdit)
        {
            String[] ruleAidIndex = model.getRules();

            addRulesToRightList(ruleAidIndex);

            for(int i = 0; i < ruleAidIndex.length; i++)
            {
            }
        }

        initCombos(model);
        // Edit mode repeats the selections made in initCombos and also sets the description. It
        // disables the service id combo so the edited service cannot be switched.
        if(isEdit)
        {
            comboServiceId.setEnabled(false);
            comboBWprofileId.setSelectedItem(model.getBWProfileId());
            comboServiceId.setSelectedItem(model.getServiceId());
            if(model.getEvcAid() == null)
            {
                comboEvcAid.setSelectedItem(AIDPrefix.NONE);
            }
            else if(model.getEvcAid().equals(""))
            {
                comboEvcAid.setSelectedItem(AIDPrefix.NONE);
            }
            else
            {
                comboEvcAid.setSelectedItem(model.getEvcAid());
            }
            textFiledDescr.setText(model.getDescription());
            comboQueueNum.setSelectedItem(model.getQueueNum());
            
            Object extTagCos = model.getExtTagCosOut();
            BoolYN cosMarking = model.getCosMarking();
            if (BoolYN.NO.equals(cosMarking))
                comboCosMarking.setSelectedItem(AIDPrefix.NONE);
            else 
                comboCosMarking.setSelectedItem(extTagCos);

            if (model.getIProductSupport().isTl1VerSupport_8_1_0andUp()) {
                comboQueueL0Num.setSelectedItem(model.getQueueNumL0());
                Object obj = model.getColorByCos();

                if (obj == null || AIDPrefix.NONE.toString().equalsIgnoreCase(obj.toString()))
                    comboColorByCosOut.setSelectedIndex(0);
                else
                    comboColorByCosOut.setSelectedItem(obj);
            }
            
        }
        else
        {
            comboServiceId.setEnabled(true);

            // The profile combo is disabled when the model has no profiles, which also leaves the
            // summary empty.
            if(comboBWprofileId.getItemCount() == 0)
            {
                comboBWprofileId.setEnabled(false);
            }
            else
            {
                comboBWprofileId.setEnabled(true);
            }

            // initCombos always adds NONE to this combo, so in add mode it is always enabled.
            if(comboEvcAid.getItemCount() > 0)
            {
                comboEvcAid.setEnabled(true);
            }
            else
            {    
                comboEvcAid.setEnabled(false);
            }
            
            textFiledDescr.setEnabled(true);
        }

        // The CIR/CBS/EIR/EBS summary is read from the currently selected profile, and is left
        // empty when no profile is selected.
        getBwProfileData();
    }
   
    
    /**
     * Builds the text "<Cir>v, <Cbs>v bytes, <Eir>v, <Ebs>v bytes" from localized labels. Each
     * value is looked up from the model by the selected profile id. A value equal to UNLIMITED is
     * replaced by the localized "Unlimited" text, and only CBS and EBS get the bytes suffix, which
     * is left off when the size is unlimited. For example, CIR 1000 with an unlimited CBS gives
     * "<Cir>1000, <Cbs><Unlimited>, ...".
     */
    protected void getBwProfileData()
    {
        ServiceNgnConfigDialogModel model = (ServiceNgnConfigDialogModel) this.model;

        StringBuilder builder = new StringBuilder();

        builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Cir"));

        // The summary is cleared when no profile exists or none is selected.
        if(comboBWprofileId.getSelectedItem() == null)
        {
            labelBwProfileData.setText("");
            return;
        }

        if(model.getCir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            builder.append(model.getCir(comboBWprofileId.getSelectedItem().toString()).toString());
        }

        builder.append(", ");

        builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Cbs"));

        if(model.getCbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            builder.append(model.getCbs(comboBWprofileId.getSelectedItem().toString()).toString());
            builder.append(" ");
            builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Bytes"));
        }

        builder.append(", ");

        builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Eir"));

        if(model.getEir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            builder.append(model.getEir(comboBWprofileId.getSelectedItem().toString()).toString());
        }

        builder.append(", ");

        builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Ebs"));

        if(model.getEbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            builder.append(model.getEbs(comboBWprofileId.getSelectedItem().toString()).toString());
            builder.append(" ");
            builder.append(GlobalResources.getLocalString("ServiceConfigDialogContent.Bytes"));
        }

        labelBwProfileData.setText(builder.toString());
    }

    /**
     * For each non-null value, removes its string form from the left list and adds the original
     * object to the right list. Null values are skipped.
     */
    private void addRulesToRightList(Object... values)
    {
        int length = values.length;

        for(int j = 0; j < length; j++)
        {
            Object value = values[j];

            if(value != null)
            {
                listsRules.getLeftListModel().removeElement(value.toString());
                listsRules.getRightListModel().addElement(value);
            }
        }
        listsRules.setLeftModelInList(false);
        listsRules.setRightModelInList(false);
    }

    /**
     * The mirror of addRulesToRightList: adds each non-null value's string form to the left list
     * and removes the original object from the right list.
     */
    private void addRulesToLeftList(Object... values)
    {
        int length = values.length;

        for(int j = 0; j < length; j++)
        {
            Object value = values[j];

            if(value != null)
            {
                listsRules.getLeftListModel().addElement(value.toString());
                listsRules.getRightListModel().removeElement(value);
            }
        }
        listsRules.setLeftModelInList(false);
        listsRules.setRightModelInList(false);
    }

    /**
     * Lays out three stacked blocks on this panel. The first is mainPanel, with rows for service
     * id, EVC and description. The second is paramsPanel, with the profile, CoS/colour and queue
     * sub-panels. The third is the rules subgroup. It also wires the list buttons, the double
     * clicks, the profile listener and the queue button, and fills the CoS combo last.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel labelServiceId = new DialogBoldLabel();
        DialogBoldLabel labelEvcAid = new DialogBoldLabel();
        DialogBoldLabel labelDescr = new DialogBoldLabel();
        DialogBoldLabel labelBwProfileId = new DialogBoldLabel();

        JPanel mainPanel = new JPanel();
        JPanel paramsPanel = new JPanel();

        paramsPanel.setLayout(new GridBagLayout());
        paramsPanel.setOpaque(false);
        mainPanel.setOpaque(false);

        mainPanel.setLayout(new GridBagLayout());
        setLayout(gridBagLayout1);

        subgroupPanelRules.setTitle(GlobalResources.getLocalString("ServiceConfigDialogContent.SubgroupPanelRules.Title"));

        labelServiceId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.ServiceId"));
        labelEvcAid.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Evc"));
        labelDescr.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Descr"));
        labelBwProfileId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.BwProfile"));

        labelCosMarking.setText(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Label.CosMarking"));
        labelQueueNum.setText(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Label.QueueNum"));
        labelExtTagCos.setText(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Label.TagCos"));

        // The same 160 by 180 size is used as both the minimum and the preferred size for both
        // scroll panes, so the two lists stay the same size.
        Dimension listDime = new Dimension(160, 180);

        listsRules.setScrollLeftMinimumSize(listDime);
        listsRules.setScrollRightMinimumSize(listDime);
        listsRules.setScrollLeftPreferredSize(listDime);
        listsRules.setScrollRightPreferredSize(listDime);
        listsRules.setRightListCellRenderer(new RuleNameCellRenderer());
        listsRules.setLeftListCellRenderer(new RuleNameCellRenderer());

        listsRules.setRightLabelText(GlobalResources.getLocalString("ServiceConfigDialogContent.ListLabel.AssignedRules"));
        listsRules.setLeftLabelText(GlobalResources.getLocalString("ServiceConfigDialogContent.ListLabel.Rules"));

        // The left-arrow button and a double click in the right list unassign rules. The
        // right-arrow button and a double click in the left list assign them.
        listsRules.getButtonLeft().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonLeftActionPerformed();
            }
        });

        listsRules.getButtonRight().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonRightActionPerformed();
            }
        });

        listsRules.getLeftList().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent mev)
            {
                if(mev.getClickCount() == 2)
                {
                    buttonRightActionPerformed();
                }
            }
        });

        listsRules.getRightList().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent mev)
            {
                if(mev.getClickCount() == 2)
                {
                    buttonLeftActionPerformed();
                }
            }
        });

        // A selection change in a JComboBox fires both a DESELECTED and a SELECTED item event, so
        // the summary is rebuilt twice per change.
        comboBWprofileId.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                cbProfileItemStateChanged(evt);
            }
        });

        buttonEthQueues.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        loadEthQueuesDialog();
                    }
                });

        comboBWprofileId.setRenderer(new BWProfileNameCellRenderer());

        textFiledDescr.setColumns(22);
        comboPanel.setLayout(new GridBagLayout());
        comboPanel.setOpaque(false);
        comboPanel.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

        NoteLabel noteEditableRule = new NoteLabel(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Note.GreyRulesNotEditable"));

        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

        // In the rules subgroup, the lists take row 0 spanning two columns and the grey-rules note
        // takes row 1.
        grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        grids.gridx = 0;
        grids.fill = GridBagConstraints.BOTH;
        grids.gridwidth = 2;
        grids.insets = new Insets(5, 0, 0, 0);

        subgroupPanelRules.add(listsRules, grids);

        grids.gridy++;
        grids.insets = new Insets(5, 3, 0, 0);
        subgroupPanelRules.add(noteEditableRule, grids);
        
        // Labels get two pixels more top inset than the values beside them in the same row.
        Insets insetsLabel = new Insets(7, 5, 0, 0);
        Insets insetsValues = new Insets(5, 5, 0, 0);
        
        // mainPanel is a two-column grid. Labels sit in column 0, and values sit in column 1,
        // which takes all of the extra width.
        GridBagConstraints gridsLabels = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabel, 0, 0);   
        GridBagConstraints gridsValues = new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0);
        
        mainPanel.add(labelServiceId, gridsLabels);
        mainPanel.add(comboServiceId, gridsValues);

        gridsLabels.gridy++;
        gridsValues.gridy++;
        
        mainPanel.add(labelEvcAid, gridsLabels);
        mainPanel.add(comboEvcAid, gridsValues);

        gridsLabels.gridy++;
        gridsValues.gridy++;
        
        mainPanel.add(labelDescr, gridsLabels);
        mainPanel.add(textFiledDescr, gridsValues);
        
        // Row 0 holds the profile label and combo. Row 1 holds the summary label spanning four
        // columns.
        JPanel panelBwProfile = new JPanel();
        panelBwProfile.setLayout(new GridBagLayout());
        panelBwProfile.setOpaque(false);

        // The same constraint objects are changed and reused for every sub-panel, so each setter
        // here affects every later add until it is changed again.
        gridsLabels.insets = new Insets(5, 0, 0, 0);
        gridsLabels.gridy = 0;
        gridsLabels.gridx = 0;
        gridsLabels.anchor = GridBagConstraints.NORTHWEST;
        
        panelBwProfile.add(labelBwProfileId, gridsLabels);
        
        gridsValues.gridx++;
        gridsValues.gridy = 0;
        gridsValues.weightx = 1.0;
        
        panelBwProfile.add(comboBWprofileId, gridsValues);

        gridsLabels.gridx = 0;
        gridsLabels.gridy++;
        gridsLabels.weightx = 0;
        gridsLabels.gridwidth = 4;
        panelBwProfile.add(labelBwProfileData, gridsLabels);
        
        // A single row, traced through the gridx increments: CoS label in column 0, CoS combo in
        // 1, colour label in 2 and colour combo in 3.
        JPanel panelCos1 = new JPanel();
        panelCos1.setLayout(new GridBagLayout());
        panelCos1.setOpaque(false);      
        
        gridsLabels.gridx = 0;
        gridsLabels.gridy = 0;

        gridsValues.gridx = 0;
        gridsValues.gridy = 0;

        gridsLabels.weightx = 0;
        gridsLabels.gridwidth = 1;
        
        panelCos1.add(labelCosMarking, gridsLabels);
        gridsLabels.gridx++;
        gridsValues.gridx++;
        
        
        gridsLabels.weightx = 0;
        panelCos1.add(comboCosMarking, gridsValues);
    
        gridsLabels.gridx++;
        gridsValues.gridx++;
        gridsLabels.weightx = 0;
        
        gridsLabels.insets = new Insets(7, 5, 0, 0);
        panelCos1.add(labelColorByCosOut, gridsLabels);
        
        gridsValues.gridx++;
        gridsLabels.gridx++;
        gridsLabels.weightx = 0;
        
        panelCos1.add(comboColorByCosOut, gridsValues);
       
        gridsValues.insets = insetsValues;
        
        // The queue number label and combo are added with the same constraint cell, and the
        // combo's 80-pixel left inset moves it clear of the label. The L0 row does the same with a
        // 90-pixel inset. Each row is followed by a note spanning five columns, and the Ethernet
        // queue button is placed last.
        JPanel panelQueues = new JPanel();
        panelQueues.setLayout(new GridBagLayout());
        panelQueues.setOpaque(false);
        
        gridsLabels.insets = new Insets(7, 0, 0, 0);
        gridsLabels.gridx = 0;
        gridsLabels.gridy = 0;
        gridsLabels.weightx = 1.0;
        gridsLabels.gridwidth = 1;
        
        panelQueues.add(labelQueueNum, gridsLabels);
        gridsLabels.weightx = 1.0;
        gridsLabels.insets = new Insets(5, 80, 0, 0);
        panelQueues.add(comboQueueNum, gridsLabels);

        gridsLabels.gridy++;
        gridsLabels.gridx = 0;
        gridsLabels.weightx = 1.0;
        gridsLabels.gridwidth = 5;
        gridsLabels.fill = GridBagConstraints.BOTH;
        gridsLabels.insets = new Insets(5, 0, 0, 0);

        panelQueues.add(noteOfQueueNumber0, gridsLabels);
        
        gridsLabels.gridy++;
        gridsLabels.gridx = 0;
        gridsValues.gridx = 0;
        gridsLabels.weightx = 1.0;
        gridsLabels.fill = GridBagConstraints.NONE;
        gridsLabels.gridwidth = 1;
        gridsLabels.insets = new Insets(7, 0, 0, 0);
        panelQueues.add(labelQueueL0Num, gridsLabels);
        gridsLabels.weightx = 1.0;
        gridsLabels.insets = new Insets(5, 90, 0, 0);
        panelQueues.add(comboQueueL0Num, gridsLabels);
        
        gridsLabels.gridy++;
        gridsLabels.gridx = 0;
        gridsLabels.weightx = 1.0;
        gridsLabels.gridwidth = 5;
        gridsLabels.fill = GridBagConstraints.BOTH;
        gridsLabels.insets = new Insets(5, 0, 0, 0);

        panelQueues.add(noteOfQueueNumber1, gridsLabels);
        
        gridsLabels.gridy++;
        gridsLabels.fill = GridBagConstraints.NONE;
        gridsLabels.gridwidth = 1;

        panelQueues.add(buttonEthQueues, gridsLabels);
                
        // The profile, CoS and queue sub-panels are stacked vertically in column 0 of paramsPanel.
        grids = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);   

        paramsPanel.add(panelBwProfile, grids);
        grids.gridy++;
        paramsPanel.add(panelCos1, grids);

        grids.gridy++;

        paramsPanel.add(panelQueues, grids);           
  
        // On this panel, mainPanel is at row 0 spanning five columns, paramsPanel at column 1 of
        // row 1, and the rules subgroup at row 2 spanning five columns.
        gridsLabels = new GridBagConstraints(0, 0, 5, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0);
        gridsValues = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValues, 0, 0);
        
        add(mainPanel, gridsLabels);
        gridsLabels.gridy++;
        add(paramsPanel, gridsValues);
        gridsValues.gridx++;
        gridsLabels.gridy++;
        gridsLabels.gridx = 0;
        gridsLabels.insets = insetsLabel;
        add(subgroupPanelRules, gridsLabels);
        
        // The CoS combo is filled during construction, so it already holds its entries when
        // getFromModel selects a value in it.
        setComboValues();
    }
    
    /**
     * The CoS values are Integers, not strings. performEdit depends on this through its instanceof
     * Integer test.
     */
    private void setComboValues() {
        comboCosMarking.removeAllItems();
        
        comboCosMarking.addItem(AIDPrefix.NONE);
        
        for (int i =0; i <=7; i++) {
            comboCosMarking.addItem(i);
        }
    }
    
    
    /**
     * Opens the queue cluster Ethernet dialog by class name, passing this content along.
     */
    private void loadEthQueuesDialog() {
        doInvokeDialog(new String[] {ServiceQClusterEthDialogContent.class.getName()}, this);
    }


    /**
     * In edit mode, the service id is formatted into the title pattern. In add mode, the pattern
     * is returned without going through MessageFormat.
     */
    public String getTitle()
    {
        if(isEdit)
        {
            ServiceNgnConfigDialogModel model = (ServiceNgnConfigDialogModel) this.model;

            Object[] newTitle =
            {
                model.getServiceId()
            };

            return MessageFormat.format(getTitleFormat(), newTitle);
        }

        return getTitleFormat();
    }

    /**
     * Gets the title format, used for constructing the format of the title.
     * @return the title format
     */
    public String getTitleFormat()
    {
        // Add and edit modes read different resource keys.
        if(!isEdit)
        {
            return GlobalResources.getLocalString("ServiceConfigDialogContentAdd.TitleFormat");
        }
        return GlobalResources.getLocalString("ServiceConfigDialogContentEdit.TitleFormat");
    }

    // action handling
    void cbProfileItemStateChanged(ItemEvent event)
    {
        // The event itself is ignored; the summary is rebuilt from whatever profile is currently
        // selected.
        getBwProfileData();
    }


    /**
     * Combo box renderer.
     */
    class EVCComboBoxRenderer extends BasicComboBoxRenderer
    {
        /**
         * Used to look up the EVC id that is shown after each AID.
         */
        ServiceNgnConfigDialogModel model;

        public EVCComboBoxRenderer(ServiceNgnConfigDialogModel model)
        {
            this.model = model;
        }

        /**
         * Selection colours come from the list. When a popup row is selected (index 0 or more),
         * the list tooltip is set to that value. AIDPrefix values are shown as localized text, and
         * other values as "AID(EVC id)". For example, "EVC-1" with EVC id "7" is shown as
         * "EVC-1(7)". Non-enum values are cast to String.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            if(isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());

                if(-1 < index)
                {
                    list.setToolTipText(value.toString());
                }
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            if(value instanceof AIDPrefix)
            {
                setText((value == null) ? "" : GlobalResources.getLocalString(value));

            }
            else
            {
                if(value == null || value.equals(""))
                {
                    setText("");
                }
                else
                {
                    String evcId = model.getEVCId((String) value);
                    setText(value.toString() + "(" + evcId + ")");
                }
            }
            setFont(list.getFont());
            return this;
        }
    }


    /**
     * Shows "profile id, description", or the id alone when the description is null, empty or a
     * single space. An id the model does not know is shown as it is.
     */
    class BWProfileNameCellRenderer extends DefaultListCellRenderer
    {
        public BWProfileNameCellRenderer()
        {
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            String text = "";

            if(value != null)
            {
                // The value is trimmed before the profile lookup, so surrounding spaces do not
                // prevent a match.
                IBWProfile bwProfile = ((ServiceNgnConfigDialogModel) model).getBWProfile(value.toString().trim());

                if(bwProfile != null)
                {
                    String descr = bwProfile.getDescr();

                    if(descr == null || descr.isEmpty() || descr.equals(" "))
                    {
                        text = bwProfile.getProfileId();
                    }
                    else
                    {
                        text = bwProfile.getProfileId() + ", " + descr;
                    }
                }
                else
                {
                    text = value.toString();
                }
            }
            else
            {
                text = "";
            }
            label.setText(text);
            label.setToolTipText(text);
            // The combo tooltip takes the text of the cell rendered most recently, which is not
            // always the selected one.
            comboBWprofileId.setToolTipText(this.getToolTipText());
            return label;
        }

    }

    class RuleNameCellRenderer extends DefaultListCellRenderer
    {
        public RuleNameCellRenderer()
        {
        }

        /**
         * The localized NONE text is shown as it is. Known rules are shown as "rule id,
         * description" or as the id alone. Unknown values are shown raw. The foreground is set
         * after the default rendering, so it replaces the selection foreground as well.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            String text = "";

            if(value != null)
            {
                ServiceNgnConfigDialogModel servModel = (ServiceNgnConfigDialogModel) model;

                if (GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(value.toString()))
                {
                    text = value.toString();
                } else
                {
                    IRule rule = servModel.getRule(value.toString());

                    if (rule != null)
                    {
                        String descr = rule.getDescription();

                        if (descr == null || descr.isEmpty())
                        {
                            text = rule.getRuleId();
                        } else
                        {
                            text = rule.getRuleId() + ", " + descr;
                        }
                        // non-editable rules are shown in grey
                        if (!"EDITABLE".equalsIgnoreCase(((Rule)rule).getRuleType()))
                        {
                            label.setForeground(Color.gray);
                        } else
                        {
                            label.setForeground(Color.black);

                        }
                    } else
                    {
                        text = value.toString();
                    }
                }
            } else
            {
                text = "";
            }
            label.setText(text);
            label.setToolTipText(text);
            return label;
        }
    }
    

    /**
     * Renders queue numbers through the resource key "Q" plus the value. For example, 3 looks up
     * "Q3".
     */
    class QueueNumberCellRenderer extends DefaultListCellRenderer
    {
        public QueueNumberCellRenderer()
        {
        }
        
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            String text = "";
            
            if (value != null) {
                text = GlobalResources.getLocalString("Q"+value);
            } else {
                text = "";
            }
            
            label.setText(text);
            return label;
        }
    }
    
    /**
     * Expects Integer values. Zero shows the localized NONE text and any other number shows the
     * single-tag text.
     */
    class BWDiscountCellRenderer extends DefaultListCellRenderer
    {
        public BWDiscountCellRenderer()
        {
        }
        
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            String text = "";
            
            if (value != null) {
                if (((Integer)value) == 0) {
                    text = GlobalResources.getLocalString(AIDPrefix.NONE);
                } else {
                    text = GlobalResources.getLocalString("ServiceConfigDialogContent.MeterOh.SingleTag");
                }
            } else {
                text = "";
            }

            label.setText(text);
            return label;
        }
    }
    
 

    /**
     * Helper class to create alike border to that of the tables in the main
     * application.
     */
    private static final class LabelBorder implements Border
    {
        private Color innerColor
                = UIResources.getColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
        private Color outerColor
                = UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR");

        public void paintBorder(Component component, Graphics graph, int x, int y, int width, int height)
        {
            graph.setColor(innerColor);
            graph.drawRect(x + 1, y + 1, x + width - 4, y + height - 4);
            graph.setColor(outerColor);
            graph.drawLine(x, y + height - 1, x + width, y + height - 1);
            graph.drawLine(x + width - 1, y, x + width - 1, y + width);
        }

        /**
         * The insets of 2, 2, 3 and 3 leave room for the inner rectangle and for the extra outer
         * lines on the bottom and right edges.
         */
        public Insets getBorderInsets(Component component)
        {
            return new Insets(2, 2, 3, 3);
        }

        /**
         * Returning false tells Swing the border does not paint every pixel of its area.
         */
        public boolean isBorderOpaque()
        {
            return false;
        }
    }

    /**
     * Moves the selected assigned rules back to the available list. Only rules the model knows and
     * whose type is EDITABLE (ignoring case) are moved. Any other selected rule stays assigned.
     */
    public void buttonLeftActionPerformed()
    {
        List<?> selectedObjects = listsRules.getRightListSelectedItems();

        for (int i = 0; i < selectedObjects.size(); i++)
        {
            Object selObj = selectedObjects.get(i);

            if (selObj instanceof Object)
            {
                ServiceNgnConfigDialogModel servModel = (ServiceNgnConfigDialogModel) model;
                IRule rule = servModel.getRule(selObj.toString());

                if (rule != null)
                {
                    // only editable rules can be removed from the service
                    if ("EDITABLE".equalsIgnoreCase(((Rule)rule).getRuleType())){
                        listsRules.getLeftListModel().addElement(selObj);
                        listsRules.getRightListModel().removeElement(selObj);
                    }
                }
            } else
            {
                listsRules.getLeftListModel().addElement(selObj);
                listsRules.getRightListModel().removeElement(selObj);
            }

        }
        listsRules.setLeftModelInList(false);
        listsRules.setRightModelInList(false);
    }
    
    /**
     * Moves every given value to the right list, removing its string form from the left list. No
     * rule-type check is made, so any available rule can be assigned.
     */
    private void addRmepToRightList(List<?> values)
    {
        int length = values.size();

        for(int j = 0; j < length; j++)
        {
            Object value = values.get(j);

            if(value instanceof CEthAid)
            {
                listsRules.getLeftListModel().removeElement(((CEthAid) value).toString());
            }
            else
            {
                listsRules.getLeftListModel().removeElement(value.toString());
            }
            listsRules.getRightListModel().addElement(value);
        }
        listsRules.setLeftModelInList(false);
        listsRules.setRightModelInList(false);
    }
   
    /**
     * Assigning has no type restriction, unlike unassigning in buttonLeftActionPerformed.
     */
    public void buttonRightActionPerformed()
    {
        List<?> selectedObjects = listsRules.getLeftListSelectedItems();
        addRmepToRightList(selectedObjects);
    }

    /**
     * Returns both the ENT and the ED service commands whatever the mode, through the static
     * helper.
     */
    public String[] getTl1OperationConmmands()
    {
        return getTl1Command();
    }

    /**
     * The array holds the create command at index 0 and the edit command at index 1.
     */
    public static String[] getTl1Command()
    {
        return new String[]
                {
                    Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ISERVICE),
                     Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ISERVICE)
                };
    }


    /**
     * Table cell editor backed by a combo of the given names, with the localized NONE text
     * selected first.
     */
    class ProfileNameEditor extends DefaultCellEditor
    {
        public ProfileNameEditor(Object[] names)
        {
            super(new JComboBox(names));
            ((JComboBox) editorComponent).setSelectedItem(GlobalResources.getLocalString(AIDPrefix.NONE));
        }

        /**
         * Editing starts on any mouse click. Keyboard and other non-mouse events never start
         * editing.
         */
        public boolean isCellEditable(EventObject evt)
        {
            if(evt instanceof MouseEvent)
            {
                return((MouseEvent) evt).getClickCount() >= 1;
            }
            return false;
        }
    }

    /**
     * A single combo instance draws every cell. It changes its selected item only for focused or
     * selected cells, so other cells show whatever value was set last.
     */
    private class ProfileNameRenderer extends JComboBox implements TableCellRenderer
    {
        private ProfileNameRenderer(Object[] values)
        {
            super(values);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            setOpaque(false);

            if(hasFocus || isSelected)
            {
                setSelectedItem(value);

                System.out.println("ServiceNgnConfigDialogContent.ProfileNameRenderer.getTableCellRendererComponent() " + value + " " + row);
            }

            return this;
        }
    }

    /**
     * Support level 3 shows a control and any other level hides it; the level is also passed to
     * each control's setSupport. The QC set profile level drives the L0 label, the L0 combo and
     * the Ethernet queue button. The colour-aware level drives the colour controls and both queue
     * notes.
     */
    public void setVersionSupport(MLSupport ver)
    {
        int qsetProfile = ver.getQCSetProfileSupport();
        labelQueueL0Num.setVisible(qsetProfile == 3);
        labelQueueL0Num.setSupport(qsetProfile);
        comboQueueL0Num.setVisible(qsetProfile == 3);
        comboQueueL0Num.setSupport(qsetProfile);
        buttonEthQueues.setVisible(qsetProfile == 3);
        buttonEthQueues.setSupport(qsetProfile);

        int colorAware = ver.getColorAwareSupport();
        labelColorByCosOut.setVisible(colorAware == 3);
        labelColorByCosOut.setSupport(colorAware);
        comboColorByCosOut.setVisible(colorAware == 3);
        comboColorByCosOut.setSupport(colorAware);
        
        noteOfQueueNumber0.setVisible(colorAware == 3);
        noteOfQueueNumber0.setSupport(colorAware);
        noteOfQueueNumber1.setVisible(colorAware == 3);
        noteOfQueueNumber1.setSupport(colorAware);
    }

}
