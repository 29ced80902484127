/*
 * Retrieves OAM EFM settings and loopback statistics for all Ethernet ports of a network element
 * and applies them to each port. On refresh, if the element supports OAM EFM on Ethernet ports,
 * two retrieve commands run on the calling thread. The two sets of response lines are then handed
 * to the Swing event thread. There they are matched to ports by AID and applied port by port.
 * getAid reads each response line's AID from its ENTITY_VER property.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;

import java.util.Map;

import javax.swing.SwingUtilities;

public final class EthernetPortSet extends AlarmedEntitySet {

	protected EthernetPortSet(final MetaLightNE ne) {
		super(ne, AIDType.ETH);
	}
	
	@Override
	protected void refreshSpecific() {
		// Without OAM EFM support nothing extra is retrieved, and ports keep whatever OAM values
		// they already hold.
		if (getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT)) refreshOamEfm();		
	}
	
	@Override
	protected CAid getAid(final CLine line) {
		// The cast requires ENTITY_VER to hold a CAid; any other value type throws
		// ClassCastException.
		return (CAid) line.getEthPropertyValue(Property.ENTITY_VER);
	}
	
	private void refreshOamEfm() {
		MetaLightCommand retrieveOamEfmPort = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.OAM, CommandModifier.PORT);
		// With no element or no interface, both commands are skipped and no port is touched.
		if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null)) {
			// Both TL1 round trips run here, before the switch to the event thread, so the GUI is
			// not held while the device answers.
			TL1Response response = getMetaLightNE().getInterface().executeCommand(retrieveOamEfmPort.createTL1Command());
			final CLine[] linesOamEfm = response.getLines();
			MetaLightCommand oamEfmLpbk = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.OAM_EFM_LPBK);
			response = getMetaLightNE().getInterface().executeCommand(oamEfmLpbk.createTL1Command());
			final CLine[] linesOamEfmStats = response.getLines();
			try {
				// invokeAndWait blocks until the ports are updated and throws an Error if called
				// on the event thread, so this method must run off that thread; interruption or a
				// failure inside run goes to ExcHandler.
				SwingUtilities.invokeAndWait(new Runnable() {

					@Override
					public void run() {
						applyPropertiesForOamEfm(linesOamEfm, linesOamEfmStats);
					}
					
				});
			} catch (final Exception e) {
				new ExcHandler().handle(e);
			}
		}
	}
	
	private void applyPropertiesForOamEfm(final CLine[] oamEfmLines, final CLine[] oamEfmStatsLines) {
		final Map<CAid, CLine> aidToResultOamEfm = getAidMap(oamEfmLines);
		final Map<CAid, CLine> aidToResultOamEfmStats = getAidMap(oamEfmStatsLines);
		
		// The loop follows the element's ETH AID list rather than the response lines. A port with
		// no line in a response therefore gets null for it, and lines for AIDs outside the list
		// are ignored.
		CAid[] aids = getMetaLightNE().getAidList(AIDType.ETH);
		for (int i = 0; i < aids.length; i ++) {
			EthernetPort port = (EthernetPort) getMetaLightNE().getEntity(aids[i]);
			CLine oamEfmLine = aidToResultOamEfm.get(aids[i]);
			CLine oamEfmStatsLine = aidToResultOamEfmStats.get(aids[i]);
			// AIDs with no entity are skipped; an entity that is not an EthernetPort fails the
			// cast above.
			if (port != null) port.applyPropertiesForOamEfm(oamEfmLine, oamEfmStatsLine);
		}
	}

}
