/*
 * Maps Priority constants to integer codes and back, using two static tables built once at class
 * load. The static block fills the forward HashMap and then builds the reverse SparseArray from
 * it, so both hold the same three pairs. toValue and fromValue throw instead of returning null
 * when a priority or code is missing; for example, fromValue(3) throws IllegalArgumentException.
 */
package priority;

import android.util.SparseArray;

import java.util.HashMap;

import runtime.Priority;

import util.LogUtils;

public abstract class PriorityMapping {

    public static final SparseArray<Priority> valueToPriority = new SparseArray<>();

    public static final HashMap<Priority, Integer> priorityToValue = new HashMap<>();

    static {
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        for (Priority priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = priorityToValue.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    public static Priority fromValue(int value) {
        Priority priority = valueToPriority.get(value);
        if (priority == null) {
            throw new IllegalArgumentException(LogUtils.concat("Unknown Priority for value ", value));
        }
        return priority;
    }
}
