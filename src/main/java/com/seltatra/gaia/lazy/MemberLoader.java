/*
 * Defers resolving a method or constructor accessor until the first get(). Each constructor
 * records the target class, a member name and at most one way of naming parameters: a Class array,
 * an array of type-name strings, or nothing. compute() dispatches to loadMemberWithTypes,
 * loadMemberWithNames or loadMember in that priority, and each nested subclass builds its accessor
 * type in those three hooks. A NoSuchMethodException is logged and becomes a cached null, while
 * other exceptions escape get() and allow a retry.
 */
package com.seltatra.gaia.lazy;

import com.seltatra.gaia.Logging;

import android.util.Log;

import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.MethodInvoker;


public abstract class MemberLoader<T> extends LazyValue<T> {
    private static final String TAG = Logging.tagOf(MemberLoader.class);

    private Class<?> targetClazz;
    private String memberName;

    /**
     * The public constructors set at most one of these; both staying null selects the
     * parameterless lookup in compute().
     */
    private Class<?>[] paramTypes = null;
    private String[] paramNames = null;

    /**
     * A null array stores null, so compute() falls through to loadMember, just as with the
     * two-argument constructor.
     */
    public MemberLoader(Class<?> targetClazz, String memberName, Class<?>[] types) {
        this(targetClazz, memberName);
        this.paramTypes = types;
    }

    public MemberLoader(Class<?> targetClazz, String memberName, String[] paramNames) {
        this(targetClazz, memberName);
        this.paramNames = paramNames;
    }

    /**
     * memberName may be null, as ConstructorLoader passes it; compute() forwards it untouched.
     */
    public MemberLoader(Class<?> targetClazz, String memberName) {
        this.targetClazz = targetClazz;
        this.memberName = memberName;
    }

    @Override
    T compute() {
        try {
            // Checked by nullness only: an empty Class[0] still takes this branch, asking for a
            // zero-parameter member by explicit types rather than through loadMember.
            if (paramTypes != null) {
                return loadMemberWithTypes(targetClazz, memberName, paramTypes);
            }

            if (paramNames != null) {
                return loadMemberWithNames(targetClazz, memberName, paramNames);
            }

            return loadMember(targetClazz, memberName);
        } catch (NoSuchMethodException e) {
            // The null returned below is cached by LazyValue, so a missing member is looked up and
            // logged once per loader.
            Log.e(TAG, "unknown method", e);
        }

        return null;
    }

    abstract T loadMember(Class<?> targetClazz, String methodName) throws NoSuchMethodException;

    abstract T loadMemberWithTypes(Class<?> targetClazz, String methodName, Class<?>[] types) throws NoSuchMethodException;

    /**
     * The third parameter is named paramTypes but holds the type names stored as paramNames.
     */
    abstract T loadMemberWithNames(Class<?> targetClazz, String methodName, String[] paramTypes) throws NoSuchMethodException;

    static public class MethodLoader<T> extends MemberLoader<MethodInvoker<T>> {

        public MethodLoader(Class<?> targetClazz, String memberName, Class<?>[] types) {
            super(targetClazz, memberName, types);
        }

        public MethodLoader(Class<?> targetClazz, String memberName, String[] paramNames) {
            super(targetClazz, memberName, paramNames);
        }

        public MethodLoader(Class<?> targetClazz, String memberName) {
            super(targetClazz, memberName);
        }

        @Override
        MethodInvoker<T> loadMember(Class<?> targetClazz, String methodName) throws NoSuchMethodException {
            return new MethodInvoker<>(targetClazz, methodName);
        }

        @Override
        MethodInvoker<T> loadMemberWithTypes(Class<?> targetClazz, String methodName, Class<?>[] types) throws NoSuchMethodException {
            return new MethodInvoker<>(targetClazz, methodName, types);
        }

        @Override
        MethodInvoker<T> loadMemberWithNames(Class<?> targetClazz, String methodName, String[] paramTypes) throws NoSuchMethodException {
            return new MethodInvoker<>(targetClazz, methodName, paramTypes);
        }
    }

    /**
     * Stores a null member name, since a constructor has none; the hooks below ignore methodName.
     */
    static public class ConstructorLoader<T> extends MemberLoader<ConstructorAccessor<T>> {
        public ConstructorLoader(Class<?> targetClazz, Class<?>[] types) {
            super(targetClazz, null, types);
        }

        public ConstructorLoader(Class<?> targetClazz, String[] paramNames) {
            super(targetClazz, null, paramNames);
        }

        public ConstructorLoader(Class<?> targetClazz) {
            super(targetClazz, null);
        }

        @Override
        ConstructorAccessor<T> loadMember(Class<?> targetClazz, String methodName) throws NoSuchMethodException {
            // Parameterless case: ConstructorAccessor(Class) asks for the declared no-arg
            // constructor and throws NoSuchMethodException if there is none.
            return new ConstructorAccessor<>(targetClazz);
        }

        @Override
        ConstructorAccessor<T> loadMemberWithTypes(Class<?> targetClazz, String methodName, Class<?>[] types) throws NoSuchMethodException {
            // The Class<?>[] argument selects ConstructorAccessor(Class, Class...), with the array
            // passed as the varargs array itself.
            return new ConstructorAccessor<>(targetClazz, types);
        }

        @Override
        ConstructorAccessor<T> loadMemberWithNames(Class<?> targetClazz, String methodName, String[] paramTypes) throws NoSuchMethodException {
            // The String[] argument selects ConstructorAccessor(Class, String...), which turns
            // each name into a Class before the lookup.
            return new ConstructorAccessor<>(targetClazz, paramTypes);
        }
    }

    /**
     * Yields InstanceMethodInvoker instances and passes the member name on to them.
     */
    static public class GenericMethodLoader<T> extends MemberLoader<InstanceMethodInvoker<T>> {

        public GenericMethodLoader(Class<?> targetClazz, String memberName, Class<?>[] types) {
            super(targetClazz, memberName, types);
        }

        public GenericMethodLoader(Class<?> targetClazz, String memberName, String[] paramNames) {
            super(targetClazz, memberName, paramNames);
        }

        public GenericMethodLoader(Class<?> targetClazz, String memberName) {
            super(targetClazz, memberName);
        }

        @Override
        InstanceMethodInvoker<T> loadMember(Class<?> targetClazz, String methodName) throws NoSuchMethodException {
            return new InstanceMethodInvoker<>(targetClazz, methodName);
        }

        @Override
        InstanceMethodInvoker<T> loadMemberWithTypes(Class<?> targetClazz, String methodName, Class<?>[] types) throws NoSuchMethodException {
            return new InstanceMethodInvoker<>(targetClazz, methodName, types);
        }

        @Override
        InstanceMethodInvoker<T> loadMemberWithNames(Class<?> targetClazz, String methodName, String[] paramTypes) throws NoSuchMethodException {
            return new InstanceMethodInvoker<>(targetClazz, methodName, paramTypes);
        }
    }
}
