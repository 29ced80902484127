/*
 * Tracks the setup backup state of one network element over TL1 and sends the commands that copy,
 * delete, apply and configure setups. Each command method hands itself to the element's TL1 worker
 * when called on the Swing event thread. The method then builds a MetaLightCommand, sets its
 * properties and executes it through the element's interface. The constructor registers the object
 * with the autonomous dispatcher, and accept decides which reports reach notifyNewAutonomous. An
 * ASETUP report triggers rtrvASetup, and every other accepted report triggers refresh, which
 * rebuilds the running and pending revisions from an RTRV-SETUP response on the event thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISetupBackup;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.SetupBackupProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.mlenum.ASCIISetupError;
import com.talnoTec.mlenum.ASCIISetupForm;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.mlenum.CalibLevel;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.RevType;
import com.talnoTec.mlenum.SetupCopyOperation;
import com.talnoTec.mlenum.Site;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Stays subscribed to autonomous reports from construction until destroy removes it from the
 * dispatcher.
 */
public class SetupBackup extends ConfigurableAgentEntity
                         implements AutonomousClient, ISetupBackup
{
    /**
     * Timeout passed to executeCommand for the COPY and SET-ASETUP commands, 35000 ms.
     */
    private final static int[] TIMEOUT_35SECONDS = new int[]{ 35000 };
    
    /**
     * Holds one setup revision as reported by one RTRV-SETUP response line. refresh fills it
     * through CLine.applyProperties, using the property-to-field-name map below, and reads it back
     * through the private getters.
     */
    private static class Revision implements EntityWithProperties
    {
        /**
         * Static, so all three Revision instances share one map from SetupBackupProperty to the
         * name of the field that receives its value.
         */
        static Map<Property, String> properties = new HashMap<Property, String>();
        static {
            try {
                properties.put(SetupBackupProperty.TID, "tid");
                properties.put(SetupBackupProperty.NODECONFIG, "nodeConfig");
                properties.put(SetupBackupProperty.IPADDR, "ipAddr");
                properties.put(SetupBackupProperty.CRAFT, "craft");
                properties.put(SetupBackupProperty.CRAFTRATE, "craftRate");
                properties.put(SetupBackupProperty.CTC, "ctcMode");
                properties.put(SetupBackupProperty.HSLCALIB, "hslMode");
                properties.put(SetupBackupProperty.VLANMODE, "vlanMode");
                properties.put(SetupBackupProperty.SDUCTYPE, "sduCType");
                properties.put(SetupBackupProperty.ML50CTYPE, "ml50CType");
                properties.put(SetupBackupProperty.MLUCTYPE, "mluCType");
                properties.put(SetupBackupProperty.LCTIME, "lcTime");
                properties.put(SetupBackupProperty.LCDATE, "lcDate");
                properties.put(SetupBackupProperty.SWREV, "swRev");
                properties.put(SetupBackupProperty.CHSCTYPE, "chsCType");
                properties.put(SetupBackupProperty.CHSCTYPE_STR, "chsCTypeStr");
                properties.put(SetupBackupProperty.PRESET, "preset");
                properties.put(SetupBackupProperty.HSL, "site");
                properties.put(SetupBackupProperty.RLS_ASCIIMODIFIED, "asciiModified");
                properties.put(SetupBackupProperty.RLS_SETUPFORM, "setupForm");             
            }
            catch (Exception exc) {
                // Any exception while filling the map is rethrown as InternalSoftwareException
                // during class initialization, so a bad entry fails the first use of Revision.
                throw new InternalSoftwareException(
                        "one of the CopyRevProgress.Revision fields not found");
            }
        }

        public Map<Property, String> getProperties()
        {
            return properties;
        }

        /**
         * Called by refresh before applying a new response, so a revision that is missing from the
         * latest response reads as all null instead of keeping earlier values.
         */
        private void clearProperties()
        {
            tid = null;
            nodeConfig = null;
            ipAddr = null;
            craft = null;
            craftRate = null;
            ctcMode = null;
            hslMode = null;
            vlanMode = null;
            sduCType = null;
            mluCType = null;
            lcTime = null;
            lcDate = null;
            swRev = null;
            ml50CType = null;
            chsCType = null;
            preset = null;
            site = null;
            chsCTypeStr = null;
            setupForm = null;
            asciiModified = null;
        }
        
        private String tid;
        private NodeConfig nodeConfig; 
        private String ipAddr;
        private BoolYN craft;
        private CraftRate craftRate;
        private BoolYN ctcMode;
        private CalibLevel hslMode;
        private VlanMode vlanMode;
        private CardType sduCType;
        private CardType mluCType;
        private CardType ml50CType;
        private CardType chsCType;
        private String chsCTypeStr;
        private String lcTime;
        private String lcDate;
        private String swRev;
        private BoolYN preset;
        private Site site;
        private ASCIISetupForm setupForm;
        private BoolYN asciiModified;
       
        private String getTid(){return tid;};
        private NodeConfig getNodeConfig() {return nodeConfig;}
        /**
         * Returns null when no address was reported; otherwise the stored text is parsed with
         * IPAddress.valueOfIPv6 on every call.
         */
        private IPAddress getIpAddr() 
        {
            IPAddress ipaddress = null;
            if(ipAddr != null)
            {
                 ipaddress = IPAddress.valueOfIPv6(ipAddr);
            }
            
            return ipaddress;
        }       
        private BoolYN getCraft() {return craft;}
        private CraftRate getCraftRate() {return craftRate;}
        private BoolYN getCtcMode() {return ctcMode;}
        private CalibLevel getHslMode() {return hslMode;}
        private VlanMode getVlanMode() {return vlanMode;}
        /**
         * Reports sduCType when it is set and falls back to ml50CType otherwise, so callers get
         * one SDU card type from either field; null when both are null.
         */
        private CardType getSduType() 
        {
            CardType type = null;
            if(sduCType!=null)
            {
                type = sduCType;
            }
            else if (ml50CType!=null)
            {
                type = ml50CType;
            }
            return type;
        }  
        private CardType getMluType() {return mluCType;}
        private CardType getChsType() {return chsCType;}
        private String getChsTypeStr() {return chsCTypeStr;}
        private BoolYN getPreset() {return preset;}
        private Site getSite() {return site;}
        private String getSwVer() {return swRev;}
        private ASCIISetupForm getSetupForm() {return setupForm;}
        private BoolYN getAsciiModified() {return asciiModified;}

        /**
         * Combines the date and time fields into one string for the shared formatter. A null or
         * empty date, or "00-00", means no copy was recorded and yields null, as does a parse
         * failure.
         */
        private Date getLastCopyDate()
        {
            Date date = null;
            try {
                // For example, lcDate "03-15" and lcTime "10-20-30" give "03-15,10-20-30", which
                // matches the "MM-dd,HH-mm-ss" pattern.
                if (lcDate != null && lcDate.length() != 0 &&
                        !lcDate.equals("00-00")) {
                    date = formatter.parse(lcDate + "," + lcTime);
                }
            }
            catch(java.text.ParseException exc) {}
            return date;            
        }
    }
    
    /**
     * Built lazily by getProperties and shared by every SetupBackup instance, since the map holds
     * only field names.
     */
    private static Map<Property, String> prop;
    /**
     * Shared by Revision.getLastCopyDate and the outer getLastCopyDate; the date part and the time
     * part are joined by a comma to match the pattern.
     */
    private static DateFormat formatter = new SimpleDateFormatWithYear(
            "MM-dd,HH-mm-ss");
    /**
     * These fields are named in prop, so they take their values from the COPY-SETUP response lines
     * that the inherited machinery applies to this object.
     */
    private ASCIISetupForm setupForm;
    private SetupCopyOperation operation;
    private String hostIpAddr;
    private String file; 
    private String copyOperDate;
    private String copyOperTime;
    private ProgStatus status;
    private String progress;
    private String failureDesc;
    /**
     * stopOnError, factory, asciiStatus and asciiLastAtt are not in prop; only rtrvASetup assigns
     * them, from the RTRV-ASETUP response.
     */
    private ASCIISetupError stopOnError;
    private BoolYN factory;
    private ProgStatus asciiStatus;
    private String asciiLastAtt;
    
    /**
     * Fills the static prop map with nine property-to-field pairs. The checked
     * NoSuchFieldException declared by associatePropertyToField is turned into
     * InternalSoftwareException.
     */
    private void initProperties()
    {
        try {
            prop = new HashMap<Property, String>();
            associatePropertyToField(prop, SetupBackupProperty.SETUPFORM, 
                    "setupForm");
            associatePropertyToField(prop, SetupBackupProperty.OPERATION, 
                    "operation");
            associatePropertyToField(prop, SetupBackupProperty.HOST_IPADDR, 
                    "hostIpAddr");
            associatePropertyToField(prop, SetupBackupProperty.HOSTPATH, 
                    "file");
            associatePropertyToField(prop, SetupBackupProperty.COPYDATE, 
                    "copyOperDate");
            associatePropertyToField(prop, SetupBackupProperty.COPYTIME, 
                    "copyOperTime");
            associatePropertyToField(prop, SetupBackupProperty.COPYSTAT, 
                    "status");
            associatePropertyToField(prop, SetupBackupProperty.PROGRESS, 
                    "progress");
            associatePropertyToField(prop, SetupBackupProperty.FAILURE_DESC, 
                    "failureDesc");
        }
        catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException(
                    "One of the CopySetup fields not found");
        }
    }

    /**
     * Only stores the pair in the map; its throws clause is what forces callers to handle
     * NoSuchFieldException.
     */
    static void associatePropertyToField(Map<Property, String> map, 
            Property prop, String fieldName) throws NoSuchFieldException
    {
        map.put(prop, fieldName);
    }

    /**
     * Filters autonomous reports for this client; nothing passes if the product does not support
     * SETUP_BACKUP.
     */
    public boolean accept(TL1Autonomous message) 
    {
        if(!getMetaLightNE().getIProductSupport().isSupported(SupportItem.SETUP_BACKUP))
        {
            return false;
        }
        // Database change reports are accepted without checking the source ID when the changed
        // command involves the COMM modifier or is exactly SET-SID; any other DBCHG falls through
        // to the final test and is rejected, because DBCHG is not among the reports listed there.
        if (message.getReport() == AutonomousReport.DBCHG) {
            String cmd = ((String)message.getLine().getPropertyValue(
                    LogProperty.DBCHG_COMMAND)).toUpperCase();
            // The modifier must appear after the first character, so a command that starts with it
            // does not match here.
            if(cmd.indexOf((CommandModifier.COMM).toString()) > 0)
            {
                return true;
            }
            else if(cmd.equalsIgnoreCase(CommandVerb.SET + "-"+ 
                                         CommandModifier.SID))
            {
                return true;
            }
        }
        // Remaining reports must come from this element's own TID and be one of four setup-related
        // report types.
        return (message.getSid().equals(getMetaLightNE().getTID()) &&
                 (message.getReport() == AutonomousReport.COPY_SETUP ||
                  message.getReport() == AutonomousReport.ASETUP    ||
                  message.getReport() == AutonomousReport.COM       || 
                  message.getReport() == AutonomousReport.EVT_FXFR)
               );

    }
    
    /**
     * running holds the active revision and pending holds the revision waiting to take effect;
     * pending2 holds a second pending revision that only a third response line can supply.
     */
    private Revision pending = new Revision();
    private Revision pending2 = new Revision();
    private Revision running = new Revision();
    /**
     * Set by refresh for each revision type found in the latest response and cleared before each
     * parse.
     */
    private boolean isPendingExists = false;
    private boolean isPending2Exists = false;
    private boolean isRunningExists = false;
    private String fileSDU1;
    private String fileSDU2;
    /**
     * Chooses between the dual and single retrieval command in getRefreshCommand; it is changed
     * only through setDualSetup.
     */
    private boolean isDualSetup = false;
    private boolean isSingleSetup = false;
    
    /**
     * Passes a null first argument to the superclass and subscribes to the element's autonomous
     * dispatcher, so reports start arriving through accept and notifyNewAutonomous right away.
     */
    public SetupBackup(MetaLightNE ne) 
    {
        super(null, ne);
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * An ASETUP report needs only the ASCII setup state re-read; any other accepted report causes
     * a full refresh of the revisions. Both calls move themselves off the event thread.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) 
    {
        if(msg.getReport() == AutonomousReport.ASETUP)
        {
            rtrvASetup();
            return;
        }
        refresh();
    }
    
    public ASCIISetupForm getSetupForm(){return setupForm;}
    public BoolYN getFactory(){return factory;}
    public ASCIISetupError getStopOnError(){return stopOnError;}
    public SetupCopyOperation getOperation(){return operation;}
    /**
     * Null or empty text gives null; otherwise the text is parsed with IPAddress.valueOf, and any
     * exception from parsing is swallowed and also gives null.
     */
    public IPAddress getHostIpAddr()
    {
        try {
            return hostIpAddr == null || hostIpAddr.equals("") ? null :
                IPAddress.valueOf(hostIpAddr, false, true);
        }
        catch (Exception exc) {}
        return null;
    }
    public String getFileName(){return file;}
    public String getProgress(){return progress;}
    public ProgStatus getStatus(){return status;}
    public ProgStatus getAsciiStatus(){return asciiStatus;}
    
    /**
     * Parses asciiLastAtt into a Date with a local formatter that shadows the shared one; null
     * input and unparseable text both give null.
     */
    public Date getAsciiLastAtt()
    {
        final DateFormat formatter = new SimpleDateFormat("MM-dd-HH-mm-ss");
        Date date;
        try {
            if ( asciiLastAtt != null ) {
                // The first five characters are skipped, and the remainder must match
                // "MM-dd-HH-mm-ss".
                date = formatter.parse(asciiLastAtt.substring(5));
            }
            else {
                date = null;
            }
        }
        catch(java.text.ParseException exc) {
            date = null;
        }
        return date;
    }
    
    /**
     * Same rules as Revision.getLastCopyDate, applied to the date and time of the latest copy
     * operation; "00-00" or an empty date means no copy and gives null.
     */
    public Date getLastCopyDate()
    {
        Date date = null;
        try {
            if (copyOperDate != null && copyOperDate.length() != 0 &&
                    !copyOperDate.equals("00-00")) {
                date = formatter.parse(copyOperDate + "," + copyOperTime);
            }
        }
        catch(java.text.ParseException exc) {}
        return date;
    }

    public String getFailureDesc()
    {
        return failureDesc;
    }

    /**
     * These getters read the running revision. Each returns null when the latest refresh found no
     * running line, because refresh clears the revision first; check isRunningExists to tell
     * absence from an empty value.
     */
    public String getRunningTid() {return running.getTid();};
    public NodeConfig getRunningNodeConfig() {return running.getNodeConfig();}
    public IPAddress getRunningIpAddr() {return running.getIpAddr();}
    public BoolYN getRunningCraft() {return running.getCraft();}
    public CraftRate getRunningCraftRate() {return running.getCraftRate();}
    public BoolYN getRunningCtcMode() {return running.getCtcMode();}
    public CalibLevel getRunningHslMode() {return running.getHslMode();}
    public VlanMode getRunningVlanMode() {return running.getVlanMode();}
    public CardType getRunningSduType() {return running.getSduType();}
    public CardType getRunningMluType() {return running.getMluType();}
    public CardType getRunningChsType() {return running.getChsType();}
    public String getRunningChsTypeStr() {return running.getChsTypeStr();}
    public Date getRunningLastCopyDate() {return running.getLastCopyDate();}
    public String getRunningSwVer() {return running.getSwVer();}
    public BoolYN getRunningPreset() {return running.getPreset();}
    public Site getRunningSite() {return running.getSite();}

    /**
     * Getters for the first pending revision, with the same null behaviour as the running getters;
     * isPendingExists tells whether it was reported.
     */
    public String getPendingTid() {return pending.getTid();};
    public NodeConfig getPendingNodeConfig() {return pending.getNodeConfig();}
    public IPAddress getPendingIpAddr() {return pending.getIpAddr();}
    public BoolYN getPendingCraft() {return pending.getCraft();}
    public CraftRate getPendingCraftRate() {return pending.getCraftRate();}
    public BoolYN getPendingCtcMode() {return pending.getCtcMode();}
    public CalibLevel getPendingHslMode() {return pending.getHslMode();}
    public VlanMode getPendingVlanMode() {return pending.getVlanMode();}
    public CardType getPendingSduType() {return pending.getSduType();}
    public CardType getPendingMluType() {return pending.getMluType();}
    public CardType getPendingChsType() {return pending.getChsType();}
    public String getPendingChsTypeStr() {return pending.getChsTypeStr();}
    public Date getPendingLastCopyDate() {return pending.getLastCopyDate();}
    public String getPendingSwVer() {return pending.getSwVer();}
    public BoolYN getPendingPreset() {return pending.getPreset();}
    public Site getPendingSite() {return pending.getSite();}
    public ASCIISetupForm getPendingSetupForm(){return pending.getSetupForm();}
    public BoolYN getPendingAsciiModified(){return pending.getAsciiModified();}
    
    /**
     * Getters for the second pending revision, which refresh fills only from a PENDING line at
     * index 2 of the response.
     */
    public String getPendingTid2() {return pending2.getTid();};
    public NodeConfig getPendingNodeConfig2() {return pending2.getNodeConfig();}
    public IPAddress getPendingIpAddr2() {return pending2.getIpAddr();}
    public BoolYN getPendingCraft2() {return pending2.getCraft();}
    public CraftRate getPendingCraftRate2() {return pending2.getCraftRate();}
    public BoolYN getPendingCtcMode2() {return pending2.getCtcMode();}
    public CalibLevel getPendingHslMode2() {return pending2.getHslMode();}
    public VlanMode getPendingVlanMode2() {return pending2.getVlanMode();}
    public CardType getPendingSduType2() {return pending2.getSduType();}
    public CardType getPendingMluType2() {return pending2.getMluType();}
    public CardType getPendingChsType2() {return pending2.getChsType();}
    public String getPendingChsTypeStr2() {return pending2.getChsTypeStr();}
    public Date getPendingLastCopyDate22() {return pending2.getLastCopyDate();}
    public String getPendingSwVer2() {return pending2.getSwVer();}
    public BoolYN getPendingPreset2() {return pending2.getPreset();}
    public Site getPendingSite2() {return pending2.getSite();}
    public Date getPendingLastCopyDate2() { return pending2.getLastCopyDate();}
    
    /**
     * Reflect only the last completed refresh; they are false until refresh has run.
     */
    public boolean isRunningExists(){return isRunningExists;};
    public boolean isPendingExists(){return isPendingExists;}
    public boolean isPending2Exists() { return isPending2Exists;}
    public String getFileNameSDU1(){return fileSDU1;};
    public String getFileNameSDU2(){return fileSDU2;} 

    /**
     * Chooses the retrieval command. RTRV-COPY-DSETUP is used only when the product is SDU4xx and
     * dual setup was switched on with setDualSetup; otherwise RTRV-COPY-SETUP is used.
     */
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd;

        // dual setup is retrieved only on SDU4xx devices with dual setup enabled
        if(getMetaLightNE().getIProductSupport().isSDU4xx() && isDualSetup)
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, 
                    CommandModifier.DSETUP);
        }
        else
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, 
                    CommandModifier.SETUP);
        }
        
        return cmd;
    }

    /**
     * Plain COPY-SETUP with no properties set here; copySetup builds its own command with the full
     * parameter set.
     */
    protected MetaLightCommand getUpdateCommand() 
    {
        MetaLightCommand cmd = 
            new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);
        return cmd;
    }

    /**
     * Builds the static map on first call and returns the same map afterwards.
     */
    public Map<Property, String> getProperties() 
    {
        if (prop == null) {
            initProperties();
        }
        return prop;
    }
    
    /**
     * Cancels the stored setup with CANC-SETUP and then re-reads all state.
     */
    public void deleteSetup()
    {
        // When called on the event thread, the whole method is re-posted to the TL1 worker and
        // returns immediately, so the command never blocks the UI.
        if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                .invokeLater(new Runnable() {
                    public void run(){
                        deleteSetup();
                    }
                });
            return;
        }
        
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, 
                CommandModifier.SETUP);
        getMetaLightNE().getInterface().executeCommand(
                cmd.createTL1Command());
        // Re-reads state so the revision flags and fields match the element after the cancel.
        refreshAllCommands();
    }

    /**
     * Sends INIT-SYS with the chosen boot type and PHASE_0, waiting up to 25000 ms, the same unit
     * as TIMEOUT_35SECONDS. Unlike the other command methods, it runs on the caller's thread, with
     * no event-thread check and no refresh afterwards.
     */
    public void applySetup(BootPhase boot)
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, 
                CommandModifier.SYS);
        cmd.setProperty(SystemProperty.BOOT, boot);
        cmd.setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
        getMetaLightNE().getInterface().executeCommand(
                cmd.createTL1Command(), new int[]{ 25000 });
    }
    
    /**
     * Converts the error policy to its TL1 text with getTl1value and delegates to setASetup, which
     * also re-reads the ASCII setup state.
     */
    public void applyAsciiSetup(ASCIISetupError stopOnErr, BoolYN factory)
    {
        setASetup(stopOnErr.getTl1value(), factory);
    }
    
    /**
     * Starts a setup copy to or from a remote host. Parameters are final so the re-posted Runnable
     * can capture them, and the progress of the copy is picked up later through COPY_SETUP reports
     * that trigger refresh.
     */
    public void copySetup(final ASCIISetupForm setupForm,
                          final SetupCopyOperation operation,
                          final String ipAddr, final String file, 
                          final Protocol protocol, final String ftpUser, 
                          final String ftpPwd, final boolean isDNS)
    {
        // On the event thread the call is re-posted with the same arguments to the TL1 worker, and
        // the command runs there.
        if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                .invokeLater(new Runnable() {
                    public void run(){
                        copySetup(setupForm, operation, ipAddr, file, protocol, 
                                  ftpUser, ftpPwd, isDNS);
                    }
                });
            return;
        }
        
        MetaLightCommand cmd = 
            new MetaLightCommand(CommandVerb.COPY, CommandModifier.SETUP);

        // The setup form is optional and is sent only when given; the operation, host, path and
        // protocol are always sent.
        if (setupForm != null) {
            cmd.setProperty(SetupBackupProperty.SETUPFORM, setupForm);
        }
        cmd.setProperty(SetupBackupProperty.OPERATION, operation);

        String address = ipAddr.toString();
        // With isDNS, the host name is resolved to an address first; an empty result from the
        // lookup falls back to sending the name as entered.
        if(isDNS) {
            address = GlobalResources.getIPAddressByHostName(address);
            if ( "".equals(address)) {
                address = ipAddr.toString();
            }
        }
        
        cmd.setProperty(SetupBackupProperty.HOST_IPADDR, address);
        cmd.setProperty(SetupBackupProperty.HOSTPATH, file);
        
        cmd.setProperty(SetupBackupProperty.PROTOCOL, protocol);

        // Credentials are sent only as a pair; if either one is null, neither is set.
        if(ftpUser != null && ftpPwd != null)
        {
            cmd.setProperty(SetupBackupProperty.UID_FTP, ftpUser);
            cmd.setProperty(SetupBackupProperty.PID_FTP, ftpPwd);
        }
        
        // The call waits up to 35 seconds for the response, and nothing here checks the response
        // or refreshes state.
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
                                                       TIMEOUT_35SECONDS);

    }
    
    /**
     * Dual-SDU version of copySetup using COPY-DSETUP. It sends no setup form and does no DNS
     * lookup, and takes one path per SDU.
     */
    public void copySetupDualSDU(final ASCIISetupForm setupForm,
                          final SetupCopyOperation operation,
                          final String ipAddr, final String fileSDU1, 
                          final String fileSDU2, 
                          final Protocol protocol, final String ftpUser, 
                          final String ftpPwd)
    {
        if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                .invokeLater(new Runnable() {
                    public void run(){
                        copySetupDualSDU(setupForm, operation, ipAddr, 
                                fileSDU1, fileSDU2, protocol, ftpUser, ftpPwd);
                    }
                });
            return;
        }
        
        MetaLightCommand cmd = 
            new MetaLightCommand(CommandVerb.COPY, CommandModifier.DSETUP);

        cmd.setProperty(SetupBackupProperty.OPERATION, operation);

        cmd.setProperty(SetupBackupProperty.HOST_IPADDR, ipAddr.toString());
        cmd.setProperty(SetupBackupProperty.HOSTPATHSDU1, fileSDU1);
        cmd.setProperty(SetupBackupProperty.PROTOCOL, protocol);
        // The second SDU path is optional, so a copy can name only the first SDU's file.
        if(fileSDU2 != null)
        {
            cmd.setProperty(SetupBackupProperty.HOSTPATHSDU2, fileSDU2);
        }
        if(ftpUser != null && ftpPwd != null)
        {
            cmd.setProperty(SetupBackupProperty.UID_FTP, ftpUser);
            cmd.setProperty(SetupBackupProperty.PID_FTP, ftpPwd);
        }

        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), 
                                                       TIMEOUT_35SECONDS);
    }
    
    /**
     * Sets the ASCII setup policy with SET-ASETUP, re-posting to the TL1 worker when called on the
     * event thread.
     */
    public void setASetup(final String stopOnError, final BoolYN factory)
    {
        if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                .invokeLater(new Runnable() {
                    public void run(){
                        setASetup(stopOnError, factory);
                    }
                });
            return;
        }
        
        try{
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET,
                                                        CommandModifier.ASETUP);
    
            cmd.setProperty(SetupBackupProperty.STOPONERR, stopOnError);
            cmd.setProperty(SetupBackupProperty.FACTORY, factory);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), 
                                                       TIMEOUT_35SECONDS);
        } catch(Exception e) {
            // Failures are only printed, and no exception reaches the caller.
            e.printStackTrace();
        }finally{
            // Runs whether or not the SET succeeded, so the stored policy and status always
            // reflect what the element reports afterwards.
            rtrvASetup();
        }        
    }
    
    /**
     * Reads the ASCII setup state with RTRV-ASETUP and copies the first response line into the
     * four ASCII fields.
     */
    public void rtrvASetup()
    {
        if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker()
                .invokeLater(new Runnable() {
                    public void run(){
                        rtrvASetup();
                    }
                });
            return;
        }
        try{
            MetaLightCommand cmd = 
                new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ASETUP);
            TL1Response resp = getMetaLightNE().getInterface()
                                    .executeCommand(cmd.createTL1Command());
    
            // An empty response clears all four fields, so the getters return null instead of old
            // values.
            if(resp.getLines().length > 0)
            {
                stopOnError = (ASCIISetupError)resp.getLines()[0]
                                    .getPropertyValue(SetupBackupProperty.STOPONERR);
                factory = (BoolYN) resp.getLines()[0]
                                    .getPropertyValue(SetupBackupProperty.FACTORY);
                asciiStatus = (ProgStatus)resp.getLines()[0]
                                    .getPropertyValue(SetupBackupProperty.ASTATUS);
                asciiLastAtt = (String)resp.getLines()[0]
                                    .getPropertyValue(SetupBackupProperty.ALASTATTEMPT);
            }
            else
            {
                stopOnError = null;
                factory = null;
                asciiStatus = null;
                asciiLastAtt = null;
            }
            // Unlike refresh, the fields are updated and manageEvents is called on the TL1 worker
            // thread, not the event thread.
            entityChanged = true;
            super.manageEvents();
        }catch(Exception e) {
            e.printStackTrace();
        }      
    }

    /**
     * Unsubscribes from the dispatcher only when the element, its interface and its dispatcher all
     * still exist, then lets the superclass tear down.
     */
    @Override
    public void destroy() 
    {
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null){
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }
    
    /**
     * Each status test accepts two ProgStatus values, because either constant may appear in
     * status.
     */
    public boolean isFailed() 
    {
        return (status == ProgStatus.FAILED || status == ProgStatus.FAIL);
    }

    public boolean isInProgress() 
    {
        return status == ProgStatus.IN_PROGRESS ||
               status == ProgStatus.IPRG; 
    }

    public boolean isCompleted() 
    {
        return status == ProgStatus.COMPLETED || status == ProgStatus.PASS;
    }
    
    /**
     * Example: "45%" and "45" give 45. A non-numeric body throws NumberFormatException. An empty
     * string gives null.
     */
    public Integer percentDone() 
    {
        // a trailing non-digit character such as '%' is dropped
        return progress == null || progress.length() == 0 ? null : new Integer(progress.replaceFirst("\\D$", ""));
    }
    
    /**
     * Refreshes the revisions and, only on elements with TL1 version 7.3.0 or later, also the
     * ASCII setup state. Both calls re-post themselves when on the event thread, and the result is
     * always true.
     */
    public boolean refreshAllCommands()
    {
        refresh();
        if(getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp())
        {
            rtrvASetup();
        }
        return true;
    }

    /**
     * Re-reads all setup revisions. The TL1 command runs on the worker thread, and the parsed
     * result is applied on the event thread.
     */
    public void refresh() 
    {
        // Called on the event thread, the method re-posts itself to the TL1 worker and returns.
        if(SwingUtilities.isEventDispatchThread()){
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                .invokeLater(new Runnable() {
                    public void run(){
                        refresh();
                    }
                });
            return;
        }
        
        // The inherited refresh runs first, before this method's own RTRV-SETUP request.
        super.refresh();
        MetaLightCommand cmd = 
            new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SETUP);
        // Always sends RTRV-SETUP here, regardless of the dual setup choice made in
        // getRefreshCommand.
        final TL1Response resp = getMetaLightNE().getInterface()
                                    .executeCommand(cmd.createTL1Command());
        
        try {
            // invokeAndWait applies the results on the event thread and blocks the worker until it
            // is done, so UI listeners never see a half-updated state. An exception thrown inside
            // comes back wrapped in InvocationTargetException.
            SwingUtilities.invokeAndWait(new Runnable(){
                public void run(){
                    isPendingExists = false;
                    isRunningExists = false;
                    isPending2Exists = false; 
                    pending.clearProperties();
                    pending2.clearProperties();
                    running.clearProperties();
                    
                    // Walks the lines from last to first. For example, the lines RUNNING, PENDING,
                    // PENDING fill pending2 from index 2, pending from index 1 and running from
                    // index 0.
                    for (int i = resp.getLines().length; i-- > 0; ) {
                        CLine line = resp.getLines()[i];
                        RevType type = (RevType)line.getPropertyValue(
                                SetupBackupProperty.REV_TYPE);
                        // the third line holds the second pending revision
                        if(i == 2){
                            if (type == RevType.PENDING) {
                                if (line.applyProperties(pending2, 
                                        pending2.getProperties())) {
                                    entityChanged = true;
                                }
                                isPending2Exists = true;
                            }
                        }
                        else{
                            if (type == RevType.PENDING) {
                                if (line.applyProperties(pending, 
                                        pending.getProperties())) {
                                    entityChanged = true;
                                }
                                isPendingExists = true;
                            }
                            else if (type == RevType.RUNNING) {                        
                                if (line.applyProperties(running, 
                                        running.getProperties())) {
                                    entityChanged = true;
                                }
                                isRunningExists = true;
                            }
                            else {
                                // Any revision type other than PENDING or RUNNING outside index 2
                                // aborts the loop, leaving the flags partly set and skipping
                                // manageEvents; the exception ends up in ExcHandler.
                                throw new InternalSoftwareException(
                                        "Invalid Revision Type: " + type);
                            }
                        }
                    }
                    // Forces listeners to be notified even when no applyProperties call reported a
                    // change, for instance after revisions vanished.
                    entityChanged = true;
                    manageEvents();
                }
            });
        }
        catch (Exception exc) {
            // Also receives InterruptedException from invokeAndWait and the wrapped exceptions
            // from the Runnable.
            new ExcHandler().handle(exc);            
        }
        
    }
        
    /**
     * Affects only which command getRefreshCommand builds; call refresh afterwards to act on the
     * new choice.
     */
    public void setDualSetup(boolean isDualSetup)
    {
        this.isDualSetup = isDualSetup;
    }
    
    public boolean isDualSetup()
    {
        return isDualSetup;
    }
    
    /**
     * Only stored and returned; nothing else in this class reads it.
     */
    public void setSingleSetup(boolean isSingleSetup)
    {
        this.isSingleSetup = isSingleSetup;
    }
    
    public boolean isSingleSetup()
    {
        return isSingleSetup;
    }
}
