// Stand-in for kotlin-android-extensions' synthetic properties of layout activity_fun_filter: views found by id.
package kotlinx.android.synthetic.main.activity_fun_filter

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.aiivdc.wteqhuz.rjmlwh.R
import com.marvhong.videoeffect.view.GlVideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

val Activity.topBar: QMUITopBarLayout get() = requireViewById(R.id.topBar)
val Activity.bannerView: FrameLayout get() = requireViewById(R.id.bannerView)
val Activity.bannerView2: FrameLayout get() = requireViewById(R.id.bannerView2)
val Activity.video_view: GlVideoView get() = requireViewById(R.id.video_view)
val Activity.recycler_filter: RecyclerView get() = requireViewById(R.id.recycler_filter)
