/*
 * Loads one of two mode tables from the network element's RDss mode object. It loads the RDSS
 * table when the first view argument is "RDSS" in any case, and the custom S-mode table otherwise.
 * initFromView must run first, since it fetches the mode object that every other method delegates
 * to.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.formatter.properties.HSLSModeProperty;
import com.talnoTec.metalight.RDssSMode;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.Map;

public final class SModeLoadDialogModel extends FileLoadDialogModel {

    /**
     * Null until initFromView runs, and every other method dereferences it, so initFromView is a
     * precondition for all of them.
     */
    RDssSMode rdssMode;
    /**
     * Starts false and becomes true only through an "RDSS" argument or setIsRdss; initFromView
     * never clears it, so a true value survives a later call made without that argument.
     */
    private boolean isRDSS;

    @Override
    public void initFromView(final ConfigView view) {
        super.initFromView(view);
        this.rdssMode = getMetaLightNE().getRDssMode();
        if (getArgs() != null && getArgs().length > 0) {
            if (getArgs()[0].equalsIgnoreCase("RDSS")) {
                this.isRDSS = true;
            }
        }
        // Only the selected table is refreshed here; initializeModes uses the same flag to pick
        // which table to initialise.
        if (!isRDSS) {
            this.rdssMode.refreshSCustomMode();
        } else {
            this.rdssMode.refreshRDSS();
        }
    }

    public void initializeModes() {
        if (!isRDSS) {
            this.rdssMode.initSCustomMode();
        } else {
            this.rdssMode.initRDSS();
        }
    }

    /**
     * Both property getters refresh before reading, whatever isRDSS says, so each call returns the
     * map as rebuilt at that moment.
     */
    public Map<Integer, Map<Object, String>> getRDssProperties() {
        this.rdssMode.refreshRDSS();
        return this.rdssMode.getRdssPropertiesValues();
    }

    public Map<Integer, Map<Object, String>> getCustomSModeProperties() {
        this.rdssMode.refreshSCustomMode();
        return this.rdssMode.getCustomModePropertiesValues();
    }

    public ArrayList<Object> getRDSSColumns() {
        return this.rdssMode.getRDSSColumns();
    }

    public ArrayList<Object> getCustomModeColumns() {
        return this.rdssMode.getCustomModeColumns();
    }

    public HSLSModeProperty getPropertyByPostion(final int position) {
        return this.rdssMode.getPropertyByPostion(position);
    }

    public void clearDataMaps() {
        this.rdssMode.clearPropertiesMaps();
    }

    public final boolean isRdss() {
        return isRDSS;
    }

    public final void setIsRdss(final boolean isRdss) {
        this.isRDSS = isRdss;
    }
}
