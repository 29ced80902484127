/*
 * Read-only model for a dialog that shows an SFP's details. initFromView takes the SFP entity from
 * the calling view's model, which must be an AlarmedScreenModel holding an SFP, or the casts
 * throw. Each getter passes one field of that SFP through, and the dialog title uses the SFP's
 * AID.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.SFP;
import com.talnoTec.mlenum.Dist;
import com.talnoTec.mlenum.Encoding;
import com.talnoTec.mlenum.Speed;
import com.talnoTec.mlenum.TxMedia;
import com.talnoTec.mlenum.TxType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SFPChannelDetailsDialogModel extends DialogModel {

    public static final String UP_TO_CAPS = "UPTO";
    public static final String ABOVE_CAPS = "ABOVE";
    /**
     * Localized labels with a trailing space, ready to prefix a value; the caps constants hold the
     * plain keyword text.
     */
    public static final String UP_TO = GlobalResources.getLocalString("GeneralState.UPTO") + ' ';
    public static final String ABOVE = GlobalResources.getLocalString("GeneralState.ABOVE") + ' ';
    private SFP sfp;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        final ConfigScreenModel model = view.getModel();
        sfp = (SFP) ((AlarmedScreenModel) model).getEntity();
    }

    @Override
    public boolean performEdit() {
        // Nothing here is editable, so applying always reports false.
        return false;
    }

    public Dist getDist() {
        return sfp.getDist();
    }

    public TxType getTxType() {
        return sfp.getTxType();
    }

    public TxMedia getTxMedia() {
        return sfp.getTxMedia();
    }

    public Speed getSpeed() {
        return sfp.getSpeed();
    }

    public Encoding getEncoding() {
        return sfp.getEncoding();
    }

    public String getBitRate() {
        return sfp.getBitrate();
    }

    public String getSMFLength() {
        return sfp.getSMFLength();
    }

    public String get_50MMFLength() {
        return sfp.get_50MMFLength();
    }

    public String get_62MMFLength() {
        return sfp.get_62MMFLength();
    }

    public String getCopperLength() {
        return sfp.getCopperLength();
    }

    public SFP getCardSFP() {
        return sfp;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{sfp.getAid()};
    }
}
