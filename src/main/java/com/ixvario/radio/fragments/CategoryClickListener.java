/*
 * Item-click handler for the category grid: it stores the tapped category on the fragment,
 * publishes its id through the shared AppState.count field, and opens ActivityRadioByCategory with
 * no extras in the intent.
 */
package com.ixvario.radio.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvario.radio.activities.ActivityRadioByCategory;
import com.ixvario.radio.model.Category;
import com.ixvario.radio.state.AppState;

final class CategoryClickListener implements AdapterView.OnItemClickListener {

  private CategoryFragment fragment;

  CategoryClickListener(CategoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    fragment.selectedCategory = (Category) fragment.categories.get(position);
    // The intent carries no extras, so this static field is the value handed on here, and it has
    // to be set before startActivity.
    AppState.count = fragment.selectedCategory.getId();

    final Intent intent = new Intent(fragment.getActivity(), ActivityRadioByCategory.class);

    fragment.startActivity(intent);
  }
}
