/*
 * Holds the ETH entities of a network element and extends the shared refresh with an OAM EFM pass
 * when the product supports OAM on ports. That pass retrieves the OAM port lines and the loopback
 * statistics lines, then on the Swing event thread distributes them by aid to each EthernetPort.
 * Line aids are read from the ETH entity property.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;

import java.util.Map;

import javax.swing.SwingUtilities;

public final class EthernetPortSet extends AlarmedEntitySet
{
	protected EthernetPortSet( final MetaLightNE metalightNe )
	{
		super( metalightNe, AIDType.ETH );
	}

	protected void refreshSpecific()
	{
		if( getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT) )
			refreshOamEfm();
	}

	@Override
	protected CAid getAid( CLine line )
	{
		return ((CAid)line.getEthPropertyValue( Property.ENTITY ));
	}

	private void refreshOamEfm(){
		MetaLightCommand metalightCommand =
			new MetaLightCommand( CommandVerb.RTRV, CommandModifier.OAM, CommandModifier.PORT );
		// The first command is built before this check; returning here skips both retrievals.
		if ( getMetaLightNE() == null || getMetaLightNE().getInterface() == null )
			return;
		TL1Response tL1Response =
			getMetaLightNE().getInterface().executeCommand( metalightCommand.createTL1Command() );
		final CLine[] linesOamEfm = tL1Response.getLines();

		metalightCommand =
			new MetaLightCommand( CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.OAM_EFM_LPBK );
		tL1Response =
			getMetaLightNE().getInterface().executeCommand( metalightCommand.createTL1Command() );
		final CLine[] linesOamEfmStats = tL1Response.getLines();

		try {
			// invokeAndWait blocks the calling thread until the lines are applied on the event
			// thread; interruption or a failure inside the runnable goes to ExcHandler.
			SwingUtilities.invokeAndWait( new Runnable(){
				public void run(){
					applyPropertiesForOamEfm( linesOamEfm, linesOamEfmStats );
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	private void applyPropertiesForOamEfm( CLine[] oamEfmLines, CLine[] oamEfmStatsLines ){
		Map aidToResultOamEfm      = getAidMap( oamEfmLines );
		Map aidToResultOamEfmStats = getAidMap( oamEfmStatsLines );
		CAid[] aidList = getMetaLightNE().getAidList( AIDType.ETH );

		// Iterates over the element's ETH aid list rather than the responses, so a port absent
		// from a response receives null and has its OAM data cleared, while aids without an entity
		// are skipped.
		for ( int i=0; i<aidList.length; i++ ) {
			EthernetPort ethernetPort = (EthernetPort) getMetaLightNE().getEntity( aidList[i] );
			CLine lineOamEfm          = (CLine) aidToResultOamEfm.get( aidList[i] );
			CLine lineOamEfmStats     = (CLine) aidToResultOamEfmStats.get( aidList[i] );
			if ( ethernetPort != null )
				ethernetPort.applyPropertiesForOamEfm( lineOamEfm, lineOamEfmStats );
		}
	}
}
