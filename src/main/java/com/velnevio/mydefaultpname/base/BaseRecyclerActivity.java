/*
 * Base screen for a searchable list. Each filter change goes through applyFilter, which cancels
 * any running FilterTask and starts a new one. The task shows the loading view, calls the
 * subclass's filterItems off the main thread, passes the results to setItems, restores any saved
 * scroll state once and then shows the list. The filter text and the scroll state survive pausing
 * and recreation through the saved-state Bundle. Subclasses supply the filtering, how results are
 * shown, and whether the text and bookmark filters apply.
 */
package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.ViewUtils;
import com.velnevio.wvc2017.R;

import java.util.List;

public abstract class BaseRecyclerActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * This flag is not passed to FilterTask; subclasses can read it in filterItems.
     */
    protected boolean bookmarkFilterOn = false;
    /**
     * The filter text that resumes and bookmark toggles re-apply; it is saved and restored across
     * recreation.
     */
    public CharSequence filterQuery = null;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.search_box)
    EditText filterText = null;
    @BindView(R.id.bookmark_filter)
    ImageView bookmark = null;
    @BindView(R.id.sideIndexHolder)
    View sideIndexHolder = null;
    @BindView(R.id.sideIndex)
    LinearLayout sideIndex = null;
    @BindView(R.id.tvSizerHeight)
    View tvSizer = null;
    //for measuring the width of the side index text
    @BindView(R.id.tvSizerWidth)
    View tvSizerWidth = null;
    @BindView(R.id.search_holder)
    View searchBar = null;
    float scrollPosition;
    float lastScrollPosition;
    private RecyclerView.LayoutManager layoutManager;
    private BaseRecyclerActivity<T>.FilterTask filterTask = null;
    /**
     * Scroll state waiting to be applied to the next filter results; it is cleared once used.
     */
    private Parcelable savedListState = null;
    private int sideIndexHeight;
    private volatile boolean sideIndexEnabled = false;
    private int sectionCount;
    private TextWatcher filterWatcher = new FilterTextWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(getLayoutResId());
        // When the bookmark filter is supported, the bookmark view must exist in the layout;
        // otherwise it is optional and is only hidden when present.
        if (supportsBookmarkFilter()) {
            bookmark.setVisibility(View.VISIBLE);
            bookmarkFilterOn = false;
            styler.tintIcon(bookmark, ViewUtils.BOOKMARK_OFF);
        } else {
            if (bookmark != null) {
                bookmark.setVisibility(View.INVISIBLE);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }

            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                filterQuery = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
    }

    protected int getLayoutResId() {
        return R.layout.default_recycler_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the list with the current query, including a query restored from
        // saved state.
        applyFilter(filterQuery);
        if (supportsFilter()) {
            // The listener is added on every resume, once: an earlier resume's registration goes first.
            filterText.removeTextChangedListener(filterWatcher);
            filterText.addTextChangedListener(filterWatcher);
        } else if (searchBar != null && supportsBookmarkFilter()) {
            searchBar.setVisibility(View.INVISIBLE);
        } else if (searchBar != null) {
            searchBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captured here so that the next FilterTask, such as the one started by onResume, restores
        // the scroll position after reloading.
        savedListState = layoutManager.onSaveInstanceState();
    }

    protected final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected final RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Must be called before onPause or onSaveInstanceState, since both use the stored layout
     * manager without a null check.
     */
    protected final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
        outState.putCharSequence("savedFilterTextState", filterQuery);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }

            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                filterQuery = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }

    }

    /**
     * Flips the flag and the icon tint together, then re-runs the filter with the current query so
     * the list follows the new setting.
     */
    public void toggleBookmarkFilter(View view) {
        if (!bookmarkFilterOn) {
            styler.tintIcon(bookmark, ViewUtils.BOOKMARK_ON);
            bookmarkFilterOn = true;
        } else {
            styler.tintIcon(bookmark, ViewUtils.BOOKMARK_OFF);
            bookmarkFilterOn = false;
        }

        applyFilter(filterQuery);
    }

    public final void applyFilter(CharSequence query) {
        // cancel(true) may interrupt the old task's thread, and a cancelled task neither filters
        // (if it has not started yet) nor shows its results. For example, typing a and then b
        // quickly cancels the run for a, so only the results for ab reach setItems.
        if (filterTask != null && !filterTask.isCancelled()) {
            filterTask.cancel(true);
        }
        filterTask = new FilterTask();
        filterTask.execute(query);
    }

    protected void showLoading() {
        loading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    protected void showResults() {
        if (sideIndexEnabled) {
            //Set up the fast scrollbar on the side
            sideIndex.removeAllViews();
            CharSequence[] sectionLabels = null;
            sectionCount = sectionLabels.length;
            if (sectionCount > 0) {
                // Fits as many labels as the holder's height allows and skips sections when more
                // exist than fit. Example: 26 sections, a 300 px holder and a 20 px sizer give
                // room for 15 labels and a step of about 1.73. Labels are placed at i = 1, 2.73,
                // 4.47 and so on, 15 views in all. With only 10 sections, the step of 0.67 is
                // raised to 1 and all 10 sections get a view.
                double indexItemsSize = sectionCount;
                double indexHeight = sideIndexHolder.getHeight();
                double tvSizerHeight = tvSizer.getHeight();

                double items = indexHeight / tvSizerHeight;

                double itemStep = indexItemsSize / items;
                if (itemStep < 1) {
                    itemStep = 1;
                }
                double i = 1;
                while (i <= sectionCount) {
                    TextView tv = new TextView(this);
                    tv.setText(null);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.standard_text_small));
                    tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    tv.setTextColor(this.getResources().getColor(R.color.white));
                    sideIndex.addView(tv);
                    i += itemStep; // For non-integer multipliers
                }
                // The height may be stale before the new views are laid out;
                // refreshSideIndexHeight re-reads it later.
                sideIndexHeight = sideIndex.getHeight();
                sideIndex.setOnTouchListener(new SideIndexTouchListener(this));

                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                // Measured with unspecified specs so that the sizer reports its natural width,
                // unconstrained by its parent.
                tvSizerWidth.measure(widthSpec, heightSpec);

            }
        }

        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public final void refreshSideIndexHeight() {
        sideIndexHeight = sideIndex.getHeight();
    }

    public final void clearFilterText() {
        // Only non-empty text is cleared, so an empty box gets no setText call and its text
        // watchers are not notified needlessly.
        if (filterText != null && filterText.getText() != null && StringUtils.isNotEmpty(filterText
                .getText().toString())) {
            filterText.setText(null);
        }
    }

    protected final void setFilterTextColor(@ColorInt int color) {
        filterText.setTextColor(color);
    }

    public abstract void setItems(List<T> results);

    public abstract List<T> filterItems(CharSequence query);

    public abstract boolean supportsFilter();

    public abstract boolean supportsBookmarkFilter();

    /**
     * Runs on AsyncTask's threads: onPreExecute and onPostExecute on the main thread and
     * doInBackground on a worker thread, so filterItems must not touch views.
     */
    final class FilterTask extends AsyncTask<CharSequence, Void, List<T>> {

        @Override
        protected final List<T> doInBackground(CharSequence... charSequences) {
            CharSequence q = charSequences[0];
            // A task cancelled before it starts returns null without filtering.
            return !isCancelled() ? filterItems(q) : null;
        }

        @Override
        protected final void onPostExecute(List<T> results) {
            // Null results leave the current items in place but still hide the loading view.
            if (!isCancelled()) {
                if (results != null) {
                    setItems(results);
                    recyclerView.addItemDecoration(styler.getDivider());
                }

                if (savedListState != null) {
                    getLayoutManager().onRestoreInstanceState(savedListState);
                    // Cleared after one use, so later re-filters, such as a bookmark toggle, do
                    // not jump back to the old scroll position.
                    savedListState = null;
                }

                showResults();
            }
        }

        @Override
        protected final void onPreExecute() {
            showLoading();
        }
    }

}
