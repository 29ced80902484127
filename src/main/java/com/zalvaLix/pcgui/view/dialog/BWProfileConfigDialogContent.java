/*
 * Builds and validates the add or edit form for a bandwidth profile: a profile-id combo plus
 * integer CIR, CBS, EIR and EBS fields. The constructor reads an EDIT argument that decides
 * whether the combo offers the free ids or only the profile being edited. getFromModel fills the
 * form from the BWProfileConfigDialogModel, dividing rates by 1000 when the shared BWProfileView
 * rate selection is MBPS, and performEdit multiplies them back and hands them to the model.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the same range and pairing
 * checks in largely the same order, so the flag, the text and the focused field refer to one
 * failure. needWarning and getWarningMessage share the CIR port checks, and getWarningMessage must
 * only be called after needWarning returned true, otherwise it throws.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.BWProfileConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.config.BWProfileView;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
    This class is inherit to DialogContent and handle with the definitions of BW Profile Dialog 

*/

public class BWProfileConfigDialogContent extends DialogContent
{
// ------------------ Constants ----------------------------
    private static final int MIN_CIR_INTERVAL = 0;
    /**
     * Rate bounds apply to the typed value in Kbps mode; in MBPS mode the code divides the upper
     * bound by 1000, so 100000 becomes 100 while the lower bound stays 0.
     */
    private static final int MAX_CIR_INTERVAL = 100000;
    private static final int MIN_CBS_INTERVAL = 0;
    /**
     * Burst bounds are shown with a Bytes label and are never scaled by the rate unit, so CBS and
     * EBS accept 0 to 16000 or UNLIMITED in both modes.
     */
    private static final int MAX_CBS_INTERVAL = 16000;
    private static final int MIN_EIR_INTERVAL = 0;
    private static final int MAX_EIR_INTERVAL = 100000;
    private static final int MIN_EBS_INTERVAL = 0;
    private static final int MAX_EBS_INTERVAL = 16000;
    /**
     * Cap on EIR plus CIR for a profile the model reports as a shaper, used only through
     * getMaxShaperSum, which turns it into 45 in MBPS mode.
     */
    private static final int MAX_INTERVAL_FOR_SHAPER = 45000;

// ------------------ Variables ----------------------------
    private boolean isEdit = false;

//  ---------------------- GUI Items ----------------------------
    
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel labelProfileId = new DialogBoldLabel();
    /**
     * In add mode holds the still unused ids; in edit mode holds only the edited id and is
     * disabled by getFromModel.
     */
    private DialogComboBox jComboProfileId = new DialogComboBox();

    private DialogBoldLabel labelCir = new DialogBoldLabel();
    /**
     * The four rate and burst fields get an IntegerDocument of length 6 in the constructor, after
     * jbInit has laid them out.
     */
    private DialogTextField textFiledCir = new DialogTextField();
    private DialogBoldLabel labelCbs = new DialogBoldLabel();
    private DialogTextField textFiledCbs = new DialogTextField();
    
    private DialogBoldLabel labelEir = new DialogBoldLabel();
    private DialogBoldLabel labelEbs = new DialogBoldLabel();
    private DialogTextField textFiledEir = new DialogTextField();
    private DialogTextField textFiledEbs = new DialogTextField();
    
    private DialogPlainLabel labelKbs = new DialogPlainLabel();
    private DialogPlainLabel labelKbs1 = new DialogPlainLabel();
    private DialogPlainLabel labelBytes1 = new DialogPlainLabel();
    private DialogPlainLabel labelBytes2 = new DialogPlainLabel();
   
// ----------------- Constructors ----------------------------

    /** Creates an instance
     *  @param   newControlDialog   The ControlDialog holding this dialog 
     */
    public BWProfileConfigDialogContent(ControlDialog newControlDialog, String[] args)
    {
        super(newControlDialog);
        // Edit mode is chosen only when the array is non-null, not empty and its first element
        // equals EDIT ignoring case; a null or empty array or any other first value leaves add
        // mode.
        if (args != null)
        {
            if (args.length > 0)
            {
                if (args[0].equalsIgnoreCase("EDIT"))
                {
                    isEdit = true;
                }
            }
        }

        // A failure while building the layout is printed and swallowed, so construction continues
        // and the documents below are still installed.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Replacing the document discards any text the field held; getFromModel writes the
        // starting values later, into these new documents.
        textFiledEir.setDocument( new IntegerDocument( 6 ) );
        textFiledEbs.setDocument( new IntegerDocument( 6) );
        textFiledCir.setDocument( new IntegerDocument( 6) );
        textFiledCbs.setDocument( new IntegerDocument( 6) );
    }

// -------------------------------------------------------

