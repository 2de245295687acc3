/*
 * TimerTask that moves the present fragment's viewpager forward one page on each run, posting the
 * work to the UI thread because a Timer runs its tasks on its own thread.
 */
package com.pritatra.baotang.ui.present

import androidx.viewpager.widget.ViewPager

import com.pritatra.baotang.R

import java.util.TimerTask

class PageAutoScrollTask(private val fragment: PresentFragment) : TimerTask() {
    override fun run() {
        fragment.requireActivity().runOnUiThread {
            var pageIndex = fragment.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem
            // Moves forward while below the last index and wraps to 0 at the last page. With 3
            // pages the order is 0, 1, 2, 0.
            if (pageIndex < (fragment.requireView().findViewById<ViewPager>(R.id.viewpager).adapter as MagazinePagerAdapter).count - 1) {
                pageIndex++
                fragment.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = pageIndex
            } else {
                fragment.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 0
            }
        }
    }
}
