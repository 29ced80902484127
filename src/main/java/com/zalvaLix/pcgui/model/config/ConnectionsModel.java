/*
 * Backs the connections view for one HSL slot of a CO network element. The constructor fetches the
 * HSL, bridge and VLAN set and listens to each. When the product supports Ethernet ports, it
 * places the single HSL connection in an EntityTableData. The table's bandwidth columns, and with
 * Ethernet ports its source and destination columns, are filled through RetrieveLogic callbacks.
 * destroy undoes these listener registrations, and self status reports only Inaccessible, Disabled
 * or Unchanging.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.Bridge;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.Connection;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.VLANSet;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * data for Connections view
 */
public class ConnectionsModel extends ConfigScreenModel {

	/**
	 * <code>SRC_PROP</code> - source entity of connection
	 */
	public static final String SRC_PROP = "Source";
	
	/**
	 * <code>DEST_PROP</code> - destination entity of connection
	 */
	public static final String DEST_PROP = "Destination";

	/**
	 * <code>ENABLED_PROP</code> - connection enable status
	 */
	public static final String ENABLED_PROP = "Enabled";

	/**
	 * <code>PRIO_PROP</code> - connection priority level
	 */
	public static final String PRIO_PROP = "Priority";

	/**
	 * <code>CONNSTATUS_PROP</code> - "Connection" property key, for connection status
	 */
	public static final String CONNSTATUS_PROP = "Connection";

	/**
	 * <code>BWREQ_PROP</code> - "BWRequired" property key for required bandwidth processing
	 */
	public static final String BWREQ_PROP = "BWRequired";

	/**
	 * <code>BWAVAIL_PROP</code> - "BWAvailable" property key for available bandwidth processing
	 */
	public static final String BWAVAIL_PROP = "BWAvailable";

	
	// Instance Field Declarations ****************************
	
	private COMetaLightNE co;
	private COHSL hsl;
	private Bridge bridge;
	private VLANSet vlanSet;
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	/**
	 * The slot picks the HSL, the connection aid CEthAid.Hsl and the CPE aid used in the title.
	 */
	private int hslId;
	
	// Constructor *******************************************
	
	public ConnectionsModel(COMetaLightNE newCOMetaLightNE, 
												int newHslId,
												VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.CONNECTIONS, newCOMetaLightNE, newNetworkElement);

		this.co = newCOMetaLightNE;
		this.hslId = newHslId;
		
		// The HSL is used without a null check, so getHSL must return an object for this slot.
		hsl = (COHSL)co.getHSL(hslId);
		hsl.addAgentChangeListener(this);
		
		bridge = this.co.getBridge();
		// The bridge and VLAN set may be absent and are listened to only when present.
		if (this.co.getBridge() != null) 
			bridge.addAgentChangeListener(this);

		vlanSet = this.co.getVLANSet();
		if (this.co.getVLANSet() != null) 
			vlanSet.addAgentChangeListener(this);
		
		boolean isDS3Chann = co.getSystemParams().getDS3Type() == DS3Type.CHANN;
		int connectionCount= 0;
		
		// The array starts empty, so the loop below registers nothing. The Ethernet-port branch
		// then replaces it.
		entities = new ConfigurableAgentEntity[connectionCount];
		int index= 0; 
		
		for (int i = 0; i < entities.length; i++)
			entities[i].addAgentChangeListener(this);

		if (((MetaLightNE)getMetaLightNE()).getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
			entities = new ConfigurableAgentEntity[1];
			// With Ethernet ports the table holds exactly one entry, the connection for this HSL.
			entities[0] = (ConfigurableAgentEntity)co.getConnection(CEthAid.Hsl(hslId));
			entities[0].addAgentChangeListener(this);
		}
		// The table is built from whichever entities array is current at this point.
		tableData = new EntityTableData(entities);

