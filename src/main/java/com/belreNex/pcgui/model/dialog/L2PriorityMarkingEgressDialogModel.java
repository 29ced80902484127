/*
 * Model for the egress priority marking table. initFromView takes the network element's egress set
 * and wraps its markings in table data for the view. performEdit sends the set's pending changes
 * with update, and destroy disposes the model and has the view restore its egress values.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.L2PriorityMarkingEgressSet;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.L2PriorityMarkingView;

/**
 * model for the L2PriorityMarkingEgress dialog
 *
 */
public class L2PriorityMarkingEgressDialogModel extends DialogModel{

    private transient EntityTableData tableData;
    private transient L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
    private ConfigView viewDialog;

    /**
     * Needs the view stored by initFromView, which must be an L2PriorityMarkingView for the cast
     * to pass.
     */
    public void destroy() {
	super.dispose();       
        ((L2PriorityMarkingView)viewDialog).setValuesEgressIfPressCancelButton();
    }

    @Override
    public void initFromView(ConfigView view) {
	super.initFromView(view); 
        viewDialog = view;
        // The same set object is both the source of the table rows and the target of update in
        // performEdit.
        l2PriorityMarkingEgressSet = getMetaLightNE().getL2PriorityMarkingEgressSet();
	tableData = new EntityTableData(l2PriorityMarkingEgressSet.getL2PriorityMarkingsEgress());   	
    }
    
    @Override
    public boolean performEdit(){
        l2PriorityMarkingEgressSet.update();
        return true;
    }
    
    public EntityTableData getTableData() {
        return tableData;
    }
}
