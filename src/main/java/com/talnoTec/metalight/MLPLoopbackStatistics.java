/*
 * Holds the loopback bit error rate of one MLP port. It registers with the element's autonomous
 * dispatcher at construction and leaves it in destroy. It accepts EVT_MLP reports for its own aid
 * but does nothing with them. refresh(boolean) reads the statistics when MLP loopback is supported
 * and an aid is set. resetStatistics sends a statistics init command and then re-reads. Both paths
 * re-queue themselves on the TL1 worker when called on the Swing event thread. Reading stores the
 * value directly and raises no change event.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.formatter.properties.MLPProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MLPLoopbackStatistics extends EnabledAgentEntity implements	AutonomousClient
{
	/**
	 * Created once at class load and shared by all instances; every construction re-puts the same
	 * single entry.
	 */
	private static HashMap<Property, String> properties = new HashMap<Property, String>();
	/**
	 * Null until a retrieve returns a value; a response without the value leaves the previous one
	 * in place.
	 */
	private Float lpbkStatsBer;
    
	void init()
    {
		try
		{
			// associateProperty only puts the pair in the map; a NoSuchFieldException would become
			// an InternalSoftwareException.
			associateProperty(properties,  MLPProperty.LOOPACK_STATS_BER, "lpbkStatsBer");
		
	    } catch(NoSuchFieldException exc)
		{
			exc.printStackTrace();
	    	throw new InternalSoftwareException("One of the MLPLoopbackStatistics fields not found");
		 }
    }
	private void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
	{
		map.put(prop, fieldName);
	}
	MLPLoopbackStatistics(int mluSlot, int port, MetaLightNE ne)
    {
        super(MLPAid.MLP(mluSlot, port), ne);
        init();
        setAccessble(false);
        // Stays registered until destroy removes it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }
	
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		//nothing for now.
	}
	public boolean accept(TL1Autonomous msg)
	{
		// Only EVT_MLP reports from this element's TID whose event aid string equals this aid are
		// accepted.
		if (msg.getSid().equals(getMetaLightNE().getTID()) && (msg.getReport() == AutonomousReport.EVT_MLP) && msg.getLine().getProperty(FaultProperty.EVT_AID).equals(getAid().toString()))
	    	return true;
		
		return false;
	}

	void handleDBCHG(TL1Autonomous msg)
	{
		//nothing for now
	}
	public void destroy()
	{
		// Each link in the chain is null-checked before unregistering, then the base destroy runs.
		if (getMetaLightNE() != null
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
				getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	/**
	 * refreshAlarms is not read.
	 */
	public void refresh(boolean refreshAlarms)
	{
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_LOOPBACK) && getAid() != null)
		{
			refreshLoopbackStatisticsData();
		}
	}
	public void resetStatistics()
	{
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    			public void run()
    				{  resetStatistics();}
    		});
    		
    		return;
    	}
		// Sends the init verb with the STATS and LPBK modifiers for this aid.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.LPBK);
		command.setAidWithoutChangeModifier(getAid());
    	try{
    		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    	}
    	catch(Exception e)
    	{
    		// On any failure the method returns without telling the caller, but the finally block
    		// still re-reads the statistics.
    		return;
    	}
    	finally
    	{	
    		refreshLoopbackStatisticsData();
    	}
	}
   
    public Float getLoopbackBer()
    {
    	return lpbkStatsBer;
    }
    
    public void refreshLoopbackStatisticsData()
    {
		//run on the TL1 worker thread instead of the event dispatch thread.
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    			public void run()
				{ refreshLoopbackStatisticsData(); }
			});
    		
    		return;
    	}
		try
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.LPBK);
            cmd.setAidWithoutChangeModifier(getAid());
            CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	
            // Applies only a single-line response and casts the value to Float.
            if(resp.length == 1) {
            	if (resp[0].getPropertyValue(MLPProperty.LOOPACK_STATS_BER) != null)
            		lpbkStatsBer = (Float)resp[0].getPropertyValue(MLPProperty.LOOPACK_STATS_BER);
               }
	        
        }
        catch(Exception e)
        {
	       // Any failure is swallowed silently and the last value is kept.
	       return;
        }
	}
    
	@Override
    protected MetaLightCommand getRefreshCommand()
    {
		//RTRV-LPBK::MLP-S3-P0
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LPBK);
        // Builds a retrieve with only the LPBK modifier for this aid.
        cmd.setAidWithoutChangeModifier(getAid());
	    return cmd;
    }
	@Override
    protected MetaLightCommand getUpdateCommand()
    {
		//no command for now
	    return null;
    }
	
	@Override
    public Map<Property, String> getProperties()
    {
	    return properties;
    }
}
