/*
 * Carries a network element's old and new connection status to a ConnectionStatusListener. The
 * event source depends on the constructor: the TID string or a TL1NEInterface. Only the
 * four-argument constructor or setNetworkElement sets the network element.
 */
package com.dalmetro.tl1;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.NetworkElement;

import java.util.EventObject;

/** Event that is fired when a connection status changes
 */
public class ConnectionStatusEvent extends EventObject
{
   private NEConnectionStatus oldStatus, newStatus;
   private String tid;
   private NetworkElement networkElement;

   public ConnectionStatusEvent(String tid,
      NEConnectionStatus oldStatus,
      NEConnectionStatus newStatus,
      NetworkElement networkElement)
   {
      super(tid);
      this.oldStatus = oldStatus;
      this.newStatus = newStatus;
      this.tid = tid;
      this.networkElement = networkElement;
   }
   
   
   public ConnectionStatusEvent(String tid,
         NEConnectionStatus oldStatus, NEConnectionStatus  newStatus)
      {

         super(tid);

      this.oldStatus = oldStatus;
      this.newStatus = newStatus;
      this.tid = tid;
   }

   /**
    * Leaves the TID null, so getTID and toString show null for the TID.
    */
   public ConnectionStatusEvent(TL1NEInterface iface,
                                NEConnectionStatus oldStatus,
                                NEConnectionStatus newStatus)
   {
      super(iface);
      this.oldStatus = oldStatus;
      this.newStatus = newStatus;
   }

   /**
    * Sets only the source; both statuses and the TID stay null.
    */
   public ConnectionStatusEvent(Object source)
   {
      super(source);
   }


   public NEConnectionStatus getNewStatus()
   {
      return newStatus;
   }


   public NEConnectionStatus getOldStatus()
   {
      return oldStatus;
   }

   public String getTID()
   {
      return tid;
   }

/**
 * @return Returns the networkElement.
 */
public NetworkElement getNetworkElement() {
	return networkElement;
}
/**
 * @param networkElement The networkElement to set.
 */
public void setNetworkElement(NetworkElement networkElement) {
	this.networkElement = networkElement;
}
/**
 * For example, TID NE1 changing from status A to B prints "NE1: A --> B".
 */
public String toString()
   {
      return getTID() + ": " + oldStatus + " --> " + newStatus;
   }
}
