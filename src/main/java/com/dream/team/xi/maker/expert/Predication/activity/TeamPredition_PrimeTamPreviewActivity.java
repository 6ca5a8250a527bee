/*
 * Shows one expert team's picture as the whole page, titled by the "TeamType" extra; the image URL
 * comes from the "Image" extra and loads on a background thread.
 */
package com.dream.team.xi.maker.expert.Predication.activity;

import android.os.Bundle;
import android.widget.ImageView;

import unnamed.CommonUtils;

public class TeamPredition_PrimeTamPreviewActivity extends TeamPredition_PageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        CommonUtils.loadImage(image, getIntent().getStringExtra("Image"));
        setupPage(getIntent().getStringExtra("TeamType"), image);
    }
}
