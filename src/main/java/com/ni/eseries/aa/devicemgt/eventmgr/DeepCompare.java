/*
 * Decides by reflection whether two objects or arrays are equal. The two-argument object compare
 * uses a class's own equals when that exact class declares one, and otherwise walks its public
 * getters, recursing into object-valued results. The array overloads compare position by position,
 * optionally after sorting both arrays with a comparator or by an id getter named as a string. The
 * three-argument object overload walks the getters without stopping early and records the names of
 * those that differ. Reflection failures become a false result or, inside the id comparator, a
 * tie.
 */
package com.ni.eseries.aa.devicemgt.eventmgr;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Class that does a compare between two lists of objects
 * 
 */
public class DeepCompare {
    /**
     * compares two object arrays based on the value returned
     * from the getter specified by the idMethod parameter
     * the return type of the method
     * MUST implement the {@link Comparable} interface
     */
    public static <T> boolean compare(T[] o1, T[] o2, String idMethod) throws Exception
    {
        boolean ret;
        // The id getter is looked up on o1[0], so an empty o1 is settled here before any
        // reflection: it equals only an empty o2.
        if (o1.length == 0){
            ret = o2.length == 0;
        } else {
            ret = true;
            // Found on the runtime class of the first element and invoked on every element of both
            // arrays; an element that is not an instance of the declaring class makes invoke
            // throw, which the comparator turns into 0.
            final Method method = o1[0].getClass().getMethod(idMethod);

            final Comparator<T> comp = new Comparator<T>(){
                @Override
                public int compare(T o1, T o2) {
                    int ret;
                    try {
                        Comparable x1 = (Comparable)method.invoke(o1);
                        Comparable x2 = (Comparable)method.invoke(o2);
                        // The getter's return value must be Comparable; a null id or any thrown
                        // exception yields 0, so such elements sort as ties.
                        ret = x1.compareTo(x2);
                    } catch (Exception e) {
                        ret = 0;
                    }
                    return ret;
                }
            };
            ret = compare(o1, o2, comp);
        }
        return ret;
    }
    
    /**
     * does deep compare of the two objects in the arrays
     * using the result of <code>equals</code> method for each object of type T
     */
    public static <T> boolean compare(T[] o1, T[] o2, Comparator<T> compare) {
        // Both arrays are sorted in place, so the caller's arrays come back reordered; the sort is
        // stable, so tied elements keep their input order and can line up differently in the two
        // arrays.
        Arrays.sort(o1, compare);
        Arrays.sort(o2, compare);
        return compare(o1, o2);
    }

    public static <T> boolean compare(T[] o1, T[] o2) {
        boolean ret;
        // Positional: e.g. [a, b] and [b, a] are unequal here unless first sorted by one of the
        // overloads above.
        if (o1.length != o2.length){
            ret = false;
        } else {
            ret = true;
            for (int i = 0; i < o1.length; i++){
                // Each pair goes through the two-argument object compare, and the loop stops at
                // the first unequal pair.
                ret = compare(o1[i], o2[i]);
                if (!ret){
                    break;
                }
            }
        }
        return ret;
    }
    
