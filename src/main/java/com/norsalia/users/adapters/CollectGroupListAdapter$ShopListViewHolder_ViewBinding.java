/*
 * Wires the view fields of a CollectGroupListAdapter.ShopListViewHolder to the views of its row
 * and clears them again. The constructor looks up each view by resource id inside the given source
 * view and assigns it to the matching holder field. unbind later sets every one of those fields to
 * null. The holder's constructor reaches this class through ButterKnife.bind(this, view), so the
 * fields set here must match the holder's @BindView fields, and unbind may run only once per
 * binding.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.ui.ExpandLinearLayout;

public class CollectGroupListAdapter$ShopListViewHolder_ViewBinding<T extends CollectGroupListAdapter.ShopListViewHolder>
        implements Unbinder {
    /**
     * Holder whose fields are filled. It stays set until unbind, and a null value afterwards marks
     * the binding as already cleared.
     */
    protected T target;

    @UiThread
    public CollectGroupListAdapter$ShopListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is missing from source or the view is not of the given class, so a layout that lacks
        // one of these views fails here, when the holder is created, rather than later during
        // binding.
        target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView,
                "field 'roundedImageView'", RoundedImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'",
                TextView.class);
        target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'",
                RatingBar.class);
        target.avgTv = Utils.findRequiredViewAsType(source, R.id.avg_tv, "field 'avgTv'",
                TextView.class);
        target.tradingAreaTv = Utils.findRequiredViewAsType(source, R.id.trading_area_tv,
                "field 'tradingAreaTv'", TextView.class);
        target.specialDescTv = Utils.findRequiredViewAsType(source, R.id.special_desc_tv,
                "field 'specialDescTv'", TextView.class);
        target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll,
                "field 'activityContentLl'", ExpandLinearLayout.class);
        target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'",
                TextView.class);
        target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'",
                ImageView.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'",
                LinearLayout.class);
        // moreFg is typed as a plain View, so it is only looked up, with no cast to a widget
        // class.
        target.moreFg = Utils.findRequiredView(source, R.id.more_fg, "field 'moreFg'");
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or any call after this binding was cleared, fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roundedImageView = null;
        target.nameTv = null;
        target.scoreRb = null;
        target.avgTv = null;
        target.tradingAreaTv = null;
        target.specialDescTv = null;
        target.activityContentLl = null;
        target.goodsNumTv = null;
        target.arrowImg = null;
        target.moreLayout = null;
        target.moreFg = null;
        target.distanceTv = null;

        // Dropping the target reference is what makes the null check above reject any later call.
        this.target = null;
    }
}
