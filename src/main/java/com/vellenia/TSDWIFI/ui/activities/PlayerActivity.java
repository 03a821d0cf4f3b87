/*
 * Plays one video file: the Media passed under the "MEDIA" extra is turned into a content URI
 * through the app's FileProvider authority, given a MediaController and started at once, and the
 * close icon finishes the activity.
 */
package com.vellenia.TSDWIFI.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;

import androidx.core.content.FileProvider;

import com.vellenia.TSDWIFI.Base.BaseActivity;
import com.vellenia.TSDWIFI.databinding.ActivityPlayerBinding;
import com.vellenia.TSDWIFI.model.Media;
import com.vellenia.TSDWIFI.util.StatusBarUtils;

import java.io.File;

public class PlayerActivity extends BaseActivity {
    private ActivityPlayerBinding mPlayerBinding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayerBinding = ActivityPlayerBinding.inflate(getLayoutInflater());
        setContentView(mPlayerBinding.getRoot());
        //处理状态栏
        StatusBarUtils.fitSystemBar(this, false);
        Intent intent = getIntent();
        // The extra must hold a Media; this activity has no fallback when it is missing.
        Media media = intent.getParcelableExtra("MEDIA");
        // getUriForFile accepts only files under the paths configured for this authority, and it
        // throws IllegalArgumentException for any other file.
        mPlayerBinding.videoPlayer.setVideoURI(FileProvider.getUriForFile(this, "com.vellenia.TSDWIFI.fileprovider", new File(media.getAbsolutePath())));
        mPlayerBinding.videoPlayer.setMediaController(new MediaController(this));
        mPlayerBinding.videoPlayer.start();
        mPlayerBinding.ivClose.setOnClickListener(view -> finish());
    }


    /**
     * Puts the Media under the same "MEDIA" key that onCreate reads back.
     */
    public static void actionStart(Context context, Media media) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("MEDIA", media);
        context.startActivity(intent);
    }
}
