package app.attrs;

/**
 * Attribute id arrays of the CoordinatorLayout styleables, named like them.
 */
public abstract class AttrIds {
    public static final int[] CoordinatorLayout = {2130903655, 2130904177};
    public static final int[] CoordinatorLayout_Layout = {16842931, 2130903667, 2130903668, 2130903669, 2130903718, 2130903728, 2130903729};
}
