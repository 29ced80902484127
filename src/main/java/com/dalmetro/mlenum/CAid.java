/*
 * Base for address identifiers built from an AIDPrefix, an AIDType and a short array of integer
 * indexes, with one static registry shared by all subclasses. A subclass creates its instances and
 * then calls setPrefix, which stores the prefix and files the object under its package text plus
 * its rendered string so that valueOf can find it later. The prefix must be set before toString,
 * compareTo or the registration step run, because each of them reads it. Equality and hashing use
 * prefix, type and indexes, and the second-aid flag and type are carried alongside without
 * affecting them.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.TopFrameFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class CAid implements Comparable
{
    /**
     * Filled only through setPrefix; a later object that renders to the same key replaces the
     * earlier one.
     */
    private static Map stringToAID = new HashMap();
    private AIDType aidType;
    private AIDPrefix aidPrefix;
    private int indexes[];
    private boolean useSecondAid = false;
    private AIDType secondAidType;


    @Override
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        
        buff.append(this.aidPrefix.toString());
        
        // Each index above zero adds "-n", so indexes {2, 3} print as prefix-2-3 and the one-index
        // form {4, 0} prints as prefix-4; zero and negative entries leave no trace.
        for (int i = 0; i < this.indexes.length; ++ i)
        {
            if (this.indexes[i] > 0)
            {
                buff.append('-');
                buff.append(this.indexes[i]);
            }
        }
        
        return buff.toString();
    }

    public AIDType getAIDType()
    {
        return this.aidType;
    }

    public void setAIDType(AIDType aidType)
    {
        this.aidType = aidType;
    }

	public CAid(AIDType type)
    {
        this(type, 0, 0);
    }
    
    public CAid(AIDType type, int index1)
    {
        this(type, index1, 0);
    }
    
    public CAid(AIDType type, int index1, int index2)
    {
        this.aidType = type;
        
        this.indexes = new int[2];
        
        this.indexes[0] = index1;
        this.indexes[1] = index2;
    }
    
    public CAid(AIDType type, int index1, int index2, int index3, int index4)
    {
        this.aidType = type;
        
        this.indexes = new int[4];
        
        this.indexes[0] = index1;
        this.indexes[1] = index2;
        this.indexes[2] = index3;
        this.indexes[3] = index4;
    }

    public CAid(AIDType type, int index1, int index2, int index3)
    {
    	this.aidType = type;
    	
    	this.indexes = new int[3];
    	
    	this.indexes[0] = index1;
    	this.indexes[1] = index2;
		this.indexes[2] = index3;
    }

    public void setPrefix(AIDPrefix prefix)
    {
        this.aidPrefix = prefix;
        // The key is built after the prefix is stored because toString reads it; indexes changed
        // later through getIndexes do not update the key.
        stringToAID.put(getClass().getPackage() +"."+ toString(), this);
    }
    /**
     * Leaves the registry untouched, so valueOf will not find the object by its new text.
     */
    public void setPrefixOnly(AIDPrefix prefix){
    	this.aidPrefix = prefix;
    }

    public AIDPrefix getPrefix()
    {
        return this.aidPrefix;
    }

    /**
     * Returns the internal array itself, so writes through it change toString, equals and hashCode
     * of this aid.
     */
    public int[] getIndexes()
    {
        return this.indexes;
    }
    
    // package name with "com.dalmetro" replaced by the package of the current version
    private static String convertMenumToVer(Object packageClass)
    {
    	// Example: "package com.dalmetro.mlenum" with version "Ver5" becomes "package
    	// com.talnoTec.mlenum".
    	return packageClass.toString().replace("com.dalmetro", TopFrameFactory.getVersionPackage(TopFrameFactory.getVersionNumber()));
    }

    /**
     * Upper-cases the text and tries three keys in turn: the caller's package, that package with
     * its base name replaced by the current version's package, and this class's own package; it
     * returns null when none is registered.
     */
    public static CAid valueOf(Package packageClass,String aid_str)
    {
    	if (stringToAID.get(packageClass+"."+aid_str.toUpperCase())!=null)
    		return (CAid) stringToAID.get(packageClass+"."+aid_str.toUpperCase());
    	if (stringToAID.get(convertMenumToVer(packageClass)+"."+aid_str.toUpperCase())!=null)
    		return (CAid) stringToAID.get(convertMenumToVer(packageClass)+"."+aid_str.toUpperCase());
        return (CAid) stringToAID.get(CAid.class.getPackage()+"."+aid_str.toUpperCase());
    }

    @Override
    public int compareTo(Object obj)
    {
        if (obj == null)
            return 1;
        
        if ( ! (obj instanceof CAid ) )
            throw new IllegalArgumentException();    
        
        CAid aid = (CAid) obj;
        
        // With the same prefix and type, the indexes are compared in order, then by their count.
        if ( this.aidPrefix.equals(aid.aidPrefix) && this.aidType.equals(aid.aidType) )
        {
            // For example {1, 2} against {1, 5} returns -3, while {1, 2} against {1, 2, 0} gets
            // through the loop and returns -1 from the length difference.
            for (int i = 0; i < Math.min(this.indexes.length, aid.indexes.length); ++ i)
            {
                if (this.indexes[i] != aid.indexes[i])
                    return this.indexes[i] - aid.indexes[i];
            }
        
            return this.indexes.length - aid.indexes.length;
        }
        
        // A different prefix or type falls back to comparing the rendered text without regard to
        // case.
        return this.toString().compareToIgnoreCase(aid.toString());
    }

    public static void main(String[] args)
    {
        String range = "mlp-1-1&mlp-2-2&mlp-3-3";
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Built from the same three fields that equals compares, so changing prefix or type after
        // the aid is put in a hash-based collection leaves it under a stale hash.
        result = prime * result + ((this.aidPrefix == null) ? 0 : this.aidPrefix.hashCode());
        result = prime * result + ((this.aidType == null) ? 0 : this.aidType.hashCode());
        result = prime * result + Arrays.hashCode(this.indexes);
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // Requires the exact same runtime class, so aids of two different subclasses are never
        // equal even with matching fields.
        if (this.getClass() != obj.getClass())
            return false;
        
        CAid other = (CAid) obj;
        if (this.aidPrefix == null)
        {
            if (other.aidPrefix != null)
                return false;
        }
        else if (!this.aidPrefix.equals(other.aidPrefix))
            return false;
        
        if (this.aidType == null)
        {
            if (other.aidType != null)
                return false;
        }
        else if (!this.aidType.equals(other.aidType))
            return false;
        
        if (!Arrays.equals(this.indexes, other.indexes))
            return false;
        
        return true;
    }

	public boolean isUseSecondAid() {
		return useSecondAid;
	}

	public void setUseSecondAid(boolean useSecondAid) {
		this.useSecondAid = useSecondAid;
	}

	public AIDType getSecondAidType() {
		return secondAidType;
	}

	public void setSecondAidType(AIDType secondAidType) {
		this.secondAidType = secondAidType;
	}    
}
