/*
 * Shows one line of connection status for a network element in a left-aligned label. The status is
 * a localized text chosen by the NEConnectionStatus value, joined through a shared pattern with
 * the element's TID, or with its key when the TID is empty. init, connectionStatusChanged and
 * updateNewTid each refresh the label, and an empty status clears it.
 */
package com.talnoTec.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.comp.DialogPlainLabel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;

import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NeStatusPanel extends JPanel implements ConnectionStatusListener{

  private final DialogPlainLabel l_status = new DialogPlainLabel();
  private IVersionNetworkElement versionNetworkElement;
  /**
   * The pattern takes {0} for the element name and {1} for the status text.
   */
  private static final String statusFormat = com.dalmetro.pcgui.GlobalResources.getLocalString("StatusBar.NeStatus.Format");
  
  public NeStatusPanel(IVersionNetworkElement versionNetworkElement) {
    this.versionNetworkElement = versionNetworkElement;
    try {
      jbInit();
    } catch (Exception e) {
      (new ExcHandler()).handle(e);
    }
  }
  
  public void  init(){
    if(versionNetworkElement!=null && versionNetworkElement.getAttached()!=null){
      setStatus(getConnectionStatusStr(versionNetworkElement.getAttached().getConnectionStatus()));
    }
  }
  
  private void jbInit() throws Exception {
    FlowLayout flowLayout= new FlowLayout();
    flowLayout.setAlignment(FlowLayout.LEFT);
    
    this.setLayout(flowLayout);
    this.add(l_status);    
  }

  
  public void clearStatus(){
    l_status.setText("");
  }
  private void setStatus(String status){
    if(status==null || status.equals("")){
      clearStatus();
      return;
    }
    else{
      // The key is only the fallback: a non-empty TID replaces it, so after a TID change
      // updateNewTid redraws the label with the new name.
      String key= versionNetworkElement.getKey();
      if(versionNetworkElement.getTid()!=null && !versionNetworkElement.getTid().equals(""))
        key= versionNetworkElement.getTid();
      
      String message = MessageFormat.format(statusFormat, new Object[] {key, status});
      l_status.setText(message);
    } 
    
  }
  
  /**
   * Maps a status to the text under key NEConnectionStatus.<value>. A null status gives "", which
   * setStatus turns into a cleared label.
   */
  private String getConnectionStatusStr(NEConnectionStatus neConnectionStatus){
    if(neConnectionStatus!=null)
      return com.dalmetro.pcgui.GlobalResources.getLocalString("NEConnectionStatus." + neConnectionStatus.getValue()); 
    
    return ""; 
  }

  public void connectionStatusChanged(ConnectionStatusEvent event){
    // Events without a network element leave the current text unchanged.
    if(event!=null && event.getNetworkElement()!=null){
      setStatus(getConnectionStatusStr(event.getNewStatus()));
    }
  }

  public void updateNewTid(){
	  setStatus(getConnectionStatusStr(versionNetworkElement.getAttached().getConnectionStatus()));
  }
}
