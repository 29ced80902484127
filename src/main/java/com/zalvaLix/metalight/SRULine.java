/*
 * Holds the readings and inventory of one line of a MetaLightNE: signal values, last-boot details,
 * hardware and software data, a PFU port and eight hop labels. A static block maps LineProperty
 * keys to the private Field objects holding these values, in two tables: one for line readings and
 * one for inventory. Several getters do not read local fields but ask the MLP entity that the NE
 * holds under this line's aid, or the NE's PFU objects. Update and refresh commands are null and
 * refresh does nothing, so values change only through reflective writes or the setters.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LineProperty;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.BootReason;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SRULine - class depending on MetaLightNE.
 */
public class SRULine extends ConfigurableAgentEntity {
   /**
    * The values 1 to 8 are the case labels getHop switches on, each selecting the hop field with
    * the same number.
    */
   private static final int HOP1 = 1;
   private static final int HOP2 = 2;
   private static final int HOP3 = 3;
   private static final int HOP4 = 4;
   private static final int HOP5 = 5;
   private static final int HOP6 = 6;
   private static final int HOP7 = 7;
   private static final int HOP8 = 8;

   /**
    * Both tables are static and filled once when the class loads, so every instance shares them;
    * values are Field objects, so a reader needs an SRULine to get a value from one.
    */
   private static final Map properties = new HashMap();
   /**
    * TER_POINT is in both tables, so the inventory view also carries the termination point.
    */
   private static final Map invProperties = new HashMap();

   /**
    * Built per instance in the constructor; getLbTime uses it to parse lbDate and lbTime as one
    * string.
    */
   private DateFormat formatter;
   private CAid aid;
   private TerminationPoint terPoint;
   private String portId;
   /**
    * Not in either property table; it changes only through setCPEportId.
    */
   private String cpePortId;
   private Integer snrMargin;
   private Integer attn;
   private Float crc;
   private Integer ewl;
   private String lbTime;
   private String lbDate;
   private BootReason lbReason;
   private Integer pboRep;

   // inventory
   private String serialNumber;
   private String hwVersion;
   private String swVersion;
   private String model;
   private String cleiCode;
   private String dataValidity;
   /**
    * Mapped as MLPDUO in the inventory table, but getMlpDuo never reads this field; it asks the
    * MLP entity instead.
    */
   private String mlpDuo;
   private SWStatus swState;
   private Integer progCount;
   private String newSWver;
   private Erates erates;

   /**
    * Not in either table; only setPfuPort changes it.
    */
   private String pfuPort;

   private String ds1;
   private String ds2;
   private String ds3;
   private String ds4;
   private String apoweract;
   private String atwinpoweract;


   private Boolean select = new Boolean(false);

   /**
    * None of the hop fields is in a property table, so they are set only through setHop1 to
    * setHop8.
    */
   private String hop1;
   private String hop2;
   private String hop3;
   private String hop4;
   private String hop5;
   private String hop6;
   private String hop7;
   private String hop8;

   /**
    * getDeclaredField searches only SRULine itself, not its superclasses, and setAccessible lets
    * the private field be read and written through the map; a second put with the same key would
    * replace the first Field.
    */
   private static void associateProperty(Map map, Class c, Property prop, String field)
      throws NoSuchFieldException {
      Field f = c.getDeclaredField(field);
      f.setAccessible(true);
      map.put(prop, f);
   }

