/*
 * Shows an offline banner that follows a ConnectivityLiveData: observe() passes each non-null
 * connection state to show(), which fades the view in or out. When the device goes offline, show()
 * saves the window's status bar colour into windowStatusBarColor and paints the banner colour
 * there. When it comes back online, show() restores that saved colour. For that restore to work,
 * setWindow must be called before the banner first shows.
 */
package com.jalberen.android.prototype.connection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalberen.android.prototype.R;

/**
 * The offline banner: shown while {@link ConnectivityLiveData} reports no connection, faded out
 * when the connection returns. With a window set, the banner also colours the activity window's
 * status bar while it shows, so the status reaches the top of the screen.
 */
public class ConnectionStatusView extends AppCompatTextView {
  private Window window;
  private boolean drawBackgroundWhenFading;
  private int windowStatusBarColor;

  public ConnectionStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setText(R.string.offline_bar);
    setGravity(Gravity.CENTER);
    setTextColor(ContextCompat.getColor(context, android.R.color.white));
    setBackgroundColor(ContextCompat.getColor(context, R.color.connection_status_background));
    setVisibility(GONE);
  }

  public void setWindow(Window window) {
    this.window = window;
  }

  public boolean getDrawBackgroundWhenFading() {
    return drawBackgroundWhenFading;
  }

  public void setDrawBackgroundWhenFading(boolean drawBackgroundWhenFading) {
    this.drawBackgroundWhenFading = drawBackgroundWhenFading;
  }

  public void observe(FragmentActivity activity, LifecycleOwner owner, ConnectivityLiveData liveData) {
    liveData.observe(owner, model -> {
      // Null states are ignored, as are updates that arrive while the activity is finishing.
      if (model == null || activity.isFinishing()) return;
      show(!model.isConnected());
    });
  }

  private void show(boolean offline) {
    // Returns when the wanted state already matches the visibility, so repeated offline reports
    // don't overwrite the saved status bar colour with the banner's own.
    if (offline == (getVisibility() == VISIBLE)) return;
    animate().cancel();
    if (offline) {
      if (window != null) {
        windowStatusBarColor = window.getStatusBarColor();
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.connection_status_background));
      }
      setAlpha(0f);
      setVisibility(VISIBLE);
      animate().alpha(1f).start();
    } else {
      if (window != null) window.setStatusBarColor(windowStatusBarColor);
      // Without its background only the text fades out; the end action puts the background back
      // for the next show.
      if (!drawBackgroundWhenFading) setBackground(null);
      animate().alpha(0f).withEndAction(() -> {
        setVisibility(GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.connection_status_background));
      }).start();
    }
  }
}
