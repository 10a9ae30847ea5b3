/*
 * Drives CollectGroupListAdapter under Robolectric by putting a RecyclerView with a
 * LinearLayoutManager into a started Activity and giving the adapter the shops list that each test
 * fills. show() replaces that list, notifies the adapter and runs the main looper so the rows
 * bind, then returns each row's holder, and the tests read the bound views straight off the
 * holder's fields. Because the adapter holds the same list object, loadMore's effect is checked on
 * that list directly. Recycling is tested by showing a second shop, asserting that the same holder
 * came back and checking that state left by the first shop is gone.
 */
package com.norsalia.users.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CollectGroupListAdapter.ShopListViewHolder;
import com.norsalia.users.adapters.MyGroupCollectBean.ResultBean.ListBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The adapter on a RecyclerView in an Activity, joined as the README's example joins it. */
@RunWith(RobolectricTestRunner.class)
public class CollectGroupListAdapterTest {

    private Activity activity;
    private RecyclerView recyclerView;
    private final List<ListBean> shops = new ArrayList<>();
    private CollectGroupListAdapter adapter;

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so the content view is
        // attached and can be laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children and every holder lookup
        // returns null.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        adapter = new CollectGroupListAdapter(activity, shops);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Coupon list is never null here; coupon i gets price "19.i" (index 1 gives "19.1"), old price
     * "30" and description "Coupon i".
     */
    private static ListBean shop(String name, String distance, int coupons) {
        ListBean shop = new ListBean();
        shop.setShopName(name);
        shop.setDistince(distance);
        shop.setCashCouponList(new ArrayList<ListBean.CashCouponListBean>());
        for (int i = 0; i < coupons; i++) {
            ListBean.CashCouponListBean coupon = new ListBean.CashCouponListBean();
            coupon.setPrice("19." + i);
            coupon.setOldPrice("30");
            coupon.setSpecialDesc("Coupon " + i);
            shop.getCashCouponList().add(coupon);
        }
        return shop;
    }

