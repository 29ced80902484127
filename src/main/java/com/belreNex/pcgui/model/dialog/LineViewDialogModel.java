/*
 * Supplies the performance-monitoring line table for one MLP. initFromView records the MLP aid
 * from an MLPView or from the selection of an MLPListView and keeps the element's SRU line set.
 * Each getEntityTableData call refreshes the line data from the agent, loads that MLP's PM lines
 * and assigns retrieve logic for PORT_ID and LOCATION. The other string constants name further
 * columns. performEdit changes nothing, and isMetersEwl reports whether the system length unit is
 * meters.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SRULineSet;
import com.belreNex.mlenum.LengthUnit;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.MLPListView;
import com.belreNex.pcgui.view.config.MLPView;
import com.belreNex.util.SystemMeasurment;

public class LineViewDialogModel extends DialogModel {

    public static final String TERMINATION_POINT = "TerPoint";
    public static final String LOCATION = "Location";
    public static final String PORT_ID = "PortId";
    public static final String SNRM = "Snrm";
    public static final String ATTN = "Attn";
    public static final String CRC = "Crc";
    public static final String EWL = "Ewl";
    public static final String PBO = "Pbo";
    public static final String ERATES = "Erates";
    public static final String LBTIME = "LbTime";
    public static final String LBREASON = "LbReason";
    public static final String RATE = "Rate";
    public static final String PFU = "PfuStatus";
    public static final String PFU_PORT = "PfuPort";
    public static final String PFU_STATE = "PfuState";
    public static final String PFU_CPE = "PfuCpeStatus";
    public static final String PFU_CPE_PORT = "PfuCpePort";
    public static final String PORT_PWR_RESULT = "APowerAct";
    public static final String DS1 = "Ds1";
    public static final String DS2 = "Ds2";
    public static final String DS3 = "Ds3";
    public static final String DS4 = "Ds4";
    public static final String DRB = "Drb";
    public static final String DSS = "Dss";
    public static final String CPEDRB = "CPEDrb";
    public static final String _3RD_PARTY = "3rdPartySupport";
    public static final String PART_NUMBER = "PartNumber";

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
        // Created once and reused across calls, so the column logic is simply overwritten each
        // time.
        if (tableData == null) {
            tableData = new EntityTableData();
        }
        // The refresh runs before the lines are read, so the table shows the values just retrieved
        // rather than stale cached ones.
        ne.getSruLineSet().refreshLineData(new CAid[]{mlpAid}, true, false);

        // Uses the PM variant of the lines, unlike the inventory dialog.
        tableData.setEntities(sruLineSet.getPMSRULine(mlpAid));

        tableData.setRetrieveLogic(PORT_ID, new RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                // A null entity yields a null cell instead of passing null on as a value.
                // Otherwise the entity itself is the cell value.
                if(ent == null) return null;
                return  ent;
            }
        });
        tableData.setRetrieveLogic(LOCATION, new RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if(ent == null) return null;
                return  ent;
            }
        });
        return tableData;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] { mlpAid, getMetaLightNE().getSystemParams().getNodeConfig(), getMetaLightNE().getTID()};
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        // Returns the inherited ne field directly, which is set by initFromView through the
        // superclass.
        return ne;
    }

    public boolean isMetersEwl() {
        // True only for LengthUnit.METER. Any other unit, or null, gives false.
        LengthUnit lengthUnit = SystemMeasurment.getLengthUnit();
        if(LengthUnit.METER.equals(lengthUnit))
            return true;
        else
            return false;
    }



}