 public boolean needWarning()
 {
     BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
     // Warnings exist only when editing and the network element supports CIR warnings; in add mode
     // or without that support the method returns false without reading the fields.
     if (isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS))
     {
        String cir = textFiledCir.getText();
        int intCir = 0;
        try{
           
            // Text that doesn't parse counts as a warning here, while hasInputErrors reports the
            // same text as an error.
            intCir = Integer.parseInt(cir);
            // Keeping the stored CIR raises no warning, so changing only other fields of an
            // existing profile doesn't prompt.
            if (intCir == model.getCir().intValue())
                return false;

           // UNLIMITED is turned into 0 before the port queries, so the model receives 0 for an
           // unlimited rate.
           if (intCir ==BWProfileView.UNLIMITED)
                intCir = 0;
        
            // Four model queries are tried in turn and the first that returns a non-empty array
            // gives true; a null array and an empty one both mean no conflict. getWarningMessage
            // runs the same four queries in the same order.
            CAid[] aidIng= model.getIngressPortHigherThanCIR(model.getProfileId(),intCir);
            if (aidIng!=null && aidIng.length>0)
                return true;
            CAid[] aidSumIng= model.getIngressPortHigherThanSummeryCIR(model.getProfileId(),intCir);
            if (aidSumIng!=null && aidSumIng.length>0)
                return true;
            
            CAid[] aidSumEg= model.getEgressPortHigherThanCIR(model.getProfileId(),intCir);
            if (aidSumEg!=null && aidSumEg.length>0)
                return true;
            
            CAid[] aidEg= model.getSumEgressPortHigherThanCIR(model.getProfileId(),intCir);
            if (aidEg!=null && aidEg.length>0)
                return true;
             
        }catch (NumberFormatException e){return true;}
              

     }
     // Reached in add mode, without warning support, or when all four queries returned null or
     // empty arrays.
     return false;
 }
 
 public String getWarningMessage()
 {
  // Repeats needWarning's gate, parse, unchanged-CIR test and UNLIMITED mapping, then formats the
  // message for the first query that finds ports.
  BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
    if (isEdit && model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS))
     {
        
        String cir = textFiledCir.getText();
        int intCir = 0;
        try{
        intCir = Integer.parseInt(cir);
        if (intCir != model.getCir().intValue())
        {

        if (intCir ==BWProfileView.UNLIMITED)
            intCir = 0;

        CAid[] aidIng= model.getIngressPortHigherThanCIR(model.getProfileId(),intCir);
        if (aidIng!=null && aidIng.length>0)
        {
            // Joins the port ids with a comma and a space between them and none after the last, so
            // ports p1 and p2 give "p1, p2"; each id is appended through its string form.
            StringBuffer buff = new StringBuffer();
            for(int z=0;z<aidIng.length;z++)
            {
                buff.append(aidIng[z]);
                if (z!=aidIng.length-1)
                    buff.append(", ");
            }
            // The joined list fills the single argument of the localized pattern; the other three
            // branches differ only in the query and the message key.
            return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
        }
        
        // Second check: ingress ports compared against the summed CIR, tried only when the plain
        // ingress query found nothing.
        CAid[] aidSumIng= model.getIngressPortHigherThanSummeryCIR(model.getProfileId(),intCir);
        if (aidSumIng!=null && aidSumIng.length>0)
        {
            StringBuffer buff = new StringBuffer();
            for(int z=0;z<aidSumIng.length;z++)
            {
                buff.append(aidSumIng[z]);
                if (z!=aidSumIng.length-1)
                    buff.append(", ");
            }
            return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"), buff.toString());
        }
            
         // Third check: egress ports against this CIR.
         CAid[] aidEg= model.getEgressPortHigherThanCIR(model.getProfileId(),intCir);
         if (aidEg!=null && aidEg.length>0)
         {
            StringBuffer buff = new StringBuffer();
            for(int z=0;z<aidEg.length;z++)
            {
                buff.append(aidEg[z]);
                if (z!=aidEg.length-1)
                    buff.append(", ");
            }
            return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());
         }
          
          // Last check: summed egress; if this is empty too, control drops through to the throw.
          CAid[] aidSumEg= model.getSumEgressPortHigherThanCIR(model.getProfileId(),intCir);
         if (aidSumEg!=null && aidSumEg.length>0)
         {
            StringBuffer buff = new StringBuffer();
            for(int z=0;z<aidSumEg.length;z++)
            {
                buff.append(aidSumEg[z]);
                if (z!=aidSumEg.length-1)
                    buff.append(", ");
            }
            return MessageFormat.format(GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanEgressPort"), buff.toString());
         }
        }
         
    }catch (NumberFormatException e){}
     
    }
     // Reached when no branch returned, including an unparsable CIR whose exception was swallowed
     // above, an unchanged CIR, add mode, or missing warning support.
     throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
 }
  
