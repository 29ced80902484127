package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CopyLogOperation;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.mlenum.Protocol;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.SimpleDateFormatWithYear;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/**
 * This class (AgentEntity) implements copying of system logs to remote host via IP.
 */
public class CopyLogProgress extends AgentProgressMonitor {
    /**
     * Fields of the entity, which must be re-read whenever data-base is changed.
     */
    private static Map<Property, String> dbch_properties;

    /**
     * Maps between property codes and related CopyLogProgress fields for parsing of response to "RTRV-..." command
     *
     * This map is initialized on first use.
     */
    private static Map<Property, String> rtrv_properties;

    /**
     * Maps between property codes and related CopyLogProgress fields for parsing of response to "RTRV-..." command
     * for the 3000FE Agent.
     * This map is initialized on first use.
     */
    private static Map<Property, String> rtrv_properties3000;
    private static Map<Property, String> copy_prop3000;

    /**
     * Formatter of copy date and time.
     */
    private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    /**
     * Initializes static variables of the object.
     */
    private void initDbchgProperties() {
        dbch_properties = new HashMap<Property, String>();
        try {
            associatePropertyToField(dbch_properties, LogProperty.REPT_PROGSTATUS, "status");
            associatePropertyToField(dbch_properties, LogProperty.REPT_PROGCOUNT, "progress");
        }
        catch (NoSuchFieldException exc) {
            // A missing field mapping is treated as an internal error rather than a recoverable
            // condition.
            throw new InternalSoftwareException("One of the CopyLogProgress fields not found");
        }
    }

    /**
     * Only the RTRV mapping without the 3000 variant fills this field, so it can stay null on
     * other agents.
     */
    private CopyLogOperation operation;
    /**
     * IP address of remote host, for which log files are copied.
     */
    private IPAddress host;
    /**
     * Path (directory) on the host for the log files.
     */
    private String directory;
    /**
     * Date of last copy operation.
     */
    private String date;
    /**
     * Time of last copy operation.
     */
    private String time;

    /**
     * Protocol used for the transfer.
     */
    public Protocol protocol;
    /**
     * FTP user of the host.
     */
    public String user;
    /**
     * FTP password of the host.
     */
    public String password;

    /**
     * Method for associating of constants in association map with fields.
     *
     * @param map - map for association
     * @param prop - property for association
     * @param fieldName - name of field for association
     * @throws NoSuchFieldException if the field does not exist in this class
     */
    static void associateProperty(Map<Property, String> map, Property prop, String fieldName)
        throws NoSuchFieldException
    {
        map.put(prop, fieldName);
    }

    /**
     * Creates new object
     *
     * @param logAid - AID of log, for which copying is controlled
     * @param mlne MetaLight network element, for which object is created
     */
    CopyLogProgress(LogAid logAid, MetaLightNE mlne) {
        // The log AID becomes the entity AID, and the command builders below cast it back to
        // LogAid.
        super(logAid, mlne);
    }

    public CopyLogOperation getCopyOperation(){
        return operation;
    }
    /**
     * Sets copy operation
     *
     * @param oper new Operation
     */
    public void setCopyOperation(CopyLogOperation  oper){
        // Like the other setters, this queues the value through addSetCall and leaves the local
        // field as it is. The field changes only when a response is parsed.
        addSetCall("operation", oper);
    }
    /**
     * IP address of remote host, for which log files are copied.
     *
     * @return host IP address
     */
    public IPAddress getHost() {
        return host;
    }
    /**
     * Sets IP address of remote host, for which log files are copied.
     *
     * @param newHost new host address
     */
    public void setHost(IPAddress newHost) {
        addSetCall("host", newHost);
    }

    /**
     * Path (directory) on the host for the log files.
     * @return directory name
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Sets new value for path (directory) on the host for the log files.
     *
     * @param dir directory
     */
    public void setDirectory(String dir) {
        addSetCall("directory", dir);
    }

    /**
     * Date and time of last copy operation.
     *
     * @return object representing date and time of last copy,
     *  or null if it is not available.
     */
    public Date getLastCopyDate(){
        try {
            return formatter.parse(date + "," + time);
        }
        catch (ParseException exc) {
            return null;
        }
    }


