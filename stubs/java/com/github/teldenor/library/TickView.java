// Stand-in for the tick view library's TickView (not served by any registry): written from the app's calls.
package com.github.teldenor.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app only finds this view in its layout; it draws nothing.
 */
public class TickView extends View {

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
