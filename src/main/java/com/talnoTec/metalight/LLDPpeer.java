/*
 * Holds the LLDP neighbour data the agent reports for one Ethernet port AID, such as chassis and
 * port identifiers, TTL, system name and extra TLVs. The constructor fills a class-wide
 * property-to-field map and registers with the autonomous dispatcher. Every LLDP report triggers
 * refresh, which retrieves the peer for this port, applies the first response line through that
 * map and then calls manageEvents. Only retrieval is built here, since getUpdateCommand returns no
 * command. The getters return what the last refresh stored, or null before the first one.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.InternalSoftwareException;
import com.talnoTec.formatter.properties.LLDPpeerProperty;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class LLDPpeer extends ConfigurableAgentEntity implements AutonomousClient {

	/**
	 * Kept here as well as in the base class, so getAid can return the port-typed CEthAid.
	 */
	private CEthAid aid;
	private String datastate;
	private Integer chassistype;
	private String chassisid;
	private Integer portidtype;
	private String portid;
	private Integer ttl;
	private String sysname;
	private Integer enterprise;
	private Integer tlvidlist;
	private String contentoflist;

	/**
	 * Shared by all peers; each constructor puts the same eleven entries again.
	 */
	private static final Map<Property, String> properties = new HashMap<Property, String>();

	/**
	 * Constructor which performs the initialization of a new instance.
	 *
	 * @param aid - reference module for which the class is instantiated
	 * @param ne - network element reference
	 */
	public LLDPpeer(CEthAid aid, MetaLightNE ne) {
		super(aid, ne);
		// Set before init and registration, so getAid is ready when the first refresh builds its
		// command.
		this.aid = aid;
		init();
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	void init() {
		try {
			associatePropertyToField(properties, LLDPpeerProperty.AID, "aid");
			associatePropertyToField(properties, LLDPpeerProperty.DATASTATE, "datastate");
			associatePropertyToField(properties, LLDPpeerProperty.CHASSISTYPE, "chassistype");
			associatePropertyToField(properties, LLDPpeerProperty.CHASSISID, "chassisid");
			// Where names differ, PORTTYPE fills portidtype, and OTHERTLVID and OTHERLVCONTENT
			// fill tlvidlist and contentoflist.
			associatePropertyToField(properties, LLDPpeerProperty.PORTTYPE, "portidtype");
			associatePropertyToField(properties, LLDPpeerProperty.PORTID, "portid");
			associatePropertyToField(properties, LLDPpeerProperty.SYSNAME, "sysname");
			associatePropertyToField(properties, LLDPpeerProperty.TTL, "ttl");
			associatePropertyToField(properties, LLDPpeerProperty.ENTERPRISE, "enterprise");
			associatePropertyToField(properties, LLDPpeerProperty.OTHERTLVID, "tlvidlist");
			associatePropertyToField(properties, LLDPpeerProperty.OTHERLVCONTENT, "contentoflist");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the LLDP fields not found");
		}
	}

	/**
	 * assoctiates field names of property different than result names
	 */
	void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	@Override
	public boolean accept(TL1Autonomous msg) {
		// Any LLDP report is accepted, with no check of the source ID or the port, so every
		// registered peer refreshes on each such report.
		if (msg.getReport().equals(AutonomousReport.LLDP)) {
			return true;
		}
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		refresh();
	}

	@Override
	public Map<Property, String> getProperties() {
		return properties;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd;
		// Retrieve uses the LLDP and PEER modifiers and this peer's port AID.
		cmd = new MetaLightCommand(CommandVerb.RTRV,  CommandModifier.LLDP, CommandModifier.PEER);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	@Override
	protected void doUpdateAgent() {
		MetaLightCommand cmd = getUpdateCommand();
		cmd.setAidWithoutChangeModifier(getAid());
		applyTransaction(cmd);
		completeTransaction(cmd);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	@Override
	public void refresh() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				};
			});
		} else {
			try {
				MetaLightCommand command = getRefreshCommand();
				TL1Response resp = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
				// Only the first line is applied. An empty response or any other failure is
				// printed and swallowed, keeping the earlier values.
				resp.getLines()[0].applyProperties(this, getProperties());
				manageEvents();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Refreshes the whole peer record whatever the message contains.
	 */
	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}

	@Override
	public CEthAid getAid() {
		return aid;
	}

	/**
	 * These getters return the values as last applied from the agent, or null until a refresh has
	 * filled them.
	 */
	public String getDatastate() {
		return datastate;
	}

	public Integer getChassistype() {
		return chassistype;
	}

	public String getChassisid() {
		return chassisid;
	}

	public Integer getPortidtype() {
		return portidtype;
	}

	public String getPortid() {
		return portid;
	}

	public Integer getTtl() {
		return ttl;
	}

	public String getSysname() {
		return sysname;
	}

	public Integer getEnterprise() {
		return enterprise;
	}

	public Integer getTlvidlist() {
		return tlvidlist;
	}

	public String getContentoflist() {
		return contentoflist;
	}



}
