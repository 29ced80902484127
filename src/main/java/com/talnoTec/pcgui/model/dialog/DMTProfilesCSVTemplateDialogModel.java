/*
 * Imports DMT profiles from a CSV file. It first resets both the line-spec and mode-spec sets.
 * Then, for each CSV row, it creates a mode-spec profile and, once that profile exists, a
 * line-spec profile tied to its AID and mode. AIDs are taken in order from each set's free slots,
 * then from the index past the last one. Error text from the resets and the creations is
 * accumulated in tl1Error for getTl1Error. setFileName must be called before performEdit.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.CSVFile;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTModeSpecProfileProperty;
import com.talnoTec.metalight.DMTLineSpecProfilesSet;
import com.talnoTec.metalight.DMTModeSpecProfilesSet;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DMTProfilesCSVTemplateDialogModel extends DialogModel {
    
    private String country;
    private String fileName;
    /**
     * Collects error text from deleteAllProfiles and performEdit in turn.
     */
    private StringBuilder tl1Error = new StringBuilder();

    @Override
    public boolean performEdit() {
        // A failed reset must not stop the import. deleteAllProfiles already records TL1
        // multi-errors, and anything else that escapes it is dropped here.
        try {
            deleteAllProfiles();
        } catch (Exception e) {
        }
        CSVFile csvFile = new CSVFile(fileName);
        csvFile.readFromFile();
        // Rows are read through the static accessor after readFromFile and are keyed by row
        // number. The row number is what the sets' updateProfileEntry receives.
        Map<Integer, List<String>> profiles = CSVFile.getAids();
        
        DMTModeSpecProfilesSet dmtModeProfilesSet = getMetaLightNE().getDMTModeSpecProfilesSet();
        DMTLineSpecProfilesSet dmtLineProfilesSet = getMetaLightNE().getDMTLineSpecProfilesSet();
        
        // Free AIDs are captured once, before any creation. One shared index walks both lists, so
        // row n takes the n-th free mode AID and the n-th free line AID.
        List<String> availableModeAids = dmtModeProfilesSet.getAvailableProfiles();
        List<String> availableLineAids = dmtLineProfilesSet.getAvailableProfiles();
        
        int aidsIndex = 0;
         
        boolean isProfileCreate = true;      
        Set<Integer> keys = profiles.keySet();
        StringBuilder buff = new StringBuilder();
        // The header is added only when no error text exists yet. If the resets already wrote a
        // header, it is not repeated.
        if(tl1Error.length() == 0) {
            buff.append(GlobalResources.getLocalString("Exception.MultiErrors"));
            buff.append("\n");
        }
        String result = "";
        String modeAid = "";
        String lineAid = "";
       
        for (Iterator<Integer> iter = keys.iterator(); iter.hasNext();) {
            Integer row = iter.next();
            List<String> values = profiles.get(row);
            
            Property prop = DMTModeSpecProfileProperty.XTS_MODE;
            List<Integer> columns = prop.getCsvProperty().getColumn();
            // The first XTS_MODE column gives the mode that is later handed to the line profile.
            String dmtMode = values.get(columns.get(0));
            
            prop = DMTModeSpecProfileProperty.NAME;
            columns = prop.getCsvProperty().getColumn();
            StringBuffer buffD = new StringBuffer();
            // A name can span several columns; each non-empty value is followed by a comma. For
            // example, "A", "", "B" builds "A,B,", and the trim below turns it into "A,B".
            for (Integer integer : columns) {
                String val = values.get(integer);
                buffD.append(val);
                if(val != null && !val.isEmpty()) {
                    buffD.append(",");
                }
            }
            String nameMode = buffD.toString();
            if(!nameMode.isEmpty()) {
                nameMode = nameMode.substring(0, nameMode.length()-1);
            }
            
            modeAid = "";
            lineAid = "";
            // When the free slots run out, the next index is used; for example, a last index of 8
            // gives P-9.
            if(aidsIndex < availableModeAids.size()) {
                modeAid = availableModeAids.get(aidsIndex);
            } else {
                modeAid = dmtModeProfilesSet.getCommandModifierAid().getValue().toString() + "-" +
                                                            (dmtModeProfilesSet.getLastProfileIndex() + 1);
            }
            
            boolean isLineErr = false;
            // A line profile is attempted only when the mode profile now exists. In that case
            // result is overwritten with the line outcome.
            result = dmtModeProfilesSet.updateProfileEntry(modeAid, row);
            if(dmtModeProfilesSet.getProfile(modeAid) != null) {
                if(aidsIndex < availableLineAids.size()) {
                    lineAid = availableLineAids.get(aidsIndex);
                } else {
                    lineAid = dmtLineProfilesSet.getCommandModifierAid().getValue().toString() + "-" + 
                                                            (dmtLineProfilesSet.getLastProfileIndex() + 1);
                }
                
                result = dmtLineProfilesSet.updateProfileEntry(lineAid, row, modeAid, dmtMode);
                isLineErr = true;
            }
            
            // A null result counts as success. Anything else marks the import as failed, but only
            // non-empty messages are reported, prefixed by the row's joined name.
            if(result != null) {
                isProfileCreate = false;
                String aid = !isLineErr ? modeAid : lineAid;
                if(!result.equals("")) {
                    buff.append(nameMode);
                    buff.append(" : ");
                    buff.append(result);
                    buff.append("\n");
                }
            }
            
            aidsIndex++;
        }
        // The batch text, including any header added above, is appended to the accumulated errors.
        tl1Error.append(buff.toString());
        return isProfileCreate;
    }
    
    /**
     * The line-spec set is reset before the mode-spec set. Each reset has its own try, so a
     * failure in one does not prevent the other.
     */
    public void deleteAllProfiles() {
        try {
            getMetaLightNE().getDMTLineSpecProfilesSet().resetAllProfiles(true);
        } catch (RuntimeException e) {
          // Only TL1 multi-error exceptions are recorded, with a header written once. Other
          // runtime exceptions are swallowed.
          if(e instanceof TL1MultiErrorsException)  {
              if(tl1Error.length() == 0) {
                  tl1Error.append(GlobalResources.getLocalString("Exception.MultiErrors"));
                  tl1Error.append("\n");
              }
              tl1Error.append(((TL1MultiErrorsException)e).getAidOutputMessage());
              tl1Error.append("\n");
          }
           
        } 
       try {
           getMetaLightNE().getDMTModeSpecProfilesSet().resetAllProfiles(true);
       } catch (RuntimeException e) {
           if(e instanceof TL1MultiErrorsException)  {
               if(tl1Error.length() == 0) {
                   tl1Error.append(GlobalResources.getLocalString("Exception.MultiErrors"));
                   tl1Error.append("\n");
               }
               tl1Error.append(((TL1MultiErrorsException)e).getAidOutputMessage());
               tl1Error.append("\n");
           }
            
       } 
    }
    
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTl1Error() {
        return tl1Error.toString();
    }
    
    

}
