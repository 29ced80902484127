/*
 * Turns a value into label text, mapping the NONE and ANY prefixes to localized text and handling
 * numbers, enumerations, lists and string arrays separately.
 */
package com.talnoTec.pcgui.comp.renderer;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.LabelRenderer;

import java.util.ArrayList;

public class NoneAnyValueLabelRenderer implements LabelRenderer
{
  /**
   * 
   *@see com.talnoTec.pcgui.comp.LabelRenderer#getValue(java.lang.Object)
   */
  @Override
  public String getValue(Object value)
  {
    String text = "";
    if (value != null && (!"".equals(value.toString())))
    {
      // The NONE and ANY checks compare the value's text case-insensitively before any type test,
      // so a String "any" shows the localized ANY.
      if(AIDPrefix.NONE.toString().equalsIgnoreCase(value.toString()))
      {
        return GlobalResources.getLocalString(AIDPrefix.NONE);
      }else if(AIDPrefix.ANY.toString().equalsIgnoreCase(value.toString()))
      {
        return GlobalResources.getLocalString(AIDPrefix.ANY);
      }else if (value instanceof Integer)
      {
        text = GlobalResources.getLocalString(value);
      }else if (value instanceof ObjectEnumerationType)
      {
        text = GlobalResources.getLocalString(value);
      }else if (value instanceof ArrayList)
      {
        // An ArrayList yields an empty text whatever its size.
        if(((ArrayList)value).size() == 0)
          text = "";
      }else if(value instanceof String[])
      {
          // Only the first element of a String array is shown, e.g. {"a", "b"} shows "a"; ANY
          // there maps to its localized text, and an empty array or a null first element shows an
          // empty text.
          String[] vids = (String[]) value;
          if(vids.length >0)
          {
            if(vids[0] != null){
              if(AIDPrefix.ANY.toString().equalsIgnoreCase(vids[0].toString())){
            	  return GlobalResources.getLocalString(AIDPrefix.ANY);
            	  }
              
              else{
              text = vids[0].toString();
              }
            }
          }else{
            text = ""; 
          }
      }else
      {
          text = value.toString();
      }
    }else
    {
      text = "";
    }
    return text;
  }

}
