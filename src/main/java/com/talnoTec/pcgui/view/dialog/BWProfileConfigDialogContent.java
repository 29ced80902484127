/*
 * Provides the Swing panel for adding or editing a bandwidth profile: a profile id, an optional
 * description, CIR and EIR rates, and CBS and EBS burst sizes. Each rate or burst is either a
 * typed number or an "unlimited" choice, which is stored as 999999. The constructor fixes add or
 * edit mode and builds the base layout. getFromModel then rebuilds the rate rows for products that
 * are neither SDU4xx nor NGN, installs unit-specific documents and fills the fields.
 * getInputErrorMessageIfNeeded validates the input and setFocusOnErrorField repeats most of those
 * checks to pick a field to focus. needWarning and getWarningMessage compare an edited CIR against
 * port lists from BWProfileConfigDialogModel, and performEdit converts Mbps entries to kbps (times
 * 1000) before handing every value to the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BWProfileConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.config.BWProfileView;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.DoubleDocument;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Dialog content whose mode (add or edit) is fixed once in the constructor. The rate unit is not
 * cached: every method asks the model's BWProfileView for the selected rate and branches on MBPS
 * versus the kbps path, so a field's text is only meaningful together with that unit at the moment
 * of reading.
 */
public class BWProfileConfigDialogContent extends DialogContent
{
    private static final long serialVersionUID = 4297949346580426554L;
    // Value that stands for an unlimited rate or burst size.
	public static final double UNLIMITED_DOABLE = 999999;
    /**
     * True when the dialog edits an existing profile. It decides how the profile combo is filled,
     * whether the CIR warnings run, which title is shown and whether the shaper edit check
     * applies. It is written only by the constructor and pushed into the model by getFromModel and
     * performEdit.
     */
    private boolean isEdit = false;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel labelProfileId = new DialogBoldLabel();
    private DialogComboBox jComboProfileId = new DialogComboBox();
    private DialogBoldLabel labelCir = new DialogBoldLabel();
    private DialogTextField textFiledCir = new DialogTextField();
    private DialogBoldLabel labelCbs = new DialogBoldLabel();
    private DialogTextField textFiledCbs = new DialogTextField();
    private DialogBoldLabel labelEir = new DialogBoldLabel();
    private DialogBoldLabel labelEbs = new DialogBoldLabel();
    private DialogTextField textFiledEir = new DialogTextField();
    private DialogTextField textFiledEbs = new DialogTextField();
    private DialogBoldLabel labelKbs = new DialogBoldLabel();
    private DialogBoldLabel labelKbs1 = new DialogBoldLabel();
    private DialogBoldLabel labelBytes = new DialogBoldLabel();
    private DialogBoldLabel labelBytes1 = new DialogBoldLabel();
    /**
     * Each rate or burst has a pair of radios: the plain one enables the text field for a typed
     * value and the "_unlimited" one disables it and makes the value 999999. The action handlers
     * near the end of the class do the enabling and disabling.
     */
    private final EnumerationRadioButton rb_cir = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_cir_unlimited = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_cbs = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_cbs_unlimited = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_eir = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_eir_unlimited = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_ebs = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_ebs_unlimited = new EnumerationRadioButton();
    /**
     * Button groups that make each plain radio and its unlimited twin mutually exclusive. They are
     * filled in the constructor after jbInit, so one pair is joined per group.
     */
    private final EnumerationButtonGroup group_cir = new EnumerationButtonGroup();
    private final EnumerationButtonGroup group_eir = new EnumerationButtonGroup();
    private final EnumerationButtonGroup group_cbs = new EnumerationButtonGroup();
    private final EnumerationButtonGroup group_ebs = new EnumerationButtonGroup();
    /**
     * Range hints shown beside each field. Their text is set in setModelObject from the model's
     * min and max values, converted to Mbps for CIR and EIR when that unit is selected.
     */
    private final DialogPlainLabel labelRangeCir = new DialogPlainLabel();
    private final DialogPlainLabel labelRangeCbs = new DialogPlainLabel();
    private final DialogPlainLabel labelRangeEir = new DialogPlainLabel();
    private final DialogPlainLabel labelRangeEbs = new DialogPlainLabel();
    private final DialogBoldLabel l_description = new DialogBoldLabel();
    private final DialogTextField tf_description = new DialogTextField();
    /**
     * Note about bandwidth depending on a discount. setVersionSupport shows it only when the
     * iService support value is 1, and both layout builders place it in the last row across all
     * five columns.
     */
    private final DialogNoteLabel notebwDiscount = new DialogNoteLabel(GlobalResources.getLocalString("BWProfileView.Note.BwDependsOnDiscount"));
    
    /**
     * A non-empty arg whose first entry equals "EDIT" in any letter case selects edit mode. A null
     * or empty array, or any other first entry, leaves add mode.
     */
    public BWProfileConfigDialogContent(ControlDialog newControlDialog, String[] arg)
    {
        super(newControlDialog);
        if (arg != null && arg.length > 0)
            if (arg[0].equalsIgnoreCase("EDIT"))
                isEdit = true;
        try
        {
            // Any exception from jbInit is only printed, so construction still finishes and the
            // radio groups below are still formed, possibly with a partial layout.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Groups are formed after jbInit has attached each radio's action listener. Selecting one
        // radio of a pair therefore deselects the other and fires that radio's handler.
        group_cir.add(rb_cir);
        group_cir.add(rb_cir_unlimited);
        group_cbs.add(rb_cbs);
        group_cbs.add(rb_cbs_unlimited);
        group_eir.add(rb_eir);
        group_eir.add(rb_eir_unlimited);
        group_ebs.add(rb_ebs);
        group_ebs.add(rb_ebs_unlimited);
        
    }
    
    /**
     * Adjusts visibility and support levels from the version support values. The description label
     * and field are hidden when getDescBwProfileSupport returns 1, and rb_cbs stays visible only
     * when getSDU4xxSupport returns 1.
     */
    @Override
    public void setVersionSupport(MLSupport support)
    {
        l_description.setSupport(support.getDescBwProfileSupport());
        l_description.setVisible(support.getDescBwProfileSupport() != 1);
        tf_description.setSupport(support.getDescBwProfileSupport());
        tf_description.setVisible(support.getDescBwProfileSupport() != 1);
        
        rb_cbs.setVisible(support.getSDU4xxSupport() == 1);
        
        int sduSupport = support.getSDU4xxSupport();
        int iserviceSupport = support.getIServiceSupport();
        // Only when both the SDU4xx and the iService support values are 1 does rb_cbs get support
        // level 3 and do the CBS-unlimited and EBS radios become visible. In every other
        // combination those radios get support level 1 and, apart from rb_cbs whose visibility was
        // already set above, are hidden.
        if (sduSupport == 1 && iserviceSupport == 1)
        {
        	rb_cbs.setSupport(3);
    		rb_cbs_unlimited.setVisible(true);
    		rb_ebs.setVisible(true);
    		rb_ebs_unlimited.setVisible(true);
        }
        else
        {
        	rb_cbs.setSupport(1);
    		rb_cbs_unlimited.setSupport(1);
    		rb_ebs.setSupport(1);
    		rb_ebs_unlimited.setSupport(1);
    		rb_cbs_unlimited.setVisible(false);
    		rb_ebs.setVisible(false);
    		rb_ebs_unlimited.setVisible(false);
        }
        
        notebwDiscount.setVisible(iserviceSupport == 1);
        notebwDiscount.setSupport(iserviceSupport == 1 ? 3 : 1);
    }
    
    /**
     * Tells the dialog whether to warn before applying an edit. It only acts in edit mode on an
     * element that supports BW_PROFILE_CIR_WARNINGS. It parses the CIR into kbps and returns true
     * as soon as any of the model's port queries returns a non-empty array. The order of queries
     * is: ingress against the CIR (only if the CIR changed), ingress against the summary CIR,
     * egress against the CIR, then summed egress.
     */
    @Override
    public boolean needWarning()
    {
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        if (isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS))
        {
            String cir = textFiledCir.getText();
            int intCir = 0;
            double doubleCir = 0;
            try
            {
                // An empty CIR field produces no warning; validation reports it instead.
                if (cir.equals(""))
                    return false;
                // In Mbps mode the text is scaled to kbps so it can be compared with the model's
                // stored CIR. For example, "12.5" becomes 12.5 * 1000 = 12500. The cast truncates
                // any fraction of a kbps.
                if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
                {
                    doubleCir = Double.parseDouble(cir);
                    intCir = (int) (doubleCir * 1000);
                }
                else
                    intCir = Integer.parseInt(cir);
                // The per-port ingress check only runs when the typed CIR differs from the value
                // the model loaded for this profile.
                if (intCir != model.getCir().intValue())
                {
                    if (model.getBwProfileView().getSelectedRate().equals(
                        BWProfileView.MBPS))
                    {
                        doubleCir = Double.parseDouble(cir);
                        // The unlimited marker 999999 is sent to the port queries as 0. In kbps
                        // mode the int is compared with the double constant numerically, so an
                        // entry of 999999 matches.
                        if (doubleCir == UNLIMITED_DOABLE)
                            doubleCir = 0;
                        CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(),(int) (doubleCir * 1000));
                        if (aidIng != null && aidIng.length > 0)
                            return true;
                    }
                    else
                    {
                        intCir = Integer.parseInt(cir);
                        if (intCir == UNLIMITED_DOABLE)
                            intCir = 0;
                        CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), intCir);
                        if (aidIng != null && aidIng.length > 0)
                            return true;
                    }
                }
                
