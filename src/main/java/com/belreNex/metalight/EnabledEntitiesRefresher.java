/*
 * Runnable that calls refreshEnabledEntities on its COMetaLightNE, which does nothing in that
 * class.
 */
package com.belreNex.metalight;

// ========================================================================================================================
class EnabledEntitiesRefresher implements Runnable {
    final COMetaLightNE owner;
    
    EnabledEntitiesRefresher(COMetaLightNE ne) {
        owner = ne;
    }
    
    public void run() {
        owner.refreshEnabledEntities();
    }
}
