/*
 * Single-method contract that decides whether an autonomous message is accepted.
 */
package com.zalvaLix.tl1;

import com.dalmetro.formatter.TL1Autonomous;

public interface AutonomousFilter {
  public boolean accept(TL1Autonomous autonomousMsg);
}
