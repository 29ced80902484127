package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.IPing;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.BridgeLimitHdlr;
import com.belreNex.mlenum.BridgeStatus;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.PingStatus;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.util.InternalSoftwareException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents the Bridge in a MetaLightNE
 */


public class Bridge
    extends ConfigurableAgentEntity implements IBridge,AutonomousClient
{


  /**
   * Two-digit year fields are read with the US locale: "24-01-31-12-00-00" parses to noon on the
   * 31st of January of that year.
   */
  private final static SimpleDateFormat afq_last_change_format = 
            new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.US);


  private Integer agetime;
  private SchedulerType schedule,flexschedule;
  private VlanMode vlanMode;
  private BoolYN wred;
  private BridgeStatus status;
  private String mgmtVid,tagType;
  private Ping ping;
  private BridgeEncapsulationMode otherEncapsulation;
  private BoolYN frwdLearning;
  private Integer limitsize;
  private BridgeLimitHdlr limitHdlr;
  private String wfq;
  private BoolYN ciscoctrlby2cp;
  private BoolYN protectedPorts;
  private BalanceType lagBalance;
  private BoolYN ingBurst;
  private BoolYN autoWeight;
  private String autoWfqWeights;
  private String awfqLastChange;
  private final static Map<Property,String> rept_prop=new HashMap<Property,String>();


  static {
     try{
       // The static map links the autonomous status field; the exception is declared but never
       // thrown by associateProperty.
       associateProperty(rept_prop,EthBridgeProperty.REPT_STATUS,"status");
     }
     catch(NoSuchFieldException exc) {
       throw new InternalSoftwareException("One of the Bridge fields not found");
     }
   }



  /* Constructor */


  /**
   * Constructor
   * 
   * @param ne the MetaLightNE the Bridge belongs to
   */
  public Bridge(MetaLightNE ne) {
    // The bridge has no parent entity, and its Ping is created together with it.
    super(null,ne);
    ping = new Ping(ne);
    // Register as autonomous client
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
  }

  private static void associateProperty(Map<Property,String> properties,
                                       Property prop,String fieldName) throws NoSuchFieldException
  {
     properties.put(prop,fieldName);
  }




  /* AutonomousClient implementation */

  /**
   * Here the Bridge receives the autonomous report
   * and refreshes the related entities of the MetaLightNE
   * @param msg the autonomous message
   */
  public void notifyNewAutonomous(TL1Autonomous msg) {
    // Each set is refreshed only if the element has it; the MEF set itself is assumed present,
    // since only its bandwidth profile set is null-checked.
    if(getMetaLightNE().getVLANSet()!=null)
        getMetaLightNE().getVLANSet().refresh();
    if(getMetaLightNE().getL2PrioSet() != null)
         getMetaLightNE().getL2PrioSet().refresh();
    if(getMetaLightNE().getL3PrioSet() != null)
        getMetaLightNE().getL3PrioSet().refresh();
    if(getMetaLightNE().getL2PriorityMarkingIngressSet()!= null)
        getMetaLightNE().getL2PriorityMarkingIngressSet().refresh();
    if(getMetaLightNE().getMEFSet().getBWProfileSet()!= null)
        getMetaLightNE().getMEFSet().getBWProfileSet().refresh();
    if(getMetaLightNE().getBridge()!=null)
        getMetaLightNE().getBridge().refresh();
  }


  /**
   * Accepting the autonomous message for processing,
   * @param msg the autonomous message
   */
  public boolean accept(TL1Autonomous msg) {
    // Bridge reports from other elements on the shared dispatcher are rejected by comparing the
    // source id with this element's TID.
    if( msg.getSid().equals(getMetaLightNE().getTID()) &&
        msg.getReport() == AutonomousReport.BRIDGE) {
      return true;
  }
  return false;
}




  /* IBridge implementation */

  /**
   * Method used for obtaining the ageing time of the Bridge
   * @return the ageing time.
   * 
   */
  public Integer getAgeingTime()
  {
    return agetime;
  }
  
  /**
 * Method used for obtaining the schedule method of the Bridge
 * 
 * @return the Scheduler method.
 * 
 */
public SchedulerType getSchedule() {
    return schedule;
  }

public SchedulerType getFlexSchedule() {
    return flexschedule;
  }

  /**
 * Method used for obtaining the burst of the Bridge
 * 
 * @return the Burst; YES when unset on a model 60.
 * 
 */

