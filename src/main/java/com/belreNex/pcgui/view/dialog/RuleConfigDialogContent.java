/*
 * Builds the form for adding or editing one rule on a connected NE, checks the user's input, and
 * writes the result through a RuleConfigDialogModel. The constructor lays out the widgets and
 * getFromModel fills them from the model. The framework then uses hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField to gate the commit, and performEdit copies every
 * widget value into the model and runs the edit. The isEdit flag and the widget fields are state
 * shared by all methods, alongside the model inherited from DialogContent. A new rule is refused
 * when some other rule on the same port would match it in both VID and COS under the bits the two
 * rules' masks have in common.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.Rule;
import com.belreNex.mlenum.CosMask;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.RuleConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * The content of the create or edit Rule Dialog
 */
public class RuleConfigDialogContent extends DialogContent {

    /**
     * The same cap sets the description document's maximum length and the text field's column
     * count, so the field is exactly as wide as the longest accepted text.
     */
    private static final int MAX_DESCRIPTION_LENGTH=32;
    /**
     * Upper bound for the external VID mask once it is read as hexadecimal. 0xFFF is 4095 (twelve
     * bits), so the text "FFF" passes and "1000" (4096) is rejected.
     */
    private static final int MAX_VID_MASK=0xFFF;

    /**
     * Set only in the constructor and read by getFromModel, performEdit, the check-box handlers
     * and getTitleFormat to pick add or edit behavior.
     */
    private boolean isEdit=false;

    private final DialogComboBox comboRuleId=new DialogComboBox();
    private final DialogComboBox comboPort=new DialogComboBox();
    private final DialogComboBox comboServiceId=new DialogComboBox();
    private final MultiValueCheckBox checkBoxExtCosAny =new MultiValueCheckBox();
    private final DialogBoldLabel labelExtCos =new DialogBoldLabel();
    private final DialogComboBox comboExtCos =new DialogComboBox();
    private final DialogBoldLabel labelExtCosMask =new DialogBoldLabel();
    private final DialogComboBox comboExtCosMask =new DialogComboBox();
    private final DialogBoldLabel labelExtVidMask =new DialogBoldLabel();
    private final DialogTextField textFieldExtVidMask =new DialogTextField();
    private final MultiValueCheckBox checkBoxExtVidAny =new MultiValueCheckBox();
    private final DialogBoldLabel labelExtVid =new DialogBoldLabel();
    private final DialogTextField textFieldExtVid =new DialogTextField();
    private final DialogTextField textFieldDescription =new DialogTextField();

    /**
     * Construct a new RuleConfigDialogContent
     * @param newControlDialog the {@link ControlDialog} to which this dialog belong to.
     * @param args additional arguments; "EDIT" as the first argument opens the dialog in edit mode
     */
    public RuleConfigDialogContent(ControlDialog newControlDialog, String[] args) {
        super(newControlDialog);

        // Only the first argument is looked at, and the comparison ignores case. A null or empty
        // array leaves the dialog in add mode.
        if (args!=null && args.length>0 && args[0].equalsIgnoreCase("EDIT")){
            isEdit=true;
        }

        // Layout exceptions are printed and swallowed, so construction continues even if part of
        // the form was not built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The VID field's document is replaced after layout. The description keeps its default
        // document, and the cast below requires that document to be a TL1StringDocument, otherwise
        // a ClassCastException ends construction.
        textFieldExtVid.setDocument(new IntegerDocument(4));
        ((TL1StringDocument)textFieldDescription.getDocument()).setMaxLength(MAX_DESCRIPTION_LENGTH);
    }

    /**
     * Find if any input other than those tested in {@link #hasInputErrors()} need a warning.
     * this method will always return false.
     * @see #hasInputErrors()
     * @see #getWarningMessage()
     */
    @Override
    public boolean needWarning(){
        // Returning false tells the framework there is never a warning, which is why
        // getWarningMessage treats any call as an internal error.
        return false;
    }

    /**
     * Since {@link #needWarning()} always returns false this method should not be called.
     * @throws InternalSoftwareException always
     * @see #needWarning()
     */
    @Override
    public String getWarningMessage(){
        throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
    }

    /**
     * Check for input errors in the user data. this performs the same tests as {@link #getInputErrorMessage()}.
     * @return true if received data has errors.
     */
    @Override
    public boolean hasInputErrors(){

        // The local variable shadows the inherited model field with the concrete type. The cast
        // fails if setModelObject received another DialogModel subclass.
        RuleConfigDialogModel model=(RuleConfigDialogModel)this.model;

        // A rule needs a service. The combo has no selection when the NE's service set is empty,
        // because initComboProfileId then adds no items.
        if (comboServiceId.getSelectedItem()==null){
            return true;
        }

        // VID and mask are validated only when the "any VID" box is cleared. With the box
        // selected, performEdit stores ANY with a NONE mask, and no text is read.
        if (!checkBoxExtVidAny.isSelected()){
            String strVid=textFieldExtVid.getText();
            if (strVid.length()==0){
                return true;
            }
            int intVid=1;
            try{
                intVid=Integer.parseInt(strVid);
                // The upper bound comes from the connected NE's VLAN set, so the accepted range
                // depends on the device. 0 and negative values are always refused.
                if (intVid<1 || intVid>model.getMetaLightNE().getVLANSet().getMaxVLAN())
                    return true;
            } catch(NumberFormatException e){
                return true;
            }

            String strVidMask=textFieldExtVidMask.getText();
            if (strVidMask.length()==0){
                return true;
            }
            int intVidMask=0;
            try{
                // Prefixing "0x" makes Integer.decode read the text as hexadecimal, so "0F0"
                // becomes 240. A sign in the text, as in "-1", lands after the prefix and decode
                // throws, so the negative test below only guards the decoded value.
                String toHex="0x"+strVidMask;
                Integer ret= Integer.decode(toHex);
                intVidMask= ret;
                if (intVidMask<0 || intVidMask>MAX_VID_MASK){
                    return true;
                }
            } catch(NumberFormatException e){
                return true;
            }
        }

        // Every rule known to the model is scanned. Only rules on the selected port count, and the
        // rule with the selected id is skipped, so an edited rule is never compared with its own
        // stored copy.
        IRule []existingRules=model.getAllRule();

        boolean isError=false;

        for (int i=0; i<existingRules.length;i++){
            // Both comboPort and comboRuleId need a selection here, since toString is called on
            // the selected item directly.
            if (existingRules[i].getPort().equalsIgnoreCase(comboPort.getSelectedItem().toString())){
                if (!existingRules[i].getRuleId().equalsIgnoreCase(comboRuleId.getSelectedItem().toString())){
                    // The scan stops at the first existing rule that both VID and COS overlap.
                    isError=validateBetweenRules(existingRules[i]);
                    if (isError)
                        return true;
                }
            }
        }
        // COS inputs get no range check here; they come from combo boxes that initComboProfileId
        // fills with fixed values.
        return false;
    }



