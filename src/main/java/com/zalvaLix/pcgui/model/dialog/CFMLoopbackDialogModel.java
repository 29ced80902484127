/*
 * Backs a dialog that runs a loopback test from one CFM MEP. initFromView binds the MEP held by a
 * CFMMepView and registers this model as an agent change listener on the MEP and on its loopback
 * object; dispose removes both. Setters forward loopback parameters to that object, performEdit
 * activates the loopback, and cancel releases it. Guarded getters return fixed defaults while no
 * MEP is bound; the action methods and dispose require a bound MEP.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.CFMAid;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.CFMRemoteListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CFMMepView;

public class CFMLoopbackDialogModel extends DialogModel {

    protected ICFMMep cfmMep;
    private ConfigScreenModel parentModel;

    /* (non-Javadoc)
     * @see com.zalvaLix.pcgui.model.DialogModel#initFromView(com.zalvaLix.pcgui.view.ConfigView)
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Only a CFMMepView supplies a MEP. With any other view cfmMep stays null and the guarded
        // getters fall back to defaults.
        if (view instanceof CFMMepView) {
            cfmMep = ((CFMMepView) view).getCFMMep();
            parentModel = view.getModel();
            // The MEP and loopback listeners are removed as a pair in dispose, so both
            // registrations must stay matched.
            cfmMep.addAgentChangeListener(this);
            cfmMep.getCFMLoopback().addAgentChangeListener(this);
        }
    }

    public CFMAid getCfmAID() {
        if (cfmMep != null) {
            return (CFMAid) cfmMep.getCfmMEPAid();
        } else {
            return null;
        }
    }

    public ICFMMep getCfmMEP() {
        return cfmMep;
    }

    public String getNETID() {
        return cfmMep.getNETid();
    }

    public CFMRemoteListModel createCFMRemoteModel() {
        // Creates a new remote list model on each call from the parent screen model, the MEP, and
        // the NE that GlobalResources looks up by the MEP's TID.
        return new CFMRemoteListModel(parentModel, cfmMep, GlobalResources.getNEByTID(cfmMep.getNETid()));
    }

    /**
     * Forwards the destination MAC to setLoopbackMacData. Like every setter here, it does nothing
     * before a MEP is bound.
     */
    public void setCfmLpbkMacDa(String value) {
        if (cfmMep != null) {
            cfmMep.getCFMLoopback().setLoopbackMacData(value);
        }
    }

    public void setCfmLpbkCosPrio(Integer value) {
        if (cfmMep != null) {
            cfmMep.getCFMLoopback().setLoopbackCosPrio(value);
        }

    }

    public void setCfmLpbkLpbkCount(Integer value) {
        if (cfmMep != null) {
            cfmMep.getCFMLoopback().setLoopbackCount(value);
        }
    }

    public void setCfmLpbkDataLength(Integer value) {
        if (cfmMep != null) {
            cfmMep.getCFMLoopback().setLoopbackDataLength(value);
        }
    }

    public void setCfmLpbkSeqId(Integer value) {
        if (cfmMep != null) {
            cfmMep.getCFMLoopback().setLoopbackSeqId(value);
        }
    }

    public String getCfmLpbkMacDa() {
        if (cfmMep != null) {
            return cfmMep.getCFMLoopback().getLoopbackMacData();
        } else {
            // No MEP means no destination MAC, so the getter returns null rather than an empty
            // string.
            return null;
        }
    }

    public Integer getCfmLpbkCosPrio() {
        if (cfmMep != null) {
            return cfmMep.getCFMLoopback().getLoopbackCosPrio();
        } else {
            // The no-MEP fallbacks are 7 for the CoS priority and 3 for the count. The data
            // length, size, sequence id and time fall back to 1.
            return new Integer(7);
        }
    }

    public Integer getCfmLpbkLpbkCount() {
        if (cfmMep != null) {
            return cfmMep.getCFMLoopback().getLoopbackCount();
        } else {
            return new Integer(3);
        }
    }

    public Integer getCfmLpbkDataLength() {
        if (cfmMep != null) {
            return cfmMep.getCFMLoopback().getLoopbackDataLength();
        } else {
            return new Integer(1);
        }

    }

    public Integer getCfmLpbkSize() {
        if (cfmMep != null) {
            return cfmMep.getCFMLoopback().getLoopbackSize();
        } else {
            return new Integer(1);
        }
    }

    public String getCfmLpbkStatus() {
        if (cfmMep != null) {
            return cfmMep.getCFMLoopback().getLoopbackStatus();
        } else {
            return "";
        }
    }

    public Integer getCfmLpbkSeqId() {
        if (cfmMep != null) {
            return cfmMep.getCFMLoopback().getLoopbackSeqId();
        } else {
            return new Integer(1);
        }
    }

    public Integer getCfmLpbkTime() {
        if (cfmMep != null) {
            return cfmMep.getCFMLoopback().getLoopbackTime();
        } else {
            return new Integer(1);
        }
    }

    public String getCfmOperLpbkStatus() {
        if (cfmMep != null) {
            return cfmMep.getCFMLoopback().getOperLoopbackStatus();
        } else {
            return "";
        }
    }

    public void updateAgent() {
        cfmMep.getCFMLoopback().updateAgent();
    }

    public void cancel() {
        // Releases the loopback without the connection check that the link trace dialog applies.
        cfmMep.getCFMLoopback().releaseLoopback();
    }

    @Override
    public boolean performEdit() {
        // Starts the loopback and always reports success, whatever the activation does.
        cfmMep.getCFMLoopback().activateLoopback();
        return true;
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
        // Removes the listeners added in initFromView. It needs a bound MEP.
        cfmMep.removeAgentChangeListener(this);
        cfmMep.getCFMLoopback().removeAgentChangeListener(this);
    }

}
