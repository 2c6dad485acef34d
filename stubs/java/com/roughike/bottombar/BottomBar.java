// Stand-in for the bottom bar library, which no registry here serves.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: each child view declared inside it in the layout is a tab, its id the tab id.
 * A tap selects a tab; setting the select listener selects the first tab.
 */
public class BottomBar extends LinearLayout {

    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;
    private int selectedTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(tab -> selectTab(tab.getId()));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (getChildCount() > 0) {
            selectTab(getChildAt(0).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    private void selectTab(int tabId) {
        if (tabId == selectedTabId) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(tabId);
            }
            return;
        }
        selectedTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(tab.getId() == tabId);
            tab.setBackgroundColor(tab.getId() == tabId ? Color.rgb(211, 47, 47) : Color.rgb(245, 245, 245));
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }
}
