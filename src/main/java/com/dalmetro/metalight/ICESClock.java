/*
 * Reports a clock with primary and secondary sources. It covers which source is selected, the
 * switch reason, time and type, source health and SSM quality levels, and PLL and frequency
 * settings.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.Date;

public interface ICESClock extends IAgentEntity {
	public StringEnumeration getSwitchType();

	public Date getSwitchDate();

	public CAid getPrimarySource();

	public CAid getSecondarySource();

	/**
	 * These Boolean wrappers can be null as well as true or false, so unboxing them needs a null
	 * check.
	 */
	public Boolean getPrimaryOK();

	public Boolean getSecondaryOK();


	public Boolean getClkLock();

	public StringEnumeration getSelected();

	public boolean isSelected(StringEnumeration priamry);

	/**
	 * Both take a source aid, so the reference type is resolved for a given aid and not for a
	 * primary or secondary slot.
	 */
	public StringEnumeration getReferenceType(CAid aid);

	public Integer getAcqfrq();

	public Integer getApsthfrqJump();

	public Integer getApsthfrqoFFSet();

	public StringEnumeration getSWReason();

	public Object getStatus();

	public StringEnumeration getClkSrcQuality();

	public Long getTime();

	public void switchTo(StringEnumeration arg);

	public StringEnumeration getTimingReference(CAid aid);

	public StringEnumeration getClkPLLTrackingBW();

	public StringEnumeration getSsmQualityOut();

	public String getPrimaryFdn();

	public String getSecondaryFdn();

	StringEnumeration getPriamarySSMQLevel();


	StringEnumeration getSecondarySSMQLevel();

}
