/*
 * Gives the copy-software view the software release state of an NE, mostly by delegating to the
 * NE's copy-revision progress. copyRev is assigned in initAgents and cleared in clearAgents, so
 * the getters that use it need initAgents to have run first. initAgents also registers each
 * present HSL and each SDU as an agent. Peer details come from the NE pair, and some getters
 * switch their source based on the NE's supported items.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CopyRevProgress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.HSLStatus;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * A model for the Software release in ML NE of CO/RT copy software view.
 */
public class SWReleaseMLModel extends ConfigScreenModel
{
    /**
     * Null until initAgents and again after clearAgents; nearly every getter dereferences it.
     */
    private CopyRevProgress copyRev;

    public SWReleaseMLModel(CopyRevProgress newCopyRev, VersionNetworkElement newNetworkElement)
    {
        // The passed progress supplies only the NE; the field is assigned later from that NE in
        // initAgents.
        super(ConfigViewTypeSpecifier.SWRELEASEML, newCopyRev.getMetaLightNE(), newNetworkElement);
        treeLabelFormat = MessageFormatResources.SWReleaseMLModel;
    }

    @Override
    public void destroy()
    {
        super.destroy();
    }

    @Override
    public void doRefreshFromNE()
    {
        copyRev.refresh();
        // Refreshes the first HSL together with the progress, because getPeerRev may read from
        // that HSL, then refreshes equipment alarms.
        copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).refresh(false);
        metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
    }

    @Override
    protected void recalculateSelfStatus()
    {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public String getPeerRev()
    {
        // NEs that support SW_DOWNLOAD_WITH_REV report the peer revision through the first HSL;
        // others fall back to the progress's peer software.
        if (metaLightNE.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV))
            return copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).getPeerRev();
        return copyRev.getPeerSW();
    }

    public String getRunningRelease()
    {
        return copyRev.getRunningRelease();
    }

    public Date getRunningDate()
    {
        // On NEs with FORMATER_PROPERTY_100 and no pending version, the last copy date stands in
        // for the running date.
        if (metaLightNE.isSupported(SupportItem.FORMATER_PROPERTY_100) && !isPendingVersionExists())
            return copyRev.getLastCopyDate();
        return copyRev.getRunningDate();
    }

    public String getPendingRelease()
    {
        return copyRev.getPendingRelease();
    }

    public Date getPendingDate()
    {
        return copyRev.getPendingDate();
    }

    public String getBackupRelease()
    {
        return copyRev.getBackupRelease();
    }

    public boolean isBackupExisist()
    {
        boolean ret = false;
        // A backup counts as existing only when its release text is non-null and non-empty.
        if (copyRev.getBackupRelease() != null && !copyRev.getBackupRelease().equalsIgnoreCase(""))
            ret = true;
        return ret;
    }

    public Date getBackupDate()
    {
        return copyRev.getBackupDate();
    }

    public SWStatus getStatus()
    {
        return SWStatus.getSWStatus(copyRev);
    }

    public Integer getPercentDone()
    {
        return copyRev.percentDone();
    }

    public boolean isPeerAvailable()
    {
        return (metaLightNE != null && metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN);
    }

    public NodeConfig getPeerConfig()
    {
        // The peer is the opposite side: CO gives RT, and any other config, including null, gives
        // CO.
        return metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO ? NodeConfig.RT : NodeConfig.CO;
    }

    public String getPeerTID()
    {
        // Null whenever the peer is not logged in.
        return isPeerAvailable() ? metaLightNE.getPair().getPeer(metaLightNE).getTID() : null;
    }

    public void doRefreshProgress()
    {
        copyRev.refresh();
    }

    public boolean isInProgress()
    {
        return copyRev.isInProgress();
    }

    public boolean isFailed()
    {
        return copyRev.isFailed();
    }

    public boolean isCompleted()
    {
        return copyRev.isCompleted();
    }

    public boolean isSDUAutoUPAndProtction()
    {
        return false;
    }

    public Date getLastDownload()
    {
        return copyRev.getLastCopyDate();
    }

    public String getDownloadingHostIP()
    {
        if (copyRev.getSrcHost() == null)
            return null;
        return copyRev.getSrcHost().toString();
    }

    public String getDownloadingHostDir()
    {
        return copyRev.getFileName();
    }

    public String getPendingVersion()
    {
        return copyRev.getPendingRelease();
    }

    public String getTL1Version()
    {
        return copyRev.getTL1Version();
    }

    public String getPartNumber()
    {
        String rev = metaLightNE.getISystemParams().getRevision();
        // Returns the text after the first hyphen, so "AB-123" gives "123". With no hyphen,
        // indexOf returns -1 and i becomes 0, giving ""; "AB-" also gives "".
        int i = rev.indexOf("-") + 1;
        if (i > 0)
            return rev.substring(i);
        return "";
    }

    public boolean isPendingVersionExists()
    {
        String s = getPendingVersion();
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                // A pending version exists only if it has a letter or digit other than '0', so
                // "0.0.0" gives false, "1.0" gives true and null gives false.
                if (Character.isLetterOrDigit(s.charAt(i)) && s.charAt(i) != '0') {
                    return true;
                }
            }
        }
        return false;
    }

    public void cancelSW()
    {
        copyRev.cancelSW();
        // Refreshes after cancelling so the getters reflect the new state.
        copyRev.refresh();
    }

    public void commitSW()
    {
        try {
            // A TL1 error propagates to the caller, and the refresh after it is then skipped.
            copyRev.commitSW();
        } catch (TL1ErrorException exc) {
            throw exc;
        }
        copyRev.refresh();
    }

    public CopyRevOperation getSWCopyOperation()
    {
        // Reads the operation through the NE rather than copyRev, so only a missing NE yields
        // null.
        return metaLightNE == null ? null : (CopyRevOperation) metaLightNE.getICopyRevProgress().getCopyOperation();
    }

    public String getSWSource()
    {
        if (copyRev == null || copyRev.getSrcHost() == null)
            return null;
        return copyRev.getSrcHost().toString();
    }

    public boolean isAutoUpgrade()
    {
        int firstIndex = metaLightNE.getFirstIndexOfHSL();
        int countHsl = metaLightNE.getHSLCount();
        // HSL indices run from the first index up to the count, inclusive. The result is true if
        // any enabled HSL carries the AUPGRDIP secondary state.
        for (int i = firstIndex; i <= countHsl; i++) {
            if (metaLightNE != null) {
                IHSL hsl = metaLightNE.getIHSL(i);
                if (hsl != null && (hsl.isEnabled()) && HSLStatus.hasStatus(hsl, HSLSecondaryState.AUPGRDIP)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object[] getTitleLabelArgs()
    {

        return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    public String getLoadflt()
    {
        return copyRev.getLaodflt();
    }

    @Override
    public void initAgents()
    {
        copyRev = ((MetaLightNE) metaLightNE).getCopyRevProgress();
        addAgent(copyRev);
        int firstHsl = metaLightNE.getFirstIndexOfHSL();
        int countHsl = metaLightNE.getHSLCount();
        // The same inclusive index range as isAutoUpgrade; missing HSLs are skipped, while SDUs
        // are added without a null check.
        for (int i = firstHsl; i <= countHsl; i++) {
            IHSL hsl = metaLightNE.getIHSL(i);
            if (hsl != null) {
                addAgent(hsl);
            }
        }
        for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++) {
            addAgent(metaLightNE.getISDU(i));
        }

    }

    @Override
    public void clearAgents()
    {
        removeAllAgents();
        // Any getter that uses copyRev needs initAgents to run again after this.
        copyRev = null;
    }

    @Override
    public void registerExtraRefreshEntities()
    {
        // Registers copyRev with the NE for extra refreshes; this must come after initAgents, or a
        // null is passed.
        metaLightNE.registerExtraRefreshEntity(copyRev);
    }

}
