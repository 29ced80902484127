/*
 * Declares the queries a caller uses to learn what a network element supports: model-family
 * checks, the model itself, major and minor version, TL1 version checks and named features. The
 * TL1 predicates come in two kinds: those ending in andUp name a lower bound, and the others, such
 * as isTl1VerSupport_6_1_2, name a single version. Feature state is set from a string by
 * setFeatures and read back per feature by isFeatureSupported.
 */
package com.dalmetro.version;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;

public interface IProductSupport {
	
	/**
	 * Takes any Object as the item to test, so deciding what kinds of object count is left to the
	 * implementation.
	 */
	boolean isSupported(Object obj);
	
	/**
	 * Narrower than isSupported: it takes a SupportItem, and it asks about future support rather
	 * than present support.
	 */
	boolean isFutureSupported(SupportItem supportItem);
	
	boolean isModelx300();
	boolean isModel60();
	boolean isModel640();
	boolean isModel68();
	boolean isModel60or1300();
	NEModel getModel();
	
	/**
	 * The major version is a double while the minor version is an int, so the two parts are
	 * compared with different arithmetic.
	 */
	double getMajorVersion();
	int getMinorVersion();
	
	
	boolean isTl1VerSmallerThan550();
	boolean isTl1VerSupport_5_2andUp();
	boolean isTl1VerSupport_6_0andUp();
	boolean isTl1VerSupport_6_1andUp();
	boolean isTl1VerSupport_6_1_2andUp();
	boolean isTl1VerSupport_6_1_2();
	boolean isTl1VerSupport_6_2_0andUp();
	boolean isTl1VerSupport_6_1_2_FixandUp();
	boolean isTl1VerSupport_7_0andUp();
	boolean isTl1VerSupport_7_0_5andUp();
	boolean isTl1VerSupport_7_1_0andUp();
	boolean isTl1VerSupport_7_1_2andUp();
	boolean isTl1VerSupport_7_1_4andUp();
	boolean isTl1VerSupport_7_1_5andUp();
	boolean isTl1VerSupport_7_2_0andUp();
	boolean isTl1VerSupport_7_2_5andUp();
	boolean isTl1VerSupport_7_3_0andUp();
	boolean isTl1VerSupport_7_4_5andUp();

	boolean isTl1VerSupport_8_0andUp();
	boolean isTl1VerSupport_8_1_0andUp();
	boolean isTl1VerSupport_8_1_1andUp();
	boolean isTl1VerSupport_8_1_4andUp();

	boolean isSupportedDualSDU();
	boolean isModel2300();
	boolean isModel230();
	boolean isModel658SameAs640();
	boolean isModel6416();
	boolean isModel6416E();
	boolean isModel700();
	boolean isModel740();
	/**
	 * Gives the TL1 version as text, alongside the boolean version checks.
	 */
	String getTl1Ver();
	boolean isSDU318();
	boolean isSDU440();
	boolean isSDU440G();
	boolean isSDU4xx();
	boolean isSDU();
	boolean isModel638();
	boolean isML42();
	boolean isModel650();
	boolean isSDU3xx();
	boolean isML688();
	boolean isModel698();
	boolean isModel50();
	boolean isModel58N();
	boolean isModel58R()  ;
	boolean isModel130()  ;
	boolean isModel650S();
	boolean isModel65xOrG();
	boolean isModelOld62();
	boolean isModel62x();
	boolean isFeatureSupported(StringEnumeration feature);
	/**
	 * Takes all active features as one String; isFeatureSupported then answers for a single
	 * StringEnumeration value.
	 */
	void setFeatures(String activeFeatures);
	boolean isModel62xi();
	boolean isModel700CO();
	boolean isModel700CPE();
	boolean isModel750();
	boolean isModel2300Only();
	boolean isTl1VerGreaterThan550();
	boolean isSDU450G();
	boolean isSDU455G();
	boolean isSDU4xxNotG();
	boolean isSDU4xxG();
	boolean isSDU45x();
	boolean isSDU44x();
	boolean isMLSupportConnectivity();
	boolean isModel500();
	boolean isModelP2P();
	boolean isMLNotSupportL1();
	boolean isHWBandwidthUnlimited();
	boolean isModelNgn();
	boolean isModelICpe();
	boolean isModel684D();
	boolean isModel684DT();
	boolean isModel6xxDT();
	boolean isModel6xxDP();
	boolean isModel6xxD();
	boolean isModel748();
	boolean isModel744();
	boolean isModel742();
	boolean isModel68xxES();
	boolean isModel69xxES();
	boolean isModel69xxE();
	boolean isModel530E();
	boolean isModel540E();
	boolean isModel2316();
	boolean isModel65xx();
    boolean isModel6916EN();
    boolean isML684M();
    
    boolean isTl1VerSupport_8_2_0andUp();
    boolean isTl1VerSupport_8_2_1andUp();
    boolean isTl1VerSupport_8_2_3andUp();
    boolean isTl1VerSupport_8_2_4andUp();
    boolean isTl1VerSupport_8_3_0andUp();
    
}
