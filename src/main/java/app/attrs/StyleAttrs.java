package app.attrs;

/**
 * Attribute id arrays for styled attributes: the color state list, font and gradient styleables,
 * named like them.
 */
public abstract class StyleAttrs {

    /**
     * Every array is in ascending order; ColorStateListItem and GradientColorItem share their first value.
     * The arrays are final references only, so their elements can still be replaced.
     */
    public static final int[] ColorStateListItem = {
        16843173,
        16843551,
        16844359,
        2130903086,
        2130903656
    };

    public static final int[] FontFamily = {
        2130903552,
        2130903553,
        2130903554,
        2130903555,
        2130903556,
        2130903557,
        2130903558
    };

    public static final int[] FontFamilyFont = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130903550,
        2130903559,
        2130903560,
        2130903561,
        2130904374
    };
	
    public static final int[] GradientColor = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] GradientColorItem = {
        16843173,
        16844052
    };
    
}
