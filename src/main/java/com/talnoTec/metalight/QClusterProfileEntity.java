/*
 * Models one queue-cluster profile on a network element and turns its ampersand-separated weights
 * and schedules into display strings. A property map ties each protocol property to a field name,
 * so retrieved response lines can fill the entity. Commands for update, retrieve and delete are
 * built here, and two lookups list the ports and QC set profiles that reference this profile. A
 * profile that the element no longer has, reported as an IENE error on refresh or delete, is
 * marked disabled and its events are fired instead of the error being thrown.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.BWProfileProperty;
import com.talnoTec.formatter.properties.QClusterProfileProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class QClusterProfileEntity extends EnabledAgentEntity implements IAgentEntity,Comparable<Object> {

	public static final int MAX_PROF = 8;
	public static final int MIN_PROF = 1;

	/**
	 * The aid is both the profile's key and the value matched against port and set-profile
	 * references below.
	 */
	public String getqClusterProfileAid() {
		return qClusterProfileAid;
	}

	/**
	 * Goes through addSetCall with the field name, like the other edited setters, rather than
	 * assigning the field directly.
	 */
	public void setqClusterProfileAid(String qClusterProfileAid) {
		addSetCall("qClusterProfileAid", qClusterProfileAid);
	}
	/**
	 * Shared by every instance and built lazily on the first getProperties call; the mapped values
	 * are field names of this class.
	 */
	private static Map<Property, String> prop = null;

	private void initProperties() {
		prop = new HashMap<Property, String>();

		try {
			associateProperty(prop, QClusterProfileProperty.PROFILE_ID, "qClusterProfileAid");
			associateProperty(prop, QClusterProfileProperty.DESCR, "description");
			associateProperty(prop, QClusterProfileProperty.WEIGHTSORPERCENTS, "weights");
			associateProperty(prop, QClusterProfileProperty.SCHED, "schedule");
			associateProperty(prop, QClusterProfileProperty.QACTIVE, "queueId");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the QClusterProfileEntity fields not found");
		}
	}

	private static void associateProperty(Map<Property, String> map, Property prop, String field)
			throws NoSuchFieldException {
		map.put(prop, field);
	}

	private AutonomousClient client = null;
	private String qClusterProfileAid;
	private String weights;
	private String schedule;
	private String description;
	private Integer queueId;
	private String queueIdString;

	/**
	 * The aid is stored before any properties are applied, so toString, compareTo and the refresh
	 * command can use it right after construction.
	 */
	public QClusterProfileEntity(MetaLightNE ne, String profileId) {
		super(null, ne);
		this.qClusterProfileAid = profileId;

		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(client);

	}

	public String getWeights() {
		return weights;
	}

	/**
	 * Returns the weights with "0" entries blanked but separators kept. A WFQ entry keeps its zero
	 * only when QCSETPROFILE is supported. Example: weights "5&0" with a non-WFQ second schedule
	 * builds "5&&", and trimming the last separator gives "5&". Schedules are read by the same
	 * index, so schedule must be set whenever weights is.
	 */
	public String getWeightsNoZeros() {
		StringBuffer buffer = new StringBuffer();
		if (weights != null) {
			String[] splitData = weights.split("&");
			String[] splitSched = schedule.split("&");
			for (int i = 0; i < splitData.length; i++) {
				if (getMetaLightNE().isSupported(SupportItem.QCSETPROFILE)) {
					if (splitSched[i] != null && splitSched[i].equalsIgnoreCase("WFQ")) {
						buffer.append(splitData[i]);
					} else {
						if (!splitData[i].equals("0")) {
							buffer.append(splitData[i]);
						} else {
							buffer.append("");
						}
					}
				} else {
					if (!splitData[i].equals("0")) {
						buffer.append(splitData[i]);
					} else {
						buffer.append("");
					}
				}

				buffer.append("&");

			}
			// Drops only the trailing separator; a one-character result such as "&" from a single
			// blanked entry is returned untrimmed.
			if (buffer.toString().length() > 1) {

				return buffer.toString().substring(0, buffer.toString().length() - 1);
			}
		}
		return buffer.toString();
	}

	public void setWeights(String weights) {
		addSetCall("weights", weights);
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		addSetCall("schedule", schedule);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		addSetCall("description", description);
	}

	public Integer getQueueId() {
		return queueId;
	}

	/**
	 * Unlike the other setters, this assigns the field directly instead of calling addSetCall.
	 */
	public void setQueueId(Integer queueId) {
		this.queueId = queueId;
	}

	public String[] getWeightsList() {
		if (weights != null) {
			return weights.split("&");
		}

		return new String[0];
	}

	public String getCalcualteWeight() {
		return getCalcualteWeight(getWeightsList(), getScheduleList(), -1, getMetaLightNE().isSupported(SupportItem.QCSETPROFILE));
	}

	public String getCalcualteWeight(int countIndex) {
		return getCalcualteWeight(getWeightsList(), getScheduleList(), countIndex, getMetaLightNE().isSupported(SupportItem.QCSETPROFILE));
	}

	/**
	 * Converts WFQ weights into percentages of their sum. Entries at or past countIndex are
	 * zeroed, unless countIndex is -1. Example: weights {"30","10","5"} with schedules
	 * {"WFQ","WFQ", non-WFQ} sum to 40 and give "75%&25%& ". A zero WFQ entry shows "0%" only when
	 * QC set profiles are supported, else a space. The sched array must be at least as long as
	 * weights.
	 */
	public static String getCalcualteWeight(String[] weights, String[] sched, int countIndex, boolean supportQCSetProfiles) {

		int counter = 0;
		int[] allWeights = new int[weights.length];
		for (int i = 0; i < allWeights.length; i++) {
			if (countIndex != -1 && countIndex <= i) {
				allWeights[i] = 0;
				continue;
			}
			if (weights[i] != null && !weights[i].isEmpty() && sched[i] != null && "WFQ".equalsIgnoreCase(sched[i])) {
				try {
					// A weight that does not parse is left as 0 and is excluded from the sum.
					allWeights[i] = Integer.parseInt(weights[i]);
					counter += allWeights[i];
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				allWeights[i] = 0;
			}
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < allWeights.length; i++) {

			if (allWeights[i] != 0) {
				// The counter is at least the weight here, since only non-zero parsed weights
				// reach this branch and each was added to it.
				double calc = ((double) allWeights[i] / counter) * 100;

				String formatHour = calc + "";
				try {
					// The pattern keeps at most one decimal, so 100/3 shows as "33.3" and a whole
					// 100 as "100".
					formatHour = new DecimalFormat("##.#").format(calc);
				} catch (Exception e) {
					e.printStackTrace();
				}
				builder.append(formatHour);
				builder.append("%");
				if (i < allWeights.length - 1)
					builder.append("&");

			} else {
				if (supportQCSetProfiles) {

					if (sched[i] != null && "WFQ".equalsIgnoreCase(sched[i])) {
						builder.append("0%");
						if (i < allWeights.length - 1)
							builder.append("&");
					} else {
						builder.append(" ");
						if (i < allWeights.length - 1)
							builder.append("&");
					}
				} else {
					builder.append(" ");
					if (i < allWeights.length - 1)
						builder.append("&");
				}
			}
		}
		return builder.toString();
	}

	public String[] getScheduleList() {
		if (schedule != null) {
			return schedule.split("&");
		}

		return new String[0];
	}

	public String getQueueIdString() {
		return queueIdString == null ? "" : queueIdString;
	}

	public void setQueueIdString(String queueIdString) {
		this.queueIdString = queueIdString;
	}

	/**
	 * Builds a comma-separated list of port aids whose profile matches this aid, ignoring case. It
	 * checks the CO LAN port, enabled Ethernet ports 1 to the count, and enabled HSL ports from
	 * the first HSL index up, skipping null slots.
	 */
	public String getUsedByPort() {
		StringBuilder builder = new StringBuilder();
		String profile;
		profile = getMetaLightNE().getCOLanPort().getqCluserProfile();
		if (profile != null && !profile.isEmpty() && profile.equalsIgnoreCase(qClusterProfileAid)) {
			builder.append(getMetaLightNE().getCOLanPort().getAid().toString());
			builder.append(",");
		}

		int ethCount = getMetaLightNE().getEthPortCount();
		for (int i = 1; i <= ethCount; i++) {
			EthernetPort port = getMetaLightNE().getEthernetPort(i);
			if (port.isEnabled()) {
				profile = port.getqCluserProfile();
				if (profile != null && !profile.isEmpty() && profile.equalsIgnoreCase(qClusterProfileAid)) {
					builder.append(port.getAid().toString());
					builder.append(",");
				}
			}
		}

		int hslCount = getMetaLightNE().getHSLCount();
		int firstHsl = getMetaLightNE().getFirstIndexOfHSL();
		for (int i = firstHsl; i <= hslCount; i++) {
			HSLPort hslPort = getMetaLightNE().getHSLPort(i);
			if (hslPort == null)
				continue;

			if (hslPort.isEnabled()) {
				profile = hslPort.getqCluserProfile();

				if (profile != null && !profile.isEmpty() && profile.equalsIgnoreCase(qClusterProfileAid)) {
					builder.append(hslPort.getAid().toString());
					builder.append(",");
				}
			}
		}

		String str = builder.toString();
		// Removes the trailing comma left by the last match; with no matches the string is empty
		// and stays so.
		int index = str.lastIndexOf(",");
		if (index > 0) {
			str = str.substring(0, index);
		}

		return str;
	}

	/**
	 * Lists, one per line, the level-0 aid and each level-1 aid of every QC set profile whose aid
	 * strings contain this aid as a substring. Each level-1 entry is skipped when its text already
	 * appears anywhere in the output, which also drops repeats across set profiles.
	 */
	public String getUsedByQCSetProfile() {
		StringBuilder builder = new StringBuilder();
	
		QCSetProfileSet setProfileSet = getMetaLightNE().getQCSetProfileSet();
		if (setProfileSet != null) {
			IAgentEntity[] entities = setProfileSet.getEntities();
			for (IAgentEntity iAgentEntity : entities) {
				String qLv0 = ((QCSetProfileEntity) iAgentEntity).getq0ClusterAid();
				String qLv1 = ((QCSetProfileEntity) iAgentEntity).getq1ClusterAid();
				if(qLv1.contains(this.getqClusterProfileAid()) || qLv0.contains(this.getqClusterProfileAid())){
					builder.append(qLv0);
					builder.append("\n");
					String[] spliter = qLv1.split("&");
					for (String profile : spliter) {
						if(builder.toString().contains(profile))
							continue;
						
						builder.append(profile);
						builder.append("\n");
					}
				}
				
			}
		}
		return builder.toString();
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// ED is sent when the entity is flagged for edit, otherwise ENT. The flag is cleared so
		// the next update creates unless setEdit(true) is called again.
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.QCLUSTERPROFILE);
		setEdit(false);
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.QCLUSTERPROFILE);
		cmd.setProperty(QClusterProfileProperty.PROFILE_ID, qClusterProfileAid);
		return cmd;
	}

	public void delete() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.QCLUSTERPROFILE);
			cmd.setProperty(BWProfileProperty.PROFILE_ID, qClusterProfileAid);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
				throw e;
			} else {
				super.updateEnabledState(false);
				super.manageEvents();
			}
		}
	}

	@Override
	public void refresh() {
		try {
			super.refresh();
			if(queueId!=null)
			{
				StringBuilder build=new StringBuilder();
				// For queueId 3 this builds "Q1&Q2&Q3"; a queueId of 0 or less leaves it empty.
				for (int i = 1; i <= queueId.intValue(); i++) {
					build.append("Q"+i);
					if(i<queueId.intValue())
						build.append("&");
				
				}
				setQueueIdString(build.toString());
			}
			
			
		} catch (TL1ErrorException e) {
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
				throw e;
			} else {
				super.updateEnabledState(false);
				super.manageEvents();
			}
		}
	}

	@Override
	public void destroy() {
		// Each link is checked before the client is deregistered, so destroy still reaches
		// super.destroy when the element or its interface is gone.
		if (this.getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);

		super.destroy();
	}

	@Override
	public Map<Property, String> getProperties() {
		if (prop == null)
			initProperties();

		return prop;
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}

	/**
	 * Orders profiles by the number that getNumberFromStrAId extracts from each aid. Null or any
	 * other type compares as equal.
	 */
	public int compareTo(Object o) {
		if (o != null && o instanceof QClusterProfileEntity) {

			Integer num = getNumberFromStrAId(((QClusterProfileEntity) o).getqClusterProfileAid());
			Integer numLocal = getNumberFromStrAId(getqClusterProfileAid());

			return numLocal.compareTo(num);
		}

		return 0;
	}

	public String toString() {
		if (description != null && !description.isEmpty())
			return qClusterProfileAid + "(" + description + ")";
		else
			return qClusterProfileAid;
	}

}
