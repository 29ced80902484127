/*
 * Finds and calls methods, bean getters, setters and constructors by name at run time. Most
 * invokeMethod overloads resolve a Method in one of two ways: by an exact public signature through
 * Class.getMethod, or by scanning the declared methods of a class and its superclasses for one
 * whose parameters accept the given values. The resolved method is then called through
 * invokeMethod(Method, ...), which rethrows the target's runtime exceptions as they are.
 * invokeGetMethod finds getters by JavaBeans introspection, falling back to trying "is" and "get"
 * names. invokeSetMethod converts a value to a setter's single parameter type through its string
 * form.
 */
package com.dalmetro.util;

import com.dalmetro.mlenum.StringEnumeration;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ReflectUtils {
	
	/**
	 * Flattens the Vector and goes through the Object... overload, so matching uses the
	 * declared-method scan, not an exact public signature.
	 */
	public static Object invokeMethod(Object obj, String method, Vector<?> params) throws NoSuchMethodException, RuntimeException
	{
		return invokeMethod(obj, method, params.toArray());
	}
	
	/**
	 * Looks up a public method taking exactly paramType through Class.getMethod, so a paramType of
	 * Integer does not find a method taking int.
	 */
	public static Object invokeMethod(Object obj, String method, Class<?> paramType, Object param) throws NoSuchMethodException, RuntimeException
	{
		Method methodObj = getMethod(obj, method, new Class[] {paramType});
		return invokeMethod(methodObj, obj, param);
	}
	
	/**
	 * Since obj.getClass() is a Class, the generic Class overload of getMethod is chosen: it scans
	 * declared methods, non-public ones included, up the superclass chain. Example:
	 * invokeMethod(o, "setSize", 5) can find setSize(int) or setSize(Integer).
	 */
	public static Object invokeMethod(Object obj, String method, Object... params) throws NoSuchMethodException, RuntimeException
	{
		Method methodObj = getMethod(obj.getClass(), method, params);
		return invokeMethod(methodObj, obj, params);
	}

	/**
	 * Finds an exact public signature from paramTypes and passes params without checking them; a
	 * mismatch surfaces from Method.invoke as IllegalArgumentException.
	 */
	public static Object invokeMethod(Object obj, String method, Class<?>[] paramTypes, Object... params) throws NoSuchMethodException, RuntimeException {
		Method methodObj = getMethod(obj, method, paramTypes);
		return invokeMethod(methodObj, obj, params);
	}

	/**
	 * The search starts at tClazz, not at tObj's runtime class, so a method declared only in a
	 * subclass of tClazz is not found.
	 */
	public static <T> Object invokeMethod(Class<? extends T> tClazz, T tObj, String method, Object... params) throws NoSuchMethodException, RuntimeException
	{
		Method methodObj = getMethod(tClazz, method, params);
		return invokeMethod(methodObj, tObj, params);
	}
	
	/**
	 * Takes the first bean property that propName names. A property with a read method is called
	 * directly, and one without a read method falls back to a lookup by name and type. An unknown
	 * name ends in NoSuchMethodException.
	 */
	public static Object invokeGetMethod(Object obj, String propName) throws NoSuchMethodException, RuntimeException {
		try {
			PropertyDescriptor[] pdList = Introspector.getBeanInfo(obj.getClass()).getPropertyDescriptors();
			for (PropertyDescriptor pd : pdList) {
				// propName may be the property name, that name with its first letter lowered, or,
				// for a boolean or Boolean property, "is" plus the capitalised name; e.g. a
				// Boolean property "active" is reached as "active" or "isActive".
				if (pd.getName().equals(propName) || ParseUtil.lowerCaseFirstLetter(pd.getName()).equals(propName) ||
					((pd.getPropertyType() != null) &&
			    			(boolean.class.equals(pd.getPropertyType()) || Boolean.class.isAssignableFrom(pd.getPropertyType())) &&
			    			("is" + ParseUtil.upperCaseFirstLetter(pd.getName())).equals(propName))) {
				    	Method getterMethod = pd.getReadMethod();
				    	// With no read method and no property type, there is no type to choose
				    	// between "is" and "get" names, so the lookup stops here.
				    	if (getterMethod == null) {
				    		if (pd.getPropertyType() == null) {
				    			throw new NoSuchMethodException(String.format("No getter method for field '%s' found in class '%s'", propName, obj.getClass()));
				    		} else {
				    			return invokeGetMethod(obj, pd.getPropertyType(), propName);
				    		}
				    	} else {
				    		return invokeMethod(getterMethod, obj);
				    	}
			    	}
			}
			throw new NoSuchMethodException(String.format("Unknown field '%s' on class '%s'", propName, obj.getClass()));
		} catch (IntrospectionException ie) {
			throw new RuntimeException(ie);
		}
	}
	
	/**
	 * For a non-boolean type only get+Name is tried. For boolean and Boolean, is/get variants are
	 * tried in turn, and if all fail, the first failure is the one reported.
	 */
	public static Object invokeGetMethod(Object obj, Class<?> propClass, String propName) throws NoSuchMethodException, RuntimeException {
	    	if (boolean.class.equals(propClass) || Boolean.class.isAssignableFrom(propClass)) {
	    		NoSuchMethodException saveException = null;
	    		// A name that looks prefixed is tried without "is" first. Example: "island" tries
	    		// isLand() and getLand(), then isIsland() and getIsland(). A name like "is1x" is
	    		// not stripped, because '1' cannot start an identifier.
	    		if (propName.startsWith("is") && (propName.length() > 2) && Character.isJavaIdentifierStart(propName.charAt(2))) {
	    			try {
	    				return invokeGetMethod(obj, propName.substring(2), saveException);
	    			} catch (NoSuchMethodException nsme) {
	    				// Kept so that, if the unstripped attempt also fails, this earlier error
	    				// is thrown instead.
	    				saveException = nsme;
	    			}
	    		}
	    		return invokeGetMethod(obj, propName, saveException);
	    	}
	    	return invokeMethod(obj, "get" + ParseUtil.upperCaseFirstLetter(propName));
	}
	
	/**
	 * Tries is+Name, and tries get+Name only when no is-method is found. If get+Name also fails,
	 * the exception thrown is saveException when one is given, else the is-lookup failure. Any
	 * exception from the get attempt, including one raised inside the getter, is replaced in this
	 * way.
	 */
	private static Object invokeGetMethod(Object obj, String propName, NoSuchMethodException saveException) throws NoSuchMethodException {
		try {
			return invokeMethod(obj, "is" + ParseUtil.upperCaseFirstLetter(propName));
		} catch (NoSuchMethodException nsme) {
			try {
				return invokeMethod(obj, "get" + ParseUtil.upperCaseFirstLetter(propName));
			} catch (Exception e) {
				if (saveException != null) {
					throw saveException;
				} else {
					throw nsme;
				}
			}
		}
	}
	
	/**
	 * A non-null value's class decides the lookup: a Boolean value triggers the is/get search, and
	 * any other class triggers get+Name. A null value uses bean introspection instead.
	 */
	public static boolean invokeGetMethodCheckEquals(Object obj, String propName, Object value) throws NoSuchMethodException, RuntimeException {
		Object pol2Value;
	        if (value == null) {
	        	pol2Value = invokeGetMethod(obj, propName);
	        } else {
	        	pol2Value = invokeGetMethod(obj, value.getClass(), propName);
	        }
	        return ParseUtil.equals(value, pol2Value);
	}

	/**
	 * A RuntimeException thrown by the target is rethrown as it is, so callers see its real type;
	 * checked exceptions and errors are wrapped. IllegalArgumentException from Method.invoke
	 * itself is not caught.
	 */
	public static Object invokeMethod(Method methodObj, Object obj,
			Object... params) throws RuntimeException {
		try {
			return methodObj.invoke(obj, params);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException)e.getCause();
			}
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Unaccessible method " + methodObj, e);
		}
	}

	/**
	 * Only the first method with the name counts. If it does not take exactly one parameter the
	 * search fails, even when a later overload would fit; both failures carry no message.
	 */
	private static Method getOneParameterMethodFromListByName(Method[] methodsList,
			String methodName) throws NoSuchMethodException {
		for (int i = 0; i < methodsList.length; i++) 
			{
			if (methodsList[i].getName().equals(methodName))
				{
				Class<?>[] parameterTypes = methodsList[i].getParameterTypes();
				if(parameterTypes.length != 1)
					throw new NoSuchMethodException();
				else
					return methodsList[i];
				}
			}
		throw new NoSuchMethodException();
	}

	/**
	 * Uses only setters declared directly on obj's runtime class, not inherited ones, and converts
	 * newValue through its toString form to the setter's parameter type. Failures are reported as
	 * InternalSoftwareException.
	 */
	public static void invokeSetMethod(Object obj, Object newValue, String field) {
		Method currMethod = null;
		// Stays empty for a null newValue; the null case below passes null itself rather than this
		// string.
		String newValueString = "";
		if(newValue instanceof Integer && newValue != null)
			newValueString = ((Integer)newValue).toString();
		else
			{
			if(newValue != null)
				newValueString = newValue.toString();
			}
		try {
			Method[] entityDeclaredMethods = obj.getClass().getDeclaredMethods();
			currMethod = getOneParameterMethodFromListByName(entityDeclaredMethods, "set" + ParseUtil.upperCaseFirstLetter(field));
			Class<?> parameterClass = currMethod.getParameterTypes()[0];
				if(newValue == null)
					{
					 processMethod(obj, currMethod, null);
					}
				else{
					// Branch order decides the conversion. isAssignableFrom(Integer.class) also
					// holds for Object, Number and Serializable parameters, so such setters get
					// Integer.valueOf of the string. Example: "42" for setCount(Integer) passes
					// 42, while "abc" fails to parse.
					if (parameterClass.isAssignableFrom(Integer.class))
					{
						processMethod(obj, currMethod, Integer.valueOf(newValueString));
					}
					else if(parameterClass.isAssignableFrom(String.class))
					{
						processMethod(obj, currMethod, newValueString);
					}
					else  if(StringEnumeration.class.isAssignableFrom(parameterClass))
					{
						// Unlike the other branches, this check runs in the other direction, so
						// any subtype of StringEnumeration qualifies.
						processMethod(obj, currMethod, StringEnumeration.getByValue(newValueString,parameterClass.asSubclass(StringEnumeration.class)));
					}
					else if(parameterClass.isAssignableFrom(Boolean.class))
					{
						// Boolean.valueOf does not fail: any string other than "true", ignoring
						// case, gives false.
						processMethod(obj, currMethod, Boolean.valueOf(newValueString));
					}
					else if(parameterClass.isAssignableFrom(Long.class))
					{
						processMethod(obj, currMethod, Long.valueOf(newValueString));
					} 
					else
						throw new InternalSoftwareException("Unsupported type " + parameterClass.getName());
				}
		} catch (NoSuchMethodException exc) {
			// Reached when no declared method has the setter name, or when the first one found
			// does not take one parameter.
			throw new InternalSoftwareException("'set" + field + "' method not found in " + obj.getClass());
		} catch (Exception exc) {
			// Covers conversion failures such as NumberFormatException from Integer.valueOf or
			// Long.valueOf, and failures of the setter call itself.
			throw new InternalSoftwareException("Failed to invoke '" + currMethod.getName() + "' on " + obj.getClass());
		}

	}
	private static void processMethod(Object obj, Method currMethod,
			Object newValue) throws Exception {
		currMethod.invoke(obj, newValue);
	}
	
	/**
	 * Matches by class name. Short and all other classes give null, so the caller keeps the class
	 * unchanged.
	 */
	private static Class<?> getPrimitiveClass(Class<?> c) {
		Class<?> pc = null;
		if (c.getName().equals("java.lang.Integer")) 
			pc = int.class;
		else if (c.getName().equals("java.lang.Boolean")) 
			pc = boolean.class;
		else if (c.getName().equals("java.lang.Float")) 
			pc = float.class;
		  else if (c.getName().equals("java.lang.Double")) 
			  pc = double.class;
		  else if (c.getName().equals("java.lang.Character")) 
			  pc = char.class;
		  else if (c.getName().equals("java.lang.Byte")) 
			  pc = byte.class;
		  else if (c.getName().equals("java.lang.Long")) 
			  pc = long.class;
		return pc;
		}
	
	/**
	 * Builds the exact parameter types from the arguments' runtime classes, turning wrappers into
	 * primitives. Example: ("setCount", 5) looks up public setCount(int), so setCount(Integer) is
	 * not found. Every element of params must be non-null.
	 */
	public static Method getMethod(Object obj, String method, Object... params) 
			throws NoSuchMethodException, IllegalArgumentException, 
			IllegalAccessException, InvocationTargetException {
	    Class<?>[] classes;
	    if (params == null) {
	    	throw new IllegalArgumentException("null params argument");
	    }
	    Class<?> c = null;
	    classes = new Class[params.length];
	    
	    for (int i = 0; i < classes.length; i++) {
	    	c = null;
	    	if ((c = getPrimitiveClass(params[i].getClass())) != null) {
	    		classes[i] = c;
	    	} else
	    		classes[i] = params[i].getClass();
	    }
	    return getMethod(obj, method, classes);
	}
	
	private static Method getMethod(Object obj, String method, Class<?>[] classes)
			throws NoSuchMethodException {
		// Finds public methods only, inherited ones included, and the types must match exactly.
		return obj.getClass().getMethod(method, classes);
	}

	public static Method getMethod(Object obj, String method, Vector<?> parameters) 
			throws NoSuchMethodException, IllegalArgumentException, 
			IllegalAccessException, InvocationTargetException {
		return getMethod(obj, method, parameters.toArray());
	}
	
	public static <T> Method getMethod(Class<? extends T> tClazz, String method, Object... params) 
		throws NoSuchMethodException
	{ 
		// Passes the starting class's name along, so the error names the class asked for and not
		// the last superclass searched.
		return getMethod(tClazz, tClazz.toString(), method, params);
	}

	/**
	 * Follows getSuperclass only, so interfaces are not visited. Within a class, the first match
	 * in getDeclaredMethods order wins. On failure the message lists the argument types, e.g.
	 * "Method foo(String, Integer) not found in class a.B".
	 */
	private static <T> Method getMethod(Class<? extends T> tClazz, String tClazzStr, String method, Object... params) 
		throws NoSuchMethodException
	{ 
		Method[] methods = tClazz.getDeclaredMethods();
		
		for (Method currMethod : methods) {
			if (currMethod.getName().equals(method)) {
				if (isCompatibleArgs(currMethod.getParameterTypes(), params)) { 
					// a private or protected match is made callable from here
					currMethod.setAccessible(true);
					return currMethod;
				}
			}
		}
		Class<?> superClass = tClazz.getSuperclass();
		if (superClass != null) {
			return getMethod(superClass, tClazzStr, method, params);
		} else {
			StringBuilder errMsg = new StringBuilder("Method ")
					.append(method)
					.append("(");
			if (params != null) {
				for (int i = 0; i < params.length;) {
					errMsg.append(params[i].getClass().getSimpleName());
					if (++i < params.length)
						errMsg.append(", ");
				}
			}
			errMsg.append(") not found in ")
			      .append(tClazzStr);
			throw new NoSuchMethodException(errMsg.toString());
		}
	}

	/**
	 * Null params counts as zero arguments. The count must match exactly, so a varargs method
	 * matches only when its array is passed as one argument.
	 */
	protected static boolean isCompatibleArgs(Class<?>[] methodParams, Object... params) {
		int paramCount = (params == null) ? 0 : params.length;
		if (methodParams.length != paramCount) {
			return false;
		}
		for(int i = 0; i < paramCount; i++) {
			if (!isInstanceOrPrimitiveCompatible(methodParams[i], params[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A null argument fits any reference type but no primitive. A primitive parameter accepts only
	 * its own wrapper, with no widening: an Integer fits int but not long.
	 */
	public static boolean isInstanceOrPrimitiveCompatible(Class<?> clazz, Object obj) {
		if (clazz.isInstance(obj))
			return true;
		// plus, additional magic to handle primitives
		if (!clazz.isPrimitive()) {
			return obj == null;
		}
		if (clazz == byte.class) {
			if (obj instanceof Byte) {
				return true;
			}
		} else if (clazz == short.class) {
			if (obj instanceof Short) {
				return true;
			}
		} else if (clazz == int.class) {
			if (obj instanceof Integer) {
				return true;
			}
		} else if (clazz == long.class) {
			if (obj instanceof Long) {
				return true;
			}
		} else if (clazz == float.class) {
			if (obj instanceof Float) {
				return true;
			}
		} else if (clazz == double.class) {
			if (obj instanceof Double) {
				return true;
			}
		} else if (clazz == boolean.class) {
			if (obj instanceof Boolean) {
				return true;
			}
		} else if (clazz == char.class) {
			if (obj instanceof Character) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Picks the first declared constructor, in getDeclaredConstructors order, whose parameters
	 * accept params under the method-matching rules, and makes it accessible even if it is
	 * private.
	 */
	public static <T> T newInstance(Class<T> tClazz, Object... params) 
			throws NoSuchMethodException, RuntimeException
	{
		@SuppressWarnings("unchecked")
		Constructor<T>[] ctors = (Constructor<T>[]) tClazz.getDeclaredConstructors();
		
		for (Constructor<T> currCtor : ctors) {
			if (isCompatibleArgs(currCtor.getParameterTypes(), params)) { 
				currCtor.setAccessible(true);
				return newInstance(currCtor, params);
			}
		}
		throw new NoSuchMethodException("No matching constructor found in "
				+ tClazz);
	}
	
	/**
	 * A RuntimeException thrown by the constructor is rethrown as it is, and other failures are
	 * wrapped. InstantiationException arises, for example, when the class is abstract.
	 */
	public static <T> T newInstance(Constructor<T> ctorObj, Object... params) throws RuntimeException
	{
		try {
			return ctorObj.newInstance(params);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException)e.getCause();
			}
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Unaccessible constructor " + ctorObj, e);
		}
	}

}
