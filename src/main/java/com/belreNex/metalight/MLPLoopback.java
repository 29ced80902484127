package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.formatter.properties100e.MLPProperty;
import com.belreNex.mlenum.LoopbackDirection;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * MLPLoopback - loopback state information of an MLP port: state, direction
 * and location of the loopback, with commands to activate and release it.
 */
public class MLPLoopback extends EnabledAgentEntity 
							implements AutonomousClient {
	
	/**
	 * map of properties and their related
	 * member variables
	 */
	private static HashMap<Property,String> propertiesLoopbackMlp;
	
	/**
	 * loopback state
	 */
	private LpbkStatus lpbkState; 
	
	/**
	 * loopback direction
	 */
	private LoopbackDirection lpbkDirection; 
	
	/**
	 * loopback location
	 */
	private  Location lpbkLocation;
	

	/**
	 *  Initiates map of loopback properties along with their
	 *  related member variables.
	 */
	void init() {
		// The map is static, so every new instance rebuilds it and replaces the one all instances
		// share.
		propertiesLoopbackMlp = new HashMap<Property,String>();
		try {
			// Each string names a member field of this class. A missing field is turned into an
			// InternalSoftwareException by the catch below.
			associateProperty(propertiesLoopbackMlp, MLPProperty.STATE, "lpbkState");
			associateProperty(propertiesLoopbackMlp, MLPProperty.LOCATION, "lpbkLocation");
			associateProperty(propertiesLoopbackMlp, MLPProperty.LOOPBACK_DIRECTION, "lpbkDirection");
			
		}catch (NoSuchFieldException exc) { 
			exc.printStackTrace(); 
			throw new InternalSoftwareException("One of the MLPLoopback" +
													" fields not found");
		}
	}

	/**
	 * Associates the property value with it's related member variable.
	 * @param map	map of properties
	 * @param prop	the property that will be associated.
	 * @param fieldName	the name of the related member variable.
	 * @throws NoSuchFieldException
	 */
	private void associateProperty(Map<Property,String> map, Property prop, String fieldName) throws NoSuchFieldException {
		map.put(prop,	fieldName);
	}
	
	private boolean hasErrors = false;
	private String errorString;
	
	/**
	 * loop back data for the given MLU port. Should be
	 * only package accessible
	 * @param mluSlot	module slot
	 * @param port	MLU port
	 * @param ne NE
	 */
	MLPLoopback(int mluSlot, int port, MetaLightNE ne){
		super(MLPAid.MLP(mluSlot,port), ne);
		// init() must run before properties are applied, since applyProperties and getProperties
		// read the map it builds.
		init();
		setAccessble(false);
		
		// Registers for autonomous messages. destroy() removes the registration, so each
		// constructed instance must be destroyed to unregister it.
		getMetaLightNE().getInterface().getAutonomousDispatcher()
							  .addClient(this);
	}

	/**
	 * @return whether the last loopback activation failed
	 */
	public boolean hasErrors(){
		// The flag is set only by a failed activation or by setHasErrors. A later successful
		// activation does not clear it.
		return hasErrors;
	}
	
	/**
	 * getErrorString - {information returned from error messages}
	 */
	public String getErrorString(){
		return errorString;
	}
	
	public void setHasErrors(boolean err){
		hasErrors = err;
	}
	
	public void setErrorString(String err){
		errorString = err;
	}
	
	/** Implementing AutonomousClient - Notify that handling of the TL1Autonomous
	 * is finished.
	 * @param msg Tl1 autonomous message
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		
	}
	
	/** Implementing AutonomousClient
	 * @param msg Tl1 autonomous message
	 */
	public boolean accept(TL1Autonomous msg) {
		// Accepts only LPBK reports from this NE's TID whose event AID is this port's AID.
		if(msg.getSid().equals(getMetaLightNE().getTID()) &&
				msg.getReport() == AutonomousReport.LPBK &&
				msg.getLine().getProperty(FaultProperty.EVT_AID).
					equals(getAid().toString())
			)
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
		// Each link in the chain is checked for null before unregistering, because destroy may run
		// after the NE interface has gone.
		if(getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null &&
			getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
//	========================== PUBLIC Methods ================================
	/**
	 * refresh loopback data - Performs refresh of MetaLight loopback data.
	 */
	@Override
	public void refresh() {
		if (getMetaLightNE().getProductSupport().isSupported(
												SupportItem.MLP_LOOPBACK)) {
			getLoopbackData();
		}
	}
	
	/**
	 * Send loop back activation command.
	 * @param location	loopback location
	 * @param direction	loopback direction
	 */
	public void activateLoopback(final Location location,
					 final LoopbackDirection direction) {
		// On the Swing thread, the command is re-posted to the TL1 worker with the same arguments,
		// and this call returns at once.
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater
				(new Runnable()
					{
				      public void run()
				      {
				    	  	activateLoopback(location, direction);
				      }
					 });
					return;                       // must not run on dispatchThread
			}
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,
											CommandModifier.LPBK);
		command.setAidWithoutChangeModifier(getAid());
		command.setProperty(MLPProperty.LOCATION, location);
		command.setProperty(MLPProperty.LOOPBACK_DIRECTION, direction);
		try {
			getMetaLightNE().getInterface().executeCommand(
												command.createTL1Command());
		} catch (TL1ErrorException e) {
			errorString = e.getTL1Error().getErrorDescription().trim();
			// A "TDR enabled" error is rethrown to the caller. Any other error is only recorded
			// and reported to listeners through an event.
			if(errorString.contains("TDR enabled")){
				throw e;
			}
			hasErrors = true;
			entityChanged = true;
			manageEvents();
			return;
		} finally {
			// Runs on success, on the recorded-error return and on the rethrow, so the displayed
			// state always follows the NE.
			refresh();
		}
	}
	/**
	 * Send loop back release command.
	 */
	public void releaseLoopback() {
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater
				(new Runnable()
					{
				      public void run()
				      {
				    	  releaseLoopback();
				      }
					 });
					return;                       // must not run on dispatchThread
			}
		MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS,
											CommandModifier.LPBK);
		command.setAidWithoutChangeModifier(getAid());
		try {
			// TL1 errors propagate to the caller, but the finally block still refreshes the
			// loopback state.
			getMetaLightNE().getInterface().executeCommand(
												command.createTL1Command());
		} finally {
			refresh();
		}
	}

	
	/** Retrieves all properties */
	public void getLoopbackData(){	
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
			.invokeLater(new Runnable()
			{
		      public void run()
		      {
		    	  	getLoopbackData();
		      }
			 });
				return;                       // must not run on dispatchThread
		}
		try {
			// Queries only when the parent MLP port, found from AID indexes 0 and 1 (slot, port),
			// is enabled.
			if (((MLP)getMetaLightNE().getEntity(MLPAid.MLP
				(getAid().getIndexes()[0] ,getAid().getIndexes()[1]))).isEnabled()) {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
														CommandModifier.LPBK);
				cmd.setAidWithoutChangeModifier(getAid());
				CLine[] resp = getMetaLightNE().getInterface().executeCommand(
											cmd.createTL1Command()).getLines();
				// Data is applied only when exactly one line comes back, and an event fires only
				// if applying it succeeds.
				if (resp.length == 1 &&
						resp[0].applyProperties(this,propertiesLoopbackMlp)) {
					entityChanged = true;
					manageEvents(); // update UI
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing parent MLP, is printed and otherwise ignored.
			e.printStackTrace();
		}
	}
	
	/** Getters **/	
	public  LpbkStatus getLoopbackState(){
		return lpbkState;
	}
	
	public LoopbackDirection getLoopbackDirection(){
		return lpbkDirection;
	}
	
	public Location getLoopbackLocation(){
		return lpbkLocation;
	}
	
	// ========= Protected METHODS ================
	
	protected MetaLightCommand getRefreshCommand(){
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.LPBK);
		cmd.setAidWithoutChangeModifier(getAid());
		
		return cmd;	
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,
				CommandModifier.LPBK);
		command.setAidWithoutChangeModifier(getAid());
		
		return command;	
			}

	@Override
	public  Map<Property, String> getProperties()
	{
		return propertiesLoopbackMlp;
	}
	
}
