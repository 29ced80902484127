/*
 * Builds a tabbed pane holding one DMT profile details panel per ProfileKey and links the SNR
 * margin panel to the rate panel. During construction, each key's prefix goes through
 * DMTProfileDetailsFactory, and every panel it returns becomes a tab in enum declaration order and
 * is stored in detailsMap under its key. The rate panel's downstream minimum rate label then gets
 * a retrieve logic that reads the SNR panel's downstream rate mode. A listener on the SNR panel
 * refreshes the rate panel whenever its entity refreshes, so the label's enabled state follows the
 * mode.
 */
package com.talnoTec.pcgui;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.metalight.DMTRateProfilesSet;
import com.talnoTec.mlenum.DMTRateMode;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.view.dialog.DMTAbstractProfileDetails;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class DMTProfilesTabbedPanel extends JTabbedPane {

	/**
	 * Applied as the preferred size once, at the end of init.
	 */
	private static final Dimension DEFAULT_DIMENSION = new Dimension(360, 400);

	private Dimension dimension = DEFAULT_DIMENSION;

	/**
	 * Each key pairs an AID prefix with a localised tab title and name. The three VDSL keys share
	 * one prefix, so each gets its own VDSL2 panel, and they differ only in title and name; a key
	 * whose prefix the factory does not recognise gets no tab.
	 */
	public enum ProfileKey {
		RATE(AIDPrefix.DMT_RATE_PROFILE),
		LN_SPEC(AIDPrefix.DMT_LN_SPEC_PROFILE),
		VDSL_MODE_SPEC_FIRST(AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE,"MODESPECPROFILE.VDSL2FIRST","MODESPECPROFILE.VDSL2FIRST"),
		VDSL_MODE_SPEC_SECOND(AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE,"MODESPECPROFILE.VDSL2SECOND","MODESPECPROFILE.VDSL2SECOND"),
		VDSL_MODE_SPEC_THIRD(AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE,"MODESPECPROFILE.VDSL2THIRD","MODESPECPROFILE.VDSL2THIRD"),
		/**
		 * ADSL_PLUS_MODE_SPEC is given the ADSL2PLUS prefix and ADSL_MODE_SPEC the ADSL2 prefix;
		 * the panel class follows the prefix.
		 */
		ADSL_PLUS_MODE_SPEC(AIDPrefix.DMT_MODE_SPEC_ADSL2PLUS_PROFILE,"MODESPECPROFILE.ADSL2PLUS","MODESPECPROFILE.ADSL2PLUS"),
		ADSL_MODE_SPEC(AIDPrefix.DMT_MODE_SPEC_ADSL2_PROFILE,"MODESPECPROFILE.ADSL2","MODESPECPROFILE.ADSL2"),
		DPBO(AIDPrefix.DMT_DPBO_PROFILE),
		UPBO(AIDPrefix.DMT_UPBO_PROFILE),
		RFI(AIDPrefix.DMT_RFI_PROFILE),
		SNRM(AIDPrefix.DMT_SNRM_PROFILE),
		INP_DELAY(AIDPrefix.DMT_INP_DELAY_PROFILE),
		INM(AIDPrefix.DMT_INM_PROFILE);

		/**
		 * The one-argument constructor appends the string form of the prefix to these, while the
		 * three-argument one appends its own suffix, such as "MODESPECPROFILE.VDSL2FIRST".
		 */
		private static final String PROFILE_TITLE_PREFIX = "DMTProfilesTabbedPanel.ProfileKey.Title.";
		private static final String PROFILE_NAME_PREFIX = "DMTProfilesTabbedPanel.ProfileKey.Name.";
		
		private final AIDPrefix aidPrefix;
		private final String title;
		private final String name;
		
		private ProfileKey(AIDPrefix aidPrefix) {
			this.aidPrefix = aidPrefix;
			this.title =  GlobalResources.getLocalString(PROFILE_TITLE_PREFIX + aidPrefix);
			this.name =  GlobalResources.getLocalString(PROFILE_NAME_PREFIX + aidPrefix);
		}
		
		/**
		 * An explicit suffix lets keys that share a prefix still resolve to distinct localised
		 * titles and names.
		 */
		private ProfileKey(AIDPrefix aidPrefix,String title,String name) {
			this.aidPrefix = aidPrefix;
			this.title =  GlobalResources.getLocalString(PROFILE_TITLE_PREFIX + title);
			this.name =  GlobalResources.getLocalString(PROFILE_NAME_PREFIX + name);
		}

		public AIDPrefix getAidPrefix() {
			return aidPrefix;
		}

		public String getTitle() {
			return title;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * A fixed-size list view of every key in declaration order, and this order is the tab order.
	 */
	public static final List<ProfileKey> ALL_PROFILES = Arrays.asList(ProfileKey.values());
	
	/**
	 * Holds only keys that received a panel, so a get for any other key returns null.
	 */
	private Map<ProfileKey, DMTAbstractProfileDetails> detailsMap;

	public DMTProfilesTabbedPanel() {
		init();
	}

	private void init() {
		
        setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));

		detailsMap = new HashMap<ProfileKey, DMTAbstractProfileDetails> ();

		for (ProfileKey profileKey : ALL_PROFILES) {
			
			DMTAbstractProfileDetails details = DMTProfileDetailsFactory.getProfileDetails(profileKey.getAidPrefix());

			if (details != null) {
				addTab(profileKey.getTitle(),details.getScrollPane());
				
				detailsMap.put(profileKey, details);

				// refreshSnrListener is an instance field initialiser, which Java runs before the
				// constructor body, so it is already set here even though it is declared further
				// down.
				if (ProfileKey.SNRM.equals(profileKey))
					details.addListener(refreshSnrListener);
			}
			
		}
		
		// Must follow the loop, because it reads the RATE panel from detailsMap.
		initRateNoteLogic();
		
		setPreferredSize(dimension);
	}
	
	/**
	 * Returns the SNR margin panel's downstream rate mode, or null when that property is absent or
	 * is not a DMTRateMode.
	 */
	public DMTRateMode getRateModeInSnrProfile() {
		DMTRateMode mode = null;
		DMTAbstractProfileDetails snrDetails = detailsMap.get(ProfileKey.SNRM);
		Object modeObj = snrDetails.getEntityProperty("DMTSNRMarginProfileDetails.Label.RateModeDS");
		if ( (modeObj != null) && (modeObj instanceof DMTRateMode) ) {
			mode = (DMTRateMode) modeObj;
		}
		return mode;
	}
	
	/**
	 * Supplies the value for the downstream minimum rate label and, as a side effect, sets that
	 * label's enabled state. It returns null and leaves the label alone for a non-rate entity or a
	 * missing mode. Runtime exceptions are printed and also yield null.
	 */
	class RateRetrieveLogic implements RetrieveLogic {

		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			try {
				Integer rate = null;
				if ( (entity == null) || !(entity instanceof DMTRateProfilesSet.DMTRateProfileEntry) ) {
					return null;
				}
				DMTRateProfilesSet.DMTRateProfileEntry rateEntity = (DMTRateProfilesSet.DMTRateProfileEntry) entity;
				DMTAbstractProfileDetails snrDetails = detailsMap.get(ProfileKey.SNRM);
				DMTAbstractProfileDetails rateDetailsPanel = detailsMap.get(ProfileKey.RATE);
				Object modeObj = snrDetails.getEntityProperty("DMTSNRMarginProfileDetails.Label.RateModeDS");
				if ( (modeObj == null) || !(modeObj instanceof DMTRateMode) )
					return null;
				DMTRateMode mode = (DMTRateMode) modeObj;
				if (mode == null)
					return null;
				// Example: if the mode is MANUAL, used becomes false and the label is greyed out
				// while it still shows the rate; any other mode leaves it enabled.
				boolean used = true;
				if (DMTRateMode.MANUAL.equals(mode))
					used = false;
				rate = rateEntity.getDsMinRate();
				// let's find the label
				JLabel valueLabel = rateDetailsPanel.getScrollPane().getValueLabel("DMTRateProfileDetails.Label.DsMinRate");
				if (valueLabel != null) {
					valueLabel.setEnabled(used);
				}
				return rate;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			return null;

		}
		
	}
	
	/**
	 * Registers the logic under the DsMinRate label key, then refreshes once so the label shows
	 * the current rate and enabled state immediately.
	 */
	protected void initRateNoteLogic() {
		// init data-model retrieve logic
		DMTAbstractProfileDetails details = detailsMap.get(ProfileKey.RATE);
		if (details != null) {
			details.getScrollPane().setRetrieveLogic("DMTRateProfileDetails.Label.DsMinRate",new RateRetrieveLogic());
			details.refreshFromEntity();
		}
	}
	
	/**
	 * Only stores the value; the preferred size was already taken from this field during
	 * construction, so this call alone does not resize the pane.
	 */
	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public Map<ProfileKey, DMTAbstractProfileDetails> getDetailsMap() {
		return detailsMap;
	}
	
	/**
	 * When the SNR entity refreshes, refreshing the rate panel runs RateRetrieveLogic again, so a
	 * newly selected rate mode enables or greys out the rate label.
	 */
	private DMTAbstractProfileDetails.IRefreshListener refreshSnrListener = new DMTAbstractProfileDetails.IRefreshListener() {

		@Override
		public void entityRefreshed(IAgentEntity entity) {
			DMTAbstractProfileDetails details = detailsMap.get(ProfileKey.RATE);
			if (details != null) {
				details.refreshFromEntity();
			}
		}
	};

}
