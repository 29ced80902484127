/*
 * Defines a closed set of string-valued constants, each a ConfigViewTypeSpecifier built from its
 * own text, plus a static lookup that turns a string back into one of them through the inherited
 * getByValue. Every public static final field is built once, in textual order, when the class
 * initializes, by the private constructor that passes the text to the StringEnumeration
 * superclass. Callers either name a constant by its field or convert text with valueOf. The two
 * routes meet only on the string given to the constructor, never on the Java field name.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Extends StringEnumeration so each constant carries one string value. Lookups by text go through
 * the superclass's getByValue, keyed on this class.
 */
public class ConfigViewTypeSpecifier extends StringEnumeration {

		/**
		 * Each constant below is identified by the string literal in its constructor call, and
		 * that literal is what valueOf must be given. A new view type is added by declaring one
		 * more field in the same form, with a literal not already used here.
		 */
		public static final ConfigViewTypeSpecifier NETWORK=new ConfigViewTypeSpecifier( "NETWORK" );
		public static final ConfigViewTypeSpecifier SYSTEM=new ConfigViewTypeSpecifier( "SYSTEM" );
		public static final ConfigViewTypeSpecifier EQUIPMENTLIST=new ConfigViewTypeSpecifier( "EQUIPMENTLIST" );;
		public static final ConfigViewTypeSpecifier SDU=new ConfigViewTypeSpecifier( "SDU" );
		public static final ConfigViewTypeSpecifier CARD=new ConfigViewTypeSpecifier( "CARD" );
		public static final ConfigViewTypeSpecifier MLPLIST=new ConfigViewTypeSpecifier( "MLPLIST" );
		public static final ConfigViewTypeSpecifier MLPVIEW=new ConfigViewTypeSpecifier( "MLPVIEW" );;
		public static final ConfigViewTypeSpecifier T1PORTLIST=new ConfigViewTypeSpecifier( "T1PORTLIST" );
		public static final ConfigViewTypeSpecifier T1PORT=new ConfigViewTypeSpecifier( "T1PORT" );
		/**
		 * The literal is wrapped onto the next line only for width. The value is the single string
		 * inside the parentheses, with no added whitespace.
		 */
		public static final ConfigViewTypeSpecifier T3UNCHANNALIZED=new ConfigViewTypeSpecifier(
																"T3UNCHANNALIZED" );
		public static final ConfigViewTypeSpecifier T3CHANNALIZED=new ConfigViewTypeSpecifier(
																"T3CHANNALIZED" );;
		public static final ConfigViewTypeSpecifier T3ATM=new ConfigViewTypeSpecifier( "T3ATM" );
		public static final ConfigViewTypeSpecifier T1CHANNELLIST=new ConfigViewTypeSpecifier(
																"T1CHANNELLIST" );
		public static final ConfigViewTypeSpecifier T1CHANNEL=new ConfigViewTypeSpecifier( "T1CHANNEL" );
		/**
		 * The CO and RT pairs here and at the timing constants keep the same prefix in field and
		 * literal, so a lookup with "COHSL" or "RTTIMING" returns the field of the same name.
		 */
		public static final ConfigViewTypeSpecifier COHSL=new ConfigViewTypeSpecifier( "COHSL" );
		public static final ConfigViewTypeSpecifier RTHSL=new ConfigViewTypeSpecifier( "RTHSL" );
		public static final ConfigViewTypeSpecifier CONNECTIONS=new ConfigViewTypeSpecifier(
																"CONNECTIONS" );
		public static final ConfigViewTypeSpecifier COTIMING=new ConfigViewTypeSpecifier( "COTIMING" );
		public static final ConfigViewTypeSpecifier RTTIMING=new ConfigViewTypeSpecifier( "RTTIMING" );
		public static final ConfigViewTypeSpecifier USERLIST=new ConfigViewTypeSpecifier( "USERLIST" );
		public static final ConfigViewTypeSpecifier LOGLIST=new ConfigViewTypeSpecifier( "LOGLIST" );
		public static final ConfigViewTypeSpecifier ALARMS=new ConfigViewTypeSpecifier( "ALARMS" );
		public static final ConfigViewTypeSpecifier MGMTINTERFACES=new ConfigViewTypeSpecifier(
																"MGMTINTERFACES" );
		public static final ConfigViewTypeSpecifier ETHERNETPORT=new ConfigViewTypeSpecifier(
																"ETHERNETPORT" );
		public static final ConfigViewTypeSpecifier ETHERNETPORTS=new ConfigViewTypeSpecifier(
																"ETHERNETPORTS" );
		public static final ConfigViewTypeSpecifier SWRELEASE=new ConfigViewTypeSpecifier(
																"SWRELEASE" );
		public static final ConfigViewTypeSpecifier SETUPBACKUP=new ConfigViewTypeSpecifier(
																"SETUPBACKUP" );;
		public static final ConfigViewTypeSpecifier VLAN=new ConfigViewTypeSpecifier( "VLAN" );
		public static final ConfigViewTypeSpecifier BRIDGE=new ConfigViewTypeSpecifier( "BRIDGE" );
		public static final ConfigViewTypeSpecifier SNMP=new ConfigViewTypeSpecifier( "SNMP" );
		/**
		 * The literal repeats the field's spelling exactly, so text passed to valueOf must use
		 * that spelling letter for letter.
		 */
		public static final ConfigViewTypeSpecifier ENVALAMRMS=new ConfigViewTypeSpecifier( "ENVALAMRMS" );
		public static final ConfigViewTypeSpecifier EXTCONTROLS=new ConfigViewTypeSpecifier(
																"EXTCONTROLS" );
		public static final ConfigViewTypeSpecifier EXTCLKLIST=new ConfigViewTypeSpecifier(
																"EXTCLKLIST" );
		public static final ConfigViewTypeSpecifier EXTCLK=new ConfigViewTypeSpecifier( "EXTCLK" );
		public static final ConfigViewTypeSpecifier ACL=new ConfigViewTypeSpecifier( "ACL" );
		public static final ConfigViewTypeSpecifier SSHSERVER=new ConfigViewTypeSpecifier( "SSHSERVER" );
		public static final ConfigViewTypeSpecifier E1PORTLIST=new ConfigViewTypeSpecifier(
																"E1PORTLIST" );
		public static final ConfigViewTypeSpecifier E1PORT=new ConfigViewTypeSpecifier( "E1PORT" );
		public static final ConfigViewTypeSpecifier CPELIST=new ConfigViewTypeSpecifier( "CPELIST" );
		public static final ConfigViewTypeSpecifier SECURITY=new ConfigViewTypeSpecifier( "SECURITY" );
		/**
		 * The digits are part of the value: "ML50" and "ML60" are distinct strings and give
		 * distinct constants.
		 */
		public static final ConfigViewTypeSpecifier ML50=new ConfigViewTypeSpecifier( "ML50" );
		public static final ConfigViewTypeSpecifier ML60=new ConfigViewTypeSpecifier( "ML60" );
		public static final ConfigViewTypeSpecifier NETWORKPTP=new ConfigViewTypeSpecifier(
																"NETWORKPTP" );
		public static final ConfigViewTypeSpecifier SNTP=new ConfigViewTypeSpecifier( "SNTP" );
		public static final ConfigViewTypeSpecifier BRIDGETRACER=new ConfigViewTypeSpecifier(
																"BRIDGETRACER" );

