package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IServiceStatistics;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ServiceProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The Class ServiceStatistics.
 */
public class ServiceStatistics extends ConfigurableAgentEntity implements IServiceStatistics {

    /**
     * The properties.
     */
    protected static Map<Property, String> properties;

    /**
     * The properties for model NGN.
     */
    protected static Map<Property, String> propertiesNgn;

    /**
     * Init all properties for the class ServiceStatistics.
     */
    private void initProperties() {
        // Each value is the exact name of a field declared below. A renamed field must be renamed
        // here too, or that property will not match its field.
        properties = new HashMap<>();
        try {
            associateProperty(properties, ServiceProperty.RFRAMESDROP, "r_framesDropp");
            associateProperty(properties, ServiceProperty.RBYTESDROP, "r_bytesDropp");
            associateProperty(properties, ServiceProperty.YGFRAMESDROP, "yg_framesDropp");
            associateProperty(properties, ServiceProperty.YGBYTESDROP, "yg_bytesDropp");
            associateProperty(properties, ServiceProperty.YGFRAMESPASS, "yg_framesPass");
            associateProperty(properties, ServiceProperty.YGBYTESPASS, "yg_bytesPass");
            associateProperty(properties, ServiceProperty.FROMHSLRXBYTES, "fromhslrxbytes");
            associateProperty(properties, ServiceProperty.FROMHSLRXFRAMES, "fromhslrxframes");

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the ServiceStatistics fields not found");
        }
    }

    /**
     * Associate ngn.
     */
    // New property for model NGN
    private void associateNgn() {

        // NGN counters use a separate map. None of the non-NGN names appear here, so on an NGN
        // model those fields stay unchanged by a refresh.
        propertiesNgn = new HashMap<>();
        try {
            associateProperty(propertiesNgn, ServiceProperty.GRXBYTES, "grxBytes");
            associateProperty(propertiesNgn, ServiceProperty.GTXBYTES, "gtxBytes");
            associateProperty(propertiesNgn, ServiceProperty.YRXBYTES, "yrxBytes");
            associateProperty(propertiesNgn, ServiceProperty.YTXBYTES, "ytxBytes");
            associateProperty(propertiesNgn, ServiceProperty.RRXBYTES, "rrxBytes");
            associateProperty(propertiesNgn, ServiceProperty.TOTALRXFRAMES, "totalRxFrames");
            associateProperty(propertiesNgn, ServiceProperty.TOTALTXFRAMES, "totalTxFrames");
            associateProperty(propertiesNgn, ServiceProperty.TOTALRXBYTES, "totalRxBytes");
            associateProperty(propertiesNgn, ServiceProperty.TOTALTXBYTES, "totalTxBytes");
        } catch (NoSuchFieldException e) {
            throw new InternalSoftwareException("One of the ServiceStatistics NGN fields not found");
        }
    }

    /**
     * Associate property.
     *
     * @param map       the map
     * @param prop      the prop
     * @param fieldName the field name
     * @throws NoSuchFieldException the no such field exception
     */
    private static void associateProperty(Map<Property, String> map, Property prop, String fieldName)
            throws NoSuchFieldException {
        // This never checks that the field exists, so the NoSuchFieldException catches in the
        // callers cannot be reached from this body.
        map.put(prop, fieldName);
    }

    /**
     * The field is used to prepare the SERVICE identifier in correspondence with aids
     */
    private static String SERV = "SERV-";

    /**
     * The r_ frames dropp.
     */
    protected Long r_framesDropp;

    /**
     * The r_byte dropp.
     */
    protected Long r_bytesDropp;

    /**
     * The yg_frames dropp.
     */
    protected Long yg_framesDropp;

    /**
     * The yg_byte dropp.
     */
    protected Long yg_bytesDropp;

    /**
     * The yg_frame pass.
     */
    protected Long yg_framesPass;

    /**
     * The yg_byte pass.
     */
    protected Long yg_bytesPass;

    /**
     * The fromhslrxbytes.
     */
    protected Long fromhslrxbytes;

    /**
     * The fromhslrxframes.
     */
    protected Long fromhslrxframes;

    /**
     * Gets the r frames dropp.
     *
     * @return the r frames dropp
     */
    @Override
    public Long getRFramesDropp() {
        return r_framesDropp;
    }

    /**
     * Gets the r byte dropp.
     *
     * @return the r byte dropp
     */
    @Override
    public Long getRByteDropp() {
        return r_bytesDropp;
    }

    /**
     * Gets the yg frames dropp.
     *
     * @return the yg frames dropp
     */
    @Override
    public Long getYGFramesDropp() {
        return yg_framesDropp;
    }

