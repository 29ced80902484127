/*
 * Lets a UI component take an MLSupport level and be enabled or disabled.
 */
package com.belreNex.version;

public interface MLSupportable {

	public void setSupport(int Support);

	public void doEnable(boolean enable);
}