/**
   checks if any of the input fields have any errors.
   @return  true when one or more inputs have errors.
   @see     #getInputErrorMessage 
 */
    public boolean hasInputErrors ()
    {
        // Checks run in a fixed order and the first failure returns true; getInputErrorMessage
        // must keep this order so its message names the same failure.
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel) this.model;

        boolean hasErrors = false;

        // The selection is null in add mode when all 32 ids are already used, because
        // initComboProfileId then leaves the combo empty.
        if (jComboProfileId.getSelectedItem() == null)
            return true;

        String cir = textFiledCir.getText();
        // Empty text is rejected before parsing rather than through the NumberFormatException
        // path.
        if (cir.length() == 0)
            return true;

        int intCir = 0;
        try{
            intCir = Integer.parseInt(cir);
            
            // In MBPS mode the CIR upper bound is 100000/1000 = 100, otherwise 100000; UNLIMITED
            // passes above the bound in both modes. Example: 150 passes in Kbps mode and fails in
            // MBPS mode.
            String selectedRate = model.getBwProfileView().getSelectedRate();
            if (selectedRate.equals(model.getBwProfileView().MBPS))
            {
                if (intCir < MIN_CIR_INTERVAL ||(intCir > MAX_CIR_INTERVAL/1000 && intCir!=BWProfileView.UNLIMITED) )
                {
                    return true;
                }
            }
            else if (intCir < MIN_CIR_INTERVAL ||(intCir > MAX_CIR_INTERVAL && intCir!=BWProfileView.UNLIMITED) )
            {
                return true;
            }

        }catch (NumberFormatException e){return true;};

        String strCbs  = textFiledCbs.getText();
        if (strCbs.length() == 0)
            return true;

        int intCbs = 0;
        try{
            intCbs = Integer.parseInt(strCbs);
            // CBS bounds ignore the rate unit: 0 to 16000, or UNLIMITED.
            if (intCbs < MIN_CBS_INTERVAL ||(intCbs > MAX_CBS_INTERVAL && intCbs!=BWProfileView.UNLIMITED) )
            {
               return true;
            }
        }catch (NumberFormatException e){return true;};

        String strEir  = textFiledEir.getText();
        if (strEir.length() == 0)
            return true;

        int intEir = 0;
        try{
            intEir = Integer.parseInt(strEir);
            
            
            // The rate unit is read again for EIR; the same 100 or 100000 upper bound applies as
            // for CIR.
            String selectedRate = model.getBwProfileView().getSelectedRate();
             if (selectedRate.equals(model.getBwProfileView().MBPS))
            {
                if (intEir < MIN_EIR_INTERVAL ||(intEir > MAX_EIR_INTERVAL/1000 && intEir!=BWProfileView.UNLIMITED) )
                {
                    return true;
                }
            }
            else if (intEir < MIN_EIR_INTERVAL ||(intEir > MAX_EIR_INTERVAL && intEir!=BWProfileView.UNLIMITED) )
            {
                return true;
            }

        }catch (NumberFormatException e){return true;};
  
        String strEbs  = textFiledEbs.getText();
        if (strEbs.length() == 0)
            return true;

        int intEbs = 0;
        try{
            intEbs = Integer.parseInt(strEbs);
            if (intEbs < MIN_EBS_INTERVAL ||(intEbs > MAX_EBS_INTERVAL && intEbs!=BWProfileView.UNLIMITED) )
            {
                return true;
            }
        }catch (NumberFormatException e){return true;};

        // EIR and EBS must be both zero or both non-zero; && binds tighter than ||, so this reads
        // as the two mismatch cases. Example: EIR 500 with EBS 0 is an error.
        if (intEbs == 0 && intEir != 0 || 
            intEbs != 0 && intEir  == 0 )
            return true;

        // Same pairing rule for CIR and CBS: CIR 1000 with CBS 0 is an error, CIR 0 with CBS 0 is
        // fine.
        if (intCbs == 0 && intCir != 0 ||
            intCbs != 0 && intCir  == 0)
            return true;

       
        // Shaper rules apply only when the element supports SHAPING: editing a profile the model
        // calls a shaper is an error, and for a selected shaper id both rates UNLIMITED or a rate
        // sum above the cap is an error.
        if (model.isSupported(SupportItem.SHAPING))
        {
            if (isEdit && model.isShaper(model.getProfileId()))
                return true;
            // The selected combo item names the profile tested here, which in add mode is the new
            // id. Example for the sum test below in Kbps mode: CIR 30000 plus EIR 20000 is 50000,
            // above 45000, so a shaper fails.
            if (intEir == BWProfileView.UNLIMITED && intCir ==BWProfileView.UNLIMITED && model.isShaper(jComboProfileId.getSelectedItem().toString()))
                return true;
            
            // The sum is taken on the raw typed values, so in MBPS mode the limit is divided by
            // 1000.
            if (intEir + intCir > getMaxShaperSum(model) && model.isShaper(jComboProfileId.getSelectedItem().toString()))
                return true;
        }
        // hasErrors is only ever assigned false, so reaching this line means every check passed.
        return hasErrors;
    }

