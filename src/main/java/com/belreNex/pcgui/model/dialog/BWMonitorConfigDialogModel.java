/*
 * Tracks the bandwidth-statistics ports picked in a BWMonitorView and adds or clears monitored
 * ports on the network element's bandwidth statistics. initFromView copies each selected port's
 * aid and port type into two parallel arrays. removePort then walks those arrays and clears each
 * aid and type pair. addPort instead takes its aid and type directly from the caller. The isAdd
 * flag, set through setIsAdd, decides whether the dialog may be skipped.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.mlenum.PortType;
import com.belreNex.pcgui.model.DualDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.BWMonitorView;

import java.util.Map;

@SuppressWarnings("unchecked")
public class BWMonitorConfigDialogModel extends DualDialogModel {

    /**
     * Starts in add mode; canBeSkipped returns the negation, so only a dialog switched out of add
     * mode reports that it can be skipped.
     */
    private boolean isAdd = true;
    /**
     * Parallel to type: aid[i] and type[i] always come from the same selected port.
     */
    private CEthAid [] aid;
    private PortType [] type;

    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // With an empty selection both arrays keep their previous contents, which is null on a
        // fresh model.
        if (((BWMonitorView)view).getSelectedEntities().length != 0) {
            aid = new CEthAid[((BWMonitorView)view).getSelectedEntities().length];
            type = new PortType[((BWMonitorView)view).getSelectedEntities().length];
            for (int i=0; i < ((BWMonitorView)view).getSelectedEntities().length; i++) {
                // The casts require every selected entity to be an IBWStatisticsPort whose aid is
                // a CEthAid and whose port type is a PortType.
                IBWStatisticsPort port = (IBWStatisticsPort)((BWMonitorView)view).getSelectedEntities()[i];
                aid[i] = (CEthAid)port.getAid();
                type[i] = (PortType) port.getPortType();
            }
        }
    }
    public boolean performEdit() {
        return true;
    }
    public void addPort(CAid aid, StringEnumeration type) {
        // Independent of the arrays filled by initFromView; the caller supplies the aid and type.
        ne.getBWStat().setMonitoredPort(aid, type);
    }
    public void removePort() {
        // Relies on initFromView having run with at least one selected port, because it walks the
        // arrays that call filled.
        for (int i =0; i < aid.length; i++) {
            ne.getBWStat().clearMonitoredPort(aid[i], type[i]);
        }
    }
    
    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }
    @Override
    public Object[] getTitleParams() {
        // The node configuration comes first and the TID second, in the order the dialog title
        // receives them.
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
    @Override
    public Object[] getInnerTitleParams() {
        return new Object[]{ne.getTID()};
    }
    @Override
    public boolean canBeSkipped() {
        return !isAdd;
    }
    public Map<String, IBWStatisticsPort> getPortsMap() {
        return ne.getBWStat().getPortsMap();
    }
}
