/*
 * Holds the DMT line state of one MLP as an agent entity: about fifty line attributes, the channel
 * and band child objects, and a segment-data object created in the constructor. The line
 * attributes have no setters here; the handle on them for writing is a lazily built map from
 * DMTLineProperty keys to reflected private fields. As an autonomous-message client, it accepts
 * DMT channel, band, line and segment reports for its own network element's TID, and only a
 * segment report causes work: a refresh of the segment data. Channel and band lists grow through
 * add calls, and the upstream and downstream channels are picked from the channel list by
 * location, with the choice swapped on the 700 CO model.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTLineProperty;
import com.talnoTec.mlenum.DMTActVectorMode;
import com.talnoTec.mlenum.DMTXTSE;
import com.talnoTec.mlenum.XSDLInitResultStatus;
import com.talnoTec.util.DMTPSDMask;
import com.talnoTec.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLPDMT extends AgentEntity implements AutonomousClient {

	/**
	 * Built on first use by getPropertiesDMTLineMlp; maps each DMTLineProperty key to the
	 * reflected private field that holds that attribute's value.
	 */
	private HashMap<Property, Field> propertiesDMTLineMlp;

	/**
	 * Set by destroy before manageEvents runs, so whatever that call triggers already sees
	 * isDestroyed() as true.
	 */
	private boolean isDestroyed = false;

	private int port;
	private int mluSlot;
	private DMTXTSE dmtLineAXts;
	private DMTActVectorMode dmtLineActVectorMode;
	private XSDLInitResultStatus lineInitResult;
	private String lineLastXtStatusDs;
	private String lineLastXtStatusUs;
	private Integer lineAttanInrateDs;
	private Integer lineAttanInrateUs;
	private Integer snrmDs;
	private Integer snrmUs;
	private Integer lineAPsdDs;
	private Integer lineAPsdUs;
	private Integer lineAATpDs;
	private Integer lineAATpUs;
	private String lineAProfile;
	private Integer lineAModeSpec;
	private BoolYN lineAsnrVModeDs;
	private BoolYN lineAsnrVModeUs;
	private Integer lineUpboEWLLength; // Upbo or Length
	private Integer lineEwl;
	private Integer lineIL300KDs;
	private Integer lineIL100KUs;
	private DMTPSDMask lineAtssiDs;
	private DMTPSDMask lineAtssiUs;
	private DMTPSDMask lineAmrefPsdDs;
	private DMTPSDMask lineAmrefPsdUs;
	private DMTPSDMask lineApsdShape;
	private BoolYN lineAtrellisDs;
	private BoolYN lineAtrellisUs;
	private Integer lineActualCe;
	private String linescMax;
	private String lineScCurr;
	private String lineScaleUs;
	private String lineScaleDs;
	private String lineScgrSizeUs;
	private String lineScgrSizeDs;
	private String lineLogmtUs;
	private String lineLogmtDs;
	private String lineLogScgrSizeUs;
	private String lineLogScgrSizeDs;
	private String lineQlnmtUs; // QLN
	private String lineQlnmtDs;
	private String lineQlnScgrSizeUs;
	private String lineQlnScgrSizeDs;
	private String lineSnrmTimeUs; // SNR
	private String lineSnrmTimeDs;
	private String lineSnrScgSizeUs;
	private String lineSnrScgSizeDs;
	private String lineDeltaAttaInratUs;
	private String lineDeltaAttaInratDs;
	/**
	 * Null until the first addMlpDmtChannel or setMlpDmtChannels; clearDMTChannel sets it back to
	 * null.
	 */
	private List<MLPDMTChannel> mlpDmtChannels;
	/**
	 * Cached upstream channel: overwritten by getMLPDMTChannelUS when the list holds a match, and
	 * returned unchanged when it does not.
	 */
	private MLPDMTChannel mlpDmtChannelUS;
	private MLPDMTChannel mlpDmtChannelDS;
	/**
	 * Null until the first addMlpDmtBandId or setMlpDmtBandId; clearDMTBand empties it but keeps
	 * the list object.
	 */
	private List<MLPDMTBandId> mlpDmtBandIdList;
	private MLPDMTSegData segData;

	/**
	 * Registers one entry per line attribute, and each name must match a field declared in this
	 * class. A name that doesn't exist turns the checked NoSuchFieldException into an
	 * InternalSoftwareException, so a renamed field fails on first use of the map, not at compile
	 * time. port, mluSlot, the channel and band lists and segData are not in the map.
	 */
	private void initPropertiesDMTLineMlp() {
		this.propertiesDMTLineMlp = new HashMap<Property, Field>();

		try {
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.AXTS, "dmtLineAXts");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ACTVECTORMODE, "dmtLineActVectorMode");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.INITRESULT, "lineInitResult");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LASTXTSTATEDS, "lineLastXtStatusDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LASTXTSTATEUS, "lineLastXtStatusUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATTAINRATEDS, "lineAttanInrateDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATTAINRATEUS, "lineAttanInrateUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRMDS, "snrmDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRMUS, "snrmUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.APSDDS, "lineAPsdDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.APSDUS, "lineAPsdUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.AATPDS, "lineAATpDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.AATPUS, "lineAATpUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.APROFILE, "lineAProfile");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.AMODESPEC, "lineAModeSpec");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ASNRVMODEDS, "lineAsnrVModeDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ASNRVMODEUS, "lineAsnrVModeUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.UPBOKLE, "lineUpboEWLLength");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATSSIDS, "lineAtssiDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATSSIUS, "lineAtssiUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.AMREFPSDDS, "lineAmrefPsdDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.AMREFPSDUS, "lineAmrefPsdUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.APSDSHAPE, "lineApsdShape");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATRELLISDS, "lineAtrellisDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ATRELLISUS, "lineAtrellisUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.ACTUALCE, "lineActualCe");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.SCMAX, "linescMax");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.SCCURR, "lineScCurr");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LINSCALEUS, "lineScaleUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LINSCALEDS, "lineScaleDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LINSCGRSIZEUS, "lineScgrSizeUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LINSCGRSIZEDS, "lineScgrSizeDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LOGMTUS, "lineLogmtUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LOGMTDS, "lineLogmtDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LOGSCGRSIZEUS, "lineLogScgrSizeUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.LOGSCGRSIZEDS, "lineLogScgrSizeDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.QLNMTUS, "lineQlnmtUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.QLNMTDS, "lineQlnmtDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.QLNSCGRSIZEUS, "lineQlnScgrSizeUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.QLNSCGRSIZEDS, "lineQlnScgrSizeDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRMTIMEUS, "lineSnrmTimeUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRMTIMEDS, "lineSnrmTimeDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRSCGRSIZEUS, "lineSnrScgSizeUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.SNRSCGRSIZEDS, "lineSnrScgSizeDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.DELTATTAINRATEUS, "lineDeltaAttaInratUs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.DELTATTAINRATEDS, "lineDeltaAttaInratDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.EWL, "lineEwl");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.IL300KDS, "lineIL300KDs");
			associateProperty(propertiesDMTLineMlp, DMTLineProperty.IL100KUS, "lineIL100KUs");

		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the MLP DMT Line Mlp fields not found");
		}

	}

	/**
	 * getDeclaredField only sees fields declared on MLPDMT itself, not inherited ones.
	 * setAccessible(true) lets the private field be read and written through the returned Field. A
	 * repeated key would replace the earlier field in the map.
	 */
	private void associateProperty(Map<Property, Field> map, Property prop, String fieldName) throws NoSuchFieldException {
		Field field = MLPDMT.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		map.put(prop, field);
	}

	/**
	 * segData gets the same AID and NE, and nothing in this class reassigns it, so it is never
	 * null after construction.
	 */
	public MLPDMT(CAid aid, MetaLightNE ne) {
		super(aid, ne);
		segData = new MLPDMTSegData(aid, ne);
	}

	@Override
	public void destroy() {
		// Both flags are set before manageEvents so the event it raises reflects the destroyed
		// state; super.destroy() runs last.
		entityChanged = true;
		this.isDestroyed = true;
		manageEvents();
		super.destroy();
	}

	/**
	 * Empty: line attributes are not fetched here, and segment data is refreshed only from
	 * notifyNewAutonomous.
	 */
	@Override
	public void refresh() {
	}

	/**
	 * Switches segment data to VDSL mode when the current transmit-system value counts as VDSL2.
	 * It never sets it back to false, so a later non-VDSL2 value leaves the earlier setting in
	 * place.
	 */
	public void initTransmitMode() {
		DMTXTSE mode = getDmtLineAXts();
		if (DMTXTSE.isVdsl2Technology(mode))
			this.segData.setVdsl(true);
	}

	/**
	 * Builds the map on the first call; later calls return the same map object, so changes a
	 * caller makes to it persist.
	 */
	public HashMap<Property, Field> getPropertiesDMTLineMlp() {
		if (this.propertiesDMTLineMlp == null) {
			initPropertiesDMTLineMlp();
		}

		return propertiesDMTLineMlp;
	}

	public int getMluSlot() {
		return this.mluSlot;
	}

	/**
	 * Reads the template from the entity registered under this object's own AID, cast to MLP. Any
	 * exception, including a ClassCastException when that entity isn't an MLP, gives null, as do a
	 * missing entity or an MLP without HSL.
	 */
	public String getDmtLineATemplateId() {
		MLP mlp;
		try {
			mlp = (MLP) getMetaLightNE().getEntity(getAid());

		} catch (Exception e) {
			return null;
		}

		if (mlp != null && mlp.getHSL() != null)
			return mlp.getHSL().getDmtTemplate();
		else
			return null;
	}

	public DMTXTSE getDmtLineAXts() {
		return dmtLineAXts;
	}

	public DMTActVectorMode getDmtLineActVectorMode() {
		return dmtLineActVectorMode;
	}

	public XSDLInitResultStatus getLineInitResult() {
		return lineInitResult;
	}

	public String getLineLastXtStatusDs() {
		return lineLastXtStatusDs;
	}

	public String getLineLastXtStatusUs() {
		return lineLastXtStatusUs;
	}

	public Integer getLineAttanInrateDs() {
		return lineAttanInrateDs;
	}

	public Integer getLineAttanInrateUs() {
		return lineAttanInrateUs;
	}

	public Integer getSnrmDs() {
		return snrmDs;
	}

	public Integer getSnrmUs() {
		return snrmUs;
	}

	public Integer getLineAPsdDs() {
		return lineAPsdDs;
	}

	public Integer getLineAPsdUs() {
		return lineAPsdUs;
	}

	public Integer getLineAATpDs() {
		return lineAATpDs;
	}

	public Integer getLineAATpUs() {
		return lineAATpUs;
	}

	public String getLineAProfile() {
		return lineAProfile;
	}

	public Integer getLineAModeSpec() {
		return lineAModeSpec;
	}

	public BoolYN getLineAsnrVModeDs() {
		return lineAsnrVModeDs;
	}

	public BoolYN getLineAsnrVModeUs() {
		return lineAsnrVModeUs;
	}

	public DMTPSDMask getLineAtssiDs() {
		return lineAtssiDs;
	}

	public DMTPSDMask getLineAtssiUs() {
		return lineAtssiUs;
	}

	public DMTPSDMask getLineAPSDSahpe() {
		return lineApsdShape;
	}

	public DMTPSDMask getLineAmrefPsdDs() {
		return lineAmrefPsdDs;
	}

	public DMTPSDMask getLineAmrefPsdUs() {
		return lineAmrefPsdUs;
	}

	public BoolYN getLineAtrellisDs() {
		return lineAtrellisDs;
	}

	public BoolYN getLineAtrellisUs() {
		return lineAtrellisUs;
	}

	public Integer getLineActualCe() {
		return lineActualCe;
	}

	public String getLinescMax() {
		return linescMax;
	}

	public String getLineScCurr() {
		return lineScCurr;
	}

	public String getLineScaleUs() {
		return lineScaleUs;
	}

	public String getLineScaleDs() {
		return lineScaleDs;
	}

	public String getLineScgrSizeUs() {
		return lineScgrSizeUs;
	}

	public String getLineScgrSizeDs() {
		return lineScgrSizeDs;
	}

	public String getLineLogmtUs() {
		return lineLogmtUs;
	}

	public String getLineLogmtDs() {
		return lineLogmtDs;
	}

	public String getLineLogScgrSizeUs() {
		return lineLogScgrSizeUs;
	}

	public String getLineLogScgrSizeDs() {
		return lineLogScgrSizeDs;
	}

	public String getLineQlnmtUs() {
		return lineQlnmtUs;
	}

	public String getLineQlnmtDs() {
		return lineQlnmtDs;
	}

	public String getLineQlnScgrSizeUs() {
		return lineQlnScgrSizeUs;
	}

	public String getLineQlnScgrSizeDs() {
		return lineQlnScgrSizeDs;
	}

	public String getLineSnrmTimeUs() {
		return lineSnrmTimeUs;
	}

	public String getLineSnrmTimeDs() {
		return lineSnrmTimeDs;
	}

	public String getLineSnrScgSizeUs() {
		return lineSnrScgSizeUs;
	}

	public String getLineSnrScgSizeDs() {
		return lineSnrScgSizeDs;
	}

	public String getLineDeltaAttaInratUs() {
		return lineDeltaAttaInratUs;
	}

	public String getLineDeltaAttaInratDs() {
		return lineDeltaAttaInratDs;
	}

	@Override
	public boolean accept(TL1Autonomous msg) {
		// Accepts only messages whose SID equals this NE's TID and whose report is one of the four
		// DMT types; getSid() must not return null, or equals throws.
		if (msg.getSid().equals(getMetaLightNE().getTID())) {
			if (msg.getReport() == AutonomousReport.DMTCHNL || msg.getReport() == AutonomousReport.DMTBAND || msg.getReport() == AutonomousReport.DMTLINE
					|| msg.getReport() == AutonomousReport.DMTSCSEG)
				return true;
		}
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Of the four accepted report types, only DMTSCSEG does anything here; channel, band and
		// line reports are accepted but ignored by this method.
		if (msg.getReport() == AutonomousReport.DMTSCSEG) {
			segData.refresh();
		}

	}

	public Integer getLineUpboEWLLength() {
		return lineUpboEWLLength;
	}

	public Integer getLineEWL() {
		return lineEwl;
	}

	public Integer getLineIl300KDs() {
		return lineIL300KDs;
	}

	public Integer getLineIl100KUs() {
		return lineIL100KUs;
	}

	public MLPDMTSegData getSegData() {
		return segData;
	}

	public boolean isDestroyed() {
		return isDestroyed;
	}

	/**
	 * Null or empty template ids both give null without touching the NE's template set.
	 */
	public DMTTemplateSet.TemplateEntry getCurrentTemplate() {
		String templateAid = getDmtLineATemplateId();
		if ((templateAid != null) && (!"".equals(templateAid))) {
			return getMetaLightNE().getDMTTemplateSet().getTemplate(templateAid);
		} else {
			return null;
		}
	}

	/**
	 * Walks AID prefix, then current template, then that template's profile AID for the prefix,
	 * then the NE's profile agent; a null at any step ends with null.
	 */
	public DMTParentProfileEntry getCurrentProfile(AIDPrefix aidPrefix) {
		if (aidPrefix != null) {
			DMTTemplateSet.TemplateEntry template = getCurrentTemplate();
			if (template != null) {
				String profileAid = template.getProfileAid(aidPrefix);
				if (profileAid != null) {
					return getMetaLightNE().getProfileAgent(aidPrefix, profileAid);
				}
			}
		}
		return null;
	}

	/**
	 * Empties and drops the list, so the next addMlpDmtChannel starts a fresh one; the cached US
	 * and DS channels are kept and are still returned by the channel getters.
	 */
	public void clearDMTChannel() {
		if (mlpDmtChannels != null) {
			mlpDmtChannels.clear();
			mlpDmtChannels = null;
		}
	}

	/**
	 * Empties the band list but keeps the object, so getMLPDMTBandID then returns an empty array
	 * rather than null.
	 */
	public void clearDMTBand() {
		if (mlpDmtBandIdList != null) {
			mlpDmtBandIdList.clear();
		}
	}

	public void setMlpDmtChannelUS(MLPDMTChannel mlpDmtChannelUS) {
		this.mlpDmtChannelUS = mlpDmtChannelUS;
	}

	public List<MLPDMTChannel> getMlpDmtChannels() {
		return mlpDmtChannels;
	}

	public void setMlpDmtChannels(List<MLPDMTChannel> mlpDmtChannels) {
		this.mlpDmtChannels = mlpDmtChannels;
	}

	/**
	 * Creates the list on demand; duplicates are not checked, so adding the same channel twice
	 * stores it twice.
	 */
	public void addMlpDmtChannel(MLPDMTChannel mlpDmtChannel) {
		if (mlpDmtChannels == null)
			mlpDmtChannels = new ArrayList<MLPDMTChannel>();

		mlpDmtChannels.add(mlpDmtChannel);
	}

	public void setMlpDmtChannelDS(MLPDMTChannel mlpDmtChannelDS) {
		this.mlpDmtChannelDS = mlpDmtChannelDS;
	}

	public List<MLPDMTBandId> getMlpDmtBandIdList() {
		return mlpDmtBandIdList;
	}

	/**
	 * Copies the list into a new array of exact size, so later changes to the list don't affect
	 * the returned array; null when no list exists yet.
	 */
	public MLPDMTBandId[] getMLPDMTBandID() {
		if (mlpDmtBandIdList != null) {
			MLPDMTBandId[] tempList = new MLPDMTBandId[mlpDmtBandIdList.size()];
			mlpDmtBandIdList.toArray(tempList);
			return tempList;
		}
		return null;
	}

	public void setMlpDmtBandId(List<MLPDMTBandId> mlpDmtBandId) {
		this.mlpDmtBandIdList = mlpDmtBandId;
	}

	public void addMlpDmtBandId(MLPDMTBandId mlpDMTBandId) {
		if (mlpDmtBandIdList == null) {
			mlpDmtBandIdList = new ArrayList<MLPDMTBandId>();
		}

		mlpDmtBandIdList.add(mlpDMTBandId);
	}

	/**
	 * Returns the first channel at FEND on the 700 CO model, or at NEND otherwise, and caches it.
	 * With no list or no match, it returns the last cached or explicitly set channel, which may be
	 * null. Example: on a non-700 CO unit with channels [FEND, NEND], the second one is the
	 * upstream channel.
	 */
	public MLPDMTChannel getMLPDMTChannelUS() {
		if (mlpDmtChannels != null) {
			for (MLPDMTChannel channel : mlpDmtChannels) {
				// Checked for every channel in the loop; the model decides which end counts as
				// upstream.
				if (this.ne.getIProductSupport().isModel700CO()) {
					if (Location.FEND.equals(channel.getDmtChannelLocation())) {
						this.mlpDmtChannelUS = channel;
						return channel;
					}
				} else {
					if (Location.NEND.equals(channel.getDmtChannelLocation())) {
						this.mlpDmtChannelUS = channel;
						return channel;
					}
				}
			}
		}
		return mlpDmtChannelUS;
	}

	/**
	 * Mirrors getMLPDMTChannelUS with the locations swapped: NEND on the 700 CO model, FEND
	 * otherwise. The same list therefore yields opposite channels for the two directions, and the
	 * DS cache follows the same fallback rule.
	 */
	public MLPDMTChannel getMLPDMTChannelDS() {
		if (mlpDmtChannels != null) {
			for (MLPDMTChannel channel : mlpDmtChannels) {
				if (this.ne.getIProductSupport().isModel700CO()) {
					if (Location.NEND.equals(channel.getDmtChannelLocation())) {
						this.mlpDmtChannelDS = channel;
						return channel;
					}
				} else {
					if (Location.FEND.equals(channel.getDmtChannelLocation())) {
						this.mlpDmtChannelDS = channel;
						return channel;
					}
				}
			}
		}
		return mlpDmtChannelDS;
	}
}
