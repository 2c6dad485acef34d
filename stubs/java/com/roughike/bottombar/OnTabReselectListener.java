// Stand-in for the bottom bar library, which no registry here serves.
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
