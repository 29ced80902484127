/*
 * Keeps one equipment unit's table of priority-level strings, which the generic entity code reads
 * and writes by reflection. Three static maps, built once when the class loads, link each
 * EthBridgeProperty to a private String field. getProperties picks one map from what the product
 * supports, and getUpdateCommand and getRefreshCommand give the ED and RTRV commands for the
 * table. The constructor registers the object with the autonomous-message dispatcher, and that
 * registration lasts until destroy removes it. getPorts collects the AIDs of enabled ports whose
 * priority is OFF and whose QoS is L3.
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
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class L3Prio extends ConfigurableAgentEntity implements AutonomousClient {
    /**
     * Four-level map (highest, high, medium, low), chosen when MEF Ethernet priority is not
     * supported; each value is the reflective Field for the matching private member.
     */
    private static final Map properties = new HashMap();
    /**
     * Eight-level map, chosen for MEF priority on every product that getProperties does not route
     * to the 600 map.
     */
    private static final Map properties640 = new HashMap();
    /**
     * Four-level map holding a subset of the 640 field names, so both maps write the same hh, mh,
     * l and lll fields.
     */
    private static final Map properties600 = new HashMap();

    public static final int NUM_OF_LEVELS = 64;
    public static final int NUM_OF_TOS_TOCLASS_LEVELS = 8;

    static {
        // Every name passed here must match a field declared in this class; one typo throws
        // NoSuchFieldException, which is rethrown below as InternalSoftwareException and so stops
        // the class from initialising.
        try {
            associateProperty(properties, EthBridgeProperty.HIGHEST, "highest");
            associateProperty(properties, EthBridgeProperty.HIGH, "high");
            associateProperty(properties, EthBridgeProperty.MEDIUM, "medium");
            associateProperty(properties, EthBridgeProperty.LOW, "low");

            associateProperty(properties600, EthBridgeProperty.HH, "hh");
            associateProperty(properties600, EthBridgeProperty.MH, "mh");
            associateProperty(properties600, EthBridgeProperty.L, "l");
            associateProperty(properties600, EthBridgeProperty.LLL, "lll");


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
     * Set only by the constructor; getAid and getEqpt both return it.
     */
    private EQPTAid aid;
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


    public L3Prio(EQPTAid aid, MetaLightNE ne) {
        super(null, ne);

        // From here on the dispatcher holds a reference to this object until destroy deletes it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);

        this.aid = aid;
    }

    private static void associateProperty(Map properties, Property prop, String fieldName)
            throws NoSuchFieldException {
        // getDeclaredField looks only at fields declared in L3Prio itself, not at inherited ones;
        // setAccessible lets reflective writers set these private fields.
        AccessibleObject ao = L3Prio.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        properties.put(prop, ao);
    }

    public void notifyNewAutonomous(TL1Autonomous msg) {
    }

    /**
     * Rejects every autonomous message, and notifyNewAutonomous is empty too, so this entity is
     * never updated by autonomous reports.
     */
    public boolean accept(TL1Autonomous msg) {
        return false;
    }

    public EQPTAid getAid() {
        return aid;
    }

    public EQPTAid getEqpt() {
        return aid;
    }

    public void setEqpt(EQPTAid eqpt) {
        addSetCall((java.lang.reflect.Field) getProperties().get(EthBridgeProperty.EQPT_AID), eqpt);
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

    public String getMH(){
        return mh;
    }

    public String getML(){
        return ml;
    }

    public String getL(){
        return l;
    }

    public String getLL(){
        return ll;
    }

    public String getLLL(){
        return lll;
    }
    /**
     * @inheritDoc
     */
    protected MetaLightCommand getUpdateCommand() {
        // Writes use ED and reads use RTRV (below), both with the L3PRIO modifier.
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.L3PRIO);
    }

    /**
     * @inheritDoc
     */
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L3PRIO);
    }

    /**
     * @inheritDoc
     */
    public Map getProperties() {
        Map retValue = null;

        IProductSupport productSupport = getMetaLightNE().getProductSupport();

        // Example: with MEF priority supported, a model 60 that is neither a 640 nor a 658 treated
        // as a 640 gets the four-entry 600 map, and any other model gets the eight-entry 640 map.
        // Without that support the basic four-level map is used.
        if(productSupport.isSupported(SupportItem.MEF_ETH_PRIORITY) == true) {
            if(productSupport.isModel60() && !productSupport.isModel640() && !(ne.getIProductSupport().isModel658SameAs640()))   {
                retValue = properties600;
            } else {
                retValue = properties640;
            }
        } else {
            retValue = properties;
        }

        return retValue;
    }

    /**
     * @inheritDoc
     */
    public void refresh() {
        super.refresh();
    }

    public Vector getPorts(){
        Vector resp = new Vector();
        try{
            // Both bounds are inclusive: HSL indices run from getFirstIndexOfHSL up to and
            // including getHSLCount.
            for(int i = getMetaLightNE().getFirstIndexOfHSL(); i <= getMetaLightNE().getHSLCount(); i++){
                if(getMetaLightNE().getHSLPort(i).isEnabled() && getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF)
                        && (getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L3))){
                    resp.add(getMetaLightNE().getHSLPort(i).getAid());
                }
            }

            if(getMetaLightNE().getCOLanPort().isEnabled() && getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)
                    && (getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3))){
                resp.add(getMetaLightNE().getCOLanPort().getAid());
            }

            // Ethernet ports also need a non-null LAG whose prefix is AIDPrefix.NONE; a port whose
            // getLAG is null is skipped.
            for(int i = 1; i <= getMetaLightNE().getEthPortCount(); i++){
                if( getMetaLightNE().getEthernetPort(i).isEnabled() && getMetaLightNE().getEthernetPort(i).getPriority().equals(EthPriority.OFF)
                        && (getMetaLightNE().getEthernetPort(i).getQos().equals(QoSType.L3)) && getMetaLightNE().getEthernetPort(i).getLAG() != null
                        && getMetaLightNE().getEthernetPort(i).getLAG().getPrefix().equals(AIDPrefix.NONE)){
                    resp.add(getMetaLightNE().getEthernetPort(i).getAid());
                }
            }

            // Only GBE port 1 is checked, and a null result means there is no such port.
            if(getMetaLightNE().getGBEPort(1) != null){
                if(getMetaLightNE().getGBEPort(1).isEnabled() && getMetaLightNE().getGBEPort(1).getPriority().equals(EthPriority.OFF)
                        && (getMetaLightNE().getGBEPort(1).getQos().equals(QoSType.L3))){
                    resp.add(getMetaLightNE().getGBEPort(1).getAid());
                }
            }

            for(int i = 1; i <= getMetaLightNE().getLAGCount(); i++){
                if(getMetaLightNE().getLAG(i) != null ){
                    // A LAG counts only when its port list is non-null and not the literal string
                    // "NONE".
                    if(getMetaLightNE().getLAG(i).getPorts() != null && !getMetaLightNE().getLAG(i).getPorts().equals("NONE")){
                        if(getMetaLightNE().getLAG(i).isEnabled() && getMetaLightNE().getLAG(i).getPriority().equals(EthPriority.OFF)
                                && (getMetaLightNE().getLAG(i).getQos().equals(QoSType.L3))){
                            resp.add(getMetaLightNE().getLAG(i).getAid());
                        }
                    }
                }
            }

            // The AIDs appear in the order they were checked: HSL, CO LAN, Ethernet, GBE, then
            // LAG.
            return resp;
        }catch (NullPointerException e){
            // NE data not available: report no ports
            return new Vector();
        }

    }

    public void destroy() {
        // Each link in the chain is checked, so destroy still reaches super.destroy when the NE,
        // its interface or the dispatcher is already gone.
        if((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null)
                && (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }

        super.destroy();
    }
}
