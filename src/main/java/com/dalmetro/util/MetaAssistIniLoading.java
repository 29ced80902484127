/*
 * Lazily builds one shared instance that loads metaassist.ini and records once whether the pweMpls
 * setting is on; isSupportPWEMPLS then returns that stored answer.
 */
package com.dalmetro.util;

public class MetaAssistIniLoading {

	private static MetaAssistIniLoading instance;
	public static final String INI_FILE_NAME = "metaassist.ini";
	private static PropertiesFileUtil iniFile = new PropertiesFileUtil(INI_FILE_NAME);

	private boolean isSupportPWEMPLS ;

	private MetaAssistIniLoading() {
		iniFile.load();
		// The flag comes from the properties cache for MetaAssistFiles.INI, not directly from
		// iniFile. It is fixed here, so later changes show only through checkSupportPWEMPLS.
		isSupportPWEMPLS = checkSupportPWEMPLS();
	}

	public static MetaAssistIniLoading getInstance() {
		if (instance == null)
			instance = new MetaAssistIniLoading();
		return instance;
	}
	
	public static PropertiesFileUtil getIniFile() {
		return iniFile;
	}
	
	public boolean checkSupportPWEMPLS() {
		PropertiesFileUtil  propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
		if (propUtil != null) {
			Boolean temp = propUtil.getBooleanProperty(MetaAssistIniProperties.PWE_MPLS.getPropertyName());
			// A missing cache entry or missing property yields false.
			if (temp != null)
				return temp;
		}
		return false;
	}
	
	public boolean isSupportPWEMPLS() {
		return isSupportPWEMPLS;
	}
	
}
