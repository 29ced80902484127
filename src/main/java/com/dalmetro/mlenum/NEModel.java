/*
 * Defines a fixed set of network-element model constants, each built from its model string, plus
 * static predicates that sort a model into product families. Callers turn a name into a constant
 * with valueOf, then ask the predicates which family it is in. Most predicates test membership in
 * a fixed list, by identity or equals; the 7xx family tests substrings of toString(), and
 * isModelOneAccess compares raw strings instead of constants. The families nest: every model
 * accepted by isModel58R, isModel64x, isModel6416, isModelNgn, isModel65x, isModel62xi or
 * isModelICPE is also listed in isModel60.
 */
package com.dalmetro.mlenum;

/**
 * 
 * This class represents the model of an ML (unit). This enumeration must be updated when a new model
 * of a product line is added.
 * 
 */
public class NEModel extends StringEnumeration {

    /**
     * Some models appear twice under different strings, such as ML51_OLD with the MetaLIGHT-
     * prefix and ML51 in short form. isModel50 and isModel1000 list both spellings, so adding a
     * new spelling of a model means adding it to those predicates too.
     */
    public static final NEModel ML1500 = new NEModel("MetaLIGHT-1500");
    public static final NEModel ML100E = new NEModel("MetaLIGHT-100E");
    public static final NEModel ML100L = new NEModel("MetaLIGHT-100L");
    public static final NEModel ML100E_E1 = new NEModel("MetaLIGHT-100E/E1");
    public static final NEModel ML100E1 = new NEModel("MetaLIGHT-100E1");
    // 50 old
    public static final NEModel ML51_OLD = new NEModel("MetaLIGHT-51");
    public static final NEModel ML52_OLD = new NEModel("MetaLIGHT-52");
    public static final NEModel ML52N_OLD = new NEModel("MetaLIGHT-52N");
    public static final NEModel ML54N_OLD = new NEModel("MetaLIGHT-54N");
    public static final NEModel ML54C_OLD = new NEModel("MetaLIGHT-54C");
    public static final NEModel ML58N_OLD = new NEModel("MetaLIGHT-58N");
    public static final NEModel ML58C_OLD = new NEModel("MetaLIGHT-58C");
    // end 50 old

    public static final NEModel ML3000 = new NEModel("MetaLIGHT-3000");
    /**
     * ML1300_OLD and ML130_OLD count for isModel1000 and isModelHasSDU alongside ML1300 and ML130;
     * no predicate in this class names ML150 or ML3000.
     */
    public static final NEModel ML1300_OLD = new NEModel("MetaLIGHT-1300");
    public static final NEModel ML130_OLD = new NEModel("MetaLIGHT-130");
    public static final NEModel ML150 = new NEModel("MetaLIGHT-150");

