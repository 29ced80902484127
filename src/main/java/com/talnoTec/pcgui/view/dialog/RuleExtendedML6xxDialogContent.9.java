package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

public class RuleExtendedML6xxDialogContent extends DialogContent {
    private final EnumerationRadioButton radioButtonByL2 = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonByL3 = new EnumerationRadioButton();

    private final DialogTextField textFieldDescription = new DialogTextField();
    private final DialogPlainLabel labelPort = new DialogPlainLabel();
    private final DialogComboBox comboPort = new DialogComboBox();
    private final DialogComboBox comboServiceId = new DialogComboBox();
    private final DialogComboBox comboL2Template = new DialogComboBox();
    private final DialogComboBox comboL3Template = new DialogComboBox();
    private final DialogComboBox comboEncaptemplate = new DialogComboBox();
    private final DialogComboBox comboPassToMeter = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboMarking = new DialogComboBox();

    private final DialogPlainLabel labelExtCos = new DialogPlainLabel();
    private final DialogComboBox comboExtCos = new DialogComboBox();
    private final DialogPlainLabel labelExtCosBitsMask = new DialogPlainLabel();
    private final DialogComboBox comboExtCosMask = new DialogComboBox();
    private final DialogPlainLabel labelExtVidBitsMask = new DialogPlainLabel();
    private final DialogPlainLabel labelExtVid = new DialogPlainLabel();
    private final DialogComboBox comboExtVid = new DialogComboBox();
    private final DialogComboBox comboExtVidMask = new DialogComboBox();
    private final DialogPlainLabel labelExtTagType = new DialogPlainLabel();
    private final DialogTextField textFieldExtTagType = new DialogTextField();
    private final MultiValueCheckBox checkBoxExtTagTypeAny = new MultiValueCheckBox();

    private final DialogPlainLabel labelIntCos = new DialogPlainLabel();
    private final DialogComboBox comboIntCos = new DialogComboBox();
    private final DialogPlainLabel labelIntCosMask = new DialogPlainLabel();
    private final DialogComboBox comboIntCosMask = new DialogComboBox();
    private final DialogPlainLabel labelIntVidMask = new DialogPlainLabel();
    private final DialogComboBox comboIntVidMask = new DialogComboBox();
    private final DialogPlainLabel labelIntVid = new DialogPlainLabel();
    private final DialogTextField textFieldIntVid = new DialogTextField();
    private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();
    private final DialogPlainLabel labelIntTagType = new DialogPlainLabel();
    private final MultiValueCheckBox checkBoxIntTagTypeAny = new MultiValueCheckBox();
    private final DialogTextField textFieldIntTagType = new DialogTextField();

    private final DialogPlainLabel labelDestMac = new DialogPlainLabel();
    private final DialogTextField textFieldDestMac = new DialogTextField();
    private final DialogPlainLabel labelDestMacMask = new DialogPlainLabel();
    private final DialogTextField textFieldDestMacMask = new DialogTextField();

    private final DialogPlainLabel labelSrcMac = new DialogPlainLabel();
    private final DialogTextField textFieldSrcMac = new DialogTextField();
    private final DialogPlainLabel labelSrcMacMask = new DialogPlainLabel();
    private final DialogTextField textFieldSrcMacMask = new DialogTextField();

    private final DialogPlainLabel labelIpTos = new DialogPlainLabel();
    private final DialogComboBox comboIpTos = new DialogComboBox();
    private final DialogPlainLabel labelIpTosMask = new DialogPlainLabel();
    private final DialogComboBox comboIpTosMask = new DialogComboBox();

    private final DialogPlainLabel labelIpDest = new DialogPlainLabel();
    private final DialogTextField textFieldIpDest = new DialogTextField();
    private final DialogPlainLabel labelIpDestMask = new DialogPlainLabel();
    private final DialogTextField textFieldIpDestMask = new DialogTextField();

    private final DialogPlainLabel labelIpSrc = new DialogPlainLabel();
    private final DialogTextField textFieldIpSrc = new DialogTextField();
    private final DialogPlainLabel labelIpSrcMask = new DialogPlainLabel();
    private final DialogTextField textFieldIpSrcMask = new DialogTextField();

