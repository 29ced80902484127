package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.jcalendar.JCalendarCombo;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.util.HslTemplateProperties;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;

public class HSLConfigDialogContent extends InnerDialogContent  {

    private DialogTextField tf_lnkid = new DialogTextField();
    private DialogComboBox cb_site = new DialogComboBox(Site.class);
    private DialogTextField tf_lowbw = new DialogTextField();
    private DialogBoldLabel l_kbpsLowBW = new DialogBoldLabel();
    private JLabel l_lowbwRange = new JLabel();
    private DialogComboBox autoCalibrationComboBox = new DialogComboBox(BoolYN.class); 
    private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();
    private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
    private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
    private final DialogTextField tf_llcfTrght = new DialogTextField();
    private DialogBoldLabel l_kbps3 = new DialogBoldLabel();
    private final JLabel l_llcfTrghtRange = new JLabel();
    private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();
    private DialogComboBox  cofedrepnComboBox = new DialogComboBox(COfedRepeatersType.class);
    private final MultiValueCheckBox cb_isRestoreBw = new MultiValueCheckBox();
    private final EnumerationRadioButton rb_restoreBwTh = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_noTriggerBwTh = new EnumerationRadioButton();
    private final DialogTextField tf_restoreBwTh = new DialogTextField();
    private final DialogBoldLabel l_kbps2 = new DialogBoldLabel();
    private final JLabel l_restoreBwTh = new JLabel();
    private final DialogComboBox cb_restoreBwDay = new DialogComboBox(DSTDay.class);
    private final JLabel l_restoreBwTimeAt = new JLabel();
    private final JLabel l_restoreBwTimeFormat = new JLabel();
    private final DialogTextField tf_restoreBwHours = new DialogTextField();
    private final DialogTextField tf_restoreBwMinutes = new DialogTextField();
    private final DialogBoldLabel l_thresholdBWTitle = new DialogBoldLabel();
    private final DialogBoldLabel l_timeBWTitle = new DialogBoldLabel();
    JCalendarCombo jCalendarRestoreBwTime = new JCalendarCombo(2, true);
    private final EnumerationRadioButton rb_restoreBwImm = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_restoreBwTime = new EnumerationRadioButton();
    private final DialogPlainLabel l_restoreBwTime = new DialogPlainLabel();
    private final MultiValueCheckBox cb_isRestoreBw2 = new MultiValueCheckBox();
    private final EnumerationRadioButton rb_restoreBwTh2 = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_noTriggerBwTh2 = new EnumerationRadioButton();
    private final DialogBoldLabel l_thresholdBW2Title = new DialogBoldLabel();
    private final DialogBoldLabel l_timeBW2Title = new DialogBoldLabel();
    private final DialogPlainLabel l_restoreBwImm = new DialogPlainLabel();
    private final DialogTextField tf_restoreBwTh2 = new DialogTextField();
    private final DialogBoldLabel l_kbpsBWth2nd = new DialogBoldLabel();
    private final DialogPlainLabel l_restoreBwTh2 = new DialogPlainLabel();
    
    
    private final MultiValueCheckBox cb_lowBwThDS = new MultiValueCheckBox();
    private final DialogPlainLabel labellowBwThDSRange = new DialogPlainLabel();
    private final DialogTextField tf_lowBwThDS = new DialogTextField();
    private final MultiValueCheckBox cb_lowBwThUS = new MultiValueCheckBox();
    private final DialogPlainLabel labellowBwThUSRange = new DialogPlainLabel();
    private final DialogTextField tf_lowBwThUS = new DialogTextField();
    
    
    private Boolean enabled;
     
    
    private final DialogTextArea ta_LongDescr = new DialogTextArea();
    private final DialogNoteLabel textNoteTemplate = new DialogNoteLabel();
    
    

