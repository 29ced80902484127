/*
 * Implemented by controls whose enabled state follows an MLSupport level.
 */
package com.dalmetro.version;

public interface MLSupportable {
	public void setSupport(int eSupportable);
	public void doEnable(boolean enable);
}
