/*
 * Joins a String array or a List of strings into one comma-separated cell text; null gives an
 * empty text, and so does any other type, since neither branch appends anything for it.
 */
package com.talnoTec.pcgui.comp.renderer;

import java.util.List;

public class CellListWithCommaRenderer extends TableToolTipRenderer
{
    /**
     *
     * @param value
     * @return the seperate the list in comma
     */
    @Override
    protected String toString(Object value)
    {
      if (value != null)
      {
        StringBuffer buff = new StringBuffer();
        
        if (value instanceof String[])
        {
            String[] stringArray = (String[]) value;

           
              int length = stringArray.length;
              for (int i = 0; i < length; i++)
              {
                  // The separator is added whenever text already exists, before the null check, so
                  // {"a", null, "b"} becomes "a, , b" while leading nulls or empty strings add no
                  // separator.
                  if (buff.length() > 0)
                  {
                      buff.append(", ");
                  }
                  if(stringArray[i]!=null)
                      buff.append(stringArray[i]);
              }             
        }
        else if(value instanceof List)
        {
            // Elements are read as String, so a list holding another type fails the cast at get.
            List<String> stringArray = (List<String>) value;           
            int length = stringArray.size();
              for (int i = 0; i < length; i++)
              {
                  if (buff.length() > 0)
                  {
                      buff.append(", ");
                  }
                  String temp = stringArray.get(i);// FIXME should be generic!!!
                  if(temp != null)
                    buff.append(temp);
              }   
        
            
        }        
        
        return buff.toString();
      }
      return "";
    }
}
