/*
 * Plays a second bundled video on a full screen. onCreate sets the layout, and getInit1 sizes
 * video_player_view1 to the display, attaches playback controls and starts playback. An exception
 * during setup is logged by its message only, and the activity stays open.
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

public class VideoPlayerActivity1 extends Activity {
    VideoView video_player_view,video_player_view1;
    MediaController media_Controller;
    SurfaceView sur_View;
    DisplayMetrics dm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.drawable.video1);
        getInit1();

    }
    public void getInit1()
    {
        try {
            video_player_view1 = (VideoView) findViewById(R.id.video_player_view1);
            media_Controller = new MediaController(this);
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Pixel dimensions from the display metrics set the view's minimum width and height,
            // so the video fills the screen.
            int v_height = dm.heightPixels;
            int v_width = dm.widthPixels;
            video_player_view1.setMinimumWidth(v_width);
            video_player_view1.setMinimumHeight(v_height);
            video_player_view1.setMediaController(media_Controller);

            // plays the bundled raw video resource by its numeric id
            String path = "android.resource://" + getPackageName() + "/2131492864";
            video_player_view1.setVideoURI(Uri.parse(path));
            video_player_view1.start();
        }catch (Exception e)
        {
            Log.i("****",e.getMessage());
        }
    }
}
