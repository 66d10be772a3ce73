package view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Базовый класс для лэйаутов
 */
public abstract class BaseViewGroup extends ViewGroup {
    /**
     * Subclasses pass the Context that the view group reads its attributes from.
     */
    protected BaseViewGroup(Context context) {
        super(context);
    }

}
