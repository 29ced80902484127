/*
 * Builds the table model for the port list of a network element's first STP instance. initAgents
 * takes that instance's ports as rows and registers retrieve logic for six columns: five of them
 * look up the matching STP port by AID, and Speed builds a text from HSL or Ethernet port state.
 * doAgentChanged reloads the rows from the STP entity, and clearAgents empties them. The title
 * argument depends on whether the STP type is plain STP. tableData is null until initAgents has
 * run.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.STP;
import com.talnoTec.metalight.STPInstancePort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.STPTypes;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * A model for STP instance port list.
 */
public class STPPortListModel extends ConfigScreenModel
{

    /**
     * Column property keys. StpEnabled, EdgePort, LinkType, ActualEdgePort, ActualLinkType and
     * Speed get custom retrieve logic in initAgents, which reads them from the STP port or from
     * port state rather than from the instance port.
     */
    public static final String AID_PROPERTY = "Aid";
    public static final String STPENABLED_PROPERTY = "StpEnabled";
    public static final String PORTPRIO_PROPERTY = "PortPrio";
    public static final String PORTPATHCOST_PROPERTY = "PortPathCost";
    public static final String APORTID_PROPERTY = "ActualPortId";
    public static final String ASTATE_PROPERTY = "ActualState";
    public static final String APORTROLE_PROPERTY = "ActualPortRole";
    public static final String ADESIGNATEDROOTID_PROPERTY = "ActualDesignatedRootId";
    public static final String APORTPATHCOST_PROPERTY = "ActualPortPathCost";
    public static final String ADESIGNATEDBRIDGEID_PROPERTY = "ActualDesignatedBridgeId";
    public static final String ADESIGNATEDPORTID_PROPERTY = "ActualDesignatedPortId";
    public static final String EDGEPORT_PROPERTY = "EdgePort";
    public static final String LINKTYPE_PROPERTY = "LinkType";
    public static final String AEDGEPORT_PROPERTY = "ActualEdgePort";
    public static final String ALINKTYPE_PROPERTY = "ActualLinkType";
    public static final String SPEED_PROPERTY = "Speed";
    /**
     * Ports of STP instance 0 as captured by initAgents, or null when there is no instance; the
     * same array is handed to tableData.
     */
    private ConfigurableAgentEntity[] entities;
    /**
     * Created only in initAgents, which is why clearAgents checks it for null.
     */
    private EntityTableData tableData;
    boolean isAllCPEsList = false;