		public static final ConfigViewTypeSpecifier L2PRIO=new ConfigViewTypeSpecifier( "L2PRIO" );

		public static final ConfigViewTypeSpecifier L3PRIO=new ConfigViewTypeSpecifier( "L3PRIO" );

		/**
		 * The field name and its literal differ here, so text naming this view must be
		 * "ETHCPEORTS", the literal, for valueOf to find ETHCPEPORTS.
		 */
		public static final ConfigViewTypeSpecifier ETHCPEPORTS=new ConfigViewTypeSpecifier( "ETHCPEORTS" );
		public static final ConfigViewTypeSpecifier ADMIN=new ConfigViewTypeSpecifier( "ADMIN" );
		public static final ConfigViewTypeSpecifier BWMONITOR=new ConfigViewTypeSpecifier( "BWMONITOR" );
		public static final ConfigViewTypeSpecifier BWSERVMONITOR=new ConfigViewTypeSpecifier(
																"BWSERVMONITOR" );
		public static final ConfigViewTypeSpecifier STPPORTLISTVIEW=new ConfigViewTypeSpecifier(
																"STPPORTLISTVIEW" );
		public static final ConfigViewTypeSpecifier L2PCMACVIEW=new ConfigViewTypeSpecifier(
																"L2PCMACVIEW" );
		public static final ConfigViewTypeSpecifier HSLLIST=new ConfigViewTypeSpecifier( "HSLLIST" );
		public static final ConfigViewTypeSpecifier DETECTEDCPEMAIN=new ConfigViewTypeSpecifier(
																"DETECTEDCPEMAIN" );
		public static final ConfigViewTypeSpecifier DETECTEDCPELIST=new ConfigViewTypeSpecifier(
																"DETECTEDCPELIST" );
		public static final ConfigViewTypeSpecifier DETECTED3RDPARTYCPELIST=new ConfigViewTypeSpecifier(
																"DETECTED3RDPARTYCPELIST" );
		public static final ConfigViewTypeSpecifier DETECTEDML42CPELIST=new ConfigViewTypeSpecifier(
																"DETECTEDML42CPELIST" );
		public static final ConfigViewTypeSpecifier TCA=new ConfigViewTypeSpecifier( "TCA" );
		public static final ConfigViewTypeSpecifier TOSTOCLASS=new ConfigViewTypeSpecifier(
																"TOSTOCLASS" );
		/**
		 * The field name has an underscore that the literal lacks: valueOf("L2PRIOMARKING")
		 * reaches this constant, and "L2PRIO_MARKING" does not match this literal.
		 */
		public static final ConfigViewTypeSpecifier L2PRIO_MARKING=new ConfigViewTypeSpecifier(
																"L2PRIOMARKING" );
		public static final ConfigViewTypeSpecifier LAG=new ConfigViewTypeSpecifier( "LAG" );
		public static final ConfigViewTypeSpecifier LAGLIST=new ConfigViewTypeSpecifier( "LAGLIST" );

