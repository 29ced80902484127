/*
 * Backs the read-only STP port details dialog. initFromView registers the selected ports' aids on
 * the STP handler, and each getter returns a configured or actual value for the first selected
 * port only. Some values come from the STPInstancePort entity and others from the handler's
 * per-port record, looked up by aid. The designated root id and bridge id strings are also split
 * into their trailing part from index 6 onward and a priority parsed from their leading hex
 * digits.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.STP;
import com.zalvaLix.metalight.STPInstancePort;
import com.zalvaLix.mlenum.STPTypes;
import com.zalvaLix.mlenum.StpLinkType;
import com.zalvaLix.mlenum.StpPortRole;
import com.zalvaLix.mlenum.StpPortState;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * contains the data and logic behind the STP port details dialog.
 */
public class StpPortDetailsDialogModel extends MultipleEntitiesDialogModel {

    /**
     * Assigned in initFromView from the NE's STP handler; the getters here read ne.getSTP()
     * directly instead.
     */
    STP handler;

    /**
     * initialize the model from the view there are no values in the view.
     *
     * @param view - view
     */
    @Override
    public void initFromView(ConfigView view) {

        super.initFromView(view);
        handler = ne.getSTP();
        CAid[] aids = new CAid[entities.length];
        // Fills the array from the last index down; an empty selection yields an empty array.
        for (int i = aids.length; i-- > 0;) {
            aids[i] = ((STPInstancePort) entities[i]).getAid();
        }
        handler.setAids(aids);
    }

    public BoolYN getStpEnabled() {
        return ne.getSTP().getSTPPort(((STPInstancePort) entities[0]).getAid()).getStpEnabled();
    }

    public Integer getPortPrio() {
        return ((STPInstancePort) entities[0]).getPortPrio();
    }

    public Integer getPortPathCost() {
        return ((STPInstancePort) entities[0]).getPortPathCost();
    }

    public BoolYN getEdgePort() {
        return ne.getSTP().getSTPPort(((STPInstancePort) entities[0]).getAid()).getEdgePort();
    }

    public StpLinkType getlinkType() {
        return ne.getSTP().getSTPPort(((STPInstancePort) entities[0]).getAid()).getlinkType();
    }

    public String getActualPortId() {
        return ((STPInstancePort) entities[0]).getActualPortId();
    }

    public StpPortState getActualState() {
        return ((STPInstancePort) entities[0]).getActualState();
    }

    public StpPortRole getActualPortRole() {
        return ((STPInstancePort) entities[0]).getActualPortRole();
    }

    public String getActualDesignatedRootId() {
        return ((STPInstancePort) entities[0]).getActualDesignatedRootId();
    }

    public String getActualDesignatedRootBridgeMAC() {
        String s = ((STPInstancePort) entities[0]).getActualDesignatedRootId();
        String ret = "";
        if (s != null && s.length() != 0) {
            // Returns everything from index 6 on, so a non-empty id is expected to have at least
            // six characters; a null or empty id gives "".
            ret = s.substring(6);
        }
        return ret;
    }

    public Integer getActualDesignatedRootBridgePrio() {
        String s = ((STPInstancePort) entities[0]).getActualDesignatedRootId();
        Integer ret = null;
        if (s != null && s.length() != 0) {
            // Joins characters 0–1 and 3–4, skipping index 2, into a hex literal. For example, an
            // id beginning "80:00" gives "0x8000", which Integer.decode turns into 32768. A null
            // or empty id gives null.
            String toHex = "0x" + s.substring(0, 2) + s.substring(3, 5);
            ret = Integer.decode(toHex);
        }
        return ret;
    }

    public Integer getActualPortPathCost() {
        return ((STPInstancePort) entities[0]).getActualPortPathCost();
    }

    public String getActualDesignatedBridgeId() {
        return ((STPInstancePort) entities[0]).getActualDesignatedBridgeId();
    }

    public String getActualDesignatedBridgeMAC() {
        // Same split as getActualDesignatedRootBridgeMAC, applied to the designated bridge id.
        String s = ((STPInstancePort) entities[0]).getActualDesignatedBridgeId();
        String ret = "";
        if (s != null && s.length() != 0) {
            ret = s.substring(6);
        }
        return ret;
    }

    public Integer getActualDesignatedBridgePrio() {
        String s = ((STPInstancePort) entities[0]).getActualDesignatedBridgeId();
        Integer ret = null;
        if (s != null && s.length() != 0) {
            // Same priority parse as for the root id, e.g. a leading "10.00" gives "0x1000", which
            // is 4096.
            String toHex = "0x" + s.substring(0, 2) + s.substring(3, 5);
            ret = Integer.decode(toHex);
        }
        return ret;
    }

    public String getActualDesignatedPortId() {
        return ((STPInstancePort) entities[0]).getActualDesignatedPortId();
    }

    public BoolYN getActualEdgePort() {
        // The actual (operational) values come from the handler's port record, not the entity.
        return ne.getSTP().getSTPPort(((STPInstancePort) entities[0]).getAid()).getActualEdgePort();
    }

    public StpLinkType getActualLinkType() {
        return ne.getSTP().getSTPPort(((STPInstancePort) entities[0]).getAid()).getActualLinkType();
    }

    public STPTypes getActualPortType() {
        return ne.getSTP().getSTPPort(((STPInstancePort) entities[0]).getAid()).getActualPortType();
    }

    public STPTypes getSystemType() {
        // The system-wide STP type, in contrast to getActualPortType, which reports the type per
        // port.
        return ne.getSTP().getStpType();
    }

    public boolean isStp() {
        return ne.getSTP().getStpType().equals(STPTypes.STP);
    }

    /**
     * return parameters allowing to customize the dialog window title
     *
     * @return strings in the array replace the ${}{} placeholders in the window
     * title, use null to use default title
     */
    @Override
    public Object[] getTitleParams() {
        // The title uses only the first selected port's aid.
        return new Object[]{((STPInstancePort) entities[0]).getAid()};
    }

}
