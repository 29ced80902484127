/*
 * Applies one retrieve-connections response to every connection held by a COMetaLightNE, meant to
 * run as a Runnable. Response lines are indexed by source aid, using the Ethernet source property
 * when ETH_PORTS is supported. Each connection is then enabled or disabled by whether a line
 * matches its source, has its properties applied or cleared, and raises events.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.ConnectionProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// ========================================================================================================================
class ConnectionStateUpdater implements Runnable {
    final CLine[] respLines;
    final MetaLightNE ne;
    final COMetaLightNE owner;
    
    ConnectionStateUpdater(COMetaLightNE owner, CLine [] lines,MetaLightNE ne) {
        this.owner = owner;
        respLines = lines;
        this.ne=ne;
    }
    
    public void run() {
        Map lines = new HashMap();
        CAid src = null;
        for (int i = 0; i < respLines.length; i++) {
            CLine line = respLines[i];
            if(this.ne.isSupported(SupportItem.ETH_PORTS)){
                // Ethernet-capable nodes report the source in ETH_SOURCE rather than SOURCE.
                src = (CAid)line.getEthPropertyValue(ConnectionProperty.ETH_SOURCE);
            }else{
                src = (CAid)line.getEthPropertyValue(ConnectionProperty.SOURCE);
            }
            if (src != null) {
                // Lines without a source are dropped; if two lines share a source, the later one
                // wins.
                lines.put(src, line);
            }
        }
        Iterator  iter = owner.connections.keySet().iterator();
        Connection conn=null;
        CLine line = null;
        while(iter.hasNext()){
            conn=owner.connections.get(iter.next());
            line = (CLine)lines.get(conn.getSource());
            // A connection counts as enabled only if the response contained a line with its
            // source.
            conn.updateEnabledState(line != null);
            if(line!=null){
                if (line.applyProperties(conn, conn.getProperties())) {
                    conn.entityChanged = true;
                }
            } else {
                conn.clearProperties(conn);
            }
            // Called on every connection, whether it was updated or cleared.
            conn.manageEvents();
        }
    }
}
