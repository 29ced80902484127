/*
 * Joins a command verb and its parts into a hyphen-separated string, using the string form of each
 * enum value.
 */
package com.dalmetro.util;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;

public class Tl1CommandBuilder {

    private static final String REGEX= "-";
    /***
     * construct command from verb and modifier
     * @param commandVerb - command verb
     * @param commandModifier AIDs to append
     * @return command
     */
    public static String getCommand(CommandVerb commandVerb, AIDType... commandModifier) {

        StringBuilder sb=new StringBuilder();
        // A null verb, a null array or an empty AID list returns an empty string. Otherwise verb V
        // with AIDs A and B gives "V-A-B", with no trailing hyphen.
        if (commandVerb!=null && commandModifier!=null && commandModifier.length>0) {
          sb.append(commandVerb).append(REGEX);

          for(int i=0; i< commandModifier.length; i++)
          {
        	  sb.append(commandModifier[i]);
        	  if(i<commandModifier.length-1)
        		  sb.append(REGEX);
          }
        }
        return sb.toString();
    }
    
    public static String getCommand(CommandVerb commandVerb, CommandModifier modifier, CAid aid) {

        StringBuilder sb=new StringBuilder();
          // There are no null checks here; StringBuilder appends a null argument as the text
          // "null".
          sb.append(commandVerb).append(REGEX);
        
          sb.append(modifier).append(REGEX);
          sb.append(aid);

        return sb.toString();
    }
}
