package com.zalvaLix.metalight;

import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.Aid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.HSLSecondaryState;

import java.util.Set;

/**
 * HSL has properties and capabilities that are common
 * to all HSL ports: performance monitoring, Ethernet statistics and secondary states.
 */
public abstract class HSL extends AlarmedAgentEntity
implements IHSL, PerformanceMonitoredEntity{
	
	private PerformanceMonitoring pm;
	
	private EthernetStatistics statistics;
	
	private HslPmStatistics pmStatistics;

	/**
	 * Creates an instance
	 * @param aid  Aid of this HSL
	 */
	public HSL(CAid aid, MetaLightNE ne) {
		super(aid, ne);
		// Each HSL owns its PM, Ethernet statistics and PM statistics objects and releases them in
		// destroy.
		pm = new PerformanceMonitoring(this, ne);
		statistics = new EthernetStatistics(aid, ne);
		// The cast needs the given CAid to be an Aid. Any other CAid makes construction fail with
		// a ClassCastException after pm and statistics are already built.
		pmStatistics = new HslPmStatistics((Aid) aid, ne);
	}

	/**
	 * @see com.zalvaLix.metalight.AgentEntity#getAid()
	 */
	public CAid getAid() {
		// Delegates to the base class and adds no behaviour of its own.
		return super.getAid() ;
	}
	
	
	@Override 
    public void destroy() {
		
		// Each helper is destroyed and nulled once, so a repeated destroy skips it. The getters
		// then return null.
		if (pm != null) {
			pm.destroy();
			pm = null;
		}
		
		if (statistics != null) {
			statistics.destroy();
			statistics = null;
		}
		
		if (pmStatistics != null) {
			pmStatistics.destroy();
			pmStatistics = null;
		}
			// The base class is destroyed after the helpers that refer to this entity.
			super.destroy();
	}

	
	/**
	 * Null once destroy has run. refresh calls into it on products that support PM, so refresh
	 * must not follow destroy there.
	 */
	public PerformanceMonitoring getPerformanceMonitoring() {
		
		return pm;
	}
	
	public IEthernetStatistics getEthernetStatistics() {
		
		return statistics;
	}

	public HslPmStatistics getHslPmStatistics() {
		
		return pmStatistics;
	}

	/**
	 * Returns the PeerRev property value
	 * @return PeerRev property value
	 */
	public abstract String getPeerRev();

	/**
	 * Returns the LinesActive property value
	 * @return LinesActive property value
	 */
	public abstract Integer getLinesActive();

	
	/**
	 * @see com.dalmetro.metalight.IHSL#isDiagnostic()
	 */
	public boolean isDiagnostic() {
		
		Set<?> sstset = getSSTSet();
		// All state checks read the current secondary-state set; the result changes only after a
		// refresh.
		return sstset.contains(HSLSecondaryState.DIAG);
	}

	/**
	 * @see com.dalmetro.metalight.IHSL#isPlanningFault()
	 */
	public boolean isPlanningFault() {
		
		Set<?> sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.PLANFLT);
	}

	/**
	 * @see com.dalmetro.metalight.IHSL#isCalibPend()
	 */
	public boolean isCalibPend() {
		
		Set<?> sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.CALIBPEND);
	}
	
	public boolean isSmodeConf() {
		Set<?> sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.EWLSMODCONF);
	}

	/**
	 * @see com.dalmetro.metalight.IHSL#isActive()
	 */
	public boolean isActive() {
		
		Set<?> sstset = getSSTSet();
		// Active means the UP state only, while isUp also accepts UPMGMT.
		return sstset.contains(HSLSecondaryState.UP);
	}

	/**
	 * @see com.dalmetro.metalight.IHSL#isUp()
	 */
	public boolean isUp() {
		
		Set<?> sstset = getSSTSet();
		// UPMGMT counts as up, so a management-only link is treated as up.
		return sstset.contains(HSLSecondaryState.UP) || sstset.contains(HSLSecondaryState.UPMGMT);
	}

	/**
	 * @see com.dalmetro.metalight.IHSL#isUpMgmt()
	 */
	public boolean isUpMgmt() {
		
		// Same as isUp, so it is also true for plain UP.
		return isUp();
	}

	/**
	 * @see com.dalmetro.metalight.IHSL#isFixRate()
	 */
	public boolean isFixRate() {
		
		Set<?> sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.FIXRATE);
	}
	
	
	public boolean isBwRestore() {
		Set<?> sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.BWRESTORE);
	}
	
	/**
	 * @see com.zalvaLix.metalight.AlarmedAgentEntity#refresh(boolean)
	 */
	public void refresh(boolean refreshAlarms) {
		
		super.refresh(refreshAlarms);
		// PM is refreshed after the base refresh, only on products that support PM.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
			getPerformanceMonitoring().refresh();
	}
	
	/**
	 * @see com.zalvaLix.metalight.AlarmedAgentEntity#manageEvents()
	 */
	public void manageEvents() {
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
		}
		// The base event handling runs on every call, whatever the support check returns.
		super.manageEvents();
	}
	
	/**
	 * @see com.dalmetro.metalight.IHSL#getAlarmConditionMaxAlarm()
	 */
	public Object getAlarmConditionMaxAlarm(){
		// Exposes the base maximum alarm; nothing is computed here.
		return super.getMaxAlarm();
	}

	
	/**
	 * Returns the detected CPE identifier for this HSL, or an empty string, so callers can use the
	 * result without a null check.
	 */
	public String getCpeKey() {
		try {
			// A missing detected CPE or any other failure yields an empty string, never null.
			String key =this.getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getDetectedCpeIdentifier();
			return key == null ? "" : key;
		} catch (Exception exp) {
			// this is a general case, since every loop in the NE has it usually
			// so if exception thrown, we don't consider it error (e.g, won't log it somewhere)
		}
		return "";
	}
	
	/** This part's HSL reports no total available bandwidth (no TL1 field for it): null. */
	public Integer getBwTotalAvailDS() {
		return null;
	}

	/** This part's HSL reports no total available bandwidth (no TL1 field for it): null. */
	public Integer getBwTotalAvailUS() {
		return null;
	}
}
