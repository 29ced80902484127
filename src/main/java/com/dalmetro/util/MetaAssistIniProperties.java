/*
 * Maps each known ini setting to its key string, so callers look keys up by constant; for example,
 * PWE_MPLS gives "pweMpls", the key MetaAssistIniLoading reads.
 */
package com.dalmetro.util;

public enum MetaAssistIniProperties {

	VERSION("version"), TURNOFF_BATTERY("supportBattery"), DISABLE_RESET_BUTTON("supportDisableResetButton"),

	SECURITY_MESSAGE("security"), POLLER_AUTO_CPE_CONNECT("poller.cpe.connect"), POLLER_REFRESH_LATER(
			"poller.refreshLater"), ROWS_LOGS("maxRowsLog"), AUDIT_LOG("auditlog"),

	TIMEOUT("timeout"), PWE_MPLS("pweMpls"), OUT_FILE_SIZE("outFileSize");

	private final String propMame;

	private MetaAssistIniProperties(String propName) {
		propMame = propName;
	}

	public String getPropertyName() {
		return propMame;
	}

}