    /**
     * Gets the yg byte dropp.
     *
     * @return the yg byte dropp
     */
    @Override
    public Long getYGByteDropp() {
        return yg_bytesDropp;
    }

    /**
     * Gets the yg frame pass.
     *
     * @return the yg frame pass
     */
    @Override
    public Long getYGFramePass() {
        return yg_framesPass;
    }

    /**
     * Gets the yg byte pass.
     *
     * @return the yg byte pass
     */
    @Override
    public Long getYGBytePass() {
        return yg_bytesPass;
    }

    /**
     * Gets the fromhslrxbytes.
     *
     * @return the fromhslrxbytes
     */
    @Override
    public Long getFromHslRxBytes() {
        return fromhslrxbytes;
    }

    /**
     * Gets the fromhslrxframes.
     *
     * @return the fromhslrxframes
     */
    @Override
    public Long getFromHslRxFrames() {
        return fromhslrxframes;
    }

    // New properties for model NGN

    /**
     * The g rx bytes.
     */
    protected Long grxBytes;

    /**
     * The g tx bytes.
     */
    protected Long gtxBytes;

    /**
     * The y rx bytes.
     */
    protected Long yrxBytes;

    /**
     * The y tx bytes.
     */
    protected Long ytxBytes;

    /**
     * The r rx bytes.
     */
    protected Long rrxBytes;

    /**
     * The total rx frames.
     */
    protected Long totalRxFrames;

    /**
     * The total tx frames.
     */
    protected Long totalTxFrames;

    /**
     * The total rx bytes.
     */
    protected Long totalRxBytes;

    /**
     * The total tx bytes.
     */
    protected Long totalTxBytes;

    /**
     * Properties NGN
     *
     * @return the g rx bytes
     */
    @Override
    public Long getGrxBytes() {
        return grxBytes;
    }

    @Override
    public Long getGtxBytes() {
        return gtxBytes;
    }

    @Override
    public Long getYrxBytes() {
        return yrxBytes;
    }

    @Override
    public Long getYtxBytes() {
        return ytxBytes;
    }

    @Override
    public Long getRrxBytes() {
        return rrxBytes;
    }

    @Override
    public Long getTotalRxFrames() {
        return totalRxFrames;
    }

    @Override
    public Long getTotalTxFrames() {
        return totalTxFrames;
    }

    @Override
    public Long getTotalRxBytes() {
        return totalRxBytes;
    }

    /**
     * This setter lets the total byte counter be set from outside a refresh. The getter returns
     * whatever value was stored last.
     */
    public void setTotalRxBytes(Long gParamTR) {
        totalRxBytes = gParamTR;

    }

    @Override
    public Long getTotalTxBytes() {
        return totalTxBytes;
    }

    public void setTotalTxBytes(Long gParamTT) {
        totalTxBytes = gParamTT;

    }

    /**
     * The _id.
     */
    private String _id;

