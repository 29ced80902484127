/*
 * Models a CFM link trace on one network element as an agent entity that sends TL1 OPR, RLS and
 * RTRV commands for its aid and also takes autonomous link trace reports. The caller stores
 * destination, timeout, TTL and sequence id through the setters, then activateLinkTrace sends
 * them; releaseLinkTrace ends the trace and re-reads its state through getLinkTraceData. Responses
 * are mapped onto the fields through a map from property to field name, then change events are
 * fired. getLinkTraceReportData builds one inner entry object per response line, each with its own
 * map. Each TL1 call is moved off the Swing event thread onto the TL1 worker.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICFMLinkTrace;
import com.dalmetro.metalight.ICFMLinkTraceEntry;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.LinkTraceRelay;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.CFMMEPProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMLinkTrace extends EnabledAgentEntity implements ICFMLinkTrace, AutonomousClient
{
    /**
     * Static, so it is shared by all instances; init in each constructor replaces it with a new
     * map holding the same eight pairs.
     */
    private static HashMap<Property, String> propertiesLinkTraceCFM;
    /**
     * Rebuilt as a new array by each getLinkTraceReportData call, one slot per response line; null
     * until the first call.
     */
    private ICFMLinkTraceEntry[]       cfmLinkTraceEntry; 
	/**
	 * True only while getLinkTraceData is running its retrieve on the worker thread.
	 */
	private boolean isRtrvData = false;

	private String					lTraceDest;
	private Integer					lTraceTimeout;
	private Integer					lTraceTTL;
	private Integer					lTraceSeqId;
	private LinkTraceStatus         lTraceStatus;
	private String					lTraceEgressId;
	private Integer					lTraceErrCount;
	private String					lTraceTimeStamp;
	
  	/**
  	 * Fills the property map used when a RTRV response or an autonomous report is applied to this
  	 * object; each value must equal the name of one of the fields above.
  	 */
  	void init()
	{
	    propertiesLinkTraceCFM = new HashMap<Property, String>();
        try
        {
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_DEST,                  "lTraceDest");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_TIMEOUT,               "lTraceTimeout");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_TTL,                   "lTraceTTL");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_SEQID,                 "lTraceSeqId");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_STATUS,                "lTraceStatus");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_EGRESSID,              "lTraceEgressId");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_ERRORCOUNT,            "lTraceErrCount");
            associateProperty(propertiesLinkTraceCFM, CFMMEPProperty.LTRACE_TIMESTAMP,             "lTraceTimeStamp");
        }
        catch (NoSuchFieldException exc)
        {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the CFMLinkTrace fields not found");
        }
	}
	
	/**
	 * Only records the pair; the map values are field names that the property applier resolves
	 * later.
	 */
	private void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
	{
		map.put(prop,fieldName);
	}

	
	/**
	 * Starts inaccessible and registers with the autonomous dispatcher, so from here on accept and
	 * notifyNewAutonomous are called for incoming reports until destroy removes it.
	 */
	CFMLinkTrace(CFMAid cfmAID, MetaLightNE ne)
    {
        super(cfmAID, ne);
        init();
		setAccessble(false);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

	
	/**
	 * Called for reports that passed accept. The status is read from its own report property after
	 * the map is applied, because the map holds LTRACE_STATUS and not REPT_LTRACE_STATUS.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		msg.getLine().applyProperties(this, getProperties());
		lTraceStatus = (LinkTraceStatus) msg.getLine().getPropertyValue(CFMMEPProperty.REPT_LTRACE_STATUS);
		entityChanged = true;
		manageEvents();
	}

	
	/**
	 * Takes a report only when all three hold: the source id matches this element's TID, the
	 * report type is CFMLTRACE, and the first aid position is present and equals this entity's
	 * aid.
	 */
	public boolean accept(TL1Autonomous msg) 
	{
		if (msg.getSid().equals(getMetaLightNE().getTID()) &&
			(msg.getReport() == AutonomousReport.CFMLTRACE) &&
			(msg.getLine().getPropertyValue(LogProperty.DBCHG_AID_POS_0) != null && msg.getLine().getPropertyValue(LogProperty.DBCHG_AID_POS_0).equals(getAid())))
			return true;
		else
			return false;
	}

	void handleDBCHG(TL1Autonomous msg) {
		// Not handled: the link trace status arrives through the autonomous reports instead
	}

	/**
	 * Each link in the chain is null-checked before the client is removed, so a partly torn-down
	 * element does not stop super.destroy from running.
	 */
	public void destroy()
	{
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	/**
	 * Left empty, so a generic refresh fetches nothing; state is re-read only through
	 * getLinkTraceData.
	 */
	@Override
	public void refresh()
    {
	}
	
	 /**
	  * Sends OPR CFMLTRACE with the current destination, timeout, TTL and sequence id, so the
	  * setters must be called first or those properties go out as whatever the fields hold.
	  */
	 public void activateLinkTrace()
		{
			// A call on the Swing thread queues this same method on the TL1 worker and returns at
			// once, so the blocking TL1 exchange never runs on the UI thread.
			if (SwingUtilities.isEventDispatchThread())
			{
		    	getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
				{
					public void run() { CFMLinkTrace.this.activateLinkTrace();}
				});
		    	return;
			}

	    	MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLTRACE);
	    	command.setAidWithoutChangeModifier(getAid());
		    	
	    	
	       	command.setProperty(CFMMEPProperty.LTRACE_DEST, 		getLinkTraceDest());
	    	command.setProperty(CFMMEPProperty.LTRACE_TIMEOUT, 		getLinkTraceTimeout());
	    	command.setProperty(CFMMEPProperty.LTRACE_TTL, 			getLinkTraceTTL());
	    	command.setProperty(CFMMEPProperty.LTRACE_SEQID, 		getLinkTraceSeqId());
	    	
	        try
	        {
		    	getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
	        }
	        catch (Exception e)
	        {
	        	// Only TL1 errors reach the user through ExcHandler. Any other exception is
	        	// printed to the error stream.
	        	if (e instanceof TL1ErrorException)
					new ExcHandler().exceptionParser((TL1ErrorException)e);
	        	else
	        		e.printStackTrace();
	        }
		}
    
	 /**
	  * Sends RLS CFMLTRACE for this aid, off the Swing thread like activateLinkTrace.
	  */
	 public void releaseLinkTrace()
		{
			if (SwingUtilities.isEventDispatchThread())
			{
		    	getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
				{
					public void run() { CFMLinkTrace.this.releaseLinkTrace();}
				});
		    	return;
			}

	    	MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.CFMLTRACE);
	    	command.setAidWithoutChangeModifier(getAid());
		    	
	       	
	        try
	        {
		    	getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
	        }
	        catch (Exception e)
	        {
	        	if (e instanceof TL1ErrorException)
					new ExcHandler().exceptionParser((TL1ErrorException)e);
	        }
	        finally
	        {
				// Runs whether the release succeeded or failed, so the shown state is re-read from
				// the element after every release attempt.
				getLinkTraceData();   	
	        }
			
		}
	/**
	 * Retrieves the current trace settings and status and applies them onto the fields through the
	 * shared map, then fires events.
	 */
	public void getLinkTraceData()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run(){	getLinkTraceData();	}
			});
			return;
		}
		try
		{
			// The flag stays true while the retrieve runs and is read through isRtrvData(). It is
			// reset in the finally block, also if the retrieve throws.
			isRtrvData = true;
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLTRACE);
			cmd.setAidWithoutChangeModifier(getAid());
			CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			// A single line is applied; any other count clears all properties. For example, an
			// empty response or one with two lines both leave the fields cleared.
			if (resp.length == 1)
			{
				// entityChanged is set only when applying the line reports a change; manageEvents
				// below runs either way.
				if (resp[0].applyProperties(this, propertiesLinkTraceCFM))
				{
					entityChanged = true;
				}
			}
			else
			{
				clearProperties(this);
			}
			manageEvents();
			
		}
		catch (Exception e)
		{
			// A failure leaves the fields as they were and only prints the error; the finally
			// block still resets the flag.
			e.printStackTrace();
		}
		finally
		{
			isRtrvData = false;
		}
	}	
	
	
	/**
	 * Retrieves the link trace replies (CFMLTRESP) and replaces the entry array with one new entry
	 * per line.
	 */
	public void getLinkTraceReportData()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run(){	getLinkTraceReportData();	}
			});
			return;
		}
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLTRESP);
			cmd.setAidWithoutChangeModifier(getAid());
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			CLine[] allLines = resp.getLines();
			int countLines =  allLines.length;
			// The array is sized to the line count before the loop, so an empty response leaves a
			// zero-length array and fires no events.
			cfmLinkTraceEntry = new CFMLinkTraceEntry[countLines];
			for (int i=0;i<countLines;i++)
			{
				// The line index comes from each line itself, so entry i in the array holds
				// whatever index the element reported for line i.
				Integer lineIdx = (Integer) allLines[i].getPropertyValue(CFMMEPProperty.LREP_TRACE_LINE_INDEX);
				CFMLinkTraceEntry entry = new CFMLinkTraceEntry(getMetaLightNE(), (CFMAid)getAid(), lineIdx);
				cfmLinkTraceEntry[i] = entry;
				// Each entry is filled through its own report map, not the outer one.
				allLines[i].applyProperties(entry, entry.getReportProperties());
				entityChanged = true;
				// Events fire once per line, so a three-line response calls manageEvents three
				// times.
				manageEvents();
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public String getLinkTraceDest()
	{
		return (lTraceDest);
	}
	
	public Integer getLinkTraceTTL()
	{
		return (lTraceTTL);
	}

	public Integer getLinkTraceTimeout()
	{
		return (lTraceTimeout);
	}

	public Integer getLinkTraceSeqId()
	{
		return (lTraceSeqId);
	}

    public LinkTraceStatus getLinkTraceStatus()
    {
    	return(lTraceStatus);
    }
    
	public String getLinkEgressId()
	{
		return (lTraceEgressId);
	}
	
	public Integer getLinkTraceErrCount()
	{
		return (lTraceErrCount);
	}

	public String getLinkTraceTimeStamp()
	{
		return (lTraceTimeStamp);
	}

	/**
	 * Each setter stores the value and records it through addSetCall under the same field name
	 * used in the property map.
	 */
	public void setLinkTraceDest(String dest)
	{
	    lTraceDest = dest;
	    addSetCall("lTraceDest", dest);
	}

	public void setLinkTraceTTL(Integer ttl)
	{
		lTraceTTL = ttl;
	    addSetCall("lTraceTTL", ttl);	  
	}

	public void setLinkTraceTimeout(Integer time)
	{
		lTraceTimeout = time;
	    addSetCall("lTraceTimeout", time);	   
	}

	public void setLinkTraceSeqId(Integer seqId)
	{
		lTraceSeqId = seqId;
	    addSetCall("lTraceSeqId", seqId);		  
	}
	
	/**
	 * RTRV CFMLTRACE for this aid only, the same command getLinkTraceData sends.
	 */
	protected MetaLightCommand getRefreshCommand() 
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLTRACE);
		cmd.setAidWithoutChangeModifier(getAid());
		return (cmd); 
	}

	/**
	 * OPR CFMLTRACE with only the aid set; the trace parameters are added by activateLinkTrace,
	 * not here.
	 */
	protected MetaLightCommand getUpdateCommand() 
	{
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLTRACE);
		command.setAidWithoutChangeModifier(getAid());
		return command;
	}

	/**
	 * Returns the shared static map, which notifyNewAutonomous applies to this object.
	 */
	public Map<Property, String> getProperties() 
	{
		return (propertiesLinkTraceCFM);
	}	
	

	/**
	 * Returns the array itself, so it reflects only the latest getLinkTraceReportData call, or
	 * null before any call.
	 */
	public ICFMLinkTraceEntry[] getCFMLinkTraceEntries()
    {
		return cfmLinkTraceEntry;

    }
	
	/**
	 * The index must lie within the array from the last getLinkTraceReportData call; a null slot
	 * gives null.
	 */
	public ICFMLinkTraceEntry getCFMLinkTraceEntry(int index) 
	{
		if (cfmLinkTraceEntry[index] != null)
			return cfmLinkTraceEntry[index];
		else
			return null;
	}


	/**
	 * One hop of a link trace reply, built only by getLinkTraceReportData. As a non-static inner
	 * class it is bound to the outer trace that created it.
	 */
	public class CFMLinkTraceEntry extends AgentEntity implements ICFMLinkTraceEntry
	{
		private Integer					
		lRepTraceLineIndex,
		lRepTraceSeqId,
		lRepTraceTTL,
		lRepTraceRxFlag;
	
		private BoolYN					
		lRepTraceTerminalMep;

		private String					
		lRepTraceEgrId,
		lRepTraceNextEgrId;
		
		private LinkTraceRelay			
		lRepTraceRelay;

		private Integer					
		lRepTraceChsIdType;
		
		private String					
		lRepTraceChsId,
		lRepTraceManAddType,
		lRepTraceManAdd;
		
		private StringEnumeration		
		lRepTraceIng;
		
		private String					
		lRepTraceIngrMac,
		lRepTraceIngPortIdType,
		lRepTraceIngPortId;
		
		private StringEnumeration		
		lRepTraceEgr;
		
		private String					
		lRepTraceEgrMac,
		lRepTraceEgrPortIdType,
		lRepTraceEgrPortId;
		
		private Integer					
		lRepTraceOrgTlv;
		
		private CAid 					
		cfmAid;
		
		/**
		 * This holds the line index passed in from the response. lRepTraceLineIndex is not in the
		 * report map, so the constructor fills it from the same index.
		 */
		private int						lineIndex;
		/**
		 * Per-entry map from report property to field name; each entry builds its own copy in the
		 * constructor.
		 */
		private HashMap<Property, String>propertiesLinkTraceReportCFM;
	
		/**
		 * Both index fields get the same value here because LREP_TRACE_LINE_INDEX is not in the
		 * report map, so applying a line never sets it.
		 */
		private CFMLinkTraceEntry(MetaLightNE metaLightNE, CFMAid aid, int index)
	    {
			super (metaLightNE);
	    	lineIndex = index;
	    	lRepTraceLineIndex = index;
			cfmAid = aid;
	    	propertiesLinkTraceReportCFM = new HashMap<Property, String>();
	        try
	        {
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_SEQID,            "lRepTraceSeqId");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_TTL,              "lRepTraceTTL");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_RXFLAG,           "lRepTraceRxFlag");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_TERMINALMEP,      "lRepTraceTerminalMep");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_LASTEGRESSID,      "lRepTraceEgrId");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_NEXTEGRESSID,      "lRepTraceNextEgrId");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_RELAY,            "lRepTraceRelay");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_CHSIDTYPE,        "lRepTraceChsIdType");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_CHSID,            "lRepTraceChsId");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_MANADDRTYPE,      "lRepTraceManAddType");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_MANADDR,          "lRepTraceManAdd");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_INGR,             "lRepTraceIng");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_INGRMAC,          "lRepTraceIngrMac");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_INGRPORTIDTYPE,   "lRepTraceIngPortIdType");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_INGRPORTID,       "lRepTraceIngPortId");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_EGR,              "lRepTraceEgr");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_EGRMAC,           "lRepTraceEgrMac");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_EGRPORTIDTYPE,    "lRepTraceEgrPortIdType");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_EGRPORTID,        "lRepTraceEgrPortId");
	            associateProperty(propertiesLinkTraceReportCFM, CFMMEPProperty.LREP_TRACE_ORGTLV,           "lRepTraceOrgTlv");
	        }
	        catch (NoSuchFieldException exc)
	        {
	            exc.printStackTrace();
	            throw new InternalSoftwareException("One of the CFMLinkTrace CFMLinkTraceEntry fields not found");
	        }
	    }
		
		/**
		 * Same pattern as the outer method: only stores the pair.
		 */
		private void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
		{
			map.put(prop,fieldName);
		}


	    public CAid getCFMAid()
	    {
	    	return cfmAid;
	    }
	    
		/**
		 * Returns the plain int copy of the index set at construction.
		 */
		public int getEntryIndex()
		{
			return lineIndex;
		}


		@Override
		public Integer getLRepTraceLineIndex()
		{
			return lRepTraceLineIndex;
		}


		@Override
		public Integer getLRepTraceSeqId()
		{
			return lRepTraceSeqId;
		}


		@Override
		public Integer getLRepTraceTTL()
		{
			return lRepTraceTTL;
		}


		@Override
		public Integer getLRepTraceRxFlag()
		{
			return lRepTraceRxFlag;
		}


		@Override
		public BoolYN getLRepTraceTerminalMep()
		{
			return lRepTraceTerminalMep;
		}


		@Override
		public String getLRepTraceEgrId()
		{
			return lRepTraceEgrId;
		}


		@Override
		public String getLRepTraceNextEgrId()
		{
			return lRepTraceNextEgrId;
		}


		@Override
		public LinkTraceRelay getLRepTraceRelay()
		{
			return lRepTraceRelay;
		}


		@Override
		public Integer getLRepTraceChsIdType()
		{
			return lRepTraceChsIdType;
		}


		@Override
		public String getLRepTraceChsId()
		{
			return lRepTraceChsId;
		}


		@Override
		public String getLRepTraceAddType()
		{
			return lRepTraceManAddType;
		}


		@Override
		public String getLRepTraceManAdd()
		{
			return lRepTraceManAdd;
		}


		@Override
		public StringEnumeration getLRepTraceIngress()
		{
			return lRepTraceIng;
		}


		@Override
		public String getLRepTraceIngrMac()
		{
			return lRepTraceIngrMac;
		}


		@Override
		public String getLRepTraceIngPortIdType()
		{
			return lRepTraceIngPortIdType;
		}


		@Override
		public String getLRepTraceIngPortId()
		{
			return lRepTraceIngPortId;
		}


		@Override
		public StringEnumeration getLRepTraceEgr()
		{
			return lRepTraceEgr;
		}


		@Override
		public String getLRepTraceEgrMac()
		{
			return lRepTraceEgrMac;
		}


		@Override
		public String getLRepTraceEgrPortIdType()
		{
			return lRepTraceEgrPortIdType;
		}


		@Override
		public String getLRepTraceEgrPortId()
		{
			return lRepTraceEgrPortId;
		}


		@Override
		public Integer getLRepTraceOrgTlv()
		{
			return lRepTraceOrgTlv;
		}	
		
		@Override
		public  Map<Property, String> getReportProperties()
		{
			return propertiesLinkTraceReportCFM;
		}
	
	    /**
	     * Sends no command; it only marks the entry changed and fires events, hopping to the TL1
	     * worker first when called on the Swing thread.
	     */
	    @Override
	    public   void refresh()
	    {
			if (SwingUtilities.isEventDispatchThread())
			{
				getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
				public void run(){	refresh();	}
				});
				return;
			}
			entityChanged = true;
			manageEvents();
	    }
	

	}
	/**
	 * Lets callers tell whether getLinkTraceData is in the middle of a retrieve.
	 */
	public boolean isRtrvData() {
		return isRtrvData;
	}
	/**
	 * Writes the same flag that getLinkTraceData sets and resets, so a value set here is
	 * overwritten by the next retrieve.
	 */
	public void setRtrvData(boolean isRtrvData) {
		this.isRtrvData = isRtrvData;
	}
	
	
}
