/*
 * Specializes MetaLightNE for a remote-terminal element holding one HSL, at index 1, and a clock.
 * initEntities creates both, initRefreshEntities queues them for configuration refresh, and
 * refreshProgressMonitors refreshes each HSL's calibration progress; many interface methods return
 * fixed empty values.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.ISFTPServer;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.HSLAid;

public class RTMetaLightNE extends MetaLightNE {
    private RTClock clock;

    public RTMetaLightNE(TL1NEInterface i_face, MetaLightPair pair, MLVersion mlVer, String rev, String features, CardType sduCType, String Tl1Ver) {
        super(i_face, pair, mlVer, rev, features, sduCType, Tl1Ver);
    }

    protected void destroyClock() {
        clock = null;
    }
    public void destroyEnabledEntities() {}    

    /**
     * The HSL is keyed by HSLAid.HSL(1) so getHSL(1) and getIHSL(1) find it; the clock must also
     * exist here before initRefreshEntities adds it.
     */
    protected void initEntities() {
        super.initEntities();
        aidToEntity.put(HSLAid.HSL(1), createHSL(1));
        clock = createClock();
    }

    protected void initRefreshEntities() {
        super.initRefreshEntities();
        // The clock is queued only on products supporting SYS_CLK, while the first HSL is always
        // included.
        if (getProductSupport().isSupported(SupportItem.SYS_CLK))
            configurableEntitiesForRefresh.add(clock);
        configurableEntitiesForRefresh.add(getHSL(getFirstIndexOfHSL()));
    }

    protected void refreshProgressMonitors() {
        super.refreshProgressMonitors();
        int i = getHSLCount();
        // Post-decrement visits indices from getHSLCount() down to getFirstIndexOfHSL(): with a
        // count of 1 and first index 1, the test 1>=1 passes, i becomes 0 and HSL 1 is refreshed,
        // then 0>=1 ends the loop.
        while (i-- >= getFirstIndexOfHSL())
            ((RTHSL)getHSL(i + 1)).getCalibrationProgress().refresh();
    }

    public IHSL getIHSL(int idx) {
        // The cast expects every HSL entry to have been created by createHSL as an RTHSL.
        return (RTHSL)aidToEntity.get(HSLAid.HSL(idx));
    }

    public HSL getHSL(int idx) {
        return (RTHSL)aidToEntity.get(HSLAid.HSL(idx));
    }

    public Clock getClock() {
        return clock;
    }

    public void refreshClock(TL1Autonomous msg) {
        // The message content is not used; the clock is reloaded in full.
        clock.refresh();
    }

    public void refreshEnabledEntities() {}
    public void refreshConnections(CAid[] hslAids) {}

    protected RTHSL createHSL(int idx) {
        return new RTHSL(idx, this);
    }

    protected RTClock createClock() {
        return new RTClock(this);
    }

    public ILAG getILAG(int idx) {
        return null;
    }

    public IHSL getIHSL() {
        return null;
    }


    public void registerExtraRefreshEntity(IAgentEntity aEntity) {

    }

    public StringEnumeration getSWStatus() {
        return null;
    }

    public void setIsSFPRedundent(boolean isRedundent) {

    }

    public void setIsSDURedundent(boolean isRedundent) {

    }

    public int getExternlaClockCount() {
        return 0;
    }

    public IExteranlClock getIExternalClock(int idx) {
        return null;
    }

    public IDetectedCPE getNeByHsl(CAid cpeAid) {
        return null;
    }

    public ISFTPServer getISFTPServer() {
        return null;
    }

    public IPort getV35IPort(int idx) {
        return null;
    }

    public int getV35PortCount() {
        return 0;
    }

}
