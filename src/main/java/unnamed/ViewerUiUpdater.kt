/*
 * Applies one of seven UI updates to a ViewerActivity, chosen by caseIndex, and every case returns
 * Unit. The updates load the web view, set title and episode text, swap between the normal and
 * reversed bottom bars, enable the previous and next buttons, and slide up the tooltip. Cases 4
 * and 5 pick the bar from viewModel.btnReverse, not from the payload last given to case 3. They
 * therefore reach the visible bar only while that LiveData value agrees with that payload.
 */
package unnamed

import android.view.View
import com.galbelix.common.LogUtil
import com.galbelix.view.activity.TooltipAnimatorListener
import com.galbelix.view.activity.ViewerActivity

// Viewer UI callback; caseIndex selects which view update runs.
class ViewerUiUpdater(val viewer: ViewerActivity, val caseIndex: Int) :
    Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(payload: Any?): Any? {
        // Each branch casts payload to the type its case expects, and a mismatched payload throws
        // ClassCastException. Every branch touches views, so calls belong on the main thread.
        return when (caseIndex) {
            0 -> {
                // payload must hold at least two strings, the URL then the JSON string. Extra
                // entries are ignored, and fewer than two throw.
                val (url, jsonStr) = payload as Array<String>
                ErrorLogger.logLabeled("loadWebview :: url :: ", url, LogUtil)
                with(viewer) {
                    loadWebView(binding.webview, url, jsonStr)
                }
                Unit
            }

            1 -> {
                val title = payload as String
                viewer.binding.txtTitle.text = title
                Unit
            }

            2 -> {
                val episode = payload as String
                viewer.binding.txtEp.text = episode
                Unit
            }

            3 -> {
                val reverseState = payload as Boolean
                LogUtil.e("## reverseBottomButton ##")
                with(viewer) {
                    // Exactly one of the two bars is visible afterwards, and the hidden one is
                    // GONE so it takes no layout space.
                    if (reverseState) {
                        binding.layoutIncludedBottom.root.visibility = View.GONE
                        binding.layoutIncludedBottomReverse.root.visibility = View.VISIBLE
                    } else {
                        binding.layoutIncludedBottom.root.visibility = View.VISIBLE
                        binding.layoutIncludedBottomReverse.root.visibility = View.GONE
                    }
                }
                Unit
            }

            4 -> {
                val isEnabled = payload as Boolean
                LogUtil.e("enablePrev :: enabled :: $isEnabled")
                with(viewer) {
                    // A null btnReverse value counts as not reversed, so the normal bar's button
                    // is updated.
                    if (viewModel.btnReverse.value == true) {
                        binding.layoutIncludedBottomReverse.btnPrev.isEnabled = isEnabled
                    } else {
                        binding.layoutIncludedBottom.btnPrev.isEnabled = isEnabled
                    }
                }
                Unit
            }

            5 -> {
                val isEnabled = payload as Boolean
                LogUtil.e("enableNext :: enable :: $isEnabled")
                with(viewer) {
                    if (viewModel.btnReverse.value == true) {
                        binding.layoutIncludedBottomReverse.btnNext.isEnabled = isEnabled
                    } else {
                        binding.layoutIncludedBottom.btnNext.isEnabled = isEnabled
                    }
                }
                Unit
            }

            else -> {
                val showTooltip = payload as Boolean
                // A false payload does nothing in this branch.
                if (showTooltip) {
                    LogUtil.d("## showTooltip ##")
                    // Moves the tooltip up by its own measured height over 500 ms, so a 120 px
                    // tall layout ends at translationY -120. A layout that has not been measured
                    // yet has height 0 and does not move.
                    viewer.binding.tooltipLayout.animate()
                        .translationY(-viewer.binding.tooltipLayout.height.toFloat())
                        .setDuration(500)
                        .setListener(TooltipAnimatorListener(viewer))
                        .start()
                }
                Unit
            }
        }
    }
}
