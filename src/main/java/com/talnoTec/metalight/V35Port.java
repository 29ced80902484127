package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IPort;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DSx1Property;
import com.talnoTec.formatter.properties.V35PortProperty;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class V35Port extends AlarmedAgentEntity implements IPort, AutonomousClient{
	
	private BoolYN enable;
	
	/**
	 * Static and built on first use by getProperties, so it is shared by every port instance.
	 */
	private static Map<Property, String> prop;
	private void initProperties()
	{
		prop = new HashMap<Property, String>();
		try
		{
			associateProperty(prop, V35PortProperty.RATE, "rate");
			associateProperty(prop, V35PortProperty.PWEPEERMAC, "pwepeermac");
		}
		catch (NoSuchFieldException exc)
		{
			throw(new InternalSoftwareException("One of the Clock fields not found"));
		}
	}
	/**
	 * Built in a static block, so it is ready when the class loads, unlike prop; it maps REPT_SST
	 * into sst_str.
	 */
	private static final Map<Property, String> rept_prop = new HashMap<Property, String>();
	static
	{
		try
		{
			associateProperty(rept_prop, DSx1Property.REPT_SST, "sst_str");
		}
		catch (NoSuchFieldException exc)
		{
			throw(new InternalSoftwareException("One of the Clock fields not found"));
		}
	}
	
	
	
	private String sst_str;
	private int portIndex;
	private int rate;
	private String pwepeermac;
	private String pwePeerIp = "";
	
	private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
	throws NoSuchFieldException
	{
		properties.put(prop, fieldName);
	}

	public V35Port(int portIndex, MetaLightNE ne)
	{
		// The aid is derived from the port index, and the port registers for autonomous messages
		// as soon as it is constructed.
		super(DSFacilityAid.V35(portIndex), ne);
		
		this.portIndex = portIndex;
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * To destroy this instance, to avoid momory leak.
	 */
    public void destroy()
    {
        // Unregisters only when the whole chain exists, so destroy still works after the interface
        // or its dispatcher is gone.
        if (getMetaLightNE() == null || getMetaLightNE().getInterface() == null ||
            getMetaLightNE().getInterface().getAutonomousDispatcher() == null)
            {}
        else
        	getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

        super.destroy();
    }
	
    public boolean accept(TL1Autonomous message)
    {
        // Accepts only EVT_V35 reports from this network element's TID; every accepted report
        // triggers a full refresh.
        return(message.getSid().equals(getMetaLightNE().getTID()) &&
               message.getReport() == AutonomousReport.EVT_V35);
    }
    
    public void notifyNewAutonomous(TL1Autonomous message)
    {
    	refresh();
    }
    
    // Properties accessors
    
	public int getPortIndex()
	{
		return(portIndex);
	}
	
	public int getRate()
	{
		return(rate);
	}
	
	public String getPwePeerMac()
	{
		return(pwepeermac);
	}
	
	public String getPwePeerIp()
	{
		return(pwePeerIp);
	}
	
	public Integer getPweAUdspDa()
	{
		return(null);
	}

	public Integer getUdpDestAddress()
	{
		return(null);
	}
	
	public void setRate(int rate)
	{
		// The value is queued instead of written to the field; rate only changes after the device
		// applies the edit and a refresh reads it back.
		addSetCall("rate", rate);
	}
	
	public void setPwepeermac(String pwepeermac)
	{
		addSetCall("pwepeermac", pwepeermac);
	}

	public Map<Property, String> getProperties()
	{
		if (prop == null)
			initProperties();
		
		return(prop);
	}
	
	
	public BoolYN getEnable()
	{
		// An enable value that was never set reads as NO rather than null.
		if (enable == null)
			return(BoolYN.NO);
		return(enable);
	}
	
    /**
     * Obtain the string representation of the SST (unparsed).
     * 
     * @return the string representation of the SST
     */
	public String getSST()
	{
		return(sst_str);
	}

	/**
     * Get the class representation of the SST (the entity operate in this class).
     */
    public Class<String> getSSTClass()
    {
        return String.class;
    }
    /**
     * Provide the relevant command for obtaining information on the entity.
     * 
     * @return the command in object format to be used
     * @see com.dalmetro.formatter.MetaLightCommand
     */
    protected MetaLightCommand getRefreshCommand()
    {
		// Like getUpdateCommand's caller, this sets the port's aid on the command.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.V35);
		cmd.setAidWithoutChangeModifier(getAid());
        return(cmd);
    }
    
    
    /**
     * Provide the relevant command for changing parameters of the entity.
     * 
     * @return the command to be used for transmitting change
     * @see com.dalmetro.formatter.MetaLightCommand
     */
    protected MetaLightCommand getUpdateCommand()
    {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.V35);
        return(cmd);
    }
    
    /**
     * Update all agents based on this entity (parameters set by the user will be applied).
     */
    protected void doUpdateAgent()
    {
        MetaLightCommand cmd = getUpdateCommand();
        cmd.setAidWithoutChangeModifier(getAid());
        // The pending set calls are applied to the command and the transaction is completed before
        // the TL1 command is sent.
        applyTransaction(cmd);
        completeTransaction(cmd);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    
    /**
     * Obtain entity information.
     */
    public void refresh()
    {
    	if (SwingUtilities.isEventDispatchThread())
		{
			// queue in worker thread the execution.
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});
		}
		// this opertation could be long, it runs in the worker thread
		else
		{
		    try
		    {
		        MetaLightCommand command = getRefreshCommand();
		        TL1Response resp = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		        // Only the first response line is applied; an empty response throws, and the catch
		        // below prints it.
		        resp.getLines()[0].applyProperties(this, getProperties());
		        entityChanged = true;
		        super.manageEvents();
		    }
		    catch (Exception e)
		    {
		        // Any failure is only printed, so the fields keep their previous values.
		        e.printStackTrace();
		    }
		}
    }
	
	/**
	 * Refresh the entity on a database change report.
	 */
	public void handleDBCHG(TL1Autonomous msg)
	{
		refresh();
	}
	
}
