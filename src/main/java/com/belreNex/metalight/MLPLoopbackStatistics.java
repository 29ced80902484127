package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.formatter.properties100e.MLPProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * DSL loopback statistics.
 * Loopback statistics - the bit error rate of a loopback on an MLP port.
 * The information is only retrieved from NE when specific command is issued.
 */
public class MLPLoopbackStatistics extends EnabledAgentEntity
									implements AutonomousClient {
	
	/**
	 * Bit Error Rate of loopback.
	 */
	private Float lpbkStatsBer;
	
	/**
	 * The map is static and shared by all instances. Each construction puts the same single entry
	 * again.
	 */
	private static HashMap<Property, String> properties = new
	HashMap<Property, String>();
	
	/**
	 *  Initiates map of properties along with their related member variables.
	 */
	void init() {
		try {
			associateProperty(properties, MLPProperty.LOOPACK_STATS_BER, "lpbkStatsBer");
			
		} catch (NoSuchFieldException exc) { 
			exc.printStackTrace(); 
			throw new InternalSoftwareException(
				"One of the MLPLoopbackStatistics fields not found");
		}
	}
	
	/**
	 * Associates the property value with it's related member variable.
	 * @param map	map of properties
	 * @param prop	the property that will be associated.
	 * @param fieldName	the name of the related member variable.
	 * @throws NoSuchFieldException
	 */
	private void associateProperty(Map<Property,String> map,
			Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop,	fieldName);
	}
	
	/**
	 * loop back data - create new set of statistics data objects.
	 * Should be only package accessible
	 * @param mluSlot	module slot
	 * @param port	MLU port
	 * @param nePar NE
	 */
	MLPLoopbackStatistics(int mluSlot, int port, MetaLightNE nePar){
		super(MLPAid.MLP(mluSlot,port), nePar);
		init();
		setAccessble(false);
		getMetaLightNE().getInterface().getAutonomousDispatcher().
			addClient(this);
	}
	
	/** Implementing AutonomousClient - Notify that handling of the
	 * TL1Autonomous is finished.
	 * @param msg Tl1 autonomous message
	 */
	public void notifyNewAutonomous(TL1Autonomous msg){
		
	}
	
	/** Implementing AutonomousClient
	 * @param msg Tl1 autonomous message
	 */
	public boolean accept(TL1Autonomous msg){
		if(msg.getSid().equals(getMetaLightNE().getTID()) &&
				msg.getReport() == AutonomousReport.EVT_MLP &&
				msg.getLine().getProperty(FaultProperty.EVT_AID).
					equals(getAid().toString()))
			return true;
		return false;
	}
	
	/** Handles a database change report; does nothing.
	 * @param msg Tl1 autonomous message
	 */
	void handleDBCHG(TL1Autonomous msg) {
		
	}
	
	@Override
	public void destroy() {
		if(getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null &&
			getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().
				deleteClient(this);
		super.destroy();
	}
// =========================PUBLIC Methods ===================================
	

	/**
	 * refresh loopback statistics data - Performs refresh of
	 * loopback statistics data.
	 */
	public void refresh(boolean alarmOnly) {
		// alarmOnly is ignored. A refresh needs MLP loopback support and an AID.
		if (getMetaLightNE().getProductSupport().isSupported(
										SupportItem.MLP_LOOPBACK)
				&& getAid() != null ) {
				refreshLoopbackStatisticsData();
			}
	}

	/**
	 *	Sends loop back statistics reset command.
	 */
	public void resetStatistics() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement()
							.getTL1Worker().invokeLater(new Runnable() {
					public void run() {
						resetStatistics();
					}
			});
			return; // must not run on dispatchThread
		}
		// INIT-STATS-LPBK resets the counters. Any failure is swallowed, and the statistics are
		// re-read afterwards either way.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT,
							CommandModifier.STATS, CommandModifier.LPBK);
		command.setAidWithoutChangeModifier(getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(
					command.createTL1Command());
		} catch (Exception e) {
		} finally {
			refreshLoopbackStatisticsData();

		}
	}
	
	/**
	 * @return the loopback ber
	 */
	public Float getLoopbackBer(){
		return lpbkStatsBer;
	}
	
	/** Retrieves all properties */
	public void refreshLoopbackStatisticsData() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
			.invokeLater(new Runnable() {
			      public void run() {
			    	  	refreshLoopbackStatisticsData();
			      }
			});
			return; // must not run on dispatchThread
		}
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.STATS, CommandModifier.LPBK);
			cmd.setAidWithoutChangeModifier(getAid());
			CLine[] resp = getMetaLightNE().getInterface().executeCommand(
							cmd.createTL1Command()).getLines();

			// The previous BER is kept when the reply has no single line or no BER value. No
			// change event is fired here.
			if (resp.length == 1 
					&& resp[0].getPropertyValue(MLPProperty.LOOPACK_STATS_BER) != null) {
					this.lpbkStatsBer = (Float)resp[0].getPropertyValue
												(MLPProperty.LOOPACK_STATS_BER);
			}
			
		} catch (Exception e) {
		}
	}
//	===================== PROTECTED Methods =================================
	protected MetaLightCommand getRefreshCommand() {
		// The generic refresh command retrieves the loopback state, not the statistics. The
		// statistics use RTRV-STATS-LPBK above.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
													CommandModifier.LPBK);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Statistics cannot be written, so there is no update command.
		return null;
	}

	@Override
	public Map<Property, String> getProperties() {
		return properties;

	}
}
