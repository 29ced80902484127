/*
 * Shows the network element's egress L2 priority markings in a table and writes them back.
 * initFromView wraps the set's markings in EntityTableData, and performEdit calls update on that
 * same set.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.L2PriorityMarkingEgressSet;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class L2PriorityMarkingEgressDialogModel extends DialogModel {

    /**
     * Both fields are transient, so Java serialization leaves them out.
     */
    private transient EntityTableData tableData;
    private transient L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
    
   
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        
        l2PriorityMarkingEgressSet = getMetaLightNE().getL2PriorityMarkingEgressSet();
        // The table wraps the markings as returned at init time; this class never re-reads them
        // later.
        tableData = new EntityTableData(l2PriorityMarkingEgressSet.getL2PriorityMarkingsEgress());
    }
    
 
    
    
    
   public  boolean performEdit() {
        l2PriorityMarkingEgressSet.update();
        return true;
    }
    public EntityTableData getTableData() {
        return tableData;
    }
}
