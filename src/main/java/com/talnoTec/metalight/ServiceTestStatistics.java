/*
 * Holds the statistics of one service test on a network element, keyed by a service id and
 * carrying a static map from each ServiceProperty to the name of the field that holds its value.
 * The constructor registers the object with the element's autonomous dispatcher and destroy
 * removes it again, but accept rejects every message, so no autonomous message reaches it. Refresh
 * sends RTRV SERVICE and delete sends DLT TEST SERVICE; when either gets an IENE error, the entity
 * is disabled and its events fired instead of the error being rethrown. Helper methods find the
 * matching service and the enabled rules that name the same service id.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.CompareValue;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.ServiceTestIRType;
import com.talnoTec.mlenum.ServiceTestType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class ServiceTestStatistics extends EnabledAgentEntity implements AutonomousClient
{
	/**
	 * Static, so one map is shared by every instance; getProperties builds it on first use.
	 */
	private static Map<Property, String> prop;
	private String serviceId; 
	private ServiceTestType servTestType;
	private ServiceTestIRType servTestIRType;
	private ProgStatus servTestStatus;
	private String servTestStartTime;
	private Integer servTestDuration;
	private BoolYN servTestPassed;
	private BoolYN servTestNetFrame;
	private BoolYN servTestRKeppMAC;
	private Long servTestIRTxMin;
	private Long servTestIRRxMin;
	private Long servTestIRTxMax;
	private Long servTestIRRxMax;
	private Long servTestIRTxAvg;
	private Long servTestIRRxAvg;
	private Long servTestFl2Count;
	@CompareValue(name="flr2wobj",entityClass=ServiceTest.class)
	private Long servTestFlr2w;
	private Long servTestFtd2wMin;
	private Long servTestFtd2wMax;
	@CompareValue(name="ftd2wobj",entityClass=ServiceTest.class,ignoreValue = 0,doubleMultiple = 0.1)
	private Long servTestFtd2wAvg;
	private Long servTestFtd2wCurr;
	private Long servTestFdv2wMin;
	@CompareValue(name="fdv2wobj",entityClass=ServiceTest.class,ignoreValue = 0,doubleMultiple = 0.1)
	private Long servTestFdv2wMax;
	private Long servTestFdv2wCurr;
	@CompareValue(name="saObj",entityClass=ServiceTest.class,comparatorEnum=CompareValue.ComparatorEnum.LOWER,doubleMultiple=0.001)
	private Long servTestServAvail;
	/**
	 * Caches the last successful parse of servTestStartTime; both start-time getters overwrite it.
	 */
	private Date parsed_date;
	/**
	 * Parses start times written as two-digit year, month, day, hour, minute and second, each
	 * separated by a hyphen.
	 */
	private static final DateFormat formatterWithYear = new SimpleDateFormatWithYear("yy-MM-dd-HH-mm-ss");	
	
	
	/**
	 * The entity is created with a null first argument and registered as an autonomous client at
	 * once, so destroy must be called to remove it from the dispatcher again.
	 */
	ServiceTestStatistics(MetaLightNE ne,String serviceId,ServiceTestType servTestType,ServiceTestIRType servTestIRType)
	{		
		super(null,ne);
		this.serviceId=serviceId;
		this.servTestType=servTestType;
		this.servTestIRType=servTestIRType;
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);	
	}		
	
	public ServiceTestIRType getServTestIRType()
	{
		return servTestIRType;		
	}
	
	public void setServTestIRType(ServiceTestIRType servTestIRType)
	{
		this.servTestIRType = servTestIRType;		
	}
	
	public ServiceTestType getServTestType()
	{
		return servTestType;
	}
	
	public ProgStatus getServTestStatus()
	{	
		return servTestStatus;
	}
	
	public Integer getServTestDuration()
	{	
		return servTestDuration;
	}
	
	/**
	 * On a ParseException the stack trace is printed and the date from the last successful parse
	 * is returned, or null if none has succeeded yet.
	 */
	public Date getServTestStartTime()
	{		
		if (servTestStartTime != null)
		{
			try 
			{
				parsed_date= formatterWithYear.parse(servTestStartTime);
				GlobalResources.fullYearFormatDate(parsed_date);
			} 
			catch (ParseException ex)  
			{ 
				ex.printStackTrace();
			}			
		}
		return parsed_date;
	}
	/**
	 * Returns the start time in full-year form, or an empty string when no start time is set or it
	 * fails to parse.
	 */
	public String getServTestStartTimeStr()
	{		
		if (servTestStartTime != null)
		{
			try 
			{
				parsed_date= formatterWithYear.parse(servTestStartTime);
				return(GlobalResources.fullYearFormatDate(parsed_date));
			} 
			catch (ParseException ex)  
			{ 
				ex.printStackTrace();
			}			
		}

		return "";
	}
	
	public BoolYN getServTestPassed()
	{	
		return servTestPassed;
	}
	
	public BoolYN getServTestNetFrame()
	{	
		return servTestNetFrame;
	}
	
	public BoolYN getServTestRKeppMAC()
	{		
		return servTestRKeppMAC;
	}

	public Long getServTestIRTxMin()
	{		
		return servTestIRTxMin;
	}
	
	public Long getServTestIRRxMin()
	{	
		return servTestIRRxMin;
	}
	
	public Long getServTestIRTxMax()
	{	
		return servTestIRTxMax;
	}
	
	public Long getServTestIRRxMax()
	{	
		return servTestIRRxMax;
	}
	
	public Long getServTestIRTxAvg()
	{	
		return servTestIRTxAvg;
	}
	
	public Long getServTestIRRxAvg()
	{	
		return servTestIRRxAvg;
	}
    
	public Long getServTestFl2wCount()
	{	
		return servTestFl2Count;
	}
    
	public Long getServTestFlr2w()
	{	
		return servTestFlr2w;
	}

	public Long getServTestFtd2wMin()
	{	
		return servTestFtd2wMin;
	}

	public Long getServTestFtd2wMax()
	{	
		return servTestFtd2wMax;
	}

	public Long getServTestFtd2wAvg()
	{	
		return servTestFtd2wAvg;
	}

	public Long getServTestFtd2wCurr()
	{	
		return servTestFtd2wCurr;
	}

	public Long getServTestFdv2wMin()
	{	
		return servTestFdv2wMin;
	}
	
	public Long getServTestFdv2wMax()
	{	
		return servTestFdv2wMax;
	}

	public Long getServTestFdv2wCurr()
	{	
		return servTestFdv2wCurr;
	}

	public Long getServTestServAvail()
	{	
		return servTestServAvail;
	}

	/**
	 * Returning false rejects every autonomous message, so notifyNewAutonomous has nothing to
	 * handle.
	 */
	@Override
	public boolean accept(TL1Autonomous message)
	{
		return false;	
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message)
	{
		//do nothing
	}
	
	public void destroy()
	{
		// Each link of the chain is checked, since the element or its interface may already be
		// gone when the entity is destroyed; the superclass destroy still runs either way.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
		{			
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	@Override
	protected MetaLightCommand getUpdateCommand()
	{		
		// ED is used while the edit flag is set, otherwise ENT; the flag is cleared here, so the
		// next update uses ENT unless edit is set again. No properties are added to the command.
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT,CommandModifier.SERVICE);
		setEdit(false);					
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = null;
		// Retrieval is keyed by SERVICE_ID with this entity's serviceId.
		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.SERVICE);
		cmd.setProperty(ServiceProperty.SERVICE_ID,serviceId);
		return cmd;
	}
  
	/**
	 * Sends the delete for this test and keeps no local state itself. Any TL1 error other than
	 * IENE propagates to the caller.
	 */
	public void delete()
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.TEST, CommandModifier.SERVICE);
			// The test is named by SERVICE_TEST_ID, which takes the same serviceId value as the
			// service.
			cmd.setProperty(ServiceProperty.SERVICE_TEST_ID, serviceId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} 
		catch (TL1ErrorException e)
		{
			// clean the instance if already removed - might happen in some cases
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				// The entity is disabled first, then manageEvents is called, matching the handling
				// in refresh.
				super.updateEnabledState(false);
				super.manageEvents();
			} else
				throw e;
		}
	}
	
	@Override
	public void refresh()
	{
		try
		{
			// Any error from the superclass refresh other than IENE is rethrown unchanged.
			super.refresh();
		} 
		catch (TL1ErrorException e)
		{
			// clean the instance if already removed - might happen in some cases
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			} 
			else
				throw e;
		}
	}

	public String getServiceId()
	{
		return serviceId;
	}
	
	public IService getService()
	{
		// Looks the service up through the IMEF set by this entity's serviceId; the result depends
		// on what that set's getService returns for an unknown id.
		return ne.getIMEFSet().getServiceSet().getService(serviceId);
	}

	// expects an id of the form "<name>-<number>"; otherwise 1
	public int getNumberFromServiceId(String serviceId)
	{	
		StringTokenizer stToken = new StringTokenizer(serviceId, "-");
		String servStr = "";
		String servNum = "";
		
		// Uses the parameter, not the field. "SVC-7" gives two tokens and returns 7; "A-B-3" gives
		// three tokens and "7" gives one, so both return 1. StringTokenizer skips empty tokens, so
		// "SVC--7" still returns 7, while a non-numeric second token such as "x-y" makes parseInt
		// throw NumberFormatException.
		if (stToken.countTokens() == 2)
		{		
			servStr = stToken.nextToken();
			servNum = stToken.nextToken();
		}
		if(!servNum.equals(""))
			return(Integer.parseInt(servNum));
		else
			return(Integer.parseInt("1"));		
	}	
	
	public Map<Property,String> getProperties()
	{
		// Builds the shared map only when it has not been built yet.
		if(prop==null)
			initProperties();
		return prop;
	}

	/**
	 * Collects the ids of enabled rules whose service id matches this one, ignoring case. Returns
	 * null rather than an empty array when none match.
	 */
	public String [] getServiceConnection()
	{		
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<String> stringArray = new ArrayList<>();
		
		for (int i = 0; i < rules.length; i++)
		{
            // Every rule is cast to EnabledAgentEntity, so a rule of any other type throws
            // ClassCastException here.
            if(	((EnabledAgentEntity)rules[i]).isEnabled())
            {
            	if ((rules[i].getServiceId() != null) && (rules[i].getServiceId().equalsIgnoreCase(getServiceId())))
            	{
            		stringArray.add(rules[i].getRuleId());
            	}
            }            
        }
		if(stringArray.size()==0)
		{		
			return null;
		}
		else
		{		
			String[] ret = new String[stringArray.size()];
			stringArray.toArray(ret);
			return ret;
		}
	}
	
	/**
	 * Same filter as getServiceConnection, but returns the matching rule objects themselves; also
	 * null when none match.
	 */
	public IRule[] getRulesServicesConnection()
	{		
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
		ArrayList<IRule> stringArray = new ArrayList<>();
		
		for (int i = 0; i < rules.length; i++)
		{
            if(	((EnabledAgentEntity)rules[i]).isEnabled())
            {
            	if ((rules[i].getServiceId() != null) && (rules[i].getServiceId().equalsIgnoreCase(getServiceId())))
            	{
            		stringArray.add(rules[i]);
            	}
            }            
        }
		if(stringArray.size()==0)
		{		
			return null;
		}
		else
		{		
			IRule[] ret = new IRule[stringArray.size()];
			stringArray.toArray(ret);
			return ret;
		}	
	}
	
	public CAgentEntity getAgentEntity()
	{
		// Returns this object itself as its CAgentEntity.
		return this;
	}
	
	public String toString()
	{
		return(getServiceId());
	}
	
	/**
	 * Maps twenty-five service test properties to field names. A NoSuchFieldException from
	 * associateProperty is turned into an InternalSoftwareException.
	 */
	private void initProperties()
	{
		try
		{
			// The map is assigned to the static field before it is filled.
			prop = new HashMap<>();
			associateProperty(prop,ServiceProperty.SERVICE_TEST_ID,"serviceId");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_TESTTYPE,"servTestType");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_IRTYPE,"servTestIRType");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_TESTSTATUS,"servTestStatus");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_STARTTIME,"servTestStartTime");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_DURATION,"servTestDuration");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_PASSED,"servTestPassed");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_NETFRAME,"servTestNetFrame");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_RKEEPMCASTDA,"servTestRKeppMAC");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_IRTXMIN,"servTestIRTxMin");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_IRRXMIN,"servTestIRRxMin");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_IRTXMAX,"servTestIRTxMax");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_IRRXMAX,"servTestIRRxMax");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_IRTXAVG,"servTestIRTxAvg");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_IRRXAVG,"servTestIRRxAvg");			
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_FLR2W,"servTestFlr2w");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_FL2W_COUNT,"servTestFl2Count");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_FTD2WMIN,"servTestFtd2wMin");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_FTD2WMAX,"servTestFtd2wMax");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_FTD2WAVG,"servTestFtd2wAvg");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_FTD2WCURR,"servTestFtd2wCurr");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_FDV2WMIN,"servTestFdv2wMin");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_FDV2WMAX,"servTestFdv2wMax");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_FDV2WCURR,"servTestFdv2wCurr");
			associateProperty(prop,ServiceProperty.SERVICE_TEST_STATS_SERVAVAIL,"servTestServAvail");			
		} 
		catch (NoSuchFieldException exc) 
		{
			throw new InternalSoftwareException("One of the SERVICE Test fields not found");
		}
		
	}
	/**
	 * Stores the field name under the property key; a second call with the same property replaces
	 * the earlier name.
	 */
	private static void associateProperty(Map<Property,String> map,Property prop,String field) throws NoSuchFieldException 
	{
		map.put(prop,field);		
	}	
}
