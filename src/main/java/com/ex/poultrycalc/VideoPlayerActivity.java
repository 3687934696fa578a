/*
 * Plays a video bundled with the app on a full screen. onCreate sets the layout and calls getInit,
 * which sizes the video view to the display, attaches playback controls and starts the video. Any
 * exception during setup is caught and logged, and the activity stays open.
 */
package com.ex.poultrycalc;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayerActivity extends Activity {
    VideoView video_player_view;
    MediaController media_Controller;
    SurfaceView sur_View;
    DisplayMetrics dm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.drawable.video);
        getInit();

    }
    public void getInit()
    {
        try {
            video_player_view = (VideoView) findViewById(R.id.video_player_view);
            media_Controller = new MediaController(this);
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The display's pixel height and width become the view's minimum size, so the video
            // area covers the screen.
            int v_height = dm.heightPixels;
            int v_width = dm.widthPixels;
            video_player_view.setMinimumWidth(v_width);
            video_player_view.setMinimumHeight(v_height);
            video_player_view.setMediaController(media_Controller);
            // plays the bundled raw video resource by its numeric id
            video_player_view.setVideoURI(Uri.parse("android.resource://com.ex.poultrycalc/2131492865"));
            // Playback begins at once, with no wait for a prepared callback.
            video_player_view.start();
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.i("****",e.getMessage());
        }
    }
}
