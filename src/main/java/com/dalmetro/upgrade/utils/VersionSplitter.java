package com.dalmetro.upgrade.utils;

/**
 * @invisible
 * 
 *            The VersionSplitter class enabels to get the software main version
 *            as well as the secondary database.
 * 
 */
public class VersionSplitter {

	private static VersionSplitter instance = new VersionSplitter();

	private VersionSplitter() {

	}

	/**
	 * @invisible
	 * 
	 * @return the versionSplitter instance
	 */
	public static VersionSplitter getVersionSplitter() {
		return instance;
	}

	/**
	 * @invisible
	 * 
	 * @param software
	 *            the full software version
	 * @return the main software version
	 */
	public String getMajorSoftware(String software) {

		// The input must contain "/"; without it indexOf gives -1 and substring throws. Example:
		// "3.00/423" gives "3.00".
		int indexOfSeparator = software.indexOf("/");
		return software.substring(0, indexOfSeparator);

	}

	/**
	 * @invisible
	 * 
	 * @param software
	 *            the full software version
	 * @return the secondary database version
	 */
	public String getMinorSoftware(String software) {

		// Without "/", the index becomes 0 and the whole string comes back. Example: "3.00/423"
		// gives "423".
		int indexOfSeparator = software.indexOf("/");
		indexOfSeparator++;
		return software.substring(indexOfSeparator);

	}

}
