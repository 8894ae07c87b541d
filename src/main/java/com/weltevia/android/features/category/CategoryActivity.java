/*
 * Resolves a category from the launching intent. It then loads either the quick find workouts for
 * a query or the category from the API, and shows the result as a class list or as sub-categories.
 * The classes shown are kept whole in classes and tagged with the category as parent. That list
 * feeds both the filter screen, through Utils.workouts, and the re-filtering done when the filter
 * screen returns. Class taps record workout info before the base activity handles them.
 */
package com.weltevia.android.features.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weltevia.android.R;
import com.weltevia.android.base.MainAppCompatActivity;
import com.weltevia.android.features.category.model.Category;
import com.weltevia.android.features.category.model.WelteviaItem;
import com.weltevia.android.features.common.data.models.WorkoutClass;
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo;
import com.weltevia.android.features.quickfind.QuickFindQuery;
import com.weltevia.android.features.workoutDetail.FilterActivity;
import com.weltevia.android.util.Strings;
import com.weltevia.android.util.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.segment.analytics.Properties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * A category's content: its header and classes, or its sub-categories. The category comes as
 * "category" (a parcel), "category_id" or "categoryId". With "category_query" the classes are the
 * quick find workouts that match that query. Classes can be filtered (FilterActivity).
 */
public class CategoryActivity extends MainAppCompatActivity {

  /**
   * Request code checked in onActivityResult to recognise the filter screen's answer.
   */
  private static final int REQUEST_FILTERS = 23;

  LottieAnimationView progressBar;
  RecyclerView recyclerView;
  AppBarLayout appbar;
  Toolbar toolbar;
  TextView empty_filters;
  TextView filter_workouts;