    // new 50
    public static final NEModel ML51 = new NEModel("ML51");
    public static final NEModel ML52 = new NEModel("ML52");
    public static final NEModel ML52N = new NEModel("ML52N");
    public static final NEModel ML54N = new NEModel("ML54N");
    public static final NEModel ML54C = new NEModel("ML54C");
    public static final NEModel ML58N = new NEModel("ML58N");
    public static final NEModel ML58C = new NEModel("ML58C");
    // end new 50
    public static final NEModel ML1300 = new NEModel("ML1300");
    public static final NEModel ML130 = new NEModel("ML130");
    /**
     * ML58R is not in either 50 group: isModel50 rejects it, while isModel58R and isModel60 accept
     * it.
     */
    public static final NEModel ML58R = new NEModel("ML58R");
    public static final NEModel ML530 = new NEModel("ML530");
    public static final NEModel ML530E = new NEModel("ML530E");
    public static final NEModel ML540E = new NEModel("ML540E");
    public static final NEModel ML520i = new NEModel("ML520i");
    /**
     * Each MetaLIGHT-6x constant from here through ML68M is listed in isModel60 and in no narrower
     * predicate.
     */
    public static final NEModel ML61 = new NEModel("MetaLIGHT-61");
    public static final NEModel ML62 = new NEModel("MetaLIGHT-62");
    public static final NEModel ML62N = new NEModel("MetaLIGHT-62N");
    public static final NEModel ML62P = new NEModel("MetaLIGHT-62P");
    public static final NEModel ML64 = new NEModel("MetaLIGHT-64");
    public static final NEModel ML64N = new NEModel("MetaLIGHT-64N");
    public static final NEModel ML64C = new NEModel("MetaLIGHT-64C");
    public static final NEModel ML64L = new NEModel("MetaLIGHT-64L");
    public static final NEModel ML64P = new NEModel("MetaLIGHT-64P");
    public static final NEModel ML64Q = new NEModel("MetaLIGHT-64Q");
    public static final NEModel ML64T = new NEModel("MetaLIGHT-64T");
    public static final NEModel ML64D = new NEModel("MetaLIGHT-64D");
    public static final NEModel ML68 = new NEModel("MetaLIGHT-68");
    public static final NEModel ML68N = new NEModel("MetaLIGHT-68N");
    public static final NEModel ML68C = new NEModel("MetaLIGHT-68C");
    public static final NEModel ML68Q = new NEModel("MetaLIGHT-68Q");
    public static final NEModel ML68D = new NEModel("MetaLIGHT-68D");
    public static final NEModel ML68P = new NEModel("MetaLIGHT-68P");
    public static final NEModel ML68F = new NEModel("MetaLIGHT-68F");
    public static final NEModel ML68T = new NEModel("MetaLIGHT-68T");
    public static final NEModel ML68G = new NEModel("MetaLIGHT-68G");
    public static final NEModel ML68M = new NEModel("MetaLIGHT-68M");
    // 600 series
    public static final NEModel ML611 = new NEModel("ML611");
    public static final NEModel ML612 = new NEModel("ML612");
    public static final NEModel ML614 = new NEModel("ML614");
    public static final NEModel ML621 = new NEModel("ML621");
    public static final NEModel ML622 = new NEModel("ML622");
    public static final NEModel ML622D = new NEModel("ML622D");
    public static final NEModel ML624 = new NEModel("ML624");
    public static final NEModel ML628 = new NEModel("ML628");
    public static final NEModel ML628B = new NEModel("ML628B");
    public static final NEModel ML638 = new NEModel("ML638");
    public static final NEModel ML6416 = new NEModel("ML6416");
    public static final NEModel ML6416I = new NEModel("ML6416I");
    public static final NEModel ML6416E = new NEModel("ML6416E");
    public static final NEModel ML644E = new NEModel("ML644E");
    public static final NEModel ML648E = new NEModel("ML648E");
    public static final NEModel ML616 = new NEModel("ML616");
    public static final NEModel ML642 = new NEModel("ML642");
    public static final NEModel ML644 = new NEModel("ML644");
    public static final NEModel ML644G = new NEModel("ML644G");
    public static final NEModel ML648 = new NEModel("ML648");
    public static final NEModel ML648G = new NEModel("ML648G");
    public static final NEModel ML654 = new NEModel("ML654");
    public static final NEModel ML658 = new NEModel("ML658");
    public static final NEModel ML668 = new NEModel("ML668");
    public static final NEModel ML678 = new NEModel("ML678");
    public static final NEModel ML6816ES = new NEModel("ML6816ES");
    public static final NEModel ML688ES = new NEModel("ML688ES");
    public static final NEModel ML6916E = new NEModel("ML6916E");
    public static final NEModel ML6916ES = new NEModel("ML6916ES");
    public static final NEModel ML698ES = new NEModel("ML698ES");
    public static final NEModel ML680DF = new NEModel("ML680DF");
    public static final NEModel ML680DFT = new NEModel("ML680DFT");
    public static final NEModel ML680DFTP = new NEModel("ML680DFTP");
    public static final NEModel ML682D = new NEModel("ML682D");
    public static final NEModel ML684D = new NEModel("ML684D");
    public static final NEModel ML684DT = new NEModel("ML684DT");
    public static final NEModel ML684DTP = new NEModel("ML684DTP");
    public static final NEModel ML684M = new NEModel("ML684M");
    public static final NEModel ML604D = new NEModel("ML604D");
    public static final NEModel ML684 = new NEModel("ML684");
    public static final NEModel ML688 = new NEModel("ML688");
    public static final NEModel ML698 = new NEModel("ML698");
    /**
     * ML2300 counts only for isModelHasSDU, while ML230 counts for both that and isModel1000, so
     * isModel1000(ML2300) is false but isModelHasSDU(ML2300) is true.
     */
    public static final NEModel ML2300 = new NEModel("ML2300");
    public static final NEModel ML230 = new NEModel("ML230");
    public static final NEModel ML628E = new NEModel("ML628E");

