/*
 * Shows a value's toString as the presented limit name from a shared DMTClassLimitMaskUtil, falls
 * back to the raw text when that lookup gives null or empty, and shows an empty string for null.
 */
package com.belreNex.pcgui.comp.renderer;

import com.belreNex.util.DMTClassLimitMaskUtil;

public class DMTClassNameRenderer extends AbstractGlobalRenderer {

    /**
     * One instance shared by every renderer of this class.
     */
    private static final DMTClassLimitMaskUtil    classLimitMaskUtil = new DMTClassLimitMaskUtil();

    public DMTClassNameRenderer() {
    }


    @Override
    public String getValue(Object value) {
        if(value != null){
            String psdShape = value.toString();
            if(classLimitMaskUtil != null){
                String shortName = classLimitMaskUtil.getPresentedLimitName(psdShape);
                if(shortName!=null && !"".equals(shortName)){
                    return  shortName;
                }else{
                    return psdShape;
                }
            }else{
                return psdShape;
            }
        }else{
            return "";
        }
    }
}
