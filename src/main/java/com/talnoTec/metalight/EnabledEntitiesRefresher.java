/*
 * Runnable that calls the owner's refreshEnabledEntities, which COMetaLightNE leaves empty.
 */
package com.talnoTec.metalight;

class EnabledEntitiesRefresher implements Runnable {
	
	final COMetaLightNE owner;
	
	EnabledEntitiesRefresher(COMetaLightNE ne) {
		owner = ne;
	}
	
	@Override
	public void run() {
		owner.refreshEnabledEntities();
	}
}