		public static final ConfigViewTypeSpecifier BWPROFILE=new ConfigViewTypeSpecifier( "BWPROFILE" );
		/**
		 * Unlike L2PRIO_MARKING, the list and single-item constants from here on keep the
		 * underscore in both field and literal, so the field name can be used as lookup text.
		 */
		public static final ConfigViewTypeSpecifier BWPROFILE_LIST=new ConfigViewTypeSpecifier(
																"BWPROFILE_LIST" );
		public static final ConfigViewTypeSpecifier EVC_LIST=new ConfigViewTypeSpecifier( "EVC_LIST" );
		public static final ConfigViewTypeSpecifier EVC=new ConfigViewTypeSpecifier( "EVC" );

		public static final ConfigViewTypeSpecifier SERVICE=new ConfigViewTypeSpecifier( "SERVICE" );
		public static final ConfigViewTypeSpecifier SERVICE_LIST=new ConfigViewTypeSpecifier(
																"SERVICE_LIST" );
		/**
		 * RULE and RULE_EXTENDED, and their two list forms below, are four separate values. A
		 * lookup compares the whole string, so "RULE" never returns RULE_EXTENDED.
		 */
		public static final ConfigViewTypeSpecifier RULE=new ConfigViewTypeSpecifier( "RULE" );
		public static final ConfigViewTypeSpecifier RULE_EXTENDED=new ConfigViewTypeSpecifier(
																"RULE_EXTENDED" );

		public static final ConfigViewTypeSpecifier RULE_LIST=new ConfigViewTypeSpecifier( "RULE_LIST" );
		public static final ConfigViewTypeSpecifier RULE_EXTENDED_LIST=new ConfigViewTypeSpecifier(
																"RULE_EXTENDED_LIST" );

		public static final ConfigViewTypeSpecifier MEF=new ConfigViewTypeSpecifier( "MEF" );
		public static final ConfigViewTypeSpecifier LOGICAL_CONNECTIVITY=new ConfigViewTypeSpecifier(
																"LOGICAL_CONNECTIVITY" );
		/**
		 * The MULTINE_CFM_ group and the CFM_ group from CFM_DOMAIN_LIST on hold parallel names.
		 * The prefix alone keeps them apart, because each literal is a distinct string.
		 */
		public static final ConfigViewTypeSpecifier MULTINE_CFM_DOMAIN_LIST=new ConfigViewTypeSpecifier(
																"MULTINE_CFM_DOMAIN_LIST" );
		public static final ConfigViewTypeSpecifier MULTINE_CFM_SINGLE_DOMAIN=new ConfigViewTypeSpecifier(
																"MULTINE_CFM_SINGLE_DOMAIN" );
		public static final ConfigViewTypeSpecifier MULTINE_CFM_SINGLE_MA=new ConfigViewTypeSpecifier(
																"MULTINE_CFM_SINGLE_MA" );
		public static final ConfigViewTypeSpecifier MULTINE_CFM_SINGLE_MEP=new ConfigViewTypeSpecifier(
																"MULTINE_CFM_SINGLE_MEP" );
		public static final ConfigViewTypeSpecifier MULTINE_CFM_MIP_LIST=new ConfigViewTypeSpecifier(
																"MULTINE_CFM_MIP_LIST" );
		public static final ConfigViewTypeSpecifier MULTINE_CFM_MEP_REMOTE_LIST=new ConfigViewTypeSpecifier(
																"MULTINE_CFM_MEP_REMOTE_LIST" );
		public static final ConfigViewTypeSpecifier CFM_DOMAIN_LIST=new ConfigViewTypeSpecifier(
																"CFM_DOMAIN_LIST" );
		public static final ConfigViewTypeSpecifier CFM_SINGLE_DOMAIN=new ConfigViewTypeSpecifier(
																"CFM_SINGLE_DOMAIN" );
		public static final ConfigViewTypeSpecifier CFM_SINGLE_MA=new ConfigViewTypeSpecifier(
																"CFM_SINGLE_MA" );
		public static final ConfigViewTypeSpecifier CFM_SINGLE_MEP=new ConfigViewTypeSpecifier(
																"CFM_SINGLE_MEP" );
		public static final ConfigViewTypeSpecifier CFM_MIP_LIST=new ConfigViewTypeSpecifier(
																"CFM_MIP_LIST" );
		public static final ConfigViewTypeSpecifier CFM_MEP_REMOTE_LIST=new ConfigViewTypeSpecifier(
																"CFM_MEP_REMOTE_LIST" );
		public static final ConfigViewTypeSpecifier RADIUS=new ConfigViewTypeSpecifier( "RADIUS" );

