/*
 * Holds the bandwidth profiles of one element, with lookup by id, a maximum count, update and
 * delete operations, and an attachment check.
 */
package com.dalmetro.metalight;

public interface IBWProfileSet extends IAgentEntitySet {
	public IBWProfile getBWProfile(String value);

	public IBWProfile[] getProfiles();

	public IAgentEntity[] getProfilesAgents();

	public CAgentEntity[] getBWProfileAsAgentEntity();

	public int getMaxProfile();

	public void updateBwProfile(String profileId, Integer cir, Integer eir, Integer cbs, Integer ebs, boolean isEdit);

	/**
	 * Same update as the overload above, with a description added.
	 */
	public void updateBwProfile(String profileId, Integer cir, Integer eir, Integer cbs, Integer ebs, boolean isEdit,
			String description);

	public void deleteBWProfile(String aid);

	public boolean isBWProfileAttachedOtherModel(String alidStr);

	public int[] getCesReservedProfileAwfqY();

}
