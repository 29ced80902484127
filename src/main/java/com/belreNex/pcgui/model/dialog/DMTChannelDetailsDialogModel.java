package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPDMT;
import com.belreNex.metalight.MLPDMTChannel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * A model for the view dialog of a mlp's dmt channel details.
 */
public class DMTChannelDetailsDialogModel extends DialogModel{
        
    //the contained mlpDMT
    private MLPDMT mlpDmt;
    
    //the MLP aid
    private String mlpAid;
    
    //the contained US and DS DMT channels
    public MLPDMTChannel dmtChannelUS;
    /**
     * Public and possibly null; the rate getters return null when the channel is missing.
     */
    public MLPDMTChannel dmtChannelDS; 
    
    /**
     * perform the required edit operation  - not needed here
     */
    public boolean performEdit(){
        return true;
    }

    /**
     * initialize this model from the view
     * we keep the MLP of the view
     * @param view
     **/
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The cast fails if the view's aid is not an MLP.
        mlpAid = view.getModel().getAid().toString();
        CAid aid = view.getModel().getAid();
        MLP mlp = (MLP) ne.getEntity(aid);
        //set the contained mlpDMT
        mlpDmt = mlp.getMlpDmt();
        //set the contained US DMT channel
        dmtChannelUS = mlpDmt.getMLPDMTChannelUS();
        //set the contained DS DMT channel
        dmtChannelDS = mlpDmt.getMLPDMTChannelDS();
    }
        
     /**
     * get the parameters that will be used to build the title of the dialog
     * @return the array of parameters it can be null
     */
    public Object[] getTitleParams(){
        return new Object[]{mlpAid};
    }
   
    
    public Integer getUSCurRate() {
        if( dmtChannelUS!=null ) {
            return dmtChannelUS.getDmtChannelCurRate();
        }
        return null;
    }

    public Integer getDSCurRate() {
        if( dmtChannelDS!=null ) {
            return dmtChannelDS.getDmtChannelCurRate();
        }
        return null;
    }
    
}