		public static final ConfigViewTypeSpecifier PFULIST=new ConfigViewTypeSpecifier( "PFULIST" );
		public static final ConfigViewTypeSpecifier DETECTEDETHLIST=new ConfigViewTypeSpecifier(
																"DETECTEDETHLIST" );
		/**
		 * The TDM-related constants that follow also use their field name as their literal, with
		 * or without an underscore exactly as written.
		 */
		public static final ConfigViewTypeSpecifier TDMMAIN=new ConfigViewTypeSpecifier( "TDMMAIN" );
		public static final ConfigViewTypeSpecifier DSX1_CONNECTIVITY=new ConfigViewTypeSpecifier(
																"DSX1_CONNECTIVITY" );
		public static final ConfigViewTypeSpecifier DSX1PORTS=new ConfigViewTypeSpecifier( "DSX1PORTS" );
		public static final ConfigViewTypeSpecifier DSX1PORT=new ConfigViewTypeSpecifier( "DSX1PORT" );
		public static final ConfigViewTypeSpecifier CESCLOCK=new ConfigViewTypeSpecifier( "CESCLOCK" );
		public static final ConfigViewTypeSpecifier CESDSX1=new ConfigViewTypeSpecifier( "CESDSX1" );
		/**
		 * The literal contains "_6_1" as plain text, so valueOf needs that exact sequence, and the
		 * constant does not differ from SWRELEASE in any other way shown here.
		 */
		public static final ConfigViewTypeSpecifier SWRELEASE_6_1=new ConfigViewTypeSpecifier( "SWRELEASE_6_1" );
		public static final ConfigViewTypeSpecifier SWRELEASEML=new ConfigViewTypeSpecifier( "SWRELEASEML" );
		public static final ConfigViewTypeSpecifier SWRELEASEREPEATERS=new ConfigViewTypeSpecifier( "SWRELEASEREPEATERS" );
		public static final ConfigViewTypeSpecifier SWRELEASEMAV=new ConfigViewTypeSpecifier( "SWRELEASEMAV" );
		/**
		 * This is the last field initializer, so once it has run every constant in this class
		 * exists.
		 */
		public static final ConfigViewTypeSpecifier REPEATERSDOWNLOAD=new ConfigViewTypeSpecifier( "REPEATERSDOWNLOAD" );

		/**
		 * Private, so no other class can build a ConfigViewTypeSpecifier. The only instances that
		 * code elsewhere can reach are the public fields above. The string goes straight to the
		 * superclass, which holds it as this constant's value.
		 */
		private ConfigViewTypeSpecifier( final String val ) {
			super( val );
		}

		/**
		 * Maps text to a constant through the superclass's getByValue, scoped by passing this
		 * class. Calling this static method first initializes the class, so all of the fields
		 * above are built before the lookup runs. For example, valueOf("SNMP") is asked for the
		 * entry whose value is "SNMP", which is the SNMP field. The cast narrows the superclass
		 * result to this type. What comes back for text that matches no literal depends on
		 * getByValue.
		 */
		public static ConfigViewTypeSpecifier valueOf( final String val ) {
			return (ConfigViewTypeSpecifier) getByValue( val, ConfigViewTypeSpecifier.class );
		}
}
