package app.typing;

import kotlin.reflect.KProperty;

/**
 * kotlin.reflect.KProperty under its obfuscated name.
 */
public interface s_2 extends KProperty<Object> {
}