    /**
     * same as {@link #compare(Object, Object)} but also records
     * the names of the getters whose values differ
     */
    public static <T> boolean compare(T o1, T o2, List<String> differences)
    {
        boolean ret;
        // Two nulls are equal and nothing is recorded; a null o1 against a non-null o2 is unequal,
        // also with nothing recorded.
        if (o1 == null){
            ret = o2 == null;
        } else {
            ret = true;
            try {
                Method[] methods1 = o1.getClass().getMethods();
                
                @SuppressWarnings("rawtypes")
                Method equals;
                try{
                    // Object declares a public equals, so this lookup finds a method for every
                    // class; only an equals declared by o1's exact class sets ret, and the getter
                    // walk still runs afterwards.
                    equals = o1.getClass().getMethod("equals", Object.class);
                    Class<?> declaringClass = equals.getDeclaringClass();
                    if (declaringClass.equals(o1.getClass())){
                        ret = o1.equals(o2);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                for (Method m : methods1){
                    boolean beanMethod = false;
                    Class<?> returnType = m.getReturnType();
                    String name = m.getName();
                    // A getter is public, takes no arguments, and either starts with get or starts
                    // with is and returns primitive boolean; getClass is skipped so the walk never
                    // descends into Class objects.
                    if (!name.equals("getClass") && m.getParameterTypes().length == 0){
                        if (name.startsWith("get")){
                            beanMethod = true;
                        } else if (name.startsWith("is") && returnType.equals(boolean.class)) {
                            beanMethod = true;
                        }
                    }
                    Object value1 = null;
                    Object value2 = null;
                    boolean compare = true;
                    if (beanMethod){
                        value1 = m.invoke(o1);
                        value2 = m.invoke(o2);
                        // invoke returns primitives boxed, so each primitive case unboxes and
                        // compares with ==; for doubles and floats this makes NaN unequal to
                        // itself.
                        if (char.class.equals(returnType)){
                            char x1 = (Character)value1;
                            char x2 = (Character)value2;
                            compare = x1 == x2;
                        } else if (int.class.equals(returnType)){
                            int x1 = (Integer)value1;
                            int x2 = (Integer)value2;
                            compare = x1 == x2;
                        } else if (long.class.equals(returnType)) {
                            long x1 = (Long)value1;
                            long x2 = (Long)value2;
                            compare = x1 == x2;
                        } else if (boolean.class.equals(returnType)){
                            boolean x1 = (Boolean)value1;
                            boolean x2 = (Boolean)value2;
                            compare = x1 == x2;
                        } else if (value1 instanceof Enum<?>){
                            compare = value1.equals(value2);
                        } else if (double.class.equals(returnType)){
                            double x1 = (Double)value1;
                            double x2 = (Double)value2;
                            compare = x1 == x2;
                        } else if (float.class.equals(returnType)){
                            float x1 = (Float)value1;
                            float x2 = (Float)value2;
                            compare = x1 == x2;
                        } else if (byte.class.equals(returnType)){
                            byte x1 = (Byte)value1;
                            byte x2 = (Byte)value2;
                            compare = x1 == x2;
                        } else if (Annotation.class.equals(returnType)){
                            // do nothing
                        } else {
                            // Object-valued getters recurse into the two-argument compare, so only
                            // this top-level getter's name is recorded, not the nested one that
                            // differed.
                            compare = compare(value1, value2);
                        }
                    }
                    if (!compare) {
                        // Example: getName giving a and a and getSize giving 3 and 4 records only
                        // getSize; getMethods has no fixed order, so the order of recorded names
                        // can vary.
                        differences.add(name);
                        ret = false;
                    }
                }
            } catch (Exception e){
                // E.g. a null o2, or one whose class does not match o1's getter, makes invoke
                // throw; names recorded before the throw stay in the list.
                ret = false;
            }
        }
        return ret;
    }
    
    /**
     * does deep compare of the two objects using the result of <code>equals</code> method
     * if an equals method is not defined, then this method evaluates equality
     * of all
     * getters of o1 with getters in o2
     */
    public static <T> boolean compare(T o1, T o2)
    {
        boolean ret;
        if (o1 == null){
            ret = o2 == null;
        } else {
            ret = true;
            // Object arrays go to the positional array compare with no sorting; any other array
            // o1, such as an int[], goes through Arrays.deepEquals, which compares primitive
            // arrays by content.
            if (o1 instanceof Object[] && o2 instanceof Object[]){
                return compare((Object[]) o1, (Object[]) o2);
            } else if (o1.getClass().isArray()){
                return Arrays.deepEquals(new Object[]{o1}, new Object[]{o2});
            } else if (o1 instanceof List && o2 instanceof List){
                // Lists compare element by element in order; other collections and maps rely only
                // on o1's equals.
                return compare(((List<?>) o1).toArray(), ((List<?>) o2).toArray());
            } else if (o1 instanceof Collection || o1 instanceof Map){
                return o1.equals(o2);
            }
            try {
                Method[] methods1 = o1.getClass().getMethods();
                
                @SuppressWarnings("rawtypes")
                Method equals;
                try{
                    equals = o1.getClass().getMethod("equals", Object.class);
                    Class<?> declaringClass = equals.getDeclaringClass();
                    // Only an equals declared by o1's exact class is used, and its result is
                    // returned at once; a class that inherits an overriding equals from a
                    // superclass is still compared getter by getter.
                    if (declaringClass.equals(o1.getClass())){
                        ret = o1.equals(o2);
                        return ret;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                for (Method m : methods1){
                    boolean beanMethod = false;
                    Class<?> returnType = m.getReturnType();
                    String name = m.getName();
                    if (!name.equals("getClass") && m.getParameterTypes().length == 0){
                        if (name.startsWith("get")){
                            beanMethod = true;
                        } else if (name.startsWith("is") && returnType.equals(boolean.class)) {
                            beanMethod = true;
                        }
                    }
                    Object value1 = null;
                    Object value2 = null;
                    if (beanMethod){
                        value1 = m.invoke(o1);
                        value2 = m.invoke(o2);
                        if (char.class.equals(returnType)){
                            char x1 = (Character)value1;
                            char x2 = (Character)value2;
                            ret = x1 == x2;
                        } else if (int.class.equals(returnType)){
                            int x1 = (Integer)value1;
                            int x2 = (Integer)value2;
                            ret = x1 == x2;
                        } else if (long.class.equals(returnType)) {
                            long x1 = (Long)value1;
                            long x2 = (Long)value2;
                            ret = x1 == x2;
                        } else if (boolean.class.equals(returnType)){
                            boolean x1 = (Boolean)value1;
                            boolean x2 = (Boolean)value2;
                            ret = x1 == x2;
                        } else if (value1 instanceof Enum<?>){
                            ret = value1.equals(value2);
                        } else if (double.class.equals(returnType)){
                            double x1 = (Double)value1;
                            double x2 = (Double)value2;
                            ret = x1 == x2;
                        } else if (float.class.equals(returnType)){
                            float x1 = (Float)value1;
                            float x2 = (Float)value2;
                            ret = x1 == x2;
                        } else if (byte.class.equals(returnType)){
                            byte x1 = (Byte)value1;
                            byte x2 = (Byte)value2;
                            ret = x1 == x2;
                        } else if (Annotation.class.equals(returnType)){
                            // do nothing
                        } else {
                            // A null from o1's getter is equal only to a null from o2's, through
                            // the null check at the top of this method.
                            ret = compare(value1, value2);
                        }
                    }
                    // Unlike the three-argument overload, the walk stops at the first differing
                    // getter.
                    if (!ret) {
                        break;
                    }
                }
            } catch (Exception e){
                ret = false;
            }
        }
        return ret;
    }
}
