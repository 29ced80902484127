package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.TL1InputVerifier;
import java.text.MessageFormat;

public class HSLConfigDialogContent extends InnerDialogContent
{

    //================================================================================
    // Private Fields
    //================================================================================
    
    private DialogTextField tf_lnkid = new DialogTextField();
    private DialogComboBox cb_site = new DialogComboBox(Site.class);
    private DialogTextField tf_lowbw = new DialogTextField();
    private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox(); 
    private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
    
    private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
    private final DialogTextField tf_llcfTrght = new DialogTextField();
    private DialogComboBox cofedrepnComboBox = new DialogComboBox(COfedRepeatersType.class);
    private final MultiValueCheckBox cb_isRestoreBw = new MultiValueCheckBox();
    private final EnumerationRadioButton rb_restoreBwTh = new EnumerationRadioButton();    
    private final EnumerationRadioButton rb_noTriggerBwTh = new EnumerationRadioButton();    
    private final DialogTextField tf_restoreBwTh = new DialogTextField();
    
    private final MultiValueCheckBox cb_isRestoreBw2 = new MultiValueCheckBox();
    private final EnumerationRadioButton rb_restoreBwTh2 = new EnumerationRadioButton();
    private final DialogTextField tf_restoreBwTh2 = new DialogTextField();

    private final MultiValueCheckBox cb_lowBwThDS = new MultiValueCheckBox();
    private final DialogTextField tf_lowBwThDS = new DialogTextField();
    private final MultiValueCheckBox cb_lowBwThUS = new MultiValueCheckBox();
    private final DialogTextField tf_lowBwThUS = new DialogTextField();

    private final DialogTextFieldDecimal tf_DpboEsel = new DialogTextFieldDecimal(3, 0.5, 1);
    
    private Boolean enabled;

    private final DialogTextArea ta_LongDescr = new DialogTextArea();

    //================================================================================
    // Implemented Interface Method
    //================================================================================

    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
        
        //==========
        // Custom Validation for delete
        //==========
        if(!enabled) {
            // A disabled dialog means the HSL is being deleted. Only the loopback check applies,
            // and it runs only when either loopback support item exists. Every field check below
            // is skipped, so a delete never fails on field contents.
            if( (model.isSupported(SupportItem.MACLPBK) || model.isSupported(SupportItem.LBM_LBR_LPBK)) &&
                    model.isAssignMLPLPBKState() ) {
                InputErrorMessage errorMessage = new InputErrorMessage();
                errorMessage.setMessage( MessageFormat.format(
                        GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CannotDeleteHSLWIthLPBK"), 
                        model.getHslAid(), getSwapTitle()) );
                return errorMessage;
            }
            return null;
        }
        
        // One message object is shared by every check. The checks run in order and the first
        // failure returns, so reordering them changes which error and focus the user sees first.
        InputErrorMessage errorMessage = new InputErrorMessage();