    /**
     * No predicate here tests ML42.
     */
    public static final NEModel ML42 = new NEModel("ML42");

    /**
     * isModelOneAccess matches these models by their strings; ONE1424A is not in its explicit
     * list, but the name still matches because it contains "ONE".
     */
    public static final NEModel ONE80 = new NEModel("ONE80");
    public static final NEModel ONE80A = new NEModel("ONE80A");
    public static final NEModel ONE100A8FU = new NEModel("ONE100A8FU");
    public static final NEModel ONE100A8FE = new NEModel("ONE100A8FE");
    public static final NEModel ONE1424A = new NEModel("ONE1424A");
    public static final NEModel ONE700A1PU = new NEModel("ONE700A1PU");
    public static final NEModel ONE700A1PE = new NEModel("ONE700A1PE");
    public static final NEModel ONE700A2PU = new NEModel("ONE700A2PU");
    public static final NEModel ONE700A2PE = new NEModel("ONE700A2PE");
    /**
     * The leading underscore is there because a Java identifier cannot start with a digit;
     * "4SHDSLEA" lacks "ONE", so isModelOneAccess has to list it explicitly.
     */
    public static final NEModel _4SHDSLEA = new NEModel("4SHDSLEA");
    public static final NEModel ONE270A16FU = new NEModel("ONE270A16FU");
    public static final NEModel ONE700A24FU = new NEModel("ONE700A24FU");
    public static final NEModel ONE270A16FE = new NEModel("ONE270A16FE");
    public static final NEModel ONE270A24FU = new NEModel("ONE270A24FU");
    /**
     * isModelOneAccess lists ML621R, ML622R and ML624R explicitly because their names lack "ONE";
     * unlike ML621, ML622 and ML624 they are not in isModel60.
     */
    public static final NEModel ML621R = new NEModel("ML621R");
    public static final NEModel ML622R = new NEModel("ML622R");
    public static final NEModel ML624R = new NEModel("ML624R");
    public static final NEModel ML698G = new NEModel("ML698G");
    public static final NEModel ML654S = new NEModel("ML654S");
    public static final NEModel ML658S = new NEModel("ML658S");

    public static final NEModel ML624i = new NEModel("ML624i");
    public static final NEModel ML622i = new NEModel("ML622i");
    public static final NEModel ML621i = new NEModel("ML621i");
    public static final NEModel ML622B = new NEModel("ML622B");
    public static final NEModel ML624B = new NEModel("ML624B");

    // 700
    public static final NEModel ML700 = new NEModel("ML700");
    /**
     * The family tests for these -O and -R models work on substrings of toString(): "74" selects
     * isModel740, "75" selects isModel750, and either one selects isModel7xx.
     */
    public static final NEModel ML742_O = new NEModel("ML742-O");
    public static final NEModel ML742_R = new NEModel("ML742-R");
    public static final NEModel ML744_O = new NEModel("ML744-O");
    public static final NEModel ML744B_O = new NEModel("ML744B-O");
    public static final NEModel ML744_R = new NEModel("ML744-R");
    public static final NEModel ML744B_R = new NEModel("ML744B-R");
    public static final NEModel ML748_O = new NEModel("ML748-O");
    public static final NEModel ML748B_O = new NEModel("ML748B-O");
    public static final NEModel ML748_R = new NEModel("ML748-R");
    public static final NEModel ML748B_R = new NEModel("ML748B-R");
    public static final NEModel ML754_O = new NEModel("ML754-O");
    public static final NEModel ML754_R = new NEModel("ML754-R");
    public static final NEModel ML758_O = new NEModel("ML758-O");
    public static final NEModel ML758_R = new NEModel("ML758-R");
    public static final NEModel ML758S_O = new NEModel("ML758S-O");
    public static final NEModel ML758S_R = new NEModel("ML758S-R");
    /**
     * ML2316 and ML2316B are in isModel60 and isModelNgn, but no predicate in this class includes
     * ML2316N.
     */
    public static final NEModel ML2316 = new NEModel("ML2316");
    public static final NEModel ML2316N = new NEModel("ML2316N");
    /**
     * ML652V, ML652T, ML652VT and ML654VT are in isModel60 but not in isModel650, which takes only
     * ML654, ML658 and the two S models.
     */
    public static final NEModel ML652V = new NEModel("ML652V");
    public static final NEModel ML652T = new NEModel("ML652T");
    public static final NEModel ML652VT = new NEModel("ML652VT");

