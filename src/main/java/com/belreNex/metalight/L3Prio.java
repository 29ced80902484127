package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.QoSType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The Class L3Prio.
 */
public class L3Prio extends ConfigurableAgentEntity implements AutonomousClient
{
    /** The properties. */
    private static Map<Property, String> properties;
    /** The properties640. */
    private static Map<Property, String> properties640;
    /** The properties600. */
    private static Map<Property, String> properties600;

    /** The Constant NUM_OF_LEVELS. */
    public static final int NUM_OF_LEVELS = 64;   //L3 inputs
    /**
     * Used instead of NUM_OF_LEVELS when the TOS byte is read as eight classes rather than 64 DSCP
     * values.
     */
    public static final int NUM_OF_TOS_TOCLASS_LEVELS = 8;    //if TOS is interpreted to DSCP and not the standard 64 levels are used

    
    private EQPTAid aid;
    /**
     * The highest. Fields used when MEF Ethernet priority is not supported
     */
    private String highest;
    
    /** The high. */
    private String high;
    
    /** The medium. */
    private String medium;
    
    /** The low. */
    private String low;

    /** The hhh. Fields used with MEF Ethernet priority */
    private String hhh;
    
    /** The hh. */
    private String hh;
    
    /** The h. */
    private String h; 
    
    /** The mh. */
    private String mh;    
    
    /** The ml. */
    private String ml;       
    
    /** The l. */
    private String l;    
        
    /** The ll. */
    private String ll; 
    
    /** The lll. */
    private String lll;

    /**
     * ctor.
     *
     * @param aid the aid
     * @param ne the ne
     */
    public L3Prio(EQPTAid aid, MetaLightNE ne)
    {
        // The autonomous client is registered here and removed in destroy(); accept() always
        // returns false, so no report reaches notifyNewAutonomous().
        super(null,ne);
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        this.aid=aid;

    }
    
    /**
     * Only records the field name for the property; the field itself is not looked up here, so the
     * declared exception is never thrown from this body.
     */
    private static void associateProperty(final Map<Property, String> properties, final Property prop, final String fieldName) throws NoSuchFieldException
    {
       properties.put(prop, fieldName);
    }    

    /* (non-Javadoc)
     * @see com.dalmetro.tl1.AutonomousClient#notifyNewAutonomous(com.dalmetro.formatter.TL1Autonomous)
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
    }

    /* (non-Javadoc)
     * @see com.dalmetro.tl1.AutonomousClient#accept(com.dalmetro.formatter.TL1Autonomous)
     */
    public boolean accept(TL1Autonomous msg) {
        return false;
    }

    //-------------------------------------------------------------
    /**
     * Gets the aid.
     *
     * @return the aid
     */
    public EQPTAid getAid() {return aid;}

    /**
     * Gets the eqpt.
     *
     * @return the eqpt
     */
    public EQPTAid getEqpt()
    {
        return aid;
    }
    
    /**
     * Sets the eqpt.
     *
     * @param eqpt the new eqpt
     */
    public void setEqpt(final EQPTAid eqpt)
    {
      // Queued as a set call keyed by the EQPT_AID field name; it is null, and so cannot be found,
      // in any of the three maps built below.
      addSetCall(getProperties().get(EthBridgeProperty.EQPT_AID), eqpt);
    }  
    
    /**
     * Gets the highest.
     *
     * @return the highest
     */
    public String getHighest() {return highest;}    
    
    /**
     * Gets the high.
     *
     * @return the high
     */
    public String getHigh() {return high;}
    
    /**
     * Gets the medium.
     *
     * @return the medium
     */
    public String getMedium() {return medium;}
    
    /**
     * Gets the low.
     *
     * @return the low
     */
    public String getLow() {return low;}    
    
    /**
     * Gets the hhh.
     *
     * @return the hhh
     */
    public String getHHH() {return hhh;}    
    
    /**
     * Gets the hh.
     *
     * @return the hh
     */
    public String getHH() {return hh;}
    
    /**
     * Gets the h.
     *
     * @return the h
     */
    public String getH() {return h;}
    
    /**
     * Gets the mh.
     *
     * @return the mh
     */
    public String getMH() {return mh;}      
    
    /**
     * Gets the ml.
     *
     * @return the ml
     */
    public String getML() {return ml;}  
    
    /**
     * Gets the l.
     *
     * @return the l
     */
    public String getL() {return l;}    
    
    /**
     * Gets the ll.
     *
     * @return the ll
     */
    public String getLL() {return ll;} 
    
    /**
     * Gets the lll.
     *
     * @return the lll
     */
    public String getLLL() {return lll;}    
   
    
    
