package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CFMMepView;

/**
 * Dialog model that exposes the alarm flags of one CFM MEP, taken from the MEP view's selection.
 */
public class CfmMEPAlarmsDetailsDialogModel extends DialogModel{
    
    private CfmMEP cfmMep;
    
    public CfmMEPAlarmsDetailsDialogModel(){
    }
    
    /**
     * initialize this model from the view
     * we keep the selected MEP
     * @param view
     **/
    @Override
    public void initFromView(ConfigView view) 
    {
        // The MEP is kept only when the view is a MEP view with a selected tree node; otherwise
        // cfmMep stays as it was, and every getter below dereferences it.
        if (view instanceof CFMMepView && ((CFMMepView) view).getSelectedTreeNode()!=null) {
             cfmMep = (CfmMEP) ((CFMMepView)view).getCFMMep();
        }
        super.initFromView(view);
    }
    
    /**
     * perform the required edit operation 
     * @return false if editing has failed.
     */
    public boolean performEdit(){
        return false;
    }
    
    /**
     * get the parameters that will be used to build the title of the dialog
     * @return the array of parameters it can be null
     */
    public Object[] getTitleParams(){
        // The dialog title shows the aid of the kept MEP.
        return new Object[]{cfmMep.getAid()};
    }

    public BoolYN getMEPRdi() {
        return cfmMep.getMEPRdi();
    }

    public BoolYN getMEPErrMAC() {
        return cfmMep.getMEPErrMAC();
    }

    public BoolYN getMEPRMepCCM() {
        return cfmMep.getMEPRMepCCM();
    }

    public BoolYN getMEPErrCCM() {
        return cfmMep.getMEPErrCCM();
    }

    public BoolYN getMEPXConCCM() {
        return cfmMep.getMEPXConCCM();
    }

    /**
     * A missing unexpected-MEP flag is shown as NO rather than passed on as null.
     */
    public BoolYN getMEPUnExp() {
        if( cfmMep.getMEPUnExp()==null )
            return BoolYN.NO;
        return cfmMep.getMEPUnExp();
    }

    public Integer getMEPLbrCount() {
        return cfmMep.getMEPLbrCount();
    }
  
}
