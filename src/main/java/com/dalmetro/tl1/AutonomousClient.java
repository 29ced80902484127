/*
 * Listener first asked through accept, then notified, for each autonomous report.
 */
package com.dalmetro.tl1;

import com.dalmetro.formatter.TL1Autonomous;

import java.util.EventListener;

public interface AutonomousClient extends EventListener
{
      public void notifyNewAutonomous(TL1Autonomous auto);
      public boolean accept(TL1Autonomous auto);
}
