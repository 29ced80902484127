/*
 * Builds the Swing content of a dialog that adds or edits a service on an SDU4xx-family network
 * element. The fields are service ID, EVC, description, bandwidth profile, shaping, meter
 * overhead, priority, weight, colour awareness and ten rule slots. The constructor fixes add or
 * edit mode and lays out the fixed panels. getFromModel then fills combos, rule slots and the
 * rule-to-service table from the ServiceSDU4xxConfigDialogModel in the inherited model field, and
 * must run before any validation or edit call because it creates the rule combos. performEdit
 * copies the selections into that model and runs its edit; listeners push rule and profile changes
 * back as they happen.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.BWProfile;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.RuleSet;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.ServicePriority;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.MLTableHeaderRenderer;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceSDU4xxConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.InternalSoftwareException;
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
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Keeps every widget as a field so that the validation, warning and edit methods can read the
 * selections that getFromModel and initCombos prepared. comboSevriceRules is the one widget array
 * that is filled late, inside getFromModel, not in jbInit.
 */
public class ServiceSDU4xxConfigDialogContent extends DialogContent
{
    /**
     * Maximum number of characters the description field accepts; the constructor applies it to
     * the field's document.
     */
    private static final int DESCRIPTION_LENGTH = 32;
    /**
     * Set once by the constructor from its argument. In edit mode the service ID is fixed and CIR
     * warnings are checked; in add mode free service IDs are offered. It also selects the title
     * format.
     */
    private boolean isEdit = false;
    private final DialogComboBox comboServiceId = new DialogComboBox();
    private final DialogComboBox comboEvcAid = new DialogComboBox();
    private final DialogTextField textFiledDescr = new DialogTextField();
    private final DialogComboBox comboBWprofileId = new DialogComboBox();
    private final DialogBoldLabel labelShaper = new DialogBoldLabel();
    /**
     * Read back as a BoolYN in performEdit and compared with BoolYN.YES by the validation and
     * warning checks, so its items must be BoolYN values.
     */
    private final DialogComboBox comboShaper = new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel labelMeterOh = new DialogBoldLabel();
    /**
     * Filled in getFromModel with the integers 0 and -4, and only when the element supports
     * SERV_METER_OH. BWDiscountCellRenderer shows 0 as the localized none text and any other value
     * as the single-tag text, and performEdit casts the selection back to Integer.
     */
    private final DialogComboBox comboMeterOh = new DialogComboBox();
    private final DialogBoldLabel labelPriority = new DialogBoldLabel();
    private final DialogComboBox comboPriority = new DialogComboBox(ServicePriority.class); //ServicePriority
    private final DialogBoldLabel labelWeight = new DialogBoldLabel();
    /**
     * jbInit fills it with the integers 1 to 63. performEdit parses the selection's text with
     * Integer.parseInt, so every item must print as a plain integer.
     */
    private final DialogComboBox comboWeight = new DialogComboBox(); //Integer
    /**
     * The CIR, CBS, EIR and EBS text fields below are disabled in jbInit and serve only as a
     * read-out of the selected bandwidth profile; getFromModel and cbProfileItemStateChanged write
     * them.
     */
    private DialogBoldLabel labelCir = new DialogBoldLabel();
    private DialogTextField textFiledCir = new DialogTextField();
    private DialogBoldLabel labelCbs = new DialogBoldLabel();
    private DialogTextField textFiledCbs = new DialogTextField();
    private DialogBoldLabel labelBytes1 = new DialogBoldLabel();
    private DialogBoldLabel labelEir = new DialogBoldLabel();
    private DialogBoldLabel labelEbs = new DialogBoldLabel();
    private DialogBoldLabel labelBytes2 = new DialogBoldLabel();
    private DialogTextField textFiledEir = new DialogTextField();
    private DialogTextField textFiledEbs = new DialogTextField();
    private final DialogBoldLabel labelColorAware = new DialogBoldLabel();
    private final DialogComboBox comboColorAware = new DialogComboBox(BoolYN.class);
    /**
     * Titled in jbInit, but its contents (the rule combo column and the rule table) are added only
     * in getFromModel, once the rule list is known.
     */
    final SubGroupPanel subgroupPanelRules = new SubGroupPanel(); 
    /**
     * A value from getCir, getCbs, getEir or getEbs that equals this marker is shown as the
     * localized unlimited text instead of the number.
     */
    private static final int UNLIMITED = 999999;
    /**
     * Checked by cbRuleAidStateChanged; while it is false, rule combo selections are not forwarded
     * to the model.
     */
    private boolean isAction = true;

    /**
     * Scroll pane that hosts the rule table; getFromModel sets its preferred width to 330 or 430
     * pixels depending on the product.
     */
    final JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
    /**
     * Column identifiers below are formed as "<table name>.<field>". RULE_AID_COLUMN also serves
     * as the resource key for the heading label above the rule combos.
     */
    private static final String TABLE_NAME = "RuleToServiceTable";
    private static final String RULE_AID_COLUMN = TABLE_NAME + ".RuleAidForService";
    private static final String PORT_COLUMN = TABLE_NAME + ".PortAid";
    private static final String VID_COLUMN = TABLE_NAME + ".VidStr";
    private static final String COS_COLUMN = TABLE_NAME + ".CosStr";
    
    /**
     * Prefix for the extended column identifiers used by the six-column SDU45x layout.
     */
    private static String tableServName = "RuleSDU4xxTable";
    
    private static final String OUTERVID_COLUMN = tableServName + "." + "OuterVidAndMask";
    private static final String OUTERCOS_COLUMN = tableServName + "." + "OuterCosAndMask";
    private static final String INNERTAG_COLUMN = tableServName + "." + "InnerTagAndMask";
    private static final String INNERVID_COLUMN = tableServName + "." + "InnerVidAndMask";
    private static final String INNERCOS_COLUMN = tableServName + "." + "InnerCosAndMask";


    
    /**
     * Default three-column layout: port, VID list and CoS list, with widths in pixels. Their sum,
     * 266, fits inside the 330-pixel scroll pane chosen for this layout in getFromModel.
     */
    private final EntityTable.ColumnDescriptor[] columns = 
        new EntityTable.ColumnDescriptor[] 
            {   new EntityTable.ColumnDescriptor(PORT_COLUMN, 66),
                new EntityTable.ColumnDescriptor(VID_COLUMN, 90),
                new EntityTable.ColumnDescriptor(COS_COLUMN, 110) };
    
    /**
     * Six-column layout used for SDU45x elements with TL1 version 8.0 or later. The widths add up
     * to 66+82+80+80+97+85 = 490 pixels, wider than the 430-pixel pane set in getFromModel, which
     * is why auto-resize is turned off there so the columns keep these widths.
     */
    private static final EntityTable.ColumnDescriptor[] columnsSDU45xR8 = 
        new EntityTable.ColumnDescriptor[] 
            {   new EntityTable.ColumnDescriptor(PORT_COLUMN, 66),
                new EntityTable.ColumnDescriptor(OUTERVID_COLUMN, 82),
                new EntityTable.ColumnDescriptor(OUTERCOS_COLUMN, 80),
                new EntityTable.ColumnDescriptor(INNERTAG_COLUMN, 80),
                new EntityTable.ColumnDescriptor(INNERVID_COLUMN, 97),
                new EntityTable.ColumnDescriptor(INNERCOS_COLUMN, 85) };
                    
    /**
     * Created in getFromModel after the rule combos. It is still null while their first selections
     * fire listeners, which is why cbRuleAidStateChanged checks it before refreshing.
     */
    private EntityTable table;    
    
    /**
     * Ten rule slots, all null until getFromModel creates them. Slot i is the row number passed to
     * the model's setNewRule, and the table renderers pair table row i with slot i.
     */
    private DialogComboBox[] comboSevriceRules = new DialogComboBox[10];
    
