/*
 * Listener notified with an activity counter on outgoing and incoming TL1 traffic.
 */
package com.dalmetro.utils.tl1;

import java.util.EventListener;

public interface TL1ActivityListener extends EventListener {
    public void outgoingTL1Activity(int activityCounter);
    public void incomingTL1Activity(int activityCounter);
}
