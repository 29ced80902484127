/*
 * Runtime-visible method annotation naming the IFormatValue class that formats the method's value,
 * plus optional extra data that defaults to an empty string.
 */
package com.dalmetro.data.formatter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface FormatValue {

    public static final String DATA_NOT_DEFINED = "";
    Class<? extends IFormatValue> formatClass();
    public String extraData() default DATA_NOT_DEFINED;
}
