/*
 * Shows the selected event's description in a fullscreen text view, reading it again on every
 * resume.
 */
package com.telrerix.eventsential.fragment.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.databinding.EventDescriptionFullscreenBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.util.Extensions.showText

/**
 * Shows the selected event's full description (the built-in info item, "InfoID" -1).
 */
class EventDescriptionFragment : BaseFragment() {

    private var _binding: EventDescriptionFullscreenBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EventDescriptionFullscreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Read on each resume, so changes to the selected event show up when the screen returns;
        // surrounding whitespace is trimmed.
        binding.textView.showText(EFApp.instance.selectedEvent?.aboutContent?.trim())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view hierarchy is not kept alive by the
        // fragment.
        _binding = null
    }
}
