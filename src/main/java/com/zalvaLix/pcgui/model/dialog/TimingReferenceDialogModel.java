/*
 * Dialog model for choosing the node's primary and secondary timing sources. The setters pass the
 * choices to the node's clock, and performEdit calls updateAgent on the clock.
 * getAvailablePortAIDs offers the enabled external clocks, but only when the node supports them.
 * Most methods cast the node to COMetaLightNE.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COClock;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ExternalClock;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.model.DialogModel;

import java.util.ArrayList;

public class TimingReferenceDialogModel extends DialogModel {

    @Override
    public boolean performEdit() {
        ((COMetaLightNE) ne).getClock().updateAgent();
        return true;
    }

    public Aid[] getAvailablePortAIDs() {

        ArrayList<CAid> aids = new ArrayList<CAid>();
        // Without external clock support, the returned array is empty.
        if (ne.isSupported(SupportItem.EXT_CLK)) {
            // External clocks are numbered from 1 up to the count inclusive. With a count of 2,
            // clocks 1 and 2 are checked.
            for (int i = 1; i <= ((COMetaLightNE) ne).getExternlaClockCount(); i++) {
                ExternalClock ext_clk = ((COMetaLightNE) ne).getExternlaClock(i);
                if (ext_clk.isEnabled()) {
                    aids.add(ext_clk.getAid());
                }
            }
        }
        // The list holds CAid values but is copied into an Aid array, so each element must also be
        // an Aid or toArray throws ArrayStoreException.
        Aid[] ret = new Aid[aids.size()];
        aids.toArray(ret);
        return ret;
    }

    public Aid getPrimarySource() {
        return ((COMetaLightNE) ne).getClock().getPrimarySource();
    }

    public Aid getSecondarySource() {
        return ((COMetaLightNE) ne).getClock().getSecondarySource();
    }

    /**
     * This setter casts the node's clock to COClock.
     */
    public void setPrimarySource(Aid aid) {
        ((COClock) ne.getClock()).setPrimarySource(aid);
    }

    public void setSecondarySource(Aid aid) {
        ((COClock) ne.getClock()).setSecondarySource(aid);
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

}
