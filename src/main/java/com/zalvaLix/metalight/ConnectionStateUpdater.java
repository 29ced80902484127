/*
 * Reconciles the owner's connections with one retrieve response: response lines are indexed by
 * source AID, then each known connection is looked up by its own source, enabled and given that
 * line's properties, or disabled and cleared when no line matches, and finally its events are
 * managed. The owner's connection map is only read, so a line whose source matches no known
 * connection is ignored.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.ConnectionProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Applies a connection retrieve response: a connection listed in the response is enabled and
 * updated, and any connection not listed is disabled and cleared.
 */
class ConnectionStateUpdater implements Runnable {
	final CLine respLines[];
	final MetaLightNE ne;
	final COMetaLightNE owner;

	ConnectionStateUpdater(COMetaLightNE ne, CLine respLines[], MetaLightNE ne1) {
		owner = ne;
		this.respLines = respLines;
		this.ne = ne1;
	}

	public void run() {
		// HashMap lookup relies on equals and hashCode, so a CAid key must compare equal to the
		// value conn.getSource returns for the match below to succeed.
		Map lines = new HashMap();
		CAid src = null;
		CLine line;

		// Index the response lines by their connection source
		for (int i = 0; i < respLines.length; i++) {
			line = respLines[i];
			// ETH_PORTS units report the source under ETH_SOURCE and others under SOURCE; lines
			// without a source are dropped, and a later line with the same source replaces an
			// earlier one.
			if (ne.isSupported(SupportItem.ETH_PORTS))
				src = (CAid) line.getEthPropertyValue(ConnectionProperty.ETH_SOURCE);
			else
				src = (CAid) line.getEthPropertyValue(ConnectionProperty.SOURCE);
			if (src != null)
				lines.put(src, line);
		}

		for (Iterator iter = owner.connections.keySet().iterator(); iter.hasNext();) {
			Connection conn = (Connection) owner.connections.get(iter.next());

			line = (CLine) lines.get(conn.getSource());

			// The enabled state follows whether a line exists for this connection's source.
			conn.updateEnabledState(line != null);

			if (line != null) {
				if (line.applyProperties(conn, conn.getProperties()))
					conn.entityChanged = true;
			} else {
				conn.clearProperties();
			}
			// Runs for every connection, matched or not, so a disabled or cleared connection still
			// gets its events handled.
			conn.manageEvents();
		}
	}

}
