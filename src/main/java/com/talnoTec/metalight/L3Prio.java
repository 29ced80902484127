/*
 * Describes the layer-3 priority mapping of one equipment AID, read with RTRV and written with ED
 * L3PRIO commands built by its overrides. getProperties maps each Ethernet bridge property to the
 * field name holding it, and the set of fields depends on the element. MEF-capable model 60 units
 * other than 640, 658-as-640 and 740 get four of the eight level names, and other MEF-capable
 * elements get all eight. Elements without MEF support get HIGHEST to LOW. Each map is static,
 * built on first use and shared by all instances. getPorts separately lists the ports and LAGs
 * that are enabled, have Ethernet priority OFF and use L3 QoS.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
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

public class L3Prio extends ConfigurableAgentEntity {

    /**
     * Three static maps, one per product family chosen in getProperties, each filled on first use
     * and shared by every instance.
     */
    private static Map<Property, String> properties;
    private static Map<Property, String> properties640;
    private static Map<Property, String> properties600;
    public static final int NUM_OF_LEVELS = 64;
    public static final int NUM_OF_TOS_TOCLASS_LEVELS = 8;
   
    /**
     * Set only in the constructor; setEqpt records a change through addSetCall and does not assign
     * this field.
     */
    private EQPTAid aid;
    private String highest;
    private String high;
    private String medium;
    private String low;
    /**
     * These fields are named in the property maps by their exact names, so renaming a field means
     * changing its map string as well.
     */
    private String hhh;
    private String hh;
    private String h;
    private String mh;
    private String ml;
    private String l;
    private String ll;
    private String lll;

    public L3Prio(EQPTAid aid, MetaLightNE ne) {
        // Passes null as the first base argument; the AID is kept here and returned by getAid and
        // getEqpt.
        super(null, ne);
        this.aid = aid;
    }

    /**
     * A plain map put: associating the same property twice replaces the earlier field name.
     */
    private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
            throws NoSuchFieldException {
        properties.put(prop, fieldName);
    }

    /**
     * Returns the AID.
     */
    @Override
    public EQPTAid getAid() {
        return aid;
    }

    /**
     * Wrapper of <code>getAid</code>.
     *
     * @return the AID.
     */
    public EQPTAid getEqpt() {
        return aid;
    }

    /**
     * Sets the EQPT attribute.
     *
     * @param eqpt The new value
     */
    public void setEqpt(EQPTAid eqpt) {
        // Looks up the field name mapped to EQPT_AID in the current model's map and passes it with
        // the new AID to addSetCall.
        addSetCall(getProperties().get(EthBridgeProperty.EQPT_AID), eqpt);
    }

    /**
     * Getter for property highest
     *
     * @return Value of property highest.
     */
    public String getHighest() {
        return highest;
    }

    /**
     * Getter for property high.
     *
     * @return Value of property high.
     */
    public String getHigh() {
        return high;
    }

    /**
     * Getter for property medium
     *
     * @return Value of property medium
     */
    public String getMedium() {
        return medium;
    }

    /**
     * Getter for property low
     *
     * @return Value of property low
     */
    public String getLow() {
        return low;
    }

    /**
     * Getter for property hhh.
     *
     * @return Value of property hhh.
     */
    public String getHHH() {
        return hhh;
    }

    /**
     * Getter for property hh
     *
     * @return Value of property hh.
     */
    public String getHH() {
        return hh;
    }

    /**
     * Getter for property h
     *
     * @return Value of property h
     */
    public String getH() {
        return h;
    }

    /**
     * Getter for property mh.
     *
     * @return Value of property mh.
     */
    public String getMH() {
        return mh;
    }

    /**
     * Getter for property ml.
     *
     * @return Value of property ml.
     */
    public String getML() {
        return ml;
    }

    /**
     * Getter for property l.
     *
     * @return Value of property l.
     */
    public String getL() {
        return l;
    }

    /**
     * Getter for property ll.
     *
     * @return Value of property ll.
     */
    public String getLL() {
        return ll;
    }

    /**
     * Getter for property lll.
     *
     * @return Value of property lll.
     */
    public String getLLL() {
        return lll;
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.L3PRIO);
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L3PRIO);
    }

    /**
     * Return the map of the NE properties to field names for the NE's model.
     *
     * @return the map of the NE properties.
     */
    @Override
    public Map<Property, String> getProperties() {

        // Example: a MEF-capable model 60 that is also a 640 gets properties640, while any model
        // without MEF_ETH_PRIORITY gets the four-field map.
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
            if (productSupport.isModel60()
                    && !productSupport.isModel640()
                    && !productSupport.isModel658SameAs640()
                    && !productSupport.isModel740()) {
                // Built on the first call that needs it and reused by every later call and
                // instance.
                if (properties600 == null) {
                    associateProperties600();
                }
                return properties600;
            }
            if (properties640 == null) {
                associateProperties640();
            }
            return properties640;
        } else {
            if (properties == null) {
                associateProperties();
            }
            return properties;
        }
    }

    /**
     * Only four of the eight level names take part here: HH, MH, L and LLL.
     */
    private void associateProperties600() {
        try {
            properties600 = new HashMap<Property, String>();
            associateProperty(properties600, EthBridgeProperty.HH, "hh");
            associateProperty(properties600, EthBridgeProperty.MH, "mh");
            associateProperty(properties600, EthBridgeProperty.L, "l");
            associateProperty(properties600, EthBridgeProperty.LLL, "lll");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found");
        }
    }

    private void associateProperties640() {
        try {
            properties640 = new HashMap<Property, String>();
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

    private void associateProperties() {
        try {
            properties = new HashMap<Property, String>();
            associateProperty(properties, EthBridgeProperty.HIGHEST, "highest");
            associateProperty(properties, EthBridgeProperty.HIGH, "high");
            associateProperty(properties, EthBridgeProperty.MEDIUM, "medium");
            associateProperty(properties, EthBridgeProperty.LOW, "low");

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the Bridge fields not found");
        }
    }

    /**
     * Refreshes the entity.
     */
    @Override
    public void refresh() {
        super.refresh();
    }

    /** @return Returns Vector of available ports - L3 and not prio */
    public Vector<CAid> getPorts() {

        // Collects in order HSL ports, the CO LAN port, Ethernet ports, the first GBE port and
        // then LAGs; each must be enabled, have priority OFF and use L3 QoS.
        Vector<CAid> resp = new Vector<CAid>();
		try {
			int firstHsl = getMetaLightNE().getFirstIndexOfHSL();
			int hslCount = getMetaLightNE().getHSLCount();
			for (int i = firstHsl; i <= hslCount; i++) {
				HSLPort hslPort = getMetaLightNE().getHSLPort(i);
				if (hslPort.isEnabled() && hslPort.getPriority().equals(EthPriority.OFF) && hslPort.getQos().equals(QoSType.L3)) {
					resp.add(hslPort.getAid());
				}
			}
			if (getMetaLightNE().getCOLanPort().isEnabled() && getMetaLightNE().getCOLanPort().getPriority().equals( EthPriority.OFF) && getMetaLightNE().getCOLanPort().getQos().equals(
					QoSType.L3)) {
				resp.add(getMetaLightNE().getCOLanPort().getAid());
			}
			int ethCount = getMetaLightNE().getEthPortCount();
			for (int i = 1; i <= ethCount; i++) {
				EthernetPort ethPort = getMetaLightNE().getEthernetPort(i);
				// Ethernet ports must also have a non-null LAG whose prefix is AIDPrefix.NONE, so
				// ports with any other LAG prefix are left out.
				if (ethPort.isEnabled() && ethPort.getPriority().equals(EthPriority.OFF) && ethPort.getQos().equals(QoSType.L3)
						&& ethPort.getLAG() != null && ethPort.getLAG().getPrefix().equals(AIDPrefix.NONE)) {
					resp.add(getMetaLightNE().getEthernetPort(i).getAid());
				}
			}
			if (getMetaLightNE().getGBEPort(1) != null && getMetaLightNE().getGBEPort(1).isEnabled() && getMetaLightNE().getGBEPort(1).getPriority().equals(EthPriority.OFF)
					&& getMetaLightNE().getGBEPort(1).getQos().equals(QoSType.L3)) {
				resp.add(getMetaLightNE().getGBEPort(1).getAid());
			}
			for (int i = 1; i <= getMetaLightNE().getLAGCount(); i++) {
				// A LAG is skipped when it is null or its port string is null or "NONE".
				if (getMetaLightNE().getLAG(i) != null && getMetaLightNE().getLAG(i).getPorts() != null && !getMetaLightNE().getLAG(i).getPorts().equals("NONE")
						&& getMetaLightNE().getLAG(i).isEnabled()
						&& getMetaLightNE().getLAG(i).getPriority().equals(EthPriority.OFF)
						&& getMetaLightNE().getLAG(i).getQos().equals(QoSType.L3)) {
					resp.add(getMetaLightNE().getLAG(i).getAid());
				}
			}
		} catch (NullPointerException e) {
			// Any NullPointerException during the scan discards the partial results and returns an
			// empty vector.
			resp = new Vector<CAid>();
		}
        return resp;
    }

    /**
     * Destroys the entity. <code>super.destroy()</code> must be called as part
     * of this method's implementation.
     */
    @Override
    public void destroy() {
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
        }
        super.destroy();
    }
    
    public String getQueueId() {
        // Returns a localized label from a resource key, not a value read from the element.
        return GlobalResources.getLocalString("L3PrioValueTable.QueueId.DSCP.TOS");
    }
}
