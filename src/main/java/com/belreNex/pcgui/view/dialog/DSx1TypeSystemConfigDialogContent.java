/*
 * Lets the user choose the system-wide DS1 line type, offering only the two T1 or the two E1 types
 * to match the model, and optionally apply it to HSL peers. getFromModel selects the model's
 * current type, trims the combo to one family and sets the apply-to-HSL box from the detected CPEs
 * and HSL sites. The three error methods refuse a type or framer change while a DS1 port is
 * enabled, using a framer test when PWE is supported and a plain type comparison otherwise.
 * performEdit writes either the type or its framer to the model, sets the HSL peer flag and list,
 * and runs the edit, turning one known TL1 error into a message dialog.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DSX1TypeSystemConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * <p> Dialog content to set DS1 type and framer.</p>
 */

public class DSx1TypeSystemConfigDialogContent extends DialogContent {

	private final DialogComboBox cb_dsx1Type = new DialogComboBox(DSX1TYPE.class);
    private final DialogBoldLabel l_dsx1Type = new DialogBoldLabel();
    private final DialogNoteLabel labelNote = new DialogNoteLabel();
    /**
     * Not read by any code here.
     */
    private boolean isExist = false;
    /**
     * Cleared at the end of getFromModel.
     */
    private boolean isInit = true;
    private MultiValueCheckBox  cb_applyToHSL= new MultiValueCheckBox();
    private DialogNoteLabel l_applyToHSLNote =new DialogNoteLabel();


    /**
     * Constructor for creating a new dialog.
     *
     * @param newControlDialog
     *        ControlDialog
     */
    public DSx1TypeSystemConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasInputErrors() {

        // With PWE support, the model decides through isFramerChange whether the selection means a
        // framer change. Otherwise any selection other than the current type counts as a change.
        // Either way it is an error only while a DS1 port is enabled.
        DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel)this.model;
        if (model.isSupported(SupportItem.PWE)) {
            if (model.isDSX1PortEnable() && model.isFramerChange((DSX1TYPE)cb_dsx1Type.getSelectedItem())){
                return true;
            }
        }
        else {
            if (model.isDSX1PortEnable() && cb_dsx1Type.getSelectedItem() != model.getDsx1Type()) {
                return true;
            }
        }
        return false;

    }

    public String getInputErrorMessage() {
        DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel)this.model;
        if (model.isSupported(SupportItem.PWE)) {
            if (model.isDSX1PortEnable() && model.isFramerChange((DSX1TYPE)cb_dsx1Type.getSelectedItem())) {
                return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable");
            }
        }
        else {
            if (model.isDSX1PortEnable() && cb_dsx1Type.getSelectedItem() != model.getDsx1Type()) {
                return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable");
            }
        }
        // When neither condition holds, the base class supplies the message.
        return super.getInputErrorMessage();
    }


    public void setFocusOnErrorField() {
        DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel)this.model;
        if (model.isSupported(SupportItem.PWE)) {
            // Under PWE, focus moves to the type combo whenever a DS1 port is enabled, whether or
            // not the framer changes.
            if (model.isDSX1PortEnable()) {
                cb_dsx1Type.requestFocus();
                return;
            }
            else if (model.isDSX1PortEnable() && model.isFramerChange((DSX1TYPE)cb_dsx1Type.getSelectedItem())){
                cb_dsx1Type.requestFocus();
                return;
            }
        }
        else {
            if (model.isDSX1PortEnable() && cb_dsx1Type.getSelectedItem() != model.getDsx1Type()) {
                cb_dsx1Type.requestFocus();
                return;
            }
        }
    }


    public boolean needWarning() {
        return false;
    }


    public String getWarningMessage() {
        return null;
    }

    @Override
    public boolean performEdit() {
        DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel)this.model;

        // Without SYS_STANDARD support, the type itself is written. With it, the type is mapped to
        // a framer/standard pair and only element 1, cast to SSMFramer, is stored.
        if (!model.isSupported(SupportItem.SYS_STANDARD))
            model.setDsx1Type((DSX1TYPE)cb_dsx1Type.getSelectedItem());
        else {
            StringEnumeration[] dSX1TypeFramerStandard = model.getDSX1TypeFramerStandard((DSX1TYPE)cb_dsx1Type.getSelectedItem());
            model.setDsx1Framer((SSMFramer)dSX1TypeFramerStandard[1]);
        }

        // A disabled or hidden box forces the peer flag to false, so a box left checked from
        // jbInit cannot apply the change to peers. The peer list is built only when the box takes
        // part.
        if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
            model.setHSLPeer(cb_applyToHSL.isSelected());
            model.setHSLPeerList( model.getMetaLightNE().createHSLPeerList());
        }else{
            model.setHSLPeer(false);
        }
        try {
            model.performEdit();
        }
        catch ( TL1ErrorException e){
            // Reset the HSL peer flag after a failed edit
            model.setHSLPeer(false);
            // Matches by substring on the trimmed TL1 error text. This one error is shown as a
            // dialog and the method still returns true, while any other TL1 error is rethrown to
            // the caller.
            String errorString =e.getTL1Error().getErrorDescription().trim();
            if (errorString.contains("at least one DSX1 ports is enabled")){
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable"));
            }
            else{
                throw e;
            }
        }
        return true;
    }
