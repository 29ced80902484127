package com.zalvaLix.mlenum;

/**
 * A mutable holder of thirty spectral mode slots, TBD1 to TBD30, reached by a 1-based index. Every
 * slot starts null until setModeTBD fills it. getModeTBD and setModeTBD use matching switches, so
 * index n always reads and writes the same field. Indices outside 1 to 30 are not errors. The
 * getter returns null and the setter does nothing.
 */
public class SpectralModes {

	private SpectralMode TBD1;
	private SpectralMode TBD2;
	private SpectralMode TBD3;
	private SpectralMode TBD4;
	private SpectralMode TBD5;
	private SpectralMode TBD6;
	private SpectralMode TBD7;
	private SpectralMode TBD8;
	private SpectralMode TBD9;
	private SpectralMode TBD10;
	private SpectralMode TBD11;
	private SpectralMode TBD12;
	private SpectralMode TBD13;
	private SpectralMode TBD14;
	private SpectralMode TBD15;
	private SpectralMode TBD16;
	private SpectralMode TBD17;
	private SpectralMode TBD18;
	private SpectralMode TBD19;
	private SpectralMode TBD20;
	private SpectralMode TBD21;
	private SpectralMode TBD22;
	private SpectralMode TBD23;
	private SpectralMode TBD24;
	private SpectralMode TBD25;
	private SpectralMode TBD26;
	private SpectralMode TBD27;
	private SpectralMode TBD28;
	private SpectralMode TBD29;
	private SpectralMode TBD30;

	/**
	 * Leaves all thirty slots null.
	 */
	public SpectralModes(){
		
	}

	/**
	 * Index 1 maps to TBD1 and 30 to TBD30. getModeTBD(0) or getModeTBD(31) returns null, and so
	 * does any slot not yet set, so callers cannot tell an out-of-range index from an empty slot.
	 */
	public SpectralMode getModeTBD(int index){
		switch(index){
		case 1:
			return TBD1;
		case 2:
			return TBD2;
		case 3:
			return TBD3;
		case 4:
			return TBD4;
		case 5:
			return TBD5;
		case 6:
			return TBD6;
		case 7:
			return TBD7;
		case 8:
			return TBD8;
		case 9:
			return TBD9;
		case 10:
			return TBD10;
		case 11:
			return TBD11;
		case 12:
			return TBD12;
		case 13:
			return TBD13;
		case 14:
			return TBD14;
		case 15:
			return TBD15;
		case 16:
			return TBD16;
		case 17:
			return TBD17;
		case 18:
			return TBD18;
		case 19:
			return TBD19;
		case 20:
			return TBD20;
		case 21:
			return TBD21;
		case 22:
			return TBD22;
		case 23:
			return TBD23;
		case 24:
			return TBD24;
		case 25:
			return TBD25;
		case 26:
			return TBD26;
		case 27:
			return TBD27;
		case 28:
			return TBD28;
		case 29:
			return TBD29;
		case 30:
			return TBD30;
		default:
			return null;
		}
	}
	
	/**
	 * Stores mode in the slot for index, replacing any previous mode. Passing null clears the
	 * slot. An index outside 1 to 30, such as 0 or 31, is silently ignored.
	 */
	public void setModeTBD(int index, SpectralMode mode){
		switch(index){
		case 1:
			 TBD1 = mode;
			break;
		case 2:
			TBD2 = mode;
			break;
		case 3:
			 TBD3 = mode;
			break;
		case 4:
			 TBD4 = mode;
			break;
		case 5:
			 TBD5 = mode;
			break;
		case 6:
			 TBD6 = mode;
			break;
		case 7:
			 TBD7 = mode;
			break;
		case 8:
			TBD8 = mode;
			break;
		case 9:
			 TBD9 = mode;
			break;
		case 10:
			TBD10 = mode;
			break;
		case 11:
			 TBD11 = mode;
			break;
		case 12:
			 TBD12 = mode;
			break;
		case 13:
			 TBD13 = mode;
			break;
		case 14:
			 TBD14 = mode;
			break;
		case 15:
			 TBD15 = mode;
			break;
		case 16:
			 TBD16 = mode;
			break;
		case 17:
			 TBD17 = mode;
			break;
		case 18:
			TBD18 = mode;
			break;
		case 19:
			 TBD19 = mode;
			break;
		case 20:
			TBD20 = mode;
			break;
		case 21:
			 TBD21 = mode;
			break;
		case 22:
			 TBD22 = mode;
			break;
		case 23:
			 TBD23 = mode;
			break;
		case 24:
			 TBD24 = mode;
			break;
		case 25:
			 TBD25 = mode;
			break;
		case 26:
			 TBD26 = mode;
			break;
		case 27:
			 TBD27 = mode;
			break;
		case 28:
			TBD28 = mode;
			break;
		case 29:
			 TBD29 = mode;
			break;
		case 30:
			TBD30 = mode;
			break;
		default:
			break;
		}
	}
	
}
