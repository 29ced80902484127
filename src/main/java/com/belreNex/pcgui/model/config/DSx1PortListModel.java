package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.metalight.SystemParams;
import com.belreNex.mlenum.DSX1SecondaryState;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * Screen model for the table of all DSx1 ports, with table columns bound through the property name
 * constants below.
 */
public class DSx1PortListModel extends ConfigScreenModel {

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
    /**
     * Same string as PWECID_PWE_PROPERTY, so both names address the same column.
     */
    public static final String PWEECID_PROPERTY = "PweCid";
    public static final String SSMQL_PWE_PROPERTY = "SsmQl";
    public static final String PWECID_PWE_PROPERTY = "PweCid";
    public static final String PWEUDP_DEST_PWE_PROPERTY = "UdpDestAddress";
    public static final String PWEAUDS_PWE_PROPERTY = "PweAUdspDa";
    public static final String PEER_MAC_PWE_PROPERTY = "PwePeerMac";
    public static final String PEER_IP_PROPERTY = "PwePeerIp";

	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	private IConnection conn;
	private CESClock clock;
	
	/**
	 * Constructor
	 * @param newMetaLightNE the {@link MetaLightNE} object
	 * @param newNetworkElement The {@link VersionNetworkElement} object
	 */
	public DSx1PortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DSX1PORTS, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.DSX1PortListModel;
	}

	public void destroy() {
		super.destroy();
	}

	/**
	 * The list itself never changes status; per-port status is shown in the table.
	 */
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Checks if the CO is connected
	 * @return a boolean indicating if the CO is connected
	 */
	public boolean isCOAccessible() {
	
		// Returns false when the pair has no CO, so the later getConnectionStatus call is never
		// made on null.
		return	((MetaLightPair)metaLightNE.getPair()).getCO() == null ? false: 
				((MetaLightPair)metaLightNE.getPair()).getCO().getConnectionStatus()
					 == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * Checks if the entity (NE or NT) is a CO type
	 * @return a boolean indicating if the entity is a CO
	 */
	public boolean isEntityInCO() {
		return metaLightNE instanceof COMetaLightNE;
	}

	/**
	 * Returns the {@link EntityTableData} object which is the table model of the ports
	 * @return {@link EntityTableData} object
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	public void doRefreshFromNE() {
		metaLightNE.refreshAlarmedEntity(AIDType.DSX1);
		getMetaLightNE().getISystemParams().refresh();
	}

	/**
	 * This method returns an object array containing the arguments for the title
	 * @return an object array containing the arguments for the title
	 */
	public Object[] getTitleLabelArgs() {
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig() , metaLightNE.getTID()};
	}

	/**
	 * Returns the {@link DSX1TYPE} of the NE
	 * @return {@link DSX1TYPE} of the NE
	 */
	public DSX1TYPE getSystemDsx1Type() {
		if (metaLightNE.isSupported(SupportItem.SYS_STANDARD)){
			return getDSX1TypeFramerStandard();
		}
		return ((SystemParams)metaLightNE.getISystemParams()).getDsx1Type();
	}
	
	/**
	 * Returns the {@link Standard} of the NE
	 * @return {@link Standard} of the NE
	 */
	public Standard getStandard(){
		return (Standard) metaLightNE.getISystemParams().getStandard();
	}
	
	/**
	 * Returns the {@link SSMFramer} of the NE
	 * @return {@link SSMFramer} of the NE
	 */
	public SSMFramer getDsx1Framer() {
		return (SSMFramer) metaLightNE.getISystemParams().getDsx1Framer();
	}
	
	/**
	 * Returns a {@link DSX1TYPE} which is a combination of the {@link Standard} and the {@link SSMFramer} of the NE
	 * @return a {@link DSX1TYPE} object
	 */
	public DSX1TYPE getDSX1TypeFramerStandard(){
		if (Standard.ANSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer() )) {
			return DSX1TYPE.T1F;
		}
		if (Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())) {
			return DSX1TYPE.T1UNF;
		}
		if (Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer() )) {
			return DSX1TYPE.E1F;
		}
		if (Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())) {
			return DSX1TYPE.E1UNF;
		}		
		return null;
	}
	
	/**
	 * Returns a boolean indicating if a preset is configured
	 * @return a boolean indicating if a preset is configured
	 */
	public boolean isPresetEnabled() {
		// Unboxes the preset only after the null check, so an unset preset reads as disabled and
		// does not throw.
		if(getMetaLightNE().getISystemParams().getPreset() != null){
			return getMetaLightNE().getISystemParams().getPreset().booleanValue();
		}else{
			return false;
		}
	}

	/**
	 * Detaches the entities from the old table before dropping it, and initAgents builds a new
	 * one.
	 */
	public void clearAgents() {
		removeAllAgents();
		if (tableData != null) {
			tableData.setEntities(null);
		}
		tableData = null;
	}
	
	public void initAgents() {
		// The Ethernet connection is watched only while the CO is logged in.
		if (isCOAccessible()) {
			conn = ((MetaLightPair)getMetaLightNE().getPair()).getCO().getEthernetConnection();
			addAgent(conn);
		}
		addAgent(getMetaLightNE().getISystemParams());
		// The array is sized by the DSx1 port count alone, while the loop below fills CES count
		// times DSx1 count slots; with no CES support every slot stays null.
		entities = new ConfigurableAgentEntity[metaLightNE.getDSx1PortCount()];
		int index = 0;

		if(metaLightNE.isSupported(SupportItem.CES)){
			for(int i=0; i<metaLightNE.getCESPortCount(); i++){
				for(int j=0; j<metaLightNE.getDSx1PortCount(); j++){
					// Port indexes given to getIDSx1Port are 1-based.
					entities[index] = (ConfigurableAgentEntity) metaLightNE.getIDSx1Port(i+1, j+1);
					addAgent(entities[index++]);
				}
			}
		}
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				// Disabled ports show an empty status cell.
				if (((DSx1Port)ent).isEnabled()) {
					DSX1SecondaryState portStatus = DSX1SecondaryState.getDSX1SecondaryState(((DSx1Port)ent).getSST());
					
					if(metaLightNE instanceof COMetaLightNE){
						// Re-reads the clock each time a cell is drawn, so the newest CES clock is
						// used; on a non-CO NE the field keeps whatever value it had.
						clock = ((MetaLightNE) metaLightNE).getCesClock();
					}			
					DSX1SecondaryState dsx1SecondaryState = DSX1SecondaryState.getDSX1SecondaryState(clock, ent);
					// The secondary state is appended only when it exists and has non-empty text,
					// e.g. "<port status>, <secondary state>"; otherwise the raw port status is
					// returned unlocalized.
					if (dsx1SecondaryState != null && dsx1SecondaryState.toString().length() > 0) {
						return GlobalResources.getLocalString(portStatus)+", "+GlobalResources.getLocalString(dsx1SecondaryState);
					} else {
						return portStatus;
					}
				} else {
					return null;
				}
			}
		});
	}	
}
