/*
 * Swing panel that lets the user pick a card type for an MLU slot, filling its combo box from
 * model capability items and checking the choice before the model performs the edit. getFromModel
 * builds the candidate list from the fixed pair of base types, limits it by MLP-count bounds and
 * capability items, adds and removes types by chassis, product and which cards are present, and
 * then selects the model's current type or the first entry. changeEnabled stores the enable state
 * that needWarning, hasInputErrors, getInputErrorMessage and setFocusOnErrorField read.
 * needWarning sets a flag that getWarningMessage relies on, so needWarning has to run before
 * getWarningMessage. performEdit copies the selected type into the model and shows any TL1 error
 * from the model in an error dialog.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.CardType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MLUDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class MLUConfigDialogContent extends InnerDialogContent {

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JLabel jLabel1 = new JLabel();
    private final DialogBoldLabel l_ctype = new DialogBoldLabel();
    private final DialogComboBox cb_ctype = new DialogComboBox();
    /**
     * Base candidates; getFromModel keeps each one only if its intValue lies between the MLP
     * bounds it computes.
     */
    private final CardType ctypes[] = new CardType[] { CardType.MLU_16N, CardType.MLU_16C };
    /**
     * Set only by changeEnabled. While it is null, needWarning returns false and the disable-only
     * checks in the validation methods are skipped.
     */
    private Boolean enabled;

    /**
     * Constructs a MLU configuration dialog.
     *
     * @param newControlDialog the ControlDialog
     */
    public MLUConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MLUDialogModel.class;
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        // Label and combo get the same support level, which getFromModel and the validation
        // methods later read back through getSupport.
        l_ctype.setSupport(ver.getMLUTypeConfigSupport());
        cb_ctype.setSupport(ver.getMLUTypeConfigSupport());
    }
    
    @Override
    public void getFromModel() {
        MLUDialogModel model = (MLUDialogModel) this.model;
        CardType type = model.getCType();
        boolean supportMluWithCtc = model.isSupported(SupportItem.MLU_CARD_CTC);
        // Lower bound: when protection is supported, types with an intValue below 8 are dropped;
        // otherwise there is no lower bound.
        int min_mlp = model.isSupported(SupportItem.MLU_CARD_PROT) ? 8 : 0;
        // Upper bound: the model's MLP count applies only to a protected system that supports
        // protection; otherwise it is 16.
        int max_mlp = (model.isSupported(SupportItem.MLU_CARD_PROT) && model.isMLUProtectedSystem()) ? model.getMLPCountInMLU4() : 16;
        
        // These items override the upper bound and are tested in order, so the first match wins;
        // for example, if both the 4- and 8-MLP items are supported, max_mlp becomes 4.
        if (model.isSupported(SupportItem.MLU_CARD_WITH_2_MLPS)) {
            max_mlp =2;
        }
        else if (model.isSupported(SupportItem.MLU_CARD_WITH_4_MLPS)) {
            max_mlp =4;
        }
        else if (model.isSupported(SupportItem.MLU_CARD_WITH_8_MLPS)) {
            max_mlp =8;
        }
        // 32-MLP capability
        else if(model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)){
            max_mlp=32;
        }
        
        // Types whose name ends in C are added only when the CTC item is supported; all other
        // types are added if they fall within the bounds.
        for (int i = 0; i < ctypes.length; i++) {
            int mlpcount = ctypes[i].intValue();
            if (mlpcount <= max_mlp && mlpcount >= min_mlp) {
                if (ctypes[i].toString().endsWith("C")) {
                    if (supportMluWithCtc) {
                        cb_ctype.addItem(ctypes[i]);
                    }
                } else {
                    cb_ctype.addItem(ctypes[i]);
                }
            }
        }
        
        // Unless the support level is 3, the model's current type is added even if the bounds
        // removed it, so it can still be shown and selected.
        if (l_ctype.getSupport() != 3
                && type != null) {
            cb_ctype.addItem(type);
        }
        // Backplane inventory type, used by both ETSI checks below.
        CardType chassis = model.getMetaLightNE().getBPL().getCTypeInventory();
            
        // With 32-MLP support, MLU_32EF and the model's MLU32 cards are added and then pruned. If
        // an MLU32 is present, MLU_16N is removed. Otherwise, if an MLU16 is present, MLU_32EF is
        // removed, and MLU_32ER too on 2300-only products. MLU_32ER is also removed unless the
        // product is a 2300, and MLU_16N is removed on an ETSI chassis.
        if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
                cb_ctype.addItem(CardType.MLU_32EF);
                cb_ctype.addItems(model.getMLU32Cards());
                if(model.isMLU32Present()){ 
                    //32 or mix
                    cb_ctype.removeItem(CardType.MLU_16N);
                }else{  //16 or blank
                    if(model.isMLU16Present()){   //16
                        cb_ctype.removeItem(CardType.MLU_32EF);
                        if (model.getMetaLightNE().getProductSupport().isModel2300Only()) {
                            cb_ctype.removeItem(CardType.MLU_32ER);
                        }
                    }
                    if (!model.getMetaLightNE().getProductSupport().isModel2300()) {
                        cb_ctype.removeItem(CardType.MLU_32ER);
                    }
                    
                    if (chassis.isETSI(chassis))
                        cb_ctype.removeItem(CardType.MLU_16N);
                }
                  // Runs whether or not an MLU32 is present, once 32-MLP support is established.
                  if(model.getProductSupport().isSDU45x()) {
                     cb_ctype.removeItem(CardType.MLU_16N);      
                  }
        }
        if (model.isSupported(SupportItem.MLU_CARD_WITH_64_MLPS)) {
            cb_ctype.addItems(model.getMLU64Cards());
        }
        
        // Runs after every addition, so on an ETSI chassis MLU_32ER is removed whichever list
        // added it, including getMLU64Cards.
        if (chassis.isETSI(chassis)) {
            cb_ctype.removeItem(CardType.MLU_32ER);
        }
            
        // Selects the model's type when it has one; otherwise the first candidate left after the
        // filtering above.
        cb_ctype.setSelectedItem(type != null ? type : cb_ctype.getItemAt(0));
    }

    /**
     * Writes the selected card type into the model before it performs the edit. A
     * TL1ErrorException is shown to the user as its error description, and the edit is reported as
     * failed.
     */
    @Override
    public boolean performEdit() {
        ((MLUDialogModel) model).setCType((CardType) cb_ctype.getSelectedItem());

        try {
            return model.performEdit();
        } catch (TL1ErrorException exc) {
            MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
            return false;
        }
    }

    /**
     * Enables the label and combo only for TRUE, so null disables them just as FALSE does, and
     * forwards the raw value, null included, to the model.
     */
    @Override
    public void changeEnabled(Boolean enabled) {
        this.enabled = enabled;

        boolean isEnabled = this.enabled != null && this.enabled;
        l_ctype.setEnabled(isEnabled);
        cb_ctype.setEnabled(isEnabled);

        ((MLUDialogModel) model).changeEnabled(enabled);
    }
    
    /**
     * Returns a localized message only when the model reports that modem deletion did not succeed
     * and the error carries SNVS, either as its single code or among several; in every other case
     * it returns null.
     */
    @Override
    public String getOutputErrorMessage(TL1Error error) {
        if (!((MLUDialogModel)model).isModemDelitionSucceded()) {
            String key = null;
            if (error.isMultipleError()) {
                ErrorCode[] codes = error.getErrorCodes();
                // Scans the codes from last to first and stops at the first SNVS.
                for (int i = codes.length; i-- > 0; ) {
                    if (codes[i] == ErrorCode.SNVS) {
                        key = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
                        break;
                    }
                }
            } else {
                if (error.getErrorCode() == ErrorCode.SNVS) {
                    key = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
                }
            }
            if (key != null) {
                return GlobalResources.getLocalString(key);
            }
        }
        return null;
    }

    /**
     * Label and combo share row 0, and only the combo has horizontal weight. The empty jLabel1
     * spans both columns with a 350-pixel right inset, which keeps the row at least that wide.
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        l_ctype.setText(GlobalResources.getLocalString("MLUConfigDialogContent.CardType"));
        add(l_ctype, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_ctype, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
    }
    
    /**
     * Written by needWarning and read by getWarningMessage, so the warning text always reflects
     * the most recent needWarning call.
     */
    private boolean isDeleteMLPsAction = false;
    @Override
    public boolean needWarning() {
        // Reset first so that a true left over from an earlier call cannot reach getWarningMessage
        // when enabled is now null.
        isDeleteMLPsAction = false;
        if(enabled!=null){
            MLUDialogModel model = (MLUDialogModel)this.model;
            // Stores the model's answer in the flag and returns it in the same step.
            return  isDeleteMLPsAction = model.isDeleteMLPsAction(enabled ,(CardType) cb_ctype.getSelectedItem());
        }
        return false;
    }

    @Override  
    public String getWarningMessage() {
        if(isDeleteMLPsAction){
             // The flag only becomes true after needWarning has seen a non-null enabled. TRUE
             // selects the edit warning and FALSE the delete warning.
             return enabled ? GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.EditMLUWithMLPs")
                             : GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.DeleteMLUWithMLPs");
        }
        return super.getWarningMessage();
    }


    /**
     * Checks in order: disabling while the model has qualified MLPs; at support level 3, no type
     * chosen for an unequipped card; MLU_32EF, or MLU_32ER on 2300-only products, in unsupported
     * slots; and a rate mismatch when MLU16 inventory is present. The last three run only while
     * the combo is enabled.
     */
    public boolean hasInputErrors(){
        MLUDialogModel model = (MLUDialogModel)this.model;
        if (enabled != null && !enabled && model.hasQualifiedMLPs()) {
            return true;
        }
        CardType ctype =  (CardType) cb_ctype.getSelectedItem();
        if(cb_ctype.isEnabled()){
            if (cb_ctype.getSupport() == 3 && ctype == null && !model.isEquipped()) {
                return true;
            }
            if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)
                && (ctype == CardType.MLU_32EF || 
                   (model.getMetaLightNE().getProductSupport().isModel2300Only()  
                      && ctype == CardType.MLU_32ER))  
                && model.isSlotsUnSupported()) {
                return true;
            }
            // The result of the rate check is returned directly, so this is the final check
            // whenever MLU16 inventory is present.
            if(model.isMLU16InventoryPresent()){
                return model.isTotalRateNotMatchCard();
            }
        }
        return false;
    }
    
    /**
     * Gives the message for the first check in hasInputErrors that fails, in the same order, and
     * otherwise falls back to the superclass message.
     */
    public String getInputErrorMessage() {
        MLUDialogModel model = (MLUDialogModel)this.model;
        if (enabled != null && !enabled && model.hasQualifiedMLPs()) {
            return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.HasQualifiedMLPs");
        }
        CardType ctype =  (CardType) cb_ctype.getSelectedItem();
        if (cb_ctype.isEnabled()) {
            if (cb_ctype.getSupport() == 3 && ctype == null && !model.isEquipped()) {
                return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.MissingCardType");
            }
            if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)
                && (ctype == CardType.MLU_32EF || 
                   (model.getMetaLightNE().getProductSupport().isModel2300Only()  
                      && ctype == CardType.MLU_32ER))  
                && model.isSlotsUnSupported()) {
                return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.UnsupportSlots");
            }
            if (model.isMLU16InventoryPresent() && model.isTotalRateNotMatchCard()) {
                return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.TotalRateNotMatchCard");
            }
        }
        return super.getInputErrorMessage();
    }

    /**
     * Moves focus to the combo only in the missing-type case. For the other errors it returns
     * without moving focus, and it defers to the superclass when no check matches.
     */
    public void setFocusOnErrorField() {
        MLUDialogModel model = (MLUDialogModel)this.model;
        if (enabled != null && !enabled && model.hasQualifiedMLPs()) {
            return;
        }
        CardType ctype =  (CardType) cb_ctype.getSelectedItem();
        if (cb_ctype.isEnabled()) {
            if (cb_ctype.getSupport() == 3 && ctype == null && !model.isEquipped()) {
                cb_ctype.requestFocus();
                return;
            }
            
            // Unlike the validation methods, this check does not test the selected type, so
            // unsupported slots alone are enough to leave focus unchanged.
            if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && model.isSlotsUnSupported()) {
                return ;
            }
            
            if (model.isMLU16InventoryPresent() && model.isTotalRateNotMatchCard()) {
                return ;
            }
        }
        super.setFocusOnErrorField();
    }
    
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }
    /**
     * Builds DLT-EQPT, ENT-EQPT, ED-EQPT and ENT-MLP through Tl1CommandBuilder;
     * getTl1OperationConmmands returns the same array.
     */
    public static String[] getTl1Command() {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.EQPT),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.EQPT),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.EQPT),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.MLP)};
    }
}
