// Stand-in for the ring progress bar library, which no registry here serves.
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A progress bar from 0 to 100, drawn as a plain bar. */
public class RingProgressBar extends ProgressBar {

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
