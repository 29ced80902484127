/*
 * Models one Ethernet port test on a network element. A refresh sends an RTRV-TEST-ETH command for
 * the port aid, and the response fills the eight test fields through the property-to-field-name
 * map. startTestEthPeer sends TEST-ETH and then refreshes to read the outcome. Both public
 * operations, when called on the Swing event thread, queue themselves on the element's TL1 worker
 * and return, so the TL1 exchange runs on the worker. There is no update command, so nothing is
 * ever written back.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EthPortProperty;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Representing an ethernet port test.
 * 
 */

public class TestEthernetPort extends EnabledAgentEntity
{
    /**
     * Fields representing a ethernet port test properties
     */
    private static Map<Property, String> test_prop;
    /**
     * The unique agent identifier
     */

    private CAid testEthAid;
    
    /**
     * Test status 
     */
    private ProgStatus testEthStatus;
    
    /**
     * Test result 
     */
    private ProgStatus testEthResult;
    
    
    
    private BoolYN testEthSense;
    
    private EthMode testEthAmode;
    
    private MDIType testEthAmdi;
    
    private BoolYN testEthAFlowCtrl;
    
    private String testEthTimeStamp;
    
    private void initProperties()
    {
        // The map is static, so it is built once, on the first getProperties call of any instance,
        // and then shared by every TestEthernetPort.
        test_prop = new HashMap<Property, String>();
        try
        {
            // Each entry pairs a response property with the name of the field in this class that
            // holds its value, so each string has to match a field name declared above.
            associateProperty(test_prop, EthPortProperty.TEST_ETH_AID, "testEthAid");
            associateProperty(test_prop, EthPortProperty.TEST_ETH_STATUS, "testEthStatus");
            associateProperty(test_prop, EthPortProperty.TEST_ETH_RESULT, "testEthResult");
            associateProperty(test_prop, EthPortProperty.TEST_ETH_SENSE, "testEthSense");
            associateProperty(test_prop, EthPortProperty.TEST_ETH_AMODE, "testEthAmode");
            associateProperty(test_prop, EthPortProperty.TEST_ETH_AMDI, "testEthAmdi");
            associateProperty(test_prop, EthPortProperty.TEST_ETH_AFLOWCTRL, "testEthAFlowCtrl");
            associateProperty(test_prop, EthPortProperty.TEST_ETH_TIMESTAMP, "testEthTimeStamp");
        }
        catch (final NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the EthernetPort fields not found");
        }
    }

    /**
     * @param map - Map to add the associated property and field name.
     * @param prop - Property.
     * @param fieldName - Associated field name.
     * @throws NoSuchFieldException 
     */
    private static void associateProperty(final Map<Property, String> map, final Property prop, final String fieldName) throws NoSuchFieldException
    {
        map.put(prop, fieldName);
       
    }
    
    /**
     * Ethernet port test constructor.
     * @param aid - Ethernet port aid.
     * @param ne - The NE this agent is associated with.
     */
    public TestEthernetPort(final CEthAid aid,MetaLightNE ne)
    {   
        super(aid, ne);
    }

    @Override
    public Map<Property, String> getProperties()
    {
    	// Lazy creation: test_prop stays null until the first call here.
    	if(test_prop == null)
    		initProperties();
        return test_prop;
    }

    /**
     * Destroys this object.
     * @see EnabledAgentEntity#destroy()
     */
    @Override
    public void destroy()
    {
        super.destroy();
    }
    
    /**
     * @return the SST class.
     */
    public Class<String> getSSTClass()
    {
        return String.class;
    }

	/**
     * Get command to use for refresh execution.
     * @return refresh command.
     */
    @Override
    protected MetaLightCommand getRefreshCommand()
    {
        // Only this port's test state is retrieved, because the command carries this agent's aid.
        final MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TEST, CommandModifier.ETH);
        
        metalightCommand.setAidWithoutChangeModifier(getAid());
        return metalightCommand;
    }
    /**
     * Refreshes this agent data.
     */
    
    public void refresh()
    {
    	// On the UI thread nothing is sent. The same method is queued on the worker, where
    	// isEventDispatchThread is false, so that second call falls through to the retrieve below.
    	if (SwingUtilities.isEventDispatchThread())
        {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
               	 	refresh();
                }
            });   
            return;
        }
    	super.refresh();
        // The flag is set after super.refresh so that manageEvents notifies listeners of the newly
        // read test values.
        entityChanged = true;
        manageEvents();
    }
    
    public CAid getTestEthAid()
    {
    	return this.testEthAid;
    }
    
    public ProgStatus getTestEthStatus()
    {
    	return this.testEthStatus;
    }
    
    public ProgStatus gesTestEthResult()
    {
    	return this.testEthResult;
    }
    
    public BoolYN getTestEthSense()
    {
    	return this.testEthSense;
    }
    
    public EthMode getTestEthAmode()
    {
    	return this.testEthAmode;
    }
    
    public MDIType getTestEthAmdi()
    {
    	return this.testEthAmdi;
    }
    
    public BoolYN getTestEthAFlowCtrl()
    {
    	return this.testEthAFlowCtrl;
    }
    
    public String getTestEthTimeStamp()
    {
    	return this.testEthTimeStamp;
    }
   
        
    public void startTestEthPeer() 
    {
    	if (SwingUtilities.isEventDispatchThread())
        {
            this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
            {
                public void run() 
                {
                    startTestEthPeer();
                }
            });
            return;
        }
    	// The command carries only the port aid. The test result is not taken from this response
    	// but from the refresh at the end.
    	final MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.TEST, CommandModifier.ETH);
        metalightCommand.setAidWithoutChangeModifier(getAid());
        try 
        {
        	getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
		} 
        catch (TL1ErrorException e) 
        {
        	// A TL1 error is reported through the exception parser and does not end the method, so
        	// the refresh below still runs after a failed start.
        	new ExcHandler().exceptionParser(e);
		}
        this.refresh();
    }

	/**
	 * No update command for this agent.
	 */
	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Returning null tells callers that this agent has nothing to send for an update.
		return null;
	}
}
