/*
 * Builds a read-only table of the enabled Ethernet ports for a details dialog. The ports come from
 * the port list model's table data and are narrowed to one LAG when the dialog is opened from a
 * LAG view. initFromView sets the source data and the LAG filter first, because getEntities reads
 * both. It then registers per-column retrieval logic keyed by the column constants and requests an
 * alarm refresh for ETH entities. performEdit saves nothing, and performRefresh repeats the alarm
 * refresh.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.LpbkStatus;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.PairTreeModel;
import com.zalvaLix.pcgui.model.config.EthernetPortListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.LAGView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ETHListDetailsDialogModel extends DialogModel {

    /**
     * Column keys passed to setRetrieveLogic; Aid and LAG get no retrieval logic in this class.
     */
    public static final String Aid = "Aid";
    public static final String LAG = "LAG";
    public static final String STATUS = "Status";
    public static final String ALARMS = "Alarms";
    public static final String INGRESS_FRAMES = "IngressFrames";
    public static final String INGRESS_RATE = "IngressRate";
    public static final String FLOW_CONTROL = "FlowControl";
    public static final String LOOPBACK = "LoopbackStatus";

    /**
     * Rows shown by this dialog, built from the filtered ports.
     */
    EntityTableData tableData;
    /**
     * The source port list shared with the Ethernet port list screen.
     */
    EntityTableData viewTableData;
    /**
     * LAG filter taken from a LAG view; null means every enabled port is listed.
     */
    CEthAid LAGAid;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Finds the port list screen model for this NE through the pair tree so the dialog reuses
        // its table data.
        ConfigScreenModel model = ((PairTreeModel) view.getModel().getNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(ne, EthernetPortListModel.class);
        viewTableData = ((EthernetPortListModel) model).getTableData();
        // Cleared on every init so a filter from an earlier LAG view doesn't carry over into a
        // non-LAG view.
        LAGAid = null;
        if (view instanceof LAGView) {
            LAGAid = ((LAGView) view).getSelectedLAG();
        }
        // Must come after viewTableData and LAGAid are assigned, because getEntities reads both.
        tableData = new EntityTableData(getEntities());
        tableData.setRetrieveLogic(STATUS, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent != null) {
                    EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid) ((EthernetPort) ent).getAid(), ne);
                    // SLAVE is shown as localized text formatted with the detected SDU aid; any
                    // other status is returned as the enum itself.
                    if ((portStatus != null) && portStatus.equals(EthernetPortStatus.SLAVE)) {
                        return MessageFormat.format(GlobalResources.getLocalString(portStatus), ne.getDetectedSDU().getSDUAid());
                    }
                    return portStatus;
                }
                return null;
            }
        });
        tableData.setRetrieveLogic(ALARMS, EntityTableData.alarmStatusLogic);
        tableData.setRetrieveLogic(INGRESS_FRAMES, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                EthInLimitType ret = null;
                if (ent != null) {
                    ret = ((EthernetPort) ent).getInLimitType();
                }
                return ret;
            }
        });

        tableData.setRetrieveLogic(INGRESS_RATE, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                Integer ret = null;
                if (ent != null) {
                    ret = ((EthernetPort) ent).getInLimitSize();
                }
                return ret;
            }
        });

        tableData.setRetrieveLogic(FLOW_CONTROL, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                BoolYN ret = null;
                if (ent != null) {
                    ret = ((EthernetPort) ent).getFlowControl();
                }
                return ret;
            }
        });
        
        tableData.setRetrieveLogic(LOOPBACK, new EntityTableData.RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                LpbkStatus ret = null;
                if (ent != null) {
                    // Reads the loopback status through the port's OAM EFM object without a null
                    // check.
                    ret = ((EthernetPort) ent).getOamEfm().getLoopbackStatus();
                }
                return ret;
            }
        });

        doRefresh();
    }

    private void doRefresh() {
        // Asks the NE to refresh alarms of type ETH so the Alarms column reflects current state.
        ne.refreshAlarmedEntity(AIDType.ETH);
    }

    public EntityTableData getEntityTableData() {
        return tableData;
    }

    @Override
    public boolean performEdit() {
        // Nothing in this dialog is editable, so there is nothing to apply and the result is
        // always true.
        return true;
    }

    @Override
    public void performRefresh() {
        doRefresh();
    }

    private ConfigurableAgentEntity[] getEntities() {
        ArrayList list = new ArrayList();
        int count = viewTableData.getEntityCount();

        for (int i = 0; i < count; i++) {
            EthernetPort port = (EthernetPort) viewTableData.getEntityAt(i);
            // Disabled ports are dropped, and when a LAG filter is set only ports whose LAG equals
            // it are kept. For example, 4 ports with 3 enabled, 2 of them in the selected LAG,
            // give 2 rows.
            if (port.isEnabled()) {
                if (LAGAid == null || port.getLAG().equals(LAGAid)) {
                    list.add(port);
                }
            }
        }
        // Copies the raw list into a typed array so EntityTableData receives
        // ConfigurableAgentEntity elements.
        ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
        list.toArray(ret);
        return ret;
    }

    @Override
    public boolean needsInitialization() {
        // Always true, so initFromView runs whenever the dialog opens.
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        // Title arguments are the node configuration first and then the TID.
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }
}
