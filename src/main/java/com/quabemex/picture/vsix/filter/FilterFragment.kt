/*
 * Shows the filters as a horizontal list and connects it to other screens through EventBus. A
 * click that selectPosition accepts posts a FilterEvent carrying that item, and a received
 * FilterBitmapEvent gives its bitmap to the adapter as the preview. initData needs the view to
 * exist already, because it finds the list through requireView().
 */
package com.quabemex.picture.vsix.filter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quabemex.picture.vsix.R
import com.quabemex.picture.vsix.ViewIds
import com.quabemex.picture.vsix.base.BaseFragment
import com.quabemex.picture.vsix.adapter.FilterAdapter
import com.quabemex.picture.vsix.entity.FilterBitmapEvent
import com.quabemex.picture.vsix.entity.FilterEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FilterFragment : BaseFragment() {
    private lateinit var filterAdapter :FilterAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_filter
    }

    override fun initData() {
        // The adapter is created before registerEventBus so the event handler below never reads an
        // unset lateinit field.
        filterAdapter = FilterAdapter()
        registerEventBus()
        filterAdapter.setOnItemClickListener { adapter, view, position ->

            if (filterAdapter.selectPosition(position)) {
                EventBus.getDefault().post(FilterEvent(filterAdapter.getItem(position)))
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerFilter).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerFilter).adapter = filterAdapter
        val itemAnimator: SimpleItemAnimator =
            requireView().findViewById<RecyclerView>(ViewIds.recyclerFilter).itemAnimator as SimpleItemAnimator
        // With change animations off, a changed item is redrawn in place instead of cross-fading.
        itemAnimator.supportsChangeAnimations = false
    }

    /**
     * Because it is sticky, the latest FilterBitmapEvent posted before registration is still
     * delivered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public fun doFilterBitmapEvent(event: FilterBitmapEvent) {
        filterAdapter.setPreviewBitmap(event.bitmap)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