   static {
      try {
         associateProperty(properties, SRULine.class, LineProperty.TER_POINT, "terPoint");
         associateProperty(properties, SRULine.class, LineProperty.PORTID, "portId");
         associateProperty(properties, SRULine.class, LineProperty.SNRM, "snrMargin");
         associateProperty(properties, SRULine.class, LineProperty.ATTN, "attn");
         associateProperty(properties, SRULine.class, LineProperty.CRC, "crc");
         associateProperty(properties, SRULine.class, LineProperty.EWL, "ewl");
         associateProperty(properties, SRULine.class, LineProperty.LBTIME, "lbTime");
         associateProperty(properties, SRULine.class, LineProperty.LBDATE, "lbDate");
         associateProperty(properties, SRULine.class, LineProperty.LBREASON, "lbReason");
         associateProperty(properties, SRULine.class, LineProperty.PBO_REP, "pboRep");

         associateProperty(invProperties, SRULine.class, LineProperty.TER_POINT, "terPoint");
         associateProperty(invProperties, SRULine.class, LineProperty.SN, "serialNumber");
         associateProperty(invProperties, SRULine.class,LineProperty.CLEI, "cleiCode");
         associateProperty(invProperties, SRULine.class,LineProperty.MODEL, "model");
         associateProperty(invProperties, SRULine.class,LineProperty.HWVER, "hwVersion");
         associateProperty(invProperties, SRULine.class,LineProperty.SWVER, "swVersion");
         associateProperty(invProperties, SRULine.class, LineProperty.DATAVALIDITY, "dataValidity");
         associateProperty(invProperties, SRULine.class,LineProperty.SWSTATE, "swState");
         associateProperty(invProperties, SRULine.class,LineProperty.MLPDUO, "mlpDuo");
         associateProperty(invProperties, SRULine.class,LineProperty.PROGCOUNT, "progCount");
         associateProperty(invProperties, SRULine.class,LineProperty.NEWSWVER, "newSWver");
         associateProperty(invProperties, SRULine.class,LineProperty.ERATES, "erates");
         associateProperty(invProperties, SRULine.class, LineProperty.DS1, "ds1");
         associateProperty(invProperties, SRULine.class, LineProperty.DS2, "ds2");
         associateProperty(invProperties, SRULine.class, LineProperty.DS3, "ds3");
         associateProperty(invProperties, SRULine.class, LineProperty.DS4, "ds4");
         associateProperty(invProperties, SRULine.class, LineProperty.APOWERACT, "apoweract");
         associateProperty(invProperties, SRULine.class, LineProperty.ATWINPOWERACT, "atwinpoweract");


      } catch (NoSuchFieldException exc) {
         // A static initializer cannot throw a checked exception, so this must be unchecked; one
         // misspelled field name makes class initialization fail and leaves SRULine unusable.
         throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
      }
   }

     public SRULine(CAid aid, MetaLightNE ne) {
     // The base class gets null in place of an aid; the aid is kept here and getAid is overridden
     // to return it.
     super(null, ne);
     this.aid = aid;
     formatter= new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
   }

   @Override
   public CAid getAid() {
      return aid;
   }

   /**
    * Returns null when the NE has no entity under this aid; a non-MLP entity would make the cast
    * throw ClassCastException.
    */
   public MLP getLineMLP() {
	   if (getMetaLightNE().getEntity(getAid()) != null) {
		   return ((MLP)getMetaLightNE().getEntity(getAid()));
		}
	   return null;
   }
   
   public TerminationPoint getTerPoint() {
      return terPoint;
   }

   /**
    * Same value as getTerPoint.
    */
   public TerminationPoint getLocation() {
      return terPoint;
   }


   public String getPortId() {
      return portId;
   }

   public String getCPEportId() {
      return cpePortId;
   }

   public void setCPEportId(String newPortId) {
   cpePortId = newPortId;
   }

   public Integer getSnrm() {
      return snrMargin;
   }

   public Integer getAttn() {
      return attn;
   }

   public Float getCrc() {
      return crc;
   }

   public Integer getEwl() {
      return ewl;
   }

   public Integer getPbo() {
      return pboRep;
   }

   /**
    * Null when the aid is null or no entity exists for it; otherwise the MLP's current rate.
    */
   public Integer getRate() {
	   if (getAid() != null) {
		   MLP mlp = ((MLP)getMetaLightNE().getEntity(getAid()));
		   if (mlp != null) {
			   return mlp.getCurrentRate();		   
		   }
	   }
	   return null;
   }

   /**
    * Asks PFU number 1 for the port given by the aid's second index, so the aid needs at least two
    * indexes; getPfuPortStatus() below does the same.
    */
   public String getPfuStatus() {
	   return getMetaLightNE().getPFU(1).getStatus(getAid().getIndexes()[1]);
   }

