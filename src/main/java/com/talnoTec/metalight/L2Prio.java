/*
 * Layer 2 priority mapping entity that issues ED and RTRV L2PRIO commands and exposes one string
 * per priority level. It registers itself for autonomous messages when built and deregisters in
 * destroy. getProperties chooses among three lazily built static maps, each from GUI property to
 * field name, according to the product support of the owning NE; only the fields named in the
 * chosen map take part. getPorts separately gathers the AIDs of enabled ports whose priority is
 * OFF and whose QoS is L2.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Represents the layer 2 priority mapping entity
 * 
 * @see AgentEntity
 */
public class L2Prio extends ConfigurableAgentEntity implements AutonomousClient {
    /**
     * Four-level map (highest, high, medium, low), used when the NE does not support
     * MEF_ETH_PRIORITY.
     */
    private static Map<Property, String> properties; //Maps the GUI properties to the actual properties of this class

    /**
     * Map of four of the eight levels (hh, mh, l, lll), used for model-60 products other than 640,
     * 658-as-640 and 740.
     */
    private static Map<Property, String> properties600; // Maps the GUI properties to the actual properties of this class
    /**
     * Map of all eight levels, hhh through lll, used for every other MEF-capable product.
     */
    private static Map<Property, String> properties1300; // Maps the GUI properties to the actual properties of this class

	/**
	 * Equals the number of fields hhh through lll.
	 */
	public static final int NUM_OF_LEVELS = 8;
	
	/**
	 * The superclass is given a null AID, so this field holds the equipment AID that getAid and
	 * getEqpt return.
	 */
	private EQPTAid   aid;
	private EQPTAid   eqpt;
	/**
	 * Only these four fields are named in the non-MEF map.
	 */
	private String    highest;
	private String    high;
	private String    medium;
	private String    low;

	/**
	 * The eight-level fields; the 600 map names only hh, mh, l and lll.
	 */
	private String    hhh;
	private String    hh;
	private String    h;
	private String    mh;
	private String    ml;
	private String    l;
	private String    ll;
	private String    lll;

	
	/**
	 * Creates new instance of L2Prio
	 * @param aid the equipment this entity belongs to
	 * @param ne the corresponding @see com.talnoTec.metalight.MetaLightNE
	 */
	public L2Prio(EQPTAid aid, MetaLightNE ne) {
		// The entity AID is null here; the equipment AID is stored in the aid field instead.
		super(null, ne);
		// This registration stays active until destroy deletes the client.
		this.getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		this.aid = aid;
	}

	/**
	 * The NoSuchFieldException declaration is what allows the catch blocks in the
	 * associateProperties methods to compile, although the body only inserts into the map.
	 */
	private static void associateProperty(Map<Property,String> properties, Property prop,String fieldName) throws NoSuchFieldException {
		properties.put(prop,fieldName);
	}
	
	/**
	 * Invoked when a new autonomous message is detected
	 * @param msg The @see com.dalmetro.formatter.TL1Autonomous message received
	 */
	 public void notifyNewAutonomous(TL1Autonomous msg) {
	}	

	public boolean accept(TL1Autonomous msg){
    	return false;
    }	
	
    public EQPTAid getAid(){
    	return aid;
    }	

	public EQPTAid getEqpt() {
		return aid;
	}

	public void setEqpt(final EQPTAid eqpt) {
		// Queues the change through addSetCall, using the field name that the currently selected
		// map holds for EQPT_AID.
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

	public String getQueueId() {
		// The queue id is a localized label, not a value read from the NE.
		return GlobalResources.getLocalString("L2PrioValueTable.QueueId.Cos");
	}

	protected MetaLightCommand getUpdateCommand(){
		// The ED command is created here without any properties; none are set in this method.
		return new MetaLightCommand(CommandVerb.ED,CommandModifier.L2PRIO);
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2PRIO);
	}

	/**
	 * Returns the GUI properties map matching the product model
	 * @return GUI property map
	 */
	public Map<Property,String> getProperties() {
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		// Example: a model-60 NE that is also model 640 fails the inner test and gets the
		// eight-level 1300 map, while a plain model-60 NE gets the four-level 600 map.
		if(productSupport.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
			if (productSupport.isModel60() && !productSupport.isModel640() && !productSupport.isModel658SameAs640() && !productSupport.isModel740()) {
				if (properties600 == null) {
					associateProperties600();
				}
				return properties600;
			} else {
				if (properties1300 == null) {
					associateProperties1300();
				}
				return properties1300;
			}
		}
		// Reached only when MEF_ETH_PRIORITY is unsupported; the map is built once and shared by
		// all instances.
		if (properties == null) {
			associateProperties();
		}
		return properties;
	}

