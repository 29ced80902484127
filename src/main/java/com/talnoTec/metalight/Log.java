/*
 * Models one device log and keeps it in step with the network element over TL1. INIT, SET-ATTR-LOG
 * and RTRV-ATTR-LOG commands are built from the element's supported items, which pick the
 * equipment AID that goes with the log AID. The setters pass a field name, looked up in a static
 * property map built on first use, together with the new value to addSetCall. The constructor
 * registers the instance with the autonomous dispatcher, and destroy removes it again. Matching
 * COPY_LOG reports are handed to the element's log set, and refreshLogMlp pulls MLP log status off
 * the Swing event thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ILog;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.CopyLogOperation;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.mlenum.LogDuration;
import com.talnoTec.mlenum.LogLevel;
import com.talnoTec.mlenum.LogOrder;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Acts both as a configurable entity, whose update and refresh commands are defined below, and as
 * an autonomous client that filters COPY_LOG reports.
 */
public class Log extends ConfigurableAgentEntity implements ILog, AutonomousClient
{

    /**
     * Shared by every Log instance and built only once, by the first getProperties call on an
     * element with formatter property 3000 or 50 support.
     */
    private static Map<Property, String> properties3000 = null;

    // Device properies
    private LogLevel logLevel;
    private BoolYN enabled;
    /**
     * Holds the same AID that is passed to the superclass constructor.
     */
    private LogAid type;
    private Aid eqptAid;
    private LogOrder order;
    private String logAttrIPAddress;
    private String logAttrHostDir;
    private Protocol logAttrProtocol;
    private String logAttrUid;
    private String logAttrPid;
    private BoolYN logAttrOverWrite;
    private LogDuration logDuration;
    /**
     * This field and the next two are assigned only by refreshLogMlp, and hold the values from the
     * first line of the last RTRV-LOG-MLP response.
     */
    private ProgStatus status;
    private String timestamp;
    private String listOfAids;
    // data properties
    private CopyLogProgress progress;

    /**
     * Stores the property against a field name, and a second call for the same property replaces
     * the earlier name.
     */
    private static void associateProperty(Map<Property, String> prop_field, Property prop, String fieldName) throws NoSuchFieldException
    {
        prop_field.put(prop, fieldName);
    }

