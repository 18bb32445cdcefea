/*
 * Shows one FeedItem in detail. newInstance stores the item in the arguments, and onCreateView
 * reads it back to fill title, date, content, an optional image, a link button and a source row.
 * The listeners built here send image taps to a dialog, the link button to the activity's URL
 * opener, and both the "Only" button and the source row to the per-source post list. Text views
 * that show feed text get the activity's Zawgyi font.
 */
package com.ixvario.radio.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvario.radio.R;
import com.ixvario.radio.activities.RadioBaseActivity;
import com.ixvario.radio.model.FeedItem;
import com.ixvario.radio.utilities.ImageDisplayHelper;

public final class PostDetailFragment extends CancelOnStopFragment {

  /**
   * The item lives in the arguments Bundle, so a fragment that the system recreates keeps it.
   */
  public static final PostDetailFragment newInstance(FeedItem item){
    PostDetailFragment fragment = new PostDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable("item", item);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    // The view returned by the superclass is not used; the layout inflated below is what this
    // fragment shows.
    super.onCreateView(inflater, container, savedInstanceState);
    // Needs the arguments set by newInstance; a fragment built another way has null arguments
    // here.
    final FeedItem item = (FeedItem) getArguments().getSerializable("item");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_post_detail, container, false);
    // Without an activity the inflated layout is returned unfilled, since the font helper and
    // click listeners need the RadioBaseActivity host.
    if (getActivity() != null) {
      ((ScrollView) view.findViewById(R.id.ScrollView)).fullScroll(ScrollView.FOCUS_UP);
      TextView title = (TextView) view.findViewById(R.id.detail_txt_title);
      title.setTextIsSelectable(true);
      title.setText(item.getTitle());
      ((RadioBaseActivity) getActivity()).applyZawgyiFont(title);
      ((TextView) view.findViewById(R.id.feedItemStats)).setText(item.getDate());
      TextView description = (TextView) view.findViewById(R.id.detail_description);
      description.setText(item.getContent());
      ((RadioBaseActivity) getActivity()).applyZawgyiFont(description);
      description.setTextIsSelectable(true);
      TextView feedItemPlay = (TextView) view.findViewById(R.id.feedItemPlay);
      ImageView image = (ImageView) view.findViewById(R.id.detail_image);
      // The Boolean unboxes here; FeedItem defaults it to false, so an item that never set it
      // takes the else branch.
      if (item.getImageAvailable()) {
        ImageDisplayHelper.displayImage(image, item.getImageSmall(), null);
        // The tap target is the feedItemPlay view, and the dialog shows the same small image URL
        // that fills the ImageView.
        feedItemPlay.setOnClickListener(new ImageClickListener(this, item.getImageSmall()));
      }
      else {
        // The wrapping imgLayout is hidden too, so the image area collapses entirely instead of
        // leaving empty space.
        RelativeLayout imgLayout = (RelativeLayout) view.findViewById(R.id.imgLayout);
        image.setVisibility(View.GONE);
        feedItemPlay.setVisibility(View.GONE);
        imgLayout.setVisibility(View.GONE);
      }
      Button buttonView = (Button) view.findViewById(R.id.detail_btn_view);
      buttonView.setText(item.getLinkText());
      buttonView.setOnClickListener(new LinkClickListener(this, item.getLink()));
      ((RadioBaseActivity) getActivity()).applyZawgyiFont(buttonView);

      Button buttonMore = (Button) view.findViewById(R.id.detail_btn_more);
      buttonMore.setOnClickListener(new FeedClickListener(this, item));
      // Label is the source plus " Only", e.g. source "News" gives "News Only".
      buttonMore.setText(item.getSource() + " Only");
      ((RelativeLayout) view.findViewById(R.id.layoutFeed)).setOnClickListener(new FeedClickListener(this, item));
      TextView feedTitle = (TextView) view.findViewById(R.id.feedTitle);
      ImageView imgFeed = (ImageView) view.findViewById(R.id.feedImage);
      ImageDisplayHelper.displayImageSmallRounded(imgFeed, item.getThumbnail(), null);
      feedTitle.setText(item.getSource());
    }
    return view;
  }
}
