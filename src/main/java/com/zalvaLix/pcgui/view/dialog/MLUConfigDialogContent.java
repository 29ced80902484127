/*
 * Shows and checks the MLU card-type setting as a bold label and a combo box, and fills the combo
 * from the features the dialog model reports. getFromModel narrows the candidate card types by
 * MLP-count limits, CTC support, product model, card inventory and chassis, then selects the
 * model's current type. performEdit writes the chosen type back and hands the edit to the model.
 * changeEnabled stores the enabled flag, which needWarning, getWarningMessage and the three
 * validation methods read. hasInputErrors, getInputErrorMessage and setFocusOnErrorField test
 * largely the same conditions in the same order, so a change to one usually needs matching changes
 * in the others.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MLUDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class MLUConfigDialogContent extends InnerDialogContent {
	/**
	 * Any exception from jbInit is printed and not rethrown, so the content is still built,
	 * possibly without its layout.
	 */
	public MLUConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every method below casts this.model to MLUDialogModel, which relies on the model being
	 * created from this class.
	 */
	public Class< ? extends DialogModel> getModelClass() {
		return MLUDialogModel.class;
	}

	public void setVersionSupport(MLSupport ver) {
		// Label and combo get the same support value because getFromModel reads it from the label
		// while validation reads it from the combo.
		l_ctype.setSupport(ver.getMLUTypeConfigSupport());
		cb_ctype.setSupport(ver.getMLUTypeConfigSupport());
	}

	public void getFromModel() {
		MLUDialogModel model = (MLUDialogModel) this.model;
		CardType type = model.getCType();
		boolean supportMluWithCtc = model.isSupported(SupportItem.MLU_CARD_CTC);
		// With MLU_CARD_PROT supported, card types with fewer than 8 MLPs are excluded; otherwise
		// there is no lower bound.
		int min_mlp = model.isSupported(SupportItem.MLU_CARD_PROT) ? 8 : 0;
		int max_mlp = (model.isSupported(SupportItem.MLU_CARD_PROT) && model.isMLUProtectedSystem()) ? model
				.getMLPCountInMLU4() : 16;
		// The first matching feature flag overrides the limit above, so if both the 2-MLP and
		// 4-MLP flags are set the limit is 2.
		if (model.isSupported(SupportItem.MLU_CARD_WITH_2_MLPS))
			max_mlp = 2;
		else if (model.isSupported(SupportItem.MLU_CARD_WITH_4_MLPS))
			max_mlp = 4;
		else if (model.isSupported(SupportItem.MLU_CARD_WITH_8_MLPS))
			max_mlp = 8;
		else if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS))
			max_mlp = 32;

		// Each candidate's intValue is compared as an MLP count against the range; for example,
		// with a limit of 4 from MLU_CARD_WITH_4_MLPS, any type whose intValue exceeds 4 is left
		// out.
		for (int i = 0; i < ctypes.length; i++) {
			int mlpcount = ctypes[i].intValue();
			if ((mlpcount <= max_mlp) && (mlpcount >= min_mlp)) {
				// Types whose name ends in "C" are offered only when the model supports
				// MLU_CARD_CTC.
				if (ctypes[i].toString().endsWith("C")) {
					if (supportMluWithCtc)
						cb_ctype.addItem(ctypes[i]);
				} else {
					cb_ctype.addItem(ctypes[i]);
				}
			}
		}

		// keep the current card type selectable
		if ((l_ctype.getSupport() != 3) && (type != null)) {
			cb_ctype.addItem(type);
		}
		
		// MLU_32EF is always offered with the 32-MLP feature, and MLU_32ER only on model-2300-only
		// products; the branches below then remove types that clash with the installed cards.
		if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
			cb_ctype.addItem(CardType.MLU_32EF);
			if(model.getMetaLightNE().getProductSupport().isModel2300Only()) {
			    cb_ctype.addItem(CardType.MLU_32ER);
			}
			// An installed MLU32 removes MLU_16N; otherwise an installed MLU16 removes the 32-MLP
			// types.
			if(model.isMLU32Present()) {
				cb_ctype.removeItem(CardType.MLU_16N);
			}else {
				if(model.isMLU16Present()) {
					cb_ctype.removeItem(CardType.MLU_32EF);
				    if(model.getMetaLightNE().getProductSupport().isModel2300Only()) {
				       cb_ctype.removeItem(CardType.MLU_32ER);
			      	}
				}
				// This also removes MLU_32ER when it got in only as the current type added above.
				if(!model.getMetaLightNE().getProductSupport().isModel2300Only()) { 
				    cb_ctype.removeItem(CardType.MLU_32ER);
			    }
				// A CHS2000 chassis never keeps MLU_16N in this branch.
				CardType chassis=model.getMetaLightNE().getBPL().getCTypeInventory();
				if(CardType.isCHS2000(chassis)) {
					cb_ctype.removeItem(CardType.MLU_16N);
			    }
			}
	    }

		// This chassis check runs whether or not the 32-MLP feature is supported, so an ETSI
		// chassis never offers MLU_32ER.
		CardType chassis=model.getMetaLightNE().getBPL().getCTypeInventory();
		if(chassis.isETSI(chassis)){
			cb_ctype.removeItem(CardType.MLU_32ER);
		}
		// With no current type, the first remaining entry becomes the selection.
		cb_ctype.setSelectedItem(type != null ? type : cb_ctype.getItemAt(0));
	}

	/**
	 * The selection is cast straight to CardType, so a null selection is passed to the model as
	 * null.
	 */
	public boolean performEdit() {
		((MLUDialogModel) model).setCType((CardType) cb_ctype.getSelectedItem());
		return model.performEdit();
	}

	/**
	 * Three-state flag: null means changeEnabled has not given a value. The validation checks test
	 * for an explicit false, and needWarning returns false while it is null.
	 */
	private Boolean enabled;

	public void changeEnabled(Boolean enabled) {
		this.enabled = enabled;
		// Null disables the widgets, but the model receives the raw Boolean, null included.
		boolean isEnabled = (this.enabled != null) && this.enabled;
		l_ctype.setEnabled(isEnabled);
		cb_ctype.setEnabled(isEnabled);
		((MLUDialogModel) model).changeEnabled(enabled);
	}

	/**
	 * Gives a localized message only when the model reports that modem deletion did not succeed
	 * and the error carries SNVS; null leaves the default handling in place.
	 */
	public String getOutputErrorMessage(TL1Error error) {
		if (!((MLUDialogModel) model).isModemDelitionSucceded()) {
			String key = null;
			if (error.isMultipleError()) {
				ErrorCode codes[] = error.getErrorCodes();
				// Walks the codes from last to first and stops at the first SNVS; the key is the
				// same whichever SNVS is found.
				for (int i = codes.length; i-- > 0;) {
					if (codes[i] == ErrorCode.SNVS) {
						key = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
						break;
					}
				}
			} else if (error.getErrorCode() == ErrorCode.SNVS) {
				key = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
			}
			if (key != null)
				return GlobalResources.getLocalString(key);
		}
		return null;
	}

	//	Component initialization
	private void jbInit() throws Exception {
		// Label in column 0, combo in column 1 with all horizontal weight and a 5-pixel gap;
		// jLabel1 spans both columns of the same row, and its 350-pixel right inset widens the
		// grid.
		this.setLayout(gridBagLayout1);
		l_ctype.setText(GlobalResources.getLocalString("MLUConfigDialogContent.CardType"));
		this.add(l_ctype, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(cb_ctype, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		this.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 350), 0, 0));

	}

	//Fields
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();

	private final JLabel jLabel1 = new JLabel();

	private final DialogBoldLabel l_ctype = new DialogBoldLabel();

	private final DialogComboBox cb_ctype = new DialogComboBox();

	/**
	 * Fixed candidate list that getFromModel filters before anything is added to the combo.
	 */
	private final CardType ctypes[] = {CardType.MLU_16N, CardType.MLU_16C};

	/**
	 * Written by needWarning and read by getWarningMessage, so needWarning must run first for the
	 * warning text to match.
	 */
	private boolean isDeleteMLPsAction = false;

	public boolean needWarning() {
		// Reset first so that a null enabled flag clears any warning left from an earlier call.
		isDeleteMLPsAction = false;
		if (enabled != null) {
			MLUDialogModel model = (MLUDialogModel) this.model;
			return isDeleteMLPsAction = model.isDeleteMLPsAction(enabled, (CardType) cb_ctype.getSelectedItem());
		}
		return false;
	}

	public String getWarningMessage() {
		// enabled is unboxed only when the flag is true, and needWarning sets the flag only when
		// enabled is non-null.
		return isDeleteMLPsAction
				? (enabled
				       ? GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.EditMLUWithMLPs")
						: GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.DeleteMLUWithMLPs"))
				: super.getWarningMessage();
	}

	/**
	 * If MLU parameters have values that is known as error values
	 * Shall return true
	 *
	 * @return - true if MLU has error parameters
	 */

	public boolean hasInputErrors() {
		// Checks run in order and the first that matches ends the method: disabling a card with
		// qualified MLPs; support level 3 with nothing selected on an unequipped card; a non-CTC
		// type when CTC is YES; a 32-MLP type on unsupported slots; and a total-rate mismatch.
		MLUDialogModel model = (MLUDialogModel) this.model;
		if (((enabled != null) && !enabled) && model.hasQualifiedMLPs())
			return true;
		CardType ctype = (CardType) cb_ctype.getSelectedItem();
		if(cb_ctype.isEnabled()) {
			if (cb_ctype.getSupport() == 3 && ctype == null && !model.isEquipped()) {
				return true;
			}
			if (ctype != null && (model.getCTC() == BoolYN.YES) && !CardType.isCTCMLU(ctype))
				return true;		
			if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && (ctype == CardType.MLU_32EF ||
					(model.getMetaLightNE().getProductSupport().isModel2300Only() && ctype == CardType.MLU_32ER))) {
				if (model.isSlotsUnSupported())
					return true;
			}
			// When MLU16 inventory is present, the model's rate check decides the result outright.
			if (model.isMLU16InventoryPresent()) {
				return model.isTotalRateNotMatchCard();
		    }
		}
		return false;
	}

	/**
	 * Must return the message for whichever condition hasInputErrors matched first, so both
	 * methods keep the same order; the base class message is the fallback.
	 */
	public String getInputErrorMessage() {
		MLUDialogModel model = (MLUDialogModel) this.model;
		//check if disabling of the card
		// and destination card has MLPs
		// it is error

		if (((enabled != null) && !enabled) && model.hasQualifiedMLPs())
			return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.HasQualifiedMLPs");

		CardType ctype = (CardType) cb_ctype.getSelectedItem();

		if (cb_ctype.isEnabled()) {
			if (cb_ctype.getSupport() == 3 && ctype == null && !model.isEquipped()) {
				return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.MissingCardType");
			}
			if (ctype != null && (model.getCTC() == BoolYN.YES) && !CardType.isCTCMLU(ctype))
				return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.InvalidCTCCardType");

			if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && (ctype == CardType.MLU_32EF ||
					(model.getMetaLightNE().getProductSupport().isModel2300Only() && ctype == CardType.MLU_32ER))) {
				if (model.isSlotsUnSupported())
					return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.UnsupportSlots");
			}
			if (model.isMLU16InventoryPresent() && model.isTotalRateNotMatchCard()) {
					return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.TotalRateNotMatchCard");
			}
		}
		return super.getInputErrorMessage();
	}

	/**
	 * Shall set focus on Field that contains error
	 */
	public void setFocusOnErrorField() {
		// Only the missing-type and CTC-mismatch errors move focus to the combo; the other errors
		// return without focusing anything, and with no error the base class decides.
		MLUDialogModel model = (MLUDialogModel) this.model;
		//check if disabling of the card
		// and destination card has MLPs
		// it is error
		if (((enabled != null) && !enabled) && model.hasQualifiedMLPs())
			return;
		CardType ctype = (CardType) cb_ctype.getSelectedItem();
		if (cb_ctype.isEnabled()) {
			if (cb_ctype.getSupport() == 3 && ctype == null && !model.isEquipped()) {
				cb_ctype.requestFocus();
				return;
			}
			if (ctype != null && (model.getCTC() == BoolYN.YES) && !CardType.isCTCMLU(ctype)) {
				cb_ctype.requestFocus();
				return;
			}
			if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)  && model.isSlotsUnSupported()){
				return;
			}
			if (model.isMLU16InventoryPresent() && model.isTotalRateNotMatchCard()) {
				return;
		    }
		}
		super.setFocusOnErrorField();
	}

}
