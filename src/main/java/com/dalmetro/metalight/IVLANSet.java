/*
 * Declares the contract for the collection of VLANs on an element, extending IAgentEntity. It
 * offers lookups by VID, port or EVC, and tagging queries per port across all VLANs. It also has
 * limits and counts, several updateVLAN and editMGMTVLAN overloads, range add and delete, bulk
 * setters driven by an aid list and a MetaLightCommand, and handling of TL1Autonomous change
 * messages.
 */
package com.dalmetro.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;

public interface IVLANSet extends IAgentEntity {

	boolean isTagged(CAid port);

	boolean isUntagged(CAid port);

	boolean isStacked(CAid port);

	IVLAN getVLAN(Integer search_vid);

	IVLAN getVLANContainsPort(CAid port);

	IVLAN getVLANContainsEVC(String findEvcAid);

	/**
	 * getVLANs has a no-argument form and a per-port form, and both return arrays.
	 */
	IVLAN[] getVLANs();

	IAgentEntity[] getVLANsAgents();

	void handleDBCHG(TL1Autonomous dbchg);

	IVLAN getMGMTVLAN();

	IVLAN getPWEVLAN();

	IVLAN getPVID(CAid port);

	IVLAN[] getVLANs(CAid port);

	int getPortApperance(CAid port);

	void deleteVLAN(Integer selectedVID);

	boolean isAddingInRange();

	int getMaxVLAN();

	int getMaxRange();

	int getMaxVlanErps();

	int getVLANsErpsCount();

	void setAddingInRange(boolean isAddingInRange);

	/**
	 * The four updateVLAN overloads differ only in parameter count and types. A six-argument call
	 * that passes null literals in the second and third positions matches two overloads and will
	 * not compile without casts.
	 */
	void updateVLAN(Integer vlantoUpdate, CAid pvlan, String name, BoolYN tag, String ports);

	void updateVLAN(Integer vlantoUpdate, CAid vlan, CAid uplink, String name, BoolYN tag, String ports);

	void updateVLAN(Integer vlantoUpdate, String name, String type, String subtype, BoolYN igmpsnoop, String ports);

	void updateVLAN(Integer vlantoUpdate, String name, String inband, String colan, String srctag, String evc,
			boolean incNotify);

	void updateMgmtVLAN(Integer vlantoUpdate, String inband, String name, String srctag, String dsttag, String aids,
			boolean incNotify);

	void editVLAN(Integer vid, CAid pvlan, String name, BoolYN updatedTag, String ports);

	/**
	 * Both editMGMTVLAN overloads take six arguments. The second takes doubleTag as a String and
	 * puts ports before dstTag, so argument order matters.
	 */
	void editMGMTVLAN(Integer tempOldVid, CAid sousrcAid, String name, BoolYN srcTag, BoolYN dstTag, String ports);

	void editMGMTVLAN(Integer tempOldVid, String name, String doubleTag, String ports, BoolYN dstTag, String placeHolder);

	void setMgmt(Integer newVidData);

	IVLAN getTRFCVLAN();

	boolean isMgmtUntagged(CAid port);

	boolean isContainsPort(CAid port);

	boolean isTaggedExceptVid(CAid port, Integer exceptVID);

	boolean isContainsPortQuick(CAid port);

	void deleteAll();

	void filter(CAid port);

	boolean shouldAcceptTL1Autonomous(Object obj);

	boolean isRefreshInProgress();

	/**
	 * These five setters share one shape: an aid list string plus the MetaLightCommand to apply.
	 */
	void setName(String aid_list, MetaLightCommand command);

	void setPorts(String aid_list, MetaLightCommand command);

	void setUports(String aid_list, MetaLightCommand command);

	void setSports(String aid_list, MetaLightCommand command);

	void setEvcAid(String aid_list, MetaLightCommand command);

	/**
	 * addVlans and deleteVlans take a range as a start VID and an end VID. Each has an overload
	 * that adds an int[] inband_value.
	 */
	void addVlans(Integer vlan_id, Integer end_vlan, String ports, String vlan_name, String vlan_pvlan, String vlan_type,
			String visolate);

	void deleteVlans(Integer base_vlan, Integer end_vlan);

	void addVlans(Integer vlan_id, Integer end_vlan, String ports, String vlan_name, String vlan_pvlan, String vlan_type,
			String visolate, int[] inband_value);

	void deleteVlans(Integer rangeVlan, Integer endRangeVlan, int[] inband_value);

	void removeDeleteVlans(Integer vlan_id, Integer end_vlan);

	IVLAN[] getVLANsContainsEVC(String evc);

	IVLAN getERPSVLAN();

	int getMaxVlanPwe();

	int getVLANsPweCount();
}
