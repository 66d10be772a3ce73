/*
 * Contract for a startup component: dependencies names the classes to create first, and create
 * builds this component with the application context.
 */
package app.startup;

import android.content.Context;
import android.system.ErrnoException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface Initializer {
    Object create(Context context) throws ErrnoException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    List dependencies();
}
