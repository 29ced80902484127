package com.talnoTec.util;

/**
 * This exception is thrown by class TL1InputVerifier, when validation of 
 * a TL1 value had failed.
 * 
 */
public class IllegalTL1ValueException extends Exception {

    /**
     * May be null, because the constructor accepts any field type including null.
     */
    private TL1InputVerifier.FieldType type;

    /**
     * Creates a new exception with the value validation error and type.
     * @param s Field value validation error message.
     * @param t The field type of the failed value validation.
     */
    public IllegalTL1ValueException(String s,TL1InputVerifier.FieldType t) {
        super(s);
        type = t;
    }

    /**
     * Returns the TL1 field type of the exception.
     * @return The field type
     */
    public TL1InputVerifier.FieldType getFieldType() {
    	return type;
    }
    
}
