/*
 * Checks that ReflectUtils reaches private members: a method called by its name with one argument,
 * and a constructor chosen by its argument.
 */
package com.dalmetro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReflectUtilsTest {

	@Test
	public void privateMethodIsInvokedByName() throws Exception {
		// The private plus adds 1 and 5, giving 6.
		assertEquals(6, ReflectUtils.invokeMethod(new Target(1), "plus", 5));
	}

	@Test
	public void privateConstructorIsFound() throws Exception {
		assertEquals(6, ReflectUtils.newInstance(Target.class, 6).value);
	}

	private static class Target {
		final int value;

		private Target(int value) {
			this.value = value;
		}

		private int plus(int other) {
			return value + other;
		}
	}
}
