package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;

/**
 * Describes one element's bridge settings as paired getters and setters. These cover ageing time,
 * scheduling, WFQ, tag types, VLAN mode, WRED, management VID, limits, LAG balance and MAC
 * filtering. It also exposes a ping helper, updateAgent and setValuesForPpp.
 */
public interface IBridge extends IAgentEntity {
	public IPing getPing();

	public void updateAgent();

	public Integer getAgeingTime();

	StringEnumeration getSchedule();

	StringEnumeration getFlexSchedule();

	String getWFQ();

	String getTagType();

	VlanMode getVlanMode();

	public BoolYN getWred();

	public Integer getMgmtVid();

	/**
	 * Typed as Object, as are getLimitHdlr and getLagBalance, so callers must check the runtime
	 * type before using the value.
	 */
	public Object getOtherEncapsulation();

	public Object getStatus();

	public BoolYN getFrwdLearning();

	public Integer getLimitSize();

	public Object getLimitHdlr();

	/**
	 * Takes a primitive int while getAgeingTime returns Integer, so a null ageing time can be read
	 * but cannot be passed back through this setter.
	 */
	public void setAgeingTime(int arg);

	public void setSchedule(StringEnumeration arg);

	public void setFlexSchedule(StringEnumeration arg);

	public void setWFQ(String arg);

	public void setWred(BoolYN arg);

	public void setLimitSize(Integer arg);

	public void setLimitHdlr(Object arg);

	public void setTagType(String arg);

	public void setFrwdLearning(BoolYN arg);

	public void setVlanMode(VlanMode mode);

	public void setOtherEncapsulation(Object arg);

	public void setMgmtVid(Integer vid);

	public void setValuesForPpp();

	public BoolYN getProtectedPorts();

	public void setProtectedPorts(BoolYN protectedPorts);

	public void setCiscoctrlby2cp(BoolYN property);
	
	public Object getLagBalance();
	
	public void setLagBalance(Object value);

	public void setIngBurst(BoolYN value);
	
	public BoolYN getIngBurst();

	public BoolYN getAutoWeight();
	
	public String getAutoWfqWeights();

	public void setAutoWeight(BoolYN autoWeight);

	public void setAutoWfqWeights(String weight);

	public void setHslTagType(String value);
	
	public String getHslTagType();

	public BoolYN getMacFilter();
	
	public void setMacFilter(BoolYN macFilter);

}