    public static final NEModel ML654VT = new NEModel("ML654VT");
    public static final NEModel ML644EL = new NEModel("ML644EL");
    public static final NEModel ML6916EL = new NEModel("ML6916EL");
    public static final NEModel ML6916EN = new NEModel("ML6916EN");
    public static final NEModel ML2316B = new NEModel("ML2316B");

    /**
     * The constructor is private, so instances come only from the constants declared here;
     * isModel50 relies on this by comparing with ==.
     */
    private NEModel(String val) {
        super(val);
    }

    /**
     * Passes the string and NEModel.class to getByValue and casts the result to NEModel;
     * getByValue decides what an unknown or null string yields.
     */
    public static NEModel valueOf(String val) {
        return (NEModel) getByValue(val, NEModel.class);
    }

    /**
     * Compares by reference, so a null argument returns false instead of throwing. It accepts 14
     * constants, the old MetaLIGHT-5x and new ML5x spellings of seven models.
     */
    public static boolean isModel50(NEModel val) {
        if (val == NEModel.ML51 || val == NEModel.ML52 || val == NEModel.ML52N || val == NEModel.ML54N
                || val == NEModel.ML58N || val == NEModel.ML54C || val == NEModel.ML58C || val == NEModel.ML51_OLD
                || val == NEModel.ML52_OLD || val == NEModel.ML52N_OLD || val == NEModel.ML54N_OLD
                || val == NEModel.ML58N_OLD || val == NEModel.ML54C_OLD || val == NEModel.ML58C_OLD) {
            return true;
        }
        return false;
    }

    /**
     * Calls equals on the argument, so null throws NullPointerException, as in every predicate
     * that begins with val.equals or neModel.equals.
     */
    public static boolean isModel58R(NEModel val) {
        return val.equals(NEModel.ML58R);
    }

    /**
     * The first operand dereferences val, so null throws NullPointerException even though later
     * operands put the constant on the left. The list holds every model accepted by the narrower
     * 6xx predicates below and by isModel58R, so a model added to one of those families must also
     * be added here, or isModel60 will disagree with that predicate.
     */
    public static boolean isModel60(NEModel val) {

        if (val.equals(NEModel.ML61) || val.equals(NEModel.ML62) || val.equals(NEModel.ML62N)
                || val.equals(NEModel.ML62P) || val.equals(NEModel.ML64) || val.equals(NEModel.ML64N)
                || val.equals(NEModel.ML64C) || val.equals(NEModel.ML64L) || val.equals(NEModel.ML64P)
                || val.equals(NEModel.ML64Q) || val.equals(NEModel.ML64T) || val.equals(NEModel.ML64D)
                || val.equals(NEModel.ML68) || val.equals(NEModel.ML68N) || val.equals(NEModel.ML68C)
                || val.equals(NEModel.ML68Q) || val.equals(NEModel.ML68D) || val.equals(NEModel.ML68G)
                || val.equals(NEModel.ML68F) || val.equals(NEModel.ML68T) || val.equals(NEModel.ML68P)
                || val.equals(NEModel.ML68M) || val.equals(NEModel.ML611) || val.equals(NEModel.ML612)
                || val.equals(NEModel.ML614) || val.equals(NEModel.ML616) || val.equals(NEModel.ML6416)
                || val.equals(NEModel.ML622) || val.equals(NEModel.ML624) || val.equals(NEModel.ML628)
                || val.equals(NEModel.ML638) || val.equals(NEModel.ML644) || val.equals(NEModel.ML628B)
                || val.equals(NEModel.ML648) || val.equals(NEModel.ML654) || val.equals(NEModel.ML658)
                || val.equals(NEModel.ML654S) || val.equals(NEModel.ML658S) || val.equals(NEModel.ML668)
                || val.equals(NEModel.ML678) || val.equals(NEModel.ML688) || val.equals(NEModel.ML58R)
                || val.equals(NEModel.ML621) || val.equals(NEModel.ML642) || val.equals(NEModel.ML644G)
                || val.equals(NEModel.ML648G) || val.equals(NEModel.ML628E) || val.equals(NEModel.ML698)
                || val.equals(NEModel.ML698G) || val.equals(NEModel.ML622i) || val.equals(NEModel.ML624i)
                || val.equals(NEModel.ML621i) || val.equals(NEModel.ML622B) || val.equals(NEModel.ML624B)
                || val.equals(NEModel.ML684) || val.equals(NEModel.ML6416I) || val.equals(NEModel.ML6416E)
                || ML644E.equals(val) || ML648E.equals(val) || ML682D.equals(val) || ML684D.equals(val)
                || ML680DF.equals(val) || ML684DT.equals(val) || ML680DFT.equals(val) || ML680DFTP.equals(val)
                || ML684DTP.equals(val) || ML604D.equals(val) || ML6816ES.equals(val) || ML688ES.equals(val)
                || ML6916ES.equals(val) || ML698ES.equals(val) || ML652V.equals(val) || ML652VT.equals(val)
                || ML652T.equals(val) || ML654VT.equals(val) || ML6916E.equals(val) || ML6916EN.equals(val)
                || ML684M.equals(val) || ML2316B.equals(val) || ML2316.equals(val) || ML6916EL.equals(val)
                || ML644EL.equals(val) || ML622D.equals(val)) {
            return true;
        }
        return false;
    }

