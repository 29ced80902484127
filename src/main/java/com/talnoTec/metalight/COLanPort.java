/*
 * An EthernetPort that is always bound to the COLAN AID of the given network element.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.CEthAid;

public class COLanPort extends EthernetPort {

    public COLanPort(MetaLightNE ne) {
        super(CEthAid.COLAN(), ne);
    }

}