public BoolYN getIngBurst() 
{
    // An unset burst value reads as YES on a model 60 and as null everywhere else.
    if (ingBurst==null && ne.getIProductSupport().isModel60())
        return BoolYN.YES;
    return ingBurst;
}
  /**
 * Method used for obtaining the WFQ of the Bridge
 * 
 * @return the WFQ.
 * 
 */
public String getWFQ()
{
    return wfq;
}


  /**
 * Method used for obtaining the Tag Type of the Bridge
 * 
 * @return the Tag Type of the Bridge.
 * 
 */
public String getTagType()
  {
    return tagType;
  }

  /**
   * Method used for obtaining the Vlan Mode of the Bridge
   * 
   * @return the Vlan Mode of the Bridge. See the mlenum.VlanMode class.
   * 
   */
  public VlanMode getVlanMode()
  {
    return vlanMode;
  }

  /**
   * Method used for obtaining the WRED value of the Bridge
   * 
   * @return the WRED value of the Bridge.
   * 
   */
  public BoolYN getWred()
  {
    return wred;
  }
  /**
   * Method used for obtaining the Management VID of the Bridge
   * 
   * @return the Management VID, 0 when set to NONE.
   * 
   */
  public Integer getMgmtVid()
  {
    if(mgmtVid==null) return null;
    // NONE is reported as 0, the same way setMgmtVid writes 0. Any other non-numeric text throws
    // NumberFormatException.
    if(mgmtVid.equalsIgnoreCase("NONE")) {
      return new Integer(0);
    }
    return new Integer(mgmtVid);
  }
public Object getOtherEncapsulation() {
    return otherEncapsulation;
  }

public Object getStatus() {
    return status;
  }
  
  /**
   * Method used for finding the Forward Learning value of the Bridge
   * 
   * @return the Forward Learning value.
   * 
   */
  public BoolYN getFrwdLearning()
  {
    return frwdLearning;
  }
  
  public Integer getLimitSize() {
      return  limitsize;
  }

public Object getLimitHdlr() {
      return limitHdlr;
  }

    public BoolYN getCiscoctrlby2cp() {
        // An unset value reads as NO, so callers never see null here.
        if(ciscoctrlby2cp == null) return BoolYN.NO;
        return ciscoctrlby2cp;
    }

    public BoolYN getProtectedPorts() 
    {
      if (protectedPorts==null)
        return BoolYN.NO;
      return protectedPorts;
    }

public Object getLagBalance() {
        // An unset balance reads as BYMACSRCDST.
        if(lagBalance==null) return BalanceType.BYMACSRCDST;
        return lagBalance;
    }



  /**
   * Method used for setting the Ageing time of the Bridge
   * 
   * @param agetime <b>int</b> the ageing time.
   * 
   */
  public void setAgeingTime(int agetime)
  {
    // Each setter only queues the change under the field name from the active map; it does not
    // alter the field or talk to the element here.
    addSetCall(getProperties().get(EthBridgeProperty.AGETIME),new Integer(agetime));
  }



  /**
   * Method used for setting the scheduler method of the Bridge 
   * 
   * @param schedule StringEnumeration  the Scheduler method.
   * 
   */
  public void setSchedule(StringEnumeration schedule)
  {
    addSetCall(getProperties().get(EthBridgeProperty.SCHEDULE),schedule);
  }
  
  public void setFlexSchedule(StringEnumeration flexSchedule)
  {
    addSetCall(getProperties().get(EthBridgeProperty.FLEXSCHEDULE),flexSchedule);
  }
  
  /**
   * Method used for setting the Vlan Mode of the Bridge
   * 
   * @param vlanMode <b>VlanMode</b> the Vlan Mode of the Bridge. See the mlenum.VlanMode class.
   * 
   */
  public void setVlanMode(VlanMode vlanMode)
  {
    addSetCall(getProperties().get(EthBridgeProperty.MODE),vlanMode);
  }

  /**
 * Method used for setting the WFQ parameters of the Bridge
 * 
 * @param wfq the WFQ.
 * 
 */
