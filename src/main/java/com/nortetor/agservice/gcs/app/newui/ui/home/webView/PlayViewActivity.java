/*
 * Plays the video at the address passed in the launching intent's "URL" extra, full screen with
 * the navigation bar hidden, and keeps repeating it once the media is prepared.
 */
package com.nortetor.agservice.gcs.app.newui.ui.home.webView;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.utils.NavigationBarUtil;

/**
 * 播放视频
 */
public class PlayViewActivity extends AppCompatActivity {

    private VideoView videoView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("URL");
        setContentView(R.layout.activity_play_view);
        NavigationBarUtil.hideNavigationBar(getWindow());
        videoView = (VideoView)findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        // Looping can only be switched on through the MediaPlayer handed to this prepared
        // callback, and starting it here also makes sure playback begins once the media is ready.
        videoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        });
    }
}
