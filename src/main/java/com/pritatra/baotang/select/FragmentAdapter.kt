/*
 * Pager adapter backed by two replaceable lists, one of fragments and one of titles, which callers
 * fill through the add methods before the pager asks for pages. The page count follows the
 * fragment list only, and the titles feed both page titles and custom tab views.
 */
package com.pritatra.baotang.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.pritatra.baotang.R

class FragmentAdapter(fragmentManager: FragmentManager, private val isShowTitle: Boolean = false, var context: Context) : FragmentPagerAdapter(fragmentManager) {
    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()
    /**
     * Holds only two icons, so getTabView works for positions 0 and 1 and throws for any higher
     * position.
     */
    private val imageResId = intArrayOf(R.drawable.thuyetminh, R.drawable.qrcode)

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Clears the list first, so each call replaces the pages instead of appending to them.
     */
    fun addFragments(listFragments: List<Fragment>) {
        fragments.clear()
        fragments.addAll(listFragments)
    }

    fun addTitles(listTitles: List<String>) {
        titles.clear()
        titles.addAll(listTitles)
    }

    fun getTabView(position: Int): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null)
        val textView: TextView = view.findViewById(com.audio.sonlaaudioguide.R.id.tvLanguage)
        textView.text = titles[position]
        val imageView: ImageView = view.findViewById(com.audio.sonlaaudioguide.R.id.ivLogo)
        imageView.setImageResource(imageResId[position])
        return view
    }

    /**
     * Returns a title only when titles are enabled and both lists have the same length, so a
     * mismatched title list gives null rather than a wrong label.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (isShowTitle && titles.size == fragments.size) {
            titles[position]
        } else {
            null
        }
    }
}
