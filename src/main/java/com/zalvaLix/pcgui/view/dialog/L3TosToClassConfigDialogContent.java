/*
 * Reuses the priority dialog with a limit of 7 and expands each entered value v into the eight
 * consecutive values 8v through 8v+7, joined by ampersands, before they reach the model.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;

public class L3TosToClassConfigDialogContent extends L3PrioConfigDialogContent {
    
    public L3TosToClassConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
    }
    
    protected int getMaxPriority(){
        return 7;
    }
    
    /**
     * For example, a single value of 2 gives 16&17&18&19&20&21&22&23, and a range from 1 to 2
     * gives 8 through 23 joined the same way.
     */
    protected String getPriorityList(){
        if(isSinglePriority()){
            return convertTosToL3(getSinglePriority());
        }
        else{
            return convertTosToL3(getFromPriority(), getToPriority());
        }
    }

    /**
     * Each value's block is followed by an ampersand, and the last one is cut off. hasInputErrors
     * rejects a From value above To; that case would leave the string empty and make substring
     * throw.
     */
    private String convertTosToL3(int fromPriority, int toPriority){
        String converted = "";
        for(int i=fromPriority; i<=toPriority; i++){
            int actualPrio = i;
            converted += convertTosToL3(actualPrio) + "&";
        }
        converted = converted.substring(0, converted.length()-1);
        return converted;
    }

    /**
     * With the limit of 7, the largest value produced is 7*8+7 = 63.
     */
    private String convertTosToL3(int singlePriority){
        int actualPrio = singlePriority * 8;
        String converted = "";
        for(int i=0; i<8; i++){
            int tempPrio = i + actualPrio;
            converted += tempPrio + "&";
        }
        converted = converted.substring(0, converted.length()-1);
        return converted;
    }

    private String convertL3ToTos(int singlePriority){
        int actualPrio = singlePriority * 8;
        String converted = "";
        for(int i=0; i<8; i++){
            int tempPrio = i + actualPrio;
            converted += tempPrio + "&";
        }
        converted = converted.substring(0, converted.length()-1);
        return converted;
    }
}
