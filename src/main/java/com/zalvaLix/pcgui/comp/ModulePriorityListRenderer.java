/*
 * A PriorityListRenderer that reduces each value in an ampersand-separated priority list by
 * integer division by a fixed module. It then drops duplicates and hands the reduced list to the
 * base renderer's range conversion.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.util.Tokenizer;

import java.util.Collection;
import java.util.HashSet;

public class ModulePriorityListRenderer extends PriorityListRenderer
{

    private final transient int module;



/* ================================================================= */



    public ModulePriorityListRenderer(int moduleValue)
    {
        module = moduleValue;
    }



/* ================================================================= */



    protected String convertListToRange(String prioList)
    {
        StringBuffer strBuffer = new StringBuffer("");

        // The HashSet removes repeated quotients but does not keep token order, so the rebuilt
        // list comes out in hash order; a non-numeric token makes Integer.valueOf throw
        // NumberFormatException.
        Collection setList = new HashSet();
        if ((prioList != null) && (prioList.length() > 0))
        {
            Tokenizer  tok = new Tokenizer(prioList, "&");
            int        i = tok.countTokens();
            while (i-- > 0)
            {
                int tokValue = Integer.valueOf(tok.getTokenAt(i)).intValue();
                // Example with module 8: "3&9&15" gives 0, 1 and 1, so the set is {0, 1} and super
                // receives those two values joined by "&".
                int current = tokValue / module;
                setList.add(String.valueOf(current));
            }
            String[] arrayPrio = (String[])setList.toArray(new String[setList.size()]);
            for (int i2=0; i2< arrayPrio.length; i2++)
            {
               strBuffer.append(arrayPrio[i2]);
               strBuffer.append("&");
            }
            // Removes the trailing "&" that the loop leaves; null or empty input skips this block
            // and passes "" to super.
            strBuffer.deleteCharAt(strBuffer.length() - 1);

        }
        return super.convertListToRange(strBuffer.toString());
    }

}
