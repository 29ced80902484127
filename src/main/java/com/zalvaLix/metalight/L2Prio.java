/*
 * Holds the layer-2 priority values of one equipment card and lists the ports those values apply
 * to. Three static maps bind EthBridgeProperty keys to private fields by reflection, and
 * getProperties picks one of them from the element's product support; the map it picks decides
 * which fields a RTRV response fills. The constructor registers the object with the autonomous
 * dispatcher, and destroy removes that registration. getPorts walks the element's HSL, CO LAN,
 * Ethernet, GBE and LAG ports and keeps the ones that are set to L2 QoS with priority OFF.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class L2Prio extends ConfigurableAgentEntity implements
		AutonomousClient {

	/**
	 * Used when MEF Ethernet priority is not supported: four levels, HIGHEST, HIGH, MEDIUM and
	 * LOW.
	 */
	private static final Map properties = new HashMap();
	/**
	 * Four levels, HH, MH, L and LLL, chosen for model 60 when it is neither 640 nor 658 treated
	 * as 640.
	 */
	private static final Map properties600 = new HashMap();
	/**
	 * All eight levels, HHH through LLL.
	 */
	private static final Map properties1300 = new HashMap();
	
	/**
	 * Equals the number of entries in properties1300.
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

	static {

		// Runs once at class load; any misspelt field name throws InternalSoftwareException.
		try {
			associateProperty(properties, EthBridgeProperty.HIGHEST, "highest");
			associateProperty(properties, EthBridgeProperty.HIGH, "high");
			associateProperty(properties, EthBridgeProperty.MEDIUM, "medium");
			associateProperty(properties, EthBridgeProperty.LOW, "low");

			associateProperty(properties600, EthBridgeProperty.HH, "hh");
			associateProperty(properties600, EthBridgeProperty.MH, "mh");
			associateProperty(properties600, EthBridgeProperty.L, "l");
			associateProperty(properties600, EthBridgeProperty.LLL, "lll");
			
			associateProperty(properties1300, EthBridgeProperty.HHH, "hhh");
			associateProperty(properties1300, EthBridgeProperty.HH, "hh");
			associateProperty(properties1300, EthBridgeProperty.H, "h");
			associateProperty(properties1300, EthBridgeProperty.MH, "mh");
			associateProperty(properties1300, EthBridgeProperty.ML, "ml");
			associateProperty(properties1300, EthBridgeProperty.L, "l");
			associateProperty(properties1300, EthBridgeProperty.LL, "ll");
			associateProperty(properties1300, EthBridgeProperty.LLL, "lll");
		}

		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the Bridge fields not found");
		}
	}

	public L2Prio(EQPTAid aid, MetaLightNE ne) {
		// The parent gets a null aid; this class keeps its own EQPTAid and returns it from getAid
		// and getEqpt.
		super(null, ne);
		// Registers this object for autonomous messages; destroy removes it again.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
				this);
		this.aid = aid;
	}

	private static void associateProperty(Map properties, Property prop,
			String fieldName) throws NoSuchFieldException {
		AccessibleObject ao = L2Prio.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		properties.put(prop, ao);
	}

	public void notifyNewAutonomous(TL1Autonomous msg) {
	}

	public boolean accept(TL1Autonomous msg) {
		return false;
	}

	public EQPTAid getAid() {
		return this.aid;
	}

	public EQPTAid getEqpt() {
		return this.aid;
	}

	public void setEqpt(EQPTAid eqpt) {
		// Passes the field that the current property map holds for EQPT_AID to addSetCall.
		addSetCall(
				(Field) getProperties().get(EthBridgeProperty.EQPT_AID), eqpt);
	}

	public String getHighest() {
		return this.highest;
	}

	public String getHigh() {
		return this.high;
	}

	public String getMedium() {
		return this.medium;
	}

	public String getLow() {
		return this.low;
	}

	public String getHHH() {
		return this.hhh;
	}

	public String getHH() {
		return this.hh;
	}

	public String getH() {
		return this.h;
	}

	public String getMH() {
		return this.mh;
	}

	public String getML() {
		return this.ml;
	}

	public String getL() {
		return this.l;
	}

	public String getLL() {
		return this.ll;
	}

	public String getLLL() {
		return this.lll;
	}

	protected MetaLightCommand getUpdateCommand() {
		// ED and RTRV are built without an aid or properties of their own.
		return new MetaLightCommand(CommandVerb.ED, CommandModifier.L2PRIO);
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2PRIO);
	}

	@Override
	public Map getProperties() {
	    Map retValue =  null;
	    
	    IProductSupport productSupport = getMetaLightNE().getProductSupport();
	    // Trace: supported, model 60, not 640, not 658-as-640 gives properties600; supported in
	    // any other case gives properties1300; not supported gives properties.
	    if(productSupport.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
	        if(productSupport.isModel60() &&
	        		!productSupport.isModel640() &&
	        		!ne.getIProductSupport().isModel658SameAs640()) {
				retValue = properties600;
			}
			else {
				retValue = properties1300;
			}

	    }
	    else {
	        retValue = properties;
	    }

	    return retValue;
	}

	@Override
	public void refresh()
    {    
	    super.refresh();
	}

	
	/**
	 * This method return a list of ports on which the user should set the priorities.
	 * @return a list of Eqpt Aid ports
	 */
	public Vector getPorts() {
		// Each port that is kept must be enabled, with priority OFF and QoS L2. The HSL loop runs
		// from getFirstIndexOfHSL up to and including getHSLCount. Ethernet ports also need a
		// non-null LAG whose prefix is NONE. Only GBE port 1 is checked. A LAG needs a non-null
		// port list other than "NONE".
		Vector resp = new Vector();
		try
		{
			for (int i = getMetaLightNE().getFirstIndexOfHSL();
					i <= getMetaLightNE().getHSLCount(); i++)
				if (getMetaLightNE().getHSLPort(i).isEnabled()
					&& getMetaLightNE().getHSLPort(i).getPriority().equals(
							EthPriority.OFF)
							&& getMetaLightNE().getHSLPort(i).getQos().equals(
									QoSType.L2))
					resp.add(getMetaLightNE().getHSLPort(i).getAid());

			if (getMetaLightNE().getCOLanPort().isEnabled()
					&& getMetaLightNE().getCOLanPort().getPriority().equals(
							EthPriority.OFF)
							&& getMetaLightNE().getCOLanPort().getQos().equals(
									QoSType.L2))
				resp.add(getMetaLightNE().getCOLanPort().getAid());
			for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++)
				if (getMetaLightNE().getEthernetPort(i).isEnabled()
						&& getMetaLightNE().getEthernetPort(i).getPriority()
								.equals(EthPriority.OFF)
								&& getMetaLightNE().getEthernetPort(i).getQos()
						.equals(QoSType.L2)
								&& getMetaLightNE().getEthernetPort(i)
						.getLAG() != null
								&& getMetaLightNE().getEthernetPort(i)
						.getLAG().getPrefix().equals(AIDPrefix.NONE))
					resp.add(getMetaLightNE().getEthernetPort(i).getAid());
			if (getMetaLightNE().getGBEPort(1) != null
					&& getMetaLightNE().getGBEPort(1).isEnabled()
					&& getMetaLightNE().getGBEPort(1).getPriority().equals(
							EthPriority.OFF)
							&& getMetaLightNE().getGBEPort(1).getQos().equals(
									QoSType.L2))
				resp.add(getMetaLightNE().getGBEPort(1).getAid());
			for (int i = 1; i <= getMetaLightNE().getLAGCount(); i++) {
				if (getMetaLightNE().getLAG(i) != null
						&& getMetaLightNE().getLAG(i).getPorts() != null
						&& !getMetaLightNE().getLAG(i).getPorts().equals("NONE")
						&& getMetaLightNE().getLAG(i).isEnabled()
						&& getMetaLightNE().getLAG(i).getPriority().equals(
								EthPriority.OFF)
								&& getMetaLightNE().getLAG(i).getQos().equals(
										QoSType.L2))
					resp.add(getMetaLightNE().getLAG(i).getAid());
			}
			
			return resp;
		} catch (NullPointerException e) {
			// Any NullPointerException during the walk returns an empty Vector, which drops the
			// ports already collected.
			return new Vector();
		}

	}

	public void destroy() {
		// remove autonomous listener
		if ((getMetaLightNE() != null)
				&& (getMetaLightNE().getInterface() != null)
				&& (getMetaLightNE().getInterface()
						.getAutonomousDispatcher() != null))
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		super.destroy();
	}

	public String getQueueId() {
		// The label text comes from the local resource bundle.
		return GlobalResources.getLocalString("L2PrioValueTable.QueueId.Cos");
	}
}
