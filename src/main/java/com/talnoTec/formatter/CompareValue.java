/*
 * Annotation kept at runtime, so reflection can read it from fields; its elements give a name, the
 * entity class to compare with, a value to ignore, a comparison direction and a multiplier.
 */
package com.talnoTec.formatter;

import com.dalmetro.metalight.CAgentEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is compared against property values of an entity.
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CompareValue {

	public final static String STRING_NOT_DEFINED	= "";

	public enum ComparatorEnum {
		BIGGER, 
		LOWER
	}

	String name() default STRING_NOT_DEFINED;

	/**
	 * Has no default, so every use of the annotation must set it.
	 */
	Class<? extends CAgentEntity> entityClass();

	int ignoreValue() default -1;

	ComparatorEnum comparatorEnum() default ComparatorEnum.BIGGER;

	double doubleMultiple() default 0.001;

}
