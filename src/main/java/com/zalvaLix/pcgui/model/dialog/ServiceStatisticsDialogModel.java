/*
 * Shows the traffic counters of the service selected in the service view and lets the user reset
 * them. initFromView binds that service's statistics object and refreshes it at once, the getters
 * read its counters, performRefresh reads them again and performEdit calls initStatistics. The
 * service id picked up at init is the only parameter of both titles.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IServiceStatistics;
import com.zalvaLix.metalight.Service;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.ServiceView;

public class ServiceStatisticsDialogModel extends DialogModel {

    protected IServiceStatistics stats;
    private String serviceId;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        /* make sure something is selected */
        if (((ServiceView) view).getSelectedEntities() != null && ((ServiceView) view).getSelectedEntities().length > 0) {
            Service service = ((ServiceView) view).getSelectedService();
            serviceId = service.getServiceId();
            stats = service.getServiceStatistics();
            // Refreshed here so the first display shows current counters instead of what the
            // object last held.
            stats.refresh();
        }
    }

    protected void init(ConfigView view) {
        super.initFromView(view);
    }

    @Override
    public boolean needsInitialization() {
        return true;
    }

    public Long getRFramesDropp() {
        return stats.getRFramesDropp();
    }

    public Long getRByteDropp() {
        return stats.getRByteDropp();
    }

    public Long getYGFramesDropp() {
        return stats.getYGFramesDropp();
    }

    public Long getYGByteDropp() {
        return stats.getYGByteDropp();
    }

    public Long getYGFramePass() {
        return stats.getYGFramePass();
    }

    public Long getYGBytePass() {
        return stats.getYGBytePass();
    }

    public Long getFromHslRxBytes() {
        return stats.getFromHslRxBytes();
    }

    public Long getFromHslRxFrames() {
        return stats.getFromHslRxFrames();
    }

    @Override
    public boolean performEdit() {
        // Applying this dialog does not save any setting; it calls initStatistics on the bound
        // object.
        stats.initStatistics();
        return true;
    }

    @Override
    public void performRefresh() {
        stats.refresh();
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{serviceId};
    }

    public Object[] getInnerTitleParams() {
        return new Object[]{serviceId};
    }

}
