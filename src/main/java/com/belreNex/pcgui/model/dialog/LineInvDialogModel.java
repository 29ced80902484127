/*
 * Supplies the line inventory table for one MLP. initFromView records the MLP aid from an MLPView
 * or from the selection of an MLPListView and keeps the element's SRU line set. getEntityTableData
 * refreshes the agent data for that aid, then fills a reused EntityTableData with that MLP's SRU
 * lines. The string constants name table columns; here only TERMINATION_POINT and LOCATION receive
 * retrieve logic. performEdit changes nothing, and dispose assumes getEntityTableData has already
 * created the table.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.SRULineSet;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MLPListView;
import com.belreNex.pcgui.view.config.MLPView;

public class LineInvDialogModel extends DialogModel {
    public static final String TERMINATION_POINT = "TerPoint";
    public static final String LOCATION = "Location";
    public static final String SN = "SerialNumber";
    public static final String PN = "PartNumber";
    public static final String CLEI = "CleiCode";
    public static final String MODEL = "Model";
    public static final String HW_VERSION = "HwVersion";
    public static final String SW_VERSION = "SwVersion";
    public static final String DATAVALIDITY = "DataValidity";
    public static final String ERATES = "Erates";
    public static final String DSS = "Dss";
    public static final String DRB = "Drb";
    public static final String CPEDRB = "CPEDrb";

    public static final String DMT_XTUVENDORID = "DmtInvXtuVendId";
    public static final String DMT_SYSVENDORID = "DmtInvSysVendId";
    public static final String DMT_SELFTESTOK = "DmtSelfTestOk";



    private EntityTableData tableData;
    private SRULineSet sruLineSet;
    private CAid mlpAid;

    @Override
    public boolean performEdit() {
        return true;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // If the view is neither type, mlpAid keeps its previous value, null on first use.
        if (view instanceof MLPView)
            mlpAid = ((MLPView) view).getMLPAid();
        else if (view instanceof MLPListView)
            mlpAid = ((MLPListView) view).getSelectedMLPAid();
        sruLineSet = ne.getSruLineSet();
    }


    public EntityTableData getEntityTableData() {
        // The table object is created once and reused, but every call refreshes the data and
        // resets the entities.
        if (tableData == null) {
            tableData = new EntityTableData();
        }
        // DMT elements refresh inventory data. Other elements refresh line data for the same
        // single-aid array.
        if (ne.isSupported(SupportItem.DMT))
            ne.getSruLineSet().refreshLineInvData(new CAid[]{mlpAid});
        else
        ne.getSruLineSet().refreshLineData(new CAid[]{mlpAid}, true, false);

        // Without braces, each of these if statements guards only the setRetrieveLogic call that
        // follows. Both columns get logic only when the 700CO model check or the TL1-version check
        // passes.
        if (getMetaLightNE().getIProductSupport().isModel700CO() || getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp())
        tableData.setRetrieveLogic(TERMINATION_POINT, new RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                // Returns the whole entity, not one property, so the column renders from the
                // entity itself.
                return ent;
            }
        });

        if(getMetaLightNE().getIProductSupport().isModel700CO() || getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp())
        tableData.setRetrieveLogic(LOCATION, new RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                return ent;
            }
        });
        // Entities are set after the retrieve logic, from the line set captured in initFromView.
        tableData.setEntities(sruLineSet.getSRULine(mlpAid));
        return tableData;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] { mlpAid, getMetaLightNE().getSystemParams().getNodeConfig(), getMetaLightNE().getTID()};
    }

    public boolean isDMTOn() {
        return isSupported(SupportItem.DMT);
    }

    @Override
    public void dispose() {
        // Throws NullPointerException if getEntityTableData was never called, because tableData is
        // still null.
        tableData.setEntities(null);
    }

}