public void setWFQ(String wfq)
{
    addSetCall(getProperties().get(EthBridgeProperty.WFQWEIGHTS),wfq);
}

  /**
   * Method used for setting the WRED value of the Bridge
   * 
   * @param wred <b>BoolYN</b> the WRED value of the Bridge.
   * 
   */
  public void setWred(BoolYN wred)
  {
      
    addSetCall(getProperties().get(EthBridgeProperty.WRED),wred);

  }
  
  /**
   * Method used for setting the limit size of the Bridge
   * 
   * @param limitsize <b>Integer</b> the size of the forwarding database.
   * 
   */
  public void setLimitSize(Integer limitsize)
  {
    addSetCall(getProperties().get(EthBridgeProperty.LIMITSIZE),limitsize);
  }

/**
   * Method used for setting the limit handler of the Bridge
   * 
   * @param limithdlr the limit handler.
   * 
   */
    public void setLimitHdlr(Object limithdlr)
  {
    addSetCall(getProperties().get(EthBridgeProperty.LIMITHDLR),limithdlr);
  }
  
  /**
   * Method used for setting the Tag Type of the Bridge
   * 
   * @param tagType <b>String</b> the Vlan tagType of the Bridge, using tag id as string.
   * 
   */
  public void setTagType(String tagType)
  {
    addSetCall(getProperties().get(EthBridgeProperty.TAGTYPE),tagType);
  }


  /**
   * Method used for setting the Management VID of the Bridge
   * 
   * @param vid <b>Integer</b> the Management VID of the Bridge, 0 for NONE
   * 
   * 
   */
  public void setMgmtVid(Integer vid)
  {
    // Zero is sent as the word NONE and other values as decimal text, matching how getMgmtVid
    // reads the field back.
    if(vid!=null) {
      if(vid.intValue()==0) {
        addSetCall( getProperties().
                      get(EthBridgeProperty.BRIDGE_MGMT_VID), "NONE");
      }
      else {
        addSetCall( getProperties().
                      get(EthBridgeProperty.BRIDGE_MGMT_VID), vid.toString());
      }
    }
    else {
      addSetCall( getProperties().
                    get(EthBridgeProperty.BRIDGE_MGMT_VID), null);
    }
  }

  public void setOtherEncapsulation(Object otherEncapsulation)
  {
    addSetCall(getProperties().get(EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION),otherEncapsulation);
  }

  /**
   * Method used for setting the Forward Learning value of the Bridge
   * 
   * @param frwdLearning <b>BoolYN</b> the Forward Learning of the Bridge.
   * 
   */
  public void setFrwdLearning(BoolYN frwdLearning)
  {
    addSetCall(getProperties().get(EthBridgeProperty.BRIDGE_FRWD_LEARNING),frwdLearning);
  }

   public void setCiscoctrlby2cp(BoolYN component){
        addSetCall(getProperties().get(EthBridgeProperty.CISCOCTRLBYL2CP),component);
    }
   public void setIngBurst(BoolYN component) 
   {
     addSetCall(getProperties().get(EthBridgeProperty.INGBURST),component);
   }
   
   public void setProtectedPorts(BoolYN protectedPorts) 
   {
     addSetCall(getProperties().get(EthBridgeProperty.PROTECTEDPORTS),protectedPorts);
   }
   
   public void setLagBalance(Object lagBalance)
  {
    addSetCall(getProperties().get(EthBridgeProperty.LAGBALANCE),lagBalance);
  }

  /**
   * Ports left at priority OFF with L2 QoS get a default: LAG and Ethernet ports the lowest level,
   * CO-LAN and HSL ports a high one. Each changed port is pushed to the agent right away.
   */
  public void setValuesForPpp() {
      if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LAG_ETH_PORTS))
      {
        int numOfLags = getMetaLightNE().getLAGCount();

        for (int i = 0; i < numOfLags; i++)
        {

            // LAG and Ethernet numbering starts at 1, which is why the loop index is offset by
            // one.
            if (getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)) != null
                    && getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).isEnabled()
                    && !getMetaLightNE().getLAG(i + 1).getPorts().equals("NONE")
                    && getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).getQos().equals(QoSType.L2))
            {
                if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY))
                {
                    getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).setPriority(EthPriority.LLL);
                } else
                {
                    getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).setPriority(EthPriority.LOW);
                }
                getMetaLightNE().getEthernetPort(CEthAid.Lag(i + 1)).updateAgent();
            }

        }
      }
        // unmarked Ethernet ports get the lowest priority
        int numOfEthPorts = getMetaLightNE().getEthPortCount();
        for (int i=0;i<numOfEthPorts;i++)
        {
            if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null
                    && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled()
                    && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getQos().equals(QoSType.L2))
            {
                if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY))
                {
                    getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).setPriority(EthPriority.LLL);
                } else
                {
                    getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).setPriority(EthPriority.LOW);
                }
                getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).updateAgent();
            }
        }
        //
        // unmarked CO-LAN port gets a high priority
        if (getMetaLightNE().getCOLanPort() !=null
               && getMetaLightNE().getCOLanPort().isEnabled()
               && getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)
               && getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L2)
           )
           {
                   if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY))
                   {
                       // A model 60 that is neither a 640 nor a 658 treated as a 640 gets HH;
                       // every other element with MEF priorities gets HHH.
                       if (getMetaLightNE().getProductSupport().isModel60() && (!getMetaLightNE().getProductSupport().isModel640()) && (!getMetaLightNE().getProductSupport().isModel658SameAs640()))
                            getMetaLightNE().getCOLanPort().setPriority(EthPriority.HH);
                       else
                            getMetaLightNE().getCOLanPort().setPriority(EthPriority.HHH);
                   } else
                   {
                       getMetaLightNE().getCOLanPort().setPriority(EthPriority.HIGHEST);
                   }
                   getMetaLightNE().getCOLanPort().updateAgent();
           }
        //
        // unmarked HSL ports get a high priority
        int numOfHslPorts = getMetaLightNE().getHSLCount();
        // HSL indexes start at getFirstIndexOfHSL and run up to the count inclusive, unlike the
        // zero-based loops above.
        for (int i=getMetaLightNE().getFirstIndexOfHSL();i<=numOfHslPorts;i++)
        {
             if (getMetaLightNE().getHSLPort(i) !=null
                    && getMetaLightNE().getHSLPort(i).isEnabled()
                    && getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L2)
                 )
            {
                 if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY))
                 {
                      if (getMetaLightNE().getProductSupport().isModel60() && (!getMetaLightNE().getProductSupport().isModel640()) && (!getMetaLightNE().getProductSupport().isModel658SameAs640()))
                        getMetaLightNE().getHSLPort(i).setPriority(EthPriority.HH);
                      else
                        getMetaLightNE().getHSLPort(i).setPriority(EthPriority.HHH);
                 } else
                 {
                     getMetaLightNE().getHSLPort(i).setPriority(EthPriority.HIGHEST);
                 }
                 getMetaLightNE().getHSLPort(i).updateAgent();
             }
        }
        //
        // delete VIDs 4093 and 4094
        getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4093));
        // Both VIDs are deleted on every call, whatever the port results were.
        getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4094));
   }


  /**
   * Getting the Update command
   * 
   * @return MetaLightCommand that used for Editing the Bridge data
   * 
   */
  protected MetaLightCommand getUpdateCommand() {
    return new MetaLightCommand(CommandVerb.ED,CommandModifier.BRIGDE);
  }

  /**
   * Getting the Refresh command
   * 
   * @return MetaLightCommand that used for getting the Bridge data
   * 
   */
  protected MetaLightCommand getRefreshCommand() {
    return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.BRIGDE);
  }

  /**
   * Getting the Properties that are used for Editing the Bridge data
   * 
   * @return Properties
   * 
   */
  public Map<Property,String> getProperties() {
    IProductSupport productSupport = getMetaLightNE().getProductSupport();
    // The order matters: the 640 map is checked first, then the other-encapsulation map, then the
    // 50 and 3000 maps, so an element that supports several items gets the first one matched. With
    // none supported this returns null, and the setters will then fail on the map lookup.
    if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_640)) {
      // The maps are static and built lazily, so elements of one kind share a single map.
      if (properties640==null) associateProp640();
      return properties640;
    }
    if(productSupport.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
      if (properties60==null)
        associateProp60();
      return properties60;
    }
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      if (properties50==null)
        associateProp50();
      return properties50;
    }
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
      if (properties3000==null)
        associateProp3000();
      return properties3000;
    }
    return null;
  }

  
  
  /**
   * Each map names only the fields that kind of element carries; a setter whose property is
   * missing from the active map passes a null field name to addSetCall.
   */
  private static Map<Property,String> properties3000;
  private static Map<Property,String> properties60;
  private static Map<Property,String> properties50;
  private static Map<Property,String> properties640;

  /**
   * Refreshes the Bridge and the enabled entities of the MetaLightNE
   * 
   */
  public void refresh(){
      // The refresh is skipped while the pair has no network element attached.
      if(getMetaLightNE().getMetaLightPair().getNetworkElement() != null)
      {
      super.refresh();
      getMetaLightNE().refreshEnabledEntities();
      }
  }

  private void associateProp3000() {
      try{
        properties3000= new HashMap<Property,String>();
        associateProperty(properties3000,EthBridgeProperty.AGETIME,"agetime");
        associateProperty(properties3000,EthBridgeProperty.MODE,"vlanMode");
        associateProperty(properties3000,EthBridgeProperty.WRED,"wred");
        associateProperty(properties3000,EthBridgeProperty.STATUS,"status");
        associateProperty(properties3000,EthBridgeProperty.TAGTYPE,"tagType");
        associateProperty(properties3000,EthBridgeProperty.BRIDGE_MGMT_VID,"mgmtVid");
        associateProperty(properties3000,EthBridgeProperty.FLEXSCHEDULE,"flexschedule");
        associateProperty(properties3000,EthBridgeProperty.BRIDGE_FRWD_LEARNING,"frwdLearning");
        associateProperty(properties3000,EthBridgeProperty.WFQWEIGHTS,"wfq");
        associateProperty(properties3000,EthBridgeProperty.CISCOCTRLBYL2CP,"ciscoctrlby2cp");
        associateProperty(properties3000,EthBridgeProperty.PROTECTEDPORTS,"protectedPorts");
        associateProperty(properties3000,EthBridgeProperty.LAGBALANCE,"lagBalance");
       }
       catch(NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the Bridge fields not found");
       }
  }

  private void associateProp60() {
        try{
        properties60= new HashMap<Property,String>();
        associateProperty(properties60,EthBridgeProperty.AGETIME,"agetime");
        associateProperty(properties60,EthBridgeProperty.MODE,"vlanMode");
        associateProperty(properties60,EthBridgeProperty.WRED,"wred");
        associateProperty(properties60,EthBridgeProperty.STATUS,"status");
        associateProperty(properties60,EthBridgeProperty.TAGTYPE,"tagType");
        associateProperty(properties60,EthBridgeProperty.SCHEDULE,"schedule");
        associateProperty(properties60,EthBridgeProperty.BRIDGE_MGMT_VID,"mgmtVid");
        associateProperty(properties60,EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION,"otherEncapsulation");
        associateProperty(properties60,EthBridgeProperty.BRIDGE_FRWD_LEARNING,"frwdLearning");
        associateProperty(properties60,EthBridgeProperty.LIMITSIZE,"limitsize");
        associateProperty(properties60,EthBridgeProperty.LIMITHDLR,"limitHdlr");
        associateProperty(properties60,EthBridgeProperty.CISCOCTRLBYL2CP,"ciscoctrlby2cp");
        associateProperty(properties60,EthBridgeProperty.INGBURST,"ingBurst");

       }
       catch(NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the Bridge fields not found");
       }
    }

   private void associateProp50() {
     try{
       properties50= new HashMap<Property,String>();
       associateProperty(properties50,EthBridgeProperty.AGETIME,"agetime");
       associateProperty(properties50,EthBridgeProperty.MODE,"vlanMode");
       associateProperty(properties50,EthBridgeProperty.WRED,"wred");
       associateProperty(properties50,EthBridgeProperty.STATUS,"status");
       associateProperty(properties50,EthBridgeProperty.TAGTYPE,"tagType");
       associateProperty(properties50,EthBridgeProperty.SCHEDULE,"schedule");
       associateProperty(properties50,EthBridgeProperty.BRIDGE_MGMT_VID,"mgmtVid");
       associateProperty(properties50,EthBridgeProperty.BRIDGE_FRWD_LEARNING,"frwdLearning");
       associateProperty(properties50,EthBridgeProperty.LIMITSIZE,"limitsize");
       associateProperty(properties50,EthBridgeProperty.CISCOCTRLBYL2CP,"ciscoctrlby2cp");
       associateProperty(properties50,EthBridgeProperty.LIMITHDLR,"limitHdlr");
       associateProperty(properties50,EthBridgeProperty.INGBURST,"ingBurst");
       associateProperty(properties50,EthBridgeProperty.PROTECTEDPORTS,"protectedPorts");
     }
     catch(NoSuchFieldException exc) {
       throw new InternalSoftwareException("One of the Bridge fields not found");
     }
   }
  
  private void associateProp640() {
       try{
        properties640= new HashMap<Property,String>();
        associateProperty(properties640,EthBridgeProperty.AGETIME,"agetime");
        associateProperty(properties640,EthBridgeProperty.MODE,"vlanMode");
        associateProperty(properties640,EthBridgeProperty.WRED,"wred");
        associateProperty(properties640,EthBridgeProperty.STATUS,"status");
        associateProperty(properties640,EthBridgeProperty.TAGTYPE,"tagType");
        associateProperty(properties640,EthBridgeProperty.SCHEDULE,"schedule");
        associateProperty(properties640,EthBridgeProperty.FLEXSCHEDULE,"flexschedule");
        associateProperty(properties640,EthBridgeProperty.BRIDGE_MGMT_VID,"mgmtVid");
        associateProperty(properties640,EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION,"otherEncapsulation");
        associateProperty(properties640,EthBridgeProperty.BRIDGE_FRWD_LEARNING,"frwdLearning");
        associateProperty(properties640,EthBridgeProperty.WFQWEIGHTS,"wfq");
        associateProperty(properties640,EthBridgeProperty.LIMITSIZE,"limitsize");
        associateProperty(properties640,EthBridgeProperty.LIMITHDLR,"limitHdlr");
        associateProperty(properties640,EthBridgeProperty.CISCOCTRLBYL2CP,"ciscoctrlby2cp");
        associateProperty(properties640,EthBridgeProperty.INGBURST,"ingBurst");
        associateProperty(properties640,EthBridgeProperty.AWFQ,"autoWeight");
        associateProperty(properties640,EthBridgeProperty.AWFQWEIGHTS,"autoWfqWeights");
        associateProperty(properties640,EthBridgeProperty.AWFQLASTCHANGE,"awfqLastChange");

     }
     catch(NoSuchFieldException exc) {
       throw new InternalSoftwareException("One of the Bridge fields not found");
     }
  }

  /**
   * get the ping entity.
   */
    public Ping getPing() {
        return ping;
     }

    /**
   * Destroys the Bridge.
   */
    public void destroy()
    {
        // The Ping is destroyed and cleared first so that a second destroy does nothing to it; the
        // dispatcher is unregistered only if every link in the chain still exists.
        if (ping!=null)
        {
            ping.destroy();
            ping=null;
        }
        if(getMetaLightNE()!=null &&
          getMetaLightNE().getInterface()!=null &&
          getMetaLightNE().getInterface().getAutonomousDispatcher()!=null
          )
          getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    public Map<String,Integer[]> getWeight() {
        Map<String,Integer[]> wfqMap=new HashMap<String,Integer[]>(8);
        String wfq=null;
        // The automatic weights replace the manual WFQ string whenever auto weighting is on;
        // getAutoWeight never returns null, so booleanValue is always available.
        if(getAutoWeight().booleanValue()) wfq=getAutoWfqWeights();
        else wfq=getWFQ();
            // With no weights string the map comes back empty instead of null.
            if(wfq!=null){
        String[] priority=new String[8];
        priority[0]="LLL";
        priority[1]="LL";
        priority[2]="L";
        priority[3]="ML";
        priority[4]="MH";
        priority[5]="H";
        priority[6]="HH";
        priority[7]="HHH";

        // the weights string lists the highest priority first
        String[] wfqStr=wfq.split("&");
        int[] wfqInt=new int[wfqStr.length];
        int lengthW=wfqInt.length;
        int counter=0;
        if(lengthW>0){
            for(int i=lengthW-1;i>=0;i--){
                // The weights string lists the highest priority first, so it is read backwards:
                // "40&30&20&10" gives LLL=10, LL=20, L=30, ML=40. Each entry is also summed into
                // counter for the percentage below.
                wfqInt[lengthW-i-1]=Integer.parseInt(wfqStr[i]);
                counter+=wfqInt[lengthW-i-1];
            }
        }
        for(int i=0;i<wfqInt.length;i++){
            Integer[] weight=new Integer[2];
            weight[0]=wfqInt[i];
            // Percent of the total, rounded: with weights 10,20,30,40 the total is 100 and LLL
            // gets 10. A total of zero makes every percentage 0 because NaN rounds to 0. More than
            // eight entries would overrun the priority array, and a non-numeric entry throws
            // NumberFormatException.
            weight[1]=(int)Math.round(((double)(wfqInt[i])/counter)*100);
            wfqMap.put(priority[i], weight);
        }
            }
        return wfqMap;
    }

    public BoolYN getAutoWeight() {
        // Unset counts as off.
        if(autoWeight==null) return BoolYN.NO;
        return autoWeight;
    }

    /**
     * Unlike the other setters, this one updates the field at once and queues the change under the
     * literal field name, which does not depend on the product's property map.
     */
    public void setAutoWeight(BoolYN wfq) {
        autoWeight=wfq;
        addSetCall("autoWeight", wfq);
    }

    public String getAutoWfqWeights() {
        return autoWfqWeights;
    }

    public void setAutoWfqWeights(String wfqWeight) {
        this.autoWfqWeights=wfqWeight;
        addSetCall("autoWfqWeights", wfqWeight);

    }

    public void setAutoWeightOff()
    {
        // A TL1 command must not block the Swing event thread, so a call made there is handed to
        // the TL1 worker, which runs this same method again off that thread.
        if(SwingUtilities.isEventDispatchThread()) {
                        getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
                        invokeLater(
                          new Runnable() {
                                public void run() {
                                    setAutoWeightOff();
                                }
                          }
                        );
                        return;
                    }
                    try {
                      MetaLightCommand cmd=
                        new MetaLightCommand(CommandVerb.ED,CommandModifier.BRIGDE);
                      // Only the AWFQ flag is sent; the cached autoWeight field is left as it is
                      // until the next refresh.
                      cmd.setProperty(EthBridgeProperty.AWFQ,BoolYN.NO);
                      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
                    }
                    catch(TL1ErrorException e) {
                      // SNVS is swallowed and any other TL1 error is rethrown to the caller.
                      if(e.getTL1Error().getErrorCode()!=ErrorCode.SNVS) throw e;
                    }
    }

    /**
     * Text that does not match yy-MM-dd-HH-mm-ss gives null rather than an error. The shared
     * SimpleDateFormat is not thread-safe, so concurrent calls can corrupt each other.
     */
    public Date getAwfqLastChange() {
        if(awfqLastChange!=null) {
          try {
            return afq_last_change_format.parse(awfqLastChange);
          }
          catch(ParseException exc) {
          }
        }
        return null;
    }

    /**
     * The bridge always asks for a refresh when it is first set up.
     */
    @Override
    public boolean isNeedInitRefresh(){
        return true;
    }

  @Override
  public String getHslTagType() {
    // This bridge has no HSL tag type or MAC filter: the getters return empty text and null, and
    // the setters ignore their input.
    return "";
  }

  @Override
  public void setHslTagType(String hslTagType) {
  }

  @Override
  public BoolYN getMacFilter() {
    return null;
  }

  @Override
  public void setMacFilter(BoolYN macFilter) {
  }


  /* ___________________________________________________________________
  //                                                                  |
  //       =========================================================  |
  //       |            section Ping                               |  |
  //       =========================================================  |
  //_________________________________________________________________*/


/**
 * A class for editing ping parameters and running ping.
 */

  public static class Ping extends ConfigurableAgentEntity implements IPing
  {
    public static final String PEER_ADDR = "PEER";
    public static final String LOCALHOST_ADDR="LOCALHOST";
    /**
     * Unless set otherwise, the ping goes to the peer and sends three packets; counts are meant to
     * stay between 1 and 1000.
     */
    public static final String DEFAULT_ADDR= PEER_ADDR;
    public static final Integer DEFAULT_COUNT = new Integer(3);
    public static final int MAX_COUNT = 1000;
    public static final int MIN_COUNT = 1;

    private static Map<Property,String> prop100e;

    /**
     * Private variables used for storing entity properties.
     */
    private String addr;
    private PingStatus status;
    private Integer size,time,count;

    private AutonomousClient client;


    private void initProperties() {
        prop100e= new HashMap<Property,String>();
        try{
           associateProperty(EthBridgeProperty.PING_IP,"addr");
           associateProperty(EthBridgeProperty.PING_STATUS,"status");
           associateProperty(EthBridgeProperty.PING_SIZE,"size");
           associateProperty(EthBridgeProperty.PING_TIME,"time");
           associateProperty(EthBridgeProperty.PING_COUNT,"count");

        }
      catch(NoSuchFieldException exc) {
        throw new InternalSoftwareException("One of the ForwardDB fields not found");
      }
    }

    private static void associateProperty(Property prop,String fieldName) throws NoSuchFieldException
    {
        prop100e.put(prop,fieldName);
    }





    private Ping(MetaLightNE ne)
    {
      super(null,ne);
      // The listener accepts every message and does its own filtering, because the Ping has no
      // accept method of its own; the client reference is kept so destroy can unregister this
      // exact object.
      ne.getInterface().getAutonomousDispatcher().addClient(
        client=
        new AutonomousClient() {
          public boolean accept(TL1Autonomous msg) {
            return true;
          }

          public void notifyNewAutonomous(TL1Autonomous msg) {
            // Only PING reports from this element are applied; the results are copied into the
            // fields through the property map, and then entityChanged is set so manageEvents fires
            // the change.
            if(msg.getSid().equals(ne.getTID()) &&
               msg.getReport() == AutonomousReport.PING) {
              msg.getLine().applyProperties(Ping.this,getProperties());
              Ping.this.entityChanged=true;
              Ping.this.manageEvents();
            }
          }
        }
      );
    }

    public void destroy()
    {
      if(getMetaLightNE()!=null &&
         getMetaLightNE().getInterface()!=null &&
         getMetaLightNE().getInterface().getAutonomousDispatcher()!=null
        )
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(
          client);
      super.destroy();
    }

    /**
     * Returns the IP address the ping refers to
     *
     * @return  the IP address the ping refers to
     */
    public String getAddress()
    {
      return addr;
    }

    public void setAddress(String addr)
    {
      addSetCall("addr",addr);
    }

    /**
     * Returns the ping status.
     *
     * @return the ping status
     */
    public PingStatus getStatus()
    {
      return status;
    }

    /**
     * Returns the ICMP data portion size in ping packet.
     *
     * @return the size of ICMP data portion in ping packet
     */
    public Integer getSize()
    {
      return size;
    }

    /**
     * Returns the time of ICMP reply.
     *
     * @return the time of ICMP reply
     */
    public Integer getTime()
    {
      return time;
    }

    /**
     * Sets the ping count.
     *
     * @param count the number of pings to send
     */
    public void setCount(Integer count)
    {
      addSetCall("count",count);
    }






    /**
     * Abstract method of ConfigurableAgentEntity.
     *
     * @return Update command
     */
    public MetaLightCommand getUpdateCommand()
    {
      // An update runs the ping itself with the queued address and count.
      return new MetaLightCommand(CommandVerb.PING);
    }

    /**
     * Abstract method of ConfigurableAgentEntity.
     *
     * @return Refresh command for the ping
     */
    public MetaLightCommand getRefreshCommand()
    {
      //No meaningful information to be read before ping command.
      return null;
    }

    /**
     * Does nothing as there is no relevant status to read beforehand
     */
    public void refresh()
    {
    }

    /**
     * Abstract method of ConfigurableAgentEntity.
     *
     * @return Properties for the ping
     */
    public Map<Property,String> getProperties() {
      // The map is static and shared by every Ping; it is built on first use.
      if (prop100e==null)
        initProperties();
      return prop100e;
    }

    public void cancel() {
          // Same rule as setAutoWeightOff: a call on the event thread is rerouted to the TL1
          // worker and this call returns at once.
          if(SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
            invokeLater(
              new Runnable() {
                public void run() {
                  cancel();
                }
              }
            );
            return;
          }
          try {
            MetaLightCommand cmd=
              new MetaLightCommand(CommandVerb.CANC,CommandModifier.PING);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
          }
          catch(TL1ErrorException e) {
            // SNVS is ignored here; every other TL1 error still reaches the caller.
            if(e.getTL1Error().getErrorCode()!=ErrorCode.SNVS) throw e;
          }
    }


  }


}
