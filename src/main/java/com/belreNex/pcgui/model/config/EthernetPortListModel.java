package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.metalight.STPInstancePort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.DSX1SecondaryState;
import com.belreNex.mlenum.StpPortState;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.logic.EthPriorityLogic;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The model class for Ethernet ports view
 */
public class EthernetPortListModel extends ConfigScreenModel {

	/** Name of the AID property */
	public static final String AID_PROPERTY = "Aid";
	/** Name of the state property */
	public static final String STATE_PROPERTY = "Enabled";
	/** Name of the alarms property */
	public static final String ALARMS_PROPERTY = "Alarms";
	/** Name of the status property */
	public static final String STATUS_PROPERTY = "Status";
	/** Name of the mode property */
	public static final String MODE_PROPERTY = "Mode";
	/** Name of the vlans property */
	public static final String VLANS_PROPERTY = "VLans";
	/** Name of connection status property */
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	/** Name of the priority property */
	public static final String PRIO_PROPERTY = "Priority";
	/** Name of the schedule property */
	public static final String SCHEDULE_PROPERTY = "Schedule";
	/** Name of the stp state property */
	public static final String STPSTATE_PROPERTY = "StpState";
	/** Name of the alias property */
	public static final String IFALIAS_PROPERTY = "Ifalias";
	
	/** The list of entities */
	private ConfigurableAgentEntity entities[];
	
	/** The table data for this model */
	private EntityTableData tableData;
	/** The connection from the system to his CO */
	private IConnection conn ;
	/** The set of all VLANs configured in the system */
	private IVLANSet vlans ;
	/** The clock configured in the system */
	private CESClock  clock;
	
