/*
 * Backs the system configuration screen with data from one network element, or from a stored node
 * configuration when no element is bound. The constructors and setNE decide which source is live:
 * detaching an element copies its node configuration into the fallback, so getNodeConfig keeps
 * answering. initAgents registers the element's system, date, communication, software-progress,
 * optional clock, SDU and HSL agents, and doRefreshFromNE re-reads much the same set. Status,
 * labels and the field getters then read through the cast element; some return null when none is
 * bound, while others require one.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MPropertiesCache;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.AlarmLedMode;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.mlenum.TotalRateType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;

import java.util.Date;

/**
 * MVC Model for SystemView
 * <p>
 * Title: System
 * </p>
 * 
 */
public class SystemModel extends AlarmedScreenModel {

	/**
	 * Passed as the isAttached argument; true enables the HSL handling in initAgents and
	 * doRefreshFromNE.
	 */
	public static final boolean ATTACHED = true;

	public static final boolean PEER = false;

	/**
	 * Used by getNodeConfig whenever no element is bound or the element has no system params.
	 */
	private NodeConfig fakeNodeConfig;

	/**
	 * Set only at construction; it gates HSL agents and refresh, and in getTreeLabelArgs it
	 * chooses the no-login text over the no-HSL text.
	 */
	private boolean isAttached;

	public SystemModel(MetaLightNE newMetaLightNE, boolean isAttached, VersionNetworkElement newNetworkElement) {
		this(newMetaLightNE, null, isAttached, newNetworkElement);
	}

	public SystemModel(NodeConfig fakeNodeConfig, boolean isAttached, VersionNetworkElement newNetworkElement) {
		this(null, fakeNodeConfig, isAttached, newNetworkElement);
	}

