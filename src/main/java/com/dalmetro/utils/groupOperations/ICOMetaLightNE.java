/*
 * Extends IMetaLightNE with connection lookups by CAid or StringEnumeration and an Ethernet
 * connection getter. It also adds clock and HSL progress refresh, an IClock getter, and
 * per-CPE-port alarm counts and conditions, the latter indexed by CPE and then by position.
 */
package com.dalmetro.utils.groupOperations;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IClock;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

public interface ICOMetaLightNE extends IMetaLightNE {
	
	IConnection getConnection(CAid id);

	public IConnection getEthernetConnection();

	public IConnection getConnection(StringEnumeration id);

	public void refreshClock(TL1Autonomous xmlStruct);

	public void refreshHslProgress();

	public int getCPEPortAlarmCount(int index);

	public IAlarmCondition getCPEPortConditionAt(int cpeIndex, int index);

	public IClock getIClock();


}