/** Get the error to an invalid input present in the Dialog.
   @return  String  containing the error(s)
   @see     #hasInputErrors
 */
    public String getInputErrorMessage ()
    {
        // Mirrors hasInputErrors check by check and returns the localized text for the first
        // failure; range messages receive the minimum, the maximum and the UNLIMITED value as
        // pattern arguments.
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel) this.model;

        // Every profile id is taken, so there is none to add.
        if (jComboProfileId.getSelectedItem() == null)
            return GlobalResources.getLocalString("BWProfileView.ErrorMSG.TooManyEntries");

        String strCir = textFiledCir.getText();
        int intCir = 0;
       // Empty text, unparsable text and an out-of-range value all produce the same CIR message.
       if (strCir.length() == 0)
      {
          return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Integer(MIN_CIR_INTERVAL), new Integer(MAX_CIR_INTERVAL),BWProfileView.UNLIMITED);
      }
       
      try
      {
           intCir = Integer.parseInt(strCir);
      }catch (NumberFormatException e)
       {
           return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Integer(MIN_CIR_INTERVAL),new Integer(MAX_CIR_INTERVAL),BWProfileView.UNLIMITED);
       }

        // In MBPS mode the message receives the scaled maximum, 100 instead of 100000, so the
        // bound shown matches the unit being typed.
        String selectedRate = model.getBwProfileView().getSelectedRate();
        if (selectedRate.equals(model.getBwProfileView().MBPS))
        {
          if (intCir < MIN_CIR_INTERVAL ||(intCir > MAX_CIR_INTERVAL/1000 && intCir!=BWProfileView.UNLIMITED) )
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),new Integer(MIN_CIR_INTERVAL),new Integer(MAX_CIR_INTERVAL/1000),BWProfileView.UNLIMITED);
        }
        else if (intCir < MIN_CIR_INTERVAL ||(intCir > MAX_CIR_INTERVAL && intCir!=BWProfileView.UNLIMITED))
        {
             return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Integer(MIN_CIR_INTERVAL),new Integer(MAX_CIR_INTERVAL),BWProfileView.UNLIMITED);

        }


        String strCbs  = textFiledCbs.getText();
        if (strCbs.length() == 0)
        {
            return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(MIN_CBS_INTERVAL), new Integer(MAX_CBS_INTERVAL),BWProfileView.UNLIMITED);
        }

        int intCbs = 0;
        try{
            intCbs = Integer.parseInt(strCbs);
        }catch (NumberFormatException e)
         {
             return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(MIN_CBS_INTERVAL),new Integer(MAX_CBS_INTERVAL),BWProfileView.UNLIMITED);
         }

        // CBS messages always show the unscaled 0 to 16000 range, since bursts don't depend on the
        // rate unit.
        if ((intCbs < MIN_CBS_INTERVAL ||(intCbs > MAX_CBS_INTERVAL && intCbs!=BWProfileView.UNLIMITED)) )
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"), new Integer(MIN_CBS_INTERVAL),new Integer(MAX_CBS_INTERVAL),BWProfileView.UNLIMITED);

        String strEir  = textFiledEir.getText();
        if (strEir.length() == 0)
        {
            return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Integer(MIN_EIR_INTERVAL), new Integer(MAX_EIR_INTERVAL),BWProfileView.UNLIMITED);
        }

        int intEir = 0;
        try{
            intEir = Integer.parseInt(strEir);
        }catch (NumberFormatException e)
           {
             return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"), new Integer(MIN_EIR_INTERVAL),new Integer(MAX_EIR_INTERVAL),BWProfileView.UNLIMITED);
           }
        
        // EIR follows the CIR pattern: the scaled maximum 100 in MBPS mode, 100000 otherwise.
        String selectedRate1 = model.getBwProfileView().getSelectedRate();
        if (selectedRate1.equals(model.getBwProfileView().MBPS))
        {
          if (intEir < MIN_EIR_INTERVAL ||(intEir > MAX_EIR_INTERVAL/1000 && intEir!=BWProfileView.UNLIMITED) )
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),new Integer(MIN_EIR_INTERVAL),new Integer(MAX_EIR_INTERVAL/1000),BWProfileView.UNLIMITED);
        }
        else if (intEir < MIN_EIR_INTERVAL ||(intEir > MAX_EIR_INTERVAL && intEir!=BWProfileView.UNLIMITED) )
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),new Integer(MIN_EIR_INTERVAL),new Integer(MAX_EIR_INTERVAL),BWProfileView.UNLIMITED);

        String strEbs  = textFiledEbs.getText();
        if (strEbs.length() == 0)
        {
            return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),new Integer(MIN_EBS_INTERVAL),new Integer(MAX_EBS_INTERVAL),BWProfileView.UNLIMITED);
        }

        int intEbs = 0;
        try{
            intEbs = Integer.parseInt(strEbs);
        }catch (NumberFormatException e)
         {
            return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),new Integer(MIN_EBS_INTERVAL),new Integer(MAX_EBS_INTERVAL),BWProfileView.UNLIMITED);
         }

        if (intEbs < MIN_EBS_INTERVAL ||(intEbs > MAX_EBS_INTERVAL && intEbs!=BWProfileView.UNLIMITED) )
        {
            return  MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),new Integer(MIN_EBS_INTERVAL),new Integer(MAX_EBS_INTERVAL),BWProfileView.UNLIMITED);
        }

        // Pairing failures have fixed messages with no arguments, one for EIR and EBS and one for
        // CIR and CBS, checked in that order as in hasInputErrors.
        if (intEbs == 0 && intEir != 0 || 
            intEbs != 0 && intEir  == 0 )
            return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame");

        if (intCbs == 0 && intCir != 0 ||
            intCbs != 0 && intCir  == 0)
            return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsCirNotSame");

        // The three shaper messages follow the same conditions and order as hasInputErrors: edited
        // shaper, both rates unlimited, then sum above getMaxShaperSum.
        if (model.isSupported(SupportItem.SHAPING))
        {
            if (isEdit && model.isShaper(model.getProfileId()))
                return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Edit.ShaperYes");
            
            if (intEir == BWProfileView.UNLIMITED && intCir ==BWProfileView.UNLIMITED && model.isShaper(jComboProfileId.getSelectedItem().toString()))
                return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Unlimited.ShaperYes");

            if (intEir + intCir > getMaxShaperSum(model) && model.isShaper(jComboProfileId.getSelectedItem().toString()))
                return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Big.ShaperYes");
        }
        // No check failed here, so the superclass supplies the result.
        return super.getInputErrorMessage();
    }