	/**
	 * The fallback is stored before setNE runs, because setNE may overwrite it when a bound
	 * element is being detached.
	 */
	public SystemModel(MetaLightNE newMetaLightNE, NodeConfig fakeNodeConfig, boolean isAttached, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SYSTEM, newNetworkElement);
		this.fakeNodeConfig = fakeNodeConfig;
		this.isAttached = isAttached;
		setNE(newMetaLightNE);
		// The format receives the three values built by getTreeLabelArgs: a blank, a dash-or-empty
		// separator and the TID.
		treeLabelFormat = MessageFormatResources.SystemModel;
	}

	/**
	 * Only allowed while no element is bound, since a bound element's own configuration always
	 * wins in getNodeConfig.
	 */
	public void setFakeNodeConfig(NodeConfig fakeNodeConfig) {
		if (metaLightNE != null) {
			throw new InternalSoftwareException("setFakeNodeConfig called when real MEtaLightNE exists");
		}
		this.fakeNodeConfig = fakeNodeConfig;
	}

	/**
	 * Detaching (null replacing a bound element) snapshots the old element's node configuration
	 * into the fallback. Binding a new element leaves the fallback untouched.
	 */
	public void setNE(MetaLightNE newMetaLightNE) {
		if ((newMetaLightNE == null) && (metaLightNE != null)) {
			fakeNodeConfig = (NodeConfig)metaLightNE.getISystemParams().getNodeConfig();
		}

		metaLightNE = newMetaLightNE;
	}

	/**
	 * With COM support and system params present, status follows the params: a true maintenance
	 * flag gives Maintenance, a null flag counts as false, and otherwise the alarm status is
	 * mapped. Without that, status is Accessible when logged in and Inaccessible otherwise,
	 * including when no element is bound.
	 */
	@Override
	protected void recalculateSelfStatus() {

		if ((metaLightNE != null) && (metaLightNE.getISystemParams() != null) && metaLightNE.isSupported(SupportItem.COM) ) {
			boolean isMaitenance;
			isMaitenance = ((AlarmedAgentEntity)metaLightNE.getISystemParams()).getMaintenance() != null ? ((AlarmedAgentEntity)metaLightNE.getISystemParams()).getMaintenance().booleanValue() : false;
			if (isMaitenance) {
				setSelfStatus(AgentEntityStatus.Maintenance);
			}
			else {
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(((AlarmedAgentEntity)metaLightNE.getISystemParams()).getAlarmStatus()));
			}
		}
		else {
			setSelfStatus(((metaLightNE != null) && (metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)) ? AgentEntityStatus.Accessible : AgentEntityStatus.Inaccessible);
		}

		// Missing params on a bound element are only logged at debug level 2; status has already
		// taken the connection-based branch.
		if ((metaLightNE != null) && (metaLightNE.getISystemParams() == null)) {
			DebugUtil.println("SystemModel: recalculateSelfStatus problem", 2);
		}
	}

	@Override
	public void doRefreshFromNE() {
		// Does nothing with no element bound. The order is communication, system params and date,
		// then the clock only when SYS_CLK is supported.
		if (metaLightNE != null) {
			metaLightNE.getICommunication().refresh();
			metaLightNE.getISystemParams().refresh();
			metaLightNE.getISystemDate().refresh();
			if (metaLightNE != null && metaLightNE.isSupported(SupportItem.SYS_CLK)) { 
				((MetaLightNE)metaLightNE).getClock().refresh();}
			// With dual-SDU support the loop runs from the first SDU index through the count
			// inclusive and refreshes only enabled SDUs; e.g. first index 1 and count 2 visit
			// indexes 1 and 2.
			if (metaLightNE.getIProductSupport().isSupportedDualSDU()) {
				int firstSdu = metaLightNE.getFirstIndexOfSDU();
				int sduCount = metaLightNE.getSDUCount();
				
				for (int i = firstSdu; i <= sduCount; i++) {
					if (metaLightNE.getISDU(i).isEnabled()) {
						metaLightNE.getISDU(i).refresh();
					}
				}
			}

			else {
				// Without dual-SDU support the loop starts at index 2, so a count of 3 considers
				// SDUs 2 and 3, refreshing only enabled ones.
				metaLightNE.getSDUCount();
				for (int i = 2; i <= metaLightNE.getSDUCount(); i++) {
					
					if (metaLightNE.getISDU(i).isEnabled()) {
						metaLightNE.getISDU(i).refresh();
					}
				}
			}

			metaLightNE.getICopyRevProgress().refresh();

			// HSLs are refreshed only for an attached central-office element, each index from
			// first to count inclusive, with no enabled check.
			if (isAttached && (metaLightNE instanceof COMetaLightNE)) {
				int firstHsl = metaLightNE.getFirstIndexOfHSL();
				int hslCount = metaLightNE.getHSLCount();

				for (int i = firstHsl; i <= hslCount; i++) {
					((COMetaLightNE)metaLightNE).getHSL(i).refresh();
				}
			}
		}
	}

	/**
	 * Refreshes only the date agent, and only while connected, giving a narrower update than
	 * doRefreshFromNE.
	 */
	public void doRefreshDate() {
		if (metaLightNE != null && metaLightNE.isConnected()) {
			((MetaLightNE)metaLightNE).getSystemDate().refresh();
		}
	}

	/**
	 * Builds {blank, separator, tid}, where the separator is a dash only for a non-empty tid. With
	 * an element bound, tid stays empty. With none, the no-login text is used when attached or
	 * when the pair's first HSL is up, else the no-HSL text; e.g. a peer model whose first HSL is
	 * down shows the no-HSL text after a dash.
	 */
	@Override
	public Object[] getTreeLabelArgs( ) {
		String tid = "";
		if (metaLightNE != null ) {
			tid = "";
		} else if ((metaLightNE != null) && (metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)) {
			tid = getTID();
		} else if (isAttached || isHSLAccessible()) {
			tid = GlobalResources.getLocalString( "SystemView.TreeLabelValue.NoLogin" );
		} else {
			tid = GlobalResources.getLocalString( "SystemView.TreeLabelValue.NoHSL" );
		}
		return new Object[] { "", ((tid.equals("")) ?  "" : "-"), tid };
	}

	/**
	 * Checks the pair's attached element, not this model's, and only its first HSL. That element
	 * must be a COMetaLightNE or the cast throws ClassCastException; the result is false when
	 * there is no attached element.
	 */
	private boolean isHSLAccessible() {
		MetaLightNE attached = (MetaLightNE)this.networkElement.getPairModel().getAttached();
		if ( attached != null ) {
			return ((COMetaLightNE)attached).getHSL(attached.getFirstIndexOfHSL()).isUp();
		}
		return false;
	}

	/**
	 * With no element bound, getTID returns an empty string, so the separator is empty as well.
	 */
	@Override
	public Object[] getTitleLabelArgs( ) {
		String tid = "";
		if (metaLightNE != null ) {
			tid = "";
		} else {
			tid = getTID();
		}
		return new Object[] { "", ((tid.equals("")) ?  "" : "-"), tid };
	}

	// field methods
	public NodeConfig getNodeConfig() {
		// Prefers the live element's configuration, falling back to the stored one when no element
		// is bound or it has no system params.
		return ((metaLightNE != null) && ((MetaLightNE)metaLightNE).getSystemParams() != null) ? ((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig() : fakeNodeConfig;
	}

	/**
	 * Returns null with no element bound; a bound element must have system params, since they are
	 * dereferenced directly.
	 */
	public DS3Type getDS3Type() {
		return (metaLightNE == null) ? null : (DS3Type)((MetaLightNE)metaLightNE).getSystemParams().getDS3Type();
	}

	public IPAddress getNodeIp() {
		return (metaLightNE == null) ? null : ((MetaLightNE)metaLightNE).getCommunication().getIPAddr();
	}

	public CraftRate getCraftRate() {
		return (metaLightNE == null) ? null : ((MetaLightNE)metaLightNE).getCommunication().getCraftRate();
	}

	public BoolYN getCraftEnabled() {
		return (metaLightNE == null) ? null : ((MetaLightNE)metaLightNE).getCommunication().getCraftEnabled();
	}

	public Date getSysDate() {
		return (metaLightNE == null) ? null : ((MetaLightNE)metaLightNE).getSystemDate().getDate();
	}

	public Date getLastBootDate() {
		return (metaLightNE == null) ? null : ((MetaLightNE)metaLightNE).getSystemParams().getLB();
	}

	public String getNEType() {
		return (metaLightNE == null) ? null : ((MetaLightNE)metaLightNE).getSystemParams().getNEType();
	}

	public NEModel getModel() {
		return (metaLightNE == null) ? null : ((MetaLightNE)metaLightNE).getSystemParams().getModel();
	}

	public String getRunningSWVersion() {
		// Read from the copy/revision progress agent, as are the pending, backup and percent
		// values below.
		return (metaLightNE == null) ? null : ((MetaLightNE)metaLightNE).getCopyRevProgress().getRunningRelease();
	}

	/**
	 * Returns empty rather than null with no element, which keeps the label builders' equals test
	 * from failing.
	 */
	public String getTID() {
		return (metaLightNE == null) ? "" : metaLightNE.getTID();
	}

	/**
	 * getCTC through getMLUAutoProv dereference the element without a null check, so callers need
	 * a bound element.
	 */
	public BoolYN getCTC() {
		return ((MetaLightNE)metaLightNE).getSystemParams().getCTC();
	}

	public BoolYN getExternalControl () {
		return ((MetaLightNE)metaLightNE).getSystemParams().getExternalControl();
	}

	/**
	 * SWStatus derives the status from the whole progress agent rather than from one field.
	 */
	public SWStatus getSWStatus() {
		return SWStatus.getSWStatus(((MetaLightNE)metaLightNE).getCopyRevProgress());
	}

	public String getSWPending() {
		return ((MetaLightNE)metaLightNE).getCopyRevProgress().getPendingRelease();
	}

	public String getSWBackup() {
		return ((MetaLightNE)metaLightNE).getCopyRevProgress().getBackupRelease();
	}

	public Integer getSWPercentDone() {
		return ((MetaLightNE)metaLightNE).getCopyRevProgress().percentDone();
	}

	public BoolYN getSDUProt() {
		return ((MetaLightNE)metaLightNE).getSystemParams().getSDUProt();
	}

	public BoolYN getSDUAutoUpgrade() {
		return ((MetaLightNE)metaLightNE).getSystemParams().getSDUAutoUpgrade();
	}

	public BoolYN getMLUProt() {
		return ((MetaLightNE)metaLightNE).getSystemParams().getMLUProt();
	}

	public BoolYN getSealCurr() {
		return ((MetaLightNE)metaLightNE).getSystemParams().getSealCurr();
	}

	public BoolYN getMLUAutoProv() {
		return ((MetaLightNE)metaLightNE).getSystemParams().getMLUAutoProv();
	}

	/**
	 * The clock, preset, rate and alarm LED getters return null with no element. The clock agent
	 * is registered in initAgents only with SYS_CLK support.
	 */
	public TimingReference getSelectedClock() {
		return metaLightNE != null ? ((MetaLightNE)metaLightNE).getClock().getSelected() : null;
	}

	public Aid getPrimaryClock() {
		return metaLightNE != null ? ((MetaLightNE)metaLightNE).getClock().getPrimarySource() : null;
	}

	public Aid getSecondaryClock() {
		return metaLightNE != null ? ((MetaLightNE)metaLightNE).getClock().getSecondarySource() : null;
	}

	public Boolean getClkLock() {
		return metaLightNE != null ? ((MetaLightNE)metaLightNE).getClock().getClkLock() : null;
	}

	public BoolYN getPreset() {
		return metaLightNE != null ? 
			     ((MetaLightNE)metaLightNE).getSystemParams().getPreset() : null;
	}

	public BoolYN getHRates() {
		return metaLightNE != null ? ((MetaLightNE)metaLightNE).getSystemParams().getHrates() : null;
	}

	public TotalRateType getTotalRate() {
		return metaLightNE != null ? ((MetaLightNE)metaLightNE).getSystemParams().getTotalRate() : null;
	}

	public AlarmLedMode getAlarmLed() {
		return metaLightNE != null ? 
			     ((MetaLightNE)metaLightNE).getSystemParams().getAlarmLed() : null;
	}

	public void setAlarmLed(AlarmLedMode mode) {
		((MetaLightNE)metaLightNE).getSystemParams().setAlarmLed(mode);
	}

	/**
	 * Read through the interface accessor and cast to Standard; requires a bound element.
	 */
	public Standard getStandard() {
		 return (Standard)metaLightNE.getISystemParams().getStandard();
	}
	
	public String getAPowerSrc() {
		return ((MetaLightNE)metaLightNE).getSystemParams().getApowerSrc();
	}
	
	/**
	 * True unless some HSL reports site STU_R; HSLs with no site are skipped, and an empty range
	 * also gives true. Every HSL must be a COHSL. E.g. sites {STU_C, null} give true and {STU_C,
	 * STU_R} give false.
	 */
	public boolean isSiteCo(){
		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		for (int i = firstIndex ; i <= countHsl ; i++){
			COHSL hsl = (COHSL)metaLightNE.getIHSL(i);
			if (hsl.getSite() != null && hsl.getSite().equals(Site.STU_R))
				return false;
			
		}
		return true;
	}
	
	/**
	 * The complement of isSiteCo: true as soon as any HSL reports STU_R.
	 */
	public boolean isSiteCPE(){
		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		for (int i = firstIndex ; i <= countHsl ; i++){
			COHSL hsl = (COHSL)metaLightNE.getIHSL(i);
			if (hsl.getSite() != null && (Site.STU_R.equals(hsl.getSite())))
				return true;
			
		}
		return false;
	}
	
	/**
	 * True only when the HSLs include at least one STU_R and at least one STU_C. It scans every
	 * HSL without stopping early; e.g. {STU_C, STU_R} gives true and {STU_C, STU_C} gives false.
	 */
	public boolean isSiteCoAndCPE(){
		boolean cpe = false;
		boolean co = false;
		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		for (int i = firstIndex ; i <= countHsl ; i++){
			COHSL hsl = (COHSL)metaLightNE.getIHSL(i);
			if (hsl.getSite() != null && hsl.getSite().equals(Site.STU_R))
				cpe = true;
			if (hsl.getSite() != null && hsl.getSite().equals(Site.STU_C))
				co = true;
			
		}
		return co && cpe;
	}
	
	/**
	 * Both DRB checks read flags from the system params through getMetaLightNE, so an element must
	 * be bound.
	 */
	public boolean isDrbSupprotByHW(){
		return getMetaLightNE().getISystemParams().isDRBHwSupport();
		
	}
	
	public boolean isDrbSupprotBySW(){
		return getMetaLightNE().getISystemParams().isDRBSwSupport();
	}
	
	/**
	 * turnOffStorageBattery will be supported from version 7.0.5 and higher.
	 * and only on true condition that can be configure form metaAssist.ini file.
	 * @return 
	 */
	public boolean isSupportTurnOffBattery(){
		// Needs the TURNOFF_BATTERY flag set to true in the INI properties and also TL1 7.0.5 or
		// later support. A missing properties file or a missing property gives false.
		PropertiesFileUtil propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
		if ( propUtil != null) {
			Boolean temp = propUtil.getBooleanProperty(MetaAssistIniProperties.TURNOFF_BATTERY.getPropertyName());
			if ( temp != null) {
				return (temp && getIProductSupport().isTl1VerSupport_7_0_5andUp());
			}
		}
		return false;
	}
	
	/**
	 * Sent through the system params agent; TL1 errors propagate to the caller.
	 */
	public void turnOffStorageBattery() throws TL1ErrorException{
		((MetaLightNE)metaLightNE).getSystemParams().turnOffStorageBattery();
	}
	
	@Override
	public void clearAgents() {
		// Removes every registered agent, undoing initAgents.
		removeAllAgents();
	}

	@Override
	public void initAgents() {
		// Registers nothing with no element bound. The system params agent becomes the entity and
		// is also added as an agent.
		if (metaLightNE != null) {
			setEntity(((MetaLightNE)metaLightNE).getSystemParams());

			addAgent(((MetaLightNE)metaLightNE).getSystemDate());
			addAgent(((MetaLightNE)metaLightNE).getSystemParams());
			addAgent(((MetaLightNE)metaLightNE).getCommunication());
			addAgent(metaLightNE.getICopyRevProgress());
			
			if (((MetaLightNE)metaLightNE).getProductSupport().isSupported(SupportItem.SYS_CLK)){
			addAgent(((MetaLightNE)metaLightNE).getClock());}
			// Every SDU from the first index through the count is registered, whether enabled or
			// not.
			for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++) {
				
				addAgent(metaLightNE.getISDU(i));
			}

			// HSL agents are added under the same attached central-office condition used in
			// doRefreshFromNE.
			if (isAttached && (metaLightNE instanceof COMetaLightNE)) {
				int firstIndex = metaLightNE.getFirstIndexOfHSL();
				int countHsl = metaLightNE.getHSLCount();
				for (int i = firstIndex ; i <= countHsl ; i++){
					addAgent(((COMetaLightNE)metaLightNE).getHSL(i));
				}

			}
		}
	}
	
	/**
	 * Sent through the system params agent; TL1 errors reach the caller.
	 */
	public void disableResetButton() throws TL1ErrorException{
		((MetaLightNE)metaLightNE).getSystemParams().disableResetButton();
		
	}
	
	/**
	 * The function check if supported the name of Drb.
	 * @return
	 */
	public boolean isDRBNameSupported() {
		// Any model 60 element on TL1 7.0 or later qualifies. Otherwise SDU 45x needs 7.2.0 and
		// SDU 4xx needs 7.2.5; e.g. a non-model-60 SDU 4xx on 7.2.0 gives false.
		if ( getIProductSupport().isTl1VerSupport_7_0andUp() && getIProductSupport().isModel60() ) {
		return true;	
		} else if (( getIProductSupport().isSDU45x() && getIProductSupport().isTl1VerSupport_7_2_0andUp() )||
			( getIProductSupport().isSDU4xx() && getIProductSupport().isTl1VerSupport_7_2_5andUp() )) {
			return true;
		}
		return false;
	}
	
	/**
	 * The function check if CTC and Drb are supported.
	 * @return
	 */
	public boolean isCTCAndDRBSupported() {
		// Below TL1 6.2.0 the result is false. Above it, true comes only from SDU 45x on 7.2.0 or
		// SDU 4xx on 7.2.5; every other case, SDU 3xx included, ends in false.
		if (getIProductSupport().isTl1VerSupport_6_2_0andUp()) {
			if (getIProductSupport().isSDU45x() && getIProductSupport().isTl1VerSupport_7_2_0andUp()) {
				return true;
			}
			if (getIProductSupport().isSDU4xx() && getIProductSupport().isTl1VerSupport_7_2_5andUp()) {
				return true;
			}
			if ((getIProductSupport().isSDU4xx()) || (getIProductSupport().isSDU3xx())) {
				return false;
			}
		} 
		return false;
	}
	
}
