/*
 * Plays one audio item with a seek bar, elapsed and total time labels, a play/pause button and,
 * for type 1, a download action. initView reads the title and type from the intent, builds the top
 * bar, shows the loading indicator and wires the listeners. It then calls preparePlayer, which
 * sets up a MediaPlayer from either a path string (type 1) or an app asset (any other type) and
 * prepares it asynchronously. Once prepared, the seek bar range and total time are set and
 * playback starts. A scheduled task then posts a message every 50 ms to a main-thread handler that
 * copies the current position into the seek bar and elapsed label. The seeking flag is shared
 * between the seek bar listener and that handler. onDestroy stops and releases the player and
 * shuts the executor down.
 */
package com.allador.video.clip.activity;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.allador.video.clip.App;
import com.allador.video.clip.ad.AdActivity;
import com.allador.video.clip.content.DownloadListener;
import com.allador.video.clip.content.FileDownloader;
import com.allador.video.clip.content.MediaUtils;
import com.allador.video.clip.content.PermissionUtils;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PlayerAudioActivity extends AdActivity {
    private HashMap viewCache;
    /**
     * Created in preparePlayer and set back to null in onDestroy; every use checks it for null
     * first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Filled from the "title" extra. Because String.valueOf is used, a missing extra becomes the
     * text "null" rather than an empty string.
     */
    private String title = "";
    private String imageUrl = "";
    /**
     * The "path" extra, used as the data source for type 1, as the asset name otherwise, and as
     * the download source.
     */
    private String path = "";
    /**
     * Read from the "type" extra, defaulting to 1. Type 1 plays the path directly and gets a
     * download button; any other value opens the path from the app's assets.
     */
    private int type = 1;
    /**
     * True only while the user drags the seek bar thumb. The handler skips its updates so the
     * thumb is not pulled back to the playback position mid-drag.
     */
    private boolean seeking;
    /**
     * Created anew on each preparePlayer call, and runs the 50 ms ticks that drive the handler.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    /**
     * Bound to the main looper, so the view updates below run on the UI thread even though the
     * ticks come from executor threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops ticks that arrive after onDestroy has cleared the player, and pauses updates
            // during a drag.
            if (mediaPlayer == null) {
                return;
            }
            if (seeking) {
                return;
            }
            MediaPlayer mediaPlayer = PlayerAudioActivity.this.mediaPlayer;
            // Position in milliseconds. Since the seek bar max is set to the duration in
            // milliseconds, progress and max share units; for example, 90000 out of 180000 puts
            // the thumb halfway.
            int currentPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
            SeekBar seekBar = (SeekBar) getView(com.allador.video.clip.R.id.sb_idiom);
            seekBar.setProgress(currentPosition);
            TextView textView = (TextView) getView(com.allador.video.clip.R.id.tv_time1);
            textView.setText(MediaUtils.formatTime(currentPosition));
        }
    };

    /**
     * Static accessors through which the listener classes below read and write this activity's
     * private state.
     */
    public static final Handler getHandler(PlayerAudioActivity playerAudioActivity) {
        return playerAudioActivity.handler;
    }

    public static final Activity getActivity(PlayerAudioActivity playerAudioActivity) {
        return playerAudioActivity.mActivity;
    }

    public static final MediaPlayer getMediaPlayer(PlayerAudioActivity playerAudioActivity) {
        return playerAudioActivity.mediaPlayer;
    }

    public static final String getPath(PlayerAudioActivity playerAudioActivity) {
        return playerAudioActivity.path;
    }

    public static final String getTitle(PlayerAudioActivity playerAudioActivity) {
        return playerAudioActivity.title;
    }

    public static final boolean isSeeking(PlayerAudioActivity playerAudioActivity) {
        return playerAudioActivity.seeking;
    }

    public static final void setSeeking(PlayerAudioActivity playerAudioActivity, boolean z) {
        playerAudioActivity.seeking = z;
    }

    private final void initListeners() {
        ((SeekBar) getView(com.allador.video.clip.R.id.sb_idiom)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setSeeking(PlayerAudioActivity.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The flag is cleared first so the handler resumes updates. The player then seeks
                // to the released progress; for example, letting go at 42000 calls seekTo(42000)
                // and the elapsed label is set from that same value.
                setSeeking(PlayerAudioActivity.this, false);
                MediaPlayer mediaPlayer = PlayerAudioActivity.this.mediaPlayer;
                if (mediaPlayer != null) {
                    SeekBar seekBar2 = (SeekBar) getView(com.allador.video.clip.R.id.sb_idiom);
                    mediaPlayer.seekTo(seekBar2.getProgress());
                }
                // The label follows the seek bar even when no player exists yet.
                TextView textView = (TextView) getView(com.allador.video.clip.R.id.tv_time1);
                SeekBar seekBar3 = (SeekBar) getView(com.allador.video.clip.R.id.sb_idiom);
                textView.setText(MediaUtils.formatTime(seekBar3.getProgress()));
            }
        });
        ((QMUIAlphaImageButton) getView(com.allador.video.clip.R.id.btn_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // If the player exists and is playing, it pauses and the icon switches to play. In
                // every other case, including a null or paused player, the icon switches to pause
                // and start is called when a player exists.
                MediaPlayer mediaPlayer = PlayerAudioActivity.this.mediaPlayer;
                if (mediaPlayer != null) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        ((QMUIAlphaImageButton) getView(com.allador.video.clip.R.id.btn_play)).setImageResource(R.mipmap.ic_music_play);
                        MediaPlayer mediaPlayer1 = PlayerAudioActivity.this.mediaPlayer;
                        if (mediaPlayer1 != null) {
                            mediaPlayer1.pause();
                            return;
                        }
                        return;
                    }
                }
                ((QMUIAlphaImageButton) getView(com.allador.video.clip.R.id.btn_play)).setImageResource(R.mipmap.ic_music_pause);
                MediaPlayer mediaPlayer2 = PlayerAudioActivity.this.mediaPlayer;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.start();
                }
            }
        });
    }

    private final void preparePlayer() {
        CharSequence stringExtra = getIntent().getStringExtra("img");
        // A missing "img" extra becomes an empty string, so the image load below is skipped and
        // the layout's own image stays.
        String valueOf = stringExtra != null ? String.valueOf(stringExtra) : "";
        this.imageUrl = valueOf;
        CharSequence charSequence = valueOf;
        boolean z = true;
        if (charSequence == null || charSequence.length() == 0) {
            z = false;
        }
        // Glide shows the launcher icon as a placeholder while the image loads into the rounded
        // view.
        if (z) {
            ((RequestBuilder) Glide.with(mActivity).load(this.imageUrl).placeholder(R.mipmap.ic_launcher)).into((QMUIRadiusImageView2) getView(com.allador.video.clip.R.id.iv_image));
        }
        // Any earlier player is stopped and its reference dropped before a new one is built, so
        // the ticks and listeners only see the newest player.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            this.mediaPlayer = null;
        }
        // Each preparation gets its own executor with two core threads.
        this.scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2);
        this.mediaPlayer = new MediaPlayer();
        this.path = String.valueOf(getIntent().getStringExtra("path"));
        try {
            if (this.type == 1) {
                MediaPlayer mediaPlayer3 = this.mediaPlayer;
                if (mediaPlayer3 != null) {
                    mediaPlayer3.setDataSource(this.path);
                }
            } else {
                // The asset descriptor's start offset and length limit playback to that one entry.
                // The descriptor is closed once setDataSource has returned.
                AssetFileDescriptor openFd = App.getContext().getAssets().openFd(this.path);
                MediaPlayer mediaPlayer4 = this.mediaPlayer;
                if (mediaPlayer4 != null) {
                    mediaPlayer4.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                }
                openFd.close();
            }
            MediaPlayer mediaPlayer5 = this.mediaPlayer;
            if (mediaPlayer5 != null) {
                // prepareAsync returns at once; the prepared and completion listeners set just
                // below report the outcome later.
                mediaPlayer5.prepareAsync();
            }
            MediaPlayer mediaPlayer6 = this.mediaPlayer;
            if (!(mediaPlayer6 == null || mediaPlayer6 == null)) {
                mediaPlayer6.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer mediaPlayer) {
                        // Hides the loading indicator shown in initView. The seek bar max becomes
                        // the duration in milliseconds; for example, 185000 gives a max of 185000,
                        // and tv_time2 shows formatTime(185000). The icon switches to pause before
                        // playback starts.
                        PlayerAudioActivity.this.hideLoading();
                        int duration = mediaPlayer.getDuration();
                        SeekBar seekBar = (SeekBar) getView(com.allador.video.clip.R.id.sb_idiom);
                        seekBar.setMax(duration);
                        TextView textView = (TextView) getView(com.allador.video.clip.R.id.tv_time2);
                        textView.setText(MediaUtils.formatTime(duration));
                        ((QMUIAlphaImageButton) getView(com.allador.video.clip.R.id.btn_play)).setImageResource(R.mipmap.ic_music_pause);
                        mediaPlayer.start();
                    }
                });
            }
            MediaPlayer mediaPlayer7 = this.mediaPlayer;
            if (mediaPlayer7 != null) {
                // On completion only the icon goes back to play; the position ticks keep running.
                mediaPlayer7.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer mediaPlayer) {
                        ((QMUIAlphaImageButton) getView(com.allador.video.clip.R.id.btn_play)).setImageResource(R.mipmap.ic_music_play);
                    }
                });
            }
            // The first tick fires immediately, then one every 50 ms, which is about 20 position
            // updates per second, each as empty message 0 to the handler.
            scheduledThreadPoolExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public final void run() {
                    PlayerAudioActivity.getHandler(PlayerAudioActivity.this).sendEmptyMessage(0);
                }

            }, 0, 50, TimeUnit.MILLISECONDS);
        } catch (Exception unused) {
            ((QMUIAlphaImageButton) getView(com.allador.video.clip.R.id.btn_play)).setImageResource(R.mipmap.ic_music_play);
            // Any exception, such as a bad path or a missing asset, lands here before the ticks
            // are scheduled. The loading indicator is hidden and a failure toast is shown.
            hideLoading();
            showToast("播放失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idiom_audio;
    }

    @Override
    protected void initView() {
        // The title extra is read first so the top bar shows it before the player is prepared.
        this.title = String.valueOf(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) getView(com.allador.video.clip.R.id.topBar)).setTitle(this.title);
        this.type = getIntent().getIntExtra("type", 1);
        // Only type 1 items get the download button, and their path is the source passed to
        // FileDownloader.
        if (this.type == 1) {
            ((QMUITopBarLayout) getView(com.allador.video.clip.R.id.topBar)).addRightTextButton("下载", R.id.top_bar_right_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // If the storage permission is already held, the download starts at once.
                    // Otherwise the permission is requested and the same download runs from
                    // onGranted with an identical listener.
                    if (XXPermissions.isGranted(PlayerAudioActivity.getActivity(PlayerAudioActivity.this), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        FileDownloader.Companion companion = FileDownloader.companion;
                        Activity mActivity = PlayerAudioActivity.getActivity(PlayerAudioActivity.this);
                        companion.download(mActivity, PlayerAudioActivity.getPath(PlayerAudioActivity.this), PlayerAudioActivity.getTitle(PlayerAudioActivity.this), new DownloadListener() {
                            @Override
                            public void onDownloaded(String str) {
                                PlayerAudioActivity.this.hideLoading();
                                // Builds the location shown in the toast. A saved path under the
                                // external storage root has that root replaced by a fixed label;
                                // for example, root/Music/a.mp3 becomes the label followed by
                                // /Music/a.mp3. Any other path gives an empty location.
                                String str2 = str.startsWith(Environment.getExternalStorageDirectory().getPath()) ? str.replace(Environment.getExternalStorageDirectory().getPath(), "内部储存") : "";
                                // The saved file is added to the media store before the success
                                // toast is shown.
                                MediaUtils.addToMediaStore(PlayerAudioActivity.getActivity(PlayerAudioActivity.this), str);
                                Toast.makeText(PlayerAudioActivity.getActivity(PlayerAudioActivity.this), "下载成功，可在" + str2 + "中查看", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDownloadFailed() {
                                // A failed download only hides the loading indicator; no message
                                // is shown.
                                PlayerAudioActivity.this.hideLoading();
                            }
                        });
                        return;
                    }
                    // Same rationale text and permission as LocalActivity uses before loading
                    // media.
                    PermissionUtils.requestPermission(PlayerAudioActivity.getActivity(PlayerAudioActivity.this), "是否授权存储权限，用于文件保存", new PermissionUtils.PermissionCallback() {
                        @Override
                        public final void onGranted() {
                            FileDownloader.Companion companion = FileDownloader.companion;
                            Activity mActivity = PlayerAudioActivity.getActivity(PlayerAudioActivity.this);
                            companion.download(mActivity, PlayerAudioActivity.getPath(PlayerAudioActivity.this), PlayerAudioActivity.getTitle(PlayerAudioActivity.this), new DownloadListener() {
                                @Override
                                public void onDownloaded(String str) {
                                    PlayerAudioActivity.this.hideLoading();
                                    String str2 = str.startsWith(Environment.getExternalStorageDirectory().getPath()) ? str.replace(Environment.getExternalStorageDirectory().getPath(), "内部储存") : "";
                                    MediaUtils.addToMediaStore(PlayerAudioActivity.getActivity(PlayerAudioActivity.this), str);
                                    Toast.makeText(PlayerAudioActivity.getActivity(PlayerAudioActivity.this), "下载成功，可在" + str2 + "中查看", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onDownloadFailed() {
                                    PlayerAudioActivity.this.hideLoading();
                                }
                            });
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                }
            });
        }
        showAdsIfDue((FrameLayout) getView(com.allador.video.clip.R.id.ad_container1), (FrameLayout) getView(com.allador.video.clip.R.id.ad_container2));
        // Stays visible until onPrepared or the failure branch of preparePlayer hides it.
        showLoading("加载中");
        ((QMUITopBarLayout) getView(com.allador.video.clip.R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        // Listeners are wired before preparePlayer, so the button and seek bar respond as soon as
        // playback begins.
        initListeners();
        preparePlayer();
    }

    /**
     * Same id-keyed lookup cache as in LocalActivity. A null lookup is stored but never returned
     * early, so it is retried each call.
     */
    public View getView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped, released and cleared so any tick message already queued returns
        // at the handler's null check.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.mediaPlayer = null;
        // shutdownNow cancels the periodic task, so no further messages are posted.
        if (this.scheduledThreadPoolExecutor != null) {
            this.scheduledThreadPoolExecutor.shutdownNow();
        }
    }
}