    private final DialogPlainLabel labelTransport = new DialogPlainLabel();
    private final DialogComboBox comboTransport = new DialogComboBox();
    private final DialogPlainLabel noteTransport = new DialogPlainLabel();
    private final DialogComboBox comboTransportMask = new DialogComboBox();

    private final DialogPlainLabel labelProtDest = new DialogPlainLabel();
    private final DialogComboBox comboProtDest = new DialogComboBox();

    private final DialogPlainLabel labelECId = new DialogPlainLabel();
    private final DialogComboBox comboECId = new DialogComboBox();

    private final DialogRadioButton rbNoModificationVlan = new DialogRadioButton();
    private final DialogRadioButton rbOverwriteExt = new DialogRadioButton();
    private final DialogRadioButton rbOverwriteExtAndInt = new DialogRadioButton();
    
    /**
     * Configures the dialog for a single-tag template. The external tag fields are enabled. The
     * interior tag fields are disabled and cleared, so a value left over from a double-tag
     * template is not kept.
     */
    private void setSingleTagTemplateComponents(DialogPlainLabel labelExtVidHex) {
        initComboExtVIDItem();
        initComboExtVidMaskItem();
        labelExtCos.setEnabled(true);
        comboExtCos.setEnabled(true);
        comboExtCosMask.setEnabled(true);
        labelExtCosBitsMask.setEnabled(true);
        labelExtVidBitsMask.setEnabled(true);
        labelExtVid.setEnabled(true);
        comboExtVid.setEnabled(true);
        comboExtVidMask.setEnabled(true);
        labelExtVidHex.setEnabled(true);
        labelExtTagType.setEnabled(true);
        // The external tag type text field is editable only while "any" is not checked.
        textFieldExtTagType.setEnabled(!checkBoxExtTagTypeAny.isSelected());
        checkBoxExtTagTypeAny.setEnabled(true);
        
        labelIntCos.setEnabled(false);
        comboIntCos.setEnabled(false);
        comboIntCos.setSelectedIndex(0);
        labelIntCosMask.setEnabled(false);
        comboIntCosMask.setEnabled(false);
        labelIntVidMask.setEnabled(false);
        comboIntVidMask.setEnabled(false);
        labelIntVid.setEnabled(false);
        textFieldIntVid.setEnabled(false);
        textFieldIntVid.setText("");
        checkBoxIntVidAny.setEnabled(false);
        // The interior VID mask list is emptied. The double-tag setup does not refill it, so a
        // later double-tag switch shows no interior mask choices unless they are added elsewhere.
        comboIntVidMask.removeAllItems();
        labelIntTagType.setEnabled(false);
        textFieldIntTagType.setEnabled(false);
        textFieldIntTagType.setText("");
        checkBoxIntTagTypeAny.setEnabled(false);
        labelDestMac.setEnabled(true);
        textFieldDestMac.setEnabled(true);
        labelDestMacMask.setEnabled(true);
        textFieldDestMacMask.setEnabled(true);
        
        labelSrcMac.setEnabled(true);
        textFieldSrcMac.setEnabled(true);
        labelSrcMacMask.setEnabled(true);
        textFieldSrcMacMask.setEnabled(true);
        
        labelECId.setEnabled(false);
        comboECId.setEnabled(false);
        comboMarking.setEnabled(true); 
        
        rbNoModificationVlan.setEnabled(true);
        rbOverwriteExt.setEnabled(true);
        rbOverwriteExtAndInt.setEnabled(true);
    }
    
