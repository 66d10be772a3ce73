package androidx.vectordrawable.graphics.drawable;

/**
 * Animatable2Compat.AnimationCallback under an obfuscated name.
 */
public abstract class b_2 extends Animatable2Compat.AnimationCallback {
}
