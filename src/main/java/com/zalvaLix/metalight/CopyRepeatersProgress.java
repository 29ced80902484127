/*
 * Drives a software load on the repeaters named by an MLPS aid list and tracks the state of that
 * load. Each instance builds its own map from software report properties to its private fields,
 * and at construction registers itself with the element's autonomous dispatcher, which destroy
 * undoes. The list stored by setMlpsAid goes out with the load command from getUpdateCommand and
 * with the commit, cancel and invoke commands. Those three are sent with a 60 second timeout and
 * handed to the TL1 worker when called on the event dispatch thread. swState classifies the load
 * as failed, in progress or completed, while many interface methods do nothing or return null or
 * empty text.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.SWUpgradeProperty;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.Protocol;

import java.lang.reflect.AccessibleObject;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CopyRepeatersProgress extends ConfigurableAgentEntity
  implements AutonomousClient, IUpgradeAgent, ICopyRevProgress {

  /**
   * Timeout passed to executeCommand, as a one-element array holding 60 000 ms.
   */
  private static final int[] TIMEOUT_60SECONDS = {60 * 1000};
  private static final int port_prefix = 8000;
  /**
   * Held per instance, and filled once by init from the constructor.
   */
  private Map rept_prop;

  /**
   * A field name not declared in this class becomes InternalSoftwareException, thrown out of the
   * constructor.
   */
  void init() {
    rept_prop = new HashMap();

    try {

      associatePropertyToField(rept_prop,
        SWUpgradeProperty.SWREPT_FILENAME, "file");

      associatePropertyToField(rept_prop,
        SWUpgradeProperty.SWREPT_PROGCOUNT, "progCount");

      associatePropertyToField(rept_prop,
        SWUpgradeProperty.SWREPT_SWSTATE, "swState");

      associatePropertyToField(rept_prop,
        SWUpgradeProperty.SWREPT_NEWSWVER, "newSWVer");

      associatePropertyToField(rept_prop, SWUpgradeProperty.SWREPT_MLPS_AID_LIST, "mlpsAid");

    } catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException(
        "One of the CopyRepeatersProgress fields not found");
    }
  }

  /**
   * Uses the same reflective lookup as in the log progress class but scoped to
   * CopyRepeatersProgress, so the five bound fields must be declared in this class.
   */
  void associatePropertyToField(Map map, Property prop,
    String fieldName) throws NoSuchFieldException {

    AccessibleObject ao = CopyRepeatersProgress.class
      .getDeclaredField(fieldName);
    ao.setAccessible(true);
    map.put(prop, ao);
  }

  /**
   * No aid is passed to the superclass. init runs before registration, so the map exists by the
   * time the dispatcher holds this client; metaLightNE is stored last, so methods that read it,
   * such as setFileName, depend on the constructor having finished.
   */
  public CopyRepeatersProgress(MetaLightNE ne) {
    super(null, ne);
    init();
    ne.getInterface().getAutonomousDispatcher().addClient(this);
    metaLightNE = ne;
  }

  public void setMlpAid(CAid cAid) {
    mlpAid = cAid;
  }

  public CAid getMlpAid() {
    return mlpAid;
  }

  /**
   * An empty list is sent as the NONE prefix, and the local mlpsAid, which the load, commit,
   * cancel and invoke commands send, is set to that text as well.
   */
  public void setMlpsAid(String mlpsAidList) {
    // A null list throws NullPointerException at this equals call.
    if (mlpsAidList.equals("")) {
      addSetCall(getField("mlpsAid"), AIDPrefix.NONE.toString());
      mlpsAid = AIDPrefix.NONE.toString();
    } else {
      addSetCall(getField("mlpsAid"), mlpsAidList);
      mlpsAid = mlpsAidList;
    }
  }

  public String getMlpsAid() {
    return mlpsAid;
  }

  @Override
  public void notifyNewAutonomous(TL1Autonomous msg) {
  }

  public void setCopyOperation(CopyRevOperation oper) {

    addSetCall(getField("operation"), oper);

  }

  @Override
  public void setCopyOperation(String operation) {
    setCopyOperation(CopyRevOperation.valueOf(operation));
  }

  public void setSrcHost(IPAddress host) {
    addSetCall(getField("host"), host);
  }

  @Override
  public void setSrcHost(String sourceHost) {
    setSrcHost(IPAddress.valueOf(sourceHost));
  }

  @Override
  public String getFileName() {
    return file;
  }

  @Override
  public void setFileName(String file) {
    // The file argument is not used; the value recorded is the host path of the element's copy
    // software progress.
    addSetCall(getField("file"), metaLightNE.getCopySWProgressRep().getHostpath());
  }

  private String file;
  private CAid mlpAid;
  private String mlpsAid;
  private SWStatus swState;
  private Integer progCount;
  private String newSWVer;
  private String tl1Version;
  private MetaLightNE metaLightNE;

  @Override
  public void downloadHttp(String fileName) {

  }

  @Override
  public void doAction(String actionName, Object[] args) {

  }

  public SWStatus getSWState() {
    return swState;
  }

  public Integer getProgCount() {
    return progCount;
  }

  public String getTL1Version() {
    return tl1Version;
  }

  @Override
  public StringEnumeration getCopyOperation() {
    return null;
  }

  @Override
  public Date getLastCopyDate() {
    return null;
  }

  public void setProtocol(Protocol ftp) {
    addSetCall(getField("protocol"), ftp);
  }

  @Override
  public void setProtocol(String protocol) {
    setProtocol(Protocol.valueOf(protocol));
  }

  @Override
  public void setSingleOperation(boolean singleOperation) {

  }

  /** The repeaters' copy command carries no FTP user: nothing to set. */
  @Override
  public void setFTPUser(String user) {
  }

  /** The repeaters' copy command carries no FTP password: nothing to set. */
  @Override
  public void setFTPPassword(String passwd) {
  }

  @Override
  public String getRunningRelease() {
    return "";
  }

  @Override
  public Date getRunningDate() {
    return null;
  }

  @Override
  public String getPendingRelease() {
    return "";
  }

  @Override
  public Date getPendingDate() {
    return null;
  }

  @Override
  public String getBackupRelease() {
    return "";
  }

  @Override
  public Date getBackupDate() {
    return null;
  }

  @Override
  protected MetaLightCommand getRefreshCommand() {
    MetaLightCommand cmd = null;
    cmd = new MetaLightCommand(CommandVerb.RTRV,
      CommandModifier.INVENTORY, CommandModifier.LINE);
    return cmd;
  }

  @Override
  protected MetaLightCommand getUpdateCommand() {
    // Carries the list last stored by setMlpsAid; before any such call mlpsAid is null.
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.LOAD, CommandModifier.SW, CommandModifier.REP);
    cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());

    return cmd;
  }

  @Override
  public Map getProperties() {
    return rept_prop;
  }

  public void applySW() {

  }

  @Override
  public void commitSW() {
    // TL1 commands are not sent from the event dispatch thread
    if (SwingUtilities.isEventDispatchThread()) {
      // The call is handed to the TL1 worker, which calls commitSW again, and this call returns
      // without waiting for the command.
      metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        @Override
        public void run() {
          commitSW();
        }
      });
      return;
    } else {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW, CommandModifier.REP);
      cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
        TIMEOUT_60SECONDS);
    }
  }

  /**
   * Sends the same commit as commitSW, but on the calling thread and without the event dispatch
   * thread check.
   */
  public void invokeCommitSW() {
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW, CommandModifier.REP);
    cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());
    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
      TIMEOUT_60SECONDS);
  }

  @Override
  public void cancelSW() {
    // Same hand-off as commitSW, then sends CANC SW REP for the stored list.
    if (SwingUtilities.isEventDispatchThread()) {
      metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        @Override
        public void run() {
          cancelSW();
        }
      });
      return;
    } else {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SW, CommandModifier.REP);
      cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());
      getMetaLightNE().getInterface().executeCommand(
        cmd.createTL1Command(), TIMEOUT_60SECONDS);
    }
  }

  @Override
  public void invokeSW() {
    // Same hand-off as commitSW, then sends INVK SW REP for the stored list.
    if (SwingUtilities.isEventDispatchThread()) {
      metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        @Override
        public void run() {
          invokeSW();
        }
      });
      return;
    } else {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INVK, CommandModifier.SW, CommandModifier.REP);
      cmd.setProperty(SWUpgradeProperty.SWREPT_MLPS_AID_LIST, getMlpsAid());

      getMetaLightNE().getInterface().executeCommand(
        cmd.createTL1Command(), TIMEOUT_60SECONDS);
    }
  }

  /**
   * Returns false for every message, and notifyNewAutonomous ignores its argument.
   */
  @Override
  public boolean accept(TL1Autonomous message) {
    return false;
  }

  @Override
  public void destroy() {
    // Each link is checked for null before the client is removed, so destroy still reaches
    // super.destroy when the element, its interface or its dispatcher is missing.
    if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null) &&
      (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    }

    super.destroy();
  }

  /**
   * isFailed, isInProgress and isCompleted test disjoint sets of states; with swState null, or in
   * a state none of them lists, all three return false.
   */
  public boolean isFailed() {
    return (swState == SWStatus.INVOKE_FAILED || swState == SWStatus.LOAD_FAILED || swState == SWStatus.STOPPEDLOAD);
  }

  public boolean isInProgress() {
    return (swState == SWStatus.LOADING || swState == SWStatus.INVOKING ||
      swState == SWStatus.COMMITING || swState == SWStatus.CANCELLING_INVOKE ||
      swState == SWStatus.CANCELLING_LOAD);
  }

  public boolean isCompleted() {
    return (swState == SWStatus.COMMITED || swState == SWStatus.INVOKED || swState == SWStatus.LOADED);
  }

  @Override
  public Integer percentDone() {
    return null;
  }

  @Override
  public void refresh() {
    if (SwingUtilities.isEventDispatchThread()) {
      // On the event dispatch thread the refresh is reposted to the TL1 worker and this call
      // returns; otherwise the entity is flagged as changed before manageEvents runs.
      metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
        @Override
        public void run() {
          refresh();
        }
      });
      return;
    }
    entityChanged = true;
    manageEvents();
  }

  @Override
  public ResponseData getResponseData() {
    return null;
  }

}
