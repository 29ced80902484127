/*
 * Keeps the system-level settings of one network element in private fields and moves them to and
 * from TL1 commands. init() builds maps that tie each TL1 property to a reflected field, one map
 * per formatter generation, and getSysProperties/getSidProperties pick the map that matches the
 * product. refresh() sends retrieval commands off the Swing event thread, then writes the replies
 * into the fields on that thread through those maps. Setters record pending changes with
 * addSetCall, and each do* method chooses an update command before calling updateAgent. The object
 * registers as an autonomous client when built and unregisters in destroy(); accept() filters
 * incoming messages and notifyNewAutonomous() acts on them.
 */
package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.OperateAlarmCutoff;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties210.PMProperty;
import com.zalvaLix.formatter.properties210.SystemProperty;
import com.zalvaLix.mlenum.AlarmLedMode;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.mlenum.SysAid;
import com.zalvaLix.mlenum.SysSST;
import com.zalvaLix.mlenum.TotalRateType;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SystemParams extends AlarmedAgentEntity implements ISystemParams, AutonomousClient
{
    /**
     * Each map goes from a Property key to the reflected field that holds its value;
     * applyProperties writes through these maps and update commands read from them, so a property
     * missing from a map is neither read nor sent.
     */
    private Map pmstart_prop;
    private Map netype_prop;
    private Map feat_prop;
    private Map hdr_prop210;
    private Map hdr_prop100e;
    private Map sys_prop100e;
    private Map sys_prop210;
    private Map sys_prop50;
    private Map sys_prop3000;

    /**
     * Parses lbDate and lbTime after getLB joins them with a comma, which matches the comma in
     * this pattern.
     */
    private DateFormat formatter;
    /**
     * isMaster compares the SST text with this value, ignoring case.
     */
    private static final String MASTER = "Master";

    private String tid;
    private Integer pmStart;
    private String vendor;
    private NEModel model;
    private String neType;
    private String rev;
    private String feat;

    private Integer ds;
    private Integer hslDensity;
    private Integer actlMluDensity;
    private Integer maxMlpDensity;

    private BoolYN dualSDU;

    private Erates erates;

    private NodeConfig nodeConfig;

    private DS3Type ds3Type;
    private String lbDate;
    private String lbTime;
    private BoolYN sealCurr;
    private BoolYN ctc;
    private BoolYN extCtrl;
    private BoolYN sduProt;
    private BoolYN mluProt;
    private BoolYN autoProv;
    private BoolYN autoUpg;
    private BoolYN sduRevert;
    private BoolYN mluRevert;
    private AlarmLedMode alarmLed;
    private BoolYN preset;
    private BoolYN hrates;
    private TotalRateType totalrate;
    private BoolYN sduMate;

    private DSX1TYPE dsx1Type;
    private Integer cesJBufSize;
    private Integer cesLoadByFrames;
    private Integer cesLoadByBytes;

    /**
     * Set by each do* method just before updateAgent and handed out by getUpdateCommand; it stays
     * null until the first do* call.
     */
    private MetaLightCommand updateCommand;

    private Map prop;

    /**
     * Must run before any map is used, since every map is created here; the constructor calls it
     * right after registering for autonomous messages.
     */
    void init()
    {
        formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
        pmstart_prop = new HashMap();
        netype_prop = new HashMap();
        feat_prop = new HashMap();
        hdr_prop210 = new HashMap();
        hdr_prop100e = new HashMap();
          sys_prop100e = new HashMap();
          sys_prop210 = new HashMap();
          sys_prop50 = new HashMap();
          sys_prop3000 = new HashMap();

        // sstField comes from the superclass, so SST is written by the same reflective path; only
        // the 2.1 map, and on TL1 6.0 and up the 3000 map, carry it.
        sys_prop210.put(Property.SYS_SST, sstField);
        if (ne.getIProductSupport().isTl1VerSupport_6_0andUp())
            sys_prop3000.put(Property.SYS_SST, sstField);

        // Each field is looked up by its name string, so renaming a field without changing its
        // string here throws NoSuchFieldException, and construction fails.
        try
        {
            associatePropertyToField(hdr_prop210, SystemProperty.SID, "tid");
            associatePropertyToField(hdr_prop100e, com.zalvaLix.formatter.properties100e.SystemProperty.SID, "tid");
            associatePropertyToField(pmstart_prop, PMProperty.PM_START_TIME, "pmStart");
            associatePropertyToField(netype_prop, com.zalvaLix.formatter.properties.SystemProperty.VENDOR, "vendor");
            associatePropertyToField(netype_prop, com.zalvaLix.formatter.properties.SystemProperty.MODEL, "model");
            associatePropertyToField(netype_prop, com.zalvaLix.formatter.properties.SystemProperty.NETYPE, "neType");
            associatePropertyToField(netype_prop, com.zalvaLix.formatter.properties.SystemProperty.REV, "rev");
            associatePropertyToField(feat_prop, com.zalvaLix.formatter.properties.SystemProperty.FEAT, "feat");
            associatePropertyToField(feat_prop, com.zalvaLix.formatter.properties.SystemProperty.DS, "ds");
            associatePropertyToField(feat_prop, com.zalvaLix.formatter.properties.SystemProperty.HSLDENSITY, "hslDensity");
            associatePropertyToField(feat_prop, com.zalvaLix.formatter.properties.SystemProperty.ACTMLUDENSITY, "actlMluDensity");
            associatePropertyToField(feat_prop, com.zalvaLix.formatter.properties.SystemProperty.MAXMLPDENSITY, "maxMlpDensity");
            // These properties are bound only on newer TL1 versions; on older ones dualSDU, erates
            // and sduMate are never filled and stay null, which isDualSDU and hasSDUMate report as
            // NO.
            if (ne.getIProductSupport().isTl1VerSupport_6_0andUp())
                associatePropertyToField(feat_prop, com.zalvaLix.formatter.properties.SystemProperty.DUALSDU, "dualSDU");
            if (ne.getIProductSupport().isTl1VerSupport_6_1andUp())
                associatePropertyToField(feat_prop, com.zalvaLix.formatter.properties.SystemProperty.ERATES, "erates");
            // The 100e map uses the 100e property constants and holds a smaller set of fields than
            // the 2.1 map.
            associatePropertyToField(sys_prop100e, com.zalvaLix.formatter.properties100e.SystemProperty.NODECONFIG, "nodeConfig");
            associatePropertyToField(sys_prop100e, com.zalvaLix.formatter.properties100e.SystemProperty.LBDATE, "lbDate");
            associatePropertyToField(sys_prop100e, com.zalvaLix.formatter.properties100e.SystemProperty.LBTIME, "lbTime");
            associatePropertyToField(sys_prop100e, com.zalvaLix.formatter.properties100e.SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop100e, com.zalvaLix.formatter.properties100e.SystemProperty.SEALCURR, "sealCurr");
            associatePropertyToField(sys_prop100e, com.zalvaLix.formatter.properties100e.SystemProperty.AUTOPROV, "autoProv");

            associatePropertyToField(sys_prop210, SystemProperty.NODECONFIG, "nodeConfig");
            associatePropertyToField(sys_prop210, SystemProperty.DS3TYPE, "ds3Type");
            associatePropertyToField(sys_prop210, SystemProperty.LBDATE, "lbDate");
            associatePropertyToField(sys_prop210, SystemProperty.LBTIME, "lbTime");
            associatePropertyToField(sys_prop210, SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop210, SystemProperty.EXTCONT, "extCtrl");
            associatePropertyToField(sys_prop210, SystemProperty.SDUPROT, "sduProt");
            associatePropertyToField(sys_prop210, SystemProperty.MLUPROT, "mluProt");
            associatePropertyToField(sys_prop210, SystemProperty.AUTOPROV, "autoProv");
            associatePropertyToField(sys_prop210, SystemProperty.AUTOUPGRD, "autoUpg");
            associatePropertyToField(sys_prop210, SystemProperty.SDUREVERT, "sduRevert");
            associatePropertyToField(sys_prop210, SystemProperty.MLUREVERT, "mluRevert");

            // The 3000 map has no NODECONFIG entry; refresh sets nodeConfig to CO itself for this
            // generation and for the 50 generation.
            associatePropertyToField(sys_prop3000, SystemProperty.LBDATE, "lbDate");
            associatePropertyToField(sys_prop3000, SystemProperty.LBTIME, "lbTime");
            associatePropertyToField(sys_prop3000, SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop3000, SystemProperty.EXTCONT, "extCtrl");
            associatePropertyToField(sys_prop3000, SystemProperty.AUTOPROV, "autoProv");
            associatePropertyToField(sys_prop3000, SystemProperty.AUTOUPGRD, "autoUpg");
            associatePropertyToField(sys_prop3000, SystemProperty.SEALCURR, "sealCurr");
            associatePropertyToField(sys_prop3000, SystemProperty.ALARMLED, "alarmLed");
            associatePropertyToField(sys_prop3000, SystemProperty.HRATES, "hrates");
            associatePropertyToField(sys_prop3000, SystemProperty.TOTALRATE, "totalrate");
            if (ne.getIProductSupport().isTl1VerSupport_6_0andUp())
                associatePropertyToField(sys_prop3000, SystemProperty.SHARED, "sduMate");

            associatePropertyToField(sys_prop50, SystemProperty.NODECONFIG, "nodeConfig");
            associatePropertyToField(sys_prop50, SystemProperty.LBDATE, "lbDate");
            associatePropertyToField(sys_prop50, SystemProperty.LBTIME, "lbTime");
            associatePropertyToField(sys_prop50, SystemProperty.CTC, "ctc");
            associatePropertyToField(sys_prop50, SystemProperty.EXTCONT, "extCtrl");
            associatePropertyToField(sys_prop50, SystemProperty.AUTOPROV, "autoProv");
            associatePropertyToField(sys_prop50, SystemProperty.AUTOUPGRD, "autoUpg");
            associatePropertyToField(sys_prop50, SystemProperty.SEALCURR, "sealCurr");
            associatePropertyToField(sys_prop50, SystemProperty.ALARMLED, "alarmLed");
            associatePropertyToField(sys_prop50, SystemProperty.PRESET, "preset");
            associatePropertyToField(sys_prop50, SystemProperty.HRATES, "hrates");
            // The 50 map mixes the 2.1 constants with 100e constants for the DSX1 type and the CES
            // buffer and load fields.
            associatePropertyToField(sys_prop50, com.zalvaLix.formatter.properties100e.SystemProperty.DSX1TYPE, "dsx1Type");
            associatePropertyToField(sys_prop50, com.zalvaLix.formatter.properties100e.SystemProperty.CESJBUFSIZE, "cesJBufSize");
            associatePropertyToField(sys_prop50, com.zalvaLix.formatter.properties100e.SystemProperty.CESLOADBYFRAMES, "cesLoadByFrames");
            associatePropertyToField(sys_prop50, com.zalvaLix.formatter.properties100e.SystemProperty.CESLOADBYBYTES, "cesLoadByBytes");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("one of the SystemParams fields not found");
        }
    }

    // Binds a TL1 property to one of this class's fields, looked up by name
    private void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException
    {
        // getDeclaredField searches SystemParams only, not its superclass, so every name passed in
        // must be a field declared in this class; setAccessible lets the reflective writers reach
        // private fields. A second call with the same property on one map replaces the earlier
        // field.
        AccessibleObject ao = SystemParams.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        map.put(prop, ao);
    }

    /**
     * Registers with the interface's autonomous dispatcher first, then builds the property maps;
     * the superclass gets the COM system AID.
     */
    SystemParams(MetaLightNE ne)
    {
        super(SysAid.COM, ne);
        ne.getInterface().getAutonomousDispatcher().addClient(this);
        init();
    }

    @Override
    public void destroy()
    {
        // Each link in the chain is checked for null, so destroy still works when the interface or
        // dispatcher is already gone; the client is removed before superclass cleanup.
        if((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null) && (getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
          getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

        super.destroy();
    }

    public boolean accept(TL1Autonomous message)
    {
      //SET-SID autonomous messages are accepted without checking the SID
      if((message.getReport() == AutonomousReport.DBCHG) &&
          (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString())))
        return true;

      // Any other message must carry the SID equal to the element's current TID and be a COM or
      // EVT_COM report.
      return message.getSid().equals(getMetaLightNE().getTID()) &&
        (message.getReport() == AutonomousReport.COM || message.getReport() == AutonomousReport.EVT_COM);
    }

    /**
     * Handles three cases: COM triggers a full refresh plus the SDU mate check, EVT_COM only
     * reloads alarms, and a SET-SID database change updates the window title.
     */
    public void notifyNewAutonomous(TL1Autonomous message)
    {
        if (message.getReport().equals(AutonomousReport.COM))
        {
          refresh();

          //The SHARED property tells whether an SDU mate exists; it is not reported by all nodes.
          try
          {
            // When SHARED is absent the dual-SDU state is left alone; YES creates the dual SDU and
            // logs in to it, NO removes the detected SDU.
            if(message.getLine().getPropertyValue(LogProperty.SHARED) != null)
            {
              BoolYN mateExist = (BoolYN)message.getLine().getPropertyValue(LogProperty.SHARED);

              if(mateExist.booleanValue())
              {
                getMetaLightNE().createDualSDU();
                getMetaLightNE().logInByReportDetectedSDU();
              }
              else
              {
                getMetaLightNE().removeDetectedSDU();
              }
            }
          }
          catch (Exception e)
          {
            //IGNORE
          }
        }
        else if (message.getReport().equals(AutonomousReport.EVT_COM))
        {
            refreshAlarms();
        }
        else if (message.getReport().equals(AutonomousReport.DBCHG) &&
            (message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString())))
        {
          // The title shows the detected SDU and its IP only when the node is dual-SDU and both
          // the detected SDU and its IP exist; otherwise the plain common title format is used.
          IVersionNetworkElement versionNetworkElement = getMetaLightNE().getMetaLightPair().getNetworkElement();
          NetworkElement commonNetworkElement = versionNetworkElement.getCommmonNetworkElement();
          if (isDualSDU().booleanValue() == true && getMetaLightNE().getDetectedSDU() != null &&
          		   getMetaLightNE().getIDetectedSDU().getDetectedSDUIp() != null)
          	  commonNetworkElement.getTopFrame().setTitle(
              MessageFormat.format(GlobalResources.getLocalString("TopFrame.TitleFormatCommon.DualSDU"), commonNetworkElement.getTitle(),	getMetaLightNE().getDetectedSDU().toString() + " " + getMetaLightNE().getIDetectedSDU().getDetectedSDUIp()));
          else
              commonNetworkElement.getTopFrame().setTitle(
                  MessageFormat.format(GlobalResources.getLocalString("TopFrame.TitleFormatCommon"), commonNetworkElement.getTitle()));

        }
    }

    /**
     * Any database change routed here reloads everything; the two-argument overload further down
     * does nothing.
     */
    public void handleDBCHG(TL1Autonomous msg)
    {
        refresh();
    }

    public boolean isEnabled()
    {
        return true;
    }

    public void setEnabled(boolean enabled)
    {
        // The object is always enabled, as isEnabled shows, and this call always throws.
        throw new InternalSoftwareException("Cannot disable or enable the SystemParams");
    }

    public BoolYN getCTC()
    {
        return ctc;
    }

    public void setCTC(BoolYN ctc)
    {
        // Setters do not assign the field here; they pass the field, found by the same name string
        // as in init, and the new value to addSetCall.
        super.addSetCall(getField("ctc"), ctc);
    }

    public BoolYN getExternalControl()
    {
        return extCtrl;
    }

    public void setExternalControl(BoolYN b)
    {
        super.addSetCall(getField("extCtrl"), b);
    }

    public BoolYN getSDUProt()
    {
        return sduProt;
    }

    public void setSDUProt(BoolYN b)
    {
        super.addSetCall(getField("sduProt"), b);
    }

    /**
     * getSDUAutoUpgrade and getAutoUpgrade both return the same autoUpg field.
     */
    public BoolYN getSDUAutoUpgrade()
    {
        return autoUpg;
    }

    public BoolYN getMLUProt()
    {
        return mluProt;
    }

    public void setMLUProt(BoolYN b)
    {
        super.addSetCall(getField("mluProt"), b);
    }

    public BoolYN getMLUAutoProv()
    {
        return autoProv;
    }

    public void setMLUAutoProv(BoolYN b)
    {
        super.addSetCall(getField("autoProv"), b);
    }

    public BoolYN getAutoUpgrade()
    {
        return autoUpg;
    }

    public BoolYN getSDURevert()
    {
        return sduRevert;
    }

    public BoolYN getMLURevert()
    {
        return mluRevert;
    }

    public NodeConfig getNodeConfig()
    {
        return nodeConfig;
    }

    /**
     * Takes a StringEnumeration rather than a NodeConfig, so any enumeration value can be
     * recorded; setDS3Type and setAlarmLed accept any Object.
     */
    public void setNodeConfig(StringEnumeration nc)
    {
        super.addSetCall(getField("nodeConfig"), nc);
    }

    public DS3Type getDS3Type()
    {
        return ds3Type;
    }

    public void setDS3Type(Object type)
    {
        super.addSetCall(getField("ds3Type"), type);
    }

    public DSX1TYPE getDsx1Type()
    {
        return dsx1Type;
    }

    public void setDsx1Type(StringEnumeration type)
    {
        super.addSetCall(getField("dsx1Type"), type);
    }

    public Integer getCesJBufSize()
    {
        return cesJBufSize;
    }

    public void setCesJBufSize(Integer size)
    {
        super.addSetCall(getField("cesJBufSize"), size);
    }

    public Integer getCesLoadByFrames()
    {
        return cesLoadByFrames;
    }

    public void setCesLoadByFrames(Integer type)
    {
        super.addSetCall(getField("cesLoadByFrames"), type);
    }

    public Integer getCesLoadByBytes()
    {
        return cesLoadByBytes;
    }

    public void setCesLoadByBytes(Integer type)
    {
        super.addSetCall(getField("cesLoadByBytes"), type);
    }

    /**
     * Joins the two strings to fit the formatter pattern, so "03-14" and "09-26-53" become
     * "03-14,09-26-53"; any ParseException gives null instead of a date.
     */
    public Date getLB()
    {
        try
        {
            return formatter.parse(lbDate + "," + lbTime);
        }
        catch (ParseException exc)
        {
            return null;
        }
    }

    public BoolYN getSealCurr()
    {
        return sealCurr;
    }

    public void setSealCurr(Boolean sealCurr)
    {
        // Maps true to YES and false to NO; a null argument throws NullPointerException at
        // booleanValue.
        addSetCall(getField("sealCurr"), sealCurr.booleanValue() ? BoolYN.YES : BoolYN.NO);
    }

    public String getTID()
    {
        return tid;
    }
    public void setTID(String tid)
    {
        addSetCall(getField("tid"), tid);
    }
    public Integer getPMStart()
    {
        return pmStart;
    }
    public void setPMStart(Integer pmStart)
    {
        addSetCall(getField("pmStart"), pmStart);
    }

    /**
     * Returns NO while sduMate is null, as when SHARED is not bound on older TL1 versions or has
     * not been read yet.
     */
    public BoolYN hasSDUMate()
    {
        if (sduMate != null)
            return sduMate;
        else
            return BoolYN.NO;
    }

    public void setSDUMate(BoolYN b)
    {
        super.addSetCall(getField("sduMate"), b);
    }

    public String getVendor()
    {
        return vendor;
    }
    public String getRevision()
    {
        return rev;
    }
    /**
     * ML58N is replaced by the model the product support reports; any other value, including null,
     * is returned unchanged.
     */
    public NEModel getModel()
    {
        if (NEModel.ML58N.equals(model))
        	return (getMetaLightNE().getProductSupport().getModel());
        else
        	return model;
    }
    public String getNEType()
    {
        return neType;
    }

    public String getFeatures()
    {
        return feat;
    }
    public Integer getDipSwitch()
    {
        return ds;
    }
    public Integer getHslDensity()
    {
        return hslDensity;
    }

    public Erates getErates()
    {
    	return erates;
    }

    public Integer getActlMluDensity()
    {
        return actlMluDensity;
    }
    public Integer getMaxMlpDensity()
    {
        return maxMlpDensity;
    }

    public BoolYN getPreset()
    {
        return preset;
    }

    public BoolYN getHrates()
    {
        return hrates;
    }

    public TotalRateType getTotalRate()
    {
        return totalrate;
    }

    public AlarmLedMode getAlarmLed()
    {
        return alarmLed;
    }

    /**
     * A null dualSDU, from an older TL1 version or before the first refresh, counts as NO.
     */
    public BoolYN isDualSDU()
    {
        if (dualSDU != null)
            return dualSDU;
        else
            return BoolYN.NO;
    }

    /**
     * A null SST gives false rather than an exception.
     */
    public boolean isMaster()
    {
        if (getSST() != null)
            return getSST().equalsIgnoreCase(MASTER);
        else
            return false;
    }

    /**
     * A single-SDU node is never a slave, while a dual-SDU node whose SST is null or not "Master"
     * counts as one.
     */
    public boolean isSlave()
    {
        return isDualSDU().booleanValue() && !isMaster();
    }

    public void setAlarmLed(Object mode)
    {
        addSetCall(getField("alarmLed"), mode);
    }

    public void setHrates(BoolYN mode)
    {
        addSetCall(getField("hrates"), mode);
    }

    public void setTotalRate(StringEnumeration rate)
    {
        addSetCall(getField("totalrate"), rate);
    }

    /**
     * Sends ED-SYS with the system map for the current formatter generation; the caller decides
     * whether updateAgent refreshes afterwards.
     */
    public void doEditSystem(boolean refresh)
    {
        updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
        updateAgent(refresh, getSysProperties());
    }

    /**
     * SET-SID sends the header map, which holds only the tid field.
     */
    public void doUpdateTID()
    {
        updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.SID);
        updateAgent(true, getSidProperties());
    }


    /**
     * Same command and map as doEditSystem, but always asks updateAgent to refresh.
     */
    public void doUpdateSealCurr()
    {
        updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
        updateAgent(true, getSysProperties());
    }

    public void doUpdatePMStart()
    {
        updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.PMDAY);
        updateAgent(true, getPMStartProperties());
    }

    /**
     * Nothing extra is done when a transaction completes.
     */
    protected void completeTransaction(MetaLightCommand cmd)
    {
    }

    /**
     * Sent straight to the interface, outside the addSetCall and updateAgent path.
     */
    public void operateAlarmCutoff()
    {
        MetaLightCommand cmd = new OperateAlarmCutoff();
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    /**
     * Sends INIT-SYS with phase 0; a cold boot omits the BOOT property and every other boot value
     * is sent as BOOT. The checks use identity against the BootPhase constants, and only UPGRADE
     * passes the extra int array to executeCommand.
     */
    public void init(Object boot)
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
        cmd.setProperty(com.zalvaLix.formatter.properties.SystemProperty.PHASE, BootPhase.PHASE_0);

        if (boot != BootPhase.COLD)
            cmd.setProperty(com.zalvaLix.formatter.properties.SystemProperty.BOOT, boot);
        if (boot == BootPhase.UPGRADE) {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{25000});
        } else {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
    }

    /**
     * Blocking TL1 commands must not run on the Swing event thread, so a call made there is posted
     * to the TL1 worker and returns at once. From any other thread the commands run here and the
     * replies are applied on the event thread with invokeAndWait, so the call returns only after
     * the fields are updated.
     */
    public void refresh()
    {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
        final TL1Response SYSresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
        final TL1Response NETresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        TL1Response FEATresponse = null;
        // FEAT is queried only when supported; the apply step checks the same support item before
        // reading featResp, which is null otherwise.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES))
        {
          cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
          FEATresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }

        TL1Response comalmresp = null;
        TL1Response pmresp = null;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COM)) {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.COM);
            comalmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }

        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM) ||
            getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_PM))
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMDAY);
            pmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }

        // Final copies let the anonymous Runnable below read the optional responses.
        final TL1Response almResp = comalmresp;
        final TL1Response pmStartResp = pmresp;
        final TL1Response featResp = FEATresponse;

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    // The SYS reply is applied only if it has at least one line, and the boolean
                    // returned by applyProperties decides whether entityChanged is set.
                    if (SYSresponse != null && SYSresponse.getLines() != null && SYSresponse.getLines().length > 0 &&
                        SYSresponse.getLines()[0].applyProperties(SystemParams.this, getSysProperties()))
                    {
                        // These two generations have no NODECONFIG reading in the 3000 map, or
                        // have it overridden here, so nodeConfig is always CO after a successful
                        // apply.
                        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
                            getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
                            nodeConfig = NodeConfig.CO;

                        entityChanged = true;
                    }
                    // The primary state is read from the first SYS line for these three
                    // generations, separately from the line check above.
                    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_2_1) ||
                        getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
                        getMetaLightNE().getProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
                    {
                        applyNewPST((PrimaryState)SYSresponse.getLines()[0].getPropertyValue(Property.SYS_PST));
                    }
                    // The TID comes from the interface, not the reply; a first value or a change,
                    // such as "NODE-A" to "NODE-B", marks the entity changed.
                    String newTID = getMetaLightNE().getInterface().getTID();
                    if((tid == null) || (tid.equals(newTID) == false))
                    {
                      entityChanged = true;
                    }
                    tid = newTID;

                    // The NETYPE reply is applied without a line check, unlike the SYS reply.
                    if (NETresponse.getLines()[0].applyProperties(SystemParams.this, netype_prop))
                    {
                        entityChanged = true;
                    }

                    if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES) &&
                        featResp.getLines()[0].applyProperties(SystemParams.this, feat_prop))
                    {
                        entityChanged = true;
                    }

                    // Alarm and PM start replies exist only when their support items were present;
                    // PM start changes do not set entityChanged.
                    if (almResp != null)
                        refreshAlarms(almResp);

                    if (pmStartResp != null)
                        pmStartResp.getLines()[0].applyProperties(SystemParams.this, getPMStartProperties());

                    // Runs last, after every field and entityChanged have been updated.
                    manageEvents();
                }
            });
        } catch (Exception exc) {
            // Exceptions from invokeAndWait, including those thrown inside run and wrapped by it,
            // go to the shared handler instead of the caller.
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Reads the pending maintenance value: false sends RST-SYS, true sends RMV-SYS, and null sends
     * nothing.
     */
    protected void doUpdateAgent()
    {
        Boolean mnt_obj = (Boolean) getTransactionFieldValue(maintField);
        boolean restore = mnt_obj != null && !mnt_obj.booleanValue();
        boolean remove = mnt_obj != null && mnt_obj.booleanValue();

        if (restore || remove)
        {
          MetaLightCommand command = new MetaLightCommand(restore? CommandVerb.RST : CommandVerb.RMV,
              CommandModifier.SYS);
          getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
    }

    protected MetaLightCommand getUpdateCommand()
    {
        return updateCommand;
    }

    /**
     * No single refresh command exists; refresh builds its own sequence of retrieval commands.
     */
    protected MetaLightCommand getRefreshCommand()
    {
        return null;
    }

    /**
     * Checks 2.1, then 100, then 50, then 3000, and the first supported generation wins; with none
     * of them it returns null.
     */
    private Map getSysProperties()
    {
        Map ret = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
        	  ret = sys_prop210;
        else
    	  if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
    		      ret = sys_prop100e;
    	  else
    	  if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
    		      ret = sys_prop50;
    	  else
    	  if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
    		      ret = sys_prop3000;

        return ret;
    }

    /**
     * Only 2.1 uses its own header map, and the other three generations share the 100e header map;
     * with none it returns null.
     */
    private Map getSidProperties()
    {
        Map ret = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
        	  ret = hdr_prop210;
        else
    	  if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
    		      ret = hdr_prop100e;
    	  else
    	  if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
    		      ret = hdr_prop100e;
    	  else
    	  if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
    		      ret = hdr_prop100e;

        return ret;
    }

    private Map getPMStartProperties()
    {
        return pmstart_prop;
    }

    /**
     * Exposes the same generation-selected system map that refresh and doEditSystem use.
     */
    public Map getProperties()
    {
        return getSysProperties();
    }

    public Map getNetypeProperties()
    {
        return netype_prop;
    }

    /**
     * The SST values of this entity are interpreted through SysSST.
     */
    public Class getSSTClass()
    {
        return SysSST.class;
    }

    /**
     * Includes nodeConfig, tid, DS3 type, vendor, model, seal current, NE type and SST on one line
     * ending with a newline.
     */
    public String toString() {
        return "SystemParams (" + nodeConfig + " " + tid + "): " +
                "  DS3 Type='" + ds3Type + "' vendor='" + vendor +
                "' metaLight='" + model + "' Seal Curr='" +
                sealCurr + "' neType='" + neType +
                "' SST='" + sst + "'\n";
    }

	/**
	 * These pseudowire, framer, SSM and standard getters always return null here.
	 */
	public Integer getPweCos() {
		return null;
	}

	public String getPweOwnAMac() {
		return null;
	}

	public String getPweOwnIp() {
		return null;
	}

	public Integer getPweTos() {
		return null;
	}

	public Integer getPweUdpSa() {
		return null;
	}

	public StringEnumeration getPweProtocol() {
		return null;
	}

	public StringEnumeration getPweRetiming() {
		return null;
	}

	public StringEnumeration getDsx1Framer() {
		return null;
	}

	public BoolYN getSSM() {
		return null;
	}

	public StringEnumeration getStandard() {
		return null;
	}

	/**
	 * Software key and DRB queries always answer false here, whatever the argument.
	 */
	public boolean isSWKeyExists(String swKetFeat)
	{
		return false;
	}

	public boolean isDRBHwSupport(){
		return false;
	}

    public boolean isDRBSwSupport(){
    	return false;
    }
    /**
     * Always reports that SST is not in init mode.
     */
    public boolean isSSTInitMode(){
        return false;
    }

    /**
     * DBCHG messages passed with a command string are ignored, unlike the one-argument
     * handleDBCHG, which refreshes.
     */
    public void handleDBCHG(TL1Autonomous msg, String cmd)
    {
        // Nothing to do.
    }

	/**
	 * Always reports the 802.1ag standard.
	 */
	@Override
	public StringEnumeration getCFMY1731OamStandard() {
		return EthOAM._8021AG;
	}

	/**
	 * The requested standard is ignored, so getCFMY1731OamStandard still returns 802.1ag.
	 */
	@Override
	public void setCFMY1731OamStandard(EthOAM ethOam) {
	}

}
