// Stand-in for the Matrix Android SDK (org.matrix.androidsdk, not served): a list view that keeps its last row in sight when it gets smaller (e.g. under a keyboard),
// unless its selection is locked.
package org.matrix.androidsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollDownListView extends ListView {
    private boolean mLockSelectionOnResize = false;

    public AutoScrollDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (!mLockSelectionOnResize && (oldh > h) && (getCount() > 0)) {
            setSelection(getCount() - 1);
        }
    }

    public void lockSelectionOnResize() {
        mLockSelectionOnResize = true;
    }
}
