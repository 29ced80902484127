/*
 * Lists the typed parameters used to build MLP commands and to read their responses and reports,
 * each a constant handed to Property. Many response fields carry two response positions: one found
 * by parameter name and a second, integer-indexed one passed as responsePosMA. Fields that are
 * only read pass null as the command position or use a constructor without one. Six private
 * constructors forward to matching Property constructors, so the set of instances is fixed by this
 * class.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.LineTestProgress;
import com.belreNex.mlenum.LoopbackDirection;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.mlenum.MLPLineTestLoopBack;
import com.belreNex.mlenum.Modulation;
import com.belreNex.mlenum.Qual;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.mlenum.ToneType;

public class MLPProperty extends Property{

	/*
	 *******
	 * command parameters
	 *  Note! MA = MA , Access  , means that the position is not fixed, and changes every time, and that it should be found by the ParamName  
	 */
	public static final MLPProperty CKTID = new MLPProperty(new TL1Position(6, "CKTID"), new TL1Position(1,"CKTID"),new TL1Position(1,15),String.class,true);
	/**
	 * HSL is parsed as an HSLAid and takes index 0 as its second position. CKTID and PFUPORT, at
	 * indexes 15 and 21, are the two quoted fields in this group.
	 */
	public static final MLPProperty HSL = new MLPProperty(new TL1Position(6, "HSL"), new TL1Position(1,"HSL"),new TL1Position(1,0),HSLAid.class);
	public static final MLPProperty PFUPORT = new MLPProperty(new TL1Position(6, "PFUPORT"), new TL1Position(1,"PFUPORT"),new TL1Position(1,21),String.class,true);
	/**
	 * TYPE has a name-based response position but no indexed one, so it uses the plain
	 * three-argument form.
	 */
	public static final MLPProperty TYPE = new MLPProperty(new TL1Position(6, "TYPE"), new TL1Position(1,"TYPE"),ToneType.class);
	
	/*
	 *  sychronization
	 */
	public static final MLPProperty CALIBRATE  = new MLPProperty(null, new TL1Position(1,"CALIBRATE"),new TL1Position(1,2),Integer.class);
	/**
	 * The synchronization fields pass null as the command position and each also gets a fixed
	 * index: CALIBRATE 2, INITCALIBRATE 3, CURRATE 4.
	 */
	public static final MLPProperty INITCALIBRATE  = new MLPProperty(null, new TL1Position(1,"INITCALIBRATE"),new TL1Position(1,3),Integer.class);
	public static final MLPProperty CURRATE  = new MLPProperty(null, new TL1Position(1,"CURRATE"),new TL1Position(1,4),Integer.class);
	public static final MLPProperty QUAL = new MLPProperty(null, new TL1Position(1,"QUAL"),new TL1Position(1,9),Qual.class);
	/**
	 * PEERMLP, ATTN, PEERSNRM, PEERID, PBO and PEEREXCTMLPS use the two-argument constructor, so
	 * they get a name-based response position only, with no indexed alternative.
	 */
	public static final MLPProperty PEERMLP = new MLPProperty(new TL1Position(1,"PEERMLP"),MLPAid.class);
	public static final MLPProperty SNRM = new MLPProperty(null, new TL1Position(1,"SNRM"),new TL1Position(1,1),Integer.class);
	public static final MLPProperty ATTN = new MLPProperty(new TL1Position(1,"ATTN"),Integer.class);
	public static final MLPProperty PEERSNRM = new MLPProperty(new TL1Position(1,"PEERSNRM"),Integer.class);
	/**
	 * The constant name and the response name differ here: MODULATION is looked up in the response
	 * as MOD.
	 */
	public static final MLPProperty MODULATION = new MLPProperty(null, new TL1Position(1,"MOD"),new TL1Position(1,14),Modulation.class);
	public static final MLPProperty PEERID = new MLPProperty(new TL1Position(1,"PEERID"),String.class);
	public static final MLPProperty PBO = new MLPProperty(new TL1Position(1,"PBO"),Integer.class);
	public static final MLPProperty EXCTMLPS = new MLPProperty(null, new TL1Position(1,"EXCTMLPS"),new TL1Position(1,10),String.class);
	public static final MLPProperty PEEREXCTMLPS = new MLPProperty(new TL1Position(1,"PEEREXCTMLPS"),String.class);
	public static final MLPProperty ASRUNUM = new MLPProperty(null, new TL1Position(1,"ASRUNUM"),new TL1Position(1,16),Integer.class);
	public static final MLPProperty SRUNUM = new MLPProperty(null, new TL1Position(1,"SRUNUM"),new TL1Position(1,17),Integer.class);
	/**
	 * FLTLOCN and LASTLOCN are parsed into TerminationPoint values, the same type used for
	 * LNTESTSRC.
	 */
	public static final MLPProperty FLTLOCN = new MLPProperty(null, new TL1Position(1,"FLTLOCN"),new TL1Position(1,18),TerminationPoint.class);
	public static final MLPProperty LASTLOCN = new MLPProperty(null, new TL1Position(1,"LASTLOCN"),new TL1Position(1,20),TerminationPoint.class);

    
    /*
     * loop params
     */
    public static final MLPProperty LOCATION = new MLPProperty(new TL1Position(6, "LOCATION"), new TL1Position(0,"LOCATION"),Location.class);
    /**
     * Loop parameters use 0 rather than 1 as the first argument of their response positions, and
     * DIRECTION is the name used for LOOPBACK_DIRECTION.
     */
    public static final MLPProperty LOOPBACK_DIRECTION = new MLPProperty(new TL1Position(6, "DIRECTION"),new TL1Position(0,"DIRECTION"), LoopbackDirection.class);
    public static final MLPProperty STATE =  new MLPProperty(new TL1Position(6, "STATE"), new TL1Position(0,"STATE") ,LpbkStatus.class);
    /**
     * The BER statistic is read under the name STATS and parsed as Float, the only Float field in
     * this class.
     */
    public static final MLPProperty LOOPACK_STATS_BER = new MLPProperty(new TL1Position(1, "STATS"), Float.class);
    
    
    
	
	/*
	 *******
	 * command parameters
	 *  Note! MA = MA , Access  , means that the position is not fixed, and changes every time, and that it should be found by the ParamName  
	 */
	public static final MLPProperty DUO = new MLPProperty(new TL1Position(6, "DUO"), new TL1Position(1,"DUO"),new TL1Position(1,22),String.class);
	/**
	 * From ADUO on, this block's fields pass null as the command position. DUO, above them, is the
	 * only one in the block with a command position.
	 */
	public static final MLPProperty ADUO = new MLPProperty(null, new TL1Position(1,"ADUO"),new TL1Position(1,23),MLPAid.class);
	/**
	 * LNTESTSRC takes index 25 while ERATES takes 24, so declaration order here does not follow
	 * index order.
	 */
	public static final MLPProperty LNTESTSRC = new MLPProperty(null, new TL1Position(1,"LNTESTSRC"),new TL1Position(1,25),TerminationPoint.class);
	public static final MLPProperty ERATES = new MLPProperty(null, new TL1Position(1,"ERATES"),new TL1Position(1,24),Erates.class);
	public static final MLPProperty LNTESTLPBK = new MLPProperty(null, new TL1Position(1,"LNTESTLPBK"),new TL1Position(1,26),MLPLineTestLoopBack.class);
    
	/**
	 * DSS has only a name-based response position, through the two-argument constructor.
	 */
	public static final MLPProperty DSS = new MLPProperty(new TL1Position(1,"DSS"),String.class);
		
	/*
	 *  sychronization
	 */
	public static final MLPProperty DSCALIBRATE  = new MLPProperty(null, new TL1Position(1,"DSCALIBRATE"),new TL1Position(1,5),Integer.class);
	/**
	 * These values take consecutive indexes: DSCALIBRATE 5, USCALIBRATE 6, DSCURRATE 7, USCURRATE
	 * 8, DSPREVRATE 9, USPREVRATE 10 and PREVSYNCTOD 11.
	 */
	public static final MLPProperty USCALIBRATE  = new MLPProperty(null, new TL1Position(1,"USCALIBRATE"),new TL1Position(1,6),Integer.class);
	public static final MLPProperty DSCURRATE  = new MLPProperty(null, new TL1Position(1,"DSCURRATE"),new TL1Position(1,7),Integer.class);
	public static final MLPProperty USCURRATE  = new MLPProperty(null, new TL1Position(1,"USCURRATE"),new TL1Position(1,8),Integer.class);
	public static final MLPProperty DSPREVRATE  = new MLPProperty(null, new TL1Position(1,"DSPREVRATE"),new TL1Position(1,9),Integer.class);
	public static final MLPProperty USPREVRATE  = new MLPProperty(null, new TL1Position(1,"USPREVRATE"),new TL1Position(1,10),Integer.class);
	public static final MLPProperty PREVSYNCTOD = new MLPProperty(null, new TL1Position(1,"PREVSYNCTOD"),new TL1Position(1,11),String.class);
    
	
	/*
	 * rept params
	 */
	public static final MLPProperty STATUS_REPT = new MLPProperty(null, new TL1Position(1,"STATUS"), String.class);
	/**
	 * The report variants reuse the response names LNTESTSRC and LNTESTLPBK but pass no indexed
	 * position, so they are found by name alone. Keep these names in step with the indexed
	 * constants of the same names above.
	 */
	public static final MLPProperty LNTESTSRC_REPT = new MLPProperty(null, new TL1Position(1,"LNTESTSRC"), TerminationPoint.class);
	public static final MLPProperty LNTESTPROGRESS_REPT = new MLPProperty(null, new TL1Position(1,"LNTESTPROGRESS"), LineTestProgress.class);
	public static final MLPProperty LNTESTLPBK_REPT = new MLPProperty(null, new TL1Position(1,"LNTESTLPBK"),  MLPLineTestLoopBack.class);
   
	
	private MLPProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type,boolean addQuotes){
		super(commandPos,responsePos,type,addQuotes);
	}
	
	private MLPProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type){
		super(commandPos,responsePos,type);
	}
	
	/**
	 * Response-only form: neither a command position nor an indexed position is passed to
	 * Property.
	 */
	private MLPProperty(TL1Position responsePos,Class<?> type){
		super(responsePos,type);
	}
	
	private MLPProperty(TL1Position responsePos,Class<?> type, boolean addQuotes){
		super(responsePos,type,addQuotes);
	}
	
	/*
	 * Note! MA = Access , means that the position is not fixed, and changes every time, and that it should be found by the ParamName  
	 */
	private MLPProperty(TL1Position commandPos, TL1Position responsePos,TL1Position responsePosMA,Class<?> type,boolean addQuotes){
		// Takes the integer-indexed position as a third argument and forwards all three positions,
		// in the same order, to Property.
		super(commandPos,responsePos,responsePosMA,type,addQuotes);
	}
	/*
	 * Note! MA = Access , means that the position is not fixed, and changes every time, and that it should be found by the ParamName  
	 */
	private MLPProperty(TL1Position commandPos, TL1Position responsePos,TL1Position responsePosMA,Class<?> type){
		super(commandPos,responsePos,responsePosMA,type);
	}
}