    private boolean validateAnyNoneBetweenRules(Rule oldModel){

        if (checkBoxExtVidAny.isSelected()){
            if (!oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return true;
            }
            if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return true;
            }
        } else {
            if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return true;
            }
        }

        if (checkBoxExtCosAny.isSelected()){
            if (!oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return true;
            }
            if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return true;
            }
        } else {
            if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return true;
            }
        }
        return false;
    }

    private String getErrorMessageAnyNoneBetweenRules(Rule oldModel){

        if (checkBoxExtVidAny.isSelected()){
            if (!oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistNoAny");
            }
            if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistAny");
            }
        } else {
            if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistAny");
            }
        }

        if (checkBoxExtCosAny.isSelected()){
            if (!oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistNoAny");
            }
            if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistAny");
            }
        } else {
            if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistAny");
            }
        }
        return "";
    }
    /**
     * Checks whether the new rule contradicts an existing rule on the same port in both VID and COS.
     * @return true if both VID and COS contradict the existing rule.
     */
    private boolean validateBetweenRules(IRule  oldModel){
        // Counts how many of the two dimensions, VID and COS, overlap with the given rule; the
        // count ends between 0 and 2.
        String strVidMask="",oldVidMask="";
        String strCosMask, oldCosMask;
        int intNone,intOldVidMask,intNewVidMask, intTempVidMask,
                intContradiction=0,
                intOldCosMask,intNewCosMask,intCosNone,intTempCosMask;

        // "Any VID" is modeled as mask "000". ANDed with the old mask that gives zero, so an
        // any-VID rule always counts as overlapping in VID.
        if (checkBoxExtVidAny.isSelected()){
            strVidMask="000";
        } else {
            strVidMask=textFieldExtVidMask.getText();
        }

        // The old mask is either a hex string or the NONE token. performEdit stores NONE whenever
        // the VID is ANY.
        oldVidMask=oldModel.getExtVidMask();

        // Only masks other than NONE are parsed. parseInt with radix 16 throws on anything else,
        // and hasInputErrors has already checked the new mask text.
        if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            intOldVidMask=Integer.parseInt(oldVidMask.trim(),16);
            intNewVidMask=Integer.parseInt(strVidMask.trim(),16);
            intNone=Integer.parseInt("000".trim(),16);
            // Only bits set in both masks are compared. Example: old mask 0F0 and new mask 0FF
            // share 0x0F0. Old VID 100 (0x064) and new VID 106 (0x06A) both reduce to 0x060, so
            // they collide and the counter rises.
            if ((intTempVidMask=intOldVidMask&intNewVidMask)!=intNone){
                String strVid=textFieldExtVid.getText();
                String  oldVid=oldModel.getExtVid();

                // An old ANY VID inside a nonzero common mask adds nothing. A new any-VID never
                // reaches this point, because its "000" mask zeroes the common bits.
                if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString())){
                    if (!checkBoxExtVidAny.isSelected()){
                        int intOldVid=Integer.parseInt(oldVid.trim());
                        int intNewVid=Integer.parseInt(strVid.trim());
                        if ((intTempVidMask&intOldVid)==(intTempVidMask&intNewVid))
                            intContradiction++;
                    }
                }
            } else {
                // With no common mask bits nothing separates the two VIDs, so this dimension
                // counts as overlapping.
                intContradiction++;
            }
        } else if (oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || strVidMask.equals("000")){
            intContradiction++;
        }

        // COS is treated the same way as VID: "any COS" stands for the mask "000", whose AND with
        // any old mask is zero.
        if (checkBoxExtCosAny.isSelected()){
            strCosMask="000";
        } else {
            // The selected CosMask's toString is parsed as binary below, so it must consist only
            // of the digits 0 and 1.
            strCosMask=comboExtCosMask.getSelectedItem().toString();
        }

        oldCosMask=oldModel.getExtCosMask();

        if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            // COS masks are three-bit binary strings, and the byte casts leave values 0 to 7
            // unchanged. Example: old mask 110 and new mask 011 share 010. Old COS 2 and new COS 3
            // both give 2 under that bit, so COS overlaps.
            intOldCosMask=Integer.parseInt(oldCosMask.trim(),2);
            intNewCosMask=Integer.parseInt(strCosMask.trim(),2);
            intCosNone=Integer.parseInt("000".trim(),2);
            if ((intTempCosMask=(byte)intOldCosMask&intNewCosMask)!=(byte)intCosNone){
                String strNewCos=comboExtCos.getSelectedItem().toString();
                String  oldCos=oldModel.getExtCos();

                if (!oldCos.equalsIgnoreCase(AIDPrefix.ANY.toString())){
                    if (!checkBoxExtCosAny.isSelected()){
                        int intOldCos=Integer.parseInt(oldCos.trim());
                        int intNewCos=Integer.parseInt(strNewCos.trim());
                        if ((intTempCosMask&intOldCos)==(intTempCosMask&intNewCos))
                            intContradiction++;
                    }
                }
            } else {
                intContradiction++;
            }
        } else if (oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || strCosMask.equals("000")){
            intContradiction++;
        }
        // Both dimensions must overlap for a conflict. A rule that collides only in VID or only in
        // COS is accepted.
        return intContradiction==2?true:false;
    }
    /**
     * Validates that all required fields are filled and that the rule does not contradict another rule
     * on the same port.
     * @return the error message for the input. "" String means no errors
     * @see #hasInputErrors()
     * @see #setFocusOnErrorField()
     */
    @Override
    public String getInputErrorMessage(){

        RuleConfigDialogModel model=(RuleConfigDialogModel)this.model;

        // The checks follow hasInputErrors in the same order and with the same bounds. If a check
        // is added to one method it belongs in the other too, or an error could be flagged with no
        // message or a message shown for valid input.
        if (comboServiceId.getSelectedItem()==null){
            return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.MissingServiceMandatory");
        }
        if (!checkBoxExtVidAny.isSelected()){
            String strVid=textFieldExtVid.getText();
            if (strVid.length()==0){
                // The VID template receives the range as two arguments: 1 and the NE's maximum
                // VLAN.
                return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"),
                        new Integer(1),
                        new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));
            }
            int intVid=1;
            if (strVid.length()==0)
                return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"),
                        new Integer(1),
                        new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));
            try{
                intVid=Integer.parseInt(strVid);
            } catch(NumberFormatException e){
                return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"),
                        new Integer(1),
                        new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));
            }

            if (intVid<1 || intVid>model.getMetaLightNE().getVLANSet().getMaxVLAN()){
                return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"),
                        new Integer(1),
                        new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));
            }

            String strVidMask=textFieldExtVidMask.getText();
            if (strVidMask.length()==0){
                // Mask messages cite the hexadecimal range 000 to FFF, which matches MAX_VID_MASK.
                return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidMaskInvalid"),
                        "000",
                        "FFF");

            }
            int intVidMask=0;
            try{
                String toHex="0x"+strVidMask;
                Integer ret= Integer.decode(toHex);
                intVidMask= ret;
                if (intVidMask<0 || intVidMask>MAX_VID_MASK){
                    return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidMaskInvalid"),
                            "000",
                            "FFF");
                }
            } catch(NumberFormatException e){
                return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidMaskInvalid"),
                        "000",
                        "FFF");
            }
        }

        // Same port and rule-id filtering as in hasInputErrors, so the message always belongs to
        // the rule that made hasInputErrors return true.
        IRule []existingRules=model.getAllRule();

        String errorMessage="";
        for (int i=0; i<existingRules.length;i++){
            if (existingRules[i].getPort().equalsIgnoreCase(comboPort.getSelectedItem().toString())){
                if (!existingRules[i].getRuleId().equalsIgnoreCase(comboRuleId.getSelectedItem().toString())){
                    errorMessage=getErrorMessageValidationBetweenRules(existingRules[i]);
                    if (!errorMessage.equals("")){
                        return errorMessage;
                    }
                }
            }
        }

        // The superclass is only consulted after every rule-specific check has passed.
        return super.getInputErrorMessage();
    }

    /**
     * Repeats the contradiction count of validateBetweenRules for one existing rule and turns the
     * result into a localized message, or "" when there is no conflict. The VID and COS steps are
     * copies, so a change to the matching logic must be made in both methods and in
     * focousBetweeenRules.
     */
    private String getErrorMessageValidationBetweenRules(IRule  oldModel){


        String strVidMask="",oldVidMask="";
        String strCosMask, oldCosMask;
        int intNone,intOldVidMask,intNewVidMask, intTempVidMask,
                intContradiction=0,
                intOldCosMask,intNewCosMask,intCosNone,intTempCosMask;

        if (checkBoxExtVidAny.isSelected()){
            strVidMask="000";
        } else {
            strVidMask=textFieldExtVidMask.getText();
        }

        oldVidMask=oldModel.getExtVidMask();

        if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            intOldVidMask=Integer.parseInt(oldVidMask.trim(),16);
            intNewVidMask=Integer.parseInt(strVidMask.trim(),16);
            intNone=Integer.parseInt("000".trim(),16);
            if ((intTempVidMask=intOldVidMask&intNewVidMask)!=intNone){
                String strVid=textFieldExtVid.getText();
                String  oldVid=oldModel.getExtVid();

                if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())){
                    if (!checkBoxExtVidAny.isSelected()){
                        int intOldVid=Integer.parseInt(oldVid.trim());
                        int intNewVid=Integer.parseInt(strVid.trim());
                        if ((intTempVidMask&intOldVid)==(intTempVidMask&intNewVid))
                            intContradiction++;
                    }
                }
            } else {
                intContradiction++;
            }
        } else if (oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || strVidMask.equals("000")){
            intContradiction++;
        }
        if (intContradiction==2)
            return  GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVid");

        if (checkBoxExtCosAny.isSelected()){
            strCosMask="000";
        } else {
            strCosMask=comboExtCosMask.getSelectedItem().toString();
        }

        oldCosMask=oldModel.getExtCosMask();

        if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            intOldCosMask=Integer.parseInt(oldCosMask.trim(),2);
            intNewCosMask=Integer.parseInt(strCosMask.trim(),2);
            intCosNone=Integer.parseInt("000".trim(),2);
            if ((intTempCosMask=(byte)intOldCosMask&intNewCosMask)!=(byte)intCosNone){
                String strNewCos=comboExtCos.getSelectedItem().toString();
                String  oldCos=oldModel.getExtCos();

                if (!oldCos.equalsIgnoreCase(AIDPrefix.ANY.toString())){
                    if (!checkBoxExtCosAny.isSelected()){
                        int intOldCos=Integer.parseInt(oldCos.trim());
                        int intNewCos=Integer.parseInt(strNewCos.trim());
                        if ((intTempCosMask&intOldCos)==(intTempCosMask&intNewCos))
                            intContradiction++;
                    }
                }
            } else {
                intContradiction++;
            }
        } else if (oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || strCosMask.equals("000")){
            intContradiction++;
        }
        // When both dimensions overlap, the COS-specific message is returned. Otherwise "" is
        // returned, which getInputErrorMessage reads as no conflict with this rule.
        if (intContradiction==2)
            return  GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCos");
        return "";
    }

    /**
     * request the focus for the field that has input error.
     * @see #getInputErrorMessage()
     */
    @Override
    public void setFocusOnErrorField(){

        // Focus follows the same order of checks as getInputErrorMessage, so the field that
        // receives focus is the one the shown message names.
        RuleConfigDialogModel model=(RuleConfigDialogModel)this.model;


        if (!checkBoxExtVidAny.isSelected()){
            String strVid=textFieldExtVid.getText();
            if (strVid.length()==0){
                textFieldExtVid.requestFocus();
                return;
            }
            int intVid=0;
            if (strVid.length()==0){
                textFieldExtVid.requestFocus();
                return;
            }
            try{
                intVid=Integer.parseInt(strVid);
            } catch(NumberFormatException e){
                textFieldExtVid.requestFocus();
                return;
            }

            // The range is re-read from the NE's VLAN set, so it stays the same as in the
            // validation methods.
            if (intVid<1 || intVid>model.getMetaLightNE().getVLANSet().getMaxVLAN()){
                textFieldExtVid.requestFocus();
                return;
            }

            String strVidMask=textFieldExtVidMask.getText();
            if (strVidMask.length()==0){
                textFieldExtVidMask.requestFocus();
                return;

            }
            int intVidMask=0;
            try{
                String toHex="0x"+strVidMask;
                Integer ret= Integer.decode(toHex);
                intVidMask= ret;
                if (intVidMask<0 || intVidMask>MAX_VID_MASK){
                    textFieldExtVidMask.requestFocus();
                    return;
                }
            } catch(NumberFormatException e){
                textFieldExtVidMask.requestFocus();
                return;
            }
        }

        // Every other rule on the selected port is passed on, and each call may move focus again.
        // The last rule that triggers a request decides where focus ends up.
        IRule []existingRules=model.getAllRule();

        for (int i=0; i<existingRules.length;i++){
            if (existingRules[i].getPort().equalsIgnoreCase(comboPort.getSelectedItem().toString())){
                if (!existingRules[i].getRuleId().equalsIgnoreCase(comboRuleId.getSelectedItem().toString())){
                    focousBetweeenRules(existingRules[i]);
                }
            }
        }
    }

    /**
     * Moves focus for one existing rule. The VID any-check box gets focus whenever either rule
     * uses ANY for VID. The same ANY tests then run for COS. Only when neither rule uses ANY in
     * either dimension do the mask comparisons pick the VID field or the COS combo.
     */
    private void focousBetweeenRules(IRule oldRule){
        if (checkBoxExtVidAny.isSelected()){
            if (!oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                checkBoxExtVidAny.requestFocus();
                return;

            }
            if (oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                checkBoxExtVidAny.requestFocus();
                return;
            }
        } else {
            if (oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                checkBoxExtVidAny.requestFocus();
                return;
            }
        }


        if (checkBoxExtCosAny.isSelected()){
            if (!oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                checkBoxExtCosAny.requestFocus();
                return;
            }
            if (oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                checkBoxExtCosAny.requestFocus();
                return;
            }
        } else {
            if (oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                checkBoxExtCosAny.requestFocus();
                return;
            }
        }

        String strVidMask="",oldVidMask="";
        String strCosMask, oldCosMask;
        int intNone,intOldVidMask,intNewVidMask, intTempVidMask,
                intOldCosMask,intNewCosMask,intCosNone,intTempCosMask;

        if (checkBoxExtVidAny.isSelected()){
            strVidMask="000";
        } else {
            strVidMask=textFieldExtVidMask.getText();
        }

        oldVidMask=oldRule.getExtVidMask();

        // Same hexadecimal mask parsing as validateBetweenRules. The new mask text has already
        // passed the checks in setFocusOnErrorField.
        if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            intOldVidMask=Integer.parseInt(oldVidMask.trim(),16);
            intNewVidMask=Integer.parseInt(strVidMask.trim(),16);
            intNone=Integer.parseInt("000".trim(),16);
            if ((intTempVidMask=intOldVidMask&intNewVidMask)!=intNone){
                String strVid=textFieldExtVid.getText();
                String  oldVid=oldRule.getExtVid();

                if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())){
                    if (!checkBoxExtVidAny.isSelected()){
                        int intOldVid=Integer.parseInt(oldVid.trim());
                        int intNewVid=Integer.parseInt(strVid.trim());
                        // Same common-bit comparison as validateBetweenRules. A collision sends
                        // focus to the VID field and ends the method before COS is examined.
                        if ((intTempVidMask&intOldVid)==(intTempVidMask&intNewVid)){
                            textFieldExtVid.requestFocus();
                            return;
                        }

                    }
                }
            } else if (oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || strVidMask.equals("000")){
                textFieldExtVid.requestFocus();
                return;
            }
        } else if (oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) || strVidMask.equals("000")){
            textFieldExtVid.requestFocus();
            return;

        }

        if (checkBoxExtCosAny.isSelected()){
            strCosMask="000";
        } else {
            strCosMask=comboExtCosMask.getSelectedItem().toString();
        }

        oldCosMask=oldRule.getExtCosMask();

        if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            intOldCosMask=Integer.parseInt(oldCosMask.trim(),2);
            intNewCosMask=Integer.parseInt(strCosMask.trim(),2);
            intCosNone=Integer.parseInt("000".trim(),2);
            // The byte casts used in validateBetweenRules are absent here. For three-bit masks the
            // AND gives the same result.
            if ((intTempCosMask=intOldCosMask&intNewCosMask)!=intCosNone){
                String strNewCos=comboExtCos.getSelectedItem().toString();
                String  strOldCos=oldRule.getExtCos();

                if (!strOldCos.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())){
                    if (!checkBoxExtCosAny.isSelected()){
                        int intOldCos=Integer.parseInt(strOldCos.trim());
                        int intNewCos=Integer.parseInt(strNewCos.trim());
                        // A COS collision under the common mask bits moves focus to the COS combo
                        // rather than the any-COS box.
                        if ((intTempCosMask&intOldCos)==(intTempCosMask&intNewCos)){
                            comboExtCos.requestFocus();
                            return;
                        }
                    }
                }
            } else if (oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) && strCosMask.equals("000")){
                comboExtCos.requestFocus();
                return;
            }
        } else if (oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()) && strCosMask.equals("000")){
            comboExtCos.requestFocus();
            return;
        }
    }

    /**
     * Copies the user input to the model and performs the edit on the NE.
     * @return true if the edit succeeded, false otherwise.
     * @see DialogModel
     */
    @Override
    public boolean performEdit(){
        RuleConfigDialogModel model=(RuleConfigDialogModel)this.model;

        // Every widget value is copied into the model before model.performEdit runs, so
        // comboRuleId, comboPort and, when enabled, the COS combos must have selections.
        model.setRuleId(comboRuleId.getSelectedItem().toString());
        // The service is copied only when the combo has items. With an empty service list the
        // model's service id is left as it was.
        if (comboServiceId.getItemCount()>0){
            model.setServiceId(comboServiceId.getSelectedItem().toString());
        }
        model.setDescription(textFieldDescription.getText());

        // A selected "any" box writes the ANY token together with a NONE mask. getFromModel and
        // the conflict checks test for exactly these tokens.
        if (checkBoxExtCosAny.isSelected()){
            model.setExtCos(AIDPrefix.ANY.toString());
            model.setExtCosMask(AIDPrefix.NONE.toString());
        } else {
            model.setExtCos(comboExtCos.getSelectedItem().toString());
            model.setExtCosMask(comboExtCosMask.getSelectedItem().toString());
        }

        if (checkBoxExtVidAny.isSelected()){
            model.setExtVid(AIDPrefix.ANY.toString());
            model.setExtVidMask(AIDPrefix.NONE.toString());
        } else {
            // The VID and mask texts are stored as typed, for example "0F0", with no conversion.
            // The conflict checks later parse them as decimal VID and hexadecimal mask.
            model.setExtVid(textFieldExtVid.getText());
            model.setExtVidMask(textFieldExtVidMask.getText());
        }

        model.setPort(comboPort.getSelectedItem().toString());

        // The model is told the mode again, as getFromModel also does, so it is set even if the
        // model was replaced in between.
        model.setIsEdit(isEdit);

        try {
            return model.performEdit();
        } catch (TL1ErrorException e) {
            MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
            return false;
        }
    }

    /**
     * Set the model object for this content.
     * @param model The model object.
     */
    @Override
    public void setModelObject(DialogModel model){

        super.setModelObject(model);

    }

    /**
     * Empties all five combos and refills them. getFromModel calls this before restoring any
     * selection, so those selections can only match items added here.
     */
    private void initComboProfileId(RuleConfigDialogModel model){

        comboRuleId.removeAllItems();
        comboExtCosMask.removeAllItems();
        comboServiceId.removeAllItems();
        comboExtCos.removeAllItems();
        comboPort.removeAllItems();

        // In edit mode the rule-id combo holds just the rule being edited, and getFromModel then
        // disables it.
        if (isEdit){
            comboRuleId.addItem(model.getRuleId());
        } else {

            String strRuleId="";
            int maxRule=model.getMaxRule();
            // Add mode offers RULE-1 through RULE-maxRule, minus ids already on the NE. Example:
            // with maxRule 4 and RULE-2 in use, the list is RULE-1, RULE-3, RULE-4. A maxRule of 0
            // or less leaves the combo empty.
            for (int i=1; i<=maxRule;i++){
                comboRuleId.addItem("RULE-"+i);
            }

            // remove the rule ids that are already in use
            IRule[] allRules=model.getAllRule();
            for (int i=1; i<=maxRule;i++){
                for (int j=0; j<allRules.length; j++){
                    strRuleId="RULE-"+i;
                    // Ids are compared without regard to case, so an existing "rule-2" also
                    // removes "RULE-2".
                    if (allRules[j].getRuleId().equalsIgnoreCase(strRuleId)){
                        comboRuleId.removeItem(strRuleId);
                    }
                }
            }
        }

        //comboServiceId
        IAgentEntity[] allServices= model.getServiceSet().getEntities();
        // With no services the combo stays empty and disabled, and hasInputErrors then reports the
        // missing service.
        if (allServices.length==0){
            comboServiceId.setEnabled(false);
        } else {
            comboServiceId.setEnabled(true);
        }
        for (int i=0; i<allServices.length;i++){
            // The cast assumes every entity in the service set is an IService; any other entity
            // type raises ClassCastException.
            comboServiceId.addItem(((IService)allServices[i]).getServiceId());
        }

        // COS values 0 to 7 are added as decimal strings. This is the form that setSelectedItem
        // matches against the stored COS and that the conflict checks parse with Integer.parseInt.
        for (int i=0; i<8;i++){
            comboExtCos.addItem(Integer.toString(i));
        }

        // A NONE port entry is offered, and placed first, only for the two product variants tested
        // here.
        if(model.getMetaLightNE().getProductSupport().isModel640()||model.getMetaLightNE().getProductSupport().isModel658SameAs640()){
            comboPort.addItem(AIDPrefix.NONE.toString());
        }

        // At most ten Ethernet ports are listed, numbered from 1. An NE with 12 ports stops at
        // Eth(10); one with 0 ports adds none.
        for (int i=0; i<10 && i<model.getMetaLightNE().getEthPortCount();i++){
            comboPort.addItem(CEthAid.Eth(i+1).toString());
        }

        // Seven masks are listed and none of them is all-zero. An empty COS mask is expressed only
        // through the any-COS box, which stores NONE.
        comboExtCosMask.addItem(CosMask.CosMask_001);
        comboExtCosMask.addItem(CosMask.CosMask_010);
        comboExtCosMask.addItem(CosMask.CosMask_011);
        comboExtCosMask.addItem(CosMask.CosMask_100);
        comboExtCosMask.addItem(CosMask.CosMask_101);
        comboExtCosMask.addItem(CosMask.CosMask_110);
        comboExtCosMask.addItem(CosMask.CosMask_111);
    }


    /**
     * set the support object for this dialog. This dialog needs no version specific features.
     * @param support The MLSupport object that represent the version of the connect NE.
     * @see MLSupport
     */
    @Override
    public void setVersionSupport(MLSupport support) {}

    /**
     * return the model class for this content.
     * @return the class of the actual model.
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return RuleConfigDialogModel.class;
    }

    /**
     * @return if edit should be skipped when no changes in user input was detected
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        // Returning false means the edit is performed even when the user changed nothing in the
        // form.
        return false;
    }

    /**
     * Sets the fields from the model object.
     */
    @Override
    public void getFromModel() {

        RuleConfigDialogModel model=(RuleConfigDialogModel)this.model;

        // The mode is passed to the model first, then every combo is cleared and refilled, so each
        // call rebuilds the form from scratch.
        model.setIsEdit(isEdit);
        initComboProfileId(model);
        if (isEdit){
            // Editing locks the rule id. comboPort stays enabled and is preselected with the
            // stored port, so the port can still be changed.
            comboRuleId.setEnabled(false);
            comboPort.setSelectedItem(model.getPort());

            if (model.getDescription()!=null){
                textFieldDescription.setText(model.getDescription());
            }

            // A stored NONE mask empties and disables the mask field, matching how performEdit
            // stores an ANY VID.
            if (model.getExtVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString())){
                textFieldExtVidMask.setEnabled(false);
                textFieldExtVidMask.setText("");
                labelExtVidMask.setEnabled(false);
            } else {
                textFieldExtVidMask.setEnabled(true);
                labelExtVidMask.setEnabled(true);
                textFieldExtVidMask.setText(model.getExtVidMask());

            }

            // A stored ANY VID selects the any-VID box and disables the VID field. Otherwise the
            // stored text is shown unchanged.
            if (model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                textFieldExtVid.setText("");
                textFieldExtVid.setEnabled(false);
                checkBoxExtVidAny.setSelected(true);
                labelExtVid.setEnabled(false);

            } else {
                textFieldExtVid.setEnabled(true);
                labelExtVid.setEnabled(true);
                checkBoxExtVidAny.setSelected(false);
                textFieldExtVid.setText(model.getExtVid());
            }

            // The stored bits-mask string is converted to a CosMask constant because the combo
            // holds CosMask objects and setSelectedItem compares items by equality.
            if (model.getExtCosBitsMask().equalsIgnoreCase(AIDPrefix.NONE.toString())){
                comboExtCosMask.setEnabled(false);
                labelExtCosMask.setEnabled(false);
            } else {
                comboExtCosMask.setEnabled(true);
                labelExtCosMask.setEnabled(true);
                comboExtCosMask.setSelectedItem(
                        ParseUtil.valueOfTl1Enum(CosMask.class, model.getExtCosBitsMask()));
            }

            if (model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
                comboExtCos.setEnabled(false);
                checkBoxExtCosAny.setSelected(true);
                labelExtCos.setEnabled(false);
            } else {
                comboExtCos.setEnabled(true);
                labelExtCos.setEnabled(true);
                checkBoxExtCosAny.setSelected(false);
                // The selection only matches when the stored COS equals one of the "0" to "7"
                // strings added in initComboProfileId.
                comboExtCos.setSelectedItem(model.getExtCos());
            }

            comboRuleId.setSelectedItem(model.getRuleId());
            if (comboServiceId.getItemCount()>0){
                comboServiceId.setSelectedItem(model.getServiceId());
            }
        } else {
            // In add mode the widget states follow the any boxes. jbInit selects both boxes, so on
            // first display the VID and COS inputs start disabled.
            comboRuleId.setEnabled(true);

            if (checkBoxExtVidAny.isSelected()){
                textFieldExtVid.setEnabled(false);
                textFieldExtVidMask.setEnabled(false);
                labelExtVidMask.setEnabled(false);
                labelExtVid.setEnabled(false);
            } else {
                textFieldExtVid.setEnabled(true);
                textFieldExtVidMask.setEnabled(true);
                labelExtVidMask.setEnabled(true);
                labelExtVid.setEnabled(true);
            }

            if (checkBoxExtCosAny.isSelected()){
                comboExtCos.setEnabled(false);
                comboExtCosMask.setEnabled(false);
                labelExtCos.setEnabled(false);
                labelExtCosMask.setEnabled(false);
            } else {
                comboExtCos.setEnabled(true);
                // When COS entry is enabled, the first COS value and the first mask are
                // preselected so that performEdit always finds a selection to copy.
                comboExtCos.setSelectedIndex(0);
                comboExtCosMask.setEnabled(true);
                comboExtCosMask.setSelectedIndex(0);
                labelExtCos.setEnabled(true);
                labelExtCosMask.setEnabled(true);
            }

            if (comboServiceId.getItemCount()>0){
                comboServiceId.setEnabled(true);
            } else {
                comboServiceId.setEnabled(false);
            }

            comboPort.setEnabled(true);
        }
    }

    /**
     * Creates the fixed labels, sets both any boxes to selected, attaches their listeners, and
     * places the rows in a two-column grid: rule id, port, description, any-COS, COS, COS mask,
     * any-VID, VID, VID mask, service.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel labelRuleId = new DialogBoldLabel();
        DialogBoldLabel labelPort = new DialogBoldLabel();
        DialogBoldLabel labelServiceId = new DialogBoldLabel();
        DialogBoldLabel labelBinary = new DialogBoldLabel();
        DialogBoldLabel labelDescription = new DialogBoldLabel();

        this.setLayout(gridBagLayout1);
        this.setPreferredSize(new Dimension(340, 280));
        labelRuleId.setText(GlobalResources.getLocalString("RuleConfigDialogContent.RuleId"));
        labelServiceId.setText(GlobalResources.getLocalString("RuleConfigDialogContent.ServiceId"));
        labelExtCos.setText(GlobalResources.getLocalString("RuleConfigDialogContent.Cos"));
        labelExtVidMask.setText(GlobalResources.getLocalString("RuleConfigDialogContent.VidBitsMask"));
        labelExtCosMask.setText(GlobalResources.getLocalString("RuleConfigDialogContent.CosBitsMask"));
        labelExtVid.setText(GlobalResources.getLocalString("RuleConfigDialogContent.Vid"));
        labelPort.setText(GlobalResources.getLocalString("RuleConfigDialogContent.Port"));
        labelBinary.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Binary"));
        labelDescription.setText(GlobalResources.getLocalString("RuleConfigDialogContent.Description"));

        textFieldDescription.setColumns(MAX_DESCRIPTION_LENGTH);
        textFieldDescription.setMinimumSize(new Dimension(140, 21));
        textFieldExtVid.setMinimumSize(new Dimension(70, 21));
        comboServiceId.setMinimumSize(new Dimension(90, 21));
        textFieldExtVid.setColumns(4);
        textFieldExtVidMask.setColumns(3);
        // The VID widgets and the COS labels start disabled to match the any boxes, which are
        // selected just below.
        textFieldExtVid.setEnabled(false);
        textFieldExtVidMask.setEnabled(false);
        labelExtVidMask.setEnabled(false);
        labelExtVid.setEnabled(false);
        labelExtCos.setEnabled(false);
        labelExtCosMask.setEnabled(false);
        checkBoxExtVidAny.setText(GlobalResources.getLocalString("RuleConfigDialogContent.AnyVid"));
        // The box is selected before its listener is attached, so the handler does not run during
        // construction.
        checkBoxExtVidAny.setSelected(Boolean.TRUE);
        checkBoxExtVidAny.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                checkBoxVidAnyItemStateChanged(evt);
            }
        });
        checkBoxExtCosAny.setText(GlobalResources.getLocalString("RuleConfigDialogContent.AnyCos"));
        checkBoxExtCosAny.setSelected(Boolean.TRUE);
        checkBoxExtCosAny.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                checkBoxExtCosAnyItemStateChanged(evt);
            }
        });
        comboExtCos.setMinimumSize(new Dimension(70, 21));
        comboExtCosMask.setMinimumSize(new Dimension(70, 21));
        comboPort.setMinimumSize(new Dimension(70, 21));
        comboRuleId.setMinimumSize(new Dimension(80, 21));

        textFieldExtVidMask.setMinimumSize(new Dimension(70, 21));
        textFieldExtVid.setMinimumSize(new Dimension(70, 21));
        labelBinary.setMinimumSize(new Dimension(30, 21));

        // rowLocation is incremented before each row after the first, which places the rows at 0
        // through 9. Inserting a widget means adding one more increment at the right place.
        int rowLocation=0;
        this.add(labelRuleId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(comboRuleId, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));

        ++rowLocation;
        this.add(labelPort, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        this.add(comboPort, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        ++rowLocation;
        this.add(labelDescription, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        // The description spans two columns and fills horizontally, while its column count keeps
        // it wide enough for MAX_DESCRIPTION_LENGTH characters.
        this.add(textFieldDescription, new GridBagConstraints(1, rowLocation, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));

        ++rowLocation;
        this.add(checkBoxExtCosAny, new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        ++rowLocation;
        this.add(labelExtCos, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(comboExtCos, new GridBagConstraints(1, rowLocation, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        ++rowLocation;
        this.add(labelExtCosMask, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(comboExtCosMask, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

        ++rowLocation;
        this.add(checkBoxExtVidAny, new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        ++rowLocation;
        this.add(labelExtVid, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(textFieldExtVid, new GridBagConstraints(1, rowLocation, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));

        ++rowLocation;
        this.add(labelExtVidMask, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        this.add(textFieldExtVidMask, new GridBagConstraints(1, rowLocation, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));

        ++rowLocation;
        this.add(labelServiceId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        this.add(comboServiceId, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
    }

    /**
     * Get the title String for this dialog (according to desired type);
     * @return the title
     */
    @Override
    public String getTitle(){
        // The model's rule id is the only format argument, so the localized format can refer to it
        // as {0}.
        RuleConfigDialogModel model=(RuleConfigDialogModel)this.model;
        Object [] newTitle={
            model.getRuleId()
        };
        return MessageFormat.format(getTitleFormat(), newTitle);

    }

    /**
     * compute the title format string that will be passed as source string for {@link MessageFormat} to build the
     * title.
     * @return The format for the message to use
     */
    @Override
    public String getTitleFormat(){
        // Add and edit use different localized formats; both receive the same single argument from
        // getTitle.
        if (!isEdit){
            return GlobalResources.getLocalString("RuleConfigDialogContentAdd.TitleFormat");

        } else {
            return GlobalResources.getLocalString("RuleConfigDialogContentEdit.TitleFormat");
        }
    }


    /**
     * Runs on every state change of the any-VID box. The mask and VID fields are enabled exactly
     * when the box is cleared. In add mode both are emptied; in edit mode they are refilled from
     * the model unless it holds ANY or NONE, so clearing the box while editing an ANY rule shows
     * empty fields.
     */
    void checkBoxVidAnyItemStateChanged(ItemEvent evt)  {
        RuleConfigDialogModel model=(RuleConfigDialogModel)this.model;

        textFieldExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());
        labelExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());
        if (!isEdit){
            textFieldExtVidMask.setText("");
        } else {
            // Each null check falls back to "", so a model without a rule, or with a missing mask,
            // gives an empty field rather than an exception.
            textFieldExtVidMask.setText(
                    model.getRule()!=null?
                            (model.getExtVidMask()!=null && !model.getExtVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString())?
                                    model.getExtVidMask():""):"");
        }

        textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
        labelExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
        if (!isEdit){
            textFieldExtVid.setText("");
            textFieldExtVid.setText("");
        } else {
            textFieldExtVid.setText(
                    model.getRule()!=null?
                            (model.getExtVid()!=null && !model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())?
                                    model.getExtVid():""):"");

            textFieldExtVidMask.setText(
                    model.getRule()!=null?
                            (model.getExtVidMask()!=null && !model.getExtVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString())?
                                    model.getExtVidMask():""):"");
        }

        // Focus moves to the VID field only when that field was just enabled, which means the box
        // was cleared.
        if (textFieldExtVid.isEnabled()) {
            textFieldExtVid.requestFocus();
        }
    }

    /**
     * Enables the COS combo, the mask combo and both labels exactly when the any-COS box is
     * cleared. In edit mode the stored COS and mask are selected again, so toggling the box back
     * shows them. In add mode the combos keep their current selection.
     */
    void checkBoxExtCosAnyItemStateChanged(ItemEvent evt)  {
        RuleConfigDialogModel model=(RuleConfigDialogModel)this.model;

        labelExtCos.setEnabled(!checkBoxExtCosAny.isSelected());
        labelExtCosMask.setEnabled(!checkBoxExtCosAny.isSelected());
        comboExtCosMask.setEnabled(!checkBoxExtCosAny.isSelected());
        // The first restore is keyed on a stored mask other than NONE; the second, below, on a
        // stored COS other than ANY. Both select the same pair of values.
        if (model.getRule()!=null && isEdit &&
                !model.getExtCosBitsMask().equalsIgnoreCase(AIDPrefix.NONE.toString())){
            comboExtCosMask.setSelectedItem(
                    ParseUtil.valueOfTl1Enum(CosMask.class, model.getExtCosBitsMask()));
            comboExtCos.setSelectedItem(model.getExtCos());
        }

        comboExtCos.setEnabled(!checkBoxExtCosAny.isSelected());
        if (model.getRule()!=null && isEdit &&
                !model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())){
            comboExtCos.setSelectedItem(model.getExtCos());
            comboExtCosMask.setSelectedItem(
                    ParseUtil.valueOfTl1Enum(CosMask.class, model.getExtCosBitsMask()));
        }
    }

    /**
     * Returns the tl1 commands that are required to commit the data of this dialog to the NE.
     * @return the array of tl1 commands.
     */
    @Override
    public String [] getTl1OperationConmmands(){
        // Delegates to the static getTl1Command, which gives the same list without needing an
        // instance.
        return getTl1Command();
    }

    /**
     * Returns the tl1 commands that are required to commit the data of this dialog to the NE.
     * @return the array of ED and ENT tl1 commands.
     */
    public static String [] getTl1Command(){
        // ED comes first and ENT second. The same two RULE commands are returned whether the
        // dialog adds or edits.
        String [] retec={
            Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.RULE),
            Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.RULE)};
        return retec;
    }


}
