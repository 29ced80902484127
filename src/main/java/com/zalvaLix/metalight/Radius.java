/*
 * Mirrors the RADIUS client configuration of a MetaLight NE. refresh sends a retrieve command and
 * copies the first response line into the private fields through a shared reflective property map,
 * while setters queue changes with addSetCall and doUpdateAgent sends them as an edit command.
 * Getters fall back to fixed defaults while a field is null, and the object registers with the
 * autonomous dispatcher on construction and deregisters in destroy.
 */
package com.zalvaLix.metalight;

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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.RadiusProperty;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class Radius extends ConfigurableAgentEntity implements IRadius, AutonomousClient {

    
    /**
     * Range and default for the poll interval: 1 to 1000, default 5, returned by
     * getDefaultPollInterval.
     */
    public static final int MAX_TIMEOUT = 1000;
    public static final int MIN_TIMEOUT = 1;
    public static final int DEFAULT_TIMEOUT = 5;
    /**
     * 1812 is the standard RADIUS authentication port and is what getDefaultServPort returns; 1645
     * is the older port number for the same service.
     */
    public static final int SERVER_PORT = 1645;
    public static final int SERVER_PORT_DEFAULT = 1812;

    /**
     * Range and default for poll retransmissions: 1 to 10, default 3, returned by
     * getDefaultPollMax.
     */
    public static final int MAX_RETRANSMISSION = 10;
    public static final int MIN_RETRANSMISSION = 1;
    public static final int DEFAULT_RETRANSMISSION = 3;


    /**
     * Range and default for the dead time: 0 to 1440, default 20, returned by getDefaultDeadTime.
     */
    public static final int MAX_DEADTIME = 1440;
    public static final int MIN_DEADTIME = 0;
    public static final int DEFAULT_DEADTIME = 20;

    /**
     * Address fields hold strings as parsed from TL1; the getters convert them with
     * IPAddress.valueOf.
     */
    private String server;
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
     * Static, so all Radius instances share one map; each constructor re-puts the same keys with
     * Field objects of Radius, which work on any instance.
     */
    private static final Map properties = new HashMap();

    public Radius(MetaLightNE ne) {
        super(null, ne);
        init();
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Maps nine formatter properties to fields; backupenable has no entry, so refresh leaves it
     * unchanged.
     */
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

        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the UserDb fields not found");
        }
    }

    /**
     * getDeclaredField finds only fields declared in Radius, and setAccessible lets the formatter
     * write the private fields; init turns NoSuchFieldException into InternalSoftwareException.
     */
    void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        AccessibleObject aobject = Radius.class.getDeclaredField(fieldName);
        aobject.setAccessible(true);
        map.put(prop, aobject);
    }

    /**
     * This method will return the properties to parse, in this case, the RADIUS client properties.
     */
    public Map getProperties() {
        return properties;
    }

    /* (non-Javadoc)
     * @see com.dalmetro.tl1.AutonomousClient#accept(com.dalmetro.formatter.TL1Autonomous)
     */
    public boolean accept(TL1Autonomous msg) {
        // All autonomous messages are accepted
        return true;
    }

    /* (non-Javadoc)
     * @see com.dalmetro.tl1.AutonomousClient#notifyNewAutonomous(com.dalmetro.formatter.TL1Autonomous)
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
    }

    /**
     * A database-change notice reloads the whole client configuration rather than applying the
     * message contents.
     */
    void handleDBCHG(TL1Autonomous msg) {
        refresh();
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.metalight.ConfigurableAgentEntity#getRefreshCommand()
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RADIUS, CommandModifier.CLIENT);
        return cmd;
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.metalight.ConfigurableAgentEntity#getUpdateCommand()
     */
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.RADIUS, CommandModifier.CLIENT);
        return cmd;
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.metalight.ConfigurableAgentEntity#doUpdateAgent()
     */
    protected void doUpdateAgent() {
        // The edit command is passed through applyTransaction and completeTransaction before it is
        // sent, so execution must come last.
        MetaLightCommand cmd = getUpdateCommand();
        cmd.setAidWithoutChangeModifier(getAid());
        applyTransaction(cmd);
        completeTransaction(cmd);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    public void refresh() {
        // On the Swing event thread the call is queued on the NE's TL1 worker, whose thread then
        // re-enters refresh and takes the else branch, keeping the synchronous command off the GUI
        // thread.
        if (SwingUtilities.isEventDispatchThread()) // running on GUI thread
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater( // queue into the TL1 worker
                    new Runnable() {
                public void run() {
                    refresh();
                }
            });
        else { // running on TL1 thread
            try {
                MetaLightCommand command = getRefreshCommand();
                TL1Response resp =
                        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
                // Only the first response line is parsed; an empty response throws here and, like
                // any other failure, is printed and swallowed without firing events.
                resp.getLines()[0].applyProperties(this, getProperties());
                // entityChanged is forced true whether or not any value differed.
                entityChanged = true;
                manageEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void destroy() {
        // Each link to the dispatcher is null-checked so destroy still works on a partly torn-down
        // NE.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
            getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }


        /**
         * Addresses are queued in string form to match the String field; null is passed through
         * unchanged.
         */
        public void setServer(IPAddress component) {
        if (component == null)
            addSetCall(getField("server"), component);
        else 
        addSetCall(getField("server"), component.toString());
            
    }

    public void setServPort(Integer component) {
        addSetCall(getField("servport"), component);
    }

    public void setPollInterval(Integer component) {
        addSetCall(getField("pollinterval"), component);
    }

    public void setPollMax(Integer component) {
        addSetCall(getField("polmax"), component);
    }

    public void setDeadTime(Integer component) {
        addSetCall(getField("deadtime"), component);
    }

    public void setSecret(String component) {
        addSetCall(getField("secret"), component);
    }

    /**
     * Takes Object rather than RadiusType, and the value is queued as given.
     */
    public void setMethod(Object component) {
        addSetCall(getField("method"), component);
    }

        public void setBackupEnable(BoolYN component) {
           addSetCall(getField("backupenable"), component);
        }

        public void setBackupIP(IPAddress component) {
            if (component == null)
                addSetCall(getField("backupip"), component);
            else
                addSetCall(getField("backupip"), component.toString());
        }

        public void setBackupSecret(String component) {
           addSetCall(getField("backupsecret"), component);
        }


    /**
     * A null field, as on a new instance, makes each getter return its default: port 1812, poll
     * interval 5, poll max 3, dead time 20, method LOCAL.
     */
    public IPAddress getServer() {
        if (server == null)
            return getDefaultServer();
        else
            return IPAddress.valueOf(server);
    }

    public Integer getServPort() {
        if (servport == null)
            return getDefaultServPort();
        else
            return servport;
    }

    public Integer getPollInterval() {
        if (pollinterval == null)
            return getDefaultPollInterval(); 
        else
            return pollinterval;
    }

    public Integer getPollMax() {
        if (polmax == null)
            return getDefaultPollMax();
        else
            return polmax;
    }

    public Integer getDeadTime() {
        if (deadtime == null)
            return getDefaultDeadTime();
        else
            return deadtime;
    }

    public String getSecret() {
        if (secret == null)
            return getDefaultSecret(); 
        else
            return secret;
    }

    public RadiusType getMethod() {
        if (method == null)
            return getDefaultMethod();
        else
            return method;
    }

        /**
         * The backup address and secret follow the same null-to-default rule as the primary ones.
         */
        public IPAddress getBackupIP() {
            if (backupip == null)
                return getDefaultBackupIP();
            else
                return IPAddress.valueOf(backupip);
        }

        public String getBackupSecret() {
            if (backupsecret == null)
                return getDefaultBackupSecret();
            else
                return backupsecret;
        }

        public IPAddress getDefaultServer() {
            return IPAddress.valueOf("0.0.0.0");
        }

        public Integer getDefaultServPort() {
            return SERVER_PORT_DEFAULT;
        }

        public Integer getDefaultPollInterval() {
            return DEFAULT_TIMEOUT;
        }

        public Integer getDefaultPollMax() {
            return DEFAULT_RETRANSMISSION;
        }

        public Integer getDefaultDeadTime() {
            return DEFAULT_DEADTIME;
        }

        public String getDefaultSecret() {
            return "";
        }

        public RadiusType getDefaultMethod() {
            return RadiusType.LOCAL;
        }

        public IPAddress getDefaultBackupIP() {
            return IPAddress.valueOf("0.0.0.0");
        }

        public String getDefaultBackupSecret() {
            return "";
        }

}
