/*
 * Keeps one network element's system-level RADIUS client settings in nullable fields, and each
 * getter falls back to a fixed default while its field is null. A static map ties each
 * RadiusProperty to a field name. refresh sends an RTRV RADIUS CLIENT command and applies the
 * first response line through that map. The setters only record changes with addSetCall, and
 * doUpdateAgent later builds an ED RADIUS CLIENT command, runs applyTransaction and
 * completeTransaction on it, and executes it. The constructor registers the object with the
 * autonomous dispatcher, and destroy removes it.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IRadius;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.RadiusProperty;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * System level Version of the RADIUS Server credentials.
 */
public class Radius extends ConfigurableAgentEntity implements IRadius, AutonomousClient  {


    /**
     * DEFAULT_TIMEOUT is what getDefaultPollInterval returns, so getPollInterval yields it while
     * pollinterval is null.
     */
    public static final int MAX_TIMEOUT = 1000;
    public static final int MIN_TIMEOUT = 1;
    public static final int DEFAULT_TIMEOUT = 5;

    public static final int SERVER_PORT = 1645;

    public static final int SERVER_PORT_DEFAULT = 1812;  // default RADIUS port

    /**
     * DEFAULT_RETRANSMISSION is the fallback that getPollMax returns through getDefaultPollMax.
     */
    public static final int MAX_RETRANSMISSION = 10;
    public static final int MIN_RETRANSMISSION = 1;
    public static final int DEFAULT_RETRANSMISSION = 3;

    /**
     * DEFAULT_DEADTIME is the fallback that getDeadTime returns through getDefaultDeadTime.
     */
    public static final int MAX_DEADTIME = 1440;
    public static final int MIN_DEADTIME = 0;
    public static final int DEFAULT_DEADTIME = 20;

    /**
     * Each field name must match the string paired with it in init, because the property map
     * stores names rather than field references. Null means the value is neither retrieved nor
     * set, and the getters then substitute defaults. Both IP fields hold text and are parsed with
     * IPAddress.valueOf on every read.
     */
    private String server;  // IPAddress
    private Integer servport;
    private Integer pollinterval;
    private Integer polmax;
    private Integer deadtime;
    private String secret;
    private RadiusType method;
    private String backupip;
    private String backupsecret;
    private BoolYN backupenable;

    /**
     * This map is static, so all instances share it. Each constructor call re-puts the same ten
     * keys, which simply overwrites the existing entries with identical names.
     */
    private static final Map<Property, String> properties = new HashMap<Property, String>();

    /**
     * Instantiate an empty RADIUS Server agent for a specific MetaLightNE parent.
     * 
     * @param me  the parent MetaLightNE parent.
     */
    public Radius(MetaLightNE me) {
    	super(null, me);
        // init runs before registration, so the property map is filled before the dispatcher can
        // reach this object.
        init();
        // destroy undoes this registration with deleteClient; until then the dispatcher holds a
        // reference to this object.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

    void init() {
        try {
            associatePropertyToField(properties, RadiusProperty.SERVER, "server");
            associatePropertyToField(properties, RadiusProperty.SERVPORT, "servport");
            associatePropertyToField(properties, RadiusProperty.POLLINTERVAL, "pollinterval");
            associatePropertyToField(properties, RadiusProperty.POLLMAX, "polmax");
            associatePropertyToField(properties, RadiusProperty.DEADTIME, "deadtime");
            associatePropertyToField(properties, RadiusProperty.SECRET, "secret");
            associatePropertyToField(properties, RadiusProperty.METHOD, "method");
            associatePropertyToField(properties, RadiusProperty.BACKUPIP, "backupip");
            associatePropertyToField(properties, RadiusProperty.BACKUPSECRET, "backupsecret");
            associatePropertyToField(properties, RadiusProperty.BACKUPENABLE, "backupenable");
        } catch (NoSuchFieldException exc) {
            // associatePropertyToField declares the checked NoSuchFieldException, and here it is
            // rethrown unchecked so the constructor needs no throws clause.
            throw new InternalSoftwareException("One of the UserDb fields not found");
        }
    }

    /**
     * Only records the field name in the map; nothing here checks that the field exists.
     */
    void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
        map.put(prop, fieldName);
    }

    public Map<Property, String> getProperties() {
        return properties;
    }

    /**
     * Every message is accepted, but notifyNewAutonomous then discards it.
     */
    public boolean accept(TL1Autonomous msg) {
        return(true);
    }

    public void notifyNewAutonomous(TL1Autonomous msg) {
        // autonomous messages are not handled here
    }