    /**
     * Instantiates a new service statistics.
     *
     * @param _id     the service _id
     * @param network the network element
     */
    public ServiceStatistics(String _id, MetaLightNE network) {
        // The first argument passed to the superclass is null, so the entity is identified only by
        // _id.
        super(null, network);
        this._id = _id;
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        // There is no update command, since these counters are only read or reset, never
        // configured.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.talnoTec.metalight.ConfigurableAgentEntity#getRefreshCommand()
     */
    @Override
    protected MetaLightCommand getRefreshCommand() {

        // With a null _id the command keeps this form and gets no AID. An _id that is not null
        // always replaces or extends it below.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.SERVICE);

        if (_id != null) {
            // If the NE supports ISERVICE, the ISERVICE modifier is used and the number is always
            // taken from _id by getNumberFromStrAId, whether or not _id has a prefix.
            if (getMetaLightNE().isSupported(SupportItem.ISERVICE)) {
                cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.ISERVICE);

                CAid aidServ = new Aid(AIDType.SERVICE, getNumberFromStrAId(_id));
                aidServ.setPrefix(AIDPrefix.SERVICE);
                cmd.setAidWithoutChangeModifier(aidServ);
            } else {

                // Without ISERVICE support, an id that contains "SERV" has its number pulled from
                // the string. Any other id must be a plain decimal, so "7" gives service 7, while
                // "abc" makes parseInt throw NumberFormatException.
                if (_id.contains("SERV")) {
                    CAid aidServ = new Aid(AIDType.SERVICE, getNumberFromStrAId(_id));
                    aidServ.setPrefix(AIDPrefix.SERVICE);
                    cmd.setAidWithoutChangeModifier(aidServ);
                } else {
                    CAid aidServ = new Aid(AIDType.SERVICE, Integer.parseInt(_id));
                    aidServ.setPrefix(AIDPrefix.SERVICE);
                    cmd.setAidWithoutChangeModifier(aidServ);
                }
            }
        }

        return cmd;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.dalmetro.metalight.IServiceStatistics#initStatistics()
     */
    @Override
    public void initStatistics() {

        // Calls from the Swing event thread are re-queued on the TL1 worker and this call returns
        // at once. The worker runs the method again off the event thread, so the command and
        // refresh never block the UI.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    initStatistics();

                }
            }

            );
            return;
        }

        MetaLightCommand command = null;
        command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.SERVICE);

        // The choice here uses getProductSupport().isModelNgn(), while getProperties and toString
        // use getIProductSupport(). Both must agree for the reset command and the parsed fields to
        // match the same model.
        if (getMetaLightNE().getProductSupport().isModelNgn()) {
            command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.ISERVICE);
        }

        try {
            // The id is sent with the SERV- prefix that getServiceId adds. An empty _id is sent as
            // an empty string.
            command.setProperty(ServiceProperty.SERVICE_ID, getServiceId());
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } finally {
            // The refresh runs in finally, so the shown counters are re-read even when setting the
            // id or running the command throws. That exception still reaches the caller after the
            // refresh.
            refresh();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.dalmetro.metalight.IServiceStatistics#initAllStatistics()
     */
    @Override
    public void initAllStatistics() {
        // Same hand-off as initStatistics: on the event thread the work moves to the TL1 worker
        // and the method returns without touching the device.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    initAllStatistics();

                }
            }

            );
            return;
        }
        MetaLightCommand command = null;
        // The SDU4xx check comes before the NGN check, so a product that passes both gets the ETH
        // modifier. Any product that passes neither falls back to the SERVICE modifier.
        if (getMetaLightNE().getProductSupport().isSDU4xx()) {
            command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.ETH);
        } else if (getMetaLightNE().getProductSupport().isModelNgn()) {
            command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.ISERVICE);
        } else {
            command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.SERVICE);
        }

        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } catch (Exception e) {
            new ExcHandler().handle(e);
            return;
        } finally {
            refresh();
        }
    }

    @Override
    public Map<Property, String> getProperties() {

        // The map is chosen by the model on each call. Both maps are static and built lazily on
        // first use, then shared by every instance. The null check is not synchronized, so two
        // threads may each build a map, and the last one assigned wins.
        if (getMetaLightNE().getIProductSupport().isModelNgn()) {
            if (propertiesNgn == null) {
                associateNgn();
            }
            return propertiesNgn;
        } else {
            if (properties == null) {
                initProperties();
            }
            return properties;
        }

    }

    @Override
    public String toString() {

        if (getMetaLightNE().getIProductSupport().isModelNgn()) {
            // The NGN text leaves out the total byte counters, even though they are mapped and can
            // be set.
            return "ServiceStatistics for " + getAid() + ": " + " GRXBYTES ='" + grxBytes + "' GTXBYTES ='"
                    + gtxBytes + "' YRXBYTES ='" + yrxBytes + "' YTXBYTES ='" + ytxBytes + "' RRXBYTES='" + rrxBytes
                    + "' TOTALRXFRAMES='" + totalRxFrames + "' TOTALTXFRAMES='" + totalTxFrames + "'";
        } else {
            return "ServiceStatistics for " + getAid() + ": " + " RFRAMESDROP ='" + r_framesDropp + "' RBYTESDROP ='"
                    + r_bytesDropp + "' YGFRAMESDROP ='" + yg_framesDropp + "' YGBYTESDROP ='" + yg_bytesDropp
                    + "' YGFRAMESPASS='" + yg_framesPass + "' YGBYTESPASS='" + yg_bytesPass + "' FROMHSLRXBYTES='"
                    + fromhslrxbytes + "' FROMHSLRXFRAMES='" + fromhslrxframes + "'";
        }
    }

    /**
     * Returns service _id in MetaLightCommand format,
     * adding the SERV- prefix when it is missing
     *
     * @return the service id, or an empty string for an empty id
     */
    public String getServiceId() {
        // _id must not be null here, or equals throws NullPointerException. getRefreshCommand
        // allows a null _id, but this method does not.
        if (!_id.equals("")) {
            // The check looks for "SERV-" with the dash, while getRefreshCommand checks only
            // "SERV". For example, "12" becomes "SERV-12" and "SERV-12" is returned unchanged.
            if (_id.contains(SERV)) {
                return _id;
            }
            return SERV + _id;
        } else {
            return "";
        }
    }
}
