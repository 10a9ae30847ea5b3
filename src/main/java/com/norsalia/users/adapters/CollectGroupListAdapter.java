/*
 * Shows a RecyclerView list of shops, each row holding a logo, name, average price, distance,
 * trading area, rating and a collapsible list of coupon entries. The constructor stores the shop
 * list, loadMore appends further pages to it, and onBindViewHolder copies one bean's fields into a
 * ShopListViewHolder, which every position uses. The holder binds its views with ButterKnife and
 * wires up the expand and collapse behaviour of the coupon layout itself. Taps on a row go to the
 * ShopItemClickListener registered through setShopItemClickListener.
 */
package com.norsalia.users.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ExpandLinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CollectGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The only view type: getItemViewType returns it for every position, and onCreateViewHolder
     * ignores viewType and always builds a ShopListViewHolder.
     */
    private static final int NORMAL_SHOP = 2;
    private Context mContext;
    /**
     * The caller's list object itself is stored, not a copy. loadMore appends to it, and every
     * bind reads from it by position.
     */
    private List<MyGroupCollectBean.ResultBean.ListBean> mShopList;
    private LayoutInflater mInflater;
    /**
     * Optional. While it is null, row taps are ignored.
     */
    private ShopItemClickListener shopItemClickListener;

    public CollectGroupListAdapter(Context context, List<MyGroupCollectBean.ResultBean.ListBean> shoplist) {
        mContext = context;
        mShopList = shoplist;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout parameters but not attached (false), because
        // RecyclerView attaches rows itself.
        View cell = mInflater.inflate(R.layout.item_group_shop_list, parent, false);
        return new ShopListViewHolder(cell);
    }

    /**
     * 加载更多
     */
    public void loadMore(List<MyGroupCollectBean.ResultBean.ListBean> shopListBeans) {
        // Pages are appended in order after the existing rows. notifyDataSetChanged then rebinds
        // every visible row, not only the new ones.
        for (MyGroupCollectBean.ResultBean.ListBean shopListBean : shopListBeans) {
            mShopList.add(shopListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;

            final MyGroupCollectBean.ResultBean.ListBean shopListBean = mShopList.get(position);
            Tools.loadRoundImg(mContext, shopListBean.getLogo(), shopListViewHolder.roundedImageView);
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());
            // An empty price or the exact string "0.00" hides the price. INVISIBLE rather than
            // GONE keeps its space in the row. For "35.00" the row shows the rmb_str text followed
            // by "35.00/人".
            if (TextUtils.isEmpty(shopListBean.getAvgPrice()) || "0.00".equals(shopListBean.getAvgPrice())) {
                shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
            } else {
                shopListViewHolder.avgTv.setVisibility(View.VISIBLE);
                shopListViewHolder.avgTv.setText(mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
            }
            // With no distance, distanceTv is cleared, so a recycled holder does not keep the
            // previous row's text. The same applies to tradingAreaTv below.
            if (shopListBean.getDistince() == null || TextUtils.isEmpty(shopListBean.getDistince())) {
                shopListViewHolder.distanceTv.setText("");
            } else {
                // The string is taken as meters. For example, "850.7" gives "850m" because the int
                // cast truncates, exactly "1000" still gives "1000m", "2500" gives "2.5km", and
                // "120000" is 120 km, which is above 99, so it shows "99+km".
                double distance =
                        Double.parseDouble(shopListBean.getDistince());
                if (distance > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    // The cap is tested on the unrounded value: 98960 m is 98.96 km, which is not
                    // over 99, so it formats as "99.0" and shows "99km".
                    if (distance / 1000.0 > 99.0) {
                        shopListViewHolder.distanceTv.setText("99+km");
                    } else {
                        String distanceStr = df.format(distance / 1000.0);
                        // A trailing ".0" is removed: 2000 m formats as "2.0" and shows "2km",
                        // while 2500 m shows "2.5km". The format always uses '.' as the
                        // separator, whatever the device's locale.
                        String[] strs = distanceStr.split("\\.");
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0];
                        }
                        shopListViewHolder.distanceTv.setText(distanceStr + "km");
                    }
                } else {
                    shopListViewHolder.distanceTv.setText((int) distance + "m");
                }

            }
            if (shopListBean.getTradingArea() == null || TextUtils.isEmpty(shopListBean.getTradingArea())) {
                shopListViewHolder.tradingAreaTv.setText("");
            } else {
                shopListViewHolder.tradingAreaTv.setText(shopListBean.getTradingArea());
            }

            shopListViewHolder.specialDescTv.setText(shopListBean.getSpecialDesc());
            // A missing score shows a default of 4 stars. A present score must be a numeric string
            // for parseFloat.
            if (shopListBean.getAvgShopScore() != null) {
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));
            } else {
                shopListViewHolder.scoreRb.setRating(4.0f);
            }
            // reset() runs on every bind, before this row's coupon views are added, because a
            // recycled holder's layout was filled for whichever row it showed before.
            shopListViewHolder.activityContentLl.reset();
            List<MyGroupCollectBean.ResultBean.ListBean.CashCouponListBean> goodList = shopListBean.getCashCouponList();
            if (goodList != null && goodList.size() > 0) {
                for (MyGroupCollectBean.ResultBean.ListBean.CashCouponListBean goodInfoBean : goodList) {
                    // Each coupon gets a freshly inflated item_shop_ticket view with no parent,
                    // which is then handed to addItem. The price and description fall back to
                    // empty text, and the old price always keeps the rmb_str prefix.
                    View shopItemView = mInflater.inflate(R.layout.item_shop_ticket, null);
                    RoundedImageView mealIcon = shopItemView.findViewById(R.id.meal_icon);
                    TextView priceTv = shopItemView.findViewById(R.id.price_tv);
                    TextView oldPriceTv = shopItemView.findViewById(R.id.old_price_tv);
                    TextView descTv = shopItemView.findViewById(R.id.desc_tv);
                    Tools.loadRoundImg(mContext, goodInfoBean.getIcon(), mealIcon);
                    priceTv.setText(TextUtils.isEmpty(goodInfoBean.getPrice()) ? "" : goodInfoBean.getPrice());
                    oldPriceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.getOldPrice()) ? "" : goodInfoBean.getOldPrice()));
                    // setFlags replaces the paint's flags with only strike-through and
                    // anti-aliasing.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线
                    descTv.setText(TextUtils.isEmpty(goodInfoBean.getSpecialDesc()) ? "" : goodInfoBean.getSpecialDesc());
                    shopListViewHolder.activityContentLl.addItem(shopItemView);
                }
            }
            // With more than two coupons, the link counts the rest: 5 coupons give viewNum 3 and
            // the text "查看其它3个团购". Two or fewer coupons, or none, hide both the link and moreFg.
            if (goodList != null && goodList.size() > 2) {
                int viewNum = goodList.size() - 2;
                shopListViewHolder.moreFg.setVisibility(View.VISIBLE);
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.goodsNumTv.setText("查看其它" + viewNum + "个团购");
            } else {
                shopListViewHolder.moreFg.setVisibility(View.GONE);
                shopListViewHolder.moreLayout.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so that it captures this position's bean. The
            // adapter's listener is read at click time, so a listener set after binding still
            // receives taps.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mShopList != null ? mShopList.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callback for a tap on a whole row. It receives that row's bean.
     */
    public interface ShopItemClickListener {
        void onClick(MyGroupCollectBean.ResultBean.ListBean shopInfoBean);
    }

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    class ShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.avg_tv)
        TextView avgTv;
        @BindView(R.id.trading_area_tv)
        TextView tradingAreaTv;
        @BindView(R.id.special_desc_tv)
        TextView specialDescTv;
        @BindView(R.id.activity_content_ll)
        ExpandLinearLayout activityContentLl;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.more_fg)
        View moreFg;
        @BindView(R.id.distance_tv)
        TextView distanceTv;

        ShopListViewHolder(View view) {
            super(view);
            // bind must run before the listeners below are set, because they use the bound fields.
            ButterKnife.bind(this, view);
            activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    // Expanding turns the arrow from 0 to 180 degrees and hides the more link and
                    // moreFg. Collapsing turns it back from -180 to 0 degrees and shows them
                    // again.
                    if (isExpanded) {
                        ObjectAnimator.ofFloat(arrowImg, "rotation", 0f, 180f).start();
                        moreFg.setVisibility(View.GONE);
                        moreLayout.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator.ofFloat(arrowImg, "rotation", -180f, 0f).start();
                        moreFg.setVisibility(View.VISIBLE);
                        moreLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the more link flips the coupon layout between its expanded and
                    // collapsed states.
                    activityContentLl.toggle();
                }
            });
        }
    }
}
