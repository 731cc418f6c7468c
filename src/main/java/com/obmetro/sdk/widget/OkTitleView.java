package com.obmetro.sdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.obmetro.sdk.callback.a;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.utils.b;
import com.obmetro.sdk.utils.helper.Holder;
import com.obmetro.sdk.utils.helper.MetadataHelper;
import com.obmetro.sdk.utils.j;
import com.obmetro.sdk.utils.l;

public class OkTitleView extends RelativeLayout implements View.OnClickListener {
    private ImageView mBackImg;
    private ImageView mCloseImg;

    private OnBackListener mOnBackListener;
    private OnCloseListener mOnCloseListener;

    public OkTitleView(Context context) {
        this(context, null);
    }

    public OkTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View customTitle = inflater.inflate(l.a(context, "ok_custom_title"), this, true);
        int backImgId = l.b(context, "ok_title_back_img");
        int closeImgId = l.b(context, "ok_title_close_img");
        mBackImg = customTitle.findViewById(backImgId);
        mCloseImg = customTitle.findViewById(closeImgId) ;

        mBackImg.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);

        final Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attributeSet, l.a(context), 0, 0);
        try {
            boolean backVisibility = l.a(context, attributeSet, "backvisibility", Boolean.class, true);
            mBackImg.setVisibility(backVisibility ? VISIBLE : GONE);
            boolean closeVisibility = l.a(context, attributeSet, "closevisibility", Boolean.class, true);
            mCloseImg.setVisibility(closeVisibility ? VISIBLE : GONE);
            // add default title or specified
            View logoView = l.a(context, attributeSet, "title_logo_layout", View.class, null);
            if (logoView == null) {
                int logoId = MetadataHelper.d(Holder.getInstance().getActivity()) ? l.a(context, "ok_title_rb_logo_iv") : l.a(context, "ok_title_logo_iv");
                logoView = LayoutInflater.from(context).inflate(logoId, null);
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            addView(logoView, layoutParams);
        } finally {
            typedArray.recycle();
        }

    }

    public void initAgeTips(Context context) {
        if (mCloseImg!=null&& DataCacheHandler.i().e()){
            mCloseImg.setVisibility(VISIBLE);
            Glide.with(context).load(DataCacheHandler.i().f()).asBitmap().into(mCloseImg);
            //设置点击的方法
            mCloseImg.setOnClickListener(new AgeTipsClickListener(this,context));
        }
    }

    @Override
    public void onClick(View view) {
        if (mBackImg == view) {
            if (mOnBackListener != null) {
                mOnBackListener.onBack();
            }
        } else if (mCloseImg == view) {
            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
            }
        }
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    public void setOnRegisterNameRandomListener(final Context context, final com.obmetro.sdk.callback.a callback) {
        if (mCloseImg != null) {
            mCloseImg.setImageDrawable(null);
            mCloseImg.setBackgroundResource(l.c(context, "ok_refresh"));

            LayoutParams layoutParams = new LayoutParams(b.a(context, 24), b.a(context, 24));
            layoutParams.rightMargin = b.a(context, 18);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mCloseImg.setLayoutParams(layoutParams);
            mCloseImg.setVisibility(View.VISIBLE);
            mCloseImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        String username = "ok" + String.valueOf(System.currentTimeMillis()).substring(7) + j.a(3);
                        callback.random(username, j.a(8));
                    }
                }
            });
        }
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnCloseListener {
        void onClose();
    }

}
