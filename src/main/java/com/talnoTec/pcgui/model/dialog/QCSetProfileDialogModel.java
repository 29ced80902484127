/*
 * Backs the dialog that creates, edits or pastes a QCSet profile. Such a profile joins a level-0
 * QCluster profile and an '&'-separated list of level-1 QCluster AIDs under a profile AID.
 * Initialization from a view or from a dialog sets isEdit from the arguments and captures the
 * QCSet profile set; in edit mode it also captures the selected profile entity. getProfileAidEntry
 * then yields the copied entity in paste mode, the captured entity in edit mode, or null, and most
 * getters fall back to a default on null. The setters fill fields that performEdit sends to the
 * profile set, and the set's failure flag decides the result.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.data.QClusterProfile;
import com.talnoTec.formatter.properties.QCSetProfileProperty;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.QCSetProfileEntity;
import com.talnoTec.metalight.QCSetProfileSet;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.metalight.QClusterProfileSet;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.comp.treeTable.AbstractObjectRow;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.treeModel.QClusterProfileEditableTreeTableModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.config.QCSetProfileListView;
import com.talnoTec.pcgui.view.treeTable.nodes.QClusterProfileDataNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class QCSetProfileDialogModel extends DialogModel {

	protected String profileAid;
	/**
	 * Values entered by the user through the setters; performEdit sends these, not the values held
	 * by the current entity.
	 */
	private String qCSetProfileAid;
	private String q0ClusterAid;
	private String q1ClusterAid;
	private String description;

	/**
	 * Entity picked in the list view or found from the third dialog argument; getProfileAidEntry
	 * returns it only when isEdit is true and paste mode is off.
	 */
	protected QCSetProfileEntity profileEntry;
	protected QCSetProfileSet profileSet;
	private EntityTableData tableData;
	/**
	 * QCluster profile entities handed to tableData; setNewQSetClusterEntityRow overwrites its
	 * slots one at a time.
	 */
	private IAgentEntity[] entities;

	/**
	 * isEdit must be set before the selection check, because the list view's selected profile is
	 * taken only in edit mode; with no selection, profileEntry is not assigned.
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		isEdit = isArgsContainEditOrView();
		// create the table model data
		tableData = new EntityTableData();
		// The table rows come from the QCluster profile set, not from the QCSet profiles held in
		// profileSet.
		QClusterProfileSet clusterSet = getMetaLightNE().getQClusterProfileSet();
		tableData = new EntityTableData();
		this.entities = clusterSet.getEntities();
		tableData.setEntities(this.entities);
		if (isEdit) {
			// In edit mode the view must be a QCSetProfileListView, or the cast fails.
			IAgentEntity[] selectedEntities = ((QCSetProfileListView) view).getSelectedEntities();
			if (selectedEntities != null && selectedEntities.length > 0)
				profileEntry = ((QCSetProfileListView) view).getSelectedProfile();
		}
		profileSet = getProfilesSet();
		// The column named by COLUMN_NAMES[3] gets the whole entity as its value instead of a
		// single property.
		tableData.setRetrieveLogic(QClusterProfileEditableTreeTableModel.COLUMN_NAMES[3], new RetrieveLogic() {

			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
			}
		});

	}

	/**
	 * profileSet is fetched before the lookup because the selected AID is resolved against it; the
	 * AID is the third argument, so with two or fewer arguments profileEntry is not assigned.
	 */
	@Override
	public void initFromDialog(DialogContent dialog) {
		super.initFromDialog(dialog);
		isEdit = isArgsContainEditOrView();
		profileSet = getProfilesSet();
		if (isEdit) {
			String[] args = getArgs();
			if (args != null && args.length > 2) {
				String selectedProfileAid = getArgs()[2];
				if (selectedProfileAid != null) {
					profileEntry = (QCSetProfileEntity) profileSet.getEntity(selectedProfileAid);
				}

			}
		}
	}

	/**
	 * @return - profile set
	 */
	public QCSetProfileSet getProfilesSet() {
		return ne.getQCSetProfileSet();
	}

	/**
	 * @return all profiles entities
	 */
	public IAgentEntity[] getAllProfiles() {
		return profileSet.getEntities();
	}

	/**
	 * Returns the QCluster profiles, not the QCSet profiles in profileSet.
	 */
	public IAgentEntity[] getQClustersProfiles() {
		return ne.getQClusterProfileSet().getEntities();
	}

	/**
	 * @return - selected qCluster lv 0 profile entity
	 */
	public IAgentEntity getQ0ClusterProfile() {
		// Resolves the current entry's level-0 AID in the QCluster set; returns null when no entry
		// applies.
		if (getProfileAidEntry() != null) {
			String aid = getProfileAidEntry().getq0ClusterAid();
			return ne.getQClusterProfileSet().getEntity(aid);
		}
		return null;
	}

	/**
	 * @return - selected qCluster lv 1 Aid
	 */
	public String getQ1ClusterAid() {
		// createQClusterProfileRoot splits this raw string on '&' to get one level-1 AID per
		// queue.
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getq1ClusterAid();
		return "";
	}

	/**
	 * @param agentEntity QCluster entity
	 * @return QCluster description
	 */
	public String getQClusterProfileDescription(IAgentEntity agentEntity) {
		// This accessor and the ones after it cast, so the entity passed in must be a
		// QClusterProfileEntity.
		return ((QClusterProfileEntity) agentEntity).getDescription();
	}

	/**
	 * @param agentEntity QCluster entity
	 * @return QCluster que ID
	 */
	public Integer getQClusterProfileQueueId(IAgentEntity agentEntity) {
		return ((QClusterProfileEntity) agentEntity).getQueueId();
	}

	public String getQClusterProfileWfqWeights(IAgentEntity agentEntity) {
		return ((QClusterProfileEntity) agentEntity).getWeights();
	}

	/**
	 * @param agentEntity QCluster entity
	 * @return QCluster sched type
	 */
	public String getQClusterProfileSchedType(IAgentEntity agentEntity) {
		return ((QClusterProfileEntity) agentEntity).getSchedule();
	}

	public String getQClusterProfileWeightsPrecenteage(IAgentEntity agentEntity) {
		return ((QClusterProfileEntity) agentEntity).getCalcualteWeight();
	}

	public String getQClusterProfileUsedByPort(IAgentEntity agentEntity) {
		return ((QClusterProfileEntity) agentEntity).getUsedByPort();
	}

	/**
	 * @return - current profile name (in order to create availablle profile
	 *         names)
	 */
	public String getProfileName() {
		// The command modifier's value plus a dash is the prefix that every generated profile AID
		// starts with.
		return profileSet.getCommandModifier().getValue().toString() + "-";
	}

	/**
	 * @return - list of available profile names
	 */
	public List<String> getAvailableProfiles() {
		// Tries each number from 1 to getMaxProfiles after the prefix and keeps only names not yet
		// in the set. For example, prefix P-, a maximum of 3 and an existing P-2 give [P-1, P-3].
		// The sort is string order, so with a maximum of 12, P-10 to P-12 come before P-2.
		List<String> list = new ArrayList<>();

		String profileAid = profileSet.getCommandModifier().getValue().toString() + "-";
		for (int i = 1; i <= getMaxProfiles(); i++) {
			String temp = profileAid + i;
			if (profileSet.getEntity(temp) == null) {
				list.add(temp);
			}
		}
		Collections.sort(list);
		return list;
	}

	/**
	 * @return - maximum allowed profiles
	 */
	public int getMaxProfiles() {
		return profileSet.getMaxProfile();
	}

	@Override
	public boolean performEdit() {

		// Properties are keyed by the QCSetProfileProperty names as strings. They are passed with
		// the AID and isEdit to the profile set, and the result comes from the set's failure flag
		// rather than from the update call.
		Properties props = new Properties();
		props.put(QCSetProfileProperty.PROFILE_ID.toString(), qCSetProfileAid);
		props.put(QCSetProfileProperty.DESCR.toString(), description);
		props.put(QCSetProfileProperty.Q0CLUSTERAID.toString(), q0ClusterAid);
		props.put(QCSetProfileProperty.Q1CLUSTERAIDS.toString(), q1ClusterAid);
		profileSet.updateQClusterProfile(qCSetProfileAid, props, isEdit);

		return wasNotFailed();
	}

	/**
	 * 
	 * @param agents - to set as table model data
	 * @return EntityTableData to set for profile sched settings table
	 */
	public EntityTableData getEntityTableData(IAgentEntity[] agents) {
		// Wraps the given agents in a new table data object; the no-argument overload returns the
		// one built in initFromView instead.
		return new EntityTableData(agents);
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	/**
	 * @return Q cluster profiles max allowance
	 */
	public int getQClusterMaxProfiles() {
		return ne.getQClusterProfileSet().getMaxProfile();
	}

	/**
	 * Returns a new empty table data and leaves the stored tableData as it is.
	 */
	public EntityTableData clearEntityTableData() {
		return new EntityTableData();
	}

	@Override
	public Object[] getTitleParams() {
		// The title gets the current entry's AID as its only parameter, or no parameters when no
		// entry applies.
		String profileAid = getProfileAID();

		if (profileAid != null) {
			return new Object[] { profileAid };
		}
		return new Object[0];
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/**
	 * @return the QCSet Profile AID of the edited or pasted profile entity, or
	 *         null when there is none
	 */
	public String getProfileAID() {
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getqCSetProfileAid();
		return null;
	}

	public void setProfileAID(String profileAID) {
		this.profileAid = profileAID;
	}

	public QCSetProfileEntity getProfileEntry() {
		return profileEntry;
	}

	public String getqClusterProfileAid() {
		// When an entry exists, this returns its AID. Without an entry,
		// it returns the AID of profileEntry, or null when profileEntry is not set.
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getqCSetProfileAid();
		return profileEntry != null ? profileEntry.getqCSetProfileAid() : null;
	}

	/**
	 * @return the profile description ( in case of none will return empty string)
	 * 
	 */
	public String getDescription() {
		if (getProfileAidEntry() != null)
			return getProfileAidEntry().getDescription();
		return "";
	}

	/**
	 * @param description - set claster description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return selected qclaster lv 0 Aid
	 */
	public String getQ0ClusterAid() {
		return q0ClusterAid;
	}

	/**
	 * @param q0ClusterAid - set qclaster lv 0 Aid
	 */
	public void setQ0ClusterAid(String q0ClusterAid) {
		this.q0ClusterAid = q0ClusterAid;
	}

	public String getqCSetProfileAid() {
		return qCSetProfileAid;
	}

	public void setqCSetProfileAid(String qCSetProfileAid) {
		this.qCSetProfileAid = qCSetProfileAid;
	}

	/**
	 * @param q1ClusterAid - set q claster lv 1 Aid
	 */
	public void setQ1ClusterAid(String q1ClusterAid) {
		this.q1ClusterAid = q1ClusterAid;
	}

	/**
	 * An index at or past the array end is ignored. A null entity, or one whose text matches the
	 * NONE prefix in any case, is replaced by a new QClusterProfileEntity with an empty AID. Any
	 * other object must be a QClusterProfileEntity, or the cast fails.
	 */
	public void setNewQSetClusterEntityRow(int index, Object entity) {
		if (index < entities.length) {
			if (entity == null || entity.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				QClusterProfileEntity clusterEntity = new QClusterProfileEntity(ne, "");
				entities[index] = clusterEntity;
			} else
				entities[index] = (QClusterProfileEntity) entity;
		}
	}

	/**
	 * Looks up the copied profile in the QCSet set by the copy AID.
	 */
	protected QCSetProfileEntity getCopyProfileAidEntry() {
		return (QCSetProfileEntity) getProfilesSet().getEntity(getCopyAid());
	}

	/**
	 * @return QCSet profile entity from the profile set, by name
	 */
	public QCSetProfileEntity getQCSetProfileEntity(String profileId) {
		return (QCSetProfileEntity) profileSet.getEntity(profileId);
	}

	/**
	 * @return QCluster profile entity from the QCluster profile set, by name
	 */
	public QClusterProfileEntity getQClusterProfileEntity(String profileId) {
		return (QClusterProfileEntity) getMetaLightNE().getQClusterProfileSet().getEntity(profileId);
	}

	/**
	 * Paste mode takes precedence, and the copied profile is looked up again on every call.
	 * Otherwise edit mode returns the entity captured at init, and a dialog for a new profile gets
	 * null, so the getters return their defaults.
	 */
	protected QCSetProfileEntity getProfileAidEntry() {
		if (isPasteData()) {
			return (QCSetProfileEntity) getProfilesSet().getEntity(getCopyAid());
		}
		if (isEdit) {
			return profileEntry;
		}
		return null;
	}

	/**
	 * Splits the schedule and the calculated weights on '&' and builds one QClusterProfile per
	 * schedule element, numbered from 1. The weights list and the calculated weights must have at
	 * least as many elements as the schedule.
	 */
	private List<QClusterProfile> createQClusterProfile(QClusterProfileEntity entity) {
		List<QClusterProfile> clusterList = new ArrayList<>();
		String descr = entity.getDescription();
		String[] weightsList = entity.getWeightsList();
		String[] sched = entity.getSchedule().split("&");
		String[] calc = entity.getCalcualteWeight().split("&");
		for (int i = 0; i < sched.length; i++) {
			QClusterProfile profile = new QClusterProfile(entity.getqClusterProfileAid());
			profile.setQueueNumer(i + 1);
			profile.setDescription(descr);
			profile.setCalcWeight(calc[i]);
			profile.setScheduale(sched[i]);
			profile.setWeight(weightsList[i]);

			clusterList.add(profile);
		}
		return clusterList;
	}

	/**
	 * Builds a root node for the entity with one child per '&'-separated schedule entry. Each
	 * child takes the level-1 AID at its position from getQ1ClusterAid, or the localized NONE text
	 * when that list is shorter. For example, schedule S1&S2&S3 with level-1 string A&B gives
	 * queues 1 and 2 the values A and B, and queue 3 NONE.
	 */
	public QClusterProfileDataNode createQClusterProfileRoot(QClusterProfileEntity entity) {
		if (entity != null) {
			String descr = entity.getDescription();
			String[] weightsList = entity.getWeightsList();
			String[] sched = entity.getSchedule().split("&");
			String[] calc = entity.getCalcualteWeight().split("&");
			List<AbstractObjectRow> childrenNodes = new ArrayList<>();
			String qClusterV1 = getQ1ClusterAid();
			String[] spliterV1 = qClusterV1.split("&");

			for (int i = 0; i < sched.length; i++) {

				QClusterProfile profile = new QClusterProfile(entity.getqClusterProfileAid());
				profile.setQueueNumer(i + 1);
				profile.setDescription(descr);
				profile.setCalcWeight(calc[i]);
				profile.setScheduale(sched[i]);
				profile.setWeight(weightsList[i]);
				// The level-1 value is set both on the profile and, below, on its node.
				if (spliterV1.length > i) {
					profile.setProfileLv1(spliterV1[i]);
				} else {
					profile.setProfileLv1(GlobalResources.getLocalString(AIDPrefix.NONE));
				}

				QClusterProfileDataNode node = new QClusterProfileDataNode(profile, null);
				if (spliterV1.length > i) {
					node.setProfileLv1(spliterV1[i]);
				} else {
					node.setProfileLv1(GlobalResources.getLocalString(AIDPrefix.NONE));
				}

				childrenNodes.add(node);
			}
			// The root's own profile carries only the AID; the AID and description are also set
			// directly on the root node.
			QClusterProfileDataNode root = new QClusterProfileDataNode(
					new QClusterProfile(entity.getqClusterProfileAid()), childrenNodes);
			root.setAidProfile(entity.getqClusterProfileAid());
			root.setDescription(entity.getDescription());

			root.setChildren(childrenNodes);
			return root;
		}
		// A null entity yields no tree.
		return null;
	}

	@Override
	public boolean wasNotFailed() {
		// Success is the inverse of the QCSet profile set's failure flag.
		boolean wasFailed = getProfilesSet().isFailed();
		return  !wasFailed;
	}


}