    // ML642, ML644, ML648, ML644G and ML648G models
    public static boolean isModel64x(NEModel neModel) {

        // ML644E, ML648E and ML644EL do not count here; isModelNgn accepts them.
        if (neModel.equals(ML642) || neModel.equals(ML644) || neModel.equals(ML648) || neModel.equals(ML644G)
                || neModel.equals(ML648G)) {
            return true;
        }
        return false;
    }

    public static boolean isModel6416(NEModel model) {
        // Only an exact match on ML6416 counts; ML6416I and ML6416E return false here and are
        // accepted by isModelNgn.
        if (model.equals(ML6416)) {
            return true;
        }
        return false;
    }

    public static boolean isModelNgn(NEModel val) {
        // These 11 models are all in isModel60; ML6916EN, ML6816ES, ML688ES and ML2316N are left
        // out.
        if (val.equals(ML6416I) || val.equals(ML6416E) || ML644E.equals(val) || ML648E.equals(val)
                || ML6916ES.equals(val) || ML698ES.equals(val) || ML6916E.equals(val) || ML2316B.equals(val)
                || ML2316.equals(val) || ML6916EL.equals(val) || ML644EL.equals(val)) {
            return true;
        }
        return false;
    }

    // ML1000
    public static boolean isModel1000(NEModel val) {
        // Covers both spellings of the 1300 and 130 models plus ML230; ML2300 is left out.
        if (val.equals(ML1300) || val.equals(ML130) || val.equals(ML1300_OLD) || val.equals(ML130_OLD)
                || val.equals(ML230)) {
            return true;
        }
        return false;
    }

    // model has SDU
    public static boolean isModelHasSDU(NEModel val) {
        // Same list as isModel1000 plus ML2300, so any model for which isModel1000 returns true
        // also returns true here.
        if (val.equals(ML1300) || val.equals(ML130) || val.equals(ML1300_OLD) || val.equals(ML130_OLD)
                || val.equals(ML230) || val.equals(ML2300)) {
            return true;
        }
        return false;
    }

    // Family Date : 6 5 0 X
    public static boolean isModel65x(NEModel neModel) {
        // isModel650 already returns true for the S models, so the second call never changes the
        // outcome, and the result always equals isModel650(neModel).
        if (isModel650(neModel) || isModel650S(neModel)) {
            return true;
        }
        return false;
    }

    // Family Date : 6 5 0
    public static boolean isModel650(NEModel neModel) {
        // For example, ML654S fails both equals tests and then returns true through isModel650S.
        if (neModel.equals(ML654) || neModel.equals(ML658) || isModel650S(neModel)) {
            return true;
        }
        return false;
    }

    public static boolean isModel650S(NEModel neModel) {
        // ML654 and ML658 return false here.
        if (neModel.equals(ML654S) || neModel.equals(ML658S)) {
            return true;
        }
        return false;
    }

    // ML62xi.
    public static boolean isModel62xi(NEModel neModel) {
        // ML628B does not count, although it shares the B suffix with ML622B and ML624B.
        if (neModel.equals(ML622i) || neModel.equals(ML624i) || neModel.equals(ML621i) || neModel.equals(ML622B)
                || neModel.equals(ML624B)) {
            return true;
        }
        return false;
    }