    /** Replaces the shops, lets the RecyclerView lay out and returns the holder of each row. */
    private List<ShopListViewHolder> show(ListBean... rows) {
        shops.clear();
        shops.addAll(Arrays.asList(rows));
        adapter.notifyDataSetChanged();
        // notifyDataSetChanged only requests a layout; advancing the main looper lets the posted
        // layout pass run, so each position has a holder.
        idle(100);
        List<ShopListViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            // A position that has not been laid out yields null here, so a row off screen would
            // show up as null in the result.
            holders.add((ShopListViewHolder) recyclerView.findViewHolderForAdapterPosition(i));
        }
        return holders;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock and runs whatever was posted in that span, such
        // as layout passes and image callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int visibleChildren(ViewGroup group) {
        int visible = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only VISIBLE children count, because collapsed coupons stay in the layout as GONE.
            visible += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    @Test
    public void rowShowsShopAndItsCoupons() {
        ListBean bean = shop("Noodle House", "850.7", 5);
        bean.setAvgPrice("35.50");
        bean.setTradingArea("Old Town");
        bean.setSpecialDesc("Hand-pulled");
        bean.setAvgShopScore("3.5");
        ShopListViewHolder row = show(bean).get(0);

        assertEquals("Noodle House", text(row.nameTv));
        assertEquals("¥35.50/人", text(row.avgTv));
        assertEquals("850m", text(row.distanceTv));
        assertEquals("Old Town", text(row.tradingAreaTv));
        assertEquals("Hand-pulled", text(row.specialDescTv));
        assertEquals(3.5f, row.scoreRb.getRating(), 0.01f);
        // No logo is set, so this only checks that some drawable is present.
        assertTrue(row.roundedImageView.getDrawable() != null);

        assertEquals(2, visibleChildren(row.activityContentLl));
        // Index 1 is the second coupon, hence price "19.1" and "Coupon 1".
        View ticket = row.activityContentLl.getChildAt(1);
        assertEquals("19.1", text(ticket.findViewById(R.id.price_tv)));
        TextView oldPrice = ticket.findViewById(R.id.old_price_tv);
        assertEquals("¥30", text(oldPrice));
        // Strike-through is a paint flag rather than part of the text, so it is read from the
        // TextView's Paint.
        assertTrue((oldPrice.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Coupon 1", text(ticket.findViewById(R.id.desc_tv)));
        assertEquals(View.VISIBLE, row.moreLayout.getVisibility());
        assertEquals("查看其它3个团购", text(row.goodsNumTv));
    }

    @Test
    public void tapOnRowHandsItsShopToListener() {
        final List<ListBean> clicked = new ArrayList<>();
        adapter.setShopItemClickListener(new CollectGroupListAdapter.ShopItemClickListener() {
            @Override
            public void onClick(ListBean shopInfoBean) {
                clicked.add(shopInfoBean);
            }
        });
        ListBean second = shop("B", null, 0);
        // The listener must get the second bean itself; ListBean does not override equals, so the
        // list comparison below is by identity.
        show(shop("A", null, 0), second).get(1).itemView.performClick();
        assertEquals(Arrays.asList(second), clicked);
    }

    @Test
    public void loadMoreAppendsToCallersListAndShowsNewRows() {
        show(shop("A", null, 0));
        // loadMore must append to the caller's own list, so the size is read from shops rather
        // than from the adapter.
        adapter.loadMore(Arrays.asList(shop("B", null, 0), shop("C", null, 0)));
        assertEquals(3, shops.size());
        // The appended rows are laid out only after the looper runs.
        idle(100);
        assertEquals("B", text(((ShopListViewHolder) recyclerView.findViewHolderForAdapterPosition(1)).nameTv));
    }

    @Test
    public void viewBindingFillsClearsAndNamesMissingField() {
        ShopListViewHolder row = show(shop("A", null, 0)).get(0);
        // A second ButterKnife bind checks the binding itself: the field must hold the very view
        // found by its id.
        Unbinder unbinder = ButterKnife.bind(row, row.itemView);
        assertSame(row.itemView.findViewById(R.id.more_fg), row.moreFg);
        // unbind() clears the bound fields, and a second unbind throws IllegalStateException with
        // the message checked below.
        unbinder.unbind();
        assertNull(row.distanceTv);
        try {
            unbinder.unbind();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Bindings already cleared.", e.getMessage());
        }

        // A row layout without distance_tv must make the holder constructor throw, with the
        // message naming distanceTv; ShopListViewHolder is an inner class, hence adapter.new.
        View rowView = activity.getLayoutInflater().inflate(R.layout.item_group_shop_list, null);
        View distance = rowView.findViewById(R.id.distance_tv);
        ((ViewGroup) distance.getParent()).removeView(distance);
        try {
            adapter.new ShopListViewHolder(rowView);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("field 'distanceTv'"));
        }
    }

    @Test
    public void moreBarExpandsCouponsAndRecycledHolderStartsCollapsed() {
        ShopListViewHolder row = show(shop("A", null, 5)).get(0);
        // Tapping the more bar shows all five coupons and hides both more views; the long idle
        // lets delayed or animated changes finish, leaving the arrow at 180 degrees.
        row.moreLayout.performClick();
        idle(1000);
        assertEquals(5, visibleChildren(row.activityContentLl));
        assertEquals(View.GONE, row.moreFg.getVisibility());
        assertEquals(View.GONE, row.moreLayout.getVisibility());
        assertEquals(180f, row.arrowImg.getRotation(), 0.01f);

        // With a single row, showing a new shop reuses the same holder; the checks below prove the
        // expanded state did not carry over: three coupons, collapsed, show two, the bar counts
        // one and the arrow is back at 0.
        assertSame(row, show(shop("B", null, 3)).get(0));
        idle(1000);
        assertEquals(2, visibleChildren(row.activityContentLl));
        assertEquals(View.VISIBLE, row.moreLayout.getVisibility());
        assertEquals("查看其它1个团购", text(row.goodsNumTv));
        assertEquals(0f, row.arrowImg.getRotation(), 0.01f);
    }

    @Test
    public void distanceIsShownInMetresOrKilometresAndClearedWhenMissing() {
        // 2000 m becomes 2km with no trailing zero, 2500 m becomes 2.5km, and 123456 m is capped
        // at 99+km, while 850.7 and 500 stay in metres.
        String[][] cases = {{"2000", "2km"}, {"2500", "2.5km"}, {"123456", "99+km"}};
        for (String[] c : cases) {
            assertEquals(c[1], text(show(shop("A", c[0], 0)).get(0).distanceTv));
        }
        Locale locale = Locale.getDefault();
        // A German default locale would format 2500 m with a comma; the output must still use a
        // dot, and the finally block restores the locale for the other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("2.5km", text(show(shop("A", "2500", 0)).get(0).distanceTv));
        } finally {
            Locale.setDefault(locale);
        }
        ListBean near = shop("A", "500", 0);
        near.setTradingArea("Area 8");
        ShopListViewHolder row = show(near).get(0);
        assertEquals("500m", text(row.distanceTv));
        // The reused holder, now bound to a shop with no distance and no trading area, must show
        // empty text rather than the previous 500m and Area 8.
        assertSame(row, show(shop("B", null, 0)).get(0));
        assertEquals("", text(row.distanceTv));
        assertEquals("", text(row.tradingAreaTv));
    }

