/*
 * Declares the equipment properties as Property constants, each naming where a value sits in TL1
 * text and which Java type it maps to, among them CardType, BoolYN and MACAddress. Only CTYPE and
 * AUTOMAPMLP carry a command position as well as a response position. The rest, such as PN, SN,
 * SWVER and the two dates, pass only a response position. Because both constructors are private,
 * no further instances can be created outside the class.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.CardType;

    public class EQPTProperty extends Property {

        public static final EQPTProperty CTYPE = new EQPTProperty(new TL1Position(6,"CTYPE"), new TL1Position(1,"CTYPE"), CardType.class);
        /**
         * DESCRIPTION is located by index (1,1) rather than by key, unlike the keyed inventory
         * fields below.
         */
        public static final EQPTProperty DESCRIPTION = new EQPTProperty(new TL1Position(1,1), String.class);
        public static final EQPTProperty AUTOMAPMLP = new EQPTProperty(new TL1Position(6,"AUTOMAPMLP"), new TL1Position(1,"AUTOMAPMLP"), BoolYN.class);

        public static final EQPTProperty PN = new EQPTProperty(new TL1Position(1,"PN"), String.class);
        public static final EQPTProperty HWVER = new EQPTProperty(new TL1Position(1,"HWVER"), String.class);
        public static final EQPTProperty SN = new EQPTProperty(new TL1Position(1,"SN"), String.class);
        public static final EQPTProperty CLEI = new EQPTProperty(new TL1Position(1,"CLEI"), String.class);
        /**
         * MAC is the one field typed as MACAddress, while MDATE and CDATE stay plain strings.
         */
        public static final EQPTProperty MAC = new EQPTProperty(new TL1Position(1,"MAC"), MACAddress.class);
        public static final EQPTProperty MDATE = new EQPTProperty(new TL1Position(1,"MDATE"), String.class);
        public static final EQPTProperty CDATE = new EQPTProperty(new TL1Position(1,"CDATE"), String.class);
        public static final EQPTProperty SWVER = new EQPTProperty(new TL1Position(1,"SWVER"), String.class);
        public static final EQPTProperty BOOTVER = new EQPTProperty(new TL1Position(1,"BOOTVER"), String.class);
        public static final EQPTProperty VENDOR = new EQPTProperty(new TL1Position(1,"VENDOR"), String.class);
        public static final EQPTProperty MPN = new EQPTProperty(new TL1Position(1,"MPN"), String.class);


        /**
         * REPT_SST uses the index position (1,0) and has no command position.
         */
        public static final EQPTProperty REPT_SST = new EQPTProperty(new TL1Position(1,0), String.class);


    private EQPTProperty(TL1Position responsePos,Class type) {
        super(responsePos, type);
    }

    private EQPTProperty(TL1Position commandPos,TL1Position responsePos,Class type) {
        super(commandPos,responsePos,type);
    }


}
