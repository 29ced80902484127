/*
 * Declares an external clock with its AID and SSM QL value.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

public interface IExteranlClock {
	public CAid getAid();
	public StringEnumeration getSsmQL();
}
