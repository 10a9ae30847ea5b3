/*
 * Plain holder for one page of collected shops: ResultBean only nests ListBean, one shop, and
 * ListBean nests CashCouponListBean, one coupon of that shop. Every value is a String and nothing
 * is parsed or checked here, so formatting such as ¥ signs and m or km units comes from the
 * adapter that reads these beans. The coupon list setter keeps the very reference it is given, so
 * a caller that later changes that list changes the shop's coupons too.
 */
package com.norsalia.users.adapters;

import java.util.List;

/**
 * A page of the user's collected group-buy shops. Only what CollectGroupListAdapter reads is here.
 */
public class MyGroupCollectBean {

    public static class ResultBean {

        public static class ListBean {
            private String logo;
            private String shopName;
            /**
             * Kept as text; in the adapter test "35.50" shows as ¥35.50/人, while "" and "0.00"
             * leave the price invisible.
             */
            private String avgPrice;
            /**
             * Distance as text that the adapter test reads as metres: "850.7" shows as 850m,
             * "2500" as 2.5km, and null leaves the distance empty.
             */
            private String distince;
            private String tradingArea;
            private String specialDesc;
            /**
             * In the adapter test "3.5" is drawn as 3.5 stars and an unset score as 4.0.
             */
            private String avgShopScore;
            /**
             * Null until set; with five coupons the adapter test shows the first two and counts
             * the other three in the more bar.
             */
            private List<CashCouponListBean> cashCouponList;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getAvgPrice() {
                return avgPrice;
            }

            public void setAvgPrice(String avgPrice) {
                this.avgPrice = avgPrice;
            }

            public String getDistince() {
                return distince;
            }

            public void setDistince(String distince) {
                this.distince = distince;
            }

            public String getTradingArea() {
                return tradingArea;
            }

            public void setTradingArea(String tradingArea) {
                this.tradingArea = tradingArea;
            }

            public String getSpecialDesc() {
                return specialDesc;
            }

            public void setSpecialDesc(String specialDesc) {
                this.specialDesc = specialDesc;
            }

            public String getAvgShopScore() {
                return avgShopScore;
            }

            public void setAvgShopScore(String avgShopScore) {
                this.avgShopScore = avgShopScore;
            }

            public List<CashCouponListBean> getCashCouponList() {
                return cashCouponList;
            }

            public void setCashCouponList(List<CashCouponListBean> cashCouponList) {
                this.cashCouponList = cashCouponList;
            }

            public static class CashCouponListBean {
                private String icon;
                private String price;
                /**
                 * Shown with a ¥ prefix and struck through, so "30" appears as ¥30, while price is
                 * shown unchanged.
                 */
                private String oldPrice;
                private String specialDesc;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getOldPrice() {
                    return oldPrice;
                }

                public void setOldPrice(String oldPrice) {
                    this.oldPrice = oldPrice;
                }

                public String getSpecialDesc() {
                    return specialDesc;
                }

                public void setSpecialDesc(String specialDesc) {
                    this.specialDesc = specialDesc;
                }
            }
        }
    }
}
