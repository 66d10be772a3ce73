package view;

import android.view.ViewGroup;

/**
 * Базовый класс для лэйаутов
 */
public abstract class BaseViewGroup extends ViewGroup {
    /**
     * Takes no arguments; subclasses call it without a Context.
     */
    protected BaseViewGroup() {
        super(null);
    }

}
