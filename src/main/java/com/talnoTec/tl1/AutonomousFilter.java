package com.talnoTec.tl1;

import com.dalmetro.formatter.TL1Autonomous;

/**
 * An interface used for filtering autonomous messages.
 */
public interface AutonomousFilter {

	/**
	 * Determines if autonomous should be processed
	 * @param msg autonomous message to check
	 */
    boolean accept(TL1Autonomous msg);
}
