/*
 * Lays out one row per Ethernet counter, with a bold name on the left and a plain value on the
 * right, and fills the values from the model. NAMES, VALUES and the values labels are three arrays
 * walked by the same row index, so row i pairs a name, its getter and its label. getFromModel
 * writes every value label, Refresh is handed to the model, and the dialog offers no OK.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.dialog.ETHStatsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.function.Function;

/**
 * The Ethernet port list's Statistics dialog (and its HSL statistics button): the counters of the selected
 * port as ETHStatsDialogModel reads them from the NE (RTRV-STATS-ETH), with Refresh. Written from its callers
 * (EthernetPortListView names it with the argument ETH or HSL; the model chooses the port from the view).
 */
public class ETHStatsDialogContent extends DialogContent
{
    /** The counter names (resource keys ETHStatsDialogContent.<name>) and their getters. */
    private static final String[] NAMES = {"RxFrames", "RxUFrames", "RxBFrames", "RxMFrames", "RxBytes", "RxCrcErrors",
        "RxAlignErrors", "RxUndersizeErrors", "RxOversizeErrors", "RxDiscards", "TxFrames", "TxUFrames", "TxBFrames",
        "TxMFrames", "TxBytes", "TxErrors", "TxDiscards", "Collisions"};
    /**
     * The getters are in the same order as NAMES. A counter added to one array needs its entry at
     * the same index in the other, or its row shows another counter; a VALUES shorter than NAMES
     * makes getFromModel throw. Java cannot create a generic array, hence the raw Function array
     * and the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static final Function<ETHStatsDialogModel, Long>[] VALUES = new Function[] {
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxFrames,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxUFrames,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxBFrames,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxMFrames,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxBytes,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxCrcErrors,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxAlignErrors,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxUndersizeErrors,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxOversizeErrors,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getRxDiscards,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getTxFrames,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getTxUFrames,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getTxBFrames,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getTxMFrames,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getTxBytes,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getTxErrors,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getTxDiscards,
        (Function<ETHStatsDialogModel, Long>) ETHStatsDialogModel::getCollisions};

    /**
     * Sized from NAMES, so each name row has exactly one value label.
     */
    private final DialogPlainLabel[] values = new DialogPlainLabel[NAMES.length];

    /**
     * The argument array is not read, so the ETH and HSL callers get the same layout.
     */
    public ETHStatsDialogContent(ControlDialog newControlDialog, String[] arg)
    {
        this(newControlDialog);
    }

    public ETHStatsDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        setLayout(new GridBagLayout());
        // The loop index is also the grid row: RxCrcErrors, at index 5, sits in grid row 5.
        for (int row = 0; row < NAMES.length; row++) {
            DialogBoldLabel label = new DialogBoldLabel();
            label.setText(GlobalResources.getLocalString("ETHStatsDialogContent." + NAMES[row]));
            values[row] = new DialogPlainLabel();
            // Placeholder until getFromModel first writes the counter.
            values[row].setText("---");
            // The name column takes all spare width (weightx 1.0), so the value labels stay at the
            // right edge, anchored EAST with a 20-pixel gap.
            add(label, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
            add(values[row], new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets(3, 20, 0, 0), 0, 0));
        }
        setRefreshButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.Button.Refresh"));
        setCancelButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.Button.Cancel"));
    }

    public Class<?> getModelClass()
    {
        return ETHStatsDialogModel.class;
    }

    public void getFromModel()
    {
        for (int row = 0; row < NAMES.length; row++) {
            // A null counter, one the model holds no value for, shows the localized not-available
            // text instead of a number.
            Long value = VALUES[row].apply((ETHStatsDialogModel) model);
            values[row].setText(value != null ? value.toString() : GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable"));
        }
    }

    /** The counters are only shown: no OK button. */
    public boolean isOKEnabled()
    {
        return false;
    }

    public boolean isRefreshEnabled()
    {
        return true;
    }

    /**
     * The model re-reads the counters; this view only writes them into the labels in getFromModel.
     */
    public void performRefresh()
    {
        model.performRefresh();
    }
}
