/*
 * Holds the Ethernet priority values for one equipment card, and chooses which fields a response
 * fills according to the product. getProperties picks one of three static maps. Model-60 products
 * other than 640, 658-same-as-640 and 740 get four fields (hh, mh, l, lll) when MEF priority is
 * supported. Other products with MEF priority get eight fields (hhh through lll). Products without
 * MEF priority get highest, high, medium and low. The instance joins the autonomous dispatcher
 * when constructed and leaves it in destroy. getPorts lists the enabled ports and LAGs with
 * priority OFF and L2 QoS.
 */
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

public class L2Prio extends ConfigurableAgentEntity implements AutonomousClient {
	
	/**
	 * All three maps are static and shared by every instance, and each is filled on first request
	 * by its own associate method.
	 */
	private static Map<Property, String> properties;
	private static Map<Property, String> properties600;
	private static Map<Property, String> properties1300;
	
	/**
	 * Eight, the same count as the fields hhh through lll.
	 */
	public static final int NUM_OF_LEVELS = 8;
	
	private EQPTAid aid;
	
	private EQPTAid eqpt;
	private String highest;
	private String high;
	private String medium;
	private String low;

	private String hhh;
	private String hh;
	private String h;
	private String mh;
	private String ml;
	private String l;
	private String ll;
	private String lll;

	/**
	 * The superclass gets a null CAid, and getAid below returns this EQPTAid instead. Because
	 * registration happens here, destroy is what removes the instance from the dispatcher.
	 */
	public L2Prio(EQPTAid aid, MetaLightNE ne) {
		super((CAid) null, ne);
		
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		
		this.aid = aid;
	}
	
