/*
 * Declares a clock view: its AID, a reference type looked up per AID, and the selection.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

public interface IClock {
	public CAid getAid();
	public StringEnumeration getReferenceType(final CAid ecid);
	public StringEnumeration getSelected();
}
