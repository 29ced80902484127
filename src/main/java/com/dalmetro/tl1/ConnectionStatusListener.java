/*
 * Listener receiving each connection status change as a ConnectionStatusEvent.
 */
package com.dalmetro.tl1;

import java.util.EventListener;

public interface ConnectionStatusListener extends EventListener
{
   public void connectionStatusChanged(ConnectionStatusEvent e);
}
