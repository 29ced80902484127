/*
 * Names the application's data files and resolves each one to a full path through MetaAssistPath.
 * Entries flagged per user go under the user folder, and the rest go under the install folder.
 */
package com.dalmetro.util;

import java.io.File;

public enum  MetaAssistFiles {
	INI("metaassist.ini"), 
	OUT("out.txt", true), 
	NELIST_TXT("NeList.txt", true), 
	NES_DB_DAT("NesDb.dat", true),
	PERSISTENCY("persistency.txt", true),
	USER_PRIVILEGES("config" + File.separator + "UserPrivileges.xml"),
	HSL_TEMPLATE("hslTemplate.txt"),
	TL1_LOG("TL1Log.txt"),
	MAC_LOOPBACKSWAP_DA("macLpbkSwapDa.txt", true),
	MAC_LOOPBACKSWAP_SA("macLpbkSwapSa.txt", true),
	IP_LOOPBACKSWAP_DA("ipLpbkSwapDa.txt", true),
	IP_LOOPBACKSWAP_SA("ipLpbkSwapSa.txt", true), 
	L2CP_GROUPS_FILE("L2CP" + File.separator + "L2CPgrps.txt"),
	MLMODEL_TO_PN_FILE("config" + File.separator + "netypes.conf");
	
	private String fileName;
	/**
	 * Stays false for entries built with the one-argument constructor, so those files resolve to
	 * the install folder.
	 */
	private boolean isFilePerUser;

	private MetaAssistFiles(String fileName) {
		this.fileName = fileName;
	}
	
	private MetaAssistFiles(String fileName, boolean isFilePerUser) {
		this.fileName = fileName;
		this.isFilePerUser = isFilePerUser;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * For example, OUT gives the user folder plus out.txt, while INI gives the install folder plus
	 * metaassist.ini.
	 */
	public String getAbsouluteName() {
		if (isFilePerUser) 
			return MetaAssistPath.getUserPath() + File.separator + fileName;
		return MetaAssistPath.getAbsoulutePath() + File.separator + fileName;
	}

	/**
	 * Ignores the per-user flag and returns the install-folder location even for per-user entries.
	 */
	public String getAbsouluteInstallPath() {
		return MetaAssistPath.getAbsoulutePath() + File.separator + fileName;
	}
}