   /**
    * Returns NO whatever the PFU state is.
    */
   public BoolYN getPfuState() {
   		return BoolYN.NO;
   }

   public String getPfuPortStatus() {
	   return getMetaLightNE().getPFU(1).getStatus(getAid().getIndexes()[1]);
   }

   /**
    * Lets a caller pick the PFU and port directly instead of taking them from the aid.
    */
   public String getPfuPortStatus(int number, int port) {
	   return getMetaLightNE().getPFU(number).getStatus(port);
   }

   public Date getLbTime() {
      try {
         // For example lbDate "03-15" and lbTime "10-20-30" become "03-15,10-20-30" for the
         // pattern "MM-dd,HH-mm-ss"; if parsing throws ParseException the method returns null.
         return formatter.parse(lbDate+","+lbTime);
      } catch (ParseException exc) {
         return null;
      }
   }

   public BootReason getLbReason() {
      return lbReason;
   }

   public String getSerialNumber() {
	   return serialNumber;
   }

   public String getHwVersion() {
	   return hwVersion;
   }

   public String getSwVersion() {
	   return swVersion;
   }

   /**
    * With no stored model and a near-end or unset termination point, the NE's localized product
    * model is returned; the second branch returns that model too when ML58N or ML58R equals the
    * stored value; any other stored model, or null for other termination points, is returned
    * unchanged.
    */
   public String getModel() {
	   if (model == null && ((TerminationPoint.NEND.equals(getTerPoint())) || getTerPoint() == null))
		   return GlobalResources.getLocalString(getMetaLightNE().getProductSupport().getModel());
	   else if (NEModel.ML58N.equals(model) || (NEModel.ML58R.equals(model)))
		   return GlobalResources.getLocalString(getMetaLightNE().getProductSupport().getModel());
	   else
		   return model;
   }

   public String getCleiCode() {
	   return cleiCode;
   }

   public String getDataValidity() {
      return dataValidity;
   }

   public SWStatus getSwState() {
   	  return swState;
   }

   public void setSwState(SWStatus state){
   	  // Instead of assigning swState here, this passes the reflective Field and the new value to
   	  // the inherited addSetCall.
   	  addSetCall(getField("swState"), state);
   }

   public Integer getProgCount() {
      return progCount;
   }
   
   public String getNewSW() {
   	  return newSWver;
   }

   public Erates getErates() {
      return erates;
   }

   public void setNewSW(String newSWver){
   	  // Goes through addSetCall in the same way as setSwState, not by direct assignment.
   	  addSetCall(getField("newSWver"), newSWver);
   }

   public String getMlpDuo() {
	   // Calls the MLP without a null check, so a missing entity for this aid throws
	   // NullPointerException; getMlpHsl and getMlpSSTState behave the same.
	   return ((MLP)getMetaLightNE().getEntity(aid)).getDuo();
   }

    public HSLAid getMlpHsl() {	
		return ((MLP)getMetaLightNE().getEntity(aid)).getHSL();
	}
	 
