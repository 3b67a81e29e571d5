// Stand-in for Boxing (com.bilibili.boxing), the image picker, not served by Maven Central: the preview, one picture
// after another in a scrolling column.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;

public class BoxingViewActivity extends Activity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.BLACK);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        Object medias = getIntent().getSerializableExtra(Boxing.EXTRA_SELECTED_MEDIA);
        if (medias instanceof ArrayList) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (BaseMedia media : (ArrayList<BaseMedia>) medias) {
                ImageView iv = new ImageView(this);
                iv.setAdjustViewBounds(true);
                column.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                String path = media instanceof ImageMedia ? ((ImageMedia) media).getThumbnailPath() : media.getPath();
                BoxingMediaLoader.getInstance().displayThumbnail(iv, path, width, width);
            }
        }
        setContentView(scroll);
    }
}
