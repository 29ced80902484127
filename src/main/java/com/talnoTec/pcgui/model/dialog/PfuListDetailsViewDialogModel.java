/*
 * Presents the network element's PFU entities as a table that the dialog does not edit.
 * initFromView collects every PFU into an array and registers this model as a change listener on
 * each one. getEntityTableData wraps that array for the view, and dispose removes the listeners
 * again.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class PfuListDetailsViewDialogModel extends DialogModel
{
    /**
     * Column identifiers for the table. Go by the string values, which differ from the constant
     * names: V48A is "PowerA" and FLT is "Description".
     */
    public static final String AID = "Aid";
    public static final String V48A = "PowerA";
    public static final String V48B = "PowerB";
    public static final String VREF = "ReferenceVoltage";
    public static final String T = "Temperature";
    public static final String FS = "FanSpeed";
    public static final String FLT = "Description";

    private EntityTableData tableData;
    private ConfigurableAgentEntity[] entities;

    @Override
    public boolean performEdit()
    {
        return true;
    }

    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        entities = new ConfigurableAgentEntity[ne.getPFUCount()];

        int index = 0;
        // PFU numbering starts at 1, so array slot h holds getPFU(h+1). With a count of 3, indexes
        // 0 to 2 get PFUs 1, 2 and 3, and index always equals h.
        for (int h = 0, pfuCount = ne.getPFUCount(); h < pfuCount; h++)
        {
            entities[index] = ne.getPFU(h+1);
            entities[index++].addAgentChangeListener(this);
        }
    }

    public EntityTableData getEntityTableData()
    {
        if (tableData == null)
        {
            tableData = new EntityTableData();
        }
        // A new table is built from the current entities array on every call, so initFromView must
        // have run first.
        tableData = new EntityTableData(entities);
        return tableData;
    }

    @Override
    public void dispose()
    {
        // Undoes the listener registration made in initFromView, which must have filled the array
        // before dispose is called.
        for (int h = 0; h < entities.length; h++)
        {
            entities[h].removeAgentChangeListener(this);
        }
    }
}
