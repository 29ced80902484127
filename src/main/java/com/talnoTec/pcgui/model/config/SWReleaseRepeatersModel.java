/*
 * Backs a screen for one software release, the XR239 entry, and for repeater status on a network
 * element. initAgents takes the NE's copy-progress object and its XR239 entry and registers both
 * as agents. clearAgents unregisters them and nulls both fields. When an agent changes, the entry
 * is fetched again, so the getters always read the current one. The release getters check the
 * entry for null and return a fallback. The progress, refresh and delete methods use copyRep
 * directly, so initAgents must run before them.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.CopySWProgress;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SWNonML;
import com.talnoTec.metalight.logic.HSLStatus;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class SWReleaseRepeatersModel extends ConfigScreenModel {

    /**
     * Set by initAgents and cleared by clearAgents; every method that dereferences it without a
     * check needs initAgents to have run first.
     */
    private CopySWProgress copyRep;
    /**
     * The XR239 entry taken from copyRep, replaced on each agent change; it may be null, which is
     * why the release getters check it.
     */
    private SWNonML swNoMl;

    public SWReleaseRepeatersModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.SWRELEASEREPEATERS, newMetaLightNE, newNetworkElement);

        treeLabelFormat = MessageFormatResources.SWReleaseRepeatersModel;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void doRefreshFromNE() {
        copyRep.refresh();
        copyRep.refreshAval();
        // Besides the copy progress, also refreshes the HSL at the NE's first HSL index, which
        // isAutoUpgrade later reads.
        copyRep.getMetaLightNE().getHSL(copyRep.getMetaLightNE().getFirstIndexOfHSL()).refresh(false);
    }

    @Override
    protected void recalculateSelfStatus() {

        // The status does not depend on any agent data.
        setSelfStatus(AgentEntityStatus.Unchanging);

    }

    public String getSwIssue() {
        if (swNoMl != null) {
            return swNoMl.getSwIssue();
        }

        // A missing entry gives null here, but getModel and getDescriptionField give "" instead.
        return null;
    }

    public String getModel() {
        if (swNoMl != null) {
            return swNoMl.getModel();
        }

        return "";
    }

    public SWStatus getStatus() {
        // swNoMl is passed even when null; SWStatus decides what status that maps to.
        return SWStatus.getSWStatus(swNoMl);
    }

    public String getDescriptionField() {
        if (swNoMl != null) {
            // A null description is mapped to "" so the view never gets null from this getter.
            return swNoMl.getDnField() == null ? "" : swNoMl.getDnField();
        }

        return "";
    }

    public CopyRevOperation getCopyOperation() {
        if (swNoMl != null) {
            return swNoMl.getCopyOperation();
        }

        return null;
    }

    public SWType getSwType() {
        if (swNoMl != null) {
            return swNoMl.getSwType();
        }

        return null;
    }

    public Date getLastDownload() {
        if (swNoMl != null) {
            return swNoMl.getLastCopyDate();
        }

        return null;
    }

    public Integer getPercentDone() {
        // All progress and state queries on copyRep are for the XR239 type only.
        return copyRep.percentDone(SWType.XR239);
    }

    public boolean isPeerAvailable() {
        // The peer counts as available only when the pair reports it LOGGED_IN relative to this
        // NE.
        return metaLightNE != null && metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN;
    }

    public NodeConfig getPeerConfig() {
        // The peer is assumed to have the opposite role: a local CO gives RT, and any other local
        // config, for example RT, gives CO.
        return (metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO ? NodeConfig.RT : NodeConfig.CO);
    }

    public String getPeerTID() {
        // Null when the peer is not logged in, so the view can show no TID.
        return (isPeerAvailable() ? metaLightNE.getPair().getPeer(metaLightNE).getTID() : null);
    }

    /**
     * Same as doRefreshFromNE but without the HSL refresh, for lighter progress polling.
     */
    public void doRefreshProgress() {
        copyRep.refresh();
        copyRep.refreshAval();
    }

    public boolean isInProgress() {
        return copyRep.isInProgress(SWType.XR239);
    }

    public boolean isFailed() {
        return copyRep.isFailed(SWType.XR239);
    }

    public boolean isCompleted() {
        return copyRep.isCompleted(SWType.XR239);
    }

    public CopyRevOperation getSWCopyOperation() {
        // Reads the NE-wide copy progress, unlike getCopyOperation, which reads the XR239 entry.
        return (metaLightNE == null ? null
                : (CopyRevOperation) metaLightNE.getICopyRevProgress().getCopyOperation());
    }

    public String getSWSource() {
        return (swNoMl != null && swNoMl.getSrcHost() != null ? swNoMl.getSrcHost().toString() : null);
    }

    public boolean isAutoUpgrade() {
        int firstIndex = metaLightNE.getFirstIndexOfHSL();
        int countHsl = metaLightNE.getHSLCount();
        IHSL hsl;
        // Walks the HSL indexes from the first index up to and including the HSL count, and stops
        // at the first match.
        for (int i = firstIndex; i <= countHsl; i++) {
            if (metaLightNE != null) {
               hsl = metaLightNE.getIHSL(i);
                // Only an enabled HSL in the AUPGRDIP secondary state counts; missing or disabled
                // HSLs are skipped.
                if (hsl != null && hsl.isEnabled() && HSLStatus.hasStatus(hsl, HSLSecondaryState.AUPGRDIP)) {
                    return true;
                }
            }
        }
        return false;

    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    public void deleteSWRelease() {
        // Refreshes right after deleting so the progress and availability data reflect the
        // removal.
        copyRep.deleteSW(SWType.XR239);
        copyRep.refresh();
        copyRep.refreshAval();
    }

    public boolean isRepeaters() {
        MLP mlps[] = MetalightAdditional.getInstance().getMlps(getMetaLightNE());
        int mlpsCount = mlps.length;
        MLP mlp;
        int maxRepeater = 0;
        for (int i = 0; i < mlpsCount; i++) {
            mlp = mlps[i];
            if (mlp != null && mlp.isEnabled() && mlp.getMaxSruNum() != null) {
                // Keeps the largest max SRU number among enabled MLPs that report one; for example
                // values 0, 3 and null give 3, so repeaters are present.
                maxRepeater = Math.max(mlp.getMaxSruNum(), maxRepeater);
            }
        }
        return maxRepeater > 0;
    }

    public boolean isRepeatersDownlaodProgress() {
        MLP mlps[] = MetalightAdditional.getInstance().getMlps(getMetaLightNE());
        int mlpsCount = mlps.length;
        MLP mlp;
        for (int i = 0; i < mlpsCount; i++) {
            mlp = mlps[i];
            // True at the first enabled MLP whose XR load is in progress or pending.
            if (mlp != null && mlp.isEnabled() && (mlp.isXRLoadIp() || mlp.isXRLoadPend())) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void clearAgents() {
        removeAllAgents();
        copyRep = null;
        swNoMl = null;
    }

    @Override
    public void initAgents() {
        this.copyRep = ((MetaLightNE) metaLightNE).getCopySWProgress();
        this.swNoMl = copyRep.getSwNonML(SWType.XR239);
        // Both objects are registered so that a change to either one reaches doAgentChanged.
        addAgent(copyRep);
        addAgent(swNoMl);

    }

    @Override
    protected void doAgentChanged(AgentChangeEvent event) {
        // Swaps the registered entry for the current XR239 entry before the base class handles the
        // event, so listeners notified there see the new entry.
        removeAgent(swNoMl);
        this.swNoMl = copyRep.getSwNonML(SWType.XR239);
        addAgent(swNoMl);
        super.doAgentChanged(event);
    }

}