                // The summary and egress checks run whether or not the CIR changed. When it did
                // not change, they use the parsed value as typed, without the unlimited-to-zero
                // mapping done above.
                if (model.getBwProfileView().getSelectedRate().equals(
                    BWProfileView.MBPS))
                {
                    CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(),(int) (doubleCir * 1000));
                    if (aidSumIng != null && aidSumIng.length > 0)
                        return true;                	
                }
                else
                {
                    CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), intCir);
                    if (aidSumIng != null && aidSumIng.length > 0)
                        return true;
                }
                
                // Egress is checked twice: first port by port, then against summed egress. Either
                // non-empty result is enough to warn.
                if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
                {
                    CAid[] aidSumEg = model.getEgressPortHigherThanCIR(model.getProfileId(),(int) (doubleCir * 1000));
                    if (aidSumEg != null && aidSumEg.length > 0)
                        return true;
                    CAid[] aidEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(),(int) (doubleCir * 1000));
                    if (aidEg != null && aidEg.length > 0)
                        return true;
                }
                else
                {
                    CAid[] aidSumEg = model.getEgressPortHigherThanCIR(model.getProfileId(), intCir);
                    if (aidSumEg != null && aidSumEg.length > 0)
                        return true;
                    CAid[] aidEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), intCir);
                    if (aidEg != null && aidEg.length > 0)
                        return true;
                }
            }
            catch (NumberFormatException e)
            {
                // Text that does not parse in the selected unit counts as needing a warning.
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds the text for the first warning that needWarning would raise, following the same order
     * of model queries. It joins the offending AIDs with ", " into the matching localized message,
     * and throws InternalSoftwareException when no query returns anything. It should therefore
     * only be called after needWarning has returned true.
     */
    @Override
    public String getWarningMessage()
    {
        double doubleCir = 0;

        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        if (isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS))
        {
            String cir = textFiledCir.getText();
            int intCir  =0;
            try
            {
               // The CIR is parsed here into kbps only to decide whether it changed. The branches
               // below parse it again to obtain the value sent to the queries.
               if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
                   intCir = (int) (Double.parseDouble(cir) * 1000);
               else
                   intCir = Integer.parseInt(cir);
               // Only the ingress check needs a changed CIR; the other checks run as in needWarning.
               final boolean cirChanged = intCir != model.getCir().intValue();
                {
                    if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
                    {
                        // Mbps branch: the unlimited marker becomes 0, then the value is scaled to
                        // kbps for every query. For example, "0.5" becomes 500.
                        doubleCir = Double.parseDouble(cir);
                        if (doubleCir == UNLIMITED_DOABLE)
                            doubleCir = 0;
                        
                        CAid[] aidIng = cirChanged ? model.getIngressPortHigherThanCIR(model.getProfileId(),(int) (doubleCir * 1000)) : null;
                        if (aidIng != null && aidIng.length > 0)
                        {
                            // Joins the AIDs with ", " and no trailing separator. Three AIDs A, B
                            // and C give "A, B, C", which fills placeholder {0} of the localized
                            // message.
                            StringBuffer buff = new StringBuffer();
                            for (int z = 0; z < aidIng.length; z++)
                            {
                                buff.append(aidIng[z]);
                                if (z != aidIng.length - 1)
                                    buff.append(", ");
                            }
                            return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
                        }
                        
                        // Summary ingress check, which runs whatever the cirChanged result. A
                        // non-empty list returns its own message key.
                        CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(),(int) (doubleCir * 1000));
                        if (aidSumIng != null && aidSumIng.length > 0)
                        {
                            StringBuffer buff = new StringBuffer();
                            for (int z = 0; z < aidSumIng.length; z++)
                            {
                                buff.append(aidSumIng[z]);
                                if (z != aidSumIng.length - 1)
                                    buff.append(", ");
                            }
                            return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"), buff.toString());
                        }
                        
                      // Per-port egress check with the same kbps value; the first non-empty list
                      // ends the method.
                      CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getProfileId(),(int) (doubleCir * 1000));
                      if (aidEg != null && aidEg.length > 0)
                      {
                          StringBuffer buff = new StringBuffer();
                          for (int z = 0; z < aidEg.length; z++)
                          {
                              buff.append(aidEg[z]);
                              if (z != aidEg.length - 1)
                                  buff.append(", ");
                          }
                          return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());
                      }
                      
                      // Summed egress check, the last one. If it is also empty, control leaves the
                      // branch and reaches the exception at the end of the method.
                      CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(),(int) (doubleCir * 1000));
                      if (aidSumEg != null && aidSumEg.length > 0)
                      {
                          StringBuffer buff = new StringBuffer();
                          for (int z = 0; z < aidSumEg.length; z++)
                          {
                              buff.append(aidSumEg[z]);
                              if (z != aidSumEg.length - 1)
                                  buff.append(", ");
                          }
                          return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanEgressPort"), buff.toString());
                      }

                }
                
               else
               {
                   // kbps branch: the text is already in kbps, so only the unlimited marker is
                   // mapped to 0 before the same four queries run in the same order.
                   intCir = Integer.parseInt(cir);
                   if (intCir == UNLIMITED_DOABLE)
                       intCir = 0;
                   CAid[] aidIng = cirChanged ? model.getIngressPortHigherThanCIR(model.getProfileId(), intCir) : null;
                   if (aidIng != null && aidIng.length > 0)
                   {
                       StringBuffer buff = new StringBuffer();
                       for (int z = 0; z < aidIng.length; z++)
                       {
                           buff.append(aidIng[z]);
                           if (z != aidIng.length - 1)
                               buff.append(", ");
                       }
                       return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
                   }
                   CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), intCir);
                   if (aidSumIng != null && aidSumIng.length > 0)
                   {
                       StringBuffer buff = new StringBuffer();
                       for (int z = 0; z < aidSumIng.length; z++)
                       {
                           buff.append(aidSumIng[z]);
                           if (z != aidSumIng.length - 1)
                               buff.append(", ");
                       }
                       return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"), buff.toString());
                   }
               
                  CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getProfileId(), intCir);
                  if (aidEg != null && aidEg.length > 0)
                  {
                      StringBuffer buff = new StringBuffer();
                      for (int z = 0; z < aidEg.length; z++)
                      {
                          buff.append(aidEg[z]);
                          if (z != aidEg.length - 1)
                              buff.append(", ");
                      }
                      return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());
                  }
                  CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), intCir);
                  if (aidSumEg != null && aidSumEg.length > 0)
                  {
                      StringBuffer buff = new StringBuffer();
                      for (int z = 0; z < aidSumEg.length; z++)
                      {
                          buff.append(aidSumEg[z]);
                          if (z != aidSumEg.length - 1)
                              buff.append(", ");
                      }
                      return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanEgressPort"), buff.toString());
                  }
               }
            }
            }
            catch (NumberFormatException e)
            {
            }
        }
        // Reached when every query came back empty, or when the CIR text failed to parse and the
        // exception was swallowed above.
        throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
    }
    
    /**
     * Validates every field in a fixed order and returns the first problem found, with the field
     * to focus, or null when all input is acceptable. The order is: profile id, CIR, CBS, EIR,
     * EBS, the CIR/CBS and EIR/EBS pairing rules, then the shaper rules. The numbers it computes
     * are local; performEdit parses the fields again.
     */
    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded()
    {
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        
        // Every profile id is taken, so there is none to add.
        if (jComboProfileId.getSelectedItem() == null)
        {
            InputErrorMessage errMsg = new InputErrorMessage();
            errMsg.setMessage(GlobalResources.getLocalString("BWProfileView.ErrorMSG.TooManyEntries"));
            return errMsg;
        }

        // intCir is filled only on the kbps path or for unlimited, and doubleCir only on the Mbps
        // path or for unlimited. The pairing checks below therefore read whichever one matches the
        // selected unit.
        int intCir = 0;
        Double doubleCir = 0.0;
        

        if (rb_cir.isSelected())
        {
            String strCir = textFiledCir.getText();

            // An empty CIR gets the same range message as a bad value. In Mbps mode the bounds are
            // shown divided by 1000; in kbps mode they are shown raw.
            if (strCir.length()==0)
            {
                if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Double(model.getMinCir()).doubleValue() / 1000, new Double(model.getMaxCir()).doubleValue() / 1000));
                    errMsg.setFocusComp(textFiledCir);
                    return errMsg;
                }
                else
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Integer(model.getMinCir()), new Integer(model.getMaxCir())));
                    errMsg.setFocusComp(textFiledCir);
                    return errMsg;
                }
            }

            if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
            {
                try
                {
                    doubleCir = Double.parseDouble(strCir);
                    // The Mbps entry is compared with the model's kbps bounds divided by 1000.0.
                    // For example, a minimum of 1000 kbps accepts "1" and rejects "0.9". Unlike
                    // EIR, a CIR of 0 is not exempt from the range.
                    if (doubleCir < model.getMinCir() / 1000.0 || doubleCir > model.getMaxCir() / 1000.0)
                    {
                        InputErrorMessage errMsg = new InputErrorMessage();
                        errMsg.setMessage(
                                MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Double(model.getMinCir()).doubleValue() / 1000, new Double(model.getMaxCir()).doubleValue() / 1000));
                        errMsg.setFocusComp(textFiledCir);
                        return errMsg;
                    }
                }
                catch (NumberFormatException e)
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Double(model.getMinCir()).doubleValue() / 1000, new Double(model.getMaxCir()).doubleValue() / 1000));
                    errMsg.setFocusComp(textFiledCir);
                    return errMsg;
                }
            }
            else
            {
                try
                {
                    intCir = Integer.parseInt(strCir);
                }
                catch (NumberFormatException e)
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Integer(model.getMinCir()), new Integer(model.getMaxCir())));
                    errMsg.setFocusComp(textFiledCir);
                    return errMsg;
                }
                // Range check in kbps, done after a successful parse so that non-numeric and
                // out-of-range input both lead to the same message.
                if (intCir < model.getMinCir() || intCir > model.getMaxCir())
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Integer(model.getMinCir()), new Integer(model.getMaxCir())));
                    errMsg.setFocusComp(textFiledCir);
                    return errMsg;
                }
            }
        }
        else
        {
            // Unlimited CIR is carried as 999999 in both variables, so later comparisons work in
            // either unit.
            intCir = 999999;
            doubleCir = UNLIMITED_DOABLE; 
        }
        
        int intCbs = 0;
        // On SDU4xx or NGN products the CBS field has no unlimited choice in the layout and must
        // always hold a number. A value of 0 is accepted even when it lies outside the min-max
        // range.
        if (model.getProductSupport().isSDU4xx() || model.getProductSupport().isModelNgn())
        {
            String strCbs = textFiledCbs.getText();
            
            if (strCbs.length()==0)
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(
                        MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(model.getMinCbs()), new Integer(model.getMaxCbs())));
                errMsg.setFocusComp(textFiledCbs);
                return errMsg;
            }

            try
            {
                intCbs = Integer.parseInt(strCbs);
                
                // The range check is skipped for 0 so that CBS can be turned off. The pairing rule
                // below then requires the CIR to be 0 as well.
                if(intCbs != 0)
                {
                	if (intCbs < model.getMinCbs() || intCbs > model.getMaxCbs())
                	{
                		InputErrorMessage errMsg = new InputErrorMessage();
                		errMsg.setMessage(
                				MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(model.getMinCbs()), new Integer(model.getMaxCbs())));
                		errMsg.setFocusComp(textFiledCbs);
                		return errMsg;
                	}
                }
            }
            catch (NumberFormatException e)
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(
                        MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(model.getMinCbs()), new Integer(model.getMaxCbs())));
                errMsg.setFocusComp(textFiledCbs);
                return errMsg;
            }
        }
        else
        {
            // On other products the CBS field is read only when its numeric radio is selected, and
            // here 0 must also lie within the range.
            if (rb_cbs.isSelected())
            {
                String strCbs = textFiledCbs.getText();
                
                if (strCbs.length()==0)
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(model.getMinCbs()), new Integer(model.getMaxCbs())));
                    errMsg.setFocusComp(textFiledCbs);
                    return errMsg;
                }

                try
                {
                    intCbs = Integer.parseInt(strCbs);
                    
                    if (intCbs < model.getMinCbs() || intCbs > model.getMaxCbs())
                    {
                        InputErrorMessage errMsg = new InputErrorMessage();
                        errMsg.setMessage(
                                MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(model.getMinCbs()), new Integer(model.getMaxCbs())));
                        errMsg.setFocusComp(textFiledCbs);
                        return errMsg;
                    }
                }
                catch (NumberFormatException e)
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(model.getMinCbs()), new Integer(model.getMaxCbs())));
                    errMsg.setFocusComp(textFiledCbs);
                    return errMsg;
                }
            }
            else
            {
                // Unlimited CBS is carried as 999999, which counts as non-zero in the pairing
                // rule.
                intCbs = 999999;
            }
        }
        
        
        int intEir = 0;
        double doubleEir = 0.0;
        
        // EIR follows the CIR pattern, except that 0 is accepted in both units even when outside
        // the min-max range.
        if (rb_eir.isSelected())
        {
            String strEir = textFiledEir.getText();
            
            if (strEir.length()==0)
            {
                if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Double(model.getMinEir()).doubleValue() / 1000, new Double(model.getMaxEir()).doubleValue() / 1000));
                    errMsg.setFocusComp(textFiledEir);
                    return errMsg;
                }
                else
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Integer(model.getMinEir()), new Integer(model.getMaxEir())));
                    errMsg.setFocusComp(textFiledEir);
                    return errMsg;
                }
            }
            if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
            {
                try
                {
                    doubleEir = Double.parseDouble(strEir);
                    
                    // The Mbps check scales the model's kbps bounds by 1/1000 and exempts 0. With
                    // a minimum of 1000 kbps, "0" passes and "0.5" is rejected.
                    if ((doubleEir < model.getMinEir() / 1000.0 || doubleEir > model.getMaxEir() / 1000.0) && doubleEir != 0)
                    {
                        InputErrorMessage errMsg = new InputErrorMessage();
                        errMsg.setMessage(
                                MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Double(model.getMinEir()).doubleValue() / 1000, new Double(model.getMaxEir()).doubleValue() / 1000));
                        errMsg.setFocusComp(textFiledEir);
                        return errMsg;
                    }
                }
                catch (NumberFormatException e)
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Double(model.getMinEir()).doubleValue() / 1000, new Double(model.getMaxEir()).doubleValue() / 1000));
                    errMsg.setFocusComp(textFiledEir);
                    return errMsg;
                }
            }
            else
            {        
                try
                {
                    intEir = Integer.parseInt(strEir);
                }
                catch (NumberFormatException e)
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Integer(model.getMinEir()), new Integer(model.getMaxEir())));
                    errMsg.setFocusComp(textFiledEir);
                    return errMsg;
                }
                
                // Same zero exemption in kbps, compared after a successful integer parse.
                if ((intEir < model.getMinEir() || intEir > model.getMaxEir()) && intEir != 0)
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(
                            MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Integer(model.getMinEir()), new Integer(model.getMaxEir())));
                    errMsg.setFocusComp(textFiledEir);
                    return errMsg;
                }
            }
        }
        else
        {
            // Unlimited EIR sets both variables to 999999, matching the CIR handling.
            intEir = 999999;
            doubleEir = UNLIMITED_DOABLE;
        }

        
        // EBS is read first, then validated according to the product. On other products the
        // numeric radio decides, and 0 must be within range. On SDU4xx or NGN the field is always
        // required and 0 is exempt from the range.
        int intEbs = 0;
        String strEbs = textFiledEbs.getText();
        if (!model.getProductSupport().isSDU4xx() && !model.getProductSupport().isModelNgn())
        {
        
	        // Without the EBS radio selected, the burst is unlimited and carried as 999999.
	        if (rb_ebs.isSelected())
	        {
	            if (strEbs.length()==0)
	            {
	                InputErrorMessage errMsg = new InputErrorMessage();
	                errMsg.setMessage(
	                        MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(model.getMinEbs()), new Integer(model.getMaxEbs())));
	                errMsg.setFocusComp(textFiledEbs);
	                return errMsg;
	            }
	            
	            try
	            {
	                intEbs = Integer.parseInt(strEbs);
	            }
	            catch (NumberFormatException e)
	            {
	                InputErrorMessage errMsg = new InputErrorMessage();
	                errMsg.setMessage(
	                        MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(model.getMinEbs()), new Integer(model.getMaxEbs())));
	                errMsg.setFocusComp(textFiledEbs);
	                return errMsg;
	            }
	            
	            if (intEbs < model.getMinEbs() || intEbs > model.getMaxEbs())
	            {
	                InputErrorMessage errMsg = new InputErrorMessage();
	                errMsg.setMessage(
	                        MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(model.getMinEbs()), new Integer(model.getMaxEbs())));
	                errMsg.setFocusComp(textFiledEbs);
	                return errMsg;
	            }
	        }
	        else
	        {
	            intEbs = 999999;
	        }
        }
        else
        {
        	if (strEbs.length()==0)
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(
                        MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(model.getMinEbs()), new Integer(model.getMaxEbs())));
                errMsg.setFocusComp(textFiledEbs);
                return errMsg;
            }
            
            try
            {
                intEbs = Integer.parseInt(strEbs);
            }
            catch (NumberFormatException e)
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(
                        MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(model.getMinEbs()), new Integer(model.getMaxEbs())));
                errMsg.setFocusComp(textFiledEbs);
                return errMsg;
            }
            
            // SDU4xx or NGN path: out-of-range values fail only when they are not 0, mirroring the
            // CBS rule on those products.
            if ((intEbs < model.getMinEbs() || intEbs > model.getMaxEbs()) && intEbs != 0)
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(
                        MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"), new Integer(model.getMinEbs()), new Integer(model.getMaxEbs())));
                errMsg.setFocusComp(textFiledEbs);
                return errMsg;
            }
        }

        
        // Pairing rule: a burst and its rate must be both zero or both non-zero. For example, CIR
        // 10 Mbps with CBS 0 fails, and CIR 0 with CBS 0 passes. Unlimited counts as non-zero
        // (999999) on either side.
        if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
        {
            // In Mbps mode the CIR side uses doubleCir, which holds the typed value or 999999 for
            // unlimited. This failure focuses the CIR field, while the kbps branch focuses CBS.
            if (intCbs == 0 && doubleCir != 0.0 || intCbs != 0 && doubleCir == 0.0)
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(
                        GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsCirNotSame"));
                errMsg.setFocusComp(textFiledCir);
                return errMsg;
            }
            
            if (intEbs == 0 && doubleEir != 0 || intEbs != 0 && doubleEir == 0)
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(
                        GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame"));
                errMsg.setFocusComp(textFiledEbs);
                return errMsg;
            }
        }
        else
        {
            // In kbps mode intCir holds the typed value or 999999. The same both-zero or
            // both-non-zero rule is applied, with focus on the CBS field for the CIR pair and on
            // the EIR field for the EIR pair.
            if (intCbs == 0 && intCir != 0 || intCbs != 0 && intCir == 0)
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(
                        GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsCirNotSame"));
                errMsg.setFocusComp(textFiledCbs);
                return errMsg;
            }
            
            if (intEbs == 0 && intEir != 0 || intEbs != 0 && intEir == 0)
            {
                InputErrorMessage errMsg = new InputErrorMessage();
                errMsg.setMessage(
                        GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame"));
                errMsg.setFocusComp(textFiledEir);
                return errMsg;
            }
        }
  
       // Shaper rules apply only when the element supports SHAPING. In edit mode, a profile that
       // the model reports as a shaper is rejected outright, before any value is looked at.
       if (model.isSupported(SupportItem.SHAPING))
       {
            if (isEdit)
            {
                if (model.isShaper(model.getProfileId()))
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Edit.ShaperYes"));
                    return errMsg;
                }
            }
            
            // intCir and intEir are 999999 only when unlimited was chosen. In Mbps mode they
            // otherwise stay 0, so this test means "both rates unlimited" in either unit. It is an
            // error only when the selected profile id is a shaper.
            if (intEir == UNLIMITED_DOABLE && intCir == UNLIMITED_DOABLE)
            {
                if (model.isShaper(jComboProfileId.getSelectedItem().toString()))
                {
                    InputErrorMessage errMsg = new InputErrorMessage();
                    errMsg.setMessage(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Unlimited.ShaperYes"));
                    errMsg.setFocusComp(jComboProfileId);
                    return errMsg;
                }
            }
            
            if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
            {
                // The sum of EIR and CIR, in Mbps, is compared with the model's shaper maximum
                // divided by 1000. It only blocks the edit when the selected profile is a shaper.
                if (doubleEir + doubleCir > model.getMaxShaper() / 1000.0)
                {
                    if (model.isShaper(jComboProfileId.getSelectedItem().toString()))
                    {
                        InputErrorMessage errMsg = new InputErrorMessage();
                        errMsg.setMessage(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Big.ShaperYes"));
                        errMsg.setFocusComp(jComboProfileId);
                        return errMsg;
                    }
                }
            }
            else
            {
                // kbps variant of the sum check. If getMaxShaper returned 1000000, then CIR 600000
                // plus EIR 500000 gives 1100000 and fails for a shaper profile. An unlimited rate
                // adds 999999 to the sum.
                if (intEir + intCir > model.getMaxShaper())
                {
                    if (model.isShaper(jComboProfileId.getSelectedItem().toString()))
                    {
                        InputErrorMessage errMsg = new InputErrorMessage();
                        errMsg.setMessage(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Big.ShaperYes"));
                        errMsg.setFocusComp(jComboProfileId);
                        return errMsg;
                    }
                }
            }
       }
      
       // No rule failed, so the dialog may proceed.
       return null;
    }

    /**
     * Moves keyboard focus to the first field that validation would reject, following most of the
     * same checks as getInputErrorMessageIfNeeded. When none matches, it falls back to the base
     * class behaviour. It returns at once when the model's current profile id is a shaper, leaving
     * focus unchanged.
     */
    @Override
    public void setFocusOnErrorField()
    {
        String strCir = textFiledCir.getText();
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        
        if (model.isShaper(model.getProfileId()))
            return;
        
        int intCir = 0;
        Double doubleCir = 0.0;
        // CIR is checked first, with the same empty, parse and range tests as validation.
        // Unlimited is carried as 999999 in both variables.
        if (rb_cir.isSelected())
        {
            if (strCir.length()==0)
            {
                textFiledCir.requestFocus();
                return;
            }
            
            if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
            {
                try
                {
                    doubleCir = Double.parseDouble(strCir);
                    if (doubleCir < model.getMinCir() / 1000.0 || doubleCir > model.getMaxCir() / 1000.0)
                    {
                        textFiledCir.requestFocus();
                        return;
                    }
                }
                catch (NumberFormatException e)
                {
                    textFiledCir.requestFocus();
                    return;
                }
            }
            else
            {
                try
                {
                    intCir = Integer.parseInt(strCir);
                }
                catch (NumberFormatException e)
                {
                    textFiledCir.requestFocus();
                    return;
                }
                
                if (intCir < model.getMinCir() || intCir > model.getMaxCir())
                {
                    textFiledCir.requestFocus();
                    return;
                }
            }
        }
        else
        {
            intCir = 999999;
            doubleCir = UNLIMITED_DOABLE;
        }
        
        int intCbs = 0;
        String strCbs = textFiledCbs.getText();
        // On products other than SDU4xx and NGN, CBS is read only when its numeric radio is
        // selected, and 0 must be within range. Unlimited is carried as 999999.
        if (!model.getProductSupport().isSDU4xx() && !model.getProductSupport().isModelNgn())
        {

	        if (rb_cbs.isSelected())
	        {
	            if (strCbs.length()==0)
	            {
	                textFiledCbs.requestFocus();
	                return;
	            }
	            
	            try
	            {
	                intCbs = Integer.parseInt(strCbs);
	            }
	            catch (NumberFormatException e)
	            {
	                textFiledCbs.requestFocus();
	                return;
	            }
	            
	            if (intCbs < model.getMinCbs() || intCbs > model.getMaxCbs())
	            {
	                textFiledCbs.requestFocus();
	                return;
	            }
	        }
	        else
	        {
	            intCbs = 999999;
	        }
        }
        else
        {
        	// On SDU4xx or NGN the CBS field is always read. Here an out-of-range 0 moves focus to
        	// CBS, since this range test has no zero exemption.
        	if (strCbs.length()==0)
            {
                textFiledCbs.requestFocus();
                return;
            }
            
            try
            {
                intCbs = Integer.parseInt(strCbs);
            }
            catch (NumberFormatException e)
            {
                textFiledCbs.requestFocus();
                return;
            }
            
            if (intCbs < model.getMinCbs() || intCbs > model.getMaxCbs())
            {
                textFiledCbs.requestFocus();
                return;
            }
        }
        int intEir = 0;
        Double doubleEir = 0.0;
                
        // The EIR is parsed in the selected unit. In Mbps mode the range test is made right away;
        // in kbps mode only the parse is checked here, and the range is tested by the condition
        // below.
        if (rb_eir.isSelected())
        {
            String strEir = textFiledEir.getText();
            
            if (strEir.length()==0)
            {
                textFiledEir.requestFocus();
                return;
            }
            
            if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
            {
                try
                {
                    doubleEir = Double.parseDouble(strEir);
                    if (doubleEir < model.getMinEir() / 1000.0 || doubleEir > model.getMaxEir() / 1000.0)
                    {
                        textFiledEir.requestFocus();
                        return;
                    }
                }
                catch (NumberFormatException e)
                {
                    textFiledEir.requestFocus();
                    return;
                }
            }
            else
            {
                try
                {
                    intEir = Integer.parseInt(strEir);
                }
                catch (NumberFormatException e)
                {
                    textFiledEir.requestFocus();
                    return;
                }
            }
        }
        else
        {
            intEir = 999999;
            doubleEir = UNLIMITED_DOABLE;
        }
        
        // The kbps EIR range, with 0 exempt, gates the rest of the checks. In Mbps mode intEir is
        // 0 unless EIR is unlimited, so the condition passes on its first case or on the zero
        // case. When it fails, focus goes to EIR.
        if (intEir >= model.getMinEir() && intEir <= model.getMaxEir() || intEir == 0)
        {
        	int intEbs = 0;
            String strEbs = textFiledEbs.getText();
            
            // EBS uses the same product split as validation: always required with 0 exempt on
            // SDU4xx or NGN, and radio-driven with no exemption elsewhere.
            if (model.getProductSupport().isSDU4xx() || model.getProductSupport().isModelNgn())
            {
            	if (strEbs.length()==0)
                {
                    textFiledEbs.requestFocus();
                    return;
                }
                
                try
                {
                    intEbs = Integer.parseInt(strEbs);
                }
                catch (NumberFormatException e)
                {
                    textFiledEbs.requestFocus();
                    return;
                }
                
                if ((intEbs < model.getMinEbs() || intEbs > model.getMaxEbs()) && intEbs != 0)
                {
                    textFiledEbs.requestFocus();
                    return;
                }
            }
            else if (rb_ebs.isSelected())
            {
                if (strEbs.length()==0)
                {
                    textFiledEbs.requestFocus();
                    return;
                }
                
                try
                {
                    intEbs = Integer.parseInt(strEbs);
                }
                catch (NumberFormatException e)
                {
                    textFiledEbs.requestFocus();
                    return;
                }
                
                if (intEbs < model.getMinEbs() || intEbs > model.getMaxEbs())
                {
                    textFiledEbs.requestFocus();
                    return;
                }
            }
            else
            {
                intEbs = 999999;
            }
            
            // Pairing rule split by side. A zero burst with a non-zero rate focuses the burst
            // field, and a non-zero burst with a zero rate focuses the rate field.
            if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
            {
                if (intCbs == 0 && doubleCir != 0.0)
                {
                    textFiledCbs.requestFocus();
                    return;
                }
                if (intCbs != 0 && doubleCir == 0.0)
                {
                    textFiledCir.requestFocus();
                    return;
                }
                
                if (intEbs == 0 && doubleEir != 0.0)
                {
                    textFiledEbs.requestFocus();
                    return;
                }
                if (intEbs != 0 && doubleEir == 0.0)
                {
                    textFiledEir.requestFocus();
                    return;
                }
            }
            else
            {
                if (intCbs == 0 && intCir != 0)
                {
                    textFiledCbs.requestFocus();
                    return;
                }
                if (intCbs != 0 && intCir == 0)
                {
                    textFiledCir.requestFocus();
                    return;
                }
                
                if (intEbs == 0 && intEir != 0)
                {
                    textFiledEbs.requestFocus();
                    return;
                }
                if (intEbs != 0 && intEir == 0)
                {
                    textFiledEir.requestFocus();
                    return;
                }
            }
            
            // Both rates unlimited focuses CIR here, without the shaper test that validation uses
            // for this case.
            if (intCir == UNLIMITED_DOABLE && intEir == UNLIMITED_DOABLE)
            {
                textFiledCir.requestFocus();
                return;
            }
            
            // A rate sum above the shaper maximum focuses CIR, again without asking whether the
            // profile is a shaper. The Mbps sum is compared with the maximum divided by 1000.0.
            if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
            {
                if (doubleEir + doubleCir > model.getMaxShaper() / 1000.0)
                {
                    textFiledCir.requestFocus();
                    return;
                }
            }
            else
            {
                if (intEir + intCir > model.getMaxShaper())
                {
                    textFiledCir.requestFocus();
                    return;
                }
            }
            
            // Nothing matched, so the base class chooses the focus.
            super.setFocusOnErrorField();
        }
        else
            textFiledEir.requestFocus();
    }
    
    /**
     * Copies the dialog values into the model and calls its performEdit. It assumes
     * getInputErrorMessageIfNeeded has already accepted the input, since the parsing here has no
     * error handling. Mbps rates are stored in kbps and unlimited choices as 999999.
     */
    @Override
    public boolean performEdit()
    {
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        model.setIsEdit(isEdit);
        // The combo's text is the profile id. In edit mode it is the single entry loaded from the
        // model; in add mode it is the chosen free "BWPROFILE-n".
        model.setProfileId(jComboProfileId.getSelectedItem().toString());
        
        if (rb_cir.isSelected())
        {
            if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
            {
                // Mbps to kbps with truncation by the int cast. For example, "2.75" becomes 2750.
                double doubleCir = Double.parseDouble(textFiledCir.getText()) * 1000; 
                model.setCir((int)doubleCir);
            }
            else
                model.setCir(Integer.parseInt(textFiledCir.getText()));
        }
        else
        {
            model.setCir(999999);
        }
        
        // The product decides whether the burst radios count. On products other than SDU4xx and
        // NGN an unselected numeric radio means unlimited (999999). On SDU4xx or NGN both fields
        // are always parsed as given.
        if (!model.getProductSupport().isSDU4xx() && !model.getProductSupport().isModelNgn())
        {
	        if (rb_cbs.isSelected())
	        {
	            model.setCbs((Integer.valueOf(textFiledCbs.getText())).intValue());
	        }
	        else
	        {
	            model.setCbs(999999);
	        }
	        
	        if (rb_ebs.isSelected())
	        {
	            model.setEbs((Integer.valueOf(textFiledEbs.getText())).intValue());
	        }
	        else
	        {
	            model.setEbs(999999);
	        }
        }
        else
        {
        	 model.setCbs((Integer.valueOf(textFiledCbs.getText())).intValue());
        	 model.setEbs((Integer.valueOf(textFiledEbs.getText())).intValue());
        }
        
        if (rb_eir.isSelected())
        {
            if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
            {
                double doubleEir = Double.parseDouble(textFiledEir.getText()) * 1000;
                model.setEir((int)doubleEir);
            }
            else
                model.setEir(Integer.parseInt(textFiledEir.getText()));
        }
        else
        {
            model.setEir(999999);
        }
        
        // Whether a description is sent depends on the product's BWPROFILE_DESCR support. Without
        // it, null is stored. With it, the field text or an empty string is stored, so an empty
        // field clears the description.
        if (model.getProductSupport().isSupported(SupportItem.BWPROFILE_DESCR))
        {
            if (!(tf_description.getText()).equals(""))
                model.setDescription(tf_description.getText());
            else
                model.setDescription("");
        }
        else
        {
            model.setDescription(null);
        }
        
        // The model performs the change, and true is returned whatever the model does.
        model.performEdit();
        return true;
    }
    
    /**
     * After the base class stores the model, the range hints are built from the model's min and
     * max values. In Mbps mode CIR and EIR are divided by 1000 while CBS and EBS stay in bytes.
     * SDU4xx and NGN products use their own message keys for EIR and EBS.
     */
    @Override
    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
        BWProfileConfigDialogModel myModel = (BWProfileConfigDialogModel)this.model;
        
        if(myModel.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
        {
            labelRangeCir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCir.Mbps"), 
                    new Double(myModel.getMinCir()).doubleValue() / 1000, new Double(myModel.getMaxCir()).doubleValue() / 1000));
            labelRangeCbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCbs"), 
            		new Double(myModel.getMinCbs()), new Double(myModel.getMaxCbs())));
            
            // The product check reads the method parameter, while the values come from the cast
            // field myModel.
            if (!model.getProductSupport().isSDU4xx() && !model.getProductSupport().isModelNgn())
            {
	            labelRangeEir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir.Mbps"), 
	                    new Double(myModel.getMinEir()).doubleValue() / 1000, new Double(myModel.getMaxEir()).doubleValue() / 1000));
	            labelRangeEbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbs"), 
	            		new Double(myModel.getMinEbs()), new Double(myModel.getMaxEbs())));
            }
            else
            {
            	 labelRangeEir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEirSDU4xx.Mbps"), 
                         new Double(myModel.getMinEir()).doubleValue() / 1000, new Double(myModel.getMaxEir()).doubleValue() / 1000));
                 labelRangeEbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), 
                		 new Double(myModel.getMinEbs()), new Double(myModel.getMaxEbs())));
                 
                 // For NGN in Mbps mode, the EIR hint goes back to the plain Mbps key. The CBS
                 // hint is rewritten with the SDU4xx EBS key, filled with the EBS min and max
                 // values.
                 if(model.getIProductSupport().isModelNgn()){
                	 labelRangeEir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir.Mbps"), 
                             new Double(myModel.getMinEir()).doubleValue() / 1000, new Double(myModel.getMaxEir()).doubleValue() / 1000));
                     labelRangeCbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), 
                    		 new Double(myModel.getMinEbs()), new Double(myModel.getMaxEbs())));
                 }
                 
            }
        }
        else
        {
            labelRangeCir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCir"), 
                    new Integer(myModel.getMinCir()), new Integer(myModel.getMaxCir())));
            labelRangeCbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCbs"), 
            		new Integer(myModel.getMinCbs()), new Integer(myModel.getMaxCbs())));
            
            if (!model.getProductSupport().isSDU4xx() && !model.getProductSupport().isModelNgn())
            {
            	labelRangeEir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir"), 
                        new Integer(myModel.getMinEir()), new Integer(myModel.getMaxEir())));
                labelRangeEbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbs"), 
                		new Integer(myModel.getMinEbs()), new Integer(myModel.getMaxEbs())));
            }
            else
            {
            	 labelRangeEir.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEirSDU4xx"), 
                         new Integer(myModel.getMinEir()), new Integer(myModel.getMaxEir())));
                 labelRangeEbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), 
                		 new Integer(myModel.getMinEbs()), new Integer(myModel.getMaxEbs())));
                 
                 // For NGN in kbps mode, the CBS hint is rewritten with the SDU4xx EBS key but
                 // keeps the CBS min and max values.
                 if(model.getIProductSupport().isModelNgn()){
                	 labelRangeCbs.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), 
                    		 new Integer(myModel.getMinCbs()), new Integer(myModel.getMaxCbs())));
                 }
            }
        }
    }
    
    /**
     * Fills the profile id combo. Edit mode shows only the model's current id. Add mode lists
     * BWPROFILE-1 through BWPROFILE-32 and then drops every id that already exists. If BWPROFILE-1
     * and BWPROFILE-3 exist, 30 entries remain, starting at BWPROFILE-2. When all 32 are taken the
     * combo is empty, and validation reports too many entries.
     */
    private void initComboProfileId(BWProfileConfigDialogModel model)
    {
        jComboProfileId.removeAllItems();
        if (isEdit)
        {
            jComboProfileId.addItem(model.getProfileId());
        }
        
        else
        {
            int i, j;
            IAgentEntity[] allProfiles = model.getBWProfile();
            // The upper limit of 32 sets the largest profile number offered.
            for (i = 1; i <= 32; i++)
            {
                jComboProfileId.addItem("BWPROFILE-" + i);
            }
            
            // Only offer profile ids that are not in use yet
            for (i = 1; i <= 32; i++)
            {
                for (j = 0; j < allProfiles.length; j++)
                {
                    String strBwProfile = "BWPROFILE-" + i;
                    // Existing profile ids are matched without regard to letter case. Every model
                    // entry is cast to IBWProfile.
                    if (((IBWProfile)allProfiles[j]).getProfileId().equalsIgnoreCase(strBwProfile))
                        jComboProfileId.removeItem(strBwProfile);
                }
            }
        }
    }
    
    /**
     * Tells the dialog framework which model class this content works with; the casts throughout
     * the class rely on it.
     */
    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return BWProfileConfigDialogModel.class;
    }

    /**
     * Always answers false to the base class's question of whether to skip the edit when the user
     * entered nothing.
     */
    @Override
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }
    
    /**
     * Rebuilds the rate and burst rows for products that are neither SDU4xx nor NGN. Every row
     * component is removed and added again, this time with unlimited and numeric radios for CBS
     * and EBS as well as for CIR and EIR. Rows 0 and 1 (profile id and description) are kept from
     * jbInit.
     */
    private void jbInitNotSDU400(){
    	this.remove(labelCir);
        this.remove(rb_cir_unlimited);
        this.remove(rb_cir);
        this.remove(textFiledCir);
        this.remove(labelKbs1);
        this.remove(labelRangeCir);
        this.remove(labelCbs);
        this.remove(rb_cbs_unlimited);
        this.remove(rb_cbs);
        this.remove(textFiledCbs);
        this.remove(labelBytes);
        this.remove(labelRangeCbs);
        this.remove(labelEir);
        this.remove(rb_eir_unlimited);
        this.remove(rb_eir);
        this.remove(textFiledEir);
        this.remove(labelKbs1);
        this.remove(labelRangeEir);
        this.remove(labelEbs);
        this.remove(rb_ebs_unlimited);
        this.remove(rb_ebs);
        this.remove(textFiledEbs);
        this.remove(labelBytes1);
        this.remove(labelRangeEbs);
        this.remove(notebwDiscount);
        
        // The extra radio rows need more room, so the preferred size is raised to 350 by 270.
        this.setPreferredSize(new Dimension(350, 270));
        // Layout restarts at row 2, just below the description row. Each setting takes two rows:
        // the label with its unlimited radio, then the numeric radio with its field, unit label
        // and range hint.
        int row = 2;
        this.add(labelCir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_cir_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        row++;
        this.add(rb_cir, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The negative left inset of 42 pulls the text field toward its radio in column 1,
        // replacing the smaller inset of 5 used by jbInit.
        this.add(textFiledCir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -42, 0, 0), 0, 0));
        this.add(labelKbs, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelRangeCir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        row++;
        this.add(labelCbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_cbs_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        row++;
        this.add(rb_cbs, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(textFiledCbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -42, 0, 0), 0, 0));
        this.add(labelBytes, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelRangeCbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        row++;
        this.add(labelEir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_eir_unlimited, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        row++;
        this.add(rb_eir, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(textFiledEir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -42, 0, 0), 0, 0));
        this.add(labelKbs1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelRangeEir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        row++;
        this.add(labelEbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_ebs_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        row++;
        this.add(rb_ebs, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(textFiledEbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -42, 0, 0), 0, 0));
        this.add(labelBytes1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelRangeEbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        row++;
        
        // The discount note is added last, spanning all five columns below the EBS rows.
        this.add(notebwDiscount, new GridBagConstraints(0,row,5,2,1.0,0.0,
        		GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(5,0,0,0),0,0));
    }
    
    /**
     * Prepares the panel from the model. It swaps in the extended layout when needed, installs
     * number documents that match the selected unit, fills the profile combo, and then fills the
     * fields: from stored values in edit mode, from model defaults in add mode. Units are
     * converted so that Mbps fields show kbps values divided by 1000.
     */
    @Override
    public void getFromModel()
    {
        final BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        
        // Only products that are neither SDU4xx nor NGN get the layout with CBS and EBS radios.
        // The others keep the jbInit layout, where those two fields are always-required numbers.
        if (!model.getProductSupport().isSDU4xx() && !model.getProductSupport().isModelNgn())
        {
        	jbInitNotSDU400();
        }
        
        // Documents are installed before any text is set, so the values written below land in the
        // documents that are shown. In Mbps mode only CIR and EIR accept decimals; bursts stay
        // integers in both units, and the unit labels are switched to match.
        if(model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
        {
            textFiledEir.setDocument(new DoubleDocument(6));
            textFiledEbs.setDocument(new IntegerDocument(6));
            textFiledCir.setDocument(new DoubleDocument( 6));
            textFiledCbs.setDocument(new IntegerDocument(6));
            labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Mbps"));
            labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Mbps"));
        }
        else
        {
            textFiledEir.setDocument(new IntegerDocument(6));
            textFiledEbs.setDocument(new IntegerDocument(6));
            textFiledCir.setDocument(new IntegerDocument( 6));
            textFiledCbs.setDocument(new IntegerDocument(6));
            labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
            labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
        }
        
        // The model learns the mode before initComboProfileId reads its profile list or current
        // id.
        model.setIsEdit(isEdit);
        initComboProfileId(model);
        // In edit mode the combo is locked to the existing id, and each value equal to 999999
        // selects its unlimited radio and disables its field.
        if (isEdit)
        {
            jComboProfileId.setEnabled(false);
            jComboProfileId.setSelectedItem(model.getProfileId().toString());
            // A stored EIR in kbps is shown divided by 1000.0 in Mbps mode. For example, 12500 is
            // shown as "12.5" and 1000 as "1.0".
            if (model.getEir().intValue() != UNLIMITED_DOABLE)
            {
                if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
                {
                    double doubleEir = model.getEir().intValue() / 1000.0;
                    textFiledEir.setText(model.getEir() != null ? String
                        .valueOf(doubleEir) : "0");
                    rb_eir.setSelected(true);
                }
                else
                {
                    textFiledEir.setText(model.getEir() != null ? model.getEir()
                        .toString() : "0");
                    rb_eir.setSelected(true);
                }
                
            }
                
            else
            {
                rb_eir_unlimited.setSelected(true);
                textFiledEir.setEnabled(false);
            }
            if (model.getCir().intValue() != UNLIMITED_DOABLE)
            {
                if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS))
                {
                    double doubleCir = model.getCir().intValue() / 1000.0;
                    textFiledCir.setText(model.getCir() != null ? String
                        .valueOf(doubleCir) : "0");
                    rb_cir.setSelected(true);
                }
                else
                {
                    textFiledCir.setText(model.getCir() != null ? model.getCir()
                        .toString() : "0");
                    rb_cir.setSelected(true);
                }
                
            }
            else
            {
                rb_cir_unlimited.setSelected(true);
                textFiledCir.setEnabled(false);
            }
            
                // Only products that are neither SDU4xx nor NGN have burst radios to set.
                // Elsewhere CBS and EBS are written straight into their fields, with "0" for a
                // null value.
                if (!model.getProductSupport().isSDU4xx() && !model.getProductSupport().isModelNgn())
                {
                    if (model.getCbs().intValue() != UNLIMITED_DOABLE)
                    {
                        textFiledCbs.setText(model.getCbs() != null ? model.getCbs()
                            .toString() : "0");
                        rb_cbs.setSelected(true);
                    }
                    else
                    {
                        rb_cbs_unlimited.setSelected(true);
                        textFiledCbs.setEnabled(false);
                    }
                    
                    if (model.getEbs().intValue() != UNLIMITED_DOABLE)
                    {
                        textFiledEbs.setText(model.getEbs() != null ? model.getEbs()
                            .toString() : "0");
                        rb_ebs.setSelected(true);
                    }
                    else
                    {
                        rb_ebs_unlimited.setSelected(true);
                        textFiledEbs.setEnabled(false);
                    }
                }
                else
                {
                	textFiledEbs.setText(model.getEbs() != null ? model.getEbs()
                            .toString() : "0");
                    textFiledCbs.setText(model.getCbs() != null ? model.getCbs()
                            .toString() : "0");
                }
            
            
            // A stored description is copied only when it is non-null and non-empty; otherwise the
            // field keeps its current text.
            if (model.getDescr() != null)
            {
                if (!model.getDescr().equals(""))
                    tf_description.setText(model.getDescr());
            }
        }
        else
        {
            // Add mode starts with numeric CIR and EIR selected and every field prefilled from the
            // model's defaults. The CBS and EBS radios are selected only on products where the
            // extended layout shows them.
            jComboProfileId.setEnabled(true);
            rb_cir.setSelected(true);
            rb_eir.setSelected(true);
            textFiledEir.setText(model.getDefaultEir());
            textFiledEbs.setText(model.getDefaultEbs());
            textFiledCir.setText(model.getDefaultCir());
            textFiledCbs.setText(model.getDefaultCbs());
            if (!model.getProductSupport().isSDU4xx() && !model.getProductSupport().isModelNgn())
            {
            rb_cbs.setSelected(true);
            rb_ebs.setSelected(true);
            }
        }
    }
    
    /**
     * Builds the base layout: profile id, description, then CIR, CBS, EIR and EBS rows, with only
     * CIR and EIR offering radios. It also sets label texts, field widths and the radio listeners.
     * getFromModel may later replace the rate rows through jbInitNotSDU400.
     */
    private void jbInit() throws Exception
    {
        // The grid bag layout must be set before any constraints-based add below. The next step
        // casts the description document to TL1StringDocument to limit it to 32 characters, so any
        // other document type would throw here.
        this.setLayout(gridBagLayout1);
        ((TL1StringDocument)tf_description.getDocument()).setMaxLength(32);
        labelProfileId.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.ProfileId"));
        labelCir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cir"));
        rb_cir_unlimited.setText("  " + GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
        labelCbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cbs"));
        rb_cbs_unlimited.setText("  " + GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
        labelEir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Eir"));
        rb_eir_unlimited.setText("  " + GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
        labelEbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Ebs"));
        rb_ebs_unlimited.setText("  " + GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
        labelBytes.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
        labelBytes1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
        l_description.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Description"));
        // All four value fields get the same 6 columns and a minimum of 50 by 21 pixels, so the
        // rows line up.
        textFiledEir.setMinimumSize(new Dimension(50,21));
        textFiledEir.setColumns(6);
        textFiledEbs.setMinimumSize(new Dimension(50,21));
        textFiledEbs.setColumns(6);
        textFiledCir.setMinimumSize(new Dimension(50,21));
        textFiledCir.setColumns(6);
        textFiledCbs.setMinimumSize(new Dimension(50,21));
        textFiledCbs.setColumns(6);
        // Each radio forwards its action to a small handler that enables or disables the matching
        // text field. In edit mode getFromModel sets the initial enabled state itself, because
        // setSelected fires no action event.
        rb_cir_unlimited.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rb_cir_unlimited_actionPerformed();
            }
        });
        rb_cir.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rb_cir_actionPerformed();
            }
        });
        rb_eir_unlimited.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rb_eir_unlimited_actionPerformed();
            }
        });
        rb_eir.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rb_eir_actionPerformed();
            }
        });
        rb_cbs_unlimited.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rb_cbs_unlimited_actionPerformed();
            }
        });
        rb_cbs.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rb_cbs_actionPerformed();
            }
        });
        rb_ebs_unlimited.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rb_ebs_unlimited_actionPerformed();
            }
        });
        rb_ebs.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rb_ebs_actionPerformed();
            }
        });
        // Rows are counted from 0. The profile id combo and the description field take rows 0 and
        // 1, and jbInitNotSDU400 relies on this when it restarts at row 2.
        int row = 0;
        this.add(labelProfileId, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(jComboProfileId, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        row++;
        this.add(l_description, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(tf_description, new GridBagConstraints(1, row, 4, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        this.add(labelCir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_cir_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        row++;
        this.add(rb_cir, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(textFiledCir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -5, 0, 0), 0, 0));
        this.add(labelKbs, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelRangeCir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        row++;
        // In this layout CBS and EBS have a field with no radios, which matches SDU4xx and NGN
        // products, where these values are always typed.
        this.add(labelCbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(textFiledCbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -5, 0, 0), 0, 0));
        this.add(labelBytes, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 0, 0, 0), 0, 0));
        this.add(labelRangeCbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 2, 0, 0), 0, 0));
        row++;
        this.add(labelEir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_eir_unlimited, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        row++;
        this.add(rb_eir, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(textFiledEir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -5, 0, 0), 0, 0));
        this.add(labelKbs1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelRangeEir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        row++;
        this.add(labelEbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(textFiledEbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -5, 0, 0), 0, 0));
        this.add(labelBytes1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        this.add(labelRangeEbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 2, 0, 0), 0, 0));
        row++;
        
        this.add(notebwDiscount, new GridBagConstraints(0,row,5,2,1.0,0.0,
        		GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(5,0,0,0),0,0));

    }
    
    /**
     * In edit mode the title format is filled with the model's profile id as {0}. In add mode the
     * format is returned as is.
     */
    @Override
    public String getTitle()
    {
        if (isEdit)
        {
            BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
            Object[] newTitle = { model.getProfileId() };
            return MessageFormat.format(getTitleFormat(), newTitle);
        }
        else
            return getTitleFormat();
    }
    
    /**
     * Chooses between the add and edit title resource keys based on the mode fixed in the
     * constructor.
     */
    @Override
    public String getTitleFormat()
    {
        if (!isEdit)
            return GlobalResources.getLocalString("BWProfileConfigDialogContentAdd.TitleFormat");
        else
            return GlobalResources.getLocalString("BWProfileConfigDialogContentEdit.TitleFormat");
    }

    /**
     * Choosing unlimited CIR disables its field. The typed text stays, but validation and
     * performEdit ignore it while this radio is selected.
     */
    private void rb_cir_unlimited_actionPerformed()
    {
        textFiledCir.setEnabled(false);
    }
    
    private void rb_cir_actionPerformed()
    {
        textFiledCir.setEnabled(true);
    }
    
    private void rb_eir_unlimited_actionPerformed()
    {
        textFiledEir.setEnabled(false);
    }
    
    private void rb_eir_actionPerformed()
    {
        textFiledEir.setEnabled(true);
    }
    
    private void rb_cbs_unlimited_actionPerformed()
    {
        textFiledCbs.setEnabled(false);
    }
    
    private void rb_cbs_actionPerformed()
    {
        textFiledCbs.setEnabled(true);
    }
    
    private void rb_ebs_unlimited_actionPerformed()
    {
        textFiledEbs.setEnabled(false);
    }
    
    private void rb_ebs_actionPerformed()
    {
        textFiledEbs.setEnabled(true);
    }

    /**
     * Lists the TL1 commands this dialog may issue by delegating to the static getTl1Command.
     */
    @Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Static so the same command list can be read without an instance. It returns the ED and ENT
	 * commands for BWPROFILE, built by Tl1CommandBuilder, in that order.
	 */
	public static String[] getTl1Command() 
    {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.BWPROFILE),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.BWPROFILE) };
    }
}
