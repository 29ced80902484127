/*
 * Access identifiers for ports on PFU units, held as a fixed table of 16 units by 8 ports that the
 * static initialiser builds once and hands out as shared instances. MLP and valueOf take 1-based
 * numbers and index the 0-based table. valueOf upper-cases the text first, and a non-numeric token
 * throws NumberFormatException. getPorts flattens the table row by row.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.util.InternalSoftwareException;

public class PFUPortAid extends Aid {

    public static final int NOF_PORT_PER_PFU = 8;

    private static PFUPortAid ports[][] = new PFUPortAid[16][NOF_PORT_PER_PFU];
    static {
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < NOF_PORT_PER_PFU; j++) {
                ports[i][j] = new PFUPortAid(AIDType.EQPT, i + 1, j + 1);
                ports[i][j].setPrefix(AIDPrefix.PFU);
            }
        }
    }

    public static PFUPortAid MLP(int pfu, int portNo) {
        try {
            // Out-of-range numbers, such as pfu 17 or portNo 0, hit the array bounds and are
            // rethrown as InternalSoftwareException with text like PFU-17-1.
            return ports[pfu - 1][portNo - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException("PFU-" + pfu + "-" + portNo + " is not a valid Aid");
        }
    }

    private int eqpt;

    public int getPfu() {
        return eqpt;
    }

    public static PFUPortAid[] getPorts() {
        PFUPortAid upgAids[] = new PFUPortAid[16 * NOF_PORT_PER_PFU];
        for (int i = 0; i < 16; i++) {
            // Port n of PFU p lands at index (p-1)*8 + (n-1), so PFU 2 port 3 sits at 10.
            System.arraycopy(ports[i], 0, upgAids, i * NOF_PORT_PER_PFU, NOF_PORT_PER_PFU);
        }
        return upgAids;
    }

    private PFUPortAid(AIDType type, int e, int index2) {
        super(type, e, index2);
        eqpt = e;
    }

    private PFUPortAid(AIDType type) {
        super(type);
    }

    public static PFUPortAid valueOf(String aid) {
        aid = aid.toUpperCase();
        Tokenizer t = new Tokenizer(aid, "-");

        // take PFU i.e. TOK 1 and PORT NO. i.e TOK 2
        return MLP(new Integer(t.getTokenAt(1)).intValue(), new Integer(t.getTokenAt(2)).intValue());
    }
}
