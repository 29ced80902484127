/*
 * Mirrors a network element's system-level settings (TID, vendor, model, NE type, features, node
 * configuration, protection and revert flags, last-boot time) as reflected fields of one agent
 * entity. refresh sends a fixed series of RTRV commands off the Swing event thread, then copies
 * the response values into fields on the event thread through maps from formatter properties to
 * fields. The map used depends on which formatter version the product supports. Setters pass new
 * values to the inherited addSetCall, and the doUpdate/doEdit methods pick a command and a
 * property map before calling updateAgent. The constructor registers the object for autonomous
 * messages and destroy unregisters it; accept filters those messages and notifyNewAutonomous
 * routes them.
 */
package com.taldaTia.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.OperateAlarmCutoff;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties210.PMProperty;
import com.taldaTia.formatter.properties210.SystemProperty;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.mlenum.Command;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.PrimaryState;
import com.taldaTia.mlenum.SysAid;
import com.taldaTia.mlenum.SysSST;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * A class for reflecting the System View inside the network model.
 */
@SuppressWarnings({"JavaDoc"})
public class
  SystemParams
extends AlarmedAgentEntity
implements  ISystemParams,
            AutonomousClient
  {
    // Holds only the PM start-time property, filled from RTRV PMDAY in refresh and used as the
    // property map by doUpdatePMStart.
    private Map                       pmstart_prop;
    private Map                       netype_prop;
    private Map                       feat_prop;
    private Map                       hdr_prop210;
    // The per-version maps below share many field names but use different property keys;
    // getSysProperties and getSidProperties choose one at call time from the product's supported
    // formatter.
    private Map                       hdr_prop100e;
    private Map                       sys_prop100e;
    private Map                       sys_prop210;
    private Map                       sys_prop50;
    private Map                       sys_prop3000;
    // Parses the last-boot date and time joined by a comma; see getLB.
    private DateFormat                formatter;
    private String                    tid;
    private Integer                   pmStart;
    private String                    vendor;
    private NEModel                   model;
    private String                    neType;
    private String                    rev;
    private String                    feat;
    private Integer                   ds;
    private Integer		      hslDensity;
    private Integer		      actlMluDensity;
    private Integer		      maxMlpDensity;
    private StringEnumeration         nodeConfig;
    private StringEnumeration         ds3Type;
    private String                    lbDate;
    private String                    lbTime;
    private BoolYN                    sealCurr;
    private BoolYN                    ctc;
    private BoolYN                    extCtrl;
    private BoolYN                    sduProt;
    private BoolYN                    mluProt;
    private BoolYN                    autoProv;
    private BoolYN                    autoUpg; // field for 210, 3000, 50
    private BoolYN                    sduRevert;
    private BoolYN                    mluRevert;
    private StringEnumeration         alarmLed;
    private BoolYN                    preset;
    private BoolYN                    hrates;
    private StringEnumeration         totalrate;
    // Set by each doEdit/doUpdate method just before updateAgent and returned by getUpdateCommand,
    // so it always reflects the most recent edit request.
    private MetaLightCommand          updateCommand;
    private Map                       prop;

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
    // Only the 2.1 map carries the secondary-state property, and it is bound to the inherited
    // sstField instead of a field found by reflection.
    sys_prop210.put(Property.SYS_SST, sstField);
    // A misspelled field name in any line below throws NoSuchFieldException, which is turned into
    // an InternalSoftwareException, so construction fails at once rather than on the first
    // refresh.
    try{
      associatePropertyToField(hdr_prop210, SystemProperty.SID, "tid");
      associatePropertyToField(hdr_prop100e, com.taldaTia.formatter.properties100e.SystemProperty.SID, "tid");
      associatePropertyToField(pmstart_prop, PMProperty.PM_START_TIME, "pmStart");
      associatePropertyToField(netype_prop, com.taldaTia.formatter.properties.SystemProperty.VENDOR, "vendor");
      associatePropertyToField(netype_prop, com.taldaTia.formatter.properties.SystemProperty.MODEL, "model");
      associatePropertyToField(netype_prop, com.taldaTia.formatter.properties.SystemProperty.NETYPE, "neType");
      associatePropertyToField(netype_prop, com.taldaTia.formatter.properties.SystemProperty.REV, "rev");
      associatePropertyToField(feat_prop, com.taldaTia.formatter.properties.SystemProperty.FEAT, "feat");
      associatePropertyToField(feat_prop, com.taldaTia.formatter.properties.SystemProperty.DS, "ds");
      associatePropertyToField(feat_prop, com.taldaTia.formatter.properties.SystemProperty.HSLDENSITY, "hslDensity");
      associatePropertyToField(feat_prop, com.taldaTia.formatter.properties.SystemProperty.ACTMLUDENSITY, "actlMluDensity");
      associatePropertyToField(feat_prop, com.taldaTia.formatter.properties.SystemProperty.MAXMLPDENSITY, "maxMlpDensity");
      associatePropertyToField(sys_prop100e, com.taldaTia.formatter.properties100e.SystemProperty.NODECONFIG, "nodeConfig");
      associatePropertyToField(sys_prop100e, com.taldaTia.formatter.properties100e.SystemProperty.LBDATE, "lbDate");
      associatePropertyToField(sys_prop100e, com.taldaTia.formatter.properties100e.SystemProperty.LBTIME, "lbTime");
      associatePropertyToField(sys_prop100e, com.taldaTia.formatter.properties100e.SystemProperty.CTC, "ctc");
      associatePropertyToField(sys_prop100e, com.taldaTia.formatter.properties100e.SystemProperty.SEALCURR, "sealCurr");
      associatePropertyToField(sys_prop100e, com.taldaTia.formatter.properties100e.SystemProperty.AUTOPROV, "autoProv");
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
      associatePropertyToField(sys_prop3000, SystemProperty.LBDATE, "lbDate");
      associatePropertyToField(sys_prop3000, SystemProperty.LBTIME, "lbTime");
      associatePropertyToField(sys_prop3000, SystemProperty.CTC, "ctc");
      associatePropertyToField(sys_prop3000, SystemProperty.EXTCONT, "extCtrl");
      associatePropertyToField(sys_prop3000, SystemProperty.AUTOPROV, "autoProv");
      associatePropertyToField(sys_prop3000, SystemProperty.AUTOUPGRD, "autoUpg");
      associatePropertyToField(sys_prop3000, SystemProperty.SEALCURR, "sealCurr");
      associatePropertyToField(sys_prop3000, SystemProperty.ALARMLED, "alarmLed");
      associatePropertyToField(sys_prop3000, SystemProperty.HRATES, "hrates");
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
    }
    catch (NoSuchFieldException exc)
      {
        throw new InternalSoftwareException("one of the SystemParams fields not found");
      }
  }

  // maps a formatter property to the field (by reflection) that receives its value
  private void associatePropertyToField(Map map, Property prop, String fieldName)
    throws NoSuchFieldException
  {
    // getDeclaredField searches only fields declared in SystemParams, not inherited ones, so every
    // name passed here must belong to this class.
    AccessibleObject ao = SystemParams.class.getDeclaredField(fieldName);

    // The fields are private, so they must be made accessible before their values can be set by
    // reflection.
    ao.setAccessible(true);
    map.put(prop, ao);
  }

  // Registration with the dispatcher happens before init builds the property maps.
  SystemParams(MetaLightNE ne)
  {
    super(SysAid.COM, ne);
    ne.getInterface().getAutonomousDispatcher().addClient(this);
    init();
  }

  public void destroy()
    {
      // Unregisters before the superclass tears down, so the dispatcher stops delivering messages
      // to this object.
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
      super.destroy();
    }

  // A DBCHG whose command is SET-SID (matched case-insensitively) is accepted without checking its
  // SID, because the SID is the value being changed. Any other message must carry the NE's current
  // TID and be a COM or EVT_COM report.
  public boolean accept(TL1Autonomous message)
  {
    if(message.getReport() == AutonomousReport.DBCHG &&
    message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString()))
        return true;
    else
     return    message.getSid().equals(getMetaLightNE().getTID()) &&
              (message.getReport() == AutonomousReport.COM || message.getReport() == AutonomousReport.EVT_COM);
  }

  public void notifyNewAutonomous(TL1Autonomous message)
  {
    // COM triggers a full refresh, and EVT_COM triggers only an alarm refresh. A SET-SID DBCHG
    // rebuilds the top frame title from the common network element's title so that the new SID is
    // shown.
    if (message.getReport().equals(AutonomousReport.COM))
      refresh();
    else if (message.getReport().equals(AutonomousReport.EVT_COM))
      refreshAlarms();
    else if(message.getReport().equals(AutonomousReport.DBCHG) &&
            message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString()))
      {
        IVersionNetworkElement versionNetworkElement = getMetaLightNE().getMetaLightPair().getNetworkElement();
        NetworkElement commonNetworkElement = versionNetworkElement.getCommmonNetworkElement();
        commonNetworkElement.getTopFrame().setTitle(MessageFormat.format(
            GlobalResources.getLocalString("TopFrame.TitleFormatCommon"), commonNetworkElement.getTitle()));
      }
  }

  public void handleDBCHG(TL1Autonomous msg)
  {
    // Any DBCHG routed here causes a complete re-retrieval; the two-argument overload further down
    // does nothing.
    refresh();
  }

  public boolean isEnabled()
  {
    return true;
  }

  public void setEnabled(boolean enabled)
  {
    // The entity cannot be switched off: isEnabled is fixed at true and this always throws.
    throw new InternalSoftwareException("Cannot disable or enable the SystemParams");
  }


  public BoolYN getCTC()
  {
    return ctc;
  }

  public void setCTC(BoolYN ctc)
  {
    // Setters never write the field directly. They pass the field found by name through getField
    // and the new value to addSetCall, and the field changes only when a later refresh reads it
    // back.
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

  // Reads the same autoUpg field as getAutoUpgrade.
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

  public StringEnumeration getNodeConfig()
  {
    return nodeConfig;
  }

  public void setNodeConfig(StringEnumeration nc)
  {
    super.addSetCall(getField("nodeConfig"), nc);
  }

  public Object getDS3Type()
  {
    return ds3Type;
  }

  public void setDS3Type(Object type)
  {
    super.addSetCall(getField("ds3Type"), type);
  }

  public Date getLB()
  {
    try
      {
        // Joins the two strings to match the formatter pattern. For example, lbDate "03-15" and
        // lbTime "12-30-00" become "03-15,12-30-00". If the text cannot be parsed, for instance
        // when a part was never retrieved and concatenates as "null", the ParseException is caught
        // and null is returned.
        return formatter.parse(lbDate + ',' + lbTime );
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
    // Converts to the BoolYN enumeration. A null argument throws NullPointerException when it is
    // unboxed.
    addSetCall(getField("sealCurr"), sealCurr ? BoolYN.YES : BoolYN.NO);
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


  public String getVendor()
  {
    return vendor;
  }


  public String getRevision()
  {
    return rev;
  }

  public NEModel getModel()
    {
      return model;
    }

  public String getNEType()
  {
    return neType;
  }

  public String getFeatures() { return feat; }

  public Integer getDipSwitch() { return ds; }

  public Integer getHslDensity() { return  hslDensity;}

  public Integer getActlMluDensity() { return actlMluDensity;}

  public Integer getMaxMlpDensity() { return maxMlpDensity;}

  public BoolYN getPreset()
  {
    return preset;
  }

  public BoolYN getHrates()
  {
    return hrates;
  }

  public StringEnumeration getTotalRate()
  {
    // Always null, and setTotalRate below does nothing, so the totalrate field is never read or
    // written by this class.
    return null;
  }

  public StringEnumeration getAlarmLed()
    {
      return alarmLed;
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
  }

//Adapter NE interfaces methods

  public void operateAlarmCutoff()
    {
      // Runs immediately through the interface and bypasses the transaction mechanism used by the
      // setters.
      MetaLightCommand cmd = new OperateAlarmCutoff();
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

  // Distinct from the no-argument init that builds maps. It always sends phase 0. The BOOT
  // property is left out for a cold boot, and an UPGRADE boot passes an extra int array to
  // executeCommand.
  public void init(Object boot)
  {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SYS);
    cmd.setProperty(com.taldaTia.formatter.properties.SystemProperty.PHASE, BootPhase.PHASE_0);
    if (boot != BootPhase.COLD)
      cmd.setProperty(com.taldaTia.formatter.properties.SystemProperty.BOOT, boot);
    if (boot == BootPhase.UPGRADE)
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[]{25000});
    else
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
  }

  //AgentEntity methods

  public void refresh()
  {
    // TL1 commands must not run on the event dispatch thread
    if (SwingUtilities.isEventDispatchThread())
      {
        // Posts the same refresh to the TL1 worker and returns, so the second call passes this
        // check and does the actual retrieval.
        getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
          {
            public void run()
              {
                refresh();
              }
          }
        );
        return;
      }
    MetaLightCommand cmd;
    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
    // Every command is executed one after another on the calling thread, before any field is
    // touched, so the slow network round trips stay off the event thread.
    final TL1Response SYSresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
    final TL1Response NETresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

    final TL1Response FEATresponse;
    // FEAT is queried only when the product supports it; otherwise the response stays null and is
    // skipped later.
    if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES))
      {
      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
      FEATresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
    else
      FEATresponse = null;

    // Alarm and PM responses start as null and are filled only for supported items. Their null
    // checks inside the Runnable depend on that.
    TL1Response comalmresp = null;
    TL1Response pmresp = null;
    if(getMetaLightNE().getIProductSupport().isSupported(SupportItem.COM))
      {
      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.COM);
      comalmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
    if(getMetaLightNE().getIProductSupport().isSupported(SupportItem.PM) ||
       getMetaLightNE().getIProductSupport().isSupported(SupportItem.MLP_PM))
      {
      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMDAY);
      pmresp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }

    // Copied into final locals so the anonymous Runnable can capture them.
    final TL1Response almResp = comalmresp;
    final TL1Response pmStartResp = pmresp;
    final TL1Response featResp = FEATresponse;

    try
      {
        // invokeAndWait applies the results on the event thread and blocks until it finishes. Any
        // failure, including an exception thrown inside run and wrapped by invokeAndWait, goes to
        // ExcHandler.
        SwingUtilities.invokeAndWait(
          new Runnable()
            {
              public void run()
                {
                // A true result from applyProperties is used to mark the entity changed. The map
                // comes from getSysProperties, so it follows the supported formatter version.
                if (SYSresponse.getLines()[0].applyProperties(SystemParams.this, getSysProperties()))
                  {
                    // For the 3000 and 50 formatters the node configuration is forced to CO, but
                    // only when the SYS line reported a change.
                    if(getMetaLightNE().getIProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
                       getMetaLightNE().getIProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
                      nodeConfig = NodeConfig.CO;
                    entityChanged = true;
                  }
                  // The primary state is applied only for the 2.1, 3000 and 50 formatters; the 100
                  // formatter skips it.
                  if(getMetaLightNE().getIProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_2_1) ||
                     getMetaLightNE().getIProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
                     getMetaLightNE().getIProductSupport().isSupported(SupportItem.FORMATER_PROPERTY_50))
                    applyNewPST((PrimaryState) (SYSresponse.getLines()[0].getPropertyValue(Property.SYS_PST)));

                  // The TID comes from the interface rather than from the SYS response. A first
                  // value (tid null) or a different value counts as a change.
                  String newTID = getMetaLightNE().getInterface().getTID();
                  if ( ((tid == null) || !tid.equals(newTID)) )
                    {
                      entityChanged = true;
                    }
                  tid = newTID;

                  if (NETresponse.getLines()[0].applyProperties(SystemParams.this, netype_prop))
                    {
                      entityChanged = true;
                    }

                  // Repeats the support check made before the FEAT command was sent; featResp is
                  // non-null only when both checks agree.
                  if(getMetaLightNE().getIProductSupport().isSupported(SupportItem.SUPPORTED_FEATURES))
                    if( featResp.getLines()[0].applyProperties(SystemParams.this, feat_prop))
                      entityChanged = true;

                  if(almResp != null)
                    refreshAlarms(almResp);
                  // The PM start value is applied without setting entityChanged.
                  if(pmStartResp != null)
                    pmStartResp.getLines()[0].applyProperties(SystemParams.this, getPMStartProperties());

                  // Called last, after every field and the alarms have been updated.
                  manageEvents();
                }
            });
      }
    catch(Exception exc)
      {
        new ExcHandler().handle(exc);
      }
  }


