/*
 * Dialog that shows a heading and a detail text taken from its arguments under "HEADING" and
 * "DETAIL", with a close control that dismisses it.
 */
package com.soltator.dialogfragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.soltator.views.databinding.DisplayInfoDialogFragmentBinding

class DisplayInfoDialogFragment : DialogFragment() {

    lateinit var binding: DisplayInfoDialogFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DisplayInfoDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setOnClickListener {
            dismiss()
        }

        // If either argument is missing or empty, or there are no arguments at all, the dialog
        // dismisses itself as soon as its view is made instead of showing blank text.
        if (TextUtils.isEmpty(arguments?.getString("HEADING")) || TextUtils.isEmpty(
                arguments?.getString("DETAIL")
            )
        ) {
            dismiss()
        } else {
            binding.heading.text = arguments?.getString("HEADING")
            binding.detail.text = arguments?.getString("DETAIL")
        }
    }

    companion object {

    }
}
