/*
 * Wraps the owner's refreshEnabledEntities call in a Runnable so it can run later, on whatever
 * thread executes it.
 */
package com.zalvaLix.metalight;

class EnabledEntitiesRefresher implements Runnable {
	final COMetaLightNE owner;

	EnabledEntitiesRefresher(COMetaLightNE ne) {
		owner = ne;
	}

	/**
	 * Deferred task that refreshes the enabled entities of the owning element.
	 */
	public void run() {
		owner.refreshEnabledEntities();
	}

}
