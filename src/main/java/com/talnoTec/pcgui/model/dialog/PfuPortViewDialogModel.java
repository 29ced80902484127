/*
 * Backs a dialog showing per-port PFU status for a card view. initFromView keeps the card only if
 * it is a PFU, and takes the card view's line-monitoring object. getRefreshEntityTableData reloads
 * the table rows from that object's line data, while getEntityTableData returns the table as last
 * filled. The dipswitch, command and status accessors delegate to the PFU. performEdit calls
 * performEdit on every table entity as a PFU.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULineMonitoring;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CardView;

public class PfuPortViewDialogModel extends DialogModel
{
    public static final String PORT= "Port";
    public static final String PFU = "PfuStatus";
    public static final String CPWR= "Commands";
    public static final String DPWR= "Dipswitches";
    public static final String OPWR= "Operational";
    public static final String FLT = "Flt";
    public static final String LAST_FLT = "LastFlt";
    public static final String LAST_TIME = "LastTime";

    private EntityTableData tableData;
    private PFULineMonitoring lineMonitoring;
    private PFU pfu;

    @Override
    public boolean performEdit()
    {
        // The table must already exist through one of the table getters, and every row entity must
        // be a PFU for the cast to succeed.
        int numberOfEntities = tableData.getEntityCount();
        for (int index = 0 ; index < numberOfEntities ; index++)
        {
            ((PFU) tableData.getEntityAt(index)).performEdit();
        }
        return true;
    }

    public boolean init()
    {
        lineMonitoring.init();
        return true;
    }

    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        // A card that is not a PFU leaves pfu null, so the PFU-delegating methods below rely on
        // the view showing a PFU card.
        if (((CardView) view).getCard() instanceof PFU)
        {
            pfu = (PFU)(((CardView)view).getCard());
        }
        lineMonitoring = ((CardView)view).getLineMonitoring();
    }

    public EntityTableData getRefreshEntityTableData()
    {
        if (tableData == null)
        {
            tableData = new EntityTableData();
        }
        tableData.setEntities(lineMonitoring.getLineData());
        return tableData;

    }

    public EntityTableData getEntityTableData()
    {
        if (tableData == null)
        {
            tableData = new EntityTableData();
        }
        return tableData;
    }

    @Override
    public Object[] getTitleParams()
    {
        // Title arguments, in order: the line-monitoring AID, the node configuration and the TID.
        return new Object[] { lineMonitoring.getAid(), lineMonitoring.getMetaLightNE().getSystemParams().getNodeConfig(), lineMonitoring.getMetaLightNE().getTID() };
    }
    public CAid getAid()
    {
        return lineMonitoring.getAid();
    }

    public String getPfuStatus(int number)
    {
        // The row number selects a line-data entry, and the second index of that entry's port AID
        // is passed to the entry's own getPfuStatus.
        return lineMonitoring.getLineData()[number].getPfuStatus(lineMonitoring.getLineData()[number].getPort().getIndexes()[1]);
    }


    public Integer getRemoteControlDipswitch()
    {
        return pfu.getRemoteControlDipswitch();
    }

    public String getDipswitches(int pfuPort)
    {
        return pfu.getDipswitches(pfuPort);
    }

    public String getCommands(int pfuPort)
    {
        return pfu.getCommands(pfuPort);
    }


    /**
     * Hands the state to the PFU's setCommand for that port. sendCommandPFUPortStatus is a
     * separate call.
     */
    public void setPfuStatus(int pfuPort, String state)
    {
        pfu.setCommand(pfuPort, state);

    }

    public void sendCommandPFUPortStatus()
    {
        pfu.sendCommandPFUPortStatus();

    }

    public void refresh(int portId)
    {
        // Refreshes the PFU numbered portId, then reloads the table rows from the line data so the
        // view sees the new values.
        getMetaLightNE().getPFU(portId).refreshPFU();
        getRefreshEntityTableData();
    }

}
