/*
 * Shows a dialog that cannot be cancelled, with a localized access-denied message and one OK
 * button. onAttach builds a locale-applied context first, and onCreateView and onStart both read
 * it, so ctx must be set before either runs. The Fragment lifecycle keeps that order. onCreateView
 * inflates the binding and wires the button. onStart runs once the dialog window exists; it sizes
 * the window to the screen width minus a margin on each side and clears the window background.
 */
package com.galbelix.view.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.Util
import com.galbelix.databinding.DialogAgesignalsBinding
import unnamed.DispatchingClickListener

//============================================--
// Age Signals Dialog
//============================================--
class AgeSignalsDialog(
  private val onRetry: (() -> Unit)? = null
) : DialogFragment() {

  /**
   * Assigned from AppController's setLocale result in onAttach; reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var ctx: Context
  lateinit var binding: DialogAgesignalsBinding

  override fun onAttach(context: Context) {
    super.onAttach(context)
    ctx = AppController.globalApplication.setLocale()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DialogAgesignalsBinding.inflate(inflater, container, false)

    // Back press cannot close the dialog; with the touch-outside rule in onStart, only the OK
    // button ends it, and that closes the app's screens.
    isCancelable = false

    binding.tvMessage.text = ctx.getString(R.string.access_denied)

    binding.btnOk.setOnClickListener(DispatchingClickListener(this, 0))
    return binding.root
  }


  override fun onStart() {
    super.onStart()

    dialog?.setCanceledOnTouchOutside(false)

    val dialogMargin = Util.dpToPixel(ctx, R.dimen.popup_margin_left_right_16)
    // Example: with a 1080-pixel screen and a 48-pixel margin, the width is 1080 - 96 = 984, and
    // the height follows the content.
    val width = resources.displayMetrics.widthPixels - (dialogMargin * 2)
    dialog?.window?.apply {
      setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
      setDimAmount(0.8f)
      // The transparent window background lets the layout's own background form the visible dialog
      // shape over the 0.8 dim.
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }
}
