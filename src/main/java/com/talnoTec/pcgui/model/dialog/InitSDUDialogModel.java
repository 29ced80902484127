/*
 * Initializes a card chosen from an SDU view, an ML50 view or an equipment list, and answers
 * status questions about it and the network element. initFromView picks the card by view type and
 * rejects other views, and performEdit calls init on it. isActive dispatches on the card's type.
 * Protection, protected state and download status come from the network element, not from the
 * card.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MLxx;
import com.talnoTec.metalight.SDU;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.EQPTListView;
import com.talnoTec.pcgui.view.config.ML50View;
import com.talnoTec.pcgui.view.config.SDUView;
import com.talnoTec.util.InternalSoftwareException;

public class InitSDUDialogModel extends DialogModel {

    private Card card; // Can be an SDU or MLxx

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        if (view instanceof SDUView) {
            card = (SDU) ((AlarmedScreenModel) ((SDUView) view).getModel())
                    .getEntity();
        } else if (view instanceof ML50View) {
            // The card is cast as MLxx but held as Card.
            card = (MLxx) ((AlarmedScreenModel) ((ML50View) view).getModel())
                    .getEntity();
        } else if (view instanceof EQPTListView) {
            // Only the first selected entity is used, and nothing checks its type beyond Card.
            card = (Card) ((EQPTListView) view).getSelectedEntities()[0];
        } else {
            throw new InternalSoftwareException("Not an SDU related view");
        }
    }

    @Override
    public boolean performEdit() {
        card.init();
        return true;
    }

    public boolean isSDUProtecionON() {
        // Protection counts as on only for BoolYN.YES; any other value, null included, gives
        // false.
        return ne.getSystemParams().getSDUProt() == BoolYN.YES;
    }

    public boolean isActive() {
        // Any card that is not an SDU is cast to MLxx, so a card of another type throws
        // ClassCastException here.
        if (card instanceof SDU) {
            return ((SDU) card).isActive();
        } else {
            return ((MLxx) card).isActive();
        }
    }

    public boolean isProtectedOK() {
        // Looks at the network element's non-active SDU, not at the selected card.
        return ((SDU) ne.getNonActiveSDU()).isProtectedOK();
    }

    @Override
    public boolean canBeSkipped() {
        return true;
    }

    public boolean isDownloading() {
        // Maps the copy-revision progress value to a software status, and gives true only for
        // LOADING.
        return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
    }
}
