/*
 * Builds a ParceledListSlice through reflection, preferring its list constructor and otherwise
 * appending elements to an empty slice, and tests whether a method returns that slice class.
 */
package com.seltatra.gaia.helper.compat;

import com.seltatra.gaia.reflect.framework.android.content.pm.ParceledListSliceRef;

import java.lang.reflect.Method;
import java.util.List;

public class ParceledListCompat {
    public static Object createParceledList(List list) {
        if (ParceledListSliceRef.WithList.constructor() != null) {
            return ParceledListSliceRef.WithList.constructor().newInstanceWith(list);
        }
        // No list constructor: build an empty slice and append the elements one by one
        Object parceledList = ParceledListSliceRef.Base.constructor().newInstance();
        for (Object element : list) {
            ParceledListSliceRef.Base.append().call(parceledList, element);
        }
        // Marks this single slice as the last one, since every element was appended to it.
        ParceledListSliceRef.Base.setLastSlice().call(parceledList, true);
        return parceledList;
    }

    public static boolean returnsParceledType(Method method) {
        // A null method yields false.
        return method != null && method.getReturnType() == ParceledListSliceRef.Base.realClass();
    }
}
