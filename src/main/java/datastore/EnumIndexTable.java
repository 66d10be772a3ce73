package datastore;

import app.datastore.ValueKind;

public abstract class EnumIndexTable {
    public static final int[] indexMap;

    // Maps each value kind ordinal to its switch case number.
    static {
        // Ordinal 6 maps to case 3, out of ordinal order; unlisted ordinals stay 0.
        int[] iArr = new int[ValueKind._values().length];
        iArr[0] = 1;
        iArr[1] = 2;
        iArr[6] = 3;
        iArr[2] = 4;
        iArr[3] = 5;
        iArr[4] = 6;
        iArr[5] = 7;
        iArr[7] = 8;
        indexMap = iArr;
    }
}
