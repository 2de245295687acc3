/*
 * Robolectric tests that drive the real activity through tab switching, narration data and page
 * auto-scroll, and loading ending for an unknown danToc. They also cover QR decoding from fake
 * camera frames, preference storage and the tab adapter. The settle helper pumps the main looper
 * so that posted fragment transactions, LiveData updates and background results land before the
 * assertions run. StartApp renders the launched screen to a PNG and prints its texts.
 */
package com.pritatra.baotang

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pritatra.baotang.scan.ScanFragment
import com.pritatra.baotang.select.FragmentAdapter
import com.pritatra.baotang.select.SelectTabFragment
import com.pritatra.baotang.ui.present.PageAutoScrollTask
import com.pritatra.baotang.ui.present.PresentFragment
import com.pritatra.baotang.ui.present.PresentViewModel
import com.pritatra.baotang.utils.PrefUtil

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView

import java.io.File
import java.time.Duration

/** Runs the main looper until [until] holds, ten seconds at most. */
fun settle(until: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // A do-while always runs at least one pass, so settle { true } is a single step used to flush
    // pending work.
    do {
        // Each pass advances the looper clock by 100 ms, running delayed posts, then sleeps 20 ms
        // so background threads can post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    } while (!until() && System.currentTimeMillis() < end)
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * JUnit builds a new instance per test, so each test gets a freshly created, started and
     * resumed MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val tabs = activity.findViewById<TabLayout>(R.id.tab)

    /**
     * Returns the fragment currently held in SelectTabFragment's frameTab container.
     */
    private fun shown() = (activity.supportFragmentManager.findFragmentById(R.id.container) as SelectTabFragment)
        .childFragmentManager.findFragmentById(R.id.frameTab)

    private fun select(position: Int) {
        tabs.getTabAt(position)!!.select()
        settle { true }
    }

    @Test
    fun opensOnTabScreenAndSwitchesTabs() {
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivMenu).visibility)
        val titles = (0..1).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvLanguage).text }
        // Tab order is narration first, QR second.
        assertEquals(listOf("THUYẾT MINH", "QRCODE"), titles)
        val present = shown() as PresentFragment
        select(1)
        val scan = shown() as ScanFragment
        // Re-selecting the current tab still yields a new ScanFragment, while returning to tab 0
        // gives back the original PresentFragment.
        select(1)
        assertTrue(shown() is ScanFragment && shown() !== scan)
        select(0)
        assertSame(present, shown())
    }

    @Test
    fun narrationShowsServerDataAndScrolls() {
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val list = activity.findViewById<ListView>(R.id.list)
        // Waits for both requests. The counts checked next, 3 slides and 2 titles, reflect the
        // data those requests return, and the progress view must be hidden by then.
        settle { pager.adapter != null && list.adapter != null }
        assertEquals(listOf(3, 2), listOf(pager.adapter!!.count, list.adapter.count))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        // With three pages, each run of the scroll task moves one page forward and wraps from 2
        // back to 0.
        for (expected in listOf(1, 2, 0)) {
            PageAutoScrollTask(shown() as PresentFragment).run()
            settle { true }
            assertEquals(expected, pager.currentItem)
        }
    }

    @Test
    fun unknownGroupEndsLoadingWithNoData() {
        // A view model built on its own with no fragment; the request must still end with loading
        // false and leave magazines unset.
        val viewModel = PresentViewModel()
        viewModel.getList("khmu", "vi")
        settle { viewModel.loadingStatus.value == false }
        assertEquals(false, viewModel.loadingStatus.value)
        assertNull(viewModel.magazines.value)
    }

    @Test
    fun scanShowsDecodedQrCodeAndSkipsBlankFrame() {
        // Permission is granted before switching tabs because the camera is opened only in
        // onResume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        select(1)
        val holder = shadowOf(activity.findViewById<SurfaceView>(R.id.surface)).fakeSurfaceHolder
        // Firing surfaceCreated by hand gives startPreview both the holder and the camera, so the
        // preview callback gets registered.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val camera = ScanFragment::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(shown()) as Camera
        val width = camera.parameters.previewSize.width
        // The buffer is sized as NV21 at 1.5 bytes per pixel; every byte is -1 (0xFF), so the
        // luminance plane is all white with no code.
        val frame = ByteArray(width * camera.parameters.previewSize.height * 3 / 2) { -1 }
        val result = activity.findViewById<TextView>(R.id.tvResult)
        shadowOf(camera).invokePreviewCallback(frame)
        // The blank frame throws ReaderException inside the fragment and is skipped, so the text
        // stays empty.
        assertEquals("", result.text)
        val code = QRCodeWriter().encode("exhibit-42", BarcodeFormat.QR_CODE, 200, 200)
        // Paints the 200 × 200 code's dark modules black in the top-left of the luminance plane,
        // stepping rows by the preview width.
        for (y in 0 until 200) for (x in 0 until 200) if (code[x, y]) frame[y * width + x] = 0
        shadowOf(camera).invokePreviewCallback(frame)
        assertEquals("exhibit-42", result.text)
    }

    @Test
    fun prefUtilSavesReadsAndClears() {
        PrefUtil.saveString(activity, "language", "en")
        PrefUtil.saveBoolean(activity, "seen", true)
        assertEquals("en", PrefUtil.getString(activity, "language", null))
        assertTrue(PrefUtil.getBoolean(activity, "seen", false))
        // A missing key with a null default reads back as an empty string.
        assertEquals("", PrefUtil.getString(activity, "missing", null))
        // A null key clears every stored value, as the following read shows.
        PrefUtil.delete(activity, null)
        assertEquals("", PrefUtil.getString(activity, "language", null))
    }

    @Test
    fun fragmentAdapterGivesTabViewsAndTitles() {
        val adapter = FragmentAdapter(activity.supportFragmentManager, true, activity)
        adapter.addFragments(listOf(Fragment(), Fragment()))
        adapter.addTitles(listOf("THUYẾT MINH", "QRCODE"))
        val tab = adapter.getTabView(1)
        assertEquals("QRCODE", tab.findViewById<TextView>(R.id.tvLanguage).text)
        // Tab 1 also carries the qrcode drawable as its logo.
        assertEquals(R.drawable.qrcode, shadowOf(tab.findViewById<ImageView>(R.id.ivLogo).drawable).createdFromResId)
        adapter.addTitles(listOf("THUYẾT MINH"))
        assertNull(adapter.getPageTitle(0))
    }
}

/** The app's start (README): prints the screen's texts and saves it as target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the list has inflated rows, so the capture shows loaded data.
        settle { activity.findViewById<ListView>(R.id.list).childCount > 0 }
        val screen = activity.window.decorView
        println(ShadowView.innerText(screen))
        // Native graphics mode makes draw produce real pixels; the bitmap matches the decor view's
        // laid-out size.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory. PNG is lossless, so the quality value of
        // 100 has no effect.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
