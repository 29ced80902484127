package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class PfuListDetailsViewDialogModel extends DialogModel {

    public static final String AID = "Aid";
    public static final String V48A = "PowerA";
    public static final String V48B = "PowerB";
    public static final String VREF = "ReferenceVoltage";
    public static final String T = "Temperature";
    public static final String FS = "FanSpeed";
    public static final String FLT = "Description";

    private EntityTableData tableData;
    private ConfigurableAgentEntity[] entities;

    /**
     * This function has no implementation because no edit must be performed.
     *
     * @return The flag if the data was successfully set or no.
     */
    @Override
    public boolean performEdit() {
        return true;
    }

    /**
     * This function used to initialize the current dialog with all PFUs of
     * the node and registers as their change listener.
     *
     * @param view View containing general parameters
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);

        // PFUs are numbered from 1, so index i is filled with the PFU at i+1. The model registers
        // as a change listener on each one.
        entities = new ConfigurableAgentEntity[ne.getPFUCount()];
        int index =0;
        for (int i = 0, pfuCount = ne.getPFUCount(); i < pfuCount; i++) {

            entities[index] = ne.getPFU(i+1);
            entities[index++].addAgentChangeListener(this);
        }
    }

    /**
     * This function used to receive the PFU information into the Virtual Table.
     *
     * @return Virtual data array containing the PFU data.
     */
    public EntityTableData getEntityTableData(){
        if (tableData == null) {
            tableData = new EntityTableData();
        }
        // Each call builds a new table from entities, so the object created just above is thrown
        // away. Callers need the returned reference.
        tableData = new EntityTableData(entities);
        return tableData;
    }

    /**
     * Removes the change listeners registered on the PFUs in initFromView.
     */
    @Override
    public void dispose() {
        for (int i = 0; i < entities.length; i++) {
            entities[i].removeAgentChangeListener(this);
        }
    }
}