    /**
     * Configures the dialog for a double-tag template. Both the external and interior tag fields
     * are enabled, and the interior VID field is editable only while its "any" box is unchecked.
     */
    private void setDoubleTagTemplateComponents(DialogPlainLabel labelExtVidHex) {
        initComboExtVIDItem();
        initComboExtVidMaskItem();
        labelExtCos.setEnabled(true);
        comboExtCos.setEnabled(true);
        labelExtCosBitsMask.setEnabled(true);
        comboExtCosMask.setEnabled(true);
        labelExtVidBitsMask.setEnabled(true);
        labelExtVid.setEnabled(true);
        comboExtVid.setEnabled(true);
        comboExtVidMask.setEnabled(true);
        labelExtVidHex.setEnabled(true);
        labelExtTagType.setEnabled(true);
        textFieldExtTagType.setEnabled(!checkBoxExtTagTypeAny.isSelected());
        checkBoxExtTagTypeAny.setEnabled(true);
        labelIntCos.setEnabled(true);
        comboIntCos.setEnabled(true);
        labelIntCosMask.setEnabled(true);
        comboIntCosMask.setEnabled(true);
        labelIntVidMask.setEnabled(true);
        labelIntVid.setEnabled(true);
        textFieldIntVid.setEnabled(!checkBoxIntVidAny.isSelected());
        comboIntVidMask.setEnabled(true);
        checkBoxIntVidAny.setEnabled(true);
        labelIntTagType.setEnabled(true);
        // The interior tag type text field is left in whatever enabled state it had before; only
        // its "any" check box is enabled here.
        checkBoxIntTagTypeAny.setEnabled(true);
        
        labelDestMac.setEnabled(true);
        textFieldDestMac.setEnabled(true);
        labelDestMacMask.setEnabled(true);
        textFieldDestMacMask.setEnabled(true);
        
        labelSrcMac.setEnabled(true);
        textFieldSrcMac.setEnabled(true);
        labelSrcMacMask.setEnabled(true);
        textFieldSrcMacMask.setEnabled(true);
        
        // COS_TO_COS marking is only meaningful with two tags. It is added once, because indexOf
        // returns -1 only when the item is missing, and it is not removed by the other template
        // setups.
        if(comboMarking.indexOf(Marking.COS_TO_COS)==-1){
            comboMarking.addItem(Marking.COS_TO_COS);
        }
        labelECId.setEnabled(false);
        comboECId.setEnabled(false);
        comboMarking.setEnabled(true); 
        // model may be null or of a different subtype at runtime. The null check guards only the
        // tag type test below; a non-null model of another type fails at this cast.
        RuleML6xxDialogModel myModel = (RuleML6xxDialogModel) model;
        // An empty or "any" interior tag type selects the "any" check box
        if(myModel != null && (myModel.getIntTagType() == null
                || myModel.getIntTagType().length()==0 || AIDPrefix.ANY.toString().equals(myModel.getIntTagType().toString()))){
            checkBoxIntTagTypeAny.setSelected(true);
        }

        rbNoModificationVlan.setEnabled(true);
        rbOverwriteExt.setEnabled(true);
        rbOverwriteExtAndInt.setEnabled(true);
    }
    
    /**
     * Configures the dialog for a CES/OPSN template. Every layer-2 and layer-3 match field is
     * forced to a fixed value and then disabled, so the user can only edit the description,
     * service id, marking and pass-to-meter. The later disable block repeats many earlier calls;
     * the final enabled state is whatever the last call sets.
     */
    private void setCesOpsnTemplateComponent(DialogPlainLabel labelExtVidHex) {
        if(model!=null){
            // On TL1 7.0 and later the layer-2 template cannot be changed here. On older versions,
            // or with no model, it follows the advanced-mode flag.
            if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()){
                comboL2Template.setEnabled(false);
            }else{
                comboL2Template.setEnabled(isAdvance);
            }
        }else{
            comboL2Template.setEnabled(isAdvance);
        }
        
        comboL3Template.setSelectedItem(L3Template.IPV4);
        comboEncaptemplate.setSelectedItem(EncapTemplate.NONE);
        comboMarking.setEnabled(true); 

        comboPassToMeter.setEnabled(true); 
        comboServiceId.setEnabled(true);
        textFieldDescription.setEnabled(true);
        labelDestMac.setEnabled(false);
        textFieldDestMac.setEnabled(false);
        labelDestMacMask.setEnabled(false);
        textFieldDestMacMask.setEnabled(false);
        labelSrcMac.setEnabled(false);
        textFieldSrcMac.setEnabled(false);
        labelSrcMacMask.setEnabled(false);
        textFieldSrcMacMask.setEnabled(false);
        
