/*
 * Runnable that applies a batch of connection response lines to the owner's connections. It
 * indexes the lines by source aid, then enables each connection that has a matching line and
 * applies that line's properties to it. A connection with no matching line is disabled and its
 * properties are cleared.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.ConnectionProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ConnectionLinesUpdater implements Runnable {
	final CLine [] respLines;
	final MetaLightNE ne;
	final COMetaLightNE owner;
	
	ConnectionLinesUpdater(COMetaLightNE ne, CLine [] lines,MetaLightNE ne1) {
		owner = ne;
		respLines = lines;
		this.ne = ne1;
	}
	
	@Override
	public void run() {
		Map lines = new HashMap<>();
		CAid src = null;
		for (int i = 0; i < respLines.length; i++) {
			CLine line = respLines[i];
			// The source property is chosen by ETH_PORTS support on ne, not on owner.
			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				src = (CAid) line.getEthPropertyValue(ConnectionProperty.ETH_SOURCE);
			} else {
				src = (CAid) line.getEthPropertyValue(ConnectionProperty.SOURCE);
			}
			// Lines without a source are dropped, and a repeated source keeps the last line.
			if (src != null) {
				lines.put(src, line);
			}
		}
		Iterator iter = owner.connections.keySet().iterator();
		while (iter.hasNext()) {
			Connection conn = owner.connections.get(iter.next());
			CLine line = (CLine)lines.get(conn.getSource());
			conn.updateEnabledState(line != null);
			if(line != null) {
				if (line.applyProperties(conn, conn.getProperties())) {
					conn.entityChanged = true;
				}
			} else {
				conn.clearProperties(conn);
			}
			// Runs for every connection, so disable or clear events are raised too.
			conn.manageEvents();
		}
		
	}
}
