package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

/**
 * EmojiCompat configured to load its font through a font provider.
 */
public final class k_2 extends FontRequestEmojiCompatConfig {
    public k_2(Context context, FontRequest request) {
        super(context, request);
    }
}
