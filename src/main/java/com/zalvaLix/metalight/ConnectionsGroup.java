package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.zalvaLix.formatter.properties.ConnectionProperty;
import com.zalvaLix.mlenum.ConnPriority;

import java.util.ArrayList;

/**
 * This class handles the {@link Connection} update in a group of E1/T1 Connections and
 * Ethernet connections.
 *
 */
public class ConnectionsGroup extends EntitiesGroup {

    /**
     * One shared command carries priority and required bandwidth for every update in the group.
     */
    private MetaLightCommand cmd = new MetaLightCommand();
    private CAid[] ds1Channels; // an array of CAids of T1 type T3 prefix
    private CAid[] e1Connections; //array of CAids of E1 type
    private CAid[] ethConnections; // an array of CAids of eth or hsl
    private CAid[] ds1Ports; // an array of CAids of T1 type T1 prefix
    private CAid[] ds3Ports; //an array of CAids of T3
    
    public ConnectionsGroup(MetaLightNE ne) {
        super(ne);
        cmd.setCommandModifier(CommandModifier.CONN);
    }
    
    public void setPriority(ConnPriority cp) {
        cmd.setProperty(ConnectionProperty.PRIORITY, cp);
    }
    
    public void setRequiredBW(Integer bw) {
        cmd.setProperty(ConnectionProperty.BWREQ, bw);
    }
    /**
     * Ethernet uses the 100e BWREQ property, so it must be set separately from setRequiredBW.
     */
    public void setRequiredBWEthernet(Integer bw) {
        cmd.setProperty(com.zalvaLix.formatter.properties100e.ConnectionProperty.BWREQ, bw);
    }
    
    /**
     * This method sorts the CAids of the entities by type and prefix into T1 channels (T3 prefix), T1 ports,
     * T3 ports, ETH/HSL connections and E1 connections. Other types are ignored.
     *
     * @param entities the entities to sort
     */
    public void setEntities(IAgentEntity[] entities) {
        // Arrays are rebuilt on every call; update() needs this called first or the arrays are
        // null.
        ArrayList<CAid> channelList = new ArrayList<CAid>();//T1 type with T3 prefix
        ArrayList<CAid> t1List = new ArrayList<CAid>(); //T1 type with T1 prefix
        ArrayList<CAid> t3List = new ArrayList<CAid>();
        ArrayList<CAid> ethList = new ArrayList<CAid>();
        ArrayList<CAid> e1List =  new ArrayList<CAid>();
        // Walks entities from last to first, so each list holds the aids in reverse input order.
        for (int i = entities.length; i-- > 0;) {
            CAid aid = entities[i].getAid();
            // T1 with a T3 prefix must be tested before the T3 type check, which would otherwise
            // not catch it but keeps the order clear for channels versus ports.
            if ((aid.getAIDType() == AIDType.T1) && (aid.getPrefix() == AIDPrefix.T3)) {
                channelList.add(aid);
            }
            else if (aid.getAIDType() == AIDType.T3){
                t3List.add(aid);
            }
            else if ((aid.getAIDType() == AIDType.T1) && (aid.getPrefix() == AIDPrefix.T1)) {
               t1List.add(aid);
            }
            else if ((aid.getAIDType() == AIDType.ETH) || aid.getAIDType() == AIDType.HSL) {
                ethList.add(aid);
            }                                                                                                       
            else if (aid.getAIDType() == AIDType.E1){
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
     * updates the connections in the MetaLight, or deletes them when the group is disabled. The cmd contains the
     * priority and the required BW of the connection.
     *
     */
    @Override
    public void update() {
        if (enabled) {

            // All T1 channels under T3 go in a single command; ports and E1 go one command each.
            if (ds1Channels.length > 0) {
                super.updateConnections(ds1Channels, cmd);
            }
            //one update per source port
            for (int i = ds1Ports.length; i-- > 0;) {
                super.updateConnections(new CAid[] {ds1Ports[i]}, cmd);
            }
            for (int i = ds3Ports.length; i-- > 0;) {
                super.updateConnections(new CAid[] {ds3Ports[i]}, cmd);
            }

            if (ethConnections.length > 0) { //if there are any ethernet selected
                // Only the first aid's prefix is checked, so the whole eth list is assumed to
                // share one prefix; a mixed list goes down a single branch.
                if (ethConnections[0].getPrefix() == AIDPrefix.HSL) {
                    for (int i = ethConnections.length; i-- > 0;) { // separate update for each HSL connection
                        super.updateEthConnections(new CAid[] {ethConnections[i]}, cmd);
                    }
                }
                else if (ethConnections[0].getPrefix() == AIDPrefix.ETH)
                    super.updateEthernetConnections(ethConnections, cmd); //all ETH connections in one update
            }
            for (int i = e1Connections.length; i-- > 0;) {
                super.updateConnections(new CAid[] {e1Connections[i]}, cmd);
            }
        } else {
            if (ds1Channels.length > 0) {
                super.deleteConnections(ds1Channels);
            }
            for (int i = ds1Ports.length; i-- > 0;) {
                super.deleteConnections(new CAid[] {ds1Ports[i]});
            }
            for (int i = ds3Ports.length; i-- > 0;) {
                super.deleteConnections(new CAid[] {ds3Ports[i]});
            }
            for (int i = e1Connections.length; i-- > 0;) {
                super.deleteConnections(new CAid[] {e1Connections[i]});
            }
            // Ethernet connections are deleted one at a time, unlike the single combined ETH
            // update.
            for (int i = ethConnections.length; i-- > 0;) {
                super.deleteConnections(new CAid[] {ethConnections[i]});
            }
        }
    }
}
