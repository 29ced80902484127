/*
 * Shows one tab per profile kind and keeps the panels in a map by key for callers; each tab holds
 * a details panel that DMTProfileDetailsFactory builds from the key's prefix. ProfileKey fixes the
 * tab order and the localized titles, and the three VDSL2 keys share one prefix, so that prefix
 * yields three separate tabs. The rate and SNR margin panels are linked. The rate panel's
 * downstream minimum rate is fetched through RateRetrieveLogic, which reads the rate mode from the
 * SNR panel, and an SNR panel refresh triggers a rate panel refresh so that label follows the
 * mode.
 */
package com.belreNex.pcgui;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.metalight.DMTRateProfilesSet;
import com.belreNex.mlenum.DMTRateMode;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.view.dialog.DMTAbstractProfileDetails;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

@SuppressWarnings("serial")
public class DMTProfilesTabbedPanel extends JTabbedPane {
	private static final Dimension DEFAULT_DIMENSION = new Dimension(360, 400);

	private Dimension dimension = DEFAULT_DIMENSION;
	/**
	 * Declaration order is the tab order, because ALL_PROFILES is built from values(). Titles and
	 * names are looked up once, when the enum is first loaded.
	 */
	public enum ProfileKey {
		RATE(AIDPrefix.DMT_RATE_PROFILE),
		LN_SPEC(AIDPrefix.DMT_LN_SPEC_PROFILE),
		/**
		 * The extra strings are resource suffixes, so these three keys share a panel type but get
		 * distinct titles.
		 */
		VDSL_MODE_SPEC_FIRST(AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE, "MODESPECPROFILE.VDSL2FIRST", "MODESPECPROFILE.VDSL2FIRST"),
		VDSL_MODE_SPEC_SECOND(AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE, "MODESPECPROFILE.VDSL2SECOND", "MODESPECPROFILE.VDSL2SECOND"),
		VDSL_MODE_SPEC_THIRD(AIDPrefix.DMT_MODE_SPEC_VDSL2_PROFILE, "MODESPECPROFILE.VDSL2THIRD", "MODESPECPROFILE.VDSL2THIRD"),
		/**
		 * This key's resource suffix and prefix are both the ADSL2PLUS ones; the next key's are
		 * both the ADSL2 ones. Tab titles follow the suffix and panel types follow the
		 * prefix.
		 */
		ADSL_PLUS_MODE_SPEC(AIDPrefix.DMT_MODE_SPEC_ADSL2PLUS_PROFILE, "MODESPECPROFILE.ADSL2PLUS", "MODESPECPROFILE.ADSL2PLUS"),
		ADSL_MODE_SPEC(AIDPrefix.DMT_MODE_SPEC_ADSL2_PROFILE, "MODESPECPROFILE.ADSL2", "MODESPECPROFILE.ADSL2"),
		DPBO(AIDPrefix.DMT_DPBO_PROFILE),
		UPBO(AIDPrefix.DMT_UPBO_PROFILE),
		RFI(AIDPrefix.DMT_RFI_PROFILE),
		SNRM(AIDPrefix.DMT_SNRM_PROFILE),
		INP_DELAY(AIDPrefix.DMT_INP_DELAY_PROFILE),
		INM(AIDPrefix.DMT_INM_PROFILE);

		private static final String PROFILE_TITLE_PREFIX = "DMTProfilesTabbedPanel.ProfileKey.Title.";
		private static final String PROFILE_NAME_PREFIX = "DMTProfilesTabbedPanel.ProfileKey.Name.";
		private final AIDPrefix aidPrefix;
		private final String title;
		private final String name;

		/**
		 * Uses the prefix's string form as the suffix, so the title key is the title prefix
		 * followed by that text.
		 */
		private ProfileKey(AIDPrefix aidPrefix) {
			this.aidPrefix = aidPrefix;
			this.title = GlobalResources.getLocalString(PROFILE_TITLE_PREFIX + aidPrefix);
			this.name = GlobalResources.getLocalString(PROFILE_NAME_PREFIX + aidPrefix);
		}

