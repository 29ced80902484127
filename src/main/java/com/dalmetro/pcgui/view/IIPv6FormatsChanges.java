/*
 * Callback for changing the IP address format on an item event.
 */
package com.dalmetro.pcgui.view;

import java.awt.event.ItemEvent;

public interface IIPv6FormatsChanges {
    public void changeIPFormat(ItemEvent e) ;
}
