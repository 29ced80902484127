package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.properties.ConnectionProperty;
import com.talnoTec.mlenum.ConnPriority;

import java.util.ArrayList;

/**
 * Groups the connection requests for a set of entities by AID kind and sends them as one batch per
 * kind or one request per entity, reusing a single CONN command that carries the priority and
 * bandwidth settings.
 */
public class ConnectionsGroup extends EntitiesGroup {

	private MetaLightCommand cmd = new MetaLightCommand();
	private CAid[] ds1Channels, ds1Ports, ds3Ports, ethConnections, e1Connections;

	public ConnectionsGroup(MetaLightNE ne) {
		super(ne);
		cmd.setCommandModifier(CommandModifier.CONN);
	}

	/**
	 * Specify the priority to be associated with the connections targeted by this
	 * dialog.
	 * 
	 * @param cp
	 *            The connection priority. Refer to {@link ConnPriority} to see the
	 *            possible values.
	 */
	public void setPriority(ConnPriority cp) {
		// The property is kept on the shared command, so it applies to every connection sent by
		// the next update, not just to entities set afterwards.
		cmd.setProperty(ConnectionProperty.PRIORITY, cp);
	}

	/**
	 * Specify the required bandwidth from the connections targeted by this dialog.
	 * 
	 * @param bw
	 *            The required bandwidth.
	 */
	public void setRequiredBW(Integer bw) {
		cmd.setProperty(ConnectionProperty.BWREQ, bw);
	}

	/**
	 * Specify the required bandwidth for the ethernet connections targeted by this
	 * dialog.
	 * 
	 * @param bw
	 *            The required bandwidth.
	 */
	public void setRequiredBWEthernet(Integer bw) {
		// Writes the same BWREQ property as setRequiredBW, so whichever of the two is called last
		// decides the bandwidth for all connection kinds.
		cmd.setProperty(ConnectionProperty.BWREQ, bw);
	}

	/**
	 * Specify the list of entities (AIDs) for which the connections must be created
	 * / modified. The entities can be of different AID types.
	 * 
	 * @param entities
	 *            The list of the entities for which the connections must be created
	 *            / modified. Accepted AID types are CAid.
	 */
	public void setEntities(IAgentEntity[] entities) {
		ArrayList<CAid> channelList = new ArrayList<CAid>();
		ArrayList<CAid> t1List = new ArrayList<CAid>();
		ArrayList<CAid> t3List = new ArrayList<CAid>();
		ArrayList<CAid> ethList = new ArrayList<CAid>();
		ArrayList<CAid> e1List = new ArrayList<CAid>();
		// Walks the array from the end, so each list holds its AIDs in reverse input order.
		// Entities whose AID matches no branch are dropped without notice.
		int index = entities.length;
		while (index-- > 0) {
			CAid aid = entities[index].getAid();
			// The T1 type is split by prefix: a T1 with a T3 prefix is a channel inside a DS3 and
			// is sent as one batch, while a plain T1 port is sent on its own.
			if (aid.getAIDType() == AIDType.T1 && aid.getPrefix() == AIDPrefix.T3) {
				channelList.add(aid);
			} else if (aid.getAIDType() == AIDType.T3) {
				t3List.add(aid);
			} else if (aid.getAIDType() == AIDType.T1 && aid.getPrefix() == AIDPrefix.T1) {
				t1List.add(aid);
			} else if (aid.getAIDType() == AIDType.ETH || aid.getAIDType() == AIDType.HSL) {
				ethList.add(aid);
			} else if (aid.getAIDType() == AIDType.E1) {
				e1List.add(aid);
			}
		}
		ds1Channels = new CAid[channelList.size()];
		channelList.toArray(ds1Channels);
		ds1Ports = new CAid[t1List.size()];
		t1List.toArray(ds1Ports);
		ds3Ports = new CAid[t3List.size()];
		t3List.toArray(ds3Ports);
		ethConnections = new CAid[ethList.size()];
		ethList.toArray(ethConnections);
		e1Connections = new CAid[e1List.size()];
		e1List.toArray(e1Connections);
	}

	/**
	 * setEntities must be called first, since the arrays are null until then and update would
	 * throw.
	 */
	@Override
	public void update() {
		if (enabled) {
			// DS1 channels go out as one batch; ports and E1s are sent one AID per call.
			if (ds1Channels.length > 0) {
				super.updateConnections(ds1Channels, cmd);
			}
			int index = ds1Ports.length;
			while (index-- > 0) {
				super.updateConnections(new CAid[] { ds1Ports[index] }, cmd);
			}
			index = ds3Ports.length;
			while (index-- > 0) {
				super.updateConnections(new CAid[] { ds3Ports[index] }, cmd);
			}
			if (ethConnections.length > 0) {
				// Only the first AID's prefix is checked, so a mixed list of HSL and ETH AIDs is
				// handled as if every entry had that prefix. A prefix that is neither sends
				// nothing.
				if (ethConnections[0].getPrefix() == AIDPrefix.HSL) {
					index = ethConnections.length;
					while (index-- > 0) {
						super.updateEthConnections(new CAid[] { ethConnections[index] }, cmd);
					}
				} else if (ethConnections[0].getPrefix() == AIDPrefix.ETH) {
					super.updateEthernetConnections(ethConnections, cmd);
				}
			}
			index = e1Connections.length;
			while (index-- > 0) {
				super.updateConnections(new CAid[] { e1Connections[index] }, cmd);
			}
		} else {
			if (ds1Channels.length > 0) {
				super.deleteConnections(ds1Channels);
			}
			int index = ds1Ports.length;
			while (index-- > 0) {
				super.deleteConnections(new CAid[] { ds1Ports[index] });
			}
			index = ds3Ports.length;
			while (index-- > 0) {
				super.deleteConnections(new CAid[] { ds3Ports[index] });
			}
			index = e1Connections.length;
			while (index-- > 0) {
				super.deleteConnections(new CAid[] { e1Connections[index] });
			}
			index = ethConnections.length;
			while (index-- > 0) {
				super.deleteConnections(new CAid[] { ethConnections[index] });
			}
		}
	}
}
