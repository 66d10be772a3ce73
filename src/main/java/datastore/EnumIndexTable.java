package datastore;

import app.datastore.ValueKind;

public abstract class EnumIndexTable {
    public static final int[] indexMap;

    // Maps each value kind ordinal to its switch case number.
    static {
        // Ordinal 6 maps to case 3, out of ordinal order; unlisted ordinals stay 0.
        int[] caseTable = new int[ValueKind.values().length];
        caseTable[0] = 1;
        caseTable[1] = 2;
        caseTable[6] = 3;
        caseTable[2] = 4;
        caseTable[3] = 5;
        caseTable[4] = 6;
        caseTable[5] = 7;
        caseTable[7] = 8;
        indexMap = caseTable;
    }
}