        labelExtCos.setEnabled(false);
        comboExtCos.setEnabled(false);
        // With PWE support the existing external CoS, TOS and their masks are kept from the model,
        // though their controls end up disabled. Without PWE support they are all reset to the
        // "any" value.
        if(model.isSupported(SupportItem.PWE)){
            comboExtCos.setSelectedItem(((RuleML6xxDialogModel)model).getExtCos());
            comboExtCosMask.setSelectedItem(((RuleML6xxDialogModel)model).getExtCosMask());
            comboIpTos.setSelectedItem(((RuleML6xxDialogModel)model).getIpTos());
            comboIpTosMask.setSelectedItem(((RuleML6xxDialogModel)model).getIpTosMask());
        }else{
            comboExtCos.setSelectedItem(AIDPrefix.ANY.toString());
            comboExtCosMask.setSelectedItem(AIDPrefix.ANY.toString());
            comboIpTos.setSelectedItem(AIDPrefix.ANY.toString());
            comboIpTosMask.setSelectedItem(AIDPrefix.ANY.toString());
        }
        labelExtCosBitsMask.setEnabled(false);
        comboExtCosMask.setEnabled(false);
        labelExtVidBitsMask.setEnabled(false);
        labelExtVid.setEnabled(false);
        comboExtVid.setEnabled(false);
        comboExtVidMask.setEnabled(false);
        comboExtVid.setSelectedItem(AIDPrefix.ANY.toString());
        comboExtVidMask.setSelectedItem(AIDPrefix.NONE.toString());
        labelExtVidHex.setEnabled(false);
        labelExtTagType.setEnabled(true);
        labelECId.setEnabled(false);
        comboECId.setEnabled(false);
        
        // The external tag type is always shown as "any" and locked. The text field is disabled by
        // reading the check box just set, so this selection must come before the setEnabled call
        // below.
        checkBoxExtTagTypeAny.setSelected(true);
        checkBoxExtTagTypeAny.setEnabled(false);
        textFieldExtTagType.setEnabled(!checkBoxExtTagTypeAny.isSelected());
        if(model != null)
        {
            // With a model, the bridge tag type is shown as the external tag type even though it
            // cannot be edited.
            textFieldExtTagType.setText(((RuleML6xxDialogModel)model).getBridgeTagType());
        }else{
            textFieldExtTagType.setText("");
        }
        // Cleared here and set to "any" again further down. The value that finally applies is the
        // later one.
        checkBoxIntTagTypeAny.setSelected(false);

        radioButtonByL2.setEnabled(false);
        radioButtonByL3.setEnabled(false);
        comboIntCos.setEnabled(false);
        comboIntCosMask.setEnabled(false);
        comboIpTos.setEnabled(false);
        comboIpTosMask.setEnabled(false);
        labelIpTosMask.setEnabled(false);
        labelIpTos.setEnabled(false);
        
        labelIntCos.setEnabled(false);
        comboIntCos.setEnabled(false);
        // Selecting index 0 assumes the interior CoS combo already holds at least one item.
        comboIntCos.setSelectedIndex(0);
        labelIntCosMask.setEnabled(false);
        comboIntCosMask.setEnabled(false);
        labelIntVidMask.setEnabled(false);
        comboIntVidMask.setEnabled(false);
        labelIntVid.setEnabled(false);
        textFieldIntVid.setEnabled(false);
        textFieldIntVid.setText("");
        checkBoxIntVidAny.setEnabled(false);
        // Emptying the interior VID mask list means the "any" selection made further down only
        // takes effect if that combo accepts a value it does not list.
        comboIntVidMask.removeAllItems();
        labelIntTagType.setEnabled(false);
        textFieldIntTagType.setEnabled(false);
        checkBoxIntTagTypeAny.setEnabled(false);
        labelECId.setEnabled(false);
        comboECId.setEnabled(false);
        
        comboL3Template.setSelectedItem(L3Template.IPV4);
        comboEncaptemplate.setSelectedItem(EncapTemplate.NONE);

        comboEncaptemplate.setEnabled(false);
        comboL3Template.setEnabled(false);

        labelPort.setEnabled(false);
        // The port is set to the enum constant, not its string form as the other combos use, so
        // the combo's items must match that type.
        comboPort.setSelectedItem(AIDPrefix.ANY);
        comboPort.setEnabled(false);
        
        labelPort.setEnabled(false);

        checkBoxExtTagTypeAny.setSelected(true);
        // This overrides the NONE mask chosen above. The last selection wins, so the external VID
        // mask ends as "any".
        comboExtVidMask.setSelectedItem(AIDPrefix.ANY.toString());
        comboIntCosMask.setSelectedItem(AIDPrefix.ANY.toString());
        comboIntCos.setSelectedItem(AIDPrefix.ANY.toString());
        checkBoxIntTagTypeAny.setSelected(true);
        comboIntVidMask.setSelectedItem(AIDPrefix.ANY.toString());
                
