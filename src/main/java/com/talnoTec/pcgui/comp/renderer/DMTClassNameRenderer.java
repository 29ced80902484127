/*
 * Displays a value as the short limit name found by a shared DMTClassLimitMaskUtil, falling back
 * to the value's own text when no short name is found and to an empty text for null.
 */
package com.talnoTec.pcgui.comp.renderer;

import com.talnoTec.util.DMTClassLimitMaskUtil;

public class DMTClassNameRenderer extends AbstractGlobalRenderer
{
    private final static DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();

    public DMTClassNameRenderer()
    {
        super();
    }

    /**
     *@see com.talnoTec.pcgui.comp.renderer.AbstractGlobalRenderer#getValue(java.lang.Object)
     */
    @Override
    public String getValue(Object value)
    {
        if(value != null)
        {
            String psdShape = value.toString();
            if(classLimitMaskUtil != null)
            {
                String shortName = classLimitMaskUtil.getPresentedLimitName(psdShape);
                // A null or empty short name counts as no match.
                if(shortName != null && !"".equals(shortName))
                {
                    return shortName;
                }
                return psdShape;
            }
            return psdShape;
        }

        return "";
    }

}
