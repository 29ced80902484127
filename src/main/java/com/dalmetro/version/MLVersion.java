/*
 * Holds one network-element model and version, plus lists of versions marked as supported or
 * unsupported. Static helpers build and split strings of the form model-version.
 * createMLVersionString joins the two parts with a dash, and getNeModel, getNeMajorBuild and
 * getNeMajorBuildString split at the last dash, so a model name may itself contain dashes.
 */
package com.dalmetro.version;

import com.dalmetro.mlenum.NEModel;

import java.util.ArrayList;
import java.util.List;

public class MLVersion {

    /**
     * tl1Model and tl1Version are read only by toString and their getters; the constructors fill
     * neType and version instead.
     */
    private String tl1Model;
    private String tl1Version;
    private String version;
    private String neType;
    private String fileName;
    private String defaultVersion;
    private String startVersion;
    private String name;
    private String endVersion;
    /**
     * Both lists start empty, and the add methods append to whichever list the setters last
     * installed.
     */
    private List<String> unsupportedList = new ArrayList<String>();
    private List<String> suporteList = new ArrayList<String>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getUnsupportedList() {
        return unsupportedList;
    }

    public void setUnsupportedList(List<String> unsupportedList) {
        this.unsupportedList = unsupportedList;
    }

    /**
     * Returns the live list, so changes a caller makes are seen by this object.
     */
    public List<String> getSuporteList() {
        return suporteList;
    }

    public void setSuporteList(List<String> suporteList) {
        this.suporteList = suporteList;
    }

    public MLVersion() {
    }

    public MLVersion(String model, String version) {
        this.neType = model;
        this.version = version;
    }

    /**
     * A null defaultVersion becomes "", while the two-argument constructor leaves it null.
     */
    public MLVersion(String model, String version, String fileName, String defaultVersion) {
        this.neType = model;
        this.version = version;
        this.fileName = fileName;
        this.defaultVersion = defaultVersion;
        if (defaultVersion == null) {
            this.defaultVersion = "";
        }
    }

    public MLVersion(String model, String version, String fileName, String defaultVersion, String startVer) {
        this.neType = model;
        this.version = version;
        this.fileName = fileName;
        this.defaultVersion = defaultVersion;
        this.startVersion = startVer;
        if (defaultVersion == null) {
            this.defaultVersion = "";
        }
        // Checks the field that was just assigned, so a null startVer becomes "5.6".
        if (startVersion == null) {
            this.startVersion = "5.6";
        }
    }

    /**
     * For "A-B-6.1" the last dash is at index 3, which gives NEModel.valueOf("A-B"). A name with
     * no matching constant throws IllegalArgumentException. Input with no dash makes substring(0,
     * -1) throw.
     */
    public static NEModel getNeModel(String modelAndMajorBuild) {
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
        return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
    }

    /**
     * Parses the text after the last dash: "X-7.2" gives 7.2. With no dash, lastIndexOf returns -1
     * and the whole string is parsed. Because the result is a double, "7.10" and "7.1" both give
     * 7.1.
     */
    public static double getNeMajorBuild(String modelAndMajorBuild) {
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
        String Temp = modelAndMajorBuild.substring(modelLoc + 1, modelAndMajorBuild.length());
        return Double.parseDouble(Temp);
    }

    /**
     * Uses the same split as getNeMajorBuild but returns the text, so "7.10" stays distinct from
     * "7.1".
     */
    public static String getNeMajorBuildString(String modelAndMajorBuild) {
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
        return modelAndMajorBuild.substring(modelLoc + 1, modelAndMajorBuild.length());
    }

    /**
     * Reads the same fileName field as getFileName; setModelToFileName and setFileName both write
     * it.
     */
    public String getModelToFileName() {
        return fileName;
    }

    public void setModelToFileName(String familyName) {
        this.fileName = familyName;
    }

    public String getDefaultVersion() {
        return defaultVersion;
    }

    /**
     * Unlike the constructors, this setter stores null as given.
     */
    public void setDefaultVersion(String defaultVersion) {
        this.defaultVersion = defaultVersion;
    }

    @Override
    public String toString() {
        return tl1Model + "-" + tl1Version;
    }

    public static String createMLVersionString(String model, String version) {
        return model + "-" + version;
    }

    public String getStartVersion() {
        return startVersion;
    }

    public void setStartVersion(String startVersion) {
        this.startVersion = startVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getEndVersion() {
        return endVersion;
    }

    public void setEndVersion(String endVersion) {
        this.endVersion = endVersion;
    }

    public void addToUnsuportList(String ver) {
        this.unsupportedList.add(ver);
    }

    public void addToSuportList(String ver) {
        this.suporteList.add(ver);
    }

    public String getNeType() {
        return neType;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    public String getTl1Model() {
        return tl1Model;
    }

    public void setTl1Model(String tl1Model) {
        this.tl1Model = tl1Model;
    }

    public String getTl1Version() {
        return tl1Version;
    }

    public void setTl1Version(String tl1Version) {
        this.tl1Version = tl1Version;
    }

}