    // Family Date : MLX-74x.
    public static boolean isModel740(NEModel neModel) {
        // The substring test comes first and matches "74" anywhere in toString(), so the equals
        // checks only matter when that string lacks "74".
        if (neModel.toString().contains("74") || neModel.equals(ML748_O) || neModel.equals(ML748_R)) {
            return true;
        }
        return false;
    }

    // Family Date : MLX-742.
    public static boolean isModel742(NEModel neModel) {
        // If ML742_R's toString() is its constructor string "ML742-R", the substring test alone
        // returns true.
        if (neModel.toString().contains("742") || neModel.equals(ML742_O) || neModel.equals(ML742_R)) {
            return true;
        }
        return false;
    }

    // Family Date : MLX-744.
    public static boolean isModel744(NEModel neModel) {
        // Any toString() containing "744" counts, including the B variants' strings "ML744B-O" and
        // "ML744B-R".
        if (neModel.toString().contains("744") || neModel.equals(ML744_O) || neModel.equals(ML744_R)
                || neModel.equals(ML744B_O) || neModel.equals(ML744B_R)) {
            return true;
        }
        return false;
    }

    // Family Date : MLX-748.
    public static boolean isModel748(NEModel neModel) {
        // Same shape as isModel744, using "748".
        if (neModel.toString().contains("748") || neModel.equals(ML748_O) || neModel.equals(ML748_R)
                || neModel.equals(ML748B_O) || neModel.equals(ML748B_R)) {
            return true;
        }
        return false;
    }

    // Family Date : MLX-75x.
    public static boolean isModel750(NEModel neModel) {
        // Only the substring decides here; no equals check follows, so a model counts only if its
        // toString() contains "75".
        if (neModel.toString().contains("75")) {
            return true;
        }
        return false;
    }

    // Family Date : MLX-7xx.
    public static boolean isModel7xx(NEModel neModel) {
        // Combines the "74" and "75" substring tests. If ML700's toString() is "ML700", it
        // contains neither, so ML700 itself is not reported as 7xx.
        if (neModel.toString().contains("75") || neModel.toString().contains("74")) {
            return true;
        }
        return false;
    }

    // Family Date : MLX-5xx.
    public static boolean isModel500(NEModel neModel) {
        // None of these four models is in isModel60.
        if (neModel.equals(ML530) || neModel.equals(ML520i) || neModel.equals(ML530E) || neModel.equals(ML540E)) {
            return true;
        }
        return false;
    }

    // Family Date : MLX-CPE.
    public static boolean isModelICPE(NEModel neModel) {
        // All nine models are also in isModel60; ML684 and ML684M do not count.
        if (neModel.equals(ML684D) || neModel.equals(ML682D) || ML680DF.equals(neModel) || ML684DT.equals(neModel)
                || ML680DFT.equals(neModel) || ML680DFTP.equals(neModel) || ML684DTP.equals(neModel)
                || ML604D.equals(neModel) || ML622D.equals(neModel)) {
            return true;
        }
        return false;
    }

    // known ONE access models, or any name containing "ONE"
    public static boolean isModelOneAccess(String modelName) {
        // Works on a raw string, so no valueOf is needed. A null name fails every equals and is
        // checked before contains, so it returns false. The "ONE" test is case-sensitive and
        // matches anywhere in the name, so a name such as "xONEy" returns true.
        return NEModel.ONE80.toString().equals(modelName) || NEModel.ONE80A.toString().equals(modelName)
                || NEModel.ONE100A8FU.toString().equals(modelName)
                || NEModel.ONE100A8FE.toString().equals(modelName)
                || NEModel.ONE700A1PU.toString().equals(modelName)
                || NEModel.ONE700A1PE.toString().equals(modelName)
                || NEModel._4SHDSLEA.toString().equals(modelName)
                || NEModel.ONE700A2PU.toString().equals(modelName)
                || NEModel.ONE700A2PE.toString().equals(modelName)
                || NEModel.ONE270A16FU.toString().equals(modelName)
                || NEModel.ONE700A24FU.toString().equals(modelName)
                || NEModel.ONE270A16FE.toString().equals(modelName)
                || NEModel.ONE270A24FU.toString().equals(modelName)
                || NEModel.ML621R.toString().equals(modelName)
                || NEModel.ML622R.toString().equals(modelName)
                || NEModel.ML624R.toString().equals(modelName) 
                || (modelName != null && modelName.contains("ONE"));
    }

}
