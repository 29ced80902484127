/*
 * Overrides the parent's text conversion to join a String array or a List of strings into one
 * text, with ", " between items.
 */
package com.belreNex.pcgui.comp.renderer;

import java.util.List;

public class CellListWithCommaRenderer extends TableToolTipRenderer{
    
    
    @Override
    protected String toString(Object value) {
        StringBuffer buff;
        if(value != null){
            buff = new StringBuffer();
            if(value instanceof String[]){
                String[] stringArray = (String[])value;
                int length = stringArray.length;
                for(int i=0;i<length;i++){
                    // The separator is added only once the buffer holds text, so {null, "a", "b"}
                    // gives "a, b", while {"a", null, "b"} gives "a, , b".
                    if(buff.length() > 0)
                        buff.append(", ");
                    if(stringArray[i] != null)
                        buff.append(stringArray[i]);
                }
            }else if(value instanceof java.util.List){
                List<String> stringArray = (List<String>)value;
                int length = stringArray.size();
                for(int i=0;i<length;i++){
                    if(buff.length() > 0)
                        buff.append(", ");
                    String temp = stringArray.get(i);
                    if(temp != null)
                        buff.append(temp);
                }
            }
        }else{
            return "";
        }
        // Any other non-null type matches neither branch and yields an empty string.
        return buff.toString();
    }
}
