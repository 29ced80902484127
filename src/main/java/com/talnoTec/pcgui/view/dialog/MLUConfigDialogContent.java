/*
 * Builds a one-row panel for choosing an MLU card type and moves that choice between the combo box
 * and an MLUDialogModel. getFromModel fills the combo box from the model's supported features: it
 * limits the candidates to an MLP-count range, adds the model's extra card lists, then prunes the
 * result and selects the current type. changeEnabled stores a tri-state enabled flag that the
 * warning and validation methods read, and needWarning caches its answer for getWarningMessage, so
 * it must run first. hasInputErrors and getInputErrorMessage test the same conditions in the same
 * order, so the message always matches the boolean. performEdit writes the selected type to the
 * model and reports TL1 failures in an error dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MLUDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class MLUConfigDialogContent extends InnerDialogContent {
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final JLabel jLabel1 = new JLabel();
	private final DialogBoldLabel l_ctype = new DialogBoldLabel();
	private final DialogComboBox cb_ctype = new DialogComboBox();

	/**
	 * Candidate card types, each read through intValue as an MLP count for the range filter in
	 * getFromModel.
	 */
	private final CardType[] ctypes = { CardType.MLU_16N, CardType.MLU_16C };
	/**
	 * Null means no state has been set; every reader treats null as not enabled or skips the
	 * check.
	 */
	private Boolean enabled;

	public MLUConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return MLUDialogModel.class;
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		l_ctype.setSupport(ver.getMLUTypeConfigSupport());
		cb_ctype.setSupport(ver.getMLUTypeConfigSupport());
	}

	@Override
	public void getFromModel() {
		MLUDialogModel model = (MLUDialogModel) this.model;

		CardType type = model.getCType();
		boolean supportMluWithCtc = model.isSupported(SupportItem.MLU_CARD_CTC);
		// The lower bound is 8 when MLU_CARD_PROT is supported, otherwise 0.
		int max_mlp, min_mlp = model.isSupported(SupportItem.MLU_CARD_PROT) ? 8 : 0;

		// The default upper bound, which is replaced by the first matching fixed-count feature
		// below, checked in the order 2, 4, 8, 32. For example, with MLU_CARD_PROT and
		// MLU_CARD_WITH_4_MLPS the range becomes 8..4, so no candidate from ctypes passes.
		max_mlp = ((model.isSupported(SupportItem.MLU_CARD_PROT) && model.isMLUProtectedSystem())) ? model.getMLPCountInMLU4() : 16;
		if (model.isSupported(SupportItem.MLU_CARD_WITH_2_MLPS)) {
			max_mlp = 2;
		} else if (model.isSupported(SupportItem.MLU_CARD_WITH_4_MLPS)) {
			max_mlp = 4;
		} else if (model.isSupported(SupportItem.MLU_CARD_WITH_8_MLPS)) {
			max_mlp = 8;
		} else if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
			max_mlp = 32;
		}
		// offer the card types whose MLP count lies within the supported range
		for (int i = 0; i < ctypes.length; i++) {
			int mlpcount = ctypes[i].intValue();
			if (mlpcount <= max_mlp && mlpcount >= min_mlp) {
				// Types whose name ends in "C" are offered only when the CTC feature is supported.
				if (ctypes[i].toString().endsWith("C")) {
					if (supportMluWithCtc) {
						cb_ctype.addItem(ctypes[i]);
					}
				} else
					cb_ctype.addItem(ctypes[i]);
			}
		}
		// keep the configured card type selectable unless support level is 3
		if (l_ctype.getSupport() != 3 && type != null)
			cb_ctype.addItem(type);

		// The chassis card type is read from the inventory and used only for the ETSI check below.
		CardType chassis = model.getMetaLightNE().getBPL().getCTypeInventory();
		// with 32-MLP support, the MLU-32 cards are offered instead of MLU-16N
		if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
			cb_ctype.addItem(CardType.MLU_32EF);
			cb_ctype.addItems(model.getMLU32Cards());
			// MLU_16N is removed after the additions, so it disappears even if the range filter
			// let it in.
			cb_ctype.removeItem(CardType.MLU_16N);
		}
		if (model.isSupported(SupportItem.MLU_CARD_WITH_64_MLPS)) {
			cb_ctype.addItems(model.getMLU64Cards());
		}
		// This removal runs last, so it also drops MLU_32ER when it came from the model's MLU-32
		// or MLU-64 lists.
		if (chassis.isETSI(chassis)) {
			// for ETSI remove MLU-32ER from list
			cb_ctype.removeItem(CardType.MLU_32ER);
		}

		// When no type is configured, the first listed item is selected.
		cb_ctype.setSelectedItem(type != null ? type : cb_ctype.getItemAt(0));
	}

	@Override
	public boolean performEdit() {

		((MLUDialogModel) model).setCType((CardType) cb_ctype.getSelectedItem());
		// A TL1 error is shown to the user and turned into a false result instead of propagating.
		try {
			return model.performEdit();
		} catch (TL1ErrorException exc) {
			MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
			return false;
		}
	}

	@Override
	public void changeEnabled(Boolean enabled) {
		this.enabled = enabled;
		{
			// A null flag counts as disabled, for both the label and the combo box.
			boolean isEnabled = this.enabled != null && this.enabled;
			l_ctype.setEnabled(isEnabled);
			cb_ctype.setEnabled(isEnabled);
		}
		((MLUDialogModel) model).changeEnabled(enabled);
	}

	@Override
	public String getOutputErrorMessage(TL1Error error) {
		// A custom message is produced only when modem deletion did not succeed; any other case
		// returns null.
		if (!((MLUDialogModel) model).isModemDelitionSucceded()) {
			String key = null;
			if (error.isMultipleError()) {
				ErrorCode[] codes = error.getErrorCodes();
				// Scans the codes from last to first; any SNVS code yields the same key, so the
				// order does not change the result.
				for (int i = codes.length; i-- > 0;)
					if (codes[i] == ErrorCode.SNVS) {
						key = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
						break;
					}
			} else if (error.getErrorCode() == ErrorCode.SNVS) {
				key = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
			}
			if (key != null) {
				return GlobalResources.getLocalString(key);
			}
		}
		return null;
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_ctype.setText(GlobalResources.getLocalString("MLUConfigDialogContent.CardType"));
		this.add(l_ctype, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cb_ctype, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// An empty label spanning both columns of row 0 with a 350-pixel right inset, which holds
		// a minimum width for the row.
		this.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
	}

	private boolean isDeleteMLPsAction = false;

	@Override
	public boolean needWarning() {
		// Reset on every call so that an earlier true cannot leak into getWarningMessage.
		isDeleteMLPsAction = false;
		if (enabled != null) {
			MLUDialogModel model = (MLUDialogModel) this.model;
			// Stores and returns the model's answer in one step.
			return (isDeleteMLPsAction = model.isDeleteMLPsAction(enabled, (CardType) cb_ctype.getSelectedItem()));
		}
		return false;
	}

	@Override
	public String getWarningMessage() {
		if (isDeleteMLPsAction) {
			// The flag is non-null here because isDeleteMLPsAction can only be true after
			// needWarning saw a non-null value; true picks the edit text and false the delete
			// text.
			return enabled.booleanValue() ? GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.EditMLUWithMLPs") : GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.DeleteMLUWithMLPs");
		}
		return super.getWarningMessage();
	}

	@Override
	public boolean hasInputErrors() {
		MLUDialogModel model = (MLUDialogModel) this.model;
		// Disabling the card while the model reports qualified MLPs is always an error, whatever
		// the combo box holds.
		if (enabled != null && !enabled && model.hasQualifiedMLPs()) {
			return true;
		}

		CardType ctype = (CardType) cb_ctype.getSelectedItem();

		if (cb_ctype.isEnabled()) {
			if (cb_ctype.getSupport() == 3 && ctype == null && !model.isEquipped()) {
				// with support level 3 a card type must be chosen
				return true;
			}
			// Because && binds tighter than ||, this matches MLU_32EF, or MLU_32ER only on a
			// 2300-only product, and then only when the slots are unsupported.
			if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && (ctype == CardType.MLU_32EF || model.getMetaLightNE().getProductSupport().isModel2300Only() && ctype == CardType.MLU_32ER)
					&& model.isSlotsUnSupported()) {
				return true;
			}

			// verify against the inventory when MLU-16 cards are present
			if (model.isMLU16InventoryPresent()) {
				return model.isTotalRateNotMatchCard();
			}
		}

		return false;
	}

	@Override
	public String getInputErrorMessage() {
		MLUDialogModel model = (MLUDialogModel) this.model;

		if (enabled != null && !enabled && model.hasQualifiedMLPs()) {
			return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.HasQualifiedMLPs");
		}
		CardType ctype = (CardType) cb_ctype.getSelectedItem();

		if (cb_ctype.isEnabled()) {
			if (cb_ctype.getSupport() == 3 && ctype == null && !model.isEquipped()) {
				// with support level 3 a card type must be chosen
				return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.MissingCardType");
			}
			if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && (ctype == CardType.MLU_32EF || model.getMetaLightNE().getProductSupport().isModel2300Only() && ctype == CardType.MLU_32ER)
					&& model.isSlotsUnSupported()) {
				return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.UnsupportSlots");
			}
			// verify against the inventory when MLU-16 cards are present
			if (model.isMLU16InventoryPresent() && model.isTotalRateNotMatchCard()) {
				return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.TotalRateNotMatchCard");
			}

		}

		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		MLUDialogModel model = (MLUDialogModel) this.model;
		if (enabled != null && !enabled && model.hasQualifiedMLPs()) {
			return;
		}
		CardType ctype = (CardType) cb_ctype.getSelectedItem();
		if (cb_ctype.isEnabled()) {
			if (cb_ctype.getSupport() == 3 && ctype == null && !model.isEquipped()) {
				// with support level 3 a card type must be chosen
				cb_ctype.requestFocus();
				return;
			}
			// Unlike the two checks above, this one ignores the selected type and returns without
			// moving focus.
			if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && model.isSlotsUnSupported()) {
				return;
			}
			if (model.isMLU16InventoryPresent() && model.isTotalRateNotMatchCard())
				return;
		}

		super.setFocusOnErrorField();
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	public static String[] getTl1Command() {
		// Four command strings: DLT, ENT and ED on EQPT, then ENT on MLP.
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.EQPT), 
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.EQPT), 
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.EQPT),
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.MLP) };
	}
}
