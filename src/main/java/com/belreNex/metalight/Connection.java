/*
 * Tracks one connection on a network element, keyed by its source aid, and turns queued changes
 * into TL1 connection commands. The setters only queue values into the inherited transaction under
 * the field name that getProperties maps each property to. updateAgent then asks getUpdateCommand
 * for ENT, DLT or ED, and the refresh uses getRefreshCommand (RTRV) to fill status, bwreq and
 * bwav. The constructor registers an autonomous client that refreshes this connection, and destroy
 * unregisters it. The Ethernet bandwidth limits are per instance and depend on the product.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.ConnectionProperty;
import com.belreNex.metalight.logic.ConnStatusLogic;
import com.belreNex.mlenum.ConnPriority;
import com.belreNex.mlenum.ConnStatus;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * ML connection driver class.
 */
public class Connection extends EnabledAgentEntity implements IConnection {
	
	/**
	 * These limits are not final. Each constructor sets them for its own instance according to
	 * the product.
	 */
	public int ETH_MAX_BW = 67000;
	public int ETH_MIN_BW = 1000;
	public int ETH_BW_JUMP = 100;

	public static final int ATM_MAX_BW = 44000;
	public static final int ATM_MIN_BW = 500;
	public static final int ATM_BW_JUMP = 500;

	/** maps ConnectionProperty properties to field names for Update/Refresh Commands */
	private static Map<Property, String> properties;
	private static Map<Property, String> rept_prop = new HashMap<Property, String>();

	static {
		try {
			associateProperty(rept_prop, ConnectionProperty.REPT_STATUS, "status");
			associateProperty(rept_prop, ConnectionProperty.REPT_BWAV, "bwav");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Connection fields not found");
		}
	}

	private static void associateProperty(Map<Property, String> map, Property prop, String fieldName)
			throws NoSuchFieldException
	{
		map.put(prop, fieldName);
	}

	private CAid src;
	private ConnPriority priority;
	private String status;
	private Integer bwreq;
	private Integer bwav;

	private AutonomousClient client;