//doUpdateAgent methods

  protected void doUpdateAgent()
  {
    // The transaction's maintenance value chooses the action: false sends RST SYS, true sends RMV
    // SYS, and null sends nothing.
    Boolean mnt_obj = (Boolean) getTransactionFieldValue(maintField);
    boolean restore = mnt_obj != null && mnt_obj == false;
    boolean remove = mnt_obj != null && mnt_obj == true;
    if (restore || remove)
      {
        MetaLightCommand command = new MetaLightCommand(restore ? CommandVerb.RST: CommandVerb.RMV, CommandModifier.SYS);
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
      }
}

  @Override
  protected MetaLightCommand getUpdateCommand()
  {
    // Null until one of the doEdit/doUpdate methods has run.
    return updateCommand;
  }

  protected MetaLightCommand getRefreshCommand()
  {
    // refresh builds its own commands, so no single refresh command is provided.
    return null;
  }

  private Map getSysProperties()
    {
    Map ret = null;
    IProductSupport productSupport = getMetaLightNE().getIProductSupport();
    // Checked in a fixed priority order of 2.1, 100, 50, then 3000. If none is supported the
    // result is null, and that null is passed on to applyProperties and updateAgent.
    if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
      ret = sys_prop210;
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
      ret = sys_prop100e;
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
      ret = sys_prop50;
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
      ret = sys_prop3000;
    return ret;
    }

  private Map getSidProperties()
    {
    Map ret = null;
    IProductSupport productSupport = getMetaLightNE().getIProductSupport();
    // Only the 2.1 formatter has its own header map; the 100, 50 and 3000 formatters all share the
    // 100e SID map.
    if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
      ret = hdr_prop210;
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
      ret = hdr_prop100e;
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
      ret = hdr_prop100e;
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
      ret = hdr_prop100e;
    return ret;
    }

  private Map getPMStartProperties()
  {
    return pmstart_prop;
  }

  public  Map getProperties()
  {
    // Exposes the version-dependent system map chosen by getSysProperties.
    return getSysProperties();
  }

  public  Map getNetypeProperties()
  {
    return netype_prop;
  }

        //SST methods

  public Class getSSTClass()
    {
      // The secondary-state enumeration for this entity, matching the SYS_SST property bound in
      // init.
      return SysSST.class;
    }


  public String toString()
    {
      // Debug text built from the current fields, which are null before the first refresh.
      return "SystemParams (" + nodeConfig + " " + tid + "): "
           + "  DS3 Type='" + ds3Type + "' "
           + "vendor='" + vendor + "' "
           + "metaLight='" + model + "' "
           + "Seal Curr='" + sealCurr + "' "
           + "neType='" + neType + "'\n";
    }


  // This and the getters that follow return fixed answers rather than reading any field: no SDU
  // mate, null for the CES, PWE, DSX1 and other values, and false for master.
  public BoolYN hasSDUMate()
  {
    return BoolYN.NO;
  }


  public BoolYN isDualSDU()
  {
    return null;
  }


  public boolean isMaster()
  {
    return false;
  }


  public StringEnumeration getDsx1Type()
  {
    return null;
  }


  public Integer getCesLoadByFrames()
  {
    return null;
  }


  public Integer getCesLoadByBytes()
  {
    return null;
  }


  public Integer getCesJBufSize()
  {
    return null;
  }


  public StringEnumeration getPweProtocol()
  {
    return null;
  }


  public StringEnumeration getPweRetiming()
  {
    return null;
  }


  public Integer getPweCos()
  {
    return null;
  }


  public String getPweOwnAMac()
  {
    return null;
  }


  public String getPweOwnIp()
  {
    return null;
  }


  public Integer getPweTos()
  {
    return null;
  }


  public Integer getPweUdpSa()
  {
    return null;
  }


  public StringEnumeration getDsx1Framer()
  {
    return null;
  }


  public BoolYN getSSM()
  {
    return null;
  }


  public StringEnumeration getStandard()
  {
    return null;
  }


  public StringEnumeration getErates()
  {
    return null;
  }


  // The software-key, DRB hardware and DRB software checks return false for every input.
  public boolean isSWKeyExists(final String swKetFeat)
  {
    return false;
  }


  public boolean isDRBHwSupport()
  {
    return false;
  }


  public boolean isDRBSwSupport()
  {
    return false;
  }


  public void doEditSystem(boolean refresh)
  {
    // Uses the system map for the current formatter, and the caller's flag decides whether
    // updateAgent refreshes afterwards.
    updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
    updateAgent(refresh, getSysProperties());
  }

  public void doUpdateTID()
  {
    // The TID is edited with SET-SID and the header map rather than ED-SYS. A successful change
    // also produces the SET-SID DBCHG handled in accept and notifyNewAutonomous.
    updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.SID);
    updateAgent(true, getSidProperties());
  }

  public void doUpdateSealCurr()
  {
    updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
    // Sends the same ED-SYS command and map as doEditSystem(true).
    updateAgent(true, getSysProperties());
  }

  public void doUpdatePMStart()
  {
    // Uses the PM map, which holds only the PM start-time property.
    updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.PMDAY);
    updateAgent(true, getPMStartProperties());
  }

  // No extra work is done after a transaction command completes.
  protected void completeTransaction(MetaLightCommand cmd)
  {
  }


  public boolean isSSTInitMode()
  {
    // Always false, so the entity never reports SST init mode.
    return false;
  }

  // Unlike the one-argument overload, this variant ignores the message and does not refresh.
  @Override
  public void handleDBCHG(TL1Autonomous msg, String cmd) {    }

  // CFM/Y.1731 OAM is not modelled: the getter returns null and the setter ignores its argument.
  @Override
  public StringEnumeration getCFMY1731OamStandard()
    {
      return null;
    }

  @Override
  public void setCFMY1731OamStandard(EthOAM ethOam)
    {

    }
}