/** The Input Error field will get focus.
   @see    getInputErrorMessage 
 */
 public void setFocusOnErrorField()
 {
        // Walks the input checks in the same order as getInputErrorMessage and moves focus to the
        // field behind the first failure, then returns.
        String strCir = textFiledCir.getText();

        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel) this.model;

         // When the model's current profile is a shaper, no field receives focus.
         if (model.isShaper(model.getProfileId()))
            return;
        if (strCir.length() == 0)
        {
            textFiledCir.requestFocus();
            return ;
        }

        int intCir = 0;
        try{
            intCir = Integer.parseInt(strCir);
        }catch (NumberFormatException e)
         {
            // Unparsable text focuses the field just as empty text does.
            textFiledCir.requestFocus();
            return ;
         }
        
        String selectedRate = model.getBwProfileView().getSelectedRate();
        if (selectedRate.equals(model.getBwProfileView().MBPS))
        {
            if (intCir < MIN_CIR_INTERVAL ||(intCir > MAX_CIR_INTERVAL/1000 && intCir!=BWProfileView.UNLIMITED) )
                return;
        }
        else if (intCir < MIN_CIR_INTERVAL ||(intCir > MAX_CIR_INTERVAL && intCir!=BWProfileView.UNLIMITED) )
        {
            textFiledCir.requestFocus();
            return ;
        }

        String strCbs  = textFiledCbs.getText();
        if (strCbs.length() == 0)
        {
            textFiledCbs.requestFocus();
            return ;
        }

        int intCbs = 0;
        try{
            intCbs = Integer.parseInt(strCbs);
        }catch (NumberFormatException e)
         {
            textFiledCbs.requestFocus();
            return ;
         }

        // Out-of-range CBS focuses CBS regardless of the rate unit.
        if (intCbs < MIN_CBS_INTERVAL ||(intCbs > MAX_CBS_INTERVAL && intCbs!=BWProfileView.UNLIMITED) )
        {
            textFiledCbs.requestFocus();
            return ;
        }

        String strEir  = textFiledEir.getText();
        if (strEir.length() == 0)
        {
            textFiledEir.requestFocus();
            return ;
        }

        int intEir = 0;
        try{
            intEir = Integer.parseInt(strEir);
        }catch (NumberFormatException e)
         {
             textFiledEir.requestFocus();
             return ;
           }
        
        String selectedRate1 = model.getBwProfileView().getSelectedRate();
        if (selectedRate1.equals(model.getBwProfileView().MBPS))
        {
          if (intEir < MIN_EIR_INTERVAL ||(intEir > MAX_EIR_INTERVAL/1000 && intEir!=BWProfileView.UNLIMITED) )
                return ;
        }
        else if (intEir < MIN_EIR_INTERVAL ||(intEir > MAX_EIR_INTERVAL && intEir!=BWProfileView.UNLIMITED) )
        {
                 textFiledEir.requestFocus();
                 return ;
        }

        String strEbs  = textFiledEbs.getText();
        if (strEbs.length() == 0)
        {
            textFiledEbs.requestFocus();
            return ;
        }

        int intEbs = 0;
        try{
            intEbs = Integer.parseInt(strEbs);
        }catch (NumberFormatException e)
         {
            textFiledEbs.requestFocus();
            return ;
         }

        if (intEbs < MIN_EBS_INTERVAL ||(intEbs > MAX_EBS_INTERVAL && intEbs!=BWProfileView.UNLIMITED) )
        {
             textFiledEbs.requestFocus();
             return ;
        }

        // For a pairing mismatch the field left at zero receives focus: EBS when only EIR is set,
        // EIR when only EBS is set.
        if (intEbs == 0 && intEir != 0  )
        {
            textFiledEbs.requestFocus();
            return ;

        }
        if (intEbs != 0 && intEir  == 0 )
        {

            textFiledEir.requestFocus();
            return ;
        }

        // Same rule for CIR and CBS: CBS is focused when only CIR is set, CIR when only CBS is
        // set.
        if (intCbs == 0 && intCir != 0)
        {
            textFiledCbs.requestFocus();
            return ;
        }
         if (intCbs != 0 && intCir  == 0)
        {

            textFiledCir.requestFocus();
            return ;
        }

         // Both shaper limit cases, unlimited pair and oversized sum, move focus to CIR.
         if (intCir == BWProfileView.UNLIMITED && intEir ==BWProfileView.UNLIMITED )
        {

            textFiledCir.requestFocus();
            return ;
         }

        if (intEir + intCir > getMaxShaperSum(model) )
        {

         textFiledCir.requestFocus();
         return ;
        }
       // No field failed, so the superclass handles focus.
       super.setFocusOnErrorField();


 }

    public boolean performEdit()
    {
        // Parses the field text again, so it expects text that has passed the input checks; new
        // Integer and Integer.parseInt throw NumberFormatException on anything else.
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
       
        // In edit mode the combo holds only the current id, so the profile id doesn't change.
        model.setProfileId(jComboProfileId.getSelectedItem().toString());

        // Bursts are stored exactly as typed, without unit scaling.
        model.setCbs(new Integer(textFiledCbs.getText()));
	model.setEbs(new Integer(textFiledEbs.getText()));
         String selectedRate = model.getBwProfileView().getSelectedRate();
                if (selectedRate.equals(model.getBwProfileView().KBPS))
	        {
                    
                    model.setCir(Integer.parseInt(textFiledCir.getText()));
                    model.setEir(Integer.parseInt(textFiledEir.getText()));
                    
                }
                else
                {
                    
                    // In MBPS mode the typed rate is multiplied by 1000, so 5 is stored as 5000;
                    // UNLIMITED is stored as typed so it keeps its value.
                    if (Integer.parseInt(textFiledCir.getText()) == BWProfileView.UNLIMITED)
                         model.setCir(Integer.parseInt(textFiledCir.getText()));
                    else
                        model.setCir(Integer.parseInt(textFiledCir.getText())*1000);
                    
                    if (Integer.parseInt(textFiledEir.getText()) == BWProfileView.UNLIMITED)
                        model.setEir(Integer.parseInt(textFiledEir.getText()));
                    else
                        model.setEir(Integer.parseInt(textFiledEir.getText())*1000);
                }
       

  
        // Called only after all five values are set on the model.
        model.performEdit();
        // Returns true unless one of the parses above throws.
        return true;
    }

    public void setModelObject( DialogModel model )
    {
        super.setModelObject(model);
    }

    /** The limit for the sum of the typed rates: 45000, or 45 in MBPS mode. */
    private static int getMaxShaperSum(BWProfileConfigDialogModel model)
    {
        return model.getBwProfileView().getSelectedRate().equals(model.getBwProfileView().MBPS) ? MAX_INTERVAL_FOR_SHAPER/1000 : MAX_INTERVAL_FOR_SHAPER;
    }

    private void initComboProfileId(BWProfileConfigDialogModel model)
    {
        // Cleared first so a repeated getFromModel doesn't add the ids twice.
        jComboProfileId.removeAllItems();
        if (isEdit)
        {
            jComboProfileId.addItem(model.getProfileId());
        }
        else
        {
            // Add mode lists BWPROFILE-1 to BWPROFILE-32 and then removes every id that an
            // existing profile uses, compared ignoring case. If all 32 are used the combo ends
            // empty, which hasInputErrors and getInputErrorMessage report as too many entries.
            IBWProfile[] allProfiles = model.getBWProfile();
            for(int i=1; i<=32; i++)
            {
                jComboProfileId .addItem("BWPROFILE-" + i);
            }

            for(int i=1; i<=32; i++)
            {
                for(int j=0; j<allProfiles.length; j++)
                {
                    // The id string is rebuilt for each existing profile; each match removes that
                    // id from the combo.
                    String strBwProfile = "BWPROFILE-" + i;
                    if (allProfiles[j].getProfileId().equalsIgnoreCase(strBwProfile))
                        jComboProfileId .removeItem(strBwProfile);
                }
            }
        }

    }

    public Class <? extends DialogModel >  getModelClass()
    {
        // Every cast of this.model to BWProfileConfigDialogModel in this class relies on the model
        // being of this class.
        return BWProfileConfigDialogModel.class;
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    public void getFromModel()
    {
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;

        // Passes the mode to the model before loading, then rebuilds the combo and fills the
        // fields.
        model.setIsEdit(isEdit);

        initComboProfileId(model);
        if (isEdit)
         {
            // Disabled in edit mode so the profile id can't be changed; add mode enables it again
            // below.
            jComboProfileId.setEnabled(false);
            
            jComboProfileId.setSelectedItem(model.getProfileId().toString());
             String selectedRate = model.getBwProfileView().getSelectedRate();
                if (selectedRate.equals(model.getBwProfileView().KBPS))
	        {
            // Kbps mode shows the stored rates unchanged; a missing value shows as 0.
            textFiledEir.setText(model.getEir() != null ? model.getEir().toString() : "0");
            textFiledCir.setText(model.getCir() != null ? model.getCir().toString() : "0");
                }
                else
                {
                    if (model.getEir() != null)
                    {
                        // MBPS mode shows stored rates divided by 1000 with integer division, so a
                        // stored 2500 is shown as 2; a missing value shows as 0.
                        Integer x=model.getEir().intValue()/1000;
                        textFiledEir.setText(x.toString());
                    }
                    else
                        textFiledEir.setText("0");

                    if (model.getCir() != null)
                    {
                         Integer x=model.getCir().intValue()/1000;
                        textFiledCir.setText(x.toString());
                    }
                    else
                        textFiledCir.setText("0");
                }
             
            // Bursts are shown as stored in both modes, with 0 for a missing value.
            textFiledEbs.setText(model.getEbs() != null ? model.getEbs().toString() : "0");
            textFiledCbs.setText(model.getCbs() != null ? model.getCbs().toString() : "0");
         }
        else
         {
            jComboProfileId.setEnabled(true);
            // Add mode starts every field at 0, which passes the range and pairing checks.
            textFiledEir.setText("0");
            textFiledEbs.setText("0");
            textFiledCir.setText("0");
            textFiledCbs.setText("0");
         }
    }

    private void jbInit() throws Exception
    {

        this.setLayout(gridBagLayout1);
        // Grid with labels in column 1 and inputs in column 2; the Bytes unit labels sit in column
        // 3 beside CBS and EBS. Only the combo spans two columns and fills horizontally.
        this.setPreferredSize(new Dimension(180, 110));

        labelProfileId.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.ProfileId"));

        labelCir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cir"));
        labelCbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cbs"));

        labelEir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Eir"));
        labelEbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Ebs"));

        labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
        labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));

        labelBytes1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
       labelBytes2.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));

        // Each text field gets a 50 by 21 minimum size and 6 columns.
        textFiledEir.setMinimumSize(new Dimension(50, 21));
        textFiledEir.setColumns(6);
         textFiledEbs.setMinimumSize(new Dimension(50, 21));
        textFiledEbs.setColumns(6);

        textFiledCir.setMinimumSize(new Dimension(50, 21));
        textFiledCir.setColumns(6);
        textFiledCbs.setMinimumSize(new Dimension(50, 21));
        textFiledCbs.setColumns(6);

        // rowLocation goes from 0 to 4 for the rows profile id, CIR, CBS, EIR and EBS, in that
        // order.
        int rowLocation = 0;
        this.add(labelProfileId,  new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jComboProfileId,  new GridBagConstraints(2, rowLocation, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

        rowLocation++;
        this.add(labelCir, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(textFiledCir, new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

       rowLocation++;
       this.add(labelCbs, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
       this.add(textFiledCbs, new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
       this.add(labelBytes1, new GridBagConstraints(3, rowLocation, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

      rowLocation++;
      this.add(labelEir, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(textFiledEir, new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    
       rowLocation++;
       this.add(labelEbs, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
       this.add(textFiledEbs, new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
       this.add(labelBytes2, new GridBagConstraints(3, rowLocation, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    }

    public String getTitle()
    {
        String newTitle = "";
        // Edit mode formats the edit title pattern with the profile id as its only argument; add
        // mode returns the add pattern unformatted.
        if (isEdit)
        {
            BWProfileConfigDialogModel model = (BWProfileConfigDialogModel) (this.model);
            Object o1[] = new Object[1];

            o1[0] = model.getProfileId();
            newTitle = MessageFormat.format(getTitleFormat(), o1);
            
            return newTitle;  
        }
       
         return getTitleFormat();
        
    }

    public String getTitleFormat()
    {
        // The mode alone decides which localized title pattern is used.
        if (!isEdit )
            return GlobalResources.getLocalString("BWProfileConfigDialogContentAdd.TitleFormat");
         else
            return GlobalResources.getLocalString("BWProfileConfigDialogContentEdit.TitleFormat");
    }
}