    public STPPortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.STPPORTLISTVIEW, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.STPPortListModel;
    }

    @Override
    public void destroy()
    {
        // Clears each slot and then drops the array reference before the base class finishes
        // teardown.
        if (entities != null) {
            for (int i = 0; i < entities.length; i++)
                entities[i] = null;
        }
        entities = null;
        super.destroy();
    }

    @Override
    protected void recalculateSelfStatus()
    {
        // The status is fixed at Unchanging whatever the state of the ports.
        setSelfStatus(AgentEntityStatus.Unchanging);

    }

    public EntityTableData getTableData()
    {
        return tableData;
    }

    /**
     * refreshes the STP instance ports and the STP ports from the NE
     */
    @Override
    public void doRefreshFromNE()
    {
        ((STP) (metaLightNE.getISTP())).refreshStpInstancesPorts(false);
        ((STP) (metaLightNE.getISTP())).refreshStpPort(true);
    }

    @Override
    public Object[] getTitleLabelArgs()
    {

        // Plain STP gives the ForceRate title argument; any other type, including an unknown or
        // missing one, gives the RSTP argument.
        if (isStp())
            return new Object[]{GlobalResources.getLocalString("STPPortListView.TitleArgs.ForceRate")};
        else
            return new Object[]{GlobalResources.getLocalString("STPPortListView.TitleArgs.RSTP")};
    }

    /**
     * checks if the STP type is STP
     *
     * @return true; if the STP type is STP. false; - otherwise
     */
    public boolean isStp()
    {
        // Returns false when the NE, its STP entity or the STP type is missing, so a partly loaded
        // NE falls into the RSTP branch of getTitleLabelArgs.
        if (metaLightNE == null || (metaLightNE != null && ((STP) (metaLightNE.getISTP())) == null)
                || (metaLightNE != null && ((STP) (metaLightNE.getISTP())).getStpType() == null))
            return false;
        return (((STP) (metaLightNE.getISTP())).getStpType().equals(STPTypes.STP)) ? true : false;
    }



    /**
     * sets the ports of the first STP instance into the tableData
     */
    @Override
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        // Only the first STP instance is shown; as in initAgents, a missing or empty instance
        // list leaves the table empty.
        STP stp = (STP) (metaLightNE.getISTP());
        if (stp.getSTPInstances() != null
                && stp.getSTPInstances().length > 0
                && stp.getSTPInstances()[0] != null) {
            tableData.setEntities(stp.getSTPInstances()[0].getSTPInstancePorts());
        }
        else {
            tableData.setEntities(null);
        }
        // The base handling runs only after the rows have been replaced, so it sees the new port
        // list.
        super.doAgentChanged(evt);

    }

    @Override
    public void clearAgents()
    {
        // Empties the rows but keeps the tableData object, so getTableData stays non-null after a
        // clear.
        removeAllAgents();
        if (tableData != null) {
            tableData.setEntities(null);
        }
    }

    @Override
    public void initAgents()
    {
        // Resetting first means that a missing instance 0 leaves null rather than the ports of an
        // earlier call, and the table is then built empty.
        entities = null;
        if (((STP) (metaLightNE.getISTP())).getSTPInstances() != null
                && ((STP) (metaLightNE.getISTP())).getSTPInstances().length > 0
                && ((STP) (metaLightNE.getISTP())).getSTPInstances()[0] != null) {
            entities = ((STP) (metaLightNE.getISTP())).getSTPInstances()[0].getSTPInstancePorts();
        }
        tableData = new EntityTableData(entities);
        // Each of these lookups maps an instance port to its STP port by AID and assumes that
        // getSTPPort finds one for every row.
        tableData.setRetrieveLogic(STPENABLED_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                STPInstancePort port = (STPInstancePort) ent;
                return ((STP) (metaLightNE.getISTP())).getSTPPort(port.getAid()).getStpEnabled();
            }
        });
        tableData.setRetrieveLogic(EDGEPORT_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                STPInstancePort port = (STPInstancePort) ent;
                return ((STP) (metaLightNE.getISTP())).getSTPPort(port.getAid()).getEdgePort();
            }
        });

        tableData.setRetrieveLogic(LINKTYPE_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                STPInstancePort port = (STPInstancePort) ent;
                return ((STP) (metaLightNE.getISTP())).getSTPPort(port.getAid()).getlinkType();
            }
        });
        tableData.setRetrieveLogic(AEDGEPORT_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                STPInstancePort port = (STPInstancePort) ent;
                return ((STP) (metaLightNE.getISTP())).getSTPPort(port.getAid()).getActualEdgePort();
            }
        });

        tableData.setRetrieveLogic(ALINKTYPE_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                STPInstancePort port = (STPInstancePort) ent;
                return ((STP) (metaLightNE.getISTP())).getSTPPort(port.getAid()).getActualLinkType();
            }
        });

        // Speed is computed rather than read: HSL ports report up or down, and Ethernet ports
        // report a status, optionally with their mode.
        tableData.setRetrieveLogic(SPEED_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                STPInstancePort port = (STPInstancePort) ent;
                CAid aid = port.getAid();
                // For HSL AIDs the first index selects the HSL. A disabled HSL shows an empty
                // cell, an active one shows Up, and anything else shows Down.
                if (aid.getPrefix().equals(AIDPrefix.HSL)) {
                    COHSL hsl = (COHSL) metaLightNE.getIHSL(aid.getIndexes()[0]);
                    if (hsl.isDisabled())
                        return "";
                    if (hsl.isActive())
                        return GlobalResources.getLocalString("STPPortListView.Speed.Up");
                    else
                        return GlobalResources.getLocalString("STPPortListView.Speed.Down");
                } else {
                    // Any AID without the HSL prefix is cast to an Ethernet AID; a missing or
                    // disabled port shows an empty cell.
                    EthernetPort ethPort = (EthernetPort) getMetaLightNE().getIEthernetPort((CEthAid) aid);
                    if (ethPort == null || ethPort.isDisabled())
                        return "";
                    EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid) ethPort.getAid(),
                            (MetaLightNE) metaLightNE);
                    // When the status is not UP, SLAVE is formatted with the detected SDU's AID, a
                    // port in maintenance shows Maintenance, and any other status shows its own
                    // localized text.
                    if (!(EthernetPortStatus.UP.equals(portStatus))) {
                        // The explicit null check is needed because the status lookup may return
                        // null; a null status skips the SLAVE case.
                        if (portStatus != null && portStatus.equals(EthernetPortStatus.SLAVE)) {
                            return MessageFormat.format(GlobalResources.getLocalString(portStatus),
                                    ethPort.getMetaLightNE().getDetectedSDU().getSDUAid());
                        }
                        if (ethPort.isMaintenance()) {
                            return GlobalResources.getLocalString("AlarmStatus.Maintenance");
                        }
                        return GlobalResources.getLocalString(portStatus);
                    } else {
                        String mode;
                        // For an UP port in AUTO mode, the negotiated mode is shown instead of the
                        // configured one. The Speed.Format pattern then receives the status text
                        // as argument 0 and the mode text as argument 1.
                        if (ethPort.getMode().equals(EthMode.AUTO))
                            mode = GlobalResources.getLocalString(ethPort.getAutoMode());
                        else
                            mode = GlobalResources.getLocalString(ethPort.getMode());

                        return MessageFormat.format(GlobalResources.getLocalString("STPPortListView.Speed.Format"),
                                GlobalResources.getLocalString(portStatus), mode);
                    }
                }
            }
        });

        // The STP entity is added as an agent only after the table and all retrieve logic exist.
        addAgent((STP) (metaLightNE.getISTP()));

    }

}
