package com.zalvaLix.metalight;

class COMetaLightNE$2 implements Runnable {
	final COMetaLightNE owner;

	COMetaLightNE$2(COMetaLightNE ne) {
		owner = ne;
	}

	/**
	 * Deferred task that refreshes the enabled entities of the owning element.
	 */
	public void run() {
		owner.refreshEnabledEntities();
	}

}
