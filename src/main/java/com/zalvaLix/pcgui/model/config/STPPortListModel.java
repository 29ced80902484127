/*
 * Shows the ports of the first STP instance as an editable table. The constructor wraps the ports
 * of instance 0 in EntityTableData and installs retrieve logic for the columns whose value lives
 * elsewhere. Most of these look up the STP-level port that has the row's aid, while the speed
 * column builds a status text from the HSL or Ethernet port. The model listens to the STP object,
 * and each change event replaces the table rows with the current ports of instance 0.
 * doRefreshFromNE asks the element to reload both port lists, and destroy unregisters the listener
 * and drops the cached port array.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.STPInstancePort;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.STPTypes;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class STPPortListModel extends ConfigScreenModel
{
    /**
     * Property names used as table column keys. For the ones given to setRetrieveLogic below, the
     * cell value is computed by that logic and is not read from the instance port row.
     */
    public static final String AID_PROPERTY="Aid";
	
	public static final String STPENABLED_PROPERTY="StpEnabled";
	
	public static final String PORTPRIO_PROPERTY="PortPrio";
	
	public static final String PORTPATHCOST_PROPERTY="PortPathCost";

	public static final String APORTID_PROPERTY="ActualPortId";
	
	public static final String ASTATE_PROPERTY="ActualState";
	
	public static final String APORTROLE_PROPERTY="ActualPortRole";
	
	public static final String ADESIGNATEDROOTID_PROPERTY="ActualDesignatedRootId";
	
	public static final String APORTPATHCOST_PROPERTY="ActualPortPathCost";
	
	public static final String ADESIGNATEDBRIDGEID_PROPERTY="ActualDesignatedBridgeId";
	
	public static final String ADESIGNATEDPORTID_PROPERTY="ActualDesignatedPortId";
	
	public static final String EDGEPORT_PROPERTY = "EdgePort";
	
	public static final String LINKTYPE_PROPERTY = "LinkType";
	
	public static final String AEDGEPORT_PROPERTY = "ActualEdgePort";
	
	public static final String ALINKTYPE_PROPERTY = "ActualLinkType";
	
	public static final String SPEED_PROPERTY = "Speed";
	
	/**
	 * Holds the port array taken at construction. doAgentChanged does not update it: it passes
	 * fresh ports straight to tableData.
	 */
	private ConfigurableAgentEntity[] entities;
	// the model
	private EntityTableData		tableData;
	boolean isAllCPEsList = false;
	
	public STPPortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
		 super(ConfigViewTypeSpecifier.STPPORTLISTVIEW, newMetaLightNE, newNetworkElement);
		 // Only instance index 0 is listed. If the STP object has no instances, this throws
		 // ArrayIndexOutOfBoundsException.
		 entities=((MetaLightNE)metaLightNE).getSTP().getSTPInstances()[0].getSTPInstancePorts();
		 tableData = new EntityTableData(entities);
		 // Each row entity is an STPInstancePort. The enabled, edge-port and link-type values come
		 // from the STP-level port found by the same aid, so per-port settings appear beside the
		 // instance data.
		 tableData.setRetrieveLogic(STPENABLED_PROPERTY, new EntityTableData.RetrieveLogic(){
				@Override
				public Object getEntityProperty(IAgentEntity ent) {
					STPInstancePort port = (STPInstancePort)ent;
					return ((MetaLightNE)metaLightNE).getSTP().getSTPPort(port.getAid()).getStpEnabled();
			}});
		 tableData.setRetrieveLogic(EDGEPORT_PROPERTY, new EntityTableData.RetrieveLogic(){
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				STPInstancePort port = (STPInstancePort)ent;
				return ((MetaLightNE)metaLightNE).getSTP().getSTPPort(port.getAid()).getEdgePort();
		}});
		 tableData.setRetrieveLogic(LINKTYPE_PROPERTY, new EntityTableData.RetrieveLogic(){
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				STPInstancePort port = (STPInstancePort)ent;
				return ((MetaLightNE)metaLightNE).getSTP().getSTPPort(port.getAid()).getlinkType();
		}});
		 
		 tableData.setRetrieveLogic(AEDGEPORT_PROPERTY, new EntityTableData.RetrieveLogic(){
				@Override
				public Object getEntityProperty(IAgentEntity ent) {
					STPInstancePort port = (STPInstancePort)ent;
					return ((MetaLightNE)metaLightNE).getSTP().getSTPPort(port.getAid()).getActualEdgePort();
			}});
		 tableData.setRetrieveLogic(ALINKTYPE_PROPERTY, new EntityTableData.RetrieveLogic(){
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				STPInstancePort port = (STPInstancePort)ent;
				return ((MetaLightNE)metaLightNE).getSTP().getSTPPort(port.getAid()).getActualLinkType();
		}});
		 // Speed cell. For an HSL aid it is empty if the link is disabled, otherwise a localized
		 // Up or Down text chosen by isActive. Every other aid is treated as an Ethernet port.
		 tableData.setRetrieveLogic(SPEED_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				STPInstancePort port = (STPInstancePort)ent;
				CAid aid = port.getAid();
				if (aid.getPrefix().equals(AIDPrefix.HSL)) {
					// The first index of the aid selects which HSL to read.
					COHSL hsl = (COHSL)((MetaLightNE)metaLightNE).getIHSL(aid.getIndexes()[0]);
					if (hsl.isDisabled())
						return "";
					else if (hsl.isActive()) 
						return GlobalResources.getLocalString("STPPortListView.Speed.Up");
					else 
						return GlobalResources.getLocalString("STPPortListView.Speed.Down");
				} else {
					EthernetPort ethPort = ((MetaLightNE)getMetaLightNE()).getEthernetPort((CEthAid)aid);
					// A port that cannot be found, or one that is disabled, gives an empty cell.
					if (ethPort == null || ethPort.isDisabled())
						return "";
					else {
                        EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)ethPort.getAid(), (MetaLightNE)metaLightNE);
                        // For an UP port, the cell is the Speed.Format pattern filled with the
                        // localized status and mode. The mode is the negotiated auto mode when the
                        // port is set to AUTO, and the configured mode otherwise.
                        if (EthernetPortStatus.UP.equals(portStatus)) {
                            String mode;
                            if (ethPort.getMode().equals(EthMode.AUTO))
                                mode = GlobalResources.getLocalString(ethPort.getAutoMode());
                            else 
                                mode = GlobalResources.getLocalString(ethPort.getMode());
                            return MessageFormat.format(GlobalResources.getLocalString("STPPortListView.Speed.Format"), GlobalResources.getLocalString(portStatus), mode);
                        } else if ((portStatus != null) && (EthernetPortStatus.SLAVE.equals(portStatus))) {
                            // For a SLAVE port, the localized status text itself serves as the
                            // pattern, with the detected SDU aid as its argument.
                            return MessageFormat.format(GlobalResources.getLocalString(portStatus),
                                                        ethPort.getMetaLightNE().getDetectedSDU().getSDUAid());
                        } else {
                            // Every other status, null included, is shown as its plain localized
                            // text.
                            return GlobalResources.getLocalString(portStatus);
                        }
					}
                }
			}
		});
		 ((MetaLightNE)metaLightNE).getSTP().addAgentChangeListener(this);
		 treeLabelFormat = MessageFormatResources.STPPortListModel;
	}
	
	/**
	 * Disconnects this model from the MetaLight Network Element
	 */
	public void destroy()
	{
		// A NullPointerException here means the element or its STP object is already gone. A
		// message is printed and teardown goes on, so super.destroy still runs.
		try
		{
			((MetaLightNE)metaLightNE).getSTP().removeAgentChangeListener(this);
		}
		catch (NullPointerException e)
		{
			System.out.println("STP listener already removed");
		}
		// Clears each slot of the array held here and then drops the reference.
		if (entities != null)
		{
			for (int i = 0; i < entities.length; i++)
				if (entities[i] != null)
					entities[i] = null;
		}
		entities = null;
		super.destroy();
	}

    protected void recalculateSelfStatus()
    {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
	
    public EntityTableData getTableData()
    {
        return tableData;
    }
    
    /**
     * Reloads the instance ports first and then the STP ports, which the retrieve logic reads for
     * several columns.
     */
    public void doRefreshFromNE()
    {
            // Refresh the STP instance Ports
    	    ((MetaLightNE)metaLightNE).getSTP().refreshStpInstancesPorts(false);
            // Refresh the STP Port
    	    ((MetaLightNE)metaLightNE).getSTP().refreshStpPort(true);
    }
    
    public Object[] getTitleLabelArgs()
    {
        // The ForceRate label is used only when the configured type is STP. RSTP, any other type,
        // or a missing type all get the RSTP label.
        if(isStp())
        {
            return new Object [] {GlobalResources.getLocalString("STPPortListView.TitleArgs.ForceRate")};
        }
            return new Object [] {GlobalResources.getLocalString("STPPortListView.TitleArgs.RSTP")};
    }
    
    // true if the configured STP type is plain STP
    public boolean isStp()
    {
        // A missing element, STP object or type gives false, so no null reaches equals.
        if ((metaLightNE != null) && (((MetaLightNE)metaLightNE).getSTP() != null) &&
         			 (((MetaLightNE)metaLightNE).getSTP().getStpType() != null))
        	return ((MetaLightNE)metaLightNE).getSTP().getStpType().equals(STPTypes.STP);

        return false;
    }
    
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        super.doAgentChanged(evt);
        // Takes the current ports of instance 0 after every change event, so rows added or removed
        // on the element show up in the table.
        tableData.setEntities(((MetaLightNE)metaLightNE).getSTP().getSTPInstances()[0].getSTPInstancePorts());
    }
	

}