    @Override
    protected MetaLightCommand getUpdateCommand() {
       return new MetaLightCommand(CommandVerb.ED, CommandModifier.L3PRIO);
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
       return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L3PRIO);
    }

    /* (non-Javadoc)
     * @see com.belreNex.metalight.ConfigurableAgentEntity#getProperties()
     */
    @Override
    public Map<Property, String> getProperties() {
      // Picks one of three lazily built static maps, each shared by every instance, by product
      // capability. A model 60 without MEF priority gets the four-level map; with MEF priority it
      // gets the four-entry map, and the 640, 658-as-640 and 740 models get all eight levels.
      IProductSupport productSupport = this.getMetaLightNE().getProductSupport();
      if (productSupport.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
        if (productSupport.isModel60() && !productSupport.isModel640() && !productSupport.isModel658SameAs640() && !productSupport.isModel740()) {
          // Built on first use without locking; a concurrent first call can build the map twice,
          // but both results hold the same content.
          if (properties600 == null) {
            associateProperties600();
          }
          return properties600;
        } else {
          if (properties640 == null) { 
            associateProperties640();
          }
          return properties640;
        }
      } else {
        if (properties == null) {
          associateProperties();
        }
        return properties;
      }
    }
    
    /**
     * Init the properties for specific product
     */
    private void associateProperties600() {
      try{
       properties600 = new HashMap<Property, String>();
     //L2+L3 PRIORITY TABLE ON ML600:
       associateProperty(properties600, EthBridgeProperty.HH, "hh");
       associateProperty(properties600, EthBridgeProperty.MH, "mh");
       associateProperty(properties600, EthBridgeProperty.L, "l");
       associateProperty(properties600, EthBridgeProperty.LLL, "lll");
      } catch (NoSuchFieldException exc) {
        throw new InternalSoftwareException("One of the Bridge fields not found");
      }
   }      

    /**
     * Init the properties for specific product
     */
    private void associateProperties640() {
      try{
       properties640 = new HashMap<Property, String>();
     //L2+L3 PRIORITY TABLE ON ML740 ML640:
       associateProperty(properties640, EthBridgeProperty.HHH, "hhh");    
       associateProperty(properties640, EthBridgeProperty.HH, "hh");
       associateProperty(properties640, EthBridgeProperty.H, "h");
       associateProperty(properties640, EthBridgeProperty.MH, "mh");
       associateProperty(properties640, EthBridgeProperty.ML, "ml");
       associateProperty(properties640, EthBridgeProperty.L, "l");
       associateProperty(properties640, EthBridgeProperty.LL, "ll");
       associateProperty(properties640, EthBridgeProperty.LLL, "lll");
      } catch (NoSuchFieldException exc) {
        throw new InternalSoftwareException("One of the Bridge fields not found");
      }
   }      
    /**
     * Init the properties for specific product
     */
    private void associateProperties() {
       try{
        properties = new HashMap<Property, String>();
      //BASIC L3 PRIORITY TABLE WITH ONLY 4 PRIORITIES:
        associateProperty(properties, EthBridgeProperty.HIGHEST, "highest");
        associateProperty(properties, EthBridgeProperty.HIGH, "high");
        associateProperty(properties, EthBridgeProperty.MEDIUM, "medium");
        associateProperty(properties, EthBridgeProperty.LOW, "low");

       } catch (NoSuchFieldException exc) {
         throw new InternalSoftwareException("One of the Bridge fields not found");
       }
    }

    public void refresh() {
       super.refresh();
    }

    /**
     * Lists the ports whose traffic is classified by this table: enabled ports whose Ethernet
     * priority is OFF and whose QoS type is L3.
     */
    public Vector<CAid> getPorts() {
       Vector<CAid> resp = new Vector<CAid>();
       try {
           // The upper bound is inclusive and is the count itself, so the range is right only when
           // that count is also the last HSL index.
           for(int i=getMetaLightNE().getFirstIndexOfHSL(); i<=getMetaLightNE().getHSLCount(); i++) {
              if(getMetaLightNE().getHSLPort(i).isEnabled() &&
                      getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF) &&
                      getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L3)) {
                  resp.add(getMetaLightNE().getHSLPort(i).getAid());
              }
           }
           if((getMetaLightNE().getCOLanPort()).isEnabled() &&
                   getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF) &&
                   getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3)) {
               resp.add(getMetaLightNE().getCOLanPort().getAid());
           }
           int ethCount=getMetaLightNE().getEthPortCount();
           for(int i=1; i<=ethCount; i++) {
               // An Ethernet port counts only when its LAG is set to the NONE prefix, that is, not
               // bound into a LAG; a LAG member is reported through its LAG below.
               if(getMetaLightNE().getEthernetPort(i).isEnabled() &&
                       getMetaLightNE().getEthernetPort(i).getPriority().equals(EthPriority.OFF) &&
                       getMetaLightNE().getEthernetPort(i).getQos().equals(QoSType.L3) &&
                       getMetaLightNE().getEthernetPort(i).getLAG()!=null &&
                       getMetaLightNE().getEthernetPort(i).getLAG().getPrefix().equals(AIDPrefix.NONE)) {
                   resp.add(getMetaLightNE().getEthernetPort(i).getAid());
               }
           }
           if(getMetaLightNE().getGBEPort(1)!=null) {
               if(getMetaLightNE().getGBEPort(1).isEnabled() &&
                       getMetaLightNE().getGBEPort(1).getPriority().equals(EthPriority.OFF)
                       && getMetaLightNE().getGBEPort(1).getQos().equals(QoSType.L3)) {
                   resp.add(getMetaLightNE().getGBEPort(1).getAid());
               }
           }
           for(int i = 1;i<=getMetaLightNE().getLAGCount();i++){
               // A LAG whose port list is "NONE" has no members and is skipped.
               if(getMetaLightNE().getLAG(i)!=null && getMetaLightNE().getLAG(i).getPorts()!=null && !getMetaLightNE().getLAG(i).getPorts().equals("NONE") &&
                       getMetaLightNE().getLAG(i).isEnabled() && getMetaLightNE().getLAG(i).getPriority().equals(EthPriority.OFF)
                       && getMetaLightNE().getLAG(i).getQos().equals(QoSType.L3)) {
                   resp.add(getMetaLightNE().getLAG(i).getAid());
               }
           }
       } catch(NullPointerException e) {
          resp=new Vector<CAid>();
       }
       return resp;
   }

    @Override
    public void destroy() {
       if (getMetaLightNE()!=null  &&  getMetaLightNE().getInterface()!=null  &&
               getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
           getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
       super.destroy();
    }

    public String getQueueId() {
    	return GlobalResources.getLocalString("L3PrioValueTable.QueueId.DSCP.TOS");
    }


}