        textFieldIpDestMask.setText("255.255.255.255");
        textFieldIpSrcMask.setText("255.255.255.255");
        // Without PWE support both MAC fields are filled with all-ones (12 hex digits of F) and
        // the transport is reset to "any". With PWE support the current MAC and transport values
        // stay.
        if(!model.isSupported(SupportItem.PWE) ){
            textFieldDestMac.setText("FFFFFFFFFFFF");
            textFieldSrcMac.setText("FFFFFFFFFFFF");
            comboTransport.setSelectedItem(AIDPrefix.ANY.toString());
        }

        // The port masks get an all-ones 16-bit value. addItem runs on every call, so repeated
        // template switches can add the same entry again.
        String temp = "FFFF";
        comboProtDestMask.addItem(temp);
        comboProtDestMask.setSelectedItem(temp);
        comboProtSrcMask.addItem(temp);
        comboProtSrcMask.setSelectedItem(temp);
        comboTransportMask.setSelectedItem(AIDPrefix.ANY.toString());
        
        textFieldIpDestMask.setEnabled(false);
        textFieldIpSrcMask.setEnabled(false);
        comboIpTos.setEnabled(false);
        comboIpTosMask.setEnabled(false);
        textFieldDestMac.setEnabled(false);
        textFieldSrcMac.setEnabled(false);
        
        comboProtDestMask.setEnabled(false);
        comboProtDestMask.setEnabled(false);
        comboProtSrcMask.setEnabled(false);
        comboProtSrcMask.setEnabled(false);
        comboTransport.setEnabled(false);
        comboTransportMask.setEnabled(false);


labelDestMac.setEnabled(false);  
textFieldDestMac.setEnabled(false); 
labelDestMacMask.setEnabled(false); 
textFieldDestMacMask.setEnabled(false);
 
labelSrcMac.setEnabled(false); 
textFieldSrcMac.setEnabled(false);
labelSrcMacMask.setEnabled(false); 
textFieldSrcMacMask.setEnabled(false);  
              

    labelExtCos.setEnabled(false); 
    comboExtCos.setEnabled(false);
    labelExtCosBitsMask.setEnabled(false); 
    comboExtCosMask.setEnabled(false);
    labelExtVidBitsMask.setEnabled(false);
    labelExtVid.setEnabled(false);
    comboExtVid.setEnabled(false); 
    comboExtVidMask.setEnabled(false);
    labelExtVidHex.setEnabled(false);
    radioButtonByL2.setEnabled(false); 
    radioButtonByL3.setEnabled(false);     
    comboExtCosMask.setEnabled(false);   
    comboIpTos.setEnabled(false); 
    comboIpTosMask.setEnabled(false);
     labelIpTosMask.setEnabled(false);
    labelIpTos.setEnabled(false);
        
    labelIntCos.setEnabled(false); 
    comboIntCos.setEnabled(false); 

    labelIpTos.setEnabled(false); 
    comboIpTos.setEnabled(false);
    labelIpTosMask.setEnabled(false); 
    comboIpTosMask.setEnabled(false);
    labelDscpTosNote.setEnabled(false); 

labelIpDest.setEnabled(false); 
textFieldIpDest.setEnabled(false);
labelIpDestMask.setEnabled(false);
textFieldIpDestMask.setEnabled(false);
                
labelIpSrc.setEnabled(false); 
textFieldIpSrc.setEnabled(false);
labelIpSrcMask.setEnabled(false); 
textFieldIpSrcMask.setEnabled(false);
 
noteTransport.setEnabled(false);  
labelTransport.setEnabled(false); 
comboTransport.setEnabled(false);  
labelProtDest.setEnabled(false);
comboProtDest.setEnabled(false);
        
noteProtDest.setEnabled(false); 

labelProtDestMask.setEnabled(false);
comboProtDestMask.setEnabled(false);

labelProtSrc.setEnabled(false); 
comboProtSrc.setEnabled(false);

noteProtSrc.setEnabled(false); 
labelProtSrcMask.setEnabled(false); 
comboProtSrcMask.setEnabled(false); 
    }
}
