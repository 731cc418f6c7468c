/*
 * On each click, inflates a fresh ok_age_tips view into a new popup that drops below the given
 * title view.
 */
package com.obmetro.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obmetro.sdk.utils.ResourceUtil;

/**
 * Shows the age-rating notice below the title view.
 */
public class AgeTipsClickListener implements View.OnClickListener {
    private final OkTitleView mTitleView;
    private final Context mContext;

    public AgeTipsClickListener(OkTitleView titleView, Context context) {
        mTitleView = titleView;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        View tips = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "ok_age_tips"), null);
        // The last argument makes the popup focusable, so it receives touches and the back key.
        PopupWindow popupWindow = new PopupWindow(tips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Because of setOutsideTouchable, a touch outside the popup closes it. The popup hangs
        // from the lower-left corner of the title view, which must already be attached to a
        // window.
        popupWindow.showAsDropDown(mTitleView);
    }
}
