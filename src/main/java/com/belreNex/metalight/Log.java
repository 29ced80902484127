/*
 * Represents one log on the element, named by a LogAid: its level, enabled flag, order and
 * equipment aid, plus a CopyLogProgress tracker. init, getUpdateCommand and getRefreshCommand
 * shape commands alike. Without 3000/50 formatter support the command is addressed by the log aid
 * directly; otherwise it carries the LOG modifier plus EQPT_AID and LOG_AID properties, the
 * equipment picked from card support items. As an autonomous client it accepts COPY_LOG reports
 * meant for this log and hands them to the element's log set. Retrieved values reach the fields
 * through a lazily built static map.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ILog;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CopyLogOperation;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.mlenum.LogLevel;
import com.belreNex.mlenum.LogOrder;
import com.belreNex.mlenum.Protocol;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class Log extends ConfigurableAgentEntity implements ILog, AutonomousClient {

  // Static
  private static Map<Property, String> properties3000; // property-to-field association

  private static void associateProperty(Map<Property, String> map, Property prop, String fieldName)
          throws NoSuchFieldException {
    map.put(prop, fieldName);
  }

  private LogLevel logLevel;
  private BoolYN enabled;
  private LogAid type;
  private Aid eqptAid;
  private LogOrder order;
  /**
   * Created per log in the constructor and released in destroy.
   */
  private CopyLogProgress progress;

  public Log(LogAid type, MetaLightNE ne) {
    super(type, ne);
    this.type = type;
    progress = new CopyLogProgress(type, ne);
    // init is not called here, so the INIT command is only sent when a caller invokes init.
    ne.getInterface().getAutonomousDispatcher().addClient(this);
  }

  @Override
  public boolean accept(TL1Autonomous message) {
    try {
      // Non-COPY_LOG reports are rejected before any session or permission lookup.
      if (message.getReport() != AutonomousReport.COPY_LOG) {
        return false;
      }
      boolean isCommandPermmited = false;
      // With user-profile support the session must be permitted the RTRV command with COPY and LOG
      // modifiers; otherwise admin privilege decides.
      if (getMetaLightNE().isSupported(SupportItem.USER_PROFILE_CAP)) {
        isCommandPermmited = getMetaLightNE().getSession().isCommandPermitted(
                Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.LOG));
      } else {
        isCommandPermmited = getMetaLightNE().getSession().getSessionPrivilege().isAdminPermitted();
      }
      boolean sidAsTid = message.getSid().equals(getMetaLightNE().getTID());
      if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)
              || getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
        // When isSDU4xx holds, a report whose EQPT_AID equals the non-active SDU's aid is matched
        // on log aid alone. Any other report, including one with no EQPT_AID or when there is no
        // non-active SDU, must also name the equipment getEqpt derives for this log.
        if (getMetaLightNE().getIProductSupport().isSDU4xx()) {
          if (getMetaLightNE().getNonActiveSDU() == null
                  || message.getLine().getProperty(LogProperty.EQPT_AID) == null
                  || !message.getLine().getProperty(LogProperty.EQPT_AID).toString()
                  .equals(getMetaLightNE().getNonActiveSDU().getAid().toString())) {
            return sidAsTid
                    && message.getLine().getProperty(LogProperty.LOG_AID).equalsIgnoreCase(getAid().toString())
                    && message.getLine().getProperty(LogProperty.EQPT_AID)
                    .equalsIgnoreCase(getEqpt((LogAid) getAid()).toString())
                    && isCommandPermmited;
          } else {
            return sidAsTid
                    && message.getLine().getProperty(LogProperty.LOG_AID).equalsIgnoreCase(getAid().toString())
                    && isCommandPermmited;
          }
        } else {
          return sidAsTid
                  && message.getLine().getProperty(LogProperty.LOG_AID).equalsIgnoreCase(getAid().toString())
                  && message.getLine().getProperty(LogProperty.EQPT_AID)
                  .equalsIgnoreCase(getEqpt((LogAid) getAid()).toString())
                  && isCommandPermmited;
        }
      } else {
        // Without formatter support, the log is matched by comparing the prefix of the CAid held
        // in ENTITY_VER with this aid's prefix.
        return sidAsTid
                && ((CAid) message.getLine().getPropertyValue(Property.ENTITY_VER)).getPrefix() == getAid().getPrefix()
                && isCommandPermmited;
      }
    } catch (NullPointerException e) {
    }
    return false;
  }

  @Override
  public void notifyNewAutonomous(TL1Autonomous message) {
    // Progress is refreshed through the element's log set, keyed by the report's equipment and log
    // aids, not on this object.
    getMetaLightNE().getLogSet().refreshProgress(
            (EQPTAid) message.getLine().getPropertyValue(LogProperty.REPT_EQPT_AID),
            (LogAid) message.getLine().getPropertyValue(LogProperty.REPT_LOG_AID));
  }

  @Override
  public void destroy() {
    // progress is nulled after destroy, so a second call skips it; removal from the dispatcher is
    // skipped if the element, interface or dispatcher is null.
    if (progress != null) {
      progress.destroy();
      progress = null;
    }
    if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
            && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    }
    super.destroy();
  }

  public void init() {
    MetaLightCommand cmd = null;

    if (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)
            && !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
    } else {
      cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LOG);
      // For SDU logs the first supported card item in this fixed order wins, with the plain SDU
      // index as last fallback. Other logs use CPE with the aid's first index, so indexes [2] give
      // CPE(2).
      if (((LogAid) getAid()).isSDULog((LogAid) getAid())) {
        if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)
                || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
        } else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
        } else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
        } else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
        } else if (getMetaLightNE().isSupported(SupportItem.SDU400_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
        } else {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
        }
      } else {
        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAid().getIndexes()[0]));
      }
      cmd.setProperty(LogProperty.LOG_AID, getAid());
    }
    // refresh sits in finally, so the fields are re-read even when executeCommand throws; the
    // exception still propagates afterwards.
    try {
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    } finally {
      refresh();
    }
  }

  public void setLogLevel(LogLevel logLevel) {
    // The field name comes from the property map, so the setters rely on getProperties returning
    // the 3000/50 map.
    addSetCall(getProperties().get(LogProperty.LOGLEVEL), logLevel);
  }

  public void setOrder(LogOrder order) {
    addSetCall(getProperties().get(LogProperty.ORDER), order);
  }

  public void setEnabled(boolean enabled) {
    addSetCall(getProperties().get(LogProperty.ENABLE), enabled ? BoolYN.YES : BoolYN.NO);
  }

  public LogOrder getOrder() {
    return order;
  }

  public LogLevel getLogLevel() {
    return logLevel;
  }

  public Aid getEQPT() {
    return eqptAid;
  }

  public Boolean getEnabled() {
    // A null enabled reads as false, so the result is never null.
    return enabled == null ? false : enabled.toBoolean();
  }

  public CopyLogProgress getCopyProgress() {
    return progress;
  }

  @Override
  protected MetaLightCommand getUpdateCommand() {
    MetaLightCommand cmd = null;
    // Same formatter and equipment rules as init, with SET and the ATTR modifier.
    if (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)
            && !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAid());
    } else {
      cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.LOG);
      if (((LogAid) getAid()).isSDULog((LogAid) getAid())) {
        if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)
                || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
        } else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
        } else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
        } else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
        } else if (getMetaLightNE().isSupported(SupportItem.SDU400_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
        } else {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
        }
      } else {
        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAid().getIndexes()[0]));
      }
      cmd.setProperty(LogProperty.LOG_AID, getAid());
    }
    return cmd;
  }

  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd = null;
    // Same rules again, with RTRV and ATTR.
    if (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)
            && !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, getAid());
    } else {
      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG);
      if (((LogAid) getAid()).isSDULog((LogAid) getAid())) {
        if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)
                || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
        } else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
        } else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
        } else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
        } else if (getMetaLightNE().isSupported(SupportItem.SDU400_CARD)) {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
        } else {
          cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
        }
      } else {
        cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAid().getIndexes()[0]));
      }
      cmd.setProperty(LogProperty.LOG_AID, getAid());
    }
    return cmd;
  }

  public String toString() {
    // Shows "---" for an unset level and prefixes "NOT " when the log is disabled.
    return "Log " + getAid() + ": level='" + (logLevel == null ? "---" : logLevel.toString()) + "'"
            + ((getEnabled() == null) ? ""
                    : (getEnabled().booleanValue() ? " " : "NOT ") + " enabled");
  }

  public EQPTAid getEqpt(LogAid aid) {
    if (LogAid.isSDULog(aid)) {
      if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)
              || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
        return EQPTAid.ML50();
      } else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
        return EQPTAid.ML60();
      } else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD)) {
        return EQPTAid.ML70();
      } else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD)) {
        return EQPTAid.ML500();
      } else if (getMetaLightNE().isSupported(SupportItem.SDU400_CARD)) {
        // Here the SDU index is the active SDU's slot index, whereas the command builders use
        // getActiveSDUIndex.
        return EQPTAid.SDU(getMetaLightNE().getActiveSDU().getSlotIndex());
      } else {
        return EQPTAid.SDU(getMetaLightNE().getSDUIndex());
      }
    } else {
      return EQPTAid.CPE(aid.getIndexes()[0]);
    }
  }

  public Map<Property, String> getProperties() {
    IProductSupport productSupport = getMetaLightNE().getProductSupport();
    // Returns null when the element has neither 3000 nor 50 formatter support.
    if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)
            || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
      // formater version 3000/50
      if (properties3000 == null) {
        associateProperties3000();
      }
      return properties3000;
    }
    return null;
  }

  private void associateProperties3000() {
    try {
      properties3000 = new HashMap<Property, String>();
      // These four names must match the field declarations above, since the map links them by
      // name.
      associateProperty(properties3000, LogProperty.LOGLEVEL, "logLevel");
      associateProperty(properties3000, LogProperty.ENABLE, "enabled");
      associateProperty(properties3000, LogProperty.EQPT_AID, "eqptAid");
      associateProperty(properties3000, LogProperty.ORDER, "order");
    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException("One of the Log fields not found");
    }
  }

  /**
   * Value holder for a copy-log request: operation, IP address, host directory, protocol, uid and
   * pid, stored as passed with no checks.
   */
  public static final class CopyLogParams {

    public CopyLogOperation operation;
    public IPAddress ipaddr;
    public String hostdir;
    public Protocol protocol;
    public String uid;
    public String pid;

    public CopyLogParams(CopyLogOperation oper, IPAddress ip, String dir, Protocol proto,
            String uid, String pid) {
      operation = oper;
      ipaddr = ip;
      hostdir = dir;
      protocol = proto;
      this.uid = uid;
      this.pid = pid;
    }
  }
  
}