	/**
	 * Constructs a new EthernetPortListModel and initializes the necessary fields 
	 * 
	 * @param newMetaLightNE		the metalight network element
	 * @param newNetworkElement		the metalight network element in the view version
	 */
	public EthernetPortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ETHERNETPORTS, newMetaLightNE, newNetworkElement);
		
		treeLabelFormat = MessageFormatResources.EthCpePortListModel;
		
		vlans = getMetaLightNE().getIVLANSet();
		addAgent(vlans);
		addAgent(((MetaLightNE) getMetaLightNE()).getSTP());
		// The CO connection is tracked only while the CO is logged in, so conn stays null
		// otherwise.
		if (isCOAccessible()){
			conn = ((MetaLightPair) getMetaLightNE().getPair()).getCO().getEthernetConnection();
			addAgent(conn);		
		}
		
		// Sized for the worst case of every Ethernet, HSL and GBE port plus one slot for the CO
		// LAN port. The HSL part is HSLCount - firstIndex + 1, e.g. first index 1 and 4 HSLs give
		// 4 slots. Unused slots are trimmed below.
		entities = new ConfigurableAgentEntity[metaLightNE.getTotalEthPortCount() + (metaLightNE.getHSLCount() - metaLightNE.getFirstIndexOfHSL()+1)];
		int index = 0;


		if(metaLightNE.isSupported(SupportItem.ETH_PORTS)){
			for (int i = 0; i < metaLightNE.getEthPortCount(); i++) {
				entities[index] = (ConfigurableAgentEntity) ((MetaLightNE) metaLightNE).getEthernetPort(i + 1);
				addAgent(entities[index++]);
			}

			// HSL ports are fetched by their own index, from the first HSL index up to and
			// including the HSL count, unlike the other ports, which are fetched 1-based from 1.
			for(int i=getMetaLightNE().getFirstIndexOfHSL(); i<= metaLightNE.getHSLCount();i++) {
				entities[index] = (ConfigurableAgentEntity) ((MetaLightNE)metaLightNE).getIHSLPort(i);
				addAgent(entities[index++]);
			}
		}
		if(metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS)){
			for (int i = 0; i < metaLightNE.getGBEPortCount(); i++) {
				entities[index] = (ConfigurableAgentEntity) ((MetaLightNE) metaLightNE).getGBEPort(i + 1);
				addAgent(entities[index++]);
			}
		}
		// The CO LAN port is always added last, after the GBE ports, when Ethernet ports are
		// supported.
		if(metaLightNE.isSupported(SupportItem.ETH_PORTS)){
			entities[index] = (ConfigurableAgentEntity) ((MetaLightNE)metaLightNE).getCOLanPort();
			addAgent(entities[index++]);
		}
		
		// Copies only the filled slots so that no null entries reach the table when some port
		// kinds are not supported.
		ConfigurableAgentEntity tempentities[] = new ConfigurableAgentEntity[index];
		
		for (int i=0; i < index; i++){
			tempentities[i] = entities[i];
		}
		if (((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingIngressSet()!=null){
			addAgent(((MetaLightNE) getMetaLightNE()).getL2PriorityMarkingIngressSet());
		}
		entities = tempentities ;
		
		tableData = new EntityTableData(entities);
	}
	
	/**
	 * Destroys the ethernet port list model.
	 */
	public void destroy(){
		super.destroy();
	}
	
	/**
	 * Checks if the VLAN with the given vid is a management VLAN
	 * 
	 * @param vid		The vlan's vid
	 * @return			Returns true if the VLAN is a management VLAN otherwise false;
	 */
	public boolean isMGMTVLAN(Integer vid) {
		
		return metaLightNE.getIVLANSet().getVLAN(vid).getType() == VLANType.MGMT;
	}

	/**
	 * Recalculates the status of this ethernet port list
	 */
	@Override
	protected void recalculateSelfStatus() {
		// The list itself never carries a changing status.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Checks if CO is accessible for this user, 
	 * 
	 * @return			true if CO is accessible for this user otherwise false
	 */
	public boolean isCOAccessible(){
		// False when the pair has no CO; otherwise true only for a logged-in CO.
		return	((MetaLightPair) metaLightNE.getPair()).getCO() == null ? false:((MetaLightPair) metaLightNE.getPair()).getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}
	
	/**
	 * Checks if the meta light NE is a CO
	 * 
	 * @return			true if the meta light NE is a CO otherwise false
	 */
	public boolean isEntityInCO(){
		return metaLightNE instanceof COMetaLightNE;
	}

	/**
	 * Gets the table data for this ethernet port list model.
	 * 
	 * @return			the table data for this ethernet port list model
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * Refreshes the alarmed ethernet entities and the VLAN set from the NE
	 */
	public void doRefreshFromNE()  {
		metaLightNE.refreshAlarmedEntity(AIDType.ETH);
		vlans.refresh();
	}

	/**
	 *  Gets the label arguments for the model view in the screen's top
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] {((MetaLightNE)metaLightNE).getActiveSDU().getAid(), metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	/**
	 * Gets the vlan Mode
	 * 
	 * @return			Returns vlan mode
	 */
	public VlanMode getVlanMode(){
		return ((MetaLightNE)metaLightNE).getBridge().getVlanMode();
	}

	/**
	 * Checks if the preset of the MetaLight NE is enabled.
	 * 
	 * @return			true if the preset of the MetaLight NE is enabled otherwise false
	 */
	public boolean isPresetEnabled(){
		// A missing preset counts as disabled.
		if (getMetaLightNE().getISystemParams().getPreset() != null){
			return getMetaLightNE().getISystemParams().getPreset().booleanValue();
		}
		return false;
	}
	
	/**
	 * Clears the entities of this ethernet port list model
	 */
	public void clearAgents() {
		// Does nothing when there is no table data yet.
		if (tableData != null) {
			tableData.setEntities(null);
		}
	}

	/**
	 * Initializes the entities of this ethernet port list model
	 */
	public void initAgents() {
		tableData.setEntities(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(VLANS_PROPERTY, new RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						EthernetPort port = (EthernetPort) ent;
						Integer[] arrVlans;
						Integer[] simpleVlans;

						// A missing or disabled port shows an empty VLAN list rather than null.
						if (port == null || !port.isEnabled())
							return new Integer [0];

						IVLAN [] vlansFromEth = metaLightNE.getIVLANSet().getVLANs((CEthAid) port.getAid()) ; // get the Vlans related to the port
						IVLAN pvid = metaLightNE.getIVLANSet().getPVID((CEthAid) port.getAid()) ;
						IVLAN mgmt = null ;
						int i = vlansFromEth.length ;
						// Scans from the end and keeps the first management VLAN found, so only
						// one management VLAN is moved to the front even if several are listed.
						while (i-- >0){
							if (vlansFromEth[i].getType() == VLANType.MGMT){
								mgmt = vlansFromEth[i] ;
								break ;
							}
						}

						// Size is the VLAN count minus one slot for a non-null PVID and one more
						// for a management VLAN only when it differs from the PVID. Example: 5
						// VLANs with PVID 10 and management VLAN 20 leave 3 slots; if PVID and
						// management are both 10, 4 slots remain.
						simpleVlans = new Integer[vlansFromEth.length - (pvid != null ? 1:0) - (mgmt != null && !mgmt.equals(pvid) ? 1 : 0)] ;
						//copy the other Vlans in one array and sort  

						int index=0 ;
						int j = vlansFromEth.length ;
						while (j-- > 0){
							if (!vlansFromEth[j].equals(pvid) && !vlansFromEth[j].equals(mgmt)){
								simpleVlans[index++] = vlansFromEth[j].getVID() ;
							}
						}

						Arrays.sort(simpleVlans) ;

						//insert PVID and management vlan(if any are different from pvid)
						arrVlans = new Integer [vlansFromEth.length];
						index = 0 ;
						for (int k=0 ; k<arrVlans.length ;k++){
							if (k == 0) {
								if (pvid != null && !pvid.equals(mgmt)){
									arrVlans[k] = pvid.getVID() ;
								} else if (mgmt != null){ //if mgmt and pvid are equal, put mgmt vlan id in the first place
									arrVlans[k] = mgmt.getVID() ;
								}
							}
							if (k==1){
								if (pvid != null && !pvid.equals(mgmt) && mgmt != null){//if mgmt and pvid are different, put management in the second place
									arrVlans[k] = mgmt.getVID() ;
								}
							}
							// Slots not set by the PVID or management rules are filled from
							// simpleVlans in order, so its length must match exactly the number of
							// such slots or this index overruns.
							if (arrVlans[k] == null){//put normal vlan
								arrVlans[k] = simpleVlans[index++];
							}

						}
						return arrVlans ;
					}
				});
		tableData.setRetrieveLogic(MODE_PROPERTY, new RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						return ent;
					}
				});

		// Ports with Gpi set show no priority.
		tableData.setRetrieveLogic(PRIO_PROPERTY, new RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						if(((EthernetPort) ent).getGpi() !=null && ((EthernetPort) ent).getGpi().booleanValue())
							return null;
						return EthPriorityLogic.getPriority((EthernetPort) ent,getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO));
					}
				});		
		// This replaces the MODE logic set above, so the MODE column is empty for ports whose Gpi
		// is set and shows the entity itself otherwise.
		tableData.setRetrieveLogic(MODE_PROPERTY, new RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						if(((EthernetPort)ent).getGpi() !=null && ((EthernetPort)ent).getGpi().booleanValue())
							return null;
						return ent;
					}
				});
		// Builds a comma-separated list of status labels, each followed by a comma; the trailing
		// comma is cut off before returning. Returns null when Gpi is set or the port status is
		// unknown.
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						if (((EthernetPort)ent).getGpi() !=null && ((EthernetPort)ent).getGpi().booleanValue()){
							return null ;
						}
						StringBuilder stringBuilder =  new StringBuilder();
						EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid) ((EthernetPort)ent).getAid(),(MetaLightNE)metaLightNE);
						if(portStatus != null){
							stringBuilder.append(GlobalResources.getLocalString(portStatus));
							stringBuilder.append(",");
							if(portStatus.equals(EthernetPortStatus.SLAVE)){
								stringBuilder.append(MessageFormat.format(GlobalResources.getLocalString(portStatus), ((MetaLightNE)getMetaLightNE()).getDetectedSDU().getSDUAid()));
								stringBuilder.append(",");
							}
							if(getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH)&& ((EthernetPort)ent).getProtectedPorts()!=null && ((EthernetPort)ent).getProtectedPorts().booleanValue()){
								stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"));
								stringBuilder.append(",");
							}
							if(getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)&& ((EthernetPort)ent).getAid().getPrefix().equals(AIDPrefix.HSL) && getMetaLightNE().getIBridge().getProtectedPorts()!=null && getMetaLightNE().getIBridge().getProtectedPorts().booleanValue()){
								stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"));
								stringBuilder.append(",");
							}
							if(getMetaLightNE().isSupported(SupportItem.ERPS) && EthernetPortStatus.isEthernetPortErps((CEthAid) ((EthernetPort)ent).getAid(),metaLightNE)){
								stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.Erps"));
								stringBuilder.append(",");
							}
							EthernetPortStatus mirror = EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) ((EthernetPort)ent).getAid(),(MetaLightNE)metaLightNE);
							if (mirror != null){
								if (mirror.toString().equals("MIRRORSRC")){
									stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorSrc"));
									stringBuilder.append(",");
								}
											else {
												stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorDst"));
												stringBuilder.append(",");
											}
							}
							if (metaLightNE.isSupported(SupportItem.CES)) {
								if (metaLightNE instanceof COMetaLightNE) {

									// The clock is refreshed only on a CO; on other elements the
									// value last stored in the field is used, which may be null.
									clock = ((MetaLightNE) metaLightNE).getCesClock();


								}
								DSX1SecondaryState dsx1SecondaryState = DSX1SecondaryState.getDSX1SecondaryState(EthernetPortListModel.this.clock,	(EthernetPort) ent);

								// An empty secondary state name adds no label.
								if(dsx1SecondaryState != null && dsx1SecondaryState.toString().length() > 0){
									stringBuilder.append(GlobalResources.getLocalString(dsx1SecondaryState));
									stringBuilder.append(",");
								}
							}


							if(stringBuilder.toString().endsWith(",")){
								return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
							}else{
								return stringBuilder.toString();
							}

						}
						return null;
					}
				});
		tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						// A connection status is shown only for enabled ports on a CO; every other
						// case gives null.
						if( ((EthernetPort) ent).isEnabled()) {
							if(metaLightNE instanceof COMetaLightNE)
								return ((COMetaLightNE)metaLightNE).getEthernetConnection().getStatus();
							return null;
						} else 
							return null;
					}
				});
		// Returns an empty string for disabled or Gpi ports, for ports absent from the first STP
		// instance, and for STP-enabled ports that are down and have no actual state.
		tableData.setRetrieveLogic(STPSTATE_PROPERTY, new RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						boolean isPortEastLinkOnErps = false;
						boolean isPortWestLinkOnErps = false;


						EthernetPort port = ((EthernetPort) ent) ;
						if (port.isDisabled())
							return "" ;


						if (port.getGpi() != null && port.getGpi().booleanValue()){
							return "";
						}

						// ERPS ring membership is checked only when ERPS is supported and at least
						// one ring exists; otherwise both flags stay false.
						if(isSupported(SupportItem.ERPS) && getMetaLightNE().getIErpsRingSet().getEntities().length > 0){
							isPortEastLinkOnErps = port.getMetaLightNE().getIErpsRingSet().isPortEastLinkOnERPS(port.getAid());
							isPortWestLinkOnErps = port.getMetaLightNE().getIErpsRingSet().isPortWestLinkOnERPS(port.getAid());
						}

						// With STP off, ERPS east link takes precedence over west link, and a port
						// on neither is reported as always forwarding.
						if ((!port.getMetaLightNE().getSTP().getEnabled().booleanValue())){
							if (isPortEastLinkOnErps){
								return GlobalResources.getLocalString("EthernetPortListModel.ERPSEastLink");
							} else if (isPortWestLinkOnErps){
								return GlobalResources.getLocalString("EthernetPortListModel.ERPSWestLink");
							} else {
								return StpPortState.ALWAYSFORWARDING;
							}
						}else{
							// Only the first STP instance is consulted; each step of the chain is
							// checked for null before the port's entry is read.
							if (port.getMetaLightNE().getSTP().getSTPInstances().length > 0 && port.getMetaLightNE().getSTP().getSTPInstances()[0] != null && port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap() != null && port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()) != null) {
								// No actual state yet is treated like STP off, except that a down
								// port with STP enabled shows nothing.
								if(port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()).getActualState() == null){

									if( port.getMetaLightNE().getSTP().getSTPPort(port.getAid()).getStpEnabled().booleanValue()){
										EthernetPortStatus status = EthernetPortStatus.getEthernetPortStatus((CEthAid) port.getAid(),(MetaLightNE)metaLightNE);
										if(status != null && status.equals(EthernetPortStatus.DOWN)){
											return "";
										}
									}
									if (isPortEastLinkOnErps){
										return GlobalResources.getLocalString("EthernetPortListModel.ERPSEastLink");
									} else if (isPortWestLinkOnErps){
										return GlobalResources.getLocalString("EthernetPortListModel.ERPSWestLink");
									} else {
										return StpPortState.ALWAYSFORWARDING;
									}

								}else{
									return port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid()).getActualState();
								}
							} else {
								return "";
							}
						}
					}
				});
		}

	/**
	 * Checks if this ethernet port list model can be refreshed. Returns true always.
	 * 
	 * @return			true always
	 */
	@Override
	public boolean isRefreshModel() {
		return true;
	}

		/**
		 * Filters the entities of the ethernet port list model
		 */
		@Override
		public int filterEntities()
		{

			// Rebuilds the entity list so the returned count matches the rows now in the table.
			setEntities();
			
			return entities.length;
		}


	/**
	 * Sets the entities of the ethernet port list model.
	 */
	private void setEntities() {

			ArrayList<ConfigurableAgentEntity> arrEntities = new ArrayList< ConfigurableAgentEntity>();
			ConfigurableAgentEntity tempEntity;

			if(metaLightNE.isSupported(SupportItem.ETH_PORTS)){
				for (int i = 0; i < metaLightNE.getEthPortCount(); i++) {
					tempEntity = (ConfigurableAgentEntity) ((MetaLightNE) metaLightNE).getEthernetPort(i + 1);

					// A port is kept only when toDisplay returns false; null ports are skipped.
					if ((tempEntity != null) && (!toDisplay(tempEntity)))
						arrEntities.add(tempEntity);
				}

				for(int i = getMetaLightNE().getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
					tempEntity = (ConfigurableAgentEntity) ((MetaLightNE) metaLightNE).getIHSLPort(i);

					if ((tempEntity != null) && (!toDisplay(tempEntity)))
						arrEntities.add(tempEntity);
				}
			}

			if(metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS)){

				for (int i = 0; i < metaLightNE.getGBEPortCount(); i++) {
					tempEntity = (ConfigurableAgentEntity) ((MetaLightNE) metaLightNE).getGBEPort(i + 1);

					if ((tempEntity != null) && (!toDisplay(tempEntity)))
						arrEntities.add(tempEntity);
				}
			}

			if(metaLightNE.isSupported(SupportItem.ETH_PORTS)){
				tempEntity = (ConfigurableAgentEntity) ((MetaLightNE) metaLightNE).getCOLanPort();

				if ((tempEntity != null) && ( !toDisplay(tempEntity)))
					arrEntities.add(tempEntity);
			}

			// Unlike the constructor, the list is built with the exact size needed, so no trimming
			// step is required.
			entities = new ConfigurableAgentEntity[arrEntities.size()];
			for (int i = 0; i < arrEntities.size(); i++) {
				entities[i] = arrEntities.get(i);

				// Each kept entity is removed before it is added again, so it is never registered
				// twice as an agent.
				removeAgent(entities[i]);
				addAgent(entities[i]);
			}
			tableData.setEntities(entities);
		}
	}
