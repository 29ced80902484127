/*
 * Contract a control implements so MLSupportUtil can enable or disable it.
 */
package com.talnoTec.version;

public interface MLSupportable {
	
	  void setSupport(int mode);
	  void doEnable(boolean enable);
}
