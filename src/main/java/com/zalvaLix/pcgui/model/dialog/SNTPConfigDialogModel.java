/*
 * Reads and edits the SNTP time settings of a network element: a primary server, three backup
 * servers, auto sync, broadcast, polling and timeout. Nothing is staged here: each setter writes
 * straight into the element's system date object. performEdit then calls doUpdateSNTP to apply
 * whatever that object now holds.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.pcgui.model.DialogModel;

public class SNTPConfigDialogModel extends DialogModel
{
  public IPAddress getPrimIPAddr()
  {

    return ne.getSystemDate().getPrimServer();
  }

  public void setPrimIPAddr(IPAddress primIP)
  {
    ne.getSystemDate().setPrimServer(primIP);
  }

  public IPAddress getBackup1()
  {

    return ne.getSystemDate().getBackupIP1();
  }

  public void setBackup1(IPAddress backup1)
  {
    ne.getSystemDate().setBackupIP1(backup1);
  }

  public IPAddress getBackup2()
  {

    return ne.getSystemDate().getBackupIP2();
  }

  public void setBackup2(IPAddress backup2)
  {
    ne.getSystemDate().setBackupIP2(backup2);
  }

  public IPAddress getBackup3()
  {

    return ne.getSystemDate().getBackupIP3();
  }

  public void setBackup3(IPAddress backup3)
  {
    ne.getSystemDate().setBackupIP3(backup3);
  }

  public void setAutoSync(boolean autoSync)
  {
    // The setter takes a boolean and converts it with BoolYN.valueOf, while the getter returns a
    // BoolYN.
    ne.getSystemDate().setAutoSync(BoolYN.valueOf(autoSync));
  }

  public BoolYN getAutoSync()
  {

    return ne.getSystemDate().getAutoSync();
  }

  public void setBroadcast(BoolYN broadcast)
  {
    ne.getSystemDate().setBroadcast(broadcast);
  }

  public BoolYN getBroadcast()
  {

    return ne.getSystemDate().getBroadcast();
  }

  public void setPolling(Integer polling)
  {
    ne.getSystemDate().setPolling(polling);
  }

  public Integer getPolling()
  {

    return ne.getSystemDate().getPolling();
  }

  public Integer getDefaultPolling()
  {
    // Returns a new 600 on each call; it reaches the node only if a caller passes it to
    // setPolling.
    return new Integer(600);
  }

  public void setTimeout(Integer timeout)
  {
    ne.getSystemDate().setTimeout(timeout);
  }

  public Integer getTimeout()
  {

    return ne.getSystemDate().getTimeout();
  }

  public Integer getDefaultTimeout()
  {
    // Same 600 default as polling; getTimeout still returns the node's stored value.
    return new Integer(600);
  }

  public boolean performEdit()
  {
    // The setters have already changed the system date object, so this call only applies those
    // values; a setter called without a later performEdit still leaves its value in that object.
    ne.getSystemDate().doUpdateSNTP();
    return true;
  }

  public Object[] getTitleParams()
  {
    // Node configuration first, then TID, as the parameters for the dialog title.
    return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
  }

}