    /**
     * Creates the log and registers it with the autonomous dispatcher.
     */
    public Log(LogAid type, MetaLightNE ne)
    {
        super(type, ne);
        this.type = type;
        // The progress tracker gets the same AID and element as this log.
        progress = new CopyLogProgress(type, ne);

        // Registration has to happen here so the dispatcher calls accept for incoming reports, and
        // destroy must undo it.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    public boolean accept(TL1Autonomous message)
    {
        try
        {
            if (message.getReport() != AutonomousReport.COPY_LOG) return false;

            // With the user-profile capability, permission means the session may run
            // RTRV-COPY-LOG. Without it, permission falls back to the session's admin privilege.
            boolean isCommandPermmited = false;

            if (getMetaLightNE().isSupported(SupportItem.USER_PROFILE_CAP))
            {
                isCommandPermmited = getMetaLightNE().getSession().isCommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.LOG));
            }
            else
            {
                isCommandPermmited = getMetaLightNE().getSession().getSessionPrivilege().isAdminPermitted();
            }

            // The report must come from this element: its SID has to equal the element's TID, or
            // every branch below returns false.
            boolean sidAsTid = message.getSid().equals(getMetaLightNE().getTID());

            if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) || getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
            {
                // On SDU4xx products a report for the non-active SDU is accepted on log AID alone,
                // because its EQPT_AID would not match getEqpt, which is built from the active
                // SDU's slot.
                if(getMetaLightNE().getIProductSupport().isSDU4xx()){
                	if(getMetaLightNE().getNonActiveSDU()!=null &&  message.getLine().getProperty(LogProperty.EQPT_AID)!=null && message.getLine().getProperty(LogProperty.EQPT_AID).toString().equals(getMetaLightNE().getNonActiveSDU().getAid().toString())){
                		return sidAsTid && message.getLine().getProperty(LogProperty.LOG_AID).equalsIgnoreCase(getAid().toString()) && isCommandPermmited;
                	}else{
                 		return sidAsTid && message.getLine().getProperty(LogProperty.LOG_AID).equalsIgnoreCase(getAid().toString())
                         && message.getLine().getProperty(LogProperty.EQPT_AID).equalsIgnoreCase(getEqpt((LogAid) this.getAid()).toString()) && isCommandPermmited;
                	}
                }else{
                	return sidAsTid && message.getLine().getProperty(LogProperty.LOG_AID).equalsIgnoreCase(getAid().toString())
                			&& message.getLine().getProperty(LogProperty.EQPT_AID).equalsIgnoreCase(getEqpt((LogAid) this.getAid()).toString()) && isCommandPermmited;
                }
            }
            else
            {
                // Older formats carry no log or equipment AID properties, so only the prefix of
                // the ENTITY_VER AID is compared with this log's AID prefix.
                return sidAsTid && (((CAid) message.getLine().getPropertyValue(Property.ENTITY_VER)).getPrefix() == this.getAid().getPrefix()) && isCommandPermmited;
            }
        }
        catch (NullPointerException e)
        {
            // Any missing property, null NE part or null session along the way ends here, and the
            // report is treated as not for this log.
            return false;
        }
    }

    public void notifyNewAutonomous(TL1Autonomous message)
    {
        // Both AIDs are taken from the report's REPT_ properties rather than from this instance,
        // so the log set decides which progress to refresh.
        getMetaLightNE().getLogSet().refreshProgress((EQPTAid) message.getLine().getPropertyValue(LogProperty.REPT_EQPT_AID), (LogAid) message.getLine().getPropertyValue(
                LogProperty.REPT_LOG_AID));
    }

    @Override
    public void destroy()
    {
        // The progress tracker is released first and nulled, so a second destroy call skips it.
        if (progress != null)
        {
            progress.destroy();
            progress = null;
        }
        // Each link in the chain is null-checked, so destroy still reaches super.destroy while the
        // element or its interface is being torn down.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
        {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    /**
     * Sends the INIT command for this log to the device and then refreshes its attributes.
     */
    public void init()
    {
        MetaLightCommand cmd = null;
        if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) || getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
            cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LOG);

            // SDU logs take the equipment AID of the card the element supports, checked in a fixed
            // order: ML50 or ML58R, ML2300, ML60, ML70, ML500, SDU400 using the active SDU index,
            // and otherwise the plain SDU index. Other logs use the CPE whose index is the first
            // index of the log AID.
            if (LogAid.isSDULog((LogAid) getAid()))
            {
                if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
                }
                else if (getMetaLightNE().isSupported(SupportItem.ML2300_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML2300());
                }
                else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
                }
                else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
                }
                else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
                }
                else if (getMetaLightNE().isSupported(SupportItem.SDU400_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
                }
                else
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
                }

            }
            else
            {
                // For example, a non-SDU log AID whose first index is 2 is sent with EQPT_AID set
                // to CPE(2).
                cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(this.getAid().getIndexes()[0]));
            }
            cmd.setProperty(LogProperty.LOG_AID, this.getAid());

        }
        else
        {
            // Older formats address the log by its AID alone, with no equipment property.
            cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
        }
        try
        {
            // send the INIT command to the device.
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            // get parameters from the device.
            refresh();
        }
    }

    public void setLogLevel(LogLevel level)
    {
        // Like the other setters here, this queues a change through addSetCall under the field
        // name mapped to the property, and does not assign the local field.
        addSetCall(getProperties().get(LogProperty.LOGLEVEL), level);
    }

    public void setOrder(LogOrder order)
    {
        addSetCall(getProperties().get(LogProperty.ORDER), order);
    }

    /**
     * @return the logAttrHostDir
     */
    public String getLogAttrHostDir()
    {
        return logAttrHostDir;
    }

    /**
     * @return IP Address
     */
    public String getLogAttrIPAddress()
    {
        return logAttrIPAddress;
    }

    /**
     * @param logAttrIPAddress
     */
    public void setLogAttrIPAddress(String logAttrIPAddress)
    {
        addSetCall(getProperties().get(LogProperty.ATTR_LOG_IPADDR), logAttrIPAddress);
    }

    /**
     * @param logAttrHostDir
     *            the logAttrHostDir to set
     */
    public void setLogAttrHostDir(String logAttrHostDir)
    {
        addSetCall(getProperties().get(LogProperty.ATTR_LOG_HOSTDIR), logAttrHostDir);
    }

    /**
     * @return the logAttrProtocol
     */
    public Protocol getLogAttrProtocol()
    {
        return logAttrProtocol;
    }

    /**
     * @param logAttrProtocol
     *            the logAttrProtocol to set
     */
    public void setLogAttrProtocol(Protocol logAttrProtocol)
    {
        addSetCall(getProperties().get(LogProperty.ATTR_LOG_PROTOCOL), logAttrProtocol);
    }

    /**
     * @return the logAttrUid
     */
    public String getLogAttrUid()
    {
        return logAttrUid;
    }

    /**
     * @param logAttrUid
     *            the logAttrUid to set
     */
    public void setLogAttrUid(String logAttrUid)
    {
        addSetCall(getProperties().get(LogProperty.ATTR_LOG_UID), logAttrUid);
    }

    /**
     * @return the logAttrPid
     */
    public String getLogAttrPid()
    {
        return logAttrPid;
    }

    /**
     * @param logAttrPid
     *            the logAttrPid to set
     */
    public void setLogAttrPid(String logAttrPid)
    {
        addSetCall(getProperties().get(LogProperty.ATTR_LOG_PID), logAttrPid);
    }

    /**
     * @return the logAttrOverWrite
     */
    public BoolYN getLogAttrOverWrite()
    {
        return logAttrOverWrite;
    }

    /**
     * @param logAttrOverWrite
     *            the logAttrOverWrite to set
     */
    public void setLogAttrOverWrite(BoolYN logAttrOverWrite)
    {
        addSetCall(getProperties().get(LogProperty.ATTR_LOG_OVERWRITE), logAttrOverWrite);
    }

    public void setEnabled(boolean enabled)
    {
        // The boolean is turned into BoolYN.YES or BoolYN.NO before it is queued.
        addSetCall(getProperties().get(LogProperty.ENABLE), enabled ? BoolYN.YES : BoolYN.NO);
    }

    public LogOrder getOrder()
    {
        return order;
    }

    public LogLevel getLogLevel()
    {
        return logLevel;
    }

    public Aid getEQPT()
    {
        return eqptAid;
    }

    public void setEQPT(Aid eQPT)
    {
        // Unlike the other setters, this assigns the local field directly and queues nothing for
        // the device.
        eqptAid = eQPT;
    }

    public Boolean getEnabled()
    {
        // An unset flag reads as false, so this getter never returns null.
        return enabled == null ? false : enabled.toBoolean();
    }

    public CopyLogProgress getCopyProgress()
    {
        return progress;
    }

    @Override
    protected MetaLightCommand getUpdateCommand()
    {
        MetaLightCommand cmd = null;

        if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) || getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
            cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.LOG);

            // The SDU-or-CPE choice and the card order match init. An AID with the MLP_SDU prefix
            // is the exception: its command gets only LOG_AID and returns early, with no EQPT_AID.
            if (LogAid.isSDULog((LogAid) getAid()))
            {
                if (getAid().getPrefix().equals(LogAid.MLP_SDU().getPrefix()))
                {
                    cmd.setProperty(LogProperty.LOG_AID, getAid());
                    return cmd;
                }
                else
                {
                    if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
                    {
                        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
                    }
                    else if (getMetaLightNE().isSupported(SupportItem.ML2300_CARD))
                    {
                        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML2300());
                    }
                    else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD))
                    {
                        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
                    }
                    else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD))
                    {
                        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
                    }
                    
                    else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD))
                    {
                        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
                    }
                    else if (getMetaLightNE().isSupported(SupportItem.SDU400_CARD))
                    {
                        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
                    }
                    else
                    {
                        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
                    }

                }
            }
            else
            {
                cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(this.getAid().getIndexes()[0]));
            }

            // LOG_AID is added after EQPT_AID for both SDU and CPE logs.
            cmd.setProperty(LogProperty.LOG_AID, this.getAid());

        }
        else
        {
            cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, this.getAid());
        }

        return cmd;
    }

    @Override
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd = null;

        // Builds the same property set as init, with RTRV-ATTR-LOG as the verb and modifiers, and
        // has no MLP_SDU special case.
        if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) || getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG);

            if (LogAid.isSDULog((LogAid) getAid()))
            {
                if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
                }
                else if (getMetaLightNE().isSupported(SupportItem.ML2300_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML2300());
                }
                else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
                }
                else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
                }
                else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
                }
                else if (getMetaLightNE().isSupported(SupportItem.SDU400_CARD))
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
                }
                else
                {
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
                }
            }
            else
            {
                cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(this.getAid().getIndexes()[0]));
            }

            cmd.setProperty(LogProperty.LOG_AID, this.getAid());

        }
        else
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, this.getAid());
        }

        return cmd;
    }

    @Override
    public String toString()
    {
        // getEnabled is never null, so the empty branch is not taken. An unset log with level
        // unset prints "Log <aid>: level='---'NOT  enabled", and an enabled one ends with "'
        // enabled".
        return "Log " + getAid() + ": level=\'" + (logLevel == null ? "---" : logLevel.toString()) + "\'" + (getEnabled() == null ? "" : (getEnabled() ? " " : "NOT ") + " enabled");
    }

    /**
     * Computes the expected equipment AID with the same card order as the command builders. For
     * SDU400 it uses the active SDU's slot index rather than getActiveSDUIndex, and accept
     * compares incoming reports against this value.
     */
    public EQPTAid getEqpt(LogAid aid)
    {
        if (LogAid.isSDULog(aid))
        {
            if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
            {
                return EQPTAid.ML50();
            }
            else if (getMetaLightNE().isSupported(SupportItem.ML2300_CARD))
            {
                return EQPTAid.ML2300();
            }
            else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD))
            {
                return EQPTAid.ML60();
            }
            else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD))
            {
                return EQPTAid.ML70();
            }
            else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD))
            {
                return EQPTAid.ML500();
            }
            else if (getMetaLightNE().isSupported(SupportItem.SDU400_CARD))
            {
                return EQPTAid.SDU(getMetaLightNE().getActiveSDU().getSlotIndex());
            }
            else
            {
                return EQPTAid.SDU(getMetaLightNE().getSDUIndex());
            }
        }
        else
        {
            return EQPTAid.CPE(aid.getIndexes()[0]);
        }
    }

    public void refreshLogMlp()
    {
        // A call made on the Swing event thread re-posts itself to the TL1 worker and returns at
        // once, so the blocking TL1 exchange never runs on the UI thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            // launch the task in TL1Worker thread if presently fired in EDT
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    refreshLogMlp();
                }
            });
        }
        else
        {
            try
            {
                // build the refresh command
                MetaLightCommand command = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LOG, CommandModifier.MLP);
                TL1Response resp = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
                int l = resp.getLines().length;

                while (l-- > 0)
                {
                    status = (ProgStatus) resp.getLines()[l].getPropertyValue(LogProperty.LOG_STATUS);

                    timestamp = (String) resp.getLines()[l].getPropertyValue(LogProperty.LOG_TIMESTAMP);

                    listOfAids = (String) resp.getLines()[l].getPropertyValue(LogProperty.LOG_LISTOFAIDS);

                }
            }
            catch (TL1ErrorException e)
            {
                // On a TL1 error the entity is marked changed and events are fired before the
                // exception is rethrown. Other exceptions skip this step.
                entityChanged = true;
                manageEvents();
                throw e;
            }
        }
    }

    public boolean isLogInProgress()
    {
        // Calling equals on the constant makes a null status read as not in progress.
        return ProgStatus.INPROGRESS.equals(status);
    }

    public ProgStatus getStatus()
    {
        return status;
    }

    public LogDuration getLogDuration()
    {
        return logDuration;
    }

    public void setLogDuration(LogDuration logDuration)
    {
        // The duration is queued under the ATTR_MLPLOGDUR property.
        addSetCall(getProperties().get(LogProperty.ATTR_MLPLOGDUR), logDuration);
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getListOfAids()
    {
        return listOfAids;
    }

    /**
     * A plain holder for the parameters of a copy-log operation, with public mutable fields, and
     * the constructor does no checks on them.
     */
    public static final class CopyLogParams
    {
        public CopyLogOperation operation;
        public IPAddress ipaddr;
        public String hostdir;
        public Protocol protocol;
        public String uid;
        public String pid;

        public CopyLogParams(CopyLogOperation oper, IPAddress ip, String dir, Protocol proto, String uid, String pid)
        {
            operation = oper;
            ipaddr = ip;
            hostdir = dir;
            protocol = proto;
            this.uid = uid;
            this.pid = pid;
        }
    }

    public Map<Property, String> getProperties()
    {
        // Support is checked through getProductSupport here, while the command builders ask the
        // element's isSupported.
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000) || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
            if (properties3000 == null)
            {
                associateProperties3000();
            }
            return properties3000;

        }
        else
        {
            // Elements without formatter property 3000 or 50 support get no map. The setters above
            // look their field names up in this map.
            return null;
        }

    }

    private void associateProperties3000()
    {
        try
        {
            // The map is created before it is filled, so properties3000 stops being null as soon
            // as this line runs.
            properties3000 = new HashMap<Property, String>();
            // Eleven properties are mapped, each to one of this class's declared field names. The
            // type, status, timestamp, listOfAids and progress fields are not mapped.
            associateProperty(properties3000, LogProperty.LOGLEVEL, "logLevel");
            associateProperty(properties3000, LogProperty.ENABLE, "enabled");
            associateProperty(properties3000, LogProperty.EQPT_AID, "eqptAid");
            associateProperty(properties3000, LogProperty.ORDER, "order");
            associateProperty(properties3000, LogProperty.ATTR_LOG_IPADDR, "logAttrIPAddress");
            associateProperty(properties3000, LogProperty.ATTR_LOG_HOSTDIR, "logAttrHostDir");
            associateProperty(properties3000, LogProperty.ATTR_LOG_PROTOCOL, "logAttrProtocol");
            associateProperty(properties3000, LogProperty.ATTR_LOG_UID, "logAttrUid");
            associateProperty(properties3000, LogProperty.ATTR_LOG_PID, "logAttrPid");
            associateProperty(properties3000, LogProperty.ATTR_LOG_OVERWRITE, "logAttrOverWrite");
            associateProperty(properties3000, LogProperty.ATTR_MLPLOGDUR, "logDuration");
        }
        catch (NoSuchFieldException exc)
        {
            // A NoSuchFieldException from associateProperty becomes an InternalSoftwareException,
            // so callers of getProperties see an unchecked exception.
            throw new InternalSoftwareException("One of the Log fields not found");
        }
    }

}