		// Each callback casts rows to Connection, so every table entity must be a Connection.
		tableData.setRetrieveLogic(BWREQ_PROP, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				return getTableReqBWValue((Connection)ent);
			}
		});
		
		tableData.setRetrieveLogic(BWAVAIL_PROP, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				return getTableAvailBWValue((Connection)ent);
			}
		});
		
		if (((MetaLightNE)getMetaLightNE()).getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
			tableData.setRetrieveLogic(SRC_PROP, new EntityTableData.RetrieveLogic() {
				@Override
				public Object getEntityProperty(IAgentEntity ent) {
					// Source and destination columns both show the connection's own AID type.
					return ((Connection)ent).getAid().getAIDType();
				}
			});
			
			tableData.setRetrieveLogic(DEST_PROP, new EntityTableData.RetrieveLogic() {
				@Override
				public Object getEntityProperty(IAgentEntity ent) {
					return ((Connection)ent).getAid().getAIDType();
				}
			});	
		}	
		treeLabelFormat = MessageFormatResources.ConnectionsModel;
	}
	
	@Override
	public void destroy() {
		if (this.hsl != null) {
			this.hsl.removeAgentChangeListener(this);
		}
		
		if (this.bridge != null) {
			this.bridge.removeAgentChangeListener(this);
		}
		
		if (this.vlanSet != null) {
			this.vlanSet.removeAgentChangeListener(this);
		}

		// Listeners were added to every entry, so each non-null entry is unregistered here.
		for (int i = 0; i < entities.length; i++) {
			if (entities[i] != null)
				entities[i].removeAgentChangeListener(this);
		}

		this.bridge = null;
		this.hsl = null;
		this.vlanSet = null;

		super.destroy();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public DS3Type getDS3Type() {
		return((MetaLightNE)getMetaLightNE()).getSystemParams().getDS3Type();
	}
	
	public AgentEntity getSource(Connection conn) {
		return((MetaLightNE)getMetaLightNE()).getEntity(conn.getSource());
	}
	
	@Override
	protected void recalculateSelfStatus() {
		// A null element means Inaccessible. Otherwise an enabled HSL gives Unchanging and any
		// other HSL gives Disabled.
		if (co != null) {
			if ((hsl != null) && (hsl.isEnabled()))
				// no alarms here just info
				setSelfStatus(AgentEntityStatus.Unchanging);
			else
				setSelfStatus(AgentEntityStatus.Disabled);
		}
		else
			setSelfStatus(AgentEntityStatus.Inaccessible);
	}
	
	/**
	 * refresh the enabled entities and the HSL
	 */
	@Override
	public void doRefreshFromNE() {
		co.refreshEnabledEntities();
		hsl.refresh();
	}
	
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] {
				GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat.100E"),
				EQPTAid.CPE(hslId)

										};
	}
	
	public Integer getRequiredBW() {
		return hsl.getBWRequired();
	}

	public Integer getAvailableBW() {
		return hsl.getBWAvailable();
	}
	
	public static Object getTableReqBWValue(Connection conn) {
		boolean isDS3ATM = conn.getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM;
		// Required bandwidth is shown for T3 on an ATM DS3 and for ETH. Other types show their AID
		// type when enabled, or null when not.
		if ((conn.getAid().getAIDType() == AIDType.T3 && isDS3ATM ) || (conn.getAid().getAIDType() == AIDType.ETH))
			return conn.getBWRequired();
					
		return (conn.isEnabled() ? conn.getAid().getAIDType() : null);
	}
	
	public static Object getTableAvailBWValue(Connection conn) {
		boolean isDS3ATM = conn.getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM;
		
		// T3 on an ATM DS3 shows the available bandwidth, and ETH shows the allocated bandwidth.
		if (conn.getAid().getAIDType() == AIDType.T3 && isDS3ATM)
			return conn.getBWAvailable();
		else if (conn.getAid().getAIDType() == AIDType.ETH)
			return  conn.getBWAllocated();
		else {
			// For other types, an ACTIVE connection shows its AID type if enabled. An inactive
			// connection shows 0 if enabled, unless it is T1 or a non-ATM T3, which fall through
			// to null.
			if (conn.getStatus()==ConnStatus.ACTIVE)
				return (conn.isEnabled() ? conn.getAid().getAIDType() : null);
			else if (!(conn.getAid().getAIDType() == AIDType.T1 || (conn.getAid().getAIDType() == AIDType.T3 && !(isDS3ATM))))
				return (conn.isEnabled() ? new Integer(0) : null);
		}	
		
		return null;
	}
	
	public boolean isEnable(){
		// The connection counts as enabled for any status except NOHSL.
		return co.getConnection(CEthAid.Hsl(hslId)).getStatus()!= ConnStatus.NOHSL;
	}
	
	public Aid getConnSource(){
		return (Aid)co.getConnection(CEthAid.Hsl(hslId)).getSource();
	}
} // end class