	private void associateProperties600() {
		try {
			properties600 = new HashMap<Property, String>();

			associateProperty(properties600, EthBridgeProperty.HH, "hh");
			associateProperty(properties600, EthBridgeProperty.MH, "mh");
			associateProperty(properties600, EthBridgeProperty.L, "l");
			associateProperty(properties600, EthBridgeProperty.LLL, "lll");
		} catch (NoSuchFieldException exc) {
			throw new com.talnoTec.util.InternalSoftwareException(
					"One of the Bridge fields not found");//should never happen		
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
			throw new com.talnoTec.util.InternalSoftwareException(
					"One of the Bridge fields not found");//should never happen
		}
	}

	private void associateProperties(){
    	try{
    		properties = new HashMap<Property, String>();
    		
    		associateProperty(properties,EthBridgeProperty.HIGHEST,"highest");
    		associateProperty(properties,EthBridgeProperty.HIGH,"high");
    		associateProperty(properties,EthBridgeProperty.MEDIUM,"medium");
    		associateProperty(properties,EthBridgeProperty.LOW,"low");
		}
    	catch(NoSuchFieldException exc){
    		throw new com.talnoTec.util.InternalSoftwareException(
    							"One of the Bridge fields not found");//should never happen		
    	}
    }    


	public void refresh() {
    	super.refresh();
    }

	/**
	 *
	 * @return vector of ports in which: Priority = OFF && QoS = L2
	 * Ports that belong to an aggregated link are not included.
	 *
	 */
	public Vector<CAid> getPorts() {
		Vector<CAid> resp = new Vector<CAid>();
		try{
            // HSL ports are checked only on SDU products; the loop runs from the first HSL index
            // up to and including hslCount, so firstHsl 1 and hslCount 4 visit ports 1 to 4.
            if(getMetaLightNE().getProductSupport().isSDU())  {
                final int firstHsl = getMetaLightNE().getFirstIndexOfHSL();
                int hslCount = getMetaLightNE().getHSLCount();
                for(int i=firstHsl; i<=hslCount; i++){
                    HSLPort port = getMetaLightNE().getHSLPort(i);
                    //add only M-O HSL ports
                    if(port.isEnabled() && port.getPriority().equals(EthPriority.OFF) && port.getQos().equals(QoSType.L2))
                        resp.add(port.getAid());
                }
            }

			COLanPort colanPort = getMetaLightNE().getCOLanPort();
			// The CO LAN port uses the same three tests as the other ports: enabled, priority OFF
			// and QoS L2.
			if (colanPort.isEnabled() && colanPort.getPriority().equals(EthPriority.OFF) && colanPort.getQos().equals(QoSType.L2)) {
				resp.add(colanPort.getAid());
			}

			int  ethCount = getMetaLightNE().getEthPortCount();
			for (int i=1; i<=ethCount; i++) {
				// Besides the three tests, an Ethernet port is added only when its LAG is non-null
				// and has prefix NONE, which excludes ports that belong to an aggregated link.
				EthernetPort port = getMetaLightNE().getEthernetPort(i);
				//add only M-O ETH ports, but not those that belong to aggregated link
				if(port.isEnabled() && port.getPriority().equals(EthPriority.OFF) && port.getQos().equals(QoSType.L2) && (port.getLAG() !=null && port.getLAG().getPrefix().equals(AIDPrefix.NONE)))
					resp.add(port.getAid());
			}

            // add the Gigabit Ethernet port
			if (getMetaLightNE().getGBEPort(1)!=null && getMetaLightNE().getGBEPort(1).isEnabled() && getMetaLightNE().getGBEPort(1).getPriority().equals(EthPriority.OFF)
                                && getMetaLightNE().getGBEPort(1).getQos().equals(QoSType.L2)) {
				// Only GBE port index 1 is examined.
				resp.add(getMetaLightNE().getGBEPort(1).getAid());
			}

			for(int i=1; i<=getMetaLightNE().getLAGCount(); i++){
				// A LAG is added only if it exists and has a member list that is neither null nor
				// the string "NONE", in addition to passing the enabled, priority and QoS tests.
				if((getMetaLightNE().getLAG(i)!= null) && (getMetaLightNE().getLAG(i).getPorts()!=null) && (!getMetaLightNE().getLAG(i).getPorts().equals("NONE")) && (getMetaLightNE().getLAG(i).isEnabled() &&
						getMetaLightNE().getLAG(i).getPriority().equals(EthPriority.OFF) && getMetaLightNE().getLAG(i).getQos().equals(QoSType.L2))){
					resp.add(getMetaLightNE().getLAG(i).getAid());
				}
			}
		}
		catch (NullPointerException e) {
			// Any null met while scanning discards the ports gathered so far, so the caller gets
			// an empty vector rather than a partial one.
			resp = new Vector<CAid>();
		}

		return resp;


	}

	/**
	 * Disables this entity (cancels autonomous listeners). For use before removal of this entity.
	 */
	public void destroy() {
		// Each link in the chain to the dispatcher is null-checked before deleting this client,
		// and super.destroy runs in every case.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

}
