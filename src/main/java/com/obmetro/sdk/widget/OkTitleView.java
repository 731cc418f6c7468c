/*
 * Builds a title bar by inflating a layout resource looked up by name and attaching it to this
 * RelativeLayout. The back and close images get this view as their click listener, take their
 * visibility from XML attributes, and a logo view is centered over them. onClick passes image
 * clicks to whichever OnBackListener or OnCloseListener was set; when none is set the click does
 * nothing. setOnRegisterNameRandomListener, and initAgeTips when age tips are enabled, replace the
 * close image's click listener. After either call the OnCloseListener is no longer reached from
 * that image, and the later call wins.
 */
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
import com.obmetro.sdk.callback.RandomNameCallback;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.utils.DensityUtil;
import com.obmetro.sdk.utils.helper.Holder;
import com.obmetro.sdk.utils.helper.MetadataHelper;
import com.obmetro.sdk.utils.RandomUtil;
import com.obmetro.sdk.utils.ResourceUtil;

public class OkTitleView extends RelativeLayout implements View.OnClickListener {
    private ImageView mBackImg;
    private ImageView mCloseImg;

    private OnBackListener mOnBackListener;
    private OnCloseListener mOnCloseListener;

    public OkTitleView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here with null attrs, so init runs for both
     * code-built and XML-built views.
     */
    public OkTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root, which is this view. The findViewById
        // calls below therefore search the children just added.
        View customTitle = inflater.inflate(ResourceUtil.getLayoutId(context, "ok_custom_title"), this, true);
        int backImgId = ResourceUtil.getId(context, "ok_title_back_img");
        int closeImgId = ResourceUtil.getId(context, "ok_title_close_img");
        mBackImg = customTitle.findViewById(backImgId);
        mCloseImg = customTitle.findViewById(closeImgId) ;

        // Registering this view for both images lets onClick tell them apart by reference equality
        // with the stored fields.
        mBackImg.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);

        final Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attributeSet, ResourceUtil.getTitleViewStyleable(context), 0, 0);
        try {
            // The last argument is the fallback value, so a layout that leaves out these
            // attributes keeps both images visible.
            boolean backVisibility = ResourceUtil.getAttribute(context, attributeSet, "backvisibility", Boolean.class, true);
            mBackImg.setVisibility(backVisibility ? VISIBLE : GONE);
            boolean closeVisibility = ResourceUtil.getAttribute(context, attributeSet, "closevisibility", Boolean.class, true);
            mCloseImg.setVisibility(closeVisibility ? VISIBLE : GONE);
            // add default title or specified
            View logoView = ResourceUtil.getAttribute(context, attributeSet, "title_logo_layout", View.class, null);
            if (logoView == null) {
                int logoId = MetadataHelper.showRbLogo(Holder.getInstance().getActivity()) ? ResourceUtil.getLayoutId(context, "ok_title_rb_logo_iv") : ResourceUtil.getLayoutId(context, "ok_title_logo_iv");
                // Inflated with a null parent, the view has no layout params yet; the centered
                // params are supplied when it is added below.
                logoView = LayoutInflater.from(context).inflate(logoId, null);
            }
            // The logo is added after the inflated children, so it is drawn above them and
            // centered in the whole bar.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(logoView, layoutParams);
        } finally {
            // The finally block recycles the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }

    }

    /**
     * Does nothing unless the close image exists and the cache reports that age tips should show.
     * In that case it forces the image visible, even if closevisibility was false, loads the
     * cached icon as a bitmap with Glide, and swaps in the age-tips click handler.
     */
    public void initAgeTips(Context context) {
        if (mCloseImg!=null&& DataCacheHandler.getInstance().isAgeTipsShow()){
            mCloseImg.setVisibility(VISIBLE);
            Glide.with(context).load(DataCacheHandler.getInstance().getAgeTipsIcon()).asBitmap().into(mCloseImg);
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

    /**
     * Turns the close image into a 24dp square refresh button, aligned right and centered
     * vertically with an 18dp right margin. The new LayoutParams replace the ones from the
     * inflated layout.
     */
    public void setOnRegisterNameRandomListener(final Context context, final RandomNameCallback callback) {
        if (mCloseImg != null) {
            // The src drawable is cleared so that only the refresh background drawable shows.
            mCloseImg.setImageDrawable(null);
            mCloseImg.setBackgroundResource(ResourceUtil.getDrawableId(context, "ok_refresh"));

            LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(context, 24), DensityUtil.dp2px(context, 24));
            layoutParams.rightMargin = DensityUtil.dp2px(context, 18);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mCloseImg.setLayoutParams(layoutParams);
            mCloseImg.setVisibility(View.VISIBLE);
            mCloseImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // For a 13-digit millisecond value such as 1234567890123, substring(7)
                        // keeps "890123", giving "ok890123" followed by
                        // RandomUtil.randomString(3). The password is RandomUtil.randomString(8).
                        // With a null callback the click does nothing.
                        String username = "ok" + String.valueOf(System.currentTimeMillis()).substring(7) + RandomUtil.randomString(3);
                        callback.random(username, RandomUtil.randomString(8));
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
