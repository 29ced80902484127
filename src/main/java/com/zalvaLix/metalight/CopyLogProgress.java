/*
 * Holds the settings and last-copy state for copying one log off a network element, and turns them
 * into TL1 copy and retrieve commands. A static initializer uses reflection to bind formatter
 * properties to this class's fields, with separate maps for copy and for retrieve and for each
 * formatter property set. getCopyProperties, getProperties and getDBCHProperties each pick a map
 * from what the element's product support reports. Setters record values through addSetCall
 * instead of assigning fields, and copyLog sends the copy with updateAgent and then schedules one
 * refresh. The command builders choose an equipment aid from the log aid and the element's cards.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties210.LogProperty;
import com.zalvaLix.mlenum.CopyLogOperation;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.mlenum.Protocol;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

public class CopyLogProgress extends AgentProgressMonitor {

  /**
   * Properties sent with a copy command, one map per formatter property set; the 3000 map is the
   * 100e set without OPERATION, so a copy built from it carries no operation.
   */
  private static final Map copy_prop210 = new HashMap();
  private static final Map copy_prop100e = new HashMap();
  private static final Map copy_prop3000 = new HashMap();
  /**
   * Properties read back from a copy retrieve, keyed by the common properties package; the 3000
   * variant likewise leaves out OPERATION.
   */
  private static Map rtrv_properties = new HashMap();
  private static Map rtrv_properties3000 = new HashMap();

  /**
   * Binds the progress report's status and count properties to the status and progress fields.
   */
  private static Map dbch_properties = new HashMap();

  static {
    // A wrong field name surfaces as InternalSoftwareException thrown out of the static
    // initializer, so the class fails to load rather than running with a partial map.
    try {
      associateProperty(copy_prop210, LogProperty.OPERATION, "operation");
      associateProperty(copy_prop210, LogProperty.IPADDR, "host");
      associateProperty(copy_prop210, LogProperty.PROTOCOL, "protocol");
      associateProperty(copy_prop210, LogProperty.HOSTDIR, "directory");
      associateProperty(copy_prop210, LogProperty.UID, "user");
      associateProperty(copy_prop210, LogProperty.PID, "password");

      associateProperty(copy_prop100e,
        com.zalvaLix.formatter.properties100e.LogProperty.OPERATION,
        "operation");
      associateProperty(copy_prop100e,
        com.zalvaLix.formatter.properties100e.LogProperty.IPADDR, "host");
      associateProperty(copy_prop100e,
        com.zalvaLix.formatter.properties100e.LogProperty.PROTOCOL,
        "protocol");
      associateProperty(copy_prop100e,
        com.zalvaLix.formatter.properties100e.LogProperty.HOSTDIR,
        "directory");
      associateProperty(copy_prop100e,
        com.zalvaLix.formatter.properties100e.LogProperty.UID, "user");
      associateProperty(copy_prop100e,
        com.zalvaLix.formatter.properties100e.LogProperty.PID,
        "password");

      associateProperty(copy_prop3000,
        com.zalvaLix.formatter.properties100e.LogProperty.IPADDR, "host");
      associateProperty(copy_prop3000,
        com.zalvaLix.formatter.properties100e.LogProperty.PROTOCOL,
        "protocol");
      associateProperty(copy_prop3000,
        com.zalvaLix.formatter.properties100e.LogProperty.HOSTDIR,
        "directory");
      associateProperty(copy_prop3000,
        com.zalvaLix.formatter.properties100e.LogProperty.UID, "user");
      associateProperty(copy_prop3000,
        com.zalvaLix.formatter.properties100e.LogProperty.PID,
        "password");

      associateProperty(rtrv_properties,
        com.zalvaLix.formatter.properties.LogProperty.OPERATION,
        "operation");
      associateProperty(rtrv_properties,
        com.zalvaLix.formatter.properties.LogProperty.IPADDR, "host");
      associateProperty(rtrv_properties,
        com.zalvaLix.formatter.properties.LogProperty.HOSTDIR,
        "directory");
      associateProperty(rtrv_properties,
        com.zalvaLix.formatter.properties.LogProperty.COPYDATE, "date");
      associateProperty(rtrv_properties,
        com.zalvaLix.formatter.properties.LogProperty.COPYTIME, "time");
      // status and progress are not declared in this class, and associateProperty only finds
      // fields declared here through getDeclaredField, so these two go through the inherited
      // associatePropertyToField.
      associatePropertyToField(rtrv_properties,
        com.zalvaLix.formatter.properties.LogProperty.COPYSTAT, "status");
      associatePropertyToField(rtrv_properties,
        com.zalvaLix.formatter.properties.LogProperty.PROGRESS,
        "progress");

      associateProperty(rtrv_properties3000,
        com.zalvaLix.formatter.properties.LogProperty.IPADDR, "host");
      associateProperty(rtrv_properties3000,
        com.zalvaLix.formatter.properties.LogProperty.HOSTDIR,
        "directory");
      associateProperty(rtrv_properties3000,
        com.zalvaLix.formatter.properties.LogProperty.COPYDATE, "date");
      associateProperty(rtrv_properties3000,
        com.zalvaLix.formatter.properties.LogProperty.COPYTIME, "time");
      associatePropertyToField(rtrv_properties3000,
        com.zalvaLix.formatter.properties.LogProperty.COPYSTAT, "status");
      associatePropertyToField(rtrv_properties3000,
        com.zalvaLix.formatter.properties.LogProperty.PROGRESS,
        "progress");

      associatePropertyToField(dbch_properties,
        com.zalvaLix.formatter.properties.LogProperty.REPT_PROGSTATUS,
        "status");
      associatePropertyToField(dbch_properties,
        com.zalvaLix.formatter.properties.LogProperty.REPT_PROGCOUNT,
        "progress");
    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException(
        "One of the CopyLogProgress fields not found");
    }
  }

  /**
   * Looks the field up by name among the fields declared in CopyLogProgress only, makes it
   * accessible so private fields can be reached by reflection, and stores it under prop, replacing
   * any earlier entry for the same property. A name not declared here, such as an inherited one,
   * throws NoSuchFieldException.
   */
  static void associateProperty(Map map, Property prop, String fieldName)
    throws NoSuchFieldException {
    AccessibleObject ao = CopyLogProgress.class.getDeclaredField(fieldName);
    ao.setAccessible(true);
    map.put(prop, ao);
  }

  /**
   * Parses the joined date and time text: a date of 03-15 and a time of 10-20-30 become
   * 03-15,10-20-30 before parsing. One instance is shared by every CopyLogProgress.
   */
  private static DateFormat formatter = new SimpleDateFormatWithYear(
    "MM-dd,HH-mm-ss");

  private CopyLogOperation operation;
  private IPAddress host;
  private String directory;
  private String date;
  private String time;
  /**
   * protocol, user and password have no getters here; they are reached only through addSetCall and
   * the copy property maps.
   */
  public Protocol protocol;
  public String user;
  public String password;

  CopyLogProgress(LogAid logAid, MetaLightNE ne) {
    super(logAid, ne);
  }

  public CopyLogOperation getCopyOperation() {
    return operation;
  }

  /**
   * Like the other setters, this records the value through addSetCall against the reflected field;
   * the field itself is not assigned here, so getCopyOperation does not show the new value at this
   * point.
   */
  public void setCopyOperation(CopyLogOperation oper) {
    addSetCall(getField("operation"), oper);
  }

  public IPAddress getHost() {
    return host;
  }

  public void setHost(IPAddress host) {
    addSetCall(getField("host"), host);
  }

  public String getDirectory() {
    return directory;
  }

  public void setDirectory(String dir) {
    addSetCall(getField("directory"), dir);
  }

  /**
   * Returns null when the text does not parse; if date was never set, the joined text begins with
   * null, parsing fails and null is returned.
   */
  public Date getLastCopyDate() {
    try {
      return formatter.parse(date + "," + time);
    } catch (ParseException exc) {
      return null;
    }
  }

  public void setProtocol(Protocol protocol) {
    addSetCall(getField("protocol"), protocol);
  }

  public void setFTPUser(String user) {
    addSetCall(getField("user"), user);
  }

  public void setFTPPassword(String pwd) {
    addSetCall(getField("password"), pwd);
  }

  /**
   * Sends the copy with the property map chosen for this element's formatter version. The finally
   * block starts the timer even when updateAgent throws. With repeats off, the timer fires once
   * after the 2000 ms initial delay, so the 1000 ms period never applies, and the Swing timer
   * calls refresh on the event dispatch thread.
   */
  public void copyLog() {
    try {
      updateAgent(false, getCopyProperties());
    } finally {
      // refresh once, shortly after the copy command was sent
      Timer t = new Timer(1000, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
          refresh();
        }
      });
      t.setInitialDelay(2000);
      t.setRepeats(false);
      t.start();
    }
  }

  /**
   * Checks 2.1, then 100, then 50, then 3000, and returns the first match; 50 and 3000 share the
   * 3000 map. When the element supports none of the four, the result is null, and copyLog passes
   * that null to updateAgent.
   */
  private Map getCopyProperties() {
    Map retValue = null;
    IProductSupport productSupport = getMetaLightNE().getProductSupport();
    if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
      retValue = copy_prop210;
    } else if (productSupport
      .isSupported(SupportItem.FORMATER_PROPERTY_100)) {
      retValue = copy_prop100e;
    } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      retValue = copy_prop3000;
    } else if (productSupport
      .isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
      retValue = copy_prop3000;
    }
    return retValue;
  }

  @Override
  protected AutonomousReport getReportType() {
    return AutonomousReport.COPY_LOG;
  }

  @Override
  protected MetaLightCommand getRefreshCommand() {
    // 3000 and 50 elements get the COPY LOG retrieve with an explicit equipment aid and log aid;
    // any other element gets the plain RTRV COPY addressed by the log aid alone.
    IProductSupport productSupport = getMetaLightNE().getProductSupport();
    if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)
      || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      // RTRV&COPY:LOG:<eqpt_aid>::<log_aid>;
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.LOG);
      // Equipment aid choice: an SDU log names ML50 on an ML50 or ML58R card, ML60 on an ML60
      // card, and otherwise the element's SDU index; any other log names the CPE numbered by the
      // log aid's first index. getAid is cast to LogAid, so the aid must be one here.
      if (LogAid.isSDULog((LogAid) getAid())) {
        if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)
          || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
          cmd.setProperty(
            com.zalvaLix.formatter.properties.LogProperty.EQPT_AID,
            EQPTAid.ML50());
        } else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
          cmd.setProperty(
            com.zalvaLix.formatter.properties.LogProperty.EQPT_AID,
            EQPTAid.ML60());
        } else {
          cmd.setProperty(
            com.zalvaLix.formatter.properties.LogProperty.EQPT_AID,
            EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
        }
      } else {
        cmd.setProperty(
          com.zalvaLix.formatter.properties.LogProperty.EQPT_AID,
          EQPTAid.CPE(getAid().getIndexes()[0]));
      }
      cmd.setProperty(
        com.zalvaLix.formatter.properties.LogProperty.LOG_AID,
        getAid());
      return cmd;
    }
    return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY,
      getAid());
  }

  @Override
  protected MetaLightCommand getUpdateCommand() {
    // Uses the same version test and equipment aid choice as getRefreshCommand, so the copy and
    // its retrieve address the same equipment; a change to one needs matching in the other.
    IProductSupport productSupport = getMetaLightNE().getProductSupport();
    if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)
      || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      // COPY:LOG:<eqpt_aid>::<log_aid>;
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.LOG);
      if (LogAid.isSDULog((LogAid) getAid())) {
        if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)
          || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
          cmd.setProperty(
            com.zalvaLix.formatter.properties.LogProperty.EQPT_AID,
            EQPTAid.ML50());
        } else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
          cmd.setProperty(
            com.zalvaLix.formatter.properties.LogProperty.EQPT_AID,
            EQPTAid.ML60());
        } else {
          cmd.setProperty(
            com.zalvaLix.formatter.properties.LogProperty.EQPT_AID,
            EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
        }
      } else {
        cmd.setProperty(
          com.zalvaLix.formatter.properties.LogProperty.EQPT_AID,
          EQPTAid.CPE(getAid().getIndexes()[0]));
      }
      cmd.setProperty(
        com.zalvaLix.formatter.properties.LogProperty.LOG_AID,
        getAid());
      return cmd;
    }
    return new MetaLightCommand(CommandVerb.COPY, getAid());
  }

  @Override
  public Map getProperties() {
    Map retValue = null;
    IProductSupport productSupport = getMetaLightNE().getProductSupport();
    // Only FORMATER_PROPERTY_3000 selects the map without OPERATION; every other element, 50
    // included, gets rtrv_properties.
    if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
      return rtrv_properties3000;
    } else {
      return rtrv_properties;
    }
  }

  /**
   * The same map for every product version.
   */
  @Override
  protected Map getDBCHProperties() {
    return dbch_properties;
  }
}
