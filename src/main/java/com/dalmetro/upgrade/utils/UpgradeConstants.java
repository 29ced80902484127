/*
 * String constants for the upgrade flow: operation names, the version strings StatesFactory
 * compares, combined "major/minor" labels, manifest file names and a local folder for upgrade
 * files.
 */
package com.dalmetro.upgrade.utils;

import java.io.File;

public interface UpgradeConstants {

	public final static String DOWNLOAD = "download";
	public final static String INVOKE = "invoke";
	public final static String COMMIT = "commit";
	public final static String COMMIT_PEER = "commitPeer";
	public final static String RESET = "reset";
	public final static String CANCEL = "cancel";

	public final static String VERSION_423 = "423";
	public final static String VERSION_421 = "421";

	public final static String VERSION_205 = "205";
	public final static String VERSION_3_0 = "3.00";
	public final static String VERSION_5_0 = "5.00";

	public final static String VERSION_3_205 = "3.00/205";
	public final static String VERSION_3_423 = "3.00/423";
	public final static String VERSION_3_421 = "3.00/421";

	public final static String FILE_423 = "ml50-R300-423.mft";
	public final static String FILE_423_SSH = "ml50-R300-423-ssh.mft";

	/**
	 * Evaluated once, when the interface is initialized, from the JVM working directory.
	 */
	public static final String FILES_FOLDER = System.getProperty("user.dir") + File.separator + "upgrade";

}