  private Category category;
  private String query;
  /**
   * The full, unfiltered list last shown. Filtering always starts from it, never from the
   * adapter's current items.
   */
  private final List<WorkoutClass> classes = new ArrayList<>();
  /**
   * Null until showClasses runs, so a filter result that arrives earlier is ignored.
   */
  private CategoryDetailAdapter detailAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // A parcelled category wins. Otherwise an id from "category_id", or failing that "categoryId",
    // builds a Category that holds only the id; its name stays null until a load replaces it.
    category = intent.getParcelableExtra("category");
    query = intent.getStringExtra("category_query");
    String id = intent.getStringExtra("category_id");
    if (id == null) {
      id = intent.getStringExtra("categoryId");
    }
    if (category == null && Strings.notEmpty(id)) {
      category = new Category();
      category.id = id;
    }
    // With neither a parcel nor a non-empty id there is nothing to load, so the screen closes
    // before any view is set.
    if (category == null) {
      finish();
      return;
    }
    setContentView(R.layout.activity_category);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(category.name);
    }
    toolbar.setNavigationOnClickListener(v -> finish());
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    filter_workouts.setVisibility(View.GONE);
    empty_filters.setVisibility(View.GONE);
    // The filter list lives in the shared session manager, so it is cleared here to keep filters
    // chosen for another list from applying to this one.
    getSessionManager().resetFilters();
    load();
  }

  private void showProgress(boolean show) {
    if (progressBar != null) {
      progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  private void load() {
    showProgress(true);
    // A non-empty query takes the quick find path. The category is then not reloaded, and its id
    // and name, which may be null, still tag the classes.
    if (Strings.notEmpty(query)) {
      getDisposables().add(getApiService().getQuickFindResult()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(workouts -> {
            showProgress(false);
            showClasses(new QuickFindQuery(query).filter(workouts), true);
          }, this::onLoadError));
    } else {
      getDisposables().add(getApiService().category(category.id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(loaded -> {
            showProgress(false);
            category = loaded;
            if (getSupportActionBar() != null) {
              getSupportActionBar().setTitle(loaded.name);
            }
            // Null children are treated as empty, which shows an empty class list and the
            // empty-filters text.
            List<WelteviaItem> children = loaded.children != null ? loaded.children : new ArrayList<>();
            // Only the first child decides the layout: children [category, class] are shown as
            // sub-categories, and [class, category] as classes.
            if (!children.isEmpty() && !children.get(0).isClass()) {
              showSubCategories(children);
            } else {
              showClasses(Utils.getClsList(children), loaded.showFilterButton());
            }
          }, this::onLoadError));
    }
  }

  /**
   * Errors from both load paths end here. The progress is hidden and the same no-internet toast is
   * shown whatever the cause.
   */
  private void onLoadError(Throwable e) {
    Timber.e(e, "CategoryActivity.load %s", category.id);
    showProgress(false);
    showToast(R.string.error_no_internet);
  }

  private void showClasses(List<WorkoutClass> loaded, boolean filterable) {
    classes.clear();
    classes.addAll(loaded);
    // Each class object is changed in place so it carries this category as its parent.
    for (WorkoutClass cls : classes) {
      cls.setParentType("category");
      cls.setParentId(category.id);
      cls.setParentName(category.name);
    }
    // The adapter gets a copy, so its later updateItems calls leave classes whole.
    detailAdapter = new CategoryDetailAdapter(this, new ArrayList<>(classes), this,
        category.getHeader(this, false), getStyleManager().getPlayButtonStyle());
    recyclerView.setAdapter(detailAdapter);
    filter_workouts.setVisibility(filterable && !classes.isEmpty() ? View.VISIBLE : View.GONE);
    empty_filters.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
    Properties properties = getAnalyticsProvider().getPlaylistData(category);
    // An optional "category_logging_context" extra is merged into the screen properties when it is
    // a Map; anything else is ignored.
    Serializable context = getIntent().getSerializableExtra("category_logging_context");
    if (context instanceof Map) {
      properties.putAll((Map<String, ?>) context);
    }
    getAnalyticsProvider().screen("workoutList", properties);
  }

  private void showSubCategories(List<WelteviaItem> children) {
    recyclerView.setAdapter(new WelteviaItemsAdapter(this, new ArrayList<>(children),
        category.showClassType, this, this::openCategory, getStyleManager().getPlayButtonStyle()));
    getAnalyticsProvider().screen("nestedCategoryList", getAnalyticsProvider().getPlaylistData(category));
  }

  private void openCategory(Category child) {
    startActivity(new Intent(this, CategoryActivity.class).putExtra("category", child));
  }

  public void goFilters() {
    getAnalyticsProvider().track("workoutFilters");
    // Copies the full class list into the static Utils.workouts just before the filter screen is
    // launched.
    Utils.workouts = new ArrayList<>(classes);
    startActivityForResult(new Intent(this, FilterActivity.class)
        .putExtra(FilterActivity.FILTER_ORIGIN, "category"), REQUEST_FILTERS);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled filter screen changes nothing. On RESULT_OK the session filters are applied to
    // the full list, so removing a filter brings classes back.
    if (requestCode == REQUEST_FILTERS && resultCode == RESULT_OK && detailAdapter != null) {
      List<WorkoutClass> filtered =
          getFilterRepository().applyFilters(getSessionManager().getFilters(), classes);
      detailAdapter.updateItems(filtered);
      empty_filters.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }
  }

  private void logWorkoutInfo(WorkoutClass item) {
    getAnalyticsProvider().setPlaySource("category");
    getAnalyticsProvider().setWorkoutInfo(new WorkoutInfo(item.getId(), "category", category.id,
        category.name));
    getWorkoutInfoDatabase().insert(getAnalyticsProvider().getParentInfo(item.getId()));
  }

  @Override
  public void onClassClicked(WorkoutClass item) {
    // Logging runs before the base handler, so the workout info is already set when that handler
    // acts on the click.
    logWorkoutInfo(item);
    super.onClassClicked(item);
  }

  @Override
  public void onStartClicked(WorkoutClass item) {
    logWorkoutInfo(item);
    super.onStartClicked(item);
  }
}
