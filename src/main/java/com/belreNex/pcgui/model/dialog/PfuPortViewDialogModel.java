package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULineMonitoring;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CardView;

public class PfuPortViewDialogModel extends DialogModel {

    public static final String PORT = "Port";
    public static final String PFU = "PfuStatus";
    public static final String CPWR = "Commands";
    public static final String DPWR = "Dipswitches";
    public static final String OPWR = "Operational";
    public static final String FLT = "Flt";
    public static final String LAST_FLT = "LastFlt";
    public static final String LAST_TIME = "LastTime";

    private EntityTableData tableData;
    private PFULineMonitoring lineMonitoring;
    private PFU pfu;

    /**
     * This function should cause some values to be set at this dialog's model
     * @return The flag if the data was successfully set or no.
     */
    @Override
    public boolean performEdit() {
        // Every row in the table is expected to be a PFU, otherwise the cast throws. The table
        // must already have been filled by getRefreshEntityTableData.
        int numberOfEntities = tableData.getEntityCount();
        for (int i = 0; i < numberOfEntities; i++) {
            ((PFU) tableData.getEntityAt(i)).performEdit();
        }
        return true;
    }

    public boolean init() {
        lineMonitoring.init();
        return true;
    }

    /**
     * This function used to initialize the current dialog with the PFU card
     * and its line monitoring taken from the view.
     *
     * @param view View containing general parameters
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // pfu is set only when the card is a PFU. Otherwise it stays null, and the PFU getters and
        // setters would throw.
        if(((CardView)view).getCard() instanceof PFU)
        {
            pfu = (PFU)((CardView)view).getCard();
        }
        lineMonitoring = ((CardView)view).getLineMonitoring();
    }
    /**
     * This function used to reload the PFU port information into the Virtual
     * Table.
     *
     * @return Virtual data array containing the PFU port data.
     */
    public EntityTableData getRefreshEntityTableData(){
        if (tableData == null) {
            tableData = new EntityTableData();
        }
        // This fetches the line data again. getEntityTableData does not, and returns whatever rows
        // were last loaded.
        tableData.setEntities(lineMonitoring.getLineData());
        return tableData;
    }

    /**
     * This function returns the Virtual Table of the PFU port information.
     *
     * @return Virtual data array containing the PFU port data.
     */
    public EntityTableData getEntityTableData(){
        if (tableData == null) {
            tableData = new EntityTableData();
        }

        return tableData;
    }


    /**
     * This function returns the title parameters of the PFU port dialog.
     *
     * @return Title parameters array.
     */
    @Override
    public Object[] getTitleParams(){
        return new Object[] {lineMonitoring.getAid(), lineMonitoring.getMetaLightNE().getSystemParams().getNodeConfig(), lineMonitoring.getMetaLightNE().getTID()};
    }

    public CAid getAid() { return lineMonitoring.getAid(); }

    public String getPfuStatus( int number) {
        // The port number given to getPfuStatus is the second index of the row's port AID. The
        // line data is fetched twice in this call.
        return lineMonitoring.getLineData()[number].getPfuStatus(lineMonitoring.getLineData()[number].getPort().getIndexes()[1]);
    }


    public Integer getRemoteControlDipswitch() {
        return pfu.getRemoteControlDipswitch();
    }

    public String getDipswitches(int pfuPort) {
        return pfu.getDipswitches(pfuPort);
    }

    public String getCommands(int pfuPort) {
        return pfu.getCommands(pfuPort);
    }


    public void setPfuStatus(int pfuPort, String state) { pfu.setCommand(pfuPort, state); }

    public void sendCommandPFUPortStatus(){
        pfu.sendCommandPFUPortStatus();
    }
    public void refresh(int portId){
        // portId is used as the PFU number on the node, not as a port index. After the refresh the
        // table rows are reloaded.
        getMetaLightNE().getPFU(portId).refreshPFU();
        getRefreshEntityTableData();
    }
}
