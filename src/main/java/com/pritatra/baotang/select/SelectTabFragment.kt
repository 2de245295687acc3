/*
 * Hosts a two-tab screen where tab 0 shows a PresentFragment and tab 1 a ScanFragment inside the
 * frameTab container, swapped with replaceFragment instead of a pager. onViewCreated adds the
 * tabs, shows the first page, gives each tab an icon-and-title view and then attaches the
 * selection listener, while onResume resets the activity's menu icon. The present page is kept in
 * a field and reused, but the scan page is created anew on each selection.
 */
package com.pritatra.baotang.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.pritatra.baotang.MainActivity
import com.pritatra.baotang.R
import com.pritatra.baotang.extensions.replaceFragment
import com.pritatra.baotang.scan.ScanFragment
import com.pritatra.baotang.ui.base.BaseFragment
import com.pritatra.baotang.ui.present.PresentFragment

class SelectTabFragment : BaseFragment() {
    private var presentFragment: PresentFragment? = null
    private var scanFragment: ScanFragment? = null
    private val imageResId = intArrayOf(R.drawable.thuyetminh, R.drawable.qrcode)
    private val fragments: List<Fragment> = listOf(PresentFragment(), ScanFragment())
    private var isScan = false
    val titles: List<String> = listOf("THUYẾT MINH", "QRCODE")
    private var adapterFragment: FragmentAdapter? = null
    private var idLanguage = 0
    val titleArrayList = arrayListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is cleared before it is filled because this fragment instance can outlive its
        // view, and without clearing, a recreated view would add a second pair of titles.
        titleArrayList.clear()
        titleArrayList.add("THUYẾT MINH")
        titleArrayList.add("QRCODE")
        // Exactly two tabs are added, which matches the two titles and two icons that getTabView
        // indexes.
        requireView().findViewById<TabLayout>(R.id.tab).addTab(
            requireView().findViewById<TabLayout>(
                R.id.tab
            ).newTab()
        )
        requireView().findViewById<TabLayout>(R.id.tab).addTab(
            requireView().findViewById<TabLayout>(
                R.id.tab
            ).newTab()
        )
        // Created only once per fragment instance, so each return to tab 0 shows the same
        // PresentFragment.
        if (presentFragment == null) {
            presentFragment = PresentFragment()
        }
        // The first page is shown directly because the selection listener is attached only further
        // down and does not see these initial tabs.
        replaceFragment(this, presentFragment!!, R.id.frameTab)
        val tabCount = requireView().findViewById<TabLayout>(R.id.tab).tabCount
        for (i in 0 until tabCount) {
            val tab = requireView().findViewById<TabLayout>(R.id.tab).getTabAt(i)
            tab?.customView = getTabView(i)
        }
        requireView().findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Reselecting a tab runs the selection logic again, so tapping tab 1 a second time
            // replaces the current page with a fresh ScanFragment.
            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        idLanguage = 0
                        isScan = false
                        if (presentFragment == null) {
                            presentFragment = PresentFragment()
                        }
                        replaceFragment(this@SelectTabFragment, presentFragment!!, R.id.frameTab)
                    }
                    1 -> {
                        idLanguage = 0
                        isScan = true
                        // Each selection creates a new ScanFragment, so no scan state carries over
                        // between visits.
                        replaceFragment(this@SelectTabFragment, ScanFragment(), R.id.frameTab)
                    }
                }
            }
        })
        (activity as MainActivity).showButtonMenu(true)
    }

    /**
     * Sets the activity's ivMenu icon back to ic_menu each time this screen resumes, and the cast
     * requires the host to be MainActivity.
     */
    override fun onResume() {
        (activity as MainActivity).findViewById<ImageView>(R.id.ivMenu)
            .setImageResource(R.drawable.ic_menu)
        super.onResume()

    }


    /**
     * Inflates one tab's custom view with its title from titleArrayList and its icon from
     * imageResId. Both hold two entries, so position must be 0 or 1.
     */
    private fun getTabView(position: Int): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null)
        val textView: TextView = view.findViewById(com.audio.sonlaaudioguide.R.id.tvLanguage)
        textView.text = titleArrayList[position]
        val imageView: ImageView = view.findViewById(com.audio.sonlaaudioguide.R.id.ivLogo)
        imageView.setImageResource(imageResId[position])
        return view
    }
}
