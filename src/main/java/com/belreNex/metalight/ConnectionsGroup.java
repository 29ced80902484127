/*
 * Applies one shared connection command to a batch of entities, sorted by aid kind, or deletes
 * their connections. setEntities must run before update because update reads the arrays it fills.
 * The priority and bandwidth setters put values straight on the shared command rather than into a
 * transaction. The inherited enabled flag decides whether update edits or deletes.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.properties.ConnectionProperty;
import com.belreNex.mlenum.ConnPriority;

import java.util.ArrayList;

public class ConnectionsGroup extends EntitiesGroup
{

	/**
	 * The command is created once and never cleared here, so properties set for one update stay in
	 * every later one.
	 */
	private MetaLightCommand cmd = new MetaLightCommand();
	private CAid[] ds1Channels;
	private CAid[] ds1Ports;
	private CAid[] ds3Ports;
	private CAid[] ethConnections;
	private CAid[] e1Connections;



	public ConnectionsGroup(MetaLightNE ne)
	{
		super(ne);
		cmd.setCommandModifier(CommandModifier.CONN);
	}


	public void setPriority(ConnPriority cp)
	{
		cmd.setProperty(ConnectionProperty.PRIORITY, cp);
	}	


	public void setRequiredBW(Integer bw)
	{
		cmd.setProperty(ConnectionProperty.BWREQ, bw);

	}

	public void setRequiredBWEthernet(Integer bw)
	{
		cmd.setProperty(com.belreNex.formatter.properties100e.ConnectionProperty.BWREQ, bw); 
	}


	public void setEntities(IAgentEntity[] entities)
	{
		ArrayList<CAid> channelList = new ArrayList<CAid>();
		ArrayList<CAid> t1List = new ArrayList<CAid>();
		ArrayList<CAid> t3List = new ArrayList<CAid>();		
		ArrayList<CAid> ethList = new ArrayList<CAid>();
		ArrayList<CAid> e1List = new ArrayList<CAid>();

		// The loop runs backwards, so each array holds its aids in reverse input order. Each call
		// replaces all five arrays.
		for (int i=entities.length; i-->0; ) {
			CAid aid = entities[i].getAid();
			// A T1 aid with a T3 prefix is a DS1 channel inside a DS3 and is checked before the
			// plain T1 case. Aids of any other type are dropped.
			if (aid.getAIDType() == AIDType.T1 && aid.getPrefix()== AIDPrefix.T3) 
				channelList.add(aid);
			else if (aid.getAIDType() == AIDType.T3)
				t3List.add(aid);
			else if (aid.getAIDType() == AIDType.T1 && aid.getPrefix()== AIDPrefix.T1)
				t1List.add(aid); 
			else if (aid.getAIDType() == AIDType.ETH||aid.getAIDType() == AIDType.HSL)
				ethList.add(aid);
			else if (aid.getAIDType() == AIDType.E1)
				e1List.add(aid);
			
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


	@Override
	public void update()
	{
		// DS1 channels go in a single call, while DS1 ports, DS3 ports and E1 connections are each
		// sent one aid at a time.
		if (enabled) { 
			if(ds1Channels.length>0)
				super.updateConnections(ds1Channels, cmd);
			// ports are updated one at a time
			for (int i=ds1Ports.length; i-->0; )
				super.updateConnections(new CAid[]{ds1Ports[i]}, cmd);
			for (int i=ds3Ports.length; i-->0; )
				super.updateConnections(new CAid[]{ds3Ports[i]}, cmd);
			
			if(ethConnections.length>0){

				// The prefix of the first aid decides how the whole Ethernet list is handled, and
				// a prefix that is neither HSL nor ETH sends nothing.
				if(ethConnections[0].getPrefix()== AIDPrefix.HSL){
					// HSL connections are updated one at a time
					for (int i=ethConnections.length; i-->0; )
						super.updateEthConnections(new CAid[]{ethConnections[i]}, cmd);
				}
				else if(ethConnections[0].getPrefix()== AIDPrefix.ETH)
					super.updateEthernetConnections(ethConnections, cmd);
			}
			for (int i=e1Connections.length; i-->0; )
				super.updateConnections(new CAid[]{e1Connections[i]}, cmd);
		}
		else {
			// On delete only the DS1 channels are batched, and every other aid gets its own delete
			// call.
			if(ds1Channels.length>0)
				super.deleteConnections(ds1Channels);
			for (int i=ds1Ports.length; i-->0; )
				super.deleteConnections(new CAid[]{ds1Ports[i]});
			for (int i=ds3Ports.length; i-->0; )
				super.deleteConnections(new CAid[]{ds3Ports[i]});
			for (int i=e1Connections.length; i-->0; )
				super.deleteConnections(new CAid[]{e1Connections[i]});
			for (int i=ethConnections.length; i-->0; )
				super.deleteConnections(new CAid[]{ethConnections[i]});
		}
	}

}
