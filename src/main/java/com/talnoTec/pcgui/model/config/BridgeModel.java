/*
 * Presents one network element's bridge to a configuration screen. It gathers the bridge,
 * spanning-tree, forwarding-database, duplicate-MAC and LLDP agents from the element in initAgents
 * and releases them in clearAgents. Most getters pass straight through to those agents, so they
 * need initAgents to have run. The forward table is kept in tableData: applyFilter rebuilds it
 * whenever the port filter changes or an agent reports a change. A few methods also derive display
 * values, such as weight percentages, the root bridge's priority and MAC, and the list of ports
 * with limited learning.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.DuplicateMacDB;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.ForwardDB;
import com.talnoTec.metalight.LLDP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.STP;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.BridgeLimitHdlr;
import com.talnoTec.mlenum.BridgeStatus;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.ProviderBridgeType;
import com.talnoTec.mlenum.STPTypes;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class BridgeModel extends ConfigScreenModel
{
	public static final String MAC  = "MACAddress";
	public static final String PORT  = "Port";
	public static final String TYPE  = "EntryType";
	private static final String SPACE="";
	private static final String COMMA=",";


	/**
	 * Agent references set by initAgents and cleared by clearAgents; between those calls, getters
	 * that use them throw NullPointerException.
	 */
	private Bridge bridge;
	private ForwardDB db;
	/**
	 * Rows shown in the forward table; rebuilt by applyFilter and replaced by initAgents and
	 * clearAgents.
	 */
	private EntityTableData tableData;
	/**
	 * Port the forward table is limited to, or null for no filter; ports are matched by reference,
	 * not by equals.
	 */
	private CAid filterPort;
	private DuplicateMacDB duplicateMacDB;
	private STP stp;
	private LLDP lldp;

    public BridgeModel( MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super( ConfigViewTypeSpecifier.BRIDGE, newMetaLightNE, newNetworkElement);
		// Registering here makes doConnectionStatusChanged run on the pair's login events.
		metaLightNE.getPair().addConnectionStatusListener(this);
        treeLabelFormat= new MessageFormat( GlobalResources.getLocalString( "BridgeView.TreeLabelFormat"));
    }
    
    @Override
	protected void destroy()
    {
    	bridge = null;
    	db = null;
    	duplicateMacDB = null;
    	stp = null;
    	super.destroy();
    }

	public EntityTableData getEntityTableData()
	{
		return tableData;
	}
	
	/**
	 * Throws NullPointerException when the forward DB is not supported, because db is only set in
	 * initAgents under FWD_DB.
	 */
	public int getForwardEntriesCount()
	{
		return db.getForwardEntries().length;
	}
	
	public void filterByPort( CAid aid)
	{
		// Compared by reference, so an equal but distinct CAid still triggers a rebuild.
		if( filterPort != aid)
		{
			filterPort = aid;
			applyFilter();
		}
	}

	/**
	 * Rebuilds tableData from the forward DB, keeping only entries whose port is filterPort, or
	 * all entries when filterPort is null. tableData is created lazily. With no db (after
	 * clearAgents) the table is left as it is.
	 */
	private void applyFilter()
	{
		if( tableData == null)
			tableData = new EntityTableData();
		if( db == null)
			return;
		if( filterPort == null)
			tableData.setEntities( db.getForwardEntries());
		else
		{
			// The local array shadows the db field; this.db is the agent.
			ForwardDB.ForwardEntry[] db = this.db.getForwardEntries();
			ArrayList<ForwardDB.ForwardEntry> list = new ArrayList<ForwardDB.ForwardEntry>();
			for( int i = 0; i < db.length; i++)
			{
				// Identity match: only entries holding the same CAid instance as filterPort are
				// kept.
				if( db[i].getPort() == filterPort)
					list.add( db[i]);
			}
			ConfigurableAgentEntity[] entities = new ConfigurableAgentEntity[list.size()];
			list.toArray( entities);
			tableData.setEntities( entities);
		}
	}
	
	public CAid getFilterPort()
	{
		return filterPort;
	}


	public Integer getAgeingTime()
	{
		return bridge.getAgeingTime();
	}

	public BalanceType getLagBalance()
	{
		return (BalanceType) bridge.getLagBalance();
	}

	public SchedulerType getSchedule()
	{
		return bridge.getSchedule();
	}
	public BoolYN getIngBurst()
	{
		return bridge.getIngBurst();
	}

	public BoolYN getMacFilter()
	{
		return bridge.getMacFilter();
	}
	public SchedulerType getFlexSchedule()
	{
		return bridge.getFlexSchedule();
	}
	public String getWFQ()
	{
		return bridge.getWFQ();
	}
	
	public String getWeight()
	{
		// The WFQ string is split on "&" and each field must parse as an int, else
		// NumberFormatException; an empty string gives one empty field and also throws.
		String[] wfqStr=getWFQ().split("&");
		int[] wfqInt=new int[wfqStr.length];
		int lengthW=wfqInt.length;
		int counter=0;
		StringBuffer strBuf = new StringBuffer();
		if(lengthW>0){
			// Copies the fields into wfqInt in reverse order while summing them into counter.
			for(int i=lengthW-1; i>=0;i--){
				wfqInt[lengthW-i-1]=Integer.parseInt(wfqStr[i]);
				counter+=wfqInt[lengthW-i-1];
			}
		}
		// Walks wfqInt backwards, undoing the reversal, so output order matches input: "1&1&2"
		// sums to 4 and yields "25%:25%:50%". Rounding means the parts need not add to 100
		// ("1&1&1" gives "33%:33%:33%"). With a total of 0, the division gives NaN, which rounds
		// to 0.
		for(int i=wfqInt.length-1; i>=0; i--){
			strBuf.append((int)Math.round((double)wfqInt[i]/counter*100.0) + "%");
			if(i != 0)strBuf.append(":");

		}
		return strBuf.toString();
	}
	
	public VlanMode getVlanMode()
	{
		return bridge.getVlanMode();
	}

	public String getTagType()
	{
		return bridge.getTagType();
	}
	public BoolYN getWred()
	{
		return bridge.getWred();
	}
	
	public BridgeStatus getStatus()
	{
		return (BridgeStatus) bridge.getStatus();
	}
	
	public Integer getLimitsize()
	{
		return bridge.getLimitSize();
	}

    public BridgeLimitHdlr getLimitHdlr()
	{
		return (BridgeLimitHdlr) bridge.getLimitHdlr();
	}
	
	public Integer getMgmtVid()
	{
		return bridge.getMgmtVid();
	}

	public BridgeEncapsulationMode getOtherEncapsulation()
	{
		return (BridgeEncapsulationMode) bridge.getOtherEncapsulation();
	}

	public BoolYN getFrwdLearning()
	{
		return bridge.getFrwdLearning();
	}

	public BoolYN getAutoWeight()
	{
		return bridge.getAutoWeight();
	}
	
	public String getAutoWfqWeights()
	{
		return bridge.getAutoWfqWeights();
	}
	
	public Date getAwfqLastChange()
	{
		return bridge.getAwfqLastChange();
	}
	
	public String getHslTagType()
	{
		return bridge.getHslTagType();
	}
	
	public BoolYN getReserveBurst()
	{
		return bridge.getReserveBurst();
	}
	
	public String getInnerTagType()
	{
		return bridge.getInnerTagType();
	}

	public String getAutoWfqWeightPercents()
	{
		String[] wfqStr=null;
        // Same computation as getWeight over the automatic weights; a null string yields ""
        // instead of throwing.
        if (getAutoWfqWeights() != null) {
            wfqStr=getAutoWfqWeights().split("&");
        }else{
            return "";
        }
        int[] wfqInt=new int[wfqStr.length];
        int lengthW=wfqInt.length;
        int counter=0;
        StringBuffer strBuf = new StringBuffer();
        if(lengthW>0){
            for(int i=lengthW-1; i>=0;i--){
                wfqInt[lengthW-i-1]=Integer.parseInt(wfqStr[i]);
                counter+=wfqInt[lengthW-i-1];
            }
        }
        for(int i= wfqInt.length-1; i>=0; i--){
            strBuf.append((int)Math.round((double)wfqInt[i]/counter*100.0) + "%");
            if(i != 0)strBuf.append(":");

        }
        return strBuf.toString();
	}
	
	public Integer getMTU()
	{
		return bridge.getMtu();
	}

    public Long getDroppedFrames()
    {
        return bridge.getDroppedFrames();
    }

    public Long getRuleDroppedFrame()
    {
        return bridge.getRuleDroppedFrame();
    }
	
	public void resetStatisitcs()
	{
		bridge.initBridgeStatistics();
	}
	
    public Map<Integer, String> getMapTagTypes() {
        return bridge.getMapTagTypes();
    }
    public BoolYN getStpEnabled() {
        // The STP getters need stp to be set by initAgents.
        return stp.getEnabled();
    }
    public STPTypes getStpType() {
        return stp.getStpType();
    }
    public Integer getStpMaxAge() {
        return stp.getMaxAge();
    }
    public Integer getStpHelloTime() {
        return stp.getHelloTime();
    }
    public Integer getStpFrwdDelay() {
        return stp.getFrwdDelay();
    }
    public Integer getStpActualHoldCount() {
        return stp.getActualHoldCount();
    }
    public Integer getBridgePrio() {
        // Priority and the actual root values are all read from the first STP instance only.
        return stp.getSTPInstances()[0].getBridgePrio();
    }
    public ProviderBridgeType getBpduaddr() {
        return stp.getBpduaddr();
    }
    public String getActualRootId() {
        return stp.getSTPInstances()[0].getActualRootId();
    }
    public String getActualRootPort() {
        return stp.getSTPInstances()[0].getActualRootPort();
    }
    public Integer getActualPathCost() {
        return stp.getSTPInstances()[0].getActualPathCost();
    }
    public Integer getActualMaxAge() {
        return stp.getSTPInstances()[0].getActualMaxAge();
    }
    public Integer getActualHelloTime() {
        return stp.getSTPInstances()[0].getActualHelloTime();
    }
    public Integer getActualFrwdDelay() {
        return stp.getSTPInstances()[0].getActualFrwdDelay();
    }

    public boolean isEthUsedForMgmt()
    {
        // True only if the management VLAN exists, has a ports string, and that string contains
        // the text of Eth(1).
        if (getMetaLightNE().getIVLANSet().getMGMTVLAN() == null) return false;
        String ports = getMetaLightNE().getIVLANSet().getMGMTVLAN().getPortsString();
        if (ports == null) return false;

        return ports.indexOf(CEthAid.Eth(1).toString()) != -1;
    }
	
	public boolean isDuplicateMacAlarmOn()
	{
        // Reads the duplicate-MAC DB from the element each time rather than from the
        // duplicateMacDB field.
        if (((MetaLightNE)getMetaLightNE()).getDuplicateMacDB() != null)
        {
            return ((MetaLightNE)getMetaLightNE()).getDuplicateMacDB().isDuplicateAlarmOn();
        }
        else return false;
	}
	
	public void resetDuplicateMacAlarm()
	{
        if (((MetaLightNE)getMetaLightNE()).getDuplicateMacDB() != null)
        {
            ((MetaLightNE)getMetaLightNE()).getDuplicateMacDB().resetDuplicateAlert();
        }
	}
	
    @Override
    public void doRefreshFromNE()
    {
        // bridge is refreshed unconditionally, so initAgents must have run; the optional agents
        // are refreshed only when present.
        bridge.refresh();
        if (db != null)
        {
        	db.refresh();
        }
        if(stp != null){
            stp.refreshSTP(false);
            stp.refreshStpInstances(true);
        }
    	// Uses the element's DB directly; it is assumed present whenever DUPLICATE_MAC_ADDR is
    	// supported.
    	if (getMetaLightNE().isSupported(SupportItem.DUPLICATE_MAC_ADDR))
    	{
    		((MetaLightNE)getMetaLightNE()).getDuplicateMacDB().updateAlertStatus();
    	}
        if (lldp != null)
        {
            lldp.refresh();
        }
    }

    @Override
    public void recalculateSelfStatus()
    {
        // Critical only when duplicate-MAC detection is supported, the DB exists and its alarm is
        // on; every other case is Unchanging.
        if (getMetaLightNE() != null && getMetaLightNE().isSupported( SupportItem.DUPLICATE_MAC_ADDR))
        {
            if (((MetaLightNE)getMetaLightNE()).getDuplicateMacDB() != null &&
	            ((MetaLightNE)getMetaLightNE()).getDuplicateMacDB().isDuplicateAlarmOn())
            {
                setSelfStatus( AgentEntityStatus.Critical);
            }
            else
            {
                setSelfStatus( AgentEntityStatus.Unchanging);
            }
        }
        else
            setSelfStatus( AgentEntityStatus.Unchanging);
    }
    
    @Override
    public Object[] getTitleLabelArgs()
    {
        // Title arguments in order: node configuration, then TID.
        return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    
    @Override
	protected void doAgentChanged( AgentChangeEvent evt)
	{
		super.doAgentChanged( evt);
		// Re-filtering after each agent change keeps the table in step with the current forward
		// entries and filter.
		applyFilter();
	}
    
    public boolean isCo()
	{
		return metaLightNE != null && metaLightNE instanceof COMetaLightNE;
	}

    @Override
	protected void doConnectionStatusChanged( ConnectionStatusEvent event)
	{
		// Acts when a login arrives from the other side of the pair: from a non-local NE while
		// this element is attached, or from the local NE while it is not.
		if( event.getNewStatus() == NEConnectionStatus.LOGGED_IN &&
			((metaLightNE.isAttached()  && !((TL1NEInterface)event.getSource()).isLocalNE()) || 
			 !metaLightNE.isAttached() && (((TL1NEInterface)event.getSource()).isLocalNE()))
			// The order of these two lines is important
			&& metaLightNE.getPair().getPeer( metaLightNE) != null
			&& metaLightNE.getPair().getPeer( metaLightNE).getIBridge() != null)
		{
			// Removing and then re-adding the peer's bridge registers it afresh after the new
			// login.
			removeAgent( metaLightNE.getPair().getPeer( metaLightNE).getIBridge());
			addAgent( metaLightNE.getPair().getPeer( metaLightNE).getIBridge());
		}
		super.doConnectionStatusChanged( event);
	}
    
    public String getActualRootMAC()
    {
    	String s = getActualRootId();
    	String ret = "";
    	if(s != null && s.length() != 0){

    		// Treats everything from index 6 onward of the root id as the MAC; an empty or null id
    		// gives "".
    		ret = s.substring(6);
    	}
    	return ret;
    	
    }
    public Integer getActualRootPrio()
    {
    	String s = getActualRootId();
    	Integer ret = null;
    	if(s != null && s.length() != 0)
    	{
	    	// Builds a hex priority from characters 0–1 and 3–4, skipping the separator at index
	    	// 2. A root id starting "80?00" decodes 0x8000 = 32768. A null or empty id returns
	    	// null, and ids shorter than five characters throw.
	    	String toHex =  "0x" + s.substring(0,2) + s.substring(3,5);
	    	ret = Integer.decode(toHex);
     	}
    	return ret;
    }
    
    public boolean mlIsRootBridge()
    {
    	// Compares the root MAC with this element's own MAC, taken from a different card depending
    	// on support.
    	if(getActualRootMAC()!= null && getActualRootMAC().length() != 0)
    	{
    	
	    	MACAddress rootBridge = new MACAddress((getActualRootMAC()));
	    	// Card choice: the MLxx card if supported, else the BPL for SDU400, else the SDU in
	    	// the active SDU's slot.
	    	if(metaLightNE.isSupported(SupportItem.MLxx_CARD)){
	    		return (((MetaLightNE)metaLightNE).getIMLxx().getMACAddress() != null) ? (((MetaLightNE)metaLightNE).getMLxx().getMACAddress().equals(rootBridge)) : false ;
	    	}
	    	else if(metaLightNE.isSupported(SupportItem.SDU400_CARD)){
	    		return (((MetaLightNE)metaLightNE).getBPL().getMACAddress() != null) ? (((MetaLightNE)metaLightNE).getBPL().getMACAddress().equals(rootBridge)) : false;
	    	}
	    	else
	    	{
	    		MACAddress mac = ((MetaLightNE)metaLightNE).getSDU(((MetaLightNE)metaLightNE).getActiveSDU().getSlotIndex()).getMACAddress();
	    		return rootBridge.equals(mac);
	    	}
    	}else{
    		return false;
    	}
    	
    }
    
    public boolean isLimit()
    {
    	try{
      // True if the CO LAN port or any Ethernet port 1..count is enabled with LIMIT learning, or,
      // from TL1 7.0.5, has FILTER learning.
      if( ((MetaLightNE)getMetaLightNE()).getCOLanPort().isEnabled() &&
    		  ((MetaLightNE)getMetaLightNE()).getCOLanPort().getEthLearning().equals(EthLearningType.LIMIT)) return true;

    	// The CO LAN FILTER case does not test isEnabled, unlike the LIMIT case above.
    	if (getIProductSupport().isTl1VerSupport_7_0_5andUp()) {
    		if (((MetaLightNE) getMetaLightNE()).getCOLanPort().getEthLearning().equals(
    				EthLearningType.FILTER))
    			return true;
    	}

      int ethCount = getMetaLightNE().getEthPortCount();
      EthernetPort port;
      for(int i =1;i<=ethCount;i++)
      {
    	  port = ((MetaLightNE)getMetaLightNE()).getEthernetPort(i);
    	  // For Ethernet ports, both the LIMIT and FILTER cases require the port to be enabled.
    	  if( port.isEnabled() &&
    		  port.getEthLearning().equals(EthLearningType.LIMIT)) return true;
	    		if (getIProductSupport().isTl1VerSupport_7_0_5andUp()
	    				&& port.isEnabled()
	    					&& port.getEthLearning().equals(EthLearningType.FILTER))
	    			return true;
	    	}

      return false;
    	}
    	catch(NullPointerException e)
    	{
    		// Any NullPointerException from a missing port or value makes the answer false.
    		e.getStackTrace();
    		return false;
    	}

    }
    
    public String getLimitPorts()
    {
    	// Builds a comma-separated list of AIDs for the same LIMIT/FILTER conditions as isLimit.
    	// The first AID is added without a leading comma.
    	String portList ="";
    	try{
      // The CO LAN entry is assigned rather than appended, which only works because it is checked
      // first.
      if( ((MetaLightNE)getMetaLightNE()).getCOLanPort().isEnabled() &&
    		  ((MetaLightNE)getMetaLightNE()).getCOLanPort().getEthLearning().equals(EthLearningType.LIMIT)) 
      { portList = CEthAid.COLAN().toString(); }

      if (getIProductSupport().isTl1VerSupport_7_0_5andUp()) {
    	  if (((MetaLightNE) getMetaLightNE()).getCOLanPort().getEthLearning().equals(
    			  EthLearningType.FILTER)) portList = CEthAid.COLAN().toString();
      }

      	

    	

      int ethCount = getMetaLightNE().getEthPortCount();
      EthernetPort port;
      for(int i =1;i<=ethCount;i++)
      {
    	  port = ((MetaLightNE)getMetaLightNE()).getEthernetPort(i);
    	  // Ethernet ports count only when getLAG() is non-null with prefix NONE, so ports
    	  // belonging to a LAG are left to the LAG loop below.
    	  if( port.isEnabled() &&
    		  port.getEthLearning().equals(EthLearningType.LIMIT) && port.getLAG() != null && (((MetaLightNE)getMetaLightNE()).getEthernetPort(i).getLAG().getPrefix()).equals(AIDPrefix.NONE))
    	  {

    		  {
	    		  if(portList.equals(SPACE)) portList+=port.getAid();
	    		  else portList+=(COMMA+port.getAid());
    		  }
    	  }
      
      if (getIProductSupport().isTl1VerSupport_7_0_5andUp()
    		  && port.isEnabled()
    			&& port.getEthLearning().equals(
    				EthLearningType.FILTER)
    							&& port.getLAG() != null
    		  && (((MetaLightNE) getMetaLightNE()).getEthernetPort(i)
    				  .getLAG().getPrefix()).equals(AIDPrefix.NONE))
      {

    		  if(portList.equals(SPACE))
    			  portList+=port.getAid();
    		  else portList+=(COMMA + port.getAid());
    	  }


      }
    	
    	for(int i=1; i<=getMetaLightNE().getLAGCount();i++)
    	{ 
    		// A LAG is considered only if it exists and its ports string is non-null and not
    		// "NONE"; it is then listed when enabled with LIMIT, or FILTER from TL1 7.0.5.
    		if(((MetaLightNE)getMetaLightNE()).getLAG(i)!=null && ((MetaLightNE)getMetaLightNE()).getLAG(i).getPorts()!=null && !((MetaLightNE)getMetaLightNE()).getLAG(i).getPorts().equals("NONE")){
	    		if( ((MetaLightNE)getMetaLightNE()).getLAG(i).isEnabled() &&
	    			  ((MetaLightNE)getMetaLightNE()).getLAG(i).getEthLearning().equals(EthLearningType.LIMIT)) 
	    	    	  {
	    	    		  if(portList.equals(SPACE)) portList+=((MetaLightNE)getMetaLightNE()).getLAG(i).getAid();
	    	    		  else portList+=(COMMA+((MetaLightNE)getMetaLightNE()).getLAG(i).getAid());
	    	    	  }

			if (getIProductSupport().isTl1VerSupport_7_0_5andUp()
					&& ((MetaLightNE) getMetaLightNE()).getLAG(i).isEnabled()
					&& ((MetaLightNE) getMetaLightNE()).getLAG(i)
							.getEthLearning()
							.equals(EthLearningType.FILTER)) {
				if (portList.equals(SPACE))
					portList += ((MetaLightNE) getMetaLightNE()).getLAG(i).getAid();
				else
					portList += (COMMA + ((MetaLightNE) getMetaLightNE()).getLAG(i)
							.getAid());
			}
    		}
    	}
    		
      
    	}
    	catch(NullPointerException e)
    	{
    		// On NullPointerException, whatever was collected so far is returned.
    		e.getStackTrace();
    	}
    	return portList;
    }  
	
	public BoolYN getEnable()
	{
		// The LLDP getters need lldp, which stays null unless LLDP is supported.
		return lldp.getEnable();
	}
	
	public Integer getTxPeriod()
	{
			return lldp.getTxPeriod();
	}
		
	public BoolYN getProtectedPort()
	{
		return bridge.getProtectedPorts();
	}
    
	public void initQos()
	{
		 // Resets QoS through the element's MEF set, not through the bridge.
		 metaLightNE.getIMEFSet().setQosToDefault();
	}
	

    @Override
    public void clearAgents()
    {
        // Besides detaching agents, drops every reference so the getters cannot see stale objects.
        removeAllAgents();
        
    	stp = null;
    	duplicateMacDB = null;
    	lldp = null;
    	bridge = null;
    	db = null;
    	// With db now null, applyFilter leaves this empty table untouched until initAgents runs
    	// again.
    	tableData = new EntityTableData(null);
    	
    }


    @Override
    public void initAgents()
    {
    	// The bridge and STP agents are always added. The forward DB, duplicate-MAC DB, LLDP and
    	// service-test set are added only when the element supports them.
    	bridge =((MetaLightNE)metaLightNE).getBridge();
        addAgent( bridge);
    	if (isSupported(SupportItem.FWD_DB))
    	{
	        db = ((MetaLightNE)metaLightNE).getForwardDB();
	    	// All the entries in the DB are shown
	        addAgent( db);
			// Starts unfiltered, whatever filterPort holds; the filter is reapplied on the next
			// agent change.
			tableData = new EntityTableData( db.getForwardEntries());
    	}
    	else
    	{
			tableData = new EntityTableData( null);
    	}
    	if (isSupported( SupportItem.DUPLICATE_MAC_ADDR))
    	{
    		duplicateMacDB= ((MetaLightNE)metaLightNE).getDuplicateMacDB();
    	}
    	stp = ((MetaLightNE)metaLightNE).getSTP();
    	addAgent(stp);
    	if (duplicateMacDB != null)
    		addAgent( duplicateMacDB);
        if (isSupported( SupportItem.LLDP))
            lldp = ((MetaLightNE)metaLightNE).getLLDP();
        if (lldp != null)
            addAgent( lldp);
        // The service-test set is registered as an agent only; no field keeps it.
        if (((MetaLightNE)metaLightNE).getProductSupport().isSupported( SupportItem.MTU_ON_BRIDGE))
    	    addAgent( ((MetaLightNE)metaLightNE).getServiceTestSet());
    }

    
    

    @Override
    public boolean isRefreshModel()
    {
        // Returns true unconditionally for this model.
        return true;
    }

}
