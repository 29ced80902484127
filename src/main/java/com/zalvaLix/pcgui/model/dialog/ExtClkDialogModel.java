package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.zalvaLix.metalight.COClock;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ExternalClock;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * The ExtClkDialogModel class.
 * this class contacins the main logic for the external clocks dialog view.
 *
 */
public class ExtClkDialogModel extends MultipleEntitiesDialogModel
{
    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
    }

    @Override
    public void performBeforeEdit()
    {
        // Clock references are only cleared when the entities are being disabled; a null enabled
        // value means no change.
        if(enabled != null && !enabled)
        {
            // Index 0 holds the primary reference and index 1 the secondary.
            CAid[] clks = getSelectedClockSources();
            COClock clock = (COClock)ne.getClock();
            if(clks[0] != null || clks[1] != null)
            {
                // Only the primary is being disabled, so the secondary is promoted to primary and
                // the secondary slot is cleared.
                if(clks[0]!= null && clks[1] == null)
                {
                    clock.setPrimarySource(clock.getSecondarySource());
                    clock.setSecondarySource(null);
                }
                else if(clks[0] == null && clks[1] != null)
                {
                    // Only the secondary is being disabled, so the primary is kept.
                    clock.setSecondarySource(null);
                }
                else if(clks[0] != null && clks[1] != null)
                {
                    clock.setPrimarySource(null);
                    clock.setSecondarySource(null);
                }
                // The agent is updated only if at least one selected clock was in use as a
                // reference.
                clock.updateAgent();
            }
        }
    }

    /**
     * @return The CAids of the selected clock sources.
     */
    public CAid[] getSelectedClockSources()
    {
        CAid[] refs = new CAid[2];
        TimingReference tr;

        for (int i = 0; i < entities.length; i++)
        {
            ExternalClock ext_clk = (ExternalClock) entities[i];
            // An entity not used by the clock, or any entity while the node is not logged in,
            // leaves both slots null.
            if ((tr = usedByClock(ext_clk)) != null)
            {
                if (tr == TimingReference.PRI)
                {
                    refs[0] = ext_clk.getAid();
                }
                else
                {
                    refs[1] = ext_clk.getAid();
                }
            }
        }

        return (refs);
    }

    /**
     * The aid of the external source that the clock is set to in secondary reference mode.
     * @return The aid of the external source that the clock is set to in secondary reference mode.
     */
    public CAid getSecondarySource()
    {
        return ((COMetaLightNE) ne).getClock().getSecondarySource();
    }

    /**
     * Returns the TimingReference that specifies the type of clock usage to this timing element.
     * @param ext_clk the ExternalClock whom we seek its reference type, 
     * @return the TimingReference that specifies the type of clock usage.
     */
    private TimingReference usedByClock(ExternalClock ext_clk)
    {
        TimingReference tr = null;
        // The clock is only queried while the node is logged in; otherwise null means "not used".
        if ((ne != null) && (ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN))
        {
            tr = ne.getClock().getReferenceType(ext_clk.getAid());
        }
        return (tr);
    }
}
