/*
 * Backs a dialog that runs a link trace from one CFM MEP and shows its report. initFromView binds
 * the MEP held by a CFMMepView and registers this model as an agent change listener on both the
 * MEP and its link trace object; dispose removes both. Setters write trace parameters into that
 * link trace object, performEdit activates the trace, and getLinkTraceData and
 * getLinkTraceReportData ask it to load results. The per-line getters then read single report
 * entries. Most getters fall back to fixed defaults while no MEP is bound, but the action methods
 * and dispose dereference cfmMep directly, so initFromView must have bound a MEP first.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.Egress_Ingress;
import com.dalmetro.mlenum.LinkTraceRelay;
import com.dalmetro.mlenum.LinkTraceStatus;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.CFMRemoteListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CFMMepView;

public class CFMLinkTraceDialogModel extends DialogModel {

    protected ICFMMep cfmMep;
    private ConfigScreenModel parentModel;

    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Only a CFMMepView supplies a MEP. With any other view cfmMep stays null, and the guarded
        // getters return their defaults.
        if (view instanceof CFMMepView) {
            cfmMep = ((CFMMepView) view).getCFMMep();
            parentModel = view.getModel();
            // Listening on both the MEP and its link trace object lets changes to either reach
            // this model. dispose removes exactly these two registrations, so the pairs must stay
            // matched.
            cfmMep.addAgentChangeListener(this);
            cfmMep.getCFMLinkTrace().addAgentChangeListener(this);
        }
    }

    public CFMAid getCfmAID() {
        if (cfmMep != null) {
            // The MEP's AID is cast to CFMAid. The method returns null when no MEP is bound.
            return (CFMAid) cfmMep.getCfmMEPAid();
        } else {
            return null;
        }
    }

    public ICFMMep getCfmMEP() {
        return cfmMep;
    }

    public String getNETID() {
        // Unguarded, so this needs a bound MEP.
        return cfmMep.getNETid();
    }

    public CFMRemoteListModel createCFMRemoteModel() {
        // Builds a new remote list model on each call from the parent screen model, the MEP, and
        // the NE that GlobalResources finds by the MEP's TID.
        return new CFMRemoteListModel(parentModel, cfmMep, GlobalResources.getNEByTID(cfmMep.getNETid()));
    }

    /**
     * Each setter only forwards its value to the MEP's link trace object. Before a MEP is bound
     * the call is silently dropped.
     */
    public void setCfmLTraceDest(String value) {
        if (cfmMep != null) {
            cfmMep.getCFMLinkTrace().setLinkTraceDest(value);
        }
    }

    public void setCfmLTraceTimeOut(Integer value) {
        if (cfmMep != null) {
            cfmMep.getCFMLinkTrace().setLinkTraceTimeout(value);
        }
    }

    public void setCfmLTraceLTraceTTL(Integer value) {
        if (cfmMep != null) {
            cfmMep.getCFMLinkTrace().setLinkTraceTTL(value);
        }
    }

    public void setCfmLTraceSeqId(Integer value) {
        if (cfmMep != null) {
            cfmMep.getCFMLinkTrace().setLinkTraceSeqId(value);
        }
    }

    public String getCfmLTraceDest() {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getLinkTraceDest();
        } else {
            return null;
        }
    }

    /**
     * With no MEP the getter reports a TTL of 64. The timeout, sequence id and error count getters
     * below fall back to 15, 1 and 0 in the same way.
     */
    public Integer getCfmLTraceTTL() {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getLinkTraceTTL();
        } else {
            return new Integer(64);
        }
    }

    public Integer getCfmLTraceLTraceTimeout() {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getLinkTraceTimeout();
        } else {
            return new Integer(15);
        }
    }

    public Integer getCfmLTraceSeqId() {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getLinkTraceSeqId();
        } else {
            return new Integer(1);
        }
    }

    public Integer getCfmLTraceErrCount() {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getLinkTraceErrCount();
        } else {
            return new Integer(0);
        }
    }

    public LinkTraceStatus getCfmLTraceStatus() {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getLinkTraceStatus();
        } else {
            // Without a MEP the status reads as IDLE.
            return LinkTraceStatus.IDLE;
        }
    }

    public String getCfmLTraceEgressId() {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getLinkEgressId();
        } else {
            return "";
        }
    }

    public String getCfmLTimeStamp() {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getLinkTraceTimeStamp();
        } else {
            return "";
        }
    }

    /**
     * line is passed unchanged to getCFMLinkTraceEntry, so it should index one of the entries
     * returned by getLinkTraceReportEntry. Each per-line getter fetches the entry again rather
     * than caching it.
     */
    public Integer getLRepTraceLineIndex(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getEntryIndex();
        } else {
            return new Integer(0);
        }

    }

    public Integer getLRepTraceSeqId(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceSeqId();
        } else {
            // Unlike the index getter, which falls back to 0, the sequence id and TTL fall back to
            // 1 when no MEP is bound.
            return new Integer(1);
        }
    }

    public Integer getLRepTraceTTL(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceTTL();
        } else {
            return new Integer(1);
        }
    }

    public Integer getLRepTraceRxFlag(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceRxFlag();
        } else {
            return new Integer(0);
        }
    }

    public BoolYN getLRepTraceTerminalMep(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceTerminalMep();
        } else {
            return BoolYN.NO;
        }
    }

    public String getLRepTraceEgrId(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceEgrId();
        } else {
            return "";
        }
    }

    public String getLRepTraceNextEgrId(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceNextEgrId();
        } else {
            return "";
        }
    }

    public LinkTraceRelay getLRepTraceRelay(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceRelay();
        } else {
            // Without a MEP the relay action reads as FRWDB.
            return LinkTraceRelay.FRWDB;
        }
    }

    public Integer getLRepTraceChsIdType(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceChsIdType();
        } else {
            return new Integer(0);
        }
    }

    public String getLRepTraceChsId(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceChsId();
        } else {
            return "";
        }
    }

    public String getLRepTraceAddType(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceAddType();
        } else {
            return "";
        }
    }

    public String getLRepTraceManAdd(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceManAdd();
        } else {
            return "";
        }
    }

    public Egress_Ingress getLRepTraceIngress(int line) {
        if (cfmMep != null) {
            // The entry's ingress value is cast to Egress_Ingress. The no-MEP case uses the enum's
            // default value, cast the same way.
            return (Egress_Ingress) cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceIngress();
        } else {
            return (Egress_Ingress) Egress_Ingress.getDefaultValue();
        }
    }

    public String getLRepTraceIngrMac(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceIngrMac();
        } else {
            return "";
        }
    }

    public String getLRepTraceIngPortIdType(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceIngPortIdType();
        } else {
            return "";
        }
    }

    public String getLRepTraceIngPortId(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceIngPortId();
        } else {
            return "";
        }
    }

    /**
     * Mirrors the ingress getter for the egress side, with the same cast and default.
     */
    public Egress_Ingress getLRepTraceEgr(int line) {
        if (cfmMep != null) {
            return (Egress_Ingress) cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceEgr();
        } else {
            return (Egress_Ingress) Egress_Ingress.getDefaultValue();
        }
    }

    public String getLRepTraceEgrMac(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceEgrMac();
        } else {
            return "";
        }
    }

    public String getLRepTraceEgrPortIdType(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceEgrPortIdType();
        } else {
            return "";
        }
    }

    public String getLRepTraceEgrPortId(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceEgrPortId();
        } else {
            return "";
        }
    }

    public Integer getLRepTraceOrgTlv(int line) {
        if (cfmMep != null) {
            return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntry(line).getLRepTraceOrgTlv();
        } else {
            return new Integer(0);
        }
    }

    /**
     * Delegates to the link trace object. It needs a bound MEP.
     */
    public void updateAgent() {
        cfmMep.getCFMLinkTrace().updateAgent();
    }

    /**
     * The connection check walks from the MEP through its agent entity, NE and pair to the network
     * element. A null element skips the release entirely.
     */
    public void cancel() {
        // only release when the network element is still connected
        if (cfmMep.getAgentEntity().getIMetaLightNE().getMetaLightPair().getNetworkElement() != null) {
            cfmMep.getCFMLinkTrace().releaseLinkTrace();
        }
    }

    /**
     * Starts the trace through the link trace object and reports success to the dialog framework
     * without checking the activation.
     */
    @Override
    public boolean performEdit() {
        cfmMep.getCFMLinkTrace().activateLinkTrace();
        return true;
    }

    /**
     * Asks the link trace object to load its data and always returns true. The values are then
     * read through the getters above.
     */
    public boolean getLinkTraceData() {

        cfmMep.getCFMLinkTrace().getLinkTraceData();
        return true;
    }

    /**
     * Loads the report rows that getLinkTraceReportEntry and the per-line getters read afterwards.
     */
    public void getLinkTraceReportData() {
        cfmMep.getCFMLinkTrace().getLinkTraceReportData();
    }

    public Object[] getLinkTraceReportEntry() {
        return cfmMep.getCFMLinkTrace().getCFMLinkTraceEntries();
    }

    @Override
    public Object[] getTitleParams() {
        // The title parameters are the node config of the inherited ne, plus an empty second
        // parameter.
        return new Object[] {
            ne.getSystemParams().getNodeConfig(), ""
        };
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }

    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.model.DialogModel#dispose()
     */
    @Override
    public void dispose() {
        cfmMep.removeAgentChangeListener(this);
        cfmMep.getCFMLinkTrace().removeAgentChangeListener(this);
    }

}