    /**
     * Mode comes from the first argument: "EDIT" in any letter case selects edit mode; a null or
     * empty array, or any other word, leaves add mode.
     */
    public ServiceSDU4xxConfigDialogContent(ControlDialog newControlDialog, String[] arg)
    {
        super(newControlDialog);
        // The null and length checks come before arg[0], so a dialog opened without arguments
        // opens in add mode instead of failing.
        if ((arg != null) && (arg.length > 0) && arg[0].equalsIgnoreCase("EDIT"))
        {            
            isEdit = true;           
        }
        try
        {
            // Any exception from building the layout is only printed, so the dialog can still open
            // with a partly built layout.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        MLTableHeaderRenderer headRenderer =  new MLTableHeaderRenderer();  
        headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
        headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
        headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
        headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
        headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");

        
        ((TL1StringDocument)textFiledDescr.getDocument()).setMaxLength(DESCRIPTION_LENGTH);
    }
    
    /**
     * Checks whether a warning has to be shown before the edit is performed.
     */
    public boolean needWarning()
    {
        // Runs the same checks in the same order as getWarningMessage and reports whether any
        // fires. The two methods must change together, because getWarningMessage throws when none
        // of its conditions hold. The shaper and profile combos must both hold a selection, since
        // both are dereferenced.
        ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel) this.model;
        
        // Shaping warning: the element supports shaping, is not an SDU4xx, the shaper is YES, and
        // the model reports that the chosen profile does not have both EBS and CBS unlimited.
        if (model.isSupported(SupportItem.SHAPING) && !(model.getMetaLightNE().getProductSupport().isSDU4xx()) && 
                comboShaper.getSelectedItem().equals(BoolYN.YES) && (!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString())))
        {
            return true;
        }
        // The CIR checks run only when editing, only on non-SDU4xx elements, and only when the
        // element supports BW_PROFILE_CIR_WARNINGS. Each check passes the stored profile ID and
        // the one now selected, so the model can compare the ports against the new profile.
        if (isEdit && !(model.getMetaLightNE().getProductSupport().isSDU4xx()) && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS))
        {
            // A null or empty array means no port breaks the rule; any port found is enough to
            // request a warning.
            CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getServiceId(),model.getBWProfileId(),comboBWprofileId.getSelectedItem().toString());
            if ((aidIng != null) && (aidIng.length > 0))
            {
                return true;
            }
            // Warning #2 - check ingres summery CIR > CIR
            CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getServiceId(),model.getBWProfileId(),comboBWprofileId.getSelectedItem().toString());
            if ((aidSumIng != null) && (aidSumIng.length > 0))
            {
                return true;
            }
            // Warning #3 no egress ports 
            if (!model.isEgressPortExist(model.getServiceId()))
            {
                return true;
            }
            // Warning #4 send CIR summery > CIR.
            CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), comboBWprofileId.getSelectedItem().toString());
            if ((aidSumEg != null) && (aidSumEg.length > 0))
            {
                return true;
            }
            // Warning #5 send CIR ports > profile CIR.
            CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getServiceId(), comboBWprofileId.getSelectedItem().toString());
            if ((aidEg != null) && (aidEg.length > 0))
            {
                return true;
            }
        }
        
        // Reached only when every check passes, so no warning dialog is needed.
        return false;
    }
    
    /**
     * OverWrite getWarnings
     */
    public String getWarningMessage()
    {
        // Returns the text for the first condition that needWarning would report, checked in the
        // same order. Callers should only call it after needWarning returned true, because
        // otherwise it ends in an InternalSoftwareException.
        ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel) this.model;
        
        if (model.isSupported(SupportItem.SHAPING) && !(model.getMetaLightNE().getProductSupport().isSDU4xx()) && 
                comboShaper.getSelectedItem().equals(BoolYN.YES) && (!model.isEBSandCBSUnlimited(comboBWprofileId.getSelectedItem().toString())))
        {
            return GlobalResources.getLocalString("ServiceConfigDialogContent.Warning.EBSandCBSUnlimited");
        }
        
        if (isEdit && !(model.getMetaLightNE().getProductSupport().isSDU4xx()) && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS))
        {
            // Warning #1 exists Ingress port higher than CIR ?
            CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getServiceId(),model.getBWProfileId(),comboBWprofileId.getSelectedItem().toString());
            if ((aidIng != null) && (aidIng.length > 0))
            {
                // Joins the port AIDs with ", " and no separator after the last one. For ports A,
                // B and C the text is "A, B, C", which MessageFormat places at {0} in the
                // localized message.
                final StringBuffer buff = new StringBuffer();
                for (int z = 0; z < aidIng.length; z++)
                {
                    buff.append(aidIng[z]);
                    if (z != (aidIng.length - 1))
                        buff.append(", ");
                }
                
                return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());               
            }
            
            // Warning #2 - check ingres summery CIR > CIR
            CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getServiceId(),model.getBWProfileId(),comboBWprofileId.getSelectedItem().toString());
            if ((aidSumIng != null) && (aidSumIng.length > 0))
            {
                // Same joining as above, applied to the ports whose summed CIR exceeds the
                // profile.
                final StringBuffer buff = new StringBuffer();
                for (int z = 0; z < aidSumIng.length; z++)
                {
                    buff.append(aidSumIng[z]);
                    if (z != (aidSumIng.length - 1))
                        buff.append(", ");
                }
                
                return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"), buff.toString());             
            }
            // Warning #3 no egress ports 
            if (!model.isEgressPortExist(model.getServiceId()))
            {
                // Returned without port names, because this check concerns the service as a whole.
                return GlobalResources.getLocalString("BWCIRWarning.NOEgressPorts");
            }
            // Warning #4 send CIR summery > CIR.
            CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getServiceId(), model.getBWProfileId(), comboBWprofileId.getSelectedItem().toString());
            if ((aidSumEg != null) && (aidSumEg.length > 0))
            {
                // Same joining, applied to the egress ports whose summed CIR is too high.
                final StringBuffer buff = new StringBuffer();
                for (int z = 0; z < aidSumEg.length; z++)
                {
                    buff.append(aidSumEg[z]);
                    if (z != (aidSumEg.length - 1))
                        buff.append(", ");
                }
                
                return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());              
            }
            // Warning #5 send CIR ports > profile CIR.
            CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getServiceId(), comboBWprofileId.getSelectedItem().toString());
            if ((aidEg != null) && (aidEg.length > 0))
            {
                // Same joining, applied to the egress ports whose own CIR exceeds the profile's
                // CIR.
                final StringBuffer buff = new StringBuffer();
                for (int z = 0; z < aidEg.length; z++)
                {
                    buff.append(aidEg[z]);
                    if (z != (aidEg.length - 1))
                        buff.append(", ");
                }
                
                return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
            }
        }
        
        // Reaching here means the call was made while needWarning would return false.
        throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
    }
    
    /**
     * extended input error message.
     *
     * @return error message for the invalid input or <code>NULL</code> if the
     *                 input is valid
     */
    public InputErrorMessage getInputErrorMessageIfNeeded()
    {
        // Validates the selections and returns the first error found, or null. The order is:
        // shaping errors (which carry a component to focus), then "no rule chosen", then a rule
        // already used by another service, then the same rule in two slots. getInputErrorMessage
        // repeats the same order and returns plain strings.
        ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel) this.model;
        
        // Shaping needs a limited profile. An unlimited profile is rejected on every product; a
        // "big" profile is rejected only on products that are not SDU4xx.
        if (model.isSupported(SupportItem.SHAPING) && comboShaper.getSelectedItem().equals(BoolYN.YES))
        {
            if (model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString()))
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileUnlimited"));
                errMsg.setFocusComp(comboShaper);
                return errMsg;
            }
            else if (!(model.getMetaLightNE().getProductSupport().isSDU4xx()) && model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString()))
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileBig"));
                errMsg.setFocusComp(comboBWprofileId);
                return errMsg;
            }   
        }
              
        // isAny stays true only when every one of the ten slots shows the none entry (compared
        // case-insensitively). A service with no rule at all is rejected.
        boolean isAny = true;
               for ( int i = 0; i< comboSevriceRules.length;i++)
               {
                   if (!comboSevriceRules[i].getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                   {
                       isAny = false;
                   }                  
               }

        if (isAny)
        {
            InputErrorMessage errMsg = new InputErrorMessage();
            errMsg.setMessage(GlobalResources.getLocalString("ServiceConfigDialogContent.Error.RuleAid"));
            return errMsg;
        }         

        // Checks each slot's rule against the chosen service ID; the first slot whose rule the
        // model reports as in use by another service stops validation.
        for ( int i =0; i< comboSevriceRules.length; i++)
        {               
            if (model.isRuleUsed(comboSevriceRules[i].getSelectedItem().toString(), comboServiceId.getSelectedItem().toString()))
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(GlobalResources.getLocalString("ServiceConfigDialogContent.Error.RuleUsed"));
                return errMsg;
            }
        
            // Finds the same rule in two slots; none entries are skipped, so several empty slots
            // are allowed. Starting j at 1 still covers every pair, because slot 0 is compared
            // with all the others when i is 0. Example: RULE-3 in slots 2 and 5 is caught at i=2,
            // j=5.
            for (int j=1; j<comboSevriceRules.length; j++)
            {
                if (!AIDPrefix.NONE.toString().equalsIgnoreCase(comboSevriceRules[i].getSelectedItem().toString()) && comboSevriceRules[i].getSelectedItem().toString().equals(comboSevriceRules[j].getSelectedItem().toString()) && (i!=j))
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(GlobalResources.getLocalString("ServiceConfigDialogContent.Error.CannotSetSameRule"));
                    return errMsg;
                }               
            }        
        }
        
   
        // Null tells the caller the input is valid.
        return null;
    }
    
    /**
     * extended input error message.
     *
     * @return error message for the invalid input, otherwise the message of
     *                 the base class
     */
    public String getInputErrorMessage()
    {
        // Same checks and order as getInputErrorMessageIfNeeded, but returns only the message
        // text. When nothing fails, the base class's message is returned.
        ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel) this.model;
        
        if (model.isSupported(SupportItem.SHAPING) && comboShaper.getSelectedItem().equals(BoolYN.YES))
        {
            if (model.isBWProfileUnlimited(comboBWprofileId.getSelectedItem().toString()))
            {
                return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileUnlimited");
            }
            else if (!(model.getMetaLightNE().getProductSupport().isSDU4xx()) && model.isBWProfileBig(comboBWprofileId.getSelectedItem().toString()))
            {
                return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.BWProfileBig");
            } 
        }
        
        boolean isAny = true;
        for ( int i = 0; i< comboSevriceRules.length;i++)
        {
            if (!comboSevriceRules[i].getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
            {
                isAny = false;
            }                  
        }
      // With every slot on none, the rule-aid error wins over all later checks.
      if (isAny)
      {              
          return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.RuleAid");
      }
      
     // Used-rule check first, then duplicates, slot by slot. A duplicate in slots 2 and 5 is
     // therefore reported before slot 5 is checked for use by another service.
     for ( int i =0; i < comboSevriceRules.length; i++)
     {
         if (model.isRuleUsed(comboSevriceRules[i].getSelectedItem().toString(), comboServiceId.getSelectedItem().toString()))
         {
             return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.RuleUsed");
         }
         
         for (int j=1; j<comboSevriceRules.length;j++)
         {
             if (!AIDPrefix.NONE.toString().equalsIgnoreCase(comboSevriceRules[i].getSelectedItem().toString()) && (comboSevriceRules[i].getSelectedItem().toString().equals(comboSevriceRules[j].getSelectedItem().toString())) && (i!=j))
             {
                 return GlobalResources.getLocalString("ServiceConfigDialogContent.Error.CannotSetSameRule");
             }               
         }
     }
            
        
        // No local error, so the base class decides.
        return super.getInputErrorMessage();
    }
    
    /**
     * set focus on the input field that is invalid (as generated by
     * getInputErrorMessage)
     */
    public void setFocusOnErrorField()
    {
    }
    
    /**
     * perform (write to model) operation (<code>moveToModel</code>).
     *
     * @return always <code>TRUE</code>; TL1 errors are shown in an error dialog
     */
    public boolean performEdit()
    {
        // Copies every selection into the model and then calls the model's performEdit. Features
        // the element does not support are written as null.
        ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel) this.model;

        try
        {
            // The EVC selection may be the none entry; its toString is what the model receives.
            model.setServiceId(comboServiceId.getSelectedItem().toString());
            model.setEvcAid(comboEvcAid.getSelectedItem().toString());
            model.setDescription(textFiledDescr.getText());
            
            // With an empty profile list nothing is selected; the model's profile ID is then left
            // unchanged.
            if (comboBWprofileId.getSelectedItem() != null)
            {
                model.setBwProfileId(comboBWprofileId.getSelectedItem().toString());
            }
            
            if (model.isSupported(SupportItem.SHAPING))
            {
                model.setShaper((BoolYN) comboShaper.getSelectedItem());
            }
            else
            {
                model.setShaper(null);
            }
            
            // The meter overhead combo holds Integer items, so the cast matches what getFromModel
            // added.
            if (model.isSupported(SupportItem.SERV_METER_OH))
            {
                model.setMeterOh((Integer) comboMeterOh.getSelectedItem());
            }
            else
            {
                model.setMeterOh(null);
            }
            
            // Priority, weight, colour awareness and rules are written only for SDU4xx products;
            // other products get nulls for priority, weight and rules.
            if(model.getMetaLightNE().getProductSupport().isSDU4xx())
            {
                model.setPriority((ServicePriority) comboPriority.getSelectedItem());
                model.setWeight(Integer.parseInt(comboWeight.getSelectedItem().toString()));
                // Colour awareness is written only while its combo is visible, which
                // setVersionSupport decides from the version's support value.
                if (comboColorAware.isVisible())
                {
                    model.setColorAware((BoolYN)comboColorAware.getSelectedItem());
                }
                
                // Joins the chosen rules with "&" in slot order and skips none entries. For slots
                // RULE-1, none and RULE-4, the string holds the two converted AIDs separated by
                // "&". setRules is called after each append, so the last call carries the full
                // list. If every slot is none, setRules is not called here.
                StringBuffer buff = new StringBuffer();
                
                for ( int i=0; i<comboSevriceRules.length;i++)
                {
                    if (comboSevriceRules[i].getSelectedItem() != null)
                    {   
                        if (!comboSevriceRules[i].getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                        {
                            if (buff.length() != 0)
                            {
                                buff.append("&");
                            }                   
                            buff.append(RuleAid.valueOf(this.getClass().getPackage(), comboSevriceRules[i].getSelectedItem().toString()));
                            model.setRules(buff.toString());
                        }            
                    }
                }
            }
            else
            {
                model.setPriority(null);
                model.setWeight(null);
                model.setRules(null);
            }
                        
            // Sends the data to the element; a TL1ErrorException skips straight to the error
            // dialog.
            model.performEdit();
        }
        catch (TL1ErrorException exc)
        {
            String descr = exc.getTL1Error().getDescription();
            // Before the device's error text is shown, "Meter OH" in it is replaced by "BW
            // Discount". The method still returns true after an error.
            MessageDialog.showErrorDialog(descr.replace("Meter OH", "BW Discount"));
        }
        
        return true;
    }

    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);

    }
    
    /**
     * Clears and refills the service, EVC and profile combos. In edit mode it preselects the
     * stored values; in add mode it lists only free service IDs and sets defaults. getFromModel
     * calls it after the rule table is built.
     */
    private void initCombos(ServiceSDU4xxConfigDialogModel model)
    {
        comboServiceId.removeAllItems();
        comboEvcAid.removeAllItems();
        comboBWprofileId.removeAllItems();
        
        // The renderer keeps the model so that it can show each EVC AID with its EVC ID.
        comboEvcAid.setRenderer(new EVCComboBoxRenderer(model));
        // Bandwidth Profile ID
        IAgentEntity[] allBwProfiles = model.getBWProfileSet().getEntities();
        // Items are plain profile IDs; BWProfileNameCellRenderer adds the description when it
        // draws them.
        for (int i = 0; i < allBwProfiles.length; i++)
        {
            comboBWprofileId.addItem(((BWProfile) allBwProfiles[i]).getProfileId());
        }
        
        //EVC AID
        comboEvcAid.addItem(AIDPrefix.NONE);
        
        IAgentEntity[] allEvcs = model.getEVCSet().getEntities();
        for (int i = 0; i < allEvcs.length; i++)
        {
            comboEvcAid.addItem(((IEVC) allEvcs[i]).getEvcAid());
        }

        if (isEdit)
        {
            // Service ID
            comboServiceId.addItem(model.getServiceId());

            // Null leaves the EVC combo on its first item, which is the none entry added above.
            if(model.getEvcAid() != null)
            {
                if (model.getEvcAid().equals(""))
                {
                    comboEvcAid.setSelectedItem(AIDPrefix.NONE);
                }
                else
                {
                    comboEvcAid.setSelectedItem(model.getEvcAid());
                }
            }
            
            comboBWprofileId.setSelectedItem(model.getBWProfileId());

            if (model.isSupported(SupportItem.SHAPING))
            {
                comboShaper.setSelectedItem(model.getShaper());
            }
            
            if (model.isSupported(SupportItem.SERV_METER_OH))
            {
                comboMeterOh.setSelectedItem(model.getMeterOh());
            }
        }
        else
        {
            //Service ID
            IAgentEntity[] allServices = model.getService();
            
            int maxService = model.getMaxService();
            
            for (int i = 1; i <= maxService; i++)
            {
                comboServiceId.addItem("SERV-" + i);
            }
            
            // remove the service IDs that are already in use
            for (int i = 1; i <= maxService; i++) 
            {
                for (int j = 0; j < allServices.length; j++) 
                {
                    String strServiceId = ("SERV-" + i);
                    // Null entries in the service array are skipped, not compared.
                    if (allServices[j] == null)
                    {
                        continue;
                    }   
                    
                    // IDs are matched without regard to letter case, so an element that reports
                    // "serv-2" still removes SERV-2.
                    if (((IService) allServices[j]).getServiceId().equalsIgnoreCase(strServiceId)) 
                    {
                        comboServiceId.removeItem(strServiceId);
                    }
                }
            }
            
            //Shaper
            if (model.isSupported(SupportItem.SHAPING))
            {
                // New services start with shaping off, meter overhead 0 (shown as none) and colour
                // awareness off, each only where the element supports it.
                comboShaper.setSelectedItem(BoolYN.NO);
            }
            
            //Meter over head
            if (model.isSupported(SupportItem.SERV_METER_OH))
            {
                comboMeterOh.setSelectedItem(0);
            }
            
            if (model.isSupported(SupportItem.SERVICE_COLORAWARE))
            {
                comboColorAware.setSelectedItem(BoolYN.NO);
            }
        }
    }

    /**
     * For each optional field, the label and its combo are hidden together when the support value
     * is 1 and shown for any other value; the value is also passed to setSupport on both. The
     * visibility matters later: performEdit writes colour awareness only while its combo is
     * visible.
     */
    public void setVersionSupport(MLSupport sup)
    {
        //Shaper
        labelShaper.setVisible(sup.getShapingSupport() != 1);
        labelShaper.setSupport(sup.getShapingSupport());
        comboShaper.setVisible(sup.getShapingSupport() != 1);
        comboShaper.setSupport(sup.getShapingSupport());
        
        //Meter over head
        labelMeterOh.setVisible(sup.getServMeterOhSupport() != 1);
        labelMeterOh.setSupport(sup.getServMeterOhSupport());
        comboMeterOh.setVisible(sup.getServMeterOhSupport() != 1);
        comboMeterOh.setSupport(sup.getServMeterOhSupport());
        
        //Priority
        labelPriority.setVisible(sup.getPriorityEvcServiceSupport() != 1);
        labelPriority.setSupport(sup.getPriorityEvcServiceSupport());
        comboPriority.setVisible(sup.getPriorityEvcServiceSupport() != 1);
        comboPriority.setSupport(sup.getPriorityEvcServiceSupport());
        
        //Weight
        labelWeight.setVisible(sup.getWeightEvcServiceSupport() != 1);
        labelWeight.setSupport(sup.getWeightEvcServiceSupport());
        comboWeight.setVisible(sup.getWeightEvcServiceSupport() != 1);
        comboWeight.setSupport(sup.getWeightEvcServiceSupport());  
        //Color Aware
        labelColorAware.setVisible(sup.getServiceColorAwareSupport() != 1);
        labelColorAware.setSupport(sup.getServiceColorAwareSupport());
        comboColorAware.setVisible(sup.getServiceColorAwareSupport() != 1);
        comboColorAware.setSupport(sup.getServiceColorAwareSupport());
        
    }

    // Inherited methods
    ///////////////////////////////////////////////////////////////////////////
    /**
     * get model class this object needs to operate on.
     *
     * @return class object to be used in newModel or null if no model is to be
     *                 used.
     */
      public Class <? extends DialogModel> getModelClass()
      {
          // Tells the dialog framework to build a ServiceSDU4xxConfigDialogModel, which every
          // method here casts this.model to.
          return ServiceSDU4xxConfigDialogModel.class;
      }

      /** skip edit when no input if the model-state is not ADD,
      * if there are no changes made in the Dialog
      * @return false
      */
      public boolean skipEditWhenNoUserInput()
      {
      	// Returning false asks that the edit not be skipped when the user changed nothing.
      	return false;
      }
    
    
    DialogComboBox combo = new DialogComboBox();
    
    /**
     * provide information to be displayed in this dialog; read from in model:
     * Note: any GUI components must have been created already !!! Must be called
     * in the EDT.
     */
     public void getFromModel()
     {    
        // Fills the dialog from the model. The order is: rule values, meter items, rule combos and
        // their selections, the rule table and its panel, initCombos, table data, then the edit or
        // add field values and the profile figures. It must run on the Swing event thread.
        ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel) this.model;
        
        // Without a model nothing is built, and the rule slots stay null.
        if (model == null)
        {
            return;
        }
       
        // Tells the model the mode first, so that its rule and service queries below can answer
        // for add or edit.
        model.setIsEdit(isEdit);
            
        //Combo Boxes for Rules
        Object[] values = new Object[model.getARulesAid().length + 1];
        values[0] = GlobalResources.getLocalString(AIDPrefix.NONE);
        RuleAid[] rulesAid = null;
        ArrayList<String> assignedRules =  model.getAssignedRulesAid();
        ArrayList<String> rulesAttached =  model.getARulesServicesConnection();
        
        if (model.isSupported(SupportItem.SERV_METER_OH))
        {
            // The meter overhead combo offers exactly 0 and -4; BWDiscountCellRenderer turns them
            // into the none text and the single-tag text.
            comboMeterOh.addItem(0);
            comboMeterOh.addItem(-4);
            comboMeterOh.setRenderer(new BWDiscountCellRenderer());
        }
        
        comboColorAware.setRenderer(new BoolYesNoListCellRenderer("OnOffRenderer.On", "OnOffRenderer.Off"));
        
        if (isEdit)
        {       
            rulesAid = model.getARulesAid();
        }
        else
        {
            rulesAid = model.getNotAssignedRulesAid();               
        }
        
        for (int i = 1; i <= rulesAid.length; i++)
        {
            values[i] = rulesAid[i - 1].toString();
        }
 
        // each rule combo offers "none" plus the assigned or attached rules
        for (int i = 0; i < comboSevriceRules.length; i++)
        {
            comboSevriceRules[i] = new DialogComboBox();
            comboSevriceRules[i].setRenderer(new RuleNameCellRenderer());        
            // A copy of the loop index for the listener, since an anonymous class can only capture
            // an effectively final local.
            int row = i;
            
            for (int j=0; j<values.length;j++)
            {
                if (j == 0)
                {
                    comboSevriceRules[i].addItem(values[j]);
                }
                if (assignedRules.contains(values[j]) || rulesAttached.contains(values[j]))
                {
                    comboSevriceRules[i].addItem(values[j]);
                }
            }
            
            // The listener is added after the items are filled. Adding items therefore does not
            // reach the model, but the selections made below do, because JComboBox fires an action
            // event when setSelectedItem changes the selection.
            comboSevriceRules[i].addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        cbRuleAidStateChanged(row);
                    }
                }
                                                );
        }       
        
        //SET RULE-AID on no edit.
        if (!isEdit)
        {
            // Add mode starts every slot on none; each setSelectedIndex call reaches
            // cbRuleAidStateChanged, which passes none to the model for that row.
            for (int i = 0; i < comboSevriceRules.length; i++)
            {
                comboSevriceRules[i].setSelectedIndex(0);
            }
        }
        else
        {          
            // The model returns rule numbers, which are turned into "RULE-n" items. Rules {3, 7}
            // select RULE-3 in slot 0 and RULE-7 in slot 1, and slots 2 to 9 are set to none
            // afterwards. A name missing from the list leaves the slot's current selection,
            // because a non-editable JComboBox ignores unknown items.
            Integer[] ruleAidIndex = model.getRules();
            int i;

            for (i = 0; i < ruleAidIndex.length; i++)
            {
                comboSevriceRules[i].setSelectedItem("RULE-" + ruleAidIndex[i].toString());
                RuleSet ruleSet = (RuleSet)model.getMetaLightNE().getMEFSet().getRuleSet();
                if (ruleSet != null)
                {
                    Rule rule = (Rule)ruleSet.getRule(comboSevriceRules[i].getSelectedItem().toString());
                    if (rule != null)
                    {
                        // If any assigned rule's type is not "E" (in any letter case), all ten
                        // slots are disabled, so the rule assignment cannot be changed in this
                        // dialog.
                        if(!rule.getType().equalsIgnoreCase("E"))
                        {
                            for ( int j=0; j<comboSevriceRules.length; j++)
                            {
                                comboSevriceRules[j].setEnabled(false);
                            }
                        }
                    }
                }
                
                
            }

            // Continues from the first slot without a stored rule.
            for (; i < comboSevriceRules.length; i++)
            {
                comboSevriceRules[i].setSelectedIndex(0);
            }
        }
        
        // Slots beyond the number of available rules are disabled. With three rules, slots 3 to 9
        // are greyed out, so the user can never fill more slots than there are rules.
        for (int i = rulesAid.length; i < comboSevriceRules.length; i++)
        {
            comboSevriceRules[i].setEnabled(false);
        }
        
        // Table service-to-rule panel
        table = new EntityTable();        
        // SDU45x elements with TL1 8.0 or later use the six-column layout with outer and inner tag
        // columns. The inner-tag column shows value and mask; the VID and CoS columns use the
        // from-to renderer. Other products use the three-column layout.
        if(model.getProductSupport().isSDU45x() && model.getProductSupport().isTl1VerSupport_8_0andUp())
        {
            scrollPane1.setPreferredSize(new Dimension(430, 199));
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setColumns(columnsSDU45xR8);
            table.setColumnRenderer(OUTERCOS_COLUMN, new FromToRenderer(model));
            table.setColumnRenderer(OUTERVID_COLUMN, new FromToRenderer(model));
            table.setColumnRenderer(INNERCOS_COLUMN, new FromToRenderer(model));
            table.setColumnRenderer(INNERTAG_COLUMN, new ValueAndMaskRenderer(model));
            table.setColumnRenderer(INNERVID_COLUMN, new FromToRenderer(model));
        }
        else
        {
            scrollPane1.setPreferredSize(new Dimension(330, 199));
            table.setColumns(columns);
        }       
        scrollPane1.setViewportView(table);
        scrollPane1.getViewport().setBackground(Color.white);

        // A heading over the rule combos, styled from the same resources as the table heading; the
        // leading space pads the text inside LabelBorder.
        final JLabel labelRuleAid = new JLabel(" " + GlobalResources.getLocalString(RULE_AID_COLUMN));
        labelRuleAid.setBorder(new ServiceSDU4xxConfigDialogContent.LabelBorder());
        labelRuleAid.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.Heading.FONT"));
        labelRuleAid.setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Heading.FG"));
        labelRuleAid.setOpaque(true);
        labelRuleAid.setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.Heading.BG"));
        
        final JPanel comboPanel = new JPanel();
        comboPanel.setLayout(new GridBagLayout());
        comboPanel.setOpaque(false);
        comboPanel.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
                "ObjectArea.EntityTable.Frame.COLOR"), 1));
        comboPanel.add(labelRuleAid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        // The heading sits in row 0 and slot i-1 in row i, so the ten combos run down the left of
        // the rules group beside the table.
        for (int i = 1; i < comboSevriceRules.length + 1; i++)
        {
            comboSevriceRules[i -1].setPreferredSize(new Dimension(100,16));
            comboPanel.add(comboSevriceRules[i-1], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
               
        // The combo column goes in column 0 of the rules group and the table in column 1.
        subgroupPanelRules.add(comboPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
       
        scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        subgroupPanelRules.add(scrollPane1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));        
        
        // The rule-aid column draws a combo built from the same values array as the slots, so it
        // shows the same entries.
        table.setColumnRenderer(RULE_AID_COLUMN, new PriorityToBoxRenderer(model, values));
        table.setColumnRenderer(VID_COLUMN, new ListRenderer());
        table.setColumnRenderer(COS_COLUMN, new ListRenderer());
        table.setColumnRenderer(PORT_COLUMN, new PortRenderer());
        table.setRowSelectionAllowed(false);
        
        // Runs after the table is set up. Selecting the stored profile here fires the profile item
        // listener, which fills the CIR, CBS, EIR and EBS fields from the model.
        initCombos(model);
        
        table.setEntityTableData((model == null) ? null : model.getEntityTableData());                    
        
        // Edit mode locks the service ID and reapplies the stored values over the defaults from
        // initCombos. Priority, weight, shaper and meter overhead are set only when the model
        // holds a value; colour awareness falls back to NO.
        if (isEdit)
         {                         
             comboServiceId.setEnabled(false);       // Update ServiceId
             comboBWprofileId.setSelectedItem(model.getBWProfileId());
             comboServiceId.setSelectedItem(model.getServiceId());
             
             // A null or empty stored EVC AID both show as none.
             if (model.getEvcAid() == null)
             {
                 comboEvcAid.setSelectedItem(AIDPrefix.NONE);
             }
             else if (model.getEvcAid().equals(""))
             {
                 comboEvcAid.setSelectedItem(AIDPrefix.NONE);
             }
             else
             {    
                 comboEvcAid.setSelectedItem(model.getEvcAid());
             }
             
             textFiledDescr.setText(model.getDescription());
             
             if (model.isSupported(SupportItem.SHAPING))
             {
                 comboShaper.setSelectedItem(model.getShaper());
             }
             
             if (model.isSupported(SupportItem.SERV_METER_OH))
             {
                 comboMeterOh.setSelectedItem(model.getMeterOh());
             }
             
             if (model.getPriority() != null)
             {
                 comboPriority.setSelectedItem(model.getPriority());
             }
             
             if (model.getWeight() != null)
             {
                 comboWeight.setSelectedItem(model.getWeight());
             }
             
             if (model.getShaper() != null)
             {
                 comboShaper.setSelectedItem(model.getShaper());
             }
             
             if (model.getMeterOh() != null)
             {
                 comboMeterOh.setSelectedItem(model.getMeterOh()); 
             }
             
             if (model.getColorAware() != null)
             {
                 comboColorAware.setSelectedItem(model.getColorAware());
             }
             else
             {
                 comboColorAware.setSelectedItem(BoolYN.NO);
             }
         }
        else
        {
            // Add mode lets the user pick a free service ID; the profile combo is enabled only
            // when at least one profile exists.
            comboServiceId.setEnabled(true);
            if (comboBWprofileId.getItemCount() == 0)
            {
                comboBWprofileId.setEnabled(false);
            }
            else
            {
                comboBWprofileId.setEnabled(true);
            }
            
            if (comboEvcAid.getItemCount() > 0)
            {
                comboEvcAid.setEnabled(true);
            }
            else
            {
                comboEvcAid.setEnabled(false);
            }
            
            textFiledDescr.setEnabled(true);     
        }

        // The unlimited marker is compared with equals against a boxed 999999. It matches only
        // when the model returns an Integer of that value. With an empty profile list nothing is
        // selected, and the four fields are left as they are.
        if (comboBWprofileId.getSelectedItem() != null)
        {
        if (model.getCir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            textFiledCir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            textFiledCir.setText(model.getCir(comboBWprofileId.getSelectedItem().toString()).toString());
        }
        if (model.getCbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            textFiledCbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            textFiledCbs.setText(model.getCbs(comboBWprofileId.getSelectedItem().toString()).toString());
        }
        if (model.getEir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            textFiledEir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            textFiledEir.setText(model.getEir(comboBWprofileId.getSelectedItem().toString()).toString());
        }
        if (model.getEbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            textFiledEbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            textFiledEbs.setText(model.getEbs(comboBWprofileId.getSelectedItem().toString()).toString());
        }
        }
    }
    
    /**
     * Forwards slot row's current selection to the model and repaints the table, so the renderers
     * read the new rule for that row. Every rule combo item is a String (the localized none text
     * or a rule AID string), so the cast does not fail.
     */
    void cbRuleAidStateChanged( int row)
    {
        if (!isAction)
        {
            return;
        }
        
        ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel) this.model;
        model.setNewRule(  row, (String)comboSevriceRules[row].getSelectedItem());        
        
        // Null during the first selections in getFromModel, which come before the table is
        // created.
        if(table != null)
        {
            table.refresh();
        }
        
        isAction = true;
    }    
    
    /**
     * Builds the fixed layout. A top panel holds service ID, EVC and description. The ingress
     * group holds colour awareness, profile, meter overhead and the four rate fields with byte
     * labels; the egress group holds shaper, priority and weight. The rules group spans the
     * bottom. One GridBagConstraints object is changed step by step, which works because
     * GridBagLayout keeps its own copy of the constraints for each added component.
     */
    private void jbInit() throws Exception
    {
        final GridBagLayout gridBagLayout = new GridBagLayout();
       
        final DialogBoldLabel labelServiceId = new DialogBoldLabel();
        final DialogBoldLabel labelEvcAid = new DialogBoldLabel();
        final DialogBoldLabel labelDescr = new DialogBoldLabel();
        final DialogBoldLabel labelBwProfileId = new DialogBoldLabel();
        
        final JPanel panel = new JPanel();
        final SubGroupPanel subgroupPanelIngress = new SubGroupPanel();
       
        final SubGroupPanel subgroupPanelEgress = new SubGroupPanel();
       
        final Dimension dime = new Dimension(140, 20);
        comboBWprofileId.setPreferredSize(dime);
        comboMeterOh.setPreferredSize(dime);
       
        textFiledCir.setColumns(9);
        textFiledCbs.setColumns(9);
        textFiledEir.setColumns(9);
        textFiledEbs.setColumns(9);
         
        subgroupPanelEgress.setPreferredSize(new Dimension(250, 167));

        panel.setOpaque(false);
        panel.setLayout(new GridBagLayout());
        subgroupPanelEgress.setLayout(new GridBagLayout());
        setLayout(gridBagLayout);

        ///////////////////////////////////////////// Labels
        subgroupPanelIngress.setTitle(GlobalResources.getLocalString("ServiceConfigDialogContent.SubgroupPanelIngress.Title"));
        subgroupPanelEgress.setTitle(GlobalResources.getLocalString("ServiceConfigDialogContent.SubgroupPanelEgress.Title"));
        subgroupPanelRules.setTitle(GlobalResources.getLocalString("ServiceConfigDialogContent.SubgroupPanelRules.Title"));
        
        labelServiceId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.ServiceId"));
        labelEvcAid.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Evc"));
        labelDescr.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Descr"));
        labelBwProfileId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.BwProfile"));
        labelShaper.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Shaper"));
        labelMeterOh.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.MeterOh"));
        labelPriority.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Priority"));
        labelWeight.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Weight"));
        labelCir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Cir"));
        labelCbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Cbs"));
        labelEir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Eir"));
        labelEbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Ebs"));
        labelBytes1.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Bytes"));
        labelBytes2.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Bytes"));
        labelColorAware.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Label.ColorAware"));
        //////////////////////////////////////////////// Labels End
       
        comboBWprofileId.addItemListener(
            new ItemListener()
            {                                   
                public void itemStateChanged(ItemEvent evt)
                {
                    cbProfileItemStateChanged(evt);
                }
            }
                                        );
        comboBWprofileId.setRenderer(new BWProfileNameCellRenderer());
        textFiledDescr.setColumns(22);
        // The four rate fields are read-only; they only show the selected profile's values.
        textFiledCir.setEnabled(false);
        textFiledCbs.setEnabled(false);
        textFiledEir.setEnabled(false);
        textFiledEbs.setEnabled(false);
        
        // Weights 1 to 63 inclusive; the loop stops before 64.
        for (int i = 1; i < 64; i++)
        {
            comboWeight.addItem(i);
        }        
        
        // Labels go in column 0 and values in column 1 with a 5-pixel left gap; both gridy
        // counters advance together, one row per field.
        Insets insetsLabel = new Insets(0,0,0,0);
        Insets insetsValues = new Insets(0, 5, 0, 0);
        GridBagConstraints gridsLabels = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabel, 0, 0);  
        GridBagConstraints gridsValues = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0);
        
        ///////////////////////////////////////// Group Service
        //Service ID,  Evc AID,    //Description
        panel.add(labelServiceId, gridsLabels);
        panel.add(comboServiceId, gridsValues);                
        gridsLabels.gridy++;
        gridsValues.gridy++;
        panel.add(labelEvcAid, gridsLabels);
        panel.add(comboEvcAid, gridsValues);    
        gridsLabels.gridy++;
        gridsValues.gridy++;        
        panel.add(labelDescr, gridsLabels);  
        panel.add(textFiledDescr, gridsValues); 
         //////////////////////////////////////////////// Group End   
       
          //////////////////////////////////////// Egress
        gridsLabels.insets = new Insets(5,0,0,0);
        // The egress group restarts at row 0 with north-west anchoring; the insets set just before
        // this are replaced on the next line.
        gridsLabels.gridy = 0; gridsLabels.gridx = 0;     
        gridsLabels.insets = new Insets(5,5,0,0);
        gridsLabels.weightx = 1.0;    
        gridsLabels.anchor = GridBagConstraints.NORTHWEST;
        
        //Shaper      
        subgroupPanelEgress.add(labelShaper, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.insets = new Insets(0,5,0,0);
        subgroupPanelEgress.add( comboShaper, gridsLabels); 
        gridsLabels.gridy++;
        gridsLabels.gridx = 0;
        gridsLabels.weightx = 1.0;
        gridsLabels.insets = new Insets(5,5,0,0);
        
        //Priority
        subgroupPanelEgress.add( labelPriority, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.insets = new Insets(0,5,0,0);
        subgroupPanelEgress.add(comboPriority, gridsLabels);
        gridsLabels.gridy++;
        gridsLabels.gridx = 0;
        gridsLabels.weightx = 1.0;
        // Weight 1.0 on the last egress row takes the spare height, which keeps the rows above it
        // at the top.
        gridsLabels.weighty = 1.0;
        gridsLabels.insets = new Insets(5,5,0,0);
        
        //Weight
        subgroupPanelEgress.add( labelWeight, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.insets = new Insets(0,5,0,0);
        subgroupPanelEgress.add(comboWeight, gridsLabels);
                  
        ///////////////////////////////////////////
    
        ///////////////////////////////// Ingress        
        //bandwidth
        gridsLabels.gridy = 0; gridsLabels.gridx = 0;
        gridsLabels.insets = insetsLabel;  
        subgroupPanelIngress.add(labelColorAware, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.weightx = 1.0;
        subgroupPanelIngress.add(comboColorAware, gridsLabels);  
        gridsLabels.gridx = 0;
        gridsLabels.gridy++;
        gridsLabels.weightx = 0.0;
        subgroupPanelIngress.add(labelBwProfileId, gridsLabels);
        gridsLabels.gridx++; 
        gridsLabels.weightx = 1.0;
        subgroupPanelIngress.add(comboBWprofileId, gridsLabels);
        gridsLabels.gridx = 0;
        gridsLabels.gridy++;
        gridsLabels.weightx = 0.0;
        
        // Meter
        subgroupPanelIngress.add(labelMeterOh, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.weightx = 1.0; 
        subgroupPanelIngress.add(comboMeterOh, gridsLabels);
        
        gridsLabels.gridx = 0;
        gridsLabels.gridy++;
        gridsLabels.weightx = 0.0;  
        subgroupPanelIngress.add(labelCir, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.weightx = 1.0;  
        subgroupPanelIngress.add(textFiledCir, gridsLabels);
        gridsLabels.gridx = 0;
        gridsLabels.gridy++;
        gridsLabels.weightx = 0.0;  
        subgroupPanelIngress.add(labelCbs, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.weightx = 1.0; 
        subgroupPanelIngress.add(textFiledCbs, gridsLabels);   
        
        gridsLabels.weightx = 0.0; 
        // The byte label shares column 1 with the CBS field; the 120-pixel left inset places it to
        // the right of the 9-column text field within the same cell.
        gridsLabels.insets = new Insets(0, 120, 0, 0); 
        subgroupPanelIngress.add(labelBytes1, gridsLabels);
        gridsLabels.insets = insetsLabel; 

        gridsLabels.gridx = 0;
        gridsLabels.gridy++;
        gridsLabels.weightx = 0.0;  
        subgroupPanelIngress.add(labelEir, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.weightx = 1.0;    
        subgroupPanelIngress.add(textFiledEir, gridsLabels);            
        gridsLabels.gridx = 0;
        gridsLabels.gridy++;
        gridsLabels.weightx = 0.0;  
        subgroupPanelIngress.add(labelEbs, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.weightx = 1.0; 
        subgroupPanelIngress.add(textFiledEbs, gridsLabels); 
        
        gridsLabels.weightx = 0.0; 
        // The same 120-pixel offset puts the second byte label beside the EBS field.
        gridsLabels.insets = new Insets(0, 120, 0, 0); 
        subgroupPanelIngress.add(labelBytes2, gridsLabels);
        ///////////////////////////////////////////////     
        
        gridsLabels = new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0);
        add(panel, gridsLabels);
        gridsLabels.gridy++;
        gridsLabels.gridwidth = 1;
        add(subgroupPanelIngress, gridsLabels);
        gridsLabels.gridx++;
        gridsLabels.insets = new Insets(5,5,0,0);
        add(subgroupPanelEgress, gridsLabels);
        gridsLabels.gridy++;
        gridsLabels.gridx = 0;
        gridsLabels.insets = insetsLabel; 
        gridsLabels.gridwidth = 2;
        gridsLabels.fill = GridBagConstraints.HORIZONTAL;
        add(subgroupPanelRules, gridsLabels);
    }

    /**
     * return title of the content
     *
     * @return a <code>String</code> value
     */
    public String getTitle()
    {
        // In edit mode the service ID from the model is put into {0} of the edit title format; add
        // mode uses the add format unchanged.
        if (isEdit)
        {
            ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel) this.model;
            Object[] newTitle = { model.getServiceId() };
            return MessageFormat.format(getTitleFormat(), newTitle);
        }

        return getTitleFormat();
    }
    /**
     * Returns the title format for add or edit.
     *
     * @return the title format
     */
    public String getTitleFormat()
    {
        if (!(isEdit))
        {
            return GlobalResources.getLocalString("ServiceConfigDialogContentAdd.TitleFormat");
        }
        else
        {
            return GlobalResources.getLocalString("ServiceConfigDialogContentEdit.TitleFormat");
        }
    }
        
    void cbProfileItemStateChanged(ItemEvent event)
    {
        // Writes the four rate fields from the newly selected profile. A value equal to UNLIMITED
        // shows the localized unlimited text; any other value shows its own text. The profile
        // combo must hold a selection.
        ServiceSDU4xxConfigDialogModel model = (ServiceSDU4xxConfigDialogModel) this.model;
                    
        if (model.getCir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            textFiledCir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            textFiledCir.setText(model.getCir(comboBWprofileId.getSelectedItem().toString()).toString());
        }
        if (model.getCbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            textFiledCbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            textFiledCbs.setText(model.getCbs(comboBWprofileId.getSelectedItem().toString()).toString());
        }
        if (model.getEir(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            textFiledEir.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            textFiledEir.setText(model.getEir(comboBWprofileId.getSelectedItem().toString()).toString());
        }
        if (model.getEbs(comboBWprofileId.getSelectedItem().toString()).equals(UNLIMITED))
        {
            textFiledEbs.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Unlimited"));
        }
        else
        {
            textFiledEbs.setText(model.getEbs(comboBWprofileId.getSelectedItem().toString()).toString());
        }
    }
    
    /**
     * Draws EVC combo items as the AID followed by the model's EVC ID in brackets, and draws the
     * none entry as its localized text.
     */
    class EVCComboBoxRenderer extends BasicComboBoxRenderer
    {
        ServiceSDU4xxConfigDialogModel model;
                 
         public EVCComboBoxRenderer(ServiceSDU4xxConfigDialogModel model)
         {
             this.model = model;
             
         }
         
         public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
         {
             if (isSelected)
             {
                 setBackground(list.getSelectionBackground());
                 setForeground(list.getSelectionForeground());
                 // Index -1 means the closed combo's own display. The tooltip is set only for
                 // entries in the open list.
                 if (index > -1)
                 {
                     list.setToolTipText(value.toString());
                 }
             }
             else
             {
                 setBackground(list.getBackground());
                 setForeground(list.getForeground());
             }
            
            // Set the text here (call setText(text))
             if (value instanceof AIDPrefix)
             {
                 setText(value == null ? "" : GlobalResources.getLocalString(value));
             }
             else if (value != null && !value.equals(""))
             {
                 String evcId = model.getEVCId((String)value);
                 setText(value.toString() + "(" + evcId + ")");
             }
             else
             {
                 setText("");
             }
            
            setFont(list.getFont());
            
            return (this);
        }
    }
    
    class BWProfileNameCellRenderer extends DefaultListCellRenderer
    {
        /**
         * Draws a profile as "ID, description", or as the ID alone when the description is null,
         * empty or a single space. If the model does not know the ID, the raw value is drawn.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);           
            String text = "";
            
            if (value != null) 
            {
                    //get BW profile
                IBWProfile bwProfile = ((ServiceSDU4xxConfigDialogModel)model).getBWProfile(value.toString().trim());
                
                if (bwProfile != null)
                {
                    String descr =  bwProfile.getDescr();
                    
                    if (descr == null || descr.isEmpty() || descr.equals(" "))
                    {
                        text =  bwProfile.getProfileId();
                    }
                    else
                    {
                        text =  bwProfile.getProfileId() +", " + descr;
                    }
                }
                else
                {
                    text =  value.toString();
                }
            }
            else 
            {
                text = "";
            }
            
            label.setText(text);
            label.setToolTipText(text);
            // The combo's tooltip is copied from this renderer, so it shows the text of the last
            // profile drawn.
            comboBWprofileId.setToolTipText(getToolTipText());
            
            return (label);
        }
    }
    
    class RuleNameCellRenderer extends DefaultListCellRenderer
    {
        /**
         * Draws a rule as "AID, description". getDescr is tried first, then getDescription, and
         * the AID alone is used when both are empty. The none entry and unknown values are drawn
         * as given.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);           
            
            String text = "";
            
            if (value != null) {
                ServiceSDU4xxConfigDialogModel servModel = 
                    (ServiceSDU4xxConfigDialogModel) model;     
                // The none entry is recognised by its localized text, the same string getFromModel
                // put into slot 0 of values.
                if (GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(value.toString()))
                {
                    text = value.toString();
                }
                else
                {
                    IRule rule = servModel.getRule(value.toString());

                    if (rule != null)
                    {            
                        String descr =  ((Rule)rule).getDescr();
                        
                        if (descr == null || descr.isEmpty())
                        {
                            descr =  ((Rule)rule).getDescription();
                            
                            if (descr == null || descr.isEmpty())
                            {
                                text = rule.getAid().toString();
                            }
                            else
                            {
                                text = rule.getAid() +", " + descr;
                            }
                        }
                        else
                        {
                            text = rule.getAid() +", " + descr;
                        }               
                    }
                    else
                    {
                        text = value.toString();    
                    }
                }                         
            } 
            else 
            {
                text = "";
            }
            
            label.setText(text);
            label.setToolTipText(text);
            
            return (label);
        }
    }
    
    /**
     * Draws the rule-aid column as a combo holding the same values as the rule slots, and selects
     * the cell's value when it is non-empty.
     */
    private static final class PriorityToBoxRenderer extends DialogComboBox implements TableCellRenderer
    {
        
        ServiceSDU4xxConfigDialogModel serviceSDU4xxConfigDialogModel;
                
         private PriorityToBoxRenderer(ServiceSDU4xxConfigDialogModel model, Object[] values)
         {
             super(values);
             this.serviceSDU4xxConfigDialogModel = model;           
         }
         
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {  
            if (value != null && !value.equals(""))
            {
                setSelectedItem(value);
            }
            
            return (this);
        }    
            
    }
    
    /**
     * Draws a port cell; the ALL value is shown as the localized ANY text and null as an empty
     * cell.
     */
    private static class PortRenderer extends DefaultTableCellRenderer
    {
        public void setValue(Object value)
        {
            if (value == null)
            {
                setText("");
            }
            else if (value.toString().equals(AIDPrefix.ALL.toString()))
            {
                setText(GlobalResources.getLocalString(AIDPrefix.ANY));
            }
            else
            {
                setText(value.toString());
            }
        }     
    }
    
    /**
     * Draws VID and CoS cells. A single string is shown as it is (ANY is localized). An array is
     * joined with ", " and placed in the VidCos format. Non-empty arrays also get an HTML tooltip
     * listing the items.
     */
    private static class ListRenderer extends DefaultTableCellRenderer
    {
        public void setValue(Object value)
        {
            setText(toString(value));

            if (value instanceof String[])
            {
                // An empty array gets an empty tooltip. This also keeps toolTipString from reading
                // aids[0] of an empty array.
                if (((String[])value).length > 0)
                {
                    setToolTipText(toolTipString(value));
                }
                else
                {
                    setToolTipText("");
                }
            }
        }

        private static String toString(Object value)
        {
            if (value != null && value instanceof String)
            {
                if (value.toString().equals(AIDPrefix.ANY.toString()))
                {
                    return GlobalResources.getLocalString(AIDPrefix.ANY);
                }
                else
                {
                    return value.toString();
                }
            }
            
            // Null items are skipped. For {"1", null, "3"} the joined text is "1, 3", which then
            // goes into {0} of the VidCos format.
            if (value != null && value instanceof String[])
            {
                String[] items = (String[]) value;
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < items.length; i++)
                {
                    if (items[i] != null)
                    {
                        if (buff.length() > 0)
                        {
                            buff.append(", ");
                        }
                        buff.append(items[i].toString());
                    }
                }

                if (buff.length() > 0)
                {
                    // An array holding only ANY is shown as the localized ANY text, not as a
                    // formatted list.
                    if (buff.toString().equals(AIDPrefix.ANY.toString()))
                    {
                        return GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    else
                    {
                        return MessageFormat.format(GlobalResources.getLocalString("ServiceConfigDialogContent.Format.VidCos"), buff);
                    }
                }
                else
                {
                    return buff.toString();
                }
            }
            else
            {
                return ("");
            }
        }

        private static String toolTipString(Object value)
        {
            String tooltip =
                "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";

            // Builds an HTML tooltip with items separated by ", " and a line break before every
            // fifth item after the first. Seven items give a–e on the first line and f–g on the
            // second. A list whose first item is ANY gets no tooltip.
            if (value != null && value instanceof String[])
            {
                String[] aids = (String[]) value;
                
                if(aids[0].equals(AIDPrefix.ANY.toString()))
                {
                    return "";
                }
                else
                {                
                    for (int i = 0; i < aids.length; i++)
                    {
                        if (i > 0)
                        {
                            tooltip += ", ";

                            if (i % 5 == 0)
                            {
                                tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                            }
                        }

                        tooltip += (aids[i].toString() + "&nbsp;");
                    }

                    return (tooltip + "</FONT></BODY></HTML>");

                }
            }
            else
            {
                return ("");
            }
        }
    }
    
    /**
     * Draws meter overhead items: 0 as the localized none text, any other Integer as the
     * single-tag text. A non-Integer value would fail the cast.
     */
    class BWDiscountCellRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);           
            
            String text = "";
            
            if (value != null) {
                if ((Integer) value ==0)
                {
                    text = GlobalResources.getLocalString(AIDPrefix.NONE);
                }
                else
                {
                    text = GlobalResources.getLocalString("ServiceConfigDialogContent.MeterOh.SingleTag");
                }           
            } 
            else 
            {
                text = "";
            }
            
            label.setText(text);     
            
            return (label);
        }    
    } 
    
    /**
     * A border for the rule-combo heading. It draws an inner rectangle one pixel in from the edge
     * and outer-colour lines along the bottom and right, using the same colour resources as the
     * table heading.
     */
    private static final class LabelBorder implements Border
    {
        private Color innerColor;
        
        private Color outerColor;
        
        private LabelBorder()
        {
            super();
            
            this.innerColor = UIResources.getColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
            this.outerColor = UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
        }

        public void paintBorder(final Component comp, final Graphics graph, final int x, final int y, final int width, final int height)
        {
            graph.setColor(this.innerColor);
            graph.drawRect(x + 1, y + 1, x + width - 4, y + height - 4);
            graph.setColor(this.outerColor);
            graph.drawLine(x, y + height - 1, x + width, y + height - 1);
            graph.drawLine(x + width - 1, y, x + width - 1, y + width);
        }

        public Insets getBorderInsets(final Component comp)
        {
            // Two pixels on top and left, three on bottom and right, leaving room for the extra
            // bottom and right lines.
            return (new Insets(2, 2, 3, 3));
        }

        public boolean isBorderOpaque()
        {
            return (false);
        }
    }     
    
    /**
     * Draws the inner-tag value-and-mask column. Table row i is paired with rule slot i. Cells of
     * a disabled rule are blanked; array values show "value & mask" built by toolTipValueMask.
     */
    private class ValueAndMaskRenderer extends  DefaultTableCellRenderer
    {
        ServiceSDU4xxConfigDialogModel model;
        
        public ValueAndMaskRenderer(ServiceSDU4xxConfigDialogModel model)
        {
            this.model = model;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
        {            
            // super sets the text to value.toString(); every early return below keeps that text
            // unless this method has already changed it.
            JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
            if (isSelected)
            {
                table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT")); 
            }
            else
            {
                lbl.setBackground(Color.white);
            }     
            
            // Any exception in the block below is printed, and the cell keeps whatever text it had
            // at that point.
            this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            
            // Calculate text to show
            try
            {           
                // Rows past the ten slots keep the default text.
                if (comboSevriceRules.length <= rowIndex )
                {
                    return this;
                }
                    
                String ruleAid = comboSevriceRules[rowIndex].getSelectedItem().toString();
                if (AIDPrefix.ANY.toString().equalsIgnoreCase(ruleAid))
                {
                    return this;
                }        
              
                IRule rule = model.getRule(ruleAid);            

                // For a disabled rule the text is cleared here, and the steps below are skipped.
                if( rule != null && !rule.isEnabled())
                {
                    if (value != null)
                    {
                        if (value.toString().startsWith("RULE"))
                        {
                            this.setText(value.toString());
                        }
                        else
                        {
                            this.setText ("");
                            this.setToolTipText("");
                        }                       
                    }
                    this.setText ("");
                    this.setToolTipText("");
                }
                              
                if (value == null || (rule != null && !rule.isEnabled()))
                {
                    return this;
                }
                                
                // Starts from the first element of an array value, localized if it is ANY or NONE;
                // the branches below may replace it.
                this.setText(toString(value));
                String toolTipName ="";
                     
                // The rule-aid column is recognised by its localized heading. Its tooltip is that
                // heading followed by the joined elements.
                if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleToServiceTable.RuleAidForService")))
                {
                    toolTipName = table.getColumnName(vColIndex);
                    if (value == null || value.toString().equalsIgnoreCase(""))             
                    {
                        // empty value, no tool tip.
                    }
                    else
                    {
                        String toolTip = toolTipString(value);
                        this.setToolTipText(toolTipName + " " + toolTip);
                    }
                }
                else
                {
                    // Other columns show value and mask only when the first element is present. An
                    // array whose first element is null or empty keeps the text from toString.
                    toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
                    if (value != null)
                    {
                        if (value instanceof String[]) 
                        {
                            String[] valueAndMask = (String[]) value;
                            
                            if (valueAndMask[0] == null || valueAndMask[0].equalsIgnoreCase(""))             
                            {
                                //not to show value and mask without value.
                            }
                            else
                            {
                                this.setText(toolTipValueMask(value));
                                this.setToolTipText(toolTipValueMask(value));
                            }                    
                        }
                        else if (value != null && !value.toString().equalsIgnoreCase(""))
                        {
                            this.setText(toolTipValueMask(value));
                            this.setToolTipText(toolTipValueMask(value));
                        }
                    }
                }
                
                if (rule == null)
                {
                    return this;
                }

                // If the text is ANY or NONE, the rule is enabled, and its encap, L2 and L3
                // templates are all UNKNOWN, the cell shows the localized Rule.NA text instead.
                if ((toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) || toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())) && rule.isEnabled())
                {
                    // A null encap template skips the check, so getL2Template and getL3Template
                    // are never called for such a rule.
                    if (rule.getEncapTemplate() != null)
                    {
                        if((rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString())) && (rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString())) && (rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString())))
                        {
                            this.setText(GlobalResources.getLocalString("Rule.NA"));
                            this.setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }       
            
            return this;             
        }
        
        /**
         * Joins the elements with ", ". ANY becomes the localized text; null and NONE elements add
         * nothing. A plain ANY or NONE value is localized, and any other value is shown as it is.
         */
        private String toolTipString(Object value)
        {
             String tooltip =
                "";
              
            if (value != null )
            {    
                if (value instanceof String[]) 
                {
                    String[] valueAndMask = (String[]) value;

                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < valueAndMask.length; i++)
                    {
                        if (buff.length() > 0)
                            buff.append(", ");

                        if (valueAndMask[i] == null )
                        {
                            //not to add anything.
                        }
                        else if ((!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) && (!valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())))
                        {
                            buff.append(valueAndMask[i]);
                        }
                        else if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
                        {
                            buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                        }
                    }
                    
                    tooltip = buff.toString();
                }
                else if ((value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) || (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())))
                {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                }
                else
                {
                    tooltip = value.toString();
                }           
            }
           
            return (tooltip);
        }
        
        /**
         * Uses every element except the last. The first two elements that are neither ANY nor NONE
         * are joined with " & ": {"5", "7", "N"} gives "5 & 7". An ANY element appends the
         * localized ANY text with no separator.
         */
        private String toolTipValueMask(Object value)
        {
             String tooltip =
                "";
              
            if (value != null )
            {    
                if (value instanceof String[]) 
                {
                    String[] valueAndMask = (String[]) value;

                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < valueAndMask.length-1; i++)
                    {
                        if (valueAndMask[i] == null )
                        {
                            //not to add anything.
                        }
                        else if ((!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) && (!valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())))
                        {                            
                            if (i != 0)
                                buff.append(" & ");
                            
                            if (i < 2)
                                buff.append(valueAndMask[i]);
                        }
                        else if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
                        {
                            buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                        }
                    }
                    
                    tooltip = buff.toString();
                }
                else if ((value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) || (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())))
                {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                }
                else
                {
                    tooltip = value.toString();
                }           
            }
           
            return (tooltip);
        }        
        
        /**
         * Returns the display text of the first element only: empty for null, localized for ANY or
         * NONE, otherwise the element itself. A non-array value is handled the same way.
         */
        private String toString(Object value)
        {    
            String tooltip =
                "";
              
            if (value != null )
            {    
                if (value instanceof String[]) 
                {
                    String[] valueAndMask = (String[]) value;
                    {
                        String strValue =valueAndMask[0];

                        if (strValue == null )
                        {
                            tooltip = "";
                            return tooltip;
                        }
                        else if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
                        {
                            if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
                            {
                                tooltip = GlobalResources.getLocalString(AIDPrefix.ANY);
                            }
                            else if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
                            {
                                tooltip = GlobalResources.getLocalString(AIDPrefix.NONE);
                            }
                        }
                        else
                        {
                            tooltip = strValue;
                        }
                    }  
                }
                else if ((value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))))
                {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                }
                else
                {
                    tooltip = value.toString();
                }
            }
            return (tooltip);
        }
    }
    
    /**
     * Draws the outer VID, outer CoS, inner VID and inner CoS columns of the extended layout. It
     * pairs row i with rule slot i like the value-and-mask renderer, but joins the first two
     * elements as a range or as value and mask.
     */
    private class FromToRenderer extends DefaultTableCellRenderer
    {
        ServiceSDU4xxConfigDialogModel model;
        
        public FromToRenderer(ServiceSDU4xxConfigDialogModel model)
        {
            this.model = model;
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
        {            
            JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
            if (isSelected)
            {
                table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT")); 
            }
            else
            {
                lbl.setBackground(Color.white);
            }     
            
            this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            
            //Calculate text to show
            if(comboSevriceRules.length <= rowIndex || comboSevriceRules[rowIndex].getSelectedItem()==null)
            {
            }
            else
            {
                String ruleAid = comboSevriceRules[rowIndex].getSelectedItem().toString();
                
                if (AIDPrefix.ANY.toString().equalsIgnoreCase(ruleAid))
                {
                    return this;
                }
                
                try
                {
                    IRule rule = model.getRule(ruleAid);   
                    // A disabled rule blanks the cell and tooltip and returns at once.
                    if( rule != null && !rule.isEnabled())
                    {
                        if (value != null)
                        {
                            if (value.toString().startsWith("RULE"))
                            {
                                this.setText(value.toString());
                            }
                            else
                            {
                                this.setText ("");
                                this.setToolTipText("");
                            }                       
                        }
                        this.setText ("");
                        this.setToolTipText("");
                        return this;
                    }
                }
                catch(Exception e1)
                { }
            
            }   
            
            if (value != null)
            {
                try
                {
                    this.setText(toString(value));
                }
                catch (Exception e)
                {
                e.printStackTrace();
                }
                
                String toolTipName ="";
                toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
                
                if (value != null)
                {
                    if (value instanceof String[])
                    {
                        String[] valueAndMask = (String[]) value;

                        // When the first element is null or empty, the text from toString is kept
                        // and no tooltip is set.
                        if (valueAndMask[0] == null || valueAndMask[0].equalsIgnoreCase(""))
                        {
                            //not to show value and mask without value.
                        }
                        else
                        {
                            String toolTip=toolTipValueMask(value);

                            this.setText(toolTip);
                            this.setToolTipText(toolTip);
                        }
                    }
                    else if (value != null && !value.toString().equalsIgnoreCase(""))
                    {
                        String toolTip=toolTipValueMask(value);

                        this.setText(toolTip);
                        this.setToolTipText(toolTip);
                    }
                }
            }
            
            return this;             
        }
        
        /**
         * The first two usable elements are joined with a separator chosen from the third element.
         * {"10", "20", "Y"} gives "10 - 20" and {"10", "20", "N"} gives "10 & 20". The last
         * element itself is never shown.
         */
        private String toolTipValueMask(Object value)
        {
             String tooltip =
                "";
              
            if (value != null )
            {    
                if (value instanceof String[]) 
                {
                    String[] valueAndMask = (String[]) value;

                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < valueAndMask.length-1; i++)
                    {
                        if (valueAndMask[i] == null )
                        {
                            //not to add anything.
                        }
                        else if ((!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) && (!valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())))
                        {                            
                            if (i != 0)
                            {
                                // "Y" in the third element marks a range
                                if (valueAndMask[2] != null && valueAndMask[2].equalsIgnoreCase("Y"))
                                {
                                    buff.append(" - ");
                                }   
                                else
                                {
                                    buff.append(" & ");
                                }
                            }
                                
                            if (i <= 1)
                                buff.append(valueAndMask[i]);
                        }
                        else if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
                        {
                            buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                        }

                    }
                    
                    tooltip = buff.toString();
                }
                else if ((value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) || (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())))
                {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                }
                else
                {
                    tooltip = value.toString();
                }           
            }       
            return (tooltip);
        }    
        
        /**
         * Same rules as the value-and-mask renderer's toString: only the first array element is
         * shown, with ANY and NONE localized and null giving an empty text.
         */
        private String toString(Object value)
        {    
            String tooltip =
                "";
              
            if (value != null )
            {    
                if (value instanceof String[]) 
                {
                    String[] valueAndMask = (String[]) value;
                    
                    {
                        String strValue =valueAndMask[0];

                        if (strValue == null )
                        {
                            tooltip = "";
                            return tooltip;
                        }
                        else if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
                        {
                            if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
                            {
                                tooltip = GlobalResources.getLocalString(AIDPrefix.ANY);
                            }
                            else if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
                            {
                                tooltip = GlobalResources.getLocalString(AIDPrefix.NONE);
                            }
                        }
                        else
                        {
                            tooltip = strValue;
                        }
                    }  
                }
                else if ((value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))))
                {
                    if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.ANY);
                    }
                    else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                    {
                        tooltip = GlobalResources.getLocalString(AIDPrefix.NONE);
                    }
                }
                else
                {
                    tooltip = value.toString();
                }
            }
            return (tooltip);
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////////////////////    
    /**
     * get Tl1Command(s) used by this content
     *
     * @return  <code>String[]</code> containing all TL1 command that used by this content.
     */
    public String[] getTl1OperationConmmands()
    {     
        // Lists the TL1 commands this content may issue, for both modes.
        return getTl1Command();
    }
    
    public static String[] getTl1Command()
    {
        // Builds a new array on each call with the ENT and ED commands for SERVICE and ASERVICE,
        // four entries in all, whatever the dialog's mode.
        return new String[]
        {               
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.SERVICE),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SERVICE),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ASERVICE),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ASERVICE)
        };
    }
    
}