        //==========
        // Validate LinkID
        //==========
        // SNMPALIAS_FIELD replaces MLPCKTID_FIELD for 7.1.0 and up
        if(model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
            if(!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD, tf_lnkid.getText().trim()) ){
                errorMessage.setFocusComp(tf_lnkid);
                errorMessage.setMessage( GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat") );
                return errorMessage;
            }                                
        }
        else if(!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim()) ){
            errorMessage.setFocusComp(tf_lnkid);
            errorMessage.setMessage( GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat") );
            return errorMessage;
        }
        
        //==========
        // Validate Low BW
        //==========
        if( cb_lowbw.isSelected() ) {
            String lowbw_str = tf_lowbw.getText().trim();
            if( lowbw_str.length()==0 ) {
                errorMessage.setFocusComp(tf_lowbw);
                errorMessage.setMessage( MessageFormat.format(
                        GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLowBw"), 
                        new Integer(getMinLowBw()), new Integer(model.getMaxLowBw().intValue())) );
                return errorMessage;
            }
            // Only range is checked after this point. The text must already hold digits only,
            // because Integer.parseInt throws on anything else.
            int lowbw = Integer.parseInt(lowbw_str);
            if( lowbw<getMinLowBw() || lowbw>model.getMaxLowBw().intValue() ) {
                errorMessage.setFocusComp(tf_lowbw);
                errorMessage.setMessage( MessageFormat.format(
                        GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwValue"), 
                        new Integer(getMinLowBw()), new Integer(model.getMaxLowBw().intValue())));
                return errorMessage;
            }
        }
        
        //==========
        // Validate ML698 HSL 1 not changed from CO to CPE (STU-R) if TL1 isn't 7.0.5 and up
        //    or
        // other ML698 HSLs not accepted while at least one HSL is CPE.
        //==========
        if( model.getProductSupport().isModel698() && model.getHslIndex() == 1 &&
                !model.getProductSupport().isTl1VerSupport_7_0_5andUp() ) {
            // This rejects moving HSL 1 to STU_R only when at least one HSL is still active and
            // the stored site is STU_C or not yet known. If the stored site is already STU_R, this
            // check passes.
            if( model.notAllHSLDisabled() &&
                    ( (model.getSite()!=null && model.getSite().equals(Site.STU_C)) || model.getSite() == null ) &&
                      cb_site.getSelectedItem().equals(Site.STU_R) ) {
                errorMessage.setFocusComp(cb_site);
                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML698AsCPE"));
                return errorMessage;
            }
        }else if( model.getProductSupport().isModel698() && model.getHslIndex() != 1 &&
                !model.getProductSupport().isTl1VerSupport_7_0_5andUp() ) {
            // For any HSL other than 1, the dialog is refused whenever some HSL is already CPE,
            // whatever site is selected here.
            if( model.isAtLeastOneHslIsCPE() ) {
                errorMessage.setFocusComp(cb_site);
                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML698AsCPE"));
                return errorMessage;
            }
        }
        
        //==========
        // Validate ML230 HSL not set as CPE (STU-R) while an HSL is already CPE
        //==========
        if( model.getProductSupport().isModel230() && model.isAtLeastOneHslIsCPE() &&
                cb_site.getSelectedItem().equals(Site.STU_R) ) {
            errorMessage.setFocusComp(cb_site);
            errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML230AsCPE"));
            return errorMessage;
        }
        
        //==========
        // Mix CO DRB FW and CPE DRB FW
        //==========
        if( model.getProductSupport().isModel698() && model.getProductSupport().isTl1VerSupport_7_1_0andUp() &&
            model.getCTC()!=null && model.getCTC() ){
            // On a 698 with CTC enabled, all HSLs must share one site type. A new STU_R fails if
            // any CO site exists, and a new STU_C fails if any CPE site exists.
            if(model.hasSiteCo() && cb_site.getSelectedItem().equals(Site.STU_R)){
                errorMessage.setFocusComp(cb_site);
                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.MixedCPEDRB"));
                return errorMessage;                
            }
            else if(model.hasSiteCpe() && cb_site.getSelectedItem().equals(Site.STU_C)){
                errorMessage.setFocusComp(cb_site);
                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.MixedCODRB"));
                return errorMessage;                
            }            
        }
        
        //==========
        // Validate HSL_REPEATER
        //==========
        if(model.isSupported(SupportItem.HSL_REPEATER)){
            if(model.isSupported(SupportItem.CO_FED_REPEATERS)){
                // A CO-side HSL, STU_C, must state its repeater choice. The combo checked depends
                // on whether co-fed repeaters are supported.
                if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && cofedrepnComboBox.getSelectedItem() == null){
                    errorMessage.setFocusComp(cofedrepnComboBox);
                    errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing"));
                    return errorMessage;                                  
                }
                else if(!(model.getIProductSupport().isTl1VerSupport_7_2_5andUp()) && cofedrepnComboBox.getSelectedItem()!=null && 
                        !cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) && model.isSystemCTC()){
                    errorMessage.setFocusComp(cofedrepnComboBox);
                    errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CannotRepeatersWithDrb"));
                    return errorMessage;                                                      
                }                
            }
            else{
                if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && repeaterComboBox.getSelectedItem() == null){
                    errorMessage.setFocusComp(repeaterComboBox);
                    errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing"));
                    return errorMessage;                                  
                }
            }
        }
        
        //==========
        // Validate CES
        //==========
        if(model.isSupported(SupportItem.CES)){
            CESClock cesClock = model.getMetaLightNE().getCesClock();
            // Changing a CO HSL to CPE is refused while either CES clock source has a prefix other
            // than NONE.
            if( (cesClock.getSecondarySource() != null || cesClock.getPrimarySource() != null) &&
                ( !cesClock.getSecondarySource().getPrefix().equals(AIDPrefix.NONE) ||
                  !cesClock.getPrimarySource().getPrefix().equals(AIDPrefix.NONE) ) ) {
                if( model.getSite()!=null && model.getSite().equals(Site.STU_C) && cb_site.getSelectedItem().equals(Site.STU_R) ){
                    errorMessage.setFocusComp(cb_site);
                    errorMessage.setMessage( GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CESClockNotNone") );                    
                    return errorMessage;
                }
            }
        }
        
             //****************************************************************
             //HSL_LLCFTRGTH
            if(model.isSupported(SupportItem.HSL_LLCFTRGTH)){  
                // An empty text is caught before parsing. This uses an exact empty compare, while
                // the parse below trims its input.
                if( cb_llcfTrght.isSelected() ){
                    if(tf_llcfTrght.getText().equals("")){
                        errorMessage.setFocusComp(tf_llcfTrght);
                        errorMessage.setMessage( MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLlcf"), 
                                new Integer(getMinLlcfTrght()), new Integer(model.getMaxLlcftrgth().intValue())) );
                        return errorMessage;            
                    }else{
                       int llcfTrght = Integer.parseInt(tf_llcfTrght.getText().trim());
                       if( llcfTrght < getMinLlcfTrght() || llcfTrght > model.getMaxLlcftrgth().intValue() ) {
                           errorMessage.setFocusComp(tf_llcfTrght);
                           errorMessage.setMessage(MessageFormat.format(
                                   GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.llcfTrght"), 
                                   new Integer(getMinLlcfTrght()), new Integer(model.getMaxLlcftrgth().intValue())) );
                           return errorMessage;
                        }            
                    }            
                }
             }  
            //****************************************************************
            int restoreBwTh=999999;
            //=============
            if(cb_isRestoreBw.isSelected() && rb_restoreBwTh.isSelected() ){
                String restoreBwTh_str = tf_restoreBwTh.getText().trim();
                int minRestore = getMinRestoreBwTh();
                // Both the message bounds and the range check use the model maximum, so the
                // allowed range and the range shown to the user always match.
                int maxRestore = model.getMaxRestoreBwTh();
                if( restoreBwTh_str.length()==0 ) {
                    // With RESTOREBWTH2 support the message names the first threshold as the
                    // scheduled one. Otherwise the plain message is used. The focus and the range
                    // are the same in both cases.
                    if(model.isSupported(SupportItem.RESTOREBWTH2) ){
                        errorMessage.setFocusComp(tf_restoreBwTh);
                        errorMessage.setMessage(MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ScheduledEmptyRestoreBwTh"), 
                                new Integer(minRestore), new Integer(maxRestore)));
                               return errorMessage;
                    }
                    else{
                        errorMessage.setFocusComp(tf_restoreBwTh);
                        errorMessage.setMessage(MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyRestoreBwTh"), 
                                new Integer(minRestore), new Integer(maxRestore)));
                        return errorMessage;
                    }
                }
                restoreBwTh = Integer.parseInt(restoreBwTh_str);
                if( restoreBwTh<minRestore || restoreBwTh>model.getMaxRestoreBwTh().intValue() ) {
                    if(model.isSupported(SupportItem.RESTOREBWTH2) ){
                        errorMessage.setFocusComp(tf_restoreBwTh);
                        errorMessage.setMessage(MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ScheduledRestoreBwTh"), 
                                new Integer(minRestore), new Integer(maxRestore)));
                        return errorMessage;
                    }
                    else{
                        errorMessage.setFocusComp(tf_restoreBwTh);
                        errorMessage.setMessage(MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RestoreBwTh"), 
                                new Integer(minRestore), new Integer(maxRestore)));
                        return errorMessage;
                    }
                }
            }
            //=============
            if(model.isSupported(SupportItem.RESTOREBWTH2) ){
                if(cb_isRestoreBw2.isSelected()){
                    if(rb_restoreBwTh2.isSelected()){
                        String restoreBwTh2_str = tf_restoreBwTh2.getText().trim();
                        int minRestore = getMinRestoreBwTh();
                        int maxRestore = model.getMaxRestoreBwTh();
                        if( restoreBwTh2_str.length()==0 ) {
                            errorMessage.setFocusComp(tf_restoreBwTh2);
                            errorMessage.setMessage(MessageFormat.format(
                                    GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyRestoreBwTh2"), 
                                    new Integer(minRestore), new Integer(maxRestore)));
                            return errorMessage;                            
                        }
                        int restoreBwTh2 = Integer.parseInt(restoreBwTh2_str);
                        if( restoreBwTh2<minRestore || restoreBwTh2>maxRestore ){
                            errorMessage.setFocusComp(tf_restoreBwTh2);
                            errorMessage.setMessage(MessageFormat.format(
                                    GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RestoreBwTh2"), 
                                    new Integer(minRestore), new Integer(maxRestore)));
                            return errorMessage;
                        }
                        // restoreBwTh keeps its starting value of 999999 unless the first
                        // threshold was enabled and set to a number. When the first threshold is
                        // unlimited, any in-range second threshold passes this check. The second
                        // threshold must be strictly below the first, so equal values fail, for
                        // example 500 and 500.
                        if( restoreBwTh2>=restoreBwTh ){
                            errorMessage.setFocusComp(tf_restoreBwTh2);
                            errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.2ndThresholdHighThen1stThreshold"));
                            return errorMessage;
                        }
                        
                    }
                    else{
                        // This branch means the second threshold is enabled but not numeric while
                        // the first threshold is also enabled. Both sub-cases are rejected; only
                        // the message differs, depending on whether the first threshold is the
                        // no-trigger choice.
                        if(cb_isRestoreBw.isSelected()){
                            if(rb_noTriggerBwTh.isSelected()){
                                errorMessage.setFocusComp(rb_noTriggerBwTh);
                                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.2ndAnd1stThresholdUnlimited"));                            
                                return errorMessage;
                            }else{
                                errorMessage.setFocusComp(rb_noTriggerBwTh);
                                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.Config1stAnd2ndThresholdUnlimited"));                                                        
                                return errorMessage;
                            }
                        }
                    }
                }
            }
       //=====================================================================
        if(ta_LongDescr.getText().length()>1300){
            // The limit of 1300 characters is counted on the untrimmed text and is passed into the
            // message as its argument.
            errorMessage.setFocusComp(ta_LongDescr);
            errorMessage.setMessage(MessageFormat.format(
                    GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LongDescription"), 
                    Integer.valueOf(1300)) );
            return errorMessage;            
        } 
        //=====================================================================
        //DMT: DPBO ESEL and Low BW downstream
        if(model.isSupported(SupportItem.DMT)){
            // An empty or disabled DPBO ESEL field is not checked. A value of 0 is always
            // accepted, even when it is outside the model's minimum and maximum.
            if(tf_DpboEsel.isEnabled() && tf_DpboEsel.getText().length() > 0){
                // Any fractional part of the decimal value is dropped before the comparison with
                // 0, so a value below 1 counts as 0 and is accepted.
                int dpboEsel = Integer.valueOf(tf_DpboEsel.getValue().intValue());
                if( dpboEsel != 0 && tf_DpboEsel.isNotInRange(model.getMinDpboEsel().intValue(),model.getMaxDpboEsel().intValue()) ) {
                    errorMessage.setFocusComp(tf_DpboEsel);
                    errorMessage.setMessage( GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.DPBOEselInvalid"));
                    return errorMessage;
                }  
            }                    
            // The downstream and upstream low-bandwidth thresholds apply only with DMT support.
            // Each is checked only when its checkbox is ticked.
            if( cb_lowBwThDS.isSelected() ) {
                String lowbw_str = tf_lowBwThDS.getText().trim();
                if( lowbw_str.length()<=0 ) {
                    // An empty downstream value shows the out-of-range message, with the focus on
                    // the checkbox.
                    errorMessage.setFocusComp(cb_lowBwThDS);
                    errorMessage.setMessage( MessageFormat.format(
                            GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwDSOutOfRange"), 
                            model.getMinLowBWThDS(), model.getMaxLowBWThDS()) );
                    return errorMessage;
                }
                // The range comes from the model, not from getMinLowBw, so the co-fed repeater
                // choice has no effect here.
                if( tf_lowBwThDS.isInvalidRange(model.getMinLowBWThDS(), model.getMaxLowBWThDS()) ) {
                    errorMessage.setFocusComp(tf_lowBwThDS);
                    errorMessage.setMessage( MessageFormat.format(
                            GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwDSOutOfRange"), 
                            model.getMinLowBWThDS(), model.getMaxLowBWThDS()) );
                    return errorMessage;
                }
            }

            //Low BW upstream
            if( cb_lowBwThUS.isSelected() ) {
                String lowbw_str = tf_lowBwThUS.getText().trim();
                if( lowbw_str.length()<=0 ) {
                    // An empty upstream value shows the out-of-range message, with the focus on
                    // the text field itself.
                    errorMessage.setFocusComp(tf_lowBwThUS);
                    errorMessage.setMessage( MessageFormat.format(
                            GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwUSOutOfRange"), 
                            model.getMinLowBWThUS(), model.getMaxLowBWThUS()) );
                    return errorMessage;
                }
                if( tf_lowBwThUS.isInvalidRange(model.getMinLowBWThUS(), model.getMaxLowBWThUS()) ) {
                    errorMessage.setFocusComp(tf_lowBwThUS);
                    errorMessage.setMessage( MessageFormat.format(
                            GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwUSOutOfRange"), 
                            model.getMinLowBWThUS(), model.getMaxLowBWThUS()) );
                    return errorMessage;
                }
            }   
        }
        //=====================================================================
        
        return null;    // No error to report
    }
    
    /**
     * Returns 100 when no co-fed repeater type is chosen or the choice is NO, and 900 for any
     * other repeater type. For example, a low-bandwidth entry of 500 passes with NO selected but
     * fails once a repeater type is picked.
     */
    private int getMinLowBw() {
        return (cofedrepnComboBox.getSelectedItem()!=null && cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) ||
                cofedrepnComboBox.getSelectedItem()==null) ? 100 : 
                                                            900;
    }

    /**
     * Same rule as getMinLowBw: 100 without co-fed repeaters (null or NO), otherwise 900. The
     * bounds for the first and second restore thresholds both come from here.
     */
    private int getMinRestoreBwTh() {
        return (cofedrepnComboBox.getSelectedItem()!=null && cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) ||
                cofedrepnComboBox.getSelectedItem()==null) ? 100 : 
                                                            900;
    }
    
    /**
     * Same rule as getMinLowBw: 100 without co-fed repeaters (null or NO), otherwise 900. The
     * lower bound therefore moves with the repeater combo, not the site.
     */
    private int getMinLlcfTrght() {
        return (cofedrepnComboBox.getSelectedItem()!=null && cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) ||
                cofedrepnComboBox.getSelectedItem()==null) ? 100 : 
                                                            900;
    }
    
}