		private ProfileKey(AIDPrefix aidPrefix, String title, String name) {
			this.aidPrefix = aidPrefix;
			this.title = GlobalResources.getLocalString(PROFILE_TITLE_PREFIX + title);
			this.name = GlobalResources.getLocalString(PROFILE_NAME_PREFIX + name);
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

	public static final List<ProfileKey> ALL_PROFILES = Arrays.asList(ProfileKey.values());

	private Map<ProfileKey, DMTAbstractProfileDetails> detailsMap;

	public DMTProfilesTabbedPanel() {
		init();
	}

	private void init() {

		setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));

		detailsMap = new HashMap<>();
		for (ProfileKey profileKey : ALL_PROFILES) {
			DMTAbstractProfileDetails details = DMTProfileDetailsFactory
					.getProfileDetails(profileKey.getAidPrefix());
			if (details != null) {
				addTab(profileKey.getTitle(), details.getScrollPane());
				detailsMap.put(profileKey, details);
				if (ProfileKey.SNRM.equals(profileKey)) {
					// refreshSnrListener is a field initializer, and field initializers run before
					// the constructor body calls init, so it is already set here even though it is
					// declared last.
					details.addListener(refreshSnrListener);
				}
			}
		}
		// Must follow the loop: the retrieve logic installed here reads the SNR margin panel,
		// which has to be in the map before the first refresh.
		initRateNoteLogic();
		setPreferredSize(dimension);
	}

	public DMTRateMode getRateModeInSnrProfile() {
		DMTAbstractProfileDetails snrDetails = detailsMap.get(ProfileKey.SNRM);
		Object modeObj = snrDetails.getEntityProperty("DMTSNRMarginProfileDetails.Label.RateModeDS");
		if (modeObj != null && modeObj instanceof DMTRateMode) {
			DMTRateMode mode = (DMTRateMode) modeObj;
			return mode;
		}
		return null;
	}

	/**
	 * Supplies the value for the rate panel's downstream minimum rate label and, as a side effect,
	 * enables that label unless the SNR panel's mode is MANUAL. Returns null for entities that are
	 * not rate profile entries, for a mode that is not a DMTRateMode, or when a RuntimeException
	 * is caught and printed.
	 */
	class RateRetrieveLogic implements RetrieveLogic {

		@Override
		public Object getEntityProperty(IAgentEntity entity) {
			try {
				Integer rate = null;
				if (entity == null || !(entity instanceof DMTRateProfilesSet.DMTRateProfileEntry))
					return null;
				DMTRateProfilesSet.DMTRateProfileEntry rateEntity = (DMTRateProfilesSet.DMTRateProfileEntry) entity;
				DMTAbstractProfileDetails snrDetails = detailsMap.get(ProfileKey.SNRM);
				DMTAbstractProfileDetails rateDetailsPanel = detailsMap.get(ProfileKey.RATE);
				Object modeObj = snrDetails.getEntityProperty("DMTSNRMarginProfileDetails.Label.RateModeDS");
				if (modeObj == null || !(modeObj instanceof DMTRateMode))
					return null;
				DMTRateMode mode = (DMTRateMode) modeObj;
				if (mode == null)
					return null;
				// The rate is returned in every mode and only the label's enabled state changes;
				// for example, mode MANUAL greys the label out but still shows the stored minimum.
				boolean used = true;
				if (DMTRateMode.MANUAL.equals(mode))
					used = false;
				rate = rateEntity.getDsMinRate();
				JLabel valueLabel = rateDetailsPanel.getScrollPane().getValueLabel("DMTRateProfileDetails.Label.DsMinRate");
				if (valueLabel != null)
					valueLabel.setEnabled(used);
				return rate;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	protected void initRateNoteLogic() {
		DMTAbstractProfileDetails details = detailsMap.get(ProfileKey.RATE);
		if (details != null) {
			details.getScrollPane().setRetrieveLogic("DMTRateProfileDetails.Label.DsMinRate",
					new RateRetrieveLogic());
			// Refreshes at once so the label's value and enabled state match the current mode
			// without waiting for an SNR refresh.
			details.refreshFromEntity();
		}
	}
	/**
	 * @param dimension the dimension to set
	 */
	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}
	/**
	 * @return the detailsMap
	 */
	public Map<ProfileKey, DMTAbstractProfileDetails> getDetailsMap() {
		return detailsMap;
	}

	/**
	 * Re-running the rate panel's refresh calls RateRetrieveLogic again, so a mode changed in the
	 * SNR panel shows up on the rate label.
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
