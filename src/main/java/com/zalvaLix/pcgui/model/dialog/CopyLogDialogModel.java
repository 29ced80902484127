/*
 * Dialog model for copying one node log to a remote host. The log is chosen from the selected AID
 * of either a LogListView (initFromView) or a TechLogListDialog (initFromDialog), and every other
 * method reads that log, so one of these must run first. doCopyLog loads the operation, host,
 * directory, protocol and credentials into the log's copy progress and then starts the copy;
 * performEdit changes nothing. The remaining getters report HSL, protection and ACL state, plus
 * the default host and credentials for the form.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.Log;
import com.zalvaLix.mlenum.CopyLogOperation;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ModalDialog;
import com.zalvaLix.pcgui.TechLogListDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.LogListView;

/**
 * The DialogModel for the Copy Log dialog
 * 
 */
public class CopyLogDialogModel extends DialogModel {

  /**
   * The log to copy
   */
  private Log log;

  @Override
  public void initFromView(ConfigView view) {
    super.initFromView(view);
    log = ne.getLog(((LogListView) view).getSelectedAID());
  }

  public boolean isHSLActive() {
    return log.getMetaLightNE().getHSL(log.getMetaLightNE().getFirstIndexOfHSL()).isUp();
  }

  public boolean isLocalProtected() {
    return log.getMetaLightNE().getSystemParams().getSDUProt() == BoolYN.YES;
  }

  public boolean isACLEnabled() {
    return ne.getACL().isEnabled();
  }

  public boolean isPeerProtected() {
    // True when the node supports SDU card protection and either the peer is unavailable or the
    // peer's SDU protection is YES; without that support it is always false.
    return log.getMetaLightNE().isSupported(SupportItem.SDU_CARD_PROT)
        && (!isPeerAvailable() || log.getMetaLightNE().getPair().getPeer().getISystemParams().getSDUProt() == BoolYN.YES);
  }

  public void doCopyLog(CopyLogOperation oper, IPAddress ip, String dir, Protocol proto,
                        String uid, String pid) {
    log.getCopyProgress().setCopyOperation(oper);
    log.getCopyProgress().setHost(ip);
    log.getCopyProgress().setDirectory(dir);
    log.getCopyProgress().setProtocol(proto);
    log.getCopyProgress().setFTPUser(uid);
    log.getCopyProgress().setFTPPassword(pid);
    // copyLog comes last so that every setting above is in place when the copy starts.
    log.getCopyProgress().copyLog();
  }

  public CAid getLogAID() {
    return log.getAid();
  }

  public String getHost() {
    return ne.getCommunication().getIPAddr().toString();
  }

  public String getUser() {
    return ne.getPair().getUser(ne);
  }

  public String getPasswd() {
    return ne.getPair().getPassword(ne);
  }

  /**
   * Does nothing; the copy is started by doCopyLog.
   */
  public boolean performEdit() {
    return true;
  }

  public Object[] getTitleParams() {
    return new Object[] {GlobalResources.getLocalString("AIDPrefix." + log.getAid().getPrefix()
                                                        + ".Single"),
                         log.getAid(),
                         log.getEQPT()};
  }

  public void initFromDialog(ModalDialog dialog) {
    super.initFromDialog(dialog);
    log = ne.getLog(((TechLogListDialog) dialog).getSelectedAID());
  }

}