	private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
	throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}
	
	/**
	 * Ignores every message, and accept below returns false for each one.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
	}
	
	public boolean accept(TL1Autonomous msg) {
		return (false);
	}
	
	public EQPTAid getAid() {
		return (aid);
	}
	
	/**
	 * Returns the constructor's aid, not the eqpt field.
	 */
	public EQPTAid getEqpt(){
		return aid;
	}
	
	/**
	 * Looks up the field name mapped to EQPT_AID in the map that getProperties returns for this
	 * product. It passes that name and the new value to addSetCall.
	 */
	public void setEqpt(EQPTAid eqpt) {
		addSetCall(getProperties().get(EthBridgeProperty.EQPT_AID), eqpt);
	}

	public String getHighest() {
		return highest;
	}

	public String getHigh() {
		return high;
	}

	public String getMedium() {
		return medium;
	}

	public String getLow() {
		return low;
	}

	public String getHHH() {
		return hhh;
	}

	public String getHH() {
		return hh;
	}

	public String getH() {
		return h;
	}

	public String getMH() {
		return mh;
	}

	public String getML() {
		return ml;
	}

	public String getL() {
		return l;
	}

	public String getLL() {
		return ll;
	}

	public String getLLL() {
		return lll;
	}

	/**
	 * A localized label that is the same for every instance.
	 */
	public String getQueueId() {
		return GlobalResources.getLocalString("L2PrioValueTable.QueueId.Cos");
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {        
		// Carries no AID or properties. Values come from the inherited update machinery.
		return (new MetaLightCommand(CommandVerb.ED, CommandModifier.L2PRIO));
	}
	
	@Override
	protected MetaLightCommand getRefreshCommand() {
		return (new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2PRIO));
	}
	
	/**
	 * For example, a model-60 product that supports MEF priority and is none of 640,
	 * 658-same-as-640 or 740 gets the four-field map. A model-740 product with that support gets
	 * the eight-field map.
	 */
	public Map<Property, String> getProperties() {
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
			if (productSupport.isModel60() && !productSupport.isModel640() && !productSupport.isModel658SameAs640()
					&& !productSupport.isModel740()) {
				if (properties600 == null) {
					associateProperties600();
				}
				return (properties600);
			} else {
				if (properties1300 == null) {
					associateProperties1300();
				}
				return (properties1300);
			}
		} else {
			if (properties == null) {
				associateProperties();
			}
			return (properties);
		}
	}
	
	/**
	 * Only four of the eight level fields are mapped, so hhh, h, ml and ll stay unset for these
	 * products.
	 */
	private void associateProperties600() {
		try {
			properties600 = new HashMap<Property, String>();
			associateProperty(properties600, EthBridgeProperty.HH, "hh");
			associateProperty(properties600, EthBridgeProperty.MH, "mh");
			associateProperty(properties600, EthBridgeProperty.L, "l");
			associateProperty(properties600, EthBridgeProperty.LLL, "lll");
		} catch (NoSuchFieldException exc) {
			throw (new InternalSoftwareException("One of the Bridge fields not found"));
		}
	}
	
	private void associateProperties1300() {
		try {
			properties1300 = new HashMap<Property, String>();
			associateProperty(properties1300, EthBridgeProperty.HHH, "hhh");
			associateProperty(properties1300, EthBridgeProperty.HH, "hh");
			associateProperty(properties1300, EthBridgeProperty.H, "h");
			associateProperty(properties1300, EthBridgeProperty.MH, "mh");
			associateProperty(properties1300, EthBridgeProperty.ML, "ml");
			associateProperty(properties1300, EthBridgeProperty.L, "l");
			associateProperty(properties1300, EthBridgeProperty.LL, "ll");
			associateProperty(properties1300, EthBridgeProperty.LLL, "lll");
		} catch (NoSuchFieldException exc) {
			throw (new InternalSoftwareException("One of the Bridge fields not found"));
		}
	}
	
	/**
	 * Used when MEF priority is not supported. It maps the four named levels.
	 */
	private void associateProperties() {
		try {
			properties = new HashMap<Property, String>();
			associateProperty(properties, EthBridgeProperty.HIGHEST, "highest");
			associateProperty(properties, EthBridgeProperty.HIGH, "high");
			associateProperty(properties, EthBridgeProperty.MEDIUM, "medium");
			associateProperty(properties, EthBridgeProperty.LOW, "low");
		} catch (NoSuchFieldException exc) {
			throw (new InternalSoftwareException("One of the Bridge fields not found"));
		}
	}
	
	public void refresh() {
		super.refresh();
	}
	
	/**
	 * Scans in order: HSL ports, the CO LAN port, Ethernet ports, GBE port 1, then LAGs. An item
	 * is kept only if it is enabled, has priority OFF and has L2 QoS.
	 */
	public Vector<CAid> getPorts() {
		Vector<CAid> resp = new Vector<CAid>();
		try {
			// Both ends are inclusive, so a first index of 0 and a count of 2 visit ports 0, 1 and
			// 2.
			for(int i = getMetaLightNE().getFirstIndexOfHSL();i <= getMetaLightNE().getHSLCount();i++) {
				if(getMetaLightNE().getHSLPort(i).isEnabled() && getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF) && getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L2))
					resp.add(getMetaLightNE().getHSLPort(i).getAid());
			}
			
			if(getMetaLightNE().getCOLanPort().isEnabled() && getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF) && getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L2))
				resp.add(getMetaLightNE().getCOLanPort().getAid());
			
			int ethCount = getMetaLightNE().getEthPortCount();
			for(int i = 1;i <= ethCount;i++) {
				// An Ethernet port also needs a non-null LAG whose AID prefix is NONE.
				if(getMetaLightNE().getEthernetPort(i).isEnabled() && getMetaLightNE().getEthernetPort(i).getPriority().equals(EthPriority.OFF) 
						&& getMetaLightNE().getEthernetPort(i).getQos().equals(QoSType.L2) 
						&& getMetaLightNE().getEthernetPort(i).getLAG() != null && getMetaLightNE().getEthernetPort(i).getLAG().getPrefix().equals(AIDPrefix.NONE))
					resp.add(getMetaLightNE().getEthernetPort(i).getAid());
			}
			
			if(getMetaLightNE().getGBEPort(1) != null && getMetaLightNE().getGBEPort(1).isEnabled() && getMetaLightNE().getGBEPort(1).getPriority().equals(EthPriority.OFF) && getMetaLightNE().getGBEPort(1).getQos().equals(QoSType.L2))
				resp.add(getMetaLightNE().getGBEPort(1).getAid());
			
			// A LAG also needs a non-null port list that is not the string "NONE".
			for(int i = 1;i <= getMetaLightNE().getLAGCount();i++)
				if(getMetaLightNE().getLAG(i) != null && getMetaLightNE().getLAG(i).getPorts() != null && !getMetaLightNE().getLAG(i).getPorts().equals("NONE") && getMetaLightNE().getLAG(i).isEnabled() && getMetaLightNE().getLAG(i).getPriority().equals(EthPriority.OFF) && getMetaLightNE().getLAG(i).getQos().equals(QoSType.L2))
					resp.add(getMetaLightNE().getLAG(i).getAid());
		} catch(NullPointerException e) {
			return new Vector<CAid>();
		}
		
		return resp;
	}
	
	public void destroy() {
		// Each link is checked for null before the instance leaves the dispatcher.
		if((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null) && (getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

		super.destroy();
	}
}
