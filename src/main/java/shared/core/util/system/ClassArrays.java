package shared.core.util.system;

/** Finding a type among a method's parameter types. */
public class ClassArrays {

    /** The index of the first parameter of the type, or -1. */
    public static int indexOf(Class<?>[] types, Class<?> type) {
        return findIndex(types, type, 1);
    }

    /** The index of the occurrence-th parameter of the type (counting from 1), or -1. */
    public static int findIndex(Class<?>[] types, Class<?> type, int occurrence) {
        for (int i = 0; i < types.length; i++) {
            if (types[i] == type && --occurrence == 0) return i;
        }
        return -1;
    }
}
