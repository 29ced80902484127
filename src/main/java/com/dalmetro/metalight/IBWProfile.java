/*
 * Represents one bandwidth profile on a network element. It has getters for id, description, CIR,
 * EIR, CBS and EBS, matching setters prefixed Tl1, and updateAgent and delete calls.
 */
package com.dalmetro.metalight;

import java.util.Map;

public interface IBWProfile extends IAgentEntity {
	public Map getProperties();

	public void updateAgent();

	public void delete();

	@Override
	public void refresh();

	public String getProfileId();

	public String getDescr();

	public Integer getCir();

	public Integer getEir();

	public Integer getEbs();

	public Integer getCbs();

	public String[] getBWProfileConnection();

	public void setTl1Eir(Integer eir);

	public void setTl1Ebs(Integer ebs);

	public void setTl1Cir(Integer cir);

	public void setTl1Cbs(Integer cbs);

	public void setTl1BWProfileId(String profileId);

	public void setTl1Descr(String descr);
}