	public Connection(CAid src, MetaLightNE ne) {
		super(src, ne);
		
		// The first matching product wins: an MLxx card gives 43300/400/1, HSL_FOR_3000 gives
		// 38900/400/1, and any other product keeps 67000/1000/100.
		if (ne.getProductSupport().isSupported(SupportItem.MLxx_CARD)) {
			ETH_MAX_BW = 43300;
			ETH_MIN_BW = 400;
			ETH_BW_JUMP = 1;
		}
		else if(ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000)) {
			ETH_MAX_BW = 38900;
			ETH_MIN_BW = 400;
			ETH_BW_JUMP = 1;
		} else {
		ETH_MAX_BW = 67000;
		ETH_MIN_BW = 1000;
		ETH_BW_JUMP = 100;
		}		
		this.src = src;
		// The client is kept in a field so that destroy can remove the same object from the
		// dispatcher.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
				client = new AutonomousClient() {
					
					@Override
					public void notifyNewAutonomous(TL1Autonomous msg)
					{
						// The check compares object identity (==), so refresh runs only when the
						// report's ENTITY_VER value is the very aid object returned by getSource,
						// and only on products with ETH ports.
						if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS) && 
								getSource()==msg.getLine().getEthPropertyValue(Property.ENTITY_VER))
							refresh();
					}

					
					@Override
					public boolean accept(TL1Autonomous msg)
					{
						return msg.getSid().equals(getMetaLightNE().getTID()) && msg.getReport()==AutonomousReport.CONN||msg.getReport()==AutonomousReport.CONN_ETH; // a way to check connection autonomous 
					}
				});
	}
	
	/**
	 * @see IConnection#getSource()
	 */
	@Override
	public CAid getSource() {
		return getAid();
	}

	/**
	 * @see IConnection#getDestination()
	 */
	@Override
	public CAid getDestination() {
		return getAid();
	}

	/**
	 * @see IConnection#getIsSuspended()
	 */
	@Override
	public Boolean getIsSuspended() {
		// A null status means nothing has been read from the agent yet, so the answer stays
		// unknown.
		if (status == null)
			return null;
		// Suspension is found by searching for the localized SUSPENDED text anywhere in the raw
		// status string.
		if (status.indexOf(GlobalResources.getLocalString(ConnStatus.SUSPENDED)) != -1)
			return Boolean.TRUE;
		else
			return Boolean.FALSE;
	}

	/**
	 * @see IConnection#getStatus()
	 */
	@Override
	public ConnStatus getStatus() {
		// With no status read yet this reports NOHSL; otherwise ConnStatusLogic maps the raw
		// string.
		return status == null ? ConnStatus.NOHSL : ConnStatusLogic.getConnStatus(status);
	}

	/**
	 * @see IConnection#getPriority()
	 */
	@Override
	public ConnPriority getPriority() {
		return priority;
	}

	public Connection getConnection() {
		return this;
	}

	public void setPriority(ConnPriority p) {
		addSetCall(getProperties().get(com.belreNex.formatter.properties.ConnectionProperty.PRIORITY), p);
	}

	// Set required BW
	public void setBWRequired(int bwreq) {
		// The key is the field name mapped to BWREQ ("bwreq"), which is what applyTransaction
		// looks up when it builds the update command.
		addSetCall(getProperties().get(ConnectionProperty.BWREQ), new Integer(bwreq));
	}

	/**
	 * @see IConnection#getBWRequired()
	 */
	@Override
	public Integer getBWRequired() {
		return bwreq;
	}

	/**
	 * @see IConnection#getBWAvailable()
	 */
	@Override
	public Integer getBWAvailable() {
		return bwav;
	}

	public boolean isHslMgmt() {
		// Like getIsSuspended, this is a substring test on the localized MGMTO text within the raw
		// status.
		return status != null && status.indexOf(GlobalResources.getLocalString(ConnStatusLogic.MGMTO)) != -1;
	}

	/**
	 * @see IConnection#getBWAllocated()
	 */
	@Override
	public Integer getBWAllocated() {
		// The allocated bandwidth is the smaller of available and required: with bwav=30000 and
		// bwreq=43300 this returns 30000.
		if (bwav == null || bwreq == null)
			return null;
		return bwav < bwreq ? bwav : bwreq;
	}
	

	@Override
	protected MetaLightCommand getRefreshCommand()
	{ 
		MetaLightCommand ret;
			// ETH products address the connection through ETH_SOURCE under CONN plus ETH. Other
			// products use the source's AID type as the second modifier.
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
				ret = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.CONN,CommandModifier.ETH);
				ret.setProperty(com.belreNex.formatter.properties.ConnectionProperty.ETH_SOURCE, getAid());
			}
			else {
				ret = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.CONN, getSource().getAIDType());
				ret.setProperty(com.belreNex.formatter.properties.ConnectionProperty.SOURCE, getAid());
				
			}
			
		return ret;
	}

	@Override
	protected void doUpdateAgent()
	{
		// When getUpdateCommand returns null the transaction holds nothing to send, so no TL1
		// command goes out. The base updateAgent still clears the transaction and refreshes.
		MetaLightCommand cmd = getUpdateCommand();
		if (cmd != null)
			super.doUpdateAgent();
	}
	

	/**
	 * Chooses ENT, DLT or ED according to the pending transaction; null if there is nothing to send.
	 */
	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		// The cast assumes any value queued under "isEnabled" is a Boolean.
		Boolean enable_obj = (Boolean)getTransactionFieldValue("isEnabled");
		boolean enter  = enable_obj != null && (boolean)enable_obj;
		boolean delete = enable_obj != null && !(boolean)enable_obj;
		// the isEnabled entry itself does not count as an edit
		int offset = enter||delete ? 1: 0;
		boolean edit = getTransactionLength() - offset > 0;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS)) { 
			if (enter)
				return new MetaLightCommand(CommandVerb.ENT,CommandModifier.CONN,CommandModifier.ETH);
			if (delete)
				return new MetaLightCommand(CommandVerb.DLT,CommandModifier.CONN,CommandModifier.ETH);
			else if (edit)
				return new MetaLightCommand(CommandVerb.ED,CommandModifier.CONN,CommandModifier.ETH);
		}
		else{
			if (enter)
				return new MetaLightCommand(CommandVerb.ENT,CommandModifier.CONN,getSource().getAIDType());
			if (delete)
				return new MetaLightCommand(CommandVerb.DLT,CommandModifier.CONN,getSource().getAIDType());
			else if (edit)
				return new MetaLightCommand(CommandVerb.ED,CommandModifier.CONN,getSource().getAIDType());
		}
		return null;
	}
	
	/**
	 * returns the map of properties to field names used for updating; null if the product has none.
	 */
	@Override
	public Map<Property, String> getProperties()
	{
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		// Both supported product families share the same static map, which is built on first use.
		// Any other product gets null.
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			if (properties == null)
				associateProp();
		
			return properties;
		}
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			if (properties == null)
				associateProp();
			
			return properties;
		}
		
		return null;
	}

	
	@Override
	public void destroy()
	{
		// Each link in the chain is checked so that destroy still completes when the interface or
		// dispatcher is already gone.
		if (getMetaLightNE() != null &&
			getMetaLightNE().getInterface() != null &&
			getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
		super.destroy();
	}

	/**
	 * strignify the connection
	 */
	@Override
	public String toString()
	{
		// Example: an enabled connection with priority HIGH and no status prints "Connection:
		// src='<aid>' priority='HIGH' ".
		return	"Connection: src='" + src +
				(!isEnabled() ?
					"' DISABLED" :
					"' priority='" + (priority == null ? "---" : priority.toString()) + "' " +
					(getIsSuspended() == null ? "" : (getIsSuspended() ? "" : "NOT") + "suspended"));
	}

	/**
	 * Convert kbps into cell-rate.
	 */            
	public static int kbps2cells(int kbps)
	{
		final int CR_PER_82_KB = 4240;
		// Integer division truncates before the multiply by 10, so results are multiples of 10:
		// 100 kbps gives 100000/4240=23, then 230. Because kbps*1000 is int arithmetic, inputs
		// above 2147483 overflow.
		return 10*((kbps*1000)/CR_PER_82_KB);
	}
	
	/**
	 * same as {@link #kbps2cells(int)} but for Integer values
	 */
	public static int kbps2cells(Integer kbps)
	{
		// A null argument fails while unboxing, with a NullPointerException.
		return kbps2cells(kbps.intValue());
	}

	/**
	 * 
	 * @return ethernet max BW
	 */
	public int getETH_MAX_BW() {
		return ETH_MAX_BW;
	}
	
	private void associateProp() {
		try {
			// A new map is assigned each time this runs, so it replaces any earlier contents.
			properties = new HashMap<Property, String>();
			associateProperty(properties, ConnectionProperty.STATUS, "status");
			associateProperty(properties, ConnectionProperty.BWREQ, "bwreq");
			associateProperty(properties, ConnectionProperty.BWAV, "bwav");
					
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Connection fields not found");
		}
	}
}
