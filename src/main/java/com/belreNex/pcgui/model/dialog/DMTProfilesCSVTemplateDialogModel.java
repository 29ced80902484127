/*
 * Rebuilds DMT mode and line profiles from a CSV file in one pass. performEdit first resets all
 * line profiles and then all mode profiles. It then reads the file set by setFileName and, for
 * each row, creates a mode profile in the next free aid and, once that exists, a line profile tied
 * to it. Per-row failure messages, prefixed with the row's name, collect into tl1Error together
 * with any reset errors, and callers read them through getTl1Error. The result is true only if
 * every row's update returned null.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.CSVFile;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTModeSpecProfileProperty;
import com.belreNex.metalight.DMTLineSpecProfilesSet;
import com.belreNex.metalight.DMTModeSpecProfilesSet;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DMTProfilesCSVTemplateDialogModel extends DialogModel {

	private String country;
	private String fileName;
	/**
	 * Collects errors from both the reset and import phases; nothing here clears it, so each call
	 * appends.
	 */
	private StringBuilder tl1Error = new StringBuilder();

	@Override
	public boolean performEdit() {
		try {

			deleteAllProfiles();
		} catch (Exception ex) {

		}
		CSVFile csvFile = new CSVFile(fileName);
		csvFile.readFromFile();
		Map<Integer, List<String>> profiles = CSVFile.getAids();
		DMTModeSpecProfilesSet dmtModeProfilesSet = getMetaLightNE().getDMTModeSpecProfilesSet();
		DMTLineSpecProfilesSet dmtLineProfilesSet = getMetaLightNE().getDMTLineSpecProfilesSet();
		List<String> availableModeAids = dmtModeProfilesSet.getAvailableProfiles();
		List<String> availableLineAids = dmtLineProfilesSet.getAvailableProfiles();
		int aidsIndex = 0;
		boolean isProfileCreate = true;
		Set<Integer> keys = profiles.keySet();
		StringBuilder buff = new StringBuilder();
		// The localized header is written here only when the reset phase recorded nothing, because
		// deleteAllProfiles already writes it otherwise.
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
			// The first XTS_MODE column gives the mode value that is passed to the line profile
			// update.
			String dmtMode = values.get(columns.get(0));
			prop = DMTModeSpecProfileProperty.NAME;
			columns = prop.getCsvProperty().getColumn();
			StringBuffer buffD = new StringBuffer();
			// The name may span several columns; a comma follows each non-empty value and the last
			// character is trimmed afterwards, so A and B give "A,B," and then "A,B".
			for (Integer integer : columns) {
				String val = values.get(integer);
				buffD.append(val);
				if (val != null && !val.isEmpty()) {
					buffD.append(",");
				}
			}
			String nameMode = buffD.toString();
			if (!nameMode.isEmpty())
				nameMode = nameMode.substring(0, nameMode.length() - 1);
			modeAid = "";
			lineAid = "";
			// The nth row takes the nth free aid collected before the loop; once those run out,
			// the aid becomes the prefix plus the set's last index plus one.
			if (aidsIndex < availableModeAids.size())
				modeAid = availableModeAids.get(aidsIndex);
			else
				modeAid = dmtModeProfilesSet.getCommandModifierAid().getValue().toString() + "-"
						+ (dmtModeProfilesSet.getLastProfileIndex() + 1);
			
			boolean isLineErr = false;

			result = dmtModeProfilesSet.updateProfileEntry(modeAid, row);
			// A line profile is created only when the mode profile now exists, and its outcome
			// replaces the mode result.
			if (dmtModeProfilesSet.getProfile(modeAid) != null) {
				if (aidsIndex < availableLineAids.size())
					lineAid = availableLineAids.get(aidsIndex);
				else
					lineAid = dmtLineProfilesSet.getCommandModifierAid().getValue().toString() + "-"
							+ (dmtLineProfilesSet.getLastProfileIndex() + 1);

				result = dmtLineProfilesSet.updateProfileEntry(lineAid, row, modeAid, dmtMode);
				isLineErr = true;
			}
			
			// A null result means success. Any other value makes the method return false, and an
			// empty string fails the row without adding a message.
			if(result != null) {//there was Error
				isProfileCreate = false;
				String aid = !isLineErr ? modeAid : lineAid;
				
				if(!result.equals(""))
				{
					buff.append(nameMode);
					buff.append(" : ");
					buff.append(result);
					buff.append("\n");
				}
			}
			// Advances for each row, failed or not, so rows stay paired with free aids by
			// position.
			aidsIndex++;

		}
		tl1Error.append(buff.toString());
		return isProfileCreate;
	}

	public void deleteAllProfiles() {
		try {
			// Line profiles, which are created with a mode aid, are reset before mode profiles.
			// Each reset has its own try block, so a failure in one does not skip the other. Only
			// TL1MultiErrorsException output is recorded; other runtime exceptions are dropped.
			getMetaLightNE().getDMTLineSpecProfilesSet().resetAllProfiles(true);
		} catch (RuntimeException e) {
			if (e instanceof TL1MultiErrorsException) {
				if(tl1Error.length() == 0) {
					tl1Error.append(GlobalResources.getLocalString("Exception.MultiErrors"));
					tl1Error.append("\n");
				}
				tl1Error.append(((TL1MultiErrorsException) e).getAidOutputMessage());
				tl1Error.append("\n");
			}
		}
		try {
			getMetaLightNE().getDMTModeSpecProfilesSet().resetAllProfiles(true);
		} catch (RuntimeException e) {
			if (e instanceof TL1MultiErrorsException) {
				if(tl1Error.length() == 0) {
					tl1Error.append(GlobalResources.getLocalString("Exception.MultiErrors"));
					tl1Error.append("\n");
				}
				tl1Error.append(((TL1MultiErrorsException) e).getAidOutputMessage());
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
