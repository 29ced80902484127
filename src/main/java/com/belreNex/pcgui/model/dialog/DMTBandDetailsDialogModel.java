package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPDMT;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

/**
 * A model for the view dialog of a mlp's dmt bands.
 */
public class DMTBandDetailsDialogModel extends DialogModel{

    //table columns IDs
    public static final String MLP_AID = "MLPAid";
    /**
     * Column IDs of the band table.
     */
    public static final String BANDID = "BandID";
    public static final String LNATTN = "BandLineAtten";
    public static final String SIGATTN = "BandSignalAtten";
    public static final String SNRM = "BandSnrMargin";
            
    //the table data to show 
    private EntityTableData tableData;
    
    //the contained mlpDMT
    private MLPDMT mlpDMT;
    
    //the MLP aid
    private String mlpAid;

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
        // The view model aid is assumed to name an MLP in ne.
        mlpAid = view.getModel().getAid().toString();
        CAid aid = view.getModel().getAid();
        MLP mlp = (MLP) ne.getEntity(aid);
        //set the contained mlpDMT
        mlpDMT = mlp.getMlpDmt();
    }

     /**
     * get data for the table
     * @return the table data of the DMT bands
     */
    public EntityTableData getEntityTableData(){
        // The table is created once and refilled from the current bands on every call, so it
        // always shows fresh values.
        if(tableData == null)
            tableData = new EntityTableData();
        tableData.setEntities(mlpDMT.getMLPDMTBandID());
        return tableData;
    }
    
     /**
     * get the parameters that will be used to build the title of the dialog
     * @return the array of parameters it can be null
     */
    public Object[] getTitleParams(){
        return new Object[]{mlpAid};
    }
    
     
}