    /**
     * A database-change message triggers a full re-read of the RADIUS settings through refresh.
     */
    void handleDBCHG(TL1Autonomous msg) {
        refresh();        
    }


    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RADIUS, CommandModifier.CLIENT);
        return (cmd);

    }

    /**
     * Obtain the update command to execute to update the agent attributes.
     * 
     * @return  the update command.
     */
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.RADIUS, CommandModifier.CLIENT);
        return (cmd);

    }

    @Override
    protected void doUpdateAgent() {
        MetaLightCommand cmd = getUpdateCommand();
        cmd.setAidWithoutChangeModifier(getAid());  // add the AID construct needed to update components 
        // The recorded set calls must be applied to cmd before createTL1Command builds the wire
        // command. The response of executeCommand is not examined.
        applyTransaction(cmd);
        completeTransaction(cmd);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }    

    public void refresh() {
        // executeCommand blocks, so a call made on the Swing event thread is re-posted to the TL1
        // worker and returns at once. The re-posted call runs off that thread and takes the normal
        // path.
        if(SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });            
            return;
        }
        try {
            MetaLightCommand command = getRefreshCommand();
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
            // Only the first response line is read. A response with no lines throws here and falls
            // into the catch below.
            resp.getLines()[0].applyProperties(this, getProperties()); // use generic method to apply the properties
            // The flag is set before manageEvents, so the event handling sees this entity as
            // changed after every successful read.
            entityChanged = true;
            manageEvents();
        } catch (Exception e) {
            // Any failure is only printed, and the fields keep their previous values.
            e.printStackTrace();
        }

    }        

    public void destroy() {
        // Each link is null-checked so that destroy still reaches super.destroy when the parent or
        // its interface is missing.
        if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    @Override
    public void setServer(IPAddress ipAddress) {
        // A null address is recorded as null. Any other address is stored in its string form to
        // match the String field.
        if(ipAddress == null)
            addSetCall("server", ipAddress);
        else
            addSetCall("server", ipAddress.toString());
    }

    @Override
    public void setServPort(Integer component) {
        addSetCall("servport", component);
    }

    @Override
    public void setPollInterval(Integer component) {
        addSetCall("pollinterval", component);
    }

    @Override
    public void setPollMax(Integer component) {
        addSetCall("polmax", component);
    }

    @Override
    public void setDeadTime(Integer component) {
        addSetCall("deadtime", component);
    }

    @Override
    public void setSecret(String component) {
        addSetCall("secret", component);
    }

    @Override
    public void setMethod(Object component) {
        // The value is recorded as given, with no conversion to RadiusType.
        addSetCall("method", component);
    }

    @Override
    public void setBackupEnable(BoolYN component) {
        addSetCall("backupenable", component);
    }

    @Override
    public void setBackupIP(IPAddress ipAddress) {
        if(ipAddress == null)
            addSetCall("backupip", ipAddress);
        else
            addSetCall("backupip", ipAddress.toString());
    }

    @Override
    public void setBackupSecret(String component) {
        addSetCall("backupsecret", component);
    }

    public IPAddress getServer() {
        if(server == null)
            return (getDefaultServer());
        return (IPAddress.valueOf(server));
    }

    public Integer getServPort() {
        if(servport == null)
            return (getDefaultServPort());
        return (servport);
    }

    public Integer getPollInterval() {
        if(pollinterval == null)
            return (getDefaultPollInterval());
        return(pollinterval);
    }

    public Integer getPollMax() {
        if(polmax == null)
            return (getDefaultPollMax());
        return (polmax);
    }

    public Integer getDeadTime() {
        if(deadtime == null)
            return (getDefaultDeadTime());
        return (deadtime);
    }

    public String getSecret() {
        if(secret == null)
            return (getDefaultSecret());
        return (secret);
    }

    public RadiusType getMethod() {
        if(method == null)
            return (getDefaultMethod());
        return (method);
    }

    public IPAddress getBackupIP() {
        if(backupip == null)
            return (getDefaultBackupIP());
        return (IPAddress.valueOf(backupip));
    }

    public String getBackupSecret() {
        if(backupsecret == null)
            return (getDefaultBackupSecret());
        return (backupsecret);
    }

    /**
     * Shared fallback for getServer; a new IPAddress is parsed on each call.
     */
    public IPAddress getDefaultServer() {
        return (IPAddress.valueOf("0.0.0.0"));
    }

    public Integer getDefaultServPort() {
        return (SERVER_PORT_DEFAULT);
    }

    public Integer getDefaultPollInterval() {
        return (DEFAULT_TIMEOUT);
    }

    public Integer getDefaultPollMax() {
        return (DEFAULT_RETRANSMISSION);
    }

    public Integer getDefaultDeadTime() {
        return (DEFAULT_DEADTIME);
    }

    public String getDefaultSecret() {
        return ("");
    }

    /**
     * LOCAL is the method getMethod reports until a value is retrieved or set.
     */
    public RadiusType getDefaultMethod() {
        return (RadiusType.LOCAL);
    }
    
    public IPAddress getDefaultBackupIP() {
        return (IPAddress.valueOf("0.0.0.0"));
    }    

    public String getDefaultBackupSecret() {
        return("");
    }




}
