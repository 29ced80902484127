/*
 * Exposes a single read-only enable flag as a BoolYN value.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;

public interface ILLDP {

    public BoolYN getEnable();

   
}
