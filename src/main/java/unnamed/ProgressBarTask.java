package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarTask implements Runnable {

    public final int mode;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarTask(ContentLoadingProgressBar progressBar, int mode) {
        this.mode = mode;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                progressBar.mPostedHide = false;
                progressBar.mStartTime = -1L;
                progressBar.setVisibility(View.GONE);
                break;
            case 1:
                progressBar.mPostedShow = false;
                // A hide request that came while the show was pending has set dismissed, so the
                // bar stays hidden.
                if (!progressBar.mDismissed) {
                    this.progressBar.mStartTime = System.currentTimeMillis();
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                progressBar.mStartTime = -1L;
                progressBar.mDismissed = false;
                // Cancelling a pending hide first stops an earlier hide from removing the bar that
                // is about to be shown.
                progressBar.removeCallbacks(progressBar.mDelayedHide);
                progressBar.mPostedHide = false;
                // The posted-show flag keeps repeated show requests from stacking more than one
                // delayed show.
                if (!progressBar.mPostedShow) {
                    progressBar.postDelayed(progressBar.mDelayedShow, 500L);
                    progressBar.mPostedShow = true;
                }
                break;
            case 3:
            default:
                progressBar.mDismissed = true;
                progressBar.removeCallbacks(progressBar.mDelayedShow);
                progressBar.mPostedShow = false;
                long systemCurrentTime = System.currentTimeMillis();
                // For example, shown at 1000 ms and hidden at 1200 ms gives 200, so the hide is
                // posted 300 ms later and the bar is visible for 500 ms in all.
                long timeDiff = systemCurrentTime - progressBar.mStartTime;
                if ((timeDiff >= 500L) || (progressBar.mStartTime == -1L)) { //The progress spinner has been shown long enough OR was not shown yet
                    progressBar.setVisibility(View.GONE);
                } else {  //The progress spinner is shown, but not long enough, so put a delayed message in to hide it when its been shown long enough
                    // The posted-hide flag keeps repeated hide requests from posting more than one
                    // delayed hide.
                    if (!progressBar.mPostedHide) {
                        progressBar.postDelayed(progressBar.mDelayedHide, 500L - timeDiff);
                        progressBar.mPostedHide = true;
                    }
                }
                break;
        }
    }
}
