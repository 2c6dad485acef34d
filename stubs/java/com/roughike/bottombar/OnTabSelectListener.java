// Stand-in for the bottom bar library, which no registry here serves.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