public Class<? extends DialogModel> getModelClass() {
    return DSX1TypeSystemConfigDialogModel.class;
}

public void getFromModel() {
    DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel)this.model;
    // The current type is selected first, and then the other family's two entries are removed. For
    // an E1 model the combo ends up holding only E1F and E1UNF.
    cb_dsx1Type.setSelectedItem(model.getDsx1Type());
    if(model.isTypeE1()) {
        cb_dsx1Type.removeItem(DSX1TYPE.T1F);
        cb_dsx1Type.removeItem(DSX1TYPE.T1UNF);
    } else {
        cb_dsx1Type.removeItem(DSX1TYPE.E1F);
        cb_dsx1Type.removeItem(DSX1TYPE.E1UNF);
    }

    boolean hasCpes = false;
    // A null CPE list counts the same as an empty one.
    if (model.getMetaLightNE().getDetectedCPEsList() != null) {
        hasCpes =  model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length > 0;
    }

    if (hasCpes){
        // Walks HSL indices from the first index up to and including getHSLCount. Each non-null
        // HSL overwrites the box, so the last one found decides it: enabled and checked when its
        // site is STU_C, disabled and unchecked otherwise.
        for (int i =  model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++) {
            if (model.getMetaLightNE().getHSL(i) != null) {
                cb_applyToHSL.setEnabled(Site.STU_C.equals(model.getMetaLightNE().getHSL(i).getSite()));
                cb_applyToHSL.setSelected(Site.STU_C.equals(model.getMetaLightNE().getHSL(i).getSite()));
            }
        }
    }
    // With no CPEs, the box is disabled and unchecked and the note explains why. performEdit will
    // then send the peer flag as false.
    if (!hasCpes){
        cb_applyToHSL.setEnabled(false);
        cb_applyToHSL.setSelected(false);
        l_applyToHSLNote.setEnabled(false);
        l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNoCPE"));
    }
    isInit = false;
}
private void jbInit() throws Exception {

    this.setLayout(new GridBagLayout());
    this.setOpaque(false);

    l_dsx1Type.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.dsx1Type"));
    cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));
    cb_applyToHSL.setSelected(true);
    labelNote.setText(GlobalResources.getLocalString("DSx1TypeSystemConfigDialogContent.note.DSX1TypeWithStandard"));
    addComponentsToGrid();
}

    private void addComponentsToGrid(){

        int row = 0;
        this.add(l_dsx1Type, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_dsx1Type, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                                                         ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        row++;

        // The note spans two columns and two rows (rows 1 and 2), so the row counter skips ahead
        // by two to place the HSL controls in row 3.
        this.add(labelNote, new GridBagConstraints(0, row, 2, 2, 0.0, 0.0
                                                         ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0,0 ,0), 0, 0));
        row = row + 2;
        this.add(cb_applyToHSL, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                                                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 10 ,5), 0, 0));
        this.add(l_applyToHSLNote, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                                                          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 10 ,5), 0, 0));


    }


public void setModelObject(DialogModel model){
    // Adds nothing to the base class.
    super.setModelObject(model);
}

public String[] getTl1OperationConmmands() {
    return new String[]{getTl1Command()};
}

public static String getTl1Command(){
    // The edit is sent as a single ED/SYS TL1 command.
    return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS);
}


}