    @Override
    public Action[] getActions(){
        
        // The order of the button actions is OK, Cancel, restore from template, then restore
        // built-in defaults.
        Action[] actions = new Action[4];
       
        Action restoreTemplateAction = new AbstractAction(GlobalResources.getLocalString("HSLConfigDialogContent.Button.RestoreFromTemplate")) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                restoreFromTemplate();
            }
        };
        
        Action restoreMLDefaultAction = new AbstractAction(GlobalResources.getLocalString("HSLConfigDialogContent.Button.RestoreMLDefault")) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                restoreMLDefault();
            }
        };
                
        actions[0] = controlDialog.OK_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;
        actions[2] = restoreTemplateAction;
        actions[3] = restoreMLDefaultAction;
        return actions;
    }
    
    /**
     * The template file must have a site property; otherwise an error is shown and nothing in the
     * dialog changes.
     */
    private void restoreFromTemplate() {
        PropertiesFileUtil confFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);
        Object tempSite = confFile.getProperty(HslTemplateProperties.SITE.getPropertyName());
        if (tempSite == null) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("HSLListView.ErrorMsg.ExportFile"));
            return;
        }
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        // The template flag is set only around getFromModel, so the model reads from the template
        // during this one load, and it is reset afterwards.
        model.setRestoreFromTemplate(true);
        MultipleEntitiesDialogContent m = (MultipleEntitiesDialogContent) getControlDialog().getDialogContent();
        // Selection state is turned on for the enclosing multiple-entities content so the restored
        // values apply. This assumes the control dialog's content is a
        // MultipleEntitiesDialogContent, otherwise the cast fails.
        m.changeSelectionState(true);
        enabled = true;
        getFromModel();
        textNoteTemplate.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Note.LoadedTemplate"));
        model.setRestoreFromTemplate(false);
    }
    
    /**
     * Fills the dialog with built-in defaults rather than template values. The template flag is
     * kept off before and after the reset.
     */
    private void restoreMLDefault() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        model.setRestoreFromTemplate(false);
        MultipleEntitiesDialogContent m = (MultipleEntitiesDialogContent) getControlDialog().getDialogContent();
        m.changeSelectionState(true);
        enabled = true;
        setToMlDefaults();
        model.setRestoreFromTemplate(false);
    }
    
    /**
     * Resets every field to its default value. Each checkbox is cleared and then its handler is
     * called, so the linked fields are disabled and emptied in the same step.
     */
    private void setToMlDefaults(){
        
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        tf_lnkid.setText("");
        textNoteTemplate.setText("");
        
        // The default site depends on whether the unit supports a CPE site.
        if (model.isMLSupportCPESite())
            cb_site.setSelectedItem(Site.STU_R);
        else
            cb_site.setSelectedItem(Site.STU_C);
        
        // Auto calibration is reset only when the control's support level equals 3. At other
        // levels the current selection is kept.
        if (autoCalibrationComboBox.getSupport() == 3)
            autoCalibrationComboBox.setSelectedItem(BoolYN.NO);
        
        cb_lowbw.setSelected(false);
        chLowbwItemStateChanged();
        
        cb_lowBwThDS.setSelected(false);
        cbLowBwThDSItemStateChanged();
        
        cb_lowBwThUS.setSelected(false);
        cbLowBwThUSItemStateChanged();
        
        cb_llcfTrght.setSelected(false);
        chLlcfTrghtItemStateChanged();
        
        // Repeater defaults depend on support. Without HSL_REPEATER the repeater combo is cleared
        // to null. With CO_FED_REPEATERS the co-fed combo is reset instead of the plain repeater
        // combo.
        if (model.isSupported(SupportItem.HSL_REPEATER) == true) {
            if (model.isSupported(SupportItem.CO_FED_REPEATERS) == true){
                boolean isCo = (((Site)(cb_site.getSelectedItem())).equals(Site.STU_C));
                // The co-fed repeater choice can be edited only for a CO-side site, in diagnostic
                // mode, and on a non-MLU16 unit. This reads cb_site, so the site must be set above
                // first.
                cofedrepnComboBox.setEnabled(isCo && isDiagnosticMode() && !model.isMLU16()); 
                cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
                
                // On x300 MLU16 units the ANY and numbered entries are removed and the combo is
                // locked. The ANY selection below happens after ANY was removed from the list.
                if (model.getMetaLightNE().getIProductSupport().isModelx300() && model.isMLU16()) {
                    cofedrepnComboBox.removeItem(COfedRepeatersType.ANY);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER1);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER2);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER3);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER4);
                    if (model.getRepeater() == null || model.getRepeater().equals(BoolYN.NO))
                        cofedrepnComboBox.setSelectedItem(COfedRepeatersType.ANY);
                    cofedrepnComboBox.setEnabled(false);
                }
            }
            else
                repeaterComboBox.setSelectedItem(BoolYN.NO);
        }
        else
            repeaterComboBox.setSelectedItem(null);
        
        if (model.isSupported(SupportItem.HSL_LONG_DESCRIPTION) == true)
            ta_LongDescr.setText("");
        
        if (model.isSupported(SupportItem.ETH_IFALIAS) == true)
            ch_snmpAlias.setSelected(true);
        
       
        
        // Range labels are rebuilt from the model limits. When the restore threshold maximum is
        // null, an empty string is passed so the format still has two arguments.
        l_lowbwRange.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LowbwRange"), new Integer(getMinLowBw()), new Integer(model.getMaxLowBw().intValue())));
        l_llcfTrghtRange.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LlcfTrghtRange"), new Integer(getMinLlcfTrght()), new Integer(model.getMaxLlcftrgth().intValue())));
        l_restoreBwTh.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"), new Integer(getMinRestoreBwTh()), (model.getMaxRestoreBwTh() != null) ? new Integer(model.getMaxRestoreBwTh().intValue()):""));
        l_restoreBwTh2.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"), new Integer(getMinRestoreBwTh()),(model.getMaxRestoreBwTh() != null) ? new Integer(model.getMaxRestoreBwTh().intValue()):""));
        // Both restore checkboxes are cleared before the state handler runs, so the handler
        // disables every restore control.
        cb_isRestoreBw.setSelected(false);
        cb_isRestoreBw2.setSelected(false);
        chRestoreBwThStateChanged();
    }
    
    /**
     * Enables the low-bandwidth field, unit and range together with the checkbox. A stored value
     * of 0, a null value, or a disabled field all show as an empty field.
     */
    void chLowbwItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        tf_lowbw.setEnabled(cb_lowbw.isSelected());
        l_kbpsLowBW.setEnabled(cb_lowbw.isSelected());
        l_lowbwRange.setEnabled(cb_lowbw.isSelected());
        if (model != null && model.getLowBw()!=null ){               
            tf_lowbw.setText(tf_lowbw.isEnabled() ? (model.getLowBw().intValue() == 0 ? "" : model.getLowBw().toString()) : "");
            
        }
        else
            tf_lowbw.setText("");
    }
    
    
    
    /**
     * Same pattern for the downstream threshold: the field is filled only when it is enabled and
     * the stored value is non-null and non-zero.
     */
    void cbLowBwThDSItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        labellowBwThDSRange.setEnabled(cb_lowBwThDS.isSelected());
        tf_lowBwThDS.setEnabled(cb_lowBwThDS.isSelected()); 
        if (model != null && model.getLowBWThDS() !=null ){               
            tf_lowBwThDS.setText(tf_lowBwThDS.isEnabled() ? (model.getLowBWThDS().intValue() == 0 ? "" : model.getLowBWThDS().toString()) : "");
            
        }
        else
            tf_lowBwThDS.setText("");
    }
    
    
    
    /**
     * Same pattern for the upstream threshold: the field is filled only when it is enabled and the
     * stored value is non-null and non-zero.
     */
    void cbLowBwThUSItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        labellowBwThUSRange.setEnabled(cb_lowBwThUS.isSelected());
        tf_lowBwThUS.setEnabled(cb_lowBwThUS.isSelected()); 
        if (model != null && model.getLowBWThUS() !=null){               
            tf_lowBwThUS.setText(tf_lowBwThUS.isEnabled() ? (model.getLowBWThUS().intValue() == 0 ? "" : model.getLowBWThUS().toString()) : "");
            
        }
        else
            tf_lowBwThUS.setText("");
    }
    
    
    

    /**
     * The field is filled only when it is enabled and the stored value is non-null and non-zero;
     * otherwise it is cleared.
     */
    void chLlcfTrghtItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        tf_llcfTrght.setEnabled(cb_llcfTrght.isSelected());   
         tf_llcfTrght.setEnabled(cb_llcfTrght.isSelected());
        l_llcfTrghtRange.setEnabled(cb_llcfTrght.isSelected());
        l_kbps3.setEnabled(cb_llcfTrght.isSelected());
        if (model != null && model.getLlcftrgth() !=null ){               
            tf_llcfTrght.setText(tf_llcfTrght.isEnabled() ? (model.getLlcftrgth().intValue() == 0 ? "" : model.getLlcftrgth().toString()) : "");
            
        }
        else
            tf_llcfTrght.setText("");
    }
    
    /**
     * Syncs every restore-bandwidth control with the checkbox and model. The model must not be
     * null here, because it is read without a check.
     */
    void chRestoreBwThStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        
        rb_noTriggerBwTh.setEnabled(cb_isRestoreBw.isSelected());
        rb_restoreBwTh.setEnabled(cb_isRestoreBw.isSelected());
        tf_restoreBwTh.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        l_kbps2.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        l_restoreBwTh.setEnabled(cb_isRestoreBw.isSelected() && rb_restoreBwTh.isSelected());
        rb_restoreBwImm.setEnabled(cb_isRestoreBw.isSelected());
        rb_restoreBwTime.setEnabled(cb_isRestoreBw.isSelected());
        l_restoreBwTime.setEnabled(cb_isRestoreBw.isSelected());
        // The time controls are enabled when restore is on and either the scheduled option is
        // chosen or the immediate option is hidden. With no immediate choice on screen, a time is
        // the only way left.
        l_restoreBwTimeAt.setEnabled(cb_isRestoreBw.isSelected() && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        cb_restoreBwDay.setEnabled(cb_isRestoreBw.isSelected()  && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        l_restoreBwTimeFormat.setEnabled(cb_isRestoreBw.isSelected()  && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        tf_restoreBwHours.setEnabled(cb_isRestoreBw.isSelected()  && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        jCalendarRestoreBwTime.setEnabled(cb_isRestoreBw.isSelected()  && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        
        l_thresholdBWTitle.setEnabled(cb_isRestoreBw.isSelected());
        l_timeBWTitle.setEnabled(cb_isRestoreBw.isSelected());
        l_restoreBwTh.setEnabled(cb_isRestoreBw.isSelected());
        // A null threshold, 0 and 999999 all select the no-trigger option and leave the field
        // empty; any other value selects the threshold option and is shown as is.
        if (model.getRestoreBwTh() == null || model.getRestoreBwTh().intValue() == 0 || model.getRestoreBwTh().intValue() == 999999) {
            // Selection follows the restore checkbox, so with the checkbox off neither radio
            // button is set from the model.
            rb_noTriggerBwTh.setSelected(cb_isRestoreBw.isSelected());
            tf_restoreBwTh.setText("");
        }
        else {
            rb_restoreBwTh.setSelected(cb_isRestoreBw.isSelected());
            tf_restoreBwTh.setText(model.getRestoreBwTh().toString());
        }
        
        // Restore is treated as immediate when the day is null, or when both day and time equal
        // the ANY token; otherwise a scheduled day and time are shown.
        if ((model.getRestoreBwDay() == null)||((model.getRestoreBwDay().equals(AIDPrefix.ANY.toString()))&&(model.getRestoreBwTime().equals(AIDPrefix.ANY.toString())))) {
            rb_restoreBwImm.setSelected(cb_isRestoreBw.isSelected());
            
            
        }
        else 
        {
            // A day of ANY maps to the localized every-day entry rather than a DSTDay value, since
            // ANY is not parsed as a DSTDay.
            if (model.getRestoreBwDay().equals(AIDPrefix.ANY.toString()))
                cb_restoreBwDay.setSelectedItem(GlobalResources.getLocalString("HSLConfigDialogContent.ComboBox.RestoreBwDay.EveryDay"));
            else
                cb_restoreBwDay.setSelectedItem(ParseUtil.valueOfTl1Enum(DSTDay.class, model.getRestoreBwDay()));
            rb_restoreBwTime.setSelected(cb_isRestoreBw.isSelected());
            
        }
        
        // The time is split on '-', so "07-30" fills hours 07 and minutes 30. With fewer than two
        // tokens both fields fall back to "00".
        Tokenizer strToken = new Tokenizer(model.getRestoreBwTime(), "-");
        
        if ( strToken.countTokens() > 1) {
            tf_restoreBwHours.setText(strToken.getTokenAt(0));
            tf_restoreBwMinutes.setText(strToken.getTokenAt(1));
        }    
        else {
            tf_restoreBwHours.setText("00");
            tf_restoreBwMinutes.setText("00");
        }
        
        
        String strDate =model.getRestoreBwTime();
        
        // With no stored time, or a time of ANY, the calendar shows the current hour with minutes
        // set to 0, so 14:37 shows as 14:00.
        if( strDate==null || strDate.equalsIgnoreCase(AIDPrefix.ANY.toString())){
            
            Date nowDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(nowDate);
            cal.set(Calendar.MINUTE, 0);           
            jCalendarRestoreBwTime.setDate(cal.getTime());
        }else{
            
            // Only the hour part is parsed. If both parse attempts fail, parsed_date stays null
            // and the calendar gets null.
            SimpleDateFormat formatter = new SimpleDateFormat("HH");
            Date parsed_date = null;
            
            try {
                parsed_date = formatter.parse(strDate);
            } catch (ParseException ex) {
                formatter = new SimpleDateFormat("HH");
                try {
                    parsed_date = formatter.parse(strDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } // end try-catch       
            
            
            TimeDateUtil.getFormatedTime(model.getRestoreBwTime());
            jCalendarRestoreBwTime.setDate(parsed_date);
            
        }
        
    }
    
    
    /**
     * Second threshold: controls follow cb_isRestoreBw2, and the value field also needs its
     * threshold radio button selected.
     */
    void cbThresholdBW2StateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        l_thresholdBW2Title.setEnabled(cb_isRestoreBw2.isSelected());
        l_timeBW2Title.setEnabled(cb_isRestoreBw2.isSelected());
        rb_restoreBwTh2.setEnabled(cb_isRestoreBw2.isSelected());
        rb_noTriggerBwTh2.setEnabled(cb_isRestoreBw2.isSelected());
        tf_restoreBwTh2.setEnabled(cb_isRestoreBw2.isSelected() && rb_restoreBwTh2.isSelected());
        l_kbpsBWth2nd.setEnabled(cb_isRestoreBw2.isSelected() && rb_restoreBwTh2.isSelected());
        l_restoreBwTh2.setEnabled(cb_isRestoreBw2.isSelected() && rb_restoreBwTh2.isSelected());
        l_restoreBwImm.setEnabled(cb_isRestoreBw2.isSelected());
        
        // Same rule as the first threshold: null, 0 and 999999 select no-trigger with an empty
        // field, and any other value is shown in the field.
        if (model.getRestoreBwTh2() == null || model.getRestoreBwTh2().intValue() == 0 || model.getRestoreBwTh2().intValue() == 999999) {
            rb_noTriggerBwTh2.setSelected(cb_isRestoreBw2.isSelected());
            tf_restoreBwTh2.setText("");
        }
        else {
            rb_restoreBwTh2.setSelected(cb_isRestoreBw2.isSelected());
            tf_restoreBwTh2.setText(model.getRestoreBwTh2().toString());
        }
    }
        
    /**
     * Called when the threshold option is picked. Focus moves to the value field, which is
     * refilled only if it is editable.
     */
    void rbRestoreBwThSelected() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        l_restoreBwTh.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        tf_restoreBwTh.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        tf_restoreBwTh.requestFocus();
        l_kbps2.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        if (model!= null && model.getRestoreBwTh() != null  ){
            
            if ( tf_restoreBwTh.isEditable() ) {
                if (model.getRestoreBwTh().intValue() == 0 || model.getRestoreBwTh().intValue() == 999999 ) {
                    tf_restoreBwTh.setText("");
                }
                else {
                    tf_restoreBwTh.setText(model.getRestoreBwTh().toString());
                }        
            }
            
        }else{
            tf_restoreBwTh.setText("");
        
        }
        
    }
    
    }
