/*
 * Defers the reflective lookup of one field until the first get(): compute() hands the stored
 * class and field name to loadField, and each nested subclass answers loadField by building one
 * accessor type from that pair. A NoSuchFieldException is logged and becomes a null result, which
 * LazyValue caches like any other, so a missing field is looked up and logged once. Any other
 * exception escapes get() and leaves nothing cached, so the next get() tries again.
 */
package com.seltatra.gaia.lazy;

import com.seltatra.gaia.Logging;

import android.util.Log;

import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.ByteFieldAccessor;
import com.seltatra.gaia.reflect.CharFieldAccessor;
import com.seltatra.gaia.reflect.DoubleFieldAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.FloatFieldAccessor;
import com.seltatra.gaia.reflect.LongFieldAccessor;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;


public abstract class FieldLoader<T> extends LazyValue<T> {
    private static final String TAG = Logging.tagOf(FieldLoader.class);

    private Class<?> targetClass;
    private String fieldName;

    /**
     * Only stores the pair; no reflection runs until the first get(), so building a loader for a
     * class that lacks the field succeeds.
     */
    public FieldLoader(Class<?> targetClass, String fieldName) {
        this.targetClass = targetClass;
        this.fieldName = fieldName;
    }

    /**
     * LazyValue calls this from get() until one call returns without throwing; that return value,
     * null included, is then kept.
     */
    @Override
    T compute() {
        try {
            return loadField(targetClass, fieldName);
        } catch (NoSuchFieldException e) {
            // Only NoSuchFieldException is caught; anything else thrown by loadField propagates
            // out of get().
            Log.e(TAG, "No such field", e);
        }
        return null;
    }

    /**
     * Receives the class and name stored by the constructor and may throw NoSuchFieldException to
     * signal a missing field.
     */
    abstract T loadField(Class<?> targetClass, String name) throws NoSuchFieldException;

    /**
     * Yields a StaticFieldAccessor, unlike GenericFieldLoader, which yields a FieldAccessor.
     */
    static public class StaticFieldLoader<T> extends FieldLoader<StaticFieldAccessor<T>> {
        public StaticFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }

        @Override
        StaticFieldAccessor<T> loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            // The result is typed StaticFieldAccessor<T>, so get() returns an accessor carrying
            // the loader's value type T.
            return new StaticFieldAccessor<>(targetClass, name);
        }
    }

    /**
     * Like every nested loader, this only forwards class and name to one accessor constructor; the
     * loaded type is fixed by FieldLoader's type argument.
     */
    static public class IntFieldLoader extends FieldLoader<IntFieldAccessor> {
        public IntFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }

        @Override
        IntFieldAccessor loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            return new IntFieldAccessor(targetClass, name);
        }
    }

    static public class LongFieldLoader extends FieldLoader<LongFieldAccessor> {
        public LongFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }

        @Override
        LongFieldAccessor loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            return new LongFieldAccessor(targetClass, name);
        }
    }

    static public class ByteFieldLoader extends FieldLoader<ByteFieldAccessor> {
        public ByteFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }

        @Override
        ByteFieldAccessor loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            return new ByteFieldAccessor(targetClass, name);
        }
    }

    static public class CharFieldLoader extends FieldLoader<CharFieldAccessor> {
        public CharFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }

        @Override
        CharFieldAccessor loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            return new CharFieldAccessor(targetClass, name);
        }
    }

    /**
     * Differs from IntFieldLoader only in building a StaticIntFieldAccessor.
     */
    static public class StaticIntFieldLoader extends FieldLoader<StaticIntFieldAccessor> {
        public StaticIntFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }

        @Override
        StaticIntFieldAccessor loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            return new StaticIntFieldAccessor(targetClass, name);
        }
    }

    /**
     * Yields a FieldAccessor, unlike StaticFieldLoader, which yields a StaticFieldAccessor.
     */
    static public class GenericFieldLoader<T> extends FieldLoader<FieldAccessor<T>> {
        public GenericFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }
        @Override
        FieldAccessor<T> loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            return new FieldAccessor<>(targetClass, name);
        }
    }

    static public class BooleanFieldLoader extends FieldLoader<BooleanFieldAccessor> {
        public BooleanFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }

        @Override
        BooleanFieldAccessor loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            // BooleanFieldAccessor resolves the name with getDeclaredField, so only a field
            // declared directly on targetClass is found; an inherited one ends as a cached null.
            return new BooleanFieldAccessor(targetClass, name);
        }
    }

    static public class DoubleFieldLoader extends FieldLoader<DoubleFieldAccessor> {
        public DoubleFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }

        @Override
        DoubleFieldAccessor loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            // DoubleFieldAccessor also uses getDeclaredField and makes the field accessible, so
            // private fields load but inherited ones do not.
            return new DoubleFieldAccessor(targetClass, name);
        }
    }

    static public class FloatFieldLoader extends FieldLoader<FloatFieldAccessor> {
        public FloatFieldLoader(Class<?> targetClass, String name) {
            super(targetClass, name);
        }

        @Override
        FloatFieldAccessor loadField(Class<?> targetClass, String name) throws NoSuchFieldException {
            // FloatFieldAccessor follows the same declared-field rule; a missing field ends as
            // null from get().
            return new FloatFieldAccessor(targetClass, name);
        }
    }
}
