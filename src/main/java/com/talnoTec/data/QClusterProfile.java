/*
 * Plain mutable bean for a queue-cluster profile named by the aidProfile string, holding a queue
 * number, a description, and weight, schedule, calculated weight and level-1 profile name as
 * strings. Level-1 entries nest as child instances in lv1List, which is stored as given and stays
 * null until set. Nothing is derived, validated or compared here; every field is null until its
 * setter or the naming constructor assigns it.
 */
package com.talnoTec.data;

import java.util.List;

public class QClusterProfile {

	private String					aidProfile;
	private Integer					queueNumer;
	private String					description;
	private String					weight;
	private String					scheduale;
	private String					calcWeight;
	private String					profileLv1;
	private List<QClusterProfile>	lv1List;

	public QClusterProfile() {

	}

	/**
	 * Sets only the profile name; every other field stays null.
	 */
	public QClusterProfile(final String aidProfile) {
		super();
		this.aidProfile = aidProfile;
	}

	public String getAidProfile() {
		return aidProfile;
	}

	public void setAidProfile(final String aidProfile) {
		this.aidProfile = aidProfile;
	}

	public Integer getQueueNumer() {
		return queueNumer;
	}

	public void setQueueNumer(final Integer queueNumer) {
		this.queueNumer = queueNumer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(final String weight) {
		this.weight = weight;
	}

	public String getScheduale() {
		return scheduale;
	}

	public void setScheduale(final String scheduale) {
		this.scheduale = scheduale;
	}

	public String getCalcWeight() {
		return calcWeight;
	}

	public void setCalcWeight(final String calcWeight) {
		this.calcWeight = calcWeight;
	}

	public List<QClusterProfile> getLv1List() {
		return lv1List;
	}

	public void setLv1List(final List<QClusterProfile> lv1List) {
		this.lv1List = lv1List;
	}

	public String getProfileLv1() {
		return profileLv1;
	}

	public void setProfileLv1(final String profileLv1) {
		this.profileLv1 = profileLv1;
	}

}
