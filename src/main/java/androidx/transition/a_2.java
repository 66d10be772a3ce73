package androidx.transition;

/**
 * AutoTransition, the default transition of z_2.
 */
public class a_2 extends AutoTransition {
}