    /**
     * Provides expected protocol for transfer.
     * @param protocol - new value for protocol
     */
    public void setProtocol(final Protocol protocol) {
        addSetCall("protocol", protocol);
    }
    /**
     * Sets user for FTP communication.
     * @param user  user name
     */
    public void setFTPUser(String user) {
        addSetCall("user", user);
    }
    /**
     * Sets password for FTP communication.
     * @param pwd  password
     */
    public void setFTPPassword(String pwd) {
        addSetCall("password", pwd);
    }

    /**
     * Command, which actually initiates copy.
     */
    public void copyLog() {
        // The refresh is scheduled in finally, so the status is re-read even when sending the
        // update throws.
        try {
            updateAgent(false, getCopyProperties());
        } finally {
            // This is a Swing timer, so refresh() runs on the event dispatch thread.
            Timer t = new Timer(1000, new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    refresh();
                }
            });
            // The first refresh comes 2 seconds after the copy starts and fires once. The 1 second
            // period is unused because repeats are off.
            t.setInitialDelay(2000);
            t.setRepeats(false);
            t.start();
        }
    }

    /**
     * Parameters for COPY command (update parameters).
     * @return map with parameters for command COPY, or null if not supported
     */
    private Map<Property, String> getCopyProperties()
    {
        Map<Property, String> retValue = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
            if (copy_prop3000 == null)
                associatePropCopyProp3000();
            retValue = copy_prop3000;
        }
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
        {
            if (copy_prop3000 == null)
                associatePropCopyProp3000();
            retValue = copy_prop3000;
        }
        return retValue;
    }

    /**
     * Autonomous type of the entity.
     * @return type
     */
    protected AutonomousReport getReportType()
    {
        return AutonomousReport.COPY_LOG;
    }

    /**
     * Command for refreshing of data.
     * @return retrieve command
     */
    protected MetaLightCommand getRefreshCommand()
    {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)
          || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY,CommandModifier.LOG);
            if(LogAid.isSDULog((LogAid)getAid())){
                if(getMetaLightNE().isSupported(SupportItem.ML50_CARD) ||
                   getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
                else if(getMetaLightNE().isSupported(SupportItem.ML60_CARD))
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
                else if(getMetaLightNE().isSupported(SupportItem.ML70_CARD))
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
                else if(getMetaLightNE().isSupported(SupportItem.ML500_CARD))
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
                else {     // Trying to distinguish units between the case with two MLSDU
                           // equipped (one is standby) and the case with only one unit.
                    if (getMetaLightNE().isDualSDU()){
                      // With two SDUs, getSDUIndex is used instead of the active index, so the
                      // standby unit can also be addressed.
                      cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
                    }
                    else{
                      cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
                    }
                }
            }
            else {
              // Non-SDU logs address the CPE given by the first index of the log AID, so the AID
              // must have at least one index.
              cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE( getAid().getIndexes()[0]));
            }
            cmd.setProperty(LogProperty.LOG_AID, getAid());
            return cmd;
        }
        else
            return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY,(Aid)getAid());
    }

    /**
     * Command for updating.
     * @return update command
     */
    protected MetaLightCommand getUpdateCommand()
    {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)
            || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY,CommandModifier.LOG);
            if(LogAid.isSDULog((LogAid)getAid())){
                if(getMetaLightNE().isSupported(SupportItem.ML50_CARD) ||
                   getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
                else if(getMetaLightNE().isSupported(SupportItem.ML60_CARD))
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
                else if(getMetaLightNE().isSupported(SupportItem.ML70_CARD))
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
                else if(getMetaLightNE().isSupported(SupportItem.ML500_CARD))
                    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
                else {     // Trying to distinguish units between the case with two MLSDU
                           // equipped (one is standby) and the case with only one unit.
                    if (getMetaLightNE().isDualSDU()){
                      cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
                    }
                    else{
                      cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
                    }
                }
            }
            else {
              cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE( getAid().getIndexes()[0]));
            }
            cmd.setProperty(LogProperty.LOG_AID, getAid());
            return cmd;
        }
        else
            return new MetaLightCommand(CommandVerb.COPY,(Aid)getAid());
    }
    /**
     * Performs copy log entity
     *  @param eqptAid - equipment CPE or SDU
     */
    public void doCopyLog(Aid eqptAid){
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY,CommandModifier.LOG);
        if(LogAid.isSDULog((LogAid)getAid())){
            cmd.setProperty(LogProperty.EQPT_AID, eqptAid);
        }
        cmd.setProperty(LogProperty.LOG_AID, getAid());
        // The queued set calls are applied using the COPY map before the TL1 command is built and
        // executed.
        applyTransaction(cmd,getCopyProperties());
        completeTransaction(cmd);
        try{
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }catch (Throwable e){
            throw e;
        }
    }

    /**
     * Only FORMATER_PROPERTY_3000 selects the 3000 map. An agent with only FORMATER_PROPERTY_50
     * gets the map that also parses "operation".
     */
    public Map<Property, String> getProperties()
    {  IProductSupport productSupport = getMetaLightNE().getProductSupport();
    if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
    {
        if (rtrv_properties3000 == null)
            associatePropRtrvProp3000();
        return rtrv_properties3000;
    }
    else
    {
        if (rtrv_properties == null)
            associatePropRtrvProp();
        return rtrv_properties;
    }
    }

    /**
     * Fields that modified during copy log
     * @return fields that modified during copy log.
     */
    protected Map<Property, String> getDBCHProperties(){
        if (dbch_properties == null)
            initDbchgProperties();

        return dbch_properties;
    }

    /**
     *    Associate properties for RTRV-COPY-LOG command it properties of
     * the entity
     *
     *  for the 3000FE agent
     */
    private void associatePropRtrvProp3000() {
    // The 3000 retrieve map has no operation entry. "status" and "progress" are resolved as
    // inherited fields through associatePropertyToField.
    try {
        rtrv_properties3000 = new HashMap<Property, String>();
        associateProperty(rtrv_properties3000, LogProperty.IPADDR, "host");
        associateProperty(rtrv_properties3000, LogProperty.HOSTDIR, "directory");
        associateProperty(rtrv_properties3000, LogProperty.COPYDATE, "date");
        associateProperty(rtrv_properties3000, LogProperty.COPYTIME, "time");
        associatePropertyToField(rtrv_properties3000, LogProperty.COPYSTAT, "status");
        associatePropertyToField(rtrv_properties3000, LogProperty.PROGRESS, "progress");

    }
    catch (NoSuchFieldException exc) {
        throw new InternalSoftwareException("One of the CopyLogProgress fields not found");
    }

    }
    /**
     *    Associate properties for RTRV-COPY-LOG command it properties of
     *  the entity
     *
     *  for the 5000
     */
    private void associatePropRtrvProp() {
        try {
            rtrv_properties = new HashMap<Property, String>();
            associateProperty(rtrv_properties, LogProperty.OPERATION, "operation");
            associateProperty(rtrv_properties, LogProperty.IPADDR, "host");
            associateProperty(rtrv_properties, LogProperty.HOSTDIR, "directory");
            associateProperty(rtrv_properties, LogProperty.COPYDATE, "date");
            associateProperty(rtrv_properties, LogProperty.COPYTIME, "time");
            associatePropertyToField(rtrv_properties, LogProperty.COPYSTAT, "status");
            associatePropertyToField(rtrv_properties, LogProperty.PROGRESS, "progress");

        }
        catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the CopyLogProgress fields not found");
        }

    }
    /**
     *    Associate properties for COPY-LOG command it properties of
     *  the entity
     *
     *  for 3000FE Agent
     */
    private void associatePropCopyProp3000() {
        try {
            copy_prop3000 = new HashMap<Property, String>();
            // Keys here come from the properties100e LogProperty, not the LogProperty used for the
            // retrieve maps.
            associateProperty(copy_prop3000, com.belreNex.formatter.properties100e.LogProperty.IPADDR, "host");

            associateProperty(copy_prop3000,com.belreNex.formatter.properties100e.LogProperty.PROTOCOL, "protocol");
            associateProperty(copy_prop3000, com.belreNex.formatter.properties100e.LogProperty.HOSTDIR, "directory");
            // User and password are sent as COPY parameters, so the command text carries them.
            associateProperty(copy_prop3000, com.belreNex.formatter.properties100e.LogProperty.UID, "user");
            associateProperty(copy_prop3000, com.belreNex.formatter.properties100e.LogProperty.PID, "password");
        }
        catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the CopyLogProgress fields not found");
        }

    }
}
