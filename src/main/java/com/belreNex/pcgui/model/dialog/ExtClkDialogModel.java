/*
 * Backs the dialog for one or more selected external clocks. When an edit disables them,
 * performBeforeEdit first removes any of them that serve as the NE clock's primary or secondary
 * source, using getSelectedClockSources to find which. usedByClock and isUsedByClock ask the CES
 * clock for a reference type, and they only do so while the NE is logged in. The SSM quality level
 * is read from the first selected clock and written to all of them.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.COClock;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ExternalClock;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class ExtClkDialogModel extends MultipleEntitiesDialogModel {

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);

    }

    /**
     * When the selected external clocks are being disabled, remove them from
     * the clock's primary and secondary sources
     */
    @Override
    public void performBeforeEdit() {
        // Only an explicit false triggers the removal; a null enabled skips this step.
        if (enabled != null && !enabled) {
            CAid[] clks = getSelectedClockSources();
            COClock clock = (COClock) ne.getClock();
            // at least one selected external clock is a clock source
            if (clks[0] != null || clks[1] != null) {
                // Only the primary is being disabled, so the secondary moves up to primary and the
                // secondary slot is emptied.
                if (clks[0] != null && clks[1] == null) {
                    clock.setPrimarySource(clock.getSecondarySource());
                    clock.setSecondarySource(null);
                } else if (clks[0] == null && clks[1] != null) {
                    // Only the secondary is being disabled, so the primary stays as it is.
                    clock.setSecondarySource(null);
                } else if (clks[0] != null && clks[1] != null) {
                    clock.setPrimarySource(null);
                    clock.setSecondarySource(null);
                }
                // Sent once, after all changes to the clock are made.
                clock.updateAgent();
            }
        }
    }

    public CAid[] getSelectedClockSources() {
        // Slot 0 gets a selected clock used as PRI, and slot 1 gets one used with any other
        // reference type. A slot stays null if there is none, and a later clock overwrites an
        // earlier one of the same kind.
        CAid[] refs = new CAid[2];

        for (int i = 0; i < entities.length; i++) {
            ExternalClock ext_clk = (ExternalClock) entities[i];
            DSx1TimingReference tr;
            if ((tr = usedByClock(ext_clk)) != null) {
                if (tr == DSx1TimingReference.PRI)
                    refs[0] = ext_clk.getAid();
                else
                    refs[1] = ext_clk.getAid();
            }
        }
        return refs;
    }

    public CAid getSecondarySource() {
        return ((COMetaLightNE) ne).getClock().getSecondarySource();
    }

    private DSx1TimingReference usedByClock(ExternalClock ext_clk) {
        // Without a logged-in NE no clock counts as a source, so performBeforeEdit then changes
        // nothing.
        if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            return ne.getCesClock().getReferenceType(ext_clk.getAid());
        }
        return null;
    }

    public boolean isUsedByClock() {
        if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            CESClock clock = ne.getCesClock();
            // Checks only the first selected clock; a missing CES clock means it is not used.
            return clock != null ? clock.getReferenceType(getEntity().getAid()) != null : false;
        }
        return false;
    }

    public ExternalClock getEntity() {
        return (ExternalClock) entities[0];
    }

    public Standard getSystemSSMStandard() {
        return (Standard) ne.getISystemParams().getStandard();
    }

    public SSMQLevel getSsmql() {
        // Reads only the first clock, which stands for the whole selection.
        return getEntity().getSsmQL();
    }

    public void setSsmql(SSMQLevel ssmQL) {
        // Writes the level to every selected clock.
        for (int i = 0; i < entities.length; i++)
            ((ExternalClock) entities[i]).setSsmQL(ssmQL);
    }
}