    @Test
    public void emptyOrZeroPriceAndMissingScoreAndFewCoupons() {
        ListBean empty = shop("A", null, 0);
        empty.setAvgPrice("");
        ListBean zero = shop("B", null, 2);
        zero.setAvgPrice("0.00");
        List<ShopListViewHolder> rows = show(empty, zero);
        // An empty or zero average price hides the price but keeps its space, as INVISIBLE and not
        // GONE.
        assertEquals(View.INVISIBLE, rows.get(0).avgTv.getVisibility());
        assertEquals(View.INVISIBLE, rows.get(1).avgTv.getVisibility());
        assertEquals(4.0f, rows.get(0).scoreRb.getRating(), 0.01f);
        // Exactly two coupons all fit in the collapsed list, so neither more view is shown.
        assertEquals(2, visibleChildren(rows.get(1).activityContentLl));
        assertEquals(View.GONE, rows.get(1).moreFg.getVisibility());
        assertEquals(View.GONE, rows.get(1).moreLayout.getVisibility());
    }

    @Test
    public void logoFromServerIsDrawn() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 5 PNG gives a real download whose width tells it apart from the placeholder.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free local port, which is read back for the logo URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            ListBean bean = shop("A", null, 0);
            bean.setLogo("http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png");
            ShopListViewHolder row = show(bean).get(0);
            // Picasso downloads on its own threads and delivers on the main thread, so each round
            // sleeps for the download and then idles the looper to deliver it, for at most 100
            // rounds.
            for (int i = 0; i < 100 && !drawsLogo(row); i++) {
                Thread.sleep(50);
                idle(300);
            }
            assertTrue(drawsLogo(row));
        } finally {
            // stop(0) shuts the server down at once, even when the assertion failed.
            server.stop(0);
        }
    }

    /** True once the 7 px wide served logo, not the placeholder, is in the view. */
    private static boolean drawsLogo(ShopListViewHolder row) {
        // Checking the source bitmap's width as well as the type keeps a placeholder, which may
        // also be wrapped as a RoundedDrawable, from passing.
        return row.roundedImageView.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) row.roundedImageView.getDrawable()).getSourceBitmap().getWidth() == 7;
    }
}
