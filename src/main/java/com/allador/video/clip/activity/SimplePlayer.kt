/*
 * Single-screen player started through launch, which packs the two extras that initView reads
 * back.
 */
package com.allador.video.clip.activity

import android.content.Context
import android.content.Intent
import android.widget.VideoView
import com.aiivdc.wteqhuz.rjmlwh.R
import com.allador.video.clip.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Plays a local file or a URL in a loop, with its name as title.
 */
class SimplePlayer : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_simple_player

    override fun initView() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)!!
        topBar.setTitle(intent.getStringExtra("name"))
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val videoView = findViewById<VideoView>(R.id.video_view)!!
        // The listener is set before setVideoPath, so playback begins only once the source is
        // prepared; the MediaPlayer loops by itself rather than through a completion listener.
        videoView.setOnPreparedListener { mp ->
            mp.isLooping = true
            videoView.start()
        }
        videoView.setVideoPath(intent.getStringExtra("path"))
    }

    companion object {

        fun launch(context: Context?, name: String?, path: String?) {
            // With a null context nothing is started.
            context?.startActivity(Intent(context, SimplePlayer::class.java).putExtra("name", name).putExtra("path", path))
        }
    }
}
