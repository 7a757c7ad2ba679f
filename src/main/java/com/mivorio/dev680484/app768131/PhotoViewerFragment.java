package com.mivorio.dev680484.app768131;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the photo, its title and its caption. Everything it shows, the
 * caption's visibility included, lives in its arguments, so it survives recreation.
 */
public class PhotoViewerFragment extends Fragment {
  /**
   * These keys name values kept in saved state, so renaming one loses what a restored page had.
   */
  private static final String ARG_ASSET_PATH = "assetPath";
  private static final String ARG_TITLE = "title";
  private static final String ARG_CAPTION = "caption";
  private static final String ARG_CAPTION_STATE = "captionState";

  private TextView captionView;

  /** The ad manager is not kept: the pages show no ads of their own. */
  public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
      boolean captionState, AdManager adManager) {
    Bundle args = new Bundle();
    args.putString(ARG_ASSET_PATH, assetPath);
    args.putString(ARG_TITLE, title);
    args.putString(ARG_CAPTION, caption);
    args.putBoolean(ARG_CAPTION_STATE, captionState);
    // The no-argument constructor plus arguments is the form the system uses to recreate a
    // fragment.
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    View page = inflater.inflate(R.layout.photo_page, container, false);
    ((TextView) page.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
    captionView = page.findViewById(R.id.caption);
    captionView.setText(args.getString(ARG_CAPTION));
    // The first show is never animated; only a later toggle fades.
    setCaptionState(args.getBoolean(ARG_CAPTION_STATE), false);
    Glide.with(this)
        .load(Uri.parse("file:///android_asset/" + args.getString(ARG_ASSET_PATH)))
        .into((ImageView) page.findViewById(R.id.photo));
    return page;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view lets a later toggle only record the state, without touching a detached
    // view.
    captionView = null;
  }

  /** Shows or hides the caption, fading it when animate is set. */
  public void setCaptionState(boolean visible, boolean animate) {
    // The state is recorded even with no view, so the next onCreateView shows it as set.
    getArguments().putBoolean(ARG_CAPTION_STATE, visible);
    if (captionView == null) {
      return;
    }
    // INVISIBLE keeps the caption's space, so the layout does not shift when it toggles.
    captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    if (animate) {
      AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
      fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
      captionView.startAnimation(fade);
    }
  }
}
