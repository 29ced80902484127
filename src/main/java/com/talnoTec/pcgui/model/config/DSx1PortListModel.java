/*
 * Builds the table model listing every DSx1 port of one network element. initAgents registers the
 * connection and system-param agents, fills the entity array with the port agents and wraps it in
 * EntityTableData with custom logic for the alarms and status columns. getTableData, getEntity and
 * the row-index queries read what initAgents built, and after clearAgents tableData is null again
 * until initAgents runs. System-level type, standard and framer come from the element's system
 * params, and the string constants are the property keys of the table columns.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.DSX1SecondaryState;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class DSx1PortListModel 
	extends ConfigScreenModel
{
	private static final String AMPERSENT = "&";
	/**
	 * Column property keys; ALARMS_PROPERTY and STATUS_PROPERTY get their own retrieve logic in
	 * initAgents, and PWEECID_PROPERTY and PWECID_PWE_PROPERTY share the value "PweCid".
	 */
	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String STATUS_PROPERTY = "Status";
	public static final String ALARMS_PROPERTY = "Alarms";
	
	public static final String FMT_PROPERTY = "FMT";
	public static final String FORMAT_PROPERTY = "Format";
	public static final String CHANNELS_PROPERTY = "ChannelsAsString";
	public static final String LINECODE_PROPERTY = "LineCode";
	public static final String LINEMODE_PROPERTY = "LineMode";
	public static final String LBO_LONG_PROPERTY = "LboLong";
	public static final String LBO_SHORT_PROPERTY = "LboShort";
	public static final String LBO_PROPERTY = "LBO";
	public static final String ECID_PROPERTY = "ECID";
	public static final String PWEECID_PROPERTY = "PweCid";
	public static final String SSMQL_PWE_PROPERTY = "SsmQl";
	public static final String PWECID_PWE_PROPERTY = "PweCid";
	public static final String PWEUDP_DEST_PWE_PROPERTY= "UdpDestAddress";
	public static final String PWEAUDS_PWE_PROPERTY= "PweAUdspDa";
	public static final String PEER_MAC_PWE_PROPERTY= "PwePeerMac";
	public static final String PEER_IP_PROPERTY= "PwePeerIp";
	public static final String TIMESLOT="TimeSlot";
	public DSx1PortListModel(MetaLightNE newMetaLightNE,
							  VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.DSX1PORTS, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.DSX1PortListModel;
	}
	public void destroy()
	{
		super.destroy();
	}
	protected void recalculateSelfStatus()
	{
    	// With MLE16E card support the list is Inaccessible only when the MLE exists and is
    	// disabled; a missing MLE, an enabled one or no card support all give Unchanging.
    	if (metaLightNE.isSupported(SupportItem.MLE16E_CARD) == true)
    	{
    		if (metaLightNE != null &&
    			((MetaLightNE)metaLightNE).getMLE() != null &&
    			((MetaLightNE)metaLightNE).getMLE().getEnable() == false)
    			setSelfStatus(AgentEntityStatus.Inaccessible);
    		else setSelfStatus(AgentEntityStatus.Unchanging);
    	}
    	else setSelfStatus(AgentEntityStatus.Unchanging);
	}
	public boolean isCOAccessible(){
		// False when the pair has no CO; otherwise true only for a LOGGED_IN connection status.
		return (((MetaLightPair)metaLightNE.getPair()).getCO()==null ? false :
			(((MetaLightPair)metaLightNE.getPair()).getCO()).getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}
	public boolean isEntityInCO(){
		return (metaLightNE instanceof COMetaLightNE);
	}
	public EntityTableData getTableData()
	{
		return tableData;
	}
	public void doRefreshFromNE()
	{
		// Refreshes the DSX1 alarmed entities first, then the system params that the type,
		// standard and framer getters read.
		metaLightNE.refreshAlarmedEntity(AIDType.DSX1);
		getMetaLightNE().getISystemParams().refresh();
	}
	public Object[] getTitleLabelArgs()
	{
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}
	public DSX1TYPE getSystemDsx1Type()
	{
		DSX1TYPE dstTemp = null;
		if (metaLightNE.isSupported(SupportItem.SYS_STANDARD) == true)
			dstTemp=getDSX1TypeFramerStandard();
		else dstTemp = ((SystemParams) metaLightNE.getISystemParams()).getDsx1Type();
		return dstTemp;
	}
	public Standard getStandard()
	{
		return (Standard)metaLightNE.getISystemParams().getStandard();
	}
	public SSMFramer getDsx1Framer()
	{
		return (SSMFramer)metaLightNE.getISystemParams().getDsx1Framer();
	}
	public DSX1TYPE getDSX1TypeFramerStandard()
	{
		if (Standard.ANSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer()))
			return DSX1TYPE.T1F;
		else if (Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()))
			return DSX1TYPE.T1UNF;
		else if (Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer()))
			return DSX1TYPE.E1F;
		else if (Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()))
			return DSX1TYPE.E1UNF;
		else 
			return null;
	}
	public boolean isPresetEnabled(){
		// A null preset counts as disabled.
		if(getMetaLightNE().getISystemParams().getPreset() != null)
			return getMetaLightNE().getISystemParams().getPreset().booleanValue();
		return false;
	}
	public int getE1FMinChannel(){
		return (isSupportPWEMPLS()?0:1);
	}
	public void clearAgents()
	{
		// Removes the agents, detaches the entities from the table data, then drops the table so
		// the next initAgents builds a fresh one.
		super.removeAllAgents();
		if (tableData != null) tableData.setEntities(null);
		tableData = null;
	}
	public DSx1Port getEntity()
	{
		// Returns slot 0 of the array built by initAgents, which with CES support holds DSx1 port
		// 1 of CES port 1.
		return (DSx1Port)entities[0];
	}
	/**
	 * Same PWE VLAN check as the single-port model, except the port excluded is the entity shown
	 * at table row raw. Example: PWE VLANs 10 and 20, and the other enabled ports' time slots name
	 * only 10, so 20 is left and the result is true.
	 */
	public boolean isPWEVlansConfig(int raw){
			ArrayList<String> vlanSet = new ArrayList<String>();
			IVLAN[] vlans = metaLightNE.getIVLANSet().getVLANs();
			IDSX1Port port;

			if (vlans != null && vlans.length > 0) {
				VLAN agent;
				for (int i = vlans.length - 1; i >= 0; i--) {
					agent = (VLAN) vlans[i];
					if (VLANType.PWE.equals(agent.getType()))
						vlanSet.add(agent.getVID().toString());
				}
			}
		if(vlanSet.size() > 0){
			for (int i0 = 0; i0 < metaLightNE.getCESPortCount(); i0++) {
				for (int i2 = 0; i2 < metaLightNE.getDSx1PortCount(); i2++) {
					port = metaLightNE.getIDSx1Port(i0 + 1, i2 + 1);
					// Skips disabled ports and the row's own entity, so only VLANs used by other
					// ports are struck out.
					if (port.isEnabled() && !getTableData().getEntityAt(raw).equals(port)) {
						String[] values = port.getTimeSlot().split("&");
						for(String vid : values){
							if(vlanSet.contains(vid.toString())) {
								vlanSet.remove(vid.toString());
							}
						}
					}
				}
			}
			return (vlanSet.size()>0? true : false);
		}
		return false;
	}
	public boolean isPortDisabled(int raw){
		// Scans every CES and DSx1 index pair; true as soon as a disabled port equals the entity
		// at row raw, false when none does.
		for (int i0 = 0; i0 < metaLightNE.getCESPortCount(); i0++) {
			for (int i2 = 0; i2 < metaLightNE.getDSx1PortCount(); i2++) {
				IDSX1Port port = metaLightNE.getIDSx1Port(i0 + 1, i2 + 1);
				if (port.isDisabled() && getTableData().getEntityAt(raw).equals(port)) {
					return true;
				}
			}
		}
		return false;
	}
	public void initAgents()
	{
		// The CO's Ethernet connection is registered as an agent only while the CO is logged in.
		if(isCOAccessible()){
			conn =((MetaLightPair)getMetaLightNE().getPair()).getCO().getEthernetConnection();
			addAgent(conn);
		}
		addAgent(getMetaLightNE().getISystemParams());
		// With CES the array holds one slot per DSx1 port on each CES port, all filled by the
		// loops; without CES it holds getDSx1PortCount slots and every slot stays
		// null.
		entities = new ConfigurableAgentEntity[metaLightNE.isSupported(SupportItem.CES)
				? metaLightNE.getCESPortCount() * metaLightNE.getDSx1PortCount()
				: metaLightNE.getDSx1PortCount()];
				// With CES the slot index runs CES-port-major: slot = i0 * DSx1 count + i2, so
				// with 2 DSx1 ports per CES port, CES port 2 port 1 lands in slot 2.
				int i = 0;
				if(metaLightNE.isSupported(SupportItem.CES)){
					for(int i0=0;i0<metaLightNE.getCESPortCount();i0++){
						for(int i2=0; i2<metaLightNE.getDSx1PortCount(); i2++) {
							entities[i]=(ConfigurableAgentEntity)metaLightNE.getIDSx1Port(i0+1,i2+1);
							addAgent(entities[i++]);
						}
					}
				}
		// The table wraps the same array, so its rows follow the slot order above.
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		// Enabled ports show their SST state, joined with ", " to a clock-derived secondary state
		// when that state is non-empty; disabled ports show null.
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic()
		{
			public Object getEntityProperty(IAgentEntity ent)
			{
				if(((DSx1Port)ent).isEnabled()){
					DSX1SecondaryState portStatus=DSX1SecondaryState.getDSX1SecondaryState(((DSx1Port) ent).getSST());
					// Re-reads the clock on each call for COMetaLightNE elements; on other
					// elements clock stays null and is passed on as null.
					if(metaLightNE  instanceof COMetaLightNE){
					     clock=((MetaLightNE)metaLightNE).getCesClock();
				    }
					DSX1SecondaryState dsx1SecondaryState=DSX1SecondaryState.getDSX1SecondaryState(clock, ent);
					// Without a non-empty secondary state the raw state object is returned, not a
					// localized string.
					if(dsx1SecondaryState!=null && dsx1SecondaryState.toString().length() > 0)
						return GlobalResources.getLocalString(portStatus) + ", "+GlobalResources.getLocalString(dsx1SecondaryState);
					return portStatus;
				}
				else
					return null;
			}
		});
	}
	/**
	 * Port agents in slot order; replaced on each initAgents call.
	 */
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	private IConnection conn;
	/**
	 * Set only by the status retrieve logic, not by initAgents.
	 */
	private CESClock clock;
}
