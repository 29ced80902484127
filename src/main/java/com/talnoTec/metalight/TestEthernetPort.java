package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Holds the result of an Ethernet port test that is read by refresh; getUpdateCommand returns
 * null, so these values are not edited.
 */
public class TestEthernetPort extends EnabledAgentEntity
{
	/**
	 * Static and built lazily, so every instance shares one property-to-field-name map.
	 */
	private static Map<Property, String> test_prop;
	
	private CAid testEthAid;
	private ProgStatus testEthStatus;
	private ProgStatus testEthResult;
	private  BoolYN testEthSense;
	private  EthMode testEthAmode;
	private  MDIType testEthAmdi;
	private BoolYN testEthAFlowCtrl;
	private String testEthTimeStamp;
	
	/**
	 * Initialize the properties (internal)
	 */
	private void initProperties()
	{
		test_prop = new HashMap<Property, String>();
		try
		{
			// The strings must match the field names declared below exactly, because the map pairs
			// each property with a field name.
			associateProperty(test_prop, EthPortProperty.TEST_ETH_AID, "testEthAid");
			associateProperty(test_prop, EthPortProperty.TEST_ETH_STATUS, "testEthStatus");
			associateProperty(test_prop, EthPortProperty.TEST_ETH_RESULT, "testEthResult");
			associateProperty(test_prop, EthPortProperty.TEST_ETH_SENSE, "testEthSense");
			associateProperty(test_prop, EthPortProperty.TEST_ETH_AMODE, "testEthAmode");
			associateProperty(test_prop, EthPortProperty.TEST_ETH_AMDI, "testEthAmdi");
			associateProperty(test_prop, EthPortProperty.TEST_ETH_AFLOWCTRL, "testEthAFlowCtrl");
			associateProperty(test_prop, EthPortProperty.TEST_ETH_TIMESTAMP, "testEthTimeStamp");
		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
	}

	/**
	 * Ceate an association betwen a property name and the field
	 * 
	 * @param map the map to modifiy
	 * @param prop the property
	 * @param fieldName the field name to assiciate
	 * @throws NoSuchFieldException when the field is not found
	 */
	private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
	{
		// Only stores the name; nothing here checks that the field exists.
		map.put(prop, fieldName);
	}
	
	public TestEthernetPort(CEthAid aid, MetaLightNE ne)
	{
		super(aid, ne);
	}
	
	/**
	 * To get the mapping of properties of the Ethernet port test to fields 
	 */
	public Map<Property, String> getProperties()
	{
		// The null check and the build are not synchronized, so concurrent first calls may each
		// build the map.
		if (test_prop == null)
			initProperties();
		
		return(test_prop);
	}
	
	/**
	 * To destroy this instance, to ensure cleaning of all structure.
	 */
	public void destroy()
	{
		super.destroy();
	}
	
	/**
	 * Get the class of the SST.
	 */
	public Class<String> getSSTClass()
	{
		return String.class;
	}
	
	/**
	 * Get the command used to refresh this entity.
	 */
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TEST, CommandModifier.ETH);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		return (metalightCommand);
	}
	
	public void refresh()
	{
		
		// A call on the event dispatch thread is sent to the TL1 worker and returns at once; the
		// worker then calls refresh again on its own thread, which takes the else branch.
		if (SwingUtilities.isEventDispatchThread())
		{
			// queue in worker thread the execution.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});
		}
		else
		{
		super.refresh();
        // Marked as changed before manageEvents so that listeners see the new values.
        entityChanged = true;
		manageEvents();
		}
		
	}
	public CAid getTestEthAid(){
		return testEthAid;
	}
	public ProgStatus getTestEthStatus(){
		return testEthStatus;
	}
	public ProgStatus gesTestEthResult(){
		return testEthResult;
	}
	public BoolYN getTestEthSense(){
		return testEthSense;
	}
	public EthMode getTestEthAmode(){
		return testEthAmode;
	}
	public MDIType getTestEthAmdi(){
		return testEthAmdi;
	}
	public BoolYN getTestEthAFlowCtrl(){
		return testEthAFlowCtrl;
	}
	public String getTestEthTimeStamp(){
		return testEthTimeStamp;
	}

	public void startTestEthPeer(){
		// Returns at once on the event dispatch thread; the test command runs later on the TL1
		// worker.
		if (SwingUtilities.isEventDispatchThread())
		{
			// queue in worker thread the execution.
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					startTestEthPeer();
				}
			});
			return;
		}
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.TEST,	CommandModifier.ETH);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		
		try{
			getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
		}
		catch(TL1ErrorException e){
			// A TL1 error is passed to the handler and the refresh below still runs, so the status
			// is read again even when the command failed.
			new ExcHandler().exceptionParser(e);
		}
		
		refresh();
	}
	/**
	 * No updates on the Ethernet port tests
	 */	
	protected MetaLightCommand getUpdateCommand(){
		return null;
	}           
}
