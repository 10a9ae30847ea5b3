package com.norsalia.users.tools;

import android.content.Context;
import android.text.TextUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.squareup.picasso.Picasso;

public class Tools {

    /**
     * Loads the picture at url into imageView. With no url nothing is fetched: a request still
     * pending for the view is cancelled and the placeholder shows.
     */
    public static void loadRoundImg(Context context, String url, RoundedImageView imageView) {
        // Picasso throws on an empty path but takes null as no image, so blank urls become null.
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.img_placeholder).into(imageView);
    }
}
