/*
 * PagerAdapter that shows one centred TextView per magazine title. Each page's view is returned as
 * its own key, so isViewFromObject is an identity check and destroyItem removes that same view.
 * The list is fixed, so new data needs a new adapter.
 */
package com.pritatra.baotang.ui.present

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.pritatra.baotang.network.response.Magazine

class MagazinePagerAdapter(private val magazines: List<Magazine>) : PagerAdapter() {

    override fun getCount(): Int = magazines.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = TextView(container.context)
        view.gravity = Gravity.CENTER
        view.text = magazines[position].title
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