    @Override
    protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return null;
	}

    @Override
    public Map getProperties() {
        return properties;
    }

    /**
     * Returns the shared static table, not a copy, so a change made through it affects every
     * instance.
     */
    public Map getInvProperties() {
        return invProperties;
    }

	public void setPfuState(String bit){
		
	}
	
    public String getPfuPort() {
	   return pfuPort;
    }
    
    public void setPfuPort(String port) {
    	pfuPort = port;
    }
    public void getPfuDevice(){};
     public void getPfuCpePort(){};

     public void setPfuDevice(String component){}; 

	public String getDs1(){return ds1;};
	public String getDs2(){return ds2;};
	public String getDs3(){return ds3;};
	public String getDs4(){return ds4;};

	public String getAPowerAct(){return apoweract;};
	public String getATwinPowerAct(){return atwinpoweract;};

	public String getHop(int hop){
		// For 1 to 8 the matching hop field is returned, and that may be null if never set; any
		// other number, such as 0 or 9, falls through the switch and returns "".
		String ret = "";
		switch(hop){
			case HOP1:
				ret = hop1;
				break;
			case HOP2:
				ret = hop2;
				break;
			case HOP3:
				ret = hop3;
				break;
			case HOP4:
				ret = hop4;
				break;
			case HOP5:
				ret = hop5;
				break;
			case HOP6:
				ret = hop6;
				break;
			case HOP7:
				ret = hop7;
				break;
			case HOP8:
				ret = hop8;
				break;
		}
		return ret;
	}
	public String getHop1(){return hop1;};
	public void setHop1(String newHop1){hop1 = newHop1;};
	public String getHop2(){return hop2;};
	public void setHop2(String newHop2){hop2 = newHop2;};
	public String getHop3(){return hop3;};
	public void setHop3(String newHop3){hop3 = newHop3;};
	public String getHop4(){return hop4;};
	public void setHop4(String newHop4){hop4 = newHop4;};
	public String getHop5(){return hop5;};
	public void setHop5(String newHop5){hop5 = newHop5;};
	public String getHop6(){return hop6;};
	public void setHop6(String newHop6){hop6 = newHop6;};
	public String getHop7(){return hop7;};
	public void setHop7(String newHop7){hop7 = newHop7;};
	public String getHop8(){return hop8;};
	public void setHop8(String newHop8){hop8 = newHop8;};


	public void setSelect(Boolean newselect){select = newselect;};
	public void getTestStatus(){};
	public Boolean getSelect(){return select;}
	
	public MLPStatus getMlpState() {
		// Uses the ne field directly and builds an MLPAid from the first two indexes of this aid
		// rather than passing the aid itself; returns null when no MLP exists there.
		MLP mlp =  ((MLP)ne.getEntity(MLPAid.MLP(this.aid.getIndexes()[0], this.aid.getIndexes()[1])));
		if (mlp != null) {
			return MLPStatus.getOperationalStatus(mlp);
		} else {
			return null;
		}
	}

	public Set getMlpSSTState() {
		return((MLP)getMetaLightNE().getEntity(aid)).getSSTSet();
	}
	
	@Override
	public void refresh() {}

	public void setSnrm() {}

   public boolean isLineToCpe() {
        // True for NEND and the even lines LINE_2 to LINE_16, false for any other point; a null
        // termination point throws NullPointerException because equals is called on it.
        if (getTerPoint().equals(TerminationPoint.NEND)
		    ||getTerPoint().equals(TerminationPoint.LINE_2)
			||getTerPoint().equals(TerminationPoint.LINE_4)
			||getTerPoint().equals(TerminationPoint.LINE_6)
			||getTerPoint().equals(TerminationPoint.LINE_8)
			||getTerPoint().equals(TerminationPoint.LINE_10)
			||getTerPoint().equals(TerminationPoint.LINE_12)
			||getTerPoint().equals(TerminationPoint.LINE_14)
			||getTerPoint().equals(TerminationPoint.LINE_16))
            return true;
        return false;
   }

   // Version string has the form "major/minor"
   public boolean isSWVerRepeaters_2_00_39(String ver) {
   	boolean ok = false;
   	double verMajor;
   	double verMinor;
   	
   	// Each side is parsed as a double: "2/39" gives 2.0 and 39.0, so true, while "2/38" and "1/50"
   	// both give false.
   	if (ver != null) {
   		int index = ver.indexOf("/");
   		verMajor = new Double(ver.substring(0, index)).doubleValue();
   		verMinor = new Double(ver.substring(index+1, ver.length())).doubleValue();
   		// A higher major is true whatever the minor: "2/39", "3/40" and "3/5" give true. A
   		// version with no "/" makes indexOf return -1 and substring throw, and a non-numeric part
   		// throws NumberFormatException; only null yields false.
   		if (verMajor > 2 || (verMajor >= 2 && verMinor >= 39)) ok = true;
   	}
   	return ok;
   }


}
