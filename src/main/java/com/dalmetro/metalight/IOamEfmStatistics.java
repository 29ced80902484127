/*
 * Exposes OAM EFM transmit and receive byte and frame counters as Strings, plus a raw property
 * Map, refresh and two updateAgent overloads.
 */
package com.dalmetro.metalight;

import java.util.Map;

public interface IOamEfmStatistics {

    public void refresh();

    public Map getProperties();

    public String getRxBytes();

    public String getRxFrames();

    public String getTxBytes();

    public String getTxFrames();
    
    public void updateAgent(boolean delaySensitive);

    void updateAgent();
}
