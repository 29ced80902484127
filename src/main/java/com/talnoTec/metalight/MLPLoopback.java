/*
 * Tracks the loopback state of one MLP port, identified by an aid built from slot and port. The
 * constructor registers it with the element's autonomous dispatcher, and destroy removes it again.
 * Reading the state needs MLP_LOOPBACK support and an enabled parent MLP entity. The state,
 * location and direction from a single response line are copied into fields through a map of
 * property to field name. activateLoopback and releaseLoopback send operate and release commands,
 * then always re-read the state. Every command-sending method re-queues itself on the TL1 worker
 * when called on the Swing event thread.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.formatter.properties.MLPProperty;
import com.talnoTec.mlenum.LoopbackDirection;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MLPLoopback extends EnabledAgentEntity implements AutonomousClient
{
	/**
	 * Static, so all instances share one map; each construction runs init, which replaces it with
	 * a new map holding the same three entries.
	 */
	private static HashMap<Property, String> propertiesLoopbackMlp ;

	/**
	 * Filled by applyProperties using the field names stored in the map, so renaming a field means
	 * changing its string in init too.
	 */
	private  LpbkStatus lpbkState;
	private LoopbackDirection lpbkDirection;
	private Location lpbkLocation;
	
	void init()
    {
		propertiesLoopbackMlp  = new HashMap<Property, String>();
		try
		{
			// associateProperty only puts the pair in the map; its declared NoSuchFieldException
			// would surface as an InternalSoftwareException.
			associateProperty(propertiesLoopbackMlp,  MLPProperty.STATE, "lpbkState");
			associateProperty(propertiesLoopbackMlp,  MLPProperty.LOCATION, "lpbkLocation");
			associateProperty(propertiesLoopbackMlp,  MLPProperty.LOOPBACK_DIRECTION, "lpbkDirection");
		
	    } catch(NoSuchFieldException exc)
		{
			exc.printStackTrace();
	    	throw new InternalSoftwareException("One of the MLPLoopback fields not found");
		 }
    }
	private void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
	{
		map.put(prop, fieldName);
	}
	/**
	 * Set by activateLoopback when the device rejects the operate command; the setters let callers
	 * clear or override them.
	 */
	private boolean hasErrors = false;
	private String errorString;
	MLPLoopback(int mluSlot, int port, MetaLightNE ne)
    {
        super(MLPAid.MLP(mluSlot, port), ne);
        // init must run before anything reads the property map through getProperties or
        // getLoopbackData.
        init();
        setAccessble(false);
        // Registration keeps this entity reachable from the dispatcher until destroy removes it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }
	public boolean hasErrors()
	{
		return hasErrors;
	}
	public String getErrorString()
	{
		return errorString;
	}
	public void setHasErrors(boolean error)
	{
		hasErrors = error;
	}
	public void setErrorString(String value)
	{
		errorString = value;
	}
	/**
	 * Accepted messages need no handling here.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
	}
	public boolean accept(TL1Autonomous msg)
	{
		// Only LPBK reports from this element's TID whose event aid string equals this entity's
		// aid are accepted.
		if (msg.getSid().equals(getMetaLightNE().getTID()) && (msg.getReport() == AutonomousReport.LPBK) && msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString()))
	    	return true;
		
		return false;
	}

	void handleDBCHG(TL1Autonomous msg)
	{
		
	}
	public void destroy()
	{
		// Each link in the chain is null-checked, so destroy still completes when the element or
		// its interface is gone.
		if (getMetaLightNE() != null
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
				getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	public void refresh()
	{
		// Does nothing when the product does not support MLP loopback.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_LOOPBACK))
		{
			getLoopbackData();
		}
	}
	public void activateLoopback(final Location location, final LoopbackDirection direction)
	{
		// location and direction are final so the queued Runnable can pass them to the re-run.
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    			public void run()
    				{ activateLoopback(location, direction);}
    		});
    		
    		return;
    	}
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK);
    	command.setAidWithoutChangeModifier(getAid());
    	command.setProperty(MLPProperty.LOCATION, location);
    	command.setProperty(MLPProperty.LOOPBACK_DIRECTION, direction);
    	try{
    		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    	}
    	catch(TL1ErrorException e)
    	{
    		// A rejection whose description contains "TDR enabled" is rethrown to the caller. Any
    		// other rejection is stored in errorString and hasErrors and announced as a change.
    		// The finally block refreshes in both cases.
    		errorString = e.getTL1Error().getErrorDescription().trim(); 
    		if (errorString.contains("TDR enabled"))
    			throw e;
    			
    		hasErrors = true;
    		entityChanged = true;
    		manageEvents();//simulate items changed event
    	}
    	finally
    	{
    		refresh();//also refresh on error
    	}
	}
	public void releaseLoopback()
	{
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    			public void run()
    				{ releaseLoopback();}
    		});
    		
    		return;
    	}
		MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LPBK);
    	command.setAidWithoutChangeModifier(getAid());
    	// Errors from release are not caught and reach the caller, but the state is still re-read.
    	try{
    		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    	}
    	finally
    	{	
    		refresh();
    	}
	}

    public void getLoopbackData()
    {
		//run on the TL1 worker thread instead of the event dispatch thread.
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    			public void run()
				{ getLoopbackData(); }
			});
    		
    		return;
    	}
		
        try
        {
	        // An aid is rebuilt from the first two indexes of this aid, and the retrieve is
	        // skipped unless that MLP entity is enabled.
	        if(((MLP)getMetaLightNE().getEntity(MLPAid.MLP(getAid().getIndexes()[0], getAid().getIndexes()[1]))).isEnabled()) {
	            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LPBK);
	            cmd.setAidWithoutChangeModifier(getAid());
	            CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		
	            // Only a single-line response is applied, and listeners are notified only when
	            // applyProperties returns true.
	            if(resp.length == 1) {
	                if(resp[0].applyProperties(this, propertiesLoopbackMlp))
	                {
	                	entityChanged = true;
			            manageEvents();//simulate items changed event
	                }
	            }
	        }
        }
        catch(Exception e)
        {
	        // Any failure, including a missing parent entity, is printed and swallowed; the fields
	        // keep their last values.
	        e.printStackTrace();
        }
    }
    public LpbkStatus getLoopbackState()
    {
    	return lpbkState;
    }
    public LoopbackDirection getLoopbackDirection()
    {
    	return lpbkDirection;
    }
    public Location getLoopbackLocation()
    {
    	return lpbkLocation;
    }
	@Override
    protected MetaLightCommand getRefreshCommand()
    {
		//RTRV-LPBK::MLP-S3-P0
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LPBK);
        // Builds the same retrieve command that getLoopbackData sends.
        cmd.setAidWithoutChangeModifier(getAid());
	    return cmd;
    }
	@Override
    protected MetaLightCommand getUpdateCommand()
    {
		//OPR-LPBK::MLP-S3-P0
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK);
		// Carries only the aid; activateLoopback adds location and direction itself.
		command.setAidWithoutChangeModifier(getAid());
	    return command;
    }
	
	@Override
    public Map<Property, String> getProperties()
    {
	    return propertiesLoopbackMlp;
    }
}
